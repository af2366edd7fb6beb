/*
 * Collects and submits a peer consignment-sale record. The record holds one or more
 * signing-company rows, a single QR-code image, a house code, the company that owns the code, and
 * first-signing start and end dates. The QR image is picked from the camera or gallery, passes
 * through a crop screen, and is uploaded; its server URL then goes to a lookup request whose
 * answer fills in the code, company and dates. Submitting checks each row and field, uploads the
 * image first if it has no server URL yet, and then posts everything in one form request. When the
 * launching intent carries an existing first-signing record, that record pre-fills the image,
 * code, company and dates, locks those inputs, and lowers the number of new signing rows allowed
 * from three to two.
 */
package com.belrario.esf.activity;

import android.Manifest;
import android.app.FragmentManager;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.belrario.esf.view.THWeiTuoQsgsView;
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

/**
 * Click routing goes through onNoDoubleClick. The picker fragment reports the chosen photo source
 * through photoCallBack. EasyPermissions reports the outcome of the camera permission request
 * through the two permission callbacks.
 */
public class THWeiTuoSellHTActivity extends BaseActivity implements OnNoDoubleClick, EinvoicePhotoFragment.PhotoNewInterface, EasyPermissions.PermissionCallbacks {

    private LinearLayout ll_wmgs_info;
    private TextView tv_add_qswminfo;
    /**
     * Request code for the search screen that picks the company owning the house code.
     * REQUEST_USER_ITEM (2) picks the company of a single signing row. Both must stay distinct
     * from the photo request codes 10001 to 10003 below, because onActivityResult switches on them
     * all together.
     */
    public static final int REQUEST_USER = 1;
    public static final int REQUEST_USER_ITEM = REQUEST_USER + 1;

    /**
     * The signing row that last asked for a company. The search screen's result does not say which
     * row it belongs to, so onActivityResult writes the chosen name into this row.
     */
    private THWeiTuoQsgsView tempQsgsView;

    private LinearLayout layoutTimeStart_sjqs;
    private LinearLayout layoutTimeEnd_sjqs;
    private TextView startTime_sjqs;
    private TextView endTime_sjqs;
    /**
     * Kept next to the displayed text so the picker can open on the current value and check the
     * allowed range. A lookup that returns no date sets it back to null.
     */
    private Date endTime;

    private List<ComBottomSheetData> gongsiList;


    private String endTimeStr;

    private String fhId;
    private EditTextWithDelete editFybm;

    private TextView suozaigongsiView;
    private TextView fangyuancodeTips;
    /**
     * The value startPhotoZoom last received; it becomes the type of the cropped PhotoInfo.
     */
    private int imgType;
    /**
     * Request codes handed to the photo fragment and then to the camera or gallery. Only
     * CAMERA_RESULT_FASE_SALE is used by the QR grid, and the gallery callback only acts on that
     * code.
     */
    public final int CAMERA_RESULT_FASE_SALE = 10001;
    public final int CAMERA_RESULT_WEIMAIZILIAO = 10002;
    /**
     * Grid that shows the QR image. Its last cell works as the add button.
     */
    private MyGridView erweimaView;
    private PhotoGridAdapter erweimaAdapter;
    /**
     * Holds at most maxNum entries. erweimaAdapter starts with this same list object, and after an
     * upload the field is replaced by the list the uploader returns.
     */
    private List<PhotoInfo> erweimaPhotoList = new ArrayList<>();
    private TextView submintview;
    /**
     * Rebuilt by initTimePicker on every tap of a date field, so it always reflects the field that
     * was tapped.
     */
    private TimePickerView pvTime;
    private final int START_TIME = 1;
    private final int END_TIME = 2;
    private Date startTime;
    private String startTimeStr;
    /**
     * File path handed to the crop screen: either the camera output path from FileUtil or the path
     * of the picked gallery photo.
     */
    private String imgPath = "";//图片位置
    /**
     * Output path returned by the crop screen; it becomes the QR entry's local path.
     */
    private String imgCutPath = "";//图片位置
    private String ewmLink = "";
    /**
     * Maximum number of QR images. It caps the grid, the add action and gallery multi-select.
     */
    private int maxNum = 1;
    private int maxNewQswn = 3;     //签署公司最多数目，默认3，有老委托的话就2个

    private HouseDetailEntity houseDetailEntity;

    /**
     * True when the current QR entry already has a server URL, either from a pre-filled record or
     * from a finished upload after cropping. In that case submint skips the upload. A new crop
     * resets it to false.
     */
    private boolean isUploadEWMSuccess = false;
    private static final int REQUESTCODE_CUTTING = 10003;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initData reads the intent and builds the adapter, which both need the
        // views from initView. initSjWmInfo runs last because it writes into those views and the
        // adapter.
        super.onCreate(savedInstanceState);
        //初始化状态栏
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .init();
        setContentView(R.layout.activity_thweituo_sell_ht);
        initView();
        initListener();
        initData();
        // Every form starts with one empty signing row.
        addQswnInfoView();
        initSjWmInfo();

    }

    private void initSjWmInfo() {
        // Runs only when an earlier first-signing record was passed in. It loads that record's QR
        // image (local path is the full URL, server URL is the stored key), house code, company
        // and dates into the form.
        if (houseDetailEntity != null && houseDetailEntity.getEntrustSjWmModel() != null) {
            isUploadEWMSuccess = true;
            PhotoInfo photoInfo = new PhotoInfo();
            // 10001 is the same value as CAMERA_RESULT_FASE_SALE.
            photoInfo.setType(10001);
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

            if (!TextUtils.isEmpty(houseDetailEntity.getEntrustSjWmModel().getSjStartTime())) {
                // The stored times are numeric strings, and Long.parseLong throws
                // NumberFormatException on anything else. Formatting to yyyy-MM-dd and parsing
                // back drops the time of day, so the Date matches the day-only values the picker
                // produces.
                String startDate = DateUtil.formatTime(Long.parseLong(houseDetailEntity.getEntrustSjWmModel().getSjStartTime()), "yyyy-MM-dd");
                startTime = TimeUtil.getDateFromFormatString(startDate);
                startTimeStr = startDate;
                startTime_sjqs.setText(startDate);
            }
            if (!TextUtils.isEmpty(houseDetailEntity.getEntrustSjWmModel().getSjEndTime())) {
                String endDate = DateUtil.formatTime(Long.parseLong(houseDetailEntity.getEntrustSjWmModel().getSjEndTime()), "yyyy-MM-dd");
                endTime = TimeUtil.getDateFromFormatString(endDate);
                endTimeStr = endDate;
                endTime_sjqs.setText(endDate);
            }

            // Stops the pre-filled house code from being edited. The company, date and
            // photo-delete handlers also return early in this case.
            editFybm.setFocusableInTouchMode(false);
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.topTitle)).setText("新增同行委卖信息");
        ll_wmgs_info = findViewById(R.id.ll_wmgs_info);
        tv_add_qswminfo = findViewById(R.id.tv_add_qswminfo);
        erweimaView = findViewById(R.id.esf_ewmview);
        suozaigongsiView = findViewById(R.id.suozaigongsiView);
        layoutTimeStart_sjqs = findViewById(R.id.layoutTimeStart_sjqs);
        layoutTimeEnd_sjqs = findViewById(R.id.layoutTimeEnd_sjqs);
        startTime_sjqs = findViewById(R.id.startTime_sjqs);
        endTime_sjqs = findViewById(R.id.endTime_sjqs);
        editFybm = findViewById(R.id.edit_fybm);
        fangyuancodeTips = findViewById(R.id.fangyuancodeTips);
        submintview = findViewById(R.id.submintview);
        // Fake bold is applied through the field's paint rather than a typeface.
        setBoldText(editFybm);
        TextViewUtils.setBoldText(suozaigongsiView);
    }

    private void setBoldText(EditTextWithDelete editUpPrice) {
        TextPaint tp = editUpPrice.getPaint();
        tp.setFakeBoldText(true);
    }

    private void initListener() {
        // A single NoDoubleClickListener is shared by all buttons and forwards each click to
        // onNoDoubleClick.
        NoDoubleClickListener listener = new NoDoubleClickListener(this);
        findViewById(R.id.leftBtn).setOnClickListener(listener);
        suozaigongsiView.setOnClickListener(listener);
        layoutTimeStart_sjqs.setOnClickListener(listener);
        layoutTimeEnd_sjqs.setOnClickListener(listener);
        fangyuancodeTips.setOnClickListener(listener);
        submintview.setOnClickListener(listener);
        tv_add_qswminfo.setOnClickListener(listener);
        erweimaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The last child cell counts as the add slot. Any other cell opens the full-screen
                // viewer at the tapped position.
                if (position == (parent.getChildCount() - 1)) {//如果是添加
                    // Adding is refused once the list already holds maxNum images.
                    if (erweimaPhotoList.size() >= maxNum) {
                        ToastUtil.showSingletonToast("不能超过" + 1 + "张图片");
                        return;
                    }
                    EinvoicePhotoFragment exitsFragment = new EinvoicePhotoFragment();
                    exitsFragment.show(getSupportFragmentManager(), "photoFragment");
                    // The fragment later calls photoCallBack with this request code and the chosen
                    // source.
                    exitsFragment.setPhotoInterfaceNew(THWeiTuoSellHTActivity.this, CAMERA_RESULT_FASE_SALE);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    List<PhotoBean> list = new ArrayList<>();
                    for (PhotoInfo photoInfo : erweimaPhotoList) {
                        // The viewer gets each entry's photoPath; for a pre-filled entry this is
                        // the full URL.
                        list.add(new PhotoBean(photoInfo.getPhotoPath()));
                    }
                    intent.putExtra("list", (Serializable) list);
                    intent.putExtras(bundle);
                    intent.setClass(THWeiTuoSellHTActivity.this, ImageScanActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        fhId = getIntent().getStringExtra("fhId");
        houseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("data");
        // Without an entity, maxNewQswn keeps its default of 3.
        if (houseDetailEntity != null) {
            if (houseDetailEntity.getEntrustSjWmModel() != null) {
                maxNewQswn = 2;    //如果有老委托的话
            } else {
                maxNewQswn = 3;
            }
        }

        // The adapter gets the same list object. Later changes are pushed to it with
        // updateDataWeiMai.
        erweimaAdapter = new PhotoGridAdapter(erweimaPhotoList, maxNum, this);
        erweimaAdapter.initTipsView("添加图片");
        erweimaView.setAdapter(erweimaAdapter);
        erweimaView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        erweimaAdapter.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                // An image from a pre-filled record cannot be removed.
                if (houseDetailEntity != null&&houseDetailEntity.getEntrustSjWmModel()!=null) {
                    return;
                }
                erweimaPhotoList.remove(position);
                erweimaAdapter.updateDataWeiMai(erweimaPhotoList);
            }
        });
    }

    private void submint() {
        // Nothing is sent unless validation passes. The loading dialog opened here is closed in
        // the upload failure callback or in the post response.
        if (ver()) {
            showLoadingDialog();
            if (isUploadEWMSuccess) {
                submintPost();
            } else {
                // Uploads first; the upload callback then posts because isFromSubmit is true.
                uploadEWMFile(true);
            }

        }
    }

    private boolean ver() {
        // Each signing row checks itself first, in screen order. The first failing row ends
        // validation with false.
        for (int i = 0; i < ll_wmgs_info.getChildCount(); i++) {
            View childAt = ll_wmgs_info.getChildAt(i);
            if (childAt instanceof THWeiTuoQsgsView) {
                boolean ptVer = ((THWeiTuoQsgsView) childAt).ver();
                if (!ptVer) {
                    return ptVer;
                }
            }
        }
        if (erweimaPhotoList == null || erweimaPhotoList.size() == 0) {
            ToastUtil.showSingletonToast("请上传房源二维码");
            return false;
        }
        if (TextUtils.isEmpty(editFybm.getText().toString())) {
            ToastUtil.showSingletonToast("请输入房源编码");
            return false;
        }
        // A house code needs a company to go with it.
        if (!TextUtils.isEmpty(editFybm.getText().toString()) && TextUtils.isEmpty(suozaigongsiView.getText().toString())) {
            ToastUtil.showSingletonToast("请选择所在公司");
            return false;
        }
        if (TextUtils.isEmpty(startTime_sjqs.getText().toString())) {
            ToastUtil.showSingletonToast("请选择首家签署开始时间");
            return false;
        }
        if (TextUtils.isEmpty(endTime_sjqs.getText().toString())) {
            ToastUtil.showSingletonToast("请选择首家签署结束时间");
            return false;
        }
        return true;
    }

    private void uploadEWMFile(boolean isFromSubmit) {
        // Token-strategy endpoint given to the uploader together with the list of images to send.
        String flu_sh_url = HostManage.getBaseUrl(mContext) + "/jjrplus/dict/getUpTokenStrategy";
        LYJUploadFile<PhotoInfo> yztUploadFileYzt = new LYJUploadFile<PhotoInfo>(THWeiTuoSellHTActivity.this, erweimaPhotoList, flu_sh_url, new UpLoadCallBackListener() {
            @Override
            public void onSuccess(int type, File file, String key, String spec) {

            }

            @Override
            public void onSuccess(List files) {
                // Swaps in the uploader's returned entries. getEwmImg and getWmInfoByEwmImg read
                // photoUrl from these.
                erweimaPhotoList = files;
                // On the submit path the form is posted right away, and isUploadEWMSuccess is left
                // as it was.
                if (isFromSubmit) {
                    submintPost();
                } else {
                    // On the crop path the image is marked as uploaded, and its URL is then sent
                    // to the lookup that fills in the fields.
                    isUploadEWMSuccess = true;
                    //只是识别二维码的请求
                    getWmInfoByEwmImg();
                }
            }

            @Override
            public void onFailed(String failed) {
                ToastUtil.showSingletonToast(THWeiTuoSellHTActivity.this, failed);
                // The same failure handling serves both the submit and crop paths.
                closeLoadDialog();
            }

            @Override
            public void intProgress(int num, String fileNmae, double percent) {

            }
        });

    }

    private void submintPost() {
        String url = EsfURL.getHost(this) + "/jjrplus/entrustWmHt/saveWmHtOther";
        Map<String, String> params = new HashMap<>();
        params.put("houseNumber", editFybm.getText().toString());
        params.put("houseNumberCompany", suozaigongsiView.getText().toString());
        // The date fields hold day-only text, so midnight is appended to make a full timestamp.
        params.put("sjStartTime", startTime_sjqs.getText().toString() + " 00:00:00");
        params.put("sjEndTime", endTime_sjqs.getText().toString() + " 00:00:00");
        params.put("ewmImg", getEwmImg());
        params.put("fhId", fhId + "");
        for (int i = 0; i < ll_wmgs_info.getChildCount(); i++) {
            View childAt = ll_wmgs_info.getChildAt(i);
            if (childAt instanceof THWeiTuoQsgsView) {
                THWeiTuoQsgsView THWeiTuoQsgsView = (THWeiTuoQsgsView) childAt;
                String key = "";
                // The first row's keys have no suffix; a row at index i ≥ 1 gets suffix i+1. With
                // three rows this gives qsCompany, qsCompany2 and qsCompany3, and the same pattern
                // for wtStartTime and wtEndTime.
                if (i == 0) {
                    key = "";
                } else {
                    key = i + 1 + "";
                }
                params.put("qsCompany" + key, THWeiTuoQsgsView.getQianshugognsiView().getText().toString());
                params.put("wtStartTime" + key, THWeiTuoQsgsView.getTv_startTime().getText().toString() + " 00:00:00");
                params.put("wtEndTime" + key, THWeiTuoQsgsView.getTv_endTime().getText().toString() + " 00:00:00");
            }
        }
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String err) {
                ToastUtil.showSingletonToast(err);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                boolean isSuccess = res.isSuccess();
                String err = res.getErrorMsg();
                // On success the screen closes. On failure it stays open and shows the server's
                // message so the user can try again.
                if (isSuccess) {
                    ToastUtil.showSingletonToast("提交成功");
                    THWeiTuoSellHTActivity.this.finish();
                } else {
                    ToastUtil.showSingletonToast(err);
                }
            }
        });
    }

    /**
     * Joins the server URLs of all images with commas; for example, two URLs a and b become "a,b".
     * The only caller is the post, which ver() lets through only when at least one image exists,
     * so the buffer is never left null there.
     */
    private String getEwmImg() {
        StringBuffer stringBuffer = null;
        for (PhotoInfo photoInfo : erweimaPhotoList) {
            if (stringBuffer == null) {
                stringBuffer = new StringBuffer();
                stringBuffer.append(photoInfo.getPhotoUrl());
            } else {
                stringBuffer.append(",");
                stringBuffer.append(photoInfo.getPhotoUrl());
            }
        }
        return stringBuffer.toString();
    }

    private void showSuozaiGongSi() {
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                suozaigongsiView.setText(gongsiList.get(position).getBottomSheetViewText());
                fragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#333333"))//item字体颜色
                .setItemTextSelectedColor(Color.parseColor("#E03236"))//item选中字体颜色
                .setTitleText("选择公司")
                .setTipGravity(Gravity.LEFT)
                .create();
        cusBottomSheetFragment.setSelectText(suozaigongsiView.getText().toString());
        cusBottomSheetFragment.setListData(gongsiList);
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    private void initTimePicker(final int type) {
        //设置初始显示时间
        Calendar calendar = Calendar.getInstance();
        // The picker opens on the date already chosen for the tapped field, or on today if none is
        // set.
        if (startTime != null&&type==START_TIME) {
            calendar.setTime(startTime);
        } else if (endTime != null&&type==END_TIME) {
            calendar.setTime(endTime);
        }
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Start date: if an end date exists, the new start must come before it, and the
                // end must fall before start plus 94 days. Otherwise the selection is rejected and
                // nothing changes.
                if (type == START_TIME) {
                    if (endTime!=null){
                        if (date.before(endTime)){
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            int day=calendar.get(Calendar.DAY_OF_MONTH);
                            // Calendar is lenient by default, so an out-of-range day rolls into
                            // later months. For example, a start on the 10th becomes day 104,
                            // which lands 94 days later. At day resolution the end may therefore
                            // be at most 93 days after the start.
                            calendar.set(Calendar.DAY_OF_MONTH,day+94);
                            if (endTime.before(calendar.getTime())) {
                                //结束时间在开始时间之后，并且在开始时间加94天以内
                            }else {
                                ToastUtil.showSingletonToast(THWeiTuoSellHTActivity.this, "时间不得超过93天");
                                return;
                            }
                        }else {
                            //开始时间不在结束时间之前
                            ToastUtil.showSingletonToast(THWeiTuoSellHTActivity.this, "时间不得超过93天");
                            return;
                        }
                    }
                    startTime = date;
                    startTimeStr = getTime(date);
                    startTime_sjqs.setText(startTimeStr);
                }

                // End date: startTime is not null here because the end-date tap returns early when
                // no start is set. The end must be after the start and before start plus 94 days.
                if (type == END_TIME) {
                    // 结束时间选择
                    if (date.after(startTime)) {
                        //结束时间在开始时间之后
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(startTime);
                        int day=calendar.get(Calendar.DAY_OF_MONTH);
                        calendar.set(Calendar.DAY_OF_MONTH,day+94);
                        if (date.before(calendar.getTime())) {
                            //结束时间在开始时间之后，并且在开始时间加94天以内
                            endTime = date;
                            endTimeStr = getTime(date);
                            endTime_sjqs.setText(endTimeStr);
                        }else {
                            ToastUtil.showSingletonToast(THWeiTuoSellHTActivity.this, "时间不得超过93天");
                        }

                    } else {
                        ToastUtil.showSingletonToast(THWeiTuoSellHTActivity.this, "时间不得超过93天");
                        return;
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(calendar)
                .setDecorView(null)
                .build();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Same day-only pattern that the submit step extends with midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onNoDoubleClick(View view) {
        int id = view.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.suozaigongsiView) {
            // A pre-filled record locks the company and both date fields.
            if (houseDetailEntity != null&&houseDetailEntity.getEntrustSjWmModel()!=null) {
                return;
            }
            Intent intent = new Intent(THWeiTuoSellHTActivity.this, SeachWeiSellGongsiActivity.class);
            startActivityForResult(intent, REQUEST_USER);
        } else if (id == R.id.layoutTimeStart_sjqs) {
            if (houseDetailEntity != null&&houseDetailEntity.getEntrustSjWmModel()!=null) {
                return;
            }
            initTimePicker(START_TIME);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (id == R.id.layoutTimeEnd_sjqs) {
            if (houseDetailEntity != null&&houseDetailEntity.getEntrustSjWmModel()!=null) {
                return;
            }
            // The end date cannot be picked before the start date, because the range check
            // measures from startTime.
            if (startTime == null) {
                ToastUtil.showSingletonToast(THWeiTuoSellHTActivity.this, "请先选择委托期限开始时间");
                return;
            }
            initTimePicker(END_TIME);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (id == R.id.fangyuancodeTips) {
            WeiMaiTipsFragment weiMaiTipsFragment = new WeiMaiTipsFragment();
            // Uses the platform android.app FragmentManager. commitAllowingStateLoss lets the tips
            // dialog be added even after the activity state has been saved, without throwing.
            FragmentManager beginTransaction0 = this.getFragmentManager();
            FragmentTransaction fragmentTransaction0 = beginTransaction0.beginTransaction();
            fragmentTransaction0.add(weiMaiTipsFragment, "WeiMaiTipsFragment");
            fragmentTransaction0.commitAllowingStateLoss();
        } else if (id == R.id.submintview) {
            submint();
        } else if (id == R.id.tv_add_qswminfo) {
            // Counts every child of the container; signing rows are the only views this class adds
            // there.
            if (ll_wmgs_info.getChildCount() >= maxNewQswn) {
                ToastUtil.showSingletonToast("签署公司最多为" + maxNewQswn + "家");
                return;
            }
            addQswnInfoView();
        }
    }

    /*
                添加签署公司view
         */
    private void addQswnInfoView() {
        THWeiTuoQsgsView THWeiTuoQsgsView = new THWeiTuoQsgsView(this);
        THWeiTuoQsgsView.setOnListener(new THWeiTuoQsgsView.OnListener() {
            @Override
            public void onGs() {
                // Remembers which row asked, so the company result goes back to that row.
                tempQsgsView = THWeiTuoQsgsView;
                Intent intent = new Intent(THWeiTuoSellHTActivity.this, SeachWeiSellGongsiActivity.class);
                startActivityForResult(intent, REQUEST_USER_ITEM);
            }

            @Override
            public void onDelete() {
                // After a removal the delete buttons are updated: each row shows one only while
                // more than one row remains, so the last row can never be deleted.
                int index = ll_wmgs_info.indexOfChild(THWeiTuoQsgsView);
                ll_wmgs_info.removeViewAt(index);
                for (int i = 0; i < ll_wmgs_info.getChildCount(); i++) {
                    View childAt = ll_wmgs_info.getChildAt(i);
                    if (childAt instanceof THWeiTuoQsgsView) {
                        ((THWeiTuoQsgsView) childAt).showDelete(ll_wmgs_info.getChildCount() > 1);
                    }
                }
            }
        });
        // Adding a row updates delete visibility in the same way: with one row it is hidden, with
        // two or more every row shows it.
        ll_wmgs_info.addView(THWeiTuoQsgsView);
        if (ll_wmgs_info.getChildCount() > 0) {
            for (int i = 0; i < ll_wmgs_info.getChildCount(); i++) {
                View childAt = ll_wmgs_info.getChildAt(i);
                if (childAt instanceof THWeiTuoQsgsView) {
                    ((THWeiTuoQsgsView) childAt).showDelete(ll_wmgs_info.getChildCount() > 1);
                }
            }
        } else {
            THWeiTuoQsgsView.showDelete(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; cancelled pickers, camera or crop leave the form
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // 公司
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_USER:
                    if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                        String compName = data.getStringExtra("data");
                        suozaigongsiView.setText(compName);
                    }
                    break;
                case REQUEST_USER_ITEM:
                    if (!TextUtils.isEmpty(data.getStringExtra("data"))) {
                        String compName = data.getStringExtra("data");
                        if (tempQsgsView != null) {
                            tempQsgsView.setQianshugognsiView(compName);
                        }
                    }
                    break;
                // The camera has written to imgPath; the image now goes to the crop screen.
                case CAMERA_RESULT_FASE_SALE:
                    uploadCameraPic(CAMERA_RESULT_FASE_SALE);
                    break;
                case CAMERA_RESULT_WEIMAIZILIAO:
                    uploadCameraPic(CAMERA_RESULT_WEIMAIZILIAO);
                    break;
                case REQUESTCODE_CUTTING:
                    try {
                        // A missing or empty outputPath leaves imgCutPath empty, which the next
                        // check turns into a failure message.
                        imgCutPath = data.getStringExtra("outputPath");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(imgCutPath)){
                    ToastUtil.showSingletonToast("获取照片失败", 255);
                    break;

                    }
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setType(imgType);
                    photoInfo.setPhotoPath(imgCutPath);
                    // The new crop replaces any earlier image, since the grid holds only one.
                    erweimaPhotoList.clear();
                    erweimaPhotoList.add(photoInfo);
                    erweimaAdapter.updateDataWeiMai(erweimaPhotoList);
                    // Marked as not uploaded until the upload below succeeds. If it fails, the
                    // next submit uploads again.
                    isUploadEWMSuccess = false;
                    uploadEWMFile(false);

                    break;
                default:
                    break;
            }
        }
    }

    private void uploadCameraPic(int type) {
        // An empty imgPath means no camera or gallery path was ever set.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.showSingletonToast("获取照片失败", 255);
            return;
        }
        startPhotoZoom(type);

    }

    @Override
    public void photoCallBack(int type, int requestCode) {
        // Type 1 means the camera; any other value opens the gallery.
        if (type == 1) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                imgPath = FileUtil.getImgPath();
                SystemUtils.tackPicIntent(THWeiTuoSellHTActivity.this, requestCode, imgPath);
            } else {
                // EasyPermissions reports the outcome with the same requestCode, so
                // onPermissionsGranted can start the camera for the right slot.
                EasyPermissions.requestPermissions(THWeiTuoSellHTActivity.this, "需开启访问相机权限，方可使用拍照功能", requestCode, new String[]{Manifest.permission.CAMERA});
            }
        } else {
            List<PhotoInfo> list = new ArrayList<PhotoInfo>();
            // Gallery selection is limited to the free slots: with maxNum 1 and no image that is
            // 1, and with one image it is 0.
            int mMaxNum = maxNum;
            if (requestCode == CAMERA_RESULT_FASE_SALE) {
                list = erweimaPhotoList;
            }
            GalleryFinal.openGalleryMuti(requestCode, new FunctionConfig.Builder()
                    .setEnableCamera(false)
                    .setEnablePreview(true)
                    .setMutiSelectMaxSize(mMaxNum - (list != null ? list.size() : 0))
                    .setSelected(list)
                    .build(), mOnHanlderResultCallback);
        }
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList, boolean isCrop) {
            // Only the first picked image is used; it goes through the crop screen like a camera
            // shot.
            if (resultList != null && requestCode == CAMERA_RESULT_FASE_SALE) {
                imgPath = resultList.get(0).getPhotoPath();
                startPhotoZoom(resultList.get(0).getType());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    private String result(String url) {
        Result result = QRCodeUtils.scanningImage(url);
        String resultHashCode = "";
        if (result != null) {
            resultHashCode = result.getText();
        }
        return resultHashCode;
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Launches the same camera capture as the granted branch of photoCallBack, using the
        // requestCode that was passed to requestPermissions.
        imgPath = FileUtil.getImgPath();
        SystemUtils.tackPicIntent(THWeiTuoSellHTActivity.this, requestCode, imgPath);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        ToastUtil.showSingletonToast(THWeiTuoSellHTActivity.this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");

    }

    private void getWmInfoByEwmImg() {
        // Nothing to look up without an uploaded image.
        if (erweimaPhotoList == null || erweimaPhotoList.size() == 0) {
            return;
        }
        showLoadingDialog();
        String url = EsfURL.getHost(this) + "/jjrplus/entrustWmHt/getWmInfoByEwmImg";
        Map<String, String> params = new HashMap<>();
        // Sends the first image's server URL, which the upload callback has just set.
        params.put("ewmImg", erweimaPhotoList.get(0).getPhotoUrl());
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String err) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                boolean isSuccess = res.isSuccess();
                // Each field is either set from the answer or cleared, so nothing from an earlier
                // image stays. A request error only closes the dialog and leaves the fields as
                // they were.
                if (isSuccess) {
                    WnInfoEntity wnInfoEntity = JSON.parseObject(res.getData(), WnInfoEntity.class);
                    if (wnInfoEntity != null) {
                        if (!TextUtils.isEmpty(wnInfoEntity.houseNumber)) {
                            editFybm.setText(wnInfoEntity.houseNumber);
                        } else {
                            editFybm.setText("");
                        }
                        if (!TextUtils.isEmpty(wnInfoEntity.houseNumberCompany)) {
                            suozaigongsiView.setText(wnInfoEntity.houseNumberCompany);
                        } else {
                            suozaigongsiView.setText("");

                        }
                        if (!TextUtils.isEmpty(wnInfoEntity.startDate)) {
                            startTime = TimeUtil.getDateFromFormatString(wnInfoEntity.startDate);
                            startTimeStr = wnInfoEntity.startDate;
                            startTime_sjqs.setText(wnInfoEntity.startDate);
                        } else {
                            startTime = null;
                            startTimeStr = "";
                            startTime_sjqs.setText("");
                        }
                        if (!TextUtils.isEmpty(wnInfoEntity.endDate)) {
                            endTime = TimeUtil.getDateFromFormatString(wnInfoEntity.endDate);
                            endTimeStr = wnInfoEntity.endDate;
                            endTime_sjqs.setText(wnInfoEntity.endDate);
                        } else {
                            endTime = null;
                            endTimeStr = "";
                            endTime_sjqs.setText("");
                        }
                    }

                }
            }
        });
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(int requestCode) {
        // Whatever is passed here becomes imgType. The camera path passes CAMERA_RESULT_FASE_SALE,
        // and the gallery path passes the picked photo's type.
        imgType = requestCode;
        Intent intent = new Intent(THWeiTuoSellHTActivity.this, WeiTuoImgEditActivity.class);
        intent.putExtra("imagePath", imgPath);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }
}
