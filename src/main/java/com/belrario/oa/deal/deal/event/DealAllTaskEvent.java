/*
 * Carries a request's outcome and a list of BaseDictEntity items, which starts empty rather than
 * null.
 */
package com.belrario.oa.deal.deal.event;

import com.belrario.oa.deal.deal.entity.BaseDictEntity;

import java.util.ArrayList;
import java.util.List;

public class DealAllTaskEvent {

    public boolean success;

    public String responseCode;

    public String responseMsg;

    public List<BaseDictEntity> list = new ArrayList<>();
}
