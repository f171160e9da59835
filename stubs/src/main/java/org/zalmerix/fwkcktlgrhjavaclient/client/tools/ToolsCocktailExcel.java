// Stand-in for the maker's framework Excel export tool (what ApplicationCocktail.getToolsCocktailExcel() returns):
// the rows of an SQL query, run by the server, written to an .xlsx file (Apache POI) that is then opened. The Jxls
// templates named by the callers are not part of this repository, so every export takes the plainest form of a
// template: one sheet, a title row with the column names of the query, then one row per result row.
package org.zalmerix.fwkcktlgrhjavaclient.client.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.zalmerix.application.client.ServerProxyCocktail;
import org.zalmerix.fwkcktlgrhjavaclient.client.ApplicationCocktail;
import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.UtilitairesFichier;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;

public class ToolsCocktailExcel {

	private final ApplicationCocktail application;

	public ToolsCocktailExcel(ApplicationCocktail application) {
		this.application = application;
	}

	/**
	 * Writes the rows of {@code sql} to {@code <temporary directory>/<nomResultat>.xlsx} and opens the file (or says
	 * where it is when it cannot be opened).
	 *
	 * @param template name of the Jxls template (gives the sheet its name)
	 */
	public void exportXlsxWithJxls(String template, String sql, String nomResultat) throws Exception {
		NSArray lignes = ServerProxyCocktail.clientSideRequestSqlQuery(application.getAppEditingContext(), sql);
		File fichier = new File(System.getProperty("java.io.tmpdir"), nomResultat + ".xlsx");
		try (Workbook classeur = new XSSFWorkbook(); OutputStream sortie = new FileOutputStream(fichier)) {
			String nomFeuille = template.replaceAll("\\.xlsx?$", "").replaceAll("[\\\\/?*\\[\\]:]", "_");
			Sheet feuille = classeur.createSheet(nomFeuille.length() > 31 ? nomFeuille.substring(0, 31) : nomFeuille);
			CellStyle styleTitre = classeur.createCellStyle();
			Font gras = classeur.createFont();
			gras.setBold(true);
			styleTitre.setFont(gras);
			CellStyle styleDate = classeur.createCellStyle();
			styleDate.setDataFormat(classeur.getCreationHelper().createDataFormat().getFormat("dd/mm/yyyy"));
			NSArray colonnes = lignes.isEmpty() ? NSArray.EmptyArray : ((NSDictionary) lignes.objectAtIndex(0)).allKeys();
			Row titre = feuille.createRow(0);
			for (int c = 0; c < colonnes.count(); c++) {
				Cell cellule = titre.createCell(c);
				cellule.setCellValue(String.valueOf(colonnes.objectAtIndex(c)));
				cellule.setCellStyle(styleTitre);
			}
			for (int l = 0; l < lignes.count(); l++) {
				NSDictionary ligne = (NSDictionary) lignes.objectAtIndex(l);
				Row rang = feuille.createRow(l + 1);
				for (int c = 0; c < colonnes.count(); c++) {
					Object valeur = ligne.objectForKey(colonnes.objectAtIndex(c));
					if (valeur == null || valeur == NSKeyValueCoding.NullValue) {
						continue;
					}
					Cell cellule = rang.createCell(c);
					if (valeur instanceof Number) {
						cellule.setCellValue(((Number) valeur).doubleValue());
					} else if (valeur instanceof Date) {
						cellule.setCellValue((Date) valeur);
						cellule.setCellStyle(styleDate);
					} else {
						cellule.setCellValue(valeur.toString());
					}
				}
			}
			for (int c = 0; c < colonnes.count(); c++) {
				feuille.autoSizeColumn(c);
			}
			classeur.write(sortie);
		}
		try {
			UtilitairesFichier.openFile(fichier.getPath());
		} catch (Exception e) {
			EODialogs.runInformationDialog("EXPORT", "Le fichier a été enregistré :\n" + fichier.getPath() + "\n(ouverture impossible : " + e.getMessage() + ")");
		}
	}
}
