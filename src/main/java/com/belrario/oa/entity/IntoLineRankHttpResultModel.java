/*
 * Pairs the caller's own ranking entry with a page of ranking rows, both held as IntoLineEntity
 * and both null until set.
 */
package com.belrario.oa.entity;

import java.util.List;

public class IntoLineRankHttpResultModel {

    private IntoLineEntity selfInfo;
    private PageModel pageModel;

    public IntoLineEntity getSelfInfo() {
        return selfInfo;
    }

    public void setSelfInfo(IntoLineEntity selfInfo) {
        this.selfInfo = selfInfo;
    }

    public PageModel getPageModel() {
        return pageModel;
    }

    public void setPageModel(PageModel pageModel) {
        this.pageModel = pageModel;
    }

    /**
     * PageModel is an inner, non-static class, so each instance is tied to an enclosing result
     * model and must be created through one.
     */
    public class PageModel {

        private List<IntoLineEntity> data;

        public List<IntoLineEntity> getData() {
            // Returns the stored list itself, so changes made through it show up in this page.
            return data;
        }

        public void setData(List<IntoLineEntity> data) {
            this.data = data;
        }
    }
}
