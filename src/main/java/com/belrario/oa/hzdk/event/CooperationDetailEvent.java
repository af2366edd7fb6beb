/*
 * Event carrying a loaded CooperationDetail together with a success flag and error message and
 * code.
 */
package com.belrario.oa.hzdk.event;

import com.belrario.oa.hzdk.entity.CooperationDetail;

public class CooperationDetailEvent {
    public CooperationDetail cooperationDetail;
    public boolean success;
    public String errorMsg;
    public String errorCode;
}
