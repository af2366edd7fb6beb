/*
 * Public-field data shape with an id, an int house type, a city name, one HouseInfo and a list of
 * DkVOS entries.
 */
package com.belrario.esf.entity;

import java.util.List;

/**
 *  预约看房
 */
public class FcwYuyueLookHouse {

    public String fhId;
    public int houseType;
    public String cityName;
    public HouseInfo houseInfo;
    public List<DkVOS> dkVOS;

    /**
     * Like DkVOS, this inner class isn't static, so it can only be created through an existing
     * FcwYuyueLookHouse instance.
     */
    public class HouseInfo {
        public String imageUrl;
        public String title;
        public String desc;
        public String price;
        public List<String> tags;
        public String attributes;
        public boolean videoHouse;
        public boolean vrHouse;
    }

    public class DkVOS {
        /**
         * A long, so it reads 0 rather than null when absent.
         */
        public long dkTime;
        public String agentInfo;
    }
}
