// Stand-in for the maker's launcher com.webobjects.eoapplication.client.CktlClientApplicationSupport: reads
// "-applicationURL <url of the application server>", installs the EODistributedObjectStore talking to that server
// as the parent store of every new EOEditingContext, creates the client application
// (org.zalmerix.retourpaye.client.ApplicationClient, which becomes EOApplication.sharedApplication()) and shows
// its sign-in window; the application drives the rest (ApplicationCocktail.initLogin / accesOk).
package com.webobjects.eoapplication.client;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.zalmerix.fwkcktlgrhjavaclient.client.ApplicationCocktail;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

public final class CktlClientApplicationSupport {

	/** The client application class of this program. */
	private static final String CLASSE_APPLICATION = "org.zalmerix.retourpaye.client.ApplicationClient";

	private CktlClientApplicationSupport() {
	}

	public static void main(String[] args) {
		String url = null;
		for (int i = 0; i < args.length - 1; i++) {
			if ("-applicationURL".equals(args[i])) {
				url = args[i + 1];
			}
		}
		if (url == null || url.trim().isEmpty()) {
			System.err.println("Usage : -applicationURL <URL du serveur d'application, ex. http://127.0.0.1:8765>");
			System.exit(2);
		}
		EOEditingContext.setDefaultParentObjectStore(new EODistributedObjectStore(url.trim().replaceAll("/+$", "")));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				demarrer();
			}
		});
	}

	private static void demarrer() {
		try {
			ApplicationCocktail application = (ApplicationCocktail) Class.forName(CLASSE_APPLICATION).getDeclaredConstructor().newInstance();
			application.initLogin(application, application.getNomApplicationEtVersion(false));
		} catch (Throwable e) {
			Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
			cause.printStackTrace();
			JOptionPane.showMessageDialog(null, "Démarrage impossible : " + cause, "ERREUR", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
	}
}
