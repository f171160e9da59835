/*
 * Lets the user pick a month's pay elements and apply one change to a group of them. The
 * constructor wires every button, disables the grade, affectation and two "Charges" controls, and
 * fills the year, month, conex and gestion popups; the instance is kept as a lazy singleton.
 * rechercher() turns the month and filter fields into one AND qualifier, fetches the matching
 * elements sorted by agent then code, wraps each in a row dictionary held by eod and records the
 * searched month. The three actions read the chosen rows back through elements(), so they act only
 * on rows from the last search, and the charges à payer action books them to that searched month.
 */
package org.zalmerix.retourpaye.client.budget;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.eocontrol.EOAndQualifier;
import com.webobjects.eocontrol.EOQualifier;
import com.webobjects.eocontrol.EOSortOrdering;
import com.webobjects.eointerface.EODisplayGroup;
import com.webobjects.foundation.NSArray;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSMutableDictionary;
import com.webobjects.foundation.NSTimestamp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.common.utilities.CocktailFinder;
import org.zalmerix.fwkcktlgrhjavaclient.modele.gfc.api.EOPlanComptable;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.gui.ElementLbudView;
import org.zalmerix.retourpaye.client.rest.agent.AgentElementHelper;
import org.zalmerix.retourpaye.client.select.KxElementSelectCtrl;
import org.zalmerix.retourpaye.client.select.PlanComptableExerSelectCtrl;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.factory.FactoryPafChargesAPayer;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxConex;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderKxGestion;
import org.zalmerix.retourpaye.common.finder.grh_paf.FinderPafChargesAPayer;
import org.zalmerix.retourpaye.common.metier.grh_paf.EOPafAgentElements;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxConex;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxElement;
import org.zalmerix.retourpaye.common.metier.grh_paf.kx.EOKxGestion;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saisie groupee sur les elements de paye d'un mois (ElementLbudView) : les elements trouves par les filtres
 * recoivent ensemble une ligne budgetaire (SaisieBudgetMultiController), un compte d'imputation 6xxx, ou passent en
 * charges a payer. Les lignes de la table sont des dictionnaires NOM, PRENOM, CODE, LIBELLE, MONTANT ; l'element de
 * paye est sous la cle ELEMENT.
 */
public class ElementLbudCtrl extends ModelePageCommon {

	private static final Logger LOGGER = LoggerFactory.getLogger(ElementLbudCtrl.class);
	private static final long serialVersionUID = 4418520611760935193L;
	/**
	 * Key of the row dictionary that holds the EOPafAgentElements itself; the other keys are only
	 * display columns, and elements() reads this one back.
	 */
	private static final String ELEMENT = "ELEMENT";

	/**
	 * Built on the first sharedInstance() call and then reused, so the view, its filters and its
	 * last result stay alive between openings.
	 */
	private static ElementLbudCtrl sharedInstance;

	private ElementLbudView myView;
	/**
	 * Holds row dictionaries, not enterprise objects; its selected rows feed the budget line and
	 * imputation actions, and its selected or displayed rows feed the charges à payer actions.
	 */
	private EODisplayGroup eod = new EODisplayGroup();
	/**
	 * Month of the last search that completed; null until a search has run. Charges à payer are
	 * created for this month, not for whatever the month popup shows now.
	 */
	private EOMois moisRecherche;

	public ElementLbudCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());
		myView = new ElementLbudView(new JFrame(), false, eod);

		// One listener is shared by the button and the four text fields, so pressing Enter in any
		// field also runs the search.
		ActionListener rechercher = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				rechercher();
			}
		};
		myView.getBtnRechercher().addActionListener(rechercher);
		myView.getTfNom().addActionListener(rechercher);
		myView.getTfPrenom().addActionListener(rechercher);
		myView.getTfCodeElement().addActionListener(rechercher);
		myView.getTfLibelleElement().addActionListener(rechercher);

		myView.getButtonGetElement().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectElement();
			}
		});
		// Only the text fields are cleared; the code and label filters are read from them, so the
		// next search no longer filters on an element.
		myView.getButtonDelElement().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myView.getTfCodeElement().setText("");
				myView.getTfLibelleElement().setText("");
			}
		});
		myView.getButtonGetLbud().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				saisirLigneBudgetaire();
			}
		});
		myView.getButtonGetLImputation().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				associerImputation();
			}
		});
		myView.getBtnCapSelected().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				passerEnChargesAPayer(eod.selectedObjects());
			}
		});
		myView.getBtnCapAll().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				passerEnChargesAPayer(eod.displayedObjects());
			}
		});
		// The rows leave the display group, and the count label is refreshed so it matches the
		// table; removed rows are also left out of the "all" charges à payer action.
		myView.getButtonDelAgent().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				eod.deleteSelection();
				myView.getMyEOTableAgents().updateData();
				afficherNombre();
			}
		});
		myView.getButtonCLose().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				myView.dispose();
			}
		});
		// Nothing in the program says how a pay element is found by grade or by affectation, nor what the two
		// "Charges" boxes add.
		myView.getButtonGetGrade().setEnabled(false);
		myView.getButtonDelGrade().setEnabled(false);
		myView.getButtonGetAffectation().setEnabled(false);
		myView.getButtonDelAffectation().setEnabled(false);
		myView.getCheckChargesCap().setEnabled(false);
		myView.getCheckChargesLbud().setEnabled(false);

		// The year must be selected before the months are loaded, because getExercice() reads this
		// popup.
		CocktailUtilities.initPopupAvecListe(myView.getPopupAnnee(), getApp().getListeExercices(), false);
		myView.getPopupAnnee().setSelectedItem(getApp().getExerciceCourant());
		CocktailUtilities.initPopupAvecListe(myView.getPopupMois(), FinderMois.findForAnnee(getEdc(), getExercice()), false);
		myView.getPopupMois().setSelectedItem(FinderMois.moisCourant(getEdc(), new NSTimestamp()));
		// A year change reloads the month list but does not itself pick a month in it.
		myView.getPopupAnnee().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				CocktailUtilities.initPopupAvecListe(myView.getPopupMois(), FinderMois.findForAnnee(getEdc(), getExercice()), false);
			}
		});
		myView.setListeConex(FinderKxConex.rechercherTous(getEdc()));
		// getQualifier treats index 0 of this popup as "no filter", which is why the list is built
		// with the extra "*" option.
		CocktailUtilities.initPopupAvecListe(myView.getPopupCodesGestion(), FinderKxGestion.rechercherTous(getEdc()), true, "*");
	}

	public static ElementLbudCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new ElementLbudCtrl();
		}
		return sharedInstance;
	}

	public void open() {
		myView.setVisible(true);
	}

	public Integer getExercice() {
		return (Integer) myView.getPopupAnnee().getSelectedItem();
	}

	public EOMois getMois() {
		return (EOMois) myView.getPopupMois().getSelectedItem();
	}

	/** Les elements de paye des lignes donnees. */
	private static List<EOPafAgentElements> elements(NSArray lignes) {
		List<EOPafAgentElements> elements = new ArrayList<EOPafAgentElements>();
		// Rows keep their order, so the returned list follows the table's order.
		for (Object ligne : lignes) {
			elements.add((EOPafAgentElements) ((NSDictionary) ligne).objectForKey(ELEMENT));
		}
		return elements;
	}

	private EOQualifier getQualifier() {
		NSMutableArray<EOQualifier> qualifiers = new NSMutableArray<EOQualifier>();
		// The month filter is always present; getMois() must not be null here, which rechercher()
		// checks first.
		qualifiers.addObject(CocktailFinder.getQualifierEqual("toAgent.idMois", getMois().idMois()));
		ajouterFiltre(qualifiers, "toAgent.nom", myView.getTfNom().getText());
		ajouterFiltre(qualifiers, "toAgent.prenom", myView.getTfPrenom().getText());
		ajouterFiltre(qualifiers, "toKxElement.code", myView.getTfCodeElement().getText());
		ajouterFiltre(qualifiers, "toKxElement.libelle", myView.getTfLibelleElement().getText());
		// "Remun" : elements de remuneration (nature P), "Patr." : charges patronales (nature I)
		if (myView.getPopupTypeElement().getSelectedIndex() > 0) {
			// Index 0 adds no filter, index 1 selects nature "P" and any later index selects "I".
			qualifiers.addObject(CocktailFinder.getQualifierEqual("toKxElement.cNature", myView.getPopupTypeElement().getSelectedIndex() == 1 ? "P" : "I"));
		}
		if (myView.getPopupConex().getSelectedIndex() > 0) {
			// Index 0 of the conex popup means no filter; otherwise the element's conex attribute
			// must equal the code of the chosen conex.
			qualifiers.addObject(CocktailFinder.getQualifierEqual("conex", ((EOKxConex) myView.getPopupConex().getSelectedItem()).code()));
		}
		if (myView.getPopupCodesGestion().getSelectedIndex() > 0) {
			qualifiers.addObject(CocktailFinder.getQualifierEqual("toAgent.codeGestion", ((EOKxGestion) myView.getPopupCodesGestion().getSelectedItem()).code()));
		}
		return new EOAndQualifier(qualifiers);
	}

	private static void ajouterFiltre(NSMutableArray<EOQualifier> qualifiers, String cle, String texte) {
		// Blank or whitespace-only text adds nothing. Otherwise the trimmed text is wrapped in
		// wildcards: " dup " on toAgent.nom gives "toAgent.nom caseInsensitiveLike *dup*", a
		// contains match ignoring case.
		if (texte.trim().length() > 0) {
			qualifiers.addObject(EOQualifier.qualifierWithQualifierFormat(cle + " caseInsensitiveLike %@", new NSArray("*" + texte.trim() + "*")));
		}
	}

	/** Les elements du mois choisi qui passent les filtres, par agent puis code. */
	public void rechercher() {
		if (getMois() == null) {
			// With no month selected the table keeps its previous rows.
			return;
		}
		// The wait cursor is reset in the finally block, so a failing fetch does not leave it set.
		CRICursor.setWaitCursor(myView);
		try {
			NSMutableArray<EOSortOrdering> tris = new NSMutableArray<EOSortOrdering>();
			tris.addObject(new EOSortOrdering("toAgent.nom", EOSortOrdering.CompareAscending));
			tris.addObject(new EOSortOrdering("toAgent.prenom", EOSortOrdering.CompareAscending));
			tris.addObject(new EOSortOrdering("toKxElement.code", EOSortOrdering.CompareAscending));
			NSMutableArray<NSDictionary> lignes = new NSMutableArray<NSDictionary>();
			for (EOPafAgentElements element : EOPafAgentElements.fetchAll(getEdc(), getQualifier(), tris)) {
				NSMutableDictionary ligne = new NSMutableDictionary();
				ligne.setObjectForKey(element, ELEMENT);
				ligne.setObjectForKey(element.toAgent().nom(), "NOM");
				ligne.setObjectForKey(element.toAgent().prenom(), "PRENOM");
				ligne.setObjectForKey(element.toKxElement().code(), "CODE");
				ligne.setObjectForKey(element.toKxElement().libelle(), "LIBELLE");
				// A null amount leaves the MONTANT key out of the row rather than storing null in
				// it.
				if (element.montant() != null) {
					ligne.setObjectForKey(element.montant(), "MONTANT");
				}
				lignes.addObject(ligne);
			}
			// Set only after every row has been built; if the fetch throws, the previous month and
			// rows stay in place.
			moisRecherche = getMois();
			eod.setObjectArray(lignes);
			myView.getMyEOTableAgents().updateData();
			afficherNombre();
		}
		finally {
			CRICursor.setDefaultCursor(myView);
		}
	}

	private void afficherNombre() {
		myView.getLblNbElements().setText(eod.displayedObjects().count() + " Eléments");
	}

	private void selectElement() {
		// A null result leaves the code and label fields unchanged.
		EOKxElement element = KxElementSelectCtrl.sharedInstance(getEdc()).getElement();
		if (element != null) {
			myView.getTfCodeElement().setText(element.code());
			myView.getTfLibelleElement().setText(element.libelle());
		}
	}

	/** Une meme ligne budgetaire pour tous les elements selectionnes (saisie budgetaire multiple). */
	private void saisirLigneBudgetaire() {
		if (eod.selectedObjects().count() == 0) {
			EODialogs.runErrorDialog("ERREUR", "Veuillez sélectionner au moins un élément !");
			return;
		}
		// Only primary keys are collected; the elements are fetched again through
		// AgentElementHelper, and those objects, not the rows, are handed to
		// SaisieBudgetMultiController with the chosen exercice.
		List<Long> ids = new ArrayList<Long>();
		for (EOPafAgentElements element : elements(eod.selectedObjects())) {
			ids.add((Long) element.valueForKey(EOPafAgentElements.ID_KEY));
		}
		new SaisieBudgetMultiController(getManager(), AgentElementHelper.getInstance().rechercherParIds(ids), null, getExercice());
	}

	/** Un compte de classe 6 de l'exercice, en imputation manuelle des elements selectionnes. */
	private void associerImputation() {
		if (eod.selectedObjects().count() == 0) {
			EODialogs.runErrorDialog("ERREUR", "Veuillez sélectionner au moins un élément !");
			return;
		}
		// No account chosen (null) means nothing is changed or saved.
		EOPlanComptable planco = PlanComptableExerSelectCtrl.sharedInstance().getPlanComptable(getExercice(), new NSArray("6"));
		if (planco == null) {
			return;
		}
		// Every selected element gets the same account, and all are saved in one saveChanges. On
		// failure, revert() drops every pending change in the editing context, not only these
		// links.
		try {
			for (EOPafAgentElements element : elements(eod.selectedObjects())) {
				element.setToImputationManuelleRelationship(planco);
			}
			getEdc().saveChanges();
		}
		catch (Exception e) {
			getEdc().revert();
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", CocktailUtilities.getErrorDialog(e));
		}
	}

	/**
	 * Les elements donnes (hors retenues salariales) deviennent des charges a payer du mois, une seule par element,
	 * comme dans la gestion des charges a payer.
	 */
	private void passerEnChargesAPayer(NSArray lignes) {
		// An empty list returns without a dialog; otherwise the user confirms with the row count
		// shown.
		if (lignes.count() == 0 || !EODialogs.runConfirmOperationDialog("Attention",
				"Souhaitez-vous passer les " + lignes.count() + " éléments en charges à payer ?", "OUI", "NON")) {
			return;
		}
		int nombre = 0;
		try {
			for (EOPafAgentElements element : elements(lignes)) {
				// Elements of nature "O" are skipped, as are those that already have a charge, so
				// running the action twice creates no duplicates. Example: of 10 rows, 2 of nature
				// "O" and 3 already charged give 5 creations and the message "5 charge(s)".
				if (!"O".equals(element.toKxElement().valueForKey("cNature")) && FinderPafChargesAPayer.findChargeForElement(getEdc(), element) == null) {
					FactoryPafChargesAPayer.sharedInstance().creer(getEdc(), element.toAgent(), element, moisRecherche);
					nombre++;
				}
			}
			// All creations are saved together; the count is shown only after a successful save,
			// and on failure revert() discards every creation from this run.
			getEdc().saveChanges();
			EODialogs.runInformationDialog("OK", nombre + " charge(s) à payer créée(s).");
		}
		catch (Exception e) {
			getEdc().revert();
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", "Erreur d'enregistrement des charges à payer.\n" + CocktailUtilities.getErrorDialog(e));
		}
	}

	/**
	 * Required overrides of ModelePageCommon, left empty: this screen does nothing on those
	 * notifications.
	 */
	@Override
	protected void updateInterface() {
	}

	@Override
	protected void traitementsChangementDate() {
	}
}
