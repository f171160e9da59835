/*
 * Builds two SQL SELECT strings over grh_paf.paf_bordereaux rows, one for a Jasper report and one
 * for an XLS export, from the month range, UB, ministry and filter values held by the injected
 * BordereauxCtrl and its view. Both queries are assembled in the same order: column list, FROM,
 * shared joins, any export-only joins, the shared WHERE, then ORDER BY. Each helper appends a
 * fragment that must follow the previous one. The UB list restriction comes from
 * CommonEditionsCtrl through getCtrlBudget. Nothing is cached, so each call reads the current
 * screen state afresh.
 */
package org.zalmerix.retourpaye.client.budget.editions;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.application.client.tools.CocktailUtils;
import org.zalmerix.retourpaye.client.budget.BordereauxCtrl;
import org.zalmerix.retourpaye.client.budget.BudgetCtrl;
import org.zalmerix.retourpaye.client.gui.budget.BordereauView;
import org.zalmerix.retourpaye.common.utilities.StringCtrl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BordereauxEditionsCtrl extends CommonEditionsCtrl {

	private static final Logger LOGGER = LoggerFactory.getLogger(BordereauxEditionsCtrl.class);

	/**
	 * These are public constants; nothing in this class reads them.
	 */
	public static final String XLS_BORDEREAUX = "template_bordereaux_export.xlsx";
	public static final String XLS_BORDEREAUX_SIFAC = "template_bordereaux_sifac_export.xlsx";
	
	/**
	 * Source of the month range, current UB, ministry and view; when it is null, both SQL getters
	 * return null instead of a query.
	 */
	private BordereauxCtrl bordereauxCtrl;
	
	public BordereauxEditionsCtrl(BordereauxCtrl bordereauxCtrl) {
		this.bordereauxCtrl = bordereauxCtrl;
	}
	
	/**
	 * Returns the report query. nvl replaces missing observations and entity codes with a single
	 * space, so the report gets a non-null string for rows whose left-joined entity is absent.
	 * Rows are ordered by UB, CR, sub-CR, destination code, then agent name.
	 */
	public String getJasperSql() {
		
		if (bordereauxCtrl == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT " );
		sb.append("bl.id_bordereau BL_ID, " );
		sb.append("bl.cout BL_COUT, " );
		sb.append("bl.brut BL_BRUT, " );
        sb.append("bl.patronal BL_PATRON, ");
		sb.append("bl.net BL_NET, " );
        sb.append("nvl(bl.observations, ' ') BL_OBSERVATIONS, ");
		sb.append("pa.nom PAGE_NOM, " );
		sb.append("pa.prenom PAGE_PRENOM, " );
        sb.append("pa.id_bs ID_BS, " );
		sb.append("pa.id_exercice EXE_ORDRE, " );
		sb.append("m.id_mois MOIS, " );
		sb.append("nvl(eb.org_ub, ' ') ORG_UB, " );
		sb.append("nvl(eb.org_cr, ' ') ORG_CR, " );
		sb.append("nvl(eb.org_souscr, ' ') ORG_SOUSCR, " );
        sb.append("nvl(dest.code || ' - ' || dest.ABREVIATION, ' ') DEST_CODE "  );
        
		fromBordereaux(sb);

		appliquerJointures(sb);
		
		appliquerWhereCommun(sb);

		sb.append("ORDER BY eb.org_ub, eb.org_cr, eb.org_souscr, dest.code, pa.nom, pa.prenom");
		
		return sb.toString();

	}
	
	/**
	 * The export query shares the report's base but adds month label, management code, operation,
	 * analytic channel, nature code and grade columns, and is sorted by agent name, then month id.
	 */
	public String getXlsSql() {
		
		if (bordereauxCtrl == null) {
			return null;
		}
		
		StringBuilder sb = new StringBuilder();
		
		sb.append("SELECT " );
		sb.append("pa.id_exercice EXE_ORDRE, " );
		sb.append("m.libelle MOIS, " );
		sb.append("pa.nom PAGE_NOM, " );
		sb.append("pa.prenom PAGE_PRENOM, " );
        sb.append("pa.code_gestion GESTION, ");
		sb.append("bl.brut BL_BRUT, " );
		sb.append("bl.net BL_NET, " );
		sb.append("bl.cout BL_COUT, " );
		sb.append("nvl(eb.org_ub, ' ') ORG_UB, " );
		sb.append("nvl(eb.org_cr, ' ') ORG_CR, " );
		sb.append("nvl(eb.org_souscr, ' ') ORG_SOUSCR, " );
        sb.append("nvl(nd.code, ' ') TCD_CODE, ");
		sb.append("nvl(ope.ope_numero, ' ') OPERATION, " );
		sb.append("nvl(dest.code || ' - ' || dest.ABREVIATION, ' ') DEST_CODE, ");
        sb.append("nvl(ca.can_code, ' ') CANAL, ");
        sb.append("nvl(bl.observations, ' ') BL_OBSERVATIONS, " );
        sb.append("nvl(k5.lib_grade, ' ') LIB_GRADE");
				
		fromBordereaux(sb);
		
		appliquerJointures(sb);

        // These extra joins must come after the shared joins and before the WHERE. The INNER JOIN
        // on kx_05 keeps only slips whose agent has a matching id_bs row, so the export can hold
        // fewer rows than the report. nd is a LEFT JOIN, so a missing nature code gives ' '.
        sb.append("INNER JOIN grh_paf.kx_05 k5 ON pa.id_bs = k5.id_bs ");
        sb.append("LEFT JOIN gfc_api.vapi_adm_nature_depense nd on bl.ID_NATURE_DEPENSE = nd.ID_ADM_NATURE_DEP ");

        appliquerWhereCommun(sb);

		// trier par agent, mois
		sb.append("ORDER BY pa.nom, pa.prenom, pa.id_mois");
		
		return sb.toString();
	
	}
	
	private void fromBordereaux(StringBuilder sb) {
		sb.append(" FROM ");
		sb.append("grh_paf.paf_bordereaux bl ");	
	}

	/**
	 * The agent and month joins are INNER, so a slip without an agent or month row is dropped.
	 * Entity, destination, analytic code and operation are LEFT joins, so missing links keep the
	 * row with nulls. The WHERE filters refer to the aliases defined here.
	 */
	private void appliquerJointures(StringBuilder sb) {
		sb.append("INNER JOIN grh_paf.paf_agent pa ON bl.id_agent = pa.id_agent ");
		sb.append("INNER JOIN grhum.mois m ON pa.id_mois = m.id_mois ");	
        sb.append("LEFT JOIN gfc_api.vapi_adm_eb eb ON bl.id_eb = eb.id_adm_eb ");
        sb.append("LEFT JOIN gfc_api.vapi_adm_destination_depense dest ON bl.id_destination = dest.id_adm_destination_depense ");
        sb.append("LEFT JOIN gfc_api.vapi_adm_code_analytique ca ON bl.id_code_analytique = ca.can_id ");
        sb.append("LEFT JOIN gfc_api.VAPI_OPE_OPERATION ope ON bl.id_operation = ope.ID_OPE_OPERATION ");
	}
	
	/**
	 * Conditions are ANDed. Month bounds are inclusive: start 5 and end 7 give (m.id_mois >= 5 and
	 * m.id_mois <= 7). Each text filter is skipped when empty, upper-cased, has every ' doubled so
	 * it stays inside the quoted literal, and is matched as a %value% substring. Most compare
	 * against upper() of the column; the name filter compares pa.nom as stored.
	 */
	private void appliquerWhereCommun(StringBuilder sb) {
		
		sb.append(" WHERE ");
		
		Integer moisDebutId = bordereauxCtrl.getMois().idMois();
		Integer moisFinId = bordereauxCtrl.getCurrentMoisFin().idMois();
		
		// mois
		sb.append("(m.id_mois >= " + moisDebutId + " and m.id_mois <= " + moisFinId + ") ");
		
		String filtreNom = CocktailUtils.getTextFromField(getView().getTfFiltreNom());
		if (StringUtils.isNotEmpty(filtreNom)) {
            sb.append(" AND pa.nom like '%").append(StringCtrl.replace(filtreNom.toUpperCase(), "'", "''")).append("%' ");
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
		
        // Index 1 keeps only slips with observations and 2 only those without; 0 or any other
        // index adds nothing.
        switch (getView().getPopupFiltreObservations().getSelectedIndex()) {
            case 1:
                sb.append(" AND bl.observations is not null ");
                break;
            case 2:
                sb.append(" AND bl.observations is null ");
                break;
            default:
                break;
        }
		
		// The current UB is only tested for null, so an empty string still appends like '%%',
		// which matches any non-null UB. The UB list condition that follows can narrow further.
		String filtreUB = bordereauxCtrl.getCurrentUb();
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

		// The ministry is compared for equality, not upper-cased, and only when non-empty.
		String selectedMinistere = bordereauxCtrl.getCurrentMinistere();
		if (StringUtils.isNotEmpty(selectedMinistere)) {
            sb.append(" AND pa.code_ministere = '").append(StringCtrl.replace(selectedMinistere, "'", "''")).append("' ");
        }
		
	}

	/**
	 * Returns the view holding the filter fields, read on each call so the query reflects current
	 * input.
	 */
	private BordereauView getView() {
		return bordereauxCtrl.getView();
	}

	/**
	 * Supplies the BudgetCtrl whose UB list appendListeUbs adds to the WHERE.
	 */
	@Override
	public BudgetCtrl getCtrlBudget() {
		return bordereauxCtrl.getCtrlBudget();
	}
	
}
