/*
 * Record subclass of the header layout that adds no fields, so it parses and writes exactly the
 * inherited positions.
 */
package org.zalmerix.retourpaye.tool.KXKA;

import com.ancientprogramming.fixedformat4j.annotation.Record;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Record
public class KX20Bean extends KXEnteteBean {

	private static final Logger LOGGER = LoggerFactory.getLogger(KX20Bean.class);

	   
}
