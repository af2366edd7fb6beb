/*
 * Presents the same two group-notification lists as a pair of tab buttons that swap fragments
 * inside one container instead of paging. initView first looks the fragments up by tag, so ones
 * already held by the fragment manager are reused. It adds any that are missing, then shows the
 * first and hides the second. onTabClicked handles clicks on the two tab views: it sets index,
 * moves the underline views, hides the previous fragment and shows the new one. index also decides
 * which clear path the title button takes: local for the first tab, and server-confirmed deletion
 * of the P2P session for the second.
 */
package com.belrario.mobileoa.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseActivity;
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

public class AllNotificatActivityss extends BaseActivity {
    TextView title;

    private TextView titleRight;


    /**
     * Used only for the initial add, show and hide in initView; each tab switch builds its own
     * transaction.
     */
    private FragmentTransaction fTransaction;
    /**
     * 当前Fragment的index
     */
    private int index;
    /**
     * 上个页面的index
     */
    private int currentTabIndex = 0;
    /**
     * Tab显示内容TextView
     */
    private TextView[] mTabs;
    /**
     * 用于展示内容的Fragment
     */
    private SystemMessageFragment mSystemMessageFragment;
    /**
     * Second list; it is emptied only after the server accepts the clear request.
     */
    private MoveInformFragment mMoveInformFragment;
    /**
     * Indexed by tab: 0 is the "ingroup"-tagged fragment and 1 the "outgroup"-tagged one, matching
     * mTabs and index.
     */
    private Fragment[] fragments;
    private int type = 1;
    // 入群确认红色标记
    ImageView ingroupRedIcon;
    // 退群确认红色标记
    ImageView outgroupRedIcon;
    // 入群确认线
    View v1;
    // 退群确认线
    View v2;
    private ImageView titleBack;
    /**
     * Unread count from the intent extra, defaulting to 0; a positive value shows the second tab's
     * red marker and makes selecting that tab reset the session's unread count.
     */
    int uncount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allnotificationss);
        initView();

    }

    /**
     * Only delegates to the superclass; the new intent is not stored with setIntent, so uncount
     * keeps the value read in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("群通知");
        titleRight = (TextView) findViewById(R.id.titleRight);
        titleRight.setText("清空");
        titleRight.setVisibility(View.VISIBLE);
        titleBack = (ImageView) findViewById(R.id.title_back);
        //初始化
        uncount = getIntent().getIntExtra("uncount", 0);
        ingroupRedIcon = (ImageView) findViewById(R.id.ingroup_red_icon);
        outgroupRedIcon = (ImageView) findViewById(R.id.outgroup_red_icon);
        // Only the second tab's red marker reacts to uncount.
        if (uncount > 0) {
            outgroupRedIcon.setVisibility(View.VISIBLE);
        }
        v1 = findViewById(R.id.view1);
        v2 = findViewById(R.id.view2);
        mTabs = new TextView[2];
        mTabs[0] = (TextView) findViewById(R.id.btn_ingroup_confirmation);
        mTabs[1] = (TextView) findViewById(R.id.btn_outgroup_confirmation);
        // The first tab starts selected, which matches index 0 and currentTabIndex 0.
        mTabs[0].setSelected(true);
        // After a restore the fragment manager may already hold these tagged fragments; reusing
        // them keeps duplicate fragments from stacking in the container.
        mSystemMessageFragment = (SystemMessageFragment) getSupportFragmentManager().findFragmentByTag("ingroup");
        mMoveInformFragment = (MoveInformFragment) getSupportFragmentManager().findFragmentByTag("outgroup");
        fTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are added up front, unless already restored, with the second hidden.
        // Switching then only toggles visibility, and each fragment keeps its state.
        if (mSystemMessageFragment == null) {
            mSystemMessageFragment = SystemMessageFragment.newInstance();
            fTransaction.add(R.id.fragment_container, mSystemMessageFragment, "ingroup");
        }
        if (mMoveInformFragment == null) {
            mMoveInformFragment = MoveInformFragment.newInstance();
            fTransaction.add(R.id.fragment_container, mMoveInformFragment, "outgroup");
        }
        // The array order defines the tab indices that onTabClicked uses for both fragments and
        // mTabs.
        fragments = new Fragment[]{mSystemMessageFragment,
                mMoveInformFragment};
        // commitAllowingStateLoss lets the commit run even after state has been saved, in which
        // case this transaction is not kept across a restore.
        fTransaction.show(mSystemMessageFragment).hide(mMoveInformFragment)
                .commitAllowingStateLoss();
        index = 0;
        /**
         * 返回按钮监听
         */
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        /**
         * 清空按钮监听
         */
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                if (index == 0) {
                    //入群确认清空
                    deleteAllMessages();
                } else {
                    //退群确认清空
                    deleteAllMoveInform();
                }
            }
        });
    }

    /***
     * 顶部tab标签点击事件
     */
    public void onTabClicked(View view) {
        // For example, tapping the second tab while the first is showing sets index to 1 and swaps
        // the underline to v2. When uncount is positive it also clears that session's unread count
        // and hides the marker.
        switch (view.getId()) {
            case R.id.btn_ingroup_confirmation:
                index = 0;
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                break;
            case R.id.btn_outgroup_confirmation:
                index = 1;
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.VISIBLE);
                if (uncount > 0) {
                    //退群消息清0
                    NIMClient.getService(MsgService.class).clearUnreadCount("service000002", SessionTypeEnum.P2P);
                    outgroupRedIcon.setVisibility(View.GONE);
                }
                break;
        }
        // Re-tapping the current tab skips the transaction, so the fragment on screen is not
        // hidden and shown again.
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager()
                    .beginTransaction();
            trx.hide(fragments[currentTabIndex]);
            // Adds the fragment if it is not attached yet, a fallback because initView normally
            // adds both.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fragment_container, fragments[index]);
            }
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        // The old tab is deselected before the new one is selected, so re-tapping the same tab
        // still leaves it selected.
        try {
            mTabs[currentTabIndex].setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTabs[index].setSelected(true);
        // Recorded last, so that the next click hides the fragment that is showing now.
        currentTabIndex = index;
    }


    private void deleteAllMessages() {
        // Local-only clear: messages are deleted and the unread count reset on the client, and
        // then the fragment's list is emptied.
        NIMClient.getService(SystemMessageService.class).clearSystemMessages();
        NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
        ToastUtil.showSingletonToast(AllNotificatActivityss.this, getString(R.string.clear_all_success));
        mSystemMessageFragment.clear();
    }


    //退群确认清空
    private void deleteAllMoveInform() {
        // The body holds only the worker number, serialised into msgBody, and is sent with the
        // same URL, service code and callback flow as the pager screen.
        Map mapParams = new HashMap();
        JSONObject json = new JSONObject();
        json.put("empNo", UserPreferenceUtils.getInstance(this).getWorkerNo());
        mapParams.put("msgBody", JSON.toJSONString(json));
        String url = HostManage.getOABaseUrl(this) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi
                (url, ServiceCode.GROUP.getValue(), "50034", ASEComm.ASE_V, mapParams, new OAAseFastJsonCallback(AllNotificatActivityss.this, url, mapParams) {
                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.showSingletonToast(AllNotificatActivityss.this, AllNotificatActivityss.this.getResources().getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // A null reply gets a toast, and local data is kept.
                        if (response == null) {
                            ToastUtil.showSingletonToast(AllNotificatActivityss.this, "服务器开小差了，稍后再试~~~");
                            return;
                        }
                        if (response.isSuccess()) {
                            // The recent contact and history for that P2P session are deleted
                            // locally only after the server reports success.
                            NIMClient.getService(MsgService.class).deleteRecentContact2("service000002", SessionTypeEnum.P2P);
                            NIMClient.getService(MsgService.class).clearChattingHistory("service000002", SessionTypeEnum.P2P);
                            ToastUtil.showSingletonToast(AllNotificatActivityss.this, "清空成功！");
                            mMoveInformFragment.clear();
                        } else {
                            ToastUtil.showSingletonToast(AllNotificatActivityss.this, "清空失败！");
                        }

                    }
                });
    }


}
