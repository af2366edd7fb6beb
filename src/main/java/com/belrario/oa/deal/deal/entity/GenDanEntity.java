/*
 * Holds one workflow to-do message as plain String fields with setters and getters; there is no
 * logic, formatting or checking, and any field may be null.
 */
package com.belrario.oa.deal.deal.entity;

/**
 * Has only the implicit no-argument constructor, so instances are filled field by field through
 * the setters, which accept any value, including null.
 */
public class GenDanEntity {

    /**
     * id
     */
    private String id;
    /**
     * 唯一标示，根据读写唯一标识做已读和未读标记
     */
    private String processId;
    /**
     * 代表哪种业务的唯一key值
     */
    private String processDefinitionId;
    /**
     * 代表待办消息的头部标题
     */
    private String title;
    /**
     * 代表整条消息所点击要去的链接
     */
    private String url;
    /**
     * 代表任务消息的标题
     */
    private String taskName;
    /**
     * 代表分配的人
     */
    private String assignee;
    /**
     * 代表任务消息的标题唯一key值
     */
    private String taskKey;
    /**
     * 代表任务创建的时间
     */
    private String createTime;
    /**
     * 代表业务范围的具体内容
     */
    private String shortFlowName;
    /**
     * 代表任务流程的唯一id值
     */
    private String sqId;
    /**
     * 代表流程状态，未处理，已处理，处理中
     */
    private String state;
    /**
     * 代表消息的标题
     */
    private String titleStr;

    public void setId(String id) {
        this.id = id;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    /**
     * Kept as text: this class does no date parsing or ordering.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setShortFlowName(String shortFlowName) {
        this.shortFlowName = shortFlowName;
    }

    public void setSqId(String sqId) {
        this.sqId = sqId;
    }

    /**
     * Stored as given; unlike DealInfo.getCjlx, no code is mapped to a label here.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    /**
     * Unlike DealInfo, these getters return null for unset fields rather than an empty string, so
     * callers that display them need their own null check.
     */
    public String getId() {
        return id;
    }

    public String getProcessId() {
        return processId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getAssignee() {
        return assignee;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getShortFlowName() {
        return shortFlowName;
    }

    public String getSqId() {
        return sqId;
    }

    public String getState() {
        return state;
    }

    public String getTitleStr() {
        return titleStr;
    }

}
