/*
 * Reports a result with a success flag, error fields and a CustomerEntity list that is initialised
 * empty, so it is not null at creation.
 */
package com.belrario.oa.deal.guide.event;

import com.belrario.deal.library.transactionReport.entity.CustomerEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoEvent {
    public String errorCode;
    public String errorMsg;
    public List<CustomerEntity> list = new ArrayList<>();
    public boolean success;
}
