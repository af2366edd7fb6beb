/*
 * Writes, updates and removes events in the device calendar through the Calendar content provider,
 * and stores the matching CalendarEntity rows in the local greenDAO table. Writing an event first
 * finds or creates a local calendar identified by a fixed account name and type. It then inserts
 * the event and, if the entity has an alarm, one reminder. An entity's sysDbId holds the system
 * event id, which updateEvent, delEvents and deleteCalendar use to find the event again. Provider
 * calls need the READ_CALENDAR and WRITE_CALENDAR permissions, which requestPermission checks or
 * asks for.
 */
package com.belrario.db.tools;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.belrario.base.activity.BaseApplication;
import com.belrario.common.R;
import com.belrario.db.CalendarEntityDao;
import com.belrario.entity.CalendarEntity;
import com.belrario.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 日历工具类
 */
public class CalendarUtils {

    /**
     * Provider URIs for the calendars, events and reminders tables; each call site parses them
     * again with Uri.parse.
     */
    public static String calanderURL = "content://com.android.calendar/calendars";
    public static String calanderEventURL = "content://com.android.calendar/events";
    public static String calanderRemiderURL = "content://com.android.calendar/reminders";
    /**
     * Request code passed to requestPermissions, by which the activity's permission result
     * callback can tell this request apart from others.
     */
    public static final int EXTERNAL_CALENDAR_REQ_CODE = 10;

    /**
     * Projection for the account lookup in checkHasLYJ, which reads only the _id column from it.
     */
    public final static String[] CALENDARS_COLUMNS = new String[]{
            CalendarContract.Calendars._ID,             // 0
            CalendarContract.Calendars.ACCOUNT_NAME,    // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,   // 2
            CalendarContract.Calendars.OWNER_ACCOUNT    // 3
    };

    /**
     * The account name and type together identify the app's own calendar: addCalendarAccount
     * writes them and checkHasLYJ selects by them, so changing either one makes the lookup miss a
     * calendar created earlier and add another.
     */
    private static String CALENDARS_NAME = "RalraVik";
    private static String CALENDARS_ACCOUNT_NAME = "RalraVik";
    private static String CALENDARS_ACCOUNT_TYPE = "LOCAL";
    private static String CALENDARS_DISPLAY_NAME = "乐办公智能助理";

    /**
     * Returns true only when both calendar permissions are granted. Otherwise it either shows the
     * rationale toast or asks for both permissions with EXTERNAL_CALENDAR_REQ_CODE, and returns
     * false at once. The grant arrives later through the activity's permission callback, so
     * callers must retry after it.
     */
    public static boolean requestPermission(Activity activity) {
        WeakReference<Activity> weakReference = new WeakReference<>(activity);
        Activity refActivity = weakReference.get();
        if (ContextCompat.checkSelfPermission(activity.getApplicationContext(),  android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity.getApplicationContext(),  android.Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            //拥有权限
            return true;
        } else {
            //是否应该显示请求权限说明
            if (ActivityCompat.shouldShowRequestPermissionRationale(refActivity,
                    android.Manifest.permission.READ_CALENDAR) || ActivityCompat.shouldShowRequestPermissionRationale(refActivity,
                    android.Manifest.permission.WRITE_CALENDAR)) {

                // The system wants a rationale shown here, so the user gets an explanation instead
                // of a prompt; no permission request is made on this path.
                ToastUtil.showSingletonToast(refActivity, refActivity.getString(R.string.write_calendar));
            } else {
                //没有权限，直接去请求权限
                ActivityCompat.requestPermissions(refActivity,
                        new String[]{android.Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, EXTERNAL_CALENDAR_REQ_CODE);
            }
        }
        return false;
    }

    /**
     * Only checks both calendar permissions and never prompts, for callers that have no Activity.
     */
    public static boolean requestPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context,  android.Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context,  Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            //拥有权限
            return true;
        }
        return false;
    }

    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     * @return 获取查询结果，返回-1代表没有账户。
     */
    public static long checkAndAddCalendarAccount(Context context) {
        // Looks up the app's calendar first; a new one is inserted only when it is missing. The id
        // is then read back by a second lookup rather than taken from the insert result, so both
        // paths return the _id as the provider stores it.
        long oldId = checkHasLYJ(context);
        if(oldId >= 0){
            return oldId;
        }else{
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                // This still returns -1 if the second lookup finds no matching calendar.
                return checkHasLYJ(context);
            }else{
                return -1;
            }
        }
    }

    /**
     * 检查是否存在日历账户 有账户则返回id，没有则返回小于0的值
     *
     * @return
     */
    private static int checkCalendarAccount(Context context) {
        // Takes the first row of the whole calendars table, whatever its account, and returns its
        // _id as an int; -1 for a null cursor or an empty table.
        Cursor cursor = context.getContentResolver().query(Uri.parse(calanderURL), null,
                null, null, null);
        try {
            if (cursor == null) {//查询返回空值
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) {//存在现有账户，获取到第一个账户
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        }finally {
            // The finally block closes the cursor on every return path, including after getInt.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Selects calendars whose account name and type both match the app's constants, passed as
     * bound arguments, and returns the first one's _id. It returns -1 when the cursor is null or
     * empty.
     */
    public static long checkHasLYJ(Context context){
        StringBuffer selection = new StringBuffer();
        List<String> params = new ArrayList<String>();
        selection.append(CalendarContract.Calendars.ACCOUNT_NAME + " = ? ");
        selection.append(" AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ? ");

        params.add(CALENDARS_ACCOUNT_NAME);
        params.add(CALENDARS_ACCOUNT_TYPE);

            Cursor userCursor = context.getContentResolver().query(Uri.parse(calanderURL), CALENDARS_COLUMNS, selection.toString(), params.toArray(new String[] {}), null);
            if (userCursor != null) {
                try {
                    int count = userCursor.getCount();
                    if (count > 0) {
                        userCursor.moveToFirst();
                        return userCursor.getLong(userCursor.getColumnIndex("_id"));
                    } else {
                        return -1;
                    }
                } finally {
                    userCursor.close();
                }
            }else {
                return -1;
            }
    }

    /**
     * 添加日历账户，账户创建成功则返回账户id，否则返回-1
     *
     * @return
     */
    private static long addCalendarAccount(Context context) {
        // The new calendar is visible, red, owned by the app's account name, synced, has owner
        // access level CAL_ACCESS_ROOT and uses the device's default time zone.
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.RED);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_ROOT);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        // The Calendars table accepts inserts from sync adapters, so the URI is marked
        // CALLER_IS_SYNCADAPTER and carries the same account name and type as the values.
        Uri calendarUri = Uri.parse(calanderURL);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(
                        CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // The provider returns the new row's URI; parseId reads its trailing number, and a null
        // URI means the insert failed.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * 向日历事件表中插入事件
     * @param context
     * @param entity  日历内容
     */
    public static long writeCalendar(Context context, CalendarEntity entity) {
        //检查账户并获取账户id
        long calId = checkAndAddCalendarAccount(context);
        // Returns -1 without writing anything when no calendar could be found or created, after
        // telling the user by toast.
        if (calId == -1) {
            //没有获取到日历账户id
            ToastUtil.showSingletonToast("获取系统日历账户失败");
            return -1;
        }
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Events.TITLE, entity.getTitle());
        value.put(CalendarContract.Events.DESCRIPTION, entity.getDescription());
        value.put(CalendarContract.Events.CALENDAR_ID, calId);
        // All-day events are stored as a UTC midnight-to-midnight span on the local date of the
        // start time; the entity's end date is not read in this branch.
        if (entity.isAllDay()) {
            // tempC uses the default zone, so the date fields read below give the local date.
            // Example: a start at 01:30 in a UTC+8 zone is 17:30 of the previous day in UTC, yet
            // the local date D is kept, giving DTSTART at D 00:00 UTC.
            Calendar tempC = Calendar.getInstance();
            Calendar oldC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Calendar newC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            tempC.setTimeInMillis(entity.getStartDate());
            oldC.set(tempC.get(Calendar.YEAR), tempC.get(Calendar.MONTH), tempC.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            oldC.set(Calendar.MILLISECOND, 0);
            // Hour 24 is accepted by the lenient Calendar and rolls over to 00:00 of the next day,
            // so DTEND is exactly 86,400,000 ms after DTSTART.
            newC.set(tempC.get(Calendar.YEAR), tempC.get(Calendar.MONTH), tempC.get(Calendar.DAY_OF_MONTH), 24, 0, 0);
            newC.set(Calendar.MILLISECOND, 0);
            value.put(CalendarContract.Events.ALL_DAY, true);
            //更新开始时间和结束时间为当前天的00：00：00和24：00：00
            value.put(CalendarContract.Events.DTSTART, oldC.getTimeInMillis());
            value.put(CalendarContract.Events.DTEND, newC.getTimeInMillis());
        } else {
            // Timed events take the entity's start and end millis unchanged.
            value.put(CalendarContract.Events.DTSTART, entity.getStartDate());
            value.put(CalendarContract.Events.DTEND, entity.getEndDate());
        }
        value.put(CalendarContract.Events.HAS_ALARM, entity.isHasAlarm() ? 1 : 0);
        value.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
        //插入事件
        Uri newEvent = context.getContentResolver().insert(Uri.parse(calanderEventURL), value);
        if (newEvent == null) {
            //添加日历事件失败直接返回
            ToastUtil.showSingletonToast("添加日历事件失败");
            return -1;
        }
        // The event id is the last path segment of the returned URI; updateEvent stores this value
        // as the entity's sysDbId.
        long id = Long.parseLong(newEvent.getLastPathSegment());
        try {
            // The reminder fires MINUTES before the event start with METHOD_ALERT. A failed
            // reminder insert only shows a toast, and the event id is still returned.
            if (entity.isHasAlarm()) {
                ContentValues alarmValue = new ContentValues();
                alarmValue.put(CalendarContract.Reminders.EVENT_ID, id);
                alarmValue.put(CalendarContract.Reminders.MINUTES, entity.getAlarmMinutes());
                //添加闹钟提醒
                alarmValue.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                Uri newReminder = context.getContentResolver().insert(Uri.parse(calanderRemiderURL), alarmValue);
                if (newReminder == null) {
                    ToastUtil.showSingletonToast("添加闹钟提醒失败");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("zgl", "writeCalendarEvent 插入事件成功!!!");
        return id;
    }

    /**
     * Does nothing for a null entity or one without a system event id. If that event is no longer
     * in the provider, a new one is written, and its id, or -1 on failure, replaces sysDbId.
     * Otherwise the existing row is updated in place, but only when requestPermission(activity)
     * returns true; if it does not, the method may prompt and then returns without changes.
     */
    public static void updateEvent(Activity activity, CalendarEntity entity) {
        if (entity == null) {
            return;
        }
        Long calendarId = entity.getSysDbId();
        if (calendarId == null) {
            return;
        }
        if (!isExistEvent(calendarId)) {
            entity.setSysDbId(writeCalendar(activity, entity));
            return;
        }
        //检查权限并获取账户id
        if(requestPermission(activity)){
            // The calendar id comes from the existing event's own row, so the update keeps the
            // event in the calendar it is in now.
            int calId = queryCalendarIdByEventId(calendarId);
            if (calId == -1) {
                //没有获取到日历账户id
                ToastUtil.showSingletonToast("获取系统日历账户失败");
                return;
            }
            ContentValues value = new ContentValues();
            value.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            value.put(CalendarContract.Events.TITLE, entity.getTitle());
            value.put(CalendarContract.Events.DESCRIPTION, entity.getDescription());
            value.put(CalendarContract.Events.CALENDAR_ID, calId);
            // Same all-day conversion as in writeCalendar: from UTC midnight to the next UTC
            // midnight on the local date of the start.
            if (entity.isAllDay()) {
                Calendar tempC = Calendar.getInstance();
                Calendar oldC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                Calendar newC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                tempC.setTimeInMillis(entity.getStartDate());
                oldC.set(tempC.get(Calendar.YEAR), tempC.get(Calendar.MONTH), tempC.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
                oldC.set(Calendar.MILLISECOND, 0);
                newC.set(tempC.get(Calendar.YEAR), tempC.get(Calendar.MONTH), tempC.get(Calendar.DAY_OF_MONTH), 24, 0, 0);
                newC.set(Calendar.MILLISECOND, 0);
                value.put(CalendarContract.Events.ALL_DAY, true);
                //更新开始时间和结束时间为当前天的00：00：00和24：00：00
                value.put(CalendarContract.Events.DTSTART, oldC.getTimeInMillis());
                value.put(CalendarContract.Events.DTEND, newC.getTimeInMillis());
            } else {
                value.put(CalendarContract.Events.DTSTART, entity.getStartDate());
                value.put(CalendarContract.Events.DTEND, entity.getEndDate());
            }
            value.put(CalendarContract.Events.HAS_ALARM, entity.isHasAlarm() ? 1 : 0);
            value.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai");
            //更新事件
            BaseApplication.applicationContext.getContentResolver().update(Uri.parse(calanderEventURL), value, CalendarContract.Events._ID+"="+calendarId, null);
            // All reminders of the event are removed first and one is re-added below only if the
            // entity still has an alarm. The event therefore ends with at most one reminder, and
            // turning the alarm off clears it.
            activity.getContentResolver().delete(Uri.parse(calanderRemiderURL), CalendarContract.Reminders.EVENT_ID+"="+calendarId, null);
            if (entity.isHasAlarm()) {
                ContentValues alarmValue = new ContentValues();
                alarmValue.put(CalendarContract.Reminders.EVENT_ID, calendarId);
                alarmValue.put(CalendarContract.Reminders.MINUTES, entity.getAlarmMinutes());
                //添加闹钟提醒
                alarmValue.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                Uri newReminder = activity.getContentResolver().insert(Uri.parse(calanderRemiderURL), alarmValue);
                if (newReminder == null) {
                    ToastUtil.showSingletonToast("添加闹钟提醒失败");
                }
            }
        }
    }

    /**
     * Deletes the event only when it exists and its calendar id can be read; if either lookup
     * fails, the method returns without doing anything. Delete errors are printed and swallowed.
     */
    public static void delEvents(long calendarId){
        if (!isExistEvent(calendarId)) {
            return;
        }
        int calId = queryCalendarIdByEventId(calendarId);
        if (calId == -1) {
            return;
        }
        String whereStr = CalendarContract.Events._ID +"="+calendarId;
        try {
            BaseApplication.applicationContext.getContentResolver().delete(Uri.parse(calanderEventURL),whereStr,null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Writes all entities in one greenDAO transaction, replacing rows that have the same key; a
     * null or empty list returns before the DAO is opened.
     */
    public static void updateCalendar(Context context, List<CalendarEntity> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            CalendarEntityDao dao = BaseApplication.getDaoSession(context).getCalendarEntityDao();
            dao.insertOrReplaceInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-entity form of the same insert-or-replace; errors are printed, not thrown.
     */
    public static void updateCalendar(Context context, CalendarEntity entity) {
        try {
            CalendarEntityDao dao = BaseApplication.getDaoSession(context).getCalendarEntityDao();
            dao.insertOrReplaceInTx(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * unique() gives null when no row has this serverId, and a thrown exception is printed and
     * also leaves the result null.
     */
    public static CalendarEntity getCalendar(Context context, String serverId) {
        CalendarEntity entity = null;
        try {
            CalendarEntityDao dao = BaseApplication.getDaoSession(context).getCalendarEntityDao();
            entity = dao.queryBuilder().where(CalendarEntityDao.Properties.ServerId.eq(serverId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * Removes the app calendar's events from the provider first, then empties the local table; any
     * exception that reaches this catch stops the remaining steps.
     */
    public static void deleteAllCalendar(Context context) {
        try {
            deleteAllSysCalendar(context, checkHasLYJ(context));
            CalendarEntityDao dao = BaseApplication.getDaoSession(context).getCalendarEntityDao();
            dao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**运用添加到本地数据库的id删除本地系统日历上的事件
     * @param context
     * @param sysDbId 本地日历序列号
     */
    public static void deleteSysCalendar(Context context, long sysDbId){
        // Delegates to delEvents, which resolves the provider through BaseApplication's
        // application context.
        delEvents(sysDbId);
    }

    /**删除所有的乐办公相关事件
     * @param context
     * @param calanderId
     */
    public static void deleteAllSysCalendar(Context context, long calanderId){
        // Matches every event whose CALENDAR_ID is the given calendar id, so all events in that
        // calendar are deleted in one call.
        String whereStr = CalendarContract.Events.CALENDAR_ID +"="+calanderId;
        try {
            context.getContentResolver().delete(Uri.parse(calanderEventURL),whereStr,null);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The system event is removed before the local row, since the row holds its id; entities
     * without a sysDbId only lose the local row.
     */
    public static void deleteCalendar(Context context, CalendarEntity entity) {
        if (entity == null) {
            return;
        }
        try {
            if (entity.getSysDbId() != null) {
                deleteSysCalendar(context, entity.getSysDbId());
            }
            CalendarEntityDao dao = BaseApplication.getDaoSession(context).getCalendarEntityDao();
            dao.delete(entity);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据serverId查询日历
     * @param context
     * @param serverId
     * @return
     */
    public static CalendarEntity queryCalendarById(Context context, String serverId) {
        // Same serverId lookup as getCalendar, returning null when nothing matches or the query
        // throws.
        CalendarEntity entity = null;
        try {
            CalendarEntityDao dao = BaseApplication.getDaoSession(context).getCalendarEntityDao();
            entity = dao.queryBuilder().where(CalendarEntityDao.Properties.ServerId.eq(serverId)).unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 通过在本地数据库添加日历对应的id去查询本地系统日历事件
     * @param id
     * @return
     */
    public static boolean isExistEvent(long id) {
        // Projects only _ID; the event exists exactly when the cursor has a first row.
        String whereStr = CalendarContract.Events._ID+"="+id;
        Cursor cursor = BaseApplication.applicationContext.getContentResolver().query(Uri.parse(calanderEventURL), new String[]{CalendarContract.Events._ID}, whereStr, null, null);
        try {
            if (cursor.moveToFirst()) {
                return true;
            }
        } finally {
            cursor.close();
        }
        return false;
    }

    /**
     * 通过在本地数据库添加日历对应的id去获取日历账户id
     * @param id
     * @return
     */
    public static int queryCalendarIdByEventId(long id) {
        // Stays -1 when no event has this id or the query throws; otherwise it holds the event's
        // CALENDAR_ID read as an int.
        int calId = -1;
        try{
            String whereStr = CalendarContract.Events._ID+"="+id;
            Cursor cursor = BaseApplication.applicationContext.getContentResolver().query(Uri.parse(calanderEventURL), new String[]{CalendarContract.Events.CALENDAR_ID, CalendarContract.Events._ID}, whereStr, null, null);
            if (cursor.moveToFirst()) {
                calId = cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID));
            }
            cursor.close();
        }catch (Exception e){
            e.printStackTrace();
        }
        return calId;
    }
}
