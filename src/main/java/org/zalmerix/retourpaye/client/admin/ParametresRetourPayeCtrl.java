/*
 * Edits the retour-paye parameters of one budget exercise in a dialog and writes them back through
 * ParametreHelper. open() first creates any parameters missing for the selected exercise from the
 * previous exercise, then updateDatas loads class-4 accounts, natures de dépense and codes marché
 * into autocomplete combos. It then mirrors the stored values in checkboxes, combos and the
 * supplier field, with "O"/"N" strings for flags. valider re-reads the stored parameters, sorts
 * each key into a save list or a delete list from the view state, and deletes before saving.
 * Changing the exercise combo offers to save the exercise still held in currentExercice, then
 * reloads for the new selection.
 */
package org.zalmerix.retourpaye.client.admin;

import com.google.common.collect.Lists;
import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSValidation;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.apache.commons.collections4.CollectionUtils;
import org.zalmerix.application.client.swing.jcombobox.AutoCompleteComboBox;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayCodeExerHolder;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayNatureDepenseExerciceHolder;
import org.zalmerix.fwkcktlgrhjavaclient.client.gui.controller.holders.DisplayPlanComptableHolder;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GrhClientRest;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.CodeExerciceHelper;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.ExerciceBudgetaireHelper;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.NatureDepenseExerciceHelper;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.PlanComptableExerciceHelper;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.helper.StructureHelper;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOModePaiement;
import org.zalmerix.gfc.api.CodeExercice;
import org.zalmerix.gfc.api.CodeExerciceCritere;
import org.zalmerix.gfc.api.ExerciceBudgetaire;
import org.zalmerix.gfc.api.NatureDepenseExercice;
import org.zalmerix.gfc.api.NatureDepenseExerciceCritere;
import org.zalmerix.gfc.api.PlanComptableExercice;
import org.zalmerix.gfc.api.PlanComptableExerciceCritere;
import org.zalmerix.gfc.api.filtre.NatureDepenseExerciceFiltre;
import org.zalmerix.gfc.api.filtre.PlanComptableExerciceFiltre;
import org.zalmerix.grh.retourpaye.Parametre;
import org.zalmerix.grh.retourpaye.ParametreCritere;
import org.zalmerix.grh.retourpaye.ParametreEnum;
import org.zalmerix.grh.retourpaye.filtre.ParametreFiltre;
import org.zalmerix.grhum.modele.Structure;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.ParametrageView;
import org.zalmerix.retourpaye.client.rest.ParametreHelper;
import org.zalmerix.retourpaye.client.rest.RetourPayeClientRest;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParametresRetourPayeCtrl extends ModelePageCommon {

	private static final Logger LOGGER = LoggerFactory.getLogger(ParametresRetourPayeCtrl.class);
	/**
	 * Width passed to setLargeur on every combo that updateDatas builds.
	 */
	private static final int LARGEUR_AUTOCOMPLETE = 500;

	/**
	 * Filled lazily by sharedInstance(); each call afterwards returns this same controller and its
	 * view.
	 */
	public static ParametresRetourPayeCtrl sharedInstance;
	private ParametrageView myView;

	private PlanComptableExercice currentComptePaiement;
	private PlanComptableExercice currentContrepartieReversement;
	private PlanComptableExercice currentContrepartieReimputation;

	private EOModePaiement currentModePaiement;

	/**
	 * Registered in the constructor only after the initial selection is set, so that setting it
	 * does not trigger the save prompt.
	 */
	private PopupExerciceListener listenerExercice = new PopupExerciceListener();

	private AutoCompleteComboBox<DisplayNatureDepenseExerciceHolder> autoCompleteNatureDepenseExercice;
	private AutoCompleteComboBox<DisplayCodeExerHolder> autoCompleteCodesMarche;

	private AutoCompleteComboBox<DisplayPlanComptableHolder> autoCompleteContrepartiePaiement;
	private AutoCompleteComboBox<DisplayPlanComptableHolder> autoCompleteContrepartieReversement;
	private AutoCompleteComboBox<DisplayPlanComptableHolder> autoCompleteContrepartieReimputation;
	
	private GrhClientRest grhClientRest;
	/**
	 * Class-4 accounts of level 3 or more for the selected exercise, reloaded by updateDatas; both
	 * buildListPlanComptable and the COMPTE_PAIEMENT lookup read it.
	 */
	private List<PlanComptableExercice> plans;
	/**
	 * Starts empty and is replaced by buildListCodesMarche, which the CODE_MARCHE lookup in
	 * updateDatas relies on having run first.
	 */
	private List<CodeExercice> codesMarchePourExercice = Lists.newArrayList();
	/**
	 * Stored parameters of the displayed exercise; valider fetches a fresh copy before deciding
	 * what to save or delete.
	 */
	private List<Parametre> listeParametresSurExercice;
	/**
	 * Exercise whose values are on screen, set only in updateDatas. After the user picks another
	 * year in the combo, getCurrentExercice() already returns the new year while this field still
	 * holds the old one. That is why the listener's prompt and valider act on the year being left.
	 */
	private ExerciceBudgetaire currentExercice;

	public ParametresRetourPayeCtrl() {
		super(((ApplicationClient)ApplicationClient.sharedApplication()).getManager());

		grhClientRest = new RetourPayeClientRest();

		final ParametresRetourPayeCtrl ctrl = this;

		// The view gets a new JFrame as owner; the controller keeps the one view for its lifetime.
		myView = new ParametrageView(new JFrame(), true);

		myView.getButtonAnnuler().addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt){ctrl.annuler();} });
		// valider shows its own success or error dialog; the window is then hidden whatever the
		// outcome.
		myView.getButtonValider().addActionListener(new ActionListener(){public void actionPerformed(ActionEvent evt){
			ctrl.valider();
			myView.setVisible(false);
		} });

		// Pressing Enter and leaving the field both run the same supplier check, so a code is
		// looked up as soon as the user finishes typing it.
		myView.getTfNumeroFournisseur().addActionListener(e -> checkFournisseurMoraleValide());
		myView.getTfNumeroFournisseur().addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {

			}

			@Override
			public void focusLost(FocusEvent e) {
				checkFournisseurMoraleValide();
			}
		});

		// The popup is filled and preselected before the listener is attached, so this setup does
		// not prompt for saving.
		CocktailUtils.initPopupAvecListe(myView.getExercices(), getApp().getListeAdmExercices(), false);
		myView.getExercices().setSelectedItem(getApp().getAdmExerciceCourant());
		myView.getExercices().addActionListener(listenerExercice);

		// These defaults show only until open() calls updateDatas, which sets every checkbox from
		// the stored parameters.
		myView.getCheckBudgetAuto().setSelected(true);
		myView.getCheckCleanBordereau().setSelected(true);
		myView.getCheckCharges().setSelected(true);

		// On n'affiche pas l'option DPC par UB si on est sifac
		myView.getCheckDpcUb().setVisible(!EOGrhumParametres.isUseSifac());

		myView.pack();
	}

	public EOModePaiement getCurrentModePaiement() {
		return currentModePaiement;
	}

	/**
	 * Reads the year from the combo's current selection, not from currentExercice; it fails if
	 * nothing is selected.
	 */
	public Integer getCurrentExercice() {
		return ((ExerciceBudgetaire) myView.getExercices().getSelectedItem()).getExercice();
	}

	public static ParametresRetourPayeCtrl sharedInstance() {
		if (sharedInstance == null)
			sharedInstance = new ParametresRetourPayeCtrl();
		return sharedInstance;
	}

	/**
	 * The glass pane is set for the duration of the parameter creation and reload, then removed
	 * once setVisible returns.
	 */
	public void open()  {
		getApp().setGlassPane(true);

		// Création s'il le fallait des paramètres de cet exercice à partir de ceux de l'exercice précédent
		ParametreHelper.getInstance().creerParametresSelonAncienExercice(getCurrentExercice());

		// Reloads every list and value for the selected year, so reopening the dialog drops edits
		// that were never validated.
		actualiser();

		myView.setTitle("Paramétrage");
		myView.setVisible(true);

		getApp().setGlassPane(false);
	}

	private void actualiser() {
		updateDatas();
	}

	/**
	 * Order matters here: the lists and combos are rebuilt first, because the selections made
	 * further down go into those new combos and read plans and codesMarchePourExercice.
	 */
	private void updateDatas() {
		// Récupération des données de paramétrage
		PlanComptableExerciceCritere criteres = new PlanComptableExerciceCritere();
		// Keeps accounts of class "4" at level 3 or deeper for the selected year; these feed the
		// payment account combo.
		criteres.addClasse("4");
		criteres.setNiveauMin(3);
		criteres.setAnnee(getCurrentExercice());
		plans = PlanComptableExerciceHelper.getInstance().rechercherPourCritere(grhClientRest, criteres);

		// On actualise les différentes dropdown avec les données nécessaires
		actualiserDropdownNatureDepenseExercice();
		// Must run before the CODE_MARCHE block, which searches the codesMarchePourExercice list
		// this call fills.
		actualiserDropdownCodesMarche();

		actualiserDropdownContrepartiePaiement();

		// Récupération des paramètres pour pouvoir les afficher
		currentExercice = ExerciceBudgetaireHelper.getInstance().rechercherParAnnee(grhClientRest, getCurrentExercice());
		listeParametresSurExercice = ParametreHelper.getInstance().rechercherSelonCritere(new ParametreCritere(getCurrentExercice()));
		
		Parametre paramLbudAuto = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.LBUD_AUTO, getCurrentExercice());
		// Only the exact value "O" checks the box; a missing parameter, "N" or any other value
		// leaves it unchecked.
		myView.getCheckBudgetAuto().setSelected(paramLbudAuto != null && "O".equals(paramLbudAuto.getParamValue()));

		Parametre paramCleanBdx = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.CLEAN_BDX_LIQUIDATIFS, getCurrentExercice());
		myView.getCheckCleanBordereau().setSelected(paramCleanBdx != null && "O".equals(paramCleanBdx.getParamValue()));

		Parametre paramSaisieCharges = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.MODIF_POURCENT_CHARGES, getCurrentExercice());
		myView.getCheckCharges().setSelected(paramSaisieCharges != null && "O".equals(paramSaisieCharges.getParamValue()));

		Parametre paramDpcUb = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.DPC_PAR_UB, getCurrentExercice());
		myView.getCheckDpcUb().setSelected(paramDpcUb != null && "O".equals(paramDpcUb.getParamValue()));

		Parametre paramCompteTiers = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.COMPTE_TIERS_COMPOSANTE, getCurrentExercice());
		// With no stored parameter the "true" option is selected by default. A stored value other
		// than "O" or "N" leaves both options unselected.
		if (paramCompteTiers != null) {
			myView.getCheckTiersUbTrue().setSelected("O".equals(paramCompteTiers.getParamValue()));
			myView.getCheckTiersUbFalse().setSelected("N".equals(paramCompteTiers.getParamValue()));
		} else {
			myView.getCheckTiersUbTrue().setSelected(true);
			myView.getCheckTiersUbFalse().setSelected(false);
		}

		Parametre parametre = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.COMPTE_PAIEMENT, getCurrentExercice());
		// If the stored account number is not among plans, the new combo keeps its initial
		// selection; an absent parameter explicitly clears it.
		if (parametre != null) {
			PlanComptableExercice plan = PlanComptableExerciceFiltre.getPlanComptableParNumEtAnnee(plans, parametre.getParamValue(), getCurrentExercice());
			if (autoCompleteContrepartiePaiement != null && plan != null)
				autoCompleteContrepartiePaiement.setSelectedItem(new DisplayPlanComptableHolder(plan));
		} else {
			autoCompleteContrepartiePaiement.setSelectedItem(null);
		}

		// DEFAULT_TYPE_CREDIT drives the nature combo; with no stored value the code "PRS" is
		// preselected. On save, the chosen nature is written to both CODE_NATURE_DEPENSE and
		// DEFAULT_TYPE_CREDIT.
		parametre = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.DEFAULT_TYPE_CREDIT, getCurrentExercice());
		if (autoCompleteNatureDepenseExercice != null) {
			NatureDepenseExerciceCritere criteresNde = new NatureDepenseExerciceCritere(getCurrentExercice());

			List<NatureDepenseExercice> natures = NatureDepenseExerciceHelper.getInstance().rechercherSelonCritere(grhClientRest, criteresNde);
			if (parametre != null) {
				// With a stored code but an empty nature list, the selection is left untouched.
				// Otherwise the lookup result is wrapped even when no nature matches.
				if (CollectionUtils.isNotEmpty(natures)) {
					NatureDepenseExercice natureDepense = NatureDepenseExerciceFiltre.getNatureDepenseParCode(natures, parametre.getParamValue());
					autoCompleteNatureDepenseExercice.setSelectedItem(new DisplayNatureDepenseExerciceHolder(natureDepense));
				}
			} else {
				NatureDepenseExercice natureDepense = NatureDepenseExerciceFiltre.getNatureDepenseParCode(natures, "PRS");
				autoCompleteNatureDepenseExercice.setSelectedItem(new DisplayNatureDepenseExerciceHolder(natureDepense));
			}
		}

		parametre = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.CODE_MARCHE, getCurrentExercice());
		if (autoCompleteCodesMarche != null && parametre != null) {

			String paramValue = parametre.getParamValue();
			if (paramValue != null) {
				// Takes the first code of the exercise whose market code equals the stored value;
				// with no match, a holder around null is selected.
				CodeExercice codeMarcheParametre = codesMarchePourExercice.stream().filter(codeMarche -> paramValue.equals(codeMarche.getCodeMarche().getCode())).findFirst()
						.orElse(null);
				autoCompleteCodesMarche.setSelectedItem(new DisplayCodeExerHolder(codeMarcheParametre));
			}
		}

		parametre = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.FOURNISSEUR_PAYE_CODE, getCurrentExercice());
		// The label and the code are reset before the lookup, so a previous exercise's supplier or red
		// error does not linger.
		myView.getLabelFournisseur().setText("");
		myView.getLabelFournisseur().setForeground(new Color(76, 76, 76));
		myView.getTfNumeroFournisseur().setText("");
		// The supplier found here is shown without the isFournisseurValide check that
		// checkFournisseurMoraleValide applies. A stored code with no matching structure leaves
		// the field and label empty. A stored parameter with a null value shows the "no supplier"
		// text.
		if (parametre != null) {
			String paramValue = parametre.getParamValue();
			if (paramValue != null) {
				Structure structureFournisseur = StructureHelper.getInstance().rechercherFournisseurPersonneMoraleParCode(grhClientRest, paramValue);

				if (structureFournisseur != null) {
					CocktailUtils.setTextToField(myView.getTfNumeroFournisseur(), paramValue);
					myView.getLabelFournisseur().setText(structureFournisseur.getLlStructure());
				}
			} else {
				myView.getLabelFournisseur().setText("AUCUN FOURNISSEUR DE PAYE A FAÇON");
			}
		}
	}

	/**
	 * Only parameters that already have an id are queued for deletion; a newly built one is simply
	 * dropped, since nothing exists to delete.
	 */
	private void ajouterAListeParametreToDelete(List<Parametre> listeParametreToDelete, Parametre parametre) {
		if (parametre.getId() != null)
			listeParametreToDelete.add(parametre);
	}

	/**
	 * Every key is resolved the same way: reuse the stored parameter of currentExercice or build
	 * one with initialiserParametre, then set its value from the view. A key whose field is empty
	 * goes to the delete list instead of the save list.
	 */
	private void valider() {
		try {
			List<Parametre> listeParametreToDelete = new ArrayList<Parametre>();
			List<Parametre> listeParametreToSave = new ArrayList<Parametre>();
			// Re-read from the server rather than reusing the cached list, so ids reflect the
			// current stored state, such as rows created by creerParametresSelonAncienExercice.
			listeParametresSurExercice = ParametreHelper.getInstance().rechercherSelonCritere(new ParametreCritere(currentExercice.getExercice()));

			// LBUD AUTO
			Parametre parametreLbudAuto = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.LBUD_AUTO, currentExercice.getExercice());
			if (parametreLbudAuto == null) {
				parametreLbudAuto = initialiserParametre(ParametreEnum.LBUD_AUTO);
			}
			// The four checkbox keys are always saved, as "O" when checked and "N" otherwise; they
			// are never deleted.
			parametreLbudAuto.setParamValue(myView.getCheckBudgetAuto().isSelected() ? "O":"N");
			listeParametreToSave.add(parametreLbudAuto);

			// MODIF_POURCENT_CHARGES
			Parametre parametreModifPourcentCh = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.MODIF_POURCENT_CHARGES, currentExercice.getExercice());
			if (parametreModifPourcentCh == null) {
				parametreModifPourcentCh = initialiserParametre(ParametreEnum.MODIF_POURCENT_CHARGES);
			}
			parametreModifPourcentCh.setParamValue(myView.getCheckCharges().isSelected() ? "O":"N");
			listeParametreToSave.add(parametreModifPourcentCh);

			// DPC PAR UB
			Parametre parametreDpcUb = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.DPC_PAR_UB, currentExercice.getExercice());
			if (parametreDpcUb == null) {
				parametreDpcUb = initialiserParametre(ParametreEnum.DPC_PAR_UB);
			}
			parametreDpcUb.setParamValue(myView.getCheckDpcUb().isSelected() ? "O":"N");
			listeParametreToSave.add(parametreDpcUb);

			// CLEAN BDX LIQUIDATIFS
			Parametre parametreCleanBdx = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.CLEAN_BDX_LIQUIDATIFS, currentExercice.getExercice());
			if (parametreCleanBdx == null) {
				parametreCleanBdx = initialiserParametre(ParametreEnum.CLEAN_BDX_LIQUIDATIFS);
			}

			parametreCleanBdx.setParamValue(myView.getCheckCleanBordereau().isSelected() ? "O":"N");
			listeParametreToSave.add(parametreCleanBdx);

			// CODE NATURE DE DEPENSE
			Parametre parametreNatureDepense = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.CODE_NATURE_DEPENSE, currentExercice.getExercice());
			if (parametreNatureDepense == null) {
				parametreNatureDepense = initialiserParametre(ParametreEnum.CODE_NATURE_DEPENSE);
			}

			// The empty first entry of the combo, or a holder without data, means no nature, so
			// the stored CODE_NATURE_DEPENSE is removed.
			if (getAutoCompleteNatureDepense().getSelectedItem() != null && ((DisplayNatureDepenseExerciceHolder) getAutoCompleteNatureDepense().getSelectedItem()).getData() != null) {
				parametreNatureDepense.setParamValue(
						((NatureDepenseExercice) ((DisplayNatureDepenseExerciceHolder) getAutoCompleteNatureDepense().getSelectedItem()).getData()).getCodeNatureDepense());
				listeParametreToSave.add(parametreNatureDepense);
			} else {
				ajouterAListeParametreToDelete(listeParametreToDelete, parametreNatureDepense);
			}

			// CODE MARCHE
			Parametre parametreCodeMarche = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.CODE_MARCHE, currentExercice.getExercice());
			if (parametreCodeMarche == null) {
				parametreCodeMarche = initialiserParametre(ParametreEnum.CODE_MARCHE);
			}
			DisplayCodeExerHolder codeMarcheSelected = (DisplayCodeExerHolder) autoCompleteCodesMarche.getSelectedItem();

			// The saved value is the market code string of the chosen CodeExercice, the same
			// string the CODE_MARCHE lookup in updateDatas compares against.
			if (codeMarcheSelected != null && codeMarcheSelected.getData() != null) {
				parametreCodeMarche.setParamValue(((CodeExercice) codeMarcheSelected.getData()).getCodeMarche().getCode());
				listeParametreToSave.add(parametreCodeMarche);
			} else {
				ajouterAListeParametreToDelete(listeParametreToDelete, parametreCodeMarche);
			}

			// FOURNISSEUR
			Parametre parametreFournisseur = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.FOURNISSEUR_PAYE_CODE, currentExercice.getExercice());
			if (parametreFournisseur == null) {
				parametreFournisseur = initialiserParametre(ParametreEnum.FOURNISSEUR_PAYE_CODE);
			}

			String codeFournisseur = CocktailUtils.getTextFromField(myView.getTfNumeroFournisseur());
			// A null supplier code deletes the parameter. checkFournisseurMoraleValide resets the
			// field when the code is unknown or invalid, so such a code is not the one saved.
			if (codeFournisseur != null) {
				parametreFournisseur.setParamValue(codeFournisseur);
				listeParametreToSave.add(parametreFournisseur);
			} else {
				ajouterAListeParametreToDelete(listeParametreToDelete, parametreFournisseur);
			}

			// COMPTE PAIEMENT
			Parametre parametreCptPaiement = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.COMPTE_PAIEMENT, currentExercice.getExercice());
			if (parametreCptPaiement == null) {
				parametreCptPaiement = initialiserParametre(ParametreEnum.COMPTE_PAIEMENT);
			}

			// The account number from getNum() is stored; updateDatas later finds the account
			// again by that number among plans.
			if (getAutoCompleteContrepartiePaiement().getSelectedItem() != null && ((DisplayPlanComptableHolder) getAutoCompleteContrepartiePaiement().getSelectedItem()).getData() != null) {
				parametreCptPaiement.setParamValue(((PlanComptableExercice) ((DisplayPlanComptableHolder) getAutoCompleteContrepartiePaiement().getSelectedItem()).getData()).getNum());
				listeParametreToSave.add(parametreCptPaiement);
			} else {
				ajouterAListeParametreToDelete(listeParametreToDelete, parametreCptPaiement);
			}

			// DEFAULT TYPE CREDIT
			Parametre parametreTypeCredit = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.DEFAULT_TYPE_CREDIT, currentExercice.getExercice());
			if (parametreTypeCredit == null) {
				parametreTypeCredit = initialiserParametre(ParametreEnum.DEFAULT_TYPE_CREDIT);
			}

			if (getAutoCompleteNatureDepense().getSelectedItem() != null && ((DisplayNatureDepenseExerciceHolder) getAutoCompleteNatureDepense().getSelectedItem()).getData() != null) {
				parametreTypeCredit.setParamValue(
						((NatureDepenseExercice) ((DisplayNatureDepenseExerciceHolder) getAutoCompleteNatureDepense().getSelectedItem()).getData()).getCodeNatureDepense());
				listeParametreToSave.add(parametreTypeCredit);
			} else {
				ajouterAListeParametreToDelete(listeParametreToDelete, parametreTypeCredit);
			}

			// GESTION DES TIERS COMPOSANTES
			Parametre parametreCptTiersComp = ParametreFiltre.getParametreParKeyEtAnnee(listeParametresSurExercice, ParametreEnum.COMPTE_TIERS_COMPOSANTE, currentExercice.getExercice());
			if (parametreCptTiersComp == null) {
				parametreCptTiersComp = initialiserParametre(ParametreEnum.COMPTE_TIERS_COMPOSANTE);
			}
			// The same object is added before its value is set, so the list sees the final value.
			// Only the "true" option is read: selected gives "O", anything else gives "N".
			listeParametreToSave.add(parametreCptTiersComp);
			parametreCptTiersComp.setParamValue(myView.getCheckTiersUbTrue().isSelected() ? "O":"N");

			// Deletions run before the save; an exception from either goes to the catch blocks and
			// the confirmation below is not shown.
			if (CollectionUtils.isNotEmpty(listeParametreToDelete)) {
				ParametreHelper.getInstance().supprimerParametres(listeParametreToDelete);
			}

			ParametreHelper.getInstance().enregistrerParametres(listeParametreToSave);

			EODialogs.runInformationDialog("OK", "Les paramètres de l'exercice " + currentExercice.getExercice() + " ont bien été sauvegardés.");
		} catch (NSValidation.ValidationException ex) {
			// Validation messages are shown to the user. Any other failure is logged and reported
			// to the user, and no confirmation dialog appears.
			EODialogs.runInformationDialog("ERREUR", ex.getMessage());
		} catch (Exception ex) {
			// The full exception is logged, and only its message reaches the user.
			LOGGER.error(ex.getMessage(), ex);
			EODialogs.runInformationDialog("ERREUR", "Les paramètres de l'exercice n'ont pas pu être sauvegardés : " + ex.getMessage());
		}
	}

	/**
	 * The result has no id and no value. The caller must set the value, and it is linked to
	 * currentExercice, not to the combo's selection.
	 */
	private Parametre initialiserParametre(ParametreEnum paramEnum) {
		Parametre parametre = new Parametre();
		parametre.setParamKey(paramEnum.getParamKey());
		parametre.setExerciceBudgetaire(currentExercice);
		parametre.setCommentaires(paramEnum.getCommentaire());
		return parametre;
	}

	/**
	 * Closes the dialog without saving; the next open() reloads the stored values.
	 */
	private void annuler() {
		myView.dispose();
	}

	/**
	 * Listener de la liste des exercices
	 *
	 */
	private class PopupExerciceListener implements ActionListener {

		public PopupExerciceListener() {
			super();
		}

		/**
		 * The prompt names currentExercice, which still holds the year being left, so OUI saves
		 * the on-screen values under that year. actualiser then reloads for the new selection
		 * whatever the answer, and answering NON discards the edits. Unlike open(), no parameters
		 * are created here from the previous exercise.
		 */
		public void actionPerformed(ActionEvent anAction) {
			if (EODialogs.runConfirmOperationDialog("", "Voulez-vous sauvegarder les paramètres pour l'exercice "+ currentExercice.getExercice()+ " ?", "OUI", "NON")) {
				valider();
			}
			actualiser();
		}
	}

	@Override
	protected void traitementsChangementDate() {

	}

	@Override
	protected void updateInterface() {

	}

	public AutoCompleteComboBox<DisplayNatureDepenseExerciceHolder> getAutoCompleteNatureDepense() {
		return autoCompleteNatureDepenseExercice;
	}

	public AutoCompleteComboBox<DisplayPlanComptableHolder> getAutoCompleteContrepartiePaiement() {
		return autoCompleteContrepartiePaiement;
	}

	public AutoCompleteComboBox<DisplayPlanComptableHolder> getAutoCompleteContrepartieReversement() {
		return autoCompleteContrepartieReversement;
	}

	public AutoCompleteComboBox<DisplayPlanComptableHolder> getAutoCompleteContrepartieReimputation() {
		return autoCompleteContrepartieReimputation;
	}

	/**
	 * A new combo is built on each reload with the natures of the selected year, so switching
	 * exercise never shows another year's natures.
	 */
	private void actualiserDropdownNatureDepenseExercice() {
		autoCompleteNatureDepenseExercice = new AutoCompleteComboBox<>(buildListNatureDepenseExercice(), myView.getPanelContainerDropdownNatureDepense());
		autoCompleteNatureDepenseExercice.setLargeur(LARGEUR_AUTOCOMPLETE);
	}

	private void actualiserDropdownCodesMarche() {
		autoCompleteCodesMarche = new AutoCompleteComboBox<>(buildListCodesMarche(), myView.getPanelContainerDropdownCodeMarche());
		autoCompleteCodesMarche.setLargeur(LARGEUR_AUTOCOMPLETE);
	}

	private void actualiserDropdownContrepartiePaiement() {
		autoCompleteContrepartiePaiement = new AutoCompleteComboBox<>(buildListPlanComptable(), myView.getPanelContainerDropdownContrepartiePaiement());
		autoCompleteContrepartiePaiement.setLargeur(LARGEUR_AUTOCOMPLETE);
	}

	/**
	 * The first entry wraps null and stands for "no account"; choosing it makes valider delete
	 * COMPTE_PAIEMENT. plans must already be loaded for the year.
	 */
	private List<DisplayPlanComptableHolder> buildListPlanComptable() {
		List<DisplayPlanComptableHolder> displayPlanComptableHolders = Lists.newArrayList();
		displayPlanComptableHolders.add(new DisplayPlanComptableHolder(null));

		for (PlanComptableExercice currentCe : plans) {
			displayPlanComptableHolders.add(new DisplayPlanComptableHolder(currentCe));
		}
		return displayPlanComptableHolders;
	}

	/**
	 * The same null first entry means "no nature" here. Natures are fetched for
	 * getCurrentExercice(), and updateDatas fetches them again for the selection.
	 */
	private List<DisplayNatureDepenseExerciceHolder> buildListNatureDepenseExercice() {
		List<DisplayNatureDepenseExerciceHolder> displayNatureDepenseExerciceHolders = Lists.newArrayList();
		displayNatureDepenseExerciceHolders.add(new DisplayNatureDepenseExerciceHolder(null));

		NatureDepenseExerciceCritere criteres = new NatureDepenseExerciceCritere(getCurrentExercice());
		List<NatureDepenseExercice> natureDepenseExercices = NatureDepenseExerciceHelper.getInstance().rechercherSelonCritere(grhClientRest, criteres);

		for (NatureDepenseExercice currentNde : natureDepenseExercices) {
			displayNatureDepenseExerciceHolders.add(new DisplayNatureDepenseExerciceHolder(currentNde));
		}
		return displayNatureDepenseExerciceHolders;
	}

	/**
	 * Searches active codes of level 2 or more for the selected year that start with "XB". If that
	 * search returns nothing, the prefix is removed and all active codes of that level are used,
	 * so the combo is not left with only the empty entry when no "XB" code exists.
	 */
	private List<DisplayCodeExerHolder> buildListCodesMarche() {
		List<DisplayCodeExerHolder> displayCodesMarcheHolders = Lists.newArrayList();
		displayCodesMarcheHolders.add(new DisplayCodeExerHolder(null));

		CodeExerciceCritere critere = new CodeExerciceCritere();
		critere.setActif(true);
		critere.setCodeMarcheDebut("XB");
		critere.setNiveauMin(2l);
		critere.setExercice(getCurrentExercice());

		codesMarchePourExercice = CodeExerciceHelper.getInstance().rechercherSelonCritere(grhClientRest, critere);
		if (codesMarchePourExercice.size() == 0) {
			critere.setCodeMarcheDebut(null);
			codesMarchePourExercice = CodeExerciceHelper.getInstance().rechercherSelonCritere(grhClientRest, critere);
		}

		for (CodeExercice currentCodeMarche : codesMarchePourExercice) {
			displayCodesMarcheHolders.add(new DisplayCodeExerHolder(currentCodeMarche));
		}
		return displayCodesMarcheHolders;
	}

	public PlanComptableExercice getCurrentComptePaiement() {
		return currentComptePaiement;
	}

	public void setCurrentComptePaiement(PlanComptableExercice currentComptePaiement) {
		this.currentComptePaiement = currentComptePaiement;
	}

	public PlanComptableExercice getCurrentContrepartieReversement() {
		return currentContrepartieReversement;
	}

	public void setCurrentContrepartieReversement(PlanComptableExercice currentContrepartieReversement) {
		this.currentContrepartieReversement = currentContrepartieReversement;
	}

	public PlanComptableExercice getCurrentContrepartieReimputation() {
		return currentContrepartieReimputation;
	}

	public void setCurrentContrepartieReimputation(PlanComptableExercice currentContrepartieReimputation) {
		this.currentContrepartieReimputation = currentContrepartieReimputation;
	}

	public void setCurrentModePaiement(EOModePaiement currentModePaiement) {
		this.currentModePaiement = currentModePaiement;
	}

	/**
	 * A null code just clears the label back to the normal grey. Otherwise the supplier is looked
	 * up by code: a valid one shows its name in grey. An invalid or unknown one shows a red
	 * message carrying the typed code and resets the field with null, so valider will not save it.
	 */
	private void checkFournisseurMoraleValide() {
		String codeFournisseur = CocktailUtils.getTextFromField(myView.getTfNumeroFournisseur());
		if (codeFournisseur == null) {
			myView.getLabelFournisseur().setText("");
			myView.getLabelFournisseur().setForeground(new Color(76, 76, 76));
			return;
		}
		Structure structureFournisseur = StructureHelper.getInstance().rechercherFournisseurPersonneMoraleParCode(grhClientRest, codeFournisseur);

		if (structureFournisseur != null) {
			if (structureFournisseur.isFournisseurValide()) {
				myView.getLabelFournisseur().setText(structureFournisseur.getLlStructure());
				myView.getLabelFournisseur().setForeground(new Color(76, 76, 76));
			} else {
				myView.getLabelFournisseur().setText("FOURNISSEUR DE PAYE A FAÇON INVALIDE (" + codeFournisseur + ")");
				CocktailUtils.setTextToField(myView.getTfNumeroFournisseur(), null);
				myView.getLabelFournisseur().setForeground(Color.RED);
			}
		} else {
			myView.getLabelFournisseur().setText("FOURNISSEUR DE PAYE A FAÇON INCONNU (" + codeFournisseur + ")");
			CocktailUtils.setTextToField(myView.getTfNumeroFournisseur(), null);
			myView.getLabelFournisseur().setForeground(Color.RED);
		}
	}
}
