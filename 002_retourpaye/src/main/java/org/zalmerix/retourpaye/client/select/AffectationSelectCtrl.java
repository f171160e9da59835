package org.zalmerix.retourpaye.client.select;

import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.eocontrol.EOSortOrdering;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.select.CodeLibelleSelectView;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentAffectation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal choice of a structure of affectation among those of the agents (one row per structure).
 */
public class AffectationSelectCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(AffectationSelectCtrl.class);
	private static AffectationSelectCtrl sharedInstance;

	private EOEditingContext edc;
	private CodeLibelleSelectView myView;
	private EODisplayGroup eod = new EODisplayGroup();
	private boolean listeChargee;
	private boolean annule;

	public AffectationSelectCtrl(EOEditingContext edc) {
		this.edc = edc;
		myView = new CodeLibelleSelectView(new JFrame(), true, eod, "Sélection d'une affectation", "cStructure", "Code", "llStructure", "Structure");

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

	public static AffectationSelectCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new AffectationSelectCtrl(((ApplicationClient) ApplicationClient.sharedApplication()).getEdc());
		}
		return sharedInstance;
	}

	/**
	 * Renvoie l'affectation choisie, ou null si l'utilisateur annule.
	 */
	public EOPafAgentAffectation getAffectation() {
		if (!listeChargee) {
			NSArray<EOPafAgentAffectation> affectations = EOPafAgentAffectation.fetchAll(edc, (EOQualifier) null,
					new NSArray(new EOSortOrdering("llStructure", EOSortOrdering.CompareAscending)));
			// Several agents share a structure: only its first affectation is listed.
			NSMutableArray<EOPafAgentAffectation> structures = new NSMutableArray<EOPafAgentAffectation>();
			NSMutableArray<String> codes = new NSMutableArray<String>();
			for (EOPafAgentAffectation affectation : affectations) {
				if (!codes.containsObject(affectation.cStructure())) {
					codes.addObject(affectation.cStructure());
					structures.addObject(affectation);
				}
			}
			eod.setObjectArray(structures);
			listeChargee = true;
		}
		ouvrir();
		return annule ? null : (EOPafAgentAffectation) eod.selectedObject();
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
		if (myView.getTfFindCode().getText().trim().length() > 0) {
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("cStructure caseInsensitiveLike %@", new NSArray(myView.getTfFindCode().getText().trim() + "*")));
		}
		if (myView.getTfFindLibelle().getText().trim().length() > 0) {
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("llStructure caseInsensitiveLike %@", new NSArray("*" + myView.getTfFindLibelle().getText().trim() + "*")));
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
