package com.belrario.oa.constomer.entity;

import java.util.List;

/**
 * 需求详情及匹配房源
 */
public class CustomerRequire {
    private Require require;
    private List<HouseInfoVO> houseList;
    private String userName;
    private String userSex;
    private String headPic;
    private String grade;

    public Require getRequire() {
        return require;
    }

    public void setRequire(Require require) {
        this.require = require;
    }

    public List<HouseInfoVO> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<HouseInfoVO> houseList) {
        this.houseList = houseList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
