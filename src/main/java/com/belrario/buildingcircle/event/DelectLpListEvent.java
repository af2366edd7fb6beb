package com.belrario.buildingcircle.event;

/**
 * Posted after deleting a circle: whether it succeeded and the row to remove.
 */
public class DelectLpListEvent {

    private boolean success;
    private int position;

    public DelectLpListEvent(boolean success, int position) {
        this.success = success;
        this.position = position;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getPosition() {
        return position;
    }
}
