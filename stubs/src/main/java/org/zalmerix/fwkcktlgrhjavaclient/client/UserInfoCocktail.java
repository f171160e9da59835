// Stand-in for the maker's framework class holding the connected user (what ApplicationCocktail.getUserInfos()
// returns): the account of jefy_admin.UTILISATEUR that signed in.
package org.zalmerix.fwkcktlgrhjavaclient.client;

public class UserInfoCocktail {

	private final Integer utlOrdre;
	private final String login;
	private final Integer persId;
	private final Integer noIndividu;
	private final String nom;
	private final String prenom;
	private final String email;

	public UserInfoCocktail(Integer utlOrdre, String login, Integer persId, Integer noIndividu, String nom, String prenom, String email) {
		this.utlOrdre = utlOrdre;
		this.login = login;
		this.persId = persId;
		this.noIndividu = noIndividu;
		this.nom = nom;
		this.prenom = prenom;
		this.email = email;
	}

	/** Key of the account (jefy_admin.UTILISATEUR.UTL_ORDRE). */
	public Integer utlOrdre() {
		return utlOrdre;
	}

	public String login() {
		return login;
	}

	public Integer persId() {
		return persId;
	}

	public Integer noIndividu() {
		return noIndividu;
	}

	public String nom() {
		return nom;
	}

	public String prenom() {
		return prenom;
	}

	public String email() {
		return email;
	}
}
