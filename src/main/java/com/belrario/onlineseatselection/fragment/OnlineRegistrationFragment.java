/*
 * Shows a pull-to-refresh list of training and exam entries fetched from the server, filtered by
 * keyword, city, type and a start/end date range. Filter options are loaded first from the param
 * list endpoint and split into a city list and a type list, each headed by an "unlimited" entry
 * with an empty id. The current picks live in cityMap and typeMap until the confirm button joins
 * their ids into cityId and type. Each filter change, swipe refresh, search event or integer event
 * 102 re-runs getTrainAndExam with the current filter fields, which refills dataList in place and
 * updates the RecyclerView adapter. Becoming visible to the user triggers loadDataHandler, which
 * reads two load flags to decide which request still has to run. Row taps open a training or exam
 * details screen, and the row's apply button either opens that screen or asks to confirm a cancel
 * request.
 */
package com.belrario.onlineseatselection.fragment;

import android.annotation.SuppressLint;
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
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.R;
import com.belrario.onlineseatselection.adapter.CityScreenAdapter;
import com.belrario.onlineseatselection.adapter.OnlineRegistrationAdapter;
import com.belrario.onlineseatselection.adapter.TypeScreenAdapter;
import com.belrario.onlineseatselection.bean.CityAndTypeBean;
import com.belrario.onlineseatselection.bean.OnlineRegistrationBean;
import com.belrario.onlineseatselection.bean.OperationTipsBean;
import com.belrario.onlineseatselection.event.ScreenCityAndTypeEvent;
import com.belrario.onlineseatselection.event.ScreenCityEvent;
import com.belrario.onlineseatselection.event.ScreenEndDateEvent;
import com.belrario.onlineseatselection.event.ScreenStartDateEvent;
import com.belrario.onlineseatselection.event.ScreenTypeEvent;
import com.belrario.onlineseatselection.event.SearchEvent;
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

/**
 * @ClassName OnlineRegistrationFragment
 * @Description 培训报名列表页面
 */
@SuppressLint("ValidFragment")
public class OnlineRegistrationFragment extends BaseFragment implements View.OnClickListener, OnlineRegistrationAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = this.getClass().getName();
    /**
     * Static reference set by getInstance and cleared in onDestroy; each getInstance call replaces
     * it, so it holds the most recently created fragment.
     */
    private static OnlineRegistrationFragment onlineRegistrationFragment;
    /**
     * Inflated root view kept across onCreateView calls, so the same view hierarchy and its bound
     * widgets are reused when the fragment's view is created again.
     */
    private View mView;

    /**
     * 视图控件声明
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ListView lv_city;
    private ListView lv_type;
    /**
     * layout_cityandtype_screen hosts both option lists and is shown or hidden by onClick;
     * layout_bg is the semi-transparent backdrop whose tap closes the panel without applying the
     * picks.
     */
    private RelativeLayout layout_cityandtype_screen, layout_city, layout_type, layout_bg,
            layout_starttime, layout_deadline;
    private ImageView iv_city_arrow, iv_type_arrow;
    private Button btn_confirm;
    private TextView tv_city_name, tv_type_name, tv_startdate, tv_enddate;
    private LinearLayout layout_date;
    private View v_startdate_line, v_enddate_line;
    /**
     * Container the date picker draws into, passed to setDecorView in initTimePicker.
     */
    private FrameLayout mTimeFrameLayout;

    /**
     * Rows shown by the RecyclerView; the adapter is built over this same list object, so it is
     * cleared and refilled in place and never reassigned.
     */
    private List<OnlineRegistrationBean> dataList = new ArrayList<>();
    /**
     * Raw filter options from the param list response, before transFormation splits them by their
     * type field.
     */
    private List<CityAndTypeBean> cityAndTypeBeenList = new ArrayList<>();
    /**
     * City options; transFormation always puts the "unlimited" entry with an empty id at index 0,
     * and the item listeners rely on that position.
     */
    private List<CityAndTypeBean> cityList = new ArrayList<>();
    /**
     * Type options, built the same way as cityList with the "unlimited" entry at index 0.
     */
    private List<CityAndTypeBean> typeList = new ArrayList<>();
    /**
     * Currently picked cities keyed by id, where the empty-id key stands for "unlimited";
     * CityScreenAdapter receives this same map, so changes show after notifyDataSetChanged.
     */
    private Map<String, CityAndTypeBean> cityMap = new HashMap<>();
    /**
     * Currently picked types keyed by id; transFormation puts the unlimited entry in it, so types
     * start as "unlimited".
     */
    private Map<String, CityAndTypeBean> typeMap = new HashMap<>();
    private OnlineRegistrationAdapter mAdapter;
    /**
     * Reused for every details-screen launch and overwritten by onItemClick and onClickListener.
     */
    private Intent intent;
    private CityScreenAdapter cityScreenAdapter;
    private TypeScreenAdapter typeScreenAdapter;
    /**
     * Date picker, rebuilt on every open by initTimePicker so it starts on the date of the side
     * being edited.
     */
    private TimePickerView pvTime;
    private DisplayMetrics dm;
    private String trainName = "";//搜索关键字
    /**
     * Holds the comma-joined ids from appendCityAndType, or a single id from setCityMap; an empty
     * string leaves the cityId parameter out of the query.
     */
    private String cityId = "";//城市id
    /**
     * Holds the comma-joined type ids from appendCityAndType; an empty string leaves the type
     * parameter out of the query.
     */
    private String type = "";//类型
    /**
     * Holds a yyyy-MM-dd string from getTime, or empty when no start date is set or a pick was
     * rejected.
     */
    private String starttime = "";//开始时间
    private String endtime = "";//结束时间
    /**
     * Kept so the picker reopens on the last accepted day; set back to null when a pick is
     * rejected.
     */
    private Date startDate;//开始日期
    private Date endDate;//结束日期

    /**
     * Set true only after a successful options response; loadDataHandler reads it to decide
     * whether the options still need loading.
     */
    private boolean isLodCityAndType = false;//筛选条件是否初始化成功
    /**
     * Set true after a successful list response, after which visibility changes no longer reload
     * the list.
     */
    private boolean isLodTrainAndExam = false;//数据是否请求成功


    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment.
     */
    public OnlineRegistrationFragment() {

    }

    /**
     * Builds a new fragment on every call and records it in the static field; no arguments bundle
     * is attached.
     */
    public static OnlineRegistrationFragment getInstance() {
        onlineRegistrationFragment = new OnlineRegistrationFragment();
        return onlineRegistrationFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard avoids EventBus rejecting a second registration of the same subscriber when
        // this callback runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Views are looked up from getView(), so this must run after onCreateView has returned
        // mView; initView and initListener both depend on the fields set here.
        findViewById(getView());
        initView();
        initListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once; later calls return the cached view, which must first be detached
        // because a view that still has a parent cannot be attached to a new container.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_onlineregistration_screen_listview, container, false);
        } else {
            // removeAllViews on the old parent detaches mView (along with any siblings in that
            // parent) so the new container can take it.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeAllViews();
            }
        }
        return mView;
    }

    /**
     * findViewById
     *
     * @param view
     */
    private void findViewById(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        lv_city = (ListView) view.findViewById(R.id.lv_city);
        lv_type = (ListView) view.findViewById(R.id.lv_type);
        layout_cityandtype_screen = (RelativeLayout) view.findViewById(R.id.layout_cityandtype_screen);
        layout_city = (RelativeLayout) view.findViewById(R.id.layout_city);
        layout_type = (RelativeLayout) view.findViewById(R.id.layout_type);
        layout_bg = (RelativeLayout) view.findViewById(R.id.layout_bg);
        iv_city_arrow = (ImageView) view.findViewById(R.id.iv_city_arrow);
        iv_type_arrow = (ImageView) view.findViewById(R.id.iv_type_arrow);
        btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        tv_city_name = (TextView) view.findViewById(R.id.tv_city_name);
        tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
        layout_starttime = (RelativeLayout) view.findViewById(R.id.layout_starttime);
        layout_deadline = (RelativeLayout) view.findViewById(R.id.layout_deadline);
        layout_date = (LinearLayout) view.findViewById(R.id.layout_date);
        tv_startdate = (TextView) view.findViewById(R.id.tv_startdate);
        tv_enddate = (TextView) view.findViewById(R.id.tv_enddate);
        v_startdate_line = view.findViewById(R.id.v_startdate_line);
        v_enddate_line = view.findViewById(R.id.v_enddate_line);
        mTimeFrameLayout = (FrameLayout) view.findViewById(R.id.fragmen_fragment);
    }

    /**
     * initView
     */
    private void initView() {
        // An alpha of 150 out of 255 makes the backdrop behind the drop-down lists partly
        // see-through.
        layout_bg.getBackground().setAlpha(150);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a true hint triggers loading; the message is queued on the handler, so the load
        // runs after this call returns.
        if (isVisibleToUser) {
            loadDataHandler.sendEmptyMessage(0);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Decides what to load from the two flags: when options are missing, whatever the list state,
     * it loads the options and their callback then loads the list if needed; when only the list is
     * missing, it loads the list with the dialog; when both are loaded it only posts the integer
     * 100.
     */
    @SuppressLint("HandlerLeak")
    private Handler loadDataHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Posted on every visible hint; this fragment's own onEvent(Integer) has no case for
            // 100, so it ignores it.
            EventBus.getDefault().post(100);
            if (!isLodCityAndType && !isLodTrainAndExam) {
                getCityAndType("optionJson");
            } else if (!isLodCityAndType && isLodTrainAndExam) {
                getCityAndType("optionJson");
            } else if (isLodCityAndType && !isLodTrainAndExam) {
                getTrainAndExam(trainName, cityId, type, starttime, endtime, 1, true);
            }
        }
    };

    /**
     * initListener
     */
    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        layout_city.setOnClickListener(this);
        layout_type.setOnClickListener(this);
        layout_bg.setOnClickListener(this);
        // The option lists use dedicated listeners that only toggle picks in cityMap and typeMap;
        // nothing is queried until btn_confirm is tapped.
        lv_city.setOnItemClickListener(new MyScreenCityItemClickListener());
        lv_type.setOnItemClickListener(new MyScreenTypeItemClickListener());
        btn_confirm.setOnClickListener(this);
        layout_starttime.setOnClickListener(this);
        layout_deadline.setOnClickListener(this);
    }

    /**
     * 列表的adapter
     */
    public void setAdapter() {
        // Created once per view; after onDestroyView sets mAdapter to null, the next successful
        // load builds a fresh adapter over dataList and attaches it again.
        if (mAdapter == null) {
            mAdapter = new OnlineRegistrationAdapter(getActivity(), dataList);
            mAdapter.setItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        // Swipe refresh repeats the current query without the loading dialog; the spinner is
        // stopped by either callback in getTrainAndExam.
        getTrainAndExam(trainName, cityId, type, starttime, endtime, 1, false);
    }

    /**
     * 获取城市及类型筛选条件
     *
     * @param cityParentId 未使用
     */
    private void getCityAndType(String cityParentId) {
        // Without network it only shows a toast: isLodCityAndType stays false and the list is not
        // requested, so the next visible hint retries both.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtil.showSingletonToast(getActivity(), getString(R.string.the_current_network));
            return;
        }

        // The dialog is closed by both the error and the response callback.
        showLoadDialog(getActivity(), getString(R.string.str_load_prompt));
        // Sent with an empty parameter map; the cityParentId argument is not used in the request.
        Map<String, String> params = new HashMap<String, String>();
        String url = HostManage.getBaseUrl(getActivity()) + "/college_api/train/paramList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(getActivity(), "服务器连接异常，请检查网络或稍后再试！");
            }

            @Override
            public void onResponse(HttpRes res) {
                // The event carries the raw data and the success flag and is posted before success
                // is checked, so listeners receive it on both outcomes.
                ScreenCityAndTypeEvent screenCityAndTypeEvent = new ScreenCityAndTypeEvent();
                screenCityAndTypeEvent.setSuccess(res.isSuccess());
                screenCityAndTypeEvent.setData(res.getData());
                EventBus.getDefault().post(screenCityAndTypeEvent);
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Cleared before parsing so a repeated load replaces the options rather than
                    // appending; a null parse result leaves the list empty.
                    cityAndTypeBeenList.clear();
                    List<CityAndTypeBean> cityAndType = JSON.parseArray(res.getData(), CityAndTypeBean.class);
                    if (cityAndType != null) {
                        cityAndTypeBeenList.addAll(cityAndType);
                    }
                    isLodCityAndType = true;
                    // Must follow the parse, since transFormation reads cityAndTypeBeenList.
                    transFormation();
                    // The list request waits for this response, so the default city chosen by
                    // setCityMap is already in cityId when the list query is sent.
                    if (!isLodTrainAndExam) {
                        getTrainAndExam(trainName, cityId, type, starttime, endtime, 1, true);
                    }
                } else {
                    // On failure the list still loads, just with no filter options; the flag is
                    // left false so a later visible hint asks for the options again.
                    if (!isLodTrainAndExam) {
                        getTrainAndExam(trainName, cityId, type, starttime, endtime, 1, true);
                    }
                    isLodCityAndType = false;
                    ToastUtil.showSingletonToast(getActivity(), TextUtils.isEmpty(res.getErrorMsg()) ? "服务器连接异常，请检查网络或稍后再试！" : res.getErrorMsg());
                }

            }

        });
    }

    /**
     * 设置默认显示的城市
     *
     * @param cityAndType 要循环比较的城市集合
     */
    private void setCityMap(List<CityAndTypeBean> cityAndType) {
        // Looks for the option whose id equals the stored city code; a match alone is picked,
        // shown in red, posted in a ScreenCityEvent and ends the loop. Example: ids ["", "a", "b"]
        // with stored code "b" miss at 0 and 1 and match at 2, so cityId becomes "b".
        for (int i = 0; i < cityAndType.size(); i++) {
            CityAndTypeBean bean = cityAndType.get(i);
            if (UserPreferenceUtils.getInstance(getActivity()).getCityCode().equals(bean.getId())) {
                cityId = bean.getId();
                cityMap.put(bean.getId(), bean);
                tv_city_name.setText(bean.getName());
                tv_city_name.setTextColor(getResources().getColor(R.color.C1_red));
                EventBus.getDefault().post(new ScreenCityEvent(cityId, "0"));
                break;
            } else {
                // On the last index with no match, the first entry (the unlimited one) is picked
                // and cityId is left unchanged; with stored code "z" and three options, i=2 puts
                // key "" into cityMap.
                if ((i + 1) == cityAndType.size()) {
                    cityMap.put(cityAndType.get(0).getId(), cityAndType.get(0));
                }
            }
        }
    }

    /**
     * 按条件查询培训及考试列表
     *
     * @param trainName 搜索关键字
     * @param cityId    城市id
     * @param type      类型
     * @param starttime 开始时间
     * @param endtime   结束时间
     */
    private void getTrainAndExam(String trainName, String cityId, String type, String starttime, String endtime, int pageNext, boolean isDialog) {
        // Without network the refresh spinner is stopped here, since no callback will run to stop
        // it.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtil.showSingletonToast(getActivity(), "亲，您当前网络不佳哦");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Only the visibility load, filter confirm and date picks pass true; refresh and search
        // reload without the blocking dialog.
        if (isDialog) {
            showLoadDialog(getActivity(), getString(R.string.str_load_prompt));
        }
        Map<String, String> params = new HashMap<>();
        // The employee number is always sent; each filter is added only when non-empty, so picking
        // "unlimited" (id "") sends no cityId or type at all.
        params.put("empNumber", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        if (!TextUtils.isEmpty(trainName)) {
            params.put("trainName", trainName);
        }
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId", cityId);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(starttime)) {
            params.put("startTime", starttime);
        }
        if (!TextUtils.isEmpty(endtime)) {
            params.put("endTime", endtime);
        }

        String url = HostManage.getBaseUrl(getActivity()) + "/college_api/train/searchList";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast("服务器连接异常，请检查网络或稍后再试！");
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Refilled in place because the adapter holds this list; a null parse result
                    // leaves it empty.
                    dataList.clear();
                    List<OnlineRegistrationBean> OnlineRegistrationBeens = JSON.parseArray(res.getData(), OnlineRegistrationBean.class);
                    if (OnlineRegistrationBeens != null) {
                        dataList.addAll(OnlineRegistrationBeens);
                    }
                    isLodTrainAndExam = true;
                    setAdapter();

                } else {
                    // On failure the previous rows stay on screen and only the server message is
                    // shown.
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorMsg());
                }
                // Reached after both success and failure, so a pull-to-refresh always ends here or
                // in the error callback.
                swipeRefreshLayout.setRefreshing(false);
            }

        });
    }

    /**
     * 通过搜索条件查询
     *
     * @param searchEvent searchEvent
     */
    public void onEvent(SearchEvent searchEvent) {
        // Only search events with type 100 apply; the keyword is stored so later filter changes
        // and refreshes keep using it.
        if (searchEvent.getType() == 100) {
            trainName = searchEvent.getName();
            getTrainAndExam(trainName, cityId, type, starttime, endtime, 1, false);
        }
    }

    /**
     * Integer events on the default bus: 104 clears the keyword without reloading, 98 does
     * nothing, and 102 reloads with the current filters. cancelRegistration posts 102 after a
     * successful cancel. Other values, including the 100 from loadDataHandler, match no case.
     */
    public void onEvent(Integer event) {
        int status = event;
        switch (status) {
            case 104:
                trainName = "";
                break;
            case 98:
                break;
            case 102:
                getTrainAndExam(trainName, cityId, type, starttime, endtime, 1, false);
                break;
        }
    }

    /**
     * 筛选数据转化
     */
    private void transFormation() {
        // Both lists are rebuilt from scratch so repeated loads do not duplicate entries.
        cityList.clear();
        typeList.clear();

        // Unlimited entries with an empty id go first; the item listeners treat index 0 as that
        // entry.
        cityList.add(new CityAndTypeBean("", "不限", "CITY"));
        typeList.add(new CityAndTypeBean("", "不限", "CATEGORY"));
        // Type selection starts as unlimited; the city default is chosen below.
        typeMap.put(typeList.get(0).getId(), typeList.get(0));
        for (CityAndTypeBean CityAndTypeBean : cityAndTypeBeenList) {
            // Entries whose type is neither CATEGORY nor CITY are dropped.
            if ("CATEGORY".equals(CityAndTypeBean.getType())) {
                typeList.add(CityAndTypeBean);
            } else if ("CITY".equals(CityAndTypeBean.getType())) {
                cityList.add(CityAndTypeBean);
            }
        }

        // With a stored city code, setCityMap picks it or falls back to unlimited; without one,
        // unlimited is picked directly.
        if (!StringUtils.isBlank(UserPreferenceUtils.getInstance(getActivity()).getCityCode())) {//如果城市代码不为空
            setCityMap(cityList);
        } else {
            cityMap.put(cityList.get(0).getId(), cityList.get(0));
        }

        // Adapters are created on the first call and only notified on later calls, since they
        // already hold these list and map objects.
        setCityScreenAdapter();
        setTypeScreenAdapter();

    }

    /**
     * 设置城市筛选的适配器
     */
    private void setCityScreenAdapter() {
        // The adapter gets the same list and map objects, so changes from transFormation and the
        // item listener appear after notifyDataSetChanged.
        if (cityScreenAdapter == null) {
            cityScreenAdapter = new CityScreenAdapter(getActivity(), cityList, cityMap);
            lv_city.setAdapter(cityScreenAdapter);
        } else {
            cityScreenAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置类型筛选的适配器
     */
    private void setTypeScreenAdapter() {
        if (typeScreenAdapter == null) {
            typeScreenAdapter = new TypeScreenAdapter(getActivity(), typeList, typeMap);
            lv_type.setAdapter(typeScreenAdapter);
        } else {
            typeScreenAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(View view, int position, String id) {
        // position indexes dataList directly, so it must match the adapter's row order. Types 1
        // and 2 open the training details screen and type 3 opens the exam details screen.
        OnlineRegistrationBean onlineRegistrationBean = dataList.get(position);

        if (onlineRegistrationBean.getTrainType() == 1 || onlineRegistrationBean.getTrainType() == 2) {//培训
            intent = new Intent(getActivity(), CultivateDetailsActivity.class);
            // The "state" extra is put only for status 2; any other status leaves it absent.
            if (onlineRegistrationBean.getStatus() == 2) {
                intent.putExtra("state", 2);
            }
            // For type 2 the fixed value 666 is sent as remainNum in place of the item's own
            // count.
            if (onlineRegistrationBean.getTrainType()!=2){
                intent.putExtra("remainNum", onlineRegistrationBean.getRemainNum());
            }else{
                intent.putExtra("remainNum", 666);
            }
            // isApply is sent as a String through concatenation, not as its original type.
            intent.putExtra("isApply", onlineRegistrationBean.getIsApply() + "");
        } else if (onlineRegistrationBean.getTrainType() == 3) {//考试
            intent = new Intent(getActivity(), ExamDetailsActivity.class);
            if (onlineRegistrationBean.getStatus() == 2) {
                intent.putExtra("state", 2);
            }
            // In this branch trainType is 3, so the first arm runs and the item's remainNum is
            // sent.
            if (onlineRegistrationBean.getTrainType()!=2){
                intent.putExtra("remainNum", onlineRegistrationBean.getRemainNum());
            }else{
                intent.putExtra("remainNum", 666);
            }
            intent.putExtra("isApply", onlineRegistrationBean.getIsApply() + "");
            // Only the exam screen receives studyType.
            intent.putExtra("studyType", onlineRegistrationBean.getStudyType());
        }
        // The id is sent as a String, while trainType is sent as the raw value.
        intent.putExtra("trainId", onlineRegistrationBean.getId() + "");
        intent.putExtra("trainType", onlineRegistrationBean.getTrainType());
        startActivity(intent);
    }

    @Override
    public void onClickListener(View view, int position) {
        // The action is chosen from the button's current label text, so it depends on the adapter
        // setting exactly these strings; the cancel label asks for confirmation, the register
        // label opens the same details screen with the same extras as a row tap. Any exception is
        // caught and printed, leaving the screen as it was.
        try {
            OnlineRegistrationBean onlineRegistrationBean = dataList.get(position);
            Button btn_apply = (Button) view;
            if ("取消报名".equals(btn_apply.getText().toString())) {
                showQxBmDialog(onlineRegistrationBean.getId());
            } else if ("我要报名".equals(btn_apply.getText().toString())) {
                if (onlineRegistrationBean.getTrainType() == 1 || onlineRegistrationBean.getTrainType() == 2) {//培训
                    intent = new Intent(getActivity(), CultivateDetailsActivity.class);
                    if (onlineRegistrationBean.getStatus() == 2) {
                        intent.putExtra("state", 2);
                    }
                    if (onlineRegistrationBean.getTrainType()!=2){
                        intent.putExtra("remainNum", onlineRegistrationBean.getRemainNum());
                    }else{
                        intent.putExtra("remainNum", 666);
                    }
                    intent.putExtra("isApply", onlineRegistrationBean.getIsApply() + "");
                } else if (onlineRegistrationBean.getTrainType() == 3) {//考试
                    intent = new Intent(getActivity(), ExamDetailsActivity.class);
                    if (onlineRegistrationBean.getStatus() == 2) {
                        intent.putExtra("state", 2);
                    }
                    if (onlineRegistrationBean.getTrainType()!=2){
                        intent.putExtra("remainNum", onlineRegistrationBean.getRemainNum());
                    }else{
                        intent.putExtra("remainNum", 666);
                    }
                    intent.putExtra("isApply", onlineRegistrationBean.getIsApply() + "");
                    intent.putExtra("studyType", onlineRegistrationBean.getStudyType());
                }
                intent.putExtra("trainId", onlineRegistrationBean.getId() + "");
                intent.putExtra("trainType", onlineRegistrationBean.getTrainType());
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出取消报名确认dialog
     */
    public void showQxBmDialog(final String trainId) {

        // Shows a title-only confirmation; confirming records the click and calls
        // cancelRegistration with the captured trainId and the stored worker id, while cancelling
        // only records the click.
        IOSAlertDialog exitDialog = new IOSAlertDialog(getActivity());
        exitDialog.setShowMsg(false);
        exitDialog.builder()
                .setTitle("\n您是否取消报名？\n")
                .setMsg("")
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    public void onClick(View v) {
                        /**
                         *自定义点击事件统计
                         */
                        DSAgent.onClickView(v);
                        cancelRegistration(trainId, UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
                    }
                }).setNegativeButtonColor("#0080ff")
                .setNegativeButton(getString(R.string.str_cancel), new View.OnClickListener() {
                    public void onClick(View v) {
                        /**
                         *自定义点击事件统计
                         */
                        DSAgent.onClickView(v);
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        /**
         *自定义点击事件统计
         */
        DSAgent.onClickView(v);
        // The city header first closes an open date picker and resets both date underlines, then
        // toggles the panel: closed becomes open on the city list, open on the city list closes,
        // and open on the type list switches to the city list.
        if (v.getId() == R.id.layout_city) {
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                v_startdate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
                v_enddate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
            }
            if (layout_cityandtype_screen.getVisibility() == View.GONE) {
                layout_cityandtype_screen.setVisibility(View.VISIBLE);
                iv_city_arrow.setImageResource(R.mipmap.drop_down_selected_icon);
                lv_city.setVisibility(View.VISIBLE);
                lv_type.setVisibility(View.GONE);
                tv_city_name.setTextColor(getResources().getColor(R.color.C1_red));
                tv_type_name.setTextColor(getResources().getColor(R.color.text_onlineregistration_font_c1));
            } else {
                lv_type.setVisibility(View.GONE);
                if (lv_city.getVisibility() == View.VISIBLE) {
                    tv_city_name.setTextColor(getResources().getColor(R.color.text_onlineregistration_font_c1));
                    layout_cityandtype_screen.setVisibility(View.GONE);
                    iv_city_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
                } else {
                    tv_city_name.setTextColor(getResources().getColor(R.color.C1_red));
                    tv_type_name.setTextColor(getResources().getColor(R.color.text_onlineregistration_font_c1));
                    lv_city.setVisibility(View.VISIBLE);
                    iv_city_arrow.setImageResource(R.mipmap.drop_down_selected_icon);
                    iv_type_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
                }
            }
        } else if (v.getId() == R.id.layout_type) {
            // Mirrors the city header for types: closed opens on the type list, open on the type
            // list closes, open on the city list switches to the type list.
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                v_startdate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
                v_enddate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
            }
            if (layout_cityandtype_screen.getVisibility() == View.GONE) {
                layout_cityandtype_screen.setVisibility(View.VISIBLE);
                iv_type_arrow.setImageResource(R.mipmap.drop_down_selected_icon);
                lv_city.setVisibility(View.GONE);
                lv_type.setVisibility(View.VISIBLE);
                tv_city_name.setTextColor(getResources().getColor(R.color.text_onlineregistration_font_c1));
                tv_type_name.setTextColor(getResources().getColor(R.color.C1_red));
            } else {
                lv_city.setVisibility(View.GONE);
                if (lv_type.getVisibility() == View.VISIBLE) {
                    tv_type_name.setTextColor(getResources().getColor(R.color.text_onlineregistration_font_c1));
                    layout_cityandtype_screen.setVisibility(View.GONE);
                    iv_type_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
                } else {
                    tv_city_name.setTextColor(getResources().getColor(R.color.text_onlineregistration_font_c1));
                    tv_type_name.setTextColor(getResources().getColor(R.color.C1_red));
                    lv_type.setVisibility(View.VISIBLE);
                    iv_type_arrow.setImageResource(R.mipmap.drop_down_selected_icon);
                    iv_city_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
                }
            }
        } else if (v.getId() == R.id.layout_bg) {
            // Closes the panel without applying; picks made in cityMap and typeMap stay and take
            // effect on the next confirm.
            layout_cityandtype_screen.setVisibility(View.GONE);
            iv_city_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
            iv_type_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
        } else if (v.getId() == R.id.btn_confirm) {//确定
            // Only the list currently shown is checked; an empty map, when every option was
            // deselected, blocks the confirm with a toast.
            if ((lv_city.getVisibility() == View.VISIBLE) && cityMap.size() == 0) {
                ToastUtil.showSingletonToast(getActivity().getApplicationContext(), "请至少选择一个筛选条件");
                return;
            }
            if ((lv_type.getVisibility() == View.VISIBLE) && typeMap.size() == 0) {
                ToastUtil.showSingletonToast(getActivity().getApplicationContext(), "请至少选择一个筛选条件");
                return;
            }
            layout_cityandtype_screen.setVisibility(View.GONE);
            iv_city_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
            iv_type_arrow.setImageResource(R.mipmap.drop_down_unselected_icon);
            // Joins the picked ids into the query fields; for example picks "a" and "b" give "a,b"
            // in HashMap iteration order, while only the unlimited entry gives "".
            cityId = appendCityAndType("城市", cityMap, tv_city_name);
            type = appendCityAndType("类型", typeMap, tv_type_name);
            // The new ids are posted before the list reloads with the dialog.
            EventBus.getDefault().post(new ScreenCityEvent(cityId, "0"));
            EventBus.getDefault().post(new ScreenTypeEvent(type, "0"));
            getTrainAndExam(trainName, cityId, type, starttime, endtime, 1, true);
        } else if (v.getId() == R.id.layout_starttime) {
            // Tapping the start header while the picker shows closes it; otherwise a fresh picker
            // is built for the start side and its underline turns red.
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                v_enddate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
                v_startdate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
            } else {
                initTimePicker(1);
                pvTime.show(v, false);
                v_startdate_line.setBackgroundColor(getResources().getColor(R.color.C1_red));
            }
        } else if (v.getId() == R.id.layout_deadline) {
            // The end date needs a start date first: a blank field or the prompt text still
            // showing blocks opening the picker.
            if (StringUtils.isBlank(tv_startdate.getText().toString().trim()) || getString(R.string.str_startdate_prompt).equals(tv_startdate.getText().toString())) {
                ToastUtil.showSingletonToast(getActivity(), "请先选择开始时间");
                return;
            }
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
                v_enddate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
                v_startdate_line.setBackgroundColor(getResources().getColor(R.color.app_color_c7));
            } else {
                initTimePicker(2);
                pvTime.show(v, false);
                v_enddate_line.setBackgroundColor(getResources().getColor(R.color.C1_red));
            }
        }
    }

    /**
     * 拼接多个城市或者类型，使用“,”隔开
     *
     * @param cityOrType city或者type 不限的名称
     * @param map        城市或者类型的map集合
     * @param textView   赋值给tv控件
     */
    private String appendCityAndType(String cityOrType, Map<String, CityAndTypeBean> map, TextView textView) {
        // Walks the map's keys in iteration order, joining names and ids with commas; the first
        // element is appended without a comma, detected by the name buffer still being empty.
        // Example: entries with ids 3 and 7 named A and B set the label to "A,B" and return "3,7"
        // (or the reverse, by map order). If no names gather, the label shows cityOrType; the ids
        // string becomes cityId or type.
        StringBuffer cityOrTypebuffer = new StringBuffer();
        StringBuffer cityOrTypeIdbuffer = new StringBuffer();
        for (String key : map.keySet()) {
            if ("".equals(cityOrTypebuffer.toString())) {
                cityOrTypebuffer.append(map.get(key).getName());
                cityOrTypeIdbuffer.append(map.get(key).getId());
            } else {
                cityOrTypebuffer.append("," + map.get(key).getName());
                cityOrTypeIdbuffer.append("," + map.get(key).getId());
            }
        }
        if (StringUtils.isBlank(cityOrTypebuffer.toString())) {
            textView.setText(cityOrType);
        } else {
            textView.setText(cityOrTypebuffer.toString());
        }
        return cityOrTypeIdbuffer.toString();
    }

    /**
     * 取消报名
     *
     * @param trainId
     */
    private void cancelRegistration(String trainId, String workerId) {
        // Without network it shows a toast and sends nothing; otherwise it sends trainId and the
        // worker id behind a loading dialog that both callbacks close.
        if (!NetworkUtil.isNetAvailable(getActivity())) {
            ToastUtil.showSingletonToast(getActivity(), getString(R.string.the_current_network));
            return;
        }
        showLoadDialog(getActivity(), getString(R.string.str_load_prompt));
        Map<String, String> params = new HashMap<>();
        params.put("trainId", trainId);
        params.put("empNumber", workerId);

        String url = HostManage.getBaseUrl(getActivity()) + "/college_api/train/cancelSignUp";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(getActivity(), getActivity().getResources().getString(R.string.str_loadDataFail));
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // The response data is parsed as one OperationTipsBean; a null result shows
                    // the load-failure toast and stops.
                    OperationTipsBean operationTipsBean = JSON.parseObject(res.getData(), OperationTipsBean.class);
                    if (operationTipsBean == null) {
                        ToastUtil.showSingletonToast(getActivity(), getString(R.string.str_loadDataFail));
                        return;
                    }
                    // infoNo 1 counts as success: it toasts infoStr or a default message and posts
                    // 102, which makes onEvent(Integer) reload the list; any other infoNo shows
                    // the server's text in a dialog.
                    if (operationTipsBean.getInfoNo() == 1) {
                        ToastUtil.showSingletonToast(getActivity(), TextUtils.isEmpty(operationTipsBean.getInfoStr()) ? getString(R.string.str_operation_success) : operationTipsBean.getInfoStr());
                        EventBus.getDefault().post(102);
                    } else {
                        showCancelRegistrationDialog(operationTipsBean.getInfoStr());
                    }
                } else {
                    ToastUtil.showSingletonToast(getActivity(), res.getErrorMsg());
                }

            }

        });
    }

    /**
     * Puts the server text in the title of a non-cancelable dialog with a single confirm button,
     * so only that button closes it.
     */
    private void showCancelRegistrationDialog(String infoStr) {

        IOSAlertDialog exitDialog = new IOSAlertDialog(getActivity());
        exitDialog.setShowMsg(false);
        exitDialog.builder()
                .setTitle("\n" + infoStr + "\n")
                .setMsg("")
                .setMsgGravity(Gravity.FILL)
                .setPositiveButton(getString(R.string.str_determine), new View.OnClickListener() {
                    public void onClick(View v) {
                        /**
                         *自定义点击事件统计
                         */
                        DSAgent.onClickView(v);
                    }
                }).setCancelable(false).show();
    }

    /**
     * 初始化时间选择器
     *
     * @param timeType 1 开始时间 2、结束时间
     */
    private void initTimePicker(final int timeType) {
        // The picker opens on the last accepted date for the side being edited, otherwise on the
        // current date.
        Calendar calendar = Calendar.getInstance();
        if (timeType == 1 && startDate != null) {
            calendar.setTime(startDate);
        } else if (timeType == 2 && endDate != null) {
            calendar.setTime(endDate);
        }

        pvTime = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Start side: the chosen day is stored and formatted, then rejected if an end date
                // is set and the start is later; an accepted or cleared start posts an event and
                // reloads the list.
                if (timeType == 1) {
                    v_startdate_line.setBackgroundColor(getResources().getColor(R.color.div_app_line_c7));
                    startDate = date;
                    if (date != null) {
                        starttime = getTime(date); //设置选择的开始时间
                        // Both strings are parsed back with the same day pattern, so equal days
                        // pass and only a strictly later start is rejected.
                        if (!StringUtils.isBlank(endtime) && DateUtil.transferDateToLong("yyyy-MM-dd", starttime) > DateUtil.transferDateToLong("yyyy-MM-dd", endtime)) {
                            ToastUtil.showSingletonToast(getActivity().getApplicationContext(), "开始时间必须小于截止时间");
                            // A rejected pick resets the text, date and string and returns before
                            // the event, the query and the dismiss call.
                            tv_startdate.setText(getString(R.string.str_startdate_prompt));
                            startDate = null;
                            starttime = "";
                            return;
                        } else {
                            tv_startdate.setText(starttime);
                        }
                    } else {
                        // A null date clears the start filter and shows the prompt text again.
                        tv_startdate.setText(getString(R.string.str_startdate_prompt));
                        starttime = "";
                    }
                    EventBus.getDefault().post(new ScreenStartDateEvent(starttime, "0"));
                    getTrainAndExam(trainName, cityId, type, starttime, endtime, 1, true);
                    pvTime.dismiss();
                } else if (timeType == 2) {
                    // End side: rejects an end day earlier than the start day, while the same day
                    // passes; an accepted or cleared end posts an event and reloads the list.
                    v_enddate_line.setBackgroundColor(getResources().getColor(R.color.div_app_line_c7));
                    endDate = date;
                    if (date != null) {
                        endtime = getTime(date);
                        if (DateUtil.transferDateToLong("yyyy-MM-dd", endtime) < DateUtil.transferDateToLong("yyyy-MM-dd", starttime)) {
                            // The placeholder shown when no end date is set, also used when a null
                            // date clears it below.
                            tv_enddate.setText("-- ："+"--");
                            ToastUtil.showSingletonToast(getActivity().getApplicationContext(), "截止时间必须大于开始时间");
                            endDate = null;
                            endtime = "";
                            return;
                        } else {
                            tv_enddate.setText(endtime);
                        }
                    } else {
                        tv_enddate.setText("-- ："+"--");
                        endtime = "";
                    }
                    EventBus.getDefault().post(new ScreenEndDateEvent(endtime, "0"));
                    getTrainAndExam(trainName, cityId, type, starttime, endtime, 1, true);
                    pvTime.dismiss();
                }
            }
        }).setLayoutRes(R.layout.popupwindow_endtime_screening, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // Custom picker layout: confirm calls returnData to hand the current wheel
                // selection to onTimeSelect, cancel dismisses without a selection and resets only
                // the start underline, and clear calls returnData(null).
                final Button btn_confirm = (Button) v.findViewById(R.id.btn_date_confirm);
                final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tv_clearance_time = (TextView) v.findViewById(R.id.tv_clearance_time);
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         *自定义点击事件统计
                         */
                        DSAgent.onClickView(v);
                        pvTime.returnData();
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         *自定义点击事件统计
                         */
                        DSAgent.onClickView(v);
                        v_startdate_line.setBackgroundColor(mContext.getResources().getColor(R.color.app_color_c7));
                        pvTime.dismiss();
                    }
                });
                tv_clearance_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         *自定义点击事件统计
                         */
                        DSAgent.onClickView(v);
                        pvTime.returnData(null);
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false}) //显示“年月日”
                .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示 hide label
                .isCenterLabel(false) //是否只在中间选中项显示单位
                .setDividerColor(Color.DKGRAY)
                .setContentSize(16)
                .setDate(calendar)//注：如果不设置时间着默认为当前的时间 calendar
                .setDecorView(mTimeFrameLayout)
                .setBackgroundId(0x00000000) //设置外部遮罩颜色 transparent
                .setOutSideCancelable(true)//点击外部dismiss
                .build();
        pvTime.setKeyBackCancelable(false);//系统物理按键是否可以关闭
    }

    /**
     * @return String 时间
     * @Title: getTime
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // Formats as yyyy-MM-dd in the default time zone; onTimeSelect parses these strings back
        // with the same pattern to compare days.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 显示提示dialog
     *
     * @param msg
     */
    private void showTipDialog(String msg) {
        // Builds a tip dialog showing only the cancel button, relabelled; the listener dismisses
        // on button index 0.
        BasicMyDialog basicMyDialog = new BasicMyDialog(mContext);
        basicMyDialog.setMytitle("提示", true);
        basicMyDialog.setMsg(msg);
        basicMyDialog.setOkVisibility(View.GONE);
        basicMyDialog.setCancelText("我知道了");
        basicMyDialog.setCancelTextColor(Color.parseColor("#333333"));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {

            @Override
            public void onClick(int i, BasicMyDialog basicMyDialog) {
                if (i == 0) {
                    basicMyDialog.dismiss();
                }
            }
        });
        basicMyDialog.show();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapters are dropped with the view so the next load attaches fresh ones; dataList, the
        // option lists and the maps are kept.
        mAdapter = null;
        cityScreenAdapter = null;
        typeScreenAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (onlineRegistrationFragment != null) {
            onlineRegistrationFragment = null;
        }
        // Pairs with the register call in onActivityCreated so the bus no longer delivers events
        // to this instance.
        EventBus.getDefault().unregister(this);
        // The picks are cleared here, so a new view starts with empty maps until transFormation
        // runs again.
        if (cityMap != null) {
            cityMap.clear();
        }
        if (typeMap != null) {
            typeMap.clear();
        }
    }

    /**
     * 城市列表条目点击事件
     */
    class MyScreenCityItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            /**
             *自定义点击事件统计
             */
            DSAgent.onAdapterClickView(parent, view, position);
            // Negative positions are ignored.
            if (position < 0) {
                return;
            }
            // Toggles one city: a picked city is removed; an unpicked unlimited entry (blank id)
            // replaces every pick; an unpicked city removes item 0, the unlimited entry, then is
            // added. Example: {""} tap "a" gives {"a"}, tap "b" gives {"a","b"}, tap unlimited
            // gives {""}. Removing the last pick leaves the map empty, which confirm rejects.
            CityAndTypeBean cityAndTypeBean = (CityAndTypeBean) cityScreenAdapter.getItem(position);
            if (cityMap.get(cityAndTypeBean.getId()) != null) {
                cityMap.remove(cityAndTypeBean.getId());
            } else {
                if (StringUtils.isBlank(cityAndTypeBean.getId())) {
                    cityMap.clear();
                } else {
                    CityAndTypeBean bean = (CityAndTypeBean) cityScreenAdapter.getItem(0);
                    cityMap.remove(bean.getId());
                }
                cityMap.put(cityAndTypeBean.getId(), cityAndTypeBean);
            }
            cityScreenAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 类型列表条目点击事件
     */
    class MyScreenTypeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            /**
             *自定义点击事件统计
             */
            DSAgent.onAdapterClickView(parent, view, position);
            // Same toggle for types; the key removed before adding a specific type is the id of
            // item 0 of cityScreenAdapter, which is empty like the type list's unlimited entry, so
            // the unlimited type is what gets removed.
            CityAndTypeBean cityAndTypeBean = (CityAndTypeBean) typeScreenAdapter.getItem(position);
            if (typeMap.get(cityAndTypeBean.getId()) != null) {
                typeMap.remove(cityAndTypeBean.getId());
            } else {
                if (StringUtils.isBlank(cityAndTypeBean.getId())) {
                    typeMap.clear();
                } else {
                    CityAndTypeBean bean = (CityAndTypeBean) cityScreenAdapter.getItem(0);
                    typeMap.remove(bean.getId());

                }
                typeMap.put(cityAndTypeBean.getId(), cityAndTypeBean);
            }
            typeScreenAdapter.notifyDataSetChanged();
        }
    }


}
