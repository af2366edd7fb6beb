/*
 * Holds a list of TagHouses together with one flag that chooses between showing the model and
 * showing images. The flag's getter is isShowModel(), and its setter is setShowModel.
 */
package com.belrario.oa.constomer.entity;

import java.util.List;

public class DetailMatchingHouse {

    private boolean isShowModel; //true show model,false show image
    private List<TagHouses> houseList;

    public List<TagHouses> getHouseList() {
        return houseList;
    }

    public void setHouseList(List<TagHouses> houseList) {
        this.houseList = houseList;
    }

    public boolean isShowModel() {
        return isShowModel;
    }

    public void setShowModel(boolean showModel) {
        isShowModel = showModel;
    }
}
