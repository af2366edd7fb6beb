/*
 * Shows a submit-success screen with a highlighted hint and two ways out. Back closes it. The look
 * button opens LookHouseDetailNewActivity for the same order and closes this screen. The "orderId"
 * extra from the starting Intent is passed on unchanged, and every click is reported to DSAgent
 * before it is handled.
 */
package com.belrario.oa.assignment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;

public class LookHouseTravelSuccesNorActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mTitleBack;
    private TextView mTitle;
    private TextView mTvTips;
    private TextView mTvLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_house_travel_succes_nor);
        initView();
    }

    /**
     * Binds the views and sets the title. Both clickable views route to this activity's onClick,
     * which tells them apart by view id.
     */
    private void initView() {

        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        mTvLook = (TextView) findViewById(R.id.tv_look);

        mTitle.setText("提交成功");

        mTitleBack.setOnClickListener(this);
        mTvLook.setOnClickListener(this);

        SpannableString spannableString = new SpannableString("可至首页【看房】模块查看详情，\n并进行后续【完成看房】及写带看跟进");

        // Span offsets are end-exclusive indices into the string above. 4..8 covers the four
        // characters 【看房】 (indices 4 to 7). 21..27 covers 【完成看房】, counting the newline at index 15
        // as one character. If the text changes, these offsets must be recounted, or the wrong
        // characters turn bold black, or setSpan throws when an end passes the string length.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 21, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 21, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTips.setText(spannableString);

    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_look:
                Intent intent = new Intent(this, LookHouseDetailNewActivity.class);
                intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
                startActivity(intent);
                // The detail screen is started before this one finishes, so pressing back from the
                // detail does not return to the success screen.
                finish();
                break;

        }
    }
}
