/*
 * Collects up to three customers' details for a contract, each as an inflated row in
 * ll_ownerinfo_container, together with one shared region, street address and email, a designated
 * signer and a commission-discount person, and returns them as a parcelable list. customerInfoList
 * is kept index-aligned with the container's children. setPerfectInfo rebuilds each bean from its
 * row, and checkEmpty validates the rebuilt list before it is sent back. Row listeners record the
 * touched row in currentViewHolder, so results from the OCR camera, the customer picker and the
 * time picker land in that row. Region data is built on a worker thread and shown through
 * MyHandler.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.NewMoreSelectBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.constant.Config;
import com.belrario.entity.City;
import com.belrario.entity.KhTxdzInfo;
import com.belrario.entity.PerfectCustomerInfoBean;
import com.belrario.entity.PerfectOwnerReportInfo;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.adapter.ViewHolder.PerfectCustomerInfoViewHolder;
import com.belrario.deal.library.mydeal.entity.OwnerAndCustomerTypeBean;
import com.belrario.finance.e_contract.entity.ValidateIdcardBean;
import com.belrario.finance.e_contract.ui.widget.PerfectRequiredDialog;
import com.belrario.finance.e_contract_trade.data.GaoZhiShuData;
import com.belrario.finance.ht.ui.activity.SelectYjZkActivity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.tool.A2bigA;
import com.belrario.utils.IdcardValidateUtils;
import com.belrario.utils.InputContentFilter;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VerificationUtils;
import com.belrario.widget.JJSCJPhoneView;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Extends OCRBaseActivity for recIDCard, showLoadDialog and closeLoadDialog, which are used below.
 * It implements OnNoDoubleClick so the page-level views share one NoDoubleClickListener that
 * forwards to onNoDoubleClick.
 */
public class PerfectCustomerInfoActivity extends OCRBaseActivity implements OnNoDoubleClick {
    private ImageView mLeftBtn;
    private TextView topTitle;
    private TextView tv_appoint_signatory;
    private TextView btn_save;
    private LinearLayout ll_ownerinfo_container;
    private LinearLayout ll_bottom_view;
    private LinearLayout rl_add_owner;
    private EditTextWithDelete et_address;
    private ImageView iv_tips;
    private TextView tv_address;
    private TextView tv_addInfo;
    private TextView tv_des;
    private View v_spacing;
    private LinearLayout ll_sign_part;
    private ImageView mIvEmailClear;
    private ImageView mIvAddressClear;

    private EditTextWithDelete mEtEmail;
    private TextView mTvYjzk;


    private Context mContext;

    /**
     * Segment labels. In setPerfectInfo, index 0 of mSex maps to sex "1" and index 0 of mSf maps
     * to sfType "1" (individual); index 1 maps to "2" in both.
     */
    private String[] mSex = new String[]{"男", "女"};
    private String[] mSf = new String[]{"个人", "企业"};
    /**
     * Ordinals that label rows as customer one, two, three, and so on. They are indexed by row
     * position, so with maxNum at 3 only the first three are reached from the add button.
     */
    private String[] serialNumber = new String[]{"一", "二", "三", "四", "五"};

    //客户 和省市区
    private ArrayList<PerfectCustomerInfoBean> customerInfoList = new ArrayList<>();
    /**
     * Copy of customerInfoList shown in the signer picker. It is rebuilt on each open, with
     * entries that have no name dropped.
     */
    private ArrayList<PerfectCustomerInfoBean> qyrList = new ArrayList<>();
    /**
     * Three levels for the region picker: provinces, each province's cities, and each city's
     * districts, filled by initAddressData. options3Items.get(p).get(c) lines up with
     * options2Items.get(p).get(c).
     */
    private ArrayList<City> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();
    /**
     * The chosen province, city and district, shared by every customer and copied onto each bean
     * in setPerfectInfo. checkEmpty requires all three to be non-null.
     */
    private City provinceCitys;
    private City cityAreas;
    private City townAreas;
    /**
     * Set by MyHandler after the picker lists are built, so later taps skip rebuilding and open
     * the picker at once.
     */
    private boolean isLoadAddress = false;
    //选择签约人的ids
    List<Integer> selectedQyr = new ArrayList<>();
    private MyHandler handler;
    /**
     * Full region tree, loaded off the main thread by initData and reloaded by initAddressData if
     * it is still empty.
     */
    private List<City> dataList;//城市数据
    private NoDoubleClickListener mNoDoubleClickListener;
    private KhTxdzInfo khTxdz;
    public final int ID_TYPE = 9;
    /**
     * Checked when the credential-type field is clicked. Empty goes through isSelectGat, which
     * opens the type sheet; "0" only shows a toast; "1" opens the sheet directly.
     */
    private String isSelectZjlx;
    private List<ComBottomSheetData> zjlxList;
    /**
     * The row touched last. MyOnClickListener and MyAddPhoneOnClickListener set it so the OCR
     * result, the picked customer and the chosen date are written into that row.
     */
    private PerfectCustomerInfoViewHolder currentViewHolder;
    private ValidateIdcardBean validateIdcardBean;
    /**
     * Container position of the commission-discount customer, or -1 when there is none. Edits that
     * may change who that customer is reset it to -1 and clear mTvYjzk.
     */
    private int couponPosition = -1;
    /**
     * Row limit, set to 3 in getIntentData. numberVeryLarge hides the add button once the
     * container holds this many rows.
     */
    private int maxNum;
    /**
     * View id of the OCR button that started the camera, passed back to setIDCard when recognition
     * finishes.
     */
    private int currVid;
    private TimePickerView pvTime;
    protected String finishTimeStr;
    private String fhId;

    /**
     * Request code that, on RESULT_OK, makes this page return customerInfoList as it stands and
     * close.
     */
    public static final int RESOULT_PERFECT_KH_INFO_CONTINUE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_ownerinfo);
        mContext = this;
        handler = new MyHandler(this);
        // Order matters here. Views are bound before listeners are attached and rows are built,
        // and getIntentData runs before initData because initData inflates one row per bean loaded
        // from the intent.
        findViewById();
        initView();
        initListener();
        getIntentData();
        initData();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
        // Both arguments are null, so isSelectGat returns without opening the credential sheet.
        isSelectGat(null, null);
    }

    private void findViewById() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        tv_appoint_signatory = (TextView) findViewById(R.id.tv_appoint_signatory);
        btn_save = (TextView) findViewById(R.id.btn_save);
        ll_ownerinfo_container = (LinearLayout) findViewById(R.id.ll_ownerinfo_container);
        ll_bottom_view = (LinearLayout) findViewById(R.id.ll_bottom_view);
        rl_add_owner = (LinearLayout) findViewById(R.id.rl_add_owner);
        et_address = (EditTextWithDelete) findViewById(R.id.et_address);
        iv_tips = (ImageView) findViewById(R.id.iv_tips);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_addInfo = (TextView) findViewById(R.id.tv_addInfo);
        tv_des = (TextView) findViewById(R.id.tv_des);
        v_spacing = findViewById(R.id.v_spacing);
        ll_sign_part = (LinearLayout) findViewById(R.id.ll_sign_part);
        mIvAddressClear = (ImageView) findViewById(R.id.iv_address_clear);

        mEtEmail = (EditTextWithDelete) findViewById(R.id.et_email);
        mIvEmailClear = (ImageView) findViewById(R.id.iv_email_clear);
        mTvYjzk = (TextView) findViewById(R.id.tv_yjzk);
        // Email is limited by InputContentFilter and to 30 characters. Its NoSpaceTextWatcher
        // strips spaces and, being type 2, never touches the discount selection.
        mEtEmail.setFilters(new InputFilter[]{new InputContentFilter(true, true, false, false), new InputFilter.LengthFilter(30)});
        mEtEmail.addTextChangedListener(new NoSpaceTextWatcher(mEtEmail, 2,-999));

    }

    private void initView() {
        topTitle.setText("完善客户信息");
        tv_addInfo.setText("新增客户信息");
        tv_des.setText("若多个客户或者客户委托人，则指定一人签署即可");

    }

    private void getIntentData() {
        if (getIntent() != null) {
            // The incoming list replaces the empty default only when present; otherwise initData
            // starts with one blank row.
            if(getIntent().getParcelableArrayListExtra("perfectCustomerInfoList")!=null){
                customerInfoList = getIntent().getParcelableArrayListExtra("perfectCustomerInfoList");
            }

            // maxNum is fixed at 3 whatever the intent carries.
            maxNum = 3;
        }

    }

    /**
     * Every page-level control goes through the same debouncing listener; per-row controls are
     * wired separately in addOwnerInfo.
     */
    private void initListener() {
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeftBtn.setOnClickListener(mNoDoubleClickListener);
        rl_add_owner.setOnClickListener(mNoDoubleClickListener);
        btn_save.setOnClickListener(mNoDoubleClickListener);
        iv_tips.setOnClickListener(mNoDoubleClickListener);
        tv_appoint_signatory.setOnClickListener(mNoDoubleClickListener);
        tv_address.setOnClickListener(mNoDoubleClickListener);
        mIvAddressClear.setOnClickListener(mNoDoubleClickListener);
        mIvEmailClear.setOnClickListener(mNoDoubleClickListener);
        mTvYjzk.setOnClickListener(mNoDoubleClickListener);
    }


    private void initData() {
        //初始化数据
        new Thread() {
            @Override
            public void run() {
                dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(getApplicationContext());
            }
        }.start();
        // fhId is only forwarded to SelectYjZkActivity when the discount person is chosen.
        fhId = getIntent().getStringExtra("fhId");

        //初始化数据
        if (customerInfoList != null && customerInfoList.size() > 0) {
            List<String> names = new ArrayList<>();
            // Each incoming bean gets its own row at index i. Signer flags decide the preselection
            // and the comma-joined names in the signer field; for example, signers at 0 and 2 give
            // selectedQyr [0, 2] and both names in the field.
            for (int i = 0; i < customerInfoList.size(); i++) {
                PerfectCustomerInfoBean perfectOwnerInfoBean = customerInfoList.get(i);
                addOwnerInfo(i, perfectOwnerInfoBean, null);
                if(perfectOwnerInfoBean.getIsSigner()){
                    names.add(perfectOwnerInfoBean.getName());
                    selectedQyr.add(i);
                    perfectOwnerInfoBean.setSelected(true);
                }else {
                    perfectOwnerInfoBean.setSelected(false);
                }
            }
            tv_appoint_signatory.setText(StringUtils.onListToString(names, ","));

        } else {
            //进来初始化一个客户
            addOwnerInfo(0, null, null);
        }
        // Prefills the shared region and street address from khTxdz when it is set. Each level
        // becomes a City object even when its code is empty, leaving that City's name and code
        // unset.
        if (khTxdz != null) {
            ll_bottom_view.setVisibility(View.VISIBLE);
            provinceCitys = new City();
            if (!TextUtils.isEmpty(khTxdz.getPpSf())){
                provinceCitys.setName(khTxdz.getPpSfC());
                provinceCitys.setCode(khTxdz.getPpSf());
            }
            cityAreas = new City();
            if (!TextUtils.isEmpty(khTxdz.getPpCs())){
                cityAreas.setName(khTxdz.getPpCsC());
                cityAreas.setCode(khTxdz.getPpCs());
            }
            townAreas = new City();
            if (!TextUtils.isEmpty(khTxdz.getPpCq())){
                townAreas.setName(khTxdz.getPpCqC());
                townAreas.setCode(khTxdz.getPpCq());
            }
            tv_address.setText((khTxdz.getPpSfC() == null ? "" : khTxdz.getPpSfC()) + (khTxdz.getPpCsC() == null ? "" : khTxdz.getPpCsC()) + (khTxdz.getPpCqC() == null ? "" : khTxdz.getPpCqC()));
            if (!TextUtils.isEmpty(khTxdz.getPpAddr())) {
                et_address.setText(khTxdz.getPpAddr());
            }
        }


    }

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.rl_add_owner) {
            // Adds a blank row. With no bean, addOwnerInfo appends a new empty bean and labels the
            // row by its container index.
            addOwnerInfo(0, null, null);
        } else if (v.getId() == R.id.btn_save) {
            // Save first copies every row's inputs into customerInfoList, so checkEmpty judges
            // what is on screen. The list is returned only when every check passes.
            setPerfectInfo();
            if (checkEmpty()) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("perfectCustomerInfoList", customerInfoList);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (v.getId() == R.id.iv_tips) {
        } else if (v.getId() == R.id.tv_appoint_signatory) {
            // Syncs the beans first so the picker lists current names, then offers only customers
            // that have a name.
            setPerfectInfo();
            qyrList.clear();
            qyrList.addAll(customerInfoList);
            //去除空数据
            for (Iterator<PerfectCustomerInfoBean> iterator = qyrList.iterator(); iterator.hasNext(); ) {
                PerfectCustomerInfoBean next = iterator.next();
                if (StringUtils.isEmpty(next.getName())) {
                    iterator.remove();
                }
            }
            NewMoreSelectBottomSheetFragment fragment = new NewMoreSelectBottomSheetFragment.Builder(this, new NewMoreSelectBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List selectedIds, List selectedBeans, NewMoreSelectBottomSheetFragment fragment) {
                    // The chosen ids are matched against positions in customerInfoList. Each
                    // matching bean becomes signer, the others lose the flag, and the field shows
                    // the signers' names joined by commas.
                    fragment.dismiss();
                    if (customerInfoList == null && customerInfoList.size() == 0) {
                        return;
                    }
                    selectedQyr = selectedIds;
                    List<String> names = new ArrayList<>();
                    for (int i = 0; i < customerInfoList.size(); i++) {
                        PerfectCustomerInfoBean bean = customerInfoList.get(i);
                        if (selectedIds.contains(i)) {
                            bean.setIsSigner(true);
                            names.add(bean.getName());
                        }else {
                            bean.setIsSigner(false);
                        }
                    }
                    tv_appoint_signatory.setText(StringUtils.onListToString(names, ","));
                }
            }).setTitleText("请选择指定签约人").setTitleTextColor(Color.parseColor("#9B9B9B")).setTitleBgColor(Color.parseColor("#F3F3F5"))
                    .setItemTextColor(Color.parseColor("#252525")).create();
            fragment.setListData(qyrList);
            // The previous selection is preloaded so reopening the sheet keeps earlier choices.
            fragment.setSelectedData(selectedQyr);
            fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (v.getId() == R.id.tv_address) {
            // Builds or reuses the region lists; the picker itself is opened from MyHandler.
            initAddressData();
        } else if (v.getId() == R.id.iv_address_clear) {
            et_address.setText("");
        }else if(v.getId() == R.id.iv_email_clear) {
            mEtEmail.setText("");
        }else if(v.getId() == R.id.tv_yjzk) {
            //选择佣金折扣人
            setPerfectInfo();
            // Validates name and phone for every customer before leaving. The first failure shows
            // a toast and stops, so the discount page gets one phone and one name per customer, in
            // list order.
            if(customerInfoList == null || customerInfoList.size() == 0) {
                ToastUtil.showSingletonToasts("请完善客户信息");
                return;
            }
            List<String> tels = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for(PerfectCustomerInfoBean bean : customerInfoList) {
               if(StringUtils.isEmpty(bean.getName())) {
                   if("1".equals(bean.getSfType())) {
                       ToastUtil.showSingletonToast("请填写姓名");
                   }else {
                       ToastUtil.showSingletonToast("请填写企业名称");
                   }
                   return;
               }
               //手机号是否为空
                if(StringUtils.isEmpty(bean.getTel())){
                    ToastUtil.showSingletonToast("请输入手机号码");
                    return;
                }
                //手机号是否正确
                if(bean.getTel().length() != 11 || !bean.getTel().startsWith("1")) {
                    ToastUtil.showSingletonToast("请输入正确的手机号码");
                    return;
                }
                tels.add(bean.getTel());
                names.add(bean.getName());
            }

            // Phones and names go as comma-joined strings with htType 1 and peopleType 1. The
            // chosen position and name come back under request code 10001.
            Intent intent = new Intent(this, SelectYjZkActivity.class);
            intent.putExtra("tels", StringUtils.onListToString(tels, ","));
            intent.putExtra("names", StringUtils.onListToString(names, ","));
            intent.putExtra("htType",1);
            intent.putExtra("peopleType",1);
            intent.putExtra("fhId",fhId);
            startActivityForResult(intent,10001);
        }
    }

    //提示框
    private void showDialog(String msg) {
        BasicMyDialog dialog = new BasicMyDialog(PerfectCustomerInfoActivity.this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setCancelText("退出");
        dialog.setOkText("取消");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int index, BasicMyDialog dialog) {
                // Any button index other than 1 closes the page; index 1 leaves it open.
                if (index != 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    private void showIdCardType(TextView tv_credential_type, View v) {
        // The credential-type list is fetched once and reused for later sheets.
        if (zjlxList == null) {
            zjlxList = GaoZhiShuData.getZjlxList();
        }
        BottomSheetFragment fragment = new BottomSheetFragment.Builder(mContext, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                fragment.dismiss();
                ComBottomSheetData comBottomSheetData = zjlxList.get(position);

                // The tag holds the type code that setPerfectInfo and checkEmpty read back, while
                // the text is only the label. ininGatView then shows or hides the permit fields
                // for that code.
                tv_credential_type.setTag(comBottomSheetData.getTag());
                tv_credential_type.setText(comBottomSheetData.getLable());

                ininGatView(comBottomSheetData.getTag(), v, null);

            }
        }).setTitleText("请选择证件类型").setTitleTextColor(Color.parseColor("#9B9B9B")).setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525")).setItemTextSize(18).setBottomTextColor(Color.parseColor("#9B9B9B")).create();
        fragment.setListData(zjlxList);
        fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }


    //根据选中的证件类型 初始化港澳台证件相关控件
    private void ininGatView(String tag, View v, PerfectCustomerInfoViewHolder currentViewHolder) {
        // Builds a holder from v when none is passed, so callers supply either the row view or a
        // holder.
        if (currentViewHolder == null) {
            currentViewHolder = new PerfectCustomerInfoViewHolder(v);
        }
        // Codes "B" and "C" show the permit-number field and hide OCR. "0" hides the permit field
        // and allows OCR. Any other code hides both. tag must be non-null because equals is called
        // on it.
        if (tag.equals("B")) {
            currentViewHolder.tv_describe4.setText("港澳身份证号");
            currentViewHolder.gatLayout.setVisibility(View.VISIBLE);
            currentViewHolder.gztsfzLable.setText("港澳通行证号");
            currentViewHolder.etGatNumber.setHint("用于实名认证");
            currentViewHolder.img_tv_id_card_no_ocr.setVisibility(View.GONE);
        } else if (tag.equals("C")) {
            currentViewHolder.tv_describe4.setText("台湾身份证号");
            currentViewHolder.gatLayout.setVisibility(View.VISIBLE);
            currentViewHolder.gztsfzLable.setText("台湾通行证号");
            currentViewHolder.etGatNumber.setHint("用于实名认证");
            currentViewHolder.img_tv_id_card_no_ocr.setVisibility(View.GONE);
        } else if (tag.equals("0")) {
            currentViewHolder.tv_describe4.setText("证件号码");
            currentViewHolder.gatLayout.setVisibility(View.GONE);
            currentViewHolder.img_tv_id_card_no_ocr.setVisibility(View.VISIBLE);
        } else {
            currentViewHolder.tv_describe4.setText("证件号码");
            currentViewHolder.gatLayout.setVisibility(View.GONE);
            currentViewHolder.img_tv_id_card_no_ocr.setVisibility(View.GONE);
        }


    }

    /**
     * 获取输入框中的数据
     */
    private void setPerfectInfo() {
        // Clears selectedQyr in place so the list handed to the signer sheet is refilled from the
        // current signer flags.
        if (selectedQyr != null) {
            selectedQyr.clear();
        } else {
            selectedQyr = new ArrayList<>();
        }
        try {
            // Rebuilds one fresh bean per row and replaces the bean at the same index. Type and
            // signer exist only in the beans, so they are copied from the old bean, which means
            // customerInfoList must hold at least as many entries as there are rows. Any exception
            // stops the loop and leaves later beans as they were.
            for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                PerfectCustomerInfoViewHolder perfectOwner = new PerfectCustomerInfoViewHolder(ll_ownerinfo_container.getChildAt(i));
                PerfectCustomerInfoBean perfectOwnerInfoBean = new PerfectCustomerInfoBean();
                perfectOwnerInfoBean.setCardType(perfectOwner.tv_credential_type.getTag() + "");
                perfectOwnerInfoBean.setIdCard(perfectOwner.et_id_number.getText().toString().trim().replace(" ", ""));
                // Segment index 0 maps to "1" and index 1 to "2", for both sex and identity.
                perfectOwnerInfoBean.setSex(perfectOwner.sv_sex.getSelectedIndex() == 0 ? "1" : "2");
                perfectOwnerInfoBean.setSfType(perfectOwner.sv_sf.getSelectedIndex() == 0 ? "1" : "2");
                perfectOwnerInfoBean.setIdGatTxz(perfectOwner.etGatNumber.getText().toString());
                // Street address and email are page-level fields, so every customer gets the same
                // values.
                perfectOwnerInfoBean.setAddr(et_address.getText().toString().trim());
                perfectOwnerInfoBean.setEmailAddr(mEtEmail.getText().toString().trim());//邮箱地址
                perfectOwnerInfoBean.setType(customerInfoList.get(i).getType());

                // Individuals take their name from the customer-picker field and their phone,
                // customer id and number from JJSCJPhoneView. Companies use the typed name and
                // phone and have both ids cleared.
                if (perfectOwner.sv_sf.getSelectedIndex() == 0) {
                    // For mainland ID (card type "0"), every space is removed from the name; other
                    // card types pass through VerificationUtils.blankSpace.
                    if (perfectOwnerInfoBean.getCardType().equals("0")) {
                        perfectOwnerInfoBean.setName(perfectOwner.cusname.getText().toString().replaceAll(" ", ""));
                    } else {
                        perfectOwnerInfoBean.setName(VerificationUtils.blankSpace(perfectOwner.cusname.getText().toString()));
                    }
                    perfectOwnerInfoBean.setTel(perfectOwner.jjscjPhoneView.getPhone());
                    perfectOwnerInfoBean.setCustomerId(perfectOwner.jjscjPhoneView.getCid());
                    perfectOwnerInfoBean.setCustomerBh(perfectOwner.jjscjPhoneView.getCusBh());

                } else {
                    if (perfectOwnerInfoBean.getCardType().equals("0")) {
                        perfectOwnerInfoBean.setName(perfectOwner.et_yz_name.getText().toString().replaceAll(" ", ""));
                    } else {
                        perfectOwnerInfoBean.setName(VerificationUtils.blankSpace(perfectOwner.et_yz_name.getText().toString()));
                    }
                    perfectOwnerInfoBean.setTel(perfectOwner.et_phone.getText().toString().trim());
                    perfectOwnerInfoBean.setCustomerId("");
                    perfectOwnerInfoBean.setCustomerBh("");
                }
                if (provinceCitys != null) {
                    perfectOwnerInfoBean.setProvinceId(provinceCitys.getCode());
                    perfectOwnerInfoBean.setProvinceName(provinceCitys.getName());
                }
                if (cityAreas != null) {
                    perfectOwnerInfoBean.setCityId(cityAreas.getCode());
                    perfectOwnerInfoBean.setCityName(cityAreas.getName());
                }
                if (townAreas != null) {
                    perfectOwnerInfoBean.setAreaId(townAreas.getCode());
                    perfectOwnerInfoBean.setAreaName(townAreas.getName());
                }
                if (customerInfoList != null && customerInfoList.size() > 0) {
                    perfectOwnerInfoBean.setIsSigner(customerInfoList.get(i).getIsSigner());
                    if(perfectOwnerInfoBean.getIsSigner()){
                        selectedQyr.add(i);
                    }
                }
                //佣金折扣
                if(couponPosition == i) {
                    perfectOwnerInfoBean.setIsUseCoupon(true);
                }else {
                    perfectOwnerInfoBean.setIsUseCoupon(false);
                }
                customerInfoList.remove(i);
                customerInfoList.add(i, perfectOwnerInfoBean);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交完善信息提交按钮前 输入框是否都填写完毕
     */
    private boolean checkEmpty() {
        // Checks run per customer in list order and stop at the first failure with a toast. After
        // the loop, the page-level region, street address, signer and discount fields are checked.
        if (customerInfoList == null || customerInfoList.size() == 0) {
            ToastUtil.showSingletonToast("至少新增一个客户信息");
            return false;
        }
        for (int i = 0; i < customerInfoList.size(); i++) {
            PerfectCustomerInfoBean perfectCustomerInfo = customerInfoList.get(i);

            //签约人身份是否为空
            if (StringUtils.isEmpty(perfectCustomerInfo.getSfType())) {
                ToastUtil.showSingletonToast("请选择身份");
                return false;
            }

            //姓名是否为空
            if (StringUtils.isEmpty(perfectCustomerInfo.getName())) {
                if("1".equals(perfectCustomerInfo.getSfType())) {
                    ToastUtil.showSingletonToast("请填写姓名");
                }else {
                    ToastUtil.showSingletonToast("请填写企业名称");
                }

                return false;
            }
            //手机号是否为空
            if (StringUtils.isEmpty(perfectCustomerInfo.getTel())) {
                ToastUtil.showSingletonToast("请输入手机号码");
                return false;
            }
            //手机号是否正确
            if (perfectCustomerInfo.getTel().length() != 11 || !perfectCustomerInfo.getTel().startsWith("1")) {
                ToastUtil.showSingletonToast("请输入正确的手机号码");
                return false;
            }

            //身份证号码是否为空是否正确
            if (StringUtils.isEmpty(perfectCustomerInfo.getIdCard())) {
                if("1".equals(perfectCustomerInfo.getSfType())) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                }else {
                    ToastUtil.showSingletonToast("请输入统一社会信用代码");
                }

                return false;
            }
            // Card-type checks apply to individuals only; companies need just a non-empty credit
            // code.
            if("1".equals(perfectCustomerInfo.getSfType())) {
                //是否是大陆身份证
            if (perfectCustomerInfo.getCardType().equals("0")) {
                // A mainland ID must be 15 or 18 characters and pass either validator. The name
                // must then satisfy isChineseOrdian and be at most 10 characters. The toast names
                // the customer by ordinal; for example, index 1 gives the second ordinal.
                if (perfectCustomerInfo.getIdCard().length() != 15 && perfectCustomerInfo.getIdCard().length() != 18) {
                    ToastUtil.showSingletonToast("请输入18位身份证号码");
                    return false;
                } else if (!IdcardValidateUtils.validateIdCard18(perfectCustomerInfo.getIdCard()) && !IdcardValidateUtils.validateIdCard15(perfectCustomerInfo.getIdCard())) {
                    ToastUtil.showSingletonToast("请输入正确身份证号码");
                    return false;
                } else {
                    if (!VerificationUtils.isChineseOrdian(perfectCustomerInfo.getName()) || perfectCustomerInfo.getName().length() > 10) {
                        ToastUtil.showSingletonToast("请输入正确的{客户" + serialNumber[i] + "}姓名：10个汉字。 ");
                        return false;
                    }
                }
            }
            //港澳通行证是否为空
            if (perfectCustomerInfo.getCardType().equals("B") || perfectCustomerInfo.getCardType().equals("C")) {
                if (TextUtils.isEmpty(perfectCustomerInfo.getIdGatTxz())) {
                    if (perfectCustomerInfo.getCardType().equals("B")) {
                        ToastUtil.showSingletonToast("请输入港澳通行证号码");
                    } else {
                        ToastUtil.showSingletonToast("请输入台湾通行证号码");
                    }
                    return false;
                }
            }
            }
            // Type comes either from the incoming bean or from the type sheet; a row with neither
            // fails here.
            if(StringUtils.isEmpty(perfectCustomerInfo.getType())) {
                ToastUtil.showSingletonToast("请选择类型");
                return false;
            }
            //性别是否为空
            if("1".equals(perfectCustomerInfo.getSfType()) && StringUtils.isEmpty(perfectCustomerInfo.getSex())) {
                ToastUtil.showSingletonToast("请选择性别");
                return false;
            }


            // Email is optional, but when typed it must pass VerificationUtils.isEmail. Because it
            // is page-level, a bad value fails on the first customer.
            if (!TextUtils.isEmpty(mEtEmail.getText().toString()) && !VerificationUtils.isEmail(mEtEmail.getText().toString())) {
                ToastUtil.showSingletonToast("邮箱格式不对，请修改", 255);
                return false;
            }

            if(customerInfoList.get(i).getIsSigner()){

            }


        }
        //判断城市，详细地址，指定签约人是否为空
        if (provinceCitys == null || cityAreas == null || townAreas == null) {
            ToastUtil.showSingletonToast("请选择所在城市");
            return false;
        }
        if (StringUtils.isEmpty(et_address.getText().toString())) {
            ToastUtil.showSingletonToast("请选择输入详细地址");
            return false;
        }
        //签约人是否选择
        if (TextUtils.isEmpty(tv_appoint_signatory.getText().toString())) {
            ToastUtil.showSingletonToast("请选择指定签约人");
            return false;
        }
        //优惠折扣人是否选择
        if(TextUtils.isEmpty(mTvYjzk.getText().toString())) {
            ToastUtil.showSingletonToast("请选择佣金优惠扣减人");
            return false;
        }
        return true;
    }

    private void addOwnerInfo(final int position, final PerfectCustomerInfoBean bean, final PerfectOwnerReportInfo info) {
        try {
            // Inflates a customer row without a parent, wires per-row listeners bound to this row
            // view, then fills the row from bean when one is given. position chooses the bean slot
            // and the discount match, while labels and tags use the container index.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_lease_customer_info, null);
            final PerfectCustomerInfoViewHolder viewHolder = new PerfectCustomerInfoViewHolder(view);
            //添加客户的手机号联动
            viewHolder.jjscjPhoneView.addPhoneOnClickListener(new MyAddPhoneOnClickListener(view));
            //客户手机号改变监听
            viewHolder.jjscjPhoneView.setOnPhoneChangedListener(new MyOnPhoneChangedListener(view));
            //大小写
            viewHolder.et_id_number.setTransformationMethod(new A2bigA());
            // Each control gets its own MyOnClickListener bound to the row view, so any click
            // first makes this row current.
            viewHolder.img_tv_id_card_no_ocr.setOnClickListener(new MyOnClickListener(view));
            viewHolder.tv_del.setOnClickListener(new MyOnClickListener(view));
            viewHolder.tv_type.setOnClickListener(new MyOnClickListener(view));//类型
            viewHolder.iv_tips.setOnClickListener(new MyOnClickListener(view));
            viewHolder.cusname.setOnClickListener(new MyOnClickListener(view));
            viewHolder.mIvNameClear.setOnClickListener(new MyOnClickListener(view));
            viewHolder.mIvPhoneClear.setOnClickListener(new MyOnClickListener(view));
            viewHolder.iv_tips_phone.setOnClickListener(new MyOnClickListener(view));
            viewHolder.tv_credential_type.setOnClickListener(new MyOnClickListener(view));
            ll_bottom_view.setVisibility(View.VISIBLE);
            viewHolder.sv_sex.setTexts(mSex);
            viewHolder.sv_sf.setTexts(mSf);

            viewHolder.iv_tips_phone.setVisibility(View.VISIBLE);


            // The phone watcher carries position, so editing this phone clears the discount person
            // when this row holds that role.
            viewHolder.et_phone.addTextChangedListener(new NoSpaceTextWatcher(viewHolder.et_phone,1,position));
            viewHolder.et_phone.setFilters(new InputFilter[]{new InputContentFilter(true, true, false, false), new InputFilter.LengthFilter(30)});

            //个人单位的切换
            viewHolder.sv_sf.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
                @Override
                public void onSegmentChanged(int newSelectedIndex) {
                    if (newSelectedIndex == 0) {
                        viewHolder.tv_describe1.setText("姓名");
                        viewHolder.et_yz_name.setHint("请输入姓名");
                        viewHolder.et_id_number.setHint("请输入证件号码");
                        viewHolder.namePrantView.setVisibility(View.GONE);
                        viewHolder.selectcusView.setVisibility(View.VISIBLE);
                        viewHolder.cjphoneViewline.setVisibility(View.VISIBLE);
                        viewHolder.jjscjPhoneView.setVisibility(View.VISIBLE);
                        viewHolder.oldphoneLayout.setVisibility(View.GONE);
                        viewHolder.layout_credential_type.setVisibility(View.VISIBLE);
                        viewHolder.tv_credential_type.setText("大陆身份证");
                        viewHolder.tv_credential_type.setTag("0");
                        viewHolder.img_tv_id_card_no_ocr.setVisibility(View.VISIBLE);
                        viewHolder.layout_sex.setVisibility(View.VISIBLE);
                    } else { //企业
                        viewHolder.tv_describe1.setText("企业名称");
                        viewHolder.et_yz_name.setHint("请输入企业名称");
                        viewHolder.namePrantView.setVisibility(View.VISIBLE);
                        viewHolder.cjphoneViewline.setVisibility(View.GONE);
                        viewHolder.selectcusView.setVisibility(View.GONE);
                        viewHolder.jjscjPhoneView.setVisibility(View.GONE);
                        viewHolder.et_id_number.setHint("请输入统一社会信用代码");
                        viewHolder.et_phone.setHint("请输入实名认证时使用的号码");
                        viewHolder.oldphoneLayout.setVisibility(View.VISIBLE);
                        viewHolder.layout_credential_type.setVisibility(View.GONE);
                        viewHolder.img_tv_id_card_no_ocr.setVisibility(View.GONE);
                        viewHolder.layout_sex.setVisibility(View.GONE);
                        viewHolder.tv_describe4.setText("证件号码");
                        viewHolder.et_id_number.setText("");
                        viewHolder.gatLayout.setVisibility(View.GONE);
                    }
                }
            });


            // The row is attached before it is filled, so the child counts below include it.
            ll_ownerinfo_container.addView(view);

            //初始化布局信息
            if (bean != null) {
                // The phone is set after its NoSpaceTextWatcher is attached, so spaces are
                // stripped from the restored value too. The name is set before its MyTextWatcher
                // is added, so restoring it does not reset the signer.
                viewHolder.et_phone.setText(bean.getTel());
                viewHolder.et_id_number.setText(bean.getIdCard());
                viewHolder.etGatNumber.setText(bean.getIdGatTxz());
                viewHolder.tv_credential_type.setText(GaoZhiShuData.getZjlxList(bean.getCardType()));
                viewHolder.tv_credential_type.setTag(bean.getCardType());
                ininGatView(bean.getCardType(), view, null);
                viewHolder.et_yz_name.setText(bean.getName());
                // Only individuals with a stored customer id restore the phone selector and the
                // picked name; companies keep the typed fields.
                if (bean.getSfType().equals("1")) {//个人
                    viewHolder.sv_sf.setSelectedIndex(0);
                    if(!TextUtils.isEmpty(bean.getCustomerId())){
                        viewHolder.jjscjPhoneView.setCusIDInfo(bean.getCustomerId(),bean.getCustomerBh());
                        if (!TextUtils.isEmpty(bean.getTel())) {
                            List<String> list = new ArrayList<>();
                            list.add(bean.getTel());
                            try {
                                viewHolder.jjscjPhoneView.initPhone(this, list, bean.getTel());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        viewHolder.cusname.setText(bean.getName());
                    }
                } else {
                    viewHolder.sv_sf.setSelectedIndex(1);
                }
                if (bean.getSex().equals("1")) {
                    viewHolder.sv_sex.setSelectedIndex(0);
                } else {
                    viewHolder.sv_sex.setSelectedIndex(1);
                }
                mEtEmail.setText(bean.getEmailAddr());
                // Region, street address and email are page-level, so with several beans the last
                // one processed decides what is shown.
                tv_address.setText(bean.getProvinceName() + " " + bean.getCityName() + " " + bean.getAreaName());
                provinceCitys = new City();
                provinceCitys.setName(bean.getProvinceName());
                provinceCitys.setCode(bean.getProvinceId());
                cityAreas = new City();
                cityAreas.setName(bean.getCityName());
                cityAreas.setCode(bean.getCityId());
                townAreas = new City();
                townAreas.setName(bean.getAreaName());
                townAreas.setCode(bean.getAreaId());
                et_address.setText(bean.getAddr());

                if(!StringUtils.isEmpty(bean.getType())) {
                    bean.getType().equals("6");
                    // Stored types count from 1 while the list counts from 0; for example, type
                    // "2" shows the label at index 1 of getType().
                    viewHolder.tv_type.setText(getType().get(Integer.parseInt(bean.getType()) - 1).getLabel());
                }

                if(bean.getIsSigner()){
                    tv_appoint_signatory.setText(bean.getName());
                }

                // A bean flagged for the discount sets couponPosition to its position and shows
                // its name.
                if(bean.isUseCoupon()) {
                    mTvYjzk.setText(bean.getName());
                    couponPosition = position;
                }

            }
            //默认证件类型为大陆身份证
            if(viewHolder.tv_credential_type.getTag() == null ) {
                viewHolder.tv_credential_type.setText("大陆身份证");
                viewHolder.tv_credential_type.setTag("0");
            }
            //名称输入时动态设置默认签约人
            viewHolder.et_yz_name.addTextChangedListener(new MyTextWatcher(position, viewHolder.et_yz_name, 2));
            // Blank rows append a new bean; restored rows put the same bean back at its index.
            // Either way, customerInfoList stays aligned with the rows.
            if (bean == null) {
                customerInfoList.add(new PerfectCustomerInfoBean());
            } else {
                customerInfoList.remove(position);
                customerInfoList.add(position, bean);
            }

            numberVeryLarge();
            //修改布局信息
            for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                viewHolder.tv_name.setText("客户" + serialNumber[i]);
                viewHolder.tv_del.setTag(i);
                viewHolder.tv_type.setTag(i);
            }
            // The spacing view shows only when there are no rows.
            if (ll_ownerinfo_container.getChildCount() > 0) {
                v_spacing.setVisibility(View.GONE);
            } else {
                v_spacing.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches a name field. index is the position passed to addOwnerInfo, which is 0 for rows
     * added with the add button.
     */
    private class MyTextWatcher implements TextWatcher {
        private CharSequence temp;
        private int index;
        private EditText mEditText;
        private int type;

        public MyTextWatcher(int index, EditText mEditText, int type) {
            this.mEditText = mEditText;
            this.index = index;
            this.type = type;

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //只有一个人的情况下 默认是签约人，签约人名称实时同步
            if (customerInfoList != null && customerInfoList.size() == 1) {
                tv_appoint_signatory.setText(mEditText.getText().toString());
                if (customerInfoList != null) {
                    customerInfoList.get(0).setIsSigner(true);
                    customerInfoList.get(0).setSelected(true);
                }
            } else if (customerInfoList != null && customerInfoList.size() > 0) {
                clearQyeData();
                tv_appoint_signatory.setText("");
            }

            //优惠折扣人同步
            if (type == 2 && index == couponPosition) {
                couponPosition = -1;
                mTvYjzk.setText("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Keeps the signer field consistent after rows change. A bean already flagged as signer shows
     * its stored name. Otherwise a single row becomes signer with its typed name, and with more
     * rows the field and the first bean's flags are cleared.
     */
    private void setDefaultQyr(PerfectCustomerInfoBean bean, EditText et_yz_name) {
        if (bean != null) {
            if (bean.getIsSigner()) {//如果是签约人
                tv_appoint_signatory.setText(bean.getName());
            } else {//不是签约人，则只有1个人时 显示该人，否则重置
                if (ll_ownerinfo_container.getChildCount() == 1) {
                    tv_appoint_signatory.setText(et_yz_name.getText().toString());
                    customerInfoList.get(0).setIsSigner(true);
                    customerInfoList.get(0).setSelected(true);
                }else {
                    tv_appoint_signatory.setText("");
                    customerInfoList.get(0).setIsSigner(false);
                    customerInfoList.get(0).setSelected(false);
                }
            }
        } else {//只有1个人的时候，默认该人为签约人
            if (ll_ownerinfo_container.getChildCount() == 1) {
                tv_appoint_signatory.setText(et_yz_name.getText().toString());
                customerInfoList.get(0).setIsSigner(true);
                customerInfoList.get(0).setSelected(true);
            }else {
                tv_appoint_signatory.setText("");
                customerInfoList.get(0).setIsSigner(false);
                customerInfoList.get(0).setSelected(false);

            }
        }
    }

    private void numberVeryLarge() {
        // Compares with ==, so the add button is hidden only at exactly maxNum rows.
        if (this.ll_ownerinfo_container.getChildCount() == maxNum) {
            this.rl_add_owner.setVisibility(View.GONE);

        } else {
            this.rl_add_owner.setVisibility(View.VISIBLE);
        }
    }


    private void clearQyeData() {
        // Resets signer and selection flags on every bean; the caller also blanks the signer
        // field.
        if (customerInfoList != null && customerInfoList.size() > 0) {
            for (PerfectCustomerInfoBean perfectOwnerInfoBean : customerInfoList) {
                perfectOwnerInfoBean.setSelected(false);
                perfectOwnerInfoBean.setIsSigner(false);

            }
        }
    }

    //拍摄照片识别身份证号和名字
    private void onIDCardOcrClick(int id) {
        // Saves the button id, then opens the camera asking for an ID-card front photo saved at
        // FileUtil's path. The result comes back under request code 259.
        this.currVid = id;
        Intent intent = new Intent(PerfectCustomerInfoActivity.this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", "IDCardFront");
        PerfectCustomerInfoActivity.this.startActivityForResult(intent, 259);
    }

    /**
     * 将身份证信息设置到控件上去
     *
     * @param id
     * @param result
     */
    public void setIDCard(int id, IDCardResult result) {
        // Only the OCR button's id is handled. An empty result, or the literal marker meaning
        // none, counts as failure; otherwise the number and name go into the row made current
        // last.
        if (id == R.id.img_tv_id_card_no_ocr) {
            if (result == null || TextUtils.isEmpty(result.getIdNumber().toString()) || "无".equals(result.getIdNumber().toString())) {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            } else {
                //设置身份证信息
                currentViewHolder.et_id_number.setText(result.getIdNumber().toString());
                currentViewHolder.et_yz_name.setText(result.getName().toString());
            }
        }
    }


    /**
     * Created in onCreate with no looper argument, so messages run on the main thread and the
     * picker can be shown after the worker builds its lists.
     */
    public class MyHandler extends Handler {
        private final WeakReference<PerfectCustomerInfoActivity> activityWeakReference;

        public MyHandler(PerfectCustomerInfoActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak reference only gates the work: nothing runs once the activity is gone.
            // Otherwise message 1 marks the lists ready, hides the loading dialog and opens the
            // picker.
            PerfectCustomerInfoActivity activity = activityWeakReference.get();
            Bundle data = msg.getData();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        isLoadAddress = true;
                        closeLoadDialog();
                        showPickerView();
                        break;

                }
            }
        }
    }


    /**
     * 动态更新客户需要的控件
     */
    private class MyOnClickListener implements View.OnClickListener {

        View view;

        public MyOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View v2) {
            // Every click first rebuilds currentViewHolder from this row, so later results from
            // other pages are written into the row clicked last.
            DSAgent.onClickView(v2);
            currentViewHolder = new PerfectCustomerInfoViewHolder(view);
            if (v2.getId() == R.id.tv_del) {
                // The tag is the container index set when the row was added; showDelDialog uses it
                // to pick the bean to remove.
                int index = (int) v2.getTag();
                showDelDialog(view, index);

            } else if (v2.getId() == R.id.tv_credential_type) {
                //点击更改证件类型
                if (TextUtils.isEmpty(isSelectZjlx)) {
                    isSelectGat((TextView) v2, view);
                } else {
                    if ("0".equals(isSelectZjlx)) {
                        ToastUtil.showSingletonToast(PerfectCustomerInfoActivity.this, "目前仅支持大陆身份证");
                    } else if ("1".equals(isSelectZjlx)) {
                        showIdCardType((TextView) v2, view);
                    }
                }

            } else if (v2.getId() == R.id.tv_type) {
                final int index = (int) v2.getTag();
                // Beans are rebuilt from the rows before the type is written, because
                // setPerfectInfo copies type from the old beans. Syncing afterwards would keep the
                // chosen type rather than lose the other edits.
                setPerfectInfo();

                BottomSheetFragment fragment = new BottomSheetFragment.Builder(mContext, new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                        fragment.dismiss();
                        PerfectCustomerInfoViewHolder viewHolder = new PerfectCustomerInfoViewHolder(view);
                        if (customerInfoList == null && customerInfoList.size() == 0) return;

                        for (int i = 0; i < customerInfoList.size(); i++) {
                            PerfectCustomerInfoBean bean = customerInfoList.get(i);
                            if (i == index) {
                                // Only the bean at the tapped row's index receives the chosen
                                // entry's type value, stored as a string.
                                bean.setType(getType().get(position).getType() + "");
                            }
                        }
                        String label = getType().get(position).getLabel();
                        viewHolder.tv_type.setText(label);
                        // Choosing the sublease entry shows a notice that a risk disclosure will
                        // be created with the contract.
                        if ("二房东/包租公司".equals(label)) {
                            IOSAlertDialog iosAlertDialog = new IOSAlertDialog(PerfectCustomerInfoActivity.this);
                            iosAlertDialog.setShowMsg(false);
                            iosAlertDialog.builder().setPrompt_content_value("业主/客户为【二房东/包租公司】，合同生成时系统将同步创建《风险告知书》，请及时邀请业主/客户签署完毕！").setMsg("").setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                }
                            }).show();
                        }
                    }
                }).setTitleText("").setTitleTextColor(Color.parseColor("#9B9B9B")).setTitleBgColor(Color.parseColor("#F3F3F5"))
                        .setItemTextColor(Color.parseColor("#252525")).setItemTextSize(18).setBottomTextColor(Color.parseColor("#9B9B9B")).create();
                fragment.setListData(getType());
                fragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

            } else if (v2.getId() == R.id.tv_select_customer) {

            } else if (v2.getId() == R.id.iv_tips) {
                ToastUtil.showSingletonToast("目前仅支持大陆身份证签署线上合同，其他证件号码正在紧急策划中");
            } else if (v2.getId() == R.id.ll_finish_date_part) {
                // The time picker is rebuilt on every tap; the date is written into
                // currentViewHolder.
                initTimePicker();
                if (pvTime != null) {
                    pvTime.show();
                }
            } else if (v2.getId() == R.id.iv_name_clear) {
                currentViewHolder.et_yz_name.setText("");

            } else if (v2.getId() == R.id.iv_phone_clear) {
                currentViewHolder.et_phone.setText("");
            } else if (v2.getId() == R.id.iv_id_number_clear) {
                currentViewHolder.et_id_number.setText("");
            } else if (v2.getId() == R.id.iv_tips_phone) {
                showPerfectRequiredDialog();
            } else if (v2.getId() == R.id.img_tv_id_card_no_ocr) {
                //拍照识别
                if (TextUtils.isEmpty(currentViewHolder.tv_credential_type.getText()))
                    ToastUtil.showSingletonToasts("请选择证件类型");
                else if (!currentViewHolder.tv_credential_type.getTag().toString().equals("0"))
                    ToastUtil.showSingletonToasts("目前仅支持大陆身份证拍照识别");
                else {
                    onIDCardOcrClick(v2.getId());
                }

            } else if (v2.getId()== R.id.cusname) {
                // Opens the customer list through ARouter with request code 21. The picked
                // customer comes back as cusBean and fills the current row.
                ARouter.getInstance().build("/newcus/CusListActivity").withInt("type", 4).withInt("addcustomer",1).navigation(PerfectCustomerInfoActivity.this, 21);
            }
        }
    }

    //联动的回调
    private class MyAddPhoneOnClickListener implements JJSCJPhoneView.AddPhoneOnClickListener {
        View view;

        public MyAddPhoneOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void addPhoneListener() {
            // Editing needs a picked customer id. The edit page is loaded by class name and uses
            // request code 21, so its returned cusBean refreshes the row the same way; a missing
            // class only prints the stack trace.
            currentViewHolder = new PerfectCustomerInfoViewHolder(view);
            String cid = currentViewHolder.jjscjPhoneView.getCid();
            if (TextUtils.isEmpty(cid)) {
                ToastUtil.showSingletonToast("请先选择客户");
            } else {
                try {
                    Class<?> clazz = Class.forName("com.belrario.cus.activity.EditCusInfoActivity");
                    Intent createIntent = new Intent(PerfectCustomerInfoActivity.this, clazz);
                    createIntent.putExtra("cid", cid);
                    createIntent.putExtra("isLoadFromCid", true);
                    createIntent.putExtra("fromType",1);
                    startActivityForResult(createIntent, 21);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    class MyOnPhoneChangedListener implements JJSCJPhoneView.OnPhoneChangedListener {
        View view;

        public MyOnPhoneChangedListener(View view) {
            this.view = view;
        }

        @Override
        public void onPhoneSelectChange() {
            //设置优惠折扣换人
            if (isYouHuoPostion()) {
                couponPosition = -1;
                mTvYjzk.setText("");
            }
        }
    }


    private void showPerfectRequiredDialog() {
        PerfectRequiredDialog.Builder builder = new PerfectRequiredDialog.Builder(mContext);
        builder.create().show();
    }

    //获取客户性质
    private List<OwnerAndCustomerTypeBean> getType() {
        // The three types offered on this page. Their labels fill the type field, and addOwnerInfo
        // looks up a stored type by its value minus one.
        List<OwnerAndCustomerTypeBean> data = new ArrayList<>();

        OwnerAndCustomerTypeBean bean1 = new OwnerAndCustomerTypeBean(0, 1, "客户");
        data.add(bean1);
        OwnerAndCustomerTypeBean bean2 = new OwnerAndCustomerTypeBean(1, 2, "客户委托人");
        data.add(bean2);
        OwnerAndCustomerTypeBean bean3 = new OwnerAndCustomerTypeBean(2, 3, "二房东/包租公司");
        data.add(bean3);
        return data;
    }
    private List<OwnerAndCustomerTypeBean> getType2() {
        List<OwnerAndCustomerTypeBean> data = new ArrayList<>();

        OwnerAndCustomerTypeBean bean1 = new OwnerAndCustomerTypeBean(0, 4, "客户");
        data.add(bean1);
        OwnerAndCustomerTypeBean bean2 = new OwnerAndCustomerTypeBean(1, 5, "共同购买人");
        data.add(bean2);
        OwnerAndCustomerTypeBean bean3 = new OwnerAndCustomerTypeBean(2, 6, "客户委托人");
        data.add(bean3);
        return data;
    }

    private void showDelDialog(final View view,final int index) {
        IOSAlertDialog iosAlertDialog = new IOSAlertDialog(PerfectCustomerInfoActivity.this);
        iosAlertDialog.setShowMsg(false);
        iosAlertDialog.builder().setTitle("\n该操作不可撤回，请确认是否删除！\n").setMsg("").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try {
                    // Deleting always resets the discount person, because couponPosition is a
                    // container index and later rows shift down.
                    ll_ownerinfo_container.removeView(view);
                    couponPosition = -1;
                    mTvYjzk.setText("");
                    numberVeryLarge();

                    // With no rows left, the bottom block is hidden.
                    if (ll_ownerinfo_container.getChildCount() == 0) {
                        ll_bottom_view.setVisibility(View.GONE);//没添加客户就隐藏
                    }

                    if (customerInfoList != null && customerInfoList.size() > 0) {
                        // index comes from the row's tag. When it equals the list size, it is
                        // stepped back to the last entry; for example, with size 2 and index 2,
                        // entry 1 is removed.
                        int removeIndex = index;
                        if (customerInfoList.size() == index) {
                            removeIndex = index - 1;
                        }
                        // Signer text set here may be overwritten by setDefaultQyr in the loop
                        // below.
                        if (customerInfoList.get(removeIndex).getIsSigner()) {
                            tv_appoint_signatory.setText(customerInfoList.get(removeIndex).getName());
                        }
                        customerInfoList.remove(removeIndex);
                    }
                    // Relabels the remaining rows by their new position and reapplies the
                    // single-row signer rule; only the visible labels are renumbered here.
                    for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                        PerfectCustomerInfoViewHolder viewHolder = new PerfectCustomerInfoViewHolder(ll_ownerinfo_container.getChildAt(i));
                        viewHolder.tv_name.setText("客户" + serialNumber[i]);
                        setDefaultQyr(null, viewHolder.et_yz_name);
                    }
                    if (ll_ownerinfo_container.getChildCount() > 0) {
                        v_spacing.setVisibility(View.GONE);
                    } else {
                        v_spacing.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            DSAgent.onClickView(v);
            }
        }).show();
    }

    //获取address的数据
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceCitys = options1Items.get(options1);
                cityAreas = provinceCitys.getSubCities().get(option2);
                if (cityAreas.getSubCities() == null || cityAreas.getSubCities().size() == 0) {
                    townAreas = new City(0L, "", "", null, "", "");
                } else {
                    townAreas = cityAreas.getSubCities().get(options3);
                }
                tv_address.setText(provinceCitys.getName() + " " + cityAreas.getName() + " " + townAreas.getName());

            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#252525"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)  //选项文字大小
                .setTextColorCenter(Color.parseColor("#252525"))//选中文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//是否循环滚动
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)

                .isDialog(false)//是否显示为对话框样式
                .build();
        // The three lists come from initAddressData and are index-aligned by province and city, so
        // the wheels stay consistent.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initAddressData() {
        // The lists are built only once. A loading dialog covers the worker thread, and the picker
        // is opened through handler message 1 on the main thread.
        if (!isLoadAddress) {
            showLoadDialog(this, "正在获取地址列表");
            new Thread() {
                @Override
                public void run() {
                    // Loads the region tree here if initData's thread has not produced it yet,
                    // retrying once when the first load comes back empty.
                    if (dataList == null || dataList.size() == 0) {
                        dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        if (dataList == null || dataList.size() == 0) {
                            dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        }
                    }

                    // 添加省
                    options1Items.addAll(dataList);

                    for (int i = 0; i < dataList.size(); i++) {//遍历省份
                        ArrayList<City> cityList = new ArrayList<>();//该省的城市列表（第二级）
                        ArrayList<ArrayList<City>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

                        for (int c = 0; c < dataList.get(i).getSubCities().size(); c++) {//遍历该省份的所有城市
                            cityList.add(dataList.get(i).getSubCities().get(c));
                            ArrayList<City> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                            // Cities without districts get one blank placeholder, so every city's
                            // third-level list has at least one entry for the wheel.
                            if (dataList.get(i).getSubCities().get(c).getSubCities() == null || dataList.get(i).getSubCities().get(c).getSubCities().size() == 0) {
                                City_AreaList.add(new City(0L, "", "", null, "", ""));
                            } else {
                                City_AreaList.addAll(dataList.get(i).getSubCities().get(c).getSubCities());
                            }
                            Province_AreaList.add(City_AreaList);//添加该省所有地区数据


                        }
                        options2Items.add(cityList);
                        options3Items.add(Province_AreaList);
                    }

                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);

                }

            }.start();

        } else {
            // When the lists are already built, only the message that shows the picker is posted.
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESOULT_PERFECT_KH_INFO_CONTINUE) {
                Intent intent = new Intent();
                // Returns the list as it stands, without syncing it from the rows first.
                intent.putParcelableArrayListExtra("perfectCustomerInfoList", customerInfoList);
                setResult(RESULT_OK, intent);
                finish();
            }
            else if (requestCode == 259) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                String filePath = data.getStringExtra("outputFilePath");
                if (!TextUtils.isEmpty(contentType) && "IDCardFront".equals(contentType)) {
                    // recIDCard from OCRBaseActivity reads the front side. Its callback passes the
                    // saved button id, so setIDCard acts only for the OCR button.
                    recIDCard("front", filePath, new OnIDCardResult() {
                        @Override
                        public void onResult(IDCardResult result) {
                            setIDCard(currVid, result);
                        }
                    });

                }
            }
        } else if (requestCode == 10001 ) {//佣金折扣  优惠折扣
                if(data != null) {
                    // A position of -1, or a missing extra, clears the discount field; otherwise
                    // the returned name is shown and the position kept.
                    couponPosition = data.getIntExtra("position",-1);
                    String name = data.getStringExtra("name");
                    if(couponPosition != -1) {
                        mTvYjzk.setText(name);
                    }else {
                        mTvYjzk.setText("");
                    }

                }
        } else if (requestCode == 21 && data != null) {
                // Code 21 is shared by the customer list and the edit page. Both deliver cusBean,
                // and a result without one is ignored.
                CusListEntity cusBean = (CusListEntity) data.getSerializableExtra("cusBean");
                if (cusBean == null) {
                    return;
                }
                initCusView(cusBean);
            }
        }
    }

    //判断是否是优惠折扣人
    private boolean isYouHuoPostion() {
        //判断当前客户是否是优惠折扣人
        if (couponPosition != -1) {
            // Compares the current row's customer id with the discount row's. Both must be
            // non-empty and equal, otherwise the result is false. couponPosition must name an
            // existing child of the container.
            PerfectCustomerInfoViewHolder perfectCustomerInfoViewHolder = new PerfectCustomerInfoViewHolder(ll_ownerinfo_container.getChildAt(couponPosition));
            String cid = currentViewHolder.jjscjPhoneView.getCid();//当前客户cid
            String couponCid = perfectCustomerInfoViewHolder.jjscjPhoneView.getCid();
            if (!TextUtils.isEmpty(cid) && !TextUtils.isEmpty(couponCid)) {
                if (cid.equals(couponCid)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    private void initCusView(CusListEntity cusBean) {
        //判断 优惠折扣人和当前客户的数据是否关联上
        if (isYouHuoPostion()) {
            couponPosition = -1;
            mTvYjzk.setText("");
        }
        currentViewHolder.cusname.setText(cusBean.getUserName());
        String phone = currentViewHolder.jjscjPhoneView.getPhone();
        List<String> phoneList = cusBean.getPhoneNumbers();
        // Passes the row's current phone together with the picked customer's phone numbers.
        currentViewHolder.jjscjPhoneView.initPhone(this, phoneList, phone);
        currentViewHolder.jjscjPhoneView.setCusIDInfo(cusBean.getCid(), cusBean.getCsbh());
        //证件类型 1 个人，证件号CsSfz
        if (cusBean.getCurSfType() == 1 && !TextUtils.isEmpty(cusBean.getCsSfz())) {
            currentViewHolder.tv_credential_type.setText(GaoZhiShuData.getZjlxList("0"));
            currentViewHolder.tv_credential_type.setTag("0");
            currentViewHolder.et_id_number.setText(cusBean.getCsSfz());
            ininGatView("0", null, currentViewHolder);
        }
        //性别
        if (cusBean.getUserSex() == 1) currentViewHolder.sv_sex.setSelectedIndex(0);
        else currentViewHolder.sv_sex.setSelectedIndex(1);
    }

    private void initTimePicker() {
        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked day is formatted by getTime and kept in finishTimeStr before being
                // shown in the current row; only the year, month and day wheels are enabled.
                finishTimeStr = getTime(date);
                if (currentViewHolder != null) {
                    currentViewHolder.finance_tv_finish_date.setText(finishTimeStr);
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").isCenterLabel(false).setDividerColor(-12303292).setContentSize(17).setLineSpacingMultiplier(2.0f).setBackgroundId(0x00FFFFFF)
                .setDecorView(null).build();
    }

    private String getTime(Date date) {
        // A new formatter is made on each call. The output is a four-digit year followed by
        // two-digit month and day, joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Strips spaces as they are typed. Type 1 marks a phone field whose position is compared with
     * couponPosition; other types only strip spaces.
     */
    public class NoSpaceTextWatcher implements TextWatcher {
        private EditText editText;
        private int type;
        private int position;

        public NoSpaceTextWatcher(EditText editText, int type,int position) {
            this.editText = editText;
            this.type = type;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(" ")) {
                String str = s.toString().replace(" ", "");
                // setText fires this watcher again with the space-free text, which contains no
                // space, so the nesting stops after one pass.
                editText.setText(str);
            }
            //手机号改变之后清除对应的优惠折扣人
            if(type == 1 ) {
                // Editing the discount row's phone clears the discount person.
                if(position == couponPosition){
                    couponPosition = -1;
                    mTvYjzk.setText("");
                }
            }

        }




        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the page. true is returned for every key, so no key event reaches the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }


    //两个控件都不为空时才弹出证件类型选择
    private void isSelectGat(TextView view, View v) {
        // Opens the credential sheet only when both views are given; onCreate's call with nulls
        // does nothing.
        if (view != null && v != null) {
            showIdCardType(view, v);
            return;
        }
    }


}
