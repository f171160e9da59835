/*
 * Builds, from one Agent, the parameter map for printing a duplicate pay slip: identity fields, a
 * formatted pay period, a duplicate flag and three Oracle SQL strings. The main query is a UNION
 * of four fragments from one builder, each tagged with a constant type_ligne so that its final
 * sort puts the ordinary elements first, then two blank rows, then the withholding (PAS) elements.
 * The two other queries fetch header data and recall lines for the same agent and month. INSEE
 * number, file number and ministry filter each query only when not blank, with quotes doubled,
 * while month and year are always applied.
 */
package org.zalmerix.retourpaye.common.utilities;

import com.webobjects.foundation.NSMutableDictionary;

import org.apache.commons.lang3.StringUtils;
import org.zalmerix.grh.retourpaye.Agent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe utilitaire concernant l'édition des bulletins de salaire.
 */
public class EditionBSUtils {
	/**
	 * Used only to write the main slip query at debug level.
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(EditionBSUtils.class);

	/**
	 * Construit la Map avec les params de l'édition de BS, duplicata.
	 *
	 * @param agent : un objet agent.
	 * @return une table contenant tous les paramètres nécessaires à l'édition du bulletin de salaire en duplicata.
	 */
	public static NSMutableDictionary<String, Object> genererMapDeParamsPourEditionBulletinSalaire(Agent agent) {
		final NSMutableDictionary<String, Object> parametres = new NSMutableDictionary<>();
		// defaultString turns a null into "" so these three keys never hold null; the SQL builders
		// instead receive the raw values, where null or blank simply drops that filter.
		parametres.setObjectForKey(StringUtils.defaultString(agent.getNoInsee()), "noinsee");
		parametres.setObjectForKey(StringUtils.defaultString(agent.getNoDossier()), "no_dossier");
		parametres.setObjectForKey(StringUtils.defaultString(agent.getCodeMinistere()), "ministere");
		// agent.getMois() is dereferenced with no check here and below, so the agent must carry a
		// month.
		parametres.setObjectForKey(agent.getMois().getLibelleMoisAnnee(), "periode");
		// d_paie joins the month, completed to length 2 with "0", and the year with a slash.
		final var mois = StringCtrl.stringCompletion(String.valueOf(agent.getMois().getNumeroMois()), 2, "0", "G");
		final var annee = agent.getMois().getAnnee();
		parametres.setObjectForKey(mois + "/" + annee, "d_paie");
		// The SQL builders get the month via toString() with no completion, so MOIS_PAIE is
		// compared to the bare number, unlike d_paie.
		parametres.setObjectForKey(requeteSQLBSKX(agent.getNoInsee(), agent.getNoDossier(), agent.getCodeMinistere(), agent.getMois().getNumeroMois().toString(), agent.getMois().getAnnee().toString()), "requeteSQL");
		parametres.setObjectForKey(Boolean.TRUE, "isDuplicata");
		parametres.setObjectForKey(requeteSQLDataAgent(agent.getNoInsee(), agent.getNoDossier(), agent.getCodeMinistere(), agent.getMois().getNumeroMois().toString(), agent.getMois().getAnnee().toString()), "requeteSQLDataAgent");
		parametres.setObjectForKey(requeteSQLCumulRappel(agent.getNoInsee(), agent.getNoDossier(), agent.getCodeMinistere(), agent.getMois().getNumeroMois().toString(), agent.getMois().getAnnee().toString()), "requeteSQLCumulRappel");

		return parametres;
	}

	/**
	 * All four fragments project the same columns in the same order, which UNION needs; plain
	 * UNION also drops rows that are exact duplicates.
	 */
	private static String requeteSQLBSKX(String noInsee, String noDossier, String ministere, String moisPaie, String anneePaie) {
		final var requete = new StringBuilder();
		requete.append(buildBoutDeRequetePourKxElement(noInsee, noDossier, ministere, moisPaie, anneePaie, TypeSqlRowKxElement.ROW_KX_ELEMENT_HORS_PAS));
		requete.append(" UNION ");
		// deux lignes vides entre les éléments hors PAS et les éléments PAS
		requete.append(buildBoutDeRequetePourKxElement(noInsee, noDossier, ministere, moisPaie, anneePaie, TypeSqlRowKxElement.ROW_SANS_KX_ELEMENT_1));
		requete.append(" UNION ");
		requete.append(buildBoutDeRequetePourKxElement(noInsee, noDossier, ministere, moisPaie, anneePaie, TypeSqlRowKxElement.ROW_SANS_KX_ELEMENT_2));
		requete.append(" UNION ");
		requete.append(buildBoutDeRequetePourKxElement(noInsee, noDossier, ministere, moisPaie, anneePaie, TypeSqlRowKxElement.ROW_KX_ELEMENT_PAS_SEULEMENT));
		// The type_ligne values start with 1 to 4, so sorting them as text gives hors PAS, blank
		// 1, blank 2, then PAS; inside a block rows follow element code then line id, and the
		// blank rows carry null there.
		requete.append(" order by type_ligne, code_kx_element, id_kx10_elt");

		final var sql = requete.toString();
		LOGGER.debug(">> SQL utilisé par le fichier JASPER du bulletin de salaire : {}", sql);
		return sql;
	}

	/**
	 * Both branches are scalar subqueries, so each must match at most one row or Oracle rejects
	 * the query; coalesce takes the first when it is not null.
	 */
	private static String buildProjectionLibelleStructureEtablissement() {
		final var requete = new StringBuilder();
		requete.append("coalesce(");
		// structure valide portant le RNE par défaut
		requete.append("(");
		requete.append("select ll_structure ");
		requete.append("from grhum.structure_ulr ");
		requete.append("WHERE c_rne = (select param_value from grhum.grhum_parametres where param_key = 'GRHUM_DEFAULT_RNE') AND tem_valide = 'O'");
		requete.append("),");
		requete.append("(");
		// à défaut, la structure valide de type établissement
		requete.append("    SELECT ll_structure");
		requete.append("    FROM grhum.structure_ulr");
		requete.append("    WHERE c_type_structure = 'E' AND tem_valide = 'O'");
		requete.append(")");
		requete.append(")");
		return requete.toString();
	}

	/**
	 * Construit la requête pour extraire les données d'un kx element par rapport à un type de requête choisi pour effectuer l'union.<br/> Les pas sont mis en bas du BS.
	 *
	 * @param noInsee             : numero d'insee de l'agent.
	 * @param noDossier           : numero de dossier de l'agent.
	 * @param ministere           : code ministere où travaille l'agent.
	 * @param moisPaie            : mois recherché.
	 * @param anneePaie           : annnée recherchée.
	 * @param typeSqlRowKxElement : un des types ci-dessous qui explique la partie de la requête intégrée.
	 *                            <p>- ROW_SANS_KX_ELEMENT_1 : première ligne vide pour la mise en forme du bulletin de salaire.
	 *                            <p>- ROW_SANS_KX_ELEMENT_2 : deuxième ligne vide pour la mise en forme du bulletin de salaire.
	 *                            <p>- ROW_KX_ELEMENT_PAS_SEULEMENT : les lignes concernant le pas seul.
	 *                            <p>- ROW_KX_ELEMENT_HORS_PAS : les lignes concernant tous les éléments sauf le pas.
	 * @return la requête SQL.
	 */
	private static StringBuilder buildBoutDeRequetePourKxElement(String noInsee, String noDossier, String ministere, String moisPaie, String anneePaie, TypeSqlRowKxElement typeSqlRowKxElement) {
		// codes des éléments du prélèvement à la source, placés en bas du BS
		final var kxElementPrelevementALaSourceEnBasDuBS = new String[]{"011100", "011300", "558000"};
		final var requete = new StringBuilder();
		// The label expression is embedded whole in every fragment and aliased lib_str.
		requete.append("select " + buildProjectionLibelleStructureEtablissement() + " lib_str,");
		requete.append("pah.brut BRUT,");
		requete.append("k05.gestionnaire,k05.gestion,k05.poste,k05.nb_heures_remun,");
		requete.append("k05.c_ministere,k05.no_insee,k05.d_paie,k05.cle_insee,k05.no_dossier,k05.lib_grade,k05.nb_enfants_a_charge,");
		requete.append("k05.c_echelon,to_char(k05.indice_majore) INDICE_MAJORE,");
		requete.append("decode(k05.points_nbi,0,null,'NBI'||' '||k05.points_nbi) pts_nbi,");
		requete.append("decode(k05.num_temps_partiel,0,NULL,k05.num_temps_partiel||'/'||k05.den_temps_partiel) tpspartiel,");
		requete.append("k05.bd_annuelle bdannu,");
		requete.append("k05.bd_mois,k05.mt_imposable_annu,k05.mt_imposable_apres_deduc,k05.montant_net_a_payer,");
		// Civility code '1' gives MR, '2' gives MME, any other value including null gives MLE.
		requete.append("decode(k05.c_civilite,'1','MR','2','MME','MLE') civilite,");
		requete.append("k05.nom_usuel,k05.prenom,k05.lig_adr_3,k05.lig_adr_4,k05.lig_adr_5,k05.lig_adr_6,");
		requete.append("k05.iban, k05.bic, k05.lib_poste,");
		requete.append("'' lcomp,");
		// The outer join on kx_gestion can leave siret and comptable_assign null, so '????' marks
		// the missing management row.
		requete.append("nvl(kg.siret,'????') SIRET,nvl(kg.comptable_assign,'????') comptable_assign,");
		// This constant is the only column that differs between the two blank fragments, so the
		// UNION keeps one row of each.
		requete.append("'" + typeSqlRowKxElement.valeurSql + "' type_ligne,");
		// champs pour indicateurs
		requete.append("pah.cout cout_employeur,");
		requete.append("pah.patronal cout_patronal,");
		requete.append("pah.salarial cout_salarial");

		// Blank fragments emit typed nulls under the same aliases so the UNION columns stay
		// aligned.
		if (typeSqlRowKxElement.containsKxElementValeur) {
			// When a line has observations, the code is blanked and the label becomes the
			// observation text indented by seven spaces.
			requete.append(",decode(k10e.observations, null, code_element, ' ') c_element, ");
			requete.append("decode(k10e.observations, null, libelle, '       '||k10e.observations) l_element,");
			requete.append("ke.c_categorie c_categorie,");
			// c_nature routes the amount to exactly one column: 'P' to A_payer, 'O' to A_deduire,
			// 'I' to Pour_Information; any other nature leaves all three null.
			requete.append("decode(c_nature,'P',mt_element,NULL) A_payer,");
			requete.append("decode(c_nature,'O',mt_element,NULL) A_deduire,");
			requete.append("decode(c_nature,'I',mt_element,NULL) Pour_Information,");
			requete.append("ke.code code_kx_element,");
			requete.append("k10e.idkx10elt id_kx10_elt");
		} else {
			requete.append(",null c_element, ");
			requete.append("null l_element,");
			requete.append("null c_categorie,");
			requete.append("null A_payer,");
			requete.append("null A_deduire,");
			requete.append("null Pour_Information,");
			requete.append("null code_kx_element,");
			requete.append("null id_kx10_elt");
		}
		requete.append(" from grh_paf.paf_agent pa, grh_paf.paf_agent_histo pah, grh_paf.kx_05 k05,grh_paf.kx_gestion kg");

		// Only element fragments join the kx_10 tables; a blank fragment yields one row per
		// matching agent history row, which UNION then merges when identical.
		if (typeSqlRowKxElement.containsKxElementValeur) {
			requete.append(",grh_paf.kx_10 k10,grh_paf.kx_10_element k10e,grh_paf.kx_element ke");
		}
		requete.append(" where k05.id_bs = pa.id_bs");
		requete.append(" and pa.id_agent = pah.id_agent");
		if (StringUtils.isNotBlank(noInsee)) {
			requete.append(" and k05.no_insee = '" + echapperQuotes(noInsee) + "'");
		}
		if (StringUtils.isNotBlank(noDossier)) {
			requete.append(" and k05.no_dossier = '" + echapperQuotes(noDossier) + "'");
		}
		if (StringUtils.isNotBlank(ministere)) {
			requete.append(" and k05.c_ministere = '" + echapperQuotes(ministere) + "'");
		}

		requete.append(" and k05.MOIS_PAIE = '" + moisPaie + "'");
		requete.append(" and k05.ANNEE_PAIE = '" + anneePaie + "'");
		// Oracle's (+) makes kx_gestion optional, so an agent without a management row still
		// appears.
		requete.append(" and k05.gestion = kg.c_gestion (+)");

		if (typeSqlRowKxElement.containsKxElementValeur) {
			// insertion des tables supplementaires rattachées
			requete.append(" and k05.idkx05 = k10.idkx05");
			requete.append(" and k10.idkx10 = k10e.idkx10");
			requete.append(" and k10e.ID_KX_ELEMENT = ke.ID_KX_ELEMENT");
			// les CONEX autorisés en édition des éléments du BS sont ramenés aux CONEX 01.
			requete.append(" and k10.conex in ('01')");
		}

		switch (typeSqlRowKxElement) {
			// String.join wraps the three codes as in ('011100','011300','558000'); the hors PAS
			// fragment excludes them and the PAS fragment keeps only them, so each element line
			// lands in exactly one of the two.
			case ROW_KX_ELEMENT_HORS_PAS -> requete.append(" and ke.code not in ('" + String.join("','", kxElementPrelevementALaSourceEnBasDuBS) + "')");
			case ROW_KX_ELEMENT_PAS_SEULEMENT -> requete.append(" and ke.code in ('" + String.join("','", kxElementPrelevementALaSourceEnBasDuBS) + "')");
			// Blank fragments never reference ke, so they take no code filter.
			default -> {
			}
		}

		return requete;
	}

	/**
	 * Returns one distinct header row set for the agent and month, using the same filters as the
	 * slip query but no element tables.
	 */
	private static String requeteSQLDataAgent(String noInsee, String noDossier, String ministere, String moisPaie, String anneePaie) {
		final var requete = new StringBuilder();

		requete.append("select distinct " + buildProjectionLibelleStructureEtablissement() + " lib_str,");
		requete.append("k05.gestionnaire,k05.gestion,k05.poste,k05.c_ministere,");
		requete.append("k05.no_insee,k05.d_paie,k05.cle_insee,k05.no_dossier,");
		requete.append("k05.lib_poste, nvl(kg.siret,'????') SIRET");
		requete.append(" from grh_paf.paf_agent pa, grh_paf.paf_agent_histo pah, grh_paf.kx_05 k05, grh_paf.kx_gestion kg");
		requete.append(" where k05.id_bs = pa.id_bs");
		requete.append(" and pa.id_agent = pah.id_agent");
		if (StringUtils.isNotBlank(noInsee)) {
			requete.append(" and k05.no_insee = '" + echapperQuotes(noInsee) + "'");
		}
		if (StringUtils.isNotBlank(noDossier)) {
			requete.append(" and k05.no_dossier = '" + echapperQuotes(noDossier) + "'");
		}
		if (StringUtils.isNotBlank(ministere)) {
			requete.append(" and k05.c_ministere = '" + echapperQuotes(ministere) + "'");
		}

		requete.append(" and k05.MOIS_PAIE = '" + moisPaie + "'");
		requete.append(" and k05.ANNEE_PAIE = '" + anneePaie + "'");
		requete.append(" and k05.gestion = kg.c_gestion (+)");

		return requete.toString();
	}

	/**
	 * Lists recall lines with old and new values and the amounts due, paid and owed for the agent
	 * and month.
	 */
	private static String requeteSQLCumulRappel(String noInsee, String noDossier, String ministere, String moisPaie, String anneePaie) {
		final var requete = new StringBuilder();
		requete.append("SELECT DISTINCT k20.d_rappel, k20m.l_motif_rappel, k20m.val_anc_element,");
		requete.append("k20m.val_nvl_element, k20e.code_element code_element_20, k20xe.libelle libelle_element_20, k20e.mt_du,");
		requete.append("k20e.mt_percu, k20e.mt_contracte, k10.conex,");
		// Distinct recall dates are ranked from 1 in ascending order, then (rank - 1) / 3 is
		// floored, so dates 1 to 3 give 0 and dates 4 to 6 give 1, grouping recalls three dates at
		// a time.
		requete.append("FLOOR(((DENSE_RANK() OVER (ORDER BY k20.D_RAPPEL ASC)-1) / 3)) AS rank");
		requete.append(" from grh_paf.kx_05 K5");
		requete.append(" inner join grh_paf.kx_10 K10 on k10.idkx05 = k5.idkx05");
		requete.append(" left join grh_paf.kx_20 k20 on k20.idkx10 = k10.idkx10");
		requete.append(" left join grh_paf.kx_10_element k10e on k10e.idkx10 = k10.idkx10");
		requete.append(" left join grh_paf.kx_20_element k20e on k20e.idkx20 = k20.idkx20");
		requete.append(" left join grh_paf.kx_20_motif k20m on k20m.idkx20 = k20.idkx20");
		requete.append(" left join grh_paf.kx_element k20xe on k20xe.code = k20e.code_element");

		requete.append(" where ");
		// These conditions on k20 drop the rows where the left join found no recall, so only kx_10
		// rows with a dated recall remain.
		requete.append(" k20.d_rappel is not null");
		// The Java escape yields \d in SQL, so d_rappel must be eight characters shaped like
		// YYYYMMDD.
		requete.append(" and regexp_like(k20.d_rappel, '^\\d{4}[0-1][0-9][0-3][0-9]$')");

		if (StringUtils.isNotBlank(noInsee)) {
			requete.append(" and K5.no_insee = '" + echapperQuotes(noInsee) + "'");
		}
		if (StringUtils.isNotBlank(noDossier)) {
			requete.append(" and K5.no_dossier = '" + echapperQuotes(noDossier) + "'");
		}
		if (StringUtils.isNotBlank(ministere)) {
			requete.append(" and K5.c_ministere = '" + echapperQuotes(ministere) + "'");
		}

		requete.append(" and K5.MOIS_PAIE = '" + moisPaie + "'");
		requete.append(" and K5.ANNEE_PAIE = '" + anneePaie + "'");

		return requete.toString();
	}

	// double les apostrophes pour insérer la valeur dans un littéral SQL
	private static String echapperQuotes(String valeur) {
		// For example O'Brien becomes O''Brien; the callers only pass values that are not blank.
		return StringUtils.replace(valeur, "'", "''");
	}

	/**
	 * Each constant fixes the sort key written as type_ligne and whether its fragment joins and
	 * projects element data.
	 */
	private enum TypeSqlRowKxElement {

		ROW_KX_ELEMENT_HORS_PAS(true, "1_sans_PAS"),
		ROW_SANS_KX_ELEMENT_1(false, "2_premiere_ligne_vide"),
		ROW_SANS_KX_ELEMENT_2(false,"3_deuxieme_ligne_vide"),
		ROW_KX_ELEMENT_PAS_SEULEMENT(true,"4_avec_PAS");

		private final String valeurSql;
		private final boolean containsKxElementValeur;

		TypeSqlRowKxElement(boolean containsKxElementValeur, String valeurSql) {
			this.valeurSql = valeurSql;
			this.containsKxElementValeur = containsKxElementValeur;
		}

	}

}
