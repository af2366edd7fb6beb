package com.ralravik.basicentity.esfEntity;

import java.io.Serializable;

/**
 * Holds a comment's content and a second lightContent String, both set and read as given.
 */
public class LastComments implements Serializable {

    /**
     * content : 111
     * lightContent : 111
     */

    private String content;
    /**
     * Separate from content even though the sample gives both the same text.
     */
    private String lightContent;

    public String getLightContent() {
        return lightContent;
    }

    public void setLightContent(String lightContent) {
        this.lightContent = lightContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
