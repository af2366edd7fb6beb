package com.belrario.onlineseatselection.event;

import com.belrario.entity.Request;

/**
 * 筛选城市（线上、线下）和类型（线上）
 */
public class ScreenCityAndTypeEvent extends Request {
}
