/*
 * Builds the Jasper report and XLS export SQL over grh_paf.paf_liquidations rows from the month
 * range, UB and filter state of the injected DepensesCtrl and its view. Each query appends, in
 * order, the column list, FROM, the shared joins, the nature-of-expense join, the shared WHERE and
 * ORDER BY. The UB list restriction comes from CommonEditionsCtrl through getCtrlBudget. No agent
 * table is joined, so unlike the slip queries there are no name or ministry filters.
 */
package org.zalmerix.retourpaye.client.budget.editions;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.retourpaye.client.budget.BudgetCtrl;
import org.zalmerix.retourpaye.client.budget.DepensesCtrl;
import org.zalmerix.retourpaye.client.gui.budget.DepensesView;
import org.zalmerix.retourpaye.common.utilities.StringCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DepensesEditionsCtrl extends CommonEditionsCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(DepensesEditionsCtrl.class);
	
	public static final String XLS_DEPENSES = "template_depenses_export.xlsx";
	public static final String XLS_DEPENSES_SIFAC = "template_depenses_sifac_export.xlsx";
	
	/**
	 * Supplies months, current UB and view; when it is null, both SQL getters return null.
	 */
	private DepensesCtrl depensesCtrl;
	
	public DepensesEditionsCtrl(DepensesCtrl depensesCtrl) {
		this.depensesCtrl = depensesCtrl;
	}
	
	/**
	 * The report query is ordered by UB, CR, sub-CR and destination. GES_CODE and ORG_UB both
	 * carry eb.org_ub, each ' ' when no entity row matches. The full SQL is logged before it is
	 * returned.
	 */
	public String getJasperSql() {
		
		if (depensesCtrl == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT " );
		sb.append("dep.id_liquidation ID, " );
        sb.append("dep.montant MONTANT, ");
        sb.append("nvl(dep.observations, ' ') OBSERVATIONS, ");
        sb.append("m.annee ANNEE, ");
		sb.append("m.id_mois MOIS, " );
        sb.append("nvl(nd.code, ' ') NAT_DEP_CODE, ");
		sb.append("nvl(eb.org_ub, ' ') GES_CODE, " );
		sb.append("nvl(eb.org_ub, ' ') ORG_UB, " );
		sb.append("nvl(eb.org_cr, ' ') ORG_CR, " );
		sb.append("nvl(eb.org_souscr, ' ') ORG_SOUSCR, " );
        sb.append("dep.etat ETAT, ");
        sb.append("nvl(dest.code || ' - ' || dest.ABREVIATION, ' ') DEST_CODE "  );

        fromDepenses(sb);
		
		appliquerJointures(sb);

        // The nature join is added after the shared joins and before the WHERE. It is a LEFT join,
        // so expenses without a nature keep NAT_DEP_CODE ' '.
        sb.append("LEFT JOIN gfc_api.vapi_adm_nature_depense nd on dep.ID_NATURE_DEPENSE = nd.ID_ADM_NATURE_DEP ");

        appliquerWhereCommun(sb);
		
        sb.append("ORDER BY eb.org_ub, eb.org_cr, eb.org_souscr, dest.code");
        
        LOGGER.error(" JASPER SLQ: " + sb.toString());
        
		return sb.toString();

	}
	
	/**
	 * The export query has month label, operation, channel and state columns. Rows are sorted by
	 * month id only, so order within a month is left to the database.
	 */
	public String getXlsSql() {

		if (depensesCtrl == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT " );
		sb.append("m.annee ANNEE, ");
		sb.append("m.libelle MOIS, " );
		sb.append("nvl(eb.org_ub, ' ') ORG_UB, " );
		sb.append("nvl(eb.org_cr, ' ') ORG_CR, " );
		sb.append("nvl(eb.org_souscr, ' ') ORG_SOUSCR, " );
		sb.append("nvl(ope.ope_numero, ' ') OPERATION, " );
		sb.append("nvl(dest.code || ' - ' || dest.ABREVIATION, ' ') DEST_CODE, ");
        sb.append("nvl(ca.can_code, ' ') CANAL, ");
		sb.append("dep.montant MONTANT, ");
		sb.append("nvl(dep.observations, ' ') OBSERVATIONS, ");
        sb.append("nvl(dep.etat, ' ') ETAT, ");
        sb.append("nvl(nd.code, ' ') NAT_DEP_CODE ");
		
        fromDepenses(sb);
	
		appliquerJointures(sb);

        sb.append("LEFT JOIN gfc_api.vapi_adm_nature_depense nd on dep.ID_NATURE_DEPENSE = nd.ID_ADM_NATURE_DEP ");
		
		appliquerWhereCommun(sb);
		
		// trier par mois
		sb.append("ORDER BY dep.id_mois");
		
		return sb.toString();
	
	}
	
	private void fromDepenses(StringBuilder sb) {
		sb.append(" FROM ");
		sb.append("grh_paf.paf_liquidations dep ");	
	}

	/**
	 * The month join is INNER, dropping rows without a month; the others are LEFT, so missing
	 * links keep the row. The aliases m, eb, dest, ca and ope are the ones the WHERE filters use.
	 */
	private void appliquerJointures(StringBuilder sb) {
		sb.append("INNER JOIN grhum.mois m ON dep.id_mois = m.id_mois ");
        sb.append("LEFT JOIN gfc_api.vapi_adm_eb eb ON dep.id_eb = eb.id_adm_eb ");
        sb.append("LEFT JOIN gfc_api.vapi_adm_destination_depense dest ON dep.id_destination = dest.id_adm_destination_depense ");
        sb.append("LEFT JOIN gfc_api.vapi_adm_code_analytique ca ON dep.id_code_analytique = ca.can_id ");
        sb.append("LEFT JOIN gfc_api.VAPI_OPE_OPERATION ope ON dep.id_operation = ope.ID_OPE_OPERATION ");
	}
	
	/**
	 * Uses the same scheme as the slip filters: inclusive month bounds, then optional %value%
	 * substring filters on upper-cased, quote-doubled text.
	 */
	private void appliquerWhereCommun(StringBuilder sb) {
		
		sb.append(" WHERE ");

		Integer moisDebutId = depensesCtrl.getMois().idMois();
        Integer moisFinId = depensesCtrl.getCurrentMoisFin().idMois();
		
		// mois
		sb.append("(m.id_mois >= " + moisDebutId + " and m.id_mois <= " + moisFinId + ") ");
		
        // Index 1 keeps positive amounts and 2 negative ones; zero amounts pass only with index 0
        // or another index.
        switch (getView().getPopupFiltreMontant().getSelectedIndex()) {
            case 1:
                sb.append(" AND dep.montant > 0 ");
                break;
            case 2:
                sb.append(" AND dep.montant < 0 ");
                break;
            default:
                break;
        }
		
		String filtreCR = CocktailUtils.getTextFromField(getView().getTfFiltreCr());
        if (StringUtils.isNotEmpty(filtreCR)) {
            sb.append(" AND upper(eb.org_cr) like '%").append(StringCtrl.replace(filtreCR.toUpperCase(), "'", "''")).append("%' ");
        }
		
		String filtreSousCR = CocktailUtils.getTextFromField(getView().getTfFiltreSousCr());
        if (StringUtils.isNotEmpty(filtreSousCR)) {
            sb.append(" AND upper(eb.org_souscr) like '%").append(StringCtrl.replace(filtreSousCR.toUpperCase(), "'", "''")).append("%' ");
        }
        
		String filtreDestination = CocktailUtils.getTextFromField(getView().getTfFiltreDestination());
        if (StringUtils.isNotEmpty(filtreDestination)) {
            sb.append(" AND upper(dest.code) like '%").append(StringCtrl.replace(filtreDestination.toUpperCase(), "'", "''")).append("%' ");
        }
		
        // Index 0 means no state filter. Any other selection is compared for equality as the
        // item's String.valueOf text, without upper-casing.
        if (getView().getPopupFiltreEtat().getSelectedIndex() > 0) {
            sb.append(" AND dep.etat = '" + StringCtrl.replace(String.valueOf(getView().getPopupFiltreEtat().getSelectedItem()), "'", "''") + "' ");
        }
		
		// Only null skips this filter. An empty UB adds like '%%', which still drops rows whose
		// entity UB is null.
		String filtreUB = depensesCtrl.getCurrentUb();
        if (filtreUB != null) {
            sb.append(" AND upper(eb.org_ub) like '%").append(StringCtrl.replace(filtreUB.toUpperCase(), "'", "''")).append("%' ");
        }
		appendListeUbs(sb, "eb.org_ub");
		
        String filtreCodeAnalytique = CocktailUtils.getTextFromField(getView().getTfFiltreCanal());
        if (StringUtils.isNotEmpty(filtreCodeAnalytique)) {
            sb.append(" AND upper(ca.can_code) like '%").append(StringCtrl.replace(filtreCodeAnalytique.toUpperCase(), "'", "''")).append("%' ");
        }
        
        String filtreOperation = CocktailUtils.getTextFromField(getView().getTfFiltreOperation());
        if (StringUtils.isNotEmpty(filtreOperation)) {
            sb.append(" AND upper(ope.ope_numero) like '%").append(StringCtrl.replace(filtreOperation.toUpperCase(), "'", "''")).append("%' ");
        }
		
	}

	/**
	 * Returns the current view, read on each call.
	 */
	private DepensesView getView() {
		return depensesCtrl.getView();
	}

	@Override
	public BudgetCtrl getCtrlBudget() {
		return depensesCtrl.getCtrlBudget();
	}
	
}
