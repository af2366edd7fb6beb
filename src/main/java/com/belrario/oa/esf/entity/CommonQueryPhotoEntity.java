/*
 * Carries a photo-related record made almost entirely of int fields, read and written through
 * pass-through getters and setters with no conversion or validation. It is Serializable, so it can
 * be stored or sent with Java serialization. Every int field reads 0 until set, so a value that
 * was never filled in looks the same as a real zero.
 */
package com.belrario.oa.esf.entity;

import java.io.Serializable;

public class CommonQueryPhotoEntity implements Serializable {

    private int id;
    /**
     * An int here, while DescribeBean and FhEntity in this package keep fhId as a String, so
     * moving the id between these classes needs an explicit conversion.
     */
    private int fhId;
    private int fromType;
    /**
     * The six ints from layoutBright to airLight share their names with String fields in
     * PhotosCoverParamsEntity; copying between the two classes needs parsing or formatting done by
     * the caller.
     */
    private int layoutBright;
    private int layoutDesign;
    private int layoutActual;
    private int ruleDeep;
    private int noiseState;
    private int airLight;
    private int status;
    /**
     * The only reference-typed field, so it alone can be null.
     */
    private String others;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFhId() {
        return fhId;
    }

    public void setFhId(int fhId) {
        this.fhId = fhId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getLayoutBright() {
        return layoutBright;
    }

    public void setLayoutBright(int layoutBright) {
        this.layoutBright = layoutBright;
    }

    public int getLayoutDesign() {
        return layoutDesign;
    }

    public void setLayoutDesign(int layoutDesign) {
        this.layoutDesign = layoutDesign;
    }

    public int getLayoutActual() {
        return layoutActual;
    }

    public void setLayoutActual(int layoutActual) {
        this.layoutActual = layoutActual;
    }

    public int getRuleDeep() {
        return ruleDeep;
    }

    public void setRuleDeep(int ruleDeep) {
        this.ruleDeep = ruleDeep;
    }

    public int getNoiseState() {
        return noiseState;
    }

    public void setNoiseState(int noiseState) {
        this.noiseState = noiseState;
    }

    public int getAirLight() {
        return airLight;
    }

    public void setAirLight(int airLight) {
        this.airLight = airLight;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}
