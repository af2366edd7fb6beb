/*
 * Serializable record whose fields are all public and read or written directly, with no accessors.
 * It mixes text details, boxed numbers that may be null, isEdit flags and a list of
 * EsfSXPersonInfo entries.
 */
package com.belrario.esf.entity;

import java.io.Serializable;
import java.util.List;

public class EsfSQWTSEntity implements Serializable {
    public String cqrInfos;
    public String address;
    public String certificateNo;
    public boolean isMastCertificateNo;
    public int rsType;
    public String buildArea;
    public String fhId;
    public String businessId;
    /**
     * Boxed Integer and Long, unlike rsType, so these two read null rather than 0 when unset.
     */
    public Integer transferRight;
    public Long entrustEndTime;
    public String content;
    public String workerId;
    public String strName;
    public String strPhone;
    public String strCard;
    public String wydz;
    public String remark;
    public boolean isEditStrXm;
    public boolean isEditStrDz;
    public boolean isEditStrCardId;
    public boolean isEditCertificateNo;
    /**
     * Held next to the String cqrInfos. Nothing here keeps the two in step.
     */
    public List<EsfSXPersonInfo> cqrInfosList;

}
