/*
 * Collects the values of one photo-cover request as Strings plus one boolean flag, with
 * pass-through getters and setters. Nothing here parses, checks or combines the values, so any
 * format rules belong to the code that fills or reads the object. It is Serializable, so all ten
 * fields travel together under Java serialization.
 */
package com.belrario.oa.esf.entity;

import java.io.Serializable;

public class PhotosCoverParamsEntity implements Serializable {
    /**
     * The explicit false matches the default a boolean field has anyway. The accessors are named
     * isSk and setSk, not after the field.
     */
    private boolean isSk = false;
    private String fhId;
    /**
     * Held as one String; nothing in this class parses it or checks its contents.
     */
    private String albumListJson;
    /**
     * These seven fields carry the same names as int fields in CommonQueryPhotoEntity but are
     * Strings here, so they may be null or hold any text.
     */
    private String layoutBright;
    private String layoutDesign;
    private String layoutActual;
    private String ruleDeep;
    private String noiseState;
    private String airLight;
    private String others;

    public boolean isSk() {
        return isSk;
    }

    public void setSk(boolean isSk) {
        this.isSk = isSk;
    }

    public String getFhId() {
        return fhId;
    }

    public void setFhId(String fhId) {
        this.fhId = fhId;
    }

    public String getAlbumListJson() {
        return albumListJson;
    }

    public void setAlbumListJson(String albumListJson) {
        this.albumListJson = albumListJson;
    }

    public String getLayoutBright() {
        return layoutBright;
    }

    public void setLayoutBright(String layoutBright) {
        this.layoutBright = layoutBright;
    }

    public String getLayoutDesign() {
        return layoutDesign;
    }

    public void setLayoutDesign(String layoutDesign) {
        this.layoutDesign = layoutDesign;
    }

    public String getLayoutActual() {
        return layoutActual;
    }

    public void setLayoutActual(String layoutActual) {
        this.layoutActual = layoutActual;
    }

    public String getRuleDeep() {
        return ruleDeep;
    }

    public void setRuleDeep(String ruleDeep) {
        this.ruleDeep = ruleDeep;
    }

    public String getNoiseState() {
        return noiseState;
    }

    public void setNoiseState(String noiseState) {
        this.noiseState = noiseState;
    }

    public String getAirLight() {
        return airLight;
    }

    public void setAirLight(String airLight) {
        this.airLight = airLight;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }
}
