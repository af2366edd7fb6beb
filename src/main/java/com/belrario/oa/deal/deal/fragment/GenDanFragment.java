/*
 * Shows the signed-in worker's task list with a stage filter, pull-to-refresh and a keyword search
 * popup, and opens a tapped task in a web page. Stages can be picked from a horizontal strip or
 * from a tag cloud in a drop-down panel, and both write the same "ywjd" key into the shared params
 * map before re-querying. Every request goes out through DealApi, and the results come back on
 * EventBus to the two onEvent methods, which fill the adapters. The isList and isTast flags let
 * the loading dialog close once both the stage response and the list response have arrived. The
 * method initView(View) must bind the views before initView() configures them.
 */
package com.belrario.oa.deal.deal.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.activity.BasicFragment;
import com.belrario.oa.deal.deal.activity.WebViewActivity;
import com.belrario.oa.deal.deal.adapter.GenDanTaskAdapter;
import com.belrario.oa.deal.deal.adapter.GendanListAdapter;
import com.belrario.oa.deal.deal.adapter.TagAdapter;
import com.belrario.oa.deal.deal.api.DealApi;
import com.belrario.oa.deal.deal.entity.BaseDictEntity;
import com.belrario.oa.deal.deal.entity.GenDanEntity;
import com.belrario.oa.deal.deal.event.DealAllTaskEvent;
import com.belrario.oa.deal.deal.event.GenDanTaskListEvent;
import com.belrario.oa.esf.fragment.FragmentLifecycle;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.LogUtil;
import com.belrario.oa.widget.library.TagCloudLayout;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的任务列表
 */
public class GenDanFragment extends BasicFragment implements FragmentLifecycle, SwipeRefreshLayout.OnRefreshListener,GendanListAdapter.OnRecyclerViewItemClickListener,View.OnClickListener {

    /**
     * These view fields stay null until onCreateView binds them in initView(View).
     */
    TextView mTitle;
    ImageView mRightBtn;
    RecyclerView recyclerviewHorizontalTask;
    ImageView openMenu;
    RecyclerView listView;
    ViewFlipper viewFlipper;
    RelativeLayout mNoData;
    private TagAdapter tagAdapter;
    private GendanListAdapter gendanListAdapter;
    private GenDanTaskAdapter adapterTask;
    SwipeRefreshLayout swipeRefreshWidget;
    View houseBg;
    LinearLayout topView;

    /**
     * Shared request map: getListData() puts "assignee", and stage selection adds or removes
     * "ywjd". onRefresh resends this same map, so a refresh keeps the current stage filter.
     */
    private Map params = new HashMap();
    /**
     * Set true by showMore and false by closeMore. The open_menu click toggles on it, and the
     * fade-out listener in closeMore reads it.
     */
    boolean isSelectOpen = false;
    /**
     * Alpha out of 255 for the black dimming layer, so 136/255 is about 53% opaque.
     */
    private final static int MAX_ALPHA = 136;

    /**
     * 本地参数
     */
    private String workerId;
    private LinearLayoutManager mLayoutManager;
    /**
     * Filled from DealAllTaskEvent. Tag cloud click positions are used as indexes into this list,
     * so it must stay in the same order as the adapters.
     */
    private List<BaseDictEntity> taskList = new ArrayList<>();
    /**
     * Set true before each list request and back to false when GenDanTaskListEvent arrives.
     */
    protected boolean isLoading = false;
    private View moreView;
    private TagCloudLayout tagCloudLayout;
    /**
     * Each response sets its own flag and closes the dialog only if the other flag is already set,
     * so the dialog from getAllTask closes after both responses.
     */
    private boolean isList = false;
    private boolean isTast = false;

    /**
     * Closes the host activity.
     */
    public void finishPage() {
        getActivity().finish();
    }

    /**
     * Creates the fragment with no arguments.
     */
    public static GenDanFragment newInstance() {
        return new GenDanFragment();
    }

    /**
     * 创建当前的fragment
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: bind views, register for events, configure views, then send both
        // requests.
        rootView = inflater.inflate(R.layout.fragment_gendan_list, container, false);
        initView(rootView);
        // Registration must happen before the requests below, because their results arrive only as
        // events. The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Relies on the fields bound by initView(View) just above.
        initView();
        getAllTask();
        getListData();
        return rootView;
    }

    /**
     * Binds the views and routes left_btn, right_btn and open_menu clicks to onClick.
     */
    private void initView(View view) {
        mTitle = (TextView) view.findViewById(R.id.title);
        view.findViewById(R.id.left_btn).setOnClickListener(this);
        mRightBtn = (ImageView) view.findViewById(R.id.right_btn);
        view.findViewById(R.id.right_btn).setOnClickListener(this);
        openMenu = (ImageView) view.findViewById(R.id.open_menu);
        openMenu.setOnClickListener(this);
        recyclerviewHorizontalTask = (RecyclerView) view.findViewById(R.id.recyclerview_horizontal_task);
        listView = (RecyclerView) view.findViewById(R.id.listView);
        swipeRefreshWidget = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        houseBg = view.findViewById(R.id.house_bg);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        viewFlipper = (ViewFlipper) view.findViewById(R.id.viewFlipper);
        topView = (LinearLayout) view.findViewById(R.id.top_view);
        mNoData = (RelativeLayout) view.findViewById(R.id.no_data);
    }

    /**
     * 设置当前fragment参数
     */
    private void initView() {
        mTitle.setText("跟单");
        mRightBtn.setImageResource(R.mipmap.house_seach);
        mRightBtn.setVisibility(View.VISIBLE);
        swipeRefreshWidget.setOnRefreshListener(this);
        // Horizontal layout manager that lays out 300 extra pixels of items beyond the visible
        // edge.
        mLayoutManager = new LinearLayoutManager(getActivity()){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewHorizontalTask.setLayoutManager(mLayoutManager);
        recyclerviewHorizontalTask.setHasFixedSize(true);
        recyclerviewHorizontalTask.setItemAnimator(new DefaultItemAnimator());

        // Starts empty; onEvent(DealAllTaskEvent) fills it.
        adapterTask = new GenDanTaskAdapter(getActivity(), new ArrayList<BaseDictEntity>());
        adapterTask.setOnItemClickListener(new GenDanTaskAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(BaseDictEntity layoutVersionEntity) {
              // Copies the strip's selection into the tag cloud so both panels mark the same
              // stage. The tag cloud click does the reverse.
              if (null!=tagAdapter){
                  tagAdapter.setSelect(adapterTask.getSelect());
              }
                showLoadDialog(getActivity(), getString(R.string.loading));
                isLoading = true;
                // The entry keyed "-1" removes the stage filter; any other key filters on it. For
                // example, picking key "3" leaves params = {assignee, ywjd=3}, and later refreshes
                // keep ywjd=3.
                if(layoutVersionEntity.getKey().equalsIgnoreCase("-1")) {
                    params.remove("ywjd");
                }else {
                    params.put("ywjd", layoutVersionEntity.getKey());
                }
                getListData(params,false);
                AnalyticsUtils.saveEvent(getActivity(),getClass().getName().toString(),""+recyclerviewHorizontalTask.getId(),"列表");
            }
        });
        recyclerviewHorizontalTask.setAdapter(adapterTask);

        // While the filter panel is visible, a touch on the dimmed background closes it and
        // consumes the touch. Otherwise it returns false so the touch passes through.
        houseBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (viewFlipper != null && viewFlipper.isShown()) {
                    closeMore();
                    return true;
                }
                return false;
            }
        });

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        // Taps on main list rows come to this fragment's onItemClick(GenDanEntity).
        gendanListAdapter = new GendanListAdapter(getActivity());
        gendanListAdapter.setOnItemClickListener(this);
        listView.setAdapter(gendanListAdapter);

        // initMoreView must run first, because initViewFlay adds the moreView it creates.
        initMoreView();
        initViewFlay();
    }

    /**
     * Puts the current worker id into the shared params and sends a non-search request. Any "ywjd"
     * already in the map stays.
     */
    private void getListData() {
        isLoading = true;
        if(params == null){
            params = new HashMap();
        }
        params.put("assignee", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        getListData(params,false);
    }
    /**
     * Shows the loading dialog and asks for the stage list; the answer comes back as
     * DealAllTaskEvent.
     */
    private void getAllTask() {
        showLoadDialog(getActivity(), "数据获取中");
        workerId = UserPreferenceUtils.getInstance(getActivity()).getWorkerId();
        DealApi.getAllTask(getActivity());
    }
    /**
     * Handles list results for both the main list and the search popup, using event.isSearch to
     * choose the adapter.
     */
    public void onEvent(GenDanTaskListEvent event) {
        isList = true;
        if(isTast) {
            closeLoadDialog();
        }
        // Any exception from stopping the refresh spinner is ignored.
        try {
            swipeRefreshWidget.setRefreshing(false);
        }catch (Exception e){}
        isLoading = false;
        if (event.success) {
          if (event.isSearch){
              searchAdapter.updateData(event.list);
          }else {
              gendanListAdapter.updateData(event.list);
          }
         // The no-data view follows the latest successful result, whether it came from the main
         // list or from a search.
         if (!CommonUtil.isEmpty(event.list)){
             mNoData.setVisibility(View.GONE);
         } else {
             mNoData.setVisibility(View.VISIBLE);
         }
        }  else {
            // On failure the adapters keep their old rows; the server message is shown if present,
            // otherwise a fixed fallback toast.
            if(!TextUtils.isEmpty(event.responseMsg)){
                ToastUtil.showSingletonToast(event.responseMsg);
            }else{
                ToastUtil.showSingletonToast("请求服务器失败，请稍后再试");
            }

        }
    }
    /**
     * Handles the stage list answer and closes the dialog if the list answer has already come.
     */
    public void onEvent(DealAllTaskEvent event) {
        isTast = true;
        if(isList) {
            closeLoadDialog();
        }

        if (event.success) {
            // Renames the first entry, which is the one shown first in both the strip and the tag
            // cloud.
            event.list.get(0).setName("所有进度");
            // Replaces the contents so tag cloud positions line up with the new entries.
            taskList.clear();
            taskList.addAll(event.list);
            adapterTask.updateData(event.list);
            tagAdapter.updata(event.list);


        }else {
            if(!TextUtils.isEmpty(event.responseMsg)){
                ToastUtil.showSingletonToast(event.responseMsg);
            }else{
                ToastUtil.showSingletonToast("请求服务器失败，请稍后再试");
            }

        }
    }

    //filter tag
    private void initViewFlay(){
        // The filter view becomes child 0, which the open_menu click shows with
        // setDisplayedChild(0). The panel slides in from the top and out toward the bottom.
        viewFlipper.addView(moreView);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ptr_slide_in_from_top));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ptr_slide_out_to_bottom));
    }
    private void initMoreView(){
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it is attached to the flipper afterwards.
        moreView =  inflater.inflate(R.layout.view_gendan_filtrate, null);
        tagCloudLayout = (TagCloudLayout) moreView.findViewById(R.id.container);
        tagAdapter = new TagAdapter(getActivity(),taskList);
        tagCloudLayout.setAdapter(tagAdapter);
        tagCloudLayout.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Selects the same position in both adapters and scrolls the strip to it, then
                // applies the same "-1" rule as a strip click, using taskList.get(position).
                tagAdapter.setSelect(position);
                adapterTask.setSelect(position);
                recyclerviewHorizontalTask.scrollToPosition(position);
                closeMore();
                showLoadDialog(getActivity(), getString(R.string.loading));
                isLoading = true;
                if(taskList.get(position).getKey().equalsIgnoreCase("-1")) {
                    params.remove("ywjd");
                }else {
                    params.put("ywjd", taskList.get(position).getKey());
                }
                getListData(params,false);
                AnalyticsUtils.saveEvent(getActivity(),getClass().getName().toString(),""+tagCloudLayout.getId(),taskList.get(position).getName());
            }
        });
    }
    /**
     * Dims the background only when the panel was closed, so the fade-in does not replay. The top
     * bar stays hidden while the panel is shown.
     */
    protected void showMore() {
        if(!isSelectOpen){
            houseBg.setBackgroundColor(Color.argb(MAX_ALPHA, 0, 0, 0));
            houseBg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0f, 1f,false));
        }
        viewFlipper.setVisibility(View.VISIBLE);
        topView.setVisibility(View.GONE);
        isSelectOpen = true;
    }
    /**
     * Hides the panel at once and fades the dimming out.
     */
    protected void closeMore() {
        viewFlipper.setVisibility(View.GONE);
        Animation fadeOut = ViewAnimtionUtils.createAlphaAnimation(1f, 0f,false);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the dim colour only if the panel is still closed when the fade ends, so a
                // showMore during the fade keeps its dimming.
                if (!isSelectOpen) {
                    houseBg.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        houseBg.startAnimation(fadeOut);
        topView.setVisibility(View.VISIBLE);
        isSelectOpen = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no events reach this fragment after its
        // views are gone.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh() {
        getListData(params,false);

    }

    /**
     * 列表数据
     * @param requestParams
     * @param isSearch
     */
    private void getListData(Map requestParams,boolean isSearch){
        isLoading = true;
        DealApi.queryMyTaskList(getActivity(), requestParams,isSearch);
    }

    /**
     * 进入各个页面的选择
     * @param entity
     */
    @Override
    public void onItemClick(GenDanEntity entity) {
        String url = entity.getUrl();
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", HostManage.getBaseUrl(getActivity()) + url + "&workerId=" +
                    UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            startActivity(intent);
        } else {
            ToastUtil.showSingletonToast("数据错误！");
        }
    }

    /**
     * 搜索框
     */

    private PopupWindow searchWindow;
    private GendanListAdapter searchAdapter;
    private RecyclerView searchListView;
    private EditText edt_searchinfo;
    /**
     * Last typed keyword. It is put back into the box when the popup is rebuilt, and cleared by
     * back or cancel.
     */
    private String searchName;
    /**
     * Builds a new popup on each call. Searches use their own map with "assignee" and "keyWord",
     * so they never touch the main list's stage filter in params.
     */
    public void initPopupWindow() {
        View view1 = getActivity().getLayoutInflater().inflate(R.layout.popwindow_deal_search, null);
        edt_searchinfo = (EditText) view1.findViewById(R.id.edt_searchinfo);
        edt_searchinfo.setHint("请输入关键字");
        searchListView = (RecyclerView) view1.findViewById(R.id.listview_search);
        searchListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchListView.setHasFixedSize(true);
        searchListView.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new GendanListAdapter(getActivity());
        // Same row-opening logic as onItemClick above.
        searchAdapter.setOnItemClickListener(new GendanListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(GenDanEntity entity) {
                String url = entity.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", HostManage.getBaseUrl(getActivity()) + url + "&workerId=" +
                            UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    startActivity(intent);
                } else {
                    ToastUtil.showSingletonToast("数据错误！");
                }
            }
        });
        searchListView.setAdapter(searchAdapter);

        final Map requestParamsSearch = new HashMap();
        requestParamsSearch.put("assignee", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());

        // A touch on the popup's content root dismisses it and returns false, so the touch is not
        // consumed.
        view1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (searchWindow != null && searchWindow.isShowing()) {
                        searchWindow.dismiss();
                        searchWindow = null;
                    }
                }
                return false;
            }
        });

        // Full-screen and focusable, so the EditText inside can receive keyboard input.
        searchWindow = new PopupWindow(view1,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        searchWindow.setOutsideTouchable(true);
        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        searchWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.half_transparent)));

        // Anchored to the activity's title bar. A y-offset of minus its height moves the drop-down
        // up by that height, so the popup's top lines up with the bar's top. For example, a 48 px
        // bar gives yoff -48.
        final View view = getActivity().findViewById(R.id.title_layout);

        if (view.getWindowToken() != null) {
            searchWindow.showAsDropDown(view, 0, -view.getHeight());
            searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            // If the anchor has no window yet, the popup is shown once it attaches. The listener
            // then removes itself so it does not show again.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (view.getWindowToken() != null) {
                        searchWindow.showAsDropDown(view, 0, -view.getHeight());
                        searchWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        v.removeOnAttachStateChangeListener(this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        // Posting with zero delay runs the keyboard toggle after the current message, once the
        // popup has been requested.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        };
        handler.postDelayed(runnable, 0);
        View searchView = searchWindow.getContentView();


        final EditText searchEdt = (EditText) searchView.findViewById(R.id.edt_searchinfo);
        final TextView cancelBtn = (TextView) searchView.findViewById(R.id.btn_cancel);
        final ImageView searchDel = (ImageView) searchView.findViewById(R.id.search_delete);
        final ImageView backBtn = (ImageView) searchView.findViewById(R.id.backBtn);
        // Back and cancel behave the same: clear the keyword, dismiss, drop "keyWord" from the
        // search map and null the window.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (searchWindow != null && searchWindow.isShowing()) {
                        searchName = "";
                        searchWindow.dismiss();
                        requestParamsSearch.remove("keyWord");
                        searchWindow = null;
                    }
                }
                AnalyticsUtils.saveEvent(getActivity(),getClass().getName().toString(),""+backBtn.getId(),"返回");
            }
        });
        // Restores the previous keyword and puts the cursor at its end. For example, "abc" puts
        // the cursor at index 3.
        searchEdt.setText(searchName);
        Editable editable = searchEdt.getText();
        Selection.setSelection(editable, editable.length());
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (searchWindow != null && searchWindow.isShowing()) {
                        searchName = "";
                        searchWindow.dismiss();
                        requestParamsSearch.remove("keyWord");
                        searchWindow = null;
                    }
                }
                AnalyticsUtils.saveEvent(getActivity(),getClass().getName().toString(),""+cancelBtn.getId(),"返回");
            }
        });
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while there is text.
                if (s.length() > 0) {
                    searchDel.setVisibility(View.VISIBLE);
                } else {
                    searchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text clears the results locally without a request. Any other change sends
                // a search at once, so typing "ab" sends "a" and then "ab".
                if (TextUtils.isEmpty(editable)) {
                    searchAdapter.updateData(null);
                } else {
                    searchName = editable.toString();
                    requestParamsSearch.put("keyWord", searchName);
                    getListData(requestParamsSearch,true);
                }
            }
        });

        searchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // Setting empty text fires afterTextChanged, which clears the search results.
                searchEdt.setText("");
            }
        });

    }

    @Override
    public void onResumeFragment() {
        if(adapterTask!=null&&adapterTask.getItemCount()==0){
            getAllTask();
        }
        if(gendanListAdapter!=null&&gendanListAdapter.getItemCount()==1){
            getListData();
            LogUtil.i(getClass().getSimpleName()+"---------onResumeFragment-------------");
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        Activity activity;
        switch (v.getId()) {
            case R.id.left_btn:
                getActivity().finish();
                break;
            case R.id.right_btn:
                //搜索框
                try {
                    activity = getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        // A second right_btn tap while the popup is showing dismisses it and
                        // returns without building a new one. Exceptions while building the popup
                        // are printed and swallowed.
                        if (searchWindow != null && searchWindow.isShowing()) {
                            searchWindow.dismiss();

                            return;
                        }
                    }
                    if (getActivity() != null) {
                        initPopupWindow();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.open_menu:
                // With no stages loaded, the panel is not opened. The stage list is requested
                // again without the loading dialog, and its answer arrives through
                // onEvent(DealAllTaskEvent).
                if (taskList == null || taskList.size()==0) {
                    ToastUtil.showSingletonToast("获取节点数据失败，正在重新获取！");
                    DealApi.getAllTask(getActivity());
                    return;
                }
                // Toggles the filter panel; child 0 is the tag cloud view added in initViewFlay.
                if(!isSelectOpen){
                    showMore();
                    viewFlipper.setDisplayedChild(0);
                    AnalyticsUtils.saveEvent(getActivity(),getClass().getName().toString(),""+rootView.findViewById(R.id.open_menu).getId(),"展开");
                }else{
                    closeMore();
                    AnalyticsUtils.saveEvent(getActivity(),getClass().getName().toString(),""+rootView.findViewById(R.id.open_menu).getId(),"折叠");
                }
                break;
        }
    }
}
