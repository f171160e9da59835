/*
 * Opens the manual reversal orders window once as the budget user and checks its two tabs against
 * jefy_paf and jefy_depense. It creates a reversal for an expense found by engagement, deletes one
 * of two reversals of the same expense, and lists and prints the reversals to a PDF. The deletion
 * test inserts its own rows under id 9001. Every test reads the tables back by SQL after the
 * dialogs close.
 */
package org.zalmerix.retourpaye.client.budget.reversements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.OrvsManuelsConsultationView;
import org.zalmerix.retourpaye.client.gui.OrvsManuelsCreationView;
import org.zalmerix.retourpaye.client.gui.OrvsManuelsView;

/** Manual reversal orders, opened from the main menu by a user of the budget team (sample expenses of the exercise). */
class OrvsManuelsCtrlTest {

	/**
	 * Found once in ouvrir and shared by the three tests.
	 */
	private static OrvsManuelsView vue;

	@BeforeAll
	static void ouvrir() throws Exception {
		ProgrammeDeTest.demarrer("gestion", "gestion");
		Dialogues.menu("ORVs manuels");
		vue = Dialogues.fenetre(OrvsManuelsView.class);
	}

	@Test
	void reverserLeResteDUneDepense() throws Exception {
		OrvsManuelsCreationView creation = ProgrammeDeTest.chercher(vue, OrvsManuelsCreationView.class);
		ProgrammeDeTest.surEdt(() -> {
			// Filters on engagement 5001 and reverses the first expense found.
			creation.getTfFiltreEngagement().setText("5001");
			creation.getButtonFind().doClick();
			creation.getMyEOTableDepense().setRowSelectionInterval(0, 0);
			return null;
		});
		Dialogues.lancer(creation.getButtonReverser()::doClick);
		Dialogues.repondre("OUI");
		assertEquals("Le reversement a bien été effectué.", Dialogues.repondre(null));
		Dialogues.finir();
		// The new reversal on expense 1 is the row other than PRM_ID 1, and must carry -4777.
		assertEquals(0, new BigDecimal("-4777").compareTo((BigDecimal) Dialogues.valeur(
				"SELECT MONTANT FROM jefy_paf.PAF_REVERSEMENTS_MANUELS WHERE DEP_ID_REVERSEMENT = 1 AND PRM_ID <> 1")));
		assertEquals("1 Dépenses", creation.getTfNbDepenses().getText());
	}

	/** Deleting one of two reversals of an expense deletes it and its own expense, and leaves the other. */
	@Test
	void supprimerUnReversement() throws Exception {
		// Expense 9001 reverses expense 1 for -10 and gets reversal row 9001, so expense 1 has two
		// reversals, 1 and 9001.
		Dialogues.maj("INSERT INTO jefy_depense.DEPENSE_BUDGET (DEP_ID, DEP_ID_REVERSEMENT, DEP_TTC_SAISIE, DPP_ID, ENG_ID, UTL_ORDRE, EXE_ORDRE)"
				+ " VALUES (9001, 1, -10, 3, 1, 3, EXTRACT(YEAR FROM SYSDATE))");
		Dialogues.maj("INSERT INTO jefy_paf.PAF_REVERSEMENTS_MANUELS (PRM_ID, DEP_ID, DEP_ID_REVERSEMENT, EXE_ORDRE, MONTANT, LIBELLE, D_CREATION)"
				+ " VALUES (9001, 9001, 1, EXTRACT(YEAR FROM SYSDATE), -10, 'Second reversement', SYSDATE)");
		OrvsManuelsConsultationView consultation = ProgrammeDeTest.chercher(vue, OrvsManuelsConsultationView.class);
		ProgrammeDeTest.surEdt(() -> {
			vue.getOnglets().setSelectedIndex(1);
			consultation.getButtonFind().doClick();
			for (int i = 0; i < consultation.getMyEOTableDepense().getRowCount(); i++) {
				// The cell of column 1 must be a Long; an Integer 9001 would not equal
				// Long.valueOf(9001), and no row would be selected.
				if (Long.valueOf(9001).equals(consultation.getMyEOTableDepense().getValueAt(i, 1))) {
					consultation.getMyEOTableDepense().setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		Dialogues.lancer(consultation.getBtnSupprimer()::doClick);
		Dialogues.repondre("OUI");
		Dialogues.finir();
		// Reversal 9001 and its expense 9001 must be gone, while reversal 1 and expense 3 remain.
		assertEquals(0, ((Number) Dialogues.valeur("SELECT COUNT(*) FROM jefy_paf.PAF_REVERSEMENTS_MANUELS WHERE PRM_ID = 9001")).intValue());
		assertEquals(0, ((Number) Dialogues.valeur("SELECT COUNT(*) FROM jefy_depense.DEPENSE_BUDGET WHERE DEP_ID = 9001")).intValue());
		assertEquals(1, ((Number) Dialogues.valeur("SELECT COUNT(*) FROM jefy_paf.PAF_REVERSEMENTS_MANUELS WHERE PRM_ID = 1")).intValue());
		assertEquals(1, ((Number) Dialogues.valeur("SELECT COUNT(*) FROM jefy_depense.DEPENSE_BUDGET WHERE DEP_ID = 3")).intValue());
	}

	/** Consultation lists the reversals of the exercise; its print cast the year to an exercise object (slip mended). */
	@Test
	void consulterEtImprimerLesReversements(@TempDir Path dossier) throws Exception {
		// Points the print folder parameter at the temporary folder so that the PDF can be found
		// there.
		Dialogues.maj("UPDATE grhum.GRHUM_PARAMETRES SET PARAM_VALUE = ? WHERE PARAM_KEY = 'DIRECTORY_IMPRESSION_CLIENT'", dossier.toString());
		OrvsManuelsConsultationView consultation = ProgrammeDeTest.chercher(vue, OrvsManuelsConsultationView.class);
		int lignes = ProgrammeDeTest.surEdt(() -> {
			vue.getOnglets().setSelectedIndex(1);
			consultation.getButtonFind().doClick();
			return consultation.getMyEOTableDepense().getRowCount();
		});
		// The row count is compared with the whole table counted at that moment, so rows added by
		// the other tests are included whichever ran first.
		assertEquals(((Number) Dialogues.valeur("SELECT COUNT(*) FROM jefy_paf.PAF_REVERSEMENTS_MANUELS")).intValue(), lignes);
		assertTrue(lignes > 0);
		Dialogues.lancer(consultation.getBtnImprimer()::doClick);
		// Polls until exactly one ORVs_manuels*.pdf is in the folder; listFiles returns null when
		// the folder cannot be read, hence the null check.
		ProgrammeDeTest.attendre(() -> {
			File[] fichiers = dossier.toFile().listFiles((d, nom) -> nom.startsWith("ORVs_manuels") && nom.endsWith(".pdf"));
			return fichiers != null && fichiers.length == 1 ? fichiers[0] : null;
		});
		// Closes a message if one was shown after printing.
		Dialogues.fermerMessageEventuel();
	}
}
