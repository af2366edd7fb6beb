/*
 * Gathers and checks one house's details and hands them back to the caller as a HouseInfo extra
 * with RESULT_OK. onCreate reads whichFrom and canEdit from the intent, binds the views, and lets
 * initData either fill the form from an incoming houseInfo or start a blank one with residential
 * defaults. Choosing a property in the search popup and then a building and house number produces
 * a BuildHouseEvent, which starts network lookups (checkIsExist first in whichFrom "2" mode, then
 * loadHouseDetail); their cheakOperate step copies the server record into houseInfo and sets
 * isHouseInFoRight. Dictionary picks come back through onEvent(EventMsgEntity), and save() checks
 * the fields in a fixed order before finishing. Almost every branch depends on whether whichFrom
 * equals "2".
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.constant.Config;
import com.belrario.dialog.SelectDialogItemsFragment;
import com.belrario.entity.DictItems;
import com.belrario.entity.EventMsgEntity;
import com.belrario.entity.HouseInfo;
import com.belrario.entity.HttpRes;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.adapter.LpSearchAdapter;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.PriceTextWatcher;
import com.belrario.widget.pickerview.HouseTypePickerView;
import com.ralravik.basicentity.deal.LpNameEntity;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.Operate;
import com.ralravik.basicentity.esfEntity.ValueType;
import com.ralravik.basicentity.event.BuildHouseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 完善房屋信息
 */
@Route(path = "/finance/e_contract/PerfectHousingInfoActivity")
public class PerfectHousingInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mLeftBtn;
    private TextView mLeftTextView;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private ImageView mRightBtn;
    private View mTopline;
    private Context mContext;
    private TextView mTvDescribe1;
    private TextView mTvWyName;
    private TextView mTvDescribe2;
    private TextView mTvDgFh;
    private TextView mTvDescribe3;
    private TextView mTvWyYt;
    private RelativeLayout residentialPart;
    private TextView mTvresidentialType;
    private TextView mTvDescribe4;
    private EditText mEtFcNumber;
    private ImageView mIvFcCancel;
    private ImageView iv_house_type_cancel;
    private TextView mTvDescribe5;
    private EditTextWithDelete mEtJzArea;
    private ImageView mIvJzCancel;
    private TextView tvHousTypeContent;
    private RadioButton fwdyYseRb;
    private RadioButton fwdyNoRb;
    private RadioButton cfYseRb;
    private RadioButton cfNoRb;
    /**
     * The object that save() fills in and returns. It is the parcel from the "houseInfo" extra
     * when one is supplied, and otherwise a new instance created in initData. Fields written
     * before a later check in save() fails stay on it.
     */
    private HouseInfo houseInfo; //传过来的房屋信息实体
    private String lpId;
    private String lpMc;
    private String dgId;
    private String dgMc;
    private String fhId;
    private String fhMc;
    /**
     * Passed as the "seachCommunity" extra when the building list opens. It is set from the search
     * popup, or rebuilt from houseInfo in whichFrom "2" mode.
     */
    private LpNameEntity lpNameInfo;//楼盘信息
    /**
     * The last record parsed in loadHouseDetail. cheakOperate reads it and never sends a request
     * itself.
     */
    private HouseDetailEntity houseDetailEntity;//查询到的房源详情信息实体
    private String jzmj;
    private String wyyt;
    /**
     * Holds a value from getResidentType as a string ("83" to "87"), or "" when the property use
     * is not residential.
     */
    private String zzlx;//住宅类型
    private RelativeLayout rlHxPart;
    /**
     * fjsl through ytsl hold the five layout counts as strings. They are filled by bindDataToView,
     * the layout picker or cheakOperate, and copied into houseInfo by save() only in whichFrom "2"
     * mode.
     */
    private String fjsl;
    private String ktsl;
    private String wssl;
    private String cfsl;
    private String ytsl;
    //搜索楼盘模块
    private String searchName;
    /**
     * Null whenever the popup is closed, because both close paths reset it. The tv_wy_name click
     * uses that null test to decide whether to open a new popup or dismiss the current one.
     */
    private PopupWindow lpSearchWindow;
    private LpSearchAdapter searchAdapter;
    private RecyclerView searchListView;
    /**
     * Compared only with "2". Any other value, including null or empty, takes the non-"2" branches
     * everywhere in this class.
     */
    private String whichFrom;//入口来源
    /**
     * Created and installed in initData only in whichFrom "2" mode, so it stays null otherwise.
     */
    private InputFilter emojiFilter;
    /**
     * Same string as the event type used for the property-use picker in onClick and onEvent. The
     * code uses literals there instead of this field.
     */
    public final String residentType = "19";
    /**
     * Decides whether the name and building fields open their pickers. In save(), a false value
     * also skips the isHouseInFoRight requirement.
     */
    private boolean canSelect = false;//可以选择栋阁房号、楼盘
    /**
     * From the "canEdit" extra. When true it locks the name and building fields, both through
     * setEnabled and through the checks in onClick.
     */
    private boolean canEdit = false;//为true时不可修改楼盘、栋阁房号信息
    /**
     * Set only by cheakOperate after a successful detail lookup, and reset when a new property is
     * picked. In non-"2" mode with canSelect true, save() refuses to finish while it is false.
     */
    private boolean isHouseInFoRight = false;//房源信息是否满足条件


    /**
     * Reads the intent extras before any init step, because initView, initListener and initData
     * all branch on whichFrom, and initData also reads canEdit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_housing);
        mContext = this;
        //拿到Intent传过来的值 从哪里进来的？判断功能
        whichFrom = getIntent().getStringExtra("whichFrom");
        canEdit = getIntent().getBooleanExtra("canEdit", false);
        // Must run first: every later init step dereferences the view fields it assigns, and
        // calling them earlier would throw NullPointerException.
        findViewById();
        initView();
        initListener();
        initData();
        initTitle();
    }


    /**
     * Status bar setup is applied after the content view and data are in place. fitsSystemWindows
     * needs the status bar colour that is set here.
     */
    private void initTitle() {
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .statusBarColor(R.color.finance_white)
                .init();
    }

    /**
     * Each cast assumes the layout gives the id that widget type. A mismatch throws
     * ClassCastException during onCreate.
     */
    private void findViewById() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mLeftTextView = (TextView) findViewById(R.id.leftTextView);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mRightBtn = (ImageView) findViewById(R.id.rightBtn);
        mTopline = findViewById(R.id.topline);
        mTvDescribe1 = (TextView) findViewById(R.id.tv_describe1);
        mTvWyName = (TextView) findViewById(R.id.tv_wy_name);
        mTvDescribe2 = (TextView) findViewById(R.id.tv_describe2);
        mTvDgFh = (TextView) findViewById(R.id.tv_dg_fh);
        mTvDescribe3 = (TextView) findViewById(R.id.tv_describe3);
        mTvWyYt = (TextView) findViewById(R.id.tv_wy_yt);
        residentialPart = (RelativeLayout) findViewById(R.id.rl_residential);
        mTvresidentialType = (TextView) findViewById(R.id.tv_residential);
        mTvDescribe4 = (TextView) findViewById(R.id.tv_describe4);
        mEtFcNumber = (EditText) findViewById(R.id.et_fc_number);
        mIvFcCancel = (ImageView) findViewById(R.id.iv_fc_cancel);
        iv_house_type_cancel = (ImageView) findViewById(R.id.iv_house_type_cancel);
        mTvDescribe5 = (TextView) findViewById(R.id.tv_describe5);
        mEtJzArea = (EditTextWithDelete) findViewById(R.id.et_jz_area);
        mIvJzCancel = (ImageView) findViewById(R.id.iv_jz_cancel);
        tvHousTypeContent = (TextView) findViewById(R.id.tv_house_type_content);
        rlHxPart = (RelativeLayout) findViewById(R.id.rl_hx_part);
        fwdyYseRb = (RadioButton) findViewById(R.id.fwdy_yse_rb);
        fwdyNoRb = (RadioButton) findViewById(R.id.fwdy_no_rb);
        cfYseRb = (RadioButton) findViewById(R.id.cf_yse_rb);
        cfNoRb = (RadioButton) findViewById(R.id.cf_no_rb);

    }

    /**
     * Besides the title, sets up the area watcher. In whichFrom "2" mode PriceTextWatcher is built
     * with 7, otherwise with 6. The non-"2" branch also strips the compound drawables from the
     * property-use text, which initListener does not make clickable in that mode.
     */
    private void initView() {
        mTopTitle.setText("完善房屋信息");
        mRightTextView.setText("保存");
        mRightTextView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {
            mEtJzArea.addTextChangedListener(new PriceTextWatcher(mEtJzArea, 7));
        } else {
            mEtJzArea.addTextChangedListener(new PriceTextWatcher(mEtJzArea, 6));
            mTvWyYt.setCompoundDrawables(null, null, null, null);
        }
    }

    private void initData() {
        // setEnabled alone does not block the click handler, so onClick checks canEdit again
        // before opening a picker.
        if (canEdit) {//为true时不可编辑楼盘、栋阁房号信息
            mTvWyName.setEnabled(false);
            mTvDgFh.setEnabled(false);
        }
        // May be null when no parcel was passed. The branch below starts a new HouseInfo in that
        // case.
        houseInfo = getIntent().getParcelableExtra("houseInfo");
        if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {
            rlHxPart.setVisibility(View.VISIBLE);
            // Only whichFrom "2" mode shows the layout row and restricts the certificate number
            // field. In other modes that field accepts any text of any length.
            emojiFilter = new InputFilter() {
                //Pattern.UNICODE_CASE-如果指定该标志，则大小写不敏感的匹配操作将会以与 Unicode 标准相一致的方式进行
                Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                        Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    Matcher matcher = emoji.matcher(source);
                    if (matcher.find()) {
                        ToastUtil.showSingletonToast("不支持输入表情");
                        return "";
                    }
                    // A chunk equal to the one-space string is dropped, so typing a single space
                    // does nothing. Longer pasted chunks that contain spaces still pass, because
                    // the whole chunk must equal " ".
                    if (source.equals(" ")) {
                        return "";
                    }
                    return null;
                }
            };
            // The emoji filter runs before the 20-character LengthFilter, so rejected input never
            // counts toward the limit.
            mEtFcNumber.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(20)});
        }
        String type = getIntent().getStringExtra("type");//从哪里进来的合同
        if (houseInfo != null) {
            if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {//可以选择
                // In whichFrom "2" mode with a parcel, a missing type or "1" allows reselecting
                // the property, and "2" forbids it. Any other type value leaves canSelect at its
                // false default.
                if (TextUtils.isEmpty(type) || type.equals("1")) {
                    canSelect = true;
                } else if (type.equals("2")) {//续，不能修改
                    canSelect = false;
                }
                lpId = houseInfo.getLpId();
                // Rebuilds the property entity from the parcel so the building-list click has an
                // id and name to pass on, even though no search has run.
                lpNameInfo = new LpNameEntity();
                lpNameInfo.setId(houseInfo.getLpId());
                lpNameInfo.setName(houseInfo.getLpMc());
            } else {
                canSelect = false;
            }
            // Runs only when a parcel exists. The else branch below covers the blank case instead.
            bindDataToView();
        } else {
            // New entry with no parcel: both pickers are open and the form starts as 住宅, with
            // residential type 83, the first entry in getResidentType.
            canSelect = true;
            houseInfo = new HouseInfo();
            mTvWyYt.setText("住宅");
            wyyt = "1";
            mTvresidentialType.setText("住宅");
            zzlx = "83";//住宅也要默认为住宅
        }
    }

    /**
     * The property-use row gets a listener only in whichFrom "2" mode. All other listeners are
     * registered in every mode, with the mode checks done later inside onClick.
     */
    private void initListener() {
        mLeftBtn.setOnClickListener(this);
        mIvFcCancel.setOnClickListener(this);
        mIvJzCancel.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        mTvWyName.setOnClickListener(this);
        mTvDgFh.setOnClickListener(this);
        tvHousTypeContent.setOnClickListener(this);
        if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {//可以选择
            mTvWyYt.setOnClickListener(this);
        }
        iv_house_type_cancel.setOnClickListener(this);
        mTvresidentialType.setOnClickListener(this);
    }

    /**
     * Copies the parcel into the form. Text fields and the backing strings (wyyt, zzlx, the layout
     * counts) are set together so that save() reads consistent values.
     */
    private void bindDataToView() {
        // "1" checks yes and "2" checks no. Any other stored value leaves both buttons unchecked,
        // and save() then stops with a prompt to choose.
        if (!TextUtils.isEmpty(houseInfo.getIfThereIsMortgageHouses())) {
            if ("1".equals(houseInfo.getIfThereIsMortgageHouses())) {
                fwdyYseRb.setChecked(true);
                fwdyNoRb.setChecked(false);
            } else if ("2".equals(houseInfo.getIfThereIsMortgageHouses())) {
                fwdyYseRb.setChecked(false);
                fwdyNoRb.setChecked(true);
            }
        }
        if (!TextUtils.isEmpty(houseInfo.getHousesWillBeSeiz())) {
            if ("1".equals(houseInfo.getHousesWillBeSeiz())) {
                cfYseRb.setChecked(true);
                cfNoRb.setChecked(false);
            } else if ("2".equals(houseInfo.getHousesWillBeSeiz())) {
                cfYseRb.setChecked(false);
                cfNoRb.setChecked(true);
            }
        }
        mTvWyName.setText(houseInfo.getLpMc());
        // Building and house names are joined with no separator, which differs from the wide space
        // that the BuildHouseEvent handler inserts.
        mTvDgFh.setText(houseInfo.getDgMc() + houseInfo.getFhMc());
        if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {//可以选择
            if (houseInfo.getWyyt() != null) {
                // Looks up the display name in the seven-entry use dictionary. If no entry
                // matches, both the text and wyyt keep their previous values.
                List<DictItems> wyytType = getWyytType();
                for (DictItems type : wyytType) {
                    if (type.getValue() == houseInfo.getWyyt()) {
                        mTvWyYt.setText(type.getName());
                        wyyt = houseInfo.getWyyt() + "";
                    }
                }
            } else {
                mTvWyYt.setText("住宅");
                wyyt = "1";
            }
            if ("1".equals(wyyt)) {
                residentialPart.setVisibility(View.VISIBLE);
                // A residential type of 0 counts as unset. The check at 311 then falls back to 住宅
                // with value "83".
                if (houseInfo.getZzlx() != null && houseInfo.getZzlx() != 0) {
                    zzlx = houseInfo.getZzlx() + "";
                    List<DictItems> residentTypes = getResidentType();
                    for (DictItems type : residentTypes) {
                        if ((type.getValue() + "").equals(zzlx)) {
                            mTvresidentialType.setText(type.getName());
                        }
                    }

                }
                if (TextUtils.isEmpty(zzlx) || zzlx.equals("0")) {
                    mTvresidentialType.setText("住宅");
                    zzlx = "83";//住宅也要默认为住宅
                }
            }
        } else {
            // Outside whichFrom "2" only uses 1 (住宅) and 8 (商铺) are recognised. Any other stored
            // value leaves the use text and wyyt untouched and the residential row in its layout
            // default state.
            if (houseInfo.getWyyt() != null) {
                if (houseInfo.getWyyt() == 1) {
                    mTvWyYt.setText("住宅");
                    wyyt = "1";
                    residentialPart.setVisibility(View.VISIBLE);
                } else if (houseInfo.getWyyt() == 8) {
                    mTvWyYt.setText("商铺");
                    wyyt = "8";
                    residentialPart.setVisibility(View.GONE);
                }
            } else {
                mTvWyYt.setText("住宅");
                wyyt = "1";
            }
            // Runs the same residential-type lookup as the "2" branch, so a parcel with use 1 and
            // zzlx 85 shows 酒店式公寓.
            if ("1".equals(wyyt)) {
                residentialPart.setVisibility(View.VISIBLE);
                if (houseInfo.getZzlx() != null && houseInfo.getZzlx() != 0) {
                    zzlx = houseInfo.getZzlx() + "";
                    List<DictItems> residentTypes = getResidentType();
                    for (DictItems type : residentTypes) {
                        if ((type.getValue() + "").equals(zzlx)) {
                            mTvresidentialType.setText(type.getName());
                        }
                    }

                }
                if (TextUtils.isEmpty(zzlx) || zzlx.equals("0")) {
                    mTvresidentialType.setText("住宅");
                    zzlx = "83";//住宅也要默认为住宅
                }
            }

        }
        //房产证号
        mEtFcNumber.setText(houseInfo.getYfczh() == null ? "" : houseInfo.getYfczh());
        //建筑面积
        mEtJzArea.setText(houseInfo.getJzmj() == null ? "" : houseInfo.getJzmj());
        // The counts are stored exactly as received, while the label replaces null with 0. For
        // example, fjsl "3", ktsl "2" and the rest null display as 3室2厅0卫0厨0阳, while wssl, cfsl
        // and ytsl stay null.
        if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {//可以选择
            //之前获取房源数据房间的数量（单位：间）
            fjsl = houseInfo.getFjsl();
            //客厅的数量（单位：厅）
            ktsl = houseInfo.getKtsl();
            //卫生间的数量（单位：卫）
            wssl = houseInfo.getWssl();
            //厨房的数量（单位：厨）
            cfsl = houseInfo.getCfsl();
            //阳台的数量（单位：台）
            ytsl = houseInfo.getYtsl();
            String fj = (houseInfo.getFjsl() == null ? "0室" : houseInfo.getFjsl() + "室");
            String kt = (houseInfo.getKtsl() == null ? "0厅" : houseInfo.getKtsl() + "厅");
            String ws = (houseInfo.getWssl() == null ? "0卫" : houseInfo.getWssl() + "卫");
            String cf = (houseInfo.getCfsl() == null ? "0厨" : houseInfo.getCfsl() + "厨");
            String yt = (houseInfo.getYtsl() == null ? "0阳" : houseInfo.getYtsl() + "阳");
            tvHousTypeContent.setText(fj + kt + ws + cf + yt);
        }
    }

    /**
     * 弹出提示框
     *
     * @param msg
     */
    private void showDialog(String msg) {
        // Confirmation used by the back key and the title back button. Cancelling is disabled,
        // while setEanbleBackKey(true) is passed to the dialog's own back-key handling.
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg(msg);
        myDialog.setCancelText("退出");
        myDialog.setOkText("取消");
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnFlag, BasicMyDialog dialog) {
                // Button flag 1 only closes the prompt. Any other flag finishes the activity
                // without setting a result.
                if (btnFlag != 1) {
                    finish();
                }
            }
        });
        myDialog.show();
    }

    /**
     * 保存房屋信息
     */
    private void save() {
        // Checks run in screen order and stop at the first failure, so only one toast appears per
        // tap.
        if (TextUtils.isEmpty(mTvWyName.getText().toString().trim())) {
            ToastUtil.showSingletonToast("请选择物业名称");
            return;
        }
        if (TextUtils.isEmpty(mTvDgFh.getText().toString().trim())) {
            ToastUtil.showSingletonToast("请选择栋阁房号");
            return;
        }
        // In whichFrom "2" mode the use and residential type are required. Elsewhere zzlx is
        // copied only when the use is 住宅 and a value exists.
        if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {//可以选择
            if (TextUtils.isEmpty(mTvWyYt.getText().toString().trim()) || TextUtils.isEmpty(wyyt)) {
                ToastUtil.showSingletonToast("请选择物业用途");
                return;
            }
            // The use value is written into houseInfo before the residential-type check, so it
            // stays there even if that check then fails.
            houseInfo.setWyyt(Long.valueOf(wyyt));
            if (wyyt.equals("1")) {//住宅
                if (TextUtils.isEmpty(zzlx)) {
                    ToastUtil.showSingletonToast("请选择住宅类型");
                    return;
                } else {
                    houseInfo.setZzlx(Long.valueOf(zzlx));
                }
            }

        } else if ("1".equals(wyyt) && !TextUtils.isEmpty(zzlx)) {
            // Non-"2" mode never requires a residential type. An empty zzlx simply leaves the
            // previous value on houseInfo.
            houseInfo.setZzlx(Long.valueOf(zzlx));
        }
        //房产证号
        if (!TextUtils.isEmpty(mEtFcNumber.getText().toString().trim())) {
            // An empty certificate number is stored as "" rather than rejected.
            houseInfo.setYfczh(mEtFcNumber.getText().toString().trim());
        } else {
            houseInfo.setYfczh("");
        }
        //建筑面积
        if (!TextUtils.isEmpty(mEtJzArea.getText().toString().trim())) {
            houseInfo.setJzmj(mEtJzArea.getText().toString().trim());
        } else {//等于空跳错误
            // Building area is required in every mode. The empty value is written back before
            // returning.
            houseInfo.setJzmj("");
            ToastUtil.showSingletonToast("请输入建筑面积");
            return;
        }
        // The layout label becomes empty only through the clear icon. In that case all five counts
        // on houseInfo are blanked and saving stops.
        if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {//可以选择／5个字段都要有值
            if (TextUtils.isEmpty(tvHousTypeContent.getText().toString().trim())) {
                houseInfo.setFjsl("");
                houseInfo.setKtsl("");
                houseInfo.setWssl("");
                houseInfo.setCfsl("");
                houseInfo.setYtsl("");
                ToastUtil.showSingletonToast("请选择户型");
                return;
            } else {
                // Copies the strings from the last picker choice, detail lookup or parcel. The
                // label itself is never parsed back into numbers.
                houseInfo.setFjsl(fjsl);
                houseInfo.setKtsl(ktsl);
                houseInfo.setWssl(wssl);
                houseInfo.setCfsl(cfsl);
                houseInfo.setYtsl(ytsl);
            }
        }
        //是否有抵押
        if (fwdyYseRb.isChecked() || fwdyNoRb.isChecked()) {
            // One of the two radio buttons must be checked. Yes is stored as "1" and no as "2",
            // matching what bindDataToView reads.
            houseInfo.setIfThereIsMortgageHouses(fwdyYseRb.isChecked() ? "1" : "2");
        } else {
            ToastUtil.showSingletonToast("请选择房屋是否有抵押");
            return;
        }
        //房屋是否被查封
        if (cfYseRb.isChecked() || cfNoRb.isChecked()) {
            // Uses the same "1"/"2" encoding as the mortgage flag, mirroring bindDataToView.
            houseInfo.setHousesWillBeSeiz(cfYseRb.isChecked() ? "1" : "2");
        } else {
            ToastUtil.showSingletonToast("请选择房屋是否被查封");
            return;
        }
        // Mode "2", or a locked property, returns the result at once. Otherwise the selected house
        // must have passed cheakOperate, which is tracked by isHouseInFoRight.
        if ((whichFrom != null && whichFrom.equals("2")) || !canSelect) {
            Intent intent = new Intent();
            intent.putExtra("houseInfo", houseInfo);
            setResult(RESULT_OK, intent);
            ToastUtil.showSingletonToast("保存成功");
            finish();
        } else {
            // Reaching this point means canSelect is true outside mode "2", so a house was picked
            // during this session and validated by the detail lookup.
            if (isHouseInFoRight) {//房源查询成功且满足条件
                Intent intent = new Intent();
                intent.putExtra("houseInfo", houseInfo);
                setResult(RESULT_OK, intent);
                ToastUtil.showSingletonToast("保存成功");
                finish();
            } else {
                ToastUtil.showSingletonToast("房源不满足条件,请修改栋阁房号");
            }
        }
    }

    /**
     * Does not call super, so the back key always goes through the confirmation dialog and never
     * finishes directly.
     */
    @Override
    public void onBackPressed() {
        showDialog("信息未保存是否退出？");
    }

    /**
     * One handler serves every clickable view and dispatches on the id. The statistics call runs
     * first for every click, including clicks that are then refused.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            // Only the dialog wording differs by mode. Both texts lead to the same finish-or-stay
            // choice.
            if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {
                showDialog("修改信息还没有保存，是否返回？");
            } else {
                showDialog("信息未保存是否退出？");
            }
        } else if (v.getId() == R.id.iv_fc_cancel) {
            mEtFcNumber.setText("");
        } else if (v.getId() == R.id.iv_jz_cancel) {
            mEtJzArea.setText("");
        } else if (v.getId() == R.id.iv_house_type_cancel) {
            tvHousTypeContent.setText("");
        } else if (v.getId() == R.id.tv_wy_yt) {//物业用途
            // "19" tags the picker so that onEvent(EventMsgEntity) can tell a property-use pick
            // from a residential-type pick ("20").
            showSheetDialog("请选择物业用途", getWyytType(), "19");
        } else if (v.getId() == R.id.rightTextView) {
            save();
        } else if (v.getId() == R.id.tv_house_type_content) {
            // A five-column layout picker that starts at 0 in every column and is not linked
            // across columns.
            HouseTypePickerView houseTypePickerView = new HouseTypePickerView.Builder(PerfectHousingInfoActivity.this,
                    new HouseTypePickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int[] options) {
                            // Anything other than exactly five indices is ignored, leaving the
                            // label and counts unchanged.
                            if (options == null || options.length != 5) {
                                return;
                            }
                            //用来显示的内容
                            int txtRoom = options[0];//室
                            int txtHall = options[1];//厅
                            int txtBathroom = options[2];//卫
                            int txtKitchen = options[3];//厨
                            int txtBalcony = options[4];//阳台
                            //用来计算的内容
                            fjsl = txtRoom + "";
                            ktsl = txtHall + "";
                            wssl = txtBathroom + "";
                            cfsl = txtKitchen + "";
                            ytsl = txtBalcony + "";
                            // With each column listing 0 to 9, the index equals the count. Options
                            // {3,2,1,1,1} give fjsl "3" and so on, plus the label 3室2厅1卫1厨1阳.
                            tvHousTypeContent.setText(txtRoom + "室" + txtHall + "厅" + txtBathroom + "卫" + txtKitchen + "厨" + txtBalcony + "阳");

                        }
                    })
                    .setStr_Submit("确定")//确定按钮文字
                    .setStr_Cancel("取消")//取消按钮文字
                    .setSize_Submit_Cancel(16)
                    .setColor_Submit(getResources().getColor(R.color.C1_blue))//确定按钮文字颜色
                    .setColor_Cancel(getResources().getColor(R.color.C1_blue))//取消按钮文字颜色
                    .setColor_Background_Title(getResources().getColor(R.color.C2_000000))//标题栏背景颜色
                    .setSize_Content(18)
                    .setTextColorCenter(getResources().getColor(R.color.C2_000000))
                    .setTextColorOut(getResources().getColor(R.color.color_808080))
                    .setLinkage(false)//是否联动
                    .setCenterLabel(false)//是否只显示中间选中项
                    .setCyclic(false)//是否循环滚动
                    .setOption(0, 0, 0, 0, 0)
                    .setCancelable(true)
                    .setLineSpacingMultiplier(2.0f)
                    .setDividerColor(getResources().getColor(R.color.C6_line))//设置选择器上中下三条线的颜色
                    .setDialog(false)
                    .build();
            // Each column has ten entries, so no layout count can exceed 9.
            List<String> options1Items = new ArrayList<>();
            for (int i = 0; i < 10; i++) {//0——9室;0——9厅;0——9卫;0——9厨;0——9阳
                options1Items.add(i + "室");
            }
            List<String> options2Items = new ArrayList<>();
            for (int i = 0; i < 10; i++) {//0——9室;0——9厅;0——9卫;0——9厨;0——9阳
                options2Items.add(i + "厅");
            }
            List<String> options3Items = new ArrayList<>();
            for (int i = 0; i < 10; i++) {//0——9室;0——9厅;0——9卫;0——9厨;0——9阳
                options3Items.add(i + "卫");
            }
            List<String> options4Items = new ArrayList<>();
            for (int i = 0; i < 10; i++) {//0——9室;0——9厅;0——9卫;0——9厨;0——9阳
                options4Items.add(i + "厨");
            }
            List<String> options5Items = new ArrayList<>();
            for (int i = 0; i < 10; i++) {//0——9室;0——9厅;0——9卫;0——9厨;0——9阳
                options5Items.add(i + "阳");
            }
            // The columns must be set before show(), and their order must match the indices read
            // in onOptionsSelect.
            houseTypePickerView.setNPicker(options1Items, options2Items, options3Items, options4Items, options5Items);
            houseTypePickerView.show();
        } else if (v.getId() == R.id.tv_wy_name) {//物业名称
            // Blocked when a parcel locked the property (canSelect false) or when canEdit is true.
            // Both cases show the same toast.
            if (!canSelect || canEdit) {//不能选择、不可以编辑不让跳转
                ToastUtil.showSingletonToast("不能修改");
                return;
            }
            // Works as a toggle: a fresh popup is built when none is showing or the activity is
            // finishing, and an open popup is dismissed.
            try {
                //搜索框已显示则关闭，否则打开
                if (isFinishing() || lpSearchWindow == null || !lpSearchWindow.isShowing()) {
                    initPopupWindow();
                } else {
                    lpSearchWindow.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.tv_dg_fh) {//栋阁房号
            if (!canSelect || canEdit) {//不能选择、不可以编辑不让跳转
                ToastUtil.showSingletonToast("不能修改");
                return;
            }
            // The building list needs a chosen property. This is checked by the visible name,
            // which bindDataToView or a search pick fills in.
            if (TextUtils.isEmpty(mTvWyName.getText().toString().trim())) {
                if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {
                    ToastUtil.showToast(this, "请选择楼盘");
                } else {
                    ToastUtil.showSingletonToast("请先选择物业名称");
                }
            } else {
                try {
                    // The target activity is looked up by name at run time. If that class is
                    // absent, the exception is printed and nothing opens.
                    Class<?> buildingListClass = Class.forName("com.belrario.oa.deal.guide.activity.BuildingListActivity");
                    Intent intent = new Intent(PerfectHousingInfoActivity.this, buildingListClass);
                    // lpNameInfo carries the chosen property. The result returns through the
                    // BuildHouseEvent handler, not through onActivityResult.
                    intent.putExtra("seachCommunity", lpNameInfo);
                    intent.putExtra("type", "jjscj");
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.tv_residential) {//住宅类型
            // "20" is the residential-type tag that onEvent(EventMsgEntity) switches on.
            showSheetDialog("请选择住宅类型", getResidentType(), "20");
        }

    }

    /**
     * 获取物业用途
     *
     * @return
     */
    private List<DictItems> getWyytType() {//物业用途
        // Builds a fixed seven-entry list each call. The values (7 to 12, and 1 for 住宅) are what
        // wyyt and houseInfo's use field store. 住宅 is last, so it appears at the bottom of the
        // picker.
        DictItems dictItems = new DictItems(7, "写字楼", "PROPERTY_TYPE", 0);
        DictItems dictItems2 = new DictItems(8, "商铺", "PROPERTY_TYPE", 0);
        DictItems dictItems3 = new DictItems(9, "工业", "PROPERTY_TYPE", 0);
        DictItems dictItems4 = new DictItems(10, "教育", "PROPERTY_TYPE", 0);
        DictItems dictItems5 = new DictItems(11, "医疗", "PROPERTY_TYPE", 0);
        DictItems dictItems6 = new DictItems(12, "车位", "PROPERTY_TYPE", 0);
        DictItems dictItems7 = new DictItems(1, "住宅", "PROPERTY_TYPE", 0);
        List<DictItems> dictItemsList = new ArrayList<>();
        dictItemsList.add(dictItems);
        dictItemsList.add(dictItems2);
        dictItemsList.add(dictItems3);
        dictItemsList.add(dictItems4);
        dictItemsList.add(dictItems5);
        dictItemsList.add(dictItems6);
        dictItemsList.add(dictItems7);
        return dictItemsList;
    }

    /**
     * 获取住宅类型
     *
     * @return
     */
    private List<DictItems> getResidentType() {//住宅类型
        // Builds a fixed five-entry list. 83 (住宅) is the default the rest of the class falls back
        // to whenever the residential type is missing or 0.
        DictItems dictItems = new DictItems(83, "住宅", "RESIDENTIAL_TYPE", 0);
        DictItems dictItems2 = new DictItems(84, "公寓", "RESIDENTIAL_TYPE", 0);
        DictItems dictItems3 = new DictItems(85, "酒店式公寓", "RESIDENTIAL_TYPE", 0);
        DictItems dictItems4 = new DictItems(86, "花园式洋房", "RESIDENTIAL_TYPE", 0);
        DictItems dictItems5 = new DictItems(87, "别墅", "RESIDENTIAL_TYPE", 0);
        List<DictItems> dictItemsList = new ArrayList<>();
        dictItemsList.add(dictItems);
        dictItemsList.add(dictItems2);
        dictItemsList.add(dictItems3);
        dictItemsList.add(dictItems4);
        dictItemsList.add(dictItems5);
        return dictItemsList;
    }

    /**
     * 接收弹窗框点击回传数据
     *
     * @param msg
     */
    public void onEvent(EventMsgEntity msg) {
        // The switch keys are the type strings passed to showSheetDialog. Content is the display
        // name and value is the dictionary value as a string.
        switch (msg.getType()) {
            case "19"://物业用途
                mTvWyYt.setText(msg.getContent());
                wyyt = msg.getValue();
                if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {//可以选择
                    // In mode "2", picking 住宅 (value "1") reopens the residential row with "83".
                    // Any other use hides the row and clears zzlx, so save() does not require a
                    // residential type.
                    if (wyyt.equals("1")) {
                        residentialPart.setVisibility(View.VISIBLE);
                        mTvresidentialType.setText("住宅");
                        zzlx = "83";//住宅也要默认为住宅
                    } else {
                        residentialPart.setVisibility(View.GONE);
                        mTvresidentialType.setText("");
                        zzlx = "";
                    }
                }

                break;
            case "20"://住宅类型
                // Overwrites zzlx directly. save() later parses it with Long.valueOf.
                mTvresidentialType.setText(msg.getContent());
                zzlx = msg.getValue();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出选择框
     *
     * @param hint
     * @param list
     * @param type
     */
    public void showSheetDialog(String hint, List<DictItems> list, String type) {
        // The type string is carried in the entity so the chosen item can be matched back in
        // onEvent. Each call creates a new fragment under the tag "selectFragment".
        SelectDialogFragmentEntity selectDialogFragmentEntity = new SelectDialogFragmentEntity();
        selectDialogFragmentEntity.setMiddleTitle(hint);
        selectDialogFragmentEntity.setType(type);
        selectDialogFragmentEntity.setmList(list);
        SelectDialogItemsFragment newInstance = SelectDialogItemsFragment.newInstance(selectDialogFragmentEntity);
        newInstance.show(getSupportFragmentManager(), "selectFragment");
    }


    /**
     * 接收房源event
     *
     * @param msg
     */
    public void onEvent(BuildHouseEvent msg) {
        // Handles the building and house-number choice. It stores the names and ids for
        // cheakOperate's fallbacks and the request maps, then starts validation.
        SystemUtils.hideInput(this);
        // The label uses a wide space between building and house number. save() only tests that it
        // is non-empty.
        mTvDgFh.setText(msg.buildingName + "　" + msg.houseNoName);
        dgId = String.valueOf(msg.buildingId);//栋id
        dgMc = msg.buildingName;//栋名称
        fhId = String.valueOf(msg.houseNoId);//房号id
        fhMc = msg.houseNoName;//房号名称
        jzmj = msg.buildArea;
        // Mode "2" first asks checkIsExist, which calls loadHouseDetail only on success. Other
        // modes go straight to the detail lookup.
        if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {//可以选择
            checkIsExist();
        } else {
            loadHouseDetail();
        }
    }

    /**
     * 物业名称搜索
     */
    private void initPopupWindow() {
        // Builds a new full-screen search popup on every open. A list pick or the cancel button
        // closes it and nulls lpSearchWindow.
        View inflate = getLayoutInflater().inflate(R.layout.finance_popwindow_lp_name_search, null);
        searchListView = (RecyclerView) inflate.findViewById(R.id.listview_search_lp);
        searchListView.setLayoutManager(new LinearLayoutManager(this));
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        // Starts with an empty list. getLpListData later pushes the results in through updateData.
        searchAdapter = new LpSearchAdapter(this, new ArrayList<LpNameEntity>(), null, 2);
        searchAdapter.setOnItemClickListener(new LpSearchAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(LpNameEntity msg) {
                // A new property invalidates everything tied to the old one. The validation flag
                // and all derived fields are reset, so a building and house must be chosen again.
                isHouseInFoRight = false;
                lpNameInfo = msg;
                lpId = msg.getId();
                lpMc = msg.getName();
                mTvWyName.setText(lpMc);
                mTvDgFh.setText("");
                mTvWyYt.setText("");
                mEtFcNumber.setText("");
                mEtJzArea.setText("");
                tvHousTypeContent.setText("");
                // The empty branch means dismiss runs only for a live, showing window.
                if (isFinishing() || lpSearchWindow == null || !lpSearchWindow.isShowing()) {
                } else {
                    lpSearchWindow.dismiss();
                }
                // Nulling the window makes the next tv_wy_name click build a new popup instead of
                // dismissing a stale one.
                lpSearchWindow = null;
            }
        });
        searchListView.setAdapter(searchAdapter);
        // Focusable, so the search box can take keyboard input and a touch outside closes the
        // popup.
        lpSearchWindow = new PopupWindow(inflate,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        lpSearchWindow.setOutsideTouchable(true);
        //解决popWindow遮挡软键盘
        lpSearchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The semi-transparent background fills the area the list does not cover. A background
        // drawable is what lets outside touches dismiss the window.
        lpSearchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));
        final View titleLayout = findViewById(R.id.title_layout);
        if (titleLayout.getWindowToken() != null) {
            // showAsDropDown places the window below the anchor. The negative offset of the
            // anchor's height moves it up so its top lines up with the title bar's top.
            lpSearchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
            lpSearchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            // If the title bar is not attached yet, showing must wait. The listener shows the
            // popup once on attach and then removes itself.
            titleLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    //解决popWindow遮挡软键盘
                    if (v.getWindowToken() != null) {
                        lpSearchWindow.showAsDropDown(titleLayout, 0, -titleLayout.getHeight());
                        lpSearchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        View contentView = lpSearchWindow.getContentView();
        final EditText searchEdt = (EditText) contentView.findViewById(R.id.edt_searchinfo_lp);
        TextView cancelBtn = (TextView) contentView.findViewById(R.id.btn_cancel);
        final ImageView searchDel = (ImageView) contentView.findViewById(R.id.search_delete);
        // Cancel also clears searchName, then dismisses and nulls the window like a list pick
        // does.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (!(lpSearchWindow == null || !lpSearchWindow.isShowing())) {
                    searchName = "";
                    if (isFinishing() || lpSearchWindow == null || !lpSearchWindow.isShowing()) {
                    } else {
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
                // Each non-empty change sends a request with the raw, untrimmed text. Clearing the
                // box only hides the delete icon and keeps the last results shown.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                    searchName = s.toString();
                    getLpListData(searchName);
                    return;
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
                // The keyboard search key sends the trimmed text, and only while the popup is
                // showing. Returning false leaves the default editor handling in place.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    if (searchEdt.getText().toString().trim().length() > 0) {
                        searchName = searchEdt.getText().toString().trim();
                        if (lpSearchWindow != null && lpSearchWindow.isShowing()) {
                            getLpListData(searchName);
                        }
                    }

                }
                return false;
            }
        });
        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // Setting empty text fires onTextChanged with length 0, which hides this icon.
                searchEdt.setText("");
            }
        });
    }

    /**
     * 获取楼盘搜索结果数据
     *
     * @param searchName
     */
    private void getLpListData(String searchName) {
        // Sends the typed text as "context". The searchName parameter hides the field of the same
        // name, so the adapter receives exactly the text this request used.
        Map<String, Object> map = new HashMap();
        map.put("context", searchName);
        String url = EContractApi.getfinanceHost(this) + "/jjscj/app/queryDicInfoByContext";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // Results that arrive after the popup closed are dropped. A failed response
                    // changes nothing and shows no toast.
                    if (lpSearchWindow != null && lpSearchWindow.isShowing() && searchAdapter != null) {
                        List<LpNameEntity> lpNameEntityList = JSON.parseArray(httpRes.getData(), LpNameEntity.class);
                        searchAdapter.updateData(lpNameEntityList, searchName);
                    }
                }
            }
        });
    }

    /**
     * 查询房源详情接口
     */
    private void loadHouseDetail() {
        // The house number id alone identifies the record. The map is passed through
        // JJSAesUtils.getMap with a fixed key before sending, while the callback is built with the
        // plain map.
        showLoadDialog(this, "查询房源信息");
        Map<String, Object> map = new HashMap<>();
        map.put("fhId", fhId);
        String url = EContractApi.getfinanceHost(this) + "/jjrplus/detail/queryHouseDetailV1";
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(map, "kyapi_2020051620"), new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                // On a network error the fields filled from a house are cleared, so a failed
                // lookup cannot leave stale values on the form.
                closeLoadDialog();
                ToastUtil.showSingletonToast(error);
                mEtJzArea.setText("");
                mEtFcNumber.setText("");
                mTvDgFh.setText("");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    // A null parse result skips cheakOperate, leaving the fields and
                    // isHouseInFoRight as they were.
                    houseDetailEntity = JSON.parseObject(httpRes.getData(), HouseDetailEntity.class);
                    if (houseDetailEntity != null) {
                        cheakOperate();
                        // cheakOperate may return early after a toast with the flag still false.
                        // The form is then cleared so the rejected house's values cannot be saved.
                        if (!isHouseInFoRight) {//房源不满足条件，清空字段
                            mEtJzArea.setText("");
                            mEtFcNumber.setText("");
                            mTvDgFh.setText("");
                        }
                    }
                } else {
                    // A server-side failure clears the same three fields and shows the server
                    // message.
                    mEtJzArea.setText("");
                    mEtFcNumber.setText("");
                    mTvDgFh.setText("");
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 检测房源状态
     */
    private void checkIsExist() {
        // Used only in mode "2". It sends the property, building and house ids with fixed cjlx "1"
        // and cjlxZl "2", and chains to loadHouseDetail on success.
        showLoadDialog(this, "检查房源");
        Map<String, Object> map = new HashMap();
        map.put("fhId", fhId);
        map.put("lpId", lpId);
        map.put("dgId", dgId);
        map.put("cjlx", "1");
        map.put("cjlxZl", "2");
        String url = EContractApi.getfinanceHost(this) + "/jjscj/app/checkIsExist";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(mContext, url, map) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                // A network error only closes the loader and shows a toast. Unlike the failure
                // branch, it keeps the chosen building label.
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    loadHouseDetail();
                } else {
                    mEtJzArea.setText("");
                    mEtFcNumber.setText("");
                    mTvDgFh.setText("");
                    // The fallback text is used only when the server gives no error message.
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg() == null ? "可租、可售、成交中房源才可录入成交报告，请登盘后再录成交报告" : httpRes.getErrorMsg());
                }
            }
        });
    }

    /**
     * 存放房源数据
     */
    private void cheakOperate() {
        // Copies the fetched record into houseInfo and the form. Mode "2" accepts any record,
        // while other modes accept only residential houses with rsType 1 or 3.
        if (!TextUtils.isEmpty(whichFrom) && whichFrom.equals("2")) {//可以选择
            houseInfo.setDgId(houseDetailEntity.getDgId());
            houseInfo.setFhId(houseDetailEntity.getFhId());
            // Server names win when present. Otherwise the names from the BuildHouseEvent are
            // kept.
            houseInfo.setDgMc(TextUtils.isEmpty(houseDetailEntity.getDgName()) ? dgMc : houseDetailEntity.getDgName());
            houseInfo.setFhMc(TextUtils.isEmpty(houseDetailEntity.getFhName()) ? fhMc : houseDetailEntity.getFhName());
            houseInfo.setLpId(houseDetailEntity.getLpId());
            houseInfo.setLpMc(houseDetailEntity.getLpName());
            houseInfo.setJzmj(houseDetailEntity.getBuildArea() == null ? "" : houseDetailEntity.getBuildArea().toString());
            houseInfo.setWyyt(houseDetailEntity.getPropertyType().getValue());
            houseInfo.setYfczh(houseDetailEntity.getCertificateNo());
            wyyt = houseDetailEntity.getPropertyType().getValue() + "";
            //城市信息
            houseInfo.setCityId(houseDetailEntity.getLpInfo().getCityCode());
            houseInfo.setCityName(houseDetailEntity.getLpInfo().getCityName());
            // 区域id
            houseInfo.setAreaId(houseDetailEntity.getLpInfo().getAreaCode());
            houseInfo.setAreaName(houseDetailEntity.getLpInfo().getAreaName());
            //片区信息
            houseInfo.setPqId(houseDetailEntity.getLpInfo().getPlaceCode());
            houseInfo.setPqName(houseDetailEntity.getLpInfo().getPlaceName());
            //户型信息
            //室
            houseInfo.setFjsl(houseDetailEntity.getRoom());
            //厅
            houseInfo.setKtsl(houseDetailEntity.getHall());
            //卫
            houseInfo.setWssl(houseDetailEntity.getBathroom());
            //厨
            houseInfo.setCfsl(houseDetailEntity.getKitchen());
            //阳台
            houseInfo.setYtsl(houseDetailEntity.getBalcony());
            //判断住宅类型
            if (houseDetailEntity.getPropertyType() != null && houseDetailEntity.getPropertyType().getName().equals("住宅")) {
                // Residential is detected by the type name 住宅, not by value. A residential type
                // value of 0 shows its name but leaves zzlx unchanged.
                residentialPart.setVisibility(View.VISIBLE);
                if (houseDetailEntity.getResidentialType() != null) {
                    houseInfo.setZzlx(houseDetailEntity.getResidentialType().getValue());
                    mTvresidentialType.setText(houseDetailEntity.getResidentialType().getName());
                    if (houseDetailEntity.getResidentialType().getValue() != 0) {//住宅
                        zzlx = houseDetailEntity.getResidentialType().getValue() + "";
                        mTvresidentialType.setText(houseDetailEntity.getResidentialType().getName());
                    }

                }
            } else {
                residentialPart.setVisibility(View.GONE);
                mTvresidentialType.setText("");
                zzlx = "";
            }
            // Empty counts become "0". A record with room "2" and no balcony gives fjsl "2" and
            // ytsl "0", and the label ends in 0阳.
            fjsl = TextUtils.isEmpty(houseInfo.getFjsl()) ? "0" : houseInfo.getFjsl();
            ktsl = TextUtils.isEmpty(houseInfo.getKtsl()) ? "0" : houseInfo.getKtsl();
            wssl = TextUtils.isEmpty(houseInfo.getWssl()) ? "0" : houseInfo.getWssl();
            cfsl = TextUtils.isEmpty(houseInfo.getCfsl()) ? "0" : houseInfo.getCfsl();
            ytsl = TextUtils.isEmpty(houseInfo.getYtsl()) ? "0" : houseInfo.getYtsl();
            tvHousTypeContent.setText(fjsl + "室" + ktsl + "厅" + wssl + "卫" + cfsl + "厨" + ytsl + "阳");

            //建筑面积
            mEtJzArea.setText(houseDetailEntity.getBuildArea() == null ? "" : houseDetailEntity.getBuildArea().toString());
            //房产证号
            mEtFcNumber.setText(houseDetailEntity.getCertificateNo() == null ? "" : houseDetailEntity.getCertificateNo());
            // Rematches the use value against the dictionary so the label uses the local name.
            // With no match the label stays unchanged.
            if (houseInfo.getWyyt() != null) {
                List<DictItems> wyytType = getWyytType();
                for (DictItems type : wyytType) {
                    if (type.getValue() == houseInfo.getWyyt()) {
                        mTvWyYt.setText(type.getName());
                        wyyt = houseInfo.getWyyt() + "";
                    }
                }
            }
            // Mode "2" marks every fetched record as valid, though save() in that mode does not
            // check the flag anyway.
            isHouseInFoRight = true;
        } else {
            // Cleared first so that every early return below leaves the house marked as not
            // acceptable.
            isHouseInFoRight = false;
            if (houseDetailEntity == null) {
                return;
            }
            //可操作状态
            Operate operate = houseDetailEntity.getOperate();
            //房源状态
            int rsType = houseDetailEntity.getRsType();
            //物业用途
            ValueType propertyType = houseDetailEntity.getPropertyType();

            // Only 住宅 passes here. The name comparison is done before the rsType checks.
            if (!"住宅".equals(propertyType.getName())) {
                ToastUtil.showSingletonToast("仅支持物业用途为住宅的房源新增租赁合同，其他类型的正在紧急策划中，敬请期待");
                return;
            }
            // rsType 2 gets its own message. Every other value besides 1 and 3 falls through to
            // the generic message at 1113.
            if (rsType == 2) {
                ToastUtil.showSingletonToast("仅支持可租房源发起租赁合同");
                return;
            }
            // Unlike mode "2", this branch does not rebuild the layout label. That row is shown
            // only in mode "2".
            if (rsType == 1 || rsType == 3) {
                if ("住宅".equals(propertyType.getName())) {
                    houseInfo.setDgId(houseDetailEntity.getDgId());
                    houseInfo.setDgMc(TextUtils.isEmpty(houseDetailEntity.getDgName()) ? dgMc : houseDetailEntity.getDgName());
                    houseInfo.setFhMc(TextUtils.isEmpty(houseDetailEntity.getFhName()) ? fhMc : houseDetailEntity.getFhName());
                    houseInfo.setFhId(houseDetailEntity.getFhId());
                    houseInfo.setLpId(houseDetailEntity.getLpId());
                    houseInfo.setLpMc(houseDetailEntity.getLpName());
                    houseInfo.setJzmj(houseDetailEntity.getBuildArea() == null ? "" : houseDetailEntity.getBuildArea().toString());
                    houseInfo.setWyyt(houseDetailEntity.getPropertyType().getValue());
                    houseInfo.setYfczh(houseDetailEntity.getCertificateNo());
                    wyyt = houseDetailEntity.getPropertyType().getValue() + "";
                    //城市信息
                    houseInfo.setCityId(houseDetailEntity.getLpInfo().getCityCode());
                    houseInfo.setCityName(houseDetailEntity.getLpInfo().getCityName());
                    // 区域id
                    houseInfo.setAreaId(houseDetailEntity.getLpInfo().getAreaCode());
                    houseInfo.setAreaName(houseDetailEntity.getLpInfo().getAreaName());
                    //片区信息
                    houseInfo.setPqId(houseDetailEntity.getLpInfo().getPlaceCode());
                    houseInfo.setPqName(houseDetailEntity.getLpInfo().getPlaceName());
                    //户型信息
                    //室
                    houseInfo.setFjsl(houseDetailEntity.getRoom());
                    //厅
                    houseInfo.setKtsl(houseDetailEntity.getHall());
                    //卫
                    houseInfo.setWssl(houseDetailEntity.getBathroom());
                    //厨
                    houseInfo.setCfsl(houseDetailEntity.getKitchen());
                    //阳台
                    houseInfo.setYtsl(houseDetailEntity.getBalcony());
                    //建筑面积
                    mEtJzArea.setText(houseDetailEntity.getBuildArea() == null ? "" : houseDetailEntity.getBuildArea().toString());
                    //房产证号
                    mEtFcNumber.setText(houseDetailEntity.getCertificateNo() == null ? "" : houseDetailEntity.getCertificateNo());
                    // Any use value other than 1 blanks the use text. Since 1048 already required
                    // 住宅, that only happens if the name and value disagree.
                    if (houseInfo.getWyyt() == 1) {//住宅
                        mTvWyYt.setText("住宅");
                        residentialPart.setVisibility(View.VISIBLE);
                        if (houseDetailEntity.getResidentialType() != null) {
                            houseInfo.setZzlx(houseDetailEntity.getResidentialType().getValue());
                            mTvresidentialType.setText(houseDetailEntity.getResidentialType().getName());
                            if (houseDetailEntity.getResidentialType().getValue() != 0) {//住宅
                                zzlx = houseDetailEntity.getResidentialType().getValue() + "";
                                mTvresidentialType.setText(houseDetailEntity.getResidentialType().getName());
                            }
                        }

                    }else {
                        mTvWyYt.setText("");
                    }
                    // Set only after every field has been copied, so save() finishes only with a
                    // fully filled houseInfo.
                    isHouseInFoRight = true;
                } else {//属于不可选择合同范围内房源
                    ToastUtil.showSingletonToast("房源不满足条件,请修改栋阁房号");
                    return;
                }
            } else {
                // Any rsType other than 1, 2 or 3 lands here, and the flag stays false.
                ToastUtil.showSingletonToast("房源不满足条件,请修改栋阁房号");
                return;
            }
        }

    }

    /**
     * 弹出错误提示框
     *
     * @param msg
     */
    private void showToastDialog(String msg) {
        // Single-button notice with left-aligned text. Any press dismisses it and changes no
        // state.
        BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setMsg(msg);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnFlag, BasicMyDialog dialog) {
                // Referencing the local dialog inside the listener works because it is never
                // reassigned, which makes it effectively final.
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
}
