/*
 * Collects the seller side of a fee-calculator form and writes it into the host activity's
 * addGuideRequest and sfPeopleList when checkData runs. The form covers one to four property
 * owners, seller type, registration, the family-witness switch, the amount owed and the redemption
 * method and rates. With one owner, input goes to the single propertyOwner entity and the
 * single-owner layout. With two or more, it goes to the PropertyOwnerListAdapter rows, and
 * position holds the last row the user clicked. Picker results arrive as SellersInfoSelectEvent
 * and city changes as LpNameEntity through EventBus, registered in onCreateView and unregistered
 * in onDestroyView. Every code path casts the host activity to SfJsqBaseActivity.
 */
package com.belrario.oa.deal.sfjsq.fragment;

import android.app.Activity;
import android.os.Bundle;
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

import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.deal.guide.adapter.PropertyOwnerListAdapter;
import com.belrario.oa.deal.guide.entity.DealGuideInfoEntity;
import com.belrario.oa.deal.guide.event.SellersInfoSelectEvent;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.oa.deal.sfjsq.activity.SfJsqBaseActivity;
import com.belrario.oa.deal.sfjsq.util.JsqUtil;
import com.belrario.widget.MyListView;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.segmentcontrolview.SegmentControlView;
import com.ralravik.basicentity.deal.LpNameEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's ItemClickListener so clicks inside owner rows reach onSellerItemClick,
 * and OnFocusChangeListener for the amount fields.
 */
public class SfJsqAddSellersInfoFragment extends BasicFragment implements PropertyOwnerListAdapter.ItemClickListener, View.OnFocusChangeListener {

    private static final int REGISTER_TIME = 111;
    @BindView(R.id.tv_cqrrs)
    TextView tvCqrrs;
    @BindView(R.id.imgReduce_sellers)
    ImageView imgReduceSellers;
    @BindView(R.id.imgAdd_sellers)
    ImageView imgAddSellers;
    @BindView(R.id.listview_cqrrs)
    MyListView listviewCqrrs;
    @BindView(R.id.listview_layout_seller)
    LinearLayout listviewLayoutSeller;
    @BindView(R.id.tv_register_time)
    SegmentControlView tvRegisterTime;
    @BindView(R.id.select_time_seller)
    RelativeLayout selectTimeSeller;
    @BindView(R.id.switchCompat_only_sellers)
    SwitchCompat switchCompatOnlySellers;
    @BindView(R.id.only_one_seller_layout)
    LinearLayout onlyOneSellerLayout;
    @BindView(R.id.tv_seller_only)
    TextView tvSellerOnly;
    @BindView(R.id.sellers_radiogroup_only_layout)
    LinearLayout sellersRadiogroupOnlyLayout;
    @BindView(R.id.fcs_layout)
    LinearLayout fcsLayout;
    @BindView(R.id.yzqkye_layout)
    LinearLayout yzqkyeLayout;
    @BindView(R.id.ygfqs_layout)
    LinearLayout ygfqsLayout;
    @BindView(R.id.qthf_layout)
    LinearLayout qthfLayout;
    @BindView(R.id.edit_ygfqs)
    EditText editYgfqs;
    @BindView(R.id.edit_qthf)
    EditText editQthf;
    @BindView(R.id.edit_fcs)
    EditText editFcs;
    @BindView(R.id.edit_glylx)
    EditText editGlylx;
    @BindView(R.id.tv_marital_status)
    TextView tvMaritalStatus;
    @BindView(R.id.qthf_tishi_layout)
    RelativeLayout qthfTishiLayout;
    @BindView(R.id.edit_yzqkye)
    EditText editYzqkye;
    @BindView(R.id.tv_sellers_type)
    SegmentControlView tvSellersType;
    @BindView(R.id.tv_sellers_census_register)
    TextView tvSellersCensusRegister;
    @BindView(R.id.sellers_census_register_layout)
    LinearLayout sellersCensusRegisterLayout;
    @BindView(R.id.sellers_marital_status_layout)
    LinearLayout sellersMaritalStatusLayout;
    @BindView(R.id.switchCompat_family_witness_sellers)
    SwitchCompat switchCompatFamilyWitnessSellers;
    @BindView(R.id.tv_family_witness_sellers)
    TextView tvFamilyWitnessSellers;
    @BindView(R.id.sellers_radiogroup_family_witness_layout)
    LinearLayout sellersRadiogroupFamilyWitnessLayout;
    @BindView(R.id.tishi4_sellers)
    TextView tishi4Sellers;
    @BindView(R.id.tv_slfs)
    TextView tvSlfs;
    @BindView(R.id.slfx_layout)
    LinearLayout mSlfxLayout;
    @BindView(R.id.switchCompat_slfx)
    SwitchCompat mSwitchCompatSlfx;
    @BindView(R.id.tv_slfx)
    TextView mTvSlfx;
    @BindView(R.id.layout_dbsl_fl_info)//担保赎楼费率
            LinearLayout layout_dbsl_fl_info;
    @BindView(R.id.edit_sldbffl)//担保赎楼费率
            EditText edit_sldbffl;
    @BindView(R.id.edit_dqjklxfl)//短期借款利息费率
            EditText edit_dqjklxfl;
    @BindView(R.id.slxx_layout)//赎楼信息
            LinearLayout slxxLayout;

    /**
     * Number of owners, kept between 1 and 4 by reduceCount and addCount. At 1 the single-owner
     * layout and propertyOwner are used; at 2 or more the list adapter and its rows are used.
     */
    private int count = 1;
    /**
     * True for seller type 1 and false otherwise. It is passed to the adapter and decides whether
     * the only-seller switch row is shown.
     */
    private boolean isShowRadioGroup = true;
    /**
     * Index of the last clicked owner row, or -1 when none. While it is -1, picker results fall
     * back to propertyOwner. It is reset on every count change because the adapter rebuilds its
     * rows.
     */
    private int position = -1;
    /**
     * Set only when isShowRadioGroup actually flips, so updateView runs once per real change and
     * the flag is cleared right after.
     */
    private boolean isNeedUpdata = false;
    /**
     * Holds the list passed in by the adapter on row clicks, so event handlers write into the same
     * row objects the adapter shows. checkData replaces it with adapter.getList().
     */
    private List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList = new ArrayList<>();
    private Activity activity;
    private PropertyOwnerListAdapter propertyOwnerListAdapter;
    /**
     * Single-owner entity; initData gives it "1" defaults for hyzk, mfjtwyzz and fcznx.
     */
    private DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity propertyOwner = new DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity();
    private int sellersType = 1;//卖方类型 默认1，2为另一类型
    private int sellersRegister = 1;//卖方户籍，1大陆
    private double oweAmount = 0;//余债清还余额
    private int shulouType = 1;//赎楼方式，1 担保赎楼，5 无赎楼
    private int shulouFaxi;//赎楼法息
    private String sellerMfjtjz = "1";//默认开关为打开状态
    private TextView registTimeTv;

    /**
     * Lowering from 1 does nothing. Otherwise the count is decremented and the row selection is
     * dropped. When the count lands back on 1, the single-owner layout returns with registration
     * reset to 1 and jtjz cleared, so the lone owner starts without a family-witness value.
     */
    @OnClick(R.id.imgReduce_sellers)
    void reduceCount() {
        if (count == 1) {
            return;
        }
        count--;
        tvCqrrs.setText(String.valueOf(count));
        clearAllTishi();
        // Row index, cached list and label reference all refer to the old row set, so they are
        // cleared before any rebuild.
        position = -1;
        mList.clear();
        registTimeTv = null;
        if (count == 1) {
            if (propertyOwner == null) {
                propertyOwner = new DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity();
            }
            listviewLayoutSeller.setVisibility(View.GONE);
            onlyOneSellerLayout.setVisibility(View.VISIBLE);
            if (isShowRadioGroup) {
                sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
            } else {
                sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
            }
            sellersRegister = 1;
            tvSellersCensusRegister.setText("大陆");
            propertyOwner.setJtjz(null);
            sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
        } else {
            // Still two or more owners, so the adapter rebuilds its rows for the new count with
            // the current radio-group setting.
            propertyOwnerListAdapter.setCount(count, isShowRadioGroup);

        }

    }

    /**
     * Refuses to go past 4. For example, 3 becomes 4, and a further tap returns without change.
     * The layouts are swapped only on the 1-to-2 step, but setCount runs on every increase.
     */
    @OnClick(R.id.imgAdd_sellers)
    void addCount() {
        if (count == 4) {
            return;
        }
        count++;
        tvCqrrs.setText(String.valueOf(count));
        clearAllTishi();
        position = -1;
        mList.clear();
        registTimeTv = null;
        if (count == 2) {
            listviewLayoutSeller.setVisibility(View.VISIBLE);
            onlyOneSellerLayout.setVisibility(View.GONE);
        }
        propertyOwnerListAdapter.setCount(count, isShowRadioGroup);
    }

    public static SfJsqAddSellersInfoFragment newInstance() {
        return new SfJsqAddSellersInfoFragment();
    }

    /**
     * isRegistered guards against registering the same subscriber twice when the view is created
     * again for this fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_sellers_info_sfjsq, container, false);
        ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * activity must be captured before initView, which casts it and reads addGuideRequest.
     * initData runs last so propertyOwner has its defaults once the listeners exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        initView();
        initData();
    }

    private void initView() {
        // Marital status, ygfqs and qthf sections start hidden. updateView later controls
        // fcsLayout and the only-seller row.
        sellersMaritalStatusLayout.setVisibility(View.GONE);//隐藏婚姻状况
        ygfqsLayout.setVisibility(View.GONE);
        qthfLayout.setVisibility(View.GONE);
        // Segment 0 maps to seller type 1 with the radio group shown, and segment 1 maps to type 2
        // with it hidden. Any other index leaves sellersType as it was.
        tvSellersType.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                if (index == 0) {
                    sellersType = 1;
                    if (!isShowRadioGroup) {
                        isShowRadioGroup = true;
                        isNeedUpdata = true;
                    }
                } else if (index == 1) {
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
        // Delegates the registration row to the activity's TextOnClickListener, targeting
        // tvSellersCensusRegister with code 53.
        sellersCensusRegisterLayout.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvSellersCensusRegister, null, 53, "卖方户籍"));
        // The city name in addGuideRequest picks the redemption setup. For "深圳", the default type
        // 1 stays and the chooser uses code 54. For "中山", the redemption section shows from the
        // start, the faxi and rate rows are hidden, and type 5 "无赎楼" is used with code 66. Other
        // cities attach no listener here.
        if (((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().contains("深圳")) {
            tvSlfs.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvSlfs, null, 54, "赎楼方式"));//赎楼方式
        } else if (((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().contains("中山")) {
            slxxLayout.setVisibility(View.VISIBLE);
            mSlfxLayout.setVisibility(View.GONE);//赎楼法息
            layout_dbsl_fl_info.setVisibility(View.GONE);
            shulouType = 5;
            tvSlfs.setText("无赎楼");
            tvSlfs.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvSlfs, null, 66, "赎楼方式"));
        }
        // Segments 0, 1 and 2 give fcznx 1, 4 and 5. The value goes to the selected row when
        // several owners exist and a row was clicked, otherwise to propertyOwner. Example: index 2
        // with count 3 and position 1 sets mList[1] to "5" and refreshes the list.
        tvRegisterTime.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int index) {
                int fcznx = 1;
                if (index == 0) {
                    fcznx = 1;
                } else if (index == 1) {
                    fcznx = 4;
                } else if (index == 2) {
                    fcznx = 5;
                }
                if (count > 1 && position != -1) {
                    mList.get(position).setFcznx(String.valueOf(fcznx));
                    propertyOwnerListAdapter.notifyDataSetChanged();
                } else {
                    propertyOwner.setFcznx(String.valueOf(fcznx));
                }
            }
        });
        // The adapter starts with the current count of 1 and the default radio-group setting.
        // initView must run before anything calls clearAllTishi, which needs this adapter.
        propertyOwnerListAdapter = new PropertyOwnerListAdapter(activity, count, isShowRadioGroup, 2);
        propertyOwnerListAdapter.setItemClickListener(this);
        listviewCqrrs.setAdapter(propertyOwnerListAdapter);
        // Writes mfjtwyzz on propertyOwner only. Owner rows report their own switch through
        // onSellerItemClick instead.
        switchCompatOnlySellers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                if (isChecked) {
                    propertyOwner.setMfjtwyzz("1");
                    tvSellerOnly.setText("是");
                } else {
                    propertyOwner.setMfjtwyzz("0");
                    tvSellerOnly.setText("否");
                }
            }
        });
        // Stores the choice in sellerMfjtjz rather than on the entity. checkData copies it to
        // propertyOwner only when registration is not 1.
        switchCompatFamilyWitnessSellers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                if (isChecked) {
                    sellerMfjtjz = "1";
                    tvFamilyWitnessSellers.setText("是");
                } else {
                    sellerMfjtjz = "0";
                    tvFamilyWitnessSellers.setText("否");
                }
            }
        });
        //赎楼法息开关
        mSwitchCompatSlfx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                clearAllTishi();
                if (isChecked) {
                    mTvSlfx.setText("有");
                } else {
                    mTvSlfx.setText("无");
                }
            }
        });

        //基础数据的设置
        editQthf.addTextChangedListener(new MyTextWatcher(editQthf, 11));
        // Amount fields pass 11 as GuideTextWatcher's max, and the two rate fields below pass 6.
        editYgfqs.addTextChangedListener(new MyTextWatcher(editYgfqs, 11));
        editFcs.addTextChangedListener(new MyTextWatcher(editFcs, 11));
        editGlylx.addTextChangedListener(new MyTextWatcher(editGlylx, 11));
        editYzqkye.addTextChangedListener(new MyTextWatcher(editYzqkye, 11));
        edit_sldbffl.addTextChangedListener(new MyTextWatcher(edit_sldbffl, 6));
        edit_dqjklxfl.addTextChangedListener(new MyTextWatcher(edit_dqjklxfl, 6));
        // Only the five amount fields get focus handling; focusing one of them clears the row
        // highlight.
        editYgfqs.setOnFocusChangeListener(this);
        editQthf.setOnFocusChangeListener(this);
        editFcs.setOnFocusChangeListener(this);
        editGlylx.setOnFocusChangeListener(this);
        editYzqkye.setOnFocusChangeListener(this);
        // Applies the default seller type 1 layout once all listeners are set.
        updateView(sellersType);
    }

    /**
     * Calls the parent's onTextChanged first so GuideTextWatcher's own handling still applies,
     * then reacts per field by view id.
     */
    class MyTextWatcher extends GuideTextWatcher {
        private EditText editText;

        public MyTextWatcher(EditText editText) {
            super(editText);
            this.editText = editText;
        }

        public MyTextWatcher(EditText editText, int max) {
            super(editText, max);
            this.editText = editText;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            super.onTextChanged(s, start, before, count);
            switch (editText.getId()) {
                case R.id.edit_dqjklxfl:
                case R.id.edit_sldbffl:
                    // Skips empty text and a lone "." because Double.valueOf would throw on them.
                    // Anything above 100 is replaced with "100". For example, typing "150" becomes
                    // "100", and the re-triggered change sees 100, which is not above 100, so it
                    // stops there.
                    if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString()) && Double.valueOf(s.toString()) > 100) {
                        editText.setText("100");
                    }
                    break;
                case R.id.edit_qthf:
                    if (qthfTishiLayout.getVisibility() == View.GONE) {
                        clearAllTishi();
                        qthfTishiLayout.setVisibility(View.GONE);
                    }
                    break;

                case R.id.edit_yzqkye:
                    // Keeps oweAmount in step with the typed amount, with blank or "." counting as
                    // 0. A positive amount shows the redemption section. Zero hides it only for
                    // "深圳", because "中山" keeps it visible from initView, and then the layout is
                    // reapplied.
                    if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) {
                        oweAmount = Double.valueOf(s.toString());
                    } else {
                        oweAmount = 0;
                    }
                    if (oweAmount > 0) {
                        slxxLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().contains("深圳")) {
                            slxxLayout.setVisibility(View.GONE);
                        }
                        updateView(sellersType);

                    }
                    break;
            }
        }
    }

    /**
     * The "1" defaults match the switch starting on and the first register-time segment, which
     * also maps to fcznx 1.
     */
    private void initData() {
        if (propertyOwner == null) {
            propertyOwner = new DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity();
        }
        propertyOwner.setHyzk("1");
        propertyOwner.setMfjtwyzz("1");
        propertyOwner.setFcznx("1");
    }

    /**
     * Any watched field gaining or losing focus clears the row highlight. edit_qthf also hides its
     * hint.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.edit_ygfqs:
            case R.id.edit_glylx:
            case R.id.edit_fcs:
            case R.id.edit_sldqdksj:
            case R.id.edit_yzqkye:
                clearAllTishi();
                break;
            case R.id.edit_qthf:
                clearAllTishi();
                qthfTishiLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Records position first so later picker events and register-time changes target this row. It
     * then dispatches on the clicked view's id and finally keeps the adapter's list reference.
     */
    @Override
    public void onSellerItemClick(View v, List<DealGuideInfoEntity.DealInfoSellersEntity.SellerJsonsEntity> mList, int position) {
        this.position = position;
        if (v.getId() == R.id.imgReduce_sellers) {
            // Shares move in steps of 10 and are clamped to 0..100, and fe must be a numeric
            // string. Example: "5" minus 10 is -5, which gives "0"; "95" plus 10 is 105, which
            // gives "100"; "40" plus 10 gives "50".
            String num = Integer.valueOf(mList.get(position).getFe()) - 10 < 0 ? "0" : String.valueOf(Integer.valueOf(mList.get(position).getFe()) - 10);
            mList.get(position).setFe(num);
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, v);
        }
        if (v.getId() == R.id.imgAdd_sellers) {
            String num = Integer.valueOf(mList.get(position).getFe()) + 10 > 100 ? "100" : String.valueOf(Integer.valueOf(mList.get(position).getFe()) + 10);
            mList.get(position).setFe(num);
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, v);
        }
        if (v.getId() == R.id.edit_portion) {
            propertyOwnerListAdapter.setSelectPosition(position, v);
        }
        if (v.getId() == R.id.switchCompat_only_sellers) {
            boolean isCheck = ((SwitchCompat) v).isChecked();
            if (isCheck) {
                mList.get(position).setMfjtwyzz("1");
            } else {
                mList.get(position).setMfjtwyzz("0");
            }
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, v);
        }
        // Opens the registration chooser with code 53. The result comes back as a sellersRegister
        // event and lands on this row, because position was already set above.
        if (v.getId() == R.id.tv_sellers_census_register) {
            ((SfJsqBaseActivity) activity).showSelecet((TextView) v, null, 53, "卖方户籍");
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, v);
        }
        if (v.getId() == R.id.switchCompat_family_witness_sellers) {
            boolean isCheck = ((SwitchCompat) v).isChecked();
            if (isCheck) {
                mList.get(position).setJtjz("1");
            } else {
                mList.get(position).setJtjz("0");
            }
            clearAllTishi();
            propertyOwnerListAdapter.setSelect(position, v);
        }
        this.mList = mList;
    }

    /**
     * setSelect(-1) clears the adapter's row highlight, so the adapter must already exist when
     * this runs.
     */
    private void clearAllTishi() {
        propertyOwnerListAdapter.setSelect(-1);
        qthfTishiLayout.setVisibility(View.GONE);
    }

    /**
     * Clears hints, then routes on event.name. Most per-owner values go to mList[position] when
     * several owners exist and a row was clicked, and to propertyOwner otherwise.
     */
    public void onEvent(SellersInfoSelectEvent event) {
        clearAllTishi();
        switch (event.name) {
            case "sellersType"://卖方类型
                sellersType = event.key;
                // Key 1 shows the radio group, and any other key hides it. updateView runs only
                // when the setting actually changes.
                if (event.key == 1) {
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
                    updateView(event.key);
                    isNeedUpdata = false;
                }
                break;
            case "sellersRegister"://卖方户籍
                sellersRegister = event.key;
                // For a row, only hj is set and the list refreshed. For the single owner, key 1
                // also hides the family-witness row and clears jtjz, and any other key shows that
                // row.
                if (count > 1 && position != -1) {
                    mList.get(position).setHj(sellersRegister);
                    propertyOwnerListAdapter.notifyDataSetChanged();
                } else {
                    propertyOwner.setHj(sellersRegister);
                    if (event.key == 1) {//大陆或非大陆
                        sellersRadiogroupFamilyWitnessLayout.setVisibility(View.GONE);
                        propertyOwner.setJtjz(null);
                    } else {
                        sellersRadiogroupFamilyWitnessLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Type 1 is 担保赎楼 and shows the rate fields, except for 中山. Any other type hides them.
            case "shulouType"://赎楼方式
                shulouType = event.key;
                if (event.key == 1) {
                    if (((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().contains("深圳")) {
                        layout_dbsl_fl_info.setVisibility(View.VISIBLE);
                    } else if (((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().contains("中山")) {
                        layout_dbsl_fl_info.setVisibility(View.GONE);
                    } else {
                        layout_dbsl_fl_info.setVisibility(View.VISIBLE);//赎楼费率
                    }
                } else {
                    layout_dbsl_fl_info.setVisibility(View.GONE);
                }
                break;
            case "shulouFaxi"://赎楼法息
                shulouFaxi = event.key;
                break;
            case "maritalStatusSellers"://婚姻状况
                // Writes hyzk without refreshing the list, unlike the register-time and
                // registration branches.
                if (count > 1 && position != -1) {
                    mList.get(position).setHyzk(String.valueOf(event.key));
                } else {
                    propertyOwner.setHyzk(String.valueOf(event.key));
                }
                break;
            case "fcznx"://房产证年限
                // Same routing as the register-time segment listener, but the value is the event
                // key itself.
                if (count > 1 && position != -1) {
                    mList.get(position).setFcznx(String.valueOf(event.key));
                    propertyOwnerListAdapter.notifyDataSetChanged();
                } else {
                    propertyOwner.setFcznx(String.valueOf(event.key));
                }
                break;
        }
    }

    /**
     * With several owners, the adapter receives the radio-group setting; with one owner, the
     * only-seller row follows it. The sellerType argument then overrides that row. Type 1 shows it
     * and shows fcsLayout only when the activity's propertyType is 2 or 3; any other type hides it
     * and always shows fcsLayout. Example: type 1 with propertyType 1 hides fcs, so checkData
     * sends fcs as null.
     */
    private void updateView(int sellerType) {
        if (count > 1 && propertyOwnerListAdapter != null) {
            propertyOwnerListAdapter.updata(isShowRadioGroup);
        } else if (count == 1) {
            if (isShowRadioGroup) {
                sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
            } else {
                sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
            }
        }
        if (sellerType == 1) {
            sellersRadiogroupOnlyLayout.setVisibility(View.VISIBLE);
            if (((SfJsqBaseActivity) activity).propertyType == 2 || ((SfJsqBaseActivity) activity).propertyType == 3) {
                fcsLayout.setVisibility(View.VISIBLE);
            } else {
                fcsLayout.setVisibility(View.GONE);
            }
        } else {
            sellersRadiogroupOnlyLayout.setVisibility(View.GONE);
            fcsLayout.setVisibility(View.VISIBLE);
        }

        if (oweAmount > 0) {
        } else {
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reapplies the layout each time the fragment is shown again, using the activity's current
        // propertyType.
        if (!hidden) {
            updateView(sellersType);
        }
    }

    /**
     * 检查输入的数据，并写入计算请求
     */
    public boolean checkData() {
        // Returns false after one toast at the first failing check. Request fields written before
        // that point stay written. The seller type and owner count are set before any validation.
        clearAllTishi();
        ((SfJsqBaseActivity) activity).addGuideRequest.setLxSeller(String.valueOf(sellersType));//卖方类型
//        数据检查
        int stock = 0;
        // Multi-owner path. Every row needs an fcznx, and rows with hj 1 lose jtjz. Shares must
        // total exactly 100; for example, 30+30+40 passes and 30+30+30 shows the toast. A missing
        // fcznx is reported for the first such row (i+1) before the total is known.
        if (count > 1) {
            ((SfJsqBaseActivity) activity).addGuideRequest.setCqrs(String.valueOf(count));
            mList = propertyOwnerListAdapter.getList();
            for (int i = 0; i < mList.size(); i++) {
                stock += Integer.valueOf(mList.get(i).getFe());
                if (TextUtils.isEmpty(mList.get(i).getFcznx())) {
                    ToastUtil.showSingletonToast(activity, "请选择" + " 产权人" + (i + 1) + " " + "房产证年限");
                    return false;
                }
                if (mList.get(i).getHj() == 1) {
                    mList.get(i).setJtjz(null);
                }
            }
            // sfPeopleList is cleared through JsqUtil with "2" before the converted seller rows
            // are appended, so each successful pass adds the current rows.
            if (stock != 100) {
                ToastUtil.showSingletonToast(activity, "产权人份额总和必须是100%");
                return false;
            } else {
                //添加卖方数据
                JsqUtil.clearDataForJSQ(((SfJsqBaseActivity) activity).sfPeopleList, "2");
                ((SfJsqBaseActivity) activity).sfPeopleList.addAll(JsqUtil.changeSellerDataForJSQ(mList));
            }

        } else {
            ((SfJsqBaseActivity) activity).addGuideRequest.setCqrs(String.valueOf(count));
            // Single-owner path. fe is forced to "100", and type 2 drops hyzk and mfjtwyzz. A
            // blank registration label falls back to 1.
            mList.clear();
            propertyOwner.setFe("100");
            if (!isShowRadioGroup) {
                propertyOwner.setHyzk(null);
                propertyOwner.setMfjtwyzz(null);
            }
            if (!TextUtils.isEmpty(tvSellersCensusRegister.getText().toString())) {
                propertyOwner.setHj(sellersRegister);
            } else {
                sellersRegister = 1;
                propertyOwner.setHj(sellersRegister);
            }
            // Registration 1 carries no family-witness value. Otherwise sellerMfjtjz is used,
            // re-read from the switch if an earlier pass nulled it. Example: a pass with
            // registration 1 nulls it; the user then picks another registration, and the next pass
            // sends the switch state.
            if (sellersRegister == 1) {
                sellerMfjtjz = null;
                propertyOwner.setJtjz(null);
            } else {
                if (sellerMfjtjz == null) {
                    sellerMfjtjz = switchCompatFamilyWitnessSellers.isChecked() ? "1" : "0";
                }
                propertyOwner.setJtjz(sellerMfjtjz);
            }
            mList.add(propertyOwner);
            //添加卖方数据
            JsqUtil.clearDataForJSQ(((SfJsqBaseActivity) activity).sfPeopleList, "2");
            ((SfJsqBaseActivity) activity).sfPeopleList.addAll(JsqUtil.changeSellerDataForJSQ(mList));

        }
        // Optional amounts are sent as null when blank or hidden. For fcs the check is the
        // layout's visibility, which updateView controls.
        if (TextUtils.isEmpty(editQthf.getText().toString()) || editQthf.getVisibility() != View.VISIBLE) {
            ((SfJsqBaseActivity) activity).addGuideRequest.setQthf(null);
        } else {
            ((SfJsqBaseActivity) activity).addGuideRequest.setQthf(editQthf.getText().toString());
        }
        if (TextUtils.isEmpty(editYgfqs.getText().toString()) || editYgfqs.getVisibility() != View.VISIBLE) {
            ((SfJsqBaseActivity) activity).addGuideRequest.setYgfqs(null);
        } else {
            ((SfJsqBaseActivity) activity).addGuideRequest.setYgfqs(editYgfqs.getText().toString());
        }
        if (TextUtils.isEmpty(editFcs.getText().toString()) || fcsLayout.getVisibility() != View.VISIBLE) {

            ((SfJsqBaseActivity) activity).addGuideRequest.setFcs(null);
        } else {

            ((SfJsqBaseActivity) activity).addGuideRequest.setFcs(editFcs.getText().toString());
        }
        //余债清偿余额
        if (!TextUtils.isEmpty(editYzqkye.getText().toString()) && !".".equals(editYzqkye.getText().toString())) {
            // oweAmount is recomputed from the field here rather than trusted from the watcher.
            // Blank or "." sends "0".
            oweAmount = Double.valueOf(editYzqkye.getText().toString());
            ((SfJsqBaseActivity) activity).addGuideRequest.setYzqkye(editYzqkye.getText().toString());
        } else {
            oweAmount = 0;
            ((SfJsqBaseActivity) activity).addGuideRequest.setYzqkye("0");
        }
        //赎楼方式
        if (oweAmount > 0) {
            // A positive owed amount requires a redemption-method label. slfs is sent from
            // shulouType, and ywslfx is null when the faxi row is hidden.
            if (TextUtils.isEmpty(tvSlfs.getText().toString())) {
                ToastUtil.showSingletonToast(activity, "请选择赎楼方式");
                return false;
            }
            ((SfJsqBaseActivity) activity).addGuideRequest.setSlfs(String.valueOf(shulouType));
            //赎楼法息开关切换
            if (mSlfxLayout.getVisibility() == View.VISIBLE) {
                ((SfJsqBaseActivity) activity).addGuideRequest.setYwslfx(mSwitchCompatSlfx.isChecked() ? 1 : 2);
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setYwslfx(null);
            }
            // Both rates are required only for type 1 in "深圳", and each must parse to more than 0
            // and at most 100. For example, "0" is rejected and "2.5" is accepted. Every other
            // case sends both rates as empty strings.
            if (shulouType == 1 && ((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().contains("深圳")) {//担保赎楼
                if (TextUtils.isEmpty(edit_sldbffl.getText().toString()) || ".".equals(edit_sldbffl.getText().toString())) {
                    ToastUtil.showSingletonToast(activity, "请输入赎楼担保费费率");
                    return false;
                } else if (Double.valueOf(edit_sldbffl.getText().toString()) <= 0) {
                    ToastUtil.showSingletonToast(activity, "赎楼担保费费率最多100，最少0.01");
                    return false;
                } else if (Double.valueOf(edit_sldbffl.getText().toString()) > 100) {
                    ToastUtil.showSingletonToast(activity, "赎楼担保费费率最多100，最少0.01");
                    return false;
                } else {
                    ((SfJsqBaseActivity) activity).addGuideRequest.setSldbffl(edit_sldbffl.getText().toString());
                }

                if (TextUtils.isEmpty(edit_dqjklxfl.getText().toString()) || ".".equals(edit_dqjklxfl.getText().toString())) {
                    ToastUtil.showSingletonToast(activity, "请输入短期借款利息费率");
                    return false;
                } else if (Double.valueOf(edit_dqjklxfl.getText().toString()) <= 0) {
                    ToastUtil.showSingletonToast(activity, "短期借款利息费率最多100，最少0.01");
                    return false;
                } else if (Double.valueOf(edit_dqjklxfl.getText().toString()) > 100) {
                    ToastUtil.showSingletonToast(activity, "短期借款利息费率最多100，最少0.01");
                    return false;
                } else {
                    ((SfJsqBaseActivity) activity).addGuideRequest.setDqjklxfl(edit_dqjklxfl.getText().toString());
                }
            } else {
                ((SfJsqBaseActivity) activity).addGuideRequest.setSldbffl("");
                ((SfJsqBaseActivity) activity).addGuideRequest.setDqjklxfl("");
            }
        } else {
            // Nothing is owed. Only "中山" still sends slfs, which defaults to 5 from initView or
            // the city event. Rates are cleared and ywslfx set to null.
            if (((SfJsqBaseActivity) activity).addGuideRequest.getCsmc().contains("中山")) {
                if (TextUtils.isEmpty(tvSlfs.getText().toString())) {
                    ToastUtil.showSingletonToast(activity, "请选择赎楼方式");
                    return false;
                }
                ((SfJsqBaseActivity) activity).addGuideRequest.setSlfs(String.valueOf(shulouType));
            }
            ((SfJsqBaseActivity) activity).addGuideRequest.setSldbffl("");
            ((SfJsqBaseActivity) activity).addGuideRequest.setDqjklxfl("");
            ((SfJsqBaseActivity) activity).addGuideRequest.setYwslfx(null);

        }
        // Reached only when every applicable check passed and the request and sfPeopleList hold
        // the current seller data.
        return true;
    }

    //城市改变
    public void onEvent(LpNameEntity entity) {
        // For "中山", the redemption setup switches to type 5 with the faxi and rate rows hidden and
        // ywslfx cleared. For "深圳", type 1 is restored, and the section, faxi and rate rows follow
        // whether oweAmount is positive. Cities matching neither name leave everything as it was.
        if (entity.getCityName().contains("中山")) {
            mSlfxLayout.setVisibility(View.GONE);//赎楼法息
            slxxLayout.setVisibility(View.VISIBLE);
            layout_dbsl_fl_info.setVisibility(View.GONE);
            ((SfJsqBaseActivity) activity).addGuideRequest.setYwslfx(null);
            shulouType = 5;
            tvSlfs.setText("无赎楼");
            tvSlfs.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvSlfs, null, 66, "赎楼方式"));
        } else if (entity.getCityName().contains("深圳")) {
            tvSlfs.setText("担保赎楼");//默认深圳担保赎楼
            shulouType = 1;
            tvSlfs.setOnClickListener(((SfJsqBaseActivity) activity).new TextOnClickListener(tvSlfs, null, 54, "赎楼方式"));//赎楼方式
            if (oweAmount > 0) {
                slxxLayout.setVisibility(View.VISIBLE);
                mSlfxLayout.setVisibility(View.VISIBLE);//赎楼法息
                layout_dbsl_fl_info.setVisibility(View.VISIBLE);
            } else {
                slxxLayout.setVisibility(View.GONE);
                updateView(sellersType);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded register in onCreateView, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

}
