/*
 * Data holder for one record of string values plus a list of per-person entries, each with a name,
 * department, exam number, row and seat numbers, scores and a level. There is no logic, only
 * getters and setters. The field names match the keys in the sample comment, including the nested
 * stuList entries.
 */
package com.belrario.onlineseatselection.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization covers stuList only because ArrayList and StuListBean are both Serializable;
 * a field of a non-Serializable type would make writing throw NotSerializableException.
 */
public class AchievementDetailsBean implements Serializable{
    /**
     * trainTime :
     * tiPlaceName :
     * jgScore :
     * dfTiSendCjTime :
     * tiSendCjWorkerName :
     * dfTiEndtime :
     * tiIsKs :
     * dfTiStarttime :
     * stuList : [{"deptName":"","tsZzScore":"","workerName":"","tsExamNo":"","rowNumber":0,"seatNumber":0,"tsCfScore":""}]
     */

    private String trainTime;
    /**
     * Every top-level value besides stuList is a String, so any date or number stays as text and
     * nothing is parsed here.
     */
    private String tiPlaceName;
    private String jgScore;
    private String dfTiSendCjTime;
    private String tiSendCjWorkerName;
    private String dfTiEndtime;
    private String tiIsKs;
    private String dfTiStarttime;
    /**
     * Declared as ArrayList, a Serializable type, rather than List.
     */
    private ArrayList<StuListBean> stuList;

    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public String getTiPlaceName() {
        return tiPlaceName;
    }

    public void setTiPlaceName(String tiPlaceName) {
        this.tiPlaceName = tiPlaceName;
    }

    public String getJgScore() {
        return jgScore;
    }

    public void setJgScore(String jgScore) {
        this.jgScore = jgScore;
    }

    public String getDfTiSendCjTime() {
        return dfTiSendCjTime;
    }

    public void setDfTiSendCjTime(String dfTiSendCjTime) {
        this.dfTiSendCjTime = dfTiSendCjTime;
    }

    public String getTiSendCjWorkerName() {
        return tiSendCjWorkerName;
    }

    public void setTiSendCjWorkerName(String tiSendCjWorkerName) {
        this.tiSendCjWorkerName = tiSendCjWorkerName;
    }

    public String getDfTiEndtime() {
        return dfTiEndtime;
    }

    public void setDfTiEndtime(String dfTiEndtime) {
        this.dfTiEndtime = dfTiEndtime;
    }

    public String getTiIsKs() {
        return tiIsKs;
    }

    public void setTiIsKs(String tiIsKs) {
        this.tiIsKs = tiIsKs;
    }

    public String getDfTiStarttime() {
        return dfTiStarttime;
    }

    public void setDfTiStarttime(String dfTiStarttime) {
        this.dfTiStarttime = dfTiStarttime;
    }

    public ArrayList<StuListBean> getStuList() {
        // Returns the stored list itself, so edits by a caller change this bean.
        return stuList;
    }

    public void setStuList(ArrayList<StuListBean> stuList) {
        this.stuList = stuList;
    }

    /**
     * Static, so it holds no reference to an outer instance and can be built and serialized alone.
     */
    public static class StuListBean implements Serializable{
        /**
         * deptName :
         * tsZzScore :
         * workerName :
         * tsExamNo :
         * rowNumber : 0
         * seatNumber : 0
         * tsCfScore :
         */

        private String deptName;
        /**
         * An int, so it reads 0 until set.
         */
        private int tsScoreLevel;
        private String tsZzScore;
        private String workerName;
        private String tsExamNo;
        /**
         * rowNumber and seatNumber default to 0, the same value the sample shows.
         */
        private int rowNumber;
        private int seatNumber;
        /**
         * Scores are Strings, so an empty score stays empty instead of becoming 0.
         */
        private String tsCfScore;

        public int getTsScoreLevel() {
            return tsScoreLevel;
        }

        public void setTsScoreLevel(int tsScoreLevel) {
            this.tsScoreLevel = tsScoreLevel;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getTsZzScore() {
            return tsZzScore;
        }

        public void setTsZzScore(String tsZzScore) {
            this.tsZzScore = tsZzScore;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        public String getTsExamNo() {
            return tsExamNo;
        }

        public void setTsExamNo(String tsExamNo) {
            this.tsExamNo = tsExamNo;
        }

        public int getRowNumber() {
            return rowNumber;
        }

        public void setRowNumber(int rowNumber) {
            this.rowNumber = rowNumber;
        }

        public int getSeatNumber() {
            return seatNumber;
        }

        public void setSeatNumber(int seatNumber) {
            this.seatNumber = seatNumber;
        }

        public String getTsCfScore() {
            return tsCfScore;
        }

        public void setTsCfScore(String tsCfScore) {
            this.tsCfScore = tsCfScore;
        }
    }
}
