/*
 * Shows and edits the signed-in employee's profile: phone, bank card, avatar and sex. On create it
 * fetches the profile from service method 60005 and fills the views and the cached bank fields. A
 * new avatar comes from the camera (after a permission check) or the gallery; onActivityResult
 * hands the image to UploadCommonIntentService, whose replies reach CommonHandler through a
 * Messenger. Case 7 of that handler then posts the stored URL through commitBankMessage(1), and a
 * sex change posts through the same method with type 2. Bank edits happen in ModifyBankActivity
 * under request code 0, and its result is copied back into the fields and mUserInfo.
 */
package com.belrario.oa.user.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.CircleImageView;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.user.entity.UserInfoZP;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.utils.ImageUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description 个人信息
 */

public class UserMessageActivity extends BasicFragmentActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    // 对图像选择标识
    private final static int REQUEST_CODE_HEAD_PHOTO = 1;
    /**
     * Rebuilt on every call to showChooseImgDialog, with mBottomSheet cleared and refilled there,
     * so the sheet always offers exactly two options.
     */
    private BottomSheetFragment mBottomSheetFragment;
    private List<ComBottomSheetData> mBottomSheet = new ArrayList<>();

    private CircleImageView imgHead;
    private String imgHeadUrl;
    /**
     * Bank fields are copied from the profile response and overwritten by the ModifyBankActivity
     * result; accountName is set only on load.
     */
    private String province, city, bankName, accountNo, accountName;

    /**
     * Mirrors the segment selection (index 0 gives 1, index 1 gives 2); the sex listener compares
     * against it so that reselecting the current value sends nothing.
     */
    private int sex = 1;// 1 男， 2 女

    private SegmentControlView mSegmentSex;
    private LinearLayout mLayoutSex;

    /**
     * CommonHandler checks this for null and for being shown before each use, and nulls it after
     * dismissing, so later upload messages skip it.
     */
    private BasicProgressDialog mBasicProgressDialog;

    /**
     * Cleared before each upload so the service receives only the newest image.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();
    // 图片来源：0 拍照，1 相册
    private int picType;
    /**
     * For the camera this is the output file chosen before launch; for the gallery it is resolved
     * from the returned Uri. After a successful commit it is also shown as a local file in
     * imgHead.
     */
    private String imgPath;
    /**
     * Built with this activity, but it keeps it only through a WeakReference inside CommonHandler.
     */
    private CommonHandler commonHandler = new CommonHandler(this);

    /**
     * Request code for the camera permission prompt.
     */
    private final static int ASK_PERM = 100;

    private TextView tvTelPhone;
    // 当前的银行卡
    private TextView tvBankNo;

    /**
     * Stays null until the profile load succeeds; commitBankMessage and the bank row refuse with a
     * toast while it is null.
     */
    private UserInfoZP mUserInfo;

    /**
     * Display options for ImageLoader when it shows the remote avatar URL.
     */
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_msg);
        // Dark status bar text on a white bar, with the layout fitted below the system bars.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        options = ImageOptions.getImageOptions();
        initView();
        // Runs after initView because the response callback writes into views found there.
        loadingData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Any message launches the camera; onPermissionsGranted uses it to delay the launch by 200 ms
     * after a grant.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            goCamera();
        }
    };

    // 提交头像（type 为 1）或性别
    private void commitBankMessage(final int type) {
        // Nothing is sent without a loaded profile, since the bank and sex state come from it.
        if (mUserInfo == null) {
            ToastUtil.showSingletonToast("用户信息获取失败");
            return;
        }
        showLoadDialog(this, "提交信息");
        Map<String, Object> params = new HashMap<>();
        JSONObject body = new JSONObject();
        body.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        // Only one field changes per call: headPic when type is 1, otherwise sex. For example,
        // type 2 with sex 2 sends empNo plus "sex":2 serialized into msgBody.
        if (type == 1) {
            body.put("headPic", imgHeadUrl);
        } else {
            body.put("sex", sex);
        }
        params.put("msgBody", body.toString());
        String url = HostManage.getBaseUrl(this) + "/aicp/mainremote";
        // Posts to service coa_zhaopin, method 60006, version "1".
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "coa_zhaopin", "60006", "1",
                params, new JJSOAFastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(Throwable throwable) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(throwable.getMessage());
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        // Only a success response gives feedback; a failure response just closes
                        // the dialog.
                        if (response.isSuccess()) {
                            try {
                                if (response.isSuccess()) {
                                    if (type == 1) {
                                        // 上传成功
                                        Glide.with(UserMessageActivity.this).load(String.format("file://%s", imgPath)).into(imgHead);
                                        UserPreferenceUtils.getInstance(UserMessageActivity.this).setHeadPic(imgHeadUrl);
                                    }
                                    ToastUtil.showSingletonToast("修改成功");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the bank edit. resultCode is not checked here; any non-null data is
        // applied.
        if (requestCode == 0 && data != null) {
            city = data.getStringExtra("city");
            province = data.getStringExtra("province");
            bankName = data.getStringExtra("bankName");
            accountNo = data.getStringExtra("accountNo");
            if (mUserInfo != null) {
                mUserInfo.setBankCity(city);
                mUserInfo.setBankProvince(province);
                mUserInfo.setBankNumber(accountNo);
                mUserInfo.setBankValue(data.getStringExtra("bankValue"));
                mUserInfo.setBankName(bankName);
            }
            // The label is updated even when mUserInfo is null.
            tvBankNo.setText(accountNo);
        } else if (requestCode == REQUEST_CODE_HEAD_PHOTO && resultCode == RESULT_OK) {
            // 选择后回调
            if (picType == 1 && data != null && data.getData() != null) {
                // Only the gallery path needs resolving; for the camera, goCamera already set
                // imgPath to the output file.
                imgPath = FileUtil.getFilePath(this, data.getData());
            }

            // A null or empty path stops here, before any upload is queued.
            if (TextUtils.isEmpty(imgPath)) {
                ToastUtil.showSingletonToast("图片不存在或路径错误，请重新选择");
                return;
            }

            // File type 1, with the upload token fetched through coa_zhaopin method 60007 at the
            // same endpoint as the profile calls.
            UploadFile file = new UploadFile();
            file.setFilePath(imgPath);
            file.setFileType(1);
            file.setOa(true);
            file.setTokenServiceCode("coa_zhaopin");
            file.setTokenMethodCode("60007");
            file.setTokenApiVersion("1");
            file.setPostUrl(HostManage.getBaseUrl(this) + "/aicp/mainremote");
            // Keeps a single entry so that a previous selection is not uploaded again.
            uploadFiles.clear();
            uploadFiles.add(file);
            // Service replies go through this Messenger to commonHandler, which runs on the thread
            // that created the activity.
            UploadCommonIntentService.startUploadFileQiNiuService(this, uploadFiles, new Messenger(commonHandler), 1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Being static, with only a weak reference, queued messages do not keep the activity alive;
     * messages that arrive after the activity is collected are ignored.
     */
    public static class CommonHandler extends Handler {

        private final WeakReference<UserMessageActivity> mActivity;

        public CommonHandler(UserMessageActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserMessageActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 2:// 上传完成
                        // Kept until case 7 commits it; if case 7 arrives without a prior case 2,
                        // the previous URL is sent.
                        activity.imgHeadUrl = msg.getData().getString("url");
                        break;
                    case 3:// 上传失败
                    // Cases 3 and 5 take the same close-and-toast path.
                    case 5:
                        // 关闭
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        try {
                            ToastUtil.showSingletonToast("上传失败，请检查网络重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 6:
                        // 刷新上传进度
                        int pro = msg.getData().getInt("progress");
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.setProgress(pro);
                            activity.mBasicProgressDialog.setMytitle("上传头像");
                        }
                        break;
                    case 8:
                        ToastUtil.showSingletonToast("上传已取消");
                        break;
                    // Closes the dialog, then commits the avatar URL stored by case 2 through
                    // commitBankMessage(1).
                    case 7:
                        // 关闭
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        activity.commitBankMessage(1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fetches the profile for the worker number kept in the user preferences.
     */
    private void loadingData() {
        showLoadDialog(this, getResources().getString(R.string.on_loading));
        Map<String, Object> params = new HashMap<>();
        JSONObject body = new JSONObject();
        body.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        params.put("msgBody", body.toString());
        String url = HostManage.getBaseUrl(this) + "/aicp/mainremote";
        // Method 60005 uses version ASEComm.ASE_V and OAAseFastJsonCallback, unlike the plain
        // callback used when committing.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "coa_zhaopin", "60005", ASEComm.ASE_V,
                params, new OAAseFastJsonCallback(this, url, params) {
                    @Override
                    public void _onError(Throwable throwable) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(throwable.getMessage());
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        if (response.isSuccess()) {
                            try {
                                // An exception from parsing or from any later view update is
                                // caught, so the remaining fields and views may be left unset.
                                mUserInfo = RequestUtil.dateJson(response.getData(), UserInfoZP.class);
                                String phone = mUserInfo.getPhone();
                                province = mUserInfo.getBankProvince();
                                city = mUserInfo.getBankCity();
                                bankName = mUserInfo.getBankName();
                                accountNo = mUserInfo.getBankNumber();
                                accountName = mUserInfo.getBankUseName();
                                tvTelPhone.setText(phone);
                                tvBankNo.setText(accountNo);
                                String url = ImageUtils.getImageUrl(mUserInfo.getHeadPic());
                                // A sex of 2 selects index 1; any other value is treated as 1 and
                                // selects index 0. sex is assigned before the index, so if the
                                // segment reports the change, the listener sees no difference and
                                // posts nothing.
                                if (mUserInfo.getSex() == 2) {
                                    sex = 2;
                                    mSegmentSex.setSelectedIndex(1);
                                } else {
                                    sex = 1;
                                    mSegmentSex.setSelectedIndex(0);
                                }
                                // The avatar URL from ImageUtils is loaded asynchronously into
                                // imgHead.
                                ImageLoader.getInstance().displayImage(url, imgHead, options);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }


    /**
     * Binds the views and wires the listeners; it must run before loadingData fills tvTelPhone,
     * tvBankNo and mSegmentSex.
     */
    private void initView() {
        mLayoutSex = (LinearLayout) findViewById(R.id.layout_sex);
        findViewById(R.id.left_btn).setOnClickListener(this);
        TextView mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(getResources().getString(R.string.personMsg));
        // 银行卡
        findViewById(R.id.layoutBank).setClickable(true);
        findViewById(R.id.layoutBank).setOnClickListener(this);
        // 头像点击
        imgHead = (CircleImageView) findViewById(R.id.imgHead);
        mSegmentSex = (SegmentControlView) findViewById(R.id.segment_sex);
        // The part-time flag decides whether the bank row is shown and clickable and whether
        // tapping the avatar opens the picker.
        if (UserPreferenceUtils.getInstance(this).getPartTime()) {
            findViewById(R.id.viewBank).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutBank).setVisibility(View.VISIBLE);
            findViewById(R.id.layoutBank).setClickable(true);
            findViewById(R.id.layoutBank).setOnClickListener(this);
            imgHead.setOnClickListener(this);
        } else {
            findViewById(R.id.viewBank).setVisibility(View.GONE);
            findViewById(R.id.layoutBank).setVisibility(View.GONE);
            findViewById(R.id.layoutBank).setClickable(false);
            imgHead.setClickable(false);
        }
        //判断是否更新密码显示
        if(UserPreferenceUtils.getInstance(this).getPartTime()){
            findViewById(R.id.layoutPW).setVisibility(View.GONE);
            findViewById(R.id.viewPW).setVisibility(View.GONE);
        }else {
            findViewById(R.id.layoutPW).setVisibility(View.GONE);
            findViewById(R.id.viewPW).setVisibility(View.GONE);
            findViewById(R.id.layoutPW).setClickable(false);
        }
        // 电话显示
        tvTelPhone = (TextView) findViewById(R.id.tvTelPhone);
        // 当前银行卡账号
        tvBankNo = (TextView) findViewById(R.id.tvBank);
        mSegmentSex.setTexts(new String[]{"男", "女"});
        mSegmentSex.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                // Maps segment index to the sex code: 0 gives 1, anything else gives 2.
                int newSex = index == 0 ? 1 : 2;
                // Only a real change updates the model and posts; the post goes out at once,
                // without confirmation.
                if (sex != newSex) {
                    if (mUserInfo != null) {
                        mUserInfo.setSex(newSex);
                    }
                    sex = newSex;
                    commitBankMessage(2);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is reported to DSAgent before it is dispatched.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.imgHead:
                showChooseImgDialog();
                break;
            case R.id.layoutBank:
                if (mUserInfo == null) {
                    ToastUtil.showSingletonToast("用户信息获取失败");
                    return;
                }
                Intent intent = new Intent(this, ModifyBankActivity.class);
                intent.putExtra("userInfo", mUserInfo);
                // Request code 0 routes the result to the bank branch of onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.layoutPW:
                // 修改密码
                Intent intentModify = new Intent(this, ModifyPasswordActivity.class);
                startActivity(intentModify);
                break;
            default:
                break;
        }
    }

    private void showChooseImgDialog() {
        mBottomSheetFragment = new BottomSheetFragment.Builder(UserMessageActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options, BottomSheetFragment bsf) {
                // Option 0 is the camera, any other index is the gallery.
                if (options == 0) {
                    if (EasyPermissions.hasPermissions(UserMessageActivity.this, Manifest.permission.CAMERA)) {
                        goCamera();
                    } else {//没有权限
                        EasyPermissions.requestPermissions(UserMessageActivity.this, "需开启访问相机权限，方可使用拍照功能"
                                , ASK_PERM, Manifest.permission.CAMERA);
                    }
                } else {
                    enterChoosePhoto();
                }
                // The sheet closes whichever option was picked, including when a permission prompt
                // follows.
                bsf.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#252525")).create();
        mBottomSheet.clear();
        mBottomSheet.add(new ComBottomSheetData("拍照"));
        mBottomSheet.add(new ComBottomSheetData("从相册选取"));
        mBottomSheetFragment.setListData(mBottomSheet);
        mBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    //启动相机
    private void goCamera() {
        // picType 0 makes onActivityResult keep this path instead of resolving a Uri; the parent
        // folder is created so the camera can write the file.
        imgPath = FileUtil.getImgPath();
        picType = 0;
        File file = new File(imgPath);
        file.getParentFile().mkdirs();

        Uri imageUri;
        // From API 24 a content Uri is used, with authority process name plus ".fileprovider";
        // earlier versions get a plain file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(this) + ".fileprovider", file);
        } else {
            imageUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app read and write the target Uri.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CODE_HEAD_PHOTO);
    }

    //相册选取
    private void enterChoosePhoto() {
        // picType 1 tells onActivityResult to take the path from the returned data Uri.
        picType = 1;
        IntentUtils.openPicIntent(this, REQUEST_CODE_HEAD_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

        // requestCode is not checked, so any grant reported here schedules the camera launch.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast; no retry is scheduled.
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }
}
