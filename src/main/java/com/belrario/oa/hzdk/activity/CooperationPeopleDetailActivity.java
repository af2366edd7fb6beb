/*
 * Shows one person's details, reached from search, as four swipeable pages (basic info,
 * cooperation reviews, customer reviews, past deals) under a tab strip, with actions to call,
 * chat, and start or choose a cooperation. onCreate runs initView, initEvent and initData in that
 * order. The first reads the SearchResultEntity from the Intent and builds the four fragments, the
 * second wires the pager and listeners, and the third sets the title and mode. Tab taps and swipes
 * both end in setTabStatus, which moves the pager and restyles the tabs. The action buttons read
 * the worker's id, name, department, phone and number from the basic-info fragment, and the
 * adapter keeps that reference on the live page instance.
 */
package com.belrario.oa.hzdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.client.activity.SendConnectActivity;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.entity.DsaAgentEntity;
import com.belrario.oa.hzdk.fragment.BasicInfoFragment;
import com.belrario.oa.hzdk.fragment.CooperationAssessFragment;
import com.belrario.oa.hzdk.fragment.CustomerAssessFragment;
import com.belrario.oa.hzdk.fragment.HistoryCommitFragment;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.dialog.SimpleDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 人员详情页
 */

public class CooperationPeopleDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView topTitle;
    private ImageView leftBtn;
    private ImageView rightBtn;
    private ViewPager viewPager;
    private LinearLayout ll_tab01;
    private LinearLayout ll_tab02;
    private LinearLayout ll_tab03;
    private LinearLayout ll_tab04;
    private TextView tv_basic_info;
    private TextView tv_cooperation_assess;
    private TextView tv_customer_assess;
    private TextView tv_history_commit;
    private View view_red_choice01;
    private View view_red_choice02;
    private View view_red_choice03;
    private View view_red_choice04;
    private CooperationPeopleDetailAdapter adapter;//Adapter适配器
    private List<Fragment> list;//Fragment存放区域
    /**
     * onClick reads the worker's data from this page, and the adapter replaces this reference with
     * whatever instance is actually attached at position 0.
     */
    private BasicInfoFragment basicInfoFragment;//基本信息的Fragment
    /**
     * Holds the divider line under the title bar, which initEvent hides.
     */
    private View view;
    private SearchResultEntity resultCall;//接收搜索跳转过来的实体类
    /**
     * Read from the "type" extra and defaulting to 0; any value other than 1 means
     * start-cooperation mode.
     */
    private int type;//1 - 选人
    private LinearLayout ll_call_phone;
    private TextView tv_send_connect;
    private LinearLayout ll_send_chat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_people_detail);
        // The three init steps depend on this order, because initEvent uses the views and fragment
        // list that initView creates.
        initView();
        initEvent();
        initData();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.basic_more_icon);
        rightBtn.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ll_tab01 = (LinearLayout) findViewById(R.id.ll_tab01);
        ll_tab02 = (LinearLayout) findViewById(R.id.ll_tab02);
        ll_tab03 = (LinearLayout) findViewById(R.id.ll_tab03);
        ll_tab04 = (LinearLayout) findViewById(R.id.ll_tab04);

        tv_basic_info = (TextView) findViewById(R.id.tv_basic_info);
        tv_cooperation_assess = (TextView) findViewById(R.id.tv_cooperation_assess);
        tv_customer_assess = (TextView) findViewById(R.id.tv_customer_assess);
        tv_history_commit = (TextView) findViewById(R.id.tv_history_commit);

        view_red_choice01 = findViewById(R.id.view_red_choice01);
        view_red_choice02 = findViewById(R.id.view_red_choice02);
        view_red_choice03 = findViewById(R.id.view_red_choice03);
        view_red_choice04 = findViewById(R.id.view_red_choice04);
        view = findViewById(R.id.topline);

        ll_call_phone = (LinearLayout) findViewById(R.id.ll_call_phone);
        tv_send_connect = (TextView) findViewById(R.id.tv_send_connect);
        ll_send_chat = (LinearLayout) findViewById(R.id.ll_send_chat);


        list = new ArrayList<>();
        // The launching Intent must carry extras with a SearchResultEntity under "resultCall". The
        // same object is passed to all four pages, and its worker id later goes into the tracking
        // events.
        resultCall = (SearchResultEntity) getIntent().getExtras().getSerializable("resultCall");
        basicInfoFragment = BasicInfoFragment.newInstance(resultCall);

        // The order of these adds fixes page positions 0 to 3, which setTabStatus, the tab rows
        // and the adapter's position-0 check all rely on.
        list.add(basicInfoFragment);
        list.add(CooperationAssessFragment.newInstance(resultCall));
        list.add(CustomerAssessFragment.newInstance(resultCall));
        list.add(HistoryCommitFragment.newInstance(resultCall));

    }

    private void initEvent() {
        //默认显示左侧返回按钮
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);

        adapter = new CooperationPeopleDetailAdapter(getSupportFragmentManager(), this);

        viewPager.setAdapter(adapter);
        // MyPagerChangeListener is added only further down, so this setCurrentItem(0) does not
        // reach it. setTabStatus(0) is therefore called directly, and because the pager is already
        // at 0 it styles the first tab and logs its event.
        viewPager.setCurrentItem(0);
        setTabStatus(0);

        ll_tab01.setOnClickListener(this);
        ll_tab02.setOnClickListener(this);
        ll_tab03.setOnClickListener(this);
        ll_tab04.setOnClickListener(this);
        ll_call_phone.setOnClickListener(this);
        tv_send_connect.setOnClickListener(this);
        ll_send_chat.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new MyPagerChangeListener());

        view.setVisibility(View.GONE);
    }

    private void initData() {
        topTitle.setText("人员详情");

        type = getIntent().getIntExtra("type", 0);
        // Only type 1 relabels the button. onClick uses the same value to choose between returning
        // a result and opening the cooperation screen.
        if (type == 1) {
            tv_send_connect.setText("选择TA");
        }
    }

    @Override
    public void onClick(View v) {
        // DSAgent receives every click before the handling for each view runs.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.ll_tab01://切换到基本信息
                setTabStatus(0);
                break;
            case R.id.ll_tab02://切换到合作评价
                setTabStatus(1);
                break;
            case R.id.ll_tab03://切换到客户评价
                setTabStatus(2);
                break;
            case R.id.ll_tab04://切换到历史成交
                setTabStatus(3);
                break;
            case R.id.tv_send_connect://发起合作
                // The tracking event depends on the mode. Select mode records only the current
                // user's id, while the other mode also records the viewed worker's id from
                // resultCall.
                if(type == 1) {
                    DSAgent.onEvent("A29902080", JSON.toJSONString(new DsaAgentEntity("",
                            "    点击选择TA按钮", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(),
                            "", "", "", ""))));
                }else {
                    DSAgent.onEvent("jjr_ky0027",
                            JSON.toJSONString(new DsaAgentEntity("", "详情进入发起合作", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), resultCall.getWorkerId(), "", "", ""))));
                }

                if (resultCall != null) {
                    // Both the id and the name must be non-empty. Until the basic-info page has
                    // them, neither branch below runs and the same retry toast is shown.
                    if (!TextUtils.isEmpty(basicInfoFragment.getWorkId()) && !TextUtils.isEmpty(basicInfoFragment.getWorkerName())) {
                        // Select mode returns id, name and department to the caller with RESULT_OK
                        // and closes this screen. The other mode sends the same three values plus
                        // source "cooperation" to SendConnectActivity and leaves this screen open.
                        if(type == 1) {//选择人员
                            Intent intent = new Intent();
                            intent.putExtra("cooperationId", basicInfoFragment.getWorkId());
                            intent.putExtra("cooperationName", basicInfoFragment.getWorkerName());
                            intent.putExtra("deptName", basicInfoFragment.getDeptName());
                            setResult(RESULT_OK, intent);
                            finish();
                        }else {//发起合作
                            Intent intent = new Intent(this, SendConnectActivity.class);
                            intent.putExtra("source", "cooperation");//人员界面发起合作：cooperation
                            intent.putExtra("cooperationId", basicInfoFragment.getWorkId());
                            intent.putExtra("cooperationName", basicInfoFragment.getWorkerName());
                            intent.putExtra("deptName", basicInfoFragment.getDeptName());
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showSingletonToast("正在获取经纪人的有效信息，请稍后再试");
                    }
                } else {
                    ToastUtil.showSingletonToast("正在获取经纪人的有效信息，请稍后再试");
                }
                break;

            case R.id.rightBtn://右侧按钮
                // Opens the shared popup anchored at the more button, with both remaining
                // arguments null.
                CommPopWindow.newInstance().showPopupWindow(this, v, null, null);

                break;

            case R.id.leftBtn://左侧按钮
                DSAgent.onEvent("jjr_ky0028", JSON.toJSONString(new DsaAgentEntity("", "详情点击返回按钮", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), resultCall.getWorkerId(), "", "", ""))));
                // The event is logged before leaving, so it is recorded even though the activity
                // then closes.
                onBackPressed();
                break;

            case R.id.ll_call_phone://详情拨打电话
                DSAgent.onEvent("jjr_ky0025", JSON.toJSONString(new DsaAgentEntity("", "详情拨打电话", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), resultCall.getWorkerId(), "", "", ""))));
                // An empty phone value shows a toast instead of a dialog. Otherwise a confirm
                // dialog shows the number with a cancel button and a call button.
                if (!TextUtils.isEmpty(basicInfoFragment.getShowPhone())) {
                    SimpleDialog dialog = new SimpleDialog(CooperationPeopleDetailActivity.this, 0);
                    dialog.setCancelText("取消", "#0076FF");
                    dialog.setOkText("呼叫", "#E03236");
                    dialog.setMsg("拨打" + basicInfoFragment.getShowPhone(), null);
                    dialog.setBtClickBack(new SimpleDialog.BtClickBack() {
                        @Override
                        public void sureCallBack(int isSubmit) {
                            // The number is read again from the fragment at the moment of
                            // confirmation, rather than captured when the dialog was built.
                            CommonUtils.call(CooperationPeopleDetailActivity.this, basicInfoFragment.getShowPhone());
                        }
                    });
                    // No dialog is shown once the activity is finishing, so it never attaches to a
                    // window that is going away.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                } else {
                    ToastUtil.showSingletonToast("经纪人号码不存在");
                }
                break;

            case R.id.ll_send_chat:
                DSAgent.onEvent("jjr_ky0026", JSON.toJSONString(new DsaAgentEntity("", "详情发送乐聊消息", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), resultCall.getWorkerId(), "", "", ""))));
                // Chat needs the worker number, and without it the retry toast is shown.
                if (!TextUtils.isEmpty(basicInfoFragment.getWorkNo())) {
                    try {
                        // The chat helper is looked up by name at run time. Its startP2PSession
                        // method is found with a (Context, String) signature and called with this
                        // activity and the worker number.
                        Class<?> cl = Class.forName("com.belrario.chat.session.SessionHelper");
                        Method method = cl.getDeclaredMethod("startP2PSession", Context.class, String.class);
                        method.invoke(cl, this, basicInfoFragment.getWorkNo());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast("正在获取经纪人的有效信息，请稍后再试");
                }

                break;
        }
    }

    /**
     * 设置选择状态
     */
    private void setTabStatus(int i) {

        // A page other than the current one is only selected here; onPageSelected then calls
        // back here once the pager shows it, so the styling and the tab event happen once.
        if (viewPager.getCurrentItem() != i) {
            // Example: tapping ll_tab03 while page 0 is shown calls setTabStatus(2), which moves
            // the pager. The pager fires onPageSelected(2), and that calls setTabStatus(2) again,
            // this time with a matching current item, so only the second call restyles and logs.
            viewPager.setCurrentItem(i);
            return;
        }
        // Values outside 0..3 style and log nothing themselves.
        switch (i) {
            case 0:
                // The pager already shows this page here, so this call changes nothing.
                viewPager.setCurrentItem(0);
                // The selected tab's text turns #E03236 and its marker becomes visible, while the
                // other three turn #4A4A4A with their markers gone. Each case ends by logging its
                // own tab event with the viewer's id and the viewed worker's id.
                tv_basic_info.setTextColor(Color.parseColor("#E03236"));
                tv_cooperation_assess.setTextColor(Color.parseColor("#4A4A4A"));
                tv_customer_assess.setTextColor(Color.parseColor("#4A4A4A"));
                tv_history_commit.setTextColor(Color.parseColor("#4A4A4A"));
                view_red_choice01.setVisibility(View.VISIBLE);
                view_red_choice02.setVisibility(View.GONE);
                view_red_choice03.setVisibility(View.GONE);
                view_red_choice04.setVisibility(View.GONE);
                DSAgent.onEvent("jjr_ky0018", JSON.toJSONString(new DsaAgentEntity("", "点击“基本信息”tab", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), resultCall.getWorkerId(), "", "", ""))));
                break;
            case 1:
                // Follows the same pattern as case 0, with the second tab highlighted; cases 2 and
                // 3 repeat it for the remaining tabs.
                viewPager.setCurrentItem(1);
                tv_basic_info.setTextColor(Color.parseColor("#4A4A4A"));
                tv_cooperation_assess.setTextColor(Color.parseColor("#E03236"));
                tv_customer_assess.setTextColor(Color.parseColor("#4A4A4A"));
                tv_history_commit.setTextColor(Color.parseColor("#4A4A4A"));
                view_red_choice01.setVisibility(View.GONE);
                view_red_choice02.setVisibility(View.VISIBLE);
                view_red_choice03.setVisibility(View.GONE);
                view_red_choice04.setVisibility(View.GONE);
                DSAgent.onEvent("jjr_ky0019", JSON.toJSONString(new DsaAgentEntity("", "点击“合作评价”tab", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), resultCall.getWorkerId(), "", "", ""))));
                break;
            case 2:
                viewPager.setCurrentItem(2);
                tv_basic_info.setTextColor(Color.parseColor("#4A4A4A"));
                tv_cooperation_assess.setTextColor(Color.parseColor("#4A4A4A"));
                tv_customer_assess.setTextColor(Color.parseColor("#E03236"));
                tv_history_commit.setTextColor(Color.parseColor("#4A4A4A"));
                view_red_choice01.setVisibility(View.GONE);
                view_red_choice02.setVisibility(View.GONE);
                view_red_choice03.setVisibility(View.VISIBLE);
                view_red_choice04.setVisibility(View.GONE);
                DSAgent.onEvent("jjr_ky0020",  JSON.toJSONString(new DsaAgentEntity("", "点击“客户评价”tab", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), resultCall.getWorkerId(), "", "", ""))));
                break;
            case 3:
                viewPager.setCurrentItem(3);
                tv_basic_info.setTextColor(Color.parseColor("#4A4A4A"));
                tv_cooperation_assess.setTextColor(Color.parseColor("#4A4A4A"));
                tv_customer_assess.setTextColor(Color.parseColor("#4A4A4A"));
                tv_history_commit.setTextColor(Color.parseColor("#E03236"));
                view_red_choice01.setVisibility(View.GONE);
                view_red_choice02.setVisibility(View.GONE);
                view_red_choice03.setVisibility(View.GONE);
                view_red_choice04.setVisibility(View.VISIBLE);
                DSAgent.onEvent("jjr_ky0021", JSON.toJSONString(new DsaAgentEntity("", "点击“历史成交”tab", new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(), resultCall.getWorkerId(), "", "", ""))));
                break;
        }
    }

    /**
     * Viewpager切换监听器
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Scroll progress and scroll state are not used; only the selected page drives the tab
         * strip.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int selectItem) {
            // Swipes reach setTabStatus only through here, with getCurrentItem already equal to
            // the index, so they take the styling path directly. Indexes outside 0 to 3 are
            // ignored.
            switch (selectItem) {
                case 0:
                    setTabStatus(0);
                    break;
                case 1:
                    setTabStatus(1);
                    break;
                case 2:
                    setTabStatus(2);
                    break;
                case 3:
                    setTabStatus(3);
                    break;
            }
        }
    }


    // ViewPager的适配器，最终能够通过返回的Fragment展示在VIewPager之中。
    class CooperationPeopleDetailAdapter extends FragmentPagerAdapter {
        Context mContext;

        public CooperationPeopleDetailAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position. FragmentPagerAdapter calls this only
            // when its fragment manager does not already hold a fragment for that page.
            return list.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the fragment manager returns the restored page, not getItem's.
            Object item = super.instantiateItem(container, position);
            // Only position 0 is tracked, because onClick reads worker data from the basic-info
            // page alone.
            if (position == 0) {
                basicInfoFragment = (BasicInfoFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // initView fills list before the adapter is created, so the count here is 4; the null
            // check only matters if the adapter is used earlier.
            if (list == null)
                return 0;
            return list.size();
        }

        /**
         * Because super is not called, FragmentPagerAdapter never detaches a page, and each
         * fragment keeps its view once it has been created.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 不销毁页面，保留已创建的Fragment
        }
    }
}
