/*
 * Carries one boolean flag, false by default, through a getter and setter.
 */
package com.belrario.cus.data;

public class CrowdHomeCountEvent {
    private boolean isShowTip;

    public boolean isShowTip() {
        return isShowTip;
    }

    public void setShowTip(boolean showTip) {
        isShowTip = showTip;
    }
}
