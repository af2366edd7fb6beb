package com.belrario.deal.library.transactionReport.event;

import com.belrario.deal.library.transactionReport.entity.CustomerRequireEntity;

import java.util.ArrayList;
import java.util.List;

public class CustomerRequireListEvent {
    public boolean success;

    public String responseMsg;

    public List<CustomerRequireEntity> list = new ArrayList<>();
}
