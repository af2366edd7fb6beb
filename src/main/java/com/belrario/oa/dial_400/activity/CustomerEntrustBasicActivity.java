/*
 * Runs the form for entering a house entrustment from a call order: region, community, building
 * and unit, owner contact, prices, responsible agents, expiry dates and optional
 * quick-authorization photos. onCreate reads the order from the intent, shows the sections that
 * houseType calls for, then wires the listeners. Selections return through onActivityResult, the
 * HOUSE_ADD broadcast and MyHandler, whose message codes link dictionary fetches, picker fragments
 * and submit results. All these paths share the activity's region codes, building and unit ids,
 * contact type and photo lists. A successful submit opens PerfectInfoActivity and closes this
 * screen.
 */
package com.belrario.oa.dial_400.activity;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.utils.StringUtils;
import com.belrario.config.HostManage;
import com.belrario.cus.bean.Staff;
import com.belrario.entity.City;
import com.belrario.entity.ContactEntity;
import com.belrario.entity.CountryItems;
import com.belrario.entity.DictItems;
import com.belrario.entity.EntrustDetail;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SeachCommunity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.activity.BuildingListActivity;
import com.belrario.oa.esf.activity.InvestigationPhotoOperateActivity;
import com.belrario.oa.esf.activity.PerfectInfoActivity;
import com.belrario.oa.esf.activity.SearchBuildingActivity;
import com.belrario.oa.esf.entity.Response;
import com.belrario.oa.esf.fragment.AreaFragment;
import com.belrario.oa.esf.fragment.DutyFragment;
import com.belrario.oa.esf.fragment.SelectFragment;
import com.belrario.oa.esf.tools.ResponseHandle;
import com.belrario.oa.user.activity.UserSeachActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.ContactEntity86;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEvent;
import com.belrario.oa.utils.ListEventUtils;
import com.belrario.oa.utils.StringUtil;
import com.belrario.oa.widget.MyDialog;
import com.belrario.oa.widget.PhotoSelectFragment;
import com.belrario.oa.widget.TypeSelectFragment;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.pickerview.TimePickerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class CustomerEntrustBasicActivity extends BasicFragmentActivity implements View.OnClickListener, PhotoSelectFragment.OnPhotoListItemClickListener, EasyPermissions.PermissionCallbacks {
    private static final int ASK_PERM = 100;
    @BindView(R.id.areaLayout)
    RelativeLayout areaLayout;
    @BindView(R.id.ownerTypeLayout)
    RelativeLayout ownerTypeLayout;
    @BindView(R.id.ownerText)
    TextView ownerText;
    @BindView(R.id.citysText)
    TextView citysText;
    @BindView(R.id.houseNo)
    TextView houseNo;
    @BindView(R.id.communityName)
    TextView communityName;
    @BindView(R.id.lable16)
    TextView lable16;
    @BindView(R.id.houseNumberLayout)
    RelativeLayout houseNumberLayout;
    @BindView(R.id.dutySellText)
    TextView dutySellText;
    @BindView(R.id.dutySellLayout)
    RelativeLayout dutySellLayout;
    @BindView(R.id.dutyRentText)
    TextView dutyRentText;
    @BindView(R.id.dutyRentLayout)
    RelativeLayout dutyRentLayout;
    @BindView(R.id.genderMan)
    RadioButton genderMan;
    @BindView(R.id.genderWoman)
    RadioButton genderWoman;
    @BindView(R.id.userlastname)
    EditText userlastname;
    @BindView(R.id.tvAddContactFromContact)
    TextView tvAddContactFromContact;
    @BindView(R.id.tvContactType)
    TextView tvContactType;
    @BindView(R.id.phoneNum)
    EditText phoneNum;
    @BindView(R.id.sellprice)
    EditText sellprice;
    @BindView(R.id.rentprice)
    EditText rentprice1;
    @BindView(R.id.title_back)
    ImageView title_back;
    @BindView(R.id.topTitle)
    TextView title1;
    @BindView(R.id.tvCancel)
    TextView titleRight;
    @BindView(R.id.title_more)
    ImageView title_more;
    @BindView(R.id.userfirstname)
    EditText userfirstname;
    @BindView(R.id.SellManText)
    TextView sellManText;
    @BindView(R.id.SellManLayout)
    RelativeLayout SellManLayout;
    @BindView(R.id.SellTimeText)
    TextView sellTimeText;
    @BindView(R.id.SellTimeLayout)
    RelativeLayout SellTimeLayout;
    @BindView(R.id.viewLine1)
    View viewLine1;
    @BindView(R.id.uploadSellLayout)
    RelativeLayout uploadSellLayout;
    @BindView(R.id.sellLinerLayout)
    LinearLayout sellLinerLayout;
    @BindView(R.id.proxylinearLayout)
    LinearLayout proxylinearLayout;

    /**
     * Each authorization group has a no and a yes button. shouquanChanged turns their checks into
     * switchSellCurrentState or switchRentCurrentState and shows or hides the matching photo
     * section.
     */
    @BindView(R.id.radiob_no_Sell)
    RadioButton radiob_no_Sell;
    @BindView(R.id.radiob_no_rent)
    RadioButton radiob_no_rent;
    @BindView(R.id.radiob_yes_Sell)
    RadioButton radiob_yes_Sell;
    @BindView(R.id.radiob_yes_rent)
    RadioButton radiob_yes_rent;

    @BindView(R.id.radiog_shouquan_Sell)
    RadioGroup radiog_shouquan_Sell;
    @BindView(R.id.radiog_shouquan_rent)
    RadioGroup radiog_shouquan_rent;
    @BindView(R.id.layoutSell)
    LinearLayout layoutSell;
    @BindView(R.id.viewLine10)
    View viewLine10;
    @BindView(R.id.proxyLayout_S)
    LinearLayout proxyLayout_S;


    /**
     * 租赁
     **/
    @BindView(R.id.RentManText)
    TextView rentManText;
    @BindView(R.id.RentManLayout)
    RelativeLayout RentManLayout;
    @BindView(R.id.RentTimeText)
    TextView rentTimeText;
    @BindView(R.id.RentTimeLayout)
    RelativeLayout RentTimeLayout;
    @BindView(R.id.viewLine2)
    View viewLine2;
    @BindView(R.id.uploadRentLayout)
    RelativeLayout uploadRentLayout;
    @BindView(R.id.rentLinerLayout)
    LinearLayout rentLinearLayout;
    @BindView(R.id.proxylinearLayout2)
    LinearLayout proxylinearLayout2;
    @BindView(R.id.viewLine20)
    View viewLine20;
    @BindView(R.id.viewLine40)
    View viewLine40;
    @BindView(R.id.proxyLayout_Z)
    LinearLayout proxyLayout_Z;
    @BindView(R.id.rentproxyLayout)
    RelativeLayout rentproxyLayout;
    @BindView(R.id.uploadRentText)
    TextView uploadRentText;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.houseNameLayout)
    RelativeLayout houseNameLayout;
    @BindView(R.id.uploaddSellText)
    TextView uploadSellText;
    @BindView(R.id.credentialsNum)
    EditText credentialsNum;
    @BindView(R.id.credentialsLayout)
    RelativeLayout credentialsLayout;
    @BindView(R.id.certificateLayout)
    RelativeLayout certificateLayout;
    @BindView(R.id.certificateText)
    TextView certificateText;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    @BindView(R.id.selectRentTypeText)
    TextView selectRentTypeText;
    @BindView(R.id.rentTypeLayout)
    RelativeLayout rentTypeLayout;
    @BindView(R.id.viewLine30)
    View viewLine30;
    /**
     * Looked up with findViewById in onCreate. It is shown only when the intent carries a
     * non-empty qiangdantips text and is hidden otherwise.
     */
    private TextView stage_tips;//阶段
    private String qiangdantips;


    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * 系统相关
     **/
    public final int REQUEST_USER_S = 0;
    /**
     * Request codes given to startActivityForResult. onActivityResult switches on them, so 0, 1
     * and 2, the photo codes 3 and 4, the viewer codes 21 and 22 and PICK_CONTACT 10 must all stay
     * distinct from one another.
     */
    private final int REQUESTHOUSE = 0X01;
    public final int REQUEST_USER_Z = 0X02;
    /**
     * Handler message codes. Only UPLOAD_IMG_ERROR has a case in MyHandler, where it closes the
     * load dialog, shows the save-error text and re-enables the commit button.
     */
    protected final int UPLOAD_IMG_SUCCESS = 700;
    protected final int UPLOAD_IMG_ERROR = 701;
    private final int DEL_QUICK_SALE_AGREEMENT = 21;
    private final int DEL_QUICK_RENT_AGREEMENT = 22;
    /**
     * showPhotoView also stores these values in requestCode. There the value 3 selects the sale
     * lists in onItem and the gallery callback, and any other value is treated as rent.
     */
    private final int SELL_PROXY = 3;
    private final int RENT_PROXY = 4;
    /**
     * File paths of the chosen authorization photos, one list per section. They are kept in step
     * with sPhotoList and zPhotoList and drive both the thumbnails and the upload limit check in
     * onClick.
     */
    public ArrayList<String> sell_proxy_list = new ArrayList<>();
    public ArrayList<String> rent_proxy_list = new ArrayList<>();
    /**
     * Replaced by the removeList extra of each photo-viewer result and cleared once its paths have
     * been removed.
     */
    private ArrayList<String> removeList = new ArrayList<>();
    /**
     * Serves both as the click-time limit in onClick and as the gallery's multi-select maximum, so
     * the two checks agree.
     */
    int maxPicUpload = 5;
    /**
     * get相关数据
     **/
    protected String buildingId;
    protected String buildingName;
    protected String houseNoId;
    protected String houseNoName;
    protected String contactName;
    /**
     * The chosen country or area item. Its value is copied to phoneAreaValue, which the phone
     * watcher switches on when the contact type is 手机.
     */
    protected CountryItems country;
    protected String phoneAreaValue;

    protected String phoneNumber;
    protected String orderId;
    protected String phone400Id;
    /**
     * 0 means sale, 1 rent and 2 both, read from the intent's type extra. It decides the visible
     * sections in initData and the price fields in lookHouseView, and is sent on as rsType.
     */
    protected int houseType = 0;
    /**
     * Stays 0 until lookHouseView sets it: a detail sex of 1 gives 1 and a sex of 0 gives 2, while
     * any other sex value leaves it unchanged.
     */
    protected int gender = 0;
    boolean isPhoneArea = false;

    /**
     * True while the matching yes button is checked. Only shouquanChanged writes these flags.
     */
    protected boolean switchSellCurrentState = false;
    protected boolean switchRentCurrentState = false;

    protected String certificateDictItemsName;
    protected long certificateDictItemsValue;
    protected String credentialsNumStr;//证件号码
    private List<City> citys;
    /**
     * Region names and codes. They are written together by lookHouseView, the city picker (message
     * 1) and the community picker (message 9), and the codes are passed to SearchBuildingActivity.
     */
    protected String cityName;
    protected String cityCode;
    protected String countyName;
    protected String countyCode;
    protected String townName;
    protected String townCode;
    protected String workerNo;
    protected String deptName;
    private String title = "";


    /******业主类型 ******/
    protected DictItems linkmanDictItems;
    protected String linkmanDictItemsName;
    protected DictItems certificateDictItems = null;

    /*****  租赁方式 ******/
    protected DictItems hsl_payment_dictitems;
    protected String hsl_paymentDictItemsName;
    /**
     * 图片相关
     *****/
    private String imgPath;
    /**
     * -1 at start, 0 after the camera is launched, 1 after the gallery is opened and 3 after
     * thumbnails are rebuilt. onActivityResult runs camera or gallery handling only for 0 and 1.
     */
    private int picType = -1;
    /**
     * The photo section in use: 3 for sale or 4 for rent, set by showPhotoView. It is reused as
     * the camera request code and read by the gallery callback to choose a list.
     */
    private int requestCode;
    protected String workerSellName;
    protected String workerRentName;
    /**
     * Staff picked in UserSeachActivity. Each is shown as its department name, a hyphen, then the
     * worker name.
     */
    protected Staff staffs_s;
    protected Staff staffs_z;
    private ViewGroup.LayoutParams layoutParams;
    protected String staff_info_s;
    protected String staff_info_z;
    SelectFragment followupTypeSelectFragment;
    protected ContactEntity sContactEntity;
    protected String selltime;
    protected String renttime;
    protected String workeSellId;
    protected String workeRentId;// 租房业务员
    final int PICK_CONTACT = 10;
    /**
     * Created along with the activity so that the listeners, fragments and worker thread set up in
     * onCreate can post to it.
     */
    MyHandler handler = new MyHandler(this);
    final int MSG_CONTACTENTITY_86 = 1014;
    /***** 联系方式第一次进入时记录 ******/
    private String lastContatctType;

    /****联系方式类型 ******/
    protected DictItems contectDictItems;
    /**
     * The contact type picked in the selector but not yet confirmed. It replaces contectDictItems
     * and contactName only after a country or area code has been picked (message 14), so
     * cancelling halfway keeps the old type active.
     */
    protected String lincontactName;
    protected DictItems lincontectDictItems;

    /**
     * 时间选择器关键字
     **/
    public static final int SELL_TIME = 110;
    public static final int RENT_TIME = 111;
    /**
     * 时间选择器
     **/
    private TimePickerView pvTime;
    /**
     * The last accepted expiry dates. initTimePicker reopens each picker on the date chosen
     * before.
     */
    private Date mSellTime;
    private Date mRentTime;
    protected SeachCommunity seachCommunity;
    /**
     * Filled only by measureRentLayout and measureSellLayout, together with dx and dx2.
     */
    private int proxylinearLayoutMeasuredHeight;
    private int proxylinearLayout2MeasuredHeight;
    private int rentLinearLayoutMeasuredHeight;
    private int sellLinerLayoutMeasuredHeight;
    private int dx2;
    private int dx;
    MyDialog dialog;
    protected EntrustDetail entrustDetail;
    /**
     * Runs for both the newly checked and the newly unchecked button of a group on each change, so
     * every case acts only when isChecked is true. The sale branch toggles layoutSell and the rent
     * branch toggles proxylinearLayout2, and each swaps its divider lines.
     */
    @OnCheckedChanged({R.id.radiob_no_Sell, R.id.radiob_no_rent, R.id.radiob_yes_Sell, R.id.radiob_yes_rent})
    void shouquanChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.radiob_no_Sell:
                if (isChecked) {
                    switchSellCurrentState = false;
                    layoutSell.setVisibility(View.GONE);
                    viewLine1.setVisibility(View.GONE);
                    viewLine10.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.radiob_no_rent:
                if (isChecked) {
                    switchRentCurrentState = false;
                    proxylinearLayout2.setVisibility(View.GONE);
                    viewLine2.setVisibility(View.GONE);
                    viewLine20.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.radiob_yes_Sell:
                if (isChecked) {
                    switchSellCurrentState = true;
                    layoutSell.setVisibility(View.VISIBLE);
                    viewLine1.setVisibility(View.VISIBLE);
                    viewLine10.setVisibility(View.GONE);
                }
                break;
            case R.id.radiob_yes_rent:
                if (isChecked) {
                    switchRentCurrentState = true;
                    proxylinearLayout2.setVisibility(View.VISIBLE);
                    viewLine2.setVisibility(View.VISIBLE);
                    viewLine20.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_dial_400_add_house);
        ButterKnife.bind(this);
        stage_tips = (TextView) findViewById(R.id.stage_tips);
        // Registered before the form is filled so HOUSE_ADD broadcasts can set the building and
        // unit fields at any time. onDestroy unregisters it.
        rigisterReceiver();
        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        orderId = intent.getStringExtra("orderId");
        phone400Id = intent.getStringExtra("phone400Id");
        // Falls back to 0, the sale layout, when the caller sends no type.
        houseType = intent.getIntExtra("type", 0);
        qiangdantips = intent.getStringExtra("qiangdantips");
        entrustDetail = (EntrustDetail) getIntent().getSerializableExtra("entrustDetail");
        // initData runs before initListener, so the prices and phone number it sets bypass the
        // text watchers. lookHouseView runs afterwards, so the text it sets passes through them.
        initData();
        initListener();
        if (null != entrustDetail) {
            lookHouseView();
        }
        // Any exception or out-of-memory error here is swallowed, so the screen still opens when
        // the dictionary load fails.
        try {
            ContactEntity86.getDictItems(getApplicationContext());
        } catch (Exception | OutOfMemoryError e) {
        }
        if(!TextUtils.isEmpty(qiangdantips)){
            stage_tips.setText(qiangdantips);
            stage_tips.setVisibility(View.VISIBLE);
        }else {
            stage_tips.setVisibility(View.GONE);
        }
    }


    /**
     * 添加联系方式返回
     *
     * @param changed 类型
     **/
    public void onEvent(ListEvent changed) {
        // A back event refetches the CONTACT_WAY dictionary under message 26, which reopens the
        // contact type selector with the fresh list.
        if (ListChange.EVENT_BACK == changed.listChange) {
            ResponseHandle.getDictItems(this, "CONTACT_WAY", handler, 26, "联系方式获取中");
        }
    }

    /**
     * 通讯录返回
     **/
    public void onEvent(ContactEntity contactEntity) {
        // The entity is stored even when incomplete. MSG_CONTACTENTITY_86 is posted only when both
        // country and contact type are present, because that handler case reads both without
        // checks.
        sContactEntity = contactEntity;
        if (sContactEntity != null && sContactEntity.country != null && sContactEntity.contactDictItems != null) {
            handler.sendEmptyMessage(MSG_CONTACTENTITY_86);
        }
    }

    /**
     * Copies an existing entrustment into the form. It fills the region fields and rebuilds a
     * SeachCommunity so that the building list and the community-change check in message 9 work,
     * then sets the building and unit ids, owner name, gender, phone and the prices that houseType
     * calls for.
     */
    private void lookHouseView() {
        cityName = entrustDetail.getCityName();
        cityCode = entrustDetail.getCityCode();
        countyName = entrustDetail.getAreaName();
        countyCode = entrustDetail.getAreaCode();
        townName = entrustDetail.getPlaceName();
        townCode = entrustDetail.getPlaceCode();
        String text = getCityText(cityName, countyName, townName);
        citysText.setText(text);
        seachCommunity = new SeachCommunity();
        seachCommunity.setArea(entrustDetail.getAreaCode());
        seachCommunity.setAreaName(entrustDetail.getAreaName());
        seachCommunity.setCity(entrustDetail.getCityCode());
        seachCommunity.setCityName(entrustDetail.getCityName());
        seachCommunity.setPlace(entrustDetail.getPlaceCode());
        seachCommunity.setPlaceName(entrustDetail.getPlaceName());
        seachCommunity.setName(entrustDetail.getLpName());
        seachCommunity.setId(entrustDetail.getLpId());
        buildingId = entrustDetail.getDgId();
        houseNoId = entrustDetail.getFhId();
        SpannableStringBuilder sbhouseno = new SpannableStringBuilder();
        // Building and unit names are shown only when both ids are set, as the building name, a
        // space, then the unit name. Otherwise the field is emptied.
        if (!StringUtil.isEmpty(entrustDetail.getDgId()) && !StringUtil.isEmpty(entrustDetail.getFhId())) {
            sbhouseno.append(entrustDetail.getDgName());
            sbhouseno.append(" " + entrustDetail.getFhName());
        }
        houseNo.setText(sbhouseno);
        communityName.setText(seachCommunity == null ? "" : seachCommunity.getName());
        if (!StringUtil.nullOrBlank(entrustDetail.getUserName())) {
            userlastname.setText(entrustDetail.getUserName());
        }
        // Sex 0 maps to gender 2 and sex 1 to gender 1. The radio buttons are checked to mirror
        // that value.
        if (entrustDetail.getSex() == 0) {
            gender = 2;
            genderMan.setChecked(false);
            genderWoman.setChecked(true);
        } else if (entrustDetail.getSex() == 1) {
            gender = 1;
            genderMan.setChecked(true);
            genderWoman.setChecked(false);
        }
        if (!StringUtil.nullOrBlank(entrustDetail.getUserTel())) {
            phoneNum.setText(entrustDetail.getUserTel());
        }
        // Unlike initData, this sets the prices even when they are empty or "0", and it overwrites
        // what initData showed.
        if (houseType == 0) {
            sellprice.setText(entrustDetail.getPrice());
        } else if (houseType == 1) {
            rentprice1.setText(entrustDetail.getRentPrice());
        } else if (houseType == 2) {
            sellprice.setText(entrustDetail.getPrice());
            rentprice1.setText(entrustDetail.getRentPrice());
        }
    }


    /**
     * 初始化监听
     **/
    private void initListener() {
        // Every clickable row goes to onClick, which routes it by view id. The text watchers below
        // validate or format input while it is typed.
        title_back.setOnClickListener(this);
        title_more.setOnClickListener(this);
        //区域
        areaLayout.setOnClickListener(this);
        //楼盘
        houseNameLayout.setOnClickListener(this);
        //房源楼号
        houseNumberLayout.setOnClickListener(this);
        uploadSellLayout.setOnClickListener(this);
        //租赁方式
        rentTypeLayout.setOnClickListener(this);
        uploadRentLayout.setOnClickListener(this);
        ownerTypeLayout.setOnClickListener(this);
        dutyRentLayout.setOnClickListener(this);
        dutySellLayout.setOnClickListener(this);
        SellManLayout.setOnClickListener(this);
        SellTimeLayout.setOnClickListener(this);
        RentManLayout.setOnClickListener(this);
        RentTimeLayout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        tvContactType.setOnClickListener(this);
        tvAddContactFromContact.setOnClickListener(this);
        // A sale price that fails CommonUtil.isRightPrice loses its last character. The setText
        // call fires this watcher again, so characters keep dropping until the text passes or is
        // empty. setedit(1) then puts the cursor at the end.
        sellprice.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!CommonUtil.isRightPrice(s.toString())) {
                    String text = sellprice.getText().toString();
                    if (TextUtils.isEmpty(text))
                        return;
                    int len = text.length();
                    sellprice.setText(text.substring(0, len - 1));
                    setedit(1);
                }
            }
        });
        // Works like the sale watcher but checks CommonUtil.isRightZPrice, and trims the rent
        // field and moves its cursor.
        rentprice1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!CommonUtil.isRightZPrice(s.toString())) {
                    String text = rentprice1.getText().toString();
                    if (TextUtils.isEmpty(text))
                        return;
                    int len = text.length();
                    rentprice1.setText(text.substring(0, len - 1));
                    setedit(2);
                }
            }
        });
        /**
         * 电话输入监听 按联系方式与地区格式化号码
         */
        phoneNum.addTextChangedListener(new TextWatcher() {
            // Holds the text from before each edit. Its length is compared to tell typing from
            // deleting, and a nested setText refreshes it too.
            private String rentpriceBefore;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                rentpriceBefore=s.toString();

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // No formatting happens until a contact type is active. contactName is set only by
                // messages 14 and 1014.
                if (StringUtil.isEmpty(contactName)){
                    return ;
                }
                // Works on the digits with spaces removed, so separators already inserted do not
                // count toward any length below.
                String phoneStr = getPhoneNumber(phoneNum);
                if (phoneStr.isEmpty()) {
                    return;
                }
                switch (contactName) {
                    case "手机":
                        switch (phoneAreaValue){
                            case "中国":
                                // setText below re-enters this method. Flipping flag on each call
                                // makes the user's edit format and the nested call skip, which
                                // prevents endless recursion. Example: typing the eleventh digit
                                // of 13812345678 shows 138 1234 5678 with the cursor at the end.
                                flag = !flag;
                                if (flag) {
                                    phoneStr = getFormatString(phoneStr);
                                    phoneNum.setText(phoneStr);
                                    phoneNum.setSelection(phoneStr.length());
                                }
                                break;
                            // For these regions the number is only capped: once it exceeds 20
                            // digits, the last character is dropped and the cursor moved to the
                            // end.
                            case "香港":
                                if(phoneStr.length()>20){
                                    phoneNum.setText(phoneStr.substring(0, (phoneStr.length() - 1)));
                                    setedit(3);
                                }
                                break;
                            case "台湾":
                                if(phoneStr.length()>20){
                                    phoneNum.setText(phoneStr.substring(0, (phoneStr.length() - 1)));
                                    setedit(3);
                                }
                                break;
                            case "澳门":
                                if(phoneStr.length()>20){
                                    phoneNum.setText(phoneStr.substring(0, (phoneStr.length() - 1)));
                                    setedit(3);
                                }
                                break;
                        }
                        break;
                    case "固话":
                        // A space is appended to the digit-only text when the fourth or ninth
                        // digit is typed. The length check against the earlier text keeps
                        // deletions from adding it back. The nested call from setText sees equal
                        // lengths and does nothing.
                        if(phoneStr.length()==4 && phoneStr.length()>rentpriceBefore.length()){
                            phoneNum.setText(phoneStr+" ");
                            setedit(3);
                        }
                        if(phoneStr.length()==9 && phoneStr.length()>rentpriceBefore.length()){
                            phoneNum.setText(phoneStr+" ");
                            setedit(3);
                        }
                        // Text that does not fit up to three groups of at most four digits, each
                        // optionally followed by one space, loses its last character, and the
                        // method stops.
                        if (!s.toString().trim().matches("^[0-9]{0,4}\\s?[0-9]{0,4}\\s?[0-9]{0,4}$")&&!TextUtils.isEmpty(phoneStr)) {
                            phoneNum.setText(phoneStr.substring(0, (phoneStr.length() - 1)));
                            setedit(3);
                            return;
                        }
                        break;
                }
            }
        });
        //证件号码
        credentialsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Nothing is checked before a certificate type has been picked (message 127), and
                // only the ID card type is checked after that; other types accept any text.
                if ( certificateDictItemsName == null) {
                    return;
                }
                // An ID card number is up to 18 characters with the last a digit or X. A
                // nineteenth character fails the check, so setText drops it, and the re-entered
                // watcher then passes. An empty field returns early.
                switch (certificateDictItemsName) {
                    case "身份证":
                        /**
                         * 身份证号码：最多17位数字，末位为数字或X
                         */
                        if (!editable.toString().matches("^[0-9]{0,17}[0-9xX]$")) {
                            String text = credentialsNum.getText().toString();
                            if (TextUtils.isEmpty(text))
                                return;
                            int len = text.length();
                            credentialsNum.setText(text.substring(0, len - 1));
                            setedit(4);
                            return;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Toggled by the phone watcher so that its own nested setText call can be told apart from a
     * user edit.
     */
    boolean flag = false;


    /**
     * 格式化电话号码显示
     *
     * @param phone
     */
    private String getFormatString(String phone) {
        // Groups digits as 3, 4 and the rest: 13812345678 becomes 138 1234 5678 and 13812 becomes
        // 138 12. Three digits or fewer come back unchanged.
        if (phone.length() > 7) {
            phone = phone.substring(0, 3) + " "
                    + phone.substring(3, 7) + " "
                    + phone.substring(7, phone.length());
        } else if (phone.length() > 3) {
            phone = phone.substring(0, 3) + " "
                    + phone.substring(3, phone.length());
        }
        return phone;
    }

    /**
     * 去掉空格得出的号码
     */
    public String getPhoneNumber(EditText phoneNum) {
        // Removes every space, so formatted and unformatted input give the same digits.
        return phoneNum.getText().toString().toString().replaceAll(" ", "");
    }
    /**
     * Returns the text exactly as displayed, separators included.
     */
    public String getOriginalNumber(EditText phoneNum) {
        return phoneNum.getText().toString();
    }

    /**
     * Moves the cursor to the end of the field chosen by i: 1 for sale price, 2 for rent price, 3
     * for phone, and anything else for the certificate number. Called after each programmatic
     * setText so that the next typed character lands after the kept text.
     */
    private void setedit(int i) {
        CharSequence text = null;
        if (i == 1) {
            text = sellprice.getText();
        } else if (i == 2) {
            text = rentprice1.getText();
        } else if (i == 3) {
            text = phoneNum.getText();
        } else {
            text = credentialsNum.getText();
        }
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Every result that is not OK is ignored. Contact picks return early. Every other result first
     * goes through the photo steps and the extension check, then the switch on requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICK_CONTACT) {
                // 取得联系人
                String phoneNumber = null;
                Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                // The closing moveToFirst check breaks after one pass, so only the first contact
                // row is read. An empty cursor skips the loop and ends in the error toast.
                while (cursor.moveToFirst()) {//处理查找多个号码
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone._ID));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
                    if (hasPhone.equalsIgnoreCase("1")) {
                        hasPhone = "true";
                    } else {
                        hasPhone = "false";
                    }
                    if (Boolean.parseBoolean(hasPhone)) {
                        // Phone rows are matched by CONTACT_ID against the picked row's _ID.
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        if (null != phones) {
                            // The phone list is shared with showDialog, so it is cleared before
                            // collecting. Blank numbers are skipped and spaces are removed from
                            // the rest.
                            phone.clear();
                            while (phones.moveToNext()) {
                                phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                if (StringUtil.nullOrBlank(phoneNumber)){
                                    continue;
                                }
                                phoneNumber = phoneNumber.replaceAll(" ", "");
                                phone.add(phoneNumber);
                            }
                            phones.close();
                            // With two or more numbers the dialog decides and this method returns.
                            // With exactly one, phoneNumber still holds it for the code below.
                            if (phone.size()>1){
                                showDialog();//弹框选择
                                return;
                            }
                        }
                    }
                    if (cursor.moveToFirst()) {
                        break;// 只取一个联系人
                    }
                }
                if (StringUtil.nullOrBlank(phoneNumber)) {
                    ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                    return;
                } else {
                    phoneNumber = phoneNumber.replaceAll(" ", "");
                    if (StringUtil.nullOrBlank(phoneNumber)) {
                        ToastUtil.showSingletonToast("联系方式不正确，请重新选择");
                    } else {
                        phoneNum.setText(phoneNumber);
                    }
                }
                return;
            }
            // picType 1 turns the gallery URI into a file path. picType 0 means imgPath already
            // names the camera file, which is inserted into the media store and announced with a
            // media scanner broadcast. Other picType values skip both steps.
            try {
                imageLoader.clearMemoryCache();
                imageLoader.clearDiscCache();
                if (picType == 1) {
                    if (null != data && null != data.getData()) {
                        imgPath = FileUtil.getFilePath(this, data.getData());
                    }
                } else if (picType == 0) {
                    String fileName = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
                    // 插入图库
                    try {
                        MediaStore.Images.Media.insertImage(getContentResolver(), imgPath, fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // 通知图库更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));

                }
            } catch (Exception e1) {
                ToastUtil.showSingletonToast("图片获取失败！");
                // When no path exists the result is dropped. With a path, a failure only shows the
                // toast and processing continues.
                if (imgPath == null) {
                    return;
                }
            }
            // Runs for every request code. When imgPath is null or has no dot, substring throws
            // and fileType stays empty, so staff, community and viewer results still reach the
            // switch. A .gif or .BMP ending stops here.
            String fileType = "";
            try {
                fileType = imgPath.substring(imgPath.lastIndexOf("."), imgPath.length());
            } catch (Exception e) {

            }
            if (fileType.equals(".gif") || fileType.equals(".BMP")) {
                ToastUtil.showSingletonToast(this, "图片格式不正确");
                return;
            }
            Message msg;
            switch (requestCode) {
                // A staff result without a staffs extra leaves the earlier pick in place.
                case REQUEST_USER_S:
                    if (null != data && null != data.getExtras().get("staffs")) {
                        staffs_s = (Staff) data.getExtras().get("staffs");
                        staff_info_s = staffs_s.getDeptName() + "-" + staffs_s.getWorkerName();
                        sellManText.setText(staff_info_s);
                    }
                    break;
                // The community is handed to message 9, so its region, building and unit rules all
                // run in one place.
                case REQUESTHOUSE:
                    if (data != null) {
                        SeachCommunity communit = (SeachCommunity) data.getSerializableExtra("seachCommunity");
                        Message message = handler.obtainMessage();
                        message.what = 9;
                        message.obj = communit;
                        handler.sendMessage(message);
                    }
                    break;
                case REQUEST_USER_Z:
                    if (null != data && null != data.getExtras().get("staffs")) {
                        staffs_z = (Staff) data.getExtras().get("staffs");
                        staff_info_z = staffs_z.getDeptName() + "-" + staffs_z.getWorkerName();
                        rentManText.setText(staff_info_z);
                    }
                    break;
                // A camera shot for the sale section. The path joins sPhotoList here and
                // sell_proxy_list in message 31, which also rebuilds the thumbnails and clears
                // imgPath.
                case SELL_PROXY://售卖
                    /**拍照*/
                    PhotoInfo photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(imgPath);
                    sPhotoList.add(photoInfo);
                    msg = new Message();
                    msg.what = 31;
                    handler.sendMessage(msg);
                    break;
                case RENT_PROXY://租赁
                    /**拍照*/
                    photoInfo = new PhotoInfo();
                    photoInfo.setPhotoPath(imgPath);
                    zPhotoList.add(photoInfo);
                    msg = new Message();
                    msg.what = 32;
                    handler.sendMessage(msg);
                    break;
                // Results from the photo viewer. Paths listed in removeList leave both lists, and
                // the thumbnails are rebuilt only when removeList was non-empty.
                case DEL_QUICK_SALE_AGREEMENT:
                    boolean isrem = removePicFromList(DEL_QUICK_SALE_AGREEMENT, data, sell_proxy_list);
                    if (isrem) {
                        addClildView(DEL_QUICK_SALE_AGREEMENT, proxyLayout_S, sell_proxy_list);
                    }
                    break;
                case DEL_QUICK_RENT_AGREEMENT:
                    boolean isrem2 = removePicFromList(DEL_QUICK_RENT_AGREEMENT, data, rent_proxy_list);
                    if (isrem2) {
                        addClildView(DEL_QUICK_RENT_AGREEMENT, proxyLayout_Z, rent_proxy_list);
                    }
                    break;
            }
        }
    }

    /**
     * 选择联系方式
     **/
    private void showDialog() {
        // Offers the numbers in phone. The chosen one, with spaces removed, fills the phone field
        // and the dialog closes.
        dialog = new MyDialog(this, R.style.MyDialogStyle, new BaseDialog.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                String phone_number = phone.get(position).replaceAll(" ", "");
                phoneNum.setText(phone_number);
                dialog.dismiss();
            }
        }, phone,301);
        dialog.show();
    }

    /**
     * Numbers of the last picked contact, read by position in the dialog's click listener.
     */
    List<String> phone = new ArrayList<>();

    /**
     * count selects the sale PhotoInfo list when it equals DEL_QUICK_SALE_AGREEMENT and the rent
     * list otherwise. data must carry the removeList extra. Returns true whenever removeList had
     * an entry, even if nothing matched. Example: removeList [a] with paths [a, b] leaves [b] and
     * returns true.
     */
    private boolean removePicFromList(int count, Intent data, ArrayList<String> list) {
        boolean isrem = false;
        removeList = data.getStringArrayListExtra("removeList");
        for (int i = 0; i < removeList.size(); i++) {
            if (count == DEL_QUICK_SALE_AGREEMENT) {
                for (int j = 0; j < sPhotoList.size(); j++) {
                    if (sPhotoList.get(j).getPhotoPath().equals(removeList.get(i))) {
                        sPhotoList.remove(j);
                    }
                }
            } else {
                for (int j = 0; j < zPhotoList.size(); j++) {
                    if (zPhotoList.get(j).getPhotoPath().equals(removeList.get(i))) {
                        zPhotoList.remove(j);
                    }
                }
            }
            list.remove(removeList.get(i));
            isrem = true;
        }
        removeList.clear();
        return isrem;
    }


    /**
     * Joins the non-blank parts with hyphens: city A, county B and a blank town give A-B. The city
     * part is used as given.
     */
    private String getCityText(String cityName, String countyName, String townName) {
        String text = cityName;
        if (!StringUtil.nullOrBlank(countyName)) {
            text += "-" + countyName;
        }
        if (!StringUtil.nullOrBlank(townName)) {
            text += "-" + townName;
        }
        return text;
    }

    /**
     * 初始化数据
     **/
    private void initData() {
        // The right title button and the commit button depend on whether a 400 call id is present,
        // then houseType picks the price sections, duty rows and title.
        title_more.setVisibility(View.GONE);
        // Without a 400 id the right title button saves and commit is hidden. With one, the button
        // cancels the entrustment and commit is shown.
        if (StringUtil.nullOrBlank(phone400Id)) {
            btn_commit.setVisibility(View.GONE);
            titleRight.setText("保存");
        } else {
            titleRight.setText(getResources().getString(R.string.txt_cancel_entrust));
            btn_commit.setVisibility(View.VISIBLE);
        }
        titleRight.setVisibility(View.VISIBLE);
        switch (houseType) {
            case 0: //售房
                title1.setText(getResources().getString(R.string.add_sale_house));
                sellLinerLayout.setVisibility(View.VISIBLE);
                rentLinearLayout.setVisibility(View.GONE);
                dutyRentLayout.setVisibility(View.GONE);
                dutySellLayout.setVisibility(View.VISIBLE);
                viewLine40.setVisibility(View.GONE);
                layoutSell.setVisibility(View.GONE);
                if (entrustDetail != null) {
                    // A sale price that is empty or "0" is left out.
                    if (!StringUtils.isEmpty(entrustDetail.getPrice()) && !entrustDetail.getPrice().equals("0")) {//价格

                        sellprice.setText(String.valueOf(entrustDetail.getPrice()));
                    }
                }
                break;
            case 1: //租房
                viewLine40.setVisibility(View.GONE);
                title1.setText(getResources().getString(R.string.add_rent_house));
                sellLinerLayout.setVisibility(View.GONE);
                rentLinearLayout.setVisibility(View.VISIBLE);
                dutyRentLayout.setVisibility(View.VISIBLE);
                dutySellLayout.setVisibility(View.GONE);
                if (entrustDetail != null) {
                    // For a rent-only form, when the rent price is empty or "0", the sale price
                    // fills the rent field instead.
                    if (!StringUtils.isEmpty(entrustDetail.getRentPrice()) && !entrustDetail.getRentPrice().equals("0")) {//价格

                        rentprice1.setText(String.valueOf(entrustDetail.getRentPrice()));
                    } else {
                        rentprice1.setText(String.valueOf(entrustDetail.getPrice()));
                    }
                }
                break;
            case 2: //租房售房
                title1.setText(getResources().getString(R.string.add_sale_rent_house));
                sellLinerLayout.setVisibility(View.VISIBLE);
                rentLinearLayout.setVisibility(View.VISIBLE);
                dutyRentLayout.setVisibility(View.VISIBLE);
                dutySellLayout.setVisibility(View.VISIBLE);
                viewLine40.setVisibility(View.VISIBLE);
                if (entrustDetail != null) {
                    if (!StringUtils.isEmpty(entrustDetail.getPrice()) && !entrustDetail.getPrice().equals("0")) {//价格
                        sellprice.setText(String.valueOf(entrustDetail.getPrice()));
                    }
                    if (!StringUtils.isEmpty(entrustDetail.getRentPrice()) && !entrustDetail.getRentPrice().equals("0")) {//价格
                        rentprice1.setText(String.valueOf(entrustDetail.getRentPrice()));
                    }
                }
                break;
        }
        // Checking the no buttons fires shouquanChanged, which hides both quick-authorization
        // sections and sets both switch states to false.
        radiob_no_rent.setChecked(true);//租赁快捷
        radiob_no_Sell.setChecked(true);//售卖快捷
        isChange = true;
        // This runs before initListener adds the phone watcher, so the number from the intent is
        // shown unformatted.
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNum.setText(phoneNumber);
        }
    }

    /**
     * Becomes true at the end of initData.
     */
    boolean isChange = false;

    /**
     * Measures with spec 0, which Android reads as UNSPECIFIED, then sets the rent section's
     * height to its full height minus the quick-authorization block. Example: 600 px and 200 px
     * give 400 px.
     */
    private void measureRentLayout() {
        rentLinearLayout.measure(0, 0);
        rentLinearLayoutMeasuredHeight = rentLinearLayout.getMeasuredHeight();
        proxylinearLayout2.measure(0, 0);
        proxylinearLayout2MeasuredHeight = proxylinearLayout2.getMeasuredHeight();
        dx2 = rentLinearLayoutMeasuredHeight - proxylinearLayout2MeasuredHeight;
        ViewGroup.LayoutParams layoutParamss = rentLinearLayout.getLayoutParams();
        layoutParamss.height = dx2;
        rentLinearLayout.setLayoutParams(layoutParamss);
    }

    /**
     * Does the same for the sale section: the full measured height minus proxylinearLayout's
     * height becomes the layout height.
     */
    private void measureSellLayout() {
        sellLinerLayout.measure(0, 0);
        sellLinerLayoutMeasuredHeight = sellLinerLayout.getMeasuredHeight();
        proxylinearLayout.measure(0, 0);
        proxylinearLayoutMeasuredHeight = proxylinearLayout.getMeasuredHeight();
        dx = sellLinerLayoutMeasuredHeight - proxylinearLayoutMeasuredHeight;
        layoutParams = sellLinerLayout.getLayoutParams();
        layoutParams.height = dx;
        sellLinerLayout.setLayoutParams(layoutParams);
    }

    private AddHouseReceiver receiver;

    /**
     * 注册广播 用来接收刷新房源信息
     **/
    private void rigisterReceiver() {
        // Only the HOUSE_ADD action is registered, matching the check in onReceive.
        receiver = new AddHouseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HOUSE_ADD");
        registerReceiver(receiver, intentFilter);

    }

    /**
     * Overwrites the building and unit ids and names and shows them separated by two spaces. The
     * community and region fields are left untouched.
     */
    class AddHouseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            if ("HOUSE_ADD".equals(intent.getAction())) {
                buildingId = intent.getStringExtra("dgId");
                houseNoId = intent.getStringExtra("fhId");
                buildingName = intent.getStringExtra("dgName");
                houseNoName = intent.getStringExtra("fhName");
                houseNo.setText(buildingName + "  " + houseNoName);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering is wrapped so that a receiver that is already gone cannot stop
        // super.onDestroy from running.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Every click is reported to DSAgent first, then routed by view id.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.areaLayout:
                title = "区域";
                // The city list loads on a worker thread. Message 2 then closes the load dialog
                // and opens the region selector.
                getAllCity();
                break;
            case R.id.houseNameLayout:
                Intent intent = new Intent(this, SearchBuildingActivity.class);
                intent.putExtra("cityCode", cityCode);
                intent.putExtra("countyCode", countyCode);
                intent.putExtra("townCode", townCode);
                // Passes houseType plus one, so sale, rent and both go out as 1, 2 and 3.
                intent.putExtra("houseType", houseType + 1);
                startActivityForResult(intent, REQUESTHOUSE);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
                break;
            case R.id.houseNumberLayout:
                SystemUtils.hideInput(this);
                // A community must be chosen first, because the building list receives it through
                // seachCommunity.
                if (TextUtils.isEmpty(communityName.getText().toString().trim())) {
                    ToastUtil.showSingletonToast(getResources().getString(R.string.choose_house));
                    return;
                }
                Intent intent1 = new Intent(this, BuildingListActivity.class);
                intent1.putExtra("saleType", houseType);
                intent1.putExtra("clz", getClass().getSimpleName());
                intent1.putExtra("seachCommunity", seachCommunity);
                // Started without a request code, so onActivityResult receives nothing for this
                // step. The building and unit fields are otherwise filled by the HOUSE_ADD
                // receiver.
                startActivity(intent1);
                break;
            case R.id.uploadSellLayout:
                // Once a section holds maxPicUpload paths, currently 5, further uploads are
                // refused with a toast.
                if (sell_proxy_list != null && sell_proxy_list.size() >= maxPicUpload) {
                    ToastUtil.showSingletonToast(this, "最多只能上传" + maxPicUpload + "张");
                    return;
                }
                showPhotoView(SELL_PROXY);
                break;
            case R.id.uploadRentLayout:
                if (rent_proxy_list != null && rent_proxy_list.size() >= maxPicUpload) {
                    ToastUtil.showSingletonToast(this, "最多只能上传" + maxPicUpload + "张");
                    return;
                }
                showPhotoView(RENT_PROXY);
                break;
            case R.id.certificateLayout://证件类型
                // Dictionary fetches post their list to the handler under 25 to 28. The handler
                // then opens showWindow with the selection codes 125 to 128.
                ResponseHandle.getDictItems(this, "ID_TYPE", handler, 27, "证件类型获取中");
                break;
            case R.id.dutySellLayout:
                // Duty selection needs a building and unit. The fragment gets the unit id and the
                // handler, and posts the chosen worker back under the type code: 15 here and 12
                // for rent.
                if (TextUtils.isEmpty(houseNo.getText().toString().trim())) {
                    ToastUtil.showSingletonToast(getResources().getString(R.string.select_fh));
                    return;
                }
                title = "售责任方";
                DutyFragment dutyFragment = new DutyFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 15);
                bundle.putInt("rsType", 2);
                bundle.putString("title", title);
                bundle.putString("fhId", "" + houseNoId);
                dutyFragment.setArguments(bundle);
                dutyFragment.setHandler(handler);
                dutyFragment.show(getSupportFragmentManager(), "dutySellFragment");
                break;
            case R.id.dutyRentLayout:
                if (TextUtils.isEmpty(houseNo.getText().toString().trim())) {
                    ToastUtil.showSingletonToast(getResources().getString(R.string.select_fh));
                    return;
                }
                title = "租责任方";
                DutyFragment dutyFragment2 = new DutyFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 12);
                bundle2.putString("title", title);
                bundle2.putInt("rsType", 1);
                bundle2.putString("fhId", "" + houseNoId);
                dutyFragment2.setArguments(bundle2);
                dutyFragment2.setHandler(handler);
                dutyFragment2.show(getSupportFragmentManager(), "dutyFragment");
                break;
            case R.id.SellManLayout:
                Intent sellManIntent = new Intent(this, UserSeachActivity.class);
                startActivityForResult(sellManIntent, REQUEST_USER_S);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
                break;
            case R.id.SellTimeLayout:
                initTimePicker(SELL_TIME);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.RentManLayout:
                Intent rentManIntent = new Intent(this, UserSeachActivity.class);
                startActivityForResult(rentManIntent, REQUEST_USER_Z);
                overridePendingTransition(R.anim.activity_start_enter, R.anim.activity_start_exit);
                break;
            case R.id.RentTimeLayout:
                initTimePicker(RENT_TIME);
                if (pvTime != null) {
                    pvTime.show();
                }
                break;
            case R.id.ownerTypeLayout:
                ResponseHandle.getDictItems(this, "LINK_MAN_TYPE", handler, 28, "业主类型获取中");
                break;
            case R.id.rentTypeLayout:
                ResponseHandle.getDictItems(this, "HSL_PAYMENT", handler, 25, "付租方式获取中");
                break;
            case R.id.tvContactType:
                ResponseHandle.getDictItems(this, "CONTACT_WAY", handler, 26, "联系方式类型获取中");
                break;
            case R.id.tvAddContactFromContact:
                SystemUtils.intentToContact(this, PICK_CONTACT);
                break;
        }
    }

    /**
     * Records the section, sale or rent, before opening the chooser whose onItem callback acts on
     * it.
     */
    private void showPhotoView(int proxy) {
        requestCode = proxy;
        PhotoSelectFragment photoFragment = new PhotoSelectFragment();
        photoFragment.setOnPhotoListItemClickListener(this);
        photoFragment.show(getSupportFragmentManager(), "photoSelectFragment");
    }

    /**
     * Sets the window alpha. It adds the dim-behind flag for any value other than exactly 1 and
     * clears it at 1, so 0.5f dims the content behind the window.
     */
    public static void setAttributes(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        activity.getWindow().setAttributes(lp);
    }


    /**
     * 获取城市列表
     */
    private void getAllCity() {
        // citys is written on the worker thread and read by message 2 on the main thread after the
        // handler delivers the message.
        showLoadDialog(this, "正在获取城市列表");
        new Thread() {
            @Override
            public void run() {
                citys = NewCityUtils.getInstance().getCityList(getApplicationContext());
                Message message = handler.obtainMessage();
                message.obj = citys;
                message.what = 2;
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 展示支付方式 联系方式 证件类型
     *
     * @param msgTitle  标题
     * @param typeList  数据
     * @param msgWhat   传输的类型  什么操作
     **/
    private <T> void showWindow(String msgTitle, List<T> typeList, int msgWhat) {
        // msgWhat tells the fragment which handler code to post the chosen item with. The list is
        // cast to Serializable for the bundle, so it must be a serializable list at run time.
        TypeSelectFragment typeSelectFragment = new TypeSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", msgTitle);
        bundle.putInt("msgWhat", msgWhat);
        bundle.putSerializable("dictItemsList", (Serializable) typeList);
        typeSelectFragment.setArguments(bundle);
        typeSelectFragment.setHandler(handler);
        typeSelectFragment.show(getSupportFragmentManager(), "typeSelectFragment");
    }

    /**
     * A region selector that is still attached is dismissed and dropped before a new one is shown,
     * so repeated taps do not stack dialogs.
     */
    private <T> void showWindow(List<T> arrayList) {
        if (null != followupTypeSelectFragment && followupTypeSelectFragment.isAdded()) {
            followupTypeSelectFragment.dismiss();
            ;
            followupTypeSelectFragment = null;
        }
        followupTypeSelectFragment = new SelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "区域");
        bundle.putSerializable("citysList", (Serializable) arrayList);
        followupTypeSelectFragment.setArguments(bundle);
        followupTypeSelectFragment.setHandler(handler);
        followupTypeSelectFragment.show(getSupportFragmentManager(), "selectFragment");
    }


    /**
     * Position 0 takes a photo and needs the CAMERA permission; without it a request goes out and
     * onPermissionsGranted resumes the capture. Position 1 opens a multi-select gallery preloaded
     * with the current section's photos, so its result replaces that section's selection.
     */
    @Override
    public void onItem(int position) {
        switch (position) {
            case 0://拍照
                if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                    imgPath = FileUtil.getImgPath();
                    picType = 0;
                    SystemUtils.tackPicIntent(this, requestCode, imgPath);
                } else {
                    EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                }
                break;
            case 1://从图库中选择
                picType = 1;
                FunctionConfig functionConfig1 = new FunctionConfig.Builder()
                        .setEnableCamera(false)
                        .setEnablePreview(true)
                        .setMutiSelectMaxSize(maxPicUpload)
                        .setSelected(requestCode == 3 ? sPhotoList : zPhotoList)
                        .build();
                // 1001 is the gallery's own request code. The callback ignores it and chooses the
                // section from the requestCode field.
                GalleryFinal.openGalleryMuti(1001, functionConfig1, mOnHanlderResultCallback);
                break;
            default:
                break;
        }
    }

    /**
     * PhotoInfo records for each section. They are given to the gallery as its preselection and
     * kept matched with the path lists.
     */
    private List<PhotoInfo> sPhotoList = new ArrayList<>();
    private List<PhotoInfo> zPhotoList = new ArrayList<>();

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, boolean isLast) {
            // Replaces the section's PhotoInfo and path lists with the gallery result, then
            // rebuilds its thumbnails. A null result leaves everything as it was.
            if (resultList != null) {
                if (requestCode == SELL_PROXY) {
                    sPhotoList.clear();
                    sPhotoList.addAll(resultList);
                    sell_proxy_list.clear();
                    for (PhotoInfo photo : sPhotoList) {
                        sell_proxy_list.add(photo.getPhotoPath());
                    }
                    addClildView(DEL_QUICK_SALE_AGREEMENT, proxyLayout_S, sell_proxy_list);
                } else {
                    zPhotoList.clear();
                    zPhotoList.addAll(resultList);
                    rent_proxy_list.clear();
                    for (PhotoInfo photo : zPhotoList) {
                        rent_proxy_list.add(photo.getPhotoPath());
                    }
                    addClildView(DEL_QUICK_RENT_AGREEMENT, proxyLayout_Z, rent_proxy_list);
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }

    };


    /**
     * 处理结果
     **/
    public class MyHandler extends Handler {
        /**
         * Receives the asynchronous results on the main thread and routes them by msg.what. It
         * keeps only a weak reference to the activity and does nothing once that is cleared, but
         * as an inner class it reads and writes the activity's fields directly.
         */
        private final WeakReference<CustomerEntrustBasicActivity> activityWeakReference;

        public MyHandler(CustomerEntrustBasicActivity activity) {
            activityWeakReference = new WeakReference<CustomerEntrustBasicActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomerEntrustBasicActivity activity = activityWeakReference.get();
            Response response = null;
            Bundle bundle = msg.getData();
            if (null != activity) {
                switch (msg.what) {
                    // -1 carries a submit response in the result string of the message data.
                    case -1:
                        try {
                            response = ResponseHandle.getResponse(activity, msg.getData().getString("result"));
                            if (response.isSuccess()) {
                                closeLoadDialog();
                                // Without an order id the screen moves on at once. With one, the
                                // order is updated first and the screen moves on when that call
                                // responds.
                                if (StringUtil.isEmpty(orderId)) {
                                    addHouseSuccess(response);
                                } else {
                                    orderInfoGordonPlateHttp(response);
                                }
                                if (!StringUtil.isEmpty(phone400Id)) {
                                    ListEventUtils.changeList(ListChange.LIST_400_CHANGE);
                                }
                            } else {
                                closeLoadDialog();
                                btn_commit.setEnabled(true);
                                // The rent-and-sale-exists error code gets a fixed message, and
                                // other failures show the server message. Every failure path
                                // re-enables the commit button.
                                if (response.getErrorCode().equals("entrust.rent.sale.exist")) {
                                    CommonUtil.showResposeError("此房源已存在租盘和售盘");
                                } else {
                                    CommonUtil.showResposeError(response.getErrorMsg());
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure or a missing field is handled like a failed submit.
                            closeLoadDialog();
                            btn_commit.setEnabled(true);
                            CommonUtil.showResposeError("提交失败~~");
                        }
                        break;
                    case 0:
                        btn_commit.setEnabled(true);
                        activity.closeLoadDialog();
                        CommonUtil.showResposeError("提交失败~~");
                        break;
                    // City picker result. Building, unit and community are cleared only when the
                    // region text changes, so picking A-B again keeps them.
                    case 1:
                        /**选择城市回调**/
                        cityName = bundle.getString("cityName", "");
                        cityCode = bundle.getString("cityCode", "");
                        countyName = bundle.getString("countyName", "");
                        countyCode = bundle.getString("countyCode", "");
                        townName = bundle.getString("townName", "");
                        townCode = bundle.getString("townCode", "");
                        String text = getCityText(cityName, countyName, townName);
                        if (!text.equals(citysText.getText().toString().trim())) {
                            citysText.setText(text);
                            buildingId = null;
                            houseNoId = null;
                            communityName.setText("");
                            houseNo.setText("");
                        }
                        break;
                    case 2:
                        /*******城市列表获取*********/
                        closeLoadDialog();
                        showWindow(citys);
                        break;
                    // Community picker result. A community with an id different from the previous
                    // one clears building and unit. The region fields are then taken from the
                    // community, which overrides an earlier region pick.
                    case 9:
                        SeachCommunity community = (SeachCommunity) msg.obj;
                        communityName.setText(community == null ? "" : community.getName());
                        if (null != community && null != seachCommunity) {
                            if (community.getId() != seachCommunity.getId()) {
                                buildingId = null;
                                houseNoId = null;
                                houseNo.setText("");
                            }
                        }
                        seachCommunity = community;
                        if (null != seachCommunity) {
                            cityName = seachCommunity.getCityName();
                            cityCode = seachCommunity.getCity();
                            countyName = seachCommunity.getAreaName();
                            countyCode = seachCommunity.getArea();
                            townName = seachCommunity.getPlaceName();
                            townCode = seachCommunity.getPlace();
                            citysText.setText(getCityText(cityName, countyName, townName));
                        }
                        break;
                    // Time codes copy a formatted date string into the matching expiry field.
                    case SELL_TIME:
                        selltime = (String) msg.obj;
                        sellTimeText.setText(selltime);
                        break;
                    case RENT_TIME:
                        renttime = (String) msg.obj;
                        rentTimeText.setText(renttime);
                        break;
                    // Duty picks from DutyFragment: 12 fills the rent agent and 15 the sale agent,
                    // each with id and display name.
                    case 12:
                        workeRentId = bundle.getString("workerId", "");
                        workerRentName = bundle.getString("workerName", "");
                        dutyRentText.setText(workerRentName);
                        break;
                    case 15:
                        workeSellId = bundle.getString("workerId", "");
                        workerSellName = bundle.getString("workerName", "");
                        dutySellText.setText(workerSellName);
                        break;
                    // Sets the +86 label and takes both the active area and the contact type from
                    // the contact entity, which switches on the phone watcher's formatting.
                    case MSG_CONTACTENTITY_86:
                        tvContactType.setText("+86");
                        country = sContactEntity.country;
                        phoneAreaValue = country.getValue();
                        contectDictItems = sContactEntity.contactDictItems;
                        contactName = contectDictItems.getName();
                        lastContatctType = contactName;
                        break;
                    // The title follows the pending contact type: 国家/地区 for 手机 and 区号 for 固话; any
                    // other type keeps the previous title. The fragment posts the pick back as 14.
                    case 13:
                        /*******国家/地区或区号列表获取*********/
                        AreaFragment areaFragment = new AreaFragment();
                        Bundle areaBundle = new Bundle();
                        List countryList = (List) msg.obj;
                        switch (lincontactName) {
                            case "手机":
                                title = "国家/地区";
                                break;
                            case "固话":
                                title = "区号";
                                break;
                            default:
                                break;
                        }
                        areaBundle.putString("title", title);
                        areaBundle.putInt("msgWhat", 14);
                        areaBundle.putSerializable("countryList", (Serializable) countryList);
                        areaFragment.setArguments(areaBundle);
                        areaFragment.setHandler(handler);
                        areaFragment.show(getSupportFragmentManager(), "areaFragment");
                        break;
                    // Confirms the pending type: lincontectDictItems becomes active, and its name
                    // together with the picked region drives the phone watcher. The label shows
                    // the item's key.
                    case 14:
                        /*******国家区号*********/
                        country = (CountryItems) msg.obj;
                        phoneAreaValue = country.getValue();
                        contectDictItems = lincontectDictItems;
                        contactName = contectDictItems.getName();
                        tvContactType.setText(country.getKey());
                        lastContatctType = contactName;
                        break;
                    // Lists from the dictionary fetches. Each opens the selector with the code
                    // that its selection case below handles.
                    case 25://租赁方式
                        CustomerEntrustBasicActivity.this.showWindow("付租方式", (List<DictItems>) msg.obj, 125);
                        break;
                    case 28://业主类型
                        CustomerEntrustBasicActivity.this.showWindow("业主类型", (List<DictItems>) msg.obj, 128);
                        break;
                    case 27://证件类型
                        CustomerEntrustBasicActivity.this.showWindow("证件类型", (List<DictItems>) msg.obj, 127);
                        break;
                    case 26://联系方式
                        CustomerEntrustBasicActivity.this.showWindow("联系方式", (List<DictItems>) msg.obj, 126);
                        break;
                    case 125://付租方式
                        hsl_payment_dictitems = (DictItems) msg.obj;
                        hsl_paymentDictItemsName = hsl_payment_dictitems.getName();
                        selectRentTypeText.setText(hsl_payment_dictitems == null ? "" : hsl_paymentDictItemsName);
                        break;
                    // 手机 loads countries (type 1) and 固话 loads area codes (type 2), both answered
                    // on message 13. Any other type empties the phone field and activates nothing.
                    case 126:
                        //联系方式类型
                        lincontectDictItems = (DictItems) msg.obj;
                        lincontactName = lincontectDictItems.getName();
                        String phoneStr = "";
                        switch (lincontactName) {
                            case "手机":
                                ResponseHandle.getCountryItems(activity, 1, handler, 13, "国家/地区获取中");
                                break;
                            case "固话":
                                ResponseHandle.getCountryItems(activity, 2, handler, 13, "区号获取中");
                                break;
                            default:
                                phoneStr = "";
                                phoneNum.setText(phoneStr);
                                break;
                        }
                        break;
                    // Picking a type reveals the number row, relabels it with the type name and
                    // clears the old number, whose format may no longer fit.
                    case 127://证件类型
                        certificateDictItems = (DictItems) msg.obj;
                        certificateDictItemsName = certificateDictItems.getName();
                        certificateDictItemsValue = certificateDictItems.getValue();
                        certificateText.setText(certificateDictItemsName == null ? "" : certificateDictItemsName);
                        credentialsLayout.setVisibility(View.VISIBLE);
                        viewLine30.setVisibility(View.VISIBLE);
                        lable16.setText(certificateDictItemsName);
                        credentialsNum.setText("");
                        credentialsNum.setHint("请输入" + certificateDictItemsName);
                        break;
                    case 128://业主类型
                        linkmanDictItems = (DictItems) msg.obj;
                        linkmanDictItemsName = linkmanDictItems.getName();
                        ownerText.setText(linkmanDictItems == null ? "" : linkmanDictItemsName);
                        break;
                    // 31 and 32 finish a camera shot begun in onActivityResult. imgPath is cleared
                    // afterwards so that a later result does not reuse it.
                    case 31:
                        sell_proxy_list.add(imgPath);
                        addClildView(DEL_QUICK_SALE_AGREEMENT, proxyLayout_S, sell_proxy_list);
                        imgPath = null;
                        break;
                    case 32:
                        rent_proxy_list.add(imgPath);
                        addClildView(DEL_QUICK_RENT_AGREEMENT, proxyLayout_Z, rent_proxy_list);
                        imgPath = null;
                        break;
                    // Closes the load dialog, shows the save-error text and re-enables commit so
                    // the user can try again.
                    case UPLOAD_IMG_ERROR:
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(getResources().getString(R.string.data_save_error));
                        btn_commit.setEnabled(true);
                        break;
                }
            }
        }
    }


    /**
     * A failed response does nothing. Otherwise it opens PerfectInfoActivity with the city code,
     * unit id, the response data as hslId and houseType as rsType. It adds the 400 id and the
     * entrustment id when present, then finishes. Exceptions are only printed.
     */
    private void addHouseSuccess(Response response) {
        try {
            if (!response.isSuccess()) {
                return;
            }
            titleRight.setEnabled(true);
            Intent intent = new Intent(CustomerEntrustBasicActivity.this, PerfectInfoActivity.class);
            if (!StringUtil.nullOrBlank(phone400Id)) {
                intent.putExtra("phone400Id", phone400Id);
                intent.putExtra("type", 1);
                ListEventUtils.changeList(ListChange.LIST_400_CHANGE);
            }
            intent.putExtra("cityCode", ("" + cityCode));
            intent.putExtra("fhId", ("" + houseNoId));
            intent.putExtra("hslId", (response.getData()));
            intent.putExtra("rsType", houseType);
            if (null != entrustDetail) {
                intent.putExtra("wtId", String.valueOf(entrustDetail.getId()));
            }
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //保存
    private void orderInfoGordonPlateHttp(final Response response) {
        // Posts the order id and unit id to the update endpoint. A response, whatever its body,
        // continues with addHouseSuccess using the earlier submit response. An error re-enables
        // commit and shows a failure.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", "" + orderId);
        map.put("fhId", "" + houseNoId);
        NetworkTask.getInstance().OkHttpNoteApi(HostManage.getBaseUrl(this) + "/jjrplus/remote/updateEntrustOrderInfoGordonPlate", map, new FastJsonCallback(this, HostManage.getBaseUrl(this) + "/jjrplus/remote/updateEntrustOrderInfoGordonPlate", map) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                btn_commit.setEnabled(true);
                CommonUtil.showResposeError("提交失败~~");
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                addHouseSuccess(response);
            }
        });
    }

    /**
     * Rebuilds a section's thumbnails from scratch: one 60 dp square, center-cropped image per
     * path with 15 px right and bottom margins, each opening the photo viewer under requestCode.
     * Load failures only toast. Setting picType to 3 keeps later activity results out of the
     * camera and gallery branches.
     */
    private void addClildView(int requestCode, LinearLayout linearLayout, ArrayList<String> list) {
        linearLayout.removeAllViews();
        int px60 = DensityUtil.dip2px(this, 60);
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(px60, px60);
            params1.setMargins(0, 0, 15, 15);
            imageView.setLayoutParams(params1);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new FileListener(requestCode, list));
            linearLayout.addView(imageView);
            try {
                imageLoader.displayImage(String.format("file://%s", list.get(i)), imageView);
            } catch (OutOfMemoryError e) {
                ToastUtil.showSingletonToast("图片获取异常！");
                e.printStackTrace();
            } catch (Exception e) {
                ToastUtil.showSingletonToast("图片获取异常！");
                e.printStackTrace();
            }
        }
        picType = 3;
    }

    /**
     * Holds the section's list object itself rather than a snapshot, so the viewer receives the
     * paths as they stand when the thumbnail is clicked. The type 10 and haveRight extras are
     * passed through unchanged.
     */
    class FileListener implements View.OnClickListener {
        private ArrayList<String> list;
        private int requestCode;

        public FileListener(int requestCode, ArrayList<String> list2) {
            this.requestCode = requestCode;
            list = list2;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            Intent intent = new Intent(CustomerEntrustBasicActivity.this, InvestigationPhotoOperateActivity.class);
            intent.putStringArrayListExtra("list", list);
            intent.putExtra("type", 10);
            intent.putExtra("haveRight", true);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Builds a new picker each time one opens, starting at the last accepted date of that kind or
     * at today. Only year, month and day are shown. A date is accepted only when it is after the
     * current moment; otherwise a toast asks for a later date and nothing changes.
     */
    private void initTimePicker(int time) {
        Calendar selectedDate = Calendar.getInstance();// Calendar.getInstance():获取一个当前日期
        // 实现当一个时间选择器已经选择过开始时间是打开其选择器时，直接进入其选择的时间
        if (null != mSellTime && time == SELL_TIME) {
            selectedDate.setTime(mSellTime);
        } else if (null != mRentTime && time == RENT_TIME) {
            selectedDate.setTime(mRentTime);
        }

        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (date.after(Calendar.getInstance().getTime())) {

                    if (time == SELL_TIME) {
                        mSellTime = date;
                        selltime = getTime(date);
                        sellTimeText.setText(selltime);
                    } else if (time == RENT_TIME) {
                        mRentTime = date;
                        renttime = getTime(date);
                        rentTimeText.setText(renttime);
                    }
                } else {
                    ToastUtil.showSingletonToast(CustomerEntrustBasicActivity.this, "委托到期时间必须大于今天");
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").isCenterLabel(false).setDividerColor(Color.DKGRAY).setContentSize(17).setLineSpacingMultiplier(2.0f).setDate(selectedDate).setBackgroundId(0x00FFFFFF).setDecorView(null).build();

    }

    /**
     * Formats as a four-digit year, two-digit month and two-digit day joined by hyphens, in the
     * device's default time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Hands the results to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The capture is resumed after 200 ms through handlerCamera rather than launched here.
        handlerCamera.sendEmptyMessageDelayed(0, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        ToastUtil.showSingletonToast(this, "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }

    /**
     * Repeats onItem's camera steps: a new image path, picType 0, then a capture under the current
     * section's requestCode, so the shot reaches the SELL_PROXY or RENT_PROXY case.
     */
    private Handler handlerCamera = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            imgPath = FileUtil.getImgPath();
            picType = 0;
            SystemUtils.tackPicIntent(CustomerEntrustBasicActivity.this, requestCode, imgPath);
        }
    };
}
