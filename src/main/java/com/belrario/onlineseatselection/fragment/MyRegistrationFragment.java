/*
 * Lists the registrations for the worker id stored in UserPreferenceUtils and narrows them by
 * training name, city, category and a start/end date range. The filter state lives in the
 * trainName, cityId, type, starttime and endtime fields. Every reload goes through
 * getMyRegistration, which sends all five filters with the worker id and refills dataList in place
 * so the RecyclerView adapter shows the new rows. City and category options are fetched once in
 * onActivityCreated and split by transFormation. They are picked through the cityMap and typeMap
 * selection maps, which the confirm button turns into comma-joined id strings. EventBus links the
 * fragment to the rest of the screen: it posts the chosen filters as events and reloads on a
 * SearchEvent or on the integer 103, which cancelRegistration itself posts after a successful
 * cancel.
 */
package com.belrario.onlineseatselection.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.adapter.CityScreenAdapter;
import com.belrario.onlineseatselection.adapter.MyRegistrationAdapter;
import com.belrario.onlineseatselection.adapter.TypeScreenAdapter;
import com.belrario.onlineseatselection.bean.CityAndTypeBean;
import com.belrario.onlineseatselection.bean.MyRegistrationBean;
import com.belrario.onlineseatselection.bean.OperationTipsBean;
import com.belrario.onlineseatselection.event.ScreenCityAndTypeEvent;
import com.belrario.onlineseatselection.event.ScreenCityEvent;
import com.belrario.onlineseatselection.event.ScreenEndDateEvent;
import com.belrario.onlineseatselection.event.ScreenStartDateEvent;
import com.belrario.onlineseatselection.event.ScreenTypeEvent;
import com.belrario.onlineseatselection.event.SearchEvent;
import com.belrario.onlineseatselection.interfaces.OnItemClickListener;
import com.belrario.onlineseatselection.ui.AchievementDetailsActivity;
import com.belrario.onlineseatselection.ui.CultivateDetailsActivity;
import com.belrario.onlineseatselection.ui.ExamDetailsActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.belrario.widget.pickerview.TimePickerView;
import com.belrario.widget.pickerview.listener.CustomListener;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的报名
 */
public class MyRegistrationFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = getClass().getName();
    private View mView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MyRegistrationAdapter mAdapter;
    /**
     * Owned by this fragment and handed to MyRegistrationAdapter by reference, so it is only
     * cleared and refilled, never replaced; a new list object would leave the adapter showing the
     * old rows.
     */
    private List<MyRegistrationBean> dataList = new ArrayList<>();
    /**
     * Set by getInstance and cleared in onDestroy; each getInstance call overwrites it with a
     * fresh fragment.
     */
    private static MyRegistrationFragment myRegistrationFragment;

//  城市类型筛选
    private ListView lv_city;
    private ListView lv_type;
    //    城市类型筛选
    private RelativeLayout layout_cityandtype_screen, layout_city, layout_type, layout_bg;
    private ImageView iv_city_arrow, iv_type_arrow;
    private Button btn_confirm;
    private TextView tv_city_name, tv_type_name;
    private DisplayMetrics dm;
    /**
     * Raw city and category rows as parsed from the paramList response; transFormation splits them
     * by their type field into cityList and typeList.
     */
    private List<CityAndTypeBean> cityAndTypeBeenList = new ArrayList<>();
    private List<CityAndTypeBean> cityList = new ArrayList<>();
    private List<CityAndTypeBean> typeList = new ArrayList<>();
    private CityScreenAdapter cityScreenAdapter;
    private TypeScreenAdapter typeScreenAdapter;
    /**
     * Current selections keyed by bean id, shared with the screen adapters. The empty-string key
     * is the "不限" placeholder that transFormation inserts, so an untouched map holds just that one
     * entry.
     */
    private Map<String, CityAndTypeBean> cityMap = new HashMap<>();
    private Map<String, CityAndTypeBean> typeMap = new HashMap<>();
    /**
     * Filter values sent on every list request. Each starts as an empty string until the user sets
     * it; starttime and endtime are yyyy-MM-dd strings produced by getTime.
     */
    private String trainName = "", cityId = "", type = "", starttime = "", endtime = "";
    /**
     * Becomes true after the first successful list load, after which becoming visible no longer
     * triggers a reload. Pull-to-refresh, filter changes and EventBus triggers still reload
     * regardless of this flag.
     */
    private boolean isLodTrainAndExam = false;//刷新数据状态标识，true则不需要刷新
    private Intent intent;
    /**
     * Runs on the looper of the thread that built the fragment. It lets setUserVisibleHint queue
     * the load instead of running it inside that callback. Each message posts the integer 101 on
     * EventBus and then loads page 1 with the current filters and the progress dialog, unless a
     * load has already succeeded.
     */
    private Handler loadDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This class's own onEvent(Integer) has no case for 101, so the post only matters to
            // other subscribers.
            EventBus.getDefault().post(101);
            if (!isLodTrainAndExam) {//刷新数据状态标识，true则不需要刷新
                getMyRegistration(trainName, cityId, type, starttime, endtime, 1, true);
            }
        }
    };
//时间筛选

    //开始时间
    private LinearLayout layout_date;
    private RelativeLayout layout_starttime, layout_deadline;
    private TextView tv_startdate, tv_enddate;
    private Date startDate,endDate;
    private View v_startdate_line,v_enddate_line;
    private TimePickerView pvTime;
    private FrameLayout mTimeFrameLayout;

    public static MyRegistrationFragment getInstance() {
        myRegistrationFragment = new MyRegistrationFragment();
        return myRegistrationFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. When it is reused it may still be
        // attached to the old container, and adding a view that already has a parent throws, so
        // the old parent is emptied first.
        if (mView == null)
            mView = inflater.inflate(R.layout.layout_onlineregistration_screen_listview, container, false);
        else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null)
                parent.removeAllViews();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated can run again for the same instance, and greenrobot EventBus throws if
        // an already registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Order matters: initView and initListener dereference the fields that findViewById fills,
        // and getCityAndType needs lv_city and lv_type ready for its adapters.
        findViewById(getView());
        initView();
        initListener();
        getCityAndType();
    }

    private void findViewById(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);

//        城市和类型
        lv_city = (ListView) view.findViewById(R.id.lv_city);//城市列表
        lv_type = (ListView) view.findViewById(R.id.lv_type);//类型列表
        layout_cityandtype_screen = (RelativeLayout) view.findViewById(R.id.layout_cityandtype_screen);
        layout_city = (RelativeLayout) view.findViewById(R.id.layout_city);//城市筛选
        layout_type = (RelativeLayout) view.findViewById(R.id.layout_type);//类型筛选
        layout_bg = (RelativeLayout) view.findViewById(R.id.layout_bg);//背景
        iv_city_arrow = (ImageView) view.findViewById(R.id.iv_city_arrow);//城市箭头
        iv_type_arrow = (ImageView) view.findViewById(R.id.iv_type_arrow);//类型箭头
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);//确定按钮
        tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);//城市名
        tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);//类型名

//   报名时间筛选
        layout_starttime = (RelativeLayout) view.findViewById(R.id.layout_starttime);//开始时间
        layout_deadline = (RelativeLayout) view.findViewById(R.id.layout_deadline);//结束时间
        layout_date = (LinearLayout) view.findViewById(R.id.layout_date);//时间选择
        tv_startdate = (TextView) view.findViewById(R.id.tv_startdate);//开始时间
        tv_enddate = (TextView) view.findViewById(R.id.tv_enddate);//结束时间
        v_startdate_line = view.findViewById(R.id.v_startdate_line);
        v_enddate_line = view.findViewById(R.id.v_enddate_line);
        mTimeFrameLayout = (FrameLayout) view.findViewById(R.id.fragmen_fragment);//时间选择器的容器
    }

    private void initView() {
//        给背景设置透明度
        layout_bg.getBackground().setAlpha(150);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Called by a pager as pages change. Only the visible transition queues a message, and the
     * handler then decides whether a load is still needed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {//可见的时候加载数据
//            刷新数据状态标识，true则不需要刷新
            loadDataHandler.sendEmptyMessage(0);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        layout_city.setOnClickListener(this);
        layout_type.setOnClickListener(this);
        layout_bg.setOnClickListener(this);
        lv_city.setOnItemClickListener(new MyScreenCityItemClickListener());
        lv_type.setOnItemClickListener(new MyScreenTypeItemClickListener());
        btn_confirm.setOnClickListener(this);

        layout_starttime.setOnClickListener(this);
        layout_deadline.setOnClickListener(this);
    }

    /**
     * The first call creates the adapter over dataList and attaches it. Later calls only notify,
     * because the adapter already holds the same list. onDestroyView resets mAdapter, so the next
     * view gets a newly attached adapter.
     */
    public void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new MyRegistrationAdapter(getActivity(), dataList);
            mAdapter.setItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        getMyRegistration(trainName, cityId, type, starttime, endtime, 1, false);
    }

    /**
     * Loads the city and category options. On any response it first posts a ScreenCityAndTypeEvent
     * carrying the success flag and raw data. It then rebuilds the lists only on success. A null
     * parse leaves cityAndTypeBeenList empty, and transFormation still adds the two "不限" rows.
     */
    private void getCityAndType() {
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtil.showSingletonToast(getActivity(), getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(getActivity(), getString(R.string.str_load_prompt));

        Map<String, String> params = new HashMap<>();
        String requestApi = "/college_api/train/paramList";
        String url = HostManage.getBaseUrl(getActivity()) + requestApi;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(getActivity(), "服务器连接异常，请检查网络或稍后再试！");
            }

            @Override
            public void onResponse(HttpRes res) {
                ScreenCityAndTypeEvent event = new ScreenCityAndTypeEvent();
                event.setSuccess(res.isSuccess());
                event.setData(res.getData());
                EventBus.getDefault().post(event);
                closeLoadDialog();
                if (res.isSuccess()) {
                    cityAndTypeBeenList.clear();
                    List<CityAndTypeBean> cityAndType = JSON.parseArray(res.getData(), CityAndTypeBean.class);
                    if (cityAndType != null) {
                        cityAndTypeBeenList.addAll(cityAndType);
                    }
                    transFormation();
                } else {
                    ToastUtil.showSingletonToast(getActivity(), TextUtils.isEmpty(res.getErrorMsg()) ? "服务器连接异常，请检查网络或稍后再试！" : res.getErrorMsg());
                }
            }
        });
    }

    /**
     * Fetches the list for the worker id with all filters. Unset filters are sent as empty
     * strings. The order is: network check, optional dialog, worker id check, request. The page
     * argument is not put into the request parameters.
     */
    private void getMyRegistration(String trainName, String cityId, String type, String startTime, String endTime, int page, boolean showProgressDialog) {
        try {
            if (!NetworkUtil.isNetAvailable(getActivity())) {
                ToastUtil.showSingletonToast(getActivity(), getString(R.string.the_current_network));
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            if (showProgressDialog) {
                showLoadDialog(getActivity(), getString(R.string.str_load_prompt));
            }
            // The dialog may already be open at this point, so it is closed before bailing out,
            // together with the swipe spinner.
            if (TextUtils.isEmpty(UserPreferenceUtils.getInstance(getActivity()).getWorkerId())) {
                closeLoadDialog();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showSingletonToast(getActivity(), "数据异常");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("empNumber", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            params.put("trainName", trainName);
            params.put("cityId", cityId);
            params.put("type", type);
            params.put("startTime", startTime);
            params.put("endTime", endTime);

            String requestApi = "/college_api/train/searchMyList";
            String url = HostManage.getBaseUrl(getActivity()) + requestApi;
            NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
                @Override
                public void _onError(String errorMsg) {
                    closeLoadDialog();
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showSingletonToast(getActivity(), "服务器连接异常，请检查网络或稍后再试！");
                }

                @Override
                public void onResponse(HttpRes res) {
                    closeLoadDialog();
                    if (res.isSuccess()) {
                        // Clear then addAll keeps the list object the adapter holds. The flag is
                        // set before setAdapter so a later visibility change skips reloading.
                        dataList.clear();
                        dataList.addAll(JSON.parseArray(res.getData(), MyRegistrationBean.class));
                        isLodTrainAndExam = true;
                        setAdapter();
                    } else {
                        ToastUtil.showSingletonToast(getActivity(), res.getErrorMsg());
                    }
                    // Runs on both success and server error, so a pull-to-refresh spinner never
                    // stays spinning after a response.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Type 101 carries a training-name search. The new name replaces trainName and the list
     * reloads with the other filters unchanged.
     */
    public void onEvent(SearchEvent event) {
        if (event.getType() == 101) {//按培训名称查询
            this.trainName = event.getName();
            getMyRegistration(trainName, cityId, type, starttime, endtime, 1, true);
        }
    }

    /**
     * 103 reloads with the current filters; cancelRegistration posts it after a successful cancel.
     * 105 only clears trainName and does not reload. Other values fall through. The parameter
     * shadows the field, hence this.type in the reload.
     */
    public void onEvent(Integer type) {
        switch (type) {
            case 103://刷新列表
                getMyRegistration(trainName, cityId, this.type, starttime, endtime, 1, true);
                break;
            case 105://清空输入框
                this.trainName = "";
                break;
        }
    }

    /**
     * Rebuilds both option lists from cityAndTypeBeenList, with a "不限" row of empty id at index 0
     * of each. Rows whose type is neither CATEGORY nor CITY are dropped.
     */
    private void transFormation() {
        cityList.clear();
        typeList.clear();

        cityList.add(new CityAndTypeBean("", "不限", "CITY"));
        typeList.add(new CityAndTypeBean("", "不限", "CATEGORY"));

        // The maps are not cleared here, so earlier selections survive a rebuild. Putting the
        // placeholder under key "" marks "不限" as selected and replaces any earlier placeholder
        // bean with the same key.
        cityMap.put(cityList.get(0).getId(), cityList.get(0));
        typeMap.put(typeList.get(0).getId(), typeList.get(0));

        for (CityAndTypeBean bean : cityAndTypeBeenList) {
            if ("CATEGORY".equals(bean.getType()))
                typeList.add(bean);
            else if ("CITY".equals(bean.getType())) {
                cityList.add(bean);
            }
        }
        setCityScreenAdapter();
        setTypeScreenAdapter();
    }

    /**
     * The adapter is built over the same cityList and cityMap instances, so later clicks and
     * rebuilds only need notifyDataSetChanged to show.
     */
    private void setCityScreenAdapter() {
        if (cityScreenAdapter == null) {
            cityScreenAdapter = new CityScreenAdapter(getActivity(), cityList, cityMap);
            lv_city.setAdapter(cityScreenAdapter);
        } else {
            cityScreenAdapter.notifyDataSetChanged();
        }

    }

    private void setTypeScreenAdapter() {
        if (typeScreenAdapter == null) {
            typeScreenAdapter = new TypeScreenAdapter(getActivity(), typeList, typeMap);
            lv_type.setAdapter(typeScreenAdapter);
        } else {
            typeScreenAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Every click is passed to DSAgent.onClickView before the id checks. The city and type headers
     * share one panel that has three states: hidden, showing cities, or showing types.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.layout_city) {//点击城市按钮
            // An open date picker is closed first and both date underlines go back to the neutral
            // colour, so the picker and the panel never show together.
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                v_startdate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
                v_enddate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
            }
            // Panel hidden: open it on the city list. Panel open on cities: close it. Panel open
            // on types: switch to cities and swap which arrow shows the selected icon.
            if (layout_cityandtype_screen.getVisibility() == View.GONE) {
                layout_cityandtype_screen.setVisibility(View.VISIBLE);
                iv_city_arrow.setImageResource(R.mipmap.drop_down_selected_icon);
                lv_city.setVisibility(View.VISIBLE);
                lv_type.setVisibility(View.GONE);
            } else {
                lv_type.setVisibility(View.GONE);
                if (lv_city.getVisibility() == View.VISIBLE) {
                    layout_cityandtype_screen.setVisibility(View.GONE);
                    iv_city_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
                } else {
                    lv_city.setVisibility(View.VISIBLE);
                    iv_city_arrow.setImageResource(R.mipmap.drop_down_selected_icon);
                    iv_type_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
                }
            }
        } else if (v.getId() == R.id.layout_type) {//点击类型按钮
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                v_startdate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
                v_enddate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
            }
            // Mirrors the city branch with the lists swapped: open on types, close if types are
            // showing, or switch from cities to types.
            if (layout_cityandtype_screen.getVisibility() == View.GONE) {
                layout_cityandtype_screen.setVisibility(View.VISIBLE);
                iv_type_arrow.setImageResource(R.mipmap.drop_down_selected_icon);
                lv_city.setVisibility(View.GONE);
                lv_type.setVisibility(View.VISIBLE);
            } else {
                lv_city.setVisibility(View.GONE);
                if (lv_type.getVisibility() == View.VISIBLE) {
                    layout_cityandtype_screen.setVisibility(View.GONE);
                    iv_type_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
                } else {
                    lv_type.setVisibility(View.VISIBLE);
                    iv_type_arrow.setImageResource(R.mipmap.drop_down_selected_icon);
                    iv_city_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
                }
            }
        } else if (v.getId() == R.id.layout_bg) {//点击背景
            layout_cityandtype_screen.setVisibility(View.GONE);
            iv_city_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
            iv_type_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
        } else if (v.getId() == R.id.btn_confirm) {//点击确定按钮
            // Only the list on screen is checked. A map empties when the user deselects its only
            // entry, and confirming in that state is refused until something is picked.
            if (lv_city.getVisibility() == View.VISIBLE && cityMap.size() == 0) {
                ToastUtil.showSingletonToast(getActivity().getApplicationContext(), "请至少选择一个筛选条件");
                return;
            }
            if (lv_type.getVisibility() == View.VISIBLE && typeMap.size() == 0) {
                ToastUtil.showSingletonToast(getActivity().getApplicationContext(), "请至少选择一个筛选条件");
                return;
            }
            layout_cityandtype_screen.setVisibility(View.GONE);
            iv_city_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
            iv_type_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);

            // Both selections are rebuilt on every confirm, whichever list was showing. Each call
            // also relabels its header; for example, cities with ids 12 and 34 give cityId
            // "12,34", while the untouched placeholder gives "".
            cityId = appendCityAndType("城市", cityMap, tv_city_name);//获取筛选得到的参数
            type = appendCityAndType("类型", typeMap, tv_type_name);

            // The "1" second argument is passed with both filter events, and the same value goes
            // with the date events below.
            EventBus.getDefault().post(new ScreenCityEvent(cityId, "1"));
            EventBus.getDefault().post(new ScreenTypeEvent(type, "1"));

            getMyRegistration(trainName, cityId, type, starttime, endtime, 1, true);
        } else if (v.getId() == R.id.layout_starttime) {
            //时间选择框已打开时关闭它，并去掉红色线
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                v_enddate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
                v_startdate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
                return;
            }
//            时间选择框上出现红色线 代表点开了时间选择框
            initTimePicker(1);
            pvTime.show(v, false);
            v_startdate_line.setBackgroundColor(getResources().getColor(R.color.C1_red));

        } else if (v.getId() == R.id.layout_deadline) {
            // The end date is locked until a start date is chosen, detected by the start label
            // being blank or still showing the prompt string.
            if (StringUtils.isBlank(tv_startdate.getText().toString().trim()) || (getString(R.string.str_startdate_prompt).equals(tv_startdate.getText().toString()))) {
                ToastUtil.showSingletonToast(getActivity(), "请先选择开始时间");
                return;
            }
            //时间选择框已打开时关闭它，并去掉红色线
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                v_enddate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
                v_startdate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
                return;
            }
//            时间选择框上出现红色线 代表点开了时间选择框
            initTimePicker(2);
            pvTime.show(v, false);
            v_enddate_line.setBackgroundColor(getResources().getColor(R.color.C1_red));

        }
    }

    /**
     * Joins the names for the label and the ids for the request, both in the map's HashMap
     * iteration order, which is unspecified. For example, {"3": Alpha, "7": Beta} could give the
     * label "Alpha,Beta" and return "3,7". The placeholder alone gives the label "不限" and returns
     * "".
     */
    private String appendCityAndType(String strDef, Map<String, CityAndTypeBean> maps, TextView textView) {
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer sbCityAndType = new StringBuffer();
        Set<String> keysCity = maps.keySet();
        for (String keyCity : keysCity) {
            // The emptiness check on the name buffer decides whether a comma separator is needed,
            // so the first entry is written without one.
            if ("".equals(stringBuffer.toString())) {
                stringBuffer.append(maps.get(keyCity).getName());
                sbCityAndType.append(maps.get(keyCity).getId());
            } else {
                stringBuffer.append("," + maps.get(keyCity).getName());
                sbCityAndType.append("," + maps.get(keyCity).getId());
            }
        }
        // An empty map falls back to the default header text passed in, such as "城市" or "类型".
        if (StringUtils.isBlank(stringBuffer.toString())) {
            textView.setText(strDef);
        } else {
            textView.setText(stringBuffer.toString());
        }
        return sbCityAndType.toString();
    }

    /**
     * A trainType of 3 opens exam details with its studyType; any other value opens training
     * details. Both receive isApply "1" plus the train id, type and status.
     */
    @Override
    public void onItemClick(View v, int position) {
        MyRegistrationBean bean = dataList.get(position);
        if (bean.getTrainType() == 3) {//考试详情
            intent = new Intent(getActivity(), ExamDetailsActivity.class);
            intent.putExtra("isApply", "1");
            intent.putExtra("studyType", bean.getStudyType());
        } else {
            intent = new Intent(getActivity(), CultivateDetailsActivity.class);
            intent.putExtra("isApply", "1");
        }
        intent.putExtra("remainNum", 666);
        intent.putExtra("trainId", bean.getId());
        intent.putExtra("trainType", bean.getTrainType());
        intent.putExtra("state", bean.getStatus());//报名状态
        startActivity(intent);
    }

    /**
     * Dispatches on the button's current label, compared with string resources: a cancel label
     * opens the confirm dialog, and a score label opens the achievement details. Any other label
     * does nothing. A failed cast or index lookup is caught and printed.
     */
    @Override
    public void onClickListener(View v, int position) {
        try {
            MyRegistrationBean bean = dataList.get(position);
            Button textView = (Button) v;
            if (getString(R.string.str_cancelregistration).equals(textView.getText().toString())) {//取消报名
                showQxBmDialog(bean.getId());
            } else if (getString(R.string.str_selachievement).equals(textView.getText().toString())) {//查询成绩
                intent = new Intent(getActivity(), AchievementDetailsActivity.class);
                intent.putExtra("trainId", bean.getId());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the positive button acts, cancelling with the current worker id. The negative button
     * just passes the click to DSAgent.
     */
    public void showQxBmDialog(final String id) {
        final IOSAlertDialog QxBmDialog = new IOSAlertDialog(getActivity());
        QxBmDialog.setShowMsg(false);
        QxBmDialog.builder().setTitle("\n您是否取消报名？\n")
                .setMsg("")
                .setPositiveButtonColor("#E03236").setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                //取消报名
                cancelRegistration(id, UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
            }
        }).setNegativeButtonColor("#9b9b9b").setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
            }
        })
                .show();
    }

    /**
     * On success the data is an OperationTipsBean. An infoNo of 1 shows its message, or a default
     * success text when the message is empty, and posts 103 so this fragment reloads through
     * onEvent(Integer). Any other infoNo shows infoStr in a blocking dialog.
     */
    private void cancelRegistration(String trainId, String empNumber) {
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtil.showSingletonToast(getActivity(), getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(getActivity(), getString(R.string.str_load_prompt));
        Map<String, String> params = new HashMap<>();
        params.put("trainId", trainId);
        params.put("empNumber", empNumber);

        String requestApi = "/college_api/train/cancelSignUp";
        String url = HostManage.getBaseUrl(getActivity()) + requestApi;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(getActivity(), getActivity().getResources().getString(R.string.str_loadDataFail));
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    OperationTipsBean bean = JSON.parseObject(res.getData(), OperationTipsBean.class);
                    if (bean == null) {
                        ToastUtil.showSingletonToast(getActivity(), getString(R.string.str_loadDataFail));
                        return;
                    }
                    if (bean.getInfoNo() == 1) {
                        ToastUtil.showSingletonToast(getActivity(), TextUtils.isEmpty(bean.getInfoStr()) ? getString(R.string.str_operation_success) : bean.getInfoStr());
                        EventBus.getDefault().post(103);//刷新列表
                    } else {
                        showCancelRegistrationDialog(bean.getInfoStr());
                    }
                } else
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorMsg());
            }
        });

    }

    /**
     * Built with setCancelable(false), so it closes only through its single button, not by back or
     * an outside tap.
     */
    private void showCancelRegistrationDialog(String msg) {
        final IOSAlertDialog dialog = new IOSAlertDialog(getActivity());
        dialog.setShowMsg(false);
        dialog.builder().setTitle("\n" + msg + "\n")
                .setMsg("")
                .setMsgGravity(Gravity.FILL)
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                })
                .setCancelable(false)
                .show();
    }
    /**
     * timeType 1 edits the start date and 2 the end date. The wheels open on the previously chosen
     * date for that field, or on the current time if there is none.
     */
    private void initTimePicker(final int timeType){
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        if (timeType==1&&startDate!=null){
            selectedDate.setTime(startDate);
        }else if (timeType==2&&endDate!=null){
            selectedDate.setTime(endDate);
        }
        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (timeType==1){
                    v_startdate_line.setBackgroundColor(getResources().getColor(R.color.div_app_line_c7));
                    startDate = date;
                    if (startDate != null) {
                        starttime=getTime(startDate);
                        // Both sides go through the same yyyy-MM-dd parse, so equal days pass. A
                        // blank endtime skips the check because no upper bound is set yet.
                        if (StringUtils.isBlank(endtime)||(DateUtil.transferDateToLong("yyyy-MM-dd", starttime) <= DateUtil.transferDateToLong("yyyy-MM-dd", endtime)))
                            tv_startdate.setText(starttime);
                         else {
                            ToastUtil.showSingletonToast(getActivity().getApplicationContext(), "开始时间必须小于截止时间");
                            tv_startdate.setText(getString(R.string.str_startdate_prompt));
                            startDate=null;
                            starttime="";
                            return;
                        }
                    } else {
                        tv_startdate.setText(getString(R.string.str_startdate_prompt));
                        starttime="";
                    }

                    EventBus.getDefault().post(new ScreenStartDateEvent(starttime,"1"));
                    getMyRegistration(trainName, cityId, type, starttime, endtime, 1, true);
                    pvTime.dismiss();
                }else if (timeType==2){
                    v_enddate_line.setBackgroundColor(getResources().getColor(R.color.div_app_line_c7));
                    endDate = date;
                    if (endDate != null) {
                        endtime = getTime(endDate);
                        // The end is compared with starttime. Because the deadline click needs a
                        // chosen start, a non-empty starttime is expected here.
                        if (DateUtil.transferDateToLong("yyyy-MM-dd", endtime) >= DateUtil.transferDateToLong("yyyy-MM-dd", starttime)) {
                            tv_enddate.setText(endtime);
                        } else {
                            tv_enddate.setText("-- ：--");
                            ToastUtil.showSingletonToast(getActivity().getApplicationContext(), "截止时间必须大于开始时间");
                            endDate=null;
                            endtime="";
                            return;
                        }
                    } else {
                        tv_enddate.setText("-- ：--");
                        endtime="";
                    }

                    EventBus.getDefault().post(new ScreenEndDateEvent(endtime,"1"));
                    getMyRegistration(trainName, cityId, type, starttime, endtime, 1, true);
                    pvTime.dismiss();
                }
            }
        })
                .setLayoutRes(R.layout.popupwindow_endtime_screening, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final Button btn_date_confirm = (Button) v.findViewById(R.id.btn_date_confirm);
                        final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tv_clearance_time = (TextView) v.findViewById(R.id.tv_clearance_time);

                        btn_date_confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // The confirm button reads the current wheel values through
                                // returnData, which ends in onTimeSelect above.
                                pvTime.returnData();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Cancel resets both underlines because this listener does not
                                // know whether start or end was being edited.
                                v_startdate_line.setBackgroundColor(mContext.getResources().getColor(R.color.app_color_c7));
                                v_enddate_line.setBackgroundColor(mContext.getResources().getColor(R.color.app_color_c7));
                                pvTime.dismiss();
                            }
                        });

                        tv_clearance_time.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DSAgent.onClickView(v);
                                // Clear passes null in place of a wheel date, and the null
                                // branches in onTimeSelect reset the label and filter.
                                pvTime.returnData(null);
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年","月","日","","","")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(16)
                .setDate(selectedDate)
                .setDecorView(mTimeFrameLayout)
                .setBackgroundId(0)
                .setOutSideCancelable(true)
                .build();
        // The back key does not close the picker; it closes through cancel, confirm, clear, an
        // outside tap, or a second tap on a date header.
        pvTime.setKeyBackCancelable(false);
    }
    /**
     * A new SimpleDateFormat is made per call and uses the default locale and time zone. Its
     * yyyy-MM-dd output is what the server filter and the DateUtil comparisons receive.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * Dropping the adapters makes setAdapter and the screen adapter setters build and attach new
     * ones for the next view. mView itself is kept for reuse.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
        cityScreenAdapter=null;
        typeScreenAdapter=null;
    }

    @Override
    public void onDestroy() {
        // Clears the static reference and the EventBus registration made in onActivityCreated. It
        // also empties the selection maps so no city or type choice outlives the fragment.
        super.onDestroy();
        if (myRegistrationFragment != null)
            myRegistrationFragment = null;
        EventBus.getDefault().unregister(this);
        if (cityMap != null) cityMap.clear();
        if (typeMap != null) typeMap.clear();
    }

    /**
     * Tapping a selected row deselects it. Tapping "不限" (blank id) clears every other choice.
     * Tapping any other row first removes the id of the city list's first row, the "" placeholder,
     * which is the same key as the type placeholder. Example: {""} becomes {"5"} after picking id
     * 5, and tapping 5 again empties the map.
     */
    class MyScreenTypeItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            CityAndTypeBean bean = (CityAndTypeBean) typeScreenAdapter.getItem(position);
            if (typeMap.get(bean.getId()) != null) {
                typeMap.remove(bean.getId());
            } else {
                if (StringUtils.isBlank(bean.getId())) {
                    typeMap.clear();
                } else {
                    typeMap.remove(((CityAndTypeBean) cityScreenAdapter.getItem(0)).getId());
                }
                typeMap.put(bean.getId(), bean);
            }
            typeScreenAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same toggle rules as the type listener, applied to cityMap: "不限" and specific cities exclude
     * each other, and deselecting the last city leaves the map empty. A negative position is
     * ignored before any lookup.
     */
    class MyScreenCityItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DSAgent.onAdapterClickView(parent, view, position);
            if (position < 0) {
                return;
            }
            CityAndTypeBean bean = (CityAndTypeBean) cityScreenAdapter.getItem(position);
            if (cityMap.get(bean.getId()) != null) {
                cityMap.remove(bean.getId());
            } else {
                if (StringUtils.isBlank(bean.getId())) {
                    cityMap.clear();
                } else {
                    cityMap.remove(((CityAndTypeBean) cityScreenAdapter.getItem(0)).getId());
                }
                cityMap.put(bean.getId(), bean);
            }
            cityScreenAdapter.notifyDataSetChanged();
        }
    }
}
