package org.zalmerix.retourpaye.client.budget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.zalmerix.grh.retourpaye.Depense;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.ServeurDeTest;
import org.zalmerix.retourpaye.client.MainMenu;
import org.zalmerix.retourpaye.client.gui.budget.BordereauView;
import org.zalmerix.retourpaye.client.gui.budget.DepensesView;
import org.zalmerix.retourpaye.client.gui.budget.EcrituresView;
import org.zalmerix.retourpaye.client.gui.budget.LiquiderPayeView;

/**
 * The budget window opened from the menu by a user holding every budget function (admin, sample data): the current
 * month walked through the tabs, from the bordereaux to the validation of the pay. The tests run in order, each on
 * what the previous one left.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(120)
class BudgetCtrlTest {

	private static final int MOIS = Calendar.getInstance().get(Calendar.YEAR) * 100 + Calendar.getInstance().get(Calendar.MONTH) + 1;

	private static BudgetCtrl budget;

	@BeforeAll
	static void ouvrirLaFenetreBudget() throws Exception {
		ProgrammeDeTest.demarrer("admin", "admin");
		MainMenu menu = ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(MainMenu.class));
		ProgrammeDeTest.surEdt(() -> {
			JMenu menuBudget = (JMenu) menu.getComponent(1);
			((JMenuItem) menuBudget.getMenuComponent(0)).doClick();
			return null;
		});
		budget = ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(BordereauView.class) != null ? BudgetCtrl.sharedInstance() : null);
	}

	@Test
	@Order(1)
	void preparerLesBordereaux() throws Exception {
		BordereauView vue = onglet(BordereauView.class);
		cliquer(vue.getButtonPreparer());
		// MARTIN on one budget line, DURAND on two; BERNARD is not taken into account (TEM_COMPTA N).
		assertEquals(3, vue.getBordereauJTable().getRowCount());
		assertEquals("3 Lignes", vue.getTfCountRows().getText());
	}

	@Test
	@Order(2)
	void preparerPuisControlerLesDepenses() throws Exception {
		DepensesView vue = onglet(DepensesView.class);
		cliquer(vue.getBtnPreparer());
		cliquer(vue.getBtnControler());
		// Controlled UB by UB, then the credits are committed: every dépense of the month is valid.
		assertFalse(vue.getDepenseJTable().getBeanTableModel().getData().isEmpty());
		for (Depense depense : vue.getDepenseJTable().getBeanTableModel().getData()) {
			assertEquals("VALIDE", depense.getEtat());
		}
	}

	@Test
	@Order(3)
	void exporterLesDepenses(@org.junit.jupiter.api.io.TempDir Path dossier) throws Exception {
		DepensesView vue = onglet(DepensesView.class);
		File fichier = dossier.resolve("depenses.xlsx").toFile();
		Dialogues.lancer(vue.getBtnExporter()::doClick);
		Dialogues.enregistrerSous(fichier);
		Dialogues.finir();
		try (XSSFWorkbook classeur = new XSSFWorkbook(fichier)) {
			// The header, then one row per dépense of the screen.
			assertEquals(vue.getDepenseJTable().getRowCount() + 1, classeur.getSheetAt(0).getPhysicalNumberOfRows());
		}
	}

	@Test
	@Order(4)
	void preparerLesEcritures() throws Exception {
		EcrituresView vue = onglet(EcrituresView.class);
		Dialogues.lancer(vue.getButtonPreparer()::doClick);
		assertEquals("La préparation des écritures du mois est terminée.", Dialogues.repondre(null));
		Dialogues.finir();
		assertTrue(vue.getDebitJTable().getRowCount() > 0);
		assertEquals(vue.getTfTotalDebit().getText(), vue.getTfTotalCredit().getText());
	}

	@Test
	@Order(5)
	void soumettreLaLiquidation() throws Exception {
		LiquiderPayeView vue = onglet(LiquiderPayeView.class);
		cliquer(vue.getButtonSoumettre());
		assertEquals("A VALIDER", etatGlobal());
		assertTrue(vue.getLabelInformation().getText().endsWith("est à valider par les ordonnateurs."), vue.getLabelInformation().getText());
	}

	@Test
	@Order(6)
	void validerLaPayeValideeParLesOrdonnateurs() throws Exception {
		// What the ordonnateurs' validation leaves (see ValiderOrdoCtrlTest): every step of the month validated.
		ServeurDeTest.sql(ProgrammeDeTest.serveur(), "UPDATE grh_paf.PAF_ETAPE_BUDGETAIRE SET ETAT = 'VALIDE (ORDONNATEUR)' WHERE ID_MOIS = ?", MOIS);
		onglet(BordereauView.class);
		LiquiderPayeView vue = onglet(LiquiderPayeView.class);
		Dialogues.lancer(vue.getBtnValidOrdo()::doClick);
		assertTrue(Dialogues.repondre("Oui").contains("Confirmez-vous la validation de la paye"));
		Dialogues.finir();
		assertEquals("VALIDE", etatGlobal());
		assertTrue(vue.getLabelInformation().getText().endsWith("est valide."), vue.getLabelInformation().getText());
	}

	/** Chooses the tab showing this view (which refreshes it) and returns the view. */
	private static <T extends Component> T onglet(Class<T> classe) throws Exception {
		return ProgrammeDeTest.surEdt(() -> {
			T vue = ProgrammeDeTest.chercher(budget.getView().getOnglets(), classe);
			budget.getView().getOnglets().setSelectedComponent(vue);
			return vue;
		});
	}

	private static void cliquer(JButton bouton) throws Exception {
		ProgrammeDeTest.surEdt(() -> {
			assertTrue(bouton.isShowing() && bouton.isEnabled(), bouton.getText());
			bouton.doClick();
			return null;
		});
	}

	private static String etatGlobal() {
		return (String) ServeurDeTest.valeur(ProgrammeDeTest.serveur(),
				"SELECT ETAT FROM grh_paf.PAF_ETAPE_BUDGETAIRE WHERE ID_MOIS = ? AND CODE_GESTION IS NULL", MOIS);
	}
}
