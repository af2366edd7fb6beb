package com.belrario.mobile.datastatistics;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import com.belrario.mobile.datastatistics.marquee.Navigator;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's own page and click records. Clicks on views and list items, named events and errors are
 * written as they happen; a page record is written when a page is shown and gets its duration when
 * the page is left. Nothing is recorded before {@link #initConfig(AppConfig)}.
 */
public class DSAgent {

    private static final Map<Activity, long[]> OPEN_PAGES = new WeakHashMap<>();

    public static void initConfig(AppConfig config) {
        DSManager.getInstance().init(config);
    }

    public static void setExtraConfig(ExtraConfig config) {
        DSManager.getInstance().setExtraConfig(config);
    }

    public static void initLocation(double lat, double lng) {
        DSManager.getInstance().setLocation(lat, lng);
    }

    /**
     * Takes the app's version name into the context of later records.
     */
    public static void recordAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            DSManager.getInstance().setAppVersion(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A click on a view: the element is the view's id name, the page is its screen (and dialog or
     * popup), the label its text.
     */
    public static void onClickView(View view) {
        if (view == null) {
            return;
        }
        DSManager.getInstance().record(DSManager.TYPE_CLICK, DSManager.elementId(view), pageName(view),
                DSManager.labelOf(view), null);
    }

    /**
     * A click on a list item: the element is the list's id name with the item position.
     */
    public static void onAdapterClickView(AdapterView<?> parent, View view, int position) {
        if (parent == null) {
            return;
        }
        DSManager.getInstance().record(DSManager.TYPE_CLICK, DSManager.elementId(parent) + "[" + position + "]",
                pageName(parent), view == null ? null : DSManager.labelOf(view), null);
    }

    /**
     * A click named by its element code, on the page in front.
     */
    public static void onClickEvent(String eventId, String label) {
        DSManager.getInstance().record(DSManager.TYPE_CLICK, eventId, Navigator.getInstance().getCurrentPageName(),
                label, null);
    }

    public static void onEvent(String eventId, String label) {
        DSManager.getInstance().record(DSManager.TYPE_EVENT, eventId, Navigator.getInstance().getCurrentPageName(),
                label, null);
    }

    /**
     * An event with parameters; each parameter is kept as its own detail row.
     */
    public static void onEvent(String eventId, Map<String, ?> params) {
        DSManager.getInstance().record(DSManager.TYPE_EVENT, eventId, Navigator.getInstance().getCurrentPageName(),
                null, params);
    }

    /**
     * An event whose parameters come as a JSON object; each parameter is kept as its own detail row.
     */
    public static void onEvent(String eventId, org.json.JSONObject params) {
        Map<String, Object> map = new java.util.HashMap<>();
        java.util.Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, params.opt(key));
        }
        onEvent(eventId, map);
    }

    /**
     * A failed request: msgBody describes the call, the exception what went wrong.
     */
    public static void onNetError(String msgBody, Exception e) {
        DSManager.getInstance().record(DSManager.TYPE_ERROR, "net_error", Navigator.getInstance().getCurrentPageName(),
                msgBody, Collections.singletonMap("error", e == null ? null : e.toString()));
    }

    /**
     * A request answered with a body the app could not use.
     */
    public static void onNetError(String msgBody, String result) {
        DSManager.getInstance().record(DSManager.TYPE_ERROR, "net_error", Navigator.getInstance().getCurrentPageName(),
                msgBody, Collections.singletonMap("result", result));
    }

    public static void onIMError(String msg) {
        DSManager.getInstance().record(DSManager.TYPE_ERROR, "im_error", Navigator.getInstance().getCurrentPageName(),
                msg, null);
    }

    /**
     * Writes the page record of a page being shown.
     */
    public static void onPageStart(Activity activity) {
        String page = activity.getClass().getName();
        long rowId = DSManager.getInstance().record(DSManager.TYPE_PAGE, page, page, String.valueOf(activity.getTitle()), null);
        synchronized (OPEN_PAGES) {
            OPEN_PAGES.put(activity, new long[]{rowId, System.currentTimeMillis()});
        }
    }

    /**
     * Gives the page record of a page being left its duration.
     */
    public static void onPageEnd(Activity activity) {
        long[] open;
        synchronized (OPEN_PAGES) {
            open = OPEN_PAGES.remove(activity);
        }
        if (open != null) {
            DSManager.getInstance().setDuration(open[0], System.currentTimeMillis() - open[1]);
        }
    }

    private static String pageName(View view) {
        Activity activity = DSManager.activityOf(view.getContext());
        String page = activity != null ? activity.getClass().getName() : Navigator.getInstance().getCurrentPageName();
        String window = Navigator.getInstance().windowNameOf(view);
        return window == null ? page : page + "#" + window;
    }
}
