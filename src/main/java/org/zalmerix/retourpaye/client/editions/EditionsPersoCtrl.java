/*
 * Runs the editions window, a lazily created singleton whose two tabs hold the elements and agents
 * controllers. Those controllers read the fiscal year, the month range and the ministry back from
 * it when they build a query. The constructor fills these combos and selects the current year and
 * month before attaching the listeners, so that initial selection does not trigger them. Changing
 * the year reloads both month lists, and changing the start month refills the end list from
 * FinderMois.rechercherMoisSuivants.
 */
package org.zalmerix.retourpaye.client.editions;

import com.webobjects.foundation.NSTimestamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.EditionsPersoView;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EditionsPersoCtrl extends ModelePageCommon {
    private static final Logger LOGGER = LoggerFactory.getLogger(EditionsPersoCtrl.class);

	

	private static EditionsPersoCtrl sharedInstance;
	/**
	 * Passed to the view when it is built; false here.
	 */
	private static Boolean MODE_MODAL = false;
	private EditionsPersoView myView;
	
    private PopupExerciceListener listenerExercice = new PopupExerciceListener();
    private PopupPeriodeDebutListener listenerPeriodeDebut = new PopupPeriodeDebutListener();
    
    private EditionAgentsCtrl ctrlAgents;
    private EditionElementsCtrl ctrlElements;
  
	/**
	 * The tab controllers are created before the combos are filled; EditionElementsCtrl reads the
	 * month and ministry combos through this object only when it builds a query.
	 */
	public EditionsPersoCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		myView = new EditionsPersoView(new JFrame(), MODE_MODAL);
		
        ctrlAgents = new EditionAgentsCtrl(this);
        ctrlElements = new EditionElementsCtrl(this);
				
		CocktailUtilities.initPopupAvecListe(myView.getListeExercices(), getApp().getListeExercices(), false);
		myView.getListeExercices().setSelectedItem(getApp().getExerciceCourant());
		
		CocktailUtilities.initPopupAvecListe(myView.getPeriodeDebut(), FinderMois.findForAnnee(getEdc(), getCurrentExercice()), false);
		CocktailUtilities.initPopupAvecListe(myView.getPeriodeFin(), FinderMois.findForAnnee(getEdc(), getCurrentExercice()), false);		
		CocktailUtilities.initPopupAvecListe(myView.getListeMinisteres(), getApp().getListeMinisteres(), true);
		// Both months default to the month of the current date, so the initial range covers one
		// month.
		myView.getPeriodeDebut().setSelectedItem(FinderMois.moisCourant(getEdc(), new NSTimestamp()));
		myView.getPeriodeFin().setSelectedItem(FinderMois.moisCourant(getEdc(), new NSTimestamp()));

	    myView.getOnglets().addTab("Elements ", null, ctrlElements.getView());
	    myView.getOnglets().addTab("Agents ", null, ctrlAgents.getView());
	    
		myView.getListeExercices().addActionListener(listenerExercice);
		myView.getPeriodeDebut().addActionListener(listenerPeriodeDebut);
	}
	
	/**
	 * Created on the first call and reused afterwards, so filters and results persist between
	 * openings.
	 */
	public static EditionsPersoCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new EditionsPersoCtrl();
		}
		return sharedInstance;
	}
	
	public void open() {		
		myView.setVisible(true);
	}
	
	/**
	 * Assumes the exercise combo holds Integer items, as filled from getApp().getListeExercices().
	 */
	public Integer getCurrentExercice() {
		return (Integer)myView.getListeExercices().getSelectedItem();
	}
	
	public EOMois getCurrentMoisDebut() {
		return (EOMois)myView.getPeriodeDebut().getSelectedItem();
	}

	public EOMois getCurrentMoisFin() {
		return (EOMois)myView.getPeriodeFin().getSelectedItem();
	}

	/**
	 * Index 0 yields null, which EditionElementsCtrl reads as no ministry filter.
	 */
	public String getSelectedMinistere() {
		if (myView.getListeMinisteres().getSelectedIndex() > 0)
			return (String)myView.getListeMinisteres().getSelectedItem();
		return null;
	}
	
    private class PopupExerciceListener implements ActionListener {
		public PopupExerciceListener() {
			super();
		}

		public void actionPerformed(ActionEvent anAction) {
        	CRICursor.setWaitCursor(myView);
			// Both month lists are rebuilt from the newly selected year through the view setters.
			myView.setPeriodeDebut(FinderMois.findForAnnee(getEdc(), getCurrentExercice()));			
			myView.setPeriodeFin(FinderMois.findForAnnee(getEdc(), getCurrentExercice()));			
        	CRICursor.setDefaultCursor(myView);
		}
	}
    
    private class PopupPeriodeDebutListener implements ActionListener {
		public PopupPeriodeDebutListener() {
			super();
		}

		public void actionPerformed(ActionEvent anAction) {
			// Repopulates the end-month combo each time the start month changes, from the months
			// rechercherMoisSuivants returns for the new start.
			CocktailUtilities.initPopupAvecListe(myView.getPeriodeFin(), FinderMois.rechercherMoisSuivants(getEdc(), getCurrentMoisDebut()), false);
		}
	}	

	@Override
	protected void updateInterface() {
		
	}

	@Override
	protected void traitementsChangementDate() {
		
	}	
	
}
