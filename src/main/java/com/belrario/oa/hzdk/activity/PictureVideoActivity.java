/*
 * Lets a user pick up to nine photos and one video for a worker, preview or delete them, and save
 * their URLs to the server. When the screen opens, entries passed in by the caller are loaded, and
 * those that carry a new path count as already uploaded. On save, the photo list and the video
 * list are merged and split into files already uploaded and files still needing upload. Files
 * still needing upload go to an upload service, which reports back through CommonHandler. Once
 * every upload succeeds, commit() sends the comma-joined photo and video URLs together with
 * workerId in one request.
 */
package com.belrario.oa.hzdk.activity;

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
import android.view.KeyEvent;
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
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.approval.entity.UploadPicVideoEntity;
import com.belrario.entity.HttpRes;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.adapter.PictureVideoAdapter;
import com.belrario.oa.hzdk.entity.PicOrVideoEntity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements OnNoDoubleClick for the title-bar buttons and EasyPermissions callbacks so the camera
 * can start once the camera permission is granted.
 */
public class PictureVideoActivity extends BaseActivity implements OnNoDoubleClick,EasyPermissions.PermissionCallbacks {
    /**
     * Permission request code for the photo camera; any granted request other than ASK_PERM2 falls
     * through to the photo camera in onPermissionsGranted.
     */
    private static final int ASK_PERM = 100;
    private static final int ASK_PERM2 = 200;
    /**
     * Activity request codes that onActivityResult switches on: 1 and 2 add to the photo list, 3
     * and 4 add to the video list.
     */
    private static final int REQUEST_SELECT_FOR_CAMERA = 2;
    private static final int REQUEST_SELECT_FOR_CAMERA2 = 4;
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;
    private static final int REQUEST_SELECT_IMAGES_CODE2 = 3;
    ImageView leftBtn;
    TextView rightTextView;
    MyGridView picGridView;
    private PictureVideoAdapter adapter;
    private PictureVideoAdapter adapter2;
    private BottomSheetBaseFragment mBaseDialogFragment;
    private BottomSheetBaseFragment mBaseDialogFragment2;
    /**
     * Photos shown in picGridView, each with file type 1; the adapter is given 9 as its capacity,
     * which matches the limit openGallery works from.
     */
    private List<UploadFile> uploadFiles=new ArrayList<>();
    TextView tvCount;
    MyGridView videoGridView;
    private CommonHandler commonHandler = new CommonHandler(this);
    /**
     * The single-slot video list shown in videoGridView, each entry with file type 2.
     */
    private List<UploadFile> uploadFiles2=new ArrayList<>();
    /**
     * Scratch list rebuilt on every save: all photos first, then the videos.
     */
    private List<UploadFile> uploadFiles3=new ArrayList<>();
    /**
     * Entries from the merged list that already have an origin path; commit() sends these URLs
     * without uploading them again.
     */
    List<UploadFile> uploadFiles4=new ArrayList<>();
    /**
     * Entries with an empty origin path; this exact list goes to the upload service, and
     * CommonHandler indexes it by the position each message reports.
     */
    List<UploadFile> uploadFiles5=new ArrayList<>();
    private List<String> filesPath = new ArrayList<>();
    /**
     * Filled with one entry per finished upload by CommonHandler, then extended by commit() with
     * the already-uploaded entries; it is cleared before each upload batch and after commit reads
     * it.
     */
    private List<UploadPicVideoEntity> uploadPicVideoList =new ArrayList<>();
    private BasicProgressDialog mBasicProgressDialog;
    /**
     * Entries handed in by the caller; this stays null if the extra is missing or the cast fails,
     * and initView then skips the preload.
     */
    ArrayList<PicOrVideoEntity> picOrVideoOldEntityArrayList;
    /**
     * Set by every add or delete; when true, back and the left button ask before leaving instead
     * of finishing at once.
     */
    boolean hasChange=false;
    /**
     * Both URL lists are cleared at the start of each commit, so a retried save never carries URLs
     * over from an earlier attempt.
     */
    private List<String> mPicUrl=new ArrayList<>();
    private List<String> mVideoUrl=new ArrayList<>();
    /**
     * 员工id
     */
    private String workerId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(android.R.color.white).init();
        setContentView(R.layout.activity_picture_video);
        workerId=getIntent().getStringExtra("workerId");
        // The unchecked cast can throw on a mismatched extra; the exception is caught and only
        // printed, so the screen still opens with empty lists.
        try{
            picOrVideoOldEntityArrayList = (ArrayList<PicOrVideoEntity>) getIntent().getSerializableExtra(
                    "picOrVideoOldEntityArrayList");
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after workerId and the old entries are read, because initView copies those entries
        // into the grids.
        initView();
    }

    /**
     * Binds views and builds both grid adapters over the shared lists. Each adapter mutates its
     * list in place, so the adapter and this activity always see the same data. Old entries are
     * then preloaded, and the save button stays disabled until the first add or delete.
     */
    private void initView() {
        NoDoubleClickListener myListener = new NoDoubleClickListener(this);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setEnabled(false);
        tvCount = (TextView) findViewById(R.id.tv_count);
        picGridView= (MyGridView) findViewById(R.id.pic_grid_view);
        videoGridView= (MyGridView) findViewById(R.id.video_grid_view);
        leftBtn.setOnClickListener(myListener);
        rightTextView.setOnClickListener(myListener);
        // The arguments 9 and 1 passed after the list are the photo grid's settings; the delete
        // callback removes the entry only after the user confirms in the dialog.
        adapter = new PictureVideoAdapter(PictureVideoActivity.this, uploadFiles, 9, 1,new PictureVideoAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                BasicMyDialog basicMyDialog=new BasicMyDialog(PictureVideoActivity.this);
                basicMyDialog.setCancelable(false);
                basicMyDialog.setEanbleBackKey(true);
                basicMyDialog.setMsg("确定删除");
                basicMyDialog.setCancelText("取消");
                basicMyDialog.setOkText("确定");
                basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
                basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int button, BasicMyDialog dialog) {
                        // Only button 1 deletes; any other button just closes the dialog and
                        // leaves the list unchanged.
                        if(button == 1){
                            uploadFiles.remove(position);
                            hasChange=true;
                            // The counter shows the current size against 9, so removing one of
                            // three photos turns it into 2/9.
                            tvCount.setText("我的照片（"+uploadFiles.size()+"/9）");
                            // Saving is enabled while either list still holds a file; deleting the
                            // last photo with no video present disables it again.
                            if((uploadFiles!=null&&uploadFiles.size()>0)||(uploadFiles2!=null&&uploadFiles2.size()>0)){
                                rightTextView.setEnabled(true);
                                rightTextView.setTextColor(Color.parseColor("#333333"));
                            }else {
                                rightTextView.setEnabled(false);
                                rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                basicMyDialog.show();
            }
        });

        // Drops the default grid selector so pressed cells show no highlight.
        picGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        picGridView.setAdapter(adapter);
        picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A position equal to the list size lies past the last file, so that cell is
                // treated as the add cell and opens the camera-or-gallery sheet rather than
                // calling get.
                if(position==uploadFiles.size()){
                    showImgSelect();
                }else{
                    UploadFile uploadFile=uploadFiles.get(position);
                    if(uploadFile.getFileType()==1){
                        List<String> strings=new ArrayList<>();
                        strings.add(uploadFile.getFilePath());
                        // The viewer gets a one-item list, yet the grid position is still passed
                        // as its index.
                        ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList",(ArrayList<String>)strings).withInt("position",position).withString("title","图片预览").navigation();
                    }else if(uploadFile.getFileType()==2){
                        BasicVideoPlayerActivity.start(PictureVideoActivity.this,uploadFile.getFilePath(),false);
                    }
                }
            }
        });
        // Video grid adapter with 1 as its capacity, matching the single-video limit in
        // openGallery2.
        adapter2=new PictureVideoAdapter(PictureVideoActivity.this, uploadFiles2, 1, 2,new PictureVideoAdapter.DelListener() {
            @Override
            public void deleteListener(final int position) {
                BasicMyDialog basicMyDialog=new BasicMyDialog(PictureVideoActivity.this);
                basicMyDialog.setCancelable(false);
                basicMyDialog.setEanbleBackKey(true);
                basicMyDialog.setMsg("确定删除");
                basicMyDialog.setCancelText("取消");
                basicMyDialog.setOkText("确定");
                basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
                basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int button, BasicMyDialog dialog) {
                        if(button == 1){
                            // Removing the only video empties the list, so the next add cell opens
                            // the gallery again.
                            uploadFiles2.remove(position);
                            hasChange=true;
                            if((uploadFiles!=null&&uploadFiles.size()>0)||(uploadFiles2!=null&&uploadFiles2.size()>0)){
                                rightTextView.setEnabled(true);
                                rightTextView.setTextColor(Color.parseColor("#333333"));
                            }else {
                                rightTextView.setEnabled(false);
                                rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
                            }
                            adapter2.notifyDataSetChanged();
                        }
                    }
                });
                basicMyDialog.show();
            }
        });
        videoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        videoGridView.setAdapter(adapter2);
        videoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The video add cell goes straight to the gallery without a camera choice.
                if(position==uploadFiles2.size()){
                    openGallery2();
                }else {
                    UploadFile uploadFile=uploadFiles2.get(position);
                    if(uploadFile.getFileType()==1){
                        List<String> strings=new ArrayList<>();
                        strings.add(uploadFile.getFilePath());
                        ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList",(ArrayList<String>)strings).withInt("position",position).withString("title","图片预览").navigation();
                    }else if(uploadFile.getFileType()==2){
                        BasicVideoPlayerActivity.start(PictureVideoActivity.this,uploadFile.getFilePath(),false);
                    }
                }
            }
        });
        if(picOrVideoOldEntityArrayList!=null){
            for(int i=0;i<picOrVideoOldEntityArrayList.size();i++){
                // Type "2" entries become videos and type "1" entries become photos; entries of
                // any other or empty type are dropped.
                if(!TextUtils.isEmpty(picOrVideoOldEntityArrayList.get(i).getType())&&picOrVideoOldEntityArrayList.get(i).getType().equals("2")){
                    // Entries with a null path are skipped, but the adapter is still notified.
                    if(picOrVideoOldEntityArrayList.get(i).getPath()!=null){
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(2);
                        uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/kyapi/qinniu/getToken");
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(picOrVideoOldEntityArrayList.get(i).getPath());
                        // The new path becomes the origin path, and that is what routes the entry
                        // into uploadFiles4 on save, so it is sent as an existing URL and not
                        // uploaded again.
                        uploadFile.setOriginPath(picOrVideoOldEntityArrayList.get(i).getNewPath());
                        uploadFiles2.add(uploadFile);
                    }
                    adapter2.notifyDataSetChanged();
                }else if(!TextUtils.isEmpty(picOrVideoOldEntityArrayList.get(i).getType())&&picOrVideoOldEntityArrayList.get(i).getType().equals("1")){
                    if(picOrVideoOldEntityArrayList.get(i).getPath()!=null){
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(1);
                        uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/kyapi/qinniu/getToken");
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(picOrVideoOldEntityArrayList.get(i).getPath());
                        uploadFile.setOriginPath(picOrVideoOldEntityArrayList.get(i).getNewPath());
                        uploadFiles.add(uploadFile);
                    }
                    // The counter is refreshed for every photo entry, so three loaded photos show
                    // 3/9.
                    tvCount.setText("我的照片（"+uploadFiles.size()+"/9）");
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Bottom sheet for adding photos: the camera item records a picture when the camera permission
     * is held, or else requests it under ASK_PERM; the other item opens the image gallery.
     */
    private void showImgSelect() {
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.fragment_bottom_sheet_sx_pic, new CustomListener() {
                    @Override
                    public void customLayout(View view, DialogFragment dialogFragment) {
                        TextView textView_cancel = (TextView) view.findViewById(R.id.tv_button);
                        LinearLayout layout_camera = (LinearLayout) view.findViewById(R.id.item_camera);
                        TextView textView_selectByTake = (TextView) view.findViewById(R.id.item_phone);
                        textView_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                            }
                        });

                        layout_camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // With the permission held, recording starts here; without it,
                                // recording starts later from onPermissionsGranted after the user
                                // grants it.
                                if (EasyPermissions.hasPermissions(PictureVideoActivity.this, "android.permission.CAMERA")) {
                                    //摄像机
                                    VideoRecord.getInstance().setNeedCompress(false).setDeleteOriginalVideo(true).setButtonState(257).setMaxPhotoSize(10 * 1024 * 1024)
                                            .startRecord(PictureVideoActivity.this, REQUEST_SELECT_FOR_CAMERA);
                                } else {
                                    EasyPermissions.requestPermissions(PictureVideoActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, "android.permission.CAMERA");
                                }
                                // The sheet is dismissed on both branches, so the permission
                                // prompt or the recorder replaces it.
                                mBaseDialogFragment.dismiss();
                            }
                        });

                        textView_selectByTake.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                openGallery();
                                mBaseDialogFragment.dismiss();
                            }
                        });
                    }
                })
                .create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void showImgSelect2() {
        mBaseDialogFragment2 = new BottomSheetBaseFragment.Builder(this)
                .setLayoutRes(R.layout.fragment_bottom_sheet_sx_pic, new CustomListener() {
                    @Override
                    public void customLayout(View view, DialogFragment dialogFragment) {
                        TextView textView_cancel = (TextView) view.findViewById(R.id.tv_button);
                        LinearLayout layout_camera = (LinearLayout) view.findViewById(R.id.item_camera);
                        TextView textView_selectByTake = (TextView) view.findViewById(R.id.item_phone);
                        textView_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment2.dismiss();
                            }
                        });

                        layout_camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                if (EasyPermissions.hasPermissions(PictureVideoActivity.this, "android.permission.CAMERA")) {
                                    VideoRecord.getInstance().setMaxCountRange(1).setMinCutDuration(10 * 1000).setMaxCutDuration(180*1000).setNeedCompress(false).setDeleteOriginalVideo(true).setButtonState(258)
                                            .startRecord(PictureVideoActivity.this, REQUEST_SELECT_FOR_CAMERA2);
                                } else {
                                    EasyPermissions.requestPermissions(PictureVideoActivity.this, "需开启访问相机权限，方可使用录像功能", ASK_PERM2, "android.permission.CAMERA");
                                }
                                mBaseDialogFragment2.dismiss();
                            }
                        });

                        textView_selectByTake.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                openGallery2();
                                mBaseDialogFragment2.dismiss();
                            }
                        });
                    }
                })
                .create();
        mBaseDialogFragment2.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Opens the picker for videos only, with the selection count set from the free slots in the
     * one-video list.
     */
    private void openGallery2() {
        // With an empty list this stays 1; with one video present it becomes 1 − 1 = 0.
        int maxCount=1;
        if(uploadFiles2!=null&&uploadFiles2.size()>0){
            maxCount=1-uploadFiles2.size();
        }
        // 打开本地视频
        ImagePicker.getInstance()
                .setTitle("视频")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(false)//设置是否展示图片
                .showVideo(true)//设置是否展示视频
                .setMaxCount(maxCount)//设置最大选择数目
                .setMaxCountTips("视频已达上传数量上限，请先删除")
                .setSingleType(true)//设置图片视频不能同时选择
                .setImagePaths(new ArrayList<String>())//保存上一次选择图片的状态，如果不需要可以忽略
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .setVideoSingle(true)//设置是否单选视频
                .setNeedCut(false)//设置是否裁剪视频
                .setMaxSize(300)
                .setMaxSizTips("上传单张大小限制为<=300M")
                .setMaxCutDuration(300 * 1000)
                .setMinCutDuration(1000 * 3)
                .setMaxCountRange(10)
                .setNeedCompress(false)//压缩开关
                .setDeleteOriginalVideo(false)//是否删除被压缩后的原文件
                .start(PictureVideoActivity.this, REQUEST_SELECT_IMAGES_CODE2);// 打开相册
    }

    /**
     * Opens the picker for images only, capped to the free photo slots.
     */
    private void openGallery() {
        // With three photos present the cap becomes 9 − 3 = 6; with none it stays 9.
        int maxCount=9;
        if(uploadFiles!=null&&uploadFiles.size()>0){
            maxCount=9-uploadFiles.size();
        }
        // 打开本地图片
        ImagePicker.getInstance()
                .setTitle("图片")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否展示图片
                .showVideo(false)//设置是否展示视频
                .setMaxCount(maxCount)//设置最大选择数目
                .setMaxCountTips("图片已达上传数量上限，请先删除")
                .setSingleType(true)//设置图片视频不能同时选择
                .setImagePaths(new ArrayList<String>())//保存上一次选择图片的状态，如果不需要可以忽略
                .setImageLoader(new GlideLoader())//设置自定义图片加载器
                .setNeedCompress(false)//压缩开关
                .setMaxSize(10)
                .setMaxSizTips("图片上传单张大小限制为<=10M").start(PictureVideoActivity.this, REQUEST_SELECT_IMAGES_CODE);// 打开相册
    }


    /**
     * Asks whether to leave with unsaved changes: button 0 finishes without saving, and any other
     * button runs the same save path as the save button.
     */
    private void showDialog(String msg){
        BasicMyDialog basicMyDialog = new BasicMyDialog(PictureVideoActivity.this);
        basicMyDialog.setCancelable(false);
        //是否可以点击返回键回退
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMytitle("温馨提示");
        basicMyDialog.setMsg(msg);
        basicMyDialog.setCancelText("确认返回");
        basicMyDialog.setOkText("保存");
        basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int button, BasicMyDialog dialog) {
                if(button==0){
                    finish();
                }else {
                    // Fresh lists on every attempt, so a second save cannot duplicate entries from
                    // the first.
                    uploadFiles3=new ArrayList<>();
                    uploadFiles4=new ArrayList<>();
                    uploadFiles5=new ArrayList<>();
                    // Refuses to save when both lists are empty and shows a toast instead.
                    if((uploadFiles==null||uploadFiles.size()<=0)&&(uploadFiles2==null||uploadFiles2.size()<=0)){
                        ToastUtil.showSingletonToast("请上传照片或者视频");
                        return;
                    }
                    // Photos are merged before videos; this order fixes the order of uploads and
                    // of the progress count.
                    for(int i=0;i<uploadFiles.size();i++){
                        uploadFiles3.add(uploadFiles.get(i));
                    }
                    for(int i=0;i<uploadFiles2.size();i++){
                        uploadFiles3.add(uploadFiles2.get(i));
                    }
                    // A non-empty origin path means the file is already on the server; all other
                    // files must be uploaded first.
                    if(uploadFiles3!=null&&uploadFiles3.size()>0){
                        for(int i=0;i<uploadFiles3.size();i++){
                            if(!TextUtils.isEmpty(uploadFiles3.get(i).getOriginPath())){
                                uploadFiles4.add(uploadFiles3.get(i));
                            }else {
                                uploadFiles5.add(uploadFiles3.get(i));
                            }
                        }
                    }

                    // If anything needs uploading, commit waits for the handler's all-done
                    // message; otherwise commit runs at once with only existing URLs.
                    if(uploadFiles5!=null&&uploadFiles5.size()>0){
                        //显示上传进度对话框
                        showProgressDialog(0, "开始上传...");
                        // Clears URLs left over from an earlier batch before the service starts
                        // reporting new ones.
                        if(uploadPicVideoList ==null){
                            uploadPicVideoList =new ArrayList<>();
                        }else {
                            uploadPicVideoList.clear();
                        }
                        //开始上传
                        UploadCommonIntentService.startUploadFileQiNiuService(PictureVideoActivity.this, uploadFiles5, new Messenger(commonHandler), 1);
                    }else {
                        commit();
                    }
                }
            }
        });
        basicMyDialog.show();
    }
    /**
     * Intercepts back so unsaved changes get the same prompt as the left button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(hasChange){
                showDialog("封面尚未保存，确定放弃保存？");
            }else {
                finish();
            }
            // Returning true consumes the back key, so the default finish does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The left button leaves or prompts like back does; the save button merges, splits and uploads
     * exactly as the save branch of showDialog does.
     */
    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            if(hasChange){
                showDialog("封面尚未保存，确定放弃保存？");
            }else {
                finish();
            }
        } else if (v.getId() == R.id.rightTextView) {
            // Rebuilt on each tap, so the handler always indexes the list sent in this attempt.
            uploadFiles3=new ArrayList<>();
            uploadFiles4=new ArrayList<>();
            uploadFiles5=new ArrayList<>();
            if((uploadFiles==null||uploadFiles.size()<=0)&&(uploadFiles2==null||uploadFiles2.size()<=0)){
                ToastUtil.showSingletonToast("请上传照片或者视频");
                return;
            }
            for(int i=0;i<uploadFiles.size();i++){
                uploadFiles3.add(uploadFiles.get(i));
            }
            for(int i=0;i<uploadFiles2.size();i++){
                uploadFiles3.add(uploadFiles2.get(i));
            }
            // Example: two old photos with origin paths, one new photo and one new video put two
            // entries in uploadFiles4 and two in uploadFiles5.
            if(uploadFiles3!=null&&uploadFiles3.size()>0){
                for(int i=0;i<uploadFiles3.size();i++){
                    if(!TextUtils.isEmpty(uploadFiles3.get(i).getOriginPath())){
                        uploadFiles4.add(uploadFiles3.get(i));
                    }else {
                        uploadFiles5.add(uploadFiles3.get(i));
                    }
                }
            }

            // The service is given the Messenger wrapping commonHandler, so its results come back
            // on CommonHandler.handleMessage.
            if(uploadFiles5!=null&&uploadFiles5.size()>0){
                //显示上传进度对话框
                showProgressDialog(0, "开始上传...");
                if(uploadPicVideoList ==null){
                    uploadPicVideoList =new ArrayList<>();
                }else {
                    uploadPicVideoList.clear();
                }
                //开始上传
                UploadCommonIntentService.startUploadFileQiNiuService(PictureVideoActivity.this, uploadFiles5, new Messenger(commonHandler), 1);
            }else {
                commit();
            }
        }
    }
    /**
     * Builds and posts the save request. By the time this runs, uploadPicVideoList holds the
     * freshly uploaded files; this method appends the already-uploaded ones, splits all URLs by
     * type, and joins each group with commas.
     */
    private void commit() {
        // This loading dialog is closed in both the response and the error callback.
        showLoadDialog(PictureVideoActivity.this,"");
        mPicUrl.clear();
        mVideoUrl.clear();
        final Map<String, String> params = new HashMap<>();
        // File type 1 maps to entry type "1" and file type 2 to "3", the same mapping
        // CommonHandler uses for fresh uploads.
        if(uploadFiles4 !=null&&uploadFiles4.size()>0){
            for (int o=0;o<uploadFiles4.size();o++){
                UploadPicVideoEntity uploadPicVideoEntity=new UploadPicVideoEntity();
                if(!StringUtils.nullOrBlank(uploadFiles4.get(o).getOriginPath())){
                    if(uploadFiles4.get(o).getFileType()==1){
                        uploadPicVideoEntity.setName(new File(uploadFiles4.get(o).getFilePath()).getName());
                        uploadPicVideoEntity.setType("1");
                        uploadPicVideoEntity.setUrl(uploadFiles4.get(o).getOriginPath());
                    }else if(uploadFiles4.get(o).getFileType()==2){
                        uploadPicVideoEntity.setName(new File(uploadFiles4.get(o).getFilePath()).getName());
                        uploadPicVideoEntity.setType("3");
                        uploadPicVideoEntity.setUrl(uploadFiles4.get(o).getOriginPath());
                    }
                }
                // Already-uploaded entries are appended after the fresh ones, so the example above
                // yields picUrl "new,old1,old2".
                uploadPicVideoList.add(uploadPicVideoEntity);
            }
        }

        // 取出照片和视频的地址
        if(uploadPicVideoList !=null&& uploadPicVideoList.size()>0){
            // Only types "1" and "3" reach the URL lists; any other entry is ignored.
            for (int j=0;j<uploadPicVideoList.size();j++){
                if(!TextUtils.isEmpty(uploadPicVideoList.get(j).getType())&&"1".equals(uploadPicVideoList.get(j).getType())){
                    mPicUrl.add(uploadPicVideoList.get(j).getUrl())  ;
                }else if(!TextUtils.isEmpty(uploadPicVideoList.get(j).getType())&&"3".equals(uploadPicVideoList.get(j).getType())){
                    mVideoUrl.add(uploadPicVideoList.get(j).getUrl());
                }
            }
            // Emptied after reading so that a retry after a failed request starts from the next
            // upload batch only.
            uploadPicVideoList.clear();
        }
        // With no URLs of one kind, the joined string for that parameter comes from an empty list.
        params.put("picUrl", StringUtils.onListToString(mPicUrl,","));
        params.put("videoUrl", StringUtils.onListToString(mVideoUrl,","));
        params.put("workerId", workerId);
        // force is always sent as "true".
        params.put("force", "true");
        final String url = HostManage.getBaseUrl(this) + "/kyapi/cooperate/savePersonVideoAndPic";
        // The callback receives the url and params so it can report them alongside the response.
        NetworkTask.getInstance().OkHttpNoteApi(url, params,
                new FastJsonCallback(PictureVideoActivity.this, url, params) {

                    @Override
                    public void onResponse(HttpRes response) {
                        closeLoadDialog();
                        // On success, other screens listening for "refresh_cooperate_detail" are
                        // told to reload, and this screen closes; on failure the server message is
                        // shown and all lists are kept so the user can retry.
                        if (response.isSuccess()) {
                            //刷新页面
                            EventBus.getDefault().post("refresh_cooperate_detail");
                            ToastUtil.showSingletonToasts("提交成功");
                            finish();
                        } else {
                            ToastUtil.showSingletonToasts(response.getErrorMsg());
                        }
                    }
                    @Override
                    public void _onError(String errMsg) {
                        closeLoadDialog();
                        ToastUtil.showSingletonToasts(errMsg);
                    }
                });
    }
    /**
     * Each request code adds to one list and then refreshes the counter, the save button state and
     * the matching adapter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
            if (intent != null) {
                ArrayList<String> sdkPathList = intent.getStringArrayListExtra("selectItems");
                // Picked images are inserted at index 0 one by one, so the last path in the
                // returned list ends up first in the grid.
                if (sdkPathList != null && sdkPathList.size() > 0) {
                    for(String path:sdkPathList){
                        UploadFile uploadFile = new UploadFile();
                        uploadFile.setFileType(1);
                        uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/kyapi/qinniu/getToken");
                        uploadFile.setPost(true);
                        uploadFile.setFilePath(path);
                        uploadFiles.add(0, uploadFile);
                    }
                }
            }
            // A cancelled pick returns RESULT_OK only when the picker sends it, but an OK result
            // with no paths still marks the screen changed.
            hasChange=true;
            tvCount.setText("我的照片（"+uploadFiles.size()+"/9）");
            if(uploadFiles.size()>0||uploadFiles2.size()>0){
                rightTextView.setEnabled(true);
                rightTextView.setTextColor(Color.parseColor("#333333"));
            }else {
                rightTextView.setEnabled(false);
                rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
            }

            adapter.notifyDataSetChanged();
        } else if(requestCode == REQUEST_SELECT_FOR_CAMERA && resultCode == RESULT_OK){
            // The camera returns a single path under "outputPath", which is added as the newest
            // photo.
            String outPutPath = intent.getStringExtra("outputPath");
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFileType(1);
            uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/kyapi/qinniu/getToken");
            uploadFile.setPost(true);
            uploadFile.setFilePath(outPutPath);
            uploadFiles.add(0, uploadFile);
            hasChange=true;
            tvCount.setText("我的照片（"+uploadFiles.size()+"/9）");
            if(uploadFiles.size()>0||uploadFiles2.size()>0){
                rightTextView.setEnabled(true);
                rightTextView.setTextColor(Color.parseColor("#333333"));
            }else {
                rightTextView.setEnabled(false);
                rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
            }
            adapter.notifyDataSetChanged();

        }else if(requestCode == REQUEST_SELECT_IMAGES_CODE2 && resultCode == RESULT_OK){
            // The video picker returns its path under "outputPath"; the file is checked against
            // 300 before it is added.
            String outPutPath = intent.getStringExtra("outputPath");
            // The size is cast to int before the compare, so a video of 301 is rejected with a
            // toast and never added to the list.
            if((int)CommonUtils.getFileSize(outPutPath) > 300){
                ToastUtil.showSingletonToasts("请选择300M以内的视频文件");
                return;
            }
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFileType(2);
            uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/kyapi/qinniu/getToken");
            uploadFile.setPost(true);
            uploadFile.setFilePath(outPutPath);
            // Videos are appended, unlike photos which go to the front.
            uploadFiles2.add(uploadFile);
            hasChange=true;
            if(uploadFiles.size()>0||uploadFiles2.size()>0){
                rightTextView.setEnabled(true);
                rightTextView.setTextColor(Color.parseColor("#333333"));
            }else {
                rightTextView.setEnabled(false);
                rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
            }
            adapter2.notifyDataSetChanged();

        }else if(requestCode == REQUEST_SELECT_FOR_CAMERA2 && resultCode == RESULT_OK){
            // A recorded video goes through the same 300 check and is appended the same way as a
            // picked one.
            String videoPath = intent.getStringExtra("outputPath");
            if((int)CommonUtils.getFileSize(videoPath) > 300){
                ToastUtil.showSingletonToasts("请选择300M以内的视频文件");
                return;
            }
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFileType(2);
            uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/kyapi/qinniu/getToken");
            uploadFile.setPost(true);
            uploadFile.setFilePath(videoPath);
            uploadFiles2.add(uploadFile);
            hasChange=true;
            if(uploadFiles.size()>0||uploadFiles2.size()>0){
                rightTextView.setEnabled(true);
                rightTextView.setTextColor(Color.parseColor("#333333"));
            }else {
                rightTextView.setEnabled(false);
                rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
            }
            adapter2.notifyDataSetChanged();

        }
    }
    /**
     * ASK_PERM2 starts video recording with the same settings as showImgSelect2; every other
     * granted request, ASK_PERM included, starts the photo camera.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //摄像机
        if (requestCode == ASK_PERM2) {
            VideoRecord.getInstance().setMaxCountRange(1).setMinCutDuration(10 * 1000).setMaxCutDuration(180*1000).setNeedCompress(false).setDeleteOriginalVideo(true).setButtonState(258)
                    .startRecord(PictureVideoActivity.this, REQUEST_SELECT_FOR_CAMERA2);
        } else {
            VideoRecord.getInstance().setNeedCompress(false).setDeleteOriginalVideo(true).setButtonState(257).setMaxPhotoSize(10 * 1024 * 1024)
                    .startRecord(PictureVideoActivity.this, REQUEST_SELECT_FOR_CAMERA);
        }
    }

    /**
     * Any denial shows the same toast whatever the request code.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }
    /**
     * 显示上传进度对话框
     * */
    private void showProgressDialog(int progress, String title) {
        // Closes the loading dialog first, so the two dialogs never show at once.
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(PictureVideoActivity.this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(progress);
        // Tapping the dialog's button sends a broadcast with UPLOAD_CANCELLED set to true; the
        // dialog itself stays until the handler gets the cancel message.
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog dialog) {
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);
            }
        });
        // Showing a dialog for a finishing activity is skipped.
        if (!isFinishing()) {//判断当前界面是否在运行，只有处于运行状态才显示dialog
            mBasicProgressDialog.show();
        }
    }

    /**
     * 公用处理结果Handler
     */
    public static class CommonHandler extends Handler {

        /**
         * Receives upload service messages on the main thread. The activity is held through a
         * WeakReference, so a pending message does not keep a closed screen in memory. Once it is
         * collected, every message is ignored.
         */
        private final WeakReference<PictureVideoActivity> mActivity;

        public CommonHandler(PictureVideoActivity activity) {
            mActivity = new WeakReference<PictureVideoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been collected; the whole switch is then skipped.
            PictureVideoActivity activity = mActivity.get();

            if (activity != null) {
                switch (msg.what) {
                    // Cancel and both failure codes dismiss the progress dialog and null it, so a
                    // later message cannot touch a dismissed dialog.
                    case 8:// 上传取消
                        if(activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()){
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog=null;
                        }
                        activity.showTipsDialog("上传已取消");

                        break;
                    case 3:// 上传失败
                    case 5:// 上传失败
                        if(activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()){
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog=null;
                        }
                        // A failure to show the tip is caught and only printed.
                        try {
                            activity.showTipsDialog("上传失败，请检查网络重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Progress updates only change a dialog that is still showing; updates after a
                    // dismiss are ignored.
                    case 6:// 上传中进度条
                        Bundle bundle = msg.getData();
                        int progress = bundle.getInt("progress");//上传进度
                        // The position is zero-based, so position 0 of three files reads 1/3.
                        String title = "正在上传..." + (bundle.getInt("position") + 1) + "/" + activity.uploadFiles5.size();
                        if(activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()){
                            activity.mBasicProgressDialog.setProgress(progress);
                            activity.mBasicProgressDialog.setMytitle(title);
                        }
                        break;
                    // All uploads succeeded; commit now merges the collected URLs with the
                    // already-uploaded ones and sends the request.
                    case 7:// 上传全部成功

                        // When the activity is finishing, commit is skipped entirely and the
                        // upload results go unused.
                        if (activity.isFinishing()) {//判断当前界面是否在运行，只有处于运行状态才更新界面
                            return;
                        }
                        if(activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()){
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog=null;
                        }

                        activity.commit();
                        break;
                    // One file succeeded; its position indexes uploadFiles5, the exact list the
                    // service was given.
                    case 2:// 上传一个成功
                        Bundle bundleSuc = msg.getData();
                        String mUrl = bundleSuc.getString("url");
                        bundleSuc.getString("skkeyUrl");
                        int position = bundleSuc.getInt("position");
                        UploadPicVideoEntity uploadPicVideoEntity=new UploadPicVideoEntity();
                        // A blank URL records nothing and shows a toast, so that file's URL is
                        // missing from the later commit.
                        if(!StringUtils.nullOrBlank(mUrl)){
                            if(activity.uploadFiles5.get(position).getFileType()==1){
                                uploadPicVideoEntity.setName(new File(activity.uploadFiles5.get(position).getFilePath()).getName());
                                uploadPicVideoEntity.setType("1");
                                uploadPicVideoEntity.setUrl(mUrl);
                            }else if(activity.uploadFiles5.get(position).getFileType()==2){
                                uploadPicVideoEntity.setName(new File(activity.uploadFiles5.get(position).getFilePath()).getName());
                                uploadPicVideoEntity.setType("3");
                                uploadPicVideoEntity.setUrl(mUrl);
                            }
                            // Entries are added in the order the messages arrive, and commit keeps
                            // that order in the joined URLs.
                            activity.uploadPicVideoList.add(uploadPicVideoEntity);
                        }else {
                            ToastUtil.showSingletonToasts("上传失败");
                        }
                        break;
                }
            }
        }
    }

    /**
     * 上传取消或失败时显示弹框提示
     */
    private void showTipsDialog(String tips) {
        // Single-button tip used after a cancel or failure; the button handler does nothing, so
        // the dialog closes and the lists stay as they were.
        BasicMyDialog dialog = new BasicMyDialog(PictureVideoActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(tips);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int button, BasicMyDialog dialog) {
            }
        });
        // The dialog is shown only when it reports a live owner activity; otherwise the tip is
        // dropped.
        Activity dialogOwnerActivity = dialog.getOwnerActivity();
        if (dialogOwnerActivity != null && !dialogOwnerActivity.isFinishing()) {
            //判断当前界面是否在运行，只有处于运行状态才显示dialog
            dialog.show();
        }
    }
}
