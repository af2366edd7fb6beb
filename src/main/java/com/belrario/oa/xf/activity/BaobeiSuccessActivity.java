/*
 * Confirms a finished report. It hides the back and more icons, shows a right-side title action,
 * and fills the project name and time from the intent extras "projectName" and "projectTime".
 * Tapping the right title records a statistics event, posts a ListEvent marked LIST_XF_LOOKCHANGE
 * on the default EventBus, and then closes the screen.
 */
package com.belrario.oa.xf.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.utils.ListChange;
import com.belrario.oa.utils.ListEvent;

import de.greenrobot.event.EventBus;

public class BaobeiSuccessActivity extends BasicFragmentActivity {
    String projectName,projectTime;
    @BindView(R.id.title_back)
    ImageView mTitleBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.title_more)
    ImageView mTitleMore;
    @BindView(R.id.title_search)
    ImageView mTitleSearch;
    @BindView(R.id.titleRight)
    TextView mTitleRight;
    @BindView(R.id.baobei_success_icon)
    ImageView mBaobeiSuccessIcon;
    @BindView(R.id.baobei_success_text)
    TextView mBaobeiSuccessText;
    @BindView(R.id.bottom_line)
    View mBottomLine;
    @BindView(R.id.projectNameDesc)
    TextView mProjectNameDesc;
    @BindView(R.id.projectName)
    TextView mProjectName;
    @BindView(R.id.projectNameContainer)
    LinearLayout mProjectNameContainer;
    @BindView(R.id.projectTimeDesc)
    TextView mProjectTimeDesc;
    @BindView(R.id.projectTime)
    TextView mProjectTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baobei_success);
        ButterKnife.bind(this);

        // With the back icon hidden, the right title text is the title bar's only way out.
        mTitleBack.setVisibility(View.GONE);
        mTitle.setText("报备客户");
        mTitleRight.setText("完成");
        mTitleMore.setVisibility(View.GONE);
        mTitleRight.setVisibility(View.VISIBLE);

        projectName = getIntent().getStringExtra("projectName");
        projectTime = getIntent().getStringExtra("projectTime");
        // A missing or empty extra leaves the layout's own text in place.
        if (!TextUtils.isEmpty(projectName)){
            mProjectName.setText(projectName);
        }
        if (!TextUtils.isEmpty(projectTime)){
            mProjectTime.setText(projectTime);
        }
    }

    @OnClick(R.id.titleRight)
    public void onClick(View v){
        DSAgent.onEvent("A74142976","");
        // Posted to the default bus before finish so subscribers to ListEvent learn that the list
        // changed.
        ListEvent event = new ListEvent();
        event.listChange = ListChange.LIST_XF_LOOKCHANGE;
        EventBus.getDefault().post(event);
        finish();
    }
}
