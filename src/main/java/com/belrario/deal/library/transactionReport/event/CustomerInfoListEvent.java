package com.belrario.deal.library.transactionReport.event;

import com.belrario.deal.library.transactionReport.entity.CustomerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Like LpListEvent, the failure text goes in errorMsg.
 */
public class CustomerInfoListEvent {
    /**
     * 是否请求成功
     */
    public boolean success;
    /**
     * 服务器请求错误类型
     */
    public String errorMsg;
    /**
     * 客户列表
     */
    public List<CustomerEntity> list = new ArrayList<>();
}
