/*
 * Opens report bytes returned by the server as local files. manageDicoEdition and
 * manageDicoExportExcel unpack a result dictionary: they open its "data" bytes as a PDF or an xlsx
 * file, or show its "message" in an error dialog. Both paths end in afficherFichier, which picks
 * the output directory and hands the bytes to UtilitairesFichier.
 */
package org.zalmerix.retourpaye.client.editions;

import com.webobjects.eoapplication.EOApplication;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSData;
import com.webobjects.foundation.NSDictionary;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.UtilitairesFichier;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CocktailEditions {
	
    private static final Logger logger = LoggerFactory.getLogger(CocktailEditions.class);
    
    public static final String EXTENSION_PDF = "pdf";
    public static final String EXTENSION_EXCEL = "xlsx";
    
	public static void afficherPdf(NSData datas, String fileName) {
		afficherFichier(datas, null, fileName, EXTENSION_PDF);
	}
	
	/**
	 * A null dir falls back to the client application's print directory. Every caller in this
	 * class passes null, so the files always land there.
	 */
	private static void afficherFichier(NSData datas, String dir, String fileName, String extension) {
		String cheminDir = ((ApplicationClient)EOApplication.sharedApplication()).directoryImpression();
		if (dir != null) {
			cheminDir = dir;
		}
		UtilitairesFichier.afficherFichier(datas, cheminDir, fileName, extension, true);
	}
	
	/**
	 * A null dictionary is ignored silently. When "data" is missing, the "message" entry is
	 * assumed to hold the server's error text.
	 */
	public static void manageDicoEdition(NSDictionary dico, String fileName) {
		if (dico != null) {
			if (dico.objectForKey("data") != null) {
				CocktailEditions.afficherPdf((NSData) dico.objectForKey("data"), fileName);
			} else {
				EODialogs.runErrorDialog("ERREUR", (String)dico.objectForKey("message"));
			}
		}
	}
	
	/**
	 * Same contract as manageDicoEdition, but the bytes are written with the xlsx extension.
	 */
	public static void manageDicoExportExcel(NSDictionary dico, String fileName) {
		if (dico != null) {
			if (dico == null || dico.objectForKey("data") == null) { 
				EODialogs.runErrorDialog("ERREUR", (String)dico.objectForKey("message"));
			} else {
				afficherFichier((NSData) dico.objectForKey("data"), null, fileName, EXTENSION_EXCEL);
			}
		}
	} 
}
