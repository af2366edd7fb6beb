/*
 * Carries a success flag, response code and message, and one DealGuideInfoEntity bean, null unless
 * assigned.
 */
package com.belrario.oa.deal.guide.event;

import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;

public class GuiInfoEvent {

    public boolean success;

    public String responseCode;

    public String responseMsg;

    public DealGuideInfoEntity bean;
}
