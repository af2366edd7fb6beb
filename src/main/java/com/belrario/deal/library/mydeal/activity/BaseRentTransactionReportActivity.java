/*
 * Builds the shared screen for a rental transaction report: it binds the form views, validates the
 * form section by section before submission, and calls the deal server to search contract numbers,
 * delete a draft and fetch the standard customer commission. onCreate runs a fixed sequence of
 * input filter, view binding, then amount watchers. Subclasses continue through the abstract
 * loadYeji and the empty calculateCommission and cleanZHekou hooks. Form state sits in public and
 * protected fields that the view callbacks, the date picker, the search popup and checkEmpty all
 * read and write. The standard commission goes from getBzFwf to a bottom sheet, into the tag of
 * mTvBzkhyj, and from there into the customer discount total.
 */
package com.belrario.deal.library.mydeal.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.constant.Config;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.base.widget.MyDealDialog;
import com.belrario.deal.library.mydeal.entity.ContractNumsInfo;
import com.belrario.deal.library.transactionReport.adapter.LpSearchAdapter;
import com.belrario.entity.AllocatePerformanceInfoBean;
import com.belrario.entity.DictItems;
import com.belrario.entity.HouseInfo;
import com.belrario.entity.HttpRes;
import com.belrario.entity.KhTxdzInfo;
import com.belrario.entity.PerfectOwnerReportInfo;
import com.belrario.entity.YzTxdzInfo;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.IdcardValidateUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.data.HtCityData;
import com.ralravik.basicentity.deal.LpNameEntity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Abstract base for the rental report screen. It owns the layout, validation and server calls,
 * while concrete screens supply loadYeji and may override the commission hooks. Most fields are
 * public so that code outside this class can fill the house, owner, customer and address data that
 * checkEmpty later inspects.
 */
public abstract class BaseRentTransactionReportActivity extends BaseFragmentActivity {
    /**
     * These three values select the picker mode passed to initTimePicker. TRANSACTION_DATE and
     * EXPIRE_DATE also decide which stored Date seeds the wheel's starting position, while
     * SHOUYONG_DATE always starts at the current time.
     */
    public static final int TRANSACTION_DATE = 1;
    public static final int EXPIRE_DATE = 2;
    public static final int SHOUYONG_DATE = 3;
    /**
     * Starts empty. When it is non-empty, showDelDialog deletes the record on the server instead
     * of just closing the screen, and the "to see" link may be shown after the customer discount
     * is computed.
     */
    public String detailId = "";
    public RecyclerView searchListView;
    public LpSearchAdapter searchAdapter;
    public String searchName;
    /**
     * Holds the last accepted date for each picker mode, so reopening the picker starts on the
     * previously chosen day rather than today.
     */
    public Date transactionTime;
    public Date expireTime;//到期时间
    public String transactionTimeStr;
    public String expireTimeStr;//到期时间
    public TimePickerView pvTime;
    /**
     * Confirmation dialog shown when the picked transaction date lies in the future. Its positive
     * button is what finally stores that date.
     */
    public MyDealDialog cjjDate;
    /**
     * Set when a contract number is tapped in the search popup. The entity carries the number in
     * its cityName field, as filled by queryHtsj.
     */
    public LpNameEntity lpNameInfo;
    public HouseInfo houseInfo;
    public YzTxdzInfo yzTxdzInfo;
    public KhTxdzInfo khTxdzInfo;
    public ImageView ivBack;
    public TextView tvTitle;
    public TextView tvRight;
    /**
     * Created fresh by initPopupWindow and set back to null whenever it is dismissed. Code that
     * touches it checks for null and isShowing first.
     */
    public PopupWindow lpSearchWindow;
    public TextView tvPerformanceAllocate;
    public TextView tvTransactionDate;
    public TextView tvRentContractEndTime;//租赁合同期限
    public TextView tvSaveDraft;
    public TextView tvSubmit;
    public RelativeLayout rlContractPart;
    public LinearLayout llCommissionPart;
    public ImageView iv_total_commission;
    /**
     * Both lists are cleared and rebuilt on every getCusTel call. They hold the local part of each
     * customer and owner phone number, with any country prefix before a dash removed.
     */
    protected ArrayList<String> khHmList = new ArrayList<>();
    protected ArrayList<String> yzHmList = new ArrayList<>();
    protected ArrayList<PerfectOwnerReportInfo> perfectOwnerReportInfos = new ArrayList<>();
    protected ArrayList<PerfectOwnerReportInfo> perfectCustomerReportInfos = new ArrayList<>();
    protected ArrayList<PerfectOwnerReportInfo> oldPerfectCustomerReportInfos = new ArrayList<>();

    /**
     * Together with detailId, a non-empty value lets the "to see" link appear once a customer
     * discount total has been computed.
     */
    protected String cjId;
    public RadioButton rbt_company_contract_version;//公司统一事业部模版
    public RadioButton rbt_non_company_contract_version;//异地协作
    public RadioButton cyj_yse_rb;
    public RadioButton ycj_no_rb;
    public EditText finance_edit_zj;
    public TextView finance_edit_unit_price_cj;//单价
    public TextView finance_tv_contract_serial_number;
    public TextView tvYzInfoEdit;
    public TextView tvHouseInfoEdit;
    public TextView tvKhInfoEdit;
    public EditText edit_bz;//备注
    public LinearLayout llContractNumPart;
    public TextView finance_tv_house_info_perfection;
    public TextView finance_tv_yz_info_perfection;
    public TextView finance_tv_kh_info_perfection;
    public TextView tv_company_contract_version;

    public RadioGroup rgp_contract_version;//合同版本
    public RadioButton furniture_yse_rb;//有家私家电清单 true(有)
    public RadioButton furniture_no_rb;
    public EditText mFinanceEditYzjhyj;//业主计划佣金
    public EditText mFinanceEditKhjhyj;//客户计划佣金
    public TextView mFinanceTvYjqbyjshsjTime;//预计全部佣金收回时间
    protected RelativeLayout rlPayWay;
    protected TextView tvPayWay;
    protected RelativeLayout rlFirstPayWay;
    protected TextView tvFirstPayWay;
    /**
     * Null means the user has not picked an option yet, and checkEmpty rejects the form in that
     * case with the matching pay-way toast.
     */
    protected ComBottomSheetData mFirstPayWayType;
    protected ComBottomSheetData mPayWayType;
    protected int payWayOtherMonth = 6;
    /**
     * The text holds the chosen label with the 元 suffix, while the tag holds the bare numeric
     * string. Arithmetic always reads the tag, because the label cannot be parsed as a number.
     */
    protected TextView mTvBzkhyj;
    protected TextView mTvToSeeYh;
    protected TextView mTvKhyhze;
    public MyDealDialog mMyDialog;
    /**
     * Raw zdyj value from the last getBzFwf reply. It is reset to empty at the start of every
     * request, so a failed request leaves no stale value.
     */
    protected String bzyj = "";

    /**
     * Ordering matters here. initFilter must run before initView because initView installs
     * emojiFilter into the remark field. setTextChangedListener must run after initView because it
     * attaches watchers to views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_transaction_report);
        // If this ran after initView, edit_bz would receive an array holding a null filter.
        initFilter();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
        initView();
        // Attaches the amount watchers last, so the text placed into the views during setup
        // happens before any watcher exists and triggers no commission recalculation.
        setTextChangedListener();
    }

    /**
     * Assigned by initFilter and shared with any field that wants the same rule: it rejects emoji
     * and a lone inserted space.
     */
    public InputFilter emojiFilter;

    /**
     * Looks up every form view, puts the house, owner and customer summary rows into an empty
     * state with hints, installs the remark filter, and defaults the contract version to the
     * company template.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("租赁成交报告(二手房)");
        tvRight = (TextView) findViewById(R.id.right2_btn);
        tvSaveDraft = (TextView) findViewById(R.id.btn_save_draft);
        tvSubmit = (TextView) findViewById(R.id.btn_save_preview);
        llCommissionPart = (LinearLayout) findViewById(R.id.ll_commission_part);
        tvHouseInfoEdit = (TextView) findViewById(R.id.finance_tv_house_info_edit);
        tvYzInfoEdit = (TextView) findViewById(R.id.finance_tv_yz_info_edit);
        tvKhInfoEdit = (TextView) findViewById(R.id.finance_tv_kh_info_edit);
        tvPerformanceAllocate = (TextView) findViewById(R.id.finance_tv_jsqd);
        rlContractPart = (RelativeLayout) findViewById(R.id.rl_contract_version);
        tvTransactionDate = (TextView) findViewById(R.id.finance_tv_transaction_date);
        tvRentContractEndTime = (TextView) findViewById(R.id.finance_tv_rent_contract_end_time);
        ivBack = (ImageView) findViewById(R.id.left_btn);
        rbt_company_contract_version = (RadioButton) findViewById(R.id.rbt_company_contract_version);
        rbt_non_company_contract_version = (RadioButton) findViewById(R.id.rbt_non_company_contract_version);
        cyj_yse_rb = (RadioButton) findViewById(R.id.cyj_yse_rb);
        ycj_no_rb = (RadioButton) findViewById(R.id.ycj_no_rb);
        finance_edit_zj = (EditText) findViewById(R.id.finance_edit_zj);
        finance_edit_unit_price_cj = (TextView) findViewById(R.id.finance_edit_unit_price_cj);
        finance_tv_contract_serial_number = (TextView) findViewById(R.id.finance_tv_contract_serial_number);
        edit_bz = (EditText) findViewById(R.id.edit_bz);
        llContractNumPart = (LinearLayout) findViewById(R.id.ll_contract_num_part);
        finance_tv_house_info_perfection = (TextView) findViewById(R.id.finance_tv_house_info_perfection);
        finance_tv_yz_info_perfection = (TextView) findViewById(R.id.finance_tv_yz_info_perfection);
        finance_tv_kh_info_perfection = (TextView) findViewById(R.id.finance_tv_kh_info_perfection);
        tv_company_contract_version = (TextView) findViewById(R.id.tv_company_contract_version);

        rgp_contract_version = (RadioGroup) findViewById(R.id.contract_version_rgp);
        furniture_yse_rb = (RadioButton) findViewById(R.id.furniture_yse_rb);
        furniture_no_rb = (RadioButton) findViewById(R.id.furniture_no_rb);
        mFinanceEditYzjhyj = (EditText) findViewById(R.id.finance_edit_yzjhyj);
        mFinanceEditKhjhyj = (EditText) findViewById(R.id.finance_edit_khjhyj);
        mFinanceTvYjqbyjshsjTime = (TextView) findViewById(R.id.finance_tv_yjqbyjshsj_time);
        rlPayWay = (RelativeLayout) findViewById(R.id.rl_pay_way);
        tvPayWay = (TextView) findViewById(R.id.finance_tv_pay_way);
        rlFirstPayWay = (RelativeLayout) findViewById(R.id.rl_first_pay_way);
        tvFirstPayWay = (TextView) findViewById(R.id.finance_tv_first_pay_way);
        mTvBzkhyj = (TextView) findViewById(R.id.tv_bzkhyj);
        mTvToSeeYh = (TextView) findViewById(R.id.tv_toSee_yh);
        mTvKhyhze = (TextView) findViewById(R.id.tv_khyhze);

        // Kept hidden until a customer discount total exists, which requires both a standard
        // commission and a customer commission.
        mTvToSeeYh.setVisibility(View.GONE);

        finance_tv_house_info_perfection.setVisibility(View.GONE);
        finance_tv_yz_info_perfection.setVisibility(View.GONE);
        finance_tv_kh_info_perfection.setVisibility(View.GONE);
        tvHouseInfoEdit.setText("");
        tvYzInfoEdit.setText("");
        tvKhInfoEdit.setText("");
        tvHouseInfoEdit.setHint("请选择物业信息");
        tvYzInfoEdit.setHint("请选择业主信息");
        tvKhInfoEdit.setHint("请选择客户信息");
        tvHouseInfoEdit.setTextColor(getResources().getColor(R.color.basic_color_text_black));
        tvYzInfoEdit.setTextColor(getResources().getColor(R.color.basic_color_text_black));
        tvKhInfoEdit.setTextColor(getResources().getColor(R.color.basic_color_text_black));
        // Replaces any filters declared in the layout with this single filter, so any length limit
        // defined in the layout no longer applies to the remark field.
        edit_bz.setFilters(new InputFilter[]{emojiFilter});

        // The box is checked before the listener below is attached, so the listener does not fire
        // for this default. That is why the contract number section is made visible explicitly on
        // the next line.
        rbt_company_contract_version.setChecked(true);
        llContractNumPart.setVisibility(View.VISIBLE);

        // Only the company template needs a contract number. The number section is shown while
        // this button is checked and hidden otherwise, and checkEmpty applies the same rule when
        // it asks for the serial number.
        rbt_company_contract_version.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llContractNumPart.setVisibility(View.VISIBLE);
                } else {
                    llContractNumPart.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the remark filter as an anonymous InputFilter, so the regex is compiled once and
     * reused for every edit.
     */
    private void initFilter() {
        emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Per the InputFilter contract, returning an empty string discards the whole
                // inserted chunk and returning null accepts it unchanged. A pasted sentence with
                // one emoji is therefore dropped entirely, and the user sees a toast.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    ToastUtil.showSingletonToast("不支持输入表情");
                    return "";
                }
                // Only an insertion equal to exactly one space is blocked. Text such as "a b"
                // pasted in one go still passes, because the source is then longer than one
                // character.
                if (source.equals(" ")) {
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * Asks for confirmation before discarding the report. When detailId is empty there is nothing
     * stored on the server, so confirming simply closes the screen. Otherwise deleteDraft runs and
     * closes the screen only after the server reports success.
     */
    public void showDelDialog() {
        IOSAlertDialog dialog = new IOSAlertDialog(this);
        dialog.setShowMsg(false);
        dialog.builder().setTitle("\n删除后将不可恢复，请确认是否删除！\n")
                .setMsg("")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (!TextUtils.isEmpty(detailId)) {
                            deleteDraft();
                        } else {
                            finish();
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
     * Returns true only when every required field is present and consistent. It stops at the first
     * problem, shows one toast for it, and returns false. Checks run in a fixed order: property,
     * owners and owner address, customers and customer address, price, pay ways, planned
     * commissions, performance split, dates, contract details, and finally the price range. The
     * user therefore always sees the earliest failing section first.
     */
    public boolean checkEmpty(HouseInfo houseInfo, ArrayList<PerfectOwnerReportInfo> perfectOwnerReportInfos, ArrayList<PerfectOwnerReportInfo> perfectCustomerReportInfos, ArrayList<AllocatePerformanceInfoBean> mainOrSubSelleOrBuyerList, ArrayList<AllocatePerformanceInfoBean> otherList) {
        if (houseInfo == null) {
            ToastUtil.showSingletonToast("请完善物业信息");
            return false;
        }
        if (TextUtils.isEmpty(houseInfo.getLpMc())) {
            ToastUtil.showSingletonToast("请选择物业名称");
            return false;
        }
        if (TextUtils.isEmpty(houseInfo.getDgMc()) || TextUtils.isEmpty(houseInfo.getFhMc())) {
            ToastUtil.showSingletonToast("请选择栋阁房号");
            return false;
        }
        // wyyt must be set before the numeric comparison below, which unboxes it with longValue
        // and would fail on null.
        if (houseInfo.getWyyt() == null) {
            ToastUtil.showSingletonToast("请选择物业用途");
            return false;
        }
        // A wyyt of 1 additionally requires zzlx. Both null and 0 count as "not chosen", so a
        // default zero from the bean does not slip through.
        if (houseInfo.getWyyt().longValue() == 1) {
            if (houseInfo.getZzlx() == null || houseInfo.getZzlx().longValue() == 0) {
                ToastUtil.showSingletonToast("请选择住宅类型");
                return false;
            }
        }
        if (TextUtils.isEmpty(houseInfo.getJzmj())) {
            ToastUtil.showSingletonToast("请输入建筑面积");
            return false;
        }
        // The layout is complete only when all five count fields are non-empty. Any single blank
        // count triggers the same layout toast.
        if (TextUtils.isEmpty(houseInfo.getFjsl()) || TextUtils.isEmpty(houseInfo.getKtsl()) || TextUtils.isEmpty(houseInfo.getWssl()) || TextUtils.isEmpty(houseInfo.getCfsl()) || TextUtils.isEmpty(houseInfo.getYtsl())) {
            ToastUtil.showSingletonToast("请选择户型");
            return false;
        }

        // An empty or null owner list fails immediately in the else branch. Otherwise each owner
        // is checked in list order, and the address check runs only after all owners pass.
        if (perfectOwnerReportInfos != null && perfectOwnerReportInfos.size() > 0) {
            for (PerfectOwnerReportInfo perfectInfo : perfectOwnerReportInfos) {
                if (StringUtils.isEmpty(perfectInfo.getPpName())) {//姓名
                    ToastUtil.showSingletonToast("请填写姓名");
                    return false;
                }
                // Rejects titles used in place of a real name, and any one-character name. For
                // example, 张 and 张先生 both fail, while 张三 passes this check.
                if (perfectInfo.getPpName().contains("先生") || perfectInfo.getPpName().contains("女士") || perfectInfo.getPpName().contains("小姐") || perfectInfo.getPpName().length() == 1) {
                    ToastUtil.showSingletonToast("请检查姓名是否有误");
                    return false;
                }
                if (StringUtils.isEmpty(perfectInfo.getPpDhhm())) {//电话号码
                    ToastUtil.showSingletonToast("请输入手机号码");
                    return false;
                }

                // The length check counts every character, including any prefix such as +86-. So
                // "12345" fails, but any string of six characters or more moves on to the space
                // check.
                if (perfectInfo.getPpDhhm().length() < 6) {
                    ToastUtil.showSingletonToast("请输入正确的号码");
                    return false;
                }
                if (perfectInfo.getPpDhhm().contains(" ")) {
                    ToastUtil.showSingletonToast("手机号码输入不能有空格");
                    return false;
                }
                if (TextUtils.isEmpty(perfectInfo.getPpZjlx())) {//证件类型
                    ToastUtil.showSingletonToast("请选择证件类型");
                    return false;
                }
                if (StringUtils.isEmpty(perfectInfo.getPpZj())) {//证件号码
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }

                // ID type "1" accepts exactly 15 or 18 characters, and every other type accepts 1
                // to 20. An owner who passes this length rule goes on to the checks below.
                if (perfectInfo.getPpZjlx().equals("1")) {
                    if (perfectInfo.getPpZj().length() != 15 && perfectInfo.getPpZj().length() != 18) {
                        ToastUtil.showSingletonToast("请输入15位或者18位身份证号码");
                        return false;
                    }
                }
                if (!perfectInfo.getPpZjlx().equals("1")) {
                    if (perfectInfo.getPpZj().length() == 0 || perfectInfo.getPpZj().length() > 20) {
                        ToastUtil.showSingletonToast("请输入20位以内的证件号码");
                        return false;
                    }
                }

                // For type 1, an ID that already has a valid length must also pass one of the two
                // IdcardValidateUtils validators. It is rejected only when both the 18-digit and
                // the 15-digit validation fail.
                if (perfectInfo.getPpZjlx().equals("1") && !IdcardValidateUtils.validateIdCard18(perfectInfo.getPpZj()) && !IdcardValidateUtils.validateIdCard15(perfectInfo.getPpZj())) {
                    ToastUtil.showSingletonToast("请输入正确身份证号码");
                    return false;
                }

                if (perfectInfo.getPpZj().contains(" ")) {
                    ToastUtil.showSingletonToast("证件号码输入不能有空格");
                    return false;
                }

                if (StringUtils.isEmpty(perfectInfo.getPpLx())) {//类型
                    ToastUtil.showSingletonToast("请选择类型");
                    return false;
                }

                if (StringUtils.isEmpty(perfectInfo.getPpYzkhLx())) {//身份
                    ToastUtil.showSingletonToast("请选择身份");
                    return false;
                }

                // A ppSex of 0 is treated as "not chosen". Any other value is accepted here
                // without a range check.
                if (perfectInfo.getPpSex() == 0) {//性别
                    ToastUtil.showSingletonToast("请选择性别");
                    return false;
                }
            }
            // The owner address object is shared by all owners, so it is checked once after the
            // loop. The province and city each need both fields of their pair filled.
            if (yzTxdzInfo == null) {//地址信息
                ToastUtil.showSingletonToast("请输入业主地址");
                return false;
            }
            if (TextUtils.isEmpty(yzTxdzInfo.getPpSfC()) || TextUtils.isEmpty(yzTxdzInfo.getPpSf()) || TextUtils.isEmpty(yzTxdzInfo.getPpCsC()) || TextUtils.isEmpty(yzTxdzInfo.getPpCs())) {
                ToastUtil.showSingletonToast("请选择所在城市");
                return false;
            }
            if (TextUtils.isEmpty(yzTxdzInfo.getPpAddr())) {
                ToastUtil.showSingletonToast("请选择输入详细地址");
                return false;
            }
        } else {
            ToastUtil.showSingletonToast("请完善业主信息");
            return false;
        }

        // Customers are validated like owners, plus residence city, the new-graduate choice and
        // graduation time. At least one customer must be marked as the one who takes the
        // commission discount.
        if (perfectCustomerReportInfos != null && perfectCustomerReportInfos.size() > 0) {
            boolean isUseCoupon = false;
            for (PerfectOwnerReportInfo perfectInfo : perfectCustomerReportInfos) {
                // Any single customer flagged isUseCoupon is enough. The flag is collected during
                // the loop but only enforced after every customer has passed the field checks.
                if (perfectInfo.isUseCoupon())
                    isUseCoupon = true;
                if (StringUtils.isEmpty(perfectInfo.getPpName())) {//姓名
                    ToastUtil.showSingletonToast("请填写姓名");
                    return false;
                }
                if (perfectInfo.getPpName().contains("先生") || perfectInfo.getPpName().contains("女士") || perfectInfo.getPpName().contains("小姐") || perfectInfo.getPpName().length() == 1) {
                    ToastUtil.showSingletonToast("请检查姓名是否有误");
                    return false;
                }
                if (StringUtils.isEmpty(perfectInfo.getPpDhhm())) {//电话号码
                    ToastUtil.showSingletonToast("手机号码为非大陆号码，请到客源系统填写客户大陆手机号");
                    return false;
                }
                if (perfectInfo.getPpDhhm().length() < 6) {
                    ToastUtil.showSingletonToast("请输入正确的号码");
                    return false;
                }
                if (perfectInfo.getPpDhhm().contains(" ")) {
                    ToastUtil.showSingletonToast("手机号码输入不能有空格");
                    return false;
                }
                if (StringUtils.isEmpty(perfectInfo.getPpZj())) {//证件号码
                    ToastUtil.showSingletonToast("请输入证件号码");
                    return false;
                }

                // The same length rule as for owners: type 1 needs exactly 15 or 18 characters,
                // and other types need 1 to 20.
                if (perfectInfo.getPpZjlx().equals("1")) {
                    if (perfectInfo.getPpZj().length() != 15 && perfectInfo.getPpZj().length() != 18) {
                        ToastUtil.showSingletonToast("请输入15位或者18位身份证号码");
                        return false;
                    }
                } else {
                    if (!perfectInfo.getPpZjlx().equals("1")) {
                        if (perfectInfo.getPpZj().length() == 0 || perfectInfo.getPpZj().length() > 20) {
                            ToastUtil.showSingletonToast("请输入20位以内的证件号码");
                            return false;
                        }
                    }
                }

                if (perfectInfo.getPpZjlx().equals("1") && !IdcardValidateUtils.validateIdCard18(perfectInfo.getPpZj()) && !IdcardValidateUtils.validateIdCard15(perfectInfo.getPpZj())) {
                    ToastUtil.showSingletonToast("请输入正确身份证号码");
                    return false;
                }

                if (perfectInfo.getPpZj().contains(" ")) {
                    ToastUtil.showSingletonToast("证件号码输入不能有空格");
                    return false;
                }

                if (StringUtils.isEmpty(perfectInfo.getPpLx())) {//类型
                    ToastUtil.showSingletonToast("请选择类型");
                    return false;
                }
                // Both the readable residence text and its code must be present. A customer with
                // only one of them is rejected.
                if (StringUtils.isEmpty(perfectInfo.getPpJzdz()) || StringUtils.isEmpty(perfectInfo.getPpJzdzCode())) {
                    ToastUtil.showSingletonToast("请选择居住城市");
                    return false;
                }

                if (StringUtils.isEmpty(perfectInfo.getPpYzkhLx())) {//身份
                    ToastUtil.showSingletonToast("请选择身份");
                    return false;
                }

                if (perfectInfo.getPpSex() == 0) {//性别
                    ToastUtil.showSingletonToast("请选择性别");
                    return false;
                }

                // yjszfmy uses 0 for "not answered". Per the existing field note, 1 means yes, and
                // only then does byTime become mandatory.
                if (perfectInfo.getYjszfmy() == 0) {//应届生租房免佣 是否：1 true
                    ToastUtil.showSingletonToast("请选择应届生租房免佣");
                    return false;
                }
                if (perfectInfo.getYjszfmy() == 1) {
                    if (TextUtils.isEmpty(perfectInfo.getByTime())) {//毕业时间
                        ToastUtil.showSingletonToast("请选择毕业时间");
                        return false;
                    }
                }
            }

            // Rejects the form when no customer is marked as the discount taker. getBzFwf relies
            // on the same flag to find a customer.
            if (!isUseCoupon) {
                ToastUtil.showSingletonToast("请选择佣金优惠扣减人");
                return false;
            }

            if (khTxdzInfo == null) {//地址信息
                ToastUtil.showSingletonToast("请输入业主地址");
                return false;
            }
            if (TextUtils.isEmpty(khTxdzInfo.getPpSfC()) || TextUtils.isEmpty(khTxdzInfo.getPpSf()) || TextUtils.isEmpty(khTxdzInfo.getPpCsC()) || TextUtils.isEmpty(khTxdzInfo.getPpCs())) {
                ToastUtil.showSingletonToast("请选择所在城市");
                return false;
            }
            if (TextUtils.isEmpty(khTxdzInfo.getPpAddr())) {
                ToastUtil.showSingletonToast("请选择输入详细地址");
                return false;
            }
        } else {
            ToastUtil.showSingletonToast("请完善客户信息");
            return false;
        }

        // Only emptiness is checked here. The numeric range of the price is tested last, in the
        // stringToDouble block.
        if (StringUtils.isEmpty(finance_edit_zj.getText().toString())) {
            ToastUtil.showSingletonToast("请输入成交价");
            return false;
        }

        // Both pay-way choices come from bottom sheets built from getPayWayList and
        // getFirstPayWayList, which leave these fields null until the user picks an option.
        if (mPayWayType == null) {
            ToastUtil.showSingletonToast("请选择付租方式");
            return false;
        }
        if (mFirstPayWayType == null) {
            ToastUtil.showSingletonToast("请选择首次支付方式");
            return false;
        }
        if (StringUtils.isEmpty(mFinanceEditYzjhyj.getText().toString())) {
            ToastUtil.showSingletonToast("请输入业主计划佣金");
            return false;
        }
        if (StringUtils.isEmpty(mFinanceEditKhjhyj.getText().toString())) {
            ToastUtil.showSingletonToast("请输入客户计划佣金");
            return false;
        }

        // Both allocation lists must be non-empty. They are then merged so the main-party search,
        // the per-entry checks and the 100% total cover all entries together.
        if (mainOrSubSelleOrBuyerList != null && mainOrSubSelleOrBuyerList.size() > 0 && otherList != null && otherList.size() > 0) {

            ArrayList<AllocatePerformanceInfoBean> performanceInfos = new ArrayList<>();
            performanceInfos.addAll(mainOrSubSelleOrBuyerList);
            performanceInfos.addAll(otherList);
            boolean hasMian = false;
            BigDecimal totalAllocate = BigDecimal.ZERO;
            // Each entry adds its fybl to a BigDecimal total. Using BigDecimal keeps decimal
            // ratios exact, so 33.3 + 33.3 + 33.4 adds up to exactly 100.0.
            for (int i = 0; i < performanceInfos.size(); i++) {
                AllocatePerformanceInfoBean infoBean = performanceInfos.get(i);
                // tcflx 9 or 20 marks a main party, and each such entry needs a fybl of at least
                // 10. An empty fybl skips this test here but is caught a few checks later by the
                // ratio toast.
                if (infoBean.getTcflx() == 9 || infoBean.getTcflx() == 20) {
                    if (!TextUtils.isEmpty(infoBean.getFybl()))
                        if (Float.valueOf(infoBean.getFybl()) < 10) {
                            ToastUtil.showSingletonToast("主单方业绩分佣比例必须大于或者等于10%,请更正！");
                            return false;
                        }
                    hasMian = true;
                }
                // A tcflx of 0 means no party type has been chosen.
                if (infoBean.getTcflx() == 0) {
                    ToastUtil.showSingletonToast("请选择提成方类型");
                    return false;
                }
                if (StringUtils.isEmpty(infoBean.getWorkerName())) {//姓名
                    ToastUtil.showSingletonToast("请填写姓名");
                    return false;
                }
                if (StringUtils.isEmpty(infoBean.getFybl())) {//业绩比例
                    ToastUtil.showSingletonToast("请输入业绩比例");
                    return false;
                }
                // new BigDecimal throws on non-numeric text, so fybl is assumed to hold a plain
                // number. compareTo ignores scale: a total of 100.0 from 60.5 and 39.5 passes,
                // while 60 plus 30 gives 90 and fails.
                totalAllocate = totalAllocate.add(new BigDecimal(infoBean.getFybl()));
            }
            // Runs after the loop, so the error for a missing main party is only shown when every
            // entry otherwise passed.
            if (!hasMian) {
                ToastUtil.showSingletonToast("请添加主单方");
                return false;
            }

            //总计100%否则不可提交
            if (totalAllocate.compareTo(new BigDecimal(100)) != 0) {
                ToastUtil.showSingletonToast("业绩分配比例合计必须等于100%,请修改正确后再提交!");
                return false;
            }
        } else {
            ToastUtil.showSingletonToast("请输入业绩分配");
            return false;
        }


        // The date rows are read back from their TextViews, not from transactionTime, so a date
        // restored as text without going through the picker still counts.
        if (StringUtils.isEmpty(tvTransactionDate.getText().toString())) {
            ToastUtil.showSingletonToast("请选择成交日期");
            return false;
        }
        if (StringUtils.isEmpty(mFinanceTvYjqbyjshsjTime.getText().toString())) {
            ToastUtil.showSingletonToast("请选择预计全部佣金收回时间");
            return false;
        }

        // Radio buttons in a group can both be unchecked when a caller clears them, so both are
        // tested.
        if (!rbt_company_contract_version.isChecked() && !rbt_non_company_contract_version.isChecked()) {
            ToastUtil.showSingletonToast("请选择合同版本");
            return false;
        }
        // The serial number is required only for the company template, matching the visibility
        // toggle set up in initView.
        if (rbt_company_contract_version.isChecked() && TextUtils.isEmpty(finance_tv_contract_serial_number.getText().toString().trim())) {
            ToastUtil.showSingletonToast("请输入合同编号");
            return false;
        }
        if (StringUtils.isEmpty(tvRentContractEndTime.getText().toString())) {
            ToastUtil.showSingletonToast("请选择租赁合同期限");
            return false;
        }

        // Both pairs are yes/no radio buttons. A form counts as answered only if one button of
        // each pair is checked.
        if (!cyj_yse_rb.isChecked() && !ycj_no_rb.isChecked()) {
            ToastUtil.showSingletonToast("请选择是否租赁备案");
            return false;
        }
        if (!furniture_yse_rb.isChecked() && !furniture_no_rb.isChecked()) {
            ToastUtil.showSingletonToast("请选择是否有家私家电清单");
            return false;
        }
        // The price range check runs last, after all other sections, and uses the same two-decimal
        // rounding as stringToDouble.
        String priceInfo = finance_edit_zj.getText().toString().trim();
        if (!TextUtils.isEmpty(priceInfo)) {
            try {
                // The valid range is from 100.01 inclusive up to 10,000,000 exclusive, after
                // rounding. For example, "100.004" rounds to 100.00 and opens the dialog, while
                // "100.016" rounds to 100.02 and passes.
                if (stringToDouble(priceInfo) < 100.01 || stringToDouble(priceInfo) >= 10000000) {
                    showDialog("");
                    return false;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Text that Double.valueOf cannot parse lands here and gets the same empty-message
                // dialog as an out-of-range price.
                showDialog("");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new full-screen search popup on each call. The list, the adapter and all listeners
     * are bound to this popup instance. Typing or pressing search calls queryHtsj, and tapping a
     * result copies the number into the contract serial row and discards the popup.
     */
    public void initPopupWindow() {
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_contract_num, null);
        searchListView = (RecyclerView) contentView.findViewById(R.id.listview_search_lp);
        searchListView.setLayoutManager(new LinearLayoutManager(this));
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        final List<LpNameEntity> lpNames = new ArrayList<>();
        // The adapter starts with an empty list. queryHtsj later replaces its contents through
        // updateData while the popup is showing.
        searchAdapter = new LpSearchAdapter(BaseRentTransactionReportActivity.this, lpNames, null, 2, "1");
        searchAdapter.setOnItemClickListener(new LpSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(LpNameEntity entity) {
                // Keeps the tapped entity, and shows its cityName as the contract number because
                // queryHtsj stores each number in that field.
                lpNameInfo = entity;
                finance_tv_contract_serial_number.setText(entity.getCityName());
                if (!isFinishing() && lpSearchWindow != null && lpSearchWindow.isShowing()) {
                    lpSearchWindow.dismiss();
                }
                // Cleared so the stale popup is not reused. The next call to initPopupWindow
                // builds a new one.
                lpSearchWindow = null;
            }
        });
        searchListView.setAdapter(searchAdapter);
        // The final true makes the popup focusable, so its EditText can receive the keyboard.
        lpSearchWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        lpSearchWindow.setOutsideTouchable(true);
        lpSearchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        lpSearchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));
        final View titleLayout = findViewById(R.id.title_layout);//popupwindow所依附的view
        if (titleLayout.getWindowToken() != null) {//弹出popupwindow
            // A y offset equal to minus the title height makes the popup start at the top of the
            // title bar, so it covers the title instead of appearing below it.
            this.lpSearchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
            this.lpSearchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {//view 尚未附着到窗口，附着后再弹出
            // showAsDropDown needs a window token. Before the anchor is attached there is none, so
            // the popup is shown from the attach callback.
            titleLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        lpSearchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
                        lpSearchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        // Removes the listener after the first successful show, so later
                        // re-attachments do not show the popup again.
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }

        View searchView = lpSearchWindow.getContentView();
        final EditText searchEdt = (EditText) searchView.findViewById(R.id.edt_searchinfo_lp);
        TextView cancelBtn = (TextView) searchView.findViewById(R.id.btn_cancel);
        final ImageView searchDel = (ImageView) searchView.findViewById(R.id.search_delete);
        searchEdt.setHint("请输入合同编号搜索");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (lpSearchWindow != null && lpSearchWindow.isShowing()) {
                    // searchName is cleared before dismissal so a reply still in flight is not
                    // paired with an old keyword. The reply is also dropped anyway, because the
                    // window reference is null.
                    searchName = "";
                    if (!isFinishing() && lpSearchWindow != null && lpSearchWindow.isShowing()) {
                        lpSearchWindow.dismiss();
                    }
                    lpSearchWindow = null;
                }
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke that leaves text in the box starts a new queryHtsj request, each
                // showing the load dialog. Deleting down to empty only hides the clear icon and
                // sends nothing.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                    searchName = s.toString();
                    queryHtsj(searchName);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action queries only while the popup is showing. Returning false in
                // every case leaves the keyboard's default handling in place.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        if (lpSearchWindow != null && lpSearchWindow.isShowing()) {
                            queryHtsj(searchName);
                        }
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

        // Clearing the text through setText triggers onTextChanged with an empty value, which
        // hides this icon again without sending a query.
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                searchEdt.setText("");
            }
        });
    }

    /**
     * Builds and stores the picker in pvTime without showing it. The type argument decides both
     * the starting day and how a picked date is validated and stored.
     */
    public void initTimePicker(final int type) {
        Calendar startDate = Calendar.getInstance();
        // Only the two stored dates can seed the picker. SHOUYONG_DATE, or a mode whose date is
        // still null, starts at the current time.
        if (this.transactionTime != null && type == TRANSACTION_DATE) {
            startDate.setTime(this.transactionTime);
        } else if (this.expireTime != null && type == EXPIRE_DATE) {
            startDate.setTime(this.expireTime);
        }
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                Calendar nowDate = Calendar.getInstance();
                if (type == TRANSACTION_DATE) {
                    // A future transaction date is accepted only after the user confirms in the
                    // dialog. A past or present date is stored immediately.
                    if (date.after(nowDate.getTime())) {

                        // The dialog's button handler captures the picked date, so the stored
                        // value changes only on confirmation. Dismissing the dialog another way
                        // leaves the previous date in place.
                        cjjDate = new MyDealDialog(BaseRentTransactionReportActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                DSAgent.onClickView(view);
                                transactionTime = date;
                                transactionTimeStr = getChengjiaoDataTime(date);
                                tvTransactionDate.setText(transactionTimeStr);
                                cjjDate.dismiss();
                                // loadYeji is called after every stored transaction date, so
                                // subclasses can reload data that depends on it.
                                loadYeji();
                            }
                        }, R.style.MyDialogStyle, 204, "成交日期大于当前时间，请确认是否正确");
                        cjjDate.show();

                    } else {
                        transactionTime = date;
                        transactionTimeStr = getChengjiaoDataTime(date);
                        tvTransactionDate.setText(transactionTimeStr);

                        // Fills the collection date with the derived default only when the field
                        // is empty, so a date the user already chose is never overwritten.
                        if (TextUtils.isEmpty(mFinanceTvYjqbyjshsjTime.getText().toString())) {
                            setDefultSyDate();
                        }

                        loadYeji();
                    }

                } else if (type == EXPIRE_DATE) {
                    // The contract end date must be strictly after the moment of picking.
                    // Otherwise the old value stays and a toast explains why.
                    if (date.after(nowDate.getTime())) {
                        expireTime = date;
                        expireTimeStr = getTime(date);
                        tvRentContractEndTime.setText(expireTimeStr);
                    } else {
                        ToastUtil.showSingletonToast(BaseRentTransactionReportActivity.this, "租赁合同期限必须要大于当前时间，请修改");
                    }
                } else if (type == SHOUYONG_DATE) {
                    // The collection date depends on the transaction date text, so the transaction
                    // date must be picked first.
                    if (TextUtils.isEmpty(tvTransactionDate.getText().toString())) {
                        ToastUtil.showSingletonToast("请先选择成交日期");
                        return;
                    }
                    // Parses the displayed text back with the same yyyy-MM-dd pattern that
                    // getChengjiaoDataTime writes, so the two stay compatible.
                    Date syDate = DateUtil.stringToDate(tvTransactionDate.getText().toString(), "yyyy-MM-dd");
                    // before is strict, so a collection date on the same day as the transaction
                    // date is accepted.
                    if (date.before(syDate)) {
                        ToastUtil.showSingletonToast("预计全部佣金收回时间不能早于成交日期");
                        return;
                    }
                    mFinanceTvYjqbyjshsjTime.setText(getTime(date));
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(17)
                .setLineSpacingMultiplier(2f)
                .setDate(startDate)
                .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * getTime and getChengjiaoDataTime produce the same yyyy-MM-dd text. checkEmpty and
     * setDefultSyDate depend on that pattern when they read the date rows back.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private String getChengjiaoDataTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Called after each accepted transaction date, from both the direct path and the confirmed
     * future-date path.
     */
    protected abstract void loadYeji();

    /**
     * Sends the keyword as term, together with three fixed filters, to the contract-number
     * endpoint. The returned numbers are then pushed into the popup list.
     */
    private void queryHtsj(String keyword) {
        showLoadDialog(this, "正在获取");
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("cjlx", "1");
        params.put("cjlxZl", "2");
        params.put("term", keyword);
        final String url = DealUrl.getDealHost(this) + "/jjscj/app/ajaxQueryHtsj";
        // Both callbacks close the load dialog that was opened above, so the dialog does not stay
        // open after an error.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpres) {
                closeLoadDialog();
                if (httpres.isSuccess()) {
                    // data is read as an array of strings. A null or empty array yields an empty
                    // list, which still clears the old results below.
                    ContractNumsInfo contractNums = JSON.parseObject(httpres.getData(), ContractNumsInfo.class);
                    List<LpNameEntity> list = new ArrayList<>();
                    if (contractNums.getData() != null && contractNums.getData().length > 0) {
                        for (String number : contractNums.getData()) {
                            LpNameEntity item = new LpNameEntity();
                            // Each number is wrapped in an LpNameEntity through setCityName, the
                            // same field the click handler reads back.
                            item.setCityName(number);
                            list.add(item);
                        }
                    }
                    // A reply that arrives after the popup was dismissed is ignored, so results
                    // never go to an adapter whose window has gone.
                    if (lpSearchWindow != null && lpSearchWindow.isShowing()) {
                        if (searchAdapter != null) {//执行搜索
                            searchAdapter.updateData(list, searchName);
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast("" + httpres.getErrorMsg());
                }
            }

        });
    }

    /**
     * Deletes the stored record whose id is detailId. The screen closes only on success; on
     * failure the toast shows the server message and the screen stays open.
     */
    private void deleteDraft() {
        showLoadDialog(this, "正在删除");
        Map<String, String> params = new HashMap<>();
        params.put("id", detailId);
        final String url = DealUrl.getDealHost(this) + "/jjscj/app/delDraft";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpres) {
                closeLoadDialog();
                if (httpres.isSuccess()) {
                    ToastUtil.showSingletonToast("删除成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToast("" + httpres.getErrorMsg());
                }
            }

        });
    }

    /**
     * Each watcher is a PriceTextWatcher with 12 as its second argument, and each reports edits
     * through a callback. All three callbacks recalculate the commission. The price and customer
     * commission watchers also update the standard commission and discount views.
     */
    public void setTextChangedListener() {
        finance_edit_zj.addTextChangedListener(new PriceTextWatcher(finance_edit_zj, 12, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                calculateCommission();
                // A price change clears the discount and the chosen standard commission, both
                // label and tag, because getBzFwf sends the price as cjj. The old standard value
                // would no longer match the new price.
                cleanZHekou();
                mTvBzkhyj.setText("");
                mTvBzkhyj.setTag("");
                mTvKhyhze.setText("");
                mTvToSeeYh.setVisibility(View.GONE);
            }
        }));

        mFinanceEditYzjhyj.addTextChangedListener(new PriceTextWatcher(mFinanceEditYzjhyj, 12, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                calculateCommission();
            }
        }));

        mFinanceEditKhjhyj.addTextChangedListener(new PriceTextWatcher(mFinanceEditKhjhyj, 12, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                calculateCommission();
                // Requires both a chosen standard commission and a customer commission. Otherwise
                // the discount total is cleared and the link is hidden.
                if (!TextUtils.isEmpty(mTvBzkhyj.getText().toString()) && !TextUtils.isEmpty(mFinanceEditKhjhyj.getText().toString())) {
                    // Discount equals the standard commission from the tag minus the customer
                    // commission. For example, a tag of 3000 and an input of 2000 give 1000.
                    double value = Double.valueOf(mTvBzkhyj.getTag().toString()) - Double.valueOf(mFinanceEditKhjhyj.getText().toString());
                    // A customer commission above the standard one would give a negative result,
                    // so the total shows 0 instead. For example, 3000 minus 3500 is shown as 0.
                    if (value >= 0) {
                        mTvKhyhze.setText("" + FormatUtil.formatInfo(value));
                    } else {
                        mTvKhyhze.setText("0");
                    }
                    mTvToSeeYh.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(cjId) || !TextUtils.isEmpty(detailId)) {
                        mTvToSeeYh.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvKhyhze.setText("");
                    mTvToSeeYh.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * This and cleanZHekou are empty hooks that subclasses override. The watchers call them on
     * every amount edit.
     */
    public void calculateCommission() {
    }

    public void cleanZHekou() {
    }

    /**
     * Joins the non-empty pid values with commas and skips blank ones without adding a separator.
     * For example, p1, blank and p3 give "p1,p3".
     */
    public String getPids(ArrayList<PerfectOwnerReportInfo> owners) {
        StringBuilder idSb = new StringBuilder();
        for (PerfectOwnerReportInfo owner : owners) {
            String pid = owner.getPid();
            if (!TextUtils.isEmpty(pid)) {
                if (TextUtils.isEmpty(idSb.toString())) {
                    idSb.append(pid);
                } else {
                    idSb.append("," + pid);
                }
            }
        }
        return idSb.toString();
    }

    /**
     * Builds one comma-joined phone string, customers first and then owners, with each +86- prefix
     * removed. It also refills khHmList and yzHmList as a side effect. For example, +86-123456 and
     * 852-654321 give "123456,852-654321", and the list gets 123456 and 654321.
     */
    public String getCusTel(ArrayList<PerfectOwnerReportInfo> owners, ArrayList<PerfectOwnerReportInfo> customers) {
        String cusTel = "";
        if (this.khHmList != null) {
            this.khHmList.clear();
        } else {
            this.khHmList = new ArrayList<>();
        }
        if (this.yzHmList != null) {
            this.yzHmList.clear();
        } else {
            this.yzHmList = new ArrayList<>();
        }
        if (customers != null && customers.size() != 0) {
            for (int i = 0; i < customers.size(); i++) {
                String s = customers.get(i).getPpDhhm();
                if (!TextUtils.isEmpty(s)) {
                    // Only a leading +86- is stripped for the joined string. Other prefixes such
                    // as 852- stay in cusTel.
                    if (s.startsWith("+86-")) {
                        s = s.replace("+86-", "");
                    }
                }
                if (TextUtils.isEmpty(cusTel)) {
                    cusTel = s;
                } else {
                    cusTel = cusTel + "," + s;
                }

                if (!TextUtils.isEmpty(s)) {
                    // A number with exactly one dash keeps only its part after the dash. A number
                    // with two or more dashes splits into more than two pieces and is left out of
                    // the list.
                    if (s.contains("-")) {
                        String[] arg = s.split("-");
                        if (arg.length == 2) {
                            if (!TextUtils.isEmpty(arg[1])) {
                                khHmList.add(arg[1]);
                            }
                        }
                    } else {
                        khHmList.add(s);
                    }
                }
            }
        }
        // The owner loop mirrors the customer loop but fills yzHmList. Its numbers are appended
        // after all customer numbers in the returned string.
        if (owners != null && owners.size() != 0) {
            for (int i = 0; i < owners.size(); i++) {
                String s = owners.get(i).getPpDhhm();
                if (!TextUtils.isEmpty(s)) {
                    if (s.startsWith("+86-")) {
                        s = s.replace("+86-", "");
                    }
                }
                if (TextUtils.isEmpty(cusTel)) {
                    cusTel = s;
                } else {
                    cusTel = cusTel + "," + s;
                }
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains("-")) {
                        String[] arg = s.split("-");
                        if (arg.length == 2) {
                            if (!TextUtils.isEmpty(arg[1])) {
                                yzHmList.add(arg[1]);
                            }
                        }
                    } else {
                        yzHmList.add(s);
                    }
                }
            }
        }
        return cusTel;
    }

    /**
     * Joins names with the 、 separator. The empty check comes first because deleteCharAt on an
     * empty buffer would throw. For example, names A and B become "A、B" once the trailing
     * separator is removed.
     */
    public String getOwnerInfoName(List<PerfectOwnerReportInfo> perfectOwnerReportInfos) {
        StringBuffer stringBuffer = new StringBuffer();
        if (perfectOwnerReportInfos == null || perfectOwnerReportInfos.size() == 0) {
            return "";
        }
        for (PerfectOwnerReportInfo info : perfectOwnerReportInfos) {
            stringBuffer.append(info.getPpName());
            stringBuffer.append("、");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    /**
     * Same joining as getOwnerInfoName, applied to the customer list.
     */
    public String getCustomerInfoName(List<PerfectOwnerReportInfo> perfectCustomerReportInfos) {
        StringBuffer stringBuffer = new StringBuffer();
        if (perfectCustomerReportInfos == null || perfectCustomerReportInfos.size() == 0) {
            return "";
        }
        for (PerfectOwnerReportInfo info : perfectCustomerReportInfos) {
            stringBuffer.append(info.getPpName());
            stringBuffer.append("、");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

    /**
     * Parses the price, rounds it to two decimals through DecimalFormat, and parses the result
     * again. For example, "123.456" becomes "123.46" and then 123.46.
     */
    public double stringToDouble(String priceInfo) {
        double price = Double.valueOf(priceInfo);
        // Locale.US forces a dot as the decimal separator. In a locale that uses a comma, the
        // formatted text could not be parsed back by Double.valueOf.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        String s = df.format(price);
        price = Double.valueOf(s);
        return price;
    }

    /**
     * Replaces any earlier dialog kept in mMyDialog with a new one. checkEmpty passes an empty
     * message, and the dialog's own style value decides what it shows.
     */
    public void showDialog(String msg) {
        mMyDialog = new MyDealDialog(BaseRentTransactionReportActivity.this, R.style.MyDialogStyle, msg, 207);
        mMyDialog.show();
    }

    /**
     * 获取付租方式
     */
    public List<ComBottomSheetData> getPayWayList() {
        // Codes do not follow display order: code 5 for half-yearly sits between quarterly (2) and
        // yearly (3), and code 4 marks "other". The stored code, not the list position, is what
        // identifies a choice.
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("1", "月付"));
        list.add(new ComBottomSheetData("2", "季付"));
        list.add(new ComBottomSheetData("5", "半年付"));
        list.add(new ComBottomSheetData("3", "年付"));
        list.add(new ComBottomSheetData("4", "其它"));

        return list;
    }

    /**
     * 首次支付方式
     */
    public List<ComBottomSheetData> getFirstPayWayList() {
        // First-payment options with codes 1 to 6 in display order. Code 6 is "other".
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("1", "免押金"));
        list.add(new ComBottomSheetData("2", "押一付一"));
        list.add(new ComBottomSheetData("3", "押一付三"));
        list.add(new ComBottomSheetData("4", "押二付一"));
        list.add(new ComBottomSheetData("5", "押二付三"));
        list.add(new ComBottomSheetData("6", "其它"));

        return list;
    }


    /**
     * Credential type ids 1 to 5 under the ID_TYPE group. Id 1 is the ID card, which is why
     * checkEmpty applies the 15 or 18 character rule and the ID validators when ppZjlx is "1".
     */
    public List<DictItems> getCredentialsType() {
        List<DictItems> credentialsTypes = new ArrayList<>();
        DictItems dictItems1 = new DictItems(1L, "身份证", "ID_TYPE", 0L);
        DictItems dictItems2 = new DictItems(2L, "护照", "ID_TYPE", 0L);
        DictItems dictItems3 = new DictItems(3L, "军官证", "ID_TYPE", 0L);
        DictItems dictItems4 = new DictItems(4L, "港澳台证件", "ID_TYPE", 0L);
        DictItems dictItems5 = new DictItems(5L, "其他", "ID_TYPE", 0L);
        credentialsTypes.add(dictItems1);
        credentialsTypes.add(dictItems2);
        credentialsTypes.add(dictItems3);
        credentialsTypes.add(dictItems4);
        credentialsTypes.add(dictItems5);
        return credentialsTypes;
    }

    /**
     * Each entry pairs a list id with the type code the caller needs and a label. The codes used
     * are 1, 2, 3, 7 and 10.
     */
    public List<OwnerAndCustomerTypeBean> getType() {
        List<OwnerAndCustomerTypeBean> ownerAndCustomerTypes = new ArrayList<>();
        OwnerAndCustomerTypeBean ownerAndCustomerTypeBean = new OwnerAndCustomerTypeBean(0, 1, "业主");
        OwnerAndCustomerTypeBean ownerAndCustomerTypeBean1 = new OwnerAndCustomerTypeBean(1, 2, "共有产权");
        OwnerAndCustomerTypeBean ownerAndCustomerTypeBean2 = new OwnerAndCustomerTypeBean(2, 3, "业主委托人");
        OwnerAndCustomerTypeBean ownerAndCustomerTypeBean3 = new OwnerAndCustomerTypeBean(3, 7, "开发商");
        // This entry reuses id 3 from the previous entry, so code that looks up entries by id will
        // find two matches for 3.
        OwnerAndCustomerTypeBean ownerAndCustomerTypeBean4 = new OwnerAndCustomerTypeBean(3, 10, "租客");

        ownerAndCustomerTypes.add(ownerAndCustomerTypeBean);
        ownerAndCustomerTypes.add(ownerAndCustomerTypeBean1);
        ownerAndCustomerTypes.add(ownerAndCustomerTypeBean2);
        ownerAndCustomerTypes.add(ownerAndCustomerTypeBean3);
        ownerAndCustomerTypes.add(ownerAndCustomerTypeBean4);
        return ownerAndCustomerTypes;
    }

    /**
     * Plain holder for one option in getType. getType builds a fresh list of these on each call.
     */
    class OwnerAndCustomerTypeBean {

        private int id;//内部id
        private int type;//所需类型
        private String label;//名称

        public OwnerAndCustomerTypeBean(int id, int type, String label) {
            this.id = id;
            this.type = type;
            this.label = label;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Writes a default collection date derived from the transaction date, using
     * DateUtil.dataFormat with 7 and formatting as yyyy-MM-dd. Nothing happens while the
     * transaction date is empty.
     */
    public void setDefultSyDate() {
        if (!TextUtils.isEmpty(tvTransactionDate.getText().toString())) {
            // The transaction date text is parsed with the same yyyy-MM-dd pattern that the picker
            // writes, and the result is formatted back the same way.
            String date = DateUtil.dateToString(DateUtil.dataFormat(7, DateUtil.parseDate(tvTransactionDate.getText().toString(), "yyyy-MM-dd")).getDate(), "yyyy-MM-dd");
            mFinanceTvYjqbyjshsjTime.setText(date);
        }
    }

    /**
     * Fetches the standard commission and offers it in a bottom sheet. It needs a house with city,
     * area and wyyt, a transaction date, a price and a customer marked as the discount taker. Any
     * missing requirement makes it return quietly, except a missing customer, which shows a toast.
     */
    public void getBzFwf() {
        // Cleared before the checks, so an early return also leaves bzyj empty rather than holding
        // a value computed for an older price or date.
        bzyj = "";
        if (houseInfo != null && !TextUtils.isEmpty(houseInfo.getCityId()) && !TextUtils.isEmpty(houseInfo.getAreaId()) && houseInfo.getWyyt() != null) {

            if (TextUtils.isEmpty(tvTransactionDate.getText().toString())) {
                return;
            }
            if (TextUtils.isEmpty(finance_edit_zj.getText().toString())) {
                return;

            }
            PerfectOwnerReportInfo customer = null;
            if (perfectCustomerReportInfos != null && perfectCustomerReportInfos.size() > 0) {
                // The loop keeps going after a match, so the last flagged customer wins. The
                // customer object is only used as a precondition and is not sent in the request.
                for (PerfectOwnerReportInfo info : perfectCustomerReportInfos) {
                    if (info.isUseCoupon()) {
                        customer = info;
                    }
                }
            }
            if (customer == null) {
                ToastUtil.showSingletonToasts("请完善客户信息");
                return;
            }
            // The request carries the city code, the transaction date, cjlx 1, wyyt, the trimmed
            // price and the area id, which are the inputs the returned commission depends on.
            Map<String, String> params = new HashMap<>();
            params.put("cityCode", houseInfo.getCityId());
            params.put("cjrq", tvTransactionDate.getText().toString());
            params.put("cjlx", "1");
            params.put("wyyt", houseInfo.getWyyt() + "");
            params.put("cjj", finance_edit_zj.getText().toString().trim());
            params.put("areaId", houseInfo.getAreaId());

            final String url = DealUrl.getDealHost(this) + "/jjscj/app/getBzFwf";
            // Asks NetworkTask to cancel requests under this url first, so repeated calls do not
            // stack up bottom sheets from older replies.
            NetworkTask.getInstance().cancelTag(url);
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
                @Override
                public void _onError(String errorMsg) {
                    closeLoadDialog();
                    ToastUtil.showSingletonToast(errorMsg);
                }

                @Override
                public void onResponse(HttpRes httpres) {
                    closeLoadDialog();
                    if (httpres.isSuccess()) {
                        JSONObject jsonObject = JSONObject.parseObject(httpres.getData());
                        if (jsonObject != null) {
                            // zdyj is the only field read from the reply. An empty or missing
                            // value gets a toast instead of the sheet.
                            bzyj = jsonObject.getString("zdyj");
                            if (!TextUtils.isEmpty(bzyj)) {
                                showDialogBzyj(bzyj);
                            } else {
                                ToastUtil.showSingletonToast("标准佣金获取失败");
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(TextUtils.isEmpty(httpres.getErrorMsg()) ? "getBzFwf接口错误" : httpres.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * Offers the full standard commission and half of it, plus a zero option when the house city
     * equals the code looked up for 东莞. For example, "3000" yields tags "3000" and "1500.0",
     * labelled 3000元 and 1500.0元.
     */
    private void showDialogBzyj(String bzyj) {
        final List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
        comBottomSheetData.add(new ComBottomSheetData(bzyj, bzyj + "元"));
        // The half value comes from double division concatenated with a string, so it always
        // carries a decimal part, for example 1500.0 or 1250.5. The value must parse as a number,
        // or Double.valueOf throws.
        comBottomSheetData.add(new ComBottomSheetData(Double.valueOf(bzyj) / 2 + "", Double.valueOf(bzyj) / 2 + "元"));
        // getCityId is called on a non-null houseInfo here. getBzFwf only opens this sheet after
        // confirming the city id is non-empty.
        if (houseInfo != null && houseInfo.getCityId().equals(HtCityData.getCityCode("东莞"))) {
            comBottomSheetData.add(new ComBottomSheetData("0", "0元"));
        }

        CusBottomSheetFragment frag = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                fragment.dismiss();
                // The label goes to the text and the bare value to the tag, keeping the
                // text-versus-tag split that the customer commission watcher depends on.
                mTvBzkhyj.setText(comBottomSheetData.get(position).getLable());
                mTvBzkhyj.setTag(comBottomSheetData.get(position).getTag());

                if (!TextUtils.isEmpty(mFinanceEditKhjhyj.getText().toString())) {
                    double kehujhyj = Double.valueOf(mFinanceEditKhjhyj.getText().toString());
                    double biaozyj = Double.valueOf(mTvBzkhyj.getTag().toString());
                    // Same difference rule as the watcher: standard minus customer commission,
                    // floored at 0. For example, picking 1500.0 with 2000 entered shows 0.
                    double value = biaozyj - kehujhyj;
                    if (value >= 0) {
                        mTvKhyhze.setText(FormatUtil.formatInfo(value) + "");
                    } else {
                        mTvKhyhze.setText("0");
                    }

                    if (!TextUtils.isEmpty(cjId) || !TextUtils.isEmpty(detailId)) {
                        mTvToSeeYh.setVisibility(View.VISIBLE);
                    }
                }
            }
        }).setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("客户标准佣金")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        frag.setListData(comBottomSheetData);
        // Preselects the option whose label matches the current text, so reopening the sheet
        // highlights the previous choice. An empty text matches nothing.
        frag.setSelectText(mTvBzkhyj.getText().toString());
        frag.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }
}
