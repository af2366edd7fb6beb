/*
 * Collects a paper entrustment for one listing and submits it. The flow covers property,
 * entrustment and authorisation photos, owner ID card images read by OCR, certificate details,
 * dates and a listing code. Every photo flow first sets fromView, then uploads through
 * FastSalesUploadService with a Messenger wrapping a CommonHandler. On success, that handler reads
 * fromView to decide which list, adapter or ID side receives the returned URLs. The first fc
 * upload also triggers a server-side recognition that pre-fills the form. The confirm button runs
 * verData and then savePaperEntrust, which opens a share sheet on success and finishes the
 * activity.
 */
package com.belrario.esf.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.activity.ImageScanActivity;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.util.OrcInfo;
import com.belrario.constant.Config;
import com.belrario.entity.DictItems;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PhotoBean;
import com.belrario.esf.R;
import com.belrario.esf.adapter.NewPhotoGridAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.entity.ESXPicUpload;
import com.belrario.esf.entity.FczOcrData;
import com.belrario.esf.entity.ImageUrlEntity;
import com.belrario.esf.fragment.EinvoicePhotoFragment;
import com.belrario.esf.service.FastSalesUploadService;
import com.belrario.esf.widget.EntrustZjView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.MyGridView;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.ui.NewShareViewFragment;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 纸质委托页
 */
public class PaperEntrustActivity extends BasicFragmentActivity implements View.OnClickListener, EntrustZjView.OnEntrustZjListener,EinvoicePhotoFragment.PhotoNewInterface {
    private TextView tvHouseName;
    private MyGridView fcGridView;
    private MyGridView wtGridView;
    private MyGridView sqGridView;
    private NewPhotoGridAdapter fcAdapter;
    private NewPhotoGridAdapter wtAdapter;
    private NewPhotoGridAdapter sqAdapter;
    private ConstraintLayout clCqzk;
    private TextView tvCqzk;

    private ConstraintLayout clJzsj;
    private TextView tvJzsj;

    private ConstraintLayout clGrrq;
    private TextView tvGrrq;


    private LinearLayout llCqr;
    private EntrustZjView entrustZjView;
    /**
     * Backing lists for the three photo grids. Item deletion removes the same position from the
     * matching ImageUrlEntity list, so the two lists are kept in step by position.
     */
    public List<PhotoBean> mDataFc;
    public List<PhotoBean> mDataSq;
    public List<PhotoBean> mDataWt;

    private TimePickerView pvTime;
    private ImageView back;
    private TextView title;
    private String imgPath;

    /**
     * Matches the value str2Int returns for "ID_TYPE" and the case 9 branch in mHandler that
     * rebuilds the ID type sheet.
     */
    public final int ID_TYPE = 9;

    private TextView tvFcTip;
    private File outputFile;
    private Uri takePhotoUri;

    /**
     * These defaults are replaced in onCreate by getStringExtra, which yields null for a missing
     * extra, so later code must not assume non-null.
     */
    private String lpName = "";//楼盘名称
    private String fhId = "";//房号id
    private String dgName = "";
    private String fhName = "";
    private String cityCode = "";//城市编号
    /**
     * Controls the suffix appended to the house title in initView and is sent as rsType on save.
     */
    private int recordType = 1;//房源状态 1出租 2出售 3同时租售
    private EditText edFczh;//房产证号
    private EditText edJzmj;//建筑面积
    private EditText edSynx;//剩余年限
    private EditText edDjj;//登记价
    private EditText edGhzd;//过户指导价
    private EditText edFybm;//房源编码
    private ConstraintLayout clFSz;//房产证相关布局
    /**
     * Tag of the chosen certificate-status item from showCqzk; verData refuses to submit while it
     * is empty.
     */
    private String certificateStatus_wt_value;//产证状况


    /**
     * Camera request codes; toTakePhoto picks one per section and onActivityResult maps each back
     * to its CALLBACK tag.
     */
    public final int CAMERA_CODE_RESULT_FC = 10001;//房产证请求码
    public final int CAMERA_CODE_RESULT_HZ = 10002;

    /**
     * REQUEST_CODE_IDCARD is used for the OCR camera screen, while WT and SQ double as camera
     * request codes for those two grids.
     */
    protected static final int REQUEST_CODE_IDCARD = 259;
    protected static final int REQUEST_CODE_WT = 260;
    protected static final int REQUEST_CODE_SQ = 261;

    /**
     * Filled from OrcInfo before the OCR token request; hasGotToken turns true only when that
     * request succeeds.
     */
    protected String appKey = "";
    protected String secretKey = "";
    protected boolean hasGotToken = false;

    protected HashMap<String, Object> orcInfo = new HashMap<>();


    /**
     * Upper bound for the wt and sq grids and the default gallery limit; the fc section is limited
     * to one photo in photoCallBack.
     */
    private static final int PHOTO_MAX = 5;//选择图片的最大值
    /**
     * Section tag of the most recent photo flow. CommonHandler reads it when an upload finishes,
     * so it must be set before the upload starts.
     */
    private int fromView;
    /**
     * Section tags passed to the photo picker fragment and used as GalleryFinal request codes, so
     * results can be routed back to their grid.
     */
    private static final int CALLBACKFC = 1;
    private static final int CALLBACKIDINFO = 2;
    private static final int CALLBACKIDBACK = 3;
    private static final int CALLBACKSFHZ = 4;
    private static final int CALLBACKWT = 5;
    private static final int CALLBACKSQ = 6;


    /**
     * Uploaded URLs per section; the fc list's first URL feeds getFcInfo and the cqImgs parameter,
     * and the wt and sq lists are comma-joined on save.
     */
    private List<ImageUrlEntity> fcImageUrlEntityList = new ArrayList<>();
    /**
     * Starts with the seven entries from initData and is cleared and refilled from the server
     * dictionary in mHandler case 9.
     */
    private List<ComBottomSheetData> sfComBottomSheetData = new ArrayList<>();
    private List<ComBottomSheetData> cqzkCommBottomSheetData = new ArrayList<>();
    private List<ImageUrlEntity> wtImageUrlEntityList = new ArrayList<>();
    private List<ImageUrlEntity> sqImageUrlEntityList = new ArrayList<>();

    /**
     * Intent extras are read before initView because the title, the certificate length limit and
     * EntrustZjView all use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式,修改字体颜色
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        setContentView(R.layout.activity_paper_entrust);
        recordType = getIntent().getIntExtra("recordType", 1);
        lpName = getIntent().getStringExtra("lpName");
        dgName = getIntent().getStringExtra("dgName");
        fhName = getIntent().getStringExtra("fhName");
        fhId = getIntent().getStringExtra("fhId");
        cityCode = getIntent().getStringExtra("cityCode");
        // The camera target is restored so a photo returned after the activity was recreated can
        // still be found by takePhotoCallback.
        if (savedInstanceState != null) {
            takePhotoUri = savedInstanceState.getParcelable("takePhotoUri");
            String outputPath = savedInstanceState.getString("outputFile");
            if (outputPath != null) {
                outputFile = new File(outputPath);
            }
        }
        // Starts the OCR token request early so that ID recognition can run by the time the user
        // takes a card photo.
        initAccessTokenWithAkSk();
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("takePhotoUri", takePhotoUri);
        if (outputFile != null) {
            outState.putString("outputFile", outputFile.getAbsolutePath());
        }
    }

    /**
     * Binds every view, creates the three grid adapters over their lists, sets input limits and
     * builds the house title from the intent data.
     */
    private void initView() {
        back = findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        title.setText("签署委托书");
        tvHouseName = findViewById(R.id.tv_house_name);
        tvFcTip = findViewById(R.id.tv_fc_tip);
        fcGridView = findViewById(R.id.fc_photo);
        sqGridView = findViewById(R.id.sq_photo);
        wtGridView = findViewById(R.id.wt_photo);
        mDataFc = new ArrayList<>();
        mDataSq = new ArrayList<>();
        mDataWt = new ArrayList<>();
        fcAdapter = new NewPhotoGridAdapter(mDataFc, this, 1);
        wtAdapter = new NewPhotoGridAdapter(mDataWt, this);
        sqAdapter = new NewPhotoGridAdapter(mDataSq, this);
        fcGridView.setAdapter(fcAdapter);
        sqGridView.setAdapter(sqAdapter);
        wtGridView.setAdapter(wtAdapter);
        llCqr = findViewById(R.id.ll_cqr);
        clCqzk = findViewById(R.id.cl_cqzk);
        tvCqzk = findViewById(R.id.tv_cqzk);
        clGrrq = findViewById(R.id.cl_grrq);
        tvGrrq = findViewById(R.id.tv_grrq);
        clJzsj = findViewById(R.id.cl_jzsj);
        tvJzsj = findViewById(R.id.tv_jzsj);
        tvJzsj.setHint("");
        clFSz = findViewById(R.id.cl_fsz);
        edFczh = findViewById(R.id.edit_fczh);
        edFczh.getPaint().setFakeBoldText(true);
        // For cityCode "000002" the certificate number may be up to 100 characters; every other
        // city is limited to 20.
        if (!TextUtils.isEmpty(cityCode) && "000002".equals(cityCode)) {
            edFczh.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        } else {
            edFczh.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        }
        edJzmj = findViewById(R.id.building_area);
        edJzmj.getPaint().setFakeBoldText(true);
        edSynx = findViewById(R.id.user_date);
        edSynx.getPaint().setFakeBoldText(true);
        edDjj = findViewById(R.id.ed_djj);
        edDjj.getPaint().setFakeBoldText(true);
        // Both price fields keep at most two decimal places through EtCommonTextWatcher.
        edDjj.addTextChangedListener(new EtCommonTextWatcher(edDjj));

        edGhzd = findViewById(R.id.ed_ghzdj);
        edGhzd.getPaint().setFakeBoldText(true);
        edGhzd.addTextChangedListener(new EtCommonTextWatcher(edGhzd));
        edFybm = findViewById(R.id.houseSourceNum);
        edFybm.getPaint().setFakeBoldText(true);

        mFczhLayoutSz = findViewById(R.id.fczh_layout_sz);
        mTvFczhTypeIndex = findViewById(R.id.tv_fczh_type_index);
        mRadiogroupFczType = findViewById(R.id.radiogroup_fcz_type);
        mRbFdczs = findViewById(R.id.rb_fdczs);
        mRbBdcqzf =  findViewById(R.id.rb_bdcqzf);


        mLayoutFdczsSz = findViewById(R.id.layout_fdczs_sz);
        mTvFczhIndexSz = findViewById(R.id.tv_fczh_index_sz);
        mTvFdczsSfdz =  findViewById(R.id.tv_fdczs_sfdz);
        mEditFczhSz = findViewById(R.id.edit_fczh_sz);
        mTvFdczsDw = findViewById(R.id.tv_fdczs_dw);

        mLayoutBdcqzfSz = findViewById(R.id.layout_bdcqzf_sz);
        mTvBdcqzfIndexSz = findViewById(R.id.tv_bdcqzf_index_sz);
        mTvBdcqzfSfdz =  findViewById(R.id.tv_bdcqzf_sfdz);
        mEditBdcqzfBhSz = findViewById(R.id.edit_bdcqzf_bh_sz);
        mTvBdcqzfTips = findViewById(R.id.tv_bdcqzf_tips);
        mEditBdcqzfFczhSz = findViewById(R.id.edit_bdcqzf_fczh_sz);
        mTvBdcqzfDw = findViewById(R.id.tv_bdcqzf_dw);


        // The owner ID widget is added to llCqr and reports taps back through OnEntrustZjListener,
        // set in initListener.
        entrustZjView = new EntrustZjView(this, 3, 0, fhId);
        llCqr.addView(entrustZjView);
        // Joins name parts with dashes; for example lpName "A", dgName "1栋", fhName "101" and
        // recordType 2 give "A-1栋101-出售", and with no names and recordType 1 only "出租" remains.
        StringBuilder strBuilder = new StringBuilder();
        if (!TextUtil.isEmptyContent(lpName)) {
            strBuilder.append(lpName);
        }
        if (!TextUtil.isEmptyContent(dgName) || !TextUtil.isEmptyContent(fhName)) {
            if (!TextUtil.isEmptyContent(strBuilder.toString())) {
                strBuilder.append("-");
            }
            if (!TextUtil.isEmptyContent(dgName)) {
                strBuilder.append(dgName);
            }
            if (!TextUtil.isEmptyContent(fhName)) {
                strBuilder.append(fhName);
            }
        }
        // A dash separates the names from the record type suffix only when some name text was
        // added.
        if (!TextUtil.isEmptyContent(strBuilder.toString())) {
            strBuilder.append("-");
        }
        if (recordType == 1) {
            strBuilder.append("出租");
        } else if (recordType == 2) {
            strBuilder.append("出售");
        } else if (recordType == 3) {
            strBuilder.append("同时租售");
        }
        tvHouseName.setText(strBuilder.toString());

    }

    /**
     * Wires delete callbacks, grid clicks, form rows, the certificate-type radio group and the two
     * custom input filters.
     */
    private void initListener() {
        back.setOnClickListener(this);
        tvFcTip.setOnClickListener(this);
        // Deleting removes the same index from the displayed list and the URL list, which relies
        // on both having been appended together in CommonHandler.
        fcAdapter.setGdInterface(new NewPhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                mDataFc.remove(position);
                fcImageUrlEntityList.remove(position);
                fcAdapter.updateData(mDataFc);
            }
        });
        wtAdapter.setGdInterface(new NewPhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                mDataWt.remove(position);
                wtImageUrlEntityList.remove(position);
                wtAdapter.updateData(mDataWt);
            }
        });
        sqAdapter.setGdInterface(new NewPhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                mDataSq.remove(position);
                sqImageUrlEntityList.remove(position);
                sqAdapter.updateData(mDataSq);
            }
        });
        // When the fc grid already holds a photo, any tap previews it; the picker opens only when
        // the list is empty, so this section holds one photo through the grid.
        fcGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (mDataFc != null && mDataFc.size() != 0) {
                    previewPhoto(mDataFc, position);
                } else {
                    if (mDataFc == null) {
                        mDataFc = new ArrayList<>();
                    }
                    if (mDataFc.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }
                    fromView = CALLBACKFC;
                    EinvoicePhotoFragment mPhotoFragment = new EinvoicePhotoFragment();
                    mPhotoFragment.show(getSupportFragmentManager(), "photoFragment");
                    mPhotoFragment.setPhotoInterfaceNew(PaperEntrustActivity.this, CALLBACKFC);

                }

            }
        });
        // The last visible child is treated as the add cell: it opens the picker unless five
        // photos are present, while any other cell previews.
        wtGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (position == parent.getChildCount() - 1) {//add
                    if (mDataWt.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }
                    fromView = CALLBACKWT;
                    EinvoicePhotoFragment mPhotoFragment = new EinvoicePhotoFragment();
                    mPhotoFragment.show(getSupportFragmentManager(), "photoFragment");
                    mPhotoFragment.setPhotoInterfaceNew(PaperEntrustActivity.this, CALLBACKWT);
                } else {
                    previewPhoto(mDataWt, position);
                }

            }
        });
        // Same add-or-preview rule as the wt grid, with CALLBACKSQ so the upload lands in the sq
        // lists.
        sqGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                if (position == parent.getChildCount() - 1) {//add
                    if (mDataSq.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }
                    fromView = CALLBACKSQ;
                    EinvoicePhotoFragment mPhotoFragment = new EinvoicePhotoFragment();
                    mPhotoFragment.show(getSupportFragmentManager(), "photoFragment");
                    mPhotoFragment.setPhotoInterfaceNew(PaperEntrustActivity.this, CALLBACKSQ);

                } else {
                    previewPhoto(mDataSq, position);
                }

            }
        });
        clCqzk.setOnClickListener(this);
        clGrrq.setOnClickListener(this);
        clJzsj.setOnClickListener(this);
        entrustZjView.setOnEntrustZjListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Shows the layout for the chosen certificate type and hides the other.
        mRadiogroupFczType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i == R.id.rb_fdczs){
                    mLayoutFdczsSz.setVisibility(View.VISIBLE);
                    mLayoutBdcqzfSz.setVisibility(View.GONE);
                }else if(i == R.id.rb_bdcqzf){
                    mLayoutFdczsSz.setVisibility(View.GONE);
                    mLayoutBdcqzfSz.setVisibility(View.VISIBLE);
                }
            }
        });
        // Building area filter: a leading "." becomes "0.", nothing more is accepted once the
        // field holds 8 characters, and with two decimals present, typing after the dot is
        // refused, e.g. at "12.34" a new digit at the end is dropped.
        lengthFilter = new InputFilter() {
            public CharSequence filter(
                    CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (dest.length() == 0 && source.equals(".")) {
                    return "0.";
                }
                if (dest.length() == 8) {
                    return "";
                }
                // Splits the current text on the dot; plen is the length of the integer part, so
                // dend beyond it means the edit is in the decimals.
                String[] str = dest.toString().split("\\.");
                if (str.length > 1) {
                    String str2 = str[1];
                    int plen = str[0].length();
                    if (str2.length() == 2 && dend > plen) {
                        return "";
                    }
                }
                return null;
            }
        };
        edJzmj.setFilters(new InputFilter[]{lengthFilter});

        //房源编码
        lengthFilter1 = new InputFilter() {
            public CharSequence filter(
                    CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The pattern is matched against the whole inserted text, so a paste with any
                // non-digit counts as non-numeric.
                Pattern pattern = Pattern.compile("^[0-9]*$");
                Matcher matcher = pattern.matcher(source + "");
                if (dest.length() == 0 && !source.equals("U") && !source.equals("u") && !matcher.matches()) {
                    return "";
                }
                if (dest.length() == 0 && source.equals("u")) {
                    return "U";
                }
                if (dest.length() >= 1) {
                    if (dest.toString().contains("U")) {
                        if (dest.toString().length() == 13) {
                            return "";
                        } else {
                            if (!matcher.matches()) {
                                return "";
                            }
                            if (matcher.matches()) {
                                if (dend < dest.length()) {
                                    return "";
                                }
                            }
                        }
                    } else {
                        if (dest.toString().length() == 12) {
                            if (dend == 0 && (source.equals("U") || source.equals("u"))) {
                                return "U";
                            }
                            return "";
                        } else {
                            if (!matcher.matches()) {
                                if (dend == 0) {
                                    if (source.equals("u")) {
                                        return "U";
                                    }
                                    if (!source.equals("U")) {
                                        return "";
                                    }
                                } else {
                                    return "";
                                }

                            }
                        }
                    }

                }

                return null;

            }
        };

        // Replaces any earlier filters on this field with the code filter.
        edFybm.setFilters(new InputFilter[]{lengthFilter1});

    }

    /**
     * Seeds the certificate-status sheet, whose tags are what certificateStatus_wt_value stores,
     * and the default ID type sheet used before any dictionary fetch.
     */
    private void initData() {
        cqzkCommBottomSheetData.add(new ComBottomSheetData("547", "无"));
        cqzkCommBottomSheetData.add(new ComBottomSheetData("548", "查封"));
        cqzkCommBottomSheetData.add(new ComBottomSheetData("549", "抵押方保管"));
        cqzkCommBottomSheetData.add(new ComBottomSheetData("550", "业主保管"));
        // Choosing this tag, like "547", hides the certificate number section in showCqzk, so
        // verData does not require a number.
        cqzkCommBottomSheetData.add(new ComBottomSheetData("579", "未出房产证"));//房产证号不必填
        sfComBottomSheetData.add(new ComBottomSheetData("1", "身份证"));
        sfComBottomSheetData.add(new ComBottomSheetData("6", "军官证"));
        sfComBottomSheetData.add(new ComBottomSheetData("4", "护照"));
        sfComBottomSheetData.add(new ComBottomSheetData("5", "营业执照"));
        sfComBottomSheetData.add(new ComBottomSheetData("7", "香港身份证"));
        sfComBottomSheetData.add(new ComBottomSheetData("8", "澳门身份证"));
        sfComBottomSheetData.add(new ComBottomSheetData("9", "台湾身份证"));
    }

    /**
     * Reads the OCR key pair and asks the OCR SDK for an access token; failure only shows a toast
     * and leaves hasGotToken false.
     */
    private void initAccessTokenWithAkSk() {
        orcInfo = OrcInfo.getOrcParams(this);
        appKey = (String) orcInfo.get(OrcInfo.APPKEY);
        secretKey = (String) orcInfo.get(OrcInfo.SECRET);
        OCR.getInstance(PaperEntrustActivity.this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                result.getAccessToken();
                hasGotToken = true;
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                ToastUtil.showSingletonToast("AK，SK方式获取token失败");
            }
        }, getApplicationContext(), appKey, secretKey);
    }

    /**
     * 预览图片
     */
    private void previewPhoto(List<PhotoBean> photoList, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        intent.putExtra("list", (Serializable) photoList);
        intent.putExtras(bundle);
        intent.setClass(this, ImageScanActivity.class);
        startActivity(intent);
    }

    private void showFcTip() {
        new MyDialog(this, R.style.MyDialogStyle, 121).show();
    }

    /**
     * 产证状况
     */
    private void showCqzk() {
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this,  new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment sheetFragment) {
                sheetFragment.dismiss();
                certificateStatus_wt_value = cqzkCommBottomSheetData.get(position).getTag();
                tvCqzk.setText(cqzkCommBottomSheetData.get(position).getLable());
                if (!"547".equals(certificateStatus_wt_value) && !"579".equals(certificateStatus_wt_value) ) {
                    clFSz.setVisibility(View.VISIBLE);
                    mFczhLayoutSz.setVisibility(View.GONE);
                } else {
                    mFczhLayoutSz.setVisibility(View.GONE);
                    clFSz.setVisibility(View.GONE);
                    mLayoutFdczsSz.setVisibility(View.GONE);
                    mLayoutBdcqzfSz.setVisibility(View.GONE);
                }
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("选择产证状况").setTipGravity(Gravity.LEFT).create();
        cusBottomSheetFragment.setListData(cqzkCommBottomSheetData);
        cusBottomSheetFragment.setSelectText(tvCqzk.getText().toString());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }


    /**
     * 初始化时间选择器
     */
    private void initTimePicker(final int type) {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1) {
                    if (date == null) {
                        tvJzsj.setText("");
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        // The bound is now plus two days, compared with after(), so a date on that
                        // exact day passes only if its time of day is later than the current time.
                        calendar.add(Calendar.DATE, 2);
                        if (date.after(calendar.getTime())) {
                            String time = getTime(date);
                            if (tvJzsj != null) {
                                tvJzsj.setText(time);
                            }
                        } else {
                            ToastUtil.showSingletonToast("时间必须在3天之后");
                        }
                    }
                } else if (type == 2) {
                    if (date == null) {
                        tvGrrq.setText("");
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        if (date.after(calendar.getTime())) {
                            ToastUtil.showSingletonToast("购入时间不能是今天之后");
                        } else {
                            String time = getTime(date);
                            if (tvGrrq != null) {
                                tvGrrq.setText(time);
                            }
                        }
                    }
                }

            }
        });
        pvTime = builder.setLayoutRes(R.layout.pickerview_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                // The cancel button is relabelled to clear; returnData(null) reaches onTimeSelect
                // with a null date, which empties the field.
                btnCancel.setText("清空");
                btnCancel.setOnClickListener(new View.OnClickListener() {//清空
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pvTime.returnData(null);
                        pvTime.dismiss();
                    }
                });
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line)).setContentSize(18).setLineSpacingMultiplier(2.0f).setDate(selectedDate).setBackgroundId(0xffffff).setDecorView(null).build();
    }


    /**
     * Formats as yyyy-MM-dd, the form written to the text fields and sent as endDate and
     * purchaseDate.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Shows the ID type sheet and writes the chosen label and tag into EntrustZjView; a null
     * TextView preselects the first entry, as done after a dictionary fetch.
     */
    private void setSfType(final TextView texxt) {
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this,  new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment sheetFragment) {
                sheetFragment.dismiss();
                if (entrustZjView != null) {
                    entrustZjView.getTvSfType().setText(sfComBottomSheetData.get(position).getLable());
                    entrustZjView.setCurSfType(sfComBottomSheetData.get(position).getTag());
                }
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("请选择证件类型").setTipGravity(Gravity.LEFT).create();
        cusBottomSheetFragment.setListData(sfComBottomSheetData);
        cusBottomSheetFragment.setSelectText(texxt == null ? sfComBottomSheetData.get(0).getLable() : texxt.getText().toString());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Loads dictionary items for code and posts them to mHandler with what set to str2Int(code).
     * Only "ID_TYPE" maps to a handled case (9); other codes post what 0, which mHandler ignores.
     * An empty or failed result posts nothing, so no sheet appears.
     */
    public void getDictItems(final Context context, String code, String hissage) {
        try {
            showLoadDialog(context, hissage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        String url = EsfURL.getHost(this)
                + "/jjrplus/dict/queryDictItems";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void _onError(String errUrl) {
                try {
                    closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                try {
                    closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (httpRes.isSuccess()) {
                    try {
                        // Parse errors are caught and dropped, leaving the current ID type list
                        // unchanged.
                        List<DictItems> mData = JSON.parseArray(httpRes.getData(), DictItems.class);
                        if (mData != null && mData.size() > 0) {
                            Message m = new Message();
                            m.what = str2Int(code);
                            Bundle b = new Bundle();
                            b.putSerializable("datas", (Serializable) mData);
                            m.setData(b);
                            mHandler.sendMessage(m);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Maps a dictionary code to a handler message id: "ID_TYPE" gives 9 and any other code gives
     * 0.
     */
    public int str2Int(String str) {
        int i = 0;
        switch (str) {
            case "ID_TYPE":
                i = 9;
                break;
            default:
                i = 0;
        }
        return i;
    }

    /**
     * Routes taps on the title back button, tip, certificate status, both date rows and confirm.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.title_back) {
            showDelDialog();
        } else if (id == R.id.tv_fc_tip) {
            showFcTip();
        } else if (id == R.id.cl_cqzk) {
            showCqzk();
        } else if (id == R.id.cl_grrq) {
            // Type 2 builds the purchase-date picker; isFinishing guards against showing a window
            // on a closing activity.
            initTimePicker(2);
            if (pvTime != null && !isFinishing()) {
                pvTime.show();
            }
        } else if (id == R.id.cl_jzsj) {
            initTimePicker(1);
            if (pvTime != null && !isFinishing()) {
                pvTime.show();
            }
        } else if (id == R.id.tv_confirm) {
            // Submission runs only when every check in verData passes.
            if (verData()) {
                savePaperEntrust();
            }
        }
    }


    /**
     * Back press asks for confirmation instead of leaving straight away, since unsaved input would
     * be lost.
     */
    @Override
    public void onBackPressed() {
        showDelDialog();
    }

    /**
     * 拍照
     */
    private void toTakePhoto(int gdSouce) {
        imgPath = FileUtil.getImgPath();
        outputFile = new File(imgPath);
        outputFile.getParentFile().mkdirs();
        takePhotoUri = Uri.fromFile(outputFile);
        Uri uriForImg;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uriForImg = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(this) + ".fileprovider", outputFile);
        } else {
            uriForImg = Uri.fromFile(outputFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForImg);
        if (gdSouce == CALLBACKFC) {
            startActivityForResult(intent, CAMERA_CODE_RESULT_FC);
        } else if (gdSouce == CALLBACKSFHZ) {
            startActivityForResult(intent, CAMERA_CODE_RESULT_HZ);
        } else if (gdSouce == CALLBACKWT) {
            startActivityForResult(intent, REQUEST_CODE_WT);
        } else if (gdSouce == CALLBACKSQ) {
            startActivityForResult(intent, REQUEST_CODE_SQ);
        }
    }

    /**
     * 弹出拍照或选择图片
     */
    @Override
    public void photoCallBack(int selectType, int gdSouce) {
        switch (selectType) {
            case 1:
                toTakePhoto(gdSouce);
                break;
            case 2:
                int maxNum = PHOTO_MAX;
                List<PhotoBean> tempList = new ArrayList<>();
                //房产最多只能放一张
                if (gdSouce == CALLBACKFC) {
                    maxNum = 1;
                    tempList = mDataFc;
                } else if (gdSouce == CALLBACKWT) {
                    tempList = mDataWt;
                } else if (gdSouce == CALLBACKSQ) {
                    tempList = mDataSq;
                } else if (gdSouce == CALLBACKSFHZ) {
                    if (entrustZjView != null) {
                        tempList = entrustZjView.getmDataHz();
                    }
                }
                // If a section is already full this value is zero or less; the grid click handlers
                // stop at PHOTO_MAX before reaching here.
                int picNum = maxNum - tempList.size();
                FunctionConfig functionConfig = new FunctionConfig.Builder()
                        .setEnableCamera(false)
                        .setEnablePreview(true)
                        .setMutiSelectMaxSize(picNum)
                        .setSelected(new ArrayList<String>())
                        .build();

                if (maxNum == 1) {//单选
                    GalleryFinal.openGallerySingle(gdSouce, functionConfig, mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGalleryMuti(gdSouce, functionConfig, mOnHanlderResultCallback);
                }

                break;
        }

    }

    /**
     * Turns picked paths into PhotoBeans and posts them to mHandler as message 15; the section is
     * not carried in the message, so the upload relies on fromView.
     */
    public GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isTakePh) {
            if (resultList != null) {
                List<PhotoBean> pathList = new ArrayList<>();
                for (PhotoInfo p : resultList) {
                    String imagePath = p.getPhotoPath();
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setPathUrl(imagePath);
                    pathList.add(photoBean);
                }

                if (reqeustCode == CALLBACKFC || reqeustCode == CALLBACKWT || reqeustCode == CALLBACKSQ) {
                    mHandler.sendMessage(mHandler.obtainMessage(15, pathList));
                }  else if (reqeustCode == CALLBACKSFHZ && entrustZjView != null) {
                    mHandler.sendMessage(mHandler.obtainMessage(15, pathList));
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    /**
     * Case 9 rebuilds the ID type sheet from dictionary items and shows it. Case 15 uploads picked
     * photos: each bean's loacPath wins over pathUrl. A new CommonHandler is created holding those
     * beans so they can be added once the upload succeeds.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 9:
                    List<DictItems> list = (List<DictItems>) msg.getData().getSerializable(
                            "datas");
                    sfComBottomSheetData.clear();
                    for (DictItems items : list) {
                        sfComBottomSheetData.add(new ComBottomSheetData(String.valueOf(items.getValue()), items.getName()));
                    }
                    setSfType(null);
                    break;
                case 15://上传图片
                    List<PhotoBean> tempPicList = (List<PhotoBean>) msg.obj;
                    List<ESXPicUpload> pathList = new ArrayList<>();
                    for (PhotoBean p : tempPicList) {
                        ESXPicUpload upload = new ESXPicUpload();
                        if (!TextUtil.isEmptyContent(p.getLoacPath())) {
                            upload.setLocalPath(p.getLoacPath());
                        } else {
                            upload.setLocalPath(p.getPathUrl());
                        }
                        pathList.add(upload);
                    }
                    showLoadDialog(PaperEntrustActivity.this, "上传中");
                    CommonHandler commonHandler = new CommonHandler(PaperEntrustActivity.this, tempPicList);
                    Messenger messenger = new Messenger(commonHandler);
                    FastSalesUploadService.startUploadFileQiNiuService(PaperEntrustActivity.this, pathList, messenger);
                    break;
            }
        }
    };


    /**
     * Receives upload progress from FastSalesUploadService through a Messenger. what 2 carries one
     * uploaded URL in the "url" extra and is appended to imageUrlEntities. what 7 commits the
     * batch to the section named by the activity's fromView, while 5 and 3 close the dialog and
     * report failure. Example: two wt photos yield two what 2 messages, then what 7 appends both
     * URLs and both beans to the wt lists.
     */
    public static class CommonHandler extends android.os.Handler {
        WeakReference<PaperEntrustActivity> recordPropertyActivityWeakReference;
        PaperEntrustActivity mActivity;
        List<PhotoBean> mTempPicList;
        /**
         * URLs collected for this one batch; each upload creates its own handler, so batches do
         * not mix.
         */
        List<ImageUrlEntity> imageUrlEntities = new ArrayList<>();

        public CommonHandler(PaperEntrustActivity activity, List<PhotoBean> tempPicList) {
            recordPropertyActivityWeakReference = new WeakReference<PaperEntrustActivity>(activity);
            mActivity = recordPropertyActivityWeakReference.get();
            this.mTempPicList = tempPicList;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 7://成功
                    mActivity.closeLoadDialog();
                    // A successful fc upload also triggers getFcInfo, which sends the first fc URL
                    // for server-side recognition.
                    if (mActivity.fromView == CALLBACKFC) {
                        mActivity.fcImageUrlEntityList.addAll(imageUrlEntities);
                        mActivity.mDataFc.addAll(mTempPicList);
                        mActivity.fcAdapter.updateData(mActivity.mDataFc);
                        mActivity.getFcInfo();
                    } else if (mActivity.fromView == CALLBACKWT) {
                        mActivity.wtImageUrlEntityList.addAll(imageUrlEntities);
                        mActivity.mDataWt.addAll(mTempPicList);
                        mActivity.wtAdapter.updateData(mActivity.mDataWt);
                    } else if (mActivity.fromView == CALLBACKSQ) {
                        mActivity.sqImageUrlEntityList.addAll(imageUrlEntities);
                        mActivity.mDataSq.addAll(mTempPicList);
                        mActivity.sqAdapter.updateData(mActivity.mDataSq);
                    } else if (mActivity.fromView == CALLBACKSFHZ && mActivity.entrustZjView != null) {
                        mActivity.entrustZjView.getImageUrlHzArray().addAll(imageUrlEntities);
                        mActivity.entrustZjView.getmDataHz().addAll(mTempPicList);
                        mActivity.entrustZjView.getAdapterHz().updateData(mActivity.entrustZjView.getmDataHz());
                    } else if (mActivity.fromView == CALLBACKIDBACK && imageUrlEntities != null && imageUrlEntities.size() > 0) {
                        if (mActivity.entrustZjView != null) {
                            mActivity.entrustZjView.setIdBackUrl(imageUrlEntities.get(0).getUrl());
                        }
                    } else if (mActivity.fromView == CALLBACKIDINFO && imageUrlEntities != null && imageUrlEntities.size() > 0) {
                        if (mActivity.entrustZjView != null) {
                            mActivity.entrustZjView.setIdInfoUrl(imageUrlEntities.get(0).getUrl());
                        }
                    }

                    break;
                case 5:
                    mActivity.closeLoadDialog();
                    ToastUtil.showSingletonToast("token获取失败");
                    break;
                case 2:
                    String url = msg.getData().getString("url");
                    ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
                    imageUrlEntity.setUrl(url);
                    imageUrlEntities.add(imageUrlEntity);
                    break;
                case 3:
                    mActivity.closeLoadDialog();
                    ToastUtil.showSingletonToast("图片上传失败");
                    break;
            }
        }
    }

    /**
     * initData seeds seven entries, so the dictionary request runs only when this list is empty;
     * otherwise the sheet opens at once.
     */
    @Override
    public void onSfType(TextView texxt, int vtId) {
        if (sfComBottomSheetData == null || sfComBottomSheetData.size() == 0) {
            getDictItems(this, "ID_TYPE", "证件类型获取中");
        } else {
            setSfType(texxt);
        }
    }

    @Override
    public void onDelete(int vId) {

    }

    /**
     * The image type string is passed to the OCR camera and returned with the result, telling
     * recCard which side was shot.
     */
    @Override
    public void onSfSel(ImageView imSf, String imgType, int vtId) {
        toSelSfPhoto(imgType);
    }

    /**
     * Same add-or-preview rule as the wt grid for the widget's photo grid, capped at five photos,
     * with uploads tagged CALLBACKSFHZ.
     */
    @Override
    public void onHzSel(AdapterView<?> parent, MyGridView gd, NewPhotoGridAdapter al, int position, int vtId) {
        if (entrustZjView == null) {
            return;
        }
        if (position == parent.getChildCount() - 1) {//add
            if (entrustZjView.getmDataHz().size() >= 5) {
                ToastUtil.showSingletonToast("不能超过" + 5 + "张图片");
                return;
            }
            fromView = CALLBACKSFHZ;
            EinvoicePhotoFragment mPhotoFragment = new EinvoicePhotoFragment();
            mPhotoFragment.show(getSupportFragmentManager(), "photoFragment");
            mPhotoFragment.setPhotoInterfaceNew(PaperEntrustActivity.this, CALLBACKSFHZ);
        } else {
            previewPhoto(entrustZjView.getmDataHz(), position);
        }
    }

    @Override
    public void onPhoneTongXun(EditText editText, int vtId) {

    }

    @Override
    public void onPhoneType(TextView textView, EditText editText, int vtId) {

    }

    /**
     * 选择身份证照片
     */
    private void toSelSfPhoto(String contentType) {
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                EasyPermissions.requestPermissions(this, "请求获取照相机权限", 100, Manifest.permission.CAMERA);
                return;
            }
        } else {
            Intent intent = new Intent(PaperEntrustActivity.this, CameraActivity.class);
            intent.putExtra("outputFilePath",
                    com.belrario.bdlibrary.ocr.util
                            .FileUtil.getSaveFile(getApplication()).getAbsolutePath());
            intent.putExtra("contentType", contentType);
            startActivityForResult(intent, REQUEST_CODE_IDCARD);
        }

    }

    /**
     * Cancelled results and request code 0 are ignored. ID card results go to recCard, and each
     * camera code is mapped to its section tag for takePhotoCallback.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，身份证识别（含正反面）
        if (requestCode == 0 || resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IDCARD:
                if (data != null) {
                    final String contentType = data.getStringExtra("contentType");
                    String filePath = data.getStringExtra("outputFilePath");
                    if (!TextUtils.isEmpty(contentType)) {
                        recCard(contentType, filePath);
                    }
                }
                break;
            case CAMERA_CODE_RESULT_FC:
                takePhotoCallback(CALLBACKFC, CAMERA_CODE_RESULT_FC);
                break;
            case CAMERA_CODE_RESULT_HZ:
                takePhotoCallback(CALLBACKSFHZ, CAMERA_CODE_RESULT_HZ);
                break;
            case REQUEST_CODE_WT:
                takePhotoCallback(CALLBACKWT, REQUEST_CODE_WT);
                break;
            case REQUEST_CODE_SQ:
                takePhotoCallback(CALLBACKSQ, REQUEST_CODE_SQ);
                break;

        }
    }

    /**
     * The last valid OCR result per side; a failed read sets it back to null, and the back side
     * uses the front result to fill name and number.
     */
    private IDCardResult idCardResultInfo;//身份证正面信息
    private IDCardResult idCardResultBack;//身份证反面信息

    /**
     * 解析身份证
     */
    private void recCard(final String contentType, final String filePath) {
        String idCardSide = "";
        if ("IDCardFront".equals(contentType)) {
            entrustZjView.setIdInfoUrl("");
            // Any other content type leaves the side empty and matches neither branch below, so
            // nothing is recognised or uploaded.
            idCardSide = "front";
        } else if ("IDCardBack".equals(contentType)) {
            entrustZjView.setIdBackUrl("");
            idCardSide = "back";
        }
        recIDCard(idCardSide, filePath, new OCRBaseActivity.OnIDCardResult() {
            @Override
            public void onResult(IDCardResult result) {
                if (entrustZjView == null) {
                    return;
                }
                //身份证反面
                if ("IDCardBack".equals(contentType)) {
                    fromView = CALLBACKIDBACK;
                    if (result == null || result.getSignDate() == null ||
                            TextUtils.isEmpty(result.getSignDate().toString()) ||
                            "无".equals(result.getSignDate().toString()) ||
                            result.getExpiryDate() == null ||
                            TextUtils.isEmpty(result.getExpiryDate().toString()) ||
                            "无".equals(result.getExpiryDate().toString())) {
                        showErrorDialog("请对齐身份证，系统未能识别身份证信息");
                        idCardResultBack = null;
                    } else {
                        idCardResultBack = result;//赋值
                        if (idCardResultInfo != null) {
                            if (TextUtil.isEmptyContent(entrustZjView.getEdName().getText().toString())) {
                                entrustZjView.getEdName().setText(idCardResultInfo.getName().toString());
                            }
                            if (TextUtil.isEmptyContent(entrustZjView.getEdZj().getText().toString())) {
                                entrustZjView.getEdZj().setText(idCardResultInfo.getIdNumber() == null ? "" : idCardResultInfo.getIdNumber().toString());
                            }
                        }
                        Glide.with(PaperEntrustActivity.this).load(filePath)
                                .into(entrustZjView.getImSf2());
                        //保存本地地址
                        entrustZjView.setIdBackPath(filePath);
                        entrustZjView.getImDeleteSf2().setVisibility(View.VISIBLE);
                        uploadSfPic(filePath);
                    }

                } else if ("IDCardFront".equals(contentType)) {
                    //身份证正面
                    fromView = CALLBACKIDINFO;
                    if (result == null || result.getName() == null || TextUtils.isEmpty(result.getName().toString()) ||
                            "无".equals(result.getName().toString())) {
                        showErrorDialog("请对齐身份证，系统未能识别身份证信息");
                        idCardResultInfo = null;
                    } else {
                        idCardResultInfo = result;//赋值
                        if (TextUtil.isEmptyContent(entrustZjView.getEdName().getText().toString())) {
                            entrustZjView.getEdName().setText(idCardResultInfo.getName().toString());
                        }
                        if (TextUtil.isEmptyContent(entrustZjView.getEdZj().getText().toString())) {
                            entrustZjView.getEdZj().setText(idCardResultInfo.getIdNumber() == null ? "" : idCardResultInfo.getIdNumber().toString());
                        }
                        Glide.with(PaperEntrustActivity.this).load(filePath)
                                .into(entrustZjView.getImSf1());
                        //保存本地地址
                        entrustZjView.setIdInfoPath(filePath);
                        entrustZjView.getImDeleteSf1().setVisibility(View.VISIBLE);
                        uploadSfPic(filePath);
                    }


                }
            }
        });
    }

    /**
     * Sends the image to the OCR SDK with direction detection and quality 20. A null result is
     * dropped without a message, while an SDK error shows a dialog asking for manual entry.
     */
    protected void recIDCard(String idCardSide, String filePath, OCRBaseActivity.OnIDCardResult onIDCardResult) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance(PaperEntrustActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null && onIDCardResult != null) {
                    onIDCardResult.onResult(result);
                }
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                showErrorDialog("识别失败，请手动输入");
            }
        });

    }

    /**
     * Single-button notice that cannot be cancelled by touch; the button listener does nothing
     * beyond the dialog's own handling.
     */
    private void showErrorDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setSingleBtn(true);
        dialog.setOkText("确定");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog dialog) {
            }
        });
        dialog.show();
    }

    /**
     * 上传身份证
     */
    protected void uploadSfPic(String path) {
        List<ESXPicUpload> pathList = new ArrayList<>();
        ESXPicUpload upload = new ESXPicUpload();
        upload.setLocalPath(path);
        pathList.add(upload);
        showLoadDialog(PaperEntrustActivity.this, "上传中");
        CommonHandler commonHandler = new CommonHandler(this, new ArrayList<PhotoBean>());
        Messenger messenger = new Messenger(commonHandler);
        FastSalesUploadService.startUploadFileQiNiuService(this, pathList, messenger);
    }

    /**
     * Finishes a camera capture: the path comes from outputFile, a media scan broadcast makes the
     * image visible to other apps, and fromView is set to the section before uploading. The bean
     * stores the path as loacPath, the field the grid beans from this flow carry. Example: a
     * result for REQUEST_CODE_WT arrives here with CALLBACKWT, so the uploaded URL joins the wt
     * lists.
     */
    private void takePhotoCallback(int from, int requestCode) {
        imgPath = takePhotoUri.getPath();
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.showSingletonToast("获取照片失败", 255);
        }
        PhotoBean photo = new PhotoBean();
        imgPath = outputFile.getAbsolutePath();
        photo.setPathUrl(imgPath);
        //重新通知系统扫描
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(imgPath));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        //更新操作
        fromView = from;
        List<ESXPicUpload> pathList = new ArrayList<>();
        ESXPicUpload upload = new ESXPicUpload();
        upload.setLocalPath(imgPath);
        pathList.add(upload);
        List<PhotoBean> tempPicList = new ArrayList<>();
        PhotoBean bean = new PhotoBean();
        bean.setLoacPath(imgPath);
        tempPicList.add(bean);
        showLoadDialog(PaperEntrustActivity.this, "上传中");
        CommonHandler commonHandler = new CommonHandler(this, tempPicList);
        Messenger messenger = new Messenger(commonHandler);
        FastSalesUploadService.startUploadFileQiNiuService(this, pathList, messenger);
    }

    /**
     * 未提交信息弹框
     */
    private void showDelDialog() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("未提交信息，若此时退出\n会导致已经录入的数据丢失！");
        dialog.setCancelText("仍要退出");
        dialog.setOkText("继续编辑");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog dialog) {
                if (id == 0) {
                    PaperEntrustActivity.this.finish();
                }
            }
        });
        dialog.show();
    }


    /**
     * 房本OCR识别
     */
    private void getFcInfo() {
        if (fcImageUrlEntityList == null || fcImageUrlEntityList.size() == 0) {
            return;
        }
        showLoadDialog(PaperEntrustActivity.this, "");
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("imgUrl", fcImageUrlEntityList.get(0).getUrl());
        String url = EsfURL.getHost(this)
                + "/jjrplus/entrustHt/selectFczAuthData";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errUrl) {
                closeLoadDialog();
                try {
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (isFinishing()) {
                    return;
                }
                if (httpRes.isSuccess()) {
                    FczOcrData fcInfo = JSON.parseObject(httpRes.getData(), FczOcrData.class);
                    if (fcInfo != null) {
                        try {
                            initFcInfo(fcInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast("" + httpRes.getErrorMsg());
                }
                closeLoadDialog();
            }
        });

    }
    /**
     * 填充房本信息
     */
    private void initFcInfo(FczOcrData data) {
        //持证人, 取第一名持证人
        try {
            if (!TextUtil.isEmptyContent(data.getCqr())) {
                JSONArray jsonArray = new JSONArray(data.getCqr());
                if (entrustZjView != null && jsonArray.length() > 0) {
                    String name = jsonArray.getJSONObject(0).getString("name");
                    jsonArray.getJSONObject(0).getString("bili");
                    String card = jsonArray.getJSONObject(0).getString("card");
                    if (!TextUtil.isEmptyContent(name)) {
                        entrustZjView.getEdName().setText(name);
                    }
                    if (!TextUtil.isEmptyContent(card)) {
                        entrustZjView.getEdZj().setText(card);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //建筑面积
        if (!TextUtil.isEmptyContent(data.getJzmj())) {
            edJzmj.setText(data.getJzmj());
        }
        //剩余年限
        if (!TextUtil.isEmptyContent(data.getSynx())) {
            edSynx.setText(data.getSynx());
        }
        //购入日期
        if (!TextUtil.isEmptyContent(data.getGrrq())) {
            tvGrrq.setText(data.getGrrq());
        }

        //登记价
        if (!TextUtil.isEmptyContent(data.getDjj())) {
            edDjj.setText(data.getDjj());
        }

        //房产证种类
        if(data.getFczType() ==1){
            mLayoutFdczsSz.setVisibility(View.VISIBLE);
            mLayoutBdcqzfSz.setVisibility(View.GONE);
            mRbFdczs.setChecked(true);
            //房产证
            if(!TextUtil.isEmptyContent(data.getFczCode())){
                mEditFczhSz.setText(data.getFczCode());
            }
        }else if(data.getFczType() ==2){
            mRbBdcqzf.setChecked(true);
            //房产证
            mLayoutBdcqzfSz.setVisibility(View.VISIBLE);
            mLayoutFdczsSz.setVisibility(View.GONE);
            if(!TextUtil.isEmptyContent(data.getFczYear())){
                mEditBdcqzfBhSz.setText(data.getFczYear());
            }
            if(!TextUtil.isEmptyContent(data.getFczCode())){
                mEditBdcqzfFczhSz.setText(data.getFczCode());
            }
        }else if (!TextUtil.isEmptyContent(data.getFczh())) {
            //其他房产证号
            edFczh.setText(data.getFczh());
        }


    }

    /**
     * 校验数据
     */
    private boolean verData() {
        if (entrustZjView != null) {
            if (!entrustZjView.checkData()) {
                return false;
            }
        }
        if (TextUtil.isEmptyContent(certificateStatus_wt_value)) {
            ToastUtil.showSingletonToast("请选择产证状况");
            return false;
        }
        if (clFSz.getVisibility() == View.VISIBLE) {
            if (TextUtil.isEmptyContent(edFczh.getText().toString())) {
                ToastUtil.showSingletonToast("请输入房产证号");
                return false;
            }
        }
        // The listing code is optional, but if entered it must be 13 characters with a U or 12
        // without, matching the limits in lengthFilter1.
        if (!TextUtils.isEmpty(edFybm.getText().toString())) {
            if (edFybm.getText().toString().contains("U")) {
                if (edFybm.getText().toString().length() < 13) {
                    ToastUtil.showSingletonToast("房源编码：加上字母“U”必须要13位字符");
                    return false;
                }
            } else {
                if (edFybm.getText().toString().length() < 12) {
                    ToastUtil.showSingletonToast("房源编码：纯数字必须要12位字符");
                    return false;
                }
            }
        }

        if (TextUtil.isEmptyContent(tvJzsj.getText().toString())) {
            ToastUtil.showSingletonToast("请选择委托截止时间");
            return false;
        }
        if (wtImageUrlEntityList == null || wtImageUrlEntityList.size() == 0) {
            ToastUtil.showSingletonToast("请上传委托书图片");
            return false;
        }
        return true;
    }

    /**
     * 保存纸质委托
     */
    private void savePaperEntrust() {
        if (entrustZjView == null) {
            return;
        }
        showLoadDialog(PaperEntrustActivity.this, "");
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        //委托方类型
        params.put("rsType", String.valueOf(recordType));
        //房产证号
        params.put("certificateNo", edFczh.getText().toString());
        //房源编码
        params.put("houseNumber", edFybm.getText().toString());
        //委托截止时间
        params.put("endDate", tvJzsj.getText().toString());
        //证件状态 产证状况
        if (!TextUtil.isEmptyContent(certificateStatus_wt_value)) {
            params.put("certificateStatus_wt.value", certificateStatus_wt_value);
        }
        //登记价
        params.put("regPrice", edDjj.getText().toString());
        //购入时间
        params.put("purchaseDate", tvGrrq.getText().toString());
        //过户指导价
        params.put("transferGuideAmount", edGhzd.getText().toString());
        //建筑面积
        params.put("buildArea", edJzmj.getText().toString());
        //产证
        if (fcImageUrlEntityList.size() > 0) {
            params.put("cqImgs", fcImageUrlEntityList.get(0).getUrl());
        }
        //产权人信息
        List<Object> cqrInfos = new ArrayList<>();
        cqrInfos.add(entrustZjView.getInfo());
        params.put("cqrInfos", JSON.toJSONString(cqrInfos));
        //委托书
        if (wtImageUrlEntityList != null && wtImageUrlEntityList.size() > 0) {
            params.put("wtsImgs", getPhotoStr(wtImageUrlEntityList));
        }
        //授权委托书
        if (sqImageUrlEntityList != null && sqImageUrlEntityList.size() > 0) {
            params.put("sqwtsImgs", getPhotoStr(sqImageUrlEntityList));
        }
        String url = EsfURL.getHost(this)
                + "/jjrplus/entrustHt/savePaperEntrust";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(JJSAesUtils.getMap(params,
                "YOUR_AES_KEY"), "YOUR_AES_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String url) {
                closeLoadDialog();
                try {
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    showShare("请签署您的委托合同");
                } else {
                    ToastUtil.showSingletonToast("" + httpRes.getErrorMsg());
                }
                closeLoadDialog();
            }
        });

    }

    /**
     * Builds the share card and sheet. A summary longer than 40 characters is cut to its first 39
     * plus "...", so 45 characters become 42. An empty or "sharetest" flavor selects mini type 2,
     * any other value 0. Only the second share option is enabled; tapping position 1 shares with
     * type 1, and any tap finishes the activity.
     */
    private void showShare(String summaryStr) {

        ShareInfo model = new ShareInfo();
        model.setTitle("您已签署纸质委托书，为更快帮您卖房，您可以管理我的房源");
        if (!TextUtils.isEmpty(summaryStr)) {
            if (summaryStr.length() > 40) {
                model.setSummary(summaryStr.substring(0, 39) + "...");
            } else {
                model.setSummary(summaryStr);
            }
        }
        model.setMiniPath("subPages/entrust/entrust?nav=2&source=lbg");
        model.setTargetUrl("www.share-site.example");
        model.setSite("www.share-site.example");
        model.setAppName(getResources().getString(R.string.app_name));
        model.setResource(R.mipmap.finance_contract_share_mini);
        String flavor = AppUrlPrefs.get(this).getString("flavor", "");
        if (TextUtils.isEmpty(flavor) || flavor.equalsIgnoreCase("sharetest")) {
            model.setMiniType(2);//测试版
        } else {
            model.setMiniType(0);//正式版
        }

        model.setContentType(5);

        new NewShareViewFragment.Builder(this).setmAttachActivity(this).setmShareInfo(model).setmShareCustom(new ShareCustom())
                .setTitleStr("邀请业主确认并管理房源").setIsOnItemShareClickListener(false)
                .setIsShow(new boolean[]{false, true, false, false, false , false, false, false, false})
                .setmOnItemShareClickListener(new NewShareViewFragment.OnItemShareClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 1) {
                            Share.getInstance().share(PaperEntrustActivity.this, 1, model, new OnShareListener() {
                                @Override
                                public void onComplete(int type, @Nullable String msg) {
                                }

                                @Override
                                public void onError(int type, @Nullable String msg) {
                                }

                                @Override
                                public void onCancel(int type, @Nullable String msg) {
                                }
                            });
                        }
                        PaperEntrustActivity.this.finish();
                    }
                }).build().show(getSupportFragmentManager());

    }

    /**
     * Joins URLs with commas, e.g. three entities "a", "b", "c" give "a,b,c"; an empty list gives
     * "". A separator is added only once the builder holds text, so a leading empty URL adds no
     * comma.
     */
    private String getPhotoStr(List<ImageUrlEntity> pathList) {
        StringBuilder photoStr = new StringBuilder();
        for (ImageUrlEntity entity : pathList) {
            if (!TextUtil.isEmptyContent(photoStr.toString())) {
                photoStr.append(",");
            }
            photoStr.append(entity.getUrl());
        }
        return photoStr.toString();
    }

    /**
     * Certificate widgets are declared here but bound in initView and toggled by the radio group,
     * showCqzk and initFcInfo.
     */
    public EditText mEditBdcqzfBhSz;//年期
    public TextView mTvBdcqzfDw,mTvBdcqzfTips;
    public EditText mEditBdcqzfFczhSz;//房产证号
    //不动产证
    public RelativeLayout mLayoutBdcqzfSz;
    public TextView mTvBdcqzfIndexSz,mTvBdcqzfSfdz;

    //房地产证书
    public RelativeLayout mLayoutFdczsSz;
    public TextView mTvFdczsDw;
    public EditText mEditFczhSz;//房产证号
    public TextView mTvFczhIndexSz, mTvFdczsSfdz;


    public RadioGroup mRadiogroupFczType;
    public RadioButton mRbFdczs, mRbBdcqzf;
    public TextView mTvFczhTypeIndex;
    public LinearLayout mFczhLayoutSz;

    /**
     * Building-area and listing-code filters, created in initListener.
     */
    public InputFilter lengthFilter;
    public InputFilter lengthFilter1;

    /**
     * Keeps at most two decimals by deleting the third decimal after each change. Each deletion
     * calls afterTextChanged again, so "1.23456" shrinks step by step to "1.2356", "1.236" and
     * "1.23". Text with no dot, or a dot at index 0 such as ".567", is left as typed.
     */
    public class EtCommonTextWatcher implements TextWatcher {
        private EditText editText;

        public EtCommonTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = s.toString();
            if (TextUtils.isEmpty(temp)) {
                return;//如果输入的是空的就直接不执行后面
            }
            int posDot = temp.indexOf(".");
            if (posDot <= 0)  {
                return;//如果没有小数点就直接不执行后面小数位数的操作
            }
            if (temp.length() - posDot - 1 > 2) {
                s.delete(posDot + 3, posDot + 4);//超过两位小数时，删除第三位小数
            }
        }
    }

}
