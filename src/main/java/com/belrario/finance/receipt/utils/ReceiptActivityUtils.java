package com.belrario.finance.receipt.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one receipt flow, closed together when the flow ends.
 */
public class ReceiptActivityUtils {

    private static ReceiptActivityUtils instance;
    private final List<Activity> acts = new ArrayList<>();

    private ReceiptActivityUtils() {
    }

    public static synchronized ReceiptActivityUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiptActivityUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        acts.add(activity);
    }

    /**
     * Finishes every screen added to the flow.
     */
    public void close() {
        List<Activity> copy = new ArrayList<>(acts);
        acts.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
