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
import org.zalmerix.retourpaye.client.gui.select.CodeLibelleSelectView;
import org.zalmerix.retourpaye.common.finder.grhum.FinderPoemsBj;
import org.zalmerix.retourpaye.common.metier.grhum.EOPoemsBj;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal choice of a BJ code (POEMS) for a new pay element.
 */
public class PoemsBjSelectCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(PoemsBjSelectCtrl.class);
	private static PoemsBjSelectCtrl sharedInstance;

	private EOEditingContext edc;
	private CodeLibelleSelectView myView;
	private EODisplayGroup eod = new EODisplayGroup();
	private boolean listeChargee;
	private boolean annule;

	public PoemsBjSelectCtrl(EOEditingContext edc) {
		this.edc = edc;
		myView = new CodeLibelleSelectView(new JFrame(), true, eod, "Sélection d'un code BJ", "pbjKey", "Code", "pbjLibelle", "Libellé");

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

	public static PoemsBjSelectCtrl sharedInstance(EOEditingContext edc) {
		if (sharedInstance == null) {
			sharedInstance = new PoemsBjSelectCtrl(edc);
		}
		return sharedInstance;
	}

	/**
	 * Renvoie le code BJ choisi, ou null si l'utilisateur annule.
	 */
	public EOPoemsBj getCodeBj() {
		if (!listeChargee) {
			eod.setObjectArray(FinderPoemsBj.rechercherCodesBjs(edc));
			listeChargee = true;
		}
		ouvrir();
		return annule ? null : (EOPoemsBj) eod.selectedObject();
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
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("pbjKey caseInsensitiveLike %@", new NSArray(myView.getTfFindCode().getText().trim() + "*")));
		}
		if (myView.getTfFindLibelle().getText().trim().length() > 0) {
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("pbjLibelle caseInsensitiveLike %@", new NSArray("*" + myView.getTfFindLibelle().getText().trim() + "*")));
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
