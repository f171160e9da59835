/*
 * Drives the liquidation tab of the payroll budget screen. It loads the budget steps for the month
 * chosen in the parent BudgetCtrl, shows them in a table with summed amounts and a status message,
 * and lets users submit the payroll, validate it, confirm or cancel an ordonnateur rejection, and
 * print the liquidation slip. Each action calls the REST helpers, refreshes the parent controller,
 * and then reloads this tab through actualiser. The actions share currentMois, which actualiser
 * sets and which must be loaded before any action runs. They also share the table selection, which
 * the rejection actions read and which updateInterface uses to show or hide the rejection widgets.
 */
package org.zalmerix.retourpaye.client.budget.liquidations;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JPanel;

import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.MoisHelper;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.EtapeBudgetaireOrdonnateur;
import org.zalmerix.retourpaye.client.agents.AgentsCtrl;
import org.zalmerix.retourpaye.client.budget.BudgetCtrl;
import org.zalmerix.retourpaye.client.editions.CocktailEditions;
import org.zalmerix.retourpaye.client.gui.budget.LiquiderPayeView;
import org.zalmerix.retourpaye.client.gui.budget.LiquiderPayeView.EtapeBudgetaireHolder;
import org.zalmerix.retourpaye.client.gui.budget.SaisieRejetPayeView;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.rest.budget.ChargesAPayerHelper;
import org.zalmerix.retourpaye.client.rest.budget.DepenseHelper;
import org.zalmerix.retourpaye.client.rest.budget.EtapeBudgetaireHelper;
import org.zalmerix.retourpaye.client.rest.budget.EtapeBudgetaireOrdonnateurHelper;
import org.zalmerix.retourpaye.client.rest.budget.PayeHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LiquiderPayeCtrl extends ModelePageCommon {
	private static final Logger LOGGER = LoggerFactory.getLogger(LiquiderPayeCtrl.class);

	private LiquiderPayeView myView;
	/**
	 * Parent controller that supplies the selected month, the current budget step and the refresh
	 * calls made after every action.
	 */
	private BudgetCtrl ctrlBudget;

	/**
	 * REST view of the month, loaded by actualiser. It stays null until the first call, so every
	 * method that reads getCurrentMois depends on actualiser having run first.
	 */
	private Mois currentMois;

	public LiquiderPayeCtrl(BudgetCtrl ctrlBudget) {
		super(ctrlBudget.getManager());

		this.ctrlBudget = ctrlBudget;
		myView = new LiquiderPayeView();

		myView.getButtonSoumettre().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				soumettre();
			}
		});

		myView.getBtnValidOrdo().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Validation runs only after the user answers Oui.
				if (EODialogs.runConfirmOperationDialog("",
						" Confirmez-vous la validation de la paye ? ", "Oui",
						"Non")) {
					valider();
				}
			}
		});

		myView.getBtnConfirmerRejetOrdo().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// The dialog warns that confirming the rejection wipes the budget and accounting
				// preparation of tabs 1 to 3, which confirmerRejeterOrdo does by resetting every
				// row.
				if (EODialogs.runConfirmOperationDialog("", "Confirmez-vous le rejet de l'UB ? Toute la préparation budgétaire et comptable de la paye sera suprimée "
						+ "(Onglets 1, 2 et 3).", "Oui", "Non")) {
					confirmerRejeterOrdo();					
				}
			}
		});

		myView.getBtnPrintBordreau().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				printBordereau();
			}
		});

		myView.getBtnAnnulerRejetOrdo().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// Opens the entry of the cancellation reason, then re-derives the rejection
				// widgets from the current selection.
				saisirMotifAnnulationRejetOrdonnateur();
				updateInterface();
			}
		});

		// Gestion des autorisations
		myView.getButtonSoumettre().setVisible(getApp().hasFonction("PAFBUD"));

		// affichage pour les ordonnateurs
		myView.getBtnValidOrdo().setVisible(getApp().hasFonction("PAFVALPA"));

		// boutons rejet
		myView.getBtnConfirmerRejetOrdo().setVisible(getApp().hasFonction("PAFVALPA"));
		myView.getBtnAnnulerRejetOrdo().setVisible(getApp().hasFonction("PAFVALPA"));

		// Selection changes reload the rejection reason and update the rejection widgets.
		myView.getTableEtapeBudgetaire().addListener(new TableEtapeListener());

		updateInterface();
	}

	private Mois getCurrentMois() {
		return currentMois;
	}

	/**
	 * Returns the parent's EOMois, as opposed to the REST Mois in currentMois. printBordereau uses
	 * it only to build the output file name.
	 */
	public EOMois getMois() {
		return ctrlBudget.getCurrentMois();
	}

	public JPanel getView() {
		return myView;
	}

	/**
	 * Recharge le mois courant et ses étapes budgétaires, puis rafraîchit l'affichage.
	 */
	public void actualiser() {
		// The month is fetched again by the id of the parent's month, and the steps are then
		// queried by that id. Failures in these two lookups propagate to the caller, because only
		// the table and totals refresh below sits in the try.
		currentMois = MoisHelper.getInstance().rechercherParId(new RetourPayeClientRest(), ctrlBudget.getCurrentMois().idMois());

		List<EtapeBudgetaire> etapes = EtapeBudgetaireHelper.getInstance().rechercherPourMois(getCurrentMois().getId());

		try {
			actualiserTableauEtapesBudgetaire(etapes);
			actualiserPartieMontantsGlobaux(etapes);
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
		}
	}

	private void actualiserTableauEtapesBudgetaire(List<EtapeBudgetaire> etapes) {
		// The selection is read before the table data is replaced, so the same steps can be
		// selected again once the rows are rebuilt.
		List<EtapeBudgetaire> selectedEtapesBudgetaires = getSelectedEtapesBudgetaires();
		List<EtapeBudgetaireHolder> etapesHolder = EtapeBudgetaireHolder.toHolder(etapes);
		boolean existeRejet = EtapeBudgetaireOrdonnateurHelper.getInstance().existeRejetPourEtapes(etapes);
		// Rows can be selected only when some step carries an ordonnateur rejection and the
		// current budget step exists and is still in preparation.
		myView.setSelectionPossible(existeRejet && ctrlBudget.getEtapeBudgetaire() != null && ctrlBudget.getEtapeBudgetaire().estEnPreparation());

		myView.refreshEtapeBudgetaireTable(etapesHolder);
		myView.getTableEtapeBudgetaire().forceNewSelectionOfObjects(EtapeBudgetaireHolder.toHolder(selectedEtapesBudgetaires));
	}

	private void actualiserPartieMontantsGlobaux(List<EtapeBudgetaire> etapes) {
		// Totals start at zero, so the labels show a zero amount when there are no steps or no
		// current step.
		BigDecimal montantBordereau = new BigDecimal(0);
		BigDecimal montantDepenses = new BigDecimal(0);
		BigDecimal montantEcritures = new BigDecimal(0);
		BigDecimal montantReversements = new BigDecimal(0);

		EtapeBudgetaire currentEtape = ctrlBudget.getEtapeBudgetaire();

		// Reinitialisation de l'interface
		myView.getBtnValidOrdo().setEnabled(false);
		myView.getBtnConfirmerRejetOrdo().setEnabled(false);

		if (etapes != null && etapes.size() > 0 && currentEtape != null) {
			myView.getButtonSoumettre().setEnabled(true);
			// Each total is summed over every step of the month, using the named property.
			montantBordereau = CocktailUtils.calculerSommeBigDecimal(etapes, "montantBordereaux");
			montantDepenses = CocktailUtils.calculerSommeBigDecimal(etapes, "montantDepenses");
			montantEcritures = CocktailUtils.calculerSommeBigDecimal(etapes, "montantEcritures");
			montantReversements = CocktailUtils.calculerSommeBigDecimal(etapes, "montantReversements");

			// For a step that has left preparation, the checks run in the order to-validate,
			// ordonnateur rejection, ordonnateur validation, valid, and the first one that holds
			// sets the message. For example, a step validated by the ordonnateurs disables
			// Soumettre and enables the validation button.
			if (!currentEtape.estEnPreparation()) {
				myView.getButtonSoumettre().setEnabled(false);
				if (currentEtape.estAValider()) {
					myView.getBtnValidOrdo().setEnabled(false);
					myView.getLabelInformation().setText("La paye de " + getCurrentMois().getLibelleMoisAnnee() + " est à valider par les ordonnateurs.");
				} else {
					if (currentEtape.estRejetOrdo()) {
						myView.getBtnValidOrdo().setEnabled(false);
						myView.getLabelInformation().setText("La paye de " + getCurrentMois().getLibelleMoisAnnee() + " a été rejetée par les ordonnateurs.");					
					} else {
						if (currentEtape.estValideOrdo()) {
							myView.getBtnValidOrdo().setEnabled(true);
							myView.getLabelInformation().setText("La paye de " + getCurrentMois().getLibelleMoisAnnee() + " a été validée par les ordonnateurs.");
						} else {
							if (currentEtape.estValide()) {
								myView.getLabelInformation().setText("La paye de " + getCurrentMois().getLibelleMoisAnnee() + " est valide.");
							} else {
								myView.getLabelInformation().setText("La paye de " + getCurrentMois().getLibelleMoisAnnee() + " est " + currentEtape.getEtat());
							}
						}
					}
				}					
			} else { // Etape en préparation
				if (currentEtape.estRejet()) {
					myView.getLabelInformation().setText("La paye de " + getCurrentMois().getLibelleMoisAnnee() + " a été rejetée.");					
				} else {
					myView.getLabelInformation().setText("Cliquez sur 'Soumettre' afin de permettre aux ordonnateurs de valider la paye.");
				}
			}
		} else {
			myView.getButtonSoumettre().setEnabled(false);
			myView.getLabelInformation().setText("Les bordereaux liquidatifs n'ont pas encore été préparés.");
		}

		// Printing is possible only once steps exist and the current step is no longer in
		// preparation.
		myView.getBtnPrintBordreau().setEnabled(etapes != null && etapes.size() > 0 && currentEtape != null && !currentEtape.estEnPreparation());

		// montants globaux
		CocktailUtils.setTextToLabel(myView.getTfMontantBordereau(), getMontantFormatteAffichage(montantBordereau));
		CocktailUtils.setTextToLabel(myView.getTfMontantDepenses(), getMontantFormatteAffichage(montantDepenses));
		CocktailUtils.setTextToLabel(myView.getTfMontantEcritures(), getMontantFormatteAffichage(montantEcritures));  

		// gérer les bouton
		updateInterface();
	}

	/**
	 * Retourne une chaine contenant le montant passe en parametre, formate en monnaie euro.
	 * 
	 * @param montant le montant à formater
	 * @return le montant formaté suivi du symbole euro
	 */
	private String getMontantFormatteAffichage(BigDecimal montant) {
		// The amount is formatted with the shared decimal format, and the euro sign is appended
		// after it.
		return new StringBuilder().append(CocktailFormats.FORMAT_DECIMAL.format(montant)).append(" ").append(" €").toString();
	}

	/**
	 * Imprime le bordereau de liquidation pour le mois courant.
	 */
	public void printBordereau() {
		// The amounts are passed as the already formatted label texts. The printout therefore
		// shows what the last actualiser displayed.
		NSMutableDictionary<String, Object> parametres = new NSMutableDictionary<String, Object>();

		parametres.setObjectForKey(getCurrentMois().getId(), "MOIS_CODE");
		parametres.setObjectForKey(myView.getTfMontantBordereau().getText(), "MT_BORDEREAUX");
		parametres.setObjectForKey(myView.getTfMontantDepenses().getText(), "MT_LIQUIDATIONS");
		parametres.setObjectForKey(myView.getTfMontantEcritures().getText(), "MT_ECRITURES");
		parametres.setObjectForKey(myView.getTfMontantBordereau().getText(), "MT_TOTAL");

		NSDictionary dico = getManager().getProxyEditions().imprimer("clientSideRequestImprimerBorderauLiquidation", parametres);
		// The month's full label has its spaces turned into underscores for the file name, so a
		// label "A B" gives "Bordereau_liquidation_A_B".
		CocktailEditions.manageDicoEdition(dico, "Bordereau_liquidation_" + getMois().libelleComplet().replaceAll(" ", "_"));
	}

	/**
	 * Contrôle la liquidation, engage les crédits puis soumet les étapes sélectionnées.
	 */
	private void soumettre() {
		try {
			getWaitingFrame().open();
			getWaitingFrame().setMessages("Liquidation", "Controle des payes... ");

			// If the control throws, execution jumps to the outer catch, which only logs the
			// error. Nothing is submitted, and the waiting frame is still closed in finally.
			ChargesAPayerHelper.getInstance().liquidationControle(getCurrentMois());

			boolean doSoumission = true;

			// A failed credit commitment shows an error dialog and cancels the submission. It does
			// not abort the method, so finally still closes the frame.
			try {
				// Engager les crédits budgétaires
				DepenseHelper.getInstance().engagerCreditPourMoisSiPasDejaFait(getCurrentMois().getId(), getUtilisateur().getPersId());
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				EODialogs.runErrorDialog("Erreur", "L'engagement des crédits budgétaires a échoué : " + e.getMessage());
				doSoumission = false;
			}

			if (doSoumission) {
				// Savoir quels services doivent être soumis
				List<EtapeBudgetaire> etapesBudgetairesSelectionnees = myView.getEtapesBudgetairesSelectionnees();
				// The print date and the accounting request are cleared on each selected step and
				// saved before the state changes.
				for (EtapeBudgetaire etape : etapesBudgetairesSelectionnees) {
					etape.setDateImpression(null);
					etape.setDemandeEcriture(null);
				}
				EtapeBudgetaireHelper.getInstance().enregistrer(etapesBudgetairesSelectionnees, getUtilisateur().getPersId());

				// Les mettre A VALIDER
				EtapeBudgetaireHelper.getInstance().mettreAJourEtat(etapesBudgetairesSelectionnees, "A VALIDER", getUtilisateur().getPersId());

				// Valider en même temps tous les sous-services qui ne sont pas
				// fléchés
				EtapeBudgetaireHelper.getInstance().mettreAJourEtat(myView.getEtapesBudgetairesNonSelectionnees(), "VALIDE (ORDONNATEUR)", getUtilisateur().getPersId());

				// rafraichir le Ctrl
				ctrlBudget.refreshAll();
				ctrlBudget.updateEtapeBudgetaire();
				updateInterface();
				actualiser();
				// The agents calendar is updated only for users who are not ordonnateurs.
				if (!getApp().isOrdonnateur()) {
					// on update dans le calendrier
					AgentsCtrl.sharedInstance().updateEtapeBudgetaire();
				}
			}
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			return;
		} finally {
			getWaitingFrame().close();
		}

	}

	/**
	 * Permet de liquider les bordereaux
	 */
	private void valider() {

		try {
			CRICursor.setWaitCursor(myView);
			getWaitingFrame().open();
			getWaitingFrame().setMessages("Liquidation", "Liquidation des payes");
			PayeHelper.getInstance().validerPaye(myView.getEtapeBudgetaireFromView(), getUtilisateur().getPersId(), getCurrentMois());

			// actualiser below sets this label again from the refreshed state of the step.
			myView.getLabelInformation().setText("La paye de " + getCurrentMois().getLibelleMoisAnnee() + " vient d'être LIQUIDEE.");

			// rafraichir le Ctrl
			ctrlBudget.refreshAll();
			ctrlBudget.updateEtapeBudgetaire();
			updateInterface();
			actualiser();
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			return;
		} finally {
			CRICursor.setDefaultCursor(myView);
			getWaitingFrame().close();
		}
	}

	/**
	 * Demande la saisie d'un motif puis, après confirmation, appelle annulerRejeterOrdo.
	 */
	private void saisirMotifAnnulationRejetOrdonnateur() {
		SaisieRejetPayeView saisieRejetPayeView = new SaisieRejetPayeView(false);
		// The cancellation runs only if the user both validates the entry window and confirms the
		// dialog, and it passes along the reason entered.
		saisieRejetPayeView.addActionValidationListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (EODialogs.runConfirmOperationDialog("", " Confirmez-vous l'annulation du rejet de la paye pour votre sélection actuelle ?", "Oui", "Non")) {
					annulerRejeterOrdo(saisieRejetPayeView.getMotifRejet());
				}
			}
		});
		saisieRejetPayeView.setVisible(true);

	}

	/**
	 * Annule le rejet ordonnateur des étapes budgétaires sélectionnées.
	 * 
	 * @param motifRejet le motif de l'annulation du rejet
	 */
	private void annulerRejeterOrdo(String motifRejet) {
		try {
			getWaitingFrame().open();
			getWaitingFrame().setMessages("Action du gestionnaire", "Annulation du rejet de l'ordonnateur en cours de traitement");

			// Ajouter les nouveaux états ordonnateur à chaque étape sélectionnée
			List<EtapeBudgetaire> selectedEtapesBudgetaires = getSelectedEtapesBudgetaires();
			// Each selected step gets two ordonnateur history entries, in this order: the
			// cancellation carrying the reason, then A VALIDER. The step itself is put back to A
			// VALIDER. All steps are saved in a single call, and an empty selection saves an empty
			// list.
			for (EtapeBudgetaire etapeBudgetaire : selectedEtapesBudgetaires) {
				// Marquer comme étant en cours d'annulation de rejet
				EtapeBudgetaireOrdonnateur etapeOrdo = new EtapeBudgetaireOrdonnateur();
				etapeOrdo.setEtat("ANNULATION REJET ORDO");
				etapeOrdo.setMotifAnnulationRejet(motifRejet);

				// Marquer comme étant en cours de validation
				EtapeBudgetaireOrdonnateur etapeOrdo2 = new EtapeBudgetaireOrdonnateur();
				etapeOrdo2.setEtat("A VALIDER");

				etapeBudgetaire.setEtat("A VALIDER");

				etapeBudgetaire.ajouterNouvelleEtapeBudgetaireOrdonnateur(etapeOrdo);
				etapeBudgetaire.ajouterNouvelleEtapeBudgetaireOrdonnateur(etapeOrdo2);

			}
			EtapeBudgetaireHelper.getInstance().enregistrer(selectedEtapesBudgetaires, getUtilisateur().getPersId());

			// The parent is refreshed before actualiser so that the tab reloads from the updated
			// current step.
			ctrlBudget.refreshAll();
			ctrlBudget.updateEtapeBudgetaire();
			actualiser();
			updateInterface();

		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			return;
		} finally {
			getWaitingFrame().close();
		}
	}

	/**
	 * Confirme le rejet d'une paye par l'ordonnateur
	 */
	private void confirmerRejeterOrdo() {

		try {
			getWaitingFrame().open();
			getWaitingFrame().setMessages("Action du gestionnaire", "Confirmation du rejet de l'ordonnateur en cours de traitement");
			List<EtapeBudgetaire> selectedEtapesBudgetaires = getSelectedEtapesBudgetaires();
			// Only the selected rows receive the confirmed-rejection entry. The loop below then
			// adds a PREPARATION entry after it.
			for (EtapeBudgetaire etapeBudgetaire : selectedEtapesBudgetaires) {
				// Marquer comme étant en cours de rejet
				EtapeBudgetaireOrdonnateur etapeOrdo = new EtapeBudgetaireOrdonnateur();
				etapeOrdo.setEtat("REJET ORDO CONFIRMÉ");

				etapeBudgetaire.ajouterNouvelleEtapeBudgetaireOrdonnateur(etapeOrdo);
			}

			// Remettre toutes les étapes du tableau en préparation, quel que soit leur état actuel
			List<EtapeBudgetaire> allEtapes = EtapeBudgetaireHolder.fromHolder(myView.getTableEtapeBudgetaire().getBeanTableModel().getData());
			// Every row of the table, selected or not, gets a PREPARATION entry and the
			// PREPARATION state.
			for (EtapeBudgetaire etapeBudgetaire : allEtapes) {
				EtapeBudgetaireOrdonnateur etapeOrdo = new EtapeBudgetaireOrdonnateur();
				etapeOrdo.setEtat("PREPARATION");
				etapeBudgetaire.setEtat("PREPARATION");
				etapeBudgetaire.ajouterNouvelleEtapeBudgetaireOrdonnateur(etapeOrdo);

			}
			// All rows are saved, not only the selection, because the loop above changed each of
			// them.
			EtapeBudgetaireHelper.getInstance().enregistrer(allEtapes, getUtilisateur().getPersId());

			// Relancer le traitement des bordereaux
			ctrlBudget.getCtrlBordereaux().debutTraitementBordereaux();
			ctrlBudget.refreshAll();
			ctrlBudget.updateEtapeBudgetaire();
			actualiser();
			updateInterface();

			if (!getApp().isOrdonnateur()) {
				// on update dans le calendrier
				AgentsCtrl.sharedInstance().updateEtapeBudgetaire();
			}

		} catch (Exception ex) {
			// Errors are only logged; no dialog is shown to the user.
			LOGGER.error(ex.getMessage(), ex);
		} finally {
			getWaitingFrame().close();			
		}
	}

	/**
	 * @return toutes les etapes budgetaires selectionnees dans le tableau.
	 */
	private List<EtapeBudgetaire> getSelectedEtapesBudgetaires() {
		// Converts every selected holder back to its budget step, for the actions that work on a
		// multiple selection.
		return EtapeBudgetaireHolder.fromHolder(myView.getTableEtapeBudgetaire().getSelectedObjects());
	}

	/**
	 * @return l'étape budgétaire actuellement sélectionnée dans le tableau.
	 */
	private EtapeBudgetaire getSelectedEtapeBudgetaire() {
		// Returns the step of the single selected row, or null when no row is selected.
		EtapeBudgetaireHolder selectedObject = (EtapeBudgetaireHolder) myView.getTableEtapeBudgetaire().getSelectedObject();
		if (selectedObject != null) {
			return selectedObject.getEtapeBudgetaire();
		}
		return null;
	}

	/**
	 * Affiche le motif et les boutons de rejet selon que l'étape sélectionnée est rejetée par l'ordonnateur.
	 */
	protected void updateInterface() {
    // The motif panel is shown only when the selected step is rejected by an ordonnateur. Both
    // rejection buttons also require the PAFVALPA right. With no selection, all three widgets are
    // hidden.
    EtapeBudgetaire selectedEtape = getSelectedEtapeBudgetaire();
    if (selectedEtape != null) {
        boolean estRejetOrdo = selectedEtape != null && selectedEtape.estRejetOrdo();
        boolean droitValidation = getApp().hasFonction("PAFVALPA");
        
        myView.getPnlMotifRejetOrdo().setVisible(estRejetOrdo);
        myView.getBtnAnnulerRejetOrdo().setVisible(estRejetOrdo && droitValidation);
        myView.getBtnConfirmerRejetOrdo().setVisible(estRejetOrdo && droitValidation);
        // This undoes the disabling done in actualiserPartieMontantsGlobaux. Visibility alone then
        // decides whether confirmation is available.
        myView.getBtnConfirmerRejetOrdo().setEnabled(true);
    } else {
        myView.getPnlMotifRejetOrdo().setVisible(false);
        myView.getBtnAnnulerRejetOrdo().setVisible(false);
        myView.getBtnConfirmerRejetOrdo().setVisible(false);
    }
	}

	/**
	 * Has no body; nothing in this tab reacts to a date change.
	 */
	protected void traitementsChangementDate() {

	}

	/**
	 * Listener de la table des étapes budgétaires.
	 */
	private class TableEtapeListener implements BeanJTable.BeanTableListener {

		/**
		 * A double-click on a row does nothing.
		 */
		public void onDbClick() {
			
		}

		public void onSelectionChanged() {
      EtapeBudgetaire selectedEtape = getSelectedEtapeBudgetaire();
      
      // The reason defaults to empty, so the text area is cleared when the selected step is not
      // rejected or has no history entry.
      String motifRejetOrdo = "";
      if (selectedEtape != null && selectedEtape.estRejetOrdo()) {
          // The reason comes from the latest history entry of the step, and getMotifRejetSelonEtat
          // picks the text that matches that entry's state.
          EtapeBudgetaireOrdonnateur dernierHistoPourEtape = EtapeBudgetaireOrdonnateurHelper.getInstance().rechercherDernierHistoriqueParEtapeBudgetaire(selectedEtape);
  
          if (dernierHistoPourEtape != null) {
              motifRejetOrdo = dernierHistoPourEtape.getMotifRejetSelonEtat();
          }
      }
      CocktailUtils.setTextToArea(myView.getTaMotifRejetOrdo(), motifRejetOrdo);
      // The rejection widgets are updated after the reason so that the panel and the text change
      // together.
      updateInterface();

		}
		
	}
}
