/*
 * Plain data holder for a reply carrying a code, message, success flag, raw data string and entity
 * list.
 */
package com.belrario.oa.deal.sfjsq.event;

import com.belrario.oa.deal.sfjsq.entity.ResultEntity;

import java.util.ArrayList;
import java.util.List;

public class ResultEvent {
    // 错误码
    public String responseCode;
    // 提示信息
    public String responseMsg;
    // 返回状态
    public boolean success;
    // 数据实体
    public List<ResultEntity> list = new ArrayList<>();
    // 返回数据
    public String data;
}
