package com.belrario.inspection.base;

/**
 * One reward or punishment record (JSON). rewardsType indexes R.array.array_rewards; pics is comma-separated.
 * getImageType is the list row type: 1 with pictures, 0 without.
 */
public class RewardsBean {

    private String rewardsType;
    private String rewardsDetail;
    private String leeyou;
    private String pics;
    private String empName;
    private String createrName;
    private String createTime;

    public String getRewardsType() {
        return rewardsType;
    }

    public void setRewardsType(String rewardsType) {
        this.rewardsType = rewardsType;
    }

    public String getRewardsDetail() {
        return rewardsDetail;
    }

    public void setRewardsDetail(String rewardsDetail) {
        this.rewardsDetail = rewardsDetail;
    }

    public String getLeeyou() {
        return leeyou;
    }

    public void setLeeyou(String leeyou) {
        this.leeyou = leeyou;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getEmpName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getImageType() {
        return pics == null || pics.trim().length() == 0 ? 0 : 1;
    }
}
