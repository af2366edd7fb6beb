package com.belrario.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What a selection dialog shows: its title, the items to pick from and the type its choice is
 * posted back under.
 */
public class SelectDialogFragmentEntity<T> implements Serializable {

    private String middleTitle;
    private String type;
    private List<T> mList;

    public String getMiddleTitle() {
        return middleTitle;
    }

    public void setMiddleTitle(String middleTitle) {
        this.middleTitle = middleTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<T> getmList() {
        return mList;
    }

    public void setmList(List<T> mList) {
        this.mList = mList;
    }
}
