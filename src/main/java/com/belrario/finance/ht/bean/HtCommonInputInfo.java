/*
 * Serializable holder of znHtId, znHtName, znHtNumber, popupDesc and a list of
 * HtFirstCascadeModelList entries.
 */
package com.belrario.finance.ht.bean;

import java.io.Serializable;
import java.util.List;

public class HtCommonInputInfo implements Serializable{

    public String znHtId;
    public String znHtName;
    public String znHtNumber;
    public String popupDesc;
    public List<HtFirstCascadeModelList> firstCascadeModelList;

}
