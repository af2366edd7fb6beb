/*
 * Binds the title bar, sets the screen title and places a LookHouseFragment in the content frame
 * with its "isDealy" argument set to true. The back arrow is wired by the binding to back(), which
 * closes the screen.
 */
package com.belrario.oa.esf.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.esf.fragment.LookHouseFragment;

public class DealyLookHouseListActivity extends BasicFragmentActivity {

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
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.activity_dealy_look_house_list)
    LinearLayout mActivityDealyLookHouseList;

    @OnClick(R.id.title_back)
    void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealy_look_house_list);
        // Binding must follow setContentView so the annotated ids resolve against this layout, and
        // the field uses below depend on it.
        ButterKnife.bind(this);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleMore.setVisibility(View.GONE);
        mTitle.setText("延迟看房清单");
        LookHouseFragment frament = LookHouseFragment.newInstance();
        Bundle extras = new Bundle();
        // The flag travels as a fragment argument, so the fragment can still read it after the
        // system re-creates it.
        extras.putBoolean("isDealy", true);
        frament.setArguments(extras);
        // A fragment is built on every create but only added on a fresh start. After a restore,
        // the manager already holds the earlier fragment and the new instance goes unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content, frament).commit();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
