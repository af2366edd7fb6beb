/*
 * Reports a result by success flag, response code and message, with a DgEntity list that starts
 * empty, not null.
 */
package com.belrario.oa.deal.guide.event;

import com.belrario.deal.library.transactionReport.entity.DgEntity;

import java.util.ArrayList;
import java.util.List;

public class DgListEvent {
    public boolean success;

    public String responseCode;

    public String responseMsg;

    public List<DgEntity> list = new ArrayList<>();
}
