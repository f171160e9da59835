/*
 * Switches SIFAC on, adds one liquidation of the current month, logs in as admin and opens the
 * SIFAC tab of the budget window from the main menu. It then generates the INTEGPAIE file through
 * the save dialog. Finally it checks the file name kept, the path printed in the console and the
 * fields of the single line written.
 */
package org.zalmerix.retourpaye.client.budget;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.zalmerix.fwkcktlgrhjavaclient.client.login.LoginNib;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.ServeurDeTest;
import org.zalmerix.retourpaye.client.MainMenu;
import org.zalmerix.retourpaye.client.gui.budget.FichierSifacView;

/** The INTEGPAIE file of the current month, with SIFAC in use (sample data, admin). */
@Timeout(120)
class FichierSifacCtrlTest {

	/**
	 * Current month as year × 100 + month; Calendar.MONTH counts from 0, so January gives year ×
	 * 100 + 1.
	 */
	private static final int MOIS = Calendar.getInstance().get(Calendar.YEAR) * 100 + Calendar.getInstance().get(Calendar.MONTH) + 1;

	@Test
	void genererLeFichierIntegpaieSousLeNomChoisi(@TempDir Path dossier) throws Exception {
		LoginNib login = ProgrammeDeTest.ouvrirLogin();
		// The parameter and the liquidation are written while the login window is still open,
		// before the credentials are validated.
		ServeurDeTest.sql(ProgrammeDeTest.serveur(), "UPDATE grhum.GRHUM_PARAMETRES SET PARAM_VALUE = 'O' WHERE PARAM_KEY = 'org.zalmerix.grh-retour-paye.use_sifac'");
		// One dépense of the month: UFRSC / ENS, destination 101, account 6411, 1 234,50.
		ServeurDeTest.sql(ProgrammeDeTest.serveur(), "INSERT INTO grh_paf.PAF_LIQUIDATIONS (ID_LIQUIDATION, ID_MOIS, CODE_GESTION, ID_EB, ID_DESTINATION,"
				+ " ID_PLAN_COMPTABLE, MONTANT, ETAT) VALUES (901, ?, '0752', 2, 1, 1, 1234.50, 'VALIDE')", MOIS);
		ProgrammeDeTest.valider(login, "admin", "admin");
		MainMenu menu = ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(MainMenu.class));
		FichierSifacView vue = ProgrammeDeTest.surEdt(() -> {
			((JMenuItem) ((JMenu) menu.getComponent(1)).getMenuComponent(0)).doClick();
			FichierSifacView sifac = ProgrammeDeTest.chercher(FichierSifacView.class);
			BudgetCtrl.sharedInstance().getView().getOnglets().setSelectedComponent(sifac);
			return sifac;
		});
		assertEquals("UEX1", vue.getTfCodeEtablissement().getText());

		Dialogues.lancer(vue.getBtnIntegPaie()::doClick);
		Dialogues.enregistrerSous(dossier.resolve("integpaie.txt").toFile());
		Dialogues.finir();
		// Saved under the name typed in the dialog (with the csv extension), the path the screen reports.
		File fichier = dossier.resolve("integpaie.csv").toFile();
		// Only integpaie.csv is in the folder: the .txt name typed was saved with the csv
		// extension, and no other file was left.
		assertArrayEquals(new String[] { "integpaie.csv" }, dossier.toFile().list());
		// The message passed to assertTrue prints the whole console text when the path is not at
		// its end.
		assertTrue(vue.getConsole().getText().endsWith(fichier.getPath()), vue.getConsole().getText());
		String ligne = Files.readString(fichier.toPath(), StandardCharsets.UTF_8).trim();
		assertTrue(ligne.startsWith("UEX1;PA01;;"), ligne);
		// The amount 1234.50 inserted is expected as 1,234.5, with a grouping comma and no
		// trailing zero.
		assertTrue(ligne.contains(";RH;") && ligne.contains(";EUR;64110000;UFRSC;101;ENS;") && ligne.contains(";1,234.5;+;0000900123;"), ligne);
	}
}
