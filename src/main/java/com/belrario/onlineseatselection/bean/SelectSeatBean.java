/*
 * Holds a seat layout as counts of seats and rows plus a list of seat entries, with the selection
 * state kept in infoNo. The outer class and the nested SeatBean are both Serializable, so the
 * whole list is written out along with the bean. Accessors only store and return values; no method
 * builds or checks the seat list against seatNumbers or rowNumbers.
 */
package com.belrario.onlineseatselection.bean;

import java.io.Serializable;
import java.util.List;

public class SelectSeatBean implements Serializable {

    private int id;
    private int seatNumbers;
    private String infoStr;
    private int cityId;
    private int rowNumbers;
    /**
     * An unset bean reads 0, which matches neither listed value. Code that branches on 1 or 2 must
     * decide how to treat 0.
     */
    private int infoNo;//选座状态 1 未选过座 2以选过座可重选
    /**
     * Null until set, and the getter returns the stored list itself, so edits made through it
     * change this bean directly.
     */
    private List<SeatBean> stssList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSeatNumbers() {
        return seatNumbers;
    }

    public void setSeatNumbers(int seatNumbers) {
        this.seatNumbers = seatNumbers;
    }

    public String getInfoStr() {
        return infoStr;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getRowNumbers() {
        return rowNumbers;
    }

    public void setRowNumbers(int rowNumbers) {
        this.rowNumbers = rowNumbers;
    }

    public int getInfoNo() {
        return infoNo;
    }

    public void setInfoNo(int infoNo) {
        this.infoNo = infoNo;
    }

    public List<SeatBean> getStssList() {
        return stssList;
    }

    public void setStssList(List<SeatBean> stssList) {
        this.stssList = stssList;
    }

    /**
     * Static nested and Serializable, so entries can exist without an outer SelectSeatBean, and
     * each element of stssList can be serialized.
     */
    public static class SeatBean implements Serializable {


        /**
         * id : 9674
         * trainId : 8721
         * workerNo : null
         * status : 0
         * seatNumber : A1
         * rowNumber : 1
         */

        private int id;
        private int trainId;
        private String workerNo;
        /**
         * Typed as a String even though the sample shows a numeric value. Checks must compare
         * text, for example "0".equals(status), and the value may be null when unset.
         */
        private String status;
        private String seatNumber;
        private int rowNumber;
        private int seatType;
        private int orderBy;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getWorkerNo() {
            return workerNo;
        }

        public void setWorkerNo(String workerNo) {
            this.workerNo = workerNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSeatNumber() {
            return seatNumber;
        }

        public void setSeatNumber(String seatNumber) {
            this.seatNumber = seatNumber;
        }

        public int getRowNumber() {
            return rowNumber;
        }

        public void setRowNumber(int rowNumber) {
            this.rowNumber = rowNumber;
        }

    }
}
