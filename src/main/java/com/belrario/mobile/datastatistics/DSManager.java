package com.belrario.mobile.datastatistics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.belrario.analytics.modle.Cookies;
import com.belrario.analytics.modle.Event;
import com.belrario.analytics.modle.EventDetails;
import com.belrario.base.activity.BaseApplication;
import com.belrario.db.DaoSession;
import com.belrario.db.EventDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the page and click records in the app database: each record is an {@link Event} row, its
 * parameters are {@link EventDetails} rows, and the app, device and user context it was made under
 * is a {@link Cookies} row, written anew whenever that context changes.
 */
public class DSManager {

    public static final int TYPE_CLICK = 1;
    public static final int TYPE_PAGE = 2;
    public static final int TYPE_EVENT = 3;
    public static final int TYPE_ERROR = 4;

    private static final DSManager INSTANCE = new DSManager();

    private AppConfig appConfig;
    private ExtraConfig extraConfig = new ExtraConfig();
    private Context context;
    private double lat;
    private double lng;
    private String appVersion;
    private Cookies cookies;

    private DSManager() {
    }

    public static DSManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until DSAgent.initConfig has run.
     */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    synchronized void init(AppConfig appConfig) {
        this.appConfig = appConfig;
        this.cookies = null;
        if (appConfig.context != null) {
            this.context = appConfig.context.getApplicationContext() != null
                    ? appConfig.context.getApplicationContext() : appConfig.context;
        }
    }

    synchronized void setExtraConfig(ExtraConfig extraConfig) {
        this.extraConfig = extraConfig;
    }

    synchronized void setLocation(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    synchronized void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    private DaoSession session() {
        return BaseApplication.getDaoSession(context);
    }

    /**
     * Writes one record and its parameters; returns the record's row id, or -1 before initConfig.
     */
    public synchronized long record(int type, String eventId, String pageName, String label, Map<String, ?> details) {
        return record(type, eventId, pageName, label, details, System.currentTimeMillis(), 0);
    }

    /**
     * As above, for a record that happened at time and lasted duration milliseconds.
     */
    public synchronized long record(int type, String eventId, String pageName, String label, Map<String, ?> details,
                                    long time, long duration) {
        if (context == null) {
            return -1;
        }
        DaoSession session = session();
        Event event = new Event(null, currentCookies(session, time).getId(), type, eventId, pageName, label, time,
                duration);
        long rowId = session.getEventDao().insert(event);
        if (details != null && !details.isEmpty()) {
            List<EventDetails> rows = new ArrayList<>();
            for (Map.Entry<String, ?> entry : details.entrySet()) {
                rows.add(new EventDetails(null, rowId, entry.getKey(),
                        entry.getValue() == null ? null : String.valueOf(entry.getValue())));
            }
            session.getEventDetailsDao().insertInTx(rows);
        }
        return rowId;
    }

    /**
     * Sets how long the record stayed open, for a page record when its page is left.
     */
    synchronized void setDuration(long rowId, long duration) {
        if (context == null || rowId < 0) {
            return;
        }
        EventDao dao = session().getEventDao();
        Event event = dao.load(rowId);
        if (event != null) {
            event.setDuration(duration);
            dao.update(event);
        }
    }

    private Cookies currentCookies(DaoSession session, long now) {
        Cookies next = new Cookies(null,
                appConfig == null || appConfig.appId == null ? null : appConfig.appId.name(),
                appConfig == null ? 0 : appConfig.serverType,
                appConfig == null ? null : appConfig.dtoken,
                extraConfig.getUid(), extraConfig.getPhone(), extraConfig.getChannel(), extraConfig.getCityCode(),
                lat, lng, appVersion, Build.MODEL, Build.VERSION.RELEASE, now);
        if (cookies == null || !sameContext(cookies, next)) {
            session.getCookiesDao().insert(next);
            cookies = next;
        }
        return cookies;
    }

    private static boolean sameContext(Cookies a, Cookies b) {
        return eq(a.getAppId(), b.getAppId()) && a.getServerType() == b.getServerType()
                && eq(a.getDtoken(), b.getDtoken()) && eq(a.getUid(), b.getUid())
                && eq(a.getPhone(), b.getPhone()) && eq(a.getChannel(), b.getChannel())
                && eq(a.getCityCode(), b.getCityCode()) && a.getLat() == b.getLat() && a.getLng() == b.getLng()
                && eq(a.getAppVersion(), b.getAppVersion());
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * How often each element was clicked (TYPE_CLICK, keyed "page / element") or each page was
     * opened (TYPE_PAGE, keyed by page), most frequent first.
     */
    public synchronized Map<String, Long> countRecords(int type) {
        Map<String, Long> counts = new LinkedHashMap<>();
        if (context == null) {
            return counts;
        }
        String page = EventDao.Properties.PageName.columnName;
        String element = EventDao.Properties.EventId.columnName;
        String sql = "SELECT " + page + ", " + element + ", COUNT(*) AS N FROM " + EventDao.TABLENAME
                + " WHERE " + EventDao.Properties.Type.columnName + " = ?"
                + (type == TYPE_PAGE ? " GROUP BY " + page : " GROUP BY " + page + ", " + element)
                + " ORDER BY N DESC";
        Cursor cursor = session().getDatabase().rawQuery(sql, new String[]{String.valueOf(type)});
        try {
            while (cursor.moveToNext()) {
                String key = type == TYPE_PAGE ? cursor.getString(0) : cursor.getString(0) + " / " + cursor.getString(1);
                counts.put(key, cursor.getLong(2));
            }
        } finally {
            cursor.close();
        }
        return counts;
    }

    /**
     * The activity a context belongs to, or null.
     */
    public static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A view's element name: its id's resource name, or its class name when it has no id.
     */
    public static String elementId(View view) {
        if (view.getId() == View.NO_ID) {
            return view.getClass().getSimpleName();
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return String.valueOf(view.getId());
        }
    }

    /**
     * A view's text when it shows one, else null.
     */
    public static String labelOf(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? null : text.toString();
        }
        return null;
    }
}
