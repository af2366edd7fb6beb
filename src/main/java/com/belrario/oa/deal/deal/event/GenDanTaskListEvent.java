/*
 * Carries to-do task entries with the request outcome and flags that mark a refresh or a search;
 * the list starts empty, not null.
 */
package com.belrario.oa.deal.deal.event;

import com.belrario.oa.deal.deal.entity.GenDanEntity;

import java.util.ArrayList;
import java.util.List;

public class GenDanTaskListEvent {

    public boolean success;

    public String responseCode;

    public String responseMsg;

    public List<GenDanEntity> list = new ArrayList<>();
    public boolean isRefresh;

    public boolean isSearch;
}
