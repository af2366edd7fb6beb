package com.belrario.deal.library.transactionReport.event;

/**
 * 成交报告提交结果
 */
public class SuccessEvent {
    public boolean success;

    public String responseMsg;
}
