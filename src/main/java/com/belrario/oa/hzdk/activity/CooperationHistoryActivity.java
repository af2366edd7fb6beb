package com.belrario.oa.hzdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.hzdk.entity.DsaAgentEntity;
import com.belrario.oa.hzdk.fragment.CooperationFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 合作历史
 */

public class CooperationHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView title1;
    private ImageView title_back;
    private View line;
    private String whichFrom;

    private CooperationFragment cooperationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_history);

        // Dark status-bar text keeps the icons readable on the white status bar colour set below;
        // fitsSystemWindows keeps the layout from drawing under the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 1f)// 状态栏字体是深色，不写默认为亮色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white).init();

        // May be null when the intent has no such extra; it is only stored here.
        whichFrom = getIntent().getStringExtra("whichFrom");

        // Order matters: initEvent and initData use the views that initView looks up, so running
        // them first would throw NullPointerException.
        initView();
        initEvent();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        title1 = (TextView) findViewById(R.id.title1);
        title_back = (ImageView) findViewById(R.id.title_back);
        line = findViewById(R.id.line);
    }

    private void initEvent() {
        title_back.setOnClickListener(this);
    }

    private void initData() {

        title_back.setVisibility(View.VISIBLE);
        title_back.setImageResource(R.mipmap.basic_back_icon);
        line.setVisibility(View.GONE);

        // The fragment exists before secondFragment runs, so from here it takes the non-null
        // branch and adds or shows this same instance.
        cooperationFragment = CooperationFragment.newInstance("2");
        secondFragment();
    }

    /**
     * 合作历史
     */
    private void secondFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Adds the fragment on first use and only shows it afterwards, so repeated calls never
        // attach a second copy to R.id.content.
        if (cooperationFragment != null) {
            if(!cooperationFragment.isAdded()){
                transaction.add(R.id.content, cooperationFragment);
            }else{
                transaction.show(cooperationFragment);
            }
        } else {
            cooperationFragment = CooperationFragment.newInstance("2");
            cooperationFragment.setRedDotUIRefresh(new CooperationFragment.RedDotUIRefresh() {
                @Override
                public void onRefresh() {
                }
            });
            transaction.add(R.id.content, cooperationFragment);
        }
        // Allows committing after state has been saved; such a commit can be lost if the activity
        // is then recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 合作消息:未读消息数
     */
    private void checkRedDotVisible() {
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("type", "3");
        final String url = HostManage.getBaseUrl(this) + "/kyapi/cooperate/selectCooperateRedCount";
        // Errors and unsuccessful responses are both reported as a toast.
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String err) {
                ToastUtil.showSingletonToast(err);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    // Parsed only when non-empty; a non-numeric body makes Integer.valueOf throw
                    // NumberFormatException.
                    if (!TextUtils.isEmpty(response.getData())) {
                        int svrRedCountMy = Integer.valueOf(response.getData());
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                // Logged before leaving so the event carries the current worker id.
                DSAgent.onEvent("jjr_ky0017",  JSON.toJSONString(new DsaAgentEntity("","点击返回按钮",new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance( this ).getWorkerId(), "", "", "",""))));

                onBackPressed();
                break;
        }
    }

}
