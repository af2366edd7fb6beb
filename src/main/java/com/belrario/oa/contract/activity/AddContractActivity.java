/*
 * Builds a sale and/or rent entrustment form for one house unit, collects its property owners,
 * validates every field, and checks the owner phone numbers with the server before opening
 * ContractPreviewActivity. The unit can come from an ESF detail screen through the "bean" extra
 * plus an operate type of "z" or "s". Otherwise the agent picks a development in
 * SearchLpWithCityActivity and a unit through a BuildHouseEvent, and either route resets the
 * rent/sale checkboxes and price fields. Choosing a unit calls selectRsTypeByFhId, which decides
 * which checkboxes are visible and whether the owner list may be opened. checkData rebuilds
 * mapParams, paramsStr and mIntentMap from the views, and validOwner runs only after checkData
 * returns true, so the preview receives the map that was just built. Owner rows are
 * ContractPersonInfoView children: one in mLayoutOwnerInfo for personal ownership, and two to five
 * in mLayoutOwnerInfoS for shared ownership, a range kept by the add and delete handlers.
 */
package com.belrario.oa.contract.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.deal.library.base.activity.WebViewActivity;
import com.belrario.entity.HttpRes;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.CheckPhone;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.constomer.entity.CustomerDictItem;
import com.belrario.oa.contract.entity.FhInfo;
import com.belrario.oa.contract.entity.IntentMap;
import com.belrario.oa.contract.fragment.ContactOwnerFragment;
import com.belrario.oa.contract.view.ContractPersonInfoView;
import com.belrario.oa.deal.guide.activity.BuildingListActivity;
import com.belrario.oa.deal.guide.widget.GuideTextWatcher;
import com.belrario.oa.esf.entity.OwnerItem;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.A2bigA;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.OptionsPickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.event.BuildHouseEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增委托书
 */
public class AddContractActivity extends BaseActivity implements View.OnClickListener, ContractPersonInfoView.PersonInfoImpl {
    /**
     * Unit id sent as "fhId" by every request and by checkData. It is set from the ESF bean or a
     * BuildHouseEvent, and reset to null when a new development is picked.
     */
    private String fhId; // 操作接口时传递的fhId
    /**
     * When non-null, the development and unit are fixed: tapping either shows a "cannot change"
     * toast, and the owner permission is read from its operate object instead of checkOwner.
     */
    private HouseDetailEntity esfHouseDetails; // ESF进入的时候传过来的 页面跟详情页面中的房源信息数据异曲同工
    /**
     * Value of the OPERATE_TYPE extra, compared ignoring case with ADD_Z and ADD_S to pre-check
     * and lock one checkbox. When empty, the agent may search for a development and a unit.
     */
    private String type; //入口类型
    public static final String OPERATE_TYPE = "type"; //操作类型
    public static final String ADD_Z = "z"; //新增租
    public static final String ADD_S = "s"; //新增售
    private RelativeLayout mTitleLayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private TextView mTitleRight;
    private View mLine;
    private LinearLayout mBottomLayout;
    private TextView mTvContactOwner;
    private TextView mTvLook;
    private TextView mTvHpfTag;
    private TextView mTvLpNameIndex;
    private TextView mTvLpName;
    private TextView mTvDgfhIndex;
    private TextView mTvDgfh;
    private TextView mTvWtsxIndex;
    /**
     * The order matters: the picker handler treats indices 0 and 4 specially, and checkData sends
     * the id of the chosen entry.
     */
    List<CustomerDictItem> mCzzkData = new ArrayList<>(); // 产证状况
    /**
     * Index into mCzzkData last picked. It starts at 0, which is also the picker's initial
     * selection, and checkData reads it only once tv_czzk has text.
     */
    private int mCzzkDataOption;
    private CheckBox mCbZ;
    private CheckBox mCbS;
    private LinearLayout mSalePriceLayout;
    private TextView mTvSaleIndex;
    private View mSaleView;
    private TextView mSaleTvYuan;
    private EditText mEditSalePrice;
    private LinearLayout mRentPriceLayout;
    private TextView mTvRentIndex;
    private View mRentView;
    private TextView mRentTvYuan;
    private EditText mEditRentPrice;
    private TextView mTvWtrqIndex;
    private TextView mTvWtTime;
    private TextView mTvCzzkIndex;
    private TextView mTvCzzk;
    private LinearLayout mFczhLayout;
    private TextView mTvFczhIndex;
    private EditText mEditFczh;
    private LinearLayout mSigningProcessLayout;
    private View v1;
    private View v2;
    private TextView mTvBuyTime;
    private EditText mEditDjPrice;
    private LinearLayout mFybmLayout; //房源编码模块
    private EditText mEditFybm;       //房源编码
    private TextView mOwnerType; //产权所属
    private ConstraintLayout mLayoutPropertyOwnerCount; //共有产权提示布局
    private TextView mOwnerCount; //产权提示
    private TextView mTvAdd; //新增产权人
    private FrameLayout mLayoutOwnerInfo; //产权人布局
    private LinearLayout mLayoutOwnerInfoS; //多个产权人布局
    private EditText etGuidePrice; //中介提供指导价
    private View mLayoutFcInfo;
    private ConstraintLayout mLayoutPropertyOwnerSelect;

    /**
     * Rebuilt on every checkData as "key=value&" pairs. workerId comes last with no trailing
     * ampersand.
     */
    private StringBuffer paramsStr; //拼接的参数字符串

    /**
     * Replaced with a new map at the start of each checkData, so keys from an earlier attempt
     * never carry over.
     */
    HashMap mapParams = new HashMap(); //请求参数

    /**
     * Each entry's getIndex, 1 or 2, becomes ownerType when picked by position in the bottom
     * sheet.
     */
    private List<ComBottomSheetData> comBottomSheetData = new ArrayList<>(); //产权数据

    /**
     * Set by selectRsTypeByFhId. It is consulted only when esfHouseDetails is null, and stays
     * false until a unit has been chosen.
     */
    private boolean checkOwner = false; //是否有权限查看业主
    /**
     * Server code where "1" means rent, "2" sale and "3" both, as the switch in selectRsTypeByFhId
     * shows.
     */
    private String rsType; //委托事项
    /**
     * 0 until a choice is made in the bottom sheet, then 1 for personal or 2 for shared ownership.
     * It drives setOwnerType, addOwnerView and the required-field rules in checkData.
     */
    private int ownerType; //产权类型
    /**
     * Phones of the validated owner rows. It is cleared at the start of checkData and joined with
     * commas by validOwner.
     */
    List<String> phoneList = new ArrayList<>();
    /**
     * Recreated on each tap of a date field, because its selection listener captures which field
     * it fills.
     */
    private TimePickerView pvTime;
    /**
     * Set from the search result and passed to BuildingListActivity as "seachCommunity".
     */
    private LpNameEntity lpNameInfo; //选择楼盘的实体
    /**
     * Map and query string produced by a successful checkData, handed to the preview as the
     * "params" extra.
     */
    IntentMap mIntentMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contract);
        try {
            type = getIntent().getStringExtra(AddContractActivity.OPERATE_TYPE);
            // The bean is read only when a type is present, so a bean without a type leaves the
            // free entry form. A failed cast is swallowed and has the same result.
            if (!TextUtils.isEmpty(type)) {
                esfHouseDetails = (HouseDetailEntity) getIntent().getSerializableExtra("bean");
            }
        } catch (Exception e) {
            //do nothing
        }
        initView();
        initData();
    }

    /**
     * Binds every view, sets the title and entry-type defaults, wires the checkbox listeners and
     * click handlers, and attaches input filters to the price and code fields.
     */
    private void initView() {
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mTvContactOwner = (TextView) findViewById(R.id.tv_contact_owner);
        mTvLook = (TextView) findViewById(R.id.tv_look);
        mTvHpfTag = (TextView) findViewById(R.id.tv_hpf_tag);
        mTvLpNameIndex = (TextView) findViewById(R.id.tv_lp_name_index);
        mTvLpName = (TextView) findViewById(R.id.tv_lp_name);
        mTvDgfhIndex = (TextView) findViewById(R.id.tv_dgfh_index);
        mTvDgfh = (TextView) findViewById(R.id.tv_dgfh);
        mTvWtsxIndex = (TextView) findViewById(R.id.tv_wtsx_index);
        etGuidePrice = (EditText) findViewById(R.id.et_guide_price);
        mCbZ = (CheckBox) findViewById(R.id.cb_z);
        mCbS = (CheckBox) findViewById(R.id.cb_s);
        mSalePriceLayout = (LinearLayout) findViewById(R.id.sale_price_layout);
        mTvSaleIndex = (TextView) findViewById(R.id.tv_sale_index);
        mSaleView = findViewById(R.id.sale_view);
        mSaleTvYuan = (TextView) findViewById(R.id.sale_tv_yuan);
        mEditSalePrice = (EditText) findViewById(R.id.edit_sale_price);
        mRentPriceLayout = (LinearLayout) findViewById(R.id.rent_price_layout);
        mTvRentIndex = (TextView) findViewById(R.id.tv_rent_index);
        mRentView = findViewById(R.id.rent_view);
        mRentTvYuan = (TextView) findViewById(R.id.rent_tv_yuan);
        mEditRentPrice = (EditText) findViewById(R.id.edit_rent_price);
        mTvWtrqIndex = (TextView) findViewById(R.id.tv_wtrq_index);
        mTvWtTime = (TextView) findViewById(R.id.tv_wt_time);
        mTvCzzkIndex = (TextView) findViewById(R.id.tv_czzk_index);
        mTvCzzk = (TextView) findViewById(R.id.tv_czzk);
        mFczhLayout = (LinearLayout) findViewById(R.id.fczh_layout);
        mTvFczhIndex = (TextView) findViewById(R.id.tv_fczh_index);
        mEditFczh = (EditText) findViewById(R.id.edit_fczh);
        mSigningProcessLayout = (LinearLayout) findViewById(R.id.signing_process_layout);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        //虚线需关闭硬件加速
        v1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        v2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mTvBuyTime = (TextView) findViewById(R.id.tv_buy_time);
        mEditDjPrice = (EditText) findViewById(R.id.edit_dj_price);
        mFybmLayout = (LinearLayout) findViewById(R.id.fybm_layout);
        mEditFybm = (EditText) findViewById(R.id.edit_fybm);
        // A TransformationMethod changes only how the text is displayed, not the stored text,
        // which is why checkData upper-cases the code itself.
        mEditFybm.setTransformationMethod(new A2bigA());
        mEditFybm.addTextChangedListener(new EtSevenTextWatcher());
        mOwnerType = (TextView) findViewById(R.id.owner_type);
        mLayoutPropertyOwnerCount = (ConstraintLayout) findViewById(R.id.layout_property_owner_count);
        mOwnerCount = (TextView) findViewById(R.id.owner_count);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mLayoutOwnerInfo = (FrameLayout) findViewById(R.id.layout_owner_info);
        mLayoutOwnerInfoS = (LinearLayout) findViewById(R.id.layout_owner_info_s);
        mLayoutFcInfo = findViewById(R.id.layout_fc_info);
        mLayoutPropertyOwnerSelect = (ConstraintLayout) findViewById(R.id.layout_property_owner_select);

        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        mTitleRight.setVisibility(View.VISIBLE);
        mTitleRight.setText("合同说明");

        // "z" pre-checks rent and shows its price row. "s" pre-checks sale and shows both the sale
        // price and house code rows. Any other value only sets a generic title.
        if (ADD_Z.equalsIgnoreCase(type)) {
            mCbZ.setChecked(true);
            mRentPriceLayout.setVisibility(View.VISIBLE);
            mTitle.setText("新增租委托书");
        } else if (ADD_S.equalsIgnoreCase(type)) {
            mCbS.setChecked(true);
            mSalePriceLayout.setVisibility(View.VISIBLE);
            mTitle.setText("新增售委托书");
            mFybmLayout.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText("新增委托书");
        }

        // When the entry type is rent, an uncheck is undone at once with a toast. The re-check
        // fires this listener again with isChecked true, which does nothing. For other entry types
        // the box simply toggles the rent price row.
        mCbZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ADD_Z.equalsIgnoreCase(type)) {
                    if (!isChecked) {
                        ToastUtil.showToast(AddContractActivity.this, "此选项为必选项，不可取消");
                        mCbZ.setChecked(true);
                    }
                } else {
                    if (isChecked) {
                        mRentPriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        mRentPriceLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        mCbS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Runs before the lock check. Trace for type "s": an uncheck hides the code row
                // and empties it, then the toast and setChecked(true) re-enter this listener and
                // show the row again, now empty.
                if (isChecked) {
                    mFybmLayout.setVisibility(View.VISIBLE);
                } else {
                    mFybmLayout.setVisibility(View.GONE);
                    mEditFybm.setText("");
                }

                if (ADD_S.equalsIgnoreCase(type)) {
                    if (!isChecked) {
                        ToastUtil.showToast(AddContractActivity.this, "此选项为必选项，不可取消");
                        mCbS.setChecked(true);
                    }
                } else {
                    if (isChecked) {
                        mSalePriceLayout.setVisibility(View.VISIBLE);
                    } else {
                        mSalePriceLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        mTvWtTime.setOnClickListener(this);
        mTvCzzk.setOnClickListener(this);
        mTvLpName.setOnClickListener(this);
        mTvDgfh.setOnClickListener(this);
        mTvContactOwner.setOnClickListener(this);
        mTvLook.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
        mTvBuyTime.setOnClickListener(this);
        mOwnerType.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);

        // Sale price is typed in units of ten thousand, since checkData multiplies it by 10000.
        // The rent price is sent as typed.
        mEditSalePrice.addTextChangedListener(new GuideTextWatcher(mEditSalePrice, 8));
        mEditRentPrice.addTextChangedListener(new GuideTextWatcher(mEditRentPrice, 12));
        // The certificate number accepts only characters listed in the basic_register__digits
        // string resource.
        mEditFczh.setKeyListener(new MyDigitsKeyListener());
        // Trims the guide price to at most two decimal places as the user types.
        etGuidePrice.addTextChangedListener(new EtCommonTextWatcher(etGuidePrice));
    }

    /**
     * Fills the certificate-status dictionary and the two ownership choices, then applies the ESF
     * unit if one was passed in.
     */
    private void initData() {

        mCzzkData = new ArrayList<>();
        mCzzkData.add(new CustomerDictItem("无", "547"));
        mCzzkData.add(new CustomerDictItem("查封", "548"));
        mCzzkData.add(new CustomerDictItem("抵押方保管", "549"));
        mCzzkData.add(new CustomerDictItem("业主保管", "550"));
        mCzzkData.add(new CustomerDictItem("未出房产证", "579"));
        //产权类型
        comBottomSheetData.add(new ComBottomSheetData(1, "个人产权"));
        comBottomSheetData.add(new ComBottomSheetData(2, "共有产权"));


        // ESF entry: the development label and fhId come from the bean, and the unit is shown
        // masked. The unit text is still non-empty, so checkData's unit check passes.
        if (esfHouseDetails != null) {
            // If the city name is empty the label stays empty, and checkData then stops with
            // "请选择楼盘".
            mTvLpName.setText(TextUtils.isEmpty(esfHouseDetails.getCityName()) ? "" : esfHouseDetails.getCityName() + "　" + esfHouseDetails.getLpName());
            mTvDgfh.setText("***　***");
            fhId = esfHouseDetails.getFhId();
            // Each checkbox is shown only when its operate status equals 1; otherwise it is hidden
            // and unchecked.
            if (esfHouseDetails.getOperate().getsHtStatus() != null && esfHouseDetails.getOperate().getsHtStatus() == 1) {
                mCbS.setVisibility(View.VISIBLE);
            } else {
                mCbS.setVisibility(View.GONE);
                mCbS.setChecked(false);
            }
            if (esfHouseDetails.getOperate().getzHtStatus() != null && esfHouseDetails.getOperate().getzHtStatus() == 1) {
                mCbZ.setVisibility(View.VISIBLE);
            } else {
                mCbZ.setVisibility(View.GONE);
                mCbZ.setChecked(false);
            }
        }
    }

    /**
     * Takes the chosen building and unit, stores its id, and hides and clears both checkboxes and
     * both price fields. selectRsTypeByFhId then decides which boxes to show, so no rent/sale
     * choice made for a previous unit survives.
     */
    public void onEvent(BuildHouseEvent event) {
        SystemUtils.hideInput(AddContractActivity.this);
        mTvDgfh.setText(event.buildingName + "　" + event.houseNoName);
        fhId = event.houseNoId;

        /*default setting after choose FH*/
        mCbS.setVisibility(View.GONE);
        mCbZ.setVisibility(View.GONE);
        mCbS.setChecked(false);
        mCbZ.setChecked(false);
        mRentPriceLayout.setVisibility(View.GONE);
        mSalePriceLayout.setVisibility(View.GONE);
        mEditRentPrice.setText("");
        mEditSalePrice.setText("");
        selectRsTypeByFhId();
    }


    @Override
    public void onEvent(String event) {
        if ("ContractClose".equalsIgnoreCase(event)) {
            finish();
        }
    }

    /**
     * 时间选择器初始化
     *
     * @param type 1，委托时间；2，购入时间；
     */
    private void initTimePicker(final int type) {
        // Builds a year-month-day picker for one of the two date fields; the caller shows it.
        Calendar calendar = Calendar.getInstance();
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Entrustment end date: c is now plus two days at the current time, and only dates
                // after it are accepted. For example, with now on the 10th, c is the 12th at the
                // current time, so a date up to that instant is rejected with the toast.
                if (type == 1) {
                    if (date == null) {
                        mTvWtTime.setText("");
                    } else {
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, 2);
                        if (date.after(c.getTime())) {
                            String time = getTime(date);
                            if (null != mTvWtTime) {
                                mTvWtTime.setText(time);
                            }
                        } else {
                            ToastUtil.showSingletonToast("时间必须在3天之后");
                        }
                    }
                } else if (type == 2) {
                    if (date == null) {
                        mTvBuyTime.setText("");
                    } else {
                        Calendar c = Calendar.getInstance();
                        if (!date.after(c.getTime())) {
                            String time = getTime(date);
                            if (null != mTvBuyTime) {
                                mTvBuyTime.setText(time);
                            }
                        } else {
                            ToastUtil.showSingletonToast("购入时间不能是今天之后");
                        }
                    }
                }
            }
        }).setLayoutRes(R.layout.pickerview_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                // The cancel button is relabelled as clear. It passes null to returnData, and the
                // handler above treats a null date as emptying the field.
                btnCancel.setText("清空");
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pvTime.returnData(null);
                        pvTime.dismiss();
                    }
                });
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        pvTime.returnData();
                        pvTime.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setDate(calendar)
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    private String getTime(Date date) {
        // Same yyyy-MM-dd format for both fields, which checkData sends as validDateEnd and
        // purchaseDate. A new formatter is created on every call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 产证状况选择器
     *
     * @param list
     * @param selectedIndex
     */
    private void showCustomerSelect(final List<CustomerDictItem> list, int selectedIndex) {
        OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                mCzzkDataOption = options1;
                mTvCzzk.setText(list.get(options1).getName());
                // Index 0 ("无") and index 4 ("未出房产证") hide both rows; any other status shows them.
                // The sale checkbox listener also toggles the house code row, so whichever ran
                // last decides its visibility.
                if (mCzzkDataOption == 0 || mCzzkDataOption == 4) {
                    mFczhLayout.setVisibility(View.GONE);
                    mFybmLayout.setVisibility(View.GONE);
                } else {
                    mFczhLayout.setVisibility(View.VISIBLE);
                    mFybmLayout.setVisibility(View.VISIBLE);
                }

            }
        })
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(16)
                .setSubmitColor(getResources().getColor(R.color.C1_blue))
                .setCancelColor(getResources().getColor(R.color.C1_blue))
                .setTitleBgColor(getResources().getColor(R.color.C2_000000))
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLinkage(false)
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)
                .setSelectOptions(selectedIndex)
                .setOutSideCancelable(true)
                .setLineSpacingMultiplier(2.0f)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .isDialog(false)
                .build();
        // Only the first list is given, so the picker has one column and options2 and options3 go
        // unused.
        optionsPickerView.setNPicker(list, null, null);
        optionsPickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            lpNameInfo = data.getParcelableExtra("LpNameEntity");
            //获取楼盘实体
            if (lpNameInfo != null) {
                // A new development invalidates the unit, so the unit label, fhId, both checkboxes
                // and both prices are reset. The house code row is shown regardless of the sale
                // checkbox.
                mTvLpName.setText(lpNameInfo.getCityName() + " " + lpNameInfo.getName());
                mTvDgfh.setText("");
                fhId = null;
                mCbS.setVisibility(View.GONE);
                mCbZ.setVisibility(View.GONE);
                mCbS.setChecked(false);
                mCbZ.setChecked(false);
                mRentPriceLayout.setVisibility(View.GONE);
                mSalePriceLayout.setVisibility(View.GONE);
                mEditRentPrice.setText("");
                mEditSalePrice.setText("");
                mFybmLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 根据房号id查询委托事项类型，及是否有权限查看业主
     */
    private void selectRsTypeByFhId() {
        showLoadDialog(AddContractActivity.this, "");
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("workerId", UserPreferenceUtils.getInstance(AddContractActivity.this).getWorkerId());
        String url = HostManage.getBaseUrl(AddContractActivity.this) + "/jjrplus/entrustHt/selectRsTypeByFhId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(AddContractActivity.this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    FhInfo fhInfo = JSON.parseObject(res.getData(), FhInfo.class);
                    checkOwner = fhInfo.isCheckOwner();
                    rsType = fhInfo.getRsType();
                    // The null check must come first, because a switch on a null String throws
                    // NullPointerException. An unknown code leaves both boxes hidden, as onEvent
                    // left them.
                    if (rsType != null) {
                        switch (rsType) {
                            case "1": //租
                                mCbZ.setVisibility(View.VISIBLE);
                                mCbS.setVisibility(View.GONE);
                                break;
                            case "2": //售
                                mCbZ.setVisibility(View.GONE);
                                mCbS.setVisibility(View.VISIBLE);
                                break;
                            case "3": //租售都有
                                mCbZ.setVisibility(View.VISIBLE);
                                mCbS.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                    } else {
                        // With no allowed type, both boxes and price rows are hidden, and
                        // checkData will later stop at "请选择委托事项".
                        ToastUtil.showSingletonToast("该房源没有任何可选委托类型");
                        mCbS.setVisibility(View.GONE);
                        mCbZ.setVisibility(View.GONE);
                        mRentPriceLayout.setVisibility(View.GONE);
                        mSalePriceLayout.setVisibility(View.GONE);
                    }

                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 查询业主信息
     */
    private void getOwner() {
        showLoadDialog(AddContractActivity.this, "获取业主信息");
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String url = HostManage.getBaseUrl(AddContractActivity.this) + "/jjrplus/owner/queryOwnerList";
        // The request body is the map returned by JJSAesUtils.getMap, while the callback is given
        // the plain params.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params,"YOUR_AES_KEY"), new FastJsonCallback(AddContractActivity.this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast(message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    List<OwnerItem> ownerItems = JSON.parseArray(res.getData(), OwnerItem.class);
                    if (ownerItems != null && ownerItems.size() > 0) {
                        showShopTagDialog(ownerItems);
                    } else {
                        ToastUtil.showSingletonToast("暂无业主信息");
                    }
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 验证业主手机号
     */
    private void validOwner() {
        showLoadDialog(AddContractActivity.this, "");
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        params.put("phone", StringUtils.onListToString(phoneList, ","));
        String url = EsfURL.getHost(AddContractActivity.this) + "/jjrplus/owner/validMultiOwner";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params,"YOUR_AES_KEY"), new FastJsonCallback(AddContractActivity.this, url, params) {
            @Override
            public void _onError(String message) {
                ToastUtil.showSingletonToast("验证业主电话号码失败，" + message);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Empty data means every phone matched. A one-button dialog then opens the
                    // preview with mIntentMap when its button (type 1) is pressed.
                    if (TextUtils.isEmpty(res.getData())) {
                        BasicMyDialog basicMyDialog = new BasicMyDialog(mContext);
                        basicMyDialog.setCancelable(false);
                        basicMyDialog.setEanbleBackKey(true);
                        basicMyDialog.setMsg("证件信息和产权信息\n可由业主自己填写");
                        basicMyDialog.setSingleBtn(true);
                        basicMyDialog.setOkText("我知道了");
                        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                            @Override
                            public void onClick(int type, BasicMyDialog dialog) {
                                if (type == 1) {
                                    startActivity(new Intent(AddContractActivity.this, ContractPreviewActivity.class).putExtra("params", mIntentMap));
                                }
                            }
                        });
                        basicMyDialog.show();
                    } else {
                        // Non-empty data carries the phones that did not match and is shown before
                        // the warning text.
                        ToastUtil.showSingletonToast(res.getData() + "非此房源业主号码，请核实！");
                    }

                } else {
                    ToastUtil.showSingletonToast("验证业主电话号码失败，" + (res.getErrorMsg() == null ? "" : res.getErrorMsg()));
                }
            }
        });
    }

    /**
     * Keeps the fragment in the dialog field and shows it under the tag "bottomDialogFragment".
     */
    private void showShopTagDialog(List<OwnerItem> list) {
        dialog = new ContactOwnerFragment();
        dialog.setList(list);
        dialog.show(getSupportFragmentManager(), "bottomDialogFragment");
    }

    ContactOwnerFragment dialog;

    /**
     * Validates the form in screen order, and the first failing rule shows a toast and returns
     * false. The map and string are built along the way, but mIntentMap receives them only at the
     * end, so a failed run leaves it holding an empty IntentMap.
     */
    private boolean checkData() {
        phoneList.clear(); //清空缓存
        mapParams = new HashMap();
        mIntentMap = new IntentMap();
        paramsStr = new StringBuffer();
        // Only the labels are checked, not lpNameInfo or fhId themselves.
        if (TextUtils.isEmpty(mTvLpName.getText().toString())) {
            ToastUtil.showSingletonToasts("请选择楼盘");
            return false;
        }

        if (TextUtils.isEmpty(mTvDgfh.getText().toString())) {
            ToastUtil.showSingletonToasts("请选择栋阁房号");
            return false;
        }
        mapParams.put("fhId", fhId);
        paramsStr.append("fhId=").append(fhId).append("&");

        //产权类型
        mapParams.put("propertyRights", "" + ownerType);
        paramsStr.append("propertyRights=").append("" + ownerType).append("&");
        //唯一业主
        if (ownerType == 1) {
            // setOwnerType always adds a row when choosing personal ownership, so child 0 exists.
            // cqrInfos is still a JSON array holding one element.
            ContractPersonInfoView personInfoView = (ContractPersonInfoView) mLayoutOwnerInfo.getChildAt(0);
            if (personInfoView.checkData()) {
                List list = new ArrayList<>();
                list.add(personInfoView.getContractPersonInfo());
                mapParams.put("cqrInfos", JSON.toJSONString(list));
                paramsStr.append("cqrInfos=").append(JSON.toJSONString(list)).append("&");
                phoneList.add(personInfoView.getContractPersonInfo().dh);
            } else {
                return false;
            }
        } else {
            List list = new ArrayList<>();
            final List<CheckPhone> listPhone = new ArrayList<>();
            // Each row must pass its own checkData, and the first failing row stops the method.
            // Each row's phone and num feed the duplicate check that follows.
            for (int i = 0; i < mLayoutOwnerInfoS.getChildCount(); i++) {
                ContractPersonInfoView personInfoView = (ContractPersonInfoView) mLayoutOwnerInfoS.getChildAt(i);
                if (personInfoView.checkData()) {
                    list.add(personInfoView.getContractPersonInfo());
                    phoneList.add(personInfoView.getContractPersonInfo().dh);
                    listPhone.add(new CheckPhone(personInfoView.getContractPersonInfo().dh, personInfoView.getContractPersonInfo().num));
                } else {
                    return false;
                }
            }
            if (!checkPhone(listPhone)) { //验重
                return false;
            }
            mapParams.put("cqrInfos", JSON.toJSONString(list));
            paramsStr.append("cqrInfos=").append(JSON.toJSONString(list)).append("&");
        }

        //产证状况
        if (TextUtils.isEmpty(mTvCzzk.getText().toString())) {
            if (ownerType == 2) {
                ToastUtil.showSingletonToasts("请选择产证状况");
                return false;
            } else {
                mapParams.put("certificateStatus", "");
                paramsStr.append("certificateStatus=").append("").append("&");
            }
        } else {
            mapParams.put("certificateStatus", mCzzkData.get(mCzzkDataOption).getId());
            paramsStr.append("certificateStatus=").append(mCzzkData.get(mCzzkDataOption).getId()).append("&");
        }
        //房产证号
        if (mFczhLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mEditFczh.getText().toString())) {
            if (ownerType == 2) {
                ToastUtil.showSingletonToasts("请输入房产证号");
                return false;
            } else {
                mapParams.put("certificateNo", "");
                paramsStr.append("certificateNo=").append("").append("&");
            }
        } else if (mFczhLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mEditFczh.getText().toString())) {
            mapParams.put("certificateNo", mEditFczh.getText().toString());
            paramsStr.append("certificateNo=").append(mEditFczh.getText().toString()).append("&");
        } else {
            mapParams.put("certificateNo", "");
            paramsStr.append("certificateNo=").append("").append("&");
        }
        //购入时间
        if (!TextUtils.isEmpty(mTvBuyTime.getText().toString())) {
            mapParams.put("purchaseDate", mTvBuyTime.getText().toString());
            paramsStr.append("purchaseDate=").append(mTvBuyTime.getText().toString()).append("&");
        }
        //登记价格
        if (!TextUtils.isEmpty(mEditDjPrice.getText().toString())) {
            mapParams.put("regPrice", mEditDjPrice.getText().toString());
            paramsStr.append("regPrice=").append(mEditDjPrice.getText().toString()).append("&");
        }
        //中介指导价
        if (!TextUtils.isEmpty(etGuidePrice.getText().toString())) {
            mapParams.put("transferGuideAmount", etGuidePrice.getText().toString());
            paramsStr.append("transferGuideAmount=").append(etGuidePrice.getText().toString()).append("&");
        }
        //房源编码
        if (mFybmLayout.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(mEditFybm.getText().toString())) {
            if (!TextUtils.isEmpty(mEditFybm.getText().toString())) {
                if (mEditFybm.getText().toString().contains("U") || mEditFybm.getText().toString().contains("u")) {
                    if (mEditFybm.getText().toString().length() < 13) {
                        ToastUtil.showSingletonToasts("房源编码：加上字母“U”必须要13位字符");
                        return false;
                    } else {
                        mapParams.put("code", mEditFybm.getText().toString().toUpperCase());
                        paramsStr.append("code=").append(mEditFybm.getText().toString()).append("&");
                    }
                } else {
                    if (mEditFybm.getText().toString().length() < 12) {
                        ToastUtil.showSingletonToasts("房源编码：纯数字必须要12位字符");
                        return false;
                    } else {
                        mapParams.put("code", mEditFybm.getText().toString().toUpperCase());
                        paramsStr.append("code=").append(mEditFybm.getText().toString()).append("&");
                    }
                }
            }
        }

        if (mCbS.isChecked()) {
            if (TextUtils.isEmpty(mEditSalePrice.getText().toString())) {
                ToastUtil.showSingletonToasts("请输入期待售价");
                return false;
            } else {
                // Converts ten-thousands to yuan: "150" becomes 150 × 10000, sent as the Double
                // string "1500000.0".
                mapParams.put("salePrice", "" + (Double.valueOf(mEditSalePrice.getText().toString()) * 10000));
                paramsStr.append("salePrice=").append("" + (Double.valueOf(mEditSalePrice.getText().toString()) * 10000)).append("&");
            }
        }

        if (mCbZ.isChecked()) {
            if (TextUtils.isEmpty(mEditRentPrice.getText().toString())) {
                ToastUtil.showSingletonToasts("请输入期待租价");
                return false;
            } else {
                mapParams.put("rentPrice", mEditRentPrice.getText().toString());
                paramsStr.append("rentPrice=").append(mEditRentPrice.getText().toString()).append("&");
            }
        }

        //委托种类
        if (mCbS.isChecked() && mCbZ.isChecked()) {
            mapParams.put("rsType", "3");
            paramsStr.append("rsType=").append("3").append("&");
        } else if (mCbS.isChecked()) {
            mapParams.put("rsType", "2");
            paramsStr.append("rsType=").append("2").append("&");
        } else if (mCbZ.isChecked()) {
            mapParams.put("rsType", "1");
            paramsStr.append("rsType=").append("1").append("&");
        } else {
            ToastUtil.showSingletonToasts("请选择委托事项");
            return false;
        }
        //委托时间
        if (!TextUtils.isEmpty(mTvWtTime.getText().toString())) {
            mapParams.put("validDateEnd", mTvWtTime.getText().toString());
            paramsStr.append("validDateEnd=").append(mTvWtTime.getText().toString()).append("&");
        }
        //操作人
        mapParams.put("workerId", UserPreferenceUtils.getInstance(AddContractActivity.this).getWorkerId());
        paramsStr.append("workerId=").append(UserPreferenceUtils.getInstance(AddContractActivity.this).getWorkerId());

        mIntentMap.setMap(mapParams);
        mIntentMap.setStr(paramsStr.toString());
        return true;
    }


    @Override
    public void onClick(View v) {

        // Every click is reported to DSAgent before being dispatched on the view id.
        DSAgent.onClickView(v);
        int i = v.getId();
        if (i == R.id.owner_type) {
                // The picked position maps to index 1 or 2, and setOwnerType swaps the owner
                // layouts. Rows already entered stay, because rows are added only to an empty
                // container.
                CusBottomSheetFragment fragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int position, CusBottomSheetFragment dialogFragment) {
                        dialogFragment.dismiss();
                        ownerType = comBottomSheetData.get(position).getIndex();
                        setOwnerType();
                    }
                }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("选择产权所属").setTipGravity(Gravity.LEFT).create();
                fragment.setListData(comBottomSheetData);
                fragment.setSelectText(mOwnerType.getText().toString());
                fragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());

        } else if (i == R.id.titleRight) {
            Intent intent1 = new Intent(AddContractActivity.this, WebViewActivity.class);
            intent1.putExtra("url", HostManage.getBaseUrl(AddContractActivity.this) + "/hsl/html/entrustHt-intrustion.html");
            startActivity(intent1);

        } else if (i == R.id.title_back) {
            showDelDialog();

        } else if (i == R.id.tv_add) {
                // At most five shared owners. The toast reads the count after adding, so the fifth
                // add reports "第5个".
                if (mLayoutOwnerInfoS.getChildCount() >= 5) {
                    ToastUtil.showSingletonToasts("共有产权人数最多为5人");
                    return;
                }
                addOwnerView();
                ToastUtil.showSingletonToasts("新增第" + (mLayoutOwnerInfoS.getChildCount()) + "个产权人成功");

        } else if (i == R.id.tv_buy_time) {
                initTimePicker(2);
                if (pvTime != null) {
                    if (!isFinishing()) {
                        pvTime.show();
                    }
                }

        } else if (i == R.id.tv_contact_owner) {
                // The ESF route uses the bean's permission. The free route uses checkOwner, which
                // stays false until a unit has been chosen.
                if (esfHouseDetails != null) {
                    if (esfHouseDetails.getOperate().isCheckOwner()) {
                        getOwner();
                    } else {
                        ToastUtil.showToast(this, "您无权限查看业主");
                    }
                } else if (checkOwner) {
                    getOwner();
                } else {
                    ToastUtil.showToast(this, "您无权限查看业主");
                }

        } else if (i == R.id.tv_czzk) {
                showCustomerSelect(mCzzkData, mCzzkDataOption);

        } else if (i == R.id.tv_dgfh) {
                SystemUtils.hideInput(AddContractActivity.this);
                if (TextUtils.isEmpty(mTvLpName.getText().toString().trim())) {
                    ToastUtil.showToast(AddContractActivity.this, "请选择楼盘");
                    return;
                }
                // The unit picker opens only in free entry; a chosen unit arrives later through
                // onEvent(BuildHouseEvent).
                if (TextUtils.isEmpty(type) && esfHouseDetails == null) {
                    Intent intent = new Intent(this, BuildingListActivity.class);
                    intent.putExtra("seachCommunity", lpNameInfo);
                    intent.putExtra("type", "jjscj");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(AddContractActivity.this, "栋阁房号不能更改");
                }

        } else if (i == R.id.tv_look) {
                // Order matters: checkData fills phoneList and mIntentMap, which validOwner then
                // sends and forwards.
                if (checkData()) {
                    validOwner();
                }

        } else if (i == R.id.tv_lp_name) {
                if (TextUtils.isEmpty(type) && esfHouseDetails == null) {
                    //楼盘搜索
                    startActivityForResult(new Intent(this, SearchLpWithCityActivity.class), 1);

                } else {
                    ToastUtil.showToast(AddContractActivity.this, "楼盘名称不能更改");
                }

        } else if (i == R.id.tv_wt_time) {
                initTimePicker(1);
                if (pvTime != null) {
                    if (!isFinishing()) {
                        pvTime.show();
                    }
                }

        }
    }

    /**
     * Shows the layout for the chosen ownership type and makes sure it has its starting rows: one
     * for personal, two for shared.
     */
    private void setOwnerType() {
        if (ownerType == 1) {
            mOwnerType.setText("个人产权");
            mLayoutPropertyOwnerCount.setVisibility(View.GONE);
            mLayoutOwnerInfoS.setVisibility(View.GONE);
            mLayoutOwnerInfo.setVisibility(View.VISIBLE);
            if (mLayoutOwnerInfo.getChildCount() == 0) {
                addOwnerView();
            }
            // Personal ownership makes the certificate status and number optional, so their red
            // stars are removed. Shared ownership adds the stars back, matching the ownerType == 2
            // checks in checkData.
            mTvCzzkIndex.setCompoundDrawables(null, null, null, null);
            mTvFczhIndex.setCompoundDrawables(null, null, null, null);
        } else if (ownerType == 2) {
            mOwnerType.setText("共有产权");
            mLayoutPropertyOwnerCount.setVisibility(View.VISIBLE);
            mLayoutOwnerInfoS.setVisibility(View.VISIBLE);
            mLayoutOwnerInfo.setVisibility(View.GONE);
            if (mLayoutOwnerInfoS.getChildCount() == 0) {
                for (int i = 0; i < 2; i++) {
                    addOwnerView();
                }
            }
            mTvCzzkIndex.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.red_star), null, null, null);
            mTvFczhIndex.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.red_star), null, null, null);
        }

    }

    /**
     * Creates an empty owner row for the current ownerType, attaches this activity as its delete
     * callback, and puts it in the matching container. Exceptions are printed and swallowed, so a
     * failed row is simply missing.
     */
    private void addOwnerView() {
        try {
            ContractPersonInfoView contractPersonInfoView = new ContractPersonInfoView(this, ownerType, 2, getSupportFragmentManager());
            contractPersonInfoView.setImpl(AddContractActivity.this);
            if (ownerType == 1) {
                mLayoutOwnerInfo.addView(contractPersonInfoView);
                contractPersonInfoView.setTitle(0);
            } else {
                mLayoutOwnerInfoS.addView(contractPersonInfoView);
                // Renumbers all shared rows and refreshes the counter text, so a new row gets the
                // next title.
                setItemTitle();
                mOwnerCount.setText(Html.fromHtml("当前已有<font color='#E03236'>" + mLayoutOwnerInfoS.getChildCount() + "</font>位产权人"));
            }
            contractPersonInfoView.setData(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Titles follow child positions, so after a delete they stay contiguous. For example, removing
     * the second of three rows retitles the third row with index 1.
     */
    private void setItemTitle() {
        for (int i = 0; i < mLayoutOwnerInfoS.getChildCount(); i++) {
            ContractPersonInfoView contractPersonInfoView = (ContractPersonInfoView) mLayoutOwnerInfoS.getChildAt(i);
            contractPersonInfoView.setTitle(i);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDelDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 提示Dialog
     */
    public void showDelDialog() {
        // Warns that unsaved input will be lost. "继续编辑" only logs the click, while "仍要退出" finishes
        // the activity.
        IOSAlertDialog dialog = new IOSAlertDialog(AddContractActivity.this);
        dialog.setShowMsg(false);
        dialog.builder().setTitle("未提交信息，若此时退出\n会导致已经录入的数据丢失！")
                .setMsg("").setPositiveButton("继续编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        }).setNegativeButton("仍要退出", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        }).show();
    }

    @Override
    public void onDeleteClick(final View view, int position) {
        if (mLayoutOwnerInfoS.getChildCount() <= 2) {
            ToastUtil.showSingletonToasts("产权人数最少为2人");
            return;
        }
        BasicMyDialog basicMyDialog = new BasicMyDialog(mContext);
        basicMyDialog.setCancelable(false);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMsg("是否确定删除?");
        basicMyDialog.setCancelText("取消");
        basicMyDialog.setOkText("确定");
        basicMyDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int type, BasicMyDialog dialog) {
                if (type == 1) {
                    mLayoutOwnerInfoS.removeView(view);
                    setItemTitle();
                    mOwnerCount.setText(Html.fromHtml("当前已有<font color='#E03236'>" + mLayoutOwnerInfoS.getChildCount() + "</font>位产权人"));
                    ToastUtil.showSingletonToasts("删除成功");
                }
            }
        });
        basicMyDialog.show();
    }

    /**
     * Returns false for a null or empty list, and for any repeated phone. A single entry passes,
     * because the outer loop does not run.
     */
    private boolean checkPhone(List<CheckPhone> listPhone) {
        if (listPhone == null || listPhone.size() == 0) {
            ToastUtil.showSingletonToast("请输入电话号码");
            return false;
        } else {
            //两两比较，找出手机号重复的产权人
            for (int i = 0; i < listPhone.size() - 1; i++) {
                // For the first i whose phone repeats later, the tags of i and of every later
                // match are collected. For example, phones a, b, a, a with tags 1 to 4 give
                // "第1、3、4个产权人手机号重复!".
                String phone = listPhone.get(i).phone;
                boolean have = false;
                List<String> arr = new ArrayList<>();
                for (int j = i + 1; j < listPhone.size(); j++) {
                    if (phone.equals(listPhone.get(j).phone)) {
                        if (!arr.contains("" + listPhone.get(i).tag)) {
                            arr.add("" + listPhone.get(i).tag);
                        }
                        if (!arr.contains("" + listPhone.get(j).tag)) {
                            arr.add("" + listPhone.get(j).tag);
                        }
                        have = true;
                    }
                }
                if (have) {
                    ToastUtil.showSingletonToasts("第" + StringUtils.onListToString(arr, "、") + "个产权人手机号重复!");
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 房源编码输入过滤：只保留开头的U，并限制长度
     */
    public class EtSevenTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable.toString()) && editable.toString().length() >= 2) {
                // All four positions are found first, and this pass stops after one removal,
                // because the re-entered call handles the rest. When the first letter
                // is absent, indexOf returns -1, and -1 + 1 = 0 makes the search start from the
                // beginning. A match at position 0 is never removed, because the checks below need
                // a value greater than 0.
                int indexU = editable.toString().indexOf("U", editable.toString().indexOf("U") + 1);
                int indexU2 = editable.toString().indexOf("U", editable.toString().indexOf("u") + 1);
                int indexu = editable.toString().indexOf("u", editable.toString().indexOf("U") + 1);
                int indexu2 = editable.toString().indexOf("u", editable.toString().indexOf("u") + 1);
                if (indexU > 0) {
                    editable.replace(indexU, indexU + 1, "");
                    return;
                }
                if (indexU2 > 0) {
                    editable.replace(indexU2, indexU2 + 1, "");
                    return;
                }
                if (indexu > 0) {
                    editable.replace(indexu, indexu + 1, "");
                    return;
                }
                if (indexu2 > 0) {
                    editable.replace(indexu2, indexu2 + 1, "");
                    return;
                }

                // With a leading U or u the code may hold 13 characters, otherwise 12. Each pass
                // deletes one character past the limit, and the edit re-enters this method until
                // the limit holds. For example, 14 characters starting with U lose the character
                // at index 13.
                if (editable.toString().trim().subSequence(0, 1).equals("U") || editable.toString().trim().subSequence(0, 1).equals("u")) {
                    if (editable.toString().length() > 13) {
                        editable.delete(13, 14);
                    }
                } else {
                    if (editable.toString().length() > 12) {
                        editable.delete(12, 13);
                    }
                    // Without a leading letter, a U or u found after position 0 is removed.
                    int indexCapitalU = editable.toString().indexOf("U");
                    int indexLowercaseu = editable.toString().indexOf("u");
                    if (indexCapitalU > 0) {
                        editable.replace(indexCapitalU, indexCapitalU + 1, "");
                    }
                    if (indexLowercaseu > 0) {
                        editable.replace(indexLowercaseu, indexLowercaseu + 1, "");
                    }
                }
            }
        }
    }


    public class EtCommonTextWatcher implements TextWatcher {
        private EditText editText;

        public EtCommonTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!TextUtils.isEmpty(editable.toString())) {
                String price = editable.toString();
                int index = price.indexOf(".");
                if (index <= 0) {
                    return;
                }
                if (price.length() - index - 1 > 2) {
                    editable.delete(index + 1 + 2, index + 2 + 2);
                }
            }
        }
    }

    /**
     * Limits the certificate number keyboard to the characters in the basic_register__digits
     * string resource.
     */
    class MyDigitsKeyListener extends DigitsKeyListener {
        @Override
        protected char[] getAcceptedChars() {
            return getResources().getString(R.string.basic_register__digits).toCharArray();
        }

        @Override
        public int getInputType() {
            return 128;
        }

    }



}
