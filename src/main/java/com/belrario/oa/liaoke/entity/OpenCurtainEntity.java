package com.belrario.oa.liaoke.entity;

import java.util.List;

/**
 * 智能撩客开通信息：乐币余额、信用分门槛、开通人数与套餐（type "0" 单次 "1" 连续包月）
 */
public class OpenCurtainEntity {
    private double leMoney;
    private int agentScoreLine;
    private int agentScore;
    private int znlkOpenedCount;
    private int znlkCitySettingPerson;
    private List<ZnlkPackageTypesBean> znlkPackageTypes;

    public double getLeMoney() {
        return leMoney;
    }

    public void setLeMoney(double leMoney) {
        this.leMoney = leMoney;
    }

    public int getAgentScoreLine() {
        return agentScoreLine;
    }

    public void setAgentScoreLine(int agentScoreLine) {
        this.agentScoreLine = agentScoreLine;
    }

    public int getAgentScore() {
        return agentScore;
    }

    public void setAgentScore(int agentScore) {
        this.agentScore = agentScore;
    }

    public int getZnlkOpenedCount() {
        return znlkOpenedCount;
    }

    public void setZnlkOpenedCount(int znlkOpenedCount) {
        this.znlkOpenedCount = znlkOpenedCount;
    }

    public int getZnlkCitySettingPerson() {
        return znlkCitySettingPerson;
    }

    public void setZnlkCitySettingPerson(int znlkCitySettingPerson) {
        this.znlkCitySettingPerson = znlkCitySettingPerson;
    }

    public List<ZnlkPackageTypesBean> getZnlkPackageTypes() {
        return znlkPackageTypes;
    }

    public void setZnlkPackageTypes(List<ZnlkPackageTypesBean> znlkPackageTypes) {
        this.znlkPackageTypes = znlkPackageTypes;
    }

    public static class ZnlkPackageTypesBean {
        private String type;
        private String name;
        private int price;
        private String desc;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
