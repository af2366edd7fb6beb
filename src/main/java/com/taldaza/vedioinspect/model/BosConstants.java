/*
 * Holds fixed names for the picture and video storage buckets, the storage endpoint host, and
 * integer codes that tell a picture from a video.
 */
package com.taldaza.vedioinspect.model;

public class BosConstants {

    public final static String PICBUCKET = "jjswlpic";//正式
    public final static String VIDEOBUCKET = "jjsvideo";//正式

    /**
     * BOS的Endpoint地址  正式
     */
    public static final String ENDPOINT = "gz.bcebos.com";

    /**
     * 类型图片
     */
    public static final int TYPE_PIC = 1;
    /**
     * 类型视频
     */
    public static final int TYPE_VIDEO = 2;
}
