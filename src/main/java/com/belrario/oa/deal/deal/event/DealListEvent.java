/*
 * Carries a page of deal rows together with the request outcome, a DealData payload, and flags
 * that mark a refresh or a search.
 */
package com.belrario.oa.deal.deal.event;

import com.belrario.oa.deal.deal.entity.DealData;
import com.belrario.oa.deal.deal.entity.DealInfo;

import java.util.ArrayList;
import java.util.List;

public class DealListEvent {

    public boolean success;

    public String responseCode;

    public String responseMsg;

    public DealData data;
    public boolean isRefresh;

    /**
     * Starts empty rather than null.
     */
    public List<DealInfo> list = new ArrayList<>();

    public boolean isSearch;
}
