/*
 * Collects a feedback text of at least ten characters and up to three photos, taken by camera or
 * picked from the gallery, and submits them to the feedback service. The photos live in photoList,
 * which ends with a placeholder entry whose path is "default" while fewer than three are held; the
 * grid adapter shows that entry as the add tile. On submit, each real photo first gets its own
 * upload token and is pushed to Qiniu. The returned keys are joined with commas and sent with the
 * text by postInfo once every upload has reported back. The same screen also toggles the shake
 * feature and keeps its label in step through a local broadcast receiver.
 */
package com.belrario.feedback;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.feedback.adapter.FeedBackSelectPhotoAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.shaky.R;
import com.belrario.mobile.shaky.Shaky;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.UploadUtils;
import com.belrario.widget.MyGridView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 意见反馈界面
 */

@Route(path = "/feedback/AppFeedBackActivity")
public class AppFeedBackActivity extends BaseFragmentActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    private ImageView mImgBack;
    private TextView mTvCommit;
    private EditText mEditContent;
    private Dialog mChooseImgDialog;
    private MyGridView mMyGridView;
    /**
     * Reads photoList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private FeedBackSelectPhotoAdapter adapter;
    private List<PhotoInfo> photoList = new ArrayList<>();//存放图片
    /**
     * Real photos handed to the current upload round; its size is the count complete() waits for
     * before posting.
     */
    private List<PhotoInfo> midPhotoList = new ArrayList();
    /**
     * Storage keys returned by finished uploads in the current round, compared with midPhotoList
     * to detect the last one.
     */
    private List<String> upLoadList = new ArrayList<>();
    /**
     * Counter bumped on each submit; upload listeners remember its value so late completions from
     * an earlier submit can be told apart.
     */
    private int submitId;
    /**
     * Feedback text captured at submit time and read later by postInfo, after any uploads finish.
     */
    private String content = "";
    /**
     * Receives gallery picks: the whole list is replaced by the returned selection, then a
     * placeholder is appended if room remains.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList,boolean isFinal) {
            // A null result leaves the current photos and tiles untouched.
            if (resultList != null) {
                photoList.clear();
                photoList.addAll(resultList);
                if (photoList.size() < 3) {//添加图片默认是3张，要减去一个，否则展示数目不对
                    // For example two picks give [p1, p2, default], three tiles in all; three
                    // picks give three tiles and no add tile.
                    PhotoInfo defaultPhotoInfo = new PhotoInfo();
                    defaultPhotoInfo.setPhotoPath("default");
                    photoList.add(defaultPhotoInfo);
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Shows the library's error text as a toast without changing the list.
            ToastUtil.showSingletonToast(errorMsg);
        }
    };
    /**
     * Request code passed with the camera permission request.
     */
    private static final int ASK_PERM = 100;
    /**
     * Runs goCamera whenever any message arrives; used to launch the camera a short delay after
     * permission is granted.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            goCamera();
        }
    };

    /**
     * Path of the file the camera is asked to write; set by goCamera and read back in
     * onActivityResult.
     */
    private String imgPath;
    private TextView mTvOpen;
    /**
     * Current shake-state receiver, replaced each time registerReceiver runs.
     */
    StopShakeReceiver stopShakeReceiver;
    /**
     * Comma-joined upload keys for the current submit, rebuilt on each submit.
     */
    StringBuffer stringBuffer = new StringBuffer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feed_back);
        // Dark status bar text on a white status bar, with the layout kept clear of the status bar
        // area.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        initView();
        // Registers here and again in onResume; registerReceiver drops any earlier receiver first,
        // so only one is live.
        registerReceiver();
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mEditContent = (EditText) findViewById(R.id.edit_content);
        mMyGridView = (MyGridView) findViewById(R.id.myGridView);
        mTvOpen = (TextView) findViewById(R.id.tv_open);
        mImgBack.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);//提交
        mTvOpen.setOnClickListener(this);//开启
        // The placeholder must be in photoList before the adapter is built so the grid starts with
        // a single add tile.
        setDefaultPhoto();
        adapter = new FeedBackSelectPhotoAdapter(this,photoList);
        adapter.setItemClickListener(new FeedBackSelectPhotoAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tiles map one to one onto photoList entries, so the placeholder tile is
                // recognised by its "default" path.
                PhotoInfo photoInfo = (PhotoInfo) adapter.getItem(position);
                if (photoInfo.getPhotoPath().equals("default")){
                    showChooseImgDialog();
                }else{
                    Intent intent = new Intent(AppFeedBackActivity.this, PhotoPreviewActivity.class);

                    // The full list and the tapped index let the preview open on that photo and
                    // page through the rest.
                    intent.putExtra("photo_list", (Serializable) photoList);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });


        mMyGridView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the toggle label, since the shake setting may have changed while the screen
        // was hidden; the label names the action a tap will take.
        if (Shaky.isShake(this)){
            mTvOpen.setText("关闭");
        }else{
            mTvOpen.setText("开启");
        }
        registerReceiver();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no broadcasts are handled while paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopShakeReceiver);
    }
    private void registerReceiver() {
        // Unregisters the previous receiver first; since onCreate and onResume both call this,
        // skipping it would leave two receivers registered.
        if (stopShakeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stopShakeReceiver);
        }
        stopShakeReceiver = new StopShakeReceiver();
        // Listens only for the local "StopShake" action, which StopShakeReceiver answers by
        // refreshing the toggle label.
        IntentFilter intentFilter = new IntentFilter("StopShake");
        LocalBroadcastManager.getInstance(this).registerReceiver(stopShakeReceiver,intentFilter);
    }

    /**
     * 添加图片弹窗
     * */
    private void showChooseImgDialog(){
        // Builds a new dialog on every call; the field keeps the latest so the click handlers
        // below can cancel it.
        mChooseImgDialog = new Dialog(this, R.style.FeedBackDialogStyle);
        mChooseImgDialog.setContentView(R.layout.dialog_choose_img_feedback);
        mChooseImgDialog.setCanceledOnTouchOutside(true);
        // Tapping the area outside the panel or the cancel button just closes the dialog.
        mChooseImgDialog.findViewById(R.id.other_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mChooseImgDialog.cancel();
            }
        });
        mChooseImgDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mChooseImgDialog.cancel();
            }
        });

        mChooseImgDialog.findViewById(R.id.choose_by_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mChooseImgDialog.cancel();
                // With the camera permission already held the camera opens at once; otherwise the
                // outcome arrives through onRequestPermissionsResult and then onPermissionsGranted
                // or onPermissionsDenied.
                if (EasyPermissions.hasPermissions(AppFeedBackActivity.this,
                        Manifest.permission.CAMERA)) {
                    goCamera();
                    return;
                }
                EasyPermissions.requestPermissions(AppFeedBackActivity.this, "需开启访问相机权限，方可使用拍照功能",
                        ASK_PERM, Manifest.permission.CAMERA);

            }
        });
        mChooseImgDialog.findViewById(R.id.choose_by_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                mChooseImgDialog.cancel();
                enterChoosePhoto();
            }
        });

        mChooseImgDialog.show();
    }
    /***
     * 预览选择照片
     */
    private void enterChoosePhoto() {
        // Opens multi-select with the in-gallery camera off, at most three picks and the current
        // list marked as selected; the result arrives in mOnHanlderResultCallback under request
        // code 1001.
        GalleryFinal.openGalleryMuti(1001, new FunctionConfig.Builder()
                .setEnableCamera(false)
                .setEnablePreview(true)
                .setMutiSelectMaxSize(3)
                .setSelected(photoList)
                .build(), mOnHanlderResultCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as a finished capture into imgPath, the file goCamera set up.
        if (Activity.RESULT_OK == resultCode) {
            //通知系统相册更新
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(imgPath));
            intent.setData(uri);
            sendBroadcast(intent);
            //添加图片
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setPhotoPath(imgPath);
            if (photoList != null && photoList.size() <= 3) {//防止重复添加“default”标记项
                // Drops the trailing placeholder so the new photo goes where it was; e.g. [A,
                // default] becomes [A], then [A, B] after the add.
                if (photoList.get(photoList.size() - 1).getPhotoPath().equalsIgnoreCase("default")) {
                    photoList.remove(photoList.size() - 1);
                }
            }
            photoList.add(photoInfo);

            if (photoList.size() < 3) {//添加图片默认是3张，要减去一个，否则展示数目不对
                // Continuing the example, [A, B] has two entries, so a placeholder is appended
                // again to give [A, B, default]; a third photo gives [A, B, C] with no add tile.
                PhotoInfo defaultPhotoInfo = new PhotoInfo();
                defaultPhotoInfo.setPhotoPath("default");
                photoList.add(defaultPhotoInfo);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void setDefaultPhoto() {
        // Appends one placeholder; called once from initView while the list is still empty.
        PhotoInfo defaultPhotInfo = new PhotoInfo();
        defaultPhotInfo.setPhotoPath("default");
        photoList.add(defaultPhotInfo);
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if(view.getId() == R.id.img_back){
            finish();
        }else if(view.getId() == R.id.tv_commit){
            // The text must be non-empty and at least ten characters long; either failure shows a
            // toast and leaves the button enabled.
            if (TextUtils.isEmpty(mEditContent.getText().toString())){
                ToastUtil.showSingletonToast("请输入内容");
                return;
            }
            if (mEditContent.getText().toString().length() < 10){
                ToastUtil.showSingletonToast("请输入10个字以上的意见反馈");
                return;
            }
            content = mEditContent.getText().toString();
            // Resets the per-submit state: a fresh key buffer, empty upload lists and a new
            // submitId so listeners from earlier submits ignore their completions.
            stringBuffer = new StringBuffer();
            midPhotoList.clear();
            upLoadList.clear();
            submitId++;
            // Disabled until the submit ends; the upload failure callbacks and both postInfo
            // callbacks enable it again.
            mTvCommit.setEnabled(false);
            // More than one entry means at least one real photo, since a lone entry can only be
            // the placeholder; e.g. [A, default] has size 2 and goes to upload, while [default]
            // posts the text only.
            if (photoList.size()>1){
                uploadPics(photoList);
                showLoadDialog(this,"上传图片...");
            }else{
                showLoadDialog(this,"提交数据中，请稍后...");
                postInfo("");
            }
        }else if (view.getId() == R.id.tv_open){
            // Flips the stored shake setting and shows the opposite action on the label.
            if (Shaky.isShake(this)){
                Shaky.setShake(this,false);
                mTvOpen.setText("开启");
            }else{
                Shaky.setShake(this,true);
                mTvOpen.setText("关闭");
            }
        }
    }

    private void uploadPics(List<PhotoInfo> photoInfoList) {
        if ( photoInfoList==null || photoInfoList.size()==0 ) {
            return;
        }
        for (int i=0; i<photoInfoList.size(); ++i) {
            // Skips the placeholder and null paths; each real photo is recorded in midPhotoList
            // and uploaded on its own, so uploads may finish in any order.
            if (photoInfoList.get(i).getPhotoPath()!=null && !photoInfoList.get(i).getPhotoPath().equalsIgnoreCase("default")) {
                File file = new File(photoInfoList.get(i).getPhotoPath());
                midPhotoList.add(photoInfoList.get(i));
                // A new listener per photo captures the current submitId when it is created.
                getQiniuToken(file,new MyUploadListener());
            }
        }
    }
    public void getQiniuToken(final File file, final UploadUtils.UploadListener listener) {
        // Fetches an upload token from the feedback service, uploads the file to Qiniu with it,
        // and reports through listener: complete with the stored key, error on an empty key,
        // noToken when the service refuses, serverError when the request fails.
        Map<String, Object> map = new HashMap<>();

        String url = HostManage.getBaseUrl(this) + API.JJSOA_FEEDBACK_GETTOKEN;
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                // Stops once the activity is finishing, so no upload starts for a closed screen.
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccess()) {
                    // The token is read from the "token" field of the response data, which is
                    // parsed as a JSON object.
                    String token = JSON.parseObject(response.getData()).getString("token");
                    UploadManager uploadManager = new UploadManager();
                    // A null key leaves the storage key to the server; the "key" it returns is
                    // what gets posted as the photo reference.
                    uploadManager.put(file, null, token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            String md5 = null;
                            if (response != null) {
                                try {
                                    md5 = response.getString("key");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    listener.error();
                                }
                            }
                            // An empty or missing key counts as a failed upload.
                            if (TextUtils.isEmpty(md5)) {
                                listener.error();
                                return;
                            } else {
                                listener.complete(file, md5);
                                return;
                            }
                        }
                    }, null);
                } else {
                    Log.i("getQiniuToken", "失败");
                    listener.noToken();
                    return;
                }
            }

            @Override
            public void _onError(String str) {
                listener.serverError();
                return;
            }
        });
    }

    /**
     * Gathers the results of one submit's uploads; any failure closes the loading dialog and
     * re-enables submit, and the last successful key triggers postInfo.
     */
    private class MyUploadListener implements UploadUtils.UploadListener {
        /**
         * Copied from submitId when the listener is built, letting complete() ignore results that
         * belong to an earlier submit.
         */
        private final int attempt = submitId;

        @Override
        public void serverError() {
            closeLoadDialog();
            mTvCommit.setEnabled(true);
        }

        @Override
        public void noToken() {
            ToastUtil.showSingletonToast("获取token失败");
            closeLoadDialog();
            mTvCommit.setEnabled(true);
        }

        @Override
        public void complete(File file, String md5) {
            // A stale completion must not add its key to the current round's lists.
            if (attempt != submitId) {
                return;
            }
            // Keys are appended in completion order, not in photo order.
            upLoadList.add(md5);
            stringBuffer.append(md5).append(",");
            // Posts once the key count matches the number of photos sent; e.g. keys k1 and k2 give
            // "k1,k2," and dropping the last character leaves "k1,k2".
            if (upLoadList.size() == midPhotoList.size()) {
                postInfo(stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString());

            }
        }

        @Override
        public void error() {
            closeLoadDialog();
            mTvCommit.setEnabled(true);
        }

        @Override
        public void cancel() {
            closeLoadDialog();
            mTvCommit.setEnabled(true);
        }
    }

    /***
     * 提交图片和文字
     *
     */
    private void postInfo(String fileUrl) {
        // Builds the form for the feedback service from the stored worker id, fixed codes, the
        // captured text and, when non-empty, the comma-joined keys; called with an empty string
        // when there are no photos.
        Map<String,Object> map = new HashMap<>();
        // Without a stored worker id both the subject and workerId fields fall back to the plain
        // subject text.
        if (UserPreferenceUtils.getInstance(this).getWorkerId() != null){
            map.put("workerId",UserPreferenceUtils.getInstance(this).getWorkerId());
            map.put("subject","意见反馈，" + UserPreferenceUtils.getInstance(this).getWorkerId());
        }else{
            map.put("subject","意见反馈");
            map.put("workerId","意见反馈");
        }
        map.put("systemCode","lbg_sys_par");
        map.put("moduCode","sy_sys_chi");
        map.put("content",content);
        map.put("source","2");
        map.put("type","2");
        // fileUrl is left out entirely when no photos were uploaded.
        if (!TextUtils.isEmpty(fileUrl)){
            map.put("fileUrl",fileUrl);
        }
        String url = HostManage.getBaseUrl(this) + API.JJSOA_FEEDBACK_ADDDEMPROB;
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String str) {
                closeLoadDialog();
                mTvCommit.setEnabled(true);
            }

            @Override
            public void onResponse(HttpRes response) {
                // Both outcomes end the submit; only success closes the screen, and a failure
                // shows the server's message or a generic one.
                closeLoadDialog();
                mTvCommit.setEnabled(true);
                if (response.isSuccess()){
                    ToastUtil.showSingletonToast("提交成功");
                    finish();
                }else{
                    ToastUtil.showSingletonToast(StringUtils.isEmpty(response.getErrorMsg())?"提交失败":response.getErrorMsg());
                }
            }
        });


    }

    /**
     * 调用照相机
     */
    private void goCamera() {
        // A fresh target path on each launch, kept in imgPath for onActivityResult.
        imgPath = FileUtil.getImgPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(
                    this) + ".fileprovider",new File(imgPath));
        } else {
            uri = Uri.fromFile(new File(imgPath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The capture result comes back in onActivityResult.
        startActivityForResult(intent, 1);
    }
    @Override
    public void onRequestPermissionsResult(int responseCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(responseCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(responseCode, permissions, grantResults, this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the camera through handlerCamera 200 ms later rather than directly.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast; the photo dialog can be opened again to retry.
        ToastUtil.showSingletonToast(this,"为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * Updates the toggle label from the stored shake setting whenever a "StopShake" broadcast
     * arrives.
     */
    class StopShakeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again although the filter only admits "StopShake".
            if (intent.getAction().equals("StopShake")) {
                if (Shaky.isShake(AppFeedBackActivity.this)){
                    mTvOpen.setText("关闭");
                }else{
                    mTvOpen.setText("开启");
                }
            }
        }
    }
}
