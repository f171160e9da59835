/*
 * Client for agent element records on the server: fetch all, fetch those of one agent, fetch by id
 * or by criteria, save and delete, each as a blocking JSON request on the shared web target.
 * rechercherParIds builds a criteria object and reuses rechercherSelonCritere, so id lookups and
 * criteria searches hit the same POST endpoint.
 */
package org.zalmerix.retourpaye.client.rest.agent;

import java.util.List;

import javax.ws.rs.client.Entity;
import javax.ws.rs.core.GenericType;
import javax.ws.rs.core.MediaType;

import org.zalmerix.fwkcktlgrhjavaclient.common.utilities.JavaObjectMapper;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.AgentElementCritere;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentElementHelper extends RetourPayeClientRest {

	private static final Logger LOGGER = LoggerFactory.getLogger(AgentElementHelper.class);
	private GenericType<List<AgentElement>> listeAgentElementType = getGenericListType(AgentElement.class);

	private AgentElementHelper() {
	}

	public static AgentElementHelper getInstance() {
		return AgentElementHelperHolder.INSTANCE;
	}

	public List<AgentElement> rechercherTous() {
		return getHttpClientHolder().getWebTarget().path("/agent_elements").request(MediaType.APPLICATION_JSON)
				.get(listeAgentElementType);
	}

	public List<AgentElement> rechercherPourAgent(Long idAgent) {
		// The agent id sits between two path segments, so agent 5 gives
		// "/agent_element/5/agent_elements"; a null id throws NullPointerException before the
		// request is sent.
		String path = "/agent_element/" + idAgent.toString() + "/agent_elements";
		return getHttpClientHolder().getWebTarget().path(path).request(MediaType.APPLICATION_JSON).get(listeAgentElementType);
	}

	public AgentElement rechercherParId(Long id) {
		String path = "/agent_element/" + id.toString();
		return getHttpClientHolder().getWebTarget().path(path).request(MediaType.APPLICATION_JSON).get(AgentElement.class);
	}
	
	public AgentElement enregistrer(AgentElement agentElement) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		return getHttpClientHolder().getWebTarget().path("/agent_element").request(MediaType.APPLICATION_JSON)
				.put(Entity.json(mapper.writeValueAsString(agentElement)), AgentElement.class);
	}

	public void supprimerParId(String id) {
		String path = "/agent_element/" + id.toString();
		// The reply body is read as an AgentElement and dropped; only a non-success status
		// surfaces, as an exception.
		getHttpClientHolder().getWebTarget().path(path).request(MediaType.APPLICATION_JSON).delete(AgentElement.class);
	}

	public List<AgentElement> rechercherParIds(List<Long> ids) {
		// A fresh criteria object carries only the ids, so the other filters stay at whatever
		// defaults AgentElementCritere gives them.
		AgentElementCritere criteres = new AgentElementCritere();
		criteres.setIds(ids);
		return rechercherSelonCritere(criteres);
	}

	public List<AgentElement> rechercherSelonCritere(AgentElementCritere criteres) {
		JavaObjectMapper mapper = getMapperPourDeserialisation();
		// The criteria travel as a JSON body, sent by POST to the same path that rechercherTous
		// reads with GET.
		return getHttpClientHolder().getWebTarget().path("/agent_elements").request(MediaType.APPLICATION_JSON)
				.post(Entity.json(mapper.writeValueAsString(criteres)), listeAgentElementType);
	}

	private static class AgentElementHelperHolder {
		private static final AgentElementHelper INSTANCE = new AgentElementHelper();
	}

}
