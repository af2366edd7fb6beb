/*
 * Pairs a company id with its display name in two public fields, which the no-arg constructor
 * leaves null.
 */
package com.belrario.finance.ereceipt.entity;

public class CompanySelectEntity {
    public String companyId;
    public String companyName;

    public CompanySelectEntity() {
    }

    public CompanySelectEntity(String companyId, String companyName) {
        this.companyId = companyId;
        this.companyName = companyName;
    }
}
