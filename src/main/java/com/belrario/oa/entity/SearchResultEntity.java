package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SearchResultEntity implements Serializable {
    private int typeSearch;
    private int searchType;
    private String mainContent;
    private String keyWords;
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String placeCode;
    private String placeName;
    private String lpId;
    private String lpName;
    private String lpAliasName;
    private String addr;
    private String schoolId;
    private String schoolName;
    private String branchId;
    private String branchName;
    private String branchAddress;
    private String workerId;
    private String workerNo;
    private String workerName;
    private String headPic;
    private String deptName;
    private String dutyName;
    private int dutyType;
    private String phone;
    private String showPhone;
    private String businessTypeName;
    private String creditScore;
    private double lookGoodRate;
    private double workerYear;
    private int cjCount;
    private int cjCountType;
    private int sixCjCount;
    private int quickSalesNum;
    private String selfIntroduce;
    private int lpXqZj;
    private int schoolZj;
    private int xqZj;
    private Map<String, List<String>> personLabelsWithAvatar;

    public int getTypeSearch() {
        return typeSearch;
    }

    public void setTypeSearch(int typeSearch) {
        this.typeSearch = typeSearch;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getMainContent() {
        return mainContent;
    }

    public void setMainContent(String mainContent) {
        this.mainContent = mainContent;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPlaceCode() {
        return placeCode;
    }

    public void setPlaceCode(String placeCode) {
        this.placeCode = placeCode;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getLpId() {
        return lpId;
    }

    public void setLpId(String lpId) {
        this.lpId = lpId;
    }

    public String getLpName() {
        return lpName;
    }

    public void setLpName(String lpName) {
        this.lpName = lpName;
    }

    public String getLpAliasName() {
        return lpAliasName;
    }

    public void setLpAliasName(String lpAliasName) {
        this.lpAliasName = lpAliasName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public void setBranchAddress(String branchAddress) {
        this.branchAddress = branchAddress;
    }

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getWorkerNo() {
        return workerNo;
    }

    public void setWorkerNo(String workerNo) {
        this.workerNo = workerNo;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public int getDutyType() {
        return dutyType;
    }

    public void setDutyType(int dutyType) {
        this.dutyType = dutyType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShowPhone() {
        return showPhone;
    }

    public void setShowPhone(String showPhone) {
        this.showPhone = showPhone;
    }

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public double getLookGoodRate() {
        return lookGoodRate;
    }

    public void setLookGoodRate(double lookGoodRate) {
        this.lookGoodRate = lookGoodRate;
    }

    public double getWorkerYear() {
        return workerYear;
    }

    public void setWorkerYear(double workerYear) {
        this.workerYear = workerYear;
    }

    public int getCjCount() {
        return cjCount;
    }

    public void setCjCount(int cjCount) {
        this.cjCount = cjCount;
    }

    public int getCjCountType() {
        return cjCountType;
    }

    public void setCjCountType(int cjCountType) {
        this.cjCountType = cjCountType;
    }

    public int getSixCjCount() {
        return sixCjCount;
    }

    public void setSixCjCount(int sixCjCount) {
        this.sixCjCount = sixCjCount;
    }

    public int getQuickSalesNum() {
        return quickSalesNum;
    }

    public void setQuickSalesNum(int quickSalesNum) {
        this.quickSalesNum = quickSalesNum;
    }

    public String getSelfIntroduce() {
        return selfIntroduce;
    }

    public void setSelfIntroduce(String selfIntroduce) {
        this.selfIntroduce = selfIntroduce;
    }

    public int getLpXqZj() {
        return lpXqZj;
    }

    public void setLpXqZj(int lpXqZj) {
        this.lpXqZj = lpXqZj;
    }

    public int getSchoolZj() {
        return schoolZj;
    }

    public void setSchoolZj(int schoolZj) {
        this.schoolZj = schoolZj;
    }

    public int getXqZj() {
        return xqZj;
    }

    public void setXqZj(int xqZj) {
        this.xqZj = xqZj;
    }

    public Map<String, List<String>> getPersonLabelsWithAvatar() {
        return personLabelsWithAvatar;
    }

    public void setPersonLabelsWithAvatar(Map<String, List<String>> personLabelsWithAvatar) {
        this.personLabelsWithAvatar = personLabelsWithAvatar;
    }
}
