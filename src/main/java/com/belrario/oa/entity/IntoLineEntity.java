/*
 * Holds one worker's entry in a ranking list: identity, city and department, response and
 * retention figures with their ranks and changes, a list rank and a medal string. It is a plain
 * mutable bean with no logic, so each value is whatever the last setter stored, with no
 * validation. The class declares no constructor, so a new instance starts with every int at 0 and
 * every String at null. IntoLineRankHttpResultModel uses this type both for the caller's own entry
 * and for each row of a page.
 */
package com.belrario.oa.entity;

public class IntoLineEntity {

    /**
     * Identity fields are kept as Strings, so IDs and worker numbers compare as text, not as
     * numbers.
     */
    private String workerId;
    private String workerNo;
    private String workerName;
    /**
     * Times are plain Strings; the class neither parses nor orders them.
     */
    private String updateTime;
    private String insertTime;
    /**
     * Response and retention figures come in parallel groups of rate, rank and change fields; each
     * is a separate int with no link to the others, so updating a rate does not recompute its rank
     * or its change value.
     */
    private int responseRate;
    private int firstResponse;
    private int responseRateChange;
    private String cityId;
    private String cityName;
    private String headPic;
    private int firstRetention;
    private int responseRank;
    private int responseRankChange;
    private int retentionRate;
    private int retentionRank;
    private int retentionRankChange;
    private int retentionRateChange;
    private String deptId;
    private String deptName;
    /**
     * Position in the list as set by whoever fills the bean; nothing here derives it from the
     * response or retention ranks.
     */
    private int listRank;


    public int getListRank() {
        return listRank;
    }

    public void setListRank(int listRank) {
        this.listRank = listRank;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public int getResponseRate() {
        return responseRate;
    }

    public void setResponseRate(int responseRate) {
        this.responseRate = responseRate;
    }

    public int getResponseRank() {
        return responseRank;
    }

    public void setResponseRank(int responseRank) {
        this.responseRank = responseRank;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getRetentionRankChange() {
        return retentionRankChange;
    }

    public void setRetentionRankChange(int retentionRankChange) {
        this.retentionRankChange = retentionRankChange;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    /**
     * Declared after its accessors, which Java allows, so getMedal and setMedal still refer to
     * this field; it starts as null.
     */
    private String medal;

    public int getRetentionRate() {
        return retentionRate;
    }

    public void setRetentionRate(int retentionRate) {
        this.retentionRate = retentionRate;
    }

    public int getResponseRateChange() {
        return responseRateChange;
    }

    public void setResponseRateChange(int responseRateChange) {
        this.responseRateChange = responseRateChange;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getRetentionRank() {
        return retentionRank;
    }

    public void setRetentionRank(int retentionRank) {
        this.retentionRank = retentionRank;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public int getResponseRankChange() {
        return responseRankChange;
    }

    public void setResponseRankChange(int responseRankChange) {
        this.responseRankChange = responseRankChange;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public int getRetentionRateChange() {
        return retentionRateChange;
    }

    public void setRetentionRateChange(int retentionRateChange) {
        this.retentionRateChange = retentionRateChange;
    }

    public int getFirstRetention() {
        return firstRetention;
    }

    public void setFirstRetention(int firstRetention) {
        this.firstRetention = firstRetention;
    }

    public int getFirstResponse() {
        return firstResponse;
    }

    public void setFirstResponse(int firstResponse) {
        this.firstResponse = firstResponse;
    }
}
