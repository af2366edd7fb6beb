/*
 * Holds one selectable scoring option for an index detail: its id, the detail it belongs to, the
 * option text, an integer score and a title, plus a flag for whether it is picked. It is
 * Serializable, so lists of it can travel inside InspectDetailInfo.scorelist.
 */
package com.belrario.inspection.entity;

import java.io.Serializable;

public class AgentMark implements Serializable{

    /**
     * Public and mutable with no accessor; it starts false for each new instance and is read and
     * written directly.
     */
    public boolean isCheck=false;
    private int id;
    private int indexDetailId;
    private String dOption;
    private int dOptionScore;
    private String optionTitle;


    public void setId(int id) {
        this.id = id;
    }

    public void setIndexDetailId(int indexDetailId) {
        this.indexDetailId = indexDetailId;
    }

    public void setDOption(String dOption) {
        this.dOption = dOption;
    }

    public void setDOptionScore(int dOptionScore) {
        this.dOptionScore = dOptionScore;
    }

    public void setOptionTitle(String optionTitle) {
        this.optionTitle = optionTitle;
    }

    public int getId() {
        return id;
    }

    public int getIndexDetailId() {
        return indexDetailId;
    }

    public String getDOption() {
        return dOption;
    }

    public int getDOptionScore() {
        return dOptionScore;
    }

    public String getOptionTitle() {
        return optionTitle;
    }
}
