/*
 * Screen for recording an agent inspection, with a single-choice grade list, a photo grid and a
 * link to the reward/punishment screen. A tap on the grid's last cell checks the camera permission
 * and then opens the camera, which writes to the file whose path is kept in imgPath. When the
 * camera returns, ImageRunnable compresses that file on a worker thread. It then posts an add to
 * the front of the shared BaseApplication.tempSelectBitmap list, and MyHandler refreshes the grid.
 * initData puts a "default" placeholder into that shared list, onDestroy clears it, and on start
 * an inspection-items request is sent to the OA remote endpoint.
 */
package com.belrario.inspection.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.ImageItem;
import com.belrario.inspection.adapter.AgentMarkAdapter;
import com.belrario.inspection.adapter.AgentPerformanceAdapter;
import com.belrario.inspection.entity.AgentMark;
import com.belrario.inspection.entity.UserInfo;
import com.belrario.inspection.util.LogUtils;
import com.belrario.widget.MyListView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.note.adapter.NoteAddImageAdapter;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.BitmapUtils;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.FileUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 检查-经纪人
 */
public class AgentPerformanceAcvitity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks{

    TextView title_txt_content;
    TextView title_txt_right_content;
    ImageView title_img_back;
    MyListView ll_grade;
    MyListView ll_agent;
    GridView gl_imageLayout;
    ImageView iv_plus;
    AgentPerformanceAdapter agentPerformanceAdapter;
    /**
     * Weak-reference handler shared by the image adapter and ImageRunnable. It refreshes the grid
     * or shows an error toast depending on the message code.
     */
    MyHandler handler = new MyHandler(this);

    /**
     * Path of the file the camera writes to. goCamera sets it, ImageRunnable reads it and then
     * resets it to "". It is saved across recreation because the activity can be destroyed while
     * the camera app is in front.
     */
    private String imgPath;

    private ArrayList<AgentMark> markList = new ArrayList<AgentMark>();

    /**
     * Index of the grade row checked last. It stays -1 until the first tap, so getChildAt(-1)
     * returns null and nothing is unchecked.
     */
    private int oldposition = -1;
    private NoteAddImageAdapter noteAddImageAdapter;
    /**
     * Agents returned by the agent-selection screen, merged without duplicates in
     * onActivityResult.
     */
    private ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>();
    /**
     * Request code passed to EasyPermissions for the camera permission.
     */
    private static final int ASK_PERM=100;

    /**
     * Request codes for onActivityResult: REQUESTPIC is the camera capture and REQUESTAGENT is the
     * agent picker.
     */
    private final int REQUESTPIC = 1;
    private final int REQUESTAGENT = 2;

    /**
     * Values for Message.what that are sent to MyHandler.
     */
    public static final int IMAGE_COMPRESS_SUCCESS = 10;// 图片保存成功
    public static final int IMAGE_COMPRESS_ERROR = 11;// 图片保存失败
    public static final int USER_SUCCESS = 12;// 经纪人个人信息成功
    public static final int USER_ERROR = 13;// 经纪人个人信息失败
    public static final int INSPECT_SUCCESS = 12;// 检查项目信息成功
    public static final int INSPECT_ERROR = 13;// 检查项目信息失败

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // imgPath is restored before the layout is built, so a camera result arriving after
        // recreation still finds its file.
        if (savedInstanceState != null) {
            imgPath = savedInstanceState.getString("imgPath");
        }
        setContentView(R.layout.activity_agent_performance);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imgPath", imgPath);
    }

    private void initView() {
        gl_imageLayout = (GridView) findViewById(R.id.gl_imageLayout);
        title_txt_content = (TextView) findViewById(R.id.title_txt_content);
        title_txt_right_content = (TextView) findViewById(R.id.title_txt_right_content);
        title_img_back = (ImageView) findViewById(R.id.title_img_back);
        ll_grade = (MyListView) findViewById(R.id.ll_grade);
        ll_agent = (MyListView) findViewById(R.id.ll_agent);
        iv_plus = (ImageView) findViewById(R.id.iv_plus);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SystemUtils.hideInput(this);
        ActivityUtils.getInstance(this).removeActivity(this);
        // Emptying the shared list stops the next screen from inheriting these photos and this
        // placeholder; initData adds a fresh placeholder on each create.
        BaseApplication.getInstance().tempSelectBitmap.clear();
        overridePendingTransition(R.anim.activity_finish_enter,R.anim.activity_finish_exit);
    }

    private void initListener() {
        title_img_back.setOnClickListener(this);
        iv_plus.setOnClickListener(this);
        title_txt_right_content.setOnClickListener(this);
        ll_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                // The previously checked row's radio is unchecked before the tapped one is
                // checked, giving single-choice behaviour. For example, tapping row 2 and then row
                // 0 unchecks child 2, checks row 0 and sets oldposition to 0.
                View radionGroup = ll_grade.getChildAt(oldposition);
                RadioButton rb;
                if (radionGroup != null) {
                    rb = radionGroup.findViewById(R.id.radio);
                    rb.setChecked(false);
                }
                rb = view.findViewById(R.id.radio);
                rb.setChecked(true);
                oldposition = i;
            }
        });
        title_txt_right_content.setOnClickListener(this);

        gl_imageLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                DSAgent.onAdapterClickView(adapterView, view, i);
                // Only the last cell, the placeholder, reacts. With 3 photos plus the placeholder
                // the size is 4, so only i == 3 opens the camera.
                if (i == BaseApplication.getInstance().tempSelectBitmap.size() - 1) {
                    // The size counts the placeholder, so the limit toast appears once 8 photos
                    // plus the placeholder are present.
                    if (BaseApplication.getInstance().tempSelectBitmap.size() == 9) {
                        ToastUtil.showSingletonToast(AgentPerformanceAcvitity.this, getResources().getString(R.string.img_max));
                    } else {
                        if (EasyPermissions.hasPermissions(AgentPerformanceAcvitity.this, Manifest.permission.CAMERA)) {
                            goCamera();
                        } else {
                            // If the user grants the permission, EasyPermissions calls
                            // onPermissionsGranted, which opens the camera.
                            EasyPermissions.requestPermissions(AgentPerformanceAcvitity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                        }
                    }
                }
            }
        });
    }

    private void initData() {
        title_txt_content.setText("录入检查");
        title_txt_right_content.setText("录入奖惩");
        title_txt_right_content.setVisibility(View.VISIBLE);
        ll_grade.setAdapter(new AgentMarkAdapter(this, markList));
        // The placeholder item with path "default" becomes the grid's last cell. New photos are
        // inserted at index 0, so it stays last.
        ImageItem item = new ImageItem();
        item.setImagePath("default");
        BaseApplication.getInstance().tempSelectBitmap.add(item);

        // A fully transparent selector removes the pressed highlight from grid cells.
        gl_imageLayout.setSelector(new ColorDrawable(0));
        noteAddImageAdapter = new NoteAddImageAdapter(this, handler);
        gl_imageLayout.setAdapter(noteAddImageAdapter);


        requestRecommandUser();
        requestInsPect();
    }

    private void requestInsPect() {
        final Map<String, String> hashMap = new HashMap<>();
        // The request body is a JSON string sent as the msgBody form value.
        hashMap.put("msgBody", "{\"indexDetailId\":\"14\"}");
        final String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        // The call passes the XD service code, the interface code "50014" and the XD API version;
        // a failure only shows a retry toast.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50014", JJSMobileOAApi.XD_VERSION, hashMap, new JJSOAFastJsonCallback(this,url,hashMap) {
            @Override
            public void _onError(Throwable throwable) {
                ToastUtil.showSingletonToast(AgentPerformanceAcvitity.this, "检查项目加载失败，请重试");
            }

            @Override
            public void onResponse(HttpRes response) {

            }
        });
    }

    /**
     * The activity is held weakly, so queued messages do not keep a finished activity alive;
     * messages that arrive after it is collected are dropped.
     */
    public class MyHandler extends Handler {
        private final WeakReference<AgentPerformanceAcvitity> activityWeakReference;

        public MyHandler(AgentPerformanceAcvitity activity) {
            this.activityWeakReference = new WeakReference<AgentPerformanceAcvitity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AgentPerformanceAcvitity activity = activityWeakReference.get();
            msg.getData().getString("result");

            if (activity != null) {
                switch (msg.what) {
                    case IMAGE_COMPRESS_SUCCESS:
                        // Sent after the posted add to tempSelectBitmap, so the grid redraws with
                        // the new photo in front.
                        noteAddImageAdapter.notifyDataSetChanged();
                        break;
                    case IMAGE_COMPRESS_ERROR:
                        ToastUtil.showSingletonToast(AgentPerformanceAcvitity.this, "抱歉，图片保存失败，请重试");
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()) {
            case R.id.title_img_back:
                finish();
                break;
            case R.id.iv_plus:
                break;
            case R.id.title_txt_right_content:
                startActivity(new Intent(AgentPerformanceAcvitity.this, RewardPunishActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTPIC:
                    // Compression runs on a new thread because it reads and writes the image file;
                    // type 0 selects the single-photo path.
                    Thread imageThread = new Thread(new ImageRunnable(0));
                    imageThread.start();
                    break;
                case REQUESTAGENT:
                    if (resultCode == RESULT_OK) {
                        // contains relies on UserInfo.equals. For example, picking A and B when A
                        // is already present adds only B.
                        ArrayList<UserInfo> userInfo = (ArrayList<UserInfo>) data.getSerializableExtra("checkedUser");
                        for (UserInfo userInfo1 : userInfo) {
                            if (!userInfos.contains(userInfo1)) {
                                userInfos.add(userInfo1);
                            }
                        }
                        agentPerformanceAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    private void goCamera() {
        // Each capture gets a new path, kept in the field because the camera result reports
        // success only, not the file.
        imgPath = FileUtil.getImgPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(this) + ".fileprovider", new File(imgPath));
        } else {
            uri = Uri.fromFile(new File(imgPath));
        }
        // With EXTRA_OUTPUT the camera writes the full image to that file, so ImageRunnable reads
        // imgPath instead of the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUESTPIC);
    }

    /**
     * 给EasyPermissions.PermissionCallbacks添加实现方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * 当权限被成功申请的时候执行回调
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera opens 200 ms later on the main thread through handlerCamera. requestCode is
        // not checked, so any granted request leads to the camera.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }
    /**
     * Ignores the message contents: any message it receives opens the camera.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            goCamera();
        }
    };


    /**
     * 当权限申请失败的时候执行的回调
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * With type 0 it compresses the single photo at imgPath; any other type compresses every path
     * in the shared list, the placeholder's "default" included.
     */
    class ImageRunnable implements Runnable {
        private int type;

        public ImageRunnable(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            if (type == 0) {//单张图片压缩

                // With 9 or more entries the photo is neither added nor reported, and no message
                // is sent.
                if (BaseApplication.getInstance().tempSelectBitmap.size() < 9) {
                    try {
                        // A false result and a thrown exception both end in IMAGE_COMPRESS_ERROR.
                        if (BitmapUtils.setPicRotateAndCompress(AgentPerformanceAcvitity.this, imgPath,
                                1024 * 200, 80)) {
                            final ImageItem item = new ImageItem();
                            item.setImagePath(imgPath);
                            // The add is posted to the main thread, so the list the adapter reads
                            // changes only on the UI thread. The refresh message is sent after the
                            // add.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    BaseApplication.getInstance().tempSelectBitmap.add(0, item);
                                    LogUtils.e("-------------------------", BaseApplication.getInstance().tempSelectBitmap.size());
                                    handler.sendEmptyMessage(IMAGE_COMPRESS_SUCCESS);
                                }
                            });
                        } else {
                            handler.sendEmptyMessage(IMAGE_COMPRESS_ERROR);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(IMAGE_COMPRESS_ERROR);
                    }
                }

            } else {//多张图片压缩
                if (BaseApplication.getInstance().tempSelectBitmap != null && BaseApplication.getInstance().tempSelectBitmap.size() != 0) {
                    ArrayList<String> imageUrl = new ArrayList<>();
                    for (int j = 0; j < BaseApplication.getInstance().tempSelectBitmap.size(); j++) {
                        imageUrl.add(BaseApplication.getInstance().tempSelectBitmap.get(j).getImagePath());
                    }
                    if (BitmapUtils.compressImgList(AgentPerformanceAcvitity.this, imageUrl,
                            1024 * 200, 85)) {
                        handler.sendEmptyMessage(INSPECT_SUCCESS);
                    }
                } else {
                    // An empty list sends code 6 and returns early, leaving imgPath unchanged.
                    handler.sendEmptyMessage(6);
                    return;
                }
            }
            // The posted item already holds the path, so clearing the field here does not affect
            // the pending add.
            imgPath = "";
        }
    }
    private void requestRecommandUser() {
    }


}
