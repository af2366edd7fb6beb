/*
 * Hosts OwnerInfoListFragment under a title bar that reads "业主信息". The intent supplies fhId,
 * buildingName and checkFh, and checkFh controls whether the follow-up entry is shown. The
 * tv_right button toggles between full and masked phone numbers and passes each new state to the
 * single registered OnUpdateFragmentListener. The fragment is added only on a fresh start.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.esf.R;
import com.belrario.esf.fragment.OwnerInfoListFragment;
import com.belrario.mobile.datastatistics.DSAgent;

public class OwnerListNewActivity extends BasicFragmentActivity implements View.OnClickListener, OwnerInfoListFragment.OnPhoneAuthorityListener {
    private ImageView tvBack;
    private TextView tvRight, topTitle;
    private RelativeLayout layoutFollowup;
    /**
     * True while full numbers are shown; each tv_right tap flips it.
     */
    private boolean isCheckInitPhone = false;
    public String fhId, buildingName;
    /**
     * Read by initView to show or hide the follow-up entry, so it must be set before initView
     * runs.
     */
    public boolean checkFh = false;
    private OnUpdateFragmentListener onUpdateFragmentListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ownerlist_new);
        // Must run before initView, which reads checkFh.
        getIntentData();
        initView();
        initListener();
        // On recreation the FragmentManager restores the existing fragment, and replacing it again
        // would reset it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, OwnerInfoListFragment.newInstance())
                    .commit();
        }
    }

    private void initView() {
        tvBack = findViewById(R.id.title_back);
        tvRight = findViewById(R.id.tv_right);
        tvRight.setVisibility(View.GONE);
        topTitle = findViewById(R.id.topTitle);
        layoutFollowup = findViewById(R.id.layoutFollowup);
        topTitle.setText("业主信息");
        layoutFollowup.setVisibility(checkFh ? View.VISIBLE : View.GONE);
        layoutFollowup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                Intent intent = new Intent();
                try {
                    // 跟进页在其他模块中，按类名反射打开
                    Class zclass = Class.forName("com.belrario.oa.esf.activity.FollowUpActivity");
                    intent.setClass(OwnerListNewActivity.this, zclass);
                    intent.putExtra("fhId", fhId);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListener() {
        tvBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    public void getIntentData() {
        Intent intent = getIntent();
        fhId = intent.getStringExtra("fhId");
        buildingName = intent.getStringExtra("buildingName");
        checkFh = intent.getBooleanExtra("checkFh", false);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v.getId() == R.id.tv_right) {
            // The first tap sets the label to "隐藏全号" and sends true; the next tap restores "查看全号"
            // and sends false. With no listener registered, only the label and the flag change.
            if (!isCheckInitPhone) {
                tvRight.setText("隐藏全号");
                if (onUpdateFragmentListener != null) {
                    onUpdateFragmentListener.onUpdate(true);
                }
                isCheckInitPhone = true;
            } else {
                tvRight.setText("查看全号");
                if (onUpdateFragmentListener != null) {
                    onUpdateFragmentListener.onUpdate(false);
                }
                isCheckInitPhone = false;
            }
        }
    }

    @Override
    public void onTextVisible(boolean visible) {
        if (visible) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    /**
     * Receives true to show full phone numbers and false to mask them.
     */
    public interface OnUpdateFragmentListener {
        void onUpdate(boolean isCheck);
    }

    /**
     * Only one listener is kept, and setting a new one replaces the previous one.
     */
    public void setOnUpdateFragmentListener(OnUpdateFragmentListener onUpdateFragmentListener) {
        this.onUpdateFragmentListener = onUpdateFragmentListener;
    }
}
