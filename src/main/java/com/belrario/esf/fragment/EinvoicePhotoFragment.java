/*
 * A dialog with three choices (take a photo, pick from the album, cancel) that reports the choice
 * as code 1, 2 or 0. Either of two listener types, or both, may be set, and each result goes to
 * every listener that is not null. The newer listener also gets back the fromView value stored
 * with it. Taking a photo first checks the camera permission through EasyPermissions. If the
 * permission is already held, the dialog closes and reports 1 at once. Otherwise it asks for the
 * permission, and a grant closes the dialog and reports 1 through handlerCamera after 200 ms.
 */
package com.belrario.esf.fragment;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialogFragment;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 选择拍照、从相册选取
 */

public class EinvoicePhotoFragment extends BaseDialogFragment implements EasyPermissions.PermissionCallbacks {
    private TextView tv_take_photo;
    private TextView tv_from_photo;
    private TextView tv_cancle;
    private List<String> mData;
    /**
     * The caller's value is echoed back unchanged in every PhotoNewInterface callback, and it
     * stays 0 until setPhotoInterfaceNew is called.
     */
    private int fromView;
    /**
     * This request code is passed to EasyPermissions, but the grant and denial handlers below do
     * not compare it.
     */
    private static final int ASK_PERM = 100;
    private PhotoInterface photoInterface;
    private PhotoNewInterface photoNewInterface;
    /**
     * This handler ignores the message content and sends code 1 to each listener that is set, and
     * it is used only for the delayed report after a grant.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(photoInterface != null) {
                photoInterface.photoCallBack(1);
            }
            if(photoNewInterface != null) {
                photoNewInterface.photoCallBack(1, fromView);
            }
        }
    };

    @Override
    public View createContentView() {
        View view = inflater.inflate(R.layout.finance_einvoice_photo_layout, null);
        tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
        tv_from_photo = (TextView) view.findViewById(R.id.tv_from_photo);
        tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        // The tag the fragment was shown with picks the label, so the "videoFragment" tag changes
        // only the text of the take-photo row.
        if (getTag().equals("videoFragment")) {
            tv_take_photo.setText("拍摄");
        }
        // All three rows route to onClick below, which calls super first so that the base dialog's
        // click handling still runs.
        tv_take_photo.setOnClickListener(this);
        tv_from_photo.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the take-photo branch can leave the dialog open, which happens while the permission
        // prompt is showing, and the other two branches dismiss before they report.
        if (v.getId() == R.id.tv_take_photo) {
            openCameraAndPemmission();
        } else if (v.getId() == R.id.tv_from_photo) {
            dismiss();
            if(photoInterface != null) {
                photoInterface.photoCallBack(2);
            }
            if(photoNewInterface != null) {
                photoNewInterface.photoCallBack(2, fromView);
            }
        } else if (v.getId() == R.id.tv_cancle) {
            dismiss();
            if(photoInterface != null) {
                photoInterface.photoCallBack(0);
            }
            if(photoNewInterface != null) {
                photoNewInterface.photoCallBack(0, fromView);
            }
        }
    }

    public void openCameraAndPemmission() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // 已经获取了权限，不需要申请
            dismiss();
            if(photoInterface != null) {
                photoInterface.photoCallBack(1);
            }
            if(photoNewInterface != null) {
                photoNewInterface.photoCallBack(1, fromView);
            }
        } else {
            // This asks for CAMERA using the rationale text, and the answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能",
                    ASK_PERM, perms);
        }
    }


    public void setPhotoInterface(PhotoInterface photoInterface) {
        this.photoInterface = photoInterface;
    }

    /**
     * The codes passed are 0 for cancel, 1 for take photo and 2 for pick from the album.
     */
    public interface PhotoInterface {
        void photoCallBack(int num);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied, and without this call neither of them runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        dismiss();
        // Here the code-1 report is not made directly: it is posted to handlerCamera and arrives
        // 200 ms after dismiss is requested.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial closes the dialog and shows a toast. No callback is made, so listeners get no answer for this tap.
        dismiss();
        ToastUtil.showSingletonToast("为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * This stores the newer listener and its fromView value together, and an older listener set
     * through setPhotoInterface still gets called as well.
     */
    public void setPhotoInterfaceNew(PhotoNewInterface photoNewInterface, int fomeView) {
        this.photoNewInterface = photoNewInterface;
        this.fromView = fomeView;
    }

    /**
     * This listener gets the same 0, 1 and 2 codes, plus the fromView value given in
     * setPhotoInterfaceNew.
     */
    public interface PhotoNewInterface {
        void photoCallBack(int num, int fromView);
    }
}
