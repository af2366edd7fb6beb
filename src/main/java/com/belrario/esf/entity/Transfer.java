package com.belrario.esf.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a list of TransferPerson entries with a currentTime string and four flags: sameBranch,
 * admin, manage and self.
 */
public class Transfer implements Serializable {
    /**
     * belongCounts is null until setBelongCounts runs, and the setter keeps the given list itself.
     */
    List<TransferPerson> belongCounts;
    String currentTime;
    /**
     * The four flags are primitive booleans that start false, so an object built without setters
     * reports no flag as set.
     */
    boolean sameBranch;
    boolean admin;
    boolean manage;
    boolean self;

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(boolean manage) {
        this.manage = manage;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isSameBranch() {
        return sameBranch;
    }

    public void setSameBranch(boolean sameBranch) {
        this.sameBranch = sameBranch;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public List<TransferPerson> getBelongCounts() {
        return belongCounts;
    }

    public void setBelongCounts(List<TransferPerson> belongCounts) {
        this.belongCounts = belongCounts;
    }
}
