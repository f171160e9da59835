/*
 * Keeps one lazily created GradeSelectView over a display group of grades loaded once. getGrade
 * shows the modal view and returns the selected grade unless Annuler or the close box set annule.
 * Typing in any of the four fields rebuilds an AND of substring filters, one per non-empty field,
 * and refreshes the table; a double click closes the view as a choice.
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
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.zalmerix.application.client.swing.ZEOTable;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.GradeSelectView;
import org.zalmerix.retourpaye.common.finder.grhum.FinderLienMenTg;
import org.zalmerix.retourpaye.common.metier.grhum.EOLienGradeMenTg;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal choice of a grade (open GRHUM grade linked to its TG code). The four fields above the table
 * filter the list while typing.
 */
public class GradeSelectCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(GradeSelectCtrl.class);
	private static GradeSelectCtrl sharedInstance;

	private EOEditingContext edc;
	private GradeSelectView myView;
	private EODisplayGroup eod = new EODisplayGroup();
	/**
	 * Set after the first load; the grades are fetched once per controller.
	 */
	private boolean listeChargee;
	/**
	 * True only when the current opening ended with Annuler or the close box.
	 */
	private boolean annule;

	public GradeSelectCtrl(EOEditingContext edc) {
		this.edc = edc;
		myView = new GradeSelectView(new JFrame(), true, eod);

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
		myView.getMyEOTable().addListener(new ListenerGrade());

		// One listener is shared by the four fields, and each change filters again with all four
		// texts.
		ADocumentListener listenerFiltre = new ADocumentListener();
		myView.getTfFindCode().getDocument().addDocumentListener(listenerFiltre);
		myView.getTfFindLibelle().getDocument().addDocumentListener(listenerFiltre);
		myView.getTfFindCodeTg().getDocument().addDocumentListener(listenerFiltre);
		myView.getTfFindLibelleTg().getDocument().addDocumentListener(listenerFiltre);
	}

	public static GradeSelectCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new GradeSelectCtrl(((ApplicationClient) ApplicationClient.sharedApplication()).getEdc());
		}
		return sharedInstance;
	}

	/**
	 * Ouvre la liste des grades ; renvoie le grade choisi, ou null si l'utilisateur annule.
	 */
	public EOLienGradeMenTg getGrade() {
		if (!listeChargee) {
			eod.setObjectArray(FinderLienMenTg.findGrades(edc));
			listeChargee = true;
		}
		// The fields are not cleared between openings, so the filter typed last time is applied
		// again before showing.
		filter();
		// Reset just before the modal showing; setVisible returns only after dispose.
		annule = false;
		myView.setVisible(true);
		// A choice made with no row selected also gives null.
		return annule ? null : (EOLienGradeMenTg) eod.selectedObject();
	}

	private void annuler() {
		annule = true;
		myView.dispose();
	}

	/**
	 * Empty fields add nothing, and each filled field must match, so every filter narrows the
	 * list.
	 */
	private EOQualifier getFilterQualifier() {
		NSMutableArray<EOQualifier> qualifiers = new NSMutableArray<EOQualifier>();
		ajouterFiltre(qualifiers, "grade_lcGrade", myView.getTfFindCode());
		ajouterFiltre(qualifiers, "grade_llGrade", myView.getTfFindLibelle());
		ajouterFiltre(qualifiers, "cGradeTg", myView.getTfFindCodeTg());
		ajouterFiltre(qualifiers, "libelle", myView.getTfFindLibelleTg());
		return new EOAndQualifier(qualifiers);
	}

	private static void ajouterFiltre(NSMutableArray<EOQualifier> qualifiers, String key, JTextField champ) {
		// Trimmed text matched anywhere with case ignored: ' cert ' gives '*cert*'.
		if (champ.getText().trim().length() > 0) {
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat(key + " caseInsensitiveLike %@", new NSArray("*" + champ.getText().trim() + "*")));
		}
	}

	private void filter() {
		// Filters the loaded grades in the display group without fetching them again.
		eod.setQualifier(getFilterQualifier());
		eod.updateDisplayedObjects();
		myView.getMyEOTable().updateData();
	}

	private class ListenerGrade implements ZEOTable.ZEOTableListener {
		public void onDbClick() {
			// A double click closes without setting annule, so the clicked grade is returned.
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
