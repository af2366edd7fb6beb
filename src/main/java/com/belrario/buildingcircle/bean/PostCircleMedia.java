/*
 * Public-field holder for one media item's local url, remote httpUrl, video picture url and status
 * flags.
 */
package com.belrario.buildingcircle.bean;

public class PostCircleMedia {
    public String url;
    public String httpUrl;
    public String videoPicUrl;
    public boolean isHttpVideo;
    public boolean isHttpPic;
    public boolean isUpload;
}
