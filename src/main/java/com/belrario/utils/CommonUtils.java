package com.belrario.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseApplication;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Small helpers shared by the screens: phone and clipboard actions, app and service checks, list
 * and number formatting, the camera intent and a shadowed background.
 */
public class CommonUtils {

    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static boolean isEmpty(Collection<?> objects) {
        return objects == null || objects.isEmpty();
    }

    /**
     * Starts a phone call to the number.
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void copy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Opens WeChat, or tells the user it is not installed.
     */
    public static void getWechatApi(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    public static boolean isAppInstalleds(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isAppRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Whether a service with the given class name is running.
     */
    public static boolean isServiceWork(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(200);
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while a network connection is available.
     */
    public static boolean isNetWorkError() {
        return NetworkUtil.isNetAvailable(BaseApplication.applicationContext);
    }

    public static void hideInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Size of the file in whole MB (rounded down), 0 when it does not exist.
     */
    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        return file.length() / (1024 * 1024);
    }

    /**
     * Joins the items with ",", e.g. [a, b] gives "a,b".
     */
    public static String arrayToString(List<?> list) {
        return arrayToString(list, ",");
    }

    public static String arrayToString(String[] array) {
        return array == null ? "" : arrayToString(Arrays.asList(array), ",");
    }

    public static String arrayToString(List<?> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * A copy of the list whose items are new objects with the same values.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> depCopy(List<T> src) {
        List<T> copy = new ArrayList<>();
        if (src == null || src.isEmpty()) {
            return copy;
        }
        Class<T> cls = (Class<T>) src.get(0).getClass();
        List<T> parsed = JSON.parseArray(JSON.toJSONString(src), cls);
        if (parsed != null) {
            copy.addAll(parsed);
        }
        return copy;
    }

    public static boolean isRightInput(String input, String regex) {
        return input != null && Pattern.matches(regex, input);
    }

    /**
     * Hides the middle four digits of an 11-digit phone number, e.g. "13812345678" gives
     * "138****5678". Other values come back unchanged.
     */
    public static String settingphone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * The number rounded half up to the given decimals, e.g. (12.345, 2) gives "12.35".
     */
    public static String transformationNumber(double number, int scale) {
        return new BigDecimal(String.valueOf(number)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * One decimal, e.g. 3.46 gives "3.5".
     */
    public static String changeDouble(double number) {
        return new DecimalFormat("0.0").format(number);
    }

    /**
     * Absolute URLs pass through; a path is put on the image host.
     */
    public static String imageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "https://imgcloud.example/" + url;
    }

    public static Uri geturi(Context context, Intent intent) {
        return intent == null ? null : intent.getData();
    }

    public static String getRealPathFromUri(Context context, Uri uri) {
        return GetPathFromUri4kitkat.getPath(context, uri);
    }

    /**
     * A new ".jpg" file in FileUtil.IMG_DIR for the camera to write to.
     */
    public static File gettakePhotoPath(Context context) {
        return new File(FileUtil.getImgPath());
    }

    public static void takePhotoAction(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * White rounded background with a shadow. Radii and offsets are in dp.
     */
    public static void setShadowDrawable(View view, int shapeRadius, String shadowColor, int shadowRadius, int offsetX, int offsetY) {
        setShadowDrawable(view, "#FFFFFF", shapeRadius, shadowColor, shadowRadius, offsetX, offsetY);
    }

    public static void setShadowDrawable(View view, String bgColor, int shapeRadius, String shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable drawable = new ShadowDrawable(Color.parseColor(bgColor), DensityUtil.dip2px(shapeRadius),
                Color.parseColor(shadowColor), DensityUtil.dip2px(shadowRadius), DensityUtil.dip2px(offsetX), DensityUtil.dip2px(offsetY));
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(drawable);
    }

    private static class ShadowDrawable extends Drawable {
        private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int shapeRadius;
        private final int shadowRadius;
        private final int offsetX;
        private final int offsetY;
        private RectF rect;

        ShadowDrawable(int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
            this.shapeRadius = shapeRadius;
            this.shadowRadius = shadowRadius;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            shadowPaint.setColor(Color.TRANSPARENT);
            shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
            bgPaint.setColor(bgColor);
        }

        @Override
        public void setBounds(int left, int top, int right, int bottom) {
            super.setBounds(left, top, right, bottom);
            rect = new RectF(left + shadowRadius - offsetX, top + shadowRadius - offsetY,
                    right - shadowRadius - offsetX, bottom - shadowRadius - offsetY);
        }

        @Override
        public void draw(Canvas canvas) {
            if (rect == null) {
                return;
            }
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            shadowPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            shadowPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
