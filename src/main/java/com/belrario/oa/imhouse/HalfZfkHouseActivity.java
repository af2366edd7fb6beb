/*
 * Shows a half-height panel over an IM chat session from which a house listing is picked and sent
 * into that session as a custom share message. The intent supplies the session id and type and up
 * to three optional SendZfkEntity objects; if any of them is present, a fifth tab is added, and
 * that tab count decides which fragment sits at each pager position. Each list fragment reports
 * its current selection through IMHouseSelectedCallback into a per-type list. A string EventBus
 * event such as "refresh_esf" then turns the first selected item into a ShareCustom, wraps it in
 * an IM message and hands it to a headless SendIMHouseFragment. That fragment's success() callback
 * clears the selection and closes the panel. The panel slides up on first window focus and slides
 * down on close, and finish() is delayed by the same 250 ms so the slide can play.
 */
package com.belrario.oa.imhouse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.common.ui.library.widget.JazzyViewPager.JazzyViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.LYJToast;
import com.belrario.basicui.widget.magicindicator.ColorTransitionPagerTitleView;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IMCommonNavigator;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.SimplePagerTitleView;
import com.belrario.cus.adpater.CusBottomGroupAdapter;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfEntity;
import com.belrario.esf.entity.MyEsfHouseList;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.imhouse.house.IMHouseSelectedCallback;
import com.belrario.oa.imhouse.house.SendIMHouseFragment;
import com.belrario.oa.imhouse.house.SendMsgCallback;
import com.belrario.oa.xf.entity.XfHouse;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.SystemUtils;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;
import com.netease.nim.uikit.PushContentUtil;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.model.SendZfkEntity;
import com.netease.nim.uikit.model.ZfkEventEntity;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the return button, shadow layout, panel and unread label; as the
 * selection sink for the list fragments; and as the send-result callback for SendIMHouseFragment.
 */
public class HalfZfkHouseActivity extends BaseActivity implements View.OnClickListener, IMHouseSelectedCallback, SendMsgCallback {
    private View mBtnReturn;
    private FrameLayout mFragmeShadowLayout;
    private LinearLayout llContent;
    /**
     * Raw screen Y recorded at ACTION_DOWN on the panel. The drag-to-close check measures downward
     * travel from this point, and ACTION_UP resets it to 0.
     */
    private float contentDownY = 0;
    /**
     * Set once a downward drag starts closing the panel and never cleared, so a long drag triggers
     * closeActivity only once instead of on every later ACTION_MOVE.
     */
    private boolean dragClosing = false;
    private MagicIndicator magicIndicator;
    private List<String> mDataList;
    /**
     * 二手房
     */
    private IMEsfListFragment imEsfListFragment;
    /**
     * 新房
     */
    private IMYsfListFragment imYsfListFragment;
    /**
     * 租房
     */
    private IMZfListFragment imZfListFragment;
    /**
     * 找房卡
     */
    private IMZfkListFragment imZfkListFragment;
    /**
     * 我的房源
     */
    private IMMyhouseListFragment imMyhouseListFragment;
    /**
     * ViewPager
     */
    protected JazzyViewPager pager;
    /**
     * 我的现有二手房
     */
    private List<EsfEntity> esfHouseList;
    /**
     * 我的现有新房
     */
    private List<XfHouse> xfHouseList;
    /**
     * 我的现有租房
     */
    private List<EsfEntity> zfHouseList;
    /**
     * 我的现有我的房源
     */
    private List<MyEsfHouseList> myHouseList;
    /**
     * Reassigned in getIntentData on every creation. Its length, 4 or 5, is what every
     * position-based branch in this class checks through mDataList.size().
     */
    private static String[] CHANNELS;

    /**
     * Session the built messages are addressed to; it is passed unchanged to MessageBuilder.
     */
    private String sessionId;
    /**
     * Raw session type from the intent, defaulting to the P2P value; sessionTypeEnum holds the
     * mapped enum.
     */
    private int sessionType;
    private SessionTypeEnum sessionTypeEnum;
    protected FrameLayout bottomContainer;
    /**
     * Optional intent payloads that are forwarded to the card-list fragment. When all three are
     * null, that tab is not created.
     */
    private SendZfkEntity esfZfkEntity;
    private SendZfkEntity xfZfkEntity;
    private SendZfkEntity zfZfkEntity;
    /**
     * When true and five tabs exist, the pager opens on position 3 instead of 0.
     */
    private boolean isZfk = false;
    /**
     * Maps pager position to fragment. initData fills it, and its size also sets the offscreen
     * page limit.
     */
    private final SparseArray<Fragment> registeredFragments = new SparseArray<>(5);
    private TextView tvUnread;
    /**
     * Count of ZfkEventEntity events received while this screen is open; it only grows.
     */
    private int unread = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar with light icons, and no system-window fitting, so the layout
        // extends under the status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .statusBarColor(R.color.transparent)
                .init();
        setContentView(R.layout.layout_half_zfk_house);
        // The guard keeps the activity from registering with EventBus twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters. getIntentData builds mDataList and reads the entities that initData
        // needs. initView must find the pager and indicator before initData sets their adapters.
        getIntentData();
        initView();
        initData();
        // Example: an entity in the intent gives five tabs, and position 3 is the card tab. With
        // four tabs, position 3 is "my listings", so the size check keeps isZfk from opening that
        // tab.
        if(isZfk && mDataList.size()>4){
            pager.setCurrentItem(3);
        }
    }

    private void getIntentData() {
        sessionId = getIntent().getStringExtra("sessionId");
        sessionType = getIntent().getIntExtra("sessionType", SessionTypeEnum.P2P.getValue());
        // Any type value other than P2P, including unexpected ones, is treated as Team.
        if (sessionType == SessionTypeEnum.P2P.getValue()) {
            sessionTypeEnum = SessionTypeEnum.P2P;
        } else {
            sessionTypeEnum = SessionTypeEnum.Team;
        }
        isZfk = getIntent().getBooleanExtra("isZfk", false);
        esfZfkEntity = (SendZfkEntity) getIntent().getSerializableExtra("esfZfk");
        xfZfkEntity = (SendZfkEntity) getIntent().getSerializableExtra("xfZfk");
        zfZfkEntity = (SendZfkEntity) getIntent().getSerializableExtra("zfZfk");
        // The analytics event is recorded only when the extra card tab will be shown.
        if(esfZfkEntity==null && xfZfkEntity==null && zfZfkEntity==null){
            CHANNELS = new String[]{"二手房", "新房", "租房", "我的房源"};
        }else{
            DSAgent.onEvent("A72742656", "");
            CHANNELS = new String[]{"二手房", "新房", "租房", "找房卡","我的房源"};
        }
        // Arrays.asList returns a fixed-size list backed by CHANNELS, so tabs cannot be added to
        // or removed from mDataList afterwards.
        mDataList = Arrays.asList(CHANNELS);
    }

    private void initData() {
        // Each fragment is created only while its field is null. The houseType argument is 1 for
        // the second-hand list, 2 for rentals and 3 for my listings; the new-house list receives
        // only "type".
        if (imEsfListFragment == null) {
            imEsfListFragment = new IMEsfListFragment();
            imEsfListFragment.setHouseShareSelectedCallback(this);
            Bundle bundle = new Bundle();
            bundle.putInt("houseType",1);
            bundle.putInt("type",1);
            bundle.putBoolean("showCityFilter",true);
            imEsfListFragment.setArguments(bundle);
        }
        if (imZfListFragment == null) {
            imZfListFragment = new IMZfListFragment();
            imZfListFragment.setHouseShareSelectedCallback(this);
            Bundle bundle = new Bundle();
            bundle.putInt("houseType",2);
            bundle.putInt("type",1);
            bundle.putBoolean("showCityFilter",true);
            imZfListFragment.setArguments(bundle);
        }
        if (imMyhouseListFragment == null) {
            imMyhouseListFragment = new IMMyhouseListFragment();
            imMyhouseListFragment.setHouseShareSelectedCallback(this);
            Bundle bundle = new Bundle();
            bundle.putInt("houseType",3);
            bundle.putInt("type",1);
            bundle.putBoolean("showCityFilter",true);
            imMyhouseListFragment.setArguments(bundle);
        }
        if (imYsfListFragment == null) {
            imYsfListFragment = new IMYsfListFragment();
            imYsfListFragment.setHouseShareSelectedCallback(this);
            Bundle bundle = new Bundle();
            bundle.putInt("type",1);
            imYsfListFragment.setArguments(bundle);
        }
        // Only the non-null entities are put in the bundle, so the card fragment sees just the
        // keys the intent provided.
        if (imZfkListFragment == null) {
            imZfkListFragment = new IMZfkListFragment();
            imZfkListFragment.setHouseShareSelectedCallback(this);
            Bundle bundle = new Bundle();
            if(esfZfkEntity!=null){
                bundle.putSerializable("esfZfk",esfZfkEntity);
            }
            if(xfZfkEntity!=null){
                bundle.putSerializable("xfZfk",xfZfkEntity);
            }
            if(zfZfkEntity!=null){
                bundle.putSerializable("zfZfk",zfZfkEntity);
            }


            imZfkListFragment.setArguments(bundle);
        }
        // Positions 0 to 2 are fixed. Position 3 holds the card fragment when five tabs exist and
        // "my listings" otherwise. The click handler and refshEsfListSeltView repeat this same
        // mapping, so all three must change together.
        registeredFragments.put(0, imEsfListFragment);
        registeredFragments.put(1, imYsfListFragment);
        registeredFragments.put(2, imZfListFragment);
        if(mDataList.size()>4){
            registeredFragments.put(3, imZfkListFragment);
            registeredFragments.put(4, imMyhouseListFragment);
        }else{
            registeredFragments.put(3, imMyhouseListFragment);
        }

        // The adapter gets the whole position map, and its page order follows the SparseArray keys
        // filled above.
        pager.setAdapter(new CusBottomGroupAdapter(getSupportFragmentManager(), registeredFragments));
        final IMCommonNavigator commonNavigator = new IMCommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mDataList, which must stay the same size as
                // registeredFragments or titles and pages will not line up.
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E03236"));
                simplePagerTitleView.setSelectedBold(true);
                simplePagerTitleView.setText(mDataList.get(index));
                // Styling goes by position, not by tab. Position 3 gets setWeight(true), and
                // positions 3 and 4 get 13dp text with right and vertical-center gravity,
                // whichever fragment sits there.
                if(index == 3){
                    simplePagerTitleView.setWeight(true);
                }else{
                    simplePagerTitleView.setWeight(false);
                }
                if(index == 3 || index == 4){
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    simplePagerTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                }else{
                    simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                // Each tap records the click, asks the fragment at that position to reload, then
                // switches pages. The reload runs even when the tapped tab is already selected.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // This extra analytics event fires only for the card tab, which exists at
                        // position 3 only when five tabs are shown.
                        if(index == 3 && mDataList.size()>4){
                            DSAgent.onEvent("A65362944", "");
                        }
                        if(index == 0){
                            if(imEsfListFragment!=null){
                                imEsfListFragment.refreshData();
                            }
                        }
                        if(index == 1){
                            if(imYsfListFragment!=null){
                                imYsfListFragment.refreshData();
                            }
                        }
                        if(index == 2){
                            if(imZfListFragment!=null){
                                imZfListFragment.refreshData();
                            }
                        }
                        if(mDataList.size()>4){
                            if(index == 3){
                                if(imZfkListFragment!=null){
                                    imZfkListFragment.refreshData();
                                }
                            }
                            if(index == 4){
                                if(imMyhouseListFragment!=null){
                                    imMyhouseListFragment.refreshData();
                                }
                            }
                        }else{
                            if(index == 3){
                                if(imMyhouseListFragment!=null){
                                    imMyhouseListFragment.refreshData();
                                }
                            }
                        }

                        // Switching through the pager lets the onPageSelected listener move the
                        // indicator.
                        pager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The underline is 29dp wide with 3dp rounded ends, converted to pixels for the
                // current density.
                indicator.setLineWidth(DensityUtil.dip2px(context, 29));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                indicator.setColors(getResources().getColor(R.color.color_E03236));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // With dividers hidden, the 15dp width of the divider drawable below takes effect only if
        // the show mode is changed.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DensityUtil.dip2px(HalfZfkHouseActivity.this, 15);
            }
        });
        // Links the indicator to page changes. A duration of 0 and an overshoot tension of 0 make
        // the underline jump to the new tab without animating.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0));
        fragmentContainerHelper.setDuration(0);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
        // The limit equals the fragment count, 4 or 5, so no page is destroyed while the panel is
        // open and each list keeps its state and selection across tab switches.
        pager.setOffscreenPageLimit(registeredFragments.size());
    }

    private void initView() {
        mFragmeShadowLayout = (FrameLayout) findViewById(R.id.fragme_shadow_layout);
        mBtnReturn = findViewById(R.id.btn_return);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvUnread = (TextView) findViewById(R.id.tv_zfk_unread);
        tvUnread.setOnClickListener(this);

        mFragmeShadowLayout.setOnClickListener(this);
        mBtnReturn.setOnClickListener(this);
        // The listener makes the panel clickable, so taps on it are consumed there and reach
        // onClick with no matching branch instead of passing to the views behind.
        llContent.setOnClickListener(this);
        // Kept invisible until the slide-in starts in onWindowFocusChanged, so the panel does not
        // flash in its final position before the animation.
        llContent.setVisibility(View.INVISIBLE);

        pager = (JazzyViewPager) findViewById(R.id.pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        bottomContainer = (FrameLayout) findViewById(R.id.bottom_container);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any page change hides the new-house fragment's keyboard.
                if (imYsfListFragment != null)
                    imYsfListFragment.hideInput();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Drag-to-close: a move more than 80 raw pixels below the down point closes the panel.
        // Example: down at 500 and move to 581 gives 81 > 80, which closes it, while a move to 570
        // does not.
        llContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        contentDownY = motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!dragClosing && motionEvent.getRawY() - contentDownY > 80) {
                            dragClosing = true;
                            closeActivity();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        contentDownY = 0;
                        break;
                }

                // Returning false lets the view's own touch handling and click detection still
                // run.
                return false;
            }
        });
    }

    /**
     * Ensures the slide-in plays only on the first focus gain, not every time the window regains
     * focus.
     */
    private boolean initAnim = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !initAnim) {
            initAnim = true;
            // Starts the panel a full panel height below its resting place and moves it up to 0.
            // The height is read here because by first focus the panel has been laid out.
            TranslateAnimation a = new TranslateAnimation(0F, 0F, llContent.getHeight(), 0F);
            a.setDuration(ANIM_DURATION);
            a.setInterpolator(new LinearInterpolator());
            a.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    // Visibility switches at animation start, so the panel appears already offset
                    // downward.
                    llContent.setVisibility(View.VISIBLE);
                }

                public void onAnimationEnd(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            llContent.startAnimation(a);
        }
    }

    /**
     * Shared by the slide-in, the slide-out and the finish delay, so changing it keeps all three
     * in step.
     */
    private final long ANIM_DURATION = 250;
    /**
     * Created while the activity is constructed on the main thread, so the delayed finish runs on
     * the UI thread.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Dismisses the panel through closeActivity; the keyboard is hidden first.
     */
    private void onBack() {
        SystemUtils.hideInput(this);
        closeActivity();
    }

    /**
     * The slide-out and the delayed finish are scheduled separately and matched only by time, not
     * chained through the animation listener. Several callers can reach this, including drag, send
     * success and "close_parent", and each call schedules another finish.
     */
    private void closeActivity() {
        SystemUtils.hideInput(this);
        // Posted to the UI thread because this runs from EventBus onEvent handlers, which can be
        // delivered on the posting thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TranslateAnimation a = new TranslateAnimation(0F, 0F, 0F, llContent.getHeight());
                a.setDuration(ANIM_DURATION);
                // Keeps the panel at its slid-down position until finish, so it does not jump back
                // into view for a frame.
                a.setFillAfter(true);
                a.setInterpolator(new LinearInterpolator());
                a.setAnimationListener(new Animation.AnimationListener() {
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
                llContent.startAnimation(a);
            }
        });

        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HalfZfkHouseActivity.this.finish();
                // Zero transitions suppress the system exit animation, so only the panel slide is
                // seen.
                HalfZfkHouseActivity.this.overridePendingTransition(0, 0);
            }
        }, ANIM_DURATION);
    }


    @Override
    public void onClick(View view) {
        DSAgent.onClickView(view);
        int id = view.getId();
        // Each of the three views closes the panel. The unread label also posts "scroll_bottom"
        // first, so other subscribers see it before this screen finishes.
        if (id == R.id.btn_return) {
            onBack();
        } else if (id == R.id.fragme_shadow_layout) {
            onBack();
        } else if (id == R.id.tv_zfk_unread) {
            //点了滚动到底部
            EventBus.getDefault().post("scroll_bottom");
            onBack();
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the screen leaves the foreground.
        SystemUtils.hideInput(this);
    }

    /**
     * Type 0 stores the second-hand selection and type 1 the rental selection; any other type is
     * ignored.
     */
    @Override
    public void onCallback(List<EsfEntity> houseLists, int type) {
        if (type == 0) {
            this.esfHouseList = houseLists;
        } else if (type == 1) {
            this.zfHouseList = houseLists;
        }
    }

    /**
     * Only type 2 is stored as the "my listings" selection.
     */
    @Override
    public void onCallbackMy(List<MyEsfHouseList> houseLists, int type) {
        if (type == 2) {
            this.myHouseList = houseLists;
        }
    }

    /**
     * Only type 0 is stored as the new-house selection.
     */
    @Override
    public void onCallbackXf(List<XfHouse> houseLists, int type) {
        if (type == 0) {
            this.xfHouseList = houseLists;
        }
    }

    /**
     * Each "refresh_*" string sends the stored selection for one tab, or shows a toast asking for
     * a listing when that selection is null or empty. Rentals go through sendEsfMsg with flag 2,
     * which createData treats as rent because only flag 0 means sale. Other strings, including
     * "scroll_bottom", are ignored.
     */
    @Override
    public void onEvent(String event){
        if (event.equals("refresh_esf")) {
            if (esfHouseList == null || esfHouseList.size() == 0) {
                LYJToast.toast(this, "请选择要发送的房源", Toast.LENGTH_SHORT);
            } else {
                sendEsfMsg(esfHouseList, 0);
            }
        } else if (event.equals("refresh_ysf")) {
            if (xfHouseList == null || xfHouseList.size() == 0) {
                LYJToast.toast(this, "请选择要发送的房源", Toast.LENGTH_SHORT);
            } else {
                sendYsfMsg(xfHouseList);
            }
        } else if (event.equals("refresh_zf")) {
            if (zfHouseList == null || zfHouseList.size() == 0) {
                LYJToast.toast(this, "请选择要发送的房源", Toast.LENGTH_SHORT);
            } else {
                sendEsfMsg(zfHouseList, 2);
            }
        }else if(event.equals("refresh_my")){
            if (myHouseList == null || myHouseList.size() == 0) {
                LYJToast.toast(this, "请选择要发送的房源", Toast.LENGTH_SHORT);
            } else {
                // The flag comes from the fragment's houseType field, and in the my-listings
                // builder 1 means sale and anything else rent.
                sendMyMsg(myHouseList,imMyhouseListFragment.houseType);
            }
        }else if (event.equals("close_parent")) {
            closeActivity();
        }
    }


    /**
     * Each event shows the unread label and raises the count. Example: the third event sets the
     * text to "3条消息未读".
     */
    public void onEvent(ZfkEventEntity zfkEventEntity){
        tvUnread.setVisibility(View.VISIBLE);
        unread++;
        tvUnread.setText(unread+"条消息未读");
    }



    /**
     * Runs after a send succeeds. It clears the selection for the page currently shown and redraws
     * that fragment, using the same position mapping as initData.
     */
    private void refshEsfListSeltView() {
        int currentIndex = pager.getCurrentItem();
        if (currentIndex == 0) {
            esfHouseList.clear();
            imEsfListFragment.refshView();
        } else if (currentIndex == 1) {
            xfHouseList.clear();
            imYsfListFragment.refshView();
        } else if (currentIndex == 2) {
            zfHouseList.clear();
            imZfListFragment.refshView();
        }else if(mDataList.size()>4){
            // The card tab clears both the second-hand and new-house selections, then also sends a
            // fixed text message into the session.
            if (currentIndex == 3) {
                if(esfHouseList != null){
                    esfHouseList.clear();
                }
                if(xfHouseList != null){
                    xfHouseList.clear();
                }
                imZfkListFragment.refshView();
                IMMessage imMessage = MessageBuilder.createTextMessage(sessionId, sessionTypeEnum, "根据您的购房意向，为您匹配优质房源。");
                // The false flag marks this as a fresh send rather than a resend.
                NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
                IMMessageEvent messageEvent = new IMMessageEvent(imMessage, 0);
                // Posting the message through EventBus lets other subscribers learn of the sent
                // text.
                EventBus.getDefault().post(messageEvent);
            }else if(currentIndex == 4){
                myHouseList.clear();
                imMyhouseListFragment.refshView();
            }
        }else if(currentIndex == 3){
            myHouseList.clear();
            imMyhouseListFragment.refshView();
        }

    }

    /**
     * 发送消息成功回调
     */
    @Override
    public void success() {
        // Clears the selection before closing, so the fragments are reset even while the slide-out
        // plays.
        refshEsfListSeltView();
        closeActivity();
    }


    /**
     * Builds the share card from the first selected entry and wraps it as a custom IM message. The
     * outside-share JSON is copied into the local extension under "outSideMessage", and push
     * content is set. A tag-only SendIMHouseFragment then receives the message, image URL and VR
     * path and reports back through success().
     */
    private void sendEsfMsg(List<EsfEntity> esfHouseList, int type) {
        ShareCustom shareCustom = getShareCustom(esfHouseList, type);
        if (shareCustom == null) return;
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, new ShareAttachment(shareCustom));
        if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
            Map<String, Object> map = new HashMap<>();
            map.put("outSideMessage", shareCustom.getOther().getOutsideShare());
            message.setLocalExtension(map);
        }

        IMMessage imMessage = PushContentUtil.setPushContent(this, message);
        SendIMHouseFragment sendHouseFragment = new SendIMHouseFragment();
        sendHouseFragment.setSendMsgCallback(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("immessage", imMessage);
        bundle.putSerializable("imageUrl", shareCustom.getImage());
        bundle.putSerializable("vrPath", shareCustom.getOther().getVrPath());
        sendHouseFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(sendHouseFragment, "SendHouseFragment");
        // The state-loss variant commits even after onSaveInstanceState, accepting that the
        // fragment may not be restored.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Only the first element is used. A null or empty list returns null, which sendEsfMsg treats
     * as nothing to send.
     */
    private ShareCustom getShareCustom(List<EsfEntity> list, int flag) {
        if (list == null || list.size() <= 0) return null;
        EsfEntity esfHouseEntity = list.get(0);
        return createData(esfHouseEntity, flag);
    }

    /**
     * Builds the card for a second-hand or rental listing; flag 0 means sale and any other value
     * means rent.
     */
    private ShareCustom createData(EsfEntity esfHouseEntity, int flag) {
        ShareCustom shareCustom = new ShareCustom();
        shareCustom.setTitle(TextUtils.isEmpty(esfHouseEntity.getLpName()) ? "二手房" : esfHouseEntity.getLpName());
        String roomInfo = "";
        // For a garage the room text is the parking count, or "0" if that is empty. Otherwise it
        // is room and hall counts, e.g. room 3 and hall 2 give "3室2厅".
        if (esfHouseEntity.getPropertyType() != null && "车库".equals(esfHouseEntity.getPropertyType().getName())) {
            roomInfo = !TextUtils.isEmpty(esfHouseEntity.getParkingCount()) ? esfHouseEntity.getParkingCount() : "0";
        } else {
            roomInfo = "" + (new StringBuffer().append(esfHouseEntity.getRoom()).append("室").append(esfHouseEntity.getHall()).append("厅").toString());
        }
        String orientationName = NewDictItemsUtils.orientation(this, esfHouseEntity.getOrientation());
        // Example: "3室2厅", area 89.5 and an orientation name give "3室2厅   89.5m²   " followed by
        // that name. The literal spaces and unit mean this string is never empty.
        String content = roomInfo + "   " + esfHouseEntity.getBuildArea() + "m²   " + orientationName;
        if (!TextUtils.isEmpty(content)) {
            shareCustom.setContent(content);
        }
        if (flag == 0) {
            // Example: sale price 125.6 rounds to 126, giving "售126万". The rent field is blanked
            // so only one price shows.
            String priceInfo = "售" + Math.round(esfHouseEntity.getSalePrice()) + "万";
            if (!TextUtils.isEmpty(priceInfo)) {
                shareCustom.setContentSell(priceInfo);
                shareCustom.setContentRent("");
            }
        } else {
            // Example: rent 3499.5 rounds to 3500, giving "租3500元/月", and the sale field is
            // blanked.
            String rentInfo = "租" + Math.round(esfHouseEntity.getRentPrice()) + "元/月";
            if (!TextUtils.isEmpty(rentInfo)) {
                shareCustom.setContentRent(rentInfo);
                shareCustom.setContentSell("");
            }
        }
        if (TextUtils.isEmpty(esfHouseEntity.getSyPhotoPath())) {
            shareCustom.setImage("");
        } else {
            shareCustom.setImage(esfHouseEntity.getSyPhotoPath());//图片地址
        }
        shareCustom.setSource("app-jjrj");
        ShareOtherBean shareOtherBean = new ShareOtherBean();
        shareOtherBean.setHouseId(esfHouseEntity.getFhId());
        // flag 0 gives "2" for both houseType and rsType; every other flag gives "1".
        shareOtherBean.setHouseType(flag == 0 ? "2" : "1");//不是租房就是二手房
        shareOtherBean.setRsType(flag == 0 ? "2" : "1");
        // This map becomes the outside-share JSON. Several keys are always sent as empty strings,
        // and price is the bare rounded number without units.
        Map<String, Object> map = new HashMap<>();
        map.put("houseType", flag == 0 ? "2" : "1");
        map.put("houseId", esfHouseEntity.getFhId());
        map.put("title", TextUtils.isEmpty(esfHouseEntity.getLpName()) ? "二手房" : esfHouseEntity.getLpName());
        map.put("houseImage", esfHouseEntity.getSyPhotoPath());
        if (flag == 0) {
            String price = Math.round(esfHouseEntity.getSalePrice()) + "";
            if (!TextUtils.isEmpty(price)) {
                map.put("price", price);
            }
        } else {
            String price = Math.round(esfHouseEntity.getRentPrice()) + "";
            if (!TextUtils.isEmpty(price)) {
                map.put("price", price);
            }
        }
        map.put("area", TextUtils.isEmpty(esfHouseEntity.getBuildArea() + "") ? "" : esfHouseEntity.getBuildArea() + "");
        map.put("forward", "");
        map.put("fitment", "");
        map.put("room", esfHouseEntity.getRoom());
        map.put("hall", esfHouseEntity.getHall());
        map.put("lpName", TextUtils.isEmpty(esfHouseEntity.getLpName()) ? "" : esfHouseEntity.getLpName());
        map.put("addr", "");
        map.put("maxArea", "");
        map.put("minArea", "");
        String url = "";
        // The page link is the rental or second-hand web base URL followed by fhId, chosen by the
        // same flag.
        if (flag != 0) {
            url = EsfURL.getWapZf(this) + esfHouseEntity.getFhId();
        } else {
            url = EsfURL.getWapEsf(this) + esfHouseEntity.getFhId();
        }
        map.put("url", url);
        map.put("orientation", NewDictItemsUtils.orientation(this, esfHouseEntity.getOrientation()));
        map.put("areaName", "");
        map.put("placeName", "");
        // The map is serialized with fastjson and later copied into the message's local extension
        // by the send methods.
        shareOtherBean.setOutsideShare(JSON.toJSONString(map));

        shareOtherBean.setVrPath(esfHouseEntity.getVrPath());
        shareCustom.setOther(shareOtherBean);
        return shareCustom;
    }

    /**
     * Same flow as sendEsfMsg, but no VR path is put in the bundle. The onEvent caller has already
     * checked that the list is non-empty before get(0).
     */
    private void sendYsfMsg(List<XfHouse> list) {
        XfHouse xfHouse = list.get(0);
        ShareCustom shareCustom = createData(xfHouse);
        if (shareCustom == null) return;
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, new ShareAttachment(shareCustom));
        if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
            Map<String, Object> map = new HashMap<>();
            map.put("outSideMessage", shareCustom.getOther().getOutsideShare());
            message.setLocalExtension(map);
        }

        IMMessage imMessage = PushContentUtil.setPushContent(this, message);
        SendIMHouseFragment sendHouseFragment = new SendIMHouseFragment();
        sendHouseFragment.setSendMsgCallback(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("immessage", imMessage);
        bundle.putSerializable("imageUrl", shareCustom.getImage());
        sendHouseFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(sendHouseFragment, "SendHouseFragment");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Builds the card for a new-house project from getProjectInfo(). The address is set only when
     * non-empty, the price reads "均价：" plus the average plus "元/m²", houseType is "1" and rsType
     * is "4". No outside-share JSON is built here.
     */
    private ShareCustom createData(XfHouse xfHouse) {
        ShareCustom shareCustom = new ShareCustom();
        ShareOtherBean shareOtherBean = new ShareOtherBean();
        shareCustom.setTitle(TextUtils.isEmpty(xfHouse.getProjectInfo().getName()) ? "新房" : xfHouse.getProjectInfo().getName());
        String address = xfHouse.getProjectInfo().getAddr();
        if (!TextUtils.isEmpty(address)) {
            shareCustom.setContent(address);
        }
        String priceInfo = "均价：" + xfHouse.getProjectInfo().getJunjia() + "元/m²";
        if (!TextUtils.isEmpty(priceInfo)) {
            shareCustom.setContentSell(priceInfo);
        }
        shareCustom.setImage(xfHouse.getProjectInfo().getPic());//图片地址
        shareCustom.setSource("app-jjrj");
        shareOtherBean.setHouseId(xfHouse.getProjectInfo().getId() + "");
        shareOtherBean.setHouseType("1");
        shareOtherBean.setRsType("4");
        shareOtherBean.setVrPath(xfHouse.getProjectInfo().getVrPath());
        shareCustom.setOther(shareOtherBean);
        return shareCustom;
    }


    /**
     * Same flow as sendEsfMsg, using the my-listings builder and the caller's flag.
     */
    private void sendMyMsg(List<MyEsfHouseList> list, int flag) {
        ShareCustom shareCustom = getShareCustom2(list, flag);
        if (shareCustom == null) return;
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionTypeEnum, new ShareAttachment(shareCustom));
        if (!TextUtils.isEmpty(shareCustom.getOther().getOutsideShare())) {
            Map<String, Object> map = new HashMap<>();
            map.put("outSideMessage", shareCustom.getOther().getOutsideShare());
            message.setLocalExtension(map);
        }

        IMMessage imMessage = PushContentUtil.setPushContent(this, message);
        SendIMHouseFragment sendHouseFragment = new SendIMHouseFragment();
        sendHouseFragment.setSendMsgCallback(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("immessage", imMessage);
        bundle.putSerializable("imageUrl", shareCustom.getImage());
        bundle.putSerializable("vrPath", shareCustom.getOther().getVrPath());
        sendHouseFragment.setArguments(bundle);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.add(sendHouseFragment, "SendHouseFragment");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Mirrors getShareCustom: null or empty input returns null, otherwise only the first entry is
     * used.
     */
    private ShareCustom getShareCustom2(List<MyEsfHouseList> list, int flag) {
        if (list == null || list.size() <= 0) return null;
        MyEsfHouseList myEsfHouseList = list.get(0);
        return createData(myEsfHouseList, flag);
    }

    /**
     * Same layout as the second-hand builder, but here flag 1 means sale and any other value means
     * rent, and the houseType and rsType values follow that.
     */
    private ShareCustom createData(MyEsfHouseList myEsfHouseList, int flag) {
        ShareCustom shareCustom = new ShareCustom();
        shareCustom.setTitle(TextUtils.isEmpty(myEsfHouseList.getLpName()) ? "二手房" : myEsfHouseList.getLpName());
        String roomInfo = "";
        if (myEsfHouseList.getPropertyType() != null && "车库".equals(myEsfHouseList.getPropertyType().getName())) {
            roomInfo = !TextUtils.isEmpty(myEsfHouseList.getParkingCount()) ? myEsfHouseList.getParkingCount() : "0";
        } else {
            roomInfo = "" + (new StringBuffer().append(myEsfHouseList.getRoom()).append("室").append(myEsfHouseList.getHall()).append("厅").toString());
        }
        String orientationName = NewDictItemsUtils.orientation(this, myEsfHouseList.getOrientation());
        String content = roomInfo + "   " + myEsfHouseList.getBuildArea() + "m²   " + orientationName;
        if (!TextUtils.isEmpty(content)) {
            shareCustom.setContent(content);
        }
        if (flag == 1) {
            String priceInfo = "售" + Math.round(myEsfHouseList.getSalePrice()) + "万";
            if (!TextUtils.isEmpty(priceInfo)) {
                shareCustom.setContentSell(priceInfo);
                shareCustom.setContentRent("");
            }
        } else {
            String rentInfo = "租" + Math.round(myEsfHouseList.getRentPrice()) + "元/月";
            if (!TextUtils.isEmpty(rentInfo)) {
                shareCustom.setContentRent(rentInfo);
                shareCustom.setContentSell("");
            }
        }
        if (TextUtils.isEmpty(myEsfHouseList.getSyPhotoPath())) {
            shareCustom.setImage("");
        } else {
            shareCustom.setImage(myEsfHouseList.getSyPhotoPath());//图片地址
        }
        shareCustom.setSource("app-jjrj");
        ShareOtherBean shareOtherBean = new ShareOtherBean();
        shareOtherBean.setHouseId(myEsfHouseList.getFhId());
        shareOtherBean.setHouseType(flag == 1 ? "2" : "1");//不是租房就是二手房
        shareOtherBean.setRsType(flag == 1 ? "2" : "1");
        Map<String, Object> map = new HashMap<>();
        map.put("houseType", flag == 1 ? "2" : "1");
        map.put("houseId", myEsfHouseList.getFhId());
        map.put("title", TextUtils.isEmpty(myEsfHouseList.getLpName()) ? "二手房" : myEsfHouseList.getLpName());
        map.put("houseImage", myEsfHouseList.getSyPhotoPath());
        if (flag == 1) {
            String price = Math.round(myEsfHouseList.getSalePrice()) + "";
            if (!TextUtils.isEmpty(price)) {
                map.put("price", price);
            }
        } else {
            String price = Math.round(myEsfHouseList.getRentPrice()) + "";
            if (!TextUtils.isEmpty(price)) {
                map.put("price", price);
            }
        }
        map.put("area", TextUtils.isEmpty(myEsfHouseList.getBuildArea() + "") ? "" : myEsfHouseList.getBuildArea() + "");
        map.put("forward", "");
        map.put("fitment", "");
        map.put("room", myEsfHouseList.getRoom());
        map.put("hall", myEsfHouseList.getHall());
        map.put("lpName", TextUtils.isEmpty(myEsfHouseList.getLpName()) ? "" : myEsfHouseList.getLpName());
        map.put("addr", "");
        map.put("maxArea", "");
        map.put("minArea", "");
        String url = "";
        // The sale link appends getHouseId(), while the rental link appends getFhId().
        if (flag == 1) {
            url = EsfURL.getWapEsf(this) + myEsfHouseList.getHouseId();
        } else {
            url = EsfURL.getWapZf(this) + myEsfHouseList.getFhId();
        }
        map.put("url", url);
        map.put("orientation", NewDictItemsUtils.orientation(this, myEsfHouseList.getOrientation()));
        map.put("areaName", "");
        map.put("placeName", "");
        shareOtherBean.setOutsideShare(JSON.toJSONString(map));
        shareCustom.setOther(shareOtherBean);
        return shareCustom;
    }

}
