/*
 * Holds process-wide live-streaming settings as mutable static fields, which any code can read or
 * overwrite directly because nothing here checks their values. It also reports whether the device
 * says it supports hardware H.264 encoding, using the streaming SDK's device info.
 */
package com.example.live;

import com.ksyun.media.streamer.util.device.DeviceInfo;
import com.ksyun.media.streamer.util.device.DeviceInfoTools;

public class StreamConfig {

    public static final boolean mShowDebugInfo = false;
    /**
     * No default is given, so this stays null until some caller assigns a URL.
     */
    public static String mUrl;

    public static int mVideoKBitrate = 1000;
    public static int mVideoEncodeScene = 1;
    public static int mVideoEncodeProfile = 2;
    public static int mAudioKBitrate = 48;
    public static int mAudioEncodeProfile = 1;
    public static float mFrameRate = 15;
    public static float bufferTime = 12;
    public static float bufferTimeMax = 60.0f;
    public static int mPreviewResolution = 3;
    public static int mTargetResolution = 3;
    public static int mCaptureResolution = 3;
    public static int mOrientation = 10;
    public static int mVideoCodecId = 1;
    public static boolean mAutoStart = false;
    public static int mCameraFacing = 0;

    public static final int PREVIEW_TYPE_TEXTUREVIEW = 1;
    public static int mPreviewViewType = PREVIEW_TYPE_TEXTUREVIEW;
    public static int mEncodeMethod = 3;
    public static boolean useHwCodec = true;
    public static boolean mBluetoothMicFirst = true;
    public static boolean mZoomFocus = true;
    /**
     * Kept as a String, unlike the numeric buffer times above, so readers must parse it.
     */
    public static String bufferSize = "20";
    public static int mTimeoutForOneSeg = 20;
    public static boolean mStereoStream = false;


    /**
     * The three background-switch modes are distinct constants; mBgSwitchMode starts at the
     * normal-streaming mode.
     */
    public static final int BG_SWITCH_MODE_NORMAL_STREAMING = 1;
    public static final int BG_SWITCH_MODE_KEEP_LAST_FRAME = 2;
    public static final int BG_SWITCH_MODE_BITMAP_STREAMING = 3;
    public static int mBgSwitchMode = BG_SWITCH_MODE_NORMAL_STREAMING;

    /**
     * Returns true only when device info exists and its encode_h264 field equals exactly 1.
     * Missing info, or any other value such as 0 or 2, gives false.
     */
    public static boolean isHw264EncoderSupported() {
        DeviceInfo deviceInfo = DeviceInfoTools.getInstance().getDeviceInfo();
        if (deviceInfo == null)
            return false;
        if (deviceInfo.encode_h264 == 1)
            return true;
        return false;
    }

}
