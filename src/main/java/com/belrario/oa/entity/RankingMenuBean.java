package com.belrario.oa.entity;

import java.io.Serializable;
import java.util.List;

public class RankingMenuBean implements Serializable {
    private String bangdanImg;
    private String bangdanUrl;
    private CurrRoleBean currRole;
    private List<RoleMenusBean> roleMenus;
    private List<MonthMenusBean> monthMenus;
    private List<TypeMenusBean> typeMenus;
    private List<KvpList> kvpList;

    public String getBangdanImg() {
        return bangdanImg;
    }

    public void setBangdanImg(String bangdanImg) {
        this.bangdanImg = bangdanImg;
    }

    public String getBangdanUrl() {
        return bangdanUrl;
    }

    public void setBangdanUrl(String bangdanUrl) {
        this.bangdanUrl = bangdanUrl;
    }

    public CurrRoleBean getCurrRole() {
        return currRole;
    }

    public void setCurrRole(CurrRoleBean currRole) {
        this.currRole = currRole;
    }

    public List<RoleMenusBean> getRoleMenus() {
        return roleMenus;
    }

    public void setRoleMenus(List<RoleMenusBean> roleMenus) {
        this.roleMenus = roleMenus;
    }

    public List<MonthMenusBean> getMonthMenus() {
        return monthMenus;
    }

    public void setMonthMenus(List<MonthMenusBean> monthMenus) {
        this.monthMenus = monthMenus;
    }

    public List<TypeMenusBean> getTypeMenus() {
        return typeMenus;
    }

    public void setTypeMenus(List<TypeMenusBean> typeMenus) {
        this.typeMenus = typeMenus;
    }

    public List<KvpList> getKvpList() {
        return kvpList;
    }

    public void setKvpList(List<KvpList> kvpList) {
        this.kvpList = kvpList;
    }

    public static class CurrRoleBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class MonthMenusBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class RoleMenusBean implements Serializable {
        private String name;
        private String value;
        private List<ChildRankingBean> childRanking;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<ChildRankingBean> getChildRanking() {
            return childRanking;
        }

        public void setChildRanking(List<ChildRankingBean> childRanking) {
            this.childRanking = childRanking;
        }

        public static class ChildRankingBean implements Serializable {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    public static class TypeMenusBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
