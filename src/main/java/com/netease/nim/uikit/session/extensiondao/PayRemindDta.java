/*
 * Serializable group of seven public String fields with no methods, so any code can read or change
 * them directly.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class PayRemindDta implements Serializable {
    public String payMode;
    public String wymc;
    public String payerName;
    public String fundId;
    public String payDate;
    public String title;
    public String msg;
}
