package com.belrario.oa.deal.guide.entity;

/**
 * 房号 (room) of a building, as queryFhInfoByDgId returns it.
 */
public class FhEntity {
    private String id;
    private String name;
    private String indoorArea;
    private String buildArea;
    private HouseLibrary houseLibrary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIndoorArea() {
        return indoorArea;
    }

    public void setIndoorArea(String indoorArea) {
        this.indoorArea = indoorArea;
    }

    public String getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(String buildArea) {
        this.buildArea = buildArea;
    }

    public HouseLibrary getHouseLibrary() {
        return houseLibrary;
    }

    public void setHouseLibrary(HouseLibrary houseLibrary) {
        this.houseLibrary = houseLibrary;
    }

    /**
     * 房源库 data of the room; yfczj is the original purchase price.
     */
    public static class HouseLibrary {
        private String yfczj;

        public String getYfczj() {
            return yfczj;
        }

        public void setYfczj(String yfczj) {
            this.yfczj = yfczj;
        }

    }
}
