/*
 * Describes a broker's tag page as a three-level tree. At the top are header and footer messages.
 * Below them is a list of categories, and each category holds its own list of tags. A tag carries
 * an id, a code, a name, condition and situation texts with their titles, a result, extra text and
 * an int acquired value.
 */
package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Every level implements Serializable, which Java requires of every object reachable through the
 * fields. cateList and each nested list must also be Serializable list implementations, such as
 * ArrayList, because the declared List type does not guarantee it.
 */
public class BrokerLabelEntity implements Serializable {

    private String footerMsg;
    private String headerMsg;

    public String getFooterMsg() {
        return footerMsg;
    }

    public void setFooterMsg(String footerMsg) {
        this.footerMsg = footerMsg;
    }

    public String getHeaderMsg() {
        return headerMsg;
    }

    public void setHeaderMsg(String headerMsg) {
        this.headerMsg = headerMsg;
    }

    /**
     * cateList is declared after the accessors, but placement has no effect. It stays null until
     * setCateList is called, so callers must check for null before iterating.
     */
    private List<CateListBean> cateList;

    public List<CateListBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<CateListBean> cateList) {
        this.cateList = cateList;
    }

    /**
     * CateListBean is a static nested class, so it holds no reference to an enclosing
     * BrokerLabelEntity and can be created on its own.
     */
    public static class CateListBean implements Serializable {
        private String tagCategory;
        private List<ListBean> list;

        public String getTagCategory() {
            return tagCategory;
        }

        public void setTagCategory(String tagCategory) {
            this.tagCategory = tagCategory;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * ListBean is also static, so each tag stands alone. Serializing it writes only its ten
         * fields.
         */
        public static class ListBean implements Serializable {

            private int id;

            private String tagSituation;
            private int tagCode;
            private String tagAdditional;
            private String tagConditionTitle;
            private String tagName;
            /**
             * acquired is an int, not a boolean. The accessors store and return any value
             * unchanged, starting from 0.
             */
            private int acquired;
            private String tagCondition;
            private String tagSituationTitle;
            private String tagResult;

            public String getTagSituation() {
                return tagSituation;
            }

            public void setTagSituation(String tagSituation) {
                this.tagSituation = tagSituation;
            }

            public int getTagCode() {
                return tagCode;
            }

            public void setTagCode(int tagCode) {
                this.tagCode = tagCode;
            }

            public String getTagAdditional() {
                return tagAdditional;
            }

            public void setTagAdditional(String tagAdditional) {
                this.tagAdditional = tagAdditional;
            }

            public String getTagConditionTitle() {
                return tagConditionTitle;
            }

            public void setTagConditionTitle(String tagConditionTitle) {
                this.tagConditionTitle = tagConditionTitle;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }

            public int getAcquired() {
                return acquired;
            }

            public void setAcquired(int acquired) {
                this.acquired = acquired;
            }

            public String getTagCondition() {
                return tagCondition;
            }

            public void setTagCondition(String tagCondition) {
                this.tagCondition = tagCondition;
            }

            public String getTagSituationTitle() {
                return tagSituationTitle;
            }

            public void setTagSituationTitle(String tagSituationTitle) {
                this.tagSituationTitle = tagSituationTitle;
            }

            public String getTagResult() {
                return tagResult;
            }

            public void setTagResult(String tagResult) {
                this.tagResult = tagResult;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
