/*
 * Carries a set of integer counters, each with its own getter and setter, and each zero until set.
 */
package com.belrario.oa.esf.entity;

public class TagEntity {
    private int csCooperate;
    private int entrust;
    private int kfang;
	private int phone400;
	private int questionAnswer;

	public int getCsCooperate() {
		return csCooperate;
	}
	public void setCsCooperate(int csCooperate) {
		this.csCooperate = csCooperate;
	}
	/**
	 * total is stored exactly as set. No method here sums csCooperate, entrust, kfang, phone400 or
	 * questionAnswer into it, so whoever sets the counters must also keep it in step.
	 */
	private int total;
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getPhone400() {
		return phone400;
	}
	public void setPhone400(int phone400) {
		this.phone400 = phone400;
	}
	public int getEntrust() {
		return entrust;
	}
	public void setEntrust(int entrust) {
		this.entrust = entrust;
	}
	public int getKfang() {
		return kfang;
	}
	public void setKfang(int kfang) {
		this.kfang = kfang;
	}
	public int getQuestionAnswer() {
		return questionAnswer;
	}
	public void setQuestionAnswer(int questionAnswer) {
		this.questionAnswer = questionAnswer;
	}

}
