/*
 * Shows the details of one school-place rental listing, identified by the "xwFhId" intent extra,
 * and lets the user act on it. loadData sends two independent requests: one fills
 * mHouseDetailEntity and bindView, the other fills mSchoolHouseDetailEntity and bindSchoolInfo.
 * Most buttons in onClick read mHouseDetailEntity, so they show a toast and stop until the first
 * request has succeeded. Sharing and the 盘房 dialog both go through createData, which refills the
 * reused mShareCustom and mShareOtherBean from shareType. onScrollChanged fades the top bar, its
 * icons and the status bar tint, using the thresholds that initTopView computes.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.galleryfinal.PhotoPreviewActivity;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.basicui.widget.TitleDesView;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.DictItems;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.dialog.SelectDialogFragment;
import com.belrario.esf.entity.CheckOwnerEntity;
import com.belrario.entity.SelectDialogFragmentEntity;
import com.belrario.esf.fragment.EsfDetailCaoZuoFragment;
import com.belrario.esf.fragment.EsfPanFangFragment;
import com.belrario.esf.utils.HouseUnitUtils;
import com.belrario.esf.utils.HouseUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.CustomScrollView;
import com.belrario.widget.dialog.OwnDialog;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.Operate;
import com.ralravik.basicentity.esfEntity.SchoolList;
import com.ralravik.basicentity.esfEntity.ValueType;
import com.ralravik.basicentity.esfEntity.XW;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened through the router path below. The caller must supply the "xwFhId" string extra, because
 * fhId is the only key this screen sends in its requests.
 */
@Route(path = "/esf/degree/detail")
public class EsfDegreeDetailsActivity extends BasicFragmentActivity implements CustomScrollView.OnScrollChangedListener, View.OnClickListener, OwnDialog.BtClickBack{


    //底部布局
    private LinearLayout mBottomlayout;
    //操作
    private TextView mCaozuo;
    //跟进
    private TextView mGenjin;
    //查看业主
    private TextView mChakanyezhu;
    //盘房
    private TextView mPanfang;
    //滚动视图
    private CustomScrollView mScrollView;


    //顶部图片
    private ImageView mTvDegreePic;
    //返回按钮
    private LinearLayout mBackLayout;
    //分享按钮
    private LinearLayout mShareLayout;
    //收藏按钮
    private LinearLayout mStoreLayout;
    /**
     * initView sets this view to GONE, so the favorite requests and bindView only swap its
     * drawable; nothing here makes it visible again.
     */
    private ImageView mImageShoucan;

    //楼盘加标签
    private LinearLayout mHouseTagLayout;

    //楼盘名
    private TextView mLpName;
    //查看房号
    private TextView mLookFh;

    //租价布局
    private RelativeLayout mRentDegreeLayout;
    //租价上布局
    private RelativeLayout mLayout3;
    //租价
    private TextView mDegreePrice;
    //租价单位
    private TextView mZunit;
    //租价编号
    private TitleDesView mDegreeSerialNumber;
    //租价下布局
    private RelativeLayout mLayout4;
    //租价数字显示栏
    private TextView mTvDegreeNum;
    //录入时间
    private TitleDesView mRecordTime;
    //租学位
    private TextView mLable2;


    //学位类型
    private TitleDesView mJianzhumianji;
    //产证状态
    private TitleDesView mSuozailouceng;
    //是否锁定学位
    private TitleDesView mZhuzhaileixing;
    //锁定年限
    private TitleDesView mJungongshijian;
    //支付方式
    private TitleDesView mSchanquan;

    //楼盘信息
    private TextView mLable3;

    //住宅性质
    private TitleDesView mPropertyNature;
    //用途
    private TitleDesView mHouseUse;
    //住宅类型
    private TitleDesView mResidentialType;



    //学校信息
    private TextView mLable4;
    //学校名称
    private TextView mNameSchool;
    //学校性质
    private TitleDesView mSchoolNature;
    //学校类型
    private TitleDesView mLearningType;
    //录取等级
    private TitleDesView mSchoolRegistration;
    //校区学制
    private TitleDesView mSchoolRules;
    //招生简章
    private TitleDesView mRecruitStudentsGuide;
    //入学积分
    private TitleDesView mEntranceIntegrtion;
    //学校特色
    private TitleDesView mSchoolCharacteristic;
    //楼盘在租学位数
    private TitleDesView mRentDegreeSchool;
    //楼盘在售学位数
    private TitleDesView mSaleDegreeSchool;
    //学校地址
    private TitleDesView mAddressSchool;

    /**
     * Visible only when the school request returns more than one school. Tapping it opens the full
     * list, because the page itself shows only the first school.
     */
    private TextView tvSchoolMore;

    /**
     * Shown in place of ll_degree_school_part when the school list is null or empty.
     * bindSchoolInfo toggles the two views together, so exactly one of them is visible after each
     * bind.
     */
    private TextView tv_degree_nodata;
    /**
     * Holds the first school's rows. It is hidden whenever tv_degree_nodata is shown.
     */
    private LinearLayout ll_degree_school_part;




    //初始透明高度
    private int startHeight;
    //最终不透明高度
    private int endHeight;
    //动画初始透明度
    private static final int START_ALPHA = 0;
    //动画结束透明度值
    private static final int END_ALPHA = 255;
    //最外层布局
    private LinearLayout mLayoutTop;
    //返回按钮，渐变结束后设置显示
    private ImageView mTitleBack;
    //最外层布局背景渐变
    private Drawable titleDrawable;



    /**
     * 学校数据源
     */
    private List<SchoolList> mSchoolListBeanList;

    //编辑
    private TextView tvBianji;


    //状态栏着色
    SystemBarTintManager tintManager;

    /**
     * Read once in onCreate from the "xwFhId" extra. It is the request key for both detail loads,
     * owner checks, favorites and share links. Each method that needs it returns early when it is
     * empty.
     */
    private String fhId;
    /**
     * Result of the house detail request. Stays null until that request succeeds, and most
     * handlers in onClick check for null before use. The 操作 button replaces its Operate in place,
     * and the favorite callbacks update its favorite flag.
     */
    private HouseDetailEntity mHouseDetailEntity;
    /**
     * Result of the separate school request. It is parsed into the same entity type, but only its
     * school list is read.
     */
    private HouseDetailEntity mSchoolHouseDetailEntity;
    /**
     * The rental block of the current detail. bindView refreshes it on every successful detail
     * load, and it is null when the detail has no rental part.
     */
    private XW mXW;
    /**
     * The share icon inside the fading top bar. Its alpha follows the scroll together with
     * mTitleBack.
     */
    private ImageView shareImage;

    //-----------------------------------学位楼盘处理------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views, and initView must run before
        // initListener and loadData, because those use the fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esf_degree_details);
        fhId = getIntent().getStringExtra("xwFhId");
        // Makes the status bar transparent with dark icons and lets content draw under it.
        // initTopView then adds status-bar-height padding so the header buttons are not covered.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(false).statusBarColor(R.color.transparent).init();
        initView();// 初始化view控件
        initListener();// 初始化事件
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, for example after the edit screen
        // closes, so edits made elsewhere show up. The bind methods reset their views instead of
        // appending, so they can run again safely.
        loadData();
    }

    /**
     * Sends both requests in parallel without waiting for either. Their callbacks bind different
     * parts of the page, so the page works whichever one finishes first.
     */
    private void loadData() {
        getFhInfo();
        getDegreeFhInfo();
    }

    /**
     * Only looks up views. Data binding waits for the network callbacks, so every view keeps its
     * layout defaults until then.
     */
    private void initView() {

        mBottomlayout = (LinearLayout) findViewById(R.id.bottomlayout);
        mCaozuo = (TextView) findViewById(R.id.caozuo);
        mGenjin = (TextView) findViewById(R.id.genjin);
        mChakanyezhu = (TextView) findViewById(R.id.chakanyezhu);
        mPanfang = (TextView) findViewById(R.id.panfang);
        mScrollView = (CustomScrollView) findViewById(R.id.scrollView);
        mTvDegreePic = (ImageView) findViewById(R.id.tv_degree_pic);
        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
        mShareLayout = (LinearLayout) findViewById(R.id.share_layout);
        mStoreLayout = (LinearLayout) findViewById(R.id.store_layout);
        mImageShoucan = (ImageView) findViewById(R.id.image_shoucan);
        mLpName = (TextView) findViewById(R.id.lpName);
        mLookFh = (TextView) findViewById(R.id.lookFh);
        //租价布局
        mRentDegreeLayout = (RelativeLayout) findViewById(R.id.rent_degree_layout);
        //租价上布局
        mLayout3 = (RelativeLayout) findViewById(R.id.layout3);
        //租价
        mDegreePrice = (TextView) findViewById(R.id.degree_price);
        //租价单位
        mZunit = (TextView) findViewById(R.id.zunit);
        //租价编号
        mDegreeSerialNumber = (TitleDesView) findViewById(R.id.degree_serial_number);
        //租价下布局
        mLayout4 = (RelativeLayout) findViewById(R.id.layout4);
        //租价数字显示栏
        mTvDegreeNum = (TextView) findViewById(R.id.tv_degree_num);
        // 最外层布局
        mLayoutTop = (LinearLayout) findViewById(R.id.layoutTop);
        // 返回按钮
        mTitleBack = (ImageView) findViewById(R.id.title_back);

        //录入时间
        mRecordTime = (TitleDesView) findViewById(R.id.record_time);
        //租学位
        mLable2 = (TextView) findViewById(R.id.lable2);
        //楼盘标签
        mHouseTagLayout = (LinearLayout) findViewById(R.id.houseTagLayout);
        //学位类型
        mJianzhumianji = (TitleDesView) findViewById(R.id.rent_degree_type);
        //产证状态
        mSuozailouceng = (TitleDesView) findViewById(R.id.property_status);
        //是否锁定学位
        mZhuzhaileixing = (TitleDesView) findViewById(R.id.islock_degree);
        //锁定年限
        mJungongshijian = (TitleDesView) findViewById(R.id.degree_locktime);
        //支付方式
        mSchanquan = (TitleDesView) findViewById(R.id.pay_type);
        //楼盘信息
        mLable3 = (TextView) findViewById(R.id.lable3);
        //住宅性质
        mPropertyNature = (TitleDesView) findViewById(R.id.property_nature);
        //用途
        mHouseUse = (TitleDesView) findViewById(R.id.house_use);
        //住宅类型
        mResidentialType = (TitleDesView) findViewById(R.id.residential_type);

        mLable4 = (TextView) findViewById(R.id.lable4);
        //学校名称
        mNameSchool = (TextView) findViewById(R.id.name_school);
        //学校性质
        mSchoolNature = (TitleDesView) findViewById(R.id.school_nature);
        //学校类型
        mLearningType = (TitleDesView) findViewById(R.id.learning_type);
        //录取等级
        mSchoolRegistration = (TitleDesView) findViewById(R.id.school_registration);
        //校区学制
        mSchoolRules = (TitleDesView) findViewById(R.id.school_rules);
        //招生简章
        mRecruitStudentsGuide = (TitleDesView) findViewById(R.id.recruit_students_guide);
        //入学积分
        mEntranceIntegrtion = (TitleDesView) findViewById(R.id.entrance_integrtion);
        //学校特色
        mSchoolCharacteristic = (TitleDesView) findViewById(R.id.school_characteristic);
        //楼盘在租学位数
        mRentDegreeSchool = (TitleDesView) findViewById(R.id.rent_degree_school);
        //楼盘在售学位数
        mSaleDegreeSchool = (TitleDesView) findViewById(R.id.sale_degree_school);
        //学校地址
        mAddressSchool = (TitleDesView) findViewById(R.id.address_school);

        tvBianji = (TextView) findViewById(R.id.tv_bianji);
        shareImage = (ImageView) findViewById(R.id.share_image);

        initTopView();
        // Hides the favorite icon at startup. Later favorite state changes only replace its image.
        mImageShoucan.setVisibility(View.GONE);
        tvSchoolMore = (TextView) findViewById(R.id.tv_school_more);
        tv_degree_nodata = (TextView) findViewById(R.id.tv_degree_nodata);
        ll_degree_school_part = (LinearLayout) findViewById(R.id.ll_degree_school_part);

    }

    /**
     * The header image is sized at three quarters of the screen width. On a 1080 px wide screen
     * that gives mHeaderHeight = 810.
     */
    private void initTopView() {
        int dp = DensityUtil.getScreenW(this);
        // 顶部图片高度为屏幕宽度的3/4
        int mHeaderHeight = dp * 3 / 4;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the status bar becomes translucent and a tint view is placed behind
            // it. The tint starts fully transparent, and onScrollChanged raises its alpha as the
            // page scrolls.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //使用SystemBarTintMananger
            tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarAlpha(START_ALPHA);//先激活Statusbar，并设置透明度
            int statusHeight = DensityUtil.getStatusBarHeight(this); // 获取状态栏的高度
            // Pushes the back and share buttons below the translucent status bar. Without this
            // they would sit under the system icons.
            mBackLayout.setPadding(0, statusHeight, 0, 0);
            mShareLayout.setPadding(0, statusHeight, 0, 0);


            ViewGroup.LayoutParams layoutParams = mTvDegreePic.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

            // The header image height is a fixed pixel value and does not depend on mHeaderHeight,
            // which only feeds startHeight.
            layoutParams.height = 882;
            mTvDegreePic.setLayoutParams(layoutParams);

            // 算出开始渐变的距离
            startHeight = (mHeaderHeight - statusHeight);

            // 这里如果直接透明状态栏的话会覆盖原本TitleBar的一部分，所以需要给默认的TitleBar设置一个状态栏高度的padding top
            mLayoutTop.setPadding(0, statusHeight, 0, 0);
        } else {
            // Before KitKat the status bar is not translucent, so the fade starts at the full
            // header height.
            startHeight = mHeaderHeight;
        }

        // The fade runs over 40 dp past startHeight. At density 3, 40 dp is 120 px, so the example
        // fade runs from 738 to 858.
        endHeight = startHeight + DensityUtil.dip2px(this, 40);
        // ImageView.setAlpha(int) takes 0 to 255, which is why START_ALPHA and END_ALPHA are
        // integers on that scale. The icons start invisible and appear only as the bar fades in.
        mTitleBack.setAlpha(START_ALPHA);
        shareImage.setAlpha(START_ALPHA);
        mScrollView.setOnScrollChangedListener(this);
        titleDrawable = getResources().getDrawable(R.drawable.esf_detaol_title_drawable);
        titleDrawable.setAlpha(START_ALPHA);
        // The bar's background is this drawable instance, so later setAlpha calls on titleDrawable
        // change the bar directly without setting the background again.
        mLayoutTop.setBackgroundDrawable(titleDrawable);
    }

    //绑定数据
    private void bindView() {
        // Called only after a non-null detail has been parsed. It writes every top section from
        // mHouseDetailEntity and may run again after each onResume reload.
        mTitleBack.setVisibility(View.VISIBLE);
        //租学位实体类
        mXW = mHouseDetailEntity.getXw();
        // Only the favorited case sets an image. When the value is 0, whatever image the view
        // already has stays.
        if (mHouseDetailEntity.getIsFavorite()==1) {
            mImageShoucan.setImageResource(R.mipmap.details_icon_mark_red);
        }
        //设置楼盘名
        mLpName.setText(getLpNameYincan(mHouseDetailEntity.getLpName()));

        // The 看房号 toggle shows only when the detail's Operate allows checking the room number. A
        // missing Operate hides it.
        if(mHouseDetailEntity.getOperate()!=null&&mHouseDetailEntity.getOperate().isCheckFh()){
            mLookFh.setVisibility(View.VISIBLE);
        }else {
            mLookFh.setVisibility(View.GONE);
        }
        //设置租价
        mDegreePrice.setText("" + HouseUnitUtils.formatInfo(mHouseDetailEntity.getRentPrice().doubleValue()));

        //设置租学位编码
        mDegreeSerialNumber.setValue(mHouseDetailEntity.getRentCode());
        // Builds "本小区在租学位" + count + "条" in one size. The count alone takes the second color, so
        // for a count of 5 only the "5" is highlighted.
        setTextContent(mTvDegreeNum, "本小区在租学位", mHouseDetailEntity.getXwRentCount() + "", "条", 13, getResources().getColorStateList(R.color.setting), getResources().getColorStateList(R.color.text_font_red_new));

        String s = "";
        long d = mHouseDetailEntity.getEntrustRentDate();
        // A date of 0 or less means no entrust-rent date. The string then stays empty and the row
        // shows "--".
        if (d > 0) {
            s = DateUtil.transferLongToDate("yyyy/MM/dd HH:mm", d);
        }
        mRecordTime.setValue(TextUtils.isEmpty(s) ? "--" : s);

        //设置标签
        initTag();


        // The whole rental block is skipped when the detail has no XW part, so these rows keep
        // their previous text.
        if (mXW != null){
            // Maps the type code to a school level: 0 is primary, 1 is middle, 2 is both. Any
            // other code leaves the row's text unchanged.
            if(mXW.getXwRentType() == 0){
                mJianzhumianji.setValue("小学");
            }else if(mXW.getXwRentType() == 1){
                mJianzhumianji.setValue("初中");
            }else if (mXW.getXwRentType() == 2){
                mJianzhumianji.setValue("小学和初中");
            }
            if(mXW.getCertificateStatus() != null){
                mSuozailouceng.setValue(mXW.getCertificateStatus().getName());
            }
            // A value of 1 means the place is locked. The period row then shows as
            // "<start>年至<end>年". Any other value hides that row and clears its text.
            if(mXW.getIsLock() == 1){
                mZhuzhaileixing.setValue("是");
                mJungongshijian.setVisibility(View.VISIBLE);
                mJungongshijian.setValue(mXW.getStartYear()+"年"+"至"+mXW.getEndYear()+"年");
            }else{
                mZhuzhaileixing.setValue("否");
                mJungongshijian.setVisibility(View.GONE);
                mJungongshijian.setValue("");
            }
            // Only payment type 1 means yearly payment. Every other value, including 0, is shown
            // as a one-time payment.
            if(mXW.getPaymentType() == 1) {
                mSchanquan.setValue("按年支付");
            }else{
                mSchanquan.setValue("一次性支付");
            }
        }


        //设置楼盘信息
        //住宅性质
        if (mHouseDetailEntity.getRightType() != null) {
            // Each property row is set only when its ValueType exists, and shows "--" when the
            // name is empty. A missing ValueType leaves the row as it was.
            mPropertyNature.setValue(TextUtils.isEmpty(mHouseDetailEntity.getRightType().getName()) ? "--" : mHouseDetailEntity.getRightType().getName());
        }
        //房屋用途
        if (mHouseDetailEntity.getPropertyType() != null) {
            mHouseUse.setValue(TextUtils.isEmpty(mHouseDetailEntity.getPropertyType().getName()) ? "--" : mHouseDetailEntity.getPropertyType().getName());
        }
        //房屋类型
        if (mHouseDetailEntity.getResidentialType() != null) {
            mResidentialType.setValue(TextUtils.isEmpty(mHouseDetailEntity.getResidentialType().getName()) ? "--" : mHouseDetailEntity.getResidentialType().getName());
        }
    }

    /**
     * Called only after a non-null school response has been parsed. It shows the first school, or
     * the empty message when there are no schools.
     */
    private void bindSchoolInfo() {
        if (mSchoolHouseDetailEntity.getSchoolList()!=null&&mSchoolHouseDetailEntity.getSchoolList().size()>0) {
            ll_degree_school_part.setVisibility(View.VISIBLE);
            tv_degree_nodata.setVisibility(View.GONE);
            mSchoolListBeanList = mSchoolHouseDetailEntity.getSchoolList();
            // Only index 0 is bound. The click listeners below capture this object, so after each
            // reload they act on the newest first school.
            final SchoolList schoolListBean = mSchoolListBeanList.get(0);
            //设置学校名称
            mNameSchool.setText(TextUtils.isEmpty(schoolListBean.getName()) ? "--" : schoolListBean.getName());
            //设置学校性质
            mSchoolNature.setValue(TextUtils.isEmpty(schoolListBean.getNatureType()) ? "--" : schoolListBean.getNatureType());
            //设置学校类型
            mLearningType.setValue(TextUtils.isEmpty(schoolListBean.getType()) ? "--" : schoolListBean.getType());
            //设置录取等级
            mSchoolRegistration.setValue(TextUtils.isEmpty(schoolListBean.getRank()) ? "--" : schoolListBean.getRank());
            //设置校区学制
            mSchoolRules.setValue(TextUtils.isEmpty(schoolListBean.getSystem()) ? "--" : schoolListBean.getSystem());
            //设置入学积分
            mEntranceIntegrtion.setValue(TextUtils.isEmpty(schoolListBean.getRxjf()) ? "--" : "查看");
            //设置学校特色
            mSchoolCharacteristic.setValue(TextUtils.isEmpty(schoolListBean.getFeature()) ? "--" : schoolListBean.getFeature());
            //楼盘在租学位数
            mRentDegreeSchool.setValue(schoolListBean.getOnRentXwCount() + "条");
            //楼盘在售学位数
            mSaleDegreeSchool.setValue(schoolListBean.getOnRentCount() + "条");
            //设置学校地址
            mAddressSchool.setValue(TextUtils.isEmpty(schoolListBean.getAddr()) ? "--" : schoolListBean.getAddr());

            // Like the integral row, a non-empty zsjj value shows "查看", and tapping opens it in
            // the router's web page under the title 招生简章.
            mRecruitStudentsGuide.setValue(TextUtils.isEmpty(schoolListBean.getZsjj()) ? "--" : "查看");
            mRecruitStudentsGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    ARouter.getInstance().build("/esf/web").withSerializable("url", "" + schoolListBean.getZsjj()).withSerializable("title", "招生简章").navigation();
                }
            });
            mEntranceIntegrtion.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (!TextUtils.isEmpty(schoolListBean.getRxjf())) {
                        // The preview opens only while the row reads "查看", and that text is set
                        // only when rxjf is non-empty. Both checks gate the same condition.
                        if (mEntranceIntegrtion.getVaule().equals("查看")) {
                            PhotoInfo info = new PhotoInfo();
                            info.setPhotoPath(schoolListBean.getRxjf());
                            List<PhotoInfo> photosList = new ArrayList<>();
                            photosList.add(info);
                            Intent pintent = new Intent(EsfDegreeDetailsActivity.this, PhotoPreviewActivity.class);
                            // The preview receives a one-item list that starts at position 0. The
                            // "degreeImg" flag is passed on for the preview screen to read.
                            pintent.putExtra("photo_list", (Serializable) photosList);
                            pintent.putExtra("position", 0);
                            pintent.putExtra("degreeImg", true);
                            startActivity(pintent);
                        }
                    }
                }
            });
        } else {
            ll_degree_school_part.setVisibility(View.GONE);
            tv_degree_nodata.setVisibility(View.VISIBLE);
            // The empty-school message is drawn with setTextContent, so only "新系统" takes the
            // second color while the text before and after it shares the first.
            setTextContent(tv_degree_nodata, "暂无学校信息，请到电脑端", "新系统", "操作：新系统-楼盘字典-学区管理-关联房号。", 14, getResources().getColorStateList(R.color.color_9B9B9B), getResources().getColorStateList(R.color.text_font_red_new));
        }
        // The more-link depends on having at least two schools, because the first one is already
        // shown inline.
        if (mSchoolHouseDetailEntity.getSchoolList()!=null&&mSchoolHouseDetailEntity.getSchoolList().size()>1) {
            tvSchoolMore.setVisibility(View.VISIBLE);
        }else {
            tvSchoolMore.setVisibility(View.GONE);
        }
    }

    //设置一段文字能显示不同颜色和大小
    private void setTextContent(TextView textView, String a, String b, String c, int size, ColorStateList color_a, ColorStateList color_b) {
        // Each of the three strings gets its own span over its full length. Parts a and c share
        // color_a, part b uses color_b, and all three share one size converted from dp to px.
        SpannableString spannableString_a = new SpannableString(a);
        SpannableString spannableString_b = new SpannableString(b);
        SpannableString spannableString_c = new SpannableString(c);

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

        TextAppearanceSpan textAppearanceSpan_a = new TextAppearanceSpan("Sans", Typeface.NORMAL, DensityUtil.dip2px(size), color_a, null);
        TextAppearanceSpan textAppearanceSpan_b = new TextAppearanceSpan("Sans", Typeface.NORMAL, DensityUtil.dip2px(size), color_b, null);
        TextAppearanceSpan textAppearanceSpan_c = new TextAppearanceSpan("Sans", Typeface.NORMAL, DensityUtil.dip2px(size), color_a, null);

        spannableString_a.setSpan(textAppearanceSpan_a, 0, spannableString_a.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_b.setSpan(textAppearanceSpan_b, 0, spannableString_b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString_c.setSpan(textAppearanceSpan_c, 0, spannableString_c.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spans travel with the appended SpannableStrings, so the builder keeps each part's
        // style. For "A","12","B" the "12" takes color_b.
        spannableBuilder.append(spannableString_a).append(spannableString_b).append(spannableString_c);
        textView.setText(spannableBuilder);
    }

    ///处理标签数据
    private void initTag() {
        // Clears old tag views first. bindView runs again on every reload, and without this the
        // tags would pile up.
        mHouseTagLayout.removeAllViews();
        try {
            if (!TextUtils.isEmpty(mHouseDetailEntity.getTags())) {
                // Tags arrive as one string separated by ';'. Empty entries are skipped, so
                // "学位;;满五" adds two tag views. String.split also drops empty entries at the end.
                String[] tagArray = mHouseDetailEntity.getTags().split(";");
                if (tagArray != null && tagArray.length != 0) {
                    for (int i = 0; i < tagArray.length; i++) {
                        if (!TextUtils.isEmpty(tagArray[i])) {
                            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tag_text_view, null);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Gives each tag a 9 px gap on its right side in the horizontal row.
                            layoutParams.setMargins(0, 0, 9, 0);
                            textView.setLayoutParams(layoutParams);
                            textView.setText(tagArray[i]);
                            mHouseTagLayout.addView(textView);
                        }
                    }
                    mHouseTagLayout.setVisibility(View.VISIBLE);
                } else {
                    mHouseTagLayout.setVisibility(View.GONE);
                }
            } else {
                mHouseTagLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while inflating or adding a tag hides the whole tag row instead of
            // showing a partial one.
            mHouseTagLayout.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    //楼盘名后追加隐藏图标
    private SpannableString getLpNameYincan(String lpName) {
        // Appends a placeholder word after a space, then puts an image span over exactly that
        // word. For "ABC" the text is "ABC [smile]" (length 11), and the span covers 4 to 11, so
        // only the icon shows.
        String text = lpName + " [smile]";
        Drawable d = getResources().getDrawable(R.mipmap.hide_xxhdpi);
        // ImageSpan draws the drawable at its bounds, so the bounds are set to its natural size.
        // Without them it would draw with empty bounds.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        SpannableString spannableString = new SpannableString(text);
        CenterAlignImageSpan span = new CenterAlignImageSpan(d);
        spannableString.setSpan(span, text.length() - "[smile]".length(), text
                .length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }



    //  与文字垂直居中对齐的图片
    public class CenterAlignImageSpan extends ImageSpan {

        /**
         * Takes a drawable whose bounds are already set, as getLpNameYincan does. draw reads
         * getBounds().bottom as the image height.
         */
        public CenterAlignImageSpan(Drawable b) {
            super(b);
        }

        public CenterAlignImageSpan(Bitmap b) {
            super(b);
        }

        /**
         * Centers the image on the middle of the text instead of the baseline. With y=100,
         * ascent=-40, descent=10 and an image 30 tall, transY = (110+60)/2 - 15 = 70, so the image
         * spans 70 to 100, centered at 85.
         */
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text,
                         int start, int end, float x, int top, int y, int bottom,
                         @NonNull Paint paint) {
            Drawable b = getDrawable();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
            // save and restore keep the translate from changing where the rest of the line is
            // drawn.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }

    }

    /**
     * Routes every button to this activity's onClick, which tells them apart by view id. A new
     * clickable view needs a branch there as well.
     */
    private void initListener() {

        mBackLayout.setOnClickListener(this);
        tvSchoolMore.setOnClickListener(this);
        mLookFh.setOnClickListener(this);
        mCaozuo.setOnClickListener(this);
        mGenjin.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        mChakanyezhu.setOnClickListener(this);
        mPanfang.setOnClickListener(this);
        mStoreLayout.setOnClickListener(this);
        tvBianji.setOnClickListener(this);
        mTitleBack.setOnClickListener(this);
        shareImage.setOnClickListener(this);

    }

    //获取楼盘详情信息
    private void getFhInfo() {
        // The detail request passes its parameters through JJSAesUtils.getMap before sending,
        // while the school request sends its map unchanged.
        showLoadDialog(this, "获取中");
        String url = HostManage.getBaseUrl(EsfDegreeDetailsActivity.this) + "/jjrplus/detail/queryHouseDetailV1";
        Map<String, String> params = new HashMap<String, String>();
        params.put("fhId", fhId);

        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_AES_KEY"), new FastJsonCallback(Utils.context, url, params) {
            @Override
            public void _onError(String e) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The data string is parsed into the entity. A null result binds nothing and
                    // shows no message.
                    mHouseDetailEntity = JSONObject.parseObject(res.getData(), HouseDetailEntity.class);
                    if (mHouseDetailEntity != null) {
                        bindView();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    //    获取学校信息
    private void getDegreeFhInfo() {
        // Sends the same fhId to the school-list endpoint. On failure it only closes the loading
        // dialog, so the school section keeps its current state.
        showLoadDialog(this, "获取中");
        String url = HostManage.getBaseUrl(EsfDegreeDetailsActivity.this) + "/jjrplus/detail/querySchoolListInfo";
        Map<String, String> params = new HashMap<String, String>();
        params.put("fhId", fhId);

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(Utils.context, url, params) {
            @Override
            public void _onError(String e) {
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    mSchoolHouseDetailEntity = JSONObject.parseObject(res.getData(), HouseDetailEntity.class);
                    if (mSchoolHouseDetailEntity != null) {
                        bindSchoolInfo();
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Records whether the full room number is shown. It starts false to match the hidden name set
     * in bindView, and each tap on lookFh flips it.
     */
    private boolean selectLookFh = false;
    /**
     * Every click is reported to DSAgent first, then dispatched by view id. Most branches need a
     * loaded detail and show a toast when there is none.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.back_layout||v.getId() == R.id.title_back) {
            finish();
        }
        //点击隐藏/显示房号，数据本地包装
        else if (v.getId() == R.id.lookFh) {

            if (selectLookFh){
                selectLookFh = false;
                //点击隐藏房号时只显示楼盘名称
                mLpName.setText(getLpNameYincan(mHouseDetailEntity.getLpName()));
                mLookFh.setText("看房号");
                Drawable drawable= getResources().getDrawable(R.mipmap.xianshi);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                // setCompoundDrawables draws drawables only at their set bounds, so setBounds must
                // come first. Otherwise the icon would not appear.
                mLookFh.setCompoundDrawables(null,drawable,null,null);
            }else{
                selectLookFh = true;
                //点击查看房号时显示楼盘名称拼接栋号房号
                mLpName.setText(mHouseDetailEntity.getLpName() + " " + mHouseDetailEntity.getDgName() + " " + mHouseDetailEntity.getFhName());
                mLookFh.setText("隐藏房号");
                Drawable drawable= getResources().getDrawable(R.mipmap.yincan);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mLookFh.setCompoundDrawables(null,drawable,null,null);
            }
        }


        //点击跳转到学位列表
        else if (v.getId() == R.id.tv_school_more) {
            Intent listIntent = new Intent(this, EsfDegreeInfoListActivity.class);
            listIntent.putExtra("list", (Serializable) mSchoolListBeanList);
            startActivity(listIntent);
        } else if (v.getId() == R.id.store_layout) {
            if (mHouseDetailEntity == null) {
                ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                return;
            }
            // The favorite flag picks the request: 0 adds the favorite, and any other value
            // removes it. Each request's success callback stores the new flag, so the next tap
            // goes the other way.
            if (mHouseDetailEntity.getIsFavorite() == 0) {
                addFavorite();
            } else {
                removeFavorite();
            }

        } else if (v.getId() == R.id.share_layout || v.getId() == R.id.share_image) {
            if (mHouseDetailEntity == null) {
                ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                return;
            }
            // Shows the share menu. Only item 1 is handled, and it always shares as a rental with
            // shareType "1".
            CommPopWindow.newInstance().showPopupWindow(this, v, ShortcutUtils.getHoseShare(), new ShortcutListener() {

                @Override
                public void onShortcutCkick(int position, CommPopWindowBean itemBean) {
                    if (position == 1) {
                        if (mHouseDetailEntity == null) {
                            ToastUtil.showToast(EsfDegreeDetailsActivity.this, "房源信息获取失败");
                            return;
                        }

                        shareType = "1";
                        showShare(position);
                    }
                }
            });
        } else if (v.getId() == R.id.caozuo) {
            if (mHouseDetailEntity == null) {
                ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                return;
            }
            // A new Operate is built that copies only the add-owner, rent-suspend and
            // check-room-number flags, and it then replaces the detail's Operate. Until the next
            // load, every later getOperate() read on this screen sees only this reduced copy.
            Operate mOperate = new Operate();
            Operate operate = mHouseDetailEntity.getOperate();
            if (operate != null) {
                if (operate.isAddOwner()) {
                    mOperate.setAddOwner(true);
                } else {
                    mOperate.setAddOwner(false);
                }
                if (operate.isAddRentSuspend()) {
                    mOperate.setAddRentSuspend(true);
                } else {
                    mOperate.setAddSaleSuspend(false);
                }
                mOperate.setCheckFh(operate.isCheckFh());
            }
            mHouseDetailEntity.setOperate(mOperate);
            // The fragment receives the detail with the reduced Operate. Its callback opens the
            // sell/rent description picker.
            EsfDetailCaoZuoFragment mEsfDetailCaoZuoFragment = EsfDetailCaoZuoFragment.newInstance(mHouseDetailEntity);
            mEsfDetailCaoZuoFragment.setDialogCallBack(new EsfDetailCaoZuoFragment.DialogCallBack() {
                @Override
                public void onCallback() {
                    showSheetDialog("", "esfdescription");
                }
            });
            mEsfDetailCaoZuoFragment.show(getSupportFragmentManager(), EsfDetailsActivity.class.getSimpleName());
        } else if (v.getId() == R.id.panfang) {
            if (mHouseDetailEntity == null) {
                ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                return;
            }
            // rsType 1 gives the rental share type "1". Every other value, including 2, gives "2",
            // which createData treats as a sale.
            if (mHouseDetailEntity.getRsType() == 1) {
                shareType = "1";
            } else if (mHouseDetailEntity.getRsType() == 2) {
                shareType = "2";
            } else {
                shareType = "2";
            }
            // The share data must be built before the fragment is created, because the fragment
            // gets the same mShareCustom instance.
            createData();
            EsfPanFangFragment.newInstance(mHouseDetailEntity,mShareCustom).show(getSupportFragmentManager(), EsfDetailsActivity.class.getSimpleName());
        } else if (v.getId() == R.id.genjin) {
            if (mHouseDetailEntity == null) {
                ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                return;
            }
            // Opens the follow-up screen and tells it the request came from the school-place page,
            // together with the fhId.
            ARouter.getInstance().build("/esf/detail/genjin")
                    .withString("fromwhich", "degree")
                    .withString("fhId", fhId)
                    .navigation();
        } else if (v.getId() == R.id.chakanyezhu) {
            if (mHouseDetailEntity == null) {
                ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                return;
            }
            chaKanYeZhu();
        } else if (v.getId() == R.id.tv_bianji) {
            if (mHouseDetailEntity == null) {
                ToastUtil.showToast(this, "房源信息获取失败，请稍后");
                return;
            }
            try {
                Intent intent = new Intent(this, EditRentActivity.class);
                // Passes the rental block as an extra for the edit screen. Any failure while
                // starting it is caught and printed, so the tap does nothing.
                intent.putExtra("xw", mHouseDetailEntity.getXw());
                intent.putExtra("fhId", fhId);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 发布描述
     *
     * @param type
     */
    public void showSheetDialog(String lpName, String type) {
        // The two options have fixed ids 2 for sell and 1 for rent. lpName becomes the dialog's
        // middle title, and the operate fragment's callback passes an empty one.
        List<DictItems> mList = new ArrayList<>();
        mList.add(new DictItems(2L, "售描述", "SELL", 0L));
        mList.add(new DictItems(1L, "租描述", "RENT", 0L));
        SelectDialogFragmentEntity<DictItems> mSelectDialogFragmentEntity = new SelectDialogFragmentEntity<>();
        mSelectDialogFragmentEntity.setMiddleTitle(lpName);
        mSelectDialogFragmentEntity.setType(type);
        mSelectDialogFragmentEntity.setmList(mList);

        SelectDialogFragment mSelectDialogFragment = SelectDialogFragment.newInstance(mSelectDialogFragmentEntity);
        mSelectDialogFragment.show(getSupportFragmentManager(), "selectFragment");
    }

    /**
     * 查看业主
     */
    private void chaKanYeZhu() {
        // Asks the server whether this worker may see the owner, passing force=true. The response
        // flags are checked in order: checkOwnerCalled, then checkOwner, then checkSeePlace. Only
        // the first flag that is set decides the dialog.
        if (TextUtils.isEmpty(fhId)) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("fhId", fhId + "");
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("force", "true");
        String url = EsfURL.getHost(this) + "/jjrplus/owner/check-owner";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    CheckOwnerEntity mCheckOwnerEntity = JSONObject.parseObject(res.getData(), CheckOwnerEntity.class);
                    if (mCheckOwnerEntity == null) {
                        ToastUtil.showSingletonToast("你无权查看该业主信息！");
                        return;
                    }
                    // When checkOwnerCalled is set, only checkOwnerNew allows access, and it goes
                    // to OwnerListNewActivity. The checkOwner and checkSeePlace flags are not
                    // consulted in that case.
                    if (mCheckOwnerEntity.isCheckOwnerCalled()) {
                        if (mCheckOwnerEntity.isCheckOwnerNew()) {
                            // Uses the server's penalty notice when titles provides a non-empty
                            // one, and a built-in notice otherwise.
                            String desc = (mHouseDetailEntity.getTitles() != null && !TextUtils.isEmpty(mHouseDetailEntity.getTitles().getSeeOwnerLejuanStr())) ? mHouseDetailEntity.getTitles().getSeeOwnerLejuanStr() : "查看业主信息当天未写跟进将乐捐2元";
                            dialog = new BasicDialog(EsfDegreeDetailsActivity.this,
                                    "确认查看？", desc,
                                    "取消", "确定查看", null,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            // The listener reads the dialog field, which is
                                            // assigned before show, so it dismisses the dialog
                                            // that is currently shown.
                                            dialog.dismiss();
                                            Intent intent = new Intent(EsfDegreeDetailsActivity.this, OwnerListNewActivity.class);
                                            intent.putExtra("fhId", fhId);
                                            intent.putExtra("buildingName", mHouseDetailEntity.getLpName());
                                            if (mHouseDetailEntity.getOperate() != null) {
                                                intent.putExtra("checkFh", mHouseDetailEntity.getOperate().isCheckFh());
                                            }
                                            startActivity(intent);
                                        }
                                    });
                            dialog.show();
                        } else {
                            ToastUtil.showSingletonToast("你无权查看该业主信息！");
                        }
                    } else if (mCheckOwnerEntity.isCheckOwner()) {
                        String desc = (mHouseDetailEntity.getTitles() != null && !TextUtils.isEmpty(mHouseDetailEntity.getTitles().getSeeOwnerLejuanStr())) ? mHouseDetailEntity.getTitles().getSeeOwnerLejuanStr() : "查看业主信息当天未写跟进将乐捐2元";
                        dialog = new BasicDialog(EsfDegreeDetailsActivity.this,
                                "确认查看？", desc,
                                "取消", "确定查看", null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        dialog.dismiss();
                                        startActivityToOwer();
                                    }
                                });
                        dialog.show();
                    } else if (mCheckOwnerEntity.isCheckSeePlace()) {
                        // Here the user cannot open the owner list. The dialog only explains the
                        // viewing limit and closes on its single button.
                        String desc = (mHouseDetailEntity.getTitles() != null && !TextUtils.isEmpty(mHouseDetailEntity.getTitles().getCheckSeePlaceStr())) ? mHouseDetailEntity.getTitles().getCheckSeePlaceStr() : "你已查看超过3条非盘方的房源，要看更多请到电脑端查看";
                        dialog = new BasicDialog(EsfDegreeDetailsActivity.this,
                                "", desc,
                                "", "我知道了", null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DSAgent.onClickView(v);
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    } else {
                        ToastUtil.showSingletonToast("你无权查看该业主信息！");
                    }
                } else {
                    ToastUtil.showSingletonToasts(res.getErrorMsg() + "");
                }
            }

            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToasts(e + "");
            }
        });
    }

    /**
     * Holds the most recent confirmation dialog. Each owner check replaces it, and its button
     * listeners dismiss it through this field.
     */
    BasicDialog dialog;

    /**
     * 跳转到业主列表
     */
    private void startActivityToOwer() {
        // The owner list class is looked up by name at runtime, so there is no compile-time
        // reference to it. If it is missing, the exception is printed and nothing opens.
        try {
            Class<?> mClass = Class.forName("com.belrario.oa.esf.activity.OwnerListActivity");
            Intent intent = new Intent();
            intent.setClass(this, mClass);
            intent.putExtra("fhId", fhId);
            intent.putExtra("buildingName", mHouseDetailEntity.getLpName());
            if (mHouseDetailEntity.getOperate() != null) {
                intent.putExtra("checkFh", mHouseDetailEntity.getOperate().isCheckFh());
            }
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sureCallBack(int code, View view) {

    }


    /**
     * 获取房屋户型
     *
     * @return
     */
    private String getHuxing() {
        // Builds a room-layout string. Room count is always included, and the other four parts
        // only for the 住宅 property type. Empty or "0" counts become 0: room "3", hall "", bath
        // "2", kitchen "1", balcony "0" gives "3室0厅2卫1厨0阳". A non-住宅 type with room "2" gives
        // "2室".
        StringBuffer buffer = new StringBuffer();
        ValueType propertyType = mHouseDetailEntity.getPropertyType();
        if (TextUtils.isEmpty(mHouseDetailEntity.getRoom()) || "0".equals(mHouseDetailEntity.getRoom())) {
            buffer.append(0);
            buffer.append("室");
        } else {
            buffer.append(mHouseDetailEntity.getRoom());
            buffer.append("室");
        }
        if (propertyType != null && "住宅".equals(propertyType.getName())) {
            if (TextUtils.isEmpty(mHouseDetailEntity.getHall()) || "0".equals(mHouseDetailEntity.getHall())) {
                buffer.append(0);
                buffer.append("厅");
            } else {
                buffer.append(mHouseDetailEntity.getHall());
                buffer.append("厅");
            }

            if (TextUtils.isEmpty(mHouseDetailEntity.getBathroom()) || "0".equals(mHouseDetailEntity.getBathroom())) {
                buffer.append(0);
                buffer.append("卫");
            } else {
                buffer.append(mHouseDetailEntity.getBathroom());
                buffer.append("卫");
            }

            if (TextUtils.isEmpty(mHouseDetailEntity.getKitchen()) || "0".equals(mHouseDetailEntity.getKitchen())) {
                buffer.append(0);
                buffer.append("厨");
            } else {
                buffer.append(mHouseDetailEntity.getKitchen());
                buffer.append("厨");
            }

            if (TextUtils.isEmpty(mHouseDetailEntity.getBalcony()) || "0".equals(mHouseDetailEntity.getBalcony())) {
                buffer.append(0);
                buffer.append("阳");
            } else {
                buffer.append(mHouseDetailEntity.getBalcony());
                buffer.append("阳");
            }
        }
        // The result is never null. Even with every field empty it returns at least "0室".
        return buffer.toString() + "";
    }

    /**
     * Share direction shared by onClick, createData and showShare: "1" means rent, "2" means sale.
     * It must be set before createData runs, because createData calls contains on it.
     */
    private String shareType;

    /**
     * Refreshes mShareCustom through createData, then shares with a text line of name, monthly
     * rent, payment method, layout and area, plus a link built from workerId and fhId with type=2.
     */
    private void showShare(int position) {
        String workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
        createData();
        HouseUtils.houseShareXuewei(this,TextUtils.isEmpty(mHouseDetailEntity.getLpName()) ? "二手房" : mHouseDetailEntity.getLpName(),
                mHouseDetailEntity.getLpName() + " " + mHouseDetailEntity.getRentPrice() +
                        "元/月 " + (mHouseDetailEntity.getPayMethod() == null ? "" : mHouseDetailEntity.getPayMethod().getName()) + " " +
                        getHuxing() + " " + mHouseDetailEntity.getBuildArea() + "m²",
                EsfURL.getWapAll(this)+ workerId + "?ywId=" + fhId+"&type=2",degreeImage,
                getSupportFragmentManager(),mShareCustom);

        // Logs the share link that was just built, under the tag "ttt".
        Log.i("ttt", EsfURL.getWapAll(EsfDegreeDetailsActivity.this) + workerId + "?ywId=" + fhId+"&type=2");

    }

    /**
     * Share model reused between shares. createData overwrites its fields on each call, so old
     * values can remain only in fields that are not rewritten.
     */
    ShareCustom mShareCustom = new ShareCustom();
    /**
     * Extra share data attached to mShareCustom at the end of createData. Its outside-share JSON
     * is rebuilt or cleared on every call.
     */
    ShareOtherBean mShareOtherBean = new ShareOtherBean();
    /**
     * Fills mShareCustom from the current detail and shareType. Callers must make sure
     * mHouseDetailEntity is loaded and shareType is set.
     */
    private void createData() {

        String shareLpname = TextUtils.isEmpty(mHouseDetailEntity.getLpName()) ? "二手房" : mHouseDetailEntity.getLpName();//显示的楼盘名字
        mShareCustom.setTitle(shareLpname);
        String desc;//内容处理
        String shi = "";


        // Garages show only the parking count, or "0" when it is empty. Other property types show
        // rooms and halls, for example "2室1厅", and empty or "0" counts become 0.
        if (mHouseDetailEntity.getPropertyType() != null && "车库".equals(mHouseDetailEntity.getPropertyType().getName())) {
            if (!TextUtils.isEmpty(mHouseDetailEntity.getParkingCount())) {
                shi =  mHouseDetailEntity.getParkingCount();
            } else {
                shi = "0";
            }
            desc = shi;
        } else {
            StringBuffer buffer = new StringBuffer();
            if (TextUtils.isEmpty(mHouseDetailEntity.getRoom()) || "0".equals(mHouseDetailEntity.getRoom())) {
                buffer.append(0);
                buffer.append("室");
            } else {
                buffer.append(mHouseDetailEntity.getRoom());
                buffer.append("室");
            }
            if (TextUtils.isEmpty(mHouseDetailEntity.getHall()) || "0".equals(mHouseDetailEntity.getHall())) {
                buffer.append(0);
                buffer.append("厅");
            } else {
                buffer.append(mHouseDetailEntity.getHall());
                buffer.append("厅");
            }
            desc = buffer.toString();

        }


        //面积
        desc = desc + "   " + mHouseDetailEntity.getBuildArea() + "m²";

        //朝向
        if (mHouseDetailEntity.getOrientation() != null && mHouseDetailEntity.getPropertyType() != null && mHouseDetailEntity.getPropertyType().getValue() != 12L) {
            String orientation = mHouseDetailEntity.getOrientation().getName();
            desc = desc + "   " + orientation;
        }
        if (!TextUtils.isEmpty(desc)) {
            mShareCustom.setContent(desc);
        }

         /*售价*/
        if (shareType.contains("2")) {
            String price = "售" + Math.round(mHouseDetailEntity.getSalePrice().doubleValue()) + "万";
            if (!TextUtils.isEmpty(price)) {
                mShareCustom.setContentSell(price);
                mShareCustom.setContentRent("");
            }
        } else {
            String price = "租" + Math.round(mHouseDetailEntity.getRentPrice().doubleValue()) + "元";
            if (!TextUtils.isEmpty(price)) {
                mShareCustom.setContentRent(price);
                mShareCustom.setContentSell("");
            }
        }


            /*logo*/
        mShareCustom.setImage(degreeImage);

            /*来源*/
        mShareCustom.setSource("app-jjrj");
        mShareOtherBean.setHouseId(fhId);
        mShareOtherBean.setHouseType(3+"");
        mShareOtherBean.setRsType(shareType);// 1租  2售
        // 售或租外网可见时才分享外网链接
        if (mHouseDetailEntity.getHouseLibraryInfo().issExtranetStatus() || mHouseDetailEntity.getHouseLibraryInfo().iszExtranetStatus()) {
            Map<String, String> shareMap = new HashMap<>();
            shareMap.put("houseType", shareType);
            shareMap.put("houseId", fhId);
            shareMap.put("title", TextUtils.isEmpty(mHouseDetailEntity.getLpName()) ? "二手房" : mHouseDetailEntity.getLpName());
            shareMap.put("houseImage", "");

            // The price entry is the rounded number without unit or prefix. For a rental at 4999.5
            // 元 it becomes "5000".
            if (shareType.contains("2")) {
                String price = "" + Math.round(mHouseDetailEntity.getSalePrice().doubleValue());
                if (!TextUtils.isEmpty(price)) {
                    shareMap.put("price", price);
                }
            } else {
                String price = "" + Math.round(mHouseDetailEntity.getRentPrice().doubleValue());
                if (!TextUtils.isEmpty(price)) {
                    shareMap.put("price", price);
                }
            }
            //面积
            shareMap.put("area", TextUtils.isEmpty(mHouseDetailEntity.getBuildArea() + "") ? "" : mHouseDetailEntity.getBuildArea() + "");
            shareMap.put("forward", "");

            //装修状况
            if (mHouseDetailEntity.getFitment() != null && !TextUtils.isEmpty(mHouseDetailEntity.getFitment().getName())) {
                shareMap.put("fitment", mHouseDetailEntity.getFitment().getName());
            } else {
                shareMap.put("fitment", "");
            }
            //房数量
            shareMap.put("room", TextUtils.isEmpty(mHouseDetailEntity.getRoom()) ? "" : mHouseDetailEntity.getRoom());
            //厅数量
            shareMap.put("hall", TextUtils.isEmpty(mHouseDetailEntity.getHall()) ? "" : mHouseDetailEntity.getHall());
            //楼盘名称
            shareMap.put("lpName", TextUtils.isEmpty(mHouseDetailEntity.getLpName()) ? "" : mHouseDetailEntity.getLpName());
            //小区地址
            if (mHouseDetailEntity.getLpInfo() != null && !TextUtils.isEmpty(mHouseDetailEntity.getLpInfo().getAddr())) {
                shareMap.put("addr", mHouseDetailEntity.getLpInfo().getAddr());
            } else {
                shareMap.put("addr", "");
            }

            shareMap.put("maxArea", "");
            shareMap.put("minArea", "");

            /*连接分享*/
            //售
            if (shareType.contains("2") && mHouseDetailEntity.getHouseLibraryInfo().issExtranetStatus()) {
                if (mHouseDetailEntity.getRsType() == 1) {
                    shareMap.put("url", EsfURL.getWapZf(this) + fhId);//租
                } else {
                    shareMap.put("url", EsfURL.getWapEsf(this) + mHouseDetailEntity.getHouseId());//售
                }
            } else if (shareType.contains("1") && mHouseDetailEntity.getHouseLibraryInfo().iszExtranetStatus()) {
                //租
                if (mHouseDetailEntity.getRsType() == 1) {
                    shareMap.put("url", EsfURL.getWapZf(this) + fhId);
                } else {
                    shareMap.put("url", EsfURL.getWapZf(this) + mHouseDetailEntity.getHouseId());
                }
            } else {
                shareMap.put("url", "");
            }
            //房屋朝向
            if (mHouseDetailEntity.getOrientation() != null && !TextUtils.isEmpty(mHouseDetailEntity.getOrientation().getName())) {
                shareMap.put("orientation", mHouseDetailEntity.getOrientation().getName());
            } else {
                shareMap.put("orientation", "");
            }
            //区域
            if (mHouseDetailEntity.getLpInfo() != null && !TextUtils.isEmpty(mHouseDetailEntity.getLpInfo().getAreaName())) {
                shareMap.put("areaName", mHouseDetailEntity.getLpInfo().getAreaName());
            } else {
                shareMap.put("areaName", "");
            }

            //片区
            if (mHouseDetailEntity.getLpInfo() != null && !TextUtils.isEmpty(mHouseDetailEntity.getLpInfo().getPlaceName())) {
                shareMap.put("placeName", mHouseDetailEntity.getLpInfo().getPlaceName());
            } else {
                shareMap.put("placeName", "");
            }
            // FastJSON turns the map into one JSON string that goes with the share model.
            mShareOtherBean.setOutsideShare(JSON.toJSONString(shareMap));
        } else {
            mShareOtherBean.setOutsideShare("");
        }
        // Attaches the refreshed extra data. This also happens when the outside share was cleared.
        mShareCustom.setOther(mShareOtherBean);
    }

    /**
     * 收藏
     */
    private void addFavorite() {
        // Adds a favorite of type "2" keyed by fhId. On success the favorite flag is set to 1, so
        // the next tap removes it. On failure the icon is put back to the not-favorited image.
        if (TextUtils.isEmpty(fhId)) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("projectId", fhId + "");
        params.put("type", "2");
        String url = EsfURL.getHost(this) + "/jjrplus/favorite/addFavorite";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast("收藏失败");
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    mHouseDetailEntity.setIsFavorite(1);
                    ToastUtil.showSingletonToast("收藏成功");
                    mImageShoucan.setImageResource(R.mipmap.yishoucan);
                } else {
                    mImageShoucan.setImageResource(R.mipmap.top_detail_shoucan);
                    ToastUtil.showSingletonToast("收藏失败");
                }
            }
        });
    }


    /**
     * 取消收藏
     */
    private void removeFavorite() {
        // Works like addFavorite but in reverse. Success sets the flag to 0, and failure puts the
        // favorited image back.
        if (TextUtils.isEmpty(fhId)) {
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        params.put("projectId", fhId + "");
        params.put("type", "2");
        String url = EsfURL.getHost(this) + "/jjrplus/favorite/removeFavorite";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String e) {
                ToastUtil.showSingletonToast("取消收藏失败");
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    mHouseDetailEntity.setIsFavorite(0);
                    ToastUtil.showSingletonToast("取消收藏成功");
                    mImageShoucan.setImageResource(R.mipmap.top_detail_shoucan);
                } else {
                    mImageShoucan.setImageResource(R.mipmap.yishoucan);
                    ToastUtil.showSingletonToast("取消收藏失败");
                }
            }
        });
    }

    /**
     * Fixed image address used as the share logo in createData and as the image argument in
     * showShare.
     */
    String degreeImage="https://images.example/im/degree-rent.png";

    /**
     * 滚动时渐变显示标题栏
     *
     * @param scrollView 滚动对象
     * @param x          x轴方向
     * @param y          y轴方向
     */
    @Override
    public void onScrollChanged(ScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Below startHeight the bar is hidden and fully transparent. Between startHeight and
        // endHeight the alpha rises in a straight line. Above endHeight it is fully opaque. A
        // scroll exactly at endHeight takes the middle branch and also reaches 255.
        if (y >= startHeight) {
            mLayoutTop.setVisibility(View.VISIBLE);
            if (y > endHeight) {
                // 设置颜色透明度
                mTitleBack.setAlpha(END_ALPHA);
                shareImage.setAlpha(END_ALPHA);
                titleDrawable.setAlpha(END_ALPHA);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // The tint manager takes alpha as a 0 to 1 float, as the division by 255f
                    // below shows, so 1 means fully opaque.
                    tintManager.setStatusBarAlpha(1);

                }

            } else {
                // Linear fade: with start 738 and end 858, y = 798 gives 255 × 60 / 120 = 127.
                // Integer division rounds down.
                int alphaVaule = (END_ALPHA - START_ALPHA) * (y - startHeight) / (endHeight - startHeight);
                int currentAlpha = START_ALPHA + alphaVaule;
                titleDrawable.setAlpha(currentAlpha);
                mTitleBack.setAlpha(currentAlpha);
                shareImage.setAlpha(currentAlpha);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Converts the 0 to 255 alpha to the tint's 0 to 1 scale. The example alpha of
                    // 127 becomes about 0.498.
                    tintManager.setStatusBarAlpha(currentAlpha / 255f);

                }
            }
        } else if (y < startHeight) {
            // Resets everything to transparent so a quick fling back to the top leaves no
            // half-faded bar.
            mLayoutTop.setVisibility(View.GONE);
            titleDrawable.setAlpha(START_ALPHA);
            mTitleBack.setAlpha(START_ALPHA);
            shareImage.setAlpha(START_ALPHA);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                tintManager.setStatusBarAlpha(0);

            }
        }

    }


}
