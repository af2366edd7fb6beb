package com.belrario.buildingcircle.event;

import com.belrario.buildingcircle.bean.BuildingCircleDynamicBean;

/**
 * Posted when a circle opened from the dynamics list was removed: its row there and its bean.
 */
public class BuildingCircleDynamicEvent {

    private int dynamicPosition;
    private BuildingCircleDynamicBean buildingCircleDynamicBean;

    public BuildingCircleDynamicEvent(int dynamicPosition, BuildingCircleDynamicBean buildingCircleDynamicBean) {
        this.dynamicPosition = dynamicPosition;
        this.buildingCircleDynamicBean = buildingCircleDynamicBean;
    }

    public int getDynamicPosition() {
        return dynamicPosition;
    }

    public BuildingCircleDynamicBean getBuildingCircleDynamicBean() {
        return buildingCircleDynamicBean;
    }
}
