/*
 * Collects up to five owner records and one mailing address, then returns them to the calling
 * screen as result extras. Each owner is a row inflated into ll_ownerinfo_container. The rows, not
 * the perfectOwnerReportInfos list, hold the current values: setPerfectInfo rebuilds the list from
 * them before a save or a type change. Phone and ID numbers are shown in the form
 * NumberHintPartUtils produces, with the full value kept in the view tag, and a touch clears that
 * text for re-entry. The province/city/district picker is built on a worker thread and opened
 * through MyHandler on the main thread. Credential-type and customer choices come back through
 * onEvent and onActivityResult into currentViewHolder, the row last clicked or touched.
 */
package com.belrario.deal.library.mydeal.activity;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.constant.Config;
import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.adapter.ViewHolder.AddOwnerInfoViewHolder;
import com.belrario.deal.library.mydeal.entity.OwnerAndCustomerTypeBean;
import com.belrario.dialog.SelectDialogItemsFragment;
import com.belrario.entity.City;
import com.belrario.entity.CjOwnerInfoBean;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.PerfectOwnerInfoBean;
import com.belrario.entity.PerfectOwnerReportInfo;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.entity.YzTxdzInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.utils.IdcardValidateUtils;
import com.belrario.utils.InputContentFilter;
import com.belrario.utils.NumberHintPartUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加业主信息
 */
public class AddOwnerInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftBtn;
    private TextView topTitle;
    //    保存
    private TextView rightTextView;
    /**
     * Holds one inflated owner row per owner; after setPerfectInfo runs, a row's child index is
     * also its position in perfectOwnerReportInfos.
     */
    private LinearLayout ll_ownerinfo_container;
    /**
     * Shown when any owner row exists or a saved address is restored; hidden again when the last
     * row is deleted.
     */
    private LinearLayout ll_bottom_view;
    /**
     * Add-owner button; numberVeryLarge hides it once the container holds maxNum rows.
     */
    private LinearLayout rl_add_owner;
    private Context mContext;
    public final int ID_TYPE = 9;

    private EditText et_address;
    private TextView tv_address;
    private ImageView mIvAddressClear;
    /**
     * Labels for the two segment controls; setPerfectInfo maps index 0 to sex 1 and customer kind
     * "1", and index 1 to 2 and "2".
     */
    private String[] mSex = {"男", "女"};
    private String[] mSf = {"个人", "企业"};
    /**
     * Ordinal labels for rows one to five; the array has as many entries as maxNum, so row labels
     * index 0 to 4 while that limit holds.
     */
    private String[] serialNumber = {"一", "二", "三", "四", "五"};
    /**
     * Consulted by checkEmpty together with perfectOwnerReportInfos, and trimmed by one entry on
     * each row deletion.
     */
    private ArrayList<PerfectOwnerInfoBean> ownerInfoList = new ArrayList<>();//原来对象

    /**
     * Owner data passed in and returned; addOwnerInfo keeps one entry per row, and setPerfectInfo
     * clears and refills it from the row views.
     */
    private ArrayList<PerfectOwnerReportInfo> perfectOwnerReportInfos = new ArrayList<>();//业主
    /**
     * Request code 1; a RESULT_OK result for it makes this screen return the current owner list
     * and finish.
     */
    public static final int RESOULT_PERFECT_YZ_INFO_CONTINUE = 0x01;
    private ArrayList<PerfectOwnerInfoBean> qyrList = new ArrayList<>();//签约人对象

    /**
     * Province tree loaded off the main thread, first in initData and again in initAddressData if
     * it is still empty.
     */
    private List<City> dataList;
    //    选择的省
    private City provinceCitys;
    //    选择的市
    private City cityAreas;
    //    选择的区镇
    private City townAreas;
    //三级联动所需的数据
    private ArrayList<City> options1Items = new ArrayList<>();
    /**
     * Second and third picker columns, indexed by province and then by city, built in
     * initAddressData to run parallel to options1Items.
     */
    private ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();

    /**
     * Set on the main thread once the picker lists are built, so later taps reuse them instead of
     * appending a second copy of every province.
     */
    private boolean isLoadAddress = false;
    private MyHandler handler;
    private String type;
    /**
     * Row most recently clicked or touched; onEvent and the customer-pick result write into this
     * row, so it must be set before either arrives.
     */
    private AddOwnerInfoViewHolder currentViewHolder;
    private View v_spacing;
    //        业主填报信息
    private YzTxdzInfo yzTxdzInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deall_activity_add_ownerinfo);
        mContext = this;
        // Created on the main thread, so messages sent from the worker threads are handled there.
        handler = new MyHandler(this);
        // Order matters: views are bound before listeners and data, and getIntentData must fill
        // perfectOwnerReportInfos before initData inflates rows from it.
        findViewById();
        initView();
        initListener();
        getIntentData();
        initData();
        settingStatusBar();
    }

    private void settingStatusBar() {
        // Dark status-bar text on a white bar, with the window set to resize for the soft keyboard
        // so form fields are not laid out under it.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white)
                .keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
    }

    private void findViewById() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        topTitle = (TextView) findViewById(R.id.topTitle);
        rightTextView = (TextView) findViewById(R.id.rightTextView);
        ll_ownerinfo_container = (LinearLayout) findViewById(R.id.ll_ownerinfo_container);
        ll_bottom_view = (LinearLayout) findViewById(R.id.ll_bottom_view);
        rl_add_owner = (LinearLayout) findViewById(R.id.rl_add_owner);
        et_address = (EditText) findViewById(R.id.et_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        v_spacing = findViewById(R.id.v_spacing);

        mIvAddressClear = (ImageView) findViewById(R.id.iv_address_clear);
    }

    private void initView() {
        topTitle.setText("完善业主信息");
        rightTextView.setText("保存");
    }


    /**
     * 接收上一个页面传值
     */
    private void getIntentData() {
        // Without the bundle, perfectOwnerReportInfos stays the empty ArrayList from its field
        // initializer.
        Intent intent = getIntent();
        if (intent != null) {
            type = getIntent().getStringExtra("type");
            Bundle bundle = getIntent().getBundleExtra("perfectOwnerReportInfos");
            if (bundle != null)
                perfectOwnerReportInfos = (ArrayList<PerfectOwnerReportInfo>) bundle.getSerializable("list");
            // Previously saved mailing address; initData restores it into the city fields and the
            // address text when present.
            yzTxdzInfo = (YzTxdzInfo) getIntent().getSerializableExtra("yzTxdz");
        }

    }


    //    最多添加多少个业主
    private int maxNum = 5;

    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        rl_add_owner.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        mIvAddressClear.setOnClickListener(this);
    }

    private void initData() {
//        初始化三级城市
        Thread thread = new Thread() {
            @Override
            public void run() {
                // Preloads the province tree in the background; initAddressData checks dataList
                // and loads it itself if this has not finished or returned nothing.
                dataList = NewCityUtils.getInstance()
                        .getAllProvinceAreasAreas(getApplicationContext());
            }
        };
        thread.start();
        // Detailed address passes InputContentFilter and is capped at 30 characters.
        et_address.setFilters(new InputFilter[]{new InputContentFilter(true, true, false, false), new InputFilter.LengthFilter(30)});


        //初始化业主信息
        if (perfectOwnerReportInfos != null && perfectOwnerReportInfos.size() > 0) {
            // Each incoming owner becomes a row; passing its own index makes addOwnerInfo replace
            // entry i with the same object rather than append a new one.
            for (int i = 0; i < perfectOwnerReportInfos.size(); i++) {
                addOwnerInfo(i, null, perfectOwnerReportInfos.get(i), null);
            }
        }

//        有填报的通讯地址则回显
        if (yzTxdzInfo != null) {
            // A saved address shows the bottom section even when there are no owner rows.
            ll_bottom_view.setVisibility(View.VISIBLE);

            // City objects are created even when a saved code is empty, so checkEmpty's null check
            // on the three levels passes for a restored address; name and code are only filled
            // when the code is non-empty.
            provinceCitys = new City();
            if (!TextUtils.isEmpty(yzTxdzInfo.getPpSf())){
                provinceCitys.setName(yzTxdzInfo.getPpSfC());
                provinceCitys.setCode(yzTxdzInfo.getPpSf());
            }
            cityAreas = new City();
            if (!TextUtils.isEmpty(yzTxdzInfo.getPpCs())){
                cityAreas.setName(yzTxdzInfo.getPpCsC());
                cityAreas.setCode(yzTxdzInfo.getPpCs());
            }
            townAreas = new City();
            if (!TextUtils.isEmpty(yzTxdzInfo.getPpCq())){
                townAreas.setName(yzTxdzInfo.getPpCqC());
                townAreas.setCode(yzTxdzInfo.getPpCq());
            }
            // Null names become empty strings, and the parts are joined without spaces, unlike the
            // space-separated text the picker writes.
            tv_address.setText(
                    (yzTxdzInfo.getPpSfC() == null ? "" : yzTxdzInfo.getPpSfC())
                            + (yzTxdzInfo.getPpCsC() == null ? "" : yzTxdzInfo.getPpCsC())
                            + (yzTxdzInfo.getPpCqC() == null ? "" : yzTxdzInfo.getPpCqC())
            );
            if (!TextUtils.isEmpty(yzTxdzInfo.getPpAddr())){
                et_address.setText(yzTxdzInfo.getPpAddr());
            }
        }
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        // The back arrow behaves like the hardware back key: it opens a confirmation dialog rather
        // than finishing at once.
        if (v.getId() == R.id.leftBtn) {
            showDialog("修改信息还没有保存，是否返回？");
        } else if (v.getId() == R.id.rl_add_owner) {
            // With a null report the index is not used; addOwnerInfo appends a new empty entry
            // instead.
            addOwnerInfo(0, null, null, null);
        } else if (v.getId() == R.id.rightTextView) {
            // Rebuilds perfectOwnerReportInfos from the rows first, so checkEmpty validates what
            // is on screen.
            setPerfectInfo();

            if (checkEmpty()) {
                // Result layout: the owner list under "list" inside the "perfectOwnerInfoList"
                // bundle, and the address object as "yzTxdz".
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", perfectOwnerReportInfos);
                intent.putExtra("perfectOwnerInfoList", bundle);
                YzTxdzInfo yzTxdzInfo = new YzTxdzInfo();
                yzTxdzInfo.setPpAddr(et_address.getText().toString().trim());
                // checkEmpty has already rejected null city levels, so these getters run on
                // objects; a city without districts carries the placeholder City built by the
                // picker.
                yzTxdzInfo.setPpCq(townAreas.getCode());
                yzTxdzInfo.setPpCqC(townAreas.getName());
                yzTxdzInfo.setPpCs(cityAreas.getCode());
                yzTxdzInfo.setPpCsC(cityAreas.getName());
                yzTxdzInfo.setPpSf(provinceCitys.getCode());
                yzTxdzInfo.setPpSfC(provinceCitys.getName());
                intent.putExtra("yzTxdz",yzTxdzInfo);
                setResult(RESULT_OK, intent);
                ToastUtil.showSingletonToast("保存成功");
                finish();
            }

        } else if (v.getId() == R.id.tv_address) {
            initAddressData();
        } else if (v.getId() == R.id.iv_address_clear) {
            et_address.setText("");
        }
    }

    /**
     * 提示对话框
     */
    private void showDialog(String msg) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg(msg);
        basicMyDialog.setCancelText("退出");
        basicMyDialog.setOkText("取消");
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnType, BasicMyDialog dialog) {
                // Any button type other than 1 finishes the screen and drops unsaved edits; type 1
                // leaves the screen open.
                if (btnType != 1) {
                    finish();
                }
            }
        });
        basicMyDialog.show();
    }

    //    获取数据
    private void setPerfectInfo() {
        // An exception stops the rebuild and is only printed, leaving the list holding just the
        // rows processed so far.
        try {
            // Cleared first so the list ends with exactly one entry per row, in row order.
            perfectOwnerReportInfos.clear();
            for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
//                业主其他人
                AddOwnerInfoViewHolder viewHolder = new AddOwnerInfoViewHolder(ll_ownerinfo_container.getChildAt(i));
                PerfectOwnerReportInfo perfectOwnerReportInfo = new PerfectOwnerReportInfo();
                perfectOwnerReportInfo.setPpName(viewHolder.et_yz_name.getText().toString().trim());
//                    根据是否包含‘*’符号判断获取电话的来源
                String phone = "";
                // A '*' means the field shows the display form, so the full number is read from
                // the tag set when the row was filled.
                if (!viewHolder.et_phone.getText().toString().trim().contains("*")) {
                    phone = viewHolder.et_phone.getText().toString().trim();
                } else {
                    if (viewHolder.et_phone.getTag() != null) phone = viewHolder.et_phone.getTag().toString().trim();
                }
//                获取电话显示
                String phoneShow = "";

                if (!TextUtils.isEmpty(phone)) {
                    // Normalizes to the bare 11-digit number: "+86-13800000000" splits on '-' into
                    // a last part of 11 digits and keeps it; "+8613800000000" has no '-' and a
                    // length of 14, so it is cleared; any last part not 11 long also clears the
                    // phone.
                    if (phone.contains("+86")) {
                        if (phone.contains("-")) {
                            String[] arrPhone = phone.split("-");
                            if (arrPhone.length >= 1 && arrPhone[arrPhone.length - 1].length() == 11) {
                                phone = arrPhone[arrPhone.length - 1];
                            } else {
                                phone = "";
                            }
                        } else {
                            if (phone.length() != 11) {
                                phone = "";
                            }
                        }
//                            特殊处理，没有加+86
                    } else if (phone.contains("-")) {
                        String[] arrPhone = phone.split("-");
                        if (arrPhone.length >= 1 && arrPhone[arrPhone.length - 1].length() == 11) {
                            phone = arrPhone[arrPhone.length - 1];
                        } else {
                            phone = "";
                        }
                    }
//                    获取电话
                    phoneShow = NumberHintPartUtils.setHintPhoneNum(1, phone) + "-" + phone;
                    if (!TextUtils.isEmpty(phone) && !phone.contains("+86")) phone = "+86-" + phone;
                }
                perfectOwnerReportInfo.setPpDhhm(phone);
                perfectOwnerReportInfo.setPpDhhmShow(phoneShow);
                // Phone kind is fixed to "1".
                perfectOwnerReportInfo.setPpDhlx("1");
//            证件类型
                String idType = viewHolder.tv_credential_type.getText().toString();
                if (!TextUtils.isEmpty(idType)) {
                    for (DictItems dictItems : getCredentialsType()) {
                        if (("" + dictItems.getName()).equals(idType)) {
                            perfectOwnerReportInfo.setPpZjlx("" + dictItems.getValue());
                            break;
                        }
                    }
                }
//                根据是否包含‘*’符号判断获取证件号码的来源
                if (!viewHolder.et_id_number_new.getText().toString().trim().contains("*")) {
                    perfectOwnerReportInfo.setPpZj(viewHolder.et_id_number_new.getText().toString().trim());
                } else {
                    if (viewHolder.et_id_number_new.getTag() != null)
                        perfectOwnerReportInfo.setPpZj(viewHolder.et_id_number_new.getTag().toString().trim());
                }
                // Segment index 0 maps to sex 1 and customer kind "1"; any other index maps to 2
                // and "2".
                perfectOwnerReportInfo.setPpSex(viewHolder.sv_sex.getSelectedIndex() == 0 ? 1 : 2);
                perfectOwnerReportInfo.setPpYzkhLx(viewHolder.sv_sf.getSelectedIndex() == 0 ? "1" : "2");
//                业主类型
                for (OwnerAndCustomerTypeBean ownerAndCustomerTypeBean : getType()) {
                    if (viewHolder.tv_type.getText().toString().trim().equals(ownerAndCustomerTypeBean.getLabel())) {
                        perfectOwnerReportInfo.setPpLx("" + ownerAndCustomerTypeBean.getType());
                    }
                }
                // Married is "1", unmarried "2", divorced "3"; with none checked the field stays
                // unset.
                if (viewHolder.rbtMarried.isChecked()) {
                    perfectOwnerReportInfo.setPpJh("1");
                } else if (viewHolder.rbtUnmarried.isChecked()) {
                    perfectOwnerReportInfo.setPpJh("2");
                } else if (viewHolder.rbtDivorce.isChecked()) {
                    perfectOwnerReportInfo.setPpJh("3");
                }


                perfectOwnerReportInfos.add(perfectOwnerReportInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //    检查是否全部为空
    private boolean checkEmpty() {
        // Fails at once only when both lists are empty; otherwise each owner is checked in turn,
        // and the first failing rule shows a toast and returns false.
        if (ownerInfoList.size() == 0 && perfectOwnerReportInfos.size() == 0) {
            ToastUtil.showSingletonToast("至少新增一个业主信息");
            return false;
        } else {
            for (PerfectOwnerReportInfo perfectOwnerReportInfo : perfectOwnerReportInfos) {
                if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpName())) {
                    ToastUtil.showSingletonToast("请填写姓名");
                    return false;
                } else if (perfectOwnerReportInfo.getPpName().contains("先生") || perfectOwnerReportInfo.getPpName().contains("女士")
                        || perfectOwnerReportInfo.getPpName().contains("小姐") || perfectOwnerReportInfo.getPpName().length() == 1) {
                    ToastUtil.showSingletonToast("请检查姓名是否有误");
                    return false;
                } else if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpDhhm())) {
                    ToastUtil.showSingletonToast("请输入手机号码");
                    return false;
                } else if (perfectOwnerReportInfo.getPpDhhm().length() != 15) {
                    ToastUtil.showSingletonToast("请输入正确的号码");
                    return false;
                } else if (perfectOwnerReportInfo.getPpDhhm().contains(" ")) {
                    ToastUtil.showSingletonToast("手机号码输入不能有空格");
                    return false;
                } else if (TextUtils.isEmpty(perfectOwnerReportInfo.getPpZjlx())) {
                    ToastUtil.showSingletonToast("请选择证件类型");
                    return false;
                } else if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpZj())) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                } else if (perfectOwnerReportInfo.getPpZjlx().equals("1")) {//身份证
                    if (perfectOwnerReportInfo.getPpZj().length() != 15 && perfectOwnerReportInfo.getPpZj().length() != 18) {
                        ToastUtil.showSingletonToast("请输入15位或者18位身份证号码");
                        return false;
                    }
                } else if (!perfectOwnerReportInfo.getPpZjlx().equals("1")) {//非身份证
                    // Other document types accept 1 to 20 characters; the empty branch means the
                    // length is acceptable.
                    if (perfectOwnerReportInfo.getPpZj().length() != 0 && perfectOwnerReportInfo.getPpZj().length() <= 20) {
                    } else {
                        ToastUtil.showSingletonToast("请输入20位以内的证件号码");
                        return false;
                    }
                }
                if (perfectOwnerReportInfo.getPpZjlx().equals("1")) {
                    if (!IdcardValidateUtils.validateIdCard18(perfectOwnerReportInfo.getPpZj()) && !IdcardValidateUtils.validateIdCard15(perfectOwnerReportInfo.getPpZj())) {
                        ToastUtil.showSingletonToast("请输入正确身份证号码");
                        return false;
                    }
                }
                // Reached only after the type-specific checks above have passed.
                if (perfectOwnerReportInfo.getPpZj().contains(" ")) {
                    ToastUtil.showSingletonToast("证件号码输入不能有空格");
                    return false;
                } else if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpLx())) {
                    ToastUtil.showSingletonToast("请选择类型");
                    return false;
                } else if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpYzkhLx())) {
                    ToastUtil.showSingletonToast("请选择身份");
                    return false;
                } else if (perfectOwnerReportInfo.getPpSex() == 0) {
                    ToastUtil.showSingletonToast("请选择性别");
                    return false;
                }

            }
        }

        // The city levels stay null until the picker is used or a saved address is restored in
        // initData.
        if (provinceCitys == null || cityAreas == null || townAreas == null) {
            ToastUtil.showSingletonToast("请选择所在城市");
            return false;
        }
        if (StringUtils.isEmpty(et_address.getText().toString())) {
            ToastUtil.showSingletonToast("请选择输入详细地址");
            return false;
        }

        return true;
    }


    /**
     * One instance per clickable control in a row, each bound to that row's root view, so a click
     * knows which owner it belongs to.
     */
    private class MyOnClickListener implements View.OnClickListener {
        View view;

        int position;

        /**
         * 1 业主
         * 2 共有产权
         * 3 业主委托人
         * 7 开发商
         * 10  租客
         * 14  二房东/包租公司
         */
        public MyOnClickListener(View view) {
            this.view = view;
        }

        @Override
        public void onClick(View view) {
            DSAgent.onClickView(view);
            // Every click makes this row current before any branch runs, so later credential or
            // customer results land in it.
            currentViewHolder = new AddOwnerInfoViewHolder(this.view);

            if (view.getId() == R.id.tv_del) {
                // The tag holds the row index set by addOwnerInfo.
                int index = (int) view.getTag();
                showDelDialog(this.view, index);
            } else if (view.getId() == R.id.tv_type) {
                int index = (int) view.getTag();
                // Syncs the list with the rows so the entry at index exists and holds current
                // values before its type is changed.
                setPerfectInfo();
                BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(mContext, new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, BottomSheetFragment dialogFragment) {
                        dialogFragment.dismiss();
                        if (perfectOwnerReportInfos == null && perfectOwnerReportInfos.size() == 0) {
                            return;
                        }
                        // Only the entry at index changes; the loop compares each position with
                        // it.
                        for (int i = 0; i < perfectOwnerReportInfos.size(); i++) {
                            PerfectOwnerReportInfo model = perfectOwnerReportInfos.get(i);
                            if (i == index) model.setPpLx("" + getType().get(position).getType());
                        }
                        // The label is also written to the row's own view, so the next
                        // setPerfectInfo reads the same type back.
                        new AddOwnerInfoViewHolder(MyOnClickListener.this.view).tv_type.setText(getType().get(position).getLabel());

                    }
                })
                        //标题文字
                        .setTitleText("")
                        //标题文字颜色
                        .setTitleTextColor(Color.parseColor("#9B9B9B"))
                        //标题背景颜色
                        .setTitleBgColor(Color.parseColor("#F3F3F5"))
                        //条目文字 颜色
                        .setItemTextColor(Color.parseColor("#252525"))
                        //条目文字 大小
                        .setItemTextSize(18)
                        //底部文字颜色
                        .setBottomTextColor(Color.parseColor("#9B9B9B"))
                        .create();
//设置列表数据
                bottomSheetFragment.setListData(getType());
//显示
                bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
            } else if (view.getId() == R.id.tv_credential_type) {
                // Opens the sheet with type "9"; onEvent handles events of type "9" by updating
                // currentViewHolder's credential type.
                showSheetDialog("请选择证件类型", getCredentialsType());
            } else if (view.getId() == R.id.tv_select_customer) {
                Intent intent = new Intent();
                // Request code 21 equals 0x15, the code onActivityResult checks for the chosen
                // customer.
                ARouter.getInstance().build("/newcus/CusListActivity")
                        .withInt("type", 1)
                        .navigation(AddOwnerInfoActivity.this, 21);

            } else if (view.getId() == R.id.iv_name_clear) {
                currentViewHolder.et_yz_name.setText("");
            } else if (view.getId() == R.id.iv_phone_clear) {
                currentViewHolder.et_phone.setText("");
            } else if (view.getId() == R.id.iv_id_number_clear) {
                // Clearing the ID empties both the hidden and the visible number views.
                currentViewHolder.et_id_number.setText("");
                currentViewHolder.et_id_number_new.setText("");
            }
        }
    }

    /**
     * Unlocks a phone or ID field on touch; both start non-focusable, so their display text cannot
     * be edited in place.
     */
    private class MyOntouch implements View.OnTouchListener {
        private View view;

        public MyOntouch(View view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (view.getId() == R.id.et_phone) {
//            触摸手机号码时允许编辑，带‘*’的号码先清空
                AddOwnerInfoViewHolder holder = new AddOwnerInfoViewHolder(this.view);
                currentViewHolder = holder;
                holder.et_phone.setFocusable(true);
                holder.et_phone.setFocusableInTouchMode(true);
                // Text containing '*' is cleared so the user retypes the whole number; the tag
                // keeps the old value, but setPerfectInfo reads the tag only while the text
                // contains '*'.
                if (holder.et_phone.getText().toString().contains("*")) {
                    holder.et_phone.setText("");
                }

            } else if (view.getId() == R.id.et_id_number_new) {
//            触摸证件号码时允许编辑，带‘*’的号码先清空
                AddOwnerInfoViewHolder holder = new AddOwnerInfoViewHolder(this.view);
                currentViewHolder = holder;
                holder.et_id_number_new.setFocusable(true);
                holder.et_id_number_new.setFocusableInTouchMode(true);
                if (holder.et_id_number_new.getText().toString().contains("*")) {
                    holder.et_id_number_new.setText("");
                }
            }
            // Returning false lets the EditText handle the touch as usual after it has been made
            // focusable.
            return false;
        }
    }

    /**
     * Removes spaces from a name field as the user types.
     */
    private class MyTextWatcher implements TextWatcher {
        private CharSequence temp;
        private int index;
        private EditText mEditText;

        public MyTextWatcher(EditText editText, int index) {
            mEditText = editText;
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // setText fires this watcher again; the second pass finds no space, so it stops after
            // one extra round.
            if (mEditText.getText().toString().contains(" ")) {
                String changedName = mEditText.getText().toString().replace(" ", "");
                mEditText.setText(changedName);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * 加载业主填报信息
     *
     * @param i
     * @param perfectOwnerInfoBean
     * @param perfectOwnerReportInfo
     * @param cjOwnerInfoBean
     */

    private void addOwnerInfo(int i, PerfectOwnerInfoBean perfectOwnerInfoBean, PerfectOwnerReportInfo perfectOwnerReportInfo, CjOwnerInfoBean cjOwnerInfoBean) {
        // Inflates one owner row, wires its listeners, fills it from perfectOwnerReportInfo when
        // one is given, and appends it; an exception is printed and the row may not be added.
        try {
//        动态加载业主个信息
            View view = LayoutInflater.from(mContext).inflate(R.layout.deal_item_owner_info, null);
            AddOwnerInfoViewHolder viewHolder = new AddOwnerInfoViewHolder(view);

            viewHolder.tv_del.setOnClickListener(new MyOnClickListener(view));
            viewHolder.tv_type.setOnClickListener(new MyOnClickListener(view));
//            清除按钮
            viewHolder.mIvIdNumberClear.setOnClickListener(new MyOnClickListener(view));
            viewHolder.mIvNameClear.setOnClickListener(new MyOnClickListener(view));
            viewHolder.mIvPhoneClear.setOnClickListener(new MyOnClickListener(view));

            // Any row makes the bottom section visible.
            ll_bottom_view.setVisibility(View.VISIBLE);
            viewHolder.sv_sex.setTexts(mSex);
            viewHolder.sv_sf.setTexts(mSf);
            // The row takes IDs in et_id_number_new; et_id_number is hidden and only touched by
            // the clear button.
            viewHolder.et_id_number_new.setVisibility(View.VISIBLE);
            viewHolder.et_id_number.setVisibility(View.GONE);
            viewHolder.rlMaritalStatus.setVisibility(View.VISIBLE);
            viewHolder.tv_select_customer.setText("选择业主");
            viewHolder.tv_select_customer.setVisibility(View.VISIBLE);

            // Names are capped at 15 characters and phones at 11, the bare length setPerfectInfo
            // expects.
            viewHolder.et_yz_name.setFilters(new InputFilter[]{new InputContentFilter(true, true, false, false), new InputFilter.LengthFilter(15)});
            viewHolder.et_phone.setFilters(new InputFilter[]{new InputContentFilter(false, true, false, false), new InputFilter.LengthFilter(11)});

            viewHolder.et_phone.setOnTouchListener(new MyOntouch(view));
//            禁止输入
            viewHolder.et_phone.setFocusable(false);


            viewHolder.et_id_number_new.setOnTouchListener(new MyOntouch(view));
//            禁止输入
            viewHolder.et_id_number_new.setFocusable(false);
            // New rows default to unmarried and 身份证, so these values are already set if the user
            // saves without touching them.
            viewHolder.rbtUnmarried.setChecked(true);

            viewHolder.tv_credential_type.setText("身份证");

            viewHolder.tv_select_customer.setOnClickListener(new MyOnClickListener(view));

            viewHolder.tv_credential_type.setOnClickListener(new MyOnClickListener(view));
            // Restoring: each number field shows the NumberHintPartUtils form while its tag holds
            // the full value, which setPerfectInfo reads back while the text contains '*'.
            if (perfectOwnerReportInfo != null) {
                if (!TextUtils.isEmpty(perfectOwnerReportInfo.getPpDhhm())) {
                    viewHolder.et_phone.setText(NumberHintPartUtils.setHintPhoneNum(1, perfectOwnerReportInfo.getPpDhhm() + ""));
                    //        用作保存电话号码
                    viewHolder.et_phone.setTag(perfectOwnerReportInfo.getPpDhhm());
                }

                if (!TextUtils.isEmpty(perfectOwnerReportInfo.getPpZj())) {
                    viewHolder.et_id_number_new.setText(NumberHintPartUtils.setHintPhoneNum(2, perfectOwnerReportInfo.getPpZj()));
                    //        用作保存证件号码
                    viewHolder.et_id_number_new.setTag(perfectOwnerReportInfo.getPpZj());
                }


                viewHolder.et_yz_name.setText(perfectOwnerReportInfo.getPpName() + "");
                viewHolder.et_yz_name.setFocusable(true);

//            证件类型
                if (!TextUtils.isEmpty(perfectOwnerReportInfo.getPpZjlx())) {
                    for (DictItems dictItems : getCredentialsType()) {
                        if (("" + dictItems.getValue()).equals(perfectOwnerReportInfo.getPpZjlx())) {
                            viewHolder.tv_credential_type.setText(dictItems.getName());
                            break;
                        }
                    }
                }


//            业主类型
                if (!TextUtils.isEmpty(perfectOwnerReportInfo.getPpLx())) {
                    for (OwnerAndCustomerTypeBean ownerAndCustomerTypeBean : getType()) {
                        if (perfectOwnerReportInfo.getPpLx().equals(ownerAndCustomerTypeBean.getType() + "")) {
                            viewHolder.tv_type.setText(ownerAndCustomerTypeBean.getLabel());
                            break;
                        }
                    }

                }

//            1  个人   2 企业
                if (!TextUtils.isEmpty(perfectOwnerReportInfo.getPpYzkhLx()) && perfectOwnerReportInfo.getPpYzkhLx().equals("2")) {
                    viewHolder.sv_sf.setSelectedIndex(1);
                } else {
                    viewHolder.sv_sf.setSelectedIndex(0);
                }

                // Sex 2 selects index 1; any other value, 0 included, selects index 0, which
                // setPerfectInfo saves back as 1.
                if (perfectOwnerReportInfo.getPpSex() == 2) {
                    viewHolder.sv_sex.setSelectedIndex(1);
                } else {
                    viewHolder.sv_sex.setSelectedIndex(0);

                }

                if (!TextUtils.isEmpty(perfectOwnerReportInfo.getPpJh())) {

                    if (perfectOwnerReportInfo.getPpJh().equals("1")) {
                        viewHolder.rbtMarried.setChecked(true);
                    } else if (perfectOwnerReportInfo.getPpJh().equals("2")) {
                        viewHolder.rbtUnmarried.setChecked(true);
                    } else if (perfectOwnerReportInfo.getPpJh().equals("3")) {
                        viewHolder.rbtDivorce.setChecked(true);
                    }

                }

                // The space-removing watcher is only attached to restored rows.
                viewHolder.et_yz_name.addTextChangedListener(new MyTextWatcher(viewHolder.et_yz_name, i));
            }

            // Rows whose type matched nothing default to 业主.
            if (TextUtils.isEmpty(viewHolder.tv_type.getText().toString())) {
                viewHolder.tv_type.setText("业主");
            }

            // A new row appends an empty entry; a restored row replaces entry i with the given
            // object, so i must already be a valid index in the list.
            if (perfectOwnerReportInfo == null) {
                perfectOwnerReportInfos.add(new PerfectOwnerReportInfo());
            } else {
                perfectOwnerReportInfos.remove(i);
                perfectOwnerReportInfos.add(i, perfectOwnerReportInfo);
            }

//            添加判断条件是否以身份证填写
            if (!TextUtils.isEmpty(viewHolder.tv_credential_type.getText().toString())) {
                if (viewHolder.tv_credential_type.getText().toString().equals("身份证")) {
                    viewHolder.et_id_number_new.setFilters(new InputFilter[]{new InputContentFilter(false, false, true, true), new InputFilter.LengthFilter(20)});
                }
            } else {
                viewHolder.et_id_number_new.setFilters(new InputFilter[]{new InputContentFilter(true, true, false, false), new InputFilter.LengthFilter(20)});
            }
            // Added before relabeling so the child count includes this row.
            ll_ownerinfo_container.addView(view);
            numberVeryLarge();
            // Each pass writes to the new row only, so it ends with the label and tags of the last
            // index: with three rows, j ends at 2, giving label 业主三 and tag 2.
            for (int j = 0; j < ll_ownerinfo_container.getChildCount(); j++) {
                viewHolder.tv_name.setText("业主" + serialNumber[j] + "");
                viewHolder.tv_del.setTag(j);
                viewHolder.tv_type.setTag(j);
            }
            // The spacer shows only when no rows remain.
            if (ll_ownerinfo_container.getChildCount() > 0) {
                v_spacing.setVisibility(View.GONE);
            } else {
                v_spacing.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //    数量限制  业主最多五个人
    private void numberVeryLarge() {
        // Hides the add button when the container holds exactly 5 rows and shows it otherwise.
        if (ll_ownerinfo_container.getChildCount() == maxNum) {
            rl_add_owner.setVisibility(View.GONE);
        } else {
            rl_add_owner.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Type "9" is the event type onEvent matches when the choice comes back.
     */
    public void showSheetDialog(String title, List<DictItems> list) {
        SelectDialogFragmentEntity model = new SelectDialogFragmentEntity();
        model.setMiddleTitle(title);
        model.setType("9");
        model.setmList(list);
        SelectDialogItemsFragment.newInstance(model).show(getSupportFragmentManager(), "selectFragment");

    }

    /**
     * 获取证件类型
     */
    private List<DictItems> getCredentialsType() {
        // Values 1 to 5 are stored as strings in each report; value 1, 身份证, triggers the ID-card
        // length and format checks in checkEmpty.
        DictItems dictItems1 = new DictItems(1L, "身份证", "ID_TYPE", 0L);
        DictItems dictItems2 = new DictItems(2L, "护照", "ID_TYPE", 0L);
        DictItems dictItems3 = new DictItems(3L, "军官证", "ID_TYPE", 0L);
        DictItems dictItems4 = new DictItems(4L, "港澳台证件", "ID_TYPE", 0L);
        DictItems dictItems5 = new DictItems(5L, "其他", "ID_TYPE", 0L);
        List<DictItems> dictItemsList = new ArrayList<>();
        dictItemsList.add(dictItems1);
        dictItemsList.add(dictItems2);
        dictItemsList.add(dictItems3);
        dictItemsList.add(dictItems4);
        dictItemsList.add(dictItems5);
        return dictItemsList;
    }

    //删除业主操作
    private void showDelDialog(View view, int index) {
        IOSAlertDialog dialog = new IOSAlertDialog(this);
        dialog.setShowMsg(false);
        dialog.builder().setTitle("\n" + "该操作不可撤回，请确认是否删除！" + "\n").setMsg("").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try {
                    // Only the view is removed; perfectOwnerReportInfos is rebuilt from the
                    // remaining rows by the next setPerfectInfo.
                    ll_ownerinfo_container.removeView(view);
                    numberVeryLarge();
                    if (ll_ownerinfo_container.getChildCount() == 0) {//无业主信息 则隐藏底部

                        ll_bottom_view.setVisibility(View.GONE);

                    }
                    if (ownerInfoList != null) {
                        if (ownerInfoList.size() > 0) {
                            // When index equals the list size it is one past the end, so the last
                            // entry is removed instead: size 2 with index 2 removes position 1.
                            int removeIndex = ownerInfoList.size() == index ? index - 1 : index;
                            ownerInfoList.remove(removeIndex);
                        }
                    }

                    // Relabels the remaining rows in order, so numbering runs from one to the row
                    // count after a deletion.
                    for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                        AddOwnerInfoViewHolder viewHolder = new AddOwnerInfoViewHolder(ll_ownerinfo_container.getChildAt(i));

                        //            动态添加序列号
                        viewHolder.tv_name.setText("业主" + serialNumber[i] + "");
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
     * 业主类型
     */
    private List<OwnerAndCustomerTypeBean> getType() {

        // Labels are matched against row text in both directions, in setPerfectInfo and
        // addOwnerInfo, so each label must be unique; the list on MyOnClickListener gives the type
        // value for each label.
        List<OwnerAndCustomerTypeBean> list = new ArrayList<>();
        list.add(new OwnerAndCustomerTypeBean(0, 1, "业主"));
        list.add(new OwnerAndCustomerTypeBean(1, 2, "共有产权"));
        list.add(new OwnerAndCustomerTypeBean(2, 3, "业主委托人"));
        list.add(new OwnerAndCustomerTypeBean(3, 7, "开发商"));
        list.add(new OwnerAndCustomerTypeBean(3, 10, "租客"));
        list.add(new OwnerAndCustomerTypeBean(4, 14, "二房东/包租公司"));

        return list;
    }


    /**
     * 选择城市的pickerview
     */
    private void showPickerView() {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int
                            options3, View v) {
// 　　　　　　　　　　　　返回的分别是三个级别的选中位置
                        provinceCitys = options1Items.get(options1);
                        cityAreas = provinceCitys.getSubCities().get(option2);
                        // Cities without districts get a placeholder City, matching the
                        // placeholder column built in initAddressData.
                        if (cityAreas.getSubCities() != null && cityAreas.getSubCities().size() != 0) {
                            townAreas = cityAreas.getSubCities().get(options3);

                        } else {
                            townAreas = new City(0L, "", "", null, "", "");
                        }
                        // Here the parts are separated by spaces.
                        tv_address.setText(provinceCitys.getName() +
                                " " + cityAreas.getName() + " " + townAreas.getName());

                    }
                }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(Color.parseColor("#252525"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#252525"))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setEnableSelectListener(false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Linked three-column picker; the three lists must stay parallel by province index and
        // city index.
        pvNoLinkOptions.setPicker(options1Items, options2Items, options3Items);
        //三级选择器
        pvNoLinkOptions.show();

    }

    private void initAddressData() {
        // The first tap loads on a worker thread behind a loading dialog; later taps post straight
        // to the handler and reuse the built lists.
        if (!isLoadAddress) {
            showLoadDialog(this, "正在获取地址列表");
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // Tries the load up to two more times if the preload from initData has not
                    // produced data.
                    if (dataList == null || dataList.size() == 0) {
                        dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        if (dataList == null || dataList.size() == 0) {
                            dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        }
                    }

                    // For each province the loop adds one city list to options2Items and one list
                    // of district lists to options3Items, keeping all three columns aligned by
                    // index.
                    options1Items.addAll(dataList);
                    for (int i = 0; i < dataList.size(); i++) {
//        给每个省添加市列表
                        ArrayList<City> CityList = new ArrayList<>();
//        给每个市添加县列表
                        ArrayList<ArrayList<City>> Province_AreaList = new ArrayList<>();
                        for (int c = 0; c < dataList.get(i).getSubCities().size(); c++) {
                            CityList.add(dataList.get(i).getSubCities().get(c));
                            ArrayList<City> cityAreaList = new ArrayList<>();
                            if (dataList.get(i).getSubCities().get(c).getSubCities() == null
                                    || dataList.get(i).getSubCities().get(c).getSubCities().size() == 0) {
                                // A single placeholder keeps the third column non-empty for cities
                                // without districts.
                                cityAreaList.add(new City(0L, "", "", null, "", ""));
                            } else {
                                cityAreaList.addAll(dataList.get(i).getSubCities().get(c).getSubCities());
                            }
                            Province_AreaList.add(cityAreaList);//添加该市所属的县的列表
                        }
                        options2Items.add(CityList);//添加省份所属市列表
                        options3Items.add(Province_AreaList);//添加省份所属区县列表
                    }
                    // The picker must be shown on the main thread, so completion is signalled
                    // through the handler with what = 1.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
            thread.start();
        } else {
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Runs on the main thread and opens the picker when the address data is ready.
     */
    public class MyHandler extends Handler {
        private final WeakReference<AddOwnerInfoActivity> activityWeakReference;

        public MyHandler(AddOwnerInfoActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The weak reference lets the activity be collected while a message is queued; a
            // cleared reference skips the picker.
            AddOwnerInfoActivity activity = activityWeakReference.get();
            Bundle bundle = msg.getData();
            if (activity != null && msg.what == 1) {
                // Set only here, after the lists are complete, so initAddressData does not rebuild
                // and duplicate them.
                isLoadAddress = true;
                closeLoadDialog();
                showPickerView();
            }
        }
    }


    /**
     * 接收 EventBus传值
     *
     * @param eventMsg 传递的Event
     */
    public void onEvent(EventMsgEntity eventMsg) {
        // Event type "9" carries a credential choice: the content is the shown name and the value
        // is its code.
        switch (eventMsg.getType()) {
            case "9":
                if (currentViewHolder!=null){
                    if (perfectOwnerReportInfos == null && perfectOwnerReportInfos.size() == 0)
                        return;

                    if (!TextUtils.isEmpty(currentViewHolder.tv_credential_type.getText().toString())){
                        // When the content differs from the shown text, the number is cleared and
                        // the filter swapped, using the ID-card variant for value "1".
                        if (!currentViewHolder.tv_credential_type.getText().equals(eventMsg.getContent())){
                            currentViewHolder.tv_credential_type.setText(eventMsg.getContent());
                            currentViewHolder.et_id_number_new.setText("");
                            if (eventMsg.getValue().equals("1")){
                                currentViewHolder.et_id_number_new.setFilters(new InputFilter[]{new InputContentFilter(false, false, true, true), new InputFilter.LengthFilter(20)});
                            }else{
                                currentViewHolder.et_id_number_new.setFilters(new InputFilter[]{new InputContentFilter(true, true, false, false), new InputFilter.LengthFilter(20)});
                            }
                        }
                    }

                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESOULT_PERFECT_YZ_INFO_CONTINUE is 1; this path returns the list as it stands, without
        // rebuilding it from the rows.
        if (resultCode == RESULT_OK) {
            if (requestCode == RESOULT_PERFECT_YZ_INFO_CONTINUE) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", perfectOwnerReportInfos);
                intent.putExtra("perfectOwnerInfoList", bundle);

                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 0x15) {
            if (currentViewHolder != null) {

                if (data != null && data.getSerializableExtra("cusBean") != null) {
                    CusListEntity cusListEntity = (CusListEntity) data.getSerializableExtra("cusBean");


                    String userName = cusListEntity.getUserName();
                    if (!TextUtils.isEmpty(userName)) {
                        currentViewHolder.et_yz_name.setText(userName);
                        // The name's tag holds the customer id; setPerfectInfo does not read it.
                        currentViewHolder.et_yz_name.setTag(cusListEntity.getCid() + "");
                        List<String> list = cusListEntity.getAreaPhoneNumbers();
                        String phone = "";
                        if (list != null && list.size() != 0) {
                            // The last number in the customer's list is used; as for restored
                            // rows, the field shows the NumberHintPartUtils form and the tag holds
                            // the full value.
                            phone = list.get(list.size() - 1);
                        }
                        if (!TextUtils.isEmpty(phone)) {
                            currentViewHolder.et_phone.setText(NumberHintPartUtils.setHintPhoneNum(1, phone));
                            currentViewHolder.et_phone.setTag(phone);
                        }

                        // An ID number switches the row to 身份证 and its input filter.
                        if (!TextUtils.isEmpty(cusListEntity.getCsSfz())) {
                            currentViewHolder.tv_credential_type.setText("身份证");
                            currentViewHolder.et_id_number_new.setText(NumberHintPartUtils.setHintPhoneNum(2, cusListEntity.getCsSfz()));
                            currentViewHolder.et_id_number_new.setTag(cusListEntity.getCsSfz());
                            currentViewHolder.et_id_number_new.setFilters(new InputFilter[]{new InputContentFilter(false, false, true, true), new InputFilter.LengthFilter(20)});
                        }
//                    性别
                        if (cusListEntity.getUserSex() == 1) {
                            currentViewHolder.sv_sex.setSelectedIndex(0);
                        } else {
                            currentViewHolder.sv_sex.setSelectedIndex(1);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed so the back key cannot close the screen without going through the confirmation
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog("修改信息还没有保存，是否返回？");
            return true;
        }

        // Only back is consumed; other keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
