/*
 * Event holding a deal-list result as public mutable fields: status flags, response code and
 * message, a DealInfo list, a DealData and an int type.
 */
package com.belrario.deal.library.mydeal.event;

import com.belrario.deal.library.mydeal.entity.DealData;
import com.belrario.deal.library.mydeal.entity.DealInfo;

import java.util.ArrayList;
import java.util.List;

public class DealListEvent {
    public boolean isSearch;
    public boolean success;
    public boolean isRefresh;
    public String responseCode;
    public String responseMsg;
    /**
     * Starts as an empty list, so readers can iterate without a null check unless it is replaced.
     */
    public List<DealInfo> list = new ArrayList<>();
    public DealData data;
    public int type;

}
