// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// the render context shared by the streamer's filters.
package com.ksyun.media.streamer.util.gles;

import android.graphics.Bitmap;

public class GLRender {
    public interface ScreenShotListener {
        void onBitmapAvailable(Bitmap bitmap);
    }
}
