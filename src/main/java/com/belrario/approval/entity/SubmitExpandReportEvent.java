package com.belrario.approval.entity;

import com.belrario.entity.Request;

/**
 * 保存或提交的事件
 * <p>
 * 板块介绍：扩展报告申请
 */
public class SubmitExpandReportEvent extends Request {
}
