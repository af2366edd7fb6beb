package com.belrario.deal.library.mydeal.entity;

/**
 * Contract numbers matching a search.
 */
public class ContractNumsInfo {

    private String[] data;

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }

}
