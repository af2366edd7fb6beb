/*
 * Models a three-level tree of inspection data. A dimension with an id and a name holds a list of
 * IrcEntity items, and each IrcEntity holds a list of IndexDetailEntity items. All three classes
 * are plain mutable holders with setters and getters, and they have no logic or validation. Lists
 * are stored and returned by reference, so a caller that edits a returned list changes the bean.
 * Dimension and index identifiers repeat at the lower levels, so a reader can take them from a
 * child without walking back to its parent.
 */
package com.belrario.inspection.entity;

import java.util.List;

/**
 * 稽查指标
 */

public class InspectIndexBean {

    /**
     * Int field, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String dimensionName;
    /**
     * Null until setIrc is called; the getter does not substitute an empty list.
     */
    private List<IrcEntity> irc;

    public void setId(int id) {
        this.id = id;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public void setIrc(List<IrcEntity> irc) {
        this.irc = irc;
    }

    /**
     * Returns 0 when setId was never called.
     */
    public int getId() {
        return id;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    /**
     * Returns the stored list, which may be null.
     */
    public List<IrcEntity> getIrc() {
        return irc;
    }

    /**
     * Nested static class, so it can be built without an enclosing InspectIndexBean instance.
     */
    public static class IrcEntity {

        private String createTime;
        /**
         * Int here, while IndexDetailEntity keeps dimensionId as a String, so matching the two
         * levels needs a conversion.
         */
        private int dimensionId;
        private String dimensionName;
        private int indexId;
        private String indexName;
        /**
         * Kept as a String, not a boolean; nothing in this class interprets its value.
         */
        private String isEnable;
        private String leeyou;
        private String recommendId;
        private String roleId;
        private String shopNumber;
        /**
         * Child details of this item; like irc, it is null until set and shared by reference with
         * the caller.
         */
        private List<IndexDetailEntity> indexDetail;

        public void setDimensionId(int dimensionId) {
            this.dimensionId = dimensionId;
        }

        public void setIndexId(int indexId) {
            this.indexId = indexId;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public void setShopNumber(String shopNumber) {
            this.shopNumber = shopNumber;
        }

        public void setLeeyou(String leeyou) {
            this.leeyou = leeyou;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDimensionName(String dimensionName) {
            this.dimensionName = dimensionName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public void setIsEnable(String isEnable) {
            this.isEnable = isEnable;
        }

        /**
         * Stores the given list itself, not a copy.
         */
        public void setIndexDetail(List<IndexDetailEntity> indexDetail) {
            this.indexDetail = indexDetail;
        }

        public int getDimensionId() {
            return dimensionId;
        }

        public int getIndexId() {
            return indexId;
        }

        public String getRecommendId() {
            return recommendId;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getShopNumber() {
            return shopNumber;
        }

        public String getLeeyou() {
            return leeyou;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDimensionName() {
            return dimensionName;
        }

        public String getIndexName() {
            return indexName;
        }

        public String getIsEnable() {
            return isEnable;
        }

        public List<IndexDetailEntity> getIndexDetail() {
            return indexDetail;
        }

        /**
         * Leaf level of the tree; it repeats indexId, indexName, dimensionId and dimensionName
         * from its parents.
         */
        public static class IndexDetailEntity {

            private int id;
            /**
             * Int like IrcEntity.indexId, so a detail can be matched to its item by direct
             * comparison.
             */
            private int indexId;
            private String detailName;
            private String detailType;
            /**
             * Creator and modifier are each kept as a name and number pair of Strings.
             */
            private String createrName;
            private String createrNumber;
            private String modifiedName;
            private String modifiedNumber;
            private String dimensionId;
            private String dimensionName;
            private String indexName;
            /**
             * Score is held as text, so sums or comparisons need parsing first, and any null or
             * non-numeric value has to be handled at that point.
             */
            private String score;

            public void setId(int id) {
                this.id = id;
            }

            public void setIndexId(int indexId) {
                this.indexId = indexId;
            }

            public void setDetailName(String detailName) {
                this.detailName = detailName;
            }

            public void setDetailType(String detailType) {
                this.detailType = detailType;
            }

            public void setCreaterName(String createrName) {
                this.createrName = createrName;
            }

            public void setCreaterNumber(String createrNumber) {
                this.createrNumber = createrNumber;
            }

            public void setModifiedName(String modifiedName) {
                this.modifiedName = modifiedName;
            }

            public void setModifiedNumber(String modifiedNumber) {
                this.modifiedNumber = modifiedNumber;
            }

            public void setDimensionId(String dimensionId) {
                this.dimensionId = dimensionId;
            }

            public void setDimensionName(String dimensionName) {
                this.dimensionName = dimensionName;
            }

            public void setIndexName(String indexName) {
                this.indexName = indexName;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public int getId() {
                return id;
            }

            public int getIndexId() {
                return indexId;
            }

            public String getDetailName() {
                return detailName;
            }

            public String getDetailType() {
                return detailType;
            }

            public String getCreaterName() {
                return createrName;
            }

            public String getCreaterNumber() {
                return createrNumber;
            }

            public String getModifiedName() {
                return modifiedName;
            }

            public String getModifiedNumber() {
                return modifiedNumber;
            }

            public String getDimensionId() {
                return dimensionId;
            }

            public String getDimensionName() {
                return dimensionName;
            }

            public String getIndexName() {
                return indexName;
            }

            public String getScore() {
                return score;
            }
        }
    }

}
