/*
 * Runs a shake-to-match screen. ShakeDetector calls hearShake, which is gated by a one-second
 * cooldown and by the isShake and isLoading flags. startShake then spawns a thread that posts
 * START_SHAKE, AGAIN_SHAKE and END_SHAKE half a second apart to MyHandler on the main thread. The
 * handler vibrates, plays a sound and slides the top and bottom panels open and then closed. When
 * the closing animation ends, a delayed START_POST fetches a customer pool. A non-empty pool
 * appears in a bottom sheet, where "next" shakes again and "tease" saves the chosen user and turns
 * the server's result code into a dialog.
 */
package com.belrario.oa.liaoke.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.shaky.ShakeDetector;
import com.belrario.mobile.shaky.Shaky;
import com.belrario.oa.R;
import com.belrario.oa.activity.MemberWebViewActivity;
import com.belrario.oa.liaoke.entity.ShakeTeaseEntity;
import com.belrario.oa.liaoke.fragment.ShakeBottomSheetFragment;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.session.extension.LiaokeAttachment;
import com.netease.nim.uikit.session.extensiondao.LiaokeData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Registered with ShakeDetector as its listener through hearShake, and with the title bar's back
 * and right views for clicks.
 */
public class ShakeActivity extends BaseActivity implements ShakeDetector.Listener, View.OnClickListener {
    private static final String TAG = "MainActivity";

    /**
     * The first three codes are posted in order by startShake's thread. START_POST is posted 500
     * ms after the closing panel animation ends and triggers the pool request.
     */
    private static final int START_SHAKE = 1;
    private static final int AGAIN_SHAKE = 2;
    private static final int END_SHAKE = 3;
    private static final int START_POST = 4;


    private ConstraintLayout mTopLayout;
    private ConstraintLayout mBottomLayout;
    private ImageView mTopLine;
    private ImageView mBottomLine;
    private TextView mTvTips;
    /**
     * isShake is true from startShake until END_SHAKE is handled. isLoading is true from
     * showShakeLoading until closeShakeLoading. While either is set, hearShake and startShake
     * start nothing.
     */
    private boolean isShake = false;
    private boolean isLoading = false;
    /**
     * Records that onResume switched the Shaky setting off, so that onPause turns it back on only
     * in that case.
     */
    private boolean isShakeFeedBack = false;
    private SoundPool mSoundPool;
    private int mWeiChatAudio;
    private Vibrator mVibrator;
    private ShakeBottomSheetFragment mBottomSheetFragment;
    /**
     * The most recently fetched pool. saveTeaseCustomerInfo indexes it by the sheet's position, so
     * it must be the list the sheet was given.
     */
    private List<ShakeTeaseEntity> list;
    /**
     * Counts consecutive pool responses that were empty or failed to parse. A non-empty list
     * resets it to 0.
     */
    private int errorCount = 0;
    /**
     * One second, i.e. 1000 ms between accepted shakes.
     */
    private static final long SHAKE_COOLDOWN_MS = TimeUnit.SECONDS.toMillis(1);

    private LinearLayout mTipsBottomLayout;
    private LinearLayout mLinearNumber;
    private LinearLayout mLinearNull;
    private TextView mTvCountIntent;


    private ShakeDetector shakeDetector;
    /**
     * Wall-clock time in ms of the last shake that passed the cooldown. It starts at 0, so the
     * first shake always passes.
     */
    private long lastShakeTime;

    private ImageView mTitleBack;
    private TextView mTitleRight;
    private ProgressBar mLoadingProgress;
    /**
     * Daily shake limit. It is 3 until getShakeInfo replaces it, and 0 after any failure of that
     * request. It is shown in the limit dialog and handed to the bottom sheet.
     */
    private int shakeMaxCount = 3;
    /**
     * Count from the shake-info response. A value above 0 shows the number layout, anything else
     * shows the empty layout.
     */
    private int probInLineCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shake);

        // Light status-bar text on a dark status-bar colour, with the content fitted below the
        // system bars.
        ImmersionBar.with(this).statusBarDarkFont(false, Config.IMMERSIONBAR)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.color_333333).init();
        // Views must be bound before any handler, animation or network callback touches them.
        initView();
        initView();

        // Page-exposure statistics event. The city code falls back to "000002" when none is
        // stored.
        HashMap<String, String> map = new HashMap<>();
        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        map.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
        map.put("des", "记录撩一撩页面曝光次数");
        DSAgent.onEvent("A33049600", map);

        // Must be assigned before onResume starts the detector, because startShake posts through
        // it.
        mHandler = new MyHandler(this);

        //创建SoundPool对象
        mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        //加载音频资源
        mWeiChatAudio = mSoundPool.load(this, R.raw.weichat_audio, 1);

        // set phone vibrator
        mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // ShakeDetector initialization
        shakeDetector = new ShakeDetector(this);

        // 获取摇次数
        getShakeInfo();
    }

    /**
     * Only looks up views by id and attaches this activity as click listener for the back and
     * right title views. Calling it again rebinds the same views.
     */
    private void initView() {
        mTopLayout = (ConstraintLayout) findViewById(R.id.main_linear_top);
        mBottomLayout = (ConstraintLayout) findViewById(R.id.main_linear_bottom);
        mTopLine = (ImageView) findViewById(R.id.main_shake_top_line);
        mBottomLine = (ImageView) findViewById(R.id.main_shake_bottom_line);
        mTvTips = (TextView) findViewById(R.id.tv_tips);

        mTipsBottomLayout = (LinearLayout) findViewById(R.id.tips_bottom_layout);
        mLinearNumber = (LinearLayout) findViewById(R.id.linear_number);
        mLinearNull = (LinearLayout) findViewById(R.id.linear_null);
        mTvCountIntent = (TextView) findViewById(R.id.tv_count_intent);

        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLoadingProgress = (ProgressBar) findViewById(R.id.loading_progress);

        mTitleBack.setOnClickListener(this);
        mTitleRight.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //进入摇一摇时，不让系统震动唤醒
        if (com.belrario.mobile.shaky.Shaky.isShake(this)) {
            com.belrario.mobile.shaky.Shaky.setShake(this, false);
            isShakeFeedBack = true;
        }
        // The detector listens only between onResume and onPause, so shakes are not heard while
        // the screen is in the background.
        shakeDetector.start((SensorManager) getSystemService(Context.SENSOR_SERVICE));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor updates before the Shaky setting is restored below.
        shakeDetector.stop();
        // Restores the setting only if onResume turned it off. Clearing the flag makes a second
        // onPause a no-op.
        if (isShakeFeedBack) {
            com.belrario.mobile.shaky.Shaky.setShake(this, true);
            isShakeFeedBack = false;
        }
    }

    /**
     * Sets isShake before starting the thread, so further calls return early until END_SHAKE
     * clears it. The two 500 ms sleeps run off the main thread and pace the three messages about
     * one second apart. The Handler was created on the main thread in onCreate, so its messages
     * are handled there. nextTease calls this directly, bypassing the cooldown but not the flags.
     */
    private void startShake() {
        if (isShake || isLoading) {
            return;
        }

        isShake = true;

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Log.d(TAG, "onSensorChanged: 摇动");
                    mHandler.obtainMessage(START_SHAKE).sendToTarget();
                    Thread.sleep(500);
                    mHandler.obtainMessage(AGAIN_SHAKE).sendToTarget();
                    Thread.sleep(500);
                    mHandler.obtainMessage(END_SHAKE).sendToTarget();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Returns true within 1000 ms of the last accepted shake. It moves lastShakeTime only when a
     * shake is accepted, so ignored shakes do not extend the window. Example: accepted at t=5000,
     * a shake at 5600 is ignored (5600 < 6000), and one at 6000 is accepted.
     */
    boolean shouldIgnoreShake() {
        long now = System.currentTimeMillis();
        if (now < lastShakeTime + SHAKE_COOLDOWN_MS) {
            return true;
        }
        lastShakeTime = now;
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Holds the activity weakly so queued or delayed messages do not keep a closed screen alive.
     * Messages arriving after the activity is gone or finishing are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ShakeActivity> mReference;

        public MyHandler(ShakeActivity shakeActivity) {
            mReference = new WeakReference<ShakeActivity>(shakeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ShakeActivity mActivity = mReference.get();
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case START_SHAKE:
                    // Vibrates for 300 ms and plays the loaded sound once at full volume and
                    // normal rate. It then shows the divider lines, clears the tips and opens the
                    // panels.
                    mActivity.mVibrator.vibrate(300);
                    mActivity.mSoundPool.play(mActivity.mWeiChatAudio, 1f, 1f, 0, 0, 1);
                    mActivity.mTopLine.setVisibility(View.VISIBLE);
                    mActivity.mBottomLine.setVisibility(View.VISIBLE);
                    mActivity.mTvTips.setText("");
                    mActivity.startAnimation(false);
                    break;
                case AGAIN_SHAKE:
                    mActivity.mVibrator.vibrate(300);
                    break;
                case END_SHAKE:
                    // Clears isShake before the panels close. isLoading is set later, when the
                    // closing animation ends.
                    mActivity.isShake = false;
                    mActivity.startAnimation(true);
                    break;
                case START_POST:
                    // Reached 500 ms after the close animation has finished.
                    mActivity.getTeaseCustomerPoolList();
                    break;
                default:
                    break;
            }
        }
    }

    private MyHandler mHandler;

    @Override
    protected void onDestroy() {
        // Drops any pending shake steps or delayed START_POST so none run against a destroyed
        // screen, then releases the sound pool.
        mHandler.removeCallbacksAndMessages(null);
        mSoundPool.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Records the click for statistics before the id is examined. The right title view does
        // nothing beyond this.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                // Calls onPause directly so the detector stops and the Shaky setting is restored
                // before finishing. The cleared flag keeps the later system onPause from restoring
                // it twice.
                onPause();
                finish();
                break;
            case R.id.titleRight:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same early stop-and-restore as the back button before the default back handling.
        onPause();
        super.onBackPressed();
    }

    @Override
    public void hearShake() {
        //如果正在摇动或加载中，那就不做任何操作了，不能进入摇一摇动画
        if (shouldIgnoreShake()) {
            return;
        }
        if (!isShake && !isLoading) {
            startShake();
        }
    }

    /**
     * Dismisses any open bottom sheet first. Offsets are fractions of each panel's own height.
     * Opening moves the top panel from 0 to -0.8 (up 80%) and the bottom from 0 to 0.8. Reverse
     * runs the same path back to 0. Each animation lasts 200 ms, and fillAfter keeps the panels at
     * their end positions.
     */
    private void startAnimation(boolean isReverse) {
        closeShakeTease();
        float topStartY;
        float topEndY;
        float bottomStartY;
        float bottomEndY;

        if (isReverse) {
            topStartY = -0.8f;
            topEndY = 0;
            bottomStartY = 0.8f;
            bottomEndY = 0;
        } else {
            topStartY = 0;
            topEndY = -0.8f;
            bottomStartY = 0;
            bottomEndY = 0.8f;
        }

        TranslateAnimation animationTop = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, topStartY,
                TranslateAnimation.RELATIVE_TO_SELF, topEndY);
        animationTop.setDuration(200);
        animationTop.setFillAfter(true);

        TranslateAnimation animationBottom = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, bottomStartY,
                TranslateAnimation.RELATIVE_TO_SELF, bottomEndY
        );
        animationBottom.setDuration(200);
        animationBottom.setFillAfter(true);

        // Only the closing run carries an end listener, and only on the bottom panel, so the
        // request is scheduled once per shake.
        if (isReverse) {
            animationBottom.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTopLine.setVisibility(View.GONE);
                    mBottomLine.setVisibility(View.GONE);
                    // Sets isLoading right away, so no new shake can start during the 500 ms wait
                    // or the request.
                    showShakeLoading();
                    mHandler.sendEmptyMessageDelayed(START_POST, 500);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        mTopLayout.startAnimation(animationTop);
        mBottomLayout.startAnimation(animationBottom);
    }

    /**
     * isLoading stays true until closeShakeLoading, which both pool-request callbacks call first.
     */
    private void showShakeLoading() {
        isLoading = true;
        mLoadingProgress.setVisibility(View.VISIBLE);
        mTvTips.setText("正在为你匹配有\n进线意向的用户");
        mTvTips.setTextColor(Color.parseColor("#FFFFFF"));
    }

    private void closeShakeLoading() {
        isLoading = false;
        mLoadingProgress.setVisibility(View.GONE);
        mTvTips.setText("摇一摇撩TA");
        mTvTips.setTextColor(Color.parseColor("#FFFFFF"));
    }

    /**
     * Leaves isLoading untouched. It is only called after closeShakeLoading has cleared it, and it
     * shows the message in grey.
     */
    private void showShakeTips(String tips) {
        mLoadingProgress.setVisibility(View.GONE);
        mTvTips.setText(tips);
        mTvTips.setTextColor(Color.parseColor("#7E7E7E"));
    }

    /**
     * Not cancelable, but the back key is enabled. Button 0 is the cancel-side button, "告诉同事"; the
     * other records a separate event only.
     */
    private void showMaxCountDialogTips() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("今天你已撩了" + shakeMaxCount + "次，明天再来撩吧，但你可以告诉身边的同事来体验撩一撩功能哦～");
        dialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.setMytitle("撩客超限");
        dialog.setCancelText("告诉同事");
        dialog.setOkText("就不告诉");
        dialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOkTextColor(getResources().getColor(R.color.black));

        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 0) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    map.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
                    map.put("des", "记录点击撩ta超过次数限制弹窗>告诉同事按钮点击次数");
                    DSAgent.onEvent("A40560384", map);

                    // Builds a custom P2P message carrying a LiaokeAttachment with these fixed
                    // fields, addressed to the current worker's number.
                    LiaokeData data = new LiaokeData();
                    data.setInletRate("95%");
                    data.setIntentionArea("***");
                    data.setIsOuterOpen(false);
                    data.setOther("");
                    data.setSource("");
                    data.setSourceType("app-fcw-inlet");
                    data.setTitle("");
                    data.setUrl("");
                    data.setUserName("100***0000");
                    try {

                        IMMessage message = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(ShakeActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new LiaokeAttachment(data));
                        // The forward screen is looked up by class name at run time. If it cannot
                        // be loaded, the exception is printed and the dialog action ends with
                        // nothing opened.
                        Class<?> cls = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                        List<IMMessage> messageList = new ArrayList<>();
                        messageList.add(message);
                        Intent intent = new Intent(ShakeActivity.this, cls);
                        // Extras carry the forward text, the one-message list and the flag that
                        // ForwardMessageUtils computes from it.
                        intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                        intent.putExtra("messageList", (Serializable) messageList);
                        intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                        startActivity(intent);
                        // This screen closes once the forward screen has been started.
                        finish();


                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                    map.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
                    map.put("des", "记录点击撩ta超过限制弹窗>就不告诉按钮点击次数");
                    DSAgent.onEvent("A32835072", map);
                }
            }
        });
        dialog.show();
    }

    /**
     * Button 0 opens MyCurtainsActivity, and the other button triggers no action here.
     */
    private void showSuccessDialogTips() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("恭喜你撩客成功，接下来你可以基于用户画像及决策信息，与客户进行一对一沟通，达成成交。");
        dialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.setMytitle("撩客成功");
        dialog.setCancelText("查看客户");
        dialog.setOkText("继续撩");
        dialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOkTextColor(getResources().getColor(R.color.black));

        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 0) {
                    // 进入我的帘子
                    Intent intent = new Intent(ShakeActivity.this, MyCurtainsActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.show();
    }

    /**
     * A single-button dialog whose listener does nothing, so it only informs.
     */
    private void showErrorDialogTips(String tips) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(tips);
        dialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.setMytitle("撩客失败");
        dialog.setSingleBtn(true);
        dialog.setOkText("知道了");
        dialog.setOkTextColor(getResources().getColor(R.color.basic_red));

        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {

            }
        });
        dialog.show();
    }

    /**
     * Button 0 opens the recharge web page under the configured API host and closes this screen.
     * The other button triggers no action here.
     */
    private void showOutTimeDialogTips() {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg("您的撩客套餐已过期");
        dialog.setMsgGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        dialog.setMytitle("撩客失败");
        dialog.setCancelText("去充值");
        dialog.setOkText("放弃");

        dialog.setCancelTextColor(getResources().getColor(R.color.basic_red));
        dialog.setOkTextColor(getResources().getColor(R.color.black));

        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 0) {
                    //去充值
                    String mRechargeUrl = HostManage.getRalravikApi(ShakeActivity.this) + "/fang-api/agent-le/leRecharge/?from_source=android";
                    MemberWebViewActivity.startActivity(ShakeActivity.this, mRechargeUrl, false);
                    finish();
                }
            }
        });
        dialog.show();
    }

    /**
     * Replaces any sheet already showing. nextTease goes straight to startShake, so no cooldown
     * applies but the flags still do. tease saves the picked entry by its position.
     */
    private void showShakeTease(final List<ShakeTeaseEntity> list) {
        closeShakeTease();
        mBottomSheetFragment = new ShakeBottomSheetFragment.Builder(this, new ShakeBottomSheetFragment.OnViewClickListener() {
            @Override
            public void lookAI(int position, ShakeTeaseEntity mData) {
            }

            @Override
            public void lookUserInfo(int position, ShakeTeaseEntity mData) {
            }

            @Override
            public void cancelTease() {
            }

            @Override
            public void nextTease() {
                startShake();
            }

            @Override
            public void tease(int position, ShakeTeaseEntity mData) {
                saveTeaseCustomerInfo(position, mData);
            }
        }).create();

        mBottomSheetFragment.setListData(list);
        mBottomSheetFragment.setMaxCount(shakeMaxCount);
        mBottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * Does nothing when no sheet has been created or it is no longer attached.
     */
    private void closeShakeTease() {
        if (mBottomSheetFragment != null && mBottomSheetFragment.isAdded()) {
            mBottomSheetFragment.dismiss();
        }
    }

    /**
     * Sends an empty parameter map. Every failure path resets both counts to 0: network error,
     * unsuccessful response and parse error. Only onResponse updates the count layouts, so after a
     * network error they keep their layout state. Example: probInLineCount 12 shows the number
     * layout with "12".
     */
    private void getShakeInfo() {
        showLoadingDialog();
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-shake-info";
        HashMap<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errCode) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errCode);
                shakeMaxCount = 0;
                probInLineCount = 0;
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    try {
                        JSONObject data = JSONObject.parseObject(response.getData());
                        // getInteger yields null for a missing key, and unboxing it throws. The
                        // catch then falls back to zero counts, as it does for missing data.
                        shakeMaxCount = data.getInteger("shakeCount");
                        probInLineCount = data.getInteger("probInLineCount");
                    } catch (Exception e) {
                        e.printStackTrace();
                        shakeMaxCount = 0;
                        probInLineCount = 0;
                    }
                } else {
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                    shakeMaxCount = 0;
                    probInLineCount = 0;
                }

                if (probInLineCount > 0) {
                    mLinearNumber.setVisibility(View.VISIBLE);
                    mLinearNull.setVisibility(View.GONE);
                    mTvCountIntent.setText("" + probInLineCount);
                } else {
                    mLinearNumber.setVisibility(View.GONE);
                    mLinearNull.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Records a shake-operation event, then shows the loading state. Both callbacks clear it
     * first, so a new shake is possible after any outcome.
     */
    private void getTeaseCustomerPoolList() {
        HashMap<String, String> statParams = new HashMap<>();
        statParams.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        statParams.put("cityCode", AppPrefs.get(this).getString("citys_code", "000002"));
        statParams.put("des", "记录摇一摇操作次数");
        DSAgent.onEvent("A42101504", statParams);

        showShakeLoading();
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/get-tease-customer-pool-list";
        HashMap<String, String> params = new HashMap<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errCode) {
                closeShakeLoading();
                ToastUtil.showSingletonToast(errCode);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeShakeLoading();
                if (response.isSuccess()) {
                    try {
                        JSONObject data = JSONObject.parseObject(response.getData());
                        // The "datas" field is parsed into the field list, replacing the previous
                        // pool even when the new one is empty.
                        list = JSON.parseArray(data.getString("datas"), ShakeTeaseEntity.class);
                        if (list != null && list.size() > 0) {
                            errorCount = 0;
                            showShakeTease(list);
                        } else {
                            // The first and second consecutive misses show the short retry text.
                            // From the third onward the longer text appears. Example: errorCount
                            // goes 0 to 1, then 2, then 3, and the third miss shows the longer
                            // message.
                            errorCount++;
                            if (errorCount < 3) {
                                showShakeTips("很遗憾，没有撩到，再试一下");
                            } else {
                                showShakeTips("很遗憾，还是没有撩到，可以隔一段时间再试，或者在用户高峰期再试");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCount++;
                        if (errorCount < 3) {
                            showShakeTips("很遗憾，没有撩到，再试一下");
                        } else {
                            showShakeTips("很遗憾，还是没有撩到，可以隔一段时间再试，或者在用户高峰期再试");
                        }
                    }
                } else {
                    // An unsuccessful response only toasts and leaves errorCount unchanged.
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 保存撩客信息
     */
    private void saveTeaseCustomerInfo(final int position, final ShakeTeaseEntity mData) {
        // Blocks with the loading dialog while the picked entry's userId is posted. Any parse
        // failure, including a missing success or code field, is only printed.
        showLoadingDialog();
        String url = HostManage.getRalravikApi(this) + "/fang-api/tease-customer/save-tease-customer-info";
        Map<String, String> params = new HashMap<>();
        params.put("userId", mData.getUserId());
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errCode) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errCode);
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    try {
                        JSONObject data = JSONObject.parseObject(response.getData());
                        data.getString("msg");
                        boolean success = data.getBoolean("success");
                        String code = data.getString("code");

                        // Marks the entry at the sheet's position as shaken and pushes the list
                        // back to the sheet if it is still attached, so that row reflects the
                        // saved state.
                        if (success) {
                            showSuccessDialogTips();
                            list.get(position).setShake(true);
                            if (mBottomSheetFragment != null && mBottomSheetFragment.isAdded()) {
                                mBottomSheetFragment.setListData(list);
                            }
                        } else {
                            //撩客失败
                            switch (code) {
                                // Each known failure code maps to one dialog. Any other code shows
                                // nothing.
                                case "TEASE_PACKAGE_EXPIRE": {
                                    showOutTimeDialogTips();
                                    break;
                                }
                                case "TEASE_USER_ERROR": {
                                    showErrorDialogTips("客户信息有误,再试试其它的客户~");
                                    break;
                                }
                                case "TEASE_USER_EXIST": {
                                    showErrorDialogTips("您已经撩过该客户了~");
                                    break;
                                }
                                // Records the limit dialog's exposure before showing it.
                                case "TEASE_USER_COUNT": {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                                    map.put("cityCode", AppPrefs.get(mContext).getString("citys_code", "000002"));
                                    map.put("des", "记录点击撩ta超过次数限制弹窗曝光次数");
                                    DSAgent.onEvent("A39897088", map);

                                    showMaxCountDialogTips();
                                    break;
                                }
                                case "TEASE_USER_GONE": {
                                    showErrorDialogTips("该客户已被其他同事抢先撩去了，再试试其它的客户，下次下手快点哦~");
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Server-side failure reported without a result body is only toasted.
                    ToastUtil.showSingletonToast(response.getErrorMsg());
                }
            }
        });
    }
}
