/*
 * Presents the device-verification choices shown after a login attempt, using the employee number
 * and password passed in the intent. On creation it asks the server whether this employee must go
 * through system approval. If the answer is "true", a non-cancelable dialog offers to submit that
 * approval or close the screen. The camera option checks the CAMERA permission through
 * EasyPermissions and then hands the employee number to AiFaceDetectActivity. Location callbacks
 * from the base activity fill the latitude, longitude and address fields, which
 * submitSystemApprove later sends along with device identifiers. A bottom popup can list up to
 * three phone numbers and open MobileVerifyActivity for the chosen one, dimming the window while
 * it is shown.
 */
package com.belrario.oa.user.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class LoginVerifyActivity extends BaseLocationFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private TextView shenpi;
    private TextView pcverify;
    private TextView mobileverify;
    private ImageView ivBack;
    private TextView tvBack;
    /**
     * popupWindow and view are built together by initPopwindow, and showPopwindow reads both, so
     * showPopwindow must run after initPopwindow.
     */
    PopupWindow popupWindow;
    View view;
    private MyDialog logoutDialog;
    /**
     * Employee number and password come from the launching intent, and either is null when its
     * extra is missing. Both are forwarded to MobileVerifyActivity, and workNo is sent in every
     * request this screen makes.
     */
    private String workNo;
    private String workPwd;

    /**
     * These are set only by onReceiveSuccess when a fix carries a non-empty address. Until then
     * latitude and longitude stay 0.0 and locationStr is null, which the request concatenation
     * turns into the text "null".
     */
    private String locationStr;
    private double latitude;
    private double longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_verify);

        workNo = getIntent().getStringExtra("workNo");
        workPwd = getIntent().getStringExtra("workPwd");

        initView();
        initListener();
        // The check is asynchronous, so the options are already clickable before its answer
        // arrives.
        getDeviceList();
    }

    /*
     * 判断是否需要强制提交系统审批
     * */
    private void getDeviceList() {
        // Only the exact data string "true" in a successful response triggers the forced-approval
        // dialog. Any other value, a failed response or an error callback leaves the screen
        // unchanged.
        String url = HostManage.getBaseUrl(this) + "/device/mobile/api/checkIsSubAuth";
        Map<String, String> params = new HashMap<>();
        params.put("empNo", workNo);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res != null && res.isSuccess()) {
                        // A null data field throws here and is caught below, so no dialog appears
                        // in that case.
                        if (res.getData().equals("true")) {
                            BasicMyDialog basicMyDialog = new BasicMyDialog(LoginVerifyActivity.this);
                            // Because the dialog is not cancelable, the user must press a button:
                            // index 1 submits the approval, and any other index closes this
                            // screen.
                            basicMyDialog.setCancelable(false);
                            basicMyDialog.setEanbleBackKey(true);
                            basicMyDialog.setMsg("您本月已认证多台设备，必须提交新系统审批进行认证");
                            basicMyDialog.setCancelText("取消");
                            basicMyDialog.setOkText("去提交");
                            basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                            basicMyDialog.setCancelTextColor(Color.parseColor("#ff333333"));
                            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                @Override
                                public void onClick(int i, BasicMyDialog basicMyDialog) {
                                    // Index 1 is the OK side ("去提交"). Every other index, including
                                    // cancel, finishes the activity.
                                    if (i == 1) {
                                        submitSystemApprove();
                                    } else {
                                        finish();
                                    }
                                }
                            });
                            basicMyDialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String error) {
            }
        });
    }

    private void initView() {
        shenpi = findViewById(R.id.shenpi);
        pcverify = findViewById(R.id.pcverify);
        mobileverify = findViewById(R.id.mobileverify);
        ivBack = findViewById(R.id.leftBtn);
        // The left back icon is hidden. The right-hand "取消" text takes its place, and onClick
        // handles it by finishing the activity.
        ivBack.setVisibility(View.INVISIBLE);
        TextView tvTitle = findViewById(R.id.topTitle);
        tvTitle.setText("登录验证");
        tvTitle.setTextColor(getResources().getColor(R.color.C2_000000));
        tvBack = findViewById(R.id.rightTextView);
        tvBack.setText("取消");
        tvBack.setTextColor(getResources().getColor(R.color.color_252525));
        findViewById(R.id.topline).setVisibility(View.GONE);
        // Sets dark status-bar text on a white status bar, and fitsSystemWindows keeps the layout
        // below the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        // The approval option first asks for confirmation, and confirming in showDialog calls
        // submitSystemApprove.
        shenpi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showDialog("点击【确认】后，请联系上级到电脑新系统-我的待办审批授权完成认证后，即可正常登录。");
            }
        });

    }

    private void initListener() {
        pcverify.setOnClickListener(this);
        mobileverify.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    /**
     * 显示对话框
     *
     * @param value dialog显示内容
     */
    private void showDialog(String value) {
        try {
            // The dialog is built once and then reused, so it keeps the message from the first
            // call even if a later call passes different text.
            if (logoutDialog == null) {
                // The first listener dismisses the dialog and then submits the approval request.
                // The second listener only dismisses it.
                logoutDialog = new MyDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        logoutDialog.dismiss();
                        submitSystemApprove();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DSAgent.onClickView(view);
                        logoutDialog.dismiss();
                    }
                }
                        , R.style.MyDialogStyle, 33, value);

            }
            logoutDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.rightTextView:
                this.finish();
                break;
            // pcverify starts face verification through mobileVer, which gates it on the camera
            // permission.
            case R.id.pcverify:
                mobileVer();
                break;
            case R.id.mobileverify:
                break;
        }
    }

    //做ai人脸识别
    private void mobileVer() {
        //判断权限
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            toAiFace();
        } else {
            EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可进行设备认证",
                    999, Manifest.permission.CAMERA);
        }
    }

    private void toAiFace() {
        Intent intent = new Intent(this, AiFaceDetectActivity.class);
        intent.putExtra("workNo", workNo);
        startActivity(intent);
        // This screen finishes, so pressing back from face detection does not return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what routes the result to the two callbacks below, with
        // this activity as the receiver.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 权限回调完成
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Calling mobileVer again rechecks the permission, which now passes, so it proceeds to
        // face detection.
        mobileVer();
    }

    /**
     * 权限拒绝回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast, and the screen stays open so the user can try again.
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    private void submitSystemApprove() {
        // type "1" marks this as the system-approval request, while MobileVerifyActivity sends "2"
        // to the same endpoint along with a phone number and code. Each value is concatenated with
        // "", so a null arrives as the text "null" rather than as a null map entry.
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerNo", workNo);
        params.put("deviceOnly", DeviceUtil.getImeiCode(this) + "");
        params.put("mac", DeviceUtil.getMacAddress(this) + "");
        params.put("phoneType", "2");
        params.put("phoneBrand", DeviceUtil.getClientBrand(this) + "");
        params.put("phoneModel", DeviceUtil.getClientModel(this) + "");
        params.put("type", "1");
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        params.put("location", locationStr + "");
        Log.e("系统认证请求参数", "==" + params);
        String url = HostManage.getBaseUrl(this) + "/device/mobile/api/submitPhoneDeviceAuth";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                Log.e("系统认证====", "失败" + error);
                ToastUtil.showSingletonToast("提交审批失败");
            }

            @Override
            public void onResponse(HttpRes res) {
                Log.e("系统认证===", res.isSuccess() + res.getErrorCode() + res.getErrorMsg());
                // Success closes the screen. A failed response keeps it open and shows the
                // server's message.
                if (res.isSuccess()) {
                    finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onReceiveFailure() {
        super.onReceiveFailure();
    }

    @Override
    public void onReceiveSuccess(BDLocation bdLocation) {
        super.onReceiveSuccess(bdLocation);
        // Fixes without an address are ignored entirely, so the coordinates are never updated
        // without a matching address.
        if (!TextUtils.isEmpty(bdLocation.getAddrStr())) {
            locationStr = bdLocation.getAddrStr();
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
        }
    }

    /**
     * Each of the three numbers gets a row only when it is non-empty and longer than 10
     * characters: an 11-digit mobile number is shown, while a 10-character one hides its row. That
     * length matches MobileVerifyActivity's need for at least 11 characters. A tapped row
     * dismisses the popup if it is still showing, then opens MobileVerifyActivity with that number
     * plus workNo and workPwd, and this screen stays open.
     */
    private void initPopwindow(String privatePhoneNum, String companyPhoneNum, String personalPhone) {

        view = LayoutInflater.from(this).inflate(R.layout.popwindow_phone_list, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llPrivatePhone = view.findViewById(R.id.ll_private_phone);
        LinearLayout llCompanyPhone = view.findViewById(R.id.ll_company_phone);
        LinearLayout llOtherPhone = view.findViewById(R.id.ll_other_phone);
        TextView tvPrivatePhoneNum = view.findViewById(R.id.tv_private_phone_num);
        TextView tvCompanyPhoneNum = view.findViewById(R.id.tv_company_phone_num);
        TextView tvOtherPhoneNum = view.findViewById(R.id.tv_other_phone_num);
        TextView tvCancelSelect = view.findViewById(R.id.cancel_select);

        if (StringUtil.isNotEmpty(privatePhoneNum) && privatePhoneNum.length() > 10) {
            tvPrivatePhoneNum.setText(privatePhoneNum);
        } else {
            llPrivatePhone.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(companyPhoneNum) && companyPhoneNum.length() > 10) {
            tvCompanyPhoneNum.setText(companyPhoneNum);
        } else {
            llCompanyPhone.setVisibility(View.GONE);
        }

        if (StringUtil.isNotEmpty(personalPhone) && personalPhone.length() > 10) {
            tvOtherPhoneNum.setText(personalPhone);
        } else {
            llOtherPhone.setVisibility(View.GONE);
        }
        llPrivatePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!LoginVerifyActivity.this.isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(LoginVerifyActivity.this, MobileVerifyActivity.class);
                intent.putExtra("phone", privatePhoneNum);
                intent.putExtra("workNo", workNo);
                intent.putExtra("workPwd", workPwd);
                startActivity(intent);
            }
        });

        llCompanyPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!LoginVerifyActivity.this.isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(LoginVerifyActivity.this, MobileVerifyActivity.class);
                intent.putExtra("phone", companyPhoneNum);
                intent.putExtra("workNo", workNo);
                intent.putExtra("workPwd", workPwd);
                startActivity(intent);
            }
        });

        llOtherPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!LoginVerifyActivity.this.isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Intent intent = new Intent(LoginVerifyActivity.this, MobileVerifyActivity.class);
                intent.putExtra("phone", personalPhone);
                intent.putExtra("workNo", workNo);
                intent.putExtra("workPwd", workPwd);
                startActivity(intent);
            }
        });

        // Dismissal by any route, including an outside touch or the cancel text, restores the full
        // window opacity that showPopwindow lowered.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                changeWindowAlfa(1f);
            }
        });

        tvCancelSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (!LoginVerifyActivity.this.isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Touching outside the popup dismisses it, which runs the dismiss listener above.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopupWindow_anim_style);

    }

    private void showPopwindow() {
        // Dims the window to 0.7 before the popup slides in at the bottom, and the dismiss
        // listener resets it to 1.
        changeWindowAlfa(0.7f);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //设置添加屏幕的背景透明度
    void changeWindowAlfa(float alfa) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alfa;//0.0-1.0
        getWindow().setAttributes(params);
    }
}
