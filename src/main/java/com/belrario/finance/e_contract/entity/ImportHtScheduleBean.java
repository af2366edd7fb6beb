/*
 * Holds one contract's state: its number, name, id, status and approval flags, the PDF and image
 * addresses, the signers, related gzdh entries and several time strings. Numbers and flags are
 * primitives, so an unset value reads as 0 or false rather than null, and a caller cannot tell a
 * missing value from zero. Lists are returned by reference and stay null until set.
 */
package com.belrario.finance.e_contract.entity;

import java.io.Serializable;
import java.util.List;

/**
*   功能：合同实体类
*/
public class ImportHtScheduleBean implements Serializable{
    /**
     * Public field with no getter or setter, unlike every other field here, so code reads and
     * writes it directly.
     */
    public String viewUrl;
    private int xylx ;
    private String wymc ;// 物业名称
    private String pdfUrl ;// pdf路径
    private String imgUrls;// 图片
    /**
     * Starts as false, so a bean never given a value counts as not an approval form.
     */
    private boolean needSp;//是否审批单 false不是 true 是
    private String htbh;// 合同编号
    private int status;
    private String htmc;// 合同名称
   private String ljTime;// 待生效结束时间
    private String approvalPage;// 欠佣续租

    /**
     * Same element type as the signer list in ImportHtPostEntity.
     */
    private List<ImportHtSingerEntity> signerList;

    private int sfglCj;

    private String ywlx ;
    /**
     * The same comma rule holds for overdueDate and invalidTime below: split the text to get each
     * time, checking for null first, since split cannot be called on null.
     */
    private String completeTime;//合同完结时间 （多个用逗号分割）
    private String overdueDate;//合同逾期时间 （多个用逗号分割）
    /**
     * Each entry is an ImportHtGzdhEntity pairing a gzdh with yzkhInfo text.
     */
    private List<ImportHtGzdhEntity> gzdhList;
    private String htId;

    private String invalidTime;//合同无效时间 （多个用逗号分割）

    private String expireDate;

    /**
     * As an int it starts at 0, so a value that was never set falls into the 0 case that the code
     * list reads as not applied; only 1 and 2 mean a review is running.
     */
    private int yysqSpzt;//延佣申请审批状态：0或空：未申请，1：其他延佣审批中，2：同意延佣审批中，-1：其他延佣审批通过，-2：同意延佣审批通过，-3：其他延佣审批驳回，-4：同意延佣审批驳回，-5：其他延佣审批撤回，-6：同意延佣审批撤回

    public String getApprovalPage() {
        return approvalPage;
    }

    public void setApprovalPage(String approvalPage) {
        this.approvalPage = approvalPage;
    }

    public int getXylx() {
        return xylx;
    }

    public void setXylx(int xylx) {
        this.xylx = xylx;
    }

    public String getLjTime() {
        return ljTime;
    }

    public void setLjTime(String ljTime) {
        this.ljTime = ljTime;
    }

    public String getYwlx() {
        return ywlx;
    }

    public void setYwlx(String ywlx) {
        this.ywlx = ywlx;
    }

    public String getWymc() {
        return wymc;
    }

    public void setWymc(String wymc) {
        this.wymc = wymc;
    }

    public int getSfglCj() {
        return sfglCj;
    }

    public void setSfglCj(int sfglCj) {
        this.sfglCj = sfglCj;
    }

    public List<ImportHtGzdhEntity> getGzdhList() {
        return gzdhList;
    }

    public void setGzdhList(List<ImportHtGzdhEntity> gzdhList) {
        this.gzdhList = gzdhList;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public void setOverdueDate(String overdueDate) {
        this.overdueDate = overdueDate;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public boolean isNeedSp() {
        return needSp;
    }

    public void setNeedSp(boolean needSp) {
        this.needSp = needSp;
    }

    public String getHtbh() {
        return htbh;
    }

    public void setHtbh(String htbh) {
        this.htbh = htbh;
    }

    public String getHtId() {
        return htId;
    }

    public void setHtId(String htId) {
        this.htId = htId;
    }

    public String getHtmc() {
        return htmc;
    }

    public void setHtmc(String htmc) {
        this.htmc = htmc;
    }

    public String getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(String imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getYysqSpzt() {
        return yysqSpzt;
    }

    public void setYysqSpzt(int yysqSpzt) {
        this.yysqSpzt = yysqSpzt;
    }

    /**
     * Returns the stored list, not a copy, so edits made through it reach this bean.
     */
    public List<ImportHtSingerEntity> getSignerList() {
        return signerList;
    }

    public void setSignerList(List<ImportHtSingerEntity> signerList) {
        this.signerList = signerList;
    }
}
