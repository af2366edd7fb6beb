/*
 * Event object pairing a list of forward targets with an integer type, both stored as given; the
 * list is kept by reference, so later changes to it show through the getter.
 */
package com.belrario.chat.forward.model;

import java.util.List;

public class LabelPersonEvent {
    private List<ForwarUserBen> mForwarUserBen;
    private int type;

    public LabelPersonEvent(List<ForwarUserBen> forwarUserBen, int type) {
        mForwarUserBen = forwarUserBen;
        this.type = type;
    }

    public List<ForwarUserBen> getForwarUserBen() {
        return mForwarUserBen;
    }

    public void setForwarUserBen(List<ForwarUserBen> forwarUserBen) {
        mForwarUserBen = forwarUserBen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
