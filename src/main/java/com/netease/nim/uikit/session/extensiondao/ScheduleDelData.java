/*
 * Serializable set of public fields; startTime and endTime are boxed Long, so they are null when
 * absent.
 */
package com.netease.nim.uikit.session.extensiondao;

import java.io.Serializable;

public class ScheduleDelData implements Serializable {
    public int dayType;
    public Long startTime;
    public Long endTime;
    public String title;
    public String msg;//内容
}
