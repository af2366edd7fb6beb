package com.belrario.widget.citypicker.citypickerview;

import com.belrario.widget.citypicker.bean.CityBean;
import com.belrario.widget.citypicker.bean.DistrictBean;
import com.belrario.widget.citypicker.bean.ProvinceBean;

/**
 * Result of the city picker. Both callbacks do nothing unless overridden.
 */
public abstract class OnCityItemClickListener {

    /**
     * @param district null when the district wheel is not shown or the city has no districts
     */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
