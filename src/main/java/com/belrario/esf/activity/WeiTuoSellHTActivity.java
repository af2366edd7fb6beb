/*
 * Runs a form where the user records a sale entrustment contract for one listing and posts it to
 * the saveWmHt endpoint. The listing's fhId and optional HouseDetailEntity come from the launching
 * Intent, and a saved EntrustSjWmModel prefills the QR photo, house number, company and sjqs
 * dates. A QR photo is taken by camera or gallery, sent to WeiTuoImgEditActivity for cropping,
 * then uploaded. Its server url is passed to getWmInfoByEwmImg, which overwrites the house number,
 * company and sjqs dates from the reply. Submitting runs ver(), uploads the photo first if
 * isUploadEWMSuccess is false, then posts every field. The wsqs and sjqs date pairs each allow an
 * end date only after the start date and less than 94 days after it.
 */
package com.belrario.esf.activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.google.zxing.Result;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.activity.ImageScanActivity;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PhotoBean;
import com.belrario.esf.R;
import com.belrario.esf.adapter.PhotoGridAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.WnInfoEntity;
import com.belrario.esf.fragment.EinvoicePhotoFragment;
import com.belrario.esf.fragment.WeiMaiTipsFragment;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.belrario.upload.LYJUploadFile;
import com.belrario.upload.UpLoadCallBackListener;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class WeiTuoSellHTActivity extends BaseActivity implements OnNoDoubleClick, EinvoicePhotoFragment.PhotoNewInterface, EasyPermissions.PermissionCallbacks {
    /**
     * Request code for SeachWeiSellGongsiActivity; its result's "data" extra becomes the text of
     * suozaigongsiView in onActivityResult.
     */
    public static final int REQUEST_USER = 1;
    /**
     * Used as the camera Intent's request code, as the GalleryFinal request code and as the
     * PhotoInfo type of a prefilled photo, so all three routes come back to the same switch cases.
     */
    public final int CAMERA_RESULT_FASE_SALE = 10001;//二维码照片请求码
    /**
     * Handled in onActivityResult like the QR code, but nothing here opens the photo fragment with
     * it, so it arrives only if another caller passes it to photoCallBack.
     */
    public final int CAMERA_RESULT_WEIMAIZILIAO = 10002;//维卖资料照片请求码
    private TextView qianshugognsiView, nianfenView, suozaigongsiView;//签署公司，年份，所在公司
    private TextView submintview, fangyuancodeTips;
    private TextView startTime_wsqs, endTime_wsqs;//授权时间
    private LinearLayout layoutTimeStart_wsqs, layoutTimeEnd_wsqs;//授权时间
    private TextView startTime_sjqs, endTime_sjqs;//授权时间
    private LinearLayout layoutTimeStart_sjqs, layoutTimeEnd_sjqs;//授权时间
    private RadioButton feiDujiaView, duJIaView;//非独家，独家
    private RadioButton wssj_yes_rb, wssj_no_rb;//是否首家房源
    private RadioGroup id_wssj_rgp;
    private EditTextWithDelete editFybm, editFczh, editHtls;//委托房源内码 , 房产证号，合同流水号
    private LinearLayout fangyuanbianmaView;
    /**
     * Shared by the grid adapter, the upload step, the server lookup and submission. The add tile
     * refuses more than maxNum entries, and every other path clears the list before adding, so it
     * holds at most one photo.
     */
    private List<PhotoInfo> erweimaPhotoList = new ArrayList<>();
    private MyGridView erweimaView;
    private PhotoGridAdapter erweimaAdapter;
    /**
     * Read from the "data" extra in initData; null when the caller passes none, in which case
     * initSjWmInfo does nothing.
     */
    private HouseDetailEntity houseDetailEntity;//房源数据
    //上传的二维码路径,剪切后图片路径
    private String imgPath = "", imgCutPath = "";
    /**
     * Passed to the two time-picker builders to tell the shared select callback whether it is
     * setting the start date or the end date.
     */
    private final int START_TIME = 1;
    private final int END_TIME = 2;
    private TimePickerView pvTime;
    private Date startTime, endTime;
    private String startTimeStr, endTimeStr;
    /**
     * Rebuilt on each tap by initTimePickerWsqs / initTimePickersjqs, so each picker opens on the
     * current value of the field it edits.
     */
    private TimePickerView pvTimeWsqs, pvTimesjqs;
    private String startTimeStrWsqs, endTimeStrWsqs;
    /**
     * Null until the user picks a date; ver() refuses submission while either is null, and the end
     * picker cannot open before the start is set.
     */
    private Date startTimeWsqs, endTimeWsqs;//未售过 授权起始，截至时间
    private String startTimeStrsjqs, endTimeStrsjqs;
    /**
     * Set by the picker, by initSjWmInfo from saved data, or by the QR lookup, which also resets
     * them to null when the server sends no date.
     */
    private Date startTimesjqs, endTimesjqs;//首家 签署起始，截止时间
    /**
     * gongsiList stays null until getGongsi gets a successful reply; nianfenList is built lazily
     * by showNianFen.
     */
    private List<ComBottomSheetData> gongsiList, nianfenList;
    private String qsrWorkerId = "";//选择的签担人ID
    private String ewmLink = "";//二维码链接
    /**
     * Caps the QR list at one photo; the grid adapter, the add-tile check and the gallery's
     * selection limit all read it.
     */
    private int maxNum = 1;//二维码图片数量
    /**
     * Copied by startPhotoZoom and stamped onto the cropped PhotoInfo when the editor returns.
     */
    private int imgType;
    private View fangyuanbianmaLine;
    private String fhId;
    /**
     * True when the photo in erweimaPhotoList already has a server url: set by prefill and by a
     * crop-triggered upload, cleared when the photo is deleted. submint() uploads first whenever
     * it is false.
     */
    private boolean isUploadEWMSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView binds the views that initListener wires, and initData sets
        // houseDetailEntity and erweimaAdapter, which initSjWmInfo needs. getGongsi(false) loads
        // the company list in the background without toasts, so the first tap can usually open the
        // sheet at once.
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).init();//沉浸状态栏
        setContentView(R.layout.activity_weituo_sell_ht);
        initView();
        initListener();
        initData();
        getGongsi(false);
        initSjWmInfo();
    }

    /**
     * Runs only when the Intent carried a HouseDetailEntity with an EntrustSjWmModel. The saved
     * image is shown from its full url while its short value goes into photoUrl, which getEwmImg
     * later submits. isUploadEWMSuccess is set so submission does not upload it again.
     */
    private void initSjWmInfo() {
        if (houseDetailEntity == null) return;
        if (houseDetailEntity.getEntrustSjWmModel() == null) return;
        isUploadEWMSuccess = true;
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setType(CAMERA_RESULT_FASE_SALE);
        photoInfo.setPhotoPath(houseDetailEntity.getEntrustSjWmModel().getEwmImgFullUrl());
        photoInfo.setPhotoUrl(houseDetailEntity.getEntrustSjWmModel().getEwmImg());
        erweimaPhotoList.clear();
        erweimaPhotoList.add(photoInfo);
        erweimaAdapter.updateDataWeiMai(erweimaPhotoList);
        if (!TextUtils.isEmpty(houseDetailEntity.getEntrustSjWmModel().getHouseNumber())) {
            editFybm.setText(houseDetailEntity.getEntrustSjWmModel().getHouseNumber());
        }
        if (!TextUtils.isEmpty(houseDetailEntity.getEntrustSjWmModel().getHouseNumberCompany())) {
            suozaigongsiView.setText(houseDetailEntity.getEntrustSjWmModel().getHouseNumberCompany());
        }
        //首家签署时间
        if (!TextUtils.isEmpty(houseDetailEntity.getEntrustSjWmModel().getSjStartTime())) {
            // The saved time string is read as a long, formatted to yyyy-MM-dd and parsed back, so
            // the Date and the text hold the same day. A non-numeric value would throw
            // NumberFormatException from parseLong.
            String startString = DateUtil.formatTime(Long.parseLong(houseDetailEntity.getEntrustSjWmModel().getSjStartTime()), "yyyy-MM-dd");
            startTimesjqs = TimeUtil.getDateFromFormatString(startString);
            startTimeStrsjqs = startString;
            startTime_sjqs.setText(startString);
        }
        if (!TextUtils.isEmpty(houseDetailEntity.getEntrustSjWmModel().getSjEndTime())) {
            String endString = DateUtil.formatTime(Long.parseLong(houseDetailEntity.getEntrustSjWmModel().getSjEndTime()), "yyyy-MM-dd");
            endTimesjqs = TimeUtil.getDateFromFormatString(endString);
            endTimeStrsjqs = endString;
            endTime_sjqs.setText(endString);
        }
    }

    /**
     * Only binds views and applies bold styling; listeners and data come later in onCreate.
     */
    private void initView() {
        ((TextView) findViewById(R.id.topTitle)).setText("新增我司委卖信息");
        layoutTimeStart_wsqs = findViewById(R.id.layoutTimeStart_wsqs);
        startTime_wsqs = findViewById(R.id.startTime_wsqs);
        layoutTimeEnd_wsqs = findViewById(R.id.layoutTimeEnd_wsqs);
        endTime_wsqs = findViewById(R.id.endTime_wsqs);
        layoutTimeStart_sjqs = findViewById(R.id.layoutTimeStart_sjqs);
        startTime_sjqs = findViewById(R.id.startTime_sjqs);
        layoutTimeEnd_sjqs = findViewById(R.id.layoutTimeEnd_sjqs);
        endTime_sjqs = findViewById(R.id.endTime_sjqs);
        erweimaView = (MyGridView) findViewById(R.id.esf_ewmview);
        suozaigongsiView = (TextView) findViewById(R.id.suozaigongsiView);
        qianshugognsiView = (TextView) findViewById(R.id.qianshugognsiView);
        nianfenView = (TextView) findViewById(R.id.nianfen);
        feiDujiaView = (RadioButton) findViewById(R.id.dujia_no_rb);
        duJIaView = (RadioButton) findViewById(R.id.dujia_yes_rb);
        id_wssj_rgp = findViewById(R.id.id_wssj_rgp);
        wssj_yes_rb = (RadioButton) findViewById(R.id.wssj_yes_rb);//wssj_yes_rb是    是
        wssj_no_rb = (RadioButton) findViewById(R.id.wssj_no_rb);//wssj_no_rb是   否
        fangyuancodeTips = findViewById(R.id.fangyuancodeTips);
        fangyuanbianmaView = findViewById(R.id.fangyuanbianmaView);
        fangyuanbianmaLine = findViewById(R.id.fangyuanbianmaLine);
        submintview = (TextView) findViewById(R.id.submintview);
        editFybm = findViewById(R.id.edit_fybm);
        editFczh = findViewById(R.id.edit_fczh);
        editHtls = findViewById(R.id.edit_htls);
        TextViewUtils.setBoldRadioButton(duJIaView, true);
        TextViewUtils.setBoldRadioButton(feiDujiaView, true);
        TextViewUtils.setBoldRadioButton(wssj_no_rb, true);
        TextViewUtils.setBoldRadioButton(wssj_yes_rb, true);
        setBoldText(editFybm);
        setBoldText(editFczh);
        setBoldText(editHtls);
        TextViewUtils.setBoldText(nianfenView);
        TextViewUtils.setBoldText(suozaigongsiView);
        TextViewUtils.setBoldText(qianshugognsiView);
    }

    /**
     * Turns on fake bold through the view's paint, which gives bold-looking text without needing a
     * bold typeface.
     */
    private void setBoldText(EditTextWithDelete textView) {
        TextPaint tp = textView.getPaint();
        tp.setFakeBoldText(true);
    }

    /**
     * One NoDoubleClickListener serves every clickable view and routes taps to onNoDoubleClick.
     */
    private void initListener() {
        NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(noDoubleClickListener);
        layoutTimeStart_wsqs.setOnClickListener(noDoubleClickListener);
        layoutTimeEnd_wsqs.setOnClickListener(noDoubleClickListener);
        layoutTimeStart_sjqs.setOnClickListener(noDoubleClickListener);
        layoutTimeEnd_sjqs.setOnClickListener(noDoubleClickListener);
        suozaigongsiView.setOnClickListener(noDoubleClickListener);//所在公司
        qianshugognsiView.setOnClickListener(noDoubleClickListener);//签署公司
        nianfenView.setOnClickListener(noDoubleClickListener);//年份
        fangyuancodeTips.setOnClickListener(noDoubleClickListener);//房源编码提示
        submintview.setOnClickListener(noDoubleClickListener);// 提交
        // Choosing exclusive forces the wssj answer to yes and makes both wssj buttons
        // unclickable. Leaving exclusive unlocks them and clears both, so the user must answer
        // wssj again before ver() passes.
        duJIaView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    wssj_no_rb.setChecked(false);
                    wssj_yes_rb.setChecked(true);
                    wssj_no_rb.setClickable(false);
                    wssj_yes_rb.setClickable(false);
                } else {
                    wssj_no_rb.setClickable(true);
                    wssj_yes_rb.setClickable(true);
                    wssj_no_rb.setChecked(false);
                    wssj_yes_rb.setChecked(false);
                }
            }
        });


        erweimaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to DSAgent before it is handled.
                DSAgent.onAdapterClickView(parent, view, position);
                //添加二维码图片
                if (position == parent.getChildCount() - 1) {
                    // The last child is treated as the add tile. When the list already holds
                    // maxNum (one) photo, a toast asks for a single photo and no picker opens.
                    if (erweimaPhotoList.size() >= maxNum) {
                        ToastUtil.showSingletonToast("只能上传一张照片");
                        return;
                    }
                    EinvoicePhotoFragment fangchanzhengFragment = new EinvoicePhotoFragment();
                    fangchanzhengFragment.show(getSupportFragmentManager(), "photoFragment");
                    // The fragment later calls photoCallBack with this request code, which starts
                    // the camera or gallery path.
                    fangchanzhengFragment.setPhotoInterfaceNew(WeiTuoSellHTActivity.this, CAMERA_RESULT_FASE_SALE);
                } else {
                    // Any other tile opens ImageScanActivity as a preview. It receives each
                    // photo's local path as a PhotoBean list and the tapped position.
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("position", position);
                    List<PhotoBean> list = new ArrayList<>();
                    for (PhotoInfo to : erweimaPhotoList) {
                        PhotoBean photoBean = new PhotoBean(to.getPhotoPath());
                        list.add(photoBean);
                    }
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtras(mBundle);
                    intent.setClass(WeiTuoSellHTActivity.this, ImageScanActivity.class);
                    startActivity(intent);
                }
            }
        });

    }


    private boolean hasAbc(String txt) {
        String str = ".*[a-zA-z].*";
        return txt.matches(str);
    }

    /**
     * The adapter starts with an empty list of its own; erweimaPhotoList is pushed into it through
     * updateDataWeiMai whenever the photo changes.
     */
    private void initData() {
        fhId = getIntent().getStringExtra("fhId");
        houseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("data");
        //二维码
        erweimaAdapter = new PhotoGridAdapter(new ArrayList<PhotoInfo>(), maxNum, this);
        erweimaAdapter.initTipsView("添加图片");
        erweimaView.setAdapter(erweimaAdapter);
        erweimaView.setSelector(new ColorDrawable(Color.TRANSPARENT));//防止条目点击变色
        erweimaAdapter.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                // Deleting a photo clears the upload flag, so a later submit or a new crop
                // triggers a fresh upload.
                isUploadEWMSuccess = false;
                erweimaPhotoList.remove(position);
                erweimaAdapter.updateDataWeiMai(erweimaPhotoList);
            }
        });
    }


    /**
     * The loading dialog opens here and is closed by whichever callback ends the chain: the
     * upload's failure or the save request's reply.
     */
    private void submint() {
        if (ver()) {
            showLoadingDialog();
            // With an uploaded photo the form posts at once; otherwise uploadEWMFile(true) posts
            // after the upload succeeds.
            if (isUploadEWMSuccess) {
                submintPost();
            } else {
                uploadEWMFile(true);
            }
        }
    }

    /**
     * Checks fields in form order and stops at the first failure with one toast, so the user fixes
     * one problem at a time.
     */
    private boolean ver() {
        if (!duJIaView.isChecked() && !feiDujiaView.isChecked()) {
            ToastUtil.showSingletonToast("请选择是否独家");
            return false;
        }
        if (!wssj_yes_rb.isChecked() && !wssj_no_rb.isChecked()) {
            ToastUtil.showSingletonToast("请选择是否我司首家");
            return false;
        }
        if (TextUtils.isEmpty(editFczh.getText().toString())) {
            ToastUtil.showSingletonToast("请输入房产证号");
            return false;
        }
        // Length is checked inclusively: a 7- or 11-character number passes, while 6 or 12
        // characters are refused.
        if (editFczh.getText().toString().length() < 7 || editFczh.getText().toString().length() > 11) {
            ToastUtil.showSingletonToast("请输入7-11位房产证号");
            return false;
        }
        if (TextUtils.isEmpty(qianshugognsiView.getText().toString())) {
            ToastUtil.showSingletonToast("请选择签署公司");
            return false;
        }
        if (TextUtils.isEmpty(nianfenView.getText().toString())) {
            ToastUtil.showSingletonToast("请选择合同流水号年份");
            return false;
        }

        if (TextUtils.isEmpty(editHtls.getText().toString())) {
            ToastUtil.showSingletonToast("请输入合同流水号");
            return false;
        }
        // The wsqs pair is checked through the Date fields, not the TextViews, so only dates set
        // by the picker count.
        if (startTimeWsqs == null || endTimeWsqs == null) {
            ToastUtil.showSingletonToast(this, "请先选择我司签署时间");
            return false;
        }
        // This check guarantees getEwmImg sees at least one photo when submintPost builds its
        // parameters.
        if (erweimaPhotoList == null || erweimaPhotoList.size() == 0) {
            ToastUtil.showSingletonToast("请上传房源二维码");
            return false;
        }
        if (TextUtils.isEmpty(editFybm.getText().toString())) {
            ToastUtil.showSingletonToast("请输入房源编码");
            return false;
        }
        if (TextUtils.isEmpty(suozaigongsiView.getText().toString())) {
            ToastUtil.showSingletonToast("请选择所在公司");
            return false;
        }
        // The sjqs dates may come from the picker, from initSjWmInfo or from the QR lookup; the
        // lookup sets them to null when the server has no date, which blocks submission here.
        if (startTimesjqs == null || endTimesjqs == null) {
            ToastUtil.showSingletonToast(this, "请先选择首家签署时间");
            return false;
        }
        return true;
    }

    /**
     * isConfirm picks what happens after a successful upload. true (from submit) posts the form at
     * once; false (after a crop) marks the photo uploaded and asks the server for data tied to the
     * image.
     */
    private void uploadEWMFile(final boolean isConfirm) {
        String url = HostManage.getBaseUrl(mContext) + "/jjrplus/dict/getUpTokenStrategy";
        new LYJUploadFile<>(WeiTuoSellHTActivity.this, erweimaPhotoList, url, new UpLoadCallBackListener() {
            @Override
            public void onSuccess(List list) {
                // The uploader's returned list replaces erweimaPhotoList; getWmInfoByEwmImg and
                // getEwmImg read photoUrl from it afterwards.
                erweimaPhotoList = list;
                if (isConfirm) {
                    submintPost();
                } else {
                    isUploadEWMSuccess = true;
                    getWmInfoByEwmImg();
                }
            }

            @Override
            public void onSuccess(int index, File file, String key, String fileUrl) {

            }

            @Override
            public void onFailed(String msg) {
                // Failure only shows the message and closes the dialog; isUploadEWMSuccess stays
                // false, so the next submit tries the upload again.
                ToastUtil.showSingletonToast(WeiTuoSellHTActivity.this, msg);
                closeLoadDialog();
            }

            @Override
            public void intProgress(int index, String key, double percent) {

            }
        });
    }
    /**
     * Does nothing without a photo. It sends the first photo's server url, so it must run after
     * the upload has filled photoUrl.
     */
    private void getWmInfoByEwmImg() {
        if(erweimaPhotoList==null||erweimaPhotoList.size()==0){
            return;
        }
        showLoadingDialog();
        String url = EsfURL.getHost(this) + "/jjrplus/entrustWmHt/getWmInfoByEwmImg";
        Map<String, String> params = new HashMap();
        params.put("ewmImg", erweimaPhotoList.get(0).getPhotoUrl());
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if(response.isSuccess()){
                    // A null parse result leaves the form as it was. Otherwise every field below
                    // is overwritten, and one the server leaves empty is cleared, so old values
                    // never mix with the new image's data.
                    WnInfoEntity deltaHF = JSON.parseObject(response.getData(), WnInfoEntity.class);
                    if (deltaHF == null) return;

                    if(!TextUtils.isEmpty(deltaHF.houseNumber)){
                        editFybm.setText(deltaHF.houseNumber);
                    }else {
                        editFybm.setText("");
                    }
                    if(!TextUtils.isEmpty(deltaHF.houseNumberCompany)){
                        suozaigongsiView.setText(deltaHF.houseNumberCompany);
                    }else {
                        suozaigongsiView.setText("");
                    }
                    // The sjqs dates are set in all three forms the rest of the class reads: Date
                    // for checks, string for the picker and text for display.
                    if (!TextUtils.isEmpty(deltaHF.startDate)) {
                        startTimesjqs = TimeUtil.getDateFromFormatString(deltaHF.startDate);
                        startTimeStrsjqs = deltaHF.startDate;
                        startTime_sjqs.setText(deltaHF.startDate);
                    }else {
                        startTimesjqs = null;
                        startTimeStrsjqs = "";
                        startTime_sjqs.setText("");
                    }
                    if (!TextUtils.isEmpty(deltaHF.endDate)) {
                        endTimesjqs = TimeUtil.getDateFromFormatString(deltaHF.endDate);
                        endTimeStrsjqs = deltaHF.endDate;
                        endTime_sjqs.setText(deltaHF.endDate);
                    }else{
                        endTimesjqs = null;
                        endTimeStrsjqs ="";
                        endTime_sjqs.setText("");
                    }
                }
            }
        });
    }
    /**
     * 获取公司列表
     */
    private void getGongsi(final boolean isShowView) {
        // With isShowView false (preload in onCreate) failures stay silent. With true (after a tap
        // found no list) errors are toasted and a good reply opens the company sheet directly.
        String url = EsfURL.getHost(this) + "/jjrplus/dict/getWmCompany";
        Map<String, String> params = new HashMap();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                if (isShowView) {
                    ToastUtil.showSingletonToast(errorMsg);
                }
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    String str = response.getData();
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            // The company list is the comma-separated "fthgs" value. For example
                            // "A,B" gives entries A (index 0) and B (index 1), and a value without
                            // a comma gives one entry at index 0.
                            JSONObject jsonObject = JSON.parseObject(str);
                            String fthgs = jsonObject.getString("fthgs");
                            gongsiList = new ArrayList<>();
                            // A missing "fthgs" key makes fthgs null, so contains throws and
                            // control goes to the catch, leaving gongsiList empty.
                            if (fthgs.contains(",")) {
                                String[] gongsiList_arr = fthgs.split(",");
                                for (int i = 0; i < gongsiList_arr.length; i++) {
                                    ComBottomSheetData comBottomSheetData = new ComBottomSheetData(i, gongsiList_arr[i]);
                                    gongsiList.add(comBottomSheetData);
                                }
                            } else {
                                ComBottomSheetData comBottomSheetData = new ComBottomSheetData(0, fthgs);
                                gongsiList.add(comBottomSheetData);
                            }

                            if (isShowView) {
                                showSuozaiGongSi();
                            }

                            // Returning here skips the "empty companies" toast below, which is
                            // reached only for empty data or a parse failure.
                            return;
                        } catch (Exception e) {
                            if (isShowView) {
                                ToastUtil.showSingletonToast("返回公司为空");
                            }
                        }

                    }
                    if (isShowView) {
                        ToastUtil.showSingletonToast("返回公司为空");
                    }

                } else {
                    if (isShowView) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 提交
     */

    private void submintPost() {
        // Every value is read from the views at post time, so edits made after ver() ran are also
        // sent.
        String url = EsfURL.getHost(this) + "/jjrplus/entrustWmHt/saveWmHt";
        Map<String, String> params = new HashMap();
        // Both radio groups are sent as "1" or "0"; for isFybm, "0" means the wssj "no" button,
        // since ver() has already required one of the two to be checked.
        params.put("isDj", duJIaView.isChecked() ? "1" : "0");
        params.put("isFybm", wssj_yes_rb.isChecked() ? "1" : "0");
        params.put("houseNumber", editFybm.getText().toString());
        params.put("houseNumberCompany", suozaigongsiView.getText().toString());
        params.put("fczCode", editFczh.getText().toString());
        params.put("flowYear", nianfenView.getText().toString());
        params.put("flowNo", editHtls.getText().toString());
        // The pickers keep yyyy-MM-dd text, and " 00:00:00" is added so each time is sent at the
        // start of its day.
        params.put("wtStartTime", startTime_wsqs.getText().toString() + " 00:00:00");
        params.put("wtEndTime", endTime_wsqs.getText().toString() + " 00:00:00");
        params.put("sjStartTime", startTime_sjqs.getText().toString() + " 00:00:00");
        params.put("sjEndTime", endTime_sjqs.getText().toString() + " 00:00:00");
        params.put("ewmImg", getEwmImg());
        params.put("fhId", fhId + "");
        params.put("qsCompany", qianshugognsiView.getText().toString());
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("提交成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    // A failed reply whose message still contains "提交成功" also closes the screen
                    // after its toast.
                    if (!TextUtils.isEmpty(response.getErrorMsg()) && response.getErrorMsg().contains("提交成功")) {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Joins every photo's server url with commas; with maxNum at one this is a single url. It
     * relies on ver() having required at least one photo.
     */
    private String getEwmImg() {
        StringBuffer stringBuffer = null;
        for (PhotoInfo photoInfo : erweimaPhotoList) {
            if (stringBuffer == null) {
                stringBuffer = new StringBuffer();
                stringBuffer.append(photoInfo.getPhotoUrl());
            } else {
                stringBuffer.append(",").append(photoInfo.getPhotoUrl());
            }
        }
        return stringBuffer.toString();
    }

    /***
     * 签署公司
     */
    private void showSuozaiGongSi() {
        // Despite the name, the sheet writes the chosen company into qianshugognsiView, taking the
        // option's index into gongsiList.
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment cusBottomSheetFragment) {
                //获取取出来的数据
                cusBottomSheetFragment.dismiss();
                qianshugognsiView.setText(gongsiList.get(options1).getBottomSheetViewText());
                cusBottomSheetFragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("选择公司").setTipGravity(Gravity.LEFT).create();
        // The current text is passed in so the sheet can mark the existing choice with the
        // selected color.
        cusBottomSheetFragment.setSelectText(qianshugognsiView.getText().toString());
        cusBottomSheetFragment.setListData(gongsiList);
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /***
     * 年份
     */
    private void showNianFen() {

        // Built once per screen and reused. It covers the years from 2021 through 2024, or through
        // the current year if that is later, so it never has fewer than four entries.
        if (nianfenList == null || nianfenList.size() == 0) {
            nianfenList = new ArrayList<>();
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            for (int year = 2021; year <= Math.max(2024, currentYear); year++) {
                nianfenList.add(new ComBottomSheetData(String.valueOf(year)));
            }
        }

        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment cusBottomSheetFragment) {
                //获取取出来的数据
                cusBottomSheetFragment.dismiss();
                nianfenView.setText(nianfenList.get(options1).getBottomSheetViewText());
                cusBottomSheetFragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("选择年份").create();
        cusBottomSheetFragment.setSelectText(nianfenView.getText().toString());
        cusBottomSheetFragment.setListData(nianfenList);
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }


    /*****
     * 未售过时间选择
     */
    //动态设置时间范围
    private void initTimePickerWsqs(final int type) {
        //设置默认时间
        Calendar xuanzhuan = Calendar.getInstance();
        // The picker opens on the saved date for the field being edited, or on today when that
        // field is empty.
        if (startTimeWsqs != null && type == START_TIME) {
            xuanzhuan.setTime(startTimeWsqs);
        } else if (endTimeWsqs != null && type == END_TIME) {
            xuanzhuan.setTime(endTimeWsqs);
        }
        // All date rules live in this callback. A refused date only shows a toast and leaves the
        // stored values alone.
        pvTimeWsqs = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Without an end date, any start date is accepted. With one, the end must come
                // strictly after the new start and strictly before the start plus 94 days.
                if (type == START_TIME) {//代表开始时间回调
                    if (endTimeWsqs != null) {
                        if (!date.before(endTimeWsqs)) {
                            ToastUtil.showSingletonToast(WeiTuoSellHTActivity.this, "时间不得超过93天");
                            return;
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // DAY_OF_MONTH is set past the month's length, and the lenient
                            // Calendar rolls the extra days into later months, so this always adds
                            // 94 days. For a start on day 0, an end on day 93 passes and one on
                            // day 94 is refused, both at the same time of day.
                            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 94);
                            if (!endTimeWsqs.before(calendar.getTime())) {
                                ToastUtil.showSingletonToast(WeiTuoSellHTActivity.this, "时间不得超过93天");
                                return;
                            } else {
                                startTimeWsqs = date;
                                startTimeStrWsqs = getTime(date);
                                startTime_wsqs.setText(startTimeStrWsqs);
                            }
                        }
                    }
                    // Reached when no end date exists, and again after the checks above accept the
                    // start.
                    startTimeWsqs = date;
                    startTimeStrWsqs = getTime(date);
                    startTime_wsqs.setText(startTimeStrWsqs);
                }
                if (type == END_TIME) {//代表结束时间回调
                    // onNoDoubleClick opens the end picker only after startTimeWsqs is set, so it
                    // is not null here. An end on the same moment as the start or earlier is
                    // refused.
                    if (!date.after(startTimeWsqs)) {
                        ToastUtil.showSingletonToast(WeiTuoSellHTActivity.this, "时间不得超过93天");
                        return;
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startTimeWsqs);
                        // Same 94-day limit as for the start: the end is kept only if it is
                        // strictly before start plus 94 days.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 94);
                        if (date.before(calendar.getTime())) {
                            endTimeWsqs = date;
                            endTimeStrWsqs = getTime(date);
                            endTime_wsqs.setText(endTimeStrWsqs);
                        } else {
                            ToastUtil.showSingletonToast(WeiTuoSellHTActivity.this, "时间不得超过93天");
                        }
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(xuanzhuan)
                .setDecorView(null)
                .build();
    }

    //动态设置时间范围
    private void initTimePickersjqs(final int type) {
        //设置默认时间
        Calendar xuanzhuan = Calendar.getInstance();
        // Mirrors initTimePickerWsqs field for field, but for the sjqs dates, and applies the same
        // ordering and 94-day rules.
        if (startTimesjqs != null && type == START_TIME) {
            xuanzhuan.setTime(startTimesjqs);
        } else if (endTimesjqs != null && type == END_TIME) {
            xuanzhuan.setTime(endTimesjqs);
        }
        pvTimesjqs = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == START_TIME) {//代表开始时间回调
                    if (endTimesjqs != null) {
                        if (!date.before(endTimesjqs)) {
                            ToastUtil.showSingletonToast(WeiTuoSellHTActivity.this, "时间不得超过93天");
                            return;
                        } else {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // Same month rollover as the wsqs picker: 94 days are added to the
                            // chosen start date.
                            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 94);
                            if (!endTimesjqs.before(calendar.getTime())) {
                                ToastUtil.showSingletonToast(WeiTuoSellHTActivity.this, "时间不得超过93天");
                                return;
                            } else {
                                startTimesjqs = date;
                                startTimeStrsjqs = getTime(date);
                                startTime_sjqs.setText(startTimeStrsjqs);
                            }
                        }
                    }
                    startTimesjqs = date;
                    startTimeStrsjqs = getTime(date);
                    startTime_sjqs.setText(startTimeStrsjqs);
                }
                if (type == END_TIME) {//代表结束时间回调
                    // The sjqs end picker opens only after a start exists, but prefill or the QR
                    // lookup can also supply that start.
                    if (!date.after(startTimesjqs)) {
                        ToastUtil.showSingletonToast(WeiTuoSellHTActivity.this, "时间不得超过93天");
                        return;
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startTimesjqs);
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 94);
                        if (date.before(calendar.getTime())) {
                            endTimesjqs = date;
                            endTimeStrsjqs = getTime(date);
                            endTime_sjqs.setText(endTimeStrsjqs);
                        } else {
                            ToastUtil.showSingletonToast(WeiTuoSellHTActivity.this, "时间不得超过93天");
                        }
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(xuanzhuan)
                .setDecorView(null)
                .build();
    }

    /**
     * Formats a picked date as yyyy-MM-dd, the same pattern that initSjWmInfo produces, so
     * submintPost can add a fixed time part.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Every branch compares view ids, so a view wired in initListener but missing here does
        // nothing when tapped.
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.suozaigongsiView) {
            // The chosen company comes back through onActivityResult under REQUEST_USER.
            startActivityForResult(new Intent(this, SeachWeiSellGongsiActivity.class), REQUEST_USER);
        } else if (id == R.id.qianshugognsiView) {//签署公司
            // When the preload failed or has not finished, the list is fetched again with
            // isShowView true, and the sheet opens when it arrives.
            if (gongsiList == null || gongsiList.size() == 0) {
                closeLoadDialog();
                getGongsi(true);
            } else {
                showSuozaiGongSi();
            }
        } else if (id == R.id.nianfen) {//年份
            showNianFen();
        } else if (id == R.id.fangyuancodeTips) {
            WeiMaiTipsFragment fragment = new WeiMaiTipsFragment();
            // Uses the platform FragmentManager, not the support one used for the sheets;
            // commitAllowingStateLoss lets the commit go through even after the activity state is
            // saved.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.add(fragment, "WeiMaiTipsFragment");
            ft.commitAllowingStateLoss();
        } else if (id == R.id.submintview) {//提交
            submint();
        } else if (id == R.id.layoutTimeStart_wsqs) {//时间开始
            initTimePickerWsqs(START_TIME);
            if (pvTimeWsqs != null) {
                pvTimeWsqs.show();
            }
        } else if (id == R.id.layoutTimeEnd_wsqs) {//时间结束
            // The end picker's rules compare against the start date, so it cannot open until a
            // start exists.
            if (startTimeWsqs == null) {
                ToastUtil.showSingletonToast(this, "请先选择我司签署开始时间");
                return;
            }
            initTimePickerWsqs(END_TIME);
            if (pvTimeWsqs != null) {
                pvTimeWsqs.show();
            }
        } else if (id == R.id.layoutTimeStart_sjqs) {//时间开始
            initTimePickersjqs(START_TIME);
            if (pvTimesjqs != null) {
                pvTimesjqs.show();
            }
        } else if (id == R.id.layoutTimeEnd_sjqs) {//时间结束
            // Guards the sjqs end picker in the same way, since its callback reads startTimesjqs.
            if (startTimesjqs == null) {
                ToastUtil.showSingletonToast(this, "请先选择我司签署开始时间");
                return;
            }
            initTimePickersjqs(END_TIME);
            if (pvTimesjqs != null) {
                pvTimesjqs.show();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a cancelled camera or crop leaves the current photo in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //回调上传二维码照片
                case CAMERA_RESULT_FASE_SALE:
                    uploadCameraPic(CAMERA_RESULT_FASE_SALE);
                    break;
                //回调上传维卖资料照片
                case CAMERA_RESULT_WEIMAIZILIAO:
                    uploadCameraPic(CAMERA_RESULT_WEIMAIZILIAO);
                    break;
                //选择公司回调
                case REQUEST_USER:
                    // REQUEST_USER returns the company name in the "data" extra; an empty value
                    // leaves suozaigongsiView unchanged.
                    if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                        String string = data.getStringExtra("data");
                        suozaigongsiView.setText(string);
                    }
                    break;
                //剪切回调
                case REQUESTCODE_CUTTING:
                    try {
                        // The editor returns the cropped file path in "outputPath".
                        imgCutPath = data.getStringExtra("outputPath");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Without a crop path the old photo is kept and nothing is uploaded.
                    if (TextUtils.isEmpty(imgCutPath)) {
                        ToastUtil.showSingletonToast("获取照片失败", 255);
                        break;
                    }
                    PhotoInfo to = new PhotoInfo();
                    to.setType(imgType);
                    to.setPhotoPath(imgCutPath);
                    // The cropped image replaces any earlier photo, so the list still holds one
                    // entry.
                    erweimaPhotoList.clear();
                    erweimaPhotoList.add(to);
                    erweimaAdapter.updateDataWeiMai(erweimaPhotoList);
                    // Uploads right away with isConfirm false, so a successful upload marks the
                    // photo uploaded and starts the server lookup that refills the form.
                    uploadEWMFile(false);
                    break;
            }
        }
    }

    private void uploadCameraPic(int CAMERA_RESULT) {
        // imgPath is the file the camera was told to write to in photoCallBack or
        // onPermissionsGranted; when it is empty there is nothing to crop.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.showSingletonToast("获取照片失败", 255);
            return;
        }
        startPhotoZoom(CAMERA_RESULT);
    }


    /**
     * @param CAMERA_RESULT 调用相机界面返回码
     * @param type          1:照相， 其他：从相册中选取
     */
    @Override
    public void photoCallBack(int type, int CAMERA_RESULT) {
        // type 1 takes a photo with the camera; any other value opens the GalleryFinal
        // multi-picker with CAMERA_RESULT as its request code.
        if (type == 1) {
            // With permission the camera writes to a fresh imgPath, and the result comes back to
            // onActivityResult under CAMERA_RESULT.
            if (EasyPermissions.hasPermissions(this, "android.permission.CAMERA")) {
                imgPath = FileUtil.getImgPath();
                SystemUtils.tackPicIntent(this, CAMERA_RESULT, imgPath);
            } else {
                // CAMERA_RESULT is also the permission request code, so onPermissionsGranted can
                // start the camera with the same code.
                EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", CAMERA_RESULT, "android.permission.CAMERA");
            }
        } else {
            // Only the QR request passes the current photos as preselected; other codes start from
            // an empty list.
            List<PhotoInfo> photoInfoList = new ArrayList<>();
            if (CAMERA_RESULT == CAMERA_RESULT_FASE_SALE) {
                photoInfoList = erweimaPhotoList;
            }
            // The selection limit is maxNum minus the photos already held. The add tile opens only
            // with an empty list, so the limit is 1 - 0 = 1.
            GalleryFinal.openGalleryMuti(CAMERA_RESULT,
                    new FunctionConfig.Builder()
                            .setEnableCamera(false)
                            .setEnablePreview(true)
                            .setMutiSelectMaxSize(maxNum - (photoInfoList == null ? 0 : photoInfoList.size()))
                            .setSelected(photoInfoList)
                            .build(),
                    mOnHanlderResultCallback);
        }
    }

    /**
     * Handles gallery results. Only the QR request code is acted on, and only its first photo is
     * sent to the crop editor.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList, boolean isFromCamera) {
            if (resultList != null) {
                switch (requestCode) {
                    case CAMERA_RESULT_FASE_SALE:
                        if (resultList.size() > 0) {
                            imgPath = resultList.get(0).getPhotoPath();
                            // The editor gets the picked photo's own type as imgType, not the
                            // request code, so the cropped PhotoInfo carries the gallery's type.
                            startPhotoZoom(resultList.get(0).getType());
                        }
                        break;
                }
            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    /**
     * Decodes a QR image at the given path with ZXing and returns its text, or an empty string
     * when no code is found.
     */
    private String result(String url) {
        Result result = QRCodeUtils.scanningImage(url);
        if (result != null) {
            return result.getText();
        } else {
            return "";
        }
    }


    //运行时权限
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // requestCode is the CAMERA_RESULT passed to requestPermissions, so the camera result
        // returns to the matching onActivityResult case.
        imgPath = FileUtil.getImgPath();
        SystemUtils.tackPicIntent(this, requestCode, imgPath);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * Stores the type for the cropped PhotoInfo and opens the editor on imgPath; the cropped path
     * comes back under REQUESTCODE_CUTTING.
     */
    public void startPhotoZoom(int type) {
        imgType = type;

        Intent intent = new Intent(this, WeiTuoImgEditActivity.class);
        intent.putExtra("imagePath", imgPath);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * Kept separate from 10001 and 10002 so a crop result cannot match a camera request code in
     * onActivityResult.
     */
    private static final int REQUESTCODE_CUTTING = 10003;


}
