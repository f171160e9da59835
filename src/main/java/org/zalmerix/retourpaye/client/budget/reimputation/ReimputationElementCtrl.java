/*
 * Drives a Swing panel listing reimputations of pay elements, filtered by month, name and state,
 * with buttons to add, delete, attach budget lines and generate the reimputation. Button, table
 * and filter-field listeners call private methods here, which use singleton REST helpers and then
 * usually call actualiser. actualiser reloads the list from the parent controller's criteria,
 * selects the first row and recomputes button states. Selecting a reimputation fills two budget
 * tables: the original imputation of the element (or the agent's budgets without element) and the
 * new imputation recorded against the reimputation. Most actions read the selected row of the
 * reimputation table through getReimputation.
 */
package org.zalmerix.retourpaye.client.budget.reimputation;

import com.webobjects.eoapplication.EODialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.collections4.CollectionUtils;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GRHClientApplicationException;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.MoisHelper;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.Reimputation;
import org.zalmerix.grh.retourpaye.ReimputationCritere;
import org.zalmerix.retourpaye.client.admin.SaisieReimpElementCtrl;
import org.zalmerix.retourpaye.client.budget.SaisieBudgetSimpleController;
import org.zalmerix.retourpaye.client.gui.ReimputationElementView;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.rest.budget.BudgetHelper;
import org.zalmerix.retourpaye.client.rest.budget.EtapeBudgetaireHelper;
import org.zalmerix.retourpaye.client.rest.budget.PayeHelper;
import org.zalmerix.retourpaye.client.rest.budget.ReimputationHelper;
import org.zalmerix.retourpaye.client.select.BulletinSelectCtrl;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.rest.trainpaye.TrainPayeConsultation;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("serial")
public class ReimputationElementCtrl extends ModelePageCommon {

	private static final Logger LOGGER = LoggerFactory.getLogger(ReimputationElementCtrl.class);

	private ReimputationElementView myView;
	/**
	 * Kept as a field so allerVersSaisieBudget can call its onSelectionChanged directly to refresh
	 * both budget tables after budget entry.
	 */
	ListenerReimputation listenerReimputation = new ListenerReimputation();
	ListenerBudget listenerReimputationBudget = new ListenerBudget();
	/**
	 * Parent controller supplying the manager, the base search criteria and the current exercice.
	 */
	private ReimputationCtrl ctrlParent;

	/**
	 * Builds the view and wires every listener; pressing Enter in any of the three filter fields
	 * reruns the search. Nothing is loaded here: the list stays empty until actualiser runs.
	 */
	public ReimputationElementCtrl(ReimputationCtrl ctrlParent) {
		super(ctrlParent.getManager());
		this.ctrlParent = ctrlParent;
		myView = new ReimputationElementView();
		myView.getBtnAjouter().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ajouterReimputation();
			}
		});
		myView.getBtnSupprimer().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				supprimerReimputation();
			}
		});
		myView.getBtnBudget().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				allerVersSaisieBudget();
			}
		});
		myView.getBtnRechercher().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				actualiser();
			}
		});
		myView.getBtnReimputer().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				reimputer();
			}
		});

		myView.getReimputationsJTable().addListener(listenerReimputation);
		myView.getBudgetReimpJTable().addListener(listenerReimputationBudget);
		myView.getTfFiltreMois().addActionListener(new FiltreActionListener());
		myView.getTfFiltreNom().addActionListener(new FiltreActionListener());
		myView.getTfFiltreEtat().addActionListener(new FiltreActionListener());

	}

	/**
	 * Null when no row is selected, which the permission and button-state checks test for.
	 */
	private Reimputation getReimputation() {
		return ((Reimputation) myView.getReimputationsJTable().getSelectedObject());
	}

	public JPanel getView() {
		return myView;
	}

	/**
	 * Shows an error dialog for the first rule that fails. An empty selection always fails. The
	 * already-processed check and the both-budgets check run only when exactly one row is
	 * selected; with two or more rows no further check is made here.
	 */
	private boolean peutLancerReimputation() {
		boolean erreur = false;
		if (CollectionUtils.isEmpty(myView.getReimputationsJTable().getSelectedObjects())) {
			JOptionPane.showMessageDialog(myView, "Veuillez sélectionner au moins une réimputation.", "Erreur", JOptionPane.ERROR_MESSAGE);
			erreur = true;
		} else if (myView.getReimputationsJTable().getSelectedObjects().size() == 1) {
			if (getReimputation().isTraitee()) {
				JOptionPane.showMessageDialog(myView, "Cette réimputation est déjà traitée !", "Erreur", JOptionPane.ERROR_MESSAGE);
				erreur = true;
			} else if(!isToutesReimputationsAvecBudget()) {
				JOptionPane.showMessageDialog(myView, "Les imputations budgétaires d'origine ET de destination doivent être présentes !", "Erreur", JOptionPane.ERROR_MESSAGE);
				erreur = true;
			}
		} 
		return !erreur;
	}

	/**
	 * True only if every selected reimputation has at least one original budget and at least one
	 * new budget. Returns false on an empty selection or at the first row missing either list.
	 * Each row costs up to three REST searches.
	 */
	private boolean isToutesReimputationsAvecBudget() {
		final List<Reimputation> selectedObjects = myView.getReimputationsJTable().getSelectedObjects();
		if (CollectionUtils.isEmpty(selectedObjects)) {
			return false;
		}
		for (Reimputation reimputation : selectedObjects) {
			if (CollectionUtils.isEmpty(getAncienBudgetPourReimputation(reimputation))) {
				return false;
			}
			if (CollectionUtils.isEmpty(getNouveauBudgetPourReimputation(reimputation))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Validates, asks for confirmation, then sends all selected reimputations with the user's
	 * persId in one PayeHelper call and reloads the list on success. The message wording depends
	 * on selection size: three rows give the plural form.
	 */
	private void reimputer() {

		if (!peutLancerReimputation()) {
			return;
		}

		final List<Reimputation> selectedObjects = myView.getReimputationsJTable().getSelectedObjects();
		String msgConfirmation = "Souhaitez-vous générer "
				+ (selectedObjects.size() > 1 ? "les réimputations sélectionnées ?" : "la réimputation sélectionnée ?");

		if (!EODialogs.runConfirmOperationDialog("Attention", msgConfirmation, "OUI", "NON")) {
			return;
		}

		CRICursor.setWaitCursor(myView);
		// On success the information dialog appears before the reload; a
		// GRHClientApplicationException is caught without a dialog here, while any other exception
		// shows an error dialog.
		try {
			PayeHelper.getInstance().reimputer(selectedObjects, getUtilisateur().getPersId());
			EODialogs.runInformationDialog("OK", "La réimputation a bien été effectuée !");
			actualiser();
		}  catch (GRHClientApplicationException e) {
		}catch (Exception e) {
			EODialogs.runErrorDialog("ERREUR", "Erreur de réimputation !\n" + CocktailUtilities.getErrorDialog(e));
		}
		CRICursor.setDefaultCursor(myView);

	}

	private class ListenerReimputation implements BeanJTable.BeanTableListener {

		/**
		 * A double click edits the quotité of a valid reimputation (SaisieReimpElementCtrl).
		 */
		public void onDbClick() {
			if (peutModifier() && SaisieReimpElementCtrl.sharedInstance().modifier(getReimputation())) {
				actualiser();
			}
		}

		/**
		 * Refills both budget tables from the selected reimputation, or clears both when nothing
		 * is selected, so they never keep a previous row's data.
		 */
		public void onSelectionChanged() {

			if (getReimputation() != null) {
				// Original imputation: the element's budgets, falling back to the agent's budgets
				// without element.
				final List<Budget> budgetsPourElement = getAncienBudgetPourReimputation(getReimputation());
				myView.updateBudgetJTable(budgetsPourElement);
				myView.updateBudgetReimpJTable(BudgetHelper.getInstance().rechercherPourReimputation(getReimputation().getId()));
			} else {
				myView.updateBudgetJTable(new ArrayList<>());
				myView.updateBudgetReimpJTable(new ArrayList<>());
			}
			updateInterface();
		}

	}

	/**
	 * Queries budgets attached to the reimputation's agent element; only when that result is empty
	 * does it query the agent's budgets not linked to any element, with the flag false. An element
	 * with no budget line of its own therefore yields the agent-level lines.
	 */
	private List<Budget> getAncienBudgetPourReimputation(Reimputation reimputation) {
		final List<Budget> budgetsPourElement = BudgetHelper.getInstance().rechercherPourAgentElement(reimputation.getAgentElement().getId());
		if (CollectionUtils.isEmpty(budgetsPourElement)) {
			return BudgetHelper.getInstance().rechercherSansElementPourAgent(reimputation.getAgent().getId(), false);
		}
		return budgetsPourElement;
	}

	/**
	 * Destination imputation: budgets recorded against the reimputation id itself.
	 */
	private List<Budget> getNouveauBudgetPourReimputation(Reimputation reimputation) {
		return BudgetHelper.getInstance().rechercherPourReimputation(reimputation.getId());
	}

	/**
	 * Listener for the destination budget table; a double click opens budget entry only for a
	 * valid selected reimputation.
	 */
	private class ListenerBudget implements BeanJTable.BeanTableListener {

		public void onDbClick() {
			if (peutModifier()) {
				allerVersSaisieBudget();
			}
		}
		public void onSelectionChanged() {
			updateInterface();
		}

	}


	/**
	 * Editing needs a selected reimputation whose isValide is true; both double-click handlers use
	 * this.
	 */
	private boolean peutModifier() {
		return getReimputation() != null && getReimputation().isValide();
	}

	/**
	 * Reloads rows with the current filters, selects the first object and recomputes button
	 * states. Called after successful actions and on Enter in a filter field.
	 */
	public void actualiser() {
		myView.updateReimputationsJTable(loadReimputation());
		myView.getReimputationsJTable().forceNewSelectionFirstObject();
		updateInterface();
	}

	/**
	 * Starts from the parent's criteria, overlays the three filter texts and sets the elements
	 * flag to true before searching.
	 */
	private List<Reimputation> loadReimputation() {
		final ReimputationCritere critere = ctrlParent.initCritere();
		critere.setNom(CocktailUtils.getTextFromField(myView.getTfFiltreNom()));
		critere.setEtat(CocktailUtils.getTextFromField(myView.getTfFiltreEtat()));
		critere.setMois(CocktailUtils.getTextFromField(myView.getTfFiltreMois()));
		critere.setAvecElements(true);
		return ReimputationHelper.getInstance().rechercherSelonCritere(critere);
	}

	/**
	 * Opens budget entry for the selected reimputation's agent and the parent's current exercice,
	 * then reruns the selection handler so the budget tables show what was entered. Needs a
	 * selected reimputation; the button is enabled only for a valid one.
	 */
	private void allerVersSaisieBudget() {
		new SaisieBudgetSimpleController(getManager(), getReimputation().getAgent(), null, getReimputation(), ctrlParent.getCurrentExercice());
		listenerReimputation.onSelectionChanged();
	}

	/**
	 * Checks that pay for the month is closed. If pay accounting is launched for the month's year,
	 * the month's pay train must exist and have state TERMINEE, compared ignoring case. Otherwise
	 * the global budget step must have a write request whose state is visé. Each failure shows an
	 * error dialog and returns false.
	 */
	private boolean peutReimputer(Mois mois) {

		// Reloads the month by id to get its year and label.
		final Mois moisFromDb = MoisHelper.getInstance().rechercherParId(new RetourPayeClientRest(), mois.getId());
		final EtapeBudgetaire etape = EtapeBudgetaireHelper.getInstance().rechercherEtapeGlobalePourMois(moisFromDb.getId());
		TrainPayeConsultation trainPayeDuMois = null;
		final boolean isTrainPayeDemarre = EOGrhumParametres.isComptaDeLaPayeLanceePourAnnee(moisFromDb.getAnnee());

		if (isTrainPayeDemarre) {
			// The pay train is consulted only when accounting is launched, so it stays null in the
			// other branch.
			trainPayeDuMois = PayeHelper.getInstance().consulterTrainPaye(moisFromDb.getId());
		}

		if (!isTrainPayeDemarre && (etape == null || etape.getDemandeEcriture() == null || !etape.getDemandeEcriture().getTypeEtat().estVise())) {
			EODialogs.runErrorDialog("ERREUR", "La paye n’a pas encore été visée pour le mois concerné par ce bulletin (" + moisFromDb.getLibelleMoisAnnee() + ").");
			return false;
		}
		if (isTrainPayeDemarre && (trainPayeDuMois == null || trainPayeDuMois.getEtat() == null || !trainPayeDuMois.getEtat().equalsIgnoreCase("TERMINEE"))) {
			EODialogs.runErrorDialog("ERREUR", "Le train de paye n'est pas à l'état terminé pour le mois concerné par ce bulletin (" + moisFromDb.getLibelleMoisAnnee() + ").");
			return false;
		}

		return true;
	}

	/**
	 * Lets the user pick agent elements and checks pay closure using only the month of the first
	 * element's agent. It then asks the server to add them, and lists any elements it returns as
	 * already reimputed.
	 */
	private void ajouterReimputation() {

		try {
			// Sélection des éléments à ajouter
			final List<AgentElement> elements = BulletinSelectCtrl.sharedInstance().getElements(null, true);
			// An empty pick ends here without any server call.
			if (elements.size() == 0) {
				return;
			}
			if (!peutReimputer(elements.get(0).getAgent().getMois())) {
				return;
			}
			
			final List<AgentElement> elementsNonReimputables = ReimputationHelper.getInstance().ajouterElementsImputables(elements);
			if (CollectionUtils.isNotEmpty(elementsNonReimputables)) {
				// Builds one line per element, such as " - CODE Label" followed by a newline.
				String elementsLibelle = "";
				for (AgentElement agentElement : elementsNonReimputables) {
					elementsLibelle += " - " + agentElement.getKxElement().getCode() + " " + agentElement.getKxElement().getLibelle() + "\n";
				}
				JOptionPane.showMessageDialog(myView, "Le ou les éléments suivants ne sont pas réimputables, car déjà réimputés : \n" + elementsLibelle, "Information", JOptionPane.INFORMATION_MESSAGE);
			}
			
			actualiser();

		} catch (Exception e) {
			getEdc().revert();
			LOGGER.error(e.getMessage(), e);
		}

	}

	/**
	 * Deletes the destination budgets of the selected reimputation one by one, then the
	 * reimputation itself, then reloads.
	 */
	private void supprimerReimputation() {

		if (!EODialogs.runConfirmOperationDialog("Attention", "Souhaitez-vous supprimer la réimputation sélectionnée ?", "OUI", "NON")) {
			return;
		}
		
		CRICursor.setWaitCursor(myView);
		
		try {
			// Budgets go first, before the reimputation they are searched by.
			final List<Budget> budgets = BudgetHelper.getInstance().rechercherPourReimputation(getReimputation().getId());
			for (Budget budget : budgets) {
				BudgetHelper.getInstance().supprimerParId(String.valueOf(budget.getId()));
			}

			ReimputationHelper.getInstance().supprimerParId(String.valueOf(getReimputation().getId()));
			actualiser();

		} catch (Exception e) {
			// Reverts the editing context and reports the error; the wait cursor is reset after
			// the block.
			getEdc().revert();
			EODialogs.runErrorDialog("ERREUR", "Erreur lors de la suppression de la réimputation !\nMESSAGE : " + CocktailUtilities.getErrorDialog(e));
		}

		CRICursor.setDefaultCursor(myView);
		
	}

	/**
	 * Shared by the three filter fields: Enter reruns the search.
	 */
	private class FiltreActionListener implements ActionListener {

		public FiltreActionListener() {
		}

		public void actionPerformed(ActionEvent anAction) {
			actualiser();
		}
	}

	/**
	 * Reimputer stays enabled whatever the selection, since peutLancerReimputation validates on
	 * click. Delete and budget use the same rule as peutModifier.
	 */
	@Override
	protected void updateInterface() {
		myView.getBtnReimputer().setEnabled(true);
		myView.getBtnSupprimer().setEnabled(getReimputation() != null && getReimputation().isValide());
		myView.getBtnBudget().setEnabled(getReimputation() != null && getReimputation().isValide());
		myView.getBtnBudget().setEnabled(getReimputation() != null && getReimputation().isValide());
	}


	/**
	 * No action on date change; refreshes come from the buttons and filters.
	 */
	@Override
	protected void traitementsChangementDate() {
	}

}
