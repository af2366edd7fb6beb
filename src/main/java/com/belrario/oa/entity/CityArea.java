/*
 * Holds one city's name and code plus a list of sub-entries. Each sub-entry is a Data object with
 * its own name and code. The list stays null until setData is called.
 */
package com.belrario.oa.entity;

import java.util.List;

public class CityArea {
    private String city_cityname;
    private String city_sn_code;
    private List<Data> data;

    public String getCity_cityname() {
        return city_cityname;
    }

    public void setCity_cityname(String city_cityname) {
        this.city_cityname = city_cityname;
    }

    public String getCity_sn_code() {
        return city_sn_code;
    }

    public void setCity_sn_code(String city_sn_code) {
        this.city_sn_code = city_sn_code;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance is tied to an enclosing CityArea and must
     * be created as cityArea.new Data().
     */
    public class Data {
        private String sn_city_cityName;
        private String sn_city_sn_Code;

        public String getSn_city_cityName() {
            return sn_city_cityName;
        }

        public void setSn_city_cityName(String sn_city_cityName) {
            this.sn_city_cityName = sn_city_cityName;
        }

        public String getSn_city_sn_Code() {
            return sn_city_sn_Code;
        }

        public void setSn_city_sn_Code(String sn_city_sn_Code) {
            this.sn_city_sn_Code = sn_city_sn_Code;
        }
    }
}
