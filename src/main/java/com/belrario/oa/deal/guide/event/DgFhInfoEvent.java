/*
 * Pairs a DgEntity and an FhEntity, each with its own id and name strings that are set
 * independently.
 */
package com.belrario.oa.deal.guide.event;

import com.belrario.deal.library.transactionReport.entity.DgEntity;
import com.belrario.oa.deal.guide.entity.FhEntity;

public class DgFhInfoEvent {
    public DgEntity mDgEntity;
    public String dgId;
    public String dgName;
    public FhEntity mFhEntity;
    public String fhId;
    public String fhName;
}
