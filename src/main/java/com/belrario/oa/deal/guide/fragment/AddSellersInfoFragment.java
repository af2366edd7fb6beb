/*
 * Collects the seller side of a deal-guide form and writes it into the hosting AddBaseActivity's
 * addGuideRequest when checkData succeeds. It supports one to four property holders: with one it
 * uses the inline layout and the single propertyOwner entity, and with more it uses
 * PropertyOwnerListAdapter rows held in mList. updateView works out which sections are visible
 * from shared state: sellersType, isShowRadioGroup, count, oweAmount, yglx, the activity's
 * propertyType and its city name. Picker choices and city changes come back as EventBus events and
 * are written to the selected row or to propertyOwner. Every cast assumes the host activity is an
 * AddBaseActivity.
 */
package com.belrario.oa.deal.guide.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.deal.guide.activity.AddBaseActivity;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.event.SellersInfoSelectEvent;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.widget.MyListView;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.deal.LpNameEntity;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Receives row taps from the adapter through onSellerItemClick and focus changes from several
 * EditTexts through onFocusChange. EventBus delivers events to the two onEvent methods.
 */
public class AddSellersInfoFragment extends BasicFragment  implements PropertyOwnerListAdapter.ItemClickListener, View.OnFocusChangeListener{


    @BindView(R.id.slxx_layout)
    LinearLayout slxxLayout;
    @BindView(R.id.listview_layout_seller)
    LinearLayout listviewLayoutSeller;
    @BindView(R.id.only_one_seller_layout)
    LinearLayout onlyOneSellerLayout;
    @BindView(R.id.imgAdd_sellers)
    ImageView imgAddSellers;
    @BindView(R.id.tv_cqrrs)
    TextView tvCqrrs;
    @BindView(R.id.imgReduce_sellers)
    ImageView imgReduceSellers;
    @BindView(R.id.tishi4_sellers)
    TextView tishi4Sellers;
    @BindView(R.id.listview_cqrrs)
    MyListView listviewCqrrs;
    @BindView(R.id.sellers_radiogroup_only_layout)
    LinearLayout sellersRadiogroupOnlyLayout;
    @BindView(R.id.tv_seller_only)
    TextView tvSellerOnly;
    @BindView(R.id.select_time_seller)
    RelativeLayout selectTimeSeller;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    @BindView(R.id.tv_sellers_census_register)
    TextView tvSellersCensusRegister;
    @BindView(R.id.sellers_census_register_layout)
    LinearLayout sellersCensusRegisterLayout;
    @BindView(R.id.sellers_radiogroup_family_witness_layout)
    LinearLayout sellersRadiogroupFamilyWitnessLayout;
    @BindView(R.id.tv_family_witness_sellers)
    TextView tvFamilyWitnessSellers;
    @BindView(R.id.edit_qthf)
    EditText editQthf;
    @BindView(R.id.qthf_tishi_layout)
    RelativeLayout qthfTishiLayout;
    @BindView(R.id.edit_ygfqs)
    EditText editYgfqs;
    @BindView(R.id.edit_fcs)
    EditText editFcs;
    @BindView(R.id.edit_glylx)
    EditText editGlylx;
    @BindView(R.id.edit_yhk)
    EditText editYhk;
    @BindView(R.id.edit_yzqkye)
    EditText editYzqkye;
    @BindView(R.id.yzqkye_layout)
    LinearLayout yzqkyeLayout;
    @BindView(R.id.edit_sldqdksj)
    EditText editSldqdksj;
    @BindView(R.id.sldqdksj_tishi_layout)
    RelativeLayout sldqdksjTishiLayout;
    @BindView(R.id.tishi_sldqdksj)
    TextView tishiSldqdksj;
    @BindView(R.id.tv_slfs)
    TextView tvSlfs;
    @BindView(R.id.layout_dbsl_fl_info)
    LinearLayout layout_dbsl_fl_info;
    @BindView(R.id.edit_sldbffl)
    EditText edit_sldbffl;
    @BindView(R.id.edit_dqjklxfl)
    EditText edit_dqjklxfl;
    @BindView(R.id.tv_yzslfx)
    TextView tvYzslfx;
    @BindView(R.id.yzslfx_layout)
    LinearLayout yzslfxLayout;
    @BindView(R.id.qthf_layout)
    LinearLayout qthfLayout;
    @BindView(R.id.ygfqs_layout)
    LinearLayout ygfqsLayout;
    @BindView(R.id.fcs_layout)
    LinearLayout fcsLayout;
    @BindView(R.id.glylx_layout)
    LinearLayout glylxLayout;
    @BindView(R.id.yhk_layout)
    LinearLayout yhk_layout;
    @BindView(R.id.switchCompat_only_sellers)
    SwitchCompat switchCompatOnlySellers;
    @BindView(R.id.switchCompat_family_witness_sellers)
    SwitchCompat switchCompatFamilyWitnessSellers;
    @BindView(R.id.tv_sellers_type)
    SegmentControlView tvSellersType;
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.sellers_marital_status_layout)
    LinearLayout sellersMaritalStatusLayout;

    private Activity activity;

    /**
     * Kept between 1 and 4 by clickListener. At 1 the inline layout and propertyOwner are used;
     * above 1 the adapter rows and mList are used.
     */
    private int count = 1;//房产人个数
    /**
     * True while sellersType is 1. It decides whether the only-home and marital sections show, and
     * it is passed to the adapter so its rows match.
     */
    private boolean isShowRadioGroup = true;
    private PropertyOwnerListAdapter propertyOwnerListAdapter;
    /**
     * Index of the list row last tapped, or -1 for none. It is reset whenever count changes, so
     * later events cannot write into a row that no longer exists.
     */
    private int position = -1;//选择的item

    /**
     * Date TextView of the tapped row that the time picker writes into when count is above 1. It
     * is cleared when count changes.
     */
    private TextView registTimeTv;//需要改变的视图

    /**
     * Set only when isShowRadioGroup actually flips, so updateView runs once per real change. It
     * is reset right after.
     */
    private boolean isNeedUpdata = false;//是否需要刷新界面
    /**
     * Rows for the multi-holder case. onSellerItemClick and checkData replace it with the
     * adapter's list. When count is 1, checkData refills it with just propertyOwner.
     */
    private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();
    /**
     * The single holder's entity. initData fills its defaults, and it is edited directly while
     * count is 1.
     */
    private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner = new DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity();


    /**
     * 1 for segment index 0 and 2 for index 1. A sellersType event can also set any key.
     */
    private int sellersType = 1;

    private int sellersRegister = 1;//户籍 默认为大陆
    /**
     * Parsed from editYzqkye; empty or "." counts as 0. A value above 0 forces the glylx section
     * visible in updateView and makes the extra fields required in checkData.
     */
    private double oweAmount = 0;//业主欠款余额

    private int shulouFaxi;//业主赎楼罚息
    /**
     * Starts at 1. It is set to 5 when the city name contains 中山 and to 1 when it contains 深圳. A
     * value of 1 in a 深圳 city turns on the two rate fields.
     */
    private int shulouType = 1;//业主赎楼方式

    /**
     * Parsed from editGlylx. A value above 0 in a 深圳 city shows yhk_layout.
     */
    private double yglx = 0; // 银行贷款利息默认为0

    /**
     * "1" or "0" from the family-witness switch. checkData nulls it for holders with register 1
     * and, if it is null, reads it back from the switch state.
     */
    private String sellerMfjtjz = "1";//默认是有家庭见证人

    /**
     * The `what` value the handler below reacts to.
     */
    private static final int REGISTER_TIME = 111;

    public static AddSellersInfoFragment newInstance() {
        return new AddSellersInfoFragment();
    }

    /**
     * Registers with EventBus only if not already registered, so recreating the view does not
     * register twice. onDestroyView unregisters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_sellers_info, container, false);
        ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity must be set before initView, because initView casts it at once. initData runs
        // last so its defaults land on propertyOwner.
        activity = getActivity();
        initView();
        initData();
    }

    private void initView() {
        // Index 0 maps to type 1 with the holder sections, index 1 to type 2 without them. Tapping
        // index 1 twice flips isShowRadioGroup and refreshes the first time only; the second tap
        // only reassigns sellersType.
        tvSellersType.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int i) {
                if (i == 0) {
                    sellersType = 1;
                    if (!isShowRadioGroup) {
                        isShowRadioGroup = true;
                        isNeedUpdata = true;
                    }
                } else if (i == 1) {
                    sellersType = 2;
                    if (isShowRadioGroup) {
                        isShowRadioGroup = false;
                        isNeedUpdata = true;
                    }
                }
                if (isNeedUpdata) {
                    updateView(sellersType);
                    isNeedUpdata = false;
                }
            }
        });

        //卖方户籍
        sellersCensusRegisterLayout.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvSellersCensusRegister, null, 53, "卖方户籍"));
        // A null city name or one containing 深圳 takes the else branch. A name containing 中山
        // presets type 5, "无赎楼" and hidden penalty and rate sections. Any other city gets no click
        // listener on tvSlfs here.
        if (((AddBaseActivity) activity).addGuideRequest.getCityName() != null && !((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
            if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("中山")) {// 中山情况下没有赎楼方式
                slxxLayout.setVisibility(View.VISIBLE);
                yzslfxLayout.setVisibility(View.GONE);
                glylxLayout.setVisibility(View.VISIBLE);
                layout_dbsl_fl_info.setVisibility(View.GONE);
                shulouType = 5;
                tvSlfs.setText("无赎楼");
                tvSlfs.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvSlfs, null, 66, "赎楼方式"));
            }
        } else {
            tvSlfs.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvSlfs, null, 54, "赎楼方式"));
        }
        //赎楼罚息
        tvYzslfx.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvYzslfx, null, 55, "业主赎楼罚息"));
        // Built with the starting count of 1. Later count changes go through setCount.
        propertyOwnerListAdapter = new PropertyOwnerListAdapter(activity, count, isShowRadioGroup, 1);
        propertyOwnerListAdapter.setItemClickListener(this);
        listviewCqrrs.setAdapter(propertyOwnerListAdapter);
        // Writes only to propertyOwner, because this switch exists only in the single-holder
        // layout. List rows report their own switch through onSellerItemClick.
        switchCompatOnlySellers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                //业主房产是否唯一
                if (isChecked) {
                    propertyOwner.setMfjtwyzz("1");
                    tvSellerOnly.setText("是");
                } else {
                    propertyOwner.setMfjtwyzz("0");
                    tvSellerOnly.setText("否");
                }
            }
        });
        // Only stores the flag. checkData copies it onto propertyOwner, and only when the register
        // is not 1.
        switchCompatFamilyWitnessSellers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                //是否有家庭见证人
                if (isChecked) {
                    sellerMfjtjz = "1";
                    tvFamilyWitnessSellers.setText("是");
                } else {
                    sellerMfjtjz = "0";
                    tvFamilyWitnessSellers.setText("否");
                }
            }
        });

        // The second argument is the input length passed to GuideTextWatcher: 11 for amounts, 7
        // for editSldqdksj, 6 for the two rates. editYhk gets a focus listener but no watcher.
        editQthf.addTextChangedListener(new MyTextWatcher(editQthf, 11));//设置输入的长度
        editYgfqs.addTextChangedListener(new MyTextWatcher(editYgfqs, 11));
        editFcs.addTextChangedListener(new MyTextWatcher(editFcs, 11));
        editGlylx.addTextChangedListener(new MyTextWatcher(editGlylx, 11));
        editYzqkye.addTextChangedListener(new MyTextWatcher(editYzqkye, 11));
        editSldqdksj.addTextChangedListener(new MyTextWatcher(editSldqdksj, 7));
        edit_sldbffl.addTextChangedListener(new MyTextWatcher(edit_sldbffl, 6));//赎楼担保服务费率
        edit_dqjklxfl.addTextChangedListener(new MyTextWatcher(edit_dqjklxfl, 6));//赎楼短期借款利息费率
        editYgfqs.setOnFocusChangeListener(this);
        editQthf.setOnFocusChangeListener(this);
        editFcs.setOnFocusChangeListener(this);
        editGlylx.setOnFocusChangeListener(this);
        editYhk.setOnFocusChangeListener(this);
        editYzqkye.setOnFocusChangeListener(this);
        editSldqdksj.setOnFocusChangeListener(this);
        // Sets the first visibility state before the user touches anything.
        updateView(sellersType);
    }


    /**
     * Gives the single holder "1" for hyzk, mfjtwyzz and fcznx, so an untouched form still sends
     * values. checkData later nulls fcznx and, when the holder sections are hidden, hyzk and
     * mfjtwyzz.
     */
    private void initData() {
        //默认是唯一住所，持证年限是2年
        if (propertyOwner == null) {
            propertyOwner = new DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity();
        }
        propertyOwner.setHyzk("1");
        propertyOwner.setMfjtwyzz("1");
        propertyOwner.setFcznx("1");
    }


    @OnClick({R.id.imgReduce_sellers, R.id.imgAdd_sellers, R.id.select_time_seller, R.id.tv_marital_status})
    void clickListener(View v) {
        switch (v.getId()) {
            case R.id.imgReduce_sellers: {
                // Lower bound: with one holder the tap is ignored.
                if (count == 1) {
                    return;
                }

                count--;
                tvCqrrs.setText(String.valueOf(count));
                clearAllTishi();//点击之后清空提示条

                // The adapter rebuilds its rows for the new count. The old row index, the list
                // copy and the date view would otherwise point at stale rows.
                position = -1;//选择的属性置空
                mList.clear();//清空里面的人数
                registTimeTv = null;

                // Going from 2 to 1 switches back to the inline layout and resets the register to
                // 1 with jtjz cleared. This matches the register-1 case in the sellersRegister
                // event.
                if (count == 1) {
                    if (propertyOwner == null) {
                        propertyOwner = new DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity();
                    }
                    listviewLayoutSeller.setVisibility(View.GONE);
                    onlyOneSellerLayout.setVisibility(View.VISIBLE);
                    if (isShowRadioGroup) {
                        sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                        sellersMaritalStatusLayout.setVisibility(View.VISIBLE);
                    } else {
                        sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
                        sellersMaritalStatusLayout.setVisibility(View.GONE);
                    }
                    sellersRegister = 1;//默认是大陆
                    tvSellersCensusRegister.setText("大陆");
                    propertyOwner.setJtjz(null);
                    sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                } else {
                    propertyOwnerListAdapter.setCount(count, isShowRadioGroup);
                }
            }
            break;
            case R.id.imgAdd_sellers: {
                // Upper bound of four holders.
                if (count == 4) {
                    return;
                }
                count++;
                tvCqrrs.setText(String.valueOf(count));
                clearAllTishi();//点击之后清空提示条

                position = -1;//选择的属性置空
                mList.clear();//清空里面的人数
                registTimeTv = null;

                // Only the 1 to 2 step has to swap layouts; 2 to 3 and 3 to 4 just resize the
                // adapter.
                if (count == 2) {
                    listviewLayoutSeller.setVisibility(View.VISIBLE);
                    onlyOneSellerLayout.setVisibility(View.GONE);
                }

                propertyOwnerListAdapter.setCount(count, isShowRadioGroup);
            }
            break;
            // Opens the picker for the inline date. registTimeTv is null here unless a row was
            // tapped earlier.
            case R.id.select_time_seller: {
                clearAllTishi();//点击之后清空提示条
                showTimeSelect();
            }
            break;
            case R.id.tv_marital_status: {//婚姻状况
                ((AddBaseActivity) activity).showSelecet(tvMaritalStatus, null, 62, "婚姻状况");
            }
            break;

        }
    }

    private TimePickerView pvTime;

    /**
     * Rebuilds the picker on every call, so its callback reads the current count, position and
     * registTimeTv.
     */
    private void showTimeSelect() {
        initTimePicker();

        if (pvTime != null) {
            pvTime.show();
        }
    }

    /**
     * Runs on both gaining and losing focus, since hasFocus is not checked. The edit_sldqdksj case
     * therefore shows its tip in either direction.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.edit_ygfqs:
            case R.id.edit_fcs:
            case R.id.edit_glylx:
            case R.id.edit_yzqkye:
            case R.id.edit_yhk: {
                clearAllTishi();//点击之后清空提示条
            }
            break;
            case R.id.edit_qthf: {//权利瑕症提示
                clearAllTishi();//点击之后清空提示条
                qthfTishiLayout.setVisibility(View.GONE);
            }
            break;
            case R.id.edit_sldqdksj: {//赎楼贷款详情提示
                clearAllTishi();//点击之后清空提示条
                sldqdksjTishiLayout.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * 输入框输入监听
     */
    class MyTextWatcher extends GuideTextWatcher {
        private EditText view;

        public MyTextWatcher(EditText view) {
            super(view);
            this.view = view;
        }

        public MyTextWatcher(EditText view, int size) {
            super(view, size);
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            switch (view.getId()) {
                case R.id.edit_qthf: {//权利瑕症提示
                    // clearAllTishi runs only while the qthf tip is hidden, so typing does not
                    // keep redoing it once the tip state is settled.
                    if (qthfTishiLayout.getVisibility() == View.GONE) {//当前不是该提示时，才更新
                        clearAllTishi();//点击之后清空提示条
                        qthfTishiLayout.setVisibility(View.GONE);
                    }
                }
                break;
                case R.id.edit_sldqdksj: {//赎楼贷款详情提示
                    if (sldqdksjTishiLayout.getVisibility() == View.GONE) {//当前不是该提示时，才更新
                        clearAllTishi();//点击之后清空提示条
                        sldqdksjTishiLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case R.id.edit_yzqkye: {//业主欠款余额，大于0为有贷款
                    // Empty text or a lone "." would make Double.valueOf throw, so both count as
                    // 0. For example, "12.5" gives 12.5 and "." gives 0.
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(".")) {
                        oweAmount = Double.valueOf(s.toString());
                    } else {
                        oweAmount = 0;
                    }
                    // A positive balance shows the glylx section. Otherwise a 深圳 city hides
                    // slxxLayout, and updateView works out glylx and yhk again from the type
                    // alone.
                    if (oweAmount > 0) {
                        slxxLayout.setVisibility(View.VISIBLE);
                        glylxLayout.setVisibility(View.VISIBLE);
                        if (yglx > 0) {
                            if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
                                yhk_layout.setVisibility(View.VISIBLE);
                            } else {
                                yhk_layout.setVisibility(View.GONE);
                            }
                        } else {
                            yhk_layout.setVisibility(View.GONE);
                        }
                    } else {
                        if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
                            slxxLayout.setVisibility(View.GONE);
                        }
                        updateView(sellersType);
                    }
                }
                break;
                case R.id.edit_glylx: {//银行贷款利息
                    if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(".")) {
                        yglx = Double.valueOf(s.toString());
                    } else {
                        yglx = 0;
                    }
                    // The same rule updateView uses: yhk_layout shows only when yglx is above 0
                    // and the city contains 深圳.
                    if (yglx > 0) {
                        if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
                            yhk_layout.setVisibility(View.VISIBLE);
                        } else {
                            yhk_layout.setVisibility(View.GONE);
                        }
                    } else {
                        if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
                            yhk_layout.setVisibility(View.GONE);
                        }
                        updateView(sellersType);
                    }
                }
                break;
                case R.id.edit_dqjklxfl: {//深圳短期借款利息费率

                    if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                        // Clamps a rate above 100 to "100". For example, typing "150" becomes
                        // "100". setText fires the watcher again, which then sees 100 and stops.
                        if (Double.valueOf(s.toString()) > 100) {
                            view.setText("100");
                        }
                    }
                }
                break;
                case R.id.edit_sldbffl: {//深圳赎楼担保服务费率

                    if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                        if (Double.valueOf(s.toString()) > 100) {
                            view.setText("100");
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 点击卖方每个模块 弹出选择条
     *
     * @param v
     */
    @Override
    public void onSellerItemClick(View v, List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> list, int position) {
        this.position = position;
        if (v.getId() == R.id.tv_register_time) {
            registTimeTv = (TextView) v;
            showTimeSelect();
            clearAllTishi();//点击之后清空提示条
            propertyOwnerListAdapter.setSelect(position, v);
        }
        if (v.getId() == R.id.imgReduce_sellers) {
            //卖方share减少
            int share = Integer.valueOf(list.get(position).getFe()) - 10 < 0 ? 0 : Integer.valueOf(list.get(position).getFe()) - 10;
            list.get(position).setFe(String.valueOf(share));
            clearAllTishi();//点击之后清空提示条

            propertyOwnerListAdapter.setSelect(position, v);//刷新界面
        }
        if (v.getId() == R.id.imgAdd_sellers) {
            //卖方share增加
            int share = Integer.valueOf(list.get(position).getFe()) + 10 > 100 ? 100 : Integer.valueOf(list.get(position).getFe()) + 10;
            list.get(position).setFe(String.valueOf(share));
            clearAllTishi();//点击之后清空提示条

            propertyOwnerListAdapter.setSelect(position, v);//刷新界面
        }
        // The portion edit only tells the adapter which row has focus. The value itself stays with
        // the adapter.
        if (v.getId() == R.id.edit_portion) {
            //份额
            propertyOwnerListAdapter.setSelectPosition(position, v);

        }
        if (v.getId() == R.id.tv_marital_status) {//婚姻状况
            ((AddBaseActivity) activity).showSelecet((TextView) v, null, 62, "婚姻状况");
            clearAllTishi();//点击之后清空提示条
        }
        // Reads the row switch's new state from the view and stores "1" or "0" as that row's
        // mfjtwyzz.
        if (v.getId() == R.id.switchCompat_only_sellers) {
            //业主房产是否唯一
            SwitchCompat switchCompat = (SwitchCompat) v;
            if (switchCompat.isChecked()) {
                list.get(position).setMfjtwyzz("1");
            } else {
                list.get(position).setMfjtwyzz("0");
            }
            clearAllTishi();//点击之后清空提示条
            propertyOwnerListAdapter.setSelect(position, v);//刷新界面
        }
        if (v.getId() == R.id.tv_sellers_census_register) {
            //户籍
            ((AddBaseActivity) activity).showSelecet((TextView) v, null, 53, "卖方户籍");
            clearAllTishi();//点击之后清空提示条
        }
        if (v.getId() == R.id.switchCompat_family_witness_sellers) {
            SwitchCompat switchCompat = (SwitchCompat) v;
            if (switchCompat.isChecked()) {
                list.get(position).setJtjz("1");
            } else {
                list.get(position).setJtjz("0");
            }
            clearAllTishi();//点击之后清空提示条
            propertyOwnerListAdapter.setSelect(position, v);//刷新界面
        }

        this.mList = list;
    }

    /**
     * 清除所有的提示
     */
    private void clearAllTishi() {
        if (qthfTishiLayout != null) {
            qthfTishiLayout.setVisibility(View.GONE);
        }
        if (sldqdksjTishiLayout != null) {
            sldqdksjTishiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * EventBus routes events to this method by its onEvent name and the event type, and info.name
     * picks the field to update. Every event first clears the tips.
     */
    public void onEvent(SellersInfoSelectEvent info) {
        clearAllTishi();//清除所有提示
        switch (info.name) {
            case "sellersType"://卖方类型
                // Key 1 shows the holder sections and any other key hides them. updateView runs
                // only when that choice actually changes.
                sellersType = info.key;
                //卖方类型刷新需要传递参数
                if (info.key == 1) {
                    if (!isShowRadioGroup) {
                        isShowRadioGroup = true;
                        isNeedUpdata = true;
                    }
                } else {
                    if (isShowRadioGroup) {
                        isShowRadioGroup = false;
                        isNeedUpdata = true;
                    }
                }
                if (isNeedUpdata) {
                    updateView(info.key);//刷新界面
                    isNeedUpdata = false;
                }
                break;
            case "sellersRegister":
                sellersRegister = info.key;
                // With several holders and a row selected, the row gets the value. Otherwise
                // propertyOwner does, including when count is above 1 but no row was tapped yet.
                // In that case a non-1 key shows the family-witness switch.
                if (count > 1 && position != -1) {//修改有多个被选择或第一次选择的信息
                    mList.get(position).setHj(sellersRegister);
                    //刷新界面
                    propertyOwnerListAdapter.notifyDataSetChanged();
                } else {
                    propertyOwner.setHj(sellersRegister);
                    if (info.key == 1) {//大陆
                        sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                        propertyOwner.setJtjz(null);
                    } else {//非大陆
                        sellersRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "shulouType"://赎楼方式设置
                shulouType = info.key;
                // Type 1 shows the rate fields in 深圳, hides them in 中山 and leaves them as they are
                // elsewhere. Any other type hides them and empties editSldqdksj.
                if (shulouType == 1) {
                    if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {//深圳情况下显示赎楼担保费率
                        layout_dbsl_fl_info.setVisibility(View.VISIBLE);
                    } else if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("中山")) {
                        layout_dbsl_fl_info.setVisibility(View.GONE);
                    }
                } else {
                    layout_dbsl_fl_info.setVisibility(View.GONE);
                    editSldqdksj.setText("");
                }
                break;
            case "shulouFaxi"://业主赎楼罚息
                shulouFaxi = info.key;
                break;
            case "maritalStatusSellers"://婚姻状况
                // Same routing as sellersRegister. The key is stored as a string.
                if (count > 1 && position != -1) {//修改有多个被选择或第一次选择的信息
                    mList.get(position).setHyzk(String.valueOf(info.key));
                    //刷新界面
                    propertyOwnerListAdapter.notifyDataSetChanged();
                } else {
                    propertyOwner.setHyzk(String.valueOf(info.key));
                }
                break;
            case "fcznx"://房产证持证年限
                if (count > 1 && position != -1) {//修改有多个被选择或第一次选择的信息
                    mList.get(position).setFcznx(String.valueOf(info.key));
                    //刷新界面
                    propertyOwnerListAdapter.notifyDataSetChanged();
                } else {
                    propertyOwner.setFcznx(String.valueOf(info.key));
                }
                break;
        }
    }

    /**
     * 根据类型判断哪些模块显示、隐藏
     *
     * @param sellersType
     */
    private void updateView(int sellersType) {
        if (count > 1 && propertyOwnerListAdapter != null) {
            propertyOwnerListAdapter.updata(isShowRadioGroup);
        } else if (count == 1) {
            if (isShowRadioGroup) {
                sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
                sellersMaritalStatusLayout.setVisibility(View.VISIBLE);
            } else {
                sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
                sellersMaritalStatusLayout.setVisibility(View.GONE);
            }
        }
        if (sellersType == 1) {
            qthfLayout.setVisibility(View.VISIBLE);
            ygfqsLayout.setVisibility(View.VISIBLE);
            // Only propertyType 2 or 3 shows fcs and glylx for type 1. Other seller types always
            // show them.
            if (((AddBaseActivity) activity).propertyType == 2 || ((AddBaseActivity) activity).propertyType == 3) {
                fcsLayout.setVisibility(View.VISIBLE);
                glylxLayout.setVisibility(View.VISIBLE);
                if (yglx > 0) {
                    if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
                        yhk_layout.setVisibility(View.VISIBLE);
                    } else {
                        yhk_layout.setVisibility(View.GONE);
                    }
                } else {
                    yhk_layout.setVisibility(View.GONE);
                }
            } else {
                fcsLayout.setVisibility(View.GONE);
                glylxLayout.setVisibility(View.GONE);
                yhk_layout.setVisibility(View.GONE);
            }
        } else {
            qthfLayout.setVisibility(View.GONE);
            ygfqsLayout.setVisibility(View.GONE);
            fcsLayout.setVisibility(View.VISIBLE);
            glylxLayout.setVisibility(View.VISIBLE);
            if (yglx > 0) {
                if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
                    yhk_layout.setVisibility(View.VISIBLE);
                } else {
                    yhk_layout.setVisibility(View.GONE);
                }
            } else {
                yhk_layout.setVisibility(View.GONE);
            }
        }
        // Runs after the type rules so a positive balance can override them.
        if (oweAmount > 0) {
            glylxLayout.setVisibility(View.VISIBLE);
            if (yglx > 0) {
                if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
                    yhk_layout.setVisibility(View.VISIBLE);
                } else {
                    yhk_layout.setVisibility(View.GONE);
                }
            } else {
                yhk_layout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * State such as city, type or balance may change while the fragment is hidden, so visibility
     * is worked out again when it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateView(sellersType);
        }
    }

    /**
     * 验证卖方数据并写入请求
     */
    public boolean checkData() {
        clearAllTishi();//清除所有提示
        DealGuideInfoEntity.DealInfoSellersEntity sellersEntity = new DealGuideInfoEntity.DealInfoSellersEntity();
        sellersEntity.setSellerLx(sellersType);//卖方类型
        //业主份额
        if (count > 1) {
            int totalFe = 0;
            mList = propertyOwnerListAdapter.getList();
            for (int i = 0; i < mList.size(); i++) {
                totalFe += Integer.valueOf(mList.get(i).getFe());
                if (TextUtils.isEmpty(mList.get(i).getDjrq())) {
                    ToastUtil.showSingletonToast(activity, "请选择 产权人" + (i + 1) + " 购买年限");
                    return false;
                }
                if (mList.get(i).getHj() == 1) {//大陆
                    mList.get(i).setJtjz(null);
                }
                mList.get(i).setFcznx(null);
            }
            if (totalFe != 100) {
                ToastUtil.showSingletonToast(activity, "产权人份额总和必须是100%");
                return false;
            }
            sellersEntity.setSellerJsons(mList);
        } else {
            // Single holder: the date is required and the share is fixed at "100". mList is
            // cleared and reused so it holds only propertyOwner.
            if (TextUtils.isEmpty(tvRegisterTime.getText().toString())) {
                ToastUtil.showSingletonToast(activity, "请选择购买年限");
                return false;
            }
            propertyOwner.setDjrq(tvRegisterTime.getText().toString());
            propertyOwner.setFcznx(null);
            mList.clear();
            propertyOwner.setFe("100");//份额为100
            if (!isShowRadioGroup) {//此界面为隐藏状态，婚姻状况和房产唯一性 传null
                propertyOwner.setHyzk(null);
                propertyOwner.setMfjtwyzz(null);
            }
            //卖方户籍  大陆传1
            if (!TextUtils.isEmpty(tvSellersCensusRegister.getText().toString())) {
                propertyOwner.setHj(sellersRegister);
            } else {
                sellersRegister = 1;
                propertyOwner.setHj(sellersRegister);
            }
            if (sellersRegister == 1) {//大陆
                sellerMfjtjz = null;
                propertyOwner.setJtjz(null);
            } else {
                // A previous checkData may have nulled the flag for a register-1 holder. If so, it
                // is read back from the switch.
                if (sellerMfjtjz == null) {
                    sellerMfjtjz = switchCompatFamilyWitnessSellers.isChecked() ? "1" : "0";
                }
                propertyOwner.setJtjz(sellerMfjtjz);
            }
            mList.add(propertyOwner);
            sellersEntity.setSellerJsons(mList);
        }


        //权利瑕症
        if (!TextUtils.isEmpty(editQthf.getText().toString()) && qthfLayout.getVisibility() == View.VISIBLE) {//当该模块是隐藏状态时，获取的值为未输入状态，传空值
            sellersEntity.setSellerQthf(editQthf.getText().toString());
        } else {
            sellersEntity.setSellerQthf(null);
        }
        //已缴废契税
        if (!TextUtils.isEmpty(editYgfqs.getText().toString()) && ygfqsLayout.getVisibility() == View.VISIBLE) {//当该模块是隐藏状态时，获取的值为未输入状态，传空值
            sellersEntity.setYgfqs(editYgfqs.getText().toString());
        } else {
            sellersEntity.setYgfqs(null);
        }

        //房产税
        if (!TextUtils.isEmpty(editFcs.getText().toString()) && fcsLayout.getVisibility() == View.VISIBLE) {//当该模块是隐藏状态时，获取的值为未输入状态，传空值
            sellersEntity.setSellerFcs(editFcs.getText().toString());
        } else {
            sellersEntity.setSellerFcs(null);
        }

        //购买利息
        if (!TextUtils.isEmpty(editGlylx.getText().toString()) && glylxLayout.getVisibility() == View.VISIBLE) {//当该模块是隐藏状态时，获取的值为未输入状态，传空值
            sellersEntity.setSellerGlylx(editGlylx.getText().toString());
        } else {
            sellersEntity.setSellerGlylx(null);
        }
        //购买利息 已还款期数
        if (!TextUtils.isEmpty(editYhk.getText().toString()) && yhk_layout.getVisibility() == View.VISIBLE) {//当该模块是隐藏状态时，获取的值为未输入状态，传空值
            sellersEntity.setSellerGlzqs(editYhk.getText().toString());
        } else {
            sellersEntity.setSellerGlzqs(null);
        }

        //业主欠款余额
        if (!TextUtils.isEmpty(editYzqkye.getText().toString()) && !".".equals(editYzqkye.getText().toString())) {
            oweAmount = Double.valueOf(editYzqkye.getText().toString());
            sellersEntity.setSellerYzqkye(editYzqkye.getText().toString());
        } else {
            oweAmount = 0;
            sellersEntity.setSellerYzqkye("0");
        }


        // A positive balance makes the following required: yhk when yglx is above 0 and its layout
        // shows, tvSlfs text, the penalty text when its layout shows, and for type 1 in 深圳 both
        // rates within (0, 100]. For example, "0.01" passes while "0" fails.
        if (oweAmount > 0) {//欠款余额大于0，赎楼信息必填
            if (yglx > 0 && TextUtil.isEmptyContent(editYhk.getText().toString()) && yhk_layout.getVisibility() == View.VISIBLE) {
                ToastUtil.showSingletonToast(activity, "请输入已还款期数");
                return false;
            }
            //赎楼方式
            if (TextUtils.isEmpty(tvSlfs.getText().toString())) {
                ToastUtil.showSingletonToast(activity, "请选择赎楼方式");
                return false;
            }
            sellersEntity.setSlfs(shulouType);

            if (yzslfxLayout.getVisibility() == View.VISIBLE) {//若显示赎楼罚息的话
                if (TextUtils.isEmpty(tvYzslfx.getText().toString())) {
                    ToastUtil.showSingletonToast(activity, "请选择赎业主赎楼罚息");
                    return false;
                }
                sellersEntity.setYzsllx(shulouFaxi);
            } else {
                sellersEntity.setYzsllx(null);
            }

            if (shulouType == 1 && ((AddBaseActivity) activity).addGuideRequest.getCityName().contains("深圳")) {
                //赎楼担保服务费率
                if (TextUtils.isEmpty(edit_sldbffl.getText().toString()) || ".".equals(edit_sldbffl.getText().toString())) {
                    ToastUtil.showSingletonToast(activity, "请输入赎楼担保费费率");
                    return false;
                } else if (Double.valueOf(edit_sldbffl.getText().toString()) <= 0 || Double.valueOf(edit_sldbffl.getText().toString()) > 100) {
                    ToastUtil.showSingletonToast(activity, "赎楼担保费费率最多100，最少0.01");
                    return false;
                }
                ((AddBaseActivity) activity).addGuideRequest.setSldbffl(edit_sldbffl.getText().toString());
                //赎楼短期借款利息费率
                if (TextUtils.isEmpty(edit_dqjklxfl.getText().toString()) || ".".equals(edit_dqjklxfl.getText().toString())) {
                    ToastUtil.showSingletonToast(activity, "请输入短期借款利息费率");
                    return false;
                } else if (Double.valueOf(edit_dqjklxfl.getText().toString()) <= 0 || Double.valueOf(edit_dqjklxfl.getText().toString()) > 100) {
                    ToastUtil.showSingletonToast(activity, "短期借款利息费率最多100，最少0.01");
                    return false;
                }
                ((AddBaseActivity) activity).addGuideRequest.setDqjklxfl(edit_dqjklxfl.getText().toString());
            } else {//除深圳外以外的所有城市没有传的必要
                ((AddBaseActivity) activity).addGuideRequest.setSldbffl("");
                ((AddBaseActivity) activity).addGuideRequest.setDqjklxfl("");
            }
        } else {
            if (((AddBaseActivity) activity).addGuideRequest.getCityName().contains("中山")) {
                //赎楼方式
                if (TextUtils.isEmpty(tvSlfs.getText().toString())) {
                    ToastUtil.showSingletonToast(activity, "请选择赎楼方式");
                    return false;
                }
                sellersEntity.setSlfs(shulouType);
            }
            sellersEntity.setSldqjksj(null);
            sellersEntity.setYzsllx(null);
            ((AddBaseActivity) activity).addGuideRequest.setSldbffl("");
            ((AddBaseActivity) activity).addGuideRequest.setDqjklxfl("");
        }

        List<DealGuideInfoEntity.DealInfoSellersEntity> mSellersInfoList = new ArrayList<>();
        mSellersInfoList.add(sellersEntity);
        ((AddBaseActivity) activity).addGuideRequest.setDealInfoSellers(mSellersInfoList);
        return true;
    }

    /**
     * Reacts to a city change. 中山 presets type 5 with "无赎楼". 深圳 resets to type 1 "担保赎楼" and shows
     * the balance-dependent sections. Any other city only triggers the final updateView.
     */
    public void onEvent(LpNameEntity lpName) {
        if (lpName.getCityName().contains("中山")) {//中山 没有赎楼方式   赎楼方式默认为无赎楼
            slxxLayout.setVisibility(View.VISIBLE);
            yzslfxLayout.setVisibility(View.GONE);
            glylxLayout.setVisibility(View.VISIBLE);
            layout_dbsl_fl_info.setVisibility(View.GONE);
            shulouType = 5;
            tvSlfs.setText("无赎楼");
            tvSlfs.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvSlfs, null, 66, "赎楼方式"));

            yhk_layout.setVisibility(View.GONE);
        } else if (lpName.getCityName().contains("深圳")) {
            tvSlfs.setText("担保赎楼");
            shulouType = 1;
            tvSlfs.setOnClickListener(((AddBaseActivity) activity).new TextOnClickListener(tvSlfs, null, 54, "赎楼方式"));

            if (oweAmount > 0) {
                slxxLayout.setVisibility(View.VISIBLE);
                yzslfxLayout.setVisibility(View.VISIBLE);
                layout_dbsl_fl_info.setVisibility(View.VISIBLE);
                if (yglx > 0) {
                    yhk_layout.setVisibility(View.VISIBLE);
                } else {
                    yhk_layout.setVisibility(View.GONE);
                }
            } else {
                slxxLayout.setVisibility(View.GONE);
                updateView(sellersType);
            }
        }
        // Runs for every city, so 深圳 with no balance calls updateView twice.
        updateView(sellersType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rejects any date after now with a toast. With several holders it writes into registTimeTv
     * and row position; with one it writes to tvRegisterTime and propertyOwner. If count is above
     * 1 and no date view was tapped, nothing is written.
     */
    private void initTimePicker() {
        Calendar calendar = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (date.after(Calendar.getInstance().getTime())) {
                    ToastUtil.showSingletonToast("时间不能晚于今天");
                } else {
                    String time = getTime(date);
                    if (registTimeTv != null && count > 1) {
                        registTimeTv.setText(time);
                        mList.get(position).setDjrq(time);
                    }
                    if (count == 1) {//只有一个人的情况
                        tvRegisterTime.setText(time);
                        propertyOwner.setDjrq(time);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.DKGRAY)
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(calendar)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .build();
    }

    //格式化时间
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Handles REGISTER_TIME messages whose obj is the date string, with the same routing by count
     * as the picker callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            msg.getData();
            switch (msg.what) {
                case REGISTER_TIME:
                    if (registTimeTv != null && count > 1) {
                        registTimeTv.setText((String) msg.obj);
                        mList.get(position).setDjrq((String) msg.obj);
                    }
                    if (count == 1) {
                        tvRegisterTime.setText((String) msg.obj);
                        propertyOwner.setDjrq((String) msg.obj);
                    }
                    break;
            }
        }
    };
}
