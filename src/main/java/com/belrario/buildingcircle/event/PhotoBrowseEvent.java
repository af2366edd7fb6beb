package com.belrario.buildingcircle.event;

/**
 * Posted when a photo of a circle row is tapped: the row and the photo index.
 */
public class PhotoBrowseEvent {

    private int circlePosition;
    private int position;

    public PhotoBrowseEvent(int circlePosition, int position) {
        this.circlePosition = circlePosition;
        this.position = position;
    }

    public int getCirclePosition() {
        return circlePosition;
    }

    public int getPosition() {
        return position;
    }
}
