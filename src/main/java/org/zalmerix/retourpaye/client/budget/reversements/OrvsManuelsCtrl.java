/*
 * Hosts the creation and consultation panels as two tabs of one window and refreshes the
 * controller of the selected tab whenever the tab changes or the window opens. The constructor
 * builds the view non-modal, adds tab 0 from OrvsManuelsCreationCtrl's shared instance and tab 1
 * from OrvsManuelsConsultationCtrl's, then registers the change listener. open runs that listener
 * once before showing the window, and the close button disposes the view.
 */
package org.zalmerix.retourpaye.client.budget.reversements;

import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.OrvsManuelsView;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrvsManuelsCtrl extends ModelePageCommon {
	private final static Logger LOGGER = LoggerFactory.getLogger(OrvsManuelsCtrl.class);
	private static OrvsManuelsCtrl sharedInstance;
		
	private static Boolean MODE_MODAL = Boolean.FALSE;
	
	private OrvsManuelsView myView;
	private OngletChangeListener listenerOnglets = new OngletChangeListener();	

	public OrvsManuelsCtrl() {
		
		super(((ApplicationClient)ApplicationClient.sharedApplication()).getManager());	
		myView = new OrvsManuelsView(new JFrame(), MODE_MODAL);
			
		myView.getBtnFermer().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				fermer();
				}
			});
		myView.getOnglets().addTab("Création    " , null, OrvsManuelsCreationCtrl.sharedInstance().getView());
		myView.getOnglets().addTab("Consultation", null, OrvsManuelsConsultationCtrl.sharedInstance().getView());
		// Registered after both tabs are added, so the indexes used in the listener match the tab
		// order.
		myView.getOnglets().addChangeListener(listenerOnglets);
	}


	
	private void fermer() {
		// The shared instance keeps this view, so a later call to open shows the same window
		// again.
		myView.dispose();
	}

	private class OngletChangeListener implements ChangeListener{
		public void stateChanged(ChangeEvent e){	
			CRICursor.setWaitCursor(myView);		

			// Index 0 is the creation tab and index 1 the consultation tab, following the addTab
			// order.
			switch (myView.getOnglets().getSelectedIndex()) {
				case 0:
					OrvsManuelsCreationCtrl.sharedInstance().actualiser();
					break;
				case 1:
					OrvsManuelsConsultationCtrl.sharedInstance().actualiser();
					break;
			}
			CRICursor.setDefaultCursor(myView);		
    }
	}

	public static OrvsManuelsCtrl sharedInstance() {
		if (sharedInstance == null)
			sharedInstance = new OrvsManuelsCtrl();
		return sharedInstance;
	}

	public void open() {
		CRICursor.setWaitCursor(getApp().mainFrame());
		// Passing null works because the listener reads only the selected index, never the event.
		listenerOnglets.stateChanged(null); 		
		CRICursor.setDefaultCursor(getApp().mainFrame());
		myView.setVisible(true);
	}

	protected void updateInterface() {
	}

	@Override
	protected void traitementsChangementDate() {
	}
}
