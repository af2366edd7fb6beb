/*
 * Acts as a menu screen: each of its four rows opens another inspection screen through
 * IntentUtil.gotoActivity, and the back image closes it. initView must run before the listeners
 * are attached, because every listener is set on a field that initView binds. onPause only writes
 * a log line and changes no state.
 */
package com.belrario.inspection.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrario.base.activity.BaseActivity;
import com.belrario.inspection.util.IntentUtil;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.util.CommonUtils;
import com.belrario.mobileoa.util.Logger;

public class MainActivity extends BaseActivity {
    /**
     * txt_netting is a RelativeLayout bound to rl_netting, and tapping it opens OffsetActivity.
     */
    public RelativeLayout rl_insprect, rl_condition, rl_report, txt_netting;
    ImageView title_img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_main);
        initView();
        title_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);// 代码插桩埋点
                finish();
            }
        });
        rl_insprect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);// 代码插桩埋点
                // Each row only starts its screen and passes no extras.
                IntentUtil.gotoActivity(MainActivity.this, VisitingStoresActivity.class);
            }
        });
        rl_condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);// 代码插桩埋点
                IntentUtil.gotoActivity(MainActivity.this, InspectConditionActivity.class);
            }
        });
        rl_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);// 代码插桩埋点
                IntentUtil.gotoActivity(MainActivity.this, InspectReportActivity.class);
            }
        });
        txt_netting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);// 代码插桩埋点
                IntentUtil.gotoActivity(MainActivity.this, OffsetActivity.class);
            }
        });
    }

    private void initView() {
        rl_insprect = (RelativeLayout) findViewById(R.id.rl_insprect);
        rl_condition = (RelativeLayout) findViewById(R.id.rl_condition);
        rl_report = (RelativeLayout) findViewById(R.id.rl_report);
        txt_netting = (RelativeLayout) findViewById(R.id.rl_netting);
        title_img_back = (ImageView) findViewById(R.id.title_img_back);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Logs, under the tag "OfficeApp", the boolean that CommonUtils.isActivity returns for
        // this activity's class name.
        Logger.d("OfficeApp", Boolean.valueOf(CommonUtils.isActivity(mContext, MainActivity.class.getName())));
    }
}
