/*
 * Collects the details of up to five customers of a deal, plus one shared contact address, and
 * hands them back to the calling screen as an activity result. Each customer is an inflated row in
 * ll_ownerinfo_container, and the row views hold the working data: setPerfectInfo rebuilds
 * perfectOwnerReportInfos from them before every validation, type change or coupon selection. Row
 * listeners store the touched row in currentViewHolder, so later replies from pickers, the type
 * sheet, onEvent and launched activities (request codes 21, 22 and 10001) are written into that
 * row. couponPosition is the container index of the row chosen for the graduate discount. It is
 * cleared or shifted when that row's customer changes or a row is removed. A non-empty doNotModify
 * extra makes the screen read-only.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.constant.Config;
import com.belrario.deal.library.R;
import com.belrario.deal.library.mydeal.adapter.ViewHolder.AddCustomerInfoViewHolder;
import com.belrario.deal.library.mydeal.entity.OwnerAndCustomerTypeBean;
import com.belrario.dialog.SelectDialogItemsFragment;
import com.belrario.entity.City;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.KhTxdzInfo;
import com.belrario.entity.PerfectOwnerReportInfo;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.utils.IdcardValidateUtils;
import com.belrario.utils.InputContentFilter;
import com.belrario.utils.NumberHintPartUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.JJSCJPhoneView;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.cusbean.CusListEntity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddCustomerInfoActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mLeftBtn;
    private TextView topTitle,rightTextView;
    private MyHandler handler;
    private EditText et_address;
    private TextView tv_address,tv_addInfo;
    private RelativeLayout mLayoutYjzk;
    private ImageView mIvAddressClear;
    private LinearLayout ll_ownerinfo_container,ll_bottom_view,rl_add_owner;
    /**
     * Last graduation date picked in the time picker, already formatted as yyyy-MM-dd by getTime.
     */
    protected String finishTimeStr;
    /**
     * Baseline customers received under "oldList". They become rows only when the current list is
     * empty. checkEmpty then requires the saved rows to match them by name and phone.
     */
    protected ArrayList<PerfectOwnerReportInfo> oldPerfectCustomerReportInfos = new ArrayList<>();
    private TextView mTvYjzk;
    /**
     * Phone and customer id of the coupon row, read from its phone view when a 10001 result names
     * a row, and reset to "" when the result carries position -1.
     */
    private String youhuaPhone;
    private String youhuiCid;
    /**
     * Compared as the string "9" in onEvent; showSheetDialog tags its sheet with the same "9", so
     * only credential-type selections reach the row update there.
     */
    public final int ID_TYPE = 9;
    /**
     * Any non-empty value switches the screen to read-only through isCanEdit; null or "" keeps it
     * editable.
     */
    private String doNotModify;
    /**
     * Address passed in by the caller; when present, initData prefills the three area objects and
     * the detail field from it.
     */
    private KhTxdzInfo khTxdz;

    /**
     * 标签，用于标识点击哪个输入框
     */
    private AddCustomerInfoViewHolder currentViewHolder;
    /**
     * Province tree whose entries carry nested sub-cities and districts. It is written by the
     * background thread started in initData, and initAddressData reloads it if it is still null or
     * empty.
     */
    private List<City> dataList;
    /**
     * The three address levels shown in tv_address. checkEmpty requires all three to be non-null,
     * and the save branch of onClick reads their codes and names.
     */
    private City provinceCitys,cityAreas,townAreas;
    /**
     * Segment labels for sex and identity; setPerfectInfo stores index 0 as value 1 (sex) or "1"
     * (identity) and any other index as 2 or "2".
     */
    private  String [] mSex=new String[]{"男","女"};
    private  String [] mSf=new String[]{"个人","企业"};
    /**
     * Ordinal labels for row titles; its five entries match maxNum, so every row index the add
     * button allows has a label.
     */
    private String [] serialNumber=new String[]{"一", "二", "三", "四", "五"};
    private TimePickerView pvTime;
    /**
     * Wheel data for the three-level picker, built once by initAddressData: options2Items.get(i)
     * holds the cities of province i, and options3Items.get(i).get(j) holds the districts of city
     * j in that province.
     */
    private ArrayList<City> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<City>> options2Items = new ArrayList<>();
    /**
     * Arrives under "list"; setPerfectInfo clears and refills it from the row views, so its
     * contents match the screen only right after that call.
     */
    private ArrayList<PerfectOwnerReportInfo> perfectOwnerReportInfos = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<City>>> options3Items = new ArrayList<>();
    /**
     * Set by MyHandler once the wheel lists are built, so later taps on tv_address skip the
     * rebuild and show the picker at once.
     */
    private boolean isLoadAddress = false;
    private View v_spacing;
    private String htId;
    private String htType;
    /**
     * When this equals "14", checkEmpty skips the mismatch error against the old customer list.
     */
    private String htYwlx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deall_activity_add_ownerinfo);
        mContext=this;
        handler=new MyHandler(this);
        // The order matters: views must be bound before initView and initListener use them, and
        // getIntentData must run before initData, which reads the lists and doNotModify it sets.
        findViewById();
        initView();
        initListener();
        getIntentData();
        initData();
        // The status bar is set up with keyboardEnable and adjust-resize, so the window shrinks
        // when the soft keyboard opens and the lower rows stay reachable.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

 }

    private void findViewById() {
       mLeftBtn=(ImageView) findViewById(R.id.leftBtn);
       topTitle=(TextView) findViewById(R.id.topTitle);
       rightTextView=(TextView) findViewById(R.id.rightTextView);
       ll_ownerinfo_container=(LinearLayout) findViewById(R.id.ll_ownerinfo_container);
       ll_bottom_view=(LinearLayout) findViewById(R.id.ll_bottom_view);
       rl_add_owner=(LinearLayout) findViewById(R.id.rl_add_owner);
       et_address=(EditText)findViewById(R.id.et_address);
        tv_address=(TextView)findViewById(R.id.tv_address);
        tv_addInfo=(TextView)findViewById(R.id.tv_addInfo);
        v_spacing=findViewById(R.id.v_spacing);
        mIvAddressClear=(ImageView)findViewById(R.id.iv_address_clear);
        mTvYjzk=(TextView)findViewById(R.id.tv_yjzk);
        mLayoutYjzk=(RelativeLayout)findViewById(R.id.layout_yjzk);
        // The coupon row is always shown, and its text view is routed to this activity's onClick
        // under the tv_yjzk branch.
        mLayoutYjzk.setVisibility(View.VISIBLE);
        mTvYjzk.setOnClickListener(this);

    }

    /**
     *初始化UI
     */
    private void initView() {
        topTitle.setText("完善客户信息");
        rightTextView.setText("保存");
        tv_addInfo.setText("新增客户信息");
    }

    /**
     * Reads the caller's extras. Both lists come from one bundle, and either cast result can be
     * null when a key is absent, which initData checks for.
     */
    private void getIntentData() {
        if (getIntent() != null) {
            Bundle perfectCustomerInfoBundle = getIntent().getBundleExtra("perfectCustomerInfoList");
            if (perfectCustomerInfoBundle != null) {
                perfectOwnerReportInfos = (ArrayList<PerfectOwnerReportInfo>) perfectCustomerInfoBundle.getSerializable("list");
                oldPerfectCustomerReportInfos = (ArrayList<PerfectOwnerReportInfo>) perfectCustomerInfoBundle.getSerializable("oldList");
            }
            khTxdz = (KhTxdzInfo)getIntent().getSerializableExtra("khTxdz");
            doNotModify = getIntent().getStringExtra("doNotModify");
            htId = getIntent().getStringExtra("htId");
            htType = getIntent().getStringExtra("type");
            htYwlx = getIntent().getStringExtra("htYwlx");
        }
        // In read-only mode the add button is hidden for good; numberVeryLarge keeps it hidden
        // later as well.
        if(!isCanEdit()){
            rl_add_owner.setVisibility(View.GONE);
        }
    }

    /**
     * Every edit gate in the class goes through this check; it is true only when doNotModify is
     * null or "".
     */
    private boolean isCanEdit(){
        return TextUtils.isEmpty(doNotModify);
    }

    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        rl_add_owner.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        mIvAddressClear.setOnClickListener(this);
    }

    private void initData() {
        // Preloads the province tree off the main thread so the first address tap is quicker.
        // initAddressData still reloads when the load has not finished or returned nothing.
        new Thread() {
            @Override
            public void run() {
                dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(AddCustomerInfoActivity.this);
            }
        }.start();
        // Detail address input keeps the filter's first two flag groups and is capped at 30
        // characters.
        et_address.setFilters(new InputFilter[]{new InputContentFilter(true,true,false,false), new InputFilter.LengthFilter(30)});
        // The current list wins; old entries are loaded only when it is null or empty. They are
        // passed with isOld true, so addOwnerInfo inserts them instead of replacing slots.
        if (perfectOwnerReportInfos!=null&&perfectOwnerReportInfos.size() > 0) {
            for (int i = 0; i < perfectOwnerReportInfos.size(); i++) {
                addOwnerInfo(i, perfectOwnerReportInfos.get(i),false);  //加载已填写的信息
            }
        }else {
            if(oldPerfectCustomerReportInfos != null && oldPerfectCustomerReportInfos.size() > 0){
                for (int i = 0; i < oldPerfectCustomerReportInfos.size(); i++) {
                    addOwnerInfo(i, oldPerfectCustomerReportInfos.get(i),true);  //加载已填写的信息
                }
            }
        }
        // Guarantees at least one row on screen, so a fresh screen always shows a blank customer.
        if (ll_ownerinfo_container.getChildCount() == 0) {
//           若childview的数量为0，则需生成一个空的客户信息
            addOwnerInfo(0, null,false);
        }
        // Each area object is created even when its code is empty, so all three are non-null
        // afterwards and pass the null check in checkEmpty, possibly with empty codes and names.
        if(khTxdz != null){
            ll_bottom_view.setVisibility(View.VISIBLE);
            provinceCitys = new City();
            if(!TextUtils.isEmpty(khTxdz.getPpSf())){
                provinceCitys.setName(khTxdz.getPpSfC());
                provinceCitys.setCode(khTxdz.getPpSf());
            }
            cityAreas = new City();
            if(!TextUtils.isEmpty(khTxdz.getPpCs())){
                cityAreas.setName(khTxdz.getPpCsC());
                cityAreas.setCode(khTxdz.getPpCs());
            }
            townAreas = new City();
            if(!TextUtils.isEmpty(khTxdz.getPpCq())){
                townAreas.setName(khTxdz.getPpCqC());
                townAreas.setCode(khTxdz.getPpCq());
            }
            // Null level names become "", and the parts are joined without separators, unlike the
            // space-separated text the picker writes.
            tv_address.setText((khTxdz.getPpSfC()==null?"":khTxdz.getPpSfC())+(khTxdz.getPpCsC()==null?"":khTxdz.getPpCsC()) +(khTxdz.getPpCqC()==null?"":khTxdz.getPpCqC()));

            if(!TextUtils.isEmpty(khTxdz.getPpAddr())){
                et_address.setText(khTxdz.getPpAddr());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The click is recorded by DSAgent before the id dispatch below.
        DSAgent.onClickView(v);
        if (v.getId()== R.id.leftBtn){
            // Back arrow asks for confirmation, the same as the hardware back key in onKeyDown.
            showDialog("修改信息还没有保存，是否返回？");
        }else if (v.getId()== R.id.rl_add_owner){//添加客户按钮
             addOwnerInfo(0, null,false);
        }else if (v.getId()== R.id.rightTextView){//保存
            // checkEmpty reads only perfectOwnerReportInfos, so the list must be rebuilt from the
            // row views first.
            setPerfectInfo();
            if (checkEmpty()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", perfectOwnerReportInfos);
                intent.putExtra("perfectOwnerReportInfos", bundle);
                // checkEmpty has returned true, so provinceCitys, cityAreas and townAreas are all
                // non-null here.
                KhTxdzInfo khTxdzInfo = new KhTxdzInfo();
                khTxdzInfo.setPpAddr(et_address.getText().toString().trim());
                khTxdzInfo.setPpCq(townAreas.getCode());
                khTxdzInfo.setPpCqC(townAreas.getName());
                khTxdzInfo.setPpCs(cityAreas.getCode());
                khTxdzInfo.setPpCsC(cityAreas.getName());
                khTxdzInfo.setPpSf(provinceCitys.getCode());
                khTxdzInfo.setPpSfC(provinceCitys.getName());
                intent.putExtra("khTxdz", khTxdzInfo);
                // The caller receives the customers as a bundle under "perfectOwnerReportInfos"
                // (key "list") and the address under "khTxdz".
                setResult(RESULT_OK, intent);
                ToastUtil.showSingletonToast("保存成功");
                finish();
            }
        }else if(v.getId() == R.id.tv_address){
            initAddressData();
        }else if(v.getId() == R.id.iv_address_clear){
            et_address.setText("");
        } else if (v.getId() == R.id.tv_yjzk) {
            // Choosing the discount customer needs fresh data from the views, and every row must
            // have a name and a phone before the chooser opens.
            setPerfectInfo();
            if (perfectOwnerReportInfos == null || perfectOwnerReportInfos.size() ==0) {
                ToastUtil.showSingletonToasts("请完善客户信息");
                return;
            }
            List<String> phoneList = new ArrayList<>();
            List<String> nameList = new ArrayList<>();
            for (PerfectOwnerReportInfo perfectOwnerReportInfo : perfectOwnerReportInfos) {
                if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpName())) {
                    ToastUtil.showSingletonToast("请填写姓名");
                    return;
                }
                if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpDhhm())) {
                    ToastUtil.showSingletonToast("请输入手机号码");
                    return;
                }
                String phoneNumber = perfectOwnerReportInfo.getPpDhhm();
                // Only the part after the first "-" is sent: "+86-13800000000" becomes
                // "13800000000"; a number with no "-" is sent as it is.
                if (phoneNumber.contains("-")) {
                    phoneList.add(phoneNumber.split("-")[1]);
                } else {
                    phoneList.add(perfectOwnerReportInfo.getPpDhhm());
                }
                nameList.add(perfectOwnerReportInfo.getPpName());
            }
            try {
                // The chooser is looked up by class name, and any exception is swallowed, so
                // nothing opens if the lookup fails. Names and phones are joined with "," in row
                // order, and the reply on 10001 carries the chosen row index.
                Class cls = Class.forName("com.belrario.finance.ht.ui.activity.SelectYjZkActivity");
                Intent intent = new Intent(AddCustomerInfoActivity.this, cls);
                intent.putExtra("tels", StringUtils.onListToString(phoneList, ","));
                intent.putExtra("names", StringUtils.onListToString(nameList, ","));
                intent.putExtra("htType", 1);
                intent.putExtra("peopleType", 1);
                startActivityForResult(intent, 10001);
            } catch (Exception e) {
            }
        }
    }

    private void forbidClick(TextView et_id_number, ImageView iv_id_number_clear) {
    }

    /**
     * Confirmation before leaving without saving. The dialog cannot be cancelled, but the back key
     * is enabled on it. Button type 1 does nothing here, and any other type finishes the activity
     * without setting a result.
     */
    private void showDialog(String des){
        BasicMyDialog dialog=new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(des);
        dialog.setCancelText("退出");
        dialog.setOkText("取消");
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog dialog) {
                if(type ==1){

                }else{
                    finish();
                }
            }
        });
        dialog.show();
    }

    /*
       选择证件类型
     */
    public void showSheetDialog(String title,List<DictItems> dataList){
        SelectDialogFragmentEntity<DictItems> entity=new SelectDialogFragmentEntity<>();
        entity.setMiddleTitle(title);
        entity.setType("9");
        entity.setmList(dataList);
        SelectDialogItemsFragment.newInstance(entity).show(getSupportFragmentManager(), "selectFragment");
    }

    /**
     * Builds a fresh list on each call. Value 1 is the ID card type that checkEmpty and the input
     * filters treat specially. setPerfectInfo maps a label to its value, and addOwnerInfo maps a
     * value back to its label.
     */
    private List<DictItems> getCredentialsType() {
        DictItems item1 = new DictItems(1L,"身份证","ID_TYPE",0L);
        DictItems item2 =new DictItems(2L,"护照","ID_TYPE",0L);
        DictItems item3 =new DictItems(3L,"军官证","ID_TYPE",0L);
        DictItems item4 =new DictItems(4L,"港澳台证件","ID_TYPE",0L);
        DictItems item5 =new DictItems(5L,"其他","ID_TYPE",0L);
        List<DictItems> list = new ArrayList<>();
        list.add(item1);
        list.add(item2);
        list.add(item3);
        list.add(item4);
        list.add(item5);
        return list;
    }


    /**
     *设置完善信息的数据
     */
    private void setPerfectInfo() {
        try {
            perfectOwnerReportInfos.clear();
            for (int i = 0; i < ll_ownerinfo_container.getChildCount(); i++) {
                AddCustomerInfoViewHolder holder = new AddCustomerInfoViewHolder(ll_ownerinfo_container.getChildAt(i));
                PerfectOwnerReportInfo perfectOwnerReportInfo = new PerfectOwnerReportInfo();
                perfectOwnerReportInfo.setPpName(holder.et_yz_name.getText().toString().trim());
                // The tag is set when a customer is prefilled or picked from the customer list. A
                // blank row has no tag, so its pid and worker id stay unset.
                AddCustomerInfoActivity.CustomerSimpleInfo tag = (CustomerSimpleInfo) holder.et_yz_name.getTag();
                if (tag != null) {
                    perfectOwnerReportInfo.setPid(tag.getPid());
                    perfectOwnerReportInfo.setCsWorkerId(tag.getCsWorkerId());
                }
                // Concatenating with "" turns the result into a String. Only the first
                // "|"-separated entry is used.
                String phone = "" + holder.cjphoneview.getYinCangPhone();
                String phoneShow = "";
                if(!TextUtils.isEmpty(phone)) {
                    String[] split = phone.split("\\|");
                    phone = split[0];
                    // With or without "+86", a number containing "-" keeps only its last segment,
                    // and only if that segment has 11 characters; otherwise it becomes "". For
                    // example, "+86-13800000000" gives "13800000000", while "+852-12345678" gives
                    // "".
                    if (phone.contains("+86")) {
                        if (phone.contains("-")) {
                            String[] splitPhone = phone.split("-");
                            if (splitPhone.length >= 1) {
                                if (splitPhone[splitPhone.length - 1].length() == 11) {
                                    phone = splitPhone[splitPhone.length - 1];
                                } else {
                                    phone = "";
                                }
                            } else {
                                phone = "";
                            }
                        } else {
                            // A "+86" number without "-" survives only at exactly 11 characters;
                            // any other length is blanked.
                            if (phone.length() != 11) {
                                phone = "";
                            }
                        }
                    } else {
                        if (phone.contains("-")) {
                            String[] splitPhone = phone.split("-");
                            if (splitPhone.length >= 1) {
                                if (splitPhone[splitPhone.length - 1].length() == 11) {
                                    phone = splitPhone[splitPhone.length - 1];
                                } else {
                                    phone = "";
                                }
                            } else {
                                phone = "";
                            }
                        }
                    }
                    // phoneShow is built from the bare number, before the "+86-" prefix below is
                    // added.
                    phoneShow = NumberHintPartUtils.setHintPhoneNum(1,phone) +"-"+ phone;
                    // The prefix gives the stored form "+86-" plus 11 digits, 15 characters in
                    // all, which is the length checkEmpty demands. An empty phone stays empty and
                    // triggers the non-mainland message.
                    if (!TextUtils.isEmpty(phone)) {
                        if (!phone.contains("+86")) {
                            phone = "+86-" + phone;
                        }
                    }
                }
                perfectOwnerReportInfo.setPpDhhm(phone);
                perfectOwnerReportInfo.setCustomerId(holder.cjphoneview.getCid());
                perfectOwnerReportInfo.setCustomerBh(holder.cjphoneview.getCusBh());
                perfectOwnerReportInfo.setPpDhhmShow(phoneShow);
                perfectOwnerReportInfo.setPpDhlx("1");
                // The row's label is matched to its dictionary value; a label with no match leaves
                // ppZjlx unset.
                String credentialType = holder.tv_credential_type.getText().toString();
                if (!TextUtils.isEmpty(credentialType)) {
                    List<DictItems> dictItems = getCredentialsType();
                    for(DictItems dictMoreItem:dictItems){
                        if((dictMoreItem.getName()+"").equals(credentialType)){
                            perfectOwnerReportInfo.setPpZjlx(dictMoreItem.getValue()+"");
                            break;
                        }
                    }
                }
                // A masked display contains "*", so the real number is taken from the tag set when
                // it was prefilled. If the text is masked and there is no tag, ppZj stays unset
                // and checkEmpty asks for a number.
                if (!holder.et_id_number_new.getText().toString().trim().contains("*")) {
                    perfectOwnerReportInfo.setPpZj(holder.et_id_number_new.getText().toString().trim());
                } else {
                    if(holder.et_id_number_new.getTag() != null){
                        perfectOwnerReportInfo.setPpZj(holder.et_id_number_new.getTag().toString().trim());
                    }
                }
                // Index 0 maps to 1 and any other index to 2, so this path never stores 0.
                perfectOwnerReportInfo.setPpSex(holder.sv_sex.getSelectedIndex() == 0 ? 1 : 2);
                perfectOwnerReportInfo.setPpYzkhLx(holder.sv_sf.getSelectedIndex() == 0 ? "1" : "2");

                //设置客户类型
                List<OwnerAndCustomerTypeBean> typeList = getType2();
                // There is no break, so the last matching label would win. The labels in getType2
                // are distinct, so at most one matches: the first label gives 4, the second 5, the
                // third 6, and the fourth 15.
                for(OwnerAndCustomerTypeBean bean:typeList) {
                    if(holder.tv_type.getText().toString().trim().equals(bean.getLabel())){
                        perfectOwnerReportInfo.setPpLx(bean.getType() + "");
                    }
                }

                //设置居住地
                perfectOwnerReportInfo.setPpJzdzCode(holder.tv_city_content.getTag() + "");
                perfectOwnerReportInfo.setPpJzdz(holder.tv_city_content.getText().toString().trim() + "");

                //设置婚姻状况
                if(holder.rbtMarried.isChecked()){
                    perfectOwnerReportInfo.setPpJh("1");
                }else if(holder.rbtUnmarried.isChecked()){
                    perfectOwnerReportInfo.setPpJh("2");
                }else if(holder.rbtDivorce.isChecked()){
                    perfectOwnerReportInfo.setPpJh("3");
                }
                //是否享受应届生优惠
                if (holder.graduates_yse_rb.isChecked()) {
                    perfectOwnerReportInfo.setYjszfmy(1);
                    perfectOwnerReportInfo.setByTime(holder.finance_tv_finish_date.getText().toString().trim());
                } else if (holder.graduates_no_rb.isChecked()) {
                    perfectOwnerReportInfo.setYjszfmy(2);
                }

                //客户是否优惠券客户
                if (couponPosition == i) {
                    perfectOwnerReportInfo.setIsUseCoupon(true);
                } else {
                    perfectOwnerReportInfo.setIsUseCoupon(false);
                }

                perfectOwnerReportInfos.add(perfectOwnerReportInfo);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *检查数据的完整性
     */
    private boolean checkEmpty() {
        if(perfectOwnerReportInfos.size() == 0){
            ToastUtil.showSingletonToast("至少新增一个客户信息");
            return false;
        }else{
            for (PerfectOwnerReportInfo perfectOwnerReportInfo : perfectOwnerReportInfos) {
                if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpName())) {
                    ToastUtil.showSingletonToast("请填写姓名");
                    return false;
                }
                // Names containing one of the three honorific words are rejected, and so is any
                // name one character long.
                if (perfectOwnerReportInfo.getPpName().contains("先生") ||
                        perfectOwnerReportInfo.getPpName().contains("女士") ||
                        perfectOwnerReportInfo.getPpName().contains("小姐") ||
                        perfectOwnerReportInfo.getPpName().length() == 1) {
                    ToastUtil.showSingletonToast("请检查姓名是否有误");
                    return false;
                }
                if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpDhhm())) {
                    ToastUtil.showSingletonToast("手机号码为非大陆号码，请到客源系统填写客户大陆手机号");
                    return false;
                }else{
                    // 15 is the length of "+86-" plus 11 digits as built by setPerfectInfo.
                    // Anything else, for example a blank number, fails earlier or here.
                    if(perfectOwnerReportInfo.getPpDhhm().length()!=15){
                        ToastUtil.showSingletonToast("请输入正确的号码");
                        return false;
                    }else if (perfectOwnerReportInfo.getPpDhhm().contains(" ")) {
                        ToastUtil.showSingletonToast("手机号码输入不能有空格");
                        return false;
                    }
                }
                if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpZj())) {
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }else {
                    // Type "1" accepts only 15 or 18 characters. Other types accept 1 to 20, so a
                    // 16-character passport passes while a 16-character ID card fails.
                    if (perfectOwnerReportInfo.getPpZjlx().equals("1")) {
                        if (perfectOwnerReportInfo.getPpZj().length() != 15 && perfectOwnerReportInfo.getPpZj().length() != 18) {
                            ToastUtil.showSingletonToast("请输入15位或者18位身份证号码");
                            return false;
                        }
                    } else if (!perfectOwnerReportInfo.getPpZjlx().equals("1")) {
                        if (perfectOwnerReportInfo.getPpZj().length() == 0 || perfectOwnerReportInfo.getPpZj().length() > 20) {
                            ToastUtil.showSingletonToast("请输入20位以内的证件号码");
                            return false;
                        }
                    }

                    // When the second identity option is selected (value "2") and the type is "1",
                    // the number must also pass either the 18-digit or the 15-digit validator.
                    if("2".equals(perfectOwnerReportInfo.getPpYzkhLx()) && perfectOwnerReportInfo.getPpZjlx().equals("1")
                            && !IdcardValidateUtils.validateIdCard18(perfectOwnerReportInfo.getPpZj())
                            && !IdcardValidateUtils.validateIdCard15(perfectOwnerReportInfo.getPpZj())){
                        ToastUtil.showSingletonToast("请输入正确身份证号码");
                        return false;
                    }
                    if (perfectOwnerReportInfo.getPpZj().contains(" ")) {
                        ToastUtil.showSingletonToast("证件号码输入不能有空格");
                        return false;
                    }
                }

                if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpLx())) {
                    ToastUtil.showSingletonToast("请选择类型");
                    return false;
                }
                if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpJzdz())||StringUtils.isEmpty(perfectOwnerReportInfo.getPpJzdzCode())) {
                    ToastUtil.showSingletonToast("请选择居住城市");
                    return false;
                }
                if (StringUtils.isEmpty(perfectOwnerReportInfo.getPpYzkhLx())) {
                    ToastUtil.showSingletonToast("请选择身份");
                    return false;
                }
                // 0 means no sex was recorded.
                if (perfectOwnerReportInfo.getPpSex()==0) {
                    ToastUtil.showSingletonToast("请选择性别");
                    return false;
                }
                // 0 means no graduate answer; answer 1 also needs a graduation date.
                if(perfectOwnerReportInfo.getYjszfmy()==0){
                    ToastUtil.showSingletonToast("请选择应届生租房免佣");
                    return false;
                }
                if(perfectOwnerReportInfo.getYjszfmy()==1 && TextUtils.isEmpty(perfectOwnerReportInfo.getByTime())){
                    ToastUtil.showSingletonToast("请选择毕业时间");
                    return false;
                }
            }
            // The address is checked once for all customers, after the per-row checks.
            if(provinceCitys == null || cityAreas == null || townAreas == null){
                ToastUtil.showSingletonToast("请选择所在城市");
                return false;
            }
            // The check uses the untrimmed text, while the save branch stores the trimmed text.
            if(StringUtils.isEmpty(et_address.getText().toString())){
                ToastUtil.showSingletonToast("请选择输入详细地址");
                return false;
            }
            // Each old entry must find a new entry with the same name and phone, and the counts
            // must be equal; otherwise isSame stays false. For example, two old customers and
            // three new ones skip the loop, so the save is refused unless htYwlx is "14". A
            // matched old signer marks its new counterpart as signer.
            if (oldPerfectCustomerReportInfos != null && oldPerfectCustomerReportInfos.size() > 0) {
                boolean isSame = false;
                if (oldPerfectCustomerReportInfos.size()==perfectOwnerReportInfos.size()){
                    for (PerfectOwnerReportInfo perfectOwnerReportInfo : oldPerfectCustomerReportInfos) {
                        isSame = false;
                        for (PerfectOwnerReportInfo oldPerfectOwnerReportInfo : perfectOwnerReportInfos) {
                            if (perfectOwnerReportInfo.getPpName().equals(oldPerfectOwnerReportInfo.getPpName()) &&
                                    perfectOwnerReportInfo.getPpDhhm().equals(oldPerfectOwnerReportInfo.getPpDhhm())) {
                                isSame = true;
                                //签约人不变
                                if(perfectOwnerReportInfo.isSigner()){
                                    oldPerfectOwnerReportInfo.setSigner(true);
                                }
                                break;
                            }
                        }
                        if (!isSame) {
                            break;
                        }
                    }
                }
                if(!TextUtils.isEmpty(htYwlx) && "14".equals(htYwlx)){

                }else {
                    if (!isSame) {
                        ToastUtil.showSingletonToasts("客户信息与电子合同不一致，请检查客源系统客户信息和实名认证信息是否一致，确认后再进行下一步");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Container index of the discount row, or -1 for none. It is kept in step with row removals in
     * showDelDialog.
     */
    private int couponPosition=-1;
    /**
     * Upper bound on rows; numberVeryLarge hides the add button once the container holds this
     * many.
     */
    private int maxNum=5;
    /**
     * 动态添加客户信息
     */
    private void addOwnerInfo(final int position,PerfectOwnerReportInfo data,boolean isOld) {
        try {
            // The row is inflated without a parent and added at the end of the container below.
            // Every listener keeps a reference to this row view so it can rebuild a holder for it.
            final View v = LayoutInflater.from(mContext).inflate(R.layout.deal_item_customer_info, null);
            final AddCustomerInfoViewHolder holder=new AddCustomerInfoViewHolder(v);
            holder.cjphoneview.addPhoneOnClickListener(new MyAddPhoneOnClickListener(v));
            holder.cjphoneview.setOnPhoneChangedListener(new MyOnPhoneChangedListener(v));
            holder.tv_del.setOnClickListener(new MyOnClickListener(v));
            holder.tv_type.setOnClickListener(new MyOnClickListener(v));
            holder.mIvIdNumberClear.setOnClickListener(new MyOnClickListener(v));
            holder.mIvPhoneClear.setOnClickListener(new MyOnClickListener(v));
            ll_bottom_view.setVisibility(View.VISIBLE);
            holder.sv_sex.setTexts(mSex);
            holder.sv_sf.setTexts(mSf);
            // Only the new ID field is shown. It starts unfocusable, so the first touch goes
            // through MyOntouch, which enables focus and clears a masked value.
            holder.et_id_number_new.setVisibility(View.VISIBLE);
            holder.et_id_number.setVisibility(View.GONE);
            holder.rlMaritalStatus.setVisibility(View.VISIBLE);
            holder.rl_residential_city.setVisibility(View.VISIBLE);
            holder.ll_graduates_part.setVisibility(View.VISIBLE);
            holder.et_yz_name.setHint("请选择客户");
            holder.et_id_number_new.setOnTouchListener(new MyOntouch(v));
            holder.et_id_number_new.setFocusable(false);
            holder.rbtUnmarried.setChecked(true);
            if (!isCanEdit()) {
                holder.et_id_number_new.setFocusable(true);
                holder.et_id_number_new.setFocusableInTouchMode(true);
                holder.et_id_number.setFocusable(true);
                holder.et_id_number.setFocusableInTouchMode(true);
            }
            // The child count before addView is the index the new row will take.
            holder.graduates_yse_rb.setOnCheckedChangeListener(new MyCheckedChangeListener(v, ll_ownerinfo_container.getChildCount()));
            holder.ll_finish_date_part.setOnClickListener(new MyOnClickListener(v));
            holder.tv_credential_type.setOnClickListener(new MyOnClickListener(v));
            holder.rl_residential_city.setOnClickListener(new MyOnClickListener(v));

            // A blank row appends an empty entry. Incoming current data replaces the slot at
            // position, which must already exist, and old data is inserted at position.
            // setPerfectInfo later rebuilds the list from the views anyway.
            if(data==null){//说明是我自己添加的输入框
                perfectOwnerReportInfos.add(new PerfectOwnerReportInfo());
            }else{
                if(!isOld){
                    perfectOwnerReportInfos.remove(position);
                    perfectOwnerReportInfos.add(position, data);
                }else{
                    perfectOwnerReportInfos.add(position, data);
                }
            }

            //设置默认证件类型为 身份证
            holder.tv_credential_type.setText("身份证");
            holder.et_yz_name.setOnClickListener(new MyOnClickListener(v));
            ll_ownerinfo_container.addView(v);
            //若data不为null，说明是返回带来的数据，则需展示。
            if(data!=null){
                if(!isCanEdit()){
                    holder.tv_del.setVisibility(View.GONE);
                    holder.cjphoneview.addphoneViewGoNo();
                }
                String id = data.getPid();
               if(TextUtils.isEmpty(id)){
                   id = "";
               }
                CustomerSimpleInfo customerSimpleInfo = new CustomerSimpleInfo(data.getPid(),data.getCsWorkerId());


                // The stored phone is shown with a masked hint, and the customer id and number are
                // attached to the phone view for later reads.
                if (!TextUtils.isEmpty(data.getPpDhhm())) {
                    List<String> phones=new ArrayList<>();
                    phones.add(data.getPpDhhm());
                    holder.cjphoneview.initPhone(AddCustomerInfoActivity.this,phones, NumberHintPartUtils.setHintPhoneNum(1,data.getPpDhhm()),true);
                    holder.cjphoneview.setCusIDInfo(data.getCustomerId(),data.getCustomerBh());
                }

                // The masked number is shown and the real one kept in the tag, which
                // setPerfectInfo reads back when the text contains "*".
                if (!TextUtils.isEmpty(data.getPpZj())) {
                    holder.et_id_number_new.setText(NumberHintPartUtils.setHintPhoneNum(2,data.getPpZj()));
                    holder.et_id_number_new.setTag(data.getPpZj());
                }
                if (!TextUtils.isEmpty(data.getPpZjlx())) {
                    List<DictItems> dictItems = getCredentialsType();
                    for(DictItems dictMoreItem:dictItems){
                        if((dictMoreItem.getValue()+"").equals(data.getPpZjlx())){
                            holder.tv_credential_type.setText(dictMoreItem.getName());
                            break;
                        }
                    }
                }
                if (!TextUtils.isEmpty(data.getPpLx())) {
                    List<OwnerAndCustomerTypeBean> typeList = getType2();
                    for(OwnerAndCustomerTypeBean bean:typeList) {
                        if (data.getPpLx().equals((bean.getType() + ""))) {
                            holder.tv_type.setText(bean.getLabel());
                        }

                    }
                }
                if(!TextUtils.isEmpty(data.getPpJh())){
                    if(data.getPpJh().equals("1")){
                        holder.rbtMarried.setChecked(true);
                    }else if(data.getPpJh().equals("2")){
                        holder.rbtUnmarried.setChecked(true);
                    }else if(data.getPpJh().equals("3")){
                        holder.rbtDivorce.setChecked(true);
                    }
                }
                // Identity value "2" selects the second segment and anything else the first; sex 2
                // selects the second segment and anything else the first.
                if (!TextUtils.isEmpty(data.getPpYzkhLx()) && data.getPpYzkhLx().equals("2")) {
                    holder.sv_sf.setSelectedIndex(1);
                } else {
                    holder.sv_sf.setSelectedIndex(0);
                }
                if (data.getPpSex()==2) {
                    holder.sv_sex.setSelectedIndex(1);
                } else {
                    holder.sv_sex.setSelectedIndex(0);
                }
                if(!TextUtils.isEmpty(data.getPpJzdzCode())&&!TextUtils.isEmpty(data.getPpJzdz())){
                    holder.tv_city_content.setText(data.getPpJzdz());
                    holder.tv_city_content.setTag(data.getPpJzdzCode());
                }
                // Answer 1 checks "yes" and shows the date part; answer 2 checks "no"; 0 leaves
                // both unchecked.
                if(data.getYjszfmy()!=0){
                    if(data.getYjszfmy()==1) {
                        holder.graduates_yse_rb.setChecked(true);
                        holder.ll_finish_date_part.setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(data.getByTime())){
                            holder.finance_tv_finish_date.setText(data.getByTime());
                        }
                    }
                    else if(data.getYjszfmy()==2) {
                        holder.graduates_no_rb.setChecked(true);
                    }
                }
                holder.et_yz_name.setText(data.getPpName());
                holder.et_yz_name.setTag(customerSimpleInfo);
                // A prefilled coupon customer sets couponPosition to this row and shows its name
                // in the coupon row.
                if (data.isUseCoupon()) {
                    couponPosition = position;
                    mTvYjzk.setText(data.getPpName());
                }

            }

            // The ID card label gets one filter set and an empty label gets the other, both capped
            // at 20. A non-empty label other than ID card gets no new filter here.
            if (!TextUtils.isEmpty(holder.tv_credential_type.getText().toString())){
                if(holder.tv_credential_type.getText().toString().equals("身份证")){
                    holder.et_id_number_new.setFilters(new InputFilter[]{new InputContentFilter(false,false,true,true), new InputFilter.LengthFilter(20)});
                }
            } else {
                holder.et_id_number_new.setFilters(new InputFilter[]{new InputContentFilter(true,true,false,false), new InputFilter.LengthFilter(20)});
            }
            // A row without a type defaults to the first label of getType2, which maps to type 4.
            if (TextUtils.isEmpty(holder.tv_type.getText().toString())) {
                holder.tv_type.setText("客户");
            }
            if (!isCanEdit()) {
                holder.sv_sf.setViewFocusable(false);
            }

            // Updates the add button after the new row has raised the child count.
            numberVeryLarge();

            int childCount = ll_ownerinfo_container.getChildCount();
            // Each pass writes to the same new row, so the final values come from index
            // childCount-1, the new row's own position. The third row, for example, gets the third
            // ordinal and tags 2. The tags are read as the row index by delete and by the type
            // sheet.
            for(int i=0;i<childCount;i++){
                holder.tv_name.setText("客户"+serialNumber[i]);   //设置客户名 “客户一”“客户二”。。。
                holder.tv_del.setTag(i);
                holder.tv_type.setTag(i);
            }

            // The spacer shows only while the container is empty.
            if(childCount>0){
                v_spacing.setVisibility(View.GONE);
            }else {
                v_spacing.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The add button is visible only when the screen is editable and fewer than maxNum rows exist.
     */
    private void numberVeryLarge(){
        if (isCanEdit()) {
            if (ll_ownerinfo_container.getChildCount() == maxNum) {
                rl_add_owner.setVisibility(View.GONE);
            } else {
                rl_add_owner.setVisibility(View.VISIBLE);
            }
        }else {
            rl_add_owner.setVisibility(View.GONE);
        }
    }

    /**
     * 接收证件类型选择事件
     *
     */
    public void onEvent(EventMsgEntity event) {
        String eventType = event.getType();
        char c=65535;
        switch (eventType.hashCode()) {
            case '9':
                if (eventType.equals(ID_TYPE+"")) {
                    c = 0;
                }
                break;
        }
        switch (c) {
            case 0:
                if(currentViewHolder!=null){
                    if (perfectOwnerReportInfos == null && perfectOwnerReportInfos.size() == 0) {
                        return;
                    }
                        // Only a real change is applied: the label is replaced, the number
                        // cleared, and the filter chosen by the event value, with "1" for ID card.
                        if(!TextUtils.isEmpty(currentViewHolder.tv_credential_type.getText().toString())){
                            if(!currentViewHolder.tv_credential_type.getText().equals(event.getContent())){
                                currentViewHolder.tv_credential_type.setText(event.getContent());
                                currentViewHolder.et_id_number_new.setText("");
                                if (event.getValue().equals("1")) {
                                    currentViewHolder.et_id_number_new.setFilters(new InputFilter[]{new InputContentFilter(false, false, true, true), new InputFilter.LengthFilter(20)});
                                } else {
                                    currentViewHolder.et_id_number_new.setFilters(new InputFilter[]{new InputContentFilter(true, true, false, false), new InputFilter.LengthFilter(20)});
                                }
                            }
                        }
                }
                break;
        }
    }

    /**
     * Each entry holds a position, the stored type value and the label. The value is saved as ppLx
     * text, and the label is what the row shows.
     */
    private List<OwnerAndCustomerTypeBean> getType2() {
        List<OwnerAndCustomerTypeBean> list = new ArrayList<>();
        list.add(new OwnerAndCustomerTypeBean(0,4, "客户"));
        list.add(new OwnerAndCustomerTypeBean(1,5, "共同购买人"));
        list.add(new OwnerAndCustomerTypeBean(2,6, "客户委托人"));
        list.add(new OwnerAndCustomerTypeBean(3,15, "二房东/包租公司"));
        return list;
    }

/**
 * Stored as the tag of a row's name field to carry the chosen customer's pid and worker id.
 * setPerfectInfo copies them out, and the add-phone path needs the pid.
 */
class CustomerSimpleInfo {
        private String pid;
        private String csWorkerId;

    public CustomerSimpleInfo(String pid, String csWorkerId) {
        this.pid = pid;
        this.csWorkerId = csWorkerId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCsWorkerId() {
        return csWorkerId;
    }

    public void setCsWorkerId(String csWorkerId) {
        this.csWorkerId = csWorkerId;
    }
}

    /**
     * Shared by the clickable parts of one row. Every click first makes this row
     * currentViewHolder, so replies that arrive later land in the row that was tapped.
     */
    private class MyOnClickListener implements View.OnClickListener{

       View view;

        public MyOnClickListener(View view){
            this.view=view;
        }
        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            currentViewHolder=new AddCustomerInfoViewHolder(view);
            if(v.getId() == R.id.tv_del){
                // The tag is the row index written by addOwnerInfo.
                int curPosition = (int)v.getTag();
                showDelDialog(view,curPosition);
            } else if (v.getId() == R.id.tv_credential_type) {
                if (isCanEdit()) {
                    showSheetDialog("请选择证件类型", getCredentialsType());
                }else {
                    ToastUtil.showSingletonToast("不可修改");
                }
            } else if (v.getId() == R.id.tv_type) {
                // The list is rebuilt first so an entry exists at index. The chosen option then
                // writes its type value there and its label into the row.
                final int index = (int) v.getTag();

                setPerfectInfo();

                BottomSheetFragment bottomSheetFragment = new BottomSheetFragment.Builder(mContext, new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int selectPosition, BottomSheetFragment dialogFragment) {
                        dialogFragment.dismiss();
                        final  AddCustomerInfoViewHolder holder=new AddCustomerInfoViewHolder(view);
                        if (perfectOwnerReportInfos == null && perfectOwnerReportInfos.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < perfectOwnerReportInfos.size(); i++) {
                            PerfectOwnerReportInfo perfectOwnerReportInfo = perfectOwnerReportInfos.get(i);
                            if(i == index) {
                                perfectOwnerReportInfo.setPpLx(getType2().get(selectPosition).getType() + "");
                            }
                        }
                        holder.tv_type.setText(getType2().get(selectPosition).getLabel());
                    }
                }).setTitleText("").setTitleTextColor(Color.parseColor("#9B9B9B"))
                        .setTitleBgColor(Color.parseColor("#F3F3F5"))
                        .setItemTextColor(Color.parseColor("#252525"))
                        .setItemTextSize(18)
                        .setBottomTextColor(Color.parseColor("#9B9B9B"))
                        .create();
                bottomSheetFragment.setListData(getType2());
                bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

            } else if (v.getId() == R.id.et_yz_name) {
                if (!isCanEdit()) {
                    ToastUtil.showSingletonToast("不可修改");
                    return;
                }
                // Opens the customer list; the picked customer returns through request 21 and
                // fills currentViewHolder.
                ARouter.getInstance().build("/newcus/CusListActivity")
                        .withInt("type", 4)// 从合同请求客户列表
                        .withInt("addcustomer", 1)
                        .navigation(AddCustomerInfoActivity.this, 21);
            } else if(v.getId() == R.id.rl_residential_city){
                // City chooser is loaded by class name; its reply on request 22 fills the row's
                // residential city text and code tag.
                try{
                    Intent intent = new Intent();
                    Class cls = Class.forName("com.belrario.oa.activity.SelectCityActivity");
                    intent.setClass(AddCustomerInfoActivity.this, cls);
                    intent.putExtra("whichFrom", "report");
                    startActivityForResult(intent , 22);
                }catch (ClassNotFoundException e){
                    e.printStackTrace();
                }
            } else if(v.getId() == R.id.ll_finish_date_part){
                // A new picker is built for each tap; its callback writes the date into
                // currentViewHolder.
                initTimePicker();
                if (pvTime != null) {
                    pvTime.show();
                }
            } else if(v.getId() == R.id.iv_phone_clear){

            } else if(v.getId() == R.id.iv_id_number_clear){
                // Clears both the hidden and the visible ID field, but only when the screen is
                // editable.
                if (isCanEdit()){
                    currentViewHolder.et_id_number.setText("");
                    currentViewHolder.et_id_number_new.setText("");
                }
            }
        }

    }

    /**
     * Makes the ID field editable on the first touch. It returns false, so the EditText still
     * handles the touch itself and can take focus.
     */
    private class MyOntouch implements View.OnTouchListener {

        private View view;

        public MyOntouch(View view) {
            this.view = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.et_id_number_new) {
                AddCustomerInfoViewHolder holder = new AddCustomerInfoViewHolder(view);
                currentViewHolder = holder;
                if (isCanEdit()) {
                    holder.et_id_number_new.setFocusable(true);
                    holder.et_id_number_new.setFocusableInTouchMode(true);
                    // A masked number is cleared rather than edited, so the user types the whole
                    // number again.
                    if (holder.et_id_number_new.getText().toString().contains("*")) {
                        holder.et_id_number_new.setText("");
                    }
                } else {
                    holder.et_id_number_new.setFocusable(false);
                    holder.et_id_number_new.setFocusableInTouchMode(false);
                }
            }
            return false;
        }

    }

    /**
     * Asks before removing a row. The row index is taken from indexOfChild at confirm time, not
     * from the tag set when the row was added.
     */
    private void showDelDialog(final View v, final int curPosition){
        IOSAlertDialog dialog=new IOSAlertDialog(this);
        dialog.setShowMsg(false);
        dialog.builder().setTitle("\n该操作不可撤回，请确认是否删除！\n").setMsg("")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        DSAgent.onClickView(button);
                        try {
                            int removedIndex = ll_ownerinfo_container.indexOfChild(v);
                            ll_ownerinfo_container.removeView(v);
                            // The coupon index follows the removal: removing the coupon row clears
                            // it, and removing an earlier row shifts it down. For example, coupon
                            // at 2 with row 0 removed becomes 1.
                            if (removedIndex == couponPosition) {
                                couponPosition = -1;
                                mTvYjzk.setText("");
                            } else if (removedIndex >= 0 && removedIndex < couponPosition) {
                                couponPosition--;
                            }
                            // Removing a row can bring the count below maxNum, so the add button
                            // may show again.
                            numberVeryLarge();//最多展示五个
                            if (ll_ownerinfo_container.getChildCount() == 0) {
                                ll_bottom_view.setVisibility(View.GONE);
                            }
                            // Remaining rows are retitled in order so the ordinals stay
                            // contiguous.
                            int childcount = ll_ownerinfo_container.getChildCount();
                            for (int j = 0; j < childcount; j++) {
                                AddCustomerInfoViewHolder holder = new AddCustomerInfoViewHolder(ll_ownerinfo_container.getChildAt(j));
                                holder.tv_name.setText("客户" + serialNumber[j]);
                            }
                            if(ll_ownerinfo_container.getChildCount()>0){
                                v_spacing.setVisibility(View.GONE);
                            }else {
                                v_spacing.setVisibility(View.VISIBLE);
                            }
                        } catch(Exception e) {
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
     * Holds the activity weakly. It is created in onCreate on the main thread, so message 1 from
     * the address loader runs the picker display there.
     */
    public class MyHandler extends Handler {
        private final WeakReference<AddCustomerInfoActivity> activityWeakReference;

        public MyHandler(AddCustomerInfoActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddCustomerInfoActivity activity = activityWeakReference.get();
            Bundle data = msg.getData();
            if (activity != null) {
                if (msg.what == 1) {
                    isLoadAddress = true ;
                    closeLoadDialog();
                    showPickerView();
                }
            }
        }
    }
    /**
     * Three-level address picker that stores the chosen levels in provinceCitys, cityAreas and
     * townAreas.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                provinceCitys = options1Items.get(options1);
                cityAreas = provinceCitys.getSubCities().get(option2);
                // A city without districts gets an empty placeholder town, so the shown text ends
                // with a space after the city name.
                if(cityAreas.getSubCities() == null || cityAreas.getSubCities().size() == 0){
                    townAreas = new City(0L,"","",null,"","");
                }else{
                    townAreas = cityAreas.getSubCities().get(options3);
                }

                tv_address.setText(provinceCitys.getName()+" " +cityAreas.getName()+" "+townAreas.getName());
            }
        }).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setSubCalSize(16).setSubmitColor(Color.parseColor("#252525"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#252525"))//取消按钮文字颜色
                .setTitleBgColor(Color.parseColor("#252525"))//标题背景颜色
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(Color.parseColor("#252525"))//设置选中项文字颜色
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .isCenterLabel(false)
                .setCyclic(false, false, false)//循环与否
                .setEnableSelectListener(false)
                .setSelectOptions(0,0,0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setLineSpacingMultiplier(2.0f)
                .isDialog(false)
                .build();
        pvOptions.setPicker(options1Items, options2Items,options3Items);//三级选择器
        pvOptions.show();
    }
    /**
     * The first call builds the wheel lists on a background thread behind a loading dialog and
     * then posts message 1. Later calls post message 1 straight away.
     */
    private void initAddressData(){
        if (!isLoadAddress) {

            showLoadDialog(AddCustomerInfoActivity.this, "正在获取地址列表");

            new Thread() {
                @Override
                public void run() {
                    // Loads with the application context and falls back to the activity context
                    // when that returns nothing.
                    if (null == dataList || 0 == dataList.size()) {
                        //解析省份城市信息
                        dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(getApplicationContext());
                        if (null == dataList || 0 == dataList.size()) {
                            dataList = NewCityUtils.getInstance().getAllProvinceAreasAreas(mContext);
                        }
                    }

                    options1Items.addAll(dataList);
                    for (int i = 0; i < dataList.size(); i++) {//遍历省份
                        ArrayList<City> options2ChildItem = new ArrayList<City>();
                        ArrayList<ArrayList<City>> subCityList = new ArrayList<ArrayList<City>>();

                        for (int j = 0; j < dataList.get(i).getSubCities().size(); j++) {//遍历该省份的所有城市
                            options2ChildItem.add(dataList.get(i).getSubCities().get(j));
                            ArrayList<City> cityAreaList = new ArrayList<>();//该城市的所有地区列表
                            // A city without districts still gets one placeholder entry, so the
                            // third wheel always has an item at the same index j as the city.
                            if (dataList.get(i).getSubCities().get(j).getSubCities() == null
                                    || dataList.get(i).getSubCities().get(j).getSubCities().size() == 0) {
                                cityAreaList.add(new City(0L,"","",null,"",""));
                            }else{
                                cityAreaList.addAll(dataList.get(i).getSubCities().get(j).getSubCities());
                            }
                            subCityList.add(cityAreaList);
                        }
                        options2Items.add(options2ChildItem);
                        options3Items.add(subCityList);
                    }
                    // Hands control back to the main thread, where MyHandler closes the dialog and
                    // shows the picker.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);

                }
            }.start();
        }else{
            Message message = handler.obtainMessage();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // City chooser reply; ignored unless both the code and the name are non-empty.
            if(requestCode == 22){
                String cityCode = data.getStringExtra("cityCode");
                String cityName = data.getStringExtra("cityName");
                if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                    if(currentViewHolder != null) {
                        currentViewHolder.tv_city_content.setText(cityName);
                        currentViewHolder.tv_city_content.setTag(cityCode);
                    }
                }
            } else if (requestCode == 10001) {
                if (data != null) {
                    // -1 means no discount customer, which clears the name and the stored phone
                    // and id.
                    couponPosition = data.getIntExtra("position",-1);
                    String name = data.getStringExtra("name");
                    if(couponPosition != -1){
                        mTvYjzk.setText(name);
                        // The returned position is used as a container index, so it must point to
                        // an existing row.
                        JJSCJPhoneView phoneView = new AddCustomerInfoViewHolder(ll_ownerinfo_container.getChildAt(couponPosition)).cjphoneview;
                        youhuaPhone = phoneView.getPhone();
                        youhuiCid = phoneView.getCid();
                    }else{
                        mTvYjzk.setText("");
                        youhuaPhone = "";
                        youhuiCid = "";
                    }
                }
            }
        }
        // Customer selection is handled for any result code, but only with a current row, returned
        // data and a "cusBean" extra.
        if (requestCode == 21) {
            if(currentViewHolder!=null) {
                if (data == null) {
                    return;
                }
                if (data.getSerializableExtra("cusBean") == null) {
                    return;
                }
                // If the row being replaced is the discount row, the coupon is cleared because the
                // customer is changing.
                if(isYouHuoPostion()){
                    couponPosition = -1;
                    mTvYjzk.setText("");
                }

                CusListEntity bean = (CusListEntity) data.getSerializableExtra("cusBean");
                String userName = bean.getUserName();
                forbidClick(currentViewHolder.et_yz_name,currentViewHolder.mIvPhoneClear);
                if (!TextUtils.isEmpty(userName)) {
                    currentViewHolder.et_yz_name.setText(userName);
                    CustomerSimpleInfo customerSimpleInfo = new CustomerSimpleInfo(bean.getCid(),bean.getWorkerId());
                    currentViewHolder.et_yz_name.setTag(customerSimpleInfo);
                    List<String> phones = bean.getAreaPhoneNumbers();
                    String ppDhhm = "";
                    if (phones != null && phones.size() != 0) {
                        // The last area phone is only tested for emptiness. The phone view is
                        // given the full phone list and the previously selected hidden number.
                        ppDhhm = phones.get(phones.size() - 1);
                    }
                    if (!TextUtils.isEmpty(ppDhhm)) {
                        String oldSelectNumber = currentViewHolder.cjphoneview.getYinCangPhone();
                        currentViewHolder.cjphoneview.initPhone(this, bean.getPhoneNumbers(), oldSelectNumber);
                        currentViewHolder.cjphoneview.setCusIDInfo(bean.getCid(),bean.getCsbh());
                    }

                    // A customer with an ID number switches the row to ID card and puts the number
                    // into both fields and both tags.
                    if(!TextUtils.isEmpty(bean.getCsSfz())){
                        currentViewHolder.tv_credential_type.setText("身份证");
                        currentViewHolder.et_id_number_new.setText(bean.getCsSfz());
                        currentViewHolder.et_id_number_new.setTag(bean.getCsSfz());
                        currentViewHolder.et_id_number.setText(bean.getCsSfz());
                        currentViewHolder.et_id_number.setTag(bean.getCsSfz());
                    }

                    // Sex 1 selects the first segment and any other value the second.
                    if (bean.getUserSex() == 1) {
                        currentViewHolder.sv_sex.setSelectedIndex( 0);
                    } else {
                        currentViewHolder.sv_sex.setSelectedIndex(1);
                    }
                }
            }
        }
    }

    /**
     * A phone change in the row makes it current and clears the coupon when the row is the
     * discount row.
     */
    class MyOnPhoneChangedListener implements JJSCJPhoneView.OnPhoneChangedListener{
        View view;
        public  MyOnPhoneChangedListener(View view){
            this.view=view;
        }

        @Override
        public void onPhoneSelectChange() {
            if (!isCanEdit()) {
                ToastUtil.showSingletonToast("不可修改");
                return;
            }
            currentViewHolder = new AddCustomerInfoViewHolder(view);
            if(isYouHuoPostion()){
                couponPosition = -1;
                mTvYjzk.setText("");
            }
        }
    }
    /**
     * Adding a phone needs a picked customer (pid from the name tag). The edit screen replies on
     * request 21, so the updated customer refills the row through the customer-list path.
     */
    private class MyAddPhoneOnClickListener implements JJSCJPhoneView.AddPhoneOnClickListener{
        View view;
        public  MyAddPhoneOnClickListener(View view){
            this.view=view;
        }

        @Override
        public void addPhoneListener() {
            if (!isCanEdit()) {
                ToastUtil.showSingletonToast("不可修改");
                return;
            }
            currentViewHolder = new AddCustomerInfoViewHolder(view);
            String pid = "";
            if(currentViewHolder.et_yz_name.getTag() != null){
                pid = ((CustomerSimpleInfo) currentViewHolder.et_yz_name.getTag()).getPid();
            }
            if (TextUtils.isEmpty(pid)) {
                ToastUtil.showSingletonToast("请先选择客户");
            } else {
                try {
                    Class cls = null;
                    cls = Class.forName("com.belrario.cus.activity.EditCusInfoActivity");
                    Intent intent = new Intent(AddCustomerInfoActivity.this, cls);
                    intent.putExtra("cid", pid);
                    intent.putExtra("isLoadFromCid", true);
                    intent.putExtra("fromType", 1);
                    startActivityForResult(intent, 21);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holds a row index and a type. Removing spaces with setText runs onTextChanged once more, and
     * that second pass finds no space.
     */
    private class MyTextWatcher implements TextWatcher{

        private CharSequence temp;
        private EditText mEditText;
        private int index;
        private int type;

        public MyTextWatcher(int index,EditText mEditText,int type){
            this.mEditText = mEditText;
            this.index = index;
            this.type = type;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mEditText.getText().toString().contains(" ")) {
                String s1 = mEditText.getText().toString().replace(" ", "");
                mEditText.setText(s1);
            }
            // Typing in a watcher of type 2 on the discount row clears the coupon choice.
            if(couponPosition == index && type == 2){
                couponPosition = -1;
                mTvYjzk.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shows the graduation date part while "yes" is checked and hides it when "yes" is unchecked.
     * position holds the row index captured when the row was added.
     */
    private class MyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{
        View view ;
        int position;
        public MyCheckedChangeListener(View view,int position){
            this.view = view;
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            AddCustomerInfoViewHolder holder = new AddCustomerInfoViewHolder(view);
            if(isChecked){
                holder.ll_finish_date_part.setVisibility(View.VISIBLE);
            }else{
                holder.ll_finish_date_part.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Year, month and day wheels only; the selection goes into the current row's finish-date text.
     */
    private void initTimePicker() {
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                finishTimeStr = getTime(date);
                if(currentViewHolder != null){
                    currentViewHolder.finance_tv_finish_date.setText(finishTimeStr);
                }
            }
        })
        .setType(new boolean[]{true, true, true, false, false, false}) //只显示年月日
        .setLabel("年", "月", "日", "", "", "")
        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
        .setDividerColor(Color.DKGRAY)
        .setContentSize(17)
        .setLineSpacingMultiplier(2.0f)
        .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
        .setDecorView(null)
        .build();
    }

    /**
     * Uses a new formatter per call, giving, for example, "2020-01-05".
     */
    private String getTime(Date date) {
        SimpleDateFormat  format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * True only when a coupon row exists and its customer id equals the current row's non-empty
     * customer id. It needs currentViewHolder to be set.
     */
    private boolean isYouHuoPostion(){
        if(couponPosition != -1) {
            AddCustomerInfoViewHolder couponVieHodler =
                    new AddCustomerInfoViewHolder(ll_ownerinfo_container.getChildAt(couponPosition));
            String cid1 = currentViewHolder.cjphoneview.getCid();
            String cid2 = couponVieHodler.cjphoneview.getCid();

            if(!TextUtils.isEmpty(cid1) && !TextUtils.isEmpty(cid2)
                    && cid1.equals(cid2)){
                return true;
            }
        }
        return false;
    }
    /**
     * Only back is consumed; other keys get the default handling. Back shows the unsaved-changes
     * dialog instead of closing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog("修改信息还没有保存，是否返回？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
