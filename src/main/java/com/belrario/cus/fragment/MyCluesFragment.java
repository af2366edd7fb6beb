/*
 * Shows a paged list of potential-customer clues under a four-tab drop-down filter menu, with a
 * scrolling banner of wxView entries and shortcut tiles that open other screens. Filter choices
 * live in fields and in the confirmed index lists of the 更多 panel. Each menu selection, the 更多
 * confirm button, pull refresh and a successful delete reset page to 1 and call loadData, which
 * sends every filter with the page number and then updates the adapter, the empty view and the
 * load-more flag. Loading starts in onAttach and runs again whenever setUserVisibleHint reports
 * the fragment visible. The view is built in two steps: initView in onCreateView, then the menu,
 * list and listeners in onViewCreated. The NIM online-state observer and the EventBus subscription
 * registered in onCreateView are released in onDestroy.
 */
package com.belrario.cus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.common.ui.library.widget.CircleImageView;
import com.belrario.base.activity.BaseApplication;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.dropdownmenu.DropDownMenu;
import com.belrario.basicui.dropdownmenu.MenuOnItemClickListener;
import com.belrario.basicui.listener.AppBarStateChangeListener;
import com.belrario.basicui.widget.DrawerTagFilterLabelView;
import com.belrario.basicui.widget.bottomSheet.BottomSheetBaseFragment;
import com.belrario.basicui.widget.bottomSheet.CustomListener;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.basicui.widget.listrefresh.CustomRefreshLayout;
import com.belrario.basicui.widget.loadmore.loadmore.OnLoadMoreListener;
import com.belrario.basicui.widget.loadmore.loadmore.RecyclerViewFinal;
import com.belrario.basicui.widget.tagFilterLabel.TagFilterLabelView;
import com.belrario.basicui.widget.tagFilterLabel.model.ComTagFilterData;
import com.belrario.chat.event.OnlineStateEventSubscribe;
import com.belrario.chat.session.SessionHelper;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.cus.R;
import com.belrario.cus.activity.AddCusDialogActivity;
import com.belrario.cus.activity.CluesDetailActivity;
import com.belrario.cus.activity.ContactWxActivity;
import com.belrario.cus.activity.LijiLukeAvtivity;
import com.belrario.cus.activity.SearchCluesActivity;
import com.belrario.cus.adpater.AllCusSortAdapter;
import com.belrario.cus.adpater.CluesAdapter;
import com.belrario.cus.bean.CluesBean;
import com.belrario.cus.bean.CustomerSourcesBean;
import com.belrario.cus.bean.WxViewRollBean;
import com.belrario.cus.widget.HuoKeGJDialog;
import com.belrario.cus.widget.MyAutoScrollTextView;
import com.belrario.entity.HttpRes;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.IntentUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.online.OnlineStateChangeObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 线索列表
 */
public class MyCluesFragment extends BaseFragment {

    /**
     * initView reads this to hide titleBar. setArguments must be called before the view is built
     * for a false value to take effect; with no arguments the bar stays visible.
     */
    private boolean showTitleBar = true;
    private RelativeLayout titleBar;
    private DropDownMenu dropDownMenu;
    /**
     * Holds the popup views in the same order as headers: intention, activity, sort, more.
     * setDropDownMenu pairs the two lists by position, so their orders must stay aligned.
     * initDropDownMenu replaces this list with a new one each time it runs.
     */
    private List<View> popupViews = new ArrayList<>();
    private AllCusSortAdapter intentionAdapter, activeAdapter, sortAdapter;
    private ListView sortListView;
    private RecyclerViewFinal recyclerView;
    private CustomRefreshLayout customRefreshLayout;
    private LinearLayout noDataView;
    private RelativeLayout tipaLayout;
    private DrawerTagFilterLabelView laiyuanbiaoqian, messagebiaoqian, haomabiaoqian;
    private ListView intentionListView, activeListView;
    /**
     * The position in this array is the tab index that setSelect takes. Every tab-text call in
     * this class uses twice that index as the text position, giving 0, 2, 4 and 6.
     */
    private String[] headers = {"意向程度", "活跃度", "排序", "更多"};
    private CluesAdapter cluesAdapter;
    AppBarLayout appbar;
    private NestedScrollView nodtaScrollview;
    private TextView nodatatips, tvReset, tvConfirm;
    /**
     * 1-based value sent as pageNum. It is reset to 1 by filter changes, pull refresh, a tap on
     * the empty view and a successful delete. Load more increments it, and loadData steps it back
     * after a later page fails.
     */
    private int page = 1;
    /**
     * Holds one tag from getIntentionTag: "", "-1", "A", "B" or "C". A null or empty value is sent
     * to the server as "".
     */
    private String curIntention;//意向等级
    private String activeLive;//活跃等级
    /**
     * Holds one tag from getSortTag, "0" to "5". The value "0" counts as the default and removes
     * the tab highlight.
     */
    private String sort;
    private String source;//来源(多个以逗号隔开)
    /**
     * Changes as soon as a tag is clicked in the 更多 panel, not when 确认 is pressed. The reset
     * button clears it, and the next loadData sends whatever value it holds.
     */
    private String messageType;//1:我未回复
    private String havePhone;//0:无号码 1：有号码
    private TextView kyTips;
    private AppBarLayout appBarLayout;
    private MyAutoScrollTextView noticeview;
    private CircleImageView userImage1, userImage2, userImage3;
    private TextView wxUserCount;
    private RelativeLayout nowxdata, haswxdata;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The EventBus check matters because EventBus 2 throws when the same subscriber registers
        // twice. onCreateView can run again for this instance, while onDestroy unregisters only
        // once.
        View view = inflater.inflate(R.layout.fragment_my_cus_clues, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Passing true registers the observer. onDestroy makes the same call with false to remove
        // it.
        NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, true);
        // initView binds nowxdata, haswxdata, noticeview and the avatar views, which loadTopWx's
        // callback writes into.
        initView(view);
        loadTopWx();
        // When the server answers successfully, the server list replaces the built-in source list
        // that the 更多 panel and loadData use.
        selectLatentCustomerSources();
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // args must not be null, because getBoolean is called on it directly. When the key is
        // missing, the title bar stays shown.
        showTitleBar = args.getBoolean("showTitleBar", true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after initView has bound dropDownMenu. It creates recyclerView,
        // customRefreshLayout, noDataView and the tip views that the callbacks of loadData and
        // loadHavePhoneCount use.
        initDropDownMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases both registrations made in onCreateView. Passing false removes the online-state
        // observer.
        EventBus.getDefault().unregister(this);
        NimUIKit.getOnlineStateChangeObservable().registerOnlineStateChangeListeners(onlineStateChangeObserver, false);
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach comes before onCreateView, so loadData's response can arrive before the list
        // exists. That callback returns early while customRefreshLayout is still null.
        loadData();
        loadHavePhoneCount();
        // The same statistics event, carrying the worker id, is sent again each time
        // setUserVisibleHint reports the fragment visible.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        DSAgent.onEvent("A90560512", params);// 进入客户列表
        loadSelectNoSeeCount();
    }

    /**
     * Holds the last value passed to setUserVisibleHint. onEvent shows the "已录客户" toast only while
     * it is true.
     */
    private boolean isVisibleToUser=false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser=isVisibleToUser;
        // The hint can arrive before the fragment is attached. Nothing loads then, and onAttach
        // does the first load instead.
        if (isVisibleToUser&&getActivity()!=null) {
            loadData();
            loadHavePhoneCount();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            DSAgent.onEvent("A90560512", params);// 进入客户列表
            loadSelectNoSeeCount();
        }
    }
    private void initView(View view){
        titleBar = view.findViewById(R.id.titleBar);
        // Only hides the bar. A true value leaves the visibility set by the layout.
        if (!showTitleBar) {
            titleBar.setVisibility(View.GONE);
        }
        dropDownMenu = view.findViewById(R.id.dropDownMenu);
        dropDownMenu.setOptionFirst(false);
        appbar = view.findViewById(R.id.app_bar_layout);
        appBarLayout = view.findViewById(R.id.app_bar_layout);
        noticeview = (MyAutoScrollTextView) view.findViewById(R.id.noticeview);
        userImage1 = view.findViewById(R.id.userImage1);
        userImage2 = view.findViewById(R.id.userImage2);
        userImage3 = view.findViewById(R.id.userImage3);
        wxUserCount = view.findViewById(R.id.wxUserCount);
        nowxdata = view.findViewById(R.id.nowxdata);
        haswxdata = view.findViewById(R.id.haswxdata);
        // The search box opens SearchCluesActivity. Filters chosen here are not passed along.
        view.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), SearchCluesActivity.class);
                startActivity(intent);
            }
        });
        // Pull-to-refresh is enabled only when the app bar is fully expanded; the collapsed and
        // in-between states both disable it. The listener reads customRefreshLayout, which is
        // assigned in initDropDownMenu, so it relies on onViewCreated having run before the first
        // offset change.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {  //展开状态
                    customRefreshLayout.setEnabled(true);
                } else if (state == State.COLLAPSED) {  //折叠状态
                    customRefreshLayout.setEnabled(false);
                } else {  //中间状态
                    customRefreshLayout.setEnabled(false);
                }
            }
        });
        view.findViewById(R.id.shiyongsm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Builds a new dialog on every tap instead of reusing one instance.
                HuoKeGJDialog huoKeGJDialog = new HuoKeGJDialog(getActivity());
                huoKeGJDialog.show();
            }
        });

        view.findViewById(R.id.ylykView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try {
                    // The activity is looked up by class name at click time. If the class cannot
                    // be loaded, the exception is only printed and nothing opens. The three tiles
                    // below work the same way.
                    Class<?> clazzTwo = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                    Intent intent = new Intent(getActivity(), clazzTwo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    // The mini-app key comes from MinAppConfig for the current context. The icon
                    // extra is passed empty.
                    intent.putExtra("minAppKey", MinAppConfig.getMinAppIdYLYK(mContext));
                    intent.putExtra("minAppIcon", "");
                    intent.putExtra("minAppName", "有料有客");
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.toufangzzView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try  {
                    // The page URL is built from the Ralravik API host, not from the base URL used
                    // by the other requests in this class.
                    String url = HostManage.getRalravikApi(getActivity())+"/fang-api/booth-zs/index";
                    Class<?> clazzTwo = Class.forName("com.belrario.oa.activity.MemberWebViewActivity");
                    Intent intent = new Intent(getActivity(), clazzTwo);
                    // The page URL goes in the "advers" extra, and showTitle false is passed with
                    // it.
                    intent.putExtra("advers", url);
                    intent.putExtra("showTitle", false);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.qiangkechiView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try  {
                    Class<?> clazzTwo = Class.forName("com.belrario.oa.user.activity.MyLeDouActivity");
                    Intent intent = new Intent(getActivity(), clazzTwo);
                    // This page URL uses the base URL host, unlike the 投放 tile above.
                    intent.putExtra("webUrl", HostManage.getBaseUrl(getContext()) + "/fang-api/robbed/user-list");
                    intent.putExtra("title", "抢客");
                    startActivity(intent);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });
        view.findViewById(R.id.wodeqiangdanView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                try{
                    // Opens the activity with no extras.
                    Class<?> clazzTwo = Class.forName("com.belrario.oa.assignment.MyQiangDanListActivity");
                    Intent intent = new Intent(getActivity(), clazzTwo);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        view.findViewById(R.id.tuipangView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Opens the house selection route in house-share mode through ARouter. navigation
                // receives mContext cast to Activity, so mContext must be an Activity.
                ARouter.getInstance().build("/esf/main")
                        .withSerializable("houseSelectType", HouseSelectType.HOUSE_SHARE)
                        .withInt("maxCount", 5)//可选房源的数量
                        .withInt("pageType", 1)
                        .withInt("im_add_house",1)
                        .withInt("requireType", 2)
                        .navigation((Activity) mContext);
            }
        });
        // A tap anywhere on the banner area opens ContactWxActivity, just like a tap on a
        // scrolling item.
        view.findViewById(R.id.haswxdata).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent(getActivity(), ContactWxActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Sends no parameters. On success the data is parsed into a list; a failed response and a
     * network error both pass null to initTopWxView so that the empty state shows.
     */
    private void loadTopWx() {
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/wxView/selectWxViewRoll";
        Map<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(),url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if(res .isSuccess()){
                    List<WxViewRollBean> list = JSON.parseArray(res.getData(),WxViewRollBean.class);
                    initTopWxView(list);
                }else{
                    initTopWxView(null);
                }
            }

            @Override
            public void _onError(String errorMessage) {
                initTopWxView(null);
            }
        });
    }

    /**
     * A null or empty list shows nowxdata and hides the banner. Otherwise the banner starts on the
     * first entry's rollTitle, scrolls through the whole list, and opens ContactWxActivity for any
     * tapped position.
     */
    private void initTopWxView(List<WxViewRollBean> list ) {
        if(list==null || list.size()==0){
            nowxdata.setVisibility(View.VISIBLE);
            haswxdata.setVisibility(View.GONE);
        }else{
            //设置滚动
            nowxdata.setVisibility(View.GONE);
            haswxdata.setVisibility(View.VISIBLE);
            noticeview.setText(list.get(0).getRollTitle());
            noticeview.setList(list);
            noticeview.startScroll();
            noticeview.setClickLisener(new MyAutoScrollTextView.ItemClickLisener() {
                @Override
                public void onClick(int pos) {
                    Intent intent = new Intent(getActivity(), ContactWxActivity.class);
                    startActivity(intent);
                }
            });
            //设置头像
            int size = list.size();
            // Fills at most three avatars. With five entries, only entries 0 to 2 are loaded and
            // the rest are skipped. With one entry, only userImage1 is loaded and the visibility
            // of the other two is left unchanged.
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    loadImage(userImage1,list.get(0).getAvatarUrl());
                } else if (i == 1) {
                    userImage2.setVisibility(View.VISIBLE);
                    loadImage(userImage2,list.get(1).getAvatarUrl());
                } else if (i == 2) {
                    userImage3.setVisibility(View.VISIBLE);
                    loadImage(userImage3,list.get(2).getAvatarUrl());
                }
            }
        }
    }

    /**
     * TextUtil.isEmptyContent decides the fallback: an empty url loads the default head icon.
     * Glide is bound to the application instance, so the load follows the application's lifecycle
     * rather than the fragment's.
     */
    private void loadImage(CircleImageView userImage,String url) {
        if (TextUtil.isEmptyContent(url)) {
            Glide.with(BaseApplication.getInstance()).load(R.mipmap.icon_wx_head_default).into(userImage);
        } else {
            Glide.with(BaseApplication.getInstance()).load(url).into(userImage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the scrolling that initTopWxView started, because the banner view is being torn
        // down.
        noticeview.stopScroll();
    }

    /**
     * The three single-choice tabs share the view_all_cus_sort layout and AllCusSortAdapter. A
     * selection stores its tag in a field, updates the tab highlight and text, closes the menu and
     * reloads from page 1. The fourth popup is the 更多 panel, and the last view built here is the
     * list content under the tabs.
     */
    private void initDropDownMenu() {
        popupViews = new ArrayList<>();
        //意向程度
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.view_all_cus_sort, null);
        intentionListView = views.findViewById(R.id.listview);
        intentionAdapter = new AllCusSortAdapter(getActivity());
        intentionListView.setAdapter(intentionAdapter);
        intentionAdapter.setList(getIntentionTag());
        intentionAdapter.setOptionsSelectListener(new AllCusSortAdapter.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(ComBottomSheetData bean) {
                // The adapter is told the current tag and redrawn so that it marks the chosen row.
                intentionAdapter.setCurTag(bean.getTag());
                intentionAdapter.notifyDataSetChanged();
                curIntention = bean.getTag();
                // The empty 不限 tag removes the highlight and restores the tab title. Any other tag
                // shows its label: choosing "A高意向" sets curIntention to "A" and the tab text to
                // that label.
                if (!TextUtil.isEmptyContent(curIntention)) {
                    dropDownMenu.setSelect(0, true);
                    dropDownMenu.setSelectedTabTextPostion(bean.getLable(), 0);
                } else {
                    dropDownMenu.setSelect(0, false);
                    dropDownMenu.setTabTextPostion("意向程度", 0);
                }
                dropDownMenu.closeMenu();
                // Any change of filter starts over from the first page.
                page = 1;
                loadData();
            }
        });
        popupViews.add(views);

        //活跃度
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.view_all_cus_sort, null);
        activeListView = view1.findViewById(R.id.listview);
        activeAdapter = new AllCusSortAdapter(getActivity());
        activeListView.setAdapter(activeAdapter);
        activeAdapter.setList(getActiveTag());
        activeAdapter.setOptionsSelectListener(new AllCusSortAdapter.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(ComBottomSheetData bean) {
                activeAdapter.setCurTag(bean.getTag());
                activeLive = bean.getTag();
                activeAdapter.notifyDataSetChanged();
                if (!TextUtil.isEmptyContent(activeLive)) {
                    dropDownMenu.setSelect(1, true);
                    // Text position 2 belongs to tab index 1, following the 2×index rule.
                    dropDownMenu.setSelectedTabTextPostion(bean.getLable(), 2);
                } else {
                    dropDownMenu.setSelect(1, false);
                    dropDownMenu.setTabTextPostion("活跃度", 2);
                }
                dropDownMenu.closeMenu();
                page = 1;
                loadData();
            }
        });
        popupViews.add(view1);

        //排序
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_all_cus_sort, null);
        sortListView = view2.findViewById(R.id.listview);
        sortAdapter = new AllCusSortAdapter(getActivity());
        sortListView.setAdapter(sortAdapter);
        sortAdapter.setList(getSortTag());
        sortAdapter.setOptionsSelectListener(new AllCusSortAdapter.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(ComBottomSheetData bean) {
                sortAdapter.setCurTag(bean.getTag());
                sortAdapter.notifyDataSetChanged();
                sort = bean.getTag();
                // The sort tab treats "0" as the unfiltered choice, while the other two tabs use
                // an empty tag for that.
                if (!"0".equals(sort)) {
                    dropDownMenu.setSelect(2, true);
                    dropDownMenu.setSelectedTabTextPostion(bean.getLable(), 4);
                } else {
                    dropDownMenu.setSelect(2, false);
                    dropDownMenu.setTabTextPostion("排序", 4);
                }
                dropDownMenu.closeMenu();
                page = 1;
                loadData();
            }
        });
        popupViews.add(view2);

        //更多 筛选弹出框
        View view3 = LayoutInflater.from(getActivity()).inflate(R.layout.view_clues_more, null);
        // Binds the 更多 panel's tag groups and its reset and confirm buttons. initListener later
        // attaches click handlers to these label views.
        initMoreView(view3);
        popupViews.add(view3);

        // Holds the phone tip, the list, the empty views and the refresh layout. It is handed to
        // the drop-down menu as the content shown under the tabs.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_my_clues_list, null);
        tipaLayout = contentView.findViewById(R.id.tipaLayout);
        kyTips = contentView.findViewById(R.id.kyTips);
        contentView.findViewById(R.id.iv_close_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Hides the tip only for this view. The next loadHavePhoneCount with a non-zero
                // count shows it again.
                tipaLayout.setVisibility(View.GONE);
            }
        });

        contentView.findViewById(R.id.lijirukeview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                startActivity(new Intent(getActivity(), LijiLukeAvtivity.class));
            }
        });
        recyclerView = contentView.findViewById(R.id.listview);
        nodtaScrollview = contentView.findViewById(R.id.nodtaScrollview);
        recyclerView.setNoLoadMoreHideView(true);
        // The adapter starts with an empty list; loadData supplies the rows.
        cluesAdapter = new CluesAdapter(getActivity(), new ArrayList<>());


        cluesAdapter.setOnCluesListener(new CluesAdapter.OnCluesListener() {
            @Override
            public void onItem(CluesBean bean) {
                // Chooses the destination in a fixed order: a group number opens a team session,
                // otherwise an IM id opens a P2P session, and otherwise the clue detail page
                // opens. The statistics event is sent only on the P2P path.
                if (!TextUtil.isEmptyContent(bean.getGroupNumber())) {
                    SessionHelper.startCluesTeamSessions(getActivity(), bean.getGroupNumber(), null, null);
                } else if (!TextUtil.isEmptyContent(bean.getYxId())) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("workerId",UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    params.put("cid", bean.getId());
                    params.put("imId", bean.getYxId());
                    DSAgent.onEvent("A07770624", params);
                    SessionHelper.startCluesP2PSessions(getActivity(), bean.getYxId(),bean.getId(),null,1);
                } else {
                    // A clue with neither a group nor an IM id opens the detail page with an empty
                    // sessionId and the clue id.
                    Intent intent = new Intent(getActivity(), CluesDetailActivity.class);
                    intent.putExtra("sessionId","");
                    intent.putExtra("cluesId",bean.getId());
                    startActivity(intent);
                }
            }

            @Override
            public void onYijianlk(CluesBean bean) {
                // Opens the add-customer screen prefilled with the clue's phone and remark name.
                // The extras position 0 and type 1 and the source tag are fixed.
                Intent intent = new Intent(getActivity(), AddCusDialogActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("phone", bean.getUserTel());
                intent.putExtra("name", bean.getRemarkName()+"");
                intent.putExtra("selectTags", "乐有家网");
                intent.putExtra("type", 1);
                startActivity(intent);
            }

            @Override
            public void onTelPhone(CluesBean bean) {
                // The real number is dialed only when havePhone is exactly "1"; in every other
                // case, including null, userExtNum is used.
                String tel;
                if(!TextUtils.isEmpty(bean.getHavePhone())&&bean.getHavePhone().equals("1")){
                    tel= bean.getUserTel();
                }else{
                    tel= bean.getUserExtNum();
                }
                IntentUtils.callPhone(getActivity(),tel);
                // The follow-up request is sent right after callPhone returns, whether or not the
                // call connects.
                genjin("已电话跟进", bean.getId());
            }

            @Override
            public void onFangqiPhone(CluesBean bean) {
                showFangQi(bean);
            }
        });
        recyclerView.setAdapter(cluesAdapter);
        noDataView = contentView.findViewById(R.id.noDataView);
        nodatatips = contentView.findViewById(R.id.nodatatips);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);
        customRefreshLayout = (CustomRefreshLayout) contentView.findViewById(R.id.srf_list);

        // Joins headers and popupViews by index and places contentView underneath. Tab 0 then gets
        // its title and starts unhighlighted.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
        dropDownMenu.setTabTextPostion(headers[0], 0);
        dropDownMenu.setSelect(0, false);
        // Runs last, because its listeners need recyclerView, customRefreshLayout, noDataView and
        // the label views created by initMoreView.
        initListener();
    }

    /**
     * Posts follow-up text s for the clue id. The loading dialog opened here is closed in both
     * callbacks before any toast appears.
     */
    private void genjin(String s,String id){
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("content", ""+s);
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/latent/addFollow";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(),url, params) {
            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast(getActivity(), "录入跟进成功");
                } else {
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errorMessage) {
                closeLoadDialog();
                ToastUtil.showToast(getActivity(), errorMessage);
            }
        });
    }

    /**
     * Opens a bottom sheet that lists six fixed abandon reasons. The OK button requires a
     * selection and passes the first selected reason to deleteCustomer, together with the sheet so
     * it can be dismissed on success.
     */
    private void showFangQi(CluesBean bean) {
        new BottomSheetBaseFragment.Builder(getActivity())
                .setLayoutRes(com.netease.nim.demo.R.layout.jjschat_fangqi_qianke_layout, new CustomListener() {
                    @Override
                    public void customLayout(View view, DialogFragment mFragment) {
                        ImageView close = view.findViewById(com.netease.nim.demo.R.id.close);
                        final TagFilterLabelView tagfilter = view.findViewById(com.netease.nim.demo.R.id.tagfilter);
                        TextView okView = view.findViewById(com.netease.nim.demo.R.id.btn_ok);
                        TextView tips = view.findViewById(com.netease.nim.demo.R.id.tips);
                        // Html.fromHtml renders the font tag, so the warning about deleted chat
                        // history appears in red.
                        tips.setText(Html.fromHtml("请选择放弃原因，确认放弃后，<font color='#E03236'>客户与您的聊天记录将会被删除</font>，该客户将不再显示在您的客户咨询列表及潜在客户列表"));

                        close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                mFragment.dismiss();
                            }
                        });

                        tagfilter.setSingleSelectClickListener(new TagFilterLabelView.OnSingleSelectClickListener() {
                            @Override
                            public void onClicked(int position, String s) {
                            }
                        });

                        okView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // With no reason selected, a toast appears and the sheet stays
                                // open. Otherwise only the first selected name is sent as the tag.
                                if (tagfilter.getSelectTagsName() == null || tagfilter.getSelectTagsName().size() == 0) {
                                    ToastUtil.showSingletonToasts("请选择放弃原因");
                                } else {
                                    String tag = (String) tagfilter.getSelectTagsName().get(0);
                                    deleteCustomer(tag, mFragment,bean);
                                }
                            }
                        });

                        List<String> list = new ArrayList<>();
                        list.add("同行");
                        list.add("同事");
                        list.add("微商");
                        list.add("恶意骚扰");
                        list.add("空号/假号码");
                        list.add("其它");
                        tagfilter.onCreateTag(list);
                    }
                }).create().show(getFragmentManager(), "abandon");
    }

    private void deleteCustomer(String tag, DialogFragment mFragment, CluesBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("tag", tag);
        // A group clue sends type "2" with its group number. A single clue sends type "1" with its
        // IM id, or with its clue id when the IM id is empty. For example, a clue with id "88" and
        // no IM id sends yxId "88".
        if(!TextUtils.isEmpty(bean.getGroupNumber())){//群组
            params.put("type","2");
            params.put("yxId", bean.getGroupNumber());
        }else{//单人
            params.put("type","1");
            String yxId=TextUtils.isEmpty(bean.getYxId())?bean.getId():bean.getYxId();
            params.put("yxId", yxId);
        }

        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/latent/leaveLatentCustomer";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(),url, params) {
            @Override
            public void _onError(String errorMessage) {
                ToastUtil.showSingletonToast(errorMessage);
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // On success the sheet closes and page 1 reloads. The NIM recent contact is
                    // removed only for a non-empty IM id, as a P2P session, so group sessions are
                    // not removed here.
                    mFragment.dismiss();
                    ToastUtil.showSingletonToast("删除客户成功");
                    page = 1;
                    loadData();
                    if(!TextUtils.isEmpty(bean.getYxId())){
                        NIMClient.getService(MsgService.class).deleteRecentContact2(bean.getYxId(),SessionTypeEnum.P2P);
                    }
                } else {
                    // Toast text falls back in order: errorMsg, then errorCode, then an empty
                    // string.
                    ToastUtil.showSingletonToast(res.getErrorMsg() == null ?
                            (res.getErrorCode() == null ? "" : res.getErrorCode())
                            : res.getErrorMsg());
                }
            }
        });
    }

    //获取有电话号码的客户数
    private void loadHavePhoneCount() {
        // The response data is the count as text. The tip appears only for a non-empty value other
        // than "0": a value of "3" shows "有3个客户已授权号码…". Empty or "0" leaves the tip's visibility
        // unchanged.
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/latent/queryHavePhoneCount";
        Map<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(),url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (!TextUtils.isEmpty(res.getData()) && !"0".equals(res.getData())) {
                        tipaLayout.setVisibility(View.VISIBLE);
                        kyTips.setText("有" + res.getData() + "个客户已授权号码，快一键录客吧！");
                    }
                } else {
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorInfo());
                }
            }

            @Override
            public void _onError(String errorMessage) {
                ToastUtil.showToast(getActivity(), errorMessage);
            }
        });
    }

    private void loadSelectNoSeeCount() {
        // Sets the unseen-count badge beside the wxView banner. A non-zero count shows the number;
        // every other case hides the badge.
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/wxView/selectNoSeeCount";
        Map<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(),url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    if (!TextUtils.isEmpty(res.getData()) && !"0".equals(res.getData())) {
                        wxUserCount.setText(res.getData()+"");
                        wxUserCount.setVisibility(View.VISIBLE);
                        // Returns here so that the hide at the end runs only for an empty or "0"
                        // count and after a failed response.
                        return;
                    }
                } else {
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorInfo());
                }
                wxUserCount.setVisibility(View.GONE);
            }

            @Override
            public void _onError(String errorMessage) {
                wxUserCount.setVisibility(View.GONE);
            }
        });
    }

    private void initListener() {
        // Every tab tap stops a running refresh and collapses the app bar, which in turn disables
        // pull-to-refresh through the offset listener.
        dropDownMenu.setOnClick(new MenuOnItemClickListener() {
            @Override
            public void onItemClick(int tabIndex, int optionIndex) {
                customRefreshLayout.setRefreshing(false);
                appBarLayout.setExpanded(false);
                // 6 is the text position of the 更多 tab. Opening it rebuilds the panel from the
                // confirmed index lists, so tags chosen without pressing 确认 are replaced by the
                // last confirmed selection.
                if (optionIndex == 6) {
                    setMoreData();
                }
            }
        });
        messagebiaoqian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String value) {
                // An empty value clears the filter. Otherwise the key at the clicked position of
                // getMessageTag is stored, "1" for 我未回复.
                if (TextUtil.isEmptyContent(value)) {
                    messageType = "";
                } else {
                    messageType = getMessageTag().get(position).getKey();
                }
            }
        });
        haomabiaoqian.setSingleSelectClickListener(new DrawerTagFilterLabelView.OnSingleSelectClickListener() {
            @Override
            public void onClicked(int position, String value) {
                if (TextUtil.isEmptyContent(value)) {
                    havePhone = "";
                } else {
                    // Stores the key at the clicked position of getDianHuaTag, "0" or "1". The
                    // value is sent on the next loadData, not immediately.
                    havePhone = getDianHuaTag().get(position).getKey();
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Increments before loading; loadData's failure paths step page back so that the
                // next scroll asks for the same page again.
                page++;
                loadData();
            }
        });
        // Starts enabled. The app bar listener toggles it later, and loadData turns it back on
        // after every response.
        customRefreshLayout.setEnabled(true);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        // Tapping the empty or error view retries from page 1.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                page = 1;
                loadData();
            }
        });
    }

    private void initMoreView(View view) {
        laiyuanbiaoqian = view.findViewById(R.id.laiyuanbiaoqian);
        laiyuanbiaoqian.setHasBorder(true);
        messagebiaoqian = view.findViewById(R.id.messagebiaoqian);
        messagebiaoqian.setHasBorder(true);
        haomabiaoqian = view.findViewById(R.id.haomabiaoqian);
        haomabiaoqian.setHasBorder(true);
        tvReset = view.findViewById(R.id.tv_reset);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        // Setting a click listener makes the panel root clickable, so taps on its background are
        // handled here and only logged.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                // Clears the confirmed indices and the message and phone filters, and redraws all
                // three tag groups. The menu stays open, and the list is not reloaded until 确认 or
                // another reload.
                refreshShaiXuanData();
                dropDownMenu.setSelect(3, false);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Copies the current selections into the confirmed index lists. The tab is
                // highlighted when any of the three groups has a selection: one chosen source
                // gives i = 1, so the tab shows "更多" highlighted.
                getShaiXuanData();
                int i = kaiyuanListIndex == null ? 0 : kaiyuanListIndex.size();
                int j = messageListIndex == null ? 0 : messageListIndex.size();
                int k = haomaListIndex == null ? 0 : haomaListIndex.size();
                if (i == 0 && j == 0 && k == 0) {
                    dropDownMenu.setSelect(3, false);
                } else {
                    dropDownMenu.setSelect(3, true);
                    dropDownMenu.setSelectedTabTextPostion("更多", 6);
                }
                dropDownMenu.closeMenu();
                page = 1;
                loadData();
            }
        });
    }

    /**
     * 线索列表
     */
    public void loadData() {
        // Without an activity there is no context for the base URL or the worker id, so the
        // request is skipped.
        if (getActivity() == null) {
            return;
        }
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/latent/selectPage";
        Map<String, String> params = new HashMap<>();
        // Null or empty filters are sent as empty strings, so every key is always present in the
        // request.
        params.put("activeLive", TextUtil.isEmptyContent(activeLive) ? "" : activeLive);
        params.put("havePhone", TextUtil.isEmptyContent(havePhone) ? "" : havePhone);
        params.put("intentionLevel", TextUtil.isEmptyContent(curIntention) ? "" : curIntention);
        params.put("messageType", TextUtil.isEmptyContent(messageType) ? "" : messageType);
        params.put("pageNum", String.valueOf(page));
        // A page size of 10 matches the size == 10 check that decides whether more pages exist.
        params.put("pageSize", "10");
        params.put("sort", TextUtil.isEmptyContent(sort) ? "" : sort);
        // Joins the values of the confirmed source indices from the current getLaiYuanTag list. If
        // entries 0 and 2 hold "1" and "3", source becomes "1,3". A comma is added only when the
        // builder already has text.
        StringBuilder sourceString = new StringBuilder();
        if (kaiyuanListIndex != null) {
            for (int index : kaiyuanListIndex) {
                if (!TextUtil.isEmptyContent(sourceString.toString())) {
                    sourceString.append(",");
                }
                sourceString.append(getLaiYuanTag().get(index).value);
            }
        }
        params.put("source", sourceString.toString());
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        // The request is sent with the map that JJSAesUtils.getMap returns for these params and
        // the key string, while the callback receives the plain params.
        NetworkTask.getInstance().OkHttpNoteApi(url,JJSAesUtils.getMap(params,"KYAPI_AES_KEY_PLACEHOLDER"), new FastJsonCallback(getActivity(),url, params) {
            @Override
            public void onResponse(HttpRes res) {
                // A response can arrive before initDropDownMenu has run, because onAttach triggers
                // a load. In that case nothing is updated.
                if (customRefreshLayout == null) return;
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                if (res.isSuccess()) {
                    List<CluesBean> beans  = JSON.parseArray(res.getData(), CluesBean.class);
                    int size = beans == null ? 0 : beans.size();
                    // Only a full page keeps load more enabled: 10 rows enable it, and 4 rows
                    // disable it.
                    recyclerView.setHasLoadMore(size == 10);

                    if (beans != null && beans.size() > 0) {

                        // Subscribes the NIM online state for every non-empty IM id on this page,
                        // with a period of 24*60*60 = 86400. The observer then updates matching
                        // rows.
                        List<String> list = new ArrayList<>();
                        for(CluesBean b :beans){
                            if(!TextUtil.isEmptyContent(b.getYxId())){
                                list.add(b.getYxId());
                            }
                        }
                        OnlineStateEventSubscribe.subscribeOnlineStateEvent(list, 24 * 60 * 60L);
                        noDataView.setVisibility(View.GONE);
                        nodtaScrollview.setVisibility(View.GONE);
                        customRefreshLayout.setVisibility(View.VISIBLE);
                        // Page 1 passes true and later pages pass false. The failure path also
                        // passes an empty list with true to empty the rows on page 1.
                        if (page == 1) {
                            cluesAdapter.addItems(beans, true);
                        } else {
                            cluesAdapter.addItems(beans, false);
                        }
                    } else {
                        // An empty first page shows the 暂无客户 view. An empty later page keeps the
                        // rows already loaded.
                        if (page == 1) {
                            customRefreshLayout.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            nodtaScrollview.setVisibility(View.VISIBLE);
                            nodatatips.setText("暂无客户");
                        }
                    }
                } else {
                    // A failed first page empties the list and shows the server's message in the
                    // empty view, or 暂无客户 when the server gives none.
                    if (page == 1) {
                        cluesAdapter.addItems(new ArrayList<CluesBean>(), true);
                        customRefreshLayout.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                        nodtaScrollview.setVisibility(View.VISIBLE);
                        if (!TextUtil.isEmptyContent(res.getErrorInfo())) {
                            nodatatips.setText(res.getErrorInfo());
                        } else {
                            nodatatips.setText("暂无客户");
                        }
                    }
                    // Undoes the increment from load more. If page 3 fails, page goes back to 2,
                    // and the next scroll requests 3 again.
                    if (page > 1) {
                        page--;
                    }
                    ToastUtil.showSingletonToast(res.getErrorInfo());
                    // Load more is turned back on so that scrolling can retry the failed page.
                    recyclerView.setHasLoadMore(true);
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String errorMessage) {
                // The network-error path always hides the list and shows the error text, whatever
                // the page.
                closeLoadDialog();
                if (customRefreshLayout == null) return;
                customRefreshLayout.setEnabled(true);
                customRefreshLayout.setRefreshing(false);
                recyclerView.setHasLoadMore(true);
                ToastUtil.showSingletonToast(errorMessage);
                customRefreshLayout.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                nodtaScrollview.setVisibility(View.VISIBLE);
                nodatatips.setText(errorMessage);
                if (page > 1) {
                    page--;
                }
            }
        });
    }


    private void setMoreData() {
        if (kaiyuanListIndex == null || kaiyuanListIndex.size() == 0) {
            // Redraws each group. Groups with confirmed indices are drawn with those entries
            // preselected, and the other groups are drawn with nothing selected.
            laiyuanbiaoqian.onCreateTagByObject(getLaiYuanTag(), true);
        } else {
            laiyuanbiaoqian.onCreateTagByObject(getLaiYuanTag(), kaiyuanListIndex, null, true);
        }
        if (messageListIndex == null || messageListIndex.size() == 0) {
            messagebiaoqian.onCreateTagByObject(getMessageTag(), true);
        } else {
            messagebiaoqian.onCreateTagByObject(getMessageTag(), messageListIndex, null, true);
        }
        if (haomaListIndex == null || haomaListIndex.size() == 0) {
            haomabiaoqian.onCreateTagByObject(getDianHuaTag(), true);
        } else {
            haomabiaoqian.onCreateTagByObject(getDianHuaTag(), haomaListIndex, null, true);
        }
    }

    /**
     * Confirmed selections for the 更多 panel, stored as indices into getLaiYuanTag, getMessageTag
     * and getDianHuaTag. 确认 replaces them, and reset replaces them with empty lists. loadData
     * reads only the source indices; setMoreData and the confirm check read all three.
     */
    private List<Integer> kaiyuanListIndex = new ArrayList<>();
    private List<Integer> messageListIndex = new ArrayList<>();
    private List<Integer> haomaListIndex = new ArrayList<>();

    private void refreshShaiXuanData() {
        // New empty lists are assigned here instead of clearing the old ones, which may be the
        // lists returned by getSelectTagsIndex.
        kaiyuanListIndex = new ArrayList<>();
        messageListIndex = new ArrayList<>();
        haomaListIndex = new ArrayList<>();
        havePhone = "";
        messageType = "";
        laiyuanbiaoqian.onCreateTagByObject(getLaiYuanTag(), true);
        messagebiaoqian.onCreateTagByObject(getMessageTag(), true);
        haomabiaoqian.onCreateTagByObject(getDianHuaTag(), true);
    }

    /**
     * The first entry has an empty tag, which the intention selection handler treats as 不限.
     */
    private List<ComBottomSheetData> getIntentionTag() {
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("", "不限"));
        list.add(new ComBottomSheetData("-1", "未标记"));
        list.add(new ComBottomSheetData("A", "A高意向"));
        list.add(new ComBottomSheetData("B", "B中意向"));
        list.add(new ComBottomSheetData("C", "C低意向"));
        return list;
    }

    /**
     * Active-level options. The empty first tag clears the filter the same way it does for
     * intention.
     */
    private List<ComBottomSheetData> getActiveTag() {
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("", "不限"));
        list.add(new ComBottomSheetData("1", "近3天"));
        list.add(new ComBottomSheetData("2", "近7天"));
        list.add(new ComBottomSheetData("3", "近1月"));
        return list;
    }

    /**
     * Sort options. Tag "0" is the default, and the sort handler un-highlights the tab for it.
     */
    private List<ComBottomSheetData> getSortTag() {
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("0", "默认排序"));
        list.add(new ComBottomSheetData("1", "最近访问"));
        list.add(new ComBottomSheetData("2", "最早访问"));
        list.add(new ComBottomSheetData("3", "浏览房源从多到少"));
        list.add(new ComBottomSheetData("4", "浏览房源从少到多"));
        list.add(new ComBottomSheetData("5", "按潜客分降序"));
        return list;
    }

    private void getShaiXuanData() {
        // Whatever getSelectTagsIndex returns is stored as is. The confirm handler and setMoreData
        // check for null before reading the sizes.
        kaiyuanListIndex = laiyuanbiaoqian.getSelectTagsIndex();
        messageListIndex = messagebiaoqian.getSelectTagsIndex();
        haomaListIndex = haomabiaoqian.getSelectTagsIndex();
    }

    //来源 多选
    private List<CustomerSourcesBean> customerSourcesBeans = new ArrayList<>();

    /**
     * Returns the cached list when it has entries. Otherwise it adds the built-in sources to it in
     * place. A successful selectLatentCustomerSources replaces the list entirely; if that parse
     * yields null, the next call creates a new default list. The stored source indices are
     * resolved against whichever list is current.
     */
    private List<CustomerSourcesBean> getLaiYuanTag() {
        if (customerSourcesBeans != null && customerSourcesBeans.size() > 0) {
            return customerSourcesBeans;
        }
        if (customerSourcesBeans == null) {
            customerSourcesBeans = new ArrayList<>();
        }
        customerSourcesBeans.add(new CustomerSourcesBean("抢单咨询", "1"));
        customerSourcesBeans.add(new CustomerSourcesBean("钻展进线", "2"));
        customerSourcesBeans.add(new CustomerSourcesBean("钻展浏览", "3"));
        customerSourcesBeans.add(new CustomerSourcesBean("一对一咨询", "5"));
        customerSourcesBeans.add(new CustomerSourcesBean("有料有客", "4"));
        customerSourcesBeans.add(new CustomerSourcesBean("抢单高意向", "6"));
        customerSourcesBeans.add(new CustomerSourcesBean("抢客池购买", "7"));
        customerSourcesBeans.add(new CustomerSourcesBean("400进线", "8"));
        customerSourcesBeans.add(new CustomerSourcesBean("主动咨询", "9"));
        customerSourcesBeans.add(new CustomerSourcesBean("贷款咨询", "10"));
        return customerSourcesBeans;
    }

    //是否有消息
    private List<ComTagFilterData> getMessageTag() {
        // Only one message option exists, so position is always 0 and the key is "1".
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("我未回复", "1"));
        return list;
    }

    //是否有号码
    private List<ComTagFilterData> getDianHuaTag() {
        // Phone options, matching the havePhone field: "0" for no number and "1" for a number.
        List<ComTagFilterData> list = new ArrayList<>();
        list.add(new ComTagFilterData("无号码", "0"));
        list.add(new ComTagFilterData("有号码", "1"));
        return list;
    }


    /**
     * For each changed account, only the first row whose IM id matches is updated, because the
     * break stops the row scan. Nothing runs once the activity is gone or finishing.
     */
    OnlineStateChangeObserver onlineStateChangeObserver = new OnlineStateChangeObserver() {
        @Override
        public void onlineStateChange(final Set<String> account) {
            // The scan runs on the main thread, where the adapter list is also changed, and each
            // row update is applied on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (cluesAdapter != null) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        List<CluesBean> list = cluesAdapter.getmList();
                        for (String acc : account) {
                            for (int i = 0; i < list.size(); i++) {
                                final CluesBean bean = list.get(i);
                                final int finalI = i;
                                if (!TextUtil.isEmptyContent(acc) && acc.equals(bean.getYxId())) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            cluesAdapter.setOnlineView(acc, finalI);
                                        }
                                    });
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
    };

    /**
     * EventBus 2 delivers posted String events to this method. "clues_add_cus_finish" shows a
     * toast only while the fragment is visible, "closeShowAddCusDialog" finishes the host
     * activity, and any other string is ignored.
     */
    public void onEvent(String event) {
        if (event.equals("clues_add_cus_finish")) {
            if(isVisibleToUser){
                ToastUtil.showSingletonToast("已录客户不再显示，请到客户列表查看");
            }
        }else  if ("closeShowAddCusDialog".equals(event)) {
            getActivity().finish();
        }
    }
    /**
     * Requests the worker's source list. Only a successful response replaces customerSourcesBeans;
     * an error leaves the current list unchanged.
     */
    public void selectLatentCustomerSources() {
        String url = HostManage.getBaseUrl(getActivity()) + "/kyapi/latent/selectLatentCustomerSources";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    customerSourcesBeans = JSON.parseArray(res.getData(), CustomerSourcesBean.class);
                }
            }

            @Override
            public void _onError(String errorMessage) {

            }
        });
    }
}
