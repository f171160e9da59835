/*
 * Drives the grouped pay-element window as the budget user and checks the rows written in the
 * database. Elements are searched by code and rows picked, then they either get one budget line
 * through the budget entry dialogs or become charges à payer. Both tests reopen the window through
 * the menu and run in the session started once in demarrer. Dialogs are found by the text of one
 * of their buttons through dialogue, which polls until such a dialog shows.
 */
package org.zalmerix.retourpaye.client.budget;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.ElementLbudView;

/** Grouped entry on pay elements (ElementLbudView, joined to the multi budget entry), by a user of the budget team. */
class ElementLbudCtrlTest {

	@BeforeAll
	static void demarrer() throws Exception {
		// Logs in once for the whole class; both tests run in that session.
		ProgrammeDeTest.demarrer("gestion", "gestion");
	}

	/** The "indemnité de résidence" of the three slips of the month get the same budget line. */
	@Test
	void uneLigneBudgetairePourLesElementsTrouves() throws Exception {
		Dialogues.menu("Saisie groupée des éléments");
		ElementLbudView vue = Dialogues.fenetre(ElementLbudView.class);
		// Search and selection run in one block on the Swing event thread; selectAll takes every
		// row found, so the budget line goes to all three slips.
		ProgrammeDeTest.surEdt(() -> {
			vue.getTfCodeElement().setText("102");
			vue.getBtnRechercher().doClick();
			vue.getMyEOTableAgents().selectAll();
			return null;
		});
		assertEquals(3, vue.getMyEOTableAgents().getRowCount());
		Dialogues.lancer(vue.getButtonGetLbud()::doClick);
		JDialog saisie = dialogue("Enregistrer");
		Dialogues.cliquer(saisie, "Ajouter");
		JDialog ligne = dialogue("Valider");
		Dialogues.cliquer(ligne, "...");
		JDialog imputations = dialogue("Sélectionner");
		ProgrammeDeTest.surEdt(() -> {
			// Row index 2 of the imputation list is picked; the final query expects ID_EB 3 on
			// each saved line.
			ProgrammeDeTest.chercher(imputations, BeanJTable.class).setRowSelectionInterval(2, 2);
			Dialogues.bouton(imputations, "Sélectionner").doClick();
			return null;
		});
		ProgrammeDeTest.surEdt(() -> {
			Dialogues.bouton(ligne, "Valider").doClick();
			return null;
		});
		JTable lignes = ProgrammeDeTest.chercher(saisie, BeanJTable.class);
		// The condition answers null until the entry table holds its single new line, and only
		// then is Enregistrer pressed.
		ProgrammeDeTest.attendre(() -> lignes.getRowCount() == 1 ? true : null);
		ProgrammeDeTest.surEdt(() -> {
			Dialogues.bouton(saisie, "Enregistrer").doClick();
			return null;
		});
		// Waits until the entry dialog has closed before reading the database.
		ProgrammeDeTest.attendre(() -> saisie.isShowing() ? null : true);
		// Three rows of element 102000 at ID_EB 3 and quotité 100 mean one line was written for
		// each of the three slips selected.
		assertEquals(3, ((Number) Dialogues.valeur("SELECT COUNT(*) FROM grh_paf.PAF_BUDGET b JOIN grh_paf.PAF_AGENT_ELEMENTS e"
				+ " ON e.ID_AGENT_ELEMENT = b.ID_AGENT_ELEMENT JOIN grh_paf.KX_ELEMENT ke ON ke.ID_KX_ELEMENT = e.ID_KX_ELEMENT"
				+ " WHERE ke.CODE = '102000' AND b.ID_EB = 3 AND b.QUOTITE = 100")).intValue());
	}

	/** An element found in one month becomes a charge à payer of that month, even once the month pop-up shows another. */
	@Test
	void laChargeAPayerEstDuMoisRecherche() throws Exception {
		Dialogues.menu("Saisie groupée des éléments");
		ElementLbudView vue = Dialogues.fenetre(ElementLbudView.class);
		int mois = vue.getPopupMois().getSelectedIndex();
		ProgrammeDeTest.surEdt(() -> {
			vue.getTfCodeElement().setText("102");
			vue.getBtnRechercher().doClick();
			vue.getMyEOTableAgents().setRowSelectionInterval(0, 0);
			// Moves the popup to the next month after the search, wrapping with the modulo: with
			// 12 items and index 11 selected, (11 + 1) % 12 gives 0.
			vue.getPopupMois().setSelectedIndex((mois + 1) % vue.getPopupMois().getItemCount());
			return null;
		});
		Dialogues.lancer(vue.getBtnCapSelected()::doClick);
		Dialogues.repondre("OUI");
		// repondre(null) returns the text of the message that follows the OUI, here one charge for
		// the one row selected.
		assertEquals("1 charge(s) à payer créée(s).", Dialogues.repondre(null));
		// No charge whose month differs from its agent's month shows the charge took the month of
		// the element found, not the popup's month.
		assertEquals(0, ((Number) Dialogues.valeur("SELECT COUNT(*) FROM grh_paf.PAF_CHARGES_A_PAYER c JOIN grh_paf.PAF_AGENT a"
				+ " ON a.ID_AGENT = c.ID_AGENT WHERE c.ID_MOIS <> a.ID_MOIS")).intValue());
		ProgrammeDeTest.surEdt(() -> {
			// Puts the popup back to the month read at the start of the test.
			vue.getPopupMois().setSelectedIndex(mois);
			return null;
		});
	}

	/** The dialog on screen that has a button of this text. */
	private static JDialog dialogue(String texteBouton) throws Exception {
		// The lambda answers null while no such dialog shows, and otherwise the first showing
		// JDialog in Window.getWindows() that has the button.
		return ProgrammeDeTest.attendre(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && Dialogues.bouton((JDialog) w, texteBouton) != null) {
					return (JDialog) w;
				}
			}
			return null;
		});
	}
}
