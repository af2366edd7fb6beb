/*
 * Shows a paged feed of posts in a RecyclerView and wires every action on it: pull-to-refresh and
 * load-more call getLpList, whose responses fill the BuildingCircleAdapter, while item clicks open
 * other screens or start like, delete and comment requests that patch the adapter's beans in
 * place. Commenting runs through shared state: a CommentConfig arrives via EventBus,
 * updateEditTextBodyVisible stores it in the commentConfig field and opens the keyboard, the
 * global layout listener measures the keyboard and scrolls the chosen item above the input panel,
 * and addLqInfoComment later reads the same field when sending. pageIndex and totalPage carry
 * paging state between requests, and isLodGetLpList decides whether showing the fragment starts a
 * refresh. EventBus handlers, live between onActivityCreated and onDestroyView, keep the list and
 * the unread badge in step with other screens.
 */
package com.belrario.buildingcircle.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.common.ui.library.widget.SwipeToLoadLayout.OnLoadMoreListener;
import com.common.ui.library.widget.SwipeToLoadLayout.OnRefreshListener;
import com.common.ui.library.widget.SwipeToLoadLayout.SwipeToLoadLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragment;
import com.belrario.buildingcircle.R;
import com.belrario.buildingcircle.bean.BuildingCircleBean;
import com.belrario.buildingcircle.bean.CommentConfig;
import com.belrario.buildingcircle.bean.LqInteractionBean;
import com.belrario.buildingcircle.constant.BuildingCircleConstant;
import com.belrario.buildingcircle.event.BuildingCircleDynamicEvent;
import com.belrario.buildingcircle.event.CommentEvent;
import com.belrario.buildingcircle.event.DelectLpListEvent;
import com.belrario.buildingcircle.event.LqNewCountEvent;
import com.belrario.buildingcircle.event.PhotoBrowseEvent;
import com.belrario.buildingcircle.event.RefreshLqListEvent;
import com.belrario.buildingcircle.event.ReleaseBuildingCircleEvent;
import com.belrario.buildingcircle.ui.BuildingCircleDetailsActivity;
import com.belrario.buildingcircle.ui.BuildingCircleDynamicActivity;
import com.belrario.buildingcircle.ui.PhotoBrowseActivity;
import com.belrario.buildingcircle.ui.PraisePeopleActivity;
import com.belrario.buildingcircle.ui.ReleaseBuildingCircleActivity;
import com.belrario.buildingcircle.ui.adapter.BuildingCircleAdapter;
import com.belrario.buildingcircle.ui.adapter.interfaces.OnItemClickListener;
import com.belrario.buildingcircle.ui.base.adapter.BaseRecycleViewAdapter;
import com.belrario.buildingcircle.utils.AppUrlPrefsBuildingCircle;
import com.belrario.buildingcircle.utils.SetBadgeViewUtils;
import com.belrario.buildingcircle.utils.SwipeToLoadLayoutUtil;
import com.belrario.buildingcircle.widget.CommentListView.CommentListView;
import com.belrario.buildingcircle.widget.dialog.CommentDialog;
import com.belrario.buildingcircle.widget.dialog.CustomDialog;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.RequestUtil;
import com.belrario.utils.SystemUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼圈
 */
public class BuildingCircleFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Action codes for getLpList: refresh resets to the first page and asks the adapter to take
     * the result with a true flag; load more advances one page. The callbacks also check the
     * captured code to decide whether a failure must roll pageIndex back.
     */
    private static final int ACTION_REFRESH = 1;
    private static final int ACTION_LOADMORE = 2;
    private static final int PAGEFIRSTINDEX = 1; //指定请求第一页
    /**
     * Log tag used by the keyboard layout listener and by getListviewOffset.
     */
    private final String TAG = getClass().getName();
    private TextView tvTitle;
    private ImageView ivReturn;
    private ImageView imgMore;
    private SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Builder of the most recent delete confirmation dialog; a new one replaces it on each delete
     * click.
     */
    private CustomDialog.Builder builder;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private Context mContext;
    private BuildingCircleAdapter mAdapter;
    /**
     * Handed to the adapter when it is built; after that the list changes only through adapter
     * calls such as addItems and remove.
     */
    private List<BuildingCircleBean> dataList = new ArrayList<>();
    /**
     * Reused for several launches; some branches declare a local Intent instead.
     */
    private Intent intent;
    /**
     * Badge that displays unreadNewsCount.
     */
    private BGABadgeTextView tvUncontactNo;
    //发布
    private LinearLayout llWritingDynamic, llPictureDynamic;
    /**
     * Read from BuildingCircleConstant when the view is built and whenever the fragment is shown
     * again, replaced by LqNewCountEvent and lowered by one for each BuildingCircleDynamicEvent.
     */
    private int unreadNewsCount;
    /**
     * Set to true after the first successful response that parses to a non-null list. While it is
     * false, initData and onHiddenChanged start an automatic refresh; the shown code never sets it
     * back to false.
     */
    private boolean isLodGetLpList = false;

    //评论
    private CommentConfig commentConfig;
    /**
     * Bottom comment input panel; whether it is visible decides if a touch on the list closes it
     * instead of reaching the list.
     */
    private RelativeLayout edittextbody;
    private EditText etContent;
    private Button btComment;
    private RelativeLayout bodyLayout;
    /**
     * Height of the input panel, captured by the layout listener and subtracted in
     * getListviewOffset.
     */
    private int editTextBodyHeight;
    /**
     * Last keyboard height seen by the layout listener; comparing against it makes the listener
     * act only when the height changes.
     */
    private int currentKeyboardH;
    /**
     * Root view height from the last layout pass in which the keyboard height changed; the
     * starting value for getListviewOffset.
     */
    private int screenHeight;
    private int selectCircleItemH;//选中动态item的高度

    /**
     * Distance from the bottom of the comment being replied to down to the bottom of its post
     * item; added to the scroll offset only for replies.
     */
    private int selectCommentItemOffset;

    //分页请求的页索引
    private int pageSize = 20;
    /**
     * One-based page number of the last requested page.
     */
    private int pageIndex = 1;
    /**
     * Total pages from the last successful response. It stays 0 until then, so a load more before
     * any success is refused, because pageIndex 1 >= 0.
     */
    private int totalPage = 0;
    /**
     * Send row that initView hides.
     */
    private LinearLayout llSendDynamic;

    public BuildingCircleFragment() {
        // Required empty public constructor
    }

    /**
     * The call order matters: findViewsById must bind the views first, initView builds mAdapter
     * through initRecycleViews before initListener attaches the item listener to it, and initData
     * runs last to queue the first refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_building_circle, null);
        // Records an analytics event with a fixed id through DSAgent each time the view is
        // created.
        DSAgent.onEvent("A38649088", "");
        findViewsById(view);
        initView(view);
        initListener();
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here and unregistering in onDestroyView means the onEvent handlers below
        // only run while the views they touch exist. EventBus picks them by the method name
        // onEvent and the parameter type.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroyView() {
        // Unregistering before the superclass tears down the view stops late events from reaching
        // released widgets.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public static BuildingCircleFragment newInstance() {
        return new BuildingCircleFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar styling is applied only while this fragment is shown, so a hidden instance
        // does not restyle the bar on resume.
        if (!isHidden()) {

            ImmersionBar.with(getActivity())
                    .statusBarDarkFont(true, Config.IMMERSIONBAR)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .keyboardEnable(true).init();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, it reapplies the bar style, rereads the stored
        // unread count for the badge and, if no list has loaded yet, starts a refresh.
        if (!hidden) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).fitsSystemWindows(true).keyboardEnable(true).statusBarColor(R.color.white).init();
            unreadNewsCount = BuildingCircleConstant.getLqUnreadNewsCount(mContext);
            SetBadgeViewUtils.setFrameBGABadgeTextView(tvUncontactNo, unreadNewsCount);
            if (!isLodGetLpList) {
                // Posting defers setRefreshing until the layout has run. Turning on the refresh
                // state is what reaches the refresh listener set in initListener, which calls
                // getLpList(ACTION_REFRESH).
                swipeToLoadLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeToLoadLayout.setRefreshing(true);
                    }
                });
            }
        }
    }

    /**
     * 查找控件
     *
     * @param view
     */
    private void findViewsById(View view) {
        // Each cast assumes fragment_building_circle declares the id with that widget type; a
        // mismatch throws ClassCastException here.
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivReturn = (ImageView) view.findViewById(R.id.iv_return);
        imgMore = (ImageView) view.findViewById(R.id.img_more);
        //SwipeToLoadLayout空间对象
        swipeToLoadLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);

        llPictureDynamic = (LinearLayout) view.findViewById(R.id.ll_picture_dynamic);
        llWritingDynamic = (LinearLayout) view.findViewById(R.id.ll_writing_dynamic);
        tvUncontactNo = (BGABadgeTextView) view.findViewById(R.id.tv_uncontact_no);

        edittextbody = (RelativeLayout) view.findViewById(R.id.rl_editview);
        etContent = (EditText) view.findViewById(R.id.et_content);
        btComment = (Button) view.findViewById(R.id.bt_comment);
        llSendDynamic = (LinearLayout) view.findViewById(R.id.ll_send_dynamic);

        bodyLayout = (RelativeLayout) view.findViewById(R.id.bodyLayout);

        // The return arrow is always shown; its click finishes the host activity.
        ivReturn.setVisibility(View.VISIBLE);

    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        // mContext is set here and later used by every request, toast, dialog and the adapter, so
        // it must be assigned before initRecycleViews builds the adapter.
        mContext = getActivity();

        // The send row stays hidden, and the top-right icon opens the dynamic message screen.
        llSendDynamic.setVisibility(View.GONE);
        imgMore.setVisibility(View.VISIBLE);

        tvTitle.setText(getString(R.string.str_building_circle));
        imgMore.setImageResource(R.mipmap.home_building_circle_top_icon);
        initRecycleViews(mRecyclerView);
        // The shared utility applies the common style, header and footer to the swipe layout.
        SwipeToLoadLayoutUtil.getInstance().changeStyle(swipeToLoadLayout);
        SwipeToLoadLayoutUtil.getInstance().changeHeader(mContext, swipeToLoadLayout);
        SwipeToLoadLayoutUtil.getInstance().changeFooter(mContext, swipeToLoadLayout);
        // Reads back the manager that initRecycleViews installed; the comment positioning code
        // uses it to scroll and to find attached item views.
        layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();

        // Installs the keyboard-height listener that positions the list while commenting.
        setViewTreeObserver();

        // Shows the stored unread count on the badge before any LqNewCountEvent arrives.
        unreadNewsCount = BuildingCircleConstant.getLqUnreadNewsCount(mContext);
        SetBadgeViewUtils.setFrameBGABadgeTextView(tvUncontactNo, unreadNewsCount);

    }

    /**
     * 初始化RecycleView
     *
     * @param recyclerView
     */
    private void initRecycleViews(RecyclerView recyclerView) {
        // Sets up a vertical list with default item animations. The adapter shares dataList and
        // gets the checked-change listener that drives like and unlike. An exception is printed so
        // view creation continues.
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter = new BuildingCircleAdapter(mContext, dataList, new MySelectallCheckBoxChangeListener());
            if (mAdapter != null) {
                recyclerView.setAdapter(mAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 更新未读消息数量
     *
     * @param event
     */
    public void onEvent(LqNewCountEvent event) {
        // Replaces the badge count with the value carried by the event instead of adjusting it.
        if (event != null) {
            //楼圈未读消息数
            unreadNewsCount = event.getLqNewCountBean().getUnreadNewsCount();
            SetBadgeViewUtils.setFrameBGABadgeTextView(tvUncontactNo, unreadNewsCount);
        }
    }


    /**
     * 点击监听
     */
    private void initListener() {
        /*返回*/
        ivReturn.setOnClickListener(this);
        // Each of these routes to onClick(View) below, which dispatches on the view id.
        imgMore.setOnClickListener(this);
        llPictureDynamic.setOnClickListener(this);
        llWritingDynamic.setOnClickListener(this);
        btComment.setOnClickListener(this);


        // Two separate listener instances, one for refresh and one for load more; both only post a
        // getLpList call.
        swipeToLoadLayout.setOnRefreshListener(new MySwipeToLoadLayoutListener());
        swipeToLoadLayout.setOnLoadMoreListener(new MySwipeToLoadLayoutListener());
        /**
         * item 的方式
         */
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View v, int circlePosition) {
                // A position with no item ends the handler, so a stale position does nothing.
                BuildingCircleBean bcBean = mAdapter.getItem(circlePosition);
                if (bcBean == null) return;
                // The praise area opens the list of people who liked the post, passing the whole
                // bean as an extra.
                if (v.getId() == R.id.ll_praise) {//赞---------取消赞
                    intent = new Intent(mContext, PraisePeopleActivity.class);
                    intent.putExtra("buildingCircleBean", bcBean);
                    startActivity(intent);
                } else if (v.getId() == R.id.tv_delete) {  //删除
                    // Builds a two-button confirmation; only the right button runs deleteLqInfo,
                    // through DelDialogListener, with the id and position captured now.
                    builder = new CustomDialog.Builder(mContext);
                    builder.setTitleStr("\n" + getString(R.string.str_determine_prompt, getString(R.string.str_delete)) + "\n");
                    builder.setBodysStr("");
                    builder.isSingle(false);
                    builder.setLeftbtnStr(getString(R.string.str_cancel));
                    builder.setRightbtnStr(getString(R.string.str_determine));
                    builder.setLeftBtnColor(R.color.buildingcircle_C1);
                    builder.setrRightBtnColor(R.color.buildingcircle_C1);
                    String lqInfoId = String.valueOf(bcBean.getId());
                    builder.setOnClickListener(new DelDialogListener(lqInfoId, circlePosition));
                    builder.create().show();
                } else if (v.getId() == R.id.tv_comment) { //评论------回复
                    DSAgent.onEvent("A72622848", "");
                    // Builds a PUBLIC comment config with no target and posts it on EventBus, so
                    // it arrives at onEvent(CommentConfig) below, the same entry used for replies.
                    // This local variable hides the field of the same name.
                    CommentConfig commentConfig = new CommentConfig();
                    commentConfig.circlePosition = circlePosition;
                    commentConfig.commentType = CommentConfig.Type.PUBLIC;
                    EventBus.getDefault().post(commentConfig);  //带参数
                } else if (v.getId() == R.id.tv_all_comment) {  //查看全部
                    try {
                        // View all opens the detail screen with the post id as a string and the
                        // list position.
                        intent = new Intent(mContext, BuildingCircleDetailsActivity.class);
                        intent.putExtra("lqInfoId", String.valueOf(bcBean.getId()));
                        intent.putExtra("position", circlePosition);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (v.getId() == R.id.tv_project_name) {
                    DSAgent.onEvent("A02692608", "");
                    // A post without proxy state opens nothing. Any state value other than 20
                    // shows a toast naming the state and stops.
                    if (bcBean.getProxyState() == null) return;
                    if (bcBean.getProxyState().getValue() != 20) {
                        ToastUtil.showSingletonToast(mContext, "当前楼盘状态为" + bcBean.getProxyState().getName() + "，不能查看楼盘详情");
                        return;
                    }
                    Intent intent = new Intent();
                    try {
                        intent.putExtra("projectId", bcBean.getProjectId());
                        // The target activity is looked up by class name at runtime, so this class
                        // has no compile-time reference to it; if the class cannot be found, the
                        // exception is caught and printed and nothing opens.
                        Class cls = Class.forName("com.belrario.oa.xf.activity.XfHouseDetailsActivity");
                        intent.setClass(mContext, cls);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onItemClick(View v, int postionItem) {
                try {
                    BuildingCircleBean bcBean = mAdapter.getItem(postionItem);
                    intent = new Intent(mContext, BuildingCircleDetailsActivity.class);
                    intent.putExtra("lqInfoId", String.valueOf(bcBean.getId()));
                    intent.putExtra("position", postionItem);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Long presses are ignored.
            @Override
            public void onItemLongClick(View v, int position) {

            }

        });

        // While the input panel is shown, a touch on the list hides the panel and the keyboard and
        // consumes the event, so that tap neither scrolls nor clicks an item. Passing null here
        // clears commentConfig.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (edittextbody.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化控件Data
     */
    private void initData() {
        // Queues the first refresh once the swipe layout has been laid out, unless a list has
        // already loaded.
        if (!isLodGetLpList) {
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * 监听控件的事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Every click is reported to DSAgent before dispatch.
        DSAgent.onClickView(v);
        if (v.getId() == ivReturn.getId()) {
            // The panel and keyboard are closed before the host activity finishes.
            if (edittextbody != null && edittextbody.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE, null);
            }
            getActivity().finish();
        } else if (v.getId() == imgMore.getId()) {//动态消息
            // Opens the dynamic message screen.
            startActivity(new Intent(mContext, BuildingCircleDynamicActivity.class));
        } else if (v.getId() == llPictureDynamic.getId()) { //图片

            // enterType 1 starts the release screen in picture mode; the text variant below sends
            // no extra.
            intent = new Intent(mContext, ReleaseBuildingCircleActivity.class);
            intent.putExtra("enterType", 1);
            startActivity(intent);
        } else if (v.getId() == llWritingDynamic.getId()) { //文字
            startActivity(new Intent(mContext, ReleaseBuildingCircleActivity.class));
        } else if (v.getId() == btComment.getId()) {
            // The text is trimmed, so input made only of spaces counts as empty and is rejected
            // with a toast.
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showSingletonToast(mContext, getString(R.string.str_common_content_fail_prompt));
                return;
            }
            // A send without a prior comment config is dropped. Passing the same config, not null,
            // when hiding keeps the field set, because addLqInfoComment's response callback reads
            // commentConfig again. The input text is also read again there, so it is not cleared
            // here.
            if (commentConfig == null) return;
            addLqInfoComment(content);
            updateEditTextBodyVisible(View.GONE, commentConfig);
        }
    }

    /**
     * 获取楼圈信息
     *
     * @param action
     */
    private void getLpList(final int action) {
        // Without a network, both swipe indicators are stopped and no request is made.
        if (!(NetworkUtil.isNetAvailable(mContext))) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
            return;
        }
        // A refresh goes back to page one and stores the current time in milliseconds, as a
        // string, in AppUrlPrefsBuildingCircle.
        if (action == ACTION_REFRESH) {
            pageIndex = PAGEFIRSTINDEX;
            AppUrlPrefsBuildingCircle.get(mContext).putString("jjr+&RefreshTime", String.valueOf(System.currentTimeMillis()));
        } else if (action == ACTION_LOADMORE) {
            // Load more stops at the last page: with pageIndex 3 and totalPage 3 it shows the
            // no-more-data toast, and with pageIndex 2 and totalPage 5 it requests page 3.
            if (pageIndex >= totalPage) {
                ToastUtil.showSingletonToast(mContext, getString(R.string.str_no_more_data));
                swipeToLoadLayout.setLoadingMore(false);
                return;
            } else {
                pageIndex++;
            }
        }
        // The request carries the page number, the fixed page size of 20 and the worker id stored
        // in user preferences.
        Map<String, String> maps = new HashMap<>();
        maps.put("pageNo", String.valueOf(pageIndex));
        maps.put("pageSize", String.valueOf(pageSize));
        maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());

        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/getLqList");
        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(mContext, url, maps) {
            @Override
            public void _onError(String errorMsg) {
                // A failed load more undoes the increment: page 3 goes back to 2, so the next
                // attempt asks for page 3 again.
                if (action == ACTION_LOADMORE) pageIndex--;
                ToastUtil.showSingletonToast(mContext, errorMsg);
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    // Both indicators are stopped before the result is examined, so a parse
                    // failure does not leave them spinning.
                    swipeToLoadLayout.setRefreshing(false);
                    swipeToLoadLayout.setLoadingMore(false);
                    if (res.isSuccess()) {
                        // totalPage is refreshed from each successful response, which moves the
                        // load-more limit.
                        totalPage = res.getTotalPage();
                        // The datas payload is parsed into a list of BuildingCircleBean.
                        final List<BuildingCircleBean> list = RequestUtil.dateArrayJson(res.getDatas(), BuildingCircleBean.class);
                        if (list != null) {
                            isLodGetLpList = true;
                            // The flag is true only for a refresh, so the adapter receives a
                            // refreshed page differently from an appended one.
                            mAdapter.addItems(list, action == ACTION_REFRESH ? true : false);
                        }

                    } else {
                        // A server-side failure also rolls back a load-more page, and shows the
                        // server message or a generic load failure text.
                        if (action == ACTION_LOADMORE) pageIndex--;
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_loadDataFail));
                }
            }
        });
    }

    /**
     * 赞
     *
     * @param
     */
    private void spotPraise(final BuildingCircleBean buildingCircleBean) {
        // Called from the like toggle. The server flips the like and returns in data whether the
        // user now likes the post; the bean is then patched locally instead of reloading the list.
        if (!(NetworkUtil.isNetAvailable(mContext))) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }
        if (buildingCircleBean == null) {
            return;
        }

        // A loading dialog covers the request; each callback path closes it.
        showLoadDialog(mContext, getString(R.string.str_submit_prompt));
        Map<String, String> maps = new HashMap<>();
        maps.put("lqInfoId", String.valueOf(buildingCircleBean.getId()));
        maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());

        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/thumbUp");
        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(mContext, url, maps) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(mContext, errorMsg);
                closeLoadDialog();
                // Redrawing on failure renders the rows again from the beans, which this path
                // leaves unchanged.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    closeLoadDialog();
                    if (res.isSuccess()) {
                        // Boolean.parseBoolean gives true only for the text "true", ignoring case;
                        // anything else, including null, is treated as unliked.
                        boolean ishasThumbUp = Boolean.parseBoolean(res.getData());
                        if (ishasThumbUp) {
                            // For a new like, the count goes up by one and an entry built from the
                            // stored name, id and head picture, with a fixed time label, is
                            // appended to the like list.
                            buildingCircleBean.setThumbUpCount(buildingCircleBean.getThumbUpCount() + 1);
                            LqInteractionBean lqInteractionBean = new LqInteractionBean();
                            lqInteractionBean.setPublisherName(UserPreferenceUtils.getInstance(mContext).getWorkerName());//发表人
                            lqInteractionBean.setPublisherWorkerId(UserPreferenceUtils.getInstance(mContext).getWorkerId());//发表人id
                            lqInteractionBean.setTimeStr("1分钟前");
                            lqInteractionBean.setPublisherImg(UserPreferenceUtils.getInstance(mContext).getHeadPic());
                            buildingCircleBean.getThumbUpList().add(lqInteractionBean);
                        } else {
                            // For an unlike, the count goes down by one and entries whose
                            // publisher id equals the current worker id are removed from the like
                            // list.
                            buildingCircleBean.setThumbUpCount(buildingCircleBean.getThumbUpCount() - 1);
                            //判断删除的是否是自己的赞， 如果是，则去掉自己的头像
                            for (int i = 0; i < buildingCircleBean.getThumbUpList().size(); i++) {
                                LqInteractionBean lqInteractionBean = buildingCircleBean.getThumbUpList().get(i);
                                if (lqInteractionBean.getPublisherWorkerId().equals(UserPreferenceUtils.getInstance(mContext).getWorkerId())) {
                                    buildingCircleBean.getThumbUpList().remove(i);
                                }
                            }

                        }
                        // The liked flag always takes the server's answer, on both paths.
                        buildingCircleBean.setHasThumbUp(ishasThumbUp);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_data_exception));
                }

            }
        });
    }

    /**
     * 删除楼圈
     *
     * @param lqInfoId
     * @param position
     */
    private void deleteLqInfo(String lqInfoId, final int position) {
        // Called from the delete dialog. On success, the item at the position captured when the
        // dialog opened is removed; the loading dialog closes in finally on every response path.
        if (!(NetworkUtil.isNetAvailable(mContext))) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }

        showLoadDialog(mContext, getString(R.string.str_delete_prompt));
        Map<String, String> maps = new HashMap<>();
        maps.put("lqInfoId", lqInfoId);
        maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());

        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/deleteLqInfo");
        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(mContext, url, maps) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(mContext, errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        ToastUtil.showSingletonToast(mContext, getString(R.string.str_operation_success));
                        // Removal is by position, not by id.
                        mAdapter.remove(position);

                    } else {
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_data_exception));
                } finally {
                    closeLoadDialog();
                }

            }
        });

    }

    /**
     * 添加楼圈评论信息
     *
     * @param content 评论内容
     */
    private void addLqInfoComment(final String content) {
        // The target post comes from commentConfig.circlePosition. If the config carries an
        // lqInteractionBean, the comment is a reply and the target comment id and its publisher's
        // worker id are added to the request.
        if (!(NetworkUtil.isNetAvailable(mContext))) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }

        // A position that no longer maps to an item ends the call before any dialog is shown.
        final BuildingCircleBean buildingCircleBean = mAdapter.getItem(commentConfig.circlePosition);
        if (buildingCircleBean == null) {
            return;
        }

        showLoadDialog(mContext, getString(R.string.str_submit_prompt));
        Map<String, String> maps = new HashMap<>();
        maps.put("lqInfoId", String.valueOf(buildingCircleBean.getId()));
        maps.put("content", content);
        if (commentConfig.lqInteractionBean != null) {
            // Only replies send targetInfoId and targetWorkerId; a public comment sends neither.
            maps.put("targetInfoId", String.valueOf(commentConfig.lqInteractionBean.getId()));
            maps.put("targetWorkerId", commentConfig.lqInteractionBean.getPublisherWorkerId());
        }
        maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());

        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/postComment");
        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(mContext, url, maps) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(mContext, errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        // The new comment's id comes from the response data, and its text is read
                        // again from etContent. This works because the input is only cleared in
                        // the finally block below.
                        LqInteractionBean lqInteractionBean = new LqInteractionBean();
                        lqInteractionBean.setId(res.getData());
                        lqInteractionBean.setLqInfoId(buildingCircleBean.getId());
                        lqInteractionBean.setContent(etContent.getText().toString().trim());
                        lqInteractionBean.setPublisherName(UserPreferenceUtils.getInstance(mContext).getWorkerName());
                        lqInteractionBean.setPublisherWorkerId(UserPreferenceUtils.getInstance(mContext).getWorkerId());
                        lqInteractionBean.setTimeStr("1分钟前");
                        // For a reply, the local entry also records whose comment it answers.
                        if (commentConfig.lqInteractionBean != null) {
                            lqInteractionBean.setTargetWorkerId(commentConfig.lqInteractionBean.getPublisherWorkerId());
                            lqInteractionBean.setTargetName(commentConfig.lqInteractionBean.getPublisherName());
                        }
                        // The comment is appended locally and the count goes up by one, so the row
                        // updates without a reload.
                        buildingCircleBean.getCommentList().add(lqInteractionBean);
                        buildingCircleBean.setCommentCount(buildingCircleBean.getCommentCount() + 1);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_data_exception));
                } finally {
                    closeLoadDialog();
                    // The input is cleared after every response, including failures and
                    // exceptions.
                    etContent.setText("");
                }


            }
        });

    }

    /**
     * 删除楼圈评论
     *
     * @param circlePosition
     * @param commentPosition
     */
    private void deleteLqInfoComment(final int circlePosition, final int commentPosition) {
        // Called from CommentDialogListener with both positions captured when the dialog opened;
        // the comment at commentPosition is deleted on the server by its id.
        if (!(NetworkUtil.isNetAvailable(mContext))) {
            ToastUtil.showSingletonToast(mContext, getString(R.string.the_current_network));
            return;
        }

        final BuildingCircleBean buildingCircleBean = mAdapter.getItem(circlePosition);
        if (buildingCircleBean == null) {
            return;
        }
        // get throws if commentPosition is outside the list; the null check only covers a stored
        // null entry.
        LqInteractionBean lqInteractionBean = buildingCircleBean.getCommentList().get(commentPosition);
        if (lqInteractionBean == null) {
            return;
        }

        showLoadDialog(mContext, getString(R.string.str_delete_prompt));
        Map<String, String> maps = new HashMap<>();
        maps.put("interactionId", String.valueOf(lqInteractionBean.getId()));
        maps.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());

        String url = BuildingCircleConstant.getCommonURL(mContext, "/jjrplus/xfremote/deleteLqInfoComment");
        NetworkTask.getInstance().OkHttpNoteApi(url, maps, new FastJsonCallback(mContext, url, maps) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(mContext, errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                try {
                    if (res.isSuccess()) {
                        // With an int argument this removes by index, and the count goes down by
                        // one to match.
                        buildingCircleBean.getCommentList().remove(commentPosition);
                        buildingCircleBean.setCommentCount(buildingCircleBean.getCommentCount() - 1);
                        mAdapter.notifyDataSetChanged();

                    } else {
                        ToastUtil.showSingletonToast(mContext, TextUtils.isEmpty(res.getErrorMsg()) ? getString(R.string.str_loadDataFail) : res.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(mContext, getString(R.string.str_data_exception));
                } finally {
                    closeLoadDialog();
                }

            }
        });

    }

    // -----------评论
    private void setViewTreeObserver() {
        // The global layout listener runs on each layout pass of the window, including when the
        // keyboard opens or closes, and turns the visible frame into a keyboard height.
        bodyLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                // Example: a root height of 1920 with a visible bottom of 1100, and the top set to
                // 48, gives 1920 - (1100 - 48) = 868 for the keyboard.
                int statusBarH = 48;
                int screenH = bodyLayout.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //检测statusBarH值是否正确，这里取值48；
                    r.top = statusBarH;
                }
                // With the keyboard closed and the bottom at 1920, this gives 1920 - 1872 = 48,
                // under the 160 threshold below.
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d(TAG, "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);

                if (keyboardH == currentKeyboardH) {//有变化时才处理，否则会陷入死循环
                    return;
                }
                // These values are stored only on a height change and later feed
                // getListviewOffset.
                currentKeyboardH = keyboardH;
                screenHeight = screenH;//应用程序的屏幕高度
                editTextBodyHeight = edittextbody.getHeight();
                if (keyboardH < 160) {//说明是隐藏键盘的情况
                    // Hiding keeps the current config rather than clearing it.
                    updateEditTextBodyVisible(View.GONE, commentConfig);
                    return;
                }
                //偏移listview
                if (layoutManager != null && commentConfig != null) {
                    // scrollToPositionWithOffset places the top of the post this many pixels below
                    // the list top, so the bottom of the post, or of the replied comment, sits
                    // just above the input panel.
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition + 0, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * 测量偏移量
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // A null config, as when the panel is hidden by a touch, skips measuring.
        if (commentConfig == null)
            return;

        // getChildAt takes an index among attached children, so the adapter position is converted:
        // first visible 3 and circlePosition 5 give child index 2.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);

        if (selectCircleItem != null) {
            // If the post is not attached, the previous height stays in selectCircleItemH.
            selectCircleItemH = selectCircleItem.getHeight();
        }

        // Only replies need the comment's own offset; a public comment lines up with the bottom of
        // the post.
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {

            if (selectCircleItem.findViewById(R.id.ll_comment) == null) return;
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.ll_comment);
            if (commentLv == null) {
                return;
            }
            //找到要回复的评论view,计算出该view距离所属动态底部的距离
            View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);

            if (selectCommentItem != null) {
                //选择的commentItem距选择的CircleItem底部的距离
                selectCommentItemOffset = 0;
                View parentView = selectCommentItem;
                do {
                    int subItemBottom = parentView.getBottom();
                    parentView = (View) parentView.getParent();
                    if (parentView != null) {
                        selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                    }
                } while (parentView != null && parentView != selectCircleItem);
            }
        }
    }

    /**
     * @param visibility
     * @param commentConfig
     */
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The config is stored first so the later measure step and the layout listener see it. The
        // keyboard that opens below triggers a layout pass, and that pass does the scrolling.
        this.commentConfig = commentConfig;

        edittextbody.setVisibility(visibility);

        measureCircleItemHighAndCommentItemOffset(commentConfig);

        if (View.VISIBLE == visibility) {
            // Focus goes to the input before the keyboard is requested, so the keyboard targets
            // it.
            etContent.requestFocus();
            //弹开键盘
            SystemUtils.openKeybord(etContent,mContext);

        } else if (View.GONE == visibility) {
            //其他地方按到返回键或屏幕其他地方区域关闭键盘
            SystemUtils.closeKeybord(etContent,mContext);
        }

    }

    /**
     * 获取listview 偏移量
     *
     * @param commentConfig
     * @return
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        // Example: 1920 screen - 600 post - 800 keyboard - 120 panel - 48 = 352, so the post's top
        // goes 352 px down and its bottom ends at the panel. The 48 matches the status bar value
        // used above.
        if (commentConfig == null)
            return 0;
        //这里如果botomMargin设置了，需要加上
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight - 48;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {//回复评论的情况
            // For a reply, adding a selectCommentItemOffset of 150 gives 502, moving the post
            // further down so the replied comment itself sits above the panel.
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * 删除楼盘
     *
     * @param event
     */
    public void onEvent(DelectLpListEvent event) {
        // Another screen reports a deletion; only a successful one removes the item at the
        // reported position.
        if (event.isSuccess()) {
            mAdapter.remove(event.getPosition());
        }
    }

    /**
     * 删除评论
     *
     * @param event
     */
    public void onEvent(CommentEvent event) {
        // Opens CommentDialog for the comment at the event's positions, passing the current worker
        // id; its right button runs deleteLqInfoComment.
        BuildingCircleBean buildingCircleBean = mAdapter.getItem(event.getPosition());
        LqInteractionBean lqInteractionBean = buildingCircleBean.getCommentList().get(event.getCommentPosition());
        CommentDialog dialog = new CommentDialog(mContext, lqInteractionBean, UserPreferenceUtils.getInstance(mContext).getWorkerId());
        dialog.setOnClickListener(new CommentDialogListener(event.getPosition(), event.getCommentPosition()));
        dialog.show();
    }

    /**
     * 评论
     *
     * @param commentConfig
     */
    public void onEvent(CommentConfig commentConfig) {
        // The reply hint, naming the comment's publisher, is set only for replies; otherwise the
        // earlier hint is left as it is.
        if (null != commentConfig && null != commentConfig.lqInteractionBean) {
            etContent.setHint(getString(R.string.str_reply_hint, commentConfig.lqInteractionBean.getPublisherName())); //回复某某
        }
        updateEditTextBodyVisible(View.VISIBLE, commentConfig);
    }

    /**
     * 刷新赞，评论
     *
     * @param event
     */
    public void onEvent(RefreshLqListEvent event) {
        // Copies the like and comment fields from the event's bean into the item at
        // circlePosition, so changes made on the detail screen show in the list. Any failure, such
        // as a bad position, is printed and ignored.
        try {
            BuildingCircleBean buildingCircleBean = mAdapter.getItem(event.getCirclePosition());
            buildingCircleBean.setThumbUpList(event.getBuildingCircleBean().getThumbUpList());
            buildingCircleBean.setThumbUpCount(event.getBuildingCircleBean().getThumbUpCount());
            buildingCircleBean.setHasThumbUp(event.getBuildingCircleBean().isHasThumbUp());
            buildingCircleBean.setCommentCount(event.getBuildingCircleBean().getCommentCount());
            buildingCircleBean.setCommentList(event.getBuildingCircleBean().getCommentList());
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 移除动态消息
     */
    public void onEvent(BuildingCircleDynamicEvent event) {
        if (event != null) {
            // The stored unread count is lowered by one and shown on the badge.
            SetBadgeViewUtils.setFrameBGABadgeTextView(tvUncontactNo, --unreadNewsCount);
            // Each item whose id, as an int, equals the event's lqInfoId is removed from the
            // adapter.
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                if (mAdapter.getDatas().get(i).getId().intValue() == event.getBuildingCircleDynamicBean().getLqInfoId()) {
                    mAdapter.remove(i);
                }
            }
        }
    }

    /**
     * 发表楼圈
     *
     * @param event
     */
    public void onEvent(ReleaseBuildingCircleEvent event) {
        // Builds a new list with the new post first and the current items after it, then hands it
        // to the adapter with the same true flag a refresh uses, so the new post appears at the
        // top.
        if (event != null) {
            List<BuildingCircleBean> list = new ArrayList<>();
            list.add(event.getBuildingCircleBean());
            list.addAll(mAdapter.getDatas());
            mAdapter.addItems(list, true);
        }
    }

    /**
     * 图片浏览
     *
     * @param event
     */
    public void onEvent(PhotoBrowseEvent event) {
        // Opens the photo viewer with the post's image list, cast to Serializable to fit the
        // extra, the tapped image position and type 1. overridePendingTransition(0, 0) turns off
        // the transition animation.
        if (event != null) {
            BuildingCircleBean bcBean = mAdapter.getItem(event.getCirclePosition());
            Intent intent = new Intent(mContext, PhotoBrowseActivity.class);
            intent.putExtra("photo_list", (Serializable) bcBean.getImgList());
            intent.putExtra("position", event.getPosition());
            intent.putExtra("type", 1);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * 设置Adapter
     *
     * @return
     */
    private BaseRecycleViewAdapter setAdapter() {
        // Builds the adapter only if none exists yet, with the same arguments as initRecycleViews,
        // and returns it.
        if (mAdapter == null) {
            mAdapter = new BuildingCircleAdapter(mContext, dataList, new MySelectallCheckBoxChangeListener());
        }
        return mAdapter;
    }

    /**
     * 赞或取消赞
     */
    private class MySelectallCheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * The toggle's tag holds the post position as an Integer, which is unboxed here. A toggle
         * without a tag is ignored; otherwise the post is sent to spotPraise.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            DSAgent.onEvent("A09099520", "");
            if (buttonView.getTag() == null) {
                return;
            }
            int circlePostion = (int) buttonView.getTag();
            BuildingCircleBean bcBean = mAdapter.getItem(circlePostion);
            spotPraise(bcBean);

        }
    }

    /**
     * 评论删除
     */
    class CommentDialogListener implements CommentDialog.DialogOnItemClickListener {
        /**
         * Positions captured when the dialog was opened, passed on unchanged to
         * deleteLqInfoComment.
         */
        private int circlePosition;
        private int commentPosition;

        public CommentDialogListener(int circlePosition, int commentPosition) {
            this.circlePosition = circlePosition;
            this.commentPosition = commentPosition;
        }

        @Override
        public void rightClick() {
            deleteLqInfoComment(circlePosition, commentPosition);
        }
    }

    /**
     * 楼盘列表删除
     */
    class DelDialogListener implements CustomDialog.DialogOnItemClickListener {
        /**
         * The post id as a string and its list position, captured when the confirmation opened;
         * the left button does nothing.
         */
        private String lqInfoId;
        private int position;

        public DelDialogListener(String lqInfoId, int position) {
            this.lqInfoId = lqInfoId;
            this.position = position;
        }

        @Override
        public void lefrClick() {

        }

        @Override
        public void rightClick() {
            deleteLqInfo(lqInfoId, position);
        }
    }

    /**
     * 刷新/加载更多
     */
    private class MySwipeToLoadLayoutListener implements OnRefreshListener, OnLoadMoreListener {

        public MySwipeToLoadLayoutListener() {
        }

        @Override
        public void onLoadMore() {
            // A zero delay still posts to the message queue, so getLpList runs after the listener
            // returns; its callbacks turn off the loading indicator.
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLpList(ACTION_LOADMORE);
                }
            }, 0);
        }

        @Override
        public void onRefresh() {
            // Same deferral for refresh; getLpList resets pageIndex to the first page.
            swipeToLoadLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getLpList(ACTION_REFRESH);
                }
            }, 0);

        }
    }

}
