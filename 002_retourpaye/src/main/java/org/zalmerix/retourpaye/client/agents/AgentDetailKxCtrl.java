/*
 * Shows one EOKx05 pay record in an AgentDetailKxView dialog and writes four of its values back
 * when the user validates. A caller uses open, which stores the record through setFichierKx; that
 * empties the listed fields and refills them from the record before the dialog is shown. Valider
 * copies destination, sub-destination, convention code and employment ceiling onto the record and
 * saves the editing context. On any exception it reverts the context and shows an error. The
 * dialog is disposed either way, and one lazily built instance is shared through sharedInstance.
 */
package org.zalmerix.retourpaye.client.agents;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.Superviseur;
import org.zalmerix.retourpaye.client.gui.AgentDetailKxView;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKx05;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.swing.JOptionPane;

public class AgentDetailKxCtrl extends ModelePageCommon {

	/**
	 * Built on the first sharedInstance call and reused afterwards, so the view and its button
	 * listeners are created only once.
	 */
	private static AgentDetailKxCtrl sharedInstance;
	private static final Logger LOGGER = LoggerFactory.getLogger(AgentDetailKxCtrl.class);
	private AgentDetailKxView myView;
	private EOKx05 fichierKX;	

	public AgentDetailKxCtrl() {
		
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		
		// The view is created once here, with the Superviseur shared instance as its owner, and
		// later records reuse it.
		myView = new AgentDetailKxView(Superviseur.sharedInstance(), true);		

		myView.getButtonValider().addActionListener(evt -> valider());
		myView.getButtonAnnuler().addActionListener(evt -> annuler());
		// These three fields get the same setup and are the text fields that valider reads back
		// into the record.
		CocktailUtilities.initTextField(myView.getTfDestination(), false, true);
		CocktailUtilities.initTextField(myView.getTfSousDestination(), false, true);
		CocktailUtilities.initTextField(myView.getTfConvention(), false, true);
	}

	public static AgentDetailKxCtrl sharedInstance() {
		if (AgentDetailKxCtrl.sharedInstance == null) {
			AgentDetailKxCtrl.sharedInstance = new AgentDetailKxCtrl();
		}

		return AgentDetailKxCtrl.sharedInstance;
	}

	/**
	 * @return the fichierKX
	 */
	public EOKx05 getFichierKX() {
		return fichierKX;
	}

	/**
	 * @param fichierKx the fichierKX to set
	 */
	public void setFichierKx(EOKx05 fichierKx) {
		this.fichierKX = fichierKx;
		// Setting the record refreshes the view at once, so a record passed through this setter is
		// always the one on screen.
		updateDatas();
	}

	/**
	 * Empties the fields before each refill so that values from the previously shown record do not
	 * linger.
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
	}

	/**
	 * 
	 * @param kx
	 */
	public void open(EOKx05 kx) {
		// The fields are filled before the dialog is made visible, so it opens already showing
		// this record.
		setFichierKx(kx);
		myView.setVisible(true);
	}

	private void updateDatas() {

		clearDatas();
		// With a null record the fields stay empty and only updateInterface runs.
		if (getFichierKX() != null) {
			// The title joins usual name, first name and the month's full label; for example, nom
			// "X" and prenom "Y" give "X Y - Paye de " followed by the label.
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
			CocktailUtilities.setTextToField(myView.getTfBudget(), fichierKX.budget().trim());
			CocktailUtilities.setTextToField(myView.getTfAdresse(), fichierKX.ligAdr4());
			CocktailUtilities.setTextToField(myView.getTfAdresseComplement(), fichierKX.ligAdr3());
			CocktailUtilities.setTextToField(myView.getTfCodePostal(), fichierKX.ligAdr6());
			CocktailUtilities.setTextToField(myView.getTfBic(), fichierKX.bic());
			CocktailUtilities.setTextToField(myView.getTfIban(), fichierKX.iban());
			// The stored ceiling is trimmed before it is selected in the combo box, and a null
			// ceiling clears the selection.
			if (fichierKX.plafondEmploi() != null) {
				myView.getPlafondEmploi().setSelectedItem(fichierKX.plafondEmploi().trim());
			} else {
				myView.getPlafondEmploi().setSelectedItem(null);
			}
		}

		updateInterface();
	}

	private void valider() {
		
		try {
			// Destination is kept only when the trimmed text has 1 to 3 characters, otherwise it
			// is cleared: " A1 " is stored as "A1", while "" or "ABCD" become null.
			if (myView.getTfDestination().getText().trim().length() > 0 && myView.getTfDestination().getText().trim().length() <= 3) {
				fichierKX.setDestination(myView.getTfDestination().getText().trim());
			}
			else {
				fichierKX.setDestination(null);
			}

			if (myView.getTfSousDestination().getText().trim().length() > 0 && myView.getTfSousDestination().getText().trim().length() <= 3) {
				fichierKX.setSousDestination(myView.getTfSousDestination().getText().trim());
			}
			else {
				fichierKX.setSousDestination(null);
			}

			// The convention code allows up to 4 characters, one more than destination and
			// sub-destination.
			if (myView.getTfConvention().getText().trim().length() > 0 && myView.getTfConvention().getText().trim().length() <= 4) {
				fichierKX.setCodeConvention(myView.getTfConvention().getText().trim());
			}
			else {
				fichierKX.setCodeConvention(null);
			}

			// The combo selection is stored as it is and may be null when nothing is selected.
			fichierKX.setPlafondEmploi((String) myView.getPlafondEmploi().getSelectedItem());

			// One save commits all three checks and the ceiling together, and the catch below
			// undoes them if saving fails.
			getEdc().saveChanges();

		} catch (Exception e) {
			// Reverting discards the setter calls above, so the record in memory matches what is
			// stored again.
			getEdc().revert();
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Erreur lors de l'enregistrement : " + e.getMessage(), "Erreur", JOptionPane.ERROR_MESSAGE);
		}
		
		// The dialog closes after a successful save and after an error alike.
		myView.dispose();
		
	}

	private void annuler() {
		myView.dispose();
	}
	/**
	 * Both hooks from ModelePageCommon are left empty because this dialog has no state to refresh.
	 */
	@Override
	protected void updateInterface() {
	}
	@Override
	protected void traitementsChangementDate() {		
	}

}
