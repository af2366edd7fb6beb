/*
 * Extends TypeEntity with a single canSubmit flag, which is false until setCanSubmit is called.
 */
package com.belrario.oa.xf.entity;

public class FullStatusEntity extends TypeEntity {
    private boolean canSubmit;

    public boolean isCanSubmit() {
        return canSubmit;
    }

    public void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
    }
}
