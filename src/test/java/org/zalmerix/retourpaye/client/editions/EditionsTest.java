/*
 * Drives the personalised editions window as the budget user, plus the personalised exports and
 * DPG export windows opened from the menu. Before opening the window, ouvrir links grade ADJA to
 * the TG grade B0A1 and gives BERNARD that grade, which the grade filter test relies on. Three
 * tests share the view found in ouvrir: filtering elements by grade, drawing every cell of the
 * agents tab, and changing exercise, with the periods restored afterwards. The two export tests
 * open their own windows, accept a file chooser on a temporary folder and check that a non-empty
 * file was written.
 */
package org.zalmerix.retourpaye.client.editions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.JTable;

import com.webobjects.foundation.NSDictionary;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.retourpaye.Dialogues;
import org.zalmerix.retourpaye.ProgrammeDeTest;
import org.zalmerix.retourpaye.client.gui.EditionAgentsView;
import org.zalmerix.retourpaye.client.gui.EditionElementsView;
import org.zalmerix.retourpaye.client.gui.EditionsPersoView;
import org.zalmerix.retourpaye.client.gui.EditionsView;
import org.zalmerix.retourpaye.client.gui.ExportsDpgView;
import org.zalmerix.retourpaye.client.gui.GradeSelectView;

/** Personalised editions and DPG exports, opened from the Editions menu (sample pay slips of the current month). */
class EditionsTest {

	/**
	 * Found once in ouvrir; changerDExercice puts its exercise and periods back for the other
	 * tests.
	 */
	private static EditionsPersoView vue;

	@BeforeAll
	static void ouvrir() throws Exception {
		ProgrammeDeTest.demarrer("gestion", "gestion");
		// The doubled quote in 'GRADE D''ESSAI' is SQL escaping of a single quote.
		Dialogues.maj("INSERT INTO grhum.LIEN_GRADE_MEN_TG (ID_LIEN, C_GRADE, C_GRADE_TG, LIBELLE, D_OUVERTURE) VALUES (5, 'ADJA', 'B0A1', 'GRADE D''ESSAI', DATE '2000-01-01')");
		Dialogues.maj("UPDATE grh_paf.KX_05 SET C_GRADE = 'B0A1' WHERE NOM_USUEL = 'BERNARD'");
		Dialogues.menu("Editions personnalisées");
		vue = Dialogues.fenetre(EditionsPersoView.class);
	}

	/** The grade filter went to SQL unquoted: an alphanumeric grade code failed (slip mended). */
	@Test
	void elementsDesBulletinsDUnGrade() throws Exception {
		EditionElementsView elements = ProgrammeDeTest.chercher(vue, EditionElementsView.class);
		Dialogues.lancer(elements.getButtonGetGrade()::doClick);
		GradeSelectView grades = Dialogues.fenetre(GradeSelectView.class);
		ProgrammeDeTest.surEdt(() -> {
			// B0A1 is typed as the TG code filter and the first row of the grade list is chosen.
			grades.getTfFindCodeTg().setText("B0A1");
			grades.getMyEOTable().setRowSelectionInterval(0, 0);
			Dialogues.bouton(grades, "Sélectionner").doClick();
			return null;
		});
		Dialogues.finir();
		ProgrammeDeTest.surEdt(() -> {
			elements.getButtonPreparer().doClick();
			return null;
		});
		JTable table = elements.getMyEOTable();
		// Five element rows are expected, each with C_GRADE B0A1 in the dictionary displayed for
		// that row.
		assertEquals(5, table.getRowCount());
		for (int i = 0; i < table.getRowCount(); i++) {
			assertEquals("B0A1", ((NSDictionary) elements.getMyEOTable().getDataModel().getMyDg().displayedObjects().objectAtIndex(i)).objectForKey("C_GRADE"));
		}
	}

	/** The rows of the Agents tab could not be drawn: the renderer read a column the SQL does not select (slip mended). */
	@Test
	void coutsDesAgentsDuMois() throws Exception {
		EditionAgentsView agents = ProgrammeDeTest.chercher(vue, EditionAgentsView.class);
		ProgrammeDeTest.surEdt(() -> {
			vue.getOnglets().setSelectedIndex(1);
			agents.getButtonPreparer().doClick();
			JTable table = agents.getMyEOTable();
			table.clearSelection();
			// prepareRenderer is called for every cell so that a renderer failing on a row fails
			// here, in the test, instead of only when the table is painted.
			for (int i = 0; i < table.getRowCount(); i++) {
				for (int j = 0; j < table.getColumnCount(); j++) {
					table.prepareRenderer(table.getCellRenderer(i, j), i, j);
				}
			}
			return null;
		});
		assertEquals(3, agents.getMyEOTable().getRowCount());
		// Non-digits are stripped from the count field, so a text such as "3 lignes" compares as
		// "3".
		assertEquals("3", agents.getTfCountRows().getText().replaceAll("\\D", ""));
	}

	/** Another exercise reloads both month popups with its months; emptying the start popup ended the program (slip mended). */
	@Test
	void changerDExercice() throws Exception {
		Object debut = vue.getPeriodeDebut().getSelectedItem();
		Object fin = vue.getPeriodeFin().getSelectedItem();
		// The selected exercise is read as an Integer; exercice - 1 is boxed back to Integer so
		// that setSelectedItem can match an item by equals.
		Integer exercice = (Integer) vue.getListeExercices().getSelectedItem();
		try {
			ProgrammeDeTest.surEdt(() -> {
				vue.getListeExercices().setSelectedItem(exercice - 1);
				return null;
			});
			// Both popups reload twelve months, and the first end month belongs to the previous
			// year.
			assertEquals(12, vue.getPeriodeDebut().getItemCount());
			assertEquals(12, vue.getPeriodeFin().getItemCount());
			assertEquals(exercice - 1, ((EOMois) vue.getPeriodeFin().getItemAt(0)).annee());
			// The window must still be showing after the change.
			assertTrue(vue.isShowing());
		} finally {
			// Restores the exercise first, since changing it reloads both month popups, then the
			// start and end months saved before.
			ProgrammeDeTest.surEdt(() -> {
				vue.getListeExercices().setSelectedItem(exercice);
				vue.getPeriodeDebut().setSelectedItem(debut);
				vue.getPeriodeFin().setSelectedItem(fin);
				return null;
			});
		}
	}

	/** The export window (EditionsView, joined to the export documents and ExportsCtrl): the query typed, in the document's template. */
	@Test
	void exporterUneRequeteDansLeModeleDUnDocument(@TempDir Path dossier) throws Exception {
		Dialogues.menu("Exports personnalisés");
		EditionsView exports = Dialogues.fenetre(EditionsView.class);
		ProgrammeDeTest.surEdt(() -> {
			// Document row index 2 is selected and a query is typed in the SQL console before
			// exporting.
			exports.getMyEOTable().setRowSelectionInterval(2, 2);
			exports.getConsoleSql().setText("SELECT ID_CAP, MONTANT FROM grh_paf.PAF_CHARGES_A_PAYER");
			return null;
		});
		assertEquals(3, exports.getMyEOTable().getRowCount());
		Dialogues.lancer(exports.getBtnExporter()::doClick);
		JFileChooser choix = ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(JFileChooser.class));
		// The chooser proposes a name starting EXPORT_ELEMENTS_, which is then replaced by
		// export.xlsx in the temporary folder.
		assertTrue(choix.getSelectedFile().getName().startsWith("EXPORT_ELEMENTS_"), choix.getSelectedFile().getName());
		File fichier = dossier.resolve("export.xlsx").toFile();
		ProgrammeDeTest.surEdt(() -> {
			choix.setSelectedFile(fichier);
			choix.approveSelection();
			return null;
		});
		Dialogues.finir();
		assertTrue(fichier.length() > 0);
	}

	@Test
	void telechargerUnDpg(@TempDir Path dossier) throws Exception {
		Dialogues.menu("Exports DPG");
		ExportsDpgView dpg = Dialogues.fenetre(ExportsDpgView.class);
		ProgrammeDeTest.surEdt(() -> {
			for (int i = 0; i < dpg.getDpgsJTable().getRowCount(); i++) {
				// Selects the DPG whose file name starts DPG_REALISE_06; with several matches the
				// last one stays selected.
				if (dpg.getDpgsJTable().getObjectForRow(i).getNomFichier().startsWith("DPG_REALISE_06")) {
					dpg.getDpgsJTable().setRowSelectionInterval(i, i);
				}
			}
			return null;
		});
		// Telecharger must be visible once a DPG is selected.
		assertTrue(dpg.getBtnTelecharger().isVisible());
		Dialogues.lancer(dpg.getBtnTelecharger()::doClick);
		JFileChooser choix = ProgrammeDeTest.attendre(() -> ProgrammeDeTest.chercher(JFileChooser.class));
		File fichier = dossier.resolve("dpg.csv").toFile();
		ProgrammeDeTest.surEdt(() -> {
			choix.setSelectedFile(fichier);
			choix.approveSelection();
			return null;
		});
		Dialogues.finir();
		// A non-empty file shows the download was written to the chosen path.
		assertTrue(fichier.length() > 0);
	}
}
