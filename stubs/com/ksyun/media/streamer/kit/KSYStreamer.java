// Stand-in for the KSY streamer SDK (com.ksyun.media.streamer, not served on Maven Central):
// no camera, encoder or server. It keeps the settings and answers on the main thread with the info events
// the SDK sends: camera ready (1000) on startCameraPreview, facing changed (1002) on switchCamera, record
// file opened (1) and stopped (2), stream opened (0) once a URL is set. No frames are drawn, no file is
// written and nothing is sent.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {
    private static final int INFO_OPEN_STREAM_SUCCESS = 0;
    private static final int INFO_OPEN_FILE_SUCCESS = 1;
    private static final int INFO_FILE_RECORD_STOPPED = 2;
    private static final int INFO_CAMERA_INIT_DONE = 1000;
    private static final int INFO_CAMERA_FACING_CHANGED = 1002;
    private static final int[] RESOLUTION_SHORT_SIDE = {360, 480, 540, 720, 1080};

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CameraCapture cameraCapture = new CameraCapture();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private final GLRender glRender = new GLRender();
    private OnInfoListener onInfoListener;
    private TextureView textureView;
    private int encodeMethod = 3;
    private int cameraFacing;
    private int targetResolution = 2;
    private int rotateDegrees;
    private float targetFps = 15;
    private String url;
    private boolean recording;
    private boolean streaming;

    public KSYStreamer(Context context) {
    }

    public static String getVersion() {
        return "stand-in";
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setDisplayPreview(TextureView view) {
        textureView = view;
    }

    public void setDisplayPreview(GLSurfaceView view) {
        textureView = null;
    }

    public void setCameraCaptureResolution(int resolution) {
    }

    public void setPreviewResolution(int resolution) {
    }

    public void setTargetResolution(int resolution) {
        targetResolution = resolution;
    }

    public int getTargetWidth() {
        int shortSide = shortSide();
        int longSide = shortSide * 16 / 9;
        return rotateDegrees % 180 == 0 ? longSide : shortSide;
    }

    public int getTargetHeight() {
        int shortSide = shortSide();
        int longSide = shortSide * 16 / 9;
        return rotateDegrees % 180 == 0 ? shortSide : longSide;
    }

    public void setPreviewFps(float fps) {
    }

    public void setTargetFps(float fps) {
        targetFps = fps;
    }

    public float getTargetFps() {
        return targetFps;
    }

    public void setEncodeMethod(int encodeMethod) {
        this.encodeMethod = encodeMethod;
    }

    public int getVideoEncodeMethod() {
        return encodeMethod;
    }

    public void setVideoCodecId(int codecId) {
    }

    public void setVideoEncodeScene(int scene) {
    }

    public void setVideoEncodeProfile(int profile) {
    }

    public void setAudioEncodeProfile(int profile) {
    }

    public void setVideoKBitrate(int initKBitrate, int maxKBitrate, int minKBitrate) {
    }

    public void setAudioKBitrate(int kBitrate) {
    }

    public void setAudioChannels(int channels) {
    }

    public void setEnableAudioNS(boolean enable) {
    }

    public void setAudioNSLevel(int level) {
    }

    public void setBwEstStrategy(int strategy) {
    }

    public void setRotateDegrees(int degrees) {
        rotateDegrees = degrees;
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public void setEnableRepeatLastFrame(boolean enable) {
    }

    public void setUseDummyAudioCapture(boolean dummy) {
    }

    public void showWaterMarkLogo(String path, float x, float y, float w, float h, float alpha) {
    }

    public void hideWaterMarkLogo() {
    }

    public void showWaterMarkTime(float x, float y, float w, int color, float alpha) {
    }

    public void hideWaterMarkTime() {
    }

    public CameraCapture getCameraCapture() {
        return cameraCapture;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return imgTexFilterMgt;
    }

    public GLRender getGLRender() {
        return glRender;
    }

    public void startCameraPreview() {
        info(INFO_CAMERA_INIT_DONE, 0, 0);
    }

    public void stopCameraPreview() {
    }

    public void switchCamera() {
        cameraFacing = cameraFacing == 0 ? 1 : 0;
        info(INFO_CAMERA_FACING_CHANGED, cameraFacing, 0);
    }

    public boolean toggleTorch(boolean open) {
        return false;
    }

    public void startImageCapture(String imagePath) {
    }

    public void stopImageCapture() {
    }

    /**
     * Hands over the preview's current picture where a TextureView shows one; without a frame the
     * listener is not called.
     */
    public void requestScreenShot(final GLRender.ScreenShotListener listener) {
        final Bitmap bitmap = textureView == null ? null : textureView.getBitmap();
        if (bitmap == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBitmapAvailable(bitmap);
            }
        });
    }

    public boolean startRecord(String recordUrl) {
        if (recording || TextUtils.isEmpty(recordUrl)) {
            return false;
        }
        recording = true;
        info(INFO_OPEN_FILE_SUCCESS, 0, 0);
        return true;
    }

    public void stopRecord() {
        if (recording) {
            recording = false;
            info(INFO_FILE_RECORD_STOPPED, 0, 0);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean startStream() {
        if (streaming || TextUtils.isEmpty(url)) {
            return false;
        }
        streaming = true;
        info(INFO_OPEN_STREAM_SUCCESS, 0, 0);
        return true;
    }

    public boolean stopStream() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    public int getDroppedFrameCount() {
        return 0;
    }

    public int getConnectTime() {
        return 0;
    }

    public int getDnsParseTime() {
        return 0;
    }

    public int getUploadedKBytes() {
        return 0;
    }

    public long getEncodedFrames() {
        return 0;
    }

    public int getCurrentUploadKBitrate() {
        return 0;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void release() {
        recording = false;
        streaming = false;
        onInfoListener = null;
    }

    private int shortSide() {
        return RESOLUTION_SHORT_SIDE[Math.max(0, Math.min(targetResolution, RESOLUTION_SHORT_SIDE.length - 1))];
    }

    private void info(final int what, final int msg1, final int msg2) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, msg1, msg2);
                }
            }
        });
    }
}
