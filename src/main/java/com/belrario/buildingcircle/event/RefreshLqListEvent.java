package com.belrario.buildingcircle.event;

import com.belrario.buildingcircle.bean.BuildingCircleBean;

/**
 * Carries a circle whose likes and comments changed, with its row in the list.
 */
public class RefreshLqListEvent {

    private int circlePosition;
    private BuildingCircleBean buildingCircleBean;

    public RefreshLqListEvent(int circlePosition, BuildingCircleBean buildingCircleBean) {
        this.circlePosition = circlePosition;
        this.buildingCircleBean = buildingCircleBean;
    }

    public int getCirclePosition() {
        return circlePosition;
    }

    public BuildingCircleBean getBuildingCircleBean() {
        return buildingCircleBean;
    }
}
