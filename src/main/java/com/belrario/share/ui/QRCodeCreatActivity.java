/*
 * Shows a QR code for a URL passed in the launching Intent and lets the user save the screen to
 * the gallery. onCreate subscribes to RxBus QRCodeEvent messages, wires the views, reads the title
 * and url extras and draws the code. A long press on the image opens a SelectBottomFragment. A
 * QRCodeEvent whose TAG contains SELECT_SAVE_QRCODE then closes that sheet and saves a screenshot
 * of main_layout. The subscription is keyed by this activity and removed in onDestroy.
 */
package com.belrario.share.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.base.activity.BaseFragmentActivity;
import com.belrario.common.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.qRCode.QRCodeEvent;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SelectBottomFragment;

import java.util.Date;

import rx.functions.Action1;

public class QRCodeCreatActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView mImgQr;
    private String url;
    private String title;
    private ImageView mTitleBack;
    private TextView mTitle;
    private LinearLayout mMainLayout;
    SelectBottomFragment selectBottomFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_creat);
        doSubscribe();
        mMainLayout = (LinearLayout) findViewById(R.id.main_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleBack.setOnClickListener(this);
        mImgQr = (ImageView) findViewById(R.id.img_qr);
        mTitle = (TextView) findViewById(R.id.title);
        mImgQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSelectView();
                return true;
            }
        });
        // Missing extras give null, and the steps below handle that: no code is drawn and the
        // title falls back to 二维码.
        try {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        CreatQRCode();
        mTitle.setText(TextUtils.isEmpty(title) ? "二维码" : title);


    }

    private void CreatQRCode() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Appends a millisecond timestamp, using & when a query already exists: a?b=1 becomes
        // a?b=1&timestamp=<ms>, and a becomes a?timestamp=<ms>. It rewrites the url field itself,
        // so a second call would append a second timestamp.
        url += (url.contains("?") ? "&" : "?") + "timestamp=" + new Date().getTime();
        Bitmap bitmap = QRCodeUtils.createCode(url, 400, 400);
        mImgQr.setImageBitmap(bitmap);
    }


    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    private void showSelectView() {
        selectBottomFragment = new SelectBottomFragment();
        Bundle bundle = new Bundle();
        selectBottomFragment.setArguments(bundle);
        bundle.putInt("type", 101);
        selectBottomFragment.setView2(null, null);
        selectBottomFragment.show(getSupportFragmentManager(), "fragment");
    }


    private void doSubscribe() {
        RxBus.getDefault().addSubscription(this, RxBus.getDefault().doSubscribe(QRCodeEvent.class,
                new Action1<QRCodeEvent>() {
                    @Override
                    public void call(QRCodeEvent rxbusEvent) {
                        String type = rxbusEvent.TAG;
                        // This uses contains rather than equals, so any TAG that holds this text
                        // triggers the save.
                        if (type.contains("SELECT_SAVE_QRCODE")) {
                            if (selectBottomFragment != null && selectBottomFragment.isVisible()) {
                                selectBottomFragment.dismiss();
                            }
                            // The back button is hidden while main_layout is captured, so it does
                            // not appear in the saved image; it is shown again whether saving
                            // succeeded or failed.
                            mTitleBack.setVisibility(View.GONE);
                            try {
                                ScreenShot.saveImageToGallery(QRCodeCreatActivity.this, ScreenShot.getViewBitmap(mMainLayout));

                                ToastUtil.showToast(QRCodeCreatActivity.this, "保存成功");
                            } catch (Exception e) {
                                ToastUtil.showToast(QRCodeCreatActivity.this, "保存失败");
                            }
                            mTitleBack.setVisibility(View.VISIBLE);
                        }

                    }

                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the subscription that doSubscribe registered under this activity, so the bus stops
        // calling into a destroyed screen.
        RxBus.getDefault().unSubscribe(this);
    }
}
