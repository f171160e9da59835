/*
 * Shows one EOKx05 pay record in a dialog and writes the edited destination, sub-destination,
 * convention and plafond choice back to it through the editing context. Callers use sharedInstance
 * and then open. open stores the record, which makes updateDatas clear the fields, refill them
 * from the record and then show the dialog. Valider copies the edited values onto that same record
 * and saves; on failure it reverts the context and keeps the dialog open. Annuler only closes the
 * dialog. One controller and one view are reused for every open.
 */
package org.zalmerix.retourpaye.client.agents;

import com.webobjects.eoapplication.EODialogs;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.Superviseur;
import org.zalmerix.retourpaye.client.gui.AgentDetailKxView;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKx05;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AgentDetailKxCtrl extends ModelePageCommon {
	private static final Logger LOGGER = LoggerFactory.getLogger(AgentDetailKxCtrl.class);

	private static AgentDetailKxCtrl sharedInstance;
	private AgentDetailKxView myView;
	private EOKx05 fichierKX;

	/**
	 * Runs once per application, because sharedInstance caches the result, so the view and its
	 * button listeners last as long as the controller.
	 */
	public AgentDetailKxCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		myView = new AgentDetailKxView(Superviseur.sharedInstance(), true);

		myView.getButtonValider().addActionListener(evt -> valider());
		myView.getButtonAnnuler().addActionListener(evt -> annuler());

		CocktailUtilities.initTextField(myView.getTfDestination(), false, true);
		CocktailUtilities.initTextField(myView.getTfSousDestination(), false, true);
		CocktailUtilities.initTextField(myView.getTfConvention(), false, true);
	}

	/**
	 * Creates the controller lazily on the first call and returns the same one afterwards, so each
	 * open overwrites what the previous record left in the view.
	 */
	public static AgentDetailKxCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new AgentDetailKxCtrl();
		}
		return sharedInstance;
	}	

	public EOKx05 getFichierKX() {
		return fichierKX;
	}

	/**
	 * Setting a record refreshes the fields straight away, even while the dialog is hidden;
	 * passing null leaves the cleared fields empty.
	 */
	public void setFichierKx(EOKx05 fichierKx) {
		this.fichierKX = fichierKx;
		this.updateDatas();
	}

	/**
	 * TfIdBs and TfBudget are not reset here. They change only when a non-null record overwrites
	 * them.
	 */
	private void clearDatas() {
		CocktailUtils.viderTextField(myView.getTfCodeGestion());
		CocktailUtils.viderTextField(myView.getTfNoInsee());
		CocktailUtils.viderTextField(myView.getTfNumeroDossier());
		CocktailUtils.viderTextField(myView.getTfTitre());
		CocktailUtils.viderTextField(myView.getTfDestination());
		CocktailUtils.viderTextField(myView.getTfSousDestination());
		CocktailUtils.viderTextField(myView.getTfConvention());
		CocktailUtils.viderTextField(myView.getTfCodePoste());
		CocktailUtils.viderTextField(myView.getTfLibellePoste());

		CocktailUtils.viderTextField(myView.getTfAdresse());
		CocktailUtils.viderTextField(myView.getTfAdresseComplement());
		CocktailUtils.viderTextField(myView.getTfCodePostal());

		CocktailUtils.viderTextField(myView.getTfBic());
		CocktailUtils.viderTextField(myView.getTfIban());
		// A null selection leaves the plafond combo with nothing chosen, so a record without that
		// value shows it blank.
		myView.getPlafondEmploi().setSelectedItem(null);
	}

	public void open(EOKx05 kx) {
		this.setFichierKx(kx);
		myView.setVisible(true);
	}

	private void updateDatas() {
		// Clearing first keeps a null record from showing the previous record's data in the fields
		// that clearDatas resets.
		clearDatas();

		if (getFichierKX() != null ) {
			// The title reads as usual name, first name, then "- Paye de" and the month's full
			// label, all joined by spaces.
			CocktailUtilities.setTextToField(myView.getTfTitre(), fichierKX.nomUsuel() + " " + fichierKX.prenom() + " - Paye de " + fichierKX.toMois().libelleComplet());

			CocktailUtilities.setTextToField(myView.getTfCodeGestion(), fichierKX.gestion());
			CocktailUtilities.setTextToField(myView.getTfIdBs(), fichierKX.idBs());
			CocktailUtilities.setTextToField(myView.getTfNumeroDossier(), fichierKX.noDossier());
			CocktailUtilities.setTextToField(myView.getTfNoInsee(), fichierKX.noInsee());

			CocktailUtilities.setTextToField(myView.getTfDestination(), fichierKX.destination());
			CocktailUtilities.setTextToField(myView.getTfSousDestination(), fichierKX.sousDestination());
			CocktailUtilities.setTextToField(myView.getTfConvention(), fichierKX.codeConvention());
			CocktailUtilities.setTextToField(myView.getTfCodePoste(), fichierKX.poste());
			CocktailUtilities.setTextToField(myView.getTfLibellePoste(), fichierKX.libPoste());
			// StringUtils.trim returns null for a null budget instead of throwing.
			CocktailUtilities.setTextToField(myView.getTfBudget(), StringUtils.trim(fichierKX.budget()));

			CocktailUtilities.setTextToField(myView.getTfAdresse(), fichierKX.ligAdr4());
			CocktailUtilities.setTextToField(myView.getTfAdresseComplement(), fichierKX.ligAdr3());
			CocktailUtilities.setTextToField(myView.getTfCodePostal(), fichierKX.ligAdr6());

			CocktailUtilities.setTextToField(myView.getTfBic(), fichierKX.bic());
			CocktailUtilities.setTextToField(myView.getTfIban(), fichierKX.iban());
			
			// The null check avoids calling trim on a missing value; trimming lets a padded stored
			// value match a combo item.
			if (fichierKX.plafondEmploi() != null) {
				myView.getPlafondEmploi().setSelectedItem(fichierKX.plafondEmploi().trim());
			}
		}

		this.updateInterface();
	}

	private void valider()	{
		try {
			// Destination is kept only when its trimmed text has 1 to 3 characters: " 12 " saves
			// "12", while "" or "1234" saves null, so over-long input is dropped rather than cut.
			if (myView.getTfDestination().getText().trim().length() > 0 && myView.getTfDestination().getText().trim().length() <= 3) {
				fichierKX.setDestination(myView.getTfDestination().getText().trim());
			} else {
				fichierKX.setDestination(null);
			}

			if (myView.getTfSousDestination().getText().trim().length() > 0 && myView.getTfSousDestination().getText().trim().length() <= 3) {
				fichierKX.setSousDestination(myView.getTfSousDestination().getText().trim());
			} else {
				fichierKX.setSousDestination(null);
			}

			// Convention allows up to 4 characters: "ABCD" is kept and "ABCDE" becomes null.
			if (myView.getTfConvention().getText().trim().length() > 0 && myView.getTfConvention().getText().trim().length() <= 4) {
				fichierKX.setCodeConvention(myView.getTfConvention().getText().trim());
			} else {
				fichierKX.setCodeConvention(null);
			}
			
			// The selected item is cast to String, so the combo items must be strings; no
			// selection stores null.
			fichierKX.setPlafondEmploi((String) myView.getPlafondEmploi().getSelectedItem());

			// The values are set on the record before saving, so a failed save leaves them pending
			// until the revert below.
			getEdc().saveChanges();

		} catch (Exception e) {
			// Any failure, including a null record, reverts every pending change in the editing
			// context, not just this dialog's. The error is shown and the dialog stays open.
			getEdc().revert();
			e.printStackTrace();
			EODialogs.runErrorDialog("Erreur", "Erreur lors de l'enregistrement : " + e.getMessage());
			return;
		}

		// Reached only after a successful save.
		myView.dispose();
	}

	private void annuler() {
		// Text field edits are copied onto the record only in valider, so closing here leaves the
		// record untouched.
		myView.dispose();
	}

	/**
	 * Empty hook that updateDatas calls after each refresh.
	 */
	@Override
	protected void updateInterface() {
	}

	@Override
	protected void traitementsChangementDate() {
	}
}
