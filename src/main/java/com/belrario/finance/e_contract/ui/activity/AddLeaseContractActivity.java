/*
 * Builds, loads and saves a lease contract form, then hands the saved contract to a preview
 * screen. On start it either loads an existing contract by htId, through getStatusByHtId,
 * delOldData and bindView, or seeds houseInfo from an incoming HouseDetailEntity. It then lets the
 * user fill rent, term, payment, commission, linked-fund and fee-split sections through pickers,
 * bottom sheets and child screens. Child screens are opened with startActivityForResult, and their
 * results come back through onActivityResult into shared fields such as houseInfo, the owner and
 * customer lists, khFy/yzFy and the fund lists. Both save buttons run checkData first, which
 * rebuilds mCzRentHt and htInfoEntity from the widgets and sets isAllRightData; czRentHt then
 * posts the JSON, stores the returned htId and passes control to checkYjZk. checkYjZk may run a
 * coupon check and a discount dialog before opening the preview, and an OK result from the preview
 * finishes this screen.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HouseInfo;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PerfectCustomerInfoBean;
import com.belrario.entity.PerfectOwnerInfoBean;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.CzRentHt;
import com.belrario.finance.e_contract.entity.FurnitureInfo;
import com.belrario.finance.e_contract.entity.HtInfo;
import com.belrario.finance.e_contract.entity.HtInfoEntity;
import com.belrario.finance.e_contract.entity.SelectPaymentBean;
import com.belrario.finance.e_contract.utils.CommDataUtils;
import com.belrario.finance.e_contract.utils.MaxmumFilter;
import com.belrario.deal.library.mydeal.entity.CouponItem;
import com.belrario.finance.ht.bean.ValidUseCoupon;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.Base64;
import com.belrario.utils.DateUtil;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.textWatcher.SpaceText;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.MidBlackTextView;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.HouseTypePickerView;
import com.belrario.widget.pickerview.TimePickerView;
import com.ralravik.basicentity.data.HtCityData;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path so other modules can open it by path string. The
 * OnNoDoubleClick interface is why most widget clicks arrive in onNoDoubleClick, through the one
 * mNoDoubleClickListener created in initView.
 */
@Route(path = "/finance/e_contract/AddLeaseContractActivity")
public class AddLeaseContractActivity extends BaseActivity implements OnNoDoubleClick {
    private TextView mRightTextView;
    private LinearLayout mBottomLayout;
    private TextView mBtnSaveDraft;
    private TextView mBtnSavePreview;
    private TextView mFinanceTvHouseInfoEdit;
    private TextView mFinanceTvYzInfoEdit;
    private TextView mFinanceTvKhInfoEdit;
    private EditText mFinanceEditZj;
    private EditText mFinanceEditYj;
    private TextView mFinanceTvStartTime;
    private TextView mFinanceTvEndTime;
    private TextView mFinanceTvFcjfTime;
    private TextView mFinanceTvTypeJz;
    private LinearLayout mFinanceLayoutJzTime;
    private RelativeLayout mFinanceLayoutJzYue;
    private EditText mFinanceEditJzYue;
    private RelativeLayout mFinanceLayoutJzYear;
    private TextView mFinanceTvJzYear;
    private RelativeLayout mFinanceLayoutJzOther;
    private EditText mFinanceEditJzOther;
    private TextView mFinanceTvTypePay;
    private LinearLayout mFinanceLayoutPayType;
    private RelativeLayout mFinanceLayoutPayWx;
    private EditText mFinanceEditPayWx;
    private RelativeLayout mFinanceLayoutPayZfb;
    private EditText mFinanceEditPayZfb;
    private EditText mFinanceEditPayName;
    private LinearLayout mFinanceLayoutPayBank;
    private EditText mFinanceEditPayBankNo;
    private EditText mFinanceEditPayBankName;
    private RadioGroup mRgCdz;
    private RadioButton mYzRb;
    private RadioButton mKhRb;
    /**
     * Written only by the mRgCdz radio listener: 2 for yz_rb, 1 for kh_rb and 0 when neither is
     * checked.
     */
    private int skglf;
    private EditText mFinanceEditKhyj;
    private EditText mFinanceEditYzyj;
    private ImageView mImgTipsCyjzyj;
    private RadioGroup mCyjRg;
    private RadioButton mCyjYseRb;
    private RadioButton mYcjNoRb;
    private LinearLayout mLayoutCyjCount;
    private TextView mFinanceTvKhcyj;
    private TextView mFinanceTvYzcyj;
    private TextView mFinanceTvJsqd;
    private EditText mFinanceEditBcqx;
    private EditText mFinanceEditTqTime;
    private EditText mFinanceEditTqMoney;
    private EditText mEditBz;
    private TextView mTvNoteCount;
    private RelativeLayout mFinanceLayoutJzJi;
    private EditText mFinanceEditJzJi;
    private ImageView mImgTipsJi;
    private TextView mFinanceTvSpCzfcd;
    private TextView mFinanceTvCzfcd;
    private EditText mFinanceEditSpDjTime;
    private EditText mFinanceEditSpFhbzj;
    private LinearLayout mLayoutSkglfcdz;
    private LinearLayout mLayoutHtdqZz;
    /*商铺*/
    private LinearLayout mLayoutShangpuView;  /*商铺布局*/
    private EditText mFinanceEditSpThfy;  /*商铺退还费用*/
    private LinearLayout mLayoutSpCzfwy;  /*商铺出租方物业*/
    private LinearLayout mLayoutSpHtdqfhwybzj;

    /*中介信息*/
    private TextView financeTvBar;  /*租赁登记备案办理人*/
    private TextView mTvZlhtYj;
    private TextView tvFirstPayWay;  /*首次支付方式*/

    private TextView financeTvCzf;   /*承租方费用承担项*/
    private TextView financeTvChuzuf; /*出租方承担税费项*/
    /**
     * Its text is saved as yqjffcDay by verAdd and restored from that field by bindView. An empty
     * text clears isAllRightData but does not block a save.
     */
    private EditTextWithDelete jiechutime;
    /**
     * khFy and yzFy hold code strings in the range "1" to "11". When either fee screen returns,
     * the other list is recomputed as its complement through initFanxuan, so right after a
     * selection the two lists share no code. khqtFy and yzqtFy hold the free text that goes with
     * code "11".
     */
    private List<String> khFy;
    private String khqtFy;
    private List<String> yzFy;
    private String yzqtFy;
    private String yqjffcDay;

    private TextView mTopTitle;
    private ImageView mLeftBtn;
    private NoDoubleClickListener mNoDoubleClickListener;

    /**
     * Rebuilt on every date tap by initTimePicker, so the type captured by its listener always
     * matches the field that was tapped.
     */
    private TimePickerView pvTime;
    private TimePickerView pvTimePayWayYear;
    /**
     * Set only when the start or end picker accepts a date. The picker checks compare against
     * these fields, not against the text views, so dates restored by bindView do not count until
     * they are picked again.
     */
    private String startDate;
    private String endDate;
    private HouseInfo houseInfo;
    /**
     * Option lists for the bottom sheets, filled in initData or on first click. bindView picks
     * entries by position, so the order of the add calls must not change.
     */
    private List<ComBottomSheetData> mJZTypeList = new ArrayList<>();
    private List<ComBottomSheetData> mPayTypeList = new ArrayList<>();
    private List<ComBottomSheetData> beianrenList = new ArrayList<>(); //备案人
    /**
     * The chosen pay-way and payment-type options. Their getIndex values, 1 to 4, drive setPayWay
     * and setPayType, and checkData writes them to htInfoEntity as the payWay and payType codes.
     */
    private ComBottomSheetData mJZType;
    private ComBottomSheetData mPayType;
    /**
     * Chosen filing-person option. verAdd saves only its tag; a null value clears the completeness
     * flag.
     */
    private ComBottomSheetData beianren;
    /**
     * Tri-state answer of the cyj radio group: -1 while unanswered, 1 for cyj_yse_rb and 0 for
     * ycj_no_rb. checkData copies it into the payload only when it is not -1 and the save is not a
     * draft.
     */
    private int isCyjZyj = -1;
    private ArrayList<FurnitureInfo> furnitureInfos = new ArrayList<>();  /*家私清单*/
    private ArrayList<PerfectOwnerInfoBean> perfectOwnerInfoList = new ArrayList<>(); /*业主并改*/
    private ArrayList<PerfectCustomerInfoBean> perfectCustomerInfoList = new ArrayList<>();  /*客户添加*/
    /**
     * The selection-screen form of the linked funds, sent to SelectPaymentActivity. khCyjGl and
     * yzCyjGl hold the same entries in the HtInfoEntity bean form that is saved. changeFundInfo
     * converts selections into beans, and the changeXxCyjGlBeanToPaymentBean methods convert
     * loaded beans back.
     */
    private ArrayList<SelectPaymentBean> khFundInfoList = new ArrayList<>();//客户选择的资金池列表
    private ArrayList<SelectPaymentBean> yzFundInfoList = new ArrayList<>();//业主选择的资金池列表
    /**
     * Totals of the linked funds. checkData compares them against the typed commission, and a zero
     * total is saved as an empty string.
     */
    private double fundSumKh = 0;//客户关联资金池总额
    private double fundSumYz = 0;//业主关联资金池总额
    private ArrayList<HtInfoEntity.KhCyjGlBean> khCyjGl = new ArrayList<>();  /*客户关联诚意金*/
    private ArrayList<HtInfoEntity.YzCyjGlBean> yzCyjGl = new ArrayList<>();  /*业主关联诚意金*/
    /**
     * The whole contract payload. It is parsed from the server in getStatusByHtId, or rebuilt from
     * nothing by each checkData call, and it is serialized with fastjson for saving and for the
     * preview screen.
     */
    private CzRentHt mCzRentHt;
    /**
     * Contract detail part of mCzRentHt. bindView reads it, and checkData replaces it with a new
     * instance; checkYjZk then reads the saved commission values from that new instance.
     */
    private HtInfoEntity htInfoEntity;

    /**
     * Selectors passed to initTimePicker so its listener knows which date field to fill.
     * TIME_FCJF, declared further down, is used the same way.
     */
    public final static int TIME_START = 110;
    public final static int TIME_END = 111;
    private HouseDetailEntity houseDetailEntity;

    /**
     * Request codes for startActivityForResult that onActivityResult branches on.
     * RESOULT_SELECT_FEI is shared by both shop fee screens, and the result's type extra tells
     * them apart.
     */
    public static final int RESOULT_PERFECT_HOUSE_INFO = 112;
    public static final int RESOULT_PERFECT_YZ_INFO = 113;
    public static final int RESOULT_PERFECT_KH_INFO = 114;
    public static final int RESOULT_PERFECT_FURNUTURE_INFO = 115;
    public static final int RESOULT_CONTRACTPREVIEW = 116;
    public static final int RESOULT_KH_SINCERITY_GOLD = 117;
    public static final int RESOULT_YZ_SINCERITY_GOLD = 118;
    public static final int RESOULT_SELECT_FEI = 119;
    public static final int RESOULT_SELECT_YZFY = 121;
    public static final int RESOULT_SELECT_KHFY = 122;
    public static final int TIME_FCJF = 123;

    /**
     * Raw filing-person value from a loaded contract. It is either a tag alone or "tag-label";
     * bindView parses both forms.
     */
    private String bablr;

    /**
     * Server id of the contract. It is read from the intent, blanked for operation type 10002 and
     * replaced by the id returned after each successful save. delete, preview and the coupon calls
     * all read its current value.
     */
    private String htId;  /*合同ID*/
    /**
     * Intent extra "type", or -10000 when it is absent. The values 10001, 10002 and 10003 change
     * loading, button visibility and what is sent on save.
     */
    private int operationType;
    private String cjId;
    /**
     * When it is present together with htId, the contract is loaded whatever operationType is.
     */
    private String callback;

    private RadioButton yxgmYseRb;
    private RadioButton yxgmNoRb;

    /**
     * Shop-only fee lists edited through ContractSelectFeiActivity. checkData sends them inside a
     * ZlqjMoneyBean only when their summary texts are non-empty.
     */
    private ArrayList<String> chengFeiList = new ArrayList<>();  /*承租方承担项*/
    private ArrayList<String> chuFeiList = new ArrayList<>();    /*出租方承担项*/
    /**
     * Completeness flag, kept apart from checkData's return value. A missing field only clears it,
     * while an invalid value makes checkData return false. The preview screen receives it as an
     * extra.
     */
    private boolean isAllRightData = false; /*合同信息是否填写完整*/


    private RelativeLayout rlFirstPayWay;  /*首次支付方式*/
    private List<ComBottomSheetData> mFirstPayWayTypeList = new ArrayList<>();
    /**
     * Chosen first-payment option. Its tag, "1" to "6", is saved as sczffs, and it is required for
     * preview but not for a draft.
     */
    private ComBottomSheetData firstPayWay; /*首次支付方式*/
    /**
     * Shows the chosen standard commission with 元 appended, while its tag holds the bare number.
     * Code that does arithmetic parses the tag, not the text.
     */
    private TextView mFinanceTvBzkhyj;
    private TextView mTvToSeeYh;  /*查看优惠*/
    private TextView mTvKhyhze; /*客户优惠总额*/
    /**
     * Holds the original intent id once operation type 10002 blanks htId. czRentHt sends it as
     * oldHtId, and one preview path in checkYjZk passes it on.
     */
    private String mOldHtId;
    /**
     * Month count for the 其它 pay way. It defaults to 6 and is set by showMonthSelect or bindView;
     * choosing any other pay way resets it to 6.
     */
    private int payWayOtherMonth = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_add_lease_contract);
        // initView must run before initData, because initData and the later bindView write into
        // the views it looks up.
        initView();
        initData();

        //设置状态栏黑色字体
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();

        // Checked after initData, which blanks htId for operation type 10002, so this dialog
        // appears for that type as well as when no id was passed.
        if (TextUtils.isEmpty(htId)) {
            BaseDialog newDialog = new BaseDialog(this, R.style.MyDialogStyle, null, 914);
            newDialog.show();
        }
    }

    /**
     * Looks up every view, installs the click listeners, text watchers and input filters, and
     * styles the delete action. It sets no form values; those come from initData and bindView.
     */
    private void initView() {
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mBtnSaveDraft = (TextView) findViewById(R.id.btn_save_draft);
        mBtnSavePreview = (TextView) findViewById(R.id.btn_save_preview);
        mFinanceTvHouseInfoEdit = (TextView) findViewById(R.id.finance_tv_house_info_edit);
        mFinanceTvYzInfoEdit = (TextView) findViewById(R.id.finance_tv_yz_info_edit);
        mFinanceTvKhInfoEdit = (TextView) findViewById(R.id.finance_tv_kh_info_edit);
        mFinanceEditZj = (EditText) findViewById(R.id.finance_edit_zj);
        mFinanceEditYj = (EditText) findViewById(R.id.finance_edit_yj);
        mFinanceTvStartTime = (TextView) findViewById(R.id.finance_tv_start_time);
        mFinanceTvEndTime = (TextView) findViewById(R.id.finance_tv_end_time);
        mFinanceTvFcjfTime = (TextView) findViewById(R.id.finance_tv_fcjf_time);
        mFinanceTvTypeJz = (TextView) findViewById(R.id.finance_tv_type_jz);
        mFinanceLayoutJzTime = (LinearLayout) findViewById(R.id.finance_layout_jz_time);
        mFinanceLayoutJzYue = (RelativeLayout) findViewById(R.id.finance_layout_jz_yue);
        mFinanceEditJzYue = (EditText) findViewById(R.id.finance_edit_jz_yue);
        mFinanceLayoutJzYear = (RelativeLayout) findViewById(R.id.finance_layout_jz_year);
        mFinanceTvJzYear = (TextView) findViewById(R.id.finance_tv_jz_year);
        mFinanceLayoutJzOther = (RelativeLayout) findViewById(R.id.finance_layout_jz_other);
        mFinanceEditJzOther = (EditText) findViewById(R.id.finance_edit_jz_other);
        mFinanceTvTypePay = (TextView) findViewById(R.id.finance_tv_type_pay);
        mFinanceLayoutPayType = (LinearLayout) findViewById(R.id.finance_layout_pay_type);
        mFinanceLayoutPayWx = (RelativeLayout) findViewById(R.id.finance_layout_pay_wx);
        mFinanceEditPayWx = (EditText) findViewById(R.id.finance_edit_pay_wx);
        mFinanceLayoutPayZfb = (RelativeLayout) findViewById(R.id.finance_layout_pay_zfb);
        mFinanceEditPayZfb = (EditText) findViewById(R.id.finance_edit_pay_zfb);
        mFinanceEditPayName = (EditText) findViewById(R.id.finance_edit_pay_name);
        mFinanceLayoutPayBank = (LinearLayout) findViewById(R.id.finance_layout_pay_bank);
        mFinanceEditPayBankNo = (EditText) findViewById(R.id.finance_edit_pay_bank_no);
        mFinanceEditPayBankName = (EditText) findViewById(R.id.finance_edit_pay_bank_name);
        mRgCdz = (RadioGroup) findViewById(R.id.rg_cdz);
        mYzRb = (RadioButton) findViewById(R.id.yz_rb);
        mKhRb = (RadioButton) findViewById(R.id.kh_rb);
        mFinanceEditKhyj = (EditText) findViewById(R.id.finance_edit_khyj);
        mFinanceEditYzyj = (EditText) findViewById(R.id.finance_edit_yzyj);
        mImgTipsCyjzyj = (ImageView) findViewById(R.id.img_tips_cyjzyj);
        mCyjRg = (RadioGroup) findViewById(R.id.cyj_rgp);
        mCyjYseRb = (RadioButton) findViewById(R.id.cyj_yse_rb);
        mYcjNoRb = (RadioButton) findViewById(R.id.ycj_no_rb);
        mLayoutCyjCount = (LinearLayout) findViewById(R.id.layout_cyj_count);
        mFinanceTvKhcyj = (TextView) findViewById(R.id.finance_tv_khcyj);
        mFinanceTvYzcyj = (TextView) findViewById(R.id.finance_tv_yzcyj);
        mFinanceTvJsqd = (TextView) findViewById(R.id.finance_tv_jsqd);
        mFinanceEditBcqx = (EditText) findViewById(R.id.finance_edit_bcqx);
        mFinanceEditTqTime = (EditText) findViewById(R.id.finance_edit_tq_time);
        mFinanceEditTqMoney = (EditText) findViewById(R.id.finance_edit_tq_money);
        mEditBz = (EditText) findViewById(R.id.edit_bz);
        mTvNoteCount = (TextView) findViewById(R.id.tv_note_count);
        mFinanceLayoutJzJi = (RelativeLayout) findViewById(R.id.finance_layout_jz_ji);
        mImgTipsJi = (ImageView) findViewById(R.id.img_tips_ji);
        mFinanceEditJzJi = (EditText) findViewById(R.id.finance_edit_jz_ji);
        mFinanceTvSpCzfcd = (TextView) findViewById(R.id.finance_tv_sp_czfcd);
        mFinanceTvCzfcd = (TextView) findViewById(R.id.finance_tv_czfcd);
        mFinanceEditSpDjTime = (EditText) findViewById(R.id.finance_edit_sp_dj_time);
        mFinanceEditSpFhbzj = (EditText) findViewById(R.id.finance_edit_sp_fhbzj);
        mLayoutSkglfcdz = (LinearLayout) findViewById(R.id.layout_skglfcdz);
        mLayoutHtdqZz = (LinearLayout) findViewById(R.id.layout_htdq_zz);
        mLayoutShangpuView = (LinearLayout) findViewById(R.id.layout_shangpu_view);
        mFinanceEditSpThfy = (EditText) findViewById(R.id.finance_edit_sp_thfy);
        mLayoutSpCzfwy = (LinearLayout) findViewById(R.id.layout_sp_czfwy);
        mLayoutSpHtdqfhwybzj = (LinearLayout) findViewById(R.id.layout_sp_htdqfhwybzj);
        mTvZlhtYj = (TextView) findViewById(R.id.tv_zlht_yj);

        rlFirstPayWay = findViewById(R.id.rl_first_pay_way);
        tvFirstPayWay = findViewById(R.id.finance_tv_first_pay_way);
        mFinanceTvBzkhyj = findViewById(R.id.finance_tv_bzkhyj);
        mTvToSeeYh = findViewById(R.id.tv_toSee_yh);
        mTvKhyhze = findViewById(R.id.tv_khyhze);
        // The discount link starts hidden. Only the commission paths and bindView show it, and
        // only when a discount total exists and cjId is non-empty.
        mTvToSeeYh.setVisibility(View.GONE);

        // The title bar's right text is the delete action. initData hides it again when there is
        // no contract to delete.
        mRightTextView.setText("删除");
        mRightTextView.setTextColor(getResources().getColor(R.color.finance_FFE03236));
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mRightTextView.setVisibility(View.VISIBLE);

        /*中介信息*/
        financeTvBar = findViewById(R.id.finance_tv_bar);
        yxgmYseRb = findViewById(R.id.yxgm_yse_rb);
        yxgmNoRb = findViewById(R.id.yxgm_no_rb);
        financeTvBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler here reports the tapped view to DSAgent before doing its own
                // work.
                DSAgent.onClickView(view);
                /*数据字典*/
                if (beianrenList == null || beianrenList.size() == 0) {
                    beianrenList.add(new ComBottomSheetData("B", "出租方"));
                    beianrenList.add(new ComBottomSheetData("C", "承租方"));
                    beianrenList.add(new ComBottomSheetData("D", "租赁双方"));
                    beianrenList.add(new ComBottomSheetData("A", "中介方"));
                    beianrenList.add(new ComBottomSheetData("E", "其他受托人"));
                }
                BottomSheetFragment dialog = new BottomSheetFragment
                        .Builder(AddLeaseContractActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, BottomSheetFragment dial) {
                        // options1 is the position of the tapped row in beianrenList, which is the
                        // list given to the sheet below.
                        beianren = beianrenList.get(options1);
                        financeTvBar.setText(beianren.getLable());
                        dial.dismiss();

                    }
                })
                        .setTitleText("请选择租赁登记备案办理人")
                        .setTitleTextColor(Color.parseColor("#9B9B9B"))
                        .setTitleBgColor(Color.parseColor("#F3F3F5"))
                        .setItemTextColor(Color.parseColor("#252525"))
                        .setItemTextSize(18)
                        .setBottomTextColor(Color.parseColor("#9B9B9B"))
                        .create();
                dialog.setListData(beianrenList);
                dialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
            }
        });


        financeTvCzf = findViewById(R.id.finance_tv_czf);
        financeTvCzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Opens the fee selector with khFy as the current picks, khqtFy as the other text
                // and yzFy as fanxuanList, which is the opposite side's picks. The result comes
                // back under RESOULT_SELECT_KHFY.
                Intent intent = new Intent(AddLeaseContractActivity.this, FeiYongChenDanActivity.class);
                intent.putExtra("fylist", (Serializable) khFy);
                intent.putExtra("title", "承租方费用承担项");
                intent.putExtra("qitafy", khqtFy);
                intent.putExtra("fanxuanList", (Serializable) yzFy);
                startActivityForResult(intent, RESOULT_SELECT_KHFY);
            }
        });
        financeTvChuzuf = findViewById(R.id.finance_tv_chuzuf);
        financeTvChuzuf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // The same selector, opened for the other side with the roles of the two lists
                // swapped; its result comes back under RESOULT_SELECT_YZFY.
                Intent intent = new Intent(AddLeaseContractActivity.this, FeiYongChenDanActivity.class);
                intent.putExtra("fylist", (Serializable) yzFy);
                intent.putExtra("qitafy", yzqtFy);
                intent.putExtra("fanxuanList", (Serializable) khFy);
                intent.putExtra("title", "出租方承担税费项");
                startActivityForResult(intent, RESOULT_SELECT_YZFY);
            }
        });
        jiechutime = findViewById(R.id.finance_edit_jiechutime);

        /*诚意金的监听*/
        mCyjRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Answering yes only reveals the two linked-fund rows; the amounts are chosen
                // later through SelectPaymentActivity.
                if (checkedId == R.id.cyj_yse_rb) {
                    isCyjZyj = 1;
                    mLayoutCyjCount.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.ycj_no_rb) {
                    // Answering no zeroes both linked totals, empties khCyjGl and yzCyjGl and
                    // clears the two summary texts, so nothing linked before can pass the checks
                    // in checkData.
                    isCyjZyj = 0;
                    mLayoutCyjCount.setVisibility(View.GONE);
                    mFinanceTvKhcyj.setText("");
                    mFinanceTvYzcyj.setText("");
                    fundSumKh = 0;
                    fundSumYz = 0;
                    khCyjGl.clear();
                    yzCyjGl.clear();
                } else {
                    // Reached when the group is cleared; the answer returns to unanswered and the
                    // rows are hidden.
                    isCyjZyj = -1;
                    mLayoutCyjCount.setVisibility(View.GONE);
                }
            }
        });

        mRgCdz.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.yz_rb) {
                    skglf = 2;
                } else if (i == R.id.kh_rb) {
                    skglf = 1;
                } else {
                    skglf = 0;
                }
            }
        });

        // The standard commission and the discount total are both based on the rent, so any rent
        // edit clears them. The user must pick the standard commission again through getBzFwf.
        mFinanceEditZj.addTextChangedListener(new PriceTextWatcher(mFinanceEditZj, 11, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                mFinanceTvBzkhyj.setText("");
                mFinanceTvBzkhyj.setTag("");
                mTvKhyhze.setText("");
                mTvToSeeYh.setVisibility(View.GONE);
            }
        }));
        mFinanceEditYj.addTextChangedListener(new PriceTextWatcher(mFinanceEditYj, 12));
        // Recomputes the discount total whenever the typed commission changes, but only while a
        // standard commission has been chosen.
        mFinanceEditKhyj.addTextChangedListener(new PriceTextWatcher(mFinanceEditKhyj, 12, new PriceTextWatcher.ContentCallback() {
            @Override
            public void onContentCallback() {
                if (TextUtils.isEmpty(mFinanceTvBzkhyj.getText().toString())
                        || TextUtils.isEmpty(mFinanceEditKhyj.getText().toString())) {
                    mTvKhyhze.setText("");
                    mTvToSeeYh.setVisibility(View.GONE);
                } else {
                    // The tag is parsed because the visible text has 元 appended. Example: a tag of
                    // 3000 with 2500 typed gives 500; with 3500 typed the result is -500, which is
                    // shown as 0.
                    double yhze = Double.valueOf(mFinanceTvBzkhyj.getTag().toString()) - Double.valueOf(mFinanceEditKhyj.getText().toString());
                    if (yhze >= 0) {
                        mTvKhyhze.setText(FormatUtil.formatInfo(yhze) + "");
                    } else {
                        mTvKhyhze.setText("0");
                    }
                    // The link to the discount page needs cjId, because that page is opened with
                    // cjId in its parameters.
                    if (!TextUtils.isEmpty(cjId)) {
                        mTvToSeeYh.setVisibility(View.VISIBLE);
                    }
                }
            }
        }));
        mFinanceEditYzyj.addTextChangedListener(new PriceTextWatcher(mFinanceEditYzyj, 12));
        mFinanceEditTqMoney.addTextChangedListener(new PriceTextWatcher(mFinanceEditTqMoney, 12));
        // SpaceText formats the card number as it is typed. checkData strips the spaces for its
        // length check but stores the trimmed text with spaces.
        mFinanceEditPayBankNo.addTextChangedListener(new SpaceText(mFinanceEditPayBankNo));
        mFinanceEditSpThfy.addTextChangedListener(new PriceTextWatcher(mFinanceEditSpThfy, 12));
        mEditBz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows how many characters remain out of 300. Example: 120 characters give
                // "还可输入180个字符", and an empty note shows the "300字以内" hint.
                if (s.toString().length() > 0) {
                    mTvNoteCount.setText("还可输入" + (300 - s.toString().length()) + "个字符");
                } else {
                    mTvNoteCount.setText("300字以内");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The three typed pay-day inputs share the same MaxmumFilter setting; checkData still
        // rejects "0" and values above 31 on save.
        mFinanceEditJzJi.setFilters(new InputFilter[]{new MaxmumFilter(0, 31, 0)});
        mFinanceEditJzYue.setFilters(new InputFilter[]{new MaxmumFilter(0, 31, 0)});
        mFinanceEditJzOther.setFilters(new InputFilter[]{new MaxmumFilter(0, 31, 0)});


        // Every view registered here is handled in onNoDoubleClick, behind the shared double-click
        // guard.
        mLeftBtn.setOnClickListener(mNoDoubleClickListener);
        mTopTitle.setText("租赁合同");
        mBtnSaveDraft.setOnClickListener(mNoDoubleClickListener);
        mBtnSavePreview.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvStartTime.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvEndTime.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvFcjfTime.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvTypeJz.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvJzYear.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvTypePay.setOnClickListener(mNoDoubleClickListener);
        mImgTipsCyjzyj.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvKhcyj.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvYzcyj.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvHouseInfoEdit.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvYzInfoEdit.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvKhInfoEdit.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvJsqd.setOnClickListener(mNoDoubleClickListener);
        mImgTipsJi.setOnClickListener(mNoDoubleClickListener);
        mRightTextView.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvSpCzfcd.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvCzfcd.setOnClickListener(mNoDoubleClickListener);
        mTvToSeeYh.setOnClickListener(mNoDoubleClickListener);
        mFinanceTvBzkhyj.setOnClickListener(mNoDoubleClickListener);

        // Picks the first-payment option. Its tag is saved as sczffs and its label is passed to
        // the owner-info screen.
        rlFirstPayWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                BottomSheetFragment dialog = new BottomSheetFragment
                        .Builder(AddLeaseContractActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, BottomSheetFragment dial) {
                        firstPayWay = mFirstPayWayTypeList.get(options1);
                        tvFirstPayWay.setText(firstPayWay.getLable());
                        dial.dismiss();
                        // The warning appears only for 押二付三 and only when some owner entry has
                        // type "4". The pay-way sheet runs the same check for every choice except
                        // 月付. The dialog only informs; it does not change any selection.
                        if ("押二付三".equals(firstPayWay.getLable())) {
                            boolean hasYzc = false;
                            if (perfectOwnerInfoList != null) {
                                for (PerfectOwnerInfoBean ownerInfoBean : perfectOwnerInfoList
                                ) {
                                    if ("4".equals(ownerInfoBean.getType())) {
                                        hasYzc = true;
                                        break;
                                    }
                                }
                            }
                            if (hasYzc) {
                                /*提示*/
                                IOSAlertDialog dialog = new IOSAlertDialog(AddLeaseContractActivity.this);
                                dialog.setShowMsg(false);
                                dialog.builder()
                                        .setPrompt_content_value("业主/客户为【二房东/包租公司】，合同生成时系统将同步创建《风险告知书》，请及时邀请业主/客户签署完毕！")
                                        .setMsg("")
                                        .setPositiveButton("我知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                DSAgent.onClickView(v);
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                }).setTitleText("请选择首次支付方式")
                        .setTitleTextColor(Color.parseColor("#9B9B9B"))
                        .setTitleBgColor(Color.parseColor("#F3F3F5"))
                        .setItemTextColor(Color.parseColor("#252525"))
                        .setItemTextSize(18)
                        .setBottomTextColor(Color.parseColor("#9B9B9B"))
                        .create();
                dialog.setListData(mFirstPayWayTypeList);
                dialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
            }
        });
    }

    /**
     * Reads the intent extras, decides whether to load an existing contract, sets whether delete
     * is visible, seeds houseInfo from an incoming HouseDetailEntity and fills the fixed option
     * lists.
     */
    private void initData() {
        houseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("bean");
        htId = getIntent().getStringExtra("htId");
        // -10000 is the "no type given" sentinel that the checks below and onNoDoubleClick compare
        // against.
        operationType = getIntent().getIntExtra("type", -10000);
        callback = getIntent().getStringExtra("callback");
        cjId = getIntent().getStringExtra("cjId");
        // A callback together with an htId loads the contract without looking at operationType.
        if (!TextUtils.isEmpty(callback) && !TextUtils.isEmpty(htId)) {
            getStatusByHtId();
        } else if (operationType != -10000 && (operationType == 10002 || operationType == 10001 || operationType == 10003)) {
            if (htId != null) {
                if (operationType != 10003) {
                    mBtnSaveDraft.setVisibility(View.GONE);
                }
                // The request map is built inside getStatusByHtId during this call, so it captures
                // the original htId even though the next block may blank the field.
                getStatusByHtId();
            }
        }

        // From here on, operation type 10002 works with an empty htId. czRentHt therefore sends no
        // htId and sends the original id as oldHtId instead, and delete stays hidden.
        if (!TextUtils.isEmpty(htId)&&operationType==10002){
            htId="";
            mOldHtId = getIntent().getStringExtra("htId");
        }

        // Delete is offered only when there is a contract id, or always for operation type 10003.
        if (TextUtils.isEmpty(htId) && operationType != 10003) {
            mRightTextView.setVisibility(View.GONE);
        } else {
            mRightTextView.setVisibility(View.VISIBLE);
        }

        // Copies the listing's identifiers, location and room counts into a new HouseInfo. This
        // happens before the async load finishes, and a later bindView replaces houseInfo with the
        // loaded one.
        if (houseDetailEntity != null) {
            houseInfo = new HouseInfo();
            houseInfo.setDgId(houseDetailEntity.getDgId());
            houseInfo.setDgMc(houseDetailEntity.getDgName());
            houseInfo.setFhId(houseDetailEntity.getFhId());
            houseInfo.setFhMc(houseDetailEntity.getFhName());
            houseInfo.setLpId(houseDetailEntity.getLpId());
            houseInfo.setLpMc(houseDetailEntity.getLpName());
            houseInfo.setJzmj(houseDetailEntity.getBuildArea().toString());
            houseInfo.setWyyt(houseDetailEntity.getPropertyType().getValue());
            houseInfo.setYfczh(houseDetailEntity.getCertificateNo());
            houseInfo.setCityId(houseDetailEntity.getLpInfo().getCityCode());
            houseInfo.setCityName(houseDetailEntity.getLpInfo().getCityName());
            houseInfo.setAreaId(houseDetailEntity.getLpInfo().getAreaCode());
            houseInfo.setAreaName(houseDetailEntity.getLpInfo().getAreaName());
            houseInfo.setPqId(houseDetailEntity.getLpInfo().getPlaceCode());
            houseInfo.setPqName(houseDetailEntity.getLpInfo().getPlaceName());
            houseInfo.setFjsl(houseDetailEntity.getRoom());
            houseInfo.setKtsl(houseDetailEntity.getHall());
            houseInfo.setWssl(houseDetailEntity.getBathroom());
            houseInfo.setCfsl(houseDetailEntity.getKitchen());
            houseInfo.setYtsl(houseDetailEntity.getBalcony());
            // The residential property type hides the shop-only sections and labels the deposit
            // field 押金. The shop type below does the reverse and uses the 租赁保证金 wording.
            if (houseDetailEntity.getPropertyType() != null && houseDetailEntity.getPropertyType().getName().equals("住宅")) {
                if (houseDetailEntity.getResidentialType() != null) {
                    houseInfo.setZzlx(houseDetailEntity.getResidentialType().getValue());
                }
                mLayoutShangpuView.setVisibility(View.GONE);  /*商铺信息*/
                mLayoutSkglfcdz.setVisibility(View.GONE);  /*商铺信息*/
                mLayoutHtdqZz.setVisibility(View.VISIBLE);
                mLayoutSpCzfwy.setVisibility(View.GONE);  /*商铺出租方物业*/
                mLayoutSpHtdqfhwybzj.setVisibility(View.GONE);  /*商铺出租方物业*/
                mTvZlhtYj.setText("押金");
                mFinanceEditYj.setHint("请输入押金");
            }
            if (houseDetailEntity.getPropertyType() != null && houseDetailEntity.getPropertyType().getName().equals("商铺")) {
                houseInfo.setZzlx(null);
                mLayoutShangpuView.setVisibility(View.VISIBLE);
                mLayoutSkglfcdz.setVisibility(View.GONE);  /*商铺信息*/
                mLayoutHtdqZz.setVisibility(View.GONE);
                mLayoutSpCzfwy.setVisibility(View.VISIBLE);  /*商铺出租方物业*/
                mLayoutSpHtdqfhwybzj.setVisibility(View.VISIBLE);  /*商铺出租方物业*/
                mTvZlhtYj.setText("租赁保证金");
                mFinanceEditYj.setHint("请输入租赁保证金");
            }

            // The house summary is shown only when all seven fields are filled; otherwise the
            // field stays empty, which prompts the user to complete the house screen.
            if (!TextUtils.isEmpty(houseInfo.getFhId())
                    && !TextUtils.isEmpty(houseInfo.getLpMc())
                    && !TextUtils.isEmpty(houseInfo.getDgMc())
                    && !TextUtils.isEmpty(houseInfo.getFhMc())
                    && !TextUtils.isEmpty(houseInfo.getJzmj())
                    && !TextUtils.isEmpty(houseInfo.getIfThereIsMortgageHouses())
                    && !TextUtils.isEmpty(houseInfo.getHousesWillBeSeiz())) {
                mFinanceTvHouseInfoEdit.setText(houseInfo.getLpMc() + houseInfo.getDgMc() + houseInfo.getFhMc());

            } else {
                mFinanceTvHouseInfoEdit.setText("");
            }
        }

        // The indexes 1 to 4 here are the payWay and payType codes stored in HtInfoEntity.
        // bindView maps code n to list position n-1.
        mJZTypeList.add(new ComBottomSheetData(1, "月付"));
        mJZTypeList.add(new ComBottomSheetData(2, "季付"));
        mJZTypeList.add(new ComBottomSheetData(3, "年付"));
        mJZTypeList.add(new ComBottomSheetData(4, "其它"));
        mPayTypeList.add(new ComBottomSheetData(1, "银行转账"));
        mPayTypeList.add(new ComBottomSheetData(2, "支付宝"));
        mPayTypeList.add(new ComBottomSheetData(3, "微信"));
        mPayTypeList.add(new ComBottomSheetData(4, "现金支付"));

        // The first-payment tags "1" to "6" are the sczffs codes; bindView maps code "n" to
        // position n-1 and maps any unknown code to 其它.
        mFirstPayWayTypeList.add(new ComBottomSheetData("1", "免押金"));
        mFirstPayWayTypeList.add(new ComBottomSheetData("2", "押一付一"));
        mFirstPayWayTypeList.add(new ComBottomSheetData("3", "押一付三"));
        mFirstPayWayTypeList.add(new ComBottomSheetData("4", "押二付一"));
        mFirstPayWayTypeList.add(new ComBottomSheetData("5", "押二付三"));
        mFirstPayWayTypeList.add(new ComBottomSheetData("6", "其它"));

    }


    /**
     * Copies a loaded CzRentHt into the shared fields and widgets. It runs after getStatusByHtId
     * parses a response and returns without changes when nothing was parsed.
     */
    private void bindView() {
        if (mCzRentHt == null) {
            return;
        }
        houseInfo = mCzRentHt.getHouseInfo();
        // The fields are ArrayList-typed because they are later put into intents with
        // putParcelableArrayListExtra, so the lists from the payload are cast here.
        furnitureInfos = (ArrayList<FurnitureInfo>) mCzRentHt.getJsqd();
        perfectOwnerInfoList = (ArrayList<PerfectOwnerInfoBean>) mCzRentHt.getYzInfo();
        perfectCustomerInfoList = (ArrayList<PerfectCustomerInfoBean>) mCzRentHt.getKhInfo();
        htInfoEntity = mCzRentHt.getHtInfo();
        // Uses the same seven-field rule for the house summary as initData and onActivityResult.
        if (houseInfo != null) {
            if (!TextUtils.isEmpty(houseInfo.getFhId())
                    && !TextUtils.isEmpty(houseInfo.getLpMc())
                    && !TextUtils.isEmpty(houseInfo.getDgMc())
                    && !TextUtils.isEmpty(houseInfo.getFhMc())
                    && !TextUtils.isEmpty(houseInfo.getJzmj())
                    && !TextUtils.isEmpty(houseInfo.getIfThereIsMortgageHouses())
                    && !TextUtils.isEmpty(houseInfo.getHousesWillBeSeiz())) {
                mFinanceTvHouseInfoEdit.setText(houseInfo.getLpMc() + houseInfo.getDgMc() + houseInfo.getFhMc());

            } else {
                mFinanceTvHouseInfoEdit.setText("");
            }
        }
        if (perfectOwnerInfoList != null && perfectOwnerInfoList.size() > 0) {
            mFinanceTvYzInfoEdit.setText(getOwnerInfoName(perfectOwnerInfoList));
        }
        if (perfectCustomerInfoList != null && perfectCustomerInfoList.size() > 0) {
            mFinanceTvKhInfoEdit.setText(getCustomerInfoName(perfectCustomerInfoList));
        }
        if (htInfoEntity != null) {
            if (!TextUtils.isEmpty(htInfoEntity.getRentMoney())) {
                mFinanceEditZj.setText(htInfoEntity.getRentMoney());
            }

            // The codes "1" to "6" select the matching position, and any other non-empty code
            // falls to 其它. The setText after the switch sets the label for every case.
            if (!TextUtils.isEmpty(htInfoEntity.getSczffs())) {
                switch (htInfoEntity.getSczffs()) {
                    case "1":
                        firstPayWay = mFirstPayWayTypeList.get(0);
                        tvFirstPayWay.setText(firstPayWay.getLable());
                        break;
                    case "2":
                        firstPayWay = mFirstPayWayTypeList.get(1);
                        tvFirstPayWay.setText(firstPayWay.getLable());
                        break;
                    case "3":
                        firstPayWay = mFirstPayWayTypeList.get(2);
                        break;
                    case "4":
                        firstPayWay = mFirstPayWayTypeList.get(3);
                        break;
                    case "5":
                        firstPayWay = mFirstPayWayTypeList.get(4);
                        break;
                    case "6":
                    default:
                        firstPayWay = mFirstPayWayTypeList.get(5);
                        break;
                }
                tvFirstPayWay.setText(firstPayWay.getLable());
            }

            if (!TextUtils.isEmpty(htInfoEntity.getYjMoney())) {
                mFinanceEditYj.setText(htInfoEntity.getYjMoney());
            }
            if (!TextUtils.isEmpty(htInfoEntity.getRentStartTime())) {
                mFinanceTvStartTime.setText(htInfoEntity.getRentStartTime());
            }
            if (!TextUtils.isEmpty(htInfoEntity.getRentEndTime())) {
                mFinanceTvEndTime.setText(htInfoEntity.getRentEndTime());
            }
            if (!TextUtils.isEmpty(htInfoEntity.getFcjfDate())) {
                mFinanceTvFcjfTime.setText(htInfoEntity.getFcjfDate());
            }

            // Each pay way sets mJZType, shows its own day field through setPayWay, which also
            // blanks the other types' day fields, and then restores the saved pay day.
            if (htInfoEntity.getPayWay() != null) {
                switch (htInfoEntity.getPayWay()) {
                    case 1:
                        mJZType = mJZTypeList.get(0);
                        mFinanceTvTypeJz.setText("月付");
                        setPayWay();
                        mFinanceEditJzYue.setText(htInfoEntity.getPayDay());
                        break;
                    case 2:
                        mJZType = mJZTypeList.get(1);
                        mFinanceTvTypeJz.setText("季付");
                        setPayWay();
                        mFinanceEditJzJi.setText(htInfoEntity.getPayDay());
                        break;
                    case 3:
                        mJZType = mJZTypeList.get(2);
                        mFinanceTvTypeJz.setText("年付");
                        setPayWay();
                        mFinanceTvJzYear.setText(htInfoEntity.getPayDay());
                        break;
                    case 4:
                        // 其它 is restored only with a non-zero month count; otherwise mJZType is
                        // not set and setPayWay returns at once. The pay day is filled only when
                        // isNumeric accepts it, so a non-numeric saved value is dropped.
                        if (htInfoEntity.getPayWayOtherMonth() != null && htInfoEntity.getPayWayOtherMonth() != 0) {
                            mJZType = mJZTypeList.get(3);
                            payWayOtherMonth = htInfoEntity.getPayWayOtherMonth();
                            mFinanceTvTypeJz.setText("其它" + "(" + payWayOtherMonth + "个月)");
                            if (isNumeric(htInfoEntity.getPayDay()))
                                mFinanceEditJzOther.setText(htInfoEntity.getPayDay());
                        }
                        setPayWay();
                        break;
                    default:
                }
            }
            // Mirrors the pay-way restore. The payment type code picks the option, setPayType
            // shows the matching rows and the saved account details are filled in.
            if (htInfoEntity.getPayType() != null) {
                switch (htInfoEntity.getPayType()) {
                    case 1:
                        mPayType = mPayTypeList.get(0);
                        mFinanceTvTypePay.setText("银行转账");
                        setPayType();
                        mFinanceEditPayName.setText(htInfoEntity.getName());
                        mFinanceEditPayBankNo.setText(htInfoEntity.getAccount());
                        mFinanceEditPayBankName.setText(htInfoEntity.getBank());
                        break;
                    case 2:
                        mPayType = mPayTypeList.get(1);
                        mFinanceTvTypePay.setText("支付宝");
                        setPayType();
                        mFinanceEditPayZfb.setText(htInfoEntity.getZfbAccount());
                        break;
                    case 3:
                        mPayType = mPayTypeList.get(2);
                        mFinanceTvTypePay.setText("微信");
                        setPayType();
                        mFinanceEditPayWx.setText(htInfoEntity.getWChatAccount());
                        break;
                    case 4:
                        mPayType = mPayTypeList.get(3);
                        mFinanceTvTypePay.setText("现金支付");
                        setPayType();
                        break;
                    default:
                }
            }

            if (!TextUtils.isEmpty(htInfoEntity.getKhyj())) {
                mFinanceEditKhyj.setText(htInfoEntity.getKhyj());
            }
            if (!TextUtils.isEmpty(htInfoEntity.getYzyj())) {
                mFinanceEditYzyj.setText(htInfoEntity.getYzyj());
            }
            // The standard commission is shown with 元 appended, while the tag keeps the bare value
            // that the discount arithmetic and checkData read.
            if (!TextUtils.isEmpty(htInfoEntity.getKhbzyj())) {
                mFinanceTvBzkhyj.setText(htInfoEntity.getKhbzyj() + "元");
                mFinanceTvBzkhyj.setTag(htInfoEntity.getKhbzyj());
            }
            if (!TextUtils.isEmpty(htInfoEntity.getKhyhze())) {
                mTvKhyhze.setText(htInfoEntity.getKhyhze());
                // The discount link is shown only when cjId is set, the same rule the text
                // watchers use.
                if (!TextUtils.isEmpty(cjId)) {
                    mTvToSeeYh.setVisibility(View.VISIBLE);
                }
            }
            // 1 checks the yes button; any other stored value checks no. checkData writes it back
            // as 1 or 2.
            if (htInfoEntity.getIfLesseeWaivePreemption() != null) {
                if (htInfoEntity.getIfLesseeWaivePreemption() == 1) {
                    yxgmYseRb.setChecked(true);
                } else {
                    yxgmNoRb.setChecked(true);
                }
            }

            // For operation type 10003 the linked-fund answer, lists and totals are not restored,
            // so the radio stays unanswered and isCyjZyj stays -1.
            if (operationType != 10003) {
                /*是否关联诚意金*/
                if (htInfoEntity.getIsCyjZyj() != null) {
                    isCyjZyj = htInfoEntity.getIsCyjZyj();
                    if (isCyjZyj == 1) {
                        mCyjYseRb.setChecked(true);
                    } else {
                        mYcjNoRb.setChecked(true);
                    }
                }
                /*客户和业主关联的*/
                if (htInfoEntity.getKhCyjGl() != null) {
                    // The loaded beans are also converted into khFundInfoList, so
                    // SelectPaymentActivity receives the same entries when it is opened again.
                    khCyjGl = (ArrayList<HtInfoEntity.KhCyjGlBean>) htInfoEntity.getKhCyjGl();
                    changeKhCyjGlBeanToPaymentBean(khCyjGl);
                }
                if (!TextUtils.isEmpty(htInfoEntity.getKhcyjGlJe())) {
                    // The stored total is shown with two decimals. Example: "1500" becomes
                    // 已关联1500.00元.
                    fundSumKh = Double.valueOf(htInfoEntity.getKhcyjGlJe());
                    BigDecimal b1 = new BigDecimal(fundSumKh);
                    String s = String.format("%.2f", Double.valueOf(b1.doubleValue()));
                    mFinanceTvKhcyj.setText("已关联" + s + "元");

                }
                if (htInfoEntity.getYzCyjGl() != null) {
                    yzCyjGl = (ArrayList<HtInfoEntity.YzCyjGlBean>) htInfoEntity.getYzCyjGl();
                    changeYzCyjGlBeanToPaymentBean(yzCyjGl);
                }
                if (!TextUtils.isEmpty(htInfoEntity.getYzcyjGlJe())) {
                    fundSumYz = Double.valueOf(htInfoEntity.getYzcyjGlJe());
                    BigDecimal b1 = new BigDecimal(fundSumYz);
                    String s = String.format("%.2f", Double.valueOf(b1.doubleValue()));
                    mFinanceTvYzcyj.setText("已关联" + s + "元");

                }

            }
            if (!TextUtils.isEmpty(htInfoEntity.getYuqiDay())) {
                mFinanceEditBcqx.setText(htInfoEntity.getYuqiDay());
            }
            if (!TextUtils.isEmpty(htInfoEntity.getZjqfDay())) {
                mFinanceEditTqTime.setText(htInfoEntity.getZjqfDay());
            }
            if (!TextUtils.isEmpty(htInfoEntity.getZjqfMoney())) {
                mFinanceEditTqMoney.setText(htInfoEntity.getZjqfMoney());
            }
            if (!TextUtils.isEmpty(htInfoEntity.getNote())) {
                mEditBz.setText(htInfoEntity.getNote());
            }
            // wyyt 8 is the shop case, as the comments in onActivityResult mark it. It shows the
            // shop sections and restores the shop fee lists and shop-only fields.
            if (houseInfo != null && houseInfo.getWyyt() == 8) {
                mLayoutShangpuView.setVisibility(View.VISIBLE);
                mLayoutSkglfcdz.setVisibility(View.GONE);  /*商铺信息*/
                mLayoutHtdqZz.setVisibility(View.GONE);
                mLayoutSpCzfwy.setVisibility(View.VISIBLE);  /*商铺出租方物业*/
                mLayoutSpHtdqfhwybzj.setVisibility(View.VISIBLE);  /*商铺出租方物业*/

                if (htInfoEntity.getZlqjMoney() != null) {
                    if (htInfoEntity.getZlqjMoney().getYz() != null) {
                        chuFeiList = (ArrayList<String>) htInfoEntity.getZlqjMoney().getYz();
                        mFinanceTvCzfcd.setText(StringUtils.onListToString(chuFeiList, ","));
                    }
                    if (htInfoEntity.getZlqjMoney().getKh() != null) {
                        chengFeiList = (ArrayList<String>) htInfoEntity.getZlqjMoney().getKh();
                        mFinanceTvSpCzfcd.setText(StringUtils.onListToString(chengFeiList, ","));
                    }
                }
                if (!TextUtils.isEmpty(htInfoEntity.getDjbaDay())) {
                    mFinanceEditSpDjTime.setText(htInfoEntity.getDjbaDay());
                }
                if (!TextUtils.isEmpty(htInfoEntity.getFhwyAndBzjDay())) {
                    mFinanceEditSpFhbzj.setText(htInfoEntity.getFhwyAndBzjDay());
                }
                if (!TextUtils.isEmpty(htInfoEntity.getThssMoney())) {
                    mFinanceEditSpThfy.setText(htInfoEntity.getThssMoney());
                }
            }
            // The fee lists and filing person are restored for every property type, and their
            // summaries are built with CommDataUtils.getChenDanfeiyong.
            yzFy = htInfoEntity.getYzFy();
            khFy = htInfoEntity.getKhFy();
            yzqtFy = htInfoEntity.getYzqtFy();
            khqtFy = htInfoEntity.getKhqtFy();
            yqjffcDay = htInfoEntity.getYqjffcDay();
            bablr = htInfoEntity.getBablr();
            if (yzFy != null && yzFy.size() != 0) {
                financeTvChuzuf.setText(CommDataUtils.getChenDanfeiyong(yzFy, yzqtFy));
            }
            if (khFy != null && khFy.size() != 0) {
                financeTvCzf.setText(CommDataUtils.getChenDanfeiyong(khFy, khqtFy));
            }
            if (!TextUtils.isEmpty(bablr)) {
                // A "tag-label" value is split at the dash. Example: "B-出租方" gives tag B and label
                // 出租方. Only the first two parts are used.
                if (bablr.contains("-")) {
                    String[] s = bablr.split("-");
                    beianren = new ComBottomSheetData();
                    beianren.setTag(s[0]);
                    beianren.setLable(s[1]);
                    financeTvBar.setText(s[1]);
                } else {
                    // A bare tag gets its label from CommDataUtils.getBarVaule, and that label is
                    // then copied into the rebuilt option.
                    financeTvBar.setText(CommDataUtils.getBarVaule(bablr));
                    beianren = new ComBottomSheetData();
                    beianren.setTag(bablr);
                    beianren.setLable(financeTvBar.getText().toString());
                }
            }
            if (!TextUtils.isEmpty(htInfoEntity.getYqjffcDay())) {
                jiechutime.setText(htInfoEntity.getYqjffcDay());
            }
        }
        // The furniture summary is refreshed even when the payload has no contract detail.
        mFinanceTvJsqd.setText(getFurnitureNameStr());

    }

    /**
     * Returns whether BigDecimal can parse the text. Any exception, including the one for null
     * input, gives false. Example: "12.5" is true, while "" and "abc" are false.
     */
    public boolean isNumeric(String str) {
        try {
            BigDecimal bd = new BigDecimal(str);
            bd.toString();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shows the pay-day row that belongs to mJZType's index and blanks the day fields of the other
     * three types, so switching back to a type starts empty. An unknown index hides the whole
     * pay-day section.
     */
    private void setPayWay() {
        if (mJZType == null) {
            return;
        }
        switch (mJZType.getIndex()) {
            case 1:
                mFinanceLayoutJzTime.setVisibility(View.VISIBLE);
                mFinanceLayoutJzYue.setVisibility(View.VISIBLE);
                mFinanceLayoutJzYear.setVisibility(View.GONE);
                mFinanceLayoutJzOther.setVisibility(View.GONE);
                mFinanceLayoutJzJi.setVisibility(View.GONE);
                mFinanceEditJzJi.setText("");
                mFinanceTvJzYear.setText("");
                mFinanceEditJzOther.setText("");
                break;
            case 2:
                mFinanceLayoutJzTime.setVisibility(View.VISIBLE);
                mFinanceLayoutJzYue.setVisibility(View.GONE);
                mFinanceLayoutJzYear.setVisibility(View.GONE);
                mFinanceLayoutJzOther.setVisibility(View.GONE);
                mFinanceLayoutJzJi.setVisibility(View.VISIBLE);
                mFinanceTvJzYear.setText("");
                mFinanceEditJzOther.setText("");
                mFinanceEditJzYue.setText("");
                break;
            case 3:
                mFinanceLayoutJzTime.setVisibility(View.VISIBLE);
                mFinanceLayoutJzYue.setVisibility(View.GONE);
                mFinanceLayoutJzYear.setVisibility(View.VISIBLE);
                mFinanceLayoutJzOther.setVisibility(View.GONE);
                mFinanceLayoutJzJi.setVisibility(View.GONE);
                mFinanceEditJzJi.setText("");
                mFinanceEditJzOther.setText("");
                mFinanceEditJzYue.setText("");
                break;
            case 4:
                mFinanceLayoutJzTime.setVisibility(View.VISIBLE);
                mFinanceLayoutJzYue.setVisibility(View.GONE);
                mFinanceLayoutJzYear.setVisibility(View.GONE);
                mFinanceLayoutJzOther.setVisibility(View.VISIBLE);
                mFinanceLayoutJzJi.setVisibility(View.GONE);
                mFinanceEditJzJi.setText("");
                mFinanceTvJzYear.setText("");
                mFinanceEditJzYue.setText("");
                break;
            default:
                mFinanceLayoutJzTime.setVisibility(View.GONE);
        }
    }

    /**
     * Index 1 shows the section with the bank rows. Indexes 2 and 3 show the outer section with
     * the Wx, Zfb and bank rows hidden. Index 4 and any unknown index hide the section.
     */
    private void setPayType() {
        if (mPayType == null) {
            return;
        }
        switch (mPayType.getIndex()) {
            case 1:
                mFinanceLayoutPayType.setVisibility(View.VISIBLE);
                mFinanceLayoutPayWx.setVisibility(View.GONE);
                mFinanceLayoutPayZfb.setVisibility(View.GONE);
                mFinanceLayoutPayBank.setVisibility(View.VISIBLE);
                break;
            case 2:
                mFinanceLayoutPayType.setVisibility(View.VISIBLE);
                mFinanceLayoutPayWx.setVisibility(View.GONE);
                mFinanceLayoutPayZfb.setVisibility(View.GONE);
                mFinanceLayoutPayBank.setVisibility(View.GONE);
                break;
            case 3:
                mFinanceLayoutPayType.setVisibility(View.VISIBLE);
                mFinanceLayoutPayWx.setVisibility(View.GONE);
                mFinanceLayoutPayZfb.setVisibility(View.GONE);
                mFinanceLayoutPayBank.setVisibility(View.GONE);
                break;
            case 4:
                mFinanceLayoutPayType.setVisibility(View.GONE);
                mFinanceLayoutPayWx.setVisibility(View.GONE);
                mFinanceLayoutPayZfb.setVisibility(View.GONE);
                mFinanceLayoutPayBank.setVisibility(View.GONE);
                break;
            default:
                mFinanceLayoutPayType.setVisibility(View.GONE);
        }
    }

    /**
     * @param isDraft 是否保存草稿
     * @return 校验是否通过
     */
    private boolean checkData(boolean isDraft) {
        // Each call starts a new payload, so values from an earlier attempt or from the loaded
        // contract survive only through the widgets and the shared fields read below.
        isAllRightData = true;
        mCzRentHt = new CzRentHt();
        htInfoEntity = new HtInfoEntity();
        if (!TextUtils.isEmpty(mFinanceEditZj.getText().toString().trim())) {
            // Accepted rent runs from 100 to 10,000,000 inclusive. Example: 99.5 is rejected and
            // 100 passes. Unlike most checks here, this applies to drafts too. An empty rent only
            // clears the completeness flag.
            Double rentMoney = Double.valueOf(mFinanceEditZj.getText().toString().trim());
            if (rentMoney < 100) {
                ToastUtil.showSingletonToast("租金不能小于100元，请修改正确");
                return false;
            }
            if (rentMoney > 10000000) {
                ToastUtil.showSingletonToast("租金不能大于1000万元，请修改正确");
                return false;
            }
            htInfoEntity.setRentMoney(mFinanceEditZj.getText().toString().trim());
        } else {
            isAllRightData = false;
        }
        // A missing house section or missing jzmj stops even a draft. Missing mortgage or seizure
        // answers only clear the flag.
        if (houseInfo == null) {
            ToastUtil.showSingletonToast("请完善房源信息");
            isAllRightData = false;
            return false;
        } else {
            if (TextUtils.isEmpty(houseInfo.getJzmj())) {
                ToastUtil.showSingletonToast("请完善房源信息");
                isAllRightData = false;
                return false;
            } else if (TextUtils.isEmpty(houseInfo.getIfThereIsMortgageHouses())
                    || TextUtils.isEmpty(houseInfo.getHousesWillBeSeiz())) {
                isAllRightData = false;
            }
            // The first-payment option blocks only a preview save; a draft without it just loses
            // completeness.
            if (firstPayWay != null) {
                htInfoEntity.setSczffs(firstPayWay.getTag());
            } else {
                isAllRightData = false;
                if (!isDraft) {
                    ToastUtil.showSingletonToast("请选择首次支付方式");
                    return false;
                }
            }
            if (!TextUtils.isEmpty(mFinanceEditYj.getText().toString().trim())) {
                htInfoEntity.setYjMoney(mFinanceEditYj.getText().toString().trim());
            } else {
                isAllRightData = false;
            }
            if (!TextUtils.isEmpty(mFinanceTvStartTime.getText().toString().trim())) {
                htInfoEntity.setRentStartTime(mFinanceTvStartTime.getText().toString().trim());
            } else {
                isAllRightData = false;
            }
            if (!TextUtils.isEmpty(mFinanceTvEndTime.getText().toString().trim())) {
                htInfoEntity.setRentEndTime(mFinanceTvEndTime.getText().toString().trim());
            } else {
                isAllRightData = false;
            }
            if (!TextUtils.isEmpty(mFinanceTvFcjfTime.getText().toString().trim())) {
                htInfoEntity.setFcjfDate(mFinanceTvFcjfTime.getText().toString().trim());
            } else {
                isAllRightData = false;
            }
            // The pay way counts only when both the label and mJZType are set, and the month count
            // is stored only for index 4.
            if (!TextUtils.isEmpty(mFinanceTvTypeJz.getText().toString().trim())  /*交租方式*/
                    && mJZType != null) {
                htInfoEntity.setPayWay(mJZType.getIndex());
                if (mJZType.getIndex() == 4) {
                    htInfoEntity.setPayWayOtherMonth(payWayOtherMonth);
                }
            } else {
                isAllRightData = false;
            }
            if (mJZType != null) {
                if (mJZType.getIndex() == 1) { /*月付*/
                    if (!TextUtils.isEmpty(mFinanceEditJzYue.getText().toString().trim())) {
                        // "0" is rejected outright. A value above 31 is rejected only when it does
                        // not start with 0, so "05" skips the range parse. Example: "32" fails and
                        // "31" passes.
                        if ("0".equals(mFinanceEditJzYue.getText().toString().trim())) {
                            ToastUtil.showSingletonToast("交租日期不能是0号");
                            return false;
                        }
                        if (!mFinanceEditJzYue.getText().toString().trim().startsWith("0") && Integer.parseInt(mFinanceEditJzYue.getText().toString().trim()) > 31) {
                            ToastUtil.showSingletonToast("交租日期不能大于31号");
                            return false;
                        }
                        htInfoEntity.setPayDay(mFinanceEditJzYue.getText().toString().trim());
                    } else {
                        isAllRightData = false;
                    }
                }
                if (mJZType.getIndex() == 2) {   /*季度付*/
                    if (!TextUtils.isEmpty(mFinanceEditJzJi.getText().toString().trim())) {
                        if ("0".equals(mFinanceEditJzJi.getText().toString().trim())) {
                            ToastUtil.showSingletonToast("交租日期不能是0号");
                            return false;
                        }

                        if (!mFinanceEditJzJi.getText().toString().trim().startsWith("0") && Integer.parseInt(mFinanceEditJzJi.getText().toString().trim()) > 31) {
                            ToastUtil.showSingletonToast("交租日期不能大于31号");
                            return false;
                        }

                        htInfoEntity.setPayDay(mFinanceEditJzJi.getText().toString().trim());
                    } else {
                        isAllRightData = false;
                    }
                }
                // The yearly pay day is the "MM月dd日" text from the year picker and is stored as it
                // is shown.
                if (mJZType.getIndex() == 3) {    /*年付*/
                    if (!TextUtils.isEmpty(mFinanceTvJzYear.getText().toString().trim())) {
                        htInfoEntity.setPayDay(mFinanceTvJzYear.getText().toString().trim());
                    } else {
                        isAllRightData = false;
                    }
                }
                // 其它 applies the same 0 and above-31 rules as the monthly and quarterly cases
                // before storing the day.
                if (mJZType.getIndex() == 4) {    /*其它*/
                    if (!TextUtils.isEmpty(mFinanceEditJzOther.getText().toString().trim())) {
                        if ("0".equals(mFinanceEditJzOther.getText().toString().trim())) {
                            ToastUtil.showSingletonToast("交租日期不能是0号");
                            return false;
                        }
                        if (!mFinanceEditJzOther.getText().toString().trim().startsWith("0") && Integer.parseInt(mFinanceEditJzOther.getText().toString().trim()) > 31) {
                            ToastUtil.showSingletonToast("交租日期不能大于31号");
                            return false;
                        }
                    }

                    if (!TextUtils.isEmpty(mFinanceEditJzOther.getText().toString().trim())) {
                        htInfoEntity.setPayDay(mFinanceEditJzOther.getText().toString().trim());
                    } else {
                        isAllRightData = false;
                    }
                }
            }
            if (!TextUtils.isEmpty(mFinanceTvTypePay.getText().toString().trim())  /*收款方式*/
                    && mPayType != null) {
                htInfoEntity.setPayType(mPayType.getIndex());
            } else {
                isAllRightData = false;
            }
            if (mPayType != null) {
                // For bank transfer the name, card number and bank are each optional for
                // completeness, but a card number that is present must be long enough.
                if (mPayType.getIndex() == 1) {   /*银行转账*/
                    if (!TextUtils.isEmpty(mFinanceEditPayName.getText().toString().trim())) {
                        htInfoEntity.setName(mFinanceEditPayName.getText().toString().trim());
                    } else {
                        isAllRightData = false;
                    }
                    if (!TextUtils.isEmpty(mFinanceEditPayBankNo.getText().toString().trim())) {
                        // Spaces added by SpaceText are removed for the length check only, and the
                        // stored account keeps them. Example: "1234 5678 9" has 9 digits and is
                        // rejected.
                        String bankCardNo = mFinanceEditPayBankNo.getText().toString().trim().replace(" ", "");
                        if (bankCardNo.length() < 10) {
                            ToastUtil.showSingletonToast("卡号不能少于10位大于30位数");
                            return false;
                        }
                        htInfoEntity.setAccount(mFinanceEditPayBankNo.getText().toString().trim());
                    } else {
                        isAllRightData = false;
                    }
                    if (!TextUtils.isEmpty(mFinanceEditPayBankName.getText().toString().trim())) {
                        htInfoEntity.setBank(mFinanceEditPayBankName.getText().toString().trim());
                    } else {
                        isAllRightData = false;
                    }
                    // For bank transfer the Zfb and WChat accounts are sent as empty strings; the
                    // two blocks below blank the fields of the methods not chosen in the same way.
                    htInfoEntity.setZfbAccount("");
                    htInfoEntity.setWChatAccount("");
                }
                if (mPayType.getIndex() == 2) {   /*支付宝*/
                    htInfoEntity.setWChatAccount("");
                    htInfoEntity.setAccount("");
                    htInfoEntity.setBank("");
                    htInfoEntity.setName("");
                }
                if (mPayType.getIndex() == 3) {   /*微信*/
                    htInfoEntity.setZfbAccount("");
                    htInfoEntity.setAccount("");
                    htInfoEntity.setBank("");
                    htInfoEntity.setName("");
                }
            }

            // Shops send a null skglf and an empty yuqiDay, and their three shop fields feed the
            // completeness flag. Other property types need the bcqx field instead.
            if (houseInfo.getWyyt() != null && houseInfo.getWyyt() == 8) {   /*商铺信息*/
                htInfoEntity.setSkglf(null);
                htInfoEntity.setYuqiDay("");
                // Each fee list goes into the bean only when its summary text is non-empty, so a
                // list whose text was never shown is left out.
                HtInfoEntity.ZlqjMoneyBean bean = new HtInfoEntity.ZlqjMoneyBean();
                if (!TextUtils.isEmpty(mFinanceTvSpCzfcd.getText().toString())) {
                    if (chengFeiList != null) {
                        bean.setKh(chengFeiList);
                    }
                }
                if (!TextUtils.isEmpty(mFinanceTvCzfcd.getText().toString())) {
                    if (chuFeiList != null) {
                        bean.setYz(chuFeiList);
                    }
                }
                htInfoEntity.setZlqjMoney(bean);
                if (!TextUtils.isEmpty(mFinanceEditSpDjTime.getText().toString())) {
                    htInfoEntity.setDjbaDay(mFinanceEditSpDjTime.getText().toString());
                } else {
                    isAllRightData = false;
                }
                if (!TextUtils.isEmpty(mFinanceEditSpFhbzj.getText().toString())) {
                    htInfoEntity.setFhwyAndBzjDay(mFinanceEditSpFhbzj.getText().toString());
                } else {
                    isAllRightData = false;
                }
                if (!TextUtils.isEmpty(mFinanceEditSpThfy.getText().toString())) {
                    htInfoEntity.setThssMoney(mFinanceEditSpThfy.getText().toString());
                } else {
                    isAllRightData = false;
                }
            } else if (!TextUtils.isEmpty(mFinanceEditBcqx.getText().toString().trim())) {
                htInfoEntity.setYuqiDay(mFinanceEditBcqx.getText().toString().trim());
            } else {
                isAllRightData = false;
            }
            if (!TextUtils.isEmpty(mFinanceEditKhyj.getText().toString().trim())) {
                htInfoEntity.setKhyj(mFinanceEditKhyj.getText().toString().trim());
            } else {
                isAllRightData = false;
            }
            if (!TextUtils.isEmpty(mFinanceEditYzyj.getText().toString().trim())) {
                htInfoEntity.setYzyj(mFinanceEditYzyj.getText().toString().trim());
            } else {
                isAllRightData = false;
            }
            // The standard commission is saved from the tag, the bare number, not from the text
            // with 元 appended.
            if (!TextUtils.isEmpty(mFinanceTvBzkhyj.getText().toString().trim())) {
                htInfoEntity.setKhbzyj(mFinanceTvBzkhyj.getTag().toString().trim());
            } else {
                isAllRightData = false;
            }
            // The discount total is saved as the text shown, as formatted by FormatUtil, or "0"
            // for a negative difference.
            if (!TextUtils.isEmpty(mTvKhyhze.getText().toString())) {
                htInfoEntity.setKhyhze(mTvKhyhze.getText().toString().trim());
            } else {
                isAllRightData = false;
            }
            // The preemption answer blocks drafts as well as previews. It is saved as 1 for yes
            // and 2 for no.
            if (!yxgmYseRb.isChecked() && !yxgmNoRb.isChecked()) {
                ToastUtil.showSingletonToast("请选择承租方是否放弃优先购买权");
                return false;
            }
            htInfoEntity.setIfLesseeWaivePreemption(yxgmYseRb.isChecked() ? 1 : 2);

            // The linked-fund block is skipped for drafts and while the radio is unanswered. Both
            // cases only clear the completeness flag and leave isCyjZyj unset in the payload.
            if (isCyjZyj != -1 && !isDraft) {
                htInfoEntity.setIsCyjZyj(isCyjZyj);
                if (isCyjZyj == 0) {
                    /*不关联诚意金*/
                    htInfoEntity.setKhCyjGl(null);
                    htInfoEntity.setYzCyjGl(null);
                    htInfoEntity.setKhcyjGlJe("");
                    htInfoEntity.setYzcyjGlJe("");

                } else if (isCyjZyj == 1) {
                    /*关联诚意金*/
                    htInfoEntity.setKhCyjGl(khCyjGl);
                    htInfoEntity.setYzCyjGl(yzCyjGl);
                    if (!TextUtils.isEmpty(mFinanceEditKhyj.getText().toString().trim())) {
                        // The linked total may not exceed the typed commission. Example: 2000
                        // linked against 1500 gives 500 > 0 and fails, while 1500 against 1500
                        // gives 0 and passes.
                        double jyj = fundSumKh - Double.valueOf(mFinanceEditKhyj.getText().toString().trim());
                        if (jyj > 0) {
                            ToastUtil.showSingletonToast("关联金额大于客户应付佣金，请修改！");
                            return false;
                        }
                        // Zero is saved as an empty string. Otherwise the double is written as
                        // text, for example "1500.0".
                        htInfoEntity.setKhcyjGlJe(fundSumKh == 0 ? "" : fundSumKh + "");
                    }
                    if (!TextUtils.isEmpty(mFinanceEditYzyj.getText().toString().trim())) {
                        double zzy = fundSumYz - Double.valueOf(mFinanceEditYzyj.getText().toString().trim());
                        if (zzy > 0) {
                            ToastUtil.showSingletonToast("关联金额大于业主应付佣金，请修改！");
                            return false;
                        }
                        htInfoEntity.setYzcyjGlJe(fundSumYz == 0 ? "" : fundSumYz + "");
                    }
                }

            } else {
                isAllRightData = false;
            }
            if (!TextUtils.isEmpty(mFinanceEditTqTime.getText().toString().trim())) {
                htInfoEntity.setZjqfDay(mFinanceEditTqTime.getText().toString().trim());
            } else {
                isAllRightData = false;
            }
            if (!TextUtils.isEmpty(mFinanceEditTqMoney.getText().toString().trim())) {
                htInfoEntity.setZjqfMoney(mFinanceEditTqMoney.getText().toString().trim());
            } else {
                isAllRightData = false;
            }
            if (!TextUtils.isEmpty(mEditBz.getText().toString().trim())) {
                htInfoEntity.setNote(mEditBz.getText().toString().trim());
            }


            // Puts the payload together. The furniture, owner and customer lists are attached only
            // when they are non-empty, so empty lists are left out of the JSON.
            mCzRentHt.setHouseInfo(houseInfo);
            mCzRentHt.setHtInfo(htInfoEntity);

            if (furnitureInfos != null && furnitureInfos.size() > 0) {//家具清单
                mCzRentHt.setJsqd(furnitureInfos);
            }
            if (perfectOwnerInfoList != null && perfectOwnerInfoList.size() > 0) {//业主信息
                mCzRentHt.setYzInfo(perfectOwnerInfoList);
            }
            if (perfectCustomerInfoList != null && perfectCustomerInfoList.size() > 0) {//客户信息
                mCzRentHt.setKhInfo(perfectCustomerInfoList);
            }
            // verAdd must run after htInfoEntity has been created above, since it writes the fee
            // and filing fields into it and may clear the flag again.
            verAdd();
            return true;
        }
    }


    /**
     * Adds the fee-split lists, the filing-person tag and the jiechutime text to htInfoEntity. It
     * clears isAllRightData when both fee summaries are empty, no filing person is chosen or
     * jiechutime is empty; none of these blocks a save.
     */
    private void verAdd() {
        // Only both summaries empty counts as missing; one filled side is enough.
        if (TextUtils.isEmpty(financeTvChuzuf.getText().toString()) && TextUtils.isEmpty(financeTvCzf.getText().toString())) {
            isAllRightData = false;
        }
        if (beianren == null) {
            isAllRightData = false;
        }
        if (TextUtils.isEmpty(jiechutime.getText().toString())) {
            isAllRightData = false;
        }
        htInfoEntity.setKhFy(khFy);
        htInfoEntity.setKhqtFy(khqtFy);
        htInfoEntity.setYzFy(yzFy);
        htInfoEntity.setYzqtFy(yzqtFy);
        htInfoEntity.setYzFy(yzFy);
        htInfoEntity.setYzqtFy(yzqtFy);
        htInfoEntity.setKhFy(khFy);
        htInfoEntity.setKhqtFy(khqtFy);
        if (beianren != null) {
            htInfoEntity.setBablr(beianren.getTag());//备案人
        }
        htInfoEntity.setYqjffcDay(jiechutime.getText().toString());
    }

    @Override
    public void onNoDoubleClick(View v) {
        // One Intent is created for every click and used only by the branches that open child
        // screens.
        Intent intent = new Intent();
        if (v.getId() == R.id.leftBtn) {
            showDialog("还没有成功生成合同，是否退出?");
        } else if (v.getId() == R.id.btn_save_draft) {
            // A draft uses the lenient check and saves without preview. Preview uses the strict
            // check, then czRentHt passes true on to checkYjZk.
            if (checkData(true)) {
                czRentHt(false);
            }
        } else if (v.getId() == R.id.btn_save_preview) {
            if (checkData(false)) {
                czRentHt(true);
            }
        } else if (v.getId() == R.id.finance_tv_start_time) {
            // The picker is rebuilt for each field so its listener knows which date it fills;
            // initTimePicker always assigns pvTime, and the null check only guards show.
            initTimePicker(TIME_START);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.finance_tv_end_time) {
            initTimePicker(TIME_END);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.finance_tv_fcjf_time) {
            initTimePicker(TIME_FCJF);
            if (pvTime != null) {
                pvTime.show();
            }
        } else if (v.getId() == R.id.finance_tv_type_jz) {
            BottomSheetFragment dialog = new BottomSheetFragment
                    .Builder(AddLeaseContractActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, BottomSheetFragment dial) {
                    // For 其它 the label gets "(6个月)" only while the count is still 6, and then the
                    // month picker opens, which rewrites the label on confirm. Any other choice
                    // resets the count to 6 and shows the plain label.
                    mJZType = mJZTypeList.get(options1);
                    setPayWay();
                    dial.dismiss();
                    if (mJZType != null && mJZType.getIndex() == 4) {
                        if (payWayOtherMonth == 6) {
                            mFinanceTvTypeJz.setText(mJZType.getLable() + "(6个月)");
                        }
                        showMonthSelect();
                    } else {
                        payWayOtherMonth = 6;
                        mFinanceTvTypeJz.setText(mJZType.getLable());
                    }
                    // Every choice except 月付 runs the same owner-type "4" check as the
                    // first-payment sheet and shows the same notice.
                    if (!"月付".equals(mJZType.getLable())) {
                        boolean hasYzc = false;
                        if (perfectOwnerInfoList != null) {
                            for (PerfectOwnerInfoBean ownerInfoBean : perfectOwnerInfoList
                            ) {
                                if ("4".equals(ownerInfoBean.getType())) {
                                    hasYzc = true;
                                    break;
                                }
                            }
                        }
                        if (hasYzc) {
                            /*提示*/
                            IOSAlertDialog dialog = new IOSAlertDialog(AddLeaseContractActivity.this);
                            dialog.setShowMsg(false);
                            dialog.builder()
                                    .setPrompt_content_value("业主/客户为【二房东/包租公司】，合同生成时系统将同步创建《风险告知书》，请及时邀请业主/客户签署完毕！")
                                    .setMsg("")
                                    .setPositiveButton("我知道了", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            })
                    .setTitleText("请选择交租方式")
                    .setTitleTextColor(Color.parseColor("#9B9B9B"))
                    .setTitleBgColor(Color.parseColor("#F3F3F5"))
                    .setItemTextColor(Color.parseColor("#252525"))
                    .setItemTextSize(18)
                    .setBottomTextColor(Color.parseColor("#9B9B9B"))
                    .create();
            dialog.setListData(mJZTypeList);
            dialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (v.getId() == R.id.finance_tv_jz_year) {
            // Builds a new month-and-day picker for the yearly pay day each time it is tapped.
            initTimePickerPayWayYear();
            if (pvTimePayWayYear != null) {
                pvTimePayWayYear.show();
            }
        } else if (v.getId() == R.id.finance_tv_type_pay) {
            BottomSheetFragment dialog = new BottomSheetFragment
                    .Builder(AddLeaseContractActivity.this, new BottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, BottomSheetFragment dial) {
                    // Selecting a payment type updates the label and then setPayType shows the
                    // matching rows.
                    mPayType = mPayTypeList.get(options1);
                    mFinanceTvTypePay.setText(mPayType.getLable());
                    setPayType();
                    dial.dismiss();
                }
            })
                    .setTitleText("请选择付款方式")
                    .setTitleTextColor(Color.parseColor("#9B9B9B"))
                    .setTitleBgColor(Color.parseColor("#F3F3F5"))
                    .setItemTextColor(Color.parseColor("#252525"))
                    .setItemTextSize(18)
                    .setBottomTextColor(Color.parseColor("#9B9B9B"))
                    .create();
            dialog.setListData(mPayTypeList);
            dialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
        } else if (v.getId() == R.id.img_tips_cyjzyj) {
            showToastDialog("若客户或业主已经交了诚意金、佣金、押金等，可直接关联抵扣佣金");
        } else if (v.getId() == R.id.finance_tv_khcyj) {
            // The kh side opens the selector with type 2 and the yz side with type 1. Both lists
            // are sent either way, and htId is passed only for operation type 10001. The result
            // comes back as a list and a fundSum extra.
            intent.setClass(this, SelectPaymentActivity.class);
            intent.putParcelableArrayListExtra("yzFundInfoList", yzFundInfoList);
            intent.putParcelableArrayListExtra("khFundInfoList", khFundInfoList);
            intent.putExtra("type", 2);
            if (operationType != -10000) {
                if (operationType == 10001 && !TextUtils.isEmpty(htId)) {
                    intent.putExtra("htId", htId);
                }
            }
            startActivityForResult(intent, RESOULT_KH_SINCERITY_GOLD);
        } else if (v.getId() == R.id.finance_tv_yzcyj) {
            intent.setClass(this, SelectPaymentActivity.class);
            if (operationType != -10000) {
                if (operationType == 10001 && !TextUtils.isEmpty(htId)) {
                    intent.putExtra("htId", htId);
                }
            }
            intent.putParcelableArrayListExtra("khFundInfoList", khFundInfoList);
            intent.putParcelableArrayListExtra("yzFundInfoList", yzFundInfoList);
            intent.putExtra("type", 1);
            startActivityForResult(intent, RESOULT_YZ_SINCERITY_GOLD);
        } else if (v.getId() == R.id.finance_tv_jsqd) {
            intent.setClass(this, EditFurnitureActivity.class);
            // Sends the current furniture list; the result returns the edited list and a
            // ready-made summary string.
            intent.putParcelableArrayListExtra("furnitureInfos", furnitureInfos);
            startActivityForResult(intent, RESOULT_PERFECT_FURNUTURE_INFO);
        } else if (v.getId() == R.id.finance_tv_house_info_edit) {
            intent.setClass(this, PerfectHousingInfoActivity.class);
            // Sends the current houseInfo, which may be null for a new contract; the result
            // replaces it and can switch the shop layouts.
            intent.putExtra("houseInfo", houseInfo);
            startActivityForResult(intent, RESOULT_PERFECT_HOUSE_INFO);
        } else if (v.getId() == R.id.finance_tv_yz_info_edit) {
            intent.setClass(this, PerfectOwnerInfoActivity.class);
            intent.putParcelableArrayListExtra("perfectOwnerInfoList", perfectOwnerInfoList);
            // The owner screen receives the first-payment and pay-way labels as well as the owner
            // list.
            if (firstPayWay != null) {
                intent.putExtra("firstPayWay",firstPayWay.getLable());
            }
            if (mJZType != null) {
                intent.putExtra("jzType", mJZType.getLable());
            }
            startActivityForResult(intent, RESOULT_PERFECT_YZ_INFO);
        } else if (v.getId() == R.id.finance_tv_kh_info_edit) {
            // The customer screen needs a house id, so it is blocked until the house section has
            // one.
            if (houseInfo==null || TextUtils.isEmpty(houseInfo.getFhId())){
                ToastUtil.showSingletonToasts("请完善房源信息");
                return;
            }
            intent.setClass(this, PerfectCustomerInfoActivity.class);
            intent.putParcelableArrayListExtra("perfectCustomerInfoList", perfectCustomerInfoList);
            intent.putExtra("fhId",houseInfo.getFhId());
            startActivityForResult(intent, RESOULT_PERFECT_KH_INFO);
        } else if (v.getId() == R.id.img_tips_ji) {
            showToastDialog("起租日起3个月为一季度，以此类推");
        } else if (v.getId() == R.id.rightTextView) {
            // Confirmation first; showDeleteDialog decides between closing and calling the delete
            // endpoint.
            showDeleteDialog("该操作不可撤销，是否删除该合同?");
        } else if (v.getId() == R.id.finance_tv_sp_czfcd) { /*承租方承担项*/
            intent.setClass(this, ContractSelectFeiActivity.class);
            // Both shop fee buttons open the same screen with both lists. type 0 marks the
            // chengFeiList side and 1 the chuFeiList side, and the result carries that type back.
            intent.putExtra("type", 0);
            intent.putStringArrayListExtra("chuFeiList", chuFeiList);
            intent.putStringArrayListExtra("chengFeiList", chengFeiList);
            startActivityForResult(intent, RESOULT_SELECT_FEI);
        } else if (v.getId() == R.id.finance_tv_czfcd) {
            intent.setClass(this, ContractSelectFeiActivity.class);
            intent.putExtra("type", 1);
            intent.putStringArrayListExtra("chengFeiList", chengFeiList);
            intent.putStringArrayListExtra("chuFeiList", chuFeiList);
            startActivityForResult(intent, RESOULT_SELECT_FEI);
        }else if (v.getId() == R.id.finance_tv_bzkhyj) {
            // Asks the server for the standard commission; the chosen value lands in
            // mFinanceTvBzkhyj and its tag.
            getBzFwf();
        } else if (v.getId() == R.id.tv_toSee_yh) {
            // Uses the last customer flagged isUseCoupon, because the loop does not stop at the
            // first one. With no flagged customer nothing opens.
            PerfectCustomerInfoBean c = null;
            if (perfectCustomerInfoList != null && perfectCustomerInfoList.size() > 0) {
                for (PerfectCustomerInfoBean customerInfoBean : perfectCustomerInfoList) {
                    if (customerInfoBean.isUseCoupon()) {
                        c = customerInfoBean;
                    }
                }
            }
            if (c == null) {
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("cjId", cjId);
            params.put("customerName", c.getName());
            params.put("customerPhone", c.getTel());
            params.put("bzyj", mFinanceTvBzkhyj.getTag().toString());
            params.put("khyhze", mTvKhyhze.getText());

            // The params are turned into JSON, Base64-encoded and appended as the params query
            // value to the base URL, then opened in the common web activity through ARouter.
            ARouter.getInstance().build("/app/CommonWebActivity")
                    .withString("url",HostManage.getBaseUrl(this) + "/jjsht/app/llqCenter?params=" +
                            Base64.encode(JSON.toJSONString(params).getBytes()))
                    .navigation();

        }
    }

    /**
     * After a save, checks whether the discount in the commission fields goes beyond the
     * customer's coupon balance. The remote check runs only when htId, the saved khyj and khbzyj,
     * a coupon customer with a phone and the yzyj text are all present; otherwise it opens the
     * preview directly when isPreview is set.
     */
    private void checkYjZk(boolean isPreview) {
        PerfectCustomerInfoBean bzKh = null;
        if (perfectCustomerInfoList != null && perfectCustomerInfoList.size() > 0) {
            // As in the other coupon paths, the last customer flagged isUseCoupon is the one
            // checked.
            for (PerfectCustomerInfoBean customerInfoBean : perfectCustomerInfoList) {
                if (customerInfoBean.isUseCoupon()) {
                    bzKh = customerInfoBean;
                }
            }
        }
        if (!TextUtils.isEmpty(htId) && htInfoEntity != null && !TextUtils.isEmpty(htInfoEntity.getKhyj())
                && !TextUtils.isEmpty(htInfoEntity.getKhbzyj()) && bzKh != null && !TextUtils.isEmpty(bzKh.getTel())
                && !TextUtils.isEmpty(mFinanceEditYzyj.getText().toString())) {
            showLoadingDialog();
            // A final copy, so the async callback can pass the customer's name on to the dialog.
            final PerfectCustomerInfoBean finalBzKh = bzKh;
            Map<String, Object> params = new HashMap<>();
            params.put("fhId", houseInfo.getFhId());
            params.put("htType", "1");
            params.put("peopleType", "1");
            params.put("phone", bzKh.getTel());
            params.put("bzyj", htInfoEntity.getKhbzyj());
            params.put("jhyj", htInfoEntity.getKhyj());
            final String url = HostManage.getBaseUrl(this) + "/jjsht/app/validUseCoupon";
            NetworkTask.getInstance().cancelTag(url);
            // Unlike the other requests here, this map is passed through JJSAesUtils.getMap with a
            // fixed key string before it is sent.
            NetworkTask.getInstance().OkHttpNoteApi(url,JJSAesUtils.getMap(params, "ODcyYTUxNGM1N2M2"), new FastJsonCallback(this, url, params) {
                @Override
                public void _onError(String error) {
                    AddLeaseContractActivity.this.closeLoadDialog();
                    ToastUtil.showSingletonToast(error);
                }

                @Override
                public void onResponse(HttpRes res) {
                    AddLeaseContractActivity.this.closeLoadDialog();
                    if (res.isSuccess()) {
                        ValidUseCoupon validUseCoupon = JSONObject.parseObject(res.getData(), ValidUseCoupon.class);
                        if (validUseCoupon != null) {
                            // A positive sqje means the request exceeds the balance, so the
                            // discount dialog decides what happens next. Zero or less goes on to
                            // preview, or does nothing for a draft.
                            if (Double.valueOf(validUseCoupon.getSqje()) > 0) {
                                showZkTipsDialog(finalBzKh.getName(), validUseCoupon, isPreview);
                            } else {
                                if (isPreview) {
                                    Intent intent2 = new Intent(AddLeaseContractActivity.this, ContractPreviewActivity.class);
                                    // The payload sent to preview is the one checkData built, and
                                    // htId is the id czRentHt just received.
                                    intent2.putExtra("json", JSON.toJSONString(mCzRentHt));
                                    intent2.putExtra("isAllRightData", isAllRightData);
                                    intent2.putExtra("htId", htId);
                                    intent2.putExtra("cjId", cjId);
                                    intent2.putExtra("mOldHtId", mOldHtId);
                                    intent2.putExtra("showShare", true);
                                    intent2.putExtra("newAdd", true);
                                    startActivityForResult(intent2, RESOULT_CONTRACTPREVIEW);
                                }
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(TextUtils.isEmpty(res.getErrorMsg()) ? "validUseCoupon接口错误" : res.getErrorMsg());
                    }
                }
            });
        } else {
            if (isPreview) {
                // The preview intent here carries the same extras as the coupon path, apart from
                // mOldHtId.
                Intent intent = new Intent(AddLeaseContractActivity.this, ContractPreviewActivity.class);
                intent.putExtra("json", JSON.toJSONString(mCzRentHt));
                intent.putExtra("isAllRightData", isAllRightData);
                intent.putExtra("htId", htId);
                intent.putExtra("cjId", cjId);
                intent.putExtra("showShare", true);
                intent.putExtra("newAdd", true);
                startActivityForResult(intent, RESOULT_CONTRACTPREVIEW);
            }
        }
    }

    /**
     * Bottom sheet that back and outside touches cannot dismiss. It shows the validUseCoupon
     * figures and one row per coupon item, and offers apply on the left button or clearing the
     * commission on the right.
     */
    private void showZkTipsDialog(String name, ValidUseCoupon validUseCoupon, boolean isPreview) {
        BottomSheetBaseFragment dialog = new BottomSheetBaseFragment.Builder(this).setLayoutRes(R.layout.fianance_layout_zhekou_tips,
                new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment dial) {
                        TextView tips = (TextView) v.findViewById(R.id.tips);
                        ImageView close = (ImageView) v.findViewById(R.id.close);
                        MidBlackTextView tvBzyj = (MidBlackTextView) v.findViewById(R.id.tv_bzyj);
                        MidBlackTextView tvJhyj = (MidBlackTextView) v.findViewById(R.id.tv_jhyj);
                        MidBlackTextView tvYh = (MidBlackTextView) v.findViewById(R.id.tv_yh);
                        LinearLayout items = (LinearLayout) v.findViewById(R.id.items);
                        MidBlackTextView tvMoney = (MidBlackTextView) v.findViewById(R.id.tv_money);
                        MidBlackTextView btnLeft = (MidBlackTextView) v.findViewById(R.id.btn_left);
                        MidBlackTextView btnRight = (MidBlackTextView) v.findViewById(R.id.btn_right);

                        tvBzyj.setText(validUseCoupon.getBzyj());
                        tvJhyj.setText(validUseCoupon.getJhyj());
                        if (validUseCoupon.getCoupon()!=null) {
                            tvYh.setText(validUseCoupon.getCoupon().getCurrBalance());
                        }
                        tvMoney.setText(validUseCoupon.getSqje() + "元");
                        // Html.fromHtml colours the customer name red in front of the fixed
                        // message text.
                        tips.setText(Html.fromHtml("<font color='#E03236'>" + name + "</font>当前优惠的额度超过所拥有的优惠余额"));
                        // One inflated row per coupon item. The amount goes through
                        // FormatUtil.formatInfo and gets the item's tips in parentheses when there
                        // are any.
                        if (validUseCoupon.getCoupon()!=null && validUseCoupon.getCoupon().getCouponItemList().size() > 0) {
                            for (CouponItem couponItem : validUseCoupon.getCoupon().getCouponItemList()) {
                                View item = View.inflate(AddLeaseContractActivity.this, R.layout.finance_item_yjzk, null);
                                TextView couponType = (TextView) item.findViewById(R.id.tv_couponType);
                                TextView couponAmount = (TextView) item.findViewById(R.id.tv_couponAmount);
                                couponType.setText(couponItem.getCouponType());
                                if (TextUtils.isEmpty(couponItem.getCouponTips())) {
                                    couponAmount.setText(FormatUtil.formatInfo(couponItem.getCouponAmount()) + "元");
                                } else {
                                    couponAmount.setText(FormatUtil.formatInfo(couponItem.getCouponAmount()) + "元(" + couponItem.getCouponTips() + ")");
                                }
                                items.addView(item);
                            }
                        }
                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                dial.dismiss();
                            }
                        });
                        // When applying is not allowed, the left button text turns white and a tap
                        // only shows a toast.
                        if (!validUseCoupon.isCanApply()) {
                            btnLeft.setTextColor(Color.parseColor("#FFFFFF"));
                        }
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                if (!validUseCoupon.isCanApply()) {
                                    ToastUtil.showSingletonToasts("抱歉，您当前无法申请佣金优惠");
                                } else {
                                    applyCoupon(dial, name, validUseCoupon, isPreview);
                                }
                            }
                        });
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Clearing the commission also fires the khyj watcher, and the
                                // discount text and link are reset here as well, so the user has
                                // to enter the commission again.
                                mFinanceEditKhyj.setText("");
                                mTvKhyhze.setText("");
                                mTvToSeeYh.setVisibility(View.GONE);
                                dial.dismiss();
                            }
                        });
                    }
                }).setCanceledonKeyBack(false).setCanceledOnTouchOutside(false).create();
        dialog.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 申请佣金打折
     */
    public void applyCoupon(final DialogFragment dial, String name, ValidUseCoupon validUseCoupon, boolean isPreview) {
        // Submits the discount request with the saved htId, the customer name, the coupon phone,
        // the typed rent and owner commission, and the figures from validUseCoupon. It assumes
        // validUseCoupon.getCoupon() is not null. On success it dismisses the sheet and, for
        // preview, opens the preview screen.
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("htId", htId);
        params.put("khxm", name);
        params.put("tel", validUseCoupon.getCoupon().getCustomerPhone());
        params.put("cjj", mFinanceEditZj.getText().toString().trim() + "");
        params.put("khBzyj", validUseCoupon.getBzyj());
        params.put("khJhyj", validUseCoupon.getJhyj());
        params.put("yzJhyj", mFinanceEditYzyj.getText().toString());
        params.put("khYhze", validUseCoupon.getYhze());
        params.put("khSqyh", validUseCoupon.getSqje());
        params.put("sqsm", "");
        String url = HostManage.getBaseUrl(this) + "/jjsht/app/applyCoupon";
        NetworkTask.getInstance().cancelTag(url);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                AddLeaseContractActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes res) {
                AddLeaseContractActivity.this.closeLoadDialog();
                if (res.isSuccess()) {
                    dial.dismiss();
                    ToastUtil.showSingletonToasts("佣金打折申请成功");
                    if (isPreview) {
                        Intent intent2 = new Intent(AddLeaseContractActivity.this, ContractPreviewActivity.class);
                        intent2.putExtra("json", JSON.toJSONString(mCzRentHt));
                        intent2.putExtra("isAllRightData", isAllRightData);
                        intent2.putExtra("htId", htId);
                        intent2.putExtra("cjId", cjId);
                        intent2.putExtra("showShare", true);
                        intent2.putExtra("newAdd", true);
                        startActivityForResult(intent2, RESOULT_CONTRACTPREVIEW);
                    }

                } else {
                    ToastUtil.showSingletonToast(TextUtils.isEmpty(res.getErrorMsg()) ? "applyCoupon接口错误" : res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Fetches the standard commission for the typed rent and the house location, then shows the
     * choice sheet. It does nothing when the house info, its city or area, or its wyyt is missing;
     * otherwise rent and a coupon customer are required and a toast explains what is missing.
     */
    public void getBzFwf() {
        if (!(houseInfo == null || TextUtils.isEmpty(houseInfo.getCityId()) || TextUtils.isEmpty(houseInfo.getAreaId()) || houseInfo.getWyyt() == null)) {
            if (TextUtils.isEmpty(mFinanceEditZj.getText().toString())) {
                ToastUtil.showSingletonToasts("请输入租金");
                return;
            }
            PerfectCustomerInfoBean bzKh = null;
            if (perfectCustomerInfoList != null && perfectCustomerInfoList.size() > 0) {
                for (PerfectCustomerInfoBean customerInfoBean : perfectCustomerInfoList) {
                    if (customerInfoBean.isUseCoupon()) {
                        bzKh = customerInfoBean;
                    }
                }
            }
            if (bzKh == null) {
                ToastUtil.showSingletonToasts("请完善客户信息");
                return;
            }
            showLoadingDialog();
            Map<String, Object> params = new HashMap<>();
            params.put("cityCode", houseInfo.getCityId());
            // The date sent is today on the device, formatted yyyy-MM-dd.
            params.put("cjrq", DateUtil.formatDate(new Date(), "yyyy-MM-dd"));
            params.put("cjlx", "1");
            params.put("wyyt", "" + houseInfo.getWyyt());
            params.put("cjj", mFinanceEditZj.getText().toString().trim());
            params.put("areaId", houseInfo.getAreaId());
            String url = HostManage.getBaseUrl(this) + "/jjscj/app/getBzFwf";
            NetworkTask.getInstance().cancelTag(url);
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
                @Override
                public void _onError(String error) {
                    AddLeaseContractActivity.this.closeLoadDialog();
                    ToastUtil.showSingletonToast(error);
                }

                @Override
                public void onResponse(HttpRes res) {
                    AddLeaseContractActivity.this.closeLoadDialog();
                    if (res.isSuccess()) {
                        JSONObject json = JSONObject.parseObject(res.getData());
                        if (json != null) {
                            // Only the zdyj field of the response is used; a missing or empty
                            // value shows a failure toast.
                            String zdyj = json.getString("zdyj");
                            if (!TextUtils.isEmpty(zdyj)) {
                                showDialogBzyj(zdyj);
                            }else {
                                ToastUtil.showSingletonToast("标准佣金获取失败");
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(TextUtils.isEmpty(res.getErrorMsg()) ? "getBzFwf接口错误" : res.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * Offers the returned standard commission, its half and, for the city code HtCityData gives
     * for one fixed city name, zero. Example: "3000" gives labels "3000元" and "1500.0元" with tags
     * "3000" and "1500.0". The tags are what later arithmetic parses.
     */
    private void showDialogBzyj(final String bzyj) {

        final List<ComBottomSheetData> comBottomSheetData = new ArrayList<>();
        comBottomSheetData.add(new ComBottomSheetData(bzyj, bzyj + "元"));
        comBottomSheetData.add(new ComBottomSheetData(Double.valueOf(bzyj)/2+"", Double.valueOf(bzyj)/2 + "元"));
        if (houseInfo != null && houseInfo.getCityId().equals(HtCityData.getCityCode("东莞"))) {
            comBottomSheetData.add(new ComBottomSheetData("0", 0 + "元"));
        }

        CusBottomSheetFragment dialog = new CusBottomSheetFragment
                .Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, CusBottomSheetFragment dial) {
                dial.dismiss();
                mFinanceTvBzkhyj.setText(comBottomSheetData.get(options1).getLable());
                mFinanceTvBzkhyj.setTag(comBottomSheetData.get(options1).getTag());
                if (!TextUtils.isEmpty(mFinanceEditKhyj.getText().toString())) {
                    // Same arithmetic as the khyj watcher: tag minus typed commission, with
                    // negative results shown as 0.
                    double yhze = Double.valueOf(mFinanceTvBzkhyj.getTag().toString()) - Double.valueOf(mFinanceEditKhyj.getText().toString());
                    if (yhze >= 0) {
                        mTvKhyhze.setText(FormatUtil.formatInfo(yhze) + "");
                    } else {
                        mTvKhyhze.setText("0");
                    }
                    if (!TextUtils.isEmpty(cjId)) {
                        mTvToSeeYh.setVisibility(View.VISIBLE);
                    }
                }
            }
        })
                .setItemTextColor(Color.parseColor("#333333"))
                .setItemTextSelectedColor(Color.parseColor("#E03236"))
                .setTitleText("客户标准佣金")
                .setTipGravity(Gravity.START)
                .setCanceledonKeyBack(false)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.setListData(comBottomSheetData);
        // Preselects the row whose text matches the current choice, so reopening the sheet shows
        // the previous pick.
        dialog.setSelectText(mFinanceTvBzkhyj.getText().toString());
        dialog.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
    }

    /**
     * Month picker for 其它. Positions 0 to 11 give 1 to 12 months, position 12 gives 24 and
     * position 13 gives 36. The initial position 5 is 6 months, the default count.
     */
    private void showMonthSelect() {
        HouseTypePickerView houseTypePickerView = new HouseTypePickerView.Builder(this, new HouseTypePickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] options) {
                if (options != null) {
                    // Example: the row "24   个月" is position 12, so 12 + 1 = 13, which is mapped
                    // to 24.
                    payWayOtherMonth = options[0] + 1;
                    if (payWayOtherMonth == 13) {
                        payWayOtherMonth = 24;
                    } else if (payWayOtherMonth == 14) {
                        payWayOtherMonth = 36;
                    }
                    mFinanceTvTypeJz.setText("其它" + "(" + payWayOtherMonth + "个月)");
                }
            }
        })
                .setStr_Submit("确定")
                .setStr_Cancel("取消")
                .setSize_Submit_Cancel(16)
                .setColor_Submit(getResources().getColor(R.color.C1_blue))
                .setColor_Cancel(getResources().getColor(R.color.C1_blue))
                .setColor_Background_Title(getResources().getColor(R.color.C2_000000))
                .setSize_Content(18)
                .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                .setTextColorOut(getResources().getColor(R.color.color_808080))
                .setLinkage(false)
                .setCenterLabel(false)
                .setCyclic(false)
                .setOption(5, 0, 0, 0, 0)
                .setCancelable(true)
                .setLineSpacingMultiplier(2)
                .setDividerColor(getResources().getColor(R.color.C6_line))
                .setDialog(false)
                .build();

        // The labels must stay in the same order as the position mapping in the listener above.
        List<String> month_options1 = new ArrayList<>();
        for (int j = 1; j < 13; j++) {
            month_options1.add(j + "   个月");
        }
        month_options1.add("24   个月");
        month_options1.add("36   个月");
        houseTypePickerView.setNPicker(month_options1, null, null, null, null);
        houseTypePickerView.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored, so a cancelled child screen leaves the form as it
        // was. The branches below read data without a null check except the fee branches.
        if (resultCode != RESULT_OK) {//不是正常返回 就不进行下面的逻辑
            return;
        }
        if (requestCode == RESOULT_PERFECT_HOUSE_INFO) {
            // The returned houseInfo replaces the current one. wyyt 1 and 8 switch the layouts,
            // and other values leave them as they were.
            houseInfo = data.getParcelableExtra("houseInfo");
            if (!TextUtils.isEmpty(houseInfo.getFhId())
                    && !TextUtils.isEmpty(houseInfo.getLpMc())
                    && !TextUtils.isEmpty(houseInfo.getDgMc())
                    && !TextUtils.isEmpty(houseInfo.getFhMc())
                    && !TextUtils.isEmpty(houseInfo.getJzmj())
                    && !TextUtils.isEmpty(houseInfo.getIfThereIsMortgageHouses())
                    && !TextUtils.isEmpty(houseInfo.getHousesWillBeSeiz())) {
                mFinanceTvHouseInfoEdit.setText(houseInfo.getLpMc() + houseInfo.getDgMc() + houseInfo.getFhMc());

            } else {
                mFinanceTvHouseInfoEdit.setText("");
            }
            if (houseInfo.getWyyt() == 1) {/*住宅*/
                mLayoutShangpuView.setVisibility(View.GONE);  /*商铺信息*/
                mLayoutSkglfcdz.setVisibility(View.GONE);  /*商铺信息*/
                mLayoutHtdqZz.setVisibility(View.VISIBLE);
                mLayoutSpCzfwy.setVisibility(View.GONE);  /*商铺出租方物业*/
                mLayoutSpHtdqfhwybzj.setVisibility(View.GONE);  /*商铺出租方物业*/
                mTvZlhtYj.setText("押金");
                mFinanceEditYj.setHint("请输入押金");
            } else if (houseInfo.getWyyt() == 8) {  /*商铺*/
                houseInfo.setZzlx(null);
                mLayoutShangpuView.setVisibility(View.VISIBLE);
                mLayoutSkglfcdz.setVisibility(View.GONE);  /*商铺信息*/
                mLayoutHtdqZz.setVisibility(View.GONE);
                mLayoutSpCzfwy.setVisibility(View.VISIBLE);  /*商铺出租方物业*/
                mLayoutSpHtdqfhwybzj.setVisibility(View.VISIBLE);  /*商铺出租方物业*/
                mTvZlhtYj.setText("租赁保证金");
                mFinanceEditYj.setHint("请输入租赁保证金");
            }
        } else if (requestCode == RESOULT_PERFECT_YZ_INFO) {//业主并改回调
            // The owner and customer results replace the whole lists, and the summaries are
            // rebuilt with 、 between names.
            perfectOwnerInfoList = data.getParcelableArrayListExtra("perfectOwnerInfoList");
            mFinanceTvYzInfoEdit.setText(getOwnerInfoName(perfectOwnerInfoList));
        } else if (requestCode == RESOULT_PERFECT_KH_INFO) {//客户添加回调
            perfectCustomerInfoList = data.getParcelableArrayListExtra("perfectCustomerInfoList");
            mFinanceTvKhInfoEdit.setText(getCustomerInfoName(perfectCustomerInfoList));
        } else if (requestCode == RESOULT_PERFECT_FURNUTURE_INFO) {
            //家私清单回调
            furnitureInfos = data.getParcelableArrayListExtra("furnitureInfos");
            // The furniture summary is taken from the result string rather than built from the
            // returned list.
            String furnitureNameStr = data.getStringExtra("furnitureNameStr");
            mFinanceTvJsqd.setText(furnitureNameStr);
        } else if (requestCode == RESOULT_CONTRACTPREVIEW) {
            // An OK result from the preview closes this form as well.
            finish();
        } else if (requestCode == RESOULT_KH_SINCERITY_GOLD) {//客户选资金池返回结果
            // The total is read only when the returned list is non-empty; an empty or missing list
            // resets the total and the summary. The list is then converted into khCyjGl.
            khFundInfoList = data.getParcelableArrayListExtra("fundInfoList");

            if (khFundInfoList != null && khFundInfoList.size() > 0) {
                fundSumKh = data.getDoubleExtra("fundSum", 0);
                BigDecimal b1 = new BigDecimal(fundSumKh);
                String s = String.format("%.2f", b1.doubleValue());
                mFinanceTvKhcyj.setText("已关联" + s + "元");
            } else {
                fundSumKh = 0;
                mFinanceTvKhcyj.setText("");
            }
            // changeFundInfo runs in both cases, so an empty selection also empties khCyjGl.
            changeFundInfo(1, khFundInfoList);
        } else if (requestCode == RESOULT_YZ_SINCERITY_GOLD) {
            //业主选资金池返回结果
            yzFundInfoList = data.getParcelableArrayListExtra("fundInfoList");
            if (yzFundInfoList != null && yzFundInfoList.size() > 0) {
                fundSumYz = data.getDoubleExtra("fundSum", 0);
                BigDecimal b1 = new BigDecimal(fundSumYz);
                String s = String.format("%.2f", b1.doubleValue());
                mFinanceTvYzcyj.setText("已关联" + s + "元");
            } else {
                fundSumYz = 0;
                mFinanceTvYzcyj.setText("");
            }
            // Same as the kh branch, for the yz side with type 2.
            changeFundInfo(2, yzFundInfoList);
        } else if (requestCode == RESOULT_SELECT_FEI) {
            if (data == null) {
                return;
            }
            int type = data.getIntExtra("type", -1);
            // A result without a type extra is ignored; type 0 updates chengFeiList and any other
            // type updates chuFeiList.
            if (type == -1) {
                return;
            }

            if (type == 0) { /*承租方支付项*/
                chengFeiList = data.getStringArrayListExtra("chengFeiList");
                mFinanceTvSpCzfcd.setText(StringUtils.onListToString(chengFeiList, ","));
            } else {  /*出租方支付项*/
                chuFeiList = data.getStringArrayListExtra("chuFeiList");
                mFinanceTvCzfcd.setText(StringUtils.onListToString(chuFeiList, ","));
            }
        } else if (requestCode == RESOULT_SELECT_YZFY) {  /*出租方承担费用项*/
            if (data == null) {
                return;
            }
            // The returned yzFy decides khFy, which becomes its complement over the codes 1 to 11.
            // khqtFy is cleared when the complement has no "11". Example: yzFy ["1","2","11"]
            // gives khFy "3" to "10", so khqtFy becomes empty.
            yzFy = data.getStringArrayListExtra("fylist");
            yzqtFy = data.getStringExtra("qitafy");
            if (yzFy != null && yzFy.size() != 0) {
                khFy = initFanxuan(yzFy);
                if (!hasQita(khFy)) {
                    khqtFy = "";
                }
                financeTvChuzuf.setText(CommDataUtils.getChenDanfeiyong(yzFy, yzqtFy));
                financeTvCzf.setText(CommDataUtils.getChenDanfeiyong(khFy, khqtFy));
            } else {
                // An empty selection gives khFy all eleven codes while keeping khqtFy, because
                // "11" is then present in khFy.
                yzFy = new ArrayList<>();
                yzqtFy = "";
                financeTvChuzuf.setText("");
                khFy = initFanxuan(yzFy);
                financeTvCzf.setText(CommDataUtils.getChenDanfeiyong(khFy, khqtFy));
            }
        } else if (requestCode == RESOULT_SELECT_KHFY) { /*承租方承担费用项*/
            if (data == null) {
                return;
            }
            // Mirror of the branch above, with khFy as the source and yzFy recomputed as its
            // complement.
            khFy = data.getStringArrayListExtra("fylist");
            khqtFy = data.getStringExtra("qitafy");
            if (khFy != null && khFy.size() != 0) {
                yzFy = initFanxuan(khFy);
                if (!hasQita(yzFy)) {
                    yzqtFy = "";
                }
                financeTvCzf.setText(CommDataUtils.getChenDanfeiyong(khFy, khqtFy));
                financeTvChuzuf.setText(CommDataUtils.getChenDanfeiyong(yzFy, yzqtFy));
            } else {
                khFy = new ArrayList<>();
                khqtFy = "";
                financeTvCzf.setText("");
                yzFy = initFanxuan(khFy);
                financeTvChuzuf.setText(CommDataUtils.getChenDanfeiyong(yzFy, yzqtFy));
            }
        }
    }

    /*判断是否存在其它*/
    private boolean hasQita(List<String> khFy) {
        // Looks only at the last element. initFanxuan builds lists in ascending order, so there
        // "11" can only be last. Example: ["3","11"] is true and ["11","3"] is false.
        if (khFy != null && khFy.size() != 0) {
            if (khFy.get(khFy.size() - 1).equals("11")) {
                return true;
            }
        }
        return false;

    }

    /*求差集*/
    private List<String> initFanxuan(List<String> yzfy) {
        // Returns the codes from 1 to 11, as strings in ascending order, that are not in the given
        // list; a null or empty list gives all eleven. Example: ["2","5","11"] gives
        // ["1","3","4","6","7","8","9","10"]. Integer.valueOf throws on a non-numeric entry.
        List<String> difference = new ArrayList<>();
        boolean isc = false;
        for (int i = 1; i < 12; i++) {
            if (yzfy != null && yzfy.size() != 0) {
                isc = false;
                for (int j = 0; j < yzfy.size(); j++) {
                    if (Integer.valueOf(yzfy.get(j)) == i) {
                        isc = true;
                    }
                }
                if (!isc) {
                    difference.add(i + "");
                }
            } else {
                difference.add(i + "");
            }
        }
        return difference;
    }

    /* 求差集 */
    private void yzfyFanyuan() {
        if (yzFy != null && yzFy.size() != 0) {
            if (khFy != null && khFy.size() != 0) {
                List<String> difference = new ArrayList<>();
                for (int i = 0; i < yzFy.size(); i++) {
                    String s = yzFy.get(i);
                    if (!s.equals("11")) {
                        boolean isc = false;
                        for (int j = 0; j < khFy.size(); j++) {
                            if (s.equals(khFy.get(j))) {
                                isc = true;
                            }
                        }
                        if (!isc) {
                            difference.add(s);
                        }
                    }
                }
                yzFy = difference;
            }
        }
    }

    /* 求差集 */
    private void khfyFanyuan() {
        if (yzFy != null && yzFy.size() != 0) {
            if (khFy != null && khFy.size() != 0) {
                List<String> difference = new ArrayList<>();
                for (int i = 0; i < khFy.size(); i++) {
                    String s = khFy.get(i);
                    if (!s.equals("11")) {
                        boolean isc = false;
                        for (int j = 0; j < yzFy.size(); j++) {
                            if (s.equals(yzFy.get(j))) {
                                isc = true;
                            }
                        }
                        if (!isc) {
                            difference.add(s);
                        }
                    }

                }
                khFy = difference;
            }
        }
    }

    /**
     * Rebuilds one side's bean list from the chosen funds: type 1 rebuilds khCyjGl and type 2
     * rebuilds yzCyjGl, copying fundBalance to money and paymentOrder to orderNum. The lists are
     * created first if null, and fundInfoList must not be null.
     */
    private void changeFundInfo(int type, List<SelectPaymentBean> fundInfoList) {
        if (khCyjGl == null) {//客户关联诚意金列表
            khCyjGl = new ArrayList<>();

        }
        if (yzCyjGl == null) {//业主关联诚意金列表
            yzCyjGl = new ArrayList<>();
        }
        if (type == 1) {
            khCyjGl.clear();
        } else if (type == 2) {
            yzCyjGl.clear();
        }

        for (SelectPaymentBean selectPaymentBean : fundInfoList
        ) {//    选择的资金池列表转换成后台需要的诚意金列表
            if (type == 1) {
                HtInfoEntity.KhCyjGlBean khCyjGlBean = new HtInfoEntity.KhCyjGlBean();
                khCyjGlBean.setMoney(selectPaymentBean.getFundBalance());
                khCyjGlBean.setOrderNum(selectPaymentBean.getPaymentOrder());
                khCyjGl.add(khCyjGlBean);
            } else if (type == 2) {
                HtInfoEntity.YzCyjGlBean yzCyjGlBean = new HtInfoEntity.YzCyjGlBean();
                yzCyjGlBean.setMoney(selectPaymentBean.getFundBalance());
                yzCyjGlBean.setOrderNum(selectPaymentBean.getPaymentOrder());
                yzCyjGl.add(yzCyjGlBean);
            }

        }
    }


    /*客户关联诚意金集合转对象集合*/
    private void changeKhCyjGlBeanToPaymentBean(List<HtInfoEntity.KhCyjGlBean> khCyjGl) {
        // Reverse of changeFundInfo for loaded data. It replaces the contents of khFundInfoList in
        // place, copying money to fundBalance and orderNum to paymentOrder.
        if (khFundInfoList == null) {
            khFundInfoList = new ArrayList<>();//客户选择的资金池列表
        }
        khFundInfoList.clear();
        for (HtInfoEntity.KhCyjGlBean khCyjGlBean : khCyjGl
        ) {
            SelectPaymentBean selectPaymentBean = new SelectPaymentBean();
            selectPaymentBean.setFundBalance(khCyjGlBean.getMoney());
            selectPaymentBean.setPaymentOrder(khCyjGlBean.getOrderNum());
            khFundInfoList.add(selectPaymentBean);
        }
    }

    /*业主关联诚意金集合转对象集合*/
    private void changeYzCyjGlBeanToPaymentBean(List<HtInfoEntity.YzCyjGlBean> yzCyjGl) {
        // Same conversion for the yz side into yzFundInfoList.
        if (yzFundInfoList == null) {
            yzFundInfoList = new ArrayList<>();//业主选择的资金池列表
        }
        yzFundInfoList.clear();
        for (HtInfoEntity.YzCyjGlBean yzCyjGlBean : yzCyjGl
        ) {
            SelectPaymentBean selectPaymentBean = new SelectPaymentBean();
            selectPaymentBean.setFundBalance(yzCyjGlBean.getMoney());
            selectPaymentBean.setPaymentOrder(yzCyjGlBean.getOrderNum());
            yzFundInfoList.add(selectPaymentBean);
        }
    }


    /**
     * Joins the furniture names with 、 and drops the trailing one. Example: names A and B give
     * "A、B", and a null or empty list gives "".
     */
    private String getFurnitureNameStr() {//家私列表转名字+顿号
        StringBuffer sb = new StringBuffer();
        if (furnitureInfos == null || furnitureInfos.size() == 0) {
            return "";
        } else {
            for (FurnitureInfo furnitureInfo : furnitureInfos
            ) {
                sb.append(furnitureInfo.getName());
                sb.append("、");
            }
            return sb.substring(0, sb.length() - 1).toString();
        }
    }

    /**
     * Single-button information dialog used for the help icons. The back key is enabled, and the
     * button only dismisses it.
     */
    private void showToastDialog(final String msg) {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOkTextColor(Color.parseColor("#E03236"));
        myDialog.setMsg(msg);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int num, BasicMyDialog dialog) {

                myDialog.dismiss();
            }
        });
        myDialog.show();
    }


    /**
     * Exit confirmation used by the back arrow and by system back. Any button numbered other than
     * 1 finishes the screen without saving.
     */
    private void showDialog(String s) {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(s);
        myDialog.setCancelText("退出");
        myDialog.setOkText("取消");
        myDialog.setCancelTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_black));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int num, BasicMyDialog dialog) {
                if (num != 1) {
                    finish();
                }
            }
        });
        myDialog.show();
    }

    /**
     * Button 1 confirms. With no htId there is nothing on the server, so the screen just closes;
     * otherwise deleteHtMainById runs and closes the screen on success.
     */
    private void showDeleteDialog(String s) {
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(s);
        myDialog.setCancelText("再看看");
        myDialog.setOkText("确定删除");
        myDialog.setOkTextColor(Color.parseColor("#E03236"));
        myDialog.setCancelTextColor(Color.parseColor("#000000"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int num, BasicMyDialog dialog) {
                if (num == 1) {
                    if (TextUtils.isEmpty(htId)) {
                        finish();
                    } else {
                        deleteHtMainById();
                    }
                }
            }
        });
        myDialog.show();
    }


    /**
     * Back shows the exit confirmation instead of the default behaviour, so only the dialog's exit
     * choice closes the screen from here.
     */
    @Override
    public void onBackPressed() {
        showDialog("还没有成功生成合同，是否退出?");
    }

    /**
     * Builds a year-month-day picker whose listener fills the field chosen by type. Start and end
     * are checked against each other, while the TIME_FCJF date is accepted unchecked.
     */
    private void initTimePicker(final int type) {
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = getTime(date, "yyyy-MM-dd");
                if (type == TIME_START) {
                    /*校验起租时间不晚于到期时间且间隔不小于30天*/
                    if (!TextUtils.isEmpty(endDate)) {
                        Date enddate = DateUtil.stringToDate(endDate, "yyyy-MM-dd");
                        String startTime = DateUtil.changeDateStyle(time, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                        String endTime = DateUtil.changeDateStyle(endDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                        boolean isRight = DateUtil.isRightTime(startTime, endTime, true);
                        if (!isRight) {
                            ToastUtil.showSingletonToast("租约起租时间大于到期时间，请更正");
                            return;
                        } else {
                            // Whole days between the two picks, cut down by integer division.
                            // Example: an end 29 days after the start gives 29 * 86,400,000 ms, so
                            // day = 29 < 30, and the pick is rejected. Thirty days passes.
                            long l = enddate.getTime() - date.getTime();
                            long day = l / 1000 / 60 / (60 * 24);
                            if (day < 30) {
                                ToastUtil.showSingletonToasts("起租时间和到期时间间隔小于30天，请重新检查并确认租期信息！");
                                return;
                            }
                        }
                    }
                    mFinanceTvStartTime.setText(time);
                    startDate = time;
                } else if (type == TIME_END) {
                    // An end date needs a start picked in this session, because startDate is set
                    // only by the start branch.
                    if (TextUtils.isEmpty(startDate)) {
                        ToastUtil.showSingletonToast("请先选择开始时间");
                        return;
                    } else {
                        Date startDateDa = DateUtil.stringToDate(startDate, "yyyy-MM-dd");
                        String startTime = DateUtil.changeDateStyle(startDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                        String endTime = DateUtil.changeDateStyle(time, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                        boolean isRight = DateUtil.isRightTime(startTime, endTime, true);
                        if (!isRight) {
                            ToastUtil.showSingletonToast("租约起租时间大于到期时间，请更正");
                            return;
                        } else {
                            // Same 30-day minimum, measured from the stored start to the picked
                            // end.
                            long l = date.getTime() - startDateDa.getTime();
                            long day = l / 1000 / 60 / (60 * 24);
                            if (day < 30) {
                                ToastUtil.showSingletonToasts("起租时间和到期时间间隔小于30天，请重新检查并确认租期信息！");
                                return;
                            }
                        }
                    }
                    mFinanceTvEndTime.setText(time);
                    endDate = time;
                } else if (type == TIME_FCJF) {
                    mFinanceTvFcjfTime.setText(time);
                }

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)//设置是否显示为居中样式
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setBackgroundId(0x00FFFFFF)//设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * Month-and-day picker for the yearly pay day. The choice is shown as "MM月dd日" and checkData
     * saves that text as it is.
     */
    private void initTimePickerPayWayYear() {
        pvTimePayWayYear = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String s = getTime(date, "MM月dd日");
                mFinanceTvJzYear.setText(s);
            }
        })
                .setType(new boolean[]{false, true, true, false, false, false})
                .setLabel("", "月", "日", "", "", "")
                .isCenterLabel(false)//设置是否显示为居中样式
                .setDividerColor(Color.DKGRAY)//设置分割线的颜色
                .setContentSize(18)
                .setLineSpacingMultiplier(2.0f)
                .setBackgroundId(0x00FFFFFF)//设置外部遮罩颜色
                .setDecorView(null)
                .build();
    }

    /**
     * Formats with the device's default locale, using the pattern passed in.
     */
    private String getTime(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Joins owner names with 、 and removes the trailing one; an empty or null list gives "".
     */
    private String getOwnerInfoName(List<PerfectOwnerInfoBean> perfectOwnerInfoList) {
        StringBuffer sb = new StringBuffer();
        if (perfectOwnerInfoList == null || perfectOwnerInfoList.size() == 0) {
            return "";
        }
        for (PerfectOwnerInfoBean perfectOwnerInfoBean : perfectOwnerInfoList
        ) {
            sb.append(perfectOwnerInfoBean.getName());
            sb.append("、");
        }
        sb.deleteCharAt(sb.length() - 1);//去掉最后一个 、
        return sb.toString();
    }

    private String getCustomerInfoName(List<PerfectCustomerInfoBean> perfectCustomerInfoList) {
        StringBuffer sb = new StringBuffer();
        if (perfectCustomerInfoList == null || perfectCustomerInfoList.size() == 0) {
            return "";
        }
        for (PerfectCustomerInfoBean perfectCustomerInfoBean : perfectCustomerInfoList
        ) {
            sb.append(perfectCustomerInfoBean.getName());
            sb.append("、");
        }
        sb.deleteCharAt(sb.length() - 1);//去掉最后一个 、
        return sb.toString();
    }

    /**
     * Posts the payload built by checkData. Both save buttons use it, the loading text always
     * reads 保存草稿, and on success it stores the returned id and continues in checkYjZk.
     */
    private void czRentHt(final boolean isPreview) {
        showLoadDialog(AddLeaseContractActivity.this, "保存草稿");
        final Map<String, Object> params = new HashMap<>();
        // htType, czType and force are fixed values for this request; djrid is the logged-in
        // worker id from preferences.
        params.put("htType", "1");
        params.put("czType", "1");
        params.put("djrid", UserPreferenceUtils.getInstance(this).getWorkerId());
        if (!TextUtils.isEmpty(htId)) {
            // Operation type 10002 never sends htId, even after an earlier save in this session
            // has set it, and relies on oldHtId instead.
            if (operationType!=10002){
                params.put("htId", htId);
            }
        }
        if(!TextUtils.isEmpty(mOldHtId)){
            params.put("oldHtId", mOldHtId);
        }
        params.put("cjId", cjId);
        params.put("json", JSON.toJSONString(mCzRentHt));
        params.put("force", "true");
        String httpUrl = EContractApi.getfinanceHost(AddLeaseContractActivity.this) +
                "/jjsht/app/czRentHt";
        NetworkTask.getInstance().OkHttpNoteApi(httpUrl, params, new FastJsonCallback(mContext, httpUrl, params) {
            @Override
            public void _onError(String error) {
                AddLeaseContractActivity.this.closeLoadDialog();
                ToastUtil.showSingletonToast("草稿保存失败：" + error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("草稿保存成功");
                    // The response data is the contract id. Replacing htId here lets later saves
                    // update the same contract, and lets delete, preview and the coupon calls
                    // reach it.
                    htId = res.getData();
                    checkYjZk(isPreview);
                } else {
                    ToastUtil.showSingletonToast("草稿保存失败：" + res.getErrorMsg());
                }
                AddLeaseContractActivity.this.closeLoadDialog();
            }
        });
    }

    /**
     * Loads a saved contract. The response data holds an HtInfo whose json field is itself a JSON
     * string of the CzRentHt payload.
     */
    private void getStatusByHtId() {
        showLoadDialog(AddLeaseContractActivity.this, "");
        final Map<String, Object> params = new HashMap<>();
        params.put("htId", htId);
        String httpUrl = EContractApi.getfinanceHost(AddLeaseContractActivity.this) +
                "/jjsht/app/getStatusByHtId";
        NetworkTask.getInstance().OkHttpNoteApi(httpUrl, params, new FastJsonCallback(AddLeaseContractActivity.this, httpUrl,params) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
                AddLeaseContractActivity.this.closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                AddLeaseContractActivity.this.closeLoadDialog();
                if (res.isSuccess()) {
                    HtInfo htInfo = JSON.parseObject(res.getData(), HtInfo.class);
                    mCzRentHt = JSON.parseObject(htInfo.getJson(), CzRentHt.class);
                    // Customers without a customerId are blanked before bindView, so the form does
                    // not show their stored name and phone.
                    delOldData();
                    bindView();
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg())) {
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * Clears the name and phone of every loaded customer whose customerId is empty. It works on
     * mCzRentHt's own list, so bindView picks up the blanked entries, and any exception during the
     * loop is only printed.
     */
    private void delOldData() {
        if (mCzRentHt == null)
            return;
        List<PerfectCustomerInfoBean> khInfo = mCzRentHt.getKhInfo();
        if (khInfo == null || khInfo.size() == 0) {
            return;
        } else {
            String customerId;
            try {
                for (int i = 0; i < khInfo.size(); i++) {
                    customerId = khInfo.get(i).getCustomerId();
                    if (TextUtils.isEmpty(customerId)) {
                        mCzRentHt.getKhInfo().get(i).setName("");
                        mCzRentHt.getKhInfo().get(i).setTel("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes the contract on the server by htId and closes the screen on success. It returns at
     * once when there is no id, and it shows no loading dialog while waiting.
     */
    private void deleteHtMainById() {
        final Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(htId)) {
            return;
        }
        params.put("htId", htId);
        String httpUrl = EContractApi.getfinanceHost(AddLeaseContractActivity.this) +
                "/jjsht/app/deleteHtMainById";
        NetworkTask.getInstance().OkHttpNoteApi(httpUrl, params, new FastJsonCallback(mContext, httpUrl, params) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast("删除失败：" + error);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("删除成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToast("删除失败：" + res.getErrorMsg());
                }
            }
        });
    }

}
