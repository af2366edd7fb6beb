/*
 * Runs a camera screen that opens the first camera, shows a live preview, takes one JPEG, saves
 * and compresses it, and hands its path back to the hosting activity as a result. onCreateView
 * opens the camera and attaches the preview, then setCameraAndDisplay picks 4:3 picture and
 * preview sizes and sizes the layout from the screen height. The shutter starts takePicture; its
 * callback stores imgPath, shows the saved image and re-enables the shutter. Retake clears imgPath
 * and rebuilds the preview, confirm returns imgPath, and onPause releases the camera and finishes
 * the activity.
 */
package com.belrario.oa.esf.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.belrario.oa.utils.CameraUtils;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.widget.CameraPreviewNew;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

public class CameraFragment extends Fragment implements View.OnClickListener {
    ImageView mIvYulan;
    ImageView mIvBack;
    ImageButton mBtnShutter;
    TextView mTvConfirm;
    TextView mTvReTake;
    FrameLayout mFlPreview;
    RelativeLayout mLayoutBottom;
    RelativeLayout mRlImage;

    /**
     * Cleared when the shutter fires and set again at the end of onPictureTaken or on retake, so
     * taps while a capture is in progress are ignored.
     */
    private boolean safeToTakePicture = true;// 防止拍照过快

    /**
     * 返回
     */
    void goBack() {
        getActivity().finish();
    }

    /**
     * 重拍
     */
    void reTakePhoto() {
        // With the path cleared, confirm refuses to return a result until a new picture is taken.
        imgPath = "";
        safeToTakePicture = true;
        mIvYulan.setVisibility(View.GONE);
        mTvReTake.setVisibility(View.GONE);
        // The old preview view is dropped and a new one is built on the same open mCamera.
        mFlPreview.removeAllViews();
        mCameraPreview = new CameraPreviewNew(getActivity(), mCamera);
        mFlPreview.addView(mCameraPreview);
    }

    /**
     * 确定
     */
    void confirm() {
        // A null or empty path only shows a toast; otherwise the path goes back under the extra
        // key "imgPath" with RESULT_OK.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.showSingletonToast("亲，你还没有拍照哦！");
        } else {
            Intent data = new Intent();
            data.putExtra("imgPath", imgPath);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    private String imgPath;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static CameraFragment newInstance() {
        Bundle args = new Bundle();

        CameraFragment fragment = new CameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only camera index 0 is tried. Any exception from open is printed and null is returned, so
     * callers must check for null.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        // try to open a Camera
        if (Camera.getNumberOfCameras() > 0) {
            try {
                c = Camera.open(0); // attempt to get a Camera instance
            } catch (Exception e) {
                // Camera is not available (in use or does not exist)
                e.printStackTrace();
            }
            return c; // returns null if camera is unavailable
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_camera, container, false);

        //findView
        mIvYulan = (ImageView) rootView.findViewById(R.id.iv_yulan);
        mIvBack = (ImageView) rootView.findViewById(R.id.iv_back);
        mBtnShutter = (ImageButton) rootView.findViewById(R.id.btn_shutter);
        mTvConfirm = (TextView) rootView.findViewById(R.id.tvConfirm);
        mTvReTake = (TextView) rootView.findViewById(R.id.tvReTake);
        mFlPreview = (FrameLayout) rootView.findViewById(R.id.fl_preview);
        mLayoutBottom = (RelativeLayout) rootView.findViewById(R.id.layoutBottom);
        mRlImage = (RelativeLayout) rootView.findViewById(R.id.rl_image);

        //setListener
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.tvReTake).setOnClickListener(this);
        rootView.findViewById(R.id.tvConfirm).setOnClickListener(this);

        mCamera = getCameraInstance();
        // A null camera shows a permission hint and finishes the activity. setCameraAndDisplay is
        // still called below but returns at once for null.
        if (mCamera == null) {
            ToastUtil.showSingletonToast("请到设置界面打开app的拍照权限");
            getActivity().finish();
        } else {
            // Create our Preview view and add it to the preview container.
            mCameraPreview = new CameraPreviewNew(getActivity(), mCamera);
            mFlPreview.addView(mCameraPreview);
            //拍照
            mBtnShutter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // Guards against a second takePicture before the previous callback has
                    // finished.
                    if (safeToTakePicture) {
                        safeToTakePicture = false;
                        // The preview callback is cleared before capture.
                        mCamera.setPreviewCallback(null);
                        mCamera.takePicture(null, null, mPicture);
                    }

                }
            });
        }

        setCameraAndDisplay();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private CameraPreviewNew mCameraPreview;

    /**
     * The chosen sizes and settings are collected on one Parameters object and applied together by
     * setParameters at the end.
     */
    private void setCameraAndDisplay() {
        if (mCamera == null) {
            return;
        }
        Parameters parameters = mCamera.getParameters(); // 获取各项参数
        Camera.Size size =
                CameraUtils.getProperSize(parameters.getSupportedPictureSizes(), (float) 4 / 3);
        if (size == null) {
            ToastUtil.showSingletonToast("此相机不支持4：3的尺寸，请从相册选取合适大小的图片！");
            getActivity().finish();
        }

        // finish() does not return from this method, so the later steps still run after either
        // toast.
        if (size != null && (size.width < 1200 || size.height < 900)) {
            ToastUtil.showSingletonToast("此相机支持的分辨率过小，请从相册选取合适大小的图片！");
            getActivity().finish();
        }


        if (size != null) {
            parameters.setPictureSize(size.width, size.height);
        }
        // The preview size is chosen separately from the picture size, with the same 4:3 ratio.
        size = CameraUtils.getProperSize(parameters.getSupportedPreviewSizes(), (float) 4 / 3); // 获取最合适的宽高
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height); // 设置预览图片的宽高
        }
        int h = DensityUtil.getScreenH(getActivity());
        // The preview area is screen height times 4/3 wide. For example, a height of 1080 gives a
        // width of 1440. The bottom layout gets the remaining width, so a 1920-wide screen leaves
        // 480.
        int w = (int) (h * ((float) 4 / 3));
        mRlImage.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        mLayoutBottom.setLayoutParams(
                new LinearLayout.LayoutParams(DensityUtil.getScreenW(getActivity()) - w, h));

        parameters.setJpegQuality(80); // 设置照片输出的质量

        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only when supported; otherwise the camera's default
        // focus mode stays.
        if (focusModes.contains(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 连续对焦 对焦模式
        }

        mCamera.cancelAutoFocus(); // 取消自动对焦
        mCamera.setDisplayOrientation(0);// 旋转摄像头
        mCamera.setParameters(parameters);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause and the activity is finished, so this screen is
        // never resumed with a stale camera.
        releaseCamera();
        getActivity().finish();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }
    }

    private Camera mCamera;

    /**
     * Runs after takePicture with the JPEG bytes.
     */
    private PictureCallback mPicture = new PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The preview is restarted first, because taking a picture stops it.
            camera.startPreview();
            Bitmap bm = null;
            // With null data, bm stays null and is passed on as is.
            if (data != null) {
                bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            }

            imgPath = BitmapUtils.saveBitmapFromCamera(bm);
            // The saved file is compressed in place with a limit of 716800 bytes, which is 700 ×
            // 1024.
            BitmapUtils.compressPic(getActivity(), imgPath, 716800L);
            // The media scanner broadcast makes the new file show up in gallery apps.
            refreshGallery(new File(imgPath));

            mIvYulan.setVisibility(View.VISIBLE);
            mTvReTake.setVisibility(View.VISIBLE);
            Log.e("onPictureTaken", "imgPath------->" + imgPath);
            ImageLoader.getInstance().displayImage(String.format("file://%s", imgPath), mIvYulan,
                    ImageOptions.getImageOptions());

            // The shutter is re-enabled only after saving and display are done.
            safeToTakePicture = true;
        }
    };

    private void refreshGallery(File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // Dispatches back, confirm and retake. The shutter has its own listener, set up only when
        // a camera opened.
        switch (v.getId()) {
        case R.id.iv_back:
            goBack();
            break;
        case R.id.tvConfirm:
            confirm();
            break;
        case R.id.tvReTake:
            reTakePhoto();
            break;
        default:
            break;
        }

    }
}
