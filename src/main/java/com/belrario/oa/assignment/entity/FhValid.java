package com.belrario.oa.assignment.entity;

/**
 * 房源有效性校验结果，与提交的房源按顺序对应
 */
public class FhValid {

    // 房源是否有效
    private boolean valid;

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
