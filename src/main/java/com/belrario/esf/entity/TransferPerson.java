/*
 * Describes one worker who can appear in a Transfer list: id, name, a belongCount, availability,
 * two int types and a showName.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class TransferPerson implements Serializable {
    private String workerId;
    private String workerName;
    private String belongCount;
    /**
     * available starts false, and blType and rsType start at 0, until their setters run.
     */
    private boolean available;
    private int blType;
    private int rsType;
    private String showName;

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public void setBelongCount(String belongCount) {
        this.belongCount = belongCount;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBlType(int blType) {
        this.blType = blType;
    }

    public void setRsType(int rsType) {
        this.rsType = rsType;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getWorkerId() {
        return workerId;
    }

    public String getWorkerName() {
        return workerName;
    }

    /**
     * The declared return type is Object even though the field and setter use String, so callers
     * receive the String typed as Object and need a cast or toString to use it as text.
     */
    public Object getBelongCount() {
        return belongCount;
    }

    public boolean isAvailable() {
        return available;
    }

    public int getBlType() {
        return blType;
    }

    public int getRsType() {
        return rsType;
    }

    public String getShowName() {
        return showName;
    }
}
