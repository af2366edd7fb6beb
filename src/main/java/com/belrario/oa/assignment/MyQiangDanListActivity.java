/*
 * Hosts four order-list fragments in a JazzyViewPager, kept in step with a SegmentTabLayout. On
 * start it fetches a weekly grab count and the worker's blacklist status, and the two requests are
 * not ordered against each other. The fields usableCount, completeCount and isLh, written by those
 * callbacks, decide whether the quota banner (tipaLayout) shows. The blacklist hint (tvLhTip)
 * shows only after a non-null blacklist entity arrives. Page 3 swaps the banner for mTvTips.
 * Returning to page 0 refetches the blacklist status, and tapping the hint refetches it with a
 * detail dialog.
 */
package com.belrario.oa.assignment;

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

public class MyQiangDanListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView titleBack;

    /**
     * 预约抢
     */
    private YuYueQiangFragment yuYueQiangFragment;

    /**
     * 委托抢
     */
    private WeiTuoQiangFragment weiTuoQiangFragment;

    /**
     * 咨询抢
     */
    private ZixunQiangFragment zixunQiangFragment;

    /**
     * VR带看抢
     */
    private VrDaiaknQiangFragment vrDaiaknQiangFragment;
    SegmentTabLayout tabLayout;
    JazzyViewPager pager;
    private TextView mTvTips;
    /**
     * Keyed by pager position. Keys 0 to 3 hold the Zixun, VrDaiakn, WeiTuo and YuYue fragments,
     * and mTitles[i] is the label shown for key i, so both must be reordered together.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<>();

    private String[] mTitles = {"咨询", "VR带看", "委托", "高意向客"};
    private RelativeLayout tipaLayout;
    private TextView qdtips;
    /**
     * Stays 0 until the count response parses. While it is 0, neither the page listener nor the
     * count callback shows the banner.
     */
    private int usableCount;
    private int completeCount;
    private TextView tvLhTip;
    /**
     * Written only by loadLhInfo callbacks. It is read only by the count callback, so it blocks
     * the banner only if the blacklist response arrives first.
     */
    private boolean isLh = false;//是否被拉黑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiangdan_list);
        initView();
        loadQiangDanCountData();
        loadLhInfo(false);
    }

    private void initView() {
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(this);
        tipaLayout = (RelativeLayout) findViewById(R.id.tipaLayout);
        qdtips = (TextView) findViewById(R.id.qdcounttips);
        findViewById(R.id.right_view).setVisibility(View.GONE);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        tvLhTip = (TextView) findViewById(R.id.tv_lh_tip);
        tvLhTip.setOnClickListener(this);

        // All four fragments receive the same argument, 1.
        yuYueQiangFragment = YuYueQiangFragment.newInstance(1);
        weiTuoQiangFragment = WeiTuoQiangFragment.newInstance(1);
        zixunQiangFragment = ZixunQiangFragment.newInstance(1);
        vrDaiaknQiangFragment = VrDaiaknQiangFragment.newInstance(1);
        registeredFragments.put(0, zixunQiangFragment);
        registeredFragments.put(1, vrDaiaknQiangFragment);
        registeredFragments.put(2, weiTuoQiangFragment);
        registeredFragments.put(3, yuYueQiangFragment);
        SmartTabPagerAdapter adapter = new SmartTabPagerAdapter(getSupportFragmentManager(), registeredFragments, mTitles);
        pager = (JazzyViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // Pager swipes drive the tab through setCurrentTab, and tab taps drive the pager through
        // onTabSelect, so either control keeps the other in step.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setCurrentTab(position);
                // Page 3 shows the mTvTips text and hides the quota banner. Leaving it brings the
                // banner back only when a non-zero usableCount has been loaded.
                if (position == 3) {
                    mTvTips.setVisibility(View.VISIBLE);
                    tipaLayout.setVisibility(View.GONE);
                } else {
                    mTvTips.setVisibility(View.GONE);
                    if (usableCount != 0) {
                        tipaLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Each arrival on page 0 refetches blacklist status without a dialog, because the
                // hint belongs to that page; every other page hides it.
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
    }

    /**
     * Posts with no parameters. Errors are ignored, leaving the counts at their previous values (0
     * on first load).
     */
    private void loadQiangDanCountData() {
        HashMap<String, String> map = new HashMap<>();
        final String url = JJSUrl.getBaseUrl("/kyapi/reserveOrder/selectWeekCount");
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {

            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    try {
                        JSONObject job = JSON.parseObject(res.getData());
                        // getInteger returns a boxed Integer. A missing field, or data that parses
                        // to null, throws while unboxing or calling it. The catch swallows that,
                        // so a field already assigned keeps its new value.
                        usableCount = job.getInteger("usableCount");
                        completeCount = job.getInteger("completeCount");
                        // For usableCount 0, or while page 3 is showing, nothing is done, and
                        // qdtips keeps its earlier text. Otherwise, with completeCount 5 and
                        // usableCount 10, the banner reads "本周您已抢5单，当超过10单…".
                        if (usableCount == 0 || pager.getCurrentItem() == 3) {

                        } else {
                            // The banner is suppressed only if the blacklist callback already set
                            // isLh. The text is still updated so it is ready if the banner shows
                            // later.
                            if (!isLh) {
                                tipaLayout.setVisibility(View.VISIBLE);
                            }
                            qdtips.setText("本周您已抢" + completeCount + "单，当超过" + usableCount + "单，您的抢单排名会靠后，可购买钻展增加被派单概率。");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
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
            case R.id.tv_lh_tip:
                // Refetches the status instead of reusing the last one, passing true so the detail
                // dialog opens with current numbers.
                loadLhInfo(true);
                break;
        }

    }

    /**
     * A successful response that parses to a non-null entity means the worker is blacklisted. The
     * hint shows the entity's tips, the quota banner hides, and isLh becomes true. An error, an
     * unsuccessful response or null data hides the hint and clears isLh.
     */
    private void loadLhInfo(final boolean showTipDialog) {
        Map<String, String> params = new HashMap<>();
        final String url = HostManage.getBaseUrl(this) + "/kyapi/worker/selectBlackInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String error) {
                tvLhTip.setVisibility(View.GONE);
                isLh = false;
            }

            @Override
            public void onResponse(HttpRes res) {
                if (res.isSuccess()) {
                    IntoLineLhEntity info = JSON.parseObject(res.getData(), IntoLineLhEntity.class);
                    if (info != null) {
                        tvLhTip.setVisibility(View.VISIBLE);
                        tvLhTip.setText(info.getTips());
                        tipaLayout.setVisibility(View.GONE);
                        isLh = true;
                        if (showTipDialog) {
                            // The message is assembled as HTML lines joined by <br />. The reason
                            // line appears only when the reason is non-empty. The hours line
                            // always appears. The release-time line appears only when its string
                            // is non-empty. For example, reason "R", hour 3 and no release time
                            // give "关黑原因：R<br />关黑小时：剩余3小时". Without a reason, the builder is
                            // still empty at the first check, so no leading break is added.
                            StringBuilder strb = new StringBuilder();
                            if (!StringUtils.isEmpty(info.getReason())) {
                                strb.append("关黑原因：");
                                strb.append(info.getReason());
                            }
                            if (!StringUtils.isEmpty(strb.toString())) {
                                strb.append("<br />");
                            }
                            strb.append("关黑小时：");
                            strb.append("剩余");
                            strb.append(String.valueOf(info.getHour()));
                            strb.append("小时");
                            if (!StringUtils.isEmpty(info.getReleaseTimeStr())) {
                                // This is true on every path, because the hours line has already
                                // been appended, so the release time always starts on its own
                                // line.
                                if (!StringUtils.isEmpty(strb.toString())) {
                                    strb.append("<br />");
                                }
                                strb.append("解除时间：");
                                strb.append(info.getReleaseTimeStr());
                            }
                            showIntoLineDialog("已关黑", Html.fromHtml(strb.toString()));
                        }
                    } else {
                        tvLhTip.setVisibility(View.GONE);
                        isLh = false;
                    }
                } else {
                    tvLhTip.setVisibility(View.GONE);
                    isLh = false;
                }
            }
        });
    }

    /**
     * Builds a single-button, left-aligned dialog that can be dismissed by tapping outside or
     * pressing back. Its button listener adds no behaviour of its own.
     */
    private void showIntoLineDialog(String title, Spanned msg) {
        final BasicMyDialog mine = new BasicMyDialog(this);
        mine.setCancelable(true);
        mine.setEanbleBackKey(true);
        mine.setMytitle(title);
        mine.setMsgFromHtml(msg);
        mine.setMsgGravity(Gravity.LEFT);
        mine.setSingleBtn(true);
        mine.setOkText("我知道了");
        mine.setOkTextColor(Color.parseColor("#333333"));
        mine.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int btnId, BasicMyDialog dialog) {
            }
        });
        mine.show();
    }

}
