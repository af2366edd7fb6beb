/*
 * A half-screen panel that offers two card actions and slides in and out from the bottom. onCreate
 * reads a session id and a JSON card list from the intent, builds the list view, then pads the
 * list so one card of type 1 and one of type 2 are shown when fewer than two arrive. Each adapter
 * callback either opens a web page through ARouter with a query built from the card and stored
 * preferences, or posts the card on EventBus, and then closes the panel. The panel stays hidden
 * until the window first gains focus and then slides up. Closing slides it down and finishes the
 * activity once the same duration has passed.
 */
package com.belrario.oa.imhouse;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.oa.R;
import com.belrario.oa.imhouse.adapter.IMNewBwzfAdapter;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.SystemUtils;
import com.netease.nim.uikit.model.InviteToWriteBwzfEvent;
import com.netease.nim.uikit.model.NewBwzfEntity;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HalfNewBwzfActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout mFragmeShadowLayout;
    private LinearLayout llContent;
    private ImageView iv_close;
    private RecyclerView recyclerView;
    /**
     * Raw screen Y of the last touch-down on the panel, used to measure how far a drag has gone.
     */
    private float contentDownY = 0;
    /**
     * Set once a downward drag has triggered closing, so later move events cannot call
     * closeActivity again.
     */
    private boolean dragClosing = false;
    private List<NewBwzfEntity> list = new ArrayList<>();
    private IMNewBwzfAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false).statusBarColor(R.color.transparent)
                .init();
        setContentView(R.layout.layout_half_new_bwzf);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: initData calls adapter, which only exists after initView, and it pads the
        // list that getIntentData fills.
        getIntentData();
        initView();
        initData();
    }

    private String yxId;

    private void getIntentData() {
        yxId = getIntent().getStringExtra("yxId");
        String data = getIntent().getStringExtra("data");
        if (!TextUtil.isEmptyContent(data)) {
            // If parsing yields null, initData replaces it with an empty list.
            list = JSON.parseArray(data, NewBwzfEntity.class);
        }
    }

    private void initData() {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Padding cases: an empty list becomes [1, 2]; a single item of type "1" gets a 2
        // appended; any other single item gets a 1 inserted before it. Lists of two or more are
        // left as they are.
        if (list.size() == 0) {
            NewBwzfEntity item1 = new NewBwzfEntity(1);
            list.add(item1);
            NewBwzfEntity item2 = new NewBwzfEntity(2);
            list.add(item2);
        } else if (list.size() == 1) {
            if ("1".equals(list.get(0).getType())) {
                NewBwzfEntity item2 = new NewBwzfEntity(2);
                list.add(item2);
            } else {
                NewBwzfEntity item1 = new NewBwzfEntity(1);
                list.add(0, item1);
            }
        }
        adapter.addItems(list, true);
    }

    private void initView() {
        mFragmeShadowLayout = (FrameLayout) findViewById(R.id.fragme_shadow_layout);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        iv_close = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Starts empty; the real items arrive later through initData.
        adapter = new IMNewBwzfAdapter(this, new ArrayList<NewBwzfEntity>());
        recyclerView.setAdapter(adapter);
        adapter.setOnListener(new IMNewBwzfAdapter.OnListener() {
            @Override
            public void onHelpToWrite(final NewBwzfEntity entity) {
                try {
                    // Each optional parameter, with its leading "&", is added only when its value
                    // is non-empty.
                    String cardId = "";
                    if (!TextUtil.isEmptyContent(entity.getCardId())) {
                        cardId = "&cardId=" + entity.getCardId();
                    }
                    String launchId = "";
                    if (!TextUtil.isEmptyContent(entity.getLaunchId())) {
                        launchId = "&launchId=" + entity.getLaunchId();
                    }
                    // Falls back to 1 when neither field matches. For example, localType 0 and
                    // type "2" give 2, while localType 0 and type "3" give 1.
                    int type = 1;
                    // 优先按localType判断，否则按type判断
                    if (entity.localType == 2) {
                        type = 2;
                    } else if (entity.localType == 1) {
                        type = 1;
                    } else if ("1".equals(entity.getType())) {
                        type = 1;
                    } else if ("2".equals(entity.getType())) {
                        type = 2;
                    }
                    // The city code and name fall back to the stored defaults when the preferences
                    // lack them. URLEncoder.encode with a named charset throws a checked
                    // exception, which is why this block sits in try.
                    ARouter.getInstance().build("/app/CommonWebActivity")
                            .withString("url", HostManage.getRalravikWap(HalfNewBwzfActivity.this)
                                    + "/front-wap/findHome?entryType=1&type=" + type + cardId
                                    + launchId + "&workerId=" + UserPreferenceUtils.getInstance(HalfNewBwzfActivity.this).getWorkerId()
                                    + "&cityCode=" + AppPrefs.get(HalfNewBwzfActivity.this).getString("citys_code", "000002")
                                    + "&cityName=" + URLEncoder.encode(AppPrefs.get(HalfNewBwzfActivity.this).getString("citys_name", "深圳"), "UTF-8")
                                    + "&yxId=" + yxId)
                            .withString("title", "找房卡")
                            .withString("sessionId", yxId)
                            .withBoolean("showTitle", false)
                            .navigation();
                } catch (Exception e) {

                }
                // Runs whether navigation succeeded or threw.
                closeActivity();
            }

            @Override
            public void onInviteToWrite(final NewBwzfEntity entity) {
                // The card goes to whichever bus subscribers handle InviteToWriteBwzfEvent.
                EventBus.getDefault().post(new InviteToWriteBwzfEvent(entity));
                closeActivity();
            }
        });
        mFragmeShadowLayout.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // onClick matches no action for this id, so the panel takes the tap itself and it does not
        // reach views behind it.
        llContent.setOnClickListener(this);
        // Kept hidden until the entry animation starts, so the panel never shows at its final spot
        // before sliding.
        llContent.setVisibility(View.INVISIBLE);
        llContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        contentDownY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Closes once the finger has moved more than 80 raw pixels below its down
                        // point. For example, down at 500 and move to 581 gives 81, which closes.
                        // Returning false leaves the event to the view's normal handling.
                        if (!dragClosing && event.getRawY() - contentDownY > 80) {
                            dragClosing = true;
                            closeActivity();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        contentDownY = 0;
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus can change many times, and initAnim limits the entry slide to the first gain. By
        // then layout is done, so getHeight is no longer zero.
        if (hasFocus && !initAnim) {
            initAnim = true;
            // Starts one full panel height below its place and moves up to offset 0 over
            // animDuration.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0,
                    llContent.getHeight(), 0);
            translateAnimation.setDuration(animDuration);
            translateAnimation.setInterpolator(new LinearInterpolator());
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    llContent.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            llContent.startAnimation(translateAnimation);
        }
    }

    private void onBack() {
        SystemUtils.hideInput(this);
        closeActivity();
    }

    private void closeActivity() {
        SystemUtils.hideInput(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reverse slide down by the panel height. setFillAfter keeps the panel off-screen
                // when the animation ends, so it does not flash back before finish runs.
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
                        llContent.getHeight());
                translateAnimation.setDuration(animDuration);
                translateAnimation.setFillAfter(true);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                llContent.startAnimation(translateAnimation);
            }
        });
        // finish is timed to the animation length rather than to onAnimationEnd.
        // overridePendingTransition(0, 0) drops the default window exit transition so only the
        // slide is seen.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, animDuration);
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        int id = v.getId();
        // The close icon and the shadow area both close the panel; clicks on the content panel do
        // nothing.
        if (id == R.id.iv_close) {
            onBack();
        } else if (id == R.id.fragme_shadow_layout) {
            onBack();
        }
    }

    /**
     * Created during construction on the main thread, so the delayed finish runs on the UI thread.
     */
    private final Handler uiHandler = new Handler();

    private boolean initAnim = false;
    /**
     * In milliseconds; it times the entry slide, the exit slide and the delay before finish.
     */
    private final long animDuration = 250;

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the activity leaves the foreground.
        SystemUtils.hideInput(this);
    }
}
