package com.belrario.approval.entity;

import java.util.List;

/**
 * Detail of an expand report as the server returns it (apply detail, or a draft's content).
 */
public class ApplyDetailBean {
    private String empNumber;
    private String recommendId;
    private String name;
    private String compId;
    private String compName;
    private String areaId;
    private String areaName;
    private String type;
    private String propertyrightStatus;
    private String floorArea;
    private String shopWide;
    private String fireState;
    private String networkState;
    private String hydropowerState;
    private String submitDate;
    private String lessor;
    private String lessorTel;
    private String sublessor;
    private String sublessorTel;
    private String taxPaymentState;
    private String rentmoneyPayPeriod;
    private String shopAnalysis;
    private String remark;
    private String souce;
    private String mustWriteDistrictStr;
    private String district;
    private String leaderNums;
    private String isAllLeader;
    private String reson;
    private String province;
    private String city;
    private String area;
    private String addr;
    private double shopX;
    private double shopY;
    private String leastStartDate;
    private String leastEndDate;
    private String isRentfree;
    private String rentfreeStartDate;
    private String rentfreeEndDate;
    private String deposit;
    private String specialCost;
    private String rentDecrease;
    private String url;
    private String qiuniuDomain;
    private String applicantNumber;
    private String applicantName;
    private String applicantDeptName;
    private String housenummer;
    private String rentmoney;
    private String marketAnalysis;
    private String shopDistance;
    private String lpPeersrDesc;
    private String lpOtherDesc;
    private String lpAvgPrice;
    private String lpSaleCount;
    private String lpMoveRate;
    private String lpTotal;
    private List<ShopExpandNearRent> shopExpandNearRentList;
    private String hotLpLame;
    private String houseCount;
    private String hotLpUnitPrice;
    private String hotLpTotalPrice;
    private String hotLpDealCount;
    private String hotLpNearMarket;
    private String hotLpLyjRate;
    private List<ShopExpandThRecord> thRecordList;
    private List<RentListEntity> rentList;
    private List<SpJson> spJson;

    public String getEmpNumber() {
        return empNumber;
    }

    public void setEmpNumber(String empNumber) {
        this.empNumber = empNumber;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPropertyrightStatus() {
        return propertyrightStatus;
    }

    public void setPropertyrightStatus(String propertyrightStatus) {
        this.propertyrightStatus = propertyrightStatus;
    }

    public String getFloorArea() {
        return floorArea;
    }

    public void setFloorArea(String floorArea) {
        this.floorArea = floorArea;
    }

    public String getShopWide() {
        return shopWide;
    }

    public void setShopWide(String shopWide) {
        this.shopWide = shopWide;
    }

    public String getFireState() {
        return fireState;
    }

    public void setFireState(String fireState) {
        this.fireState = fireState;
    }

    public String getNetworkState() {
        return networkState;
    }

    public void setNetworkState(String networkState) {
        this.networkState = networkState;
    }

    public String getHydropowerState() {
        return hydropowerState;
    }

    public void setHydropowerState(String hydropowerState) {
        this.hydropowerState = hydropowerState;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getLessor() {
        return lessor;
    }

    public void setLessor(String lessor) {
        this.lessor = lessor;
    }

    public String getLessorTel() {
        return lessorTel;
    }

    public void setLessorTel(String lessorTel) {
        this.lessorTel = lessorTel;
    }

    public String getSublessor() {
        return sublessor;
    }

    public void setSublessor(String sublessor) {
        this.sublessor = sublessor;
    }

    public String getSublessorTel() {
        return sublessorTel;
    }

    public void setSublessorTel(String sublessorTel) {
        this.sublessorTel = sublessorTel;
    }

    public String getTaxPaymentState() {
        return taxPaymentState;
    }

    public void setTaxPaymentState(String taxPaymentState) {
        this.taxPaymentState = taxPaymentState;
    }

    public String getRentmoneyPayPeriod() {
        return rentmoneyPayPeriod;
    }

    public void setRentmoneyPayPeriod(String rentmoneyPayPeriod) {
        this.rentmoneyPayPeriod = rentmoneyPayPeriod;
    }

    public String getShopAnalysis() {
        return shopAnalysis;
    }

    public void setShopAnalysis(String shopAnalysis) {
        this.shopAnalysis = shopAnalysis;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSouce() {
        return souce;
    }

    public void setSouce(String souce) {
        this.souce = souce;
    }

    public String getMustWriteDistrictStr() {
        return mustWriteDistrictStr;
    }

    public void setMustWriteDistrictStr(String mustWriteDistrictStr) {
        this.mustWriteDistrictStr = mustWriteDistrictStr;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLeaderNums() {
        return leaderNums;
    }

    public void setLeaderNums(String leaderNums) {
        this.leaderNums = leaderNums;
    }

    public String getIsAllLeader() {
        return isAllLeader;
    }

    public void setIsAllLeader(String isAllLeader) {
        this.isAllLeader = isAllLeader;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getShopX() {
        return shopX;
    }

    public void setShopX(double shopX) {
        this.shopX = shopX;
    }

    public double getShopY() {
        return shopY;
    }

    public void setShopY(double shopY) {
        this.shopY = shopY;
    }

    public String getLeastStartDate() {
        return leastStartDate;
    }

    public void setLeastStartDate(String leastStartDate) {
        this.leastStartDate = leastStartDate;
    }

    public String getLeastEndDate() {
        return leastEndDate;
    }

    public void setLeastEndDate(String leastEndDate) {
        this.leastEndDate = leastEndDate;
    }

    public String getIsRentfree() {
        return isRentfree;
    }

    public void setIsRentfree(String isRentfree) {
        this.isRentfree = isRentfree;
    }

    public String getRentfreeStartDate() {
        return rentfreeStartDate;
    }

    public void setRentfreeStartDate(String rentfreeStartDate) {
        this.rentfreeStartDate = rentfreeStartDate;
    }

    public String getRentfreeEndDate() {
        return rentfreeEndDate;
    }

    public void setRentfreeEndDate(String rentfreeEndDate) {
        this.rentfreeEndDate = rentfreeEndDate;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getSpecialCost() {
        return specialCost;
    }

    public void setSpecialCost(String specialCost) {
        this.specialCost = specialCost;
    }

    public String getRentDecrease() {
        return rentDecrease;
    }

    public void setRentDecrease(String rentDecrease) {
        this.rentDecrease = rentDecrease;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getQiuniuDomain() {
        return qiuniuDomain;
    }

    public void setQiuniuDomain(String qiuniuDomain) {
        this.qiuniuDomain = qiuniuDomain;
    }

    public String getApplicantNumber() {
        return applicantNumber;
    }

    public void setApplicantNumber(String applicantNumber) {
        this.applicantNumber = applicantNumber;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getApplicantDeptName() {
        return applicantDeptName;
    }

    public void setApplicantDeptName(String applicantDeptName) {
        this.applicantDeptName = applicantDeptName;
    }

    public String getHousenummer() {
        return housenummer;
    }

    public void setHousenummer(String housenummer) {
        this.housenummer = housenummer;
    }

    public String getRentmoney() {
        return rentmoney;
    }

    public void setRentmoney(String rentmoney) {
        this.rentmoney = rentmoney;
    }

    public String getMarketAnalysis() {
        return marketAnalysis;
    }

    public void setMarketAnalysis(String marketAnalysis) {
        this.marketAnalysis = marketAnalysis;
    }

    public String getShopDistance() {
        return shopDistance;
    }

    public void setShopDistance(String shopDistance) {
        this.shopDistance = shopDistance;
    }

    public String getLpPeersrDesc() {
        return lpPeersrDesc;
    }

    public void setLpPeersrDesc(String lpPeersrDesc) {
        this.lpPeersrDesc = lpPeersrDesc;
    }

    public String getLpOtherDesc() {
        return lpOtherDesc;
    }

    public void setLpOtherDesc(String lpOtherDesc) {
        this.lpOtherDesc = lpOtherDesc;
    }

    public String getLpAvgPrice() {
        return lpAvgPrice;
    }

    public void setLpAvgPrice(String lpAvgPrice) {
        this.lpAvgPrice = lpAvgPrice;
    }

    public String getLpSaleCount() {
        return lpSaleCount;
    }

    public void setLpSaleCount(String lpSaleCount) {
        this.lpSaleCount = lpSaleCount;
    }

    public String getLpMoveRate() {
        return lpMoveRate;
    }

    public void setLpMoveRate(String lpMoveRate) {
        this.lpMoveRate = lpMoveRate;
    }

    public String getLpTotal() {
        return lpTotal;
    }

    public void setLpTotal(String lpTotal) {
        this.lpTotal = lpTotal;
    }

    public List<ShopExpandNearRent> getShopExpandNearRentList() {
        return shopExpandNearRentList;
    }

    public void setShopExpandNearRentList(List<ShopExpandNearRent> shopExpandNearRentList) {
        this.shopExpandNearRentList = shopExpandNearRentList;
    }

    public String getHotLpLame() {
        return hotLpLame;
    }

    public void setHotLpLame(String hotLpLame) {
        this.hotLpLame = hotLpLame;
    }

    public String getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(String houseCount) {
        this.houseCount = houseCount;
    }

    public String getHotLpUnitPrice() {
        return hotLpUnitPrice;
    }

    public void setHotLpUnitPrice(String hotLpUnitPrice) {
        this.hotLpUnitPrice = hotLpUnitPrice;
    }

    public String getHotLpTotalPrice() {
        return hotLpTotalPrice;
    }

    public void setHotLpTotalPrice(String hotLpTotalPrice) {
        this.hotLpTotalPrice = hotLpTotalPrice;
    }

    public String getHotLpDealCount() {
        return hotLpDealCount;
    }

    public void setHotLpDealCount(String hotLpDealCount) {
        this.hotLpDealCount = hotLpDealCount;
    }

    public String getHotLpNearMarket() {
        return hotLpNearMarket;
    }

    public void setHotLpNearMarket(String hotLpNearMarket) {
        this.hotLpNearMarket = hotLpNearMarket;
    }

    public String getHotLpLyjRate() {
        return hotLpLyjRate;
    }

    public void setHotLpLyjRate(String hotLpLyjRate) {
        this.hotLpLyjRate = hotLpLyjRate;
    }

    public List<ShopExpandThRecord> getThRecordList() {
        return thRecordList;
    }

    public void setThRecordList(List<ShopExpandThRecord> thRecordList) {
        this.thRecordList = thRecordList;
    }

    public List<RentListEntity> getRentList() {
        return rentList;
    }

    public void setRentList(List<RentListEntity> rentList) {
        this.rentList = rentList;
    }

    public List<SpJson> getSpJson() {
        return spJson;
    }

    public void setSpJson(List<SpJson> spJson) {
        this.spJson = spJson;
    }

    public static class RentListEntity {
        private int id;
        private String startDate;
        private String endDate;
        private String rent;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getRent() {
            return rent;
        }

        public void setRent(String rent) {
            this.rent = rent;
        }
    }

    public static class BuildinglistEntity {
        private String lpName;
        private int cjCT;
        private int gpCT;
        private String cjPrice;

        public String getLpName() {
            return lpName;
        }

        public void setLpName(String lpName) {
            this.lpName = lpName;
        }

        public int getCjCT() {
            return cjCT;
        }

        public void setCjCT(int cjCT) {
            this.cjCT = cjCT;
        }

        public int getGpCT() {
            return gpCT;
        }

        public void setGpCT(int gpCT) {
            this.gpCT = gpCT;
        }

        public String getCjPrice() {
            return cjPrice;
        }

        public void setCjPrice(String cjPrice) {
            this.cjPrice = cjPrice;
        }
    }

    public static class SpJson {
        private String workerId;
        private String workerName;

        public String getWorkerId() {
            return workerId;
        }

        public void setWorkerId(String workerId) {
            this.workerId = workerId;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }
    }
}
