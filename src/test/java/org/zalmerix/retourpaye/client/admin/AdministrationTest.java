/*
 * Signs in once as the administrator and drives the Administration screens on the sample data:
 * adding a KX element, the account pickers of a KX element, and saving the parameters of the
 * previous exercise. Each test opens its screen with Dialogues.menu and gets the window with
 * Dialogues.fenetre. Field changes run on the Swing thread through surEdt. Clicks that open a
 * modal dialog are started with Dialogues.lancer, and Dialogues.finir is called before the test
 * reads their effects. Stored values are read from the database with Dialogues.valeur.
 */
package org.zalmerix.retourpaye.client.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalmerix.gfc.api.ExerciceBudgetaire;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.KxElementsView;
import org.zalmerix.retourpaye.client.gui.ParametrageView;
import org.zalmerix.retourpaye.client.gui.SaisieKxElementsView;
import org.zalmerix.retourpaye.client.gui.select.CodeLibelleSelectView;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElementNature;

/** KX elements and yearly parameters, opened from the Administration menu by the administrator (sample data). */
class AdministrationTest {

	@BeforeAll
	static void demarrer() throws Exception {
		ProgrammeDeTest.demarrer("admin", "admin");
	}

	/** "Ajouter" failed before the dialog opened: the new element had no start month (FactoryKxElement). */
	@Test
	void ajouterUnElementKx() throws Exception {
		Dialogues.menu("Eléments KX");
		KxElementsView vue = Dialogues.fenetre(KxElementsView.class);
		// The count label starts at 11 elements and must reach 12 once the new one is saved.
		assertEquals("11 éléments", vue.getNbElements().getText());
		Dialogues.lancer(vue.getButtonAdd()::doClick);
		SaisieKxElementsView saisie = Dialogues.fenetre(SaisieKxElementsView.class);
		ProgrammeDeTest.surEdt(() -> {
			saisie.getTfCode().setText("601000");
			saisie.getTfLibelle().setText("PRIME D'ESSAI");
			// The loop starts at index 1, so the list's first entry is never chosen; the last item
			// whose nature code is P ends up selected.
			for (int i = 1; i < saisie.getNature().getItemCount(); i++) {
				if ("P".equals(((EOKxElementNature) saisie.getNature().getItemAt(i)).code())) {
					saisie.getNature().setSelectedIndex(i);
				}
			}
			// what the account picker gives back
			SaisieKxElementsCtrl.sharedInstance().setCurrentVentilation("421");
			// Valider is clicked in the same Swing call that filled the fields, so nothing runs
			// between the entry and the save.
			saisie.getButtonValider().doClick();
			return null;
		});
		// Waits for the launched Ajouter action to finish before reading the count.
		Dialogues.finir();
		assertEquals("12 éléments", vue.getNbElements().getText());
		Calendar maintenant = Calendar.getInstance();
		// The new element's start month must be the current year times 100 plus the one-based
		// month, built as in the idMois values of the data.
		assertEquals(maintenant.get(Calendar.YEAR) * 100 + maintenant.get(Calendar.MONTH) + 1,
				((Number) Dialogues.valeur("SELECT ID_MOIS_DEBUT FROM grh_paf.KX_ELEMENT WHERE CODE = '601000'")).intValue());
		// The account handed to the controller is stored in PCO_NUM_4.
		assertEquals("421", Dialogues.valeur("SELECT PCO_NUM_4 FROM grh_paf.KX_ELEMENT WHERE CODE = '601000'"));
		ProgrammeDeTest.surEdt(() -> {
			// The screen is disposed so the next test opens its own.
			vue.dispose();
			return null;
		});
	}

	/** The account picker opens with empty find fields: the class 4 one kept the "641" typed in the class 6 one (mended). */
	@Test
	void lesComptesDUneClasseNeGardentPasLeFiltreDeLAutre() throws Exception {
		Dialogues.menu("Eléments KX");
		KxElementsView vue = Dialogues.fenetre(KxElementsView.class);
		ProgrammeDeTest.surEdt(() -> {
			// The first element row is selected before the pickers are opened, as a user would do.
			vue.getMyEOTable().setRowSelectionInterval(0, 0);
			return null;
		});
		// The class 6 picker is modal, so its opening is launched.
		Dialogues.lancer(vue.getButtonGetClasse6()::doClick);
		CodeLibelleSelectView comptes = Dialogues.fenetre(CodeLibelleSelectView.class);
		ProgrammeDeTest.surEdt(() -> {
			// "641" is typed, then the picker is cancelled.
			comptes.getTfFindCode().setText("641");
			Dialogues.bouton(comptes, "Annuler").doClick();
			return null;
		});
		Dialogues.finir();
		// The class 4 picker is opened next; the checks read the same comptes view, so they expect
		// that view reused with its find field emptied.
		Dialogues.lancer(vue.getButtonGetClasse4()::doClick);
		Dialogues.fenetre(CodeLibelleSelectView.class);
		assertEquals("", comptes.getTfFindCode().getText());
		// Rows are listed, so no filter is left applied.
		assertTrue(comptes.getMyEOTable().getRowCount() > 0);
		ProgrammeDeTest.surEdt(() -> {
			Dialogues.bouton(comptes, "Annuler").doClick();
			vue.dispose();
			return null;
		});
	}

	/** Saving the parameters of another exercise; the supplier code of the exercise left was saved with them (slip mended). */
	@Test
	void sauverLesParametresDeLExercicePrecedent() throws Exception {
		// The exercise before the current year.
		int annee = Calendar.getInstance().get(Calendar.YEAR) - 1;
		Dialogues.menu("Paramétrage");
		ParametrageView vue = Dialogues.fenetre(ParametrageView.class);
		// The current exercise shows supplier code F0001.
		assertEquals("F0001", vue.getTfNumeroFournisseur().getText());
		// Choosing another exercise raises a dialog, so the choice is launched; the last item
		// matching the year stays selected.
		Dialogues.lancer(() -> {
			for (int i = 0; i < vue.getExercices().getItemCount(); i++) {
				if (((ExerciceBudgetaire) vue.getExercices().getItemAt(i)).getExercice() == annee) {
					vue.getExercices().setSelectedIndex(i);
				}
			}
		});
		// The dialog raised by the change is answered NON.
		Dialogues.repondre("NON");
		Dialogues.finir();
		// The previous exercise shows an empty supplier code.
		assertEquals("", vue.getTfNumeroFournisseur().getText());
		ProgrammeDeTest.surEdt(() -> {
			vue.getCheckBudgetAuto().setSelected(true);
			return null;
		});
		Dialogues.lancer(vue.getButtonValider()::doClick);
		// The confirmation message names the exercise that was saved.
		assertEquals("Les paramètres de l'exercice " + annee + " ont bien été sauvegardés.", Dialogues.repondre(null));
		Dialogues.finir();
		assertEquals("O", Dialogues.valeur("SELECT PARAM_VALUE FROM grh_paf.PAF_PARAMETRES WHERE EXE_ORDRE = ? AND PARAM_KEY = 'LBUD_AUTO'", annee));
		// null here means either no row or a null value, since valeur returns null when the query
		// gives no row.
		assertNull(Dialogues.valeur("SELECT PARAM_VALUE FROM grh_paf.PAF_PARAMETRES WHERE EXE_ORDRE = ? AND PARAM_KEY = 'FOURNISSEUR_PAYE_CODE'", annee));
	}
}
