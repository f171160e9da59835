// Stand-in for the GRH retour paye enum ParametreEnum: the keys (and their comments) of the application's
// parameters per budget exercise, stored through the /parametres REST resources.
package org.zalmerix.grh.retourpaye;

public enum ParametreEnum {

	LBUD_AUTO("LBUD_AUTO", "Création automatique des lignes budgétaires (O/N)"),
	CLEAN_BDX_LIQUIDATIFS("CLEAN_BDX_LIQUIDATIFS", "Suppression des bordereaux liquidatifs à la préparation (O/N)"),
	MODIF_POURCENT_CHARGES("MODIF_POURCENT_CHARGES", "Saisie du pourcentage de charges autorisée (O/N)"),
	DPC_PAR_UB("DPC_PAR_UB", "Dépenses par UB (O/N)"),
	COMPTE_TIERS_COMPOSANTE("COMPTE_TIERS_COMPOSANTE", "Compte de tiers par composante (O/N)"),
	COMPTE_PAIEMENT("COMPTE_PAIEMENT", "Compte de contrepartie du paiement"),
	DEFAULT_TYPE_CREDIT("DEFAULT_TYPE_CREDIT", "Nature de dépense par défaut"),
	CODE_MARCHE("CODE_MARCHE", "Code marché de la paye"),
	FOURNISSEUR_PAYE_CODE("FOURNISSEUR_PAYE_CODE", "Code du fournisseur de la paye"),
	CODE_NATURE_DEPENSE("CODE_NATURE_DEPENSE", "Code de la nature de dépense");

	private final String paramKey;
	private final String commentaire;

	ParametreEnum(String paramKey, String commentaire) {
		this.paramKey = paramKey;
		this.commentaire = commentaire;
	}

	public String getParamKey() {
		return paramKey;
	}

	public String getCommentaire() {
		return commentaire;
	}
}
