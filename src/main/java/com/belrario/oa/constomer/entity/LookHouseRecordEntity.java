package com.belrario.oa.constomer.entity;

import java.util.List;

/**
 * 客户的带看记录；self 为 1 表示本人带看
 */
public class LookHouseRecordEntity {
    private String insertDate;
    private String houseSaleStr;
    private int self;
    private String workerName;
    private String deptName;
    private String seeWorker;
    private String fwContent;
    private List<HouseInfo> houseList;

    public String getInsertDate() {
        return insertDate;
    }

    public void setInsertDate(String insertDate) {
        this.insertDate = insertDate;
    }

    public String getHouseSaleStr() {
        return houseSaleStr;
    }

    public void setHouseSaleStr(String houseSaleStr) {
        this.houseSaleStr = houseSaleStr;
    }

    public int getSelf() {
        return self;
    }

    public void setSelf(int self) {
        this.self = self;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getSeeWorker() {
        return seeWorker;
    }

    public void setSeeWorker(String seeWorker) {
        this.seeWorker = seeWorker;
    }

    public String getFwContent() {
        return fwContent;
    }

    public void setFwContent(String fwContent) {
        this.fwContent = fwContent;
    }

    public List<HouseInfo> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HouseInfo> houseList) {
        this.houseList = houseList;
    }

    public static class HouseInfo {
        private String houseName;
        private String city;
        private String area;
        private String place;
        private String price;

        public String getHouseName() {
            return houseName;
        }

        public void setHouseName(String houseName) {
            this.houseName = houseName;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
