package com.belrario.jjsshop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Details of one shop recommendation: place, analysis, who recommended it, whom it reminds, photos and nearby estates.
 */
public class RecommendDetailsEntity {

    private String province;
    private String city;
    private String area;
    private String addr;
    private double shopX;
    private double shopY;
    private String shopAnalysis;
    private String createTime;
    private String acceptStatus;
    private String reason;
    private String oHeadPic;
    private String oDeptName;
    private String oName;
    private List<PicListBean> picList;
    private List<ReminderListBean> reminderList;
    private List<BuildinglistBean> buildinglist;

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

    public String getShopAnalysis() {
        return shopAnalysis;
    }

    public void setShopAnalysis(String shopAnalysis) {
        this.shopAnalysis = shopAnalysis;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(String acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getoHeadPic() {
        return oHeadPic;
    }

    public void setoHeadPic(String oHeadPic) {
        this.oHeadPic = oHeadPic;
    }

    public String getODeptName() {
        return oDeptName;
    }

    public void setODeptName(String oDeptName) {
        this.oDeptName = oDeptName;
    }

    public String getOName() {
        return oName;
    }

    public void setOName(String oName) {
        this.oName = oName;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public List<ReminderListBean> getReminderList() {
        return reminderList;
    }

    public void setReminderList(List<ReminderListBean> reminderList) {
        this.reminderList = reminderList;
    }

    public List<BuildinglistBean> getBuildinglist() {
        return buildinglist;
    }

    public void setBuildinglist(List<BuildinglistBean> buildinglist) {
        this.buildinglist = buildinglist;
    }

    public static class PicListBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class ReminderListBean implements Serializable {

        private String empName;
        private String deptName;
        private String headPic;

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }
    }

    public static class BuildinglistBean implements Serializable {

        private String lpName;
        private String cjCT;
        private String gpCT;
        private String cjPrice;

        public String getLpName() {
            return lpName;
        }

        public void setLpName(String lpName) {
            this.lpName = lpName;
        }

        public String getCjCT() {
            return cjCT;
        }

        public void setCjCT(String cjCT) {
            this.cjCT = cjCT;
        }

        public String getGpCT() {
            return gpCT;
        }

        public void setGpCT(String gpCT) {
            this.gpCT = gpCT;
        }

        public String getCjPrice() {
            return cjPrice;
        }

        public void setCjPrice(String cjPrice) {
            this.cjPrice = cjPrice;
        }
    }
}
