/*
 * Drives a form for requesting an invoice against a deal identified by cjId. It loads the deal's
 * customer and owner header records and lets the user pick or type an invoice header. The user
 * also chooses a personal or company header, an electronic or VAT invoice, and up to three
 * authorization photos, then submits. The launch extra type picks the start path: 0 waits until
 * onEvent receives an order, 1 loads the deal at once, and 2 copies a stored
 * EinvoiceTicketDetailEntity back into the form. Much of the form state lives in widget
 * visibility, which the submit handler reads to decide which fields to check. Submitting runs
 * local checks, builds commitMap and a summary, compares the amount with the server through
 * loadMoneyData, and posts only when sureCallBack gets 2; photo uploads return to the main thread
 * through mHandler.
 */
package com.belrario.finance.ereceipt.ui.einvoice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.ui.library.widget.galleryfinal.FunctionConfig;
import com.common.ui.library.widget.galleryfinal.GalleryFinal;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.UpLoadImge;
import com.belrario.finance.R;
import com.belrario.finance.ereceipt.adapter.PhotoGridViewAdapter;
import com.belrario.finance.ereceipt.entity.AddedValueTaxEntity;
import com.belrario.finance.ereceipt.entity.EinvoiceCustomerInfoEntity;
import com.belrario.finance.ereceipt.entity.EinvoiceHeaderInfo;
import com.belrario.finance.ereceipt.entity.EinvoiceOrderMsg;
import com.belrario.finance.ereceipt.entity.EinvoiceTicketDetailEntity;
import com.belrario.finance.ereceipt.entity.ImageUrlEntity;
import com.belrario.entity.PhotoBean;
import com.belrario.finance.ereceipt.entity.WkpjeByCjIdEntity;
import com.belrario.finance.receipt.utils.RequestUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.tool.A2bigA;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.FileUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.utils.textWatcher.SpaceText;
import com.belrario.widget.MyGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 功能描述：填写基本信息界面
 */
public class EInvoiceInfoEditActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, EinvoicePhotoFragment.PhotoInterface, PhotoGridViewAdapter.GdInterface, OwnDialog.BtClickBack, View.OnLayoutChangeListener {

    /**
     * Request code given to startActivityForResult for the camera capture and matched again in
     * onActivityResult.
     */
    public final static int CAMERA_CODE_RESULT = 10006;
    private ImageView title_back;
    private TextView title;
    private TextView titleRight;
    private TextView tv_customer;
    private TextView tv_owner;
    private LinearLayout tv_evinvoice_header;
    private CheckBox cb_invoice_e;
    private CheckBox cb_invoice_add;
    private TextView tv_header_name;
    private TextView tv_personl;
    private EditText et_header_name;
    private CheckBox cb_get_own;
    private CheckBox cb_get_ems;
    private View line;
    private TextView tv_commit;
    private LinearLayout ll_path_introduce;
    private RelativeLayout title_layout;
    /*最多可选图片数*/
    public static final int PHOTO_MAX = 3;
    //图片信息加载条目
    private MyGridView gd_photo;
    private TextView tv_photo_tips;
    /**
     * Photos shown in the grid, kept index-aligned with imageUrlArray: mHandler adds to both in
     * the same message and itemClick removes the same index from both.
     */
    private List<PhotoBean> mData;
    private PhotoGridViewAdapter adapter;
    public static final String UPLOAD_IMG_SUCCESS = "UPLOAD_IMG_SUCCESS";
    public static final String UPLOAD_IMG_ERROR = "UPLOAD_IMG_ERROR";
    /**
     * Static, so the camera output path set in photoCallBack can still be read in
     * onActivityResult; every instance of this activity shares it.
     */
    public static String imgPath;
    private LinearLayout ll_authorize;
    private View view_line_get;
    private EditText et_content;
    private String cjId;
    private String xmmc;
    private TextView tv_einvoice_text;
    private RelativeLayout rl_duty_paragraph;
    private RelativeLayout rl_einvoice_ticket_type;
    private RelativeLayout rl_get_type;
    private RelativeLayout rl_evinvoice_order;
    private RelativeLayout rl_edit_main;
    private View view_line_order;
    private EditText et_duty_paragraph;
    private EditText et_open_blank;
    private EditText et_account_num;
    private EditText et_login_phone;
    private EditText et_login_address;
    private EditText recipients_phone;
    private EditText recipients_email;
    private EditText recipients_address;
    private EditText et_kd_name;
    private EditText et_open_money;
    private TextView tv_evinvoice_order;
    private TextView tv_open_money;
    private LinearLayout rl_view_email;
    private LinearLayout ll_type_company;
    private LinearLayout ll_receipt_info;
    private LinearLayout ll_ticket_info;
    private LinearLayout rl_address;
    private LinearLayout ll_evin_order;
    private LinearLayout ll_kd_layout;
    private LinearLayout ll_invoice_info;
    private ScrollView scrollview;
    private View view_kd;
    private View view_line_address;
    private View view_email;
    private View view_duty_paragraph;
    private CheckBox cb_personal;
    private CheckBox cb_company;

    /**
     * Filled by loadCustomData with the records whose fpgstt is 1, while ownerTempList takes those
     * with 2; records with any other value go into neither list.
     */
    private List<EinvoiceCustomerInfoEntity> customerTempList;
    private List<EinvoiceCustomerInfoEntity> ownerTempList;
    /**
     * Whole parsed list from the last loadCustomData response. It is replaced rather than cleared
     * on each response, and the code checks it for null before use.
     */
    private List<EinvoiceCustomerInfoEntity> tempList;
    /**
     * Header names offered by the header picker. bottomInfoLoad rebuilds it from the selected
     * side's list, and showPopWindow puts this same list into the picker's bundle.
     */
    private ArrayList<String> tempPopWindow;
    /**
     * Server paths of uploaded photos. On submit they are serialized into sqqrsUrls when the
     * header was typed by hand.
     */
    private List<ImageUrlEntity> imageUrlArray;
    /**
     * Rebuilt on every submit tap and read again later by sureCallBack, which adds cjid-related or
     * id entries before posting.
     */
    private Map<String, String> commitMap;
    private int screenHeight = 0;
    /**
     * One third of screenHeight, set in onCreate; for example 640 for a display 1920 pixels high.
     */
    private int keyHeight = 0;
    /**
     * Set true by either loadCustomData callback. Until then, setObject in mode 0 does not decide
     * whether the ticket section shows.
     */
    private boolean isChoiceOrder = false; //是否选择 了单号(是否加载出了单号下面的客户信息 )
    /**
     * Stored request taken from the extras. Mode 2 copies it into the form, and showPopWindow
     * reads its gzdh.
     */
    private EinvoiceTicketDetailEntity detailEntity;
    private boolean changeShow = false; // 是否改变show
    /**
     * Given to the gallery picker as its preselection and emptied by both defaultNoChange methods.
     */
    public List<PhotoInfo> photoList = new ArrayList<>();
    private int isHeadType = 0; /*默认0为未选中，1，选中个人类型，2，公司类型*/
    private boolean ticketType = false; /*默认电子发票  flase为电子，true为增值税*/
    private int isGetType = 0;/*1：是自行领取，2：邮寄增值税发票*/
    private boolean isSelectCustomer; /*点击业主，或者客户*/
    private boolean isSelectOwner;/*点击业主，或者客户*/
    private int type ;/*1,成交申请，2，已开发票信息推送，0 发票申请*/
    /**
     * Record most recently applied by setHeadType.
     */
    private EinvoiceCustomerInfoEntity isSelectTarget ;
    private boolean isHeadChanged; /*是否是修改保存的抬头信息*/
    private boolean isHandClicKHeadChange = false; //是否手动点击过抬头  只加载一次
    private boolean isEchoingHeader = false; /*回显抬头时不自动获取发票信息*/
    /**
     * Instructions dialog, kept in a field so that sureCallBack can dismiss it.
     */
    OwnDialog myDialog;

    //Handler处理函数
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the main thread. What 1 carries a list of picked gallery photos to upload.
            // What 2 carries one finished upload, with the PhotoBean in the bundle under bean and
            // the ImageUrlEntity as obj.
            switch (msg.what) {
                case 1:
                    //上传图片
                    List<PhotoBean> list = (List<PhotoBean>) msg.obj;
                    // One loading dialog covers the whole batch, and whichever upload ends first
                    // closes it.
                    showLoadDialog(EInvoiceInfoEditActivity.this, "上传中");
                    List<String> photoList = new ArrayList<>();
                    // One thread per photo, so uploads run in parallel and can finish in any
                    // order; mData gains items in completion order, not in pick order.
                    for (int i = 0; i < list.size(); i++) {
                        String photo = list.get(i).getPathUrl();
                        File file = new File(photo);
                        //开启一个子线程去压缩完成上传
                        Thread run = new Thread(new UploadRunable(file, list.get(i)));
                        run.start();
                    }
                    break;
                case 2:
                    Bundle data = msg.getData();
                    PhotoBean bean = (PhotoBean) data.getSerializable("bean");
                    // Adding to both lists in one message keeps mData and imageUrlArray at equal
                    // indexes, which itemClick relies on.
                    mData.add(bean);
                    imageUrlArray.add((ImageUrlEntity) msg.obj);
                    adapter.updateData(mData);
                    break;
            }
        }
    };
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Written by the loadMoneyData callbacks: true when the entered amount does not exceed the
     * server amount, false on any failure.
     */
    boolean resultFlag = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_einvoice_info_edit);
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up; initView may already have started loadCustomData in modes 1 and
        // 2.
        initView();
        initEvent();
        initData();
        Display display = getWindowManager().getDefaultDisplay();
        // Height of the default display in pixels; for 1920 the next step gives keyHeight 640.
        screenHeight = display.getHeight();
        // 屏幕的1/3
        keyHeight = screenHeight / 3;
    }

    private void initView() {
        et_content = (EditText) findViewById(R.id.et_content);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        title_back = (ImageView) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.titleRight);
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_owner = (TextView) findViewById(R.id.tv_owner);
        tv_evinvoice_header = (LinearLayout) findViewById(R.id.tv_evinvoice_header);
        cb_invoice_e = (CheckBox) findViewById(R.id.cb_invoice_e);
        cb_invoice_add = (CheckBox) findViewById(R.id.cb_invoice_add);
        cb_personal = (CheckBox) findViewById(R.id.cb_personal);
        cb_company = (CheckBox) findViewById(R.id.cb_company);
        ll_type_company = (LinearLayout) findViewById(R.id.ll_type_company);
        ll_path_introduce = (LinearLayout) findViewById(R.id.ll_path_introduce);
        tv_header_name = (TextView) findViewById(R.id.tv_header_name);
        tv_personl = (TextView) findViewById(R.id.tv_personl);
        et_header_name = (EditText) findViewById(R.id.et_header_name);
        cb_get_own = (CheckBox) findViewById(R.id.cb_get_own);
        cb_get_ems = (CheckBox) findViewById(R.id.cb_get_ems);
        tv_einvoice_text = (TextView) findViewById(R.id.tv_einvoice_text);
        ll_receipt_info = (LinearLayout) findViewById(R.id.ll_receipt_info);
        view_email = findViewById(R.id.view_email);
        rl_view_email = (LinearLayout) findViewById(R.id.rl_view_email);
        ll_ticket_info = (LinearLayout) findViewById(R.id.ll_ticket_info);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        //图片信息加载条目
        gd_photo = (MyGridView) findViewById(R.id.gd_photo);
        ll_authorize = (LinearLayout) findViewById(R.id.ll_authorize);
        tv_photo_tips = (TextView) findViewById(R.id.tv_photo_tips);
        //领取发票方式线
        view_line_get = findViewById(R.id.view_line_get);
        view_line_address = findViewById(R.id.view_line_address);
        /*领取方式*/
        rl_get_type = (RelativeLayout) findViewById(R.id.rl_get_type);
        rl_address = (LinearLayout) findViewById(R.id.rl_address);
        //选择单号
        rl_evinvoice_order = (RelativeLayout) findViewById(R.id.rl_evinvoice_order);
        view_line_order = findViewById(R.id.view_line_order);
        tv_evinvoice_order = (TextView) findViewById(R.id.tv_evinvoice_order);
        ll_evin_order = (LinearLayout) findViewById(R.id.ll_evin_order);
        et_account_num = (EditText) findViewById(R.id.et_account_num);
        ll_invoice_info = (LinearLayout) findViewById(R.id.ll_invoice_info);
        /*电子发票和增值发票区域*/
        rl_einvoice_ticket_type = (RelativeLayout) findViewById(R.id.rl_einvoice_ticket_type);
        //滑动控件
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        view_kd = findViewById(R.id.view_kd);
        ll_kd_layout = (LinearLayout) findViewById(R.id.ll_kd_layout);
        et_kd_name = (EditText) findViewById(R.id.et_kd_name);
        et_duty_paragraph = (EditText) findViewById(R.id.et_duty_paragraph);
        recipients_phone = (EditText) findViewById(R.id.recipients_phone);
        recipients_email = (EditText) findViewById(R.id.recipients_email);
        recipients_address = (EditText) findViewById(R.id.recipients_address);
        et_open_money = (EditText) findViewById(R.id.et_open_money);
        tv_open_money = (TextView) findViewById(R.id.tv_open_money);
        view_duty_paragraph = findViewById(R.id.view_duty_paragraph);
        rl_duty_paragraph = (RelativeLayout) findViewById(R.id.rl_duty_paragraph);
        et_open_blank = (EditText) findViewById(R.id.et_open_blank);
        et_login_phone = (EditText) findViewById(R.id.et_login_phone);
        et_login_address = (EditText) findViewById(R.id.et_login_address);
        title_layout.setBackgroundColor(Color.parseColor("#F3F3F5"));
        // The lists are created before the extras are read, because setObject and loadCustomData,
        // called below for each mode, use them.
        mData = new ArrayList<>();
        tempList = new ArrayList<>();
        customerTempList = new ArrayList<>();
        ownerTempList = new ArrayList<>();
        tempPopWindow = new ArrayList<>();
        imageUrlArray = new ArrayList<>();
        // The adapter receives this same mData object, so clearing the list in place and then
        // calling notifyDataSetChanged is enough for the grid to update.
        adapter = new PhotoGridViewAdapter(mData, this);
        gd_photo.setAdapter(adapter);
        adapter.setGdInterface(this);
        Bundle bundle = getIntent().getExtras();
        // With no extras at all, type keeps its default of 0 but no mode branch runs, so setObject
        // is never called and nothing loads.
        if (bundle != null) {
            type = bundle.getInt("type");
            cjId = bundle.getString("cjId");
            changeShow = bundle.getBoolean("changeShow");
            detailEntity = (EinvoiceTicketDetailEntity) bundle.getSerializable("detailEntity");
            /*
             * 根据类型加载：0 发票申请，1 成交申请，2 已开发票信息推送
             */
            if (type == 0) {
                // Mode 0 preselects the customer side. Because isChoiceOrder is still false and
                // both lists are empty, setObject shows the order row and hides the submit button
                // until an order has loaded.
                ll_invoice_info.setBackgroundResource(R.drawable.finance_llbg_white_bottom);
                /*默认请选择客户*/
                setObject(tv_customer);
            } else if (type == 1) {
                // Mode 1 adds a 22-pixel top margin to the info block and loads the deal straight
                // away, using cjId and xmmc from the extras.
                ll_invoice_info.setBackgroundResource(R.drawable.finance_llbg_white);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, 22, 0, 0);
                ll_invoice_info.setLayoutParams(linearParams);
                xmmc = bundle.getString("xmmc");
                /*成交数据，直接加载出单号下面数据*/
                loadCustomData();
            } else {
                // Mode 2 takes cjId and xmmc from detailEntity, replacing the cjId read from the
                // extras above, and restores the stored note into et_content.
                cjId = detailEntity.getCjId();
                xmmc = detailEntity.getXmmc();
                if (detailEntity != null) {
                    et_content.setText(detailEntity.getBz());
                }
                /*已开发票信息推送*/
                loadCustomData();
            }
        }
        line = findViewById(R.id.line);
        line.setVisibility(View.GONE);
        rl_edit_main = (RelativeLayout) findViewById(R.id.rl_edit_main);
        rl_edit_main.addOnLayoutChangeListener(this);
    }

    private void initEvent() {
        title_back.setOnClickListener(this);
        title_back.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.VISIBLE);
        tv_customer.setOnClickListener(this);
        tv_owner.setOnClickListener(this);
        tv_evinvoice_header.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        ll_path_introduce.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        gd_photo.setOnItemClickListener(this);
        ll_evin_order.setOnClickListener(this);
        //增值税银行账号
        et_account_num.addTextChangedListener(new SpaceText(et_account_num));
        //纳税人识别号大写
        et_duty_paragraph.setTransformationMethod(new A2bigA());
        //根据发票抬头自动填写后面发票信息
        et_header_name.addTextChangedListener(new FpttTextWatcher());
        //发票金额
        et_open_money.addTextChangedListener(new OpenMoneyTextWatcher());
        //设置输入数量格式
        et_open_money.setFilters(new InputFilter[]{inputFilter});
        //个人类型选择监听
        cb_personal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking personal unchecks company, forces an electronic invoice by hiding both
                // type boxes and showing the fixed text, and hides the tax-number row. Disabling
                // the checked box stops a tap from unchecking it, so the pair behaves like radio
                // buttons.
                if (b) {
                    cb_company.setChecked(false);
                    tv_einvoice_text.setVisibility(View.VISIBLE);
                    cb_invoice_e.setVisibility(View.GONE);
                    cb_invoice_add.setVisibility(View.GONE);
                    isHeadType = 1;
                    // This fires cb_invoice_e's own listener only if the box was unchecked; that
                    // listener then clears ticketType and hides the VAT-only sections.
                    cb_invoice_e.setChecked(true);
                    rl_einvoice_ticket_type.setVisibility(View.VISIBLE);
                    cb_personal.setEnabled(false);
                    cb_company.setEnabled(true);
                    view_duty_paragraph.setVisibility(View.GONE);
                    rl_duty_paragraph.setVisibility(View.GONE);
                }
            }
        });
        //公司类型选择监听
        cb_company.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Mirrors the personal branch but shows both invoice-type boxes and the tax-number
                // row; the invoice type goes back to electronic each time company is picked.
                if (b) {
                    cb_personal.setChecked(false);
                    tv_einvoice_text.setVisibility(View.GONE);
                    cb_invoice_e.setVisibility(View.VISIBLE);
                    cb_invoice_add.setVisibility(View.VISIBLE);
                    isHeadType = 2;
                    cb_invoice_e.setChecked(true);
                    rl_einvoice_ticket_type.setVisibility(View.VISIBLE);
                    cb_company.setEnabled(false);
                    cb_personal.setEnabled(true);
                    view_duty_paragraph.setVisibility(View.VISIBLE);
                    rl_duty_paragraph.setVisibility(View.VISIBLE);
                }
            }
        });
        //默认电子发票
        cb_invoice_e.setChecked(true);
        // The default check above is set before this listener exists, so it does not run the
        // listener; ticketType already starts as false to match it.
        cb_invoice_e.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The two type boxes keep each other opposite: unchecking one checks the other.
                // This does not loop, because setChecked notifies only when the state really
                // changes, so the echo back is a no-op.
                if (b == true) {
                //电子类型
                    ticketType = false;
                    cb_invoice_add.setChecked(false);
                    // Electronic hides ll_type_company and ll_receipt_info and shows the email
                    // row. The submit checks read this same visibility to decide between bank
                    // fields and email.
                    ll_type_company.setVisibility(View.GONE);
                    ll_receipt_info.setVisibility(View.GONE);
                    rl_view_email.setVisibility(View.VISIBLE);
                    view_email.setVisibility(View.VISIBLE);
                } else {
                    cb_invoice_add.setChecked(true);
                    ticketType = true;
                }
            }
        });
        cb_invoice_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //增值类型
                    ticketType = true;
                    cb_invoice_e.setChecked(false);
                    // VAT does the reverse: it shows the company and receipt blocks and hides the
                    // email row.
                    ll_type_company.setVisibility(View.VISIBLE);
                    ll_receipt_info.setVisibility(View.VISIBLE);
                    rl_view_email.setVisibility(View.GONE);
                    view_email.setVisibility(View.GONE);
                }else{
                    cb_invoice_e.setChecked(true);
                    ticketType = false;
                }
            }
        });
        //初始化领取方式自行领取监听
        cb_get_own.setChecked(false);
        // Own pickup and mailing use the same radio pattern. isGetType records 1 or 2 and stays 0
        // until one is picked, and submit refuses 0 while the company block is showing.
        cb_get_own.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_get_ems.setChecked(false);
                    // Pickup hides the address and courier-name rows, so the submit checks for
                    // them are skipped.
                    view_line_address.setVisibility(View.GONE);
                    rl_address.setVisibility(View.GONE);
                    view_kd.setVisibility(View.GONE);
                    ll_kd_layout.setVisibility(View.GONE);
                    isGetType = 1;
                    cb_get_own.setEnabled(false);
                    cb_get_ems.setEnabled(true);
                }
            }
        });
        //初始化邮寄增值发票监听
        cb_get_ems.setChecked(false);
        cb_get_ems.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb_get_own.setChecked(false);
                    view_line_address.setVisibility(View.VISIBLE);
                    rl_address.setVisibility(View.VISIBLE);
                    view_kd.setVisibility(View.VISIBLE);
                    ll_kd_layout.setVisibility(View.VISIBLE);
                    isGetType = 2;
                    cb_get_ems.setEnabled(false);
                    cb_get_own.setEnabled(true);
                }
            }
        });
    }

    private void initData() {
        title.setText("填写基本信息");
        titleRight.setText("开票说明");
        titleRight.setTextSize(16);
        title_back.setImageResource(R.mipmap.ic_gray_arrow);
        title.setTextColor(Color.parseColor("#252525"));
        titleRight.setTextColor(Color.parseColor("#252525"));
    }

    /**
     * 设置业主还是客户
     */
    private void setObject(View view) {
        // Marks one side, then uses type and that side's list to decide whether the ticket section
        // and submit button show, and loads the list's first record through bottomInfoLoad.
        // Tapping the side that is already selected returns at once and leaves the form untouched.
        if (view.getId() == R.id.tv_customer) {
            if (isSelectCustomer) {
                return;
            }
            isSelectCustomer = true;
            isSelectOwner = false;
            tv_customer.setBackgroundResource(R.mipmap.ic_select_red);
            tv_owner.setBackgroundResource(R.drawable.finance_btnbg_gray);
            if (type == 0) {
                rl_evinvoice_order.setVisibility(View.VISIBLE);
                view_line_order.setVisibility(View.VISIBLE);
                tv_evinvoice_order.setTextColor(Color.parseColor("#7E7E7E"));
                // In mode 0 the verdict on an empty list is given only after an order has loaded;
                // before that the ticket section keeps its current visibility.
                if (isChoiceOrder) {
                    if (customerTempList.size() == 0) {
                        ToastUtil.showSingletonToast("该单号无客户信息，不能新增发票，请到成交报告完善信息再开票");
                        ll_ticket_info.setVisibility(View.GONE);
                    } else {
                        ll_ticket_info.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // In modes 1 and 2 the data is already loaded, so an empty list hides the order
                // row and the ticket section at once.
                if (customerTempList.size() == 0) {
                    ToastUtil.showSingletonToast("该单号无客户信息，不能新增发票，请到成交报告完善信息再开票");
                    rl_evinvoice_order.setVisibility(View.GONE);
                    view_line_order.setVisibility(View.GONE);
                    ll_ticket_info.setVisibility(View.GONE);
                }
            }
            // A non-empty list enables submit and loads its first record with isReEdit true. In
            // modes 1 and 2 the order row stays hidden because the deal is fixed. The email is
            // cleared afterwards, so switching sides drops any typed address.
            if (customerTempList != null && customerTempList.size() > 0) {
                if (type != 0) {
                    ll_ticket_info.setVisibility(View.VISIBLE);
                    rl_evinvoice_order.setVisibility(View.GONE);
                    view_line_order.setVisibility(View.GONE);
                }
                tv_commit.setVisibility(View.VISIBLE);
                bottomInfoLoad(customerTempList, true);
                recipients_email.setText("");
            } else {
                // With no records for this side there is nothing to submit, so the button is
                // hidden.
                tv_commit.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.tv_owner) {
            // The owner half mirrors the customer half, using ownerTempList and the owner wording.
            if (isSelectOwner) {
                return;
            }
            isSelectOwner = true;
            isSelectCustomer = false;
            tv_owner.setBackgroundResource(R.mipmap.ic_select_red);
            tv_customer.setBackgroundResource(R.drawable.finance_btnbg_gray);
            if (type == 0) {
                rl_evinvoice_order.setVisibility(View.VISIBLE);
                view_line_order.setVisibility(View.VISIBLE);
                tv_evinvoice_order.setTextColor(Color.parseColor("#7E7E7E"));
                if (isChoiceOrder) {
                    if (ownerTempList.size() == 0) {
                        ToastUtil.showSingletonToast("该单号无业主信息，不能新增发票，请到成交报告完善信息再开票");
                        ll_ticket_info.setVisibility(View.GONE);
                    } else {
                        ll_ticket_info.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (ownerTempList.size() == 0) {
                    ToastUtil.showSingletonToast("该单号无业主信息，不能新增发票，请到成交报告完善信息再开票");
                    rl_evinvoice_order.setVisibility(View.GONE);
                    view_line_order.setVisibility(View.GONE);
                    ll_ticket_info.setVisibility(View.GONE);
                }
            }
            if (ownerTempList != null && ownerTempList.size() > 0) {
                if (type != 0) {
                    ll_ticket_info.setVisibility(View.VISIBLE);
                    rl_evinvoice_order.setVisibility(View.GONE);
                    view_line_order.setVisibility(View.GONE);
                }
                tv_commit.setVisibility(View.VISIBLE);
                bottomInfoLoad(ownerTempList, true);
                recipients_email.setText("");
            } else {
                tv_commit.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_customer) {
            setObject(tv_customer);
        } else if (v.getId() == R.id.tv_owner) {
            setObject(tv_owner);
        } else if (v.getId() == R.id.tv_evinvoice_header) {
            showPopWindow();
        } else if (v.getId() == R.id.ll_path_introduce) {
            // Built with 1 and registered with this activity as callback; sureCallBack dismisses
            // myDialog when which is 1.
            myDialog = new OwnDialog(this, 1);
            myDialog.setMsg(Html.fromHtml("请到新系统<font color='#000000 '><b><tt>首页-相关下载</tt></b></font>，搜索<font color = '#000000'><b><tt>“授权委托书”</tt></b></font>下载，开票给个人需双方签字，开票给公司须盖公章且受托人签字后拍照上传。"));
            myDialog.setSingleBtn(true, "我知道了", false);
            myDialog.setCanceledOnTouchOutside(true);
            myDialog.setBtClickBack(this);
            myDialog.show();
        } else if (v.getId() == R.id.tv_commit) {
            // The checks run in a fixed order and stop at the first failure with a toast. Many
            // depend on a widget being visible, so hidden sections are never checked. An order
            // that has not been picked is detected by its placeholder text still being shown.
            if (rl_evinvoice_order.getVisibility() == View.VISIBLE) {
                if (tv_evinvoice_order.getText().toString().equals("请选择单号")) {
                    ToastUtil.showSingletonToast("请选择单号", 255);
                    return;
                }
            }
            if (et_header_name.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(et_header_name.getText().toString().trim())) {
                    ToastUtil.showSingletonToast("请输入抬头名称", 255);
                    return;
                }
            }
            if (tv_header_name.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(tv_header_name.getText().toString().trim())) {
                    ToastUtil.showSingletonToast("请输入抬头名称", 255);
                    return;
                }
            }
            // isHeadType stays 0 until a record is loaded or, after a reset for hand entry, the
            // user picks personal or company.
            if (isHeadType == 0) {
                ToastUtil.showSingletonToast("请选择抬头类型", 255);
                return;
            }
            // A typed header must match the chosen type: comOrPersonal true requires company (2),
            // and false requires personal (1). For example, a name longer than six characters that
            // contains one of the keywords must be company, while a shorter one must be personal
            // even if it has a keyword.
            if (isHeadChanged) {
                if (comOrPersonal(et_header_name.getText().toString().trim())) {
                    if (isHeadType != 2) {
                        ToastUtil.showSingletonToast("抬头存在公司/事务所/研究院/集团/医院/幼儿园/学校,则抬头类型不能为个人，请修改正确！", 255);
                        return;
                    }
                } else {
                    if (isHeadType != 1) {
                        ToastUtil.showSingletonToast("系统检测到抬头不为公司，则抬头类型必须为个人，请修改正确！", 255);
                        return;
                    }
                }
            }
            // The amount comes from the editable field when it is visible; otherwise it comes from
            // the read-only text with the 元 suffix removed, so 300.00元 gives 300.00. Zero or a
            // negative amount is refused.
            if (et_open_money.getVisibility() == View.VISIBLE) {
                if(TextUtils.isEmpty(et_open_money.getText().toString())){
                    ToastUtil.showSingletonToast("请输入发票金额", 255);
                    return;
                }
                double money = Double.valueOf(et_open_money.getText().toString().trim());
                if (money == 0 || money < 0) {
                    ToastUtil.showSingletonToast("发票金额填写必须大于0", 255);
                    return;
                }
            } else {
                if(TextUtils.isEmpty(tv_open_money.getText().toString())){
                    ToastUtil.showSingletonToast("请输入发票金额", 255);
                    return;
                }
                double money = Double.valueOf(tv_open_money.getText().toString().trim().replace("元", ""));
                if (money == 0 || money < 0) {
                    ToastUtil.showSingletonToast("发票金额填写必须大于0", 255);
                    return;
                }
            }
            // The tax number is required only when its row is visible, which happens for a company
            // header.
            if (rl_duty_paragraph.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(et_duty_paragraph.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入纳税人识别号", 255);
                    return;
                }
            }
            // The bank block shows only for VAT invoices. In that case bank, account, registered
            // phone and registered address are each required, checked one after another.
            if (ll_type_company.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(et_open_blank.getText().toString().trim())) {
                    ToastUtil.showSingletonToast("请输入开户行信息", 255);
                    return;
                }
            }
            if (ll_type_company.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(et_account_num.getText().toString().trim())) {
                    ToastUtil.showSingletonToast("请输入开户行账户", 255);
                    return;
                }
                if (et_account_num.getText().toString().trim().replace(" ", "").length() < 1) {
                    ToastUtil.showSingletonToast("开户账号不能少于1位大于30位数", 255);
                    return;
                }
            }
            if (ll_type_company.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(et_login_phone.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入注册电话", 255);
                    return;
                } else {
                    // The registered phone is only length-checked here, with a limit of 20
                    // characters; its content is not matched against a pattern.
                    if (et_login_phone.getText().toString().length() > 20) {
                        ToastUtil.showSingletonToast("请输入正确的手机号码", 255);
                        return;
                    }
                }
            }
            if (ll_type_company.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(et_login_address.getText().toString())) {
                    ToastUtil.showSingletonToast("请输入注册地址", 255);
                    return;
                }
            }
            // Photos are required only for a hand-typed header while the authorization block is
            // visible. The empty if-body is the passing case.
            if (et_header_name.getVisibility() == View.VISIBLE) {
                if (mData != null && mData.size() > 0) {

                } else {
                    if (ll_authorize.getVisibility() == View.VISIBLE) {
                        ToastUtil.showSingletonToast("请选择图片上传", 255);
                        return;
                    }
                }
            }
            // The email is checked only while the bank block is hidden, which is the electronic
            // case, and it must pass VerificationUtils.isEmail.
            if (ll_type_company.getVisibility() == View.GONE) {
                if (recipients_email.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(recipients_email.getText().toString())) {
                        ToastUtil.showSingletonToast("请输入电子邮箱", 255);
                        return;
                    }else{
                        //电子发票 需要校验
                        if(!VerificationUtils.isEmail( recipients_email.getText().toString())){
                            ToastUtil.showSingletonToast("必须符合邮箱格式，请修改", 255);
                            return;
                        }
                    }
                }
            }
            // A VAT invoice needs a receipt method. Mailing also needs an address and a recipient
            // name.
            if (ll_type_company.getVisibility() == View.VISIBLE) {
                if (isGetType == 0) {
                    ToastUtil.showSingletonToast("请选取至少一种收取方式", 255);
                    return;
                }else{
                    if (isGetType == 2) {
                        if(TextUtils.isEmpty(recipients_address.getText( ).toString())){
                            ToastUtil.showSingletonToast("请输入收件地址", 255);
                            return;
                        }
                        if(TextUtils.isEmpty( et_kd_name.getText( ).toString())){
                            ToastUtil.showSingletonToast("请输入收件人名字", 255);
                            return;
                        }
                    }
                }
            }
            // The recipient phone is required in every case. More than 11 characters is refused
            // before the pattern check in VerificationUtils.isRightPhone.
            if(TextUtils.isEmpty( recipients_phone.getText().toString())){
                ToastUtil.showSingletonToast("请输入收件人手机号码", 255);
                return;
            }else{
                /*校验手机号码*/
                if(recipients_phone.getText().toString().length()>11){
                    ToastUtil.showSingletonToast("请输入正确的手机号码", 255);
                    return;
                }
                if(!VerificationUtils.isRightPhone( recipients_phone.getText().toString())){
                    ToastUtil.showSingletonToast("请输入正确的手机号码", 255);
                    return;
                }
            }
            // Rebuilt on every tap. The summary text gathered in stringBuffer alongside it becomes
            // the message of the confirmation dialog.
            commitMap = new HashMap<>();
            commitMap.put("bz", et_content.getText().toString());
            if (isSelectCustomer) {
                //客户
                if (type == 0) {
                    commitMap.put("fpgstt", "4");
                } else if (type == 1) {
                    commitMap.put("fpgstt", "1");
                } else if (type == 2) {
                    commitMap.put("fpgstt", "1");
                }
            } else {
                //业主
                if (type == 0) {
                    commitMap.put("fpgstt", "5");
                } else if (type == 1) {
                    commitMap.put("fpgstt", "2");
                } else if (type == 2) {
                    commitMap.put("fpgstt", "2");
                }
            }
            commitMap.put("cjId", cjId);
            commitMap.put("xmmc", xmmc);
            StringBuffer stringBuffer = new StringBuffer();
            // Both branches set fpgstt again, so the value sent depends only on isHeadChanged and
            // the side: 4 for customer or 5 for owner with a typed header, and 1 for customer or 2
            // for owner with a chosen one. A typed header also sends its photo paths as a JSON
            // array in sqqrsUrls.
            if (isHeadChanged) {
                stringBuffer.append("发票抬头：" + et_header_name.getText().toString().trim() + "\n");
                commitMap.put("fptt", et_header_name.getText().toString().trim());
                if (isSelectCustomer) {
                    commitMap.put("fpgstt", "4");
                } else {
                    commitMap.put("fpgstt", "5");
                }
                commitMap.put("sqqrsUrls", getJSONArrayByList(imageUrlArray).toJSONString());
            } else {
                stringBuffer.append("发票抬头：" + tv_header_name.getText().toString().trim() + "\n");
                commitMap.put("fptt", tv_header_name.getText().toString().trim());
                commitMap.put("fpgstt", tv_header_name.getText().toString().trim());
                if (isSelectOwner) {
                    commitMap.put("fpgstt", "2");
                } else {
                    commitMap.put("fpgstt", "1");
                }
            }
            // The amount is sent and summarized with two decimals; for example 1234.5 becomes
            // 1234.50.
            if (et_open_money.getVisibility() == View.VISIBLE) {
                String[] splitString  = et_open_money.getText().toString().trim( ).split("\\.");
                stringBuffer.append("发票金额：" + String.format( "%.2f",Double.valueOf(et_open_money.getText().toString().trim())) + "元\n");
                commitMap.put("kpje", String.format( "%.2f",Double.valueOf(et_open_money.getText().toString().trim())));
            }else{
                stringBuffer.append("发票金额：" + String.format( "%.2f",Double.valueOf(tv_open_money.getText().toString().trim().replace("元", ""))) + "元\n");
                commitMap.put("kpje", String.format( "%.2f",Double.valueOf(tv_open_money.getText().toString().trim().replace("元", ""))));
            }
            // fplx is 1 for a VAT invoice and 3 for an electronic one.
            if (ticketType) {
                stringBuffer.append("发票类型：" + "增值税专用发票" + "\n");
                commitMap.put("fplx", "1");
            } else {
                stringBuffer.append("发票类型：" + "电子发票" + "\n");
                commitMap.put("fplx", "3");
            }
            // A company header sends fpttlx 2 with the tax number. VAT adds bank, account,
            // address, phone and the receipt method: qpfs 1 for pickup, or 2 for mail with kddz
            // and kdjsr. Electronic adds the email. A personal header sends fpttlx 1 and the
            // email.
            if (isHeadType == 2) {
                /*公司数据*/
                if (ticketType) {
                    stringBuffer.append("税号：" + et_duty_paragraph.getText().toString().trim() + "\n");
                    commitMap.put("nsrsbh", et_duty_paragraph.getText().toString().trim());
                    stringBuffer.append("开户行：" + et_open_blank.getText().toString().trim() + "\n");
                    commitMap.put("khh", et_open_blank.getText().toString().trim());
                    stringBuffer.append("开户账号：" + et_account_num.getText().toString().trim() + "\n");
                    commitMap.put("khzh", et_account_num.getText().toString().trim());
                    stringBuffer.append("地址：" + et_login_address.getText().toString().trim() + "\n");
                    commitMap.put("companyAdd", et_login_address.getText().toString().trim());
                    stringBuffer.append("电话：" + et_login_phone.getText().toString().trim());
                    commitMap.put("companyTel", et_login_phone.getText().toString().trim());
                    /*领取方式*/
                    if (isGetType == 1) {
                        commitMap.put("qpfs", "1");
                    } else if (isGetType == 2) {
                        commitMap.put("qpfs", "2");
                        commitMap.put("kddz", recipients_address.getText().toString().trim());
                        commitMap.put("kdjsr", et_kd_name.getText().toString().trim());
                    }
                } else {
                    /*电子公司*/
                    stringBuffer.append("税号：" + et_duty_paragraph.getText().toString().trim().toUpperCase() + "\n");
                    commitMap.put("nsrsbh", et_duty_paragraph.getText().toString().trim().toUpperCase());
                    stringBuffer.append("手机号码：" + recipients_phone.getText().toString().trim() + "\n");
                    stringBuffer.append("电子邮箱：" + recipients_email.getText().toString().trim());
                    commitMap.put("email", recipients_email.getText().toString().trim());
                }
                commitMap.put("fpttlx", "2");
            } else if (isHeadType == 1) {
                /*电子个人*/
                commitMap.put("fpttlx", "1");
                stringBuffer.append("电子邮箱：" + recipients_email.getText().toString().trim());
                commitMap.put("email", recipients_email.getText().toString().trim());
            }
            // kdjsrdh carries the recipient phone for every header type.
            commitMap.put("kdjsrdh", recipients_phone.getText().toString().trim());
            //判断是否超额
            if (et_open_money.getVisibility() == View.VISIBLE) {
                if(!TextUtils.isEmpty( et_open_money.getText( ).toString())){
                    // Posting is deferred here. loadMoneyData compares the amount with the server
                    // figure and opens the confirmation dialog only when it passes; 1 names the
                    // editable field as the source and 0 names the read-only text.
                    loadMoneyData(1, stringBuffer.toString());
                }
            }else{
                if(!TextUtils.isEmpty( tv_open_money.getText( ).toString())){
                    loadMoneyData(0, stringBuffer.toString());
                }
            }
        } else if (v.getId() == R.id.ll_evin_order) {
            // Opens the order search screen without a request code. This class accepts an order
            // only through onEvent(EinvoiceOrderMsg).
            Intent intent = new Intent();
            intent.setClass(this, EInvoiceOrderSearchActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.titleRight) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The instructions page address is built from the configured base URL.
            bundle.putString("targetUrl", HostManage.getBaseUrl(this) + "/jjscj/cjFp/questionDesc");
            intent.putExtras(bundle);
            intent.setClass(this, EasyWebViewActivity.class);
            startActivity(intent);
        }
    }
    /**
     * 抬头客户业主信息加载
     *
     * @param tempList  临时集合
     * @param isReEdit  是否重新编辑
     */
    public void bottomInfoLoad(List<EinvoiceCustomerInfoEntity> tempList, boolean isReEdit) {
        //先判断
        if (tempList != null && tempList.size() > 0) {
            // The picker list is rebuilt from each record's fptt in list order. Picker position i
            // therefore matches record i, which onEvent relies on, only while no fptt is null.
            tempPopWindow.clear();
            for (int i = 0; i < tempList.size(); i++) {
                if (tempList.get(i).getFptt() != null) {
                    tempPopWindow.add(tempList.get(i).getFptt());
                }
            }
        } else {
            tempPopWindow.clear();
            // An empty list with isReEdit switches to hand entry. The header and amount become
            // editable, the header type and company fields are cleared, and the photos and their
            // paths are dropped. isHandClicKHeadChange is set, so the mode-2 restore below is
            // skipped from then on.
            if (isReEdit) {
                isHeadChanged = true;
                tv_header_name.setVisibility(View.GONE);
                et_header_name.setVisibility(View.VISIBLE);
                recipients_phone.setText("");
                et_open_money.setVisibility(View.VISIBLE);
                et_open_money.setText("");
                tv_open_money.setVisibility(View.VISIBLE);
                tv_open_money.setText("元");
                //默认属性恢复
                et_header_name.setText("");
                //图片选择
                if (mData != null && mData.size() > 0) {
                    mData.clear();
                    adapter.notifyDataSetChanged();
                }
                if (imageUrlArray != null && imageUrlArray.size() > 0) {
                    imageUrlArray.clear();
                }
                //类型重置
                cb_personal.setVisibility(View.VISIBLE);
                cb_company.setVisibility(View.VISIBLE);
                tv_personl.setVisibility(View.GONE);
                cb_personal.setChecked(false);
                cb_company.setChecked(false);
                isHeadType = 0;
                cb_personal.setEnabled(true);
                cb_company.setEnabled(true);
                rl_einvoice_ticket_type.setVisibility(View.GONE);
                ll_authorize.setVisibility(View.VISIBLE);
                tv_photo_tips.setVisibility(View.GONE);
                ll_type_company.setVisibility(View.GONE);
                /*恢复个人数据*/
                et_duty_paragraph.setText("");
                et_open_blank.setText("");
                et_account_num.setText("");
                Log.i("zzzzzz", "11111");
                et_login_phone.setText("");
                et_login_address.setText("");
                isHandClicKHeadChange = true;
                view_duty_paragraph.setVisibility(View.GONE);
                rl_duty_paragraph.setVisibility(View.GONE);
            }
        }
        // Mode 2 restores the stored request only until a hand-entry reset sets
        // isHandClicKHeadChange; after that, mode 2 behaves like the other modes.
        if (type == 2 && !isHandClicKHeadChange) {
            /*已开发票信息推送*/
            if (!isReEdit) {
                // fpgstt 4 or 5 marks a stored request whose header was typed by hand, so the
                // header goes back into the editable field and its photos are rebuilt from
                // sqqrsUrls. Any other value shows the header read-only. An empty stored header is
                // shown as /.
                if (detailEntity.getFpgstt().equals("4") || detailEntity.getFpgstt().equals("5")) {
                    isHeadChanged = true;
                    tv_header_name.setVisibility(View.GONE);
                    et_header_name.setVisibility(View.VISIBLE);
                    // isEchoingHeader surrounds this setText so that FpttTextWatcher does not
                    // fetch company data and overwrite the restored values.
                    isEchoingHeader = true;
                    et_header_name.setText(TextUtils.isEmpty(detailEntity.getFptt()) ? "/" : detailEntity.getFptt());
                    isEchoingHeader = false;
                    tv_personl.setVisibility(View.GONE);
                    cb_personal.setVisibility(View.VISIBLE);
                    cb_company.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(detailEntity.getFpttlx())) {
                        if (detailEntity.getFpttlx().equals("1")) {
                            /*个人*/
                            cb_personal.setChecked(true);
                            cb_personal.setEnabled(false);
                            view_duty_paragraph.setVisibility(View.GONE);
                            rl_duty_paragraph.setVisibility(View.GONE);
                        } else {
                            cb_company.setChecked(true);
                            cb_company.setEnabled(false);
                            view_duty_paragraph.setVisibility(View.VISIBLE);
                            rl_duty_paragraph.setVisibility(View.VISIBLE);
                        }
                    }
                    /*图片信息*/
                    try {
                        // sqqrsUrls is a JSON array of objects with url and name. Each url goes
                        // unchanged into imageUrlArray for resubmission, and with the base URL in
                        // front into mData for display. A parse error is only printed, so entries
                        // added before the failing one remain.
                        JSONArray jsonArray = new JSONArray(detailEntity.getSqqrsUrls());
                        if (mData != null && mData.size() > 0) {
                            mData.clear();
                            imageUrlArray.clear();
                            adapter.notifyDataSetChanged();
                        }
                        if (jsonArray.length() > 0) {
                            ll_authorize.setVisibility(View.VISIBLE);
                            tv_photo_tips.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String imgPath = jsonArray.getJSONObject(i).getString("url");
                                String imgName = jsonArray.getJSONObject(i).getString("name");
                                PhotoBean photoBean = new PhotoBean();
                                photoBean.setPathUrl(HostManage.getBaseUrl(this) + imgPath);
                                ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
                                imageUrlEntity.setUrl(imgPath);
                                if (!TextUtils.isEmpty(imgName)) {
                                    imageUrlEntity.setName(imgName);
                                }
                                imageUrlArray.add(imageUrlEntity);
                                mData.add(photoBean);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    isHeadChanged = false;
                    tv_header_name.setVisibility(View.VISIBLE);
                    tv_header_name.setText(TextUtils.isEmpty(detailEntity.getFptt()) ? "/" : detailEntity.getFptt());
                    et_header_name.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(detailEntity.getFpttlx())) {
                        tv_personl.setText(detailEntity.getFpttlx().equals("1") ? "个人" : "企业");
                    }
                    cb_personal.setVisibility(View.GONE);
                    cb_company.setVisibility(View.GONE);
                }
                // applyLogin fills the header type, invoice kind, company fields and receipt
                // method from detailEntity.
                applyLogin();
                tv_open_money.setVisibility(View.VISIBLE);
                // Historical records keep the amount editable, prefilled with the stored kpje.
                // Otherwise a stored kpje is shown read-only, so 300 appears as 300元, and only a
                // missing kpje leaves the field editable.
                if (detailEntity.getIsHistoryData()) {
                    et_open_money.setVisibility(View.VISIBLE);
                    tv_open_money.setText("元");
                    if (!TextUtils.isEmpty(detailEntity.getKpje())) {
                        et_open_money.setText(detailEntity.getKpje());
                    } else {
                        et_open_money.setText("");
                    }
                } else {
                    if (!TextUtils.isEmpty(detailEntity.getKpje())) {
                        et_open_money.setVisibility(View.GONE);
                        tv_open_money.setText(detailEntity.getKpje() + "元");
                    } else {
                        et_open_money.setVisibility(View.VISIBLE);
                        et_open_money.setText("");
                        tv_open_money.setText("元");
                    }
                }
                recipients_phone.setText(TextUtils.isEmpty(detailEntity.getKdjsrdh()) ? "" : detailEntity.getKdjsrdh());
            } else {
                // In mode 2 with isReEdit, meaning a side was tapped, the first record of the list
                // is loaded, just as in the other modes.
                if (tempList != null && tempList.size() > 0) {
                    isHeadChanged = false;
                    tv_header_name.setVisibility(View.VISIBLE);
                    et_header_name.setVisibility(View.GONE);
                    if (tempList.get(0).getFptt() != null) {
                        tv_header_name.setText(tempList.get(0).getFptt());
                    }
                    setHeadType(tempList, 0);
                }
            }
        } else {
            // In other modes, or in mode 2 after a hand-entry reset, the first record's header is
            // shown read-only and setHeadType chooses the header type and amount display.
            if (tempList != null && tempList.size() > 0) {
                isHeadChanged = false;
                tv_header_name.setVisibility(View.VISIBLE);
                et_header_name.setVisibility(View.GONE);
                if (tempList.get(0).getFptt() != null) {
                    tv_header_name.setText(tempList.get(0).getFptt());
                }
                setHeadType(tempList, 0);
            }
        }
    }

    /*发票申请信息回显*/
    public void applyLogin() {
        // fpttlx 1 means a personal header with an electronic invoice and the stored email. Any
        // other value means company, where fplx 1 restores VAT with bank fields and the receipt
        // method (qpfs 1 for pickup, otherwise mail with address and recipient), and any other
        // fplx restores electronic with the email.
        if (detailEntity.getFpttlx().equals("1")) {
            /*抬头类型回显  电子*/
            tv_einvoice_text.setText("电子普通发票");
            tv_einvoice_text.setVisibility(View.VISIBLE);
            cb_invoice_e.setVisibility(View.GONE);
            cb_invoice_add.setVisibility(View.GONE);
            isHeadType = 1;
            /*电子邮箱回显*/
            recipients_email.setText(TextUtils.isEmpty(detailEntity.getEmail()) ? "" : detailEntity.getEmail());
            view_duty_paragraph.setVisibility(View.GONE);
            rl_duty_paragraph.setVisibility(View.GONE);

        } else {
            /*企业数据回显*/
            isHeadType = 2;
            tv_einvoice_text.setVisibility(View.GONE);
            cb_invoice_e.setVisibility(View.VISIBLE);
            cb_invoice_add.setVisibility(View.VISIBLE);
            et_duty_paragraph.setText(TextUtils.isEmpty(detailEntity.getNsrsbh()) ? "" : detailEntity.getNsrsbh());
            if (detailEntity.getFplx().equals("1")) {
                /*增值税类型回显*/
                ticketType = true;
                // Checking cb_invoice_add runs its listener, which shows the bank and receipt
                // sections and unchecks the electronic box.
                cb_invoice_add.setChecked(true);
                et_open_blank.setText(TextUtils.isEmpty(detailEntity.getKhh()) ? "" : detailEntity.getKhh());
                String khzh = detailEntity.getKhzh();
                if (TextUtils.isEmpty(khzh)) {
                    et_account_num.setText("");
                    Log.i("zzzzzz", "22222");
                } else {
                    et_account_num.setText(khzh.trim());
                }
                et_login_phone.setText(TextUtils.isEmpty(detailEntity.getCompanyTel()) ? "" : detailEntity.getCompanyTel());
                et_login_address.setText(TextUtils.isEmpty(detailEntity.getCompanyAdd()) ? "" : detailEntity.getCompanyAdd());
                if (detailEntity.getQpfs().equals("1")) {
                    // The restored method box is also disabled, which matches what its own
                    // listener does when the state changes.
                    cb_get_own.setChecked(true);
                    cb_get_own.setEnabled(false);
                    isGetType = 1;
                } else {
                    cb_get_ems.setChecked(true);
                    cb_get_ems.setEnabled(false);
                    recipients_address.setText(TextUtils.isEmpty(detailEntity.getKddz()) ? "" : detailEntity.getKddz());
                    et_kd_name.setText(TextUtils.isEmpty(detailEntity.getKdjsr()) ? "" : detailEntity.getKdjsr());
                    /*邮寄*/
                    isGetType = 2;
                }
            } else {
                /*电子类型*/
                ticketType = false;
                cb_invoice_e.setChecked(true);
                recipients_email.setText(TextUtils.isEmpty(detailEntity.getEmail()) ? "" : detailEntity.getEmail());
            }
        }
    }

    /**
     * 显示抬头选择弹框
     */
    private void showPopWindow() {
        // The changeShow passed to the picker is true when detailEntity's gzdh starts with M, in
        // either letter case, in modes 1 and 2. It is also true when gzdh starts with Z while the
        // owner side is selected. Every other case, including mode 0 and a null detailEntity,
        // passes false.
        EinvoiceHeaderFragment evinvoiceFragment = new EinvoiceHeaderFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", tempPopWindow);
        //根据单号前缀设置changeShow
        if (detailEntity != null && type == 1 && detailEntity.getGzdh().substring(0, 1).toUpperCase().equals("M")) {
            bundle.putBoolean("changeShow", true);
        } else if (detailEntity != null && type == 2 && detailEntity.getGzdh().substring(0, 1).toUpperCase().equals("M")) {
            bundle.putBoolean("changeShow", true);
        } else if (detailEntity != null && type == 1 && detailEntity.getGzdh().substring(0, 1).toUpperCase().equals("Z")) {
            if (isSelectOwner) {
                bundle.putBoolean("changeShow", true);
            } else {
                bundle.putBoolean("changeShow", false);
            }
        } else if (detailEntity != null && type == 2 && detailEntity.getGzdh().substring(0, 1).toUpperCase().equals("Z")) {
            if (isSelectOwner) {
                bundle.putBoolean("changeShow", true);
            } else {
                bundle.putBoolean("changeShow", false);
            }
        } else {
            bundle.putBoolean("changeShow", false);
        }
        evinvoiceFragment.setArguments(bundle);
        evinvoiceFragment.show(getSupportFragmentManager(), "evinvoiceFragment");
    }

    /**
     * 查找订单之后
     */
    public void onEvent(EinvoiceOrderMsg einvoiceOrderMsg) {
        // Shows the picked order in black, while the placeholder is grey, then replaces cjId and
        // xmmc and reloads the records. Submit also relies on the text no longer being the
        // placeholder.
        tv_evinvoice_order.setTextColor(Color.parseColor("#000000"));
        tv_evinvoice_order.setText(einvoiceOrderMsg.getOrderValue());
        xmmc = einvoiceOrderMsg.getWymc();
        cjId = einvoiceOrderMsg.getCjId();
        loadCustomData();
    }

    /**
     * 根据抬头类型设置显示，抬头为公司时 isHeadType = 2
     */
    public void setHeadType(List<EinvoiceCustomerInfoEntity> tempList, int position) {
        // Applies one record to the form. The header type comes from fpttlx: 1 personal, 2
        // company, and 0 guessed from the header text with the same test as comOrPersonal. Then it
        // sets the amount display, and finally the company and phone fields, with null shown as
        // empty. Any fpttlx other than 0, 1 or 2 leaves the header type as it was.
        isSelectTarget = tempList.get(position);
        if (tempList.get(position).getFpttlx() == 0) {
            /*0时根据抬头名称判断类型*/
            String sendvalue = tv_header_name.getText().toString().trim();
            if (sendvalue.length() > 6) {
                //公司
                if (sendvalue.contains("公司")
                        || sendvalue.contains("事务所")
                        || sendvalue.contains("研究院")
                        || sendvalue.contains("集团")
                        || sendvalue.contains("医院")
                        || sendvalue.contains("幼儿园")
                        || sendvalue.contains("学校")
                        ) {
                    defaultNoChangeCom();
                } else {
                    defaultNoChangePersonal();
                }
            } else {
                defaultNoChangePersonal();
            }
        } else if (tempList.get(position).getFpttlx() == 1) {
            defaultNoChangePersonal();
        } else if (tempList.get(position).getFpttlx() == 2) {
            defaultNoChangeCom();
        }
        // In modes 1 and 2, a record that is not historical shows its wkpje read-only, so 300
        // appears as 300元; a missing wkpje leaves the field editable. Mode 0 and historical
        // records get the editable field.
        if (type != 0 && tempList.get(position).getIsHistoryData() != 1) {
            tv_open_money.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(tempList.get(position).getWkpje())){
                et_open_money.setVisibility(View.GONE);
                tv_open_money.setText(tempList.get(position).getWkpje() + "元");
            }else{
                et_open_money.setVisibility(View.VISIBLE);
                et_open_money.setText("");
                tv_open_money.setText("元");
            }
        } else {
            et_open_money.setVisibility(View.VISIBLE);
            if(tempList.get(position).getWkpje()!=null){
                et_open_money.setText("");
            }
            tv_open_money.setText("元");
        }
        /*读取公司信息*/
        if (tempList.get(position).getNsrsbh() != null) {
            // A null value from the record clears the matching field, so data left from the
            // previously chosen record never survives.
            et_duty_paragraph.setText(tempList.get(position).getNsrsbh());
        } else {
            et_duty_paragraph.setText("");
        }
        if (tempList.get(position).getKhh() != null) {
            et_open_blank.setText(tempList.get(position).getKhh());
        } else {
            et_open_blank.setText("");
        }
        if (tempList.get(position).getKhzh() != null) {
            et_account_num.setText(tempList.get(position).getKhzh().trim());
        } else {
            et_account_num.setText("");
            Log.i("zzzzzz", "333333");
        }
        if (tempList.get(position).getCompanyTel() != null) {
            et_login_phone.setText(tempList.get(position).getCompanyTel());
        } else {
            et_login_phone.setText("");
        }
        if (tempList.get(position).getCompanyAdd() != null) {
            et_login_address.setText(tempList.get(position).getCompanyAdd());
        } else {
            et_login_address.setText("");
        }
        if (tempList.get(position).getKdjsrdh() != null) {
            recipients_phone.setText(tempList.get(position).getKdjsrdh());
        } else {
            recipients_phone.setText("");
        }

    }

    /**
     * 默认不变 个人
     */
    public void defaultNoChangePersonal() {
        // Locks the form to a personal header. The type shows as fixed text, the invoice is forced
        // to electronic, the tax row and photo block are hidden, and the grid and photoList are
        // emptied.
        isHeadType = 1;
        tv_personl.setText("个人");
        tv_personl.setVisibility(View.VISIBLE);
        cb_personal.setVisibility(View.GONE);
        cb_company.setVisibility(View.GONE);
        /*发票类型区域*/
        rl_einvoice_ticket_type.setVisibility(View.VISIBLE);
        tv_einvoice_text.setVisibility(View.VISIBLE);
        tv_einvoice_text.setText("电子发票");
        cb_invoice_e.setVisibility(View.GONE);
        cb_invoice_add.setVisibility(View.GONE);
        view_duty_paragraph.setVisibility(View.GONE);
        rl_duty_paragraph.setVisibility(View.GONE);
        ticketType = false;
        cb_invoice_e.setChecked(true);
        ll_authorize.setVisibility(View.GONE);
        tv_photo_tips.setVisibility(View.GONE);
        mData.clear();
        photoList.clear();
        adapter.notifyDataSetChanged();

    }

    /**
     * 默认不变 公司
     */
    public void defaultNoChangeCom() {
        /*抬头类型区域*/
        isHeadType = 2;
        // Same lock for a company header, except that both invoice-type boxes and the tax row stay
        // visible so the user can still choose VAT; the invoice type goes back to electronic.
        tv_personl.setText("企业");
        tv_personl.setVisibility(View.VISIBLE);
        cb_personal.setVisibility(View.GONE);
        cb_company.setVisibility(View.GONE);
        /*发票类型区域*/
        rl_einvoice_ticket_type.setVisibility(View.VISIBLE);
        tv_einvoice_text.setVisibility(View.GONE);
        cb_invoice_e.setVisibility(View.VISIBLE);
        cb_invoice_add.setVisibility(View.VISIBLE);
        view_duty_paragraph.setVisibility(View.VISIBLE);
        rl_duty_paragraph.setVisibility(View.VISIBLE);
        //调回默认
        ticketType = false;
        cb_invoice_e.setChecked(true);
        ll_authorize.setVisibility(View.GONE);
        tv_photo_tips.setVisibility(View.GONE);
        mData.clear();
        photoList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择抬头之后
     */
    public void onEvent(EinvoiceHeaderInfo einvoiceHeaderInfo) {
        // Handles a choice from the header picker. The last item means a new header will be typed:
        // the form resets to hand entry with the keyboard open, and clearing the header text makes
        // FpttTextWatcher clear the company fields too. Any other item shows its text read-only
        // and applies the record at the same position in the selected side's list.
        if (einvoiceHeaderInfo != null) {
            if (einvoiceHeaderInfo.getTypeValue() != null) {
                if (einvoiceHeaderInfo.isLastItem()) {
                    isHeadChanged = true;
                    tv_header_name.setVisibility(View.GONE);
                    et_header_name.setVisibility(View.VISIBLE);
                    et_header_name.setFocusable(true);
                    et_header_name.setFocusableInTouchMode(true);
                    et_header_name.requestFocus();
                    SystemUtils.openKeybord(et_header_name, this);
                    //默认属性恢复
                    cb_personal.setVisibility(View.VISIBLE);
                    cb_company.setVisibility(View.VISIBLE);
                    tv_personl.setVisibility(View.GONE);
                    cb_personal.setChecked(false);
                    cb_company.setChecked(false);
                    isHeadType = 0;
                    cb_personal.setEnabled(true);
                    cb_company.setEnabled(true);
                    rl_einvoice_ticket_type.setVisibility(View.GONE);
                    view_duty_paragraph.setVisibility(View.GONE);
                    rl_duty_paragraph.setVisibility(View.GONE);
                    ll_authorize.setVisibility(View.VISIBLE);
                    tv_photo_tips.setVisibility(View.GONE);
                    ll_type_company.setVisibility(View.GONE);
                    //开票抬头
                    et_header_name.setText("");
                    et_duty_paragraph.setText("");
                    et_open_blank.setText("");
                    et_account_num.setText("");
                    et_login_phone.setText("");
                    et_login_address.setText("");
                    //图片选择
                    if (mData != null && mData.size() > 0) {
                        mData.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (imageUrlArray != null && imageUrlArray.size() > 0) {
                        imageUrlArray.clear();
                    }
                    recipients_email.setText("");
                    recipients_phone.setText("");
                    isHandClicKHeadChange = true;
                } else {
                    //选择了客户下面的各项指标
                    isHeadChanged = false;
                    tv_header_name.setVisibility(View.VISIBLE);
                    et_header_name.setVisibility(View.GONE);
                    tv_header_name.setText(einvoiceHeaderInfo.getTypeValue());
                    rl_einvoice_ticket_type.setVisibility(View.VISIBLE);
                    if (isSelectCustomer) {
                        setHeadType(customerTempList, einvoiceHeaderInfo.getPosition());
                    }
                    if (isSelectOwner) {
                        setHeadType(ownerTempList, einvoiceHeaderInfo.getPosition());
                    }
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> gridView, View view, int position, long l) {
        // A tap on the last child asks for a new photo, and only a toast appears once PHOTO_MAX
        // photos are held. Any other position opens ImageScanActivity at that index with the whole
        // mData list.
        if (position == gridView.getChildCount() - 1) {
            if (mData.size() >= PHOTO_MAX) {
                ToastUtil.showSingletonToast("不能超过" + PHOTO_MAX + "张图片");
                return;
            }
            EinvoicePhotoFragment einvoicePhotoFragment = new EinvoicePhotoFragment();
            einvoicePhotoFragment.show(getSupportFragmentManager(), "photoFragment");
            einvoicePhotoFragment.setPhotoInterface(this);
        } else {
            //跳转到大图显示界面
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            intent.putExtra("list", (Serializable) mData);
            intent.putExtras(bundle);
            intent.setClass(this, ImageScanActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void photoCallBack(int type) {
        // 1 starts the camera, writing to a new path from FileUtil. 2 opens the multi-picker
        // limited to the free slots, so holding one photo allows two more. Results arrive in
        // onActivityResult and in mOnHanlderResultCallback.
        switch (type) {
            case 1:
                imgPath = FileUtil.getImgPath();
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imgPath)));
                startActivityForResult(intent, CAMERA_CODE_RESULT);
                Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                if (bitmap != null) {
                    BitmapUtils.saveBitmap(bitmap, imgPath);
                    Intent crr = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    crr.setData(Uri.fromFile(new File(imgPath)));
                    sendBroadcast(crr);
                }
                break;
            case 2:
                GalleryFinal.openGalleryMuti(1001, new FunctionConfig.Builder().setEnableCamera(false).setEnablePreview(true).setMutiSelectMaxSize(PHOTO_MAX - mData.size()).setSelected(photoList).build(), mOnHanlderResultCallback);
                break;
            default:
                break;
        }
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList, boolean isCameraResult) {
            // Wraps each picked path in a PhotoBean and sends the batch to mHandler as message 1.
            // A photo joins mData only after its upload succeeds.
            if (resultList != null) {
                List<PhotoBean> photoList = new ArrayList<>();
                for (PhotoInfo photoInfo : resultList) {
                    String path = photoInfo.getPhotoPath();
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setPathUrl(path);
                    photoList.add(photoBean);
                }
                mHandler.sendMessage(mHandler.obtainMessage(1, photoList));
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtil.showSingletonToast(errorMsg);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 and a cancelled result are ignored. The camera case also refuses an empty
        // imgPath.
        if (requestCode == 0 || resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case CAMERA_CODE_RESULT:
                if (TextUtils.isEmpty(imgPath)) {
                    ToastUtil.showSingletonToast("获取照片失败", 255);
                    break;
                }
                PhotoBean photoBean = new PhotoBean();
                photoBean.setPathUrl(imgPath);
                // The file name is what follows the last slash, e.g. "c.jpg" for "/a/b/c.jpg".
                String name1 = imgPath.substring(imgPath.lastIndexOf("/") + 1, imgPath.length());
                try {
                    // Copies the capture into the media store and asks for a scan so it appears in
                    // the gallery; a missing file is only printed.
                    MediaStore.Images.Media.insertImage(getContentResolver(), imgPath, name1, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imgPath)));
                //调用上传图片线程
                showLoadDialog(EInvoiceInfoEditActivity.this, "上传中");
                // Unlike the gallery path, this uploads a single file on its own thread with its
                // own loading dialog.
                File photo = new File(imgPath);
                //开启一个子线程去压缩完成上传
                Thread run = new Thread(new UploadRunable(photo, photoBean));
                run.start();
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if ((oldBottom == 0 || bottom == 0 || oldBottom - bottom <= keyHeight) && oldBottom != 0 && bottom != 0) {
            // 空实现，保留键盘弹出收起的监听位置
            int keyHeight = this.keyHeight;
        }
    }

    @Override
    public void itemClick(int index) {
        // Removes the photo at index from mData and its server path from imageUrlArray; the two
        // lists must have the same length for the indexes to match.
        mData.remove(index);
        imageUrlArray.remove(index);
        adapter.updateData(mData);
    }
    /**
     * 获取客户信息名称
     */
    public void loadCustomData(){
        // Posts cjId and, on success, splits the records by fpgstt: 1 for customer and 2 for
        // owner. Both callbacks set isChoiceOrder, so in mode 0 setObject starts judging the lists
        // only once this request has returned.
        showLoadDialog(EInvoiceInfoEditActivity.this,"数据加载中...");
        Map<String,String> values  = new HashMap<>( );
        values.put("cjId",cjId);
        String url = HostManage.getBaseUrl(EInvoiceInfoEditActivity.this) +  "/jjscj/app/getPeopleInfoByCjId";
        NetworkTask.getInstance( ).OkHttpNoteApi(url, values, new FastJsonCallback(this,url,values) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
                isChoiceOrder = true;
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                isChoiceOrder = true;
                closeLoadDialog();
                Log.i("tttt","客户信息"+httpRes.getData());
                tempList = RequestUtil.dateArrayJson(httpRes.getData(),EinvoiceCustomerInfoEntity.class);
                customerTempList.clear();
                ownerTempList.clear();
                if(tempList!=null){
                    if(tempList.size()>0){
                        for(int i= 0; i<tempList.size(); i++){
                            if( tempList.get(i).getFpgstt()==1){
                                customerTempList.add(tempList.get(i));
                            }
                            if(tempList.get(i).getFpgstt()==2){
                                ownerTempList.add(tempList.get(i));
                            }
                        }
                    }
                }
                // setObject returns at once if the customer side is already selected, as in mode 0
                // after initView. The mode-0 block below therefore reloads whichever side is
                // selected and shows or hides the ticket section and submit button itself.
                setObject(tv_customer);
                if(type==0){
                    if(isSelectCustomer){
                        if(customerTempList!=null && customerTempList.size()>0){
                            bottomInfoLoad(customerTempList,true);
                            tv_commit.setVisibility(View.VISIBLE);
                            ll_ticket_info.setVisibility(View.VISIBLE);
                        }else{
                            ToastUtil.showSingletonToast("该单号无客户信息，不能新增发票，请到成交报告完善信息再开票");
                            tv_commit.setVisibility(View.GONE);
                            ll_ticket_info.setVisibility(View.GONE);
                        }
                    }
                    if(isSelectOwner){
                        if(ownerTempList!=null && ownerTempList.size()>0){
                            bottomInfoLoad(ownerTempList,true);
                            tv_commit.setVisibility(View.VISIBLE);
                            ll_ticket_info.setVisibility(View.VISIBLE);
                        }else{
                            ToastUtil.showSingletonToast("该单号无业主信息，不能新增发票，请到成交报告完善信息再开票");
                            tv_commit.setVisibility(View.GONE);
                            ll_ticket_info.setVisibility(View.GONE);
                        }
                    }
                }
                // Mode 2 picks the side from detailEntity's fpgstt: 1 or 4 selects customer and 2
                // or 5 selects owner, and the stored request is restored with isReEdit false. Any
                // other value leaves the customer side chosen by setObject above.
                if(type==2){
                    /*已开发票推送*/
                    ll_ticket_info.setVisibility(View.VISIBLE);
                    rl_evinvoice_order.setVisibility(View.GONE);
                    view_line_order.setVisibility(View.GONE);
                    tv_commit.setVisibility(View.VISIBLE);
                    switch (detailEntity.getFpgstt()){
                        case "4":
                            /*客户*/
                            tv_customer.setBackgroundResource(R.mipmap.ic_select_red);
                            tv_owner.setBackgroundResource(R.drawable.finance_btnbg_gray);
                            isSelectCustomer = true;
                            isSelectOwner =false;
                            bottomInfoLoad(customerTempList,false);
                            break;
                        case "5":
                            /*业主*/
                            tv_owner.setBackgroundResource(R.mipmap.ic_select_red);
                            tv_customer.setBackgroundResource(R.drawable.finance_btnbg_gray);
                            isSelectCustomer =false;
                            isSelectOwner = true;
                            bottomInfoLoad(ownerTempList,false);
                            break;
                        case "1":
                            /*客户*/
                            tv_customer.setBackgroundResource(R.mipmap.ic_select_red);
                            tv_owner.setBackgroundResource(R.drawable.finance_btnbg_gray);
                            isSelectCustomer = true;
                            isSelectOwner =false;
                            bottomInfoLoad(customerTempList,false);
                            break;
                        case "2":
                            /*业主*/
                            tv_owner.setBackgroundResource(R.mipmap.ic_select_red);
                            tv_customer.setBackgroundResource(R.drawable.finance_btnbg_gray);
                            isSelectCustomer =false;
                            isSelectOwner = true;
                            bottomInfoLoad(ownerTempList,false);
                            break;
                    }
                }
            }
        });
    }
    /**
     * 判断抬头是属于公司还是个人
     */
    public boolean comOrPersonal(String text) {
        // True only when the text is longer than six characters and contains one of the seven
        // keywords. For example, a six-character name that contains a keyword still returns false.
        // setHeadType applies the same test to the read-only header.
        boolean result = false;
        if (text.length() > 6) {
            if (text.contains("公司")
                    || text.contains("事务所")
                    || text.contains("研究院")
                    || text.contains("集团")
                    || text.contains("医院")
                    || text.contains("幼儿园")
                    || text.contains("学校")
                    ) {
                result = true;
            }
        } else {
            result = false;
        }
        return result;

    }

    @Override
    public void sureCallBack(int which) {
        // which 1 closes the instructions dialog. which 2 sends the commitMap built by the last
        // submit tap.
        if (which == 1) {
            myDialog.dismiss();
        }
        // Mode 0 adds cjlx 20, and mode 2 adds the stored request id when detailEntity exists;
        // mode 1 sends the map unchanged.
        if (which == 2) {
            showLoadDialog(EInvoiceInfoEditActivity.this, "数据加载中...");
            String requestUrl = HostManage.getBaseUrl(EInvoiceInfoEditActivity.this) + "/jjscj/cjFp/addFpsqApp";
            if (type == 0) {
                commitMap.put("cjlx", "20");
            } else if (type == 2) {
                if (detailEntity != null) {
                    commitMap.put("id", detailEntity.getId());
                }
            }
            Log.i("tttt","申请提交参数对比："+commitMap.toString());
            NetworkTask.getInstance().OkHttpNoteApiWithTimeOut(requestUrl, commitMap, 30000L, 30000L, new FastJsonCallback(this, requestUrl, commitMap) {
                @Override
                public void _onError(String errorMsg) {
                    ToastUtil.showSingletonToast(errorMsg);
                    closeLoadDialog();
                }

                @Override
                public void onResponse(HttpRes httpRes) {
                    closeLoadDialog();
                    Log.i("tttt","申请提交返回："+httpRes.getData());
                    // Success needs both non-null data and errorCode 200. The returned data is
                    // passed on as applyId to EInvoiceDetailActivity and this screen finishes.
                    // Otherwise the server message is shown, with a fallback text only when data
                    // is null.
                    if (httpRes.getData() != null) {
                        if (httpRes.getErrorCode().equals("200")) {
                            ToastUtil.showSingletonToast("提交成功", 255);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("applyId", httpRes.getData());
                            intent.putExtras(bundle);
                            intent.setClass(EInvoiceInfoEditActivity.this, EInvoiceDetailActivity.class);
                            startActivity(intent);
                            finish();
                        }else{
                            if(!TextUtils.isEmpty( httpRes.getErrorMsg())){
                                ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                            }
                        }
                    } else {
                        if(!TextUtils.isEmpty( httpRes.getErrorMsg())){
                            ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                        }else{
                            ToastUtil.showSingletonToast("提交失败", 255);
                        }
                    }
                }
            });
        }
    }

    /**
     * 上传图片 到服务器 okHttp3
     */
    public void postImageToServer(File file, PhotoBean bean) {
        // Builds a multipart form with projectType 5, isCheck 0 and the file under the part name
        // files. It adds the token, employee and app headers and enqueues the request on a new
        // client with a 5000 ms read timeout.
        ImageUrlEntity imageUrlEntity = new ImageUrlEntity();
        String uploadUrl = HostManage.getBaseUrl(EInvoiceInfoEditActivity.this) + "/jjscjUpload/uploadOrDown/upload";
        Map<String, String> formFields = new HashMap<>();
        formFields.put("projectType", "5");
        formFields.put("isCheck", "0");
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        for (String key : formFields.keySet()) {
            String requestValue = formFields.get(key);
            multipartBuilder.addFormDataPart(key, requestValue);
        }
        // The file name is stored in the entity now and also sent as the part's filename; the url
        // is set only after the server replies.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        multipartBuilder.addFormDataPart("files", file.getName(), requestBody);
        imageUrlEntity.setName(file.getName());
        Request request = new Request.Builder()
                .url(uploadUrl)
                .addHeader("token", RequestHeaderUtils.getToken(this))
                .addHeader("empNo", RequestHeaderUtils.getWorkerId(this))
                .addHeader("serviceCode", "40006")
                .addHeader("version", BaseApplication.VERSION)
                .addHeader("appName", "android-jjr")
                .post(multipartBuilder.build()).tag(this).build();
        OkHttpClient client = new OkHttpClient().newBuilder()
                .readTimeout(5000, TimeUnit.MILLISECONDS).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("上传失败，网络错误", 255);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                closeLoadDialog();
                // Runs on an OkHttp thread. The grid and imageUrlArray are both updated through
                // mHandler.
                if (response.isSuccessful()) {
                    String responseNoteApi = response.body().string();
                    try {
                        ToastUtil.showSingletonToast("上传成功", 255);
                        com.belrario.entity.Request responseEntity = com.alibaba.fastjson.JSON.parseObject(responseNoteApi, com.belrario.entity.Request.class);
                        List<UpLoadImge> upLoadImgeList = com.alibaba.fastjson.JSON.parseArray(responseEntity.getData(), UpLoadImge.class);
                        String imagePath = "";
                        if (upLoadImgeList != null && upLoadImgeList.size() != 0) {
                            //只接收服务器返回的第一张图片地址
                            UpLoadImge upLoadImge = upLoadImgeList.get(0);
                            imagePath = upLoadImge.getFilePath();
                        }
                        // An empty or missing path counts as a failure. Otherwise message 2 takes
                        // the bean and the entity to mHandler, which adds both to the grid's
                        // lists.
                        if (!TextUtils.isEmpty(imagePath)) {
                            Message msg = new Message();
                            msg.what = 2;
                            Bundle data = new Bundle();
                            data.putString("imgPath", imagePath);
                            data.putSerializable("bean", bean);
                            Log.i("tttt", "图片返回信息:" + imagePath);
                            msg.setData(data);
                            imageUrlEntity.setUrl(imagePath);
                            msg.obj = imageUrlEntity;
                            mHandler.sendMessage(msg);
                        } else {
                            ToastUtil.showSingletonToast("上传失败，请重新尝试", 255);
                        }
                    } catch (Exception exception) {
                        ToastUtil.showSingletonToast("上传失败，请重新尝试", 255);
                    }
                } else {
                    response.close();
                    ToastUtil.showSingletonToast("上传失败，请重新尝试", 255);
                }
            }
        });
    }

    public com.alibaba.fastjson.JSONArray getJSONArrayByList(List<?> list) {
        // Copies the list elements into a fastjson array, one element per ImageUrlEntity. A null
        // or empty list gives an empty array, which serializes as [].
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        if (list != null && !list.isEmpty()) {
            for (Object object : list) {
                jsonArray.add(object);
            }
        }
        return jsonArray;
    }

    /**
     * Holds one file and its PhotoBean. run hands both to postImageToServer only after compression
     * succeeds, so the bean reaches mHandler only after a successful upload.
     */
    class UploadRunable implements Runnable {
        //图片
        File photoArray;
        PhotoBean bean;

        UploadRunable(File photo, PhotoBean bean) {
            photoArray = photo;
            this.bean = bean;
        }

        @Override
        public void run() {
            //这里开启子线程进行压缩上传
            AtomicBoolean ab = new AtomicBoolean(false);
            // Compresses before uploading and stops if compression fails, so the upload below
            // never starts on an uncompressed file. The size argument is 1024 * 1024 * 10 =
            // 10,485,760.
            ab.set(BitmapUtils.compressPic(EInvoiceInfoEditActivity.this, photoArray.getAbsolutePath(), 1024L * 1024 * 10));
            if (!ab.get()) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("上传失败，请重新尝试", 255);
                return;
            }
            postImageToServer(photoArray, bean);
        }
    }
    /**
     * 根据抬头，自动获取发票信息
     *
     */
    public void fromHeadToNewData(String sendvalue) {
        // Looks up company details by header text and fills the tax number, bank, account,
        // registered phone and registered address. A null entity or an error clears all five. Each
        // change of the header text starts its own request, and whichever response arrives last
        // decides the fields.
        Map<String, String> map = new HashMap<>();
        map.put("fptt", sendvalue);
        String requestUrl = HostManage.getBaseUrl(EInvoiceInfoEditActivity.this) + "/jjscj/app/getFPCompanyInfoByFPTT";
        NetworkTask.getInstance().OkHttpNoteApi(requestUrl, map, new FastJsonCallback(this, requestUrl, map) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                et_duty_paragraph.setText("");
                et_open_blank.setText("");
                et_account_num.setText("");
                Log.i("zzzzzz", "555555");
                et_login_phone.setText("");
                et_login_address.setText("");
            }
            @Override
            public void onResponse(HttpRes httpRes) {
                Log.i("tttt", "根据抬头信息自动获取信息：" + httpRes.getData());
                AddedValueTaxEntity entity = RequestUtil.dataJson(httpRes.getData(), AddedValueTaxEntity.class);
                if (entity != null) {
                    et_duty_paragraph.setText(TextUtils.isEmpty(entity.getNsrsbh( ))?"":entity.getNsrsbh( ));//纳税人识别号
                    et_open_blank.setText(TextUtils.isEmpty(entity.getKhh( )) ?"":entity.getKhh( ));//开户行
                    et_account_num.setText(TextUtils.isEmpty(entity.getKhzh( )) ?"":entity.getKhzh().trim( ));
                    et_login_phone.setText(TextUtils.isEmpty(entity.getCompanyTel( )) ?"":entity.getCompanyTel( ));//企业注册电话
                    et_login_address.setText(TextUtils.isEmpty(entity.getCompanyAdd( )) ?"":entity.getCompanyAdd( ));//企业注册地址
                }else{
                    et_duty_paragraph.setText( "");
                    et_open_blank.setText("");
                    et_account_num.setText("");
                    Log.i("zzzzzz", "666666");
                    et_login_phone.setText("");
                    et_login_address.setText("");
                }
            }
        });
    }
    //获得指定字符出现的次数
    public int counter(String sourse, char a){
        // Counts the occurrences of a; for example "1.2.3" with '.' gives 2. OpenMoneyTextWatcher
        // uses it to spot a second decimal point.
        int counter = 0;
        for(int i = 0; i < sourse.length(); i++){
            if(sourse.charAt(i)==a){
                counter++;
            }
        }
        return counter;
    }
    /**
     * 处理表情符号
     * @param codePoint 字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for characters outside the listed ranges. A char holds at most 0xFFFF, so
        // the 0x10000 to 0x10FFFF test never matches and every surrogate half from 0xD800 to
        // 0xDFFF returns true, as does a control character such as 0x1. Tab, newline and ordinary
        // text return false.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF)));
    }
    private InputFilter inputFilter = new InputFilter(){
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source, as in a deletion, is accepted unchanged by returning null.
            if(TextUtils.isEmpty(source)) {
                return null;
            }
            //已输入小数点时限制小数位数
            String[] splitString  = dest.toString().split("\\.");
            // Once the text has a point and the edit lands to its right, input is cut so the
            // fraction keeps at most two digits; diff is the current fraction length minus one.
            // With 12.3, typing 4 gives diff 0 and is kept. With 12.34, the next digit gives diff
            // 1 and the one-character source is cut to nothing.
            if(splitString.length>1 && dstart > dest.toString().indexOf('.')){
                String dValue = splitString[1];
                int diff = dValue.length()+1-2;
                if(diff>0){
                    return source.subSequence(start, end-diff);
                }
            }
            return null;
        }
    };
    /**
     * 判断是否超额
     */
    public boolean loadMoneyData(int typeValue,String content){
        // Asks the server for its current figure for this deal, for the side (type 1 customer, 2
        // owner) and the mode (fpType 2 in mode 0, else 1). An entered amount above that figure is
        // refused and the field is reset to it, so 500 entered against 300 sets 300; otherwise the
        // confirmation dialog opens. The boolean returned is resultFlag as it stands when the
        // request is queued, because the callback sets it later.
        showLoadDialog(EInvoiceInfoEditActivity.this,"数据加载中...");
        Map<String,String > values = new HashMap<String, String>( );
        values.put("cjId",cjId);
        if(isSelectCustomer){
            values.put("type","1");
        }else{
            values.put("type","2");
        }
        if(type==0){
            values.put("fpType","2");
        }else{
            values.put("fpType","1");
        }
        String requestUrl = HostManage.getBaseUrl(EInvoiceInfoEditActivity.this) + "/jjscj/app/getWkpjeByCjId";
        NetworkTask.getInstance().OkHttpNoteApi(requestUrl, values, new FastJsonCallback(this, requestUrl, values) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
                resultFlag = false;
            }
            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                WkpjeByCjIdEntity entity;
                Log.i("tttt", "获取未开票金额数目：" + httpRes.getData());
                entity = RequestUtil.dataJson(httpRes.getData(), WkpjeByCjIdEntity.class);
                if (entity != null) {
                    if(entity.getWkpje()!=null){
                        if(typeValue==1){
                            String openMoney = et_open_money.getText( ).toString( ).trim( ).replace("元","");
                            String lastestMoney = entity.getWkpje().replace("元","");
                            if(Double.valueOf(openMoney)>Double.valueOf( lastestMoney)){
                                ToastUtil.showSingletonToast("发票金额有变更，请重新申请", 255);
                                et_open_money.setText(lastestMoney);
                                resultFlag = false;
                            }else{
                                //防止快速点击
                                resultFlag = true;
                                // isFastClick is true when at least 1000 ms have passed since its
                                // previous call, so a second response within one second opens no
                                // second dialog.
                                if (isFastClick()) {
                                    OwnDialog ownDialog = new OwnDialog(EInvoiceInfoEditActivity.this, 2,true);
                                    ownDialog.setMsg(content);
                                    ownDialog.setSingleBtn(true, "确认", true);
                                    ownDialog.setCanceledOnTouchOutside(true);
                                    ownDialog.setBtClickBack(EInvoiceInfoEditActivity.this);
                                    ownDialog.show();
                                }
                            }
                        }else{
                            String openMoney = tv_open_money.getText( ).toString( ).trim( ).replace("元","");
                            String lastestMoney = entity.getWkpje().replace("元","");
                            if(Double.valueOf(openMoney)>Double.valueOf( lastestMoney)){
                                ToastUtil.showSingletonToast("发票金额有变更，请重新申请", 255);
                                tv_open_money.setText(lastestMoney+"元");
                                resultFlag = false;
                            }else{
                                //防止快速点击
                                resultFlag = true;
                                if (isFastClick()) {
                                    OwnDialog ownDialog = new OwnDialog(EInvoiceInfoEditActivity.this, 2);
                                    ownDialog.setMsg(content);
                                    ownDialog.setSingleBtn(true, "确认", true);
                                    ownDialog.setCanceledOnTouchOutside(true);
                                    ownDialog.setBtClickBack(EInvoiceInfoEditActivity.this);
                                    ownDialog.show();
                                }
                            }
                        }
                    }else{
                        ToastUtil.showSingletonToast("获取最新开票金额失败，请重新申请", 255);
                        resultFlag = false;
                    }
                } else {
                    ToastUtil.showSingletonToast("获取最新开票金额失败，请重新申请", 255);
                    resultFlag = false;
                }
            }
        });
        return resultFlag;
    }
    /**
     * 发票金额输入监听
     */
    public class OpenMoneyTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text needs no fix. A lone point is cleared, and a second point cuts the text
            // just after the first one, so 12.3. becomes 12.; each setText runs this watcher again
            // on the fixed text, which then passes. The cursor is finally moved to the end.
            if(TextUtils.isEmpty( s)){
                return;
            }
            if (s.length() == 1 && s.toString().equals(".")) {
                et_open_money.setText("");
                return;
            }
            if (counter( s.toString( ),'.')>1) {
                int idx = s.toString( ).indexOf('.');
                et_open_money.setText(s.subSequence( 0, idx+1));
            }
            et_open_money.setSelection( et_open_money.getText().length());
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    }
    //根据输入 抬头来自动获取最新的发票类型信息
    public class FpttTextWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s,int start,int count,int after){
        }
        @Override
        public void onTextChanged(CharSequence s,int start,int before,int count){
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Skipped while bottomInfoLoad restores a stored header. Otherwise, non-empty text
            // starts a company lookup and empty text clears the five company fields.
            if (isEchoingHeader) {
                return;
            }
            //查询 纳税人识别号、纳税人开户行、开户账号、企业注册电话
            if(!TextUtils.isEmpty( s.toString( ))){
                fromHeadToNewData(s.toString( ));
            }else{
                et_duty_paragraph.setText("");
                et_open_blank.setText("");
                et_account_num.setText("");
                Log.i("zzzzzz", "7777777");
                et_login_phone.setText("");
                et_login_address.setText("");
            }
        }
    }
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    /**
     * lastClickTime is static, so every instance shares the interval. It starts at 0, so the first
     * call returns true, and each call updates it even when returning false.
     */
    public boolean isFastClick() {
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = currentClickTime;
        return flag;
    }
}
