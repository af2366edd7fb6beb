/*
 * Lets the user write or edit one community comment entry of a given category, shown against a
 * 200-character counter and optionally carrying a video, and add, update or delete it on the
 * server. onCreate reads the intent, binds the views and fills them from the passed entity; a
 * TextWatcher then revalidates the confirm button and re-colors flagged words on every edit. A
 * video comes from the picker or the recorder through onActivityResult and is checked in
 * setVideoData. On confirm a local video is first uploaded through UploadTxCommonIntentService,
 * whose Messenger replies reach CommonHandler; it stores the returned URL and posts to handler,
 * which sends the add or update request. When the server reports sensitive words, the word list is
 * kept in sensitiveWordStr so that later edits keep coloring those words.
 */
package com.belrario.oa.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.activity.BasicSelectVideoActivity;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.activity.BasicCameraActivity;
import com.belrario.basicui.activity.BasicVideoPlayerActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.service.UploadFileService;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.adapter.CommunityExplainListAdapter;
import com.belrario.oa.entity.CommunityExplainListEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WebViewUtil;
import com.belrario.widget.commonUpload.UploadTxCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.jjsoa.libksy.utils.VideoUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * All screen state lives in fields; videoPath (local file) and videoUrl (server reference)
 * together decide whether a video is attached, and both upload result paths end by writing
 * videoUrl and asking handler to save.
 */
public class CommunityExpertEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to EasyPermissions when the camera permission is missing in the chooser
     * sheet.
     */
    private static final int ASK_PERM = 100;
    private ImageView leftBtn;
    private TextView topTitle;
    private TextView rightTextView;
    private TextView tvXqName;
    private TextView tvToSeeOther;
    private ContainsEmojiEditText editText;
    private TextView tvTip;
    private ImageView ivUpVideo;
    private ImageView ivDelVideo;
    private TextView tvConfirm;
    private TextWatcher textWatcher;
    private TextView tvVideoTip;
    private String curType;
    private CommunityExplainListEntity entity;
    private String comName;
    /**
     * Path of a locally picked or recorded video; it is set to "" whenever a file is rejected or
     * the video is removed, so ver() and the confirm branch treat it as absent.
     */
    private String videoPath;
    /**
     * Server-side video reference sent as the videoUrl parameter; filled from the entity when
     * editing, or from an upload result.
     */
    private String videoUrl;

    private int curUploadType;
    /**
     * Request codes for startActivityForResult; onActivityResult handles only the list and record
     * codes.
     */
    public final int CAMERA_RESULT_VIDEO_LIST = 10001;
    public final int CAMERA_RESULT_VIDEO_RECORD = 10002;
    public final int CAMERA_RESULT_FM = 10004;
    public final int RESULT_FM_FROM_ALBUM_CODE = 10005;
    /**
     * QN_UPLOAD_VIDEO also marks the uploaded entry inside the KEY_FILES broadcast list, and
     * QN_UPLOAD_VIDEO_SUCCESS is the what-code that makes handler save the entry.
     */
    public final int QN_UPLOAD_VIDEO = 10006;
    public final int QN_UPLOAD_VIDEO_SUCCESS = 10007;
    private BottomSheetFragment mBottomSheetFragment;
    private List<ComBottomSheetData> mBottomSheet = new ArrayList<>();
    /**
     * Absolute playable URL from the entity attributes, used only when the thumbnail is tapped and
     * no local file is selected.
     */
    private String fullVideoUrl;

    /**
     * Placeholder texts indexed by entry type minus one, so type 1 uses the first hint; the order
     * matches models and the adapter's type titles.
     */
    public final String[] hint = new String[]{"从小区绿化、户型、位置、环境等方面的情况体验具体描述。", "安保、车位管理、物业服务等方面进行描述",
            "内部有花园、凉亭/休闲设施/小区车位配比/球场等，所在小区内位置信息，面积、个数等，可提供什么便利",
            "主推什么户型及其优缺点，高层还是低层，楼栋分布，楼间距大小采光如何等", "中小学/距离/入学门槛/学校性质（公/私）/师资力量/环境等",
            "日常出行地铁/公交/道路，所在小区位置或方位和距离，及通向哪些目的地、换乘等",
            "地段、板块、片区的定位、未投入使用在建的规划项目和未来规划是怎样", "主观判断小区缺点",
            "所属物业、费用、本小区相关的服务信息等"};

    /**
     * Sample texts shown by the "see others" dialog, indexed the same way as hint.
     */
    public final String[] models = new String[]{"小区无论是外观、内部配套都与其他统领小区比都算很不错的。小区园林设计宜人、内部有便利店、幼儿园。总体来说本小区品质比不错，值得购房者重点关注。",
    "小区物业服务质量较好，服务态度相当亲切和善；小区中每天都有保洁人员清扫楼梯接到，为居民营造一个干净整洁的生活环境。",
    "小区中心有900㎡的绿地，绿地周边设有儿童滑梯，跷跷板等娱乐设施，很多小朋友放学后在此玩耍。",
    "小区均为一梯两户，南北通透，主推大户型，120平三房两卫两室为主力户型，140平四房两卫，适合改善需求",
    "出小区东门右转，直走200米就是苗苗幼儿园，该幼儿园是一所新建的幼儿园，方便日常接送孩子",
    "距离红岭北地铁站150米，可在此换乘9号线、6号线，经6站可到达深圳北站。",
    "可以从未来相关政策，未来交通规划，未来商业规划，未来教育规划等等方面去写。",
    "地上车位目前不足，造成车辆乱停乱放现象，有待物业调整解决并且开通地下车库正常使用",
    "小区一期物业费1.65元，二期1.75元。二期是24小时全天管理，所以二期的物业费相对一期会高一些。"
    };

    /**
     * Defaults to the first sample so the dialog has content even when the entity is missing or
     * its type is out of range.
     */
    private String xqModelStr = models[0];

    /**
     * Comma-separated words last reported by the server; kept across edits so every text change
     * re-colors them, and while it is empty no highlighting happens.
     */
    private String sensitiveWordStr = "";
    /**
     * Receives upload progress and results through the Messenger passed in uploadVideoTx.
     */
    private CommonHandler commonHandler = new CommonHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_expert_edit);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();
        // The receiver is registered first so upload broadcasts are not missed; intent data is
        // read before initView because the title uses curType, and initData runs last because it
        // writes into the views.
        registerReceiver();
        getIntentData();
        initView();
        initData();
    }

    private void getIntentData() {
        curType = getIntent().getStringExtra("curType");
        // entity may be null; initData then only sets the community name and the delete button
        // stays hidden.
        entity = (CommunityExplainListEntity) getIntent().getSerializableExtra("entity");
        comName = getIntent().getStringExtra("comName");
    }

    private void initView() {
        leftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topTitle.getPaint().setFakeBoldText(true);
        // Temporary title from the intent; initData replaces it with the adapter's title for the
        // entity type.
        topTitle.setText(curType);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setTextColor(Color.parseColor("#E03236"));
        rightTextView.setText("删除");
        // Delete stays hidden until initData sees an entity with a positive id.
        rightTextView.setVisibility(View.GONE);
        tvXqName = findViewById(R.id.tv_xq_name);
        tvToSeeOther = findViewById(R.id.to_see_other);
        editText = findViewById(R.id.edit_content);
        tvTip = findViewById(R.id.tv_count_index);
        ivUpVideo = findViewById(R.id.iv_video);
        ivDelVideo = findViewById(R.id.iv_close_video);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvVideoTip = findViewById(R.id.tv_video_tip);
        initListener();
    }

    private void initListener() {
        leftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        tvToSeeOther.setOnClickListener(this);
        // The watcher is attached before initData fills in an existing description, so that
        // setText already runs verData, updates the counter and applies any highlighting.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Remembers where the edit begins; setSensitiveWords later puts the cursor back at
                // this offset after replacing the text.
                editIndex = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verData();
                // When TextUtil.isEmptyContent treats the text as empty the counter shows 0/200;
                // otherwise it shows the raw length, e.g. 37 characters give 37/200.
                if (TextUtil.isEmptyContent(s.toString())) {
                    tvTip.setText("0/200");
                } else {
                    tvTip.setText(s.toString().length() + "/200");
                }
                // An empty respond means no new words from the server, so this only re-applies the
                // stored sensitiveWordStr to the edited text.
                setSensitiveWords(editText, textWatcher, "");
            }
        };
        editText.addTextChangedListener(textWatcher);
        ivUpVideo.setOnClickListener(this);
        ivDelVideo.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    private void initData() {
        tvXqName.setText(comName);
        if (entity == null) {
            // Without an entity the screen is a blank form, and ver() then requires only text.
            return;
        }
        // An existing video counts as attached through videoUrl even without an absolute URL; the
        // thumbnail then falls back to a default image and fullVideoUrl stays unset.
        if (!TextUtil.isEmptyContent(entity.getVideoUrl())) {
            if (entity.getAttributes() != null && !TextUtil.isEmptyContent(entity.getAttributes().getAbsVideoUrl())) {
                Glide.with(mContext).load(entity.getAttributes().getAbsVideoUrl()).into(ivUpVideo);
                fullVideoUrl = entity.getAttributes().getAbsVideoUrl();
            } else {
                Glide.with(mContext).load(R.mipmap.default_house_img).into(ivUpVideo);
            }
            ivDelVideo.setVisibility(View.VISIBLE);
            videoUrl = entity.getVideoUrl();
        }
        // Only saved entries, those with a positive id, can be deleted; the same test later
        // chooses update over add.
        if (entity.getId() > 0) {
            rightTextView.setVisibility(View.VISIBLE);
        } else {
            rightTextView.setVisibility(View.GONE);
        }
        // Types 1 to 5 need a video, matching the rule in ver(), and the tip is shown only for
        // them.
        if (entity.getType() > 0 && entity.getType() <= 5) {
            tvVideoTip.setVisibility(View.VISIBLE);
        } else {
            tvVideoTip.setVisibility(View.GONE);
        }
        // Type is 1-based: type 3 picks adapter title index 2, hint[2] and models[2]; zero,
        // negative or too large types keep the default hint and sample and show an unknown title.
        if (entity.getType() > 0 && entity.getType() <= CommunityExplainListAdapter.type.length) {
            topTitle.setText(CommunityExplainListAdapter.type[entity.getType() - 1]);
            editText.setHint(hint[entity.getType() - 1]);
            xqModelStr = models[entity.getType() - 1];
        } else {
            topTitle.setText("未知");
        }

        if (!TextUtil.isEmptyContent(entity.getDesc())) {
            editText.setText(entity.getDesc());
            // The cursor goes to the end of the restored description.
            editText.setSelection(entity.getDesc().length());
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        } else if (view.getId() == R.id.rightTextView) {
            showDelDialog();
        } else if (view.getId() == R.id.to_see_other) {
            showModelDialog(xqModelStr);
        } else if (view.getId() == R.id.iv_video) {
            // Neither a local file nor a server reference exists, so a tap opens the capture/pick
            // sheet in video mode (2).
            if (TextUtils.isEmpty(videoPath) && TextUtil.isEmptyContent(videoUrl)) {
                //弹出选择框 1-图片 2-视频
                showChooseImgDialog(2);
            } else {
                // With only a server reference the remote fullVideoUrl plays in the in-app player;
                // a local file is handed to an external viewer through openFile.
                if (TextUtil.isEmptyContent(videoPath)) {
                    //播放视频
                    BasicVideoPlayerActivity.start(CommunityExpertEditActivity.this, fullVideoUrl, false);
                } else {
                    //如果是本地选取的视频用播放器打开，则用第三方应用打开较为合适
                    File file = new File(videoPath);
                    openFile(file);
                }
            }
        } else if (view.getId() == R.id.iv_close_video) {
            // Removing the video restores the placeholder and clears both sources, then
            // revalidates, so types 1 to 5 disable confirm again.
            Glide.with(mContext).load(R.mipmap.bg_xq_explain_jd_video).into(ivUpVideo);
            ivDelVideo.setVisibility(View.GONE);
            videoPath = "";
            videoUrl = "";
            verData();
        } else if (view.getId() == R.id.tv_confirm) {
            // A local video is uploaded first; the upload result sets videoUrl and posts
            // QN_UPLOAD_VIDEO_SUCCESS to handler, which makes the same add/update choice as the
            // else branch.
            if (!TextUtil.isEmptyContent(videoPath)) {
                File file = new File(videoPath);
                // The file may have been removed since it was picked; in that case nothing is
                // uploaded.
                if (!file.exists()) {
                    ToastUtil.showSingletonToast("本地文件不存在");
                    return;
                }
                showLoadDialog(this, "上传中");
                curUploadType = QN_UPLOAD_VIDEO;
                List<UploadFile> mFileList = new ArrayList<UploadFile>();
                UploadFile uploadFile = new UploadFile();
                uploadFile.setFilePath(videoPath);
                // File type 2 marks the entry as a video for the upload service.
                uploadFile.setFileType(2);
                mFileList.add(uploadFile);
                uploadVideoTx(mFileList);
            } else {
                //调用接口保存
                if (entity != null && entity.getId() > 0) {
                    //修改
                    saveVideoData();
                } else {
                    //新增
                    addVideoData();
                }
            }
        }
    }

    /**
     * Shows the sample text for the current type in a single-button dialog; the button listener
     * takes no action of its own.
     */
    private void showModelDialog(String model) {
        BasicMyDialog aDialog = new BasicMyDialog(this);
        aDialog.setCancelable(false);
        aDialog.setEanbleBackKey(true);
        aDialog.setMytitle("模版示例", true);
        aDialog.setMsg(model);
        aDialog.setSingleBtn(true);
        aDialog.setMsgGravity(Gravity.LEFT);
        aDialog.setOkText("我知道了");
        aDialog.setOkTextColor(Color.parseColor("#333333"));
        aDialog.setCancelTextColor(Color.parseColor("#333333"));
        aDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog aMydialog) {

            }
        });
        aDialog.show();
    }

    private void showDelDialog() {
        BasicMyDialog aDialog = new BasicMyDialog(this);
        aDialog.setCancelable(false);
        aDialog.setEanbleBackKey(true);
        aDialog.setMytitle("确定删除", true);
        // The message is built from the community name and title currently on screen.
        aDialog.setMsg("确定删除【" + tvXqName.getText().toString() + "】的" + topTitle.getText().toString() + "的相关信息吗？");
        aDialog.setCancelText("取消");
        aDialog.setOkText("确定");
        aDialog.setOkTextColor(Color.parseColor("#333333"));
        aDialog.setCancelTextColor(Color.parseColor("#333333"));
        aDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog aMydialog) {
                // Any button other than position 0 confirms the delete.
                if (position != 0) {
                    del();
                }
            }
        });
        aDialog.show();
    }

    private void del() {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        // With no entity the id is sent as an empty string.
        params.put("id", entity == null ? "" : entity.getId() + "");
        params.put("force", "true");

        String url = HostManage.getBaseUrl(this) + "/fang-api/xq-comment/delete";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(s);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // On success a toast shows and the screen closes; a non-success response only
                // closes the loading dialog, with no message.
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("删除成功");
                    finish();
                }
                closeLoadDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing, and videoPath keeps its previous value.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CAMERA_RESULT_VIDEO_LIST: {
                if (data == null) return;
                try {
                    // videoPath is assigned before the checks because setVideoData reads the
                    // field, not its parameter; each rejection clears it again.
                    videoPath = data.getStringExtra("videopath");
                    if (TextUtils.isEmpty(videoPath)) {
                        return;
                    }
                    // The picked path must contain ".mp4" anywhere in it, e.g. /sdcard/clip.mp4
                    // passes while clip.mov is rejected with a toast.
                    if (!videoPath.contains(".mp4")) {
                        ToastUtil.showSingletonToast("请选择MP4视频文件");
                        videoPath = "";
                        return;
                    }
                    File mFile = new File(videoPath);
                    // If the file does not exist, videoPath keeps the path but no thumbnail or
                    // revalidation happens.
                    if (mFile.exists()) {
                        setVideoData(mFile, videoPath);
                        verData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case CAMERA_RESULT_VIDEO_RECORD: {
                if (data == null) return;
                try {
                    // The recorder returns its path in the dataSource extra, and this path skips
                    // the MP4 check.
                    videoPath = data.getStringExtra("dataSource");
                    if (TextUtils.isEmpty(videoPath)) {
                        return;
                    }
                    File mFile = new File(videoPath);
                    if (mFile.exists()) {
                        setVideoData(mFile, videoPath);
                        verData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }

    private void setVideoData(File mFile, String videoPath) {
        // The limit is 200 * 1024 * 1024 = 209,715,200 bytes of file length.
        if ((int) mFile.length() > 200 * 1024 * 1024) {
            ToastUtil.showSingletonToast("视频大小应该在200M以内");
            this.videoPath = "";
            return;
        }

        // Duration must lie between 10 * 1000 and 65 * 1000 as returned by VideoUtils; it is
        // queried on this.videoPath, which both callers set to the same path beforehand.
        if (VideoUtils.getVideoDuration(this.videoPath) < 10 * 1000 || VideoUtils.getVideoDuration(this.videoPath) > 65 * 1000) {
            ToastUtil.showSingletonToast("视频时长应该在10秒-60秒");
            this.videoPath = "";
            return;
        }

        if (VideoUtils.getVideoRotation(this.videoPath) == 90f || VideoUtils.getVideoRotation(this.videoPath) == 270f) {
            ToastUtil.showSingletonToast("请选择横向拍摄的视频");
            this.videoPath = "";
            return;
        } else {
            Glide.with(mContext).load(String.format("file://%s", videoPath)).into(ivUpVideo);
            ivDelVideo.setVisibility(View.VISIBLE);
        }
    }

    private void showChooseImgDialog(final int type) {
        // Position 0 is capture, which needs the camera permission; without it the permission is
        // requested and nothing opens. Other positions pick from storage: the video list for type
        // 2, the photo picker otherwise.
        mBottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment bottomSheetFragment) {
                if (position == 0) {
                    if (EasyPermissions.hasPermissions(CommunityExpertEditActivity.this, Manifest.permission.CAMERA)) {
                        goCamera(type);
                    } else {
                        EasyPermissions.requestPermissions(CommunityExpertEditActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                    }
                } else {
                    if (type == 2) {
                        IntentUtil.gotoActivityForResult(CommunityExpertEditActivity.this, BasicSelectVideoActivity.class, CAMERA_RESULT_VIDEO_LIST);
                    } else {
                        enterChoosePhoto();
                    }
                }
                // The sheet is dismissed after either choice, including when a permission request
                // was made.
                bottomSheetFragment.dismiss();
            }
        })
                .setItemTextColor(Color.parseColor("#252525"))
                .create();
        //添加数据源
        if (type == 1) {
            // The list is shared across calls, so it is cleared before the two items are added.
            mBottomSheet.clear();
            mBottomSheet.add(new ComBottomSheetData("拍照"));
            mBottomSheet.add(new ComBottomSheetData("从相册选取"));
        } else {
            mBottomSheet.clear();
            mBottomSheet.add(new ComBottomSheetData("拍摄"));
            mBottomSheet.add(new ComBottomSheetData("从相册选取"));
        }
        mBottomSheetFragment.setListData(mBottomSheet);
        mBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void goCamera(int type) {
        if (type != 2) {
            // Photo capture needs FileUtil.getSDCardState() to be true; otherwise it returns
            // without opening anything.
            if (!FileUtil.getSDCardState()) {
                return;
            }
            ARouter.getInstance().build("/main/app/CameraActivity").navigation(CommunityExpertEditActivity.this, CAMERA_RESULT_FM);
        } else {
            BasicCameraActivity.BaseStreamConfig baseStreamConfig = new BasicCameraActivity.BaseStreamConfig();
            // The recorder is configured for 10 to 60 second clips with orientation 0 and receives
            // the config as JSON; its result arrives under CAMERA_RESULT_VIDEO_RECORD.
            baseStreamConfig.mMintime = 10;
            baseStreamConfig.mMaxtime = 60;
            baseStreamConfig.mOrientation = 0;

            Intent intent = new Intent(CommunityExpertEditActivity.this, BasicCameraActivity.class);
            intent.putExtra("config", baseStreamConfig.toJson());
            startActivityForResult(intent, CAMERA_RESULT_VIDEO_RECORD);
        }
    }

    private void enterChoosePhoto() {
        //选取图片
        ARouter.getInstance().build("/main/app/SelectPhotoActivity").withInt("count", 1).navigation(CommunityExpertEditActivity.this, RESULT_FM_FROM_ALBUM_CODE);
    }


    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            //android 7 版本兼容
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24 a content URI from FileProvider is used, with the authority built as
                // the app process name plus ".fileprovider", and read permission is granted to the
                // viewer.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(CommunityExpertEditActivity.this, DeviceUtils.getAppProcessName(CommunityExpertEditActivity.this) + ".fileprovider", file);
                String type = WebViewUtil.getMIMEType(file);
                intent.setDataAndType(uri, type);
            } else {
                // Below API 24 a plain file URI is passed instead.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String type = WebViewUtil.getMIMEType(file);
                Uri data = Uri.fromFile(file);
                intent.setDataAndType(data, type);
            }
            startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no app able to handle the intent, ends in a toast instead of
            // a crash.
            ToastUtil.showSingletonToast("不能打开视频文件");
        }
    }

    private void verData() {
        // Called after every text change, on video selection and on video removal, so the button
        // always follows ver().
        tvConfirm.setEnabled(ver());
    }

    /**
     * Example: type 3 with text but no video gives false; type 7, or no entity at all, with text
     * gives true.
     */
    private boolean ver() {
        if (TextUtil.isEmptyContent(editText.getText().toString())) {
            return false;
        }
        if (entity != null && entity.getType() > 0 && entity.getType() <= 5) {
            if (TextUtil.isEmptyContent(videoPath) && TextUtil.isEmptyContent(videoUrl)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both upload paths end here: the broadcast receiver and CommonHandler post
     * QN_UPLOAD_VIDEO_SUCCESS after setting videoUrl, and this picks update for a positive id or
     * add otherwise.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == QN_UPLOAD_VIDEO_SUCCESS) {
                if (entity != null && entity.getId() > 0) {
                    //修改
                    saveVideoData();
                } else {
                    //新增
                    addVideoData();
                }
            }
        }
    };

    /**
     * Starts UploadFileService with the files, a content type and the token path; its results come
     * back as the UPLOAD_IMG_* broadcasts handled by UpLoadFileReceiver.
     */
    private void uploadPicOrVideo(ArrayList<PhotoInfo> photoInfoList, int type) {
        Intent it = new Intent(this, UploadFileService.class);
        it.putExtra("KEY_FILES", photoInfoList);
        it.putExtra("TYPE_CONTENT", type);
        it.putExtra("TOKEN_URL", "/fang-api/xq-comment/queryQnInfo");
        startService(it);
    }

    private UpLoadFileReceiver receiver;

    private void registerReceiver() {
        // The receiver instance is created once and reused.
        if (receiver == null) {
            //创建广播接收器
            receiver = new UpLoadFileReceiver();
        }
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPLOAD_IMG_SUCCESS");
        intentFilter.addAction("UPLOAD_IMG_ERROR");
        try {
            // From API 33 RECEIVER_NOT_EXPORTED lets only this app's own UploadFileService results in.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Wrapped because unregisterReceiver throws if the receiver was never registered, for
            // example when registration itself failed.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    class UpLoadFileReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is mapped to 0 for success, 1 for error and -1 for anything else.
            int type = -1;
            switch (action) {
                case "UPLOAD_IMG_SUCCESS":
                    type = 0;
                    break;
                case "UPLOAD_IMG_ERROR":
                    type = 1;
                    break;
                default:
                    break;
            }
            switch (type) {
                case 0: {
                    closeLoadDialog();
                    // Every returned entry whose type equals QN_UPLOAD_VIDEO (10006) overwrites
                    // videoUrl, so the last match wins; with no match videoUrl keeps its earlier
                    // value before the save is posted.
                    ArrayList<PhotoInfo> mPhotoInfoList = (ArrayList<PhotoInfo>) intent.getSerializableExtra("KEY_FILES");
                    for (int i = 0; i < mPhotoInfoList.size(); i++) {
                        if (mPhotoInfoList.get(i).getType() == QN_UPLOAD_VIDEO) {
                            videoUrl = mPhotoInfoList.get(i).getPhotoUrl();
                        }
                    }
                    handler.sendEmptyMessage(QN_UPLOAD_VIDEO_SUCCESS);
                }
                break;
                case 1: {

                }
                break;
                default:
                    break;
            }
        }
    }

    private void addVideoData() {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        // comId and type come from the entity and workerId from user preferences; force is set to
        // "true" and a blank videoUrl is sent as "".
        params.put("comId", entity.getComId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("type", entity.getType() + "");
        params.put("videoUrl", TextUtil.isEmptyContent(videoUrl) ? "" : videoUrl);
        params.put("desc", editText.getText().toString());
        params.put("force", "true");

        String url = HostManage.getBaseUrl(this) + "/fang-api/xq-comment/add";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(s);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("新增成功");
                    finish();
                } else {
                    // A sensitivewords.error response colors the reported words in the editor
                    // instead of only showing the message.
                    if ("sensitivewords.error".equals(httpRes.getErrorCode())) {
                        setSensitiveWords(editText, textWatcher, httpRes.getErrorMsg());
                        ToastUtil.showSingletonToast("此处有敏感词，请重新编辑后再提交");
                    } else {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
                // The loading dialog is closed after every response; on success finish() has
                // already been requested.
                closeLoadDialog();
            }
        });
    }

    private void saveVideoData() {
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<>();
        // Same fields as add, plus id and cId, which identify the stored entry to update.
        params.put("id", entity == null ? "" : entity.getId() + "");
        params.put("cId", entity == null ? "" : entity.getcId() + "");
        params.put("comId", entity.getComId());
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("type", entity.getType() + "");
        params.put("videoUrl", TextUtil.isEmptyContent(videoUrl) ? "" : videoUrl);
        params.put("desc", editText.getText().toString());
        params.put("force", "true");

        String url = HostManage.getBaseUrl(this) + "/fang-api/xq-comment/update";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String s) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(s);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToast("修改成功");
                    finish();
                } else {
                    if ("sensitivewords.error".equals(httpRes.getErrorCode())) {
                        setSensitiveWords(editText, textWatcher, httpRes.getErrorMsg());
                        ToastUtil.showSingletonToast("此处有敏感词，请重新编辑后再提交");
                    } else {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * Start offset of the last edit, taken from beforeTextChanged; reset to 0 once it has been
     * used to place the cursor.
     */
    private int editIndex = 0;

    private void setSensitiveWords(final EditText myEdit, final TextWatcher myWatcher, String respond) {
        // The word list is taken from the second ':'-separated segment, e.g. "msg:foo,bar" gives
        // "foo,bar"; a respond with no ':' keeps the previous list.
        if (!TextUtil.isEmptyContent(respond)) {
            String[] str = respond.split(":");
            if (str.length > 1) {
                sensitiveWordStr = str[1];
            }
        }
        String newMyText = myEdit.getText().toString();
        if (!TextUtil.isEmptyContent(newMyText) && !TextUtil.isEmptyContent(sensitiveWordStr)) {
            String[] newSensitiveWords = sensitiveWordStr.split(",");
            SpannableString msp = new SpannableString(newMyText);
            if (newSensitiveWords != null && newSensitiveWords.length > 0) {
                for (String s : newSensitiveWords) {
                    // Each word is searched again from one past its last hit, so for "foo and bar
                    // foo" the words foo,bar give spans 0-3, 12-15 and 8-11, and overlapping hits
                    // are colored too.
                    for (int i = 0; i < newMyText.length(); i++) {
                        i = newMyText.indexOf(s, i);
                        if (i == -1) {
                            break;
                        } else {
                            // 将敏感词的前景色设为红色
                            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#E03236")), i, i + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
            // The watcher is detached during setText; otherwise the replacement would fire
            // afterTextChanged and call this method again without end.
            if (myWatcher != null) {
                myEdit.removeTextChangedListener(myWatcher);
            }
            myEdit.setText(msp);
            if (myWatcher != null) {
                myEdit.addTextChangedListener(myWatcher);
            }
            // After a server report the cursor goes to the end; after a normal edit it returns to
            // editIndex.
            if (!TextUtil.isEmptyContent(respond)) {
                myEdit.setSelection(myEdit.getText().toString().length());
            } else {
                myEdit.setSelection(editIndex);
                editIndex = 0;
            }
        }
    }

    /**
     * Progress and results come back as Messages to commonHandler through the Messenger.
     */
    private void uploadVideoTx(List<UploadFile> fileList) {
        //开始上传
        UploadTxCommonIntentService.startUploadFileTxService(this, "hsl-video", fileList, new Messenger(commonHandler), 1);
    }

    /**
     * A static nested class with a WeakReference, so the Handler holds no strong reference to the
     * activity; messages arriving after the activity is collected are ignored.
     */
    public static class CommonHandler extends Handler {
        private final WeakReference<CommunityExpertEditActivity> mActivity;

        public CommonHandler(CommunityExpertEditActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommunityExpertEditActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // What-code 2 means success: the returned url becomes videoUrl and the save starts
                // through handler.
                case 2: {
                    //上传成功
                    activity.closeLoadDialog();
                    Bundle bundle = msg.getData();
                    String mUrl = bundle.getString("url");
                    String skkeyUrl = bundle.getString("skkeyUrl");
                    int pos = bundle.getInt("position");
                    activity.videoUrl = mUrl;
                    activity.handler.sendEmptyMessage(activity.QN_UPLOAD_VIDEO_SUCCESS);
                }
                break;
                // Codes 3 and 5 count as failure: the entry is not saved and the loading dialog
                // closes.
                case 3:
                case 5: {
                    //上传失败
                    ToastUtil.showSingletonToast("上传视频失败");
                    activity.closeLoadDialog();
                }
                break;
                case 6: {
                    //上传进度
                    Bundle bundle = msg.getData();
                    int progress = bundle.getInt("progress");
                    int pos = bundle.getInt("position");

                }
                break;
            }
        }
    }
}
