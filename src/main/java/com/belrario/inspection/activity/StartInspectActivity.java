/*
 * Runs an on-site shop inspection. It shows candidate and chosen index items in a two-page pager,
 * tracks elapsed visit time against server time, and submits the finished report. Opening the
 * screen reads shop data from the launching intent, restores any saved inspection record for that
 * shop and starts the shared location client; the first usable location result registers the start
 * of the visit unless a start id is already stored for the shop. The submit button asks for
 * confirmation and takes a new location result for the end address, then posts a message to the
 * handler, which calls sendInspectReport. Lifecycle methods save the record, pause the child views
 * and stop or restart the one-second timer that MyHandler shows as the visit duration.
 */
package com.belrario.inspection.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IndexDetailBean;
import com.belrario.entity.InspectData;
import com.belrario.inspection.adapter.InspectViewPageAdpater;
import com.belrario.inspection.entity.CheckEmp;
import com.belrario.inspection.entity.EmpInfo;
import com.belrario.inspection.entity.InspectDetailInfo;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.inspection.util.InspectionDBUtils;
import com.belrario.inspection.util.XunDianUtil;
import com.belrario.inspection.view.ChooseIndexView;
import com.belrario.inspection.view.TitleView;
import com.belrario.inspection.view.WillIndexView;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.utils.JLog;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.IOSAlertDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for both tab labels; the title bar's back and submit actions use
 * their own anonymous listeners.
 */
public class StartInspectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * title布局
     */
    public TitleView view_title;
    /**
     * 待选指标
     */
    public TextView txt_will_tag;
    /**
     * 已选指标
     */
    public TextView txt_choose_tag;
    /**
     * Holds mWillIndexView at page 0 and mChooseIndexView at page 1, in the order initView adds
     * them to list_View.
     */
    public JazzyViewPager view_page;
    /**
     * Tab indicator under the two labels; initView sizes it to half the screen width and
     * onPageScrolled moves it by changing its left margin.
     */
    public View div_view_llayout;


    private Context mContext;
    private WillIndexView mWillIndexView;
    private ChooseIndexView mChooseIndexView;
    /**
     * Screen width in pixels from DensityUtil, set in initView; the indicator is integers / 2
     * wide, e.g. 540 px on a 1080 px screen.
     */
    private int integers;
    private List<View> list_View;
    private InspectViewPageAdpater mViewPageAdpater;


    /**
     * The handler's switch lists SUCCESS, SEND_SUCCESS, ERROR and GET_TIME_SUCCESS next to its
     * default case and takes no action for any of them.
     */
    private final static int SUCCESS = 10000;
    private final static int INS_SUCCESS = 10001;
    private final static int SEND_SUCCESS = 10002;
    private final static int GET_TIME_SUCCESS = 10004;
    private final static int ERROR = 20000;
    private final static int ERROR2 = 20001;

    public String shopName;
    private String shopAddres;
    public String shopNumber;

    /**
     * 是否提交失败缓存
     */
    private boolean hasSubmint = false;
    /**
     * Set to true when any report response arrives, then set back to false if that response is not
     * a success or the request errors; onStart reads it together with hasSubmint to decide whether
     * to resend.
     */
    private boolean hasSubmintSuccess = false;
    /**
     * Class name of the screen that launched this one; a successful submit compares it with
     * InspectConditionActivity.
     */
    private String inType;
    /**
     * Per-shop record with start address and start time; initData loads it or creates an empty one
     * tagged with shopNumber, and onPause writes it back until the report is posted.
     */
    private InspectData mInspectData;
    /**
     * MyHandler instance for timer ticks, created last in onCreate; the timer task checks it for
     * null before posting.
     */
    private Handler mHandler;

    /**
     * Posted by the timer task once a second and handled by MyHandler, which redraws the duration
     * label.
     */
    public static final int TIME_UPDATE = 50001;

    /**
     * 当前界面
     */
    private int willType = 0;
    /**
     * Like willType, 0 means the chosen-index view still needs a load and 1 means one has been
     * requested; the flag is set to 1 whether or not the network was available.
     */
    private int chooseType = 0;
    /**
     * Index of the visible page; onActivityResult uses it to pick the view that receives the
     * returned score.
     */
    private int currentView = 0;

    private TextView mTvTime;
    // 巡点
    private String startxundianId;// 开始巡店ID 如果存在,那么停止巡点的时候直接使用这个ID就可以了
    /**
     * Built by string concatenation in onCreate, so it is never null.
     */
    private String imeiStart;
    /**
     * Coordinates of the first location result with a non-empty address; startXD sends latitude as
     * start_report_x and longitude as start_report_y.
     */
    private double longitudeStart;
    private double latitudeStart;

    /**
     * Becomes true after the first location result with a non-empty address, so later results from
     * the restarted client neither overwrite the start coordinates nor call startXD again.
     */
    private boolean isUploadStartLocation = false;

    /**
     * Set only after a successful report; once true, onPause stops saving mInspectData and
     * onResume no longer fetches server time.
     */
    private boolean isPost = false;
    /**
     * Start address from the location listener; sendInspectReport reloads it from the saved record
     * before sending.
     */
    public String startAddres = "";
    /**
     * Set by locadingEndAddres; onActivityResult asks for a new location only while this is still
     * empty.
     */
    public String endAddres = "";

    /**
     * Guards against overlapping report submissions: it is cleared just before sendInspectReport
     * runs and set back to true on every failure path, including an empty start id.
     */
    public boolean isSubimt = true;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: mContext must be set before initData, which reads the stored record
        // through it, and initData must run before the location request and initView because both
        // use shopNumber.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_inspect);
        imeiStart = "" + DeviceUtil.getImeiCode(this);
        findView();
        mContext = this;
        initData();
        locadingStartAddres();
        initView();
        eventWidget();
        // The timer is started only from getTime, which onResume calls after onCreate has
        // returned, so this handler exists before the first tick.
        mHandler = new MyHandler(this);

    }

    /**
     * findview
     */
    private void findView() {
        div_view_llayout = findViewById(R.id.inspect_div_view_llayout);
        txt_will_tag = (TextView) findViewById(R.id.inspect_txt_will_tag);
        txt_choose_tag = (TextView) findViewById(R.id.inspect_txt_choose_tag);
        view_page = (JazzyViewPager) findViewById(R.id.inspect_view_page);
        view_title = (TitleView) findViewById(R.id.app_view_title);

        mTvTime = (TextView) findViewById(R.id.tv_time);
    }


    /**
     * 定位
     */
    public void locadingStartAddres() {
        // Stopping and then starting the shared client forces a new request; the listener set next
        // receives every result until setLocationListener is called again or onPause clears it
        // when finishing.
        BaseApplication.getInstance().mLocationClient.stop();
        BaseApplication.getInstance().mLocationClient.start();
        BaseApplication.getInstance().setLocationListener(new BaseApplication.LocationListener() {
            @Override
            public void onReceiveSuccess(BDLocation location) {
                // An empty address string is treated like a failed location and shows the retry
                // dialog.
                startAddres = location.getAddrStr();
                if (TextUtils.isEmpty(startAddres)) {
                    // The retry dialog is shown only when none exists or the existing one is not
                    // showing, so repeated failing callbacks do not stack dialogs.
                    if (dingweiDiolog == null || dingweiDiolog != null && !dingweiDiolog.isShow()) {
                        showLocadDialog("开始巡店定位失败");
                    }
                } else {
                    // 如果没有定位过才定位


                    if (!isUploadStartLocation) {

                        latitudeStart = location.getLatitude();
                        longitudeStart = location.getLongitude();

                        // Re-reads the start id stored for this shop; startXD is called only when
                        // none is stored, so a resumed visit reuses its earlier start record.
                        startxundianId = XunDianUtil.getXundianId(StartInspectActivity.this, shopNumber);
                        if (TextUtils.isEmpty(startxundianId)){
                            startXD();
                        }

                        isUploadStartLocation = true;
                    }

                }
                // Saves the start address. A stored record whose start address is still empty is
                // updated in place; in every other case, including later results once the address
                // is stored, mInspectData is saved again through saveIndexData.
                if (InspDBUtils.getIndexData(mContext, shopNumber) != null && TextUtils.isEmpty(InspDBUtils
                        .getIndexData(mContext, shopNumber).getStartAddres())) {
                    if (mInspectData == null) {
                        mInspectData = InspDBUtils.getIndexData(mContext, shopNumber);
                    }
                    mInspectData.setStartAddres(startAddres);
                    InspDBUtils.updateIndexData(mContext, mInspectData);
                } else {
                    mInspectData.setStartAddres(startAddres);
                    InspDBUtils.saveIndexData(mContext, mInspectData);
                }
                // Restarting the client after each result keeps updates coming to this listener;
                // isUploadStartLocation keeps those later results from registering the start
                // again.
                BaseApplication.getInstance().mLocationClient.stop();

                BaseApplication.getInstance().mLocationClient.start();

                JLog.i("================" + startAddres+"==="+ location.getLatitude()+"=="+location.getLongitude());
            }

            @Override
            public void onReceiveFailure() {
                // A failure shows the same non-stacking retry dialog and restarts the client so
                // another location is attempted.
                if (dingweiDiolog == null || dingweiDiolog != null && !dingweiDiolog.isShow()) {
                    showLocadDialog("开始巡店定位失败");
                }
                BaseApplication.getInstance().mLocationClient.stop();
                BaseApplication.getInstance().mLocationClient.start();
            }
        });

    }


    /**
     * Takes the end-of-visit location. With type 0, a result with a non-empty address posts
     * message 1 to handler, which submits the report; with any other type, such as the -1 used by
     * onActivityResult, the result only records endAddres, latitude and longitude.
     */
    public void locadingEndAddres(final int type) {
        BaseApplication.getInstance().mLocationClient.stop();
        BaseApplication.getInstance().mLocationClient.start();
        BaseApplication.getInstance().setLocationListener(new BaseApplication.LocationListener() {
            @Override
            public void onReceiveSuccess(BDLocation location) {
                endAddres = location.getAddrStr();
                // Latitude and longitude are stored before the empty check, so they are updated
                // even when the address is empty.
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                if (TextUtils.isEmpty(endAddres)) {
                    // The loading dialog shown by the submit confirmation is hidden because no
                    // report is sent for this result; the toast tells the offline case apart from
                    // other failures.
                    hideLoadingDialog();
                    if (NetworkUtil.isNetAvailable(mContext)) {
                        ToastUtil.showSingletonToast(mContext, "定位失败,请稍后再试！");
                    } else {
                        ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
                    }
                } else {
                    if (type == 0) {
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                }
            }

            @Override
            public void onReceiveFailure() {
                if (NetworkUtil.isNetAvailable(mContext)) {
                    ToastUtil.showSingletonToast(mContext, "定位失败,请稍后再试！");
                } else {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
                }
                hideLoadingDialog();
            }
        });
    }


    /**
     * 初始化Data
     */
    private void initData() {
        Bundle data;
        data = getIntent().getExtras();
        // Without extras, shopName, shopNumber and the other intent fields stay null, and the
        // lookups below run with a null shop number.
        if (data != null) {
            shopName = data.getString(getString(R.string.intent_key_shop_name));
            shopAddres = data.getString(getString(R.string.intent_key_shop_addres));
            shopNumber = data.getString(getString(R.string.intent_key_shop_number));
            inType = data.getString(getString(R.string.intent_key_View_Type));

        }

        // 查找是否存在startId
        startxundianId = XunDianUtil.getXundianId(this, shopNumber);

        // A stored record restores startTime so the elapsed time continues from the original
        // start; otherwise a new record starts with startTime 0, which getTime later fills from
        // the server.
        mInspectData = InspDBUtils.getIndexData(mContext, shopNumber);
        if (mInspectData == null) {
            mInspectData = new InspectData();
        } else {
            startTime = mInspectData.getStartTime();
        }
        // The shop number is always written onto the record so that it is saved under the right
        // shop.
        mInspectData.setDeptNumber(shopNumber);


    }

    /**
     * Wires the back button, the two tab labels, page changes and the submit button.
     */
    private void eventWidget() {

        view_title.onBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        // Both tab label clicks go to this activity's onClick.
        txt_will_tag.setOnClickListener((View.OnClickListener) this);
        txt_choose_tag.setOnClickListener((View.OnClickListener) this);
        view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // i2 is the pixel offset of the scroll; the half-screen indicator moves by half
                // that offset, e.g. 540 px into a swipe on a 1080 px screen gives a 270 px margin,
                // so it keeps pace with the pages.
                if (i2 > 0) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(integers / 2, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.setMargins(i2 / 2, 0, 0, 0);
                    div_view_llayout.setLayoutParams(params);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page recolours the labels and loads that page's view when its flag
                // is 0; the flag becomes 1 even when offline.
                if (position == 0) {
                    //待选指标
                    txt_will_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c8));
                    txt_choose_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c3));
                    if (willType == 0) {
                        if (NetworkUtil.isNetAvailable(mContext)) {
                            showLoadingDialog();
                            mWillIndexView.loadData(shopNumber);
                        } else {
                            ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
                        }
                        willType = 1;

                    }
                } else if (position == 1) {
                    //已选指标
                    txt_choose_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c8));
                    txt_will_tag.setTextColor(getResources().getColor(R.color.text_shop_details_font_c3));
                    if (chooseType == 0) {
                        if (NetworkUtil.isNetAvailable(mContext)) {
                            showLoadingDialog();
                            //加载已选指标
                            mChooseIndexView.loadData(shopNumber);
                        } else {
                            ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
                        }
                        chooseType = 1;
                    }
                }

                // Kept in step with the pager so onActivityResult sends the returned score to the
                // visible view.
                currentView = position;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        /**
         * 提交按钮
         */
        view_title.setRightTxtClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DSAgent.onClickView(v);

                // The submit path depends on whether any index detail is stored locally. With
                // entries and a network it asks to confirm sending (dialog type 2); with none it
                // disables the submit text and asks to confirm leaving (dialog type 1), whose
                // cancel button enables it again.
                List<IndexDetailBean> indexList = InspectionDBUtils.getAllIndexDetail(StartInspectActivity.this);

                if (indexList != null && indexList.size() > 0) {
                    //如果指标不为空
                    if (NetworkUtil.isNetAvailable(mContext)) {
                        showDelDialog(getString(R.string.submit_inspect_index_dialog_2), 2);

                    } else {
                        ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
                    }
                } else {
                    //如果指标为空
                    view_title.txt_right_content.setEnabled(false);
                    showDelDialog(getString(R.string.submit_inspect_index_dialog_1), 1);
                }
            }
        });

    }

    /**
     * 初始化view
     */
    private void initView() {
        view_title.setTitleContent("开始巡店");
        view_title.setTitleRightTxt("提交");
        CommonUtil.getHasMapObject(mContext, shopNumber);
        // The indicator starts at the left with half the screen width, matching page 0.
        integers = DensityUtil.getScreenW(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(integers / 2, ViewGroup.LayoutParams.MATCH_PARENT);
        div_view_llayout.setLayoutParams(params);

        // This page order fixes the indices used elsewhere: 0 is the candidate list and 1 is the
        // chosen list.
        list_View = new ArrayList<View>();
        mWillIndexView = new WillIndexView(mContext, shopNumber);
        mChooseIndexView = new ChooseIndexView(mContext, shopNumber);
        list_View.add(mWillIndexView);
        list_View.add(mChooseIndexView);
        mViewPageAdpater = new InspectViewPageAdpater(mContext, list_View);
        view_page.setAdapter(mViewPageAdpater);

        txt_will_tag.setTextColor(getResources().getColor(R.color.text_input_inspect_font_c8));
        // Page 0 is loaded here because the pager opens on it and ViewPager does not call
        // onPageSelected for the initial page.
        if (willType == 0) {
            if (NetworkUtil.isNetAvailable(mContext)) {
                showLoadingDialog();
                mWillIndexView.loadData(shopNumber);
            } else {
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
            }
            willType = 1;
        }
    }

    /**
     * Formats the current time in the device's default time zone with the pattern yyyy-MM-dd
     * HH:mm:ss; a new SimpleDateFormat is built on each call, so no formatter instance is shared
     * between threads.
     */
    public static String getDate() {
        Date day = new Date();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(day);
    }

    /**
     * setCurrentItem can itself trigger onPageSelected, which may load the view and set its flag
     * first. The block below then runs only if the flag is still 0, and in that case it also
     * resets the other view's flag to 0.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        if (id == R.id.inspect_txt_will_tag) {
            //待选指标
            view_page.setCurrentItem(0);
            txt_will_tag.setTextColor(getResources().getColor(R.color.text_input_inspect_font_c8));
            txt_choose_tag.setTextColor(getResources().getColor(R.color.text_input_inspect_font_c3));
            if (willType == 0) {
                if (NetworkUtil.isNetAvailable(mContext)) {
                    showLoadingDialog();
                    mWillIndexView.loadData(shopNumber);
                } else {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
                }
                willType = 1;
                chooseType = 0;
            }
            currentView = 0;
        } else if (id == R.id.inspect_txt_choose_tag) {
            //已选指标
            view_page.setCurrentItem(1);
            txt_will_tag.setTextColor(getResources().getColor(R.color.text_input_inspect_font_c3));
            txt_choose_tag.setTextColor(getResources().getColor(R.color.text_input_inspect_font_c8));
            if (chooseType == 0) {
                if (NetworkUtil.isNetAvailable(mContext)) {
                    showLoadingDialog();
                    //加载已选指标
                    mChooseIndexView.loadData(shopNumber);
                } else {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
                }
                chooseType = 1;
                willType = 0;
            }
            currentView = 1;
        }
    }

    /**
     * Main-thread handler that receives message 1 from locadingEndAddres(0). Message.getData never
     * returns null, so result is null when no bundle was attached, and any exception from
     * requestBasic is swallowed before the switch.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle mBundle = msg.getData();
            String result = mBundle.getString("result");
            try {
                JJSMobileOAApi.requestBasic(result);
            } catch (Exception e) {

            }
            switch (msg.what) {
                case 1:
                    // The location client and its listener are released before submitting, so no
                    // further results arrive during the upload.
                    BaseApplication.getInstance().mLocationClient.stop();
                    BaseApplication.getInstance().setLocationListener(null);
                    // isSubimt is cleared before sendInspectReport runs, so a second message 1
                    // only reports that the report was already sent; the offline branch restores
                    // it so the user can try again.
                    if (isSubimt) {
                        isSubimt = false;
                        if (NetworkUtil.isNetAvailable(mContext)) {
                            sendInspectReport();
                        } else {
                            isSubimt = true;
                            hideLoadingDialog();
                            ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.net_closed));
                        }
                    } else {
                        hideLoadingDialog();
                        ToastUtil.showSingletonToast(mContext, "您已经提交过了巡店报告！不能再次提交！");
                    }
                    break;

                case SUCCESS:
                case SEND_SUCCESS:
                case ERROR:
                case GET_TIME_SUCCESS:
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * 开始巡店
     */
    private void startXD() {


        // Registers the start of the visit with method 50060. The body carries either the stored
        // id or the device id, start coordinates and address, plus checker and shop fields.
        // Concatenating a double always gives a non-empty string, so the second branch depends
        // only on imeiStart.
        Map<String, Object> params = new HashMap<>();
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(startxundianId)) {
            object.put("id", startxundianId);

        } else if (!TextUtils.isEmpty(imeiStart) && !TextUtils.isEmpty("" + latitudeStart) && !TextUtils.isEmpty
                ("" + longitudeStart)) {
            object.put("start_report_imei", imeiStart);
            object.put("start_report_x", latitudeStart);
            object.put("start_report_y", longitudeStart);
            object.put("addr", startAddres);
        }

        object.put("checkerName", UserPreferenceUtils.getInstance(mContext).getWorkerName());
        object.put("shopNumber", shopNumber);
        object.put("deptName", shopName);
        object.put("empNumber", UserPreferenceUtils.getInstance(mContext).getWorkerId());

        params.put("msgBody", JSON.toJSONString(object));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50060", "2", params, new
                JJSOAFastJsonCallback(StartInspectActivity.this, url, params) {

                    @Override
                    public void onResponse(HttpRes response) {

                        hideLoadingDialog();
                        // The returned id is stored per shop through XunDianUtil, where initData
                        // and the location callback look for it on a later visit.
                        if (response.isSuccess()) {

                            com.alibaba.fastjson.JSONObject object1 = com.alibaba.fastjson.JSONObject.parseObject(response.getData());
                            startxundianId = object1.getString("id");
                            XunDianUtil.saveStartId(StartInspectActivity.this, startxundianId, shopNumber);
                        } else {
                            // A non-success response, like an error below, calls startXD again
                            // straight away with the same body, alongside the toast.
                            startXD();
                            ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                        }
                    }


                    @Override
                    public void _onError(Throwable error) {
                        hideLoadingDialog();
                        startXD();
                        ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                    }

                });

    }

    /**
     * Body of the most recent report; each call to sendInspectReport replaces it with a new
     * object.
     */
    private JSONObject object;

    /**
     * 发送巡店报告
     */


    private void sendInspectReport() {
        // Marks that a send was attempted; onStart uses this to resend after a failed response.
        hasSubmint = true;

        // 获取开始巡店地址
        InspectData tempInspectData = mInspectData;
        // The start address is reloaded from the in-memory record, or from the database copy when
        // that is null, so the value saved by the location callback is the one sent.
        if (tempInspectData == null) {
            tempInspectData = InspDBUtils.getIndexData(mContext, shopNumber);
        }

        if (tempInspectData != null) {
            startAddres = tempInspectData.getStartAddres();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("serviceCode", ServiceCode.XD.getValue());
        params.put("methodCode", "50036");
        object = new JSONObject();

        // Without a start id there is no visit to close, so the flags are restored, the loading
        // dialog is hidden and nothing is sent.
        if (TextUtils.isEmpty(startxundianId)) {
            hasSubmint = false;
            isSubimt = true;
            hideLoadingDialog();
            ToastUtil.showSingletonToast(StartInspectActivity.this, "开始位置异常，请稍后再试");
            return;
        }
        object.put("id", startxundianId);
        object.put("reporter_imei", "" + DeviceUtil.getImeiCode(this));
        object.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        object.put("deptNumber", shopNumber);
        object.put("addr", startAddres);

        object.put("endAdrr", endAddres);
        // x carries latitude and y longitude, as in startXD; xdDuration is the elapsed seconds
        // counted by the timer.
        object.put("reporter_x", latitude);
        object.put("reporter_y", longitude);

        object.put("imei", DeviceUtil.getImeiCode(mContext));
        object.put("xdDuration", "" + useTime);

        // Collects reward ids: every non-empty knowlegeId, happyFoundationId and myProblemId of
        // included entries, each followed by a comma, e.g. k1 and p1 give k1,p1,.
        StringBuffer id = new StringBuffer(); //奖励id
        // checkDetailList is assembled as text here and parsed back into a JSONArray after the
        // loop.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        int size = 0;
        List<IndexDetailBean> detailBeans = InspectionDBUtils.getAllIndexDetail(StartInspectActivity.this);

        // A request is sent only when at least one index detail exists locally; with none, this
        // method returns without a network call.
        if (detailBeans != null && detailBeans.size() > 0) {
            for (IndexDetailBean detailBean : detailBeans) {
                InspectDetailInfo inspectDetailInfo = InspectionDBUtils.getInspectDetailInfo(
                        StartInspectActivity.this, detailBean.getIndexDetailId(), shopNumber);
                // Entries without stored detail info, or with empty options, are left out of the
                // report.
                if (inspectDetailInfo != null && !TextUtils.isEmpty(inspectDetailInfo.options)) {
                    if (!TextUtils.isEmpty(inspectDetailInfo.knowlegeId)) {
                        id.append(inspectDetailInfo.knowlegeId).append(",");
                    }
                    if (!TextUtils.isEmpty(inspectDetailInfo.happyFoundationId)) {
                        id.append(inspectDetailInfo.happyFoundationId).append(",");
                    }

                    if (!TextUtils.isEmpty(inspectDetailInfo.myProblemId)) {
                        id.append(inspectDetailInfo.myProblemId).append(",");
                    }

                    // size counts included entries. A comma follows each entry until size equals
                    // the number of beans, e.g. three beans that all have options give [a,b,c].
                    size++;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("indexId", inspectDetailInfo.indexId);
                    jsonObject.put("indexDetailId", inspectDetailInfo.indexDetailId);
                    jsonObject.put("indexDetailName", inspectDetailInfo.indexDetail_Name);
                    jsonObject.put("numbers", TextUtils.isEmpty(inspectDetailInfo.inspectNum) ? "" : inspectDetailInfo
                            .inspectNum);
                    jsonObject.put("options", inspectDetailInfo.options);
                    jsonObject.put("checkerName", UserPreferenceUtils.getInstance(mContext).getWorkerName());
                    jsonObject.put("checkerNumber", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    jsonObject.put("checkerEvaluate", inspectDetailInfo.des);
                    // names and numbers list recommended employees first, then selected employees.
                    // Each index check runs before its counter reaches the list size, so every
                    // name and number is followed by a comma, e.g. one of each gives A,B,.
                    StringBuffer names = new StringBuffer();
                    StringBuffer numbers = new StringBuffer();
                    if (inspectDetailInfo.selectRecommandEmps != null && inspectDetailInfo.selectRecommandEmps.size() > 0) {
                        int i = 0;
                        for (CheckEmp checkEmp : inspectDetailInfo.selectRecommandEmps) {
                            names.append(checkEmp.getCheckName());
                            numbers.append(checkEmp.getCheckNumber());
                            if (i < inspectDetailInfo.selectRecommandEmps.size()) {
                                if ((inspectDetailInfo.selectRecommandEmps != null && inspectDetailInfo
                                        .selectRecommandEmps.size() > 0)) {
                                    names.append(",");
                                    numbers.append(",");
                                } else {
                                    names.append(",");
                                    numbers.append(",");
                                }
                                i = i + 1;
                            }
                        }
                    }

                    if (inspectDetailInfo.selectInfos != null && inspectDetailInfo.selectInfos.size() > 0) {
                        int p = 0;
                        for (EmpInfo empInfo : inspectDetailInfo.selectInfos) {
                            names.append(empInfo.getEmpName());
                            numbers.append(empInfo.getEmpNumber());
                            if (p < inspectDetailInfo.selectInfos.size()) {
                                names.append(",");
                                numbers.append(",");
                            }
                            p = p + 1;
                        }
                    }

                    StringBuffer buffer = new StringBuffer();
                    // Picture urls are the map's values in key-set order; i is incremented before
                    // the check, so no comma follows the last one, e.g. two urls give u1,u2.
                    if (inspectDetailInfo.picurls != null && inspectDetailInfo.picurls.size() > 0) {
                        int i = 0;
                        for (String key : inspectDetailInfo.picurls.keySet()) {
                            i++;
                            buffer.append(inspectDetailInfo.picurls.get(key));
                            if (i < inspectDetailInfo.picurls.size()) {
                                buffer.append(",");
                            }
                        }
                    }


                    jsonObject.put("bCheckerNames", names.toString());
                    jsonObject.put("bCheckerNumbers", numbers.toString());
                    jsonObject.put("url", buffer.toString());
                    jsonObject.put("score", inspectDetailInfo.score);
                    stringBuffer.append(jsonObject.toJSONString());
                    if (size != detailBeans.size()) {
                        stringBuffer.append(",");
                    }
                }
            }
            stringBuffer.append("]");
            // Parsing the text back produces a JSONArray, which is embedded in the body as a
            // nested array rather than a string.
            JSONArray jsonArray = JSONArray.parseArray(stringBuffer.toString());
            object.put("rewardIds", id.toString());
            object.put("checkDetailList", jsonArray);

            object.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));

            params.put("msgBody", JSON.toJSONString(object));
            String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
            NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50036", "2", params, new
                    JJSOAFastJsonCallback(StartInspectActivity.this, url, params) {


                        @Override
                        public void onResponse(HttpRes response) {
                            // Both the response and the error path log the request params and the
                            // outcome to the two analytics services under the same event id.
                            HashMap map = new HashMap();
                            map.put("params", params);
                            map.put("response", JSON.toJSONString(response));
                            MobclickAgent.onEvent(StartInspectActivity.this, "A27602944", map);
                            DSAgent.onEvent("A27602944", JSON.toJSONString(map));

                            // Set before the success check; the else branch sets it back to false,
                            // so it stays true only after a successful response.
                            hasSubmintSuccess = true;

                            hideLoadingDialog();
                            if (response.isSuccess()) {
                                isPost = true;
                                // On success the stored start id, the inspection record, the
                                // in-memory map and the shop's preference value are cleared and
                                // the timer is stopped, so reopening the shop begins a new visit.
                                XunDianUtil.cleanData(StartInspectActivity.this);
                                InspDBUtils.clearData(mContext);
                                ToastUtil.showSingletonToast(mContext, "提交成功!");
                                CommonUtil.cleanHashMapObj(shopNumber);

                                mHandler.removeMessages(TIME_UPDATE);
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                if (timerTask != null) {
                                    timerTask.cancel();
                                    timerTask = null;
                                }
                                AppPrefs.get(mContext).putString(shopNumber, "");
                                // BaseApplication.isDownBtn is raised only when this screen was
                                // launched from InspectConditionActivity.
                                if (inType != null && inType.equals(InspectConditionActivity.class.getName())) {
                                    BaseApplication.isDownBtn = true;
                                }

                                try {
                                    // A resTotal text in the response data is shown in a
                                    // non-cancelable dialog whose single button finishes the
                                    // screen. A null data object or a parse exception finishes at
                                    // once, while an object without resTotal leaves the screen
                                    // open.
                                    JSONObject toatlObject = JSONObject.parseObject(response.getData());
                                    if (toatlObject != null) {
                                        String resTotal = toatlObject.getString("resTotal");
                                        if (!TextUtils.isEmpty(resTotal)) {
                                            BasicMyDialog dialog = new BasicMyDialog(StartInspectActivity.this);
                                            dialog.setCancelable(false);
                                            dialog.setEanbleBackKey(true);
                                            dialog.setMsg(resTotal);
                                            dialog.setMytitle("提交成功");
                                            dialog.setSingleBtn(true);
                                            dialog.setCancelTextColor(Color.parseColor("#000000"));
                                            dialog.setOkText("返回");
                                            dialog.setOkTextColor(StartInspectActivity.this.getResources().getColor(R.color.basic_red));
                                            dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                @Override
                                                public void onClick(int type, BasicMyDialog d) {
                                                    finish();
                                                }
                                            });

                                            dialog.show();
                                        }
                                    } else {
                                        finish();
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();

                                    finish();

                                }


                            } else {
                                // A failed response restores isSubimt so the user, or onStart, can
                                // send again.
                                isSubimt = true;
                                hasSubmintSuccess = false;

                                ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                            }
                        }


                        @Override
                        public void _onError(Throwable error) {
                            HashMap map = new HashMap();
                            map.put("params", params);
                            map.put("response", error);
                            MobclickAgent.onEvent(StartInspectActivity.this, "A27602944", map);
                            DSAgent.onEvent("A27602944", JSON.toJSONString(map));


                            hideLoadingDialog();
                            isSubimt = true;
                            hasSubmintSuccess = false;

                            ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                        }

                    });
        }

    }


    /**
     * Confirmation dialog whose positive action depends on type: 1 clears the shop's preference
     * and closes; 2 shows loading and requests the end location that triggers submission; 3 clears
     * in-memory, preference and index data when entries exist, then closes; 5 clears the
     * preference and closes.
     */
    public void showDelDialog(String titel, final int type) {
        IOSAlertDialog dialog = new IOSAlertDialog(mContext);
        dialog.setShowMsg(false);
        dialog.builder()
                .setTitle(titel)
                .setMsg("")
                .setPositiveButton(mContext.getString(R.string.str_determine), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        switch (type) {
                            case 1:
                                AppPrefs.get(mContext).putString(shopNumber, "");
                                finish();
                                break;
                            case 2:
                                showLoadingDialog();

                                locadingEndAddres(0);
                                break;
                            case 3:
                                List<IndexDetailBean> indexListInfo = InspectionDBUtils.getAllIndexDetail(StartInspectActivity.this);
                                if (indexListInfo != null && indexListInfo.size() > 0) {
                                    //清除内存中的值
                                    CommonUtil.cleanHashMapObj(shopNumber);
                                    AppPrefs.get(mContext).putString(shopNumber, "");
                                    //如果指标不为空，清除数据中的值
                                    InspectionDBUtils.clearData(StartInspectActivity.this);
                                }
                                AppPrefs.get(mContext).putString(shopNumber, "");
                                finish();
                                break;
                            case 5:
                                AppPrefs.get(mContext).putString(shopNumber, "");
                                finish();
                                break;
                        }

                    }
                }).setNegativeButton(mContext.getString(R.string.str_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // The cancel button closes the screen only for type 5 and always enables the
                // submit text again, undoing the disable from the empty-list path.
                if (type == 5) {
                    finish();
                }
                view_title.txt_right_content.setEnabled(true);
            }
        }).show();
    }

    /**
     * Most recent location-failure dialog; the location callbacks check it so a second one is not
     * shown while it is visible.
     */
    private IOSAlertDialog dingweiDiolog;

    /**
     * Retry runs locadingStartAddres again, which sets a new listener; the other button leaves the
     * screen.
     */
    public void showLocadDialog(String titel) {
        dingweiDiolog = new IOSAlertDialog(mContext);
        dingweiDiolog.setShowMsg(false);
        dingweiDiolog.builder()
                .setTitle(titel)
                .setMsg(""
                )
                .setPositiveButton(mContext.getString(R.string.location_failure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        locadingStartAddres();
                    }
                }).setNegativeButton(mContext.getString(R.string.get_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A zero request code, a zero result code or missing data is ignored; only result code
        // 10000 is handled.
        if (requestCode == 0 || resultCode == 0 || data == null) return;
        switch (resultCode) {
            case 10000:
                if (TextUtils.isEmpty(endAddres)) {
                    // Type -1 records the end address and coordinates without posting the submit
                    // message.
                    locadingEndAddres(-1);
                }
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String score = bundle.getString(getString(R.string.intent_key_inspect_score));
                    // The returned score goes only to the view on the current page.
                    if (currentView == 0) {
                        mWillIndexView.onRefresh(score);
                    } else if (currentView == 1) {
                        mChooseIndexView.onRefresh(score);
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released here, not in onDestroy, which runs after the screen below has set its own listener.
        if (isFinishing()) {
            BaseApplication.getInstance().mLocationClient.stop();
            BaseApplication.getInstance().setLocationListener(null);
        }
        // Until the report is posted, the record is saved or updated, so the start address and
        // start time survive leaving the screen.
        if (mInspectData != null && !isPost) {
            if (InspDBUtils.getIndexData(mContext, shopNumber) == null) {
                InspDBUtils.saveIndexData(mContext, mInspectData);
            } else {
                InspDBUtils.updateIndexData(mContext, mInspectData);
            }
        }
        // The child views receive the pause as well.
        if (mWillIndexView != null) {
            mWillIndexView.onPause();
        }
        if (mChooseIndexView != null) {
            mChooseIndexView.onPause();
        }
        Log.e("zgl", "onPause");


        // The timer stops while paused; onResume asks the server for the time again and startTimer
        // recomputes useTime, so the count does not depend on ticks while in the background.
        mHandler.removeMessages(TIME_UPDATE);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        // After a successful post no time is fetched, so the timer stays stopped.
        if (!isPost) {
            getTime();
        }
        if (mWillIndexView != null) {
            mWillIndexView.onResume();
        }
        if (mChooseIndexView != null) {
            mChooseIndexView.onResume();
        }

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Resends automatically when an earlier attempt ended in a failed response or error and no
        // send is in progress, for example when the screen becomes visible again.
        if (hasSubmint && !hasSubmintSuccess && isSubimt) {
            isSubimt = false;
            sendInspectReport();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("zgl", "onDestroy");


        // Repeats the timer shutdown done in onPause; the null checks skip objects that are
        // already cleared.
        mHandler.removeMessages(TIME_UPDATE);

        if (timer != null) {
            timer.cancel();
            mHandler.removeMessages(TIME_UPDATE);
            timer = null;
            Log.e("zgl", "onDestroy：timer.cancel()");
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

    }

    /**
     * 备注模板
     */
    private void sendMemo() {
        // Posts a memo with method 50028. Error code 10007 opens dialog type 5, whose buttons both
        // close the screen; other failures show the server's message.
        Map<String, Object> params = new HashMap<>();
        params.put("serviceCode", "50001");
        params.put("methodCode", "50028");

        // shopName and startAddres fill the template's placeholders in that order.
        final String text = String.format(getString(R.string.inspect_memo_model), shopName, startAddres);

        JSONObject object = new JSONObject();
        object.put("workerId", JJSMobileOAApi.getInspectWorkId(mContext));
        object.put("memotext", text);
        object.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        object.put("position", startAddres);
        object.put("imei", DeviceUtil.getImeiCode(mContext));
        object.put("picUrls", new String[]{""});
        object.put("deptNumber", shopNumber);
        params.put("msgBody", JSON.toJSONString(object));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50028", "2", params, new
                JJSOAFastJsonCallback(StartInspectActivity.this, url, params) {

                    @Override
                    public void onResponse(HttpRes response) {
                        hideLoadingDialog();
                        if (response == null) {
                            ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                            return;
                        }

                        if (response.isSuccess()) {
                            try {
                                // A response that passes isSuccess is still checked for a success
                                // flag inside its data, and the inner errorMsg is shown when that
                                // flag is false; parse errors are ignored.
                                org.json.JSONObject json = new org.json.JSONObject(response.getData());
                                if (!json.getBoolean("success")) {
                                    ToastUtil.showSingletonToast(mContext, json.getString("errorMsg"));
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            if (response.getErrorCode().equals("10007")) {
                                showDelDialog(response.getErrorMsg(), 5);
                            } else {
                                ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                            }
                        }
                    }


                    @Override
                    public void _onError(Throwable error) {
                        hideLoadingDialog();
                        ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                    }

                });
    }


    /**
     * End coordinates from locadingEndAddres, sent as reporter_y and reporter_x.
     */
    private double longitude;
    private double latitude;


    /**
     * 获取服务器时间  用来继续巡店时间
     */
    private long startTime;
    /**
     * Elapsed visit time in seconds. startTimer sets it and the timer thread increments it; the
     * report and MyHandler read it.
     */
    private int useTime = 0;
    /**
     * Both are recreated by startTimer and cancelled by onPause, onDestroy and a successful
     * submit.
     */
    Timer timer;
    TimerTask timerTask;

    /**
     * Fetches server time with method 50037 on every resume before the report is posted. A
     * positive value stores the start time when the record has none and starts the timer from it;
     * a null response, a failure, a parse error or a non-positive value closes the screen.
     */
    public void getTime() {
        showLoadDialog(this, "获取服务器时间");
        Map<String, Object> params = new HashMap<>();
        params.put("serviceCode", "50001");
        params.put("methodCode", "50037");
        JSONObject object = new JSONObject();
        object.put("id", JJSMobileOAApi.getInspectWorkId(mContext));
        object.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        params.put("msgBody", JSON.toJSONString(object));
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50037", "2", params, new
                JJSOAFastJsonCallback(StartInspectActivity.this, url, params) {

                    @Override
                    public void onResponse(HttpRes response) {
                        hideLoadingDialog();
                        if (response == null) {
                            ToastUtil.showSingletonToast(mContext, "获取服务器时间失败，请重新尝试！");
                            finish();
                            return;
                        }
                        if (response.isSuccess()) {
                            try {
                                org.json.JSONObject json = new org.json.JSONObject(response.getData());
                                Long serverTime = json.getLong("data");
                                if (mInspectData != null) {
                                    // startTime is refreshed from the record, which an earlier
                                    // resume may have written.
                                    startTime = mInspectData.getStartTime();
                                }
                                if (serverTime != null && serverTime > 0) {
                                    // Dates are compared as yyyy/MM/dd strings; a mismatch only
                                    // shows a warning.
                                    String localYear = DateUtil.transferLongToDate("yyyy/MM/dd", System.currentTimeMillis());
                                    String serverYear = DateUtil.transferLongToDate("yyyy/MM/dd", serverTime);
                                    if (!localYear.equalsIgnoreCase(serverYear)) {
                                        ToastUtil.showSingletonToasts("手机时间与服务器时间不是同一天！");
                                    }
                                    // On the first visit the record gets the server time but the
                                    // startTime field stays 0, so startTimer counts from 0; the
                                    // next resume reads the stored start and computes the real
                                    // elapsed time.
                                    if (startTime == 0) {
                                        if (mInspectData == null) {
                                            mInspectData = new InspectData();
                                        }
                                        mInspectData.setStartTime(serverTime);
                                        if (InspDBUtils.getIndexData(mContext, shopNumber) != null) {
                                            InspDBUtils.updateIndexData(mContext, mInspectData);
                                        } else {
                                            InspDBUtils.saveIndexData(mContext, mInspectData);
                                        }
                                    }
                                    startTimer(serverTime);
                                } else {
                                    ToastUtil.showSingletonToast(mContext, "获取服务器时间失败，请重新尝试！");
                                    finish();
                                }
                            } catch (Exception e) {
                                ToastUtil.showSingletonToast(mContext, "获取服务器时间失败，请重新尝试！");
                                finish();
                            }
                        } else {
                            ToastUtil.showSingletonToast(mContext, "获取服务器时间失败，请重新尝试！");
                            finish();
                        }
                    }


                    @Override
                    public void _onError(Throwable error) {
                        hideLoadingDialog();
                        ToastUtil.showSingletonToast(mContext, "获取服务器时间失败，请重新尝试！");
                        finish();
                    }

                });

    }


    /**
     * useTime is the whole seconds between the stored start and the server time, e.g. a start of
     * 1,000,000 ms and a server time of 1,090,500 ms give 90; a start of 0 gives 0.
     */
    private void startTimer(Long serverTime) {
        if (startTime == 0) {
            useTime = 0;
        } else {
            useTime = new Long((serverTime - startTime) / 1000).intValue();
        }
        // Any previous timer and task are cancelled first, so only one ticks at a time.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // The daemon Timer runs the task on its own thread at once and then every 1000 ms. Each
        // run adds one second and posts TIME_UPDATE so the label changes on the main thread; the
        // first run is immediate, so a computed 90 is shown as 91.
        timer = new Timer(true);
        timerTask = new TimerTask() {
            public void run() {
                useTime++;
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(TIME_UPDATE);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Static, and holds the activity only through a weak reference, so queued ticks do not keep
     * the activity alive; its only action is redrawing the duration label from useTime.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<StartInspectActivity> mAcitity;

        public MyHandler(StartInspectActivity activity) {
            mAcitity = new WeakReference<StartInspectActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StartInspectActivity activity = mAcitity.get();

            switch (msg.what) {

                case TIME_UPDATE:
                    activity.mTvTime.setText("巡店时长 " + DateUtil.getTime(activity.useTime));
                    Log.e("zgl", "巡店时长--->" + DateUtil.getTime(activity.useTime));

                    break;
                default:
                    break;
            }
        }
    }

}
