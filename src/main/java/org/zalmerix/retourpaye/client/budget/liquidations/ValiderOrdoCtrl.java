/*
 * Lets the user export, validate or reject the budget steps of the current month, shown in a table
 * that only holds steps whose management code is in the parent BudgetCtrl's list. Validating or
 * rejecting needs every selected step to carry a print date, and only exporting sets that date.
 * Each save asks the parent controller to refresh, then reloads the steps and re-evaluates which
 * buttons are enabled. Selecting one step loads its EtapeBudgetaireOrdonnateur history into a
 * second table, and selecting a history row shows that row's rejection reason.
 */
package org.zalmerix.retourpaye.client.budget.liquidations;

import com.google.common.collect.Lists;
import com.webobjects.eoapplication.EODialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.collections4.CollectionUtils;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.core.utils.DateUtils;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.MoisHelper;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.EtapeBudgetaireCritere;
import org.zalmerix.grh.retourpaye.EtapeBudgetaireOrdonnateur;
import org.zalmerix.retourpaye.client.budget.BudgetCtrl;
import org.zalmerix.retourpaye.client.budget.editions.ValiderOrdoEditionsCtrl;
import org.zalmerix.retourpaye.client.gui.budget.SaisieRejetPayeView;
import org.zalmerix.retourpaye.client.gui.budget.ValiderOrdoView;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.rest.budget.EtapeBudgetaireHelper;
import org.zalmerix.retourpaye.client.rest.budget.EtapeBudgetaireOrdonnateurHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValiderOrdoCtrl extends ModelePageCommon {

    private static final Logger LOGGER = LoggerFactory.getLogger(ValiderOrdoCtrl.class);

	private ValiderOrdoView myView;
	private BudgetCtrl ctrlBudget;
	/**
	 * Filled only by actualiser from a REST lookup of the parent's month id, so it stays null
	 * until the first reload; getMois instead returns the parent's EOMois directly.
	 */
	private Mois currentMois;

	public ValiderOrdoCtrl(BudgetCtrl ctrlBudget) {
		super(ctrlBudget.getManager());
		this.ctrlBudget = ctrlBudget;
		myView = new ValiderOrdoView();

		// The export check runs before the confirmation dialog, so an unexported or empty
		// selection shows an error and never reaches the confirmation.
		myView.getBtnValidOrdo().addActionListener(evt -> {
                    if (!isAllSelectedEtapesBudgetairesExportees()) {
                        EODialogs.runErrorDialog("Erreur", "Veuillez d'abord générer les exports avant de valider");
                        return;
                    }
                    if (EODialogs.runConfirmOperationDialog("", " Confirmez-vous la validation de la paye pour votre sélection actuelle ? ", "Oui",
							"Non")) {
                        validerOrdo();
                    }
                }
				);

		myView.getBtnRejetOrdo().addActionListener(evt -> {
                    if (!isAllSelectedEtapesBudgetairesExportees()) {
                        EODialogs.runErrorDialog("Erreur", "Veuillez d'abord générer les exports avant de rejeter");
                        return;
                    }
                    saisirMotifRejetOrdonnateur();
                }
				);
		
		myView.getBtnExporter().addActionListener(evt -> exporter());
		
		// This sets only visibility, based on the user holding the "PAFVALOR" function;
		// updateInterface decides separately whether the buttons are enabled.
		myView.getBtnValidOrdo().setVisible(getApp().hasFonction("PAFVALOR"));
		myView.getBtnRejetOrdo().setVisible(getApp().hasFonction("PAFVALOR"));

		myView.getTableEtapeBudgetaire().addListener(new TableEtapeListener());
		myView.getTableEtapeBudgetaireOrdonnateur().addListener(new TableEtapeHistoListener());

		// Nothing is selected yet, so all three buttons start disabled.
		updateInterface();
	}

	private Mois getCurrentMois() {
		return currentMois;
	}

	public EOMois getMois() {
		return ctrlBudget.getCurrentMois();
	}

	public JPanel getView() {
		return myView;
	}

    public void actualiser() {
        try {
            // Any failure here, including a null month on the parent, is only printed, and the
            // table keeps its previous rows.
            currentMois = MoisHelper.getInstance().rechercherParId(new RetourPayeClientRest(), ctrlBudget.getCurrentMois().idMois());
            // liste des étapes budgétaires
            EtapeBudgetaireCritere criteres = new EtapeBudgetaireCritere();
            criteres.setIdMois(getCurrentMois().getId());
			criteres.setCodesGestion(ctrlBudget.getListeUbs());

            List<EtapeBudgetaire> etapes = EtapeBudgetaireHelper.getInstance().rechercherParCriteres(criteres);


            List<EtapeBudgetaire> etapesOrdo = new ArrayList<EtapeBudgetaire>();
			for (EtapeBudgetaire etape : etapes) {
				// The returned steps are filtered again on the client, so a step whose code is not
				// in the parent's list is dropped even if the server returned it.
				if (ctrlBudget.getListeUbs().contains(etape.getCodeGestion())) {
					etapesOrdo.add(etape);
				}
			}
			actualiserTableauEtapesBudgetaire(etapesOrdo);
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }

	private void actualiserTableauEtapesBudgetaire(List<EtapeBudgetaire> etapes) {
		// The selections are copied before the rows are replaced and then forced back onto both
		// tables, so the user keeps the same steps and history rows selected across a reload.
		List<EtapeBudgetaire> selectedEtapesBudgetaires = Lists.newArrayList(getSelectedEtapesBudgetaires());
        List<EtapeBudgetaireOrdonnateur> selectedHistos = Lists.newArrayList(myView.getTableEtapeBudgetaireOrdonnateur().getSelectedObjects());
        
		myView.refreshEtapeBudgetaireTable(etapes);
		myView.getTableEtapeBudgetaire().forceNewSelectionOfObjects(selectedEtapesBudgetaires);
		myView.getTableEtapeBudgetaireOrdonnateur().forceNewSelectionOfObjects(selectedHistos);
	}

	private List<EtapeBudgetaire> getSelectedEtapesBudgetaires() {
		return myView.getTableEtapeBudgetaire().getSelectedObjects();
	}

	private EtapeBudgetaire getSelectedEtapeBudgetaire() {
		return (EtapeBudgetaire) myView.getTableEtapeBudgetaire().getSelectedObject();
	}

	/**
	 * Returns false for an empty selection, which makes the validate and reject buttons show the
	 * export error. For example, with three steps selected and one lacking a print date, the
	 * result is false.
	 */
	private boolean isAllSelectedEtapesBudgetairesExportees() {
		List<EtapeBudgetaire> selectedEtapesBudgetaires = getSelectedEtapesBudgetaires();
		if (CollectionUtils.isNotEmpty(selectedEtapesBudgetaires)) {
			for (EtapeBudgetaire etapeBudgetaire : selectedEtapesBudgetaires) {
				if (etapeBudgetaire.getDateImpression() == null) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same shape as the export check but tests estAValider on each step; an empty selection gives
	 * false, which disables validate and reject.
	 */
	private boolean isAllSelectedEtapesBudgetairesAValider() {
		List<EtapeBudgetaire> selectedEtapesBudgetaires = getSelectedEtapesBudgetaires();
		if (CollectionUtils.isNotEmpty(selectedEtapesBudgetaires)) {
			for (EtapeBudgetaire etapeBudgetaire : selectedEtapesBudgetaires) {
				if (!etapeBudgetaire.estAValider()) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

    /**
     * The new state is set on the in-memory steps and saved in one call stamped with the user's
     * persId. On failure the steps are reloaded from the server before the error dialog appears,
     * and the waiting frame closes in every case.
     */
    private void validerOrdo() {
        try {
            getWaitingFrame().open();
            getWaitingFrame().setMessages("Action de l'ordonnateur", "Validation de l'ordonnateur en cours de traitement");
            List<EtapeBudgetaire> selectedEtapesBudgetaires = getSelectedEtapesBudgetaires();
            for (EtapeBudgetaire etapeBudgetaire : selectedEtapesBudgetaires) {
            	etapeBudgetaire.setEtat("VALIDE (ORDONNATEUR)");
            }
            EtapeBudgetaireHelper.getInstance().enregistrer(selectedEtapesBudgetaires, getUtilisateur().getPersId());
            ctrlBudget.refreshAll();
            ctrlBudget.updateEtapeBudgetaire();
            actualiser();
    		updateInterface();
        } catch (Exception ex) {
            ex.printStackTrace();
            actualiser();
            updateInterface();
            EODialogs.runErrorDialog("Erreur", "La validation n'a pas pu être enregistrée : " + ex.getMessage());
        } finally {
            getWaitingFrame().close();
        }
    }
    
	/**
	 * The reason dialog carries its own confirmation; rejeterOrdo runs only when the user accepts
	 * it, and it receives the reason text as typed.
	 */
	private void saisirMotifRejetOrdonnateur() {
		final SaisieRejetPayeView saisieRejetPayeView = new SaisieRejetPayeView(true);
		saisieRejetPayeView.addActionValidationListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (EODialogs.runConfirmOperationDialog("", " Confirmez-vous le rejet de la paye pour votre sélection actuelle ?", "Oui", "Non")) {
                    rejeterOrdo(saisieRejetPayeView.getMotifRejet());
                }
            }
		});
		saisieRejetPayeView.setVisible(true);
	}

    /**
     * Unlike validation, each step also gets a new EtapeBudgetaireOrdonnateur entry holding the
     * reject state and the reason, and it is saved together with the step.
     */
    private void rejeterOrdo(String motifRejet) {
        try {
            getWaitingFrame().open();
            getWaitingFrame().setMessages("Action de l'ordonnateur", "Rejet de l'ordonnateur en cours de traitement");
            List<EtapeBudgetaire> selectedEtapesBudgetaires = getSelectedEtapesBudgetaires();
            for (EtapeBudgetaire etapeBudgetaire : selectedEtapesBudgetaires) {
            	EtapeBudgetaireOrdonnateur etapeOrdo = new EtapeBudgetaireOrdonnateur();
            	etapeOrdo.setEtat("REJET (ORDONNATEUR)");
            	etapeOrdo.setMotifRejet(motifRejet);
            	etapeBudgetaire.setEtat("REJET (ORDONNATEUR)");
            	etapeBudgetaire.ajouterNouvelleEtapeBudgetaireOrdonnateur(etapeOrdo);
            }
            EtapeBudgetaireHelper.getInstance().enregistrer(selectedEtapesBudgetaires, getUtilisateur().getPersId());
            ctrlBudget.refreshAll();
            ctrlBudget.updateEtapeBudgetaire();
            actualiser();
    		updateInterface();
        } catch (Exception ex) {
            ex.printStackTrace();
            actualiser();
            updateInterface();
            EODialogs.runErrorDialog("Erreur", "Le rejet n'a pas pu être enregistré : " + ex.getMessage());
        } finally {
            getWaitingFrame().close();
        }
    }

	/**
	 * Codes are collected in selection order and duplicates are kept. There is no error handling
	 * here, and the reload at the end runs whether or not a file was written.
	 */
	private void exporter() {
		List<EtapeBudgetaire> selectedEtapesBudgetaires = getSelectedEtapesBudgetaires();
		List<String> listeUbs = Lists.newArrayList();
		for (EtapeBudgetaire etapeBudgetaire : selectedEtapesBudgetaires) {
			listeUbs.add(etapeBudgetaire.getCodeGestion());
		}
		ValiderOrdoEditionsCtrl ctrlEditions = new ValiderOrdoEditionsCtrl(this, listeUbs);
		// Every selected step gets the same print date once the file is written (not when the save
		// dialog is cancelled); that date is what later lets it pass the export check.
		if (ctrlEditions.exporterCsv()) {
			Date today = DateUtils.today();
			for (EtapeBudgetaire etapeBudgetaire : selectedEtapesBudgetaires) {
				etapeBudgetaire.setDateImpression(today);
			}
			EtapeBudgetaireHelper.getInstance().enregistrer(selectedEtapesBudgetaires, getUtilisateur().getPersId());
		}
		actualiser();
	}
	
	@Override
	protected void updateInterface() {
		// Export needs only a non-empty selection, while validate and reject need every selected
		// step to answer true to estAValider. The export requirement is checked later, when the
		// button is clicked.
		boolean allSelectedEtapesBudgetairesAValider = isAllSelectedEtapesBudgetairesAValider();
		boolean exportEnabled = CollectionUtils.isNotEmpty(getSelectedEtapesBudgetaires());
		myView.getBtnValidOrdo().setEnabled(allSelectedEtapesBudgetairesAValider);
		myView.getBtnRejetOrdo().setEnabled(allSelectedEtapesBudgetairesAValider);
		myView.getBtnExporter().setEnabled(exportEnabled);
	}
	
	/**
	 * Uses the single selected step. The label stays empty when nothing is selected or the step
	 * has no history; otherwise it takes its text from the first history entry returned.
	 */
	private void actualiserHistoriqueEtapeBudgetaire() {
		String etatActuel = "";
		List<EtapeBudgetaireOrdonnateur> histos = Lists.newArrayList();
		EtapeBudgetaire selectedEtapeBudgetaire = getSelectedEtapeBudgetaire();
		if (selectedEtapeBudgetaire != null) {
			histos = EtapeBudgetaireOrdonnateurHelper.getInstance().rechercherParEtapeBudgetaire(selectedEtapeBudgetaire);
			if (CollectionUtils.isNotEmpty(histos)) {
				etatActuel = histos.get(0).getLibelleEtatActuel();
			}
		}
		CocktailUtils.setTextToLabel(myView.getLblEtatActuel(), etatActuel);
		myView.refreshEtapeBudgetaireOrdonnateurTable(histos);
	}

	@Override
	protected void traitementsChangementDate() {
		
	}

	private class TableEtapeListener implements BeanJTable.BeanTableListener {
		public void onDbClick() {
			// rien

		}

		/**
		 * The history is reloaded before the buttons are re-evaluated, so both reflect the same
		 * selection.
		 */
		public void onSelectionChanged() {
			actualiserHistoriqueEtapeBudgetaire();
			updateInterface();
		}

	}

	private class TableEtapeHistoListener implements BeanJTable.BeanTableListener {
		public void onDbClick() {
			// rien
		}

		public void onSelectionChanged() {
			// Shows the rejection reason chosen by the entry's own state, or clears the area when
			// no history row is selected.
			EtapeBudgetaireOrdonnateur selectedHisto = (EtapeBudgetaireOrdonnateur) myView.getTableEtapeBudgetaireOrdonnateur()
					.getSelectedObject();
			String rejet = "";
			if (selectedHisto != null) {
				rejet = selectedHisto.getMotifRejetSelonEtat();
			}
			CocktailUtils.setTextToArea(myView.getTaMotifRejet(), rejet);
			updateInterface();
		}

	}

	public BudgetCtrl getCtrlBudget() {
		return ctrlBudget;
	}

}
