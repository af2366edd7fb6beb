/*
 * Shows the commission plan of a project passed as a serializable "bean" extra. The entity's
 * commission list fills a list view through ComissionListAdpater; when the list is empty, a
 * no-rewards message is shown instead. The heading includes the settlement description when the
 * project info has one. The extra is required, because initView dereferences it and its project
 * info without any null checks.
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

import com.belrario.oa.R;
import com.belrario.base.activity.BasicFragmentActivity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.widget.MyListView;
import com.belrario.oa.xf.adapter.ComissionListAdpater;
import com.belrario.oa.xf.entity.XfHouseDetailEntity;

public class CommissionActivity extends BasicFragmentActivity {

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
    @BindView(R.id.commission)
    TextView mCommission;
    @BindView(R.id.commissionListView)
    MyListView mCommissionListView;
    @BindView(R.id.layoutCommission)
    LinearLayout mLayoutCommission;
    @BindView(R.id.tv_noRewards)
    TextView mTvNoRewards;
    public XfHouseDetailEntity mXfHouseDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xf_comission);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Bound by ButterKnife to the back arrow; it just closes the screen.
     */
    @OnClick(R.id.title_back)
    public void back(){
        finish();
    }
    private void initView() {
        mTitleBack.setVisibility(View.VISIBLE);
        // The whole project detail arrives through the intent as a Serializable; nothing is
        // fetched from the network here.
        mXfHouseDetailEntity = (XfHouseDetailEntity) getIntent().getSerializableExtra("bean");
        mTitleMore.setVisibility(View.GONE);
        // The two views are toggled together so that exactly one of the message and the list is
        // visible.
        if (CommonUtil.isEmpty(mXfHouseDetailEntity.getCommissionList())) {
            mTvNoRewards.setVisibility(View.VISIBLE);
            mCommissionListView.setVisibility(View.GONE);
        }else {
            mCommissionListView.setAdapter(new ComissionListAdpater(this, mXfHouseDetailEntity.getCommissionList(), true));
            mTvNoRewards.setVisibility(View.GONE);
            mCommissionListView.setVisibility(View.VISIBLE);
        }

        mXfHouseDetailEntity.getXmInfo();
        mTitle.setText("佣金奖励");
        mXfHouseDetailEntity.getDictInfo();
        // Without a settlement description, the heading keeps whatever text the layout gives it.
        if(!TextUtils.isEmpty(mXfHouseDetailEntity.getXmInfo().getSettleDesc()))
            mCommission.setText("佣金方案（结佣方式：" + mXfHouseDetailEntity.getXmInfo().getSettleDesc() + "）");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
