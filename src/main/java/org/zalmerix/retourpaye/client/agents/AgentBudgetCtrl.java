/*
 * Swing controller for the budget-line panel of the pay-return agent screen. It reads the current
 * agent, the selected agents, the budget stage and the exercise from the owning AgentsCtrl, and
 * shows that agent's budget lines in a table. The available balance of the selected line goes in a
 * label, or an error if the retained quotas do not total 100. Buttons call server operations once
 * per selected agent and then reload through actualiser. Check boxes save agent or budget flags
 * directly. updateInterface enables each control from the current selection and from the state of
 * the budget stage.
 */
package org.zalmerix.retourpaye.client.agents;

import com.google.common.collect.Lists;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import org.apache.commons.collections4.CollectionUtils;
import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.ImputationBudgetaireHelper;
import org.zalmerix.gfc.api.ImputationBudgetaire;
import org.zalmerix.gfc.api.ImputationBudgetaireCritere;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.ServerProxy;
import org.zalmerix.retourpaye.client.budget.SaisieBudgetMultiController;
import org.zalmerix.retourpaye.client.budget.SaisieBudgetSimpleController;
import org.zalmerix.retourpaye.client.gui.AgentBudgetView;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.rest.agent.AgentHelper;
import org.zalmerix.retourpaye.client.rest.budget.BudgetHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafChargesAPayer;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafChargesAPayer;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentBudgetCtrl extends ModelePageCommon {
	
	private final static Logger LOGGER = LoggerFactory.getLogger(AgentBudgetCtrl.class);

	/**
	 * Panel built once in the constructor; every listener and refresh writes into it.
	 */
	private AgentBudgetView myView;
	/**
	 * Lines shown in the table, in table order; reimputation lines come first when any exist, and
	 * the quota check walks this same list.
	 */
	private List<Budget> budgetsAgent = Lists.newArrayList();
    /**
     * Owning controller; every getter below delegates to it, so this panel never holds its own
     * agent or selection.
     */
    private AgentsCtrl			ctrlAgents;
    /**
     * Single listener instance, registered on the budget table in the constructor.
     */
    ListenerBudget		listenerTableauBudget = new ListenerBudget();

    /**
     * 
     * @param ctrlAgents
     */
    public AgentBudgetCtrl(AgentsCtrl ctrlAgents) {
        super(((ApplicationClient)ApplicationClient.sharedApplication()).getManager());
        this.ctrlAgents = ctrlAgents;

        // The flag read from the global parameters is passed to the view so it can adapt its
        // layout.
        myView = new AgentBudgetView(EOGrhumParametres.isUseSifac());
        
        myView.getButtonModifierBudget().addActionListener(new ActionListener() {

        	/**
        	 * {@inheritDoc}
        	 */
			public void actionPerformed(ActionEvent evt) {
				allerVersSaisieBudget();
			}
        });
        myView.getButtonLbudAuto().addActionListener(new ActionListener() {

        	/**
        	 * {@inheritDoc}
        	 */
			public void actionPerformed(ActionEvent evt) {
				rechercherBudgetAuto();
			}
        });
        myView.getButtonLastLbud().addActionListener(new ActionListener() {

        	/**
        	 * {@inheritDoc}
        	 */
			public void actionPerformed(ActionEvent evt) {
				rechercherDernierBudget();
			}
        });
        myView.getButtonChargesAPayer().addActionListener(new ActionListener() {

        	/**
        	 * {@inheritDoc}
        	 */
			public void actionPerformed(ActionEvent evt) {
				setChargesAPayer();
			}
        });

        // Without the PAFSABUD right the edit button is hidden; the double-click handler checks
        // the same right, so both entry points stay closed.
        if (!getApp().hasFonction("PAFSABUD"))  {
        	myView.getButtonModifierBudget().setVisible(false);
        }

        // The automatic search needs the PAFSYNC right; the last-line button is not gated by any
        // right here.
        if (!getApp().hasFonction("PAFSYNC"))  {
        	myView.getButtonLbudAuto().setVisible(false);
        }
                
        myView.getBudgetJTable().addListener(listenerTableauBudget);
        myView.getTemCap().addActionListener(new CheckBoxCapListener());
        myView.getCheckCompta().addActionListener(new CheckBoxComptaListener());
        myView.getCheckPrincipale().addActionListener(new CheckBoxPrincipaleListener());
        // Sets initial enabled states before any agent is loaded, so the buttons reflect an empty
        // selection.
        updateInterface();
    }
    
   /**
    * Delegates to the owning controller; the value is read on each call, so it follows selection
    * changes made elsewhere.
    */
   public  EtapeBudgetaire getEtapeBudgetaire() {
	   return ctrlAgents.getEtapeBudgetaire();
   }
   
  public  Agent getAgent() {
	   return ctrlAgents.getAgent();
  }

 public List<Agent>  getSelectedAgents() {
	   return ctrlAgents.getSelectedAgents();
 }

public Integer  getCurrentExercice() {
	   return ctrlAgents.getCurrentExercice();
}

    /**
     * @return the view
     */
    public JPanel getView() {
        return myView;
    }

    /**
     * Nettoie l'interface.
     */
    public void clean() {
    	// A new list replaces the old one rather than clearing it, so the table is emptied without
    	// touching a list that may still be referenced.
    	budgetsAgent = Lists.newArrayList();
    	myView.updateBudgetJTable(budgetsAgent);
    	CocktailUtils.viderLabel(myView.getLblDisponible());
    	updateInterface();
    }

    /**
     * Actualise les panels en fonction de l'objet courant.
     */
    public void actualiser() {
        // Cleared first so that, when no agent is current, the panel stays empty and
        // updateInterface still runs.
        clean();
        if (getAgent() != null) {
        	// Two queries are made: this one for lines without reimputation and the next one for
        	// lines with it.
        	budgetsAgent = BudgetHelper.getInstance().rechercherSansElementPourAgent(getAgent().getId(), false);
        	List<Budget> budgetsAgentSurReimputation = BudgetHelper.getInstance().rechercherSansElementPourAgent(getAgent().getId(), true);
        	// When reimputation lines exist, the normal lines are appended after them, so the
        	// table lists reimputation lines first.
        	if (CollectionUtils.isNotEmpty(budgetsAgentSurReimputation)){
        		budgetsAgentSurReimputation.addAll(budgetsAgent);
        		budgetsAgent = budgetsAgentSurReimputation;
        	}
        	
        	myView.updateBudgetJTable(budgetsAgent);
        	// Selects the first row so that the principal-line box and the balance label refer to
        	// a line as soon as the agent is loaded.
        	myView.getBudgetJTable().forceNewSelectionFirstObject();
        	myView.getCheckCompta().setSelected(getAgent().isPriseEnChargeBudgetaireEtComptable());
        	myView.getTemCap().setSelected(getAgent().isChargeAPayer());
        	// Runs after the table and check boxes are set, so any error text is the last thing
        	// written to the balance label.
        	determinerErreurSirQuotiteTotalSup100();
        }
        updateInterface();
    }

	/**
	 * Affiche une erreur si la somme des quotités retenues (avec réimputation en priorité) diffère de 100.
	 */
	private void determinerErreurSirQuotiteTotalSup100() {
		// Keeps only one family of lines: the normal ones, or the reimputation ones as soon as one
		// is met. For example, [normal 60, reimputation 50, reimputation 50] first collects the
		// 60, resets at the first reimputation line and totals 50 + 50 = 100.
		List<Budget> budgetsAPrendreEnComptePourCalculQuotite = Lists.newArrayList();
    	boolean utiliserBudgetsAvecReimputation = false;
		for (Budget budget : budgetsAgent) {
			boolean isBudgetAvecReimputation = budget.getReimputation() != null;
			if (isBudgetAvecReimputation && !utiliserBudgetsAvecReimputation) {
				utiliserBudgetsAvecReimputation = true;
				budgetsAPrendreEnComptePourCalculQuotite = Lists.newArrayList();
			}
			// Once reimputation mode is on, normal lines are skipped, and any normal lines
			// collected before the switch were dropped by the reset.
			if (isBudgetAvecReimputation == utiliserBudgetsAvecReimputation) {
				budgetsAPrendreEnComptePourCalculQuotite.add(budget);
			}
		}
		// Sums the "quotite" property of each kept line by its name; an empty list should give
		// zero and so raise the error.
		BigDecimal quotiteTotale = CocktailUtils.calculerSommeBigDecimal(budgetsAPrendreEnComptePourCalculQuotite, "quotite");
		// intValue drops the fraction, so 100.4 passes the check while 99.9 becomes 99 and shows
		// the error.
		if (quotiteTotale.intValue() != 100) {
			myView.getLblDisponible().setText("ERREUR - Quotité Totale ( " + quotiteTotale.toString() + " ) <> 100 !");
		}
	}
    
    private Budget getSelectedBudget() {
    	// Returns null when no row is selected; callers check for this before use.
    	return (Budget)myView.getBudgetJTable().getSelectedObject();
    }
    
    /**
     * Gère la sélection et le double-clic dans le tableau des budgets.
     */
    private class ListenerBudget implements BeanJTable.BeanTableListener {

		
		/**
		 * {@inheritDoc}
		 */
		public void onDbClick() {
			// Editing opens only with the right and when there is no budget stage or it is still
			// in preparation, the same rule updateInterface applies to the edit button.
			if (getApp().hasFonction("PAFSABUD") && (getEtapeBudgetaire() == null || getEtapeBudgetaire().estEnPreparation())) {
				allerVersSaisieBudget();
			}
		}

		
		/**
		 * {@inheritDoc}
		 */
		public void onSelectionChanged() {
			// Emptied first so that no stale balance remains when the selection becomes empty.
			CocktailUtils.viderLabel(myView.getLblDisponible());
			
			Budget selectedBudget = getSelectedBudget();
			myView.getCheckPrincipale().setSelected(selectedBudget != null && selectedBudget.isLignePrincipaleBulletinSalaire());
			if (selectedBudget != null) {
				ImputationBudgetaireCritere critere = new ImputationBudgetaireCritere();
				// The search is built from the agent's month year and the line's budget entity and
				// expense nature.
				critere.setAnnee(getAgent().getMois().getAnnee());
				critere.setIdEb(getSelectedBudget().getEntiteBudgetaire().getId());
				critere.setIdNatureDep(getSelectedBudget().getNatureDepense().getId());
				// The operation is optional on a line and is added to the criteria only when
				// present.
				if (getSelectedBudget().getOperation() != null) {
					critere.setIdOperation(getSelectedBudget().getOperation().getId());
				}
				List<ImputationBudgetaire> imputations = ImputationBudgetaireHelper.getInstance().rechercherPourCritere(new RetourPayeClientRest(), critere);
				// A balance is shown only when exactly one imputation matches; zero or several
				// matches display "0 €".
				if (imputations != null && imputations.size() == 1) {
					CocktailUtils.setTextToLabel(myView.getLblDisponible(), imputations.get(0).getSoldeLimitatif() + " " + " \u20ac");
				}
				else {
					CocktailUtils.setTextToLabel(myView.getLblDisponible(), "0  \u20ac");
				}
			}
			updateInterface();
		}
    	
    }

    /**
     * Va chercher les lignes budgétaires automatiquement.
     */
    private void rechercherBudgetAuto() {

        // Blocks input with the glass pane and shows a wait cursor and a progress frame for the
        // whole loop.
        getApp().setGlassPane(true);

        CRICursor.setWaitCursor(myView);
        getWaitingFrame().open();

        try {

        	// Each agent is handled in its own try, so a failure shows a dialog naming that agent
        	// and the loop goes on with the next one.
        	for (Agent agent : getSelectedAgents()) {
        		try {
        			getWaitingFrame().setMessages(" Récupération des données budgétaires ... ", agent.getNom() + " " + agent.getPrenom());
        			NSMutableDictionary<String, String> parametres = new NSMutableDictionary<String, String>();
        			// The server is keyed by the agent's unique identifier under "idBs", whereas
        			// the last-line search sends getId under "idAgent".
        			parametres.setObjectForKey(agent.getIdentifiantUnique(), "idBs");
        			String msg = ServerProxy.synchroniserBudgetAgent(getEdc(), parametres);
        			// Any reply other than the literal "OK" is taken as the error text and
        			// rethrown so the per-agent dialog shows it.
        			if (!msg.equals("OK")) {
        				throw new Exception(msg);
        			}
        		}
        		catch (Exception ex) {
        			LOGGER.error(ex.getMessage(), ex);
        			EODialogs.runErrorDialog("ERREUR", agent.getNom() + " " + agent.getPrenom() + "\n\nErreur lors de la récupération de la ligne budgétaire.\n" + CocktailUtilities.getErrorDialog(ex));
        		}
        	}
        	// Reloads this panel and then the agent list, since synchronisation can change the
        	// agents' own data.
        	actualiser();
        	ctrlAgents.refreshElements();
        }
        catch (Exception ex) {
            LOGGER.error(ex.getMessage(), ex);
            EODialogs.runErrorDialog("ERREUR", "Erreur lors de la récupération de la ligne budgétaire.\n" + ex.getMessage());
        }
        finally {
	
	        // The progress frame is closed in finally; the glass pane and cursor are reset after
	        // the try block.
	        getWaitingFrame().close();
        }
		getApp().setGlassPane(false);
		CRICursor.setDefaultCursor(myView);
    }
    
    /**
     * Recherche la dernière ligne budgétaire des agents sélectionnés.
     */
    private void rechercherDernierBudget()  {

        getApp().setGlassPane(true);

        CRICursor.setWaitCursor(myView);
        getWaitingFrame().open();

        try {
        	for (Agent agent : getSelectedAgents()) {
        		try {
        			getWaitingFrame().setMessages(" Traitement de l'agent : ", agent.getNom() + " " + agent.getPrenom());
        			NSMutableDictionary parametres = new NSMutableDictionary();
        			parametres.setObjectForKey(agent.getId(), "idAgent");
        			// Same "OK" protocol as the automatic search; unlike it, only this panel is
        			// reloaded afterwards, not the agent list.
        			String msg = ServerProxy.rechercherDernierBudget(getEdc(), parametres);
        			if (!msg.equals("OK")) {
        				throw new Exception(msg);
        			}
        		}
        		catch (Exception ex) {
        			LOGGER.error(ex.getMessage(), ex);
        			EODialogs.runErrorDialog("ERREUR", agent.getNom() + " " + agent.getPrenom() + "\n\nErreur lors de la récupération de la ligne budgétaire.\n" + CocktailUtilities.getErrorDialog(ex));
        		}
        	}
            
            actualiser();
        }
        catch (Exception ex) {
            LOGGER.error(ex.getMessage(), ex);
	        EODialogs.runErrorDialog("ERREUR", "Erreur lors de la récupération de la derniere ligne budgétaire.\n" + ex.getMessage());
        }
        finally {
	        getWaitingFrame().close();
        }
		getApp().setGlassPane(false);
		CRICursor.setDefaultCursor(myView);
    }

    /**
     * Générer des charges à payer pour ce bulletin. 
     */
    private void setChargesAPayer() {

		// Answering NON returns before any agent is processed or any frame is opened.
		if (!EODialogs.runConfirmOperationDialog("CAP" 
								                 , "Confirmez vous la génération des charges à payer afférentes à ce bulletin ?"
								                 , "OUI"
								                 , "NON")) {
			return;
		}
    	
        getWaitingFrame().open();

        try {
        	
        	for (Agent agent : getSelectedAgents()) {

              	try {
              		getWaitingFrame().setMessages("Charges à payer", " Traitement de l'agent : " + agent.getNom() + " " + agent.getPrenom());
                	NSMutableDictionary parametres = new NSMutableDictionary();
                    parametres.setObjectForKey(agent.getId(), "idAgent");
                    String msg = ServerProxy.passerEnChargesAPayer(getEdc(), parametres);	
                    if (!msg.equals("OK")) {
                        throw new Exception(msg);
                    }	
                    // The local flags are set and saved only after the server answered "OK"; a
                    // failed agent keeps its previous flags.
                    agent.setPriseEnChargeBudgetaireEtComptable(true);
                    agent.setChargeAPayer(true); 
                    AgentHelper.getInstance().enregistrer(agent);
              	}
		        catch (Exception ex) {
		            LOGGER.error(ex.getMessage(), ex);
		            EODialogs.runErrorDialog("ERREUR", agent.getNom() + " " + agent.getPrenom() + "\n\nErreur lors de la génération des charges à payer.\n" + CocktailUtilities.getErrorDialog(ex));                          
		        }
        	}
            
            actualiser();
        }
        catch (Exception ex) {
            LOGGER.error(ex.getMessage(), ex);
            EODialogs.runErrorDialog("ERREUR", "Erreur lors de la génération des charges à payer.\n" + ex.getMessage());
        }
        finally {
            getWaitingFrame().close();
        }
    }

    /**
     * Supprimer les charges a payer associées à un agent. 
     */
    private class CheckBoxCapListener extends AbstractAction {

		private static final long serialVersionUID = -7763306246553707289L;

		
		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent anAction) {
			
			// The box is enabled only while checked, so a click always means unchecking. On
			// refusal it is re-checked, with listeners detached during the change and a fresh
			// listener attached afterwards.
			if (!EODialogs.runConfirmOperationDialog("Attention", "Souhaitez-vous supprimer les charges à payer associées à ce bulletin ?", "OUI", "NON")) {
				CocktailUtilities.removeActionListeners(myView.getTemCap());
				myView.getTemCap().setSelected(true);
				myView.getTemCap().addActionListener(new CheckBoxCapListener());
				updateInterface();
				return;
			}
			
			CRICursor.setWaitCursor(myView);
			try {
				// Every charge to pay found for the current agent is deleted in the editing
				// context, and all are committed together by saveChanges.
				NSArray<EOPafChargesAPayer> caps = FinderPafChargesAPayer.findChargesForAgent(getEdc(), getAgent().getId());
				for (EOPafChargesAPayer cap : caps) {
					getEdc().deleteObject(cap);
				}
				// The agent flag is cleared before both saves, so the server record matches the
				// deletions.
				getAgent().setChargeAPayer(false);
				getEdc().saveChanges();				
				AgentHelper.getInstance().enregistrer(getAgent());
				updateInterface();
			} 	
			catch (Exception e) {						
				// On failure, pending changes in the editing context are reverted before the error
				// is shown.
				getEdc().revert();
				LOGGER.error(e.getMessage(), e);
				EODialogs.runErrorDialog("ERREUR", "Erreur de suppression des charges à payer !\n" + CocktailUtilities.getErrorDialog(e));
			}
			CRICursor.setDefaultCursor(myView);
		}
     }

    /**
     * Enregistrer que cet agent est passé en compta.
     * 
     */
    private class CheckBoxComptaListener extends AbstractAction {

		private static final long serialVersionUID = -7763306246553707289L;
	
		
		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent anAction) {
			
			try {
				getWaitingFrame().open();
				
				// One-based counter used only for the "i / n" progress message.
				int i  = 1;
				for (Agent agent : getSelectedAgents()) {
					getWaitingFrame().setMessages(" Traitement de l'agent " + (i) + " / " + getSelectedAgents().size() + " : ", agent.getNom() + " " + agent.getPrenom());
					try {
						// The box's current state is applied to every selected agent, and each
						// agent is saved separately with its own error dialog.
						agent.setPriseEnChargeBudgetaireEtComptable(myView.getCheckCompta().isSelected());
						AgentHelper.getInstance().enregistrer(agent);
					}
					catch (Exception ex) {
						LOGGER.error(ex.getMessage(), ex);
						EODialogs.runErrorDialog("ERREUR", agent.getNom() + " " + agent.getPrenom() + "\n\nErreur lors de l'enregistrement de la prise en charge comptable.\n" + CocktailUtilities.getErrorDialog(ex));
					}
					i++;
				}
			}
			catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				EODialogs.runErrorDialog("ERREUR", "Erreur lors de l'enregistrement de la prise en charge comptable.\n" + CocktailUtilities.getErrorDialog(e));
			}
			finally {
				getWaitingFrame().close();
			}
		}
    }

    /**
     * Enregistrer que cette ligne budgétaire est la ligne principale du bulletin.
     */
    private class CheckBoxPrincipaleListener extends AbstractAction {

		private static final long serialVersionUID = -7763306246553707289L;


		public void actionPerformed(ActionEvent anAction) {

			CRICursor.setWaitCursor(myView);
			
			// Only the selected line gets the box's state and is saved; nothing happens when no
			// row is selected.
			final Budget selectedBudget = getSelectedBudget();
			if (selectedBudget != null) {
				selectedBudget.setLignePrincipaleBulletinSalaire(myView.getCheckPrincipale().isSelected());
				BudgetHelper.getInstance().enregistrer(selectedBudget);
			}

			CRICursor.setDefaultCursor(myView);
		}
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void updateInterface() {
		// Actions on agents need at least one selected agent; the principal-line box needs a
		// selected budget row.
		List<Agent> selectedAgents = getSelectedAgents();
		myView.getButtonModifierBudget().setEnabled(selectedAgents != null && selectedAgents.size() > 0);
		myView.getButtonLbudAuto().setEnabled(selectedAgents != null && selectedAgents.size() > 0);
		myView.getButtonLastLbud().setEnabled(selectedAgents != null && selectedAgents.size() > 0);
		myView.getCheckPrincipale().setEnabled(getSelectedBudget() != null);
		// The accounting box is usable with a current agent or with any selection of agents.
		myView.getCheckCompta().setEnabled(getAgent() != null || (selectedAgents != null && selectedAgents.size() > 0));
		// The charges box is usable only while checked, so it can only be used to remove charges.
		myView.getTemCap().setEnabled(getAgent() != null && myView.getTemCap().isSelected());     
		// Generating charges to pay is offered only for a current agent not yet flagged as having
		// them.
		myView.getButtonChargesAPayer().setEnabled(getAgent() != null && !getAgent().isChargeAPayer());

		// A budget stage that has left preparation overrides the rules above and disables editing
		// and the accounting box.
		if (getEtapeBudgetaire() != null && !getEtapeBudgetaire().estEnPreparation()) {
			// étape hors préparation : pas de modifs
			myView.getButtonModifierBudget().setEnabled(false);
			myView.getButtonLbudAuto().setEnabled(false);
			myView.getButtonLastLbud().setEnabled(false);
			myView.getCheckCompta().setEnabled(false);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void traitementsChangementDate() {
	}

   private void allerVersSaisieBudget() {
	   // With more than one selected agent the multi-agent entry controller is used; with one or
	   // none, the single-agent controller on the current agent.
	   if (getSelectedAgents() != null && getSelectedAgents().size() > 1) {
		   // multi : controller specifique
		   new SaisieBudgetMultiController(getManager(), null, getSelectedAgents(), getCurrentExercice());
	   }
	   else {
		   // simple : controller ok
		   new SaisieBudgetSimpleController(getManager(), getAgent(), null, null, getCurrentExercice());
	   }
	   // Reloads the panel after the entry controller has been created, so saved changes show up
	   // in the table.
	   actualiser();
	 }

}
