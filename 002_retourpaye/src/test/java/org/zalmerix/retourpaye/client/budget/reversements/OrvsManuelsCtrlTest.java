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
			creation.getTfFiltreEngagement().setText("5001");
			creation.getButtonFind().doClick();
			creation.getMyEOTableDepense().setRowSelectionInterval(0, 0);
			return null;
		});
		Dialogues.lancer(creation.getButtonReverser()::doClick);
		Dialogues.repondre("OUI");
		assertEquals("Le reversement a bien été effectué.", Dialogues.repondre(null));
		Dialogues.finir();
		assertEquals(0, new BigDecimal("-4777").compareTo((BigDecimal) Dialogues.valeur(
				"SELECT MONTANT FROM jefy_paf.PAF_REVERSEMENTS_MANUELS WHERE DEP_ID = 1 AND PRM_ID <> 1")));
		assertEquals("1 Dépenses", creation.getTfNbDepenses().getText());
	}

	/** Consultation lists the reversals of the exercise; its print cast the year to an exercise object (slip mended). */
	@Test
	void consulterEtImprimerLesReversements(@TempDir Path dossier) throws Exception {
		Dialogues.maj("UPDATE grhum.GRHUM_PARAMETRES SET PARAM_VALUE = ? WHERE PARAM_KEY = 'DIRECTORY_IMPRESSION_CLIENT'", dossier.toString());
		OrvsManuelsConsultationView consultation = ProgrammeDeTest.chercher(vue, OrvsManuelsConsultationView.class);
		int lignes = ProgrammeDeTest.surEdt(() -> {
			vue.getOnglets().setSelectedIndex(1);
			consultation.getButtonFind().doClick();
			return consultation.getMyEOTableDepense().getRowCount();
		});
		assertEquals(((Number) Dialogues.valeur("SELECT COUNT(*) FROM jefy_paf.PAF_REVERSEMENTS_MANUELS")).intValue(), lignes);
		assertTrue(lignes > 0);
		Dialogues.lancer(consultation.getBtnImprimer()::doClick);
		ProgrammeDeTest.attendre(() -> {
			File[] fichiers = dossier.toFile().listFiles((d, nom) -> nom.startsWith("ORVs_manuels") && nom.endsWith(".pdf"));
			return fichiers != null && fichiers.length == 1 ? fichiers[0] : null;
		});
		Dialogues.fermerMessageEventuel();
	}
}
