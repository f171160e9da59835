package org.zalmerix.retourpaye.client.templates;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOEditingContext;
import com.webobjects.foundation.NSTimestamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.Serializable;

import javax.swing.JTextField;

import org.zalmerix.application.client.tools.CktlWaitingFrame;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.gfc.api.Utilisateur;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Superclass of the page controllers. Everything a page needs from the running application (editing
 * context, waiting frame, connected user) is reached through its manager.
 */
public abstract class ModelePageCommon implements Serializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(ModelePageCommon.class);
	private static final long serialVersionUID = 2317204985120663812L;

	private Manager manager;

	public ModelePageCommon(Manager manager) {
		this.manager = manager;
	}

	public Manager getManager() {
		return manager;
	}

	public void setManager(Manager manager) {
		this.manager = manager;
	}

	public ApplicationClient getApp() {
		return getManager().getApp();
	}

	public EOEditingContext getEdc() {
		return getManager().getEdc();
	}

	public CktlWaitingFrame getWaitingFrame() {
		return getManager().getWaitingFrame();
	}

	/**
	 * Utilisateur REST de l'individu connecte (null tant que le demarrage ne l'a pas charge).
	 */
	public Utilisateur getUtilisateur() {
		return getManager().getUtilisateur();
	}

	/**
	 * Controle de saisie d'une date : a la validation (Entree) ou a la sortie du champ, la date est
	 * remise au format d'affichage, ou le champ est vide si elle est invalide, puis
	 * traitementsChangementDate() est appele.
	 */
	protected void setDateListeners(final JTextField myTextField) {
		myTextField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controlerDate(myTextField);
			}
		});
		myTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				controlerDate(myTextField);
			}
		});
	}

	private void controlerDate(JTextField myTextField) {
		if (CocktailUtilities.isEmpty(myTextField)) {
			return;
		}
		NSTimestamp date = CocktailUtilities.getDateFromField(myTextField);
		if (date == null) {
			EODialogs.runErrorDialog("ERREUR", "La date saisie (" + myTextField.getText() + ") n'est pas valide !");
			CocktailUtilities.viderTextField(myTextField);
		}
		else {
			CocktailUtilities.setDateToField(myTextField, date);
		}
		traitementsChangementDate();
	}

	/**
	 * Met a jour l'etat des boutons et des champs de la page.
	 */
	protected abstract void updateInterface();

	/**
	 * Appele apres la saisie d'une date dans un champ surveille par setDateListeners.
	 */
	protected abstract void traitementsChangementDate();
}
