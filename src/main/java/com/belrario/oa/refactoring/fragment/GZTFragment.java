/*
 * Builds the workbench screen: a banner carousel on top, then one launcher section per app
 * category stacked in a scroll view, with a tab strip that both follows and drives the scroll
 * position. onCreateView starts two independent loads: the banner request, and
 * LoadAppInfoDataTask, whose result flows through initData into the sections, the anchor list and
 * the tabs. dataList and anchorList share indexes, and index 0 is the entry built by
 * getMyWorkbenchBean, which the EventBus handler refreshes. The isScroll flag and lastPos are
 * shared between the scroll callback and tab clicks, so each keeps the highlighted tab in step
 * without overriding the other.
 */
package com.belrario.oa.refactoring.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belrario.assistant.utils.ImageHostUtil;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.bannerview.ConvenientBanner;
import com.belrario.basicui.widget.bannerview.holder.CBViewHolderCreator;
import com.belrario.basicui.widget.bannerview.holder.Holder;
import com.belrario.basicui.widget.bannerview.listener.OnItemClickListener;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.YunBanGongWebActivity;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.constomer.api.RequestURL;
import com.belrario.oa.esf.entity.TagEntity;
import com.belrario.oa.refactoring.bean.BannerBean;
import com.belrario.oa.refactoring.bean.GztAappInfo;
import com.belrario.oa.refactoring.bean.WorkbenchBean;
import com.belrario.oa.refactoring.common.GongzuoTaiAppUtil;
import com.belrario.oa.refactoring.view.GZTLauncherView;
import com.belrario.oa.refactoring.view.GztScrollView;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作台
 */
public class GZTFragment extends BaseFragment {

    /**
     * Container that initData fills with one GZTLauncherView per category, in dataList order.
     */
    public LinearLayout contentLayout;

    /**
     * Holds the same views as contentLayout's children, so scroll offsets can be compared with
     * each section's top. initData replaces it with a new list each time it runs.
     */
    public List<GZTLauncherView> anchorList = new ArrayList<>();//锚点列表

    /**
     * One-shot layout listener built in initListener. initData attaches it, and it removes itself
     * after its first call.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    private GztScrollView scrollView;

    private RelativeLayout tablayout, imagePageLayout;

    /**
     * True while scroll events should move the tab selection. A tab click sets it false so the
     * smooth scroll it starts does not reselect tabs on the way, and the next touch on the scroll
     * view sets it back.
     */
    private boolean isScroll = true;

    /**
     * 选择锚点
     */
    private int lastPos = 0;

    /**
     * Created in addTabItem, so it exists only after initData has run. setScrollPos and tab clicks
     * use it to move the indicator.
     */
    private FragmentContainerHelper fragmentContainerHelper;
    private MagicIndicator magicIndicator;

    /**
     * Filled on the background thread by LoadAppInfoDataTask, with an extra entry inserted at
     * index 0.
     */
    private List<WorkbenchBean> dataList; //tab分类列表、应用分类列表数据

    private List<BannerBean> bannerList;//轮播图

    private ConvenientBanner imagePageView;//轮播图控件

    /**
     * Section whose category name is exactly 行动管理, if there is one. loadDaibanNumber writes the
     * approval count into it.
     */
    private GZTLauncherView goodroadView;//行动管理

    /**
     * Returns a new fragment on every call; no instance is shared.
     */
    public static GZTFragment getInstance() {
        return new GZTFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gzt_tab, null);
        initView(view);
        // EventBus rejects a second registration of the same subscriber, so the check guards
        // repeated onCreateView calls on one instance.
        if (!EventBus.getDefault().isRegistered(this)) {//注册eventbus
            EventBus.getDefault().register(this);
        }
        // Creates the layout listener that initData later attaches, so this must run before the
        // app data arrives.
        initListener();

        loadBanner();
        // Runs asynchronously; its onPostExecute calls initData on the main thread once the
        // category list is ready.
        new LoadAppInfoDataTask().execute();//获取应用
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // goodroadView is set only after initData has found that category, so nothing is requested
        // before the app data loads or when the category is absent.
        if (goodroadView != null) {//行动管理
            loadDaibanNumber();//更新代办数
        }
    }

    private void initView(View view) {

        contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);

        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);

        scrollView = (GztScrollView) view.findViewById(R.id.gztScrollView);

        tablayout = (RelativeLayout) view.findViewById(R.id.tablayout);

        imagePageLayout = (RelativeLayout) view.findViewById(R.id.imagePageLayout);

        imagePageView = (ConvenientBanner) view.findViewById(R.id.imagePageView);
    }

    /**
     * 加载轮播图
     */
    private void loadBanner() {
        Map<String, String> params1 = new HashMap<>();
        String url = HostManage.getBaseUrl(getActivity()) + "/aicp/mainremote";
        params1.put("showLocation", "2");//展示位置
        // Errors are ignored, so a failed request leaves the banner area as it was.
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40002", "getBanner", ASEComm.ASE_V, params1, new OAAseFastJsonCallback(getActivity(), url, params1) {
            @Override
            public void _onError(Throwable e) {

            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        // The banner list sits under the bannerVos key of the data object. Parse
                        // failures are caught below and change nothing on screen.
                        String bannerData = JSON.parseObject(res.getData()).getString("bannerVos");
                        bannerList = JSON.parseArray(bannerData, BannerBean.class);
                        // A missing or empty list returns before initBannerData, so no carousel is
                        // configured.
                        if (bannerList == null || bannerList.size() == 0) {
                            return;
                        }
                        initBannerData();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void initBannerData() {
        if (bannerList == null || bannerList.size() == 0) {
            return;
        }
        // Showing the banner hides the tab bar and scrolls to the top. The scroll callback shows
        // the tab bar again once the user scrolls past the first section's threshold.
        imagePageView.setVisibility(View.VISIBLE);
        tablayout.setVisibility(View.GONE);
        scrollView.smoothScrollTo(0, 0);

        // Each page is an ItemViewHolder bound to item_gzt_banner; the two drawables are the
        // normal and selected page dots.
        imagePageView.setPages(new CBViewHolderCreator() {
            @Override
            public ItemViewHolder createHolder(View itemView) {
                return new ItemViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_gzt_banner;
            }
        }, bannerList).setPageIndicator(new int[]{R.drawable.config_esf_banner_point_nor, R.drawable.config_esf_banner_point_sel})
                .setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Banners without a link do nothing on click; the others open their link in
                // YunBanGongWebActivity with a title bar.
                if (TextUtils.isEmpty(bannerList.get(i).getfUrl())) {
                    return;
                }

                Intent intent = new Intent(getActivity(), YunBanGongWebActivity.class);
                intent.putExtra("isShowTitle", true);//是否显示标题栏
                intent.putExtra("url", bannerList.get(i).getfUrl());//传入链接
                getActivity().startActivity(intent);
            }
        });

        // Dots and looping are enabled only with several pages. For example, 3 banners loop and
        // auto-turn, while a single banner shows no dots and does not loop.
        if (bannerList.size() > 1) {
            imagePageView.setPointViewVisible(true);
            imagePageView.setCanLoop(true);
            // 开始自动翻页
            if (!imagePageView.isTurning()) {
                // The guard stops a repeat call from restarting a carousel that is already
                // turning.
                startLoop(true);
            }
        } else {
            imagePageView.setPointViewVisible(false);
            imagePageView.setCanLoop(false);
            // 停止自动翻页
            if (imagePageView.isTurning()) {
                startLoop(false);
            }
        }

    }

    /**
     * 开始结束轮播
     *
     * @param isLoop
     */
    public void startLoop(boolean isLoop) {
        // Always stops first, then restarts at a 5000 ms interval when isLoop is true, so false
        // simply stops the carousel. With zero or one banner nothing happens.
        try {
            if (bannerList.size() > 1) {
                imagePageView.stopTurning();
                if (isLoop) {
                    //设置可以自动翻页
                    imagePageView.startTurning(5000);
                }
            }

        } catch (Exception e) {
            //banner未初始化时可能出现空指针异常
        }
    }

    /**
     * 初始化所有监听
     */
    private void initListener() {
        // Any touch turns scroll-driven tab selection back on. Returning false leaves the event to
        // the scroll view, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isScroll = true;
                return false;
            }
        });
        scrollView.setCallbacks(new GztScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int i, int y, int i3, int i4) {
                if (isScroll) {
                    // Walks the sections from last to first and stops at the first one whose
                    // threshold y has passed, which is the lowest section reached. The threshold
                    // is the section top plus the banner height, minus the tab bar height, minus
                    // 10. For example, tops 0, 400 and 900 with a 300 banner and a 100 tab bar
                    // give thresholds 190, 590 and 1090, so y = 600 selects index 1.
                    for (int j = dataList.size() - 1; j >= 0; j--) {
                        int imageHeight = imagePageLayout.getHeight();
                        // The tab bar appears once y passes the first section's threshold (190 in
                        // the example) and hides above it. The check gives the same result on
                        // every iteration.
                        if (y > (anchorList.get(0).getTop() - 10 + imageHeight - tablayout.getHeight())) {
                            tablayout.setVisibility(View.VISIBLE);
                        } else {
                            tablayout.setVisibility(View.GONE);
                        }
                        if (y > (anchorList.get(j).getTop() - 10 + imageHeight - tablayout.getHeight())) {
                            setScrollPos(j);
                            break;
                        }

                    }
                }

            }
        });

        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = 17)
            @Override
            public void onGlobalLayout() {
                // Computes the space below the tab bar: screen height minus tab bar height minus
                // 88dp. If the last section is shorter than that, it is stretched to that height,
                // so the scroll view can scroll far enough for that section to reach the tab bar
                // and be selected.
                int scrollHei = DensityUtil.getScreenHeight(getActivity()) + 0
                        - tablayout.getHeight()
                        - DensityUtil.dip2px(88);
                GZTLauncherView anchor = anchorList.get(anchorList.size() - 1);
                if (anchor.getHeight() < scrollHei) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.height = scrollHei;
                    anchor.setLayoutParams(lp);
                }
                // Removing itself makes this run once per initData. Without it, every later layout
                // pass would replace the last section's layout params again.
                contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        };
    }

    /**
     * 设置选中的tab
     */
    private void setScrollPos(int pos) {
        Log.d("=======", "lastPos" + lastPos + "==newPos=" + pos);
        // Only a change of index is forwarded, so repeated scroll events within the same section
        // do not send the selection again.
        if (lastPos != pos) {
            fragmentContainerHelper.handlePageSelected(pos);
        }
        lastPos = pos;
    }

    /**
     * 初始化添加布局数据
     */
    private void initData() {
        // Clears the old sections and starts a fresh anchor list, so a reload does not stack
        // duplicates.
        contentLayout.removeAllViews();
        anchorList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // This runs after an AsyncTask, so the fragment may have lost its activity. Building
            // then stops, and the sections already added stay.
            if (getActivity() == null || getActivity().isFinishing()) return;
            final GZTLauncherView gztLauncherView = new GZTLauncherView(getActivity());
            gztLauncherView.initData(getActivity(), dataList.get(i));
            contentLayout.addView(gztLauncherView);
            anchorList.add(gztLauncherView);

            // Matched by exact category name; if several categories match, the last one is kept.
            if ("行动管理".equals(dataList.get(i).getCategoryName())) {
                goodroadView = gztLauncherView;
            }
        }

        // Attached after the sections are added, so its single run sees the final layout and can
        // measure the last section.
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);

        magicIndicator.removeAllViews();
        addTabItem();

        // Fetches the count as soon as the section exists, because onResume may have run before
        // the data arrived.
        if (goodroadView != null) {
            loadDaibanNumber();//添加代办数
        }
    }

    /******************************************工作台分类tab布置*************************************************/
    @SuppressLint("WrongConstant")
    protected void addTabItem() {
        // Builds one title per dataList entry at the same index as anchorList, so a tab index is
        // also a section index.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView simplePagerTitleView = new RedTipSimplePagerTitleView(context);
                simplePagerTitleView.setType(1);
                simplePagerTitleView.setRedSpotRadius(DimensionUtil.dpToPx(3));
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.base_tab_no_select_text));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.base_tab_select_text));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setText(dataList.get(index).getCategoryName());
                simplePagerTitleView.setNormalSize(15);
                simplePagerTitleView.setSelectedSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // Moves the indicator directly and records the index, so the next scroll
                        // event does not send it again. It then turns off scroll-driven selection,
                        // so the smooth scroll passing other sections leaves this tab selected.
                        fragmentContainerHelper.handlePageSelected(index);
                        lastPos = index;
                        isScroll = false;
                        int imageHeight = imagePageLayout.getHeight();//轮播图的高度
                        // The target is the scroll threshold without the 10px margin. For example,
                        // top 400 with a 300 banner and a 100 tab bar scrolls to 600, which is 10
                        // past that section's threshold of 590, so a later scroll check also picks
                        // it.
                        int top = anchorList.get(index).getTop() + imageHeight - tablayout.getHeight();
                        scrollView.smoothScrollTo(0, top);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 16));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                // With a single category the line is made transparent, so no underline shows.
                if (dataList.size() > 1) {
                    indicator.setColors(getResources().getColor(R.color.color_E03236));
                } else {
                    indicator.setColors(getResources().getColor(R.color.trans));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(getActivity(), 20);
            }
        });

        // Rebuilt with each navigator. Tension 0 gives the overshoot interpolator a plain ease-out
        // with no overshoot, over 300 ms.
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(300);
    }


    /*************************************************EventBus**************************************************************/
    public void onEvent(String eventString) {
        // Reloads only section 0, which LoadAppInfoDataTask always fills with the
        // getMyWorkbenchBean entry. Does nothing before the sections exist.
        if (eventString.equals("updata_my_app_list")) {//收藏改变，"我的"tab刷新
            if (anchorList == null || anchorList.size() == 0) {
                return;
            }
            List<GztAappInfo> myAppList = GongzuoTaiAppUtil.getInstance().getMyAppInfo(getActivity());
            GZTLauncherView gztLauncherView = anchorList.get(0);
            gztLauncherView.initMyData(myAppList);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching a fragment that has
        // no view.
        EventBus.getDefault().unregister(this);
    }

    //获取提醒数
    public void refreshTaskTag() {
        Map<String, String> params = new HashMap<>();
        String url = JJSUrl.getBaseUrl("/jjrplus/remote/queryRemindCount");
        // Sends an empty parameter map; a network error is shown as a single toast.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    TagEntity tagEntity = JSON.parseObject(res.getData(), TagEntity.class);
                }
            }
        });

    }

    /**
     * 判断我的提问红点是否可见（紧急问题回答红点）
     */
    private void checkRedQuestAnswerVisible() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/kfrefer/selectUnReferOrder";
        // Network errors and unsuccessful responses both appear as toasts. The number parse is
        // inside a try, so non-numeric data only prints a stack trace.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (!TextUtils.isEmpty(res.getData())) {
                        try {
                            int count = Integer.valueOf(res.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 小红点数
     */
    private void loadUnreadNumber() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        params.put("isView", "1");
        String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/littleRedDotCount");
        // Sends the worker id from the request headers with isView 1; network errors are ignored.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String msg) {
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (!TextUtils.isEmpty(res.getData())) {
                        int count = Integer.parseInt(res.getData());
                    }
                }
            }
        });
    }

    /**
     * 通知协作红点
     */
    private void checkRedDotVisible() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        params.put("type", "3");
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/cooperate/selectCooperateRedCount";
        // Sends the worker id with type 3. Network errors and unsuccessful responses both appear
        // as toasts.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String msg) {
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (!TextUtils.isEmpty(res.getData())) {
                        int count = Integer.valueOf(res.getData());
                    }
                } else {
                    ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * 审批代办数
     */
    private void loadDaibanNumber() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        String url = RequestURL.getUrl(getActivity(), "/workflowplatform/mobileIndex/approvalCount");
        // The result is written to goodroadView, so both callers check it first. Errors are
        // ignored, and empty data leaves the previous count. It runs from initData and from
        // onResume, so the count refreshes each time the screen returns.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String msg) {
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (!TextUtils.isEmpty(res.getData())) {
                        int count = Integer.parseInt(res.getData());
                        goodroadView.setDbUnread(count);
                    }
                }
            }
        });
    }

    /**
     * 红点数
     */
    private void selectRedCount() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", RequestHeaderUtils.getWorkerId(getActivity()));
        params.put("type", "1");
        String url = RequestURL.getUrl(getActivity(), "/jjrplus/csremote/selectRedCount");
        // Only null data is skipped; empty or non-numeric data is caught by the try.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String msg) {

            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (res.getData() != null) {
                        try {
                            int count = Integer.valueOf(res.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 异步加载用户应用
     */
    public class LoadAppInfoDataTask extends AsyncTask<Void, String, List<WorkbenchBean>> {

        @Override
        protected List<WorkbenchBean> doInBackground(Void... params) {
            // Runs off the main thread and writes the shared dataList field directly. The fallback
            // source is used when the primary list is null or empty.
            dataList = GongzuoTaiAppUtil.getInstance().getAllAppInfo(getActivity());

            if (dataList == null || dataList.size() == 0) {
                dataList = GongzuoTaiAppUtil.getInstance().getWorkbenchBeanList(getActivity());
            }

            //拼接我的应用数据
            WorkbenchBean myBean = GongzuoTaiAppUtil.getInstance().getMyWorkbenchBean(getActivity(), dataList);
            // Inserting at 0 shifts every category down by one, so tab 0 and section 0 always hold
            // the entry that getMyWorkbenchBean builds from the full list.
            dataList.add(0, myBean);
            return dataList;
        }

        @Override
        protected void onPostExecute(List<WorkbenchBean> mWorkbenchBeanList) {
            super.onPostExecute(mWorkbenchBeanList);
            // Ignores the passed list and uses the field, which holds the same list.
            initData();
        }
    }

    /**
     * Binds one banner page: initView finds the image view in item_gzt_banner, and updateUI loads
     * that banner's image into it.
     */
    class ItemViewHolder extends Holder<BannerBean> {
        private ImageView imageView;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_home_ad_type1);
        }

        @Override
        public void updateUI(BannerBean data) {
            // Uses the application context, so the load is not tied to the fragment's lifecycle.
            // The image is center-cropped first and then given 8dp rounded corners, so the corners
            // apply to the cropped shape.
            Glide.with(BaseApplication.getInstance())
                    .load(ImageHostUtil.imageUrl(data.getBannerImgPath()))
                    .apply(new RequestOptions().transforms(new CenterCrop(),
                            new RoundedCorners(DensityUtil.dip2px(getActivity(), 8))))
                    .into(imageView);
        }
    }
}
