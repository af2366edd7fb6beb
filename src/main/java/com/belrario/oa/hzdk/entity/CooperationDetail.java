/*
 * Carries the data for one cooperation entry as a serializable bean: private fields, each with a
 * getter that returns it and a setter that stores the argument as given, plus two inner classes
 * for nested requirement and schedule records. No method computes a value or reads any field but
 * its own, so the accessors share no state and need no call order. A getter returns whatever its
 * setter last stored, or the Java default (null, 0, or 1 for hasRead) if that setter was never
 * called.
 */
package com.belrario.oa.hzdk.entity;

import com.belrario.oa.entity.CooperationRequireEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every field at
 * its Java default, except hasRead, and is filled in through setters. No serialVersionUID is
 * declared, so Java serialization derives one from the class structure; adding, removing or
 * retyping a field changes it, and copies serialized earlier can then no longer be read back.
 */
public class CooperationDetail implements Serializable{
    private String applyId;//	String	申请ID
    private String cancelSpWorkerId;//	String	取消审批人ID
    private String cooperateContent;//	String	合作内容
    private String cooperatePjContent;
    /**
     * Kept as a primitive long, so an end date that was never set reads as 0, not null, and a
     * caller can't tell it from a stored 0; nothing here checks it against cooperateStartDate.
     */
    private long cooperateEndDate;//	合作结束时间
    private String cooperateWorkerId;//	String	合作经纪人ID
    private String cooperateWorkerName;//	String	合作经纪人名称
    private String csTel;//	String	带看客户人电话
    private String customerId;//	String	客户ID
    private String customerName;//	String	客户名字
    private String customerRequireId;//	String	客需ID
    private String endContent;
    private String id;//	String	合作ID
    /**
     * The int fields from here on default to 0 when never set, which looks the same as a stored 0;
     * their setters accept any value.
     */
    private int houseType;//	Int	房源父类
    /**
     * Separate from the status field declared further down; both are ints defaulting to 0, and
     * nothing keeps them in step.
     */
    private int state;//	Int	合作状态
    private String initiatorWorkerId;//	String	申请人ID
    private String initiatorWorkerName;//	String	申请人名称
    /**
     * Same primitive-long rule as the dates: an unset value reads as 0.
     */
    private long insertDate;
    private int isAssign;//	Int	是否分配，首次需要
    private int isShare;//	Int	0不共享 / 1共享
    /**
     * A text value held apart from the numeric bounds rqAreaStart and rqAreaEnd; neither is
     * derived from the other here.
     */
    private String rqArea;//	String	需求面积
    /**
     * No check ties the two bounds together, so a caller may store an end below the start, for
     * example start 120 and end 80, and both come back unchanged.
     */
    private int rqAreaEnd;//	Int	客需-面积结束
    private int rqAreaStart;//	Int	客需的起始面积
    private String rqCscqpqName;
    private String rqLpName;//	String	客需楼盘名字
    private String houseAreaName;
    /**
     * The single price and the price range below are three independent values; the class never
     * computes one from the others.
     */
    private int rqPrice;//	Int	客需-价格
    private int rqPriceEnd;//	Int	客需- 价格结束
    private int rqPriceStart;//	Int	客需 - 价格起始位置
    /**
     * Stored as a raw int with no check against the listed codes, so any number is accepted.
     */
    private int rqType;//	Int	客需类型，如：租=10／购=20
    /**
     * Neither this nor rqTypeStr is derived from rqType, so each must be set on its own.
     */
    private String rqTypeName;//	String	租/售字符
    /**
     * Raw text kept apart from rqHxStr; no parsing or formatting happens in this class.
     */
    private String rqHx;//	String	户型字符，如：1，2，30
    private String cutTime;
    /**
     * RequireModel is an inner class, so a value for this field has to be created from an existing
     * outer object, as in detail.new RequireModel().
     */
    private RequireModel requireModel;
    private String lpName;//楼盘名称
    private String fhId;//房盒ID
    private int commissionMode;//佣金方式
    /**
     * These display strings are set independently of the numeric fields beside them; changing
     * rqPrice, for example, leaves rqPriceStr as it was.
     */
    private String rqTypeStr;
    private String houseTypeStr;
    private String rqPriceStr;
    private String rqAreaStr;
    private String rqHxStr;
    private String rqHouseTypeStr;
    /**
     * An int property distinct from the String property cooperationType declared further down; the
     * names differ only slightly, and the two hold separate values.
     */
    private int cooperateType;
    /**
     * The only field with an explicit initial value: an instance built with the no-argument
     * constructor and never given a value reports 1, not 0.
     */
    private int hasRead = 1;//0--没阅读， 1--阅读

    /**
     * Plain int count with default 0; nothing in the class computes it from the date fields.
     */
    private int numDay;

    public String getHouseAreaName() {
        return houseAreaName;
    }

    public void setHouseAreaName(String houseAreaName) {
        this.houseAreaName = houseAreaName;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public RequireModel getRequireModel() {
        return requireModel;
    }

    public void setRequireModel(RequireModel requireModel) {
        this.requireModel = requireModel;
    }

    public String getCutTime() {
        return cutTime;
    }

    public void setCutTime(String cutTime) {
        this.cutTime = cutTime;
    }

    public int getNumDay() {
        return numDay;
    }

    public void setNumDay(int numDay) {
        this.numDay = numDay;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getCancelSpWorkerId() {
        return cancelSpWorkerId;
    }

    public void setCancelSpWorkerId(String cancelSpWorkerId) {
        this.cancelSpWorkerId = cancelSpWorkerId;
    }

    /**
     * Declared among the methods; Java instance fields are visible throughout the class wherever
     * they appear, so the position of a declaration does not change behaviour.
     */
    private String cooperationType;//合作类型
    public String getCooperationType() {
        return cooperationType;
    }

    public void setCooperationType(String cooperationType) {
        this.cooperationType = cooperationType;
    }

    /**
     * An int flag defaulting to 0; no method here acts on it.
     */
    private int csDelStatus;//客勘是否删除

    public int getCsDelStatus() {
        return csDelStatus;
    }

    public void setCsDelStatus(int csDelStatus) {
        this.csDelStatus = csDelStatus;
    }

    private int status;//0 未开始  1已开始

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRqTypeStr() {
        return rqTypeStr;
    }

    public void setRqTypeStr(String rqTypeStr) {
        this.rqTypeStr = rqTypeStr;
    }

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    public String getRqPriceStr() {
        return rqPriceStr;
    }

    public void setRqPriceStr(String rqPriceStr) {
        this.rqPriceStr = rqPriceStr;
    }

    public String getRqAreaStr() {
        return rqAreaStr;
    }

    public void setRqAreaStr(String rqAreaStr) {
        this.rqAreaStr = rqAreaStr;
    }

    public String getRqHxStr() {
        return rqHxStr;
    }

    public void setRqHxStr(String rqHxStr) {
        this.rqHxStr = rqHxStr;
    }

    /**
     * The two commission values and commissionMode are stored independently; no method combines or
     * checks them.
     */
    private int commissionMy;	//“我方”佣金

    public int getCommissionMy() {
        return commissionMy;
    }

    public void setCommissionMy(int commissionMy) {
        this.commissionMy = commissionMy;
    }

    private int commissionYou;	//“对方”
    public int getCommissionYou() {
        return commissionYou;
    }

    public void setCommissionYou(int commissionYou) {
        this.commissionYou = commissionYou;
    }

    public String getCooperateContent() {
        return cooperateContent;
    }

    public void setCooperateContent(String cooperateContent) {
        this.cooperateContent = cooperateContent;
    }

    public long getCooperateEndDate() {
        return cooperateEndDate;
    }

    public void setCooperateEndDate(long cooperateEndDate) {
        this.cooperateEndDate = cooperateEndDate;
    }

    public long getCooperateStartDate() {
        return cooperateStartDate;
    }

    public void setCooperateStartDate(long cooperateStartDate) {
        this.cooperateStartDate = cooperateStartDate;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    /**
     * Declared after its accessors, which is legal for instance fields; like the end date it
     * defaults to 0, and no check keeps the start before the end.
     */
    private long cooperateStartDate;//	合作开始时间


    /**
     * 合作经纪人ID
     */
    public String getCooperateWorkerId() {
        return cooperateWorkerId;
    }

    /**
     * 合作经纪人ID
     */
    public void setCooperateWorkerId(String value) {
        this.cooperateWorkerId = value;
    }

    /**
     * 合作经纪人名称
     */
    public String getCooperateWorkerName() {
        return cooperateWorkerName;
    }

    /**
     * 合作经纪人名称
     */
    public void setCooperateWorkerName(String value) {
        this.cooperateWorkerName = value;
    }

    /**
     * 带看客户人电话
     */
    public String getCsTel() {
        return csTel;
    }

    /**
     * 带看客户人电话
     */
    public void setCsTel(String value) {
        this.csTel = value;
    }

    /**
     * 客户ID
     */
    public String getCustomerId() {
        return customerId;
    }

    /**
     * 客户ID
     */
    public void setCustomerId(String value) {
        this.customerId = value;
    }

    /**
     * 客户名字
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * 客户名字
     */
    public void setCustomerName(String value) {
        this.customerName = value;
    }

    /**
     * 客需ID
     */
    public String getCustomerRequireId() {
        return customerRequireId;
    }

    /**
     * 客需ID
     */
    public void setCustomerRequireId(String value) {
        this.customerRequireId = value;
    }

    public String getEndContent() {
        return endContent;
    }

    public void setEndContent(String endContent) {
        this.endContent = endContent;
    }

    /**
     * 房源父类
     */
    public int getHouseType() {
        return houseType;
    }

    /**
     * 房源父类
     */
    public void setHouseType(int value) {
        this.houseType = value;
    }

    /**
     * 合作ID
     */
    public String getId() {
        return id;
    }

    /**
     * 合作ID
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * 申请人ID
     */
    public String getInitiatorWorkerId() {
        return initiatorWorkerId;
    }

    /**
     * 申请人ID
     */
    public void setInitiatorWorkerId(String value) {
        this.initiatorWorkerId = value;
    }

    /**
     * 申请人名称
     */
    public String getInitiatorWorkerName() {
        return initiatorWorkerName;
    }

    /**
     * 申请人名称
     */
    public void setInitiatorWorkerName(String value) {
        this.initiatorWorkerName = value;
    }

    public long getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(long value) {
        this.insertDate = value;
    }

    /**
     * 是否分配，首次需要
     */
    public int getIsAssign() {
        return isAssign;
    }

    /**
     * 是否分配，首次需要
     */
    public void setIsAssign(int value) {
        this.isAssign = value;
    }

    /**
     * 0不共享 / 1共享
     */
    public int getIsShare() {
        return isShare;
    }

    /**
     * 0不共享 / 1共享
     */
    public void setIsShare(int value) {
        this.isShare = value;
    }

    /**
     * 需求面积
     */
    public String getRqArea() {
        return rqArea;
    }

    /**
     * 需求面积
     */
    public void setRqArea(String value) {
        this.rqArea = value;
    }

    /**
     * 客需-面积结束
     */
    public int getRqAreaEnd() {
        return rqAreaEnd;
    }

    /**
     * 客需-面积结束
     */
    public void setRqAreaEnd(int value) {
        this.rqAreaEnd = value;
    }

    /**
     * 客需的起始面积
     */
    public int getRqAreaStart() {
        return rqAreaStart;
    }

    /**
     * 客需的起始面积
     */
    public void setRqAreaStart(int value) {
        this.rqAreaStart = value;
    }

    public String getRqCscqpqName() {
        return rqCscqpqName;
    }

    public void setRqCscqpqName(String rqCscqpqName) {
        this.rqCscqpqName = rqCscqpqName;
    }

    /**
     * 客需楼盘名字
     */
    public String getRqLpName() {
        return rqLpName;
    }

    /**
     * 客需楼盘名字
     */
    public void setRqLpName(String value) {
        this.rqLpName = value;
    }

    /**
     * 客需-价格
     */
    public int getRqPrice() {
        return rqPrice;
    }

    /**
     * 客需-价格
     */
    public void setRqPrice(int value) {
        this.rqPrice = value;
    }

    /**
     * 客需- 价格结束
     */
    public int getRqPriceEnd() {
        return rqPriceEnd;
    }

    /**
     * 客需- 价格结束
     */
    public void setRqPriceEnd(int value) {
        this.rqPriceEnd = value;
    }

    /**
     * 客需 - 价格起始位置
     */
    public int getRqPriceStart() {
        return rqPriceStart;
    }

    /**
     * 客需 - 价格起始位置
     */
    public void setRqPriceStart(int value) {
        this.rqPriceStart = value;
    }

    /**
     * 客需类型，如：租=10／购=20
     */
    public int getRqType() {
        return rqType;
    }

    /**
     * 客需类型，如：租=10／购=20
     */
    public void setRqType(int value) {
        this.rqType = value;
    }

    /**
     * 租/售字符
     */
    public String getRqTypeName() {
        return rqTypeName;
    }

    /**
     * 租/售字符
     */
    public void setRqTypeName(String value) {
        this.rqTypeName = value;
    }

    /**
     * 合作状态
     */
    public int getState() {
        return state;
    }

    /**
     * 合作状态
     */
    public void setState(int value) {
        this.state = value;
    }

    /**
     * 户型字符，如：1，2，30
     */
    public String getRqHx() {
        return rqHx;
    }

    /**
     * 户型字符，如：1，2，30
     */
    public void setRqHx(String value) {
        this.rqHx = value;
    }


    /**
     * The cooperate and initiator groups each hold a status, score and content; the class never
     * links a status to its score, so a score can be stored while the status is still 0.
     */
    private int cooperatePjStatus;	//评价状态，0未评价，1已评价

    public int getCooperatePjStatus() {
        return cooperatePjStatus;
    }

    public void setCooperatePjStatus(int cooperatePjStatus) {
        this.cooperatePjStatus = cooperatePjStatus;
    }

    private int cooperatePjScore;	//评价得分，
    public int getCooperatePjScore() {
        return cooperatePjScore;
    }

    public void setCooperatePjScore(int cooperatePjScore) {
        this.cooperatePjScore = cooperatePjScore;
    }

    public String getCooperatePjContent() {
        return cooperatePjContent;
    }

    public void setCooperatePjContent(String cooperatePjContent) {
        this.cooperatePjContent = cooperatePjContent;
    }

    private int initiatorPjStatus;	//评价状态，0未评价，1已评价

    public int getInitiatorPjStatus() {
        return initiatorPjStatus;
    }

    public void setInitiatorPjStatus(int initiatorPjStatus) {
        this.initiatorPjStatus = initiatorPjStatus;
    }

    private int initiatorPjScore;	//评价得分，
    public int getInitiatorPjScore() {
        return initiatorPjScore;
    }

    public void setInitiatorPjScore(int initiatorPjScore) {
        this.initiatorPjScore = initiatorPjScore;
    }

    public String getInitiatorPjContent() {
        return initiatorPjContent;
    }

    public void setInitiatorPjContent(String initiatorPjContent) {
        this.initiatorPjContent = initiatorPjContent;
    }

    private String initiatorPjContent;//	String	评价内容

    public String getPjRqCscqpqName() {
        return pjRqCscqpqName;
    }

    public void setPjRqCscqpqName(String pjRqCscqpqName) {
        this.pjRqCscqpqName = pjRqCscqpqName;
    }

    /**
     * pjRqCscqpqName, titleRqCscqpqName and rqCscqpqName are three separate strings; setting one
     * leaves the others untouched.
     */
    private String pjRqCscqpqName;//	String	需求产权

    public String getTitleRqCscqpqName() {
        return titleRqCscqpqName;
    }

    public void setTitleRqCscqpqName(String titleRqCscqpqName) {
        this.titleRqCscqpqName = titleRqCscqpqName;
    }

    private String titleRqCscqpqName;//	String	需求产权


    /**
     * Null until set, not an empty list; the setter keeps the caller's list object itself, so
     * later changes to that list show through the getter.
     */
    private List<String> initiatorWorkerTel;//	对方电话号码

    /**
     * Returns the stored list reference, so a caller that modifies it also changes this object's
     * data.
     */
    public List<String> getInitiatorWorkerTel() {
        return initiatorWorkerTel;
    }

    public void setInitiatorWorkerTel(List<String> initiatorWorkerTel) {
        this.initiatorWorkerTel = initiatorWorkerTel;
    }

    public List<String> getCooperateWorkerTel() {
        return cooperateWorkerTel;
    }

    public void setCooperateWorkerTel(List<String> cooperateWorkerTel) {
        this.cooperateWorkerTel = cooperateWorkerTel;
    }

    public List<String> getShowNumbers() {
        return showNumbers;
    }

    public void setShowNumbers(List<String> showNumbers) {
        this.showNumbers = showNumbers;
    }

    /**
     * Returns the stored flag only; the telephone lists are returned by their getters whatever
     * this flag holds.
     */
    public int getShowTelTag() {
        return showTelTag;
    }

    public void setShowTelTag(int showTelTag) {
        this.showTelTag = showTelTag;
    }

    private List<String> cooperateWorkerTel;	//对方电话号码

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * This field is not transient, so Java serialization of a CooperationDetail also writes this
     * object whenever it is non-null, which requires its type to be serializable too.
     */
    public CooperationRequireEntity getRequire() {
        return require;
    }

    public void setRequire(CooperationRequireEntity require) {
        this.require = require;
    }

    private CooperationRequireEntity require;

    /**
     * The accessor names describe a property called scheduleInfos while the field is
     * mScheduleInfos, so tools that work through accessors and tools that work through fields see
     * different names.
     */
    public List<ScheduleInfo> getScheduleInfos() {
        return mScheduleInfos;
    }

    public void setScheduleInfos(List<ScheduleInfo> mScheduleInfos) {
        this.mScheduleInfos = mScheduleInfos;
    }

    private List<ScheduleInfo> mScheduleInfos;

    private List<String> showNumbers;
    private int showTelTag;	//是否显示电话，0为不显示，1为显示
    /**
     * Any int is accepted; the class does not check the value against the listed codes.
     */
    private int type;  //1--预约需求， 2--我的需求， 3--点赞需求， 4--我的合作， 5--我的协助

    public String getRqHouseTypeStr() {
        return rqHouseTypeStr;
    }

    public void setRqHouseTypeStr(String rqHouseTypeStr) {
        this.rqHouseTypeStr = rqHouseTypeStr;
    }

    public int getCommissionMode() {
        return commissionMode;
    }

    public void setCommissionMode(int commissionMode) {
        this.commissionMode = commissionMode;
    }

    public int getCooperateType() {
        return cooperateType;
    }

    public void setCooperateType(int cooperateType) {
        this.cooperateType = cooperateType;
    }

    /**
     * A non-static inner class: each instance holds a hidden reference to the CooperationDetail
     * that created it, and serializing a RequireModel also serializes that outer object. Its
     * fields are public with no accessors, so code reads and writes them directly.
     */
    public class RequireModel implements Serializable {

        public String cityCode;
        public String cityName;
        public String houseType;
        public String houseTypeStr;
        public String id;
        /**
         * Prices are held as strings, so any numeric use must parse them first; compared as text,
         * "100" sorts before "20".
         */
        public String priceEnd;
        public String priceStart;
        public String priceStr;
        public String priceType;
        public String priceTypeStr;
        public String provinceCode;
        public String provinceName;
        public String ptcId;
        public String purposeAreaCode;
        public String purposeAreaName;
        public String purposeAreaNameStr;
        public String requireType;
        public String requireTypeStr;
        public String zbEmpNo;
        
    }

    /**
     * Also a non-static inner class, created as detail.new ScheduleInfo() and serialized together
     * with its outer object; insertTime is kept as text, not as a number.
     */
    public class ScheduleInfo implements Serializable{

        public String insertTime;
        public String scheduleContent;
        public String scheduleTitle;
    }
}
