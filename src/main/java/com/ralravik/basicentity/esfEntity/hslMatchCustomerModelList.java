/*
 * Serializable row describing one matched customer: a customer name and id, phone, intended price
 * and place, room, the worker and department attached to it, an exposure flag and a key, all
 * stored as given by plain accessors with no validation, with toString printing every field.
 */
package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

public class hslMatchCustomerModelList implements Serializable{
    /**
     * Price is kept as text, so nothing here parses it or checks that it is numeric.
     */
    private String intentionPrice;
    private String phone;
    private String workerName;

    /**
     * Follows the JavaBeans boolean pattern, so bean-based tools see the property as baoguang
     * while the field itself is named isBaoguang.
     */
    public boolean isBaoguang() {
        return isBaoguang;
    }

    public void setBaoguang(boolean baoguang) {
        isBaoguang = baoguang;
    }

    private boolean isBaoguang;

    public String getIntentionPrice() {
        return intentionPrice;
    }

    public void setIntentionPrice(String intentionPrice) {
        this.intentionPrice = intentionPrice;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    private String room;
    private String deptName;
    private String intentionPlace;
    private String customerName;
    private String customerId;
    /**
     * Nothing in this class enforces that this key is unique.
     */
    private String uniqueKey;

    public String getIntentionPlace() {
        return intentionPlace;
    }

    public void setIntentionPlace(String intentionPlace) {
        this.intentionPlace = intentionPlace;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    /**
     * Fields are printed in a fixed order with string values in single quotes and the boolean
     * unquoted, so a null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "hslMatchCustomerModelList{" +
                "intentionPrice='" + intentionPrice + '\'' +
                ", phone='" + phone + '\'' +
                ", workerName='" + workerName + '\'' +
                ", room='" + room + '\'' +
                ", deptName='" + deptName + '\'' +
                ", intentionPlace='" + intentionPlace + '\'' +
                ", customerName='" + customerName + '\'' +
                ", customerId='" + customerId + '\'' +
                ", isBaoguang=" + isBaoguang +
                ", uniqueKey='" + uniqueKey + '\'' +
                '}';
    }
}
