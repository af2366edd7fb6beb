package com.belrario.finance.deal.bean;

import com.belrario.widget.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 开户行省份及其城市
 */
public class ProvinceCity implements IPickerViewData {

    private String province;//省份
    private List<CityBean> city;//城市

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    @Override
    public String getPickerViewText() {
        return province;
    }

    public static class CityBean implements IPickerViewData {
        private String name;//城市名称

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }
}
