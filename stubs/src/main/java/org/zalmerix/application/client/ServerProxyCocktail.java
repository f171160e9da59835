// Stand-in for the maker's framework class org.zalmerix.application.client.ServerProxyCocktail: static wrappers of
// the framework's remote session methods (key path "session"), inherited by the application's own server proxies.
package org.zalmerix.application.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSArray;

public class ServerProxyCocktail {

	private static final String SESSION = "session";

	/** Tells the session who is connected and from which machine ("ip / host name"). */
	public static void clientSideRequestSetLoginParametres(EOEditingContext ec, String login, String ipHost) {
		ec.parentObjectStore().invokeRemoteMethodWithKeyPath(ec, SESSION, "clientSideRequestSetLoginParametres",
				new Class[] { String.class, String.class }, new Object[] { login, ipHost }, false);
	}

	/** Runs a SELECT on the server; one NSDictionary per row, keyed by the upper-case column labels. */
	public static NSArray clientSideRequestSqlQuery(EOEditingContext ec, String sql) {
		return (NSArray) ec.parentObjectStore().invokeRemoteMethodWithKeyPath(ec, SESSION, "clientSideRequestSqlQuery",
				new Class[] { String.class }, new Object[] { sql }, false);
	}

	/** The version of the server application. */
	public static String clientSideRequestAppVersion(EOEditingContext ec) {
		return (String) ec.parentObjectStore().invokeRemoteMethodWithKeyPath(ec, SESSION, "clientSideRequestAppVersion",
				new Class[] {}, new Object[] {}, false);
	}
}
