/*
 * Gives every screen that extends it shared lifecycle behaviour: onCreate registers it with
 * EventBus and an activity registry, each onStart may open a gesture-unlock screen and, once per
 * instance, lays a watermark overlay over the content, and onDestroy undoes those registrations.
 * It also offers one loading dialog, Baidu location start and stop, and HTML tip dialogs.
 * Instant-message events reach onEvent, move to the UI thread and, unless TAG is on a skip list,
 * are shown by showNewMessage as a top-of-screen view added through WindowManager. That view is
 * shared state tracked by isTipShow, mLayout and windowManager, and removeView detaches it from
 * the touch listener, a 2-second timer and onDestroy.
 */
package com.belrario.base.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.baidu.location.BDAbstractLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.CircleImageView;
import com.common.ui.library.widget.LoadingDialog;
import com.common.ui.library.widget.MessageContentEntity;
import com.common.ui.library.widget.MessageContentEntityEvent;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.common.R;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.tool.LocationService;
import com.belrario.tool.LyjWaterMark;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.widget.WaterMarkBg;
import com.belrario.widget.dialog.BasicTipDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate from the runtime class, so each subclass gets its own value; onEvent
     * compares it against screen names to decide whether to show a message tip.
     */
    public String TAG;
    protected Context mContext;
    /*请求识别码*/
    public static final int REQUEST_CODE_CAMERA = 1000;//请求相机识别码
    public static final int REQUEST_CODE_GALLERY = 1001;//请求相册识别码
    public static final int REQUEST_CODE_CROP = 1002;//请求裁剪识别码
    public static final int REQUEST_CODE_EDIT = 1003;
    private BaseApplication application;
    /**
     * Holds at most the one dialog created by showLoadDialog; closeLoadDialog dismisses it and
     * sets this back to null.
     */
    public LoadingDialog loadingDialog = null;

    /**
     * Set once the watermark overlay is attached in onStart, so later starts of the same instance
     * don't add another copy.
     */
    private boolean isAddWM = false; // 标识水印
    /*定位监听*/
    protected LocationService locationService;//百度 定位服务
    /**
     * Remembered by getLocation so stopLocation unregisters the same listener that was registered.
     */
    private BDAbstractLocationListener mListener;
    /*即时消息*/
    private boolean isTipShow = false;
    /**
     * Starts true and is toggled by onResume and onPause; showNewMessage shows nothing while this
     * is false.
     */
    private boolean isOnResume = true;
    protected NotificationManager notificationManager;//标题栏消息通知
    /**
     * Fetched afresh in showNewMessage and nulled by removeView, so a non-null value means a
     * removal is still to be done.
     */
    private WindowManager windowManager;
    /**
     * Main-thread handler for the 2-second auto-dismiss; onDestroy clears its queue.
     */
    private Handler msgHandler = new Handler();
    /**
     * The tip view; reused while a tip is showing so a new message updates it in place.
     */
    private View mLayout;
    /**
     * Touch-down and touch-up Y positions on the tip, compared on ACTION_UP to tell a tap from an
     * upward swipe.
     */
    private int currentYDwon = 0;
    private int currentYUp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity, with saved state, and only while BaseApplication.isReStart is
        // set, relaunches the named start screen in a cleared task; the setup below still runs,
        // since nothing here returns or finishes.
        if (savedInstanceState != null) {
            if (BaseApplication.isReStart) {
                try {
                    Class<?> clazz = Class.forName("com.belrario.oa.activity.StartActivity");
                    Intent intent = new Intent(BaseActivity.this, clazz);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        mContext = BaseActivity.this;
        application = BaseApplication.getInstance();
        TAG = CommonUtils.makeLogTag(getClass());
        // Paired with unregister in onDestroy; the onEvent methods receive posted events only
        // between the two.
        EventBus.getDefault().register(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Added to the shared activity registry here and removed again in onDestroy.
        ActivityUtils.getInstance(this).addActivity(BaseActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the lock check repeats
        // each time this screen comes to the front.
        isPassword();
        if (!isAddWM) {
            // The overlay is appended as the last child of the content container, so it is drawn
            // above the layout the subclass set in onCreate.
            ViewGroup content_container = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            View view = LayoutInflater.from(this).inflate(R.layout.view_watermark, null);
            View tv = view.findViewById(R.id.bg_tv);
            setWaterMark(tv);
            content_container.addView(view);
            isAddWM = true;
        }
    }

    private void setWaterMark(View tv) {
        // Collects each non-empty string the callback delivers; every delivery rebuilds the
        // background from the whole list, so a second delivery yields two labels.
        final List<String> labels = new ArrayList<>();
        LyjWaterMark.getencrypt(this, new LyjWaterMark.EncryptCallBack() {
            @Override
            public void setEncrypt(String encryptStr) {
                // A null or empty result leaves the view without a watermark background.
                if (!TextUtils.isEmpty(encryptStr)) {
                    labels.add(encryptStr);
                    tv.setBackgroundDrawable(new WaterMarkBg(BaseActivity.this,
                            labels, -30, 15));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        try {
            // Analytics failures are caught here so they cannot stop the screen from resuming.
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here stops new tips from appearing while another screen is in front.
        isOnResume = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityUtils.getInstance(this).removeActivity(BaseActivity.this);
        ImmersionBar.with(this).destroy();
        // Drops all pending 2-second dismiss timers so none runs after destroy; removeView then
        // detaches a tip that is still showing.
        msgHandler.removeCallbacksAndMessages(null);
        removeView();
        isTipShow = false;
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only the image loader's in-memory cache is cleared; nothing else is released here.
        ImageLoader.getInstance().clearMemoryCache();
    }

    // ------------------------密码设置启动------------------------------
    private void isPassword() {
        // The unlock screen opens only when the application flag is set and the stored lock type
        // equals 1; any other type skips it.
        boolean isLock = ((BaseApplication) getApplication()).isLocked;
        int type = PreferenceUtils.getInstance(this).getPasswordLock();
        if (isLock && type == 1) {
            Class<?> clazz = null;
            // Any failure to find or start the unlock screen is swallowed silently and the current
            // screen stays open.
            try {
                clazz = Class.forName("com.belrario.oa.activity.UnlockGesturePasswordActivity");
                Intent intent = new Intent(BaseActivity.this, clazz);
                startActivity(intent);
            } catch (Exception e) {
            }
        }

    }

    /**
     * 展示加载对话框
     */
    public void showLoadDialog(Context context, String msg) {
        try {
            // Closing first keeps at most one dialog referenced, so two calls in a row don't leave
            // the first dialog on screen.
            closeLoadDialog();
            // No new dialog is built while the activity is finishing; loadingDialog then stays
            // null.
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(context, msg);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭加载对话框
     */
    public void closeLoadDialog() {
        try {
            // A showing dialog is dismissed, even while finishing, before the reference is dropped.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialog() {
        // Uses this activity as the dialog context with a fixed loading message.
        showLoadDialog(this, "正在加载,请稍后...");
    }

    public void hideLoadingDialog() {
        closeLoadDialog();
    }


    //********************************************************************************************************************************************
    //**************************************************************定位*****************************************************************************
    //********************************************************************************************************************************************

    /**
     * 获取当前定位信息
     *
     * @param listener
     */
    protected void getLocation(BDAbstractLocationListener listener) {
        // Each call builds a new LocationService and replaces mListener; a service from an earlier
        // call is not stopped here.
        mListener = listener;
        locationService = new LocationService(this);
        locationService.registerListener(mListener);   //注册监听
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    /**
     * 停止定位
     */
    protected void stopLocation() {
        // 注销定位监听器并停止定位
        locationService.unregisterListener(mListener);
        // Relies on getLocation having run first, since locationService and mListener are only
        // assigned there, and acts on the service from the latest call.
        locationService.stop();
    }

    /**
     * 居中提示框
     *
     * @param title
     * @param msg
     * @param gravity
     */
    public void showTipDialog(String title, String msg, int gravity) {
        // A new dialog is built on every call; cancel and back are both allowed.
        BasicTipDialog basicTipDialog = new BasicTipDialog(this);
        basicTipDialog.setCancelable(true);//是否能取消
        basicTipDialog.setEanbleBackKey(true);//是否能返回键
        basicTipDialog.setMytitle(title);

        // API 24 and later take an explicit mode flag and older versions use the single-argument
        // call; either way msg is parsed as HTML, so its tags are rendered rather than shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            basicTipDialog.setMsgFromHtml(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
        } else {
            basicTipDialog.setMsgFromHtml(Html.fromHtml(msg));
        }

        basicTipDialog.setMsgGravity(gravity);
        basicTipDialog.setSingleBtn(true);//单个按钮
        basicTipDialog.setOkText("我知道了");
        basicTipDialog.setOkTextColor(Color.parseColor("#333333"));//按钮颜色
        // The button listener adds no action of its own.
        basicTipDialog.setOnDialogBtnListener(new BasicTipDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int position, BasicTipDialog dialog) {
            }
        });
        basicTipDialog.show();
    }


    /**
     * 改变提醒样式
     *
     * @param title
     * @param msg
     */
    public void showTipDialog(String title, String msg) {
        // Defaults the message alignment to Gravity.LEFT.
        showTipDialog(title, msg, Gravity.LEFT);
    }

    /**
     * 监听即时消息提示
     *
     * @param event
     */
    public void onEvent(final MessageContentEntityEvent event) {
        // EventBus calls onEvent on the posting thread, so the window work is moved onto the UI
        // thread. The tip is skipped when TAG equals any of seven screen names; e.g. a TAG of
        // "TeamMessageActivity" fails the fourth test and nothing shows, while any other TAG
        // reaches showNewMessage.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!"P2PMessageActivity".equals(TAG)) {
                    if (!"CluesP2PActivity".equals(TAG)) {
                        if (!"CluesTeamActivity".equals(TAG)) {
                            if (!"TeamMessageActivity".equals(TAG)) {
                                if (!"SuperTeamMessageActivity".equals(TAG)) {
                                    if (!"KehuzixunActivity".equals(TAG)) {
                                        if (!"TeamAVChatActivity".equals(TAG)) {
                                            showNewMessage(event.getImMessage(), event.getTips());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * String events posted to EventBus reach every registered activity here and are ignored.
     */
    public void onEvent(String event) {
    }

    private String getSmallImageUrl(String url) {
        // Returns "" for null or empty input, which showNewMessage treats as no image.
        String imageUrl = "";
        if (TextUtils.isEmpty(url)) {
            return imageUrl;
        }
        // Absolute http or https URLs get only the fixed query suffix; anything else is taken as a
        // relative path and also gets a fixed base prefix, e.g. "avatars/1.png" becomes prefix +
        // "avatars/1.png" + suffix.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            imageUrl = url + "?imageView2/2/w/100/h/100";
        } else {
            imageUrl = "https://img.example/" + url + "?imageView2/2/w/100/h/100";
        }
        return imageUrl;
    }

    public void showNewMessage(final MessageContentEntity message, String msg) {
        // A null message shows nothing and posts no timer.
        if (message == null) return;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Nothing is shown while the activity is paused, so only the screen in front shows tips.
        if (null != windowManager && isOnResume) {
            final MessageContentEntity imMessage = message;
            // A fresh view is inflated unless a tip is already attached; then the attached view is
            // refilled below, so its content changes without a second addView.
            if (!isTipShow || mLayout == null) {
                mLayout = LayoutInflater.from(getApplication()).inflate(R.layout.view_im_new_message_new, null);
            }
            CommonUtils.setShadowDrawable(mLayout, 4, "#1F000000", 8, 0, 0);
            CircleImageView iv_agent = mLayout.findViewById(R.id.iv_agent);
            TextView tv_name = mLayout.findViewById(R.id.tv_name);
            TextView tv_type = mLayout.findViewById(R.id.tv_message);
            TextView tv_content = mLayout.findViewById(R.id.nim_message_item_text_body);
            TextView tv_from = mLayout.findViewById(R.id.tv_from);
            // Every avatar request is centre-cropped to 50x50, with the default avatar as
            // placeholder and error image.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.avatar_def).error(R.mipmap.avatar_def).override(50, 50);
            // 不同头像来源的显示
            if ("1".equals(message.getHeadType())) {
                Glide.with(this).load(R.mipmap.avatar_def).apply(options).into(iv_agent);
            } else if ("2".equals(message.getHeadType())) {
                if (!TextUtils.isEmpty(message.getHeadUrl())) {
                    String smallImagePath = getSmallImageUrl(message.getHeadUrl());
                    if (!TextUtils.isEmpty(smallImagePath)) {
                        Glide.with(this).load(smallImagePath).apply(options).into(iv_agent);
                    } else {
                        Glide.with(this).load(R.mipmap.avatar_def).apply(options).into(iv_agent);
                    }
                } else {
                    Glide.with(this).load(R.mipmap.avatar_def).apply(options).into(iv_agent);
                }
            } else if ("3".equals(message.getHeadType())) {
                Glide.with(this).load(R.mipmap.xiaole_im_icon).apply(options).into(iv_agent);
            } else if ("4".equals(message.getHeadType())) {
                Glide.with(this).load(R.mipmap.new_list_group_icon).apply(options).into(iv_agent);
            } else if ("5".equals(message.getHeadType())) {
                Glide.with(this).load(R.mipmap.new_list_discuss_icon).apply(options).into(iv_agent);
            } else if ("6".equals(message.getHeadType())) {
                Glide.with(this).load(R.mipmap.group_icon).apply(options).into(iv_agent);
            } else {
                Glide.with(this).load(R.mipmap.avatar_def).apply(options).into(iv_agent);
            }
            // An unrecognised type sets neither name nor source, so a reused view keeps the
            // previous message's values for them.
            if ("P2P".equals(message.getType())) {
                tv_name.setText(message.getName());
                tv_from.setVisibility(View.GONE);
            } else if ("Team".equals(message.getType())) {
                tv_name.setText(message.getName());
                tv_from.setText(message.getFrom());
                tv_from.setVisibility(View.VISIBLE);
            } else if ("SUPER_TEAM".equals(message.getType())) {
                tv_name.setText(message.getName());
                tv_from.setText(message.getFrom());
                tv_from.setVisibility(View.VISIBLE);
            }
            // A null or empty msg clears the body, which matters when the view is reused.
            if (TextUtils.isEmpty(msg)) {
                tv_content.setText("");
            } else {
                tv_content.setText(msg);
            }
            tv_type.setText(message.getHint());
            // The listener is replaced on each call, so a tap acts on the latest message captured
            // in imMessage.
            mLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            currentYDwon = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            currentYUp = (int) event.getY();
                            //  如果两者间差值小于 5dp, 说明是点击事件
                            if (Math.abs(currentYDwon - currentYUp) < DensityUtil.dip2px(BaseApplication.getInstance(), 5)) {
                                if (isTipShow) {
                                    if (imMessage != null) {
                                        // P2P and Team each pick one of two screens, by the
                                        // session id prefix and by getIsTiantuan equal to "1";
                                        // SUPER_TEAM has one screen, and any other type opens
                                        // nothing but still removes the tip. Every target gets the
                                        // session id as "account".
                                        switch (imMessage.getType()) {
                                            case "P2P":
                                                if (imMessage.getSessionid().startsWith("fcwhx")) {
                                                    try {
                                                        Class<?> RalravikClass = Class.forName("com.belrario.cus.activity.CluesP2PActivity");
                                                        Intent intent = new Intent(BaseActivity.this, RalravikClass);
                                                        intent.putExtra("account", imMessage.getSessionid());
                                                        // With CLEAR_TOP, an instance of the target already
                                                        // in the task is brought forward and the screens
                                                        // above it are closed.
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    } catch (ClassNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        Class<?> NimClass = Class.forName("com.netease.nim.uikit.session.activity.P2PMessageActivity");
                                                        Intent intent = new Intent(BaseActivity.this, NimClass);
                                                        intent.putExtra("account", imMessage.getSessionid());
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                break;
                                            case "Team":
                                                if ("1".equals(imMessage.getIsTiantuan())) {
                                                    try {
                                                        Class<?> RalravikClass = Class.forName("com.belrario.cus.activity.CluesTeamActivity");
                                                        Intent intent = new Intent(BaseActivity.this, RalravikClass);
                                                        intent.putExtra("account", imMessage.getSessionid());
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    } catch (ClassNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        Class<?> NimClass = Class.forName("com.netease.nim.uikit.session.activity.TeamMessageActivity");
                                                        Intent intent = new Intent(BaseActivity.this, NimClass);
                                                        intent.putExtra("account", imMessage.getSessionid());
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                break;
                                            case "SUPER_TEAM":
                                                try {
                                                    Class<?> NimClass = Class.forName("com.netease.nim.uikit.session.activity.SuperTeamMessageActivity");
                                                    Intent intent = new Intent(BaseActivity.this, NimClass);
                                                    intent.putExtra("account", imMessage.getSessionid());
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                break;
                                        }
                                    }
                                    removeView();
                                    isTipShow = false;
                                }
                            } else {
                                // 如果上滑超过 20dp 则直接关闭
                                if (currentYDwon - currentYUp > DensityUtil.dip2px(BaseApplication.getInstance(), 20)) {
                                    if (isTipShow) {
                                        removeView();
                                        isTipShow = false;
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    // Every touch is consumed, so the tip's touches don't pass to the screen
                    // behind it.
                    return true;
                }
            });

            final WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
            mWindowParams.format = PixelFormat.TRANSLUCENT;
            mWindowParams.gravity = Gravity.TOP;
            mWindowParams.y = DensityUtil.dip2px(BaseApplication.getInstance(), 5);
            mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // FLAG_NOT_TOUCH_MODAL lets touches outside the tip reach the window underneath, so
            // the screen stays usable while it shows.
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mWindowParams.windowAnimations = R.style.popwindowAnimStyle;
            // Only the first message attaches the view; later ones, while it shows, refill the
            // attached view.
            if (!isTipShow) {
                isTipShow = true;
                windowManager.addView(mLayout, mWindowParams);
            }

            // 2S后执行
            msgHandler.postDelayed(new Runnable() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void run() {
                    // Each call posts its own 2-second timer and none is cancelled here, so the
                    // earliest pending timer removes the tip, even one refreshed by a later
                    // message. While finishing, removal is left to onDestroy.
                    if (!isFinishing()) {
                        removeView();
                        isTipShow = false;
                    }
                }
            }, 2000);
        }
    }

    private void removeView() {
        // A null windowManager means nothing is left to remove, so repeated calls do nothing;
        // nulling it below keeps that true.
        if (windowManager != null) {
            try {
                // Removes the view at once rather than on a later frame; any exception, such as
                // the view not being attached, is ignored, and mLayout is kept for reuse.
                windowManager.removeViewImmediate(mLayout);
            } catch (Exception ignored) {
            }
            windowManager = null;
        }
    }
}
