/*
 * Shows the budget elements of the agent selected in the parent agents controller. clean empties
 * the list and the table. actualiser fetches the selected agent's elements twice through
 * BudgetHelper, once with the reimputation flag set and once without, and shows them in one table.
 * The view is built according to a global parameter flag.
 */
package org.zalmerix.retourpaye.client.agents;

import com.google.common.collect.Lists;

import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.collections4.CollectionUtils;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.retourpaye.client.gui.AgentsElementsView;
import org.zalmerix.retourpaye.client.rest.budget.BudgetHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentsElementsCtrl extends ModelePageCommon {
	private static final Logger LOGGER = LoggerFactory.getLogger(AgentsElementsCtrl.class);
	
	private AgentsElementsView myView;
	
	/**
	 * This list is replaced by a new one on each clean, never cleared in place, so lists passed
	 * earlier to the view are not altered.
	 */
	private List<Budget> elementsBudget = Lists.newArrayList();
	
	private AgentsCtrl ctrlAgents;
	
	/**
	 * The manager is taken from the parent controller, which must already have it set when this is
	 * built.
	 */
	public AgentsElementsCtrl(AgentsCtrl ctrlAgents) {
		super(ctrlAgents.getManager());
		this.ctrlAgents = ctrlAgents;
		myView = new AgentsElementsView(EOGrhumParametres.isUseSifac());
		
		updateInterface();
	}

	public JPanel getView() {
		return myView;
	}
	
	public void clean() {
		elementsBudget = Lists.newArrayList();
		myView.updateBudgetJTable(elementsBudget);
	}

	/**
	 * Recharge les éléments budgétaires de l'agent sélectionné, ceux sur réimputation en premier.
	 */
	public void actualiser() {
		clean();
		
		// When no agent is selected, the table stays empty after clean.
		if( ctrlAgents.getAgent() != null )	{
			elementsBudget = BudgetHelper.getInstance().rechercherAvecElementsPourAgent(ctrlAgents.getAgent().getId(), false);
			
			List<Budget> elementsBudgetSurReimputation = BudgetHelper.getInstance().rechercherAvecElementsPourAgent(ctrlAgents.getAgent().getId(), true);
			
			// The normal elements are appended to the reimputation list so the reimputation ones
			// come first. For example, 2 reimputation and 3 normal elements give 5 rows with the 2
			// at the top. When the reimputation list is empty or null, only the normal list is
			// shown.
			if (CollectionUtils.isNotEmpty(elementsBudgetSurReimputation)) {
				elementsBudgetSurReimputation.addAll(elementsBudget);
				elementsBudget = elementsBudgetSurReimputation;
			}
			
			myView.updateBudgetJTable(elementsBudget);
		}
		updateInterface();
	}
	
	protected void traitementsChangementDate() {
	}

	protected void updateInterface() {
		
	}
}
