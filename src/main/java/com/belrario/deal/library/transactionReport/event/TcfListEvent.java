package com.belrario.deal.library.transactionReport.event;

import com.belrario.deal.library.transactionReport.entity.TiChengFangEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 提成方列表
 */
public class TcfListEvent {
    public boolean success;

    public String responseMsg;

    public List<TiChengFangEntity> list = new ArrayList<>();
}
