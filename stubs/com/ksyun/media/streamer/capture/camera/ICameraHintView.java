// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// a view that shows zoom and focus hints for CameraTouchHelper.
package com.ksyun.media.streamer.capture.camera;

import android.graphics.Rect;

public interface ICameraHintView {
    void updateZoomRatio(float ratio);

    void startFocus(Rect rect);

    void setFocused(boolean success);
}
