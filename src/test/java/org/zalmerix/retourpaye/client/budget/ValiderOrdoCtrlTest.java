/*
 * Logs in as the ordonnateur with three budget steps of the current month awaiting validation, one
 * without code gestion and two for 0751 and 0752, and follows them in the validation panel. The
 * tests run in @Order and share the view found in demarrer and the rows in the database. They
 * cover the landing tab and row count, then a cancelled export, then an export of both steps and
 * their validation. choisirEtape sets the table selection each test works on.
 */
package org.zalmerix.retourpaye.client.budget;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.zalmerix.fwkcktlgrhjavaclient.client.login.LoginNib;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.ServeurDeTest;
import org.zalmerix.retourpaye.client.gui.budget.ValiderOrdoView;

/**
 * The ordonnateur (ordo, sample data) on the current month submitted to the ordonnateurs: code gestion 0751
 * (MARTIN) and 0752 (DURAND) to validate.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(120)
class ValiderOrdoCtrlTest {

	/**
	 * Current month as year × 100 + month; Calendar.MONTH starts at 0, hence the + 1.
	 */
	private static final int MOIS = Calendar.getInstance().get(Calendar.YEAR) * 100 + Calendar.getInstance().get(Calendar.MONTH) + 1;

	private static ValiderOrdoView vue;

	@BeforeAll
	static void demarrer() throws Exception {
		LoginNib login = ProgrammeDeTest.ouvrirLogin();
		// One statement reused for the three steps, all inserted before logging in so they exist
		// when the ordonnateur arrives.
		String etape = "INSERT INTO grh_paf.PAF_ETAPE_BUDGETAIRE (ID_ETAPE, ID_MOIS, CODE_GESTION, ETAT, MONTANT_MODIFIE) VALUES (?, ?, ?, 'A VALIDER', 'N')";
		// Step 901 has no code gestion; the first test expects two rows in the table, the two
		// steps that have one.
		ServeurDeTest.sql(ProgrammeDeTest.serveur(), etape, 901, MOIS, null);
		ServeurDeTest.sql(ProgrammeDeTest.serveur(), etape, 902, MOIS, "0751");
		ServeurDeTest.sql(ProgrammeDeTest.serveur(), etape, 903, MOIS, "0752");
		ProgrammeDeTest.valider(login, "ordo", "ordo");
		vue = ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(ValiderOrdoView.class));
	}

	@Test
	@Order(1)
	void lOrdonnateurArriveSurLaValidationDuMois() throws Exception {
		BudgetCtrl budget = ProgrammeDeTest.surEdt(BudgetCtrl::sharedInstance);
		assertTrue(budget.getView().isShowing());
		// The validation view must be the selected tab of the budget window right after login.
		assertSame(vue, budget.getView().getOnglets().getSelectedComponent());
		assertEquals(2, vue.getTableEtapeBudgetaire().getRowCount());
	}

	/**
	 * Runs before the export test, which stamps D_IMPRESSION on step 902 and would make this check
	 * fail.
	 */
	@Test
	@Order(2)
	void unExportAnnuleNeComptePasCommeExporte() throws Exception {
		choisirEtape("0751");
		Dialogues.lancer(vue.getBtnExporter()::doClick);
		// enregistrerSous gets null instead of a file; D_IMPRESSION of step 902 must then stay
		// unset.
		Dialogues.enregistrerSous(null);
		Dialogues.finir();
		assertNull(ServeurDeTest.valeur(ProgrammeDeTest.serveur(), "SELECT D_IMPRESSION FROM grh_paf.PAF_ETAPE_BUDGETAIRE WHERE ID_ETAPE = 902"));
	}

	/** Both UB steps selected: exported in one file, then both validated (the tables allowed one row only: mended). */
	@Test
	@Order(3)
	void exporterPuisValiderDeuxEtapes(@TempDir Path dossier) throws Exception {
		// Both codes are selected together, so one export and one validation cover the two steps.
		choisirEtape("0751", "0752");
		File csv = dossier.resolve("etat_depenses.csv").toFile();
		Dialogues.lancer(vue.getBtnExporter()::doClick);
		Dialogues.enregistrerSous(csv);
		Dialogues.finir();
		String texte = Files.readString(csv.toPath(), StandardCharsets.UTF_8);
		assertTrue(texte.startsWith("NOM;PRENOM;ID_INDIVIDU;CONEX;UB;CR;SOUS_CR;DESTINATION;ANALYTIQUE;OPERATION;"), texte);
		// Both steps are expected in the one file, MARTIN's 0751 line and a 0752 line.
		assertTrue(texte.contains("MARTIN;Sophie;11;01;0751;DRH;") && texte.contains(";0752;UFRSC;"), texte);
		// COUNT(D_IMPRESSION) counts only non-null dates, so 2 means the export stamped both
		// steps.
		assertEquals(2L, ((Number) ServeurDeTest.valeur(ProgrammeDeTest.serveur(),
				"SELECT COUNT(D_IMPRESSION) FROM grh_paf.PAF_ETAPE_BUDGETAIRE WHERE ID_ETAPE IN (902, 903)")).longValue());

		Dialogues.lancer(vue.getBtnValidOrdo()::doClick);
		// repondre returns the text of the confirmation it answered with Oui.
		assertTrue(Dialogues.repondre("Oui").contains("Confirmez-vous la validation de la paye"));
		Dialogues.finir();
		// LISTAGG ordered by ID_ETAPE joins the two states, one per step.
		assertEquals("VALIDE (ORDONNATEUR) VALIDE (ORDONNATEUR)", ServeurDeTest.valeur(ProgrammeDeTest.serveur(),
				"SELECT LISTAGG(ETAT, ' ') WITHIN GROUP (ORDER BY ID_ETAPE) FROM grh_paf.PAF_ETAPE_BUDGETAIRE WHERE ID_ETAPE IN (902, 903)"));
		// The steps stay selected and the history shows the validation.
		assertEquals("VALIDE (ORDONNATEUR)", vue.getLblEtatActuel().getText());
	}

	/** Selects the steps of these codes gestion in the steps table. */
	private static void choisirEtape(String... codesGestion) throws Exception {
		ProgrammeDeTest.surEdt(() -> {
			// Clears first so that a selection left by an earlier test does not add to this one; a
			// code absent from the table selects nothing.
			vue.getTableEtapeBudgetaire().clearSelection();
			for (int i = 0; i < vue.getTableEtapeBudgetaire().getRowCount(); i++) {
				if (java.util.Arrays.asList(codesGestion).contains(vue.getTableEtapeBudgetaire().getObjectForRow(i).getCodeGestion())) {
					vue.getTableEtapeBudgetaire().addRowSelectionInterval(i, i);
				}
			}
			return null;
		});
	}
}
