package com.belrario.deal.library.transactionReport.event;

/**
 * 客户信息选择
 */
public class AddCustomerSelectEvent {
    /**
     * name tells which field was picked ("shenfen", "yzshenfen", "zjlx", "telCountry", "yzhyzk");
     * key is that field's code and value the text shown.
     */
    public int key;
    public String value;
    public String name;
}
