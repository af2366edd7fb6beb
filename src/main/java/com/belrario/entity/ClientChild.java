/*
 * Holds a large set of string, number and list values behind getters and setters, as a plain
 * serializable bean with no logic beyond storing and returning them. Values come in through
 * setters or by direct writes to the many public fields, and go out through the matching getters.
 * No method reads one field to produce another, so related-looking fields stay exactly as each
 * caller left them. The nested ExtraParameter keeps a second, independent set of values, some
 * named like outer fields, plus a list of CustomerLeaseBean entries. Nothing is validated, so
 * nulls and any numbers are stored as given.
 */
package com.belrario.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; adding, removing
 * or retyping a field or non-private method changes it, and bytes written before such a change
 * then fail to deserialize with an InvalidClassException. No constructor is declared, so the
 * implicit no-argument one leaves every int at 0 and every reference at null.
 */
public class ClientChild implements Serializable {
    /**
     * Stored as a plain int, and setTagTsOrTh assigns without a range check, so a fresh instance
     * and one explicitly set to 0 look the same to any reader; the same holds for the other int
     * fields below.
     */
    private int tagTsOrTh;

    public int getTagTsOrTh() {
        return tagTsOrTh;
    }

    public void setTagTsOrTh(int tagTsOrTh) {
        this.tagTsOrTh = tagTsOrTh;
    }

    /**
     * Reads browseDate, which is declared further down; Java resolves fields for methods
     * regardless of declaration order, so moving declarations within the class does not change
     * what these accessors return.
     */
    public String getBrowseDate() {
        return browseDate;
    }

    public void setBrowseDate(String browseDate) {
        this.browseDate = browseDate;
    }

    public String getRecentDealDate() {
        return recentDealDate;
    }

    public void setRecentDealDate(String recentDealDate) {
        this.recentDealDate = recentDealDate;
    }

    /**
     * Public and also exposed through getOpType and setOpType; because the setter only assigns, a
     * direct field write and a setter call have the same effect, and no other member reacts to
     * either.
     */
    public String opType;
    private String browseDate;
    //最近成交时间
    public String recentDealDate;

    /**
     * Kept as a String, separate from the int fields isAuth and isAuthentic; no member keeps these
     * three in step, so updating one leaves the others unchanged.
     */
    public String authStatus;

    public int redDot;

    public int getRedDot() {
        return redDot;
    }

    public void setRedDot(int redDot) {
        this.redDot = redDot;
    }

    /**
     * The outer fwDateStr and lookDateStr are stored apart from the fields of the same names
     * inside ExtraParameter; setting one pair never updates the other, so readers must know which
     * object they are reading.
     */
    public String getFwDateStr() {
        return fwDateStr;
    }

    public void setFwDateStr(String fwDateStr) {
        this.fwDateStr = fwDateStr;
    }

    public String getLookDateStr() {
        return lookDateStr;
    }

    public void setLookDateStr(String lookDateStr) {
        this.lookDateStr = lookDateStr;
    }

    private String fwDateStr;
    private String lookDateStr;

    /**
     * Returns the very ExtraParameter object last stored, not a copy, so changes made through the
     * returned reference show up on this instance; it is null until setExtraParameter is called.
     */
    public ExtraParameter getExtraParameter() {
        return extraParameter;
    }

    /**
     * Stores the reference as passed, so one ExtraParameter can end up shared by several outer
     * instances, and a later change through any of them is seen by all.
     */
    public void setExtraParameter(ExtraParameter extraParameter) {
        this.extraParameter = extraParameter;
    }

    private ExtraParameter extraParameter;
    public int regCount;
    /**
     * The outer zjStatus and ExtraParameter.zjStatus are both public ints with no link between
     * them; writing one leaves the other at its own value, 0 if never set.
     */
    public int getZjStatus() {
        return zjStatus;
    }

    public void setZjStatus(int zjStatus) {
        this.zjStatus = zjStatus;
    }

    public int zjStatus;
    public int isAuth;

    // Reads the value held in isAuth
    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * pageNo, pageSize, totalRecord, totalPage and start are independent ints; no member computes
     * one from another, so setting pageNo to 3 and pageSize to 20 leaves start and totalPage
     * unchanged, still 0 on a new instance.
     */
    public int pageNo;


    public int pageSize;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * workerId, workerIdStr and workerIdStrArr are all plain Strings stored separately; nothing
     * here splits, joins or compares them, so each holds exactly the text its caller assigned.
     */
    public String workerId;
    public String workerIdStr;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerIdStr() {
        return workerIdStr;
    }

    public void setWorkerIdStr(String workerIdStr) {
        this.workerIdStr = workerIdStr;
    }

    /**
     * Held as a single String; any multi-value content is kept as one unparsed string, and its
     * format is decided by whoever writes and reads it.
     */
    public String incTypes;

    public String getIncTypes() {
        return incTypes;
    }

    public void setIncTypes(String incTypes) {
        this.incTypes = incTypes;
    }

    public String keyWords;

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public int totalRecord;

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    /**
     * queryText, queryTextForFullText, query and keyWords are four separate Strings; no member
     * copies or derives one from another, so each must be set on its own.
     */
    public String queryText;

    public String getQueryText() {
        return queryText;
    }

    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public String queryTextForFullText;

    public String getQueryTextForFullText() {
        return queryTextForFullText;
    }

    public void setQueryTextForFullText(String queryTextForFullText) {
        this.queryTextForFullText = queryTextForFullText;
    }

    /**
     * Returns the String id declared further down, which is distinct from the int autoId and from
     * the int id inside CustomerLeaseBean.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The int property and the String propertyStr have no link in this class; changing the number
     * does not refresh the text, and the reverse also holds.
     */
    public int getProperty() {
        return property;
    }

    public void setProperty(int property) {
        this.property = property;
    }

    public int getIsAuthentic() {
        return isAuthentic;
    }

    public void setIsAuthentic(int isAuthentic) {
        this.isAuthentic = isAuthentic;
    }

    public String userName;


    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String subUserName;

    public String getSubUserName() {
        return subUserName;
    }

    public void setSubUserName(String subUserName) {
        this.subUserName = subUserName;
    }

    /**
     * As with property, the int sex and the String sexStr are stored independently and can
     * disagree if only one is updated.
     */
    public int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * csTel, csTelFormat, phoneNumber and the int showCsTel are separate fields; setting csTel
     * does not update csTelFormat, so both need setting when they must match.
     */
    public String csTel;

    public String getCsTel() {
        return csTel;
    }

    public void setCsTel(String csTel) {
        this.csTel = csTel;
    }

    public String csbh;

    public String getCsbh() {
        return csbh;
    }

    public void setCsbh(String csbh) {
        this.csbh = csbh;
    }

    /**
     * countJoinedDate and countRecentlyDate are ints, while countRecentlyDateStr is a separate
     * String; none is computed from another.
     */
    public int countJoinedDate;

    public int getCountJoinedDate() {
        return countJoinedDate;
    }

    public void setCountJoinedDate(int countJoinedDate) {
        this.countJoinedDate = countJoinedDate;
    }

    public int countRecentlyDate;

    public int property;
    public int isAuthentic;

    public String phoneNumber;

    public String insertDate;

    public String gjDate;

    public String newestFwDate;

    /**
     * The start and end values insertDateS, insertDateE, newestFwDateS and newestFwDateE are plain
     * Strings; they are not parsed or compared, so an end earlier than its start is stored without
     * complaint.
     */
    public String insertDateS;

    public String insertDateE;

    public String newestFwDateS;

    public String newestFwDateE;

    public String query;

    public String workerName;

    public String id;

    public String csTelFormat;

    public String workerIdStrArr;

    public String worker;

    public String deptName;

    public String workerInsertId;

    /**
     * An int with no range check; its getter and setter sit further down, and direct writes to the
     * public field bypass them with the same result.
     */
    public int numberStatus;

    public String zjNumber;

    public int getNumberStatus() {
        return numberStatus;
    }

    public void setNumberStatus(int numberStatus) {
        this.numberStatus = numberStatus;
    }

    /**
     * gjTimes and dkTimes are typed as String, so no arithmetic happens here; a caller that needs
     * a number must parse the text itself and handle null or non-numeric content.
     */
    public String gjTimes;
    public String dkTimes;
    public String djrqDate;
    public String dkDate;

    public String getGjTimes() {
        return gjTimes;
    }

    public void setGjTimes(String gjTimes) {
        this.gjTimes = gjTimes;
    }

    public String getDkTimes() {
        return dkTimes;
    }

    public void setDkTimes(String dkTimes) {
        this.dkTimes = dkTimes;
    }

    public String getDjrqDate() {
        return djrqDate;
    }

    public void setDjrqDate(String djrqDate) {
        this.djrqDate = djrqDate;
    }

    public String getDkDate() {
        return dkDate;
    }

    public void setDkDate(String dkDate) {
        this.dkDate = dkDate;
    }

    public String getCsTelFormat() {
        return csTelFormat;
    }

    public void setCsTelFormat(String csTelFormat) {
        this.csTelFormat = csTelFormat;
    }

    /**
     * A String rather than a boolean, so null and any text are possible; interpretation is left
     * entirely to the code that reads it.
     */
    public String refreshFlag;

    public String getRefreshFlag() {
        return refreshFlag;
    }

    public void setRefreshFlag(String refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    /**
     * Reads csFrom, which is declared near the end of the class; its public field can also be
     * written directly.
     */
    public String getCsFrom() {
        return csFrom;
    }

    public void setCsFrom(String csFrom) {
        this.csFrom = csFrom;
    }

    /**
     * showCsTel is an int, and csFirstLetter is a String held independently of csTel.
     */
    public int showCsTel;
    public String csFirstLetter;

    /**
     * requireStates and rqCscqpqId, like requireAreas, requirePrices, requireHxs and requireHsls
     * further down, are single Strings with no parsing or validation in this class.
     */
    public String requireStates;

    public String rqCscqpqId;

    public String getRequireStates() {
        return requireStates;
    }

    public void setRequireStates(String requireStates) {
        this.requireStates = requireStates;
    }

    public String getRqCscqpqId() {
        return rqCscqpqId;
    }

    public void setRqCscqpqId(String rqCscqpqId) {
        this.rqCscqpqId = rqCscqpqId;
    }

    /**
     * groupName, groupAutoId and groupId are separate Strings; nothing here ties a name to an id.
     */
    public String groupName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String groupAutoId;

    public String getGroupAutoId() {
        return groupAutoId;
    }

    public void setGroupAutoId(String groupAutoId) {
        this.groupAutoId = groupAutoId;
    }

    public String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int workerType;

    public int getWorkerType() {
        return workerType;
    }

    public void setWorkerType(int workerType) {
        this.workerType = workerType;
    }

    /**
     * The int csRequireType and the String csRequireTypeStr are stored independently and are not
     * kept in step.
     */
    public int csRequireType;

    public int getCsRequireType() {
        return csRequireType;
    }

    public void setCsRequireType(int csRequireType) {
        this.csRequireType = csRequireType;
    }

    public String countRecentlyDateStr;

    public String getCountRecentlyDateStr() {
        return countRecentlyDateStr;
    }

    public void setCountRecentlyDateStr(String countRecentlyDateStr) {
        this.countRecentlyDateStr = countRecentlyDateStr;
    }

    public String getWorkerIdStrArr() {
        return workerIdStrArr;
    }

    public void setWorkerIdStrArr(String workerIdStrArr) {
        this.workerIdStrArr = workerIdStrArr;
    }

    public String getCsFirstLetter() {
        return csFirstLetter;
    }

    public void setCsFirstLetter(String csFirstLetter) {
        this.csFirstLetter = csFirstLetter;
    }

    public String sortText;

    public String getSortText() {
        return sortText;
    }

    public void setSortText(String sortText) {
        this.sortText = sortText;
    }

    public int getCountRecentlyDate() {
        return countRecentlyDate;
    }

    public void setCountRecentlyDate(int countRecentlyDate) {
        this.countRecentlyDate = countRecentlyDate;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getWorkerInsertId() {
        return workerInsertId;
    }

    public void setWorkerInsertId(String workerInsertId) {
        this.workerInsertId = workerInsertId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * The int status here is unrelated to the String fwStatus and to the String status inside
     * CustomerLeaseBean; each is read and written on its own.
     */
    public int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFwStatus() {
        return fwStatus;
    }

    public void setFwStatus(String fwStatus) {
        this.fwStatus = fwStatus;
    }

    public String fwStatus;

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public String getGjDate() {
        return gjDate;
    }

    public void setGjDate(String gjDate) {
        this.gjDate = gjDate;
    }

    public String getNewestFwDate() {
        return newestFwDate;
    }

    public void setNewestFwDate(String newestFwDate) {
        this.newestFwDate = newestFwDate;
    }

    public String getInsertDateS() {
        return insertDateS;
    }

    public void setInsertDateS(String insertDateS) {
        this.insertDateS = insertDateS;
    }

    public String getInsertDateE() {
        return insertDateE;
    }

    public void setInsertDateE(String insertDateE) {
        this.insertDateE = insertDateE;
    }

    public String getNewestFwDateS() {
        return newestFwDateS;
    }

    public void setNewestFwDateS(String newestFwDateS) {
        this.newestFwDateS = newestFwDateS;
    }

    public String getNewestFwDateE() {
        return newestFwDateE;
    }

    public void setNewestFwDateE(String newestFwDateE) {
        this.newestFwDateE = newestFwDateE;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getRegCount() {
        return regCount;
    }

    public void setRegCount(int regCount) {
        this.regCount = regCount;
    }

    public int getShowCsTel() {
        return showCsTel;
    }

    public void setShowCsTel(int showCsTel) {
        this.showCsTel = showCsTel;
    }

    /**
     * kcwIds and kcwId are Strings while kcwAutoId is an int; no member derives one from another.
     */
    public String kcwIds;

    public String getKcwIds() {
        return kcwIds;
    }

    public void setKcwIds(String kcwIds) {
        this.kcwIds = kcwIds;
    }

    public String linkId;

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    /**
     * from is a legal Java field name; from, fromNet and belongType are ints, and their String
     * counterparts fromStr and belongTypeStr further down are not derived from them.
     */
    public int from;
    public int fromNet;
    public int belongType;
    public String customerId;
    public String kcwId;
    public int kcwAutoId;

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getFromNet() {
        return fromNet;
    }

    public void setFromNet(int fromNet) {
        this.fromNet = fromNet;
    }

    public int getBelongType() {
        return belongType;
    }

    public void setBelongType(int belongType) {
        this.belongType = belongType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getKcwId() {
        return kcwId;
    }

    public void setKcwId(String kcwId) {
        this.kcwId = kcwId;
    }

    public int getKcwAutoId() {
        return kcwAutoId;
    }

    public void setKcwAutoId(int kcwAutoId) {
        this.kcwAutoId = kcwAutoId;
    }

    /**
     * category and autoId default to 0 on a new instance, like the other int fields.
     */
    public int category;

    public int autoId;

    public int getAutoId() {
        return autoId;
    }

    public void setAutoId(int autoId) {
        this.autoId = autoId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String cardNumber;

    public String propertyStr;

    public String getPropertyStr() {
        return propertyStr;
    }

    public void setPropertyStr(String propertyStr) {
        this.propertyStr = propertyStr;
    }

    public String sexStr;

    public String getSexStr() {
        return sexStr;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }

    public String csRequireTypeStr;

    public String getCsRequireTypeStr() {
        return csRequireTypeStr;
    }

    public void setCsRequireTypeStr(String csRequireTypeStr) {
        this.csRequireTypeStr = csRequireTypeStr;
    }

    public String fromStr;

    public String getFromStr() {
        return fromStr;
    }

    public void setFromStr(String fromStr) {
        this.fromStr = fromStr;
    }

    public String belongTypeStr;

    public String getBelongTypeStr() {
        return belongTypeStr;
    }

    public void setBelongTypeStr(String belongTypeStr) {
        this.belongTypeStr = belongTypeStr;
    }

    /**
     * Read and written on its own; nothing here divides totalRecord by pageSize to produce it.
     */
    public int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int start;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }


    public String requireAreas;

    public String getRequireAreas() {
        return requireAreas;
    }

    public void setRequireAreas(String requireAreas) {
        this.requireAreas = requireAreas;
    }

    public String requirePrices;

    public String getRequirePrices() {
        return requirePrices;
    }

    public void setRequirePrices(String requirePrices) {
        this.requirePrices = requirePrices;
    }

    public String requireHxs;

    public String getRequireHxs() {
        return requireHxs;
    }

    public void setRequireHxs(String requireHxs) {
        this.requireHxs = requireHxs;
    }

    public String requireHsls;

    public String getRequireHsls() {
        return requireHsls;
    }

    public void setRequireHsls(String requireHsls) {
        this.requireHsls = requireHsls;
    }

    /**
     * Typed as String, so no numeric checks or totals are computed from it here.
     */
    public String csTotal;


    public String getCsTotal() {
        return csTotal;
    }

    public void setCsTotal(String csTotal) {
        this.csTotal = csTotal;
    }

    public String csFrom;

    /**
     * Unlike the int fields, cardType is an Integer and starts as null; assigning getCardType() to
     * an int unboxes it and throws NullPointerException while it is still null.
     */
    public Integer cardType;
    public String wx;
    public String qq;
    public String email;
    public String wb;
    /**
     * setShowNumbers stores the list reference itself, so later changes the caller makes to that
     * list appear here, and getShowNumbers hands out the same live list; it is null until set.
     * Serializing this object also serializes the list, which throws NotSerializableException if
     * the list's class is not serializable.
     */
    private List<String> showNumbers;

    public List<String> getShowNumbers() {
        return showNumbers;
    }

    public void setShowNumbers(List<String> showNumbers) {
        this.showNumbers = showNumbers;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getZjNumber() {
        return zjNumber;
    }

    public void setZjNumber(String zjNumber) {
        this.zjNumber = zjNumber;
    }

    public String getWx() {
        return wx;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWb() {
        return wb;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    /**
     * tsStatus, redStatus, tsRemark and redRemark share their names with fields of ExtraParameter
     * but are separate storage; writing one side does not affect the other.
     */
    private String tsStatus;
    private String redStatus;

    private String tsRemark;
    private String redRemark;

    public String getRedStatus() {
        return redStatus;
    }

    public void setRedStatus(String redStatus) {
        this.redStatus = redStatus;
    }

    public String getRedRemark() {
        return redRemark;
    }

    public void setRedRemark(String redRemark) {
        this.redRemark = redRemark;
    }

    public String getTsRemark() {
        return tsRemark;
    }

    public void setTsRemark(String tsRemark) {
        this.tsRemark = tsRemark;
    }

    public String getTsStatus() {
        return tsStatus;
    }

    public void setTsStatus(String tsStatus) {
        this.tsStatus = tsStatus;
    }

    public String getRedDate() {
        return redDate;
    }

    public void setRedDate(String redDate) {
        this.redDate = redDate;
    }

    public String getTsDate() {
        return tsDate;
    }

    public void setTsDate(String tsDate) {
        this.tsDate = tsDate;
    }

    /**
     * redDate and tsDate follow the same rule as the status and remark fields above: independent
     * of the like-named fields in ExtraParameter.
     */
    private String redDate;
    private String tsDate;

    /**
     * Being a static nested class, ExtraParameter holds no hidden reference to an outer
     * ClientChild, can be created on its own, and serializes without pulling an outer instance
     * along; it also gets its own derived serialVersionUID.
     */
    public static class ExtraParameter implements Serializable {
        private String tsRemark;
        private String redRemark;
        private String redDate;
        private String tsDate;
        private String tsStatus;
        private String redStatus;
        /**
         * employWorkerId, employWorkerName and employDeptName are Strings and employUseStatus an
         * int, none of them checked or derived from another.
         */
        private String employWorkerId;
        private int employUseStatus;
        private String employWorkerName;
        private String employDeptName;
        /**
         * Public int, so it can be read or written directly as well as through getHaveVIP and
         * setHaveVIP; it is 0 until assigned.
         */
        public int haveVIP;
        private String fwDateStr;
        private String lookDateStr;
        /**
         * A separate list from the outer showNumbers; the two are never synchronized, and
         * setShowNumbers here also stores the caller's list reference.
         */
        private List<String> showNumbers;
        public int zjStatus;
        /**
         * Holds CustomerLeaseBean entries; when the enclosing object is serialized, this list and
         * each entry in it are written too.
         */
        private List<CustomerLeaseBean> customerLease;

        public String getRedStatus() {
            return redStatus;
        }

        public void setRedStatus(String redStatus) {
            this.redStatus = redStatus;
        }

        public String getRedRemark() {
            return redRemark;
        }

        public void setRedRemark(String redRemark) {
            this.redRemark = redRemark;
        }

        public String getTsRemark() {
            return tsRemark;
        }

        public void setTsRemark(String tsRemark) {
            this.tsRemark = tsRemark;
        }

        public String getTsStatus() {
            return tsStatus;
        }

        public void setTsStatus(String tsStatus) {
            this.tsStatus = tsStatus;
        }

        public String getRedDate() {
            return redDate;
        }

        public void setRedDate(String redDate) {
            this.redDate = redDate;
        }

        public String getTsDate() {
            return tsDate;
        }

        public void setTsDate(String tsDate) {
            this.tsDate = tsDate;
        }

        public String getEmployWorkerId() {
            return employWorkerId;
        }

        public void setEmployWorkerId(String employWorkerId) {
            this.employWorkerId = employWorkerId;
        }

        public int getEmployUseStatus() {
            return employUseStatus;
        }

        public void setEmployUseStatus(int employUseStatus) {
            this.employUseStatus = employUseStatus;
        }

        public String getEmployWorkerName() {
            return employWorkerName;
        }

        public void setEmployWorkerName(String employWorkerName) {
            this.employWorkerName = employWorkerName;
        }

        public String getEmployDeptName() {
            return employDeptName;
        }

        public void setEmployDeptName(String employDeptName) {
            this.employDeptName = employDeptName;
        }

        public int getHaveVIP() {
            return haveVIP;
        }

        public void setHaveVIP(int haveVIP) {
            this.haveVIP = haveVIP;
        }

        public List<String> getShowNumbers() {
            return showNumbers;
        }

        public void setShowNumbers(List<String> showNumbers) {
            this.showNumbers = showNumbers;
        }

        public int getZjStatus() {
            return zjStatus;
        }

        public void setZjStatus(int zjStatus) {
            this.zjStatus = zjStatus;
        }

        public String getLookDateStr() {
            return lookDateStr;
        }

        public void setLookDateStr(String lookDateStr) {
            this.lookDateStr = lookDateStr;
        }

        public String getFwDateStr() {
            return fwDateStr;
        }

        public void setFwDateStr(String fwDateStr) {
            this.fwDateStr = fwDateStr;
        }

        /**
         * Returns the stored list itself, null until setCustomerLease is called, so callers that
         * iterate it need a null check.
         */
        public List<CustomerLeaseBean> getCustomerLease() {
            return customerLease;
        }

        public void setCustomerLease(List<CustomerLeaseBean> customerLease) {
            this.customerLease = customerLease;
        }

        /**
         * Reached from outside as ClientChild.ExtraParameter.CustomerLeaseBean; it is static and
         * serializable independently of both enclosing classes.
         */
        public static class CustomerLeaseBean implements Serializable {
            /**
             * An int id, unlike the outer class's String id, so the two cannot be assigned to each
             * other without conversion.
             */
            private int id;
            private String workerId;
            private String gzdh;
            private String cid;
            private String status;
            private String lpName;
            /**
             * expireDate and updateDate are Long and may be null, while insertDate is a String;
             * unboxing a null Long into a long throws NullPointerException.
             */
            private Long expireDate;
            private String insertDate;
            private Long updateDate;
            private String phone;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getWorkerId() {
                return workerId;
            }

            public void setWorkerId(String workerId) {
                this.workerId = workerId;
            }

            public String getGzdh() {
                return gzdh;
            }

            public void setGzdh(String gzdh) {
                this.gzdh = gzdh;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getLpName() {
                return lpName;
            }

            public void setLpName(String lpName) {
                this.lpName = lpName;
            }

            /**
             * Returns the boxed Long as stored, so a caller comparing two values with == compares
             * object references rather than numbers unless it unboxes first.
             */
            public Long getExpireDate() {
                return expireDate;
            }

            public void setExpireDate(Long expireDate) {
                this.expireDate = expireDate;
            }

            public String getInsertDate() {
                return insertDate;
            }

            public void setInsertDate(String insertDate) {
                this.insertDate = insertDate;
            }

            public Long getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(Long updateDate) {
                this.updateDate = updateDate;
            }

            public String getPhone() {
                return phone;
            }

            /**
             * Assigns the phone String as given; the outer csTel and phoneNumber are not touched.
             */
            public void setPhone(String phone) {
                this.phone = phone;
            }
        }
    }
}
