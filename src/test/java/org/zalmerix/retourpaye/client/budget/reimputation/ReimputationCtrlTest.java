/*
 * Opens the reimputation window once as the budget user and checks two actions on the sample data.
 * The first reimputes the pay slip selected on the first tab. The second edits, by double click,
 * the quotité of an element reimputation on the second tab. Results are read back from
 * PAF_REIMPUTATION after the dialogs close.
 */
package org.zalmerix.retourpaye.client.budget.reimputation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.ReimputationBsView;
import org.zalmerix.retourpaye.client.gui.ReimputationElementView;
import org.zalmerix.retourpaye.client.gui.ReimputationView;
import org.zalmerix.retourpaye.client.gui.SaisieReimpElementView;

/** Budget reimputations, opened from the main menu by a user of the budget team (sample data). */
class ReimputationCtrlTest {

	/**
	 * Found once in ouvrir and used by both tests.
	 */
	private static ReimputationView vue;

	@BeforeAll
	static void ouvrir() throws Exception {
		ProgrammeDeTest.demarrer("gestion", "gestion");
		Dialogues.menu("Réimputations budgétaires");
		vue = Dialogues.fenetre(ReimputationView.class);
	}

	@Test
	void reimputerLeBulletinSelectionne() throws Exception {
		ReimputationBsView bs = ProgrammeDeTest.chercher(vue, ReimputationBsView.class);
		// The first tab opens with MARTIN's slip already selected; the selection is read on the
		// event thread.
		assertEquals("MARTIN", ProgrammeDeTest.surEdt(() -> bs.getReimputationsJTable().getSelectedObject().getAgent().getNom()));
		Dialogues.lancer(bs.getBtnReimputer()::doClick);
		Dialogues.repondre("OUI");
		assertEquals("La réimputation a bien été effectuée !", Dialogues.repondre(null));
		Dialogues.finir();
		// Reimputation 1, the one reimputed, must end TRAITEE.
		assertEquals("TRAITEE", Dialogues.valeur("SELECT ETAT FROM grh_paf.PAF_REIMPUTATION WHERE ID_REIMPUTATION = 1"));
	}

	/** A double click on a reimputation of an element edits its quotité; the dialog showed and saved another amount (slip mended). */
	@Test
	void modifierLaQuotiteDUnElementReimpute() throws Exception {
		// Reimputation 50 at 40 % of 2500, that is 1000 reimputed, is written in the exercise the
		// controller is on.
		Dialogues.maj("INSERT INTO grh_paf.PAF_REIMPUTATION (ID_REIMPUTATION, ID_AGENT, ID_AGENT_ELEMENT, ID_EXERCICE, MONTANT, MONTANT_REIMPUTE, QUOTITE,"
				+ " ETAT, D_CREATION, PERS_ID) VALUES (50, 4, 24, ?, 2500.00, 1000.00, 40, 'VALIDE', SYSDATE, 1003)",
				ReimputationCtrl.sharedInstance().getCurrentExercice());
		ReimputationElementView elements = ProgrammeDeTest.chercher(vue, ReimputationElementView.class);
		ProgrammeDeTest.surEdt(() -> {
			vue.getOnglets().setSelectedIndex(1);
			return null;
		});
		Dialogues.doubleClic(elements.getReimputationsJTable(), 0);
		SaisieReimpElementView saisie = Dialogues.fenetre(SaisieReimpElementView.class);
		ProgrammeDeTest.surEdt(() -> {
			// compareTo ignores scale, so 1000 and 1000.00 compare equal where BigDecimal.equals
			// would not.
			assertEquals(0, new BigDecimal("1000").compareTo(new BigDecimal(saisie.getTfMontantReimputation().getText())));
			saisie.getTfQuotite().setText("50");
			// postActionEvent fires the field's action listeners as Enter would, before Valider is
			// clicked.
			saisie.getTfQuotite().postActionEvent();
			saisie.getButtonValider().doClick();
			return null;
		});
		Dialogues.finir();
		// 50 % of 2500 gives 1250 reimputed, while MONTANT must stay 2500.
		assertEquals(0, new BigDecimal("1250").compareTo((BigDecimal) Dialogues.valeur("SELECT MONTANT_REIMPUTE FROM grh_paf.PAF_REIMPUTATION WHERE ID_REIMPUTATION = 50")));
		assertEquals(0, new BigDecimal("2500").compareTo((BigDecimal) Dialogues.valeur("SELECT MONTANT FROM grh_paf.PAF_REIMPUTATION WHERE ID_REIMPUTATION = 50")));
	}
}
