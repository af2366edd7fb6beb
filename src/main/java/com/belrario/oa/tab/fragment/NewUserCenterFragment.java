/*
 * Builds a broker's personal center screen from a looping image carousel, cached profile fields
 * and panels filled by network calls. onCreateView binds the views, routes their clicks to one
 * onClick and starts a 5 second carousel timer. onResume reloads the profile from preferences and
 * fires four requests whose callbacks fill the panels. The flag isShowOpenDialog is set by each
 * member-info response and makes most clicks show a dialog first; the dialog's confirm clears the
 * flag and replays the click. getLabel toggles the two member-level layouts and getMemberInfo
 * reads that visibility to choose a background, so the order in which their responses arrive
 * affects the result.
 */
package com.belrario.oa.tab.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.adapter.CommonRecyclerViewAdapter;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.chat.MessageCollectListActivity;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.deal.library.mydeal.activity.MyDealActivity;
import com.belrario.entity.HttpRes;
import com.belrario.entity.packageInnformationEntity;
import com.belrario.esf.activity.YiJianShangJiaActivity;
import com.belrario.finance.e_contract.ui.activity.MyContractActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.activity.BrokerLabelActivity;
import com.belrario.oa.activity.MemberWebViewActivity;
import com.belrario.oa.activity.NewSettingActivity;
import com.belrario.oa.entity.HouseInfo;
import com.belrario.oa.entity.MemberInfoEntity;
import com.belrario.oa.entity.NewTagEntity;
import com.belrario.oa.entity.QaNeedToAnswerList;
import com.belrario.oa.entity.ShowHouseEsfList;
import com.belrario.oa.entity.UserCenterHouseOrWenDaEntity;
import com.belrario.oa.invitation.activity.WebViewActivity;
import com.belrario.oa.liaoke.activity.FzdxfManageActivity;
import com.belrario.oa.liaoke.activity.MyCurtainsActivity;
import com.belrario.oa.liaoke.activity.OpenCurtainsGuestActivity;
import com.belrario.oa.liaoke.activity.ShakeActivity;
import com.belrario.oa.liaoke.activity.ZdxfManageActivity;
import com.belrario.oa.minapp.utils.MinAppInitiate;
import com.belrario.oa.user.activity.MyFavListActivity;
import com.belrario.oa.user.activity.MyLeDouActivity;
import com.belrario.oa.user.activity.UserMessageActivity;
import com.belrario.oa.user.activity.WenDaActivity;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.belrario.widget.MyImageSpan;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的个人中心页面
 */

public class NewUserCenterFragment extends BasicFragment implements View.OnClickListener {
    /*****控件*****/
    private ImageView mIvUserHead;// 头像
    private TextView mTvName;// 姓名
    private TextView mDuty;// 工号、身份
    private ImageView mIvToSetting;// 跳转设置页
    private TextView mTvLeBi;// 乐币
    private TextView mTvLeDou;// 乐豆个数
    private ImageView mIvMemberIcon;// 会员info图标
    private TextView mIvMoreIcon;// 会员info右箭头
    private TextView mTvMemberName;// 会员分数
    private TextView mTvMemberDes;// 会员分数描述
    private TextView mTvMemberCreditScore;// 新样式的会员信用分
    private ConstraintLayout mClMemberInfo;// 等级信息布局
    private TextView mTvMyDeal;// 我的成交
    private TextView mTvElectronicContract;// 电子合同
    private TextView mTvMyMemo;// 我的备忘录
    private TextView mTvPropertyCollection;// 房源收藏
    private TextView mTvLeChatCollection;// 乐聊收藏
    private ImageView mIvBanner;// 活动
    private TextView mToMoreLeDou;// 跳转乐豆列表
    private TextView mTvLeNumber;// 乐币数字
    private TextView mToMoreWeiDian;// 跳转微店
    private TextView mTvNumber1;// 累计查看人次
    private TextView mTvNumber2;// 近7天访问人次
    private TextView mTvNumber3;// 分享次数
    private TextView mTvNumber4;// 名片点击数
    private TextView mToMoreQiangKe;// 抢客
    private TextView mTvQiangKeNumber;// 抢客人数
    private TextView mTvQiangKeNumber2;// 已被抢客数量
    private TextView mTvKyLeNumber;// 可用乐豆（新）
    private TextView mTvBtnChongzhi;// 充值按钮（新）
    private RecyclerView mRlvList;// 房源列表
    private TextView mTvHouseToLookMore;// 房源 - 跳转更多房源
    private TextView mTvWendaTotalNumber;// 我的问答总数
    private TextView mTvWendaAdoptionNumber;// 我的问答采纳数
    private TextView mTvWendaWaitReplyNumber;// 我的问答待回复数
    private RecyclerView mRlvWendaList;// 问达列表
    private TextView mTvWendaToLookMore;// 问答 - 跳转更多问答
    private ConstraintLayout mClOpenWeiDianCard;// 已开通微店及名片
    private ConstraintLayout mClUnOpenWeiDianCard;// 未开通微店及名片
    private RelativeLayout mClLeDouLeBi;// 乐豆乐币
    private View mViewlist2;// 文答下的view...
    private TextView mTvBtnToOpen;// 点击开通（新）
    private ImageView mIvMemberWeiDian;// 会员微店图标（新）
    private TextView mTvNoHouseData;// 暂无出售房源
    private LinearLayout lTvQiangKeNumber;// 点击进入抢客列表1
    private LinearLayout lTvQiangKeNumber2;// 点击进入抢客列表2
    private RelativeLayout mClLebi;// 乐币类型点击
    private View view_v_line;// 会员等级分TV下面分割线
    /**
     * Host activity captured in onCreateView. initData reads preferences through it, so it is only
     * valid once the view has been created; onResume calls initData after that point.
     */
    private Activity activity;
    private BaseDialog baseDialog;// 开通微店及名片dialog
    private ConstraintLayout zshyLayout;//钻石会员布局
    private ConstraintLayout clZnlk;//智能撩客
    private TextView tv_tuiguang_num;//推广数值
    private TextView tv_paimin_number;//首发房源排名数值
    private TextView tv_zzgl;//钻石会员竞价规则
    private ConstraintLayout clLiaoketabs;//撩客未开通布局
    private TextView tvManageXufei;//撩客续费管理
    private TextView mTvOpenLiaoke;//开通撩客
    private ConstraintLayout clNoOverdue;//撩客开通布局
    private LinearLayout linearNumber;//跳转到已弹开窗列表
    private TextView mTv2;//已弹次数
    private TextView mTv5;//在线次数
    private TextView tvlyl;//撩一撩
    private TextView tv_paimin_number3;//首发资源排名数值
    private LinearLayout linearHot;//过期查看热线包
    private ImageView imgHot;//热线包图标
    private TextView tvHotHint;//热线包提示
    private LinearLayout linearLabel;//标签栏跳转
    private TextView mLabel;//标签栏
    private ConstraintLayout constraintLayout1;//旧的会员等级
    private ConstraintLayout constraintLayout2;//新的会员等级
    private ImageView iv_member_icon2;//会员等级图标（白金，黄金，铂金）
    private TextView iv_more_icon2;//箭头
    private TextView tv_broker_type;//经纪人等级
    private View views;//竖线
    private TextView tv_score;//经纪人信用分
    private TextView tv_poor_score;//信用分造升还差多少分（新）
    /**
     * Created in onCreateView and set to null in onDestroy. TimerRunnable checks it before
     * reposting itself, so a null handler ends the carousel loop after the next tick.
     */
    private Handler handler;
    /**
     * Gate read by onClick and by the house and Q&A row listeners; carousel clicks ignore it. It
     * starts false, so clicks navigate directly until the first member-info response. That
     * response sets it true whenever popUps is not 1, and the dialog confirm sets it back to
     * false.
     */
    private boolean isShowOpenDialog = false;
    private ViewPager bannerpage;//图片轮播
    /**
     * Holds one ImageView per entry of images, built by initImageViews. The pager reuses these few
     * views for all of its thousands of positions.
     */
    private List<ImageView> imageViews;//轮播图片
    private ScrollView mScrollView;
    /**
     * Carousel drawables in display order. The carousel click handler tells them apart by index:
     * index 0 opens the invite page and any other index opens the download invite page, so
     * reordering this array swaps the destinations.
     */
    private int[] images = new int[]{//图片资源id
            R.mipmap.member_banner,
            R.mipmap.share_lyj_job
    };

    /**
     * Advances the carousel by one page and reposts itself 5000 ms after each run, giving one page
     * change every 5 seconds. It is started once from onCreateView and keeps running until handler
     * becomes null.
     */
    class TimerRunnable implements Runnable {
        @Override
        public void run() {
            int currentItem = bannerpage.getCurrentItem();
            // The adapter reports 10000 pages and maps each to an image by modulo, so stepping
            // forward by one shows the next image. With two images, going from position 1 to 2
            // wraps from image 1 back to image 0 without returning to page 0.
            bannerpage.setCurrentItem(currentItem + 1);
            if (handler != null) handler.postDelayed(this, 5000);
        }
    }

    /**
     * 房源列表数据适配器
     */
    private CommonRecyclerViewAdapter<ShowHouseEsfList> mHouseListAdapter;
    /**
     * 问答列表数据适配器
     */
    private CommonRecyclerViewAdapter<QaNeedToAnswerList> mWenDaListAdapter;

    /**
     * Creates the fragment with an empty argument bundle. No code in this class reads its
     * arguments, so the bundle carries no configuration.
     */
    public static NewUserCenterFragment newInstance() {
        Bundle args = new Bundle();
        NewUserCenterFragment fragment = new NewUserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters here: initView must fill the view fields before bindEvent registers listeners
     * on them and before initVp uses bannerpage, and initImageViews must build the image list
     * before the pager asks its adapter for the first page.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // This local shadows the field of the same name. The field is set by initView from the
        // inflated layout and holds a divider view, not this root.
        View views = inflater.inflate(R.layout.fragment_user_centet, container, false);
        initView(views);
        bindEvent();
        initImageViews();
        initVp();
        // A new Handler is made on each view creation and the first tick is delayed by 5000 ms, so
        // the first automatic page change comes 5 seconds after the view is built.
        handler = new Handler();
        handler.postDelayed(new TimerRunnable(), 5000);
        return views;
    }

    /**
     * 获取banner图片
     */
    private void initImageViews() {

        // Builds the carousel's views from the images array. With its two entries this yields two
        // ImageViews, each stretched with FIT_XY to fill a page.
        imageViews = new ArrayList<ImageView>();
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(images[i]);
            imageViews.add(imageView);
        }
    }

    /**
     * 初始化图片轮播
     */
    private void initVp() {
        //设置Adapter
        bannerpage.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the ImageView itself, because instantiateItem returns the
                // view it added. The identity comparison therefore matches a page to its view.
                return view == object;
            }

            @Override
            public int getCount() {
                // A large fixed count lets the carousel appear endless. instantiateItem maps a
                // position to an image with position % imageViews.size(), so with two images
                // position 7 shows image 1 and position 8 shows image 0.
                return 10000;
            }

            // Nothing is removed here. instantiateItem instead detaches a reused ImageView from
            // its old parent before adding it again, which lets two views serve many positions.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                try {
                    // Picks the shared view for this position; for example, position 5 with two
                    // images gives index 1.
                    ImageView imageView = imageViews.get(position % imageViews.size());
                    // A view can have only one parent, and ViewGroup.addView throws
                    // IllegalStateException for a child that already has one. The view is
                    // therefore first removed from wherever an earlier position placed it.
                    if (imageView.getParent() != null) {
                        ((ViewGroup) imageView.getParent()).removeView(imageView);
                    }
                    container.addView(imageView);
                    // The listener is replaced each time the view is placed. The branch below
                    // depends only on position % imageViews.size(), which equals this ImageView's
                    // index in images, so each image keeps one fixed destination.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each carousel click is recorded before the branch. This handler does
                            // not check isShowOpenDialog, so carousel clicks navigate even while
                            // the gate is up.
                            DSAgent.onClickView(v);
                            // Index 0 logs two events, one with a workerId map and one with a JSON
                            // object naming the icon, and then opens WebViewActivity on the invite
                            // page.
                            if (position % imageViews.size() == 0) {
                                HashMap<String, String> hash = new HashMap<>();
                                hash.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                DSAgent.onEvent("A14453248", hash);
                                String worker_id = UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
                                JSONObject jsonObject = new JSONObject();
                                // JSONObject.put declares JSONException. A failure here only
                                // prints the stack trace, and the page below still opens.
                                try {
                                    jsonObject.put("iconName", "点击邀请下载");
                                    jsonObject.put("workerId", worker_id);
                                    DSAgent.onEvent("A23572224", jsonObject);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The worker id goes into the userName query parameter. For a
                                // worker id of 1234 the URL ends with
                                // /wechat/invite/toInvite/?userName=1234&userType=1&sourceType=7
                                // after the base URL from HostManage.
                                String path = HostManage.getBaseUrl(getActivity()) + "/wechat/invite/toInvite/?userName=" + worker_id + "&userType=1&sourceType=7";
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", path);
                                intent.putExtra("title", "我的邀请");
                                startActivity(intent);
                            } else {
                                HashMap<String, String> hash = new HashMap<>();
                                hash.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                DSAgent.onEvent("A72755200", hash);
                                // This branch uses the worker number rather than the worker id,
                                // placed as a path segment followed by /2. toPage builds the same
                                // URL for the iv_banner view.
                                String workerNo = UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
                                String invationUrl = HostManage.getBaseUrl(getActivity()) + "/crowd-sourcing-api/wap/invite/" + workerNo + "/2";
                                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                intent.putExtra("url", invationUrl);
                                intent.putExtra("title", "邀请下载");
                                startActivity(intent);
                            }
                        }
                    });
                } catch (Exception e) {

                }
                // Returns the same view that was added, so that isViewFromObject can match the
                // page to it.
                return imageViews.get(position % imageViews.size());
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Clearing handler does not cancel the runnable already posted. That runnable runs once more,
     * changes the page, finds handler null and does not post itself again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        // Every view field used later is assigned here, so this must run before bindEvent, initVp
        // and any network callback. findViewById returns null for an id absent from this layout,
        // and the later setOnClickListener or setText on that field would throw
        // NullPointerException.
        bannerpage = (ViewPager) view.findViewById(R.id.bannerpage);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        mIvUserHead = (ImageView) view.findViewById(R.id.iv_userHead);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mDuty = (TextView) view.findViewById(R.id.duty);
        mIvToSetting = (ImageView) view.findViewById(R.id.iv_to_setting);
        mTvLeBi = (TextView) view.findViewById(R.id.tv_le_bi);
        mTvLeDou = (TextView) view.findViewById(R.id.tv_le_dou);
        mIvMemberIcon = (ImageView) view.findViewById(R.id.iv_member_icon);
        mIvMoreIcon = (TextView) view.findViewById(R.id.iv_more_icon);
        mTvMemberName = (TextView) view.findViewById(R.id.tv_member_name);
        mTvMemberCreditScore = (TextView) view.findViewById(R.id.tv_member_credit_score);
        mTvMemberDes = (TextView) view.findViewById(R.id.tv_member_des);
        mClMemberInfo = (ConstraintLayout) view.findViewById(R.id.cl_member_info);
        mTvMyDeal = (TextView) view.findViewById(R.id.tv_my_deal);
        mTvElectronicContract = (TextView) view.findViewById(R.id.tv_electronic_contract);
        mTvMyMemo = (TextView) view.findViewById(R.id.tv_my_memo);
        mTvPropertyCollection = (TextView) view.findViewById(R.id.tv_property_collection);
        mTvLeChatCollection = (TextView) view.findViewById(R.id.tv_le_chat_collection);
        mIvBanner = (ImageView) view.findViewById(R.id.iv_banner);
        mToMoreLeDou = (TextView) view.findViewById(R.id.to_more_le_dou);
        mTvLeNumber = (TextView) view.findViewById(R.id.tv_le_number);
        mTvKyLeNumber = (TextView) view.findViewById(R.id.tv_ky_le_number);
        mTvBtnChongzhi = (TextView) view.findViewById(R.id.tv_btn_chongzhi);
        mToMoreWeiDian = (TextView) view.findViewById(R.id.to_more_wei_dian);
        mTvNumber1 = (TextView) view.findViewById(R.id.tv_number_1);
        mTvNumber2 = (TextView) view.findViewById(R.id.tv_number_2);
        mTvNumber3 = (TextView) view.findViewById(R.id.tv_number_3);
        mTvNumber4 = (TextView) view.findViewById(R.id.tv_number_4);
        mToMoreQiangKe = (TextView) view.findViewById(R.id.to_more_qiang_ke);
        mTvQiangKeNumber = (TextView) view.findViewById(R.id.tv_qiang_ke_number);
        mTvQiangKeNumber2 = (TextView) view.findViewById(R.id.tv_qiang_ke_number2);
        mRlvList = (RecyclerView) view.findViewById(R.id.rlv_list);
        mTvHouseToLookMore = (TextView) view.findViewById(R.id.tv_house_to_look_more);
        mTvWendaTotalNumber = (TextView) view.findViewById(R.id.tv_wenda_total_number);
        mTvWendaAdoptionNumber = (TextView) view.findViewById(R.id.tv_wenda_adoption_number);
        mTvWendaWaitReplyNumber = (TextView) view.findViewById(R.id.tv_wenda_wait_reply_number);
        mRlvWendaList = (RecyclerView) view.findViewById(R.id.rlv_wenda_list);
        mTvWendaToLookMore = (TextView) view.findViewById(R.id.tv_wenda_to_look_more);
        mClOpenWeiDianCard = (ConstraintLayout) view.findViewById(R.id.cl_open);
        mClUnOpenWeiDianCard = (ConstraintLayout) view.findViewById(R.id.cl_unOpen);
        mClLeDouLeBi = (RelativeLayout) view.findViewById(R.id.cl_to_leDou_leBi);
        mViewlist2 = view.findViewById(R.id.view_list_list2);
        mTvBtnToOpen = (TextView) view.findViewById(R.id.tv_btn_to_open);
        mIvMemberWeiDian = (ImageView) view.findViewById(R.id.iv_member_weidian);
        mTvNoHouseData = (TextView) view.findViewById(R.id.tv_no_house_data);
        lTvQiangKeNumber = (LinearLayout) view.findViewById(R.id.lLayout_qiang_ke_number);
        lTvQiangKeNumber2 = (LinearLayout) view.findViewById(R.id.lLayout_qiang_ke_number2);
        mClLebi = (RelativeLayout) view.findViewById(R.id.cl_le_bi);
        view_v_line = view.findViewById(R.id.view_v_line);
        zshyLayout = (ConstraintLayout) view.findViewById(R.id.zshy);
        tv_tuiguang_num = (TextView) view.findViewById(R.id.tv_tuiguang_num);
        tv_paimin_number = (TextView) view.findViewById(R.id.tv_paimin_number);
        tv_paimin_number3 = (TextView) view.findViewById(R.id.tv_paimin_number3);
        tv_zzgl = (TextView) view.findViewById(R.id.tv_zzgl);
        clZnlk = (ConstraintLayout) view.findViewById(R.id.cl_znlk);
        tvManageXufei = (TextView) view.findViewById(R.id.tv_manage_xufei);
        clLiaoketabs = (ConstraintLayout) view.findViewById(R.id.cl_liaoketabs);
        mTvOpenLiaoke = (TextView) view.findViewById(R.id.tv_open_liaoke);
        clNoOverdue = (ConstraintLayout) view.findViewById(R.id.cl_no_overdue);
        linearNumber = (LinearLayout) view.findViewById(R.id.linear_number);
        mTv2 = (TextView) view.findViewById(R.id.tv_2);
        mTv5 = (TextView) view.findViewById(R.id.tv_5);
        tvlyl = (TextView) view.findViewById(R.id.tv_lyl);
        linearHot = (LinearLayout) view.findViewById(R.id.linear_hot);
        imgHot = (ImageView) view.findViewById(R.id.img_hot);
        tvHotHint = (TextView) view.findViewById(R.id.tv_hot_hint);
        linearLabel = (LinearLayout) view.findViewById(R.id.linear_label);
        mLabel = (TextView) view.findViewById(R.id.label);
        constraintLayout1 = (ConstraintLayout) view.findViewById(R.id.constraintLayout1);
        constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.constraintLayout2);
        iv_member_icon2 = (ImageView) view.findViewById(R.id.iv_member_icon2);
        iv_more_icon2 = (TextView) view.findViewById(R.id.iv_more_icon2);
        tv_broker_type = (TextView) view.findViewById(R.id.tv_broker_type);
        // This is the divider whose color getMemberInfo sets per member level. It is a different
        // object from the inflated root that onCreateView also calls views.
        views = view.findViewById(R.id.views);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        tv_poor_score = (TextView) view.findViewById(R.id.tv_poor_score);
    }

    /**
     * 绑定点击事件
     */
    private void bindEvent() {
        // Every listed view reports to this fragment's onClick, which applies the dialog gate and
        // then calls toPage. A new clickable view needs both a line here and a case in toPage.
        mIvToSetting.setOnClickListener(this);
        mIvBanner.setOnClickListener(this);
        mTvMyDeal.setOnClickListener(this);
        mTvElectronicContract.setOnClickListener(this);
        mTvMyMemo.setOnClickListener(this);
        mTvLeChatCollection.setOnClickListener(this);
        mTvPropertyCollection.setOnClickListener(this);
        mClMemberInfo.setOnClickListener(this);
        mToMoreLeDou.setOnClickListener(this);
        mTvBtnChongzhi.setOnClickListener(this);
        mTvHouseToLookMore.setOnClickListener(this);
        mToMoreWeiDian.setOnClickListener(this);
        mToMoreQiangKe.setOnClickListener(this);
        mClLeDouLeBi.setOnClickListener(this);
        mTvWendaToLookMore.setOnClickListener(this);
        mIvUserHead.setOnClickListener(this);
        mTvBtnToOpen.setOnClickListener(this);
        mIvMemberWeiDian.setOnClickListener(this);
        lTvQiangKeNumber.setOnClickListener(this);
        lTvQiangKeNumber2.setOnClickListener(this);
        mClOpenWeiDianCard.setOnClickListener(this);
        mClLebi.setOnClickListener(this);
        zshyLayout.setOnClickListener(this);
        // mTvOpenLiaoke, mTv2, mTv5 and tvlyl have no case in toPage. Through this listener they
        // reach its default branch, so a click only gets recorded, or shows the dialog while the
        // gate is up.
        mTvOpenLiaoke.setOnClickListener(this);
        linearNumber.setOnClickListener(this);
        mTv2.setOnClickListener(this);
        mTv5.setOnClickListener(this);
        tvlyl.setOnClickListener(this);
        tv_zzgl.setOnClickListener(this);
        linearLabel.setOnClickListener(this);
        tv_poor_score.setOnClickListener(this);
        mIvMoreIcon.setOnClickListener(this);
        iv_more_icon2.setOnClickListener(this);
    }

    /**
     * 控件点击事件
     */
    @Override
    public void onClick(final View v) {
        // Every click is recorded before the gate is checked, so it is logged even when the dialog
        // is shown instead of navigating.
        DSAgent.onClickView(v);
        // While the gate is up, only the settings button navigates and any other view shows the
        // dialog. The dialog's confirm clears the flag and calls performClick on the same view, so
        // this method runs again and takes the else branch.
        if (isShowOpenDialog) {
            if (v.getId() == R.id.iv_to_setting) {// 设置按钮功能可以使用
                toPage(v);
            } else {// dialog提示开通微店或者名片
                onShowOpenDialog(v);
            }
        } else {
            toPage(v);
        }
    }

    /**
     * 判断城市是否属于深圳市,广州市 中山市 珠海市 惠州市 东莞市 佛山市 江门市 肇庆市 清远市
     *
     * @return
     */
    private boolean isShowZuanShiView() {
        String cityStr = "深圳市广州市中山市珠海市惠州市东莞市佛山市江门市肇庆市清远市";
        String currentCity = AppPrefs.get(getActivity()).getString("citys_name", "深圳");
        if (cityStr.contains(currentCity)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 跳转页面
     */
    private void toPage(View v) {
        // Maps a clicked view id to a destination. Most cases first send an analytics event that
        // carries the worker id from preferences. They then open either MemberWebViewActivity with
        // a URL built from getRalravikApi or a native activity. Ids without a case do nothing.
        switch (v.getId()) {// 各控件事件
            // 房源跳转房源show列表
            case R.id.cl_house:
            // cl_house and the look-more link share this case and open the house show page with
            // from_source=android appended.
            case R.id.tv_house_to_look_more:
                HashMap<String, String> hashHouse = new HashMap<>();
                hashHouse.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A34422528", hashHouse);
                String housePath = HostManage.getRalravikApi(getActivity()) + "/fang-api/agent-house-show/index?from_source=android";
                MemberWebViewActivity.startActivity(getContext(), housePath, false);
                break;
            // 乐币跳转
            case R.id.cl_le_bi:
            // Three views in the coin area open the same coin page and log the same event, so
            // changing this destination changes it for all three.
            case R.id.cl_to_leDou_leBi:
            case R.id.to_more_le_dou:
                HashMap<String, String> hash = new HashMap<>();
                hash.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A09504000", hash);
                String path = HostManage.getRalravikApi(getContext()) + "/fang-api/agent-le/?from_source=android";
                MemberWebViewActivity.startActivity(getContext(), path, false);
                break;
            case R.id.cl_open:
            case R.id.to_more_wei_dian:
            // Opens the card index page in YiJianShangJiaActivity, passing title and url extras.
            // tv_btn_to_open opens the same URL without logging an event.
            case R.id.iv_member_weidian:
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A36792832", hashMap);
                String minCardUrl = HostManage.getRalravikApi(getContext()) + "/ylyk-api/agent-card/card-index";
                Intent intent0 = new Intent(getActivity(), YiJianShangJiaActivity.class);
                intent0.putExtra("title", "微名片");
                intent0.putExtra("url", minCardUrl);
                startActivity(intent0);
                break;
            // The static banner logs no event here. It builds the same download invite URL from
            // the worker number as the carousel's second image.
            case R.id.iv_banner:
                String worker_id = UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
                String workerNo = UserPreferenceUtils.getInstance(getActivity()).getWorkerNo();
                String invationUrl = HostManage.getBaseUrl(getActivity()) + "/crowd-sourcing-api/wap/invite/" + workerNo + "/2";
                Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                intent1.putExtra("url", invationUrl);
                intent1.putExtra("title", "邀请下载");
                startActivity(intent1);
                break;

            // 会员等级图标跳转，新分数明细
            case R.id.iv_more_icon:
            // The arrows from the old and the new member-level layouts share this case. The score
            // page therefore opens from whichever layout getLabel has made visible.
            case R.id.iv_more_icon2:
                HashMap<String, String> hashMap1 = new HashMap<>();
                hashMap1.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A43958528", hashMap1);
                String scorePath = HostManage.getRalravikApi(getContext()) + "/fang-api/agent-level/index?from_source=android";
                MemberWebViewActivity.startActivity(getContext(), scorePath, false);
                break;

            // 跳转设置页
            case R.id.iv_to_setting:
                // Settings is the one id that onClick lets through while the dialog gate is up.
                HashMap<String, String> hashMap2 = new HashMap<>();
                hashMap2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A32014592", hashMap2);
                startActivity(new Intent(getContext(), NewSettingActivity.class));
                break;

            // 跳转我的(个人信息页)
            case R.id.iv_userHead:
                HashMap<String, String> hashMap3 = new HashMap<>();
                hashMap3.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A14470912", hashMap3);
                startActivity(new Intent(getActivity(), UserMessageActivity.class));
                break;

            // 跳转抢客的我的proList
            case R.id.lLayout_qiang_ke_number:
            case R.id.lLayout_qiang_ke_number2:
            // The two count blocks and the more link open MyLeDouActivity with a webUrl extra, not
            // the url extra that the web-page cases in this switch pass.
            case R.id.to_more_qiang_ke:
                HashMap<String, String> hashMap4 = new HashMap<>();
                hashMap4.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A38104320", hashMap4);
                Intent intent3 = new Intent(getContext(), MyLeDouActivity.class);
                // This page is built from getBaseUrl, not getRalravikApi like most pages here.
                intent3.putExtra("webUrl", HostManage.getBaseUrl(getContext()) + "/fang-api/robbed/user-list");
                intent3.putExtra("title", "抢客");
                startActivity(intent3);
                break;
            case R.id.linear_label://跳转到标签详情列表
                // Opens the broker label list without logging an event. getLabel shows
                // linear_label only when showTag is true and hides it otherwise.
                startActivity(new Intent(getActivity(), BrokerLabelActivity.class));
                break;
            case R.id.linear_number://跳转到已弹开窗列表
                HashMap<String, String> hashMap9 = new HashMap<>();
                hashMap9.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A79849216", hashMap9);
                startActivity(new Intent(getActivity(), MyCurtainsActivity.class));
                break;
            // Opens the coin recharge page, a sub-path of the coin page that the coin-area case
            // opens.
            case R.id.tv_btn_chongzhi:// 充值点击
                HashMap<String, String> hashMap5 = new HashMap<>();
                hashMap5.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A32664832", hashMap5);
                String lePath = HostManage.getRalravikApi(getContext()) + "/fang-api/agent-le/leRecharge/?from_source=android";
                MemberWebViewActivity.startActivity(getContext(), lePath, false);
                break;
            case R.id.tv_btn_to_open:// 点击开通按钮
                String path1 = HostManage.getRalravikApi(getContext()) + "/ylyk-api/agent-card/card-index";
                Intent intent6 = new Intent(getActivity(), YiJianShangJiaActivity.class);
                intent6.putExtra("title", "微名片");
                intent6.putExtra("url", path1);
                startActivity(intent6);
                break;

            // 跳转电子合同
            case R.id.tv_electronic_contract:
                HashMap<String, String> hashMap6 = new HashMap<>();
                hashMap6.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A25124096", hashMap6);
                startActivity(new Intent(getActivity(), MyContractActivity.class));
                break;

            // 跳转乐友聊天消息收藏
            case R.id.tv_le_chat_collection:
                HashMap<String, String> hashMap7 = new HashMap<>();
                hashMap7.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A57015552", hashMap7);
                startActivity(new Intent(getActivity(), MessageCollectListActivity.class));
                break;

            // 跳转我的成交页面
            case R.id.tv_my_deal:
                HashMap<String, String> hashMap8 = new HashMap<>();
                hashMap8.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A44355072", hashMap8);
                // This case records through AnalyticsUtils as well as DSAgent, passing the class
                // name, the view id converted to a string and a fixed label.
                AnalyticsUtils.saveEvent(getActivity(), getClass().getName(), v.getId() + "", "用户中心-我的成交");
                startActivity(new Intent(getActivity(), MyDealActivity.class));
                break;

            // 跳转移动备忘录
            case R.id.tv_my_memo:
                // Starts the memo mini app by the id that MinAppConfig returns for mContext,
                // passing null and an empty string for the other arguments along with the shown
                // title. No analytics event is logged.
                MinAppInitiate.getInstance().startMinApp(getActivity(), null,
                        MinAppConfig.getMinAppIdYDBW(mContext), "", "移动备忘");
                break;
            // tv_poor_score shows either the points still needed or a fixed link text, set per
            // level in getMemberInfo. Clicking it opens the score promotion page.
            case R.id.tv_poor_score://跳入提分攻略
                String path2 = HostManage.getRalravikApi(getContext()) + "/fang-api/agent-level/promote?from_source=android";
                MemberWebViewActivity.startActivity(getContext(), path2, false);
                break;

            // 查看收藏的房源列表
            case R.id.tv_property_collection:
                HashMap<String, String> hashMap10 = new HashMap<>();
                hashMap10.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A02679808", hashMap10);
                startActivity(new Intent(getActivity(), MyFavListActivity.class));
                break;

            // 跳转问答
            case R.id.tv_wenda_to_look_more:
            // The Q&A look-more link and the row answer-button id share this case. Both open the
            // answer page through WenDaActivity with a url extra.
            case R.id.view_user_center_wenda_tv_btn_huiDa:
                HashMap<String, String> hashMap11 = new HashMap<>();
                hashMap11.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A86164224", hashMap11);
                String url = HostManage.getRalravikApi(getActivity())+"/fang-api/agentQa/answer/mine";
                Intent mIntent = new Intent(getActivity(), WenDaActivity.class);
                mIntent.putExtra("url", url);
                startActivity(mIntent);
                break;

            // The bid rule page opens without an event, while the booth layout case below logs one
            // before opening the booth index page. getZuanShiZhanwei shows zshy only when
            // openStatus is 1.
            case R.id.tv_zzgl:// 钻石会员竞价规则
                String rulePath = HostManage.getRalravikApi(getContext()) + "/fang-api/booth-zs/bid-rule";
                MemberWebViewActivity.startActivity(getContext(), rulePath, false);
                break;

            case R.id.zshy:// 跳转钻石会员站位
                HashMap<String, String> hashMap12 = new HashMap<>();
                hashMap12.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                DSAgent.onEvent("A97439232", hashMap12);
                String zuanshiPath = HostManage.getRalravikApi(getContext()) + "/fang-api/booth-zs/index";
                MemberWebViewActivity.startActivity(getContext(), zuanshiPath, false);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化个人信息
     */
    private void initData() {
        // Fills the header from the profile cached in preferences rather than from the network, so
        // it shows whatever was last stored there. The avatar URL passes through
        // JJSUtils.imageUrl, and R.drawable.head is given to the image options.
        UserPreferenceUtils instance = UserPreferenceUtils.getInstance(activity);
        ImageLoader.getInstance().displayImage(JJSUtils.imageUrl(instance.getHeadPic()), mIvUserHead,
                ImageOptions.options(R.drawable.head, UIUtils.dip2px(100, getContext())));
        mTvName.setText(instance.getWorkerName());
        mDuty.setText(instance.getDutyName());
    }

    @Override
    public void onResume() {
        // Every resume refreshes the header and fires four requests. Nothing here orders them, so
        // their callbacks run in whatever order the responses arrive. Each success handler returns
        // early when the host activity is gone or finishing.
        super.onResume();
        initData();
        getLabel();
        getMemberInfo();
        getHouseOrWenDaList();
        getZuanShiZhanwei();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, only the label and member info
        // reload. The header, the house and Q&A lists and the booth numbers keep their last
        // values.
        if (!hidden) {
            getLabel();
            getMemberInfo();
        }
    }

    /**
     * 获取查询房源列表实体类
     */
    private void getHouseList(List<ShowHouseEsfList> showHouseEsfList) {
        // A null or empty list shows the empty-state text, hides the list and returns before any
        // adapter is built. The previous adapter, if any, stays attached to the hidden
        // RecyclerView.
        if (showHouseEsfList == null || showHouseEsfList.size() == 0) {
            mTvNoHouseData.setVisibility(View.VISIBLE);
            mRlvList.setVisibility(View.GONE);
            return;
        } else {
            mTvNoHouseData.setVisibility(View.GONE);
            mRlvList.setVisibility(View.VISIBLE);
        }
        // A new adapter is created on every non-empty call and replaces the previous one. Its
        // callback binds one ShowHouseEsfList per row using R.layout.view_user_center_house_item.
        mHouseListAdapter = new CommonRecyclerViewAdapter<>(getContext(), new CommonRecyclerViewAdapter.CommonCommonRecyclerViewCallBackListener<ShowHouseEsfList>() {
            @Override
            public void onBindItemViewHolder(RecyclerView.ViewHolder holder, ShowHouseEsfList showHouseEsfList, int position) {
                if (showHouseEsfList == null)
                    return;
                CommonRecyclerViewAdapter.ViewHolder viewHolder = (CommonRecyclerViewAdapter.ViewHolder) holder;
                final HouseInfo houseInfo = showHouseEsfList.getHouseInfo();
                // The row's views are looked up by id on every bind rather than held by the
                // ViewHolder, so each bind searches the row's view hierarchy again.
                ImageView ivPic = (ImageView) viewHolder.itemView.findViewById(R.id.view_user_center_house_iv_pic);
                ImageView showHouse = (ImageView) viewHolder.itemView.findViewById(R.id.view_user_center_house_iv_zhanwei);
                TextView tvTitle = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_house_tv_title);
                TextView tvInfo = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_house_tv_info);
                TextView tvSalePrice = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_house_tv_sale_price);
                TextView tvSaleAres = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_house_tv_sale_ares);
                TextView houseKnowledge = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_house_tv_1);
                TextView serviceAttitude = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_house_tv_2);
                TextView agentAbility = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_house_tv_3);
                TextView orderNum = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_house_tv_4);
                LinearLayout llTag = (LinearLayout) viewHolder.itemView.findViewById(R.id.view_user_center_house_lLayout_tags);
                // A row whose HouseInfo is null gets no text, image or click listener from this
                // bind, so it keeps whatever the layout or an earlier bind left there.
                if (houseInfo != null) {
                    // Grades C and D, in either letter case, are shown in red (#E03236); every
                    // other value, including null, is shown in black. For example, grade d turns
                    // red and grade B stays black. The same rule repeats for the next two grades.
                    if ("C".equals(showHouseEsfList.getHouseKnowledge()) || "c".equals(showHouseEsfList.getHouseKnowledge()) || "D".equals(showHouseEsfList.getHouseKnowledge()) || "d".equals(showHouseEsfList.getHouseKnowledge()))
                        houseKnowledge.setTextColor(Color.parseColor("#E03236"));
                    else houseKnowledge.setTextColor(Color.parseColor("#000000"));
                    if ("C".equals(showHouseEsfList.getServiceAttitude()) || "c".equals(showHouseEsfList.getServiceAttitude()) || "D".equals(showHouseEsfList.getServiceAttitude()) || "d".equals(showHouseEsfList.getServiceAttitude()))
                        serviceAttitude.setTextColor(Color.parseColor("#E03236"));
                    else serviceAttitude.setTextColor(Color.parseColor("#000000"));
                    if ("C".equals(showHouseEsfList.getAgentAbility()) || "c".equals(showHouseEsfList.getAgentAbility()) || "D".equals(showHouseEsfList.getAgentAbility()) || "d".equals(showHouseEsfList.getAgentAbility()))
                        agentAbility.setTextColor(Color.parseColor("#E03236"));
                    else agentAbility.setTextColor(Color.parseColor("#000000"));
                    houseKnowledge.setText(showHouseEsfList.getHouseKnowledge());
                    serviceAttitude.setText(showHouseEsfList.getServiceAttitude());
                    agentAbility.setText(showHouseEsfList.getAgentAbility());
                    // Appending an empty string hands setText a String. If the getter returns an
                    // int, setText(int) would instead look the number up as a string resource id.
                    orderNum.setText(showHouseEsfList.getOrderNum() + "");
                    // A showHouse value of 1 selects icon_zhanwei; any other value selects
                    // icon_wuzhanwei.
                    if (showHouseEsfList.getShowHouse() == 1) {
                        showHouse.setImageResource(R.mipmap.icon_zhanwei);
                    } else showHouse.setImageResource(R.mipmap.icon_wuzhanwei);
                    // The picture URL passes through ImageUtils.getHouseListPic and loads with the
                    // collate options from com.belrario.utils.ImageOptions, a different class from
                    // the ImageOptions used for the avatar.
                    ImageLoader.getInstance().displayImage(ImageUtils.getHouseListPic(houseInfo.getImageUrl()), ivPic, com.belrario.utils.ImageOptions.getCollateImageOptions());
                    tvTitle.setText(houseInfo.getTitle());
                    // Builds the summary as rooms, halls and area, then adds orientation and
                    // community name only when they are non-empty. For room 3, parlor 2, area text
                    // 89, an empty orientation and community name X, the text is 3房2厅/89㎡/X.
                    StringBuffer sb = new StringBuffer();
                    sb.append(houseInfo.getRoom());
                    sb.append("房");
                    sb.append(houseInfo.getParlor());
                    sb.append("厅");
                    sb.append("/");
                    sb.append(houseInfo.getBuildingArea() + "㎡");
                    if (houseInfo.getOrientation() != null && !TextUtils.isEmpty(houseInfo.getOrientation())) {
                        sb.append("/" + houseInfo.getOrientation());
                    }
                    if (!TextUtils.isEmpty(houseInfo.getComName())) {
                        sb.append("/" + houseInfo.getComName());
                    }
                    tvInfo.setText(sb.toString());
                    // The sale price passes through StringUtils.formatDouble as a string before
                    // the 万 unit is added. The unit price is appended as it is, followed by 元/㎡.
                    tvSalePrice.setText(StringUtils.formatDouble(houseInfo.getSalePrice() + "") + "万");
                    tvSaleAres.setText(houseInfo.getSaleUnitPrice() + "元/㎡");
                    // Tags are drawn only for a non-empty list; setTag adds at most three labels
                    // into the row's tag layout.
                    if (houseInfo.getTags() != null && houseInfo.getTags().size() > 0) {
                        llTag.setVisibility(View.VISIBLE);
                        setTag(houseInfo.getTags(), llTag);
                    } else llTag.setVisibility(View.GONE);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DSAgent.onClickView(v);
                            // The item follows the same dialog gate as onClick. The dialog's
                            // confirm then clicks this item view again.
                            if (isShowOpenDialog) {// dialog提示开通微店或者名片
                                onShowOpenDialog(v);
                            } else {
                                // Unlike the look-more link, this opens
                                // com.belrario.oa.activity.WebViewActivity on the house show page
                                // without the from_source parameter.
                                String path = HostManage.getRalravikApi(getContext()) + "/fang-api/agent-house-show/index";
                                com.belrario.oa.activity.WebViewActivity.startActivity(getContext(), path, false);
                            }
                        }
                    });
                }
            }
        }, R.layout.view_user_center_house_item);
        // Disabling nested scrolling lets the outer ScrollView handle drags, so the list moves
        // with the page. setHasFixedSize tells the RecyclerView that adapter changes do not change
        // its own size.
        mRlvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRlvList.setHasFixedSize(true);
        mRlvList.setNestedScrollingEnabled(false);
        mRlvList.setAdapter(mHouseListAdapter);
        // Only the first two entries are shown. For a list of five, subList(0, 2) passes indexes 0
        // and 1; a list of one or two passes as it is.
        mHouseListAdapter.addList(true, showHouseEsfList.size() > 2 ? showHouseEsfList.subList(0, 2) : showHouseEsfList);
    }

    /**
     * 添加标签
     */
    private void setTag(List<String> houseList, LinearLayout llTag) {
        // Adds one TextView per tag, up to three. Five tags show only the first three, and two
        // tags show both.
        if (houseList != null && houseList.size() > 0) {
            llTag.setVisibility(View.VISIBLE);
            int maxNumber;
            if (houseList.size() > 3) {
                maxNumber = 3;
            } else {
                maxNumber = houseList.size();
            }
            for (int i = 0; i < maxNumber; i++) {
                // Inflated with a null root, so the XML's layout parameters are dropped and the
                // wrap-content parameters below are set by hand.
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_text_view, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so this gives a 9 px right gap at any screen density.
                layoutParams.setMargins(0, 0, 9, 0);
                textView.setLayoutParams(layoutParams);
                textView.setText(getTag(houseList.get(i)));
                llTag.addView(textView);
            }
        } else llTag.setVisibility(View.GONE);
    }

    /**
     * Expands a one-character tag code to its display label and returns any other string
     * unchanged; for example, 钥 becomes 有钥匙. The argument must not be null, because equals is
     * called on it.
     */
    private String getTag(String str) {
        String string = "";
        if (str.equals("勘")) {
            string = "有实勘";
        } else if (str.equals("速")) {
            string = "速销";
        } else if (str.equals("钥")) {
            string = "有钥匙";
        } else if (str.equals("代")) {
            string = "代管房";
        } else {
            string = str;
        }
        return string;
    }

    // 问答列表
    private void getWenDaList(List<QaNeedToAnswerList> wenDaList) {
        // A null or empty list hides the list and returns without touching the current adapter.
        if (wenDaList == null || wenDaList.size() == 0) {
            mRlvWendaList.setVisibility(View.GONE);
            return;
        }
        mRlvWendaList.setVisibility(View.VISIBLE);
        // As with the house list, each non-empty call builds a new adapter that replaces the old
        // one. Rows use R.layout.view_user_center_wenda_item.
        mWenDaListAdapter = new CommonRecyclerViewAdapter<>(getContext(), new CommonRecyclerViewAdapter.CommonCommonRecyclerViewCallBackListener<QaNeedToAnswerList>() {
            @Override
            public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final QaNeedToAnswerList qaNeedToAnswerList, final int position) {
                CommonRecyclerViewAdapter.ViewHolder viewHolder = (CommonRecyclerViewAdapter.ViewHolder) holder;
                View wen_da_lien = viewHolder.itemView.findViewById(R.id.view_wenda_lien);
                TextView tvTitle = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_wenda_tv_title);
                TextView tvTime = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_wenda_tv_time);
                TextView tvBtnHuiDa = (TextView) viewHolder.itemView.findViewById(R.id.view_user_center_wenda_tv_btn_huiDa);
                ConstraintLayout wenDaItemRoot = (ConstraintLayout) viewHolder.itemView.findViewById(R.id.cl_wenDa_item);
                // Only the row at position 0 shows the view_wenda_lien divider. The else branch
                // sets it visible again because a recycled row may have hidden it.
                if (position > 0) {
                    wen_da_lien.setVisibility(View.GONE);
                } else {
                    wen_da_lien.setVisibility(View.VISIBLE);
                }
                // The text starts with a leading character and a space, and a MyImageSpan with the
                // member_question drawable covers index 0 to 1. For content 怎么过户 the text is 问
                // 怎么过户, with the span over 问.
                String sb = "问 " + qaNeedToAnswerList.getContent();
                SpannableStringBuilder builder = new SpannableStringBuilder(sb);
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.member_question);
                // A drawable's bounds start empty, and spans draw at those bounds. Here they are
                // set to the drawable's minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                MyImageSpan span = new MyImageSpan(drawable);
                builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvTitle.setText(builder);
                tvTime.setText(qaNeedToAnswerList.getCreateTimeFormat());
                // The listener sits on the row root, so a tap anywhere on the row applies the gate
                // and then opens the detail page.
                wenDaItemRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        if (isShowOpenDialog) {
                            onShowOpenDialog(v);
                        } else {
                            // The detail URL carries the worker id from preferences, this row's
                            // question id, flag=0 and isHome=home.
                            String path = HostManage.getRalravikApi(getActivity()) + "/fang-api/agentQa/answer/mine/details?workerId="
                                    + UserPreferenceUtils.getInstance(getActivity()).getWorkerId() + "&qId=" + qaNeedToAnswerList.getQId() + "&flag=0&isHome=home";
                            Intent mIntent = new Intent(getActivity(), WenDaActivity.class);
                            mIntent.putExtra("url", path);
                            startActivity(mIntent);
                        }
                    }
                });
            }
        }, R.layout.view_user_center_wenda_item);
        mRlvWendaList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRlvWendaList.setHasFixedSize(true);
        mRlvWendaList.setNestedScrollingEnabled(false);
        mRlvWendaList.setAdapter(mWenDaListAdapter);
        mWenDaListAdapter.addList(true, wenDaList.size() > 2 ? wenDaList.subList(0, 2) : wenDaList);
    }

    /**
     * 点击提醒开通按钮dialog
     */
    private void onShowOpenDialog(View v) {
        // Builds a new BaseDialog on every call, with style MyDialogStyle and the value 604 passed
        // as given. Its confirm listener dismisses the dialog, clears the flag, reports the status
        // and then replays the original click.
        baseDialog = new BaseDialog(getContext(),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v1) {
                        DSAgent.onClickView(v1);
                        baseDialog.dismiss();
                        // The flag must be cleared before performClick. Otherwise the replayed
                        // click would hit the gate again and reopen this dialog.
                        isShowOpenDialog = false;
                        // The save request is sent without waiting for its reply, so the flag
                        // stays cleared locally even if that request fails. The next getMemberInfo
                        // response sets the flag again from popUps.
                        getIsShowOpenDialog();
                        // v is the view first clicked, so its own listener runs again. That
                        // listener may be onClick or a house or Q&A row listener.
                        v.performClick();
                    }
                }, R.style.MyDialogStyle, 604);
        baseDialog.show();
    }

    /**
     * 获取个人中心乐币、乐豆、微店信息
     */
    private void getMemberInfo() {
        // Loads coins, beans, card statistics, member level and grab counts in one request with an
        // empty parameter map. Nothing changes when the response fails, has empty data or does not
        // parse to an entity.
        Map<String, String> param = new HashMap<>();
        String memberInfoPath = HostManage.getRalravikApi(getContext()) + "/fang-api/agent-info/agent-center/get-base";
        NetworkTask.getInstance().OkHttpNoteApi(memberInfoPath, param, new FastJsonCallback(getContext(), memberInfoPath, param) {
            @Override
            public void onResponse(HttpRes response) {
                if (response != null && response.isSuccess()) {
                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing()) return;// 页面已关闭则不更新
                    if (!TextUtils.isEmpty(response.getData())) {
                        MemberInfoEntity memberInfoEntity = RequestUtil.dataJson(response.getData(), MemberInfoEntity.class);
                        if (memberInfoEntity != null) {
                            // A popUps value of 1 clears the gate; any other value raises it, so
                            // clicks other than settings then show the dialog.
                            if (memberInfoEntity.getPopUps() == 1) {
                                isShowOpenDialog = false;
                            } else isShowOpenDialog = true;
                            // 乐币数量
                            mTvLeBi.setText("乐币" + StringUtils.formatDouble(memberInfoEntity.getLeMoney() + "") + "个");
                            // The coin amount is formatted once for each of two views, one with a
                            // label and unit and one bare.
                            mTvLeNumber.setText(StringUtils.formatDouble(memberInfoEntity.getLeMoney() + ""));
                            // 乐豆数量
                            mTvLeDou.setText("乐豆" + memberInfoEntity.getLeDou() + "个");
                            // %s prints the bean value in its string form; for example, 12 gives
                            // 可用乐豆12个.
                            mTvKyLeNumber.setText(String.format("可用乐豆%s个", memberInfoEntity.getLeDou()));
                            // 是否开通微店(0 1)
                            if (memberInfoEntity.getHasAgentCard() == 1) {
                                mClOpenWeiDianCard.setVisibility(View.VISIBLE);
                                mClUnOpenWeiDianCard.setVisibility(View.GONE);
                                mToMoreWeiDian.setVisibility(View.VISIBLE);
                                mIvMemberWeiDian.setImageResource(R.mipmap.menmber_weidian_card);
                                //累计查看人次
                                mTvNumber1.setText(memberInfoEntity.getCardViewUserCount() + "");
                                //近七天访问人次
                                mTvNumber2.setText(memberInfoEntity.getCardLastWeekViewUserCount() + "");
                                // 分享次数
                                mTvNumber3.setText(memberInfoEntity.getCardShareCount() + "");
                                // 名片点击数
                                mTvNumber4.setText(memberInfoEntity.getCardHouseClickCount() + "");
                            } else {
                                mClOpenWeiDianCard.setVisibility(View.GONE);
                                mClUnOpenWeiDianCard.setVisibility(View.VISIBLE);
                                mToMoreWeiDian.setVisibility(View.GONE);
                                mIvMemberWeiDian.setImageResource(R.mipmap.member_kaitong);
                            }
                            // All level styling and both grab counts live inside this check, so a
                            // response without agentLevel leaves them at their previous values.
                            if (memberInfoEntity.getAgentLevel() != null) {
                                // 会员分数
                                mTvMemberName.setText(String.format("%s分", StringUtils.formatDouble(memberInfoEntity.getAgentLevel().getAgentScore() + "")));
                                // 会员描述
                                mTvMemberDes.setText("打造指导经纪人们工作的智能风向标");
                                //信用分
                                mTvMemberCreditScore.setText("信用分");
                                //新的分数
                                tv_score.setText(String.format("%s分", StringUtils.formatDouble(memberInfoEntity.getAgentLevel().getAgentScore() + "")));
                                // 判断等级
                                if (memberInfoEntity.getAgentLevel().getLevel() == 2) {// 白银
                                    mIvMemberIcon.setImageResource(R.mipmap.member_sing_gary);
                                    mTvMemberName.setTextColor(Color.parseColor("#767676"));
                                    mTvMemberDes.setTextColor(Color.parseColor("#767676"));
                                    mTvMemberCreditScore.setTextColor(Color.parseColor("#767676"));
                                    mIvMoreIcon.setTextColor(Color.parseColor("#767676"));
                                    view_v_line.setBackgroundColor(Color.parseColor("#77767676"));
                                    // The background depends on which layout getLabel has made
                                    // visible when this response arrives. If member info is
                                    // handled before the label response, the choice reflects the
                                    // earlier visibility.
                                    if (constraintLayout2.getVisibility() == View.VISIBLE) {
                                        mClMemberInfo.setBackgroundResource(R.drawable.byjj_bg);
                                    } else {
                                        mClMemberInfo.setBackgroundResource(R.drawable.bg_member_info_2);
                                    }
                                    iv_member_icon2.setImageResource(R.mipmap.member_sing_gary);
                                    iv_more_icon2.setTextColor(Color.parseColor("#333333"));
                                    tv_broker_type.setText("白银经纪");
                                    tv_broker_type.setTextColor(Color.parseColor("#333333"));
                                    views.setBackgroundColor(Color.parseColor("#333333"));
                                    tv_score.setTextColor(Color.parseColor("#333333"));
                                    // The points still needed are shown only when AgentScoreBasic
                                    // is present. Otherwise tv_poor_score keeps its earlier text,
                                    // although its color still changes.
                                    if (memberInfoEntity.getAgentScoreBasic() != null) {
                                        tv_poor_score.setText("信用分升级还需" + memberInfoEntity.getAgentScoreBasic().getDiffScore() + "分，提分攻略");
                                    }
                                    tv_poor_score.setTextColor(Color.parseColor("#333333"));
                                    // Returning here ends the whole callback. When the activity is
                                    // finishing, the arrow icon and the two grab counts after this
                                    // block are not updated.
                                    if (activity.isFinishing()) {
                                        return;
                                    }
                                    // getResources needs an attached fragment; the drawable's
                                    // bounds are set before setCompoundDrawables, which draws at
                                    // the given bounds.
                                    Drawable right = getResources().getDrawable(R.mipmap.by_right_icon);
                                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                    tv_poor_score.setCompoundDrawables(null, null, right, null);
                                    tv_poor_score.setCompoundDrawablePadding(DensityUtil.dip2px(2));
                                } else if (memberInfoEntity.getAgentLevel().getLevel() == 3) {// 黄金
                                    mTvMemberName.setTextColor(Color.parseColor("#C78701"));
                                    mTvMemberDes.setTextColor(Color.parseColor("#C78701"));
                                    mTvMemberCreditScore.setTextColor(Color.parseColor("#C78701"));
                                    mIvMoreIcon.setTextColor(Color.parseColor("#C78701"));
                                    view_v_line.setBackgroundColor(Color.parseColor("#77C78701"));
                                    mIvMemberIcon.setImageResource(R.mipmap.member_sing_yellow);
                                    if (constraintLayout2.getVisibility() == View.VISIBLE) {
                                        mClMemberInfo.setBackgroundResource(R.drawable.hjjj_bg);
                                    } else {
                                        mClMemberInfo.setBackgroundResource(R.drawable.bg_member_info_3);
                                    }
                                    iv_member_icon2.setImageResource(R.mipmap.member_sing_yellow);
                                    iv_more_icon2.setTextColor(Color.parseColor("#722B1C"));
                                    tv_broker_type.setText("黄金经纪");
                                    tv_broker_type.setTextColor(Color.parseColor("#722B1C"));
                                    views.setBackgroundColor(Color.parseColor("#722B1C"));
                                    tv_score.setTextColor(Color.parseColor("#722B1C"));
                                    // The level 3 branch shows a fixed link text and does not read
                                    // AgentScoreBasic.
                                    tv_poor_score.setText("提分攻略");
                                    tv_poor_score.setTextColor(Color.parseColor("#722B1C"));
                                    if (activity.isFinishing()) {
                                        return;
                                    }
                                    Drawable right = getResources().getDrawable(R.mipmap.hj_right_icon);
                                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                    tv_poor_score.setCompoundDrawables(null, null, right, null);
                                    tv_poor_score.setCompoundDrawablePadding(DensityUtil.dip2px(2));
                                } else {// 红色
                                    mIvMemberIcon.setImageResource(R.mipmap.member_sing_red);
                                    mTvMemberName.setTextColor(Color.parseColor("#E03236"));
                                    mTvMemberDes.setTextColor(Color.parseColor("#E03236"));
                                    mTvMemberCreditScore.setTextColor(Color.parseColor("#E03236"));
                                    mIvMoreIcon.setTextColor(Color.parseColor("#E03236"));
                                    view_v_line.setBackgroundColor(Color.parseColor("#77E03236"));
                                    if (constraintLayout2.getVisibility() == View.VISIBLE) {
                                        mClMemberInfo.setBackgroundResource(R.drawable.ptjj_bg);
                                    } else {
                                        mClMemberInfo.setBackgroundResource(R.drawable.bg_member_info_1);
                                    }
                                    iv_member_icon2.setImageResource(R.mipmap.member_sing_red);
                                    iv_more_icon2.setTextColor(Color.parseColor("#E03236"));
                                    tv_broker_type.setText("普通经纪");
                                    tv_broker_type.setTextColor(Color.parseColor("#E03236"));
                                    views.setBackgroundColor(Color.parseColor("#E03236"));
                                    tv_score.setTextColor(Color.parseColor("#E03236"));
                                    if (memberInfoEntity.getAgentScoreBasic() != null) {
                                        tv_poor_score.setText("信用分升级还需" + memberInfoEntity.getAgentScoreBasic().getDiffScore() + "分，提分攻略");
                                    }
                                    tv_poor_score.setTextColor(Color.parseColor("#E03236"));
                                    if (activity.isFinishing()) {
                                        return;
                                    }
                                    Drawable right = getResources().getDrawable(R.mipmap.pt_right_icon);
                                    right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                    tv_poor_score.setCompoundDrawables(null, null, right, null);
                                    tv_poor_score.setCompoundDrawablePadding(DensityUtil.dip2px(2));
                                }
                                // The two grab counts are set after the level styling, so an early
                                // return in any branch above skips them.
                                mTvQiangKeNumber.setText(memberInfoEntity.getAgentRobbedUserCount() + "");
                                mTvQiangKeNumber2.setText(memberInfoEntity.getAgentHasRobbedUserCount() + "");
                            }
                            memberInfoEntity.getOpenZnlk();
                        }
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                // Errors are only logged. Every view keeps its previous value, and the gate flag
                // is unchanged.
                Log.d("response", errorMsg);
            }
        });
    }

    /**
     * 加载标签数据
     */
    private void getLabel() {
        // Requests the broker's tag summary. A successful response with showTag true shows the
        // label row and the new member-level layout. showTag false, an unsuccessful response or a
        // network error shows the old layout instead.
        Map<String, String> param = new HashMap<>();
        String path = HostManage.getRalravikApi(getContext()) + "/ylyk-api/tag/index";
        NetworkTask.getInstance().OkHttpNoteApi(path, param, new FastJsonCallback(getContext(), path, param) {
            @Override
            public void onResponse(HttpRes response) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;// 页面已关闭则不更新
                try {
                    if (response != null && response.isSuccess()) {
                        // If the data does not parse to an object, the next line throws. The catch
                        // below prints the exception, and the layouts keep their current
                        // visibility.
                        NewTagEntity newTagEntity = com.alibaba.fastjson.JSONObject.parseObject(response.getData(), NewTagEntity.class);
                        if (newTagEntity.isShowTag()) {
                            linearLabel.setVisibility(View.VISIBLE);
                            constraintLayout2.setVisibility(View.VISIBLE);
                            constraintLayout1.setVisibility(View.GONE);
                            // A non-empty tags string is shown as it is, and an empty one is
                            // replaced by a fixed message. Both cases get the same arrow drawable
                            // with 5 dp padding.
                            if (!TextUtils.isEmpty(newTagEntity.getTags())) {
                                mLabel.setText(newTagEntity.getTags());
                                if (activity == null || getActivity().isFinishing()) {
                                    return;
                                }
                                Drawable right = getResources().getDrawable(R.mipmap.right_icon_new);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                mLabel.setCompoundDrawables(null, null, right, null);
                                mLabel.setCompoundDrawablePadding(DensityUtil.dip2px(5));
                            } else {
                                mLabel.setText("您暂未获得标签");
                                if (activity == null || getActivity().isFinishing()) {
                                    return;
                                }
                                Drawable right = getResources().getDrawable(R.mipmap.right_icon_new);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                mLabel.setCompoundDrawables(null, null, right, null);
                                mLabel.setCompoundDrawablePadding(DensityUtil.dip2px(5));
                            }
                        } else {
                            linearLabel.setVisibility(View.GONE);
                            constraintLayout2.setVisibility(View.GONE);
                            constraintLayout1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        linearLabel.setVisibility(View.GONE);
                        constraintLayout2.setVisibility(View.GONE);
                        constraintLayout1.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                // A network error falls back to the old layout, the same as an unsuccessful
                // response.
                linearLabel.setVisibility(View.GONE);
                constraintLayout2.setVisibility(View.GONE);
                constraintLayout1.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取我的房源及我的问答列表
     */
    private void getHouseOrWenDaList() {
        // Fetches house and Q&A data in one request. It sets the three Q&A counts, rebuilds the
        // house list, shows the divider only when there are questions, and then rebuilds the Q&A
        // list.
        Map<String, String> param = new HashMap<>();
        String path = HostManage.getRalravikApi(getContext()) + "/fang-api/agent-info/agent-center/get-house-and-qa";
        NetworkTask.getInstance().OkHttpNoteApi(path, param, new FastJsonCallback(getContext(), path, param) {
            @Override
            public void onResponse(HttpRes response) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;// 页面已关闭则不更新
                if (response != null && response.isSuccess()) {
                    if (!TextUtils.isEmpty(response.getData())) {
                        UserCenterHouseOrWenDaEntity userCenterHouseOrWenDaEntity =
                                RequestUtil.dataJson(response.getData(), UserCenterHouseOrWenDaEntity.class);
                        if (userCenterHouseOrWenDaEntity != null) {
                            mTvWendaTotalNumber.setText(userCenterHouseOrWenDaEntity.getQaAnswerCount() + "");// 总回答数量
                            mTvWendaAdoptionNumber.setText(userCenterHouseOrWenDaEntity.getQaAcceptCount() + "");// 采纳数量
                            mTvWendaWaitReplyNumber.setText(userCenterHouseOrWenDaEntity.getQaNeedToAnswer() + "");// 待回答数量
                            // getHouseList handles a null list itself by showing the empty-state
                            // text.
                            getHouseList(userCenterHouseOrWenDaEntity.getShowHouseEsfList());// 房源列表
                            /**是否有问答加载数据*/
                            if (userCenterHouseOrWenDaEntity.getQaNeedToAnswerList() != null && userCenterHouseOrWenDaEntity.getQaNeedToAnswerList().size() != 0) {
                                //有加载数据
                                mViewlist2.setVisibility(View.VISIBLE);
                            } else {
                                //无加载数据
                                mViewlist2.setVisibility(View.GONE);
                            }
                            // getWenDaList hides the list for null or empty input, matching the
                            // divider check just above.
                            getWenDaList(userCenterHouseOrWenDaEntity.getQaNeedToAnswerList());// 待回答列表
                        }
                    }
                    // The first successful response scrolls the page to the top once, 300 ms later
                    // on a new Handler. isFirstLoad is cleared only here, so a failed first
                    // request leaves it set for the next success, even one with empty data.
                    if (isFirstLoad) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mScrollView.scrollTo(0, 0);
                            }
                        }, 300);
                        isFirstLoad = false;
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                Log.d("response", errorMsg);
            }
        });
    }

    /**
     * 保存弹窗状态
     */
    private void getIsShowOpenDialog() {
        // Reports the dialog status to save-pop-status with an empty parameter map. The reply is
        // ignored and an error is only logged; onShowOpenDialog calls this after clearing the
        // local flag.
        Map<String, String> param = new HashMap<>();
        String path = HostManage.getRalravikApi(getContext()) + "/fang-api/agent-info/agent-center/save-pop-status";
        NetworkTask.getInstance().OkHttpNoteApi(path, param, new FastJsonCallback(getContext(), path, param) {
            @Override
            public void onResponse(HttpRes response) {
            }

            @Override
            public void _onError(String errorMsg) {
                Log.d("response", errorMsg);
            }
        });
    }

    /**
     * Instance field, so each new fragment instance starts with it true, and it stays false for
     * the rest of this instance's life after the first scroll.
     */
    private boolean isFirstLoad = true;// 是否第一次加载

    /**
     * 获取钻石会员的三个站位
     */
    private void getZuanShiZhanwei() {
        // Loads booth statistics for the current worker id. openStatus 1 shows the booth layout
        // and any other value hides it; the three counts fill the promotion number and the two
        // first-listing numbers.
        Map<String, String> param = new HashMap<>();
        String path = HostManage.getRalravikApi(getContext()) + "/fang-api/agent-booth-sz/get-bid-ststis-info";
        param.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(path, param, new FastJsonCallback(getContext(), path, param) {
            @Override
            public void onResponse(HttpRes response) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) return;// 页面已关闭则不更新
                if (response.isSuccess()) {
                    String data = response.getData();
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                        // getInteger returns an Integer, and unboxing it into int throws
                        // NullPointerException when a key is missing. The catch then skips every
                        // remaining update, so the layout and all three counts keep their old
                        // values.
                        int firstZfCount = jsonObject.getInteger("firstZfCount");//首发租房数
                        int openStatus = jsonObject.getInteger("openStatus");//是否开启，1：开启
                        int bidingCount = jsonObject.getInteger("bidingCount");//推广排名次数
                        int firstEsfCount = jsonObject.getInteger("firstEsfCount");//首发二手房数
                        if (openStatus == 1) {
                            zshyLayout.setVisibility(View.VISIBLE);
                        } else {
                            zshyLayout.setVisibility(View.GONE);
                        }
                        tv_tuiguang_num.setText(bidingCount + "");
                        tv_paimin_number.setText(firstEsfCount + "");
                        tv_paimin_number3.setText(firstZfCount + "");
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void _onError(String errorMsg) {
                Log.d("response", errorMsg);
            }
        });
    }

    /**
     * 获取撩客信息
     */
    private void getLiaoKeInfomation() {
        String path = HostManage.getRalravikApi(getContext()) + "/fang-api/tease-customer/get-tease-package-info";
        Map<String, String> param = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(path, param, new FastJsonCallback(getContext(), path, param) {
            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response.isSuccess()) {
                        TextUtils.isEmpty(response.getData());
                        packageInnformationEntity packageInnformationEntity = RequestUtil.dataJson(response.getData(), packageInnformationEntity.class);
                        //未开通
                        if (packageInnformationEntity.getTeasePackageInfo() == null) {
                            HashMap<String, String> hash1 = new HashMap<>();
                            hash1.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                            hash1.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                            hash1.put("des", "记录申请开通按钮曝光次数");
                            DSAgent.onEvent("A55113472", hash1);
                            clZnlk.setVisibility(View.VISIBLE);
                            clLiaoketabs.setVisibility(View.VISIBLE);
                            clNoOverdue.setVisibility(View.GONE);
                            tvManageXufei.setText("进入撩客");
                            tvManageXufei.setVisibility(View.VISIBLE);
                            tvManageXufei.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    Intent intent = new Intent(getActivity(), OpenCurtainsGuestActivity.class);
                                    startActivity(intent);
                                }
                            });
                            mTvOpenLiaoke.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    HashMap<String, String> hash2 = new HashMap<>();
                                    hash2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                    hash2.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                                    hash2.put("des", "记录申请开通按钮点击次数");
                                    DSAgent.onEvent("A76748288", hash2);
                                    Intent intent = new Intent(getActivity(), OpenCurtainsGuestActivity.class);
                                    startActivity(intent);
                                }
                            });
                        } else if (packageInnformationEntity.getTeasePackageInfo() != null && packageInnformationEntity.getTeasePackageInfo().getStatusValue().equals("0")) {//过期
                            HashMap<String, String> hash4 = new HashMap<>();
                            hash4.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                            hash4.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                            hash4.put("des", "记录续费管理按钮曝光次数");
                            DSAgent.onEvent("A73002752", hash4);
                            clZnlk.setVisibility(View.VISIBLE);
                            clLiaoketabs.setVisibility(View.GONE);
                            clNoOverdue.setVisibility(View.VISIBLE);
                            tvManageXufei.setText("续费管理");
                            tvManageXufei.setVisibility(View.VISIBLE);
                            tvlyl.setText("已过期，立即续费");
                            linearHot.setVisibility(View.VISIBLE);
                            mTv2.setText(packageInnformationEntity.getTeasePackageInfo().getPullCount() + "");
                            mTv5.setText(packageInnformationEntity.getTeasePackageInfo().getInLineCount() + "");
                            tvlyl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    if (packageInnformationEntity.getTeasePackageInfo().getPackageTypeValue() == 1) {
                                        Intent intent = new Intent(getContext(), FzdxfManageActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getContext(), ZdxfManageActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                            tvManageXufei.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    HashMap<String, String> hashMap11 = new HashMap<>();
                                    hashMap11.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                    DSAgent.onEvent("A61679360", hashMap11);
                                    if (packageInnformationEntity.getTeasePackageInfo().getPackageTypeValue() == 1) {
                                        Intent intent = new Intent(getContext(), FzdxfManageActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getContext(), ZdxfManageActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else if (packageInnformationEntity.getTeasePackageInfo() != null && packageInnformationEntity.getTeasePackageInfo().getStatusValue().equals("1")) {//开通
                            HashMap<String, String> hash2 = new HashMap<>();
                            hash2.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                            hash2.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                            hash2.put("des", "记录撩一撩按钮曝光次数");
                            DSAgent.onEvent("A38121728", hash2);
                            HashMap<String, String> hash4 = new HashMap<>();
                            hash4.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                            hash4.put("cityCode", AppPrefs.get(getActivity()).getString("citys_code", "000002"));
                            hash4.put("des", "记录续费管理按钮曝光次数");
                            DSAgent.onEvent("A73002752", hash4);
                            linearHot.setVisibility(View.GONE);
                            clZnlk.setVisibility(View.VISIBLE);
                            clLiaoketabs.setVisibility(View.GONE);
                            clNoOverdue.setVisibility(View.VISIBLE);
                            tvManageXufei.setText("续费管理");
                            tvManageXufei.setVisibility(View.VISIBLE);
                            tvlyl.setText("撩一撩");
                            mTv2.setText(packageInnformationEntity.getTeasePackageInfo().getPullCount() + "");
                            mTv5.setText(packageInnformationEntity.getTeasePackageInfo().getInLineCount() + "");
                            tvlyl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    HashMap<String, String> hash4 = new HashMap<>();
                                    hash4.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                    DSAgent.onEvent("A19964672", hash4);
                                    Intent intent = new Intent(getContext(), ShakeActivity.class);
                                    startActivity(intent);
                                }
                            });
                            tvManageXufei.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    HashMap<String, String> hashMap11 = new HashMap<>();
                                    hashMap11.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                                    DSAgent.onEvent("A61679360", hashMap11);
                                    if (packageInnformationEntity.getTeasePackageInfo().getPackageTypeValue() == 1) {
                                        Intent intent = new Intent(getContext(), FzdxfManageActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getContext(), ZdxfManageActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    } else {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
            }
        });
    }
}
