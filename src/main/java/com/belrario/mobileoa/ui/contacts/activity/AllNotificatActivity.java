/*
 * Shows group notifications in two swipeable tabs backed by a fragment pager, and clears the list
 * of whichever tab is current. initView links the JazzyViewPager and the SegmentTabLayout in both
 * directions: a swipe moves the tab and records pageType, and a tab tap moves the pager. The
 * title-bar button reads pageType to choose the clear path. For the first tab it clears system
 * messages on the client; for the second it asks the OA server first and deletes the matching P2P
 * session locally only after a successful reply. The "uncount" intent extra puts a dot on the
 * second tab and triggers an unread reset when that tab is tapped.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.common.ui.library.widget.tablayout.SegmentTabLayout;
import com.common.ui.library.widget.tablayout.listener.OnTabSelectListener;
import com.belrario.adapter.BaseTabPagerAdapter;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.chat.main.fragment.SystemMessageFragment;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.contacts.fragment.MoveInformFragment;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class AllNotificatActivity extends BasicFragmentActivity {
    public JazzyViewPager viewPager;
    SegmentTabLayout tabLayout;
    TextView title;
    private ImageView titleBack;
    /**
     * Position-keyed fragments handed to the adapter; keys 0 and 1 must match the order of mTitles
     * and the tab indices.
     */
    private SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    private TextView titleRight;
    SystemMessageFragment mMyQunFragment;
    MoveInformFragment mMyTaoLunZuFragment;
    private String[] mTitles = {"入群确认", "退群确认"};
    /**
     * Index of the page last reported by onPageSelected; it stays 0 until the pager reports a
     * change, so the clear button targets the first tab by default.
     */
    private int pageType = 0;
    /**
     * Unread count read once from the launching intent, 0 when the extra is absent; nothing here
     * lowers it after a reset.
     */
    int uncount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allnotificat);
        initView();

    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("群通知");
        titleRight=(TextView)findViewById(R.id.titleRight);
        titleRight.setText("清空");
        titleRight.setVisibility(View.VISIBLE);
        tabLayout = (SegmentTabLayout) findViewById(R.id.tabLayout);
        viewPager = (JazzyViewPager) findViewById(R.id.viewPager);
        titleBack = (ImageView) findViewById(R.id.title_back);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        //初始化
        uncount = getIntent().getIntExtra("uncount", 0);
        // The fragments are created fresh in each onCreate and registered under the same positions
        // the tabs use.
        mMyQunFragment = SystemMessageFragment.newInstance();
        registeredFragments.put(0, mMyQunFragment);
        mMyTaoLunZuFragment = MoveInformFragment.newInstance();
        registeredFragments.put(1, mMyTaoLunZuFragment);
        SmartTabPagerAdapter adapter = new SmartTabPagerAdapter(getSupportFragmentManager(), registeredFragments, mTitles);
        viewPager.setAdapter(adapter);
        // Keeps the tab strip and pageType in step when the user swipes instead of tapping a tab.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                tabLayout.setCurrentTab(position);
                pageType = position;
            }
        });
        tabLayout.setTabData(mTitles);
        // Only the second tab can get a dot, and only when the intent passed a positive count.
        if (uncount > 0) {
            tabLayout.showDot(1);
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab moves the pager, and the pager's page listener then updates
                // pageType.
                viewPager.setCurrentItem(position);
                if (position == 1 && uncount > 0) {
                    //退群消息清0
                    NIMClient.getService(MsgService.class).clearUnreadCount("service000002", SessionTypeEnum.P2P);
                    // Both tab badges are hidden once that P2P session's unread count has been
                    // cleared.
                    tabLayout.hideMsg(0);
                    tabLayout.hideMsg(1);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // pageType 0 clears the first tab locally; any other value takes the server path.
                if (pageType == 0) {
                    deleteAllMessages();
                } else {
                    deleteAllMoveInform();
                }
            }
        });

    }

    /**
     * Adds nothing to BaseTabPagerAdapter; it only forwards the fragment manager, fragments and
     * titles.
     */
    class SmartTabPagerAdapter extends BaseTabPagerAdapter {

        public SmartTabPagerAdapter(FragmentManager fm, SparseArray<Fragment> fragemnts, String[] mTitles) {

            super(fm, fragemnts, mTitles);
        }
    }

    private void deleteAllMessages() {
        // Purely local: stored system messages are cleared and their unread count zeroed before
        // the toast, and then the first fragment's list is emptied, with no server round trip.
        NIMClient.getService(SystemMessageService.class).clearSystemMessages();
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
        ToastUtil.showSingletonToast(AllNotificatActivity.this, getString(R.string.clear_all_success));
        mMyQunFragment.clear();
    }

    //退群确认清空
    private void deleteAllMoveInform() {
        // The request body carries only the worker number, serialised by fastjson into the msgBody
        // parameter.
        Map mapParams = new HashMap();
        JSONObject json = new JSONObject();
        json.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        mapParams.put("msgBody", JSON.toJSONString(json));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        // Sends the clear request under the group service code; the outcome arrives in one of the
        // two callback methods below.
        NetworkTask.getInstance().OkHttpJJSOAApi
                (url, ServiceCode.GROUP.getValue(), "50034", ASEComm.ASE_V, mapParams, new OAAseFastJsonCallback(AllNotificatActivity.this, url, mapParams) {
                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(AllNotificatActivity.this, AllNotificatActivity.this.getResources().getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // A null response is treated as a server outage, and no local data is
                        // touched.
                        if (response == null) {
                            ToastUtil.showSingletonToast(AllNotificatActivity.this, "服务器开小差了，稍后再试~~~");
                            return;
                        }
                        if (response.isSuccess()) {
                            // The recent-contact entry and chat history for that session are
                            // deleted only after the server confirms, so a failed or rejected
                            // request leaves local data intact.
                            NIMClient.getService(MsgService.class).deleteRecentContact2("service000002", SessionTypeEnum.P2P);
                            NIMClient.getService(MsgService.class).clearChattingHistory("service000002", SessionTypeEnum.P2P);
                            ToastUtil.showSingletonToast(AllNotificatActivity.this, "清空成功！");
                            mMyTaoLunZuFragment.clear();
                        } else {
                            ToastUtil.showSingletonToast(AllNotificatActivity.this, "清空失败！");
                        }

                    }
                });
    }
}
