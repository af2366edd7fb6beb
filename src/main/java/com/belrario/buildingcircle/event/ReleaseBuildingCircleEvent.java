package com.belrario.buildingcircle.event;

import com.belrario.buildingcircle.bean.BuildingCircleBean;

/**
 * Posted after a circle was published.
 */
public class ReleaseBuildingCircleEvent {

    private BuildingCircleBean buildingCircleBean;

    public ReleaseBuildingCircleEvent(BuildingCircleBean buildingCircleBean) {
        this.buildingCircleBean = buildingCircleBean;
    }

    public BuildingCircleBean getBuildingCircleBean() {
        return buildingCircleBean;
    }
}
