/*
 * Base activity for the app's screens. On create it registers with EventBus and with the
 * ActivityUtils list, and on destroy it undoes both. On start it may open the gesture unlock
 * screen, and it adds a watermark overlay once. It offers one tracked loading dialog and HTML tip
 * dialogs. Each MessageContentEntityEvent becomes a top banner added through WindowManager while
 * the activity is resumed: a tap opens the matching chat screen by class name, and an upward swipe
 * or a 2000 ms timer removes it. Banner state in mLayout, windowManager, isTipShow and isOnResume
 * is shared by showNewMessage, removeView and the lifecycle methods.
 */
package com.belrario.base.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.CircleImageView;
import com.common.ui.library.widget.LoadingDialog;
import com.common.ui.library.widget.MessageContentEntity;
import com.common.ui.library.widget.MessageContentEntityEvent;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.common.R;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.tool.LyjWaterMark;
import com.belrario.utils.ActivityUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.NetworkUtil;
import com.belrario.widget.WaterMarkBg;
import com.belrario.widget.dialog.BasicTipDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：FragmentActivity基类
 */
public class BaseFragmentActivity extends FragmentActivity {

    private BaseApplication application;
    protected NotificationManager notificationManager;//消息通知管理
    /**
     * Set in onCreate from the runtime class; onEvent compares it with a list of chat screen names
     * to decide whether to show the banner.
     */
    public String TAG;
    /**
     * Public request code constants; their values must stay distinct so results for camera,
     * gallery, crop and edit can be told apart.
     */
    public static final int REQUEST_CODE_CAMERA = 1000;
    public static final int REQUEST_CODE_GALLERY = 1001;
    public static final int REQUEST_CODE_CROP = 1002;
    public static final int REQUEST_CODE_EDIT = 1003;


    //loading dialog
    private LoadingDialog loadingDialog = null;
    /**
     * Banner view. A new one is inflated unless a banner is already attached, so a message
     * arriving while one is visible refills the attached view in place.
     */
    private View mLayout;
    /**
     * Fetched in showNewMessage and set to null by removeView, so a null value makes later
     * removals no-ops.
     */
    private WindowManager windowManager;
    /**
     * Guards onStart, which runs on every return to the foreground, so the watermark overlay is
     * added only once per activity instance.
     */
    private boolean isAddWM = false;
    /**
     * True from addView until a removal path resets it; checked before adding so the banner view
     * is not added to the window twice.
     */
    private boolean isTipShow = false;
    /**
     * Flipped in onResume and onPause; showNewMessage returns without showing anything while it is
     * false.
     */
    private boolean isOnResume = true;
    /**
     * Created with the activity, so posted banner removals run on the thread that built it;
     * onDestroy clears its queue.
     */
    private Handler msgHandler = new Handler();
    /**
     * Y positions in pixels of the last press and release on the banner, compared on release to
     * tell a tap from a swipe.
     */
    private int currentYDwon = 0;
    private int currentYUp = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = BaseApplication.getInstance();
        TAG = CommonUtils.makeLogTag(getClass());
        // 注册eventbus，接收消息推送
        EventBus.getDefault().register(this);
        // Paired with removeActivity and the EventBus unregister in onDestroy, so a subclass
        // overriding either method must call super to keep the registrations balanced.
        ActivityUtils.getInstance(this).addActivity(this);
        //消息管理
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back while the application is flagged locked shows the
        // unlock screen again.
        isPassword();
        //原生给上添加水印
        if (!isAddWM) {
            // The overlay is appended as the last child of the content frame, so it draws above
            // views the subclass already placed there.
            ViewGroup view = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_watermark, null);
            View bgTv = inflate.findViewById(R.id.bg_tv);
            setWaterMark(bgTv);
            view.addView(inflate);
            isAddWM = true;
        }
    }

    //设置水印
    private void setWaterMark(View bgTv) {
        // Filled inside the callback. The background is set only when a non-empty string arrives,
        // so an empty result leaves the overlay without a watermark.
        List<String> labels = new ArrayList<String>();
        LyjWaterMark.getencrypt(this, new LyjWaterMark.EncryptCallBack() {
            @Override
            public void setEncrypt(String encrypt) {
                if (!TextUtils.isEmpty(encrypt)) {
                    labels.add(encrypt);
                    WaterMarkBg myBg = new WaterMarkBg(BaseFragmentActivity.this, labels, -30, 15);
                    bgTv.setBackgroundDrawable(myBg);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
        try {
            // Wrapped so an exception from the analytics call cannot stop the activity from
            // resuming.
            MobclickAgent.onResume(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.getInstance(this).removeActivity(this);
        // 注销eventbus
        EventBus.getDefault().unregister(this);
        // Releases the ImmersionBar state held for this activity.
        ImmersionBar.with(this).destroy();
        // Drops a pending 2000 ms banner removal so it cannot run after destruction, then removes
        // a still visible banner directly.
        msgHandler.removeCallbacksAndMessages(null);
        if (isTipShow) {
            removeView();
            isTipShow = false;
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees the Universal Image Loader memory cache when the system reports low memory.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 判断是否使用手势密码
     */
    private void isPassword() {
        BaseApplication myApplication = (BaseApplication) getApplication();
        // Both conditions are needed: the application's isLocked flag and a stored lock preference
        // equal to 1. The unlock screen is resolved by class name and any failure is ignored, so
        // without that class nothing happens.
        if (myApplication.isLocked && PreferenceUtils.getInstance(this).getPasswordLock() == 1) {
            try {
                Class<?> clz = Class.forName("com.belrario.oa.activity.UnlockGesturePasswordActivity");
                Intent intent = new Intent(this, clz);
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 加载进度条（传入String文本）
     *
     * @param msg
     */
    public void showLoadDialog(Context context, String msg) {
        try {
            // Any earlier dialog is closed first, so at most one loading dialog is tracked. While
            // finishing, the old one is still closed but no new one is created.
            closeLoadDialog();
            if (!isFinishing()) {
                loadingDialog = new LoadingDialog(context, msg);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消进度条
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

    /**
     * 显示提示dialog（通用）
     *
     * @param title content
     */
    public void showTipDialog(String title, String content, int gravity) {

        // Builds a cancelable dialog with the back key enabled and one OK button, whose listener
        // does nothing.
        BasicTipDialog dialog = new BasicTipDialog(this);
        dialog.setCancelable(true);
        dialog.setEanbleBackKey(true);
        dialog.setMytitle(title);
        // The flag-taking Html.fromHtml exists only from API 24. Older releases use the
        // one-argument form, which parses in the same legacy mode.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            dialog.setMsgFromHtml(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            dialog.setMsgFromHtml(Html.fromHtml(content));
        }
        dialog.setMsgGravity(gravity);
        dialog.setSingleBtn(true);
        dialog.setOkText("我知道了");
        dialog.setOkTextColor(Color.parseColor("#333333"));
        dialog.setOnDialogBtnListener(new BasicTipDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicTipDialog bTipDialog) {

            }
        });
        dialog.show();
    }

    /**
     * 显示提示dialog（通用）
     *
     * @param title
     * @param content
     */
    public void showTipDialog(String title, String content) {
        // Defaults the message gravity to Gravity.LEFT.
        showTipDialog(title, content, Gravity.LEFT);
    }

    /**
     * EventBus接收消息推送
     *
     * @param messagePushEvent
     */
    public void onEvent(final MessageContentEntityEvent messagePushEvent) {
        // EventBus may deliver on a background posting thread, so the banner work is moved to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No banner is shown when this activity's TAG matches any of these seven chat
                // screen names.
                if (!"P2PMessageActivity".equals(TAG) && !"CluesP2PActivity".equals(TAG)
                        && !"CluesTeamActivity".equals(TAG) && !"TeamMessageActivity".equals(TAG)
                        && !"SuperTeamMessageActivity".equals(TAG) && !"KehuzixunActivity".equals(TAG)
                        && !"TeamAVChatActivity".equals(TAG)) {
                    showNewMessage(messagePushEvent.getImMessage(), messagePushEvent.getTips());
                }
            }
        });
    }

    /**
     * 获取缩略图url
     */
    private String getSmallImageUrl(String mUrl) {
        String mSmallUrl = "";
        if (TextUtils.isEmpty(mUrl)) {
            mSmallUrl = "";
            return mSmallUrl;
        }
        if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            mSmallUrl = mUrl + "?imageView2/2/w/" + 100 + "/h/" + 100;
        } else {
            mSmallUrl = "https://imgcloud.example/" + mUrl + "?imageView2/2/w/" + 100 + "/h/" + 100;
        }
        return mSmallUrl;
    }

    public void showNewMessage(final MessageContentEntity message, String tips) {
        // A null message, a missing window service or a paused activity each return before any
        // view is touched.
        if (message == null) {
            return;
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }
        if (!isOnResume) {
            return;
        }
        // While a banner is attached its view is reused; otherwise a fresh layout is inflated from
        // the application context.
        if (!isTipShow || mLayout == null) {
            mLayout = LayoutInflater.from(getApplication()).inflate(R.layout.view_im_new_message_new, null);
        }
        CommonUtils.setShadowDrawable(mLayout, 4, "#1F000000", 8, 0, 0);
        //icon
        CircleImageView ivAgent = (CircleImageView) mLayout.findViewById(R.id.iv_agent);
        //名称
        TextView tvName = (TextView) mLayout.findViewById(R.id.tv_name);
        //内容
        TextView tvMessage = (TextView) mLayout.findViewById(R.id.tv_message);
        //新消息提示
        TextView tipMsg = (TextView) mLayout.findViewById(R.id.nim_message_item_text_body);
        //群内当前用户名
        TextView from = (TextView) mLayout.findViewById(R.id.tv_from);
        // Avatars are center-cropped at 50 by 50, with the default avatar shown while loading and
        // on error.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.avatar_def).error(R.mipmap.avatar_def).override(50, 50);
        // headType picks the icon: 1 is the default avatar, 2 is a thumbnail of headUrl, 3 to 6
        // are bundled icons, and anything else is the default.
        if ("1".equals(message.getHeadType())) {
            Glide.with(this).load(R.mipmap.avatar_def).apply(options).into(ivAgent);
        } else if ("2".equals(message.getHeadType())) {
            // An empty headUrl or an empty thumbnail URL falls back to the default avatar.
            if (!TextUtils.isEmpty(message.getHeadUrl())) {
                String smallImageUrl = getSmallImageUrl(message.getHeadUrl());
                if (!TextUtils.isEmpty(smallImageUrl)) {
                    Glide.with(this).load(smallImageUrl).apply(options).into(ivAgent);
                } else {
                    Glide.with(this).load(R.mipmap.avatar_def).apply(options).into(ivAgent);
                }
            } else {
                Glide.with(this).load(R.mipmap.avatar_def).apply(options).into(ivAgent);
            }
        } else if ("3".equals(message.getHeadType())) {
            Glide.with(this).load(R.mipmap.xiaole_im_icon).apply(options).into(ivAgent);
        } else if ("4".equals(message.getHeadType())) {
            Glide.with(this).load(R.mipmap.new_list_group_icon).apply(options).into(ivAgent);
        } else if ("5".equals(message.getHeadType())) {
            Glide.with(this).load(R.mipmap.new_list_discuss_icon).apply(options).into(ivAgent);
        } else if ("6".equals(message.getHeadType())) {
            Glide.with(this).load(R.mipmap.group_icon).apply(options).into(ivAgent);
        } else {
            Glide.with(this).load(R.mipmap.avatar_def).apply(options).into(ivAgent);
        }

        // P2P hides the sender line; Team and SUPER_TEAM show it with getFrom. Any other type
        // leaves the name and sender views as they were.
        if ("P2P".equals(message.getType())) {
            tvName.setText(message.getName());
            from.setVisibility(View.GONE);
        } else if ("Team".equals(message.getType())) {
            tvName.setText(message.getName());
            from.setText(message.getFrom());
            from.setVisibility(View.VISIBLE);
        } else if ("SUPER_TEAM".equals(message.getType())) {
            tvName.setText(message.getName());
            from.setText(message.getFrom());
            from.setVisibility(View.VISIBLE);
        }
        // Empty tips clear the text so a reused view does not keep the previous tip.
        if (TextUtils.isEmpty(tips)) {
            tipMsg.setText("");
        } else {
            tipMsg.setText(tips);
        }
        tvMessage.setText(message.getHint());
        mLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        currentYDwon = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        currentYUp = (int) event.getY();
                        // A vertical movement under 5 dp counts as a tap. For example, if 5 dp
                        // converts to 10 px, pressing at y 100 and releasing at 104 gives 4, so it
                        // is a tap.
                        if ((Math.abs(currentYDwon - currentYUp) < DensityUtil.dip2px(BaseApplication.getInstance(), 5))) {
                            // A tap acts only while the banner is shown. It opens the session,
                            // then removes the banner even if the class lookup failed.
                            if (isTipShow) {
                                // 点击
                                if (message != null) {
                                    // P2P opens CluesP2PActivity when the session id starts with
                                    // fcwhx, else P2PMessageActivity. Team opens CluesTeamActivity
                                    // when getIsTiantuan is "1", else TeamMessageActivity.
                                    // SUPER_TEAM opens SuperTeamMessageActivity. Each gets the
                                    // session id as the account extra.
                                    switch (message.getType()) {
                                        case "P2P":
                                            if (message.getSessionid().startsWith("fcwhx")) {
                                                Class<?> clz;
                                                try {
                                                    clz = Class.forName("com.belrario.cus.activity.CluesP2PActivity");
                                                    Intent intent = new Intent(BaseFragmentActivity.this, clz);
                                                    intent.putExtra("account", message.getSessionid());
                                                    // NEW_TASK allows the start, and CLEAR_TOP closes
                                                    // screens above an existing instance of the chat
                                                    // screen in its task.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Class<?> clz;
                                                try {
                                                    clz = Class.forName("com.netease.nim.uikit.session.activity.P2PMessageActivity");
                                                    Intent intent = new Intent(BaseFragmentActivity.this, clz);
                                                    intent.putExtra("account", message.getSessionid());
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                        case "Team":
                                            if ("1".equals(message.getIsTiantuan())) {
                                                Class<?> clz;
                                                try {
                                                    clz = Class.forName("com.belrario.cus.activity.CluesTeamActivity");
                                                    Intent intent = new Intent(BaseFragmentActivity.this, clz);
                                                    intent.putExtra("account", message.getSessionid());
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Class<?> clz;
                                                try {
                                                    clz = Class.forName("com.netease.nim.uikit.session.activity.TeamMessageActivity");
                                                    Intent intent = new Intent(BaseFragmentActivity.this, clz);
                                                    intent.putExtra("account", message.getSessionid());
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                        case "SUPER_TEAM":
                                            Class<?> clz;
                                            try {
                                                clz = Class.forName("com.netease.nim.uikit.session.activity.SuperTeamMessageActivity");
                                                Intent intent = new Intent(BaseFragmentActivity.this, clz);
                                                intent.putExtra("account", message.getSessionid());
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
                            return true;
                        } else if ((currentYDwon - currentYUp) > DensityUtil.dip2px(BaseApplication.getInstance(), 20)) {
                            if (isTipShow) {
                                removeView();
                                isTipShow = false;
                            }
                        }
                        break;
                }
                // Every touch event on the banner is consumed here, so none is passed on.
                return true;
            }
        });
        // A translucent window at the top, 5 dp below the edge, with height wrapping its content.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP;
        params.y = DensityUtil.dip2px(BaseApplication.getInstance(), 5);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the banner reach the activity beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.windowAnimations = R.style.popwindowAnimStyle;
        // Added only when not already showing; a second message just refills the attached view.
        if (!isTipShow) {
            isTipShow = true;
            windowManager.addView(mLayout, params);
        }
        // Each call schedules a removal 2000 ms later, skipped when the activity is finishing;
        // onDestroy covers that case.
        msgHandler.postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                if (!isFinishing()) {
                    removeView();
                    isTipShow = false;
                }
            }
        }, 2000);
    }

    /**
     * Removes the banner at once and ignores exceptions, such as a view that is not attached.
     * Nulling windowManager makes repeat calls no-ops until showNewMessage fetches it again.
     * Callers reset isTipShow themselves.
     */
    private void removeView() {
        if (windowManager != null) {
            try {
                windowManager.removeViewImmediate(mLayout);
            } catch (Exception ex) {

            }
            windowManager = null;
        }
    }

    /**
     * 子类重写方法，接收广播
     */
    public void onEvent(String action) {

    }

    /**
     * 子类重写方法，loadingDialog消失回调
     */
    public void onLoadDialogDismiss() {

    }

    /**
     * 网络状态广播接收器
     */
    class NetWorkBroadCastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each received broadcast passes this activity and a null second argument to
            // NetworkUtil.getNetWorkInfo, which decides what to report.
            NetworkUtil.getNetWorkInfo(BaseFragmentActivity.this, null);
        }
    }
}
