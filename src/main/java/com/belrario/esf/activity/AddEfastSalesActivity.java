/*
 * Runs the first step of creating or editing an electronic quick-sale record for a property. It
 * collects exclusivity, signing mode, owner type with one or more person views, agent, property
 * document type, status and number, building area, and attached images. onCreate reads the intent
 * extras, normalises stored card images in changeData, builds the views and requests init
 * parameters. setDefData then fills the form from the passed entity or from the house detail, and
 * in new mode it also asks the server for the property's last quick sale to prefill from. The Next
 * button runs check(), then the server calls checkOwner() and secondCheck(), and next() hands the
 * assembled entity and image lists to AddEFastSales2Activity. The fields ownerType, signType and
 * hasChanged are shared by these steps and decide which layouts are shown and what is validated.
 */
package com.belrario.esf.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.EditTextWithDelete;
import com.belrario.basicui.widget.ImagePicker.ImagePicker;
import com.belrario.basicui.widget.ImagePicker.utils.GlideLoader;
import com.belrario.widget.MyGridView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CusBottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.bdlibrary.ocr.OCRBaseActivity;
import com.belrario.bdlibrary.ocr.util.FileUtil;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.adapter.EsfESXPicAdapter;
import com.belrario.esf.commom.HouseConstans;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.CheckPhone;
import com.belrario.esf.entity.EInitData;
import com.belrario.esf.entity.ESXPicUpload;
import com.belrario.esf.entity.EsfESXEntity;
import com.belrario.esf.entity.EsfSQWTSEntity;
import com.belrario.esf.entity.EsfSXPersonInfo;
import com.belrario.esf.entity.QuicklyHtDetailEntity;
import com.belrario.esf.mInterface.FastSalespersonInfoImpl;
import com.belrario.esf.utils.EsfHouseUtils;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.esf.view.EsfEFastSalesCompanyInfoView;
import com.belrario.esf.view.EsfEFastSalesPersonInfoView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.FormatUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.ValueType;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新增电子速销
 */
public class AddEfastSalesActivity extends OCRBaseActivity implements View.OnClickListener, OwnDialog.BtClickBack, FastSalespersonInfoImpl {
    /**
     * Request code for EsfConfirmIdCardInfoActivity. It is used both after the OCR camera result
     * (request 259) and from onEditClick, and the returned "bean" is written into currView.
     */
    private static final int REQUEST_ID_CARD_INFO = 10001;
    /**
     * Gallery request codes, one per image target. openGallery picks one from the type number 1–5,
     * and onActivityResult maps each back to the list that receives the picked paths.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE_FCZ = 10004;
    private static final int REQUEST_SELECT_IMAGES_CODE_SQS = 10005;
    private static final int REQUEST_SELECT_IMAGES_CODE_YYZZ = 10008;
    private static final int REQUEST_SELECT_IMAGES_CODE_FRSFRZS = 10009;
    private static final int REQUEST_SELECT_IMAGES_CODE_ID_CARD = 10011;
    /**
     * Camera request codes, picked in showImgSelect from the same type numbers. The photo is read
     * back from mTakePhotoUri in onActivityResult, not from the result intent.
     */
    private static final int REQUEST_OPEN_CAMARE_FCZ = 10002;
    private static final int REQUEST_OPEN_CAMARE_SQS = 10003;
    private static final int REQUEST_OPEN_CAMARE_YYZZ = 10006;
    private static final int REQUEST_OPEN_CAMARE_FRSFRZS = 10007;
    private static final int REQUEST_SELECT_CAMARE_CODE_ID_CARD = 10010;
    /**
     * Request code passed to EasyPermissions.requestPermissions when the camera permission has not
     * been granted yet.
     */
    private static final int ASK_PERM = 100;
    private ImageView mLeftBtn, mImgCloseTopTips, mImgFczTips;// 关闭上方提示
    private TextView mTopTitle, mRightTextView, mTvTopTips, mTvNext, mTvLpName, mTvDgfh, mTvPropertyStatus, mTvAdd;
    private TextView mOwnerType, mOwnerCount;// 产权人类型 产权人数量
    private ConstraintLayout mLayoutTopTips, mLayoutPropertyOwnerCount, mLayoutPowerOfAttorney;// 上方提示 产权人数量布局 授权委托书布局
    private LinearLayout mLayoutOwnerInfoS;// 共有产权人布局
    private FrameLayout mLayoutOwnerInfoP, mLayoutOwnerInfoCompany, mLayoutAgent;// 个人产权人布局 公司产权人布局 代理人布局
    private EsfEFastSalesCompanyInfoView mLayoutCompanyInfo;// 公司信息布局
    private RadioGroup mPicPropertyRgp, mIdDjdlRgp, mPowerOfAttorneyRgp, pic_evidence_rgp, mSignTypeRgp;// 房产证/抵押合同 是否独家 委托书选择 凭证 签署方式
    private TextView mDzbSqwtsEdit;// 授权委托书预览
    private RadioButton mFczRb, mDyhtRb, mDjdlYesRb, mDjdlNoRb, mZzbRb, mDzbRb, has_rb, no_rb, mSignTypeYesRb, mSignTypeNoRb;
    private TextView mTvPicPropertyTips, mTvPowerOfAttorneyTips; // 房产证上传提示 授权委托书上传提示
    private MyGridView mPicPropertyGridView;// 房产证/抵押合同图片
    private EditText mEditArea;// 房产面积
    private EditTextWithDelete mEditFczh;// 房产证号
    private MyGridView mpicPowerOfAttorneyGridView;
    private ConstraintLayout layout_evidence_status;
    /**
     * The same list instance is handed to mPropertyAdapter, so items are added or removed here and
     * followed by notifyDataSetChanged. Server items carry fullUrl and ulr, and local picks carry
     * localPath.
     */
    private List<ESXPicUpload> mPropertyList = new ArrayList<>(); // 房产证/抵押合同图片数组
    /**
     * Backs mPowerOfAttorneyAdapter while the paper option is selected. It is kept while the
     * electronic option is shown, so switching back restores the earlier picks.
     */
    private List<ESXPicUpload> mPowerOfAttorneyList = new ArrayList<>(); // 授权委托书图片数组
    /**
     * Holds at most one placeholder upload, added by onEvent once an electronic authorisation
     * entity exists. It is swapped into the shared adapter when the electronic option is selected.
     */
    private List<ESXPicUpload> mDzWtsList = new ArrayList<>();// 电子委托书
    private EsfESXPicAdapter mPropertyAdapter, mPowerOfAttorneyAdapter;
    /**
     * ownerType is 1, 2 or 3, matching the labels set in setOwnerType (personal, co-owned,
     * company). signType is 1 when the owner signs directly and 2 when an agent layout is shown.
     * Both are 0 until chosen, and a 0 makes setOwnerType and the sign-type branches in setData do
     * nothing.
     */
    private int ownerType, signType;// 产权人类型 签署方式
    private HouseDetailEntity mHouseDetailEntity;
    private boolean isEdit = false;// 是否是编辑状态
    /**
     * File-scheme URI of the camera target. On API 24+ the camera gets a FileProvider URI instead,
     * but this one is kept so that getPath() in onActivityResult gives a real file path.
     */
    private Uri mTakePhotoUri;// 拍照图片URI
    private EsfSQWTSEntity mEsfSQWTSEntity;
    private EsfESXEntity mEsfESXEntity;
    /**
     * Copied into mEsfESXEntity.type in check(). When it is 1 and the last quick sale is already
     * signed, selectLastNewSaleByFhId skips prefilling.
     */
    private int type;
    /**
     * Passed as "type" to EsfConfirmIdCardInfoActivity. It is set from the view type in
     * onIDCardOcrClick and from num in onEditClick.
     */
    private int currViewType;
    /**
     * Default instance used until getInitData returns. The tip string below is built from its
     * default wtsMaxNumber when the field is initialised, and setDefData and setOwnerType rebuild
     * it once real limits are known.
     */
    private EInitData mEInitData = new EInitData();
    private String sqwtsTipsZ = "纸质版<font color='#E03236'>授权委托书</font>需所有共有产权人签名，不超过" + mEInitData.wtsMaxNumber + "张";// 授权委托书提示
    private String sqwtsTipsD = "电子版<font color='#E03236'>授权委托书</font>新增成功后，与电子速销一并签署";// 授权委托书提示
    /**
     * Set when grantee, owner, certificate-number or address data differ from the saved electronic
     * authorisation. getSqWtsInfo(true) then blocks submission and asks the user to update it. It
     * is cleared by onEvent, by setDefData and after a successful update from the tip dialog.
     */
    private boolean hasChanged = false;
    /**
     * Reused buffer for the unit-price messages in check(). It is cleared with setLength(0) before
     * each of its two passes.
     */
    StringBuffer stringBuffer = new StringBuffer();
    /**
     * Becomes true once the user taps "继续提交" in the indoor-area dialog, so the re-run of check()
     * skips that dialog. It goes back to false when the user chooses to edit or changes the area
     * text.
     */
    boolean isOk = false;
    BottomSheetBaseFragment mBaseDialogFragment;
    /**
     * Per-square-metre prices computed in check() from the house detail's sale and rent prices and
     * the entered area.
     */
    double averageSalePrice, averageRentPrice;
    private int currVid;
    /**
     * Person view that started an OCR, edit or image request. The matching onActivityResult branch
     * casts it back to EsfEFastSalesPersonInfoView to deliver the result.
     */
    private View currView;
    private String htbh;//合同编号
    /**
     * True once onEvent has received a non-null authorisation entity. check() accepts the
     * electronic option only when this flag is set and mEsfSQWTSEntity is non-null.
     */
    private boolean hasSaveWTS = false;// 是否保存过电子委托书
    /**
     * Response of selectLastNewSaleByFhId, kept so initLastNewSale can adopt its quick-sale
     * entity.
     */
    QuicklyHtDetailEntity detailEntity;
    /**
     * Becomes true in initLastNewSale. From then on changeData, setData and setOwnerType treat
     * mEsfESXEntity as a source of prefilled data, the same way they do in edit mode.
     */
    boolean isHasLastNewSale = false;// 是否有最后一笔有效速销单
    /**
     * sureCallBack dismisses this dialog and clears the field when it is set.
     */
    OwnDialog myDialogs;

    /**
     * The extras are read before changeData because it works on mEsfESXEntity. The views exist
     * before getInitData because its callbacks fill them. isHasLastNewSale is still false here, so
     * the first changeData call acts only in edit mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar with dark icons on a white background, fitted to system windows, with the
        // window resizing for the soft keyboard so the form fields stay visible.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        setContentView(R.layout.activity_add_efast_sales);
        mHouseDetailEntity = (HouseDetailEntity) getIntent().getSerializableExtra("houseDetailEntity");// 挂卖的房源详情
        isEdit = getIntent().getBooleanExtra("isEdit", false);// 是否是编辑状态
        type = getIntent().getIntExtra("type", 0);
        mEsfESXEntity = (EsfESXEntity) getIntent().getSerializableExtra("mEContractBean");
        htbh = getIntent().getStringExtra("htbh");
        changeData();
        initView();
        getInitData();
    }

    /**
     * Binds every view, installs all listeners and adapters, and ends with setOwnerType(). On the
     * first call ownerType is still 0, so setOwnerType matches no branch and no owner view is
     * created until the data is filled in or a type is picked.
     */
    private void initView() {
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mLayoutTopTips = (ConstraintLayout) findViewById(R.id.layout_top_tips);
        mTvTopTips = (TextView) findViewById(R.id.tv_top_tips);
        mImgCloseTopTips = (ImageView) findViewById(R.id.img_close_top_tips);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvLpName = (TextView) findViewById(R.id.tv_lp_name);
        mTvDgfh = (TextView) findViewById(R.id.tv_dgfh);
        mLayoutAgent = (FrameLayout) findViewById(R.id.layout_agent);
        mOwnerType = (TextView) findViewById(R.id.owner_type);
        mLayoutPropertyOwnerCount = (ConstraintLayout) findViewById(R.id.layout_property_owner_count);
        mOwnerCount = (TextView) findViewById(R.id.owner_count);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mLayoutOwnerInfoS = (LinearLayout) findViewById(R.id.layout_owner_info_s);
        mLayoutOwnerInfoP = (FrameLayout) findViewById(R.id.layout_owner_info_p);
        mLayoutOwnerInfoCompany = (FrameLayout) findViewById(R.id.layout_owner_info_company);
        mPicPropertyRgp = (RadioGroup) findViewById(R.id.pic_property_rgp);
        mFczRb = (RadioButton) findViewById(R.id.fcz_rb);
        mDyhtRb = (RadioButton) findViewById(R.id.dyht_rb);
        mTvPicPropertyTips = (TextView) findViewById(R.id.tv_pic_property_tips);
        mPicPropertyGridView = (MyGridView) findViewById(R.id.pic_property_gridView);
        mTvPropertyStatus = (TextView) findViewById(R.id.tv_property_status);
        layout_evidence_status = (ConstraintLayout) findViewById(R.id.layout_evidence_status);
        pic_evidence_rgp = (RadioGroup) findViewById(R.id.pic_evidence_rgp);
        has_rb = (RadioButton) findViewById(R.id.has_rb);
        no_rb = (RadioButton) findViewById(R.id.no_rb);
        mEditFczh = (EditTextWithDelete) findViewById(R.id.edit_fczh);
        mEditFczh.setFilterEmpty(true);
        // City code "000002" allows certificate numbers up to 100 characters. Every other city, or
        // a missing house detail, is limited to 20.
        if (mHouseDetailEntity != null && "000002".equals(mHouseDetailEntity.getCityCode())) {
            mEditFczh.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});//过滤器长度
        } else {
            mEditFczh.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//过滤器长度
        }
        mEditArea = (EditText) findViewById(R.id.edit_area);
        mTvPowerOfAttorneyTips = (TextView) findViewById(R.id.tv_power_of_attorney_tips);
        mpicPowerOfAttorneyGridView = (MyGridView) findViewById(R.id.pic_power_of_attorney_gridView);
        mPowerOfAttorneyRgp = (RadioGroup) findViewById(R.id.power_of_attorney_rgp);
        mZzbRb = (RadioButton) findViewById(R.id.zzb_rb);
        mDzbRb = (RadioButton) findViewById(R.id.dzb_rb);
        mLayoutPowerOfAttorney = (ConstraintLayout) findViewById(R.id.layout_power_of_attorney);
        mLayoutCompanyInfo = (EsfEFastSalesCompanyInfoView) findViewById(R.id.layout_company_info);
        mDzbSqwtsEdit = (TextView) findViewById(R.id.dzb_sqwts_edit);
        mImgFczTips = (ImageView) findViewById(R.id.img_fcz_tips);
        mSignTypeRgp = (RadioGroup) findViewById(R.id.sign_type_rgp);
        mSignTypeYesRb = (RadioButton) findViewById(R.id.sign_type_yes_rb);
        mSignTypeNoRb = (RadioButton) findViewById(R.id.sign_type_no_rb);
        mIdDjdlRgp = (RadioGroup) findViewById(R.id.id_djdl_rgp);
        mDjdlYesRb = (RadioButton) findViewById(R.id.djdl_yes_rb);
        mDjdlNoRb = (RadioButton) findViewById(R.id.djdl_no_rb);

        mLayoutCompanyInfo.setImpl(this);
        // Limits the area input to two decimals and resets the indoor-area confirmation; see
        // EtCommonTextWatcher.
        mEditArea.addTextChangedListener(new EtCommonTextWatcher(mEditArea));

        mRightTextView.setText("常见问题");
        mRightTextView.setTextSize(15f);
        mRightTextView.setVisibility(View.VISIBLE);
        mTopTitle.setText("新增电子速销");
        TextViewUtils.setBoldText(mTopTitle);
        mTvPowerOfAttorneyTips.setText(Html.fromHtml(sqwtsTipsZ));
        mTvPicPropertyTips.setText("不超过" + mEInitData.fczMaxNumber + "张");
        TextViewUtils.setBoldText(mTvLpName);
        TextViewUtils.setBoldText(mTvDgfh);
        TextViewUtils.setBoldText(mTvPropertyStatus);
        TextViewUtils.setBoldText(mEditArea);
        TextViewUtils.setBoldText(mEditFczh);
        TextViewUtils.setBoldText(mOwnerType);

        // 设置点击事件
        mLeftBtn.setOnClickListener(this);
        mTvAdd.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mImgCloseTopTips.setOnClickListener(this);
        mTvPropertyStatus.setOnClickListener(this);
        mRightTextView.setOnClickListener(this);
        mOwnerType.setOnClickListener(this);
        mDzbSqwtsEdit.setOnClickListener(this);
        mImgFczTips.setOnClickListener(this);

        // Both adapters start with a limit of 5. setDefData replaces it with the server limits,
        // and the power-of-attorney adapter is switched again by its radio group (wtsMaxNumber for
        // paper, 1 for electronic). The delete callbacks pass 1 or 2 so showDeleteDialog knows
        // which list to edit.
        mPropertyAdapter = new EsfESXPicAdapter(this, mPropertyList, new EsfESXPicAdapter.DelListener() {
            @Override
            public void deleteListener(int position) {
                showDeleteDialog(1, position);
            }
        }, 5);
        mPowerOfAttorneyAdapter = new EsfESXPicAdapter(this, mPowerOfAttorneyList, new EsfESXPicAdapter.DelListener() {
            @Override
            public void deleteListener(int position) {
                showDeleteDialog(2, position);
            }
        }, 5);
        mPicPropertyGridView.setAdapter(mPropertyAdapter);
        mpicPowerOfAttorneyGridView.setAdapter(mPowerOfAttorneyAdapter);
        // A transparent selector removes the default grid highlight on tap.
        this.mPicPropertyGridView.setSelector(new ColorDrawable(0));
        this.mpicPowerOfAttorneyGridView.setSelector(new ColorDrawable(0));
        mPicPropertyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // A position equal to the list size is the add slot after the last image. Adding
                // needs a document type first, because the image type used on upload depends on
                // it.
                if (position == mPropertyList.size()) {
                    if (!mFczRb.isChecked() && !mDyhtRb.isChecked()) {
                        ToastUtil.showSingletonToast("请先选择产权资料类型");
                        return;
                    }
                    showImgSelect(1, -1);
                } else {
                    List<String> list = new ArrayList<>();
                    for (ESXPicUpload upload : mPropertyList) {
                        // The preview prefers the server URL and falls back to the local file path
                        // for images not yet uploaded.
                        list.add(TextUtils.isEmpty(upload.getFullUrl()) ? upload.getLocalPath() : upload.getFullUrl());
                    }
                    ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", (ArrayList<String>) list).withInt("position", position).navigation();
                }
            }
        });
        mpicPowerOfAttorneyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // The size comes from the adapter's current list because in electronic mode the
                // adapter holds mDzWtsList, not mPowerOfAttorneyList.
                if (position == mPowerOfAttorneyAdapter.getList().size()) {
                    if (!mZzbRb.isChecked() && !mDzbRb.isChecked()) {
                        ToastUtil.showSingletonToast("请先选择授权委托书类型");
                    } else {
                        if (mZzbRb.isChecked()) {
                            mDzbSqwtsEdit.setVisibility(View.GONE);
                            showImgSelect(2, -1);
                        } else if (mDzbRb.isChecked()) {
                            // Tapping the empty electronic slot first builds and validates the
                            // authorisation data with getSqWtsInfo(false), then opens the creation
                            // screen with it. Nothing opens if validation fails.
                            if (getSqWtsInfo(false)) {
                                Intent intent = new Intent(AddEfastSalesActivity.this, EsfEShowQuanActivity.class);
                                intent.putExtra("bean", mEsfSQWTSEntity);
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    // Tapping an existing item previews paper images, or opens the electronic
                    // preview in edit mode. htbh is passed along when the intent supplied one.
                    if (mZzbRb.isChecked()) {
                        mDzbSqwtsEdit.setVisibility(View.GONE);
                        List<String> list = new ArrayList<>();
                        for (ESXPicUpload upload : mPowerOfAttorneyList) {
                            list.add(TextUtils.isEmpty(upload.getFullUrl()) ? upload.getLocalPath() : upload.getFullUrl());
                        }
                        ARouter.getInstance().build("/basic/pic/viewpage").withStringArrayList("picList", (ArrayList<String>) list).withInt("position", position).navigation();
                    } else if (mDzbRb.isChecked()) {
                        mDzbSqwtsEdit.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(htbh)) {
                            if (getSqWtsInfo(false)) {
                                Intent intent = new Intent(AddEfastSalesActivity.this, EFastSalesShouQuanPriviewActivity.class);
                                intent.putExtra("htbh", htbh);
                                intent.putExtra("isEdit", true);
                                intent.putExtra("bean", mEsfSQWTSEntity);
                                startActivity(intent);
                            }
                        } else {
                            if (getSqWtsInfo(false)) {
                                Intent intent = new Intent(AddEfastSalesActivity.this, EFastSalesShouQuanPriviewActivity.class);
                                intent.putExtra("bean", mEsfSQWTSEntity);
                                intent.putExtra("isEdit", true);
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });

        // Keeps the evidence section and the hint on the certificate-number field in line with the
        // chosen document type and the status tag.
        mPicPropertyRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.fcz_rb) {
                    TextViewUtils.setBoldText(mFczRb, true);
                    TextViewUtils.setBoldText(mDyhtRb, false);

                    // The status tag is parsed as a long. 547 and 579, shown as "无" and "未出房产证" in
                    // setData, hide the evidence question. 549 forces the yes answer and disables
                    // no. The text check keeps the tag from being read before any status has been
                    // chosen.
                    if (!TextUtils.isEmpty(mTvPropertyStatus.getText().toString()) && (Long.parseLong(mTvPropertyStatus.getTag().toString()) == 547 || Long.parseLong(mTvPropertyStatus.getTag().toString()) == 579)) {
                        layout_evidence_status.setVisibility(View.GONE);
                    } else {
                        layout_evidence_status.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(mTvPropertyStatus.getText().toString()) && Long.parseLong(mTvPropertyStatus.getTag().toString()) == 549) {
                            has_rb.setChecked(true);
                            no_rb.setEnabled(false);
                        } else {
                            no_rb.setEnabled(true);
                        }
                    }

                    // The number is optional for statuses 547 and 579 and required otherwise.
                    // check() and getSqWtsInfo enforce the same rule.
                    if (!TextUtils.isEmpty(mTvPropertyStatus.getText().toString()) && (Long.parseLong(mTvPropertyStatus.getTag().toString()) == 547 || Long.parseLong(mTvPropertyStatus.getTag().toString()) == 579)) {
                        mEditFczh.setHint("(非必填)请输入");
                    } else {
                        mEditFczh.setHint("请输入");
                    }
                } else if (i == R.id.dyht_rb) {
                    TextViewUtils.setBoldText(mDyhtRb, true);
                    TextViewUtils.setBoldText(mFczRb, false);
                    mEditFczh.setHint("(非必填)请输入");
                } else {
                    TextViewUtils.setBoldText(mFczRb, false);
                    TextViewUtils.setBoldText(mDyhtRb, false);
                    mEditFczh.setHint("请输入");
                }
            }
        });

        // Paper uses wtsMaxNumber and the picked-image list. Electronic allows one slot and shows
        // mDzWtsList, which holds the placeholder once an authorisation exists. Both lists are
        // kept, so switching back and forth loses nothing.
        mPowerOfAttorneyRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.zzb_rb) {
                    DSAgent.onEvent("A97901056", "");
                    mPowerOfAttorneyAdapter.setMaxNum(mEInitData.wtsMaxNumber);
                    mPowerOfAttorneyAdapter.setType(1);
                    TextViewUtils.setBoldText(mZzbRb, true);
                    TextViewUtils.setBoldText(mDzbRb, false);
                    mPowerOfAttorneyAdapter.setData(mPowerOfAttorneyList);
                    mTvPowerOfAttorneyTips.setText(Html.fromHtml(sqwtsTipsZ));
                } else if (i == R.id.dzb_rb) {
                    DSAgent.onEvent("A48828672", "");
                    mPowerOfAttorneyAdapter.setMaxNum(1);
                    mPowerOfAttorneyAdapter.setType(2);
                    TextViewUtils.setBoldText(mZzbRb, false);
                    TextViewUtils.setBoldText(mDzbRb, true);
                    mPowerOfAttorneyAdapter.setData(mDzWtsList);
                    // The electronic edit link appears only when an authorisation placeholder
                    // exists. It is not hidden here when the list is empty; onEvent and
                    // showDeleteDialog hide it.
                    if (mDzWtsList != null && mDzWtsList.size() > 0) {
                        mDzbSqwtsEdit.setVisibility(View.VISIBLE);
                    }
                    mTvPowerOfAttorneyTips.setText(Html.fromHtml(sqwtsTipsD));
                }

            }
        });
        // Only changes the bold styling. check() reads the checked button directly when it builds
        // isSole.
        mIdDjdlRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.djdl_yes_rb) {
                    TextViewUtils.setBoldText(mDjdlYesRb, true);
                    TextViewUtils.setBoldText(mDjdlNoRb, false);
                } else if (i == R.id.djdl_no_rb) {
                    TextViewUtils.setBoldText(mDjdlYesRb, false);
                    TextViewUtils.setBoldText(mDjdlNoRb, true);
                }
            }
        });

        // Any edit to the certificate number after an authorisation entity exists clears the
        // entity's certificateNo and marks a change. getSqWtsInfo then takes the new number, and
        // check() asks for the authorisation to be updated.
        mEditFczh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (mEsfSQWTSEntity != null) {
                    hasChanged = true;
                    mEsfSQWTSEntity.certificateNo = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Signing mode 1 hides the agent and authorisation layouts. Mode 2 creates the agent view
        // once, when its container is empty, and shows both. The new mode is then pushed to every
        // owner view, and setOwnerType recomputes the authorisation layout for the current owner
        // type.
        mSignTypeRgp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.sign_type_yes_rb) {
                    signType = 1;
                    TextViewUtils.setBoldText(mSignTypeYesRb, true);
                    TextViewUtils.setBoldText(mSignTypeNoRb, false);
                    mLayoutAgent.setVisibility(View.GONE);
                    mLayoutPowerOfAttorney.setVisibility(View.GONE);

                } else if (i == R.id.sign_type_no_rb) {
                    signType = 2;
                    TextViewUtils.setBoldText(mSignTypeNoRb, true);
                    TextViewUtils.setBoldText(mSignTypeYesRb, false);
                    // The child-count guard keeps a filled agent view from being rebuilt when the
                    // user toggles the mode back and forth.
                    if (mLayoutAgent != null && mLayoutAgent.getChildCount() == 0) {
                        addAgentView();
                    }
                    mLayoutAgent.setVisibility(View.VISIBLE);
                    mLayoutPowerOfAttorney.setVisibility(View.VISIBLE);
                }
                // Each of the three owner containers may hold views from earlier owner-type
                // choices, so all of them get the new mode, not only the visible one.
                if (mLayoutOwnerInfoS != null && mLayoutOwnerInfoS.getChildCount() > 0) {
                    for (int j = 0; j < mLayoutOwnerInfoS.getChildCount(); j++) {
                        EsfEFastSalesPersonInfoView infoView = (EsfEFastSalesPersonInfoView) mLayoutOwnerInfoS.getChildAt(j);
                        infoView.setSignType(signType);
                    }
                }
                if (mLayoutOwnerInfoP != null && mLayoutOwnerInfoP.getChildCount() > 0) {
                    EsfEFastSalesPersonInfoView infoView = (EsfEFastSalesPersonInfoView) mLayoutOwnerInfoP.getChildAt(0);
                    infoView.setSignType(signType);
                }
                if (mLayoutOwnerInfoCompany != null && mLayoutOwnerInfoCompany.getChildCount() > 0) {
                    EsfEFastSalesPersonInfoView infoView = (EsfEFastSalesPersonInfoView) mLayoutOwnerInfoCompany.getChildAt(0);
                    infoView.setSignType(signType);
                }
                setOwnerType();
            }
        });

        // Runs with ownerType 0 on first layout, so it does nothing until setData or the
        // owner-type picker sets a type.
        setOwnerType();
    }

    /**
     * Prepares stored person data for the views in edit or prefill mode. A card type of 0 becomes
     * 1. For other card types with images, the comma-separated fullZmz and zmz strings become
     * paired ESXPicUpload items of type 7. For example, fullZmz "a,b" and zmz "x,y" give uploads
     * (a,x) and (b,y). zmz is read at every index of fullZmz, so it must have at least as many
     * entries.
     */
    private void changeData() {
        if (mEsfESXEntity != null && (isEdit || isHasLastNewSale)) {
            if (mEsfESXEntity.dlrInfosList != null && mEsfESXEntity.dlrInfosList.size() > 0) {
                if (mEsfESXEntity.dlrInfosList.get(0).getCardType() == 0) {
                    mEsfESXEntity.dlrInfosList.get(0).setCardType(1);
                }
                if (mEsfESXEntity.dlrInfosList.get(0).getCardType() != 1 && !TextUtils.isEmpty(mEsfESXEntity.dlrInfosList.get(0).getFullZmz())) {
                    List<String> fullUrlList = StringUtils.onStringToList(mEsfESXEntity.dlrInfosList.get(0).getFullZmz(), ",");
                    List<String> list = StringUtils.onStringToList(mEsfESXEntity.dlrInfosList.get(0).getZmz(), ",");
                    List<ESXPicUpload> uploadList = new ArrayList<>();
                    for (int i = 0; i < fullUrlList.size(); i++) {
                        ESXPicUpload upload = new ESXPicUpload();
                        upload.setFullUrl(fullUrlList.get(i));
                        upload.setType(7);
                        upload.setUlr(list.get(i));
                        uploadList.add(upload);
                    }
                    mEsfESXEntity.dlrInfosList.get(0).setCardPicList(uploadList);
                }
            }
            // Owners get the same normalisation as the agent, one by one.
            if (mEsfESXEntity.cqrInfosList != null && mEsfESXEntity.cqrInfosList.size() > 0) {
                for (EsfSXPersonInfo personInfo : mEsfESXEntity.cqrInfosList) {
                    if (personInfo.getCardType() == 0) {
                        personInfo.setCardType(1);
                    }
                    if (personInfo.getCardType() != 1 && !TextUtils.isEmpty(personInfo.getFullZmz())) {
                        List<String> fullUrlList = StringUtils.onStringToList(personInfo.getFullZmz(), ",");
                        List<String> list = StringUtils.onStringToList(personInfo.getZmz(), ",");
                        List<ESXPicUpload> uploadList = new ArrayList<>();
                        for (int i = 0; i < fullUrlList.size(); i++) {
                            ESXPicUpload upload = new ESXPicUpload();
                            upload.setFullUrl(fullUrlList.get(i));
                            upload.setType(7);
                            upload.setUlr(list.get(i));
                            uploadList.add(upload);
                        }
                        personInfo.setCardPicList(uploadList);
                    }
                }
            }
        }
    }

    /***
     * 获取授权委托书信息
     */
    private boolean getSqWtsInfo(boolean isFix) {
        // Rebuilds mEsfSQWTSEntity from the form for the electronic authorisation. It picks a
        // grantee, collects the owners who are not marked isZjQs, detects changes against the
        // saved data, validates the document fields, fills the entity and checks for duplicate
        // phones. It returns false at the first failed step. With isFix true it also blocks and
        // shows the update dialog when hasChanged is set. Callers open the authorisation screens
        // only on a true result.
        if (mEsfSQWTSEntity == null) {
            mEsfSQWTSEntity = new EsfSQWTSEntity();
        }
        EsfSXPersonInfo dlr = null;
        // The grantee is the agent when agent signing is active and visible. Otherwise it is the
        // first co-owner view, so with owner type 1 or 3 and no agent the empty co-owner container
        // makes this return false.
        if (signType == 2 && mLayoutAgent.getVisibility() == View.VISIBLE) {
            EsfEFastSalesPersonInfoView agenView = (EsfEFastSalesPersonInfoView) mLayoutAgent.getChildAt(0);
            if (!agenView.checkData()) {
                return false;
            }
            dlr = agenView.getInfo();
        } else {
            if (mLayoutOwnerInfoS.getChildCount() <= 0 || !((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoS.getChildAt(0)).checkData()) {
                return false;
            }
            dlr = ((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoS.getChildAt(0)).getInfo();
        }
        List<EsfSXPersonInfo> cqrList = new ArrayList<>();//授权的产权人信息
        // For co-owned property, each owner not marked isZjQs is validated and copied with the
        // six-argument constructor. setEditDz marks the address editable when it is empty.
        if (ownerType == 2) {
            for (int i = 0; i < mLayoutOwnerInfoS.getChildCount(); i++) {
                if (!((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoS.getChildAt(i)).isZjQs()) {
                    if (!((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoS.getChildAt(i)).checkData()) {
                        return false;
                    }
                    EsfSXPersonInfo info = ((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoS.getChildAt(i)).getInfo();
                    EsfSXPersonInfo esfSXPersonInfo = new EsfSXPersonInfo(info.getDh(), info.getXm(), info.getCardId(), info.getDz(), info.getNum(), info.getSq());
                    esfSXPersonInfo.setEditDz(TextUtils.isEmpty(info.getDz()));
                    cqrList.add(esfSXPersonInfo);
                }
            }
        } else if (ownerType == 1 && signType == 2 && mLayoutAgent.getVisibility() == View.VISIBLE) {
            if (!((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoP.getChildAt(0)).isZjQs()) {
                if (!((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoP.getChildAt(0)).checkData()) {
                    return false;
                }
                EsfSXPersonInfo info = ((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoP.getChildAt(0)).getInfo();
                EsfSXPersonInfo esfSXPersonInfo = new EsfSXPersonInfo(info.getDh(), info.getXm(), info.getCardId(), info.getDz(), info.getNum(), info.getSq());
                esfSXPersonInfo.setEditDz(TextUtils.isEmpty(info.getDz()));
                cqrList.add(esfSXPersonInfo);
            }
        } else if (ownerType == 3 && signType == 2 && mLayoutAgent.getVisibility() == View.VISIBLE) {
            if (!((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoCompany.getChildAt(0)).isZjQs()) {
                if (!((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoCompany.getChildAt(0)).checkData()) {
                    return false;
                }
                EsfSXPersonInfo info = ((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoCompany.getChildAt(0)).getInfo();
                EsfSXPersonInfo esfSXPersonInfo = new EsfSXPersonInfo(info.getDh(), info.getXm(), info.getCardId(), info.getDz(), info.getNum(), info.getSq());
                esfSXPersonInfo.setEditDz(TextUtils.isEmpty(info.getDz()));
                cqrList.add(esfSXPersonInfo);
            }
        }
        // With no owner left to authorise, for example when every co-owner is marked isZjQs, the
        // user gets "请先完善信息" and no authorisation is built.
        if (cqrList.size() == 0 || dlr == null) {
            ToastUtil.showSingletonToast("请先完善信息");
            return false;
        }
        // The area is required here because it is written into the authorisation as buildArea
        // further down.
        if (TextUtils.isEmpty(mEditArea.getText().toString())) {
            ToastUtil.showSingletonToast("请到房源详情页完善房产面积");
            return false;
        }

        // Compares the new owner list with the saved one by index: a different size, phone, name
        // or card id flags a change. A null new value skips that comparison.
        if (mEsfSQWTSEntity.cqrInfosList != null && mEsfSQWTSEntity.cqrInfosList.size() > 0) {
            if (mEsfSQWTSEntity.cqrInfosList.size() != cqrList.size()) {
                hasChanged = true;
            } else {
                for (int i = 0; i < cqrList.size(); i++) {
                    EsfSXPersonInfo newBean = cqrList.get(i);
                    EsfSXPersonInfo oldBean = mEsfSQWTSEntity.cqrInfosList.get(i);
                    if (newBean.getDh() != null) {
                        if (!newBean.getDh().equals(oldBean.getDh())) {
                            hasChanged = true;
                        }
                    }
                    if (newBean.getXm() != null) {
                        if (!newBean.getXm().equals(oldBean.getXm())) {
                            hasChanged = true;
                        }
                    }
                    if (newBean.getCardId() != null) {
                        if (!newBean.getCardId().equals(oldBean.getCardId())) {
                            hasChanged = true;
                        }
                    }
                }
            }
        }
        // Owners are matched to saved ones by num. The saved sq value is carried over. In the fix
        // pass, an address left empty in the form is filled back from the saved owner and marked
        // editable.
        if (mEsfSQWTSEntity.cqrInfosList != null && mEsfSQWTSEntity.cqrInfosList.size() > 0) {
            for (EsfSXPersonInfo info : cqrList) {
                for (EsfSXPersonInfo oldInfo : mEsfSQWTSEntity.cqrInfosList) {
                    if (info.getNum() == oldInfo.getNum()) {
                        if (!TextUtils.isEmpty(oldInfo.getDz()) && TextUtils.isEmpty(info.getDz()) && isFix) {
                            info.setDz(oldInfo.getDz());
                            info.setEditDz(true);
                        }
                        info.setSq(oldInfo.getSq());
                    }
                }
            }
        }
        // The saved list is cleared and refilled in place rather than replaced, so the entity
        // keeps the same list object.
        if (mEsfSQWTSEntity.cqrInfosList == null) {
            mEsfSQWTSEntity.cqrInfosList = new ArrayList<>();
        } else {
            mEsfSQWTSEntity.cqrInfosList.clear();
        }
        mEsfSQWTSEntity.cqrInfosList.addAll(cqrList);
        if (!mFczRb.isChecked() && !mDyhtRb.isChecked()) {
            ToastUtil.showSingletonToasts("请选择产权资料类型");
            return false;
        }
        if (TextUtils.isEmpty(mTvPropertyStatus.getText().toString())) {
            ToastUtil.showSingletonToasts("请选择产证状况");
            return false;
        }
        // Same status rules as check(): unless the tag is 547 or 579, the yes/no evidence answer
        // must be chosen.
        if (Long.parseLong(mTvPropertyStatus.getTag().toString()) != 547 &&  Long.parseLong(mTvPropertyStatus.getTag().toString()) != 579&& !has_rb.isChecked() && !no_rb.isChecked()) {
            ToastUtil.showSingletonToasts("请选择产权状况");
            return false;
        }
        // The certificate number is required, and flagged as such in the entity, only for a status
        // other than 547 or 579 with a property certificate selected.
        if (Long.parseLong(mTvPropertyStatus.getTag().toString()) != 547 && Long.parseLong(mTvPropertyStatus.getTag().toString()) != 579 && !mDyhtRb.isChecked()) {
            mEsfSQWTSEntity.isMastCertificateNo = true;
            if (TextUtils.isEmpty(mEditFczh.getText().toString())) {
                ToastUtil.showSingletonToasts("请输入房产证号");
                return false;
            }
        } else {
            mEsfSQWTSEntity.isMastCertificateNo = false;
        }

        if (!TextUtils.isEmpty(mEditFczh.getText().toString())) {
            mEsfSQWTSEntity.isEditCertificateNo = false;
        } else {
            mEsfSQWTSEntity.isEditCertificateNo = true;
        }
        // An empty field keeps whatever certificateNo the entity already holds. The text watcher
        // sets that to "" whenever the user edits the number.
        mEsfSQWTSEntity.certificateNo = TextUtils.isEmpty(mEditFczh.getText().toString()) ? (mEsfSQWTSEntity != null ? mEsfSQWTSEntity.certificateNo : "") : mEditFczh.getText().toString();
        // In new mode the property address is the property address from getLpInfo() joined with
        // getDgName() and getFhName(), and the fhId and rsType come from the house detail. In edit
        // mode all three come from the stored quick sale.
        if (!isEdit && mHouseDetailEntity != null) {
            mEsfSQWTSEntity.wydz = mHouseDetailEntity.getLpInfo().getAddr() + mHouseDetailEntity.getDgName() + mHouseDetailEntity.getFhName();
            mEsfSQWTSEntity.fhId = mHouseDetailEntity.getFhId();
            mEsfSQWTSEntity.rsType = mHouseDetailEntity.getRsType();
        } else if (mEsfESXEntity != null && isEdit) {
            mEsfSQWTSEntity.wydz = mEsfESXEntity.wydz;
            mEsfSQWTSEntity.fhId = mEsfESXEntity.fhId;
            mEsfSQWTSEntity.rsType = mEsfESXEntity.rsType;
        }
        mEsfSQWTSEntity.buildArea = mEditArea.getText().toString();
        // Each grantee field that is filled replaces the saved value and flags a change if it
        // differs. An empty one leaves the old value and marks the field editable on the
        // authorisation screen.
        if (!TextUtils.isEmpty(dlr.getCardId())) {
            if (!dlr.getCardId().equals(mEsfSQWTSEntity.strCard)) {
                hasChanged = true;
            }
            mEsfSQWTSEntity.strCard = dlr.getCardId();
            mEsfSQWTSEntity.isEditStrCardId = false;
        } else {
            mEsfSQWTSEntity.isEditStrCardId = true;
        }
        if (!TextUtils.isEmpty(dlr.getXm())) {
            if (!dlr.getXm().equals(mEsfSQWTSEntity.strName)) {
                hasChanged = true;
            }
            mEsfSQWTSEntity.strName = dlr.getXm();
            mEsfSQWTSEntity.isEditStrXm = false;
        } else {
            mEsfSQWTSEntity.isEditStrXm = true;
        }
        if (!TextUtils.isEmpty(dlr.getDh())) {
            if (!dlr.getDh().equals(mEsfSQWTSEntity.strPhone)) {
                hasChanged = true;
            }
            mEsfSQWTSEntity.strPhone = dlr.getDh();
        }
        if (!TextUtils.isEmpty(dlr.getDz())) {
            mEsfSQWTSEntity.address = dlr.getDz();
            mEsfSQWTSEntity.isEditStrDz = false;
        } else {
            // The first pass clears a stale grantee address. The fix pass keeps the saved one so
            // it is not lost.
            if (!isFix) {
                mEsfSQWTSEntity.address = "";
            }
            mEsfSQWTSEntity.isEditStrDz = true;
        }
        // The grantee phone is tagged 0 as an agent or 1 otherwise, and each owner phone is tagged
        // with its num. checkPhone builds its duplicate message from these tags.
        List<CheckPhone> checkPhones = new ArrayList<>();
        if (signType == 2 && mLayoutAgent.getVisibility() == View.VISIBLE) {
            checkPhones.add(new CheckPhone(mEsfSQWTSEntity.strPhone, 0));
        } else {
            checkPhones.add(new CheckPhone(mEsfSQWTSEntity.strPhone, 1));
        }
        for (EsfSXPersonInfo info : mEsfSQWTSEntity.cqrInfosList) {
            checkPhones.add(new CheckPhone(info.getDh(), info.getNum()));
        }
        if (!checkPhone(checkPhones)) {
            return false;
        }
        // During submission (isFix), a detected change stops the flow and asks the user to update
        // the signed authorisation first.
        if(isFix && hasChanged){
            showWtsTipsDialog();
            return false;
        }
        return true;
    }

    /***
     * 初始化参数返回后设置默认数据
     */
    private void setDefData() {
        // Runs once init data arrives or falls back to defaults. It refreshes the tip texts and
        // image limits, passes the limits to the company view and fills the form. In new mode it
        // also starts the async last-sale query. setData therefore runs first with house-detail
        // defaults and runs again from initLastNewSale if a previous sale is found. hasChanged is
        // reset because the filling fires text watchers.
        if (ownerType == 1) {
            sqwtsTipsZ = "纸质版<font color='#E03236'>授权委托书</font>需产权人签名，不超过" + mEInitData.wtsMaxNumber + "张";// 授权委托书提示
        } else if (ownerType == 2) {
            sqwtsTipsZ = "纸质版<font color='#E03236'>授权委托书</font>需所有共有产权人签名，不超过" + mEInitData.wtsMaxNumber + "张";// 授权委托书提示
        } else if (ownerType == 3) {
            sqwtsTipsZ = "纸质版<font color='#E03236'>授权委托书</font>需产权人签名，不超过" + mEInitData.wtsMaxNumber + "张";// 授权委托书提示
        }

        mTvPowerOfAttorneyTips.setText(Html.fromHtml(sqwtsTipsZ));
        mTvPicPropertyTips.setText("不超过" + mEInitData.fczMaxNumber + "张");
        // The server limits replace the fixed 5 set when the adapters were created.
        mPropertyAdapter.setMaxNum(mEInitData.fczMaxNumber);
        mPowerOfAttorneyAdapter.setMaxNum(mEInitData.wtsMaxNumber);
        mLayoutCompanyInfo.setEInitData(mEInitData);
        if (!isEdit && mHouseDetailEntity != null) {
            selectLastNewSaleByFhId();
        }
        setData();
        hasChanged = false;
    }

    private void setData() {
        // Edit or prefill mode copies the stored quick sale into the form and returns early.
        // Otherwise the form starts from the house detail, if there is one.
        if (isEdit || isHasLastNewSale) {
            if (mEsfESXEntity != null) {
                mTvLpName.setText(mEsfESXEntity.comName);
                // isSole 0 checks "no" and any other value checks "yes". A null value leaves both
                // unchecked, so the user has to choose.
                if (mEsfESXEntity.isSole != null) {
                    if (0 == mEsfESXEntity.isSole) {
                        mDjdlNoRb.setChecked(true);
                    } else {
                        mDjdlYesRb.setChecked(true);
                    }
                }
                // isCqr "0" means agent signing and "1" means direct signing. The setChecked call
                // fires the sign-type listener, which sets up the agent view and layout
                // visibility.
                if ("0".equals(mEsfESXEntity.isCqr)) {
                    signType = 2;
                    mSignTypeNoRb.setChecked(true);
                    mLayoutPowerOfAttorney.setVisibility(View.VISIBLE);
                } else if ("1".equals(mEsfESXEntity.isCqr)) {
                    signType = 1;
                    mSignTypeYesRb.setChecked(true);
                }
                // Setting ownerType before setOwnerType lets that method rebuild the owner views
                // from cqrInfosList.
                ownerType = mEsfESXEntity.propertyRights;
                setOwnerType();
                // Stored images come as parallel comma-separated full URLs and stored paths,
                // paired by index and tagged type 3.
                if (!TextUtils.isEmpty(mEsfESXEntity.fullCqImgs)) {
                    List<String> fullUrlList = StringUtils.onStringToList(mEsfESXEntity.fullCqImgs, ",");
                    List<String> list = StringUtils.onStringToList(mEsfESXEntity.cqImgs, ",");
                    for (int i = 0; i < fullUrlList.size(); i++) {
                        ESXPicUpload upload = new ESXPicUpload();
                        upload.setFullUrl(fullUrlList.get(i));
                        upload.setType(3);
                        upload.setUlr(list.get(i));
                        mPropertyList.add(upload);
                    }
                    mPropertyAdapter.notifyDataSetChanged();
                }
                // Turns the stored status code back into its label and tag. A code outside these
                // five leaves the status text empty, so check() will ask for it.
                if (mEsfESXEntity.certificateStatus == 547) {
                    mTvPropertyStatus.setText("无");
                    mTvPropertyStatus.setTag(mEsfESXEntity.certificateStatus);
                } else if (mEsfESXEntity.certificateStatus == 548) {
                    mTvPropertyStatus.setText("查封");
                    mTvPropertyStatus.setTag(mEsfESXEntity.certificateStatus);
                } else if (mEsfESXEntity.certificateStatus == 549) {
                    mTvPropertyStatus.setText("抵押方保管");
                    mTvPropertyStatus.setTag(mEsfESXEntity.certificateStatus);
                } else if (mEsfESXEntity.certificateStatus == 550) {
                    mTvPropertyStatus.setText("业主保管");
                    mTvPropertyStatus.setTag(mEsfESXEntity.certificateStatus);
                }  else if(mEsfESXEntity.certificateStatus == 579){
                    mTvPropertyStatus.setText("未出房产证");
                    mTvPropertyStatus.setTag(mEsfESXEntity.certificateStatus);
                }

                if (mEsfESXEntity.certificateStatus == 547||mEsfESXEntity.certificateStatus == 579) {
                    layout_evidence_status.setVisibility(View.GONE);
                } else {
                    layout_evidence_status.setVisibility(View.VISIBLE);
                    // A prefill from the last sale also restores the yes/no evidence answer from
                    // propertyRight (1 means yes). In edit mode only the 549 rule is applied here.
                    if (isHasLastNewSale) {
                        if (mEsfESXEntity.certificateStatus == 549) {
                            has_rb.setChecked(true);
                            no_rb.setEnabled(false);
                        } else {
                            no_rb.setEnabled(true);
                            if (mEsfESXEntity.propertyRight == 1) {
                                has_rb.setChecked(true);
                                no_rb.setChecked(false);
                            } else {
                                has_rb.setChecked(false);
                                no_rb.setChecked(true);
                            }
                        }
                    } else {
                        if (mEsfESXEntity.certificateStatus == 549) {
                            has_rb.setChecked(true);
                            no_rb.setEnabled(false);
                        } else {
                            no_rb.setEnabled(true);
                        }
                    }
                }

                // A non-empty dyje value forces the yes answer.
                if(!TextUtils.isEmpty(mEsfESXEntity.dyje)){
                    has_rb.setChecked(true);
                }
                if (mEsfESXEntity.zlType == 1) {
                    mFczRb.setChecked(true);
                } else if (mEsfESXEntity.zlType == 2) {
                    mDyhtRb.setChecked(true);
                }
                mEditFczh.setText(TextUtils.isEmpty(mEsfESXEntity.certificateNo) ? "" : mEsfESXEntity.certificateNo);
                // buildArea is parsed with Double.valueOf, so a stored value must be numeric. The
                // formatted result goes through the two-decimal watcher.
                mEditArea.setText(TextUtils.isEmpty(mEsfESXEntity.buildArea) ? "" : FormatUtil.formatInfo(Double.valueOf(mEsfESXEntity.buildArea)));
                // Company images are loaded only for owner type 3. Licence and
                // legal-representative images are both paired by index and tagged type 5.
                if (ownerType == 3) {
                    if (!TextUtils.isEmpty(mEsfESXEntity.fullYyzzImgs)) {
                        List<String> fullUrlList = StringUtils.onStringToList(mEsfESXEntity.fullYyzzImgs, ",");
                        List<String> list = StringUtils.onStringToList(mEsfESXEntity.yyzzImgs, ",");
                        List<ESXPicUpload> yyzzList = new ArrayList<>();
                        for (int i = 0; i < fullUrlList.size(); i++) {
                            ESXPicUpload upload = new ESXPicUpload();
                            upload.setFullUrl(fullUrlList.get(i));
                            upload.setType(5);
                            upload.setUlr(list.get(i));
                            yyzzList.add(upload);
                        }
                        mLayoutCompanyInfo.setYyzzList(yyzzList);
                    }
                    if (!TextUtils.isEmpty(mEsfESXEntity.fullFrsfImgs)) {
                        List<String> fullUrlList = StringUtils.onStringToList(mEsfESXEntity.fullFrsfImgs, ",");
                        List<String> list = StringUtils.onStringToList(mEsfESXEntity.frsfImgs, ",");
                        List<ESXPicUpload> frsfList = new ArrayList<>();
                        for (int i = 0; i < fullUrlList.size(); i++) {
                            ESXPicUpload upload = new ESXPicUpload();
                            upload.setFullUrl(fullUrlList.get(i));
                            upload.setType(5);
                            upload.setUlr(list.get(i));
                            frsfList.add(upload);
                        }
                        mLayoutCompanyInfo.setFrzmsList(frsfList);
                    }
                }

                // wtsType 1 restores paper images tagged type 4. Any other value selects
                // electronic and adopts agentMain through onEvent, which sets the placeholder and
                // marks the authorisation as saved.
                if (mEsfESXEntity.wtsType == 1) {
                    mDzbSqwtsEdit.setVisibility(View.GONE);
                    mZzbRb.setChecked(true);
                    if (!TextUtils.isEmpty(mEsfESXEntity.fullSqwtsImgs)) {
                        List<String> fullUrlList = StringUtils.onStringToList(mEsfESXEntity.fullSqwtsImgs, ",");
                        List<String> list = StringUtils.onStringToList(mEsfESXEntity.sqwtsImgs, ",");
                        for (int i = 0; i < fullUrlList.size(); i++) {
                            ESXPicUpload upload = new ESXPicUpload();
                            upload.setFullUrl(fullUrlList.get(i));
                            upload.setType(4);
                            upload.setUlr(list.get(i));
                            mPowerOfAttorneyList.add(upload);
                        }
                        mPowerOfAttorneyAdapter.notifyDataSetChanged();
                    }
                } else {
                    mDzbRb.setChecked(true);
                    mEsfSQWTSEntity = mEsfESXEntity.agentMain;
                    onEvent(mEsfSQWTSEntity);
                }
                return;
            }
        }
        // New mode: with ownerType and signType still 0 nothing is built here. The user's choices
        // in the pickers create the views later.
        setOwnerType();
        if (signType == 1) {
            mLayoutAgent.removeAllViews();
            mLayoutAgent.setVisibility(View.GONE);
        } else if (signType == 2) {
            addAgentView();
        }
        if (mHouseDetailEntity != null) {
            mTvLpName.setText(mHouseDetailEntity.getLpName());
            // The status tag is the Long value of the house detail's certificate status, the same
            // form the picker and check() parse.
            ValueType valueType = mHouseDetailEntity.getCertificateStatus();
            if (valueType != null) {
                mTvPropertyStatus.setText(valueType.getName());
                mTvPropertyStatus.setTag(Long.valueOf(valueType.getValue()));
            }
            // Here the evidence section is hidden by label ("无" or "未出房产证") instead of by tag, and
            // it is also hidden when the status is missing.
            if (valueType == null || "无".equals(valueType.getName())||"未出房产证".equals(valueType.getName())) {
                layout_evidence_status.setVisibility(View.GONE);

            } else {
                layout_evidence_status.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mTvPropertyStatus.getText().toString()) && Long.parseLong(mTvPropertyStatus.getTag().toString()) == 549) {
                    has_rb.setChecked(true);
                    no_rb.setEnabled(false);
                } else {
                    no_rb.setEnabled(true);
                }
            }
            // The certificate number from the house detail is used only when a status exists that
            // is neither of the two no-certificate labels. Otherwise the field is cleared.
            if (!TextUtils.isEmpty(mHouseDetailEntity.getCertificateNo())) {
                if (valueType != null && !"无".equals(valueType.getName())&& !"未出房产证".equals(valueType.getName())) {
                    mEditFczh.setText(mHouseDetailEntity.getCertificateNo());
                } else {
                    mEditFczh.setText("");
                }
            } else {
                mEditFczh.setText("");
            }
            if (mHouseDetailEntity.getBuildArea() != null) {
                mEditArea.setText(FormatUtil.formatInfo(mHouseDetailEntity.getBuildArea()));
            } else {
                mEditArea.setText("");
            }
        }
    }

    /***
     * 添加代理人
     */
    private void addAgentView() {
        // The container is cleared first, so it holds at most one agent view. The view is created
        // as kind 2 with title index 0 and filled from the first stored agent when there is one.
        // Any exception is printed and leaves the container as it is.
        try {
            mLayoutAgent.removeAllViews();
            EsfEFastSalesPersonInfoView personInfoView = new EsfEFastSalesPersonInfoView(this, 2, signType, 0, getSupportFragmentManager());
            personInfoView.setImpl(this);
            mLayoutAgent.addView(personInfoView);
            mLayoutAgent.setVisibility(View.VISIBLE);
            ((EsfEFastSalesPersonInfoView) mLayoutAgent.getChildAt(0)).setTitle(0);
            if (mEsfESXEntity != null && mEsfESXEntity.dlrInfosList != null && mEsfESXEntity.dlrInfosList.size() > 0) {
                personInfoView.setData(mEsfESXEntity.dlrInfosList.get(0), true);
            } else {
                personInfoView.setData(null, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 添加共同产权人
     */
    private void addOwnerViewS(EsfSXPersonInfo info) {
        try {
            // Adding stops at cqrMaxNumber. After each add every title is renumbered and the
            // "当前已有N位产权人" label is updated.
            if (mLayoutOwnerInfoS.getChildCount() >= mEInitData.cqrMaxNumber) {
                ToastUtil.showSingletonToasts("共有产权人数最多为" + mEInitData.cqrMaxNumber + "人");
                return;
            }
            EsfEFastSalesPersonInfoView personInfoView = new EsfEFastSalesPersonInfoView(this, 1, signType, 2, getSupportFragmentManager());
            personInfoView.setImpl(this);
            mLayoutOwnerInfoS.addView(personInfoView);
            setItemTitle();
            personInfoView.setData(info, info != null);
            mOwnerCount.setText(Html.fromHtml("当前已有<font color='#E03236'>" + mLayoutOwnerInfoS.getChildCount() + "</font>位产权人"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 添加个人产权人
     */
    private void addOwnerViewP(EsfSXPersonInfo info) {
        try {
            // Personal owner view, kind 1 and variant 1, with title 0. setOwnerType calls this
            // only while the container is empty.
            EsfEFastSalesPersonInfoView personInfoView = new EsfEFastSalesPersonInfoView(this, 1, signType, 1, getSupportFragmentManager());
            personInfoView.setImpl(this);
            mLayoutOwnerInfoP.addView(personInfoView);
            ((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoP.getChildAt(0)).setTitle(0);
            personInfoView.setData(info, info != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 添加公司产权人
     */
    private void addOwnerViewC(EsfSXPersonInfo info) {
        try {
            // Company owner view, kind 1 and variant 3, with title 0. Licence and
            // legal-representative images live in mLayoutCompanyInfo, not in this view.
            EsfEFastSalesPersonInfoView personInfoView = new EsfEFastSalesPersonInfoView(this, 1, signType, 3, getSupportFragmentManager());
            personInfoView.setImpl(this);
            mLayoutOwnerInfoCompany.addView(personInfoView);
            ((EsfEFastSalesPersonInfoView) mLayoutOwnerInfoCompany.getChildAt(0)).setTitle(0);
            personInfoView.setData(info, info != null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 设置标题
     */
    private void setItemTitle() {
        // Titles follow the child index, so after a deletion the remaining co-owners are
        // renumbered in order.
        for (int i = 0; i < mLayoutOwnerInfoS.getChildCount(); i++) {
            EsfEFastSalesPersonInfoView infoView = (EsfEFastSalesPersonInfoView) mLayoutOwnerInfoS.getChildAt(i);
            infoView.setTitle(i);
        }
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        if (view.getId() == R.id.leftBtn) {
            finish();
        } else if (view.getId() == R.id.tv_add) {
            // Checked here as well so that the success toast below is not shown when addOwnerViewS
            // refuses to add.
            if (mLayoutOwnerInfoS.getChildCount() >= mEInitData.cqrMaxNumber) {
                ToastUtil.showSingletonToasts("共有产权人数最多为" + mEInitData.cqrMaxNumber + "人");
                return;
            }
            addOwnerViewS(null);
            ToastUtil.showSingletonToasts("新增第" + mLayoutOwnerInfoS.getChildCount() + "个产权人成功");
        } else if (view.getId() == R.id.img_close_top_tips) {
            mLayoutTopTips.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tv_next) {
            DSAgent.onEvent("A45190400", "");
            // Local validation first. Only when it passes do the server checks start, and they run
            // in sequence: checkOwner then secondCheck.
            if (check()) {
                checkOwner();
            }

        } else if (view.getId() == R.id.tv_property_status) {
            // The status picker uses the labels and indices from EsfHouseUtils.getCzzkList(). The
            // index becomes the tag that later code parses as a long. The same visibility and hint
            // rules apply as in the document-type listener, and a mortgage contract also keeps the
            // number optional here.
            final List<ComBottomSheetData> comBottomSheetData = EsfHouseUtils.getCzzkList();
            CusBottomSheetFragment comBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    mTvPropertyStatus.setText(comBottomSheetData.get(position).getLable());
                    mTvPropertyStatus.setTag(comBottomSheetData.get(position).getIndex());
                    if (!TextUtils.isEmpty(mTvPropertyStatus.getText().toString()) && (Long.parseLong(mTvPropertyStatus.getTag().toString()) == 547 || Long.parseLong(mTvPropertyStatus.getTag().toString()) == 579)) {
                        layout_evidence_status.setVisibility(View.GONE);
                    } else {
                        layout_evidence_status.setVisibility(View.VISIBLE);

                        if (Long.parseLong(mTvPropertyStatus.getTag().toString()) == 549) {
                            has_rb.setChecked(true);
                            no_rb.setEnabled(false);
                        } else {
                            no_rb.setEnabled(true);
                        }
                    }
                    if (!TextUtils.isEmpty(mTvPropertyStatus.getText().toString()) && (Long.parseLong(mTvPropertyStatus.getTag().toString()) == 547 || Long.parseLong(mTvPropertyStatus.getTag().toString()) == 579)) {
                        mEditFczh.setHint("(非必填)请输入");
                    } else {
                        if(mDyhtRb.isChecked()){
                            mEditFczh.setHint("(非必填)请输入");
                        }else {
                            mEditFczh.setHint("请输入");
                        }

                    }
                }
            }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("请选择产证状态").setCanceledonKeyBack(false).setCanceledOnTouchOutside(false).create();
            comBottomSheetFragment.setListData(comBottomSheetData);
            // The current label preselects its entry in the sheet.
            String lable = ((TextView) view).getText().toString();
            comBottomSheetFragment.setSelectText(lable);
            comBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (view.getId() == R.id.rightTextView) {
            DSAgent.onEvent("A22346496", "");
            // Opens the FAQ web page through ARouter, on the host returned by HostManage.
            ARouter.getInstance().build("/esf/web")
                    .withSerializable("url", HostManage.getRalravikApi(this) + "/fang-api/agent-ht/information")
                    .withSerializable("title", "常见问题")
                    .navigation();
        } else if (view.getId() == R.id.owner_type) {
            // The picked index becomes ownerType. Views in the other owner containers are hidden,
            // not removed, so switching back shows what was entered before.
            final List<ComBottomSheetData> comBottomSheetData = HouseConstans.getPropertyRightList();
            CusBottomSheetFragment comBottomSheetFragment = new CusBottomSheetFragment.Builder(this, new CusBottomSheetFragment.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int position, CusBottomSheetFragment fragment) {
                    fragment.dismiss();
                    ownerType = comBottomSheetData.get(position).getIndex();
                    setOwnerType();
                }
            }).setItemTextColor(Color.parseColor("#333333")).setItemTextSelectedColor(Color.parseColor("#E03236")).setTitleText("选择产权所属").setTipGravity(Gravity.LEFT).create();
            comBottomSheetFragment.setListData(comBottomSheetData);
            String lable = mOwnerType.getText().toString();
            comBottomSheetFragment.setSelectText(lable);
            comBottomSheetFragment.show(getSupportFragmentManager(), CusBottomSheetFragment.class.getSimpleName());
        } else if (view.getId() == R.id.dzb_sqwts_edit) {
            // Opens the electronic authorisation for editing only after the form data needed for
            // it validates.
            if (getSqWtsInfo(false)) {
                Intent intent = new Intent(this, EsfEShowQuanActivity.class);
                intent.putExtra("bean", mEsfSQWTSEntity);
                intent.putExtra("isEdit", true);
                startActivity(intent);
            }
        } else if (view.getId() == R.id.img_fcz_tips) {
            BasicMyDialog myDialog = new BasicMyDialog(this);
            myDialog.setMsg("如需输入房产证号，请正确填写房产证号，错误则电子速销无效！");
            myDialog.setMsgGravity(Gravity.LEFT);
            myDialog.setSingleBtn(true);
            myDialog.setOkText("我知道了");
            myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                @Override
                public void onClick(int btnPosition, BasicMyDialog dialog) {

                }
            });
            myDialog.show();
        }
    }

    /***
     * 设置产权人类型
     */
    private void setOwnerType() {
        // Shows the container for the chosen owner type and hides the other two. It creates that
        // type's owner views the first time, filled from the stored quick sale in edit or prefill
        // mode, and sets the authorisation layout and tip. The personal and company types show the
        // authorisation only for agent signing. Co-owned property always shows it at first, then
        // isAllZjQs may hide it.
        if (ownerType == 1) {
            mOwnerType.setText("个人产权");
            mLayoutCompanyInfo.setVisibility(View.GONE);
            mLayoutPropertyOwnerCount.setVisibility(View.GONE);
            if (signType == 1) {
                mLayoutPowerOfAttorney.setVisibility(View.GONE);
            } else {
                sqwtsTipsZ = "纸质版<font color='#E03236'>授权委托书</font>需产权人签名，不超过" + mEInitData.wtsMaxNumber + "张";
                if (mDzbRb.isChecked()) {
                    mTvPowerOfAttorneyTips.setText(Html.fromHtml(sqwtsTipsD));
                } else {
                    mTvPowerOfAttorneyTips.setText(Html.fromHtml(sqwtsTipsZ));
                }
                mLayoutPowerOfAttorney.setVisibility(View.VISIBLE);
            }
            mLayoutOwnerInfoS.setVisibility(View.GONE);
            mLayoutOwnerInfoCompany.setVisibility(View.GONE);
            mLayoutOwnerInfoP.setVisibility(View.VISIBLE);
            if (mLayoutOwnerInfoP.getChildCount() == 0) {
                // mEsfESXEntity is read here only in edit or prefill mode, where it is expected to
                // be present.
                if ((isEdit || isHasLastNewSale) && mEsfESXEntity.propertyRights == 1
                        && mEsfESXEntity.cqrInfosList != null && mEsfESXEntity.cqrInfosList.size() > 0) {
                    addOwnerViewP(mEsfESXEntity.cqrInfosList.get(0));
                } else {
                    addOwnerViewP(null);
                }
            }
        } else if (ownerType == 2) {
            mOwnerType.setText("共有产权");
            mLayoutCompanyInfo.setVisibility(View.GONE);
            mLayoutPropertyOwnerCount.setVisibility(View.VISIBLE);
            sqwtsTipsZ = "纸质版<font color='#E03236'>授权委托书</font>需所有共有产权人签名，不超过" + mEInitData.wtsMaxNumber + "张";
            if (mDzbRb.isChecked()) {
                mTvPowerOfAttorneyTips.setText(Html.fromHtml(sqwtsTipsD));
            } else {
                mTvPowerOfAttorneyTips.setText(Html.fromHtml(sqwtsTipsZ));
            }
            mLayoutPowerOfAttorney.setVisibility(View.VISIBLE);
            mLayoutOwnerInfoS.setVisibility(View.VISIBLE);
            mLayoutOwnerInfoP.setVisibility(View.GONE);
            mLayoutOwnerInfoCompany.setVisibility(View.GONE);
            if (mLayoutOwnerInfoS.getChildCount() == 0) {
                if ((isEdit || isHasLastNewSale) && mEsfESXEntity.propertyRights == 2 && mEsfESXEntity.cqrInfosList != null) {
                    for (EsfSXPersonInfo bean : mEsfESXEntity.cqrInfosList) {
                        addOwnerViewS(bean);
                    }
                } else {
                    // A new co-owned form starts with cqrMinNumber blank owner views; a minimum of
                    // 2, for example, creates two empty entries.
                    for (int i = 0; i < mEInitData.cqrMinNumber; i++) {
                        addOwnerViewS(null);
                    }
                }
            }
            // Hides the authorisation and agent layouts again if every co-owner is marked isZjQs.
            isAllZjQs();
        } else if (ownerType == 3) {
            mOwnerType.setText("公司产权");
            mLayoutPropertyOwnerCount.setVisibility(View.GONE);
            mLayoutCompanyInfo.setVisibility(View.VISIBLE);
            if (signType == 1) {
                mLayoutPowerOfAttorney.setVisibility(View.GONE);
            } else {
                sqwtsTipsZ = "纸质版<font color='#E03236'>授权委托书</font>需产权人签名，不超过" + mEInitData.wtsMaxNumber + "张";
                if (mDzbRb.isChecked()) {
                    mTvPowerOfAttorneyTips.setText(Html.fromHtml(sqwtsTipsD));
                } else {
                    mTvPowerOfAttorneyTips.setText(Html.fromHtml(sqwtsTipsZ));
                }
                mLayoutPowerOfAttorney.setVisibility(View.VISIBLE);
            }
            mLayoutOwnerInfoS.setVisibility(View.GONE);
            mLayoutOwnerInfoCompany.setVisibility(View.VISIBLE);
            mLayoutOwnerInfoP.setVisibility(View.GONE);
            if (mLayoutOwnerInfoCompany.getChildCount() == 0) {
                if ((isEdit || isHasLastNewSale) && mEsfESXEntity.propertyRights == 3
                        && mEsfESXEntity.cqrInfosList != null && mEsfESXEntity.cqrInfosList.size() > 0) {
                    addOwnerViewC(mEsfESXEntity.cqrInfosList.get(0));
                } else {
                    addOwnerViewC(null);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            // 259 is the OCR camera request from onIDCardOcrClick. Its output path and content
            // type go on to the confirmation screen together with the view type saved earlier.
            if (requestCode == 259) {
                if (data != null) {
                    Intent idInfoIntent = new Intent(this, EsfConfirmIdCardInfoActivity.class);
                    idInfoIntent.putExtra("contentType", data.getStringExtra("contentType"));
                    idInfoIntent.putExtra("outputFilePath", data.getStringExtra("outputFilePath"));
                    idInfoIntent.putExtra("type", currViewType);
                    startActivityForResult(idInfoIntent, REQUEST_ID_CARD_INFO);
                }
            } else if (requestCode == REQUEST_ID_CARD_INFO) {
                // The confirmed person data replaces the requesting view's fields.
                if (data != null) {
                    EsfSXPersonInfo bean = (EsfSXPersonInfo) data.getSerializableExtra("bean");
                    ((EsfEFastSalesPersonInfoView) currView).setData(bean, false);
                }
            } else if (requestCode == REQUEST_OPEN_CAMARE_FCZ) {
                // Each camera branch checks that the photo file exists at the saved path, asks the
                // media scanner to index it, and appends or passes it on. A missing file shows
                // "图片丢失" instead.
                if (mTakePhotoUri != null) {
                    String path = mTakePhotoUri.getPath();
                    File file = new File(path);
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(path)));
                        sendBroadcast(intent);// 更新图库
                        ESXPicUpload upload = new ESXPicUpload();
                        upload.setLocalPath(path);
                        upload.setType(3);// 资料类型：房产证
                        mPropertyList.add(upload);
                        mPropertyAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showSingletonToasts("图片丢失");
                    }
                }
            } else if (requestCode == REQUEST_OPEN_CAMARE_SQS) {
                if (mTakePhotoUri != null) {
                    String path = mTakePhotoUri.getPath();
                    File file = new File(path);
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(path)));
                        sendBroadcast(intent);// 更新图库
                        ESXPicUpload upload = new ESXPicUpload();
                        upload.setLocalPath(path);
                        upload.setType(4);// 资料类型：授权委托书纸质版
                        mPowerOfAttorneyList.add(upload);
                        mPowerOfAttorneyAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showSingletonToasts("图片丢失");
                    }
                }
            } else if (requestCode == REQUEST_OPEN_CAMARE_YYZZ) {
                // Licence and legal-representative photos are passed to the company view as
                // one-item lists.
                if (mTakePhotoUri != null) {
                    String path = mTakePhotoUri.getPath();
                    File file = new File(path);
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(path)));
                        sendBroadcast(intent);// 更新图库
                        ESXPicUpload upload = new ESXPicUpload();
                        upload.setLocalPath(path);
                        upload.setType(5);// 资料类型：营业执照
                        List<ESXPicUpload> yyzzList = new ArrayList<>();
                        yyzzList.add(upload);
                        mLayoutCompanyInfo.setYyzzList(yyzzList);
                    } else {
                        ToastUtil.showSingletonToasts("图片丢失");
                    }
                }
            } else if (requestCode == REQUEST_OPEN_CAMARE_FRSFRZS) {
                if (mTakePhotoUri != null) {
                    String path = mTakePhotoUri.getPath();
                    File file = new File(path);
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(path)));
                        sendBroadcast(intent);// 更新图库
                        ESXPicUpload upload = new ESXPicUpload();
                        upload.setLocalPath(path);
                        upload.setType(6);// 资料类型：法人身份证明书
                        List<ESXPicUpload> frzmsList = new ArrayList<>();
                        frzmsList.add(upload);
                        mLayoutCompanyInfo.setFrzmsList(frzmsList);
                    } else {
                        ToastUtil.showSingletonToasts("图片丢失");
                    }
                }
            } else {
                // Gallery results come as paths under "selectItems". Each path becomes an upload
                // with the type tag of its target.
                if (requestCode == REQUEST_SELECT_IMAGES_CODE_FCZ) { //房产证
                    if (data != null) {
                        ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                        if (images != null && images.size() > 0) {
                            for (String img : images) {
                                ESXPicUpload upload = new ESXPicUpload();
                                upload.setLocalPath(img);
                                upload.setType(3);// 资料类型：房产证
                                mPropertyList.add(upload);
                            }
                            mPropertyAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (requestCode == REQUEST_SELECT_IMAGES_CODE_SQS) { // 授权委托书
                    if (data != null) {
                        ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                        if (images != null && images.size() > 0) {
                            for (String img : images) {
                                ESXPicUpload upload = new ESXPicUpload();
                                upload.setLocalPath(img);
                                upload.setType(4);// 资料类型：授权委托书纸质版
                                // The list is recreated here before adding if it is missing.
                                if (mPowerOfAttorneyList == null) {
                                    mPowerOfAttorneyList = new ArrayList<>();
                                }
                                mPowerOfAttorneyList.add(upload);
                            }
                            mPowerOfAttorneyAdapter.notifyDataSetChanged();
                        }
                    }
                } else if (requestCode == REQUEST_SELECT_IMAGES_CODE_YYZZ) { //营业执照
                    if (data != null) {
                        ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                        if (images != null && images.size() > 0) {
                            List<ESXPicUpload> yyzzList = new ArrayList<>();
                            for (String img : images) {
                                ESXPicUpload upload = new ESXPicUpload();
                                upload.setLocalPath(img);
                                upload.setType(5);// 资料类型：营业执照
                                yyzzList.add(upload);
                            }
                            mLayoutCompanyInfo.setYyzzList(yyzzList);
                        }
                    }
                } else if (requestCode == REQUEST_SELECT_IMAGES_CODE_FRSFRZS) { //法人身份证明书
                    if (data != null) {
                        ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                        if (images != null && images.size() > 0) {
                            List<ESXPicUpload> frsfList = new ArrayList<>();
                            for (String img : images) {
                                ESXPicUpload upload = new ESXPicUpload();
                                upload.setLocalPath(img);
                                upload.setType(6);// 资料类型：法人身份证明书
                                frsfList.add(upload);
                            }
                            mLayoutCompanyInfo.setFrzmsList(frsfList);
                        }
                    }
                } else if (requestCode == REQUEST_SELECT_IMAGES_CODE_ID_CARD) { //证件照图片
                    if (data != null) {
                        ArrayList<String> images = data.getStringArrayListExtra("selectItems");
                        if (images != null && images.size() > 0) {
                            List<ESXPicUpload> zjz = new ArrayList<>();
                            for (String img : images) {
                                ESXPicUpload upload = new ESXPicUpload();
                                upload.setLocalPath(img);
                                upload.setType(7);// 资料类型：证件照
                                zjz.add(upload);
                            }
                            ((EsfEFastSalesPersonInfoView) currView).setCardPicList(zjz);
                        }
                    }
                } else if (requestCode == REQUEST_SELECT_CAMARE_CODE_ID_CARD) { //证件照相机
                    if (mTakePhotoUri != null) {
                        String path = mTakePhotoUri.getPath();
                        File file = new File(path);
                        if (file.exists()) {
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(new File(path)));
                            sendBroadcast(intent);// 更新图库
                            ESXPicUpload upload = new ESXPicUpload();
                            upload.setLocalPath(path);
                            upload.setType(7);// 资料类型：证件照
                            List<ESXPicUpload> zjz = new ArrayList<>();
                            zjz.add(upload);
                            ((EsfEFastSalesPersonInfoView) currView).setCardPicList(zjz);
                        } else {
                            ToastUtil.showSingletonToasts("图片丢失");
                        }
                    }
                }
            }
        }
    }

    /***
     * 获取授权委托书信息
     */
    public void onEvent(EsfSQWTSEntity sqwts) {
        // Adopts an authorisation entity and resets change tracking. A non-null entity puts one
        // empty placeholder in mDzWtsList, so the adapter shows a filled electronic slot and the
        // edit link. A null entity clears the slot and hides the link.
        mEsfSQWTSEntity = sqwts;
        hasChanged = false;
        if (mDzWtsList == null) {
            mDzWtsList = new ArrayList<>();
        } else {
            mDzWtsList.clear();
        }
        if (sqwts != null) {
            ESXPicUpload upload = new ESXPicUpload();
            mDzWtsList.add(upload);
            mPowerOfAttorneyAdapter.setData(mDzWtsList);
            mDzbSqwtsEdit.setVisibility(View.VISIBLE);
            hasSaveWTS = true;
        } else {
            mPowerOfAttorneyAdapter.setData(mDzWtsList);
            mDzbSqwtsEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteClick(View v, int num) {
        // Co-owners cannot be removed below cqrMinNumber. The dialog removes the view only on
        // button position 1 ("确定"), then renumbers the titles and updates the count label.
        if (mLayoutOwnerInfoS.getChildCount() <= mEInitData.cqrMinNumber) {
            ToastUtil.showSingletonToasts("共有产权人数最少为" + mEInitData.cqrMinNumber + "人");
            return;
        }
        BasicMyDialog myDialog = new BasicMyDialog(mContext);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg("是否确定删除?");
        myDialog.setCancelText("取消");
        myDialog.setOkText("确定");
        myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        myDialog.setCancelTextColor(Color.parseColor("#000000"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicMyDialog dialog) {
                if (position == 1) {
                    mLayoutOwnerInfoS.removeView(v);
                    setItemTitle();
                    mOwnerCount.setText(Html.fromHtml("当前已有<font color='#E03236'>" + mLayoutOwnerInfoS.getChildCount() + "</font>位产权人"));
                    ToastUtil.showSingletonToasts("删除成功");
                }
            }
        });
        myDialog.show();
    }

    @Override
    public void onIDCardOcrClick(View v, int num, final int viewType, final int choseType) {
        // Remembers the requesting view for the result. choseType 2 asks the OCR camera for the
        // back of the card and anything else for the front. The result returns under request code
        // 259.
        currView = v;
        currVid = num;
        currViewType = viewType;
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication()).getAbsolutePath());
        intent.putExtra("contentType", choseType == 2 ? "IDCardBack" : "IDCardFront");
        startActivityForResult(intent, 259);
    }

    @Override
    public void onEditClick(View v, int num, EsfSXPersonInfo info) {
        // Here num is used as the view type for the confirmation screen, which edits the given
        // person data and returns it through REQUEST_ID_CARD_INFO.
        currView = v;
        currViewType = num;
        Intent idInfoIntent = new Intent(this, EsfConfirmIdCardInfoActivity.class);
        idInfoIntent.putExtra("type", currViewType);
        idInfoIntent.putExtra("bean", info);
        startActivityForResult(idInfoIntent, REQUEST_ID_CARD_INFO);
    }

    @Override
    public void showViewImgSelect(View v, int type) {
        // Person views pass their image type (1–5) through here to the shared picker sheet.
        showImgSelect(type, -1);
    }

    @Override
    public void onSqChange(View v, boolean isAllSq) {
        // Direct signing hides the authorisation unless the property is co-owned. Otherwise, if
        // not every owner is marked sq, the authorisation (and the agent, for mode 2) is shown.
        // When all are marked, isAllZjQs decides from the co-owner container.
        if (signType == 1 && ownerType != 2) {
            mLayoutPowerOfAttorney.setVisibility(View.GONE);
        } else {
            if (!isAllSq) {
                mLayoutPowerOfAttorney.setVisibility(View.VISIBLE);
                if (signType == 2) {
                    mLayoutAgent.setVisibility(View.VISIBLE);
                }
            } else {
                isAllZjQs();
            }
        }
    }

    @Override
    public void onAddressChange(View v, String address) {
        // A changed address counts as a change only once an authorisation entity exists to go
        // stale.
        if (mEsfSQWTSEntity != null) {
            hasChanged = true;
        }
    }

    @Override
    public void onAddImg(View v, int num) {
        // The gallery may add sfzMaxNumber minus the images the view already has; a limit of 2
        // with 1 existing allows 1 more. The camera path adds one photo whatever this count is.
        currView = v;
        showImgSelect(5, mEInitData.sfzMaxNumber - num);
    }

    /***
     * 根据共有产权人状态切换委托书与代理人布局
     */
    private void isAllZjQs() {
        // All co-owner views marked isZjQs hide the authorisation and, for agent signing, the
        // agent. An empty container also counts as all marked, because the flag starts true.
        boolean isAllQs = true;
        for (int i = 0; i < mLayoutOwnerInfoS.getChildCount(); i++) {
            EsfEFastSalesPersonInfoView infoView = (EsfEFastSalesPersonInfoView) mLayoutOwnerInfoS.getChildAt(i);
            if (!infoView.isZjQs()) {
                isAllQs = false;
                break;
            }
        }
        if (!isAllQs) {
            mLayoutPowerOfAttorney.setVisibility(View.VISIBLE);
            if (signType == 2) {
                mLayoutAgent.setVisibility(View.VISIBLE);
            }
        } else {
            mLayoutPowerOfAttorney.setVisibility(View.GONE);
            if (signType == 2) {
                mLayoutAgent.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 选择图片
     */
    private void showImgSelect(final int type, final int num) {
        // A bottom sheet offers camera, gallery or cancel for image target type 1–5. The sheet is
        // dismissed after each choice.
        mBaseDialogFragment = new BottomSheetBaseFragment.Builder(AddEfastSalesActivity.this)
                .setLayoutRes(R.layout.fragment_bottom_sheet_sx_pic, new CustomListener() {
                    @Override
                    public void customLayout(View v, final DialogFragment fragment) {
                        TextView tvButton = (TextView) v.findViewById(R.id.tv_button);
                        LinearLayout itemCamera = (LinearLayout) v.findViewById(R.id.item_camera);
                        TextView itemPhone = (TextView) v.findViewById(R.id.item_phone);

                        tvButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        itemCamera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The camera writes to a new file. On API 24+ the camera receives
                                // a FileProvider URI whose authority is the process name plus
                                // ".fileprovider". mTakePhotoUri keeps the file URI for reading
                                // back the result.
                                File mSaveFile = CommonUtils.gettakePhotoPath(AddEfastSalesActivity.this);
                                if (mSaveFile != null) {
                                    mTakePhotoUri = Uri.fromFile(mSaveFile);
                                    Uri takePhotoUri;
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        takePhotoUri = FileProvider.getUriForFile(AddEfastSalesActivity.this, DeviceUtils.getAppProcessName(AddEfastSalesActivity.this) + ".fileprovider", mSaveFile);
                                    } else {
                                        takePhotoUri = Uri.fromFile(mSaveFile);
                                    }
                                    // With the permission granted, the type is mapped to its
                                    // camera request code. An unknown type leaves it 0 and nothing
                                    // is launched. Without the permission only the request is
                                    // shown, and the user has to tap again after granting it.
                                    if (EasyPermissions.hasPermissions(AddEfastSalesActivity.this, Manifest.permission.CAMERA)) {
                                        int REQUEST_CODE = 0;
                                        switch (type) {
                                            case 1:
                                                REQUEST_CODE = REQUEST_OPEN_CAMARE_FCZ;
                                                break;
                                            case 2:
                                                REQUEST_CODE = REQUEST_OPEN_CAMARE_SQS;
                                                break;
                                            case 3:
                                                REQUEST_CODE = REQUEST_OPEN_CAMARE_YYZZ;
                                                break;
                                            case 4:
                                                REQUEST_CODE = REQUEST_OPEN_CAMARE_FRSFRZS;
                                                break;
                                            case 5:
                                                REQUEST_CODE = REQUEST_SELECT_CAMARE_CODE_ID_CARD;
                                                break;
                                        }
                                        if (REQUEST_CODE != 0) {
                                            CommonUtils.takePhotoAction(AddEfastSalesActivity.this, takePhotoUri, REQUEST_CODE);
                                        }
                                    } else {
                                        EasyPermissions.requestPermissions(AddEfastSalesActivity.this, "需开启访问相机权限，方可使用拍照功能", ASK_PERM, Manifest.permission.CAMERA);
                                    }
                                }
                                mBaseDialogFragment.dismiss();
                            }
                        });
                        itemPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                openGallery(type, num);
                                mBaseDialogFragment.dismiss();
                            }
                        });
                    }
                }).create();
        mBaseDialogFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /***
     * 打开图库
     */
    private void openGallery(int type, int num) {
        // The picker limit is the server maximum minus the images already present; with
        // fczMaxNumber 5 and 2 existing images, 3 more can be picked. Type 5 uses the remaining
        // count passed in. An unknown type leaves the request code at 0 and opens nothing.
        int REQUEST_CODE = 0;
        int maxCount = 5;
        switch (type) {
            case 1:
                REQUEST_CODE = REQUEST_SELECT_IMAGES_CODE_FCZ;
                maxCount = mPropertyList == null ? 0 : mPropertyList.size();
                maxCount = mEInitData.fczMaxNumber - maxCount;
                break;
            case 2:
                REQUEST_CODE = REQUEST_SELECT_IMAGES_CODE_SQS;
                maxCount = mPowerOfAttorneyList == null ? 0 : mPowerOfAttorneyList.size();
                maxCount = mEInitData.wtsMaxNumber - maxCount;
                break;
            case 3:
                REQUEST_CODE = REQUEST_SELECT_IMAGES_CODE_YYZZ;
                maxCount = mLayoutCompanyInfo != null && mLayoutCompanyInfo.getYyzzList() != null ? mLayoutCompanyInfo.getYyzzList().size() : 0;
                maxCount = mEInitData.yyzzMaxNumber - maxCount;
                break;
            case 4:
                REQUEST_CODE = REQUEST_SELECT_IMAGES_CODE_FRSFRZS;
                maxCount = mLayoutCompanyInfo != null && mLayoutCompanyInfo.getFrzmsList() != null ? mLayoutCompanyInfo.getFrzmsList().size() : 0;
                maxCount = mEInitData.frsfMaxNumber - maxCount;
                break;
            case 5:
                REQUEST_CODE = REQUEST_SELECT_IMAGES_CODE_ID_CARD;
                maxCount = num;
                break;
        }
        if (REQUEST_CODE != 0) {
            ImagePicker.getInstance().setTitle("图片").showCamera(false)
                    .showImage(true).showVideo(false)
                    .setMaxCount(maxCount).setMaxCountTips("图片已达上传数量上限，请先删除")
                    .setSingleType(true)
                    .setImagePaths(new ArrayList<String>())
                    .setImageLoader(new GlideLoader()).setNeedCompress(false)
                    .start(AddEfastSalesActivity.this, REQUEST_CODE);
        }
    }

    /***
     * 图片删除弹窗
     */
    private void showDeleteDialog(final int type, final int position) {
        // Removes an image only on button position 1 ("确定"). Type 1 edits the property list and
        // type 2 the paper authorisation list. In electronic mode, deleting also clears the
        // placeholder, drops the saved authorisation entity and hides the edit link, so a new
        // electronic authorisation has to be created.
        BasicMyDialog myDialog = new BasicMyDialog(mContext);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setMsg("是否确认删除?");
        myDialog.setCancelText("取消");
        myDialog.setOkText("确定");
        myDialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        myDialog.setCancelTextColor(Color.parseColor("#000000"));
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position1, BasicMyDialog dialog) {
                if (position1 == 1) {
                    if (type == 1) {
                        mPropertyList.remove(position);
                        mPropertyAdapter.notifyDataSetChanged();
                    } else if (type == 2) {
                        mPowerOfAttorneyList.remove(position);
                        mPowerOfAttorneyAdapter.notifyDataSetChanged();
                        if (mDzbRb.isChecked()) {
                            mDzWtsList.clear();
                            mEsfSQWTSEntity = null;
                            hasSaveWTS = false;
                            mDzbSqwtsEdit.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        myDialog.show();
    }

    /***
     * 校验填写的速销信息
     */
    private boolean check() {
        // Copies the form into mEsfESXEntity step by step and stops at the first failing rule with
        // a toast or dialog. The order is exclusivity, agent, owners, document type and status,
        // images and number, area, authorisation, company documents, phones, then area and price
        // checks. Fields set before a failure stay in the entity.
        List<CheckPhone> checkPhones = new ArrayList<>();
        if (mEsfESXEntity == null) {
            mEsfESXEntity = new EsfESXEntity();
        }
        if (mHouseDetailEntity != null) {
            mEsfESXEntity.fhId = mHouseDetailEntity.getFhId();
            mEsfESXEntity.rsType = mHouseDetailEntity.getRsType();
        }
        if (!mDjdlNoRb.isChecked() && !mDjdlYesRb.isChecked()) {
            ToastUtil.showSingletonToasts("请选择是否独家");
            return false;
        }
        // isSole is 1 or 0, and isCqr is "1" for direct signing and "0" for agent signing.
        mEsfESXEntity.isSole = (mDjdlYesRb.isChecked() ? 1 : 0);
        mEsfESXEntity.type = type;
        mEsfESXEntity.isCqr = (signType == 1 ? "1" : "0");
        if (signType == 2 && mLayoutAgent.getVisibility() == View.VISIBLE) {
            EsfEFastSalesPersonInfoView agenView = (EsfEFastSalesPersonInfoView) mLayoutAgent.getChildAt(0);
            if (!agenView.checkData()) {
                return false;
            }
            List<EsfSXPersonInfo> dlrList2 = new ArrayList<>();
            dlrList2.add(agenView.getInfo());
            mEsfESXEntity.dlrInfosList = dlrList2;
            checkPhones.add(new CheckPhone(agenView.getInfo().getDh(), 0));
        } else {
            // Without a visible agent the stored agent list is dropped, so it is not sent to the
            // server.
            mEsfESXEntity.dlrInfosList = null;
        }
        // Each owner type writes its own list and propertyRights code. With ownerType 0 nothing is
        // written here, and the entity keeps its earlier owner list.
        if (ownerType == 1) {
            EsfEFastSalesPersonInfoView ownerP = (EsfEFastSalesPersonInfoView) mLayoutOwnerInfoP.getChildAt(0);
            if (!ownerP.checkData()) {
                return false;
            }
            List<EsfSXPersonInfo> cqrList = new ArrayList<>();
            cqrList.add(ownerP.getInfo());
            mEsfESXEntity.cqrInfosList = cqrList;
            mEsfESXEntity.propertyRights = 1;
            checkPhones.add(new CheckPhone(ownerP.getInfo().getDh(), ownerP.getInfo().getNum()));
        } else if (ownerType == 2) {
            List<EsfSXPersonInfo> cqrList = new ArrayList<>();
            for (int i = 0; i < mLayoutOwnerInfoS.getChildCount(); i++) {
                EsfEFastSalesPersonInfoView ownerS = (EsfEFastSalesPersonInfoView) mLayoutOwnerInfoS.getChildAt(i);
                if (!ownerS.checkData()) {
                    return false;
                }
                cqrList.add(ownerS.getInfo());
                checkPhones.add(new CheckPhone(ownerS.getInfo().getDh(), ownerS.getInfo().getNum()));
            }
            mEsfESXEntity.cqrInfosList = cqrList;
            mEsfESXEntity.propertyRights = 2;
        } else if (ownerType == 3) {
            EsfEFastSalesPersonInfoView ownerC = (EsfEFastSalesPersonInfoView) mLayoutOwnerInfoCompany.getChildAt(0);
            if (!ownerC.checkData()) {
                return false;
            }
            List<EsfSXPersonInfo> cqrList = new ArrayList<>();
            cqrList.add(ownerC.getInfo());
            mEsfESXEntity.cqrInfosList = cqrList;
            mEsfESXEntity.propertyRights = 3;
            checkPhones.add(new CheckPhone(ownerC.getInfo().getDh(), ownerC.getInfo().getNum()));
        }
        if (!mFczRb.isChecked() && !mDyhtRb.isChecked()) {
            ToastUtil.showSingletonToasts("请选择产权资料类型");
            return false;
        }
        // zlType is 1 for a property certificate and 2 for a mortgage contract.
        mEsfESXEntity.zlType = (mFczRb.isChecked() ? 1 : 2);
        if (TextUtils.isEmpty(mTvPropertyStatus.getText().toString())) {
            ToastUtil.showSingletonToasts("请选择产证状况");
            return false;
        }
        mEsfESXEntity.certificateStatus = Long.parseLong(mTvPropertyStatus.getTag().toString());
        // propertyRight (1 yes, 0 no) is set only when the evidence question is shown. For
        // statuses 547 and 579 the entity keeps its earlier value.
        if (mEsfESXEntity.certificateStatus != 547 && mEsfESXEntity.certificateStatus != 579) {
            if (!has_rb.isChecked() && !no_rb.isChecked()) {
                ToastUtil.showSingletonToasts("请选择产权状况");
                return false;
            }
            mEsfESXEntity.propertyRight = has_rb.isChecked() ? 1 : 0;
        }

        // Images are required for both document types. The number is required only for a property
        // certificate whose status is neither 547 nor 579.
        if (mFczRb.isChecked()) {
            if (mPropertyList == null || mPropertyList.size() == 0) {
                ToastUtil.showSingletonToasts("请上传房产证/抵押合同");
                return false;
            }
            if (mEsfESXEntity.certificateStatus != 547&&mEsfESXEntity.certificateStatus != 579) {
                if (TextUtils.isEmpty(mEditFczh.getText().toString())&&mPropertyList != null && mPropertyList.size() > 0) {
                    ToastUtil.showSingletonToasts("请输入房产证号");
                    return false;
                }

            }

        } else if (mDyhtRb.isChecked()) {
            if (mPropertyList == null || mPropertyList.size() == 0) {
                ToastUtil.showSingletonToasts("请上传房产证/抵押合同");
                return false;
            }
        }

        mEsfESXEntity.certificateNo = TextUtils.isEmpty(mEditFczh.getText().toString()) ? "" : mEditFczh.getText().toString();
        if (TextUtils.isEmpty(mEditArea.getText().toString())) {
            ToastUtil.showSingletonToasts("请输入房产面积");
            return false;
        }
        mEsfESXEntity.buildArea = mEditArea.getText().toString();
        // The authorisation is checked only while its layout is visible. Electronic mode needs a
        // saved entity and passes through fixWts, which can stop submission when the data changed
        // since it was created.
        if (mLayoutPowerOfAttorney.getVisibility() == View.VISIBLE) {
            if (mZzbRb.isChecked()) {
                if (mPowerOfAttorneyList == null || mPowerOfAttorneyList.size() == 0) {
                    ToastUtil.showSingletonToasts("请上传授权委托书纸质版/电子版");
                    return false;
                }
                mEsfESXEntity.wtsType = 1;
            } else if (mDzbRb.isChecked()) {
                if (mEsfSQWTSEntity != null && hasSaveWTS) {
                    if (!fixWts()) {
                        return false;
                    }
                    mEsfESXEntity.wtsType = 2;
                    mEsfESXEntity.agentMain = mEsfSQWTSEntity;
                } else {
                    ToastUtil.showSingletonToasts("请上传授权委托书纸质版/电子版");
                    return false;
                }
            } else {
                ToastUtil.showSingletonToasts("请上传授权委托书纸质版/电子版");
                return false;
            }
        } else {
            // With the authorisation hidden, the entity records wtsType 0 with no agentMain, and
            // the paper picks are discarded.
            mEsfESXEntity.wtsType = 0;
            mEsfESXEntity.agentMain = null;
            mPowerOfAttorneyList.clear();
            mPowerOfAttorneyAdapter.notifyDataSetChanged();
        }
        if (ownerType == 3) {
            if (mLayoutCompanyInfo.getYyzzList() == null || mLayoutCompanyInfo.getYyzzList().size() == 0) {
                ToastUtil.showSingletonToasts("请上传营业执照");
                return false;
            }
            if (mLayoutCompanyInfo.getFrzmsList() == null || mLayoutCompanyInfo.getFrzmsList().size() == 0) {
                ToastUtil.showSingletonToasts("请上传法人身份证明书");
                return false;
            }
        }

        if (!checkPhone(checkPhones)) {
            return false;
        }
        if (mHouseDetailEntity != null) {
            // A building area smaller than the house's indoor area asks for confirmation. "继续提交"
            // sets isOk and re-runs check() and checkOwner(), which pass this point. That re-run
            // takes this branch again and so skips the price checks in the else part.
            if (mHouseDetailEntity.getIndoorArea() != null && mHouseDetailEntity.getIndoorArea() != 0
                    && Double.valueOf(mEditArea.getText().toString().trim()) < mHouseDetailEntity.getIndoorArea()) {
                if (!isOk) {
                    final BasicMyDialog myDialog = new BasicMyDialog(mContext);
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setMytitle("温馨提示");
                    myDialog.setMsg("套内面积，应该小于建筑面积，是否需要继续修改");
                    myDialog.setOkText("继续提交");
                    myDialog.setCancelText("返回修改");
                    myDialog.setOkTextColor("#E03236");
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int position, BasicMyDialog dialog) {
                            if (position == 0) {
                                isOk = false;
                            } else {
                                isOk = true;
                                if (check()) {
                                    checkOwner();
                                }
                            }

                        }
                    });
                    myDialog.show();
                    return false;
                }

            } else {

                HouseUtils.formantDot1(mHouseDetailEntity.getSalePrice());
                HouseUtils.formantDot1(mHouseDetailEntity.getRentPrice());
                String buildArea = mEditArea.getText().toString().trim();
                if (mHouseDetailEntity.getSalePrice() == null) {
                    averageSalePrice = 0;
                } else {
                    // The sale price is multiplied by 10000 and divided by the area, and the rent
                    // price is divided by the area. For example, a sale price of 300 with 100 ㎡
                    // gives 30000 per ㎡, and a rent of 5000 gives 50.
                    averageSalePrice = mHouseDetailEntity.getSalePrice() * 10000 / Double.valueOf(buildArea);
                }
                if (mHouseDetailEntity.getRentPrice() == null) {
                    averageRentPrice = 0;
                } else {
                    averageRentPrice = mHouseDetailEntity.getRentPrice() / Double.valueOf(buildArea);
                }

                stringBuffer.setLength(0);
                // Hard limits: rent is checked for rsType 1 or 3 and sale for rsType 2 or 3. A
                // rent average of 1 or less or above 20000, or a sale average of 500 or less or
                // above 1000000, stops submission with both messages joined by ";".
                if (mHouseDetailEntity.getRsType() == 1 || mHouseDetailEntity.getRsType() == 3) {
                    if (averageRentPrice <= 1 || averageRentPrice > 20000) {
                        stringBuffer.append("租单价不能≤1元/㎡，不能＞2万元/㎡");
                    }
                }
                if (mHouseDetailEntity.getRsType() == 2 || mHouseDetailEntity.getRsType() == 3) {
                    if (averageSalePrice <= 500 || averageSalePrice > 1000000) {
                        if (stringBuffer.toString().length() > 0) {
                            stringBuffer.append(";");
                        }
                        stringBuffer.append("售单价不能≤500元/㎡，不能＞100万元/㎡");
                    }
                }

                if (stringBuffer.toString().trim().length() > 0) {
                    BasicMyDialog myDialog = new BasicMyDialog(mContext);
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setMytitle("温馨提示");
                    myDialog.setMsg(stringBuffer.toString().trim());

                    myDialog.setSingleBtn(true);
                    myDialog.setOkText("我知道了");
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int position, BasicMyDialog dialog) {

                        }
                    });
                    myDialog.show();
                    return false;

                }
                stringBuffer.setLength(0);

                // A second pass warns about averages close to the limits: rent above 1 up to 3 or
                // from 10000 to 20000, sale above 500 up to 1000, or from 500000 to 1000000. When
                // a message is built, the dialog is shown and check() returns false.
                if (mHouseDetailEntity.getRsType() == 1 || mHouseDetailEntity.getRsType() == 3) {
                    if ((averageRentPrice > 1 && averageRentPrice <= 3) || (averageRentPrice >= 10000 && averageRentPrice <= 20000)) {
                        stringBuffer.append("租单价存在异常，请核实租价和建筑面积信息是否准确");
                    }
                }
                if (mHouseDetailEntity.getRsType() == 2 || mHouseDetailEntity.getRsType() == 3) {
                    if ((averageSalePrice > 500 && averageSalePrice <= 1000) || (averageSalePrice >= 500000 && averageSalePrice <= 1000000)) {
                        if (stringBuffer.toString().length() > 0) {
                            stringBuffer.append(";");
                        }
                        stringBuffer.append("售单价存在异常，请核实售价和建筑面积信息是否准确");
                    }
                }

                if (stringBuffer.toString().trim().length() > 0) {
                    BasicMyDialog myDialog = new BasicMyDialog(mContext);
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setMytitle("温馨提示");
                    myDialog.setMsg(stringBuffer.toString().trim());
                    myDialog.setSingleBtn(true);
                    myDialog.setOkText("我知道了");
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int position, BasicMyDialog dialog) {

                        }
                    });
                    myDialog.show();
                    return false;

                }

            }


        }

        return true;
    }


    /***
     * 修正授权委托书信息
     */
    private boolean fixWts() {
        // The fix pass of getSqWtsInfo keeps the saved addresses and blocks when the data changed,
        // so a stale electronic authorisation cannot be submitted.
        return getSqWtsInfo(true);
    }

    /***
     * 校验手机号是否重复
     */
    private boolean checkPhone(List<CheckPhone> checkPhones) {
        // Compares every pair of phones. For the first phone that repeats, it gathers the tags of
        // all its copies and reports them. With agent tag 0 and owners 1 and 2 holding "a", "a",
        // "b" on co-owned property, the tags become ["0","1"], "0" is removed, and the toast reads
        // "代理人、第1个产权人手机号重复!". An empty list asks for a phone number.
        if (checkPhones == null || checkPhones.size() == 0) {
            ToastUtil.showSingletonToast("请输入电话号码");
            return false;
        } else {
            for (int i = 0; i < checkPhones.size() - 1; i++) {
                String phone = checkPhones.get(i).phone;
                int isRepeat = 0;
                List<String> repeatTag = new ArrayList<>();
                for (int j = i + 1; j < checkPhones.size(); j++) {
                    if (phone.equals(checkPhones.get(j).phone)) {
                        if (!repeatTag.contains("" + checkPhones.get(i).tag)) {
                            repeatTag.add(checkPhones.get(i).tag + "");
                        }
                        if (!repeatTag.contains("" + checkPhones.get(j).tag)) {
                            repeatTag.add(checkPhones.get(j).tag + "");
                        }
                        isRepeat = 1;
                    }
                }
                if (isRepeat != 0) {
                    if (signType == 2 && mLayoutAgent.getVisibility() == View.VISIBLE) {
                        if (repeatTag.contains("0")) {
                            if (ownerType == 1) {
                                ToastUtil.showSingletonToasts("代理人、产权人手机号重复!");
                            } else if (ownerType == 2) {
                                repeatTag.remove("0");
                                ToastUtil.showSingletonToasts("代理人、第" + StringUtils.onListToString(repeatTag, "、") + "个产权人手机号重复!");
                            } else if (ownerType == 3) {
                                ToastUtil.showSingletonToasts("代理人、法人代表手机号重复!");
                            }
                        } else {
                            ToastUtil.showSingletonToasts("第" + StringUtils.onListToString(repeatTag, "、") + "个产权人手机号重复!");
                        }

                    } else {
                        ToastUtil.showSingletonToasts("第" + StringUtils.onListToString(repeatTag, "、") + "个产权人手机号重复!");
                    }
                    return false;
                }
            }
        }
        return true;
    }

    /***
     * 获取初始化信息
     */
    private void getInitData() {
        // Init parameters are requested with force=true. A failure or unsuccessful response falls
        // back to default EInitData, and setDefData runs in every outcome, so the form is filled
        // either way.
        showLoadDialog(this, "获取初始化参数");
        final String url = EsfURL.getHost(this) + "/jjrplus/quicklyHt/initData";
        Map<String, String> params = new HashMap<>();
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                mEInitData = new EInitData();
                setDefData();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    mEInitData = JSON.parseObject(httpRes.getData(), EInitData.class);
                } else {
                    mEInitData = new EInitData();
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
                setDefData();
            }
        });
    }

    /***
     * 校验业主手机号信息
     */
    private void checkOwner() {
        // Sends the assembled record for the owner phone check. The agent list is included only
        // while the agent layout is visible, and both person lists are sent as JSON strings. The
        // map is passed through JJSAesUtils.getMap with a key string before sending. Success goes
        // on to secondCheck, and failure shows the server message or a default one in a
        // single-button dialog.
        showLoadDialog(this, "校验业主手机号信息");
        final String url = EsfURL.getHost(this) + "/jjrplus/quicklyHt/checkOwner";
        Map<String, String> params = new HashMap<>();
        params.put("fhId", mEsfESXEntity.fhId);
        params.put("rsType", mEsfESXEntity.rsType + "");
        params.put("type", mEsfESXEntity.type + "");
        params.put("propertyRights", mEsfESXEntity.propertyRights + "");
        params.put("wtsType", mEsfESXEntity.wtsType + "");
        params.put("version","2");
        if (mEsfESXEntity.dlrInfosList != null && mEsfESXEntity.dlrInfosList.size() > 0 && mLayoutAgent.getVisibility() == View.VISIBLE) {
            params.put("dlrInfos", JSON.toJSONString(mEsfESXEntity.dlrInfosList));
        }

        if (mEsfESXEntity.cqrInfosList != null && mEsfESXEntity.cqrInfosList.size() > 0) {
            params.put("cqrInfos", JSON.toJSONString(mEsfESXEntity.cqrInfosList));
        }
        params.put("propertyRight", mEsfESXEntity.propertyRight + "");
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_API_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    secondCheck();
                } else {
                    String msg = !TextUtils.isEmpty(httpRes.getErrorMsg()) ? httpRes.getErrorMsg() : "手机号非房源业主，确认是否输入有误或去房源系统新增业主";
                    BasicMyDialog myDialog = new BasicMyDialog(mContext);
                    myDialog.setCancelable(false);
                    myDialog.setEanbleBackKey(true);
                    myDialog.setMsg(msg);
                    myDialog.setSingleBtn(true);
                    myDialog.setOkText("我知道了");
                    myDialog.setMsgGravity(Gravity.LEFT);
                    myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int position, BasicMyDialog dialog) {

                        }
                    });
                    myDialog.show();
                }
            }
        });
    }

    /***
     * 二次校验
     */
    private void secondCheck() {
        // Sends the same parameters for the ID-card check. Success continues to next(). On failure
        // the dialog lets the user either submit anyway, which still calls next(), or go back to
        // edit.
        showLoadDialog(this, "校验业主身份证号信息");
        final String url = EsfURL.getHost(this) + "/jjrplus/quicklyHt/validIdCard";
        Map<String, String> params = new HashMap<>();
        params.put("fhId", mEsfESXEntity.fhId);
        params.put("rsType", mEsfESXEntity.rsType + "");
        params.put("type", mEsfESXEntity.type + "");
        params.put("propertyRights", mEsfESXEntity.propertyRights + "");
        params.put("wtsType", mEsfESXEntity.wtsType + "");
        params.put("version","2");
        if (mEsfESXEntity.dlrInfosList != null && mEsfESXEntity.dlrInfosList.size() > 0 && mLayoutAgent.getVisibility() == View.VISIBLE) {
            params.put("dlrInfos", JSON.toJSONString(mEsfESXEntity.dlrInfosList));
        }

        if (mEsfESXEntity.cqrInfosList != null && mEsfESXEntity.cqrInfosList.size() > 0) {
            params.put("cqrInfos", JSON.toJSONString(mEsfESXEntity.cqrInfosList));
        }
        params.put("propertyRight", mEsfESXEntity.propertyRight + "");
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_API_KEY"), new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    next();
                } else {
                    String msg = !TextUtils.isEmpty(httpRes.getErrorMsg()) ? httpRes.getErrorMsg() : "姓名或身份证号与实名认证填写的信息不一致，请重新核实后提交。";
                    new BaseDialogFragment.Builder(AddEfastSalesActivity.this).setLayoutRes(R.layout.dialog_hint_addefastsales, new CustomListener() {
                                @Override
                                public void customLayout(View v, final DialogFragment fragment) {
                                    TextView tvMsg = (TextView) v.findViewById(R.id.tv_msg);
                                    TextView tvSubmit = (TextView) v.findViewById(R.id.tv_submit);
                                    TextView tvFill = (TextView) v.findViewById(R.id.tv_fill);
                                    tvMsg.setText(msg);
                                    tvSubmit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                            next();
                                        }
                                    });
                                    tvFill.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            fragment.dismiss();
                                        }
                                    });
                                }
                            }).setCanceledOnTouchOutside(true)
                            .setCanceledonKeyBack(true).create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
                }
            }
        });
    }

    /***
     * 下一步
     */
    private void next() {
        // Hands the record to the second step. Each image list is attached only when non-empty.
        // The paper authorisation list is attached only with the paper option, and the company
        // lists only for owner type 3.
        Intent intent = new Intent(this, AddEFastSales2Activity.class);
        intent.putExtra("houseDetailEntity", mHouseDetailEntity);
        intent.putExtra("mEsfESXEntity", mEsfESXEntity);
        intent.putExtra("isEdit", isEdit);
        intent.putExtra("isHasLastNewSale", isHasLastNewSale);
        intent.putExtra("mEInitData", mEInitData);
        intent.putExtra("htbh", htbh);
        if (mPropertyList != null && mPropertyList.size() > 0) {
            intent.putExtra("mPropertyList", (Serializable) mPropertyList);
        }
        if (mPowerOfAttorneyList != null && mPowerOfAttorneyList.size() > 0 && mZzbRb.isChecked()) {
            intent.putExtra("mPowerOfAttorneyList", (Serializable) mPowerOfAttorneyList);
        }
        if (ownerType == 3 && mLayoutCompanyInfo.getFrzmsList() != null && mLayoutCompanyInfo.getFrzmsList().size() > 0) {
            intent.putExtra("mFrzmsList", (Serializable) mLayoutCompanyInfo.getFrzmsList());
        }
        if (ownerType == 3 && mLayoutCompanyInfo.getYyzzList() != null && mLayoutCompanyInfo.getYyzzList().size() > 0) {
            intent.putExtra("mYyzzList", (Serializable) mLayoutCompanyInfo.getYyzzList());
        }
        startActivity(intent);
    }

    @Override
    public void onEvent(String id) {
        // The "closeAddQuicklyHt" event id, compared case-insensitively, closes this screen.
        if ("closeAddQuicklyHt".equalsIgnoreCase(id)) {
            finish();
        }
    }

    /***
     * 委托书提示
     */
    private void showWtsTipsDialog() {
        // Tells the user the authorisation data changed. Confirming re-validates with
        // getSqWtsInfo(false) and opens the authorisation screen in update mode. hasChanged is
        // cleared only when that validation succeeds, and the dialog closes either way.
        new BaseDialogFragment.Builder(this).setLayoutRes(R.layout.esf_dialog_sx_info_change, new CustomListener() {
            @Override
            public void customLayout(View view, final DialogFragment fragment) {
                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                TextView tvYes = (TextView) view.findViewById(R.id.btn_yes);
                TextViewUtils.setBoldText(tvTitle);
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        fragment.dismiss();
                    }
                });
                tvYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (getSqWtsInfo(false)) {
                            Intent intent = new Intent(AddEfastSalesActivity.this, EsfEShowQuanActivity.class);
                            intent.putExtra("bean", mEsfSQWTSEntity);
                            intent.putExtra("isEdit", true);
                            intent.putExtra("isUpdate", true);
                            startActivity(intent);
                            hasChanged = false;
                        }
                        fragment.dismiss();
                    }
                });
            }
        }).setCanceledonKeyBack(true).setCanceledOnTouchOutside(true).create().show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    @Override
    public void sureCallBack(int which, View v) {
        if (myDialogs != null) {
            myDialogs.dismiss();
            myDialogs = null;
        }
    }

    // 查询该房源最近一笔速销单
    private void selectLastNewSaleByFhId() {
        // Looks up the last quick sale for this property. The response's JSON strings for owners,
        // agents and agentMain owners are parsed into lists so it matches the shape of a passed-in
        // entity. Errors and empty results leave the new form as it is. A signed previous sale is
        // not used when type is 1.
        showLoadDialog(AddEfastSalesActivity.this, "");
        final String url = EsfURL.getHost(AddEfastSalesActivity.this) + "/jjrplus/quicklyHt/selectLastQuicklyHtByFhId";
        Map<String, String> params = new HashMap<>();
        params.put("fhId", mHouseDetailEntity.getFhId());
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(AddEfastSalesActivity.this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    detailEntity = JSON.parseObject(httpRes.getData(), QuicklyHtDetailEntity.class);
                    if (detailEntity == null || detailEntity.getQuicklyHt() == null) {
                        return;
                    }
                    detailEntity.getQuicklyHt().comName = detailEntity.getComName();
                    detailEntity.getQuicklyHt().cqrInfosList = JSON.parseArray(detailEntity.getQuicklyHt().cqrInfos, EsfSXPersonInfo.class);
                    detailEntity.getQuicklyHt().dlrInfosList = JSON.parseArray(detailEntity.getQuicklyHt().dlrInfos, EsfSXPersonInfo.class);
                    if (detailEntity.getQuicklyHt().agentMain != null) {
                        detailEntity.getQuicklyHt().agentMain.cqrInfosList = JSON.parseArray(detailEntity.getQuicklyHt().agentMain.cqrInfos, EsfSXPersonInfo.class);
                    }
                    if (detailEntity.isSign() && type == 1) {
                        return;
                    }
                    initLastNewSale();

                }

            }
        });
    }

    private void initLastNewSale() {
        if (detailEntity == null) {
            return;
        }
        // Adopts the last sale as the working entity and clears its htbh so it is treated as new.
        // It then repeats the edit-mode normalisation and filling; setOwnerType creates owner
        // views only in containers that are still empty.
        isHasLastNewSale = true;
        mEsfESXEntity = detailEntity.getQuicklyHt();
        if (mEsfESXEntity != null) {
            mEsfESXEntity.htbh = "";
        }
        changeData();
        setData();

    }

    /**
     * Watches the area field. It clears the indoor-area confirmation on any change and trims the
     * input to two decimals.
     */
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
        public void afterTextChanged(Editable s) {
            isOk = false;
            if (!TextUtils.isEmpty(s.toString())) {
                String contents = s.toString();
                // A missing decimal point (-1) or one at the start (0) is left alone.
                int indexOfPoint = contents.indexOf(".");
                if (indexOfPoint <= 0) return;
                // 面积最多保留两位小数
                if (contents.length() - indexOfPoint - 1 > 2) {
                    // Removes the third decimal digit. The delete fires this watcher again, so
                    // longer input is trimmed one digit per pass; "12.345" becomes "12.34".
                    s.delete(indexOfPoint + 3, indexOfPoint + 4);
                }
            }
        }
    }
}
