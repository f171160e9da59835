/*
 * Starts the client by handing the command-line arguments to the framework's client support.
 */
package org.zalmerix.retourpaye.client;

import com.webobjects.eoapplication.client.CktlClientApplicationSupport;

public class Boot {
	
	public static void main(String[] args) {
        CktlClientApplicationSupport.main(args);       
	}

}
