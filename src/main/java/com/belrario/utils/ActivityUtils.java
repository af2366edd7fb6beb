package com.belrario.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Keeps track of open activities so that groups of them can be closed together: every activity
 * of the base classes (addActivity), the steps of a pick-from-a-list chain (addActivity1), the
 * pages of a flow (addPage) and the main screen (addMain).
 */
public class ActivityUtils {

    private static ActivityUtils instance;
    private final LinkedList<Activity> acts = new LinkedList<>();
    private final List<Activity> chain = new ArrayList<>();
    private final List<Activity> pages = new ArrayList<>();
    private Activity mainActivity;
    private Activity oldP2PMessageActivity;

    private ActivityUtils() {
    }

    public static synchronized ActivityUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    public LinkedList<Activity> getActs() {
        return acts;
    }

    public int getSize() {
        return acts.size();
    }

    public void addActivity(Activity activity) {
        acts.add(activity);
    }

    public void removeActivity(Activity activity) {
        acts.remove(activity);
    }

    /**
     * Finishes every tracked activity.
     */
    public void close() {
        List<Activity> copy = new ArrayList<>(acts);
        acts.clear();
        for (Activity activity : copy) {
            activity.finish();
        }
    }

    /**
     * Finishes every tracked activity that is not an instance of keep.
     */
    public void closeExt(Class<?> keep) {
        for (Activity activity : new ArrayList<>(acts)) {
            if (!keep.isInstance(activity)) {
                acts.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity except the most recent one.
     */
    public void closeFronteActs() {
        if (acts.isEmpty()) {
            return;
        }
        Activity current = acts.getLast();
        for (Activity activity : new ArrayList<>(acts)) {
            if (activity != current) {
                acts.remove(activity);
                activity.finish();
            }
        }
    }

    public void addActivity1(Activity activity) {
        chain.add(activity);
    }

    public void removeActivity1(Activity activity) {
        chain.remove(activity);
    }

    /**
     * Finishes every activity added with addActivity1.
     */
    public void closeActs() {
        List<Activity> copy = new ArrayList<>(chain);
        chain.clear();
        for (Activity activity : copy) {
            activity.finish();
        }
    }

    public void addPage(Activity activity) {
        pages.add(activity);
    }

    public void removePage(Activity activity) {
        pages.remove(activity);
    }

    /**
     * Finishes every activity added with addPage.
     */
    public void closePages() {
        List<Activity> copy = new ArrayList<>(pages);
        pages.clear();
        for (Activity activity : copy) {
            activity.finish();
        }
    }

    public void addMain(Activity activity) {
        mainActivity = activity;
    }

    /**
     * Finishes the main screen, if one was added.
     */
    public void removeMain() {
        if (mainActivity != null) {
            mainActivity.finish();
            mainActivity = null;
        }
    }

    public Activity getOldP2PMessageActivity() {
        return oldP2PMessageActivity;
    }

    public void setOldP2PMessageActivity(Activity activity) {
        oldP2PMessageActivity = activity;
    }
}
