/*
 * Pairs a current value with a standard value, both Strings, plus a success flag. Nothing here
 * compares them: success is only what a caller sets, whatever current and standard hold.
 */
package com.belrario.oa.entity;

public class AgnetCondition {
    private String current;

    private String standard;

    private boolean success;

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

}
