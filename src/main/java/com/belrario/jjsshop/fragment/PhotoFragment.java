/*
 * A choice dialog with cancel, photo and camera entries whose clicks go to a PhotoListenceCallBack
 * supplied by the caller. createContentView inflates the layout, binds the three text views and
 * registers this fragment as their click listener. A static instance is reused until its own
 * onDestroy clears it.
 */
package com.belrario.jjsshop.fragment;

import android.view.View;
import android.widget.TextView;

import com.belrario.base.activity.AppBaseDialogFragment;
import com.belrario.jjsshop.R;
import com.belrario.mobile.datastatistics.DSAgent;

public class PhotoFragment extends AppBaseDialogFragment implements View.OnClickListener {
    private static PhotoFragment mPhotoFragment;
    public PhotoFragment() {
        // Sets the base dialog's layout type and lets a tap outside the dialog cancel it.
        setLayoutParamsType(2);
        setCancelableOnTouchOutside(true);
    }

    /**
     * 获取实例
     */
    public static PhotoFragment getInstance() {
        if (null == mPhotoFragment) {
            mPhotoFragment = new PhotoFragment();
        }
        return mPhotoFragment;
    }

    @Override
    public View createContentView() {
        // Order matters: findViews must run before widgetListener, which registers clicks on the
        // views it binds.
        view_parent = inflater.inflate(R.layout.view_photo_fragment, null);
        initData();
        findViews();
        init();
        widgetListener();
        return view_parent;
    }


    private void initData() {
        getArguments();
    }

    private void findViews() {
        txt_cancel = (TextView) view_parent.findViewById(R.id.photo_dialog_txt_cancel);
        txt_photo = (TextView) view_parent.findViewById(R.id.photo_dialog_txt_photo);
        txt_camera = (TextView) view_parent.findViewById(R.id.photo_dialog_txt_camera);
    }

    private void init() {

    }

    private void widgetListener() {
        txt_cancel.setOnClickListener(this);
        txt_photo.setOnClickListener(this);
        txt_camera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to DSAgent and to the base class before it is dispatched by view
        // id.
        DSAgent.onClickView(v);
        super.onClick(v);
        if (v.getId() == R.id.photo_dialog_txt_cancel) {
            dismiss();
        } else if (v.getId() == R.id.photo_dialog_txt_photo) {
            // The dialog is dismissed before the callback runs; with no callback set, the photo
            // and camera entries do nothing and the dialog stays open.
            if (null != mListenceCallBack) {
                dismiss();
                mListenceCallBack.onPhoto();
            }
        } else if (v.getId() == R.id.photo_dialog_txt_camera) {
            if (null != mListenceCallBack) {
                dismiss();
                mListenceCallBack.onCamera();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only while it still holds this instance, so destroying an older dialog
        // cannot drop a newer cached one.
        if (mPhotoFragment == this) {
            mPhotoFragment = null;
        }
    }

    public interface PhotoListenceCallBack {
        public void onPhoto();

        public void onCamera();
    }

    /**
     * 设置事件监听
     */
    public void setListenerCallBack(PhotoListenceCallBack mListenceCallBack) {
        // The click handlers read this field when a click happens, so it can be set before or
        // after the dialog is shown.
        this.mListenceCallBack = mListenceCallBack;
    }

    private PhotoListenceCallBack mListenceCallBack;
    private View view_parent;
    private TextView txt_cancel;
    private TextView txt_photo;
    private TextView txt_camera;


}
