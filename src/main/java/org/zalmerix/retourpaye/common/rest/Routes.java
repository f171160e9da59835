/*
 * Holds the REST path segments as string constants, grouped by the area they serve: budgets,
 * agents, bordereaux, reimputations, charges a payer, budget steps, écritures, dépenses, SIFAC
 * liquidations, parameters, ordonnateur steps and a few single routes. Each value begins with a
 * slash, so appending one to BASE_PATH or to another constant gives exactly one separator between
 * segments. The class keeps no state beyond these constants and a logger, and it declares no
 * methods. Every value shown is distinct, and only EXPORTER_DPG spans two segments.
 */
package org.zalmerix.retourpaye.common.rest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Routes {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(Routes.class);

	/**
	 * The string value is what a client sends. Renaming a constant keeps the route unchanged,
	 * while editing its value changes the URL for every user of that constant.
	 */
	public static final String PRINT_ROUTES = "/print_routes";
	
	// BASE PATH
	public static final String BASE_PATH = "/grh_retour_paye";
	
	// BUDGETS
	public static final String BUDGETS = "/budgets";
	public static final String BUDGETS_VALIDATION = "/budgets_validation";
	public static final String BUDGET_HOLDER = "/budget_holder";
	public final static String BUDGETS_ELEMENT = "/budgets_element";
	public final static String BUDGETS_REIMPUTATION = "/budgets_reimputation";
	public final static String BUDGET = "/budget";
	/**
	 * The value orders its words differently from the constant name, with check first, so a search
	 * by URL text will not turn up this name.
	 */
	public final static String BUDGET_CHECK_CUMUL_QUOTITES = "/check_budget_cumul_quotites";

	// AGENTS-ELEMENTS
	public static final String AGENT_ELEMENTS = "/agent_elements";
	/**
	 * Several singular and plural values differ only by a final letter: this pair, and the agent,
	 * budget, bordereau, écriture, dépense, kx_gestion and etape_budgetaire pairs. A one-letter
	 * slip therefore selects another route instead of failing.
	 */
	public static final String AGENT_ELEMENT = "/agent_element";

	// AGENTS
	public static final String AGENT = "/agent";
	public static final String AGENTS = "/agents";

	// AGENTS_MOIS
	public static final String AGENTS_MOIS = "/agents_mois";

	// BORDEREAUX
	public static final String BORDEREAU = "/bordereau";
	public static final String BORDEREAUX = "/bordereaux";

	// REIMPUTATIONS
	public static final String REIMPUTATION = "/reimputation";
	public static final String EXISTE_REIMPUTATION = "/existe_reimputation";
	public static final String REIMPUTATIONS = "/reimputations";
	public static final String REIMPUTATIONS_ELEMENTS = "/reimputations_elements";
	public static final String REIMPUTATIONS_SANS_ELEMENTS = "/reimputations_sans_elements";
	/**
	 * These two values carry no reimputation prefix, unlike the other constants of this group.
	 */
	public static final String REIMPUTATION_CALCULER_MONTANT_REIMPUTE = "/calculer_montant_reimpute";
	public static final String REIMPUTATION_AJOUTER_ELEMENT_REIMPUTABLES = "/ajouter_elements_reimputables";
	public static final String REIMPUTATIONS_BS_EXPORT = "/reimputations_bs_export";
	public static final String REIMPUTATIONS_ELEM_EXPORT = "/reimputations_elem_export";

	// CHARGE A PAYER
	public static final String CHARGE_A_PAYER = "/charge_a_payer";
	public static final String CHARGES_A_PAYER = "/charges_a_payer";

	// TRAITEMENT DES BORDEREAUX
	public static final String PREPARATION_BORDEREAU = "/bdx_preparation";
	/**
	 * The bordereau processing routes share the bdx_ prefix, and the individual liquidation routes
	 * below share liq_.
	 */
	public static final String DEBUT_TRAITEMENT_BORDEREAU = "/bdx_debut_traitement";
	public static final String FIN_TRAITEMENT_BORDEREAU = "/bdx_fin_traitement";
	public static final String TRAITEMENT_ELEMENTS_SPECIFIQUES_BORDEREAU = "/bdx_elements_specifiques";
	public static final String CONTROLER_BORDEREAUX = "/bdx_controles";

	// ETAPES BUDGETAIRES
	public static final String ETAPE_BUDGETAIRES = "/etape_budgetaires";
	public static final String ETAPE_BUDGETAIRE = "/etape_budgetaire";
	public static final String ETAPE_BUDGETAIRE_GLOBALE = "/etape_budgetaire_globale";
	public static final String MAJ_ETAT_ETAPE_MOIS = "/maj_etat_etapes_mois";
	public static final String MAJ_ETAT_ETAPE = "/maj_etat_etapes";
	
	// KX GESTIONS
	public static final String KX_GESTIONS = "/kx_gestions"; 
	public static final String KX_GESTION = "/kx_gestion";
	
	// UTILISATEUR
	public static final String UTILISATEUR = "/utilisateur";

	// ECRITURE
	public static final String ECRITURES = "/ecritures";
	public static final String ECRITURE = "/ecriture";
	public static final String PREPARATION_ECRITURE = "/preparer_ecritures";

	// DEPENSE
	public static final String DEPENSE = "/depense";
	public static final String DEPENSES = "/depenses";
	public static final String DEPENSES_CR = "/depenses_cr";

	// LIQUIDATION SIFAC
	public static final String LIQUIDATION_SIFAC = "/liquidation_sifac";
	public static final String LIQUIDATIONS_SIFAC = "/liquidations_sifac";
	public static final String LIQUIDATIONS_SIFAC_CR = "/liquidations_sifac_cr";
	
	// LIQUIDATION INDIVIDUELLE
	public static final String PREPARATION_DEPENSES = "/liq_preparation";
	public static final String DEBUT_TRAITEMENT_DEPENSES = "/liq_debut_traitement";
	public static final String FIN_TRAITEMENT_DEPENSES = "/liq_fin_traitement";
	public static final String TRAITEMENT_ELEMENTS_SPECIFIQUES_DEPENSES = "/liq_elements_specifiques";
	public static final String CONTROLER_MONTANT_DEPENSES = "/liq_controle_montants";
	/**
	 * Its value does not use the liq_ prefix of its neighbours and differs from the constant name,
	 * so trace it by the value.
	 */
	public static final String CONTROLER_MONTANT_DEPENSES_CR = "/verifier_liquidations_cr";
	public static final String SOUMISSION_CONTROLE = "/soumission_controle";

	// MOIS
	public static final String MOIS = "/mois";
	
	// PARAMETRE
	public static final String PARAMETRE = "/parametre";
	public static final String PARAMETRES = "/parametres";
	public static final String SUPPRIMER_PARAMETRES = "/suppression_parametres";
	public static final String CREER_PARAMETRE_SUR_ANCIEN = "/creer_parametres_sur_ancien";
	/**
	 * These three values sit under the PARAMETRE heading but contain no parametre segment.
	 */
	public static final String VALIDATION_PAYE = "/valider_paye";
	public static final String TRAIN_PAYE = "/train_paye";
	public static final String REIMPUTER = "/reimputer";
	
	// ETAPE BUDGETAIRE ORDONNATEUR
	public static final String ETAPES_BUDGETAIRE_ORDONNATEUR = "/etape_budgetaire_ordonnateurs";
	public static final String ETAPE_BUDGETAIRE_ORDONNATEUR = "/etape_budgetaire_ordonnateur";
	public static final String ETAPE_BUDGETAIRE_ORDONNATEUR_DERNIERE = "/etape_budgetaire_ordonnateur_derniere";
	public static final String ETAPE_BUDGETAIRE_EXISTE_REJET = "/etape_budgetaire_existe_rejet";
	public static final String VALIDER_ORDO_EDITION = "/valider_ordo_edition";
	
	// ANNEE
	public static final String ANNEE = "/annee";
	
	public static final String ENGAGER_CREDIT = "/engager_credit";
	
	public static final String INDICATEURS = "/indicateurs";

	public static final String LISTER_DPGS = "/dpgs";
	
	/**
	 * Equals LISTER_DPGS followed by "/exporter" and is the only value with an inner slash.
	 * Changing LISTER_DPGS does not update it.
	 */
	public static final String EXPORTER_DPG = "/dpgs/exporter";
	
}
