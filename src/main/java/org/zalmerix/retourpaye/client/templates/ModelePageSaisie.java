package org.zalmerix.retourpaye.client.templates;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSValidation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Superclass of the entry dialogs. "Valider" runs the checks of the page, saves the editing context
 * and lets the page close itself; "Annuler" lets the page clean up, then drops every unsaved change.
 */
public abstract class ModelePageSaisie extends ModelePageCommon {

	private static final Logger LOGGER = LoggerFactory.getLogger(ModelePageSaisie.class);
	private static final long serialVersionUID = -4105963297813052266L;

	private boolean modeCreation;

	public ModelePageSaisie(Manager manager) {
		super(manager);
	}

	public boolean isModeCreation() {
		return modeCreation;
	}

	public void setModeCreation(boolean modeCreation) {
		this.modeCreation = modeCreation;
	}

	public void setActionBoutonValiderListener(JButton myButton) {
		myButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				valider();
			}
		});
	}

	public void setActionBoutonAnnulerListener(JButton myButton) {
		myButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				annuler();
			}
		});
	}

	/**
	 * A refused check (ValidationException) or a failed save keeps the dialog open with its entries;
	 * the user corrects them or cancels.
	 */
	protected void valider() {
		try {
			traitementsAvantValidation();
			if (isModeCreation()) {
				traitementsPourCreation();
			}
			getEdc().saveChanges();
		}
		catch (NSValidation.ValidationException ex) {
			EODialogs.runErrorDialog("ERREUR", ex.getMessage());
			return;
		}
		catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
			EODialogs.runErrorDialog("ERREUR", "Erreur d'enregistrement !\n" + CocktailUtilities.getErrorDialog(ex));
			return;
		}
		traitementsApresValidation();
	}

	/**
	 * The revert comes after the page's own cleanup, so whatever the page marked (a new object to
	 * delete, an object created on opening) is dropped from the editing context as well.
	 */
	protected void annuler() {
		traitementsPourAnnulation();
		getEdc().revert();
	}

	protected abstract void clearDatas();

	protected abstract void updateDatas();

	/**
	 * Controls and copies the entries into the edited object; throws a ValidationException to refuse.
	 */
	protected abstract void traitementsAvantValidation();

	protected abstract void traitementsApresValidation();

	protected abstract void traitementsPourAnnulation();

	protected abstract void traitementsPourCreation();
}
