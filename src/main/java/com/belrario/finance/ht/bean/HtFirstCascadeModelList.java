/*
 * Serializable node holding a name, an int labelType with the constants LABEL_TYPE_1 (1) and
 * LABEL_TYPE_2 (2) beside it, and lists of HtSignatureModelList and HtSecondCascadeModelList
 * children.
 */
package com.belrario.finance.ht.bean;

import java.io.Serializable;
import java.util.List;

public class HtFirstCascadeModelList implements Serializable {
    public static final int LABEL_TYPE_1 = 1;
    public static final int LABEL_TYPE_2 = 2;

    public int labelType;
    public String name;
    public List<HtSignatureModelList> signatureModelList;
    public List<HtSecondCascadeModelList> secondCascadeModelList;
}
