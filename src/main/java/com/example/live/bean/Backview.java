package com.example.live.bean;

import java.util.List;

/**
 * The replay of a live room: its anchor and the replay video urls.
 */
public class Backview {

    private String liveNum;
    private String workerName;
    private String headPic;
    private String city;
    private String deptName;
    private String hot;
    private List<String> reviewUrlList;

    public String getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public List<String> getReviewUrlList() {
        return reviewUrlList;
    }

    public void setReviewUrlList(List<String> reviewUrlList) {
        this.reviewUrlList = reviewUrlList;
    }
}
