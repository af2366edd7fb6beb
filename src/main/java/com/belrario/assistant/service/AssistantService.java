/*
 * Fetches today's schedules for the current worker from the server and mirrors them into the
 * device calendar. onHandleIntent sends a request with the worker id and today's date. On a
 * successful response, the returned JSON goes to ScheduleListAsyncTask. That task deletes all
 * existing calendar entries, writes one entry for each schedule that has not begun, passes the
 * written list to updateCalendar and sets the "assistant" preference flag. The service calls
 * stopSelf after a request error and after the task finishes; a non-success response triggers
 * neither.
 */
package com.belrario.assistant.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.belrario.assistant.config.AssistantURL;
import com.belrario.assistant.entity.ScheduleDetailEntity;
import com.belrario.db.tools.CalendarUtils;
import com.belrario.entity.CalendarEntity;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.PreferenceUtils;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：数据的同步
 **/
public class AssistantService extends IntentService {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public AssistantService(String name) {
        super(name);
    }

    //默认构造函数，必须要有。否则报错
    public AssistantService() {
        // The name given here labels the worker thread that IntentService creates for
        // onHandleIntent.
        super("AssistantService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            // Existing calendar entries are cleared only after a successful fetch, so a failed
            // request leaves them in place until the next sync.
            selectScheduleListByThisDateAll();
        } catch (Exception e) {
            // Any exception raised while building or sending the request is printed and swallowed,
            // so the service does not crash on it.
            e.printStackTrace();
        }
    }

    /**
     * Builds the two request parameters and posts them; all further work happens in the callback.
     */
    private void selectScheduleListByThisDateAll() {

        Map<String, String> map = new HashMap<>();

        map.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        // Today's date as a yyyy-MM-dd string, so the server returns schedules for the current day
        // only.
        map.put("thisDate", DateUtil.getCurrentTime("yyyy-MM-dd"));

        String url = AssistantURL.getHost(this) + "/jjsznzl/api/schedule/selectScheduleListByThisDateAll";

        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String error) {
                // On a request error the calendar is left untouched and the service stops.
                stopSelf();
            }

            @Override
            public void onResponse(HttpRes response) {
                // A non-success response writes nothing and does not call stopSelf here.
                if (response.isSuccess()) {
                    //异步
                    new ScheduleListAsyncTask().execute(response.getData());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Moves JSON parsing and calendar writes off the main thread; the Boolean result is always
     * true.
     */
    public class ScheduleListAsyncTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            List<ScheduleDetailEntity> meetScheduleList = JSON.parseArray(strings[0], ScheduleDetailEntity.class);
            List<CalendarEntity> calendarList = new ArrayList<>();
            // Deletion runs before the empty check, so an empty or unparsable list still clears
            // every calendar entry.
            CalendarUtils.deleteAllCalendar(AssistantService.this);
            if (meetScheduleList != null && meetScheduleList.size() > 0) {
                Log.e("qmx", "start---->"+System.currentTimeMillis());
                for (ScheduleDetailEntity entity : meetScheduleList) {
                    // Only schedules that have not yet begun are written; started ones are dropped
                    // after the delete above.
                    if (!entity.isBegin()) {
                        CalendarEntity calendarEntity = new CalendarEntity();
                        calendarEntity.setServerId(entity.getId());
                        // An alarm offset of zero minutes fires at the start time itself.
                        calendarEntity.setAlarmMinutes(0);
                        calendarEntity.setHasAlarm(true);
                        calendarEntity.setTitle(entity.getTitle());
                        calendarEntity.setStartDate(DateUtil.transferDateToLong("yyyy-MM-dd HH:mm:ss", entity.getBeginTime()));
                        calendarEntity.setEndDate(DateUtil.transferDateToLong("yyyy-MM-dd HH:mm:ss", entity.getEndTime()));
                        //判断是否为全天日程
                        String dateStart = DateUtil.changeDateStyle(entity.getBeginTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
                        // A schedule counts as all-day only when it starts at exactly 00:00:00 and
                        // ends at exactly 23:59:00; an end of 23:59:59 fails this check and is
                        // written as timed.
                        if (dateStart.equalsIgnoreCase("00:00:00") && DateUtil.changeDateStyle(entity.getEndTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss").equalsIgnoreCase("23:59:00")) {
                            calendarEntity.setAllDay(true);
                        } else {
                            calendarEntity.setAllDay(false);
                        }
                        // The system calendar row id is kept on the entity, so the list passed to
                        // updateCalendar carries both the server id and the local id.
                        long calendarDbId = CalendarUtils.writeCalendar(AssistantService.this, calendarEntity);
                        calendarEntity.setSysDbId(calendarDbId);
                        calendarList.add(calendarEntity);
                    }
                }
            }
            // Runs even when calendarList is empty.
            CalendarUtils.updateCalendar(AssistantService.this, calendarList);
            PreferenceUtils.getInstance(AssistantService.this).setBoolean("assistant", true);
            Log.e("qmx", "end---->"+System.currentTimeMillis());
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // onPostExecute runs on the main thread once the writes are done, and stops the
            // service there.
            stopSelf();
        }
    }
}
