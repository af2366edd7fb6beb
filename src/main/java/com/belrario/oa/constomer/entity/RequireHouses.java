/*
 * Pairs one RequireObj with a list of TagHouses as a single Serializable unit; both references
 * start null, and each setter replaces its value rather than merging.
 */
package com.belrario.oa.constomer.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 数据包装类，包含了需求数据和房源的数据
 */
public class RequireHouses implements Serializable {
    private RequireObj requireObj;
    private List<TagHouses> rqHouses;

    public List<TagHouses> getRqHouses() {
        return rqHouses;
    }

    public void setRqHouses(List<TagHouses> rqHouses) {
        this.rqHouses = rqHouses;
    }

    public RequireObj getRequireObj() {
        return requireObj;
    }

    public void setRequireObj(RequireObj requireObj) {
        this.requireObj = requireObj;
    }
}
