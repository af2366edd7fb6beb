/*
 * Runs a long form for entering a property listing: location, community, certificate numbers,
 * owner and ID document, rent and sell prices, entrust dates, three photo albums and ID-card
 * photos read by OCR. Options come from the server: getDictItems fetches a code's items and posts
 * them to mHandler under the number str2Int gives, and showSheetDialog opens a
 * SelectDialogFragment. The choice returns through onEvent(EventMsgEntity), which sets a display
 * text and a matching *Value field. For photos, a grid's add cell opens EinvoicePhotoFragment,
 * which calls photoCallBack. Gallery results go through mHandler to an upload service, whose
 * CommonHandler adds the finished URLs and photos to the album that uploadPicType names.
 * uploadPicType is shared by every upload, and initData only works once entrustDetail has been
 * assigned.
 */
package com.belrario.esf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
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
import com.belrario.activity.ImageScanActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.bdlibrary.ocr.util.OrcInfo;
import com.belrario.dialog.PhoneNumPrefixDialogFragment;
import com.belrario.entity.City;
import com.belrario.entity.DictItems;
import com.belrario.entity.Employee;
import com.belrario.entity.EntrustDetail;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PhotoBean;
import com.belrario.entity.SeachCommunity;
import com.belrario.esf.R;
import com.belrario.esf.adapter.NewPhotoGridAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.esf.entity.ESXPicUpload;
import com.belrario.esf.entity.ImageUrlEntity;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.esf.fragment.EinvoicePhotoFragment;
import com.belrario.esf.service.FastSalesUploadService;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.A2bigA;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.IDCardUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.MyGridView;
import com.belrario.widget.citypicker.bean.CityBean;
import com.belrario.widget.citypicker.bean.DistrictBean;
import com.belrario.widget.citypicker.bean.ProvinceBean;
import com.belrario.widget.citypicker.citypickerview.CityPickerView;
import com.belrario.widget.citypicker.citypickerview.OnCityItemClickListener;
import com.belrario.widget.citypicker.citywheel.CityConfig;
import com.belrario.widget.commonUpload.UploadCommonIntentService;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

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

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 基础录盘页
 */
public class NewBaseRecordPropertyActivity extends BasicFragmentActivity
        implements EinvoicePhotoFragment.PhotoNewInterface {

    // 相机拍照的请求码
    public static String imgPath;
    /**
     * Request codes that photoCallBack passes to startActivityForResult when the camera shoots
     * into the rent, sell and third album. This class's own onActivityResult acts only on
     * REQUEST_CODE_IDCARD.
     */
    public final int CAMERA_CODE_RESULT_RENT = 10006;
    public final int CAMERA_CODE_RESULT_SELL = 10007;
    public final int CAMERA_CODE_RESULT_HZ = 10008;
    /**
     * Per-album photo cap. A grid's add cell refuses once its list holds 5 items. The gallery's
     * multi-select limit is PHOTO_MAX minus the current size, so an album holding 3 photos can add
     * at most 2 more.
     */
    public static final int PHOTO_MAX = 5;  //图库一次最多可以选择张数
    /**
     * These numbers do three jobs: they are mHandler message codes for dictionary lists, their
     * string forms are the selectType tags that showSheetDialog sends out, and onEvent switches on
     * those tags. They must stay distinct from the other handler codes (15, 16, 17, 18, 21, 151,
     * 161, 211).
     */
    public final int PROPERTY_TYPE = 1;//物业用途
    public final int ORIENTATION = 2;//房屋朝向
    public final int FITMENT = 3;//装修情况
    public final int HSL_PRESENT_STATUS = 4;//房屋当前状态
    public final int CITY_ENTRUST_SOURCE_TYPE = 5;//来源类型
    public final int HSL_CERTIFICATE_STATUS = 6;//产证状态
    /**
     * Unlike most of its neighbours, LINK_MAN_TYPE (8) is reached through str2Int and has its own
     * handler case. onEvent also handles the literal tags "7" and "12" outside these constants.
     */
    public final int LINK_MAN_TYPE = 8;//联系人类型
    public final int ID_TYPE = 9;//证件类型
    public final int CONTACT_WAY = 10;//联系方式
    /**
     * Handler cases 11 and 12 read a bundle holding "workerId" and "workerName" and show the name
     * as the rent or sell person in charge.
     */
    public final int RENT_PART = 11;// 出租负责人
    public final int SELL_PART = 12;// 出售负责人
    public final int HSL_PAYMENT = 13;// 首次付款方式
    public final int RENT_TYPE = 14;// 出租方式
    public final int RESIDENTIAL_TYPE = 19;// 住宅类型
    /**
     * Message code that initAddressData sends once the three-level city lists are ready. Case 20
     * then opens showPickerView.
     */
    public final int CITY_SELECT = 20;//城市插件
    /**
     * Time-type keys for initTimePicker: 110 and 111 are the rent start and expiry, 113 and 112
     * the sell start and expiry. Each selects which Date field seeds the picker and which string
     * and TextView receive the choice.
     */
    public static final int ENTRUST_TIME = 110, EXPIRE_TIME = 111,ENTRUST_TIME_NEW = 113,
            EXPIRE_TIME_NEW =112;//委托时间类型
    /**
     * Time-type key for the lock expiry date. The choice is stored in mDegreeLockTime and
     * mDegreeLockTimeStr.
     */
    public final int DEGREE_LOCK_TIME = 114;//锁盘到期时间
    public final int HSL_PAYMENT_WAY = 22;// 付租方式


    /**
     * Candidate numbers for showDialog. An entry is copied into etPhoneNumber with its spaces
     * removed.
     */
    public List<String> phone = new ArrayList<>();//手机号码
    /**
     * Province tree loaded by initAddressData and kept for later calls. Each City carries its
     * sub-cities, which carry their districts.
     */
    public List<City> cityDatas;
    public Employee rentProxyMan;
    /**
     * Current location, written by initData, by community selection (case 18), by showPickerView
     * and by the initWheel listener. changeFczType reads cityCode to choose the certificate input
     * area.
     */
    public String cityName, cityCode, countyName, countyCode, townName, townCode;
    public SeachCommunity seachCommunity;
    public String lpId, lpName, buildingId, buildingName, houseNoId, houseNoName;
    public Employee sellProxyMan;
    /**
     * yyyy-MM-dd strings that initTimePicker produces from the chosen dates, kept next to the Date
     * fields that reseed the picker.
     */
    protected String rentEntrustTime, sellEntrustTime;
    protected String rentExpireTime, sellExpireTime;
    /**
     * OCR results for the front and back of the ID card. recCard fills the name and number from
     * the front result, and the delete buttons reset them to null.
     */
    protected IDCardResult idCardResultInfo, idCardResultBack;//身份证识别信息
    /**
     * Each *Value field below holds the dictionary value of a choice, while the matching TextView
     * shows its display content. Both are set together in onEvent.
     */
    public String certificateTextValue;
    public String houseValue;
    public String residentialTypeValue;
    public String houseStatusValue;
    public String houseCertificate_statusValue;
    public String sourceValue;
    public String mSourceValue;
    public String ownerTextValue;
    public String dutySellTextValue;
    public String dutyRentTextValue;
    public String rentResponsibleWorkId, rentResponsibleWorkName;
    public String sellResponsibleWorkId, sellResponsibleWorkName;
    /**
     * When this is 1, initData skips the building and house-number reminder in stageTips.
     */
    public int isFrom400 = 0;//是否400进入 0不是 1是

    public String renovationConditionValue;
    public String house_directionValue;
    public String lcId, lcName, busiId;

    public int houseType = 1;
    /**
     * Album or ID side that the upload now running belongs to: 1 rent, 2 sell, 3 third album, 4 ID
     * front, 5 ID back. It is set just before an upload starts and read by CommonHandler when the
     * upload completes. Starting another upload before the first finishes changes where the first
     * one's URLs go.
     */
    public int uploadPicType = 1;
    /**
     * Set to true by handler case 20. After that, initAddressData skips rebuilding the lists and
     * posts CITY_SELECT at once.
     */
    public boolean isLoadAddress = false;// 是否请求过地址信息了

    public SwitchCompat onLineSwitch, hasExpireDateSwitch, hasOwnerProxySwitch;
    public SwitchCompat onLineSwitch1, hasExpireDateSwitch1, hasOwnerProxySwitch1;
    public MyGridView gd_photo_rent, gd_photo_sell, hz_photo;
    // 小区
    public LinearLayout llResidentialPart, ll_switchPart, rentPartLinerLayout, sellPartLinearLayout;
    //委托人部分
    public LinearLayout ownerProxyPart1, llPropertyProxyPart1, ownerProxyPart, llPropertyProxyPart;
    public LinearLayout llhouseCertificateNumLayout, llhouseSourceNumLayout;
    public RelativeLayout houseTypeLayout, houseDirectionLayout, renovationConditionLayout,
            houseStatusLayout, sourceLayout, houseCertificateLayout, SellManLayout,
            SellManLayout1, ownerTypeLayout, certificateLayout, dutySellLayout,
            expireDateLayout, entrustTimeLayout, expireDateLayout1, entrustTimeLayout1,
            areaLayout, houseNameLayout, houseNumberLayout, mPaymentWayLayout, rlPaymentType,
            residentialTypeLayout, rl_rent_type;
    public LinearLayout rlHouseType, rlCommonHouseType, dutyRentLayout;
    public TextView topTitle, stageTips, houseStatus, houseNo, tvSave, tvCommunityName,
            houseCertificate_status, SellManText1, SellManText, certificateText, dutySellText,
            expireDateText, entrustTimeText, expireDateText1, entrustTimeText1, tvContactType,
            citysText, tvPaymentType, tv400Save, tvResidentialType,
            tvHouseTypeTitle, tvHouseTypeUnit, mTypeDegreeText,
            mDegreeLockTimeText, renovationCondition, tvRentType, mTypePaymentWay,
            house_direction, ownerText, dutyRentText, mTvFczhTypeIndex, mTvFdczsSfdz,
            mTvBdcqzfTips, mDegreePayMethodText, mDegreeStatusPropertyText, mSource, source;
    public TextView house = null;
    public EditText edName, edZj;
    public EditText etPaymentPrice;
    public EditText etPhoneNumber, etSellPrice, etInputHouseNum, etHouseCertificateNum, etHouseSourceNum;
    public EditText free_area, building_area, indoor_area;
    public EditText et_house1, et_house2, et_house3, et_house4, et_house5;
    public EditText housePropertyProxyNum, housePropertyProxyNum1;
    /**
     * Built in initView. lengthFilter limits price and area entry, lengthFilter1 limits the source
     * number, and contentFilter turns full-width brackets into half-width ones for some ID types.
     */
    public InputFilter lengthFilter, lengthFilter1, contentFilter;
    public ImageView tvAddContactFromContact, tvBack, imSf1, imSf2, imDeleteSf1, imDeleteSf2;
    public ConstraintLayout clSf, clHz;
    public CheckBox rb_auction_house, rb_bank_house, rb_haunted;
    //明盘
    public LinearLayout layout_degree_part;
    public RelativeLayout mDegreeTypeLayout, mDegreePayMethodLayout, mPaymentPriceLayout,
            mDegreePropertyStatusLayout, mDegreeLockLayout, mDegreeLockTimeLayout,
            mSourceLayout;
    public LinearLayout mDegreeLockTimePart;
    public TextView mPaymentPriceName;
    public EditText mPaymentPrice;
    //房证类型
    public LinearLayout mFczhLayoutSz;//产证
    //房地产证书
    public RelativeLayout mLayoutFdczsSz;
    /**
     * Switches between the two certificate panes, so only one of mLayoutFdczsSz or mLayoutBdcqzfSz
     * is visible after a check change.
     */
    public RadioGroup mRadiogroupFczType;
    public RadioButton mRbFdczs, mRbBdcqzf;
    public TextView mTvFczhIndexSz;
    public EditText mEditFczhSz;
    public TextView mTvFdczsDw;
    //不动产权证
    public RelativeLayout mLayoutBdcqzfSz;
    public TextView mTvBdcqzfIndexSz, mTvBdcqzfSfdz;
    public EditText mEditBdcqzfBhSz;
    public EditText mEditBdcqzfFczhSz;
    public TextView mTvBdcqzfDw;
    /**
     * Formatted lock expiry string paired with mDegreeLockTime. Both are written only by
     * initTimePicker's DEGREE_LOCK_TIME branch.
     */
    protected String mDegreeLockTimeStr;
    public Date mDegreeLockTime;
    public String mHouseCertificate_statusValue;

    public String tvPaymentTypeValue, tvPaymentWayValue;
    public String tvRentTypeValue;
    //委托时间
    public Date expireTime, mEntrustTime;
    public Date expireTime1, mEntrustTime1;
    public SegmentControlView mSegmentDegreeLock;
    //性别
    public RadioGroup sexGroup;
    public RadioButton sexMan, sexWoman;
    /**
     * Each photo list is kept index-aligned with the matching imageUrl*Array. The delete callbacks
     * remove the same position from both, and CommonHandler appends to both at once.
     */
    public List<PhotoBean> mDataRent, mDataSell, mDataHz;
    public List<ImageUrlEntity> imageUrlRentArray, imageUrlSellArray, imageUrlHzArray;
    //切片上传的适配器
    public NewPhotoGridAdapter adapterRent, adapterSell, adapterHz;
    /**
     * Passed to the gallery as the already-selected set. Nothing here adds to it, so it stays
     * empty.
     */
    public List<PhotoInfo> photoList = new ArrayList<>();

    public MyDialog relatedOrdersDialog;
    //提示弹窗
    public MyDialog commonDdialog;
    MyDialog dialog;
    //时间选择器
    public TimePickerView pvTime;
    /**
     * Parallel option lists for OptionsPickerView. options2Items.get(i) holds the cities of
     * province i, and options3Items.get(i).get(j) holds the districts of city j in province i.
     * Placeholder City entries fill empty levels so the three indices always line up.
     */
    public ArrayList<City> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();
    public final int REQUESTHOUSE = 21;
    /**
     * Cached conversion of the city tree for CityPickerView, built only the first time handler
     * case 17 receives a non-empty list.
     */
    public ArrayList<ProvinceBean> provinceBeans;
    /**
     * Camera output file and the URI given to the camera app, both created in photoCallBack.
     */
    File outputFile;
    Uri contentUri;
    //委托详情
    public EntrustDetail entrustDetail;

    /**
     * Order matters: initView must bind the views before initAlbum attaches adapters to the grids
     * and before initSFViewClick sets click listeners on the ID-card images.
     * initAccessTokenWithAkSk starts the asynchronous OCR token request that recIDCard depends on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_property_record);
        initView();
        initAlbum();
        initAccessTokenWithAkSk();
        initSFViewClick();
    }

    /**
     * Binds every form view and attaches the input filters and radio listeners. Fields left
     * unbound here, such as the payment-method views, are set elsewhere or stay null.
     */
    private void initView() {
        onLineSwitch = (SwitchCompat) findViewById(R.id.onLineSwitch);
        hasExpireDateSwitch = (SwitchCompat) findViewById(R.id.hasExpireDateSwitch);
        hasOwnerProxySwitch = (SwitchCompat) findViewById(R.id.hasOwnerProxySwitch);
        onLineSwitch1 = (SwitchCompat) findViewById(R.id.onLineSwitch1);
        hasExpireDateSwitch1 = (SwitchCompat) findViewById(R.id.hasExpireDateSwitch1);
        hasOwnerProxySwitch1 = (SwitchCompat) findViewById(R.id.hasOwnerProxySwitch1);
        gd_photo_rent = (MyGridView) findViewById(R.id.gd_photo);
        gd_photo_sell = (MyGridView) findViewById(R.id.gd_photo1);
        hz_photo = (MyGridView) findViewById(R.id.hz_photo1);
        // 小区
        llResidentialPart = (LinearLayout) findViewById(R.id.ll_residential_part);
        ll_switchPart = (LinearLayout) findViewById(R.id.ll_switch_part);
        rentPartLinerLayout = (LinearLayout) findViewById(R.id.rentPartLinerLayout);
        sellPartLinearLayout = (LinearLayout) findViewById(R.id.sellPartLinearLayout);
        //出租委托人
        ownerProxyPart1 = (LinearLayout) findViewById(R.id.proxylinearLayout1);
        llPropertyProxyPart1 = (LinearLayout) findViewById(R.id.rl_propertyproxy_part1);
        //出售委托人
        ownerProxyPart = (LinearLayout) findViewById(R.id.proxylinearLayout);
        llPropertyProxyPart = (LinearLayout) findViewById(R.id.rl_propertyproxy_part);
        //房产证书编号
        llhouseCertificateNumLayout = (LinearLayout) findViewById(R.id.llhouseCertificateNumLayout);//房产证书编号
        llhouseSourceNumLayout = (LinearLayout) findViewById(R.id.llhouseSourceNumLayout);//房源证书编号
        houseTypeLayout = (RelativeLayout) findViewById(R.id.houseTypeLayout);//房屋类型
        houseDirectionLayout = (RelativeLayout) findViewById(R.id.houseDirectionLayout);//房屋朝向
        renovationConditionLayout = (RelativeLayout) findViewById(R.id.renovationConditionLayout);//装修情况
        houseStatusLayout = (RelativeLayout) findViewById(R.id.houseStatusLayout);//房屋现状
        sourceLayout = (RelativeLayout) findViewById(R.id.sourceLayout);//来源渠道
        houseCertificateLayout = (RelativeLayout) findViewById(R.id.houseCertificateLayout);//房产证书编号
        SellManLayout = (RelativeLayout) findViewById(R.id.SellManLayout);//出售委托人
        SellManLayout1 = (RelativeLayout) findViewById(R.id.SellManLayout1);//出租委托人
        ownerTypeLayout = (RelativeLayout) findViewById(R.id.ownerTypeLayout);//出售委托人类型
        certificateLayout = (RelativeLayout) findViewById(R.id.certificateLayout);//证件类型
        dutyRentLayout = (LinearLayout) findViewById(R.id.dutyRentLayout);//出租负责人
        dutySellLayout = (RelativeLayout) findViewById(R.id.dutySellLayout);//出售负责人
        expireDateLayout = (RelativeLayout) findViewById(R.id.expireDateLayout);//出租委托到期时间
        expireDateLayout1 = (RelativeLayout) findViewById(R.id.expireDateLayout1);//出售委托到期时间
        entrustTimeLayout = (RelativeLayout) findViewById(R.id.entrustTimeLayout);//出租委托起始时间
        entrustTimeLayout1 = (RelativeLayout) findViewById(R.id.entrustTimeLayout1);//出售委托起始时间
        areaLayout = (RelativeLayout) findViewById(R.id.areaLayout);
        houseNameLayout = (RelativeLayout) findViewById(R.id.houseNameLayout);
        houseNumberLayout = (RelativeLayout) findViewById(R.id.houseNumberLayout);
        mPaymentWayLayout = (RelativeLayout) findViewById(R.id.paymentWayLayout);//付款方式
        mTypePaymentWay = (TextView) findViewById(R.id.type_paymentWay);//付款
        rlPaymentType = (RelativeLayout) findViewById(R.id.paymentTypeLayout);//首付方式
        rl_rent_type = (RelativeLayout) findViewById(R.id.rl_rent_type);//付款方式
        rlHouseType = (LinearLayout) findViewById(R.id.rl_house_type);//室
        rlCommonHouseType = (LinearLayout) findViewById(R.id.rl_common_house_type);//室
        residentialTypeLayout = (RelativeLayout) findViewById(R.id.residentialTypeLayout);//住宅类型
        topTitle = (TextView) findViewById(R.id.topTitle);
        stageTips = (TextView) findViewById(R.id.stage_tips);//栋阁房号提示
        tvAddContactFromContact = (ImageView) findViewById(R.id.tvAddContactFromContact);
        house = (TextView) findViewById(R.id.house);//房屋类型
        house_direction = (TextView) findViewById(R.id.house_direction);//房屋朝向
        renovationCondition = (TextView) findViewById(R.id.renovationCondition);//装修情况
        houseStatus = (TextView) findViewById(R.id.houseStatus);//房屋现状
        source = (TextView) findViewById(R.id.source);//来源渠道
        houseCertificate_status = (TextView) findViewById(R.id.houseCertificate_status);//房产证书状态
        SellManText = (TextView) findViewById(R.id.SellManText);//出租委托人
        SellManText1 = (TextView) findViewById(R.id.SellManText1);//出售委托人
        ownerText = (TextView) findViewById(R.id.ownerText);//委托人类型
        certificateText = (TextView) findViewById(R.id.certificateText);//证件类型
        dutyRentText = (TextView) findViewById(R.id.dutyRentText);//出租负责人
        dutySellText = (TextView) findViewById(R.id.dutySellText);//出售负责人
        expireDateText = (TextView) findViewById(R.id.expireDate);//出租委托到期时间
        expireDateText1 = (TextView) findViewById(R.id.expireDate1);//出售委托到期时间
        entrustTimeText = (TextView) findViewById(R.id.entrustTimeText);//出租委托开始时间
        entrustTimeText1 = (TextView) findViewById(R.id.entrustTimeText1);//出售委托开始时间
        tvCommunityName = (TextView) findViewById(R.id.communityName);
        citysText = (TextView) findViewById(R.id.citysText);
        houseNo = (TextView) findViewById(R.id.houseNo);
        tvContactType = (TextView) findViewById(R.id.tvContactType);
        tvPaymentType = (TextView) findViewById(R.id.type_payment);
        tvRentType = (TextView) findViewById(R.id.renType);
        tvHouseTypeTitle = (TextView) findViewById(R.id.labe20);
        tvHouseTypeUnit = (TextView) findViewById(R.id.house_unit);
        tvSave = (TextView) findViewById(R.id.tv_save);
        tv400Save = (TextView) findViewById(R.id.tv_400_commit);
        tvResidentialType = (TextView) findViewById(R.id.residentialType);
        tvBack = (ImageView) findViewById(R.id.title_back);
        etPhoneNumber = (EditText) findViewById(R.id.phoneNum);//委托人电话号码
        // Fake bold draws the typed text heavier without needing a bold font. It is applied to
        // each main input field.
        etPhoneNumber.getPaint().setFakeBoldText(true);
        etSellPrice = (EditText) findViewById(R.id.sellprice);//出售价格
        etSellPrice.getPaint().setFakeBoldText(true);
        etPaymentPrice = (EditText) findViewById(R.id.paymentPrice);//出租价格
        etPaymentPrice.getPaint().setFakeBoldText(true);
        etHouseCertificateNum = (EditText) findViewById(R.id.houseCertificateNum);//房产证号码（产证）
        etHouseCertificateNum.getPaint().setFakeBoldText(true);
        etHouseSourceNum = (EditText) findViewById(R.id.houseSourceNum);//房源编号
        etHouseSourceNum.getPaint().setFakeBoldText(true);
        et_house1 = (EditText) findViewById(R.id.et_house1);//房号
        et_house2 = (EditText) findViewById(R.id.et_house2);//房号
        et_house3 = (EditText) findViewById(R.id.et_house3);//房号
        et_house4 = (EditText) findViewById(R.id.et_house4);//房号
        et_house5 = (EditText) findViewById(R.id.et_house5);//房号
        building_area = (EditText) findViewById(R.id.building_area);
        building_area.getPaint().setFakeBoldText(true);
        indoor_area = (EditText) findViewById(R.id.indoor_area);
        indoor_area.getPaint().setFakeBoldText(true);
        free_area = (EditText) findViewById(R.id.free_area);
        free_area.getPaint().setFakeBoldText(true);
        etInputHouseNum = (EditText) findViewById(R.id.et_input_house_num);
        housePropertyProxyNum = (EditText) findViewById(R.id.housePropertyProxyNum);
        housePropertyProxyNum1 = (EditText) findViewById(R.id.housePropertyProxyNum1);
        rb_auction_house = (CheckBox) findViewById(R.id.rb_auction_house);
        rb_bank_house = (CheckBox) findViewById(R.id.rb_bank_house);
        rb_haunted = (CheckBox) findViewById(R.id.rb_haunted);
        //明盘
        layout_degree_part = (LinearLayout) findViewById(R.id.layout_degree_part);
        mDegreeTypeLayout = (RelativeLayout) findViewById(R.id.degreeTypeLayout);//委托类型  挂牌类型
        mTypeDegreeText = (TextView) findViewById(R.id.typeDegreeText);//挂牌类型
        mDegreePropertyStatusLayout = (RelativeLayout) findViewById(R.id.degreePropertyStatusLayout);//业主信息
        mDegreeStatusPropertyText = (TextView) findViewById(R.id.degreeStatusPropertyText);//业主信息
        mDegreeLockLayout = (RelativeLayout) findViewById(R.id.degreeLockLayout);//房源是否有锁盘
        mSegmentDegreeLock = (SegmentControlView) findViewById(R.id.segment_degree_lock);//可售信息
        mDegreeLockTimePart = (LinearLayout) findViewById(R.id.degreeLockTimePart);//锁盘到期部分
        mDegreeLockTimeLayout = (RelativeLayout) findViewById(R.id.degreeLockTimeLayout);//锁盘到期日期
        mDegreeLockTimeText = (TextView) findViewById(R.id.degreeLockTimeText);//锁盘到期日期
        mDegreePayMethodLayout = (RelativeLayout) findViewById(R.id.degreePayMethodLayout);//付款方式
        mDegreePayMethodText = (TextView) findViewById(R.id.degreePayMethodText);//付款方式
        mPaymentPriceLayout = (RelativeLayout) findViewById(R.id.paymentPriceLayout);//首付款项
        mPaymentPriceName = (TextView) findViewById(R.id.paymentPriceName);//转让费名称
        mPaymentPrice = (EditText) findViewById(R.id.degree_paymentPrice);//首付款项 / 转让费
        mSourceLayout = (RelativeLayout) findViewById(R.id.degree_sourceLayout);//房源针对渠道
        mSource = (TextView) findViewById(R.id.degree_source);//房源针对渠道
        //房证类型    fczh
        mFczhLayoutSz = (LinearLayout) findViewById(R.id.fczh_layout_sz);
        mTvFczhTypeIndex = (TextView) findViewById(R.id.tv_fczh_type_index);
        mRadiogroupFczType = (RadioGroup) findViewById(R.id.radiogroup_fcz_type);
        mRbFdczs = (RadioButton) findViewById(R.id.rb_fdczs);
        mRbBdcqzf = (RadioButton) findViewById(R.id.rb_bdcqzf);
        //房地产证书  fdczs
        mLayoutFdczsSz = (RelativeLayout) findViewById(R.id.layout_fdczs_sz);//房地产证书
        mTvFczhIndexSz = (TextView) findViewById(R.id.tv_fczh_index_sz);
        mTvFdczsSfdz = (TextView) findViewById(R.id.tv_fdczs_sfdz);
        mEditFczhSz = (EditText) findViewById(R.id.edit_fczh_sz);//房产证号码（产证）
        mEditFczhSz.getPaint().setFakeBoldText(true);
        mTvFdczsDw = (TextView) findViewById(R.id.tv_fdczs_dw);
        //不动产权证
        mLayoutBdcqzfSz = (RelativeLayout) findViewById(R.id.layout_bdcqzf_sz);
        mTvBdcqzfIndexSz = (TextView) findViewById(R.id.tv_bdcqzf_index_sz);
        mTvBdcqzfSfdz = (TextView) findViewById(R.id.tv_bdcqzf_sfdz);
        mEditBdcqzfBhSz = (EditText) findViewById(R.id.edit_bdcqzf_bh_sz);
        mEditBdcqzfBhSz.getPaint().setFakeBoldText(true);
        mTvBdcqzfTips = (TextView) findViewById(R.id.tv_bdcqzf_tips);
        mEditBdcqzfFczhSz = (EditText) findViewById(R.id.edit_bdcqzf_fczh_sz);
        mEditBdcqzfFczhSz.getPaint().setFakeBoldText(true);
        mTvBdcqzfDw = (TextView) findViewById(R.id.tv_bdcqzf_dw);

        clSf = (ConstraintLayout) findViewById(R.id.cl_sf);
        imSf1 = (ImageView) findViewById(R.id.im_sf1);
        imSf2 = (ImageView) findViewById(R.id.im_sf2);
        imDeleteSf1 = (ImageView) findViewById(R.id.iv_delete_sf1);
        imDeleteSf2 = (ImageView) findViewById(R.id.iv_delete_sf2);
        clHz = (ConstraintLayout) findViewById(R.id.cl_hz);
        edName = (EditText) findViewById(R.id.ed_name);//委托人姓名
        edName.getPaint().setFakeBoldText(true);
        edZj = (EditText) findViewById(R.id.ed_zj);//证件号码
        edZj.getPaint().setFakeBoldText(true);
        sexGroup = (RadioGroup) findViewById(R.id.group);
        sexMan = (RadioButton) findViewById(R.id.cb_man);
        sexWoman = (RadioButton) findViewById(R.id.cb_woman);

        // Only the two known IDs change visibility. Any other check ID, including -1 after
        // clearCheck, leaves both panes as they were.
        mRadiogroupFczType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_fdczs) {
                    mLayoutFdczsSz.setVisibility(View.VISIBLE);
                    mLayoutBdcqzfSz.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_bdcqzf) {
                    mLayoutFdczsSz.setVisibility(View.GONE);
                    mLayoutBdcqzfSz.setVisibility(View.VISIBLE);
                }
            }
        });

        //金额输入限制：最多8位，小数点后最多两位
        lengthFilter = new InputFilter() {
            // Returning null keeps the typed text, returning "" drops it, and any other string
            // replaces it. The filter caps the field at 8 characters and two decimal places.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //返回null表示接收输入的字符,返回空字符串表示不接受输入的字符
                if (dest.length() == 0 && source.equals(".")) {
                    // A leading dot becomes "0.", so the field never starts with a bare decimal
                    // point.
                    return "0.";
                }
                // Once the existing text has 8 characters every insertion is refused. Deletion
                // still works because an empty replacement has the same effect either way.
                if (dest.length() == 8) {
                    return "";
                } else {
                    String dValue = dest.toString();
                    // Splitting "12.34" gives ["12","34"]. "12." gives just ["12"] because
                    // trailing empty strings are dropped, so the decimal check only starts once
                    // one digit follows the dot.
                    String[] splitArray = dValue.split("\\.");
                    if (splitArray.length > 1) {
                        String dotValue = splitArray[1];
                        // diff is 1 exactly when the decimal part already has two digits. For
                        // "12.34", length is 2 and typing at the end has dend 5, so the third
                        // decimal digit is refused. Edits inside the integer part (dend 2 or less)
                        // are still allowed.
                        int diff = dotValue.length() + 1 - 2;
                        int length = splitArray[0].length();
                        if (diff == 1 && dend >length) {
                            return "";
                        }
                    }
                }
                return null;
            }
        };


        //房源编号：只输入数字，可以U开头
        lengthFilter1 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The regex ^[0-9]*$ also matches the empty string, so deletions count as digits
                // and pass every branch. The result is an optional leading U followed by digits:
                // at most 12 characters without the U, or 13 with it.
                String gh = "" + source;
                Pattern pattern = Pattern.compile("^[0-9]*$");
                Matcher isNum = pattern.matcher(gh);
                // In an empty field only digits, "U" or "u" are accepted as the first input.
                if (dest.length() == 0 && !source.equals("U") && !source.equals("u") && !isNum.matches()) {
                    return "";
                } else if (dest.length() == 0 && source.equals("u")) {
                    // A lower-case u typed into an empty field is stored as "U".
                    return "U";
                } else if (dest.length() >= 1) {
                    if (dest.toString().contains("U")) {
                        // Text that already contains U is full at 13 characters, for example U
                        // plus 12 digits.
                        if (dest.toString().length() == 13) {
                            return "";
                        } else {
                            if (!isNum.matches()) {
                                return "";
                            }
                            // With a U present, digits may only be appended at the end. Inserting
                            // before the end (dend < length) is refused.
                            if (isNum.matches() && dend < dest.length()) {
                                return "";
                            }
                        }
                    } else {
                        if (dest.toString().length() == 12) {
                            // At 12 characters without a U, only a U typed at position 0 is
                            // accepted, which makes 13 characters.
                            if (dend == 0 && (source.equals("U") || source.equals("u"))) {
                                return "U";
                            } else {
                                return "";
                            }
                        } else {
                            // Without a U and below 12 characters, a non-digit is refused unless
                            // it is a U typed at position 0.
                            if (!isNum.matches() && dend != 0) {
                                return "";
                            }
                            // A lower-case u at position 0 is upper-cased, matching the
                            // empty-field case.
                            if (!isNum.matches() && dend == 0 && source.equals("u")) {
                                return "U";
                            }
                            if (!isNum.matches() && !source.equals("U")) {
                                return "";
                            }
                        }
                    }
                }
                return null;
            }
        };

        //全角括号转为半角
        contentFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole source must equal the bracket. A paste that mixes brackets with other
                // text passes through unchanged.
                if (source.equals("（")) {
                    return "(";
                } else if (source.equals("）")) {
                    return ")";
                } else if (source.equals("（）")) {
                    return "()";
                }
                return null;
            }
        };
        // setFilters replaces every filter on the view, including a maxLength set in the layout.
        // etPaymentPrice gets no filter here.
        etSellPrice.setFilters(new InputFilter[]{lengthFilter});
        building_area.setFilters(new InputFilter[]{lengthFilter});
        indoor_area.setFilters(new InputFilter[]{lengthFilter});
        free_area.setFilters(new InputFilter[]{lengthFilter});
        etHouseSourceNum.setFilters(new InputFilter[]{lengthFilter1});
        //性别
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is shown bold in the accent red (#E03236) and the other plain
                // black. Any checked ID other than cb_man, including -1 after a clear, styles the
                // woman button as checked.
                if (checkedId == R.id.cb_man) {
                    sexMan.setChecked(true);
                    sexMan.getPaint().setFakeBoldText(true);
                    sexWoman.getPaint().setFakeBoldText(false);
                    sexMan.setTextColor(Color.parseColor("#E03236"));
                    sexWoman.setTextColor(Color.parseColor("#000000"));
                } else {
                    sexWoman.setChecked(true);
                    sexWoman.getPaint().setFakeBoldText(true);
                    sexMan.getPaint().setFakeBoldText(false);
                    sexWoman.setTextColor(Color.parseColor("#E03236"));
                    sexMan.setTextColor(Color.parseColor("#000000"));
                }
            }
        });
    }

    /**
     * Creates the three photo lists and their URL lists, attaches one adapter per grid, and sets
     * delete and click handling. All three albums share the same logic and differ only in their
     * lists and the type number 1, 2 or 3.
     */
    private void initAlbum() {
        mDataRent = new ArrayList<>();
        mDataSell = new ArrayList<>();
        mDataHz = new ArrayList<>();

        //切片上传的图片
        imageUrlRentArray = new ArrayList<>();
        imageUrlSellArray = new ArrayList<>();
        imageUrlHzArray = new ArrayList<>();

        adapterRent = new NewPhotoGridAdapter(mDataRent, this);
        adapterSell = new NewPhotoGridAdapter(mDataSell, this);
        adapterHz = new NewPhotoGridAdapter(mDataHz, this);

        gd_photo_rent.setAdapter(adapterRent);
        gd_photo_sell.setAdapter(adapterSell);
        hz_photo.setAdapter(adapterHz);
        // Delete callback from the adapter. The URL list must lose the same position, or later
        // URLs would pair with the wrong photos.
        adapterRent.setGdInterface(new NewPhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                mDataRent.remove(position);
                //切片上传 这个也要删除
                imageUrlRentArray.remove(position);
                adapterRent.updateData(mDataRent);
            }
        });

        adapterSell.setGdInterface(new NewPhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                mDataSell.remove(position);
                //切片上传 这个也要删除
                imageUrlSellArray.remove(position);
                adapterSell.updateData(mDataSell);
            }
        });

        adapterHz.setGdInterface(new NewPhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int position) {
                mDataHz.remove(position);
                //切片上传 这个也要删除
                imageUrlHzArray.remove(position);
                adapterHz.updateData(mDataHz);
            }
        });


        // Treats the last visible cell as the add cell. Any other cell opens ImageScanActivity
        // with the full list and the tapped position.
        gd_photo_rent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);

                // getChildCount counts the cells the grid currently holds, so this comparison
                // assumes the adapter always ends with the add cell.
                if (position == parent.getChildCount() - 1) {
                    if (mDataRent.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }

                    EinvoicePhotoFragment fragment = new EinvoicePhotoFragment();
                    FragmentManager manager = getSupportFragmentManager();
                    fragment.show(manager, "photoFragment");
                    // The number 1 tells the fragment which album this is, and photoCallBack gets
                    // it back as type, which picks the rent album.
                    fragment.setPhotoInterfaceNew(NewBaseRecordPropertyActivity.this, 1);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    intent.putExtra("list", (Serializable) mDataRent);
                    intent.putExtras(bundle);
                    intent.setClass(NewBaseRecordPropertyActivity.this, ImageScanActivity.class);
                    startActivity(intent);
                }
            }
        });

        gd_photo_sell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);

                if (position == parent.getChildCount() - 1) {
                    if (mDataSell.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }

                    EinvoicePhotoFragment fragment = new EinvoicePhotoFragment();
                    FragmentManager manager = getSupportFragmentManager();
                    fragment.show(manager, "photoFragment");
                    // Type 2 routes the chosen photos to the sell album through photoCallBack.
                    fragment.setPhotoInterfaceNew(NewBaseRecordPropertyActivity.this, 2);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    intent.putExtra("list", (Serializable) mDataSell);
                    intent.putExtras(bundle);
                    intent.setClass(NewBaseRecordPropertyActivity.this, ImageScanActivity.class);
                    startActivity(intent);
                }
            }
        });

        hz_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);

                if (position == parent.getChildCount() - 1) {
                    if (mDataHz.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }

                    EinvoicePhotoFragment fragment = new EinvoicePhotoFragment();
                    FragmentManager manager = getSupportFragmentManager();
                    fragment.show(manager, "photoFragment");
                    // Type 3 routes photos to mDataHz and makes photoCallBack use
                    // CAMERA_CODE_RESULT_HZ.
                    fragment.setPhotoInterfaceNew(NewBaseRecordPropertyActivity.this, 3);
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", position);
                    intent.putExtra("list", (Serializable) mDataHz);
                    intent.putExtras(bundle);
                    intent.setClass(NewBaseRecordPropertyActivity.this, ImageScanActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    //初始化身份证拍照
    private void initSFViewClick() {
        //获取身份证信息
        imSf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                //检查相机权限
                if (ContextCompat.checkSelfPermission(NewBaseRecordPropertyActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Without the camera permission, the tap only requests it with
                    // REQUESTCODE_TAKE. The user has to tap again after granting it to open the
                    // camera.
                    if (!EasyPermissions.hasPermissions(NewBaseRecordPropertyActivity.this, Manifest.permission.CAMERA)) {
                        //请求所需权限
                        EasyPermissions.requestPermissions(NewBaseRecordPropertyActivity.this,
                                "请求获取照相机权限", REQUESTCODE_TAKE, Manifest.permission.CAMERA);
                    }
                } else {
                    Intent intent = new Intent(NewBaseRecordPropertyActivity.this, CameraActivity.class);
                    // Both sides use the same save file and request code, and CameraActivity
                    // returns them with the contentType. onActivityResult tells front from back by
                    // contentType alone.
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());

                    intent.putExtra("contentType", "IDCardFront");
                    // The result comes back in onActivityResult and is passed to recCard.
                    startActivityForResult(intent, REQUEST_CODE_IDCARD);
                }
            }
        });

        //获取国徽
        imSf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                if (ContextCompat.checkSelfPermission(NewBaseRecordPropertyActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (!EasyPermissions.hasPermissions(NewBaseRecordPropertyActivity.this, Manifest.permission.CAMERA)) {
                        //请求所需权限
                        EasyPermissions.requestPermissions(NewBaseRecordPropertyActivity.this,
                                "请求获取照相机权限", REQUESTCODE_TAKE, Manifest.permission.CAMERA);
                    }
                } else {
                    Intent intent = new Intent(NewBaseRecordPropertyActivity.this, CameraActivity.class);
                    intent.putExtra("outputFilePath",
                            FileUtil.getSaveFile(getApplication()).getAbsolutePath());

                    intent.putExtra("contentType", "IDCardBack");
                    startActivityForResult(intent, REQUEST_CODE_IDCARD);
                }
            }
        });

        imDeleteSf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                // Clearing the front side resets the OCR result, the placeholder image, the local
                // path and the uploaded URL, so no earlier front data stays on the form.
                idCardResultInfo = null;
                Glide.with(BaseApplication.getInstance()).load(R.mipmap.pan_sf2).into(imSf1);
                imDeleteSf1.setVisibility(View.GONE);
                idInfoPath = "";
                idInfoUrl = "";
            }
        });

        imDeleteSf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);

                // Clears the back side the same way: result, placeholder image, path and uploaded
                // URL.
                idCardResultBack = null;
                Glide.with(BaseApplication.getInstance()).load(R.mipmap.pan_sf1).into(imSf2);
                imDeleteSf2.setVisibility(View.GONE);
                idBackPath = "";
                idBackUrl = "";
            }
        });
    }

    /**
     * Callers must assign entrustDetail first, otherwise nothing happens. The method copies the
     * location, community, contact and prices from the entrust record into fields and views.
     */
    public void initData() {
        if (entrustDetail != null) {
            busiId = entrustDetail.getId() + "";
            cityName = entrustDetail.getCityName();
            cityCode = entrustDetail.getCityCode();
            countyName = entrustDetail.getAreaName();
            countyCode = entrustDetail.getAreaCode();
            // 镇
            townName = entrustDetail.getPlaceName();
            townCode = entrustDetail.getPlaceCode();
            // 小区
            lpName = entrustDetail.getLpName();
            lpId = entrustDetail.getLpId() + "";
            // 楼栋 组团
            buildingId = entrustDetail.getDgId() + "";
            buildingName = entrustDetail.getDgName();
            // 房号
            houseNoId = entrustDetail.getFhId() + "";
            houseNoName = entrustDetail.getFhName();

            // The location text always joins three parts with "-", even when a part is empty.
            citysText.setText(cityName + "-" + countyName + "-" + townName);
            tvCommunityName.setText(lpName + "");

            String phone = entrustDetail.getUserTel();
            // A number such as "852-12345678" keeps only the part after the first dash,
            // "12345678", so the prefix is not shown in the number field.
            if (!TextUtils.isEmpty(phone) && phone.contains("-")) {
                phone = phone.split("-")[1];
            }
            etPhoneNumber.setText(phone);

            edName.setText(entrustDetail.getUserName() + "");
            String title = entrustDetail.getPrice();
            // Type 3 fills both prices, type 1 only the rent and type 2 only the sell price. A
            // price that rvZeroAndDot reduces to "0" leaves the field empty so its hint shows
            // instead.
            if (entrustDetail.getType() == 3) {//租售
                String rentPrice = entrustDetail.getRentPrice();
                String rentPriceNo = HouseUnitUtils.rvZeroAndDot(rentPrice + "");
                if (rentPriceNo.equals("0")) {
                    etPaymentPrice.setText("");
                } else {
                    etPaymentPrice.setText(HouseUnitUtils.rvZeroAndDot(rentPrice + ""));
                }

                String titleNo = HouseUnitUtils.rvZeroAndDot(title + "");
                if (titleNo.equals("0")) {
                    etSellPrice.setText("");
                } else {
                    etSellPrice.setText(HouseUnitUtils.rvZeroAndDot(title + ""));
                }
            } else if (entrustDetail.getType() == 1) {//出租
                String titleNo = HouseUnitUtils.rvZeroAndDot(title + "");
                if (titleNo.equals("0")) {
                    etPaymentPrice.setText("");
                } else {
                    etPaymentPrice.setText(HouseUnitUtils.rvZeroAndDot(title + ""));
                }
            } else if (entrustDetail.getType() == 2) {//出售
                String titleNo = HouseUnitUtils.rvZeroAndDot(title + "");
                if (titleNo.equals("0")) {
                    etSellPrice.setText("");
                } else {
                    etSellPrice.setText(HouseUnitUtils.rvZeroAndDot(title + ""));
                }
            }
            // Sex codes 1 and 2 select male and 0 selects female. Any other code leaves the radio
            // group as it was.
            switch (entrustDetail.getSex()) {
                case 1:
                case 2:
                    sexMan.setChecked(true);
                    sexWoman.setChecked(false);
                    break;
                case 0:
                    sexMan.setChecked(false);
                    sexWoman.setChecked(true);
                    break;
            }

            //是否400进入  对楼盘信息的判断
            if (isFrom400 != 1) {
                if (TextUtils.isEmpty(buildingName) && TextUtils.isEmpty(houseNoName)) {
                    stageTips.setVisibility(View.GONE);
                } else {
                    stageTips.setVisibility(View.VISIBLE);
                    String houseName = "";
                    if (!TextUtils.isEmpty(buildingName)) {
                        houseName = buildingName;
                    }
                    String floor = "";
                    if (!TextUtils.isEmpty(houseNoName)) {
                        floor = houseNoName;
                    }
                    stageTips.setText("业主委托的栋阁房号为" + houseName + floor + ",请确认后提交录盘");
                }
            }
        }
    }


    //验证证件号码
    public boolean certifacateContent(String name, String content) {
        switch (name) {
            case "身份证":
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showSingletonToast("请输入您的身份证号码");
                    return false;
                }
                // Mainland IDs of 8 or 10 characters pass on length alone. Only 15- and
                // 18-character numbers go to IDCardUtils, where a non-empty result is the error
                // text to show.
                if (content.length() != 8 && content.length() != 10 &&
                        content.length() != 15 && content.length() != 18) {
                    ToastUtil.showSingletonToast("身份证号码应为8位，10位，15位或18位");
                    return false;
                } else if (content.length() == 15 || content.length() == 18) {
                    String result = IDCardUtils.IDCardValidate(content);
                    if (!TextUtils.isEmpty(result)) {
                        ToastUtil.showSingletonToast(result);
                        return false;
                    }
                }
                break;
            case "香港身份证":
                // Accepts 1–2 upper-case letters, six digits and one bracketed letter or digit,
                // for example A123456(7), which is 10 or 11 characters. This matches the
                // LengthFilter(11) set in onEvent.
                if (!Pattern.compile("^[A-Z]{1,2}\\d{6}\\([A-Z0-9]\\)$")
                        .matcher(content).matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "台湾身份证":
                // One upper-case letter followed by 9 digits, 10 characters, matching the
                // LengthFilter(10) for this type.
                if (!Pattern.compile("^[A-Z]\\d{9}$").matcher(content).matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "澳门身份证":
                // A leading 1, 5 or 7, then either six digits and a bracketed digit, or six digits
                // and a digit each set off by slashes. Both forms are 10 characters.
                if (!Pattern.compile("(^[157](\\d{6}\\([0-9]\\))|^[157](\\/\\d{6}\\/[0-9]))$").matcher(content).matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "护照":
                // Any 5 to 30 letters, digits or underscores. The officer ID below uses the same
                // rule.
                if (!Pattern.compile("^\\w{5,30}$").matcher(content).matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "军官证":
                if (!Pattern.compile("^\\w{5,30}$").matcher(content).matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "营业执照":
                // Either 18 characters of digits or upper-case letters, or exactly 15 digits.
                if (!Pattern.compile("(^[0-9A-Z]{18}|^[0-9]{15})$").matcher(content).matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }


    //校验租价、租单价及售价、售单价范围
    public boolean limitRentPriceUnit() {
        String rent = etPaymentPrice.getText().toString();
        float rentFloat = Float.parseFloat(rent);

        String buildingStr = building_area.getText().toString();
        float buildingFloat = Float.parseFloat(buildingStr);

        float rentUnitPrice = rentFloat / buildingFloat;
        boolean isShowDialog = false;
        StringBuffer hintBuffer = new StringBuffer();
        // The unit price must be above 1 and at most 20000 per ㎡. A zero area with a positive rent
        // gives Infinity, which fails the upper bound.
        if (rentUnitPrice <= 1 || rentUnitPrice > 2 * 10000f) {
            hintBuffer.append("租单价不能≤1元/㎡，不能＞2万元/㎡;\n");
            isShowDialog = true;
        }
        // The total rent must be between 100 and 10,000,000.
        if (rentFloat > 1000 * 10000f || rentFloat < 100f) {
            hintBuffer.append("租价不能＜100元，不能＞1000万元;\n");
            isShowDialog = true;
        }

        if (!TextUtils.isEmpty(etSellPrice.getText().toString())) {
            String sell = etSellPrice.getText().toString();
            // The sell price is typed in units of 10000. "300" becomes 3,000,000, which on 100 ㎡
            // is 30,000 per ㎡.
            float sellFloat = Float.parseFloat(sell) * 10000f;
            float sellUnitPrice = sellFloat / buildingFloat;
            // The sell unit price must be above 500 and at most 1,000,000 per ㎡. The total, after
            // scaling, may not exceed 1,000,000,000.
            if (sellUnitPrice <= 500 || sellUnitPrice > 100 * 10000f) {
                hintBuffer.append("售单价不能≤500元/㎡，不能＞100万元/㎡;\n");
                isShowDialog = true;
            }
            if (sellFloat > 10 * 10000 * 10000f) {
                hintBuffer.append("售价不能＞10亿元;\n");
                isShowDialog = true;
            }
        }

        if (isShowDialog) {
            // The dialog's callback does nothing, so it only informs. Callers act on the false
            // return value.
            commonDdialog = new MyDialog(NewBaseRecordPropertyActivity.this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean isYes) {

                }
            }, R.style.MyDialogStyle, 101, hintBuffer.toString());
            commonDdialog.show();
            return false;
        }
        return true;
    }


    //校验售价及售单价范围
    public boolean limitSellPriceUnit() {
        String sell = etSellPrice.getText().toString();
        float sellFloat = Float.parseFloat(sell) * 10000f;

        String buildingStr = building_area.getText().toString();
        float buildingFloat = Float.parseFloat(buildingStr);

        float sellUnitPrice = sellFloat / buildingFloat;

        boolean isShowDialog = false;
        StringBuffer hintBuffer = new StringBuffer();
        if (sellUnitPrice <= 500 || sellUnitPrice > 100 * 10000f) {
            hintBuffer.append("售单价不能≤500元/㎡，不能＞100万元/㎡;\n");
            isShowDialog = true;
        }
        if (sellFloat > 10 * 10000 * 10000f) {
            hintBuffer.append("售价不能＞10亿元;\n");
            isShowDialog = true;
        }

        if (isShowDialog) {
            commonDdialog = new MyDialog(NewBaseRecordPropertyActivity.this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean isYes) {

                }
            }, R.style.MyDialogStyle, 101, hintBuffer.toString());
            commonDdialog.show();
            return false;
        }
        return true;
    }


    //获取区域列表
    public void initAddressData() {
        if (!isLoadAddress) {
            showLoadDialog(NewBaseRecordPropertyActivity.this, "正在获取区域列表");
            new Thread() {
                @Override
                public void run() {
                    NewCityUtils newCityUtils = NewCityUtils.getInstance();

                    // The city tree is fetched at most twice. An empty first result is retried
                    // once before building.
                    if (cityDatas == null || cityDatas.size() == 0) {
                        cityDatas = newCityUtils.getCitysAllSub(getApplicationContext());
                        if (cityDatas == null || cityDatas.size() == 0) {
                            cityDatas = newCityUtils.getCitysAllSub(getApplicationContext());
                        }
                    }

                    options1Items.addAll(cityDatas);

                    for (int i = 0; i < cityDatas.size(); i++) {//遍历省份
                        ArrayList<City> city1List = new ArrayList<>();//该省的城市列表（第二级）
                        ArrayList<ArrayList<City>> area1List = new ArrayList<>();//该省的所有地区列表（第三级）
                        // A province without cities gets one placeholder city and one placeholder
                        // district, so picker index 0 still resolves at every level.
                        if (cityDatas.get(i).getSubCities() == null || cityDatas.get(i).getSubCities().size() == 0) {
                            city1List.add(new City(0, "", "", null, "", ""));
                            ArrayList<City> area_null = new ArrayList<>();
                            area_null.add(new City(0, "", "", null, "", ""));
                            area1List.add(area_null);
                        } else {
                            for (int c = 0; c < cityDatas.get(i).getSubCities().size(); c++) {//遍历该省份的所有城市

                                city1List.add(cityDatas.get(i).getSubCities().get(c));
                                ArrayList<City> area3List = new ArrayList<>();
                                // A city without districts gets one placeholder district for the
                                // same reason.
                                if (cityDatas.get(i).getSubCities().get(c).getSubCities() == null ||
                                        cityDatas.get(i).getSubCities().get(c).getSubCities().size() == 0) {
                                    area3List.add(new City(0, "", "", null, "", ""));
                                } else {
                                    area3List.addAll(cityDatas.get(i).getSubCities().get(c).getSubCities());
                                }
                                area1List.add(area3List);
                            }
                        }
                        options2Items.add(city1List);
                        options3Items.add(area1List);
                    }
                    Message message = mHandler.obtainMessage();
                    message.what = CITY_SELECT;
                    mHandler.sendMessage(message);
                }
            }.start();
        } else {
            Message message = mHandler.obtainMessage();
            message.what = CITY_SELECT;
            mHandler.sendMessage(message);
        }
    }

    /**
     * The handler is created with the activity, on the thread that builds it, so its messages run
     * there. Background threads and callbacks post here to touch views. Dictionary codes carry
     * their list under "datas"; 15, 151 and 211 start uploads; 16, 161 and 21 add a single photo.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle;
            switch (msg.what) {
                case 1://物业用途
                    // Each dictionary case reads the list getDictItems stored under "datas" and
                    // opens the selection sheet. The sheet's type string brings the choice back to
                    // the matching onEvent case.
                    List<DictItems> propertyNameList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择物业用途",PROPERTY_TYPE+"",propertyNameList);
                    break;
                case 2://房屋朝向
                    List<DictItems> towardsNameList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择房屋朝向",ORIENTATION+"",towardsNameList);
                    break;
                case 3://装修情况
                    List<DictItems> decorationNameList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择装修情况",FITMENT+"",decorationNameList);
                    break;
                case 4://房屋现状
                    List<DictItems> roomPresentStatusList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择房屋现状",HSL_PRESENT_STATUS+"",roomPresentStatusList);
                    break;
                case 5://来源渠道
                    List<DictItems> sourceList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择来源渠道",CITY_ENTRUST_SOURCE_TYPE+"",sourceList);
                    break;
                case 6://产证状况
                    List<DictItems> certificateStatusList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择产证状况",HSL_CERTIFICATE_STATUS+"",certificateStatusList);
                    break;
                case 8://联系类型
                    List<DictItems> contactTypeList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择联系类型",LINK_MAN_TYPE+"",contactTypeList);
                    break;
                case 9://证件类型号码
                    List<DictItems> certificateTypeList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择证件类型",ID_TYPE+"",certificateTypeList);
                    break;
                case 10://号码
                    List<DictItems> nativePhoneList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("号码",CONTACT_WAY+"",nativePhoneList);
                    break;
                case 11://出租负责人
                    bundle = msg.getData();
                    // Both worker fields default to "" when the bundle lacks the key, so the text
                    // view is cleared rather than showing null.
                    rentResponsibleWorkId = bundle.getString("workerId", "");
                    rentResponsibleWorkName = bundle.getString("workerName", "");
                    dutyRentText.setText(rentResponsibleWorkName);
                    break;
                case 12://出售负责人
                    bundle = msg.getData();
                    sellResponsibleWorkId = bundle.getString("workerId", "");
                    sellResponsibleWorkName = bundle.getString("workerName", "");
                    dutySellText.setText(sellResponsibleWorkName);
                    break;
                case 13://首次付款方式
                    List<DictItems> paymentTypeList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择首次支付方式",HSL_PAYMENT+"",paymentTypeList);
                    break;
                case 15: //出租相册图片
                    // Rent album upload. A local path is preferred and pathUrl is the fallback,
                    // since gallery results only set pathUrl.
                    List<PhotoBean> dataList15 = (List<PhotoBean>) msg.obj;
                    List<ESXPicUpload> ics15 = new ArrayList<>();
                    for (PhotoBean bean : dataList15) {
                        ESXPicUpload item = new ESXPicUpload();
                        if (!TextUtil.isEmptyContent(bean.getLoacPath())) {
                            item.setLocalPath(bean.getLoacPath());
                        } else {
                            item.setLocalPath(bean.getPathUrl());
                        }
                        ics15.add(item);
                    }

                    // The photos are not added to mDataRent yet. They go to CommonHandler, which
                    // adds them together with the URLs only when the upload completes, which keeps
                    // the two lists aligned.
                    uploadPicType = 1;
                    showLoadDialog(NewBaseRecordPropertyActivity.this, "上传中");
                    CommonHandler upLoadHandler = new CommonHandler(NewBaseRecordPropertyActivity.this, dataList15);
                    FastSalesUploadService.startUploadFileQiNiuService(NewBaseRecordPropertyActivity.this,
                            ics15, new Messenger(upLoadHandler));
                    break;
                case 16://出租添加相册图片
                    bundle = msg.getData();
                    PhotoBean bean16 = (PhotoBean) bundle.getSerializable("bean");
                    mDataRent.add(bean16);
                    adapterRent.updateData(mDataRent);
                    break;
                case 17://城市选择
                    // The City tree is converted only once and then reused. The first time, obj
                    // must hold the province list.
                    if (provinceBeans == null) {
                        List<City> propertyNameList17 = (List<City>) msg.obj;
                        if (propertyNameList17 != null && propertyNameList17.size() > 0) {
                            provinceBeans = new ArrayList<ProvinceBean>();
                            for (City city : propertyNameList17) {
                                ProvinceBean provinceBean = new ProvinceBean();
                                provinceBean.setValue(city.getName());
                                provinceBean.setCode(city.getCode());
                                ArrayList<CityBean> cityList = new ArrayList<>();
                                if (city.getSubCities() != null && city.getSubCities().size() > 0) {
                                    for (City subCity : city.getSubCities()) {
                                        CityBean cityBean = new CityBean();
                                        cityBean.setValue(subCity.getName());
                                        cityBean.setCode(subCity.getCode());
                                        ArrayList<DistrictBean> dicList = new ArrayList<>();
                                        if (subCity.getSubCities() != null && subCity.getSubCities().size() > 0) {
                                            for (City city3 : subCity.getSubCities()) {
                                                DistrictBean districtBean = new DistrictBean();
                                                districtBean.setCode(city3.getCode());
                                                districtBean.setValue(city3.getName());
                                                dicList.add(districtBean);
                                            }
                                        } else {
                                            // Empty levels get a "不限" entry with code "-1", so
                                            // each province has at least one city and each city at
                                            // least one district.
                                            DistrictBean districtBean = new DistrictBean();
                                            districtBean.setValue("不限");
                                            districtBean.setCode("-1");
                                            dicList.add(districtBean);
                                        }
                                        cityBean.setOption(dicList);
                                        cityList.add(cityBean);
                                    }
                                } else {
                                    ArrayList<DistrictBean> dicList = new ArrayList<>();
                                    DistrictBean districtBean = new DistrictBean();
                                    districtBean.setValue("不限");
                                    districtBean.setCode("-1");
                                    dicList.add(districtBean);
                                    CityBean cityBean = new CityBean();
                                    cityBean.setCode("-1");
                                    cityBean.setValue("不限");
                                    cityBean.setOption(dicList);
                                    cityList.add(cityBean);
                                }
                                provinceBean.setOption(cityList);
                                provinceBeans.add(provinceBean);
                            }
                        }
                    }
                    // If nothing could be converted, the loading dialog closes and no picker is
                    // shown.
                    if (provinceBeans == null || provinceBeans.size() <= 0) {
                        closeLoadDialog();
                        return;
                    }
                    // CityPickerView is initialised from the JSON of the converted tree. initWheel
                    // then sets its style and listener before the picker opens.
                    String json = JSON.toJSONString(provinceBeans);
                    CityPickerView.getInstance().init(NewBaseRecordPropertyActivity.this, json);
                    initWheel();
                    CityPickerView.getInstance().showCityPicker(NewBaseRecordPropertyActivity.this, true);
                    closeLoadDialog();
                    break;
                case 18://小区选择
                    SeachCommunity seachCommunity18 = (SeachCommunity) msg.obj;
                    // A null community clears the name text and leaves the rest of the stored
                    // state untouched.
                    tvCommunityName.setText(seachCommunity18 == null ? "" : seachCommunity18.getName());
                    if (seachCommunity18 != null && seachCommunity != null && seachCommunity18.getId() != seachCommunity.getId()) {
                        lpId = seachCommunity18.getId();
                        lpName = seachCommunity18.getName();
                        buildingId = null;
                        houseNoId = null;
                        houseNo.setText("");
                    }
                    seachCommunity = seachCommunity18;
                    // For any non-null community, the building and house number are reset, and the
                    // city, county and town are copied from the community. changeFczType then
                    // reconsiders which certificate area to show.
                    if (seachCommunity != null) {
                        lpId = seachCommunity18.getId();
                        lpName = seachCommunity18.getName();
                        buildingId = null;
                        houseNoId = null;
                        houseNo.setText("");

                        cityName = seachCommunity.getCityName();
                        cityCode = seachCommunity.getCity();
                        countyName = seachCommunity.getAreaName();
                        countyCode = seachCommunity.getArea();
                        // 镇
                        townName = seachCommunity.getPlaceName();
                        townCode = seachCommunity.getPlace();

                        citysText.setText(getCityText(cityName,countyName, townName));
                        changeFczType();
                    }
                    break;
                case 19://住宅类型
                    bundle = msg.getData();
                    List<DictItems> residentialNameList19 = (List<DictItems>) bundle.getSerializable("datas");
                    showSheetDialog("请选择住宅类型",19+"",residentialNameList19);
                    break;
                case 20://城市弹窗
                    // Marks the lists as built, so later initAddressData calls skip the background
                    // work.
                    isLoadAddress = true;
                    closeLoadDialog();
                    showPickerView();
                    break;
                case 21://添加图片
                    bundle = msg.getData();
                    PhotoBean bean = (PhotoBean) bundle.getSerializable("bean");
                    mDataHz.add(bean);
                    adapterHz.updateData(mDataHz);
                    break;
                case 22://付租方式
                    List<DictItems> rentTypeNameList = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择付租方式",HSL_PAYMENT_WAY+"",rentTypeNameList);
                    break;
                case 151://出售相册图片
                    // Sell album upload. Unlike cases 15 and 211, it sends plain pathUrl strings
                    // to UploadCommonIntentService, but the same CommonHandler collects the
                    // results.
                    List<PhotoBean> dataList151 = (List<PhotoBean>) msg.obj;
                    List<String> ics151 = new ArrayList<>();
                    for (PhotoBean bean151 : dataList151) {
                        ics151.add(bean151.getPathUrl());
                    }
                    // Tells CommonHandler to place the finished URLs and photos into the sell
                    // lists.
                    uploadPicType = 2;
                    showLoadDialog(NewBaseRecordPropertyActivity.this, "上传中");
                    NewBaseRecordPropertyActivity.CommonHandler upLoadHandler151 = new NewBaseRecordPropertyActivity.CommonHandler(NewBaseRecordPropertyActivity.this, dataList151);
                    UploadCommonIntentService.startUploadQiNiuService(NewBaseRecordPropertyActivity.this,
                            ics151, new Messenger(upLoadHandler151), 1);
                    break;
                case 161://出售添加相册图片
                    bundle = msg.getData();
                    PhotoBean bean161 = (PhotoBean) bundle.getSerializable("bean");
                    mDataSell.add(bean161);
                    adapterSell.updateData(mDataSell);
                    break;
                case 211://上传相册图片
                    List<PhotoBean> dataList211 = (List<PhotoBean>) msg.obj;
                    List<ESXPicUpload> ics211 = new ArrayList<>();
                    for (PhotoBean bean211 : dataList211) {
                        ESXPicUpload item = new ESXPicUpload();
                        if (!TextUtil.isEmptyContent(bean211.getLoacPath())) {
                            item.setLocalPath(bean211.getLoacPath());
                        } else {
                            item.setLocalPath(bean211.getPathUrl());
                        }
                        ics211.add(item);
                    }
                    // The third album uses the same path fallback and upload service as the rent
                    // album, with uploadPicType 3.
                    uploadPicType = 3;
                    showLoadDialog(NewBaseRecordPropertyActivity.this, "上传中");
                    CommonHandler upLoadHandler211 = new CommonHandler(NewBaseRecordPropertyActivity.this, dataList211);
                    FastSalesUploadService.startUploadFileQiNiuService(NewBaseRecordPropertyActivity.this,
                            ics211, new Messenger(upLoadHandler211));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives the upload service's progress for one batch. Message 2 adds one URL, 7 applies the
     * batch, and 3 and 5 close the loading dialog with an error toast. The target list comes from
     * the activity's uploadPicType at the moment 7 arrives.
     */
    public static class CommonHandler extends Handler {
        WeakReference<NewBaseRecordPropertyActivity> recordPropertyActivityWeakReference;
        /**
         * Read once from the weak reference in the constructor and then held directly for the
         * handler's lifetime.
         */
        NewBaseRecordPropertyActivity mActivity;
        /**
         * New for each handler, so it only holds the URLs of this batch, in the order the success
         * messages arrive.
         */
        List<ImageUrlEntity> imageUrlEntities;
        List<PhotoBean> mTempPicList;

        public CommonHandler(NewBaseRecordPropertyActivity activity, List<PhotoBean> photoBeans) {
            imageUrlEntities = new ArrayList<ImageUrlEntity>();
            recordPropertyActivityWeakReference = new WeakReference<>(activity);
            mActivity = recordPropertyActivityWeakReference.get();
            mTempPicList = photoBeans;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2://单张图片上传成功
                    Bundle bundle = msg.getData();
                    String url = bundle.getString("url");
                    ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
                    imageUrlEntity.setUrl(url);
                    imageUrlEntities.add(imageUrlEntity);
                    break;

                case 7://全部上传完成
                    mActivity.closeLoadDialog();
                    // URLs and photos are appended to the same album together. Index alignment
                    // relies on one URL per photo arriving in photo order.
                    if (mActivity.uploadPicType == 1) {
                        mActivity.imageUrlRentArray.addAll(imageUrlEntities);//租
                        mActivity.mDataRent.addAll(mTempPicList);
                        mActivity.adapterRent.updateData(mActivity.mDataRent);
                    } else if (mActivity.uploadPicType == 2) {
                        mActivity.imageUrlSellArray.addAll(imageUrlEntities);
                        mActivity.mDataSell.addAll(mTempPicList);//售
                        mActivity.adapterSell.updateData(mActivity.mDataSell);
                    } else if (mActivity.uploadPicType == 3) {
                        mActivity.imageUrlHzArray.addAll(imageUrlEntities);
                        mActivity.mDataHz.addAll(mTempPicList);
                        mActivity.adapterHz.updateData(mActivity.mDataHz);
                    } else if (mActivity.uploadPicType == 4) {
                        //上传身份证正面
                        if (imageUrlEntities != null && imageUrlEntities.size() > 0) {
                            String imageUrl = imageUrlEntities.get(0).getUrl();
                            mActivity.idInfoUrl = imageUrl;
                        }
                    } else if (mActivity.uploadPicType == 5) {
                        //上传身份证反面
                        if (imageUrlEntities != null && imageUrlEntities.size() > 0) {
                            String imageUrl = imageUrlEntities.get(0).getUrl();
                            mActivity.idBackUrl = imageUrl;
                        }
                    }
                    break;

                case 3://上传失败
                    mActivity.closeLoadDialog();
                    ToastUtil.showSingletonToast("图片上传失败");
                    break;

                case 5://token获取失败
                    mActivity.closeLoadDialog();
                    ToastUtil.showSingletonToast("token获取失败");
                    break;
            }
        }
    }

    //录盘小区
    public void onEvent(SeachCommunity sc) {
        if (sc != null) {
            Message message = mHandler.obtainMessage();
            message.what = 18;
            message.obj = sc;
            mHandler.sendMessage(message);
        }
    }

    //选择委托人
    public void onEvent(Employee employee) {
        if (employee.getFromView() == 1) {//出租
            rentProxyMan = employee;
            String str = rentProxyMan.getDeptName() + "-" + rentProxyMan.getWorkerName();
            SellManText.setText(str);
        } else if (employee.getFromView() == 2) {//出售
            sellProxyMan = employee;
            String str = sellProxyMan.getDeptName() + "-" + sellProxyMan.getWorkerName();
            SellManText1.setText(str);
        }
    }

    /**
     * REQUESTCODE_TAKE tags the camera-permission request. REQUEST_CODE_IDCARD is shared by both
     * sides of the ID card.
     */
    protected static final int REQUESTCODE_TAKE = 100;
    protected static final int REQUEST_CODE_IDCARD = 259;

    /**
     * Treats a null list the same as an empty one.
     */
    public boolean isEmpty(List<ImageUrlEntity> list){
        if(list==null || list.size()==0)
            return true;
        return false;
    }

    /**
     * selectType goes out with the sheet and comes back as the EventMsgEntity type, which is how
     * onEvent knows which field to fill.
     */
    public void showSheetDialog(String titleName, String selectType,List<DictItems> mData) {
        SelectDialogFragmentEntity mSelectDialogFragmentEntity = new SelectDialogFragmentEntity();
        mSelectDialogFragmentEntity.setMiddleTitle(titleName);
        mSelectDialogFragmentEntity.setType(selectType);
        mSelectDialogFragmentEntity.setmList(mData);
        SelectDialogFragment fragment = SelectDialogFragment.newInstance(mSelectDialogFragmentEntity);
        FragmentManager manager = getSupportFragmentManager();
        fragment.show(manager, "selectFragment");
    }

    /**
     * Case labels such as PROPERTY_TYPE+"" compile only because these final fields have constant
     * initialisers. Removing final would break this switch.
     */
    public void onEvent(EventMsgEntity mEventMsgEntity) {
        String msgType = mEventMsgEntity.getType();
        switch (msgType) {
            case PROPERTY_TYPE+"":
                house.setText(mEventMsgEntity.getContent());
                houseValue = mEventMsgEntity.getValue();

                // Only the exact contents "车库" and "住宅" get their own layouts. Every other use
                // switches to the room-count row and clears the residential type.
                if (mEventMsgEntity.getContent().equals("车库")) {
                    rlCommonHouseType.setVisibility(View.GONE);
                    rlHouseType.setVisibility(View.VISIBLE);
                    tvHouseTypeTitle.setText("可停车数");
                    tvHouseTypeUnit.setText("个");
                    llResidentialPart.setVisibility(View.GONE);
                    tvResidentialType.setText("");
                    residentialTypeValue = "";
                } else if (mEventMsgEntity.getContent().equals("住宅")) {
                    rlCommonHouseType.setVisibility(View.VISIBLE);
                    rlHouseType.setVisibility(View.GONE);
                    llResidentialPart.setVisibility(View.VISIBLE);
                } else {//其他
                    rlCommonHouseType.setVisibility(View.GONE);
                    rlHouseType.setVisibility(View.VISIBLE);
                    tvHouseTypeTitle.setText("户型");
                    tvHouseTypeUnit.setText("室");
                    llResidentialPart.setVisibility(View.GONE);
                    tvResidentialType.setText("");
                    residentialTypeValue = "";
                }
                break;
            case ORIENTATION+"":
                house_direction.setText(mEventMsgEntity.getContent());
                house_directionValue = mEventMsgEntity.getValue();
                break;
            case FITMENT+"":
                renovationCondition.setText(mEventMsgEntity.getContent());
                renovationConditionValue = mEventMsgEntity.getValue();
                break;
            case HSL_PRESENT_STATUS+"":
                houseStatus.setText(mEventMsgEntity.getContent());
                houseStatusValue = mEventMsgEntity.getValue();
                break;
            case CITY_ENTRUST_SOURCE_TYPE+"":
                source.setText(mEventMsgEntity.getContent());
                sourceValue = mEventMsgEntity.getValue();
                break;
            case HSL_CERTIFICATE_STATUS+"":
                houseCertificate_status.setText(mEventMsgEntity.getContent());
                houseCertificate_statusValue = mEventMsgEntity.getValue();
                // Changing the certificate status always clears all four certificate number fields
                // before deciding what to show.
                etHouseCertificateNum.setText("");
                mEditFczhSz.setText("");
                mEditBdcqzfBhSz.setText("");
                mEditBdcqzfFczhSz.setText("");
                if (!mEventMsgEntity.getContent().equals("无") && !mEventMsgEntity.getContent().equals("未出房产证")) {
                    // Only cityCode "000002" gets the certificate-type pane. Other cities get the
                    // single number field.
                    if ("000002".equals(cityCode)) {
                        mFczhLayoutSz.setVisibility(View.VISIBLE);
                    } else {
                        llhouseCertificateNumLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    llhouseCertificateNumLayout.setVisibility(View.GONE);
                    mFczhLayoutSz.setVisibility(View.GONE);
                    llhouseSourceNumLayout.setVisibility(View.GONE);
                }
                break;
            // The literal "7" only writes the display text of the rent principal.
            case "7":
                SellManText.setText(mEventMsgEntity.getContent());
                break;
            case LINK_MAN_TYPE+"":
                ownerText.setText(mEventMsgEntity.getContent());
                ownerTextValue = mEventMsgEntity.getValue();
                break;
            case ID_TYPE+"":
                certificateText.setText(mEventMsgEntity.getContent());
                certificateTextValue = mEventMsgEntity.getValue();
                edZj.setHint("请输入" + mEventMsgEntity.getContent());

                //营业执照、香港身份证、台湾身份证的输入转为大写显示
                if (mEventMsgEntity.getContent().contains("营业执照")
                        || mEventMsgEntity.getContent().contains("香港身份证")
                        || mEventMsgEntity.getContent().contains("台湾身份证")) {
                    // The A2bigA transformation is installed only for these three types, and any
                    // other type removes it.
                    edZj.setTransformationMethod(new A2bigA());
                } else {
                    edZj.setTransformationMethod(null);
                }

                // Picking a new ID type clears the number, name and sex, so values from another
                // document type don't remain.
                edZj.setText("");
                edName.setText("");
                sexWoman.setChecked(false);
                sexMan.setChecked(false);
                // Each branch replaces the filter set on edZj, so the new length limit and the
                // bracket conversion drop any earlier filter. Only the mainland ID shows the photo
                // area clSf, and every other type shows clHz.
                if (mEventMsgEntity.getContent().equals("身份证")) {
                    clSf.setVisibility(View.VISIBLE);
                    clHz.setVisibility(View.GONE);
                    //设置输入长度为18
                    edZj.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else if (mEventMsgEntity.getContent().contains("护照") ||
                        mEventMsgEntity.getContent().contains("军官证")) {
                    clSf.setVisibility(View.GONE);
                    clHz.setVisibility(View.VISIBLE);
                    //设置输入长度为30
                    edZj.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                } else if (mEventMsgEntity.getContent().contains("营业执照")) {
                    clSf.setVisibility(View.GONE);
                    clHz.setVisibility(View.VISIBLE);
                    //设置输入长度为18
                    edZj.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                } else if (mEventMsgEntity.getContent().contains("香港")) {
                    //全角括号转半角，设置输入长度为11
                    clSf.setVisibility(View.GONE);
                    clHz.setVisibility(View.VISIBLE);
                    edZj.setFilters(new InputFilter[]{contentFilter, new InputFilter.LengthFilter(11)});
                } else if (mEventMsgEntity.getContent().contains("台湾") ||
                        mEventMsgEntity.getContent().contains("澳门")) {
                    clSf.setVisibility(View.GONE);
                    clHz.setVisibility(View.VISIBLE);
                    //全角括号转半角，设置输入长度为10
                    edZj.setFilters(new InputFilter[]{contentFilter, new InputFilter.LengthFilter(10)});
                } else {
                    clSf.setVisibility(View.GONE);
                    clHz.setVisibility(View.VISIBLE);
                    //设置输入长度为30
                    edZj.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                }
                break;
            // The literal "12" carries a phone prefix in getValue. A prefix with "+" allows 11
            // digits and any other prefix 8.
            case "12":
                tvContactType.setText(mEventMsgEntity.getValue());
                if (tvContactType.getText().toString().contains("+")) {
                    etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                } else {
                    etPhoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                }
                break;
            case HSL_PAYMENT+"":
                tvPaymentType.setText(mEventMsgEntity.getContent());
                tvPaymentTypeValue = mEventMsgEntity.getValue();
                break;
            case HSL_PAYMENT_WAY+"":
                mTypePaymentWay.setText(mEventMsgEntity.getContent());
                tvPaymentWayValue = mEventMsgEntity.getValue();
                break;
            case RENT_TYPE+"":
                // Value "1" is not accepted. The dialog's callback, whichever button is pressed,
                // sets the type to "整租" with value "2", and until then the previous choice stays.
                if (mEventMsgEntity.getValue().equals("1")) {
                    //提示
                    commonDdialog = new MyDialog(NewBaseRecordPropertyActivity.this, new MyDialog.BottomBtnListener() {
                        @Override
                        public void onCallback(boolean isYes) {
                            tvRentType.setText("整租");
                            tvRentTypeValue = "2";
                        }
                    }, R.style.MyDialogStyle, 101, "乐办公不支持录入合租房源，请到电脑端新系统录盘。");
                    commonDdialog.show();
                } else {
                    tvRentType.setText(mEventMsgEntity.getContent());
                    tvRentTypeValue = mEventMsgEntity.getValue();
                }
                break;
            case RESIDENTIAL_TYPE+"":
                tvResidentialType.setText(mEventMsgEntity.getContent());
                residentialTypeValue = mEventMsgEntity.getValue();
                break;
            default:
                break;
        }
    }


    /**
     * Uses the lists built by initAddressData. The picker's three indices select province, city
     * and district, and placeholder City entries stand in where a level is empty.
     */
    public void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                City city1_fina = options1Items.get(options1);//省
                City city2_fina;
                City city3_fina;

                // The sub-city list is re-read from the chosen province here. Provinces or cities
                // without children get a blank City, so the names and codes become empty rather
                // than failing.
                if (city1_fina.getSubCities() == null || city1_fina.getSubCities().size() == 0) {
                    city2_fina = new City(0, "", "", null, "", "");
                } else {
                    city2_fina = city1_fina.getSubCities().get(options2);//城市
                }

                if (city2_fina.getSubCities() == null || city2_fina.getSubCities().size() == 0) {
                    city3_fina = new City(0, "", "", null, "", "");
                } else {
                    city3_fina = city2_fina.getSubCities().get(options3);
                }

                // Unlike the other location texts, this joins the parts with spaces.
                String tx = city1_fina.getName() + " " + city2_fina.getName() + " " + city3_fina.getName();
                citysText.setText(tx);
                cityName = city1_fina.getName();
                cityCode = city1_fina.getCode();
                countyName = city2_fina.getName();
                countyCode = city2_fina.getCode();
                townName = city3_fina.getName();
                townCode = city3_fina.getCode();

                changeFczType();
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#252525"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#252525"))//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_808080))//设置没有被选中项文字的颜色
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)//是否显示为对话框样式
                .build();

        // The three lists must be index-aligned as initAddressData builds them, or the selected
        // indices would point at the wrong entries.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//添加数据源
        pvOptions.show();
    }

    /**
     * Leaves out empty parts: ("A", "", "C") gives "A-C" and ("A", "B", "C") gives "A-B-C".
     */
    public String getCityText(String c1, String c2, String c3) {
        String cityName = c1;
        if (!TextUtils.isEmpty(c2)) {
            cityName += "-" + c2;
        }

        if (!TextUtils.isEmpty(c3)) {
            cityName += "-" + c3;
        }

        return cityName;
    }

    //初始化城市选择器
    public void initWheel() {
        CityConfig cityConfig = new CityConfig.Builder(this)
                .title("")
                .titleTextSize(18)
                .titleTextColor("#585858")
                .titleBackgroundColor("#F7F7F7")
                .confirTextColor("#E03236")
                .confirmText("完成")
                .confirmTextSize(16)
                .cancelTextColor("#4A4A4A")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(5)
                .province("深圳市")
                .city("深圳市")
                .district("罗湖区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .setCustomItemLayout(R.layout.item_city)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .build();

        CityPickerView.getInstance().setConfig(cityConfig);

        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The codes from the beans are stored with the names. A "不限" entry carries code
                // "-1".
                String cityStr;
                String cityStr1 = "" + province.getValue();
                String cityStr2 = "" + city.getValue();
                String cityStr3 = "" + district.getValue();
                cityStr = cityStr1 + "-" + cityStr2 + "-" + cityStr3;
                citysText.setText(cityStr);
                cityName = cityStr1;
                cityCode = province.getCode();
                countyName = cityStr2;
                countyCode = city.getCode();
                townName = cityStr3;
                townCode = district.getCode();
                changeFczType();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * callBack 1 opens the camera with a prepared output file, and callBack 2 opens the
     * multi-select gallery. The type number comes back from GalleryFinal as the request code,
     * which picks the album.
     */
    @Override
    public void photoCallBack(int callBack, int type) {
        // callBack 1 相机 ，2 相册
        // type 1、2、3 分别对应 mDataRent、mDataSell、mDataHz
        switch (callBack) {
            case 1: {
                imgPath = com.belrario.utils.FileUtil.getImgPath();
                outputFile = new File(imgPath);
                File fileD = outputFile.getParentFile();
                // Creates the parent folders so the camera app can write the file.
                fileD.mkdirs();
                if (Build.VERSION.SDK_INT >= 24) {
                    contentUri = FileProvider.getUriForFile(
                            this, DeviceUtils.getAppProcessName(this) + ".fileprovider", outputFile);
                } else {
                    contentUri = Uri.fromFile(outputFile);
                }
                //创建intent
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //授予读写权限
                it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                it.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                it.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                if (type == 1) {//出租
                    startActivityForResult(it, CAMERA_CODE_RESULT_RENT);
                } else if (type == 2) {//出售
                    startActivityForResult(it, CAMERA_CODE_RESULT_SELL);
                } else if (type == 3) {
                    startActivityForResult(it, CAMERA_CODE_RESULT_HZ);
                }

                Bitmap bmp = BitmapFactory.decodeFile(imgPath);
                if (bmp != null) {
                    BitmapUtils.saveBitmap(bmp, imgPath);
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(imgPath);
                    Uri contentUri = Uri.fromFile(file);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                }
            }
            break;
            case 2: {
                List<PhotoInfo> mSelectList = new ArrayList<PhotoInfo>();
                List<PhotoBean> dataList;
                if (type == 1) {//出租
                    dataList = mDataRent;
                } else if (type == 2) {//出售
                    dataList = mDataSell;
                } else {
                    dataList = mDataHz;
                }
                FunctionConfig functionConfigAdd = new FunctionConfig.Builder()
                        .setEnableCamera(false)
                        .setEnablePreview(true)
                        .setMutiSelectMaxSize(PHOTO_MAX - dataList.size())
                        .setSelected(photoList).build();
                GalleryFinal.openGalleryMuti(type,functionConfigAdd, mOnHanlderResultCallback);
            }
            break;
        }
    }


    //选择电话号码
    public void showDialog() {
        dialog = new MyDialog(NewBaseRecordPropertyActivity.this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int item) {
                String value = "";
                value = phone.get(item);
                value = value.replaceAll(" ", "");
                etPhoneNumber.setText(value);
                dialog.dismiss();
            }
        }, phone, 301);
        dialog.show();
    }


    //选择号码前缀
    public void showContactType() {
        PhoneNumPrefixDialogFragment phoneNumPrefixDialogFragment = new PhoneNumPrefixDialogFragment();
        FragmentManager manager = getSupportFragmentManager();
        phoneNumPrefixDialogFragment.show(manager, "phoneprefix");
    }

    /**
     * 获取字典项的内容
     */
    public void getDictItems(final Context myContext, final String code, String loadMsg) {

        try {
            ((BasicFragmentActivity) myContext).showLoadDialog(myContext, loadMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);

        // Queries the dictionary endpoint under EsfURL's host with the code as the only parameter.
        final String url = EsfURL.getHost(this) + "/jjrplus/dict/queryDictItems";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(myContext,url,params) {

            @Override
            public void _onError(String str) {
                try {
                    ((BasicFragmentActivity) myContext).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponse(HttpRes mHttpRes) {
                try {
                    ((BasicFragmentActivity) myContext).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a successful response with a non-empty list opens a sheet. Parse errors are
                // swallowed, and a code that str2Int maps to 0 reaches the handler's default case,
                // so nothing appears.
                if (mHttpRes.isSuccess()) {
                    try {
                        List<DictItems> mDocumentType05List = JSON.parseArray(mHttpRes.getData(), DictItems.class);
                        if (mDocumentType05List != null && mDocumentType05List.size() > 0) {
                            Message msg = new Message();
                            msg.what = str2Int(code);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("datas", (Serializable) mDocumentType05List);
                            msg.setData(bundle);
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });

    }

    //委托时间、锁盘到期时间选择
    public void initTimePicker(final int timeType) {//初始化时间选择器
        Calendar selectedDate = Calendar.getInstance();
        if (timeType == EXPIRE_TIME && (expireTime != null)) {
            selectedDate.setTime(expireTime);
        } else if (timeType == ENTRUST_TIME && (mEntrustTime != null)) {
            selectedDate.setTime(mEntrustTime);
        } else if (timeType == EXPIRE_TIME_NEW && (expireTime1 != null)) {
            selectedDate.setTime(expireTime1);
        } else if (timeType == ENTRUST_TIME_NEW && (mEntrustTime1 != null)) {
            selectedDate.setTime(mEntrustTime1);
        } else if (timeType == DEGREE_LOCK_TIME && (mDegreeLockTime != null)) {
            selectedDate.setTime(mDegreeLockTime);
        }
        pvTime = new TimePickerView.Builder(NewBaseRecordPropertyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //判断是否是今天之后的时间
                if (date.after(Calendar.getInstance().getTime())) {
                    if (timeType == EXPIRE_TIME) {
                        expireTime = date;
                        rentExpireTime = getTime(date);
                        expireDateText.setText(rentExpireTime);
                    } else if (timeType == ENTRUST_TIME) {
                        mEntrustTime = date;
                        rentEntrustTime = getTime(date);
                        entrustTimeText.setText(rentEntrustTime);
                    } else if (timeType == EXPIRE_TIME_NEW) {
                        expireTime1 = date;
                        sellExpireTime = getTime(date);
                        expireDateText1.setText(sellExpireTime);
                    } else if (timeType == ENTRUST_TIME_NEW) {
                        mEntrustTime1 = date;
                        sellEntrustTime = getTime(date);
                        entrustTimeText1.setText(sellEntrustTime);
                    } else if (timeType == DEGREE_LOCK_TIME) {
                        mDegreeLockTime = date;
                        mDegreeLockTimeStr = getTime(date);
                        mDegreeLockTimeText.setText(mDegreeLockTimeStr);
                    }
                } else {
                    ToastUtil.showSingletonToast(NewBaseRecordPropertyActivity.this, "委托到期时间必须大于今天");
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectedDate)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }

    /**
     * Maps a dictionary code string to the handler message that shows its sheet. Unknown codes
     * return 0, which no handler case uses.
     */
    public int str2Int(String code) {
        int num = 0;
        switch (code) {
            case "PROPERTY_TYPE"://物业用途
                num = PROPERTY_TYPE;
                break;
            case "RESIDENTIAL_TYPE"://住宅类型
                num = RESIDENTIAL_TYPE;
                break;
            case "FITMENT"://装修情况
                num = FITMENT;
                break;
            case "ORIENTATION"://房屋朝向
                num = ORIENTATION;
                break;
            case "LINK_MAN_TYPE"://联系人类型
                num = LINK_MAN_TYPE;
                break;
            case "HSL_PRESENT_STATUS"://房屋当前状态
                num = HSL_PRESENT_STATUS;
                break;
            case "CITY_ENTRUST_SOURCE_TYPE"://来源类型
                num = CITY_ENTRUST_SOURCE_TYPE;
                break;
            case "HSL_CERTIFICATE_STATUS"://产证状态
                num = HSL_CERTIFICATE_STATUS;
                break;
            case "ID_TYPE"://证件类型
                num = ID_TYPE;
                break;
            case "CONTACT_WAY"://联系方式
                num = CONTACT_WAY;
                break;
            case "HSL_PAYMENT"://首次付款方式
                num = HSL_PAYMENT;
                break;
            case "HSL_PAYMENT_WAY"://付租方式
                num = HSL_PAYMENT_WAY;
                break;
            default:
                break;
        }
        return num;
    }

    /**
     * A new formatter on each call, using the default locale and time zone, for example to turn
     * the picked date into a yyyy-MM-dd label.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    //根据产证状况和城市切换产证号输入区域
    private void changeFczType() {
        if (!TextUtils.isEmpty(houseCertificate_status.getText().toString())
                && !houseCertificate_status.getText().toString().equals("无")
                && !houseCertificate_status.getText().toString().equals("未出房产证")) {
            if ("000002".equals(cityCode)) {
                mFczhLayoutSz.setVisibility(View.VISIBLE);
                llhouseCertificateNumLayout.setVisibility(View.GONE);
            } else {
                llhouseCertificateNumLayout.setVisibility(View.VISIBLE);
                mFczhLayoutSz.setVisibility(View.GONE);
            }

        } else {
            llhouseCertificateNumLayout.setVisibility(View.GONE);
            mFczhLayoutSz.setVisibility(View.GONE);
            llhouseSourceNumLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results of the ID camera are handled, and contentType must be present to tell
        // the side.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_IDCARD) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                String filePath = data.getStringExtra("outputFilePath");
                if (!TextUtils.isEmpty(contentType)) {
                    recCard(contentType, filePath);
                }
            }
        }
    }


    /**
     * The earlier uploaded URL of the chosen side is cleared before OCR, so a failed scan does not
     * keep an old URL next to a new file.
     */
    private void recCard(final String contentType, final String filePath) {
        String idCardSide = "";
        if ("IDCardFront".equals(contentType)) {
            idCardSide = "front";
            idInfoUrl = "";
        } else if ("IDCardBack".equals(contentType)) {
            idCardSide = "back";
            idBackUrl = "";
        }

        recIDCard(idCardSide, filePath, new OCRBaseActivity.OnIDCardResult() {
            @Override
            public void onResult(IDCardResult result) {//图片识别成功
                if ("IDCardBack".equals(contentType)) {
                    // uploadPicType is set to 5 here even when recognition fails. uploadSfPic,
                    // which only runs on success, then sends the URL to idBackUrl.
                    uploadPicType = 5;
                    // The back is accepted only when both the sign date and the expiry date exist,
                    // are not blank and are not "无".
                    if (result != null && result.getSignDate() != null && !TextUtils.isEmpty(result.getSignDate().toString()) && !"无".equals(result.getSignDate().toString())
                            && result.getExpiryDate() != null && !TextUtils.isEmpty(result.getExpiryDate().toString()) && !"无".equals(result.getExpiryDate().toString())) {//身份证反面

                        idCardResultBack = result;
                        // If the front was recognised earlier, its name and number are written
                        // again, so the back scan does not leave them empty.
                        if (idCardResultInfo != null) {
                            edName.setText(idCardResultInfo.getName().toString());
                            edZj.setText(idCardResultInfo.getIdNumber() == null ? "" : idCardResultInfo.getIdNumber().toString());
                        }
                        Glide.with(BaseApplication.getInstance()).load(filePath).into(imSf2);
                        imDeleteSf2.setVisibility(View.VISIBLE);
                        uploadSfPic(filePath);
                    } else {
                        showErrorDialog("请对齐身份证，系统未能识别身份证信息");
                        idCardResultBack = null;
                    }
                    // The local path is stored even when recognition fails, so the path can point
                    // at a file that was not accepted.
                    idBackPath = filePath;
                } else if ("IDCardFront".equals(contentType)) {
                    uploadPicType = 4;
                    // The front is accepted when a name exists that is not blank and not "无". The
                    // ID number may be missing, in which case it fills in "".
                    if (result != null && result.getName() != null && !TextUtils.isEmpty(result.getName().toString()) && !"无".equals(result.getName().toString())) {//身份证正面
                        idCardResultInfo = result;
                        edName.setText(idCardResultInfo.getName().toString());
                        edZj.setText(idCardResultInfo.getIdNumber() == null ? "" : idCardResultInfo.getIdNumber().toString());
                        Glide.with(BaseApplication.getInstance()).load(filePath).into(imSf1);
                        imDeleteSf1.setVisibility(View.VISIBLE);
                        uploadSfPic(filePath);
                    } else {
                        showErrorDialog("请对齐身份证，系统未能识别身份证信息");
                        idCardResultInfo = null;
                    }
                    idInfoPath = filePath;
                }
            }
        });

    }

    /**
     * 身份证识别
     */
    protected void recIDCard(String idCardSide, String filePath, OCRBaseActivity.OnIDCardResult onResult) {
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
                if (result != null && onResult != null) {
                    onResult.onResult(result);
                }
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
                showErrorDialog("识别失败，请手动输入");
            }
        });
    }

    // 初始化参数
    protected HashMap<String, Object> orcInfo = new HashMap<String, Object>();
    // 百度OCR参数
    protected String appKey = "";
    protected String secretKey = "";
    /**
     * Set when the token request succeeds. Nothing here reads it.
     */
    protected boolean hasGotToken = false;
    //身份证图片路径及上传地址
    protected String idInfoPath;
    protected String idInfoUrl;
    protected String idBackPath;
    protected String idBackUrl;

    /**
     * Reads the key pair from OrcInfo and starts the asynchronous token request. recIDCard relies
     * on the token, and a failure only shows a toast.
     */
    private void initAccessTokenWithAkSk() {
        orcInfo = OrcInfo.getOrcParams(this);
        appKey = (String) orcInfo.get(OrcInfo.APPKEY);
        secretKey = (String) orcInfo.get(OrcInfo.SECRET);
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                String token = result.getAccessToken();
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
     * Uploads one ID image. The empty photo list means CommonHandler adds no photos and only
     * stores the first URL, based on the uploadPicType that recCard set just before.
     */
    protected void uploadSfPic(String path) {
        List<ESXPicUpload> ics = new ArrayList<>();
        ESXPicUpload item = new ESXPicUpload();
        item.setLocalPath(path);
        ics.add(item);
        showLoadDialog(this, "上传中");

        CommonHandler upLoadHandler = new CommonHandler(this, new ArrayList<PhotoBean>());
        FastSalesUploadService.startUploadFileQiNiuService(this,
                ics, new Messenger(upLoadHandler));
    }


    /**
     * A single OK button with a listener that does nothing, so the dialog only informs the user.
     */
    private void showErrorDialog(String msg) {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(msg);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("确定");
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog myDialog) {
            }
        });
        myDialog.show();
    }

    //相册选择结果，按请求码分发上传
    public GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isCarme) {
            if (resultList != null) {
                List<PhotoBean> mTempPicList = new ArrayList<>();
                for (PhotoInfo bean : resultList) {
                    String imgPath = bean.getPhotoPath();
                    PhotoBean item = new PhotoBean();
                    item.setPathUrl(imgPath);
                    mTempPicList.add(item);
                }

                if (reqeustCode == 1) {
                    mHandler.sendMessage(mHandler.obtainMessage(15, mTempPicList));
                } else if (reqeustCode == 2) {
                    mHandler.sendMessage(mHandler.obtainMessage(151, mTempPicList));
                } else if (reqeustCode == 3) {
                    mHandler.sendMessage(mHandler.obtainMessage(211, mTempPicList));
                }

            }

        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Gallery failures only show the library's error text.
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

}
