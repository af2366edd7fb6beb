package com.belrario.deal.library.transactionReport.event;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同编号列表
 */
public class YhBhEvent {
    public boolean success;

    public String responseMsg;

    public List<String> list = new ArrayList<>();
}
