/*
 * Shows toasts for any caller. Overloads taking a Context, an Activity or only a message all lead
 * to three worker methods: one with default placement, one centred, and one with an explicit
 * duration. Message-only overloads drop empty text and use BaseApplication.getInstance() as the
 * context. showCustomViewToast adds an inflated layout with an optional icon. Each worker gets a
 * newly built Toast from getSingletonToast, which also stores it in the static mToast field. Each
 * worker skips showing when the context is a finishing Activity and catches exceptions thrown
 * while building or showing, so those never reach the caller.
 */
package com.belrario.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrario.base.activity.BaseApplication;
import com.belrario.common.R;
import com.belrario.widget.ToastCompat;

public class ToastUtil {

    /**
     * Overwritten with each new Toast built by getSingletonToast; the worker methods use their own
     * local variable of the same name.
     */
    private static Toast mToast;

    // 防止toast频繁弹出
    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Only the context is checked on this path; a null or empty message still goes through to
        // a toast.
        showSingletonToast(context, msg, false);
    }

    public static void showSingletonToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        showSingletonToast(context, msg, false);
    }

    public static void showSingletonToast(Activity context, String msg) {
        if (context == null) {
            return;
        }
        showSingletonToast((Context) context, msg, false);
    }

    public static void showSingletonToasts(Activity context, String msg) {
        if (context == null) {
            return;
        }
        showSingletonToasts((Context) context, msg, false);
    }

    /**
     * 显示居中 吐丝
     *
     * @param msg
     */
    public static void showSingletonToasts(String msg) {
        // Empty messages return early. The application instance is used as the context, and if it
        // is not yet set, nothing is shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        BaseApplication instance = BaseApplication.getInstance();
        if (instance == null) {
            return;
        }
        showSingletonToasts(instance, msg, false);
    }

    public static void showSingletonToast(String msg, boolean isLong) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        BaseApplication instance = BaseApplication.getInstance();
        if (instance == null) {
            return;
        }
        showSingletonToast(instance, msg, isLong);
    }

    public static void showSingletonToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        BaseApplication instance = BaseApplication.getInstance();
        if (instance == null) {
            return;
        }
        showSingletonToast(instance, msg, false);
    }

    /**
     * isLong is passed as false, but the worker then replaces that duration with the duration
     * argument.
     */
    public static void showSingletonToast(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        BaseApplication instance = BaseApplication.getInstance();
        if (instance == null) {
            return;
        }
        showSingletonToast(instance, msg, false, duration);
    }

    /**
     * 单例模式toast 防止toast频繁显示弹出
     *
     * @param context
     * @param mes
     */
    public static void showSingletonToast(Context context, String mes, boolean isLong) {
        if (context == null) {
            return;
        }
        try {
            Toast mToast = getSingletonToast(context, mes, isLong);
            mToast.setText(mes);
            // The check comes after the Toast is built, so for a finishing Activity a Toast is
            // created but never shown.
            if (context instanceof Activity) {
                boolean isfinish = ((Activity) context).isFinishing();
                if (isfinish) {
                    return;
                }
            }
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 居中显示 toast
     *
     * @param context
     * @param mes
     * @param isLong
     */
    public static void showSingletonToasts(Context context, String mes, boolean isLong) {
        if (context == null) {
            return;
        }
        try {
            Toast mToast = getSingletonToast(context, mes, isLong);
            mToast.setText(mes);
            // Offsets of 0,0 place the toast exactly at the gravity position.
            mToast.setGravity(1 | 16, 0, 0);
            if (context instanceof Activity) {
                boolean isfinish = ((Activity) context).isFinishing();
                if (isfinish) {
                    return;
                }
            }
            mToast.show();
        } catch (Exception e) {
        }
    }

    public static void showSingletonToast(Context context, String mes, boolean isLong, int duration) {
        if (context == null) {
            return;
        }
        try {
            Toast mToast = getSingletonToast(context, mes, isLong);
            mToast.setText(mes);
            // Overrides the short or long duration chosen in getSingletonToast.
            mToast.setDuration(duration);
            if (context instanceof Activity) {
                boolean isfinish = ((Activity) context).isFinishing();
                if (isfinish) {
                    return;
                }
            }
            mToast.show();
        } catch (Exception e) {
        }
    }

    private static Toast getSingletonToast(Context _context, String mes, boolean isLong) {
        // API 25 alone uses ToastCompat; every other version uses the platform Toast. Both start
        // at LENGTH_SHORT, and the duration is then set from isLong.
        if (Build.VERSION.SDK_INT == 25) {
            mToast = ToastCompat.makeText(_context, mes, Toast.LENGTH_SHORT);
        } else {
            mToast = Toast.makeText(_context, mes, Toast.LENGTH_SHORT);
        }
        if (isLong) {
            mToast.setDuration(Toast.LENGTH_LONG);
        } else {
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        return mToast;
    }


    /**
     * 自定义样式toast
     *
     * @param context  上下文
     * @param message  显示文本
     * @param idResIcon 图片
     * @param isLong  是否长时间显示
     * @param isCenter 是否居中显示
     */
    public static void showCustomViewToast(Context context, String message, int idResIcon,
                                            boolean isLong, boolean isCenter) {
        if (context == null) {
            return;
        }
        try {
            View toastRoot =
                    LayoutInflater.from(context).inflate(R.layout.custom_toast_view, null);
            ImageView iv = (ImageView) toastRoot.findViewById(R.id.img);
            // -1 hides the icon. Any other value is decoded as a drawable resource, and an invalid
            // id throws, which the catch below swallows, so no toast appears.
            if (idResIcon == -1) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), idResIcon));
            }
            ((TextView) toastRoot.findViewById(R.id.text)).setText(message);
            // The inflated view replaces the Toast's default layout; the message text was already
            // placed in it above.
            Toast mToast = getSingletonToast(context, message, isLong);
            mToast.setView(toastRoot);
            if (isCenter) {
                // Centred, with a 10 px downward offset.
                mToast.setGravity(Gravity.CENTER, 0, 10);
            }
            if (context instanceof Activity) {
                boolean isfinish = ((Activity) context).isFinishing();
                if (isfinish) {
                    return;
                }
            }
            mToast.show();
        } catch (Exception e) {
        }
    }


}
