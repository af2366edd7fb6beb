/*
 * Holds one answer's question type code and chosen value as two plain ints.
 */
package com.belrario.cus.bean;

public class DiaoYanTi {
    // 0:单选对应1-5星 1:单选对应1~10
    private int type;
    private int valType;// 选中的值1~5

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValType() {
        return valType;
    }

    /**
     * No range check is made against the scale that type selects.
     */
    public void setValType(int valType) {
        this.valType = valType;
    }
}
