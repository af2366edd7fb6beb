/*
 * Plain holder of public fields: name, tel, card, an int type, idCard and idCardType.
 */
package com.belrario.finance.ht.bean;

public class BatchValidatePost {
    public String name;
    public String tel;
    public String card;
    public int type;
    public String idCard;
    public String idCardType;
}
