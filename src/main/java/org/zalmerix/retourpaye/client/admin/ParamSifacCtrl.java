/*
 * Edits the single integration-file parameter record, which holds an establishment code, a
 * supplier code and an analytic perimeter. open loads the existing record, or creates one if none
 * is found, and setCurrentParametre copies it into the three text fields through updateDatas. On
 * validation, traitementsAvantValidation writes the fields back to the record. Both validation and
 * cancel dispose of the view.
 */
package org.zalmerix.retourpaye.client.admin;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.ParamSifacView;
import org.zalmerix.retourpaye.client.templates.ModelePageSaisie;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOParamFichierIntegpaie;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParamSifacCtrl extends ModelePageSaisie {
	private static final Logger LOGGER = LoggerFactory.getLogger(ParamSifacCtrl.class);
	private static ParamSifacCtrl sharedInstance;
	/**
	 * Created when the field is initialised, so that the constructor can register the Valider and
	 * Annuler buttons and clear the fields.
	 */
	private ParamSifacView myView = new ParamSifacView(true);
	private EOParamFichierIntegpaie currentParametre;

	public ParamSifacCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		setActionBoutonValiderListener(myView.getBtnValider());
		setActionBoutonAnnulerListener(myView.getBtnAnnuler());
		clearDatas();

	}

	/**
	 * 
	 * @return instance du controleur
	 */
	public static ParamSifacCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new ParamSifacCtrl();
		}
		return sharedInstance;
	}

	public EOParamFichierIntegpaie getCurrentParametre() {
		return currentParametre;
	}

	public void setCurrentParametre(EOParamFichierIntegpaie currentParametre) {
		this.currentParametre = currentParametre;
		// Setting the record refreshes the text fields immediately.
		updateDatas();
	}

	public void open() {
		setCurrentParametre(EOParamFichierIntegpaie.findParametre(getEdc()));

		if (getCurrentParametre() == null) {
			setCurrentParametre(EOParamFichierIntegpaie.creer(getEdc()));
		}

		myView.setVisible(true);
	}

	@Override
	protected void updateInterface() {

	}

	@Override
	protected void traitementsChangementDate() {

	}

	@Override
	protected void clearDatas() {
		CocktailUtilities.viderTextField(myView.getTfCodeEtablissement());
		CocktailUtilities.viderTextField(myView.getTfCodeFournisseur());
		CocktailUtilities.viderTextField(myView.getTfPerimetreAnalytique());
	}

	@Override
	protected void updateDatas() {
		// Clearing first matters because the shared instance keeps its fields between openings. A
		// null record or null values must not leave text from the previous record on screen.
		clearDatas();
		if (getCurrentParametre() != null) {
			CocktailUtilities.setTextToField(myView.getTfCodeEtablissement(), getCurrentParametre().pfiCodeEtab());
			CocktailUtilities.setTextToField(myView.getTfCodeFournisseur(), getCurrentParametre().pfiCodeFournisseur());
			CocktailUtilities.setTextToField(myView.getTfPerimetreAnalytique(), getCurrentParametre().pfiPerimetreAnalytique());
		}		
	}

	@Override
	protected void traitementsAvantValidation() {
		// Requires open to have set a record beforehand, since a null getCurrentParametre() would
		// fail here.
		getCurrentParametre().setPfiCodeEtab(CocktailUtilities.getTextFromField(myView.getTfCodeEtablissement()));
		getCurrentParametre().setPfiCodeFournisseur(CocktailUtilities.getTextFromField(myView.getTfCodeFournisseur()));
		getCurrentParametre().setPfiPerimetreAnalytique(CocktailUtilities.getTextFromField(myView.getTfPerimetreAnalytique()));
	}

	@Override
	protected void traitementsApresValidation() {
		myView.dispose();
	}

	@Override
	protected void traitementsPourAnnulation() {
		myView.dispose();
	}

	@Override
	protected void traitementsPourCreation() {
		
	}
}
