/*
 * Adds an SfMain result and string payload to BaseRxEvent; the constants hold request names
 * comparable to TAG.
 */
package com.belrario.oa.api.event;

import com.belrario.oa.deal.sfjsq.entity.SfMain;

public class SfjsqEvent extends BaseRxEvent {

    public SfMain mSfMain;
    public String data;

    public static final String QUERYSFMAINBYID = "querySfMainById";
    public static final String UPDATESFDETAIL = "updateSfDetail";

}
