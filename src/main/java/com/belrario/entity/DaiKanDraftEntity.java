/*
 * Holds the inputs of one saved draft as a plain mutable object with no serialization interface.
 * Related lists such as customers, houses, staff and intermediaries are kept as JSON text; nothing
 * here parses or validates that text. Options are kept as ints. Values are set either through the
 * all-args constructor or through the no-arg constructor plus setters.
 */
package com.belrario.entity;

/**
 * 带看草稿箱
 */

public class DaiKanDraftEntity {
    /**
     * Boxed so a draft can exist without an id; it stays null until one is assigned.
     */
    private Long id; //主键id
    private String workId;
    private String liveId;
    private String cusIdJson;

    /**
     * Like the other int fields, this starts at 0 when not set.
     */
    private int daikanType; //带看类型
    /**
     * Stored as free text; the class does not parse or compare the start and end times.
     */
    private String endTime; //结束时间
    private String startTime; //开始时间
    private String cusJson;  //客户拼接json
    private int requireType; //带看要求
    private String daiKanHouseListJson; //带看房源拼接json
    private String staffListJson; //带看人员拼接json
    private int lookEscort; //关联陪看
    private int lookHistory; //关联带看历史
    private String content; //带看信息输入框--备注
    private String middleListJson; //中介人员列表

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getDaikanType() {
        return daikanType;
    }

    public void setDaikanType(int daikanType) {
        this.daikanType = daikanType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCusJson() {
        return cusJson;
    }

    public void setCusJson(String cusJson) {
        this.cusJson = cusJson;
    }

    public int getRequireType() {
        return requireType;
    }

    public void setRequireType(int requireType) {
        this.requireType = requireType;
    }

    public String getDaiKanHouseListJson() {
        return daiKanHouseListJson;
    }

    public void setDaiKanHouseListJson(String daiKanHouseListJson) {
        this.daiKanHouseListJson = daiKanHouseListJson;
    }

    public String getStaffListJson() {
        return staffListJson;
    }

    public void setStaffListJson(String staffListJson) {
        this.staffListJson = staffListJson;
    }

    public int getLookEscort() {
        return lookEscort;
    }

    public void setLookEscort(int lookEscort) {
        this.lookEscort = lookEscort;
    }

    public int getLookHistory() {
        return lookHistory;
    }

    public void setLookHistory(int lookHistory) {
        this.lookHistory = lookHistory;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMiddleListJson() {
        return middleListJson;
    }

    public void setMiddleListJson(String middleListJson) {
        this.middleListJson = middleListJson;
    }

    /**
     * The parameter order differs from the field order: daikanType comes before liveId, and
     * cusIdJson comes right after cusJson. Callers must match these positions. Many neighbouring
     * parameters are strings, so a swap still compiles and stores each value in the wrong field.
     */
    public DaiKanDraftEntity(Long id, String workId, int daikanType, String liveId, String endTime, String startTime, String cusJson, String cusIdJson, int requireType, String daiKanHouseListJson, String staffListJson, int lookEscort, int lookHistory, String content, String middleListJson) {
        this.id = id;
        this.workId = workId;
        this.daikanType = daikanType;
        this.liveId = liveId;
        this.endTime = endTime;
        this.startTime = startTime;
        this.cusJson = cusJson;
        this.cusIdJson = cusIdJson;
        this.requireType = requireType;
        this.daiKanHouseListJson = daiKanHouseListJson;
        this.staffListJson = staffListJson;
        this.lookEscort = lookEscort;
        this.lookHistory = lookHistory;
        this.content = content;
        this.middleListJson = middleListJson;
    }

    /**
     * Leaves the id and all strings null and all ints 0.
     */
    public DaiKanDraftEntity() {
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCusIdJson() {
        return cusIdJson;
    }

    public void setCusIdJson(String cusIdJson) {
        this.cusIdJson = cusIdJson;
    }
}
