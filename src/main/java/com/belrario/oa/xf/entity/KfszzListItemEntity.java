/*
 * Holds one list row of two strings and two ints through plain getters and setters.
 */
package com.belrario.oa.xf.entity;

import java.io.Serializable;

public class KfszzListItemEntity implements Serializable {

    private String kfsName;
    /**
     * The names of these two fields start with a capital K, while their accessors use the usual
     * getKfszzVale and getKfszzName form.
     */
    private int KfszzVale;
    private int deveType;
    private String KfszzName;

    public String getKfsName() {
        return kfsName;
    }

    public void setKfsName(String kfsName) {
        this.kfsName = kfsName;
    }

    public int getKfszzVale() {
        return KfszzVale;
    }

    /**
     * No this prefix is needed here: the parameter starts with a lowercase k, so it differs from
     * the field and does not shadow it.
     */
    public void setKfszzVale(int kfszzVale) {
        KfszzVale = kfszzVale;
    }

    public int getDeveType() {
        return deveType;
    }

    public void setDeveType(int deveType) {
        this.deveType = deveType;
    }

    public String getKfszzName() {
        return KfszzName;
    }

    public void setKfszzName(String kfszzName) {
        KfszzName = kfszzName;
    }
}
