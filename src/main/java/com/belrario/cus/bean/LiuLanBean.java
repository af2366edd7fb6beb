/*
 * Mutable record for one browsing or dynamic entry. It mixes house fields (orientation, rooms,
 * area, price, lpName), viewing data (viewTime, countPv, browse source and seconds), dynamic-event
 * fields and an untyped jsonData payload. Each accessor reads or writes one field with no checks.
 * Time values are kept both as raw longs and as separate preformatted strings that nothing here
 * keeps in step. Some field and accessor names differ (isDSAgent, BrowseSecondsStr, eContent),
 * which matters to any mapper that binds by field or by bean property.
 */
package com.belrario.cus.bean;

/**
 * Not Serializable, unlike HouseInfoBean and ListBean, so it cannot be written with Java
 * serialization as declared.
 */
public class LiuLanBean {

    private String orientation;//朝向
    private String placeName;//区域名称
    private String fhId;//房源ID
    private String rooms;//几房几厅
    /**
     * Kept as a String, so comparing or summing areas needs parsing first.
     */
    private String houseArea;//房源面积
    private String terminalName;//终端来源
    private String rentSellType;
    private String lpName;//楼盘名称
    private String cityName;
    private String areaName;
    /**
     * A String here, unlike the double price of HouseJsonDataBean, so it may hold formatted text
     * and needs parsing for any arithmetic.
     */
    private String price;//价格
    private String showContent;
    /**
     * Raw long with viewTimeStr as its display form; the two are set independently, so changing
     * one leaves the other unchanged.
     */
    private long viewTime;
    private String viewTimeStr;
    /**
     * Primitive int, reading 0 when the count was never set.
     */
    private int countPv;//浏览次数
    private int houseType;
    private String followUpWorkerName;

    private int actionType;
    private String fitment;
    private String topStatus;//房源标签
    private String spreadState;//推广状态
    private String cid;
    /**
     * The field keeps the is prefix while the accessors are isDSAgent and setDSAgent, so under
     * JavaBeans naming the property is DSAgent. A field-based mapper and a property-based mapper
     * therefore look for different names.
     */
    private boolean isDSAgent;
    /**
     * Accessors are geteContent and seteContent, giving the bean property eContent, which matches
     * this field name.
     */
    private String eContent;
    private String workerId;

    private String showLayout;
    private String dynamicId;
    /**
     * Raw long kept next to dynamicTimeStr; as with viewTime, nothing here derives one from the
     * other.
     */
    private long dynamicTime;
    private String dynamicType;
    private String dynamicTypeName;
    private String dynamicTimeStr;

    private String browseSource;
    /**
     * Capitalised field name; the accessors getBrowseSecondsStr and setBrowseSecondsStr expose it
     * as property browseSecondsStr, so only property-based binding sees the lower-case name.
     */
    private String BrowseSecondsStr;

    /**
     * Declared as Object, so it can hold any payload; readers must check its runtime type before
     * casting or risk a ClassCastException.
     */
    private Object jsonData;
    /**
     * Primitive boolean defaulting to false when never set.
     */
    private boolean hide;

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public String getDynamicTypeName() {
        return dynamicTypeName;
    }

    public void setDynamicTypeName(String dynamicTypeName) {
        this.dynamicTypeName = dynamicTypeName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public Object getJsonData() {
        return jsonData;
    }

    public void setJsonData(Object jsonData) {
        this.jsonData = jsonData;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public long getDynamicTime() {
        return dynamicTime;
    }

    public void setDynamicTime(long dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public boolean isDSAgent() {
        return isDSAgent;
    }

    public void setDSAgent(boolean DSAgent) {
        // The parameter DSAgent differs from the field isDSAgent, so the unqualified assignment
        // writes the field.
        isDSAgent = DSAgent;
    }

    public String getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public String geteContent() {
        return eContent;
    }

    public void seteContent(String eContent) {
        this.eContent = eContent;
    }

    public String getSpreadState() {
        return spreadState;
    }

    public void setSpreadState(String spreadState) {
        this.spreadState = spreadState;
    }

    public String getShowLayout() {
        return showLayout;
    }

    public void setShowLayout(String showLayout) {
        this.showLayout = showLayout;
    }

    public String getDynamicTimeStr() {
        return dynamicTimeStr;
    }

    public void setDynamicTimeStr(String dynamicTimeStr) {
        this.dynamicTimeStr = dynamicTimeStr;
    }

    public String getBrowseSource() {
        return browseSource;
    }

    public void setBrowseSource(String browseSource) {
        this.browseSource = browseSource;
    }

    public String getBrowseSecondsStr() {
        return BrowseSecondsStr;
    }

    public void setBrowseSecondsStr(String browseSecondsStr) {
        // Assigns the capitalised field without this., which works because the parameter name
        // differs in case.
        BrowseSecondsStr = browseSecondsStr;
    }

    public String getViewTimeStr() {
        return viewTimeStr;
    }

    public void setViewTimeStr(String viewTimeStr) {
        this.viewTimeStr = viewTimeStr;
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

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public int getCountPv() {
        return countPv;
    }

    public void setCountPv(int countPv) {
        this.countPv = countPv;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getRooms() {
        return rooms;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public String getRentSellType() {
        return rentSellType;
    }

    public void setRentSellType(String rentSellType) {
        this.rentSellType = rentSellType;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getFollowUpWorkerName() {
        return followUpWorkerName;
    }

    public void setFollowUpWorkerName(String followUpWorkerName) {
        this.followUpWorkerName = followUpWorkerName;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getFitment() {
        return fitment;
    }

    public void setFitment(String fitment) {
        this.fitment = fitment;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }
}
