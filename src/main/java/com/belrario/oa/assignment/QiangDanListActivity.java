/*
 * Shows the order-grab list as four fragments in a swiping pager kept in step with a segmented tab
 * bar, and adds two notices driven by the server. The weekly count request (on create and on every
 * resume) fills usableCount and completeCount and shows the quota banner. The selectBlackInfo
 * request sets isLh and shows the restriction notice. It runs on create when starting at tab 0,
 * each time tab 0 is selected, and when the notice is tapped. The two callbacks can arrive in
 * either order, so each checks the shared fields before changing visibility.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.tablayout.SegmentTabLayout;
import com.common.ui.library.widget.tablayout.listener.OnTabSelectListener;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.entity.IntoLineLhEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.assignment.fragment.VrDaiaknQiangFragment;
import com.belrario.oa.assignment.fragment.WeiTuoQiangFragment;
import com.belrario.oa.assignment.fragment.YuYueQiangFragment;
import com.belrario.oa.assignment.fragment.ZixunQiangFragment;
import com.belrario.oa.base.adapter.SmartTabPagerAdapter;
import com.belrario.oa.common.JJSUrl;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 抢单列表
 */
public class QiangDanListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView titleBack;

    private TextView rightView;
    private RelativeLayout tipaLayout;
    private TextView qdtips;


    SegmentTabLayout tabLayout;
    JazzyViewPager pager;
    /**
     * Keys are pager positions 0 to 3 and must follow the order of mTitles, because the adapter
     * and the tab bar pair them by index.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();
    private String[] mTitles = new String[]{"咨询","VR带看","委托", "高意向客"};
    private YuYueQiangFragment yuYueQiangFragment;
    private WeiTuoQiangFragment weiTuoQiangFragment;
    private ZixunQiangFragment zixunQiangFragment;
    private VrDaiaknQiangFragment vrDaiaknQiangFragment;


    // index of the tab shown first
    private int type;
    private TextView tvLhTip;
    /**
     * Set to true only by a successful selectBlackInfo response with a non-null entity; while
     * true, the quota banner stays hidden.
     */
    private boolean isLh = false;
    private TextView mTvTips;
    /**
     * Weekly threshold from the server; while it is 0 the quota banner is never shown.
     */
    private int usableCount;
    private int completeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdan_list);
        // Defaults to 0 and becomes the pager's starting index at the end of initView; it is not
        // range-checked.
        type = getIntent().getIntExtra("type", 0);
        initView();
        loadQiangDanCountData();
        // Only needed when starting on tab 0; from other tabs, the page listener loads it once tab
        // 0 is selected.
        if (type == 0) {
            loadLhInfo(false);
        }
    }

    private void initView() {
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        rightView = (TextView) findViewById(R.id.right_view);
        rightView.setOnClickListener(this);

        tipaLayout = (RelativeLayout) findViewById(R.id.tipaLayout);
        qdtips = (TextView) findViewById(R.id.qdcounttips);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        tvLhTip = (TextView) findViewById(R.id.tv_lh_tip);
        tvLhTip.setOnClickListener(this);

        yuYueQiangFragment = YuYueQiangFragment.newInstance(0);
        weiTuoQiangFragment = WeiTuoQiangFragment.newInstance(0);
        zixunQiangFragment = ZixunQiangFragment.newInstance(0);
        vrDaiaknQiangFragment = VrDaiaknQiangFragment.newInstance(0);


        registeredFragments.put(0, zixunQiangFragment);
        registeredFragments.put(1, vrDaiaknQiangFragment);
        registeredFragments.put(2, weiTuoQiangFragment);
        registeredFragments.put(3, yuYueQiangFragment);
        SmartTabPagerAdapter adapter = new SmartTabPagerAdapter(this.getSupportFragmentManager(), registeredFragments, mTitles);
        pager = (JazzyViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Mirrors pager swipes onto the tab bar, while the tab listener below moves the pager, so
        // the two stay in sync both ways.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setCurrentTab(position);
                // The fourth tab shows its own tip text in place of the quota banner.
                if (position == 3) {
                    mTvTips.setVisibility(View.VISIBLE);
                    tipaLayout.setVisibility(View.GONE);
                } else {
                    mTvTips.setVisibility(View.GONE);
                    // Re-shows the banner only if a nonzero count has loaded and no restriction is
                    // active. It also returns after the user closed it with the close icon.
                    if (usableCount != 0 && !isLh) {
                        tipaLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Restriction info is queried again on every visit to tab 0; on other tabs the
                // notice is simply hidden.
                if (position == 0) {
                    loadLhInfo(false);
                } else {
                    tvLhTip.setVisibility(View.GONE);
                }
            }
        });

        findViewById(R.id.iv_close_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                tipaLayout.setVisibility(View.GONE);
            }
        });

        tabLayout = (SegmentTabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabData(mTitles);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Runs last, after tabLayout has been assigned, so the page listener can safely call
        // setCurrentTab on it.
        pager.setCurrentItem(type);
    }

    private void loadQiangDanCountData() {
        Map<String, String> params = new HashMap<>();
        String url = JJSUrl.getBaseUrl("/kyapi/reserveOrder/selectWeekCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(QiangDanListActivity.this, url, params) {
            @Override
            public void onResponse(HttpRes o) {
                if (o.isSuccess()) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(o.getData());
                        // If a key is missing, getInteger yields null and unboxing it throws; the
                        // catch below swallows that and the banner stays as it was.
                        usableCount = jsonObject.getInteger("usableCount");
                        completeCount = jsonObject.getInteger("completeCount");
                        // With usableCount 10 and completeCount 3, the text reads that three
                        // orders were grabbed this week and that rank drops past ten. With
                        // usableCount 0, or on the fourth tab, nothing is shown or updated.
                        if (usableCount == 0 || pager.getCurrentItem() == 3) {
                            return;
                        }
                        // The text is still updated while restricted, so a later tab switch shows
                        // current numbers.
                        if (!isLh) {
                            tipaLayout.setVisibility(View.VISIBLE);
                        }
                        qdtips.setText("本周您已抢" + completeCount+ "单，当超过" + usableCount + "单，您的抢单排名会靠后，可购买钻展增加被派单概率。");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void _onError(String s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.right_view:
                startActivity(new Intent(this, MyQiangDanListActivity.class));
                break;
            case R.id.tv_lh_tip:
                // Tapping the notice fetches fresh data and opens the detail dialog.
                loadLhInfo(true);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first start the count is requested twice; later
        // resumes refresh it after returning from other screens.
        loadQiangDanCountData();
    }

    private void loadLhInfo(final boolean showTipDialog) {
        Map<String, String> params = new HashMap<>();
        // Base URL comes from HostManage here, unlike the count request, which uses JJSUrl.
        String url = HostManage.getBaseUrl(this) + "/kyapi/worker/selectBlackInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String s) {
                tvLhTip.setVisibility(View.GONE);
                // A failed request counts as not restricted, which lets the quota banner return on
                // the next tab switch.
                isLh = false;
            }

            @Override
            public void onResponse(HttpRes o) {
                if (o.isSuccess()){
                    IntoLineLhEntity lhEntity = JSON.parseObject(o.getData(),IntoLineLhEntity.class);
                    // A null entity, for example from empty data, means no restriction is active.
                    if (lhEntity != null){
                        tvLhTip.setVisibility(View.VISIBLE);
                        tvLhTip.setText(lhEntity.getTips());
                        // The restriction notice takes precedence, so the quota banner is hidden.
                        tipaLayout.setVisibility(View.GONE);
                        isLh = true;
                        if (showTipDialog) {
                            // Builds HTML lines joined by <br />. With reason "X", 5 hours and no
                            // release time, the result is the reason line, then the
                            // remaining-hours line "剩余5小时".
                            StringBuilder stringBuilder = new StringBuilder();
                            if (!StringUtils.isEmpty(lhEntity.getReason())) {
                                stringBuilder.append("关黑原因：").append(lhEntity.getReason());
                            }
                            // The separator is added only when a reason line was written, so no
                            // leading break appears.
                            if (!StringUtils.isEmpty(stringBuilder.toString())) {
                                stringBuilder.append("<br />");
                            }
                            stringBuilder.append("关黑小时：").append("剩余").append(String.valueOf(lhEntity.getHour())).append("小时");
                            if (!StringUtils.isEmpty(lhEntity.getReleaseTimeStr())) {
                                // The hours line is always present by this point, so the
                                // release-time line is always preceded by a break.
                                if (!StringUtils.isEmpty(stringBuilder.toString())) {
                                    stringBuilder.append("<br />");
                                }
                                stringBuilder.append("解除时间：").append(lhEntity.getReleaseTimeStr());
                            }
                            showIntoLineDialog("已关黑", Html.fromHtml(stringBuilder.toString()));
                        }
                    }else{
                        tvLhTip.setVisibility(View.GONE);
                        isLh = false;
                    }
                }else{
                    tvLhTip.setVisibility(View.GONE);
                    isLh = false;
                }
            }
        });
    }

    /**
     * Builds a cancelable, single-button dialog whose back key is enabled and whose message is
     * left-aligned HTML; the button listener takes no action of its own.
     */
    private void showIntoLineDialog(String title, Spanned msg) {
        BasicMyDialog basicMyDialog = new BasicMyDialog(this);
        basicMyDialog.setCancelable(true);
        basicMyDialog.setEanbleBackKey(true);
        basicMyDialog.setMytitle(title);
        basicMyDialog.setMsgFromHtml(msg);
        basicMyDialog.setMsgGravity(Gravity.LEFT);
        basicMyDialog.setSingleBtn(true);
        basicMyDialog.setOkText("我知道了");
        basicMyDialog.setOkTextColor(Color.parseColor("#333333"));
        basicMyDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int status, BasicMyDialog dialog) {

            }
        });
        basicMyDialog.show();
    }
}
