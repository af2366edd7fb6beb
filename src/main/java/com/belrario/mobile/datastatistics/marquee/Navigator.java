package com.belrario.mobile.datastatistics.marquee;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.datastatistics.ui.PageAndElementActivity;
import com.belrario.mobile.datastatistics.ui.StatisBasicMyDialog;

import java.lang.ref.WeakReference;

/**
 * Follows the screens of the app: writes a page record for each screen shown, knows the screen,
 * dialog and popup in front, and carries the statistics ball that a scan of the statistics code
 * turns on. The ball opens the page and click counts; a long press offers to turn it off.
 */
public class Navigator implements Application.ActivityLifecycleCallbacks {

    private static final Navigator INSTANCE = new Navigator();
    private static final Object BALL_TAG = new Object();

    private WeakReference<Activity> current;
    private WeakReference<Dialog> dialog;
    private WeakReference<PopupWindow> popupWindow;
    private boolean marqueeShown;
    private String workerId;
    private String token;

    private Navigator() {
    }

    public static Navigator getInstance() {
        return INSTANCE;
    }

    /**
     * The dialog whose clicks are recorded under its own name.
     */
    public static void initDialog(Dialog dialog) {
        INSTANCE.dialog = dialog == null ? null : new WeakReference<>(dialog);
    }

    /**
     * The popup in front while it is shown; null once it is dismissed.
     */
    public static void initPopupWindow(PopupWindow popupWindow) {
        INSTANCE.popupWindow = popupWindow == null ? null : new WeakReference<>(popupWindow);
    }

    /**
     * The class name of the screen in front, or null before any screen is shown.
     */
    public String getCurrentPageName() {
        Activity activity = current == null ? null : current.get();
        return activity == null ? null : activity.getClass().getName();
    }

    /**
     * The name of the dialog or popup a view sits in, or null for a view of the screen itself.
     */
    public String windowNameOf(View view) {
        View root = view.getRootView();
        Dialog d = dialog == null ? null : dialog.get();
        if (d != null && d.getWindow() != null && d.getWindow().peekDecorView() == root) {
            return d.getClass().getSimpleName();
        }
        PopupWindow p = popupWindow == null ? null : popupWindow.get();
        if (p != null && p.getContentView() != null && p.getContentView().getRootView() == root) {
            return PopupWindow.class.getSimpleName();
        }
        return null;
    }

    /**
     * Turns the statistics ball on for the given user and shows it on the screen in front.
     */
    public void showMarqueeBallView(Context context, String workerId, String token) {
        this.workerId = workerId;
        this.token = token;
        this.marqueeShown = true;
        Activity activity = current == null ? null : current.get();
        if (activity != null) {
            attachBall(activity);
        }
    }

    private void hideMarqueeBallView() {
        marqueeShown = false;
        Activity activity = current == null ? null : current.get();
        if (activity != null) {
            detachBall(activity);
        }
    }

    private void attachBall(final Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || content.findViewWithTag(BALL_TAG) != null) {
            return;
        }
        int size = dp(activity, 56);
        TextView ball = new TextView(activity);
        ball.setTag(BALL_TAG);
        ball.setText("统计");
        ball.setTextColor(Color.WHITE);
        ball.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xCC3F7CFF);
        ball.setBackgroundDrawable(background);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT);
        params.setMargins(0, 0, dp(activity, 16), dp(activity, 96));
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PageAndElementActivity.class);
                if (!TextUtils.isEmpty(workerId)) {
                    intent.putExtra("workerId", workerId);
                }
                if (!TextUtils.isEmpty(token)) {
                    intent.putExtra("token", token);
                }
                activity.startActivity(intent);
            }
        });
        ball.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                StatisBasicMyDialog closeDialog = new StatisBasicMyDialog(activity);
                closeDialog.setOnDialogBtnListener(new StatisBasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int index, StatisBasicMyDialog dialog) {
                        if (index == 0) {
                            hideMarqueeBallView();
                        }
                    }
                });
                closeDialog.show();
                return true;
            }
        });
        content.addView(ball, params);
    }

    private void detachBall(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View ball = content == null ? null : content.findViewWithTag(BALL_TAG);
        if (ball != null) {
            content.removeView(ball);
        }
    }

    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
        DSAgent.onPageStart(activity);
        if (marqueeShown) {
            attachBall(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DSAgent.onPageEnd(activity);
        detachBall(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (current != null && current.get() == activity) {
            current = null;
        }
    }
}
