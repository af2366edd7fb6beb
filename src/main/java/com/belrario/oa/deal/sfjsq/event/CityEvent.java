/*
 * Plain data holder for a city list reply with its response code, message and success flag.
 */
package com.belrario.oa.deal.sfjsq.event;

import java.util.List;

public class CityEvent {
    // 返回的城市列表
    public List<String> citys;
    // 错误码
    public String responseCode;
    // 提示信息
    public String responseMsg;
    // 返回状态
    public boolean success;
}
