/*
 * Asks the user for an amount through a modal AskForValeurView and returns it as a BigDecimal.
 * getMontant fills the prompt and the default text, clears selectionValide and shows the dialog,
 * which blocks until valider or annuler disposes it. The flag those two methods set tells
 * getMontant whether to parse. Enter in the field and the Valider button both go through valider,
 * and sharedInstance builds one instance on first use and returns it afterwards.
 */
package org.zalmerix.retourpaye.common.utilities;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSArray;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AskForValeur {
	
	/** Logger pour cette classe */
	private static final Logger LOGGER = LoggerFactory.getLogger(AskForValeur.class);

	private static AskForValeur sharedInstance;

	private AskForValeurView myView;
	private boolean selectionValide;

	public AskForValeur() {
		super();

		myView = new AskForValeurView(new javax.swing.JFrame(), true);

		myView.getButtonValider().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				valider();
			}
		});

		myView.getButtonAnnuler().addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				annuler();
			}
		});
		myView.addWindowListener(new localWindowListener());
		
		myView.getTfValeur().addActionListener(new ActionListenerMontant());
	}

	/**
	 * @return l'instance partagee
	 */
	public static AskForValeur sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new AskForValeur();
		}
		return sharedInstance;
	}

	/**
	 * Demande la saisie d'un montant.
	 * 
	 * @param prompt le libelle affiche devant la zone de saisie
	 * @param defaultMontant le montant propose par defaut
	 * @return le montant saisi arrondi a 2 decimales, ou null si la saisie est annulee ou invalide
	 */
	public BigDecimal getMontant(String prompt, BigDecimal defaultMontant) {
		
		myView.getTfPrompt().setText(prompt);
		
		if (defaultMontant != null) {
			myView.getTfValeur().setText(defaultMontant.toString());
		} else {
			myView.getTfValeur().setText("");
		}
			
		// Reset on every call because the instance is shared. Closing from the title bar sets
		// nothing, so without this reset a previous true would survive.
		selectionValide = false;
		myView.setVisible(true);
		
		if (selectionValide == false)
			return null;
		
		// Every comma becomes a dot before parsing. "12,345" turns into "12.345", which rounds
		// half-up to 12.35. "1,234,5" becomes "1.234.5", fails to parse, and yields an error
		// dialog and null.
		myView.getTfValeur().setText(NSArray.componentsSeparatedByString(myView.getTfValeur().getText(), ",").componentsJoinedByString("."));
		try {
			return new BigDecimal(myView.getTfValeur().getText()).setScale(2, BigDecimal.ROUND_HALF_UP);
		} catch (NumberFormatException e) {
			EODialogs.runErrorDialog("ERREUR", "Erreur du format de saisie. Veuillez entrer un nombre valide !.");
			return null;
		}
	}

	public void valider() {
		// When StringCtrl.recupererChaine returns an empty string for the text, the dialog stays
		// open with a message. Whether the text is a number is checked only afterwards, in
		// getMontant.
		if ("".equals(StringCtrl.recupererChaine(myView.getTfValeur().getText()))) {
			EODialogs.runInformationDialog("ERREUR", "Erreur de saisie du montant !");
			return;
		}
		selectionValide = true;
		myView.dispose();
	}

	public void annuler() {
		selectionValide = false;
		myView.dispose();
	}

	private class localWindowListener implements WindowListener {

		public localWindowListener() {
			super();
		}

		public void windowActivated(WindowEvent e) {
			// Runs on opening and on every activation. It overrides the title set by the view and
			// puts the caret in the amount field.
			myView.setTitle("Saisissez un montant");
			myView.getTfValeur().requestFocus();
		}

		public void windowClosed(WindowEvent e) {
		}

		public void windowOpened(WindowEvent e) {
			myView.setTitle("Saisissez un montant");
			myView.getTfValeur().requestFocus();
		}

		public void windowIconified(WindowEvent e) {
		}

		public void windowDeiconified(WindowEvent e) {
		}

		public void windowClosing(WindowEvent e) {
		}

		public void windowDeactivated(WindowEvent e) {
		}

	}
	
	public class ActionListenerMontant implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			valider();
		}
	}
	
}
