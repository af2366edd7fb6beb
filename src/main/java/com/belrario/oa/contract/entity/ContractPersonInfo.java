/*
 * Serializable bean whose public fields are read and written directly; num starts at 0, the
 * Strings at null.
 */
package com.belrario.oa.contract.entity;

import java.io.Serializable;

public class ContractPersonInfo implements Serializable {

    public String signId;
    public String cardType;
    public String xm;
    public String dh;
    public int num;
    public String cardId;

    public ContractPersonInfo() {

    }

}
