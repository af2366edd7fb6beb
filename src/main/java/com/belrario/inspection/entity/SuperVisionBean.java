/*
 * Holds a score summary for one index: its id, name and total score, plus a list of DetailsEntity
 * rows that each carry a detail name and score. All values, ids and scores included, are Strings,
 * so numeric use needs parsing.
 */
package com.belrario.inspection.entity;

import java.util.List;

/**
 * 督导得分统计实体
 */

public class SuperVisionBean {

    private String indexId;
    private String indexName;
    private String indexScore;
    /**
     * Null until setDetails is called; the list is stored and returned by reference.
     */
    private List<DetailsEntity> details;

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public void setIndexScore(String indexScore) {
        this.indexScore = indexScore;
    }

    public void setDetails(List<DetailsEntity> details) {
        this.details = details;
    }

    public String getIndexId() {
        return indexId;
    }

    public String getIndexName() {
        return indexName;
    }

    public String getIndexScore() {
        return indexScore;
    }

    public List<DetailsEntity> getDetails() {
        return details;
    }

    public static class DetailsEntity {
        /**
         * Repeats the parent's indexId as a String, unlike InspectIndexBean, where indexId is an
         * int.
         */
        private String indexId;
        private String detailname;
        private String score;

        public void setIndexId(String indexId) {
            this.indexId = indexId;
        }

        public void setDetailname(String detailname) {
            this.detailname = detailname;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getIndexId() {
            return indexId;
        }

        public String getDetailname() {
            return detailname;
        }

        public String getScore() {
            return score;
        }
    }
}
