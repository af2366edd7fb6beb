/*
 * Edits an existing customer's record. It shows the shared basic-info view, a list of
 * identity-document rows and a block of housing-eligibility fields. The record comes either from
 * the launching intent or from the getMoreByCidV2 endpoint. initData fills the UI from customer
 * and customerBaseInfo. On save, ver copies and checks the document rows into the cs* fields, and
 * submintPost sends them together with the getBaseInfo fields to editCustomerMore. Picker-backed
 * fields keep the readable label as the TextView text and the server code in the view tag, and
 * getBaseInfo sends the tags. When fromType is 1, a successful save reloads the customer and
 * returns it to the caller as the activity result before finishing.
 */
package com.belrario.cus.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.bean.CuMoreInfoBean;
import com.belrario.cus.bean.CustomerBean;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.cus.widget.view.AddCusBasicView;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.JLog;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.cusbean.CusListEntity;
import com.ralravik.basicentity.cusbean.CustomerBaseInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改客户信息
 */
public class EditCusInfoActivity extends BaseFragmentActivity implements View.OnClickListener, AddCusBasicView.CusViewListener {
    /**
     * Shared customer header view (name, phones, sex, source, WeChat). It is created in initView
     * and inserted above the rest of the form; this activity relays its CusViewListener callbacks
     * back into it.
     */
    private AddCusBasicView cusbasicView;//添加客户头部视图
    /**
     * ll_zj holds one inflated row per identity document, and each row's tag is an index into ids;
     * layout_5 is the parent that receives cusbasicView.
     */
    private LinearLayout ll_zj, layout_5;// 证件 //父视图

    private TextView rightTextView;
    private ScrollView scrollView;
    /**
     * Customer id taken from the intent; it goes into the save, lookNumber and detail-reload
     * requests and is part of the getMoreByCidV2 URL.
     */
    private String cid;
    private CustomerBean customer;
    /**
     * Set only by loadDetail. When the screen opens with a serialized customer and no reload, it
     * stays null, so initDataBaseInfo returns at once and getBaseInfo sends no
     * customerBaseInfo.id.
     */
    private CustomerBaseInfo customerBaseInfo;

    /**
     * 1 means a successful save refetches the customer and returns it through setResult; any other
     * value toasts, posts the refresh event and just finishes.
     */
    private int fromType = 0;

    private LinearLayout mLayoutRegister;
    private RadioGroup mRadioRegisterType;
    private RadioButton mRadioRegisterType1;
    private RadioButton mRadioRegisterType2;
    private RadioGroup mRadioGroupTx;
    private RadioButton mRadioTxYse;
    private RadioButton mRadioTxNo;
    private RadioGroup mRadioGroupHighMan;
    private RadioButton mRadioHighManYse;
    private RadioButton mRadioHighManNo;
    private LinearLayout mLayoutHighCardTime;
    private RadioGroup mRadioGroupHyzk;
    private RadioButton mRadioYh;
    private RadioButton mRadioWh;
    private TextView mTvBuyAddress;
    private TextView mTvSocialStartTime;
    private TextView mTvTaxStartTime;
    private TextView mTvRegisterCity;
    private TextView mTvRegisterDate;
    private TextView mTvHouseCount;
    private TextView mTvHouseLoan;
    private TextView mTvSpecialPost;
    private TextView mTvHomeAddress;
    private LinearLayout mLayoutHomeAddressEdit;
    private EditTextWithDelete mHomeAddressEdit;
    private TextView mTvSoldier;
    private LinearLayout mLayoutMarryStatus;
    private TextView mTvMarryStatus;
    private TextView mTvHighCardTime;
    private TextView tv_registerDate_tips;
    private TextView mTvSocialTips;
    private TextView mTvTaxTips;
    /**
     * When true, the detail is fetched from the server even if a customer object came with the
     * intent.
     */
    private boolean isLoadFromCid = false;
    /**
     * A non-empty value forces fromType to 1 and is echoed back in the result intent together with
     * a Base64-wrapped JSON copy of the customer.
     */
    private String callback;
    private TextView tvAddZj;

    /**
     * The position of each name is the document type code. It is used as the row tag, picks the
     * cs* field in ver and the input filter in changeZiEdit, and must match the getter order in
     * initData; reordering it would mix up the stored numbers.
     */
    private final String[] ids = {"身份证", "护照", "军官证", "港澳通行证", "营业执照", "香港身份证", "台湾身份证", "澳门身份证"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cus);
        // The status bar is configured with dark icons on white, and the keyboard uses
        // adjust-resize so the scroll view shrinks and focused fields stay reachable.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        cid = getIntent().getStringExtra("cid");
        fromType = getIntent().getIntExtra("fromType", 0);
        customer = (CustomerBean) getIntent().getSerializableExtra("customer");
        isLoadFromCid = getIntent().getBooleanExtra("isLoadFromCid", false);
        callback = getIntent().getStringExtra("callback");
        // Callers that pass a callback always get the refetch-and-return path after a save.
        if (!TextUtils.isEmpty(callback)) {
            fromType = 1;
        }
        // initView must run first because initData writes into cusbasicView, ll_zj and the field
        // views it looks up.
        initView();
        initData();
        // initData has already built a blank form when customer is null; loadDetail calls initData
        // again once the server data arrives.
        if (isLoadFromCid || customer == null) {
            loadDetail(true);
        }
    }

    private void initView() {
        // Built in code rather than inflated, then switched into edit mode before it is added to
        // the layout.
        cusbasicView = new AddCusBasicView(this, this, false);
        cusbasicView.initEditCusView();
        tvAddZj = findViewById(R.id.tvAddZj);
        tvAddZj.setOnClickListener(this);
        ll_zj = findViewById(R.id.ll_zj);
        layout_5 = findViewById(R.id.layout);
        // Index 0 puts the basic view above every child declared in the layout.
        layout_5.addView(cusbasicView, 0);
        scrollView = findViewById(R.id.scrollView);
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setOnClickListener(this);
        rightTextView.setText("保存");
        rightTextView.setTextSize(15);
        findViewById(R.id.leftBtn).setOnClickListener(this);
        // The save text starts grey; isCommitEnabel turns it red once ver(false) passes, but a tap
        // on save always runs the full ver(true) check either way.
        rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        TextView textView = findViewById(R.id.topTitle);
        textView.setText("修改信息");
        mTvBuyAddress = findViewById(R.id.tv_buyAddress);
        mTvSocialStartTime = findViewById(R.id.tv_socialStartTime);
        mTvTaxStartTime = findViewById(R.id.tv_taxStartTime);
        mTvRegisterCity = findViewById(R.id.tv_registerCity);
        mTvRegisterDate = findViewById(R.id.tv_registerDate);
        mRadioGroupHyzk = findViewById(R.id.radio_group_hyzk);
        mRadioYh = findViewById(R.id.radio_yh);
        mRadioWh = findViewById(R.id.radio_wh);
        mTvHouseCount = findViewById(R.id.tv_house_count);
        mTvHouseLoan = findViewById(R.id.tv_houseLoan);
        mTvSpecialPost = findViewById(R.id.tv_specialPost);
        mTvHomeAddress = findViewById(R.id.tv_homeAddress);
        mRadioGroupTx = findViewById(R.id.radio_group_tx);
        mRadioTxYse = findViewById(R.id.radio_tx_yse);
        mRadioTxNo = findViewById(R.id.radio_tx_no);
        mTvSoldier = findViewById(R.id.tv_soldier);
        mRadioGroupHighMan = findViewById(R.id.radio_group_highMan);
        mRadioHighManYse = findViewById(R.id.radio_highMan_yse);
        mRadioHighManNo = findViewById(R.id.radio_highMan_no);
        mLayoutMarryStatus = findViewById(R.id.layout_marryStatus);
        mTvMarryStatus = findViewById(R.id.tv_marryStatus);
        mLayoutHomeAddressEdit = findViewById(R.id.layout_homeAddressEdit);
        mHomeAddressEdit = findViewById(R.id.homeAddressEdit);
        mLayoutHighCardTime = findViewById(R.id.layout_highCardTime);
        mTvHighCardTime = findViewById(R.id.tv_highCardTime);
        mTvSocialTips = findViewById(R.id.tv_social_tips);
        mTvTaxTips = findViewById(R.id.tv_tax_tips);
        tv_registerDate_tips = findViewById(R.id.tv_registerDate_tips);
        mRadioRegisterType = findViewById(R.id.radio_registerType);
        mRadioRegisterType1 = findViewById(R.id.radio_registerType_1);
        mRadioRegisterType2 = findViewById(R.id.radio_registerType_2);
        mLayoutRegister = findViewById(R.id.layout_register);
        // Type 2 hides the registration block (city and date); getBaseInfo also drops the city
        // unless type 1 is checked.
        mRadioRegisterType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_registerType_2) {
                    mLayoutRegister.setVisibility(View.GONE);
                } else {
                    mLayoutRegister.setVisibility(View.VISIBLE);
                }
            }
        });
        // The married and unmarried radios offer different status lists (codes 4-6 versus 1-3), so
        // any change clears the chosen status text and code to avoid sending a code from the other
        // list.
        mRadioGroupHyzk.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                mTvMarryStatus.setTag(null);
                mTvMarryStatus.setText("");
            }
        });
        // The card-date row is shown only while the yes radio is checked; getBaseInfo sends
        // highCardTime only in that case as well.
        mRadioGroupHighMan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                mLayoutHighCardTime.setVisibility(i==R.id.radio_highMan_yse?View.VISIBLE:View.GONE);
            }
        });

        // Every picker field is routed to onClick, which opens the matching picker or child screen
        // by view id.
        mTvBuyAddress.setOnClickListener(this);
        mTvSocialStartTime.setOnClickListener(this);
        mTvTaxStartTime.setOnClickListener(this);
        mTvRegisterCity.setOnClickListener(this);
        mTvRegisterDate.setOnClickListener(this);
        mTvHouseCount.setOnClickListener(this);
        mTvHouseLoan.setOnClickListener(this);
        mTvSpecialPost.setOnClickListener(this);
        mTvHomeAddress.setOnClickListener(this);
        mTvSoldier.setOnClickListener(this);
        mTvMarryStatus.setOnClickListener(this);
        mTvHighCardTime.setOnClickListener(this);

    }

    private void initData() {
        // initData can run twice (at creation and after loadDetail), so the rows are cleared
        // before they are rebuilt.
        ll_zj.removeAllViews();
        // With no customer, only a blank ID-card row is shown; the base-info fields and lookNumber
        // are skipped until loadDetail supplies data.
        if (customer == null) {
            addZjView(0, "");
            return;
        } else {
            if (!TextUtils.isEmpty(customer.getCsSfz())) {
                addZjView(0, customer.getCsSfz());
            }
            if (!TextUtils.isEmpty(customer.getCsHz())) {
                addZjView(1, customer.getCsHz());
            }
            if (!TextUtils.isEmpty(customer.getCsJgz())) {
                addZjView(2, customer.getCsJgz());
            }
            if (!TextUtils.isEmpty(customer.getCsGatxz())) {
                addZjView(3, customer.getCsGatxz());
            }
            if (!TextUtils.isEmpty(customer.getCsYyzz())) {
                addZjView(4, customer.getCsYyzz());
            }
            if (!TextUtils.isEmpty(customer.getCsXgsfz())) {
                addZjView(5, customer.getCsXgsfz());
            }
            if (!TextUtils.isEmpty(customer.getCsTwsfz())) {
                addZjView(6, customer.getCsTwsfz());
            }
            if (!TextUtils.isEmpty(customer.getCsAmsfz())) {
                addZjView(7, customer.getCsAmsfz());
            }
            // When the customer has no document at all, a blank ID-card row is still shown so the
            // list is never empty.
            if (ll_zj.getChildCount() == 0) {
                addZjView(0, "");
            }

            // Status flag for the phone fields: 1 when csStatus is 3 or speedPinStatus is 1;
            // otherwise 2 when csFrom is 19 and accessPhoneStatus is not 1; otherwise 0. For
            // example, csStatus 3 gives 1 even if csFrom is 19.
            int customerStatus = 0;
            if (customer.getCsStatus() == 3 || customer.getSpeedPinStatus() == 1) {
                customerStatus = 1;
            } else if (customer.getCsFrom() == 19 && customer.getAccessPhoneStatus() != 1) {
                customerStatus = 2;
            }
            cusbasicView.initTelData(customer.getZjNumbers(), customer.getAreaPhoneNumbers(), customerStatus);
            //装载客源，客源来源
            cusbasicView.setTvName(customer.getUserName());
            cusbasicView.setremarkName(customer.getRemarkName());
            String csFromName = customer.getCsFromName();
            cusbasicView.setCsFrom(customer.getCsFrom(), csFromName, customer.getCsFromOther());
            //客源来源为网站或微信渠道时不可修改客源来源
            if (!TextUtils.isEmpty(csFromName) && (csFromName.equals("乐有家网")
                    || csFromName.contains("微信"))) {
                // The source is only ever locked here; nothing in this class unlocks it again,
                // even when initData reruns.
                cusbasicView.setCsFromEdit(false);
            }
            cusbasicView.setSysFrom(customer.getSysFrom());
            cusbasicView.setSexType(customer.getUserSex());
            cusbasicView.setWeinXin(customer.getCsWx());
            cusbasicView.setCid(customer.getCid());
        }

        // These run only for a non-null customer, because the null branch returns early.
        initDataBaseInfo();
        lookNumber();
    }

    //true=表示 需要对输入手机号码进行验证。
    private boolean ver(boolean isver) {
        // Returns false when the basic view rejects its input. Otherwise it resets and refills the
        // eight cs* fields from the rows, stopping with a toast at the first malformed document.
        // isCommitEnabel also calls it, so the cs* fields change on every data change, and
        // submintPost depends on the refill from the ver(true) call just before it.
        if (!cusbasicView.ver(",", isver)) {
            return false;
        }
        // Types without a row must go out as empty strings, so every field is reset before the
        // loop.
        csSfz = "";
        csHz = "";
        csJgz = "";
        csGatxz = "";
        csYyzz = "";
        csXgsfz = "";
        csTwsfz = "";
        csAmsfz = "";
        // Each row's tag selects which field receives its text. For example, a row tagged 1 fills
        // csHz, and a row whose tag was switched to 3 through its type picker fills csGatxz.
        for (int i = 0; i < ll_zj.getChildCount(); i++) {
            View childAt = ll_zj.getChildAt(i);
            int tag = (int) childAt.getTag();
            EditText editText = (EditText) childAt.findViewById(R.id.edit);
            String s = TextUtils.isEmpty(editText.getText().toString()) ? "" : editText.getText().toString();
            if (tag == 0) {
                csSfz = s;
                // Only the length is checked here; the input filter already limits the characters
                // to digits and x/X. An empty value is accepted.
                if (!TextUtils.isEmpty(csSfz) && csSfz.length() != 18) {
                    ToastUtil.showSingletonToast(this, "请输入合法身份证（18位数字+字母）");
                    return false;
                }
            } else if (tag == 1) {
                csHz = s;
                // The pattern needs one or more letters followed by exactly eight digits. With the
                // 9-character filter this leaves one letter plus eight digits: "E12345678" passes,
                // while "EE1234567" fails because it has only seven digits.
                if (!TextUtils.isEmpty(csHz) && !StringUtils.matchingText("^[a-zA-Z]+[0-9]{8}+$", csHz)) {
                    ToastUtil.showSingletonToast(this, "请输入合法护照（1位字母+8位数字）");
                    return false;
                }
            } else if (tag == 2) {
                csJgz = s;
                // Exactly 8 characters, which the filter limits to letters and digits.
                if (!TextUtils.isEmpty(csJgz) && csJgz.length() != 8) {
                    ToastUtil.showSingletonToast(this, "请输入合法军官证（8位数字+字母）");
                    return false;
                }
            } else if (tag == 3) {
                csGatxz = s;
                if (!TextUtils.isEmpty(csGatxz) && !StringUtils.matchingText("^[a-zA-Z]+[0-9]{8}+$", csGatxz)) {
                    ToastUtil.showSingletonToast(this, "请输入正确的港澳通行证:1个字母+8个数字");
                    return false;
                }
            } else if (tag == 4) {
                // Types 4 to 7 are stored without any format check.
                csYyzz = s;
            } else if (tag == 5) {
                csXgsfz = s;
            } else if (tag == 6) {
                csTwsfz = s;
            } else if (tag == 7) {
                csAmsfz = s;
            }
        }
        return true;
    }

    /**
     * Sends the edit. It assumes ver has just succeeded, because it reads the cs* fields that ver
     * fills. The loading dialog stays open on the fromType 1 path until getCustomerDetailByCID
     * closes it.
     */
    private void submintPost() {
        showLoadDialog(this,"提交中...");
        Map<String, String> params = new HashMap<>();
        //client请求的相关参数
        params.put("cid", cid);
        params.put("csAmsfz", csAmsfz);
        params.put("csFrom", cusbasicView.getFrom() + "");
        params.put("csGatxz", csGatxz);
        params.put("csHz", csHz);
        params.put("csJgz", csJgz);
        params.put("csSfz", csSfz);
        params.put("csTwsfz", csTwsfz);
        params.put("csWx", cusbasicView.getWeiXin() + "");
        params.put("csXgsfz", csXgsfz);
        params.put("csYyzz", csYyzz);
        params.put("phoneNumbers", cusbasicView.getPhoneNumberStr() + "");
        params.put("remarkName", cusbasicView.getremarkName() + "");
        params.put("userName", cusbasicView.getUserName() + "");
        params.put("userSex", cusbasicView.getSexType() + "");
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId() + "");
        params.put("csFromOther",cusbasicView.getOtherSourceName()+"");
        params.put("zjPhoneNumbers", cusbasicView.getZjNumber() + "");

        // getBaseInfo adds the customerBaseInfo.* keys to this same map, so the FastJsonCallback
        // gets the map that was actually sent.
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/editCustomerMore";
        NetworkTask.getInstance().OkHttpNoteApi(url, getBaseInfo(params), new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // The dialog is deliberately left open here; getCustomerDetailByCID closes it
                    // when the reload finishes.
                    if (fromType == 1) {
                        getCustomerDetailByCID();
                    } else {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast(EditCusInfoActivity.this, "修改成功");
                        // String event that other screens can receive through EventBus to refresh
                        // their copy of the customer.
                        EventBus.getDefault().post("refsh_cusmore");
                        finish();
                    }
                } else {
                    closeLoadDialog();
                    // For this error code the message comes from getErrorMsg; every other failure
                    // shows getErrorInfo.
                    if ("hsl.sensitiveWord.error".equals(res.getErrorCode())) {
                        ToastUtil.showToast(EditCusInfoActivity.this, res.getErrorMsg());
                    } else {
                        ToastUtil.showToast(EditCusInfoActivity.this, res.getErrorInfo());
                    }
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(EditCusInfoActivity.this, error);
            }
        });
    }

    /**
     * Adds the housing-eligibility fields to the map under "customerBaseInfo." keys. Empty fields
     * and unanswered radio groups are left out instead of being sent blank, and the map passed in
     * is returned.
     */
    private Map<String, String> getBaseInfo(Map<String, String> hashMap) {
        if (customerBaseInfo != null) {
            // Sent only when the record was loaded from the server.
            hashMap.put("customerBaseInfo.id", customerBaseInfo.getId());
        }
        if (!TextUtils.isEmpty(mTvBuyAddress.getText().toString())) {
            hashMap.put("customerBaseInfo.buyAddress", mTvBuyAddress.getText().toString());
        }
        // The tag holds the area codes joined with "-", set in onActivityResult request 80, or the
        // id loaded from the server.
        if (mTvBuyAddress.getTag() != null && !TextUtils.isEmpty(mTvBuyAddress.getTag().toString())) {
            hashMap.put("customerBaseInfo.buyAddressId", mTvBuyAddress.getTag().toString());
        }
        // Yes maps to "1" and no to "2"; the card date goes out only with yes.
        if (mRadioHighManYse.isChecked()) {
            hashMap.put("customerBaseInfo.highMan", "1");
            if (mTvHighCardTime.getTag() != null && !TextUtils.isEmpty(mTvHighCardTime.getTag().toString())) {
                hashMap.put("customerBaseInfo.highCardTime", mTvHighCardTime.getTag().toString());
            }
        } else if (mRadioHighManNo.isChecked()) {
            hashMap.put("customerBaseInfo.highMan", "2");
        }
        // The first put is overwritten when a detail line exists. For example, text "A-B-C" with
        // detail "D" sends "A-B-C-D", which initDataBaseInfo later splits back into its four
        // parts.
        if (!TextUtils.isEmpty(mTvHomeAddress.getText().toString())) {
            hashMap.put("customerBaseInfo.homeAddress", mTvHomeAddress.getText().toString());
            if (mTvHomeAddress.getTag() != null && !TextUtils.isEmpty(mTvHomeAddress.getTag().toString())) {
                hashMap.put("customerBaseInfo.homeAddressId", mTvHomeAddress.getTag().toString());
            }
            if (!TextUtils.isEmpty(mHomeAddressEdit.getText())) {
                hashMap.put("customerBaseInfo.homeAddress", mTvHomeAddress.getText().toString() + "-" + mHomeAddressEdit.getText());
            }
        }
        if (mTvHouseLoan.getTag() != null && !TextUtils.isEmpty(mTvHouseLoan.getTag().toString())) {
            hashMap.put("customerBaseInfo.houseLoan", mTvHouseLoan.getTag().toString());
        }
        if (mTvHouseCount.getTag() != null && !TextUtils.isEmpty(mTvHouseCount.getTag().toString())) {
            hashMap.put("customerBaseInfo.houseNum", mTvHouseCount.getTag().toString());
        }
        // The married radio maps to "2" and unmarried to "1", the same codes that initDataBaseInfo
        // reads back.
        if (mRadioYh.isChecked()) {
            hashMap.put("customerBaseInfo.marryType", "2");
        } else if (mRadioWh.isChecked()) {
            hashMap.put("customerBaseInfo.marryType", "1");
        }
        if (mTvMarryStatus.getTag() != null && !TextUtils.isEmpty(mTvMarryStatus.getTag().toString())) {
            hashMap.put("customerBaseInfo.marryStatus", mTvMarryStatus.getTag().toString());
        }
        // Type 1 maps to "1" and type 2 to "2".
        if (mRadioRegisterType1.isChecked()) {
            hashMap.put("customerBaseInfo.registerType", "1");
        } else if (mRadioRegisterType2.isChecked()) {
            hashMap.put("customerBaseInfo.registerType", "2");
        }
        // The city is sent only for type 1, the case in which the registration block is visible. A
        // city without a tag still sends its name, just without an id.
        if (!TextUtils.isEmpty(mTvRegisterCity.getText().toString()) && mRadioRegisterType1.isChecked()) {
            hashMap.put("customerBaseInfo.registerCity", mTvRegisterCity.getText().toString());
            if (mTvRegisterCity.getTag() != null) {
                hashMap.put("customerBaseInfo.registerCityId", mTvRegisterCity.getTag().toString());
            }
        }
        // Date fields carry the formatted date string in their tag: "yyyy-MM" from
        // initTimePickerYm, or whatever string the server returned.
        if (mTvRegisterDate.getTag() != null && !TextUtils.isEmpty(mTvRegisterDate.getTag().toString())) {
            hashMap.put("customerBaseInfo.registerTime", mTvRegisterDate.getTag().toString());
        }
        if (mRadioTxYse.isChecked()) {
            hashMap.put("customerBaseInfo.retire", "1");
        } else if (mRadioTxNo.isChecked()) {
            hashMap.put("customerBaseInfo.retire", "2");
        }
        if (mTvSocialStartTime.getTag() != null && !TextUtils.isEmpty(mTvSocialStartTime.getTag().toString())) {
            hashMap.put("customerBaseInfo.socialTime", mTvSocialStartTime.getTag().toString());
        }
        if (mTvTaxStartTime.getTag() != null && !TextUtils.isEmpty(mTvTaxStartTime.getTag().toString())) {
            hashMap.put("customerBaseInfo.taxTime", mTvTaxStartTime.getTag().toString());
        }
        if (mTvSoldier.getTag() != null && !TextUtils.isEmpty(mTvSoldier.getTag().toString())) {
            hashMap.put("customerBaseInfo.soldier", mTvSoldier.getTag().toString());
        }
        if (mTvSpecialPost.getTag() != null && !TextUtils.isEmpty(mTvSpecialPost.getTag().toString())) {
            hashMap.put("customerBaseInfo.specialPost", mTvSpecialPost.getTag().toString());
        }
        return hashMap;
    }

    /**
     * Copies the server's base info into the form. Setting radios here fires the listeners from
     * initView, which is why the marital status is written last.
     */
    private void initDataBaseInfo() {
        if (customerBaseInfo == null) {
            return;
        }
        mTvBuyAddress.setText(customerBaseInfo.getBuyAddress());
        // The id comes back as the tag, so an unchanged field is sent back unchanged.
        mTvBuyAddress.setTag(customerBaseInfo.getBuyAddressId());
        mTvHighCardTime.setText(customerBaseInfo.getHighCardTimeStr());
        mTvHighCardTime.setTag(customerBaseInfo.getHighCardTimeStr());
        // Checking yes fires the listener that shows the card-date row.
        if (customerBaseInfo.getHighMan() != null) {
            if (customerBaseInfo.getHighMan() == 1) {
                mRadioHighManYse.setChecked(true);
            } else if (customerBaseInfo.getHighMan() == 2) {
                mRadioHighManNo.setChecked(true);
            }
        }
        mTvHouseCount.setText(customerBaseInfo.getHouseNumStr());
        // Codes are turned into strings so getBaseInfo can send the tag as it is; a null code
        // leaves the tag null and the field out of the request.
        mTvHouseCount.setTag(customerBaseInfo.getHouseNum() == null ? null : customerBaseInfo.getHouseNum() + "");
        if (!TextUtils.isEmpty(customerBaseInfo.getHomeAddress())) {
            // A four-part value "A-B-C-D" shows "A-B-C" in the picker field and "D" in the detail
            // box. Any other count, including a detail that itself contains "-", puts the whole
            // string in the picker field and leaves the detail empty.
            String[] split = customerBaseInfo.getHomeAddress().split("-");
            mLayoutHomeAddressEdit.setVisibility(View.VISIBLE);
            if (split.length == 4) {
                mTvHomeAddress.setText(split[0] + "-" + split[1] + "-" + split[2]);
                mHomeAddressEdit.setText(split[3]);
            } else {
                mTvHomeAddress.setText(customerBaseInfo.getHomeAddress());
                mHomeAddressEdit.setText("");
            }
        }
        mTvHouseLoan.setText(customerBaseInfo.getHouseLoanStr());
        mTvHouseLoan.setTag(customerBaseInfo.getHouseLoan() == null ? null : customerBaseInfo.getHouseLoan() + "");
        // Checking either marriage radio fires the listener that clears the marital status, so the
        // status must not be set before this point.
        if (customerBaseInfo.getMarryType() != null) {
            if (customerBaseInfo.getMarryType() == 2) {
                mRadioYh.setChecked(true);
            } else if (customerBaseInfo.getMarryType() == 1) {
                mRadioWh.setChecked(true);
            }
        }
        // Checking a type fires the listener that shows or hides the registration block.
        if (customerBaseInfo.getRegisterType() != null) {
            if (customerBaseInfo.getRegisterType() == 1) {
                mRadioRegisterType1.setChecked(true);
            } else if (customerBaseInfo.getRegisterType() == 2) {
                mRadioRegisterType2.setChecked(true);
            }
        }
        mTvRegisterCity.setText(customerBaseInfo.getRegisterCity());
        mTvRegisterCity.setTag(customerBaseInfo.getRegisterCityId());
        if (!TextUtils.isEmpty(customerBaseInfo.getRegisterTimeStr())) {
            tv_registerDate_tips.setVisibility(View.VISIBLE);
            // The month count comes from the server; an empty value shows 0.
            tv_registerDate_tips.setText("落户" + (TextUtils.isEmpty(customerBaseInfo.getRegisterMoth()) ? "0" : customerBaseInfo.getRegisterMoth()) + "个月");
        }
        mTvRegisterDate.setText(customerBaseInfo.getRegisterTimeStr());
        mTvRegisterDate.setTag(customerBaseInfo.getRegisterTimeStr());
        if (customerBaseInfo.getRetire() != null) {
            if (customerBaseInfo.getRetire() == 1) {
                mRadioTxYse.setChecked(true);
            } else if (customerBaseInfo.getRetire() == 2) {
                mRadioTxNo.setChecked(true);
            }
        }
        // The server's formatted date string becomes the tag, so an untouched date is sent back as
        // it was received.
        mTvSocialStartTime.setText(customerBaseInfo.getSocialTimeStr());
        mTvSocialStartTime.setTag(customerBaseInfo.getSocialTimeStr());
        if (!TextUtils.isEmpty(customerBaseInfo.getSocialTimeStr())) {
            mTvSocialTips.setVisibility(View.VISIBLE);
            mTvSocialTips.setText("连续缴纳" + (TextUtils.isEmpty(customerBaseInfo.getSocialMoth()) ? "0" : customerBaseInfo.getSocialMoth()) + "个月");
        }

        mTvTaxStartTime.setText(customerBaseInfo.getTaxTimeStr());
        mTvTaxStartTime.setTag(customerBaseInfo.getTaxTimeStr());
        if (!TextUtils.isEmpty(customerBaseInfo.getTaxTimeStr())) {
            mTvTaxTips.setVisibility(View.VISIBLE);
            mTvTaxTips.setText("连续缴纳" + (TextUtils.isEmpty(customerBaseInfo.getTaxMoth()) ? "0" : customerBaseInfo.getTaxMoth()) + "个月");
        }
        mTvSoldier.setText(customerBaseInfo.getSoldierStr());
        mTvSoldier.setTag(customerBaseInfo.getSoldier() == null ? null : customerBaseInfo.getSoldier() + "");
        mTvSpecialPost.setText(customerBaseInfo.getSpecialPostStr());
        mTvSpecialPost.setTag(customerBaseInfo.getSpecialPost() == null ? null : customerBaseInfo.getSpecialPost() + "");
        // Set after the marriage radio so the clearing listener does not wipe it.
        mTvMarryStatus.setText(customerBaseInfo.getMarryStatusStr());
        mTvMarryStatus.setTag(customerBaseInfo.getMarryStatus() == null ? null : customerBaseInfo.getMarryStatus() + "");
    }

    /**
     * The scroll is posted to run after the pending layout pass, so view.getTop() reflects the
     * current layout.
     */
    private void scrollTo(final View view) {
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, view.getTop());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Reports every click to the statistics agent before handling it.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.rightTextView) {
            // The full check, including phone validation, runs again on every save tap, whatever
            // colour the button shows.
            if (ver(true)) {
                submintPost();
            }
        } else if (v.getId() == R.id.leftBtn) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_buyAddress) {
            // Result code 80 is handled in onActivityResult and fills the buy-address text with
            // "city-area" and its tag with the matching codes.
            Intent intent = new Intent(this, NewAddIntentionAreaActivity.class);
            intent.putExtra("tips", "只能在一个城市中选择");
            intent.putExtra("showTownList",false);
            startActivityForResult(intent, 80);
        } else if (v.getId() == R.id.tv_socialStartTime) {
            // pvTimes is rebuilt for each field so the callback writes into the right TextView and
            // its tip.
            initTimePickerYm(mTvSocialStartTime, 1);
            if (pvTimes!=null) {
                pvTimes.show();
            }
        } else if (v.getId() == R.id.tv_taxStartTime) {
            initTimePickerYm(mTvTaxStartTime, 2);
            if (pvTimes!=null) {
                pvTimes.show();
            }
        } else if (v.getId() == R.id.tv_registerCity) {
            // Result code 1001 returns cityCode and cityName in the intent extras.
            ARouter.getInstance()
                    .build("/main/app/SelectCityActivity")
                    .withString("whichFrom", "LookHouse")
                    .navigation(this, 1001);
        } else if (v.getId() == R.id.tv_registerDate) {
            initTimePickerYm(mTvRegisterDate, 3);
            if (pvTimes!=null) {
                pvTimes.show();
            }
        } else if (v.getId() == R.id.tv_house_count) {
            getHouseCount();
        } else if (v.getId() == R.id.tv_houseLoan) {
            getLoan();
        } else if (v.getId() == R.id.tv_specialPost) {
            getSpecialPost();
        } else if (v.getId() == R.id.tv_homeAddress) {
            initAddressData();
        } else if (v.getId() == R.id.tv_soldier) {
            getSoldier();
        } else if (v.getId() == R.id.tv_marryStatus) {
            // The status list depends on the marriage radio, so nothing opens until one is chosen.
            if (mRadioYh.isChecked()) {
                getMarryStatus(true);
            } else if (mRadioWh.isChecked()) {
                getMarryStatus(false);
            } else {
                ToastUtil.showSingletonToasts("请先选择婚姻状况");
            }
        } else if (v.getId() == R.id.tv_highCardTime) {
            // Full-date picker with no range limit; it writes "yyyy-MM-dd" into the text and the
            // tag.
            initTimePickerYmd(mTvHighCardTime);
            if (pvTimes!=null) {
                pvTimes.show();
            }
        }else if(v.getId()==R.id.tvAddZj){
            // -1 picks the first unused document type. The add button hides once all eight types
            // have rows, and deleting a row shows it again.
            addZjView(-1, "");
            scrollView.fullScroll(View.FOCUS_DOWN);
            if (ll_zj.getChildCount() == ids.length) {
                tvAddZj.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates one document row. type -1 takes the first free type; any other value uses that type
     * directly. Either way nothing is added once all eight types are in use.
     */
    private void addZjView(int type, String content) {
        //创建证件项
        final int curZjTag = getCurZjTag();
        // getCurZjTag runs even for an explicit type and serves as the capacity check.
        if (curZjTag == -1) {//无法再添加
            return;
        }
        final View zjView = LayoutInflater.from(this).inflate(R.layout.view_edit_cus_info_zj, null);
        final ImageView deleteView = zjView.findViewById(R.id.img_delete);
        final TextView tv_start = zjView.findViewById(R.id.tv_start);
        final EditText edit = zjView.findViewById(R.id.edit);
        edit.setText(content);
        // The tag set here is what ver, getCurZjTag and the type picker read to know the row's
        // type.
        if (type == -1) {
            zjView.setTag(curZjTag);
            tv_start.setText(ids[curZjTag]);
            changeZiEdit(edit, curZjTag);
        } else {
            zjView.setTag(type);
            tv_start.setText(ids[type]);
            changeZiEdit(edit, type);
        }
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The last remaining row cannot be deleted, so the list always keeps at least one
                // entry.
                if (ll_zj.getChildCount() == 1) {
                    return;
                }
                showDeleteDailog(new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, BottomSheetFragment bottomSheetFragment) {
                        bottomSheetFragment.dismiss();
                        ll_zj.removeView(zjView);
                        // A free type now exists again, so adding is possible.
                        tvAddZj.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Offers only types that no row uses, this row's own type included. With all eight
                // in use, nothing opens.
                final List<String> list = StringUtils.onStringsToList(ids);
                for (int i = 0; i < ll_zj.getChildCount(); i++) {
                    View childAt = ll_zj.getChildAt(i);
                    int tag = (int) childAt.getTag();
                    list.remove(ids[tag]);
                }
                if (list.size() == 0) {
                    return;
                }
                final CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(EditCusInfoActivity.this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheetFragment) {
                        String zjName = list.get(position);
                        tv_start.setText(zjName);
                        edit.setText("");
                        // The tag changes only when the name is found in ids; the old number is
                        // cleared so a value in the wrong format is never carried over.
                        int indexOf = StringUtils.onStringsToList(ids).indexOf(zjName);
                        if (indexOf != -1) {
                            zjView.setTag(indexOf);
                        }
                        changeZiEdit(edit, indexOf);
                        bottomSheetFragment.dismiss();
                    }
                }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("证件类型").setTipGravity(Gravity.LEFT).setCanceledonKeyBack(false).setCanceledOnTouchOutside(false).create();
                fragment.setListData(list);
                fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
            }
        });
        // Only rows added by the user get focus; rows rebuilt from saved data do not take the
        // cursor.
        ll_zj.addView(zjView);
        if (type == -1) {
            edit.requestFocus();
        }
    }

    /**
     * Returns the index of the first type not used by any row, or -1 when all eight are used. For
     * example, rows tagged 0 and 2 leave 1 as the first free type.
     */
    private int getCurZjTag() {
        List<String> list = StringUtils.onStringsToList(ids);
        for (int i = 0; i < ll_zj.getChildCount(); i++) {
            View childAt = ll_zj.getChildAt(i);
            int tag = (int) childAt.getTag();
            list.remove(ids[tag]);
        }
        if (list.size() == 0) {
            return -1;
        } else {
            return StringUtils.onStringsToList(ids).indexOf(list.get(0));
        }
    }

    /**
     * Offers status codes 4-6 for married and 1-3 for unmarried; the chosen label goes into the
     * text and its code into the tag.
     */
    private void getMarryStatus(boolean isYh) {
        final List<ComBottomSheetData> comTagFilterData = new ArrayList<>();
        if (isYh) {
            comTagFilterData.add(new ComBottomSheetData("4", "已婚双方无婚史（再婚双方三年内均无婚史）"));
            comTagFilterData.add(new ComBottomSheetData("5", "再婚双方三年内均有婚史"));
            comTagFilterData.add(new ComBottomSheetData("6", "再婚本人或配偶三年内有婚史"));
        } else {
            comTagFilterData.add(new ComBottomSheetData("1", "无婚史"));
            comTagFilterData.add(new ComBottomSheetData("2", "单身离异满三年"));
            comTagFilterData.add(new ComBottomSheetData("3", "单身离异三年内"));
        }

        final CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheetFragment) {
                bottomSheetFragment.dismiss();
                mTvMarryStatus.setText(comTagFilterData.get(position).getLable());
                mTvMarryStatus.setTag(comTagFilterData.get(position).getTag());
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("婚姻状况").setTipGravity(Gravity.LEFT).setCanceledonKeyBack(false).setCanceledOnTouchOutside(false).create();
        fragment.setListData(comTagFilterData);
        // The current text is passed so the sheet highlights the option already chosen.
        fragment.setSelectText(mTvMarryStatus.getText().toString());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Housing-count picker; it sends tag codes 1-3, not the labels.
     */
    private void getHouseCount() {
        final List<ComBottomSheetData> comTagFilterData = new ArrayList<>();
        comTagFilterData.add(new ComBottomSheetData("1", "0套"));
        comTagFilterData.add(new ComBottomSheetData("2", "1套"));
        comTagFilterData.add(new ComBottomSheetData("3", "2套以上"));
        final CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheetFragment) {
                bottomSheetFragment.dismiss();
                mTvHouseCount.setText(comTagFilterData.get(position).getLable());
                mTvHouseCount.setTag(comTagFilterData.get(position).getTag());
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("意向城市家庭住房拥有量").setTipGravity(Gravity.LEFT).setCanceledonKeyBack(false).setCanceledOnTouchOutside(false).create();
        fragment.setListData(comTagFilterData);
        fragment.setSelectText(mTvHouseCount.getText().toString());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Loan-status picker with codes 1-4, stored in the field tag.
     */
    private void getLoan() {
        final List<ComBottomSheetData> comTagFilterData = new ArrayList<>();
        comTagFilterData.add(new ComBottomSheetData("1", "无房贷记录"));
        comTagFilterData.add(new ComBottomSheetData("2", "贷款已还清"));
        comTagFilterData.add(new ComBottomSheetData("3", "有1笔贷款未还清"));
        comTagFilterData.add(new ComBottomSheetData("4", "有2笔及以上贷款未还清"));

        final CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheetFragment) {
                bottomSheetFragment.dismiss();
                mTvHouseLoan.setText(comTagFilterData.get(position).getLable());
                mTvHouseLoan.setTag(comTagFilterData.get(position).getTag());
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("房贷情况").setTipGravity(Gravity.LEFT).setCanceledonKeyBack(false).setCanceledOnTouchOutside(false).create();
        fragment.setListData(comTagFilterData);
        fragment.setSelectText(mTvHouseLoan.getText().toString());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Special-occupation picker with codes 1-5, stored in the tag.
     */
    private void getSpecialPost() {
        final List<ComBottomSheetData> comTagFilterData = new ArrayList<>();
        comTagFilterData.add(new ComBottomSheetData("1", "媒体从业人员"));
        comTagFilterData.add(new ComBottomSheetData("2", "政府公职人员"));
        comTagFilterData.add(new ComBottomSheetData("3", "华为职工"));
        comTagFilterData.add(new ComBottomSheetData("4", "律师"));
        comTagFilterData.add(new ComBottomSheetData("5", "其它"));

        final CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheetFragment) {
                bottomSheetFragment.dismiss();
                mTvSpecialPost.setText(comTagFilterData.get(position).getLable());
                mTvSpecialPost.setTag(comTagFilterData.get(position).getTag());
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("特殊职业").setTipGravity(Gravity.LEFT).setCanceledonKeyBack(false).setCanceledOnTouchOutside(false).create();
        fragment.setListData(comTagFilterData);
        fragment.setSelectText(mTvSpecialPost.getText().toString());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Military-status picker with codes 1-3, stored in the tag.
     */
    private void getSoldier() {
        final List<ComBottomSheetData> comTagFilterData = new ArrayList<>();
        comTagFilterData.add(new ComBottomSheetData("1", "否"));
        comTagFilterData.add(new ComBottomSheetData("2", "现役军人"));
        comTagFilterData.add(new ComBottomSheetData("3", "退役"));

        final CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment bottomSheetFragment) {
                bottomSheetFragment.dismiss();
                mTvSoldier.setText(comTagFilterData.get(position).getLable());
                mTvSoldier.setTag(comTagFilterData.get(position).getTag());
            }
        }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("军人状态").setTipGravity(Gravity.LEFT).setCanceledonKeyBack(false).setCanceledOnTouchOutside(false).create();
        fragment.setListData(comTagFilterData);
        fragment.setSelectText(mTvSoldier.getText().toString());
        fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Filled by ver and read by submintPost; each holds the number typed into the row of that
     * document type, or an empty string.
     */
    String csSfz = "";
    String csHz = "";
    String csJgz = "";
    String csGatxz = "";
    String csYyzz = "";
    String csXgsfz = "";
    String csTwsfz = "";
    String csAmsfz = "";

    /**
     * Called by the basic view to bring a field into view, usually one that failed its check;
     * focus comes first and the scroll is posted after.
     */
    @Override
    public void focusableView(View needFocusedView) {
        needFocusedView.requestFocus();
        scrollTo(needFocusedView);
    }

    @Override
    public void cusFromListener() {
        cusbasicView.cusFrom();
    }

    @Override
    public void cusGroupListener() {
        cusbasicView.cusGroup();
    }

    @Override
    public void showDialog() {
        showLoadDialog(this, "");
    }

    @Override
    public void closeDialog() {
        closeLoadDialog();
    }

    /**
     * Every change in the basic view rechecks the form to recolour the save button.
     */
    @Override
    public void onDataChange() {
        isCommitEnabel();
    }

    @Override
    public void onGetDisTag(List<String> disTag) {
    }

    /**
     * Handles the contact pick (16), the buy-area screen (80) and the register-city screen (1001).
     * Cancelled results are ignored, and any exception while reading a result is only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 16) {
                    String name = "";
                    String phoneNumber = "";
                    Uri resultUri = data.getData();

                    // Reads the picked contact's id, name and phone flag from the first row of the
                    // returned URI.
                    Cursor cursor = managedQuery(resultUri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // Phone rows are queried by contact id only when the contact reports
                        // having a number.
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);

                            if (null != phones) {
                                List<String> phoneNumbers = new ArrayList<>();
                                while (phones.moveToNext()) {
                                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    JLog.i("phone==>" + phoneNumber + "<====");
                                    if (!TextUtils.isEmpty(phoneNumber)) {
                                        JLog.i("phoneNumber=>" + phoneNumber + "<--");
                                        // Spaces are removed before the number is collected; empty
                                        // numbers are skipped.
                                        phoneNumber = phoneNumber.replaceAll(" ", "");
                                        phoneNumbers.add(phoneNumber);
                                    }
                                }
                                phones.close();
                                // With several numbers the basic view offers a choice and this
                                // method returns without calling setPhones.
                                if (phoneNumbers.size() > 1) {
                                    cusbasicView.showDialogs(phoneNumbers, name);
                                    return;
                                }
                            }
                        }
                    }
                    // With zero or one number, this passes the value read from the last phone row,
                    // or an empty string when no phone rows were read, together with the name.
                    cusbasicView.setPhones(phoneNumber, name);
                } else if (requestCode == 80) {
                    //购房意向片区
                    if (data != null) {
                        // The text and tag change only when both the city and the area come back.
                        SelectCityEntity selectCityEntity = (SelectCityEntity) data.getSerializableExtra("selectCity");
                        City selectArea = (City) data.getSerializableExtra("selectArea");
                        if (selectCityEntity != null && selectArea != null) {
                            mTvBuyAddress.setText(selectCityEntity.getName() + "-" + selectArea.getName());
                            mTvBuyAddress.setTag(selectCityEntity.getCode() + "-" + selectArea.getCode());
                        }
                    }
                } else if (requestCode == 1001) {
                    //选择落户城市
                    if (data != null) {
                        // Both a code and a name are required before the field changes.
                        String cityCode = data.getStringExtra("cityCode");
                        String cityName = data.getStringExtra("cityName");
                        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                            mTvRegisterCity.setText(cityName);
                            mTvRegisterCity.setTag(cityCode);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("修改信息内容未提交,离开后内容将被清空,请确认是否仍要继续操作?");
        dialog.setCancelText("仍要退出");
        dialog.setOkText("继续修改");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setCancelTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position == 0) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Posts the customer id to lookNumber. Both outcomes close the loading dialog, and only a
     * failure shows a toast.
     */
    private void lookNumber() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid + "");
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/lookNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                res.isSuccess();
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showToast(EditCusInfoActivity.this, error);
            }
        });
    }

    /**
     * 检查保存是否可点击
     */
    private void isCommitEnabel() {
        // Uses the check without phone validation, so the colour hint does not toast phone-format
        // errors while the user is still typing.
        if (ver(false)) {
            rightTextView.setTextColor(Color.parseColor("#E03236"));
        } else {
            rightTextView.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    /**
     * Fetches the customer and base info by cid and rebuilds the whole form through initData. A
     * failure only toasts and leaves the current form as it is.
     */
    private void loadDetail(boolean isShowDialog) {
        if (isShowDialog) {
            showDialog();
        }
        Map<String, String> params = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // A null parse result leaves the form untouched.
                    CuMoreInfoBean cuMoreInfoBean = JSON.parseObject(res.getData(), CuMoreInfoBean.class);
                    if (cuMoreInfoBean != null) {
                        customer = cuMoreInfoBean.getCustomer();
                        customerBaseInfo = cuMoreInfoBean.getCustomerBaseInfo();
                        initData();
                    }
                } else {
                    ToastUtil.showToast(EditCusInfoActivity.this, res.getErrorMsg());
                }
                // The dialog is closed only when this call opened it.
                if (isShowDialog) {
                    closeLoadDialog();
                }
            }

            @Override
            public void _onError(String error) {
                if (isShowDialog) {
                    closeLoadDialog();
                }
                ToastUtil.showToast(EditCusInfoActivity.this, error);
            }
        });
    }

    /**
     * The current date picker, replaced on every date-field tap and shown by onClick right after
     * it is built.
     */
    TimePickerView pvTimes;

    /**
     * Builds a year-month picker that starts on the current month and allows no later month. The
     * choice goes into the text and tag as "yyyy-MM". type 1, 2 or 3 also updates the social, tax
     * or registration tip with the months from the chosen month to now; any other type only sets
     * the date.
     */
    public void initTimePickerYm(TextView textView, int type) {
        Calendar calendar = Calendar.getInstance();
        pvTimes = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        Calendar calendar = Calendar.getInstance();
                        textView.setText(DateUtil.dateToString(date, "yyyy-MM"));
                        textView.setTag(DateUtil.dateToString(date, "yyyy-MM"));

                        if (type == 1) {
                            mTvSocialTips.setVisibility(View.VISIBLE);
                            // The month count comes from DateUtil.getMonthsAgo with the chosen
                            // year and month first and the current year and month second.
                            mTvSocialTips.setText("连续缴纳" + DateUtil.getMonthsAgo(DateUtil.getYear(date), DateUtil.getMonth(date), DateUtil.getYear(new Date()), DateUtil.getMonth(new Date())) + "个月");
                        } else if (type == 2) {
                            mTvTaxTips.setVisibility(View.VISIBLE);
                            mTvTaxTips.setText("连续缴纳" + DateUtil.getMonthsAgo(DateUtil.getYear(date), DateUtil.getMonth(date), DateUtil.getYear(new Date()), DateUtil.getMonth(new Date())) + "个月");
                        }else if (type == 3) {
                            tv_registerDate_tips.setVisibility(View.VISIBLE);
                            tv_registerDate_tips.setText("落户" +  DateUtil.getMonthsAgo(DateUtil.getYear(date), DateUtil.getMonth(date), DateUtil.getYear(new Date()), DateUtil.getMonth(new Date())) + "个月");
                        }
                    }
                })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color.C6_line))//设置分割线的颜色
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(calendar)// 如果不设置的话，默认是系统时间
                .setRangDate(null, calendar)//起始终止年月日设定
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }


    /**
     * Same as the year-month builder but with day columns and no range limit; the date is written
     * as "yyyy-MM-dd".
     */
    public void initTimePickerYmd(TextView textView) {
        Calendar calendar = Calendar.getInstance();
        pvTimes = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        Calendar calendar = Calendar.getInstance();
                        textView.setText(DateUtil.dateToString(date, "yyyy-MM-dd"));
                        textView.setTag(DateUtil.dateToString(date, "yyyy-MM-dd"));
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color.C6_line))//设置分割线的颜色
                .setContentSize(17)
                .setLineSpacingMultiplier(2.0f)
                .setDate(calendar)// 如果不设置的话，默认是系统时间
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    //条件选择器
    private City selectCity;
    /**
     * Parts of the last home-address choice; a missing level is a placeholder City with an empty
     * name and code.
     */
    private City selectCounty;
    private City selectTown;
    /**
     * Message code the loader thread sends to mHandler once the picker lists are built.
     */
    public final int CITY_SELECT = 20;// 城市选择
    public List<City> cityDatas;
    /**
     * Set by mHandler after the first load, so later taps reuse the lists without starting another
     * thread.
     */
    public boolean isLoadAddress = false;
    /**
     * Parallel lists for the three-level picker: for each province position, options2Items holds
     * its cities and options3Items holds a district list for each of those cities.
     */
    public ArrayList<City> options1Items = new ArrayList<>();
    public ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();

    /**
     * Shows the three-level address picker over the prebuilt lists, starting at the first entry of
     * each level.
     */
    public void showPickerView() {// 弹出条件选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectCity = options1Items.get(options1);
                // A level with no children becomes a placeholder, matching the placeholder entries
                // added by initAddressData, so the index lookups stay in range.
                if (selectCity.getSubCities() == null || selectCity.getSubCities().size() == 0) {
                    selectCounty = new City(0, "", "", null, "", "");
                } else {
                    selectCounty = selectCity.getSubCities().get(options2);
                }
                if (selectCounty.getSubCities() == null || selectCounty.getSubCities().size() == 0) {
                    selectTown = new City(0, "", "", null, "", "");
                } else {
                    selectTown = selectCounty.getSubCities().get(options3);
                }

                // Names and codes are joined with "-". A province without cities gives text like
                // "Name--", because the placeholders have empty names.
                mTvHomeAddress.setText(selectCity.getName() + "-" + selectCounty.getName() + "-" + selectTown.getName());
                mTvHomeAddress.setTag(selectCity.getCode() + "-" + selectCounty.getCode() + "-" + selectTown.getCode());
                mLayoutHomeAddressEdit.setVisibility(View.VISIBLE);
            }
        }).setSubmitText("确定").setCancelText("取消").setSubCalSize(16).setSubmitColor(Color.parseColor("#252525")).setCancelColor(Color.parseColor("#252525")).setTitleBgColor(Color.parseColor("#252525")).setContentTextSize(18).setTextColorCenter(Color.parseColor("#252525")).setTextColorOut(getResources().getColor(com.belrario.esf.R.color.color_808080)).isCenterLabel(false).setCyclic(false, false, false).setEnableSelectListener(false).setSelectOptions(0, 0, 0) //设置默认选中项
                .setOutSideCancelable(true)
                .setDividerColor(getResources().getColor(com.belrario.esf.R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false).build();
        // The three lists must stay index-aligned, or the picker would show the wrong children.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * Runs on the main thread so the dialog and the picker are touched from the UI thread after
     * the background load.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CITY_SELECT:
                    isLoadAddress = true;
                    closeLoadDialog();
                    showPickerView();
                    break;
            }
        }
    };

    /**
     * On the first tap, loads the region tree on a background thread, retrying once if it comes
     * back empty, and builds the picker lists before signalling mHandler. Later taps skip straight
     * to the picker.
     */
    public void initAddressData() {
        if (!isLoadAddress) {
            showLoadDialog(this,"正在获取区域列表");
            new Thread() {
                public void run() {
                    if (cityDatas == null || cityDatas.size() == 0) {
                        cityDatas = NewCityUtils.getInstance().getCitysAllSub(getApplicationContext());
                        if (cityDatas == null || cityDatas.size() == 0) {
                            cityDatas = NewCityUtils.getInstance().getCitysAllSub(getApplicationContext());
                        }
                    }
                    // Each province adds one entry to every list, which keeps the three lists
                    // aligned.
                    options1Items.addAll(cityDatas);
                    for (int i = 0; i < cityDatas.size(); i++) {//遍历省份
                        ArrayList<City> CityList = new ArrayList<>();//该省的城市列表（第二级）
                        ArrayList<ArrayList<City>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
                        // A province without cities gets a placeholder city holding a placeholder
                        // district, so the picker always has something at each level.
                        if (cityDatas.get(i).getSubCities() == null || cityDatas.get(i).getSubCities().size() == 0) {
                            CityList.add(new City(0, "", "", null, "", ""));
                            ArrayList<City> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                            City_AreaList.add(new City(0, "", "", null, "", ""));
                            Province_AreaList.add(City_AreaList);
                        } else {

                            for (int c = 0; c < cityDatas.get(i).getSubCities().size(); c++) {//遍历该省份的所有城市
                                City subCity = cityDatas.get(i).getSubCities().get(c);
                                CityList.add(subCity);
                                ArrayList<City> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                                if (subCity.getSubCities() == null || subCity.getSubCities().size() == 0) {
                                    City_AreaList.add(new City(0, "", "", null, "", ""));
                                } else {
                                    City_AreaList.addAll(subCity.getSubCities());
                                }
                                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                            }
                        }
                        options2Items.add(CityList);
                        options3Items.add(Province_AreaList);
                    }

                    // The picker cannot be shown from this thread, so control passes back to the
                    // UI thread through the handler.
                    Message msg = mHandler.obtainMessage();
                    msg.what = CITY_SELECT;
                    mHandler.sendMessage(msg);
                }
            }.start();
        } else {
            Message msg = mHandler.obtainMessage();
            msg.what = CITY_SELECT;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Refetches the customer after a successful save and returns it. With no callback the result
     * carries the parsed object as "cusBean"; with a callback it carries a JSON string holding the
     * Base64 form of that object, plus the callback itself.
     */
    private void getCustomerDetailByCID() {
        Map<String, String> params = new HashMap<>();
        String url = HostManage.getBaseUrl(this) + "/kyapi/customerWorker/getMoreByCidV2/" + cid;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // Closes the dialog left open by submintPost, whatever the outcome.
                closeLoadDialog();
                if (res.isSuccess()) {
                    //保存数据成功 重新查询出客户的信息。
                    try {
                        JSONObject jsonObject = new JSONObject(res.getData());
                        // Only the "customer" part of the response is returned; the base info is
                        // dropped.
                        String customer = jsonObject.getString("customer");
                        CusListEntity customerDetail = com.alibaba.fastjson.JSONObject.parseObject(customer, CusListEntity.class);
                        if (TextUtils.isEmpty(callback)) {
                            Intent intent = new Intent();
                            intent.putExtra("cusBean", customerDetail);
                            setResult(RESULT_OK, intent);
                        } else {
                            Intent intent = new Intent();
                            JSONObject json = new JSONObject();
                            // Base64.DEFAULT inserts line breaks into long output, so the receiver
                            // must tolerate them when decoding.
                            String base64String = Base64.encodeToString(JSON.toJSONString(customerDetail).getBytes(), Base64.DEFAULT);
                            json.put("json", base64String);
                            intent.putExtra("data", json.toString());
                            intent.putExtra("callback", callback);
                            setResult(RESULT_OK, intent);
                        }
                        // The activity finishes only when the response parses; a JSON error leaves
                        // the screen open with the dialog already closed.
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }
        });

    }

    /**
     * One-item confirmation sheet; the caller's listener runs only when that item is tapped.
     */
    private void showDeleteDailog(BottomSheetFragment.OnOptionsSelectListener onOptionsSelectListener) {
        final BottomSheetFragment share = new BottomSheetFragment.Builder(this, onOptionsSelectListener).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setBottomTextColor(Color.parseColor("#333333")).create();
        List<ComBottomSheetData> disTagFilterData = new ArrayList<>();
        disTagFilterData.add(new ComBottomSheetData("确认删除"));
        share.setListData(disTagFilterData);
        share.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Replaces the row's input filters and hint to suit the document type, so switching types
     * drops the old type's limits. -1 leaves the current filters and hint untouched.
     */
    private void changeZiEdit(EditText editText, int tag) {//  证件类型选择改变输入框 ,筛选条件
        InputFilter[] filters = {};
        if (tag == -1) {
            return;
        }
        switch (tag) {
            case 0:
                //"身份证"
                filters = new InputFilter[]{new MyInputFilter("0123456789xX"), new InputFilter.LengthFilter(18)};
                editText.setHint("请输身份证号码");
                break;
            case 1:
                //"护照"
                filters = new InputFilter[]{new MyInputFilter("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM0123456789"), new InputFilter.LengthFilter(9)};
                editText.setHint("请输入护照号码");
                break;
            case 2:
                //军官证
                filters = new InputFilter[]{new MyInputFilter("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM0123456789"), new InputFilter.LengthFilter(8)};
                editText.setHint("请输入军官证号码");
                break;
            case 3:
                //港澳通行证
                filters = new InputFilter[]{new MyInputFilter("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM0123456789"), new InputFilter.LengthFilter(9)};
                editText.setHint("请输入港澳通行证号码");
                break;
            case 4:
                //营业执照
                filters = new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)};
                editText.setHint("请输入营业执照号码");
                break;
            case 5:
                //香港身份证
                filters = new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)};
                editText.setHint("请输入香港身份证号码");
                break;
            case 6:
                //台湾身份证
                filters = new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)};
                editText.setHint("请输入台湾身份证号码");
                break;
            case 7:
                //澳门身份证
                filters = new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)};
                editText.setHint("请输入澳门身份证证号码");
                break;
        }
        editText.setFilters(filters);
    }

    /**
     * Keeps only the characters listed in the string it is given; UsernameFilterGeneric drops
     * every typed or pasted character for which isAllowed returns false.
     */
    public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {
        private String mAllowedDigits;

        public MyInputFilter(String digits) {
            mAllowedDigits = digits;
        }

        /**
         * An empty or null allow-list rejects every character.
         */
        @Override
        public boolean isAllowed(char c) {
            if (!TextUtils.isEmpty(mAllowedDigits) && mAllowedDigits.indexOf(c) != -1) {
                return true;
            }
            return false;
        }
    }

}
