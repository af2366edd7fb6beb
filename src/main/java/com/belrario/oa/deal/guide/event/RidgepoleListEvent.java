/*
 * Reports success, an error code and message, and a list of Ridgepole, each with its nested
 * fhList, starting empty.
 */
package com.belrario.oa.deal.guide.event;

import com.belrario.oa.deal.guide.entity.Ridgepole;

import java.util.ArrayList;
import java.util.List;

public class RidgepoleListEvent {
    public boolean success;

    public String errorCode;

    public String errorMsg;


    public List<Ridgepole> list = new ArrayList<>();
}
