/*
 * Groups two lists of entries, one of TagHouses and one of RequireHouses, and is marked
 * Serializable; Java serialization of it also needs every list element to be serializable.
 */
package com.belrario.oa.constomer.entity;

import java.io.Serializable;
import java.util.List;

public class MatchingHouseBen implements Serializable {
    private List<TagHouses> tagHouses;
    private List<RequireHouses> requireHouses;

    public List<TagHouses> getTagHouses() {
        return tagHouses;
    }

    public void setTagHouses(List<TagHouses> tagHouses) {
        this.tagHouses = tagHouses;
    }

    public List<RequireHouses> getRequireHouses() {
        return requireHouses;
    }

    public void setRequireHouses(List<RequireHouses> requireHouses) {
        this.requireHouses = requireHouses;
    }
}
