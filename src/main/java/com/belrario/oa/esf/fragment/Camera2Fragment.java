package com.belrario.oa.esf.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

/**
 * Takes a photo with the camera2 API (Android 5.0 and later). The screen works like
 * CameraFragment: the shutter saves a 4:3 picture of at least 1200 x 900, shows it, and confirm
 * returns its path as "imgPath" with RESULT_OK.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Fragment extends Fragment implements View.OnClickListener {

    private static final float RATIO = 4f / 3f;
    private static final int MIN_WIDTH = 1200;
    private static final int MIN_HEIGHT = 900;

    private ImageView mIvYulan;
    private ImageButton mBtnShutter;
    private TextView mTvReTake;
    private FrameLayout mFlPreview;
    private RelativeLayout mLayoutBottom;
    private RelativeLayout mRlImage;
    private TextureView mTextureView;

    private HandlerThread mBackgroundThread;
    private Handler mBackgroundHandler;
    private CameraDevice mCameraDevice;
    /**
     * Held while the camera is being opened, so that closing waits for the open to finish.
     */
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);
    private CameraCaptureSession mCaptureSession;
    private ImageReader mImageReader;
    private Size mPreviewSize;
    private int mSensorOrientation;
    /**
     * Cleared when a capture starts and set again once the picture is saved and shown.
     */
    private boolean safeToTakePicture = true;
    private String imgPath;

    public static Camera2Fragment newInstance() {
        Bundle args = new Bundle();
        Camera2Fragment fragment = new Camera2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_camera, container, false);
        mIvYulan = (ImageView) rootView.findViewById(R.id.iv_yulan);
        mBtnShutter = (ImageButton) rootView.findViewById(R.id.btn_shutter);
        mTvReTake = (TextView) rootView.findViewById(R.id.tvReTake);
        mFlPreview = (FrameLayout) rootView.findViewById(R.id.fl_preview);
        mLayoutBottom = (RelativeLayout) rootView.findViewById(R.id.layoutBottom);
        mRlImage = (RelativeLayout) rootView.findViewById(R.id.rl_image);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.tvReTake).setOnClickListener(this);
        rootView.findViewById(R.id.tvConfirm).setOnClickListener(this);
        mBtnShutter.setOnClickListener(this);

        mTextureView = new TextureView(getActivity());
        mFlPreview.addView(mTextureView);

        // The picture box fills the screen height at 4:3 and the bottom bar takes the rest of the
        // width, as in CameraFragment.
        int h = DensityUtil.getScreenH(getActivity());
        int w = (int) (h * RATIO);
        mRlImage.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        mLayoutBottom.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.getScreenW(getActivity()) - w, h));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        startBackgroundThread();
        if (mTextureView.isAvailable()) {
            openCamera();
        } else {
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        stopBackgroundThread();
        super.onPause();
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    private void openCamera() {
        Activity activity = getActivity();
        if (activity == null || mCameraDevice != null) {
            return;
        }
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String cameraId = null;
            CameraCharacteristics characteristics = null;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics c = manager.getCameraCharacteristics(id);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    cameraId = id;
                    characteristics = c;
                    break;
                }
            }
            if (cameraId == null) {
                ToastUtil.showSingletonToast("此手机不支持拍照，请从相册中选取！");
                activity.finish();
                return;
            }
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size pictureSize = map == null ? null : chooseSize(map.getOutputSizes(ImageFormat.JPEG), true);
            if (pictureSize == null) {
                ToastUtil.showSingletonToast("此相机不支持4：3的尺寸，请从相册选取合适大小的图片！");
                activity.finish();
                return;
            }
            if (pictureSize.getWidth() < MIN_WIDTH || pictureSize.getHeight() < MIN_HEIGHT) {
                ToastUtil.showSingletonToast("此相机支持的分辨率过小，请从相册选取合适大小的图片！");
                activity.finish();
                return;
            }
            mPreviewSize = chooseSize(map.getOutputSizes(SurfaceTexture.class), false);
            if (mPreviewSize == null) {
                mPreviewSize = pictureSize;
            }
            Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mSensorOrientation = sensorOrientation == null ? 0 : sensorOrientation;
            mImageReader = ImageReader.newInstance(pictureSize.getWidth(), pictureSize.getHeight(), ImageFormat.JPEG, 2);
            mImageReader.setOnImageAvailableListener(mOnImageAvailableListener, mBackgroundHandler);
            mCameraOpenCloseLock.acquireUninterruptibly();
            try {
                manager.openCamera(cameraId, mStateCallback, mBackgroundHandler);
            } catch (CameraAccessException | SecurityException e) {
                mCameraOpenCloseLock.release();
                throw e;
            }
        } catch (CameraAccessException | SecurityException e) {
            e.printStackTrace();
            ToastUtil.showSingletonToast("请到设置界面打开app的拍照权限");
            activity.finish();
        }
    }

    /**
     * The largest 4:3 size; for the preview, the largest 4:3 size no wider than 1920.
     */
    private static Size chooseSize(Size[] sizes, boolean picture) {
        if (sizes == null) {
            return null;
        }
        Size best = null;
        for (Size size : sizes) {
            if (Math.abs((float) size.getWidth() / size.getHeight() - RATIO) > 0.01f) {
                continue;
            }
            if (!picture && size.getWidth() > 1920) {
                continue;
            }
            if (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight()) {
                best = size;
            }
        }
        return best;
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            try {
                createPreviewSession();
            } finally {
                mCameraOpenCloseLock.release();
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            cameraDevice.close();
            mCameraDevice = null;
            mCameraOpenCloseLock.release();
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            cameraDevice.close();
            mCameraDevice = null;
            mCameraOpenCloseLock.release();
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    };

    private void createPreviewSession() {
        try {
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            Surface surface = new Surface(texture);
            final CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            mCameraDevice.createCaptureSession(Arrays.asList(surface, mImageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            if (mCameraDevice == null) {
                                return;
                            }
                            mCaptureSession = session;
                            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                            try {
                                session.setRepeatingRequest(builder.build(), null, mBackgroundHandler);
                            } catch (CameraAccessException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            ToastUtil.showSingletonToast("相机启动失败");
                        }
                    }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        if (!safeToTakePicture || mCameraDevice == null || mCaptureSession == null) {
            return;
        }
        safeToTakePicture = false;
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            builder.set(CaptureRequest.JPEG_QUALITY, (byte) 80);
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation() * 90;
            builder.set(CaptureRequest.JPEG_ORIENTATION, (mSensorOrientation - rotation + 360) % 360);
            mCaptureSession.capture(builder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            safeToTakePicture = true;
        }
    }

    private final ImageReader.OnImageAvailableListener mOnImageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            if (image == null) {
                return;
            }
            byte[] bytes;
            try {
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
            } finally {
                image.close();
            }
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            final String path = BitmapUtils.saveBitmapFromCamera(bm);
            // 716800 is 700 x 1024.
            BitmapUtils.compressPic(activity, path, 716800L);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) {
                        return;
                    }
                    imgPath = path;
                    refreshGallery(new File(imgPath));
                    mIvYulan.setVisibility(View.VISIBLE);
                    mTvReTake.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(String.format("file://%s", imgPath), mIvYulan,
                            ImageOptions.getImageOptions());
                    safeToTakePicture = true;
                }
            });
        }
    };

    private void closeCamera() {
        mCameraOpenCloseLock.acquireUninterruptibly();
        if (mCaptureSession != null) {
            mCaptureSession.close();
            mCaptureSession = null;
        }
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        mCameraOpenCloseLock.release();
    }

    private void startBackgroundThread() {
        mBackgroundThread = new HandlerThread("Camera2Fragment");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread == null) {
            return;
        }
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mBackgroundThread = null;
        mBackgroundHandler = null;
    }

    private void refreshGallery(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        getActivity().sendBroadcast(intent);
    }

    private void reTakePhoto() {
        imgPath = "";
        safeToTakePicture = true;
        mIvYulan.setVisibility(View.GONE);
        mTvReTake.setVisibility(View.GONE);
    }

    private void confirm() {
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.showSingletonToast("亲，你还没有拍照哦！");
        } else {
            Intent data = new Intent();
            data.putExtra("imgPath", imgPath);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            getActivity().finish();
        } else if (id == R.id.tvConfirm) {
            confirm();
        } else if (id == R.id.tvReTake) {
            reTakePhoto();
        } else if (id == R.id.btn_shutter) {
            takePicture();
        }
    }
}
