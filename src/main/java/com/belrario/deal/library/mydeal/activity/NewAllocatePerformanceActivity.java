/*
 * Lets the user split a deal's commission between 盘方 and 客方 rows and returns the split to the
 * calling screen. onCreate reads the cjId, the incoming allocation list and jhys from the Intent,
 * then loadGuding fetches the fixed-party ratios (YjFpBlBean). When the response succeeds, the
 * fixed rows go in first at child index 0 of each layout, then the other-party rows. Row callbacks
 * recompute pangScale or cusScale and call initTopData, which shows the total percentage, planned
 * revenue and planned performance. submint sums every row plus the fixed ratios, requires the
 * rounded total to equal 100, and sets the result Intent.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.constant.Config;
import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.entity.YjFpBlBean;
import com.belrario.deal.library.mydeal.entity.YjFpBlGudingFangBean;
import com.belrario.deal.library.mydeal.view.SingleLineZoomTextView;
import com.belrario.deal.library.mydeal.view.YeJiFenPeiView;
import com.belrario.entity.AllocatePerformanceInfoBean;
import com.belrario.entity.Employee;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BorderTextView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业绩分配：选人进行每个人的业绩分配
 */
public class NewAllocatePerformanceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Used only to post scroll jumps, so they run after the current tab click is handled.
     */
    private Handler handler = new Handler();
    /**
     * Single-line HTML summary of ratio, planned revenue and planned performance, rebuilt by
     * initTopData.
     */
    private SingleLineZoomTextView topTipsView;
    private RelativeLayout pangfangtab, kefangtab;
    private TextView pangfangtv, kefangtv, submint;
    private View pangfangline, kefangline, pangfangLineView;
    private LinearLayout pangfanglayout, kefanglayout, toplayout;
    private ScrollView scrollView;
    private RelativeLayout addpangfang, addkefang;
    // 1 盘方 2 客方
    private int tabType = 1;
    private BorderTextView fenyongzbl, jihuazys, jihuazyj;
    /**
     * Sum of the fixed 盘方 and 客方 ratios from yjFpBlBean; initTopData computes it only while it is
     * still 0.
     */
    private float allScale;
    /**
     * Running sums of the non-fixed rows (own ratio plus 顾问天团 ratio) in kefanglayout and
     * pangfanglayout, rounded to two decimals in initTopData.
     */
    private float cusScale, pangScale;
    /**
     * Server response from loadGuding; it stays null until that request succeeds.
     */
    private YjFpBlBean yjFpBlBean;
    /**
     * Planned-revenue base passed in the Intent as a string, and used by each row and by
     * calculateJhys.
     */
    private String jhys;
    /**
     * Rows passed in by the caller; they are replaced only when the Intent carries the
     * "allocateInfoList" bundle.
     */
    private ArrayList<AllocatePerformanceInfoBean> allocatePerformanceInfoBeans = new ArrayList<>();
    /**
     * Split results from initQitaFang; a null list means nothing was passed in, so default empty
     * rows are used instead.
     */
    private List<AllocatePerformanceInfoBean> qitaPangfang, qitaKefang, tuanzhangList;
    /**
     * Row that last opened the user search; onEvent fills the chosen employee into it.
     */
    private YeJiFenPeiView curryeJiFenPeiView;
    private String cjId;

    /**
     * API 23 is required because View.setOnScrollChangeListener, used in initView, exists only
     * from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_allocate_performanc);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();
        // cjId must be read before loadGuding, which puts it in both the URL path and the
        // parameters.
        cjId = getIntent().getStringExtra("cjId");
        getIntentData();
        // Views must be bound before loadGuding, because its callback adds rows into
        // pangfanglayout and kefanglayout.
        initView();
        loadGuding();
    }

    private void getIntentData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("allocateInfoList");
            if (bundle != null) {
                // The bundle's "list" entry is expected to hold an ArrayList of
                // AllocatePerformanceInfoBean; the unchecked cast relies on the caller.
                allocatePerformanceInfoBeans = (ArrayList<AllocatePerformanceInfoBean>) bundle.getSerializable("list");
            }
            jhys = getIntent().getStringExtra("jhys");
        }

    }

    /**
     * 初始化 事件
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {
        ((TextView) findViewById(R.id.topTitle)).setText("业绩分配");
        findViewById(R.id.leftBtn).setOnClickListener(this);
        pangfangtab = findViewById(R.id.pangfangtab);
        kefangtab = findViewById(R.id.kefangtab);
        topTipsView = findViewById(R.id.topTipsView);
        pangfangtv = findViewById(R.id.pangfangtv);
        kefangtv = findViewById(R.id.kefangtv);
        pangfangline = findViewById(R.id.pangfangline);
        kefangline = findViewById(R.id.kefangline);
        scrollView = findViewById(R.id.scrollView);
        pangfanglayout = findViewById(R.id.pangfanglayout);
        kefanglayout = findViewById(R.id.kefanglayout);
        addpangfang = findViewById(R.id.addpangfang);
        addkefang = findViewById(R.id.addkefang);

        submint = findViewById(R.id.submint);
        toplayout = findViewById(R.id.toplayout);
        pangfangLineView = findViewById(R.id.pangfangLineView);

        fenyongzbl = findViewById(R.id.fenyongzbl);
        jihuazys = findViewById(R.id.jihuazys);
        jihuazyj = findViewById(R.id.jihuazyj);
        addpangfang.setOnClickListener(this);
        addkefang.setOnClickListener(this);
        pangfangtab.setOnClickListener(this);
        kefangtab.setOnClickListener(this);
        submint.setOnClickListener(this);
        // Keeps the tab highlight in step with scrolling; isScroller is false here, so the tab
        // change never triggers another scroll.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The 盘方 section ends after its rows, the divider and the add button; scrolling
                // past that height selects the 客方 tab. The same sum is the scroll target in
                // initTabView.
                if (scrollY < pangfanglayout.getHeight() + pangfangLineView.getHeight() + addpangfang.getHeight()) {
                    initTabView(1, false);
                } else {
                    initTabView(2, false);
                }
            }
        });


    }

    /**
     * Builds one editable 盘方 row and wires its callbacks. dataIsType is passed to initData (1 for
     * rows added by the button, 0 for preloaded rows). If the row's uniqueNumber matches a 顾问天团
     * entry, that entry is attached and its ratio added to pangScale.
     */
    private void addPangFang(AllocatePerformanceInfoBean bean, int dataIsType) {
        YeJiFenPeiView yeJiFenPeiView = new YeJiFenPeiView(this);
        yeJiFenPeiView.initJhys(jhys);
        yeJiFenPeiView.initData(bean, dataIsType);
        yeJiFenPeiView.initSelectUserListener(new YeJiFenPeiView.SelectUserListener() {
            @Override
            public void selectUserListener(YeJiFenPeiView yeJiFenPeiView) {
                // Remember which row asked for a user, so onEvent knows where the chosen employee
                // goes.
                curryeJiFenPeiView = yeJiFenPeiView;
                try {
                    // The search screen is looked up by class name at runtime; if it is absent,
                    // only the stack trace is printed and nothing opens.
                    Class userSearchClass = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");
                    Intent intent = new Intent(NewAllocatePerformanceActivity.this, userSearchClass);
                    // The caller is identified by the simple name of AllocatePerformanceActivity,
                    // not this class.
                    intent.putExtra("whichClass", AllocatePerformanceActivity.class.getSimpleName());
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void delItemListener(YeJiFenPeiView yeJiFenPeiView) {
                pangfanglayout.removeView(yeJiFenPeiView);
                pangScale = 0;
                // Starts at 1 to skip the fixed row that addGufangView places at index 0, and sums
                // both the row's ratio and its 顾问天团 ratio.
                for (int i = 1; i < pangfanglayout.getChildCount(); i++) {
                    YeJiFenPeiView childAt = (YeJiFenPeiView) pangfanglayout.getChildAt(i);
                    pangScale = pangScale + (childAt.getFybi() + childAt.getguwenFybi());
                }
                initTopData();
            }

            @Override
            public void upDataFybl() {
                // Same full recount as after a delete, so the total never drifts from what the
                // rows currently show.
                pangScale = 0;
                for (int i = 1; i < pangfanglayout.getChildCount(); i++) {
                    YeJiFenPeiView childAt = (YeJiFenPeiView) pangfanglayout.getChildAt(i);
                    pangScale = pangScale + (childAt.getFybi() + childAt.getguwenFybi());
                }
                initTopData();
            }
        });
        String uniqueNumber = bean.getUniqueNumber();
        if (!TextUtils.isEmpty(uniqueNumber)) {
            // Matches are found only while tuanzhangList still holds the entries from
            // initQitaFang; addQiTaFangView then empties it, so rows added later by the button get
            // none.
            AllocatePerformanceInfoBean allocatePerformanceInfoBean = getGuWenTianDuanData(uniqueNumber);
            if (allocatePerformanceInfoBean != null) {
                // The attached entry's ratio is added before the row exists; for preloaded rows
                // the next initTopData shows it.
                pangScale = pangScale + Float.valueOf(allocatePerformanceInfoBean.getFybl());
                yeJiFenPeiView.addGuwenTianTuanView(allocatePerformanceInfoBean);
            }
        }
        pangfanglayout.addView(yeJiFenPeiView);
    }

    /**
     * 顾问天团
     *
     * @param uniqueNumber
     * @return
     */
    private AllocatePerformanceInfoBean getGuWenTianDuanData(String uniqueNumber) {
        // Returns the first entry whose uniqueNumber equals the argument, or null when the list is
        // null, empty or has no match.
        if (tuanzhangList == null || tuanzhangList.size() == 0) {
            return null;
        }
        for (AllocatePerformanceInfoBean bean : tuanzhangList) {
            if (uniqueNumber.equals(bean.getUniqueNumber())) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Mirror of addPangFang for the 客方 side: the row goes into kefanglayout and ratios are summed
     * into cusScale.
     */
    private void addKeFang(AllocatePerformanceInfoBean bean, int dataIsType) {
        YeJiFenPeiView yeJiFenPeiView = new YeJiFenPeiView(this);
        yeJiFenPeiView.initJhys(jhys);
        yeJiFenPeiView.initData(bean, dataIsType);
        yeJiFenPeiView.initSelectUserListener(new YeJiFenPeiView.SelectUserListener() {
            @Override
            public void selectUserListener(YeJiFenPeiView yeJiFenPeiView) {
                curryeJiFenPeiView = yeJiFenPeiView;
                try {
                    Class userSearchClass = Class.forName("com.belrario.oa.user.activity.UserSeachActivity");
                    Intent intent = new Intent(NewAllocatePerformanceActivity.this, userSearchClass);
                    intent.putExtra("whichClass", AllocatePerformanceActivity.class.getSimpleName());
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void delItemListener(YeJiFenPeiView yeJiFenPeiView) {
                kefanglayout.removeView(yeJiFenPeiView);
                cusScale = 0;
                // Index 0 is the fixed 客方 row, so the recount starts at 1.
                for (int i = 1; i < kefanglayout.getChildCount(); i++) {
                    YeJiFenPeiView childAt = (YeJiFenPeiView) kefanglayout.getChildAt(i);
                    cusScale = cusScale + (childAt.getFybi() + childAt.getguwenFybi());
                }
                initTopData();
            }

            @Override
            public void upDataFybl() {
                cusScale = 0;
                for (int i = 1; i < kefanglayout.getChildCount(); i++) {
                    YeJiFenPeiView childAt = (YeJiFenPeiView) kefanglayout.getChildAt(i);
                    cusScale = cusScale + (childAt.getFybi() + childAt.getguwenFybi());
                }
                initTopData();
            }
        });
        String uniqueNumber = bean.getUniqueNumber();
        if (!TextUtils.isEmpty(uniqueNumber)) {
            AllocatePerformanceInfoBean allocatePerformanceInfoBean = getGuWenTianDuanData(uniqueNumber);
            if (allocatePerformanceInfoBean != null) {
                yeJiFenPeiView.addGuwenTianTuanView(allocatePerformanceInfoBean);
                cusScale = cusScale + Float.valueOf(allocatePerformanceInfoBean.getFybl());
            }
        }
        kefanglayout.addView(yeJiFenPeiView);
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the statistics agent before handling it.
        DSAgent.onClickView(v);
        if (v.getId() == R.id.leftBtn) {
            finish();
        } else if (v.getId() == R.id.addpangfang) {
            AllocatePerformanceInfoBean bean = new AllocatePerformanceInfoBean();
            // New 盘方 rows get tcflx 65 and new 客方 rows get 64, the same codes initQitaFang files
            // under each side.
            bean.setTcflx(65);
            addPangFang(bean, 1);
        } else if (v.getId() == R.id.addkefang) {
            AllocatePerformanceInfoBean bean = new AllocatePerformanceInfoBean();
            bean.setTcflx(64);
            addKeFang(bean, 1);
        } else if (v.getId() == R.id.pangfangtab) {
            initTabView(1, true);
        } else if (v.getId() == R.id.kefangtab) {
            initTabView(2, true);
        } else if (v.getId() == R.id.submint) {
            submint();
        }
    }

    /**
     * 汇总固定方与各盘方、客方的分佣比例，校验总和为100%后将结果返回上一页
     */
    private void submint() {

        // Collects, in 盘方 then 客方 order, each row's bean followed by its 顾问天团 bean; this list goes
        // back under "list".
        List<AllocatePerformanceInfoBean> allocateInfoList = new ArrayList<>();
        // 固定盘方和固定客方的比例
        float all = Float.valueOf(yjFpBlBean.getPanAllScale()) + Float.valueOf(yjFpBlBean.getCustomerAllScale());
        // 累加盘方比例，第0个为固定盘方
        for (int i = 1; i < pangfanglayout.getChildCount(); i++) {
            YeJiFenPeiView yeJiFenPeiView = (YeJiFenPeiView) pangfanglayout.getChildAt(i);
            AllocatePerformanceInfoBean bean = yeJiFenPeiView.getData();
            //校验是否选了人等报错信息
            if (bean == null) {
                return;
            }
            float scale = Float.valueOf(bean.getFybl());
            all = all + scale;
            allocateInfoList.add(bean);

            //盘方推广方比例值是0或者大于5时提示且不保存
            if (67 == bean.getTcflx()) {
                // The ratio must be in (0, 5]: 5 passes, 0 and 5.5 show the toast and stop the
                // save.
                if (scale == 0 || scale > 5) {
                    ToastUtil.showSingletonToast("盘方推广方比例值需大于0小于等于5，请更正！");
                    return;
                }
            }

            // A row's 顾问天团 part counts toward the total and is sent as its own entry right after
            // the row.
            AllocatePerformanceInfoBean allocateInfos = yeJiFenPeiView.getTianTuanData();
            if (allocateInfos != null) {
                float ticketScale = Float.valueOf(allocateInfos.getFybl());
                all = all + ticketScale;
                allocateInfoList.add(allocateInfos);
            }
        }
        for (int i = 1; i < kefanglayout.getChildCount(); i++) {
            YeJiFenPeiView yeJiFenPeiView = (YeJiFenPeiView) kefanglayout.getChildAt(i);
            AllocatePerformanceInfoBean bean = yeJiFenPeiView.getData();
            //校验是否选了人等报错信息
            if (bean == null) {
                return;
            }
            float scale = Float.valueOf(bean.getFybl());
            all = all + scale;
            allocateInfoList.add(bean);
            //客方推广方比例值是0或者大于5时提示且不保存
            if (66 == bean.getTcflx()) {
                if (scale == 0 || scale > 5) {
                    ToastUtil.showSingletonToast("客方推广方比例值需大于0小于等于5，请更正！");
                    return;
                }
            }
            AllocatePerformanceInfoBean allocateInfos = yeJiFenPeiView.getTianTuanData();
            if (allocateInfos != null) {
                float ticketScale = Float.valueOf(allocateInfos.getFybl());
                all = all + ticketScale;
                allocateInfoList.add(allocateInfos);
            }

        }
        // The total is rounded to two decimals, as on the top bar, and must then equal 100 before
        // anything is returned.
        if (getFlost(all) != 100) {
            // Example: fixed ratios 40 and 30 plus rows of 20 and 9.999 give 99.999, which rounds
            // to 100.00 and passes; 99.99 fails.
            ToastUtil.showSingletonToast("已分配比例需等于100%，请更正！");
            return;
        }
        // The fixed 客方 entries come first, then the fixed 盘方 entries; a null customer list is
        // replaced so the pan entries still have somewhere to go.
        List<YjFpBlGudingFangBean> kefangList = yjFpBlBean.getCustomerList();
        List<YjFpBlGudingFangBean> pangfangList = yjFpBlBean.getPanList();
        if (kefangList == null) {
            kefangList = new ArrayList<>();
        }
        if (pangfangList != null) {
            kefangList.addAll(pangfangList);
        }
        // Converts the fixed entries to AllocatePerformanceInfoBean, returned separately under
        // "gudingList".
        List<AllocatePerformanceInfoBean> allocatePerformanceInfoBeans = getGudingPangfang(kefangList);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", (Serializable) allocateInfoList);
        bundle.putSerializable("gudingList", (Serializable) allocatePerformanceInfoBeans);
        // Uses the same bundle key the caller used for input, so a result can be passed straight
        // back when this screen is reopened.
        intent.putExtra("allocateInfoList", bundle);
        setResult(RESULT_OK, intent);
        ToastUtil.showSingletonToast("保存成功");
        finish();

    }

    /**
     * 1 盘方 2 客方
     *
     * @param type
     * @param isScroller 是否滚动到对应区域
     */
    private void initTabView(int type, boolean isScroller) {
        // Returning early when nothing changed stops the constant scroll callbacks from restyling
        // the tabs.
        if (tabType == type) {
            return;
        }
        tabType = type;
        if (tabType == 1) {
            // The selected tab is red, bold and underlined; the other is black, regular, with its
            // underline hidden.
            pangfangtv.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(pangfangtv);

            pangfangline.setVisibility(View.VISIBLE);
            kefangtv.setTextColor(Color.parseColor("#000000"));
            TextViewUtils.setBoldText(kefangtv, false);
            kefangline.setVisibility(View.GONE);
            if (isScroller) {
                // Posted so the scroll runs after the current event has been handled.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
            }
        } else {
            pangfangtv.setTextColor(Color.parseColor("#000000"));
            TextViewUtils.setBoldText(pangfangtv, false);
            pangfangline.setVisibility(View.GONE);
            kefangtv.setTextColor(Color.parseColor("#E03236"));
            TextViewUtils.setBoldText(kefangtv);
            kefangline.setVisibility(View.VISIBLE);
            if (isScroller) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Jumps to the start of the 客方 section, the same offset as the threshold
                        // in the scroll listener.
                        scrollView.scrollTo(0, pangfanglayout.getHeight() + pangfangLineView.getHeight() + addpangfang.getHeight());
                    }
                });
            }
        }
    }

    /**
     * Needs yjFpBlBean to be loaded. Total = fixed ratios + cusScale + pangScale, rounded to two
     * decimals. Planned revenue is jhys × total / 100, and planned performance is 80% of that.
     */
    private void initTopData() {
        // Fixed ratios are read once and cached; a fixed sum of exactly 0 is re-read on every
        // call.
        if (allScale == 0) {
            allScale = Float.valueOf(yjFpBlBean.getPanAllScale()) + Float.valueOf(yjFpBlBean.getCustomerAllScale());
        }
        // Rounding the stored sums, not only the displayed value, keeps later additions based on
        // two-decimal values.
        cusScale = getFlost(cusScale);
        pangScale = getFlost(pangScale);
        float all = allScale + cusScale + pangScale;
        all = getFlost(all);
        fenyongzbl.setText(all + "%");
        // The total is formatted with "%" appended only for display; calculateJhys receives the
        // bare number string.
        String jinhuaysString = calculateJhys(all + "");
        jihuazys.setText(jinhuaysString);
        jihuazyj.setText(showJhyj(jinhuaysString));

        StringBuffer sb = new StringBuffer();
        sb.append("<font color='#FFE3E3'>分佣比例：</font>");
        sb.append("<font color='#FFFFFF'>" + all + "</font>");
        sb.append("<font color='#FFFFFF'>" + "%" + "</font>");
        sb.append("<font color='#FFE3E3'>&nbsp;&nbsp;&nbsp;计划营收：</font>");
        sb.append(jinhuaysString);

        sb.append("<font color='#FFE3E3'>&nbsp;&nbsp;&nbsp;计划业绩：</font>");
        sb.append("<font color='#FFFFFF'>" + showJhyj(jinhuaysString) + "</font>");

        topTipsView.setText(Html.fromHtml(sb.toString()));

    }

    /**
     * Rounds half-up to two decimals through BigDecimal, e.g. 33.336f becomes 33.34 and 99.999f
     * becomes 100.0.
     */
    private float getFlost(float flost) {
        return new BigDecimal(flost).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Requests the fixed-party ratios for cjId behind a loading dialog; every row and the top
     * summary are built only in the success callback.
     */
    private void loadGuding() {
        showLoadDialog(this, "加载中...");
        Map<String, String> valuePairs = new HashMap<>();
        valuePairs.put("cjId", cjId);
        String url = DealUrl.getDealHost(this) + "/after-sales-api/after-cj/draft/getYjFpBl/" + cjId;
        NetworkTask.getInstance().OkHttpNoteApi(url, valuePairs, new FastJsonCallback(this, url, valuePairs) {
            @Override
            public void _onError(String message) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(message);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Order matters: fixed rows go first so they sit at index 0, then the other
                    // rows, then the totals once all rows exist.
                    yjFpBlBean = JSON.parseObject(res.getData(), YjFpBlBean.class);
                    if (yjFpBlBean != null) {
                        addGufangView();
                        addQiTaFangView();
                        initTopData();
                    }
                } else {
                    // A failed response leaves the screen with no rows and yjFpBlBean null.
                    ToastUtil.showSingletonToast("isExistZlht接口错误");
                }
            }
        });
    }

    //添加顶级默认的固定客方盘方view
    private void addGufangView() {
        // Both fixed rows are built from the same yjFpBlBean; the second argument 1 or 2 selects
        // the 盘方 or 客方 part.
        YeJiFenPeiView yeJiFenPeiViewPang = new YeJiFenPeiView(this);
        yeJiFenPeiViewPang.initJhys(jhys);
        yeJiFenPeiViewPang.initData(yjFpBlBean, 1);
        pangfanglayout.addView(yeJiFenPeiViewPang);
        YeJiFenPeiView yeJiFenPeiViewcus = new YeJiFenPeiView(this);
        yeJiFenPeiViewcus.initJhys(jhys);
        yeJiFenPeiViewcus.initData(yjFpBlBean, 2);
        kefanglayout.addView(yeJiFenPeiViewcus);
    }

    /**
     * 添加其他盘方和客方视图
     */
    private void addQiTaFangView() {
        // When rows were passed in, they are split into the two sides and 顾问天团 entries.
        if (allocatePerformanceInfoBeans != null && allocatePerformanceInfoBeans.size() != 0) {
            initQitaFang();
        }
        //没有传入数据时添加默认的空条目
        if (qitaPangfang == null) {
            qitaPangfang = getQitaPangfang();
        }
        for (AllocatePerformanceInfoBean bean : qitaPangfang) {
            addPangFang(bean, 0);
        }
        if (qitaKefang == null) {
            qitaKefang = getQitaKefang();
        }
        for (AllocatePerformanceInfoBean bean : qitaKefang) {
            addKeFang(bean, 0);
        }
        // Emptied after the rows are built, so getGuWenTianDuanData finds nothing for rows added
        // afterwards.
        tuanzhangList = new ArrayList<>();


    }

    /**
     * 初始化其他客方 盘方的数据
     */
    private void initQitaFang() {
        // Resets the sums before recomputing them from the passed-in beans.
        qitaPangfang = new ArrayList<>();
        qitaKefang = new ArrayList<>();
        pangScale = 0;
        cusScale = 0;
        tuanzhangList=new ArrayList<>();
        for (AllocatePerformanceInfoBean bean : allocatePerformanceInfoBeans) {
            int tcflx = bean.getTcflx();
            // A non-empty gwttYj other than "0" files the bean as a 顾问天团 entry whatever its tcflx;
            // beans matching no branch are dropped.
            if (!TextUtils.isEmpty(bean.getGwttYj()) && !"0".equals(bean.getGwttYj())) {
                tuanzhangList.add(bean);
            } else if (63 == tcflx || 65 == tcflx || 67 == tcflx) {
                pangScale += Float.valueOf(bean.getFybl());
                qitaPangfang.add(bean);
            } else if (20 == tcflx || 9 == tcflx || 64 == tcflx || 66 == tcflx) {
                cusScale += Float.valueOf(bean.getFybl());
                qitaKefang.add(bean);
            }
        }
    }

    //默认的其他盘方空条目
    private List<AllocatePerformanceInfoBean> getQitaPangfang() {
        List<AllocatePerformanceInfoBean> qitalist = new ArrayList<>();
        AllocatePerformanceInfoBean bean = new AllocatePerformanceInfoBean();
        bean.setTcflx(63);
        qitalist.add(bean);
        AllocatePerformanceInfoBean bean1 = new AllocatePerformanceInfoBean();
        bean1.setTcflx(65);
        qitalist.add(bean1);
        AllocatePerformanceInfoBean bean2 = new AllocatePerformanceInfoBean();
        bean2.setTcflx(67);
        qitalist.add(bean2);
        return qitalist;
    }


    /**
     * Three empty 客方 rows with tcflx 20, 64 and 66; code 9 is accepted from input but never
     * created here.
     */
    private List<AllocatePerformanceInfoBean> getQitaKefang() {
        List<AllocatePerformanceInfoBean> qitalist = new ArrayList<>();
        AllocatePerformanceInfoBean bean = new AllocatePerformanceInfoBean();
        bean.setTcflx(20);
        qitalist.add(bean);
        AllocatePerformanceInfoBean bean1 = new AllocatePerformanceInfoBean();
        bean1.setTcflx(64);
        qitalist.add(bean1);
        AllocatePerformanceInfoBean bean2 = new AllocatePerformanceInfoBean();
        bean2.setTcflx(66);
        qitalist.add(bean2);
        return qitalist;
    }

    /**
     * Copies dept, ratio (scale as a string), gwttYj, uniqueNumber, tcflx and worker fields into a
     * new bean, and sets the other text fields to "".
     */
    private List<AllocatePerformanceInfoBean> getGudingPangfang(List<YjFpBlGudingFangBean> gudingList) {
        List<AllocatePerformanceInfoBean> fangList = new ArrayList<>();
        if (gudingList == null && gudingList.size() == 0) {
            return fangList;
        }
        for (YjFpBlGudingFangBean bean : gudingList) {
            AllocatePerformanceInfoBean bean1 = new AllocatePerformanceInfoBean();
            bean1.setDeptId(bean.getDeptId());
            bean1.setDeptName(bean.getDeptName());
            bean1.setFromType("");
            bean1.setFybl(String.valueOf(bean.getScale()));
            bean1.setFyfyType("");
            bean1.setIsFy("");
            bean1.setJhyj("");
            bean1.setJhyjNew("");
            bean1.setGwttYj(bean.getGwttYj());
            bean1.setUniqueNumber(bean.getUniqueNumber());
            bean1.setTcflx(bean.getTcflx());
            bean1.setWorkerId(bean.getBeWorkerId());
            bean1.setWorkerName(bean.getWorkerName());
            fangList.add(bean1);
        }
        return fangList;
    }

    /**
     * Receives the employee picked in the search screen; it is ignored if no row has requested one
     * yet.
     */
    public void onEvent(Employee employee) {
        if (employee != null && curryeJiFenPeiView != null) {
            curryeJiFenPeiView.initUserInfo(employee);
        }
    }

    /**
     * 计划营收
     *
     * @return
     */
    private String calculateJhys(String all) {
        // Returns jhys × all / 100 with two decimals, or "0" if jhys is empty or parsing fails.
        // Example: jhys "200000", all "50.0" gives "100000.00".
        try {
            if (!TextUtils.isEmpty(jhys)) {
                if (TextUtils.isEmpty(all)) {
                    all = "";
                }
                if (!TextUtils.isEmpty(all)) {
                    all = all.replace("%", "");
                    double all1 = stringToDouble(all);
                    all1 = all1 / 100;
                    double jhys1 = stringToDouble(jhys);
                    double jhysvalue = jhys1 * all1;
                    return String.format("%.2f", new BigDecimal(jhysvalue).doubleValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    /**
     * 计划业绩
     *
     * @param jhysCont
     * @return
     */
    private String showJhyj(String jhysCont) {
        // Returns 80% of the planned revenue with two decimals, e.g. "100000.00" gives "80000.00";
        // empty input or a parse failure gives "0".
        if (TextUtils.isEmpty(jhysCont)) {
            return "0";
        }
        try {
            double jhyjMultiply = stringToDouble(jhysCont);
            double jhyj = jhyjMultiply * 0.8;
            return String.format("%.2f", new BigDecimal(jhyj).doubleValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /***
     * string 转换为double，保留两位小数
     * @param value
     * @return
     */
    public double stringToDouble(String value) {
        // Parses the string and then re-parses its "#.00" formatting, so "3.14159" becomes 3.14.
        double doubleType = Double.valueOf(value);
        DecimalFormat df = new DecimalFormat("#.00");
        return Double.valueOf(df.format(doubleType)).doubleValue();
    }

}
