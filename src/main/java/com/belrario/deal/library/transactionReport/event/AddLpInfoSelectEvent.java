package com.belrario.deal.library.transactionReport.event;

/**
 * 楼盘信息选择
 */
public class AddLpInfoSelectEvent {
    public int key;
    public String value;
    public String name;
}
