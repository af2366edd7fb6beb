/*
 * Serializable holder for one feedback text template and a flag saying whether it can be clicked.
 */
package com.belrario.esf.entity;

import java.io.Serializable;

public class HouseFkMbEntity implements Serializable {

    private String feedbackContentTemplate;
    /**
     * Starts true, so a new instance is clickable until setCanClick(false) is called.
     */
    private boolean canClick = true;

    public String getFeedbackContentTemplate() {
        return feedbackContentTemplate;
    }

    public void setFeedbackContentTemplate(String feedbackContentTemplate) {
        this.feedbackContentTemplate = feedbackContentTemplate;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
