package org.zalmerix.retourpaye.common.api.indicateurs.apiclient.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Une page de la liste des DPG de l'API indicateurs.
 */
public class PageDpgDto {

	private List<DpgDto> elements = new ArrayList<>();

	public List<DpgDto> getElements() {
		return elements;
	}

	public void setElements(List<DpgDto> elements) {
		this.elements = elements;
	}

}
