/*
 * Lazily creates one shared VideoRecord and uses it as a fluent front end for recording settings.
 * Each setter writes its value into ConfigRecordManager's shared instance, not into this object,
 * and returns the same singleton so calls can be chained. The two start methods then open
 * RecordVideoActivity or RecordPreviewActivity for a result under the caller's request code.
 */
package com.belrario.videorecord;

import android.app.Activity;
import android.content.Intent;

public class VideoRecord {

    /**
     * Volatile is what makes the double-checked locking in getInstance sound: without it, another
     * thread could see a non-null reference before the constructor's writes are visible.
     */
    private static volatile VideoRecord mVideoRecord;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private VideoRecord() {

    }

    public static VideoRecord getInstance() {
        // The unsynchronized check skips the lock once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (mVideoRecord == null) {
            synchronized (VideoRecord.class) {
                if (mVideoRecord == null) {
                    mVideoRecord = new VideoRecord();
                }
            }
        }
        return mVideoRecord;
    }

    public VideoRecord setMinCutDuration(int minCutDuration) {
        ConfigRecordManager.getInstance().setMinCutDuration(minCutDuration);
        // Returns the static field, not a new object. Because getInstance is the only creator,
        // this is the same instance the call was made on, which keeps chaining working.
        return mVideoRecord;
    }

    public VideoRecord setMaxCutDuration(int maxCutDuration) {
        ConfigRecordManager.getInstance().setMaxCutDuration(maxCutDuration);
        return mVideoRecord;
    }

    public VideoRecord setMaxCountRange(int maxCountRange) {
        ConfigRecordManager.getInstance().setMaxCountRange(maxCountRange);
        return mVideoRecord;
    }

    public VideoRecord setNeedCompress(boolean needCompress) {
        ConfigRecordManager.getInstance().setNeedCompress(needCompress);
        return mVideoRecord;
    }

    public VideoRecord setVideoPath(String videoPath) {
        // The manager's setter for this value is named setmVideoPath, unlike most of the other
        // forwarded setters.
        ConfigRecordManager.getInstance().setmVideoPath(videoPath);
        return mVideoRecord;
    }

    public VideoRecord setDeleteOriginalVideo(boolean deleteOriginalVideo) {
        ConfigRecordManager.getInstance().setDeleteOriginalVideo(deleteOriginalVideo);
        return mVideoRecord;
    }

    public VideoRecord setmCameraFacing(int mCameraFacing) {
        ConfigRecordManager.getInstance().setmCameraFacing(mCameraFacing);
        return mVideoRecord;
    }

    public VideoRecord setmFrameRate(float mFrameRate) {
        ConfigRecordManager.getInstance().setmFrameRate(mFrameRate);
        return mVideoRecord;
    }

    public VideoRecord setmAudioKBitrate(int mAudioKBitrate) {
        ConfigRecordManager.getInstance().setmAudioKBitrate(mAudioKBitrate);
        return mVideoRecord;
    }

    public VideoRecord setmVideoKBitrate(int mVideoKBitrate) {
        ConfigRecordManager.getInstance().setmVideoKBitrate(mVideoKBitrate);
        return mVideoRecord;
    }

    public VideoRecord setmCaptureResolution(int mCaptureResolution) {
        ConfigRecordManager.getInstance().setmCaptureResolution(mCaptureResolution);
        return mVideoRecord;
    }

    public VideoRecord setmOrientation(int mOrientation) {
        ConfigRecordManager.getInstance().setmOrientation(mOrientation);
        return mVideoRecord;
    }

    public VideoRecord setmEncodeMethod(int mEncodeMethod) {
        ConfigRecordManager.getInstance().setmEncodeMethod(mEncodeMethod);
        return mVideoRecord;
    }

    public VideoRecord setmZoomFocus(boolean mZoomFocus) {
        ConfigRecordManager.getInstance().setmZoomFocus(mZoomFocus);
        return mVideoRecord;
    }

    public VideoRecord setButtonState(int buttonState) {
        ConfigRecordManager.getInstance().setButtonState(buttonState);
        return mVideoRecord;
    }

    public VideoRecord setMaxPhotoSize(int maxPhotoSize) {
        ConfigRecordManager.getInstance().setMaxPhotoSize(maxPhotoSize);
        return mVideoRecord;
    }

    public VideoRecord setCallBack(String callBack) {
        ConfigRecordManager.getInstance().setCallBack(callBack);
        return mVideoRecord;
    }

    public void startRecord(Activity activity, int requestCode) {
        // The intent carries no extras; the setters above only change ConfigRecordManager's state.
        // The result arrives in the caller's onActivityResult under requestCode.
        activity.startActivityForResult(new Intent(activity, RecordVideoActivity.class), requestCode);
    }

    public void startRecordPreview(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RecordPreviewActivity.class), requestCode);
    }
}
