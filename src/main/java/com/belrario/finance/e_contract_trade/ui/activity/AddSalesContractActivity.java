/*
 * Builds a second-hand property sale contract as a draft, one section at a time: property, buyer,
 * seller, cost, intermediary service and two notices, each edited on its own sub-screen launched
 * for a result. Every result lands in one shared EContractBean. Each data result then runs
 * checkData and, unless operationType is the buyer code, saves the draft automatically through
 * czRentHt, which posts the bean as JSON and keeps the returned contract id. A signing method must
 * be chosen before any section opens, and property info before every section but property itself.
 * An existing contract is loaded by id through getStatusByHtId, cleaned by delOldData and shown by
 * bindDataToView; preview and delete use the same bean and id.
 */
package com.belrario.finance.e_contract_trade.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.EhtContractEnum;
import com.belrario.finance.e_contract.entity.HtInfo;
import com.belrario.finance.e_contract.utils.EcontractUtils;
import com.belrario.finance.e_contract_trade.data.GaoZhiShuData;
import com.belrario.finance.e_contract_trade.entity.BuyerSellerInfo;
import com.belrario.finance.e_contract_trade.entity.CostInfo;
import com.belrario.finance.e_contract_trade.entity.EContractBean;
import com.belrario.finance.e_contract_trade.entity.EHouseInfo;
import com.belrario.finance.e_contract_trade.entity.E_CustomerInfo;
import com.belrario.finance.e_contract_trade.entity.JjfwInfo;
import com.belrario.finance.e_contract_trade.entity.KhInform;
import com.belrario.finance.e_contract_trade.entity.YzInform;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新建买卖合同-二手房
 */
public class AddSalesContractActivity extends BaseActivity implements OnNoDoubleClick {
    /**
     * Request codes for the sub-screens started with startActivityForResult; onActivityResult
     * dispatches on them. The buyer, seller and service codes also serve as operationType values
     * read from the launching intent, which decide how an existing contract is opened and whether
     * results are auto-saved.
     */
    public static final int REQUEST_CODE_BUYER = 10001;//买方信息-新增 返回码
    public static final int REQUEST_CODE_SELLER = 10002;//卖方信息-新增返回码
    public static final int REQUEST_CODE_JJFW = 10003;//居间服务-新增 返回码
    public static final int REQUEST_CODE_COST = 10004;//详细费用-新增 返回码
    /**
     * When the preview screen returns RESULT_OK under this code, onActivityResult finishes this
     * screen too.
     */
    public static final int RESOULT_CONTRACTPREVIEW = 10006;//合同预览 返回码
    public static final int REQUEST_CODE_HOUSE = 10005;//物业信息 完善
    public static final int REQUEST_CODE_SHOU_GZS = 10007;//售方告知书 回传码
    public static final int REQUEST_CODE_MAI_GZS = 10008;//买方告知书 回传码

    /**
     * Internal tags passed only to refshYzInform to choose which part of the seller notice to
     * resync; no screen is launched with them.
     */
    private static final int REFSH_YZINFORM_FCDZ = 10009;//房产地址回传码
    private static final int REFSH_YZINFORM_CQZK = 10010;//产权状况回传码

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;

    /**
     * tv_dzqs and tv_dyqs are the electronic and print choices handled by setObject, tv_htqsfs
     * reopens the signing-method explanation, and tv_qs_hint shows the note for the chosen method.
     */
    private TextView tv_htqsfs, tv_dzqs, tv_dyqs,tv_qs_hint;//签署方式
    private EditText edit_bz;//合同备注
    private TextView tv_note_count;

    private RelativeLayout relative_house_info, relative_seller_info, relative_buyer_info,
            relative_cost_info, relative_intermediate_service;//物业信息，卖方，买方，详细费用，居间服务
    private TextView tv_house_info_edit;
    private TextView tv_buyer_info_edit;
    private TextView tv_buyer_info;
    private TextView tv_seller_info_edit;
    private TextView tv_seller_info;
    private TextView mTvIntermediateServiceInfoEdit;
    private TextView mTvCostInfoEdit;//居间详细费用 编辑

    private TextView mBtnSaveDraft, mBtnSavePreview;//保存草稿,保存预览

    private RelativeLayout shoufGzshuLayout;//售方（卖方）告知书
    private RelativeLayout maifGzsLayout;//买方告知书
    /**
     * shoufGzshuValue and shouf_gzshu_vaule, and likewise maifGzsValue and maif_gzs_vaule, are
     * looked up with the same view id, so each pair is one TextView; the code below writes through
     * the snake_case names.
     */
    private TextView shoufGzshuValue;
    private TextView maifGzsValue;
    private TextView maif_gzs_vaule;
    private TextView shouf_gzshu_vaule;

    private NoDoubleClickListener mNoDoubleClickListener;
    /**
     * The contract being edited. Every sub-screen result is written into it, czRentHt serializes
     * it to JSON, and getStatusByHtId replaces it outright. initData creates it only when no htId
     * came in, so for an opened contract it stays null until the load succeeds.
     */
    private EContractBean mEContractBean;

    /**
     * Server id of the contract, empty for a new one; each successful czRentHt overwrites it with
     * the id in the response, so later saves and the delete target that contract.
     */
    private String mHtId;
    /**
     * Taken from the intent extra type, with -10000 meaning none was given; compared against the
     * request codes above.
     */
    private int operationType;
    /**
     * Chosen signing method; setObject keeps it in step with mEContractBean.qsfs, where 1 is
     * electronic, 2 is print and 0 means none chosen.
     */
    private EhtContractEnum.SignType mSignType;
    private BaseDialog baseDialog;
    private HouseDetailEntity houseDetailEntity;

    /**
     * Merged hint list handed to the preview screen; checkData rebuilds it each time from the five
     * per-section lists below.
     */
    ArrayList<String> toastStrList = new ArrayList<>();

    /**
     * Hint lists returned by each sub-screen under the toastStrList extra; each result replaces
     * only its own list.
     */
    ArrayList<String> toastStrListHouseInfo = new ArrayList<>();
    ArrayList<String> toastStrListBuyerInfo = new ArrayList<>();
    ArrayList<String> toastStrListSellerInfo = new ArrayList<>();
    ArrayList<String> toastStrListCost = new ArrayList<>();
    ArrayList<String> toastStrListJjfw = new ArrayList<>();

    /*＊＊*判断买方，卖方信息是否全部正确，默认是正确布局提交修改*＊＊*/
    private boolean isBuyerInfoRight = true, isSellerInfoRight = true, isNeedRight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_esf_sales_contract);

        // Views are bound before initData runs, because initData and the load it may start write
        // into them.
        initView();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.finance_white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        initData();
        // The first-use explanation is keyed per worker id and defaults to true, so each worker
        // sees it until they close it with its button.
        if (AppPrefs.get(this).getBoolean("esfcontact_first_pop_" + UserPreferenceUtils.getInstance(this).getWorkerId(), true)) {
            showFistTips(true);
        }
    }

    private void initView() {
        // One NoDoubleClickListener serves every clickable view below and forwards to
        // onNoDoubleClick, which dispatches on the view id.
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeftBtn = findViewById(R.id.leftBtn);
        mTopTitle = findViewById(R.id.topTitle);
        mRightTextView = findViewById(R.id.rightTextView);

        tv_htqsfs = findViewById(R.id.tv_htqsfs);
        tv_dzqs = findViewById(R.id.tv_dzqs);
        tv_dyqs = findViewById(R.id.tv_dyqs);
        tv_qs_hint = findViewById(R.id.tv_qs_hint);

        edit_bz = findViewById(R.id.edit_bz);
        tv_note_count = findViewById(R.id.tv_note_count);
        relative_house_info = findViewById(R.id.relative_house_info);
        tv_house_info_edit = findViewById(R.id.tv_house_info_edit);
        relative_seller_info = findViewById(R.id.relative_seller_info);
        tv_seller_info = findViewById(R.id.tv_seller_info);
        tv_seller_info_edit = findViewById(R.id.tv_seller_info_edit);
        relative_buyer_info = findViewById(R.id.relative_buyer_info);
        tv_buyer_info = findViewById(R.id.tv_buyer_info);
        tv_buyer_info_edit = findViewById(R.id.tv_buyer_info_edit);
        relative_cost_info = findViewById(R.id.relative_cost_info);
        relative_intermediate_service = findViewById(R.id.relative_intermediate_service);
        mTvCostInfoEdit = findViewById(R.id.tv_cost_info_edit);
        mTvIntermediateServiceInfoEdit = findViewById(R.id.tv_intermediate_service_info_edit);
        mBtnSaveDraft = findViewById(R.id.btn_save_draft);
        mBtnSavePreview = findViewById(R.id.btn_save_preview);
        shoufGzshuLayout = findViewById(R.id.shouf_gzshu_layout);
        maifGzsLayout = findViewById(R.id.maif_gzs_layout);
        shoufGzshuValue = findViewById(R.id.shouf_gzshu_vaule);
        maifGzsValue = findViewById(R.id.maif_gzs_vaule);
        maif_gzs_vaule = findViewById(R.id.maif_gzs_vaule);
        shouf_gzshu_vaule = findViewById(R.id.shouf_gzshu_vaule);

        mLeftBtn.setOnClickListener(mNoDoubleClickListener);
        mTopTitle.setText("二手房买卖合同");
        mRightTextView.setText("删除");
        mRightTextView.setTextColor(getResources().getColor(R.color.finance_FFE03236));
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Delete starts visible; initData hides it for an opened contract unless the service code
        // was passed.
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setOnClickListener(mNoDoubleClickListener);

        shoufGzshuLayout.setOnClickListener(mNoDoubleClickListener);
        maifGzsLayout.setOnClickListener(mNoDoubleClickListener);
        tv_htqsfs.setOnClickListener(mNoDoubleClickListener);
        tv_dzqs.setOnClickListener(mNoDoubleClickListener);
        tv_dyqs.setOnClickListener(mNoDoubleClickListener);
        relative_house_info.setOnClickListener(mNoDoubleClickListener);
        relative_seller_info.setOnClickListener(mNoDoubleClickListener);
        relative_buyer_info.setOnClickListener(mNoDoubleClickListener);
        relative_cost_info.setOnClickListener(mNoDoubleClickListener);
        relative_intermediate_service.setOnClickListener(mNoDoubleClickListener);
        mBtnSaveDraft.setOnClickListener(mNoDoubleClickListener);
        mBtnSavePreview.setOnClickListener(mNoDoubleClickListener);


        // Only afterTextChanged does work: it refreshes the counter from the field's full length,
        // so 12 characters show 12/800.
        edit_bz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_note_count.setText(String.valueOf(edit_bz.getText().length()) + "/800");
            }
        });
    }

    /**
     * Shows the signing-method explanation as a dialog that ignores outside touches and the back
     * key, so only its button closes it. firstTips is true on the automatic first show and false
     * when reopened from tv_htqsfs.
     */
    private void showFistTips(boolean firstTips) {

        new BaseDialogFragment.Builder(this).setLayoutRes(R.layout.dialog_contract_description, new CustomListener() {
            @Override
            public void customLayout(final View view, final DialogFragment fragment) {
                Button btnOk = view.findViewById(R.id.btn_know);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Only the first show clears the per-worker flag, so reopening the dialog
                        // later leaves the preference as it is.
                        if (firstTips) {
                            AppPrefs.get(AddSalesContractActivity.this).putBoolean("esfcontact_first_pop_" + UserPreferenceUtils.getInstance(AddSalesContractActivity.this).getWorkerId(), false);
                        }
                        fragment.dismiss();
                    }
                });

            }
        }).setCanceledOnTouchOutside(false).setCanceledonKeyBack(false).create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    private void initData() {
        // Optional listing passed in; when present it seeds the property section.
        houseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("bean");
        mHtId = getIntent().getStringExtra("htId");
        operationType = getIntent().getIntExtra("type", -10000);

        // A bean exists at once only for a new contract; an opened one gets its bean from
        // getStatusByHtId.
        if (TextUtils.isEmpty(mHtId)) {
            mEContractBean = new EContractBean();
        }
        if (null != houseDetailEntity) {
            // The summary joins lpName, dgName and fhName with spaces, and changeHouseData fills a
            // fresh EHouseInfo from the listing.
            tv_house_info_edit.setText(houseDetailEntity.getLpName() + " " + houseDetailEntity.getDgName() + " " + houseDetailEntity.getFhName());
            EHouseInfo eHouseInfo = new EHouseInfo();
            mEContractBean.houseInfo = EcontractUtils.changeHouseData(eHouseInfo, houseDetailEntity);
        }

        // The remote load runs only when the screen was opened for the seller, buyer or service
        // section with an id; the draft button is hidden for seller and buyer but kept for
        // service.
        if (operationType != -10000
                && (operationType == REQUEST_CODE_SELLER
                || operationType == REQUEST_CODE_BUYER
                || operationType == REQUEST_CODE_JJFW)) {
            if (mHtId != null) {
                if (operationType != REQUEST_CODE_JJFW) {
                    mBtnSaveDraft.setVisibility(View.GONE);
                }
                getStatusByHtId();
            }
        }
        // Delete stays visible for a new contract and for one opened with the service code, and is
        // hidden for any other opened contract.
        if (!TextUtils.isEmpty(mHtId)) {
            if (operationType != REQUEST_CODE_JJFW) {
                mRightTextView.setVisibility(View.GONE);
            } else {
                mRightTextView.setVisibility(View.VISIBLE);
            }
        } else {
            mRightTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Single dispatcher for all clicks after NoDoubleClickListener has filtered repeated taps;
     * each branch matches one view id.
     */
    @Override
    public void onNoDoubleClick(View v) {
        // Shared intent, used only by the direct-preview branch.
        Intent intent = new Intent();
        if (v.getId() == R.id.leftBtn) {
            finish();

        } else if (v.getId() == R.id.rightTextView) {
            showDeleteDialog("该操作不可撤销，是否删除该合同?");

        } else if (v.getId() == R.id.tv_htqsfs) {
            showFistTips(false);

        } else if (v.getId() == R.id.tv_dzqs) {//电子签署
            setObject(tv_dzqs);

        } else if (v.getId() == R.id.tv_dyqs) {//打印签署
            setObject(tv_dyqs);

        } else if (v.getId() == R.id.relative_house_info) {//物业信息

            // Every section below refuses to open until a signing method is chosen, and all but
            // property also need property info.
            if (mSignType == null) {
                ToastUtil.showSingletonToasts("请选择合同签署方式");
                return;
            }
            // The property screen receives the current property and cost info; its result comes
            // back under REQUEST_CODE_HOUSE.
            ImproveHouseInfoActivity.startActivityResult(this, REQUEST_CODE_HOUSE, mEContractBean.houseInfo, mEContractBean.htInfo);

        } else if (v.getId() == R.id.relative_buyer_info) {//买方信息检查一下物业是否完善
            if (mSignType == null) {
                ToastUtil.showSingletonToasts("请选择合同签署方式");
                return;
            }

            // Property info is required because the sections read houseInfo.cityId to pick
            // city-specific screens and rules.
            if (mEContractBean.houseInfo == null) {
                ToastUtil.showSingletonToasts("请先完善物业信息");
                return;
            }

            // Buyer and seller screens both get both parties' info, the city id and the signing
            // method.
            BuyerInfoActivity.startActivityResult(this, REQUEST_CODE_BUYER, mEContractBean.houseInfo.cityId, mSignType, mEContractBean.khInfo, mEContractBean.yzInfo);

        } else if (v.getId() == R.id.relative_seller_info) {//卖方信息
            if (mSignType == null) {
                ToastUtil.showSingletonToasts("请选择合同签署方式");
                return;
            }
            if (mEContractBean.houseInfo == null) {
                ToastUtil.showSingletonToasts("请先完善物业信息");
                return;
            }
            SellerInfoActivity.startActivityResult(this, REQUEST_CODE_SELLER, mEContractBean.houseInfo.cityId, mSignType, mEContractBean.khInfo, mEContractBean.yzInfo);

        } else if (v.getId() == R.id.relative_intermediate_service) {//居间服务
            if (mSignType == null) {
                ToastUtil.showSingletonToasts("请选择合同签署方式");
                return;
            }
            if (mEContractBean.houseInfo == null) {
                ToastUtil.showSingletonToasts("请先完善物业信息");
                return;
            }

            //判断是否是深圳
            if (mEContractBean.houseInfo.cityId.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                // SZ has its own service screen; every other city shares ImproveServiceActivity,
                // which is told the city id.
                ImproveServiceSZActivity.startActivityResult(this, REQUEST_CODE_JJFW, mEContractBean.houseInfo.cityId, mEContractBean.jjfwInfo);

            } else {
                ImproveServiceActivity.startActivityResult(this, REQUEST_CODE_JJFW, mEContractBean.houseInfo.cityId, mEContractBean.jjfwInfo);
            }

        } else if (v.getId() == R.id.relative_cost_info) {//详细费用
            if (mSignType == null) {
                ToastUtil.showSingletonToasts("请选择合同签署方式");
                return;
            }
            if (mEContractBean.houseInfo == null) {
                ToastUtil.showSingletonToasts("请先完善物业信息");
                return;
            }


            //判断是否是深圳
            if (mEContractBean.houseInfo.cityId.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                // The SZ cost screen is not given the city id while the other one is; either may
                // return an updated houseInfo.
                CostInfoSZActivity.startActivityResult(this, REQUEST_CODE_COST, mEContractBean.htInfo, mEContractBean.houseInfo);
            } else {
                CostInfoActivity.startActivityResult(this, REQUEST_CODE_COST, mEContractBean.houseInfo.cityId, mEContractBean.htInfo, mEContractBean.houseInfo);
            }


        } else if (v.getId() == R.id.btn_save_draft) {//保存草稿
            // A draft is saved only after checkData passes; the save shows a toast and the screen
            // stays open.
            if (checkData()) {
                czRentHt(false);
            }

        } else if (v.getId() == R.id.btn_save_preview) {//保存预览
            if (checkData()) {

                // For an opened contract launched with the buyer code, preview skips the save and
                // sends the bean straight to the preview screen; every other case saves first with
                // czRentHt(true), which opens the preview on success.
                if (operationType != -10000 && operationType == REQUEST_CODE_BUYER
                        && mHtId != null) {
                    intent.setClass(this, EContractPreviewActivity.class);
                    if (!TextUtils.isEmpty(mEContractBean.xgnr)) {
                        // xgnr is blanked before serializing, so both the json string and the bean
                        // extra go out without it.
                        mEContractBean.xgnr = "";//置空
                    }
                    String jsonStr = JSON.toJSONString(mEContractBean);
                    intent.putExtra("json", jsonStr);
                    intent.putExtra("bean", mEContractBean);
                    intent.putStringArrayListExtra("toastList", toastStrList);
                    intent.putExtra("htId", mHtId);
                    intent.putExtra("showShare", true);
                    //判断信息是否全部完善
                    if (mEContractBean.houseInfo != null && mEContractBean.houseInfo.isPerfect && mEContractBean.khInfo != null && mEContractBean.khInfo.isPerfect && mEContractBean.yzInfo != null && mEContractBean.yzInfo.isPerfect && mEContractBean.jjfwInfo != null && mEContractBean.jjfwInfo.isPerfect && mEContractBean.htInfo != null && mEContractBean.htInfo.isPerfect) {
                        // isAllRightData is true only when property, buyer, seller, service and
                        // cost parts are all present and each has isPerfect set; the two notices
                        // are not part of this check.
                        intent.putExtra("isAllRightData", true);
                    } else {
                        intent.putExtra("isAllRightData", false);
                    }

                    intent.putExtra("signType", mSignType);
                    intent.putExtra("type", operationType);
                    startActivityForResult(intent, RESOULT_CONTRACTPREVIEW);


                } else {
                    czRentHt(true);
                }
            }

        } else if (v.getId() == R.id.shouf_gzshu_layout) {

            if (mSignType == null) {
                ToastUtil.showSingletonToasts("请选择合同签署方式");
                return;
            }
            if (mEContractBean.houseInfo == null) {
                ToastUtil.showSingletonToasts("请先完善物业信息");
                return;
            }
            // The notice screens are prefilled from the property: its address fczdz, and its wyxz
            // flag sent as hasZy.
            String cityId = mEContractBean.houseInfo.cityId;
            String houseAddress = "";
            if (mEContractBean != null && mEContractBean.houseInfo != null)
                houseAddress = mEContractBean.houseInfo.fczdz;

            // 判断是否为深圳
            if (cityId.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                // The SZ seller notice needs the seller-combination code from getMaifangLeixing, 0
                // to 4; the other variant gets the city code instead.
                int sellYzType = getMaifangLeixing();
                Intent sellGZSIntent = new Intent(this, ShouFangGaoZhiShuSZActivity.class);
                sellGZSIntent.putExtra("fczdz", houseAddress);
                sellGZSIntent.putExtra("yzType", sellYzType);
                sellGZSIntent.putExtra("yzInform", mEContractBean.yzInform);
                sellGZSIntent.putExtra("hasZy", mEContractBean.houseInfo.wyxz);

                startActivityForResult(sellGZSIntent, REQUEST_CODE_SHOU_GZS);
            } else {
                Intent sellGZSIntent = new Intent(this, ShouFangGaoZhiShuFSZActivity.class);
                sellGZSIntent.putExtra("fczdz", houseAddress);
                sellGZSIntent.putExtra("mCityCode", cityId);
                sellGZSIntent.putExtra("hasZy", mEContractBean.houseInfo.wyxz);

                sellGZSIntent.putExtra("yzInform", mEContractBean.yzInform);
                startActivityForResult(sellGZSIntent, REQUEST_CODE_SHOU_GZS);
            }


        } else if (v.getId() == R.id.maif_gzs_layout) {

            if (mSignType == null) {
                ToastUtil.showSingletonToasts("请选择合同签署方式");
                return;
            }
            if (mEContractBean.houseInfo == null) {
                ToastUtil.showSingletonToasts("请先完善物业信息");
                return;
            }


            String cityId = mEContractBean.houseInfo.cityId;
            // The buyer notice has the same split: both variants get the current khInform, and
            // only the non-SZ one gets the city code.
            if (cityId.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                Intent buyGZSIntent = new Intent(this, MaiFangGaoZhiShuSZActivity.class);
                buyGZSIntent.putExtra("khInform", mEContractBean.khInform);
                startActivityForResult(buyGZSIntent, REQUEST_CODE_MAI_GZS);
            } else {
                Intent buyGZSIntent = new Intent(this, MaiFangGaoZhiShuFSZActivity.class);
                buyGZSIntent.putExtra("khInform", mEContractBean.khInform);
                buyGZSIntent.putExtra("mCityCode", cityId);
                startActivityForResult(buyGZSIntent, REQUEST_CODE_MAI_GZS);
            }


        }

    }

    /**
     * 检查数据是否完整可填
     */
    private boolean checkData() {
        // Checks run in a fixed order and stop at the first failure, each with one toast: bean
        // present, signing method chosen, property with lpId, dgId and fhId, then the re-check
        // flags.
        if (null == mEContractBean) {
            ToastUtil.showSingletonToasts("数据错误");
            return false;
        }

        if (mEContractBean.qsfs == 0) {
            ToastUtil.showSingletonToasts("请选择合同签署方式");
            return false;
        }

        if (mEContractBean.houseInfo == null || TextUtils.isEmpty(mEContractBean.houseInfo.lpId)
                || TextUtils.isEmpty(mEContractBean.houseInfo.dgId) || TextUtils.isEmpty(mEContractBean.houseInfo.fhId)) {
            ToastUtil.showSingletonToasts("请完善物业地址栋阁房号信息");
            return false;

        }
        // isNeedRight is set only by a signing-method switch in setObject and is never cleared in
        // this class; from then on every party that had data must come back from its screen, which
        // sets its flag true again.
        if (isNeedRight) {
            // After a switch with both parties filled, both flags are false and one combined
            // message shows; once only the buyer is re-saved, the seller message shows instead.
            if (!isBuyerInfoRight && !isSellerInfoRight) {
                ToastUtil.showSingletonToasts("请先核对买卖方信息");
                return false;
            } else {
                if (!isBuyerInfoRight) {
                    ToastUtil.showSingletonToasts("请先核对买方信息");
                    return false;
                } else if (!isSellerInfoRight) {
                    ToastUtil.showSingletonToasts("请先核对卖方信息");
                    return false;
                }
            }
        }

        // The trimmed note is copied into the bean here, so every save that runs checkData first
        // carries the current text.
        if (!TextUtils.isEmpty(edit_bz.getText().toString().trim())) {
            mEContractBean.note = edit_bz.getText().toString().trim();
        } else {
            mEContractBean.note = "";
        }
        if (toastStrList == null) {
            toastStrList = new ArrayList<>();
        } else {
            toastStrList.clear();
        }
        // Merged hints keep the order property, buyer, seller, cost, service.
        toastStrList.addAll(toastStrListHouseInfo);
        toastStrList.addAll(toastStrListBuyerInfo);
        toastStrList.addAll(toastStrListSellerInfo);
        toastStrList.addAll(toastStrListCost);
        toastStrList.addAll(toastStrListJjfw);
        return true;
    }

    /**
     * 设置合同签署的方式
     *
     * @param obj 控件
     */

    private void setObject(View obj) {
        // An existing contract whose load failed has no bean to take the method.
        if (null == mEContractBean) {
            ToastUtil.showSingletonToasts("数据错误");
            return;
        }
        // Both branches share three cases: picking the current method does nothing, picking one
        // with none set applies it at once, and switching asks for confirmation first.
        if (obj.getId() == R.id.tv_dzqs) {

            if (mSignType == EhtContractEnum.SignType.E_SIGNATURE) {
                return;
            }

            if (mSignType == null) {
                mSignType = EhtContractEnum.SignType.E_SIGNATURE;
                // qsfs 1 marks electronic signing; checkData treats 0 as not chosen.
                mEContractBean.qsfs = 1;
                tv_dzqs.setBackgroundResource(R.mipmap.ic_select_red);
                tv_dyqs.setBackgroundResource(R.drawable.finance_btn_bgs);
                tv_dzqs.setTextColor(Color.parseColor("#E03236"));
                tv_dyqs.setTextColor(Color.parseColor("#7E7E7E"));
                tv_qs_hint.setText("1、认证时使用的手机号须与签约手机号保持一致；2、买卖双方在线上完成签署，暂不支持公司！");
                tv_qs_hint.setVisibility(View.VISIBLE);

            } else {
                // The confirm dialog is not cancelable but takes the back key; the change is
                // applied only when the listener gets which == 1.
                BasicMyDialog dialog = new BasicMyDialog(this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("更换合同签署方式，需要重新核对买卖双方信息，请确认！");
                dialog.setCancelText("取消");
                dialog.setOkText("确认更换");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        if (which == 1) {
                            mSignType = EhtContractEnum.SignType.E_SIGNATURE;
                            mEContractBean.qsfs = 1;
                            tv_dzqs.setBackgroundResource(R.mipmap.ic_select_red);
                            tv_dyqs.setBackgroundResource(R.drawable.finance_btn_bgs);
                            tv_dzqs.setTextColor(Color.parseColor("#E03236"));
                            tv_dyqs.setTextColor(Color.parseColor("#7E7E7E"));
                            tv_qs_hint.setText("1、认证时使用的手机号须与签约手机号保持一致；2、买卖双方在线上完成签署，暂不支持公司！");
                            tv_qs_hint.setVisibility(View.VISIBLE);
                            // A party that already has data gets a red tip icon on its row; a
                            // party without data gets none.
                            if (mEContractBean != null && mEContractBean.yzInfo != null) {
                                Drawable right = mContext.getResources().getDrawable(R.mipmap.tips_red_icon);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                tv_seller_info.setCompoundDrawables(null, null, right, null);
                            } else {
                                tv_seller_info.setCompoundDrawables(null, null, null, null);
                            }
                            if (mEContractBean != null && mEContractBean.khInfo != null) {
                                Drawable right2 = mContext.getResources().getDrawable(R.mipmap.tips_red_icon);
                                right2.setBounds(0, 0, right2.getMinimumWidth(), right2.getMinimumHeight());
                                tv_buyer_info.setCompoundDrawables(null, null, right2, null);
                            } else {
                                tv_buyer_info.setCompoundDrawables(null, null, null, null);
                            }
                            // Switching keeps the buyer and seller data but forces a re-check: a
                            // party with data has its flag set false, so checkData blocks saving
                            // until its screen returns a result, and both summaries are cleared to
                            // match.
                            isNeedRight = true;
                            if (mEContractBean != null && mEContractBean.khInfo != null) {
                                isBuyerInfoRight = false;
                            }
                            if (mEContractBean != null && mEContractBean.yzInfo != null) {
                                isSellerInfoRight = false;
                            }
                            tv_seller_info_edit.setText("");
                            tv_buyer_info_edit.setText("");
                        }
                    }
                });
                dialog.show();
            }

        } else if (obj.getId() == R.id.tv_dyqs) {

            if (mSignType == EhtContractEnum.SignType.PRINT_SIGNATURE) {
                return;
            }
            if (mSignType == null) {
                mSignType = EhtContractEnum.SignType.PRINT_SIGNATURE;
                // qsfs 2 marks print signing.
                mEContractBean.qsfs = 2;
                tv_dyqs.setBackgroundResource(R.mipmap.ic_select_red);
                tv_dzqs.setBackgroundResource(R.drawable.finance_btn_bgs);
                tv_dyqs.setTextColor(Color.parseColor("#E03236"));
                tv_dzqs.setTextColor(Color.parseColor("#7E7E7E"));
                tv_qs_hint.setText("打印签署：买卖双方在线下完成合同签署");
                tv_qs_hint.setVisibility(View.VISIBLE);

            } else {
                // Same confirm flow as the electronic branch, applying print signing and setting
                // the same re-check flags.
                BasicMyDialog dialog = new BasicMyDialog(this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("更换合同签署方式，需要重新核对买卖双方信息，请确认！");
                dialog.setCancelText("取消");
                dialog.setOkText("确认更换");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#000000"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        if (which == 1) {
                            mSignType = EhtContractEnum.SignType.PRINT_SIGNATURE;
                            mEContractBean.qsfs = 2;
                            tv_dyqs.setBackgroundResource(R.mipmap.ic_select_red);
                            tv_dzqs.setBackgroundResource(R.drawable.finance_btn_bgs);
                            tv_dyqs.setTextColor(Color.parseColor("#E03236"));
                            tv_dzqs.setTextColor(Color.parseColor("#7E7E7E"));
                            tv_qs_hint.setText("打印签署：买卖双方在线下完成合同签署");
                            tv_qs_hint.setVisibility(View.VISIBLE);

                            if (mEContractBean != null && mEContractBean.yzInfo != null) {
                                Drawable right = mContext.getResources().getDrawable(R.mipmap.tips_red_icon);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                tv_seller_info.setCompoundDrawables(null, null, right, null);
                            } else {
                                tv_seller_info.setCompoundDrawables(null, null, null, null);
                            }
                            if (mEContractBean != null && mEContractBean.khInfo != null) {
                                Drawable right2 = mContext.getResources().getDrawable(R.mipmap.tips_red_icon);
                                right2.setBounds(0, 0, right2.getMinimumWidth(), right2.getMinimumHeight());
                                tv_buyer_info.setCompoundDrawables(null, null, right2, null);
                            } else {
                                tv_buyer_info.setCompoundDrawables(null, null, null, null);
                            }
                            isNeedRight = true;
                            if (mEContractBean != null && mEContractBean.khInfo != null) {
                                isBuyerInfoRight = false;
                            }
                            if (mEContractBean != null && mEContractBean.yzInfo != null) {
                                isSellerInfoRight = false;
                            }
                            tv_seller_info_edit.setText("");
                            tv_buyer_info_edit.setText("");
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * 删除合同
     */
    private void showDeleteDialog(String text) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(text);
        dialog.setCancelText("再看看");
        dialog.setOkText("确定删除");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));

        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    // A contract never saved has no id, so confirming just closes the screen;
                    // otherwise the server delete runs and the screen closes on its success.
                    if (TextUtils.isEmpty(mHtId)) {
                        finish();
                    } else {
                        deleteHtMainById();
                    }
                }
            }
        });

        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled sub-screen changes nothing; every branch needs RESULT_OK, and all but preview
        // also need a non-null data intent.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_BUYER) {//买方信息
                if (data != null) {
                    BuyerSellerInfo buyerInfo = (BuyerSellerInfo) data.getSerializableExtra("buyerInfo");
                    // Each section result replaces that section's hint list with the one the
                    // sub-screen sent.
                    toastStrListBuyerInfo = data.getStringArrayListExtra("toastStrList");
                    tv_buyer_info_edit.setText(getBuyerSellerInfoString(buyerInfo));
                    // Saving the buyer clears the re-check flag and red icon that setObject sets
                    // on a signing-method switch.
                    mEContractBean.khInfo = buyerInfo;
                    isBuyerInfoRight = true;
                    tv_buyer_info.setCompoundDrawables(null, null, null, null);
                    // Auto-save after a section: checkData refreshes the note and hints, and the
                    // draft is posted unless the screen was opened with the buyer code.
                    if (checkData()) {
                        if (operationType != REQUEST_CODE_BUYER) {
                            czRentHt(false);
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_SELLER) {//卖方信息
                if (data != null) {
                    BuyerSellerInfo sellerInfo = (BuyerSellerInfo) data.getSerializableExtra("sellerInfo");
                    toastStrListSellerInfo = data.getStringArrayListExtra("toastStrList");
                    tv_seller_info_edit.setText(getBuyerSellerInfoString(sellerInfo));
                    mEContractBean.yzInfo = sellerInfo;
                    isSellerInfoRight = true;
                    tv_seller_info.setCompoundDrawables(null, null, null, null);

                    // The seller result does not save here; refshYzInform resyncs the seller
                    // notice with the new sellers and then runs the check and save itself.
                    refshYzInform(REFSH_YZINFORM_CQZK);


                }
            } else if (requestCode == REQUEST_CODE_COST) {//详细费用
                if (data != null) {
                    CostInfo mCostInfo = (CostInfo) data.getSerializableExtra("costInfo");
                    toastStrListCost = data.getStringArrayListExtra("toastStrList");
                    // The cost screen may also change property data, so a returned houseInfo
                    // replaces the bean's; a missing one leaves it as is.
                    EHouseInfo houseInfo = (EHouseInfo) data.getSerializableExtra("houseInfo");
                    if (null != houseInfo) {
                        mEContractBean.houseInfo = houseInfo;
                    }
                    // The label reads 已完善 only when the returned part is present and has isPerfect
                    // set; otherwise it is blanked.
                    if (null != mCostInfo && mCostInfo.isPerfect) {
                        mTvCostInfoEdit.setText("已完善");
                    } else {
                        mTvCostInfoEdit.setText("");
                    }
                    // htInfo is replaced even when no cost info came back, so it can become null.
                    mEContractBean.htInfo = mCostInfo;
                    if (checkData()) {
                        if (operationType != REQUEST_CODE_BUYER) {
                            czRentHt(false);
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_HOUSE) {//物业信息完善
                if (data != null) {
                    EHouseInfo houseInfo = (EHouseInfo) data.getSerializableExtra("houseInfo");
                    toastStrListHouseInfo = data.getStringArrayListExtra("toastStrList");
                    mEContractBean.houseInfo = houseInfo;
                    //物业信息更新后，清除[详细费用]中卖方赎楼方式未完善的提示
                    if (null != toastStrListCost && toastStrListCost.size() > 0 && toastStrListCost.contains("请完善卖方赎楼方式")) {
                        // Only that one hint is dropped; the other cost hints stay until the cost
                        // screen returns again.
                        toastStrListCost.remove("请完善卖方赎楼方式");
                    }

                    if (houseInfo != null) {
                        tv_house_info_edit.setText(houseInfo.lpMc + " " + houseInfo.dgMc + " " + houseInfo.fhMc);
                        TextUtils.isEmpty(edit_bz.getText().toString());
                    }

                    // Property changes flow into the seller notice through refshYzInform, which
                    // then checks and saves.
                    refshYzInform(REFSH_YZINFORM_FCDZ);
                }
            } else if (requestCode == REQUEST_CODE_JJFW) {//居间服务
                if (data != null) {
                    JjfwInfo jjfwInfo = (JjfwInfo) data.getSerializableExtra("jjfwInfo");
                    toastStrListJjfw = data.getStringArrayListExtra("toastStrList");
                    if (null != jjfwInfo && jjfwInfo.isPerfect) {
                        mTvIntermediateServiceInfoEdit.setText("已完善");
                    } else {
                        mTvIntermediateServiceInfoEdit.setText("");
                    }
                    mEContractBean.jjfwInfo = jjfwInfo;
                    if (checkData()) {
                        if (operationType != REQUEST_CODE_BUYER) {
                            czRentHt(false);
                        }
                    }

                }
            } else if (requestCode == RESOULT_CONTRACTPREVIEW) {
                // A preview that ends with RESULT_OK closes this screen as well.
                finish();

            } else if (requestCode == REQUEST_CODE_SHOU_GZS) {
                if (data != null) {
                    YzInform yzInform = (YzInform) data.getSerializableExtra("yzInform");
                    // The returned notice replaces the bean's copy even when it is null, and the
                    // label follows its isPerfect.
                    mEContractBean.yzInform = yzInform;
                    if (yzInform != null && yzInform.isPerfect) {
                        shouf_gzshu_vaule.setText("已完善");
                    } else {
                        shouf_gzshu_vaule.setText("");
                    }
                    if (checkData()) {
                        if (operationType != REQUEST_CODE_BUYER) {
                            czRentHt(false);
                        }
                    }

                }
            } else if (requestCode == REQUEST_CODE_MAI_GZS) {
                if (data != null) {
                    KhInform khInform = (KhInform) data.getSerializableExtra("khInform");
                    mEContractBean.khInform = khInform;
                    if (khInform != null && khInform.isPerfect) {
                        maif_gzs_vaule.setText("已完善");
                    } else {
                        maif_gzs_vaule.setText("");
                    }
                    if (checkData()) {
                        if (operationType != REQUEST_CODE_BUYER) {
                            czRentHt(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * 组装 卖方和买方显示数值
     */
    public String getBuyerSellerInfoString(BuyerSellerInfo buyerSellerInfo) {
        // Builds the text shown in a party row: for each customer, a company (ppYzkhLx 2) adds
        // companyName and anyone else adds ppName, then an agent's ppName follows when set. A
        // person A and a company B with agent C give A、B、C.
        StringBuffer stringBuffer = new StringBuffer();
        if (buyerSellerInfo == null || buyerSellerInfo.list == null
                || buyerSellerInfo.list.size() == 0) {
            return "";
        }
        for (E_CustomerInfo customerInfo :
                buyerSellerInfo.list) {
            // A null entry ends the walk, so entries after it are not shown.
            if (customerInfo == null) {
                break;
            }
            if ("2".equals(customerInfo.ppYzkhLx)) {
                if (!TextUtils.isEmpty(customerInfo.companyName)) {
                    stringBuffer.append(customerInfo.companyName);
                    stringBuffer.append("、");
                }
            } else {
                if (!TextUtils.isEmpty(customerInfo.ppName)) {
                    stringBuffer.append(customerInfo.ppName);
                    stringBuffer.append("、");
                }
            }
            if (customerInfo.dlr != null && !TextUtils.isEmpty(customerInfo.dlr.ppName)) {
                stringBuffer.append(customerInfo.dlr.ppName);
                stringBuffer.append("、");
            }
        }
        // Every appended name is followed by one 、, so dropping the last character removes the
        // trailing separator; with nothing appended the result is empty.
        if (stringBuffer.toString().length() > 0) {
            return stringBuffer.toString().substring(0, stringBuffer.length() - 1);
        } else {
            return "";
        }
    }

    /*保存草稿*/
    private void czRentHt(final boolean isPreview) {
        // The same loading dialog covers plain saves and save-then-preview.
        showLoadDialog(this, "保存草稿");
        Map<String, Object> params = new HashMap<>();
        // Fixed request fields: htType 2 and czType 1, then the worker id as djrid, the bean as
        // JSON and force true.
        params.put("htType", "2");
        params.put("czType", "1");

        params.put("djrid", UserPreferenceUtils.getInstance(this).getWorkerId());

        // htId is sent for a saved contract, except when the screen was opened with the seller
        // code and the id still equals the one it was opened with; then the request has no htId.
        if (!TextUtils.isEmpty(mHtId)) {
            if (operationType != REQUEST_CODE_SELLER || (operationType == REQUEST_CODE_SELLER && !getIntent().getStringExtra("htId").equals(mHtId))) {
                params.put("htId", mHtId);
            }
        }
        String jsonStr = JSON.toJSONString(mEContractBean);
        params.put("json", jsonStr);
        params.put("force", "true");

        final String url = EContractApi.getfinanceHost(this) + "/jjsht/app/czRentHt";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String error) {
                closeLoadDialog();
                ToastUtil.showSingletonToasts("草稿保存失败：" + error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The response data is the contract id, which replaces mHtId so later saves
                    // and the delete use it.
                    mHtId = response.getData();
                    // With isPreview the saved bean, merged hints, id and completeness flag go to
                    // the preview screen under RESOULT_CONTRACTPREVIEW; otherwise only a success
                    // toast shows.
                    if (isPreview) {//跳去预览
                        Intent intent = new Intent(AddSalesContractActivity.this, EContractPreviewActivity.class);
                        intent.putExtra("bean", mEContractBean);
                        intent.putStringArrayListExtra("toastList", toastStrList);
                        intent.putExtra("htId", mHtId);
                        intent.putExtra("showShare", true);
                        //判断信息是否全部完善
                        if (mEContractBean.houseInfo != null && mEContractBean.houseInfo.isPerfect && mEContractBean.khInfo != null
                                && mEContractBean.khInfo.isPerfect && mEContractBean.yzInfo != null
                                && mEContractBean.yzInfo.isPerfect && mEContractBean.jjfwInfo != null
                                && mEContractBean.jjfwInfo.isPerfect && mEContractBean.htInfo != null
                                && mEContractBean.htInfo.isPerfect) {
                            intent.putExtra("isAllRightData", true);
                        } else {
                            intent.putExtra("isAllRightData", false);
                        }
                        intent.putExtra("signType", mSignType);
                        intent.putExtra("type", operationType);
                        startActivityForResult(intent, RESOULT_CONTRACTPREVIEW);

                    } else {
                        ToastUtil.showSingletonToasts("草稿保存成功");
                    }

                } else {
                    ToastUtil.showSingletonToasts("草稿保存失败：" + response.getErrorMsg());
                }
                // The dialog closes after either kind of response, and _onError closes it too.
                closeLoadDialog();
            }
        });
    }

    /*根据HtId查询当前状态*/
    private void getStatusByHtId() {
        // Loads an opened contract: the response data is an HtInfo whose json field holds the
        // whole EContractBean.
        showLoadDialog(this, "");
        Map<String, Object> params = new HashMap<>();
        params.put("htId", mHtId);
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/getStatusByHtId";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts(error);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    try {
                        HtInfo htInfo = JSON.parseObject(response.getData(), HtInfo.class);
                        // The parsed bean replaces mEContractBean outright; if parsing throws, the
                        // previous bean stays and only a toast shows.
                        mEContractBean = JSON.parseObject(htInfo.getJson(), EContractBean.class);
                        // Cleaning runs before binding, so the blanked buyer names are what the
                        // views show.
                        delOldData();
                        bindDataToView();
                    } catch (Exception e) {
                        ToastUtil.showSingletonToasts("数据有误，解析失败");
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToasts(response.getErrorMsg());
                    }
                }
            }
        });
    }


    /**
     * Buyers whose entry has no customerId keep their row but lose ppName and ppDhhm, and the
     * buyer notice loses isPerfect so it must be completed again. Sellers are not touched, and an
     * empty buyer list returns at once.
     */
    private void delOldData() {
        //没有customerId的联系人，清空其名字和电话
        if (mEContractBean != null && mEContractBean.khInfo != null) {
            List<E_CustomerInfo> listKhInfo = mEContractBean.khInfo.list;
            if (listKhInfo == null || listKhInfo.size() == 0) {
                return;
            }
            try {
                for (int i = 0; i < listKhInfo.size(); i++) {
                    if (TextUtils.isEmpty(listKhInfo.get(i).customerId)) {
                        mEContractBean.khInfo.list.get(i).ppName = "";
                        mEContractBean.khInfo.list.get(i).ppDhhm = "";
                        if (mEContractBean.khInform != null) {
                            mEContractBean.khInform.isPerfect = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows a loaded contract. A stored electronic method is reset to 0, so the user must pick a
     * method again; a stored print method is restored with its highlight and hint.
     */
    private void bindDataToView() {
        if (null == mEContractBean) {
            return;
        }


        //更换电子签署 和 打印签署
        if (mEContractBean.qsfs == 1) {
            mEContractBean.qsfs = 0;
        } else if (mEContractBean.qsfs == 2) {
            mSignType = EhtContractEnum.SignType.PRINT_SIGNATURE;
            tv_dyqs.setBackgroundResource(R.mipmap.ic_select_red);
            tv_dzqs.setBackgroundResource(R.drawable.finance_btn_bgs);
            tv_dyqs.setTextColor(Color.parseColor("#E03236"));
            tv_dzqs.setTextColor(Color.parseColor("#7E7E7E"));
            tv_qs_hint.setText("打印签署：买卖双方在线下完成合同签署");
            tv_qs_hint.setVisibility(View.VISIBLE);
        }

        if (null != mEContractBean.houseInfo) {
            tv_house_info_edit.setText(mEContractBean.houseInfo.lpMc + " " + mEContractBean.houseInfo.dgMc + " " + mEContractBean.houseInfo.fhMc);
        }
        if (null != mEContractBean.khInfo) {
            tv_buyer_info_edit.setText(getBuyerSellerInfoString(mEContractBean.khInfo));
        }
        if (null != mEContractBean.yzInfo) {
            tv_seller_info_edit.setText(getBuyerSellerInfoString(mEContractBean.yzInfo));
        }
        if (!TextUtils.isEmpty(mEContractBean.note)) {
            edit_bz.setText(mEContractBean.note);
        } else {
            edit_bz.setText("");
        }
        // Completion labels are only set here, never cleared; a part without isPerfect leaves its
        // label as it was.
        if (null != mEContractBean.htInfo && mEContractBean.htInfo.isPerfect) {
            mTvCostInfoEdit.setText("已完善");
        }
        if (null != mEContractBean.jjfwInfo && mEContractBean.jjfwInfo.isPerfect) {
            mTvIntermediateServiceInfoEdit.setText("已完善");
        }
        if (mEContractBean.khInform != null && mEContractBean.khInform.isPerfect) {
            maif_gzs_vaule.setText("已完善");
        }

        if (mEContractBean.yzInform != null && mEContractBean.yzInform.isPerfect) {
            shouf_gzshu_vaule.setText("已完善");
        }
    }

    /*删除草稿合同*/
    private void deleteHtMainById() {
        // No loading dialog here; success shows a toast and closes the screen, failure keeps it
        // open.
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(mHtId)) {
            return;
        }
        params.put("htId", mHtId);
        final String url = EContractApi.getfinanceHost(this) + "/jjsht/app/deleteHtMainById";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String error) {
                ToastUtil.showSingletonToasts("删除失败：" + error);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToasts("删除成功");
                    finish();
                } else {
                    ToastUtil.showSingletonToasts("删除失败：" + response.getErrorMsg());
                }

            }
        });
    }


    /**
     * Resyncs the seller notice after a property or seller change, then saves like the other
     * results: checkData must pass, and the buyer code suppresses the save.
     */
    private void refshYzInform(int type) {

        // Copies the address and wyxz into the seller notice. When that flag is empty or "2",
        // sfyfqyxgm is cleared so it does not keep an old answer. The notice is then revalidated
        // before the save.
        if (type == REFSH_YZINFORM_FCDZ) {
            if (mEContractBean.houseInfo != null && mEContractBean.yzInform != null) {
                mEContractBean.yzInform.fczdz = mEContractBean.houseInfo.fczdz;
                mEContractBean.yzInform.sfyzy = mEContractBean.houseInfo.wyxz;
                if (TextUtils.isEmpty(mEContractBean.yzInform.sfyzy)) {
                    mEContractBean.yzInform.sfyfqyxgm = "";
                } else {
                    if (mEContractBean.yzInform.sfyzy.equals("2")) {
                        mEContractBean.yzInform.sfyfqyxgm = "";
                    }
                }
                // doInBackground and onPostExecute are called directly instead of through execute,
                // so validation and the label update finish on this thread before the save below.
                RefshYzInformTask task = new RefshYzInformTask();
                task.onPostExecute(task.doInBackground());//验证
            }

            checkData();
        } else if (type == REFSH_YZINFORM_CQZK) {
            refshYzInformCq();
        }

        if (checkData()) {
            if (operationType != REQUEST_CODE_BUYER) {
                czRentHt(false);
            }
        }
    }

    /**
     * Only SZ seller notices depend on the seller combination. If the code from getMaifangLeixing,
     * as text, equals the stored yzType nothing changes; otherwise yzType, sfgyrty and sfyzwt are
     * blanked and the notice is revalidated. Going from one seller with sfbrqs 1 to two such
     * sellers moves the code from 1 to 3 and resets those answers.
     */
    private void refshYzInformCq() {
        if (mEContractBean.yzInform == null) {
            return;

        } else {

            if (mEContractBean.houseInfo.cityId.equals(EhtContractEnum.OpenCity.SZ.getValue())) {
                String maifangLeixing = getMaifangLeixing() + "";
                if (maifangLeixing.equals(mEContractBean.yzInform.yzType)) {
                    return;
                }
                mEContractBean.yzInform.yzType = "";
                mEContractBean.yzInform.sfgyrty = "";
                mEContractBean.yzInform.sfyzwt = "";
                shouf_gzshu_vaule.setText("");
                RefshYzInformTask task = new RefshYzInformTask();
                task.onPostExecute(task.doInBackground());//验证

            }
        }
    }

    /**
     * Classifies the sellers by sfbrqs: result records which of 1 and 2 occur (1 only, 2 only, 3
     * for both) and yzCount counts sellers with any non-empty sfbrqs.
     */
    private int getMaifangLeixing() {
        int result = 0, yzCount = 0;

        if (mEContractBean != null && mEContractBean.yzInfo != null) {
            int size = mEContractBean.yzInfo.list == null ? 0 : mEContractBean.yzInfo.list.size();
            if (size == 0) {
                return result;
            }

            //按卖方的sfbrqs组合出类型，并统计填写了sfbrqs的卖方数量
            for (int i = 0; i < size; i++) {
                E_CustomerInfo customerInfo = mEContractBean.yzInfo.list.get(i);
                if (TextUtils.isEmpty(customerInfo.sfbrqs)) {
                    continue;
                }
                // Values other than 1 and 2 leave result as is but still count toward yzCount, so
                // one 1 plus one 3 returns 3.
                if (customerInfo.sfbrqs.equals("1")) {
                    if (result == 0) {
                        result = 1;
                    } else if (result == 2) {
                        result = 3;
                    }
                } else if (customerInfo.sfbrqs.equals("2")) {
                    if (result == 0) {
                        result = 2;
                    } else if (result == 1) {
                        result = 3;
                    }
                }
                yzCount++;
            }
        }

        // Codes returned: one seller with 1 gives 1, several with only 1 give 3, only 2 gives 2,
        // both gives 4, and none filled or no sellers gives 0. Sellers with 1 and 2 reach result 3
        // and return 4; two sellers with 1 reach result 1 with yzCount 2 and return 3.
        if (result == 1) {
            if (yzCount == 1) {
                return 1;
            } else {
                return 3;
            }
        } else if (result == 2) {
            return 2;
        } else if (result == 3) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Runs GaoZhiShuData.isSellGZSPerfect and writes isPerfect and toastStr
     * into the seller notice. onPostExecute then updates the label on the main thread. A null
     * result leaves the notice unchanged and clears the label.
     */
    public class RefshYzInformTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Reads the shared bean directly and needs houseInfo and yzInform set; each caller has
         * already checked or dereferenced them.
         */
        @Override
        protected Boolean doInBackground(String... params) {


            String cityId = mEContractBean.houseInfo.cityId;
            Map<String, Object> mapResult = GaoZhiShuData.isSellGZSPerfect(mEContractBean.yzInform, cityId);

            // A null map gives false without touching isPerfect or toastStr.
            if (mapResult == null) {
                return false;
            }
            // The map's isPerfect and toastStr are written back into the bean's notice, so the
            // next saved JSON carries the fresh result.
            mEContractBean.yzInform.isPerfect = (Boolean) mapResult.get("isPerfect");
            mEContractBean.yzInform.toastStr = (String) mapResult.get("toastStr");
            return mEContractBean.yzInform.isPerfect;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The seller notice label follows the returned flag: 已完善 when true, blank otherwise.
            if (aBoolean) {
                shouf_gzshu_vaule.setText("已完善");
            } else {
                shouf_gzshu_vaule.setText("");
            }

        }
    }


}
