/*
 * Lets the user attach one landscape video and one cover image, checks them, uploads both, and
 * then registers the resulting URLs with the server. Taps set the type field and open a bottom
 * sheet, and the choice made there launches a camera or picker for a result. onActivityResult
 * checks the returned path and stores it in videoPath or imgPath. Submitting builds uploadFiles
 * with the video first and the cover second, compressing the video beforehand when its size
 * exceeds 200, and hands the list to an upload service. The service reports back through
 * CommonHandler, which records videoUrl and imgUrl by file position and calls commit once all
 * uploads finish; commit then posts both URLs with fhId and the worker id.
 */
package com.belrario.esf.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.activity.BasicSelectVideoActivity;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.activity.BasicCameraActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WebViewUtil;
import com.belrario.videocompress.VideoCompress;
import com.belrario.widget.commonUpload.UploadTxCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.jjsoa.libksy.utils.VideoUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as its own click listener and EasyPermissions callback, so every view tap reaches onClick
 * and camera-permission outcomes reach onPermissionsGranted or onPermissionsDenied.
 */
public class AddVideoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request code passed with the camera permission request; the granted and denied callbacks
     * below do not check it, so any EasyPermissions result reaches them.
     */
    private static final int ASK_PERM = 100;

    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTitleRight;
    private View mLine;
    private LinearLayout mLayoutVideo;
    private ImageView mVideoImg;
    private TextView mTvChangeVideo;
    private ImageView mFmImg;
    private TextView mTvChangeFm;
    private LinearLayout mLayoutFm;
    private TextView mTvVideoUpload;
    private TextView mTvFmUpload;
    private BottomSheetFragment mBottomSheetFragment;
    private String fhId;
    private String room;//室
    /**
     * Request codes for startActivityForResult and ARouter navigation; onActivityResult switches
     * on them, so each launcher must use the matching constant.
     */
    public final int CAMERA_RESULT_VIDEO_LIST = 10001;
    public final int CAMERA_RESULT_VIDEO_RECORD = 10002;
    public final int CAMERA_RESULT_FM = 10004;
    public final int RESULT_FM_FROM_ALBUM_CODE = 10005;
    public final int CAMERA_RESULT_SIGN_EVIDENCE_VIDEO = 10007;

    /**
     * Reused item list for the bottom sheet; showChooseImgDialog clears and refills it on each
     * call, so options never pile up.
     */
    private List<ComBottomSheetData> mBottomSheet = new ArrayList<>();
    /**
     * Holds the current cover for PhotoPreviewActivity; setFmData clears it before adding, so it
     * has at most one entry.
     */
    private ArrayList<PhotoInfo> photoList = new ArrayList<>();
    private ImageView mVideoStartIcon;
    /**
     * Set before each bottom sheet opens, then read again later by the sheet callback, the delayed
     * camera handler and goCamera, so it must still hold the intended mode when a permission
     * result arrives.
     */
    private int type;//1-视频封面，2-视频
    /**
     * Local path of the accepted video; each failed check resets it to null, and submit then
     * refuses with the upload prompt until a valid video is chosen.
     */
    private String videoPath;
    ///////////////////////////////////////////上传////////////////////////

    private List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * Remote URLs filled in by CommonHandler from per-file upload reports; commit needs both to be
     * non-empty.
     */
    private String videoUrl;
    private String imgUrl;
    /**
     * Local path of the cover image from the camera or album; while empty it blocks submit and
     * cover preview.
     */
    private String imgPath;

    /**
     * Holds this activity only weakly and is wrapped in a new Messenger at each upload start, so
     * the upload service can post progress and results back to the main thread.
     */
    private CommonHandler commonHandler = new CommonHandler(this);
    /**
     * Output path of the latest compression, set by compress and read in its onSuccess to
     * size-check and upload the compressed file.
     */
    String destPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound and listeners set before the extras are read; fhId and room come from
        // the launching intent and may be null, in which case the room-based duration checks are
        // skipped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_add_video);
        initView();
        fhId = getIntent().getStringExtra("fhId");
        room = getIntent().getStringExtra("room");
        // Dark status-bar text on a white status bar, with fitsSystemWindows so the layout stays
        // below the bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
    }

    /**
     * Binds each view by id, attaches this activity as click listener to each tappable area, and
     * turns the title bar's right text into the submit button.
     */
    private void initView() {
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mLayoutVideo = (LinearLayout) findViewById(R.id.layout_video);
        mVideoImg = (ImageView) findViewById(R.id.video_img);
        mTvChangeVideo = (TextView) findViewById(R.id.tv_change_video);
        mFmImg = (ImageView) findViewById(R.id.fm_img);
        mTvChangeFm = (TextView) findViewById(R.id.tv_change_fm);
        mLayoutFm = (LinearLayout) findViewById(R.id.layout_fm);
        mTvVideoUpload = (TextView) findViewById(R.id.tv_video_upload);
        mTvFmUpload = (TextView) findViewById(R.id.tv_fm_upload);
        mVideoStartIcon = findViewById(R.id.video_start_icon);
        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mLayoutVideo.setOnClickListener(this);
        mTvChangeVideo.setOnClickListener(this);
        mTvChangeFm.setOnClickListener(this);
        mFmImg.setOnClickListener(this);
        mLayoutFm.setOnClickListener(this);
        mVideoImg.setOnClickListener(this);
        mTitle.setText("新增视频");
        mTitleRight.setText("提交");
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setTextColor(Color.parseColor("#252525"));
    }

    /**
     * Dispatches on view id. Submit checks that both a video and a cover exist, then uploads
     * directly or compresses first. The other branches play the video, preview the cover, or set
     * type to 2 for video or 1 for cover before opening the chooser.
     */
    @Override
    public void onClick(View view) {
        // Reports the click to DSAgent before any branch runs, so each tap on these views is
        // recorded, including taps that return early.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.title_back) {
            showCloseDialog();
        } else if (view.getId() == R.id.titleRight) {//提交
            // Clearing first means repeated submit taps, for example after a failed upload,
            // rebuild the list from scratch instead of appending duplicates.
            uploadFiles.clear();
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtil.showSingletonToast("请上传视频");
                return;
            }

            // File type 2 marks the video and 1 the cover; CommonHandler reads this type at each
            // reported position to decide whether the URL goes to videoUrl or imgUrl.
            UploadFile videoUploadFile = new UploadFile();
            videoUploadFile.setFilePath(videoPath);
            videoUploadFile.setFileType(2);
            uploadFiles.add(videoUploadFile);
            // The video entry is already in the list when this check fails, but the method returns
            // before any upload, and the next submit clears the list again.
            if (TextUtils.isEmpty(imgPath)) {
                ToastUtil.showSingletonToast("请上传视频封面");
                return;
            }
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFilePath(imgPath);
            uploadFile.setFileType(1);
            // Only the cover entry gets a post URL, built from the EsfURL host plus a fixed path.
            uploadFile.setPostUrl(EsfURL.getHost(this) + "/jjrplus/dict/getUpTokenStrategy");
            uploadFiles.add(uploadFile);

            // Above 200, the original video is dropped from index 0, leaving only the cover, and
            // compress puts the compressed file back at index 0 on success. Either way the list
            // ends as video then cover, which keeps positions in upload reports matching. Example:
            // for a size of 250 the list goes from [video, cover] to [cover] here, and back to
            // [compressed video, cover] in onSuccess.
            if(CommonUtils.getFileSize(videoPath)>200){
                uploadFiles.remove(0);
                compress(videoPath);
            }else{
                if (uploadFiles != null && uploadFiles.size() > 0) {
                    showProgressDialog(0, "开始上传...");
                    // The Messenger carries commonHandler to the service, so progress, per-file
                    // completion, failure and cancellation arrive as messages handled there; those
                    // messages update and dismiss the progress dialog opened just before.
                    UploadTxCommonIntentService.startUploadFileTxService(this, "hsl-video", uploadFiles, new Messenger(commonHandler), 1);
                }
            }

        } else if (view.getId() == R.id.video_img) {//播放视频
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }
            // Opens the chosen video in an external viewer; nothing happens before a video has
            // been accepted.
            openFile(new File(videoPath));
        } else if (view.getId() == R.id.layout_video) {//上传视频
            // The video area acts as a picker while empty and as a player once videoPath is set;
            // the change-video link always reopens the picker.
            if (TextUtils.isEmpty(videoPath)) {
                type = 2;
                showChooseImgDialog();
            } else {
                openFile(new File(videoPath));
            }

        } else if (view.getId() == R.id.tv_change_video) {//更换视频
            type = 2;
            showChooseImgDialog();
        } else if (view.getId() == R.id.fm_img) {
            // Previewing needs a cover; photoList then holds exactly that image, shown from
            // position 0.
            if (!TextUtils.isEmpty(imgPath)) {
                Intent intent = new Intent(this, PhotoPreviewActivity.class);
                intent.putExtra("photo_list", photoList);
                intent.putExtra("position", 0);
                intent.putExtra("type", 8);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.tv_change_fm) {
            type = 1;
            showChooseImgDialog();
        } else if (view.getId() == R.id.layout_fm) {//添加封面
            type = 1;
            showChooseImgDialog();
        }
    }

    /**
     * 选择图片的方式，一种是拍照，一种是去相册选择
     */
    private void showChooseImgDialog() {
        // Builds a two-item bottom sheet whose labels depend on type. Item id 0 is the first entry
        // and goes to the camera after a camera-permission check. Any other id is the album entry,
        // which opens the video list for type 2 or the photo selector otherwise. The listener
        // reads the type field when an item is picked, not when the sheet is built.
        mBottomSheetFragment = new BottomSheetFragment.Builder(AddVideoActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int id, BottomSheetFragment bottomSheet) {
                switch (id) {
                    case 0:
                        // Without camera permission the request is started instead, and goCamera
                        // runs later from onPermissionsGranted through handlerCamera; on denial
                        // only a toast appears.
                        if (EasyPermissions.hasPermissions(AddVideoActivity.this, Manifest.permission.CAMERA)) {
                            goCamera(type);
                        } else {
                            EasyPermissions.requestPermissions(AddVideoActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                        }
                        break;
                    default:
                        if (type == 2) {
                            IntentUtil.gotoActivityForResult(AddVideoActivity.this, BasicSelectVideoActivity.class, CAMERA_RESULT_VIDEO_LIST);
                        } else {
                            enterChoosePhoto();
                        }
                        break;
                }
                // The sheet is dismissed after every choice, including the permission-request
                // path.
                bottomSheet.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#252525")).create();


        // Only the first label differs: photo wording for the cover and recording wording for the
        // video.
        if (type == 1) {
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

    private void enterChoosePhoto() {
        // Opens the routed photo selector limited to one image; its result arrives under
        // RESULT_FM_FROM_ALBUM_CODE and is read from the uploadImages extra.
        ARouter.getInstance().build("/main/app/SelectPhotoActivity").withInt("count", 1).navigation(this,RESULT_FM_FROM_ALBUM_CODE);
    }

    /**
     * For type 2, a notice dialog must be confirmed with choice 1 before recording starts. The
     * recorder gets a 30 second minimum, a 180 second maximum and orientation 0, and returns under
     * CAMERA_RESULT_VIDEO_RECORD. Any other type opens the routed camera for a cover photo, but
     * only when FileUtil reports the SD card as available; otherwise it returns without a message.
     */
    private void goCamera(int camerType) {
        if (camerType == 2) {
            final BasicMyDialog dialog = new BasicMyDialog(this);
            dialog.setCancelable(false);
            dialog.setEanbleBackKey(true);
            dialog.setMsg("须请手机横向拍摄，时长30s-3分钟内");
            dialog.setSingleBtn(true);
            dialog.setOkText("我知道了");
            dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int choose, BasicMyDialog mdialog) {
                    if (choose == 1) {
                        //启动
                        BasicCameraActivity.BaseStreamConfig config = new BasicCameraActivity.BaseStreamConfig();
                        config.mMintime = 30;//时长
                        config.mMaxtime = 3 * 60;
                        config.mOrientation = 0;//横屏
                        Intent intent = new Intent(AddVideoActivity.this, BasicCameraActivity.class);
                        intent.putExtra("config", config.toJson());
                        startActivityForResult(intent, CAMERA_RESULT_VIDEO_RECORD);
                    }
                }
            });
            dialog.show();
        } else {
            if (!FileUtil.getSDCardState()) {
                return;
            }
            ARouter.getInstance().build("/main/app/CameraActivity").navigation(this,CAMERA_RESULT_FM);
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves videoPath and imgPath as
     * they were. Video results from the list and from the recorder go through the same room-based
     * minimum, existence check and setVideoData; cover results from the camera or album go to
     * setFmData.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CAMERA_RESULT_VIDEO_LIST:
                    if (data == null) {
                        return;
                    }
                    try {
                        // The picker returns its path under videopath, while the recorder uses
                        // dataSource. videoPath is overwritten at once, so a rejected pick also
                        // discards the previously accepted video.
                        videoPath = data.getStringExtra("videopath");
                        if (TextUtils.isEmpty(videoPath)) {
                            return;
                        }
                        // Only picked videos need a path containing .mp4; recorded videos skip
                        // this check.
                        if (!videoPath.contains(".mp4")) {
                            videoPath=null;
                            ToastUtil.showSingletonToast("请选择MP4视频文件");
                            return;
                        }
                        // Room minimums in seconds are 30 for "1", 40 for "2", 50 for "3" and 60
                        // for both "4" and "5"; any other value, or an empty room, adds no minimum
                        // here. Example: with room "3", a 45 second clip gives 45000 < 50000, so
                        // videoPath is cleared and the dialog shown; a 55 second clip goes on to
                        // the file check.
                        if(!TextUtils.isEmpty(room)){
                            if(room.equals("1")){
                                if(VideoUtils.getVideoDuration(videoPath)<30*1000){
                                    videoPath=null;
                                    final BasicMyDialog myDialog = new BasicMyDialog(this);
                                    myDialog.setCancelable(false);
                                    myDialog.setEanbleBackKey(true);
                                    myDialog.setSingleBtn(true);
                                    myDialog.setOkText("我知道了");
                                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                                    myDialog.setMsg("该房源户型为1室，视频最短时长不得小于30秒");
                                    myDialog.setMsgGravity(Gravity.LEFT);
                                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int choose, BasicMyDialog mdialog) {
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.show();
                                    return;
                                }
                            }else if(room.equals("2")){
                                if(VideoUtils.getVideoDuration(videoPath)<40*1000){
                                    videoPath=null;
                                    final BasicMyDialog myDialog = new BasicMyDialog(this);
                                    myDialog.setCancelable(false);
                                    myDialog.setEanbleBackKey(true);
                                    myDialog.setSingleBtn(true);
                                    myDialog.setOkText("我知道了");
                                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                                    myDialog.setMsg("该房源户型为2室，视频最短时长不得小于40秒");
                                    myDialog.setMsgGravity(Gravity.LEFT);
                                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int choose, BasicMyDialog mdialog) {
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.show();
                                    return;
                                }
                            }else if(room.equals("3")){
                                if(VideoUtils.getVideoDuration(videoPath)<50*1000){
                                    videoPath=null;
                                    final BasicMyDialog myDialog = new BasicMyDialog(this);
                                    myDialog.setCancelable(false);
                                    myDialog.setEanbleBackKey(true);
                                    myDialog.setSingleBtn(true);
                                    myDialog.setOkText("我知道了");
                                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                                    myDialog.setMsg("该房源户型为3室，视频最短时长不得小于50秒");
                                    myDialog.setMsgGravity(Gravity.LEFT);
                                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int choose, BasicMyDialog mdialog) {
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.show();
                                    return;
                                }
                            }else if(room.equals("4")){
                                if(VideoUtils.getVideoDuration(videoPath)<60*1000){
                                    videoPath=null;
                                    final BasicMyDialog myDialog = new BasicMyDialog(this);
                                    myDialog.setCancelable(false);
                                    myDialog.setEanbleBackKey(true);
                                    myDialog.setSingleBtn(true);
                                    myDialog.setOkText("我知道了");
                                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                                    myDialog.setMsg("该房源户型为4室，视频最短时长不得小于60秒");
                                    myDialog.setMsgGravity(Gravity.LEFT);
                                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int choose, BasicMyDialog mdialog) {
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.show();
                                    return;
                                }
                            }else if(room.equals("5")){
                                if(VideoUtils.getVideoDuration(videoPath)<60*1000){
                                    videoPath=null;
                                    final BasicMyDialog myDialog = new BasicMyDialog(this);
                                    myDialog.setCancelable(false);
                                    myDialog.setEanbleBackKey(true);
                                    myDialog.setSingleBtn(true);
                                    myDialog.setOkText("我知道了");
                                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                                    myDialog.setMsg("该房源户型为4室以及以上，视频最短时长不得小于60秒");
                                    myDialog.setMsgGravity(Gravity.LEFT);
                                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int choose, BasicMyDialog mdialog) {
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.show();
                                    return;
                                }
                            }
                        }

                        // A missing file returns without a message and without updating the
                        // preview.
                        File file = new File(videoPath);
                        if (!file.exists()) {
                            return;
                        }
                        // setVideoData applies the general limits after the room minimum, so a
                        // clip must meet both. With room "1", a 25 second clip stops at the room
                        // dialog, while a 200 second clip passes the room check and is rejected
                        // there.
                        setVideoData(videoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CAMERA_RESULT_VIDEO_RECORD:
                    if (data == null) {
                        return;
                    }
                    try {
                        videoPath = data.getStringExtra("dataSource");
                        if (TextUtils.isEmpty(videoPath)) {
                            return;
                        }

                        // Same room table as for picked videos. A recording shorter than the room
                        // minimum is refused even though the recorder enforced 30 seconds; for
                        // room "2", a 35 second recording is rejected.
                        if(!TextUtils.isEmpty(room)){
                            if(room.equals("1")){
                                if(VideoUtils.getVideoDuration(videoPath)<30*1000){
                                    videoPath=null;
                                    final BasicMyDialog myDialog = new BasicMyDialog(this);
                                    myDialog.setCancelable(false);
                                    myDialog.setEanbleBackKey(true);
                                    myDialog.setSingleBtn(true);
                                    myDialog.setOkText("我知道了");
                                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                                    myDialog.setMsg("该房源户型为1室，视频最短时长不得小于30秒");
                                    myDialog.setMsgGravity(Gravity.LEFT);
                                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int choose, BasicMyDialog mdialog) {
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.show();
                                    return;
                                }
                            }else if(room.equals("2")){
                                if(VideoUtils.getVideoDuration(videoPath)<40*1000){
                                    videoPath=null;
                                    final BasicMyDialog myDialog = new BasicMyDialog(this);
                                    myDialog.setCancelable(false);
                                    myDialog.setEanbleBackKey(true);
                                    myDialog.setSingleBtn(true);
                                    myDialog.setOkText("我知道了");
                                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                                    myDialog.setMsg("该房源户型为2室，视频最短时长不得小于40秒");
                                    myDialog.setMsgGravity(Gravity.LEFT);
                                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int choose, BasicMyDialog mdialog) {
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.show();
                                    return;
                                }
                            }else if(room.equals("3")){
                                if(VideoUtils.getVideoDuration(videoPath)<50*1000){
                                    videoPath=null;
                                    final BasicMyDialog myDialog = new BasicMyDialog(this);
                                    myDialog.setCancelable(false);
                                    myDialog.setEanbleBackKey(true);
                                    myDialog.setSingleBtn(true);
                                    myDialog.setOkText("我知道了");
                                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                                    myDialog.setMsg("该房源户型为3室，视频最短时长不得小于50秒");
                                    myDialog.setMsgGravity(Gravity.LEFT);
                                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int choose, BasicMyDialog mdialog) {
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.show();
                                    return;
                                }
                            }else if(room.equals("4")){
                                if(VideoUtils.getVideoDuration(videoPath)<60*1000){
                                    videoPath=null;
                                    final BasicMyDialog myDialog = new BasicMyDialog(this);
                                    myDialog.setCancelable(false);
                                    myDialog.setEanbleBackKey(true);
                                    myDialog.setSingleBtn(true);
                                    myDialog.setOkText("我知道了");
                                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                                    myDialog.setMsg("该房源户型为4室，视频最短时长不得小于60秒");
                                    myDialog.setMsgGravity(Gravity.LEFT);
                                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int choose, BasicMyDialog mdialog) {
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.show();
                                    return;
                                }
                            }else if(room.equals("5")){
                                if(VideoUtils.getVideoDuration(videoPath)<60*1000){
                                    videoPath=null;
                                    final BasicMyDialog myDialog = new BasicMyDialog(this);
                                    myDialog.setCancelable(false);
                                    myDialog.setEanbleBackKey(true);
                                    myDialog.setSingleBtn(true);
                                    myDialog.setOkText("我知道了");
                                    myDialog.setOkTextColor(Color.parseColor("#E03236"));
                                    myDialog.setMsg("该房源户型为4室以及以上，视频最短时长不得小于60秒");
                                    myDialog.setMsgGravity(Gravity.LEFT);
                                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                        @Override
                                        public void onClick(int choose, BasicMyDialog mdialog) {
                                            myDialog.dismiss();
                                        }
                                    });
                                    myDialog.show();
                                    return;
                                }
                            }
                        }
                        File file = new File(videoPath);
                        if (!file.exists()) {
                            return;
                        }
                        setVideoData(videoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case CAMERA_RESULT_FM:
                    if (data == null) {
                        return;
                    }
                    // This local type hides the type field, so reading the camera's type extra
                    // leaves the chooser mode unchanged. Only type 0 sets a cover; any other value
                    // is ignored without a message.
                    int type = 0;
                    try {
                        type = data.getIntExtra("type", 0);
                    } catch (Exception e) {
                    }
                    if (type == 0) {
                        try {
                            imgPath = data.getStringExtra("imgPath");
                        } catch (Exception e) {
                        }
                        if (TextUtils.isEmpty(imgPath)) {
                            ToastUtil.showSingletonToast("图片出现问题！");
                            return;
                        }
                        setFmData(imgPath);
                    }
                    break;

                case RESULT_FM_FROM_ALBUM_CODE:
                    if (data == null) {
                        return;
                    }
                    // The album selector returns a list of its own PhotoInfo type. Only the first
                    // entry's absolute path is used, and a missing or empty list leaves the cover
                    // unchanged.
                    ArrayList<com.ralravik.basicentity.esfEntity.PhotoInfo> uploadImages = (ArrayList<com.ralravik.basicentity.esfEntity.PhotoInfo>) data.getSerializableExtra("uploadImages");
                    if (uploadImages == null || uploadImages.size() == 0) return;
                        imgPath = uploadImages.get(0).getPath_absolute();
                        setFmData(imgPath);
                    break;

            }
        }
    }

    private void setFmData(String path) {
        photoList.clear();
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setPhotoPath(path);
        photoInfo.setPhotoUrl(path);
        photoList.add(photoInfo);
        Glide.with(mContext).load(String.format("file://%s", path)).into(mFmImg);
        mLayoutFm.setVisibility(View.GONE);
        mTvChangeFm.setVisibility(View.VISIBLE);
    }


    /**
     * The checks read the videoPath field while the preview uses path; both callers pass
     * videoPath, so the two agree. Each rejection clears videoPath and shows a toast, leaving the
     * previous preview on screen.
     */
    private void setVideoData(String path) {
        // Limits are 30000 to 185000 milliseconds, inclusive at both ends: 30000 and 185000 pass,
        // while 29999 and 185001 fail. The duration is read once per bound.
        if (VideoUtils.getVideoDuration(videoPath) < 30 * 1000 || VideoUtils.getVideoDuration(videoPath) > 185 * 1000) {
            ToastUtil.showSingletonToast("视频时长应该在30秒-3分钟");
            videoPath=null;
            return;
        }

        //视频分辨率不小于1024*576
        if(VideoUtils.getVideoWidth(videoPath)<1024||VideoUtils.getVideoHeight(videoPath)<576){
            ToastUtil.showSingletonToast("视频分辨率应不小于1024*576");
            videoPath=null;
            return;
        }

        //视频旋转获取成度数
        if(VideoUtils.getVideoRotation(videoPath)==90||VideoUtils.getVideoRotation(videoPath)==270){
            ToastUtil.showSingletonToast("请选择横向拍摄的视频");
            videoPath=null;
            return;
        }

        // The preview updates only after all checks pass: Glide shows the local file in mVideoImg,
        // the change link appears, the upload hint hides and the play icon is set.
        Glide.with(mContext).load(String.format("file://%s", path)).into(mVideoImg);
        mTvChangeVideo.setVisibility(View.VISIBLE);
        mTvVideoUpload.setVisibility(View.GONE);
        mVideoStartIcon.setImageResource(R.mipmap.esf_add_video_start_icon);

    }

    /**
     * From API 24, the file is shared as a FileProvider content URI with a read grant, because
     * plain file URIs cannot be handed to other apps there. The authority is the app process name
     * plus .fileprovider. Older versions use Uri.fromFile with a new-task flag. The MIME type
     * comes from WebViewUtil, and if no app can open the file or the provider rejects it, the
     * catch shows a toast.
     */
    private void openFile(File file) {
        try {
            Intent intent = new Intent();
            //设置intent的Action属性
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                // setFlags replaces any earlier flags with the read grant alone.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(this) + ".fileprovider", file);
                intent.setDataAndType(uri, WebViewUtil.getMIMEType(file));
            } else {
                //设置intent的data和Type属性。
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String type = WebViewUtil.getMIMEType(file);
                intent.setDataAndType(Uri.fromFile(file), type);
            }

            //跳转
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showSingletonToast("不能打开视频文件");
        }
    }

    /**
     * 压缩视频
     * @param inputDir  input file dir
     */
    private void compress(String inputDir) {
        //输出目录
        destPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "VID_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(new Date()) + ".mp4";
        // The output goes to the root of external storage as VID_ plus a yyyyMMdd_HHmmss timestamp
        // and .mp4, with Locale.US keeping the digits ASCII; each run writes a new file and
        // overwrites destPath. onStart opens a load dialog, onSuccess closes it and uploads,
        // onFail closes it with a toast, and progress is only logged.
        VideoCompress.compressVideoLow(inputDir, destPath, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                showLoadDialog(AddVideoActivity.this,"正在压缩视频");
                Log.i("test","压缩前大小 = "+CommonUtils.getFileSize(inputDir));
                long currentTimeMillis = System.currentTimeMillis();
                setTime(currentTimeMillis,"开始时间");
            }

            @Override
            public void onSuccess() {
                closeLoadDialog();
                long currentTimeMillis = System.currentTimeMillis();
                setTime(currentTimeMillis,"结束时间");

                // The compressed size is truncated to int and compared with the same 200 limit as
                // before. If it is still above that, only a toast appears, and uploadFiles keeps
                // just the cover entry until the next submit clears it.
                int fileSize = (int)CommonUtils.getFileSize(destPath);
                Log.i("test","压缩后大小 = "+fileSize);
                if(fileSize>200){
                    ToastUtil.showSingletonToast("上传视频文件须200M以内");
                }else{
                    // showProgressDialog also closes the compression dialog, so only one dialog
                    // stays on screen during the upload.
                    showProgressDialog(0, "开始上传...");
                    UploadFile videoFile = new UploadFile();
                    videoFile.setFilePath(destPath);
                    videoFile.setFileType(2);
                    // Inserting at index 0 restores the video-first order that CommonHandler's
                    // position lookups rely on.
                    uploadFiles.add(0, videoFile);

                    if (uploadFiles != null && uploadFiles.size() > 0) {
                        UploadTxCommonIntentService.startUploadFileTxService(AddVideoActivity.this, "hsl-video", uploadFiles, new Messenger(commonHandler), 1);
                    }

                }

            }

            @Override
            public void onFail() {
                closeLoadDialog();
                ToastUtil.showSingletonToast("上传失败");
                long currentTimeMillis = System.currentTimeMillis();
                setTime(currentTimeMillis,"失败时间");
            }

            @Override
            public void onProgress(float percent) {
                Log.i("test",String.valueOf(percent)+"%");
            }
        });
    }

    /**
     * Formats a millisecond timestamp as yyyy-MM-dd HH:mm:ss and logs it under the given label;
     * used only to time compression in the log.
     */
    private void setTime(Long timess,String fun){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(new Date(timess));
        Log.i("test",fun+" = "+date);
    }


    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera opens 200 ms later through handlerCamera instead of directly, and goCamera
        // reads the type field at that moment.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread, where goCamera
     * can show dialogs and start activities; any message triggers goCamera, whatever its contents.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            goCamera(type);
        }
    };

    //上传
    public static class CommonHandler extends Handler {
        /**
         * CommonHandler is static and holds the activity only through a WeakReference, so queued
         * upload messages do not keep a closed screen in memory; messages that arrive after the
         * activity is collected are dropped.
         */
        private final WeakReference<AddVideoActivity> mActivity;
        public CommonHandler(AddVideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Dispatches on msg.what: 7 dismisses the progress dialog and calls commit, 2 stores one
         * file's URL, 6 updates progress, 3 and 5 show a failure tip, and 8 shows a cancel tip.
         * The position in 2 and 6 indexes uploadFiles, so the list must keep the order it had when
         * the upload started.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddVideoActivity addVideoActivity = mActivity.get();
            if (addVideoActivity != null) {
                switch (msg.what) {
                    case 7://全部上传完成
                        // When the activity is finishing, the handler returns before commit, so no
                        // request is sent for a closed screen.
                        if (!addVideoActivity.isFinishing()) {
                            if (addVideoActivity.mBasicProgressDialog != null && addVideoActivity.mBasicProgressDialog.isShowing()) {
                                addVideoActivity.mBasicProgressDialog.dismiss();
                                // Nulling the field lets later checks treat the dialog as gone.
                                addVideoActivity.mBasicProgressDialog = null;
                            }
                        } else {
                            return;
                        }
                        addVideoActivity.commit();
                        break;
                    case 2://单个文件上传完成
                        Bundle dataItem = msg.getData();
                        String imageUrl = dataItem.getString("url");
                        String skkeyUrl = dataItem.getString("skkeyUrl");
                        int position = dataItem.getInt("position");
                        // Example: with [video, cover], position 0 has type 2 and fills videoUrl,
                        // and position 1 has type 1 and fills imgUrl; commit later needs both.
                        if (addVideoActivity.uploadFiles.get(position).getFileType() == 2) {
                            addVideoActivity.videoUrl = imageUrl;
                        } else {
                            addVideoActivity.imgUrl = imageUrl;
                        }

                        break;
                    case 6://上传进度
                        Bundle dataProgress = msg.getData();
                        int progress = dataProgress.getInt("progress");
                        int position2 = dataProgress.getInt("position");
                        Log.e("zgl","progress:"+progress);
                        // The title switches between video and cover wording according to the file
                        // at the reported position; updates are skipped when no progress dialog is
                        // showing.
                        String title = addVideoActivity.uploadFiles.get(position2).getFileType() == 2 ? "上传视频..." : "上传视频封面...";
                        if (null != addVideoActivity.mBasicProgressDialog && addVideoActivity.mBasicProgressDialog.isShowing()) {
                            addVideoActivity.mBasicProgressDialog.setProgress(progress);
                            addVideoActivity.mBasicProgressDialog.setMytitle(title);
                        }
                        break;
                    case 3://上传失败
                    case 5:
                        // Both failure codes share this branch. The dialog is dismissed only while
                        // the activity is alive, and showTipsDialog itself skips showing when the
                        // activity is finishing.
                        if (!addVideoActivity.isFinishing()) {
                            if (addVideoActivity.mBasicProgressDialog != null && addVideoActivity.mBasicProgressDialog.isShowing()) {
                                addVideoActivity.mBasicProgressDialog.dismiss();
                                addVideoActivity.mBasicProgressDialog = null;
                            }
                        }
                        try {
                            addVideoActivity.showTipsDialog("上传失败，请检查网络重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8://上传已取消
                        addVideoActivity.showTipsDialog("上传已取消");
                        break;
                }
            }
        }

    }

    /**
     * 新增提交
     */
    private void commit() {
        // Needs both remote URLs; if either is missing it stops with a failure toast. Otherwise it
        // posts fhId, a video name made of a fixed prefix plus fhId, both URLs and the stored
        // worker id to the addVideo path on the EsfURL host.
        if (TextUtils.isEmpty(videoUrl)||TextUtils.isEmpty(imgUrl)) {
            ToastUtil.showSingletonToast("上传失败");
            return;
        }
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("videoName", "房源视频_" + fhId);
        params.put("videoPath", videoUrl);
        params.put("photoPath", imgUrl);
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        final String url = EsfURL.getHost(this) + "/jjrplus/video/addVideo";

        // The callback closes the load dialog in both outcomes. On success the screen finishes;
        // the sensitive-word error code shows the server message in a non-cancelable tip dialog,
        // and any other error shows the message as a toast.
        NetworkTask.getInstance().OkHttpNoteApi(url,
                params,
                new FastJsonCallback(mContext, url, params) {
                    @Override
                    public void _onError(String error) {
                        // Any exception from closing the dialog is printed and otherwise ignored.
                        try {
                            closeLoadDialog();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        if (response.isSuccess()) {
                            ToastUtil.showSingletonToast("新增成功");
                            finish();
                        } else {
                            if ("hsl.sensitiveWord.error".equals(response.getErrorCode())) {     //敏感词
                                showTipsDialog(response.getErrorMsg());
                            } else {
                                ToastUtil.showSingletonToast("" + response.getErrorMsg());
                            }
                        }

                    }
                });
    }

    /**
     * Back goes through the same confirmation as the title back arrow instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showCloseDialog();
    }

    /**
     * Non-cancelable confirmation: a choice of 1 keeps the screen open, and any other choice
     * finishes it.
     */
    private void showCloseDialog() {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("是否放弃上传视频");
        dialog.setCancelText("取消");
        dialog.setOkText("继续");
        dialog.setCancelTextColor(getResources().getColor(R.color.black));
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int choose, BasicMyDialog mdialog) {
                if (choose != 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * One-button notice whose button handler does nothing further. It is shown only while the
     * activity is not finishing, since showing a dialog on a finishing activity can fail.
     */
    private void showTipsDialog(String message) {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(message);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int choose, BasicMyDialog mdialog) {
            }
        });
        if(!isFinishing())
            dialog.show();
    }
    /**
     * Upload progress dialog shared with CommonHandler, which updates, dismisses and nulls it; it
     * is null when no upload dialog exists.
     */
    BasicProgressDialog mBasicProgressDialog;
    /**
     * 显示上传进度
     *
     * @param progress
     * @param title
     */
    private void showProgressDialog(int progress, String title) {
        // Closes any load dialog first, then creates a new non-cancelable progress dialog on each
        // call. Its button sends the upload-cancel broadcast with UPLOAD_CANCELLED set to true,
        // and the dialog is shown only when the activity is not finishing.
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(progress);
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog mdialog) {
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);
            }
        });
        if(!isFinishing())
            mBasicProgressDialog.show();
    }


}
