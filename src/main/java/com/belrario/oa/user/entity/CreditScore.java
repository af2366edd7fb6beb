package com.belrario.oa.user.entity;

import java.io.Serializable;

public class CreditScore implements Serializable {
    private double score;
    private double prevMonthScore;
    private int ranking;
    private String updateScoreTimeStr;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getPrevMonthScore() {
        return prevMonthScore;
    }

    public void setPrevMonthScore(double prevMonthScore) {
        this.prevMonthScore = prevMonthScore;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public String getUpdateScoreTimeStr() {
        return updateScoreTimeStr;
    }

    public void setUpdateScoreTimeStr(String updateScoreTimeStr) {
        this.updateScoreTimeStr = updateScoreTimeStr;
    }
}
