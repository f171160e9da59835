/*
 * Edits the quota and the reimputed amount of one Reimputation in a dialog. modifier fills the
 * read-only element label and amount and the two editable fields, then shows the view. Valider
 * writes both values and saves them through ReimputationHelper, putting the old values back if
 * parsing or saving fails, while Annuler drops the reimputation. Changing the quota, on Enter or
 * on focus loss, recomputes the reimputed amount as a percentage of the element amount. One shared
 * instance is reused across calls.
 */
package org.zalmerix.retourpaye.client.admin;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSValidation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;

import javax.swing.JFrame;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.grh.retourpaye.AgentElement;
import org.zalmerix.grh.retourpaye.Reimputation;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.SaisieReimpElementView;
import org.zalmerix.retourpaye.client.rest.budget.ReimputationHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaisieReimpElementCtrl extends ModelePageCommon {
	private static final Logger LOGGER = LoggerFactory.getLogger(SaisieReimpElementCtrl.class);

	private static final long serialVersionUID = 6606380160081247685L;

	private static SaisieReimpElementCtrl sharedInstance;
	private SaisieReimpElementView myView = new SaisieReimpElementView(new JFrame(), true);
	private Reimputation reimputation;

	public SaisieReimpElementCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());

		myView.getButtonValider().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				valider();
			}
		});

		myView.getButtonAnnuler().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				annuler();
			}
		});

		CocktailUtilities.initTextField(myView.getTfLibelleElement(), false, false);
		CocktailUtilities.initTextField(myView.getTfMontantElement(), false, false);

		myView.getTfQuotite().addFocusListener(new FocusListenerQuotite());
		myView.getTfQuotite().addActionListener(new ActionListenerQuotite());

	}

	public static SaisieReimpElementCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new SaisieReimpElementCtrl();
		}
		return sharedInstance;
	}

	private Reimputation getReimputation() {
		return reimputation;
	}

	private void setReimputation(Reimputation reimputation) {
		this.reimputation = reimputation;
	}

	private AgentElement getElement() {
		return getReimputation().getAgentElement();
	}

	private void clearData() {

		myView.getTfQuotite().setText("");
		myView.getTfMontantReimputation().setText("");

	}

	/**
	 * After setVisible returns, the result is false if annuler cleared the reimputation and true
	 * if valider kept it.
	 */
	public boolean modifier(final Reimputation reimputation) {
		clearData();

		this.reimputation = reimputation;
		CocktailUtils.setTextToField(myView.getTfLibelleElement(), getElement().getKxElement().getLibelle());
		CocktailUtils.setTextToField(myView.getTfMontantElement(), getElement().getMontant().toString());
		CocktailUtils.setNumberToField(myView.getTfQuotite(), getReimputation().getQuotite());
		CocktailUtils.setNumberToField(myView.getTfMontantReimputation(), getReimputation().getMontantReimpute());

		myView.setVisible(true);

		return (getReimputation() != null);
	}

	private void valider() {

		// The previous values are kept so that each failure branch below can put them back on the
		// reimputation.
		BigDecimal ancienneQuotite = getReimputation().getQuotite();
		BigDecimal ancienMontant = getReimputation().getMontantReimpute();
		try {
			// The values are written onto the reimputation before saving and restored if the
			// save fails. Unparsable text is reported to the user and the dialog stays open.
			getReimputation().setQuotite(new BigDecimal(myView.getTfQuotite().getText()));
			getReimputation().setMontantReimpute(new BigDecimal(myView.getTfMontantReimputation().getText()));

			ReimputationHelper.getInstance().enregistrer(reimputation);

		}
		catch (NSValidation.ValidationException ex) {
			getReimputation().setQuotite(ancienneQuotite);
			getReimputation().setMontantReimpute(ancienMontant);
			EODialogs.runInformationDialog("ERREUR", ex.getMessage());
			return;
		} catch (NumberFormatException e) {
			getReimputation().setQuotite(ancienneQuotite);
			getReimputation().setMontantReimpute(ancienMontant);
			EODialogs.runInformationDialog("Saisie Invalide", "Veuillez saisir une quotit\u00e9 et un montant valides !");
			return;
		} catch (Exception e) {
			getReimputation().setQuotite(ancienneQuotite);
			getReimputation().setMontantReimpute(ancienMontant);
			LOGGER.error(e.getMessage(), e);
			return;
		}

		// Reached only when the save succeeded.
		myView.setVisible(false);
	}

	private void annuler() {
		setReimputation(null);
		myView.setVisible(false);
	}

	/**
	 * Met a jour le montant de la reimputation en fonction de la quotite saisie
	 */
	private void quotiteHasChanged() {
		// An empty quota shows an alert and leaves the reimputed amount as it was.
		if ("".equals(myView.getTfQuotite().getText())) {
			EODialogs.runInformationDialog("Quotit\u00e9 Invalide", "Veuillez saisir une quotit\u00e9 valide !");
			myView.getTfQuotite().selectAll();
		}
		else {
			BigDecimal quotite = null;
			try {
				quotite = new BigDecimal(myView.getTfQuotite().getText());

				// The amount is the element amount times the quota divided by 100, rounded half up
				// to 2 decimals: 1234.50 × 33 = 40738.50, divided by 100 gives 407.385, and that
				// rounds to 407.39. Dividing by 100 always ends, so divide needs no scale.
				BigDecimal montant = getElement().getMontant().multiply(quotite);
				montant = montant.divide(new BigDecimal(100));
				montant = montant.setScale(2, BigDecimal.ROUND_HALF_UP);

				CocktailUtils.setNumberToField(myView.getTfMontantReimputation(), montant);
			}
			catch (Exception ex) {
				// A quota that does not parse gives the same alert, and its text is selected so it
				// can be typed again.
				EODialogs.runInformationDialog("Quotit\u00e9 Invalide", "Veuillez saisir une quotit\u00e9 valide !");
				myView.getTfQuotite().selectAll();
			}
		}

	}

	/**
	 * Enter and focus loss both recompute, so pressing Enter and then leaving the field computes
	 * the same amount twice.
	 */
	private class ActionListenerQuotite implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			quotiteHasChanged();
		}
	}

	private class FocusListenerQuotite implements FocusListener {

		public void focusGained(FocusEvent e) {

		}

		public void focusLost(FocusEvent e) {
			quotiteHasChanged();
		}

	}

	@Override
	protected void traitementsChangementDate() {

	}

	@Override
	protected void updateInterface() {

	}

}
