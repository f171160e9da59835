/*
 * Opens the criteria dialog of the agents list once, then each test sets one criterion, either
 * directly or through a picker window, presses Rechercher and compares the agent names the list
 * then holds. All tests share the same dialog and the same static fields, and no order is imposed
 * between them. For that reason each test clears its own criterion before it ends, so the next one
 * starts from the three unfiltered sample agents. The helpers rechercher, choisir and taper run
 * their Swing steps on the event thread.
 */
package org.zalmerix.retourpaye.client.agents;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalmerix.retourpaye.Dialogues.bouton;
import static org.zalmerix.retourpaye.Dialogues.fenetre;
import static org.zalmerix.retourpaye.Dialogues.lancer;
import static org.zalmerix.retourpaye.ProgrammeDeTest.attendre;
import static org.zalmerix.retourpaye.ProgrammeDeTest.chercher;
import static org.zalmerix.retourpaye.ProgrammeDeTest.surEdt;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.plaf.basic.ComboPopup;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.swing.jcombobox.AutoCompleteComboBox;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayCodeAnalytiqueHolder;
import org.zalmerix.gfc.api.CodeAnalytique;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.select.CodeLibelleSelectView;
import org.zalmerix.retourpaye.client.gui.select.KxElementSelectView;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;

/** The criteria dialog of the agents list, opened from the main window, and the pickers it opens (sample data). */
class AgentsFinderCtrlTest {

	/**
	 * Both are set once in the setup and shared by every test.
	 */
	private static AgentsCtrl agents;
	private static AgentsFinderCtrl criteres;

	@BeforeAll
	static void ouvrirLesCriteres() throws Exception {
		ProgrammeDeTest.demarrer("admin", "admin");
		agents = attendre(() -> AgentsCtrl.sharedInstance().getListeAgents().size() == 3 ? AgentsCtrl.sharedInstance() : null);
		// The Find button is clicked on the event thread; fenetre then returns the criteria window
		// that the click opened.
		surEdt(() -> {
			agents.getView().getButtonFind().doClick();
			return null;
		});
		criteres = fenetre(AgentsFinderCtrl.class);
	}

	@Test
	void lElementChoisiDansLaListeRestreintLesAgents() throws Exception {
		lancer(() -> criteres.getButtonGetElement().doClick());
		KxElementSelectView liste = fenetre(KxElementSelectView.class);
		// Typing the code is meant to leave the element wanted as the first row, which choisir
		// selects.
		choisir(liste, liste.getTfFindCode(), "200039", liste.getMyEOTable());
		// The code field is filled in after the picker closes, so the test waits for it before
		// searching.
		attendre(() -> "200039".equals(criteres.getTfCodeElement().getText()) ? true : null);
		assertEquals(List.of("DURAND"), rechercher());
		assertSame(RetourPayeIcones.ICON_LOUPE_ACTIF_22, agents.getView().getButtonFind().getIcon());

		surEdt(() -> {
			criteres.getButtonDelElement().doClick();
			return null;
		});
		// Without the element criterion all three agents come back, in name order.
		assertEquals(List.of("BERNARD", "DURAND", "MARTIN"), rechercher());
		assertSame(RetourPayeIcones.ICON_LOUPE_CONFIG_22, agents.getView().getButtonFind().getIcon());
	}

	/** "Charges à payer" filters on the CAP flag and no longer overwrites "Prise en compte comptable". */
	@Test
	void lesIndicateursComptableEtChargesAPayerSontDeuxCriteres() throws Exception {
		surEdt(() -> {
			// Compta "O" with CAP "N" keeps DURAND and MARTIN.
			criteres.getPopupCompta().setSelectedItem("O");
			criteres.getPopupCap().setSelectedItem("N");
			return null;
		});
		assertEquals(List.of("DURAND", "MARTIN"), rechercher());
		surEdt(() -> {
			// Compta goes back to "*" so that only the CAP flag filters; "O" then matches no
			// sample agent.
			criteres.getPopupCompta().setSelectedItem("*");
			criteres.getPopupCap().setSelectedItem("O");
			return null;
		});
		assertEquals(List.of(), rechercher());
		surEdt(() -> {
			// CAP is reset to "*" so the other tests search unfiltered.
			criteres.getPopupCap().setSelectedItem("*");
			return null;
		});
	}

	/** With the MANGUE parameter set, the affectation can be chosen and filters the list. */
	@Test
	void lAffectationChoisieRestreintLesAgents() throws Exception {
		assertTrue(criteres.getButtonGetAffectation().isVisible());
		lancer(() -> criteres.getButtonGetAffectation().doClick());
		CodeLibelleSelectView liste = fenetre(CodeLibelleSelectView.class);
		choisir(liste, liste.getTfFindCode(), "UFRSC", liste.getMyEOTable());
		// The field shows the libellé of the affectation, not the code typed in the picker.
		attendre(() -> "UFR de Sciences".equals(criteres.getTfAffectation().getText()) ? true : null);
		assertEquals(List.of("DURAND"), rechercher());
		surEdt(() -> {
			criteres.getButtonDelAffectation().doClick();
			return null;
		});
		// Clearing the affectation brings back all three agents.
		assertEquals(3, rechercher().size());
	}

	/** An imputation chosen filters the agents; once the dialog is opened again, its field is empty and filters nothing. */
	@Test
	void lImputationNeFiltrePlusALaReouverture() throws Exception {
		lancer(() -> criteres.getOperationButton().doClick());
		// The imputations dialog is found by its title among the windows showing; the lambda gives
		// null until it appears.
		JDialog imputations = attendre(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getTitle().startsWith("Imputations")) {
					return (JDialog) w;
				}
			}
			return null;
		});
		surEdt(() -> {
			// Index 1 selects the second row of the imputations table.
			chercher(imputations, BeanJTable.class).setRowSelectionInterval(1, 1);
			bouton(imputations, "Sélectionner").doClick();
			return null;
		});
		assertEquals(List.of("DURAND"), rechercher());
		surEdt(() -> {
			// The same dialog object is hidden and shown again through Find, so the next
			// assertions read the state that reopening leaves.
			criteres.setVisible(false);
			agents.getView().getButtonFind().doClick();
			return null;
		});
		assertEquals("", criteres.getOperationTextField().getText());
		assertEquals(3, rechercher().size());
	}

	/**
	 * Text typed in an auto-complete field and validated (Enter) selects the one value it names, other text nothing;
	 * a click in the open list selects the value clicked. Typed text reached the model as a String (slip mended).
	 */
	@Test
	void leTexteTapeEtLeClicChoisissentUneValeur() throws Exception {
		surEdt(() -> {
			taper(criteres.getCodeAnalytique(), "PAYE");
			taper(criteres.getDestinationDepense(), "XYZ");
			return null;
		});
		// The selected item is a holder wrapping a CodeAnalytique; "PAYE" names exactly one code.
		assertEquals("PAYE", ((CodeAnalytique) ((DisplayCodeAnalytiqueHolder) criteres.getCodeAnalytique().getSelectedItem()).getData()).getCodeCodeAnalytique());
		// "XYZ" names no value, so nothing is selected.
		assertNull(criteres.getDestinationDepense().getSelectedItem());
		// The search runs with the typed values in place; its list of names is not checked.
		rechercher();
		Object clique = surEdt(() -> {
			AutoCompleteComboBox<?> destination = criteres.getDestinationDepense();
			destination.showPopup();
			// For a basic combo UI, accessible child 0 is the popup, whose JList holds the entries
			// shown.
			JList<?> liste = ((ComboPopup) destination.getUI().getAccessibleChild(destination, 0)).getList();
			Rectangle r = liste.getCellBounds(1, 1);
			// A press followed by a release with button 1 is what a real click sends to the list.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
				liste.dispatchEvent(new MouseEvent(liste, id, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
			}
			// The element at index 1 is returned so it can be compared by identity with the
			// combo's selection.
			return liste.getModel().getElementAt(1);
		});
		assertSame(clique, criteres.getDestinationDepense().getSelectedItem());
		surEdt(() -> {
			// Both combos are emptied so the other tests are not filtered by them.
			criteres.getCodeAnalytique().setSelectedItem(null);
			criteres.getDestinationDepense().setSelectedItem(null);
			return null;
		});
	}

	/** Types the text in the combo's editor and validates it with Enter. */
	private static void taper(AutoCompleteComboBox<?> combo, String texte) {
		JTextField editeur = (JTextField) combo.getEditor().getEditorComponent();
		editeur.setText(texte);
		// postActionEvent notifies the field's action listeners just as pressing Enter would.
		editeur.postActionEvent();
	}

	/** Types the filter, takes the first row and clicks Sélectionner in a picker. */
	static void choisir(JDialog liste, JTextField filtre, String texte, ZEOTable table) throws Exception {
		surEdt(() -> {
			filtre.setText(texte);
			// Row 0 is taken after filtering, so the text must leave the wanted row at the top.
			table.setRowSelectionInterval(0, 0);
			bouton(liste, "Sélectionner").doClick();
			return null;
		});
	}

	private static List<String> rechercher() throws Exception {
		return surEdt(() -> {
			// The click and the reading of the list happen in the same event-thread task, so the
			// names read are those of that search.
			bouton(criteres, "Rechercher").doClick();
			List<String> noms = new ArrayList<>();
			for (Agent agent : agents.getListeAgents()) {
				noms.add(agent.getNom());
			}
			return noms;
		});
	}
}
