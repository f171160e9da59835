// Stand-in for the GFC API DTO Utilisateur: the GFC user of the logged individual (JSON bean of the GFC REST resources, served by the stand-in REST server).
package org.zalmerix.gfc.api;

public class Utilisateur {

	private Long id;
	private Long persId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPersId() {
		return persId;
	}

	public void setPersId(Long persId) {
		this.persId = persId;
	}
}
