package com.belrario.deal.library.transactionReport.event;

import com.belrario.deal.library.transactionReport.entity.WorkerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工信息; type is the tag the requester passed, so each subscriber keeps only its own results.
 */
public class WorkerInfoEvent {
    public boolean success;

    public String responseMsg;

    public String type;

    public List<WorkerInfo> list = new ArrayList<>();
}
