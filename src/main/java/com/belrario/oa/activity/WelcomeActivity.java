/*
 * Shows a splash screen with an optional advertisement image and a three-second skip countdown,
 * then moves on to the main screen when the user is logged in and to the login screen otherwise.
 * The banner, worker number and update flag arrive as intent extras, and without a banner the
 * screen moves on at once. mHandler drives the countdown by re-posting itself each second. Every
 * route out goes through toMainActivity, which first clears the handler's queue so the countdown
 * cannot start a second navigation. Tapping the advertisement also opens its link in
 * YunBanGongWebActivity on top of the next screen.
 */
package com.belrario.oa.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.base.activity.BaseApplication;
import com.belrario.chat.bean.APPFrontBackBean;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.Logger;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.refactoring.bean.BannerBean;
import com.belrario.oa.user.activity.LoginActivity;
import com.belrario.oa.utils.StringUtil;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.DeviceUtil;
import com.belrario.widget.xrichtext.GlideApp;

import de.greenrobot.event.EventBus;

/**
 * 启动页
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mActivityMain;
    private TextView mTvSkip;
    private ImageView mIvAd;
    private ImageView mIvLogo;
    private TextView mTvSkipLogo;
    private RelativeLayout mRlLogo;

    // 倒计时时长
    private int time = 3;
    /**
     * Advertisement from the "data" extra; null means no ad and an immediate move on.
     */
    private BannerBean banner;

    /**
     * 云办公人员工号
     */
    private String workerNo;

    /**
     * When true, reaching the main screen also posts an APPFrontBackBean event on EventBus.
     */
    private boolean isUpdate;
    /**
     * Each message shows the current count, decrements it and re-posts itself a second later.
     * Starting from 3 it shows 3, 2, 1 and 0; after 0 is shown, time becomes -1 and toMainActivity
     * runs, about three seconds after the first message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTvSkip.setText(String.format("跳过 %s", time));
            mTvSkipLogo.setText(String.format("跳过 %s", time));
            time--;
            if (time > -1) {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                toMainActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).transparentBar().init();
        setContentView(R.layout.activity_welcome);
        // Queued before the views are looked up, but handled on this main thread only after
        // onCreate returns, by which time mTvSkip and mTvSkipLogo are set.
        mHandler.sendEmptyMessage(0);
        // getExtras is used directly, so callers must pass a bundle.
        banner = (BannerBean) getIntent().getExtras().getSerializable("data");
        workerNo = getIntent().getExtras().getString("workerNo");
        isUpdate= getIntent().getExtras().getBoolean("isUpdate",false);
        mActivityMain = (RelativeLayout) findViewById(R.id.activity_main);
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        mIvAd = (ImageView) findViewById(R.id.iv_ad);
        mRlLogo = (RelativeLayout) findViewById(R.id.rl_logo);
        mIvLogo = (ImageView) findViewById(R.id.iv_logo);
        mTvSkipLogo = (TextView) findViewById(R.id.tv_skip_logo);
        if (banner != null && mIvAd != null) {
            GlideApp.with(BaseApplication.getInstance()).load(banner.getShowImgPath()).into(mIvAd);
        } else {
            // With no banner or image view, the countdown is cancelled and the screen moves on at
            // once; the listeners below are still set on the finishing screen.
            toMainActivity();
        }
        mTvSkip.setOnClickListener(this);
        mTvSkipLogo.setOnClickListener(this);
        mIvAd.setOnClickListener(this);
        mRlLogo.setOnClickListener(this);
    }


    /**
     * Fits the ad to the screen width and then either places it above the logo area or lets it
     * cover the whole screen. Addresses ending in "gif" skip the measuring step and load straight
     * in at original size. Other images load first as a bitmap so their size is known.
     */
    private void loadImg() {
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int resourceWidth = resource.getWidth();
                int resourceHeight = resource.getHeight();
                Logger.i("resource", "resource Width : " + resourceWidth + "resource Width: " + resourceHeight);
                // Example: a 750x1000 image on a 1080-pixel-wide screen gives 1080 * 1000 / 750 =
                // 1440 pixels of height; multiplying before dividing keeps integer precision.
                int realWidth = DeviceUtil.getScreenWidth(BaseApplication.getInstance());
                //将原图等比放大或缩小为实际布局的宽高
                int realHeight = realWidth * resourceHeight / resourceWidth;
                //实际屏幕高度-bottomTab-statusbar-图片高度>=50dp
                int allHeigt = DeviceUtil.getScreenHeight(BaseApplication.getInstance()) - DeviceUtil.getDimensionPixelSize(BaseApplication.getInstance()) - DeviceUtil.getStatusBarHeight(BaseApplication.getInstance());
                // If at least 50dp is left below the scaled image, the logo area shows beneath it
                // with its own skip text and the top skip text is hidden. The space is screen
                // height minus the status bar and the getDimensionPixelSize value.
                if (allHeigt - realHeight >= DensityUtil.dip2px(BaseApplication.getInstance(), 50)) {
                    mRlLogo.setVisibility(View.VISIBLE);
                    mTvSkip.setVisibility(View.GONE);
                    // 图片放在logo上面
                    mIvAd.getLayoutParams().height = realHeight;
                    mIvAd.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    // 图片覆盖logo
                    mIvAd.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mIvAd.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // The measured bitmap is used only for its size; the image is loaded again into
                // the view at original size once the height is set.
                GlideApp.with(BaseApplication.getInstance()).load(banner.getShowImgPath()).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(mIvAd);
            }
        };
        // gif 使用自己的GlideApp
        if (banner.getShowImgPath().endsWith("gif")) {
            GlideApp.with(BaseApplication.getInstance()).load(banner.getShowImgPath()).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(mIvAd);
        } else {
            Glide.with(BaseApplication.getInstance()).asBitmap().load(banner.getShowImgPath()).into(simpleTarget);
        }
    }


    public void toMainActivity() {
        // Clears pending countdown messages so a later tick cannot call this again after a skip or
        // an ad tap.
        mHandler.removeCallbacksAndMessages(null);
        if (isLogin()) {
            Intent intent = new Intent(this, IndexActivity.class);
            intent.putExtra("isShowQd", 1);
            startActivity(intent);
            // The chat session is started after the main screen, so it sits above it.
            if (!TextUtil.isEmptyContent(workerNo)) {
                SessionHelper.startP2PSession(this, workerNo);
            }
            if(isUpdate){
                EventBus.getDefault().post(new APPFrontBackBean());
            }
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            // Not logged in: the worker number goes to the login screen as "xmWorkerNo" instead of
            // opening a chat.
            intent.putExtra("xmWorkerNo", workerNo);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so no tick runs toMainActivity after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        mIvAd = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if (v.getId() == R.id.tv_skip || v.getId() == R.id.tv_skip_logo) {
            toMainActivity();
        } else if (v.getId() == R.id.iv_ad || v.getId() == R.id.rl_logo) {
            // toMainActivity starts the main or login screen first, so the ad's web page started
            // next sits on top of it, and going back returns to that screen.
            toMainActivity();
            Intent intent=new Intent(this, YunBanGongWebActivity.class);
            intent.putExtra("isShowTitle", true);
            intent.putExtra("url", banner.getfUrl());
            startActivity(intent);
            finish();
        }
    }


    private boolean isLogin() {
        // Logged in means a non-blank worker id is stored in the user preferences.
        if (StringUtil.nullOrBlank(UserPreferenceUtils
                .getInstance(this).getWorkerId())) {
            return false;
        }
        return true;
    }
}
