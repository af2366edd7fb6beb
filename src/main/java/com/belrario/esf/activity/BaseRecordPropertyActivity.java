/*
 * Base screen for entering a property listing for rent, sale or both: it binds the form views,
 * keeps each picked option as display text plus a separate Value field, and checks prices and ID
 * numbers before submission. Option lists flow through mHandler: getDictItems fetches a
 * dictionary, posts it under the code from str2Int, the handler opens a SelectDialogFragment, and
 * the pick returns through onEvent(EventMsgEntity), which fills the text and value and toggles
 * dependent sections. Photo picks travel from the gallery callback through mHandler to an upload
 * service whose replies reach a per-batch CommonHandler; that handler adds photos and URLs only
 * when the batch finishes. Region choice goes through either the three-wheel OptionsPickerView or
 * the CityPickerView singleton, and both end in changeFczType. onCreate must run initView before
 * initAlbum, and entrustDetail must be set before initData reads it.
 */
package com.belrario.esf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.belrario.activity.ImageScanActivity;
import com.belrario.base.activity.BasicFragmentActivity;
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
import com.belrario.esf.adapter.PhotoGridAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.MyDialog;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.esf.entity.ImageUrlEntity;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.esf.fragment.EinvoicePhotoFragment;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.A2bigA;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.FileUtil;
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

public class BaseRecordPropertyActivity extends BasicFragmentActivity implements EinvoicePhotoFragment.PhotoNewInterface {
    /**
     * Picker type for the sell-side entrust date; initTimePicker stores a pick of this type in
     * mEntrustTime1 and sellEntrustTime and shows it in entrustTimeText1.
     */
    public static final int ENTRUST_TIME_NEW = 113;
    /**
     * Per-grid photo cap: a click on the add cell is refused once the list holds this many, and
     * the gallery's multi-select limit is this value minus the photos already held, so 3 held
     * photos leave room for 2 more.
     */
    public static final int PHOTO_MAX = 5;
    public TextView entrustTimeText1;
    public TextView expireDateText1;
    public SegmentControlView agentControllView;
    public MyGridView gd_photo_rent;
    public MyGridView gd_photo_sell;
    public RelativeLayout sourceLayout;
    public TextView source;
    /**
     * Value of the channel picked from the sheet of type "5"; the source TextView holds the
     * matching display text.
     */
    public String sourceValue;
    public TextView mSource;
    public RelativeLayout mSourceLayout;
    public String mSourceValue;
    public SwitchCompat onLineSwitch;
    public SwitchCompat onLineSwitch1;
    public SwitchCompat hasExpireDateSwitch;
    public SwitchCompat hasExpireDateSwitch1;
    public SwitchCompat hasOwnerProxySwitch;
    public SwitchCompat hasOwnerProxySwitch1;
    public LinearLayout llResidentialPart;
    public RelativeLayout houseNameLayout;
    public RelativeLayout houseTypeLayout;
    public RelativeLayout houseDirectionLayout;
    public RelativeLayout renovationConditionLayout;
    public RelativeLayout houseStatusLayout;
    public RelativeLayout houseCertificateLayout;
    public RelativeLayout SellManLayout;
    public RelativeLayout SellManLayout1;
    public RelativeLayout ownerTypeLayout;
    public RelativeLayout certificateLayout;
    public RelativeLayout expireDateLayout;
    public RelativeLayout expireDateLayout1;
    public RelativeLayout entrustTimeLayout;
    public RelativeLayout entrustTimeLayout1;
    public RelativeLayout houseNumberLayout;
    public RelativeLayout areaLayout;
    public RelativeLayout rlPaymentType;
    public RelativeLayout rl_rent_type;
    public LinearLayout rlHouseType;
    public LinearLayout rlCommonHouseType;
    public LinearLayout llPropertyProxyPart;
    public LinearLayout llPropertyProxyPart1;
    //新加用来判断是否显示产权证号，和来源编号
    public LinearLayout llhouseCertificateNumLayout, llhouseSourceNumLayout;
    public RelativeLayout residentialTypeLayout;
    public RelativeLayout mPaymentWayLayout;
    public TextView mTypePaymentWay;

    public TextView house;
    public TextView house_direction;
    public TextView renovationCondition;
    public TextView houseStatus;
    public TextView houseCertificate_status;
    public TextView SellManText;
    public TextView SellManText1;
    public TextView ownerText;
    public TextView certificateText;
    //新加用来判断是否显示产权证号，和来源编号
    public EditText etHouseCertificateNum, etHouseSourceNum;
    public TextView expireDateText;
    public TextView entrustTimeText;
    public TextView houseNo;
    public TextView tvAddContactFromContact;
    public TextView tvContactType;
    public TextView tvPaymentType;
    public TextView tvRentType;
    public TextView tvHouseTypeTitle;
    public TextView tvHouseTypeUnit;
    public TextView tvSave;
    public TextView tv400Save;
    public TextView topTitle;
    public TextView stageTips;
    public TextView tvCertificateHeadContent;
    public ImageView tvBack;
    public TextView tvCommunityName;
    public TextView citysText;
    public EditText etPhoneNumber;
    /**
     * 售价
     */
    public EditText etSellPrice;
    /**
     * 出租价格
     */
    public EditText etPaymentPrice;
    public EditText etUserFirstName;
    public EditText etUserlastname;
    public EditText et_house1, et_house2, et_house3, et_house4, et_house5;
    public EditText building_area, indoor_area, free_area;
    public EditText etInputHouseNum;
    public EditText housePropertyProxyNum;
    public EditText housePropertyProxyNum1;
    public EditText credentialsNum;
    public LinearLayout dutyRentLayout;
    public TextView dutyRentText;
    public RelativeLayout dutySellLayout;
    public TextView dutySellText;
    public TextView tvResidentialType;
    /**
     * Reset to an empty string whenever a property use other than 住宅 is picked, so a residential
     * type chosen earlier cannot stay behind once its section is hidden.
     */
    public String residentialTypeValue;
    /**
     * Set by onEvent(Employee) when the event's fromView is 1; sellProxyMan below is set when it
     * is 2. Both are shown as department-worker text.
     */
    public Employee rentProxyMan;
    public Employee sellProxyMan;
    public EntrustDetail entrustDetail;
    public RadioButton mRbFdczs;
    public RadioButton mRbBdcqzf;
    public RadioGroup mRadiogroupFczType;
    public LinearLayout mFczhLayoutSz;
    public TextView mTvFczhTypeIndex;
    public RelativeLayout mLayoutFdczsSz;
    public RelativeLayout mLayoutBdcqzfSz;
    public TextView mTvFczhIndexSz;
    public TextView mTvFdczsSfdz;
    public EditText mEditFczhSz;
    public TextView mTvFdczsDw;
    public TextView mTvBdcqzfIndexSz;
    public TextView mTvBdcqzfSfdz;
    public EditText mEditBdcqzfBhSz;
    public TextView mTvBdcqzfTips;
    public EditText mEditBdcqzfFczhSz;
    public TextView mTvBdcqzfDw;
    /**
     * 价格和面积输入过滤
     */
    public InputFilter lengthFilter;
    /**
     * 来源编号输入过滤
     */
    public InputFilter lengthFilter1;
    /**
     * 证件号全角括号转换
     */
    public InputFilter contentFilter;
    /**
     * Value of the ID type picked from the sheet of type "9"; the display text goes into
     * certificateText and the credential number header.
     */
    public String certificateTextValue;
    public String dutyRentTextValue;
    public String dutySellTextValue;
    public String houseStatusValue;
    public String renovationConditionValue;
    public String ownerTextValue;
    public String house_directionValue;
    public String houseValue;
    public String houseCertificate_statusValue;
    public String mHouseCertificate_statusValue, tvRentTypeValue, tvPaymentTypeValue;
    public MyDialog commonDdialog;
    /*租售changeLayout*/
    public LinearLayout rentPartLinerLayout;
    public LinearLayout sellPartLinearLayout;
    /**
     * Filled by handler message 0xb from the bundle keys workerId and workerName, each defaulting
     * to an empty string when absent; the sell pair below comes from message 0xc.
     */
    public String rentResponsibleWorkId;
    public String rentResponsibleWorkName;
    public String sellResponsibleWorkId;
    public String sellResponsibleWorkName;
    /**
     * When this equals 1, initData skips the hint about the building and room from the commission;
     * any other value shows or hides that hint from the data.
     */
    public int isFrom400 = 0;
    /**
     * Picked dates are kept as Date so that reopening initTimePicker for the same type starts on
     * the earlier pick; the String fields below hold the same dates as yyyy-MM-dd text.
     */
    public Date expireTime, mEntrustTime, expireTime1, mEntrustTime1;
    protected String rentExpireTime, rentEntrustTime, sellExpireTime, sellEntrustTime;
    public TimePickerView pvTime;
    public LinearLayout credentialsLayout;
    public LinearLayout ownerProxyPart1;
    public LinearLayout ownerProxyPart;
    public LinearLayout ll_switchPart;
    public TextView mTypeDegreeText;
    public TextView mDegreeStatusPropertyText;
    public TextView mDegreeLockTimeText;
    public TextView mDegreePayMethodText;
    public EditText mPaymentPrice;
    public TextView mPaymentPriceName;

    public int houseType = 1;
    /**
     * Set to 1 by message 15 and to 2 by message 151 just before an upload starts. CommonHandler
     * reads it only when a batch finishes, so it reflects the most recently started upload rather
     * than the batch being finished.
     */
    public int uploadPicType = 1;
    public PhotoGridAdapter adapterRent;
    public PhotoGridAdapter adapterSell;
    /**
     * Uploaded URLs for the rent and sell grids. CommonHandler appends URLs and photos together at
     * the end of a batch, and the grid delete callbacks remove the same index from the photo list
     * and from this list.
     */
    public List<ImageUrlEntity> imageUrlRentArray;
    public List<ImageUrlEntity> imageUrlSellArray;
    public List<PhotoBean> mDataRent;
    public List<PhotoBean> mDataSell;
    /**
     * Community last applied by message 18; message 18 compares a new community against it before
     * replacing it.
     */
    public SeachCommunity seachCommunity;
    public String lpId;
    public String lpName;
    public String lcId;
    public String lcName;
    public String buildingId;
    public String buildingName;
    public String houseNoId;
    public String busiId;
    /**
     * Location names and codes are filled from entrustDetail in initData, from a community in
     * message 18, or from either region picker. cityCode also decides which certificate number
     * layout is shown.
     */
    public String cityName;
    public String cityCode;
    public String countyName;
    public String countyCode;
    public String townName;
    public String townCode;
    public String tvPaymentWayValue;
    /**
     * Passed to the gallery builder as its already-selected set when photos are picked from the
     * album.
     */
    public List<PhotoInfo> photoList = new ArrayList<>();
    public MyDialog relatedOrdersDialog;
    public LinearLayout layout_degree_part;
    public RelativeLayout mDegreeTypeLayout;
    public RelativeLayout mDegreePropertyStatusLayout;
    public RelativeLayout mDegreeLockLayout;
    public LinearLayout mDegreeLockTimePart;
    public RelativeLayout mDegreeLockTimeLayout;
    public RelativeLayout mDegreePayMethodLayout;
    public RelativeLayout mPaymentPriceLayout;
    public SegmentControlView mSegmentDegreeLock;
    protected String mDegreeLockTimeStr;
    public Date mDegreeLockTime;
    /**
     * Built by message 17 from the City tree the first time and reused afterwards, because the
     * message only rebuilds it while it is null.
     */
    public ArrayList<ProvinceBean> provinceBeans;
    MyDialog dialog;
    /**
     * Set to true when message 20 arrives; after that initAddressData posts message 20 at once
     * instead of loading and appending to the option lists again.
     */
    public boolean isLoadAddress = false;
    /**
     * Parallel lists for the three-wheel picker: for province i, options2Items.get(i) holds its
     * cities and options3Items.get(i).get(c) holds the districts of city c. Levels without
     * children get a blank City placeholder so every index stays aligned across the three lists.
     */
    public ArrayList<City> options1Items = new ArrayList<City>();
    public ArrayList<ArrayList<City>> options2Items = new ArrayList<ArrayList<City>>();
    public ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<ArrayList<ArrayList<City>>>();
    public List<City> cityDatas;
    public final int REQUESTHOUSE = 21;
    /**
     * Entries shown by showDialog; the picked entry is copied into the phone field with its spaces
     * removed.
     */
    public List<String> phone = new ArrayList<>();
    /**
     * Request codes for the camera intent; which one is used records whether the shot belongs to
     * the rent grid (upload type 1) or the sell grid (upload type 2).
     */
    public final int CAMERA_CODE_RESULT_RENT = 10006;
    public final int CAMERA_CODE_RESULT_SELL = 10007;
    /**
     * Handler message codes for dictionary results. They equal what str2Int returns for the
     * dictionary code strings, for example "ORIENTATION" gives 0x2 and mHandler then opens the
     * orientation sheet of type "2". CITY_SELECT is 0x14, the same number 20 that mHandler uses
     * for ready address data.
     */
    public final int PROPERTY_TYPE = 0x1;
    public final int ORIENTATION = 0x2;
    public final int FITMENT = 0x3;
    public final int HSL_PRESENT_STATUS = 0x4;
    public final int CITY_ENTRUST_SOURCE_TYPE = 0x5;
    public final int HSL_CERTIFICATE_STATUS = 0x6;
    public final int LINK_MAN_TYPE = 0x8;
    public final int ID_TYPE = 0x9;
    public final int CONTACT_WAY = 0xa;
    public final int RENT_PART = 0xb;
    public final int SELL_PART = 0xc;
    public final int HSL_PAYMENT = 0xd;
    public final int RENT_TYPE = 0xe;
    public final int RESIDENTIAL_TYPE = 0x13;
    public final int CITY_SELECT = 0x14;
    /**
     * Picker types for initTimePicker: 111 and 110 set the rent expiry and entrust dates, 112 and
     * 113 the sell ones, and 114 the degree lock date.
     */
    public static final int EXPIRE_TIME = 111;
    public static final int ENTRUST_TIME = 110;
    public static final int EXPIRE_TIME_NEW = 112;
    public final int DEGREE_LOCK_TIME = 114;
    public final int HSL_PAYMENT_WAY = 0x16;
    /**
     * Path of the latest camera output file; being static, it is shared by every instance of this
     * class.
     */
    public static String imgPath;
    /**
     * Turns gallery picks into PhotoBeans holding the local path and posts them to mHandler. The
     * request code is the uploadType passed to openGalleryMuti: 1 becomes message 15 for the rent
     * grid, 2 becomes message 151 for the sell grid, and any other code is dropped.
     */
    public GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isEnding) {
            if (resultList != null) {
                List<PhotoBean> temPhotos = new ArrayList<>();
                for (PhotoInfo photoInfo : resultList) {
                    String filePath = photoInfo.getPhotoPath();


                    PhotoBean bean = new PhotoBean();
                    bean.setPathUrl(filePath);
                    temPhotos.add(bean);
                }
                if (reqeustCode == 1) {
                    mHandler.sendMessage(mHandler.obtainMessage(15, temPhotos));
                } else if (reqeustCode == 2) {
                    mHandler.sendMessage(mHandler.obtainMessage(151, temPhotos));
                }

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A gallery failure only shows the library's message; no photo list changes.
            ToastUtil.showSingletonToast(errorMsg);
        }
    };
    /**
     * Dispatcher for dictionary sheets, worker choices, uploads, the city wheel, community changes
     * and the address picker. Created with no Looper argument in a field initializer, it is tied
     * to the thread that builds the activity, so view updates posted here run on that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x3:
                    List<DictItems> dictItems = (List<DictItems>) msg.getData().getSerializable("datas");
                    // The type string given to each sheet is the key onEvent(EventMsgEntity)
                    // switches on when the user picks an item, so a sheet and its case must use
                    // the same string.
                    showSheetDialog("请选择装修情况", "3", dictItems);
                    break;
                case 0x2:
                    List<DictItems> dictItems1 = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择房屋朝向", "2", dictItems1);
                    break;
                case 0x1:
                    List<DictItems> dictItems2 = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择物业用途", "1", dictItems2);
                    break;
                case 0x4:
                    List<DictItems> dictItems3 = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择房屋现状", "4", dictItems3);
                    break;
                case 0x5:
                    List<DictItems> dictItems4 = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择来源渠道", "5", dictItems4);
                    break;
                case 0x6:
                    List<DictItems> dictItems5 = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择产证状况", "6", dictItems5);
                    break;
                case 0x8:
                    List<DictItems> typeItems8 = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择联系类型", "8", typeItems8);
                    break;
                case 0x9:
                    List<DictItems> typeItems9 = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择证件类型", "9", typeItems9);
                    break;
                case 0xa:
                    List<DictItems> typeItems10 = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("号码", "10", typeItems10);
                    break;
                case 0xb:
                    // A worker chosen for the rent part replaces both the stored id and name and
                    // the text in dutyRentText; message 0xc below does the same for the sell part.
                    Bundle rentbuindle = msg.getData();
                    rentResponsibleWorkId = rentbuindle.getString("workerId", "");
                    rentResponsibleWorkName = rentbuindle.getString("workerName", "");
                    dutyRentText.setText(rentResponsibleWorkName);
                    break;
                case 0xc:
                    Bundle sellbuindle = msg.getData();
                    sellResponsibleWorkId = sellbuindle.getString("workerId", "");
                    sellResponsibleWorkName = sellbuindle.getString("workerName", "");
                    dutySellText.setText(sellResponsibleWorkName);
                    break;
                case 0xd:
                    List<DictItems> typeItems13 = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择首次支付方式", "13", typeItems13);
                    break;
                case 0x16:
                    List<DictItems> typeItems14 = (List<DictItems>) msg.getData().getSerializable("datas");
                    // Message 0x16 (22) opens the rent payment way sheet with type "22", which
                    // onEvent stores in tvPaymentWayValue.
                    showSheetDialog("请选择付租方式", "22", typeItems14);
                    break;
                // Uploads every picked path in one service call. The picks are added to mDataRent
                // only when CommonHandler receives the finish message, so the grid does not change
                // while the upload runs, and a failed batch adds nothing.
                case 15:
                    //上传出租图片
                    List<PhotoBean> photoBeens = (List<PhotoBean>) msg.obj;
                    List<String> photostr = new ArrayList<>();
                    for (PhotoBean photoBean : photoBeens) {
                        photostr.add(photoBean.getPathUrl());
                    }
                    uploadPicType = 1;
                    showLoadDialog(BaseRecordPropertyActivity.this, "上传中");
                    final CommonHandler handler = new CommonHandler(BaseRecordPropertyActivity.this, photoBeens);
                    UploadCommonIntentService.startUploadQiNiuService(BaseRecordPropertyActivity.this, photostr, new Messenger(handler), 1);
                    break;
                case 16:
                    Bundle avatarBundle = msg.getData();
                    PhotoBean bean = (PhotoBean) avatarBundle.getSerializable("bean");
                    // Appends a single photo from the bundle key bean and refreshes the rent grid;
                    // unlike a finished batch, no URL is added to imageUrlRentArray here.
                    mDataRent.add(bean);
                    adapterRent.updateData(mDataRent);
                    break;
                case 151:
                    //上传出售图片
                    List<PhotoBean> photoBeensTow = (List<PhotoBean>) msg.obj;
                    List<String> photostrTow = new ArrayList<>();
                    for (PhotoBean photoBean : photoBeensTow) {
                        photostrTow.add(photoBean.getPathUrl());
                    }
                    // Same flow as message 15 but for the sell grid: uploadPicType 2 makes
                    // CommonHandler add the batch to mDataSell and imageUrlSellArray.
                    uploadPicType = 2;
                    showLoadDialog(BaseRecordPropertyActivity.this, "上传中");
                    final CommonHandler handlerTwo = new CommonHandler(BaseRecordPropertyActivity.this, photoBeensTow);
                    UploadCommonIntentService.startUploadQiNiuService(BaseRecordPropertyActivity.this, photostrTow, new Messenger(handlerTwo), 1);
                    break;
                case 161:
                    Bundle avatarBundleTwo = msg.getData();
                    PhotoBean beanTwo = (PhotoBean) avatarBundleTwo.getSerializable("bean");
                    mDataSell.add(beanTwo);
                    adapterSell.updateData(mDataSell);
                    break;
                case 17:
                    // Converts the City tree in msg.obj into Province, City and District beans for
                    // the wheel. A province with no cities gets one city and one district both
                    // named 不限 with code -1, and a city with no districts gets one such district,
                    // so every column always has at least one entry.
                    if (provinceBeans == null) {
                        List<City> provinces = (List<City>) msg.obj;
                        if (provinces != null && provinces.size() > 0) {
                            provinceBeans = new ArrayList<>();
                            for (City province : provinces) {
                                ProvinceBean provinceBean = new ProvinceBean();
                                provinceBean.setValue(province.getName());
                                provinceBean.setCode(province.getCode());

                                ArrayList<CityBean> cityBeans = new ArrayList<>();
                                if (province.getSubCities() != null && province.getSubCities().size() > 0) {
                                    for (City city : province.getSubCities()) {
                                        CityBean cityBean = new CityBean();
                                        cityBean.setValue(city.getName());
                                        cityBean.setCode(city.getCode());

                                        ArrayList<DistrictBean> areaBeans = new ArrayList<>();
                                        if (city.getSubCities() != null && city.getSubCities().size() > 0) {
                                            for (City area : city.getSubCities()) {
                                                DistrictBean areaBean = new DistrictBean();
                                                areaBean.setCode(area.getCode());
                                                areaBean.setValue(area.getName());
                                                areaBeans.add(areaBean);
                                            }
                                        } else {
                                            DistrictBean areaBean = new DistrictBean();
                                            areaBean.setValue("不限");
                                            areaBean.setCode("-1");
                                            areaBeans.add(areaBean);
                                        }
                                        cityBean.setOption(areaBeans);
                                        cityBeans.add(cityBean);
                                    }
                                } else {
                                    ArrayList<DistrictBean> areaBeans = new ArrayList<>();
                                    DistrictBean areaBean = new DistrictBean();
                                    areaBean.setValue("不限");
                                    areaBean.setCode("-1");
                                    areaBeans.add(areaBean);

                                    CityBean cityBean = new CityBean();
                                    cityBean.setCode("-1");
                                    cityBean.setValue("不限");
                                    cityBean.setOption(areaBeans);

                                    cityBeans.add(cityBean);
                                }
                                provinceBean.setOption(cityBeans);
                                provinceBeans.add(provinceBean);
                            }

                        }
                    }
                    // The beans are serialized with fastjson because CityPickerView.init takes
                    // JSON text; initWheel then sets the config and selection listener before the
                    // picker is shown.
                    if (provinceBeans != null && provinceBeans.size() > 0) {
                        String json = JSON.toJSONString(provinceBeans);
                        CityPickerView.getInstance().init(BaseRecordPropertyActivity.this, json);
                        initWheel();
                        CityPickerView.getInstance().showCityPicker(BaseRecordPropertyActivity.this, true);
                    }
                    // The loading dialog is closed even when no province data exists, so it never
                    // stays on screen after this message.
                    closeLoadDialog();

                    break;
                // RESIDENTIAL_TYPE is 0x13, that is 19, so this sheet uses type "19" and its pick
                // lands in residentialTypeValue.
                case RESIDENTIAL_TYPE:
                    List<DictItems> dictItems19 = (List<DictItems>) msg.getData().getSerializable("datas");
                    showSheetDialog("请选择住宅类型", "19", dictItems19);
                    break;
                // A null community blanks the community name and leaves everything else as it was.
                case 18:
                    SeachCommunity seachCommunityNew = (SeachCommunity) msg.obj;
                    tvCommunityName.setText(seachCommunityNew == null ? "" : seachCommunityNew.getName());
                    // This block runs only when both the old and new community exist and their ids
                    // differ; the block below then sets the same ids again for any non-null
                    // community, so every applied community clears the building and house number.
                    if (null != seachCommunityNew && null != seachCommunity && seachCommunityNew.getId() != seachCommunity.getId()) {
                        lpId = seachCommunityNew.getId();
                        lpName = seachCommunityNew.getName();
                        buildingId = null;
                        houseNoId = null;
                        houseNo.setText("");
                    }

                    seachCommunity = seachCommunityNew;
                    if (seachCommunity != null) {
                        lpId = seachCommunityNew.getId();
                        lpName = seachCommunityNew.getName();
                        buildingId = null;
                        houseNoId = null;
                        houseNo.setText("");
                        // Location fields follow the community, and changeFczType runs because the
                        // city code may have changed which certificate layout applies.
                        cityName = seachCommunity.getCityName();
                        cityCode = seachCommunity.getCity();
                        countyName = seachCommunity.getAreaName();
                        countyCode = seachCommunity.getArea();
                        townName = seachCommunity.getPlaceName();
                        townCode = seachCommunity.getPlace();
                        citysText.setText(getCityText(cityName, countyName, townName));
                        changeFczType();
                    }
                    break;
                // Sent once the address lists are filled, or at once on later calls to
                // initAddressData; it marks the data loaded and opens the three-wheel picker.
                case 20:
                    isLoadAddress = true;
                    closeLoadDialog();
                    showPickerView();
                    break;
                default:
                    break;
            }
        }
    };
    public String houseNoName;

    /**
     * Maps a dictionary code to its mHandler message number, for example "FITMENT" to 0x3. An
     * unknown code returns 0, which matches no handler case, so its result is dropped; a null code
     * throws NullPointerException from the string switch. New codes need a case here and a
     * matching case in mHandler.
     */
    public int str2Int(String str) {
        int strInt = 0;
        switch (str) {
            case "PROPERTY_TYPE"://物业用途
                strInt = 0x1;
                break;
            case "RESIDENTIAL_TYPE"://住宅类型
                strInt = 0x13;
                break;
            case "FITMENT"://房屋装修
                strInt = 0x3;
                break;
            case "ORIENTATION"://房屋朝向
                strInt = 0x2;
                break;
            case "LINK_MAN_TYPE"://联系人类型
                strInt = 0x8;
                break;
            case "HSL_PRESENT_STATUS"://房屋现状
                strInt = 0x4;
                break;
            case "CITY_ENTRUST_SOURCE_TYPE"://房源渠道
                strInt = 0x5;
                break;
            case "HSL_CERTIFICATE_STATUS"://产证状况
                strInt = 0x6;
                break;
            case "ID_TYPE"://证件类型
                strInt = 0x9;
                break;
            case "CONTACT_WAY"://联系方式
                strInt = 0xa;
                break;
            case "HSL_PAYMENT"://首次支付方式
                strInt = 0xd;
                break;
            case "HSL_PAYMENT_WAY"://付租方式
                strInt = 0x16;
                break;
        }
        return strInt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_record);
        initView();
        initAlbum();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        onLineSwitch = (SwitchCompat) findViewById(R.id.onLineSwitch);
        hasExpireDateSwitch = (SwitchCompat) findViewById(R.id.hasExpireDateSwitch);
        hasOwnerProxySwitch = (SwitchCompat) findViewById(R.id.hasOwnerProxySwitch);

        onLineSwitch1 = (SwitchCompat) findViewById(R.id.onLineSwitch1);
        hasExpireDateSwitch1 = (SwitchCompat) findViewById(R.id.hasExpireDateSwitch1);
        hasOwnerProxySwitch1 = (SwitchCompat) findViewById(R.id.hasOwnerProxySwitch1);

        /*图片选择控件*/
        gd_photo_rent = (MyGridView) findViewById(R.id.gd_photo);
        gd_photo_sell = (MyGridView) findViewById(R.id.gd_photo1);
        llResidentialPart = (LinearLayout) findViewById(R.id.ll_residential_part);
        ll_switchPart = (LinearLayout) findViewById(R.id.ll_switch_part);

        rentPartLinerLayout = (LinearLayout) findViewById(R.id.rentPartLinerLayout);
        sellPartLinearLayout = (LinearLayout) findViewById(R.id.sellPartLinearLayout);
        ownerProxyPart1 = (LinearLayout) findViewById(R.id.proxylinearLayout1);
        llPropertyProxyPart1 = (LinearLayout) findViewById(R.id.rl_propertyproxy_part1);
        ownerProxyPart = (LinearLayout) findViewById(R.id.proxylinearLayout);
        llPropertyProxyPart = (LinearLayout) findViewById(R.id.rl_propertyproxy_part);
        //新加用来判断是否显示产权证号，和来源编号
        llhouseCertificateNumLayout = (LinearLayout) findViewById(R.id.llhouseCertificateNumLayout);
        llhouseSourceNumLayout = (LinearLayout) findViewById(R.id.llhouseSourceNumLayout);
        houseTypeLayout = (RelativeLayout) findViewById(R.id.houseTypeLayout);
        houseDirectionLayout = (RelativeLayout) findViewById(R.id.houseDirectionLayout);
        renovationConditionLayout = (RelativeLayout) findViewById(R.id.renovationConditionLayout);
        houseStatusLayout = (RelativeLayout) findViewById(R.id.houseStatusLayout);
        sourceLayout = (RelativeLayout) findViewById(R.id.sourceLayout);
        houseCertificateLayout = (RelativeLayout) findViewById(R.id.houseCertificateLayout);
        SellManLayout = (RelativeLayout) findViewById(R.id.SellManLayout);
        SellManLayout1 = (RelativeLayout) findViewById(R.id.SellManLayout1);
        ownerTypeLayout = (RelativeLayout) findViewById(R.id.ownerTypeLayout);
        certificateLayout = (RelativeLayout) findViewById(R.id.certificateLayout);
        dutyRentLayout = (LinearLayout) findViewById(R.id.dutyRentLayout);
        dutySellLayout = (RelativeLayout) findViewById(R.id.dutySellLayout);
        expireDateLayout = (RelativeLayout) findViewById(R.id.expireDateLayout);
        expireDateLayout1 = (RelativeLayout) findViewById(R.id.expireDateLayout1);
        entrustTimeLayout = (RelativeLayout) findViewById(R.id.entrustTimeLayout);
        entrustTimeLayout1 = (RelativeLayout) findViewById(R.id.entrustTimeLayout1);
        areaLayout = (RelativeLayout) findViewById(R.id.areaLayout);
        houseNameLayout = (RelativeLayout) findViewById(R.id.houseNameLayout);
        houseNumberLayout = (RelativeLayout) findViewById(R.id.houseNumberLayout);
        mPaymentWayLayout = (RelativeLayout) findViewById(R.id.paymentWayLayout);
        mTypePaymentWay = (TextView) findViewById(R.id.type_paymentWay);
        rlPaymentType = (RelativeLayout) findViewById(R.id.paymentTypeLayout);
        rl_rent_type = (RelativeLayout) findViewById(R.id.rl_rent_type);
        rlHouseType = (LinearLayout) findViewById(R.id.rl_house_type);
        rlCommonHouseType = (LinearLayout) findViewById(R.id.rl_common_house_type);
        credentialsLayout = (LinearLayout) findViewById(R.id.credentialsLayout);
        residentialTypeLayout = (RelativeLayout) findViewById(R.id.residentialTypeLayout);
        topTitle = (TextView) findViewById(R.id.topTitle);
        stageTips = (TextView) findViewById(R.id.stage_tips);
        tvAddContactFromContact = (TextView) findViewById(R.id.tvAddContactFromContact);
        house = (TextView) findViewById(R.id.house);
        house_direction = (TextView) findViewById(R.id.house_direction);
        renovationCondition = (TextView) findViewById(R.id.renovationCondition);
        houseStatus = (TextView) findViewById(R.id.houseStatus);
        source = (TextView) findViewById(R.id.source);
        houseCertificate_status = (TextView) findViewById(R.id.houseCertificate_status);
        SellManText = (TextView) findViewById(R.id.SellManText);
        SellManText1 = (TextView) findViewById(R.id.SellManText1);
        ownerText = (TextView) findViewById(R.id.ownerText);
        certificateText = (TextView) findViewById(R.id.certificateText);
        dutyRentText = (TextView) findViewById(R.id.dutyRentText);
        dutySellText = (TextView) findViewById(R.id.dutySellText);
        expireDateText = (TextView) findViewById(R.id.expireDate);
        expireDateText1 = (TextView) findViewById(R.id.expireDate1);
        entrustTimeText = (TextView) findViewById(R.id.entrustTimeText);
        entrustTimeText1 = (TextView) findViewById(R.id.entrustTimeText1);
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
        tvCertificateHeadContent = (TextView) findViewById(R.id.lable16);
        tvResidentialType = (TextView) findViewById(R.id.residentialType);
        tvBack = (ImageView) findViewById(R.id.title_back);
        etPhoneNumber = (EditText) findViewById(R.id.phoneNum);
        etSellPrice = (EditText) findViewById(R.id.sellprice);
        etPaymentPrice = (EditText) findViewById(R.id.paymentPrice);
        etUserFirstName = (EditText) findViewById(R.id.userfirstname);
        etUserlastname = (EditText) findViewById(R.id.userlastname);

        //新加用来判断是否显示产权证号，和来源编号
        etHouseCertificateNum = (EditText) findViewById(R.id.houseCertificateNum);
        etHouseSourceNum = (EditText) findViewById(R.id.houseSourceNum);

        et_house1 = (EditText) findViewById(R.id.et_house1);
        et_house2 = (EditText) findViewById(R.id.et_house2);
        et_house3 = (EditText) findViewById(R.id.et_house3);
        et_house4 = (EditText) findViewById(R.id.et_house4);
        et_house5 = (EditText) findViewById(R.id.et_house5);
        building_area = (EditText) findViewById(R.id.building_area);
        indoor_area = (EditText) findViewById(R.id.indoor_area);
        free_area = (EditText) findViewById(R.id.free_area);
        etInputHouseNum = (EditText) findViewById(R.id.et_input_house_num);
        housePropertyProxyNum = (EditText) findViewById(R.id.housePropertyProxyNum);
        housePropertyProxyNum1 = (EditText) findViewById(R.id.housePropertyProxyNum1);
        credentialsNum = (EditText) findViewById(R.id.credentialsNum);
        agentControllView = (SegmentControlView) findViewById(R.id.segment_gender);
        layout_degree_part = (LinearLayout) findViewById(R.id.layout_degree_part);
        mDegreeTypeLayout = (RelativeLayout) findViewById(R.id.degreeTypeLayout);
        mTypeDegreeText = (TextView) findViewById(R.id.typeDegreeText);
        mDegreePropertyStatusLayout = (RelativeLayout) findViewById(R.id.degreePropertyStatusLayout);
        mDegreeStatusPropertyText = (TextView) findViewById(R.id.degreeStatusPropertyText);
        mDegreeLockLayout = (RelativeLayout) findViewById(R.id.degreeLockLayout);
        mSegmentDegreeLock = (SegmentControlView) findViewById(R.id.segment_degree_lock);
        mDegreeLockTimePart = (LinearLayout) findViewById(R.id.degreeLockTimePart);
        mDegreeLockTimeLayout = (RelativeLayout) findViewById(R.id.degreeLockTimeLayout);
        mDegreeLockTimeText = (TextView) findViewById(R.id.degreeLockTimeText);
        mDegreePayMethodLayout = (RelativeLayout) findViewById(R.id.degreePayMethodLayout);
        mDegreePayMethodText = (TextView) findViewById(R.id.degreePayMethodText);
        mPaymentPriceLayout = (RelativeLayout) findViewById(R.id.paymentPriceLayout);
        mPaymentPriceName = (TextView) findViewById(R.id.paymentPriceName);
        mPaymentPrice = (EditText) findViewById(R.id.degree_paymentPrice);
        mSourceLayout = (RelativeLayout) findViewById(R.id.degree_sourceLayout);
        mSource = (TextView) findViewById(R.id.degree_source);

        /*房证号改版 start*/
        mFczhLayoutSz = (LinearLayout) findViewById(R.id.fczh_layout_sz);
        mTvFczhTypeIndex = (TextView) findViewById(R.id.tv_fczh_type_index);
        mRadiogroupFczType = (RadioGroup) findViewById(R.id.radiogroup_fcz_type);
        mRbFdczs = (RadioButton) findViewById(R.id.rb_fdczs);
        mRbBdcqzf = (RadioButton) findViewById(R.id.rb_bdcqzf);
        mLayoutFdczsSz = (RelativeLayout) findViewById(R.id.layout_fdczs_sz);
        mTvFczhIndexSz = (TextView) findViewById(R.id.tv_fczh_index_sz);
        mTvFdczsSfdz = (TextView) findViewById(R.id.tv_fdczs_sfdz);
        mEditFczhSz = (EditText) findViewById(R.id.edit_fczh_sz);
        mTvFdczsDw = (TextView) findViewById(R.id.tv_fdczs_dw);
        mLayoutBdcqzfSz = (RelativeLayout) findViewById(R.id.layout_bdcqzf_sz);
        mTvBdcqzfIndexSz = (TextView) findViewById(R.id.tv_bdcqzf_index_sz);
        mTvBdcqzfSfdz = (TextView) findViewById(R.id.tv_bdcqzf_sfdz);
        mEditBdcqzfBhSz = (EditText) findViewById(R.id.edit_bdcqzf_bh_sz);
        mTvBdcqzfTips = (TextView) findViewById(R.id.tv_bdcqzf_tips);
        mEditBdcqzfFczhSz = (EditText) findViewById(R.id.edit_bdcqzf_fczh_sz);
        mTvBdcqzfDw = (TextView) findViewById(R.id.tv_bdcqzf_dw);


        // A check on either radio button shows its certificate number layout and hides the other;
        // other ids change nothing.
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
        /*房证号改版 end*/


        //价格和面积的过滤条件（最多8位，含小数点，最多2位小数）
        lengthFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Typing a dot into an empty field becomes "0.". Once the field holds 8 characters
                // every input is refused; a deletion still works, since returning an empty string
                // just replaces the deleted range with nothing.
                if (dest.length() == 0 && source.equals(".")) {
                    return "0.";
                }
                if (dest.length() == 8) { //含小数点预留位置，超过8位输入不允许输入
                    return "";
                }
                // Splits on a literal dot; a second part means the value already has a decimal
                // point.
                String[] strings = dest.toString().split("\\.");
                if (strings.length > 1) {
                    String secondStr = strings[1];
                    int po = strings[0].length();
                    //小数点后已满2位，且插入位置在小数点之后，不接收
                    if (secondStr.length() == 2 && dend > po) {
                        return "";
                    }
                }

                return null;
            }
        };
        //来源编号的过滤条件：只能输入数字，可在最前面输入字母U（小写自动转大写）；含U时最多13位，不含U时最多12位
        lengthFilter1 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The digit pattern also matches an empty source, so deletions pass its checks.
                // Example: in an empty field, a is refused and u becomes U; with U123 in the
                // field, a digit is accepted only at the end and the field stops at 13 characters.
                String regex = "^[0-9]*$";
                Pattern pattern = Pattern.compile(regex);

                Matcher sourceNum = pattern.matcher(source + "");
                if (dest.length() == 0 && !source.equals("U") && !source.equals("u") && !sourceNum.matches()) {
                    //开头只能是数字或字母U（不区分大小写）
                    return "";
                }
                if (dest.length() == 0 && source.equals("u")) {
                    return "U";
                }
                if (dest.length() >= 1) {
                    if (dest.toString().contains("U")) {
                        //包含U字母时最大13位
                        if (dest.toString().length() == 13) {
                            return "";
                        }
                        //已有U字母时只接收数字
                        if (!sourceNum.matches()) {
                            return "";
                        }
                        //数字只能追加在末尾
                        if (sourceNum.matches() && dend < dest.length()) {
                            return "";
                        }
                    } else {
                        //不包含U字母的情况下最大12位，只允许在最前面补U
                        if (dest.toString().length() == 12) {
                            // A 12-digit value without U can still take U at the very start, which
                            // makes it 13 characters, the limit for values with U.
                            if (dend == 0 && (source.equals("U") || source.equals("u"))) {
                                return "U";
                            }
                            return "";
                        }
                        if (!sourceNum.matches()) {
                            //非数字只能插入在最前面
                            if (dend != 0) {
                                return "";
                            }
                            if (source.equals("u")) {
                                return "U";
                            }
                            if (!source.equals("U")) {
                                return "";
                            }
                        }
                    }
                }
                return null;
            }
        };

        //全角括号转换为半角括号
        contentFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals("（")) {
                    return "(";
                }
                if (source.equals("）")) {
                    return ")";
                }
                if (source.equals("（）")) {
                    return "()";
                }
                return null;
            }
        };

        // setFilters replaces any filters the fields already had, including a maximum length from
        // the layout. The rent price field gets no filter here, while the sell price and the three
        // area fields share lengthFilter.
        etSellPrice.setFilters(new InputFilter[]{lengthFilter});
        building_area.setFilters(new InputFilter[]{lengthFilter});
        indoor_area.setFilters(new InputFilter[]{lengthFilter});
        free_area.setFilters(new InputFilter[]{lengthFilter});
        etHouseSourceNum.setFilters(new InputFilter[]{lengthFilter1});


    }

    /**
     * 初始化相册
     */
    private void initAlbum() {
        // Both photo lists start empty and each adapter is built on its own list, so later
        // updateData calls pass the same list object back to it.
        mDataRent = new ArrayList<>();
        mDataSell = new ArrayList<>();
        imageUrlRentArray = new ArrayList<>();
        imageUrlSellArray = new ArrayList<>();

        adapterRent = new PhotoGridAdapter(mDataRent, this);
        adapterSell = new PhotoGridAdapter(mDataSell, this);

        gd_photo_rent.setAdapter(adapterRent);
        gd_photo_sell.setAdapter(adapterSell);
        adapterRent.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int index) {
                // Deleting a photo removes the same index from the photo list and the URL list,
                // which relies on both lists being kept in the same order.
                mDataRent.remove(index);
                imageUrlRentArray.remove(index);
                adapterRent.updateData(mDataRent);
            }
        });
        adapterSell.setGdInterface(new PhotoGridAdapter.GdInterface() {
            @Override
            public void itemClick(int index) {
                mDataSell.remove(index);
                imageUrlSellArray.remove(index);
                adapterSell.updateData(mDataSell);
            }
        });
        gd_photo_rent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A click on the last visible child opens the photo source chooser, after the cap
                // check; a click elsewhere opens ImageScanActivity at that position with the whole
                // list.
                if (position == parent.getChildCount() - 1) {
                    if (mDataRent.size() >= PHOTO_MAX) {
                        ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                        return;
                    }
                    //选择拍照
                    EinvoicePhotoFragment photoFragment = new EinvoicePhotoFragment();
                    photoFragment.show(getSupportFragmentManager(), "photoFragment");
                    // The second argument is the upload type the fragment hands back to
                    // photoCallBack, so 1 here means the rent grid.
                    photoFragment.setPhotoInterfaceNew(BaseRecordPropertyActivity.this, 1);
                } else {
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("position", position);
                    // The list is an ArrayList, which is Serializable, so the cast lets it travel
                    // in the intent.
                    intent.putExtra("list", (Serializable) mDataRent);
                    intent.putExtras(mBundle);
                    intent.setClass(BaseRecordPropertyActivity.this, ImageScanActivity.class);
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
                    //选择拍照
                    EinvoicePhotoFragment photoFragment = new EinvoicePhotoFragment();
                    photoFragment.show(getSupportFragmentManager(), "photoFragment");
                    // Upload type 2 marks the sell grid, so photoCallBack uses the sell request
                    // code and the sell list.
                    photoFragment.setPhotoInterfaceNew(BaseRecordPropertyActivity.this, 2);
                } else {
                    Intent intent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("position", position);
                    intent.putExtra("list", (Serializable) mDataSell);
                    intent.putExtras(mBundle);
                    intent.setClass(BaseRecordPropertyActivity.this, ImageScanActivity.class);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * 数据加载
     */
    public void initData() {

        // Ids are turned into strings by concatenation, so a null reference value becomes the text
        // null rather than null. The location line joins all three names with dashes without
        // skipping empty ones, unlike getCityText.
        if (entrustDetail != null) {
            busiId = entrustDetail.getId() + "";
            cityName = entrustDetail.getCityName();
            cityCode = entrustDetail.getCityCode();
            countyName = entrustDetail.getAreaName();
            countyCode = entrustDetail.getAreaCode();
            townName = entrustDetail.getPlaceName();
            townCode = entrustDetail.getPlaceCode();
            lpName = entrustDetail.getLpName();
            lpId = entrustDetail.getLpId() + "";
            buildingId = entrustDetail.getDgId() + "";
            buildingName = entrustDetail.getDgName();
            houseNoId = entrustDetail.getFhId() + "";
            houseNoName = entrustDetail.getFhName();
            citysText.setText(cityName + "-" + countyName + "-" + townName);
            tvCommunityName.setText(lpName + "");
            String tel = entrustDetail.getUserTel();

            String contact = "";
            // A number with a dash keeps only the second dash-separated part, so A-B-C gives B; a
            // number without a dash, or an empty one, is used as it is.
            if (!TextUtils.isEmpty(tel) && tel.contains("-")) {
                String[] contacts = tel.split("-");
                contact = contacts[1];
            } else {
                contact = tel;
            }
            etPhoneNumber.setText(contact);
            etUserFirstName.setText(entrustDetail.getUserName() + "");
            String price = entrustDetail.getPrice();
            // Type 3 fills both prices, type 1 only the rent price and type 2 only the sell price.
            // A value that rvZeroAndDot turns into "0" is shown as an empty field instead of zero.
            if (entrustDetail.getType() == 3) {
                String rentPrice = entrustDetail.getRentPrice();
                if (HouseUnitUtils.rvZeroAndDot(rentPrice + "").equals("0")) {
                    etPaymentPrice.setText("");
                } else {
                    etPaymentPrice.setText(HouseUnitUtils.rvZeroAndDot(rentPrice + ""));
                }
                if (HouseUnitUtils.rvZeroAndDot(price + "").equals("0")) {
                    etSellPrice.setText("");
                } else {
                    etSellPrice.setText(HouseUnitUtils.rvZeroAndDot(price + ""));
                }

            } else if (entrustDetail.getType() == 1) {
                if (HouseUnitUtils.rvZeroAndDot(price + "").equals("0")) {
                    etPaymentPrice.setText("");
                } else {
                    etPaymentPrice.setText(HouseUnitUtils.rvZeroAndDot(price + ""));
                }

            } else if (entrustDetail.getType() == 2) {
                if (HouseUnitUtils.rvZeroAndDot(price + "").equals("0")) {
                    etSellPrice.setText("");
                } else {
                    etSellPrice.setText(HouseUnitUtils.rvZeroAndDot(price + ""));
                }

            }
            // A sex value of 1 or 2 selects segment 0 and 0 selects segment 1; any other value
            // leaves the segment as it was.
            int sex = entrustDetail.getSex();
            if (sex == 1 || sex == 2) {
                agentControllView.setSelectedIndex(0);
            } else if (sex == 0) {
                agentControllView.setSelectedIndex(1);
            }

            //非400来源时提示业主委托的栋阁房号
            if (isFrom400 != 1) {
                if (TextUtils.isEmpty(buildingName) && TextUtils.isEmpty(houseNoName)) {
                    //没有栋阁房号，不显示
                    stageTips.setVisibility(View.GONE);
                } else {
                    stageTips.setVisibility(View.VISIBLE);
                    String building = TextUtils.isEmpty(buildingName) ? "" : buildingName;
                    String houseNumber = TextUtils.isEmpty(houseNoName) ? "" : houseNoName;
                    stageTips.setText("业主委托的栋阁房号为" + building + houseNumber + ",请确认后提交录盘");
                }
            }

        }

    }

    /*证件评测的时候的效验 type：证件类型，number: 证件号码*/
    public boolean certifacateContent(String type, String number) {
        switch (type) {
            case "身份证":
                if (TextUtils.isEmpty(number)) {
                    ToastUtil.showSingletonToast("请输入您的身份证号码");
                    return false;
                }
                // Numbers of 8 or 10 characters pass on length alone; only 15 or 18 characters go
                // through IDCardUtils, where a non-empty message means the number failed.
                if (number.length() != 8 && number.length() != 10 && number.length() != 15 && number.length() != 18) {
                    ToastUtil.showSingletonToast("身份证号码应为8位，10位，15位或18位");
                    return false;
                }
                if (number.length() == 15 || number.length() == 18) {
                    String message = IDCardUtils.IDCardValidate(number);
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showSingletonToast(message);
                        return false;
                    }
                }
                break;
            case "营业执照":
                //18位数字或大写字母，或15位数字

                String regex = "(^[0-9A-Z]{18}|^[0-9]{15})$";

                Pattern pattern = Pattern.compile(regex);

                Matcher matcher = pattern.matcher(number);
                if (!matcher.matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "香港身份证":
                //1-2位大写字母+6位数字+括号内校验位
                String regex2 = "^[A-Z]{1,2}\\d{6}\\([A-Z0-9]\\)$";

                Pattern pattern2 = Pattern.compile(regex2);

                Matcher matcher2 = pattern2.matcher(number);
                if (!matcher2.matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "台湾身份证":
                //1位大写字母+9位数字
                String regex3 = "^[A-Z]\\d{9}$";

                Pattern pattern3 = Pattern.compile(regex3);

                Matcher matcher3 = pattern3.matcher(number);
                if (!matcher3.matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;

            case "澳门身份证":
                //只包含数字（）或/
                String regex4 = "(^[157](\\d{6}\\([0-9]\\))|^[157](\\/\\d{6}\\/[0-9]))$";

                Pattern pattern4 = Pattern.compile(regex4);

                Matcher matcher4 = pattern4.matcher(number);
                if (!matcher4.matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "护照":
                //5-30位字母、数字或下划线
                String regex1 = "^\\w{5,30}$";

                Pattern pattern1 = Pattern.compile(regex1);

                Matcher matcher1 = pattern1.matcher(number);
                if (!matcher1.matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            case "军官证":
                //5-30位字母、数字或下划线
                String regex5 = "^\\w{5,30}$";
                Pattern pattern5 = Pattern.compile(regex5);
                Matcher matcher5 = pattern5.matcher(number);
                if (!matcher5.matches()) {
                    ToastUtil.showSingletonToast("请输入正确的证件号");
                    return false;
                }
                break;
            default:
                break;
        }
        return true;

    }

    /*租赁单价校验*/
    public boolean limitRentPriceUnit() {

        // Both fields must hold a number, since parseFloat throws on empty or non-numeric text. An
        // area of zero makes the unit price infinite in float, which fails the upper bound.
        // Example: rent 3000 over 100 ㎡ gives 30 per ㎡, which passes.
        float mPaymentPriceAllPrice = Float.parseFloat(etPaymentPrice.getText().toString());
        float mRentbuildingArea = Float.parseFloat(building_area.getText().toString());
        float rentUnit = mPaymentPriceAllPrice / mRentbuildingArea;

        // Every broken rule adds a line, so one dialog lists all failures instead of stopping at
        // the first.
        StringBuffer errorContent = new StringBuffer();

        boolean isError = false;

        //租单价（租价/建筑面积）：1＜租单价≤20000
        if (rentUnit <= 1 || rentUnit > 20000) {
            isError = true;
            errorContent.append("租单价不能≤1元/㎡，不能＞2万元/㎡;\n");
        }


        //租价：100≤租价≤1000万
        if (mPaymentPriceAllPrice > (10000 * 1000) || mPaymentPriceAllPrice < 100) {
            isError = true;
            errorContent.append("租价不能＜100元，不能＞1000万元;\n");
        }
        //填写了售价时同时校验售单价和售价
        if (!TextUtils.isEmpty(etSellPrice.getText().toString())) {

            //售单价：500＜售单价≤100万；售价≤10亿
            float price = Float.parseFloat(etSellPrice.getText().toString());
            // The sell price is entered in units of 10,000, so it is multiplied first. Example:
            // 300 becomes 3,000,000, and over 100 ㎡ that gives 30,000 per ㎡, inside the 500 to
            // 1,000,000 range.
            float ts = price * 10000;
            float buidSquare = ts / mRentbuildingArea;


            if (buidSquare <= 500 || buidSquare > 1000000) {
                isError = true;
                errorContent.append("售单价不能≤500元/㎡，不能＞100万元/㎡;\n");
            }
            if (ts > 1000000000) {
                isError = true;
                errorContent.append("售价不能＞10亿元;\n");
            }

        }
        if (isError) {
            // The dialog only informs; its callback is empty, and the false return is what blocks
            // the caller.
            commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean isStop) {

                }
            }, R.style.MyDialogStyle, 101, errorContent.toString());
            commonDdialog.show();
            return false;
        }

        return true;
    }

    /*售价单价校验*/
    public boolean limitSellPriceUnit() {
        // Same rules as the sell part of limitRentPriceUnit: with the ×10000 scaling, the total
        // limit of 1,000,000,000 is passed once the entered price exceeds 100000. Both fields must
        // hold a number or parseFloat throws.
        float price = Float.parseFloat(etSellPrice.getText().toString());
        float ts = price * 10000;
        float mRentbuildingArea = Float.parseFloat(building_area.getText().toString());
        float rentUnit = ts / mRentbuildingArea;
        //售单价：500＜售单价≤100万；售价≤10亿
        StringBuffer errorContent = new StringBuffer();

        boolean isError = false;
        if (rentUnit <= 500 || rentUnit > 1000000) {
            isError = true;
            errorContent.append("售单价不能≤500元/㎡，不能＞100万元/㎡;\n");
        }
        if (ts > 1000000000) {
            isError = true;
            errorContent.append("售价不能＞10亿元;\n");
        }

        if (isError) {
            commonDdialog = new MyDialog(this, new MyDialog.BottomBtnListener() {
                @Override
                public void onCallback(boolean isStop) {

                }
            }, R.style.MyDialogStyle, 101, errorContent.toString());
            commonDdialog.show();
            return false;
        }

        return true;
    }

    /**
     * The first call loads the City tree on a background thread and then posts message 20; once
     * message 20 has set isLoadAddress, later calls post it at once. The lists are only read by
     * showPickerView after message 20 arrives.
     */
    public void initAddressData() {
        if (!isLoadAddress) {
            showLoadDialog(this, "正在获取区域列表");
            new Thread() {
                @Override
                public void run() {

                    // The load is tried a second time if the first returns nothing or an empty
                    // list.
                    if (cityDatas == null || cityDatas.size() == 0) {
                        cityDatas = NewCityUtils.getInstance().getCitysAllSub(getApplicationContext());
                        if (cityDatas == null || cityDatas.size() == 0) {
                            cityDatas = NewCityUtils.getInstance().getCitysAllSub(getApplicationContext());
                        }
                    }

                    options1Items.addAll(cityDatas);
                    for (int i = 0; i < cityDatas.size(); i++) {//遍历省份
                        ArrayList<City> cityList = new ArrayList<>();//该省的城市列表（第二级）
                        ArrayList<ArrayList<City>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                        if (cityDatas.get(i).getSubCities() == null || cityDatas.get(i).getSubCities().size() == 0) {
                            // A blank City with id 0 stands in for a missing level, so
                            // options2Items and options3Items always hold one entry per province
                            // and per city.
                            cityList.add(new City(0L, "", "", null, "", ""));
                            ArrayList<City> city_Area = new ArrayList<>();
                            city_Area.add(new City(0L, "", "", null, "", ""));
                            province_AreaList.add(city_Area);
                        } else {
                            for (int c = 0; c < cityDatas.get(i).getSubCities().size(); c++) {//遍历该省份的所有城市
                                cityList.add(cityDatas.get(i).getSubCities().get(c));

                                ArrayList<City> city_AreaList = new ArrayList<>();
                                //添加该城市的所有地区数据
                                if (cityDatas.get(i).getSubCities().get(c).getSubCities() == null || cityDatas.get(i).getSubCities().get(c).getSubCities().size() == 0) {
                                    city_AreaList.add(new City(0L, "", "", null, "", ""));
                                } else {
                                    city_AreaList.addAll(cityDatas.get(i).getSubCities().get(c).getSubCities());
                                }

                                province_AreaList.add(city_AreaList);
                            }
                        }
                        /**
                         * 添加城市数据
                         */
                        options2Items.add(cityList);
                        /**
                         * 添加地区数据
                         */
                        options3Items.add(province_AreaList);
                    }
                    // The message is posted instead of updating views here because this code runs
                    // on the worker thread and views must be changed on mHandler's thread.
                    Message msg = mHandler.obtainMessage();
                    msg.what = 20;
                    mHandler.sendMessage(msg);

                }
            }.start();
        } else {
            Message msg = mHandler.obtainMessage();
            msg.what = 20;
            mHandler.sendMessage(msg);
        }

    }

    /**
     * The community is routed through mHandler as message 18, so its view updates run on the
     * handler's thread whatever thread delivers the event; a null event is ignored.
     */
    public void onEvent(SeachCommunity event) {

        if (event != null) {
            Message msg = mHandler.obtainMessage();
            msg.what = 18;
            msg.obj = event;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * An employee with fromView 1 becomes the rent proxy and 2 the sell proxy; other values are
     * ignored.
     */
    public void onEvent(Employee event) {

        if (event.getFromView() == 1) {
            rentProxyMan = event;
            SellManText.setText(rentProxyMan.getDeptName() + "-" + rentProxyMan.getWorkerName());
        } else if (event.getFromView() == 2) {
            sellProxyMan = event;
            SellManText1.setText(sellProxyMan.getDeptName() + "-" + sellProxyMan.getWorkerName());
        }
    }

    /**
     * Each call shows a new selection fragment under the tag selectFragment; the type string is
     * what identifies the pick when it comes back to onEvent(EventMsgEntity).
     */
    public void showSheetDialog(String title, String type, List<DictItems> entityList) {
        SelectDialogFragmentEntity<DictItems> entity = new SelectDialogFragmentEntity<>();
        entity.setMiddleTitle(title);
        entity.setType(type);
        entity.setmList(entityList);
        SelectDialogFragment fragment = SelectDialogFragment.newInstance(entity);
        fragment.show(getSupportFragmentManager(), "selectFragment");
    }

    /**
     * Writes each pick's display text and stored value into the field pair for its sheet type;
     * several types also change which sections are visible or which input rules apply.
     */
    public void onEvent(EventMsgEntity msgEntity) {
        switch (msgEntity.getType()) {
            case "1":
                house.setText(msgEntity.getContent());
                houseValue = msgEntity.getValue();

                //当选择非住宅时住宅类型隐藏
                if (msgEntity.getContent().equals("车库")) {
                    rlCommonHouseType.setVisibility(View.GONE);
                    rlHouseType.setVisibility(View.VISIBLE);
                    tvHouseTypeTitle.setText("可停车数");
                    tvHouseTypeUnit.setText("个");
                    llResidentialPart.setVisibility(View.GONE);//隐藏住宅类型
                    tvResidentialType.setText("");
                    residentialTypeValue = "";//置空住宅类型
                } else if (msgEntity.getContent().equals("住宅")) {
                    rlCommonHouseType.setVisibility(View.VISIBLE);
                    rlHouseType.setVisibility(View.GONE);
                    llResidentialPart.setVisibility(View.VISIBLE);//显示住宅类型
                } else {
                    rlCommonHouseType.setVisibility(View.GONE);
                    rlHouseType.setVisibility(View.VISIBLE);
                    tvHouseTypeTitle.setText("户型");
                    tvHouseTypeUnit.setText("室");
                    llResidentialPart.setVisibility(View.GONE);//隐藏住宅类型
                    tvResidentialType.setText("");
                    residentialTypeValue = "";//置空住宅类型
                }
                break;
            case "19"://住宅类型
                tvResidentialType.setText(msgEntity.getContent());
                residentialTypeValue = msgEntity.getValue();
                break;
            case "2":
                house_direction.setText(msgEntity.getContent());
                house_directionValue = msgEntity.getValue();
                break;
            case "3":
                renovationCondition.setText(msgEntity.getContent());
                renovationConditionValue = msgEntity.getValue();
                break;
            case "4":
                houseStatus.setText(msgEntity.getContent());
                houseStatusValue = msgEntity.getValue();
                break;
            case "5":
                source.setText(msgEntity.getContent());
                sourceValue = msgEntity.getValue();
                break;
            case "6":
                houseCertificate_status.setText(msgEntity.getContent());
                houseCertificate_statusValue = msgEntity.getValue();
                //新加用来判断是否显示产权证号
                if (msgEntity.getContent().equals("无") || msgEntity.getContent().equals("未出房产证")) {
                    llhouseCertificateNumLayout.setVisibility(View.GONE);
                    mFczhLayoutSz.setVisibility(View.GONE);
                    llhouseSourceNumLayout.setVisibility(View.GONE);
                } else {
                    if ("000002".equals(cityCode)) {
                        mFczhLayoutSz.setVisibility(View.VISIBLE);
                    } else {
                        llhouseCertificateNumLayout.setVisibility(View.VISIBLE);
                    }

                    llhouseSourceNumLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Type "7" only changes the rent proxy text; rentProxyMan itself is set only by
            // onEvent(Employee).
            case "7":
                SellManText.setText(msgEntity.getContent());
                break;
            case "8": //业主类型
                ownerText.setText(msgEntity.getContent());
                ownerTextValue = msgEntity.getValue();
                break;
            case "9":
                certificateText.setText(msgEntity.getContent());
                tvCertificateHeadContent.setText(msgEntity.getContent());
                certificateTextValue = msgEntity.getValue();
                credentialsLayout.setVisibility(View.VISIBLE);
                credentialsNum.setHint("请输入" + msgEntity.getContent());
                //根据证件类型设置证件号输入框的大写转换和长度限制
                if (msgEntity.getContent().contains("营业执照") || msgEntity.getContent().contains("香港身份证")
                        || msgEntity.getContent().contains("台湾身份证")) {
                    //营业执照、台湾、香港身份证号只有大写英文字母和数字，可以自动转换
                    credentialsNum.setTransformationMethod(new A2bigA());
                } else {
                    //其余证件不做大写转换
                    credentialsNum.setTransformationMethod(null);
                }

                // The first check uses equals, so 香港身份证, which contains 身份证, skips it and reaches
                // the Hong Kong branch. Each branch replaces all filters, which is why
                // contentFilter is listed again next to the length limit.
                if (msgEntity.getContent().equals("身份证")) {
                    InputFilter[] filter = {new InputFilter.LengthFilter(18)};
                    credentialsNum.setFilters(filter);
                } else if (msgEntity.getContent().contains("护照") || msgEntity.getContent().contains("军官证")) {
                    InputFilter[] filter = {new InputFilter.LengthFilter(30)};
                    credentialsNum.setFilters(filter);
                } else if (msgEntity.getContent().contains("营业执照")) {
                    InputFilter[] filter = {new InputFilter.LengthFilter(18)};
                    credentialsNum.setFilters(filter);

                } else if (msgEntity.getContent().contains("香港")) {
                    //只包含数字或大写字母（）

                    InputFilter[] filter = {contentFilter, new InputFilter.LengthFilter(11)};
                    credentialsNum.setFilters(filter);

                } else if (msgEntity.getContent().contains("台湾") || msgEntity.getContent().contains("澳门")) {
                    //只包含数字或大写字母（）
                    InputFilter[] filter = {contentFilter, new InputFilter.LengthFilter(10)};
                    credentialsNum.setFilters(filter);
                } else {
                    //其它证件限制30位
                    InputFilter[] filter = {new InputFilter.LengthFilter(30)};
                    credentialsNum.setFilters(filter);
                }
                break;
            case "12":
                // The stored value is displayed here rather than the content; a prefix containing
                // + limits the phone number to 11 characters, otherwise to 8.
                tvContactType.setText(msgEntity.getValue());
                if (tvContactType.getText().toString().contains("+")) {
                    InputFilter[] filter = {new InputFilter.LengthFilter(11)};
                    etPhoneNumber.setFilters(filter);
                } else {
                    InputFilter[] filter = {new InputFilter.LengthFilter(8)};
                    etPhoneNumber.setFilters(filter);
                }
                break;
            case "13":
                tvPaymentType.setText(msgEntity.getContent());
                tvPaymentTypeValue = msgEntity.getValue();
                break;
            case "22"://付租方式
                mTypePaymentWay.setText(msgEntity.getContent());
                tvPaymentWayValue = msgEntity.getValue();
                break;
            case "14":
                //value=1表示合租房源
                if (msgEntity.getValue().equals("1")) {
                    commonDdialog = new MyDialog(BaseRecordPropertyActivity.this, new MyDialog.BottomBtnListener() {
                        @Override
                        public void onCallback(boolean isStop) {

                            tvRentType.setText("整租");
                            tvRentTypeValue = "2";
                        }
                    }, R.style.MyDialogStyle, 101, "乐办公不支持录入合租房源，请到电脑端新系统录盘。");
                    commonDdialog.show();
                } else {
                    tvRentType.setText(msgEntity.getContent());
                    tvRentTypeValue = msgEntity.getValue();
                }
                break;
        }
    }

    /**
     * The callback finds the city and district again from the province's own children instead of
     * from options2Items, using blank placeholders where a level has none, which keeps the indices
     * valid for provinces and cities without children.
     */
    public void showPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                City province = options1Items.get(options1);
                City city = null;
                if (province.getSubCities() == null || province.getSubCities().size() == 0) {
                    city = new City(0L, "", "", null, "", "");
                } else {
                    city = province.getSubCities().get(option2);
                }

                City area;
                if (city.getSubCities() == null || city.getSubCities().size() == 0) {
                    area = new City(0L, "", "", null, "", "");
                } else {
                    area = city.getSubCities().get(options3);
                }

                //城市赋值
                citysText.setText(province.getName() + " " + city.getName() + " " + area.getName());
                cityName = province.getName();
                cityCode = province.getCode();
                countyName = city.getName();
                countyCode = city.getCode();
                townName = area.getName();
                townCode = area.getCode();
                changeFczType();
            }
        })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//提交、取消按钮文字大小
                .setSubmitColor(Color.parseColor("#252525"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#252525"))//设置选中滚轮中间项的文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_808080))//设置没有被选中的文字颜色
                .isCenterLabel(false) //是否只在选中项显示单位
                .setCyclic(false, false, false)//循环
                .setEnableSelectListener(false)//启用选择监听
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(getResources().getColor(R.color.C6_line))//设置分割线的颜色
                .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔
                .isDialog(false)//是否启用dialog
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 拼接城市、区域、片区的显示文字，空的部分跳过
     */
    public String getCityText(String city, String county, String town) {
        String add = city;
        if (!TextUtils.isEmpty(county)) {
            add += "-" + county;
        }
        if (!TextUtils.isEmpty(town)) {
            add += "-" + town;
        }
        return add;
    }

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

        // The config and listener go on the shared CityPickerView instance, so they must be set
        // before showCityPicker, as message 17 does.
        CityPickerView.getInstance().setConfig(cityConfig);

        CityPickerView.getInstance().setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                String pro, cit, dis;
                pro = province.getValue() + "";
                cit = city.getValue() + "";
                dis = district.getValue() + "";
                citysText.setText(pro + "-" + cit + "-" + dis);

                cityName = pro;
                cityCode = province.getCode();
                countyName = cit;
                countyCode = city.getCode();
                townName = dis;
                townCode = district.getCode();

                changeFczType();
            }

            @Override
            public void onCancel() {

            }
        });


    }

    @Override
    public void photoCallBack(int photoType, int uploadType) {
        switch (photoType) {
            case 0x1:
                //拍照
                imgPath = FileUtil.getImgPath();
                File outFile = new File(imgPath);
                outputFile = outFile;
                outputFile.getParentFile().mkdirs();
                Uri outPutUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    outPutUri = FileProvider.getUriForFile(this, DeviceUtils.getAppProcessName(this) + ".fileprovider", outputFile);
                } else {
                    outPutUri = Uri.fromFile(outputFile);
                }
                Intent mCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                mCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, outPutUri);
                // The request code tells the result handling which grid the new picture belongs
                // to; any other uploadType starts no camera.
                if (uploadType == 1) {
                    startActivityForResult(mCamera, CAMERA_CODE_RESULT_RENT);
                } else if (uploadType == 2) {
                    startActivityForResult(mCamera, CAMERA_CODE_RESULT_SELL);
                }
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                if (bitmap != null) {
                    BitmapUtils.saveBitmap(bitmap, imgPath);
                    // 通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(imgPath);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    this.sendBroadcast(intent);
                }
                break;
            case 0x2:
                // An uploadType other than 1 or 2 leaves the list empty, so the full PHOTO_MAX can
                // be picked. Example: with 2 rent photos held, the rent album allows 3 more.
                List<PhotoBean> allPicList = new ArrayList<>();
                if (uploadType == 1) {
                    allPicList = mDataRent;
                } else if (uploadType == 2) {
                    allPicList = mDataSell;
                }
                //选择相册

                FunctionConfig.Builder builder = new FunctionConfig.Builder()//去掉选择拍照功能
                        .setEnableCamera(false)
                        .setEnablePreview(true)
                        .setMutiSelectMaxSize(PHOTO_MAX - allPicList.size())
                        .setSelected(photoList);
                // The upload type is passed as the gallery request code, which
                // mOnHanlderResultCallback turns into message 15 or 151.
                GalleryFinal.openGalleryMuti(uploadType, builder.build(), mOnHanlderResultCallback);
                break;
        }


    }

    File outputFile;

    /**
     * Receives the upload service's replies through the Messenger made in mHandler. One instance
     * serves one batch, so imageUrlEntities only collects that batch's URLs: 0x2 adds the URL from
     * the bundle, 0x3 and 0x5 close the loading dialog and report failure, and 0x7 commits the
     * batch to the list chosen by uploadPicType.
     */
    public static class CommonHandler extends Handler {
        WeakReference<BaseRecordPropertyActivity> recordPropertyActivityWeakReference;
        List<PhotoBean> mTempPicList;
        List<ImageUrlEntity> imageUrlEntities = new ArrayList<>();
        BaseRecordPropertyActivity mActivity;

        public CommonHandler(BaseRecordPropertyActivity activity, List<PhotoBean> mTemList) {
            recordPropertyActivityWeakReference = new WeakReference<>(activity);
            mActivity = recordPropertyActivityWeakReference.get();
            mTempPicList = mTemList;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x2:

                    Bundle qiniuBundle = msg.getData();
                    String qiniuUrl = qiniuBundle.getString("url");
                    ImageUrlEntity entity = new ImageUrlEntity();
                    entity.setUrl(qiniuUrl);
                    imageUrlEntities.add(entity);
                    break;
                case 0x3:
                    mActivity.closeLoadDialog();
                    ToastUtil.showSingletonToast("图片上传失败");
                    break;
                case 0x5:
                    mActivity.closeLoadDialog();
                    ToastUtil.showSingletonToast("token获取失败");
                    break;
                case 0x7:
                    mActivity.closeLoadDialog();
                    if (mActivity.uploadPicType == 1) {
                        // URLs and photos are appended together, keeping both lists in the same
                        // order for the delete callbacks.
                        mActivity.imageUrlRentArray.addAll(imageUrlEntities);
                        mActivity.mDataRent.addAll(mTempPicList);
                        mActivity.adapterRent.updateData(mActivity.mDataRent);
                    } else if (mActivity.uploadPicType == 2) {
                        mActivity.imageUrlSellArray.addAll(imageUrlEntities);
                        mActivity.mDataSell.addAll(mTempPicList);
                        mActivity.adapterSell.updateData(mActivity.mDataSell);
                    }
                    break;
            }
        }
    }

    /**
     * Shows the phone list; a pick copies the entry with its spaces removed into the phone field
     * and closes the dialog.
     */
    public void showDialog() {
        dialog = new MyDialog(BaseRecordPropertyActivity.this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int pos) {
                String ss = phone.get(pos).replaceAll(" ", "");
                etPhoneNumber.setText(ss);
                dialog.dismiss();
            }
        }, phone, 301);
        dialog.show();
    }

    public void showContactType() {
        PhoneNumPrefixDialogFragment fragment = new PhoneNumPrefixDialogFragment();
        fragment.show(getSupportFragmentManager(), "phoneprefix");
    }

    /**
     * Fetches one dictionary and posts it to mHandler under the number from str2Int. The casts to
     * BasicFragmentActivity sit in try blocks, so another Context type only prints a stack trace
     * instead of showing or closing the loading dialog.
     */
    public void getDictItems(Context context, final String code, final String title) {

        try {
            ((BasicFragmentActivity) context).showLoadDialog(context, title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        final String url = EsfURL.getHost(this) + "/jjrplus/dict/queryDictItems";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void onResponse(HttpRes res) {

                try {
                    ((BasicFragmentActivity) context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (res.isSuccess()) {
                    try {
                        // Nothing is posted when the request fails, the list is empty or parsing
                        // throws, so no sheet opens; only the loading dialog is closed.
                        List<DictItems> propertyItems = JSON.parseArray(res.getData(), DictItems.class);
                        if (propertyItems != null && propertyItems.size() > 0) {
                            Message msg = new Message();
                            msg.what = str2Int(code);
                            Bundle data = new Bundle();
                            data.putSerializable("datas", (java.io.Serializable) propertyItems);
                            msg.setData(data);
                            mHandler.sendMessage(msg);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void _onError(String error) {

                try {
                    ((BasicFragmentActivity) context).closeLoadDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * 时间选择器
     */
    public void initTimePicker(final int type) {
        // The picker opens on the date chosen earlier for the same type, or on the current date
        // when none has been picked.
        Calendar selectDate = Calendar.getInstance();
        //已选过时间时，以已选时间作为默认日期
        if (expireTime != null && type == EXPIRE_TIME) {
            selectDate.setTime(expireTime);
        } else if (mEntrustTime != null && type == ENTRUST_TIME) {
            selectDate.setTime(mEntrustTime);
        } else if (expireTime1 != null && type == EXPIRE_TIME_NEW) {
            selectDate.setTime(expireTime1);
        } else if (mEntrustTime1 != null && type == ENTRUST_TIME_NEW) {
            selectDate.setTime(mEntrustTime1);
        } else if (mDegreeLockTime != null && type == DEGREE_LOCK_TIME) {
            selectDate.setTime(mDegreeLockTime);
        }
        pvTime = new TimePickerView.Builder(BaseRecordPropertyActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar c = Calendar.getInstance();
                // Only a date after the current moment is kept, for all five types; otherwise the
                // stored date and text stay as they were and the same expiry toast is shown.
                if (date.after(c.getTime())) {
                    if (type == EXPIRE_TIME) {
                        expireTime = date;
                        rentExpireTime = getTime(date);
                        expireDateText.setText(rentExpireTime);
                    } else if (type == ENTRUST_TIME) {
                        mEntrustTime = date;
                        rentEntrustTime = getTime(date);
                        entrustTimeText.setText(rentEntrustTime);
                    } else if (type == EXPIRE_TIME_NEW) {
                        expireTime1 = date;
                        sellExpireTime = getTime(date);
                        expireDateText1.setText(sellExpireTime);
                    } else if (type == ENTRUST_TIME_NEW) {
                        mEntrustTime1 = date;
                        sellEntrustTime = getTime(date);
                        entrustTimeText1.setText(sellEntrustTime);
                    } else if (type == DEGREE_LOCK_TIME) {
                        mDegreeLockTime = date;
                        mDegreeLockTimeStr = getTime(date);
                        mDegreeLockTimeText.setText(mDegreeLockTimeStr);
                    }
                } else {
                    ToastUtil.showSingletonToast(BaseRecordPropertyActivity.this, "委托到期时间必须大于今天");
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(selectDate)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }


    /**
     * Formats with the default locale and time zone; a new formatter per call avoids sharing a
     * SimpleDateFormat, which holds mutable state.
     */
    public String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * True for a null or empty list.
     */
    public boolean isEmpty(List<ImageUrlEntity> imageUrlArray) {
        return imageUrlArray == null || imageUrlArray.size() == 0;
    }

    /**
     * 根据城市来判断产证号的展示
     */
    private void changeFczType() {
        // An empty, 无 or 未出房产证 status hides all certificate number sections. Otherwise the city
        // code picks exactly one of the two number layouts, and the source number section is
        // shown. Every path that changes the location calls this.
        if (TextUtils.isEmpty(houseCertificate_status.getText().toString())
                || houseCertificate_status.getText().toString().equals("无")
                || houseCertificate_status.getText().toString().equals("未出房产证")) {
            llhouseCertificateNumLayout.setVisibility(View.GONE);
            mFczhLayoutSz.setVisibility(View.GONE);
            llhouseSourceNumLayout.setVisibility(View.GONE);
        } else {
            if ("000002".equals(cityCode)) {
                mFczhLayoutSz.setVisibility(View.VISIBLE);
                llhouseCertificateNumLayout.setVisibility(View.GONE);
            } else {
                llhouseCertificateNumLayout.setVisibility(View.VISIBLE);
                mFczhLayoutSz.setVisibility(View.GONE);
            }
            llhouseSourceNumLayout.setVisibility(View.VISIBLE);
        }
    }
}
