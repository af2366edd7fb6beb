package com.belrario.assistant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A meeting room. A room with reservations in the asked time is busy.
 */
public class ScheduleMeetingEntity implements Serializable {
    private String siteId;
    private String remoteSiteId;
    private String siteName;
    private boolean add;
    private List<Object> reserveInfoModelList;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getRemoteSiteId() {
        return remoteSiteId;
    }

    public void setRemoteSiteId(String remoteSiteId) {
        this.remoteSiteId = remoteSiteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    public List<Object> getReserveInfoModelList() {
        return reserveInfoModelList;
    }

    public void setReserveInfoModelList(List<Object> reserveInfoModelList) {
        this.reserveInfoModelList = reserveInfoModelList;
    }
}
