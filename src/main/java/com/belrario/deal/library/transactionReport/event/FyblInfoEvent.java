package com.belrario.deal.library.transactionReport.event;

import com.belrario.deal.library.transactionReport.entity.Cjyjfy;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金费用比例
 */
public class FyblInfoEvent {
    public boolean success;

    public String responseMsg;

    public List<Cjyjfy> list = new ArrayList<>();
}
