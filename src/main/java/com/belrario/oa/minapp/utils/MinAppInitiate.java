/*
 * Builds explicit intents that open MinAppMainActivity with mini-app details stored as extras
 * under the shared key constants, and creates home-screen shortcuts that carry the same extras.
 * The three startMinApp overloads build the same intent step by step, adding a launch type and
 * then an optional sub-page. Both shortcut methods load the icon synchronously, scale it, and stop
 * with a toast if it cannot be loaded. addShortCutCompact uses the pinned-shortcut API where the
 * launcher supports it and otherwise falls back to the legacy install broadcast that
 * creatMinAppLauncher always uses. A lazily created single instance is shared by callers.
 */
package com.belrario.oa.minapp.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;

import com.belrario.oa.jpush.MyReceiver;
import com.belrario.oa.minapp.activity.MinAppMainActivity;
import com.belrario.oa.minapp.entity.MinAppList;
import com.belrario.okhttp.utils.ImageUtils;
import com.belrario.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MinAppInitiate {
    private static MinAppInitiate minAppInitiate = null;
    /**
     * Extra keys under which mini-app details travel in the launch intents built below.
     */
    public static final String MIN_APP_NAME = "minAppName";
    public static final String MIN_APP_KEY = "minAppKey";
    public static final String MIN_APP_KEYWORD = "minAppKeyword";
    public static final String MIN_APP_ICON = "minAppIcon";
    public static final String MIN_APP_VER = "minAppVer";
    public static final String MIN_APP_OPEN = "minAppOpen";
    public static final String MIN_APP_URL = "minAppUrl";
    public static final String MIN_APP_TYPE = "minAppType";
    public static final String MIN_APP_PAGE = "minAppPage";
    public static final String ADDMINAPPLAUNCHER = "addminAppLauncher";


    public static MinAppInitiate getInstance() {
        if (minAppInitiate == null) {
            minAppInitiate = new MinAppInitiate();
        }
        return minAppInitiate;
    }

    /**
     * 启动小程序
     *
     * @param context
     * @param list    小程序信息
     * @param minKey  小程序key
     * @param minIcon 小程序图标
     * @param minName 小程序名称
     */
    public void startMinApp(Context context, MinAppList list, String minKey, String minIcon, String minName) {
        Intent intent = new Intent(context, MinAppMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        // With a null list the intent carries no action, category, version or package extras, only
        // the key, icon and name.
        if (list != null) {
            // Intent equality ignores extras but compares action and categories, so using the list
            // id for both keeps intents for different mini-apps distinct.
            intent.setAction(list.getId());
            intent.addCategory(list.getId());
            intent.putExtra(MIN_APP_VER, list.getCurrVersion());
            intent.putExtra(MIN_APP_URL, list.getCurrPackage());
        }
        intent.putExtra(MIN_APP_KEY, minKey);
        intent.putExtra(MIN_APP_ICON, minIcon);
        intent.putExtra(MIN_APP_NAME, minName);
        context.startActivity(intent);
    }

    /**
     * 启动小程序
     *
     * @param context
     * @param list    小程序信息
     * @param minKey  小程序key
     * @param minIcon 小程序图标
     * @param minName 小程序名称
     * @param type    小程序启动类型
     */
    public void startMinApp(Context context, MinAppList list, String minKey, String minIcon, String minName, String type) {
        Intent intent = new Intent(context, MinAppMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        if (list != null) {
            intent.setAction(list.getId());
            intent.addCategory(list.getId());
            intent.putExtra(MIN_APP_VER, list.getCurrVersion());
            intent.putExtra(MIN_APP_URL, list.getCurrPackage());
        }
        intent.putExtra(MIN_APP_KEY, minKey);
        intent.putExtra(MIN_APP_ICON, minIcon);
        intent.putExtra(MIN_APP_NAME, minName);
        intent.putExtra(MIN_APP_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * 启动小程序
     *
     * @param context
     * @param list    小程序信息
     * @param minKey  小程序key
     * @param minIcon 小程序图标
     * @param minName 小程序名称
     * @param type    小程序启动类型
     * @param page    小程序子页面
     */
    public void startMinApp(Context context, MinAppList list, String minKey, String minIcon, String minName, String type, String page) {
        Intent intent = new Intent(context, MinAppMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        if (list != null) {
            intent.setAction(list.getId());
            intent.addCategory(list.getId());
            intent.putExtra(MIN_APP_VER, list.getCurrVersion());
            intent.putExtra(MIN_APP_URL, list.getCurrPackage());
        }
        intent.putExtra(MIN_APP_KEY, minKey);
        intent.putExtra(MIN_APP_ICON, minIcon);
        intent.putExtra(MIN_APP_NAME, minName);
        intent.putExtra(MIN_APP_TYPE, type);
        // An empty or null page is left out entirely, so the receiver finds the extra absent
        // rather than set to an empty string.
        if (!TextUtils.isEmpty(page)) {
            intent.putExtra(MIN_APP_PAGE, page);
        }
        context.startActivity(intent);
    }

    /**
     * 创建桌面快捷方式
     *
     * @param context
     * @param name    小程序名称
     * @param key     小程序key
     * @param icon    小程序图标
     */
    public void creatMinAppLauncher(Context context, String name, String key, String icon) {
        Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // loadImageSync blocks the calling thread until the icon is loaded or fails; a null bitmap
        // ends the method with a toast and no shortcut.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(ImageUtils.getImageUrl(icon));
        if (bitmap == null) {
            ToastUtil.showSingletonToast("小程序图标加载失败，请稍后再试");
            return;
        }
        // Always scaled to 144 by 144 with filtering, whatever the source aspect ratio.
        bitmap = Bitmap.createScaledBitmap(bitmap, 144, 144, true);
        Intent intent = new Intent(context, MinAppMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.putExtra(MIN_APP_NAME, name);
        intent.putExtra(MIN_APP_KEY, key);
        intent.putExtra(MIN_APP_ICON, icon);
        // Unlike startMinApp, the action here is the key itself, so shortcuts for different keys
        // carry distinct intents.
        intent.setAction(key);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        // Sent as a broadcast, so this method cannot tell whether the launcher created the
        // shortcut.
        context.sendBroadcast(shortcutIntent);
    }

    /**
     * 添加桌面快捷方式，支持固定快捷方式时使用ShortcutManagerCompat
     *
     * @param context
     * @param name    小程序名称
     * @param key     小程序key
     * @param icon    小程序图标
     */
    public void addShortCutCompact(final Context context, final String name, String key, String icon) {
        // Both a failed load and a null scaled result lead to the same toast and an early return
        // below.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(ImageUtils.getImageUrl(icon));
        if (bitmap != null) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 144, 144, true);
        }
        if (bitmap == null) {
            ToastUtil.showSingletonToast(context, "轻应用图标不存在");
            return;
        }
        // Where pinning is supported the launcher asks the user to confirm; otherwise the legacy
        // broadcast is sent with no confirmation.
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent intent = new Intent(context, MinAppMainActivity.class);
            // A shortcut intent must carry an action, so ACTION_VIEW is set here, while the key
            // travels only as an extra.
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra(MIN_APP_NAME, name);
            intent.putExtra(MIN_APP_KEY, key);
            intent.putExtra(MIN_APP_ICON, icon);
            // Each pinned mini-app shortcut uses an id built from "jjs_minApp" and its key.
            ShortcutInfoCompat pinShortcutInfo = new ShortcutInfoCompat.Builder(context, "jjs_minApp_" + key)
                    .setIcon(IconCompat.createWithBitmap(bitmap))
                    .setShortLabel(name)
                    .setIntent(intent)
                    .build();

            // Pinning the same key again reuses the same shortcut id; after a successful pin the
            // system fires this broadcast to MyReceiver.
            Intent pinnedShortcutCallbackIntent = new Intent(context, MyReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every call share a single
            // PendingIntent, updated in place rather than created anew.
            PendingIntent successCallback = PendingIntent.getBroadcast(context, 0,
                    pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo,
                    successCallback.getIntentSender());
        } else {
            // Same legacy broadcast as in creatMinAppLauncher, with the key as the intent action.
            Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            Intent intent = new Intent(context, MinAppMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            intent.putExtra(MIN_APP_NAME, name);
            intent.putExtra(MIN_APP_KEY, key);
            intent.putExtra(MIN_APP_ICON, icon);
            intent.setAction(key);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            context.sendBroadcast(shortcutIntent);
        }
    }
}
