/*
 * Drives the bordereaux tab of BudgetCtrl. The period, UB, ministère, UB list and budget step are
 * read from that parent on each call rather than kept here. A search builds a BordereauCritere
 * from the parent's period and the filter fields and asks BordereauHelper for the matching
 * bordereaux, then fills the table, the net and total sums and the date of the last preparation.
 * Preparing runs the server steps in a fixed order for the start month, then asks the parent to
 * reload the step and the shown tab. Printing and export get their SQL from BordereauxEditionsCtrl
 * and name their files after the period.
 */
package org.zalmerix.retourpaye.client.budget;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.core.utils.DateUtils;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.Bordereau;
import org.zalmerix.grh.retourpaye.BordereauCritere;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.kx.KXGestion;
import org.zalmerix.retourpaye.client.ApplicationClient;
import org.zalmerix.retourpaye.client.ServerProxyEditions;
import org.zalmerix.retourpaye.client.budget.editions.BordereauxEditionsCtrl;
import org.zalmerix.retourpaye.client.editions.CocktailEditions;
import org.zalmerix.retourpaye.client.editions.ExportsCtrl;
import org.zalmerix.retourpaye.client.gui.budget.BordereauView;
import org.zalmerix.retourpaye.client.rest.bordereau.BordereauHelper;
import org.zalmerix.retourpaye.client.rest.bordereau.KXGestionHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controleur de l'onglet des bordereaux liquidatifs : recherche filtree, preparation, impression
 * et export.
 */
@SuppressWarnings("serial")
public class BordereauxCtrl extends ModelePageCommon {
	private static final Logger LOGGER = LoggerFactory.getLogger(BordereauxCtrl.class);

	private BordereauView myView;
	private BudgetCtrl ctrlBudget;

	public BordereauxCtrl(BudgetCtrl ctrlBudget) {
		super(ctrlBudget.getManager());

		this.ctrlBudget = ctrlBudget;
		myView = new BordereauView(ctrlBudget.isUseSifac(), true, true, true);

		// The search button and the filter fields below all run actualiser(): Enter in a text
		// field, or a choice in the observations popup.
		myView.getButtonPreparer().addActionListener(evt -> preparerBordereaux());
		myView.getButtonImprimer().addActionListener(evt -> imprimer());
		myView.getButtonExporter().addActionListener(evt -> exporter());
		myView.getBtnRechercher().addActionListener(evt -> actualiser());

		// Visibility is decided once here from the user's functions; the enabled state changes
		// later in updateInterface() according to the budget step.
		myView.getButtonPreparer().setVisible(peutPreparer());

		myView.getTfFiltreNom().addActionListener(new FiltreActionListener());
		myView.getTfFiltreCr().addActionListener(new FiltreActionListener());
		myView.getTfFiltreSousCr().addActionListener(new FiltreActionListener());
		myView.getTfFiltreDestination().addActionListener(new FiltreActionListener());
		myView.getTfFiltreCanal().addActionListener(new FiltreActionListener());
		myView.getTfFiltreOperation().addActionListener(new FiltreActionListener());
		myView.getPopupFiltreObservations().addActionListener(new FiltreActionListener());

		CocktailUtilities.viderLabel(myView.getLblInfoPreparation());
	}

	/**
	 * Preparer demande la fonction PAFBDX, hors ordonnateur.
	 */
	private boolean peutPreparer() {
		// Example: a user who holds PAFBDX and is also ordonnateur gets false, so the button stays
		// hidden.
		return getApp().hasFonction(ApplicationClient.ID_FCT_BORDEREAUX) && !getApp().isOrdonnateur();
	}

	private BordereauCritere buildBeanRecherche() {
		BordereauCritere beanRecherche = new BordereauCritere();

		// The start month comes from the month popup and the end month from the end popup, which
		// falls back to the start month when nothing is chosen there.
		beanRecherche.setMoisDebut(getCurrentMoisBean());
		beanRecherche.setMoisFin(new Mois(getCurrentMoisFin().idMois()));
		beanRecherche.setFiltreUb(getCurrentUb());
		beanRecherche.setFiltreMinistere(getCurrentMinistere());

		// An empty text field adds no criterion; text is passed as typed, without trimming.
		if (myView.getTfFiltreNom().getText().length() > 0) {
			beanRecherche.setFiltreNom(myView.getTfFiltreNom().getText());
		}
		if (myView.getTfFiltreCr().getText().length() > 0) {
			beanRecherche.setFiltreCr(myView.getTfFiltreCr().getText());
		}
		if (myView.getTfFiltreSousCr().getText().length() > 0) {
			beanRecherche.setFiltreSousCr(myView.getTfFiltreSousCr().getText());
		}
		if (myView.getTfFiltreDestination().getText().length() > 0) {
			beanRecherche.setFiltreDestination(myView.getTfFiltreDestination().getText());
		}
		if (myView.getTfFiltreCanal().getText().length() > 0) {
			beanRecherche.setFiltreCodeAnalytique(myView.getTfFiltreCanal().getText());
		}
		if (myView.getTfFiltreOperation().getText().length() > 0) {
			beanRecherche.setFiltreOperation(myView.getTfFiltreOperation().getText());
		}

		// Observations : 1 = avec, 2 = sans, 0 = toutes
		switch (myView.getPopupFiltreObservations().getSelectedIndex()) {
			// Any other index leaves avecObservations unset.
			case 1 :
				beanRecherche.setAvecObservations(true);
				break;
			case 2 :
				beanRecherche.setAvecObservations(false);
				break;
		}

		// Un ordonnateur ne voit que ses UB
		if (getApp().isOrdonnateur()) {
			beanRecherche.setListeUbs(ctrlBudget.getListeUbs());
		}
		return beanRecherche;
	}

	public void actualiser() {
		// The waiting frame is closed in finally, so a failed search still closes it; the
		// exception then leaves the method before updateInterface() runs.
		getWaitingFrame().open();
		try {
			getWaitingFrame().setMessages("Bordereaux", "Récupération des données");
			List<Bordereau> bordereaux = BordereauHelper.getInstance().rechercherSelonFiltre(buildBeanRecherche());

			getWaitingFrame().setMessages("Bordereaux", "Affichage des données");
			myView.updateBordereauJTable(bordereaux);

			// Sums of the net and coutTotal properties over all listed rows, formatted with
			// FORMAT_DECIMAL and followed by the euro sign.
			myView.getTfNet().setText(CocktailFormats.FORMAT_DECIMAL.format(CocktailUtils.calculerSommeBigDecimal(bordereaux, "net")) + " " + " €");
			myView.getTfTotal().setText(CocktailFormats.FORMAT_DECIMAL.format(CocktailUtils.calculerSommeBigDecimal(bordereaux, "coutTotal")) + " " + " €");
			int size = bordereaux.size();
			// Example: 1 row shows "1 Ligne"; 0 or 3 rows show "0 Lignes" or "3 Lignes".
			myView.getTfCountRows().setText(String.valueOf(size) + (size > 1 ? " Lignes" : " Ligne"));

			// Vide pour un mois sans bordereau, sinon la date de la derniere preparation
			CocktailUtilities.viderLabel(myView.getLblInfoPreparation());
			// The creation date of the first returned row is taken as the last preparation, so the
			// label depends on the order the helper returns.
			if (size > 0 && bordereaux.get(0).getDateCreation() != null) {
				CocktailUtilities.setTextToLabel(myView.getLblInfoPreparation(), "Dernière préparation  : " + DateUtils.dateToString(bordereaux.get(0).getDateCreation(), "dd/MM/yyyy HH:mm"));
			}
		} finally {
			getWaitingFrame().close();
		}
		updateInterface();
	}

	/**
	 * Preparation des bordereaux du mois de debut : debut de traitement, une preparation par code
	 * gestion KX, elements specifiques, controles, fin de traitement, puis actualisation.
	 */
	public void preparerBordereaux() {
		String prepaBordereaux = "Préparation des bordereaux";

		// The glass pane, wait cursor and waiting frame are all set before the first server call
		// and removed in finally, in reverse order.
		getApp().setGlassPane(true);
		CRICursor.setWaitCursor(myView);
		getWaitingFrame().open();
		try {
			getWaitingFrame().setMessages(prepaBordereaux, "Début de traitement ... ");
			// The start step comes first; this step and the calls below all work on the start
			// month only, whatever the end month.
			debutTraitementBordereaux();

			List<KXGestion> kxGestions = KXGestionHelper.getInstance().rechercherTous();
			// One preparation call per KX code gestion: three codes give three calls, each showing
			// its id in the waiting message.
			for (KXGestion gestion : kxGestions) {
				getWaitingFrame().setMessages(prepaBordereaux, "Préparation code gestion " + gestion.getId());
				BordereauHelper.getInstance().preparerBordereau(getCurrentMoisBean(), gestion.getId());
			}

			getWaitingFrame().setMessages(prepaBordereaux, "Gestion des éléments spécifiques ... ");
			BordereauHelper.getInstance().traiterElementsSpecifiquesBordereau(getCurrentMoisBean());

			getWaitingFrame().setMessages(prepaBordereaux, "Contrôles ... ");
			BordereauHelper.getInstance().controlerMontantsBordereau(getCurrentMoisBean());

			getWaitingFrame().setMessages(prepaBordereaux, "Fin de traitement ... ");
			BordereauHelper.getInstance().finTraitementBordereau(getCurrentMoisBean());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			EODialogs.runErrorDialog("ERREUR", "Erreur de préparation des bordereaux !\n" + CocktailUtilities.getErrorDialog(e));
		} finally {
			getWaitingFrame().close();
			CRICursor.setDefaultCursor(myView);
			getApp().setGlassPane(false);
		}
		// Outside the try, so after success or failure alike the parent reloads the budget step
		// and the shown tab, which also updates the Préparer button.
		ctrlBudget.refreshAll();
	}

	/**
	 * Relance le traitement des bordereaux du mois de debut (apres un rejet ordonnateur confirme).
	 */
	public void debutTraitementBordereaux() {
		// Reads only the start month and the current user's persId; preparerBordereaux() calls it
		// before any other step.
		BordereauHelper.getInstance().debutTraitementBordereau(getCurrentMoisBean(), getUtilisateur().getPersId());
	}

	public void imprimer() {
		NSMutableDictionary<String, Object> parametres = new NSMutableDictionary<String, Object>();

		// A new BordereauxEditionsCtrl built on this controller supplies the SQL passed as
		// REQUETE_SQL.
		BordereauxEditionsCtrl ctrlEditions = new BordereauxEditionsCtrl(this);
		parametres.setObjectForKey(ctrlEditions.getJasperSql(), "REQUETE_SQL");

		// Example: start and end both in March give the full label of March; March to June give
		// "<March label> - <June label> <year of March>".
		if (EOMois.isEqualTo(getMois(), getCurrentMoisFin())) {
			parametres.setObjectForKey(getMois().libelleComplet(), "PERIODE");
		} else {
			parametres.setObjectForKey(getMois().libelle() + " - " + getCurrentMoisFin().libelle() + " " + getMois().annee(), "PERIODE");
		}

		NSDictionary dico = getManager().getProxyEditions().imprimer(ServerProxyEditions.PRINT_BORDEREAU_LIQUIDATIF, parametres);
		// Spaces in the month's full label become underscores in the file name.
		CocktailEditions.manageDicoEdition(dico, "Bordereaux_PAF_" + getMois().libelleComplet().replaceAll(" ", "_"));
	}

	private void exporter() {
		String requeteSql = new BordereauxEditionsCtrl(this).getXlsSql();
		// With SIFAC, the SIFAC template and file prefix are used.
		String template = ctrlBudget.isUseSifac() ? BordereauxEditionsCtrl.XLS_BORDEREAUX_SIFAC : BordereauxEditionsCtrl.XLS_BORDEREAUX;
		String nomFichierOutput = ctrlBudget.isUseSifac() ? "Export_Bordereaux_Sifac" : "Export_Bordereaux";

		String moisDebut = getMois().libelle();
		String moisFin = getCurrentMoisFin().libelle();
		// Example: same start and end labels give Export_Bordereaux_<start>_<year>; different ones
		// give Export_Bordereaux_<start>_<end>_<year>, the year always taken from the start month.
		nomFichierOutput += "_" + moisDebut + (!moisDebut.equals(moisFin) ? "_" + moisFin : "") + "_" + getMois().annee();

		ExportsCtrl.sharedInstance().exporterXls(template, nomFichierOutput, requeteSql);
	}

	/**
	 * Preparer n'est possible que si l'etape globale du mois de debut n'existe pas encore ou est en
	 * preparation, quelle que soit la periode.
	 */
	@Override
	protected void updateInterface() {
		EtapeBudgetaire etapeBudgetaire = ctrlBudget.getEtapeBudgetaire();
		// Called by BudgetCtrl.updateInterface() each time the parent reads the step again.
		myView.getButtonPreparer().setEnabled(etapeBudgetaire == null || etapeBudgetaire.estEnPreparation());
	}

	@Override
	protected void traitementsChangementDate() {
	}

	private Mois getCurrentMoisBean() {
		// Each call builds a new Mois bean that carries only the start month's id, used in the
		// REST calls.
		return new Mois(getMois().idMois());
	}

	/**
	 * Mois de debut de la periode.
	 */
	public EOMois getMois() {
		return ctrlBudget.getCurrentMois();
	}

	public EOMois getCurrentMoisFin() {
		return ctrlBudget.getCurrentMoisFin();
	}

	public String getCurrentUb() {
		return ctrlBudget.getCurrentUb();
	}

	public String getCurrentMinistere() {
		return ctrlBudget.getCurrentMinistere();
	}

	public BordereauView getView() {
		return myView;
	}

	public BudgetCtrl getCtrlBudget() {
		return ctrlBudget;
	}

	private class FiltreActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent anAction) {
			actualiser();
		}
	}
}
