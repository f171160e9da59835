/*
 * Calls the remote reimputation endpoints: listing and criteria search of Reimputation records,
 * per-agent lookups and amount calculation, adding AgentElement entries, save and delete, and
 * yearly export rows. Per-agent and per-year calls put the id in the path, and the month or amount
 * in query parameters. Request bodies are JSON written by the inherited mapper. The single, lazily
 * created instance builds three generic list types once in its constructor so that JSON arrays
 * decode into typed lists.
 */
package org.zalmerix.retourpaye.client.rest.budget;

import java.math.BigDecimal;
import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.Reimputation;
import org.zalmerix.grh.retourpaye.ReimputationCritere;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.common.reimputation.ReimputationImpression;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReimputationHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(ReimputationHelper.class);
	/**
	 * One generic list type per element type the endpoints return as a JSON array: reimputations,
	 * agent elements and export rows.
	 */
	private GenericType<List<Reimputation>> listeReimputationType;
	private GenericType<List<AgentElement>> listeAgentElementType;
	private GenericType<List<ReimputationImpression>> listeReimputationsImpressionType;
	
	private ReimputationHelper() {
		super();
		listeReimputationType = getGenericListType(Reimputation.class);
		listeAgentElementType = getGenericListType(AgentElement.class);
		listeReimputationsImpressionType = getGenericListType(ReimputationImpression.class);
	}

	/**
	 * Holder pour classe instance unique 
	 */
    private static class ReimputationHelperHolder { 
        /**
         * Created once, on the first getInstance call, under JVM class initialization.
         */
        private static final ReimputationHelper INSTANCE = new ReimputationHelper();
     }

    public static ReimputationHelper getInstance() {
        return ReimputationHelperHolder.INSTANCE;
    }
	
	public List<Reimputation> rechercherTous() {
		// GET on /reimputations lists all of them; rechercherSelonCritere posts to the same path.
		List<Reimputation> listeDepenses = getHttpClientHolder().getWebTarget()
			.path("/reimputations")
			.request(MediaType.APPLICATION_JSON)
			.get(listeReimputationType);
		   
		   return listeDepenses;
	}

	public boolean existeReimputationPourAgent(Long idAgent) {
		// idAgent 15 gives /agent/15/existe_reimputation; the Boolean reply is unboxed on return,
		// so a null reply throws NullPointerException.
		Boolean existeReimpute = getHttpClientHolder().getWebTarget()
			.path("/agent/" + idAgent.toString() + "/existe_reimputation")
			.request(MediaType.APPLICATION_JSON)
			.get(Boolean.class);

		return existeReimpute;
	}

	public List<Reimputation> getReimputationAvecElementsPourAgent(Long idAgent, Integer idMois) {
		// Returns the agent's reimputations with their elements for the month given as the idMois
		// query parameter; a null idAgent throws NullPointerException.
		List<Reimputation> reimputations = getHttpClientHolder().getWebTarget()
				.path("/agent/" + idAgent.toString() + "/reimputations_elements")
				.queryParam("idMois", idMois)
				.request(MediaType.APPLICATION_JSON)
				.get(listeReimputationType);

		return reimputations;
	}
	
	public List<AgentElement> ajouterElementsImputables(List<AgentElement> elements) {
		
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		
		// Posts the elements as a JSON array and returns the list decoded from the reply.
		List<AgentElement> liquidationRetour = getHttpClientHolder().getWebTarget()
				.path("/ajouter_elements_reimputables")
				.request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(elements)), listeAgentElementType);
   		
   		return liquidationRetour;
		
	}

	public Reimputation getReimputationSansElementsPourAgent(Long idAgent, Integer idMois) {
		// Same agent and month addressing as the call with elements, but the reply is decoded as a
		// single Reimputation.
		Reimputation reimputation = getHttpClientHolder().getWebTarget()
				.path("/agent/" + idAgent.toString() + "/reimputations_sans_elements")
				.queryParam("idMois", idMois)
				.request(MediaType.APPLICATION_JSON)
				.get(Reimputation.class);

		return reimputation;
	}

	public BigDecimal calculerMontantReimpute(Long idAgent, Integer idMois, BigDecimal montantBS) {

		String path = "/agent/" + idAgent.toString() + "/calculer_montant_reimpute";
		// montantBS is sent through its toString, so new BigDecimal("1E+3") goes out as 1E+3, not
		// 1000; the reply is parsed as a BigDecimal.
		BigDecimal montantMax = getHttpClientHolder().getWebTarget()
				.path(path)
				.queryParam("montantBS", montantBS)
				.queryParam("idMois", idMois)
				.request(MediaType.APPLICATION_JSON)
				.get(BigDecimal.class);

		return montantMax;

	}
	
	public List<Reimputation> rechercherSelonCritere(ReimputationCritere beanRecherche) {
		
		JavaObjectMapper mapper = getMapperPourDeserialisation();

		
		// The criteria bean goes as the JSON body of a POST, unlike the GET of rechercherTous on
		// the same path.
		List<Reimputation> listeDepenses = getHttpClientHolder().getWebTarget()
			   .path("/reimputations")
			   .request(MediaType.APPLICATION_JSON)
			   .post(Entity.json(mapper.writeValueAsString(beanRecherche)), listeReimputationType);
   		
   		
   		
   		return listeDepenses;
	
	}
	
	public Reimputation enregistrer(Reimputation reimputation) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();

   		// PUT on the singular path; returns the decoded Reimputation from the reply.
   		Reimputation reimputationsRetour = getHttpClientHolder().getWebTarget()
				.path("/reimputation")
				.request(MediaType.APPLICATION_JSON)
				.put(Entity.json(mapper.writeValueAsString(reimputation)), Reimputation.class);
   		
   		return reimputationsRetour;
	}

	public void supprimerParId(String id) {
		
		// Plain concatenation, so a null id yields /reimputation/null instead of throwing; the
		// decoded reply is dropped.
		String url = "/reimputation/" + id;
		getHttpClientHolder().getWebTarget()
			.path(url)
			.request(MediaType.APPLICATION_JSON)
			.delete(Reimputation.class);
	}

	public List<ReimputationImpression> rechercherReimputationsBSParAnneePourExport(Long annee) {
		// A null annee throws NullPointerException before the request; the rows come back as
		// ReimputationImpression entries.
		String path = "/annee/" + annee.toString() + "/reimputations_bs_export";
		List<ReimputationImpression> reimputations = getHttpClientHolder().getWebTarget()
				.path(path)
				.request(MediaType.APPLICATION_JSON)
				.get(listeReimputationsImpressionType);

		return reimputations;
	}

	public List<ReimputationImpression> rechercherReimputationsElementsParAnneePourExport(Long annee) {
		// Same year addressing as the BS export, but on the elements export endpoint.
		String path = "/annee/" + annee.toString() + "/reimputations_elem_export";
		List<ReimputationImpression> reimputations = getHttpClientHolder().getWebTarget()
				.path(path)
				.request(MediaType.APPLICATION_JSON)
				.get(listeReimputationsImpressionType);

		return reimputations;

	}
}
