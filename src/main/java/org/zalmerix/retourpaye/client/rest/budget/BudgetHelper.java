/*
 * Wraps the server's budget endpoints for the client as one shared object. Reads use GET on agent,
 * element, reimputation or id paths. Searches by several agent or element ids build a
 * BudgetCritere and POST it to /budgets, the path the full listing reads with GET. Saves use PUT
 * with either one Budget or a BudgetSauvegardeHolder, and validerBudgets wraps a plain list in
 * such a holder before posting it. Every body becomes a JSON string through the inherited mapper
 * before Entity.json wraps it.
 */
package org.zalmerix.retourpaye.client.rest.budget;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.grh.retourpaye.BudgetCritere;
import org.zalmerix.grh.retourpaye.holder.BudgetSauvegardeHolder;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BudgetHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(BudgetHelper.class);
	
    /**
     * List type shared by every method that reads a JSON array of budgets, including
     * validerBudgets, whose reply is dropped.
     */
    private GenericType<List<Budget>> listeBudgetType = getGenericListType(Budget.class);
	
	/**
	 * Reccupération de l'instance
	 * @return l'instance unique du helper
	 */
	public static BudgetHelper getInstance() {
		return BudgetHelperHolder.INSTANCE;
	}
	
	/**
	 * Classe interne fournissant l'instance (idiome)
	 */
	private static class BudgetHelperHolder {
		private static final BudgetHelper INSTANCE = new BudgetHelper();
	}

	/**
	 * Constructeur privé suite au pattern singleton
	 */
	private BudgetHelper() {
	}

    public List<Budget> rechercherTous() {
        return getHttpClientHolder().getWebTarget()
                .path("/budgets")
                .request(MediaType.APPLICATION_JSON)
                .get(listeBudgetType);
    }
    
    /**
     * GET /agent/{id}/budgets with surReimputation as a query parameter, so agent 7 with false
     * gives /agent/7/budgets?surReimputation=false. It differs from
     * rechercherAvecElementsPourAgent only in the last path segment.
     */
    public List<Budget> rechercherSansElementPourAgent(Long idAgent, boolean surReimputation) {
    	String path = "/agent/" + idAgent.toString() + "/budgets";
    	
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .queryParam("surReimputation", surReimputation)
                .request(MediaType.APPLICATION_JSON)
                .get(listeBudgetType);
    }
    
    /**
     * Same request shape as rechercherSansElementPourAgent, but on budgets_element, so agent 7
     * with true gives /agent/7/budgets_element?surReimputation=true.
     */
    public List<Budget> rechercherAvecElementsPourAgent(Long idAgent, boolean surReimputation) {
    	String path = "/agent/" + idAgent.toString() + "/budgets_element";
    	
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .queryParam("surReimputation", surReimputation)
                .request(MediaType.APPLICATION_JSON)
                .get(listeBudgetType);
    }
    
    /**
     * Budgets tied to one agent element, read from /agent_element/{id}/budgets with no query
     * parameters.
     */
    public List<Budget> rechercherPourAgentElement(Long idAgentElement) {
    	String path = "/agent_element/" + idAgentElement.toString() + "/budgets";
    	
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .get(listeBudgetType);
    }
    
    /**
     * Budgets of one reimputation, so id 3 gives /reimputation/3/budgets; a null id throws
     * NullPointerException.
     */
    public List<Budget> rechercherPourReimputation(Long idReimputation) {
    	String path = "/reimputation/" + idReimputation.toString() + "/budgets";
    	
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .get(listeBudgetType);
    }
    
    /**
     * A null id throws NullPointerException from toString before any request is made.
     */
    public Budget rechercherParId(Long id) {
        String path = "/budget/" + id.toString();
        
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .get(Budget.class);
    }
    
    /**
     * PUT /budget for a single budget; the Budget returned is the one read from the reply body.
     */
    public Budget enregistrer(Budget budget) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();
        
        return getHttpClientHolder().getWebTarget()
                .path("/budget")
                .request(MediaType.APPLICATION_JSON)
                .put(Entity.json(mapper.writeValueAsString(budget)), Budget.class);
    }
    
    /**
     * Overload that sends a whole BudgetSauvegardeHolder to /budget_holder, so every budget the
     * holder carries goes in one PUT. It returns the holder read back from the reply.
     */
    public BudgetSauvegardeHolder enregistrer(BudgetSauvegardeHolder holder) {
    	JavaObjectMapper mapper = getMapperPourDeserialisation();
    	
    	return getHttpClientHolder().getWebTarget()
    			.path("/budget_holder")
    			.request(MediaType.APPLICATION_JSON)
    			.put(Entity.json(mapper.writeValueAsString(holder)), BudgetSauvegardeHolder.class);
    }
    
    /**
     * String id as in the other helpers, giving DELETE /budget/{id}; any reply body is read as a
     * Budget and ignored.
     */
    public void supprimerParId(String id) {
        String path = "/budget/" + id.toString();
        
        getHttpClientHolder().getWebTarget()
                .path(path)
                .request(MediaType.APPLICATION_JSON)
                .delete(Budget.class);
    }
    
    /**
     * Calls check_budget_cumul_quotites for the agent with pourElements as a query parameter, so
     * agent 7 with true gives /agent/7/check_budget_cumul_quotites?pourElements=true. The reply is
     * read with Boolean.TYPE and returned as a boolean.
     */
    public boolean validerCumulQuotites(Long idAgent, boolean pourElements) {
        String path = "/agent/" + idAgent.toString() + "/check_budget_cumul_quotites";
        
        return getHttpClientHolder().getWebTarget()
                .path(path)
                .queryParam("pourElements", pourElements)
                .request(MediaType.APPLICATION_JSON)
                .get(Boolean.TYPE);
    }
	
    /**
     * Builds criteria holding only the agent ids and hands them to rechercherSelonCritere, so the
     * search runs as a POST to /budgets.
     */
    public List<Budget> rechercherParIdsAgent(List<Long> idsAgent) {
        BudgetCritere criteres = new BudgetCritere();
        criteres.setIdsAgent(idsAgent);
        return rechercherSelonCritere(criteres);
    }
	
    /**
     * Same as rechercherParIdsAgent, but only the element ids are set in the criteria.
     */
    public List<Budget> rechercherParIdsElement(List<Long> idsElement) {
        BudgetCritere criteres = new BudgetCritere();
        criteres.setIdsElement(idsElement);
        return rechercherSelonCritere(criteres);
    }

    /**
     * POST /budgets with the criteria as JSON; GET on the same path returns every budget, so the
     * verb alone selects the filtered search.
     */
    public List<Budget> rechercherSelonCritere(BudgetCritere criteres) {
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        return getHttpClientHolder().getWebTarget()
                .path("/budgets")
                .request(MediaType.APPLICATION_JSON)
                .post(Entity.json(mapper.writeValueAsString(criteres)), listeBudgetType);
    }
    
    /**
     * Sends the budgets to /budgets_validation inside a new BudgetSauvegardeHolder. Only
     * budgetsAEnregistrer is set, to the given list. The list the server sends back is not passed
     * to the caller.
     */
    public void validerBudgets(List<Budget> budgets) {
        BudgetSauvegardeHolder holder = new BudgetSauvegardeHolder();
        holder.setBudgetsAEnregistrer(budgets);
        
        JavaObjectMapper mapper = getMapperPourDeserialisation();

        getHttpClientHolder().getWebTarget()
	        .path("/budgets_validation")
	        .request(MediaType.APPLICATION_JSON)
	        .post(Entity.json(mapper.writeValueAsString(holder)), listeBudgetType);
    }
}
