/*
 * Shows the stores available for a shop inspection and lets the user open a store's details or
 * start an inspection at it. Every load goes through postHttp, which posts one JSON query built
 * from the current coordinates and either a picked filter value or the distance label. The
 * response replaces the adapter's list, and sort moves the store with an inspection in progress to
 * the top. Two header buttons open a shared overlay list, and the state fields isShowListing,
 * selcetorTag, screenTag and nearbyTag decide what a tap on it changes. onResume re-reads the
 * inspection store number and checks the local draft store, clearing a draft that was not started
 * today.
 */
package com.belrario.inspection.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.constant.ServiceCode;
import com.belrario.db.tools.InspDBUtils;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IndexDetailBean;
import com.belrario.entity.InspectData;
import com.belrario.inspection.adapter.ComViewHolder;
import com.belrario.inspection.adapter.CommonApdater;
import com.belrario.inspection.adapter.VisitingStoresApdater;
import com.belrario.inspection.entity.ListingBean;
import com.belrario.inspection.entity.VisitingStoresBean;
import com.belrario.inspection.util.CommonUtil;
import com.belrario.inspection.util.InspectionDBUtils;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.inspection.util.XunDianUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.mobileoa.ui.widget.CustomListView;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.utils.DateUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.ViewAnimtionUtils;
import com.belrario.widget.dialog.IOSAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要巡店
 */
@Route(path = "/oainspect/VisitingStoresActivity")
public class VisitingStoresActivity extends BaseActivity implements CustomListView.OnRefreshListener, CustomListView.OnLoadMoreListener {

    private final static int ERROR = 20000;
    private final static int SUCCESS = 10000;

    //标题相关
    private ImageView rightBtn;

    private Context mContext;
    /**
     * Set true only by showListing and false only by closeListing; the header clicks, the backdrop
     * touch and onTouchEvent all read it to decide whether to open or close.
     */
    private boolean isShowListing = false;//筛选布局是否显示
    /**
     * -1 before any pick, 1 after the filter header, 2 after the distance header; it selects which
     * option list an overlay tap updates and which query onRefresh and onLoadMore rebuild.
     */
    private int selcetorTag = -1;//当前点击了那个筛选(筛选、附近)
    /**
     * Indexes of the last picked item in screenList and nearbyList, or -1 for none; the item click
     * uses them to uncheck the previous choice.
     */
    private int screenTag = -1;//点击那个筛选项目
    private int nearbyTag = -1;//点击那个附近项目

    /**
     * Held as strings because they go into the request JSON unchanged; onCreate seeds them from
     * BaseApplication and the location callbacks overwrite them.
     */
    private String latitude = "0.0";
    private String longitude = "0.0";

    /**
     * Runs parallel to screenList: entry i is the "selection" value sent when the i-th filter
     * label is picked, so both resource arrays must keep the same length and order.
     */
    private String[] sreenTagList = null;
    private List<VisitingStoresBean> list_Bean;
    /**
     * Store number from XunDianUtil.getShowNum, re-read in onCreate and onResume; sort lifts the
     * matching store to the top, and an empty value turns that off.
     */
    private String xunDianId = "";

    /**
     * The two fixed option sets; each header click copies one of them into listBean, the list the
     * overlay adapter shows, so they hold the same item objects and a setIsCheck on one shows in
     * the other.
     */
    private List<ListingBean> screenList, nearbyList;
    private VisitingStoresApdater mApdater;
    private CommonApdater<ListingBean> mComApdater;
    private List<ListingBean> listBean;

    ///控件声明
    public CustomListView rview_list;
    public LinearLayout llayout_screen;//筛选
    public LinearLayout llayout_distance;//附近
    public View list_bg;//背景
    public ListView mlistview;//筛选或附近的展示
    public TextView screen_text;//更多里面显示文字
    public TextView distance_text;//定位里面显示文字

    /**
     * Reset to 1 for a refresh or a new pick and raised by one on each load-more.
     */
    private int pageSize = 1;

    /**
     * Ends both list spinners for any message; requestBasic sits in a try so an exception from it
     * cannot escape the message loop.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            //下拉刷新
            rview_list.onRefreshComplete();
            //上拉加载
            rview_list.onLoadMoreComplete();

            String resultStr = msg.getData().getString("result");

            //加上try 处理接口异常的情况
            try {
                JJSMobileOAApi.requestBasic(resultStr);
            } catch (Exception e) {
            }

            // 定位成功后按附近重新查询
            if (msg.what == 1) {
                // A what of 1 comes only from the distance pick's location callback; stopping the
                // client and removing the listener makes one fix trigger one query, and the null
                // arguments send postHttp into its distance branch.
                BaseApplication.getInstance().mLocationClient.stop();
                BaseApplication.getInstance().setLocationListener(null);

                pageSize = 1;
                postHttp(null, null);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_visiting_stores);
        //初始化控件
        initView();

        // Set before init because init calls toRefresh, and the query it starts reads these
        // coordinates and mContext.
        latitude = BaseApplication.lat + "";
        longitude = BaseApplication.lng + "";

        mContext = this;

        // Read before init so the first loaded list can already be reordered by sort.
        xunDianId = XunDianUtil.getShowNum(this);
        //初始化
        init();

        eventWidget();

    }

    /**
     * Binds the views used by every other method; the right button opens the shortcut menu in
     * eventWidget and the left button closes the screen.
     */
    private void initView() {
        //绑定控件
        rview_list = (CustomListView) findViewById(R.id.vs_rview_list);
        llayout_screen = (LinearLayout) findViewById(R.id.vs_llayout_screen);
        llayout_distance = (LinearLayout) findViewById(R.id.vs_llayout_distance);
        list_bg = findViewById(R.id.list_bg_normal);
        mlistview = (ListView) findViewById(R.id.listview);
        screen_text = (TextView) findViewById(R.id.sv_screen_text);
        distance_text = (TextView) findViewById(R.id.sv_distance_text);

        TextView title = (TextView) findViewById(R.id.topTitle);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setImageResource(R.mipmap.more_black_icon);
        rightBtn.setVisibility(View.VISIBLE);
        title.setText("我要巡店");
        findViewById(R.id.leftBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, which starts the client and installs a listener; without this the
        // callbacks keep writing coordinates while the screen is hidden.
        BaseApplication.getInstance().mLocationClient.stop();
        BaseApplication.getInstance().setLocationListener(null);
    }

    private void init() {
        // The adapter gets this same list object, so the response handler clears and refills it in
        // place and only needs notifyDataSetChanged.
        if (list_Bean == null) {
            list_Bean = new ArrayList<VisitingStoresBean>();
        }
        mApdater = new VisitingStoresApdater(list_Bean, VisitingStoresActivity.this, new ListOnClick());
        this.rview_list.setOnRefreshListener(this);
        this.rview_list.setOnLoadListener(this);
        // Load-more starts off and the response handler turns it off again after each reply, so
        // pull-to-refresh and option picks drive the loads.
        this.rview_list.setCanLoadMore(false);
        //设置Adapter到CustomListView
        this.rview_list.setAdapter(mApdater);

        // Starts the first load through the onRefresh callback with selcetorTag still -1, which
        // requests the list without a filter.
        this.rview_list.toRefresh();

        //初始化筛选、附近
        screenList = new ArrayList<>();
        nearbyList = new ArrayList<>();
        listBean = new ArrayList<>();

        // Each overlay row is drawn by getListView from listBean at the same position.
        mComApdater = new CommonApdater<ListingBean>(this, listBean, R.layout.item_listing) {

            @Override
            public void convert(View view, ComViewHolder holder, ListingBean myTopic, int position) {
                getListView(holder, position);
            }
        };

        mlistview.setAdapter(mComApdater);

        //初始化筛选列表数据
        sreenTagList = getResources().getStringArray(R.array.sreenTagList);
        String[] sreenArray = getResources().getStringArray(R.array.sreenList);
        for (int i = 0; i < sreenArray.length; i++) {
            ListingBean bean = new ListingBean();
            bean.setName(sreenArray[i]);
            // Type 1 marks filter rows, which getListView shows checked by background colour.
            bean.setType(1);
            screenList.add(bean);
        }

        //附近列表数据
        String[] nearbyArray = getResources().getStringArray(R.array.inspect_juli);
        for (int i = 0; i < nearbyArray.length; i++) {
            ListingBean bean = new ListingBean();
            // Every distance entry except "不限" gets an "m" suffix for display; postHttp strips it
            // from the label again, so an entry 500 shows as "500m" and is sent as jl "500".
            if (nearbyArray[i].equals("不限"))
                bean.setName(nearbyArray[i]);
            else
                bean.setName(nearbyArray[i] + "m");
            // Type 2 marks distance rows, which getListView shows checked by a visible check
            // image.
            bean.setType(2);
            nearbyList.add(bean);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // This listener only stores the newest fix and sends no query, so later queries carry the
        // newest coordinates; a distance pick replaces it with one that also queries.
        BaseApplication.getInstance().mLocationClient.start();
        BaseApplication.getInstance().setLocationListener(new BaseApplication.LocationListener() {
            @Override
            public void onReceiveSuccess(BDLocation bdLocation) {
                latitude = bdLocation.getLatitude() + "";
                longitude = bdLocation.getLongitude() + "";
            }

            @Override
            public void onReceiveFailure() {
            }
        });

        // When the shared BaseApplication flag is set, it is cleared first so the list reloads
        // once per setting.
        if (BaseApplication.isDownBtn) {
            BaseApplication.isDownBtn = false;
            rview_list.toRefresh();
        }
    }

    /**
     * <p>显示Listing</p>
     */
    private void getListView(ComViewHolder holder, int position) {

        ListingBean myItme = listBean.get(position);

        TextView listingName = (TextView) holder.getView(R.id.item_listing_txt_name);
        listingName.setText(myItme.getName());

        ImageView mp = (ImageView) holder.getView(R.id.item_listing_img_check);

        if (myItme.getType() == 1) {
            if (myItme.isCheck()) {
                listingName.setBackgroundColor(getResources().getColor(R.color.text_shop_list_check_true_c6));
            } else {
                listingName.setBackgroundColor(getResources().getColor(R.color.bg_app_white_c5));
            }

            mp.setVisibility(View.GONE);
        } else if (myItme.getType() == 2) {
            listingName.setBackgroundColor(getResources().getColor(R.color.bg_app_white_c5));
            if (myItme.isCheck()) {
                mp.setVisibility(View.VISIBLE);
            } else {
                mp.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the shortcut menu, the two overlay headers, the backdrop and the overlay item taps.
     */
    private void eventWidget() {
        //右上角点击事件
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                CommPopWindow popWindow = CommPopWindow.newInstance();
                popWindow.showPopupWindow(VisitingStoresActivity.this, v, ShortcutUtils.getXunDian(), new ShortcutListener() {
                    @Override
                    public void onShortcutCkick(int position, CommPopWindowBean cata) {
                        // Closes the overlay before opening search so it is not still open on
                        // return; the add-store entry leaves it as it is.
                        if (position == 1) {//搜索
                            closeListing();
                            Bundle bundle = new Bundle();
                            bundle.putString(getString(R.string.intent_key_shop_search_tag), "0");
                            IntentUtil.gotoAlphaActivity(VisitingStoresActivity.this, SearcActivity.class, bundle);
                        } else if (position == 2) {//添加门店
                            Intent intent = new Intent(VisitingStoresActivity.this, AddOffsetActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });


        //筛选
        llayout_screen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Loads the filter options into the overlay. If it is closed it opens with this
                // header highlighted; if it is open on the filter list a second tap closes it and
                // resets both headers; if it is open on the distance list it stays open and the
                // highlight moves here.
                DSAgent.onClickView(v);
                listBean.clear();
                if (screenList != null && screenList.size() > 0) {
                    listBean.addAll(screenList);
                }
                mComApdater.notifyDataSetChanged();

                if (!isShowListing) {
                    showListing();
                    setSelector(screen_text, distance_text, true);
                } else {
                    if (selcetorTag == 1) {
                        closeListing();
                        setSelector(screen_text, distance_text, false);
                    } else {
                        setSelector(screen_text, distance_text, true);
                    }
                }

                // Assigned after the branch because the branch needs the previous header.
                selcetorTag = 1;
            }
        });


        //附近
        llayout_distance.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the filter header for the distance options, with the two labels' roles
                // swapped in setSelector.
                DSAgent.onClickView(v);
                listBean.clear();
                if (nearbyList != null && nearbyList.size() > 0) {
                    listBean.addAll(nearbyList);
                }
                mComApdater.notifyDataSetChanged();

                if (!isShowListing) {
                    showListing();
                    setSelector(distance_text, screen_text, true);
                } else {
                    if (selcetorTag == 2) {
                        closeListing();
                        setSelector(distance_text, screen_text, false);
                    } else {
                        setSelector(distance_text, screen_text, true);
                    }
                }
                selcetorTag = 2;
            }
        });

        // While the overlay is open, a touch on the dim backdrop closes it, resets both headers
        // and is consumed; otherwise the touch passes on.
        list_bg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isShowListing) {
                    closeListing();
                    setSelector(distance_text, screen_text, false);
                    return true;
                }
                return false;
            }
        });

        // 筛选或附件的展示
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Each pick restarts paging at 1, and closeListing below hides the overlay in both
                // branches.
                DSAgent.onAdapterClickView(parent, view, position);
                pageSize = 1;
                if (selcetorTag == 1) {
                    // A filter pick shows its label on the header and queries at once with its
                    // value from sreenTagList and an empty deptName, which puts postHttp in the
                    // non-distance mode.
                    screen_text.setText(listBean.get(position).getName());

                    screenList.get(position).setIsCheck(true);

                    // With item 0 picked before and item 2 now, 2 is checked and 0 unchecked;
                    // picking 2 again leaves it checked.
                    if (screenTag != -1 && screenTag != position) {
                        screenList.get(screenTag).setIsCheck(false);
                    }

                    screenTag = position;
                    postHttp(sreenTagList[position], "");
                } else if (selcetorTag == 2) {
                    // A distance pick only records the choice here; the query waits for a location
                    // fix.
                    distance_text.setText(listBean.get(position).getName());
                    nearbyList.get(position).setIsCheck(true);
                    //重新选择
                    if (!(nearbyTag == -1 || nearbyTag == position)) {
                        nearbyList.get(nearbyTag).setIsCheck(false);
                    }
                    nearbyTag = position;
                    // Replaces the onStart listener; on a fix it stores the coordinates and posts
                    // what 1 so the handler queries on the main thread. A failure sends no query.
                    BaseApplication.getInstance().mLocationClient.start();
                    BaseApplication.getInstance().setLocationListener(new BaseApplication.LocationListener() {
                        @Override
                        public void onReceiveSuccess(BDLocation bdLocation) {
                            latitude = bdLocation.getLatitude() + "";
                            longitude = bdLocation.getLongitude() + "";
                            handler.sendMessage(handler.obtainMessage(1));
                        }

                        @Override
                        public void onReceiveFailure() {
                        }
                    });
                }
                closeListing();
            }
        });
    }

    /**
     * 改变选中状态
     */
    private void setTextSelcetor(TextView tv, int color, int xy) {
        tv.setTextColor(getResources().getColor(color));
        Drawable drawable = getResources().getDrawable(xy);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * With bol true, sel gets the active colour and up arrow and unsel the normal look; with false
     * both get the normal look, so argument order then does not matter.
     */
    private void setSelector(TextView sel, TextView unsel, boolean bol) {
        if (bol) {
            setTextSelcetor(sel, R.color.text_shop_list_font_c8, R.mipmap.ic_more_up);
            setTextSelcetor(unsel, R.color.text_shop_list_font_c1, R.mipmap.ic_more_down_normal);
        } else {
            setTextSelcetor(unsel, R.color.text_shop_list_font_c1, R.mipmap.ic_more_down_normal);
            setTextSelcetor(sel, R.color.text_shop_list_font_c1, R.mipmap.ic_more_down_normal);
        }
    }

    /**
     * Handles touches that no view consumed: while the overlay is open it closes it, resets both
     * headers and consumes the event.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowListing) {
            closeListing();
            setTextSelcetor(distance_text, R.color.text_shop_list_font_c1, R.mipmap.ic_more_down_normal);
            setTextSelcetor(screen_text, R.color.text_shop_list_font_c1, R.mipmap.ic_more_down_normal);
            return true;
        }
        return false;
    }

    /**
     * <p>显示筛选列表</p>
     */
    private void showListing() {
        // The flag is set first so a following header click sees the overlay as open; the backdrop
        // is semi-transparent black and fades in.
        isShowListing = true;
        list_bg.setVisibility(View.VISIBLE);
        list_bg.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        list_bg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(0f, 1.0f, false));
        mlistview.setVisibility(View.VISIBLE);
    }

    /**
     * <p>关闭筛选列表</p>
     */
    private void closeListing() {
        // Views are hidden only when it was open, so the fade-out does not run twice; the flag
        // ends false either way.
        if (isShowListing) {
            mlistview.setVisibility(View.GONE);
            list_bg.setVisibility(View.GONE);
            list_bg.startAnimation(ViewAnimtionUtils.createAlphaAnimation(1.0f, 0f, false));
        }
        isShowListing = false;
    }

    /**
     * Builds the store query. If either argument is non-null it sends them as selection and
     * deptName with isNear "0"; only when both are null does it send the distance label as jl with
     * isNear "1". onRefresh passes ("", ""), so a refresh always uses the first mode.
     */
    private void postHttp(final String selection, final String deptName) {
        //参数
        Map<String, String> params = new HashMap<>();
        params.put("serviceCode", "50001");//查询门店
        params.put("methodCode", "50017");//查询门店

        JSONObject json = new JSONObject();
        json.put("empNumber", JJSMobileOAApi.getInspectWorkId(mContext));

        // Only latitude is tested; when it is empty both coordinates are sent as "0.0".
        if (TextUtils.isEmpty(latitude)) {
            json.put("lng", "0.0");
            json.put("lat", "0.0");
        } else {
            json.put("lng", longitude);
            json.put("lat", latitude);
        }
        json.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(mContext));
        if (deptName != null || selection != null) {
            json.put("selection", selection);
            json.put("deptName", deptName);
            json.put("isNear", "0");//是否按附近 0-否 1-是
        } else {
            // Turns the distance label into jl: "不限" sends an empty string, and "500m" sends
            // "500".
            String jl = "";
            if (distance_text != null) {
                jl = distance_text.getText().toString().trim();
            }
            if (jl.equals("不限"))
                json.put("jl", "");
            else
                json.put("jl", jl.replace("m", ""));

            json.put("isNear", "1");//是否按附近 0-否 1-是
        }
        params.put("msgBody", JSON.toJSONString(json));

        // The service and method codes given to NetworkTask match those in params.
        String url = HostManage.getOABaseUrl(mContext) + "/aicp/mainremote";
        //Okhttp
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.XD.getValue(), "50017", "2", params, new JJSOAFastJsonCallback(this, url, params) {
            @Override
            public void onResponse(HttpRes httpRes) {
                // Each reply ends the refresh spinner and disables load-more. On success the whole
                // list is replaced, not appended, then reordered by sort; a null reply or a
                // failure only shows a toast and keeps the old rows.
                rview_list.onRefreshComplete();
                rview_list.setCanLoadMore(false);
                if (null == httpRes) {
                    ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
                } else {
                    if (httpRes.isSuccess()) {
                        List<VisitingStoresBean> list = JJSMobileOAApi.getNoteList(httpRes.getData(), VisitingStoresBean.class);
                        list_Bean.clear();
                        if (list != null) {
                            list_Bean.addAll(list);
                        }
                        sort();
                        mApdater.notifyDataSetChanged();
                    } else {
                        ToastUtil.showSingletonToast(mContext, httpRes.getErrorMsg());
                    }
                }
            }

            @Override
            public void _onError(Throwable e) {
                // A transport error ends both spinners and keeps the current rows.
                rview_list.onRefreshComplete();//刷新成功
                rview_list.onLoadMoreComplete();//加载更多成功
                ToastUtil.showSingletonToast(mContext, getResources().getString(R.string.server_error));
            }
        });

    }

    /**
     * Moves the first store whose dept number equals xunDianId to index 0, keeping the others in
     * order: [A, B, C] with C matching becomes [C, A, B]. It returns right after the move, so a
     * later duplicate stays in place; an empty id does nothing.
     */
    private void sort() {
        if (TextUtils.isEmpty(xunDianId)) {
            return;
        }
        int len = 0;
        if (list_Bean != null) {
            len = list_Bean.size();
        }
        for (int i = 0; i < len; i++) {
            VisitingStoresBean bean = list_Bean.get(i);
            if (xunDianId.equals(bean.getDeptNumber())) {
                list_Bean.remove(i);
                list_Bean.add(0, bean);
                return;
            }
        }
    }

    /**
     * Ends both spinners and enables load-more only for at least 12 rows: 11 rows leave it off, 12
     * turn it on.
     */
    private void setCanLoadMore(int size) {
        rview_list.onRefreshComplete();//刷新成功
        rview_list.onLoadMoreComplete();//加载更多成功
        if (size < 12)
            rview_list.setCanLoadMore(false);//设置不能加载更多
        else
            rview_list.setCanLoadMore(true);//设置可以加载更多
    }

    /**
     * Raises the page and repeats the current mode's query. In filter mode with nothing picked it
     * sends no request. Offline it shows a toast and ends the load-more spinner.
     */
    public void onLoadMore() {
        if (NetworkUtil.isNetAvailable(mContext)) {
            pageSize++;

            if (selcetorTag == -1) {
                postHttp("", "");
            } else if (selcetorTag == 1) {
                if (screenTag != -1) {
                    postHttp(sreenTagList[screenTag], "");
                }
            } else if (selcetorTag == 2) {
                postHttp(null, null);
            }

        } else {
            ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
            rview_list.onLoadMoreComplete();
        }
    }

    /**
     * Restarts paging at 1. With nothing picked it loads unfiltered; in filter mode it repeats the
     * picked value, or loads unfiltered if the index is unset or out of range; in distance mode it
     * leaves that mode, resets the label to "附近", unchecks the distance option, resets both
     * headers and loads unfiltered.
     */
    public void onRefresh() {
        if (NetworkUtil.isNetAvailable(mContext)) {
            pageSize = 1;
            if (selcetorTag == -1) {
                postHttp("", "");
            } else if (selcetorTag == 1) {
                if (screenTag != -1 && screenTag < sreenTagList.length) {
                    distance_text.setText("附近");
                    postHttp(sreenTagList[screenTag], "");
                } else {
                    distance_text.setText("附近");
                    postHttp("", "");
                }
            } else if (selcetorTag == 2) {
                distance_text.setText("附近");
                selcetorTag = -1;

                if (nearbyList != null && nearbyList.size() > 0) {
                    if (nearbyTag != -1) {
                        nearbyList.get(nearbyTag).setIsCheck(false);
                    }
                }
                setSelector(distance_text, screen_text, false);
                postHttp("", "");
            }
        } else {
            ToastUtil.showSingletonToast(mContext, getString(R.string.net_closed));
            rview_list.onRefreshComplete();
        }
    }

    //列表点击事件处理
    public class ListOnClick implements VisitingStoresApdater.ItemClickListener {

        @Override
        public void onClick(int position) {

            Bundle bundle = new Bundle();
            bundle.putString(getString(R.string.intent_key_shop_name), list_Bean.get(position).getDeptName());//门店名称
            bundle.putString(getString(R.string.intent_key_shop_id), list_Bean.get(position).getId());//门店ID
            bundle.putString(getString(R.string.intent_key_shop_number), list_Bean.get(position).getDeptNumber());//门店编码
            bundle.putString(getString(R.string.intent_key_shop_addres), list_Bean.get(position).getDeptAddr());//门店地址
            IntentUtil.gotoActivity(mContext, ShopDetailsActivity.class, bundle);

        }

        @Override
        public void onWidget(int position) {
            // If an inspection is recorded for a different store, the user must first confirm
            // discarding it in showMyDialog; with no recorded store or the same one, the
            // inspection screen opens directly.
            if (!TextUtils.isEmpty(xunDianId) && !xunDianId.equals(list_Bean.get(position).getDeptNumber())) {
                showMyDialog(list_Bean.get(position));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.intent_key_shop_name), list_Bean.get(position).getDeptName());//门店名称
                bundle.putString(getString(R.string.intent_key_shop_addres), list_Bean.get(position).getDeptAddr());//门店地址
                bundle.putString(getString(R.string.intent_key_shop_number), list_Bean.get(position).getDeptNumber());//门店编码
                IntentUtil.gotoActivity(mContext, StartInspectActivity.class, bundle);
            }
        }
    }

    ////-------------------------------草稿处理-----------------------------
    /**
     * 草稿门店编码
     */
    private String draftNum = "";


    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every return to the screen so sort and the adapter use the current value
        // before the draft check.
        xunDianId = XunDianUtil.getShowNum(this);
        checkIsDraft();
    }

    /**
     * 是否有巡店草稿
     */
    private boolean hasXundian() {
        // True while checkIsDraft holds a draft store number.
        return !TextUtils.isEmpty(draftNum);
    }

    /**
     * 检测草稿
     */
    private void checkIsDraft() {
        // Uses the first stored index detail as the draft. The draft's start time and the current
        // time are both formatted as yyyy/MM/dd, so a draft started at 23:50 and checked at 00:10
        // is on a different day and gets cleared.
        List<IndexDetailBean> indexDetailList = InspectionDBUtils.getAllIndexDetail(this);
        if (indexDetailList != null && indexDetailList.size() > 0) {
            IndexDetailBean shopBean = indexDetailList.get(0);
            InspectData inspectData = InspectionDBUtils.getIndexData(mContext, shopBean.getDeptNumber());
            String draftDate = "";
            String curDate = "";

            // With no inspection data both date strings stay empty, which also leads to the
            // clearing branch.
            if (inspectData != null) {
                long starTime = 0;
                // If reading the start time throws, starTime stays 0 and that value is formatted
                // instead.
                try {
                    starTime = inspectData.getStartTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                draftDate = DateUtil.transferLongToDate("yyyy/MM/dd", starTime);
                //获取当前日期
                long curTime = System.currentTimeMillis();
                curDate = DateUtil.transferLongToDate("yyyy/MM/dd", curTime);
            }

            if (TextUtils.isEmpty(draftDate) || TextUtils.isEmpty(curDate) || !draftDate.equalsIgnoreCase(curDate)) {
                BasicMyDialog disEditDialog = new BasicMyDialog(this);
                // The dialog cannot be dismissed by an outside tap, and its single button does
                // nothing.
                disEditDialog.setCancelable(false);
                disEditDialog.setEanbleBackKey(true);
                disEditDialog.setMsg("草稿时间与手机时间不一致，将清理草稿内容！（VisitingStoresActivity）" + draftDate + "-" + curDate);
                disEditDialog.setSingleBtn(true);
                disEditDialog.setOkText("知道了");
                disEditDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int index, BasicMyDialog dialog) {
                    }
                });
                disEditDialog.show();

                // Clearing does not wait for the dialog: the draft database, the cached entry and
                // the preference under the shop-number key are wiped at once.
                InspDBUtils.clearData(mContext);
                CommonUtil.cleanHashMapObj(getString(R.string.intent_key_shop_number));
                AppPrefs.get(mContext).putString(getString(R.string.intent_key_shop_number), "");

                // Each branch ends the same way: set draftNum, re-sort, and pass the draft number
                // and xunDianId to the adapter.
                draftNum = "";
                sort();
                mApdater.setDraftShop(draftNum, xunDianId);
                return;
            }
            draftNum = indexDetailList.get(0).getDeptNumber();
            sort();
            mApdater.setDraftShop(draftNum, xunDianId);
        } else {
            draftNum = "";
            sort();
            mApdater.setDraftShop(draftNum, xunDianId);
        }
    }

    /**
     * 草稿箱提示
     *
     * @param shopBean
     */
    private void showAlertDialog(final IndexDetailBean shopBean) {
        // Returns early on a finishing activity so no dialog is shown on a closing window.
        if (isFinishing())
            return;
        IOSAlertDialog iosDialog = new IOSAlertDialog(this);
        iosDialog.setShowMsg(false);
        // "是" reopens the inspection screen for the draft store with "isDraft" set to "1"; "否"
        // wipes the same three draft stores as checkIsDraft and clears the adapter's draft mark.
        iosDialog.builder().setTitle("\n" + "您有未提交的草稿，是否继续编辑？\n")
                .setMsg("")
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.intent_key_shop_name), shopBean.getDeptName());//门店名称
                        bundle.putString(getString(R.string.intent_key_shop_number), shopBean.getDeptNumber());//门店编码
                        bundle.putString("isDraft", "1");
                        IntentUtil.gotoActivity(mContext, StartInspectActivity.class, bundle);
                    }
                })
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        //清除草稿数据
                        InspDBUtils.clearData(mContext);
                        CommonUtil.cleanHashMapObj(getString(R.string.intent_key_shop_number));
                        AppPrefs.get(mContext).putString(getString(R.string.intent_key_shop_number), "");

                        mApdater.setDraftShop("", xunDianId);
                    }
                }).show();
    }

    /**
     * 有巡店未提交
     *
     * @param shopBean
     */
    private void showMyDialog(final VisitingStoresBean shopBean) {
        // Same finishing-activity guard as showAlertDialog.
        if (isFinishing())
            return;
        IOSAlertDialog iosDialog = new IOSAlertDialog(this);
        iosDialog.setShowMsg(false);
        // "是" wipes the draft stores, the adapter's draft mark and the stored inspection id, in
        // that order, before opening the inspection screen for the tapped store; "否" only reports
        // the click.
        iosDialog.builder().setTitle("\n" + "已有正在进行中的巡店，是否开始新的巡店，旧的将清除！\n")
                .setPositiveButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        DSAgent.onClickView(v);
                        //清除草稿数据
                        InspDBUtils.clearData(mContext);
                        CommonUtil.cleanHashMapObj(getString(R.string.intent_key_shop_number));
                        AppPrefs.get(mContext).putString(getString(R.string.intent_key_shop_number), "");
                        mApdater.setDraftShop("", xunDianId);
                        //先清除缓存的巡店id
                        XunDianUtil.cleanData(mContext);

                        Bundle bundle = new Bundle();
                        bundle.putString(getString(R.string.intent_key_shop_name), shopBean.getDeptName());//门店名称
                        bundle.putString(getString(R.string.intent_key_shop_addres), shopBean.getDeptAddr());//门店地址
                        bundle.putString(getString(R.string.intent_key_shop_number), shopBean.getDeptNumber());//门店编码
                        IntentUtil.gotoActivity(mContext, StartInspectActivity.class, bundle);
                    }
                })
                .setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                    }
                }).show();
    }
}
