package com.belrario.videorecord;

/**
 * Settings of the next recording, set through VideoRecord and read by the record screens.
 * Durations are in milliseconds. buttonState: 257 photo only, 258 video only, 259 both.
 */
public class ConfigRecordManager {

    private static volatile ConfigRecordManager instance;

    private int minCutDuration = 3000;
    private int maxCutDuration = 10 * 1000;
    private int maxCountRange = 10;
    private boolean needCompress;
    private String mVideoPath;
    private boolean deleteOriginalVideo;
    private int mCameraFacing;
    private float mFrameRate = 15;
    private int mAudioKBitrate = 48;
    private int mVideoKBitrate;
    private int mCaptureResolution = 2;
    private int mOrientation = 1;
    private int mEncodeMethod = 2;
    private boolean mZoomFocus;
    private int buttonState = 259;
    private int maxPhotoSize;
    private String callBack;

    private ConfigRecordManager() {
    }

    public static ConfigRecordManager getInstance() {
        if (instance == null) {
            synchronized (ConfigRecordManager.class) {
                if (instance == null) {
                    instance = new ConfigRecordManager();
                }
            }
        }
        return instance;
    }

    public int getMinCutDuration() {
        return minCutDuration;
    }

    public void setMinCutDuration(int minCutDuration) {
        this.minCutDuration = minCutDuration;
    }

    public int getMaxCutDuration() {
        return maxCutDuration;
    }

    public void setMaxCutDuration(int maxCutDuration) {
        this.maxCutDuration = maxCutDuration;
    }

    public int getMaxCountRange() {
        return maxCountRange;
    }

    public void setMaxCountRange(int maxCountRange) {
        this.maxCountRange = maxCountRange;
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public String getmVideoPath() {
        return mVideoPath;
    }

    public void setmVideoPath(String mVideoPath) {
        this.mVideoPath = mVideoPath;
    }


    public boolean isDeleteOriginalVideo() {
        return deleteOriginalVideo;
    }

    public void setDeleteOriginalVideo(boolean deleteOriginalVideo) {
        this.deleteOriginalVideo = deleteOriginalVideo;
    }

    public int getmCameraFacing() {
        return mCameraFacing;
    }

    public void setmCameraFacing(int mCameraFacing) {
        this.mCameraFacing = mCameraFacing;
    }

    public float getmFrameRate() {
        return mFrameRate;
    }

    public void setmFrameRate(float mFrameRate) {
        this.mFrameRate = mFrameRate;
    }

    public int getmAudioKBitrate() {
        return mAudioKBitrate;
    }

    public void setmAudioKBitrate(int mAudioKBitrate) {
        this.mAudioKBitrate = mAudioKBitrate;
    }

    public int getmVideoKBitrate() {
        return mVideoKBitrate;
    }

    public void setmVideoKBitrate(int mVideoKBitrate) {
        this.mVideoKBitrate = mVideoKBitrate;
    }

    public int getmCaptureResolution() {
        return mCaptureResolution;
    }

    public void setmCaptureResolution(int mCaptureResolution) {
        this.mCaptureResolution = mCaptureResolution;
    }

    public int getmOrientation() {
        return mOrientation;
    }

    public void setmOrientation(int mOrientation) {
        this.mOrientation = mOrientation;
    }

    public int getmEncodeMethod() {
        return mEncodeMethod;
    }

    public void setmEncodeMethod(int mEncodeMethod) {
        this.mEncodeMethod = mEncodeMethod;
    }

    public boolean ismZoomFocus() {
        return mZoomFocus;
    }

    public void setmZoomFocus(boolean mZoomFocus) {
        this.mZoomFocus = mZoomFocus;
    }

    public int getButtonState() {
        return buttonState;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public int getMaxPhotoSize() {
        return maxPhotoSize;
    }

    public void setMaxPhotoSize(int maxPhotoSize) {
        this.maxPhotoSize = maxPhotoSize;
    }

    public String getCallBack() {
        return callBack;
    }

    public void setCallBack(String callBack) {
        this.callBack = callBack;
    }
}
