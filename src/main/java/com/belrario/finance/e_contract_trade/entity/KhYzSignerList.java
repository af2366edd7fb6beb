/*
 * Serializable progress entry for one signer: name, tel and an int status; the two-argument
 * constructor leaves tel null.
 */
package com.belrario.finance.e_contract_trade.entity;

import java.io.Serializable;

public class KhYzSignerList implements Serializable {

    public String name;
    public int status;
    public String tel;
    public KhYzSignerList(){

    }
    public KhYzSignerList(String name,int status){
        this.name = name;
        this.status = status;
    }
}
