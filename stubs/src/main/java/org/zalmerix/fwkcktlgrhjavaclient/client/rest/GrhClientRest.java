// Stand-in for the GRH framework's GrhClientRest: base of every REST helper. A subclass says which HTTP client
// holder (web target + mapper) to use; getGenericListType gives the List<T> type Jersey needs to decode arrays.
package org.zalmerix.fwkcktlgrhjavaclient.client.rest;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import javax.ws.rs.core.GenericType;

public abstract class GrhClientRest {

	public abstract GrhHttpClientHolder getHttpClientHolder();

	public <T> GenericType<List<T>> getGenericListType(final Class<T> elementType) {
		return new GenericType<List<T>>(new ParameterizedType() {
			@Override
			public Type[] getActualTypeArguments() {
				return new Type[] { elementType };
			}

			@Override
			public Type getRawType() {
				return List.class;
			}

			@Override
			public Type getOwnerType() {
				return null;
			}
		});
	}
}
