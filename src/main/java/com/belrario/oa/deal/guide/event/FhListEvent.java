/*
 * Same result shape for FhEntity: a success flag, a response code and message, and a list created
 * empty.
 */
package com.belrario.oa.deal.guide.event;

import com.belrario.oa.deal.guide.entity.FhEntity;

import java.util.ArrayList;
import java.util.List;

public class FhListEvent {
    public boolean success;

    public String responseCode;

    public String responseMsg;

    public List<FhEntity> list = new ArrayList<>();
}
