/*
 * Runs a four-step form for an expansion report. Each step is its own fragment, with a status icon
 * and label, and all steps and picker results write into one shared ExpandReportEntity. Depending
 * on the launch type, the form starts empty, loads an existing record, or loads a saved draft,
 * which it can also delete. Saving is a chain: onLoadFile gathers videos and then images,
 * onSingleUpLoadImage uploads each one with a fetched token, and setOnLoadFile advances the index.
 * setUrl then joins the links and calls saveDraft or onSubmitExpandReport. Static isNext flags on
 * the fragment classes decide which step may be opened.
 */
package com.belrario.approval.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.activity.PhotoSelectorJJStActivity;
import com.belrario.approval.R;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.ApprovalNetTask;
import com.belrario.approval.config.RequestHelper;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.entity.ApplyDetailBean;
import com.belrario.approval.entity.BaseInfoPhotoEntity;
import com.belrario.approval.entity.ExpandReportEntity;
import com.belrario.approval.entity.RentEntity;
import com.belrario.approval.entity.ShopExpandNearRent;
import com.belrario.approval.entity.ShopExpandThRecord;
import com.belrario.approval.fragment.BaseInfoFragment;
import com.belrario.approval.fragment.RentalFragment;
import com.belrario.approval.fragment.SettingApprovePeopleFragment;
import com.belrario.approval.fragment.ShopConditionFragment;
import com.belrario.approval.util.QiNiuUnLoadFileUtil;
import com.belrario.base.activity.AppBaseFragmentActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.BasicProgressDialog;
import com.belrario.config.HostManage;
import com.belrario.config.UiConfig;
import com.belrario.constant.Config;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for the four step rows only. The title back button and the
 * delete button have their own anonymous listeners, set up in widgetListener.
 */
public class ExpandReportActivity extends AppBaseFragmentActivity implements View.OnClickListener {
    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView titleRight;

    /**
     * The four clickable step rows, in step order 0 to 3. Each one routes its click through
     * setIsNextPage rather than opening its fragment directly.
     */
    private LinearLayout mExpandReportLlayoutBaseinfo, mExpandReportLlayoutShopcondition, mExpandReportLlayoutRental, mExpandReportLlayoutSettingApprovaPeople;

    /**
     * Label and icon of each step, indexed by step number. The same index addresses a step in
     * switchView, in setIsNextPage and in the fragment switch, so the order set in findViews must
     * stay base info, shop condition, rental, approvers.
     */
    private TextView[] mTxtStatuss;
    private ImageView[] mImgStatuss;

    /** 当前展示的Fragment页 */
    private int current_Fragment = -1;

    /**
     * Each step fragment is created on its first visit and then kept, so what the user typed
     * survives switching. Null means the step has not been visited; onDestroy resets all four.
     */
    private BaseInfoFragment mBaseInfoFragment = null;
    private ShopConditionFragment mShopConditionFragment = null;
    private RentalFragment mRentalFragment = null;
    private SettingApprovePeopleFragment mSettingApprovePeopleFragment = null;

    /**
     * Location from the launch extras, replaced when the address picker returns. address may be
     * rebuilt from the other parts when it is empty.
     */
    public double longitude;
    public double latitude;
    public String province;
    public String city;
    public String area;
    public String address;
    /**
     * Set true at the start of onLoadFile. It is cleared by any upload or token failure, by a
     * cancel, and by either submit reply; the draft save path does not clear it.
     */
    public boolean isOnLoadData = false;
    /**
     * Text coordinates from the address picker only. They stay empty until that picker returns,
     * and getLatitude and getLongitude return them rather than the launch doubles.
     */
    private String latitudeStr = "";
    private String longitudeStr = "";
    /**
     * 业务id
     */
    private String businessId;
    /**
     * Index into allList of the file being uploaded. It is reset to 0 at the start of each batch
     * and by every failure callback of onUnLoadFile.
     */
    private int currentLoadingIndex = 0;//上传文件中当前文件

    /**
     * Links of the files finished in the current batch, in allList order. setUrl joins them into
     * the entity's url field; failures and each new batch empty it.
     */
    private List<String> mUnLoadImgs;
    /**
     * Replaced by a new instance on each showProgressDialog. The upload callbacks update its
     * progress and title, and dismiss it.
     */
    BasicProgressDialog mBasicProgressDialog;
    /**
     * Videos followed by images, rebuilt on each onLoadFile from the base info fragment's lists.
     * Entries are marked uploaded and given their link as they finish.
     */
    private List<BaseInfoPhotoEntity> allList;
    /**
     * The report being edited, shared with the fragments through getReportEntity. setData replaces
     * the whole instance, so a fragment holding an older reference would write into an entity that
     * is no longer sent.
     */
    private ExpandReportEntity mExpandReportEntity;
    /**
     * Taken from the launch extras and copied into the entity by init.
     */
    private String recommendId;//推荐Id

    //传入的默认描述、图片
    private String describe;
    private String imgurl;

    /**
     * Launch mode from the type extra. 1 loads an existing record by businessId, 2 loads a draft
     * by tempId, and any other value loads nothing. It is also passed to every fragment factory
     * and read by setData.
     */
    private int type;
    //草稿id
    private String tempId;

    /**
     * The loaded record or draft. It stays null when nothing was loaded, and steps 1 to 3 still
     * receive it on every switch.
     */
    private ApplyDetailBean mApplyDetailBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_expand_report;
    }

    @Override
    protected void findViews() {
        // Status bar in white with dark icons. The window resizes when the soft keyboard opens.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        titleRight = (TextView) findViewById(R.id.titleRight);
        // The right title button is the draft delete action. initGetData makes it visible only in
        // draft mode; otherwise the layout decides its visibility.
        titleRight.setText("删除");
        titleRight.setTextColor(Color.parseColor("#333333"));
        mExpandReportLlayoutBaseinfo = (LinearLayout) findViewById(R.id.expand_report_llayout_baseinfo);
        mExpandReportLlayoutShopcondition = (LinearLayout) findViewById(R.id.expand_report_llayout_shopcondition);
        mExpandReportLlayoutRental = (LinearLayout) findViewById(R.id.expand_report_llayout_rental);
        mExpandReportLlayoutSettingApprovaPeople = (LinearLayout) findViewById(R.id.expand_report_llayout_setting_approva_people);

        ImageView mExpandReportLlayoutBaseinfoImgStatus = (ImageView) findViewById(R.id.expand_report_llayout_baseinfo_img_status);
        ImageView mExpandReportLlayoutShopconditionImgStatus = (ImageView) findViewById(R.id.expand_report_llayout_shopcondition_img_status);
        ImageView mExpandReportLlayoutRentalmgStatus = (ImageView) findViewById(R.id.expand_report_llayout_rental_img_status);
        ImageView mExpandReportLlayoutSettingApprovaPeopleImgStatus = (ImageView) findViewById(R.id.expand_report_llayout_setting_approva_people_img_status);

        TextView mExpandReportLlayoutBaseinfoTxtStatus = (TextView) findViewById(R.id.expand_report_llayout_baseinfo_txt_status);
        TextView mExpandReportLlayoutShopconditionTxtStatus = (TextView) findViewById(R.id.expand_report_llayout_shopcondition_txt_status);
        TextView mExpandReportRentalTxtStatus = (TextView) findViewById(R.id.expand_report_llayout_rental_txt_status);
        TextView mExpandReportLlayoutSettingApprovaPeopleTxtStatus = (TextView) findViewById(R.id.expand_report_llayout_setting_approva_people_txt_status);

        // Array order must match the step indices: base info, shop condition, rental, approvers.
        mTxtStatuss = new TextView[]{mExpandReportLlayoutBaseinfoTxtStatus,
                mExpandReportLlayoutShopconditionTxtStatus, mExpandReportRentalTxtStatus,
                mExpandReportLlayoutSettingApprovaPeopleTxtStatus};
        mImgStatuss = new ImageView[]{mExpandReportLlayoutBaseinfoImgStatus,
                mExpandReportLlayoutShopconditionImgStatus, mExpandReportLlayoutRentalmgStatus,
                mExpandReportLlayoutSettingApprovaPeopleImgStatus};
        // Title text in bold, via the shared TextViewUtils helper.
        mTitle.setText("拓展报告");
        TextViewUtils.setBoldText(mTitle);
    }

    @Override
    protected void initGetData() {
        // Reads location, description, media and recommendation id from the extras. Without
        // extras, the doubles stay 0 and the strings stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            latitude = extras.getDouble(getString(R.string.key_location_latitude));
            longitude = extras.getDouble(getString(R.string.key_location_longitude));
            province = extras.getString(getString(R.string.key_location_province));
            city = extras.getString(getString(R.string.key_location_city));
            area = extras.getString(getString(R.string.key_location_area));
            address = extras.getString(getString(R.string.key_location_address));
            describe = extras.getString(getString(R.string.key_describe));
            imgurl = extras.getString(getString(R.string.key_img_url));
            recommendId = extras.getString(getString(R.string.key_recommend_details_recommendId));
        }

        // Needs findViews to have run first, since draft mode touches titleRight. Modes 1 and 2
        // each start a request whose reply later fills the form through setData; the type extra
        // defaults to 0 when absent.
        type = getIntent().getIntExtra("type", 0);
        if (1 == type) {
            // The record id is kept in the field, because the submit request and the approver step
            // factory read it later.
            businessId = getIntent().getStringExtra("businessId");
            requestData(businessId);
        } else if (2 == type) {
            // The draft id is kept as well, for the later draft save, submit and delete calls.
            tempId = getIntent().getStringExtra("tempId");
            titleRight.setVisibility(View.VISIBLE);
            requestDraft(tempId);
        }

    }

    @Override
    protected void init() {
        // Builds the upload list and a fresh entity from the launch extras. Empty location parts
        // become empty strings, so the entity never holds null for them at this point.
        mUnLoadImgs = new ArrayList<>();
        mExpandReportEntity = new ExpandReportEntity();
        mExpandReportEntity.setRecommendId(recommendId);
        mExpandReportEntity.setProvince(TextUtils.isEmpty(province) ? "" : province);
        mExpandReportEntity.setCity(TextUtils.isEmpty(city) ? "" : city);
        mExpandReportEntity.setArea(TextUtils.isEmpty(area) ? "" : area);
        if (TextUtils.isEmpty(address)) {
            // When no address was passed, city and area are joined instead. For example, city A
            // and area B give AB, and with both empty the address stays empty.
            address = (TextUtils.isEmpty(city) ? "" : city) + (TextUtils.isEmpty(area) ? "" : area);
        }
        mExpandReportEntity.setAddr(TextUtils.isEmpty(address) ? "" : address);
        // Coordinates that are not positive are stored as 0. Because the conditional mixes a
        // double and an int, 0 is written as 0.0, while 113.25 stays 113.25.
        mExpandReportEntity.setShopX(String.valueOf(longitude > 0 ? longitude : 0));
        mExpandReportEntity.setShopY(String.valueOf(latitude > 0 ? latitude : 0));
        // Shows step 0, which also creates the base info fragment that onActivityResult,
        // onLoadFile and setNormalBaseInfo call into.
        switchView(0);
    }

    @Override
    protected void widgetListener() {
        // The title back button asks for confirmation, as the hardware back key does. DSAgent
        // receives every click before the handler acts.
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                showDialog("信息还未保存，确定退出？");
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Confirmation before deleting the draft. Only action id 1 calls deleteDraft; any
                // other id leaves the draft in place.
                BasicMyDialog basicMyDialog = new BasicMyDialog(ExpandReportActivity.this);
                basicMyDialog.setCancelable(false);
                basicMyDialog.setEanbleBackKey(true);
                basicMyDialog.setMytitle("提示", true);
                basicMyDialog.setMsg("该操作不可撤销，是否删除该拓展报告？ ");
                basicMyDialog.setCancelText("取消");
                basicMyDialog.setOkText("确定");
                basicMyDialog.setOkTextColor(Color.parseColor("#E03236"));
                basicMyDialog.setCancelTextColor(Color.parseColor("#000000"));
                basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int actionId, BasicMyDialog dialog) {
                        if (actionId == 1) {
                            deleteDraft();
                        }
                    }
                });
                basicMyDialog.show();
            }
        });

        mExpandReportLlayoutBaseinfo.setOnClickListener(this);
        mExpandReportLlayoutShopcondition.setOnClickListener(this);
        mExpandReportLlayoutRental.setOnClickListener(this);
        mExpandReportLlayoutSettingApprovaPeople.setOnClickListener(this);
    }

    /**
     * 功    能：切换View组织核心业务逻辑的实现
     *
     * @param fragmentIndex
     */
    public void switchView(int fragmentIndex) {
        // Choosing the visible step again returns at once, so neither the icons nor the fragment
        // data change.
        if (current_Fragment == fragmentIndex) {
            return;
        }
        SystemUtils.hideInput(this);
        // Example: moving from step 1 to step 2, step 2 gets the round icon. Because 1 is less
        // than 2, step 1 gets the choose icon with the same text color. Moving back from step 2 to
        // step 0 instead gives step 2 the grey round icon and the lighter text color.
        if (current_Fragment >= 0) {
            // These length checks keep an index above 3 away from the arrays. Such an index still
            // hides every fragment, matches no case, and becomes current.
            if (fragmentIndex <= mImgStatuss.length - 1) {
                mImgStatuss[fragmentIndex].setImageResource(R.mipmap.ic_expand_approva_round);
                mTxtStatuss[fragmentIndex].setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c1));
            }
            if (current_Fragment < fragmentIndex) {
                if (current_Fragment <= mImgStatuss.length - 1) {
                    mImgStatuss[current_Fragment].setImageResource(R.mipmap.basic_common_icon_choose);
                    mTxtStatuss[current_Fragment].setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c1));
                }
            } else {
                if (current_Fragment <= mImgStatuss.length - 1) {
                    mImgStatuss[current_Fragment].setImageResource(R.mipmap.ic_expand_approva_round_nor);
                    mTxtStatuss[current_Fragment].setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c3));
                }
            }
        } else {
            // First call, with nothing shown yet: only the target step is highlighted.
            if (fragmentIndex <= mImgStatuss.length - 1) {
                mImgStatuss[fragmentIndex].setImageResource(R.mipmap.ic_expand_approva_round);
                mTxtStatuss[fragmentIndex].setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c1));
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every created fragment is hidden before the target is added or shown, so after the
        // commit only the target is visible.
        hintFragment(transaction);
        switch (fragmentIndex) {
            case 0:
                if (mBaseInfoFragment == null) {
                    // The first visit adds the fragment to the container. Later visits only show
                    // it again, keeping its state.
                    mBaseInfoFragment = BaseInfoFragment.getInstance(type);
                    transaction.add(R.id.expand_report_fragment, mBaseInfoFragment);
                } else {
                    transaction.show(mBaseInfoFragment);
                }
                break;
            case 1:
                if (mShopConditionFragment == null) {
                    mShopConditionFragment = ShopConditionFragment.getInstance(type);
                    transaction.add(R.id.expand_report_fragment, mShopConditionFragment);
                } else {
                    transaction.show(mShopConditionFragment);
                }
                // Steps 1 to 3 get the loaded record on every visit, and it is null when nothing
                // was loaded. Step 0 gets it only from setData.
                mShopConditionFragment.setData(mApplyDetailBean);
                break;
            case 2:
                if (mRentalFragment == null) {
                    mRentalFragment = RentalFragment.getInstance(type);
                    transaction.add(R.id.expand_report_fragment, mRentalFragment);
                } else {
                    transaction.show(mRentalFragment);
                }
                mRentalFragment.setData(mApplyDetailBean);
                break;
            case 3:
                if (mSettingApprovePeopleFragment == null) {
                    // The approver step is also built with the record id. It is asked to refresh
                    // each time it is shown, before it receives the record.
                    mSettingApprovePeopleFragment = SettingApprovePeopleFragment.getInstance(businessId, type);
                    transaction.add(R.id.expand_report_fragment, mSettingApprovePeopleFragment);
                } else {
                    transaction.show(mSettingApprovePeopleFragment);
                }
                if (mSettingApprovePeopleFragment != null) {
                    mSettingApprovePeopleFragment.onRefreshData();
                }
                mSettingApprovePeopleFragment.setData(mApplyDetailBean);
                break;
        }
        // The transaction commits asynchronously through the fragment manager, but
        // current_Fragment is updated at once.
        transaction.commit();
        current_Fragment = fragmentIndex;
    }

    /**
     * 功    能：隐藏fragment
     *
     * @param transaction
     */
    public void hintFragment(FragmentTransaction transaction) {
        // A null transaction hides nothing. Fragments not yet created are skipped.
        if (transaction != null) {
            if (mBaseInfoFragment != null) {
                transaction.hide(mBaseInfoFragment);
            }
            if (mShopConditionFragment != null) {
                transaction.hide(mShopConditionFragment);
            }
            if (mRentalFragment != null) {
                transaction.hide(mRentalFragment);
            }
            if (mSettingApprovePeopleFragment != null) {
                transaction.hide(mSettingApprovePeopleFragment);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each row asks setIsNextPage for its own index, and only that method may switch steps in
        // response to a row click.
        DSAgent.onClickView(view);
        if (view.getId() == R.id.expand_report_llayout_baseinfo) {
            setIsNextPage(0);
        } else if (view.getId() == R.id.expand_report_llayout_shopcondition) {
            setIsNextPage(1);
        } else if (view.getId() == R.id.expand_report_llayout_rental) {
            setIsNextPage(2);
        } else if (view.getId() == R.id.expand_report_llayout_setting_approva_people) {
            setIsNextPage(3);
        }
    }

    /**
     * 功    能：校验是否可跳转到下一页界面
     *
     * @param index
     */
    public void setIsNextPage(int index) {
        // -1 means no step was chosen. The switch returns early when the target's static isNext
        // flag is false, so a blocked step leaves the screen unchanged.
        int fragmentIndex = -1;

        switch (index) {
            case 0:
                // Step 0 opens only when BaseInfoFragment.isNext is true. Opening it closes every
                // later step: their flags are cleared and indicators 1 to 3 turn grey, so they
                // must be passed again. For example, from step 2, tapping step 0 clears the flags
                // of steps 1, 2 and 3 before switchView(0).
                if (BaseInfoFragment.isNext) {
                    fragmentIndex = 0;
                } else {
                    return;
                }
                ShopConditionFragment.isNext = false;
                RentalFragment.isNext = false;
                SettingApprovePeopleFragment.isNext = false;
                mImgStatuss[3].setImageResource(R.mipmap.ic_expand_approva_round_nor);
                mTxtStatuss[3].setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c3));
                mImgStatuss[2].setImageResource(R.mipmap.ic_expand_approva_round_nor);
                mTxtStatuss[2].setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c3));
                mImgStatuss[1].setImageResource(R.mipmap.ic_expand_approva_round_nor);
                mTxtStatuss[1].setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c3));
                break;
            case 1:
                // Opening step 1 keeps step 0 and resets steps 2 and 3 in the same way.
                if (ShopConditionFragment.isNext) {
                    fragmentIndex = 1;
                } else {
                    return;
                }
                RentalFragment.isNext = false;
                SettingApprovePeopleFragment.isNext = false;
                mImgStatuss[3].setImageResource(R.mipmap.ic_expand_approva_round_nor);
                mTxtStatuss[3].setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c3));
                mImgStatuss[2].setImageResource(R.mipmap.ic_expand_approva_round_nor);
                mTxtStatuss[2].setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c3));
                break;

            case 2:
                // Opening step 2 resets only step 3.
                if (RentalFragment.isNext) {
                    fragmentIndex = 2;
                } else {
                    return;
                }
                SettingApprovePeopleFragment.isNext = false;
                mImgStatuss[3].setImageResource(R.mipmap.ic_expand_approva_round_nor);
                mTxtStatuss[3].setTextColor(getResources().getColor(R.color.os_text_my_apply_font_c3));
                break;

            case 3:
                // Step 3 has no later step, so only its own flag is checked and nothing is reset.
                if (SettingApprovePeopleFragment.isNext) {
                    fragmentIndex = 3;
                } else {
                    return;
                }
                break;
        }

        if (fragmentIndex != -1) {
            switchView(fragmentIndex);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns for request code 0 and for a cancelled result, so a cancelled picker changes
        // nothing.
        if (requestCode == 0 || resultCode == RESULT_CANCELED) {
            return;
        }
        // Routes each picker result by its request code. Codes that touch the base info or rental
        // fragment need that fragment to have been created already.
        switch (requestCode) {
            case 10001:
                //选择公司
                if (data != null) {
                    String compName = data.getStringExtra(getString(R.string.key_search_company_name));
                    String compId = data.getStringExtra(getString(R.string.key_search_company_number));
                    // Writes the picked company to the form field and to the entity. A missing
                    // extra becomes null in both.
                    mBaseInfoFragment.getTxtCompanyName().initContent(compName);
                    mExpandReportEntity.setCompName(compName);
                    mExpandReportEntity.setCompId(compId);
                }
                break;

            case 10003:
                //选择地址
                if (data != null) {
                    // Stored before the comparison below. A missing extra leaves null in these
                    // fields.
                    latitudeStr = data.getStringExtra(getString(R.string.key_location_latitude));
                    longitudeStr = data.getStringExtra(getString(R.string.key_location_longitude));
                    // The district is cleared only when the old province, city and area were all
                    // non-empty and at least one of the four location parts changed. For example,
                    // the same city with a new area clears it, while a first pick with no earlier
                    // province keeps it.
                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area) &&
                            !(province.equals(data.getStringExtra(getString(R.string.key_location_province))) &&
                                    city.equals(data.getStringExtra(getString(R.string.key_location_city))) &&
                                    area.equals(data.getStringExtra(getString(R.string.key_location_area))) &&
                                    address.equals(data.getStringExtra(getString(R.string.key_location_address))))
                            ) {
                        mBaseInfoFragment.getTxtDistrict().initContent("");
                        mExpandReportEntity.setDistrict("");
                    }
                    // The new parts replace the old ones even when some are missing, so a missing
                    // extra turns that part null.
                    province = data.getStringExtra(getString(R.string.key_location_province));
                    area = data.getStringExtra(getString(R.string.key_location_area));
                    city = data.getStringExtra(getString(R.string.key_location_city));
                    address = data.getStringExtra(getString(R.string.key_location_address));
                    // A city name that starts with the fixed prefix shows the Ckcljg view. Any
                    // other city, or an empty one, hides it.
                    if (!TextUtils.isEmpty(city) && city.startsWith("广州")) {
                        mBaseInfoFragment.getCkcljg().setVisibility(View.VISIBLE);
                    } else {
                        mBaseInfoFragment.getCkcljg().setVisibility(View.GONE);
                    }


                    // Only tests whether all four parts are empty, in which case a toast asks the
                    // user to pick again and the address field keeps its old text.
                    String strAddress =
                            (TextUtils.isEmpty(province) ? "" : province) +
                                    (TextUtils.isEmpty(area) ? "" : area) +
                                    (TextUtils.isEmpty(city) ? "" : city) +
                                    (TextUtils.isEmpty(address) ? "" : address);
                    if (TextUtils.isEmpty(strAddress)) {
                        ToastUtil.showSingletonToast("地址获取失败，请重新获取");
                    } else {
                        mBaseInfoFragment.getTxtAddress().initContent(province + city + area + address);
                    }
                    // An empty address falls back to province, city and area joined, so the entity
                    // gets an address whenever any part is known.
                    if (TextUtils.isEmpty(address)) {
                        address = (StringUtils.nullOrBlank(province) ? "" : province) +
                                (StringUtils.nullOrBlank(city) ? "" : city) +
                                (StringUtils.nullOrBlank(area) ? "" : area);
                    }
                    // Blank parts are stored as empty strings, so the entity never holds null or
                    // blank text for them.
                    mExpandReportEntity.setProvince(StringUtils.nullOrBlank(province) ? "" : province);
                    mExpandReportEntity.setCity(StringUtils.nullOrBlank(city) ? "" : city);
                    mExpandReportEntity.setArea(StringUtils.nullOrBlank(area) ? "" : area);
                    mExpandReportEntity.setAddr(address);

                    // The coordinates come from the picker strings. A missing extra becomes the
                    // text null through the concatenation.
                    mExpandReportEntity.setShopX(longitudeStr + "");
                    mExpandReportEntity.setShopY(latitudeStr + "");
                }
                break;

            case 10014:
                //视频
                if (data != null) {
                    // This local type is the picker's media kind, not the launch mode field. The
                    // value video adds a video path; anything else adds an image path.
                    String outputPath = data.getStringExtra("outputPath");
                    String type = data.getStringExtra("type");
                    mBaseInfoFragment.setPath(outputPath, "video".equals(type));
                }

                break;

            case 10015:
                //图片
                if (data != null) {
                    // A video returns a single outputPath. Otherwise each selected image path is
                    // added one by one, and an empty or missing list adds nothing.
                    if ("video".equals(data.getStringExtra("type"))) {
                        String outputPath = data.getStringExtra("outputPath");
                        mBaseInfoFragment.setPath(outputPath, true);
                    } else {
                        ArrayList<String> imgs = data.getStringArrayListExtra("selectItems");
                        if (imgs != null && imgs.size() > 0) {
                            for (String path : imgs) {
                                mBaseInfoFragment.setPath(path, false);
                            }
                        }
                    }

                }

                break;
            case 10016:
                if (data != null) {
                    //选择附近租金
                    ArrayList<ShopExpandNearRent> list = (ArrayList<ShopExpandNearRent>) data.getSerializableExtra("bean");
                    // The picked list is stored on the entity as it is, possibly null. Its shop
                    // names, joined with 、, go to the rental step together with the list.
                    mExpandReportEntity.setShopExpandNearRentList(list);
                    List<String> mList = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (ShopExpandNearRent shopExpandNearRent : list) {
                            mList.add(shopExpandNearRent.getShopName());
                        }
                    }
                    mRentalFragment.setNearRent(list, StringUtils.onListToString(mList, "、"));
                }
                break;

            case 10017:
                //选择周边成交记录
                if (data != null) {
                    // Same pattern for nearby deal records: stored on the entity, with the names
                    // joined and shown in the base info step.
                    ArrayList<ShopExpandThRecord> list = (ArrayList<ShopExpandThRecord>) data.getSerializableExtra("bean");
                    mExpandReportEntity.setThRecordList(list);
                    List<String> mList = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (ShopExpandThRecord shopExpandThRecord : list) {
                            mList.add(shopExpandThRecord.getThName());
                        }
                    }
                    mBaseInfoFragment.setExpandNearRent(StringUtils.onListToString(mList, "、"));
                }
                break;

            case 10009:
                //租金列表
                if (data == null) {
                    return;
                }
                ArrayList<RentEntity> list = (ArrayList<RentEntity>) data.getSerializableExtra(getString(R.string.key_rent_list));
                if (list != null && list.size() > 0) {
                    if (mRentalFragment != null) {
                        mRentalFragment.getRentListAdapter().setData(list);
                    }
                } else {
                    if (mRentalFragment != null) {
                        mRentalFragment.getRentListAdapter().clear();
                    }
                }
                break;

            default:
                break;
        }
    }

    //提交
    public void onSubmitExpandReport() {
        // Called from setUrl once every file is uploaded and the joined links are on the entity.
        // id is sent only for an existing record and tempId only for a draft; a new report sends
        // neither.
        HashMap<String, Object> map = new HashMap();
        if (!TextUtils.isEmpty(businessId)) {
            map.put("id", businessId);
        }
        if (!TextUtils.isEmpty(tempId)) {
            map.put("tempId", tempId);
        }
        // Keys are sent exactly as spelled here, including souce, reson and housenummer, so
        // renaming one changes the request.
        map.put("empNumber", ApprovalNetConfig.getInspectWorkId(mContext));
        map.put("recommendId", mExpandReportEntity.getRecommendId());
        map.put("name", mExpandReportEntity.getName());
        map.put("compId", mExpandReportEntity.getCompId());
        map.put("compName", mExpandReportEntity.getCompName());
        map.put("propertyrightStatus", mExpandReportEntity.getPropertyrightStatus());
        map.put("floorArea", mExpandReportEntity.getFloorArea());
        map.put("shopWide", mExpandReportEntity.getShopWide());
        map.put("submitDate", mExpandReportEntity.getSubmitDate());
        map.put("lessor", mExpandReportEntity.getLessor());
        map.put("lessorTel", mExpandReportEntity.getLessorTel());
        map.put("sublessor", mExpandReportEntity.getSublessor());
        map.put("sublessorTel", mExpandReportEntity.getSublessorTel());
        map.put("taxPaymentState", mExpandReportEntity.getTaxPaymentState());
        map.put("rentmoneyPayPeriod", mExpandReportEntity.getRentmoneyPayPeriod());
        map.put("shopAnalysis", mExpandReportEntity.getShopAnalysis());
        map.put("shopDistance", mExpandReportEntity.getShopDistance());
        map.put("remark", mExpandReportEntity.getRemark());
        map.put("souce", mExpandReportEntity.getSouce());
        map.put("district", mExpandReportEntity.getDistrict());
        map.put("housenummer", mExpandReportEntity.getHousenummer());
        map.put("leaderNums", mExpandReportEntity.getLeaderNums());
        map.put("isAllLeader", mExpandReportEntity.getIsAllLeader());
        map.put("reson", mExpandReportEntity.getReson());
        map.put("province", mExpandReportEntity.getProvince());
        map.put("city", mExpandReportEntity.getCity());
        map.put("area", mExpandReportEntity.getArea());
        map.put("addr", mExpandReportEntity.getAddr());
        map.put("shopX", mExpandReportEntity.getShopX());
        map.put("shopY", mExpandReportEntity.getShopY());
        map.put("leastStartDate", mExpandReportEntity.getLeastStartDateDate());
        map.put("leastEndDate", mExpandReportEntity.getLeastEndDateDate());
        map.put("isRentfree", mExpandReportEntity.getIsRentfree());
        map.put("rentfreeStartDate", mExpandReportEntity.getRentfreeStartDate());
        map.put("rentfreeEndDate", mExpandReportEntity.getRentfreeEndDate());
        map.put("deposit", mExpandReportEntity.getDeposit());
        map.put("specialCost", mExpandReportEntity.getSpecialCost());
        map.put("rentDecrease", mExpandReportEntity.getRentDecrease());
        map.put("marketAnalysis", mExpandReportEntity.getMarketAnalysis());
        map.put("rentmoney", mExpandReportEntity.getRentmoney());
        map.put("url", mExpandReportEntity.getUrl());
        map.put("lpPeersrDesc", mExpandReportEntity.getLpPeersrDesc());
        map.put("lpTotal", mExpandReportEntity.getLpTotal());
        map.put("lpMoveRate", mExpandReportEntity.getLpMoveRate());
        map.put("lpSaleCount", mExpandReportEntity.getLpSaleCount());
        map.put("lpAvgPrice", mExpandReportEntity.getLpAvgPrice());
        map.put("lpOtherDesc", mExpandReportEntity.getLpOtherDesc());
        map.put("shopExpandNearRentList", mExpandReportEntity.getShopExpandNearRentList());
        map.put("hotLpLame", mExpandReportEntity.getHotLpLame());
        map.put("houseCount", mExpandReportEntity.getHouseCount());
        map.put("hotLpUnitPrice", mExpandReportEntity.getHotLpUnitPrice());
        map.put("hotLpTotalPrice", mExpandReportEntity.getHotLpTotalPrice());
        map.put("hotLpDealCount", mExpandReportEntity.getHotLpDealCount());
        map.put("hotLpLyjRate", mExpandReportEntity.getHotLpLyjRate());
        map.put("thRecordList", mExpandReportEntity.getThRecordList());
        map.put("version", BaseApplication.VERSION);
        // The map is wrapped by ApprovalNetTask.getMap under code 50010 and posted to the
        // mainremote path on the approval host.
        Map<String, String> params = ApprovalNetTask.getMap("50010", map);
        String requestUrl = ApprovalNetConfig.getHostUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(requestUrl, ServiceCode.KP.getValue(),
                "50010", UrlSuffixConstant.KP_VERSION, params, new JJSOAFastJsonCallback(mContext,requestUrl, params) {
                    @Override
                    public void onResponse(HttpRes res) {
                        // Both outcomes close the loading dialog that setUrl showed and clear
                        // isOnLoadData.
                        closeLoadDialog();
                        isOnLoadData = false;
                        if (res.isSuccess()) {
                            // The refresh string is posted on the default EventBus. Then
                            // SubmitSucceedActivity starts and this screen finishes.
                            EventBus.getDefault().post("RefreshExpandReportList");

                            // 提交成功
                            Intent intent = new Intent();
                            intent.setClass(ExpandReportActivity.this,SubmitSucceedActivity.class);
                            startActivity(intent);
                            ExpandReportActivity.this.finish();
                        } else {
                            // On failure the form stays open with everything entered, and the
                            // uploaded entries keep their links for a retry.
                            ToastUtil.showSingletonToast(mContext, res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        closeLoadDialog();
                        isOnLoadData = false;
                        ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.str_loadDataFail));

                    }
                });
    }

    /**
     * curType 2 ends in saveDraft; any other value ends in a submit. Each call starts again from
     * the first file and drops links collected earlier, though entries already marked uploaded are
     * reused and not sent again.
     */
    public void onLoadFile(int curType) {
        isOnLoadData = true;
        currentLoadingIndex = 0;
        mUnLoadImgs.clear();
        allList = new ArrayList<>();
        // Videos come first, so video links come before image links in the joined url.
        allList.addAll(mBaseInfoFragment.getVideoList());
        allList.addAll(mBaseInfoFragment.getImgList());
        // With no videos or images there is nothing to upload. The url field is cleared and
        // the chain ends at once as a draft or a submit.
        if (allList.size() == 0) {
            // With nothing to upload, the url field is set to empty, so a link loaded from an
            // earlier record is not sent.
            mExpandReportEntity.setUrl("");

            setUrl(curType);

        } else {
            // The title counts from 1; three files start at (1/3).
            showProgressDialog(0, "正在上传图片/视频...(" + (currentLoadingIndex + 1) + "/" + allList.size() + ")");
            // Lowers the shared cancel flag that onLoadDialogDismiss raises.
            QiNiuUnLoadFileUtil.isCancelled = false;
            onSingleUpLoadImage(allList.get(currentLoadingIndex), curType);
        }
    }


    /**
     * 功    能：上传单张图片
     */
    private void onSingleUpLoadImage(final BaseInfoPhotoEntity entity, int curType) {
        // A link starting with http, or an entry already marked uploaded, is recorded as it is. A
        // local path not yet uploaded first needs a token. The inner else runs only when the url
        // is null while the entry is marked uploaded, and then the null is recorded.
        if (entity.getUrl() == null || (!entity.getUrl().startsWith("http") && !entity.isLoadFile())) {
            if (!entity.isLoadFile()) {
                JSONObject obj = new JSONObject();
                // The token request carries empNumber both as a field and inside the msgBody JSON,
                // sent with code 50007.
                obj.put("empNumber", ApprovalNetConfig.getInspectWorkId(mContext));
                String params = obj.toString();
                Map<String, String> strParams = new HashMap<String, String>();
                strParams.put("empNumber", ApprovalNetConfig.getInspectWorkId(mContext));
                strParams.put("msgBody", params);
                String requestUrl = ApprovalNetConfig.getHostUrl(this) + "/aicp/mainremote";

                NetworkTask.getInstance().OkHttpJJSOAApi(requestUrl, ServiceCode.KP.getValue(), "50007", UrlSuffixConstant.KP_VERSION, strParams, new JJSOAFastJsonCallback(mContext,requestUrl, strParams) {
                    @Override
                    public void onResponse(HttpRes res) {
                        if (res.isSuccess()) {
                            JSONObject jsonObject = RequestUtil.dataJson(res.getData());
                            // The token from the reply data is used to upload the entity's local
                            // path. onUnLoadFile carries curType, so the chain ends the way it
                            // began.
                            String token = jsonObject.getString("token");
                            QiNiuUnLoadFileUtil.onUnLoadFileAndCancel(ExpandReportActivity.this, token, entity.getUrl(), new onUnLoadFile(curType));
                        } else {
                            // A token failure stops the chain: the progress dialog closes, nothing
                            // is saved or sent, and the collected links stay until the next
                            // onLoadFile clears them.
                            isOnLoadData = false;
                            mBasicProgressDialog.dismiss();
                            ToastUtil.showToast(mContext, res.getErrorMsg());
                        }
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        isOnLoadData = false;
                        mBasicProgressDialog.dismiss();
                        ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.str_loadDataFail));
                    }
                });
            } else {
                setOnLoadFile(entity.getUrl(), curType);
            }
        } else {
            setOnLoadFile(entity.getUrl(), curType);
        }

    }

    @Override
    public void onLoadDialogDismiss() {
        // Raised before the base class handles the dismissal. onLoadFile lowers it again for the
        // next batch.
        QiNiuUnLoadFileUtil.isCancelled = true;
        super.onLoadDialogDismiss();
    }

    /**
     * 功    能：七牛上传回调基础类
     */
    public class onUnLoadFile implements QiNiuUnLoadFileUtil.UploadListener {
        /**
         * Stays 0 with the no-argument constructor, which setUrl treats as a submit, not a draft.
         */
        int curType;

        public onUnLoadFile() {
        }

        public onUnLoadFile(int curType) {
            this.curType = curType;
        }

        @Override
        public void serverError() {
            closeLoadDialog();
            isOnLoadData = false;
            mUnLoadImgs.clear();
            currentLoadingIndex = 0;
            ToastUtil.showSingletonToast(mContext, "服务器错误...");
        }

        @Override
        public void noToken() {
            closeLoadDialog();
            isOnLoadData = false;
            mUnLoadImgs.clear();
            currentLoadingIndex = 0;
            ToastUtil.showSingletonToast(mContext, "没有Token...");
        }

        @Override
        public void complete(File file, String url) {
            // Hands the uploaded link to setOnLoadFile, which records it and starts the next file.
            setOnLoadFile(url, curType);
        }

        @Override
        public void error() {
            isOnLoadData = false;
            mUnLoadImgs.clear();
            currentLoadingIndex = 0;
            closeLoadDialog();
            ToastUtil.showSingletonToast(mContext, "图片上传失败...");
        }

        @Override
        public void cancel() {
            isOnLoadData = false;
            mUnLoadImgs.clear();
            currentLoadingIndex = 0;
            closeLoadDialog();
            ToastUtil.showSingletonToast(mContext, "取消图片上传...");
        }

        @Override
        public void intProgress(String path, double progress) {
            // Converts the fraction to a truncated percent: 0.456 becomes 45.6 and then 45.
            mBasicProgressDialog.setProgress(Double.valueOf(progress * 100).intValue());
        }
    }

    /**
     * 功    能：成功上传回调
     *
     * @param url
     */
    private void setOnLoadFile(String url, int curType) {
        // Marking the entry uploaded with its link makes a later onLoadFile reuse it instead of
        // uploading it again.
        if (mUnLoadImgs != null) {
            mUnLoadImgs.add(url);
            allList.get(currentLoadingIndex).setUrl(url);
            allList.get(currentLoadingIndex).setLoadFile(true);
        }
        // Only the last index can finish the batch, and only when one link was collected per file.
        // With three files, index 0 moves to 1 with title (2/3), index 1 moves to 2 with (3/3),
        // and index 2 with three links calls setUrl.
        if (currentLoadingIndex == allList.size() - 1) {
            if (mUnLoadImgs.size() == allList.size()) {
                mBasicProgressDialog.dismiss();
                setUrl(curType);
            }
        } else {
            currentLoadingIndex++;
            // Progress starts again from 0 for the next file before its upload begins.
            mBasicProgressDialog.setProgress(0);
            mBasicProgressDialog.setMytitle("正在上传图片/视频..." + "(" + (currentLoadingIndex + 1) + "/" + allList.size() + ")");
            onSingleUpLoadImage(allList.get(currentLoadingIndex), curType);
        }
    }

    /**
     * 功    能：设置图片的url
     */
    private void setUrl(int curType) {
        // Joins the links with commas and no trailing comma: a, b and c give a,b,c, and no links
        // give an empty string.
        int index = 0;
        StringBuffer mStrUrl = new StringBuffer();
        for (String mUrl : mUnLoadImgs) {
            mStrUrl.append(mUrl);
            if (index < mUnLoadImgs.size() - 1) {
                mStrUrl.append(",");
            }
            index++;
        }
        mExpandReportEntity.setUrl(mStrUrl.toString());
        //草稿
        if (curType == 2) {
            // The draft path shows its own dialog inside saveDraft and leaves isOnLoadData set.
            saveDraft();
        } else {
            //提交
            showLoadDialog(mContext, "正在保存数据...");
            onSubmitExpandReport();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment references and empties the shared selection lists held by UiConfig
        // and PhotoSelectorJJStActivity.
        mBaseInfoFragment = null;
        mShopConditionFragment = null;
        mRentalFragment = null;
        mSettingApprovePeopleFragment = null;
        UiConfig.getInstance().tempSelectBitmap2.clear();
        UiConfig.getInstance().tempSelectBitmap.clear();
        PhotoSelectorJJStActivity.selected.clear();
    }

    /**
     * Fragments read and write the report through this getter. See setData for why the instance
     * can change.
     */
    public ExpandReportEntity getReportEntity() {
        return mExpandReportEntity;
    }

    /**
     * 获取经度
     *
     * @return
     */
    public String getLongitude() {
        // Empty until the address picker returns; it is not the launch coordinate.
        return longitudeStr;
    }

    /**
     * 获取纬度
     *
     * @return
     */
    public String getLatitude() {
        return latitudeStr;
    }

    /**
     * 设置基本信息
     */
    public void setNormalBaseInfo() {
        // Builds the display address from the non-blank parts in province, city, area, address
        // order. An address equal to the exact text nullnull is left out.
        StringBuilder builder = new StringBuilder();
        StringUtils.nullOrBlank(province);

        if (!StringUtils.nullOrBlank(province)) {
            builder.append(province);
        }
        if (!StringUtils.nullOrBlank(city)) {
            builder.append(city);
        }
        if (!StringUtils.nullOrBlank(area)) {
            builder.append(area);
        }
        if (!StringUtils.nullOrBlank(address) && !address.equals("nullnull")) {
            builder.append(address);
        }
        // Needs the base info fragment and its views to exist.
        mBaseInfoFragment.getTxtAddress().initContent(builder.toString());

        // Prefills the description and its character count from the launch extra.
        if (!TextUtils.isEmpty(describe)) {
            mBaseInfoFragment.getEditDescribe().setText(describe);
            mBaseInfoFragment.setDescribrFontNum(describe.length());
        }
        if (!TextUtils.isEmpty(imgurl)) {
            List<BaseInfoPhotoEntity> mImgList = new ArrayList<>();
            List<BaseInfoPhotoEntity> mVideoList = new ArrayList<>();
            //url地址以逗号分隔
            String[] urls = imgurl.split(",");
            if (urls != null && urls.length > 0) {
                for (int i = 0; i < urls.length; i++) {
                    String s = urls[i];
                    BaseInfoPhotoEntity entity = new BaseInfoPhotoEntity();
                    entity.setUrl(s);
                    entity.setLoadFile(true);
                    if (s.endsWith(".mp4")) {
                        entity.setType(2);
                        mVideoList.add(entity);
                    } else {
                        entity.setType(1);
                        mImgList.add(entity);
                    }
                }
            }
            // The entries go into the fragment's lists, which onLoadFile reads, and to the front
            // of the two grid adapters.
            mBaseInfoFragment.getImgList().addAll(mImgList);
            mBaseInfoFragment.getVideoList().addAll(mVideoList);
            mBaseInfoFragment.getGridViewAdapter().addToTopList(mImgList);
            mBaseInfoFragment.getGridViewVideoAdapter().addToTopList(mVideoList);
        }


        // Same empty-address fallback as in init: city followed by area.
        if (TextUtils.isEmpty(address)) {
            address = (StringUtils.nullOrBlank(city) ? "" : city) +
                    (StringUtils.nullOrBlank(area) ? "" : area);
        }
        mExpandReportEntity.setProvince(StringUtils.nullOrBlank(province) ? "" : province);
        mExpandReportEntity.setCity(StringUtils.nullOrBlank(city) ? "" : city);
        mExpandReportEntity.setArea(StringUtils.nullOrBlank(area) ? "" : area);
        mExpandReportEntity.setAddr(address);

        // The launch coordinates are written without the clamp that init applies, so a negative
        // value is kept and 0 becomes 0.0.
        mExpandReportEntity.setShopX(longitude + "");
        mExpandReportEntity.setShopY(latitude + "");

    }

    private void showDialog(String msg) {
        // Exit confirmation shared by the title back button and the back key. Only action id 1
        // finishes the activity.
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle("提示", true);
        dialog.setMsg(msg);
        dialog.setCancelText("取消");
        dialog.setOkText("确定");
        dialog.setOkTextColor(Color.parseColor("#E03236"));
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int actionId, BasicMyDialog dialog) {
                if (actionId == 1) {
                    finish();
                }
            }
        });
        dialog.show();
    }

    private void saveDraft() {
        // Posts the draft to the saveTempExpand path on the base host, with the whole report as
        // one JSON string under content. tempId is added only when a draft id is set; the record
        // id is not sent.
        showLoadDialog(this, "");
        String requestUrl = HostManage.getBaseUrl(this)
                + "/kp/kpapp/expand/saveTempExpand";
        Map<String, String> tempMap = new HashMap<>();
        JSONObject obj = new JSONObject();
        if (!TextUtils.isEmpty(tempId)) {
            obj.put("tempId", tempId);
        }
        obj.put("empNumber", ApprovalNetConfig.getInspectWorkId(mContext));
        // Same keys and spelling as onSubmitExpandReport, including the lists of nearby rents and
        // deal records.
        obj.put("recommendId", mExpandReportEntity.getRecommendId());
        obj.put("name", mExpandReportEntity.getName());
        obj.put("compId", mExpandReportEntity.getCompId());
        obj.put("compName", mExpandReportEntity.getCompName());
        obj.put("propertyrightStatus", mExpandReportEntity.getPropertyrightStatus());
        obj.put("floorArea", mExpandReportEntity.getFloorArea());
        obj.put("shopWide", mExpandReportEntity.getShopWide());
        obj.put("submitDate", mExpandReportEntity.getSubmitDate());
        obj.put("lessor", mExpandReportEntity.getLessor());
        obj.put("lessorTel", mExpandReportEntity.getLessorTel());
        obj.put("sublessor", mExpandReportEntity.getSublessor());
        obj.put("sublessorTel", mExpandReportEntity.getSublessorTel());
        obj.put("taxPaymentState", mExpandReportEntity.getTaxPaymentState());
        obj.put("rentmoneyPayPeriod", mExpandReportEntity.getRentmoneyPayPeriod());
        obj.put("shopAnalysis", mExpandReportEntity.getShopAnalysis());
        obj.put("shopDistance", mExpandReportEntity.getShopDistance());
        obj.put("remark", mExpandReportEntity.getRemark());
        obj.put("souce", mExpandReportEntity.getSouce());
        obj.put("district", mExpandReportEntity.getDistrict());
        obj.put("housenummer", mExpandReportEntity.getHousenummer());
        obj.put("leaderNums", mExpandReportEntity.getLeaderNums());
        obj.put("isAllLeader", mExpandReportEntity.getIsAllLeader());
        obj.put("reson", mExpandReportEntity.getReson());
        obj.put("province", mExpandReportEntity.getProvince());
        obj.put("city", mExpandReportEntity.getCity());
        obj.put("area", mExpandReportEntity.getArea());
        obj.put("addr", mExpandReportEntity.getAddr());
        obj.put("shopX", mExpandReportEntity.getShopX());
        obj.put("shopY", mExpandReportEntity.getShopY());
        obj.put("leastStartDate", mExpandReportEntity.getLeastStartDateDate());
        obj.put("leastEndDate", mExpandReportEntity.getLeastEndDateDate());
        obj.put("isRentfree", mExpandReportEntity.getIsRentfree());
        obj.put("rentfreeStartDate", mExpandReportEntity.getRentfreeStartDate());
        obj.put("rentfreeEndDate", mExpandReportEntity.getRentfreeEndDate());
        obj.put("deposit", mExpandReportEntity.getDeposit());
        obj.put("specialCost", mExpandReportEntity.getSpecialCost());
        obj.put("rentDecrease", mExpandReportEntity.getRentDecrease());
        obj.put("marketAnalysis", mExpandReportEntity.getMarketAnalysis());
        obj.put("rentmoney", mExpandReportEntity.getRentmoney());
        obj.put("url", mExpandReportEntity.getUrl());
        obj.put("lpPeersrDesc", mExpandReportEntity.getLpPeersrDesc());
        obj.put("lpTotal", mExpandReportEntity.getLpTotal());
        obj.put("lpMoveRate", mExpandReportEntity.getLpMoveRate());
        obj.put("lpSaleCount", mExpandReportEntity.getLpSaleCount());
        obj.put("lpAvgPrice", mExpandReportEntity.getLpAvgPrice());
        obj.put("lpOtherDesc", mExpandReportEntity.getLpOtherDesc());
        obj.put("shopExpandNearRentList", mExpandReportEntity.getShopExpandNearRentList());
        obj.put("hotLpLame", mExpandReportEntity.getHotLpLame());
        obj.put("houseCount", mExpandReportEntity.getHouseCount());
        obj.put("hotLpUnitPrice", mExpandReportEntity.getHotLpUnitPrice());
        obj.put("hotLpTotalPrice", mExpandReportEntity.getHotLpTotalPrice());
        obj.put("hotLpDealCount", mExpandReportEntity.getHotLpDealCount());
        obj.put("hotLpLyjRate", mExpandReportEntity.getHotLpLyjRate());
        obj.put("thRecordList", mExpandReportEntity.getThRecordList());
        obj.put("version", BaseApplication.VERSION);
        tempMap.put("content", JSON.toJSONString(obj));
        NetworkTask.getInstance().OkHttpNoteApi(requestUrl, tempMap, new FastJsonCallback<HttpRes>(this, requestUrl, tempMap) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                // Success needs both the success flag and data equal to the text true. Then the
                // refresh event is posted and the screen closes; otherwise the error info is shown
                // and the form stays open.
                if (res.isSuccess() && "true".equals(res.getData())) {
                    EventBus.getDefault().post("RefreshExpandReportList");
                    ExpandReportActivity.this.finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is consumed. Since Activity's default back handling
        // acts on release, the screen stays open until the dialog confirms. The press is passed to
        // super.
        if (event.getAction() == KeyEvent.ACTION_UP && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            showDialog("信息还未保存，确定退出？");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 获取编辑详情请求
     */
    private void requestData(String businessId) {

        // Loads an existing record for mode 1 by businessId, using the apply detail code with
        // KP_VERSION_3. A successful reply is parsed into ApplyDetailBean and passed to setData.
        showLoadDialog(this, "加载中...");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("empNumber", ApprovalNetConfig.getInspectWorkId(this));
        dataMap.put("expandId", businessId);
        String requestUrl = ApprovalNetConfig.getHostUrl(this) + "/aicp/mainremote";
        Map<String, String> params = RequestHelper.getMap(UrlSuffixConstant.CODE_APPLY_DETAIL, dataMap);
        NetworkTask.getInstance().OkHttpJJSOAApi(requestUrl, ServiceCode.KP.getValue(), UrlSuffixConstant.CODE_APPLY_DETAIL, UrlSuffixConstant.KP_VERSION_3, params, new JJSOAFastJsonCallback(this,requestUrl, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    mApplyDetailBean = (ApplyDetailBean) RequestHelper.dateJson(res.getData(), ApplyDetailBean.class);

                    setData(mApplyDetailBean);
                } else {
                    ToastUtil.showSingletonToast(ExpandReportActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.str_loadDataFail));
            }
        });

    }


    /**
     * Loads a draft for mode 2 from the queryTempExpand path. The reply data must be JSON with
     * qiuniuDomain and a content string holding the draft. The domain is attached to the parsed
     * bean before setData.
     */
    private void requestDraft(String id) {
        showLoadDialog(this, "加载中...");
        HashMap<String, Object> map = new HashMap();
        map.put("id", id);
        String requestUrl = ApprovalNetConfig.getHostUrl(this) + "/kp/kpapp/expand/queryTempExpand";
        NetworkTask.getInstance().OkHttpJJSOAApi(requestUrl, ServiceCode.KP.getValue(), UrlSuffixConstant.CODE_APPLY_DETAIL, UrlSuffixConstant.KP_VERSION_3, map, new JJSOAFastJsonCallback(this,requestUrl, map) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    try {
                        // org.json is written out in full here because fastjson's JSONObject is
                        // the imported one.
                        org.json.JSONObject jo = new org.json.JSONObject(res.getData());
                        String qiuniuDomain = jo.getString("qiuniuDomain");
                        mApplyDetailBean = JSON.parseObject(jo.getString("content"), ApplyDetailBean.class);
                        if (mApplyDetailBean != null) {
                            mApplyDetailBean.setQiuniuDomain(qiuniuDomain);
                            setData(mApplyDetailBean);
                        }
                    } catch (Exception e) {
                        // A missing key or unparsable content is only printed, so the form stays
                        // empty with no message.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(ExpandReportActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(Throwable throwable) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.str_loadDataFail));
            }
        });

    }

    private void setData(ApplyDetailBean mApplyDetailBean) {
        // Replaces the entity that init built, so values init stored, such as recommendId and the
        // coordinates, give way to the loaded ones.
        mExpandReportEntity = new ExpandReportEntity();
        mExpandReportEntity.setEmpNumber(mApplyDetailBean.getEmpNumber());
        mExpandReportEntity.setRecommendId(mApplyDetailBean.getRecommendId());
        mExpandReportEntity.setName(mApplyDetailBean.getName());
        mExpandReportEntity.setCompId(mApplyDetailBean.getCompId());
        mExpandReportEntity.setCompName(mApplyDetailBean.getCompName());
        mExpandReportEntity.setAreaId(mApplyDetailBean.getAreaId());
        mExpandReportEntity.setAreaName(mApplyDetailBean.getAreaName());
        mExpandReportEntity.setType(mApplyDetailBean.getType());
        mExpandReportEntity.setPropertyrightStatus(mApplyDetailBean.getPropertyrightStatus());
        mExpandReportEntity.setFloorArea(mApplyDetailBean.getFloorArea());
        mExpandReportEntity.setShopWide(mApplyDetailBean.getShopWide());
        mExpandReportEntity.setFireState(mApplyDetailBean.getFireState());
        mExpandReportEntity.setNetworkState(mApplyDetailBean.getNetworkState());
        mExpandReportEntity.setHydropowerState(mApplyDetailBean.getHydropowerState());
        mExpandReportEntity.setSubmitDate(mApplyDetailBean.getSubmitDate());
        mExpandReportEntity.setLessor(mApplyDetailBean.getLessor());
        mExpandReportEntity.setLessorTel(mApplyDetailBean.getLessorTel());
        mExpandReportEntity.setSublessor(mApplyDetailBean.getSublessor());
        mExpandReportEntity.setSublessorTel(mApplyDetailBean.getSublessorTel());
        mExpandReportEntity.setTaxPaymentState(mApplyDetailBean.getTaxPaymentState());
        mExpandReportEntity.setRentmoneyPayPeriod(mApplyDetailBean.getRentmoneyPayPeriod());
        mExpandReportEntity.setShopAnalysis(mApplyDetailBean.getShopAnalysis());
        mExpandReportEntity.setRemark(mApplyDetailBean.getRemark());
        mExpandReportEntity.setSouce(mApplyDetailBean.getSouce());
        mExpandReportEntity.setMustWriteDistrictStr(mApplyDetailBean.getMustWriteDistrictStr());
        mExpandReportEntity.setDistrict(mApplyDetailBean.getDistrict());
        mExpandReportEntity.setLeaderNums(mApplyDetailBean.getLeaderNums());
        mExpandReportEntity.setIsAllLeader(mApplyDetailBean.getIsAllLeader());
        mExpandReportEntity.setReson(mApplyDetailBean.getReson());
        mExpandReportEntity.setProvince(mApplyDetailBean.getProvince());
        mExpandReportEntity.setCity(mApplyDetailBean.getCity());
        mExpandReportEntity.setArea(mApplyDetailBean.getArea());
        mExpandReportEntity.setAddr(mApplyDetailBean.getAddr());
        mExpandReportEntity.setShopX(mApplyDetailBean.getShopX() + "");
        mExpandReportEntity.setShopY(mApplyDetailBean.getShopY() + "");
        mExpandReportEntity.setLeastStartDateDate(mApplyDetailBean.getLeastStartDate());
        mExpandReportEntity.setLeastEndDateDate(mApplyDetailBean.getLeastEndDate());
        mExpandReportEntity.setIsRentfree(mApplyDetailBean.getIsRentfree());
        mExpandReportEntity.setRentfreeStartDate(mApplyDetailBean.getRentfreeStartDate());
        mExpandReportEntity.setRentfreeEndDate(mApplyDetailBean.getRentfreeEndDate());
        mExpandReportEntity.setDeposit(mApplyDetailBean.getDeposit());
        mExpandReportEntity.setSpecialCost(mApplyDetailBean.getSpecialCost());
        mExpandReportEntity.setRentDecrease(mApplyDetailBean.getRentDecrease());
        mExpandReportEntity.setUrl(mApplyDetailBean.getUrl());

        // Drafts take the applicant name, id and department from the signed-in user's preferences;
        // loaded records take them from the server reply.
        if (type == 2) {
            UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(mContext);
            mExpandReportEntity.setApplicantName(userPreferenceUtils.getWorkerName());
            mExpandReportEntity.setApplicantNumber(userPreferenceUtils.getWorkerId());
            mExpandReportEntity.setApplicantDeptName(userPreferenceUtils.getDeptName());
            mExpandReportEntity.setApplicantDeptNumber(userPreferenceUtils.getDeptNumber());
        } else {
            mExpandReportEntity.setApplicantNumber(mApplyDetailBean.getApplicantNumber());
            mExpandReportEntity.setApplicantName(mApplyDetailBean.getApplicantName());
            mExpandReportEntity.setApplicantDeptName(mApplyDetailBean.getApplicantDeptName());
            mExpandReportEntity.setApplicantDeptNumber(mApplyDetailBean.getApplicantNumber());
        }

        mExpandReportEntity.setHousenummer(mApplyDetailBean.getHousenummer());
        mExpandReportEntity.setRentmoney(mApplyDetailBean.getRentmoney());
        mExpandReportEntity.setMarketAnalysis(mApplyDetailBean.getMarketAnalysis());
        mExpandReportEntity.setShopDistance(mApplyDetailBean.getShopDistance());
        mExpandReportEntity.setLpPeersrDesc(mApplyDetailBean.getLpPeersrDesc());
        mExpandReportEntity.setLpOtherDesc(mApplyDetailBean.getLpOtherDesc());
        mExpandReportEntity.setLpAvgPrice(mApplyDetailBean.getLpAvgPrice());
        mExpandReportEntity.setLpSaleCount(mApplyDetailBean.getLpSaleCount());
        mExpandReportEntity.setLpMoveRate(mApplyDetailBean.getLpMoveRate());
        mExpandReportEntity.setLpTotal(mApplyDetailBean.getLpTotal());
        mExpandReportEntity.setShopExpandNearRentList(mApplyDetailBean.getShopExpandNearRentList());
        mExpandReportEntity.setHotLpLame(mApplyDetailBean.getHotLpLame());
        mExpandReportEntity.setHouseCount(mApplyDetailBean.getHouseCount());
        mExpandReportEntity.setHotLpUnitPrice(mApplyDetailBean.getHotLpUnitPrice());
        mExpandReportEntity.setHotLpTotalPrice(mApplyDetailBean.getHotLpTotalPrice());
        mExpandReportEntity.setHotLpNearMarket(mApplyDetailBean.getHotLpNearMarket());
        mExpandReportEntity.setHotLpLyjRate(mApplyDetailBean.getHotLpLyjRate());
        mExpandReportEntity.setThRecordList(mApplyDetailBean.getThRecordList());

        // Server rent rows are copied into RentEntity items, with each id turned into text. A
        // missing list gives an empty one.
        List<ApplyDetailBean.RentListEntity> rents = mApplyDetailBean.getRentList();
        List<RentEntity> list = new ArrayList<>();
        if (rents != null) {
            for (ApplyDetailBean.RentListEntity entity : rents) {
                RentEntity entity1 = new RentEntity();
                entity1.setEndDate(entity.getEndDate());
                entity1.setId(entity.getId() + "");
                entity1.setRent(entity.getRent());
                entity1.setStartDate(entity.getStartDate());
                list.add(entity1);
            }
        }
        mExpandReportEntity.setRentList(list);

        // Only the visible step gets the data now. Steps 1 to 3 get it again when next shown,
        // while step 0 gets it only here.
        if (current_Fragment == 0) {
            mBaseInfoFragment.setData(mApplyDetailBean);
        }

        if (current_Fragment == 1) {
            mShopConditionFragment.setData(mApplyDetailBean);
        }

        if (current_Fragment == 2) {
            mRentalFragment.setData(mApplyDetailBean);
        }

        if (current_Fragment == 3) {
            mSettingApprovePeopleFragment.setData(mApplyDetailBean);
        }
    }

    /**
     * 功    能：显示进度条
     *
     * @param i
     * @param title
     */
    private void showProgressDialog(int i, String title) {
        // Any loading dialog closes before the progress dialog appears. Touching outside does not
        // cancel it, but the back key is enabled.
        closeLoadDialog();
        mBasicProgressDialog = new BasicProgressDialog(this);
        mBasicProgressDialog.setCancelable(false);
        mBasicProgressDialog.setEanbleBackKey(true);
        mBasicProgressDialog.setMytitle(title);
        mBasicProgressDialog.setProgress(i);
        mBasicProgressDialog.setCancelbel(false);
        // Showing is skipped once the activity is finishing.
        if (!isFinishing()) {
            mBasicProgressDialog.show();
        }
    }

    /**
     * Deletes the current draft after confirmation, sending the id only when tempId is set.
     * Success follows the same rule as saveDraft: data equal to the text true posts the refresh
     * event and closes the screen.
     */
    private void deleteDraft() {
        showLoadDialog(this, "");
        String requestUrl = HostManage.getBaseUrl(this)
                + "/kp/kpapp/expand/deleteTempExpand";
        Map<String, String> tempMap = new HashMap<>();
        if (!TextUtils.isEmpty(tempId)) {
            tempMap.put("id", tempId);
        }
        NetworkTask.getInstance().OkHttpNoteApi(requestUrl, tempMap, new FastJsonCallback<HttpRes>(this, requestUrl, tempMap) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess() && "true".equals(res.getData())) {
                    EventBus.getDefault().post("RefreshExpandReportList");
                    ExpandReportActivity.this.finish();
                } else {
                    ToastUtil.showSingletonToast(res.getErrorInfo());
                }
                closeLoadDialog();
            }
        });
    }
}
