/*
 * Serializable set of eight public String fields and no methods; amounts such as couponAmount and
 * cjj are text and need parsing before math.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class ShareCouponApplyData implements Serializable {
    public String applyTime;
    public String wymc;
    public String couponAmount;
    public String workerName;
    public String deptName;
    public String title;
    public String cjj;//成交价
    public String url;
}
