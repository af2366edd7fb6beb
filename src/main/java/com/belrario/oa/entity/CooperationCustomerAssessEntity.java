package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;

public class CooperationCustomerAssessEntity implements Serializable {
    private int total;
    private int sumScore;
    private double lookGoodRate;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSumScore() {
        return sumScore;
    }

    public void setSumScore(int sumScore) {
        this.sumScore = sumScore;
    }

    public double getLookGoodRate() {
        return lookGoodRate;
    }

    public void setLookGoodRate(double lookGoodRate) {
        this.lookGoodRate = lookGoodRate;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int score;
        private String content;
        private String date;
        private String formatDate;
        private String tagsName;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getFormatDate() {
            return formatDate;
        }

        public void setFormatDate(String formatDate) {
            this.formatDate = formatDate;
        }

        public String getTagsName() {
            return tagsName;
        }

        public void setTagsName(String tagsName) {
            this.tagsName = tagsName;
        }
    }
}
