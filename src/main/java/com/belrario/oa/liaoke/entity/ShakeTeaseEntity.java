package com.belrario.oa.liaoke.entity;

import java.util.List;

/**
 * 摇一摇摇到的用户；userProbAreas 中 type 1 为租意向区，其余为售意向区
 */
public class ShakeTeaseEntity {
    private String userId;
    private String mobile;
    private int prob;
    private String source;
    private boolean shake;
    private List<UserProbAreasBean> userProbAreas;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getProb() {
        return prob;
    }

    public void setProb(int prob) {
        this.prob = prob;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public List<UserProbAreasBean> getUserProbAreas() {
        return userProbAreas;
    }

    public void setUserProbAreas(List<UserProbAreasBean> userProbAreas) {
        this.userProbAreas = userProbAreas;
    }

    public static class UserProbAreasBean {
        private int type;
        private String areaName;
        private String areaCode;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }
    }
}
