/*
 * Serializable result of a trim, holding the output path and duration, with a debug string.
 */
package com.belrario.videoeffect.bean;

import java.io.Serializable;

public class VideoEditInfo implements Serializable{
  public String path ;//裁剪完成之后的视频存储路径
  public long time;//裁剪完成后视频的时长

  @Override
  public String toString() {
    return "VideoEditInfo{" +
        "path='" + path + '\'' +
        ", time='" + time + '\'' +
        '}';
  }
}
