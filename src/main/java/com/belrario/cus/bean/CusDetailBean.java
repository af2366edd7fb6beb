/*
 * Carries one customer's detail payload as a mutable, serializable holder. It holds a
 * CustomerBaseInfo, lists of DongTaiBean, RequireListBean and MatchDynamicModelList entries, a
 * CustomerWorkerBean, several counters and flags, and amounts kept as text. Every method is a
 * plain getter or setter with no checks or conversion, so callers can fill it field by field in
 * any order and read the values back unchanged. Unset ints read 0, the boolean reads false and
 * references read null.
 */
package com.belrario.cus.bean;

import com.ralravik.basicentity.cusbean.CustomerBaseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape, and adding, removing or retyping a field changes it. Every non-null referenced object,
 * including list elements, must itself be serializable, or writing this bean throws
 * NotSerializableException.
 */
public class CusDetailBean implements Serializable {
    private CustomerBaseInfo customerBaseInfo;
    private List<DongTaiBean> dynamicModels;
    /**
     * Stored exactly as set; the bean applies no threshold, so the comparison in the trailing note
     * is made by whatever reads this count.
     */
    private int cjLuPanCount;    //大于3时显示“查看详情”
    private int viewHistoryCount;  // 当前登录是否“带看”过 大于0,则进入带看历史
    //租赁相关金额
    private String zfMoney;// 租房续约金额
    /**
     * The four amount fields (zfMoney, zfWillExpireMoney, esfMoney, esfWillExpireMoney) are
     * Strings, not numbers, so they keep whatever formatting the source supplied and any
     * arithmetic needs parsing by the caller; null means never set.
     */
    private String zfWillExpireMoney;// 出租即将到期金额
    //二手房相关
    private String esfMoney;// 二手房买方待定金
    private String esfWillExpireMoney;// 二手房卖方待购金
    private List<RequireListBean> requireList; // 客户需求列表
    /*
    * 房地产管家（置业管家）
    * 对应关系：
    * workerCode 员工id
    * workerId  员工na
    * workerPhone 员工号码
    * */
    private CustomerWorkerBean customerWorker;
    private int dkCount; //  大于1 显示"查看更多标签"
    //非空说明有互送山房需求
    private List<MatchDynamicModelList> matchDynamicModelList;
    /**
     * An int rather than a boolean, and the trailing note maps 1 to no permission and 0 to
     * permission, so a never-set field reads 0, which falls on the permitted side of that mapping.
     */
    private int hasImAuthority;//是否有在线聊天权限  1 无权限 0有权限
    /**
     * Both month-check fields are ints with no range check here, so any value the source sends is
     * kept as is.
     */
    private int lookTimeMoreThen; // 匹配客户最后带看时间是否超过１个月
    private int lukeTimeMoreThen; // 匹配客户最后录看时间是否超过１个月
    private String yxId;  //云信id
    private boolean hslOwnerFlag;  //换三郎flag,true展示三郎图片，false不展示图片


    public boolean isHslOwnerFlag() {
        return hslOwnerFlag;
    }

    public void setHslOwnerFlag(boolean hslOwnerFlag) {
        this.hslOwnerFlag = hslOwnerFlag;
    }

    public String getZfMoney() {
        return zfMoney;
    }

    public void setZfMoney(String zfMoney) {
        this.zfMoney = zfMoney;
    }

    public String getZfWillExpireMoney() {
        return zfWillExpireMoney;
    }

    public void setZfWillExpireMoney(String zfWillExpireMoney) {
        this.zfWillExpireMoney = zfWillExpireMoney;
    }

    public String getEsfMoney() {
        return esfMoney;
    }

    public void setEsfMoney(String esfMoney) {
        this.esfMoney = esfMoney;
    }

    public String getEsfWillExpireMoney() {
        return esfWillExpireMoney;
    }

    public void setEsfWillExpireMoney(String esfWillExpireMoney) {
        this.esfWillExpireMoney = esfWillExpireMoney;
    }

    public String getYxId() {
        return yxId;
    }

    public void setYxId(String yxId) {
        this.yxId = yxId;
    }

    public int getLukeTimeMoreThen() {
        return lukeTimeMoreThen;
    }

    public void setLukeTimeMoreThen(int lukeTimeMoreThen) {
        this.lukeTimeMoreThen = lukeTimeMoreThen;
    }

    public int getLookTimeMoreThen() {
        return lookTimeMoreThen;
    }

    public void setLookTimeMoreThen(int lookTimeMoreThen) {
        this.lookTimeMoreThen = lookTimeMoreThen;
    }

    public int getHasImAuthority() {
        return hasImAuthority;
    }

    public void setHasImAuthority(int hasImAuthority) {
        this.hasImAuthority = hasImAuthority;
    }

    public List<MatchDynamicModelList> getMatchDynamicModelList() {
        return matchDynamicModelList;
    }

    public void setMatchDynamicModelList(List<MatchDynamicModelList> matchDynamicModelList) {
        this.matchDynamicModelList = matchDynamicModelList;
    }

    public int getDkCount() {
        return dkCount;
    }

    public void setDkCount(int dkCount) {
        this.dkCount = dkCount;
    }

    public CustomerWorkerBean getCustomerWorker() {
        return customerWorker;
    }

    public void setCustomerWorker(CustomerWorkerBean customerWorker) {
        this.customerWorker = customerWorker;
    }

    public List<RequireListBean> getRequireList() {
        return requireList;
    }

    public void setRequireList(List<RequireListBean> requireList) {
        this.requireList = requireList;
    }

    public int getViewHistoryCount() {
        return viewHistoryCount;
    }

    public void setViewHistoryCount(int viewHistoryCount) {
        this.viewHistoryCount = viewHistoryCount;
    }

    public int getCjLuPanCount() {
        return cjLuPanCount;
    }

    public void setCjLuPanCount(int cjLuPanCount) {
        this.cjLuPanCount = cjLuPanCount;
    }

    public List<DongTaiBean> getDynamicModels() {
        return dynamicModels;
    }

    public void setDynamicModels(List<DongTaiBean> dynamicModels) {
        this.dynamicModels = dynamicModels;
    }

    public CustomerBaseInfo getCustomerBaseInfo() {
        return customerBaseInfo;
    }

    public void setCustomerBaseInfo(CustomerBaseInfo customerBaseInfo) {
        this.customerBaseInfo = customerBaseInfo;
    }
}
