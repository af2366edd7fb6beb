package com.belrario.oa.hzdk.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.basicui.entity.CommPopWindowBean;
import com.belrario.basicui.widget.shortcut.CommPopWindow;
import com.belrario.basicui.widget.shortcut.ShortcutListener;
import com.belrario.basicui.widget.shortcut.ShortcutUtils;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.entity.SearchResultEntity;
import com.belrario.oa.hzdk.entity.DsaAgentEntity;
import com.belrario.oa.hzdk.fragment.CooperationFeedbackDialog;
import com.belrario.oa.hzdk.fragment.CooperationFragment;
import com.belrario.oa.hzdk.fragment.CooperationWithPeopleFragment;
import com.belrario.oa.searchUserOrShop.activity.SearchUserOrShopMainActivity;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-tab screen. title1 shows the find-partner fragment and title2 shows the cooperation record
 * fragment. Both live in R.id.content and are switched with hide/show, so each keeps its state
 * between switches.
 */
public class CooperationWithPeopleActivity extends BaseFragmentActivity implements View.OnClickListener{

    private TextView zrhzTopTips;
    private TextView title1, title2, titleRight;
    private ImageView title_back, title_more;
    private View line;
    private CooperationWithPeopleFragment cooperationWithPeopleFragment;
    private String whichFrom;
    private CooperationFragment cooperationFragment;
    private View vRedDot;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_with_people);
        // Read before initData runs, because initData uses it to choose the starting tab.
        whichFrom = getIntent().getStringExtra("whichFrom");
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the red dot reflects the server count after
        // other screens have acted on records.
        checkRedDotVisible();
    }

    private void initView() {
        zrhzTopTips = (TextView)findViewById(R.id.zrhz_top_tips);
        title1 = (TextView)findViewById(R.id.title1);
        title2 = (TextView)findViewById(R.id.title2);
        title_back = (ImageView)findViewById(R.id.title_back);
        title_more = (ImageView)findViewById(R.id.title_more);
        titleRight = (TextView)findViewById(R.id.titleRight);
        line = findViewById(R.id.line);
        vRedDot = findViewById(R.id.c_record_tv_red_dot);
    }

    private void initEvent() {
        title_back.setOnClickListener(this);
        title_more.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        zrhzTopTips.setOnClickListener(this);
    }

    private void initData() {
        titleRight.setVisibility(View.GONE);
        title_back.setVisibility(View.VISIBLE);
        title_more.setVisibility(View.GONE);
        title_more.setImageResource(R.mipmap.basic_more_icon);
        title_back.setImageResource(R.mipmap.basic_back_icon);
        title1.setText("找人合作");
        title2.setText("合作记录");
        line.setVisibility(View.GONE);

        cooperationWithPeopleFragment = cooperationWithPeopleFragment.newInstance();
        cooperationFragment = CooperationFragment.newInstance("2");
        // Only the exact value "1" opens the record tab first. Null, empty or any other value
        // opens the find-partner tab.
        if(!TextUtils.isEmpty(whichFrom) && whichFrom.equals("1")){
            secondFragment();
        }else {
            title1.setTextColor(Color.parseColor("#252525"));
            title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            title2.setTextColor(Color.parseColor("#4A4A4A"));
            title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Only the first fragment is added here. The record fragment stays unadded until
            // secondFragment runs, and its isAdded() check then adds it.
            getSupportFragmentManager().beginTransaction().add(R.id.content, cooperationWithPeopleFragment).commit();
        }
        title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                firstFragment();
            }
        });
        title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                DSAgent.onEvent("A84193792","点击合作记录");
                secondFragment();
            }
        });
    }

    /**
     * Switches to the find-partner tab. It hides the other fragment before showing this one so
     * only one is visible in the shared container.
     */
    private void firstFragment() {
        title1.setTextColor(Color.parseColor("#252525"));
        title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title2.setTextColor(Color.parseColor("#4A4A4A"));
        title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (cooperationFragment != null && cooperationFragment.isAdded()) {
            transaction.hide(cooperationFragment);
        }
        if(cooperationWithPeopleFragment != null) {
            // Adding a fragment that is already added makes the FragmentManager throw, so after
            // the first add it is only shown.
            if (!cooperationWithPeopleFragment.isAdded()) {
                transaction.add(R.id.content, cooperationWithPeopleFragment);
            } else {
                transaction.show(cooperationWithPeopleFragment);
            }
        }else{
            cooperationWithPeopleFragment = cooperationWithPeopleFragment.newInstance();
            transaction.add(R.id.content, cooperationWithPeopleFragment);

        }
        // Tab clicks can arrive after the state is saved. This commit does not throw then, but the
        // switch may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();

    }

    /**
     * Mirror of firstFragment for the record tab. The titles swap bold and colour the other way.
     */
    private void secondFragment() {
        title2.setTextColor(Color.parseColor("#252525"));
        title2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title1.setTextColor(Color.parseColor("#4A4A4A"));
        title1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (cooperationWithPeopleFragment != null && cooperationWithPeopleFragment.isAdded()) {
            transaction.hide(cooperationWithPeopleFragment);
        }
        if(cooperationFragment != null)
        {
            if (!cooperationFragment.isAdded()) {
                transaction.add(R.id.content, cooperationFragment);
            } else {
                transaction.show(cooperationFragment);
            }
        }else{
            cooperationFragment = CooperationFragment.newInstance("2");
            // Lets the record fragment ask the activity to recheck the red dot after it changes
            // the records.
            cooperationFragment.setRedDotUIRefresh(new CooperationFragment.RedDotUIRefresh(){
                @Override
                public void onRefresh() {
                    //刷新红点
                    checkRedDotVisible();
                }
            });
            transaction.add(R.id.content, cooperationFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes a search result to the find-partner fragment. initData always assigns that field
     * before this can be reached.
     */
    public void onEvent(SearchResultEntity entity) {
        cooperationWithPeopleFragment.setDataBackSearch(entity);
    }

    /**
     * Only the string "refresh_cooperate_list" reloads the find-partner list. Any other string is
     * ignored.
     */
    public void onEventMainThread(String isShow) {
        if (isShow.equals("refresh_cooperate_list")) {
            Map<String,String > params = cooperationWithPeopleFragment.getCommonMapParams(true,-1);
            cooperationWithPeopleFragment.loadData(params);
        }
    }
    /**
     * Asks the server for the unread count (type "3") for the current worker. A count above 0
     * shows the dot; empty data or 0 hides it.
     */
    private void checkRedDotVisible() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        params.put("type", "3");
        String url = HostManage.getBaseUrl(this) + "/kyapi/cooperate/selectCooperateRedCount";

        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {

            @Override
            public void _onError(String error) {
                // On a network error the dot keeps its previous visibility and only a toast is
                // shown.
                ToastUtil.showSingletonToast(error);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // Non-empty data must parse as an integer, otherwise Integer.valueOf throws
                    // inside the callback.
                    if (!TextUtils.isEmpty(httpRes.getData()) && Integer.valueOf(httpRes.getData()) > 0 ) {
                        vRedDot.setVisibility(View.VISIBLE);
                    } else {
                        vRedDot.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        switch (view.getId()){
            case R.id.title_back:
                // Logs the back click with the current worker id before leaving.
                DSAgent.onEvent("jjr_ky0017",
                        JSON.toJSONString(new DsaAgentEntity("", "点击返回按钮",
                                new DsaAgentEntity.EventValue(UserPreferenceUtils.getInstance(this).getWorkerId(),
                                        "",
                                        "",
                                        "",
                                        ""))));
                onBackPressed();
                break;
            case R.id.title_more:
                CommPopWindow.newInstance().showPopupWindow(this,view, ShortcutUtils.getNewZRHZShortCut(), new ShortcutListener() {
                    @Override
                    public void onShortcutCkick(int pos, CommPopWindowBean entity) {
                        // pos is an index into the shortcut list. 3 opens the feedback dialog, 2
                        // opens the explanation page, and other positions do nothing here.
                        if (pos == 3) {
                            DSAgent.onClickEvent("A87891712","点击意见反馈按钮");
                            CooperationFeedbackDialog.newInstance().show(getSupportFragmentManager(), "cooperationFeedbackDialog");
                        } else if (pos == 2) {
                            DSAgent.onClickEvent("A46617856","点击找人合作说明按钮");
                            Intent intent = new Intent(CooperationWithPeopleActivity.this, CooperationExplainActivity.class);
                            startActivity(intent);
                        }

                    }
                });
                break;
            case R.id.zrhz_top_tips:
                Intent intent = new Intent(CooperationWithPeopleActivity.this, SearchUserOrShopMainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
