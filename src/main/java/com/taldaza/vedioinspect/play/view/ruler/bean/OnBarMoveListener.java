package com.taldaza.vedioinspect.play.view.ruler.bean;

/**
 * Events of the playback ruler. Times are epoch milliseconds at the centre bar.
 */
public interface OnBarMoveListener {

    /**
     * A drag ended; the bar rests at currentTime.
     */
    void onBarMoveFinish(long currentTime);

    /**
     * A finger is on the ruler; isFirstPos is true for the touch-down, false while it drags.
     */
    void onDragBar(boolean isFirstPos, long currentTime);

    /**
     * A drag tried to pass the start of the day; the bar stops at the day start.
     */
    void onMoveExceedStartTime();

    /**
     * A drag tried to pass the end of the day; the bar stops at the day end.
     */
    void onMoveExceedEndTime();

    /**
     * The bar moved, by a drag or while playing.
     */
    void onBarMoving(long currentTime);

    void onMaxScale();

    void onMinScale();
}
