/*
 * Drives a dialog that creates or edits an EOKxElement. ajouterElement builds a new element
 * through FactoryKxElement and modifierElement takes an existing one; both set the creation mode,
 * load the element into the view through setCurrentElement and updateDatas, and then show the
 * view. On validation, traitementsAvantValidation checks the form and copies its fields onto the
 * element, while cancelling in creation mode deletes the new element from the editing context. The
 * counterpart account is held apart in currentVentilation, filled from the element's pcoNum4 or
 * from a picker, and written back as pcoNum4.
 */
package org.zalmerix.retourpaye.client.admin;

import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSValidation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois;
import org.zalmerix.fwkcktlwebapp.common.util.DateCtrl;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.SaisieKxElementsView;
import org.zalmerix.retourpaye.client.select.PlanComptableExerSelectCtrl;
import org.zalmerix.retourpaye.client.select.PoemsBjSelectCtrl;
import org.zalmerix.retourpaye.client.templates.ModelePageSaisie;
import org.zalmerix.retourpaye.common.factory.FactoryKxElement;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxElement;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxElementCaisse;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxElementCatBudgetaire;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxElementNature;
import org.zalmerix.retourpaye.common.finder.maracuja.FinderPlanComptableExer;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElementCaisse;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElementCatBudgetaire;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElementNature;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.metier.grhum.EOPoemsBj;
import org.zalmerix.retourpaye.common.utilities.StringCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaisieKxElementsCtrl extends ModelePageSaisie {
	private static final Logger					LOGGER				= LoggerFactory.getLogger(SaisieKxElementsCtrl.class);
	private static final long	serialVersionUID = -6490623926473207900L;
	/**
	 * Created on the first sharedInstance call and reused afterwards, so the view and its popups
	 * are built only once.
	 */
	private static SaisieKxElementsCtrl 	sharedInstance; 
	private SaisieKxElementsView  	myView;
	private EOKxElement				currentElement;
	/**
	 * Account found for pcoNum4 or chosen in the picker; null when no account matched, and then
	 * nothing is written back to the element.
	 */
	private EOPlanComptable currentVentilation;
	
	public SaisieKxElementsCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());

		myView = new SaisieKxElementsView(true);
		
		// The popup lists are loaded only here, and sharedInstance builds the controller once, so
		// the lists keep the rows present at that moment.
		CocktailUtilities.initPopupAvecListe(myView.getNature(),FinderKxElementNature.rechercherTous(getEdc()),true);
		CocktailUtilities.initPopupAvecListe(myView.getCaisse(),FinderKxElementCaisse.rechercherTous(getEdc()),true);
		CocktailUtilities.initPopupAvecListe(myView.getBudget(),FinderKxElementCatBudgetaire.rechercherTous(getEdc()),false);
		
		// Binder les differentes actions au niveau des interfaces
		setActionBoutonValiderListener(myView.getButtonValider());
		setActionBoutonAnnulerListener(myView.getButtonAnnuler());
		
		myView.getBtnGetContrepartie().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectContrepartie();
			}
		});
		
		myView.getButtonGetCode().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// A null result means nothing was picked, and the code and label fields keep their
				// text.
				EOPoemsBj codeBj = PoemsBjSelectCtrl.sharedInstance(getEdc()).getCodeBj();
				if (codeBj != null) {
					myView.getTfCode().setText(codeBj.pbjKey());
					myView.getTfLibelle().setText(codeBj.pbjLibelle());
				}				
			}
		});

		CocktailUtilities.initTextField(myView.getTfContrepartie(), false, false);

	}
	


	public EOPlanComptable getCurrentVentilation() {
		return currentVentilation;
	}
	/**
	 * @param compteVentilation
	 */
	public void setCurrentVentilation(String compteVentilation) {
		// The field is cleared first, so an account number with no match leaves both the field and
		// currentVentilation empty. The lookup uses the calendar year from DateCtrl, not the
		// exercise passed to the picker in selectContrepartie.
		CocktailUtilities.viderTextField(myView.getTfContrepartie());
		EOPlanComptable pce = FinderPlanComptableExer.findCompte(getEdc(), compteVentilation, DateCtrl.getCurrentYear());
		currentVentilation=pce;
		if (pce!=null)
			CocktailUtilities.setTextToField(myView.getTfContrepartie(), pce.pcoNum()+" - "+pce.pcoLibelle());
	}
	
	public static SaisieKxElementsCtrl sharedInstance() {
		if (sharedInstance == null)
			sharedInstance = new SaisieKxElementsCtrl();
		return sharedInstance;
	}


	public EOKxElement getCurrentElement() {
		return currentElement;
	}


	public void setCurrentElement(EOKxElement currentElement) {
		this.currentElement = currentElement;
		// Every assignment reloads the view, including a null element, which only clears the
		// fields.
		updateDatas();
	}
	
	/**
	 * Unlike nature and caisse, there is no index check here, so whatever item is selected is
	 * returned, the first one included.
	 */
	private EOKxElementCatBudgetaire getBudgetElement() {
	    return (EOKxElementCatBudgetaire) myView.getBudget().getSelectedItem();
	}
	
	private EOKxElementNature getNatureElement() {
		// Index 0 counts as no selection and gives null; validation rejects a null nature, while a
		// null caisse is stored as is.
		return myView.getNature().getSelectedIndex()>0 ? (EOKxElementNature)myView.getNature().getSelectedItem() : null;
	}
	
	private EOKxElementCaisse getCaisse() {
	    return myView.getCaisse().getSelectedIndex()>0 ? (EOKxElementCaisse) myView.getCaisse().getSelectedItem() : null;
	}
	
	private void selectContrepartie() {
		// A null result, when nothing is chosen, keeps the current counterpart account.
		EOPlanComptable planco = PlanComptableExerSelectCtrl.sharedInstance().getPlanComptable(getApp().getExerciceCourant(), new NSArray("4"));
		if (planco != null)
			setCurrentVentilation(planco.pcoNum());

	}
	

	
	public EOKxElement ajouterElement() {
		setModeCreation(true);
		setCurrentElement(FactoryKxElement.creerKxElement(getEdc()));
		myView.setVisible(true);

		// Returns the element held once setVisible returns.
		return getCurrentElement();
	}

	public boolean modifierElement(EOKxElement element) {
		setModeCreation(false);
		setCurrentElement(element);
		myView.setVisible(true);

		return (getCurrentElement()!=null);
	}

	/**
	 * Each popup goes back to index 0. The checkboxes and the short label are not reset here;
	 * updateDatas sets them only when an element is present.
	 */
	protected void clearDatas() {
		myView.getTfCode().setText("");
		myView.getTfLibelle().setText("");
		myView.getNature().setSelectedIndex(0);
		myView.getBudget().setSelectedIndex(0);
		myView.getPeriodicite().setSelectedIndex(0);
		myView.getCaisse().setSelectedIndex(0);
		myView.getMoisDebut().setText("");
		myView.getMoisFin().setText("");
	}


	protected void updateDatas()	{
		
		clearDatas();

		if ( getCurrentElement() != null) {

			// Turns the stored account number into currentVentilation and the read-only
			// counterpart text.
			setCurrentVentilation(getCurrentElement().pcoNum4());
			myView.getMoisDebut().setText(currentElement.toMoisDebut().idMois().toString());
			myView.getNature().setSelectedItem(getCurrentElement().toNature());
			myView.getBudget().setSelectedItem(getCurrentElement().toBudget());
			myView.getCaisse().setSelectedItem(getCurrentElement().toCaisse());
			myView.getMoisDebut().setText(getCurrentElement().toMoisDebut().idMois().toString());
			if (getCurrentElement().toMoisFin()!=null)
				myView.getMoisFin().setText(getCurrentElement().toMoisFin().idMois().toString());
			// Periodicity items are matched by the string form of the integer, the same form
			// parsed back into an Integer at validation.
			myView.getPeriodicite().setSelectedItem(currentElement.cPeriodicite().toString());

			// Ticked only for the value "O"; null or any other value leaves the box unticked, and
			// saving writes "O" or "N".
			myView.getTemCotRafp().setSelected(currentElement.temCotRafp()!=null && currentElement.temCotRafp().equals("O"));
			myView.getTemBaseRafp().setSelected(currentElement.temRafp()!=null && currentElement.temRafp().equals("O"));
			myView.getTemPrime().setSelected(currentElement.temPrimeIndemnite()!=null && currentElement.temPrimeIndemnite().equals("O"));
			
			CocktailUtilities.setTextToField(myView.getTfLibelle(),getCurrentElement().libelle());
			CocktailUtilities.setTextToField(myView.getTfLibelleCourt(),getCurrentElement().libelleCourt());
			
			myView.getTfCode().setText(currentElement.code());
		}

		// Update de l'état des boutons / interfaces
		updateInterface();
	}


	protected void traitementsAvantValidation() {
		EOMois moisFin=null;
		EOMois moisDebut = null;

		// The checks run in order and the first failure aborts with a ValidationException, before
		// any field except pcoNum4 is copied to the element.
		if (CocktailUtilities.isEmpty(myView.getTfLibelle()))
			throw new NSValidation.ValidationException("Vous devez sp\u00e9cifier un libell\u00e9 pour le nouvel \u00e9l\u00e9ment !");
		if (CocktailUtilities.getTextFromField(myView.getTfLibelle()).length()>50)
			throw new NSValidation.ValidationException("Le libell\u00e9 ne doit pas d\u00e9passer 50 caract\u00e8res");
		
		if (!CocktailUtilities.isEmpty(myView.getTfLibelleCourt()) && CocktailUtilities.getTextFromField(myView.getTfLibelleCourt()).length()>15)
			throw new NSValidation.ValidationException("Le libell\u00e9 court ne doit pas d\u00e9passer 15 caract\u00e8res");
				
		// An empty start month is refused here. Non-numeric text then fails in the Integer parse,
		// and an unknown month code makes findForCode return null; both give the same format
		// message.
		if ( StringCtrl.chaineVide(myView.getMoisDebut().getText()))
			throw new NSValidation.ValidationException("Vous devez un mois de d\u00e9but de validit\u00e9 !");
			
		// Non-numeric text is reported as a format error through a ValidationException.
		try {
			moisDebut = FinderMois.findForCode(getEdc(), new Integer(myView.getMoisDebut().getText()));
		} catch (NumberFormatException e) {
			throw new NSValidation.ValidationException("Format erron\u00e9 pour le mois de d\u00e9but de validit\u00e9 !");
		}
		
		if (moisDebut == null)
			throw new NSValidation.ValidationException("Format erron\u00e9 pour le mois de d\u00e9but de validit\u00e9 !");
		
		if (getNatureElement() == null)
		    throw new NSValidation.ValidationException("Veuillez renseigner la nature de l'\u00e9l\u00e9ment !");
				
		
		// The end month is optional; when the field is empty moisFin stays null, and that null
		// clears the end-month relationship further down.
		if (!CocktailUtilities.isEmpty(myView.getMoisFin())) {
			try {
				moisFin = FinderMois.findForCode(getEdc(), new Integer(myView.getMoisFin().getText()));
			} catch (NumberFormatException e) {
				throw new NSValidation.ValidationException("Format erron\u00e9 pour le mois de fin de validit\u00e9 !");
			}
			
			if (moisFin == null)
				throw new NSValidation.ValidationException("Format erron\u00e9 pour le mois de fin de validit\u00e9 !");
		}

		// A counterpart is required only when creating and when EOGrhumParametres.isUseSifac() is
		// false. When editing, a missing account leaves pcoNum4 unchanged.
		if (isModeCreation() && getCurrentVentilation() == null && !EOGrhumParametres.isUseSifac())
			throw new NSValidation.ValidationException("Merci de saisie une contrepartie pour un nouvel \u00e9l\u00e9ment !");

		// Written before the code checks below, so a later failure leaves this value set on the
		// element.
		if (getCurrentVentilation() != null)
			getCurrentElement().setPcoNum4(getCurrentVentilation().pcoNum());
		
		// The code must be exactly 6 characters; "AB12" is rejected, while "AB1234" passes.
		if (CocktailUtils.getTextFromField(myView.getTfCode())==null || myView.getTfCode().getText().length() != 6)
			throw new NSValidation.ValidationException("Vous devez sp\u00e9cifier un code de 6 caract\u00e8res pour le nouvel \u00e9l\u00e9ment !");

		if (isModeCreation()) {
			// The duplicate check applies only to creation and is keyed on the code together with
			// the start month id.
			EOKxElement elementExistant = FinderKxElement.rechercherPourCode(getEdc(), myView.getTfCode().getText(), moisDebut.idMois());
			if (elementExistant!=null) {
				throw new NSValidation.ValidationException("Cet \u00e9l\u00e9ment est d\u00e9j\u00e0 pr\u00e9sent dans la table KX_ELEMENT ("+elementExistant.code()+" -  !");
			}
		}

		getCurrentElement().setToMoisDebutRelationship(moisDebut);
		getCurrentElement().setToMoisFinRelationship(moisFin);
		getCurrentElement().setCode(CocktailUtils.getTextFromField(myView.getTfCode()));
		getCurrentElement().setLibelle(CocktailUtils.getTextFromField(myView.getTfLibelle()));
		getCurrentElement().setLibelleCourt(CocktailUtils.getTextFromField(myView.getTfLibelleCourt()));
				
		// The category is the first two characters of the code, so "AB1234" gives "AB"; the length
		// check above makes the substring always possible.
		getCurrentElement().setCCategorie(myView.getTfCode().getText().substring(0, 2));
		
		getCurrentElement().setToNatureRelationship(getNatureElement());
		getCurrentElement().setToCaisseRelationship(getCaisse());
		getCurrentElement().setToBudgetRelationship(getBudgetElement());

		getCurrentElement().setTemRafp(myView.getTemBaseRafp().isSelected() ? "O":"N");
		getCurrentElement().setTemCotRafp(myView.getTemCotRafp().isSelected() ? "O":"N");
		
		getCurrentElement().setTemPrimeIndemnite(myView.getTemPrime().isSelected() ? "O":"N");
		// Parses the selected periodicity item back into an Integer.
		getCurrentElement().setCPeriodicite(new Integer(myView.getPeriodicite().getSelectedItem().toString()));
		
	}
	
	protected void traitementsApresValidation() {
		myView.dispose();
	}
	
	protected void traitementsPourAnnulation()  {
		// Removes the element created by ajouterElement, so it is not saved with the editing
		// context.
		if (isModeCreation() && currentElement != null)
			getEdc().deleteObject(currentElement);

		myView.dispose();
	}	

	protected void traitementsPourCreation() {}

	protected void updateInterface() {
		// Only in creation mode does the code field depend on this flag and is the code-picker
		// button enabled, so an existing element's code cannot be picked again.
		CocktailUtilities.initTextField(myView.getTfCode(), false, isModeCreation());
		myView.getButtonGetCode().setEnabled(isModeCreation());
	}

	protected void traitementsChangementDate() {}
}
