/*
 * Shows, for the agent currently selected in the owning AgentsCtrl, its identity, the KX05 fields
 * found by its unique identifier and its history cumul rows. The agent is not stored: getAgent()
 * asks the parent on each call, so the panel shows what the parent held at the last actualiser()
 * call. updateInterface() enables the four buttons only when exactly one agent is selected. A
 * history window, built on first use, keeps its own state in agentHisto and two display groups:
 * choosing an exercice reloads the list of pay slips, and choosing one reloads its cumuls,
 * elements and budget lines. Failures of the cumul computation and of the printing are logged and
 * shown in an error dialog.
 */
package org.zalmerix.retourpaye.client.agents;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.Budget;
import org.zalmerix.retourpaye.client.ServerProxy;
import org.zalmerix.retourpaye.client.ServerProxyEditions;
import org.zalmerix.retourpaye.client.editions.CocktailEditions;
import org.zalmerix.retourpaye.client.gui.AgentHistoView;
import org.zalmerix.retourpaye.client.gui.AgentsInfosView;
import org.zalmerix.retourpaye.client.rest.agent.AgentElementHelper;
import org.zalmerix.retourpaye.client.rest.agent.AgentHelper;
import org.zalmerix.retourpaye.client.rest.budget.BudgetHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKx05;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafAgent;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafAgentHisto;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKx05;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel of the KX information and the cumulated costs of the agent selected in the parent
 * controller. Its buttons open the KX detail, the history of the agent over an exercice and the
 * pay slip, and ask the server to compute the cumulated costs again.
 */
public class AgentsInfosCtrl extends ModelePageCommon {
	private static final Logger LOGGER = LoggerFactory.getLogger(AgentsInfosCtrl.class);
	private static final long serialVersionUID = 1L;

	private AgentsInfosView myView;
	/**
	 * Cumul rows of the selected agent, filled by actualiser() and emptied by clean().
	 */
	private EODisplayGroup eod = new EODisplayGroup();

	private AgentsCtrl ctrlAgents;

	/** Fenetre de l'historique, construite a la premiere demande. */
	private AgentHistoView histoView;
	/**
	 * Pay slips of agentHisto for the chosen exercice; its selection drives actualiserMoisHisto().
	 */
	private EODisplayGroup eodHistoMois = new EODisplayGroup();
	/**
	 * Cumul rows of the pay slip selected in eodHistoMois.
	 */
	private EODisplayGroup eodHistoCumul = new EODisplayGroup();
	/**
	 * Agent captured when the history window was last opened, so the window keeps showing it even
	 * if the main selection changes; null until the first opening, which makes
	 * actualiserHistorique() return at once.
	 */
	private Agent agentHisto;

	public AgentsInfosCtrl(AgentsCtrl ctrlAgents) {
		super(ctrlAgents.getManager());
		this.ctrlAgents = ctrlAgents;

		// The table is bound to eod here, so later changes to eod appear only after
		// getMyEOTable().updateData().
		myView = new AgentsInfosView(eod);

		myView.getButtonDetailAgent().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				afficherDetailKx();
			}
		});
		myView.getButtonHistoAgent().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				afficherHistorique();
			}
		});
		myView.getButtonDetailBS().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				afficherBulletin();
			}
		});
		myView.getButtonCalcul().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				calculerCumuls();
			}
		});

		myView.getButtonDetailAgent().setToolTipText("Détail KX de l'agent");
		myView.getButtonHistoAgent().setToolTipText("Historique de l'agent");
		myView.getButtonDetailBS().setToolTipText("Détail du bulletin de salaire");
		myView.getButtonCalcul().setToolTipText("Recalculer les coûts du bulletin");

		// Makes the buttons match the parent's selection from the start.
		updateInterface();
	}

	public JPanel getView() {
		return myView;
	}

	private Agent getAgent() {
		return ctrlAgents.getAgent();
	}

	/**
	 * Empties the ten text fields and the cumul table, then recomputes which buttons are enabled.
	 */
	public void clean() {
		CocktailUtilities.viderTextField(myView.getTfIdentite());
		CocktailUtilities.viderTextField(myView.getTfInsee());
		CocktailUtilities.viderTextField(myView.getTfNoDossier());
		CocktailUtilities.viderTextField(myView.getTfGrade());
		CocktailUtilities.viderTextField(myView.getTfEchelon());
		CocktailUtilities.viderTextField(myView.getTfIndice());
		CocktailUtilities.viderTextField(myView.getTfDestination());
		CocktailUtilities.viderTextField(myView.getTfSousDestination());
		CocktailUtilities.viderTextField(myView.getTfConvention());
		CocktailUtilities.viderTextField(myView.getTfCodeGestion());
		eod.setObjectArray(new NSArray());
		myView.getMyEOTable().updateData();
		updateInterface();
	}

	/**
	 * Shows the KX05 record of the selected agent (same pay slip id) and the cumulated costs of its
	 * history rows.
	 */
	public void actualiser() {
		// Starting from a cleared panel means that when no KX05 record is found, the grade to code
		// gestion fields stay empty instead of keeping the previous agent's values.
		clean();
		Agent agent = getAgent();
		if (agent != null) {
			CocktailUtilities.setTextToField(myView.getTfIdentite(), agent.getNom() + " " + agent.getPrenom());
			CocktailUtilities.setTextToField(myView.getTfInsee(), agent.getNoInsee());
			CocktailUtilities.setTextToField(myView.getTfNoDossier(), agent.getNoDossier());

			// Looked up by the agent's unique identifier; when it is null, only the identity
			// fields and the history rows are filled.
			EOKx05 kx = FinderKx05.findAgent(getEdc(), agent.getIdentifiantUnique());
			if (kx != null) {
				// Grade, echelon and indice majore of the KX05 record (LIB_GRADE, C_ECHELON, INDICE_MAJORE).
				CocktailUtilities.setTextToField(myView.getTfGrade(), texte(kx.valueForKey("libGrade")));
				CocktailUtilities.setTextToField(myView.getTfEchelon(), texte(kx.valueForKey("cEchelon")));
				CocktailUtilities.setTextToField(myView.getTfIndice(), texte(kx.valueForKey("indiceMajore")));
				CocktailUtilities.setTextToField(myView.getTfDestination(), kx.destination());
				CocktailUtilities.setTextToField(myView.getTfSousDestination(), kx.sousDestination());
				CocktailUtilities.setTextToField(myView.getTfConvention(), kx.codeConvention());
				CocktailUtilities.setTextToField(myView.getTfCodeGestion(), kx.gestion());
			}

			// History rows are read by the agent's id, independently of the KX05 lookup, so they
			// are shown even without a KX05 record.
			eod.setObjectArray(FinderPafAgentHisto.findForIdAgent(getEdc(), agent.getId()));
			myView.getMyEOTable().updateData();
		}
		// Runs whether or not an agent is selected, so the buttons follow the parent's current
		// selection.
		updateInterface();
	}

	private static String texte(Object valeur) {
		// Turns a KX value of any type into text, passing null through instead of producing the
		// string "null".
		return valeur != null ? valeur.toString() : null;
	}

	/**
	 * Recharge le bulletin ouvert avec l'agent selectionne.
	 */
	public void rafraichirBs() {
		// Only reloads the shared bulletin controller; it does not open its window.
		if (getAgent() != null) {
			AgentBulletinCtrl.sharedInstance().actualiser(getAgent());
		}
	}

	private void afficherDetailKx() {
		if (getAgent() == null) {
			return;
		}
		// The glass pane blocks input during the KX05 lookup and the opening; finally removes it
		// even if either one throws.
		getApp().setGlassPane(true);
		try {
			AgentDetailKxCtrl.sharedInstance().open(FinderKx05.findAgent(getEdc(), getAgent().getIdentifiantUnique()));
		}
		finally {
			getApp().setGlassPane(false);
		}
	}

	private void afficherBulletin() {
		if (getAgent() == null) {
			return;
		}
		// The bulletin controller is a shared instance, so it is loaded with the current agent
		// before open() shows it.
		AgentBulletinCtrl.sharedInstance().actualiser(getAgent());
		AgentBulletinCtrl.sharedInstance().open();
	}

	/**
	 * Le serveur recalcule les cumuls (brut, patronal, net, cout) du bulletin, puis le panneau est
	 * recharge.
	 */
	private void calculerCumuls() {
		if (getAgent() == null) {
			return;
		}
		CRICursor.setWaitCursor(myView);
		try {
			NSMutableDictionary parametres = new NSMutableDictionary();
			parametres.setObjectForKey(getAgent().getId(), "idAgent");
			String msg = ServerProxy.calculerCumulsBs(getEdc(), parametres);
			// The server answers the literal "OK" on success; any other text, null included, is
			// raised as an exception carrying that text, which ends in the error dialog below.
			if (!"OK".equals(msg)) {
				throw new Exception(msg);
			}
			// Reloaded only on success, so the table then shows the recomputed cumuls.
			actualiser();
		}
		catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			EODialogs.runErrorDialog("ERREUR", "Erreur de calcul des cumuls du bulletin.\n\n" + CocktailUtilities.getErrorDialog(ex));
		}
		finally {
			// The cursor is restored on success and on failure alike.
			CRICursor.setDefaultCursor(myView);
		}
	}

	/**
	 * History of the agent: its pay slips (same INSEE number) of an exercice, and for the selected
	 * one its cumulated costs, its elements and its budget lines.
	 */
	private void afficherHistorique() {
		if (getAgent() == null) {
			return;
		}
		// The window and its listeners are built only once and reused later, so the listeners are
		// not added twice to the same buttons.
		if (histoView == null) {
			histoView = new AgentHistoView(getApp().mainFrame(), false, eodHistoMois, eodHistoCumul, EOGrhumParametres.isUseSifac());
			// The popup is filled before its listener is added, so filling it does not trigger a
			// reload.
			CocktailUtilities.initPopupAvecListe(histoView.getListeExercices(), getApp().getListeExercices(), false);
			histoView.getListeExercices().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					actualiserHistorique();
				}
			});
			histoView.getMyEOTableMois().addListener(new ListenerHistoMois());
			histoView.getButtonClose().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					histoView.setVisible(false);
				}
			});
			histoView.getButtonPrintBS().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					imprimerBsHisto();
				}
			});
			histoView.getButtonPrintListe().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					imprimerHisto();
				}
			});
		}
		// The history stays on this agent until the window is opened again from the main panel.
		agentHisto = getAgent();
		// Selecting the exercice of the agent's month fires the popup listener, which reloads the
		// list.
		histoView.getListeExercices().setSelectedItem(agentHisto.getMois().getAnnee());
		histoView.setVisible(true);
	}

	private Integer getExerciceHisto() {
		// Year of the exercice chosen in the history window's popup.
		return (Integer) histoView.getListeExercices().getSelectedItem();
	}

	private EOPafAgent getMoisHisto() {
		return (EOPafAgent) eodHistoMois.selectedObject();
	}

	private void actualiserHistorique() {
		if (agentHisto == null) {
			return;
		}
		// Pay slips are matched by INSEE number, so every pay slip of that person found for the
		// exercice is listed, not only the one selected in the main list.
		NSArray<EOPafAgent> bulletins = FinderPafAgent.findForInsee(getEdc(), agentHisto.getNoInsee(), getExerciceHisto());
		eodHistoMois.setObjectArray(bulletins);
		histoView.getMyEOTableMois().updateData();
		// The pay slip of the agent selected in the main list is selected first when it is listed.
		for (EOPafAgent bulletin : bulletins) {
			// Ids are compared with equals, so two boxed ids with the same value match.
			if (bulletin.id().equals(agentHisto.getId())) {
				histoView.getMyEOTableMois().forceNewSelectionOfObjects(new NSArray(bulletin));
			}
		}
		// Called explicitly after the reload so the cumul, element and budget tables match the
		// month list.
		actualiserMoisHisto();
	}

	private void actualiserMoisHisto() {
		EOPafAgent bulletin = getMoisHisto();
		// With no pay slip selected, the title falls back to the agent's name, the three lower
		// tables are emptied and the pay slip print button is disabled.
		if (bulletin == null) {
			CocktailUtilities.setTextToField(histoView.getTfTitre(), agentHisto.getNom() + " " + agentHisto.getPrenom());
			eodHistoCumul.setObjectArray(new NSArray());
			histoView.updateElementsJTable(new ArrayList<AgentElement>());
			histoView.updateBudgetJTable(new ArrayList<Budget>());
		}
		else {
			CocktailUtilities.setTextToField(histoView.getTfTitre(), bulletin.nom() + " " + bulletin.prenom() + " - PAIE DE " + bulletin.toMois().libelleComplet());
			eodHistoCumul.setObjectArray(FinderPafAgentHisto.findForIdAgent(getEdc(), bulletin.id()));
			histoView.updateElementsJTable(AgentElementHelper.getInstance().rechercherPourAgent(bulletin.id()));
			histoView.updateBudgetJTable(BudgetHelper.getInstance().rechercherSansElementPourAgent(bulletin.id(), false));
		}
		histoView.getMyEOTableCumul().updateData();
		histoView.getButtonPrintBS().setEnabled(bulletin != null);
	}

	private void imprimerBsHisto() {
		if (getMoisHisto() != null) {
			// The pay slip is fetched again by id through AgentHelper because
			// AgentsCtrl.imprimerBS takes an Agent, not the EOPafAgent row.
			ctrlAgents.imprimerBS(AgentHelper.getInstance().rechercherParId(getMoisHisto().id()));
		}
	}

	/**
	 * Liste des bulletins de l'agent pour l'exercice affiche.
	 */
	private void imprimerHisto() {
		CRICursor.setWaitCursor(histoView);
		try {
			NSMutableDictionary parametres = new NSMutableDictionary();
			// The edition receives the same INSEE number and exercice as the listed pay slips; the
			// output file is named Historique_<name>_<year>.
			parametres.setObjectForKey(agentHisto.getNoInsee(), "noInsee");
			parametres.setObjectForKey(getExerciceHisto(), "exercice");
			NSDictionary dico = getManager().getProxyEditions().imprimer(ServerProxyEditions.PRINT_AGENT_HISTO, parametres);
			CocktailEditions.manageDicoEdition(dico, "Historique_" + agentHisto.getNom() + "_" + getExerciceHisto());
		}
		catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			EODialogs.runErrorDialog("ERREUR", "Erreur d'impression de l'historique de l'agent.\n\n" + CocktailUtilities.getErrorDialog(ex));
		}
		finally {
			CRICursor.setDefaultCursor(histoView);
		}
	}

	private class ListenerHistoMois implements ZEOTable.ZEOTableListener {
		public void onDbClick() {
		}

		/**
		 * Keeps the cumul, element and budget tables in step with the chosen pay slip; a double
		 * click does nothing.
		 */
		public void onSelectionChanged() {
			actualiserMoisHisto();
		}
	}

	protected void updateInterface() {
		// Exactly one agent must be selected: with several selected, getAgent() may still return
		// one, but the buttons stay disabled.
		boolean agentSelectionne = getAgent() != null && ctrlAgents.getSelectedAgents().size() == 1;
		myView.getButtonDetailAgent().setEnabled(agentSelectionne);
		myView.getButtonHistoAgent().setEnabled(agentSelectionne);
		myView.getButtonDetailBS().setEnabled(agentSelectionne);
		myView.getButtonCalcul().setEnabled(agentSelectionne);
	}

	protected void traitementsChangementDate() {
	}
}
