/*
 * Screen controller for listing, creating, deleting and running pay-slip reimputations for the
 * parent controller's current exercise. The constructor builds the view and wires the buttons, the
 * two table listeners and the three filter fields. The search button, Enter in a filter field, and
 * a successful add, delete or run all lead to actualiser, which reloads the list through
 * ReimputationHelper and refreshes button states. Selecting a reimputation fills two display-only
 * budget tables: the agent's original budget lines and the lines attached to the reimputation.
 * Adding passes through bulletin selection and peutReimputer; running passes through
 * peutLancerReimputation and a confirmation before PayeHelper is called.
 */
package org.zalmerix.retourpaye.client.budget.reimputation;

import com.webobjects.eoapplication.EODialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.collections4.CollectionUtils;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GRHClientApplicationException;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.Reimputation;
import org.zalmerix.grh.retourpaye.ReimputationCritere;
import org.zalmerix.retourpaye.client.budget.SaisieBudgetSimpleController;
import org.zalmerix.retourpaye.client.gui.ReimputationBsView;
import org.zalmerix.retourpaye.client.rest.budget.BudgetHelper;
import org.zalmerix.retourpaye.client.rest.budget.EtapeBudgetaireHelper;
import org.zalmerix.retourpaye.client.rest.budget.PayeHelper;
import org.zalmerix.retourpaye.client.rest.budget.ReimputationHelper;
import org.zalmerix.retourpaye.client.select.BulletinSelectCtrl;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafAgentHisto;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentHisto;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.rest.trainpaye.TrainPayeConsultation;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReimputationBsCtrl extends ModelePageCommon {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReimputationBsCtrl.class);

    private ReimputationBsView myView;
    /**
     * The listeners are kept in fields so allerVersSaisieBudget can call
     * listenerReimputation.onSelectionChanged directly to reload both budget tables after budget
     * entry.
     */
    private ListenerReimputation listenerReimputation = new ListenerReimputation();
    private ListenerBudget listenerBudget = new ListenerBudget();
    private ReimputationCtrl ctrlParent;
    
    public ReimputationBsCtrl(ReimputationCtrl ctrlParent) {
		super(ctrlParent.getManager());
		this.ctrlParent = ctrlParent;
		myView = new ReimputationBsView();
		myView.getButtonDelReimputation().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				supprimerReimputation();
			}
		});
		myView.getButtonAddReimputation().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				addReimputation();
			}

		});
		myView.getBtnBudget().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				allerVersSaisieBudget();
			}
		});

        myView.getBtnReimputer().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                reimputer();
            }
        });

        myView.getBtnRechercher().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                actualiser();
            }
        });

        myView.getReimputationsJTable().addListener(listenerReimputation);
        myView.getBudgetReimpJTable().addListener(listenerBudget);
        
        myView.getTfFiltreMois().addActionListener(new FiltreActionListener());
        myView.getTfFiltreNom().addActionListener(new FiltreActionListener());
        myView.getTfFiltreEtat().addActionListener(new FiltreActionListener());

        // Both budget tables are disabled, so budget lines are only shown here; changes go through
        // allerVersSaisieBudget.
        myView.getBudgetJTable().setEnabled(false);
        myView.getBudgetReimpJTable().setEnabled(false);
    }
    
    
    private Integer getCurrentExercice() {
    	return ctrlParent.getCurrentExercice();
    }

    /**
     * Callers check this for null before use, and the button states in updateInterface depend on
     * that check.
     */
    private Reimputation getReimputation() {
        return (Reimputation) myView.getReimputationsJTable().getSelectedObject();
    }
    
	public JPanel getView() {
		return myView;
	}
    
	private void reimputer() {

        if (!peutLancerReimputation()) {
            return;
        }
        List<Reimputation> selectedObjects = myView.getReimputationsJTable().getSelectedObjects();
        // With two selected rows the question ends in "les réimputations sélectionnées ?"; with
        // one it ends in the singular form.
        String msgConfirmation = "Souhaitez-vous générer " + (selectedObjects.size() > 1 ? "les réimputations sélectionnées ?" : "la réimputation sélectionnée ?");
        if (!EODialogs.runConfirmOperationDialog("Attention", msgConfirmation, "OUI", "NON")) {
            return;
        }

        CRICursor.setWaitCursor(myView);

        try {
            // The whole selection goes in one call together with the current user's persId. A
            // GRHClientApplicationException is ignored without a message or a reload, while any
            // other exception shows an error dialog.
            PayeHelper.getInstance().reimputer(selectedObjects, getUtilisateur().getPersId());
            if (selectedObjects.size() == 1) {
                EODialogs.runInformationDialog("OK", "La réimputation a bien été effectuée !");
            } else {
                EODialogs.runInformationDialog("OK", "Les réimputations sélectionnées ont été traitées !");
            }
            actualiser();
        } catch (GRHClientApplicationException e) {
            // rien faire
        } catch (Exception e) {
            EODialogs.runErrorDialog("ERREUR", "Erreur de réimputation !\n" + CocktailUtilities.getErrorDialog(e));
        }

        // This runs after the try/catch, so the wait cursor is cleared both on success and after a
        // caught exception.
        CRICursor.setDefaultCursor(myView);

	}

	/**
	 * Listener sur les réimputations
	 */
	private class ListenerReimputation implements BeanJTable.BeanTableListener {
		public void onDbClick() {
		}

		public void onSelectionChanged() {
			// Each selection change runs two helper queries. One uses the agent id for the
			// original lines and the other uses the reimputation id for the new lines. Clearing
			// the selection empties both tables.
			if(getReimputation()!=null) {
			    myView.updateBudgetJTable(getAncienBudgetPourReimputation(getReimputation()));
                myView.updateBudgetReimpJTable(BudgetHelper.getInstance().rechercherPourReimputation(getReimputation().getId()));
			} else {
			    myView.updateBudgetJTable(new ArrayList<>());
                myView.updateBudgetReimpJTable(new ArrayList<>());
			}
			updateInterface();
		}
	}


	/**
	 * Original budget lines are looked up by agent id, with the false flag passed to the helper.
	 * New lines are looked up by reimputation id.
	 */
	private List<Budget> getAncienBudgetPourReimputation(Reimputation reimputation){
		Long idAgent = reimputation.getAgent().getId();
		return BudgetHelper.getInstance().rechercherSansElementPourAgent(idAgent, false);
	}
	private List<Budget> getNouveauBudgetPourReimputation(Reimputation reimputation){
		return BudgetHelper.getInstance().rechercherPourReimputation(reimputation.getId());
	}

	/**
	 * Listener sur les imputations budgétaires de la réimputation
	 */
	private class ListenerBudget implements BeanJTable.BeanTableListener {
		public void onDbClick() {
			// A double-click opens budget entry only for a selected reimputation in valid state.
			if (peutModifier()) {
				allerVersSaisieBudget();
			}
		}
		public void onSelectionChanged() {
			updateInterface();
		}
	}

    /**
     * An empty selection always blocks. With exactly one row, an already processed reimputation or
     * missing original or destination budget lines blocks it. With two or more rows none of these
     * checks run, and the method returns true. Each blocking case shows its own error dialog.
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
            } else if (!isToutesReimputationsAvecBudget()) {
                JOptionPane.showMessageDialog(myView, "Les imputations budgétaires d'origine ET de destination doivent être présentes !", "Erreur", JOptionPane.ERROR_MESSAGE);
                erreur = true;
            }
        }
        return !erreur;
    }

    /**
     * @return true si toutes les réimputations ont du budget
     */
    private boolean isToutesReimputationsAvecBudget() {
        List<Reimputation> selectedObjects = myView.getReimputationsJTable().getSelectedObjects();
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
	 * This is the same condition that enables the delete and budget buttons in updateInterface.
	 */
	private boolean peutModifier() {
		return getReimputation()!=null && getReimputation().isValide();
	}

	// Actions
	public void actualiser() {
		// After reloading, the first row is selected and updateInterface sets the buttons from
		// that selection.
		myView.updateReimputationsJTable(loadReimputation());
		myView.getReimputationsJTable().forceNewSelectionFirstObject();
		updateInterface();
	}

	private List<Reimputation> loadReimputation() {
		// The parent supplies the base criteria. Name, state and month are then overwritten with
		// the text of the three filter fields, and elements are excluded from the result.
		ReimputationCritere critere = ctrlParent.initCritere();
		critere.setNom(CocktailUtils.getTextFromField(myView.getTfFiltreNom()));
		critere.setEtat(CocktailUtils.getTextFromField(myView.getTfFiltreEtat()));
		critere.setMois(CocktailUtils.getTextFromField(myView.getTfFiltreMois()));

        critere.setAvecElements(false);
		return ReimputationHelper.getInstance().rechercherSelonCritere(critere);
	}

	@Override
    protected void traitementsChangementDate() {}

	@Override
	protected void updateInterface() {
        // The run button stays enabled. Whether a run may proceed is decided on click by
        // peutLancerReimputation.
        myView.getBtnReimputer().setEnabled(true);
		myView.getButtonDelReimputation().setEnabled(getReimputation()!=null && getReimputation().isValide());
		myView.getBtnBudget().setEnabled(getReimputation()!=null && getReimputation().isValide());
	}

	/**
	 * Controller pour saisir le budget d'une réimputation
	 */
	private void allerVersSaisieBudget() {
		CRICursor.setWaitCursor(myView);
		new SaisieBudgetSimpleController(getManager(), getReimputation().getAgent(), null, getReimputation(), ctrlParent.getCurrentExercice());
		listenerReimputation.onSelectionChanged();
		CRICursor.setDefaultCursor(myView);
	}

	/**
	 * @param agent
	 * @return <code>true</code> si l'agent a été payé et que le train de paye ou la paye pour le mois de référence a été traité
	 */
	private boolean peutReimputer(Agent agent) {
		boolean peutReimputer = true;
		Mois mois = agent.getMois();
		
		EtapeBudgetaire etapeGlobalePourMois = EtapeBudgetaireHelper.getInstance().rechercherEtapeGlobalePourMois(mois.getId());
		TrainPayeConsultation trainPayeDuMois = null;

		// The train is fetched only when accounting is started, so trainPayeDuMois is read only in
		// the branch where it was loaded.
		boolean isTrainPayeDemarre = EOGrhumParametres.isComptaDeLaPayeLanceePourAnnee(mois.getAnnee());
		if (isTrainPayeDemarre) {
			// Consulter le train de paye selon le mois demandé
			trainPayeDuMois = PayeHelper.getInstance().consulterTrainPaye(mois.getId());
		}
		if (!isTrainPayeDemarre && (etapeGlobalePourMois == null || etapeGlobalePourMois.getDemandeEcriture() == null || !etapeGlobalePourMois.getDemandeEcriture().getTypeEtat().estVise())) {
			JOptionPane.showMessageDialog(myView, "La paye n’a pas encore été visée pour le mois concerné par ce bulletin (" + mois.getLibelleMoisAnnee() + ").", "Erreur", JOptionPane.ERROR_MESSAGE);
			peutReimputer = false;
		} else if (isTrainPayeDemarre && (trainPayeDuMois == null || trainPayeDuMois.getEtat() == null || !trainPayeDuMois.getEtat().equalsIgnoreCase("TERMINEE"))) {
			JOptionPane.showMessageDialog(myView, "Le train de paye n'est pas à l'état terminé pour le mois concerné par ce bulletin ("+mois.getLibelleMoisAnnee()+").", "Erreur", JOptionPane.ERROR_MESSAGE);
			peutReimputer = false;
		} else {
			boolean existeReimputationPourAgent = ReimputationHelper.getInstance().existeReimputationPourAgent(agent.getId());
			if (existeReimputationPourAgent) {
				JOptionPane.showMessageDialog(myView, "Ce bulletin a déjà fait l'objet d'une réimputation.", "Erreur", JOptionPane.ERROR_MESSAGE);
				peutReimputer = false;
			}
		}
		return peutReimputer;
	}
	
	/**
	 * Sélection d'un bulletin puis ajout de réimputation
	 */
	private void addReimputation() {
		Agent agent = BulletinSelectCtrl.sharedInstance().getBulletin(getCurrentExercice());
		// A null agent from the selection, or any failed check, ends the method without saving.
		if (agent == null || !peutReimputer(agent)) {
			return;
		}
		try {
			Reimputation reimp = new Reimputation();
			reimp.setAgent(agent);
			reimp.setIdExercice(getCurrentExercice());
			EOPafAgentHisto histo = FinderPafAgentHisto.findHistoForIdAgent(getEdc(), agent.getId());
			// The amount is the agent history's cost. montantReimpute comes from the helper using
			// the agent, the month and that cost, so amounts already reimputed for the agent can
			// be taken into account.
			reimp.setMontant(histo.cout());
			// Calculer le montant réimputé pour avoir le déjà réimputé sur cet agent si nécessaire
			BigDecimal montantReimpute = ReimputationHelper.getInstance().calculerMontantReimpute(agent.getId(), agent.getMois().getId(), histo.cout());
			reimp.setMontantReimpute(montantReimpute);
			// Quotité 100 and state VALIDE make the new row editable, so its delete and budget
			// buttons are enabled once it is selected.
			reimp.setQuotite(BigDecimal.valueOf(100));
			reimp.setEtat("VALIDE");
			ReimputationHelper.getInstance().enregistrer(reimp);
			actualiser();
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", "Erreur lors de l'ajout de la réimputation !\nMESSAGE : "+CocktailUtilities.getErrorDialog(e));
		}
	}

	/**
	 * Supprimer la réimputation
	 */
	private void supprimerReimputation() {
		// showConfirmDialog returns 0 for the YES option.
		if (JOptionPane.showConfirmDialog(myView,
				"Confirmez-vous cette suppression ?", "Attention",
				JOptionPane.YES_NO_OPTION) == 0) {
			try {
				// A non-null selection is assumed here, since the delete button is enabled only
				// for a selected valid reimputation.
				Reimputation reimputation = getReimputation();
				
                // Supprimer les imputations budgétaires
                List<Budget> budgets = BudgetHelper.getInstance().rechercherPourReimputation(reimputation.getId());
                // Budget lines are deleted one by one by id string before the reimputation itself.
                // If a deletion fails, the catch shows the error and the reimputation and any
                // remaining lines are left in place, with no reload.
                for (Budget budget : budgets) {
                	BudgetHelper.getInstance().supprimerParId(String.valueOf(budget.getId()));
                }
				// Ensuite la réimputation
				ReimputationHelper.getInstance().supprimerParId(String.valueOf(reimputation.getId()));

				actualiser();
			} catch (Exception e) {
				EODialogs.runErrorDialog("ERREUR", "Erreur lors de la suppression de la réimputation !\nMESSAGE : "+CocktailUtilities.getErrorDialog(e));
			}                            
		}
	}

    /**
     * One listener type serves the three filter fields. Enter in any of them reloads the list
     * using the current text of all three.
     */
    private class FiltreActionListener implements ActionListener {

        public FiltreActionListener() {
            super();
        }

		public void actionPerformed(ActionEvent anAction) {
			actualiser();
		}
		
    }


	
}
