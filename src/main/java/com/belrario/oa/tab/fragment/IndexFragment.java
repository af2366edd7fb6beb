/*
 * Home-screen fragment that builds a scrolling dashboard of task counts, a work grid, tool
 * shortcuts, new-house and second-hand-house lists, and fills them from several network requests.
 * initView binds the views and adapters, then calls loadData, which fires independent requests
 * whose callbacks write straight into the views and fields. Second-hand recommendations wait for a
 * successful location fix from the base class, and both house lists first show cached JSON before
 * the network result replaces it. onResume refreshes the task counts and the pending-funds count.
 * Scrolling restyles the top bar, and city and guide state are kept in AppPrefs.
 */
package com.belrario.oa.tab.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseWebViewActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.activity.SelectCityActivity;
import com.belrario.oa.adapter.IndexGridViewAdapter;
import com.belrario.oa.adapter.IndexHostHouseAdapter;
import com.belrario.oa.adapter.IndexToolsAdapter;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.entity.BenZhouData;
import com.belrario.oa.entity.PushInfoDetailEntity;
import com.belrario.oa.entity.UndoInfo;
import com.belrario.oa.esf.activity.WskListActivity;
import com.belrario.oa.esf.adapter.EsfHouseListAdapter;
import com.belrario.oa.esf.entity.EsHouse;
import com.belrario.oa.esf.entity.TagEntity;
import com.belrario.oa.esf.fragment.BasicLocationFragment;
import com.belrario.oa.utils.HomeModelUtil;
import com.belrario.oa.utils.HomeToolsUtil;
import com.belrario.oa.utils.ImageOptions;
import com.belrario.oa.widget.BottomScrollView;
import com.belrario.widget.MyGridView;
import com.belrario.widget.MyListView;
import com.belrario.oa.xf.activity.YsfMainActivity;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ACache;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 首页
 */
@Deprecated
public class IndexFragment extends BasicLocationFragment implements View.OnClickListener {

    private MyListView listview, recommendListview;
    private TextView viewYewu, viewOa,topTitle;
    private RelativeLayout topView;
    private RelativeLayout xfrmLayout, esftjLayout;
    private ImageView homeTopBg;
    private MyGridView myGridView;
    private TextView noShikan,nogenjin,nomiaoshu;
    private IndexGridViewAdapter gridViewAdapter;
    private MyGridView mGvTools;
    private TagEntity tagEntity;
    private IndexToolsAdapter toolsAdapter;
    private IndexHostHouseAdapter adapter;
    private TextView tvLqUncontactNo, msgTips;
    private BottomScrollView bottomScrollView;
    /**
     * Lazily built once in setTitleBIcon and setTitleWIcon and then reused on every scroll
     * callback, so no new drawable is created per scroll event.
     */
    private Drawable drawableW, drawableB;
    private ImageView msgIcon;
    private RelativeLayout layoutNewMsg;
    private View line;
    private EsfHouseListAdapter recommendadapter;

    /**
     * Container that receives one small dot ImageView per banner entry when the banner response
     * arrives.
     */
    ViewGroup group;   //广告条的 圆点
    private ImageView imageView = null;  //广告条  圆点
    private ImageView[] imageViews = null;//广告条  圆点
    private JazzyViewPager advPager = null;   //广告条
    AdvAdapter advAdapter;    //广告条适配器
    /**
     * Index of the banner page to show next; it is written by the auto-advance thread and by the
     * page-change listener, so it is atomic.
     */
    private AtomicInteger what = new AtomicInteger(0);
    /**
     * Checked by the auto-advance loop; only while it is true does the loop post page changes.
     */
    private boolean isContinue = true;  //标识是否自动轮询
    /**
     * Holds the trimmed list of at most five second-hand houses handed to recommendadapter; it is
     * cleared and refilled on each cache read or response.
     */
    private ArrayList<EsHouse> esList = new ArrayList<>();
    /**
     * True only until the first onResume, which lets that first resume skip refreshTaskTag because
     * loadData in initView has already requested it.
     */
    private boolean isFirst = true;
    /**
     * Permission results from the receipt checks; the first two are also written to
     * UserPreferenceUtils for other screens to read.
     */
    private boolean ysfReceipt=false;
    private boolean esfReceipt=false;
    private boolean isShowEReceipt=false;
    /**
     * Request code compared in onActivityResult; a result only reloads the grid when it comes back
     * with this code.
     */
    private static final int requestCode = 1;

    /**
     * Sent as pageNo for the new-house list and compared against totalPage and 3 to decide
     * isEndPage.
     */
    private int currentPage = 1;
    private int totalPage;
    private boolean isEndPage = false;
    /**
     * Set to true when a list request starts and reset on success or error, marking a request in
     * flight.
     */
    private boolean isLoadIng = false;
    private RelativeLayout mNoShikanLayout,mNogenjinLayout,mNomiaoshuLayout;
    /**
     * Sum of open and dismantle counts from getKuangCount; it stays 0 until a response with a
     * nonzero total arrives, and it is reapplied to the grid when the business tab is re-selected.
     */
    private int kxcount;

    public void refshjiedanstatus(String status) {
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is built here, and initView immediately starts all first-load requests, so each
        // time the view is recreated the home data is fetched again.
        View view = inflater.inflate(R.layout.fragment_index_fragment, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Plain factory with no arguments; the fragment takes no setup bundle.
     */
    public static Fragment newInstance() {
        return new IndexFragment();
    }


    @Override
    public void onReceiveSuccess(BDLocation location) {
        getesfRecommend();
    }

    @Override
    public void onReceiveFailure() {
        //获取地理位置失败
    }
    /**
     * Binds every view, attaches click listeners and adapters, then calls loadData, so the
     * adapters must exist before any response callback tries to update them.
     */
    private void initView(View view) {
        mNoShikanLayout = (RelativeLayout) view.findViewById(R.id.noShikan_layout);
        mNogenjinLayout = (RelativeLayout) view.findViewById(R.id.nogenjin_layout);
        mNomiaoshuLayout = (RelativeLayout) view.findViewById(R.id.nomiaoshu_layout);
        mNoShikanLayout.setOnClickListener(this);
        mNogenjinLayout.setOnClickListener(this);
        mNomiaoshuLayout.setOnClickListener(this);
        topView = (RelativeLayout) view.findViewById(R.id.top_view);
        topTitle = (TextView) view.findViewById(R.id.topTitle);
        // Shows the saved city name, falling back to the default when no city has been chosen;
        // onResume repeats this so a city picked in SelectCityActivity appears on return.
        topTitle.setText(AppPrefs.get(getActivity()).getString("citys_name", "深圳"));
        topTitle.setOnClickListener(this);
        msgIcon = (ImageView) view.findViewById(R.id.msg_icon);
        viewYewu = (TextView) view.findViewById(R.id.view_yewu);
        viewYewu.setOnClickListener(this);
        viewOa = (TextView) view.findViewById(R.id.view_oa);
        viewOa.setOnClickListener(this);
        line = view.findViewById(R.id.line);
        layoutNewMsg = (RelativeLayout) view.findViewById(R.id.layoutNewMsg);
        layoutNewMsg.setOnClickListener(this);
        msgTips = (TextView) view.findViewById(R.id.msg_tips);
        listview = (MyListView) view.findViewById(R.id.listview);
        listview.setFocusable(false);

        myGridView = (MyGridView) view.findViewById(R.id.gridView);
        mGvTools = (MyGridView) view.findViewById(R.id.gv_tools);
        homeTopBg = (ImageView) view.findViewById(R.id.home_top_bg);

        // 工作台
        gridViewAdapter = new IndexGridViewAdapter(getActivity(), 0);
        // The grid starts on mode 0, matching the business tab; onClick swaps in a mode 1 adapter
        // for the OA tab.
        myGridView.setAdapter(gridViewAdapter);

        //实用工具
        toolsAdapter = new IndexToolsAdapter(getContext(), HomeToolsUtil.getDefaultTools());
        mGvTools.setAdapter(toolsAdapter);

        // 热门新房
        adapter = new IndexHostHouseAdapter(getActivity());
        listview.setAdapter(adapter);

        noShikan = (TextView) view.findViewById(R.id.noShikan);
        nogenjin = (TextView) view.findViewById(R.id.nogenjin);
        nomiaoshu = (TextView) view.findViewById(R.id.nomiaoshu);

        recommendListview = (MyListView) view.findViewById(R.id.recommendListview);
        recommendListview.setFocusable(false);
        // Starts with no data; getesfRecommend later fills it through addHomeData or addView.
        recommendadapter = new EsfHouseListAdapter(getActivity(), null, "2");
        recommendListview.setAdapter(recommendadapter);

        tvLqUncontactNo = (TextView) view.findViewById(R.id.tv_lqnewcount);

        bottomScrollView = (BottomScrollView) view.findViewById(R.id.bottomScrollView);

        // Runs after all adapters and count TextViews are assigned, because the callbacks it
        // starts write into them.
        loadData(); // 加载首页数据

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DSAgent.onAdapterClickView(parent,view,position);
                // Reads the module at the clicked position from the current adapter, so after a
                // tab switch the click goes to the module of the newly installed grid.
                HomeModelUtil.goToActivity(getActivity(), gridViewAdapter.getHomeModuleEntities().get(position).getClassTag());
            }
        });

        esftjLayout = (RelativeLayout) view.findViewById(R.id.esftj_layout);
        xfrmLayout = (RelativeLayout) view.findViewById(R.id.xfrm_layout);
        esftjLayout.setOnClickListener(this);
        xfrmLayout.setOnClickListener(this);
         /* 设置滑动监听，根据滚动距离改变顶部样式 */
        bottomScrollView.setScrollListener(new BottomScrollView.ScrollListener() {

            // t is the vertical scroll offset, and setTopView uses it to switch between the
            // transparent and the white top-bar styles.
            @Override
            public void scrollOritention(int l, int t, int oldl, int oldt) {
                setTopView(t);
                Log.i("l====", l + "");
                Log.i("t=====", t + "");

            }
        });

        // Banner pager and dot container are only bound here; they are filled by initViewPager.
        advPager = (JazzyViewPager) view.findViewById(R.id.adv_pager);
        group = (ViewGroup) view.findViewById(R.id.viewGroup);

    }

    // 根据滚动距离改变顶部样式
    private void setTopView(int t) {
        // Above 130 pixels of scroll the bar turns white with black text and a divider, for
        // example at t=200, while at t=50 it stays transparent with white text and the divider
        // hidden.
        if (t > 130) {
            topView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            topTitle.setTextColor(getActivity().getResources().getColor(R.color.black));
            line.setVisibility(View.VISIBLE);
            setTitleWIcon();
            msgIcon.setImageResource(R.mipmap.message_blue);

        } else {
            topView.setBackgroundColor(getActivity().getResources().getColor(R.color.trans));
            topTitle.setTextColor(getActivity().getResources().getColor(R.color.white));
            setTitleBIcon();
            msgIcon.setImageResource(R.mipmap.top_message_icon);
            line.setVisibility(View.GONE);
        }
    }

    private void setTitleBIcon() {
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set once to
        // the minimum size before first use or the icon would not appear.
        if (drawableB == null) {
            drawableB = getResources().getDrawable(R.mipmap.uilibraty_arrow_up);
            drawableB.setBounds(0, 0, drawableB.getMinimumWidth(), drawableB.getMinimumHeight());
        }
        topTitle.setCompoundDrawables(null, null, drawableB, null);
    }

    private void setTitleWIcon() {
        if (drawableW == null) {
            drawableW = getResources().getDrawable(R.mipmap.drop_down_unselected_icon);
            drawableW.setBounds(0, 0, drawableW.getMinimumWidth(), drawableW.getMinimumHeight());
        }
        topTitle.setCompoundDrawables(null, null, drawableW, null);
    }

    /**
     * Starts the task-count, house-count, weekly-data and new-house requests plus two permission
     * checks; none waits for another, so their callbacks may arrive in any order.
     */
    private void loadData() {
        refreshTaskTag();  // 待处理事项
        getHouseData();  // 空盘待办信息
        benzhouData();// 本周数据
        getYsfHot(); // 新房推荐
        //地销权限
        receiptJurisdiction();
        //e收据权限
        eReceiptJurisdiction();
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 calls gridViewAdapter.updata; any other combination
        // leaves the grid unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result reloads the grid adapter.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IndexFragment.requestCode) {
                gridViewAdapter.updata();
            }
        }
    }

    /** 待处理事项 */
    public void refreshTaskTag() {

        // The request sends an empty parameter map.
        Map<String, String> param = new HashMap<>();

        final String URL = JJSUrl.getBaseUrl("/jjrplus/remote/queryRemindCount");
        NetworkTask.getInstance().OkHttpNoteApi(URL, param, new FastJsonCallback(getActivity(), URL, param) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The parsed counts are kept in tagEntity so that a later tab switch can
                    // reapply them to the newly created grid adapter.
                    tagEntity = JSON.parseObject(response.getData(), TagEntity.class);
                    gridViewAdapter.notifyMsg(tagEntity);
                }
            }

            @Override
            public void _onError(String err_msg) {
                ToastUtil.showSingletonToast(err_msg);
            }
        });
    }
    /** 空盘待办信息 */
    private void getHouseData() {
        Map<String, String> param = new HashMap<>();
        // The worker id from the user preferences identifies whose pending counts are returned.
        param.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        final String URL = JJSUrl.getBaseUrl("/jjrplus/user/getIndexUndoInfo");
        NetworkTask.getInstance().OkHttpNoteApi(URL, param, new FastJsonCallback(getActivity(), URL, param) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    UndoInfo undo = JSONObject.parseObject(response.getData(),
                            UndoInfo.class);
                    // The three counts go straight into TextViews as returned; the error path only
                    // shows a fixed toast and leaves the previous numbers in place.
                    noShikan.setText(undo.getwSKCount());
                    nogenjin.setText(undo.getwGJCount());
                    nomiaoshu.setText(undo.getwMSCount());

                }
            }

            @Override
            public void _onError(String err_msg) {
                ToastUtil.showSingletonToast(getActivity(), "房源数据获取失败");
            }
        });

    }
    /**本周数据*/
    private void benzhouData() {
        Map<String, String> param = new HashMap<>();
        param.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        final String URL = JJSUrl.getBaseUrl("/jjrplus/xfremote/selectPeopleWeekDataInfo");
        NetworkTask.getInstance().OkHttpNoteApi(URL, param, new FastJsonCallback(getActivity(), URL, param) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // The weekly figures are parsed into a local value that nothing else in this
                    // method uses.
                    BenZhouData benzhou = JSONObject.parseObject(response.getData(),
                            BenZhouData.class);

                }
            }

            @Override
            public void _onError(String err_msg) {

            }

        });
    }

    /** 新房推荐 */
    private void getYsfHot() {

        // Cache-first step: a stored JSON array under "YsfHot" is shown before the network reply,
        // and any parse or cache exception is swallowed so the network request still runs.
        try {
            String test = "";
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ACache mCache = ACache.get(activity);
                if (mCache != null)
                    test = mCache.getAsString("YsfHot");
            }
            if (!TextUtils.isEmpty(test)) {
                List<XfHouse> xfList = JSON.parseArray(test, XfHouse.class);
                adapter.addView(xfList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }


        // The network part always runs after the cache step, so the list first gets cached items
        // and the fresh page is added afterwards.
        isLoadIng = true;
        Map<String, String> param = new HashMap<>();

        // Requests five items of page currentPage.
        param.put("pageNo", currentPage + "");
        param.put("pageSize", "5");
        final String URL = JJSUrl.getBaseUrl("/jjrplus/xfremote/selectIndexProjectListByModel");
        NetworkTask.getInstance().OkHttpNoteApi(URL, param, new FastJsonCallback(getActivity(), URL, param) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    totalPage = response.getTotalPage();
                    // isEndPage becomes true on the last page or on page 3; for example, with
                    // totalPage 10 and currentPage 1 it stays false, and with totalPage 1 it is
                    // true at once.
                    if (currentPage == totalPage) {
                        isEndPage = true;
                    }else if(currentPage == 3){
                        isEndPage = true;
                    } else {
                        isEndPage = false;
                    }
                    // The fresh page is appended through addView after any cached items already
                    // shown, and the raw JSON is then stored under "YsfHot" for the next launch.
                    List<XfHouse> xfList = JSON.parseArray(response.getDatas(), XfHouse.class);
                    adapter.addView(xfList);
                    adapter.notifyDataSetChanged();
                    isLoadIng = false;
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        ACache.get(activity).put("YsfHot", response.getDatas());
                    }
                }
            }

            @Override
            public void _onError(String err_msg) {
                ToastUtil.showSingletonToast(err_msg);
                isLoadIng = false;
            }
        });
    }

    /**
     * 二手房推荐
     */
    private void getesfRecommend() {

        // Same cache-first pattern as getYsfHot, with the key "esfRecommend" and the same trimming
        // that the network response gets.
        try {
            String test = "";
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ACache mCache = ACache.get(activity);
                if (mCache != null)
                    test = mCache.getAsString("esfRecommend");
            }
            if (!TextUtils.isEmpty(test)) {
                // This local list shadows the field, so the field is addressed through
                // IndexFragment.this when it is filled.
                List<EsHouse> esList = JSON.parseArray(test, EsHouse.class);
                if (esList == null || esList.size() == 0) {
                    recommendadapter.addView(new ArrayList<EsHouse>());
                } else {
                    // Copies at most five items, stopping after index 4; a cached list of 8 houses
                    // yields indexes 0 to 4, and a list of 3 is copied whole.
                    IndexFragment.this.esList.clear();
                    for (int i = 0; i < esList.size(); i++) {
                        IndexFragment.this.esList.add(esList.get(i));
                        if (i == 4) {
                            break;
                        }
                    }
                    recommendadapter.addHomeData(IndexFragment.this.esList);
                }
                recommendadapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }

        // Coordinates come from BaseApplication and were set by the location fix that triggered
        // this call.
        isLoadIng = true;
        Map<String, String> param = new HashMap<>();
        param.put("lon", BaseApplication.lng + "");
        param.put("lat", BaseApplication.lat + "");
        final String URL = JJSUrl.getBaseUrl("/jjrplus/esf/queryEsfHouseRecommend");
        NetworkTask.getInstance().OkHttpNoteApi(URL, param, new FastJsonCallback(getActivity(),
                URL, param) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    List<EsHouse> esList = JSON.parseArray(response.getDatas(),
                            EsHouse.class);
                    // An empty or unparseable-to-null list passes a new empty list to addView
                    // instead of keeping the previous items through addHomeData.
                    if (esList == null || esList.size() == 0) {
                        recommendadapter.addView(new ArrayList<EsHouse>());
                    } else {
                        // Trims the fresh result to five entries exactly as the cache path does,
                        // then caches the full untrimmed JSON.
                        IndexFragment.this.esList.clear();
                        for (int i = 0; i < esList.size(); i++) {
                            IndexFragment.this.esList.add(esList.get(i));
                            if (i == 4) {
                                break;
                            }
                        }
                        recommendadapter.addHomeData(IndexFragment.this.esList);
                    }
                    recommendadapter.notifyDataSetChanged();
                    isLoadIng = false;
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        // Only successful responses are cached, so a failed request leaves the
                        // previous cache intact for the next start.
                        ACache mCache = ACache.get(activity);
                        if (mCache != null)
                            mCache.put("esfRecommend", response.getDatas());
                    }
                }
            }

            @Override
            public void _onError(String err_msg) {
                ToastUtil.showSingletonToast(err_msg);
                isLoadIng = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before dispatching on the view id.
        DSAgent.onClickView(v);
        Intent i = null;
        switch (v.getId()) {

            case R.id.topTitle:
                i = new Intent(getActivity(), SelectCityActivity.class);
                startActivity(i);
                break;

            case R.id.view_yewu:
                viewYewu.setBackgroundResource(R.mipmap.home_left_select);
                viewYewu.setTextColor(getActivity().getResources().getColor(R.color.home_select));
                viewOa.setBackgroundResource(R.mipmap.home_right_nor);
                viewOa.setTextColor(getActivity().getResources().getColor(R.color.home_nor));

                // Switching tabs installs a fresh adapter, which loses the counts, so the stored
                // tagEntity and kxcount are pushed into it again.
                gridViewAdapter = new IndexGridViewAdapter(getActivity(), 0);
                myGridView.setAdapter(gridViewAdapter);
                viewYewu.setFocusable(false);
                viewOa.setFocusable(true);
                if(tagEntity!=null){
                    gridViewAdapter.notifyMsg(tagEntity);
                }
                // Only the business tab gets the funds count; the OA branch below reapplies the
                // task counts alone.
                gridViewAdapter.notifyKuangxiang(kxcount);
                break;

            case R.id.view_oa:
                viewYewu.setBackgroundResource(R.mipmap.home_left_nor);
                viewYewu.setTextColor(getActivity().getResources().getColor(R.color.home_nor));
                viewOa.setBackgroundResource(R.mipmap.home_right_select);
                viewOa.setTextColor(getActivity().getResources().getColor(R.color.home_select));
                // Mode 1 selects the OA module set; the focusable flags flip so the active tab
                // cannot take focus.
                gridViewAdapter = new IndexGridViewAdapter(getActivity(), 1);
                myGridView.setAdapter(gridViewAdapter);

                viewYewu.setFocusable(true);
                viewOa.setFocusable(false);

                if(tagEntity!=null){
                    gridViewAdapter.notifyMsg(tagEntity);
                }
                break;
            case R.id.esftj_layout:
                ARouter.getInstance().build("/esf/main").navigation();

                break;
            case R.id.xfrm_layout:
                IntentUtil.gotoActivity(getActivity(),YsfMainActivity.class);
                break;
            case R.id.noShikan_layout:
                // The three count rows open the same list screen and differ only in the type
                // extra: 1, 2 or 3.
                i = new Intent(getActivity(),WskListActivity.class);
                i.putExtra("type",1);
                startActivity(i);
                break;
            case R.id.nogenjin_layout:
                i = new Intent(getActivity(),WskListActivity.class);
                i.putExtra("type",2);
                startActivity(i);
                break;
            case R.id.nomiaoshu_layout:
                i = new Intent(getActivity(),WskListActivity.class);
                i.putExtra("type",3);
                startActivity(i);
                break;

            default:
                break;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag defaults to true, so the guide overlay is shown on the first start and the flag
        // is written false before it is added, which keeps it to one showing.
        if (AppPrefs.get(getActivity()).getBoolean("isFirst_Index", true)) {
            AppPrefs.get(getActivity()).putBoolean("isFirst_Index", false);
            IndexYinDaoFragment fragment = new IndexYinDaoFragment();
            FragmentTransaction fragmentTransaction = getActivity().getFragmentManager()
                    .beginTransaction();
            fragmentTransaction.add(fragment, "IndexFragment");
            // commitAllowingStateLoss lets the guide be added even if the activity state has
            // already been saved, at the cost of that transaction possibly not being restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //初始化广告条
    private void initViewPager() {

        // The adapter is attached empty before the request and receives its pages through setData
        // when the banner response succeeds.
        advAdapter = new AdvAdapter();
        advPager.setAdapter(advAdapter);

        final Map<String, String> param = new HashMap<>();
        String URL = JJSUrl.getBaseUrl("/jjrplus/xfremote/selectBannerInfo");
        NetworkTask.getInstance().OkHttpNoteApi(URL, param, new FastJsonCallback(getActivity(),
                URL, param) {

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    PushInfoDetailEntity advertisementEntity = JSON.parseObject(response
                                    .getData(),
                            PushInfoDetailEntity.class);
                    // A null entity, a null list or an empty list ends the callback with no dots,
                    // no pages and no auto-advance thread.
                    if (advertisementEntity == null || advertisementEntity.getPushInfoDetails() == null ||
                            advertisementEntity.getPushInfoDetails().size() == 0) {
                        return;
                    }
                    // One dot per banner entry; the first starts focused and the rest blurred, and
                    // onPageSelected later moves the focus.
                    imageViews = new ImageView[advertisementEntity.getPushInfoDetails().size()];
                    for (int i = 0; i < imageViews.length; i++) {
                        imageView = new ImageView(getActivity());
                        // The sizes are raw pixels passed straight to LayoutParams, not
                        // density-scaled.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                        params.setMargins(5, 0, 5, 0);
                        imageView.setLayoutParams(params);
                        imageViews[i] = imageView;
                        if (i == 0)
                            imageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
                        else
                            imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
                        group.addView(imageViews[i]);
                    }

                    advAdapter.setData(advertisementEntity.getPushInfoDetails());

                    // Background loop that posts the current index to viewHandler and then
                    // advances it, with whatOption sleeping three seconds between posts.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            while (true) {
                                if (isContinue) {
                                    // Sending through the Handler moves setCurrentItem onto the
                                    // thread the Handler was created with, since views must not be
                                    // touched from this worker thread.
                                    viewHandler.sendEmptyMessage(what.get());
                                    whatOption();
                                }
                            }

                        }
                    }).start();
                }

            }

            @Override
            public void _onError(String err_msg) {
            }
        });

        /**
         * 页面切换时更新圆点
         */
        advPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Syncing what with the selected page makes auto-advance continue from the page
                // the user swiped to rather than from its old position.
                what.getAndSet(arg0);
                for (int i = 0; i < imageViews.length; i++) {
                    if (arg0 == i) {
                        imageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
                    } else {
                        imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        advPager.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the pager so that swiping still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isContinue = false;
                    case MotionEvent.ACTION_UP:
                        isContinue = true;
                        break;
                    default:
                        break;
                }
                isContinue = true;
                return false;
            }
        });
    }

    /**
     * Created when the fragment is constructed, so its messages run on that thread's looper;
     * msg.what carries the target page index.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            advPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }

    };

    /**
     * Advances the banner index with wrap-around, then sleeps three seconds; with three banners an
     * index of 2 becomes 3, which exceeds 2, and is reduced by 3 to 0.
     */
    private void whatOption() {
        if (imageViews == null) return;
        what.incrementAndGet();
        if (what.get() > imageViews.length - 1) {
            what.getAndAdd(-imageViews.length);
        }
        try {
            // This sleep is the auto-advance delay, because the calling loop has no wait of its
            // own.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Pager adapter that keeps one full-size ImageView per banner entry in views and the matching
     * data in mList, so the two lists must share indexes.
     */
    private final class AdvAdapter extends PagerAdapter {
        private List<View> views = new ArrayList<View>();
        List<PushInfoDetailEntity.PushInfoDetailsBean> mList = new ArrayList<PushInfoDetailEntity.PushInfoDetailsBean>();

        protected DisplayImageOptions options;

        public AdvAdapter() {
            options = ImageOptions.getImageOptions();
        }

        public AdvAdapter(List<View> views) {
            this.views = views;
            options = ImageOptions.getImageOptions();
        }

        public void setData(List<PushInfoDetailEntity.PushInfoDetailsBean> mList) {
            this.mList = mList;
            initData();
        }

        /**
         * Rebuilds the page views to match mList one for one and then notifies the pager so
         * getCount reflects the new size.
         */
        private void initData() {
            views.clear();
            for (int i = 0; i < mList.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                // Both -1 values are MATCH_PARENT, and FIT_XY stretches each banner image to fill
                // the page.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                views.add(imageView);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The page count comes from views, not mList, which is why initData must rebuild views
            // whenever the data changes.
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return (arg0 == arg1);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Page views are reused from the prebuilt list; the click listener and image are set
            // again each time the page is instantiated.
            final View view = views.get(position);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    if (TextUtil.isEmptyContent(mList.get(position).getContent())) {
                        return;
                    }
                    // 内容格式：标题|链接
                    String llinfo[] = mList.get(position).getContent().split("\\|");
                    // The content is split on a literal pipe, escaped because split takes a regex,
                    // so "A|B" gives the title A and the url B for the web view.
                    String title = llinfo[0];
                    String url = llinfo[1];
                    Intent i = new Intent(getActivity(), BaseWebViewActivity.class);
                    i.putExtra("title", title);
                    i.putExtra("url", url);
                    getActivity().startActivity(i);
                }
            });
            // ImageLoader loads the URL from the entry into this page's ImageView, and the view is
            // then inserted into the pager at index 0.
            ImageLoader.getInstance().displayImage(mList.get(position).getImg(), ((ImageView) view),
                    options);
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }

    private void receiptJurisdiction(){
        // Permission check sent as a JSON msgBody holding only the worker id; a successful
        // response means granted, and any other response means denied.
        String URL = HostManage.getBaseUrl(getActivity()) + "/aicp/mainremote";
        String workerId= UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
        Map<String, String> param = new HashMap<>();
        // The worker id is concatenated into the JSON text without escaping, so it must not
        // contain quote characters.
        param.put("msgBody", "{\"workerId\":\""+workerId+"\"}");
        NetworkTask.getInstance().OkHttpJJSOAApi(URL, ServiceCode.SK_V2.getValue(), "70017", "3", param,
                new JJSOAFastJsonCallback(getActivity(), URL, param) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            ysfReceipt=true;
                        }else{
                            ysfReceipt=false;
                        }
                        // Stored in preferences before the second check starts, so the two flags
                        // are written one after the other rather than in parallel.
                        UserPreferenceUtils.getInstance(getActivity()).setYsfRec(ysfReceipt);
                        //判断二手房地销权限
                        receiptYsfJurisdiction();
                    }

                    @Override
                    public void _onError(Throwable ex) {
                        closeLoadDialog();

                    }
                });
    }
    /**
     * Same request shape as receiptJurisdiction with another method code; it is started from both
     * receiptJurisdiction and getKuangCount, so it can run more than once per load.
     */
    private void receiptYsfJurisdiction(){
        String URL = HostManage.getBaseUrl(getActivity()) + "/aicp/mainremote";
        String workerId= UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
        Map<String, String> param = new HashMap<>();
        param.put("msgBody", "{\"workerId\":\""+workerId+"\"}");
        NetworkTask.getInstance().OkHttpJJSOAApi(URL, ServiceCode.SK_V2.getValue(), "70016", "3", param,
                new JJSOAFastJsonCallback(getActivity(), URL, param) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            esfReceipt=true;
                        }else{
                            esfReceipt=false;
                        }
                        // The result is saved to preferences; errors only call closeLoadDialog and
                        // leave the stored flag unchanged.
                        UserPreferenceUtils.getInstance(getActivity()).setEsfRec(esfReceipt);

                    }

                    @Override
                    public void _onError(Throwable ex) {
                        closeLoadDialog();

                    }
                });
    }

    /**
     * E-receipt permission check against a different base path and service code; the result is
     * kept only in the isShowEReceipt field.
     */
    private void eReceiptJurisdiction(){
        String URL = HostManage.getBaseUrl(getActivity()) + "/v/mainremote/";
        String workerId= UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
        Map<String, String> param = new HashMap<>();
        param.put("msgBody", "{\"workerId\":\""+workerId+"\"}");
        NetworkTask.getInstance().OkHttpJJSOAApi(URL, ServiceCode.ER.getValue(), "50060","", param,
                new JJSOAFastJsonCallback(getActivity(), URL, param) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            isShowEReceipt=true;
                        }else{
                            isShowEReceipt=false;
                        }

                    }

                    @Override
                    public void _onError(Throwable ex) {
                        closeLoadDialog();

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume this skips refreshTaskTag, which loadData has just issued; later
        // resumes refresh the counts.
        if (!isFirst) {
            refreshTaskTag();
        }
        isFirst = false;
        // Re-reads the city so a choice made in SelectCityActivity shows on return; getKuangCount
        // is then requested on every resume.
        topTitle.setText(AppPrefs.get(getActivity()).getString("citys_name", "深圳"));
        getKuangCount();
    }

    /**
     * Fetches open and dismantle counts, shows a prompt the first time their sum is nonzero, and
     * pushes the sum into the grid badge.
     */
    private void getKuangCount() {
        String workerId = UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
        Map<String,String> param = new HashMap<>();
        // The service, method and body values are sent both inside the parameter map and through
        // the API arguments.
        param.put("serviceCode","40012");
        param.put("methodCode","70048");
        param.put("msgBody","{\"workerId\":\""+workerId+"\"}");
        final String URL = HostManage.getBaseUrl(getActivity())+"/funds/mainremote/v3";
        NetworkTask.getInstance().OkHttpJJSOAApi(URL, ServiceCode.SK_V2.getValue(), "70023", "3",param,
                new JJSOAFastJsonCallback(getActivity(), URL, param) {
                    @Override
                    public void onResponse(HttpRes response) {
                        if (response.isSuccess()) {
                            try {
                                // The payload is nested: the data string parses to an object whose
                                // own "data" field holds the counts; a missing count makes
                                // unboxing throw, and the catch absorbs it.
                                JSONObject jsonObject = JSON.parseObject(response.getData());
                                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                                int openCount = data.getInteger("openCount");
                                int dismantleCount = data.getInteger("dismantleCount");
                                // The dialog only appears while kxcount is still 0; for example,
                                // openCount 2 and dismantleCount 1 give 3 and show the dialog
                                // once, and later resumes with a nonzero kxcount update the badge
                                // without prompting.
                                if(kxcount == 0){
                                    kxcount = openCount + dismantleCount;
                                    if (kxcount != 0) {
                                        BasicMyDialog dialog = new BasicMyDialog(getActivity());
                                        dialog.setCancelable(false);
                                        dialog.setEanbleBackKey(true);
                                        dialog.setMsg("您有"+kxcount+"笔款项待处理，请及时处理");
                                        dialog.setCancelText("忽略");
                                        dialog.setOkText("去处理");
                                        // Tag 1 is the process button and opens the receipt list;
                                        // tag 0 is ignore and only dismisses.
                                        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                            @Override
                                            public void onClick(int tag, BasicMyDialog mDialog) {
                                                switch (tag){
                                                    case 0:break;
                                                    case 1:
                                                        ARouter.getInstance().build("/finance/receipt/mainList").navigation();
                                                        break;
                                                }
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                                // Recomputed outside the first-time branch so later resumes keep
                                // the count current, but the badge is updated only when the sum is
                                // above zero.
                                kxcount = openCount + dismantleCount;
                                if(kxcount > 0){
                                    gridViewAdapter.notifyKuangxiang(kxcount);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after every response, successful or not, but not on a network
                        // error.
                        receiptYsfJurisdiction();
                    }

                    @Override
                    public void _onError(Throwable ex) {
                        closeLoadDialog();
                    }
                });
    }

}
