package com.belrario.deal.library.mydeal.event;

import com.belrario.deal.library.mydeal.entity.BaseDictEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表; the list starts empty.
 */
public class DealAllTaskEvent {
    public boolean success;
    public String responseMsg;
    public List<BaseDictEntity> list = new ArrayList<>();
}
