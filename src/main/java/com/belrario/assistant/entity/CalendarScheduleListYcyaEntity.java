/*
 * Plain data holder for one task shown in the calendar schedule list, with no logic beyond getters
 * and setters. It names four roles by prefix (fq, zr, gx and jc), each with an id and a name. fq,
 * zr and jc also carry a department path, a path without the nickname, a department code and a
 * parent department code; gx has none of these. Times come both raw and as separate Str strings,
 * and nothing here derives one from the other.
 */
package com.belrario.assistant.entity;

/**
 * 预制预案对象
 */
public class CalendarScheduleListYcyaEntity {

    /**
     * This is a primitive int, so an unset id reads as 0 rather than null, and this field alone
     * cannot tell a missing task from id 0.
     */
    private int id;//任务id
    private String taskTitle;//任务标题
    private String fqWorkerId;//发起人id
    private String fqWorkerName;
    private String zrWorkerId;//责任人id
    private String zrWorkerName;//责任人姓名
    private String gxWorkerId;//关系人id
    private String gxWorkerName;//关系人姓名
    private String jcWorkerId;//督办人id
    private String jcWorkerName;//督办人姓名
    /**
     * Unlike the other time fields this is an int, and it defaults to 0 when never set.
     */
    private int updateTaskTime;
    private String planCompleteTime;//预计完成时间
    private String actualCompleteTime;
    private String planCompleteTimeStr;//预计完成时间 格式化
    /**
     * The raw and Str variants of each time are independent fields. Setting one never updates the
     * other, so both must be filled if both are shown.
     */
    private String actualCompleteTimeStr;
    /**
     * taskType and taskStatus are primitive ints that default to 0, while listTaskStatus further
     * down is a boxed Integer that can be null.
     */
    private int taskType;//待办任务类型
    private String taskLevel;//任务级别
    private String taskDesc;//任务描述
    /**
     * Kept separately from taskDesc; no code here derives one from the other.
     */
    private String taskDescBr;
    private String taskKeyIndex;
    /**
     * The related people's ids are held as a single String, so any splitting into separate ids
     * happens outside this class.
     */
    private String aWorkerIds;//相关人ids
    private int taskStatus;//状态
    private String insertTime;
    private String updateTime;
    private String insertTimeStr;//创建时间 格式化
    private String updateTimeStr;//编辑时间 格式化
    private String fqWorkerIdPath;//当时部门
    private String fqWorkerIdPathNow;//当时部门 不含发起人昵称
    private String fqWorkerDeptNumber;//当时部门 编码
    private String fqWorkerManageNumber;//当时上级部门 编码
    /**
     * The zr and jc path and code fields below mirror the fq group above: full path, path without
     * nickname, department code and parent department code.
     */
    private String zrWorkerIdPath;
    private String zrWorkerIdPathNow;
    private String zrWorkerDeptNumber;
    private String zrWorkerManageNumber;
    private String jcWorkerIdPath;
    private String jcWorkerIdPathNow;
    private String jcWorkerDeptNumber;
    private String jcWorkerManageNumber;
    private String schedule;//关联日程ID,为空时是由小助手创建的日程
    /**
     * redRemind, taskSource, subjectNum and listTaskStatus are boxed Integers that start out null.
     * Unboxing any of them into an int before a null check throws NullPointerException.
     */
    private Integer redRemind;

    /**
     * This department name belongs to the fq role and is kept as its own field next to the fq path
     * and code fields.
     */
    private String fqWorkerDeptName;
    private Integer taskSource;//任务来源：99 ;//日程转任务 98;//录入更新
    private String subjectValue;//类型
    /**
     * subjectNum pairs with subjectValue but is stored separately, and nothing here keeps the two
     * in step.
     */
    private Integer subjectNum;
    private Integer listTaskStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getFqWorkerId() {
        return fqWorkerId;
    }

    public void setFqWorkerId(String fqWorkerId) {
        this.fqWorkerId = fqWorkerId;
    }

    public String getFqWorkerName() {
        return fqWorkerName;
    }

    public void setFqWorkerName(String fqWorkerName) {
        this.fqWorkerName = fqWorkerName;
    }

    public String getZrWorkerId() {
        return zrWorkerId;
    }

    public void setZrWorkerId(String zrWorkerId) {
        this.zrWorkerId = zrWorkerId;
    }

    public String getZrWorkerName() {
        return zrWorkerName;
    }

    public void setZrWorkerName(String zrWorkerName) {
        this.zrWorkerName = zrWorkerName;
    }

    public String getGxWorkerId() {
        return gxWorkerId;
    }

    public void setGxWorkerId(String gxWorkerId) {
        this.gxWorkerId = gxWorkerId;
    }

    public String getGxWorkerName() {
        return gxWorkerName;
    }

    public void setGxWorkerName(String gxWorkerName) {
        this.gxWorkerName = gxWorkerName;
    }

    public String getJcWorkerId() {
        return jcWorkerId;
    }

    public void setJcWorkerId(String jcWorkerId) {
        this.jcWorkerId = jcWorkerId;
    }

    public String getJcWorkerName() {
        return jcWorkerName;
    }

    public void setJcWorkerName(String jcWorkerName) {
        this.jcWorkerName = jcWorkerName;
    }

    /**
     * Returns the int value, which is 0 if never set.
     */
    public int getUpdateTaskTime() {
        return updateTaskTime;
    }

    public void setUpdateTaskTime(int updateTaskTime) {
        this.updateTaskTime = updateTaskTime;
    }

    /**
     * Returns the raw time String; getPlanCompleteTimeStr returns the formatted one, and the two
     * are filled independently.
     */
    public String getPlanCompleteTime() {
        return planCompleteTime;
    }

    public void setPlanCompleteTime(String planCompleteTime) {
        this.planCompleteTime = planCompleteTime;
    }

    public String getActualCompleteTime() {
        return actualCompleteTime;
    }

    public void setActualCompleteTime(String actualCompleteTime) {
        this.actualCompleteTime = actualCompleteTime;
    }

    public String getPlanCompleteTimeStr() {
        return planCompleteTimeStr;
    }

    public void setPlanCompleteTimeStr(String planCompleteTimeStr) {
        this.planCompleteTimeStr = planCompleteTimeStr;
    }

    public String getActualCompleteTimeStr() {
        return actualCompleteTimeStr;
    }

    public void setActualCompleteTimeStr(String actualCompleteTimeStr) {
        this.actualCompleteTimeStr = actualCompleteTimeStr;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(String taskLevel) {
        this.taskLevel = taskLevel;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public String getTaskDescBr() {
        return taskDescBr;
    }

    public void setTaskDescBr(String taskDescBr) {
        this.taskDescBr = taskDescBr;
    }

    public String getTaskKeyIndex() {
        return taskKeyIndex;
    }

    public void setTaskKeyIndex(String taskKeyIndex) {
        this.taskKeyIndex = taskKeyIndex;
    }

    /**
     * Under JavaBeans naming, getaWorkerIds maps to the property aWorkerIds, while getAWorkerIds
     * would map to AWorkerIds. Renaming this accessor therefore changes the property name that
     * bean-based tools see.
     */
    public String getaWorkerIds() {
        return aWorkerIds;
    }

    public void setaWorkerIds(String aWorkerIds) {
        this.aWorkerIds = aWorkerIds;
    }

    /**
     * Returns 0 when never set, which cannot be told apart from a stored status of 0.
     */
    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getInsertTimeStr() {
        return insertTimeStr;
    }

    public void setInsertTimeStr(String insertTimeStr) {
        this.insertTimeStr = insertTimeStr;
    }

    public String getUpdateTimeStr() {
        return updateTimeStr;
    }

    public void setUpdateTimeStr(String updateTimeStr) {
        this.updateTimeStr = updateTimeStr;
    }

    public String getFqWorkerIdPath() {
        return fqWorkerIdPath;
    }

    public void setFqWorkerIdPath(String fqWorkerIdPath) {
        this.fqWorkerIdPath = fqWorkerIdPath;
    }

    public String getFqWorkerIdPathNow() {
        return fqWorkerIdPathNow;
    }

    public void setFqWorkerIdPathNow(String fqWorkerIdPathNow) {
        this.fqWorkerIdPathNow = fqWorkerIdPathNow;
    }

    public String getFqWorkerDeptNumber() {
        return fqWorkerDeptNumber;
    }

    public void setFqWorkerDeptNumber(String fqWorkerDeptNumber) {
        this.fqWorkerDeptNumber = fqWorkerDeptNumber;
    }

    public String getFqWorkerManageNumber() {
        return fqWorkerManageNumber;
    }

    public void setFqWorkerManageNumber(String fqWorkerManageNumber) {
        this.fqWorkerManageNumber = fqWorkerManageNumber;
    }

    public String getZrWorkerIdPath() {
        return zrWorkerIdPath;
    }

    public void setZrWorkerIdPath(String zrWorkerIdPath) {
        this.zrWorkerIdPath = zrWorkerIdPath;
    }

    public String getZrWorkerIdPathNow() {
        return zrWorkerIdPathNow;
    }

    public void setZrWorkerIdPathNow(String zrWorkerIdPathNow) {
        this.zrWorkerIdPathNow = zrWorkerIdPathNow;
    }

    public String getZrWorkerDeptNumber() {
        return zrWorkerDeptNumber;
    }

    public void setZrWorkerDeptNumber(String zrWorkerDeptNumber) {
        this.zrWorkerDeptNumber = zrWorkerDeptNumber;
    }

    public String getZrWorkerManageNumber() {
        return zrWorkerManageNumber;
    }

    public void setZrWorkerManageNumber(String zrWorkerManageNumber) {
        this.zrWorkerManageNumber = zrWorkerManageNumber;
    }

    public String getJcWorkerIdPath() {
        return jcWorkerIdPath;
    }

    public void setJcWorkerIdPath(String jcWorkerIdPath) {
        this.jcWorkerIdPath = jcWorkerIdPath;
    }

    public String getJcWorkerIdPathNow() {
        return jcWorkerIdPathNow;
    }

    public void setJcWorkerIdPathNow(String jcWorkerIdPathNow) {
        this.jcWorkerIdPathNow = jcWorkerIdPathNow;
    }

    public String getJcWorkerDeptNumber() {
        return jcWorkerDeptNumber;
    }

    public void setJcWorkerDeptNumber(String jcWorkerDeptNumber) {
        this.jcWorkerDeptNumber = jcWorkerDeptNumber;
    }

    public String getJcWorkerManageNumber() {
        return jcWorkerManageNumber;
    }

    public void setJcWorkerManageNumber(String jcWorkerManageNumber) {
        this.jcWorkerManageNumber = jcWorkerManageNumber;
    }

    /**
     * Returned exactly as stored. This class does not turn an empty value into null or the
     * reverse, so callers must test for both.
     */
    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    /**
     * Returns null when never set, so check for null or compare with equals before unboxing.
     */
    public Integer getRedRemind() {
        return redRemind;
    }

    public void setRedRemind(Integer redRemind) {
        this.redRemind = redRemind;
    }

    public String getFqWorkerDeptName() {
        return fqWorkerDeptName;
    }

    public void setFqWorkerDeptName(String fqWorkerDeptName) {
        this.fqWorkerDeptName = fqWorkerDeptName;
    }

    /**
     * May return null, and comparing it with an int literal such as 99 unboxes it and throws on
     * null.
     */
    public Integer getTaskSource() {
        return taskSource;
    }

    public void setTaskSource(Integer taskSource) {
        this.taskSource = taskSource;
    }

    public String getSubjectValue() {
        return subjectValue;
    }

    public void setSubjectValue(String subjectValue) {
        this.subjectValue = subjectValue;
    }

    /**
     * May return null if never set.
     */
    public Integer getSubjectNum() {
        return subjectNum;
    }

    public void setSubjectNum(Integer subjectNum) {
        this.subjectNum = subjectNum;
    }

    /**
     * Boxed counterpart of taskStatus: returns null until set, whereas getTaskStatus returns 0.
     */
    public Integer getListTaskStatus() {
        return listTaskStatus;
    }

    public void setListTaskStatus(Integer listTaskStatus) {
        this.listTaskStatus = listTaskStatus;
    }
}
