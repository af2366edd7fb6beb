/*
 * Pairs a tags string with a showTag flag that defaults to false, both set and read through plain
 * accessors.
 */
package com.belrario.oa.entity;

import java.io.Serializable;

public class NewTagEntity implements Serializable {
    private boolean showTag;

    private String tags;

    public boolean isShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
