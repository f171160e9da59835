/*
 * Manages the list of KX elements: it loads them into a display group, narrows the displayed rows
 * using the search fields and the validity check box, and lets users with the PAFADMIN function
 * edit them. Account, budget and caisse edits on this screen apply to every selected row at once
 * and are saved in one step through the shared editing context, which is reverted on failure. When
 * exactly one row is selected, its values are copied into those fields while the popup listeners
 * are detached. Add, modify, historise, analyse and synchronise actions finish by reloading the
 * list through actualiser.
 */
package org.zalmerix.retourpaye.client.admin;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable;
import org.zalmerix.fwkcktlwebapp.common.util.DateCtrl;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.ServerProxy;
import org.zalmerix.retourpaye.client.gui.KxElementsView;
import org.zalmerix.retourpaye.client.select.PlanComptableExerSelectCtrl;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxElement;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxElementCaisse;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxElementCatBudgetaire;
import org.zalmerix.retourpaye.common.finder.maracuja.FinderPlanComptableExer;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElementCaisse;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElementCatBudgetaire;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.zalmerix.retourpaye.common.utilities.RetourPayeIcones;
import org.zalmerix.retourpaye.common.utilities.StringCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KxElementsCtrl extends ModelePageCommon {
	private static final Logger LOGGER = LoggerFactory.getLogger(KxElementsCtrl.class);
	/**
	 * Built on the first call to sharedInstance() and reused afterwards, so the view and all its
	 * listeners are created only once.
	 */
	private static KxElementsCtrl sharedInstance;
	/**
	 * Holds every element loaded by actualiser. Its qualifier decides which rows are displayed,
	 * and its selection is what every edit on this screen writes to.
	 */
	private EODisplayGroup eodElements = new EODisplayGroup();

	private KxElementsView myView;
	/**
	 * Kept in fields so that onSelectionChanged can add the same instances back after removing all
	 * listeners from the popups.
	 */
	private PopupBudgetListener listenerBudget = new PopupBudgetListener();
	private PopupCaisseListener listenerCaisse = new PopupCaisseListener();

	/**
	 * Hold the account last looked up by setImputation or setVentilation. They become null when
	 * the lookup finds nothing.
	 */
	private EOPlanComptable imputation, ventilation;

	public KxElementsCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());

		myView = new KxElementsView(eodElements);
		// Only PAFADMIN users get handlers on the editing buttons, and other users see those
		// buttons disabled. The popup, table, check box and search listeners below are attached in
		// both cases.
		if (getApp().hasFonction("PAFADMIN")) {
			myView.getButtonGetClasse6().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					selectImputation();
				}
			});
			myView.getButtonDelClasse6().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					delImputation();
				}
			});
			myView.getButtonGetClasse4().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					selectVentilation();
				}
			});
			myView.getButtonDelClasse4().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					delVentilation();
				}
			});
			myView.getButtonAdd().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					ajouter();
				}
			});
			myView.getButtonUpdate().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					modifier();
				}
			});
			myView.getButtonDelete().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					supprimer();
				}
			});
			myView.getButtonAnalyser().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					analyser();
				}
			});
			myView.getButtonSynchroniser().addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					synchroniser();
				}
			});

		} else {
			myView.getButtonGetClasse6().setEnabled(false);
			myView.getButtonDelClasse6().setEnabled(false);
			myView.getButtonGetClasse4().setEnabled(false);
			myView.getButtonDelClasse4().setEnabled(false);

			myView.getButtonAdd().setEnabled(false);
			myView.getButtonUpdate().setEnabled(false);
			myView.getButtonDelete().setEnabled(false);
			myView.getButtonAnalyser().setEnabled(false);
			myView.getButtonSynchroniser().setEnabled(false);
		}

		// Both popups are filled with every budget category and every caisse. getBudget, getCaisse
		// and the budget listener treat index 0 as "no choice".
		CocktailUtilities.initPopupAvecListe(myView.getBudget(), FinderKxElementCatBudgetaire.rechercherTous(getEdc()), true, " ");
		CocktailUtilities.initPopupAvecListe(myView.getCaisse(), FinderKxElementCaisse.rechercherTous(getEdc()), true, " ");

		myView.getBudget().addActionListener(listenerBudget);
		myView.getCaisse().addActionListener(listenerCaisse);
		myView.getMyEOTable().addListener(new ListenerElement());
		// Starts checked, so the first filter shows the elements whose temValide is "O".
		myView.getTemValide().setSelected(true);
		myView.getTemValide().addActionListener(new CheckValideListener());
		// The historised box shares this listener, which reads only the temValide box before it
		// refilters.
		myView.getTemHistorise().addActionListener(new CheckValideListener());

		// Any insert or removal in one of these five search fields reruns filter, so the table
		// follows each keystroke.
		myView.getCodeFinder().getDocument().addDocumentListener(new ADocumentListener());
		myView.getLibelleFinder().getDocument().addDocumentListener(new ADocumentListener());
		myView.getNatureFinder().getDocument().addDocumentListener(new ADocumentListener());
		myView.getTfFind6().getDocument().addDocumentListener(new ADocumentListener());
		myView.getTfFind4().getDocument().addDocumentListener(new ADocumentListener());
	}

	public static KxElementsCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new KxElementsCtrl();
		}
		return sharedInstance;
	}

	public EOKxElement getElement() {
		return (EOKxElement) eodElements.selectedObject();
	}

	public EOPlanComptable getImputation() {
		return imputation;
	}

	/**
	 * Returns null while index 0 is selected. This lets PopupCaisseListener clear the caisse
	 * relationship.
	 */
	public EOKxElementCaisse getCaisse() {
		if (myView.getCaisse().getSelectedIndex() > 0) {
			return (EOKxElementCaisse) myView.getCaisse().getSelectedItem();
		}
		return null;
	}

	public void setCaisse(EOKxElementCaisse caisse) {
		myView.getCaisse().setSelectedItem(caisse);
	}

	public EOKxElementCatBudgetaire getBudget() {
		if (myView.getBudget().getSelectedIndex() > 0) {
			return (EOKxElementCatBudgetaire) myView.getBudget().getSelectedItem();
		}
		return null;
	}

	public void setBudget(EOKxElementCatBudgetaire budget) {
		myView.getBudget().setSelectedItem(budget);
	}

	/**
	 * Clears the text field and then looks up the account for the current calendar year. The
	 * result is stored even when it is null, so an unknown number leaves imputation null and the
	 * field empty.
	 */
	public void setImputation(String compteImputation) {
		CocktailUtilities.viderTextField(myView.getTfImputation());
		EOPlanComptable pce = FinderPlanComptableExer.findCompte(getEdc(), compteImputation, DateCtrl.getCurrentYear());
		imputation = pce;
		if (pce != null) {
			CocktailUtilities.setTextToField(myView.getTfImputation(), pce.pcoNum() + " - " + pce.pcoLibelle());
		}
	}

	public EOPlanComptable getVentilation() {
		return ventilation;
	}

	public void setVentilation(String compteVentilation) {
		CocktailUtilities.viderTextField(myView.getTfVentilation());
		EOPlanComptable pce = FinderPlanComptableExer.findCompte(getEdc(), compteVentilation, DateCtrl.getCurrentYear());
		ventilation = pce;
		if (pce != null) {
			CocktailUtilities.setTextToField(myView.getTfVentilation(), pce.pcoNum() + " - " + pce.pcoLibelle());
		}
	}

	public void open() {
		// The glass pane is turned on while the view is being shown and turned off once setVisible
		// returns.
		getApp().setGlassPane(true);
		myView.setVisible(true);
		getApp().setGlassPane(false);
	}

	public void actualiser() {
		// Reloads every element from the editing context and then reapplies the current filter, so
		// the table and the count label match the fresh data.
		eodElements.setObjectArray(FinderKxElement.rechercherTous(getEdc()));
		filter();
	}

	/**
	 * Removes the class 6 account from each selected row and saves once. On failure the whole
	 * editing context is reverted, which drops any other pending change, and the error is only
	 * logged.
	 */
	private void delImputation() {
		try {
			for (EOKxElement element : (NSArray<EOKxElement>) eodElements.selectedObjects()) {
				element.setPcoNum6(null);
			}
			getEdc().saveChanges();
			myView.getMyEOTable().updateUI();
		} catch (Exception ex) {
			getEdc().revert();
			LOGGER.error(ex.getMessage(), ex);
		}
	}

	private void delVentilation() {
		try {
			for (EOKxElement element : (NSArray<EOKxElement>) eodElements.selectedObjects()) {
				element.setPcoNum4(null);
			}
			getEdc().saveChanges();
			myView.getMyEOTable().updateUI();
		} catch (Exception ex) {
			getEdc().revert();
			LOGGER.error(ex.getMessage(), ex);
		}
	}

	private void selectImputation() {
		// The chooser is limited to class "6" accounts of the current exercise. A null result
		// leaves both the field and the rows unchanged.
		EOPlanComptable planco = PlanComptableExerSelectCtrl.sharedInstance().getPlanComptable(getApp().getExerciceCourant(), new NSArray("6"));
		if (planco != null) {
			setImputation(planco.pcoNum());
			try {
				// Every selected row gets the same account and one save covers them all. On
				// failure the whole editing context is reverted and the error is shown.
				for (int i = 0; i < eodElements.selectedObjects().count(); i++) {
					EOKxElement myElement = (EOKxElement) eodElements.selectedObjects().get(i);
					myElement.setPcoNum6(planco.pcoNum());
				}
				getEdc().saveChanges();
				myView.getMyEOTable().updateUI();
			} catch (Exception ex) {
				getEdc().revert();
				LOGGER.error(ex.getMessage(), ex);
				EODialogs.runErrorDialog("ERREUR", CocktailUtilities.getErrorDialog(ex));
				return;
			}

		}
	}

	/**
	 * Works like selectImputation, but uses class "4" accounts and pcoNum4. The text field is
	 * updated before the save, so it still shows the new account if the save fails and is
	 * reverted.
	 */
	private void selectVentilation() {
		EOPlanComptable planco = PlanComptableExerSelectCtrl.sharedInstance().getPlanComptable(getApp().getExerciceCourant(), new NSArray("4"));
		if (planco != null) {
			setVentilation(planco.pcoNum());
			try {
				for (int i = 0; i < eodElements.selectedObjects().count(); i++) {
					EOKxElement myElement = (EOKxElement) eodElements.selectedObjects().objectAtIndex(i);
					myElement.setPcoNum4(planco.pcoNum());
				}
				getEdc().saveChanges();
				myView.getMyEOTable().updateUI();
			} catch (Exception ex) {
				getEdc().revert();
				LOGGER.error(ex.getMessage(), ex);
				EODialogs.runErrorDialog("ERREUR", CocktailUtilities.getErrorDialog(ex));
				return;
			}
		}
	}

	/**
	 * Resets the two account fields and puts the budget popup back on index 0. That change fires
	 * the budget listener, which saves nothing for index 0. The caisse popup is not reset here.
	 */
	private void clean() {
		this.setImputation(null);
		this.setVentilation(null);
		myView.getBudget().setSelectedIndex(0);
	}

	private class PopupBudgetListener implements ActionListener {
		PopupBudgetListener() {

		}

		public void actionPerformed(final ActionEvent anAction) {
			try {
				// Index 0 is skipped, so this popup can never clear a budget. It also means the
				// events fired by clean() write nothing.
				if (myView.getBudget().getSelectedIndex() > 0) {
					for (EOKxElement myElement : (NSArray<EOKxElement>) eodElements.selectedObjects()) {
						myElement.setToBudgetRelationship((EOKxElementCatBudgetaire) myView.getBudget().getSelectedItem());
					}
					getEdc().saveChanges();
					myView.getMyEOTable().updateUI();
				}
			} catch (Exception ex) {
				getEdc().revert();
				LOGGER.error(ex.getMessage(), ex);
			}

		}
	}

	private class PopupCaisseListener implements ActionListener {
		PopupCaisseListener() {

		}

		public void actionPerformed(final ActionEvent anAction) {
			try {
				// There is no index check here. Picking entry 0 makes getCaisse() return null, and
				// that removes the caisse from every selected row.
				for (EOKxElement myElement : (NSArray<EOKxElement>) eodElements.selectedObjects()) {
					myElement.setToCaisseRelationship(getCaisse());
				}
				getEdc().saveChanges();
				myView.getMyEOTable().updateUI();
			} catch (Exception ex) {
				getEdc().revert();
				LOGGER.error(ex.getMessage(), ex);
			}
		}
	}

	private class ListenerElement implements ZEOTable.ZEOTableListener {
		public void onDbClick() {
			// A double-click opens the editor only for PAFADMIN users, the same users who have an
			// enabled Update button.
			if (getApp().hasFonction("PAFADMIN")) {
				modifier();
			}
		}

		public void onSelectionChanged() {
			// With zero rows or several rows selected, the fields stay cleared. The popups then
			// show no value, yet a choice still applies to all selected rows.
			clean();
			if (getElement() != null && eodElements.selectedObjects().size() == 1) {
				// JComboBox fires an action event on every setSelectedItem. Detaching both
				// listeners stops setCaisse and setBudget from saving the element's own values
				// back to it.
				CocktailUtils.removeActionListeners(myView.getCaisse());
				CocktailUtils.removeActionListeners(myView.getBudget());
				setImputation(getElement().pcoNum6());
				setVentilation(getElement().pcoNum4());
				setCaisse(getElement().toCaisse());
				setBudget(getElement().toBudget());
				myView.getBudget().addActionListener(listenerBudget);
				myView.getCaisse().addActionListener(listenerCaisse);
			}
		}
	}

	/**
	 * Builds an AND of one temValide equality and one contains-match for each non-empty search
	 * field. For example, typing "ab" in the code field adds "code caseInsensitiveLike *ab*",
	 * which matches "XABY".
	 */
	private EOQualifier getFilterQualifier() {
		NSMutableArray<EOQualifier> andQualifier = new NSMutableArray<EOQualifier>();

		// Unchecking the box shows only the "N" rows, so the box switches between valid and
		// historised elements rather than showing both.
		andQualifier.addObject(CocktailFinder.getQualifierEqual("temValide", myView.getTemValide().isSelected() ? "O" : "N"));

		if (!StringCtrl.chaineVide(myView.getCodeFinder().getText())) {
			andQualifier.addObject(EOQualifier.qualifierWithQualifierFormat("code caseInsensitiveLike %@", new NSArray("*" + myView.getCodeFinder().getText() + "*")));
		}
		if (!StringCtrl.chaineVide(myView.getLibelleFinder().getText())) {
			andQualifier.addObject(EOQualifier.qualifierWithQualifierFormat("libelle caseInsensitiveLike %@", new NSArray("*" + myView.getLibelleFinder().getText() + "*")));
		}

		if (!StringCtrl.chaineVide(myView.getNatureFinder().getText())) {
			andQualifier.addObject(EOQualifier.qualifierWithQualifierFormat("toNature.code caseInsensitiveLike %@", new NSArray("*" + myView.getNatureFinder().getText() + "*")));
		}

		if (!StringCtrl.chaineVide(myView.getTfFind6().getText())) {
			andQualifier.addObject(EOQualifier.qualifierWithQualifierFormat("pcoNum6 caseInsensitiveLike %@", new NSArray("*" + myView.getTfFind6().getText() + "*")));
		}

		if (!StringCtrl.chaineVide(myView.getTfFind4().getText())) {
			andQualifier.addObject(EOQualifier.qualifierWithQualifierFormat("pcoNum4 caseInsensitiveLike %@", new NSArray("*" + myView.getTfFind4().getText() + "*")));
		}

		return new EOAndQualifier(andQualifier);
	}

	private void filter() {
		// The qualifier is applied in memory to the objects already loaded, so filtering does not
		// fetch again. With 12 matches the label reads "12 éléments".
		eodElements.setQualifier(getFilterQualifier());
		eodElements.updateDisplayedObjects();
		myView.getMyEOTable().updateData();
		myView.getNbElements().setText(String.valueOf(eodElements.displayedObjects().count() + " éléments"));
	}

	private class ADocumentListener implements DocumentListener {
		public void changedUpdate(DocumentEvent e) {
			filter();
		}

		public void insertUpdate(DocumentEvent e) {
			filter();
		}

		public void removeUpdate(DocumentEvent e) {
			filter();
		}
	}

	private void ajouter() {
		// The list is reloaded only when the entry screen returns a new element. A null result
		// means nothing was created.
		EOKxElement newElement = SaisieKxElementsCtrl.sharedInstance().ajouterElement();
		if (newElement != null) {
			actualiser();
		}
	}

	private void modifier() {
		if (SaisieKxElementsCtrl.sharedInstance().modifierElement(getElement())) {
			// The selection is captured before actualiser replaces the object array. It is then
			// restored on both the display group and the table, so the edited row stays selected.
			EOKxElement selectedElement = getElement();
			actualiser();
			myView.getMyEOTable().updateUI();
			eodElements.setSelectedObject(selectedElement);
			myView.getMyEOTable().forceNewSelectionOfObjects(new NSArray(selectedElement));
		}
	}

	/**
	 * Toggles temValide: an "N" element can be revalidated to "O", and any other element can be
	 * historised to "N". The save and the reload run even when the user answers NON, and in that
	 * case there is no change to save.
	 */
	private void supprimer() {
		if (getElement() == null) {
			return;
		}

		try {

			if (getElement().temValide().equals("N")) {
				boolean dialog = EODialogs.runConfirmOperationDialog("Validation ...", "Voulez-vous vraiment revalider l'élément sélectionné ?", "OUI", "NON");
				if (dialog) {
					getElement().setTemValide("O");
				}
			} else {
				boolean dialog = EODialogs.runConfirmOperationDialog("Suppression ...", "Voulez-vous vraiment historiser l'élément sélectionné ?", "OUI", "NON");
				if (dialog) {
					getElement().setTemValide("N");
				}
			}

			getEdc().saveChanges();
			actualiser();

		} catch (Exception ex) {
			getEdc().revert();
			LOGGER.error(ex.getMessage(), ex);
		}

	}

	/**
	 * The first query lists the element codes found in KX_10_ELEMENT that have no valid KX_ELEMENT
	 * row, with null codes shown as _BLANC_. The second query runs only if the first finds
	 * nothing, and it lists valid elements whose nature is 'X'. Each result row is a dictionary
	 * keyed by the column name.
	 */
	public void analyser() {
		String sqlQualifier = "Select distinct nvl(CODE_ELEMENT, '_BLANC_') CODE_ELEMENT from grh_paf.KX_10_ELEMENT  minus select CODE from grh_paf.KX_ELEMENT where tem_Valide = 'O'";
		NSArray myElements = ServerProxy.clientSideRequestSqlQuery(getEdc(), sqlQualifier);
		if (myElements.count() > 0) {
			String message = "Veuillez saisir les éléments suivants : \n\n";
			for (int i = 0; i < myElements.count(); i++) {
				message += ((NSDictionary) myElements.objectAtIndex(i)).objectForKey("CODE_ELEMENT") + "\n";
			}
			EODialogs.runInformationDialog("ERREUR", message);
		} else {
			sqlQualifier = "Select distinct CODE from grh_paf.KX_ELEMENT where C_NATURE = 'X' and tem_Valide = 'O'";
			myElements = new NSArray(ServerProxy.clientSideRequestSqlQuery(getEdc(), sqlQualifier));
			if (myElements.count() > 0) {
				String message = "Veuillez modifier la nature des éléments suivants : \n\n";
				for (int i = 0; i < myElements.count(); i++) {
					message += ((NSDictionary) myElements.objectAtIndex(i)).objectForKey("CODE") + "\n";
				}
				EODialogs.runInformationDialog("ERREUR", message);
			} else

				EODialogs.runInformationDialog("OK", "Tous les éléments nécessaires aux éditions sont présents dans la table KX_ELEMENT");
		}
	}

	public void synchroniser() {

		// The wait cursor is set before the confirmation dialog. Because every exception is
		// caught, the default cursor is always restored at the end.
		CRICursor.setWaitCursor(getApp().mainFrame());
		try {
			boolean dialog = EODialogs.runConfirmOperationDialog("Synchronisation des éléments ...", "Voulez-vous effectuer la synchronisation des éléments ?", "OUI", "NON");
			if (dialog) {
				// After the server synchronisation finishes, actualiser reloads the list so the
				// table shows the synchronised elements.
				ServerProxy.synchroniserKxElements(getEdc(), null);
				EODialogs.runInformationDialog("OK", "La synchronisation des éléments KX est terminée.");
				actualiser();
			}
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			EODialogs.runErrorDialog("ERREUR", CocktailUtilities.getErrorDialog(ex));
		}
		CRICursor.setDefaultCursor(getApp().mainFrame());

	}

	/**
	 * Shows on the delete button what supprimer will do in the current view. It shows the delete
	 * icon when valid elements are listed, because they will be historised, and the valid icon
	 * when historised ones are listed, because they will be revalidated. It then refilters.
	 */
	private class CheckValideListener extends AbstractAction {
		private static final long serialVersionUID = 8312272841022730322L;

		CheckValideListener() {

		}

		public void actionPerformed(final ActionEvent anAction) {
			if (myView.getTemValide().isSelected()) {
				myView.getButtonDelete().setIcon(RetourPayeIcones.ICON_DELETE);
			} else {
				myView.getButtonDelete().setIcon(RetourPayeIcones.ICON_VALID);
			}
			filter();
		}
	}

	/**
	 * These ModelePageCommon hooks do nothing on this screen.
	 */
	@Override
	protected void updateInterface() {

	}

	@Override
	protected void traitementsChangementDate() {
		
	}

}
