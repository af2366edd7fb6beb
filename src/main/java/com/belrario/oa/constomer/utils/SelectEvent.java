package com.belrario.oa.constomer.utils;

import java.util.List;

public class SelectEvent {
    /**
     * 0.意向房源
     * 1.跟进计划
     * 2.客户范围
     * 3.回收公海
     * 4.领取
     * 5.批量转入
     * 6.我的客源主页面
     * 7.司法潜在
     */
    public int type;
    public int selectPosition;
    public List<Integer> selectList;
    public String selectValues;
    public String selectValuesStr;
}
