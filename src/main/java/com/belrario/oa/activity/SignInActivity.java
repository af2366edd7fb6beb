/*
 * Records a job candidate's interview sign-in. The form is filled from the RecordsEntity in the
 * launching intent and from the logged-in user, and the user attaches photos from the camera or
 * the gallery. Tapping tv_state validates the form and hands uploadFiles to
 * UploadCommonIntentService, which reports back through a Messenger wrapping CommonHandler. The
 * handler collects each returned image URL into filesPath and, when every upload is done, calls
 * commit to post the sign-in request. uploadFiles is shared by the grid adapter, the upload call
 * and the handler, so its positions must not change while an upload runs.
 */
package com.belrario.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.basicui.widget.LYJToast;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.ui.note.activity.UserSeachActivity;
import com.belrario.oa.R;
import com.belrario.oa.adapter.SignInPicVidAdapter;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.entity.RecordsEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 签到
 */

public class SignInActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the camera permission request; onPermissionsGranted starts recording for
     * any request code.
     */
    private static final int ASK_PERM = 100;
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01;
    private static final int REQUEST_SELECT_FOR_CAMERA = 0x02;
    private BottomSheetBaseFragment mBaseDialogFragment;
    private MyGridView mPicGridView;
    // 待上传文件集合
    private List<UploadFile> uploadFiles = new ArrayList<>();
    private SignInPicVidAdapter adapter;
    /**
     * Created with the activity itself; it holds only a weak reference to it (see CommonHandler).
     */
    private CommonHandler commonHandler = new CommonHandler(this);
    private BasicProgressDialog mBasicProgressDialog;
    /**
     * Remote URLs of the uploaded images, filled by CommonHandler case 2. It is cleared before
     * each upload, and commit sends only its first entry.
     */
    private List<String> filesPath = new ArrayList<>();
    ImageView img_left;
    TextView tv_time, tv_dept, tv_interviewer, tv_state;
    EditTextWithDelete edit_phone, edit_name;
    RecordsEntity recordsEntity;
    /**
     * The interviewer sent by commit. It defaults to the logged-in user and is replaced when a
     * user is picked through REQUEST_USER.
     */
    private String workerName, workerId;
    private static final int REQUEST_USER = 0x03;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // initListener dereferences recordsEntity with no null check, so the launching intent must
        // carry a "recordsEntity" extra.
        recordsEntity = (RecordsEntity) getIntent().getSerializableExtra("recordsEntity");
        img_left = findViewById(R.id.img_left);
        tv_time = findViewById(R.id.tv_time);
        edit_name = findViewById(R.id.edit_name);
        edit_phone = findViewById(R.id.edit_phone);
        tv_dept = findViewById(R.id.tv_dept);
        tv_interviewer = findViewById(R.id.tv_interviewer);
        mPicGridView = findViewById(R.id.pic_gridView);
        tv_state = findViewById(R.id.tv_state);
        initListener();
    }

    private void initListener() {
        img_left.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_dept.setOnClickListener(this);
        tv_interviewer.setOnClickListener(this);
        tv_state.setOnClickListener(this);
        // The sign-in time is fixed when the screen is created and is never refreshed. commit
        // sends this exact text, including the double space, as signTime.
        tv_time.setText(DateUtil.dateToString(new Date(), "yyyy/MM/dd  HH:mm:ss"));
        if (!TextUtils.isEmpty(recordsEntity.getName())) {
            edit_name.setText(recordsEntity.getName());
        }
        if (!TextUtils.isEmpty(recordsEntity.getPhone())) {
            edit_phone.setText(recordsEntity.getPhone());
        }
        if (!TextUtils.isEmpty(recordsEntity.getInterviewDutyName())) {
            tv_dept.setText(recordsEntity.getInterviewDutyName());
        }
        // Defaults the interviewer label to "name(dept)" of the logged-in user. This matches the
        // workerName/workerId defaults set just below.
        tv_interviewer.setText(UserPreferenceUtils.getInstance(this).getWorkerName() + "(" + UserPreferenceUtils.getInstance(this).getDeptName() + ")");
        workerName = UserPreferenceUtils.getInstance(this).getWorkerName();
        workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        TextViewUtils.setBoldText(tv_time);
        TextViewUtils.setBoldText(edit_name);
        TextViewUtils.setBoldText(edit_phone);
        TextViewUtils.setBoldText(tv_dept);
        TextViewUtils.setBoldText(tv_interviewer);
        // The adapter shares the same uploadFiles list instance, so adding or removing an entry
        // and calling notifyDataSetChanged is all it takes to redraw the grid.
        adapter = new SignInPicVidAdapter(this, uploadFiles, new SignInPicVidAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                // 图像 文件删除
                BasicMyDialog dialog = new BasicMyDialog(SignInActivity.this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("确定删除");
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        // Only the confirm button (which == 1) removes the file; any other button
                        // just closes the dialog.
                        if (which == 1) {
                            // position is captured when the delete was requested. The dialog is
                            // modal and not cancelable, so the list cannot change before this
                            // runs.
                            uploadFiles.remove(position);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show();
            }
        });
        // A fully transparent selector hides the default highlight when a grid cell is pressed.
        mPicGridView.setSelector(new ColorDrawable(0x00000000));
        mPicGridView.setAdapter(adapter);
        mPicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The adapter shows the add cell after the files. For example, with 2 files,
                // positions 0 and 1 are files and position 2 opens the picker.
                if (position == uploadFiles.size()) {
                    // 点击了添加按钮
                    showImgSelect();
                } else {
                    UploadFile uploadFile = uploadFiles.get(position);
                    // Files of type 2 are played as video; every other type opens the image
                    // viewer. Both onActivityResult branches create type 1 files.
                    if (uploadFile.getFileType() == 2) {
                        // 视频预览
                        BasicVideoPlayerActivity.start(SignInActivity.this, uploadFile.getFilePath(), false);
                    } else {
                        // 图片预览
                        List<String> urls = new ArrayList<>();
                        urls.add(uploadFiles.get(position).getFilePath());
                        // The picture viewer gets a one-element list, so position 0 always points
                        // at the tapped image.
                        ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", (ArrayList<String>) urls)
                                .withInt("position", 0).withString("title", "图片预览").navigation();
                    }
                }
            }
        });
    }

    private void showImgSelect() {
        // 此时选择图片按钮
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this).setLayoutRes(R.layout.fragment_bottom_sheet_sx_pic,
                new CustomListener() {
                    @Override
                    public void customLayout(final View v, final DialogFragment dialog) {
                        TextView tvButton = v.findViewById(R.id.tv_button);
                        LinearLayout cameraLi = v.findViewById(R.id.item_camera);
                        TextView item_phone = v.findViewById(R.id.item_phone);
                        tvButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        cameraLi.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // With the camera permission already granted, recording starts at
                                // once. Otherwise the permission is requested, and
                                // onPermissionsGranted starts recording with its own settings. The
                                // sheet is closed in both cases.
                                boolean hasCameraPermission = EasyPermissions.hasPermissions(SignInActivity.this, Manifest.permission.CAMERA);
                                if (hasCameraPermission) {
                                    // 调用拍摄
                                    VideoRecord.getInstance()
                                            .setNeedCompress(false)
                                            .setDeleteOriginalVideo(true)
                                            .setButtonState(257)
                                            .setMaxPhotoSize(10 * 1024 * 1024)
                                            .startRecord(SignInActivity.this, REQUEST_SELECT_FOR_CAMERA);
                                } else {
                                    EasyPermissions.requestPermissions(SignInActivity.this,
                                            "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        item_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                openGallery();
                                mBaseDialogFragment.dismiss();
                            }
                        });
                    }
                }).create();
        // Tagged with BottomSheetFragment's simple name, even though the dialog is built from
        // BottomSheetBaseFragment.
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void openGallery() {
        // 开启相册
        int maxSize = 1;
        // With no files, the picker allows 1 selection. Otherwise the limit is 1 minus the count,
        // for example 0 once one file is listed.
        if (uploadFiles != null && uploadFiles.size() > 0) {
            maxSize = 1 - uploadFiles.size();
        }
        ImagePicker.getInstance()
                .setTitle("图片")//设置标题
                .showCamera(false)//设置是否显示摄像头
                .showImage(true)//设置是否显示图片
                .showVideo(false)//设置是否显示视频
                .setMaxCount(maxSize)//设置最大选择图片数目
                .setMaxCountTips("图片已达上传数量上限，请先删除")
                .setSingleType(true)//设置图片视频不能同时选择
                .setImagePaths(new ArrayList<String>())//设置已选图片路径
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .setNeedCompress(false)//图片视频是否需要压缩处理
                .setMaxSize(10)//设置单张文件的最大值,单位M
                .setMaxSizTips("图片上传单张大小限制为<=10M")
                .start(this, REQUEST_SELECT_IMAGES_CODE);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.img_left) {
            finish();
        } else if (v.getId() == R.id.tv_interviewer) {
            // 选择面试官
            Intent intent = new Intent(this, UserSeachActivity.class);
            intent.putExtra("fromClass", "SignInActivity");
            intent.putExtra("title", "请选择面试官");
            intent.putExtra("whichClass", SignInActivity.class.getSimpleName());
            // The chosen user comes back in onActivityResult under REQUEST_USER as the "userInfo"
            // extra.
            startActivityForResult(intent, REQUEST_USER);
            SignInActivity.this.overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
        } else if (v.getId() == R.id.tv_time) {
            // 签到时间不可修改
            LYJToast.toast(this, "签到时间不能修改", 2);
        } else if (v.getId() == R.id.tv_dept) {
            LYJToast.toast(this, "面试岗位不能修改", 2);
        } else if (v.getId() == R.id.tv_state) {
            // 提交 校验
            if (TextUtils.isEmpty(edit_name.getText().toString())) {
                ToastUtil.showSingletonToast("请输入求职者名字");
                return;
            }
            if (TextUtils.isEmpty(edit_phone.getText().toString())) {
                ToastUtil.showSingletonToast("请输入求职者手机号");
                return;
            }
            // Spaces are stripped for this check and again in commit, so a number typed with
            // spaces passes validation and is sent without them.
            if (!VerificationUtils.isRightPhone(edit_phone.getText().toString().replaceAll(" ", ""))) {
                ToastUtil.showSingletonToast("请输入正确的手机号！");
                return;
            }
            // The label is prefilled in initListener, so this check only fails if the label is
            // emptied somewhere else.
            if (TextUtils.isEmpty(tv_interviewer.getText().toString())) {
                ToastUtil.showSingletonToast("请选择初试面试官");
                return;
            }
            if (null == uploadFiles || uploadFiles.size() <= 0) {
                ToastUtil.showSingletonToast("请添加求职者照片");
                return;
            }
            if (null != uploadFiles && uploadFiles.size() > 0) {
                // The progress dialog is shown first so that CommonHandler's progress updates
                // (case 6) have a dialog to update.
                showProgressDialog(0, "开始上传...");
                if (null == filesPath) {
                    filesPath = new ArrayList<>();
                } else {
                    // The list is cleared so URLs from an earlier, failed or cancelled attempt are
                    // not sent again.
                    filesPath.clear();
                }
                // Upload results arrive asynchronously on commonHandler. commit is called from
                // case 7, not from here.
                UploadCommonIntentService.startUploadFileQiNiuService(this, uploadFiles, new Messenger(commonHandler), 1);
            } else {
                commit();
            }
        }
    }

    private void commit() {
        // An empty filesPath means no image URL came back, for example when every case 2 message
        // had a blank URL. Nothing is sent in that case.
        if (filesPath == null || filesPath.isEmpty()) {
            ToastUtil.showSingletonToasts("上传失败");
            return;
        }
        showLoadDialog(this, "");
        String url = RequestURL.getUrl(this, "/talent-pool-api/invitation/signInvitation");
        Map params = new HashMap<>();
        // The + "" turns each value into a String; a null id or interviewer field is sent as the
        // text "null".
        params.put("id", recordsEntity.getId() + "");
        params.put("interviewerName", workerName + "");
        params.put("interviewerNumber", workerId + "");
        params.put("name", edit_name.getText().toString());
        params.put("phone", edit_phone.getText().toString().replaceAll(" ", ""));
        params.put("signImageLink", filesPath.get(0));
        params.put("signTime", tv_time.getText().toString());
        // The params are encrypted into a new map before they are sent, while the callback is
        // given the plain map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                // On success the screen closes. On a server-side failure the error dialog also
                // closes the screen when its button is tapped, so no retry is offered.
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToasts("签到成功");
                    finish();
                } else {
                    //提交失败
                    BasicMyDialog mfailDiog = new BasicMyDialog(SignInActivity.this);
                    mfailDiog.setCancelable(false);
                    mfailDiog.setEanbleBackKey(true);
                    mfailDiog.setMytitle("提示");
                    mfailDiog.setMsg(res.getErrorMsg() + "");
                    mfailDiog.setSingleBtn(true);
                    mfailDiog.setOkText("我知道了");
                    mfailDiog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int which, BasicMyDialog dialog) {
                            finish();
                        }
                    });
                    mfailDiog.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery picks are read from the "selectItems" list. The grid is refreshed even when
        // nothing came back.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            // 图片
            if (data != null) {
                final ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                if (null != images && images.size() > 0) {
                    UploadFile file;
                    for (String imgPath : images) {
                        file = new UploadFile();
                        file.setFileType(1);
                        // Each file carries the URL of the upload-token endpoint on the current
                        // host, and setPost(true) marks it to be requested by POST. The camera
                        // branch below sets the same fields.
                        file.setPostUrl(EsfURL.getHost(this) + "/talent-pool-api/invitation/getQiNiuToken");
                        file.setPost(true);
                        file.setFilePath(imgPath);
                        uploadFiles.add(file);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SELECT_FOR_CAMERA && resultCode == RESULT_OK) {
            // 拍摄
            String filePath = data.getStringExtra("outputPath");
            UploadFile file = new UploadFile();
            file.setFileType(1);
            file.setPostUrl(EsfURL.getHost(this) + "/talent-pool-api/invitation/getQiNiuToken");
            file.setPost(true);
            file.setFilePath(filePath);
            uploadFiles.add(file);
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_USER && resultCode == RESULT_OK) {
            // 选择面试官
            if (data.getExtras().get("userInfo") != null) {
                LoginUserInfo user = (LoginUserInfo) data.getExtras().get("userInfo");
                if (user != null) {
                    tv_interviewer.setText(user.getName() + "(" + user.getDeptName() + ")");
                    workerName = user.getName();
                    workerId = user.getWorkerId();
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Recording started after a permission grant uses different settings from the direct
        // camera path in showImgSelect, including button state 259 instead of 257 and no photo
        // size limit.
        VideoRecord.getInstance()
                .setMaxCountRange(10)
                .setMinCutDuration(10 * 1000)
                .setMaxCutDuration(3 * 60 * 1000)
                .setNeedCompress(false)
                .setDeleteOriginalVideo(true)
                .setButtonState(259)
                .startRecord(this, REQUEST_SELECT_FOR_CAMERA);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shown for any denied permission; nothing is retried.
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * A static class with a WeakReference, so queued upload messages do not keep the activity
     * alive. Messages that arrive after the activity has been collected are dropped.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<SignInActivity> mActivity;

        public CommonHandler(SignInActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SignInActivity activity = mActivity.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case 7:
                    // 全部上传完成
                    if (activity.isFinishing()) {
                        return;
                    }
                    // Dismissing and clearing the dialog stops later progress messages from
                    // updating it, because case 6 checks for null.
                    if (null != activity.mBasicProgressDialog && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog = null;
                    }
                    activity.commit();
                    break;
                case 2:
                    // 单个文件上传结果
                    Bundle bundle = msg.getData();
                    String url = bundle.getString("url");
                    bundle.getString("skkeyUrl");
                    // position indexes uploadFiles as it was passed to the service. Only type 1
                    // entries add their URL, so filesPath can be shorter than uploadFiles.
                    int index = bundle.getInt("position");
                    if (!StringUtils.nullOrBlank(url)) {
                        UploadFile uploadFile = activity.uploadFiles.get(index);
                        if (uploadFile.getFileType() == 1) {
                            // 图片
                            activity.filesPath.add(url);
                        }
                    } else {
                        // A blank URL adds nothing to filesPath. If no URL at all is collected,
                        // commit later stops with its own failure toast.
                        ToastUtil.showSingletonToasts("上传失败");
                    }
                    break;
                case 3:
                case 5:
                    // 文件上传失败
                    if (null != activity.mBasicProgressDialog && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.dismiss();
                        activity.mBasicProgressDialog = null;
                    }
                    try {
                        // Any exception thrown while showing the tips dialog is caught and
                        // printed, so the handler keeps running.
                        activity.showTipsDialog("上传失败，请检查网络重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    // The cancel message leaves the progress dialog as it is; only a tip is shown.
                    activity.showTipsDialog("上传已取消");
                    break;
                case 6:
                    // 上传进度
                    Bundle progessBundle = msg.getData();
                    int progress = progessBundle.getInt("progress");
                    int pos = progessBundle.getInt("position");
                    // The title counts files from 1. For example, pos 0 with 3 files gives
                    // "正在上传...1/3".
                    String dialogTitle = "正在上传..." + (pos + 1) + "/" + activity.uploadFiles.size();
                    if (null != activity.mBasicProgressDialog && activity.mBasicProgressDialog.isShowing()) {
                        activity.mBasicProgressDialog.setProgress(progress);
                        activity.mBasicProgressDialog.setMytitle(dialogTitle);
                    }
                    break;
            }
        }
    }

    private void showProgressDialog(int progress, String title) {
        // Closes any loading dialog first, so only the progress dialog is on screen during the
        // upload.
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(progress);
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog dialog) {
                // 通知Service 取消上传
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                SignInActivity.this.sendBroadcast(intent);
            }
        });
        // Not showing the dialog on a finishing activity avoids attaching a window to a closing
        // screen.
        if (!isFinishing()) {
            mBasicProgressDialog.show();
        }
    }

    private void showTipsDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        // The empty listener means the button only closes the dialog and takes no other action.
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {

            }
        });
        Activity dialogActivity = dialog.getOwnerActivity();
        // The dialog is shown only when it has an owner activity and that activity is not
        // finishing; otherwise the message is silently dropped.
        if (null != dialogActivity && !dialogActivity.isFinishing()) {
            dialog.show();
        }

    }
}
