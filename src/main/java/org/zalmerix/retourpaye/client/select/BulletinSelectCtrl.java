/*
 * Drives a BulletinSelectView over two display groups: the pay slips (EOPafAgent) of the exercice
 * chosen in the popup, and the cumulated rows of the selected slip. Both public entry points set
 * the month restriction and the instruction text, then ouvrir searches and shows the modal dialog.
 * When it returns, getBulletin reads the selected slip again as an Agent through AgentHelper,
 * while getElements returns the rows selected in the elements table. rechercher refills the slip
 * list from the popup, the month and the name field. Each change of selected slip reloads the
 * cumulated rows locally and the elements through AgentElementHelper.
 */
package org.zalmerix.retourpaye.client.select;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.grh.retourpaye.Agent;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.select.BulletinSelectView;
import org.zalmerix.retourpaye.client.rest.agent.AgentElementHelper;
import org.zalmerix.retourpaye.client.rest.agent.AgentHelper;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafAgentHisto;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgent;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal choice of a pay slip (an agent of one month) or of elements of a pay slip. The pay slips
 * of the chosen exercice are searched by name; the selected one shows its cumulated costs and its
 * elements.
 */
public class BulletinSelectCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(BulletinSelectCtrl.class);
	private static BulletinSelectCtrl sharedInstance;

	private EOEditingContext edc;
	private BulletinSelectView myView;
	/**
	 * Pay slips found by rechercher; its selected object is the chosen slip.
	 */
	private EODisplayGroup eodBulletins = new EODisplayGroup();
	/**
	 * Cumulated rows of the selected slip, refilled by actualiserBulletin.
	 */
	private EODisplayGroup eodHisto = new EODisplayGroup();
	/** Mois impose par l'appelant (null : tous les mois de l'exercice). */
	private EOMois mois;
	/**
	 * True only when the current opening ended with Annuler or the close box.
	 */
	private boolean annule;

	public BulletinSelectCtrl(EOEditingContext edc) {
		this.edc = edc;
		myView = new BulletinSelectView(new JFrame(), true, eodBulletins, eodHisto);

		CocktailUtilities.initPopupAvecListe(myView.getExercices(), ((ApplicationClient) ApplicationClient.sharedApplication()).getListeExercices(), false);

		// The Find button and Enter in the name field both run the search.
		myView.getBtnFind().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rechercher();
			}
		});
		myView.getTfNom().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				rechercher();
			}
		});
		// Sélectionner closes without setting annule, so the current selection is returned.
		myView.getBtnSelectionner().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				myView.dispose();
			}
		});
		myView.getButtonAnnuler().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				annuler();
			}
		});
		myView.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				annuler();
			}
		});
		// Only selection changes react here; a double click does not close this dialog.
		myView.getMyEOTable().addListener(new ListenerBulletin());
	}

	public static BulletinSelectCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new BulletinSelectCtrl(((ApplicationClient) ApplicationClient.sharedApplication()).getEdc());
		}
		return sharedInstance;
	}

	/**
	 * Choix d'un bulletin de l'exercice ; renvoie l'agent (bulletin du mois) choisi, ou null si
	 * l'utilisateur annule.
	 */
	public Agent getBulletin(Integer exercice) {
		// Clears any month left by getElements and unlocks the popup that getElements may have
		// disabled; this must come before ouvrir, whose search reads both.
		mois = null;
		myView.getExercices().setEnabled(true);
		myView.setSelectedExercice(exercice);
		myView.getTfMessage().setText(" Veuillez sélectionner un bulletin à réimputer");
		ouvrir();
		EOPafAgent bulletin = getBulletinSelectionne();
		// A dialog closed with no slip selected is treated like a cancel.
		if (annule || bulletin == null) {
			return null;
		}
		// The slip is fetched again by its id from the REST service, which returns the Agent type
		// this method gives back.
		return AgentHelper.getInstance().rechercherParId(bulletin.id());
	}

	/**
	 * Choix d'elements d'un bulletin, du mois donne ou de n'importe quel mois si mois est null.
	 * pourReimputation ne change que la consigne affichee. Renvoie une liste vide si l'utilisateur
	 * annule.
	 */
	public List<AgentElement> getElements(EOMois mois, boolean pourReimputation) {
		this.mois = mois;
		// A given month forces the exercice to that month's year and locks the popup, so the
		// search stays within that month.
		if (mois != null) {
			myView.setSelectedExercice(mois.annee());
		}
		myView.getExercices().setEnabled(mois == null);
		myView.getTfMessage().setText(pourReimputation ? " Veuillez sélectionner les éléments à réimputer"
				: " Veuillez sélectionner les éléments à passer en charges à payer");
		ouvrir();
		// A cancel gives an empty list, never null.
		if (annule) {
			return new ArrayList<AgentElement>();
		}
		// A new list built from the selected rows of the elements table.
		return new ArrayList<AgentElement>(myView.getElementsJTable().getSelectedObjects());
	}

	private void ouvrir() {
		// Reset before the search and the showing, so an earlier cancel does not leak into this
		// call.
		annule = false;
		// The list is searched before showing; with the modal view, setVisible then blocks until
		// dispose.
		rechercher();
		myView.setVisible(true);
	}

	private void annuler() {
		annule = true;
		myView.dispose();
	}

	private EOPafAgent getBulletinSelectionne() {
		return (EOPafAgent) eodBulletins.selectedObject();
	}

	/**
	 * Bulletins de l'exercice choisi (et du mois impose), dont le nom commence par le texte saisi.
	 */
	private void rechercher() {
		CRICursor.setWaitCursor(myView);
		try {
			NSMutableArray<EOQualifier> qualifiers = new NSMutableArray<EOQualifier>();
			// The exercice is always a criterion, taken from the popup's selected item.
			qualifiers.addObject(CocktailFinder.getQualifierEqual("idExercice", myView.getExercices().getSelectedItem()));
			if (mois != null) {
				qualifiers.addObject(CocktailFinder.getQualifierEqual("idMois", mois.idMois()));
			}
			// Name prefix with case ignored: ' dup ' gives 'dup*'.
			if (myView.getTfNom().getText().trim().length() > 0) {
				qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("nom caseInsensitiveLike %@", new NSArray(myView.getTfNom().getText().trim() + "*")));
			}
			// Sorted by name, first name and then month, so the months of one agent follow each
			// other.
			NSMutableArray<EOSortOrdering> sorts = new NSMutableArray<EOSortOrdering>();
			sorts.addObject(new EOSortOrdering("nom", EOSortOrdering.CompareAscending));
			sorts.addObject(new EOSortOrdering("prenom", EOSortOrdering.CompareAscending));
			sorts.addObject(new EOSortOrdering("idMois", EOSortOrdering.CompareAscending));
			eodBulletins.setObjectArray(EOPafAgent.fetchAll(edc, new EOAndQualifier(qualifiers), sorts));
			myView.getMyEOTable().updateData();
			// Refreshes the detail tables, since the new list may change or clear the selection.
			actualiserBulletin();
		}
		finally {
			// The cursor is restored even when a fetch throws.
			CRICursor.setDefaultCursor(myView);
		}
	}

	/**
	 * Cumuls et elements du bulletin selectionne.
	 */
	private void actualiserBulletin() {
		EOPafAgent bulletin = getBulletinSelectionne();
		// With no selected slip, both detail tables are emptied rather than left showing the
		// previous slip.
		if (bulletin == null) {
			eodHisto.setObjectArray(new NSArray());
			myView.updateElementsJTable(new ArrayList<AgentElement>());
		}
		else {
			// Cumulated rows come from the editing context and elements from the REST helper, both
			// looked up by the slip id.
			eodHisto.setObjectArray(FinderPafAgentHisto.findForIdAgent(edc, bulletin.id()));
			myView.updateElementsJTable(AgentElementHelper.getInstance().rechercherPourAgent(bulletin.id()));
		}
		// Only the cumulated table is refreshed here; updateElementsJTable already fed the
		// elements table.
		myView.getMyEOTableHisto().updateData();
	}

	private class ListenerBulletin implements ZEOTable.ZEOTableListener {
		public void onDbClick() {
		}

		public void onSelectionChanged() {
			actualiserBulletin();
		}
	}
}
