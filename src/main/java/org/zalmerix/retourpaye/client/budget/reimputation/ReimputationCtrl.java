/*
 * Swing dialog controller for budget reimputations, shown as two tabs (BS and Element), each
 * backed by its own sub-controller that receives this controller. Choosing a fiscal year in the
 * popup or switching tabs refreshes only the visible tab's controller. The print action fetches
 * export rows for the selected year and tab, builds CSV text, asks where to save it, writes the
 * file and tries to open it. A single instance is created on first request and reused. Closing the
 * dialog disposes it and asks the agents controller to refresh and restore its previous selection.
 */
package org.zalmerix.retourpaye.client.budget.reimputation;

import com.google.common.collect.Lists;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.collections4.CollectionUtils;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.fwkcktlgrhjavaclient.client.tools.ExportCsvHelper;
import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.UtilitairesFichier;
import org.zalmerix.grh.retourpaye.ReimputationCritere;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.agents.AgentsCtrl;
import org.zalmerix.retourpaye.client.gui.ReimputationView;
import org.zalmerix.retourpaye.client.rest.budget.ReimputationHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.reimputation.ReimputationImpression;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReimputationCtrl extends ModelePageCommon {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(ReimputationCtrl.class);

	/**
	 * Created by the first call to sharedInstance and returned by every later call, so the dialog
	 * and its tabs are built only once.
	 */
	private static ReimputationCtrl sharedInstance;

	private ReimputationView myView;

	private PopupExerciceListener listenerExercice = new PopupExerciceListener();
	private ReimputationBsCtrl ctrlBs;
	private ReimputationElementCtrl ctrlElement;
	
	/**
	 * Shared by the tab change events and the direct call at the end of the constructor, so both
	 * use the same refresh path.
	 */
	OngletChangeListener listenerOnglets = new OngletChangeListener();

	public ReimputationCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());

		// Both sub-controllers get a reference to this controller before the view exists.
		ctrlBs = new ReimputationBsCtrl(this);
		ctrlElement = new ReimputationElementCtrl(this);

		myView = new ReimputationView();

		myView.getBtnFermer().addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				close();
			}
		});

		myView.getBtnPrint().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				print();
			}
		});

		// Exercice
		CocktailUtilities.initPopupAvecListe(myView.getListeExercices(),
				getApp().getListeExercices(), false);
		// Preselects the application's current year before the year listener is attached at the
		// end of the constructor, so this selection does not start a second refresh.
		myView.getListeExercices().setSelectedItem(getApp().getExerciceCourant());

		// Onglets
		myView.getOnglets().addTab("Réimputation BS ", null, ctrlBs.getView());
		myView.getOnglets().addTab("Réimputation Elément", null,
				ctrlElement.getView());
		myView.getOnglets().addChangeListener(listenerOnglets);
		// Called directly with a null event to load the first tab's data when the dialog is built,
		// since adding the tabs raises no change event to this listener, which is registered
		// afterwards.
		listenerOnglets.stateChanged(null);


		myView.getListeExercices().addActionListener(listenerExercice);

		// Listener de la fenetre
		myView.addWindowListener(new LocalWindowListener());
	}
	
	public Integer getCurrentExercice() {
		return (Integer) myView.getListeExercices().getSelectedItem();
	}

	public JDialog getView() {
		return myView;
	}
	
	/**
	 * Criteria carry only the selected year, read from the popup when this is called.
	 */
	public ReimputationCritere initCritere() {
		ReimputationCritere critere = new ReimputationCritere();
		critere.setAnnee(getCurrentExercice());
		return critere;
	}

	private class OngletChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			CRICursor.setWaitCursor(myView);
			// Only the selected tab is refreshed. The other tab is refreshed when the user
			// switches to it.
			switch (myView.getOnglets().getSelectedIndex()) {
			case 0:
				ctrlBs.actualiser();
				break;
			case 1:
				ctrlElement.actualiser();
				break;
			default:
				break;
			}
			CRICursor.setDefaultCursor(myView);
		}

	};

	public static ReimputationCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new ReimputationCtrl();
		}
		return sharedInstance;
	}

	public void open() {
		myView.setVisible(true);
	}

	/**
	 * Closing the window and pressing the close button both end here, so the agents list is
	 * refreshed either way.
	 */
	private void close() {
		myView.dispose();
		AgentsCtrl.sharedInstance().actualiserEtRevenirSurPrecedenteSelection();
	}

	private void print() {
		CRICursor.setWaitCursor(myView);
		getWaitingFrame().open();
		getWaitingFrame().setMessages("Préparation de l'édition", " Récupération des données... ");
		
		Integer exercice = getCurrentExercice();
		List<ReimputationImpression> reimputationsImpression = Lists.newArrayList();
		// Stays empty if the selected index matches neither tab, which leaves the list empty and
		// leads to the warning branch.
		String nomImpression = "";
		
		switch (myView.getOnglets().getSelectedIndex()) {
		case 0:
			reimputationsImpression = ReimputationHelper.getInstance().rechercherReimputationsBSParAnneePourExport(exercice.longValue());
			nomImpression = "reimputations_bs";
			break;
		case 1:
			reimputationsImpression = ReimputationHelper.getInstance().rechercherReimputationsElementsParAnneePourExport(exercice.longValue());
			nomImpression = "reimputations_elements";
			break;
		default:
			break;
		}

		// A null or empty result closes the waiting frame before the warning, so the message is
		// not hidden behind it.
		if (CollectionUtils.isEmpty(reimputationsImpression)) {
			getWaitingFrame().close();
			JOptionPane.showMessageDialog(myView, "Aucune donnée d'export n'a été trouvée pour l'exercice " + exercice, "Avertissement", JOptionPane.WARNING_MESSAGE);
		} else {
			getWaitingFrame().setMessages("Préparation de l'édition", " Mise en forme des données... ");
			String texte = textePourExport(reimputationsImpression);
			getWaitingFrame().close();

			final JFileChooser saveDialog = new JFileChooser();
			saveDialog.setDialogTitle("Enregistrer sous");
			saveDialog.setDialogType(JFileChooser.SAVE_DIALOG);
			// For example, year 2023 on the BS tab gives
			// "grh_retour_paye_reimputations_bs_2023.csv" as the suggested name.
			final StringBuilder fileName = new StringBuilder("grh_retour_paye_").append(nomImpression).append("_").append(exercice);

			fileName.append(".csv");

			saveDialog.setSelectedFile(new File(fileName.toString()));

			if (saveDialog.showSaveDialog(myView) == JFileChooser.APPROVE_OPTION) {
				File file = saveDialog.getSelectedFile();
				// Création du fichier
				String path = UtilitairesFichier.enregistrerFichier(texte, file.getParent(),
						UtilitairesFichier.getFileNameSansExtension(file), "csv", false);

				try {
					// A failure to open the saved file is only logged. The file stays written.
					UtilitairesFichier.openFile(path);
				} catch (Exception e) {
					LOGGER.error(e.getMessage(), e);
				}
			}
		}
		
		// Reached on every path, so the wait cursor is reset whether or not data was found or
		// saved.
		CRICursor.setDefaultCursor(myView);
	}
	
	/**
	 * Builds the header, then one row per item, with the same tab test in both places so the
	 * columns line up: 14 columns on the BS tab, 16 on the Element tab.
	 */
	private String textePourExport(List<ReimputationImpression> reimputationsImpression) {
		ExportCsvHelper<ReimputationImpression> exp = new ExportCsvHelper<ReimputationImpression>();
		exp.addValues("ANNEE", "MOIS", "NOM", "PRENOM");
		if (myView.getOnglets().getSelectedIndex() == 1) {
			exp.addValues("CODE_ELEMENT", "LIBELLE_ELEMENT");
		}
		exp.addValues("UB", "CR", "SOUS_CR", "OPERATION", "DESTINATION", "ANALYTIQUE", "QUOTITE", "AE_DEBIT", "CP_DEBIT", "ETAT");

		exp.newLine();

		for (ReimputationImpression reimputationImpression : reimputationsImpression) {
			// Null quotas and amounts stay null rather than formatted. The quota uses the decimal
			// format, while the AE and CP amounts use the decimal format without separators.
			String quotite = reimputationImpression.getQuotite() != null ? CocktailFormats.FORMAT_DECIMAL.format(reimputationImpression.getQuotite()) : null;
			String ae = reimputationImpression.getAeDebit() != null ? CocktailFormats.FORMAT_DECIMAL_NO_SEPARATOR.format(reimputationImpression.getAeDebit()) : null;
			String cp = reimputationImpression.getCpDebit() != null ? CocktailFormats.FORMAT_DECIMAL_NO_SEPARATOR.format(reimputationImpression.getCpDebit()) : null;

			exp.addValues(reimputationImpression.getAnnee().toString(), reimputationImpression.getMoisLibelle(), reimputationImpression.getNom(), reimputationImpression.getPrenom());
			if (myView.getOnglets().getSelectedIndex() == 1) {
				exp.addValues(reimputationImpression.getElementCode(), reimputationImpression.getElementLibelle());
			}
			exp.addValues(reimputationImpression.getUb(), reimputationImpression.getCr(), reimputationImpression.getSousCr(),
					reimputationImpression.getNumeroOperation(), reimputationImpression.getDestinationLibelle(),
					reimputationImpression.getCodeAnalytique(), quotite, ae, cp, reimputationImpression.getEtat()
			);
			exp.newLine();
		}

		return exp.toString();
	}

	/**
	 * Uses the same per-tab refresh as the tab listener, so changing the year reloads only the
	 * visible tab.
	 */
	private class PopupExerciceListener implements ActionListener {
		public PopupExerciceListener() {
			super();
		}
		public void actionPerformed(java.awt.event.ActionEvent anAction) {
			CRICursor.setWaitCursor(myView);
			switch (myView.getOnglets().getSelectedIndex()) {
			case 0:
				ctrlBs.actualiser();
				break;
			case 1:
				ctrlElement.actualiser();
				break;
			default:
				break;
			}
			CRICursor.setDefaultCursor(myView);
		}
	}

	/**
	 * Listeners pour la fenetre.
	 * 
	 */
	private class LocalWindowListener implements WindowListener {

		public LocalWindowListener() {
			super();
		}

		public void windowActivated(WindowEvent e) {
		}

		public void windowClosed(WindowEvent e) {
		}

		public void windowOpened(WindowEvent e) {
		}

		public void windowIconified(WindowEvent e) {
		}

		public void windowDeiconified(WindowEvent e) {
		}

		/**
		 * Sends the window close control through close(), like the close button.
		 */
		public void windowClosing(WindowEvent e) {
			close();
		}

		public void windowDeactivated(WindowEvent e) {
		}

	}

	@Override
	protected void traitementsChangementDate() {
		
	}

	/**
	 * Disables the print button whenever it is called.
	 */
	@Override
	protected void updateInterface() {
		myView.getBtnPrint().setEnabled(false);
	}
}
