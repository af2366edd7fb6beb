/*
 * Keeps one process-wide list of activities in the order they were added, so groups of them can be
 * finished together. getInstance lazily creates the single instance, and addActivity and
 * removeActivity keep the list current. closeFronteActs, close and goMinappHome each finish a
 * different subset of the tracked activities and then empty the list, whether or not those
 * activities finished. getActs hands out the live list itself, so changes made through it affect
 * every caller.
 */
package com.belrario.oa.minapp.utils;

import android.app.Activity;
import android.content.Context;

import com.belrario.oa.minapp.activity.MinAppMainActivity;

import java.util.ArrayList;

public class MinAppActivityUtils {
    private static MinAppActivityUtils sMinAppActivityUtils = null;
    private ArrayList<Activity> acts = new ArrayList<>();

    private MinAppActivityUtils(Context context) {
    }

    //关闭除首尾以外的所有activity，并清除acts里面的所有activity
    public void closeFronteActs() {
        if (acts == null || acts.size() == 0) {
            return;
        }

        // Skips the first and last entries. With four tracked activities only indices 1 and 2 are
        // finished, and with one or two none are, though the list is still cleared.
        for (int i = 1; i < acts.size() - 1; i++) {
            try {
                acts.get(i).finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        acts.clear();
    }

    public static MinAppActivityUtils getInstance(Context context) {
        if (sMinAppActivityUtils == null) {
            sMinAppActivityUtils = new MinAppActivityUtils(context);
        }
        return sMinAppActivityUtils;
    }

    public ArrayList<Activity> getActs() {
        return acts;
    }

    public void clear() {
        acts.clear();
    }

    public void addActivity(Activity activity) {
        acts.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (null == acts) {
            return;
        }
        // lastIndexOf only tests membership; remove(Object) then drops the first equal entry.
        int index = acts.lastIndexOf(activity);
        if (index >= 0) {
            acts.remove(activity);
        }
    }

    public void close() {
        if (acts == null || acts.size() == 0) {
            return;
        }

        // Exceptions are caught per activity, so one failing finish does not stop the rest.
        for (int i = 0; i < acts.size(); i++) {
            try {
                acts.get(i).finish();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        acts.clear();
    }

    public void goMinappHome() {
        if (acts == null || acts.size() == 0) {
            return;
        }

        for (int i = 0; i < acts.size(); i++) {
            try {
                // Every tracked activity except instances of MinAppMainActivity is finished; those
                // stay open but are still removed from the list.
                if (!(acts.get(i) instanceof MinAppMainActivity)) {
                    acts.get(i).finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        acts.clear();
    }

    public int getSize() {
        return acts.size();
    }
}
