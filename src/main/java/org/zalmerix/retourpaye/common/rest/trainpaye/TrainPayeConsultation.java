/*
 * Carries one mutable etat string; setEtat accepts any value, null included, not only the two
 * named constants.
 */
package org.zalmerix.retourpaye.common.rest.trainpaye;

public class TrainPayeConsultation {

	private String etat;
	
	public static final String ETAT_TRAIN_PAYE_PAYE = "PAYE";
	public static final String ETAT_TRAIN_PAYE_TERMINEE = "TERMINEE";

	public String getEtat() {
		return etat;
	}

	public void setEtat(String etat) {
		this.etat = etat;
	}
	
}
