// Stand-in for the GRH API DTO Grade: a grade, by code (cGrade) and long label (JSON bean of the GRH REST resources, served by the stand-in REST server).
package org.zalmerix.grh.api.grhum;

public class Grade {

	private String cGrade;
	private String llGrade;

	public Grade() {
	}

	public Grade(String cGrade) {
		this.cGrade = cGrade;
	}

	public String getCGrade() {
		return cGrade;
	}

	public void setCGrade(String cGrade) {
		this.cGrade = cGrade;
	}

	public String getLlGrade() {
		return llGrade;
	}

	public void setLlGrade(String llGrade) {
		this.llGrade = llGrade;
	}
}
