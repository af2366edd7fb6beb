/*
 * Shows an editable form of owner cards plus a shared address, email and designated-signer field,
 * and returns the owners as a Parcelable list under "perfectOwnerInfoList". Each card is an
 * inflated item_owner_info view in ll_ownerinfo_container, and ownerInfoList holds one bean per
 * card in the same order. setPerfectInfo copies view contents back into the beans before the
 * signer picker, the type picker and save, and checkEmpty validates them before RESULT_OK is set.
 * The region picker builds its three-level lists on a worker thread, then posts message 1 to
 * MyHandler so the picker opens on the main thread. The OCR button starts CameraActivity with
 * request 259 and writes the recognised number and name into the card that was tapped.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.belrario.entity.CjOwnerInfoBean;
import com.belrario.entity.PerfectOwnerInfoBean;
import com.belrario.entity.PerfectOwnerReportInfo;
import com.belrario.entity.YzTxdzInfo;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.adapter.ViewHolder.PerfectOwnerInfoViewHolder;
import com.belrario.deal.library.mydeal.entity.OwnerAndCustomerTypeBean;
import com.belrario.finance.e_contract.entity.ValidateIdcardBean;
import com.belrario.finance.e_contract.ui.widget.PerfectRequiredDialog;
import com.belrario.finance.e_contract_trade.data.GaoZhiShuData;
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
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 完善业主/房产信息列表
 */

public class PerfectOwnerInfoActivity extends OCRBaseActivity implements OnNoDoubleClick {
    /**
     * The activity itself, used as the Context for inflating cards and building sheets and
     * dialogs.
     */
    private Context mContext;
    /**
     * One bean per owner card, index-aligned with ll_ownerinfo_container's children; replaced by
     * the incoming extra when present and sent back unchanged in type as the result list.
     */
    private ArrayList<PerfectOwnerInfoBean> ownerInfoList = new ArrayList<>();
    private TextView btn_save;
    private ImageView mLeftBtn;
    private NoDoubleClickListener mNoDoubleClickListener;
    private TextView topTitle;
    private TextView tv_appoint_signatory;
    private ImageView iv_tips;
    public static final int RESOULT_PERFECT_YZ_INFO_CONTINUE = 1;
    public final int ID_TYPE = 9;
    private ArrayList<CjOwnerInfoBean> cjOwnerInfoBeans = new ArrayList<>();
    private YzTxdzInfo yzTxdzInfo;
    private ValidateIdcardBean validateIdcardBean;
    private LinearLayout ll_bottom_view;
    private LinearLayout rl_add_owner;
    private EditTextWithDelete et_address;
    private TextView tv_address;
    private View v_spacing;
    /**
     * Only consulted by checkEmpty's "no owners at all" test.
     */
    private ArrayList<PerfectOwnerReportInfo> perfectOwnerReportInfos = new ArrayList<>();
    /**
     * firstPayWay and jzType come from the starting intent and decide whether picking the
     * sublandlord type shows the risk-notice dialog.
     */
    private String type;
    private String firstPayWay;
    private String jzType;
    /**
     * Chooses how a tap on a card's credential type behaves: empty goes through isSelectGat, "0"
     * only shows a mainland-ID toast, "1" opens the credential sheet.
     */
    private String isSelectZjlx;
    private LinearLayout ll_sign_part;
    private ImageView mIvAddressClear;
    private EditTextWithDelete mEtEmail;
    private ImageView mIvEmailClear;
    private RelativeLayout mLayoutYjzk;
    /**
     * Candidates for the signer sheet: a copy of ownerInfoList with nameless owners dropped.
     */
    private ArrayList<PerfectOwnerInfoBean> qyrList = new ArrayList<>();
    /**
     * Indices into ownerInfoList of owners flagged as signer; used as the preselection of the
     * multi-select signer sheet and rebuilt by setPerfectInfo.
     */
    List<Integer> selectedQyr = new ArrayList<>();

    /**
     * Setup order matters: views are bound before listeners and the title are set, and the intent
     * is read before initData because initData builds one card per incoming bean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_ownerinfo);
        mContext=this;
        // The handler must exist before any region load, since initAddressData posts to it from a
        // worker thread.
        handler = new MyHandler(PerfectOwnerInfoActivity.this);
        findViewById();
        initView();
        initListener();
        getIntentData();
        initData();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white)
                .init();
        // Both arguments are null, so isSelectGat returns at once and no sheet opens here.
        isSelectGat(null,null);

    }

    private void findViewById() {
        mLeftBtn = findViewById(R.id.leftBtn);
        topTitle = findViewById(R.id.topTitle);
        tv_appoint_signatory = findViewById(R.id.tv_appoint_signatory);
        btn_save = findViewById(R.id.btn_save);
        ll_ownerinfo_container = findViewById(R.id.ll_ownerinfo_container);
        ll_bottom_view = findViewById(R.id.ll_bottom_view);
        rl_add_owner = findViewById(R.id.rl_add_owner);
        et_address = findViewById(R.id.et_address);
        iv_tips = findViewById(R.id.iv_tips);
        tv_address = findViewById(R.id.tv_address);
        v_spacing = findViewById(R.id.v_spacing);
        ll_sign_part = findViewById(R.id.ll_sign_part);
        mIvAddressClear = findViewById(R.id.iv_address_clear);
        mEtEmail = findViewById(R.id.et_email);
        mIvEmailClear = findViewById(R.id.iv_email_clear);
        mLayoutYjzk = findViewById(R.id.layout_yjzk);
        // The email row is hidden, yet its text is still copied into every bean and checked by
        // checkEmpty when non-empty.
        mLayoutYjzk.setVisibility(View.GONE);
        // Email input passes InputContentFilter with these flags and is capped at 30 characters.
        mEtEmail.setFilters(new InputFilter[]{
                new InputContentFilter(true, true, false, false),
                new InputFilter.LengthFilter(30)//输入长度支持中英混合
        });
        // Each change that contains a space is rewritten without spaces by NoSpaceTextWatcher.
        mEtEmail.addTextChangedListener(new NoSpaceTextWatcher(mEtEmail));
    }

    private void initView() {
        topTitle.setText("完善业主信息");
    }

    /**
     * Sets the card limit to 3; the list field keeps its initial empty list unless the extra is
     * non-null.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            this.type = getIntent().getStringExtra("type");
            maxNum = 3;
            if (getIntent().getParcelableArrayListExtra("perfectOwnerInfoList") != null) {
                ownerInfoList = getIntent().getParcelableArrayListExtra("perfectOwnerInfoList");
            }
            firstPayWay = getIntent().getStringExtra("firstPayWay");
            jzType = getIntent().getStringExtra("jzType");

        }
    }

    /**
     * Every click goes through one NoDoubleClickListener, which forwards to onNoDoubleClick.
     */
    private void initListener() {
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeftBtn.setOnClickListener(mNoDoubleClickListener);
        btn_save.setOnClickListener(mNoDoubleClickListener);
        rl_add_owner.setOnClickListener(mNoDoubleClickListener);
        iv_tips.setOnClickListener(mNoDoubleClickListener);
        tv_appoint_signatory.setOnClickListener(mNoDoubleClickListener);

        tv_address.setOnClickListener(mNoDoubleClickListener);
        mIvAddressClear.setOnClickListener(mNoDoubleClickListener);
        mIvEmailClear.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * Card count at which the add row is hidden; stays 0 until getIntentData sets it.
     */
    private int maxNum;//最多新增几个

    /**
     * Province tree with nested cities and districts; filled by the thread started in initData or,
     * if still empty, by initAddressData.
     */
    private List<City> dataList;

    /**
     * Starts a background load of the region tree so the picker may find it ready, then builds the
     * cards.
     */
    private void initData() {

        new Thread() {
            @Override
            public void run() {
                dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(getApplicationContext());
            }
        }.start();


        // With incoming beans, each one gets a card at its own index; signers contribute their
        // name and index. Example: [A signer, B not] gives signer text "A" and selectedQyr [0].
        if (ownerInfoList != null && ownerInfoList.size() > 0) {
            List<String> ownerNames = new ArrayList<>();
            for (int i = 0; i < ownerInfoList.size(); i++) {
                PerfectOwnerInfoBean ownerInfoBean = ownerInfoList.get(i);
                // Passing a bean makes addOwnerInfo replace the entry at i with that same bean, so
                // the list length does not change.
                addOwnerInfo(i, ownerInfoBean, null, null);
                if (ownerInfoBean.getIsSigner()) {
                    ownerNames.add(ownerInfoBean.getName());
                    selectedQyr.add(i);
                    ownerInfoBean.setSelected(true);
                } else {
                    ownerInfoBean.setSelected(false);
                }
            }

            tv_appoint_signatory.setText(StringUtils.onListToString(ownerNames, ","));

        } else {//默认添加业主
            // No incoming owners: one blank card is shown and a blank bean appended.
            addOwnerInfo(0, null, null, null);
        }
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.rl_add_owner) {
            // With a null bean the position is not used; a blank bean is appended after the
            // existing ones.
            addOwnerInfo(0, null, null, null);
        } else if (v.getId() == R.id.btn_save) {
            // Beans are refreshed from the views first because checkEmpty reads only
            // ownerInfoList, apart from the email, address and region.
            setPerfectInfo();
            if (checkEmpty()) {
                Intent intent = new Intent();
                // The result uses the same extra key the caller supplied the list under.
                intent.putParcelableArrayListExtra("perfectOwnerInfoList", ownerInfoList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        } else if (v.getId() == R.id.iv_tips) {
            showAppointSignatoryDialog();
        } else if (v.getId() == R.id.tv_appoint_signatory) {
            // Refreshing first makes the sheet show current names and rebuilds selectedQyr from
            // the signer flags.
            setPerfectInfo();
            qyrList.clear();
            qyrList.addAll(ownerInfoList);
            // An explicit Iterator is used so entries can be removed while walking the list
            // without a ConcurrentModificationException.
            Iterator<PerfectOwnerInfoBean> iterator = qyrList.iterator();
            while (iterator.hasNext()) {
                PerfectOwnerInfoBean ownerInfoBean = iterator.next();
                if (StringUtils.isEmpty(ownerInfoBean.getName())) {
                    iterator.remove();
                }
            }
            NewMoreSelectBottomSheetFragment sheetFragment = new NewMoreSelectBottomSheetFragment.Builder(this, new NewMoreSelectBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(List selectedData1, List selectedData2, NewMoreSelectBottomSheetFragment fragment) {
                    fragment.dismiss();
                    if (ownerInfoList == null && ownerInfoList.size() == 0) {
                        return;
                    }
                    // The sheet returns the chosen indices; each owner is flagged signer by
                    // whether its index is among them and the names are joined with commas.
                    // Example: picks [0, 2] of A, B, C give "A,C".
                    selectedQyr = selectedData1;
                    List<String> ownerNamess = new ArrayList<>();
                    for (int i = 0; i < ownerInfoList.size(); i++) {
                        PerfectOwnerInfoBean infoBean = ownerInfoList.get(i);
                        if (selectedData1.contains(i)) {
                            infoBean.setIsSigner(true);
                            ownerNamess.add(infoBean.getName());
                        } else {
                            infoBean.setIsSigner(false);
                        }

                    }
                    tv_appoint_signatory.setText(StringUtils.onListToString(ownerNamess, ","));
                }
            }).setTitleText("请选择指定签约人")
                    .setTitleTextColor(Color.parseColor("#9B9B9B"))
                    .setTitleBgColor(Color.parseColor("#F3F3F5"))
                    .setItemTextColor(Color.parseColor("#252525"))
                    .create();
            // The filtered list is shown with the last signer indices preselected.
            sheetFragment.setListData(qyrList);
            sheetFragment.setSelectedData(selectedQyr);
            sheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


        } else if (v.getId() == R.id.tv_address) {//地址
            initAddressData();
        } else if (v.getId() == R.id.iv_address_clear) {
            et_address.setText("");
        } else if (v.getId() == R.id.iv_email_clear) {
            mEtEmail.setText("");
        }
    }

    /**
     * Non-cancellable dialog that still reacts to the back key; button id 1 just leaves it open,
     * any other id finishes the activity.
     */
    private void showDialog(String string) {
        final BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(string);
        dialog.setCancelText("退出");
        dialog.setOkText("取消");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int id, BasicMyDialog dialog) {
                if (id == 1) {
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * 收集数据
     */
    private void setPerfectInfo() {
        // Reuses selectedQyr, or creates it if null, so it ends holding exactly the signer indices
        // found below.
        if (selectedQyr != null) {
            selectedQyr.clear();
        } else {
            selectedQyr = new ArrayList<>();
        }
        // Builds a fresh bean from card i and puts it at ownerInfoList[i]; any exception stops the
        // loop and leaves the remaining entries as they were.
        try {
            for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                PerfectOwnerInfoViewHolder viewHolder = new PerfectOwnerInfoViewHolder(ll_ownerinfo_container.getChildAt(i));
                PerfectOwnerInfoBean infoBean = new PerfectOwnerInfoBean();
                // The card-type code lives in the view tag; the string concatenation turns a null
                // tag into "null" rather than failing.
                infoBean.setCardType("" + viewHolder.tv_credential_type.getTag());
                // For mainland ID ("0") every space is removed from the name; other credential
                // types go through VerificationUtils.blankSpace instead.
                if (infoBean.getCardType().equals("0")) {
                    infoBean.setName(viewHolder.et_yz_name.getText().toString().replaceAll(" ", ""));
                } else {
                    infoBean.setName(VerificationUtils.blankSpace(viewHolder.et_yz_name.getText().toString()));
                }
                infoBean.setTel(viewHolder.et_phone.getText().toString().trim());
                infoBean.setIdCard(viewHolder.et_id_number.getText().toString().trim().replace(" ", ""));
                // Segment index 0 maps to "1" (male / individual) and 1 to "2" (female / company),
                // matching the order of mSex and mSf.
                infoBean.setSex(viewHolder.sv_sex.getSelectedIndex() == 0 ? "1" : "2");
                infoBean.setSfType(viewHolder.sv_sf.getSelectedIndex() == 0 ? "1" : "2");
                infoBean.setIdGatTxz(viewHolder.etGatNumber.getText().toString());

                // Address, email and region are shared fields, so the same values are copied into
                // every owner's bean.
                infoBean.setAddr(et_address.getText().toString().trim());//地址
                infoBean.setEmailAddr(mEtEmail.getText().toString().trim());

                // The type is not shown in an editable field, so it is carried over from the
                // previous bean at the same index.
                infoBean.setType(ownerInfoList.get(i).getType());

                if (provinceCitys != null) {
                    infoBean.setProvinceId(provinceCitys.getCode());
                    infoBean.setProvinceName(provinceCitys.getName());
                }
                if (cityAreas != null) {
                    infoBean.setCityId(cityAreas.getCode());
                    infoBean.setCityName(cityAreas.getName());
                }
                if (townAreas != null) {
                    infoBean.setAreaId(townAreas.getCode());
                    infoBean.setAreaName(townAreas.getName());
                }

                // The signer flag is likewise carried over, and each signer's index is recorded.
                if (ownerInfoList != null && ownerInfoList.size() > 0) {
                    infoBean.setIsSigner(ownerInfoList.get(i).getIsSigner());
                    if (infoBean.getIsSigner()) {
                        selectedQyr.add(i);
                    }
                }

                // Replacing in place keeps ownerInfoList the same length as the container.
                ownerInfoList.remove(i);
                ownerInfoList.add(i, infoBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first failed rule after toasting it; order is per-owner fields, then
     * region, address and at least one signer.
     */
    private boolean checkEmpty() {
        if (ownerInfoList.size() == 0 && perfectOwnerReportInfos.size() == 0) {
            ToastUtil.showSingletonToast("至少新增一个业主信息");
            return false;
        }
        int isSignerCount = 0;
        for (int i = 0; i < ownerInfoList.size(); i++) {
            PerfectOwnerInfoBean infoBean = ownerInfoList.get(i);
            if (StringUtils.isEmpty(infoBean.getSfType())) {
                ToastUtil.showSingletonToast("请选择身份");
                return false;
            }
            if (StringUtils.isEmpty(infoBean.getName())) {
                if ("1".equals(infoBean.getSfType())) {
                    ToastUtil.showSingletonToast("请填写姓名");
                } else {
                    ToastUtil.showSingletonToast("请填写企业名称");
                }
                return false;
            }

            if (StringUtils.isEmpty(infoBean.getTel())) {
                ToastUtil.showSingletonToast("请输入手机号码");
                return false;
            }
            // Phone must be exactly 11 characters starting with "1": "13800000000" passes,
            // "23800000000" and "1380000000" fail.
            if (infoBean.getTel().length() != 11 || !infoBean.getTel().startsWith("1")) {
                ToastUtil.showSingletonToast("请输入正确的手机号码");
                return false;
            }
            if (StringUtils.isEmpty(infoBean.getIdCard())) {
                if ("1".equals(infoBean.getSfType())) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                } else {
                    ToastUtil.showSingletonToast("请输入统一社会信用代码");
                }
                return false;
            }

            // Only individuals (sfType "1") get credential checks; companies only need a non-empty
            // credit code.
            if ("1".equals(infoBean.getSfType())) {

                // Mainland ID must be 15 or 18 long and pass one of the two validators; the name
                // must satisfy isChineseOrdian and be at most 10 characters.
                if (infoBean.getCardType().equals("0")) {
                    if (infoBean.getIdCard().length() != 15 && infoBean.getIdCard().length() != 18) {
                        ToastUtil.showSingletonToast("请输入15位或者18位身份证号码");
                        return false;
                    }
                    if (!IdcardValidateUtils.validateIdCard18(infoBean.getIdCard()) && !IdcardValidateUtils.validateIdCard15(infoBean.getIdCard())) {
                        ToastUtil.showSingletonToast("请输入正确身份证号码");
                        return false;
                    }
                    if (!VerificationUtils.isChineseOrdian(infoBean.getName()) || infoBean.getName().length() > 10) {
                        // serialNumber[i] names the owner in the message, so i = 1 reads "业主二".
                        ToastUtil.showSingletonToast("请输入正确的{业主" + serialNumber[i] + "}姓名：10个汉字。 ");
                        return false;
                    }
                }
                // Hong Kong/Macau ("B") and Taiwan ("C") IDs also need the pass number entered in
                // the extra field.
                if (infoBean.getCardType().equals("B") || infoBean.getCardType().equals("C")) {
                    if (TextUtils.isEmpty(infoBean.getIdGatTxz())) {
                        if (infoBean.getCardType().equals("B")) {
                            ToastUtil.showSingletonToast("请输入港澳通行证号码");
                        } else {
                            ToastUtil.showSingletonToast("请输入台湾通行证号码");
                        }
                        return false;

                    }
                }

            }


            if (StringUtils.isEmpty(infoBean.getType())) {
                ToastUtil.showSingletonToast("请选择类型");
                return false;
            }
            if ("1".equals(infoBean.getSfType())) {
                if (StringUtils.isEmpty(infoBean.getSex())) {
                    ToastUtil.showSingletonToast("请选择性别");
                    return false;
                }
            }
            // The email is the shared field, so the same check repeats for each owner.
            if (!TextUtils.isEmpty(mEtEmail.getText().toString())) {
                if (!VerificationUtils.isEmail(mEtEmail.getText().toString())) {

                    ToastUtil.showSingletonToast("邮箱格式不对，请修改", 255);
                    return false;
                }
            }
            if (infoBean.getIsSigner()) {
                isSignerCount += 1;
            }

        }


        // All three levels must be set, by the picker or by restoring a bean; a city without
        // districts gets a non-null empty placeholder, which satisfies this.
        if (provinceCitys == null || cityAreas == null || townAreas == null) {
            ToastUtil.showSingletonToast("请选择所在城市");
            return false;
        }

        if (StringUtils.isEmpty(et_address.getText().toString())) {
            ToastUtil.showSingletonToast("请选择输入详细地址");
            return false;
        }


        // At least one owner must carry the signer flag.
        if (isSignerCount == 0) {
            ToastUtil.showSingletonToast("请选择指定签约人");
            return false;
        }


        return true;
    }


    /**
     * mSex and mSf are the segment labels whose index order the "1"/"2" mapping relies on;
     * serialNumber supplies the owner labels and has five entries, more than the card limit of 3.
     */
    private String[]
            mSex = {"男", "女"},

            mSf = {"个人", "企业"},
            serialNumber = {"一", "二", "三", "四", "五"};


    /**
     * 添加业主信息
     *
     * @param bean
     */
    private void addOwnerInfo(int position, PerfectOwnerInfoBean bean, PerfectOwnerReportInfo reportInfo, CjOwnerInfoBean cjOwnerInfoBean) {
        // Builds one owner card: inflates the item layout, binds per-card listeners, fills it from
        // bean when given, then aligns ownerInfoList and updates the add row and spacer.
        try {



            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_owner_info, null);
            PerfectOwnerInfoViewHolder viewHolder = new PerfectOwnerInfoViewHolder(view);
            // Display transformation on the ID field; setPerfectInfo reads the underlying text,
            // not the transformed display.
            viewHolder.et_id_number.setTransformationMethod(new A2bigA());//让英文字母为大写的。

            // Each listener holds the card's root view so a tap knows which card it came from.
            viewHolder.img_tv_id_card_no_ocr.setOnClickListener(new MyOnClickListener(view));
            viewHolder.tv_del.setOnClickListener(new MyOnClickListener(view));
            viewHolder.tv_type.setOnClickListener(new MyOnClickListener(view));
            viewHolder.iv_tips.setOnClickListener(new MyOnClickListener(view));
            viewHolder.mIvNameClear.setOnClickListener(new MyOnClickListener(view));
            viewHolder.mIvPhoneClear.setOnClickListener(new MyOnClickListener(view));
            viewHolder.iv_tips_phone.setOnClickListener(new MyOnClickListener(view));
            viewHolder.tv_credential_type.setOnClickListener(new MyOnClickListener(view));
            ll_bottom_view.setVisibility(View.VISIBLE);
            viewHolder.sv_sex.setTexts(mSex);
            viewHolder.sv_sf.setTexts(mSf);
            viewHolder.iv_tips_phone.setVisibility(View.GONE);
            // Segment 0 (individual) shows credential type, OCR and sex rows with personal labels;
            // segment 1 (company) hides them and relabels name and number for a company.
            viewHolder.sv_sf.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
                @Override
                public void onSegmentChanged(int index) {
                    if (index == 0) {
                        viewHolder.tv_describe1.setText("姓名");
                        viewHolder.et_yz_name.setHint("请输入姓名");
                        viewHolder.et_id_number.setHint("请输入证件号码");
                        viewHolder.et_phone.setHint("请输入本人实名认证时使用的号码");
                        viewHolder.layout_credential_type.setVisibility(View.VISIBLE);
                        viewHolder.img_tv_id_card_no_ocr.setVisibility(View.VISIBLE);
                        viewHolder.layout_sex.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tv_describe1.setText("企业名称");
                        viewHolder.et_yz_name.setHint("请输入企业名称");
                        viewHolder.et_id_number.setHint("请输入统一社会信用代码");
                        viewHolder.et_phone.setHint("请输入实名认证时使用的号码");
                        viewHolder.layout_credential_type.setVisibility(View.GONE);
                        viewHolder.img_tv_id_card_no_ocr.setVisibility(View.GONE);
                        viewHolder.layout_sex.setVisibility(View.GONE);
                    }
                }
            });
            if (bean != null) {
                viewHolder.et_yz_name.setText(bean.getName());
                viewHolder.et_phone.setText((bean.getTel()));
                viewHolder.et_phone.setTag((bean.getTel()));
                viewHolder.et_id_number.setText((bean.getIdCard()));
                viewHolder.etGatNumber.setText((bean.getIdGatTxz()));

                // The label comes from GaoZhiShuData for the stored code, while the tag keeps the
                // code itself for setPerfectInfo and checkEmpty.
                viewHolder.tv_credential_type.setText(GaoZhiShuData.getZjlxList(bean.getCardType()));
                viewHolder.tv_credential_type.setTag(bean.getCardType());
                // Shows or hides the pass-number row and OCR button to match the restored
                // credential type.
                ininGatView(bean.getCardType(),view);

                viewHolder.et_yz_name.setText(bean.getName());
                // Sex "1" selects the first segment and any other value the second; sfType follows
                // the same rule.
                if (bean.getSex().equals("1")) {
                    viewHolder.sv_sex.setSelectedIndex(0);
                } else {
                    viewHolder.sv_sex.setSelectedIndex(1);
                }
                if (bean.getSfType().equals("1")) {
                    viewHolder.sv_sf.setSelectedIndex(0);
                } else {
                    viewHolder.sv_sf.setSelectedIndex(1);
                }

                // These shared fields are set from each restored bean in turn, so with several
                // beans the last one's values remain.
                mEtEmail.setText(bean.getEmailAddr());

                tv_address.setText(bean.getProvinceName() + " " + bean.getCityName() + " " + bean.getAreaName());
                // Rebuilding the three City objects from stored codes and names lets checkEmpty's
                // region rule pass without opening the picker again.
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

                // Type is a 1-based code and getType() is 0-based, so code "4" reads entry 3,
                // "二房东/包租公司".
                if (!StringUtils.isEmpty(bean.getType())) {
                    viewHolder.tv_type.setText(getType().get(Integer.parseInt(bean.getType()) - 1).getLabel());
                }


            }


            // New or untyped cards default to mainland ID with code "0".
            if (viewHolder.tv_credential_type.getTag() == null) {
                viewHolder.tv_credential_type.setText("大陆身份证");
                viewHolder.tv_credential_type.setTag("0");
            }

            // Name edits adjust the signer field through MyTextWatcher.
            viewHolder.et_yz_name.addTextChangedListener(new MyTextWatcher(viewHolder.et_yz_name, position));
            viewHolder.et_phone.addTextChangedListener(new NoSpaceTextWatcher(viewHolder.et_phone));//限制输入空格
            viewHolder.et_phone.setFilters(new InputFilter[]{
                    new InputContentFilter(true, true, false, false),
                    new InputFilter.LengthFilter(30)//输入长度支持中英混合
            });

            // A blank card appends a blank bean; a restored card replaces the entry at position,
            // which must already exist.
            if (bean == null) {
                ownerInfoList.add(new PerfectOwnerInfoBean());
            } else {
                ownerInfoList.remove(position);
                ownerInfoList.add(position, bean);
            }


            // The card is attached before counting so the add-row check and labels include it.
            ll_ownerinfo_container.addView(view);


            numberVeryLarge();
            // Only the new card's views are touched, so after the loop they carry the last index:
            // a third card is labelled "业主三" with tags 2.
            for (int j = 0; j < ll_ownerinfo_container.getChildCount(); j++) {
                viewHolder.tv_name.setText("业主" + serialNumber[j]);
                viewHolder.tv_del.setTag(j);
                viewHolder.tv_type.setTag(j);
            }

            // The spacer is shown only while no card exists.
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
     * If info is a signer its name is shown; otherwise, with exactly one card, owner 0 becomes the
     * signer with that card's name, and with more cards the signer text is cleared and owner 0
     * unflagged.
     */
    private void setDefaultQyr(PerfectOwnerInfoBean info, EditText et_yz_name) {
        if (info != null) {
            if (info.getIsSigner()) {
                tv_appoint_signatory.setText(info.getName());
            } else {
                if (ll_ownerinfo_container.getChildCount() == 1) {//当业主为一时，默认指定签约人就是该业主
                    tv_appoint_signatory.setText(et_yz_name.getText().toString());
                    ownerInfoList.get(0).setIsSigner(true);
                    ownerInfoList.get(0).setSelected(true);
                } else {
                    tv_appoint_signatory.setText("");
                    ownerInfoList.get(0).setIsSigner(false);
                    ownerInfoList.get(0).setSelected(false);
                }
            }

        } else {
            if (ll_ownerinfo_container.getChildCount() == 1) {//当业主为一时，默认指定签约人就是该业主
                tv_appoint_signatory.setText(et_yz_name.getText().toString());
                ownerInfoList.get(0).setIsSigner(true);
                ownerInfoList.get(0).setSelected(true);
            } else {
                tv_appoint_signatory.setText("");
                ownerInfoList.get(0).setIsSigner(false);
                ownerInfoList.get(0).setSelected(false);
            }
        }
    }

    /**
     * Handles taps on one card's controls; the field view is the card root, while onClick's
     * parameter, which shadows it, is the tapped child.
     */
    private class MyOnClickListener implements View.OnClickListener {
        View view;
        int position;

        public MyOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // Remembered so the clear buttons and the OCR result act on this card.
            currentViewHolder = new PerfectOwnerInfoViewHolder(this.view);
            if (view.getId() == R.id.tv_del) {
                // The delete button's tag holds the card index set when the card was added.
                int position = (int) view.getTag();
                showDelDialog(this.view, position);
            } else if (view.getId() == R.id.tv_type) {
                // The index is kept in the field so the sheet callback can read it later.
                position = (int) view.getTag();
                // Refreshing beans first means the type is written onto beans that already reflect
                // the card contents.
                setPerfectInfo();
                BottomSheetFragment sheetFragment = new BottomSheetFragment.Builder(mContext, new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int index, BottomSheetFragment fragment) {
                        fragment.dismiss();
                        if (ownerInfoList == null && ownerInfoList.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < ownerInfoList.size(); i++) {
                            PerfectOwnerInfoBean infoBean = ownerInfoList.get(i);

                            if (i == position) {
                                // Stores the 1-based code as text, e.g. sheet row 1 becomes "2".
                                infoBean.setType("" + (getType().get(index).getType()));
                            }
                        }

                        PerfectOwnerInfoViewHolder viewHolder = new PerfectOwnerInfoViewHolder(MyOnClickListener.this.view);
                        String typeStr = getType().get(index).getLabel();
                        viewHolder.tv_type.setText(typeStr);
                        // Since && binds tighter than ||, the notice shows for the sublandlord
                        // type when firstPayWay is "押二付三", or when jzType is non-empty and not
                        // "月付".
                        if("二房东/包租公司".equals(typeStr) && ("押二付三".equals(firstPayWay)||!"月付".equals(jzType)&&!TextUtils.isEmpty(jzType))){
                            final IOSAlertDialog iosAlertDialog = new IOSAlertDialog(PerfectOwnerInfoActivity.this);
                            iosAlertDialog.setShowMsg(false);
                            iosAlertDialog.builder().setPrompt_content_value("业主/客户为【二房东/包租公司】，合同生成时系统将同步创建《风险告知书》，请及时邀请业主/客户签署完毕！")
                                    .setMsg("").setPositiveButton("我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                }
                            }).show();
                        }
                    }
                })
                        .setTitleText("")
                        .setTitleTextColor(Color.parseColor("#9B9B9B"))
                        .setTitleBgColor(Color.parseColor("#F3F3F5"))
                        .setItemTextColor(Color.parseColor("#252525"))
                        .setItemTextSize(18)
                        .setBottomTextColor(Color.parseColor("#9B9B9B"))
                        .create();
                sheetFragment.setListData(getType());
                sheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());


            }else if (view.getId() == R.id.tv_credential_type) {
                // Uses the tapped TextView and this card's root so the chosen type updates the
                // right card.
                if (TextUtils.isEmpty(isSelectZjlx)) {
                    isSelectGat((TextView) view,this.view);
                } else {
                    if ("0".equals(isSelectZjlx)) {
                        ToastUtil.showSingletonToast(PerfectOwnerInfoActivity.this, "目前仅支持大陆身份证");
                    } else if ("1".equals(isSelectZjlx)) {
                        showIdCardType((TextView) view,this.view);
                    }
                }
            } else if (view.getId() == R.id.tv_select_customer) {
            } else if (view.getId() == R.id.iv_tips) {
                ToastUtil.showSingletonToast("目前仅支持大陆身份证签署线上合同，其他证件号码正在紧急策划中");
            } else if (view.getId() == R.id.iv_name_clear) {
                currentViewHolder.et_yz_name.setText("");
            } else if (view.getId() == R.id.iv_phone_clear) {
                currentViewHolder.et_phone.setText("");
            } else if (view.getId() == R.id.iv_id_number_clear) {
                currentViewHolder.et_id_number.setText("");
            } else if (view.getId() == R.id.iv_tips_phone) {
                showPerfectRequiredDialog();
            }else if (view.getId() == R.id.img_tv_id_card_no_ocr) {
                // OCR runs only when the card has a credential label and its code tag is "0".
                if(TextUtils.isEmpty( currentViewHolder.tv_credential_type.getText())){
                    ToastUtil.showSingletonToasts("请选择证件类型");
                    return;
                }
                if(!currentViewHolder.tv_credential_type.getTag().toString().equals("0")){
                    ToastUtil.showSingletonToasts("目前仅支持大陆身份证拍照识别");
                    return;
                }
                //点击以后进行ocr识别
                onIDCardOcrClick(view.getId());
            }
        }
    }

    /**
     * Card that last received a tap; the OCR callback writes into it.
     */
    private PerfectOwnerInfoViewHolder currentViewHolder;
    /**
     * View id that started OCR; setIDCard fills the card only when it is the OCR button.
     */
    private int currVid;
    private void onIDCardOcrClick(int vid) {
        currVid = vid;
        // The camera writes to FileUtil's save file and is told to capture the front of an ID
        // card.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType",
                "IDCardFront");
        // 259 is matched in onActivityResult to run recognition.
        startActivityForResult(intent, 259);
    }


    /**
     * 身份证号
     */
    public void setIDCard(int vid,IDCardResult idCardResult) {
        // A null result, an empty number or "无" counts as failure and shows a toast; otherwise the
        // number and name replace the card's text.
        if(vid==R.id.img_tv_id_card_no_ocr){
            if (idCardResult!=null&&!TextUtils.isEmpty(idCardResult.getIdNumber().toString())&&!"无".equals(idCardResult.getIdNumber().toString())) {
                currentViewHolder.et_id_number.setText(idCardResult.getIdNumber().toString());
                currentViewHolder.et_yz_name.setText(idCardResult.getName().toString());
            } else {
                ToastUtil.showSingletonToasts("识别失败，请尝试手动输入");
            }
        }
    }

    /**
     * 证件类型
     */
    private List<ComBottomSheetData> zjlxList;

    /**
     * Loads the credential list once; on a pick the tapped TextView gets the code as tag and the
     * label as text, and the card layout is updated.
     */
    private void showIdCardType(TextView view,View perenView) {
        if (zjlxList == null)
            zjlxList = GaoZhiShuData.getZjlxList();
        BottomSheetFragment sheetFragment = new BottomSheetFragment.Builder(mContext, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int index, BottomSheetFragment fragment) {
                fragment.dismiss();
                ComBottomSheetData comBottomSheetData = zjlxList.get(index);
                view.setTag(comBottomSheetData.getTag());
                view.setText(comBottomSheetData.getLable());

                ininGatView(comBottomSheetData.getTag(),perenView);
            }
        }).setTitleText("请选择证件类型")
                .setTitleTextColor(Color.parseColor("#9B9B9B"))
                .setTitleBgColor(Color.parseColor("#F3F3F5"))
                .setItemTextColor(Color.parseColor("#252525"))
                .setItemTextSize(18)
                .setBottomTextColor(Color.parseColor("#9B9B9B"))
                .create();
        sheetFragment.setListData(zjlxList);
        sheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * "B" and "C" show the pass-number row with their labels and hide OCR; "0" hides and clears
     * the pass number and shows OCR; any other code hides both, so a stale pass number is not
     * carried into setPerfectInfo.
     */
    private void ininGatView(String cardType,View perenView) {
        PerfectOwnerInfoViewHolder viewHolder=new PerfectOwnerInfoViewHolder(perenView);
        if (cardType.equals("B")) {
            viewHolder.tv_describe4.setText("港澳身份证号");
            viewHolder.gatLayout.setVisibility(View.VISIBLE);
            viewHolder.gztsfzLable.setText("港澳通行证号");
            viewHolder.etGatNumber.setHint("用于实名认证");
            viewHolder.img_tv_id_card_no_ocr.setVisibility(View.GONE);
        } else if (cardType.equals("C")) {
            viewHolder.tv_describe4.setText("台湾身份证号");
            viewHolder.gatLayout.setVisibility(View.VISIBLE);
            viewHolder.gztsfzLable.setText("台湾通行证号");
            viewHolder.etGatNumber.setHint("用于实名认证");
            viewHolder.img_tv_id_card_no_ocr.setVisibility(View.GONE);
        } else if(cardType.equals("0")) {
            viewHolder.tv_describe4.setText("证件号码");
            viewHolder.gatLayout.setVisibility(View.GONE);
            viewHolder.etGatNumber.setText("");
            viewHolder.img_tv_id_card_no_ocr.setVisibility(View.VISIBLE);

        }else{
            viewHolder.tv_describe4.setText("证件号码");
            viewHolder.gatLayout.setVisibility(View.GONE);
            viewHolder.etGatNumber.setText("");
            viewHolder.img_tv_id_card_no_ocr.setVisibility(View.GONE);
        }

    }


    /**
     * Shows the required-info dialog built by PerfectRequiredDialog.
     */
    private void showPerfectRequiredDialog() {
        PerfectRequiredDialog.Builder builder = new PerfectRequiredDialog.Builder(mContext);
        builder.create().show();
    }

    private LinearLayout ll_ownerinfo_container;

    /**
     * The add row hides only when the count equals maxNum exactly, and shows again after a delete.
     */
    private void numberVeryLarge() {
        if (ll_ownerinfo_container.getChildCount() == maxNum) {
            rl_add_owner.setVisibility(View.GONE);
        } else {
            rl_add_owner.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 清空指定签约人
     */
    private void clearQyeData() {
        // Unflags every owner as signer and unselects it.
        if (ownerInfoList != null && ownerInfoList.size() > 0) {
            for (PerfectOwnerInfoBean ownerInfoBean : ownerInfoList) {
                ownerInfoBean.setSelected(false);
                ownerInfoBean.setIsSigner(false);
            }

        }
    }

    /**
     * After confirmation removes the card view, hides the bottom area when none remain, and drops
     * the matching bean.
     */
    private void showDelDialog(View view, int position) {

        final IOSAlertDialog iosAlertDialog = new IOSAlertDialog(this);
        iosAlertDialog.setShowMsg(false);
        iosAlertDialog.builder().setTitle("\n" + "该操作不可撤回，请确认是否删除！" + "\n").setMsg("").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try {
                    ll_ownerinfo_container.removeView(view);
                    numberVeryLarge();
                    if (ll_ownerinfo_container.getChildCount() == 0) {
                        ll_bottom_view.setVisibility(View.GONE);
                    }

                    if (ownerInfoList != null && ownerInfoList.size() > 0) {
                        // An index equal to the list size is stepped back by one: size 2 and
                        // position 2 removes index 1.
                        int delPisition = position;
                        if (ownerInfoList.size() == position) {
                            --delPisition;
                        }
                        ownerInfoList.remove(delPisition);

                    }

                    // Remaining cards are relabelled in order, and the default-signer rule runs
                    // again, so a single remaining card becomes the signer.
                    for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                        PerfectOwnerInfoViewHolder perfectOwnerInfoViewHolder = new PerfectOwnerInfoViewHolder(ll_ownerinfo_container.getChildAt(i));
                        perfectOwnerInfoViewHolder.tv_name.setText("业主" + serialNumber[i]);
                        setDefaultQyr(null, perfectOwnerInfoViewHolder.et_yz_name);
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

    /**
     * Informational dialog with a single acknowledge button.
     */
    private void showCertificationDialog() {
        final IOSAlertDialog iosAlertDialog = new IOSAlertDialog(this);
        iosAlertDialog.setShowMsg(false);
        iosAlertDialog.builder().setTitle("\n" + "信息已通过实名认证，可以签署电子合同，不要随意变更。" + "\n").setMsg("").setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        }).show();

    }

    /**
     * Explains the designated-signer rule; reached from the tips icon.
     */
    private void showAppointSignatoryDialog() {
        final IOSAlertDialog iosAlertDialog = new IOSAlertDialog(this);
        iosAlertDialog.setShowMsg(false);
        iosAlertDialog.builder().setTitle("指定签约人").setPrompt_content_value("若存在多个业主/共有产权/代理人，则指定一人签署即可；指定后不能随意变更，请提前签约方进行确认！")
                .setMsg("").setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        }).show();

    }

    /**
     * Builds the owner types on each call; the second argument is the 1-based code saved in beans,
     * and list position is code minus one.
     */
    private List<OwnerAndCustomerTypeBean> getType() {
        List<OwnerAndCustomerTypeBean> list = new ArrayList<>();
        list.add(new OwnerAndCustomerTypeBean(0, 1, "业主"));
        list.add(new OwnerAndCustomerTypeBean(1, 2, "共有产权"));
        list.add(new OwnerAndCustomerTypeBean(2, 3, "业主委托人"));
        list.add(new OwnerAndCustomerTypeBean(3, 4, "二房东/包租公司"));

        return list;
    }

    /**
     * Parallel picker data: options2Items[i] holds province i's cities and options3Items[i][c]
     * that city's districts.
     */
    private ArrayList<City> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();
    /**
     * Current region, set by the picker or restored from a bean, and copied into every bean by
     * setPerfectInfo.
     */
    private City provinceCitys;
    private City cityAreas;
    private City townAreas;

    /**
     * On each name change, with exactly one owner the typed name becomes the signer text and owner
     * 0 is flagged; with more owners all signer flags and the text are cleared, so the signer must
     * be picked again.
     */
    private class MyTextWatcher implements TextWatcher {
        private int index;
        private EditText mEditText;

        public MyTextWatcher(EditText et_yz_name, int position) {
            this.mEditText = et_yz_name;
            this.index = position;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ownerInfoList != null && ownerInfoList.size() == 1) {
                tv_appoint_signatory.setText(mEditText.getText().toString());
                if (ownerInfoList != null) {
                    ownerInfoList.get(0).setIsSigner(true);
                    ownerInfoList.get(0).setSelected(true);
                }
            } else {
                if (ownerInfoList != null && ownerInfoList.size() > 0) {
                    clearQyeData();
                    tv_appoint_signatory.setText("");
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    }

    private MyHandler handler;

    /**
     * Holds the activity weakly so a queued message does not keep it alive; message 1 marks
     * regions loaded, closes the loading dialog and opens the picker on the main thread.
     */
    public class MyHandler extends Handler {
        private final WeakReference<PerfectOwnerInfoActivity> mActivty;

        public MyHandler(PerfectOwnerInfoActivity activty) {
            mActivty = new WeakReference<>(activty);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PerfectOwnerInfoActivity activty = mActivty.get();
            Bundle data;
            data = msg.getData();
            if (activty != null) {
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
     * Once true, later taps reuse the built lists instead of appending them again.
     */
    private boolean isLoadAddress = false;

    /**
     * Shows the three-level picker starting at the first entry of each level; the selection is
     * written to the region fields and the address label.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceCitys = options1Items.get(options1);
                cityAreas = provinceCitys.getSubCities().get(options2);
                // Cities without districts get an empty placeholder, matching the placeholder
                // initAddressData put in the third level.
                if (cityAreas.getSubCities() == null || cityAreas.getSubCities().size() == 0) {
                    townAreas = new City(0, "", "", null, "", "");
                } else {
                    townAreas = cityAreas.getSubCities().get(options3);
                }
                // Label is province, city and district joined by spaces; the placeholder adds an
                // empty name.
                tv_address.setText(provinceCitys.getName() + " " + cityAreas.getName() + " " + townAreas.getName());

            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)
                .setSubmitColor(Color.parseColor("#252525"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#252525"))//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项

                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)//是否显示为对话框样式
                .build();
        //添加从省到县三级联动的数据
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 加载省市区数据
     */

    private void initAddressData() {
        // First call shows a loading dialog and builds the lists on a worker thread; later calls
        // only post message 1.
        if (!isLoadAddress) {
            showLoadDialog(this, "正在获取地址列表");
            new Thread() {
                public void run() {
                    // If the early load in initData has not filled the tree, it is loaded again,
                    // with one retry when still empty.
                    if (dataList == null || dataList.size() == 0) {
                        dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        if (dataList == null || dataList.size() == 0) {
                            dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        }
                    }
                    // For each province the cities form level two and each city's districts form
                    // level three.
                    options1Items.addAll(dataList);
                    for (int i = 0; i < dataList.size(); i++) {//遍历省份
                        ArrayList<City> cityList = new ArrayList<>();//该省的城市列表（第二级）
                        ArrayList<ArrayList<City>> area_List = new ArrayList<>();//该城市的所有地区列表
                        for (int c = 0; c < dataList.get(i).getSubCities().size(); c++) {//遍历该省份的所有城市
                            cityList.add(dataList.get(i).getSubCities().get(c));
                            ArrayList<City> cityBeanList = new ArrayList<>();//第三级
                            // A city without districts gets one empty City so level three stays
                            // aligned with level two.
                            if (dataList.get(i).getSubCities().get(c).getSubCities() == null || dataList.get(i).getSubCities().get(c).getSubCities().size() == 0) {
                                cityBeanList.add(new City(0, "", "", null, "", ""));
                            } else {
                                cityBeanList.addAll(dataList.get(i).getSubCities().get(c).getSubCities());
                            }
                            area_List.add(cityBeanList);
                        }
                        /**
                         * 添加城市数据
                         */
                        options2Items.add(cityList);
                        /**
                         * 添加地区数据
                         */
                        options3Items.add(area_List);
                    }
                    // Picker UI must be created on the main thread, so completion is reported
                    // through the handler.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }.start();
        } else {
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Only RESULT_OK results are handled; request 1 returns the current list as is, without
     * reading the views first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1 ) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("perfectOwnerInfoList", ownerInfoList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else    if (requestCode == 259) {
                if (data != null) {
                    String contentType = data.getStringExtra("contentType");
                    String filePath = data.getStringExtra("outputFilePath");
                    if (!TextUtils.isEmpty(contentType) && "IDCardFront".equals(contentType)) {
                        recIDCard("front", filePath, new OnIDCardResult() {
                            @Override
                            public void onResult(IDCardResult result) {
                                setIDCard(currVid, result);
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Opens the credential-type sheet only when both the label view and its card root are given.
     */
    private void isSelectGat(TextView tv_credential_type,View iew){
        if(tv_credential_type==null||iew==null){
            return;
        }
        showIdCardType(tv_credential_type,iew);

    }



    /**
     * 去除空格
     */
    public class NoSpaceTextWatcher implements TextWatcher {

        /**
         * Field whose text is kept free of spaces.
         */
        private EditText editText;

        public NoSpaceTextWatcher(EditText editText) {

            this.editText = editText;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Splitting on spaces and joining the pieces removes every space; the setText call
            // fires this method again, but the new text has no spaces, so it stops there.
            if (s.toString().contains(" ")) {
                String[] str = s.toString().split(" ");
                String str1 = "";
                for (int i = 0; i < str.length; i++) {
                    str1 += str[i];

                }
                editText.setText(str1);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    }

}
