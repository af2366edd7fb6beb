/*
 * Collects a title, a description and a set of images or videos for a promotion post tied to the
 * "fhId" intent extra, then submits them to a server endpoint. The grid lists uploadFiles, and its
 * trailing cell opens a bottom sheet with two sources: camera recording or the gallery picker.
 * Both sources report back through onActivityResult, which appends UploadFile entries. On submit,
 * the form is validated and confirmed; with media present, an upload service is started and
 * reports to CommonHandler through a Messenger. The handler gathers uploaded URLs into filesPath,
 * drives the progress dialog and calls commit once everything is done, while commit alone posts
 * the form fields and URLs.
 */
package com.belrario.esf.activity;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.basicui.widget.ImagePicker.utils.MediaFileUtil;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.TgDtPicVideoAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Handles the toolbar and submit clicks itself through onClick, and receives the camera permission
 * results from EasyPermissions through the two PermissionCallbacks methods.
 */
public class EsfTgDtActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private ScrollView mScrollView;
    private ContainsEmojiEditText mEditTitle;
    private ContainsEmojiEditText mEditContent;
    private TextView mTvCountContent;
    private MyGridView mPicGridView;
    private TextView mTvNext;
    /**
     * Both request codes are handed to the picker and the recorder, and onActivityResult matches
     * them together with RESULT_OK.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 0x01; // 图片视频
    private static final int REQUEST_SELECT_FOR_CAMERA = 0x02; // 视频拍摄
    /**
     * Media chosen so far, in the order it was added; it is handed to the adapter at construction,
     * and every add or remove is followed by notifyDataSetChanged. The grid shows one extra cell
     * at index uploadFiles.size() that acts as the add button.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();
    private TgDtPicVideoAdapter adapter;
    private BottomSheetBaseFragment mBaseDialogFragment;
    /**
     * Request code for the camera permission prompt; onPermissionsGranted does not check it.
     */
    private static final int ASK_PERM = 100;
    /**
     * Read from the launching intent; it is sent with commit, passed to the history screen and
     * passed again when the screen relaunches itself after success.
     */
    private String fhId;
    /**
     * Created when the activity is constructed, so it is bound to that thread's looper; it is
     * wrapped in a new Messenger each time an upload starts.
     */
    private CommonHandler commonHandler = new CommonHandler(this);
    /**
     * Static, holding only a weak reference, so queued upload messages do not keep a closed screen
     * alive; once the activity is collected, every message is ignored.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<EsfTgDtActivity> mActivity;
        public CommonHandler(EsfTgDtActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EsfTgDtActivity activity = mActivity.get();
            if (activity != null) {
                // The upload service reports by message code: 2 for one file finished, 6 for
                // progress, 7 for all finished, 3 or 5 for errors and 8 for cancellation.
                switch (msg.what) {
                    case 2:// 一个任务上传完成
                        Bundle data = msg.getData();
                        String url = data.getString("url");
                        data.getString("skkeyUrl");
                        // position indexes uploadFiles, and only that entry's file type is read
                        // here, to pick the suffix.
                        int position = data.getInt("position");
                        // A type suffix is appended before storing; for example "a.jpg" for a type
                        // 1 entry becomes "a.jpg?type=image". URLs enter filesPath in the order
                        // their messages arrive.
                        if (!StringUtils.nullOrBlank(url)){
                            if (activity.uploadFiles.get(position).getFileType() == 1){
                                url = url + "?type=image" ;
                            }else if (activity.uploadFiles.get(position).getFileType() == 2){
                                url = url + "?type=video" ;
                            }
                            activity.filesPath.add(url);
                        }else {
                            ToastUtil.showSingletonToasts("上传失败");
                        }
                        break;
                    case 8:
                        activity.showTipsDialog("上传已取消");
                        break;
                    case 3: // 上传错误
                    case 5: // 上传错误
                        // The dialog is dismissed and the field nulled so that any later progress
                        // message finds no dialog and does nothing.
                        if (activity.mBasicProgressDialog != null
                                && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        try {
                            activity.showTipsDialog("上传失败，请检查网络重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The title shows a 1-based file index over the total; for example, position 0
                    // with three files gives "正在上传...1/3". Progress is applied only while the
                    // dialog is showing.
                    case 6: // 一个任务上传进度
                        Bundle bundle = msg.getData();
                        int progress = bundle.getInt("progress");
                        int position3 = bundle.getInt("position");
                        Log.e("zgl","progress:"+progress);
                        String title = "正在上传..." +(position3+1)+"/"+ activity.uploadFiles.size();
                        if (activity.mBasicProgressDialog != null
                                && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.setProgress(progress);
                            activity.mBasicProgressDialog.setMytitle(title);
                        }
                        break;
                    case 7:// 全部完成
                        // Returning here when the activity is finishing skips commit, so no post
                        // is sent for a closing screen.
                        if (activity.isFinishing())
                            return;
                        // 关闭上传框
                        if (activity.mBasicProgressDialog != null
                                && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        //调提交接口
                        activity.commit();

                        break;
                }
            }
        }
    }
    /**
     * Uploaded URLs gathered by CommonHandler; it is cleared before each upload run and joined
     * with "@" in commit.
     */
    private List<String> filesPath = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft input mode is set to adjust-resize, so the window shrinks above the keyboard
        // instead of being covered by it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        setContentView(R.layout.esf_activity_tg_dt);
        Intent intent = getIntent();
        fhId = intent.getStringExtra("fhId");
        initView();
    }

    /**
     * Binds the views, sets the toolbar text and wires the grid, the delete callback and the two
     * text watchers; it must run after setContentView.
     */
    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mScrollView = (ScrollView) findViewById(R.id.scrollView);
        mEditTitle = (ContainsEmojiEditText) findViewById(R.id.edit_title);
        mEditContent = (ContainsEmojiEditText) findViewById(R.id.edit_content);
        mTvCountContent = (TextView) findViewById(R.id.tv_count_content);
        mPicGridView = (MyGridView) findViewById(R.id.pic_gridView);

        mTopTitle.setText("填写推广动态 ");
        mRightTextView.setText("查看历史");
        mRightTextView.setTextColor(Color.parseColor("#E03236"));
        mRightTextView.setVisibility(View.VISIBLE);

        TextViewUtils.setBoldText(mTopTitle);

        TextViewUtils.setBoldText(mEditTitle);

        mLeftBtn.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);

        // Deleting from the grid asks for confirmation first; the list is changed only from inside
        // the dialog callback.
        adapter = new TgDtPicVideoAdapter(this, uploadFiles, new TgDtPicVideoAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                final BasicMyDialog myDialog = new BasicMyDialog(EsfTgDtActivity.this);
                myDialog.setCancelable(false);
                myDialog.setEanbleBackKey(true);
                myDialog.setMsg("确定删除");
                myDialog.setCancelText("取消");
                myDialog.setOkText("确定");
                myDialog.setOkTextColor(Color.parseColor("#E03236"));
                myDialog.setCancelTextColor(Color.parseColor("#000000"));
                myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        switch (which) {
                            // Only button code 1 removes the entry and refreshes the grid; any
                            // other code leaves the list unchanged.
                            case 1:
                                uploadFiles.remove(position);
                                adapter.notifyDataSetChanged();
                                break;
                        }
                    }
                });
                myDialog.show();


            }
        });
        // A ColorDrawable with color 0 is fully transparent, so tapping a cell shows no selection
        // highlight.
        mPicGridView.setSelector(new ColorDrawable(0));
        mPicGridView.setAdapter(adapter);

        mPicGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DSAgent.onAdapterClickView(adapterView, view, position);
                // Files occupy indices 0 to size-1, so a tap at index size is the add cell; for
                // example, with two files, tapping index 2 opens the source sheet.
                if (position == uploadFiles.size()) {//调相册
                    showImgSelect();
                } else {
                    UploadFile uploadFile = uploadFiles.get(position);
                    // Type 2 entries open in the video player. Every other type opens the image
                    // viewer with a one-element list holding only that file.
                    if (uploadFile.getFileType() == 2) {

                        BasicVideoPlayerActivity.start(EsfTgDtActivity.this, uploadFile.getFilePath(), false);
                    } else {
                        List<String> picList = new ArrayList<>();

                        picList.add(uploadFile.getFilePath());

                        ARouter.getInstance().build("/basic/pic/viewpage")
                                .withStringArrayList("picList", (ArrayList<String>) picList)
                                .withInt("position", position)
                                .withString("title", "图片预览")
                                .navigation();

                    }
                }
            }
        });


        // Both watchers recompute the submit button's look on each keystroke, because either field
        // can make the form valid or invalid.
        mEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                commitEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                commitEnable();
                // Empty text restores the hint; otherwise the counter shows the length, for
                // example 12 characters gives "12/500". Only the counter is updated here; no limit
                // is enforced.
                if (TextUtils.isEmpty(charSequence.toString())) {

                    mTvCountContent.setText("500字以内");
                } else {
                    mTvCountContent.setText(charSequence.length() + "/500");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id: back closes the screen, the right text opens the history list
        // for the same fhId, and tv_next submits.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        } else if (view.getId() == R.id.rightTextView){
            Intent intent = new Intent(this, EsfTgDtAllActivity.class);
            intent.putExtra("fhId", fhId);
            startActivity(intent);

        } else if (view.getId() == R.id.tv_next){//提交按钮
            // check(true) shows a toast for the first missing field and stops here, so the confirm
            // dialog appears only for a complete form.
            if (check(true)) {

                final BasicMyDialog myDialog = new BasicMyDialog(this);
                myDialog.setCancelable(false);
                myDialog.setEanbleBackKey(true);
                myDialog.setMsg("确定提交填写的内容吗？\n提交成功后将无法修改编辑");
                myDialog.setOkText("确定");
                myDialog.setCancelText("暂不");
                myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        switch (which) {
                            case 1:
                                // With media, the progress dialog opens at 0 and filesPath is
                                // emptied, so URLs from an earlier run are not sent again; commit
                                // then waits for message 7 from the service. Without media, commit
                                // runs at once.
                                if (uploadFiles != null && uploadFiles.size()>0){
                                    showProgressDialog(0, "开始上传...");
                                    if (filesPath == null) {
                                        filesPath = new ArrayList<>();
                                    } else {
                                        filesPath.clear();
                                    }
                                    UploadCommonIntentService.startUploadFileQiNiuService(EsfTgDtActivity.this, uploadFiles, new Messenger(commonHandler), 1);
                                }else {
                                    commit();
                                }

                                break;
                        }
                    }
                });
                myDialog.show();


            }

        }


    }


    // 拍照/视频集合
    private void showImgSelect() {
        // Builds a bottom sheet with three controls: cancel, camera and gallery. Each control
        // dismisses the sheet after acting.
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.fragment_bottom_sheet_sx_pic, new CustomListener() {
                    @Override
                    public void customLayout(View view, final DialogFragment dialogFragment) {
                        TextView cancel = (TextView) view.findViewById(R.id.tv_button);
                        LinearLayout item_teams = (LinearLayout) view.findViewById(R.id.item_camera);
                        TextView item_dept = (TextView) view.findViewById(R.id.item_phone);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        item_teams.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // When the camera permission is already held, the recorder starts
                                // directly; otherwise a permission request is made, and
                                // onPermissionsGranted starts the same recorder later. The sheet
                                // closes in both cases.
                                if (EasyPermissions.hasPermissions(EsfTgDtActivity.this, Manifest.permission.CAMERA)) {
                                    // Durations are in milliseconds: 1000 * 10 is 10 seconds and
                                    // 1000 * 60 * 3 is 180000, or 3 minutes.
                                    VideoRecord.getInstance()
                                            .setMaxCountRange(10)
                                            .setMinCutDuration(1000 * 10)//最小视频选取大小
                                            .setMaxCutDuration(1000 * 60 * 3)//最大视频选取
                                            .setNeedCompress(false)// 是否需要压缩
                                            .setDeleteOriginalVideo(true) // 是否需要删除原始视频
                                            .setButtonState(259)
                                            .startRecord(EsfTgDtActivity.this, REQUEST_SELECT_FOR_CAMERA);
                                } else {
                                    EasyPermissions.requestPermissions(EsfTgDtActivity.this, "需开启访问相机权限，方可使用拍照功能",
                                            ASK_PERM, Manifest.permission.CAMERA);
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        item_dept.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                openGallery();
                                mBaseDialogFragment.dismiss();
                            }
                        });
                    }
                }).create();

        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    // 打开相册选择
    private void openGallery() {
        // The picker is capped so that the list reaches nine items at most from this path; for
        // example, three existing items give a cap of 6, and an empty list gives 9.
        int maxCount = 9;
        if (uploadFiles != null && uploadFiles.size() > 0) {

            maxCount = (9 - uploadFiles.size());
        }

        ImagePicker.getInstance()
                .setTitle("图片和视频")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setMaxCount(maxCount)//设置最大选择图片数目
                .setMaxCountTips("图片已达上传数量上限，请先删除")//设置所到达的最大数目提示文案
                .setSingleType(false)//设置图片视频是否只能选一种
                .setImagePaths(new ArrayList<String>())//保存上一次选择图片的状态
                .setImageLoader(new GlideLoader())
                .setVideoSingle(false)  //设置视频是否只能单选
                .setNeedCut(false)     //视频是否可裁剪
                .setMaxCutDuration(1000 * 60 * 3)//最大裁剪时间
                .setMinCutDuration(1000 * 10)//最小裁剪时间
                .setMaxCountRange(10)//设置视频大小(M)
                .setNeedCompress(false)
                .setDeleteOriginalVideo(false)
                .start(EsfTgDtActivity.this, REQUEST_SELECT_IMAGES_CODE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each returned path is typed by MediaFileUtil. Videos get type 2 and the video info
        // endpoint; images get type 1, the "qnToken" key token and the image info endpoint.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == Activity.RESULT_OK) {//相册 返回来
            if (data != null) {
                ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                if (selectItems != null && selectItems.size() > 0) {
                    for (String item : selectItems) {
                        UploadFile uploadFile = new UploadFile();
                        if (MediaFileUtil.isVideoFileType(item)) {

                            uploadFile.setFileType(2);
                            uploadFile.setPostUrl(HostManage.getRalravikApi(this) + "/fang-api/entrust/queryQnVoidInfo");
                        } else {
                            uploadFile.setFileType(1);
                            uploadFile.setKeyToken("qnToken");
                            uploadFile.setPostUrl(HostManage.getRalravikApi(this) + "/fang-api/entrust/queryQnInfo");
                        }
                        uploadFile.setFilePath(item);
                        uploadFiles.add(uploadFile);
                    }

                }
            }
            // Runs even when no data came back, which simply redraws the unchanged grid.
            adapter.notifyDataSetChanged();
        } else if (requestCode == REQUEST_SELECT_FOR_CAMERA && resultCode == Activity.RESULT_OK) {//相机返回来
            // The recorder's "type" extra decides the entry: "video" makes a type 2 entry, and any
            // other value, including null, makes an image entry with the same settings the gallery
            // branch uses.
            String outputPath = data.getStringExtra("outputPath");
            String type = data.getStringExtra("type");
            if ("video".equals(type)) {
                UploadFile uploadFile = new UploadFile();
                uploadFile.setFileType(2);
                uploadFile.setFilePath(outputPath);
                uploadFile.setPostUrl(HostManage.getRalravikApi(this) + "/fang-api/entrust/queryQnVoidInfo");
                uploadFiles.add(uploadFile);
            } else {
                UploadFile uploadFile = new UploadFile();
                uploadFile.setFileType(1);
                uploadFile.setKeyToken("qnToken");
                uploadFile.setPostUrl(HostManage.getRalravikApi(this) + "/fang-api/entrust/queryQnInfo");
                uploadFile.setFilePath(outputPath);
                uploadFiles.add(uploadFile);
            }

            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Starts the recorder with the same settings used in the bottom sheet; camera is the only
     * permission requested on this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        VideoRecord.getInstance()
                .setMaxCountRange(10)
                .setMinCutDuration(1000 * 10)//最小视频选取大小
                .setMaxCutDuration(1000 * 60 * 3)//最大视频选取
                .setNeedCompress(false)// 是否需要压缩
                .setDeleteOriginalVideo(true) // 是否需要删除原始视频
                .setButtonState(259)
                .startRecord(EsfTgDtActivity.this, REQUEST_SELECT_FOR_CAMERA);

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial, only a toast is shown; the recorder is not started.
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }


    /*进度加载*/
    private BasicProgressDialog mBasicProgressDialog;

    /**
     * Any load dialog from the base class is closed first, so only one progress indicator is on
     * screen at a time.
     */
    private void showProgressDialog(int progress, final String title) {
        closeLoadDialog();
        /*生成新的*/
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(progress);
        // The dialog button sends a broadcast with UPLOAD_CANCELLED set to true; the dialog itself
        // is not dismissed here.
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog dialog) {
                //如果终止上传
                Intent cancelIntent = new Intent("com.jjsoa.broadcast.upload.cancel");
                cancelIntent.putExtra("UPLOAD_CANCELLED",true);
                sendBroadcast(cancelIntent);
            }

        });


        // Showing a dialog for a finishing activity is skipped.
        if (!isFinishing())
            mBasicProgressDialog.show();
    }

    /**
     * Shows a one-button notice whose listener does nothing; it is shown only when
     * getOwnerActivity returns a non-null activity that is not finishing.
     */
    private void showTipsDialog(String title) {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(title);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

            @Override
            public void onClick(int which, BasicMyDialog dialog) {
            }
        });

        Activity activity = myDialog.getOwnerActivity();

        if (activity != null && !activity.isFinishing())
            myDialog.show();

    }

    /**
     * @param showToast 如果校验不通过是否toast
     */
    private boolean check(boolean showToast) {
        // The title is checked before the content, so only the first missing field is reported.
        // TextUtils.isEmpty treats text made only of spaces as filled.
        if (TextUtils.isEmpty(mEditTitle.getText().toString())) {
            if (showToast) {
                ToastUtil.showSingletonToasts("请输入主标题");
            }
            return false;
        }
        if (TextUtils.isEmpty(mEditContent.getText().toString())) {
            if (showToast) {
                ToastUtil.showSingletonToasts("请输入推广说明文字");
            }
            return false;
        }

        return true;
    }

    /**
     * 是否按钮可点
     */
    private void commitEnable() {
        // Only swaps the background drawable; the click listener stays attached, and the real
        // guard is check(true) in onClick.
        if (check(false)) {
            //按钮可点
            mTvNext.setBackgroundResource(R.drawable.red_button_radius4);
        } else {
            //按钮不可点
            mTvNext.setBackgroundResource(R.drawable.red_button_radius4_f4c2c2);
        }
    }

    private void commit() {
        // A load dialog covers the request; both the response and the error path close it.
        showLoadDialog(this,"");
        String url = HostManage.getRalravikApi(this) + "/fang-api/entrust/insertOwerExtendDynamic";

        Map paramsMap = new HashMap<>();
        paramsMap.put("fhId", fhId );
        paramsMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId() );
        paramsMap.put("title", mEditTitle.getText().toString() );
        paramsMap.put("content", mEditContent.getText().toString());
        // filesPath is passed to StringUtils.onListToString with "@" as the separator, so every
        // uploaded URL goes in this one field.
        paramsMap.put("imageVideoUrl", StringUtils.onListToString(filesPath, "@"));//---所有的视频和图片

        NetworkTask.getInstance().OkHttpNoteApi(url, paramsMap, new FastJsonCallback(this, url, paramsMap) {
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                // On success, a fresh instance of this same screen is started with the same fhId
                // and this one finishes, so the user sees an empty form. On failure, the server
                // message is shown and the form is kept; a retry uploads the media again, because
                // filesPath is cleared before each run.
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToasts("提交成功");
                    Intent intent = new Intent(EsfTgDtActivity.this, EsfTgDtActivity.class);
                    intent.putExtra("fhId", fhId);
                    startActivity(intent);
                    finish();

                } else {
                    ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                }

            }

            @Override
            public void _onError(String response) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts(response);

            }
        });

    }


}
