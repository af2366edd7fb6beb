package com.belrario.cus.bean;

import com.belrario.entity.CountryItems;
import com.belrario.widget.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 号码类型（手机、固话）及其区号列表
 */
public class PhoneFix implements IPickerViewData {

    private String name;
    private List<CountryItems> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CountryItems> getItems() {
        return items;
    }

    public void setItems(List<CountryItems> items) {
        this.items = items;
    }

    public PhoneFix(String name, List<CountryItems> items) {
        this.name = name;
        this.items = items;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
