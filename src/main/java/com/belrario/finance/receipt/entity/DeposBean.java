/*
 * Serializable deposit record exposed through public fields, with no accessors or checks.
 */
package com.belrario.finance.receipt.entity;

import java.io.Serializable;

public class DeposBean implements Serializable {
    public String depositId;
    public String bankId;
    public String fileId;
    public String depositMoney;
    public String bankName;
    public String cardHolder;
    public String payDate;
    public String payMethodStr;

    public String posNo;//用来判断有没有回传到erp
    /**
     * Being an int, it reads 0 when never assigned.
     */
    public int accountStatus ;//财务是否确认到账（0没有 1是  已确认  2编辑了金额）
}
