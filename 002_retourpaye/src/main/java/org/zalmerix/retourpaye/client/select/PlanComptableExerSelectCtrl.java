package org.zalmerix.retourpaye.client.select;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.select.CodeLibelleSelectView;
import org.zalmerix.retourpaye.common.finder.maracuja.FinderPlanComptableExer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal choice of an account of the plan comptable of one exercice, among the given classes.
 */
public class PlanComptableExerSelectCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(PlanComptableExerSelectCtrl.class);
	private static PlanComptableExerSelectCtrl sharedInstance;

	private EOEditingContext edc;
	private CodeLibelleSelectView myView;
	private EODisplayGroup eod = new EODisplayGroup();
	private Integer exercice;
	private boolean annule;

	public PlanComptableExerSelectCtrl(EOEditingContext edc) {
		this.edc = edc;
		myView = new CodeLibelleSelectView(new JFrame(), true, eod, "Sélection Plan Comptable", "pcoNum", "Compte", "pcoLibelle", "Libellé");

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
		myView.getMyEOTable().addListener(new ListenerSelection());

		ADocumentListener listenerFiltre = new ADocumentListener();
		myView.getTfFindCode().getDocument().addDocumentListener(listenerFiltre);
		myView.getTfFindLibelle().getDocument().addDocumentListener(listenerFiltre);
	}

	public static PlanComptableExerSelectCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new PlanComptableExerSelectCtrl(((ApplicationClient) ApplicationClient.sharedApplication()).getEdc());
		}
		return sharedInstance;
	}

	/**
	 * Comptes valides de l'exercice dont le numero commence par l'une des classes ; renvoie le
	 * compte choisi, ou null si l'utilisateur annule.
	 */
	public EOPlanComptable getPlanComptable(Integer exercice, NSArray<String> classes) {
		this.exercice = exercice;
		eod.setObjectArray(FinderPlanComptableExer.findPlancosPourClasses(edc, classes));
		myView.setTitle("Sélection Plan Comptable - Exercice " + exercice + " - Classe(s) " + String.join(", ", classes));
		ouvrir();
		return annule ? null : (EOPlanComptable) eod.selectedObject();
	}

	private void ouvrir() {
		filter();
		annule = false;
		myView.setVisible(true);
	}

	private void annuler() {
		annule = true;
		myView.dispose();
	}

	private EOQualifier getFilterQualifier() {
		NSMutableArray<EOQualifier> qualifiers = new NSMutableArray<EOQualifier>();
		qualifiers.addObject(CocktailFinder.getQualifierEqual("idExercice", exercice));
		if (myView.getTfFindCode().getText().trim().length() > 0) {
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("pcoNum caseInsensitiveLike %@", new NSArray(myView.getTfFindCode().getText().trim() + "*")));
		}
		if (myView.getTfFindLibelle().getText().trim().length() > 0) {
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("pcoLibelle caseInsensitiveLike %@", new NSArray("*" + myView.getTfFindLibelle().getText().trim() + "*")));
		}
		return new EOAndQualifier(qualifiers);
	}

	private void filter() {
		eod.setQualifier(getFilterQualifier());
		eod.updateDisplayedObjects();
		myView.getMyEOTable().updateData();
	}

	private class ListenerSelection implements ZEOTable.ZEOTableListener {
		public void onDbClick() {
			myView.dispose();
		}

		public void onSelectionChanged() {
		}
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
}
