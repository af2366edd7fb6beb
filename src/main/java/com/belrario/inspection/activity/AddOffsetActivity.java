/*
 * Builds the form for adding one offset record: the user picks a type in a TypeSelectFragment
 * dialog, picks a start and end hour and minute, types a reason that can mention users, may attach
 * camera photos, and has the current address filled in by location callbacks. Photos live in the
 * application-wide tempSelectBitmap list, which the image grid adapter shows and onDestroy clears.
 * Send runs validate, then an ImageRunnable on a worker thread messages MyHandler: with no photos
 * it goes straight to sendRequest, otherwise each photo is uploaded and UploadListener calls
 * sendRequest once it holds one URL per photo. A capture takes the path permission check,
 * goCamera, onActivityResult code 1, then ImageRunnable(0), which adds the photo on the main
 * thread.
 */
package com.belrario.inspection.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseLocationFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.ImageItem;
import com.belrario.entity.LoginUserInfo;
import com.belrario.inspection.Fragment.TypeSelectFragment;
import com.belrario.inspection.util.LogUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.inspection.util.UploadUtils;
import com.belrario.widget.MyGridView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.note.activity.NoteImageActivity;
import com.belrario.mobileoa.ui.note.activity.UserSeachActivity;
import com.belrario.mobileoa.ui.note.adapter.NoteAddImageAdapter;
import com.belrario.mobileoa.util.ActivityUtils;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.http.NetworkTaskMap;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.TimePickerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class AddOffsetActivity extends BaseLocationFragmentActivity implements View.OnClickListener
        , EasyPermissions.PermissionCallbacks {
    /**
     * Sent to TypeSelectFragment as its "msgWhat" argument; MyHandler matches this what value and
     * reads msg.obj as the chosen type string.
     */
    private final int OFFSETTYPE = 0;//冲抵类型
    /**
     * Request code for the camera permission; onPermissionsGranted does not check it and always
     * launches the camera.
     */
    private static final int ASK_PERM = 100;
    TextView tv_offsetType;
    TextView tv_startTime;
    TextView tv_endTime;
    ImageView title_img_back;
    TextView title_txt_right_content;
    TextView title_txt_content;
    public RelativeLayout offsetTypeLayout;
    EditText et_detail_offset;
    MyGridView gl_imageLayout;
    TextView tv_location;

    private NoteAddImageAdapter noteAddImageAdapter;
    /**
     * Shared static value; onDestroy resets it to -1.
     */
    public static int position = -1;
    /**
     * One picker serves both time fields, and initTimePicker replaces it each time either field
     * opens it.
     */
    private TimePickerView pvTime;

    /**
     * startDate and endDate seed the picker on reopening and are compared to keep the start no
     * later than the end; a new start clears endDate.
     */
    private Date startDate;
    private Date endDate;

    private String type;
    /**
     * Both strings use getTime's "HH  :  mm" format, and validate requires each to be non-blank.
     */
    private String startTime;
    private String endTime;

    /**
     * Output file of the current capture; it is kept in the saved-instance bundle so
     * ImageRunnable(0) can still read it if the activity is recreated while the camera is in
     * front.
     */
    private String imgPath;//拍照的时候图片路径

    private final int REQUESTUSER = 2;
    /**
     * Rebuilt from userList before each user search, so the search screen receives the worker
     * numbers already mentioned.
     */
    private ArrayList<String> workerIdList = new ArrayList<>();//工号集合
    /**
     * Users inserted into the reason text; used to highlight their names and to build fsEmpNumber.
     */
    private List<LoginUserInfo> userList = new ArrayList<>();
    View v_pic;//照片
    View v_at;//艾特人

    public static final int IMAGE_SUCCSEE = 6;//图片完成
    public static final int IMAGE_COMPRESS_SUCCESS = 10;//图片压缩成功
    public static final int IMAGE_COMPRESS_ERROR = 11;//图片压缩失败
    public static final int IMAGE_LIST_COMPRESS_SUCCESS = 12;//图片压缩列表完成
    /**
     * URLs returned by uploads in the current send; cleared before each send and on every upload
     * failure, and compared with the photo count to decide when to post.
     */
    private ArrayList<String> picAddrs = new ArrayList<>();
    /**
     * Given to the image adapter and to the type dialog, so their replies and the image-pipeline
     * events all arrive on the main thread.
     */
    private MyHandler handler= new MyHandler(this);
    /**
     * Launches the camera on the main thread; onPermissionsGranted posts to it with a delay rather
     * than calling goCamera directly.
     */
    private Handler handlerCamera = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            goCamera();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending capture path before the views are built.
        if (savedInstanceState != null) {
            imgPath = savedInstanceState.getString("imgPath");
        }
        setContentView(R.layout.activity_add_offset);
        // initView must run first, because initData and initListener use the view fields it
        // assigns.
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
        offsetTypeLayout= (RelativeLayout) findViewById(R.id.offsetTypeLayout);
        tv_offsetType= (TextView) findViewById(R.id.tv_offsetType);
        tv_startTime= (TextView) findViewById(R.id.tv_startTime);
        et_detail_offset= (EditText) findViewById(R.id.et_detail_offset);
        tv_endTime= (TextView) findViewById(R.id.tv_endTime);
        title_txt_content= (TextView) findViewById(R.id.title_txt_content);
        title_txt_right_content= (TextView) findViewById(R.id.title_txt_right_content);
        title_img_back= (ImageView) findViewById(R.id.title_img_back);
        v_pic= findViewById(R.id.v_pic);
        v_at= findViewById(R.id.v_at);
        tv_location= (TextView) findViewById(R.id.tv_location);
        gl_imageLayout= (MyGridView) findViewById(R.id.gl_imageLayout);
    }

    private void initListener() {
        offsetTypeLayout.setOnClickListener(this);
        tv_startTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
        title_txt_right_content.setOnClickListener(this);
        title_img_back.setOnClickListener(this);
        v_pic.setOnClickListener(this);
        v_at.setOnClickListener(this);
    }

    private void initData() {
        title_txt_content.setText("新增冲抵");
        title_txt_right_content.setText("发送");
        title_txt_right_content.setVisibility(View.VISIBLE);
        // A transparent selector hides the grid's default press highlight.
        gl_imageLayout.setSelector(new ColorDrawable(Color.TRANSPARENT));
        noteAddImageAdapter = new NoteAddImageAdapter(this,handler);
        gl_imageLayout.setAdapter(noteAddImageAdapter);
        gl_imageLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                Intent intent = new Intent(AddOffsetActivity.this, NoteImageActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("ID", position);
                startActivityForResult(intent, 4);
            }
        });
        //文本监听器：输入"@"时选择用户
        et_detail_offset.addTextChangedListener(new TextWatcher() {
            String tmp = "";//记录修改前的字符串
            String digits = " ";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tmp = s.toString();// 保存修改前的字符串
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s.subSequence(start, start + count) is the text just inserted, so only typing a
                // single "@" opens the user search with code 3. Example: typing "hi@" gives start
                // 2 and count 1, so the text is "@"; pasting "a@" inserts "a@" and opens nothing.
                if (!TextUtils.isEmpty(s) && "@".equals(s.subSequence(start, start + count).toString())) {
                    selectUser(3);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the grid on every return, since the shared tempSelectBitmap list it shows can
        // change while another screen is in front.
        noteAddImageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.offsetTypeLayout) {
            showPopWindow(OFFSETTYPE);
        } else if (id == R.id.tv_startTime) {
            // Tapping the field again while the picker is open closes it; otherwise a fresh picker
            // is built for the start time.
            if(pvTime!=null && pvTime.isShowing()){
                pvTime.dismiss();
            }else {
                initTimePicker(1);
                pvTime.show();
            }
        } else if (id == R.id.tv_endTime) {
            // The end picker opens only after a start is chosen, because its select callback reads
            // startDate.getTime(), which would throw on a null startDate.
            if(!StringUtil.nullOrBlank(startTime)){
                if(pvTime!=null && pvTime.isShowing()){
                    pvTime.dismiss();
                }else {
                    initTimePicker(2);
                    pvTime.show();
                }
            }else {
                ToastUtil.showSingletonToast(AddOffsetActivity.this,"请先选择开始时间!");
            }
        } else if (id == R.id.v_pic) {
            // Caps the photos at nine: with nine already in the list, capture is refused, and
            // sizes 0 to 8 proceed.
            if (!(BaseApplication.getInstance().tempSelectBitmap.size() < 9)) {
                ToastUtil.showSingletonToast(AddOffsetActivity.this, getResources().getString(R.string.img_max));
                return;
            }
            // Without the camera permission, EasyPermissions asks for it, and a grant reaches the
            // camera through onPermissionsGranted.
            if(EasyPermissions.hasPermissions(this,Manifest.permission.CAMERA)){
                goCamera();
            }else {
                EasyPermissions.requestPermissions(this,"需开启访问相机权限，方可使用拍照功能",ASK_PERM, Manifest.permission.CAMERA);
            }
        } else if (id == R.id.title_txt_right_content) {
            if (validate()) {
                showLoadingDialog();
                // Disabling send blocks a second submission until a network reply, an upload
                // failure or the location dialog enables it again.
                title_txt_right_content.setEnabled(false);
                picAddrs.clear();
                // Code 1 makes ImageRunnable start the send pipeline instead of adding a captured
                // photo.
                new Thread(new ImageRunnable(1)).start();
            }
        } else if (id == R.id.title_img_back) {
            finish();
        } else if (id == R.id.v_at) {
            selectUser(2);
        }
    }

    //选择用户，艾特人
    private void selectUser(int requestCode) {
        // Cleared first so the extra holds exactly the current mentions, without copies from
        // earlier searches.
        workerIdList.clear();
        for (LoginUserInfo info : userList) {
            workerIdList.add(info.getWorkerNo());
        }
        Intent mIntent = new Intent(this, UserSeachActivity.class);
        mIntent.putStringArrayListExtra("workerIdList", workerIdList);
        startActivityForResult(mIntent, requestCode);
        overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
    }

    /**
     * One instance serves every upload in a send, so complete is called once per photo on the same
     * object.
     */
    class UploadListener implements UploadUtils.UploadListener {

        @Override
        public void serverError() {
            // Each failure path enables send again after 300 ms, then drops collected URLs so a
            // retry starts from an empty list.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    title_txt_right_content.setEnabled(true);
                }
            }, 300);
            picAddrs.clear();
            hideLoadingDialog();
            ToastUtil.showSingletonToast(AddOffsetActivity.this, "服务器错误~~~");
        }

        @Override
        public void noToken() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    title_txt_right_content.setEnabled(true);
                }
            }, 300);
            picAddrs.clear();
            hideLoadingDialog();
            ToastUtil.showSingletonToast(AddOffsetActivity.this, "没有token~~~");
        }

        @Override
        public void complete(File file, String urlStr) {
            // URLs are appended in the order completions arrive. When their count equals the photo
            // count, for example on the third completion with three photos, the record is posted.
            picAddrs.add(urlStr);
            if (picAddrs.size() == BaseApplication.getInstance().tempSelectBitmap.size()) {
                ToastUtil.showSingletonToast(AddOffsetActivity.this, "上传图片成功");
                sendRequest();
            }
        }

        @Override
        public void error() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    title_txt_right_content.setEnabled(true);
                }
            }, 300);
            picAddrs.clear();
            hideLoadingDialog();
            ToastUtil.showSingletonToast(AddOffsetActivity.this, "图片上传失败~~~");
        }
    }

    private void uploadPics(ArrayList<ImageItem> imgFileList, final UploadUtils.UploadListener uploadListener) {
        // An empty list returns without calling the listener; ImageRunnable only sends
        // IMAGE_LIST_COMPRESS_SUCCESS when the list is non-empty.
        if (null == imgFileList || imgFileList.size() == 0) {
            return;
        }
        for (int i = 0; i < imgFileList.size(); i++) {
            File imgFile = new File(imgFileList.get(i).getImagePath());
            // Each photo gets its own upload call; results come back through the shared listener.
            UploadUtils.getUploadUrl(this, imgFile, null, uploadListener);
        }
    }

    private void sendRequest() {
        // While the address label still shows its fetching placeholder, nothing is posted, and the
        // location dialog offers a retry.
        if (!tv_location.getText().toString().equals("正在获取...")) {
            showLoadingDialog();
            String imei = DeviceUtil.getImeiCode(mContext);
            HashMap<String, Object> params = new HashMap<>();
            params.put("empNumber", JJSMobileOAApi.getInspectWorkId(this));
            params.put("fsEmpNumber", getFsEmpNumber());
            // Type, time range and reason travel together in one comma-joined field built by
            // getData.
            params.put("leeyou", getData());
            params.put("addr", tv_location.getText().toString());
            params.put("url", getPicUrl());
            params.put("imei", imei);
            // The checking employee is the same inspect work id as empNumber.
            params.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(this));
            String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
            // Wraps the parameters for service "50035", the same code passed to the call below.
            Map map = NetworkTaskMap.getMap("50035", params);
            NetworkTask.getInstance().OkHttpJJSOAApi(url
                    , ServiceCode.XD.getValue(), "50035", JJSMobileOAApi.XD_VERSION, map, new JJSOAFastJsonCallback(this, url, map) {
                        @Override
                        public void _onError(Throwable e) {
                            hideLoadingDialog();
                            title_txt_right_content.setEnabled(true);
                            ToastUtil.showSingletonToast(AddOffsetActivity.this, "网络错误");
                        }

                        @Override
                        public void onResponse(HttpRes httpRes) {
                            hideLoadingDialog();
                            title_txt_right_content.setEnabled(true);
                            if (httpRes == null) {
                                ToastUtil.showSingletonToast(AddOffsetActivity.this, getString(R.string.server_error));
                            } else {
                                // Success returns RESULT_OK and closes; a server-side failure
                                // shows its message and also closes; a null response only toasts
                                // and keeps the form open.
                                if (httpRes.isSuccess()) {
                                    ToastUtil.showSingletonToast(AddOffsetActivity.this, "新增成功");
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    if (TextUtils.isEmpty(httpRes.getErrorMsg())) {
                                        ToastUtil.showSingletonToast(AddOffsetActivity.this, getString(R.string.server_error));
                                    } else {
                                        ToastUtil.showSingletonToast(AddOffsetActivity.this, httpRes.getErrorMsg());
                                    }
                                    finish();
                                }
                            }
                        }
                    });
        } else {
            // The loading dialog shown at send stays up until the user picks one of this dialog's
            // buttons.
            showLocadDialog("定位失败无法提交,请确定定位服务是否开启！");
        }
    }

    /**
     * The positive button enables send again, hides the loading dialog and asks for a new
     * location; the negative button closes the screen.
     */
    public void showLocadDialog(String msg) {
        IOSAlertDialog iosAlertDialog = new IOSAlertDialog(mContext);
        iosAlertDialog.setShowMsg(false);
        iosAlertDialog.builder()
                .setTitle(msg)
                .setMsg("").setPositiveButton(mContext.getString(R.string.location_failure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                title_txt_right_content.setEnabled(true);
                hideLoadingDialog();
                onRequestLocation();
            }
        }).setNegativeButton(mContext.getString(R.string.get_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        })
                .show();
    }

    //拼接图片Url
    private String getPicUrl() {
        // Joins the URLs with commas and no trailing comma: ["a","b","c"] gives "a,b,c", and an
        // empty list gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < picAddrs.size(); i++) {
            stringBuilder.append(picAddrs.get(i));
            if (i != picAddrs.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    //fsEmpNumber    艾特人员工号字符串用,分开  选填
    private String getFsEmpNumber() {
        // Joins each mentioned user's getWorkerId with commas; a user mentioned twice appears
        // twice, and no mentions gives "".
        StringBuffer workNo = new StringBuffer();
        for (int i = 0; i < userList.size(); i++) {
            workNo.append(userList.get(i).getWorkerId());
            if (i != userList.size() - 1) {
                workNo.append(",");
            }
        }
        return workNo.toString();
    }

    private String getData() {
        // Example: type "X", times "09  :  00" and "10  :  30", reason "abc" gives "X,09  :  00—10
        // :  30,abc".
        return type+","+tv_startTime.getText().toString() + "—" + tv_endTime.getText().toString()+","+ et_detail_offset.getText().toString();
    }




    /**
     * Checks run in order and stop at the first failure with its own toast: type, start, end, then
     * a reason or at least one photo, then a non-empty address. The fetching placeholder passes
     * here and is caught in sendRequest.
     */
    private boolean validate() {
        if (StringUtil.nullOrBlank(type)) {
            ToastUtil.showSingletonToast(this, "请选择类型!");
            return false;
        }
        if (StringUtil.nullOrBlank(startTime)) {
            ToastUtil.showSingletonToast(this, "请选择开始时间!");
            return false;
        }
        if (StringUtil.nullOrBlank(endTime)) {
            ToastUtil.showSingletonToast(this, "请选择结束时间!");
            return false;
        }
        if (StringUtil.nullOrBlank(et_detail_offset.getText().toString()) && BaseApplication.getInstance().tempSelectBitmap.size() == 0) {
            ToastUtil.showSingletonToast(this, "请填写事由或上传照片!");
            return false;
        }
        if (TextUtils.isEmpty(tv_location.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请开启定位获取你的地理位置");
            return false;
        }
        return true;
    }

    /**
     * The fragment gets the what value to reply with and this activity's handler, so the pick
     * arrives as an OFFSETTYPE message.
     */
    private void showPopWindow(int msgWhat){
        TypeSelectFragment typeSelectFragment=new TypeSelectFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("msgWhat",msgWhat);
        typeSelectFragment.setArguments(bundle);
        typeSelectFragment.setHandler(handler);
        typeSelectFragment.show(getSupportFragmentManager(),"typeSelectFragment");
    }
    /**
     * Created during field setup on the UI thread, so it runs on the main looper and its cases may
     * touch views. Messages are ignored once the weakly held activity is gone.
     */
    public class  MyHandler extends Handler {
        private  final WeakReference<AddOffsetActivity> activityWeakReference;
        public MyHandler(AddOffsetActivity activity){
            activityWeakReference=new WeakReference<AddOffsetActivity>(activity);

        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddOffsetActivity addOffsetActivity=activityWeakReference.get();
            msg.getData();
            if(addOffsetActivity!=null){
                switch (msg.what){
                    case OFFSETTYPE:
                        // A null pick clears the stored type, leaves the label empty, and makes
                        // validate fail on the type check.
                        type = (String) msg.obj;
                        tv_offsetType.setText(type==null ? "" :type);
                        break;
                    case IMAGE_SUCCSEE:
                        // Reached only when there are no photos to upload.
                        sendRequest();
                        break;
                    case IMAGE_COMPRESS_ERROR:
                        ToastUtil.showSingletonToast(AddOffsetActivity.this, "抱歉，图片保存失败，请重试");
                        break;
                    case IMAGE_COMPRESS_SUCCESS:
                        noteAddImageAdapter.notifyDataSetChanged();
                        break;
                    case IMAGE_LIST_COMPRESS_SUCCESS:
                        // Uploads every photo in the shared list through one new listener, which
                        // posts the record after the last URL arrives.
                        ArrayList<ImageItem> imageItems = BaseApplication.getInstance().tempSelectBitmap;
                        uploadPics(imageItems, new UploadListener());
                        break;
                }

            }
        }
    }
    /**
     * Code 0 appends the captured photo, and any other code starts the send. It runs on a worker
     * thread, and the list is only changed through handler posts on the main thread.
     */
    class  ImageRunnable implements  Runnable{
        private int type;
        public ImageRunnable(int type){
            this.type=type;
        }
        @Override
        public void run() {
            if (type == 0) {
                // The click handler already stops capture at nine photos.
                if (BaseApplication.getInstance().tempSelectBitmap.size() <= 9) {
                    try {
                        final ImageItem item = new ImageItem();
                        // The item takes imgPath here, before the reset at the end of run, so
                        // clearing the field does not affect the added photo.
                        item.setImagePath(imgPath);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                BaseApplication.getInstance().tempSelectBitmap.add(item);
                                LogUtils.e("-------------------------",BaseApplication.getInstance().tempSelectBitmap.size());
                                handler.sendEmptyMessage(IMAGE_COMPRESS_SUCCESS);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(IMAGE_COMPRESS_ERROR);
                    }

                }
            } else {
                // With no photos, the pipeline skips uploading and posts the record at once.
                if (BaseApplication.getInstance().tempSelectBitmap == null || BaseApplication.getInstance().tempSelectBitmap.size() == 0) {
                    handler.sendEmptyMessage(IMAGE_SUCCSEE);
                    return;
                } else {
                    ArrayList<String> imgPathList = new ArrayList<>();
                    for (int i = 0; i < BaseApplication.getInstance().tempSelectBitmap.size(); i++) {
                        imgPathList.add(BaseApplication.getInstance().tempSelectBitmap.get(i).getImagePath());
                    }
                    handler.sendEmptyMessage(IMAGE_LIST_COMPRESS_SUCCESS);
                }
            }
            // Reached after a capture and after the upload branch, but not after the empty-list
            // early return.
            imgPath = "";
        }
    }
    private void initTimePicker(final int timeType) {
        Calendar calendar = Calendar.getInstance();
        // Reopening a field starts from its previous choice; otherwise the picker starts at the
        // current time.
        if (timeType==1 && startDate!=null) {
            calendar.setTime(startDate);
        }else if(timeType==2 && endDate!=null){
            calendar.setTime(endDate);
        }
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if(timeType==1){
                    // A start later than the current end is rejected. An accepted start resets the
                    // end, so the user must pick it again. Example: with 09:00 to 10:00 set, a new
                    // start of 11:00 is refused, and 08:00 is accepted and clears the end.
                    if(endDate!=null&&endDate.getTime()<date.getTime()){
                        ToastUtil.showSingletonToast(AddOffsetActivity.this,"开始时间必须小于结束时间!");
                        return;
                    }
                    startDate = date;
                    tv_startTime.setText(getTime(date));
                    startTime=getTime(date);
                    tv_endTime.setText("--  :  --");
                    endTime="";
                    endDate=null;
                    pvTime.dismiss();
                }else if(timeType==2){
                    // An end earlier than the start is rejected; an end equal to the start is
                    // allowed.
                    if(date.getTime()<startDate.getTime()){
                        ToastUtil.showSingletonToast(AddOffsetActivity.this,"结束时间必须大于开始时间!");
                        return;
                    }
                    endDate = date;
                    tv_endTime.setText(getTime(date));
                    endTime=getTime(date);
                    pvTime.dismiss();
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                .setLabel("", "", "", "点", "分", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(16)
                .setLineSpacingMultiplier(2.0f)
                .setDate(calendar)// 如果不设置的话，默认是系统时间
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                 .setDecorView(null)
                .build();
    }

    /**
     * Builds a new formatter on each call; the spaces are part of the pattern, so 9:05 becomes "09
     * :  05".
     */
    public String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("HH  :  mm");
        return format.format(date);
    }
    @Override
    public void onReceiveSuccess(BDLocation location) {
        super.onReceiveSuccess(location);
        // Only a non-empty address replaces the label, so an empty result leaves the earlier text
        // in place.
        if (!TextUtils.isEmpty(location.getAddrStr())) {
            String address = location.getAddrStr();
            tv_location.setText(address);
        }

    }

    @Override
    public void onReceiveFailure() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        position = -1;
        SystemUtils.hideInput(this);
        ActivityUtils.getInstance(this).removeActivity(this);
        // Photos live in an application-wide list, so clearing it here keeps them from showing up
        // the next time a form is opened.
        BaseApplication.getInstance().tempSelectBitmap.clear();
        overridePendingTransition(R.anim.activity_finish_enter, R.anim.activity_finish_exit);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is a finished camera capture, code 2 a mention from the mention button, and code
        // 3 a mention started by typing "@". Other codes and cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    new Thread(new ImageRunnable(0)).start();
                    break;
                case 2:
                    Act_insertUser(data,2);
                    break;
                case 3:
                    Act_insertUser(data,3);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void Act_insertUser(Intent data,int personType) {
        LoginUserInfo userInfo = (LoginUserInfo) data.getSerializableExtra("userInfo");
        userList.add(userInfo);
        String insertStr;
        String old = et_detail_offset.getText().toString();
        if (TextUtils.isEmpty(old)) {
            et_detail_offset.setText("");
        }
        if (personType==2){
            insertStr = "@" + userInfo.getName() + "(" + userInfo.getWorkerNo() + ")";
        }else {
            insertStr=userInfo.getName() + "(" + userInfo.getWorkerNo() + ")";
        }
        // This local position hides the static field of the same name; it is read before the
        // insert, so it marks the insertion point in the old text too.
        int position = et_detail_offset.getSelectionStart();
        et_detail_offset.getText().insert(position, insertStr);
        et_detail_offset.setSelection(position + insertStr.length());
        StringBuffer stringBuffer = new StringBuffer(old);
        stringBuffer.insert(position, insertStr);
        SpannableString spanRet = TextUtil.highLightTextColor(stringBuffer.toString(), userList);
        // Replaces the plain insert from above with the highlighted text, and the cursor is set
        // again because setText moves it.
        et_detail_offset.setText(spanRet);
        et_detail_offset.setSelection(position + insertStr.length());

    }
    //打开相机
    private void goCamera() {
        // Each capture gets a new path. From API 24 the file is exposed through a FileProvider
        // whose authority is the process name plus ".fileprovider", and earlier versions use a
        // plain file Uri. The result returns as request code 1.
        imgPath = FileUtil.getImgPath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(this) + ".fileprovider", new File(imgPath));
        } else {
            uri = Uri.fromFile(new File(imgPath));
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the camera 200 ms after the grant, through handlerCamera.
        handlerCamera.sendEmptyMessageDelayed(0,200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only shows a toast, and the next tap on the photo button asks again.
        ToastUtil.showSingletonToast(this,"为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }
}
