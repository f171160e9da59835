/*
 * Logs in as the "gestion" user, opens Charges à payer from the main menu and keeps the one view
 * that both tests use. One test adds MARTIN's element 501000 through the slip picker, then checks
 * that the list grows from 3 to 4 and that the amount is stored waiting for the current month. The
 * other points the print directory at a temporary folder, prints by imputation for the first row
 * and checks the PDF that is written there.
 */
package org.zalmerix.retourpaye.client.budget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.ChargesAPayerView;
import org.zalmerix.retourpaye.client.gui.select.BulletinSelectView;

/** Charges à payer, opened from the main menu by a user of the budget team (sample data of the current month). */
class ChargesAPayerCtrlTest {

	private static ChargesAPayerView vue;

	@BeforeAll
	static void ouvrir() throws Exception {
		ProgrammeDeTest.demarrer("gestion", "gestion");
		Dialogues.menu("Charges à payer");
		vue = Dialogues.fenetre(ChargesAPayerView.class);
	}

	@Test
	void ajouterUnElementDuBulletinEnChargeAPayer() throws Exception {
		// The sample month starts with three charges shown.
		assertEquals(3, ChargesAPayerCtrl.sharedInstance().eod.displayedObjects().count());
		Dialogues.lancer(vue.getBtnAjouter()::doClick);
		BulletinSelectView choix = Dialogues.fenetre(BulletinSelectView.class);
		ProgrammeDeTest.surEdt(() -> {
			// The row whose column 1 reads MARTIN is selected; the loop does not stop, so the last
			// such row would win.
			for (int i = 0; i < choix.getMyEOTable().getRowCount(); i++) {
				if ("MARTIN".equals(choix.getMyEOTable().getValueAt(i, 1))) {
					choix.getMyEOTable().setRowSelectionInterval(i, i);
				}
			}
			// The elements table is then searched for the element of code 501000, which becomes
			// the only row selected.
			for (int i = 0; i < choix.getElementsJTable().getRowCount(); i++) {
				AgentElement element = choix.getElementsJTable().getObjectForRow(i);
				if ("501000".equals(element.getKxElement().getCode())) {
					choix.getElementsJTable().setRowSelectionInterval(i, i);
				}
			}
			choix.getBtnSelectionner().doClick();
			return null;
		});
		Dialogues.finir();
		assertEquals(4, ChargesAPayerCtrl.sharedInstance().eod.displayedObjects().count());
		// compareTo ignores scale, so a stored 1857 matches "1857.00", where BigDecimal.equals
		// would fail on the different scale.
		assertEquals(0, new BigDecimal("1857.00").compareTo((BigDecimal) Dialogues.valeur(
				"SELECT c.MONTANT FROM grh_paf.PAF_CHARGES_A_PAYER c JOIN grh_paf.PAF_AGENT a ON a.ID_AGENT = c.ID_AGENT"
						+ " WHERE a.NOM = 'MARTIN' AND c.ETAT = 'ATTENTE' AND c.ID_MOIS = a.ID_MOIS AND a.ID_MOIS = ?",
				ChargesAPayerCtrl.sharedInstance().getMois().idMois())));
	}

	/** The "Imputation" button printed the agents' edition (slip mended). */
	@Test
	void imprimerParImputation(@TempDir Path dossier) throws Exception {
		// The print directory parameter now names the temporary folder, so the PDF can be found
		// there.
		Dialogues.maj("UPDATE grhum.GRHUM_PARAMETRES SET PARAM_VALUE = ? WHERE PARAM_KEY = 'DIRECTORY_IMPRESSION_CLIENT'", dossier.toString());
		ProgrammeDeTest.surEdt(() -> {
			// A row is selected first; the next line checks that this makes the imputation button
			// enabled.
			vue.getMyEOTable().setRowSelectionInterval(0, 0);
			return null;
		});
		assertTrue(vue.getButtonPrintImputation().isEnabled());
		Dialogues.lancer(vue.getButtonPrintImputation()::doClick);
		File pdf = ProgrammeDeTest.attendre(() -> {
			// Exactly one matching file must exist before the wait ends.
			File[] fichiers = dossier.toFile().listFiles((d, nom) -> nom.startsWith("CAP_imputation") && nom.endsWith(".pdf"));
			return fichiers != null && fichiers.length == 1 ? fichiers[0] : null;
		});
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).contains("Charges \u00e0 payer par imputation"));
		Dialogues.fermerMessageEventuel();
	}
}
