package com.belrario.cus.bean;

import com.belrario.entity.City;

import java.io.Serializable;
import java.util.List;

/**
 * 选择的城市，letter 为索引字母（"☆" 定位/热门，"#" 历史）
 */
public class SelectCityEntity implements Serializable {

    private String code;
    private String name;
    private String parentCode;
    private String letter;
    private List<City> subCities;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<City> getSubCities() {
        return subCities;
    }

    public void setSubCities(List<City> subCities) {
        this.subCities = subCities;
    }
}
