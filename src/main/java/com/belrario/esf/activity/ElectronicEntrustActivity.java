/*
 * Hosts the form for creating or editing an electronic property entrustment: owner identity,
 * property certificate, certificate status, prices, deadline and listing code, then submits them.
 * onCreate reads the listing context from intent extras and builds the views. A new entrustment
 * (no htId) starts with one blank owner form. An existing one is loaded by getHtInfo and spread
 * over the views by bindDataToView. Photos go through a chooser, then the camera or gallery, then
 * FastSalesUploadService, which reports back through a Messenger to a per-batch CommonHandler; the
 * shared fields fromView and temEntrustZjView decide which form and list receive the uploaded
 * URLs, so both must be set before an upload starts. On confirm, verData collects every value into
 * mIntentMap. A new entrustment then has its owner phones checked by the server before the preview
 * opens; an edit is saved directly with saveHt.
 */
package com.belrario.esf.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.bdlibrary.ocr.util.OrcInfo;
import com.belrario.constant.Config;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PhotoBean;
import com.belrario.esf.R;
import com.belrario.esf.adapter.NewPhotoGridAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.entity.CqrInfo;
import com.belrario.esf.entity.ESXPicUpload;
import com.belrario.esf.entity.EntrustInfo;
import com.belrario.esf.entity.EntrustListEntity;
import com.belrario.esf.entity.FczOcrData;
import com.belrario.esf.entity.ImageUrlEntity;
import com.belrario.esf.entity.PaperEntrustIntentMap;
import com.belrario.esf.fragment.EinvoicePhotoFragment;
import com.belrario.esf.service.FastSalesUploadService;
import com.belrario.esf.widget.EntrustZjView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.MyGridView;
import com.belrario.widget.PhoneTypeView;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * <pre>
 *     desc   : 电子委托书
 * </pre>
 */
public class ElectronicEntrustActivity extends BasicFragmentActivity implements View.OnClickListener, EntrustZjView.OnEntrustZjListener, EinvoicePhotoFragment.PhotoNewInterface {
    /**
     * Dictionary codes that str2Int maps server dictionary names onto; getDictItems uses the
     * result as the Message.what it posts to mHandler, so only values that mHandler switches on
     * (here ID_TYPE) lead anywhere.
     */
    public final int PROPERTY_TYPE = 1;                 // 产权所属
    public final int ORIENTATION = 2;                   // 房屋朝向
    public final int FITMENT = 3;                       // 装修等级
    public final int HSL_PRESENT_STATUS = 4;            // 取证现房状况
    public final int CITY_ENTRUST_SOURCE_TYPE = 5;      // 委托来源
    public final int HSL_CERTIFICATE_STATUS = 6;        // 取证产证状况
    public final int LINK_MAN_TYPE = 8;                 // 联系人类型
    public final int ID_TYPE = 9;                       // 证件类型
    public final int CONTACT_WAY = 10;                  //  "联系方式"
    public final int RENT_PART = 11;                    //  "租售部分"
    public final int SELL_PART = 12;                    //  "租售部分"
    public final int HSL_PAYMENT = 13;                  //  "付款方式"
    public final int RENT_TYPE = 14;                    //  "出租类型"
    public final int RESIDENTIAL_TYPE = 19;             //  "居住类型"
    public final int CITY_SELECT = 20;                  //  "城市选择"
    public final int DEGREE_LOCK_TIME = 114;            //  "锁定时间"
    public final int HSL_PAYMENT_WAY = 22;
    /**
     * Created as a field of the activity, so it runs its messages on the main thread. It has two
     * jobs: ID_TYPE carries a dictionary list fetched by getDictItems and replaces the
     * identity-type options before opening the picker, and what 15 carries gallery picks from
     * mOnHanlderResultCallback and starts their upload.
     */
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ID_TYPE:
                    // getDictItems stores the parsed list as a Serializable under the key "datas",
                    // which is read back here.
                    List<DictItems> bottomDictItems = (List<DictItems>) msg.getData().getSerializable("datas");
                    // Clearing first lets the server list replace the built-in options from
                    // initData instead of being appended after them as duplicates.
                    sfComBottomSheetData.clear();
                    for (DictItems dictItems : bottomDictItems) {
                        sfComBottomSheetData.add(new ComBottomSheetData(String.valueOf(dictItems.getValue()), dictItems.getName()));
                    }
                    // Passing null makes setSfType preselect the first option's label, because no
                    // TextView text is available to match; temTvSfType was already set by
                    // onSfType.
                    setSfType(null);
                    break;
                case 15:
                    @SuppressWarnings("unchecked")
                    List<PhotoBean> mDataBackupList = (List<PhotoBean>) msg.obj;
                    List<ESXPicUpload> pictures = new ArrayList<>();
                    for (PhotoBean bean : mDataBackupList) {
                        ESXPicUpload esxPicUpload = new ESXPicUpload();
                        // Gallery beans carry only pathUrl, so they take the else branch; loacPath
                        // is used when a bean already has a local path.
                        if (!TextUtil.isEmptyContent(bean.getLoacPath())) {
                            esxPicUpload.setLocalPath(bean.getLoacPath());
                        } else {
                            esxPicUpload.setLocalPath(bean.getPathUrl());
                        }
                        pictures.add(esxPicUpload);
                    }
                    showLoadDialog(ElectronicEntrustActivity.this, "上传中");
                    // Each upload batch gets its own CommonHandler holding this PhotoBean list, so
                    // when the service reports completion the handler appends exactly these photos
                    // to the grid that fromView names.
                    CommonHandler handler = new CommonHandler(ElectronicEntrustActivity.this, mDataBackupList);
                    Messenger messenger = new Messenger(handler);
                    FastSalesUploadService.startUploadFileQiNiuService(ElectronicEntrustActivity.this, pictures, messenger);
                    break;
            }
        }
    };
    /**
     * Photo-source tags. They are passed as type to EinvoicePhotoFragment and as requestCode to
     * GalleryFinal, and they are stored in fromView so that CommonHandler knows on completion
     * whether URLs belong to the certificate grid, an ID-card side or an owner's photo grid.
     */
    private static final int CALLBACKFC = 1;  //房产证
    private static final int CALLBACKIDINFO = 2;  //身份证正面
    private static final int CALLBACKIDBACK = 3;  //身份证反面
    private static final int CALLBACKSFHZ = 4;  //身份核实
    /**
     * Cap for each photo grid; the gallery's multi-select size is computed as this cap minus the
     * photos already present, and onHzSel refuses to open the chooser once a grid holds this many.
     */
    private static final int PHOTO_MAX = 5;
    private ImageView back;     //左侧返回
    private TextView title;     //标题
    private TextView tvHouseName;    //房源名称
    private ConstraintLayout clCqType;
    private TextView tvCqType;
    private TextView tvFcTip;
    private MyGridView fcGridView;
    private NewPhotoGridAdapter fcAdapter;
    private ConstraintLayout clCqr;
    private TextView tvCqr;
    private TextView tvAddCqr;
    private LinearLayout llCqr;
    private ConstraintLayout clCqzk;
    private TextView tvCqzk;
    private ConstraintLayout clGrrq;
    private TextView tvGrrq;
    private ConstraintLayout clJzsj;
    private TextView tvJzsj;
    private ConstraintLayout clSj;
    private ConstraintLayout clZj;
    private ConstraintLayout clFSz;
    private EditText edFczh;
    private EditText edJzmj;
    private EditText edSynx;
    private EditText edDjj;
    private EditText edGhzd;
    private EditText edFybm;
    private EditText edSj;
    private EditText edZj;
    private TextView tvConfirm;
    private CheckBox cbZ;
    private CheckBox cbS;
    private View vSJ;

    public LinearLayout mFczhLayoutSz;      // 房产证号(深圳)
    public TextView mTvFczhTypeIndex;
    public RadioGroup mRadiogroupFczType;   // 房产证类型.1:房屋所有权证、2:不动产权证
    public RadioButton mRbFdczs;            // 房屋所有权证
    public RadioButton mRbBdcqzf;           // 不动产权证
    public RelativeLayout mLayoutFdczsSz;   // 房屋所有权证页码及分段
    public TextView mTvFczhIndexSz;
    public TextView mTvFdczsSfdz;
    public EditText mEditFczhSz;
    public TextView mTvFdczsDw;
    public RelativeLayout mLayoutBdcqzfSz;  // 不动产权证字、年、号
    public TextView mTvBdcqzfIndexSz;
    public TextView mTvBdcqzfSfdz;
    public EditText mEditBdcqzfBhSz;
    public TextView mTvBdcqzfTips;
    public EditText mEditBdcqzfFczhSz;
    public TextView mTvBdcqzfDw;
    /**
     * 总长度不超过8位，小数不超过2位
     */
    public InputFilter lengthFilter;
    public InputFilter lengthFilter1;
    /**
     * Listing mode: "2" sale, "3" rent, "4" both. It decides which price rows and checkboxes
     * initView shows and which suffix setHouseName adds. In edit mode bindDataToView overwrites it
     * from the saved rsType.
     */
    private String recordType;
    private String lpName;
    private String dgName;
    private String fhName;
    private String fhId;//房源id
    private String cityCode;//城市Code
    /**
     * When false, setHouseName replaces the building and unit part of the title with asterisks.
     */
    private Boolean checkFh;
    private String cqzkId;//产证状况id
    private String zjStr;
    private String sjStr;
    /**
     * When true, a sale-only or rent-only listing also shows the other checkbox, so the user can
     * add the second mode.
     */
    private boolean isZS;
    // 回调结果类型
    public final int CAMERA_CODE_RESULT_FC = 10001;
    public final int CAMERA_CODE_RESULT_HZ = 10002;
    // 身份证功能需要
    protected static final int REQUEST_CODE_IDCARD = 259;
    protected static final int REQUEST_CODE_TONGXUN = 260; //回调通讯录
    // 设置APPID/AK/SK  baidu身份证识别
    protected String appKey = "";
    protected String secretKey = "";
    /**
     * Becomes true in the token success callback of initAccessTokenWithAkSk.
     */
    protected boolean hasGotToken = false;
    protected HashMap<String, Object> orcInfo = new HashMap<>();
    /**
     * Owner form used while ownerType is 1. setOwnerType builds a new instance each time it runs,
     * so a reference held elsewhere can point to a form that is no longer on screen.
     */
    private EntrustZjView singleCq;
    private List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();     //产权所属数据
    /**
     * Joint-ownership forms, kept in the same order as the children of llCqr. Every callback that
     * receives an index looks up multiCq.get(index), so the list position must equal each form's
     * own index; deleteMultiZjView renumbers the forms to keep that true.
     */
    private List<EntrustZjView> multiCq = new ArrayList<>();    //联合产权数据
    private int ownerType = 1;      //产权所属  1 个人产权 2 共有产权
    MyDialog dialog;        //选择电话号码
    /**
     * Certificate photos shown in fcGridView. The list is kept position-aligned with
     * fcImageUrlEntityList, which holds the uploaded URLs, so a deletion removes the same position
     * from both and verData sends entry 0 of the URL list as cqImgs.
     */
    public List<PhotoBean> mDataFc = new ArrayList<>();      //房产证照片
    private List<ImageUrlEntity> fcImageUrlEntityList = new ArrayList<>();  //房产证图片地址
    /**
     * Last successful front-side OCR result. A later back-side scan reuses it to fill empty name
     * and ID-number fields.
     */
    private IDCardResult idCardResultInfo;      //身份证实体类
    private IDCardResult idCardResultBack;
    private EntrustInfo entrustInfo;            //委托书编辑实体类
    /**
     * CommonHandler reads this only when an upload finishes, so every path sets it before starting
     * the upload: the chooser paths before opening the fragment, takePhotoCallback before
     * uploading, and recCard before uploadSfPic.
     */
    private int fromView;                       //0：默认 1：房产证反馈 2：身份证 3：身份证反面 4：身份核实

    /**
     * 证件类型
     */
    private List<ComBottomSheetData> sfComBottomSheetData = new ArrayList<>();
    /**
     * Certificate-status options. The tag becomes cqzkId and is sent as certificateStatus. Tags
     * 547 (none) and 579 (no certificate issued) hide every certificate-number input in showCqzk
     * and bindDataToView.
     */
    private List<ComBottomSheetData> cqzkCommBottomSheetData = new ArrayList<>();
    private String htId;//委托书id
    /**
     * Built fresh by verData on every confirm. It holds the parameter map and a query-string copy
     * of it, and is passed to the preview screen by validOwner or sent by saveHt.
     */
    private PaperEntrustIntentMap mIntentMap;
    private TimePickerView pvTime;              //时间选择
    /**
     * Form that the running picker, camera, OCR, upload or contacts result belongs to. Each
     * EntrustZjView callback sets it before starting its flow, and the result handlers return
     * early when it is null.
     */
    private EntrustZjView temEntrustZjView; //当前操作的EntrustZjView
    private TextView temTvSfType;            //当前操作的证件类型TextView

    /**
     * Extras are read before initView because initView uses cityCode, recordType, isZS and the
     * prices. initView must run before initListener, which attaches listeners to the views it
     * binds; initData's default options must exist before bindDataToView looks up labels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        setContentView(R.layout.activity_electronic_entrust);
        recordType = getIntent().getStringExtra("recordType");
        lpName = getIntent().getStringExtra("lpName");
        dgName = getIntent().getStringExtra("dgName");
        fhName = getIntent().getStringExtra("fhName");
        fhId = getIntent().getStringExtra("fhId");
        cityCode = getIntent().getStringExtra("cityCode");
        checkFh = getIntent().getBooleanExtra("checkFh", false);
        isZS = getIntent().getBooleanExtra("isZS", false);
        zjStr = getIntent().getStringExtra("zj");
        sjStr = getIntent().getStringExtra("sj");
        htId = getIntent().getStringExtra("htId");
        // Launching the camera can cause the activity to be recreated; restoring takePhotoUri and
        // outputFile lets takePhotoCallback still find the file the camera wrote.
        if (savedInstanceState != null) {
            takePhotoUri = savedInstanceState.getParcelable("takePhotoUri");
            String outputPath = savedInstanceState.getString("outputFile");
            if (outputPath != null) {
                outputFile = new File(outputPath);
            }
        }
        initAccessTokenWithAkSk();
        initView();
        initData();
        initListener();
        // An empty htId means a new entrustment: one owner form, no joint-owner header, and this
        // form is already the target for callbacks. canNotHaveYezhu(true) is applied on this path
        // only, not when setOwnerType rebuilds the single form.
        if (TextUtil.isEmptyContent(htId)) {    //如果是新增
            singleCq = new EntrustZjView(ElectronicEntrustActivity.this, 1, 0, fhId);
            singleCq.canNotHaveYezhu(true);
            singleCq.setOnEntrustZjListener(this);
            llCqr.addView(singleCq);
            clCqr.setVisibility(View.GONE);
            temEntrustZjView = singleCq;
        } else {
            // In edit mode the owner forms are built only after the server replies, inside
            // bindDataToView.
            getHtInfo();//获取当前委托书详情
        }
    }

    /**
     * Saves the camera target so the restore step in onCreate can rebuild outputFile from its
     * absolute path.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("takePhotoUri", takePhotoUri);
        if (outputFile != null) {
            outState.putString("outputFile", outputFile.getAbsolutePath());
        }
    }

    /**
     * Binds every view, sets input limits and watchers, and, for a new entrustment only, sets up
     * the rent and sale checkboxes, prefilled prices and title from the intent. An edit gets these
     * from bindDataToView instead.
     */
    private void initView() {
        back = findViewById(R.id.title_back);
        back.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        title.setText("签署委托书");
        tvHouseName = findViewById(R.id.tv_house_name);
        clCqType = findViewById(R.id.cl_cq);
        tvCqType = findViewById(R.id.tv_cq);
        tvFcTip = findViewById(R.id.tv_fc_tip);
        fcGridView = findViewById(R.id.fc_photo);
        mDataFc = new ArrayList<>();
        fcAdapter = new NewPhotoGridAdapter(mDataFc, ElectronicEntrustActivity.this, 1);
        fcGridView.setAdapter(fcAdapter);
        clCqr = findViewById(R.id.cl_cqr);
        tvCqr = findViewById(R.id.tv_cqr_tip);
        tvAddCqr = findViewById(R.id.tv_add_cqr);
        llCqr = findViewById(R.id.ll_cqr);
        clCqzk = findViewById(R.id.cl_cqzk);
        tvCqzk = findViewById(R.id.tv_cqzk);
        clGrrq = findViewById(R.id.cl_grrq);
        tvGrrq = findViewById(R.id.tv_grrq);
        clJzsj = findViewById(R.id.cl_jzsj);
        tvJzsj = findViewById(R.id.tv_jzsj);
        cbZ = findViewById(R.id.rb_z);
        cbS = findViewById(R.id.rb_s);
        clSj = findViewById(R.id.cl_sj);
        vSJ = findViewById(R.id.view_sj);
        clZj = findViewById(R.id.cl_zj);
        clFSz = findViewById(R.id.cl_fsz);
        edFczh = findViewById(R.id.edit_fczh);
        edFczh.getPaint().setFakeBoldText(true);
        // City code "000002" allows a certificate number of up to 100 characters; any other city
        // allows 20.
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
        // These watchers cut the registered price and the transfer guide amount to at most two
        // decimal places after each edit.
        EtCommonTextWatcher djjTextWatcher = new EtCommonTextWatcher(edDjj);
        edDjj.addTextChangedListener(djjTextWatcher);
        edDjj.getPaint().setFakeBoldText(true);
        edGhzd = findViewById(R.id.ed_ghzdj);
        edGhzd.getPaint().setFakeBoldText(true);
        EtCommonTextWatcher etCommonTextWatcher = new EtCommonTextWatcher(edGhzd);
        edGhzd.addTextChangedListener(etCommonTextWatcher);
        edFybm = findViewById(R.id.houseSourceNum);
        edFybm.getPaint().setFakeBoldText(true);
        edSj = findViewById(R.id.sellprice);
        edSj.getPaint().setFakeBoldText(true);
        edZj = findViewById(R.id.rentprice);
        edZj.getPaint().setFakeBoldText(true);
        tvConfirm = findViewById(R.id.tv_confirm);
        // Sale price gets 8 characters in total and 5 integer digits; rent price gets 12 and 9.
        // GuideTextWatcher derives the integer limit as the total minus 3, which leaves room for a
        // dot and two decimals.
        GuideTextWatcher SellTextWatcher = new GuideTextWatcher(edSj, 8);
        edSj.addTextChangedListener(SellTextWatcher);
        GuideTextWatcher rentTextWatcher = new GuideTextWatcher(edZj, 12);
        edZj.addTextChangedListener(rentTextWatcher);
        //深圳房产证号
        mFczhLayoutSz = (LinearLayout) findViewById(R.id.fczh_layout_sz);
        mTvFczhTypeIndex = (TextView) findViewById(R.id.tv_fczh_type_index);
        mRadiogroupFczType = (RadioGroup) findViewById(R.id.radiogroup_fcz_type);
        mRbFdczs = (RadioButton) findViewById(R.id.rb_fdczs);
        mRbBdcqzf = (RadioButton) findViewById(R.id.rb_bdcqzf);
        mLayoutFdczsSz = (RelativeLayout) findViewById(R.id.layout_fdczs_sz);
        mTvFczhIndexSz = (TextView) findViewById(R.id.tv_fczh_index_sz);
        mTvFdczsSfdz = (TextView) findViewById(R.id.tv_fdczs_sfdz);
        mEditFczhSz = (EditText) findViewById(R.id.edit_fczh_sz);
        mEditFczhSz.getPaint().setFakeBoldText(true);
        mTvFdczsDw = (TextView) findViewById(R.id.tv_fdczs_dw);
        mLayoutBdcqzfSz = (RelativeLayout) findViewById(R.id.layout_bdcqzf_sz);
        mTvBdcqzfIndexSz = (TextView) findViewById(R.id.tv_bdcqzf_index_sz);
        mTvBdcqzfSfdz = (TextView) findViewById(R.id.tv_bdcqzf_sfdz);
        mEditBdcqzfBhSz = (EditText) findViewById(R.id.edit_bdcqzf_bh_sz);
        mEditBdcqzfBhSz.getPaint().setFakeBoldText(true);
        mTvBdcqzfTips = (TextView) findViewById(R.id.tv_bdcqzf_tips);
        mEditBdcqzfFczhSz = (EditText) findViewById(R.id.edit_bdcqzf_fczh_sz);
        mEditBdcqzfFczhSz.getPaint().setFakeBoldText(true);
        mTvBdcqzfDw = (TextView) findViewById(R.id.tv_bdcqzf_dw);

        //新增 才会做如下操作
        if (TextUtil.isEmptyContent(htId)) {
            // Sale ("2") locks the sale box on and shows the rent box only with isZS; rent ("3")
            // mirrors this. Both ("4") checks both boxes and leaves them enabled. These setChecked
            // calls run before initListener attaches the change listeners, so they do not fire
            // them.
            if ("2".equals(recordType)) {
                cbS.setEnabled(false);
                cbS.setChecked(true);
                cbS.getPaint().setFakeBoldText(true);
                if (isZS) {
                    cbZ.setVisibility(View.VISIBLE);
                } else {
                    cbZ.setVisibility(View.GONE);
                }
                clSj.setVisibility(View.VISIBLE);
                clZj.setVisibility(View.GONE);
            } else if ("3".equals(recordType)) {
                cbZ.setEnabled(false);
                cbZ.setChecked(true);
                cbZ.getPaint().setFakeBoldText(true);
                if (isZS) {
                    cbS.setVisibility(View.VISIBLE);
                } else {
                    cbS.setVisibility(View.GONE);
                }
                clSj.setVisibility(View.GONE);
                clZj.setVisibility(View.VISIBLE);
            } else if ("4".equals(recordType)) {
                cbS.setChecked(true);
                cbZ.setChecked(true);
                cbZ.getPaint().setFakeBoldText(true);
                cbS.getPaint().setFakeBoldText(true);
                clSj.setVisibility(View.VISIBLE);
                vSJ.setVisibility(View.VISIBLE);
                clZj.setVisibility(View.VISIBLE);
            }

            // Prices passed in through the intent are prefilled only when they are not empty, so
            // the layout's own text stays otherwise.
            if (!TextUtil.isEmptyContent(zjStr)) {
                edZj.setText(zjStr);
            }
            if (!TextUtil.isEmptyContent(sjStr)) {
                edSj.setText(sjStr);
            }

            // In edit mode the title is set later by bindDataToView, once lpName and the other
            // names come from the server.
            setHouseName(recordType);
        }
    }

    //设置房源名称
    private void setHouseName(String recordType) {
        // Builds the title from lpName, then "--" and building plus unit (or "******" when checkFh
        // is false), then "-" and the mode. Example: "A", "1栋", "101", checkFh true, "2" gives
        // "A--1栋101-出售". With checkFh false: "A--******-出售". With every name empty and checkFh
        // true the result is just "出售", because each separator is added only after non-empty text.
        StringBuilder houseName = new StringBuilder();
        if (!TextUtil.isEmptyContent(lpName)) {
            houseName.append(lpName);
        }
        if (checkFh) {
            if (!TextUtil.isEmptyContent(dgName) || !TextUtil.isEmptyContent(fhName)) {
                if (!TextUtil.isEmptyContent(houseName.toString())) {
                    houseName.append("--");
                }
                if (!TextUtil.isEmptyContent(dgName)) {
                    houseName.append(dgName);
                }
                if (!TextUtil.isEmptyContent(fhName)) {
                    houseName.append(fhName);
                }
            }
        } else {
            if (!TextUtil.isEmptyContent(houseName.toString())) {
                houseName.append("--");
            }
            houseName.append("******");
        }
        if (!TextUtil.isEmptyContent(houseName.toString())) {
            houseName.append("-");
        }
        if ("3".equals(recordType)) {//出租
            houseName.append("出租");
        } else if ("2".equals(recordType)) {//出售
            houseName.append("出售");
        } else if ("4".equals(recordType)) {//出租、出售
            houseName.append("同时租售");
        }

        tvHouseName.setText(houseName.toString());
    }

    //初始化点击事件
    private void initListener() {
        // Wires the click targets, the two photo-grid callbacks, the certificate-type radio group,
        // the area and listing-code filters, and the rent and sale checkboxes. It is called after
        // initView so that every view it touches is already bound.
        back.setOnClickListener(this);
        clCqType.setOnClickListener(this);
        tvAddCqr.setOnClickListener(this);
        tvFcTip.setOnClickListener(this);
        // Removes the same position from the photo list and the URL list, which keeps them aligned
        // for getFcInfo and verData.
        fcAdapter.setGdInterface(new NewPhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int pos) {
                mDataFc.remove(pos);
                fcImageUrlEntityList.remove(pos);
                fcAdapter.updateData(mDataFc);
            }
        });
        // While the certificate grid is empty, a tap opens the photo-source chooser and marks
        // fromView as the certificate. Once a photo exists, taps open the full-screen preview at
        // that position.
        fcGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                if (mDataFc == null || mDataFc.size() == 0) {
                    if (mDataFc == null) {
                        mDataFc = new ArrayList<>();
                    }
                    if (mDataFc.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过5张图片");
                    } else {
                        fromView = CALLBACKFC;
                        EinvoicePhotoFragment fragment = new EinvoicePhotoFragment();
                        fragment.show(getSupportFragmentManager(), "photoFragment");
                        fragment.setPhotoInterfaceNew(ElectronicEntrustActivity.this, CALLBACKFC);
                    }
                } else {
                    previewPhoto(mDataFc, position);
                }
            }
        });
        clCqzk.setOnClickListener(this);
        clGrrq.setOnClickListener(this);
        clJzsj.setOnClickListener(this);

        //监听RadioGroup状态改变
        mRadiogroupFczType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_fdczs) {   //房产证是"房屋所有证"
                    //切换隐藏/显示内容
                    mLayoutFdczsSz.setVisibility(View.VISIBLE);
                    mLayoutBdcqzfSz.setVisibility(View.GONE);
                    //设置文字加粗
                    mRbFdczs.getPaint().setFakeBoldText(true);
                    mRbBdcqzf.getPaint().setFakeBoldText(false);
                } else if (i == R.id.rb_bdcqzf) {   //不动产权证
                    //切换隐藏/显示内容
                    mLayoutFdczsSz.setVisibility(View.GONE);
                    mLayoutBdcqzfSz.setVisibility(View.VISIBLE);
                    //设置文字加粗
                    mRbFdczs.getPaint().setFakeBoldText(false);
                    mRbBdcqzf.getPaint().setFakeBoldText(true);
                }
            }
        });

        // Building-area filter: returning null accepts the edit and "" rejects it. A "." typed
        // into an empty field becomes "0.". Once the field holds 8 characters nothing more is
        // accepted. With two decimals present, an edit that ends after the integer part is
        // rejected: for "12.34" the integer length is 2, so typing at position 5 is refused while
        // typing at position 1 is allowed. Deletions have an empty source, so a "" result still
        // lets them through.
        lengthFilter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (dest.length() == 0 && source.equals(".")) {
                    return "0.";
                }
                if (dest.length() == 8) {
                    return "";
                }
                String dValue = dest.toString();
                String[] splitArray = dValue.split("\\.");
                if (splitArray.length > 1) {
                    String dotValue = splitArray[1];
                    int diff = splitArray[0].length();
                    if (dotValue.length() == 2) {
                        if (dend > diff) {
                            return "";
                        }
                    }
                }
                return null;
            }
        };
        edJzmj.setFilters(new InputFilter[]{lengthFilter});

        // Listing-code filter: digits, optionally led by one uppercase U. A lowercase u at the
        // start is turned into U. Without U the limit is 12 characters; with U it is 13, and then
        // digits may only be appended at the end. Into a 12-digit value only a U or u at position
        // 0 is accepted. Example: typing u, then 1, 2, 3 gives "U123"; typing "a" anywhere is
        // refused.
        lengthFilter1 = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("^[0-9]*$");
                Matcher matcher = pattern.matcher(source + "");
                if (dest.length() == 0 && !source.equals("U") && !source.equals("u") && !matcher.matches()) {
                    return "";
                } else if (dest.length() == 0 && source.equals("u")) {
                    return "U";
                } else if (dest.length() >= 1) {
                    if (dest.toString().contains("U")) {
                        if (dest.toString().length() == 13) {
                            return "";
                        } else if (!matcher.matches()) {
                            return "";
                        } else {
                            if (matcher.matches() && dstart < dest.length()) {
                                return "";
                            }
                        }
                    } else {
                        if (dest.toString().length() == 12) {
                            if (dstart == 0 && (source.equals("U") || source.equals("u"))) {
                                return "U";
                            } else {
                                return "";
                            }
                        } else if (!matcher.matches()) {
                            if (dstart == 0) {
                                if (source.equals("u")) {
                                    return "U";
                                } else if (!source.equals("U")) {
                                    return "";
                                }
                            } else {
                                return "";
                            }
                        }
                    }
                }
                return null;
            }
        };

        edFybm.setFilters(new InputFilter[]{lengthFilter1});

        tvConfirm.setOnClickListener(this);

        // Checking a box shows its price row and the shared divider vSJ and passes "4" to
        // setHouseName; unchecking hides them and falls back to recordType. bindDataToView's
        // setChecked calls run after these listeners exist, so they fire them.
        cbS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clSj.setVisibility(View.VISIBLE);
                    vSJ.setVisibility(View.VISIBLE);
                    setHouseName("4");
                } else {
                    clSj.setVisibility(View.GONE);
                    vSJ.setVisibility(View.GONE);
                    setHouseName(recordType);
                }
                cbS.getPaint().setFakeBoldText(isChecked);
            }
        });
        cbZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clZj.setVisibility(View.VISIBLE);
                    vSJ.setVisibility(View.VISIBLE);
                    setHouseName("4");
                } else {
                    clZj.setVisibility(View.GONE);
                    vSJ.setVisibility(View.GONE);
                    setHouseName(recordType);
                }
                cbZ.getPaint().setFakeBoldText(isChecked);
            }
        });
    }

    /**
     * Built-in option lists. Ownership entries carry an int index that becomes ownerType (1
     * individual, 2 joint); the other lists carry string tags that are sent to the server.
     */
    private void initData() {
        comBottomSheetData.add(new ComBottomSheetData(1, "个人产权"));
        comBottomSheetData.add(new ComBottomSheetData(2, "共有产权"));

        cqzkCommBottomSheetData.add(new ComBottomSheetData("547", "无"));
        cqzkCommBottomSheetData.add(new ComBottomSheetData("548", "查封"));
        cqzkCommBottomSheetData.add(new ComBottomSheetData("549", "抵押方保管"));
        cqzkCommBottomSheetData.add(new ComBottomSheetData("550", "业主保管"));
        cqzkCommBottomSheetData.add(new ComBottomSheetData("579", "未出房产证"));

        sfComBottomSheetData.add(new ComBottomSheetData("1", "身份证"));
        sfComBottomSheetData.add(new ComBottomSheetData("6", "军官证"));
        sfComBottomSheetData.add(new ComBottomSheetData("4", "护照"));
        sfComBottomSheetData.add(new ComBottomSheetData("5", "营业执照"));
        sfComBottomSheetData.add(new ComBottomSheetData("7", "香港身份证"));
        sfComBottomSheetData.add(new ComBottomSheetData("8", "澳门身份证"));
        sfComBottomSheetData.add(new ComBottomSheetData("9", "台湾身份证"));
    }

    /**
     * Discards every owner form and whatever was typed into them, then builds either one single
     * form or exactly two joint forms with indexes 0 and 1. Callers that need data in the forms
     * (initFcInfo, bindDataToView) fill them after this call.
     */
    private void setOwnerType() {
        llCqr.removeAllViews();
        if (ownerType == 1) {
            singleCq = new EntrustZjView(ElectronicEntrustActivity.this, 1, 0, fhId);
            singleCq.setOnEntrustZjListener(this);
            llCqr.addView(singleCq);
            clCqr.setVisibility(View.GONE);
        } else {
            llCqr.removeAllViews();
            multiCq.clear();
            for (int i = 0; i < 2; i++) {
                addMultiZjView(i, false);
            }
            clCqr.setVisibility(View.VISIBLE);
            tvCqr.setText("当前已有" + llCqr.getChildCount() + "位产权人");
        }
    }

    /**
     * The new form's index is its position in llCqr and multiCq, which the index-based callbacks
     * rely on. The success toast appears only for user-added owners, not for the two built by
     * setOwnerType.
     */
    private void addMultiZjView(int index, boolean isMustToast) {
        EntrustZjView zjView = new EntrustZjView(ElectronicEntrustActivity.this, 2, index, fhId);
        zjView.setOnEntrustZjListener(this);
        llCqr.addView(zjView);
        multiCq.add(zjView);
        tvCqr.setText("当前已有" + llCqr.getChildCount() + "位产权人");
        if (isMustToast) {
            ToastUtil.showSingletonToasts("新增第" + llCqr.getChildCount() + "个产权人成功");

        }
    }

    /**
     * Refuses to go below two joint owners. On confirm, every later form shifts down one index and
     * is relabelled with the 1-based number that matches its new index. Example: removing index 1
     * of 4, the form at index 2 becomes index 1 labelled 第2个, and the form at index 3 becomes
     * index 2 labelled 第3个.
     */
    private void deleteMultiZjView(final int position) {
        if (llCqr.getChildCount() == 2) {
            ToastUtil.showSingletonToasts("共有产权人数最少为2人");
        } else {
            BasicMyDialog basicMyDialog = new BasicMyDialog(this);
            basicMyDialog.setCancelable(false);
            basicMyDialog.setEanbleBackKey(true);
            basicMyDialog.setMsg("是否确定删除?");
            basicMyDialog.setCancelText("取消");
            basicMyDialog.setOkText("确定");
            basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
            basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
            basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int which, BasicMyDialog dialog) {
                    if (which == 1) {
                        EntrustZjView entrustZjView = multiCq.get(position);
                        int cur = multiCq.indexOf(entrustZjView);
                        for (int i = cur + 1; i < multiCq.size(); i++) {
                            EntrustZjView entrustZjView1 = multiCq.get(i);
                            entrustZjView1.setIndex(i - 1);
                            entrustZjView1.getTvCqrNumber().setText("第" + (i) + "个产权人");
                        }
                        llCqr.removeView(entrustZjView);
                        multiCq.remove(position);
                        tvCqr.setText("当前已有" + llCqr.getChildCount() + "位产权人");
                        ToastUtil.showSingletonToasts("删除成功");
                    }
                }
            });
            basicMyDialog.show();
        }
    }

    /**
     * Opens ImageScanActivity on the given list starting at position; the list is passed as a
     * Serializable extra.
     */
    private void previewPhoto(List<PhotoBean> list, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        intent.putExtra("list", (Serializable) list);
        intent.putExtras(bundle);
        intent.setClass(this, ImageScanActivity.class);
        startActivity(intent);
    }

    /**
     * Opens the identity-type sheet over sfComBottomSheetData. A selection writes the label into
     * temTvSfType (set by onSfType) and the tag into temEntrustZjView. The preselected text is the
     * current label of the given view, or the first option's label when the view is null.
     */
    private void setSfType(TextView textView) {
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                temTvSfType.setText(sfComBottomSheetData.get(index).getLable());
                if (temEntrustZjView != null) {
                    temEntrustZjView.setCurSfType(sfComBottomSheetData.get(index).getTag());
                }


            }

        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("请选择证件类型")
                .setTipGravity(Gravity.LEFT)
                .create();
        cusBottomSheetFragment.setListData(sfComBottomSheetData);
        cusBottomSheetFragment.setSelectText(textView == null ? sfComBottomSheetData.get(0).getLable() : textView.getText().toString());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Queries the dictionary service for code. Only a successful reply with a non-empty list that
     * parses is posted to mHandler; any other outcome just closes the loading dialog, so the
     * picker that waits for it never opens.
     */
    public void getDictItems(Context context, final String code, String loadingDesc) {
        try {
            showLoadDialog(context, loadingDesc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        final String url = EsfURL.getHost(this) + "/jjrplus/dict/queryDictItems";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void _onError(String errorMsg) {
                try {
                    closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(final HttpRes response) {
                try {
                    closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response.isSuccess()) {
                    try {
                        List<DictItems> bottomDictItems = JSON.parseArray(response.getData(), DictItems.class);
                        if (bottomDictItems != null && bottomDictItems.size() > 0) {
                            android.os.Message msg = new android.os.Message();
                            // For "ID_TYPE", str2Int gives 9, which mHandler handles by rebuilding
                            // the identity-type options.
                            msg.what = str2Int(code);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("datas", (Serializable) bottomDictItems);
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Unknown names give 0, which no mHandler case handles.
     */
    public int str2Int(String value) {
        int ret = 0;
        switch (value) {
            // 所属
            case "PROPERTY_TYPE":
                ret = PROPERTY_TYPE;
                break;
            case "ORIENTATION":
                ret = ORIENTATION;
                break;
            case "RESIDENTIAL_TYPE":
                ret = RESIDENTIAL_TYPE;
                break;
            case "FITMENT":
                ret = FITMENT;
                break;
            case "HSL_PRESENT_STATUS":
                ret = HSL_PRESENT_STATUS;
                break;
            case "CITY_ENTRUST_SOURCE_TYPE":
                ret = CITY_ENTRUST_SOURCE_TYPE;
                break;
            case "HSL_CERTIFICATE_STATUS":
                ret = HSL_CERTIFICATE_STATUS;
                break;
            case "LINK_MAN_TYPE":
                ret = LINK_MAN_TYPE;
                break;
            case "ID_TYPE":
                ret = ID_TYPE;
                break;
            case "CONTACT_WAY":
                ret = CONTACT_WAY;
                break;
            case "HSL_PAYMENT":
                ret = HSL_PAYMENT;
                break;
            case "HSL_PAYMENT_WAY":
                ret = HSL_PAYMENT_WAY;
                break;
        }
        return ret;
    }

    /**
     * When the camera permission is missing, it requests it and returns without opening the
     * camera. Otherwise it starts the OCR camera with a save path and the card side; both come
     * back as extras in onActivityResult.
     */
    private void toSelSfPhoto(String contentType) {
        // 检查相机权限
        if (ContextCompat.checkSelfPermission(ElectronicEntrustActivity.this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (!EasyPermissions.hasPermissions(ElectronicEntrustActivity.this, Manifest.permission.CAMERA)) {
                EasyPermissions.requestPermissions(ElectronicEntrustActivity.this, "请求获取照相机权限", 100, Manifest.permission.CAMERA);
            }
            return;
        }
        Intent intent = new Intent(ElectronicEntrustActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", contentType);

        startActivityForResult(intent, REQUEST_CODE_IDCARD);
    }

    /**
     * Every view click is reported to DSAgent first. Confirm runs verData, which also fills
     * mIntentMap. A new entrustment then has its owner phones checked by validOwner before the
     * preview; an edit goes straight to saveHt.
     */
    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        if (id == R.id.title_back) {   //返回
            showDelDialog();
        } else if (id == R.id.cl_cq) {
            CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int index, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    ownerType = comBottomSheetData.get(index).getIndex();
                    tvCqType.setText(comBottomSheetData.get(index).getLable());
                    setOwnerType();
                }

            })
                    .setItemTextColor(Color.parseColor("#333333"))
                    .setItemTextSelectedColor(Color.parseColor("#E03236"))
                    .setTitleText("选择产权所属")
                    .setTipGravity(Gravity.LEFT)
                    .create();
            cusBottomSheetFragment.setListData(comBottomSheetData);
            cusBottomSheetFragment.setSelectText(tvCqType.getText().toString());
            cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (id == R.id.tv_add_cqr) {
            //产权人超过5个不能再添加
            if (llCqr.getChildCount() >= 5) {
                ToastUtil.showSingletonToasts("共有产权人数最多为5人");
            } else {
                addMultiZjView(llCqr.getChildCount(), true);
            }
        } else if (id == R.id.tv_fc_tip) {
            showFcTip();
        } else if (id == R.id.cl_cqzk) {
            showCqzk();
        } else if (id == R.id.cl_grrq) {
            // Type 2 is the purchase date and type 1 the deadline; initTimePicker builds a new
            // picker for each tap.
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
            if (verData()) {
                if (TextUtil.isEmptyContent(htId)) {
                    validOwner();//验证业主信息
                } else {
                    saveHt();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        showDelDialog();
    }

    @Override
    public void onDelete(int index) {
        deleteMultiZjView(index);
    }

    /**
     * Remembers the label view, selects the form (the single form, or the one at index when
     * joint), then shows the picker. If no options exist it first fetches them and lets mHandler
     * open the picker.
     */
    @Override
    public void onSfType(TextView textView, int index) {
        this.temTvSfType = textView;
        // For joint ownership this relies on multiCq.get(index) being the form that raised the
        // callback; the other form callbacks below select their target the same way.
        if (ownerType == 1 && singleCq != null) {
            temEntrustZjView = singleCq;
        } else {
            if (multiCq.size() > 0) {
                temEntrustZjView = multiCq.get(index);
            }

        }
        if (sfComBottomSheetData == null || sfComBottomSheetData.size() == 0) {
            getDictItems(this, "ID_TYPE", "证件类型获取中");
        } else {
            setSfType(textView);
        }
    }

    @Override
    public void onSfSel(ImageView imageView, String contentType, int index) {
        if (ownerType == 1 && singleCq != null) {
            temEntrustZjView = singleCq;
        } else {
            if (multiCq.size() > 0) {
                temEntrustZjView = multiCq.get(index);
            }

        }
        toSelSfPhoto(contentType);//选择身份证照片
    }

    @Override
    public void onHzSel(AdapterView<?> adapterView, MyGridView gridView, NewPhotoGridAdapter adapter, int position, int index) {
        if (ownerType == 1 && singleCq != null) {
            temEntrustZjView = singleCq;
        } else {
            if (multiCq.size() > 0) {
                temEntrustZjView = multiCq.get(index);
            }

        }
        if (temEntrustZjView == null) {
            return;
        }
        if (position == adapterView.getChildCount() - 1) {
            if (temEntrustZjView.getmDataHz().size() >= PHOTO_MAX) {
                ToastUtil.showSingletonToast("不能超过5张图片");
            } else {
                fromView = CALLBACKSFHZ;
                EinvoicePhotoFragment fragment = new EinvoicePhotoFragment();
                fragment.show(getSupportFragmentManager(), "photoFragment");
                fragment.setPhotoInterfaceNew(ElectronicEntrustActivity.this, CALLBACKSFHZ);
            }
        } else {
            previewPhoto(temEntrustZjView.getmDataHz(), position);
        }
    }

    @Override
    public void onPhoneType(TextView textView, EditText editText, int index) {
        if (ownerType == 1 && singleCq != null) {
            temEntrustZjView = singleCq;
        } else {
            if (multiCq.size() > 0) {
                temEntrustZjView = multiCq.get(index);
            }

        }
        showContactType(textView, editText);
    }

    @Override
    public void onPhoneTongXun(EditText editText, int index) {
        if (ownerType == 1 && singleCq != null) {
            temEntrustZjView = singleCq;
        } else {
            if (multiCq.size() > 0) {
                temEntrustZjView = multiCq.get(index);
            }

        }
        SystemUtils.intentToContact(ElectronicEntrustActivity.this, REQUEST_CODE_TONGXUN);
    }
    //----------上传照片--------------------上传照片--------------
    @Override
    public void photoCallBack(final int code, int type) {
        switch (code) {
            // 拍照
            case 1:
                imgPath = com.belrario.utils.FileUtil.getImgPath();
                outputFile = new File(imgPath);
                outputFile.getParentFile().mkdirs();
                takePhotoUri = Uri.fromFile(outputFile);
                Uri imgUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String processName = DeviceUtils.getAppProcessName(this);
                    imgUri = FileProvider.getUriForFile(this, processName + ".fileprovider", outputFile);
                } else {
                    imgUri = Uri.fromFile(outputFile);
                }
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                // 拍照时保存图片到指定路径
                if (type == CALLBACKFC) {
                    startActivityForResult(intent, CAMERA_CODE_RESULT_FC);
                } else if (type == CALLBACKSFHZ) {
                    startActivityForResult(intent, CAMERA_CODE_RESULT_HZ);
                }
                break;
            // 相册
            case 2:
                List<PhotoBean> mDataBackupList = new ArrayList<>();
                // The certificate grid uses single-pick mode with a maximum of 1; owner grids
                // allow up to 5 minus the photos they already hold. Example: an owner with 3
                // photos can pick 2 more.
                int maxCount = PHOTO_MAX;
                if (type == CALLBACKFC) {
                    maxCount = 1;
                    mDataBackupList = mDataFc;
                } else if (type == CALLBACKSFHZ) {
                    if (temEntrustZjView != null) {
                        mDataBackupList = temEntrustZjView.getmDataHz();
                    }
                }
                // 设置相册功能配置
                FunctionConfig photoFunctionConfig = new FunctionConfig.Builder()
                        .setEnableCamera(false)
                        .setEnablePreview(true)
                        .setMutiSelectMaxSize(maxCount - mDataBackupList.size())
                        .setSelected(new ArrayList<String>())
                        .build();
                if (maxCount != 1) {
                    GalleryFinal.openGalleryMuti(type, photoFunctionConfig, mOnHanlderResultCallback);
                } else {
                    GalleryFinal.openGallerySingle(type, photoFunctionConfig, mOnHanlderResultCallback);
                }
                break;
            default:
                break;
        }
    }

    private File outputFile;                    // 拍照保存的文件
    private Uri takePhotoUri;
    private String imgPath;
    /**
     * Turns picked gallery paths into PhotoBean objects and posts them to mHandler as what 15,
     * which uploads them. fromView was already set when the chooser opened, and owner-photo picks
     * are dropped if no target form is set.
     */
    public GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList, boolean isReflash) {
            if (resultList != null) {
                List<PhotoBean> backupList = new ArrayList<>();
                for (PhotoInfo info : resultList) {
                    String path = info.getPhotoPath();
                    PhotoBean bean = new PhotoBean();
                    bean.setPathUrl(path);
                    backupList.add(bean);
                }
                if (requestCode == CALLBACKFC) {
                    mHandler.sendMessage(mHandler.obtainMessage(15, backupList));
                } else if (requestCode == CALLBACKSFHZ) {
                    if (temEntrustZjView == null) {
                        return;
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(15, backupList));
                }
            }
        }
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    /**
     * Uploads the single photo the camera just wrote to outputFile. It sets fromView from type so
     * that completion reaches the right grid, and asks the media scanner to index the new file.
     */
    private void takePhotoCallback(int type, int requestCode){
        imgPath = takePhotoUri.getPath();
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtil.showSingletonToast("获取照片失败", 255);
        }
        final PhotoBean bean = new PhotoBean();
        imgPath = outputFile.getAbsolutePath();
        bean.setPathUrl(imgPath);
        // 通知系统扫描相册
        Intent scanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(imgPath)));
        sendBroadcast(scanIntent);
        fromView = type;
        List<ESXPicUpload> pictures = new ArrayList<>();
        ESXPicUpload esxPicUpload = new ESXPicUpload();
        esxPicUpload.setLocalPath(imgPath);
        pictures.add(esxPicUpload);
        List<PhotoBean> mDataBackupList = new ArrayList<>();
        PhotoBean bean1 = new PhotoBean();
        bean1.setLoacPath(imgPath);
        mDataBackupList.add(bean1);
        showLoadDialog(ElectronicEntrustActivity.this, "上传中");
        CommonHandler handler = new CommonHandler(ElectronicEntrustActivity.this, mDataBackupList);
        Messenger messenger = new Messenger(handler);
        FastSalesUploadService.startUploadFileQiNiuService(ElectronicEntrustActivity.this, pictures, messenger);
    }

    /**
     * Receives progress from FastSalesUploadService for one batch: what 2 adds one uploaded URL, 3
     * and 5 report failure, and 7 marks completion. The activity and the PhotoBean list are
     * captured at construction, and the URLs collected here are handed out only on completion.
     */
    public static class CommonHandler extends Handler {
        WeakReference<ElectronicEntrustActivity> recordPropertyActivityWeakReference;
        ElectronicEntrustActivity mActivity;
        List<PhotoBean> mTempPicList;
        List<ImageUrlEntity> imageUrlEntities = new ArrayList<>();

        public CommonHandler(ElectronicEntrustActivity activity, List<PhotoBean> backupList) {
            recordPropertyActivityWeakReference = new WeakReference<ElectronicEntrustActivity>(activity);
            mActivity = recordPropertyActivityWeakReference.get();
            mTempPicList = backupList;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2: // 单张上传成功，返回地址
                    String url = msg.getData().getString("url");
                    ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
                    imageUrlEntity.setUrl(url);
                    imageUrlEntities.add(imageUrlEntity);
                    break;
                case 3: // 上传失败
                    mActivity.closeLoadDialog();
                    ToastUtil.showSingletonToast("图片上传失败");
                    break;
                case 5: // token获取失败
                    mActivity.closeLoadDialog();
                    ToastUtil.showSingletonToast("token获取失败");
                    break;
                // On completion, certificate photos and URLs are appended in the same order to
                // keep them aligned, and then getFcInfo asks the server to read the certificate.
                // An ID-card side gets the first URL. Owner photos are appended to that form's URL
                // list and photo grid.
                case 7: // 上传完成
                    mActivity.closeLoadDialog();
                    if (mActivity.fromView == CALLBACKFC) {
                        mActivity.fcImageUrlEntityList.addAll(imageUrlEntities);
                        mActivity.mDataFc.addAll(mTempPicList);
                        mActivity.fcAdapter.updateData(mActivity.mDataFc);
                        mActivity.getFcInfo();
                    } else if (mActivity.fromView == CALLBACKIDBACK) {
                        if (imageUrlEntities != null && imageUrlEntities.size() > 0) {
                            if (mActivity.temEntrustZjView != null) {
                                mActivity.temEntrustZjView.setIdBackUrl(imageUrlEntities.get(0).getUrl());
                            }

                            return;
                        }
                    } else if (mActivity.fromView == CALLBACKIDINFO) {
                        if (imageUrlEntities != null && imageUrlEntities.size() > 0) {
                            if (mActivity.temEntrustZjView != null) {
                                mActivity.temEntrustZjView.setIdInfoUrl(imageUrlEntities.get(0).getUrl());
                            }
                            return;
                        }
                    } else if (mActivity.fromView == CALLBACKSFHZ) {
                        if (mActivity.temEntrustZjView == null) {
                            return;
                        }
                        mActivity.temEntrustZjView.getImageUrlHzArray().addAll(imageUrlEntities);
                        mActivity.temEntrustZjView.getmDataHz().addAll(mTempPicList);
                        mActivity.temEntrustZjView.getAdapterHz().updateData(mActivity.temEntrustZjView.getmDataHz());
                    }
                    break;
            }
        }
    }

    //---------回调----------回调----------回调----------回调----------回调----------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 or a cancelled result ends handling here, so none of the branches below
        // runs after the user backs out of the camera, the gallery or the contacts picker.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 || resultCode == RESULT_CANCELED) {
            // 这里处理一下用户取消拍照或相册。用户可能点击取消按钮
            return;
        }
        switch (requestCode) {
            case CAMERA_CODE_RESULT_FC:
                takePhotoCallback(CALLBACKFC, CAMERA_CODE_RESULT_FC);
                break;
            case CAMERA_CODE_RESULT_HZ:
                takePhotoCallback(CALLBACKSFHZ, CAMERA_CODE_RESULT_HZ);
                break;
            case REQUEST_CODE_IDCARD:
                if (data != null) {
                    String contentType = data.getStringExtra("contentType");
                    String filePath = data.getStringExtra("outputFilePath");
                    if (!TextUtils.isEmpty(contentType)) {
                        recCard(contentType, filePath);
                    }
                }
                break;
            // Collects every phone number of the picked contact into the form's phone list, with
            // spaces removed. Two or more numbers open a chooser dialog; exactly one is written
            // into the phone field; none gives the error toast.
            case REQUEST_CODE_TONGXUN:
                if (temEntrustZjView == null) {
                    return;
                }
                String number = "";
                Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (hasPhone.equalsIgnoreCase("1")) {
                        Cursor phones = getContentResolver()
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                        if (phones != null) {
                            temEntrustZjView.getPhone().clear();
                            while (phones.moveToNext()) {
                                number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (!TextUtils.isEmpty(number)) {
                                    number = number.replaceAll(" ", "");
                                    temEntrustZjView.getPhone().add(number);
                                }
                            }
                            phones.close();

                            if (temEntrustZjView.getPhone().size() > 1) {
                                showDialog(temEntrustZjView);
                                return;
                            }
                        }
                    }
                }

                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                    return;
                }

                if (number != null) {
                    number = number.replaceAll(" ", "");//去除空格
                    if (TextUtils.isEmpty(number)) {
                        ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                        return;
                    } else {
                        temEntrustZjView.getEtPhoneNumber().setText(number);
                    }
                }
                break;
        }
    }

    /**
     * The stored URL for the scanned side is cleared before recognition, so a failed re-scan
     * leaves no URL from an earlier image. Any contentType other than the two sides is sent with
     * an empty idCardSide.
     */
    private void recCard(final String contentType, final String filePath) {
        String idCardSide = "";
        if ("IDCardFront".equals(contentType)) {
            temEntrustZjView.setIdInfoUrl("");
            idCardSide = "front";
        } else if ("IDCardBack".equals(contentType)) {
            temEntrustZjView.setIdBackUrl("");
            idCardSide = "back";
        }
        recIDCard(idCardSide, filePath, new OCRBaseActivity.OnIDCardResult() {
            @Override
            public void onResult(IDCardResult result) {
                if (temEntrustZjView == null) {
                    return;
                }
                // The back side counts as recognised only when the sign date and the expiry date
                // are present and neither is "无". On success it fills name and ID number from a
                // previous front-side result, but only into empty fields, then shows the image and
                // uploads it with fromView already set.
                if ("IDCardBack".equals(contentType)) {
                    fromView = CALLBACKIDBACK;
                    if (result == null || result.getSignDate() == null || TextUtils.isEmpty(result.getSignDate().toString()) || "无".equals(result.getSignDate().toString()) || result.getExpiryDate() == null || TextUtils.isEmpty(result.getExpiryDate().toString()) || "无".equals(result.getExpiryDate().toString())) {
                        showErrorDialog("请对齐身份证，系统未能识别身份证信息");
                        idCardResultBack = null;
                    } else {
                        idCardResultBack = result;
                        if (idCardResultInfo != null) {
                            String edNamez = temEntrustZjView.getEdName().getText().toString();
                            if (TextUtil.isEmptyContent(edNamez)) {
                                temEntrustZjView.getEdName().setText(idCardResultInfo.getName().toString());
                            }
                            String edzj = temEntrustZjView.getEdZj().getText().toString();
                            if (TextUtil.isEmptyContent(edzj)) {
                                temEntrustZjView.getEdZj().setText(idCardResultInfo.getIdNumber() == null ? "" : idCardResultInfo.getIdNumber().toString());
                            }
                        }

                        Glide.with(ElectronicEntrustActivity.this)
                                .load(filePath)
                                .into(temEntrustZjView.getImSf2());
                        temEntrustZjView.setIdBackPath(filePath);
                        temEntrustZjView.getImDeleteSf2().setVisibility(View.VISIBLE);
                        uploadSfPic(filePath);
                    }
                } else if ("IDCardFront".equals(contentType)) {
                    fromView = CALLBACKIDINFO;
                    if (result == null || result.getName() == null || TextUtils.isEmpty(result.getName().toString()) || "无".equals(result.getName().toString())) {
                        showErrorDialog("请对齐身份证，系统未能识别身份证信息");
                        idCardResultInfo = null;
                    } else {
                        idCardResultInfo = result;
                        String edNamez = temEntrustZjView.getEdName().getText().toString();
                        if (TextUtil.isEmptyContent(edNamez)) {
                            temEntrustZjView.getEdName().setText(idCardResultInfo.getName().toString());
                        }
                        String edzj = temEntrustZjView.getEdZj().getText().toString();
                        if (TextUtil.isEmptyContent(edzj)) {
                            temEntrustZjView.getEdZj().setText(idCardResultInfo.getIdNumber() == null ? "" : idCardResultInfo.getIdNumber().toString());
                        }
                        Glide.with(ElectronicEntrustActivity.this)
                                .load(filePath)
                                .into(temEntrustZjView.getImSf1());
                        temEntrustZjView.setIdInfoPath(filePath);
                        temEntrustZjView.getImDeleteSf1().setVisibility(View.VISIBLE);
                        uploadSfPic(filePath);
                    }
                }
            }
        });
    }

    /**
     * Sends the image to the OCR SDK with direction detection and an image quality of 20. Only
     * non-null results reach the callback; errors show a dialog asking for manual input.
     */
    protected void recIDCard(String idCardSide, String filePath, final OCRBaseActivity.OnIDCardResult onIDCardResult) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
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
     * Reads the OCR app key and secret, then starts the asynchronous token request that
     * recognizeIDCard calls depend on.
     */
    private void initAccessTokenWithAkSk() {
        orcInfo = OrcInfo.getOrcParams(this);
        appKey = (String) orcInfo.get(OrcInfo.APPKEY);
        secretKey = (String) orcInfo.get(OrcInfo.SECRET);
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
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
        }, getApplicationContext(),appKey, secretKey);
    }

    /**
     * ID-card uploads pass an empty PhotoBean list, because only the returned URL is stored for
     * them and no grid is updated.
     */
    protected void uploadSfPic(String filePath) {
        List<ESXPicUpload> pictures = new ArrayList<>();
        ESXPicUpload esxPicUpload = new ESXPicUpload();
        esxPicUpload.setLocalPath(filePath);
        pictures.add(esxPicUpload);
        showLoadDialog(ElectronicEntrustActivity.this, "上传中");
        CommonHandler handler = new CommonHandler(ElectronicEntrustActivity.this, new ArrayList<PhotoBean>());
        Messenger messenger = new Messenger(handler);
        FastSalesUploadService.startUploadFileQiNiuService(ElectronicEntrustActivity.this, pictures, messenger);
    }

    /**
     * Single-button dialog; its listener does nothing, so the dialog only informs the user.
     */
    private void showErrorDialog(String msg) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(msg);
        basicMyDialog.setSingleBtn(true);
        basicMyDialog.setOkText("确定");
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
            }
        });
        basicMyDialog.show();
    }

    /**
     * Type "12" sets the contact-type label of the current form and limits the phone field to 11
     * characters when the label contains "+", otherwise to 8.
     */
    public void onEvent(EventMsgEntity entity) {
        switch (entity.getType()) {
            case "12":    //回调联系方式类型
                if (temEntrustZjView != null) {
                    temEntrustZjView.getTvContactType().setText(entity.getValue());
                    if (temEntrustZjView.getTvContactType().getText().toString().contains("+")) {
                        temEntrustZjView.getEtPhoneNumber().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    } else {
                        temEntrustZjView.getEtPhoneNumber().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                    }

                }
                break;
        }
    }

    /**
     * The label's tag is treated as 1-based and turned into a 0-based selection, defaulting to 0.
     * The phone field's tag remembers the chosen phone-type id. Any new choice clears the number;
     * "+86" at first index 1 limits input to 11 characters, any other choice to 20.
     */
    public void showContactType(TextView textView, final EditText editText) {
        int id = textView.getTag() != null ? (int) textView.getTag() - 1 : 0;// tag可能为空
        int phoneType = 0;
        if (editText.getTag() != null) {
            phoneType = (int) editText.getTag();
        }
        PhoneTypeView.newInstance().getPhoneType(ElectronicEntrustActivity.this, textView, id, phoneType, new PhoneTypeView.MyPhoneListener() {
            @Override
            public void onOptionsSelect(int firstIndex, String firstItem, int secondIndex, int id) {
                Log.d("=========", firstIndex + "====" + firstItem);
                editText.setText("");
                editText.setTag(id);
                if (firstIndex == 1 && firstItem.equals("+86")) {
                    editText.setHint("输入手机，座机/港澳台左侧切换");
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//限制长度
                } else {
                    editText.setHint("输入号码");
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//限制长度
                }

            }
        });
    }

    /**
     * Shows the contact's numbers collected in onActivityResult and writes the chosen one, with
     * spaces removed, into that form's phone field.
     */
    public void showDialog(final EntrustZjView entrustZjView) {
        dialog = new MyDialog(this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int index) {
                String etNumberStr = entrustZjView.getPhone().get(index).replaceAll(" ", "");
                entrustZjView.getEtPhoneNumber().setText(etNumberStr);
                dialog.dismiss();
            }
        }, entrustZjView.getPhone(), 301);
        dialog.show();
    }

    /*
     * 委托书FC说明弹出框
     */
    private void showFcTip() {
        MyDialog dialog = new MyDialog(this, R.style.MyDialogStyle, 121);
        dialog.show();
    }

    /**
     * 显示产证状况
     */
    private void showCqzk() {
        // Statuses 547 and 579 hide every certificate-number input and return. For city code
        // "000002" the split layout appears with the first certificate type preselected; any other
        // city shows the single field edFczh. verData reads these visibilities to decide which
        // number to send and whether it is required.
        CusBottomSheetFragment cusBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                cqzkId = cqzkCommBottomSheetData.get(index).getTag();
                tvCqzk.setText(cqzkCommBottomSheetData.get(index).getLable());
                if ("547".equals(cqzkId) || "579".equals(cqzkId)) {
                    mFczhLayoutSz.setVisibility(View.GONE);
                    clFSz.setVisibility(View.GONE);
                    mLayoutFdczsSz.setVisibility(View.GONE);
                    mLayoutBdcqzfSz.setVisibility(View.GONE);
                    return;
                }
                if ("000002".equals(cityCode)) {
                    mFczhLayoutSz.setVisibility(View.VISIBLE);
                    clFSz.setVisibility(View.GONE);
                    mRbFdczs.setChecked(true);
                    //设置文字加粗
                    mRbFdczs.getPaint().setFakeBoldText(true);
                    mLayoutFdczsSz.setVisibility(View.VISIBLE);
                    mLayoutBdcqzfSz.setVisibility(View.GONE);

                } else {
                    clFSz.setVisibility(View.VISIBLE);
                    mFczhLayoutSz.setVisibility(View.GONE);
                }
            }

        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("选择产证状况")
                .setTipGravity(Gravity.LEFT)
                .create();
        cusBottomSheetFragment.setListData(cqzkCommBottomSheetData);
        cusBottomSheetFragment.setSelectText(tvCqzk.getText().toString());
        cusBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Type 1 is the deadline, which must be later than this moment plus two days. Type 2 is the
     * purchase date, which must not be later than now. A rejected date leaves the field unchanged.
     * The "清空" button returns a null date, which clears the field.
     */
    private void initTimePicker(final int type) {
        Calendar selectedDate = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (type == 1) {
                    if (date == null) {
                        tvJzsj.setText("");
                    } else {
                        Calendar calendar = Calendar.getInstance();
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
                        Calendar todayCalendar = Calendar.getInstance();
                        if (date.after(todayCalendar.getTime())) {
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
        })
                .setLayoutRes(R.layout.pickerview_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        btnCancel.setText("清空");
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                pvTime.returnData(null);
                                pvTime.dismiss();
                            }
                        });
                        btnSubmit.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(18)
                .setLineSpacingMultiplier(2)
                .setDate(selectedDate)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null).build();
    }

    /**
     * Both date fields and the values sent to the server use the yyyy-MM-dd form.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Button 0 ("仍要退出") leaves without saving; the other button only closes the dialog, so editing
     * continues.
     */
    private void showDelDialog() {
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("未提交信息，若此时退出\n会导致已经录入的数据丢失！");
        basicMyDialog.setCancelText("仍要退出");
        basicMyDialog.setOkText("继续编辑");
        basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
        basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 0) {
                    finish();
                }
            }
        });
        basicMyDialog.show();
    }

    /**
     * 获取房产证接口
     */
    private void getFcInfo() {
        // Sends the first uploaded certificate URL and fhId to the server for recognition. A
        // successful, parsable reply goes to initFcInfo; a failed reply shows its error message.
        if (fcImageUrlEntityList == null || fcImageUrlEntityList.size() == 0) {
            return;
        }
        showLoadDialog(this, "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("fhId", fhId);
        params.put("imgUrl", fcImageUrlEntityList.get(0).getUrl());
        final String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/selectFczAuthData";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                try {
                    ToastUtil.showSingletonToast("网络错误");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(final HttpRes response) {
                if (isFinishing()) {
                    return;
                }
                if (response.isSuccess()) {
                    FczOcrData fczOcrData = JSON.parseObject(response.getData(), FczOcrData.class);
                    if (fczOcrData != null) {
                        try {
                            initFcInfo(fczOcrData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    ToastUtil.showSingletonToast("" + response.getErrorMsg());
                }
                closeLoadDialog();
            }
        });
    }

    /**
     * "共有" switches to joint ownership and anything else to individual, and setOwnerType rebuilds
     * the forms, wiping entered owners, before the cqr array fills them by position. Joint mode
     * builds two forms, so with three cqr entries only the first two are used; a missing entry
     * throws inside the loop and skips only that form.
     */
    private void initFcInfo(FczOcrData fczOcrData) {
        if (!TextUtil.isEmptyContent(fczOcrData.getGyqk())) {
            if ("共有".equals(fczOcrData.getGyqk())) {
                tvCqType.setText("共有产权");
                ownerType = 2;
            } else {
                tvCqType.setText("个人产权");
                ownerType = 1;
            }
            setOwnerType();
        }
        try {
            if (!TextUtil.isEmptyContent(fczOcrData.getCqr())) {
                JSONArray jsonArray = new JSONArray(fczOcrData.getCqr());
                if (ownerType == 2) {
                    if (multiCq != null && multiCq.size() > 0) {
                        for (final EntrustZjView entrustZjView : multiCq) {
                            try {
                                int index = multiCq.indexOf(entrustZjView);
                                String name = jsonArray.getJSONObject(index).getString("name");
                                jsonArray.getJSONObject(index).getString("bili");
                                String card = jsonArray.getJSONObject(index).getString("card");
                                if (!TextUtil.isEmptyContent(name)) {
                                    entrustZjView.getEdName().setText(name);
                                }
                                if (!TextUtil.isEmptyContent(card)) {
                                    entrustZjView.getEdZj().setText(card);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                } else {
                    if (singleCq != null && jsonArray.length() > 0) {
                        String name = jsonArray.getJSONObject(0).getString("name");
                        jsonArray.getJSONObject(0).getString("bili");
                        String card = jsonArray.getJSONObject(0).getString("card");
                        if (!TextUtil.isEmptyContent(name)) {
                            singleCq.getEdName().setText(name);
                        }
                        if (!TextUtil.isEmptyContent(card)) {
                            singleCq.getEdZj().setText(card);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtil.isEmptyContent(fczOcrData.getJzmj())) {
            edJzmj.setText(fczOcrData.getJzmj());
        }
        if (!TextUtil.isEmptyContent(fczOcrData.getSynx())) {
            edSynx.setText(fczOcrData.getSynx());
        }
        if (!TextUtil.isEmptyContent(fczOcrData.getGrrq())) {
            tvGrrq.setText(fczOcrData.getGrrq());
        }
        if (!TextUtil.isEmptyContent(fczOcrData.getDjj())) {
            edDjj.setText(fczOcrData.getDjj());
        }

        // For city code "000002", fczType 1 fills the ownership-certificate layout and type 2
        // fills the year and number fields of the other layout. Other cities use fczh in the
        // single field.
        if ("000002".equals(cityCode)) {
            if (fczOcrData.getFczType() == 1) {
                mFczhLayoutSz.setVisibility(View.VISIBLE);
                mLayoutFdczsSz.setVisibility(View.VISIBLE);
                mLayoutBdcqzfSz.setVisibility(View.GONE);
                mRbFdczs.setChecked(true);
                //设置文字加粗
                mRbFdczs.getPaint().setFakeBoldText(true);
                if (!TextUtil.isEmptyContent(fczOcrData.getFczCode())) {
                    mEditFczhSz.setText(fczOcrData.getFczCode());
                }
            } else if (fczOcrData.getFczType() == 2) {
                mFczhLayoutSz.setVisibility(View.VISIBLE);
                mRbBdcqzf.setChecked(true);
                //设置文字加粗
                mRbBdcqzf.getPaint().setFakeBoldText(true);
                mLayoutBdcqzfSz.setVisibility(View.VISIBLE);
                mLayoutFdczsSz.setVisibility(View.GONE);
                if (!TextUtil.isEmptyContent(fczOcrData.getFczYear())) {
                    mEditBdcqzfBhSz.setText(fczOcrData.getFczYear());
                }
                if (!TextUtil.isEmptyContent(fczOcrData.getFczCode())) {
                    mEditBdcqzfFczhSz.setText(fczOcrData.getFczCode());
                }
            }
        } else {
            if (!TextUtil.isEmptyContent(fczOcrData.getFczh())) {
                edFczh.setText(fczOcrData.getFczh());
            }
        }
    }

    /**
     * 校验数据
     *
     * @return
     */
    private boolean verData() {
        // Collects the form into params and a parallel "key=value&" string, returning false at the
        // first rule broken. Joint ownership is stricter: certificate status and certificate
        // number are required only when ownerType is 2, while individual ownership sends them as
        // empty strings.
        mIntentMap = new PaperEntrustIntentMap();
        HashMap<String, String> params = new HashMap<String, String>();
        StringBuffer strParam = new StringBuffer();

        if (ownerType == 2) {
            if (multiCq != null && multiCq.size() > 0) {
                // Maps each form's index to its phone number. A repeated number reports the
                // earlier owner, 1-based: if forms 0 and 2 share a number, the toast reads
                // 第1个产权人手机号重复!.
                Map<Integer, String> hasMap = new HashMap<>();
                for (EntrustZjView entrustZjView : multiCq) {
                    if (!entrustZjView.checkData()) {
                        return false;
                    }
                    String etNumberStr = entrustZjView.getEtPhoneNumber().getText().toString();
                    if (hasMap.containsValue(etNumberStr)) {
                        Set<Integer> key = hasMap.keySet();
                        for (Integer integer : key) {
                            if (etNumberStr.equals(hasMap.get(integer))) {
                                ToastUtil.showSingletonToast("第" + (integer + 1) + "个产权人手机号重复!");
                                return false;
                            }
                        }
                    } else {
                        hasMap.put(entrustZjView.getIndex(), etNumberStr);
                    }
                }

            }
        } else {
            if (singleCq != null) {
                if (!singleCq.checkData()) {
                    return false;
                }
            }
        }

        params.put("fhId", fhId);
        strParam.append("fhId=");
        strParam.append(fhId);
        strParam.append("&");

        params.put("propertyRights", ownerType + "");//产权所属
        strParam.append("propertyRights=");
        strParam.append(ownerType + "");
        strParam.append("&");

        if (ownerType == 1 && singleCq != null) {//个人产证
            List<CqrInfo> cqrInfos = new ArrayList<>();
            cqrInfos.add(singleCq.getInfo());
            params.put("cqrInfos", JSON.toJSONString(cqrInfos));
            strParam.append("cqrInfos=");
            strParam.append(JSON.toJSONString(cqrInfos));
            strParam.append("&");
        } else if (ownerType == 2 && multiCq != null) {//共有产证
            List<CqrInfo> cqrInfos = new ArrayList<>();
            for (EntrustZjView entrustZjView : multiCq) {
                cqrInfos.add(entrustZjView.getInfo());
            }
            params.put("cqrInfos", JSON.toJSONString(cqrInfos));
            strParam.append("cqrInfos=");
            strParam.append(JSON.toJSONString(cqrInfos));
            strParam.append("&");
        }

        if (TextUtils.isEmpty(cqzkId)) {//产证状况
            if (ownerType == 2) {
                ToastUtil.showSingletonToasts("请选择产证状况");
                return false;
            } else {
                params.put("certificateStatus", "");//产证状况
                strParam.append("certificateStatus=");
                strParam.append("");
                strParam.append("&");
            }
        } else {
            params.put("certificateStatus", cqzkId);//产证状况
            strParam.append("certificateStatus=");
            strParam.append(cqzkId);
            strParam.append("&");
        }

        if (fcImageUrlEntityList != null && fcImageUrlEntityList.size() > 0) {
            params.put("cqImgs", fcImageUrlEntityList.get(0).getUrl());
            strParam.append("cqImgs=");
            strParam.append(fcImageUrlEntityList.get(0).getUrl());
            strParam.append("&");
        }

        if (!TextUtils.isEmpty(edJzmj.getText().toString())) {
            params.put("buildArea", edJzmj.getText().toString());
            strParam.append("buildArea=");
            strParam.append(edJzmj.getText().toString());
            strParam.append("&");
        }
        if (!TextUtils.isEmpty(edSynx.getText().toString())) {
            params.put("rightYear", edSynx.getText().toString());
            strParam.append("rightYear=");
            strParam.append(edSynx.getText().toString());
            strParam.append("&");
        }

        // The single certificate-number field counts only while its layout is visible; in every
        // other case certificateNo is sent as an empty string.
        if (clFSz.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edFczh.getText().toString())) {
            if (ownerType == 2) {
                ToastUtil.showSingletonToasts("请输入房产证号");
                return false;
            } else {
                params.put("certificateNo", "");
                strParam.append("certificateNo=");
                strParam.append("");
                strParam.append("&");
            }
        } else if (clFSz.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(edFczh.getText().toString())) {
            params.put("certificateNo", edFczh.getText().toString());
            strParam.append("certificateNo=");
            strParam.append(edFczh.getText().toString());
            strParam.append("&");
        } else {
            params.put("certificateNo", "");
            strParam.append("certificateNo=");
            strParam.append("");
            strParam.append("&");
        }

        // The emptiness checks apply only to the visible sub-layout: the ownership certificate
        // needs its one number, and the other type needs both year and number.
        if (mFczhLayoutSz.getVisibility() == View.VISIBLE) {
            boolean isFdczsEmpty = false;
            isFdczsEmpty = (mLayoutFdczsSz.getVisibility() == View.VISIBLE) & TextUtil.isEmptyContent(mEditFczhSz.getText().toString());
            boolean isBdcqzfHasEmpty = false;
            isBdcqzfHasEmpty = (mLayoutBdcqzfSz.getVisibility() == View.VISIBLE) & (TextUtil.isEmptyContent(mEditBdcqzfBhSz.getText().toString()) | TextUtil.isEmptyContent(mEditBdcqzfFczhSz.getText().toString()));

            if (ownerType == 2 && (isFdczsEmpty | isBdcqzfHasEmpty)) {
                ToastUtil.showSingletonToasts("请输入房产证号");
                return false;
            } else {
                // fczType is 1 for the ownership-certificate radio and 2 otherwise; the fields
                // sent match the visible layout.
                params.put("fczType", mRbFdczs.isChecked() ? "1" : "2");
                strParam.append("fczType=");
                strParam.append(mRbFdczs.isChecked() ? "1" : "2");
                strParam.append("&");
                if (mLayoutFdczsSz.getVisibility() == View.VISIBLE) {
                    params.put("fczCode", mEditFczhSz.getText().toString());
                    strParam.append("fczCode=");
                    strParam.append(mEditFczhSz.getText().toString());
                    strParam.append("&");
                } else {
                    params.put("fczYear", mEditBdcqzfBhSz.getText().toString());
                    strParam.append("fczYear=");
                    strParam.append(mEditBdcqzfBhSz.getText().toString());
                    strParam.append("&");

                    params.put("fczCode", mEditBdcqzfFczhSz.getText().toString());
                    strParam.append("fczCode=");
                    strParam.append(mEditBdcqzfFczhSz.getText().toString());
                    strParam.append("&");
                }
            }
        }

        if (!TextUtils.isEmpty(tvGrrq.getText().toString())) {
            params.put("purchaseDate", tvGrrq.getText().toString());
            strParam.append("purchaseDate=");
            strParam.append(tvGrrq.getText().toString());
            strParam.append("&");
        }
        if (!TextUtils.isEmpty(edDjj.getText().toString())) {
            params.put("regPrice", edDjj.getText().toString());
            strParam.append("regPrice=");
            strParam.append(edDjj.getText().toString());
            strParam.append("&");
        }
        if (!TextUtils.isEmpty(edGhzd.getText().toString())) {
            params.put("transferGuideAmount", edGhzd.getText().toString());
            strParam.append("transferGuideAmount=");
            strParam.append(edGhzd.getText().toString());
            strParam.append("&");
        }
        if (!TextUtils.isEmpty(edFybm.getText().toString())) {
            // The map gets the uppercased code; lengthFilter1 already turns a leading u into U
            // while typing.
            params.put("code", edFybm.getText().toString().toUpperCase());
            strParam.append("code=");
            strParam.append(edFybm.getText().toString());
            strParam.append("&");
        }
        // rsType codes differ from recordType: 1 rent, 2 sale, 3 both. A visible price row must
        // not be empty. The sale price is typed in units of ten thousand and sent multiplied by
        // 10000 as a Double string: "150" becomes "1500000.0".
        if (cbS.isChecked() || cbZ.isChecked()) {
            if (clSj.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edSj.getText().toString())) {
                ToastUtil.showSingletonToasts("请输入期待售价");
                return false;
            }
            if (clZj.getVisibility() == View.VISIBLE && TextUtils.isEmpty(edZj.getText().toString())) {
                ToastUtil.showSingletonToasts("请输入期待租价");
                return false;
            }
            if (clZj.getVisibility() == View.VISIBLE && clSj.getVisibility() == View.VISIBLE) {
                if (!TextUtil.isEmptyContent(edSj.getText().toString())) {
                    params.put("salePrice", Double.valueOf(edSj.getText().toString()) * 10000 + "");//单位 万转元
                    strParam.append("salePrice=");
                    strParam.append(Double.valueOf(edSj.getText().toString()) * 10000 + "");
                    strParam.append("&");
                }
                if (!TextUtil.isEmptyContent(edZj.getText().toString())) {
                    params.put("rentPrice", edZj.getText().toString());
                    strParam.append("rentPrice=");
                    strParam.append(edZj.getText().toString());
                    strParam.append("&");
                }
                params.put("rsType", "3");//租售
                strParam.append("rsType=");
                strParam.append("3");
                strParam.append("&");
            } else if (clSj.getVisibility() == View.VISIBLE) {
                if (!TextUtil.isEmptyContent(edSj.getText().toString())) {
                    params.put("salePrice", Double.valueOf(edSj.getText().toString()) * 10000 + "");//单位 万转元
                    strParam.append("salePrice=");
                    strParam.append(Double.valueOf(edSj.getText().toString()) * 10000 + "");
                    strParam.append("&");
                }
                params.put("rsType", "2");//租售
                strParam.append("rsType=");
                strParam.append("2");
                strParam.append("&");
            } else if (clZj.getVisibility() == View.VISIBLE) {
                if (!TextUtil.isEmptyContent(edZj.getText().toString())) {
                    params.put("rentPrice", edZj.getText().toString());
                    strParam.append("rentPrice=");
                    strParam.append(edZj.getText().toString());
                    strParam.append("&");
                }
                params.put("rsType", "1");//租售
                strParam.append("rsType=");
                strParam.append("1");
                strParam.append("&");
            } else {
                ToastUtil.showSingletonToasts("请选择委托事项");
                return false;
            }
        } else {
            ToastUtil.showSingletonToasts("请选择委托事项");
            return false;
        }

        if (!TextUtils.isEmpty(tvJzsj.getText().toString())) {
            params.put("validDateEnd", tvJzsj.getText().toString());
            strParam.append("validDateEnd=");
            strParam.append(tvJzsj.getText().toString());
            strParam.append("&");
        }

        // workerId is the last pair, so the query string has no trailing "&". In edit mode version
        // and id are added to the map only, not to the string.
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        strParam.append("workerId=");
        strParam.append(UserPreferenceUtils.getInstance(this).getWorkerId());
        if (entrustInfo != null) {
            if (entrustInfo.getHt() != null) {
                params.put("version", entrustInfo.getHt().getVersion() + "");
                params.put("id", entrustInfo.getHt().getId() + "");
            }
        }

        mIntentMap.setMap(params);
        mIntentMap.setStr(strParam.toString());
        return true;
    }

    /**
     * Sends every owner phone, comma-joined, with fhId through JJSAesUtils.getMap. Empty data in a
     * successful reply means every number is accepted: a dialog then opens the preview screen with
     * mIntentMap. Non-empty data is shown together with a message that those numbers are not the
     * listing's owners.
     */
    private void validOwner() {
        showLoadDialog(this, "");
        List<String> phone = new ArrayList<>();
        if (ownerType == 1 && singleCq != null) {
            phone.add(singleCq.getEtPhoneNumber().getText().toString());
        } else if (ownerType == 2) {
            if (multiCq != null && multiCq.size() > 0) {
                for (EntrustZjView entrustZjView : multiCq) {
                    String etNumberStr = entrustZjView.getEtPhoneNumber().getText().toString();
                    phone.add(etNumberStr);

                }
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("fhId", fhId);
        params.put("phone", StringUtils.onListToString(phone, ","));
        final String url = EsfURL.getHost(this) + "/jjrplus/owner/validMultiOwner";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY_16B"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast("验证业主电话号码失败，" + errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(final HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    if (TextUtils.isEmpty(response.getData())) {
                        BasicMyDialog basicMyDialog = new BasicMyDialog(ElectronicEntrustActivity.this);
                        basicMyDialog.setCancelable(false);
                        basicMyDialog.setEanbleBackKey(true);
                        basicMyDialog.setMsg("证件信息和产权信息\n可由业主自己填写");
                        basicMyDialog.setSingleBtn(true);
                        basicMyDialog.setOkText("我知道了");
                        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int which, BasicMyDialog dialog) {
                                if (which == 1) {
                                    Class classz1 = null;
                                    try {
                                        // The preview activity is looked up by class name, so if
                                        // it cannot be found the exception is only logged and
                                        // nothing opens.
                                        classz1 = Class.forName("com.belrario.oa.contract.activity.ContractPreviewActivity");
                                        //跳转到委托书预览界面
                                        Intent intent = new Intent(ElectronicEntrustActivity.this, classz1);
                                        intent.putExtra("entrustParams", mIntentMap);
                                        startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                        basicMyDialog.show();
                    } else {
                        ToastUtil.showSingletonToast(response.getData()+"非此房源业主号码，请核实！");
                    }
                } else {
                    ToastUtil.showSingletonToast("验证业主电话号码失败，" + (response.getErrorMsg() == null ? "" : response.getErrorMsg()));
                }
            }
        });

    }

    //获取委托书
    private void getHtInfo() {
        // Loads the saved entrustment by htId and, when the reply parses, hands it to
        // bindDataToView; entrustInfo is kept so that verData can add version and id.
        showLoadDialog(this, "获取业主信息");
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", htId);
        final String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/selectById";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY_16B"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(final HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    entrustInfo = JSON.parseObject(response.getData(), EntrustInfo.class);
                    if (entrustInfo != null) {
                        bindDataToView();
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }

                }
            }
        });

    }

    /**
     * Fills the screen from entrustInfo in a fixed order. The mode first sets recordType and the
     * title; ownership then rebuilds the forms with setOwnerType, which must happen before the
     * owner data fills them. Photos, owners, certificate status and number, dates, prices and code
     * follow.
     */
    private void bindDataToView() {
        lpName = entrustInfo.getComName();
        dgName = entrustInfo.getDgName();
        fhName = entrustInfo.getFhName();
        fhId = entrustInfo.getFhId();
        cityCode = entrustInfo.getCityCode();


        EntrustListEntity entrustListEntity = entrustInfo.getHt();
        if (entrustListEntity != null) {
            if (!TextUtil.isEmptyContent(entrustListEntity.getRsType())) {
                // Maps the saved rsType back to recordType ("1" to "3", "2" to "2", "3" to "4").
                // These setChecked calls fire the checkbox listeners, which show the matching
                // price rows.
                switch (entrustListEntity.getRsType()) {
                    case "1":   //出租
                        cbZ.setChecked(true);
                        cbZ.getPaint().setFakeBoldText(true);
                        cbS.setVisibility(View.VISIBLE);
                        recordType = "3";
                        break;
                    case "2":   //出售
                        cbS.setChecked(true);
                        cbS.getPaint().setFakeBoldText(true);
                        cbZ.setVisibility(View.VISIBLE);
                        recordType = "2";
                        break;
                    case "3":   //同时出租出售
                        cbZ.setChecked(true);
                        cbS.setChecked(true);
                        cbZ.getPaint().setFakeBoldText(true);
                        cbS.getPaint().setFakeBoldText(true);
                        cbS.setVisibility(View.VISIBLE);
                        cbZ.setVisibility(View.VISIBLE);
                        recordType = "4";
                        break;
                }
                setHouseName(recordType);

            }
            if (!TextUtil.isEmptyContent(entrustListEntity.getPropertyRights())) {
                ownerType = Integer.parseInt(entrustListEntity.getPropertyRights());
            }
            if (ownerType == 1) {
                tvCqType.setText("个人产权");
            } else {
                tvCqType.setText("共有产权");
            }
            setOwnerType();

            if (!TextUtil.isEmptyContent(entrustListEntity.getFullCqImgs())) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPathUrl(entrustListEntity.getFullCqImgs());
                mDataFc.add(photoBean);
                ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
                imageUrlEntity.setUrl(entrustListEntity.getCqImgs());
                fcImageUrlEntityList.add(imageUrlEntity);
                fcAdapter.updateData(mDataFc);
            }
            if (!TextUtil.isEmptyContent(entrustListEntity.getCqrInfos())) {
                List<CqrInfo> cqrInfos = JSON.parseArray(entrustListEntity.getCqrInfos(), CqrInfo.class);
                if (cqrInfos != null && cqrInfos.size() > 0) {
                    if (ownerType == 2) {
                        if (multiCq != null && multiCq.size() > 0) {
                            for (final EntrustZjView entrustZjView : multiCq) {
                                try {
                                    int index = multiCq.indexOf(entrustZjView);
                                    // Owners are matched by position. Extra server entries are
                                    // ignored, and a missing entry throws
                                    // IndexOutOfBoundsException, which is caught for that form
                                    // alone.
                                    CqrInfo cqrInfo = cqrInfos.get(index);
                                    if (cqrInfo != null) {
                                        if (!TextUtil.isEmptyContent(cqrInfo.dh)) {
                                            multiCq.get(index).getEtPhoneNumber().setText(cqrInfo.dh);
                                        }
                                        String sfTypeStr = "";
                                        // The saved cardType is turned back into its display label
                                        // through the identity-type options; a code that is not in
                                        // the list leaves the label unset but still stores the
                                        // code.
                                        for (ComBottomSheetData comBottomSheetData : sfComBottomSheetData) {
                                            if (comBottomSheetData.getTag().equals(cqrInfo.cardType)) {
                                                sfTypeStr = comBottomSheetData.getLable();
                                                break;
                                            }
                                        }

                                        if (!TextUtil.isEmptyContent(cqrInfo.cardType)) {
                                            multiCq.get(index).setCurSfType(cqrInfo.cardType);
                                        }
                                        if (!TextUtil.isEmptyContent(sfTypeStr)) {
                                            multiCq.get(index).getTvSfType().setText(sfTypeStr);
                                        }
                                        if (!TextUtil.isEmptyContent(cqrInfo.cardId)) {
                                            multiCq.get(index).getEdZj().setText(cqrInfo.cardId);
                                        }
                                        if (!TextUtil.isEmptyContent(cqrInfo.xm)) {
                                            multiCq.get(index).getEdName().setText(cqrInfo.xm);
                                        }

                                        multiCq.get(index).initPhoto(cqrInfo);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }
                    } else {
                        if (singleCq != null && cqrInfos.size() > 0) {
                            CqrInfo cqrInfo = cqrInfos.get(0);
                            if (cqrInfo != null) {
                                if (!TextUtil.isEmptyContent(cqrInfo.dh)) {
                                    singleCq.getEtPhoneNumber().setText(cqrInfo.dh);
                                }
                                String sfTypeStr = "";
                                for (ComBottomSheetData comBottomSheetData : sfComBottomSheetData) {
                                    if (comBottomSheetData.getTag().equals(cqrInfo.cardType)) {
                                        sfTypeStr = comBottomSheetData.getLable();
                                        break;
                                    }
                                }
                                if (!TextUtil.isEmptyContent(cqrInfo.cardType)) {
                                    singleCq.setCurSfType(cqrInfo.cardType);
                                }
                                if (!TextUtil.isEmptyContent(sfTypeStr)) {
                                    singleCq.getTvSfType().setText(sfTypeStr);
                                }
                                if (!TextUtil.isEmptyContent(cqrInfo.cardId)) {
                                    singleCq.getEdZj().setText(cqrInfo.cardId);
                                }
                                if (!TextUtil.isEmptyContent(cqrInfo.xm)) {
                                    singleCq.getEdName().setText(cqrInfo.xm);
                                }
                                singleCq.initPhoto(cqrInfo);

                            }
                        }
                    }
                }

            }

            // Mirrors showCqzk: statuses 547 and 579 hide every number input, and the others show
            // the split layout for "000002" or the single field for any other city.
            if (!TextUtil.isEmptyContent(entrustListEntity.getCertificateStatus())) {
                cqzkId = entrustListEntity.getCertificateStatus();
                switch (entrustListEntity.getCertificateStatus()) {
                    case "550":
                        tvCqzk.setText("业主保管");
                        if ("000002".equals(cityCode)) {
                            mFczhLayoutSz.setVisibility(View.VISIBLE);
                            clFSz.setVisibility(View.GONE);
                            mRbFdczs.setChecked(true);
                            //设置文字加粗
                            mRbFdczs.getPaint().setFakeBoldText(true);
                            mLayoutFdczsSz.setVisibility(View.VISIBLE);
                            mLayoutBdcqzfSz.setVisibility(View.GONE);

                        } else {
                            clFSz.setVisibility(View.VISIBLE);
                            mFczhLayoutSz.setVisibility(View.GONE);
                        }
                        break;
                    case "547":
                        tvCqzk.setText("无");
                        mFczhLayoutSz.setVisibility(View.GONE);
                        clFSz.setVisibility(View.GONE);
                        break;
                    case "548":
                        tvCqzk.setText("查封");
                        if ("000002".equals(cityCode)) {
                            mFczhLayoutSz.setVisibility(View.VISIBLE);
                            clFSz.setVisibility(View.GONE);
                            mRbFdczs.setChecked(true);
                            //设置文字加粗
                            mRbFdczs.getPaint().setFakeBoldText(true);
                            mLayoutFdczsSz.setVisibility(View.VISIBLE);
                            mLayoutBdcqzfSz.setVisibility(View.GONE);

                        } else {
                            clFSz.setVisibility(View.VISIBLE);
                            mFczhLayoutSz.setVisibility(View.GONE);
                        }
                        break;
                    case "549":
                        tvCqzk.setText("抵押方保管");
                        if ("000002".equals(cityCode)) {
                            mFczhLayoutSz.setVisibility(View.VISIBLE);
                            clFSz.setVisibility(View.GONE);
                            mRbFdczs.setChecked(true);
                            //设置文字加粗
                            mRbFdczs.getPaint().setFakeBoldText(true);
                            mLayoutFdczsSz.setVisibility(View.VISIBLE);
                            mLayoutBdcqzfSz.setVisibility(View.GONE);

                        } else {
                            clFSz.setVisibility(View.VISIBLE);
                            mFczhLayoutSz.setVisibility(View.GONE);
                        }
                        break;
                    case "579":
                        tvCqzk.setText("未出房产证");
                        mFczhLayoutSz.setVisibility(View.GONE);
                        clFSz.setVisibility(View.GONE);
                        break;
                }
            }


            if ("1".equals(entrustListEntity.getFczType())) {
                mLayoutFdczsSz.setVisibility(View.VISIBLE);
                mLayoutBdcqzfSz.setVisibility(View.GONE);
                mRbFdczs.setChecked(true);
                //设置文字加粗
                mRbFdczs.getPaint().setFakeBoldText(true);
                if (!TextUtil.isEmptyContent(entrustListEntity.getFczCode())) {
                    mEditFczhSz.setText(entrustListEntity.getFczCode());
                }
            } else if ("2".equals(entrustListEntity.getFczType())) {
                mRbBdcqzf.setChecked(true);
                //设置文字加粗
                mRbBdcqzf.getPaint().setFakeBoldText(true);
                mLayoutBdcqzfSz.setVisibility(View.VISIBLE);
                mLayoutFdczsSz.setVisibility(View.GONE);
                if (!TextUtil.isEmptyContent(entrustListEntity.getFczYear())) {
                    mEditBdcqzfBhSz.setText(entrustListEntity.getFczYear());
                }
                if (!TextUtil.isEmptyContent(entrustListEntity.getFczCode())) {
                    mEditBdcqzfFczhSz.setText(entrustListEntity.getFczCode());
                }
            } else if (!TextUtil.isEmptyContent(entrustListEntity.getCertificateNo())) {
                edFczh.setText(entrustListEntity.getCertificateNo());
            }

            if (!TextUtils.isEmpty(entrustListEntity.getRegPrice())) {
                edDjj.setText(entrustListEntity.getRegPrice());
            }

            if (!TextUtil.isEmptyContent(entrustListEntity.getPurchaseDate())) {
                // Purchase date and deadline arrive as epoch milliseconds and are shown in
                // yyyy-MM-dd form.
                tvGrrq.setText(DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(entrustListEntity.getPurchaseDate())));
            }


            if (!TextUtils.isEmpty(entrustListEntity.getTransferGuideAmount())) {
                edGhzd.setText(entrustListEntity.getTransferGuideAmount());
            }
            if (!TextUtils.isEmpty(entrustListEntity.getRentPrice())) {
                edZj.setText(entrustListEntity.getRentPrice());
            }

            if (!TextUtils.isEmpty(entrustListEntity.getSalePrice())) {
                // The stored sale price is in yuan and is shown in units of ten thousand:
                // "1500000" becomes "150.0".
                edSj.setText((Double.parseDouble(entrustListEntity.getSalePrice()))/10000+"");
            }
            if (!TextUtil.isEmptyContent(entrustListEntity.getValidDateEnd())) {
                tvJzsj.setText(DateUtil.transferLongToDate("yyyy-MM-dd", Long.valueOf(entrustListEntity.getValidDateEnd())));
            }

            if (!TextUtil.isEmptyContent(entrustListEntity.getCode())) {
                // The filter is removed while the saved code is set, because lengthFilter1 judges
                // the whole string as one insertion into an empty field and would reject a value
                // such as "U123"; it is restored afterwards.
                edFybm.setFilters(new InputFilter[]{});
                edFybm.setText(entrustListEntity.getCode());
                if (lengthFilter1 != null) {
                    edFybm.setFilters(new InputFilter[]{lengthFilter1});
                }
            }
            title.setText("修改委托书");
            tvConfirm.setText("保存");
        }
    }

    /**
     * 保存委托书
     */
    private void saveHt() {
        // Sends the map that verData built through JJSAesUtils.getMap and closes the screen on
        // success; failures show the server message and keep the form open.
        if (mIntentMap == null) {
            return;
        }
        showLoadDialog(this, "");

        final String url = EsfURL.getHost(this) + "/jjrplus/entrustHt/updateById";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(mIntentMap.getMap(), "YOUR_AES_KEY_16B"), new FastJsonCallback(this, url, mIntentMap.getMap()) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(final HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    finish();
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }

                }
            }
        });

    }

    /**
     * Price watcher. MAXLENGTH caps the text once it contains a dot, and INTLENGTH caps it without
     * one. Example with total 8: "123456" becomes "12345", "12.345" becomes "12.34", and "05"
     * becomes "0". The setText calls here re-enter the watcher, which then sees text that already
     * passes and stops.
     */
    public class GuideTextWatcher implements TextWatcher {
        private EditText view;
        /**
         * Defaults used by the one-argument constructor: 17 characters in total and 14 integer
         * digits.
         */
        private int MAXLENGTH = 17;
        private int INTLENGTH = 14;

        public GuideTextWatcher(EditText view) {
            this.view = view;
        }
        public GuideTextWatcher(EditText view, int numActual) {
            this.view = view;
            MAXLENGTH = numActual;
            INTLENGTH = numActual - 3;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().startsWith(".")) {
                view.setText("");
                return;
            }
            if (s.toString().contains(".")) {
                view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAXLENGTH)});
                // The dot's position plus 3 keeps the dot and two decimals: for "12.345" the dot
                // is at 2, so the text is cut to 5 characters, "12.34".
                int maxLength = s.toString().indexOf(".") + 3;//最大长度

                if (maxLength < s.toString().length()) {//超过两位小数时截取
                    try {
                        s = s.toString().substring(0, maxLength);//截取最大长度
                        view.setText(s.toString());
                        view.setSelection(s.toString().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // A second dot after the first is removed by dropping the last character.
                if (view.getText().toString().indexOf(".") >= 0 && view.getText().toString().indexOf(".", view.getText().toString().indexOf(".") + 1) > 0) {
                    //避免输入两个点的时候出现两点显示的bug
                    s = view.getText().toString().substring(0, view.getText().toString().length() - 1);//去掉最后输入的点
                    view.setText(s.toString());
                    view.setSelection(view.getText().toString().length());

                }

            } else {
                if (s.toString().length() > INTLENGTH) {
                    view.setText(s.toString().substring(0, INTLENGTH));
                    view.setSelection(view.getText().toString().length());
                }
            }

            // A leading zero may only be followed by a dot; any other second character resets the
            // field to "0".
            if (s.toString().startsWith("0") && s.toString().length() > 1 && !s.toString().startsWith("0.")) {
                view.setText("0".toString());//第一位 0后面不能继续输入其他数字
                view.setSelection(view.getText().toString().length());

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Decimal trimmer for the registered price and the guide amount. It ignores text without a dot
     * or starting with one. Otherwise it deletes the character right after the second decimal;
     * that change re-enters afterTextChanged, so one deletion per pass continues until two
     * decimals remain. Example: pasted "1.23456" becomes "1.2356", then "1.236", then "1.23".
     */
    public class EtCommonTextWatcher implements TextWatcher {
        private EditText editText;

        public EtCommonTextWatcher(EditText mEditText) {
            editText = mEditText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (!TextUtils.isEmpty(s.toString())) {
                String text = s.toString();
                int i = text.indexOf(".");
                if (i <= 0) {
                    return;
                }
                int length = text.length() - i - 1;
                if (length > 2) {
                    s.delete(i + 3, i + 4);
                }
            }
        }
    }

}
