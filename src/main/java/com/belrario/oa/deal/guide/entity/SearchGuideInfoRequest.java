package com.belrario.oa.deal.guide.entity;

/**
 * Body of queryDealGuideInfoById, sent as JSON under "data".
 */
public class SearchGuideInfoRequest {

    private String dealId;

    public String getDealId() {
        return dealId;
    }

    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

}
