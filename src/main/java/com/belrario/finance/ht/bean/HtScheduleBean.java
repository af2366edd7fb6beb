/*
 * Carries a contract's progress for display: its status as a number and as text, preview and PDF
 * links, key dates, and the seller and buyer signer lists with their summary strings. The YYSQSPZT
 * constants give names to the appointment-approval codes 0, 1 and 2 that yysqSpzt holds.
 */
package com.belrario.finance.ht.bean;

import java.io.Serializable;
import java.util.List;

public class HtScheduleBean implements Serializable {
    public static final int YYSQSPZT0 = 0;// 预约申请审批状态：0：无申请记录，1：预约申请未审批
    /**
     * Code 1 is an appointment request that is still awaiting approval.
     */
    public static final int YYSQSPZT1 = 1;
    public static final int YYSQSPZT2 = 2;// 预约申请审批状态：0：无申请记录，1：预约申请未审批，2：预约申请已通过

    public int htStatus;
    public String imgUrls;
    public String approvalPage;
    public int yysqSpzt;
    public String expireDate;
    public String invalidTime;
    public String completeTime;
    public String viewUrl;
    public String pdfUrl;
    public String fhId;
    public String htId;
    public String htbh;
    public String htMc;
    public String houseImg;
    public String zrzj;
    public String wymc;
    public String overdueDate;
    public String yzSignerStr;
    public String khSignerStr;
    public List<HtSingerEntity> yzSignerList;
    public List<HtSingerEntity> khSignerList;
    public String htStatusStr;
    public boolean isZnht;
}
