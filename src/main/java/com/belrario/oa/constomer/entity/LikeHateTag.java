/*
 * Pairs two tag lists with different element types; both stay null until set, and the getters
 * return the stored list itself, so edits to it change this object.
 */
package com.belrario.oa.constomer.entity;

import java.util.List;

public class LikeHateTag {

    private List<TagsDemandEntity> likeTag;
    private List<TagsDemandValBeanEntity> hateTag;

    public List<TagsDemandEntity> getLikeTag() {
        return likeTag;
    }

    public void setLikeTag(List<TagsDemandEntity> likeTag) {
        this.likeTag = likeTag;
    }

    public List<TagsDemandValBeanEntity> getHateTag() {
        return hateTag;
    }

    public void setHateTag(List<TagsDemandValBeanEntity> hateTag) {
        this.hateTag = hateTag;
    }
}
