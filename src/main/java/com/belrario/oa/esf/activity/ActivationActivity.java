/*
 * Screen that lists the agent's order-taking conditions and lets the agent activate order taking.
 * onCreate sets up the title bar and subscribes to ActivationEvent on RxBus, then asks JJSOaApi
 * for the condition list. A successful result builds a list footer, fills it from the
 * unmet-condition count and sets a ConditionAdapter. The footer button either sends the activation
 * request or opens a page explaining how to meet the conditions. A successful activation returns
 * RESULT_OK with isActivation true and closes the screen, and onDestroy removes the bus
 * subscription.
 */
package com.belrario.oa.esf.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.ui.library.widget.LoadingDialog;
import com.belrario.analytics.utils.AnalyticsUtils;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.adapter.ConditionAdapter;
import com.belrario.oa.api.JJSOaApi;
import com.belrario.oa.entity.AgnetCondition;
import com.belrario.oa.esf.event.ActivationEvent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ActivationActivity extends BasicFragmentActivity {

    private ListView listview;
    private ImageView titleBack;
    /**
     * tips, activationBtn and taskBtn belong to the list footer and stay null until addview runs
     * after a successful condition query.
     */
    private TextView tips;
    private Button activationBtn;
    private TextView taskBtn;
    /**
     * Whether the agent is already activated, read from the launching intent's isActivation extra;
     * it is only consulted when every condition is met.
     */
    private boolean isActivation=false;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation_layout);
        listview= (ListView) findViewById(R.id.listview);
        titleBack= (ImageView) findViewById(R.id.title_back);
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
                AnalyticsUtils.saveEvent(ActivationActivity.this,getClass().getName().toString(),""+v.getId(),"返回");
            }
        });
        TextView name=(TextView) findViewById(R.id.title);
        name.setText("激活任务");
        findViewById(R.id.title_more).setVisibility(View.GONE);
        // Subscribe before postCondition sends its request so the handler is registered when the
        // result is published on the bus.
        bindActivationEvent();
        isActivation=getIntent().getBooleanExtra("isActivation",false);
        postCondition();
    }

    private void postCondition() {
        showLoadDialog(ActivationActivity.this,"数据加载...");
        Map<String, String> mPaWMap = new HashMap<>();
        mPaWMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // The answer does not come back as a return value; it arrives later as an ActivationEvent
        // handled in bindActivationEvent.
        JJSOaApi.queryJoinPrivilege(this, mPaWMap);
    }

    private void bindActivationEvent() {
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(ActivationEvent.class, new Action1<ActivationEvent>() {
            @Override
            public void call(ActivationEvent activationEvent) {
                // The loading dialog is closed for every event, before checking which request the
                // event answers.
                closeLoadDialog();
                // Events are told apart by a substring of TAG; a failed queryJoinPrivilege leaves
                // the list with no adapter and no footer.
                if (activationEvent.TAG.contains("queryJoinPrivilege")) {
                    if (activationEvent.isSuccess){
                        List<AgnetCondition> mListAgnetCondition=activationEvent.mListAgnetCondition;
                        // Order matters: the footer views must exist before addViewData writes to
                        // them.
                        addview();
                        addViewData(mListAgnetCondition);
                        listview.setAdapter(new ConditionAdapter(ActivationActivity.this,mListAgnetCondition));
                    }

                }
                else if (activationEvent.TAG.contains("agentActivateStatus")) {
                    if (activationEvent.isSuccess){
                        ToastUtil.showSingletonToast("接单功能已开启");
                        Intent intent=new Intent();
                        // Returning isActivation true lets the calling screen know that activation
                        // succeeded.
                        intent.putExtra("isActivation",true);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ToastUtil.showSingletonToast(getString(R.string.common_net_error_msg));
            }
        }));
    }

    private void addview(){
        View footer= LayoutInflater.from(this).inflate(R.layout.view_condition,null);
        listview.addFooterView(footer);
        tips= (TextView) footer.findViewById(R.id.tips);
        activationBtn= (Button) footer.findViewById(R.id.activation_btn);
        taskBtn= (TextView) footer.findViewById(R.id.task_btn);
        // Underline and anti-alias the task link's text; the link itself starts hidden.
        taskBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        taskBtn.getPaint().setAntiAlias(true);
        taskBtn.setVisibility(View.GONE);
    }

    /**
     * Counts the conditions whose isSuccess() is false, e.g. three conditions with one unmet give
     * 1; a null list gives 0, which is then treated as all conditions met.
     */
    private int getNoConditions(List<AgnetCondition> mListAgnetCondition){
        if (mListAgnetCondition == null) {
            return 0;
        }
        int total=mListAgnetCondition.size();
        int noConditions=0;
        for (int i=0;i<total;i++)
        {
            AgnetCondition agnetCondition=mListAgnetCondition.get(i);
            if (!agnetCondition.isSuccess())
            {
                noConditions++;
            }
        }
        return noConditions;
    }

    private void addViewData(List<AgnetCondition> mListAgnetCondition)
    {

        int noConditions=getNoConditions(mListAgnetCondition);

        // Three outcomes: none unmet and not activated offers activation, none unmet and activated
        // shows a disabled grey button with no tip, otherwise the tip shows the unmet count, e.g.
        // 2 gives 抱歉，你有2项指标尚未达标.
        if (noConditions==0)
        {
            if (!isActivation)
            {
                tips.setText("“接单”功能尚未激活");
                activationBtn.setText("马上激活");

            }
            else
            {
                tips.setVisibility(View.GONE);
                activationBtn.setText("已激活");
                activationBtn.setEnabled(false);
                activationBtn.setBackgroundColor(getResources().getColor(R.color.color_CCCCCC));
            }

        }
        else
        {
            tips.setText("抱歉，你有"+noConditions+"项指标尚未达标");
            activationBtn.setText("如何达标?");

        }
        // The listener keeps the count as it is now, so what the button does is fixed until
        // addViewData runs again.
        activationBtn.setOnClickListener(new ActivationListener(noConditions));
        taskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // finish() only schedules the close, so the analytics call below still runs.
                finish();
                AnalyticsUtils.saveEvent(ActivationActivity.this,getClass().getName().toString(),""+v.getId(),((TextView)v).getText().toString());
            }
        });
    }

    private void activation() {
        showLoadDialog(ActivationActivity.this,"正在激活...");
        Map<String, String> mPaWMap = new HashMap<>();
        mPaWMap.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // Success arrives as an agentActivateStatus event, which returns the result and closes the
        // screen.
        JJSOaApi.agentActivateStatus(this, mPaWMap);
    }

    /**
     * Picks between starting activation and explaining the unmet conditions, based on the count
     * given when it was built.
     */
    class ActivationListener implements View.OnClickListener{

        private int noConditions;//未达标指标数量

        public ActivationListener(int noConditions) {
            this.noConditions = noConditions;
        }

        @Override
        public void onClick(View v) {
            DSAgent.onClickView(v);
            // With zero unmet conditions this sends the activation request; the disabled
            // already-activated button never delivers a click here.
            if (noConditions==0)
            {
                // 激活
                activation();
            }
            else
            {
                //打开网页 如何达标
                Intent intent=new Intent(ActivationActivity.this,HowActivationActivity.class);
                intent.putExtra("title","如何达标?");
                // HowActivationActivity receives a title and the address of a page bundled in the
                // app's assets as extras.
                intent.putExtra("urls","file:///android_asset/dabiao.html");
                startActivity(intent);
            }
            // The button's current label is recorded as the analytics event name.
            AnalyticsUtils.saveEvent(ActivationActivity.this,getClass().getName().toString(),""+v.getId(),((TextView)v).getText().toString());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity's bus subscription so later events no longer reach a destroyed
        // screen.
        RxBus.getDefault().unSubscribe(this);
    }
}
