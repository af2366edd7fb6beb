/*
 * Callback that receives the SurfaceTexture once a video surface is created.
 */
package com.belrario.videoeffect;

import android.graphics.SurfaceTexture;

public interface IVideoSurface {

  void onCreated(SurfaceTexture surfaceTexture);
}
