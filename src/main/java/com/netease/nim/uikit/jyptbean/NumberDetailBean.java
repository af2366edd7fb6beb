/*
 * Serializable container grouping data for one cjId: ids, several flags, a KhGjModel, a YzGjModel
 * and a list of PeopleList entries. All of them are exposed through plain getters and setters with
 * no logic.
 */
package com.netease.nim.uikit.jyptbean;

import java.io.Serializable;
import java.util.List;

public class NumberDetailBean implements Serializable {
    private boolean hasCheckYzOrKh;
    private boolean hasAddPur;
    private String cityCode;
    /**
     * cjId, gjId and cityCode are the same three values that OpenMinAppUtils.getWriteFollow takes
     * as arguments.
     */
    private String cjId;
    private String gjId;
    /**
     * hasGj and gjId are set independently, and nothing here clears gjId when hasGj is false.
     */
    private boolean hasGj;
    /**
     * The nested models and peopleList are null until set, and the getters return the stored
     * references.
     */
    private KhGjModel khGjModel;
    private List<PeopleList> peopleList;
    private YzGjModel yzGjModel;

    public boolean isHasCheckYzOrKh() {
        return hasCheckYzOrKh;
    }

    public void setHasCheckYzOrKh(boolean hasCheckYzOrKh) {
        this.hasCheckYzOrKh = hasCheckYzOrKh;
    }

    public boolean isHasAddPur() {
        return hasAddPur;
    }

    public void setHasAddPur(boolean hasAddPur) {
        this.hasAddPur = hasAddPur;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCjId() {
        return cjId;
    }

    public void setCjId(String cjId) {
        this.cjId = cjId;
    }

    public String getGjId() {
        return gjId;
    }

    public void setGjId(String gjId) {
        this.gjId = gjId;
    }

    public boolean isHasGj() {
        return hasGj;
    }

    public void setHasGj(boolean hasGj) {
        this.hasGj = hasGj;
    }

    public KhGjModel getKhGjModel() {
        return khGjModel;
    }

    public void setKhGjModel(KhGjModel khGjModel) {
        this.khGjModel = khGjModel;
    }

    public List<PeopleList> getPeopleList() {
        return peopleList;
    }

    public void setPeopleList(List<PeopleList> peopleList) {
        this.peopleList = peopleList;
    }

    public YzGjModel getYzGjModel() {
        return yzGjModel;
    }

    public void setYzGjModel(YzGjModel yzGjModel) {
        this.yzGjModel = yzGjModel;
    }

}
