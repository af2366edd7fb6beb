/*
 * Callback contract that hands back a selected list of houses and a total count, with one method
 * per house entity type.
 */
package com.belrario.oa.imhouse.house;

import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.MyEsfHouseList;
import com.belrario.oa.xf.entity.XfHouse;

import java.util.List;

public interface IMHouseSelectedCallback {
    void onCallback(List<EsfEntity> list, int totalSize);

    void onCallbackXf(List<XfHouse> list, int totalSize);

    void onCallbackMy(List<MyEsfHouseList> list, int totalSize);


}
