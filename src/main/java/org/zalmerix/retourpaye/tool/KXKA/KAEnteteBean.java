/*
 * Maps the header columns of a KA fixed-width line for fixedformat4j, which reads and writes each
 * field through the annotated getter and its setter. GenerateurModele loads a line into this class
 * to test its code. For 10 and 20 records, it also sets year, month, date, number and key on this
 * class, then exports over the template line, so unmapped columns keep their template content.
 */
package org.zalmerix.retourpaye.tool.KXKA;

import com.ancientprogramming.fixedformat4j.annotation.Field;
import com.ancientprogramming.fixedformat4j.annotation.Record;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Columns shared by every KA record, with 1-based offsets. GenerateurModele loads only these to
 * read a line's code.
 */
@Record
public class KAEnteteBean {
	private static final Logger LOGGER = LoggerFactory.getLogger(KAEnteteBean.class);

	protected  String anneePaie;
	protected  String moisPaie;
	protected  String code;	
	protected  String numeroInsee;
	protected  String cleInsee;
	protected  String DateRemise;
	protected  String codeNatureExercice;
	protected  String codeVentilationBudget;
	
	public KAEnteteBean() {
		super();
	}

	/**
	 * Year takes columns 21-24 and month 25-26. Columns 27-28 are unmapped, so on export they keep
	 * the template's characters.
	 */
	@Field(offset=21, length=4)
	public String getAnneePaie() {
		return anneePaie;
	}

	public void setAnneePaie(String anneePaie) {
		this.anneePaie = anneePaie;
	}

	@Field(offset=25, length=2)
	public String getMoisPaie() {
		return moisPaie;
	}

	public void setMoisPaie(String moisPaie) {
		this.moisPaie = moisPaie;
	}
	
	/**
	 * The record type; in the files GenerateurModele writes, it is "05", "10" or "20".
	 */
	@Field(offset=29, length=2)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * Columns 4-16 hold 13 characters, the length calculeClefinsee reads. The two-character key
	 * follows at 17-18.
	 */
	@Field(offset=4, length=13)
	public String getNumeroInsee() {
		return numeroInsee;
	}

	public void setNumeroInsee(String numeroInsee) {
		this.numeroInsee = numeroInsee;
	}
	
	@Field(offset=17, length=2)
	public String getCleInsee() {
		return cleInsee;
	}

	public void setCleInsee(String cleInsee) {
		this.cleInsee = cleInsee;
	}

	/**
	 * Columns 31-38, between the record code (29-30) and the nature code (39-40).
	 */
	@Field(offset=31, length=8)
	public String getDateRemise() {
		return DateRemise;
	}

	public void setDateRemise(String dateRemise) {
		DateRemise = dateRemise;
	}
	
	@Field(offset=39, length=2)
	public String getCodeNatureExercice() {
		return codeNatureExercice;
	}

	public void setCodeNatureExercice(String codeNatureExercice) {
		this.codeNatureExercice = codeNatureExercice;
	}

	/**
	 * Columns 41-43 are the last mapped here.
	 */
	@Field(offset=41, length=3)
	public String getCodeVentilationBudget() {
		return codeVentilationBudget;
	}

	public void setCodeVentilationBudget(String codeVentilationBudget) {
		this.codeVentilationBudget = codeVentilationBudget;
	}
}
