/*
 * Groups a HouseFhInfo, a Library and an int fhType into one object with plain accessors. The two
 * object fields start null, and fhType starts at 0 until set.
 */
package com.belrario.esf.entity;

public class HouseDetailFhInfo {

    private HouseFhInfo fh;
    private int fhType;
    private Library library;

    public Library getLibrary() {
        return library;
    }

    public void setLibrary(Library library) {
        this.library = library;
    }

    public HouseFhInfo getFh() {
        return fh;
    }

    public void setFh(HouseFhInfo fh) {
        this.fh = fh;
    }

    public int getFhType() {
        return fhType;
    }

    public void setFhType(int fhType) {
        this.fhType = fhType;
    }

}
