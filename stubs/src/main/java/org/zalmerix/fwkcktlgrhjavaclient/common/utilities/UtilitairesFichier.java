// Stand-in for the maker's framework class org.zalmerix.fwkcktlgrhjavaclient.common.utilities.UtilitairesFichier:
// writes text or bytes to a file of a directory and opens files with the desktop's application.
package org.zalmerix.fwkcktlgrhjavaclient.common.utilities;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.zalmerix.application.client.tools.CocktailUtilities;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSData;

public final class UtilitairesFichier {

	private UtilitairesFichier() {
	}

	/**
	 * Writes the text (UTF-8) to {@code <repertoire>/<nom>[<horodatage>].<extension>} and returns that path.
	 *
	 * @param horodater true to add a time stamp to the name, so that an earlier file is kept
	 */
	public static String enregistrerFichier(String texte, String repertoire, String nom, String extension, boolean horodater) {
		File fichier = fichier(repertoire, nom, extension, horodater);
		try {
			Files.write(fichier.toPath(), (texte == null ? "" : texte).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("Impossible d'enregistrer le fichier " + fichier + " : " + e.getMessage(), e);
		}
		return fichier.getPath();
	}

	/**
	 * Writes the bytes to {@code <repertoire>/<nom>[<horodatage>].<extension>} and opens the file; when it cannot be
	 * opened, the user is told where it is.
	 */
	public static void afficherFichier(NSData donnees, String repertoire, String nom, String extension, boolean horodater) {
		File fichier = fichier(repertoire, nom, extension, horodater);
		try {
			Files.write(fichier.toPath(), donnees.bytes());
		} catch (IOException e) {
			EODialogs.runErrorDialog("ERREUR", "Impossible d'enregistrer le fichier " + fichier + " : " + e.getMessage());
			return;
		}
		try {
			openFile(fichier.getPath());
		} catch (Exception e) {
			EODialogs.runInformationDialog("FICHIER", "Le fichier a été enregistré :\n" + fichier.getPath() + "\n(ouverture impossible : "
					+ CocktailUtilities.getErrorDialog(e) + ")");
		}
	}

	/** The name of the file without its last extension ("export.csv" gives "export"). */
	public static String getFileNameSansExtension(File fichier) {
		String nom = fichier.getName();
		int point = nom.lastIndexOf('.');
		return point > 0 ? nom.substring(0, point) : nom;
	}

	/** Opens the file with the application the desktop associates with it. */
	public static void openFile(String chemin) throws Exception {
		File fichier = new File(chemin);
		if (!fichier.exists()) {
			throw new IOException("Fichier introuvable : " + chemin);
		}
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			throw new UnsupportedOperationException("Aucune application du poste pour ouvrir " + chemin);
		}
		Desktop.getDesktop().open(fichier);
	}

	private static File fichier(String repertoire, String nom, String extension, boolean horodater) {
		String dossier = repertoire != null ? repertoire : System.getProperty("java.io.tmpdir");
		String base = horodater ? nom + CocktailUtilities.returnTempStringName() : nom;
		return new File(dossier, base + "." + extension);
	}
}
