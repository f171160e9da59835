package org.zalmerix.retourpaye.client.editions;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSKeyValueCoding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.UtilitairesFichier;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.ServerProxy;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Exports Excel : les lignes d'une requete SQL executee par le serveur sont ecrites dans un
 * fichier .xlsx choisi par l'utilisateur, une colonne par alias de la requete. Le modele est lu
 * dans les ressources s'il s'y trouve (les lignes sont ajoutees sous son contenu), sinon le
 * classeur part vide.
 */
public class ExportsCtrl extends ModelePageCommon {

	private static final Logger LOGGER = LoggerFactory.getLogger(ExportsCtrl.class);

	private static ExportsCtrl sharedInstance;

	public ExportsCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
	}

	public static ExportsCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new ExportsCtrl();
		}
		return sharedInstance;
	}

	/**
	 * Execute la requete, demande ou enregistrer le fichier, l'ecrit puis l'ouvre. Les erreurs sont
	 * signalees ici : les appelants n'en attrapent aucune.
	 * 
	 * @param templateXlsx nom du modele Excel
	 * @param nomFichierOutput nom propose pour le fichier (sans extension)
	 * @param sql requete dont les lignes sont exportees
	 */
	public void exporterXls(String templateXlsx, String nomFichierOutput, String sql) {
		Window parent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		try {
			JFileChooser saveDialog = new JFileChooser();
			saveDialog.setDialogTitle("Enregistrer sous");
			saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
			saveDialog.setSelectedFile(new File(nomFichierOutput + "." + CocktailEditions.EXTENSION_EXCEL));

			if (saveDialog.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
				return;
			}
			File choisi = saveDialog.getSelectedFile();
			File fichier = new File(choisi.getParentFile(), UtilitairesFichier.getFileNameSansExtension(choisi) + "." + CocktailEditions.EXTENSION_EXCEL);

			curseurAttente(parent, true);
			getWaitingFrame().open();
			getWaitingFrame().setMessages("Export Excel", "Récupération des données ...");
			NSArray lignes = ServerProxy.clientSideRequestSqlQuery(getEdc(), sql);

			getWaitingFrame().setMessages("Export Excel", "Ecriture du fichier ...");
			try (XSSFWorkbook classeur = ouvrirModele(templateXlsx); OutputStream sortie = new FileOutputStream(fichier)) {
				ecrireLignes(classeur, colonnes(sql, lignes), lignes);
				classeur.write(sortie);
			}
			getWaitingFrame().close();
			curseurAttente(parent, false);

			try {
				UtilitairesFichier.openFile(fichier.getPath());
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			}
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			getWaitingFrame().close();
			curseurAttente(parent, false);
			EODialogs.runErrorDialog("ERREUR", "Erreur lors de l'export Excel !\n" + CocktailUtilities.getErrorDialog(ex));
		}
	}

	private void curseurAttente(Window fenetre, boolean attente) {
		if (fenetre != null) {
			CRICursor.setWaitCursor(fenetre, attente);
		}
	}

	private XSSFWorkbook ouvrirModele(String templateXlsx) throws Exception {
		InputStream modele = templateXlsx == null ? null : ExportsCtrl.class.getResourceAsStream("/" + templateXlsx);
		if (modele == null) {
			XSSFWorkbook classeur = new XSSFWorkbook();
			classeur.createSheet("Export");
			return classeur;
		}
		try (InputStream flux = modele) {
			return new XSSFWorkbook(flux);
		}
	}

	/**
	 * Une ligne d'en-tete (les alias) puis une ligne par enregistrement, sous le contenu du modele.
	 */
	private void ecrireLignes(XSSFWorkbook classeur, List<String> colonnes, NSArray lignes) {
		Sheet feuille = classeur.getSheetAt(0);
		int numeroLigne = feuille.getPhysicalNumberOfRows() == 0 ? 0 : feuille.getLastRowNum() + 1;

		CellStyle styleDate = classeur.createCellStyle();
		styleDate.setDataFormat(classeur.getCreationHelper().createDataFormat().getFormat("dd/mm/yyyy"));

		Row entete = feuille.createRow(numeroLigne++);
		for (int i = 0; i < colonnes.size(); i++) {
			entete.createCell(i).setCellValue(colonnes.get(i));
		}

		for (Object objet : lignes) {
			Map<String, Object> valeurs = valeursParCle((NSDictionary) objet);
			Row ligne = feuille.createRow(numeroLigne++);
			for (int i = 0; i < colonnes.size(); i++) {
				Object valeur = valeurs.get(colonnes.get(i).toUpperCase());
				if (valeur == null || valeur == NSKeyValueCoding.NullValue) {
					continue;
				}
				Cell cellule = ligne.createCell(i);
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
	}

	private Map<String, Object> valeursParCle(NSDictionary ligne) {
		Map<String, Object> valeurs = new HashMap<String, Object>();
		for (Object cle : ligne.allKeys()) {
			valeurs.put(cle.toString().toUpperCase(), ligne.objectForKey(cle));
		}
		return valeurs;
	}

	/**
	 * Colonnes dans l'ordre du SELECT (alias, ou nom de colonne sans prefixe de table) ; a defaut
	 * les cles de la premiere ligne.
	 */
	private List<String> colonnes(String sql, NSArray lignes) {
		List<String> colonnes = colonnesDuSelect(sql);
		if (colonnes.isEmpty() && lignes.count() > 0) {
			for (Object cle : ((NSDictionary) lignes.objectAtIndex(0)).allKeys()) {
				colonnes.add(cle.toString().toUpperCase());
			}
		}
		return colonnes;
	}

	private List<String> colonnesDuSelect(String sql) {
		List<String> colonnes = new ArrayList<String>();
		if (sql == null) {
			return colonnes;
		}
		int debut = motCle(sql, "SELECT", 0);
		if (debut < 0) {
			return colonnes;
		}
		int profondeur = 0;
		boolean dansChaine = false;
		int debutElement = debut + "SELECT".length();
		for (int i = debutElement; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '\'') {
				dansChaine = !dansChaine;
			} else if (!dansChaine) {
				if (c == '(') {
					profondeur++;
				} else if (c == ')') {
					profondeur--;
				} else if (profondeur == 0 && c == ',') {
					ajouterColonne(colonnes, sql.substring(debutElement, i));
					debutElement = i + 1;
				} else if (profondeur == 0 && estMotCle(sql, "FROM", i)) {
					ajouterColonne(colonnes, sql.substring(debutElement, i));
					break;
				}
			}
		}
		return colonnes;
	}

	private void ajouterColonne(List<String> colonnes, String element) {
		String[] mots = element.trim().split("\\s+");
		String nom = mots[mots.length - 1].replace("\"", "");
		if (nom.contains(".")) {
			nom = nom.substring(nom.lastIndexOf('.') + 1);
		}
		if (nom.length() > 0 && !"*".equals(nom)) {
			colonnes.add(nom.toUpperCase());
		}
	}

	/**
	 * Premiere position du mot cle a partir de debut, -1 s'il n'y est pas.
	 */
	private int motCle(String sql, String mot, int debut) {
		for (int i = debut; i + mot.length() <= sql.length(); i++) {
			if (estMotCle(sql, mot, i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Vrai si le mot cle (casse ignoree) est a la position i, entoure de blancs ou en bout de texte.
	 */
	private boolean estMotCle(String sql, String mot, int i) {
		return sql.regionMatches(true, i, mot, 0, mot.length())
				&& (i == 0 || Character.isWhitespace(sql.charAt(i - 1)))
				&& (i + mot.length() == sql.length() || Character.isWhitespace(sql.charAt(i + mot.length())));
	}

	@Override
	protected void updateInterface() {
	}

	@Override
	protected void traitementsChangementDate() {
	}

}
