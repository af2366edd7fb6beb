/*
 * Bundles three int question counts with a list of questions awaiting answers and a list of
 * ShowHouseEsfList entries, using only accessors.
 */
package com.belrario.oa.entity;

import java.util.List;

public class UserCenterHouseOrWenDaEntity {
    /**
     * The qaNeedToAnswer count is stored apart from qaNeedToAnswerList, and nothing here makes the
     * count match the list's size.
     */
    private int qaNeedToAnswer;
    private int qaAnswerCount;
    /**
     * Both lists are null until set. The setters keep the given list object itself, so later
     * changes to that list show through this object.
     */
    private List<QaNeedToAnswerList> qaNeedToAnswerList;
    private int qaAcceptCount;
    private List<ShowHouseEsfList> showHouseEsfList;

    public void setQaAnswerCount(int qaAnswerCount) {
        this.qaAnswerCount = qaAnswerCount;
    }

    public int getQaAnswerCount() {
        return qaAnswerCount;
    }

    public void setQaNeedToAnswerList(List<QaNeedToAnswerList> qaNeedToAnswerList) {
        this.qaNeedToAnswerList = qaNeedToAnswerList;
    }

    public List<QaNeedToAnswerList> getQaNeedToAnswerList() {
        return qaNeedToAnswerList;
    }

    public void setQaAcceptCount(int qaAcceptCount) {
        this.qaAcceptCount = qaAcceptCount;
    }

    public int getQaAcceptCount() {
        return qaAcceptCount;
    }

    public void setShowHouseEsfList(List<ShowHouseEsfList> showHouseEsfList) {
        this.showHouseEsfList = showHouseEsfList;
    }

    public List<ShowHouseEsfList> getShowHouseEsfList() {
        return showHouseEsfList;
    }

    public void setQaNeedToAnswer(int qaNeedToAnswer) {
        this.qaNeedToAnswer = qaNeedToAnswer;
    }

    public int getQaNeedToAnswer() {
        return qaNeedToAnswer;
    }
}
