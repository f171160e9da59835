/*
 * Drives the expense screen of the budget module. It builds a search criterion from the parent
 * budget controller's month range and UB and from the view's text and popup filters, fetches the
 * matching rows through DepenseHelper, and fills the table, total, row count and last-preparation
 * label. Action buttons start server-side batches: preparing liquidations per management code,
 * checking amounts per agent or per UB and CR, and, outside SIFAC, committing credits. Each of
 * these batches opens a waiting frame that is closed in a finally block. Month, end month and UB
 * are read from the parent controller on each call rather than stored here.
 */
package org.zalmerix.retourpaye.client.budget;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.zalmerix.application.client.swing.jtable.BeanJTable;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.core.utils.DateUtils;
import org.zalmerix.fwkcktlgrhjavaclient.client.rest.GRHClientRuntimeException;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.Depense;
import org.zalmerix.grh.retourpaye.DepenseCritere;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.grh.retourpaye.kx.KXGestion;
import org.zalmerix.retourpaye.client.budget.editions.DepensesEditionsCtrl;
import org.zalmerix.retourpaye.client.editions.CocktailEditions;
import org.zalmerix.retourpaye.client.editions.ExportsCtrl;
import org.zalmerix.retourpaye.client.gui.budget.DepensesView;
import org.zalmerix.retourpaye.client.rest.bordereau.KXGestionHelper;
import org.zalmerix.retourpaye.client.rest.budget.DepenseHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.metier.grhum.EOGrhumParametres;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controleur de gestion des depenses.
 *
 */
@SuppressWarnings("serial")
public class DepensesCtrl extends ModelePageCommon {
	private final static Logger LOGGER = LoggerFactory.getLogger(DepensesCtrl.class);
	
	/**
	 * Positions of the state popup that map to a state filter; index 0 matches no case in
	 * buildBeanRecherche, so it leaves the state filter unset.
	 */
	private static final int INDEX_ETAT_A_LIQUIDER = 1;
	private static final int INDEX_ETAT_ATTENTE = 2;
	private static final int INDEX_ETAT_VALIDE = 3;

    private DepensesView myView;
    private BudgetCtrl ctrlBudget;
    
    /**
     * Kept as a field so the same listener instance is registered on the table; its selection
     * callback feeds currentDepense.
     */
    private DepenseLiquidation listenerDepense = new DepenseLiquidation();
    private Depense currentDepense;


    /**
     * 
     * @param ctrlBudget controleur budgetaire parent
     */
    public DepensesCtrl(BudgetCtrl ctrlBudget) {
        super(ctrlBudget.getManager());

        this.ctrlBudget = ctrlBudget;
        // The SIFAC flag is passed to the view at construction, so the layout it picks is fixed
        // for this controller's lifetime.
        myView = new DepensesView(ctrlBudget.isUseSifac());

		myView.getBtnPreparer().addActionListener(evt -> preparerLiquidations());
		myView.getBtnControler().addActionListener(evt -> verifierDepenses());
		myView.getBtnExporter().addActionListener(evt -> exporter());
		myView.getBtnImprimer().addActionListener(evt -> imprimer());
		myView.getBtnRechercher().addActionListener(evt -> actualiser());
		myView.getBtnControleMontants().addActionListener(evt -> controlerMontants());

		// Both control buttons share the preparation rule through peutControler, so changing
		// peutPreparer changes all three buttons' visibility.
		myView.getBtnControler().setVisible(peutControler());
		myView.getBtnControleMontants().setVisible(peutControler());
		myView.getBtnPreparer().setVisible(peutPreparer());

        // Each filter field and popup reruns the full search on its action event, for example
        // pressing Enter in a text field or choosing a popup entry.
        myView.getTfFiltreCr().addActionListener(new FiltreActionListener());
        myView.getTfFiltreSousCr().addActionListener(new FiltreActionListener());
        myView.getTfFiltreDestination().addActionListener(new FiltreActionListener());
        myView.getTfFiltreCanal().addActionListener(new FiltreActionListener());
        myView.getTfFiltreOperation().addActionListener(new FiltreActionListener());
        
        myView.getPopupFiltreEtat().addActionListener(new FiltreActionListener());
        myView.getPopupFiltreMontant().addActionListener(new FiltreActionListener());

        myView.getDepenseJTable().addListener(listenerDepense);
        
		CocktailUtilities.viderLabel(myView.getLblInfoPreparation());
		// In SIFAC mode the state label and popup are hidden.
		if (ctrlBudget.isUseSifac())  {
			myView.getLblEtat().setVisible(false);
			myView.getPopupFiltreEtat().setVisible(false);
		}
    }
    
    private boolean peutPreparer() {
		// Requires the PAFDEP function and a user who is not an ordonnateur.
		return getApp().hasFonction("PAFDEP") && !getApp().isOrdonnateur();
	}
    
    private boolean peutControler() {
		return peutPreparer();
	}
    
    /**
     * Empty text fields leave their criterion unset, and the UB value "*" means no UB filter. For
     * example, UB "*", an empty CR field and the montant popup at index 2 give a criterion with
     * only the month range and montant set to false. Ordonnateur users also get the parent's UB
     * list.
     */
    private DepenseCritere buildBeanRecherche() {
    	DepenseCritere beanRecherche = new DepenseCritere();

    	String currentUb = getCurrentUb();
    	if (!"*".equals(currentUb)) {
    		beanRecherche.setFiltreUb(currentUb);
    	}
    	// The start month is built from the current month's id and the end month from the end
    	// month's id, so a single-month view sends the same id twice.
    	beanRecherche.setMoisDebut(getCurrentMoisBean());
    	beanRecherche.setMoisFin(new Mois(getCurrentMoisFin().idMois()));
    	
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
    	
    	if (getApp().isOrdonnateur()) {
    		beanRecherche.setListeUbs(ctrlBudget.getListeUbs());
    	}
		// Index 1 sets montant to true and index 2 to false; any other index leaves the montant
		// criterion unset.
		switch (myView.getPopupFiltreMontant().getSelectedIndex()) {
			case 1 :
				beanRecherche.setMontant(true);
				break;
			case 2 :
				beanRecherche.setMontant(false);
				break;
		}
		switch (myView.getPopupFiltreEtat().getSelectedIndex()) {
			case INDEX_ETAT_A_LIQUIDER :
				beanRecherche.setFiltreEtat("A LIQUIDER");
				break;
			case INDEX_ETAT_ATTENTE :
				beanRecherche.setFiltreEtat("ATTENTE");
				break;
			case INDEX_ETAT_VALIDE :
				beanRecherche.setFiltreEtat("VALIDE");
				break;
		}
        return beanRecherche;
	}

    public void actualiser() {
    	// The waiting frame opened here is closed before updateInterface runs, even when this
    	// method is called from inside a batch that opened the frame itself.
    	getWaitingFrame().open();
    	getWaitingFrame().setMessages("Dépenses", "Récupération des données");
    	List<Depense> depenses = DepenseHelper.getInstance().rechercherSelonCritere(buildBeanRecherche());

		getWaitingFrame().setMessages("Dépenses", "Affichage des données");
    	myView.updateDepenseJTable(depenses);

		// Sums the "montant" property over all fetched rows and formats it with the shared decimal
		// format before appending the euro sign.
		myView.getTfTotal().setText(CocktailFormats.FORMAT_DECIMAL.format(CocktailUtils.calculerSommeBigDecimal(depenses, "montant")) + " " + " €");
		int size = depenses.size();
		// Only counts above one take the plural, so 0 and 1 both show "Ligne".
		if (size > 1) {myView.getTfCountRows().setText(String.valueOf(size) + " Lignes");}
		else {myView.getTfCountRows().setText(String.valueOf(size) + " Ligne");}
		
		// The last preparation date is read from the first row's creation date, and only when at
		// least one row exists; otherwise the label is emptied.
		CocktailUtilities.viderLabel(myView.getLblInfoPreparation());
		if (size > 0)
			CocktailUtilities.setTextToLabel(myView.getLblInfoPreparation(), "Dernière préparation  : " + DateUtils.dateToString(depenses.get(0).getDateCreation(), "dd/MM/yyyy HH:mm"));

		getWaitingFrame().close();

    	myView.getBtnControler().setEnabled(depenses.size() > 0);
    	
    	// Recomputes both buttons' enabled state from the month range and budget stage; because it
    	// runs after the row-count rule on the line above, its result is what the control button
    	// finally shows.
    	updateInterface();
    }

    public void preparerLiquidations() {
    	String prepaLiquidation = "Préparation des liquidations";

    	// The glass pane and wait cursor block user input for the whole batch and are released in
    	// the finally block, whether or not the batch succeeds.
    	getApp().setGlassPane(true);
    	CRICursor.setWaitCursor(myView);
    	getWaitingFrame().open();
    	
    	getWaitingFrame().setMessages(prepaLiquidation, "Mise à jour des codes gestion ... ");
		
		try {
			getWaitingFrame().setMessages(prepaLiquidation, "Début de traitement ... ");
			// The server calls run in a fixed order: start of processing, one preparation per
			// management code returned by KXGestionHelper, specific elements, then end of
			// processing.
			DepenseHelper.getInstance().debutTraitementDepenses(getCurrentMoisBean());

			List<KXGestion> kxGestions = KXGestionHelper.getInstance().rechercherTous();
			// If the helper returns no management codes, no per-code preparation runs, but the
			// start, specific-element and end steps still run.
			for (KXGestion gestion : kxGestions) {
				getWaitingFrame().setMessages(prepaLiquidation, "Préparation code gestion " + gestion.getId());
				DepenseHelper.getInstance().preparerDepenses(getCurrentMoisBean(), gestion.getId());
			}

			getWaitingFrame().setMessages(prepaLiquidation, "Gestion des éléments spécifiques ... ");
			DepenseHelper.getInstance().traiterElementsSpecifiquesDepenses(getCurrentMoisBean());
			
			getWaitingFrame().setMessages(prepaLiquidation, "Fin de traitement ... ");
			DepenseHelper.getInstance().finTraitementDepenses(getCurrentMoisBean());
						
			getWaitingFrame().setMessages(prepaLiquidation, " Actualisation des données... ");
		    actualiser();

		} catch (GRHClientRuntimeException e) {
			afficherErreur(prepaLiquidation, e);
		} finally {
        	getWaitingFrame().close();
        	CRICursor.setDefaultCursor(myView);
        	getApp().setGlassPane(false);
		}
    }

    /**
     * Runs a single server check for the current month and user; the success text is set just
     * before the finally block closes the frame.
     */
    private void controlerMontants() {
		String controleLiquidation = "Contrôle des montants de liquidation par agent";
	    
		CRICursor.setDefaultCursor(myView);
		getWaitingFrame().open();
				
		try {
			getWaitingFrame().setMessages(controleLiquidation, "Actualisation des données... ");
			DepenseHelper.getInstance().controlerMontantsDepenses(getCurrentMoisBean(), getUtilisateur());
			getWaitingFrame().setMessages(controleLiquidation, "Tous les montants calculés par agent sont corrects");
		} catch (GRHClientRuntimeException e) {
			afficherErreur(controleLiquidation, e);
		} finally {
        	getWaitingFrame().close();
        	CRICursor.setDefaultCursor(myView);
		}
    }
    
    
    /**
     * For each UB from the parent controller, the server is asked for the CRs that have expenses
     * in the current month, and each UB and CR pair is checked in turn.
     */
    private void verifierDepenses() {
		String controleLiquidation = "Contrôle des dépenses";
	    String messageUbCr = "";
		CRICursor.setDefaultCursor(myView);
		getWaitingFrame().open();
				
		try {
		    getWaitingFrame().setMessages(controleLiquidation, "Début de traitement ... ");

		    List<String> listeUbs = ctrlBudget.getListeUbs();
		    for (String uneUb : listeUbs) {
			    List<String> listeCr = DepenseHelper.getInstance().rechercherCrDepensesPourUb(getCurrentMoisBean(), uneUb);
			    for (String unCr : listeCr) {
					// Holds the pair being checked, so the error title built in the catch block
					// names the UB and CR that failed.
					messageUbCr = " UB : " + uneUb + "  , CR : " + unCr;
					java.lang.System.err.println("message : " + messageUbCr);
					getWaitingFrame().setMessages(controleLiquidation, messageUbCr);
					DepenseHelper.getInstance().controlerMontantsDepensesCR(getCurrentMoisBean(), uneUb, unCr, getUtilisateur());
				}
			} 

		    
			// Credits are committed only after every UB and CR pair has been checked without an
			// exception.
			if (!EOGrhumParametres.isUseSifac()) {
				// hors SIFAC, les crédits sont engagés ici
			    getWaitingFrame().setMessages(controleLiquidation, "Engagement des crédits " + getMois().libelleComplet() + " ...");
			    DepenseHelper.getInstance().engagerCreditPourMois(getCurrentMoisBean().getId(), getUtilisateur().getPersId());
			}
			    
		    getWaitingFrame().setMessages(controleLiquidation, "Actualisation des données ...");
		    actualiser();

		} catch (GRHClientRuntimeException e) {
			afficherErreur(controleLiquidation + messageUbCr, e);
			// The table is refreshed on failure too, so the screen shows whatever the server holds
			// after the pairs that were already checked.
			actualiser();
		} finally {
			getWaitingFrame().close();
			CRICursor.setDefaultCursor(myView);
		}
    }
    
    public void imprimer() {
        NSMutableDictionary<String, Object> parametres = new NSMutableDictionary<String, Object>();

        // The SQL text comes from the editions controller, which is given this controller so it
        // can read the current filters and months.
        DepensesEditionsCtrl ctrlEdittions = new DepensesEditionsCtrl(this);
        String requeteSql = ctrlEdittions.getJasperSql();
        
		parametres.setObjectForKey(requeteSql, "REQUETE_SQL");

		// A single month prints its full label; a range prints the start label, a dash, the end
		// label and the start month's year.
		if (EOMois.isEqualTo(getMois(), getCurrentMoisFin()))
			parametres.setObjectForKey(getMois().libelleComplet(), "PERIODE");
		else
			parametres.setObjectForKey(getMois().libelle() + " - " + getCurrentMoisFin().libelle() + " " + getMois().annee(), "PERIODE");

		NSDictionary dico = getManager().getProxyEditions().imprimer("clientSideRequestImprimerDepenses", parametres);
		// Spaces in the month label are replaced by underscores to build the output file name.
		CocktailEditions.manageDicoEdition(dico, "Dépenses_PAF_" + getMois().libelleComplet().replaceAll(" ", "_"));
    }
    
    private void exporter() {
        DepensesEditionsCtrl ctrlEdittions = new DepensesEditionsCtrl(this);
        String requeteSql = ctrlEdittions.getXlsSql();
        // Both the template and the base file name depend on the SIFAC parameter.
        String templateAUtiliser = EOGrhumParametres.isUseSifac() ? "template_depenses_sifac_export.xlsx" : "template_depenses_export.xlsx";
        String nomFichierOutput = EOGrhumParametres.isUseSifac() ? "Export_Depenses_Sifac" : "Export_depenses";
        
    	String moisDebut = getMois().libelle();
    	String moisFin = getCurrentMoisFin().libelle();
    	// The end month is added only when it differs from the start month, giving for a single
    	// month "Export_depenses_", the month label, "_" and the year.
    	nomFichierOutput += "_" + moisDebut + (!moisDebut.equals(moisFin) ? "_" + moisFin : "") + "_" + getMois().annee();
    	    	
    	ExportsCtrl.sharedInstance().exporterXls(templateAUtiliser, nomFichierOutput, requeteSql);
    }

    @Override
	protected void updateInterface() {
    	// Both buttons are disabled first, so a missing budget stage in single-month mode leaves
    	// them disabled.
    	myView.getBtnControler().setEnabled(false);
    	myView.getBtnPreparer().setEnabled(false);
    	
    	// With a single month, the buttons are enabled only while the budget stage is in
    	// preparation; with a month range, they are always enabled.
    	if (EOMois.isEqualTo(getMois(), getCurrentMoisFin())) {
			EtapeBudgetaire etapeBudgetaire = ctrlBudget.getEtapeBudgetaire();
        	myView.getBtnControler().setEnabled(etapeBudgetaire != null && etapeBudgetaire.estEnPreparation());
        	myView.getBtnPreparer().setEnabled(etapeBudgetaire != null && etapeBudgetaire.estEnPreparation());
    	} else {
        	myView.getBtnControler().setEnabled(true);
        	myView.getBtnPreparer().setEnabled(true);
    	}
	}
    
    @Override
	protected void traitementsChangementDate() {
	}
    
    /**
     * Builds a new Mois from the current month's id on every call, so it always follows the
     * parent's current month.
     */
    private Mois getCurrentMoisBean() {
    	return new Mois(getMois().idMois());
    }
    
    public EOMois getMois() {
    	return ctrlBudget.getCurrentMois();
    }
    
    public EOMois getCurrentMoisFin() {
    	return ctrlBudget.getCurrentMoisFin();
    }

	public String getCurrentUb() {
		return ctrlBudget.getCurrentUb();
	}

	public Depense getCurrentDepense() {
		return currentDepense;
	}

	public void setCurrentDepense(Depense currentDepense) {
		this.currentDepense = currentDepense;
	}

	public DepensesView getView() {
		return myView;
	}
	
	private Depense getSelectedDepense() {
		// Casts the table's selected object; this relies on the table holding Depense rows.
		return (Depense) myView.getDepenseJTable().getSelectedObject();
	}

	private void afficherErreur(String titre, GRHClientRuntimeException e) {
		// Logs the full stack trace, while the dialog shows only the exception message.
		LOGGER.error(titre, e);
		EODialogs.runErrorDialog(titre, e.getMessage());
	}
	
    private class FiltreActionListener implements ActionListener {
        public FiltreActionListener() {
            super();
        }

        @Override
        public void actionPerformed(ActionEvent anAction) {
            actualiser();
        }
    }
    
    /**
     * Double clicks do nothing; a selection change stores the selected row, then recomputes the
     * button states.
     */
    private class DepenseLiquidation implements BeanJTable.BeanTableListener {
		public void onDbClick() {
        }
		public void onSelectionChanged() {
			setCurrentDepense(getSelectedDepense());
			updateInterface();
		}
	}

	public BudgetCtrl getCtrlBudget() {
		return ctrlBudget;
	}
}
