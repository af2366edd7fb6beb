// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary, not served on Maven Central): a builder per page whose
// init() applies status bar color, dark icons, fitsSystemWindows, hidden bars and keyboard mode to the window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class ImmersionBar {
    private static final Map<String, ImmersionBar> sBars = new HashMap<>();

    private final Activity mActivity;
    private final Fragment mFragment;
    private final String mKey;
    private int mStatusBarColor;
    private Integer mNavigationBarColor;
    private boolean mDarkFont;
    private float mStatusBarAlpha;
    private Boolean mFits;
    private boolean mKeyboardEnable;
    private int mKeyboardMode;
    private BarHide mBarHide;

    private ImmersionBar(Activity activity, Fragment fragment, String key) {
        mActivity = activity;
        mFragment = fragment;
        mKey = key;
        reset();
    }

    public static ImmersionBar with(Activity activity) {
        return obtain(activity, null, activity.toString());
    }

    public static ImmersionBar with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalArgumentException("Fragment is not attached to an activity");
        }
        return obtain(activity, fragment, activity.toString() + fragment.toString());
    }

    private static ImmersionBar obtain(Activity activity, Fragment fragment, String key) {
        ImmersionBar bar = sBars.get(key);
        if (bar == null) {
            bar = new ImmersionBar(activity, fragment, key);
            sBars.put(key, bar);
        }
        return bar;
    }

    public ImmersionBar statusBarColor(int statusBarColorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColorRes);
        return this;
    }

    public ImmersionBar statusBarColor(String statusBarColor) {
        mStatusBarColor = Color.parseColor(statusBarColor);
        return this;
    }

    public ImmersionBar transparentBar() {
        mStatusBarColor = Color.TRANSPARENT;
        mNavigationBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /**
     * statusAlpha darkens the bar color where the system can't draw dark icons (before API 23).
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mDarkFont = isDarkFont;
        mStatusBarAlpha = isDarkFont ? statusAlpha : 0f;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        mFits = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int keyboardMode) {
        mKeyboardMode = keyboardMode;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    public ImmersionBar reset() {
        mStatusBarColor = Color.BLACK;
        mNavigationBarColor = null;
        mDarkFont = false;
        mStatusBarAlpha = 0f;
        mFits = null;
        mKeyboardEnable = false;
        mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
        mBarHide = BarHide.FLAG_SHOW_BAR;
        return this;
    }

    public void init() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            boolean darkIcons = mDarkFont && Build.VERSION.SDK_INT >= 23;
            window.setStatusBarColor(darkIcons ? mStatusBarColor
                    : ColorUtils.blendARGB(mStatusBarColor, Color.BLACK, mStatusBarAlpha));
            if (mNavigationBarColor != null) {
                window.setNavigationBarColor(mNavigationBarColor);
            }
        }
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (mDarkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        switch (mBarHide) {
            case FLAG_HIDE_STATUS_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.INVISIBLE;
                break;
            case FLAG_HIDE_NAVIGATION_BAR:
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                break;
            case FLAG_HIDE_BAR:
                flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.INVISIBLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                break;
            default:
                break;
        }
        decor.setSystemUiVisibility(flags);
        if (mFits != null) {
            ViewGroup content = (ViewGroup) decor.findViewById(android.R.id.content);
            if (content != null) {
                View target = content.getChildCount() > 0 ? content.getChildAt(0) : content;
                target.setFitsSystemWindows(mFits);
                if (mFits && target instanceof ViewGroup) {
                    ((ViewGroup) target).setClipToPadding(true);
                }
                ViewCompat.requestApplyInsets(target);
            }
        }
        if (mKeyboardEnable) {
            window.setSoftInputMode(mKeyboardMode);
        }
    }

    public void destroy() {
        sBars.remove(mKey);
    }

    private Window getWindow() {
        if (mFragment instanceof DialogFragment) {
            Dialog dialog = ((DialogFragment) mFragment).getDialog();
            if (dialog != null) {
                return dialog.getWindow();
            }
        }
        return mActivity.getWindow();
    }
}
