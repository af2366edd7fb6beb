/*
 * Event object whose public fields carry a success flag, an activation flag and a string TAG whose
 * two predefined values are the constants below.
 */
package com.belrario.oa.esf.event;

import com.belrario.oa.entity.AgnetCondition;

import java.util.ArrayList;
import java.util.List;

public class ActivationEvent {
	public boolean isSuccess;
	public String TAG;
    public boolean isActivate;
    public static final String AGENTACTIVATESTATUS="agentActivateStatus";
    public static final String QUERYJOINPRIVILEGE="queryJoinPrivilege";
    /**
     * Starts as an empty list, not null, unless it is reassigned.
     */
    public List<AgnetCondition> mListAgnetCondition=new ArrayList<AgnetCondition>();
}
