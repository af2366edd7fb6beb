/*
 * Reports success, an error code and message, and an LpNameEntity list that is created empty, so
 * it is non-null by default.
 */
package com.belrario.oa.deal.guide.event;

import com.ralravik.basicentity.deal.LpNameEntity;

import java.util.ArrayList;
import java.util.List;

public class LpListEvent {

    public boolean success;

    public String errorCode;

    public String errorMsg;

    public List<LpNameEntity> list = new ArrayList<>();
}
