/*
 * Collects the details of a live broadcast (cover image, title, location, category, start time,
 * picture quality and public or private viewing) and submits them to create a new live room or
 * update an existing one. Each picker callback sets a has* flag and calls isCommitEnable, which
 * enables the preview button only once verData passes. A cover comes from the camera or the
 * gallery, goes through the crop screen, and returns in onActivityResult, which stores imagePath
 * and clears qiniuUri. Pressing preview first uploads the cover through UploadCommonIntentService,
 * which reports to CommonHandler through a Messenger; its message 7 calls uploadLiveInfo, which
 * posts to the create or update endpoint and then opens LiveStreamerActivity.
 */
package com.example.live.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.LoadingDialog;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.example.live.R;
import com.example.live.utils.PathUtils;
import com.example.live.widget.RoundRectLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.adapter.BaseAdapter;
import com.belrario.approval.config.ApprovalApplication;
import com.belrario.approval.widget.TypeFragment;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.widget.MultiCusPopupWindow;
import com.belrario.entity.DataFormat;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.MyBDLocationListener;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.SPUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.pickerview.TimePickerView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Registered under this ARouter path so other modules can open it by path; a non-empty "liveId"
 * extra switches the screen to edit mode.
 */
@Route(path = "/live/CreateLiveInfoActivity")
public class CreateLiveInfoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    private ImageView imClose;
    private ImageView imCover;
    private LinearLayout llAddCover;
    private RoundRectLayout rlCover;
    private TextView updateCover;
    private EditText titleEdti;
    private LinearLayout llLocation;
    private TextView tvLocation;
    private LinearLayout llLiveType;
    private TextView tvLiveType;
    private LinearLayout llLiveTime;
    private TextView tvLiveTime;
    private LinearLayout llLiveQuality;
    private TextView tvLiveQuality;
    private TextView preview;
    private RadioGroup radiogroupview;
    private RadioButton publicDk, privateDk;
    /**
     * These four flags are the state that verData checks, apart from the title; each is set to
     * true by its picker callback, and hasLocation goes back to false when the location permission
     * is denied.
     */
    private boolean hasCover = false;
    private boolean hasLocation = false;
    private boolean hasLiveType = false;
    private boolean hasLiveTime = false;
    private TimePickerView pvTime;
    /**
     * Filled in initData; only options1Items is read, by getTime, which indexes it by the chosen
     * day position.
     */
    private List<DataFormat> options1Items = new ArrayList<>();
    private List<String> options2Items = new ArrayList<>();
    private List<String> options3Items = new ArrayList<>();
    private List<String> liveType = new ArrayList<>();
    /**
     * A value of -1 means no category is chosen yet; it is passed to the popup as the preselected
     * index and sent unchanged as the liveType parameter.
     */
    private int liveTypeNum = -1;
    /**
     * Starts at 1, the second entry of liveQuality; uploadLiveInfo maps it to the server value, so
     * the default 1 is sent as "2".
     */
    private int liveQualityNum = 1;
    private List<String> liveQuality = new ArrayList<>();
    /**
     * Passed to the gallery as the preselected photos.
     */
    private List<PhotoInfo> photoInfoList = new ArrayList<>();
    private List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * Receives the upload service's progress and result messages through the Messenger built in
     * onClick.
     */
    private CommonHandler commonHandler = new CommonHandler(this);
    /**
     * URL of the uploaded cover, written by CommonHandler case 2 and reset to "" after each new
     * crop so that the next preview press uploads again.
     */
    private static String qiniuUri;
    /**
     * Set to the camera output file in goToCamera, then replaced by the cropped image's path in
     * onActivityResult; this is the file uploaded on preview.
     */
    private String imagePath;
    private ImageUtil mImageUtil;
    private LoadingDialog loadingDialog;
    BottomSheetBaseFragment bottomSheetBaseFragment;
    /**
     * Comes from the intent and may be null; after a successful create it holds the id returned by
     * the server, so later presses go to the update endpoint.
     */
    private String liveId = "";
    private TextView tvCreateLive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_live_info);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(com.belrario.common.R.color.white)
                .init();
        // getStringExtra returns null when the extra is absent; every later check uses
        // TextUtils.isEmpty, which treats null and "" alike.
        liveId = getIntent().getStringExtra("liveId");
        // initView runs first because its last step may start location, and the location callback
        // writes into tvLocation.
        initView();
        initData();
    }

    private void initView() {
        tvCreateLive = (TextView) findViewById(com.example.live.R.id.tv_create_live);
        TextViewUtils.setBoldText(tvCreateLive);
        imClose = (ImageView) findViewById(R.id.close);
        llAddCover = (LinearLayout) findViewById(R.id.add_cover);
        rlCover = (RoundRectLayout) findViewById(R.id.rl_cover);
        updateCover = (TextView) findViewById(R.id.update_cover);
        imCover = (ImageView) findViewById(R.id.im_cover);
        titleEdti = (EditText) findViewById(R.id.edit_live_title);
        TextViewUtils.setBoldText(titleEdti);
        llLocation = (LinearLayout) findViewById(R.id.ll_live_location);
        tvLocation = (TextView) findViewById(R.id.live_location);
        TextViewUtils.setBoldText(tvLocation);
        llLiveType = (LinearLayout) findViewById(R.id.ll_live_type);
        tvLiveType = (TextView) findViewById(R.id.tv_live_type);
        TextViewUtils.setBoldText(tvLiveType);
        llLiveTime = (LinearLayout) findViewById(R.id.ll_live_time);
        tvLiveTime = (TextView) findViewById(R.id.tv_live_time);
        TextViewUtils.setBoldText(tvLiveTime);
        llLiveQuality = (LinearLayout) findViewById(R.id.ll_live_quality);
        tvLiveQuality = (TextView) findViewById(R.id.tv_live_quality);
        TextViewUtils.setBoldText(tvLiveQuality);
        preview = (TextView) findViewById(R.id.live_preview);
        radiogroupview = (RadioGroup) findViewById(R.id.radiogroupview);
        publicDk = (RadioButton) findViewById(R.id.publicDk);
        publicDk.setChecked(true);
        privateDk = (RadioButton) findViewById(R.id.privateDk);
        TextViewUtils.setBoldRadioButton(publicDk, true);
        TextViewUtils.setBoldRadioButton(privateDk, false);
        imClose.setOnClickListener(this);
        llAddCover.setOnClickListener(this);
        rlCover.setOnClickListener(this);
        llLocation.setOnClickListener(this);
        llLiveType.setOnClickListener(this);
        llLiveTime.setOnClickListener(this);
        llLiveQuality.setOnClickListener(this);
        preview.setOnClickListener(this);
        // Re-evaluates the submit state on every edit, so clearing the title disables preview
        // again.
        titleEdti.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isCommitEnable();
            }
        });
        //禁止换行
        InputFilter lineBreakFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning a string replaces the inserted text, so typed or pasted newlines are
                // dropped and the title stays on one line.
                return source.toString().replace("\n", "");
            }
        };
        // Reads index 0, so the layout must give the EditText at least one filter; that filter is
        // kept and the newline filter runs after it.
        titleEdti.setFilters(new InputFilter[]{titleEdti.getFilters()[0], lineBreakFilter});
        radiogroupview.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Bold styling follows whichever button is now checked.
                if (publicDk.isChecked()) {
                    TextViewUtils.setBoldRadioButton(publicDk, true);
                    TextViewUtils.setBoldRadioButton(privateDk, false);
                } else {
                    TextViewUtils.setBoldRadioButton(publicDk, false);
                    TextViewUtils.setBoldRadioButton(privateDk, true);
                }
            }
        });
        // Request code 100 routes the permission result to the location branch of
        // onPermissionsGranted and onPermissionsDenied.
        getLocationPermission();
    }

    private void initData() {
        // These lists feed the option lists; getTime reads options1Items by day position.
        options1Items = DateUtil.dataFormatList(-7, 16);
        options2Items = DateUtil.getHourDay();
        options3Items = DateUtil.getTimeData(0, 59, "%02d", 1);
        // The position in this list is the category number sent to the server as liveType.
        liveType.add("楼市解读");
        liveType.add("新房带看");
        liveType.add("二手房带看");
        liveType.add("学区房专家");
        // Order matters: uploadLiveInfo maps index 0 to 3, 1 to 2 and 2 to 1.
        liveQuality.add("超清");
        liveQuality.add("高清");
        liveQuality.add("标清");
        // 初始化图片管理类
        mImageUtil = ImageUtil.getInstance(mContext);
        // Thumbnails and full-size images share one directory.
        mImageUtil.setThumImagePath(
                FileUtil.IMG_DIR).setBigImagePath(FileUtil.IMG_DIR);
    }

    //判断编辑
    private void initLiveInfoData() {
        // Only the heading changes here; it runs on every onResume while liveId is non-empty,
        // which includes the time after a create returns an id.
        tvCreateLive.setText("编辑直播");
    }

    private void getLocationPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            getLocation(new MyBDLocationListener(new MyLocationListener()));
        } else {
            EasyPermissions.requestPermissions(this, "", 100, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    private void showCoverFragment() {
        List<String> stringList = new ArrayList<>();
        stringList.add("拍照");
        stringList.add("从相册上传");
        // Index -1 preselects nothing; position 0 leads to the camera after a permission check,
        // and position 1 opens the gallery.
        MultiCusPopupWindow.showNewTypePopupWindow(CreateLiveInfoActivity.this, getSupportFragmentManager(), "选择封面图", stringList, -1, new MultiCusPopupWindow.OnNewTypeListener() {
            @Override
            public void Ok(int position) {
                switch (position) {
                    case 0:
                        // 拍照之前检查权限
                        getCameraPermission();
                        break;
                    case 1:
                        // Allows a single photo, with no in-gallery camera or preview; the result
                        // goes to mOnHanlderResultCallback, which sends it to cropping.
                        GalleryFinal.openGalleryMuti(1001, new FunctionConfig.Builder()
                                .setEnableCamera(false)
                                .setEnablePreview(false)
                                .setMutiSelectMaxSize(1)
                                .setSelected((Collection) photoInfoList)
                                .build(), mOnHanlderResultCallback);
                        break;
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * The id of the given TextView picks both the popup title and the preselected index; any other
     * view leaves the index at 0 and the title empty.
     */
    private void showLiveSelFragment(TextView textView, List<String> stringList) {
        int index = 0;
        String title = "";
        if (textView.getId() == R.id.tv_live_type) {
            index = liveTypeNum;
            title = "直播分类";
        } else if (textView.getId() == R.id.tv_live_quality) {
            index = liveQualityNum;
            title = "开播画质";
        }
        MultiCusPopupWindow.showNewTypePopupWindow(CreateLiveInfoActivity.this, getSupportFragmentManager(), title, stringList, index, new MultiCusPopupWindow.OnNewTypeListener() {
            @Override
            public void Ok(int position) {
                if (textView != null) {
                    if (textView.getId() == R.id.tv_live_type) {
                        // The chosen position is used both as the label index and as liveTypeNum,
                        // so the two stay in step.
                        tvLiveType.setText(liveType.get(position));
                        tvLiveType.setTextColor(Color.parseColor("#000000"));
                        hasLiveType = true;
                        liveTypeNum = position;
                        isCommitEnable();
                    } else if (textView.getId() == R.id.tv_live_quality) {
                        tvLiveQuality.setText(liveQuality.get(position));
                        liveQualityNum = position;
                        // The quality choice is also persisted under "LIVE_QUALITY"; it does not
                        // affect whether the form can be submitted.
                        SPUtils.put(CreateLiveInfoActivity.this, "LIVE_QUALITY", position);
                    }
                }
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void getCameraPermission() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            goToCamera();
        } else {
            // Request code 101 routes a later grant to goToCamera through onPermissionsGranted.
            EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", 101, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so edit mode is shown again after returning from the streamer
        // screen.
        if (!TextUtils.isEmpty(liveId)) {
            initLiveInfoData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Reports every click to the statistics agent before dispatching on the view id.
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.add_cover) {
            showCoverFragment();
        } else if (id == R.id.rl_cover) {
            showCoverFragment();
        } else if (id == R.id.ll_live_type) {
            showLiveSelFragment(tvLiveType, liveType);
        } else if (id == R.id.ll_live_time) {
            showSelectDateView();
        } else if (id == R.id.ll_live_quality) {
            showLiveSelFragment(tvLiveQuality, liveQuality);
        } else if (id == R.id.live_preview) {
            // The cover is uploaded first when either no uploaded URL or no liveId exists;
            // otherwise the form is posted directly. For example, the first press in create mode
            // has an empty liveId, so it uploads, and message 7 later posts. Once the create has
            // returned an id and qiniuUri is set, the next press goes straight to the update
            // endpoint.
            if (TextUtils.isEmpty(qiniuUri) || TextUtils.isEmpty(liveId)) {
                showLoadDialog(this);
                //图片上传
                uploadFiles.clear();
                UploadFile uploadFile = new UploadFile();
                uploadFile.setFilePath(imagePath);
                uploadFiles.add(uploadFile);
                // The Messenger wraps commonHandler so the service can reply to this screen; the
                // trailing 1 is passed through to the service as given.
                UploadCommonIntentService.startUploadFileQiNiuService(CreateLiveInfoActivity.this, uploadFiles, (new Messenger(commonHandler)), 1);
            } else {
                showLoadDialog(this);
                uploadLiveInfo();
            }
        } else if (id == R.id.ll_live_location) {
            // Tapping the location row asks for a fresh fix; the result arrives in
            // MyLocationListener.
            getLocation(new MyBDLocationListener(new MyLocationListener()));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 100) {
            getLocation(new MyBDLocationListener(new MyLocationListener()));
        } else if (requestCode == 101) {
            goToCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a denied location request changes the UI; a denied camera request leaves the screen
        // unchanged.
        if (requestCode == 100 && tvLocation != null) {
            tvLocation.setText("开启手机定位，方便同城用户快速找到自己");
            hasLocation = false;
        }
    }

    /**
     * A fix is accepted only when it has a non-empty address; then the row is filled, the flag is
     * set and location stops. A fix with no address leaves location running and waits for the next
     * one.
     */
    class MyLocationListener implements MyBDLocationListener.LocationListener {
        @Override
        public void onReceiveSuccess(BDLocation location) {
            if (!TextUtils.isEmpty(location.getAddrStr())) {
                String address = location.getAddrStr();
                if (tvLocation != null) {
                    tvLocation.setText(address);
                    tvLocation.setTextColor(Color.parseColor("#000000"));
                    hasLocation = true;
                    isCommitEnable();
                }
                stopLocation();
            }
        }

        @Override
        public void onReceiveFailure() {
            ToastUtil.showSingletonToast("定位失败");
            stopLocation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and request code 0 are ignored.
        if (requestCode != 0 && resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                case 10005:
                    try {
                        // A missing data intent makes getData throw; the NullPointerException is
                        // caught, so no cropping starts.
                        startPhotoZoom(data.getData());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case 10006:
                    // 启动裁剪
                    Uri uri = null;
                    // Rebuilds the URI for the file named in goToCamera; on API 24 and later a
                    // content URI from the app's ".fileprovider" authority is required instead of
                    // a file URI.
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", new File(imagePath));
                    } else {
                        uri = Uri.fromFile(new File(imagePath));
                    }
                    startPhotoZoom(uri);
                    break;
                case 2000://启动裁剪返回数据
                    try {
                        // The first crop swaps the add-cover placeholder for the cover frame;
                        // later crops only replace the image.
                        if (llAddCover.getVisibility() == View.VISIBLE) {
                            llAddCover.setVisibility(View.GONE);
                            rlCover.setVisibility(View.VISIBLE);
                        }
                        String bitmapUri = data.getStringExtra("bitmapUri");
                        imagePath = PathUtils.getPath(this, Uri.parse(bitmapUri));
                        Glide.with(this).load(imagePath).into(imCover);
                        // Clearing the old URL makes the next preview press upload this new cover
                        // before posting.
                        qiniuUri = "";
                        hasCover = true;
                        isCommitEnable();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 启动相机
     */
    private void goToCamera() {
        File file = new File(FileUtil.getImgPath());
        // Stored before launching because the 10006 result carries no path and onActivityResult
        // rebuilds the URI from this field.
        imagePath = file.getAbsolutePath();
        Intent MyIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri newUri;
        if (Build.VERSION.SDK_INT >= 24) {
            // Lets the camera app read the content URI on API 24 and later.
            MyIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
        } else {
            newUri = Uri.fromFile(file);
        }
        // "output" is the key behind MediaStore.EXTRA_OUTPUT, so the camera writes the photo into
        // this file.
        MyIntent.putExtra("output", newUri);
        startActivityForResult(MyIntent, 10006);
    }

    /**
     * 时间选择器
     */
    private void showSelectDateView() {
        // The picker is rebuilt on every open, so it never keeps an earlier selection.
        initOptionPicker();
        if (pvTime != null) {
            pvTime.show();
        }
    }

    private void initOptionPicker() {
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (date != null) {
                    long currentTime = date.getTime();
                    // Times earlier than now are rejected with a toast and leave hasLiveTime and
                    // the label unchanged.
                    if (currentTime < Calendar.getInstance().getTimeInMillis()) {
                        ToastUtil.showSingletonToast("开播时间必须大于当前时间");
                        return;
                    } else {
                        hasLiveTime = true;
                        // The "yyyy/MM/dd HH:mm" text is the only record of the chosen time;
                        // uploadLiveInfo parses it back with the same pattern.
                        String dateStr = DateUtil.dateToString(date, "yyyy/MM/dd HH:mm");
                        tvLiveTime.setText(dateStr);
                        tvLiveTime.setTextColor(Color.parseColor("#000000"));
                        isCommitEnable();
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false) //是否只显示中间选中项的 label 文字，false则每项item全部都带有label
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2F)
                .setDecorView(null)
                .build();
    }

    private String startTimeShow;
    private int[] timeInt;

    /**
     * Formats the current time as a 14-digit yyyyMMddHHmmss string and slices it at offsets 0-4,
     * 4-6, 6-8, 8-10, 10-12 and 12-14 into year, month, day, hour, minute and second.
     */
    private void setStartTime() {
        Date startTime = new Date();
        SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
        startTimeShow = sdFormatter.format(startTime);
        timeInt = new int[]{0, 0, 0, 0, 0, 0};
        timeInt[0] = Integer.valueOf(startTimeShow.substring(0, 4));
        timeInt[1] = Integer.valueOf(startTimeShow.substring(4, 6));
        timeInt[2] = Integer.valueOf(startTimeShow.substring(6, 8));
        timeInt[3] = Integer.valueOf(startTimeShow.substring(8, 10));
        timeInt[4] = Integer.valueOf(startTimeShow.substring(10, 12));
        timeInt[5] = Integer.valueOf(startTimeShow.substring(12, 14));
    }

    /**
     * Builds the same "yyyy/MM/dd HH:mm" text as the time picker from option positions. For
     * example, month 3, day 7, hour 9 and minute 5 give ".../03/07 09:05". A null entry leaves
     * only " HH:mm", and a day outside the list throws.
     */
    private String getTime(int day, int hour, int minute) {
        DataFormat dataFormat = options1Items.get(day);
        StringBuilder time = new StringBuilder();
        if (dataFormat != null) {
            int choseMonth = dataFormat.getMonth();
            String mc = choseMonth + "";
            if (choseMonth < 10) {
                mc = "0" + mc;
            }
            int choseDay = dataFormat.getDay();
            String dc = choseDay + "";
            if (choseDay < 10) {
                dc = "0" + dc;
            }
            time.append(dataFormat.getYear()).append("/").append(mc).append("/").append(dc);
        }
        String hc;
        String fc;
        if (hour < 10) {
            hc = new StringBuilder().append("0").append(hour).toString();
        } else {
            hc = new StringBuilder().append(hour).append("").toString();
        }
        if (minute < 10) {
            fc = new StringBuilder().append("0").append(minute).toString();
        } else {
            fc = new StringBuilder().append(minute).append("").toString();
        }
        time.append(" ").append(hc).append(":").append(fc);
        return time.toString();
    }

    //选择图片回调
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList, boolean isGif) {
            if (null != resultList && resultList.size() > 0) {
                String imgUri = resultList.get(0).getPhotoPath();
                Uri mediaUri = getMediaUriFromPath(CreateLiveInfoActivity.this, imgUri);
                if (mediaUri != null) {
                    startPhotoZoom(mediaUri);
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    //检测是否可提交
    private void isCommitEnable() {
        if (verData()) {
            preview.setEnabled(true);
        } else {
            preview.setEnabled(false);
        }
    }

    private boolean verData() {
        if (!hasCover) return false;
        String title = titleEdti.getText().toString();
        // An empty title is rejected, as is the word "null" in any case, with surrounding spaces
        // allowed. A title of only spaces passes, because only the "null" check trims.
        if (title == null || "".equals(title) || "null".equalsIgnoreCase(title.trim())) return false;
        if (!hasLocation) return false;
        if (!hasLiveType) return false;
        if (!hasLiveTime) return false;
        return true;
    }


    // 封面
    private final int REQUESTCODE_CUTTING = 2000; // 启动截图
    //图片上传处理Handler
    public static class CommonHandler extends Handler {
        private final WeakReference<CreateLiveInfoActivity> mActivity;

        public CommonHandler(CreateLiveInfoActivity activity) {
            mActivity = new WeakReference<CreateLiveInfoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CreateLiveInfoActivity activity = mActivity.get();
            if (activity != null) {
                Bundle bundle;
                switch (msg.what) {
                    // 七牛单服务的上传回调
                    case 2:
                        bundle = msg.getData();
                        // Stores the uploaded cover URL. uploadLiveInfo reads qiniuUri when
                        // message 7 arrives, so this message must come before 7 for roomImage to
                        // hold the new URL.
                        qiniuUri = bundle.getString("url");
                        String thumbnailStr = bundle.getString("skkeyUrl");
                        int flag = bundle.getInt("position");
                        break;
                    case 6:
                        bundle = msg.getData();
                        int progress = bundle.getInt("progress");
                        int position = bundle.getInt("position");
                        // Progress is only logged; the text built below is not shown anywhere.
                        Log.e("zgl", "progress:" + progress);
                        // 显示的上传图片的进度
                        String str = "正在上传图片" + (position + 1);
                        break;
                    case 3:
                    case 5:
                        // Messages 3, 5 and 8 only dismiss the loading dialog and leave the form
                        // as it is.
                        activity.closeLoadDialog();
                        break;
                    case 7:
                        // Posting is skipped once the screen is finishing, so no request starts
                        // from a closing activity.
                        if (activity.isFinishing()) return;
                        activity.uploadLiveInfo();
                        break;
                    case 8:
                        activity.closeLoadDialog();
                        break;
                }
            }
        }
    }

    /**
     * Looks up the image by DISPLAY_NAME equal to the text after the last '/'. For example,
     * "/x/DCIM/a.jpg" queries "a.jpg", and a path with no '/' uses the whole string. The first
     * matching row's _ID is appended to the external images URI; the method returns null when the
     * cursor is null or has no rows.
     */
    public static Uri getMediaUriFromPath(Context context, String path) {
        Uri mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(
                mediaUri,
                null,
                MediaStore.Images.Media.DISPLAY_NAME + "= ?",
                new String[]{path.substring(path.lastIndexOf("/") + 1)},
                null);
        Uri uri = null;
        if (cursor == null) return null;
        if (cursor.moveToFirst()) {
            uri = ContentUris.withAppendedId(
                    mediaUri,
                    cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
        }
        cursor.close();
        return uri;
    }

    private void uploadLiveInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("roomName", titleEdti.getText().toString());
        params.put("roomImage", qiniuUri);
        params.put("liveAddr", tvLocation.getText().toString());
        params.put("liveType", String.valueOf(liveTypeNum));
        // Parses the label text written by the time picker back into epoch milliseconds; it
        // depends on hasLiveTime having been set through that picker.
        params.put("startTimestamp", String.valueOf(DateUtil.parseDate(tvLiveTime.getText().toString(), "yyyy/MM/dd HH:mm").getTime()));
        // "0" means public and "1" means private, following which radio button is checked.
        params.put("privateView", publicDk.isChecked() ? "0" : "1");
        // Starts at 2, so a quality index outside 0 to 2 is sent as "2"; the branches below invert
        // the list order, so index 0 becomes 3.
        int qualityInt = 2;
        if (liveQualityNum == 0) {//超清
            qualityInt = 3;
        } else if (liveQualityNum == 1) {//高清
            qualityInt = 2;
        } else if (liveQualityNum == 2) {//标清
            qualityInt = 1;
        }
        params.put("videoQuality", qualityInt + "");
        String url;
        // A non-empty liveId sends the id and uses the update endpoint; otherwise the create
        // endpoint is used.
        if (!TextUtils.isEmpty(liveId)) {
            params.put("liveId", liveId);
            url = HostManage.getRalravikApi(this) + "/fang-api/live/update";
        } else {
            url = HostManage.getRalravikApi(this) + "/fang-api/live/create";
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(CreateLiveInfoActivity.this, url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    // An update goes straight to preview; a create must first read "liveId" from
                    // the response data so the streamer screen and later presses can use it.
                    if (!TextUtils.isEmpty(liveId)) {
                        goPreview();
                    } else {
                        if (response.getData() != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.getData());
                                liveId = jsonObject.getString("liveId");
                                goPreview();
                            } catch (JSONException e) {
                                // If the response JSON cannot be parsed, the screen stays open
                                // with the dialog already closed and liveId unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast("创建失败：" + response.getErrorMsg());
                }
            }
        });
    }

    private void goPreview() {
        // Opens the streamer with the current liveId without finishing this screen; onEvent closes
        // it later.
        closeLoadDialog();
        Intent intent = new Intent(CreateLiveInfoActivity.this, LiveStreamerActivity.class);
        intent.putExtra("liveId", liveId);
        startActivity(intent);
    }

    public void showLoadDialog(Context context) {
        try {
            // Any earlier dialog is dismissed first, so at most one is referenced; no dialog is
            // created while the screen is finishing.
            closeLoadDialog();
            if (isFinishing()) return;
            //去加载弹窗
            loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeLoadDialog() {
        try {
            // The reference is cleared even when the dialog was not showing, so calling this twice
            // does nothing.
            if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the image to the crop screen with a 5:4 aspect and a 250 by 200 output; its result
     * returns as request 2000. A null uri throws at toString, which case 10005 catches.
     */
    public void startPhotoZoom(Uri uri) {
        ARouter.getInstance()
                .build("/live/MyZoomActivity")
                .withInt("aspectX", 5)
                .withInt("aspectY", 4)
                .withInt("cropWidth", 250)
                .withInt("cropHeight", 200)
                .withString("imageUri", uri.toString())
                .navigation(this, REQUESTCODE_CUTTING);
    }

    // 类型视图
    public class TypeFragmentApapter extends BaseAdapter<String> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = View.inflate(ApprovalApplication.getInstance().mApplication, R.layout.item_view_type, null);
            TextView textView = (TextView) convertView.findViewById(R.id.apply_expand_txt_expand);
            textView.setText(mList.get(position));
            return convertView;
        }
    }

    /**
     * Offers the same two choices as the popup in showCoverFragment: 0 goes to the camera after a
     * permission check, and 1 opens the single-photo gallery.
     */
    public class MyCoverListener implements TypeFragment.onExpandListaner {

        @Override
        public void onOk(int p) {
            switch (p) {
                case 0:
                    // 拍照之前检查权限
                    getCameraPermission();
                    break;
                case 1:
                    GalleryFinal.openGalleryMuti(1001, new FunctionConfig.Builder()
                            .setEnableCamera(false)
                            .setEnablePreview(false)
                            .setMutiSelectMaxSize(1)
                            .setSelected((Collection) photoInfoList)
                            .build(), mOnHanlderResultCallback);
                    break;
            }
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Mirrors the popup callback in showLiveSelFragment, except that a quality choice here updates
     * the label and the stored preference but not liveQualityNum.
     */
    public class MyLiveTypeListener implements TypeFragment.onExpandListaner {
        private TextView textView;

        public MyLiveTypeListener(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onOk(int p) {
            if (textView != null) {
                if (textView.getId() == R.id.tv_live_type) {
                    tvLiveType.setText(liveType.get(p));
                    tvLiveType.setTextColor(Color.parseColor("#000000"));
                    hasLiveType = true;
                    liveTypeNum = p;
                    isCommitEnable();
                } else if (textView.getId() == R.id.tv_live_quality) {
                    tvLiveQuality.setText(liveQuality.get(p));
                    SPUtils.put(CreateLiveInfoActivity.this, "LIVE_QUALITY", p);
                }
            }
        }

        @Override
        public void onCancel() {
        }
    }

    @Override
    public void onEvent(String para) {
        // Only the "closeCreateLiveInfo" event finishes this screen; any other string is ignored.
        if (para.equals("closeCreateLiveInfo")) {
            finish();
        }
    }
}
