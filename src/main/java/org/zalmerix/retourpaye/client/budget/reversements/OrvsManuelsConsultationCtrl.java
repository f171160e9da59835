/*
 * Lists the manual reversals (EOPafReversementsManuels) of the budget year chosen in the view's
 * year popup, lets the user delete the selected one through the server, and prints the year's
 * list. The constructor wires the view's buttons to rechercher, getLbud, delLbud, supprimer and
 * imprimer. Selection changes in the expense table set currentReversement, which updateInterface
 * reads to enable or disable the delete button. rechercher clears that selection before
 * refetching, so delete stays disabled until a row is picked again. One shared instance is built
 * lazily, and OrvsManuelsCtrl embeds its panel as the second tab.
 */
package org.zalmerix.retourpaye.client.budget.reversements;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOFetchSpecification;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionListener;

import javax.swing.JPanel;

import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.ServerProxy;
import org.zalmerix.retourpaye.client.editions.CocktailEditions;
import org.zalmerix.retourpaye.client.gui.OrvsManuelsConsultationView;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.metier.jefy_paf.EOPafReversementsManuels;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrvsManuelsConsultationCtrl extends ModelePageCommon {
	private final static Logger LOGGER = LoggerFactory.getLogger(OrvsManuelsConsultationCtrl.class);
	/**
	 * Holds the instance returned by sharedInstance, created on the first call.
	 */
	private static OrvsManuelsConsultationCtrl sharedInstance;
		
	private OrvsManuelsConsultationView myView;
	/**
	 * Les display groups
	 */
	public EODisplayGroup eodDepense;
	public EODisplayGroup eodMandat;

	ListenerDepenses listenerDepenses = new ListenerDepenses();
	ListenerMandat listenerMandat = new ListenerMandat();
	
	/**
	 * Row selected in the expense table, or null. ListenerDepenses sets it, rechercher resets it,
	 * and supprimer and updateInterface read it.
	 */
	private EOPafReversementsManuels currentReversement;

	public OrvsManuelsConsultationCtrl() {
		
		super(((ApplicationClient)ApplicationClient.sharedApplication()).getManager());
		
		eodDepense = new EODisplayGroup();
		eodMandat = new EODisplayGroup();
		myView = new OrvsManuelsConsultationView(eodDepense, eodMandat);

		myView.getButtonFind().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				rechercher();
			}
		});

		myView.getButtonGetLbud().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				getLbud();
			}
		});

		myView.getButtonDelLbud().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				delLbud();
			}
		});

		myView.getBtnSupprimer().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				supprimer();
			}
		});
		
		myView.getBtnImprimer().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				imprimer();
			}
		});

		// Fills the year popup from the application's list and preselects the current year;
		// getCurrentExercice reads this selection for both search and print.
		CocktailUtilities.initPopupAvecListe(myView.getListeExcercices(), getApp().getListeExercices(), false);
		myView.getListeExcercices().setSelectedItem(getApp().getExerciceCourant());

		// Each selection change in the expense table updates currentReversement and the delete
		// button state.
		myView.getMyEOTableDepense().addListener(new ListenerDepenses());
		CocktailUtilities.initTextField(myView.getTfLigneBudgetaire(), false, false);
	}
		
	public static OrvsManuelsConsultationCtrl sharedInstance() {
		if (sharedInstance == null)
			sharedInstance = new OrvsManuelsConsultationCtrl();
		return sharedInstance;
	}

	/**
	 * Casts the popup item to Integer, so the popup must hold Integer years; it returns null if
	 * nothing is selected.
	 */
	private Integer getCurrentExercice() {
		return (Integer)myView.getListeExcercices().getSelectedItem();
	}

	/**
	 * Called when the tab is shown; it only re-evaluates the button state and does not refetch.
	 */
	public void actualiser() {
		updateInterface();
	}
	private void supprimer() {
		NSMutableDictionary parametres = new NSMutableDictionary();
		// Reads currentReversement before the confirmation dialog; updateInterface disables the
		// delete button while it is null.
		parametres.setObjectForKey(this.currentReversement.depId(), "depIdReversement");
		if (!EODialogs.runConfirmOperationDialog("Attention","Souhaitez-vous supprimer le reversement sélectionné ?","OUI","NON"))
			return;
		try {
			String msg = ServerProxy.supprimerReversementManuel(getEdc(), parametres);
			// Any reply other than exactly "OK" is treated as the error text and shown by the
			// catch, and the list is then not refreshed.
			if (!msg.equals("OK")) 
				throw new Exception(msg);
			
			// A refetch after a successful delete removes the row and clears the selection.
			rechercher();
		} catch (Exception e) {
			EODialogs.runErrorDialog("ERREUR",CocktailUtilities.getErrorDialog(e));
		}
	}
	
	
	public JPanel getView() {
		return myView;
	}	
	
	private class ListenerMandat implements ZEOTable.ZEOTableListener	{
		public void onDbClick() {
		}
		public void onSelectionChanged() {
			updateInterface();
		}
	}
	
	/**
	 * The only condition is the selected year (for example EXE_ORDRE_KEY = 2023); more qualifiers
	 * can be added to the list before they are ANDed.
	 */
	private EOQualifier getQualifier() {
		NSMutableArray<EOQualifier> qualifiers = new NSMutableArray();
		qualifiers.addObject(CocktailFinder.getQualifierEqual(EOPafReversementsManuels.EXE_ORDRE_KEY, getCurrentExercice()));
		return new EOAndQualifier(qualifiers);
	}
	
	
	/**
	 * The manual reversals of the exercise (EOPafReversementsManuels), newest first.
	 */
	private void rechercher()	{

		CRICursor.setWaitCursor(myView);

		// Cleared because the previously selected object may not be in the new array.
		currentReversement = null;
		eodDepense.setObjectArray(getEdc().objectsWithFetchSpecification(new EOFetchSpecification(EOPafReversementsManuels.ENTITY_NAME, getQualifier(),
				new NSArray(EOSortOrdering.sortOrderingWithKey(EOPafReversementsManuels.DATE_CREATION_KEY, EOSortOrdering.CompareDescending)))));
		// The table must be told the group changed; updateInterface then disables delete since
		// nothing is selected.
		myView.getMyEOTableDepense().updateData();
		updateInterface();

		CRICursor.setDefaultCursor(myView);

	}
	
	/**
	 * Sends the selected year under "EXERCICE" to the editions proxy's report request, then hands
	 * the returned dictionary to CocktailEditions under the name "ORVs_manuels".
	 */
	private void imprimer() {
		 
		 NSMutableDictionary parametres = new NSMutableDictionary();		 		 
		 
		parametres.setObjectForKey(getCurrentExercice(),"EXERCICE");

		NSDictionary dico = getManager().getProxyEditions().imprimer("clientSideRequestImprimerReversementsManuels", parametres);
		CocktailEditions.manageDicoEdition(dico, "ORVs_manuels");
	}
		
	private class ListenerDepenses implements ZEOTable.ZEOTableListener	{
		public void onDbClick() {
		}
		public void onSelectionChanged() {
			// selectedObject is null when the selection is emptied, which disables delete.
			currentReversement = (EOPafReversementsManuels)eodDepense.selectedObject();			
			updateInterface();
		}
	}

	/**
	 * Only toggles the wait cursor; nothing is done between the two calls.
	 */
	private void getLbud() {
		CRICursor.setWaitCursor(myView);

		CRICursor.setDefaultCursor(myView);
	}

	private void delLbud() {
		CRICursor.setWaitCursor(myView);
		// Clearing the budget-line text field is the whole action.
		myView.getTfLigneBudgetaire().setText("");
		CRICursor.setDefaultCursor(myView);
	}
	
	protected void updateInterface() {
		myView.getBtnSupprimer().setEnabled(currentReversement != null);
	}

	@Override
	protected void traitementsChangementDate() {
	}
}
