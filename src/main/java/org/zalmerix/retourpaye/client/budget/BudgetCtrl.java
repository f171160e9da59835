package org.zalmerix.retourpaye.client.budget;

import com.webobjects.foundation.NSMutableArray;
import com.webobjects.foundation.NSTimestamp;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.finder.FinderMois;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.kx.KXGestion;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.budget.liquidations.LiquiderPayeCtrl;
import org.zalmerix.retourpaye.client.budget.liquidations.ValiderOrdoCtrl;
import org.zalmerix.retourpaye.client.gui.budget.BudgetView;
import org.zalmerix.retourpaye.client.rest.bordereau.KXGestionHelper;
import org.zalmerix.retourpaye.client.rest.budget.EtapeBudgetaireHelper;
import org.zalmerix.retourpaye.client.rest.budget.PayeHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.rest.trainpaye.TrainPayeConsultation;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controleur de la fenetre de gestion budgetaire et comptable : periode, exercice, ministere et UB
 * choisis dans l'en-tete, etape budgetaire globale du mois de debut, et un onglet par controleur
 * (bordereaux, depenses, ecritures, liquidation, validation ordonnateur, fichier INTEGPAIE sous
 * SIFAC). Changer d'onglet actualise l'onglet choisi.
 */
public class BudgetCtrl extends ModelePageCommon {

	private static final Logger LOGGER = LoggerFactory.getLogger(BudgetCtrl.class);

	private static BudgetCtrl sharedInstance;

	/** Premiere entree des popups UB et ministere : pas de filtre. */
	private static final String TOUS = "*";

	private BudgetView myView;
	private boolean useSifac;
	private List<String> listeUbs = new ArrayList<String>();
	private EtapeBudgetaire etapeBudgetaire;

	private BordereauxCtrl ctrlBordereaux;
	private DepensesCtrl ctrlDepenses;
	private EcrituresCtrl ctrlEcritures;
	private LiquiderPayeCtrl ctrlLiquidation;
	private ValiderOrdoCtrl ctrlValiderOrdo;
	private FichierSifacCtrl ctrlFichierSifac;

	private PopupExerciceListener listenerExercice = new PopupExerciceListener();
	private PopupMoisListener listenerMois = new PopupMoisListener();
	private PopupFiltreListener listenerFiltre = new PopupFiltreListener();

	public BudgetCtrl() {
		super(((ApplicationClient) ApplicationClient.sharedApplication()).getManager());

		// Lu avant la construction des onglets : DepensesCtrl et BordereauxCtrl le demandent.
		useSifac = EOGrhumParametres.isUseSifac();
		myView = new BudgetView(useSifac);

		// Exercice puis mois de l'exercice, le mois courant par defaut
		CocktailUtilities.initPopupAvecListe(myView.getListeExercices(), getApp().getListeExercices(), false);
		myView.setSelectedExercice(getApp().getExerciceCourant());
		CocktailUtilities.initPopupAvecListe(myView.getListeMois(), FinderMois.findForAnnee(getEdc(), getCurrentExercice()), false);
		myView.getListeMois().setSelectedItem(FinderMois.moisCourant(getEdc(), new NSTimestamp()));
		initMoisFin();

		CocktailUtilities.initPopupAvecListe(myView.getListeMinisteres(), getApp().getListeMinisteres(), true, TOUS);

		// Les UB sont les codes gestion KX
		for (KXGestion gestion : KXGestionHelper.getInstance().rechercherTous()) {
			listeUbs.add(gestion.getId());
		}
		myView.getListeUbs().removeAllItems();
		myView.getListeUbs().addItem(TOUS);
		for (String ub : listeUbs) {
			myView.getListeUbs().addItem(ub);
		}

		// L'etape globale doit etre connue avant les onglets : EcrituresCtrl la lit des sa construction.
		updateEtapeBudgetaire();

		ctrlBordereaux = new BordereauxCtrl(this);
		ctrlDepenses = new DepensesCtrl(this);
		ctrlEcritures = new EcrituresCtrl(this);
		ctrlLiquidation = new LiquiderPayeCtrl(this);
		ctrlValiderOrdo = new ValiderOrdoCtrl(this);

		myView.getOnglets().addTab("Bordereaux", null, ctrlBordereaux.getView());
		myView.getOnglets().addTab("Dépenses", null, ctrlDepenses.getView());
		myView.getOnglets().addTab("Ecritures", null, ctrlEcritures.getView());
		myView.getOnglets().addTab("Liquidation", null, ctrlLiquidation.getView());
		myView.getOnglets().addTab("Validation ordonnateur", null, ctrlValiderOrdo.getView());
		if (useSifac) {
			ctrlFichierSifac = new FichierSifacCtrl(this);
			myView.getOnglets().addTab("Fichier INTEGPAIE", null, ctrlFichierSifac.getView());
		}
		if (getApp().isOrdonnateur()) {
			myView.getOnglets().setSelectedComponent(ctrlValiderOrdo.getView());
		}
		// La vue a pris sa taille avant d'avoir ses onglets : elle grandit s'il le faut pour les
		// montrer en entier (boutons d'impression et d'export compris).
		myView.setSize(Math.max(myView.getWidth(), myView.getPreferredSize().width), Math.max(myView.getHeight(), myView.getPreferredSize().height));
		myView.setLocationRelativeTo(null);

		// Listeners poses apres les selections initiales, qui ne declenchent donc aucune recherche.
		myView.getOnglets().addChangeListener(new OngletChangeListener());
		myView.getListeExercices().addActionListener(listenerExercice);
		myView.getListeMois().addActionListener(listenerMois);
		myView.getListeMoisFin().addActionListener(listenerFiltre);
		myView.getListeMinisteres().addActionListener(listenerFiltre);
		myView.getListeUbs().addActionListener(listenerFiltre);

		// Un ordonnateur n'a que cette fenetre : la fermer termine l'application.
		myView.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				if (getApp().isOrdonnateur()) {
					System.exit(0);
				}
			}
		});
	}

	public static BudgetCtrl sharedInstance() {
		if (sharedInstance == null) {
			sharedInstance = new BudgetCtrl();
		}
		return sharedInstance;
	}

	public void open() {
		updateEtapeBudgetaire();
		myView.setVisible(true);
		actualiserOngletCourant();
	}

	public BudgetView getView() {
		return myView;
	}

	public boolean isUseSifac() {
		return useSifac;
	}

	public Integer getCurrentExercice() {
		return (Integer) myView.getListeExercices().getSelectedItem();
	}

	/**
	 * Mois de debut de la periode.
	 */
	public EOMois getCurrentMois() {
		return (EOMois) myView.getListeMois().getSelectedItem();
	}

	/**
	 * Mois de fin de la periode ; le mois de debut tant qu'aucun n'est choisi.
	 */
	public EOMois getCurrentMoisFin() {
		EOMois moisFin = (EOMois) myView.getListeMoisFin().getSelectedItem();
		return moisFin != null ? moisFin : getCurrentMois();
	}

	/**
	 * UB choisie, ou null pour toutes les UB (entree "*"), valeur que la recherche des depenses,
	 * celle des ecritures et les editions lisent toutes comme "pas de filtre".
	 */
	public String getCurrentUb() {
		if (myView.getListeUbs().getSelectedIndex() > 0) {
			return (String) myView.getListeUbs().getSelectedItem();
		}
		return null;
	}

	/**
	 * Ministere choisi, ou null pour tous.
	 */
	public String getCurrentMinistere() {
		if (myView.getListeMinisteres().getSelectedIndex() > 0) {
			return (String) myView.getListeMinisteres().getSelectedItem();
		}
		return null;
	}

	/**
	 * Codes gestion (UB) visibles ; jamais null.
	 */
	public List<String> getListeUbs() {
		return listeUbs;
	}

	/**
	 * Etape budgetaire globale du mois de debut, null si le mois n'en a pas.
	 */
	public EtapeBudgetaire getEtapeBudgetaire() {
		return etapeBudgetaire;
	}

	public BordereauxCtrl getCtrlBordereaux() {
		return ctrlBordereaux;
	}

	/**
	 * Relit l'etape globale du mois et l'etat du train de paye, puis met a jour les boutons des
	 * onglets qui en dependent.
	 */
	public void updateEtapeBudgetaire() {
		etapeBudgetaire = null;
		try {
			if (getCurrentMois() != null) {
				etapeBudgetaire = EtapeBudgetaireHelper.getInstance().rechercherEtapeGlobalePourMois(getCurrentMois().idMois());
			}
		} catch (Exception ex) {
			LOGGER.error(ex.getMessage(), ex);
		}
		updateEtatTrainPaye();
		updateInterface();
	}

	/**
	 * Relit l'etape globale puis actualise l'onglet affiche ; les autres onglets sont actualises
	 * quand on les choisit.
	 */
	public void refreshAll() {
		updateEtapeBudgetaire();
		actualiserOngletCourant();
	}

	private void updateEtatTrainPaye() {
		String etat = "";
		EOMois mois = getCurrentMois();
		// Le train de paye n'est consulte que pour les annees ou la compta de la paye est lancee.
		if (mois != null && EOGrhumParametres.isComptaDeLaPayeLanceePourAnnee(mois.annee())) {
			try {
				TrainPayeConsultation trainPaye = PayeHelper.getInstance().consulterTrainPaye(mois.idMois());
				if (trainPaye != null && trainPaye.getEtat() != null) {
					etat = "Train de paye : " + trainPaye.getEtat();
				}
			} catch (Exception ex) {
				LOGGER.error(ex.getMessage(), ex);
			}
		}
		myView.getLblEtatTrainPaye().setText(etat);
	}

	/**
	 * Mois de fin possibles : ceux de l'exercice a partir du mois de debut, qui est choisi.
	 */
	private void initMoisFin() {
		EOMois moisDebut = getCurrentMois();
		NSMutableArray<EOMois> moisFin = new NSMutableArray<EOMois>();
		for (Object objet : FinderMois.findForAnnee(getEdc(), getCurrentExercice())) {
			EOMois mois = (EOMois) objet;
			if (moisDebut == null || mois.idMois().intValue() >= moisDebut.idMois().intValue()) {
				moisFin.addObject(mois);
			}
		}
		CocktailUtilities.initPopupAvecListe(myView.getListeMoisFin(), moisFin, false);
		myView.getListeMoisFin().setSelectedItem(moisDebut);
	}

	private void actualiserOngletCourant() {
		Component onglet = myView.getOnglets().getSelectedComponent();
		CRICursor.setWaitCursor(myView);
		try {
			if (onglet == ctrlBordereaux.getView()) {
				ctrlBordereaux.actualiser();
			} else if (onglet == ctrlDepenses.getView()) {
				ctrlDepenses.actualiser();
			} else if (onglet == ctrlEcritures.getView()) {
				ctrlEcritures.actualiser();
			} else if (onglet == ctrlLiquidation.getView()) {
				ctrlLiquidation.actualiser();
			} else if (onglet == ctrlValiderOrdo.getView()) {
				ctrlValiderOrdo.actualiser();
			} else if (ctrlFichierSifac != null && onglet == ctrlFichierSifac.getView()) {
				ctrlFichierSifac.actualiser();
			}
		} finally {
			CRICursor.setDefaultCursor(myView);
		}
	}

	/**
	 * Changement du mois de debut : nouvelle etape globale, nouvelle liste de mois de fin.
	 */
	private void changementPeriode() {
		myView.getListeMoisFin().removeActionListener(listenerFiltre);
		initMoisFin();
		myView.getListeMoisFin().addActionListener(listenerFiltre);
		updateEtapeBudgetaire();
		actualiserOngletCourant();
	}

	/**
	 * L'etape globale est relue avec l'onglet : un autre utilisateur (l'ordonnateur, le gestionnaire)
	 * a pu la changer depuis.
	 */
	private class OngletChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			refreshAll();
		}
	}

	/**
	 * Changement d'exercice : les mois sont recharges, a la meme position.
	 */
	private class PopupExerciceListener implements ActionListener {
		public void actionPerformed(ActionEvent anAction) {
			myView.getListeMois().removeActionListener(listenerMois);
			int indexMois = myView.getListeMois().getSelectedIndex();
			CocktailUtilities.initPopupAvecListe(myView.getListeMois(), FinderMois.findForAnnee(getEdc(), getCurrentExercice()), false);
			if (indexMois >= 0 && indexMois < myView.getListeMois().getItemCount()) {
				myView.getListeMois().setSelectedIndex(indexMois);
			}
			myView.getListeMois().addActionListener(listenerMois);
			changementPeriode();
		}
	}

	private class PopupMoisListener implements ActionListener {
		public void actionPerformed(ActionEvent anAction) {
			changementPeriode();
		}
	}

	/**
	 * Mois de fin, ministere, UB : l'onglet affiche est actualise.
	 */
	private class PopupFiltreListener implements ActionListener {
		public void actionPerformed(ActionEvent anAction) {
			actualiserOngletCourant();
		}
	}

	@Override
	protected void updateInterface() {
		if (ctrlBordereaux != null) {
			ctrlBordereaux.updateInterface();
			ctrlDepenses.updateInterface();
			ctrlEcritures.updateInterface();
		}
	}

	@Override
	protected void traitementsChangementDate() {
	}

}
