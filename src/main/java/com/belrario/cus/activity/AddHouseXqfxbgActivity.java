/*
 * Shows a customer's requirement with the houses matched to it, lets the agent add more houses by
 * hand, tick some and open a requirement analysis report with the ticked ones. Intent extras
 * choose the mode: pageType 1 follows a customer entry (luKeSuccessBean) and may show
 * blacklist/complaint panels instead of recommendations, while other modes load matches for
 * dynamicId straight away. Houses picked elsewhere arrive as a "HOUSE_ADD" broadcast carrying
 * fhId; loadHouseInf fetches each one and appends it to the adapter. The adapter reports tick
 * state through MyCustomerOnclickListener into selectList, which getHouseList reads when the
 * bottom bar is tapped. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.belrario.cus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.cus.R;
import com.belrario.cus.adpater.NewCustomerShareHouseAdapter;
import com.belrario.cus.bean.HouseInfoListBean;
import com.belrario.cus.bean.LuKeSuccessBean;
import com.belrario.cus.bean.RequireListBean;
import com.belrario.cus.bean.XiuQiuFxbgHosueBean;
import com.belrario.cus.bean.XuQiuFXBGBean;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.basicentity.cusbean.CusListEntity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddHouseXqfxbgActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView listView;
    private NewCustomerShareHouseAdapter adapter;
    private TextView topTitle, addhousebtn,add_house_top;
    private String cid;
    /**
     * Adapter position mapped to ticked state. onChexListener replaces it with the adapter's own
     * map, and getHouseList reads it by the same positions, so it only holds while those positions
     * match adapter.getmList().
     */
    private Map<Integer, Boolean> selectList = new HashMap<>();
    /**
     * Last requirement object parsed by loadData; its require value is passed to the adapter.
     */
    private XuQiuFXBGBean xuQiuFXBGBean;
    /**
     * Created and registered in rigisterReceiver; onDestroy unregisters it only when it is
     * non-null.
     */
    AddHouseReceiver receiver;
    /**
     * Still null when initView builds the adapter; loadData creates it on first success and clears
     * and refills the same list on later responses.
     */
    List<HouseInfoListBean> houseInfoListBeans;
    private LinearLayout nodatalayout;
    private TextView nodatatips, mTvTjLabel;

    private LinearLayout fengxianLayout, hmdLayout, tousuLayout, layout_tjfy;
    private TextView yuanyin, hmdTime, tousuleixing, tousuTime;
    private String cusName, tip;
    private TextView tips;
    private int cusSex;
    /**
     * 1 selects the post-entry mode (different title, initLukeData, extra shortcut layout); every
     * other value uses the plain recommendation flow.
     */
    private int pageType = 0;
    /**
     * Only matters together with pageType 1: then leaving through the back arrow or system back
     * posts "clues_add_cus_finish" on EventBus.
     */
    private boolean isYJLK = false;
    private LuKeSuccessBean luKeSuccessBean;
    private String phoneNumberStr;
    /**
     * Requirement id that loadData queries and the report screen receives. Only the
     * luKeSuccessBean and requireListBean branches set it; when it is empty, loadData does nothing
     * and the bottom bar shows a toast.
     */
    private String dynamicId;
    private RequireListBean requireListBean;
    /**
     * requireType 1 gives rows house type 1 and any other value gives type 2; it is also sent to
     * queryHouseInfo. selectCout counts successful manual additions and reaches 3 at most before
     * the add buttons disappear.
     */
    private int requireType, selectCout = 0;
    private View mViewLineNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addhous_xqfxbg);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.basic_page_bg)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();


        // The extras read here decide the mode before any view is set up, because initView
        // branches on pageType.
        pageType = getIntent().getIntExtra("pageType", 0);
        isYJLK = getIntent().getBooleanExtra("isYJLK", false);
        tip = getIntent().getStringExtra("tips");
        // Normalised to "" so initView's emptiness check never meets null.
        if (tip == null) tip = "";

        // Sources are tried in order: a non-empty cid extra wins whatever pageType is, then
        // pageType 1 with luKeSuccessBean, then requireListBean. In the first branch dynamicId
        // stays null and requireType stays 0.
        cid = getIntent().getStringExtra("cid");
        if (!TextUtils.isEmpty(cid)) {
            cusName = getIntent().getStringExtra("cusName");
            cusSex = getIntent().getIntExtra("cusSex", 0);
            phoneNumberStr = getIntent().getStringExtra("phoneNumberStr");
        } else if (pageType == 1){
            luKeSuccessBean = (LuKeSuccessBean) getIntent().getSerializableExtra("luKeSuccessBean");
            dynamicId = luKeSuccessBean.getRequireId();
            cid = luKeSuccessBean.getCid();
            cusName = getIntent().getStringExtra("cusName");
            cusSex = getIntent().getIntExtra("cusSex", 0);
            requireType = getIntent().getIntExtra("requireType", 0);
            phoneNumberStr = getIntent().getStringExtra("phoneNumberStr");
        } else if (getIntent().getSerializableExtra("requireListBean") != null){
            requireListBean = (RequireListBean) getIntent().getSerializableExtra("requireListBean");
            dynamicId = requireListBean.getId();
            cid = requireListBean.getCid();
            cusName = getIntent().getStringExtra("cusName");
            cusSex = getIntent().getIntExtra("cusSex", 0);
            requireType = requireListBean.getRequireType();
        }

        // Registered before initView starts any load, and kept until onDestroy.
        rigisterReceiver();
        initView();
    }

    private void initView() {
        tips = (TextView) findViewById(R.id.tips);
        // The hint view is only filled and made visible when a non-empty tip was passed in.
        if (!TextUtil.isEmptyContent(tip)) {
            tips.setVisibility(View.VISIBLE);
            tips.setText(tip);
        }
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("选择推荐房源");
        listView = findViewById(R.id.recyclerView);
        findViewById(R.id.img_left).setOnClickListener(this);
        addhousebtn = (TextView) findViewById(R.id.addhousebtn);
        addhousebtn.setOnClickListener(this);
        findViewById(R.id.bottom_layout).setOnClickListener(this);
        nodatalayout = (LinearLayout) findViewById(R.id.nodatalayout);
        nodatatips = (TextView) findViewById(R.id.nodatatips);
        fengxianLayout = (LinearLayout) findViewById(R.id.fengxianLayout);
        hmdLayout = (LinearLayout) findViewById(R.id.hmdLayout);
        tousuLayout = (LinearLayout) findViewById(R.id.tousuLayout);
        yuanyin = (TextView) findViewById(R.id.yuanyin);
        hmdTime = (TextView) findViewById(R.id.hmdTime);
        tousuleixing = (TextView) findViewById(R.id.tousuleixing);
        tousuTime = (TextView) findViewById(R.id.tousuTime);
        mTvTjLabel = findViewById(R.id.tv_tj_label);
        TextViewUtils.setBoldText(mTvTjLabel);
        mViewLineNodata = findViewById(R.id.view_line_nodata);

        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setHasFixedSize(true);
        listView.setItemAnimator(new DefaultItemAnimator());
        // Built around a list that is still null here; rows arrive later through addItems
        // (loadData) or addItemsHouse (loadHouseInf).
        adapter = new NewCustomerShareHouseAdapter(this, houseInfoListBeans);
        adapter.setCustomerOnclickListener(new AddHouseXqfxbgActivity.MyCustomerOnclickListener());
        // The adapter gets the same cid this screen resolved in onCreate.
        adapter.setCid(cid);

        add_house_top = (TextView) findViewById(R.id.add_house_top);

        listView.setAdapter(adapter);
        layout_tjfy = (LinearLayout) findViewById(R.id.layout_tjfy);
        // Post-entry mode swaps the title, leaves loading to initLukeData (which may skip it) and
        // shows the follow-up shortcuts; other modes load at once and show the top add button and
        // its hint.
        if (pageType == 1) {
            topTitle.setText("录客提交成功");
            initLukeData();
            findViewById(R.id.addCusPageLayout).setVisibility(View.VISIBLE);
        } else {
            loadData();
            add_house_top.setVisibility(View.VISIBLE);
            add_house_top.setOnClickListener(this);
            findViewById(R.id.addHousetips).setVisibility(View.VISIBLE);
        }
        // These four shortcuts get listeners in every mode, whether or not their layout is
        // visible.
        findViewById(R.id.tv_add_demand).setOnClickListener(this);
        findViewById(R.id.tv_custom_detail).setOnClickListener(this);
        findViewById(R.id.tv_write_look).setOnClickListener(this);
        findViewById(R.id.tv_strict_requirement).setOnClickListener(this);
    }

    private void initLukeData() {
        // Without the entry result nothing is shown or loaded.
        if (luKeSuccessBean == null)
            return;
        LuKeSuccessBean.CustomerStateVoBean customerStateVo = luKeSuccessBean.getCustomerStateVo();
        // No state object means there is no risk to show. Requirement type 3 hides the whole
        // recommendation section and loads nothing; any other type shows it and loads matches.
        if (customerStateVo == null) {
            if (requireType == 3) {
                findViewById(R.id.layout_tjfy).setVisibility(View.GONE);
                findViewById(R.id.lukeTuijianlayout).setVisibility(View.GONE);
                findViewById(R.id.lukeTuijianTips).setVisibility(View.GONE);
            } else {
                findViewById(R.id.layout_tjfy).setVisibility(View.VISIBLE);
                findViewById(R.id.lukeTuijianlayout).setVisibility(View.VISIBLE);
                findViewById(R.id.lukeTuijianTips).setVisibility(View.VISIBLE);
                loadData();
            }
            return;
        }

        String redStatus = customerStateVo.getRedStatus();// 1 已加入黑名单
        String tsStatus = customerStateVo.getTsStatus();
        String redRemark = customerStateVo.getRedRemark();
        String redDate = customerStateVo.getRedDate();
        String tsRemark = customerStateVo.getTsRemark();
        String tsDate = customerStateVo.getTsDate();
        StringBuffer msgSb = new StringBuffer();


        // Only the value "1" counts for either flag. The three branches cover blacklist only,
        // complaint only and both. When neither flag is "1", no panel is filled, but the lines
        // below still run.
        if (!TextUtils.isEmpty(redStatus) && redStatus.equals("1") && (TextUtils.isEmpty(tsStatus) || !tsStatus.equals("1"))) {
            hmdLayout.setVisibility(View.VISIBLE);
            yuanyin.setText("原因：" + redRemark);
            hmdTime.setText("添加时间：" + redDate);
        } else if (!TextUtils.isEmpty(tsStatus) && tsStatus.equals("1") && (TextUtils.isEmpty(redStatus) || !redStatus.equals("1"))) {
            tousuLayout.setVisibility(View.VISIBLE);
            tousuleixing.setText("投诉类型：" + tsRemark);
            tousuTime.setText("投诉时间：" + tsDate);
        } else if (!TextUtils.isEmpty(redStatus) && redStatus.equals("1") && !TextUtils.isEmpty(tsStatus) && tsStatus.equals("1")) {
            hmdLayout.setVisibility(View.VISIBLE);
            yuanyin.setText("原因：" + redRemark);
            hmdTime.setText("添加时间：" + redDate);

            tousuLayout.setVisibility(View.VISIBLE);
            tousuleixing.setText("投诉类型：" + tsRemark);
            tousuTime.setText("投诉时间：" + tsDate);
        }
        // Whenever a state object exists, recommendations stay hidden and the risk container is
        // shown; loadData is not called on this path.
        layout_tjfy.setVisibility(View.GONE);
        fengxianLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every click is passed to the statistics agent before it is handled.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.img_left) {
            // The event is posted before finish so EventBus subscribers to that string can close
            // the rest of the entry flow; onBackPressed does the same.
            if (pageType == 1 && isYJLK) {
                EventBus.getDefault().post("clues_add_cus_finish");
            }
            this.finish();
        } else if (v.getId() == R.id.addhousebtn || v.getId() == R.id.add_house_top) {
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            // Same click, different statistics event id depending on the mode.
            if(pageType==1){
                DSAgent.onEvent("A48834816",map);
            }else{
                DSAgent.onEvent("A80611072",map);
            }
            // Opens the house search with houseTab 4 and request code 1. This class takes added
            // houses from AddHouseReceiver, not from a result callback.
            ARouter.getInstance().build("/main/app/LookHouseSearchEsf").withInt("houseTab", 4)
                    .withTransition(R.anim.activity_start_enter, R.anim.activity_start_exit)
                    .navigation(AddHouseXqfxbgActivity.this, 1);

        } else if (v.getId() == R.id.bottom_layout) {
            // The report needs a requirement id, so screens opened only with a cid always stop
            // here.
            if (TextUtils.isEmpty(dynamicId)) {
                ToastUtil.showSingletonToast(this, "请先添加客户需求");
                return;
            }
            Intent intent = new Intent(this, XuQiuFenXiBaoGaoActivity.class);
            intent.putExtra("dynamicId", dynamicId);
            intent.putExtra("cid", cid);
            intent.putExtra("cusName", cusName);
            intent.putExtra("cusSex", cusSex);
            // getHouseList always returns an ArrayList, so the cast to Serializable holds; only
            // ticked houses are sent.
            intent.putExtra("houseInfoListBeans", (Serializable) getHouseList());
            startActivity(intent);
            // The report click is only counted in post-entry mode.
            if (pageType == 1) {
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid", cid);
                DSAgent.onEvent("A58312960", map);
            }
        } else if (v.getId() == R.id.tv_add_demand) {
            // Opens customer entry in its pageType 1 mode for this same cid.
            Intent intent = new Intent(this, NewAddCustomerActivity.class);
            intent.putExtra("pageType", 1);
            intent.putExtra("cid", cid);
            startActivity(intent);
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            DSAgent.onEvent("A29167360", map);
        } else if (v.getId() == R.id.tv_custom_detail) {
            Intent intent = new Intent(this, NewCustomerDetailActivity.class);
            // String concatenation turns a null cid into the text "null" instead of a null extra.
            intent.putExtra("cid", "" + cid);
            startActivity(intent);
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            DSAgent.onEvent("A77294592", map);
        } else if (v.getId() == R.id.tv_write_look) {
            Intent intent = new Intent(this, AddDaikanActivity.class);
            // The visit screen gets a customer entity built from this screen's name, sex, cid and
            // phone extras.
            intent.putExtra("cusBean", clientChild());
            startActivity(intent);
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            DSAgent.onEvent("A67364864", map);
        } else if (v.getId() == R.id.tv_strict_requirement) {
            String workerId = UserPreferenceUtils.getInstance(AddHouseXqfxbgActivity.this).getWorkerId();
            String baseUrl = HostManage.getBaseUrl(AddHouseXqfxbgActivity.this);
            // The invite URL combines the host base URL with the worker id and passes 7 for both
            // sourceType and from.
            String url = baseUrl + "/wechat/invite/toInvite/?userName=" + workerId + "&userType=1" + "&sourceType=" + 7 + "&from=" + 7;
            ARouter.getInstance().build("/main/app/invitationregistration")
                    .withString("url", url)
                    .navigation();
            HashMap<String, String> map = new HashMap<>();
            map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
            map.put("cid", cid);
            DSAgent.onEvent("A07318016", map);
        }
    }

    /**
     * Only these four fields are filled; the entity's other fields keep their defaults.
     */
    private CusListEntity clientChild() {
        CusListEntity cusListEntity = new CusListEntity();
        cusListEntity.setUserName(cusName);
        cusListEntity.setUserSex(cusSex);
        cusListEntity.setCid(cid);
        cusListEntity.setAreaPhoneNumbers(getPhoneList());
        return cusListEntity;
    }

    /**
     * Splits on ";". For example "111;222" gives ["111","222"], "111" gives ["111"], and null or
     * "" gives an empty list. String.split drops trailing empties, so "111;" gives ["111"], while
     * "111;;222" keeps an empty middle entry.
     */
    private List<String> getPhoneList() {
        List<String> areaPhoneNumbers = new ArrayList<>();
        if (!TextUtils.isEmpty(phoneNumberStr)) {
            if (phoneNumberStr.contains(";")) {
                String[] split = phoneNumberStr.split(";");
                for (int i = 0; i < split.length; i++) {
                    areaPhoneNumbers.add(split[i]);
                }
            } else {
                areaPhoneNumbers.add(phoneNumberStr);
            }
        }
        return areaPhoneNumbers;
    }

    /**
     * Fetches one house by fhid and appends it. Each returned item is wrapped with its house id
     * and a house type derived from requireType, and the rows are added through addItemsHouse,
     * which keeps existing rows.
     */
    private void loadHouseInf(String fhid) {
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("fhid", fhid);
        httpParams.put("requireType", requireType + "");
        final String url = HostManage.getBaseUrl(this) + "/kyapi/customer/queryHouseInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, httpParams, new FastJsonCallback(this, url, httpParams) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    // An empty body or the literal text "null" counts as a house that is not
                    // listed; it shows a toast and does not count toward the limit.
                    if (TextUtils.isEmpty(res.getData()) || res.getData().equals("null")) {
                        ToastUtil.showSingletonToast(AddHouseXqfxbgActivity.this, "未上架房源");
                        return;
                    }
                    List<XiuQiuFxbgHosueBean> areaList = JSON.parseArray(res.getData(), XiuQiuFxbgHosueBean.class);
                    if (areaList != null) {
                        List<HouseInfoListBean> houseInfoListBeans = new ArrayList<>();
                        for (XiuQiuFxbgHosueBean house : areaList) {
                            HouseInfoListBean houseInfoListBean = new HouseInfoListBean();
                            houseInfoListBean.setHouseInfo(house);
                            houseInfoListBean.setHouseId(house.getHouseId());
                            if (requireType == 1) {
                                houseInfoListBean.setHouseType(1);
                            } else {
                                houseInfoListBean.setHouseType(2);
                            }
                            houseInfoListBeans.add(houseInfoListBean);
                        }
                        // One increment per successful response, however many items it held, and
                        // nothing decreases it. After the third success both add buttons are
                        // hidden, so manual additions stop at three.
                        selectCout++;
                        adapter.addItemsHouse(houseInfoListBeans);
                        if (selectCout == 3) {
                            addhousebtn.setVisibility(View.GONE);
                            add_house_top.setVisibility(View.GONE);
                        }
                        // Any successful append hides the empty-state hint shown by loadData.
                        nodatalayout.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showSingletonToast(AddHouseXqfxbgActivity.this, "未上架房源");
                    }
                } else {
                    ToastUtil.showSingletonToast(AddHouseXqfxbgActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                ToastUtil.showToast(AddHouseXqfxbgActivity.this, message);
            }
        });
    }

    /**
     * Listens only for the "HOUSE_ADD" action while this activity exists.
     */
    private void rigisterReceiver() {
        receiver = new AddHouseReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HOUSE_ADD");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        if(receiver!=null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    class AddHouseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Broadcasts that arrive while the app is not in the foreground are dropped, not
            // queued, so a house added then never reaches the list.
            if (("HOUSE_ADD").equals(intent.getAction())) {
                if (CommonUtils.isAppRunningForeground(AddHouseXqfxbgActivity.this)) {
                    String fhId = intent.getStringExtra("fhId");
                    loadHouseInf(fhId);
                }
            }
        }
    }

    //选择房源
    class MyCustomerOnclickListener implements NewCustomerShareHouseAdapter.CustomerOnclickListener {

        @Override
        public void onItemClick(int position, String houseId) {
            // Tapping a row opens the house detail route with its id and this customer's cid.
            ARouter.getInstance().build("/esf/detail")
                    .withString("fhId", houseId)
                    .withString("cid", cid)
                    .navigation();
        }

        @Override
        public void onChexListener(int position, boolean checked, Map<Integer, Boolean> listChexs) {
            // Keeps the adapter's map as the selection state. Only a tick fires a statistics
            // event; unticking changes the map silently.
            selectList = listChexs;
            if (checked) {
                HashMap<String, String> map = new HashMap<>();
                map.put("workerId",UserPreferenceUtils.getInstance(mContext).getWorkerId());
                map.put("cid",cid);
                if(pageType==1){
                    DSAgent.onEvent("A32608512",map);
                }else {
                    DSAgent.onEvent("A85468672", map);
                }
            }
        }
    }

    /**
     * Walks the adapter's rows by index and keeps the house of each position mapped to true; a
     * position with no entry counts as unticked. Example: four rows and {0:true, 2:false, 3:true}
     * give the houses of rows 0 and 3. A null or empty row list gives an empty list.
     */
    private List<XiuQiuFxbgHosueBean> getHouseList() {
        List<XiuQiuFxbgHosueBean> houseBeanList = new ArrayList<>();
        List<HouseInfoListBean> list = adapter.getmList();
        if (list == null || list.size() == 0) {
            return houseBeanList;
        }
        for (int i = 0; i < list.size(); i++) {
            if (selectList.get(i) != null && selectList.get(i)) {
                houseBeanList.add(list.get(i).getHouseInfo());
            }
        }

        return houseBeanList;
    }


    private void loadData() {
        // Returns before showing the loading dialog, so modes without a requirement id make no
        // request.
        if(TextUtils.isEmpty(dynamicId)){
            return;
        }
        showLoadingDialog();
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("id", dynamicId);
        // Asks queryCustomerRequire for requirement dynamicId with type "1".
        httpParams.put("type", "1");
        final String url = HostManage.getBaseUrl(this) + "/kyapi/customer/queryCustomerRequire";
        NetworkTask.getInstance().OkHttpNoteApi(url, httpParams, new FastJsonCallback(this, url, httpParams) {
            @Override
            public void onResponse(HttpRes res) {
                // The dialog is closed first so every branch below leaves it closed.
                closeLoadDialog();
                if (res.isSuccess()) {
                    xuQiuFXBGBean = JSON.parseObject(res.getData(), XuQiuFXBGBean.class);
                    if (xuQiuFXBGBean != null) {
                        if (adapter != null) {
                            adapter.setRequireId(xuQiuFXBGBean.getRequire());
                        }
                        List<XiuQiuFxbgHosueBean> areaList = xuQiuFXBGBean.getHouses();
                        // With no matches, the hint invites manual additions, and the divider is
                        // hidden outside post-entry mode. Returning here leaves any rows already
                        // in the adapter in place.
                        if (areaList == null || areaList.size() == 0) {
                            nodatalayout.setVisibility(View.VISIBLE);
                            nodatatips.setText("系统暂无匹配房源，可手动添加，最多3套");
                            nodatatips.setGravity(Gravity.CENTER);
                            if(pageType!=1) {
                                mViewLineNodata.setVisibility(View.GONE);
                            }
                            return;
                        }
                        // The field list is reused and cleared, so each response replaces its
                        // contents before addItems. Unlike loadHouseInf, only house info and type
                        // are set, not the house id.
                        if (houseInfoListBeans == null)
                            houseInfoListBeans = new ArrayList<>();
                        houseInfoListBeans.clear();
                        for (XiuQiuFxbgHosueBean house : areaList) {
                            HouseInfoListBean houseInfoListBean = new HouseInfoListBean();
                            houseInfoListBean.setHouseInfo(house);
                            if (requireType == 1) {
                                houseInfoListBean.setHouseType(1);
                            } else {
                                houseInfoListBean.setHouseType(2);
                            }
                            houseInfoListBeans.add(houseInfoListBean);
                        }
                        // addItems gets the whole rebuilt list; manual rows come in separately
                        // through addItemsHouse.
                        adapter.addItems(houseInfoListBeans);
                        nodatalayout.setVisibility(View.GONE);
                    } else {
                        closeLoadDialog();
                        // A body that parses to null is shown like a requirement with no matches.
                        nodatalayout.setVisibility(View.VISIBLE);
                        nodatatips.setText("系统暂无匹配房源，可手动添加，最多3套");
                        nodatatips.setGravity(Gravity.CENTER);
                        if(pageType!=1) {
                            mViewLineNodata.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed request only shows the server message; the list and empty state
                    // stay as they were.
                    ToastUtil.showSingletonToast(AddHouseXqfxbgActivity.this, res.getErrorMsg());
                }
            }

            @Override
            public void _onError(String message) {
                // Network errors close the dialog opened in loadData and show the message.
                closeLoadDialog();
                ToastUtil.showToast(AddHouseXqfxbgActivity.this, message);
            }
        });

    }

    private void getRequireHouseInfoById() {
        showLoadingDialog();
        Map<String, String> httpParams = new HashMap<>();
        httpParams.put("id", dynamicId);
        final String url = HostManage.getBaseUrl(this) + "/kyapi/clientRequire/getRequireHouseInfoById";
        NetworkTask.getInstance().OkHttpNoteApi(url, httpParams, new FastJsonCallback(this, url, httpParams) {
            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    closeLoadDialog();
                    RequireListBean houses = JSON.parseObject(res.getData(), RequireListBean.class);
                    houseInfoListBeans = houses == null ? null : houses.getHouseInfoList();
                    if (houseInfoListBeans == null || houseInfoListBeans.size() == 0) {
                        nodatalayout.setVisibility(View.VISIBLE);
                        nodatatips.setText("系统暂无匹配房源，可手动添加，最多3套");
                        nodatatips.setGravity(Gravity.CENTER);
                        if(pageType!=1) {
                            mViewLineNodata.setVisibility(View.GONE);
                        }
                        return;
                    }
                    adapter = new NewCustomerShareHouseAdapter(AddHouseXqfxbgActivity.this, houseInfoListBeans);
                    adapter.setRequireId(houses);
                    adapter.setCustomerOnclickListener(new AddHouseXqfxbgActivity.MyCustomerOnclickListener());
                    adapter.setCid(cid);
                    listView.setAdapter(adapter);
                    nodatalayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showToast(AddHouseXqfxbgActivity.this, message);
                nodatalayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back behaves like the back arrow: in post-entry mode opened with isYJLK it posts
        // the finish event before the activity closes.
        if (pageType == 1 && isYJLK) {
            EventBus.getDefault().post("clues_add_cus_finish");
        }
        super.onBackPressed();
    }
}
