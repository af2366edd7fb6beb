/*
 * Runs a camera QR scanner screen that turns each decoded string into an in-app page, a server
 * check, a phone call or a result handed back to the caller. The ZXingView decodes camera frames
 * and reports the text to onScanQRCodeSuccess, which passes it to onQRCodeRead. A picture picked
 * from the gallery is handed to the same view for decoding. onQRCodeRead tests the text against
 * prefixes and substrings in a fixed order, and most handlers open a screen whose class is loaded
 * by name at runtime. The isGet flag is shared by all of these paths: it is set when a result is
 * taken, and cleared together with a scanning restart on resume and on many rejection paths.
 * Camera use depends on the CAMERA permission through EasyPermissions, and the delegate and
 * preview are started only once that permission is present.
 */
package com.belrario.basicui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.R;
import com.belrario.oa.entity.NearByDeptEntity;
import com.belrario.basicui.entity.QRJSonEntity;
import com.belrario.basicui.entity.YjEntity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.approval.config.Constant;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.marquee.Navigator;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AES4JSUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.GetPathFromUri4kitkat;
import com.belrario.utils.ToastUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Serves as both the scanner's delegate and the EasyPermissions callback target, so decoding
 * results and permission outcomes both arrive at this activity's methods.
 */
public class BasicQRCodeActivity extends BaseActivity implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {
    /**
     * Scanner view, looked up in initView and started or stopped from the lifecycle methods and
     * the permission callbacks.
     */
    private ZXingView zXingView;
    /**
     * Lets onActivityResult recognise the gallery chooser's reply; any other result only re-shows
     * the scan frame.
     */
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    /**
     * Token from the launching intent's "callback" extra. When it is non-empty, a fixed-asset code
     * is returned to the caller through setResult instead of opening a page, and the token is
     * echoed back.
     */
    private String calback;
    /**
     * Makes a single decoded result win. It is set to true when a result is taken, so repeat
     * decodes are dropped, and it is cleared by onResume and by the rejection paths that call
     * startSpot.
     */
    private boolean isGet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_layout_qr_code);
        // Read before initView so the token is ready before any scan can arrive.
        calback = getIntent().getStringExtra("callback");
        initView();
    }

    private void initView() {
        zXingView = findViewById(R.id.zxingview);
        // The delegate is attached here only when CAMERA is already granted. Otherwise a request
        // is made with code 999 and onPermissionsGranted attaches the delegate later, so no
        // results arrive before the permission exists.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "\u9700\u5f00\u542f\u8bbf\u95ee\u76f8\u673a\u6743\u9650\uff0c\u65b9\u53ef\u4f7f\u7528\u62cd\u7167\u529f\u80fd",
                    999, Manifest.permission.CAMERA);
        } else {
            zXingView.setDelegate(this);
        }
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap to the statistics agent before the scanner closes.
                DSAgent.onClickView(v);
                finish();
            }
        });
        TextView title = findViewById(R.id.topTitle);
        // Title bar text; the right-hand text view set next acts as the gallery button.
        title.setText("\u626b\u4e00\u626b");
        TextView right = findViewById(R.id.rightTextView);
        right.setText("\u76f8\u518c");
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
                innerIntent.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
                startActivityForResult(wrapperIntent, REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY);
            }
        });
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(TAG, "result:" + result);
        // Spotting stops first so the view does not keep decoding while this result is handled.
        // Each handler that rejects the code calls startSpot to resume.
        zXingView.stopSpot();
        // A decode that arrives while isGet is already true is dropped, so at most one result is
        // handled until the flag is cleared.
        if (isGet) {
            return;
        }
        isGet = true;
        onQRCodeRead(result);
        // Vibration follows the dispatch and gives feedback once per accepted result.
        vibrate();
    }

    /**
     * Branches are tried in order, mixing prefix tests such as "jjsoa:" and "yj:" with substring
     * tests such as "jzxs" and "assetNo" plus "source". A string that matches an earlier test
     * never reaches a later one. Anything unmatched is parsed as a QRJSonEntity JSON object. Null
     * or empty text only clears isGet and restarts scanning.
     */
    public void onQRCodeRead(String result) {
        if (!TextUtils.isEmpty(result)) {
            // For "jjsoa:123", split(":")[1] yields "123" as the group id. "jjsoaSuper:..." does
            // not match here because the character after "jjsoa" is 'S', not ':'. A bare "jjsoa:"
            // splits into one element, so index 1 throws and the catch resets isGet and resumes
            // scanning.
            if (result.startsWith("jjsoa:")) {//群聊
                try {
                    // The target screen is loaded by name at runtime. If the class is absent, the
                    // catch clears isGet and resumes scanning, so the scanner does not stay
                    // stopped.
                    Class<?> aClass = Class.forName("com.belrario.mobileoa.ui.chat.activity.AddGroupByQRCodeActivity");
                    Intent intent = new Intent(this, aClass);
                    intent.putExtra("imGroupId", result.split(":")[1]);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    isGet = false;
                    zXingView.startSpot();
                }
            } else if (result.startsWith("jjsoaSuper:")) {
                try {
                    Class<?> aClass = Class.forName("com.belrario.mobileoa.ui.chat.activity.AddGroupByQRCodeActivity");
                    Intent intent = new Intent(this, aClass);
                    intent.putExtra("imGroupId", result.split(":")[1]);
                    intent.putExtra("groupType", 2);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    isGet = false;
                    zXingView.startSpot();
                }
            } else if (result.startsWith("imLogin:")) {//登录
                String imeiCode = DeviceUtil.getImeiCode(this);
                // Scan login needs a device identifier. A null value, an empty value or fifteen
                // zeros is refused with a toast, and scanning restarts.
                if (imeiCode == null || imeiCode.equals("") || imeiCode.equals("000000000000000")) {
                    ToastUtil.showSingletonToast(this, "无法获取设备信息，暂不能扫码登录");
                    isGet = false;
                    zXingView.startSpot();
                } else {
                    try {
                        Class<?> aClass = Class.forName("com.belrario.mobileoa.ui.chat.activity.SweepLoginActivity");
                        Intent intent = new Intent(this, aClass);
                        // Only the text between the first and second colon is used as imCode, so
                        // "imLogin:a:b" gives "a".
                        intent.putExtra("imCode", result.split(":")[1]);
                        startActivity(intent);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        zXingView.startSpot();
                    }
                }
            } else if (result.contains("ai_train_api/evalSheet") && Constant.isRovaPage(this, result)) {//评估
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "评估");
                intent.putExtra("url", result + "&loginEmpNumber=" + UserPreferenceUtils.getInstance(this).getWorkerId());
                startActivity(intent);
            } else if (result.startsWith("yj:")) {
                try {
                    // The JSON after the 3-character "yj:" prefix is mapped to YjEntity. A parse
                    // failure falls to the outer catch, which shows an unrecognised-code toast and
                    // restarts scanning.
                    final YjEntity yjEntity = JSON.parseObject(result.substring(3), YjEntity.class);
                    if (yjEntity != null) {
                        try {
                            // mTime is read as an epoch-millisecond instant, and the code is
                            // accepted only while that instant is still in the future. With now at
                            // 1,000,000 and mTime at 1,060,000, the difference is −60,000, so the
                            // request is sent. An mTime equal to now already counts as expired. A
                            // non-numeric mTime throws NumberFormatException into the inner catch.
                            if (!TextUtils.isEmpty(yjEntity.getmTime())) {
                                long mTime = Long.parseLong(yjEntity.getmTime());
                                Long splic = ((System.currentTimeMillis() - mTime)) / 1000 / 60;
                                if (System.currentTimeMillis() - mTime >= 0) {
                                    ToastUtil.showSingletonToast(this, "二维码已过期");
                                    zXingView.startSpot();
                                } else {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("fhId", yjEntity.getFhId());
                                    params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
                                    // branchNumber is sent only for yjType "2". yjType itself is
                                    // always sent, and a null value becomes the string "null"
                                    // through the + "" concatenation.
                                    if (!TextUtils.isEmpty(yjEntity.getYjType()) && "2".equals(yjEntity.getYjType())) {
                                        params.put("branchNumber", yjEntity.getKeyDepartmentId());
                                    }
                                    params.put("yjType", yjEntity.getYjType() + "");
                                    params.put("force", "true");
                                    // The reply tells whether the user belongs to the key's nearby
                                    // branch. The callback runs later, so it uses
                                    // BasicQRCodeActivity.this and the final yjEntity rather than
                                    // locals that may have changed.
                                    final String url = HostManage.getBaseUrl(this) + "/jjrplus/key/selectDutyHouseAndNearByDept";
                                    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
                                        @Override
                                        public void onResponse(HttpRes response) {
                                            if (response.isSuccess()) {
                                                // Response data is parsed into NearByDeptEntity. A
                                                // null result gets the generic nearby-branch dialog
                                                // below.
                                                final NearByDeptEntity roleAndDept = JSON.parseObject(response.getData(), NearByDeptEntity.class);
                                                if (roleAndDept != null) {
                                                    // Only a user in the nearby branch goes on to the
                                                    // property details screen, with sourceType "yj" and
                                                    // the key and branch fields as string extras. Null
                                                    // fields arrive as the text "null" because of the +
                                                    // "" concatenation.
                                                    if (roleAndDept.isSelfDept()) {
                                                        try {
                                                            Class<?> aClass = Class.forName("com.belrario.esf.activity.EsfDetailsActivity");
                                                            Intent intent = new Intent(BasicQRCodeActivity.this, aClass);
                                                            intent.putExtra("fhId", yjEntity.getFhId() + "");
                                                            intent.putExtra("keyName", yjEntity.getKeyName() + "");
                                                            intent.putExtra("keyDepartment", yjEntity.getKeyDepartment() + "");
                                                            intent.putExtra("keyType", yjEntity.getKeyType() + "");
                                                            intent.putExtra("sourceType", "yj");
                                                            intent.putExtra("yjType", yjEntity.getYjType() + "");
                                                            intent.putExtra("keyDepartmentId", yjEntity.getKeyDepartmentId() + "");
                                                            intent.putExtra("nearByDeptName", roleAndDept.getNearByDeptName() + "");
                                                            intent.putExtra("nearByDeptId", roleAndDept.getNearByDeptId() + "");
                                                            startActivity(intent);
                                                            finish();
                                                        } catch (ClassNotFoundException e) {
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        // Any other user gets a non-cancelable single-button
                                                        // dialog, which names the required branch when the
                                                        // server supplied one. Its button clears isGet and
                                                        // restarts scanning.
                                                        final BasicMyDialog dialog = new BasicMyDialog(BasicQRCodeActivity.this);
                                                        dialog.setCancelable(false);
                                                        dialog.setEanbleBackKey(true);
                                                        if (!TextUtils.isEmpty(roleAndDept.getNearByDeptName())) {
                                                            dialog.setMsg("只有" + roleAndDept.getNearByDeptName() + "人员才能扫码移交钥匙！");
                                                        } else {
                                                            dialog.setMsg("只有就近分行的人员才能扫码移交钥匙！");
                                                        }
                                                        dialog.setSingleBtn(true);
                                                        dialog.setOkText("我知道了");
                                                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                            @Override
                                                            public void onClick(int which, BasicMyDialog dialog) {
                                                                isGet = false;
                                                                zXingView.startSpot();
                                                            }
                                                        });
                                                        dialog.show();
                                                    }
                                                } else {
                                                    // Same dialog as above, used when the response data
                                                    // could not be parsed into an entity, always with
                                                    // the generic message.
                                                    final BasicMyDialog dialog = new BasicMyDialog(BasicQRCodeActivity.this);
                                                    dialog.setCancelable(false);
                                                    dialog.setEanbleBackKey(true);
                                                    dialog.setMsg("只有就近分行的人员才能扫码移交钥匙！");
                                                    dialog.setSingleBtn(true);
                                                    dialog.setOkText("我知道了");
                                                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                        @Override
                                                        public void onClick(int which, BasicMyDialog dialog) {
                                                            isGet = false;
                                                            zXingView.startSpot();
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            } else {
                                                // A failed response or a network error shows the
                                                // message, clears isGet and resumes scanning.
                                                ToastUtil.showSingletonToasts(response.getErrorMsg());
                                                isGet = false;
                                                zXingView.startSpot();
                                            }
                                        }

                                        @Override
                                        public void _onError(String errorMsg) {
                                            ToastUtil.showSingletonToast(errorMsg);
                                            isGet = false;
                                            zXingView.startSpot();
                                        }
                                    });
                                }
                            } else {
                                // A code without mTime is rejected as having bad parameters.
                                ToastUtil.showSingletonToast(this, "二维码参数异常");
                                zXingView.startSpot();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            zXingView.startSpot();
                        }
                    } else {
                        // JSON that parses to null is rejected the same way as a missing mTime.
                        ToastUtil.showSingletonToast(this, "二维码参数异常");
                        zXingView.startSpot();
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(this, "无法识别的二维码，请重新尝试");
                    zXingView.startSpot();
                }
            } else if (result.startsWith("jys:")) {
                try {
                    // Borrow-key codes use the same JSON shape and expiry rule as "yj:". Here the
                    // prefix is 4 characters, and the server is asked only whether the user may
                    // hold the key, identified by fhId.
                    final YjEntity jysEntity = JSON.parseObject(result.substring(4), YjEntity.class);
                    if (jysEntity != null) {
                        try {
                            if (!TextUtils.isEmpty(jysEntity.getmTime())) {
                                long mTime = Long.parseLong(jysEntity.getmTime());
                                Long splic = ((System.currentTimeMillis() - mTime)) / 1000 / 60;
                                if (System.currentTimeMillis() - mTime >= 0) {
                                    ToastUtil.showSingletonToast(this, "二维码已过期");
                                    zXingView.startSpot();
                                } else {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("fhId", jysEntity.getFhId());
                                    params.put("force", "true");
                                    final String url = HostManage.getBaseUrl(this) + "/jjrplus/key/checkIsCustodial";
                                    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
                                        @Override
                                        public void onResponse(HttpRes response) {
                                            if (response.isSuccess()) {
                                                // The data must be exactly the string "true". Any
                                                // other value, including null, shows the
                                                // no-permission dialog.
                                                if ("true".equals(response.getData())) {//可以保管钥匙
                                                    try {
                                                        Class<?> aClass = Class.forName("com.belrario.esf.activity.EsfDetailsActivity");
                                                        Intent intent = new Intent(BasicQRCodeActivity.this, aClass);
                                                        intent.putExtra("fhId", jysEntity.getFhId() + "");
                                                        intent.putExtra("keyName", jysEntity.getKeyName() + "");
                                                        intent.putExtra("keyDepartment", jysEntity.getKeyDepartment() + "");
                                                        intent.putExtra("cffh", jysEntity.getCffh() + "");
                                                        intent.putExtra("workerName", jysEntity.getWorkerName() + "");
                                                        intent.putExtra("deptName", jysEntity.getDeptName() + "");
                                                        intent.putExtra("workerId", jysEntity.getWorkerId() + "");
                                                        intent.putExtra("keyType", jysEntity.getKeyType() + "");
                                                        // Sends the holder's name, department, id and branch
                                                        // fields together with sourceType "jys" to the
                                                        // details screen, then closes the scanner.
                                                        intent.putExtra("sourceType", "jys");
                                                        startActivity(intent);
                                                        finish();
                                                    } catch (ClassNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {//没有权限借钥匙
                                                    final BasicMyDialog dialog = new BasicMyDialog(BasicQRCodeActivity.this);
                                                    dialog.setCancelable(false);
                                                    dialog.setEanbleBackKey(true);
                                                    dialog.setMsg("暂无权限借钥匙！");
                                                    dialog.setSingleBtn(true);
                                                    dialog.setOkText("我知道了");
                                                    // The button listener does nothing further once the
                                                    // dialog is dismissed.
                                                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                        @Override
                                                        public void onClick(int which, BasicMyDialog dialog) {
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            } else {
                                                // Server and network errors in this flow only show
                                                // the message.
                                                ToastUtil.showSingletonToasts(response.getErrorMsg());
                                            }
                                        }

                                        @Override
                                        public void _onError(String errorMsg) {
                                            ToastUtil.showSingletonToasts(errorMsg);
                                        }
                                    });
                                }
                            } else {
                                ToastUtil.showSingletonToast(this, "二维码参数异常");
                                zXingView.startSpot();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            zXingView.startSpot();
                        }
                    } else {
                        ToastUtil.showSingletonToast(this, "二维码参数异常");
                        zXingView.startSpot();
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(this, "无法识别的二维码，请重新尝试");
                    zXingView.startSpot();
                }
            } else if (result.startsWith("hys:")) {
                try {
                    // Return-key codes repeat the "jys:" steps, including the same
                    // checkIsCustodial request. They differ only in the extras sent on success
                    // (borrower name and department, sourceType "hys") and in the dialog text.
                    final YjEntity hysEntity = JSON.parseObject(result.substring(4), YjEntity.class);
                    if (hysEntity != null) {
                        try {
                            if (!TextUtils.isEmpty(hysEntity.getmTime())) {
                                long mTime = Long.parseLong(hysEntity.getmTime());
                                Long splic = ((System.currentTimeMillis() - mTime)) / 1000 / 60;
                                if (System.currentTimeMillis() - mTime >= 0) {
                                    ToastUtil.showSingletonToast(this, "二维码已过期");
                                    zXingView.startSpot();
                                } else {
                                    Map<String, String> params = new HashMap<>();
                                    params.put("fhId", hysEntity.getFhId());
                                    params.put("force", "true");
                                    final String url = HostManage.getBaseUrl(this) + "/jjrplus/key/checkIsCustodial";
                                    NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
                                        @Override
                                        public void onResponse(HttpRes response) {
                                            if (response.isSuccess()) {
                                                if ("true".equals(response.getData())) {//可以还钥匙
                                                    try {
                                                        Class<?> aClass = Class.forName("com.belrario.esf.activity.EsfDetailsActivity");
                                                        Intent intent = new Intent(BasicQRCodeActivity.this, aClass);
                                                        intent.putExtra("fhId", hysEntity.getFhId() + "");
                                                        intent.putExtra("borrowerName", hysEntity.getBorrowerName() + "");
                                                        intent.putExtra("borrowerDeptName", hysEntity.getBorrowerDeptName() + "");
                                                        intent.putExtra("keyType", hysEntity.getKeyType() + "");
                                                        intent.putExtra("sourceType", "hys");
                                                        startActivity(intent);
                                                        finish();
                                                    } catch (ClassNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {//没有权限还钥匙
                                                    final BasicMyDialog dialog = new BasicMyDialog(BasicQRCodeActivity.this);
                                                    dialog.setCancelable(false);
                                                    dialog.setEanbleBackKey(true);
                                                    dialog.setMsg("暂无权限归还钥匙！");
                                                    dialog.setSingleBtn(true);
                                                    dialog.setOkText("我知道了");
                                                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                        @Override
                                                        public void onClick(int which, BasicMyDialog dialog) {
                                                        }
                                                    });
                                                    dialog.show();
                                                }
                                            } else {
                                                ToastUtil.showSingletonToasts(response.getErrorMsg());
                                            }
                                        }

                                        @Override
                                        public void _onError(String errorMsg) {
                                            ToastUtil.showSingletonToasts(errorMsg);
                                        }
                                    });
                                }
                            } else {
                                ToastUtil.showSingletonToast(this, "二维码参数异常");
                                zXingView.startSpot();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            zXingView.startSpot();
                        }
                    } else {
                        ToastUtil.showSingletonToast(this, "二维码参数异常");
                        zXingView.startSpot();
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(this, "无法识别的二维码，请重新尝试");
                    zXingView.startSpot();
                }
            } else if (result.contains("analysis/marquee/app-h5")) {
                // Marquee binding links carry createTime, model and workerId as query parameters,
                // and all three must be non-empty before the age check runs.
                Uri uri = Uri.parse(result);
                if (uri != null) {
                    String times = uri.getQueryParameter("createTime");
                    String systemCode = uri.getQueryParameter("model");
                    String selectWorkerId = uri.getQueryParameter("workerId");
                    String marqueebg = uri.getQueryParameter("token");
                    String shardUrl = uri.getQueryParameter("sys");
                    if (!TextUtils.isEmpty(times) && !TextUtils.isEmpty(systemCode) && !TextUtils.isEmpty(selectWorkerId)) {
                        try {
                            if ((Calendar.getInstance().getTimeInMillis() - Long.parseLong(times)) > 5 * 60 * 1000) {
                                if (result.contains("http") || result.contains("https")) {
                                    if (result.contains("?")) {
                                        String urlOa = result.split("\\?")[0];
                                        Intent intent = new Intent(this, WebViewActivity.class);
                                        intent.putExtra("title", "");
                                        intent.putExtra("url", urlOa);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(this, WebViewActivity.class);
                                        intent.putExtra("title", "");
                                        intent.putExtra("url", result);
                                        startActivity(intent);
                                    }
                                }
                            } else {
                                // A fresh code whose model is not "4" opens the full URL plus
                                // "&canGo=1". Model "4" instead shows the marquee ball view with
                                // workerId and the token parameter, then closes the scanner.
                                if (!TextUtils.isEmpty(systemCode) && !"4".equals(systemCode)) {
                                    if (result.contains("http") || result.contains("https")) {
                                        Intent intent = new Intent(this, WebViewActivity.class);
                                        intent.putExtra("title", "绑定圈选手机");
                                        intent.putExtra("url", result + "&canGo=1");
                                        startActivity(intent);
                                    }
                                } else if ("4".equals(systemCode)) {
                                    Navigator.getInstance().showMarqueeBallView(getApplicationContext(), selectWorkerId, marqueebg);
                                    finish();
                                } else {
                                    isGet = false;
                                    zXingView.startSpot();
                                    ToastUtil.showSingletonToast(this, "二维码参数异常");
                                }
                            }
                        } catch (NumberFormatException e) {
                            // An unparsable createTime clears isGet, restarts scanning and reports
                            // bad parameters.
                            isGet = false;
                            zXingView.startSpot();
                            ToastUtil.showSingletonToast(this, "二维码参数异常");
                            e.printStackTrace();
                        }
                    } else {
                        isGet = false;
                        zXingView.startSpot();
                        ToastUtil.showSingletonToast(this, "二维码参数异常");
                    }
                } else {
                    zXingView.startSpot();
                    ToastUtil.showSingletonToast(this, "请扫描公司群或者讨论组二维码");
                }

            } else if (result.contains("jzxs")) {
                try {
                    // The whole result must parse as a JSON object with a string under "jzxs".
                    // That value is Base64-encoded and placed in the jsonData query of the
                    // mini-app page.
                    com.alibaba.fastjson.JSONObject params = com.alibaba.fastjson.JSON.parseObject(result);
                    if (params != null && params.getString("jzxs") != null) {
                        try {
                            Class<?> aClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            Intent intent = new Intent(this, aClass);
                            // This branch does not call finish, so the scanner stays behind the
                            // mini-app that is launched.
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.putExtra("minAppKey", MinAppConfig.getMinAppIdJZXS(this));
                            intent.putExtra("minAppIcon", "");
                            intent.putExtra("minAppPage", "/plateShow.html?jsonData=" + Base64.encodeToString(params.getString("jzxs").getBytes(), Base64.DEFAULT) + "&isSubpan=true");
                            intent.putExtra("minAppName", "集中销售");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Text that contains "jzxs" but is not valid JSON lands here, gets a toast,
                    // and scanning resumes.
                    ToastUtil.showSingletonToast(this, "请扫描公司群或者讨论组二维码");
                    isGet = false;
                    zXingView.startSpot();
                }
            } else if (result.startsWith("jjsHouse")) {
                try {
                    try {
                        Class<?> aClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                        Intent intent = new Intent(this, aClass);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        intent.putExtra("minAppKey", MinAppConfig.getMinAppIdJZXS(this));
                        intent.putExtra("minAppIcon", "");
                        // Unlike the "jzxs" branch, the text after the first colon is passed as
                        // jsonData as it is, without Base64. A string with no colon throws
                        // ArrayIndexOutOfBoundsException, which the outer catch turns into a toast
                        // and a scanning restart.
                        intent.putExtra("minAppPage", "/plateShow.html?jsonData=" + result.split(":")[1] + "&isSubpan=true");
                        intent.putExtra("minAppName", "集中销售");
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(this, "请扫描公司群或者讨论组二维码");
                    isGet = false;
                    zXingView.startSpot();
                }
            } else if (result.contains("assetNo") && result.contains("source")) {
                // A parse error becomes null, so one check covers both unparsable text and a null
                // object.
                JSONObject jsonObject;
                try {
                    jsonObject = JSON.parseObject(result);
                } catch (Exception e) {
                    jsonObject = null;
                }
                if (jsonObject == null) {
                    ToastUtil.showSingletonToast(this, "无法识别的二维码，请重新尝试");
                    isGet = false;
                    zXingView.startSpot();
                    return;
                }
                String source = jsonObject.getString("source");
                // Only source "gdzc" is acted on.
                if ("gdzc".equals(source)) {
                    String assetNo = jsonObject.getString("assetNo");
                    // With no callback token, the asset's detail page opens in the fixed-asset
                    // mini-app. With a token, the raw scanned text is returned as "data" with
                    // RESULT_OK, the token is echoed as "callback", and the scanner closes.
                    if (TextUtils.isEmpty(calback)) {
                        try {
                            Class<?> aClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            Intent intent = new Intent(this, aClass);
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.putExtra("minAppKey", MinAppConfig.getMinAppGDZC(this));
                            intent.putExtra("minAppIcon", "");
                            intent.putExtra("minAppPage", "/detail.html?assetNo=" + assetNo);
                            intent.putExtra("minAppName", "固定资产");
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("data", result);
                        intent.putExtra("callback", calback);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } else if (result.startsWith("jjsLwd")) {
                try {
                    try {
                        Class<?> webViewActiivity = Class.forName("com.belrario.oa.activity.CommonWebActivity");
                        Intent intent = new Intent(this, webViewActiivity);
                        // The text after the first colon becomes the last path segment of a URL on
                        // the configured base host, and lwdtype "1" is passed along.
                        intent.putExtra("url", HostManage.getBaseUrl(this) + "/lyjEtherpad/p/" + result.split(":")[1]);
                        intent.putExtra("lwdtype", "1");
                        startActivity(intent);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(this, "请扫描公司群或者讨论组二维码");
                    isGet = false;
                    zXingView.startSpot();
                }
            } else {
                try {
                    // Fallback path: the whole text is read as a QRJSonEntity and dispatched on
                    // ywType. A null ywType throws NullPointerException at equals, which is caught
                    // below like any parse error, shown as a toast, and scanning restarts.
                    QRJSonEntity qrJSonEntity = JSON.parseObject(result, QRJSonEntity.class);
                    if (qrJSonEntity != null) {
                        if (qrJSonEntity.getYwType().equals("cj")) {    //成交 成交ID
                            String cjId = qrJSonEntity.getYwId();
                            String worderId = UserPreferenceUtils.getInstance(this).getWorkerId();
                            // The deal page URL is built from the configured base host, with cjId
                            // and the current workerId as query parameters.
                            String url = HostManage.getBaseUrl(this) + "/jjscj/redirect/info?cjId=" + cjId + "&workerId=" + worderId;
                            try {
                                Class<?> webViewActiivity = Class.forName("com.belrario.chat.main.activity.WebViewActivity");
                                Intent intent = new Intent(this, webViewActiivity);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                zXingView.startSpot();
                            }
                        } else if (qrJSonEntity.getYwType().equals("cs")) {  // 拓客
                            // Customer codes open the ARouter route at this path, passing ywId as
                            // cid.
                            ARouter.getInstance()
                                    .build("/newcus/NewCusDongTaiActivity")
                                    .withString("cid", qrJSonEntity.getYwId()) //拓客详情id
                                    .navigation(this);
                        } else if (qrJSonEntity.getYwType().equals("esf")) {  //二手房 房号ID
                            try {
                                String name = "扫码PC端二手房二维码进入移动端二手房";
                                String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
                                String fh_id = qrJSonEntity.getYwId();
                                // A statistics event is sent with the JSON string from houseEvent
                                // before the details screen opens.
                                DSAgent.onEvent("A42627840", houseEvent(name, workerId, fh_id));
                                Class<?> webViewActiivity = Class.forName("com.belrario.esf.activity.EsfDetailsActivity");
                                Intent intent = new Intent(this, webViewActiivity);
                                intent.putExtra("fhId", qrJSonEntity.getYwId() + "");
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                zXingView.startSpot();
                            }
                        } else if (qrJSonEntity.getYwType().equals("xf")) {   //新房 项目ID
                            // Shows the project id in a toast, then opens the new-home details
                            // screen with it as projectId.
                            ToastUtil.showSingletonToast("新房" + qrJSonEntity.getYwId());
                            try {
                                Class<?> webViewActiivity = Class.forName("com.belrario.oa.xf.activity.XfHouseDetailsActivity");
                                Intent intent = new Intent(this, webViewActiivity);
                                intent.putExtra("projectId", qrJSonEntity.getYwId() + "");
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                zXingView.startSpot();
                            }
                        } else if (qrJSonEntity.getYwType().equals("zf")) {   //租房 房号ID
                            // Rental codes follow the same steps as "esf", including the same
                            // event name and event id.
                            try {
                                String name = "扫码PC端二手房二维码进入移动端二手房";
                                String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
                                String fh_id = qrJSonEntity.getYwId();
                                DSAgent.onEvent("A42627840", houseEvent(name, workerId, fh_id));
                                Class<?> webViewActiivity = Class.forName("com.belrario.esf.activity.EsfDetailsActivity");
                                Intent intent = new Intent(this, webViewActiivity);
                                intent.putExtra("fhId", qrJSonEntity.getYwId() + "");
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                                zXingView.startSpot();
                            }
                        } else if (qrJSonEntity.getYwType().equals("ysxh")) {    //新系统扫码打电话
                            // The code is live while createDate + expire*1000 is still later than
                            // now. With createDate at 1,000,000 ms and expire at 300 s, the limit
                            // is 1,300,000 ms. A null in either field counts as expired.
                            if (qrJSonEntity.getCreateDate() != null && qrJSonEntity.getExpire() != null && qrJSonEntity.getCreateDate() + (qrJSonEntity.getExpire() * 1000L) > System.currentTimeMillis()) {
                                // The key passed to aesDecrypt is the current worker id joined to
                                // itself, so "123" gives "123123".
                                String seed = UserPreferenceUtils.getInstance(this).getWorkerId() + UserPreferenceUtils.getInstance(this).getWorkerId();
                                String str = AES4JSUtils.aesDecrypt(qrJSonEntity.getYwId(), seed);
                                Log.d(TAG, str);
                                // An empty result, or one containing "=", is rejected with a toast
                                // about mismatched logins and scanning restarts. Any other result
                                // is dialled through CommonUtils.call.
                                if (!TextUtils.isEmpty(str)) {
                                    if (str.contains("=")) {
                                        ToastUtil.showSingletonToasts("请确保新系统登录人与乐办公一致");
                                        isGet = false;
                                        zXingView.startSpot();
                                    } else {
                                        CommonUtils.call(this, str);
                                    }
                                } else {
                                    ToastUtil.showSingletonToasts("请确保新系统登录人与乐办公一致");
                                    isGet = false;
                                    zXingView.startSpot();
                                }
                            } else {
                                ToastUtil.showSingletonToasts("号码已失效，请刷新二维码");
                                isGet = false;
                                zXingView.startSpot();
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(this, "请扫描公司群或者讨论组二维码");
                        isGet = false;
                        zXingView.startSpot();
                    }
                } catch (Exception e) {
                    ToastUtil.showSingletonToast(this, "请扫描公司群或者讨论组二维码");
                    isGet = false;
                    zXingView.startSpot();
                }
            }
        } else {
            // Null or empty decoded text is ignored apart from re-arming the scanner.
            isGet = false;
            zXingView.startSpot();
        }
    }

    /**
     * Builds the statistics payload as two-level JSON. The outer object holds eventName and
     * eventValue, and eventValue is itself a JSON string of workerid and fh_id, so the inner
     * object is embedded as escaped text rather than as a nested object. Key order follows HashMap
     * iteration.
     */
    private String houseEvent(String eventName,String workerId, String fh_id) {
        Map<String, String> params = new HashMap<>();
        params.put("eventName", eventName);
        Map<String, String> pg = new HashMap<>();
        pg.put("workerid", workerId);
        pg.put("fh_id", fh_id);
        params.put("eventValue", JSON.toJSONString(pg));
        return JSON.toJSONString(params);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera-open failure is only logged, and the screen stays open.
        Log.e(TAG, "打开相机出错");
    }

    /**
     * 震动
     */
    private void vibrate() {
        // Vibrates for 200 ms.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked again on every start. Without CAMERA, the request is made again; with it, the
        // preview starts and recognition begins with the frame shown.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能",
                    999, Manifest.permission.CAMERA);
        } else {
            zXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
            zXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
        }
    }

    @Override
    protected void onStop() {
        // The preview stops whenever the activity leaves the foreground, and onStart starts it
        // again.
        zXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen, for example after a handler opened another page without
        // finishing, clears isGet and resumes recognition so the next code is taken.
        isGet = false;
        zXingView.startSpot();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view before the activity is destroyed.
        zXingView.onDestroy(); // 销毁二维码扫描控件
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 显示扫描框
        zXingView.startSpotAndShowRect();
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY) {
            String picturePath = "";
            // Before API 19, content URIs are resolved through the MediaStore DATA column and file
            // URIs through their path. Any other scheme leaves the path empty. From API 19 on,
            // GetPathFromUri4kitkat resolves the URI.
            if (Build.VERSION.SDK_INT < 19) {
                if ("content".equalsIgnoreCase(data.getData().getScheme())) {
                    String[] projection = {MediaStore.Images.Media.DATA};
                    Cursor cursor = null;
                    // A failed query or a null cursor is caught and leaves picturePath as "". The
                    // cursor is closed after the try whenever one was returned.
                    try {
                        cursor = getContentResolver().query(data.getData(), projection, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.moveToFirst()) {
                            picturePath = cursor.getString(column_index);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                } else if ("file".equalsIgnoreCase(data.getData().getScheme())) {
                    picturePath = data.getData().getPath();
                }
            } else {
                picturePath = GetPathFromUri4kitkat.getPath(this, data.getData());
            }
            // The resolved path, which may be empty, goes to the scanner view for decoding.
            zXingView.decodeQRCode(picturePath);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granting CAMERA completes what initView and onStart skipped: the delegate is attached
        // first, then the preview and recognition start.
        zXingView.setDelegate(this);
        zXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        zXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // activity. Neither callback checks the request code 999.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast pointing to the permission settings, and the camera is not
        // started.
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
