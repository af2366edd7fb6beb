/*
 * Holds three separately named lists of AssignCrowdList, each with a plain getter and setter.
 * Setters keep the caller's list by reference and getters return that same list, so edits made on
 * either side are shared. Lists that were never set read back as null.
 */
package com.belrario.cus.bean;

import java.util.List;

public class SettingGroupBean {

    private List<AssignCrowdList> assignCrowdList;
    private List<AssignCrowdList> conditionCrowdList;
    private List<AssignCrowdList> crowdList;

    public List<AssignCrowdList> getAssignCrowdList() {
        return assignCrowdList;
    }

    public void setAssignCrowdList(List<AssignCrowdList> assignCrowdList) {
        this.assignCrowdList = assignCrowdList;
    }

    public List<AssignCrowdList> getConditionCrowdList() {
        return conditionCrowdList;
    }

    public void setConditionCrowdList(List<AssignCrowdList> conditionCrowdList) {
        this.conditionCrowdList = conditionCrowdList;
    }

    public List<AssignCrowdList> getCrowdList() {
        return crowdList;
    }

    public void setCrowdList(List<AssignCrowdList> crowdList) {
        this.crowdList = crowdList;
    }
}
