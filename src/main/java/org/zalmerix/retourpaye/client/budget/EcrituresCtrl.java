/*
 * Drives the accounting-entries page of the budget screen. It builds search criteria from the
 * parent budget controller's month and budget unit and from the view's entry type and account
 * filters. It fetches debit and credit entries through the REST helper in two separate searches,
 * totals each side and fills the two tables. Typing in either account filter, or selecting a type
 * check box, runs the search again. The same controller also starts entry preparation for the
 * month, a Jasper print and an Excel export, all keyed on the parent's current month.
 */
package org.zalmerix.retourpaye.client.budget;

import com.webobjects.eoapplication.EODialogs;
import com.webobjects.foundation.NSDictionary;
import com.webobjects.foundation.NSMutableDictionary;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.application.client.tools.CocktailUtilities;
import org.zalmerix.application.common.utilities.CocktailFormats;
import org.zalmerix.fwkcktlgrhjavaclient.modele.grhum.EOMois;
import org.zalmerix.grh.api.grhum.Mois;
import org.zalmerix.grh.retourpaye.Ecriture;
import org.zalmerix.grh.retourpaye.EcritureCritere;
import org.zalmerix.grh.retourpaye.EtapeBudgetaire;
import org.zalmerix.retourpaye.client.budget.editions.EcritureEditionsCtrl;
import org.zalmerix.retourpaye.client.editions.CocktailEditions;
import org.zalmerix.retourpaye.client.editions.ExportsCtrl;
import org.zalmerix.retourpaye.client.gui.budget.EcrituresView;
import org.zalmerix.retourpaye.client.rest.EcritureHelper;
import org.zalmerix.retourpaye.client.templates.ModelePageCommon;
import org.zalmerix.retourpaye.common.utilities.CRICursor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EcrituresCtrl extends ModelePageCommon {

    private EcrituresView myView;
    private BudgetCtrl ctrlBudget;

    private static final Logger LOGGER = LoggerFactory.getLogger(EcrituresCtrl.class);

    /**
     * A single instance listens on both the visas and the paiement check boxes.
     */
    protected ItemListener myItemListener = new TypeEcritureItemListener();

    public EcrituresCtrl(BudgetCtrl ctrlBudget) {
        super(ctrlBudget.getManager());

        this.ctrlBudget = ctrlBudget;

        myView = new EcrituresView();

        myView.getButtonPreparer().addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    preparerEcritures();
                }
            });

        myView.getButtonImprimer().addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    imprimer();
                }
            });

        myView.getButtonExporter().addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    exporter();
                }
            });

        // Preparer is visible only to users holding PAFECR who are not ordonnateur;
        // updateInterface then decides whether it is enabled.
        myView.getButtonPreparer().setVisible(peutPreparer());

        // The visas box is selected before the item listener is attached below, so this initial
        // selection does not start a search.
        myView.getCheckVisas().setSelected(true);

        myView.getTfFindCompteCredit().getDocument().addDocumentListener(new ADocumentListener());
        myView.getTfFindCompteDebit().getDocument().addDocumentListener(new ADocumentListener());


        myView.getCheckVisas().addItemListener(myItemListener);
        myView.getCheckPaiement().addItemListener(myItemListener);

        updateInterface();
    }

    public EOMois getCurrentMois() {
        return ctrlBudget.getCurrentMois();
    }

    public EOMois getCurrentMoisFin() {
        return ctrlBudget.getCurrentMoisFin();
    }

    private boolean peutPreparer() {
        return getApp().hasFonction("PAFECR") && !getApp().isOrdonnateur();
    }

    public EcrituresView getView() {
        return myView;
    }

    /**
     * Both period bounds are set from the current month, so the search covers that single month.
     * For an ordonnateur, the parent's list of budget units is added on top of the single unit.
     */
    public EcritureCritere initCritere() {
        EcritureCritere critere = new EcritureCritere();

        critere.setUb(ctrlBudget.getCurrentUb());
        critere.addType(myView.getType());

        critere.setMoisDebutPeriode(new Mois(getCurrentMois().idMois()));
        critere.setMoisFinPeriode(new Mois(getCurrentMois().idMois()));

        if (getApp().isOrdonnateur()) {
            critere.setListeUbs(ctrlBudget.getListeUbs());
        }

        return critere;
    }

    public void actualiser() {
        EcritureCritere critereDebit = initCritere();
        critereDebit.setSens(Ecriture.Sens.DEBIT);

        String numPlanComptableDebit = myView.getTfFindCompteDebit().getText();
        if (!StringUtils.isEmpty(numPlanComptableDebit)) {
            critereDebit.setNumeroPlanComptable(numPlanComptableDebit);
        }

        EcritureCritere critereCredit = initCritere();
        critereCredit.setSens(Ecriture.Sens.CREDIT);

        String numPlanComptableCredit = myView.getTfFindCompteCredit().getText();
        if (!StringUtils.isEmpty(numPlanComptableCredit)) {
            critereCredit.setNumeroPlanComptable(numPlanComptableCredit);
        }

        List<Ecriture> debits = EcritureHelper.getInstance().rechercherSelonCritere(critereDebit);
        List<Ecriture> credits = EcritureHelper.getInstance().rechercherSelonCritere(critereCredit);

        // Each side is rounded and formatted before display, and the formatted strings are what
        // get compared below. For example, 1250.00 on both sides shows no error.
        String sommeDebits = CocktailFormats.FORMAT_DECIMAL.format(sommeEcritures(debits));
        String sommeCredits = CocktailFormats.FORMAT_DECIMAL.format(sommeEcritures(credits));

        // The imbalance warning is raised only when neither account filter is filled, since a
        // filter on one side alone would make the totals differ.
        boolean erreurSommeDebitCredit = (!sommeCredits.equals(sommeDebits) && (StringUtils.isEmpty(numPlanComptableCredit)) && (StringUtils.isEmpty(numPlanComptableDebit)));
        myView.afficherErreurSomme(erreurSommeDebitCredit);

        myView.getDebitJTable().getBeanTableModel().setData(debits);
        myView.getTfTotalDebit().setText(sommeDebits + " " + " €");

        myView.getCreditJTable().getBeanTableModel().setData(credits);
        myView.getTfTotalCredit().setText(sommeCredits + " " + " €");

        updateInterface();
    }

    /**
     * Adds the amounts and rounds half-up to two decimals. An empty list gives 0.00, and 10.004
     * plus 0.001 gives 10.005, which becomes 10.01. Each entry must carry a non-null amount,
     * because BigDecimal.add fails on null.
     */
    private BigDecimal sommeEcritures(List<Ecriture> ecritures) {
        BigDecimal total = new BigDecimal(0);
        for (Ecriture ecriture : ecritures) {
            total = total.add(ecriture.getMontant());
        }
        return total.setScale(2, BigDecimal.ROUND_HALF_UP);

    }

    /**
     * Asks the server to prepare the month's entries, then reloads the tables. Any exception,
     * including one from the reload, is reported in the error dialog. The default cursor is
     * restored on both paths because the catch does not rethrow.
     */
    private void preparerEcritures() {
        CRICursor.setWaitCursor(myView);

        try {
            EcritureHelper.getInstance().preparerEcritures(new Mois(getCurrentMois().idMois()));
            EODialogs.runInformationDialog("OK", "La préparation des écritures du mois est terminée.");
            actualiser();
        } catch (Exception ex) {
            EODialogs.runInformationDialog("ERREUR", "Erreur de préparation des ecritures ! \n" + CocktailUtilities.getErrorDialog(ex));
        }
        CRICursor.setDefaultCursor(myView);
    }

    /**
     * Passes the two SQL queries from EcritureEditionsCtrl and the current month's id and label to
     * the server print. The result is handed to CocktailEditions under a name whose spaces are
     * replaced by underscores.
     */
    private void imprimer() {
        NSMutableDictionary<String, Object> parametres = new NSMutableDictionary();

        EcritureEditionsCtrl ecritureEditionsCtrl = new EcritureEditionsCtrl(this);

        String requeteSql = ecritureEditionsCtrl.getJasperSql();
        String requeteSqlGlobal = ecritureEditionsCtrl.getJasperSqlGlobal();
        parametres.setObjectForKey(requeteSql, "REQUETE_SQL");
        parametres.setObjectForKey(requeteSqlGlobal, "REQUETE_SQL_GLOBAL");
        parametres.setObjectForKey(getCurrentMois().idMois(), "MOISCODE");
        parametres.setObjectForKey(getCurrentMois().libelleComplet(), "PERIODE");

        NSDictionary dico = getManager().getProxyEditions().imprimer("clientSideRequestImprimerEcritures", parametres);
        CocktailEditions.manageDicoEdition(dico, "Ecritures_" + getCurrentMois().libelleComplet().replaceAll(" ", "_"));
    }

    private void exporter() {
        String sql = new EcritureEditionsCtrl(this).getXlsSql();
        String nomFichierOutput = "Export_Ecritures";
        String moisDebut = getCurrentMois().libelle();

        // The output name joins the month label and year, giving Export_Ecritures_<label>_<year>.
        nomFichierOutput = nomFichierOutput + "_" + moisDebut + "_" + getCurrentMois().annee();

        ExportsCtrl.sharedInstance().exporterXls("template_ecritures_export.xlsx", nomFichierOutput, sql);
    }

    /**
     * Every insertion, removal or attribute change in an account filter reruns actualiser, so each
     * keystroke issues both the debit and the credit search.
     */
    private class ADocumentListener implements DocumentListener {
        public void changedUpdate(DocumentEvent e) {
            actualiser();
        }

        public void insertUpdate(DocumentEvent e) {
            actualiser();
        }

        public void removeUpdate(DocumentEvent e) {
            actualiser();
        }
    }

    public class TypeEcritureItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent e) {
            // Only selection events refresh the tables; clearing a box does not trigger a search.
            if (e.getStateChange() == ItemEvent.SELECTED) {
                actualiser();
            }
        }
    }

    @Override
    protected void updateInterface() {

        EtapeBudgetaire etapeBudgetaire = ctrlBudget.getEtapeBudgetaire();

        // With no budget stage, or one not in preparation, the button stays disabled even when it
        // is visible.
        myView.getButtonPreparer().setEnabled(etapeBudgetaire != null && etapeBudgetaire.estEnPreparation());

    }

    public BudgetCtrl getCtrlBudget() {
        return ctrlBudget;
    }

    /**
     * Nothing is recomputed on a date change here; the month always comes from the parent budget
     * controller.
     */
    @Override
    protected void traitementsChangementDate() {
    }

}
