/*
 * Gives a chainable front for setting up the trimmer. Each setter writes straight into the shared
 * ConfigManager instance and returns this singleton. start then opens TrimVideoActivity for a
 * result under the caller's request code. Settings must be made before start, because the intent
 * carries no extras.
 */
package com.belrario.videoeffect;

import android.app.Activity;
import android.content.Intent;

public class VideoEffect {
  private volatile static VideoEffect mVideoEffect;

  private VideoEffect() {
  }

  public static VideoEffect getInstance() {
    if (mVideoEffect == null) {
      synchronized (VideoEffect.class) {
        if (mVideoEffect == null) {
          mVideoEffect = new VideoEffect();
        }
      }
    }
    return mVideoEffect;
  }

  public VideoEffect setMinCutDuration(long min) {
    ConfigManager.getInstance().setMinCutDuration(min);
    // Returns the singleton field rather than this. They are the same object, because the
    // constructor is private and only getInstance creates one.
    return mVideoEffect;
  }

  public VideoEffect setMaxCutDuration(long max) {
    ConfigManager.getInstance().setMaxCutDuration(max);
    return mVideoEffect;
  }

  public VideoEffect setMaxCountRange(int count) {
    ConfigManager.getInstance().setMaxCountRange(count);
    return mVideoEffect;
  }

  public VideoEffect setNeedCompress(boolean needCompress) {
    ConfigManager.getInstance().setNeedCompress(needCompress);
    return mVideoEffect;
  }

  public VideoEffect setVideoPath(String videoPath) {
    ConfigManager.getInstance().setmVideoPath(videoPath);
    return mVideoEffect;
  }

  public VideoEffect setDeleteOriginalVideo(boolean isDeleteOriginalVideo) {
    ConfigManager.getInstance().setDeleteOriginalVideo(isDeleteOriginalVideo);
    return mVideoEffect;
  }

  public void start(Activity context, int requestCode) {
    Intent intent = new Intent(context, TrimVideoActivity.class);
    context.startActivityForResult(intent, requestCode);
  }
}
