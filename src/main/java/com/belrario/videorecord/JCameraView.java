package com.belrario.videorecord;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belrario.videorecord.listener.CaptureListener;
import com.belrario.videorecord.listener.ClickListener;
import com.belrario.videorecord.listener.ErrorListener;
import com.belrario.videorecord.listener.JCameraListener;
import com.belrario.videorecord.listener.TypeListener;

import java.io.File;

/**
 * Camera screen in one view: the back camera's preview, a CaptureLayout to take a photo (tap) or
 * record a video (hold), then confirm or cancel the take. A confirmed take goes to the
 * JCameraListener.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private final ImageView photoView;
    private final CaptureLayout captureLayout;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private boolean surfaceReady;
    private boolean resumed;
    private String saveVideoPath;
    private String videoFile;
    private Bitmap photo;
    private Bitmap firstFrame;
    private JCameraListener jCameraListener;
    private ErrorListener errorListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);

        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setVisibility(GONE);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        captureLayout = new CaptureLayout(context);
        int height = (int) (160 * context.getResources().getDisplayMetrics().density);
        addView(captureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        captureLayout.setCaptureLisenter(new CaptureListener() {
            @Override
            public void takePictures() {
                capture();
            }

            @Override
            public void recordShort(long time, long shortTime) {
                stopRecorder();
                deleteVideo();
                captureLayout.setTip("录制时间过短");
                captureLayout.resetCaptureLayout();
                startPreview();
            }

            @Override
            public void recordStart() {
                startRecorder();
            }

            @Override
            public void recordEnd(long time) {
                if (stopRecorder()) {
                    firstFrame = readFirstFrame(videoFile);
                    captureLayout.showTypeButtons();
                } else {
                    deleteVideo();
                    captureLayout.resetCaptureLayout();
                    startPreview();
                }
            }

            @Override
            public void recordZoom(float zoom) {
            }

            @Override
            public void recordError() {
                if (errorListener != null) {
                    errorListener.onError();
                }
            }
        });
        captureLayout.setTypeLisenter(new TypeListener() {
            @Override
            public void cancel() {
                photo = null;
                deleteVideo();
                photoView.setVisibility(GONE);
                startPreview();
            }

            @Override
            public void confirm() {
                photoView.setVisibility(GONE);
                if (jCameraListener == null) {
                    return;
                }
                if (photo != null) {
                    jCameraListener.captureSuccess(photo);
                    photo = null;
                } else if (videoFile != null) {
                    jCameraListener.recordSuccess(videoFile, firstFrame);
                    videoFile = null;
                }
            }
        });
    }

    /**
     * CaptureLayout.BUTTON_STATE_ONLY_CAPTURE, BUTTON_STATE_ONLY_RECORDER or BUTTON_STATE_BOTH.
     */
    public void setFeatures(int state) {
        captureLayout.setButtonFeatures(state);
        if (state == CaptureLayout.BUTTON_STATE_ONLY_CAPTURE) {
            captureLayout.setTip("轻触拍照");
        } else if (state == CaptureLayout.BUTTON_STATE_ONLY_RECORDER) {
            captureLayout.setTip("长按摄像");
        } else {
            captureLayout.setTip("轻触拍照，长按摄像");
        }
    }

    /**
     * Folder the videos are written to.
     */
    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.jCameraListener = listener;
    }

    public void setErrorLisenter(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        captureLayout.setLeftClickListener(listener);
    }

    public void onResume() {
        resumed = true;
        openCamera();
    }

    public void onPause() {
        resumed = false;
        stopRecorder();
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (resumed) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null || !surfaceReady) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new IllegalStateException("no camera");
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    private void startPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void capture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    captureLayout.resetCaptureLayout();
                    startPreview();
                    return;
                }
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                photo = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                photoView.setImageBitmap(photo);
                photoView.setVisibility(VISIBLE);
                captureLayout.showTypeButtons();
            }
        });
    }

    private void startRecorder() {
        if (camera == null) {
            return;
        }
        String dir = saveVideoPath != null ? saveVideoPath : getContext().getExternalCacheDir().getAbsolutePath();
        videoFile = dir + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        try {
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setOutputFile(videoFile);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopRecorder();
            deleteVideo();
            captureLayout.resetCaptureLayout();
            if (errorListener != null) {
                errorListener.AudioPermissionError();
            }
        }
    }

    /**
     * Stops a running recording; false when none was running or it could not be finished.
     */
    private boolean stopRecorder() {
        if (mediaRecorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (camera != null) {
            camera.lock();
        }
        return ok;
    }

    private void deleteVideo() {
        if (videoFile != null) {
            new File(videoFile).delete();
            videoFile = null;
        }
    }

    private static Bitmap readFirstFrame(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime(0);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
