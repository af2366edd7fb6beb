package com.belrario.cus.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户需求列表：需求分页与顶部轮播提示
 */
public class DemandListEntity {

    private ArrayList<String> tipList;
    private RequirePageInfo requirePageInfo;

    public ArrayList<String> getTipList() {
        return tipList;
    }

    public void setTipList(ArrayList<String> tipList) {
        this.tipList = tipList;
    }

    public RequirePageInfo getRequirePageInfo() {
        return requirePageInfo;
    }

    public void setRequirePageInfo(RequirePageInfo requirePageInfo) {
        this.requirePageInfo = requirePageInfo;
    }

    public static class RequirePageInfo {

        private List<RequireListBean> data;

        public List<RequireListBean> getData() {
            return data;
        }

        public void setData(List<RequireListBean> data) {
            this.data = data;
        }
    }
}
