package com.belrario.finance.receipt.entity;

import java.io.Serializable;

/**
 * The issuer's limit for an e-receipt amount (method 70096) and the superior who must approve a
 * larger one.
 */
public class Entity70096 implements Serializable {

    private String maxAmount;
    private SjModelBean sjModel;

    public String getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public SjModelBean getSjModel() {
        return sjModel;
    }

    public void setSjModel(SjModelBean sjModel) {
        this.sjModel = sjModel;
    }

    public static class SjModelBean implements Serializable {

        private String empName;

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }
    }
}
