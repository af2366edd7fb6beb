/*
 * Callback for house-sharing selection that reports which list the selection came from. It passes
 * the matching house list, the selected item strings and a layout height, and separately asks the
 * host to refresh for a given list type.
 */
package com.belrario.esf.mInterface;

import android.support.annotation.Nullable;

import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.MyEsfHouseList;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public interface HouseShareSelectedCallback {
    @Retention(value = RetentionPolicy.SOURCE)
    @interface ESFStatisticType {
    }

    int TYPE_ESF_LIST = 1;
    int TYPE_MY_HOUSE_LIST = 2;

    /**
     * Both lists are nullable, and type is meant to say which one the receiver should read.
     */
    void onCallback(@ESFStatisticType int type, @Nullable List<EsfEntity> esfList, @Nullable List<MyEsfHouseList> myHouseList, ArrayList<String> selectedItem, int layoutHeight);

    void isRefresh(@ESFStatisticType int type);
}
