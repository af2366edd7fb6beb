/*
 * Shows a screen with two entries that each open ListInfoOfTransactionActivity for one kind of
 * listing, passing an integer "type" extra: 1 for rental and 4 for sale. initView must run after
 * setContentView, since it looks up views in the inflated layout and registers this activity as
 * the single click listener for all three controls.
 */
package com.belrario.deal.library.mydeal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.deal.library.R;
import com.belrario.mobile.datastatistics.DSAgent;

/**
 * 选择出租出售盘源开单界面
 */
public class ChooseTypeTansactionInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView mLeftBtn;   //返回按钮
    private TextView mTitle;      //标题
    private View mTopLine;        //顶部分割线
    private RelativeLayout mRlRentList;//出租开单盘源
    private RelativeLayout mRlSellList;//出售开单盘源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_type_transaction_info);
        initView();
    }

    private void initView() {
        //初始化控件
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mTitle = (TextView) findViewById(R.id.title);
        mRlRentList = (RelativeLayout) findViewById(R.id.rl_rent_list);
        mRlSellList = (RelativeLayout) findViewById(R.id.rl_sell_list);
        mTitle.setText("开单宝典");
        //设置监听
        mLeftBtn.setOnClickListener(this);
        mRlRentList.setOnClickListener(this);
        mRlSellList.setOnClickListener(this);
    }

    /**
     * Every click is first reported to DSAgent, then dispatched by view id; any id other than the
     * three registered ones falls through with no action.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int i = v.getId();
        if (i == R.id.left_btn) {
            finish();

        } else if (i == R.id.rl_rent_list) {
            Intent intent = new Intent(this, ListInfoOfTransactionActivity.class);
            // Only this extra value differs between the two branches; both open the same activity.
            intent.putExtra("type", 1);//租赁
            startActivity(intent);

        } else if (i == R.id.rl_sell_list) {
            Intent intent = new Intent(this, ListInfoOfTransactionActivity.class);
            intent.putExtra("type", 4);//出售
            startActivity(intent);

        }
    }
}
