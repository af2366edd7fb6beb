package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Holds a set of operation and state flags, each a primitive boolean that reads false until set,
 * plus a fast-sales contract id and two nullable status codes. Callers read the flags through
 * is-prefixed getters and fill them through setters; no method combines the flags or checks them
 * against one another.
 */
public class Operate implements Serializable {
    /**
     * Every boolean here is primitive, so a flag that was never set reads false and cannot be told
     * apart from an explicit false.
     */
    private boolean editSk;//编辑获取信息
    private boolean addSk;//获取信息
    private boolean addKey;//添加钥匙信息
    private boolean editKey;//编辑钥匙信息
    private boolean addSaleBargain;//添加新建售卖支奖
    private boolean addRentBargain;//添加新建出租支奖
    private boolean addSaleSx;//添加售卖收信
    private boolean addSaleComment;//添加售卖点评
    private boolean addSaleSuspend;//添加售卖吊牌
    private boolean addRentSx;//添加出租收信
    private boolean addRentComment;//添加出租点评
    private boolean addRentSuspend;//添加出租吊牌
    private boolean addOwner;//添加联系人
    private boolean checkOwner;//业主带看
    private boolean checkFh;//显示房号
    private boolean collect;//收藏
    /**
     * Getter is isHasApplyTask, so bean tools see the property as hasApplyTask.
     */
    private boolean hasApplyTask;//是否有申请任务
    private boolean hasApplyVrTask;//是否有VR申请任务
    /**
     * Accessors are isOnAlubmApproval and setOnAlubmApproval; renaming one without the others
     * changes the bean property name.
     */
    private boolean onAlubmApproval;//在编辑页面自定义相册审批
    private boolean checkOwnerCalled;//成功电话外呼,业主带看了
    private boolean checkOwnerNew;//需要新建带看信息
    private boolean seeSlip;//管理者权限，看同事传单信息
    private boolean seeKeySlip;//钥匙表
    private boolean seeCqSlip;//管理者权限，看同事产权信息表
    /**
     * The three fast-sales flags are separate, and nothing here stops addFastSales, reAddFastSales
     * and seeFastSales from being true together.
     */
    private boolean addFastSales;//是否有待申请的闪电售合同
    private boolean reAddFastSales;//闪电售合同被驳回
    private boolean seeFastSales;//看已生效的闪电售合同
    /**
     * A String that is null until set; its presence is not tied to seeFastSales by this class.
     */
    private String fastSalesHtId;//闪电售合同ID
    /**
     * hasVideo and videoApproval are independent flags, so a true videoApproval does not imply
     * hasVideo here.
     */
    private boolean hasVideo;//是否有视频
    private boolean videoApproval;//是否有视频审批
    /**
     * Boxed Integer status codes, so they can be null; the getters return null when unset, and
     * unboxing that into an int throws NullPointerException.
     */
    private Integer sHtStatus;
    private Integer zHtStatus;

    /**
     * Getters use the is prefix because the fields are primitive booleans; a Boolean wrapper field
     * would need get-style accessors for standard bean tools.
     */
    public boolean isSeeSlip() {
        return seeSlip;
    }

    public void setSeeSlip(boolean seeSlip) {
        this.seeSlip = seeSlip;
    }

    public boolean isSeeKeySlip() {
        return seeKeySlip;
    }

    public void setSeeKeySlip(boolean seeKeySlip) {
        this.seeKeySlip = seeKeySlip;
    }

    public boolean isSeeCqSlip() {
        return seeCqSlip;
    }

    public void setSeeCqSlip(boolean seeCqSlip) {
        this.seeCqSlip = seeCqSlip;
    }

    public boolean isAddFastSales() {
        return addFastSales;
    }

    public void setAddFastSales(boolean addFastSales) {
        this.addFastSales = addFastSales;
    }

    public boolean isReAddFastSales() {
        return reAddFastSales;
    }

    public void setReAddFastSales(boolean reAddFastSales) {
        this.reAddFastSales = reAddFastSales;
    }

    public boolean isSeeFastSales() {
        return seeFastSales;
    }

    public void setSeeFastSales(boolean seeFastSales) {
        this.seeFastSales = seeFastSales;
    }

    public String getFastSalesHtId() {
        return fastSalesHtId;
    }

    public void setFastSalesHtId(String fastSalesHtId) {
        this.fastSalesHtId = fastSalesHtId;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isVideoApproval() {
        return videoApproval;
    }

    public void setVideoApproval(boolean videoApproval) {
        this.videoApproval = videoApproval;
    }

    /**
     * Accessors keep the lower-case letter after get and set; under JavaBeans naming getZHtStatus
     * would describe a property ZHtStatus, not zHtStatus.
     */
    public Integer getzHtStatus() {
        return zHtStatus;
    }

    public void setzHtStatus(Integer zHtStatus) {
        this.zHtStatus = zHtStatus;
    }

    public Integer getsHtStatus() {
        return sHtStatus;
    }

    public void setsHtStatus(Integer sHtStatus) {
        this.sHtStatus = sHtStatus;
    }

    /**
     * Sale and rent flags come in matching pairs, such as addSaleBargain and addRentBargain, and
     * each is stored and read independently.
     */
    public boolean isAddRentBargain() {
        return addRentBargain;
    }

    public void setAddRentBargain(boolean addRentBargain) {
        this.addRentBargain = addRentBargain;
    }

    public boolean isAddSaleBargain() {
        return addSaleBargain;
    }

    public void setAddSaleBargain(boolean addSaleBargain) {
        this.addSaleBargain = addSaleBargain;
    }

    public boolean isEditKey() {
        return editKey;
    }

    public void setEditKey(boolean editKey) {
        this.editKey = editKey;
    }

    public boolean isAddSaleComment() {
        return addSaleComment;
    }

    public void setAddSaleComment(boolean addSaleComment) {
        this.addSaleComment = addSaleComment;
    }

    public boolean isAddSaleSx() {
        return addSaleSx;
    }

    public void setAddSaleSx(boolean addSaleSx) {
        this.addSaleSx = addSaleSx;
    }

    public boolean isAddRentComment() {
        return addRentComment;
    }

    public void setAddRentComment(boolean addRentComment) {
        this.addRentComment = addRentComment;
    }

    public boolean isAddRentSuspend() {
        return addRentSuspend;
    }

    public void setAddRentSuspend(boolean addRentSuspend) {
        this.addRentSuspend = addRentSuspend;
    }

    /**
     * checkOwner, checkOwnerCalled and checkOwnerNew are three separate flags with no ordering or
     * exclusivity enforced here.
     */
    public boolean isCheckOwner() {
        return checkOwner;
    }

    public void setCheckOwner(boolean checkOwner) {
        this.checkOwner = checkOwner;
    }

    public boolean isAddRentSx() {
        return addRentSx;
    }

    public void setAddRentSx(boolean addRentSx) {
        this.addRentSx = addRentSx;
    }

    public boolean isEditSk() {
        return editSk;
    }

    public void setEditSk(boolean editSk) {
        this.editSk = editSk;
    }

    public boolean isAddOwner() {
        return addOwner;
    }

    public void setAddOwner(boolean addOwner) {
        this.addOwner = addOwner;
    }

    /**
     * addKey and editKey follow the same pattern as the other add and edit pairs: two separate
     * booleans.
     */
    public boolean isAddKey() {
        return addKey;
    }

    public void setAddKey(boolean addKey) {
        this.addKey = addKey;
    }

    public boolean isAddSaleSuspend() {
        return addSaleSuspend;
    }

    public void setAddSaleSuspend(boolean addSaleSuspend) {
        this.addSaleSuspend = addSaleSuspend;
    }

    public boolean isCheckFh() {
        return checkFh;
    }

    public void setCheckFh(boolean checkFh) {
        this.checkFh = checkFh;
    }

    /**
     * addSk and editSk are independent, so one being true says nothing here about the other.
     */
    public boolean isAddSk() {
        return addSk;
    }

    public void setAddSk(boolean addSk) {
        this.addSk = addSk;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isHasApplyTask() {
        return hasApplyTask;
    }

    public void setHasApplyTask(boolean hasApplyTask) {
        this.hasApplyTask = hasApplyTask;
    }

    public boolean isOnAlubmApproval() {
        return onAlubmApproval;
    }

    public void setOnAlubmApproval(boolean onAlubmApproval) {
        this.onAlubmApproval = onAlubmApproval;
    }

    public boolean isCheckOwnerCalled() {
        return checkOwnerCalled;
    }

    public void setCheckOwnerCalled(boolean checkOwnerCalled) {
        this.checkOwnerCalled = checkOwnerCalled;
    }

    public boolean isCheckOwnerNew() {
        return checkOwnerNew;
    }

    public void setCheckOwnerNew(boolean checkOwnerNew) {
        this.checkOwnerNew = checkOwnerNew;
    }

    /**
     * Like isHasApplyTask, the property name seen by bean tools is hasApplyVrTask.
     */
    public boolean isHasApplyVrTask() {
        return hasApplyVrTask;
    }

    public void setHasApplyVrTask(boolean hasApplyVrTask) {
        this.hasApplyVrTask = hasApplyVrTask;
    }
}
