/*
 * Singleton REST client for agent records. Each method appends a path to the web target of the
 * inherited HTTP client holder, sends a JSON request, and decodes the reply into an Agent or a
 * list of agents. Before PUT and POST, the body is turned into a JSON string by the inherited
 * mapper.
 */
package org.zalmerix.retourpaye.client.rest.agent;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.AgentCritere;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(AgentHelper.class);
	/**
	 * Built once so that both the GET and the POST on "/agents" can decode a JSON array into
	 * List<Agent>.
	 */
	private GenericType<List<Agent>> listeAgentType = getGenericListType(Agent.class);

	/**
	 * Private, so instances come only from getInstance.
	 */
	private AgentHelper() {
	}

	public static AgentHelper getInstance() {
		return AgentHelperHolder.INSTANCE;
	}

	public List<Agent> rechercherTous() {
		return getHttpClientHolder().getWebTarget().path("/agents").request(MediaType.APPLICATION_JSON)
				.get(listeAgentType);
	}

	public Agent rechercherParId(Long id) {
		// Id 3 gives "/agent/3"; a null id throws NullPointerException before any request.
		String path = "/agent/" + id.toString();
		return getHttpClientHolder().getWebTarget().path(path).request(MediaType.APPLICATION_JSON).get(Agent.class);
	}
	
	public Agent enregistrer(Agent agent) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// The saved agent is decoded from the PUT reply and returned.
		return getHttpClientHolder().getWebTarget().path("/agent").request(MediaType.APPLICATION_JSON)
				.put(Entity.json(mapper.writeValueAsString(agent)), Agent.class);
	}

	public void supprimerParId(String id) {
		String path = "/agent/" + id.toString();
		// Same path scheme as rechercherParId, but the id is a String; the reply is decoded as an
		// Agent and discarded.
		getHttpClientHolder().getWebTarget().path(path).request(MediaType.APPLICATION_JSON).delete(Agent.class);
	}
	
	/**
	 * rechercherTous sends a GET to the same path; here a POST carries the criteria as the JSON
	 * body.
	 */
	public List<Agent> rechercherSelonCritere(AgentCritere beanRecherche) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// The criteria search posts to the agents collection.
		return getHttpClientHolder().getWebTarget().path("/agents").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(beanRecherche)), listeAgentType);
	}

	/**
	 * Holder idiom: one instance, built on the first getInstance call.
	 */
	private static class AgentHelperHolder {
		/**
		 * Class initialisation by the JVM makes this lazy creation thread-safe without locks.
		 */
		private static final AgentHelper INSTANCE = new AgentHelper();
	}

}
