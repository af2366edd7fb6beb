package com.belrario.onlineseatselection.event;

import com.belrario.entity.Request;

/**
 * 培训详情
 */
public class CultivateDetailsEvent extends Request {
}
