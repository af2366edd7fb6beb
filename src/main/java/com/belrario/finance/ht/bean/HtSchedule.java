package com.belrario.finance.ht.bean;

import java.io.Serializable;
import java.util.List;

/**
 * status and yysqSpzt are int codes, so an unset value reads as 0. That is outside status codes
 * 1–8 and means no application record for yysqSpzt.
 */
public class HtSchedule implements Serializable {

    public int status;         //合同状态 1、暂存 2、待双方提交审批 3、一方驳回 4、提交审批中 5、通过审批待一方签字 6、双方签字待提交过户 7、签约完成  8、合同作废
    public String completeTime;//合同竣工时间
    public String expireDate;  //合同到期时间
    public String imgUrls;     //预览图（存在多图用，分割）
    public String viewUrl;     //页面详情地址
    public String invalidTime; //合同失效时间
    public String htId;        //合同id
    public String htbh;        //合同编号
    public String htmc;        //合同名称（房屋地址）
    public String pdfUrl;      //PDF下载地址
    public String overdueDate; //合同过期时间
    public int yysqSpzt;    //预约申请审批状态：0：无申请记录，1：预约申请未审批，2：预约申请已通过

    public List<SignerListBean> signerList;

    public static class SignerListBean implements Serializable {
        public String signatureName;                            //签名名称
        public List<HtSingerEntity> signerModelList;
    }
}
