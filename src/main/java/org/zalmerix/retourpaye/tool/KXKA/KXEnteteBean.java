/*
 * Maps the header of a fixed-width payroll line to a bean through fixedformat4j annotations. Each
 * getter carries an @Field with an offset and length, and the library uses the matching setter to
 * fill the property when a line is parsed. All values stay as raw strings, with no conversion or
 * checking. The mapped ranges do not overlap: 3-6, 7-8, 12-24, 25-26, 29-36, 37-38, 39-40 and
 * 41-43. Columns 1-2, 9-11 and 27-28 are not read.
 */
package org.zalmerix.retourpaye.tool.KXKA;

import com.ancientprogramming.fixedformat4j.annotation.Field;
import com.ancientprogramming.fixedformat4j.annotation.Record;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Record
public class KXEnteteBean {
    private static final Logger LOGGER = LoggerFactory.getLogger(KXEnteteBean.class);

    protected String anneePaie;
	protected String moisPaie;
	protected String code;
	protected String numeroInsee;
	protected String cleInsee;
    protected String DateRemise;
    protected String codeNatureExercice;
    protected String codeVentilationBudget;
    
    
    /**
     * The layout is read from the annotated getter, so a getter and its setter must keep the same
     * property name, or parsed values will not reach the field.
     */
    @Field(offset = 3, length = 4)
    /**
     *  annee de paie
     * @return
     */
	public String getAnneePaie() {
		return anneePaie;
	}

	public void setAnneePaie(String anneePaie) {
		this.anneePaie = anneePaie;
	}

    @Field(offset = 7, length = 2)
    /**
     * mois de paie
     * @return
     */
	public String getMoisPaie() {
		return moisPaie;
	}

	public void setMoisPaie(String moisPaie) {
		this.moisPaie = moisPaie;
	}

    /**
     * This is declared between the month and the INSEE number, but its columns are 37-38, just
     * after the date.
     */
    @Field(offset = 37, length = 2)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

    @Field(offset = 12, length = 13)
    /**
     * numero d'insee de la personne
     * @return
     */
	public String getNumeroInsee() {
		return numeroInsee;
	}

	public void setNumeroInsee(String numeroInsee) {
		this.numeroInsee = numeroInsee;
	}

    @Field(offset = 25, length = 2)
	public String getCleInsee() {
		return cleInsee;
	}

	public void setCleInsee(String cleInsee) {
		this.cleInsee = cleInsee;
	}

    /**
     * Eight characters fit a year, month and two-digit day string such as 20210131.
     */
    @Field(offset = 29, length = 8)
    /**
     * la date de remise
     * @return
     */
	public String getDateRemise() {
		return DateRemise;
	}

	/**
	 * The parameter is spelled differently from the capitalised field, so the assignment targets
	 * the field without needing this.
	 */
	public void setDateRemise(String dateRemise) {
		DateRemise = dateRemise;
	}

    @Field(offset = 39, length = 2)
    /**
     * le code de la nature d'exercice
     * @return
     */
	public String getCodeNatureExercice() {
		return codeNatureExercice;
	}

	public void setCodeNatureExercice(String codeNatureExercice) {
		this.codeNatureExercice = codeNatureExercice;
	}

    @Field(offset = 41, length = 3)
	public String getCodeVentilationBudget() {
		return codeVentilationBudget;
	}

	public void setCodeVentilationBudget(String codeVentilationBudget) {
		this.codeVentilationBudget = codeVentilationBudget;
	}

    
	
}
