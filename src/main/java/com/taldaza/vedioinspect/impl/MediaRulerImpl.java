/*
 * Callbacks reporting a drag bar's drag state, its ongoing movement and its final drag time.
 */
package com.taldaza.vedioinspect.impl;

public interface MediaRulerImpl {
    public void onDragBar(boolean isDragBar, long progress);

    public void onBarMoving(long dragTotalTime);

    public void onBarMoveFinish(long dragTotalTime);
}
