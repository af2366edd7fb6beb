/*
 * Shows a QR code for the URL passed in the launching intent's "url" extra, below a white status
 * bar with dark icons and a bold title. The back button reports the click to DSAgent and then
 * closes the screen.
 */
package com.belrario.basicui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.R;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.TextViewUtils;

public class ShareQRCodeActivity extends BaseActivity{
    private String url;
    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private ImageView mImgCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_qrcode);
        // Dark status-bar text is needed because the bar itself is white, and fitsSystemWindows
        // keeps the layout below the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, Config.IMMERSIONBAR)
                .fitsSystemWindows(true).statusBarColor(R.color.white).init();
        url=getIntent().getStringExtra("url");
        mLeftBtn=(ImageView)findViewById(R.id.leftBtn);
        mTopTitle=(TextView)findViewById(R.id.topTitle);
        mImgCode=(ImageView)findViewById(R.id.img_code);
        mTopTitle.setText("分享二维码");
        TextViewUtils.setBoldText(mTopTitle);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });
        // The same converted size is passed for both width and height, so the generated code is
        // square.
        mImgCode.setImageBitmap(QRCodeUtils.createCode(url,  DensityUtil.dip2px(160), DensityUtil.dip2px(160)));
    }
}
