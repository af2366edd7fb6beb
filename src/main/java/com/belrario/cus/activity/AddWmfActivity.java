/*
 * Runs a form screen for adding an entrusted buyer. The user enters a contract serial year and
 * number, a start and end date no more than 90 days apart, an ID type and number, an optional
 * cooperating signer and between one and five contract photos. On submit, every field is checked.
 * Any photo still lacking a remote URL is handed to an upload service, which reports back through
 * a Messenger to CommonHandlers. Only after that, or at once if nothing needs uploading, does
 * commit post the form to the server. Success finishes the screen.
 */
package com.belrario.cus.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.view.CommonCheckBoxLabelView;
import com.belrario.basicui.view.CommonTextLabelView;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.cus.R;
import com.belrario.cus.adpater.KanLouShuAdapter;
import com.belrario.entity.HttpRes;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.VideoRecord;
import com.belrario.widget.MidBlackTextView;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.commonUpload.entity.UploadFile;
import com.belrario.widget.pickerview.TimePickerView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements View.OnClickListener so the click lambdas built in initView can send every tap
 * through the single onClick dispatcher after logging it.
 */
public class AddWmfActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to EasyPermissions when the camera permission is missing in the photo
     * chooser.
     */
    private static final int ASK_PERM = 100;

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private CommonTextLabelView mCusName;
    private TextView mNianfen;
    private EditTextWithDelete mEditHtls;
    private CommonTextLabelView mStartTime;
    private CommonTextLabelView mEndTime;
    private CommonCheckBoxLabelView mLayoutHouseInfoIsspzf;
    private EditTextWithDelete mEditZjhm;
    private CommonCheckBoxLabelView mIsHzqsr;
    private CommonTextLabelView mHzqsr;
    private ConstraintLayout mBottomLayout;
    private MidBlackTextView mBtnCommit;
    /**
     * Holds the upload progress dialog only while an upload runs. The handler dismisses it and
     * sets it back to null before showing a failure tip or calling commit.
     */
    private BasicProgressDialog mBasicProgressDialog;




    /**
     * Filled from the launching Intent in initData. cid is sent to the server unchanged, and
     * csSfz, when non-empty, pre-fills the ID number field.
     */
    private String cid,csSfz,cusName;
    private TextView wmTips;
    private MyGridView wmview;
    /**
     * The one photo list shared by the grid adapter, the viewer, the upload steps and commit.
     * Entries gain a file URL after upload, and delete taps remove them by position.
     */
    private List<UploadFile> mPhotoList = new ArrayList<>();
    private KanLouShuAdapter weimaAdapter;
    /**
     * Cap of five photos, handed to the adapter and used in openGallery to work out how many more
     * images the picker may return.
     */
    private int maxPhotoSize = 5;  //表单图片最多上传数量


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cus_activity_add_wmf);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.white)
                .init();
        // initView must run before initData, because initData writes the customer name and ID
        // number into views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mCusName = findViewById(R.id.cusName);
        mNianfen = findViewById(R.id.nianfen);
        mEditHtls = findViewById(R.id.edit_htls);
        mStartTime = findViewById(R.id.startTime);
        mEndTime = findViewById(R.id.endTime);
        mLayoutHouseInfoIsspzf = findViewById(R.id.layout_house_info_isspzf);
        mEditZjhm = findViewById(R.id.edit_zjhm);
        mIsHzqsr = findViewById(R.id.isHzqsr);
        mHzqsr = findViewById(R.id.hzqsr);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mBtnCommit = findViewById(R.id.btn_commit);
        wmTips = findViewById(R.id.wmTips);
        wmview = findViewById(R.id.wmview);
        // The adapter gets the same list instance as mPhotoList, so adding or removing entries
        // followed by notifyDataSetChanged is all it takes to refresh the grid.
        weimaAdapter = new KanLouShuAdapter(this, mPhotoList, new MyOnClickListener(), maxPhotoSize);
        wmview.setAdapter(weimaAdapter);
        wmview.setSelector(new ColorDrawable(Color.TRANSPARENT)); //去除选中时的默认背景

        mTopTitle.setText("新增委买方");
        TextViewUtils.setBoldText(mTopTitle);
        TextViewUtils.setBoldText(mEditHtls);
        TextViewUtils.setBoldText(mEditZjhm);


        // Each clickable view first reports the click to DSAgent and then falls into onClick,
        // which branches on the view id.
        mLeftBtn.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            onClick(v);
        });
        mNianfen.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            onClick(v);
        });
        mStartTime.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            onClick(v);
        });
        mEndTime.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            onClick(v);
        });
        mHzqsr.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            onClick(v);
        });
        mBtnCommit.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            onClick(v);
        });
        wmTips.setOnClickListener(v -> {
            DSAgent.onClickView(v);
            onClick(v);
        });

        // Type 1 hides the signer row and type 2 shows it. commit reads that visibility to decide
        // whether to send signId, and onClick requires a chosen signer only when the checkbox
        // value is "2".
        mIsHzqsr.initCheckBoxListener(new CommonCheckBoxLabelView.CheckBoxListener() {
            @Override
            public void onCheckbox(int checkedType) {
                if (checkedType == 1) {//非合作签收人
                    mHzqsr.setVisibility(View.GONE);
                } else if (checkedType == 2) { //合作签收人
                    mHzqsr.setVisibility(View.VISIBLE);
                }
            }
        });
        wmview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DSAgent.onAdapterClickView(adapterView, view, position);
                // A click at an index equal to the photo count is the cell after the last photo,
                // so it opens the image source chooser. With 2 photos, position 2 opens the
                // chooser, while positions 0 and 1 open the viewer.
                if (position == mPhotoList.size()) {
                    showImgSelect();
                } else {
                    List<String> list = new ArrayList<>();
                    for (UploadFile info : mPhotoList) {
                        // For each photo, its uploaded URL is preferred over its local path, so
                        // the viewer shows remote images once an upload has filled them in.
                        list.add(!TextUtils.isEmpty(info.getFileUrl()) ? info.getFileUrl() : info.getFilePath());
                    }
                    ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", (ArrayList<String>) list)
                            .withInt("position", position).navigation();
                }
            }
        });

    }

    private void initData() {
        cid = getIntent().getStringExtra("cid");
        csSfz = getIntent().getStringExtra("csSfz");
        cusName = getIntent().getStringExtra("cusName");

        mCusName.initContent(cusName);
        if (!TextUtils.isEmpty(csSfz)) {
            mEditZjhm.setText(csSfz);
        }



    }

    /**
     * 定义开始时间和结束时间  记录
     * 及转换成string返回给后台的 时间string
     */
    private Date startTime;
    private Date endTime;
    private String startTimeStr;
    private String endTimeStr;

    private TimePickerView pvTime;
    private final int START_TIME = 1;
    private final int END_TIME = 2;


    /**
     * Receives delete taps from the adapter. Removing by position shifts later photos down, and
     * refreshing the adapter keeps the grid in step with mPhotoList.
     */
    class MyOnClickListener implements KanLouShuAdapter.DelLouShuListener {
        @Override
        public void delloushuOnClistener(int position) {
            mPhotoList.remove(position);
            weimaAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        // A single dispatcher for all clickable views. The date fields rebuild the picker before
        // showing it, so the picker always carries the right type and preselected date.
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.nianfen) {
            showNianFen();
        } else if (v.getId() == R.id.startTime) {
            initTimePicker(START_TIME);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.endTime) {
            initTimePicker(END_TIME);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.hzqsr) {
            // Request code 1001 is matched in onActivityResult to read the chosen worker's id,
            // name and department.
            startActivityForResult(new Intent(this, SelectQsrActivity.class), 1001);
        } else if (v.getId() == R.id.btn_commit) {
            // The checks run in screen order and stop at the first failure with a toast. Serial
            // year and number are tested together, then dates, ID type, ID number, the signer
            // (only when required) and at least one photo.
            if (TextUtils.isEmpty(mNianfen.getText().toString()) || TextUtils.isEmpty(mEditHtls.getText().toString())) {
                ToastUtil.showSingletonToasts("请完善合同流水号");
                return;
            }

            if (TextUtils.isEmpty(mStartTime.getContent())) {
                ToastUtil.showSingletonToasts("请选择委托期限开始时间");
                return;
            }

            if (TextUtils.isEmpty(mEndTime.getContent())) {
                ToastUtil.showSingletonToasts("请选择委托期限结束时间");
                return;
            }

            if (TextUtils.isEmpty(mLayoutHouseInfoIsspzf.getCheckBox())) {
                ToastUtil.showSingletonToasts("请选择证件类型");
                return;
            }

            if (TextUtils.isEmpty(mEditZjhm.getText().toString())) {
                ToastUtil.showSingletonToasts("请完善证件号码");
                return;
            }
            if ("2".equals(mIsHzqsr.getCheckBox()) && TextUtils.isEmpty(mHzqsr.getContent())) {
                ToastUtil.showSingletonToasts("请选择签署人");
                return;
            }
            if (mPhotoList == null || mPhotoList.size() == 0){
                ToastUtil.showSingletonToasts("请上传委买合同图片");
                return;
            }

            // Every check has passed. upload decides whether photos must be sent first or the form
            // can be posted at once.
            upload();

        }  else if (v.getId() == R.id.wmTips) {       //委买注意事项
            new MyDialog(this, com.belrario.esf.R.style.MyDialogStyle,
                    122).show();
        }
    }


    /**
     * 初始化时间界面控件
     */
    private void initTimePicker(int type) {
        // The picker opens on the previously chosen date for its type, or on today when none has
        // been chosen yet.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        if (startTime != null && type == START_TIME) {
            selectedDate.setTime(startTime);
        } else if (endTime != null && type == END_TIME) {
            selectedDate.setTime(endTime);
        }

        //时间选择器 ，自定义布局
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Picking a start date when an end date already exists requires the start to be
                // before the end and the end to fall strictly before start plus 90 days. Otherwise
                // a toast is shown and nothing is stored.
                if (type == START_TIME) {
                    if (endTime != null) {
                        if (date.before(endTime)) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // The lenient Calendar rolls an overflowing day-of-month into later
                            // months. For example, 2021-01-15 plus 90 gives day 105, which rolls
                            // through February and March to 2021-04-15.
                            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 90);
                            if (endTime.before(calendar.getTime())) {
                                startTime = date;
                                startTimeStr = getTime(date);
                                mStartTime.initContent(startTimeStr);
                            } else {
                                ToastUtil.showSingletonToast(AddWmfActivity.this, "委托期限不能超过90天");
                                return;
                            }

                        } else {
                            ToastUtil.showSingletonToast(AddWmfActivity.this, "结束时间不能小于开始时间");
                            return;
                        }
                    }
                    // Reached when no end date exists, or after the range check above has passed.
                    // It stores the start date and shows it as yyyy-MM-dd.
                    startTime = date;
                    startTimeStr = getTime(date);
                    mStartTime.initContent(startTimeStr);
                }
                if (type == END_TIME) {
                    // 尚未选择开始时间时不做区间校验
                    if (startTime == null) {
                        endTime = date;
                        endTimeStr = getTime(date);
                        mEndTime.initContent(endTimeStr);
                        return;
                    }
                    // The end date must be strictly after the start and strictly before start plus
                    // 90 days. With a start of 2021-01-15, 2021-04-14 is accepted, while
                    // 2021-04-15 and anything later are rejected.
                    if (date.after(startTime)) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startTime);
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 90);

                        if (date.before(calendar.getTime())) {
                            endTime = date;
                            endTimeStr = getTime(date);
                            mEndTime.initContent(endTimeStr);
                        } else {
                            ToastUtil.showSingletonToast(AddWmfActivity.this, "委托期限不能超过90天");
                        }
                    } else {
                        ToastUtil.showSingletonToast(AddWmfActivity.this, "结束时间不能小于开始时间");
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setTitleText(type == START_TIME ? "选择开始时间" : "选择结束时间")//标题文字
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2) //设置两横线之间的间隔倍数
                .setDate(selectedDate)//选中时间，不设置则默认为系统时间
                .setDecorView(null)
                .build();
    }

    /**
     * Formats as yyyy-MM-dd. This is the text shown in the date fields, which commit later reads
     * back as startTime and endTime.
     */
    private String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private List<ComBottomSheetData> nianfenList;

    private void showNianFen() {
        // The year options are built once, on first use, and reused for later openings of the
        // sheet.
        if (nianfenList == null || nianfenList.size() == 0) {
            nianfenList = new ArrayList<>();
            nianfenList.add(new ComBottomSheetData("2021"));
            nianfenList.add(new ComBottomSheetData("2022"));
            nianfenList.add(new ComBottomSheetData("2023"));
            nianfenList.add(new ComBottomSheetData("2024"));
        }
        CusBottomSheetFragment mCusBottomSheetFragment = new CusBottomSheetFragment.Builder(this,
                new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, CusBottomSheetFragment mCusBottomSheetFragment1) {
                        mCusBottomSheetFragment1.dismiss();
                        // Writes the chosen year label into the year field, which is sent as
                        // serialYear and checked as part of the serial number rule.
                        mNianfen.setText(nianfenList.get(options1).getBottomSheetViewText());
                        mCusBottomSheetFragment1.dismiss();
                    }
                })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("选择年份")
                .create();
        // Passes the current year text so that an already chosen year can be marked when the sheet
        // reopens.
        mCusBottomSheetFragment.setSelectText(mNianfen.getText().toString());
        mCusBottomSheetFragment.setListData(nianfenList);
        mCusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled signer, gallery or camera screen leaves
        // the form unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001 && data != null) {
                String workerId = data.getStringExtra("workerId");
                String workerName = data.getStringExtra("workerName");
                String deptName = data.getStringExtra("deptName");
                // Shows the signer as name (department) and keeps the worker id as the content
                // tag, which commit sends as signId.
                mHzqsr.initContent(workerName + "（" + deptName + "）");
                mHzqsr.initContentTag(workerId);
            }else if(requestCode == 10015){
                if(data != null){
                    // Results from request code 10015 (the gallery picker) arrive as a list of
                    // paths. Each becomes a new local photo entry, and the grid refreshes once
                    // after all are added.
                    ArrayList<String> array = data.getStringArrayListExtra("selectItems");
                    if (array != null && array.size() > 0){
                        for (String item: array){
                            setPath(item);
                        }
                        weimaAdapter.notifyDataSetChanged();
                    }
                }
            }else if(requestCode == 10014){
                if(data != null){
                    // Results from request code 10014 (the camera recorder) arrive as a single
                    // output path, added as one new photo.
                    setPath(data.getStringExtra("outputPath"));
                    weimaAdapter.notifyDataSetChanged();
                }
            }
        }

    }



    /**
     * 拍摄视频、图片后，记录结果
     */
    public void setPath(String fileUrl){
        // Records only a local path. The file URL stays empty, so getUploadPicList will pick this
        // entry up for upload.
        UploadFile uploadFile = new UploadFile();
        uploadFile.setFilePath(fileUrl);
        uploadFile.setFileType(1);
        mPhotoList.add(uploadFile);
    }

    /**
     * Sends the form once every photo has a URL. It is called from upload when nothing needs
     * uploading, and from the handler after the upload service reports completion.
     */
    private void commit(){
        showLoadingDialog();
        String entrustPicture = "";
        // Joins photo URLs with semicolons in list order. For example, URLs a, b and c become
        // "a;b;c".
        for (UploadFile file:mPhotoList) {
            if (TextUtils.isEmpty(entrustPicture)){
                entrustPicture = file.getFileUrl();
            }else {
                entrustPicture = entrustPicture + ";" + file.getFileUrl();
            }
        }
        String url = HostManage.getBaseUrl(this) + "/kyapi/entrust-worker/saveEntrustWorker";
        Map<String, String> parameters = new HashMap<>();
        parameters.put("entrustPicture", entrustPicture);
        parameters.put("cardNumber", mEditZjhm.getText().toString());
        parameters.put("cardType", mLayoutHouseInfoIsspzf.getCheckBox());
        parameters.put("cid", cid);
        parameters.put("endTime", mEndTime.getContent());
        parameters.put("startTime", mStartTime.getContent());
        parameters.put("serialNumber", mEditHtls.getText().toString());
        parameters.put("serialYear", mNianfen.getText().toString());
        // signId is included only when the signer row is visible, which means the cooperating
        // signer option is selected.
        if(mHzqsr.getVisibility() == View.VISIBLE){
            parameters.put("signId", mHzqsr.getContentTag());
        }

        NetworkTask.getInstance().OkHttpNoteApi(url, parameters, new FastJsonCallback(AddWmfActivity.this, url, parameters) {
            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errMsg);
            }
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    ToastUtil.showSingletonToasts("提交成功");
                    finish();
                } else {
                    // The error code "busines.error" shows the server message in a dialog that
                    // must be confirmed. Any other failure shows the message as a toast.
                    if ("busines.error".equals(httpRes.getErrorCode())) {
                        BasicMyDialog svDialog = new BasicMyDialog(AddWmfActivity.this);
                        svDialog.setCancelable(false);
                        svDialog.setEanbleBackKey(true);
                        svDialog.setMsg(httpRes.getErrorMsg());
                        svDialog.setSingleBtn(true);
                        svDialog.setOkText("确定");
                        svDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int btnType, BasicMyDialog svDialog) {

                            }
                        });
                        svDialog.show();

                    } else {
                        ToastUtil.showSingletonToasts(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    BottomSheetBaseFragment mBaseDialogFragment;

    /**
     * Builds a bottom sheet with three actions: cancel, camera and gallery. Each action dismisses
     * the sheet after doing its work.
     */
    private void showImgSelect(){
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(AddWmfActivity.this)
                .setLayoutRes(R.layout.basic_fragment_bottom_sheet_pic, new CustomListener() {
                    @Override
                    public void customLayout(View v, DialogFragment fragment) {
                        TextView textView= (TextView) v.findViewById(com.belrario.approval.R.id.tv_button);
                        LinearLayout item_camera = v.findViewById(com.belrario.approval.R.id.item_camera);
                        TextView item_phone = v.findViewById(com.belrario.approval.R.id.item_phone);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        item_camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);

                                // The recorder is started only when the camera permission is
                                // already granted, and its result returns with request code 10014.
                                // Otherwise the permission is requested with ASK_PERM, and the
                                // user must tap the camera action again.
                                if (EasyPermissions.hasPermissions(AddWmfActivity.this, Manifest.permission.CAMERA)) {
                                    VideoRecord.getInstance().setMaxCountRange(10).setMinCutDuration(5000).setMaxCutDuration(180000)
                                            .setNeedCompress(true).setDeleteOriginalVideo(true).setButtonState(257).startRecord(AddWmfActivity.this, 10014);
                                } else {
                                    EasyPermissions.requestPermissions(AddWmfActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });

                        item_phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The gallery picker is capped at the remaining photo slots, and
                                // its result returns with request code 10015.
                                openGallery();
                                mBaseDialogFragment.dismiss();
                            }
                        });
                    }
                })
                .create();
        //显示BottomSheet对话框
        mBaseDialogFragment.show(AddWmfActivity.this.getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * The remaining slots are maxPhotoSize minus the current count, never below zero. For example,
     * with 3 photos the picker allows 2 more, and with 5 it allows none.
     */
    private void openGallery() {
        int imageMaxSize = 0;
        if (mPhotoList != null && mPhotoList.size() > 0) {
            imageMaxSize = maxPhotoSize - mPhotoList.size();
        } else {
            imageMaxSize = maxPhotoSize;
        }
        if (imageMaxSize < 0)
            imageMaxSize = 0;
        ImagePicker imagePicker = ImagePicker.getInstance()
                .setTitle("图片")
                .showCamera(false)                      // 是否显示摄像头图标
                .showImage(true)                        // 是否显示图片
                .showVideo(false)                       // 是否显示视频
                .setMaxCount(imageMaxSize)                 // 最大选择图片数量
                .setMaxCountTips("已达上传数量上限，请先删除")
                .setSingleType(true)                    // 图片视频是否单一类型选择
                .setImagePaths(new ArrayList<String>()) // 保存上一次选择图片的状态，如果不需要可以忽略
                .setImageLoader(new GlideLoader());     // 设置自定义图片加载器

        // Request code 10015 matches the gallery branch in onActivityResult.
        imagePicker.start(this, 10015);
    }



    /**
     * Receives upload service messages through a Messenger. The activity is held only through a
     * WeakReference, so a message arriving after the activity has been collected is dropped
     * instead of touching it.
     */
    public static class CommonHandlers extends Handler {
        private final WeakReference<AddWmfActivity> mActivity;

        public CommonHandlers(AddWmfActivity activity) {
            mActivity = new WeakReference<AddWmfActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every case needs the activity, so nothing is done once the weak reference has
            // cleared.
            AddWmfActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 6: {
                        Bundle bundle = msg.getData();
                        int progress = bundle.getInt("progress");
                        int position = bundle.getInt("position");
                        Log.e("zgl", "progress:" + progress);
                        // The title counts against uploadFiles, not mPhotoList. For example,
                        // position 0 of 2 pending files reads "正在上传1/2".
                        String title = "正在上传" + (position + 1) + "/" + activity.uploadFiles.size();
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.setProgress(progress);
                            activity.mBasicProgressDialog.setMytitle(title);
                        }
                        break;
                    }
                    // A per-file result. A non-blank URL is stored against the matching photo
                    // through uploadSuccess, while a blank one only shows a failure toast.
                    case 2: {
                        Bundle bundleSucc = msg.getData();
                        String fileUrl = bundleSucc.getString("url");
                        int position = bundleSucc.getInt("position");
                        if (!StringUtils.nullOrBlank(fileUrl)) {
                            activity.uploadSuccess(position, fileUrl);
                        } else {
                            ToastUtil.showSingletonToasts("上传失败");
                        }
                        break;
                    }
                    // Codes 3 and 5 both close the progress dialog and show the same network
                    // failure tip.
                    case 3:
                    case 5: {
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        try {
                            activity.showTipsDialog("上传失败，请检查网络重试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 8: {
                        activity.showTipsDialog("上传已取消");
                        break;
                    }
                    // Code 7 ends the upload flow. If the activity is not finishing, the progress
                    // dialog is closed and the form is posted with the URLs stored so far.
                    case 7: {
                        if (activity.isFinishing())
                            return;
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.dismiss();
                            activity.mBasicProgressDialog = null;
                        }
                        activity.commit();
                        break;
                    }

                    case 4: {
                        Bundle bundle = msg.getData();
                        String domain = bundle.getString("domain");
                        break;
                    }

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Closes the loading dialog first so that only one dialog is shown. The progress dialog is
     * then stored in mBasicProgressDialog, where the handler updates and dismisses it.
     */
    private void showProgressDialog(int progress, String title) {
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setCancelbel(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(progress);
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog basicProgressDialog) {
                //通知上传服务取消上传
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);
            }
        });
        // The dialog is not shown if the activity is already finishing, since showing a window for
        // a finishing activity can fail.
        if (!isFinishing())
            mBasicProgressDialog.show();
    }

    /**
     * 弹窗提醒
     */
    private void showTipsDialog(String msgStr) {
        BasicMyDialog svDialog = new BasicMyDialog(this);
        svDialog.setCancelable(true);
        svDialog.setEanbleBackKey(true);
        svDialog.setMsg(msgStr);
        svDialog.setSingleBtn(true);
        svDialog.setOkText("我知道了");
        svDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        svDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnType, BasicMyDialog svDialog1) {

            }
        });
        // The tip is shown only when the dialog reports an owner activity that is not finishing.
        Activity activity = svDialog.getOwnerActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        svDialog.show();
    }

    private List<UploadFile> uploadFiles = new ArrayList<>();
    /**
     * Created when the activity is constructed on the main thread, so its messages are handled on
     * that thread. It is wrapped in a new Messenger for each upload.
     */
    private CommonHandlers commonHandlers = new CommonHandlers(this);

    /**
     * Starts the upload only when at least one photo still lacks a remote URL. The request itself
     * is then sent later from CommonHandlers on message 7, after the upload service reports back.
     * When every photo already has a URL, the request is sent at once.
     */
    private void upload(){
        // 显示上传进度窗口
        uploadFiles = getUploadPicList();
        // Only photos without a remote URL are sent. An empty result skips the progress dialog and
        // the service entirely.
        if (uploadFiles != null && uploadFiles.size() > 0) {
            showProgressDialog(0, "开始上传...");
            UploadCommonIntentService.startUploadFileQiNiuService(AddWmfActivity.this, uploadFiles,
                    new Messenger(commonHandlers), 1);
        } else {
            commit();
        }
    }

    /**
     * 获取需要上传的图片列表
     */
    private List<UploadFile> getUploadPicList() {
        // Returns the photos that have a local path but no URL, marking each with the token
        // endpoint, type 8 and its index in mPhotoList. For example, if photo 0 already has a URL,
        // photos 1 and 2 are returned with indexes 1 and 2.
        List<UploadFile> fileList = new ArrayList<>();
        if (mPhotoList != null && mPhotoList.size() > 0) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                UploadFile info = mPhotoList.get(i);
                // Entries that already have a URL are skipped, as are entries with no path at all.
                if (TextUtils.isEmpty(info.getFileUrl()) && !TextUtils.isEmpty(info.getFilePath())) {
                    info.setPostUrl(HostManage.getBaseUrl(AddWmfActivity.this) + "/kyapi/qinniu/getToken");
                    info.setType(8);
                    // Stores the photo's position in mPhotoList, because handler positions refer
                    // to uploadFiles, which may be shorter.
                    info.setIndex(i);
                    info.setPost(true);
                    fileList.add(info);
                }
            }
        }
        return fileList;
    }

    /**
     * Maps a handler position back to its photo. With uploadFiles holding indexes 1 and 2,
     * position 1 finds index 2 and sets the URL on mPhotoList entry 2.
     */
    private void uploadSuccess(int position, String fileUrl) {
        UploadFile info = uploadFiles.get(position);
        if (info.getType() == 8) {
            mPhotoList.get(info.getIndex()).setFileUrl(fileUrl);
        }
    }
}
