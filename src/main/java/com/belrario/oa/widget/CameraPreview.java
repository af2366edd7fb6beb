package com.belrario.oa.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * Drives the camera preview on a SurfaceView that lives in the screen's layout. The camera is
 * attached with setCamera and detached with setCamera(null).
 */
public class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    private final SurfaceView mSurfaceView;
    private final SurfaceHolder mHolder;
    private Camera mCamera;
    private Camera.Size mPictureSize;
    private boolean mSurfaceReady;

    public CameraPreview(Context context, SurfaceView surfaceView) {
        super(context);
        mSurfaceView = surfaceView;
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void setCamera(Camera camera) {
        setCamera(camera, null);
    }

    /**
     * @param pictureSize size of the pictures to take, or null to keep the camera's own
     */
    public void setCamera(Camera camera, Camera.Size pictureSize) {
        mCamera = camera;
        mPictureSize = pictureSize;
        if (mCamera == null) {
            return;
        }
        applyParameters();
        if (mSurfaceReady) {
            startPreview();
        }
    }

    private void applyParameters() {
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size previewSize = getOptimalSize(parameters.getSupportedPreviewSizes(),
                    Math.max(mSurfaceView.getWidth(), mSurfaceView.getHeight()),
                    Math.min(mSurfaceView.getWidth(), mSurfaceView.getHeight()));
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            if (mPictureSize != null) {
                parameters.setPictureSize(mPictureSize.width, mPictureSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void startPreview() {
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The supported size whose aspect ratio is closest to the view's, the larger one on a tie.
     */
    private static Camera.Size getOptimalSize(List<Camera.Size> sizes, int w, int h) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (w <= 0 || h <= 0) {
            return sizes.get(0);
        }
        double targetRatio = (double) w / h;
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - targetRatio);
            if (optimal == null || diff < minDiff
                    || (diff == minDiff && size.width * size.height > optimal.width * optimal.height)) {
                optimal = size;
                minDiff = diff;
            }
        }
        return optimal;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        applyParameters();
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            try {
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
