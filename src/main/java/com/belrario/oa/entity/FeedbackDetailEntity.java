/*
 * Serializable record of one feedback entry: its id, the writing worker's id and name, the order
 * and customer it belongs to, the look time, the feedback text and a list of RealLookHouse
 * details. All fields start null and are stored as given, with no checks or derivation.
 */
package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;

public class FeedbackDetailEntity implements Serializable {
    private String id;
    /**
     * This field has no access modifier, unlike the others, so classes in this package can read
     * and replace it directly without the getter or setter. For default serialization of the whole
     * object to succeed, the list and its elements must also be Serializable.
     */
    List<RealLookHouse> feedbackHouseDetails;
    private String workerId;
    private String feedbackContent;//回访内容
    private String orderId;
    /**
     * The look time is held as a string, so its format is whatever the sender supplied. Nothing
     * here parses or validates it.
     */
    private String startLookTime;//看房时间
    private String customerId;//客户ID
    private String workerName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<RealLookHouse> getFeedbackHouseDetails() {
        return feedbackHouseDetails;
    }

    public void setFeedbackHouseDetails(List<RealLookHouse> feedbackHouseDetails) {
        this.feedbackHouseDetails = feedbackHouseDetails;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getFeedbackContent() {
        return feedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        this.feedbackContent = feedbackContent;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStartLookTime() {
        return startLookTime;
    }

    public void setStartLookTime(String startLookTime) {
        this.startLookTime = startLookTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }
}
