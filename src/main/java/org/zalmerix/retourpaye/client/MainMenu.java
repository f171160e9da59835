/*
 * Builds the application's menu bar with four menus, and each item opens a controller window
 * through its shared instance. Each item is made by item(), which sets its enabled state from the
 * user's functions when the bar is built and wraps its action so that an exception thrown while
 * opening a screen is logged and shown in an error dialog. The Manager is kept only to reach the
 * ApplicationClient for the quit action and the function checks. sharedInstance keeps the first
 * bar built, so later callers get that same bar whatever Manager they pass.
 */
package org.zalmerix.retourpaye.client;

import com.webobjects.eoapplication.EODialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.retourpaye.client.admin.KxElementsCtrl;
import org.zalmerix.retourpaye.client.admin.ParametresRetourPayeCtrl;
import org.zalmerix.retourpaye.client.budget.BudgetCtrl;
import org.zalmerix.retourpaye.client.budget.ChargesAPayerCtrl;
import org.zalmerix.retourpaye.client.budget.ElementLbudCtrl;
import org.zalmerix.retourpaye.client.budget.reimputation.ReimputationCtrl;
import org.zalmerix.retourpaye.client.budget.reversements.OrvsManuelsCtrl;
import org.zalmerix.retourpaye.client.editions.EditionsCtrl;
import org.zalmerix.retourpaye.client.editions.EditionsPersoCtrl;
import org.zalmerix.retourpaye.client.editions.ExportsDpgCtrl;
import org.zalmerix.retourpaye.client.templates.Manager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Menu bar of the main window. It opens the screens that nothing else opens; an item is enabled
 * only for the users holding one of the functions it needs (screens that check the user's
 * functions themselves, and the editions, are open to every user of the application).
 */
public class MainMenu extends JMenuBar {

	private static final Logger LOGGER = LoggerFactory.getLogger(MainMenu.class);
	private static final long serialVersionUID = -3120950276335167104L;
	/**
	 * Set by the first call to sharedInstance(Manager) and never reset afterwards.
	 */
	private static MainMenu sharedInstance;

	private Manager manager;

	public MainMenu(Manager manager) {
		super();
		// Must be assigned before any item is built: item() reaches getApp() through this field,
		// so building items first would throw a NullPointerException.
		this.manager = manager;

		JMenu menuFichier = new JMenu("Fichier");
		menuFichier.add(item("Quitter", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getApp() is resolved at click time, through the manager stored above.
				getApp().quit();
			}
		}));
		add(menuFichier);

		JMenu menuBudget = new JMenu("Budget");
		// Enabled when the user holds any one of the six functions listed below, not all of them.
		menuBudget.add(item("Gestion budgétaire de la paye", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BudgetCtrl.sharedInstance().open();
			}
		}, ApplicationClient.ID_FCT_BUDGET, ApplicationClient.ID_FCT_BORDEREAUX, ApplicationClient.ID_FCT_DEPENSES,
				ApplicationClient.ID_FCT_ECRITURES, ApplicationClient.ID_FCT_LIQUIDATION_PAYE, ApplicationClient.ID_FCT_LIQUIDATION_ORDO));
		menuBudget.add(item("Charges à payer", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ChargesAPayerCtrl.sharedInstance().open();
			}
		}, ApplicationClient.ID_FCT_BUDGET));
		menuBudget.add(item("Saisie groupée des éléments", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ElementLbudCtrl.sharedInstance().open();
			}
		}, ApplicationClient.ID_FCT_SAISIE_BUDGET));
		menuBudget.add(item("Réimputations budgétaires", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ReimputationCtrl.sharedInstance().open();
			}
		}, ApplicationClient.ID_FCT_REIMPUTATION));
		menuBudget.add(item("ORVs manuels", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				OrvsManuelsCtrl.sharedInstance().open();
			}
		}, ApplicationClient.ID_FCT_DEPENSES));
		add(menuBudget);

		JMenu menuEditions = new JMenu("Editions");
		// The editions items pass no function, so item() enables them for every user.
		menuEditions.add(item("Editions personnalisées", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EditionsPersoCtrl.sharedInstance().open();
			}
		}));
		menuEditions.add(item("Exports personnalisés", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				EditionsCtrl.sharedInstance().open();
			}
		}));
		menuEditions.add(item("Exports DPG", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ExportsDpgCtrl.sharedInstance().open();
			}
		}));
		add(menuEditions);

		JMenu menuAdmin = new JMenu("Administration");
		// KxElementsCtrl limits its own actions to PAFADMIN; its open() does not load the list.
		menuAdmin.add(item("Eléments KX", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				KxElementsCtrl.sharedInstance().actualiser();
				KxElementsCtrl.sharedInstance().open();
			}
		}));
		menuAdmin.add(item("Paramétrage", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ParametresRetourPayeCtrl.sharedInstance().open();
			}
		}, ApplicationClient.ID_FCT_ADMIN));
		add(menuAdmin);
	}

	/**
	 * Lazy: the manager argument is used only on the first call; later calls return the existing
	 * bar and ignore it.
	 */
	public static MainMenu sharedInstance(Manager manager) {
		if (sharedInstance == null) {
			sharedInstance = new MainMenu(manager);
		}
		return sharedInstance;
	}

	private ApplicationClient getApp() {
		return manager.getApp();
	}

	/**
	 * An item enabled when the user holds one of the functions (always, when none is given). A
	 * failure while opening the screen is shown instead of being lost in the event thread.
	 */
	private JMenuItem item(String libelle, final ActionListener action, String... fonctions) {
		JMenuItem item = new JMenuItem(libelle);
		// With no function given the item starts enabled; otherwise it starts disabled and the
		// loop enables it once a held function is found. Example: functions {A, B} with only B
		// held gives false || false, then false || true, so the item is enabled.
		boolean autorise = fonctions.length == 0;
		for (String fonction : fonctions) {
			// Because of ||, hasFonction is not called again once a function has matched.
			autorise = autorise || getApp().hasFonction(fonction);
		}
		// The state is fixed here, when the bar is built; nothing in this class changes it later.
		item.setEnabled(autorise);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					action.actionPerformed(e);
				}
				catch (Exception ex) {
					LOGGER.error(ex.getMessage(), ex);
					EODialogs.runErrorDialog("ERREUR", CocktailUtilities.getErrorDialog(ex));
				}
			}
		});
		return item;
	}
}
