/*
 * Collects one face-to-face visit follow-up for the customer whose id arrives in the "cid" extra,
 * then saves it to the server. The user picks a visit type with the radio group and a date with
 * the picker. They add up to two accompanying staff through an external search screen, write at
 * least 10 characters, and attach photos or videos from the gallery or the camera. Every input
 * change calls verView to colour the save button; a save tap runs ver, which gives a toast naming
 * the first missing input. The save tap then calls upload, which hands grid items that have no URL
 * yet to the upload service. CommonHandlers receives the service's messages, writes each returned
 * URL back into mPhotoList and calls submint after the completion message. userInfoList,
 * mPhotoList, uploadFiles and submintData are the state shared along that path.
 */
package com.belrario.cus.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.basicui.widget.ContainsEmojiEditText;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.KanLouShuAdapter;
import com.belrario.cus.bean.Staff;
import com.belrario.entity.HttpRes;
import com.belrario.entity.LoginUserInfo;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.videorecord.VideoRecord;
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
 * 添加家访
 */
public class AddJiaFangActivity extends BaseActivity implements OnNoDoubleClick {

    private RadioGroup id_mfType_rgp;
    private TextView jiafangTime;
    private ContainsEmojiEditText inputContent;
    private TextView maxlenghtCount;
    private TextView inputCount;
    private TimePickerView pvTime;
    private LinearLayout pfangrenLayout;
    private LinearLayout addpeifangrenLayout;
    private CheckBox zhiding;
    private NoDoubleClickListener mNoDoubleClickListener;
    private TextView rightTextView;
    private BasicProgressDialog mBasicProgressDialog;


    /**
     * Dash-separated year-month-day form of the picked date, set only as a side effect of getTime
     * and sent as seeTimeStr; it stays null until a date is picked.
     */
    private String submintData;
    private RadioButton mfType_yes_rb;
    private RadioButton mfType_no_rb;
    /**
     * The companion row whose entry a search result should replace; null means the next result
     * adds a new row instead.
     */
    private View currnPfrView;
    /**
     * These four buffers are rebuilt by getPeiFangRenInfo right before each submit, so their
     * contents are only valid inside submint.
     */
    private StringBuffer seeWorkerId;
    private StringBuffer seeWorkerName;
    private StringBuffer seeDeptId;
    private StringBuffer seeDeptName;

    private int peikanrenType = 0;

    /**
     * Held in a field because the bottom sheet's own click listeners dismiss it through this
     * reference.
     */
    BottomSheetBaseFragment mBaseDialogFragment;

    /**
     * Request code passed to EasyPermissions when camera access is missing.
     */
    private static final int ASK_PERM = 100;
    private MyGridView hyview;                      //九宫格布局
    private KanLouShuAdapter hyviewAdapter;
    /**
     * Worker ids of the companions already chosen, rebuilt in toSelectUser and handed to the
     * search screen.
     */
    private ArrayList<String> arrayList = new ArrayList<>();           //选择人员
    private String cid;
    /**
     * Chosen companions; validation and submission read only this list, and each row in
     * pfangrenLayout keeps its workerId in the tag so the row can be matched back to its entry
     * here.
     */
    private List<Staff> userInfoList = new ArrayList<>();               //选择人员集合

    //上传图片
    private List<UploadFile> mPhotoList = new ArrayList<>();    //上传图片集合
    /**
     * Photo cap used only by openGallery to compute how many more items the gallery may return.
     */
    private int maxPhotoSize = 5;
    /**
     * Subset of mPhotoList still waiting for upload; progress text uses its size and uploadSuccess
     * indexes it by the position the service reports.
     */
    private List<UploadFile> uploadFiles = new ArrayList<>();        //上传图片对象
    /**
     * Built with the activity so the Messenger given to the upload service can deliver results
     * back to this screen.
     */
    private CommonHandlers commonHandlers = new CommonHandlers(this);

    /**
     * Reads the customer id before initView and initListener run, and initView must run first
     * because initListener attaches listeners to views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiafang);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).keyboardEnable(true).init();
        cid = getIntent().getStringExtra("cid");

        initView();
        initListener();
    }

    private void initView() {
        id_mfType_rgp = (RadioGroup) findViewById(R.id.id_mfType_rgp);
        hyview = (MyGridView) findViewById(R.id.hyview);
        mfType_yes_rb = (RadioButton) findViewById(R.id.mfType_yes_rb);
        mfType_no_rb = (RadioButton) findViewById(R.id.mfType_no_rb);

        mNoDoubleClickListener = new NoDoubleClickListener(this);
        jiafangTime = (TextView) findViewById(R.id.jiafangTime);
        inputContent = (ContainsEmojiEditText) findViewById(R.id.inputContent);
        maxlenghtCount = (TextView) findViewById(R.id.maxlenghtCount);
        inputCount = (TextView) findViewById(R.id.inputCount);
        zhiding = (CheckBox) findViewById(R.id.zhiding);
        ((TextView) findViewById(R.id.topTitle)).setText("面访跟进");
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setText("保存");
        // Save starts grey because no input has been given yet.
        setRightTextView(false);

        addpeifangrenLayout = (LinearLayout) findViewById(R.id.addpeifangrenLayout);
        pfangrenLayout = (LinearLayout) findViewById(R.id.pfangrenLayout);

        // MyOnClickListener receives the grid's delete taps and removes the matching item from
        // mPhotoList.
        hyviewAdapter = new KanLouShuAdapter(AddJiaFangActivity.this, mPhotoList, new MyOnClickListener(), 5);
        hyview.setAdapter(hyviewAdapter);
        hyview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The code treats the cell at index size as the add cell: with two items,
                // positions 0 and 1 open the viewer and position 2 opens the camera/gallery sheet.
                if (position == mPhotoList.size()) {
                    showImgSelect();
                } else {

                    List<String> photoList = new ArrayList<>();
                    for (UploadFile uploadFile : mPhotoList) {
                        // Prefers the uploaded URL and falls back to the local path, so items not
                        // uploaded yet still open in the viewer.
                        photoList.add(TextUtils.isEmpty(uploadFile.getFileUrl()) ? uploadFile.getFilePath() : uploadFile.getFileUrl());
                    }
                    ARouter.getInstance().build("/basic/pic/viewpage")
                            .withStringArrayList("picList", (ArrayList<String>) photoList)
                            .withInt("position", position)
                            .navigation();
                }
            }
        });


        //面访类型
        id_mfType_rgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any change of visit type re-evaluates whether the save button should look
                // active.
                setRightTextView(verView());
            }
        });
    }


    /**
     * Only changes colour and focusability; the save tap still reaches onNoDoubleClick, where ver
     * re-checks every input and shows a toast for the first gap.
     */
    private void setRightTextView(boolean fous) {

        if (fous) {
            rightTextView.setTextColor(Color.parseColor("#E03236"));
            rightTextView.setFocusable(true);
        } else {
            rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
            rightTextView.setFocusable(false);
        }

    }


    private void initListener() {
        jiafangTime.setOnClickListener(mNoDoubleClickListener);
        rightTextView.setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.leftBtn).setOnClickListener(mNoDoubleClickListener);
        addpeifangrenLayout.setOnClickListener(mNoDoubleClickListener);

        inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is read from the edit text itself, and the limit note appears only at
                // exactly 300 characters.
                int length = inputContent.getText().toString().length();
                if (length == 300) {
                    maxlenghtCount.setVisibility(View.VISIBLE);
                } else {
                    maxlenghtCount.setVisibility(View.GONE);
                }
                // Content needs at least 10 characters, so below 10 characters the save button
                // is greyed out.
                if (length > 9) {
                    // verView repeats the 10-character rule alongside the other checks, so the
                    // button turns red only when every input is present.
                    setRightTextView(verView());
                } else {
                    setRightTextView(false);
                }
                // Shows the running count, for example 12 characters gives "12/300".
                inputCount.setText(length + "/300");
            }
        });
    }


    /**
     * 添加陪访人视图
     *
     * @param item
     */
    private void addPeiFangrenView(final Staff item) {
        // Each companion row keeps the workerId in its label's tag; deleting or replacing the row
        // uses that tag to drop the matching entry from userInfoList.
        View peifangren = LayoutInflater.from(this).inflate(R.layout.view_jf_peifangren, null);
        final TextView pfangren = (TextView) peifangren.findViewById(R.id.pfangren);
        pfangren.setTag(item.getWorkerId());
        pfangren.setText(item.getDeptName() + "-" + item.getWorkerName());
        final ImageView view = (ImageView) peifangren.findViewById(R.id.delpfangren);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Only a row whose label has text has a matching list entry to remove.
                if (!TextUtils.isEmpty(pfangren.getText().toString())) {
                    String tag = pfangren.getTag().toString();
                    removeUserData(tag);
                }
                // After a removal there are fewer than two rows, so the add button is shown again.
                pfangrenLayout.removeView(peifangren);
                addpeifangrenLayout.setVisibility(View.VISIBLE);
            }
        });

        pfangren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Remembering the tapped row makes onActivityResult relabel this row rather than
                // append a new one.
                currnPfrView = peifangren;
                toSelectUser();
            }
        });
        pfangrenLayout.addView(peifangren);
        //如果添加了2个，把添加按钮干掉
        if (pfangrenLayout.getChildCount() == 2) {
            addpeifangrenLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the first entry whose workerId matches and returns at once, so later indices never
     * shift during the loop; for example [A, B] with B's id becomes [A], and an unknown id changes
     * nothing.
     */
    private void removeUserData(String userId) {
        int size = userInfoList == null ? 0 : userInfoList.size();
        for (int i = 0; i < size; i++) {
            if (userInfoList.get(i).getWorkerId().equals(userId)) {
                userInfoList.remove(i);
                return;
            }
        }
    }


    /**
     * 校验输入并提示缺少的内容
     *
     * @return
     */
    private boolean ver() {
        // Checks run in a fixed order (type, date, companions, non-empty content, at least 10
        // characters, at least one photo) and the first failure is the only one reported.
        if (!(mfType_yes_rb.isChecked() || mfType_no_rb.isChecked())) {
            ToastUtil.showSingletonToast("请选择面访类型");
            return false;
        }
        if (TextUtils.isEmpty(jiafangTime.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请选择面访时间");
            return false;
        }
        if ((userInfoList == null ? 0 : userInfoList.size()) == 0) {
            ToastUtil.showSingletonToast(this, "请至少选择一位陪访人");
            return false;
        }
        if (TextUtils.isEmpty(inputContent.getText().toString())) {
            ToastUtil.showSingletonToast(this, "请输入面访情况");
            return false;
        }

        if (inputContent.getText().toString().length() < 10) {
            ToastUtil.showSingletonToast(this, "至少录入10字面访情况");
            return false;
        }
        if (mPhotoList.size() == 0) {
            ToastUtil.showSingletonToast("请上传图片");
            return false;
        }
        return true;
    }


    /**
     * Same checks and order as ver but silent, so it can run on every input change to colour the
     * save button.
     */
    private boolean verView() {
        if (!(mfType_yes_rb.isChecked() || mfType_no_rb.isChecked())) {
            return false;
        }

        if (TextUtils.isEmpty(jiafangTime.getText().toString())) {
            return false;
        }

        if ((userInfoList == null ? 0 : userInfoList.size()) == 0) {
            return false;
        }
        if (TextUtils.isEmpty(inputContent.getText().toString())) {
            return false;
        }

        if (inputContent.getText().toString().length() < 10) {
            return false;
        }

        if (mPhotoList.size() == 0) {
            return false;
        }
        return true;
    }


    /**
     * Joins the four companion fields with commas in the same order, for example workers 11 and 22
     * give "11,22". The separator is decided by seeWorkerId alone, so all four buffers gain a
     * comma at the same step.
     */
    private void getPeiFangRenInfo() {
        seeWorkerId = new StringBuffer();
        seeWorkerName = new StringBuffer();
        seeDeptId = new StringBuffer();
        seeDeptName = new StringBuffer();
        int size1 = userInfoList == null ? 0 : userInfoList.size();
        if (size1 > 0) {
            for (Staff info : userInfoList) {
                if (!TextUtils.isEmpty(seeWorkerId.toString())) {
                    seeWorkerId.append(",");
                    seeWorkerName.append(",");
                    seeDeptId.append(",");
                    seeDeptName.append(",");
                }
                seeWorkerId.append(info.getWorkerId());
                seeWorkerName.append(info.getWorkerName());
                seeDeptId.append(info.getDeptId());
                seeDeptName.append(info.getDeptName());
            }
        }
    }

    /**
     * Runs after uploads finish, or straight from upload when nothing needed uploading, so
     * mPhotoList items are expected to carry server URLs by now.
     */
    private void submint() {
        showLoadingDialog();
        //拼接imgurl
        String imgurl = "";
        // Joins the URLs with semicolons, for example two items give "u1;u2".
        for (UploadFile uploadFile : mPhotoList) {
            if (TextUtils.isEmpty(imgurl)) {
                imgurl = uploadFile.getFileUrl();
            } else {
                imgurl = imgurl + ";" + uploadFile.getFileUrl();
            }
        }
        // Every value is made a string by prefixing an empty string; a null, such as a missing cid
        // extra, becomes the text "null".
        Map map = new HashMap<>();

        map.put("customerId", "" + cid);
        map.put("fwContent", "" + inputContent.getText().toString());
        map.put("fwWorkerId", "" + UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("fwWorkerName", "" + UserPreferenceUtils.getInstance(this).getWorkerName());
        map.put("isTop", "" + (zhiding.isChecked() ? "1" : "0"));
        // The yes radio sends 17; any other case sends 18, because ver has already required one of
        // the two radios.
        map.put("followResultType", "" + (mfType_yes_rb.isChecked() ? "17" : "18"));
        map.put("imgUrl", imgurl);

        // Must run before the four buffers are read just below, since it rebuilds them from
        // userInfoList.
        getPeiFangRenInfo();
        map.put("seeWorkerId", "" + seeWorkerId.toString());
        map.put("seeWorkerName", "" + seeWorkerName.toString());
        map.put("seeDeptId", "" + seeDeptId.toString());
        map.put("seeDeptName", "" + seeDeptName.toString());
        map.put("seeTimeStr", "" + submintData);

        String url = HostManage.getBaseUrl(this) + "/kyapi/followRecord/saveJiaFang";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(AddJiaFangActivity.this, url, map) {
            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                // Undoes the setFocusable(false) applied when save was tapped, on both the success
                // and error paths.
                rightTextView.setFocusable(true);
                if (response.isSuccess()) {
                    // Server-provided text wins as the success message; otherwise a default
                    // success toast is shown, and the screen closes either way.
                    if (!TextUtils.isEmpty(response.getData())) {
                        ToastUtil.showToast(AddJiaFangActivity.this, response.getData());
                    } else {
                        ToastUtil.showToast(AddJiaFangActivity.this, "录入跟进成功");
                    }
                    finish();
                } else {
                    // A sensitive-word error shows errorMsg; every other failure shows errorInfo,
                    // and the screen stays open so the user can edit and retry.
                    if ("hsl.sensitiveWord.error".equals(response.getErrorCode())) {
                        ToastUtil.showToast(AddJiaFangActivity.this, response.getErrorMsg());
                    } else {
                        ToastUtil.showToast(AddJiaFangActivity.this, response.getErrorInfo());
                    }
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                rightTextView.setFocusable(true);
                ToastUtil.showToast(AddJiaFangActivity.this, error);
            }
        });
    }

    /**
     * 选择陪访人员
     */
    private void toSelectUser() {
        // Sends the ids already chosen so the search screen knows the current selection.
        if (userInfoList != null) {
            arrayList = new ArrayList<>();
            for (Staff item : userInfoList) {
                arrayList.add(item.getWorkerId());
            }
        }

        try {
            // The search screen is loaded by class name; if the lookup or launch throws, the stack
            // trace is printed and nothing opens.
            Class<?> mClass = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");
            Intent intent = new Intent(this, mClass);

            intent.putStringArrayListExtra("arrayList", arrayList);
            intent.putExtra("title", "选择陪访人");
            intent.putExtra("canSelBigBoss", false);//是否可以选择大老板
            intent.putExtra("whichClass", AddJiaFangActivity.class.getSimpleName());
            // Request code 23 is matched in onActivityResult.
            startActivityForResult(intent, 23);
            overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored for all request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 23:
                    if (data.getExtras().get("staffs") != null) {
                        Staff userInfo = (Staff) data.getExtras().get("staffs");
                        if (userInfo != null) {
                            // Picking the logged-in worker is refused with a toast, leaving rows
                            // and list unchanged.
                            if (userInfo.getWorkerId().equals(UserPreferenceUtils.getInstance(this).getWorkerId())) {
                                ToastUtil.showSingletonToast(this, "陪访人不能是自己");
                                return;
                            }
                            // With no remembered row a new row is added; otherwise the old
                            // worker's entry is removed by tag and the same row is relabelled and
                            // retagged.
                            if (currnPfrView == null) {
                                addPeiFangrenView(userInfo);
                            } else {
                                TextView pfangren = (TextView) currnPfrView.findViewById(R.id.pfangren);
                                String tag = pfangren.getTag().toString();
                                if (!TextUtils.isEmpty(tag)) {
                                    removeUserData(tag);
                                }
                                pfangren.setText(userInfo.getDeptName() + "-" + userInfo.getWorkerName());
                                pfangren.setTag(userInfo.getWorkerId());
                            }
                            // Runs for both the add and the replace branch, so the list ends with
                            // one entry per visible row.
                            userInfoList.add(userInfo);
                            setRightTextView(verView());
                        }
                    }
                    if (data.getExtras().get("userInfo") != null) {
                        LoginUserInfo userInfo = (LoginUserInfo) data.getExtras().get("userInfo");
                    }

                    break;
                // A recorded video arrives as a single output path and becomes one new grid item.
                case 10014:   //录制视频成功
                    if (data != null) {
                        String videoPath = data.getStringExtra("outputPath");
                        setPath(videoPath);
                        hyviewAdapter.notifyDataSetChanged();

                        setRightTextView(verView());
                    }

                    break;
                // Each gallery selection is appended in order, and the grid is refreshed once
                // after the loop.
                case 10015:            //选择相册后
                    if (data != null) {
                        ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                        if (selectItems != null && selectItems.size() > 0) {
                            for (String path : selectItems) {
                                setPath(path);                         //图片路径
                            }
                            hyviewAdapter.notifyDataSetChanged();
                        }

                        setRightTextView(verView());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Presets the picker from the shown date when it parses, otherwise from the current time. The
     * builder limits the columns to year, month and day, and a selection writes both the label and
     * submintData through getTime.
     */
    public void initTimePicker() {

        Calendar calendar;
        if (TextUtils.isEmpty(jiafangTime.getText().toString())) {
            calendar = Calendar.getInstance();
        } else {
            try {
                calendar = DateUtil.strToClendar("yy/MM/dd", jiafangTime.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                calendar = Calendar.getInstance();
            }
        }
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                jiafangTime.setText(getTime(date));
                setRightTextView(verView());
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "").isCenterLabel(false).setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(17).setLineSpacingMultiplier(2).setDate(calendar).setBackgroundId(0x00FFFFFF)
                .setDecorView(null).build();
    }

    /**
     * Stores the dash-separated year-month-day form that submint sends as seeTimeStr.
     */
    private void submintData(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        submintData = format.format(date);
    }

    /**
     * Calls submintData with the same Date first, so the slash-formatted label and the submitted
     * value always describe the same day.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        submintData(date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);

    }

    /**
     * Leaves at once when isShowDialog finds nothing entered; otherwise asks for confirmation
     * first.
     */
    @Override
    public void onBackPressed() {
        if (!isShowDialog()) {
            this.finish();
        } else {
            BasicMyDialog myDialog = new BasicMyDialog(this);
            myDialog.setCancelable(false);
            myDialog.setEanbleBackKey(true);
            myDialog.setMsg("当前页面存在未提交跟进，离开后内容将被清空，请确认是否仍要继续操作？");
            // The cancel slot carries the confirm label and the ok slot the cancel label; the
            // listener leaves only when which is 0.
            myDialog.setCancelText("确定");
            myDialog.setOkText("取消");
            myDialog.setOkTextColor(Color.parseColor("#333333"));
            myDialog.setCancelTextColor(Color.parseColor("#333333"));
            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog myDialog) {
                    if (which == 0) {
                        AddJiaFangActivity.this.finish();
                    }
                }
            });
            myDialog.show();
        }

    }

    /**
     * Only the date, companions and content count as unsaved input; the visit type and photos do
     * not.
     */
    private boolean isShowDialog() {
        if (!TextUtils.isEmpty(jiafangTime.getText().toString())) {
            return true;
        }
        if ((userInfoList == null ? 0 : userInfoList.size()) != 0) {
            return true;
        }

        if (!TextUtils.isEmpty(inputContent.getText().toString())) {
            return true;
        }
        return false;
    }

    /**
     * The NoDoubleClickListener delivers clicks here for the date label, add-companion button,
     * back button and save button.
     */
    @Override
    public void onNoDoubleClick(View v) {
        int id = v.getId();
        if (id == R.id.jiafangTime) {
            // The picker is built on first use only and then toggled between shown and dismissed.
            if (pvTime == null) {
                initTimePicker();
            }

            if (pvTime.isShowing()) {
                pvTime.dismiss();
            } else {
                pvTime.show();
            }
        } else if (id == R.id.addpeifangrenLayout) {
            // Clearing the remembered row makes the coming search result add a new row.
            currnPfrView = null;
            toSelectUser();
        } else if (id == R.id.leftBtn) {
            onBackPressed();
        } else if (id == R.id.rightTextView && ver()) {
            rightTextView.setFocusable(false);
            upload();
        }
    }

    //九宫格添加楼书______________________________________________________________________________________________________
    class MyOnClickListener implements KanLouShuAdapter.DelLouShuListener {
        @Override
        public void delloushuOnClistener(int type) {
            mPhotoList.remove(type);
            hyviewAdapter.notifyDataSetChanged();
            setRightTextView(verView());
        }
    }

    /**
     * 拍照，相册弹出选项
     */
    private void showImgSelect() {
        // Builds a bottom sheet with cancel, camera and gallery entries, using view ids from the
        // approval module's resources. Each entry dismisses the sheet after acting.
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(this).setLayoutRes(R.layout.basic_fragment_bottom_sheet_pic, new CustomListener() {
            @Override
            public void customLayout(View v, DialogFragment fragment) {
                TextView tvButton = (TextView) v.findViewById(com.belrario.approval.R.id.tv_button);
                LinearLayout itemCamera = (LinearLayout) v.findViewById(com.belrario.approval.R.id.item_camera);
                TextView itemPhone = (TextView) v.findViewById(com.belrario.approval.R.id.item_phone);

                tvButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        mBaseDialogFragment.dismiss();
                    }
                });
                itemCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // With camera permission the recorder opens under request code 10014 with
                        // a 5 to 180 second clip length; without it, permission is requested under
                        // ASK_PERM and nothing is recorded.
                        if (EasyPermissions.hasPermissions(AddJiaFangActivity.this, Manifest.permission.CAMERA)) {
                            VideoRecord.getInstance().setMaxCountRange(10)
                                    .setMinCutDuration(5 * 1000).setMaxCutDuration(180 * 1000) // 最短、最长拍摄时间，毫秒
                                    .setNeedCompress(true).setDeleteOriginalVideo(true).setButtonState(257)
                                    .startRecord(AddJiaFangActivity.this, 10014);
                        } else {
                            EasyPermissions.requestPermissions(AddJiaFangActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                        }

                        mBaseDialogFragment.dismiss();
                    }
                });
                itemPhone.setOnClickListener(new View.OnClickListener() {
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

    //选择相册
    private void openGallery() {

        // Remaining slots out of maxPhotoSize, for example 5 with 3 already chosen gives 2,
        // clamped at 0 when the list is already over the cap.
        int num = mPhotoList != null && mPhotoList.size() > 0 ? maxPhotoSize - mPhotoList.size() : maxPhotoSize;
        num = num < 0 ? 0 : num;

        ImagePicker imagePicker =  ImagePicker.getInstance()
                .setTitle("图片")//设置标题
                .showCamera(false)//设置是否显示拍照按钮
                .showImage(true)//设置是否显示图片
                .showVideo(false)  //设置是否显示视频
                .setMaxCount(num)//设置最大选择图片数目
                .setMaxCountTips("已达上传数量上限，请先删除")
                .setSingleType(true)
                .setImagePaths(new ArrayList<String>())
                .setImageLoader(new GlideLoader());//设置自定义图片加载器

        // Request code 10015 is matched in onActivityResult.
        imagePicker.start(AddJiaFangActivity.this, 10015);//启动相册

    }

    /**
     * New items carry only a local path and no URL, which is exactly what getUploadPicList selects
     * for upload.
     */
    public void setPath(String path) {
        UploadFile uploadFile = new UploadFile();
        uploadFile.setFilePath(path);
        uploadFile.setFileType(1);
        mPhotoList.add(uploadFile);
    }

    //上传图片
    private void upload() {
        // When every item already has a URL, as after an earlier completed upload run, the upload
        // step is skipped and the form is sent directly.
        uploadFiles = getUploadPicList();
        if (uploadFiles != null && uploadFiles.size() > 0) {
            showProgressDialog(0, "开始上传...");
            UploadCommonIntentService.startUploadFileQiNiuService(this, uploadFiles, new Messenger(commonHandlers), 1);
        } else {
            submint();
        }

    }


    /**
     * Picks items with a local path but no URL and stamps each with type 8 and its index in
     * mPhotoList. For example [uploaded, local, local] yields items for indices 1 and 2, at
     * positions 0 and 1 of the returned list.
     */
    private List<UploadFile> getUploadPicList() {
        List<UploadFile> uploadList = new ArrayList<>();
        if (mPhotoList != null && mPhotoList.size() > 0) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                UploadFile uploadFile = mPhotoList.get(i);
                if (TextUtils.isEmpty(uploadFile.getFileUrl()) && !TextUtils.isEmpty(uploadFile.getFilePath())) {
                    uploadFile.setPostUrl(HostManage.getBaseUrl(this) + "/kyapi/qinniu/getToken");
                    uploadFile.setType(8);
                    uploadFile.setIndex(i);
                    uploadFile.setPost(true);
                    uploadList.add(uploadFile);
                }
            }
        }
        return uploadList;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a closed screen
     * alive; every message is dropped once the activity is gone.
     */
    public static class CommonHandlers extends Handler {
        private final WeakReference<AddJiaFangActivity> mActivity;
        private int pageType;

        public CommonHandlers(AddJiaFangActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        public void initHasBeiWanPage(int position) {
            pageType = position;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddJiaFangActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    //上传文件成功（携带图片路径）
                    case 2: {
                        // Message 2 carries one uploaded URL and that file's position in
                        // uploadFiles; a blank URL is reported and not written back.
                        Bundle bundle = msg.getData();
                        //上传成功
                        String url = bundle.getString("url");//返回的七牛图片
                        int position = bundle.getInt("position");
                        //如果图片不为null,去掉左右两边的空格,再次判断
                        if (!StringUtils.nullOrBlank(url)) {
                            activity.uploadSuccess(position, url);
                        } else {
                            ToastUtil.showSingletonToasts("上传失败");
                        }
                        break;
                    }
                    case 4: {
                        msg.getData().getString("domain");
                        break;
                    }

                    // Messages 3 and 5 close the progress dialog and tell the user the upload
                    // failed.
                    case 3:
                    case 5:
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

                    case 8: {
                        activity.showTipsDialog("上传已取消");
                        break;
                    }

                    case 7: {
                        // Message 7 ends the upload run: unless the screen is finishing, the
                        // progress dialog is closed and the form is submitted with the URLs
                        // written back so far.
                        if (activity.isFinishing()) {
                            return;
                        } else {
                            if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                                activity.mBasicProgressDialog.dismiss();
                                activity.mBasicProgressDialog = null;
                            }
                            activity.submint();
                        }

                        break;
                    }


                    case 6: {
                        Bundle bundle = msg.getData();
                        int progress = bundle.getInt("progress");
                        int position = bundle.getInt("position");
                        Log.e("AddJiaFangActivity", "progress:" + progress);
                        // Position is zero-based, so position 0 of three files shows "正在上传1/3".
                        String currentText = "正在上传" + (position + 1) + "/" + activity.uploadFiles.size();
                        if (activity.mBasicProgressDialog != null && activity.mBasicProgressDialog.isShowing()) {
                            activity.mBasicProgressDialog.setProgress(progress);
                            activity.mBasicProgressDialog.setMytitle(currentText);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 上传进度对话框
     */
    private void showProgressDialog(int progress, String text) {
        // Closes the loading dialog first so only the progress dialog is visible.
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setCancelbel(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(text);
        mBasicProgressDialog.setProgress(progress);
        mBasicProgressDialog.setOnDialogBtnListener(new BasicProgressDialog.OnDialogBtnListener() {
            @Override
            public void onClick(BasicProgressDialog myDialog) {
                // The dialog's button sends a broadcast with UPLOAD_CANCELLED set to true.
                Intent intent = new Intent("com.jjsoa.broadcast.upload.cancel");
                intent.putExtra("UPLOAD_CANCELLED", true);
                sendBroadcast(intent);
            }
        });

        // Skips showing the dialog while the activity is finishing.
        if (!isFinishing()) {
            mBasicProgressDialog.show();
        }
    }

    /**
     * 提示对话框
     */
    private void showTipsDialog(String showText) {

        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(true);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(showText);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {

            }
        });

        // The tip is shown only when the dialog reports a non-null owner activity that is not
        // finishing.
        Activity activity = dialog.getOwnerActivity();
        if (null != activity && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 上传楼书成功
     *
     * @param position
     * @param url
     */
    private void uploadSuccess(int position, String url) {

        // Maps the service position to the grid item; for example position 1 holding index 2
        // writes the URL into mPhotoList item 2. Only items stamped type 8 by getUploadPicList are
        // written back.
        UploadFile uploadFile = uploadFiles.get(position);
        if (uploadFile.getType() == 8) {
            mPhotoList.get(uploadFile.getIndex()).setFileUrl(url);
        }
    }

}
