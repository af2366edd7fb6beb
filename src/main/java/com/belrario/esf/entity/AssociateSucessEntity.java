package com.belrario.esf.entity;

/**
 * Reply of the link-house-type request.
 */
public class AssociateSucessEntity {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
