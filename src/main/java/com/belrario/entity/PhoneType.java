package com.belrario.entity;

import com.belrario.widget.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * A phone kind in the area-code picker (mobile or landline) with the codes offered under it.
 */
public class PhoneType implements IPickerViewData {

    private String name;
    private List<CountryItems> countryItems;

    public PhoneType(String name, List<CountryItems> countryItems) {
        this.name = name;
        this.countryItems = countryItems;
    }

    public String getName() {
        return name;
    }

    public List<CountryItems> getCountryItems() {
        return countryItems;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
