/*
 * Main application window that builds its frame around views taken from the shared AgentsCtrl
 * controller and installs a busy glass pane and a window listener. It is reached through a lazily
 * created shared instance tied to the application client's Manager. The separate calls init,
 * setMenu and open set the title from server data, attach the menu bar and show the frame. Closing
 * the window quits the application through the manager. Restoring it from the minimised state
 * shows again the budget, reimputation and bulletin windows that were visible.
 */
package org.zalmerix.retourpaye.client;

import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eodistribution.client.EODistributedObjectStore;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

import org.zalmerix.application.client.swing.BusyGlassPane;
import org.zalmerix.retourpaye.client.agents.AgentBulletinCtrl;
import org.zalmerix.retourpaye.client.agents.AgentsCtrl;
import org.zalmerix.retourpaye.client.budget.BudgetCtrl;
import org.zalmerix.retourpaye.client.budget.reimputation.ReimputationCtrl;
import org.zalmerix.retourpaye.client.gui.SuperviseurView;
import org.zalmerix.retourpaye.client.templates.Manager;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe gerant l'interface principale de l'application
 */
public class Superviseur extends SuperviseurView {

	private static final Logger LOGGER = LoggerFactory.getLogger(Superviseur.class);

	private static final long serialVersionUID = 4504464890259714143L;
	/**
	 * Created on the first sharedInstance call and reused afterwards.
	 */
	private static Superviseur sharedInstance;

	/**
	 * Busy pane laid over the whole frame; setGlassPane(boolean) shows or hides it.
	 */
	private BusyGlassPane myBusyGlassPane;
	private Manager manager;

	public Superviseur(Manager manager) {
		super();
		this.manager = manager;
		// The pane must exist before setGlassPane(boolean) is used, because that method
		// dereferences it.
		myBusyGlassPane = new BusyGlassPane();
		setGlassPane(myBusyGlassPane);
		// The left panel and the three right-hand areas all show views owned by the shared
		// AgentsCtrl, so one controller drives all four.
		leftSwapView.add(AgentsCtrl.sharedInstance().getView(), BorderLayout.CENTER);
		swapViewInfos.add(AgentsCtrl.sharedInstance().getCtrlInfos().getView());
		swapViewBudget.add(AgentsCtrl.sharedInstance().getCtrlBudget().getView());
		swapViewElements.add(AgentsCtrl.sharedInstance().getCtrlElements().getView());
		setIconImage(RetourPayeIcones.ICON_APP_LOGO.getImage());
		this.addWindowListener(new MainWindowListener());
	}

	public void setMenu() {
		// The menu bar is also a shared instance, built from this window's manager.
		getRootPane().setJMenuBar(MainMenu.sharedInstance(getManager()));
	}

	public EOEditingContext getEdc() {
		return getManager().getEdc();
	}

	public Manager getManager() {
		return this.manager;
	}

	public void setManager(Manager manager) {
		this.manager = manager;
	}

	public static Superviseur sharedInstance() {
		if (sharedInstance == null) {
			// The manager comes from the running ApplicationClient, so the client application must
			// be set up before the first call.
			sharedInstance = new Superviseur(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		}
		return sharedInstance;
	}

	public JFrame mainFrame() {
		return this;
	}

	/**
	 * Asks the session for the database connection name, then builds a title of the form
	 * "GRH-RETOUR-PAYE - <version> - <connection> (JRE <java.version>)". If either remote call
	 * fails, the exception is logged and the previous title stays.
	 */
	public void init() {
		try {
			String bdConnexionName = (String) ((EODistributedObjectStore) getEdc().parentObjectStore()).invokeRemoteMethodWithKeyPath(getEdc(), "session",
					"clientSideRequestBdConnexionName", new Class[] {}, new Object[] {}, false);
			String titreWindow = "GRH-RETOUR-PAYE - " + ServerProxy.clientSideRequestAppVersion(getEdc()) + " - " + bdConnexionName + " (JRE "
					+ System.getProperty("java.version") + ")";
			setTitle(titreWindow);
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Affiche la fenetre du superviseur
	 * 
	 */
	public void open() {
		setVisible(true);
	}

	/**
	 * Overloads the JFrame setter: the boolean shows or hides the busy pane instead of replacing
	 * it.
	 */
	public void setGlassPane(boolean bool) {
		myBusyGlassPane.setVisible(bool);
	}

	public void setMessage(String msg) {
		tfMessages.setText(msg);
	}

	/**
	 * Classe Listener sur la fenetre principale du superviseur
	 */
	public class MainWindowListener implements WindowListener {
		
		public MainWindowListener() {
			super();
		}
		
		public void windowOpened(WindowEvent arg0) {
		}

		public void windowClosed(WindowEvent arg0) {
		}

		public void windowIconified(WindowEvent arg0) {
		}

		/**
		 * Each secondary window that is visible is set visible again so that it reappears with the
		 * main window, which is then brought to the front.
		 */
		public void windowDeiconified(WindowEvent arg0) {
			if (BudgetCtrl.sharedInstance().getView().isVisible()) {
				BudgetCtrl.sharedInstance().getView().setVisible(true);
			}
			if (ReimputationCtrl.sharedInstance().getView().isVisible()) {
				ReimputationCtrl.sharedInstance().getView().setVisible(true);
			}
			if (AgentBulletinCtrl.sharedInstance().getView().isVisible()) {
				AgentBulletinCtrl.sharedInstance().getView().setVisible(true);
			}

			Superviseur.this.toFront();
		}

		public void windowActivated(WindowEvent event) {
		}

		public void windowDeactivated(WindowEvent arg0) {
		}

		/**
		 * Closing the main window quits the whole application through the manager's app.
		 */
		public void windowClosing(WindowEvent arg0) {
			Superviseur.this.getManager().getApp().quit();
		}

	}

}
