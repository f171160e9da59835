/*
 * Fixed-format record adding no fields to KXEnteteBean, so load and export touch only inherited
 * positions.
 */
package org.zalmerix.retourpaye.tool.KXKA;

import com.ancientprogramming.fixedformat4j.annotation.Record;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Record
public class KX10Bean extends KXEnteteBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(KX10Bean.class);


	public KX10Bean() {
		super();
	}


}
