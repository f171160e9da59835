/*
 * Keeps one lazily created KxElementSelectView over a display group of pay elements loaded once.
 * getElement and getElements share ouvrir, which loads the list if needed, applies the filter and
 * shows the modal view. Once it returns, they read the group's first selected object or all its
 * selected objects, unless annule is set. The filter always keeps elements whose temValide is O
 * and adds a substring match for each non-empty field.
 */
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
import org.zalmerix.retourpaye.client.gui.select.KxElementSelectView;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxElement;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal choice of one or several valid pay elements (KX_ELEMENT), filtered by code and label.
 */
public class KxElementSelectCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(KxElementSelectCtrl.class);
	/**
	 * Created on the first sharedInstance call; the editing context passed to later calls is
	 * ignored.
	 */
	private static KxElementSelectCtrl sharedInstance;

	private EOEditingContext edc;
	private KxElementSelectView myView;
	private EODisplayGroup eod = new EODisplayGroup();
	/**
	 * Set after the first load; elements are fetched once per controller.
	 */
	private boolean listeChargee;
	private boolean annule;

	public KxElementSelectCtrl(EOEditingContext edc) {
		this.edc = edc;
		myView = new KxElementSelectView(new JFrame(), true, eod);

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
		myView.getMyEOTable().addListener(new ListenerElement());

		ADocumentListener listenerFiltre = new ADocumentListener();
		myView.getTfFindCode().getDocument().addDocumentListener(listenerFiltre);
		myView.getTfFindLibelle().getDocument().addDocumentListener(listenerFiltre);
	}

	public static KxElementSelectCtrl sharedInstance(EOEditingContext edc) {
		if (sharedInstance == null) {
			sharedInstance = new KxElementSelectCtrl(edc);
		}
		return sharedInstance;
	}

	/**
	 * Renvoie le premier element selectionne, ou null si l'utilisateur annule.
	 */
	public EOKxElement getElement() {
		ouvrir();
		return annule ? null : (EOKxElement) eod.selectedObject();
	}

	/**
	 * Renvoie les elements selectionnes (tableau vide si l'utilisateur annule).
	 */
	public NSArray<EOKxElement> getElements() {
		ouvrir();
		// A cancel gives a new empty array, never null.
		return annule ? new NSArray<EOKxElement>() : eod.selectedObjects();
	}

	private void ouvrir() {
		// The temValide restriction is applied later by getFilterQualifier on the loaded rows, not
		// in this fetch.
		if (!listeChargee) {
			eod.setObjectArray(FinderKxElement.rechercherTous(edc));
			listeChargee = true;
		}
		// The fields keep their text between openings, so the previous filter applies again.
		filter();
		// Reset before showing, so an earlier cancel is not carried over.
		annule = false;
		myView.setVisible(true);
	}

	private void annuler() {
		annule = true;
		myView.dispose();
	}

	private EOQualifier getFilterQualifier() {
		NSMutableArray<EOQualifier> qualifiers = new NSMutableArray<EOQualifier>();
		// Historised elements (temValide N) are not offered.
		qualifiers.addObject(CocktailFinder.getQualifierEqual("temValide", "O"));
		if (myView.getTfFindCode().getText().trim().length() > 0) {
			// The code matches anywhere, unlike the prefix match of CodeLibelleSelectView: '12'
			// gives '*12*'.
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("code caseInsensitiveLike %@", new NSArray("*" + myView.getTfFindCode().getText().trim() + "*")));
		}
		if (myView.getTfFindLibelle().getText().trim().length() > 0) {
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat("libelle caseInsensitiveLike %@", new NSArray("*" + myView.getTfFindLibelle().getText().trim() + "*")));
		}
		return new EOAndQualifier(qualifiers);
	}

	private void filter() {
		// Filters in memory; the loaded elements are not fetched again.
		eod.setQualifier(getFilterQualifier());
		eod.updateDisplayedObjects();
		myView.getMyEOTable().updateData();
	}

	private class ListenerElement implements ZEOTable.ZEOTableListener {
		public void onDbClick() {
			// A double click closes without setting annule, so the current selection is kept as
			// the choice.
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
