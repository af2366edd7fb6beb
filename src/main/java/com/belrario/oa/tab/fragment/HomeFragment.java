/*
 * Runs the home tab: it builds the screen once per view creation, then fills counters, badges,
 * menus and house lists from a series of independent network requests, issued both at creation and
 * on every resume. Location results from the base class decide or confirm the current city, store
 * it in preferences and then trigger the second-hand recommendation request. A Handler message
 * loop rotates the schedule notices through a slide-and-fade animation every five seconds, and
 * onDestroy stops it. The "more" popup holds a QR entry that needs the camera permission, which is
 * requested and answered through EasyPermissions callbacks on this fragment. The adapters, the
 * notice list, the city list and the location state are shared fields that these callbacks read
 * and overwrite, and responses can arrive in any order.
 */
package com.belrario.oa.tab.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.common.ui.library.widget.tablayout.utils.UnreadMsgUtils;
import com.common.ui.library.widget.tablayout.widget.MsgView;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.AssistantDsEntity;
import com.belrario.assistant.entity.HomeAssistantNotice;
import com.belrario.assistant.entity.TripEntity;
import com.belrario.assistant.ui.activity.AssistantMainActivity;
import com.belrario.basicui.activity.BasicQRCodeActivity;
import com.belrario.basicui.widget.BaseDialogFragment;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.chat.common.util.sys.InstallUtil;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.City;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.ExtraConfig;
import com.belrario.oa.R;
import com.belrario.oa.activity.HomeSearchActivity;
import com.belrario.oa.activity.HomeToolsListActivity;
import com.belrario.oa.activity.SelectCityActivity;
import com.belrario.oa.adapter.HomeFragmentMenuViewAdapter;
import com.belrario.oa.adapter.IndexHostHouseAdapter;
import com.belrario.oa.adapter.IndexToolsAdapter;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.entity.GradeEntity;
import com.belrario.oa.entity.HomeModelEntity;
import com.belrario.oa.entity.ISNewUser;
import com.belrario.oa.entity.SelectCity;
import com.belrario.oa.entity.UndoInfo;
import com.belrario.oa.esf.activity.WskListActivity;
import com.belrario.oa.esf.adapter.EsfHouseListAdapter;
import com.belrario.oa.esf.entity.EsHouse;
import com.belrario.oa.esf.entity.TagEntity;
import com.belrario.oa.esf.fragment.BasicLocationFragment;
import com.belrario.oa.minapp.activity.MinAppMainActivity;
import com.belrario.oa.minapp.utils.MinAppInitiate;
import com.belrario.oa.searchUserOrShop.activity.SearchUserOrShopMainActivity;
import com.belrario.oa.utils.HomeModelUtil;
import com.belrario.oa.utils.HomeToolsUtil;
import com.belrario.oa.widget.BottomScrollView;
import com.belrario.widget.MyGridView;
import com.belrario.widget.MyListView;
import com.belrario.oa.xf.activity.YsfMainActivity;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oautils.citys.NewCityUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.tool.StatisticsTools;
import com.belrario.utils.ACache;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.VoicePlayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 首页
 */
public class HomeFragment extends BasicLocationFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * 城市
     */
    private LinearLayout mLayoutCity;

    /**
     * 城市
     */
    private TextView mTvCity;

    /**
     * 加号
     */
    private ImageView mImageMore;

    /**
     * 通讯录
     */
    private ImageView mImagePerson;

    /**
     * 搜索
     */
    private LinearLayout mLayoutSearch;

    /**
     * 新房
     */
    private TextView mBtnMenuXf;

    /**
     * 二手房
     */
    private TextView mBtnMenuEsf;

    /**
     * Clicking it routes through HomeModelUtil.goToActivity with tag 3, the same dispatcher the
     * menu grid uses.
     */
    private TextView mBtnMenuKy;

    /**
     * 移动备忘
     */
    private TextView mBtnMenuBw;

    private TextView mBtnMenuKx;
    /**
     * Badge for the sum that getKuangCount computes; it is hidden on a request error, on a failed
     * response and when the sum is zero.
     */
    private MsgView mKxNumberTip;
    /**
     * 未实勘数量
     */
    private TextView mTvCountWsk;

    /**
     * 未跟进数量
     */
    private TextView mTvCountWgj;

    /**
     * 未描述数量
     */
    private TextView mTvCountWms;

    /**
     * 异常房源数量
     */
    private TextView mTvCountYc;

    /**
     * 未实勘
     */
    private RelativeLayout mLayoutWsk;

    /**
     * 未跟进
     */
    private RelativeLayout mLayoutWgj;

    /**
     * 未描述
     */
    private RelativeLayout mLayoutWms;


    /**
     * 异常房源
     */
    private RelativeLayout mLayoutYc;

    /**
     * 菜单
     */
    private MyGridView mHomeMenuGridView;
    /**
     * 菜单的adapter
     */
    private HomeFragmentMenuViewAdapter mMenuAdapter;

    /**
     * 新房楼盘布局
     */
    private RelativeLayout mXfrmLayout;

    /**
     * 新房楼盘
     */
    private MyListView mXfHotList;


    /**
     * 二手房热推房源布局
     */
    private RelativeLayout mEsfrmLayout;

    /**
     * 二手房推荐内容
     */
    private MyListView mEsfHotList;


    /**
     * Bound in initView from ky_number_tip.
     */
    private MsgView mKyNumberTip;

    /**
     * 移动备忘红点
     */
    private ImageView imgBwNum;
    /**
     * Adapter of the new-house hot list, filled first from the "YsfHot" cache entry and then from
     * the network in getYsfHot.
     */
    private IndexHostHouseAdapter adapter;

    /**
     * Quick-operation grid; its items come from HomeToolsUtil.getMyTools and are reloaded into
     * toolsAdapter on every resume.
     */
    private MyGridView mHomeQuickOperationGridView;
    private IndexToolsAdapter toolsAdapter;
    /**
     * Opens HomeToolsListActivity through the shared onClick.
     */
    private TextView mTvQuickOperationMore;

    /**
     * 日程提醒
     */
    private RelativeLayout mLayoutNotice;
    /**
     * Shows one entry of assistantNotices at a time; TextViewRollAd and the animation pair change
     * its text.
     */
    private TextView mTvAutoVerticalScrollTextView;//轮播

    /**
     * Second copy of the title controls inside mHomeTitleLayout; each shares its onClick case with
     * the matching control in the main layout.
     */
    private ImageView mImageMoreTop, mImagePersonTop;
    private LinearLayout mLayoutCityTop, mLayoutSearchTop;
    private TextView mTvCityTop;
    /**
     * Header that fades in as the page scrolls, driven by the scroll listener set in initView.
     */
    private RelativeLayout mHomeTitleLayout;

    /**
     * Message "what" value of the rotation loop; handleMessage reacts only to this value, and
     * TextViewRollAd removes pending copies of it before scheduling a new one.
     */
    private final int TVADWITH = 111;
    /**
     * Counter raised once for each scheduled rotation; onAnimationEnd takes it modulo the notice
     * count to choose which text to show.
     */
    private int TVADPOSITION = 0;
    /**
     * Popup behind the plus icon; popWindow dismisses it when it is showing and otherwise builds a
     * new one.
     */
    private PopupWindow moreWindow;
    /**
     * Last task-count result from refreshTaskTag, also handed to the menu adapter.
     */
    private TagEntity tagEntity;
    private BottomScrollView mBottomScrollView;
    /**
     * Public so the hosting screen can reach the tab dot; getAutoAiRemindList sets its visibility.
     */
    public View view_red_point_home;  //tab上消息小红点

    /**
     * Sent as pageNo by getYsfHot.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last successful getYsfHot response.
     */
    private int totalPage;
    /**
     * Set by getYsfHot when the current page equals the total page count or has reached 3.
     */
    private boolean isEndPage = false;
    /**
     * Shared by getYsfHot and getesfRecommend: set before each request and cleared on an error or
     * a successful response.
     */
    private boolean isLoadIng = false;
    /**
     * Holds at most five recommended houses; it is cleared before each refill, so repeated
     * requests do not pile up rows.
     */
    private ArrayList<EsHouse> esList = new ArrayList<>();

    /**
     * Texts that rotate in the notice bar; getAssistantCount clears and refills it, and
     * TextViewRollAd adds a placeholder when it is empty so the modulo in onAnimationEnd never
     * divides by zero.
     */
    List<String> assistantNotices = new ArrayList<>();

    /**
     * Adapter of the second-hand recommendation list; it starts with no data and is refilled by
     * getesfRecommend.
     */
    private EsfHouseListAdapter recommendadapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params come from the container; loadData
        // therefore runs once per view creation, not once per resume.
        View view = inflater.inflate(R.layout.fragment_home_fragment, null);
        initView(view);
        loadData();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Tab switching hides and shows this fragment without resuming it, so the status bar style
        // and the cooperation red dot are refreshed here when it becomes visible again.
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            ImmersionBar.with(getActivity())
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.basic_home_top_red).init();
            checkRedDotVisible();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Plain factory; no arguments bundle is set.
     */
    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Drops every pending message, which ends the notice rotation loop so it cannot post or
        // animate after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The status bar is styled only while this tab is visible, so a hidden fragment that
        // resumes does not override the tab on screen.
        super.onResume();
        if (!isHidden()) {
            ImmersionBar.with(getActivity())
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.basic_home_top_red).init();
        }
        // loadData already asked for the task tag and the red count during view creation, so the
        // first resume skips them to avoid asking twice.
        if (!isFirst) {
            refreshTaskTag();
            selectRedCount();
        }
        isFirst = false;
        String cityName = mTvCity.getText().toString();
        // The stored city name, or "深圳" when none is stored, becomes the text of both title bars.
        cityName = AppPrefs.get(getActivity()).getString("citys_name", "深圳");
        mTvCity.setText(cityName);
        mTvCityTop.setText(cityName);

        // From here every resume issues about a dozen independent requests; each callback updates
        // only its own view or adapter, so their order of completion does not matter.
        getKuangCount();
        // Replaces the menu list built in initView (which passed false) with the list returned for
        // true.
        mMenuAdapter.setItems(HomeModelUtil.getInstance(getActivity()).getHomeModel(getActivity(), true));
        toolsAdapter.setData(HomeToolsUtil.getInstance(getActivity()).getMyTools());
        getAssistantCount();
        loadDaibanNumber();
        loadUnreadNumber();
        checkRedDotVisible();
        checkRedQuestAnswerVisible();
        getAutoAiRemindList();
        selectCallStatus();
        isNewUser();
        // Loaded on every resume for the stored city, apart from the reloads triggered by the
        // location callbacks.
        getesfRecommend(true);
        checkMemoCount();

    }


    private void initView(View view) {
        // Binds every view, then attaches the scroll fade, the adapters and the click handlers; it
        // must run before loadData because the callbacks write into these fields.
        mBottomScrollView = (BottomScrollView) view.findViewById(R.id.bottomScrollView);
        mLayoutCity = (LinearLayout) view.findViewById(R.id.layout_city);
        mTvCity = (TextView) view.findViewById(R.id.tv_city);
        mImageMore = (ImageView) view.findViewById(R.id.image_more);
        mImagePerson = (ImageView) view.findViewById(R.id.image_person);
        mLayoutSearch = (LinearLayout) view.findViewById(R.id.layout_search);
        mBtnMenuXf = (TextView) view.findViewById(R.id.btn_menu_xf);
        mBtnMenuEsf = (TextView) view.findViewById(R.id.btn_menu_esf);
        mBtnMenuKy = (TextView) view.findViewById(R.id.btn_menu_ky);
        mKyNumberTip = (MsgView) view.findViewById(R.id.ky_number_tip);
        mBtnMenuKx = (TextView) view.findViewById(R.id.btn_menu_kx);
        mKxNumberTip = (MsgView) view.findViewById(R.id.kx_number_tip);
        mBtnMenuBw = (TextView) view.findViewById(R.id.btn_menu_bw);
        mHomeMenuGridView = (MyGridView) view.findViewById(R.id.home_menu_GridView);
        mTvAutoVerticalScrollTextView = (TextView) view.findViewById(R.id.tv_AutoVerticalScrollTextView);
        mTvQuickOperationMore = (TextView) view.findViewById(R.id.tv_quick_operation_more);
        mHomeQuickOperationGridView = (MyGridView) view.findViewById(R.id.home_quick_operation_GridView);
        mTvCountWsk = (TextView) view.findViewById(R.id.tv_count_wsk);
        mTvCountWgj = (TextView) view.findViewById(R.id.tv_count_wgj);
        mTvCountWms = (TextView) view.findViewById(R.id.tv_count_wms);
        mLayoutWsk = (RelativeLayout) view.findViewById(R.id.layout_wsk);
        mLayoutWgj = (RelativeLayout) view.findViewById(R.id.layout_wgj);
        mLayoutWms = (RelativeLayout) view.findViewById(R.id.layout_wms);
        mLayoutYc = (RelativeLayout) view.findViewById(R.id.layout_yc);
        mTvCountYc = (TextView) view.findViewById(R.id.tv_count_yc);
        mXfrmLayout = (RelativeLayout) view.findViewById(R.id.xfrm_layout);
        mXfHotList = (MyListView) view.findViewById(R.id.xf_hot_list);
        mEsfrmLayout = (RelativeLayout) view.findViewById(R.id.esfrm_layout);
        mEsfHotList = (MyListView) view.findViewById(R.id.esf_hot_list);
        imgBwNum = view.findViewById(R.id.img_bw_num);
        mLayoutNotice = (RelativeLayout) view.findViewById(R.id.layout_notice);
        mLayoutNotice.setOnClickListener(this);
        view_red_point_home = view.findViewById(R.id.view_red_point_home);
        mHomeTitleLayout = (RelativeLayout) view.findViewById(R.id.home_title_layout);
        mLayoutCityTop = (LinearLayout) view.findViewById(R.id.layout_city_top);
        mTvCityTop = (TextView) view.findViewById(R.id.tv_city_top);
        mImageMoreTop = (ImageView) view.findViewById(R.id.image_more_top);
        mImagePersonTop = (ImageView) view.findViewById(R.id.image_person_top);
        mLayoutSearchTop = (LinearLayout) view.findViewById(R.id.layout_search_top);
        mBottomScrollView.setScrollListener(new BottomScrollView.ScrollListener() {
            @Override
            public void scrollOritention(int l, int top, int oldl, int oldt) {
                // Alpha grows linearly with the scroll offset up to the header height; with a 120
                // px header, an offset of 60 gives 0.5, an offset of 0 gives 0, and anything past
                // 120 stays at 1.
                int titleHeight = mHomeTitleLayout.getHeight();
                if (top <= titleHeight) {
                    float mTop = new Float(top) / new Float(titleHeight) * 1.0f;
                    mHomeTitleLayout.setAlpha(mTop);
                } else {
                    mHomeTitleLayout.setAlpha(1f);
                }
            }
        });

        //菜单设置
        List<HomeModelEntity> mItems = HomeModelUtil.getInstance(getActivity()).getHomeModel(getActivity(), false);
        mMenuAdapter = new HomeFragmentMenuViewAdapter(getActivity(), mItems);
        mHomeMenuGridView.setAdapter(mMenuAdapter);
        mHomeMenuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is logged with DSAgent before navigation, here and in the
                // quick-operation grid.
                DSAgent.onAdapterClickView(parent, view, position);
                // The classTag of the tapped item decides the destination, using the same
                // dispatcher as the fixed buttons in onClick.
                HomeModelUtil.goToActivity(getActivity(), mMenuAdapter.getItem(position).getClassTag());
            }
        });

        //快捷操作
        List<HomeModelEntity> toolsList = HomeToolsUtil.getInstance(getActivity()).getMyTools();
        toolsAdapter = new IndexToolsAdapter(getContext(), toolsList);
        mHomeQuickOperationGridView.setAdapter(toolsAdapter);
        mHomeQuickOperationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent, view, position);
                // Unlike the menu grid, the tools dispatcher also receives the fragment manager.
                HomeToolsUtil.goToActivity(getActivity(), toolsAdapter.getItem(position).getClassTag(), getFragmentManager());
            }
        });

        //新房楼盘初始化
        adapter = new IndexHostHouseAdapter(getActivity());
        mXfHotList.setAdapter(adapter);
        // Keeps the nested list from taking focus, so the enclosing scroll view is not pulled
        // toward it when rows arrive; the recommendation list below does the same.
        mXfHotList.setFocusable(false);
        mXfrmLayout.setOnClickListener(this);

        //二手房热推设置
        mEsfHotList.setFocusable(false);
        // Created without data; getesfRecommend supplies rows through addHomeData.
        recommendadapter = new EsfHouseListAdapter(getActivity(), null, "1");
        mEsfHotList.setAdapter(recommendadapter);
        mEsfrmLayout.setOnClickListener(this);

        // Initial city text from preferences with the same "深圳" fallback used in onResume.
        mTvCity.setText(AppPrefs.get(getActivity()).getString("citys_name", "深圳"));
        mTvCityTop.setText(AppPrefs.get(getActivity()).getString("citys_name", "深圳"));
        // Every control from here on is handled by the single onClick switch below.
        mLayoutCity.setOnClickListener(this);
        mLayoutCityTop.setOnClickListener(this);
        mImagePerson.setOnClickListener(this);
        mImagePersonTop.setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);
        mLayoutSearchTop.setOnClickListener(this);
        mImageMoreTop.setOnClickListener(this);
        mImageMore.setOnClickListener(this);
        mBtnMenuXf.setOnClickListener(this);
        mBtnMenuEsf.setOnClickListener(this);
        mBtnMenuKy.setOnClickListener(this);
        mBtnMenuBw.setOnClickListener(this);
        mBtnMenuKx.setOnClickListener(this);
        mLayoutWsk.setOnClickListener(this);
        mLayoutWgj.setOnClickListener(this);
        mLayoutWms.setOnClickListener(this);
        mLayoutYc.setOnClickListener(this);
        mTvQuickOperationMore.setOnClickListener(this);
    }

    /**
     * True until the end of the first onResume; see the check there.
     */
    private boolean isFirst = true;

    /**
     * 是否是新用户
     */
    private void isNewUser() {
        // Asks whether the worker with the stored id is new and, if so, shows a course invitation
        // dialog once the response arrives; errors are ignored.
        Map<String, String> param = new HashMap<>();
        param.put("empNumber", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());

        String url = RequestURL.getUrl(getContext(), "/ai_train_api/firstStudyLog");


        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(getActivity(), url, param) {
            @Override
            public void _onError(String ex) {

            }

            @Override
            public void onResponse(HttpRes result) {
                try {

                    if (result.isSuccess()) {
                        // The data string is parsed into ISNewUser; the dialog is built only when
                        // isNewPerson() is true.
                        final ISNewUser isNewUser = JSON.parseObject(result.getData(),
                                ISNewUser.class);
                        if (isNewUser.isNewPerson()) {

                            new BaseDialogFragment.Builder(getActivity())
                                    .setLayoutRes(R.layout.dialog_first_checkcourse, new CustomListener() {

                                        @Override
                                        public void customLayout(View rootView,
                                                                 final DialogFragment baseDialogFragment) {
                                            TextView tv_dear_name = rootView.findViewById(R.id.tv_dear_name);
                                            ImageView img_head = rootView.findViewById(R.id.img_head);
                                            TextView tv_level = rootView.findViewById(R.id.tv_level);
                                            TextView btn_see_class = rootView.findViewById(R.id.btn_see_class);
                                            TextView tv_see_later = rootView.findViewById(R.id.tv_see_later);

                                            // The dialog shows the returned name, the avatar URL
                                            // resolved through ImageUtils and loaded with
                                            // ImageLoader, and the level after an "LV." prefix.
                                            tv_dear_name.setText("亲爱的" + isNewUser.getEmpName());
                                            ImageLoader.getInstance().displayImage(ImageUtils.getImageUrl(isNewUser.getHeadImg()),
                                                    img_head, ImageOptions.getImageOptions());
                                            tv_level.setText("等级LV." + isNewUser.getLevel());
                                            btn_see_class.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    DSAgent.onClickView(v);
                                                    // Target package choice: an empty flavor or "online"
                                                    // keeps the default package, and any other non-empty
                                                    // flavor switches to the ".test" package; for
                                                    // example, a flavor of "dev" selects the ".test"
                                                    // one.
                                                    String flavor = AppUrlPrefs.get(getActivity()).getString("flavor", "");
                                                    String PACKAGE_NAME = "com.belrario.optionalexam";
                                                    if (!TextUtils.isEmpty(flavor) && flavor.equals("online")) {

                                                        PACKAGE_NAME = "com.belrario.optionalexam";
                                                    } else if (!TextUtils.isEmpty(flavor) && !flavor.equals("online")) {
                                                        PACKAGE_NAME = "com.belrario.optionalexam.test";
                                                    }
                                                    // An installed target gets an action intent bound to
                                                    // that package with selectTab "1";
                                                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task,
                                                    // and the hosting activity then finishes.
                                                    if (InstallUtil.isAppInstalleds(getActivity(), PACKAGE_NAME)) {
                                                        try {
                                                            Intent intent = new Intent();
                                                            intent.setAction("com.belrario.optionalexam.ui.main.IndexActivity");
                                                            intent.setPackage(PACKAGE_NAME);
                                                            intent.putExtra("selectTab", "1");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            getActivity().startActivity(intent);
                                                            getActivity().finish();

                                                        } catch (Exception e) {
                                                            ToastUtil.showSingletonToast(getActivity(), "调用随手考失败");
                                                            e.printStackTrace();
                                                        }
                                                    } else {
                                                        // With no target installed, a browser view of the
                                                        // download page opens instead; a device with no
                                                        // handler throws ActivityNotFoundException, which
                                                        // becomes a toast.
                                                        Uri uri = Uri.parse("http://app.example/download.html");
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        try {
                                                            getActivity().startActivity(intent);
                                                        } catch (ActivityNotFoundException e) {
                                                            ToastUtil.showSingletonToast(getActivity(), "无法打开此链接");
                                                        }
                                                    }
                                                    // Reached on both paths, so the dialog closes
                                                    // whether the launch worked or not.
                                                    baseDialogFragment.dismiss();
                                                }
                                            });
                                            tv_see_later.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    DSAgent.onClickView(v);
                                                    // Closing without acting; nothing is stored, so the
                                                    // next resume that gets a positive answer shows the
                                                    // dialog again.
                                                    baseDialogFragment.dismiss();
                                                }
                                            });
                                        }

                                    }).setCanceledonKeyBack(false).setCanceledOnTouchOutside(false)
                                    .create().show(HomeFragment.this.getFragmentManager(),
                                    BottomSheetFragment.class.getSimpleName());
                        }
                    }
                } catch (Exception e) {
                    // A parse failure or a failure while showing the dialog is printed and the
                    // dialog is skipped; nothing retries.
                    e.printStackTrace();
                }
            }
        });
    }


    //加载数据
    private void loadData() {
        // First load after view creation: task tags, menu red dot, house counts and hot new
        // houses; onResume repeats most of the rest.
        refreshTaskTag();
        selectRedCount();
        getHouseData();
        getYsfHot();
        // The city list is built only once per fragment instance, on a background thread, and
        // stored in the field that onReceiveSuccess reads; until it is ready, a location result
        // finds no list and matches no city code.
        if (selectCityList == null || selectCityList.size() == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<City> list = NewCityUtils.getInstance().getCityList(getContext());
                    selectCityList = getSelectCity(list);
                }
            }).start();
        }


    }

    /**
     * Turns every City into a SelectCity whose letter is the upper-cased first character of its
     * spelling, or "" when there is none; cities whose name contains one of four hot names are
     * added a second time, with letter "*", after all the others. For example, [北京/beijing,
     * 长沙/changsha] becomes [北京 B, 长沙 C, 北京 *], so the result has n entries plus one per hot city.
     */
    private List<SelectCity> getSelectCity(List<City> cityList) {
        List<SelectCity> list = new ArrayList<>();
        // This local list shadows the field of the same name; the caller assigns the returned list
        // to the field.
        List<SelectCity> selectCityList = new ArrayList<>();
        for (City city : cityList) {
            SelectCity selectCity = new SelectCity();
            selectCity.setName(city.getName());
            selectCity.setCode(city.getCode());
            selectCity.setLetter(TextUtils.isEmpty(city.getNameSpell()) ? "" : city.getNameSpell().substring(0, 1)
                    .toUpperCase());
            // 全部城市，按首字母
            selectCityList.add(selectCity);
            // 热门城市，标记为*
            String cityName = city.getName();
            if (cityName.contains("北京") || cityName.contains("上海") || cityName.contains("广州") || cityName.contains(
                    "深圳")) {
                selectCity = new SelectCity();
                selectCity.setName(city.getName());
                selectCity.setCode(city.getCode());
                selectCity.setLetter("*");
                list.add(selectCity);
            }
        }
        selectCityList.addAll(list);
        return selectCityList;
    }

    /**
     * Built by loadData's background thread; it stays null until that thread finishes.
     */
    List<SelectCity> selectCityList;
    /**
     * City code of the last matching entry; the first onReceiveSuccess branch does not reset it,
     * while the dialog branch does.
     */
    String code = "";
    String cityName = "";
    /**
     * Set to false once the user declines a switch, so later location results never prompt again
     * for this fragment instance.
     */
    private boolean isCityChange = true;

    @Override
    public void onReceiveSuccess(BDLocation location) {
        // With no stored city, the located city is taken silently; with a stored one, the user is
        // asked before it changes.
        if (TextUtils.isEmpty(AppPrefs.get(getActivity()).getString("citys_name", ""))) {
            cityName = location.getCity();
            if (!TextUtils.isEmpty(cityName)) {
                if (selectCityList != null && selectCityList.size() > 0) {
                    for (SelectCity selectCity : selectCityList) {
                        // The match is by containment and the loop does not stop, so the last
                        // matching entry wins; "深圳市" contains "深圳", so it matches that entry.
                        if (cityName.contains(selectCity.getName())) {
                            code = selectCity.getCode();
                        }
                    }
                    if (!TextUtils.isEmpty(code)) {
                        // The located name is stored as reported, with any trailing "市", together
                        // with the code and the isLocationCity flag, and the code is also pushed
                        // to DSAgent.
                        AppPrefs.get(getContext()).putString("citys_name", cityName);
                        AppPrefs.get(getContext()).putString("citys_code", code);
                        AppPrefs.get(getContext()).putBoolean("isLocationCity", true);
                        ExtraConfig extraConfig = new ExtraConfig();
                        extraConfig.setCityCode(AppPrefs.get(getContext()).getString("citys_code", "000002"));
                        DSAgent.setExtraConfig(extraConfig);
                        mTvCityTop.setText(cityName);
                        mTvCity.setText(cityName);
                    }
                }
            }
            // Runs even when no code matched, so the recommendation uses whatever city code
            // NewCityUtils reports.
            getesfRecommend(true);
        } else {
            cityName = location.getCity();
            if (TextUtils.isEmpty(cityName)) {
                return;
            }
            // The trailing "市" is removed from both names before comparing, so "深圳市" and "深圳"
            // count as the same city and raise no prompt.
            if (cityName.endsWith("市")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            String cityName1 = AppPrefs.get(getActivity()).getString("citys_name", "");
            if (cityName1.endsWith("市")) {
                cityName1 = cityName1.substring(0, cityName1.length() - 1);
            }
            // A prompt appears only for a different city, and only while the user has not declined
            // one before.
            if (!cityName.equalsIgnoreCase(cityName1) && isCityChange) {
                BasicMyDialog dialog = new BasicMyDialog(getActivity());
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMytitle("提示");
                dialog.setMsg("您当前定位城市为" + location.getCity() + "，是否切换");
                dialog.setCancelText("否");
                dialog.setOkText("是");
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int which, BasicMyDialog dialog) {
                        if (which == 1) {
                            if (selectCityList != null && selectCityList.size() > 0) {
                                // The code is reset and entries with empty names are skipped; in
                                // Java any string contains "", so an empty name would otherwise
                                // match every located city.
                                code = "";
                                for (SelectCity selectCity : selectCityList) {
                                    if (!TextUtils.isEmpty(selectCity.getName()) && cityName.contains(selectCity.getName())) {
                                        code = selectCity.getCode();
                                    }
                                }
                                // With no matching code nothing is stored and no request is made;
                                // with one, the stripped name is stored and the list reloads.
                                if (!TextUtils.isEmpty(code)) {
                                    AppPrefs.get(getContext()).putString("citys_name", cityName);
                                    AppPrefs.get(getContext()).putString("citys_code", code);
                                    AppPrefs.get(getContext()).putBoolean("isLocationCity", true);
                                    ExtraConfig extraConfig = new ExtraConfig();
                                    extraConfig.setCityCode(code);
                                    DSAgent.setExtraConfig(extraConfig);
                                    mTvCityTop.setText(cityName);
                                    mTvCity.setText(cityName);
                                    getesfRecommend(true);
                                }
                            }
                        } else {
                            isCityChange = false;
                            // A false flag makes getesfRecommend return at once, so declining
                            // leaves the current list in place.
                            getesfRecommend(false);
                        }
                    }
                });
                dialog.show();
            } else {
                // Same city, or a switch already declined: the list is loaded for the stored city.
                getesfRecommend(true);
            }
        }
    }

    @Override
    public void onReceiveFailure() {
        // A location failure still loads recommendations for the stored or default city.
        getesfRecommend(true);
    }


    @Override
    public void onClick(View v) {
        // Every click is logged first; the main and top copies of each title control fall into the
        // same case.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.layout_city:
            case R.id.layout_city_top:
                DSAgent.onClickEvent("A81091840", "首页左上角的城市");
                IntentUtil.gotoActivity(getActivity(), SelectCityActivity.class);
                break;
            case R.id.image_more:
            case R.id.image_more_top:
                DSAgent.onClickEvent("A26480128", "首页右上角的加号");
                popWindow();
                break;
            case R.id.image_person:
            case R.id.image_person_top:
                DSAgent.onClickEvent("A59628544", "首页右上角的通讯录");
                Intent in = new Intent(getActivity(), SearchUserOrShopMainActivity.class);
                startActivity(in);
                break;
            case R.id.layout_notice:
                startActivity(new Intent(getActivity(), AssistantMainActivity.class));
                DSAgent.onEvent("ZNZL039", JSON.toJSONString(new AssistantDsEntity("ZNZL039", "日程管理进入", "",
                        new AssistantDsEntity.EventValue(UserPreferenceUtils.getInstance(mContext).getWorkerId(), "", ""))));
                break;
            case R.id.layout_search:
            case R.id.layout_search_top:
                // Search starts in the current city with empty county and town codes, houseTab 1
                // and houseType "2", using a custom transition pair.
                Intent intent = new Intent(getActivity(), HomeSearchActivity.class);
                intent.putExtra("cityCode", NewCityUtils.getInstance().cityCode(getActivity()));
                intent.putExtra("countyCode", "");
                intent.putExtra("townCode", "");
                intent.putExtra("houseTab", 1);
                intent.putExtra("houseType", "2");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.shade_exit, R.anim.shade_enter);
                break;
            case R.id.btn_menu_xf:
                // Fixed buttons reuse the grid dispatcher with constant tags: 1, 2, 3 here and 22
                // for the button below.
                HomeModelUtil.goToActivity(getActivity(), 1);
                break;
            case R.id.btn_menu_esf:
                HomeModelUtil.goToActivity(getActivity(), 2);
                break;
            case R.id.btn_menu_ky:
                HomeModelUtil.goToActivity(getActivity(), 3);
                break;
            case R.id.btn_menu_bw:
                // Which page the memo mini app opens depends on the last checkMemoCount result: a
                // visible dot opens "index.html?type=3", otherwise "index.html" opens.
                if (imgBwNum.getVisibility() == View.VISIBLE) {
                    MinAppInitiate.getInstance().startMinApp(getActivity(), null, MinAppConfig.getMinAppIdYDBW(getActivity()), "",
                            "移动备忘", "1", "index.html?type=3");
                } else {
                    MinAppInitiate.getInstance().startMinApp(getActivity(), null, MinAppConfig.getMinAppIdYDBW(getActivity()), "",
                            "移动备忘", "1", "index.html");
                }
                break;
            case R.id.btn_menu_kx:
                HomeModelUtil.goToActivity(getActivity(), 22);
                break;
            case R.id.layout_wsk:
                DSAgent.onEvent("A27274496", "房源未实勘");
                // The three house-task tiles open the same list screen, told apart only by the
                // type extra 1, 2 or 3.
                intent = new Intent(getActivity(), WskListActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.layout_wgj:
                DSAgent.onEvent("A27577088", "房源未跟进");
                intent = new Intent(getActivity(), WskListActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.layout_wms:
                DSAgent.onEvent("A46912256", "房源未描述");
                intent = new Intent(getActivity(), WskListActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.layout_yc:
                ARouter.getInstance().build("/esf/YiCHouseActivity").navigation();
                DSAgent.onEvent("A20745984", "异常房源提醒");
                break;

            case R.id.xfrm_layout://新房热门楼盘点击事件
                IntentUtil.gotoActivity(getActivity(), YsfMainActivity.class);
                break;

            case R.id.esfrm_layout://二手房推荐更多
                DSAgent.onEvent("A41680384", "统计必卖好房列表【更多】按钮");
                Intent ITrecommend = new Intent(getActivity(), MinAppMainActivity.class);
                // FLAG_ACTIVITY_MULTIPLE_TASK is added to the mini-app screen, which opens with
                // key "14" and an empty icon.
                ITrecommend.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                ITrecommend.putExtra("minAppKey", "14");
                ITrecommend.putExtra("minAppIcon", "");
                ITrecommend.putExtra("minAppName", "房客互动圈");
                startActivity(ITrecommend);
                break;
            case R.id.tv_quick_operation_more:
                Intent toolsIntent = new Intent(getActivity(), HomeToolsListActivity.class);
                startActivity(toolsIntent);
                break;
            // tv_qr lives in the popup's layout; initPopupWindow points its click handler at this
            // switch.
            case R.id.tv_qr:
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)) {
                    Intent intentQR = new Intent(getActivity(), BasicQRCodeActivity.class);
                    intentQR.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intentQR);
                } else {
                    // Request code 999 is the only one issued here; the answer arrives in
                    // onPermissionsGranted or onPermissionsDenied.
                    EasyPermissions.requestPermissions(this, "需开启访问相机权限，方可使用拍照功能", 999, Manifest.permission.CAMERA);
                }
                // The popup is closed whether or not the permission was already held, as long as
                // the activity is still alive.
                if (moreWindow != null && moreWindow.isShowing() && getActivity() != null && !
                        getActivity().isFinishing()) {
                    moreWindow.dismiss();
                }
                break;
        }
    }

    /**
     * 获取新房热门楼盘
     */
    private void getYsfHot() {
        // Cache-first load: cached JSON under "YsfHot" is shown at once, then the page is fetched
        // and the raw datas string is written back to the same key; a corrupt cache entry throws,
        // the throw is swallowed, and the network request still runs.
        try {
            String json = "";
            FragmentActivity activity = getActivity();
            if (activity != null) {
                if (ACache.get(activity) != null) {
                    // 获取ACache缓存的json数据
                    json = ACache.get(activity).getAsString("YsfHot");
                }
            }
            if (!TextUtils.isEmpty(json)) {
                List<XfHouse> mList = JSON.parseArray(json, XfHouse.class);
                adapter.addView(mList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
        isLoadIng = true;
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", currentPage + "");
        // Five rows per page.
        params.put("pageSize", "5");
        String url = JJSUrl.getBaseUrl("/jjrplus/xfremote/selectIndexProjectListByModel");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String ex) {
                ToastUtil.showSingletonToast(ex);
                isLoadIng = false;
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    totalPage = result.getTotalPage();
                    // Example: with totalPage 2 and currentPage 1, isEndPage is false; with
                    // totalPage 10 and currentPage 3, the cap makes it true.
                    if (currentPage == totalPage) {
                        isEndPage = true;
                    } else if (currentPage == 3) {
                        isEndPage = true;
                    } else {
                        isEndPage = false;
                    }
                    List<XfHouse> mList = JSON.parseArray(result.getDatas(), XfHouse.class);
                    adapter.addView(mList);
                    adapter.notifyDataSetChanged();
                    isLoadIng = false;
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // The cache is rewritten only after a successful response, so a failed
                        // request leaves the last good copy.
                        ACache.get(activity).put("YsfHot", result.getDatas());
                    }
                }
            }
        });
    }

    /**
     * 获取二手房推荐
     */
    private void getesfRecommend(boolean requestFlag) {
        // A false flag is the "user declined the city switch" path and sends no request.
        if (!requestFlag) {
            return;
        }
        isLoadIng = true;
        Map<String, String> params = new HashMap<>();
        params.put("cityCode", NewCityUtils.getInstance().cityCode(getActivity()));
        String url = JJSUrl.getBaseUrl("/jjrplus/esf/queryEsfShareHouse");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String ex) {
                ToastUtil.showSingletonToast(ex);
                isLoadIng = false;
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {

                    // A null or empty result still calls addHomeData with an empty list, so the
                    // adapter gets new data and no stale rows remain.
                    List<EsHouse> mList = JSON.parseArray(result.getDatas(), EsHouse.class);

                    if (mList == null || mList.size() == 0) {
                        recommendadapter.addHomeData(new ArrayList<EsHouse>());
                    } else {
                        esList.clear();

                        // Copies at most five houses: the break comes after index 4 is added, so a
                        // result of 8 houses keeps indices 0 to 4.
                        for (int i = 0; i < mList.size(); i++) {
                            esList.add(mList.get(i));

                            if (i == 4) {
                                break;
                            }
                        }
                        recommendadapter.addHomeData(esList);
                    }

                    recommendadapter.notifyDataSetChanged();
                    isLoadIng = false;
                }
            }
        });
    }

    /**
     * 获取房源数据
     */

    private void getHouseData() {
        // Loads the four house-task counts only from loadData, so they are not refreshed on
        // resume; an error shows a fixed toast.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url = JJSUrl.getBaseUrl("/jjrplus/user/getIndexUndoInfo");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String ex) {
                ToastUtil.showSingletonToast(getActivity(), "房源数据获取失败");
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    UndoInfo undoInfo = JSONObject.parseObject(result.getData(), UndoInfo.class);
                    // Counts above 99 show as "99+", so 120 displays as "99+" and 7 as "7"; the
                    // same cap applies to all four tiles.
                    mTvCountWsk.setText(undoInfo.getwSKCount() > 99 ? "99+" : "" + undoInfo.getwSKCount());
                    mTvCountWgj.setText(undoInfo.getwGJCount() > 99 ? "99+" : "" + undoInfo.getwGJCount());
                    mTvCountWms.setText(undoInfo.getwMSCount() > 99 ? "99+" : "" + undoInfo.getwMSCount());
                    mTvCountYc.setText(undoInfo.getYcCount() > 99 ? "99+" : "" + undoInfo.getYcCount());
                }
            }
        });
    }

    /**
     * 刷新任务角标
     */
    public void refreshTaskTag() {
        // Public with empty params; the parsed TagEntity is kept in tagEntity and handed to the
        // menu adapter for its badges.
        Map<String, String> params = new HashMap<>();
        String url = JJSUrl.getBaseUrl("/jjrplus/remote/queryRemindCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String ex) {
                ToastUtil.showSingletonToast(ex);
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    tagEntity = JSON.parseObject(result.getData(), TagEntity.class);
                    mMenuAdapter.notifyMsg(tagEntity);
                }
            }
        });
    }

    /**
     * 查询红点是否显示
     */
    private void selectRedCount() {
        // The data string is parsed as an integer, and any value of 1 or more turns the menu red
        // dot on; non-numeric data is printed and changes nothing, and request errors are ignored.
        Map<String, String> param = new HashMap<>();
        param.put("workerId", RequestHeaderUtils.getWorkerId(getContext()));
        param.put("type", "1");
        String url = RequestURL.getUrl(getContext(), "/jjrplus/csremote/selectRedCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(getContext(), url, param) {

            @Override
            public void _onError(String ex) {

            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        try {
                            int num = Integer.valueOf(result.getData()).intValue();
                            if (num >= 1) {
                                mMenuAdapter.notifyRedDot(true);
                            } else {
                                mMenuAdapter.notifyRedDot(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

    }

    /**
     * 移动备忘备忘录显示，展示红点
     */
    private void checkMemoCount() {
        // Only a value of exactly 1 shows the memo dot; 0, 2 or any other number hides it, and
        // onClick reads that visibility to choose the mini-app page.
        Map<String, String> param = new HashMap<>();
        param.put("workerId", RequestHeaderUtils.getWorkerId(getContext()));
        String url = RequestURL.getUrl(getContext(), "/attm-api/cmapi/checkMemoCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, param, new FastJsonCallback(getContext(), url, param) {

            @Override
            public void _onError(String ex) {

            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        try {
                            int num = Integer.valueOf(result.getData()).intValue();
                            if (num == 1) {
                                imgBwNum.setVisibility(View.VISIBLE);
                            } else {
                                imgBwNum.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Last badge total from getKuangCount, kept between calls.
     */
    private int kxcount = 0;

    private void getKuangCount() {
        String workerId = UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
        Map<String, String> params = new HashMap<>();
        params.put("serviceCode", "40012");
        params.put("methodCode", "70048");
        // The worker id is concatenated into a JSON string that travels as the msgBody parameter.
        params.put("msgBody", "{\"workerId\":\"" + workerId + "\"}");
        String url = HostManage.getBaseUrl(getActivity()) + "/funds/mainremote/v3";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.SK_V2.getValue(), "70023", "3",
                params, new JJSOAFastJsonCallback(getActivity(), url, params) {

                    @Override
                    public void _onError(Throwable ex) {
                        // Only the error path calls closeLoadDialog, then hides the badge.
                        closeLoadDialog();
                        mKxNumberTip.setVisibility(View.GONE);
                    }

                    @Override
                    public void onResponse(HttpRes result) {
                        if (result.isSuccess()) {
                            try {
                                // The data is JSON whose "data" member is itself a JSON string, so
                                // it is parsed twice; a missing count returns null, which throws
                                // on unboxing and is caught, leaving the badge as it was.
                                JSONObject json = JSON.parseObject(result.getData());
                                JSONObject jsonobject = JSON.parseObject(json.getString("data"));
                                int openCount = jsonobject.getInteger("openCount");
                                int dismantleCount = jsonobject.getInteger("dismantleCount");
                                // Both branches store the same sum, so after this block kxcount
                                // always equals openCount plus dismantleCount; for example, 3 open
                                // and 2 dismantled give a badge of 5.
                                if (kxcount == 0 || kxcount != (openCount + dismantleCount)) {
                                    kxcount = (openCount + dismantleCount);
                                    kxcount = (openCount + dismantleCount);
                                }
                                if (kxcount > 0) {
                                    UnreadMsgUtils.show(mKxNumberTip, kxcount);
                                    mKxNumberTip.setVisibility(View.VISIBLE);
                                } else {
                                    mKxNumberTip.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            mKxNumberTip.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 获取自己的待办条数
     */
    public void getAssistantCount() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        // Asks for today's reminders and schedules, with the date formatted as yyyy-MM-dd from the
        // device clock.
        params.put("thisDate", DateUtil.transferLongToDate("yyyy-MM-dd", System.currentTimeMillis()));
        String url = AssistantURL.getHost(getActivity()) + "/jjsznzl/api/schedule/selectRemindAndScheduleByThisDate";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String ex) {
                // On an error the existing notices keep rotating, or the placeholder is added if
                // the list is empty.
                TextViewRollAd();
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    // The list is cleared only on success, then refilled with the urgent-count
                    // line first (when the count is non-null and non-zero) followed by each
                    // schedule title.
                    assistantNotices.clear();
                    HomeAssistantNotice notice = JSON.parseObject(result.getData(), HomeAssistantNotice.class);
                    if (notice != null) {
                        if (notice.getRemindCount() != null && notice.getRemindCount() != 0) {
                            assistantNotices.add("你还有" + notice.getRemindCount() + "条急需处理的事项");
                        }
                        if (notice.getScheduleList() != null && notice.getScheduleList().size() > 0) {
                            for (TripEntity entity : notice.getScheduleList()) {
                                assistantNotices.add(entity.getTitle());
                            }
                        }
                    }
                    TextViewRollAd();
                }
            }
        });
    }

    /**
     * 待办轮播
     */
    private void TextViewRollAd() {
        // After this step the list holds at least one entry, which the size check and the modulo
        // below rely on.
        if (assistantNotices == null || assistantNotices.size() == 0) {
            assistantNotices.add("暂无待办事项~");
        }
        if (assistantNotices != null && assistantNotices.size() == 1) {
            // A single entry is shown directly and no message is scheduled, so the text stays
            // still.
            mTvAutoVerticalScrollTextView.setText(assistantNotices.get(0));
        } else {
            TVADPOSITION++;
            // Removing the pending message first keeps repeated calls, one per resume, from
            // starting parallel loops.
            handler.removeMessages(TVADWITH);
            handler.sendEmptyMessageDelayed(TVADWITH, 5000);
        }
    }

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread creating the
     * fragment; each TVADWITH message animates the current text out and schedules the next tick,
     * repeating every five seconds until onDestroy clears the queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TVADWITH) {
                TvAnimation();
                // handleMessage calls TextViewRollAd synchronously, so the counter has already
                // been raised again by the time the exit animation ends; with three notices and
                // the counter at 0, the first call sets 1, the first tick sets 2, and index 2 is
                // shown.
                TextViewRollAd();
            }
        }
    };

    /**
     * 轮播动画
     **/
    private void TvAnimation() {
        // Slides the text up by its own height while fading it out over 500 ms; fillAfter keeps it
        // hidden until the new text is set and the entry animation starts.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mTvAutoVerticalScrollTextView
                .getHeight());
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(500);
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        mTvAutoVerticalScrollTextView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The counter grows without bound, and the modulo maps it onto the current list
                // size, which may have changed since the tick was scheduled.
                int i = TVADPOSITION % assistantNotices.size();
                mTvAutoVerticalScrollTextView.setText(assistantNotices.get(i));
                topTranslateAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 轮播动画
     **/
    private void topTranslateAnimation() {
        // Entry half of the rotation: the text starts one height below and slides up to 0 while
        // fading in over 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, mTvAutoVerticalScrollTextView
                .getHeight(), 0);
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
        alphaAnimation.setDuration(500);
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        mTvAutoVerticalScrollTextView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void popWindow() {
        // Toggle: a showing popup is dismissed (only while the activity is alive) and a new one is
        // not built; otherwise a fresh window is created.
        if (moreWindow != null && moreWindow.isShowing()) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                moreWindow.dismiss();
            }
            return;
        } else {
            initPopupWindow();
        }
    }

    private void initPopupWindow() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(R.layout.popwindow_home_more, null, false);
        // Measuring with UNSPECIFIED specs gives the popup's natural width before it is shown,
        // which the offset below needs.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = contentView.getMeasuredWidth();

        // Focusable and outside-touchable with a non-null background, so taps outside close it; on
        // dismiss, StatisticsTools is given null, and each show gives it the window.
        moreWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .WRAP_CONTENT, true);
        moreWindow.setOutsideTouchable(true);
        moreWindow.setBackgroundDrawable(new ColorDrawable());
        moreWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StatisticsTools.initPopupWindow(null);
            }
        });
        // The x offset lines the popup's right edge up with the top plus icon, shifted 10 px
        // right; for example, a 300 px popup and a 60 px icon give x = -230.
        final int x = (-(popupWidth - mImageMoreTop.getWidth())) + 10;
        // The anchor is always the top bar's icon, even when the main-layout icon was tapped; if
        // that icon has no window token yet, showing waits for attachment and the listener removes
        // itself after one successful show.
        if (mImageMoreTop.getWindowToken() != null) {
            moreWindow.showAsDropDown(mImageMoreTop, x, DensityUtil.dip2px(getActivity(), 10));
            StatisticsTools.initPopupWindow(moreWindow);
        } else {
            // 视图尚未挂到窗口上时，等挂上后再弹出
            mImageMoreTop.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (v.getWindowToken() != null) {
                        moreWindow.showAsDropDown(mImageMoreTop, x, DensityUtil.dip2px(getActivity(), 10));
                        v.removeOnAttachStateChangeListener(this);
                        StatisticsTools.initPopupWindow(moreWindow);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View arg0) {
                }
            });
        }
        // The QR entry's click is routed into this fragment's onClick, under the tv_qr case.
        TextView mTvQr = contentView.findViewById(R.id.tv_qr);
        mTvQr.setOnClickListener(this);
    }

    private void getAutoAiRemindList() {
        // With no network a toast appears and the tab dot keeps its current visibility.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtil.showSingletonToast(getActivity(), getString(R.string.the_current_network));
            return;
        }
        String url = AssistantURL.getHost(getActivity()) + "/jjsznzl/api/remind/selectGradeAiRemindCount";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String ex) {
                view_red_point_home.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    GradeEntity gradeEntity = RequestUtil.dataJson(result.getData(), GradeEntity.class);
                    // The tab dot shows only when the parsed entity exists and getGrade3() is
                    // above zero; errors and failed responses hide it.
                    if (gradeEntity != null && gradeEntity.getGrade3() > 0) {
                        view_red_point_home.setVisibility(View.VISIBLE);
                    } else {
                        view_red_point_home.setVisibility(View.GONE);
                    }
                } else {
                    view_red_point_home.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 查询未读通知
     */
    private void loadUnreadNumber() {
        // Non-empty data is parsed with Integer.parseInt outside any try block and passed to
        // setFkpData; empty data leaves the menu as it is.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        params.put("isView", "1");
        String url = RequestURL.getUrl(getContext(), "/jjrplus/csremote/littleRedDotCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String ex) {
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.getData())) {
                        int reusult = Integer.parseInt(result.getData());
                        mMenuAdapter.setFkpData(reusult);
                    }
                }
            }
        });
    }

    /**
     * 查询审批待办
     */
    private void loadDaibanNumber() {
        // Same pattern as loadUnreadNumber, feeding the parsed approval count to setApprovalCount.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        String url = RequestURL.getUrl(getContext(), "/workflowplatform/mobileIndex/approvalCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String ex) {

            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.getData())) {
                        int reusult = Integer.parseInt(result.getData());
                        mMenuAdapter.setApprovalCount(reusult);
                    }
                }
            }
        });
    }

    private void checkRedDotVisible() {
        // Called from onResume and from onHiddenChanged; errors and failed responses show a toast,
        // and a numeric result goes to notiCooRecordRedDot.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getContext()).getWorkerId());
        params.put("type", "3");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/cooperate/selectCooperateRedCount";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getContext(), url, params) {

            @Override
            public void _onError(String ex) {
                ToastUtil.showSingletonToast(ex);
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.getData())) {
                        try {
                            int num = Integer.valueOf(result.getData()).intValue();
                            mMenuAdapter.notiCooRecordRedDot(num);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(result.getErrorMsg());
                }
            }
        });
    }

    private void checkRedQuestAnswerVisible() {
        // Same shape as checkRedDotVisible, but the number goes to notiQuestAnswerRedDot.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getContext()).getWorkerId());
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/kfrefer/selectUnReferOrder";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getContext(), url, params) {

            @Override
            public void _onError(String ex) {
                ToastUtil.showSingletonToast(ex);
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.getData())) {
                        try {

                            int num = Integer.valueOf(result.getData());
                            mMenuAdapter.notiQuestAnswerRedDot(num);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(result.getErrorMsg());
                }
            }
        });
    }

    /**
     * 查询电话是否正常
     */
    private void selectCallStatus() {
        // Only a true statusOther plays the jjs400 voice tip; a missing key throws on unboxing and
        // is caught, and failed responses show the error message.
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getContext()).getWorkerId());
        String url = HostManage.getBaseUrl(getActivity()) + "/jjrplus/csremote/selectCallStatus";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getContext(), url, params) {

            @Override
            public void _onError(String ex) {
                ToastUtil.showSingletonToast(ex);
            }

            @Override
            public void onResponse(HttpRes result) {
                if (result.isSuccess()) {
                    if (!TextUtils.isEmpty(result.getData())) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(result.getData());
                            boolean status4 = jsonObject.getBoolean("status4");
                            boolean statusOther = jsonObject.getBoolean("statusOther");
                            if (statusOther) {
                                VoicePlayUtils.playVoiceTips(getActivity(), R.raw.jjs400, false, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(result.getErrorMsg());
                }
            }
        });
    }

    /**
     * Builds a message dialog with one red "确定" button; the button listener takes no action of its
     * own.
     */
    private void showSingleButtonDialog(String conent) {
        BasicMyDialog dialog = new BasicMyDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(conent);
        dialog.setSingleBtn(true);
        dialog.setOkText("确定");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
            }
        });
        dialog.show();
    }


    /**
     * 开启扫码权限
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 转发参数给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the QR scanner without checking requestCode; 999 is the only code this fragment
        // requests.
        Intent intentQR = new Intent(getActivity(), BasicQRCodeActivity.class);
        intentQR.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intentQR);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denial only shows a toast asking the user to grant the camera permission in settings;
        // the scan is not retried.
        ToastUtil.showSingletonToast(getContext(), "为了乐办公功能正常安装使用，请前往权限管理页授予访问相机权限");
    }
}
