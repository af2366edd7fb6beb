package com.belrario.mobile.shaky;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shake-to-feedback. While an activity is in front and shaking is on, a shake shows
 * SelectFeedbackDialog; choosing "report a problem" takes a screenshot of that activity, lets the
 * delegate collect its data, and opens FeedbackActivity with both.
 */
public class Shaky implements ShakeDetector.Listener {

    private static final String PREFS = "shaky";
    private static final String KEY_SHAKE = "shake";
    private static final String KEY_SHOW_TIP = "show_tip";
    private static final String SELECT_DIALOG_TAG = "select_feedback_dialog";
    private static Shaky instance;

    private final Application application;
    private final ShakeDelegate delegate;
    private final ShakeDetector detector;
    private Activity activity;

    private Shaky(Application application, ShakeDelegate delegate) {
        this.application = application;
        this.delegate = delegate;
        this.detector = new ShakeDetector(this);
    }

    public static synchronized Shaky with(Application application, ShakeDelegate delegate) {
        if (instance == null) {
            instance = new Shaky(application, delegate);
            application.registerActivityLifecycleCallbacks(instance.lifecycleCallbacks);
            IntentFilter filter = new IntentFilter();
            filter.addAction(SelectFeedbackDialog.ACTION_START_FEEDBACK_FLOW);
            filter.addAction(SelectFeedbackDialog.ACTION_STOP_SHAKE);
            LocalBroadcastManager.getInstance(application).registerReceiver(instance.receiver, filter);
        }
        return instance;
    }

    /**
     * Whether shake feedback is on; on until the user turns it off.
     */
    public static boolean isShake(Context context) {
        return prefs(context).getBoolean(KEY_SHAKE, true);
    }

    public static void setShake(Context context, boolean shake) {
        prefs(context).edit().putBoolean(KEY_SHAKE, shake).apply();
        if (instance != null) {
            instance.updateDetector();
        }
    }

    /**
     * Whether the drawing tip is still to be shown on the feedback screen.
     */
    public static boolean isShowTip(Context context) {
        return prefs(context).getBoolean(KEY_SHOW_TIP, true);
    }

    public static void setShowTip(Context context, boolean showTip) {
        prefs(context).edit().putBoolean(KEY_SHOW_TIP, showTip).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void hearShake() {
        if (activity == null || activity instanceof FeedbackActivity || !delegate.isEnabled()) {
            return;
        }
        if (activity.getFragmentManager().findFragmentByTag(SELECT_DIALOG_TAG) != null) {
            return;
        }
        SelectFeedbackDialog.newInstance().show(activity.getFragmentManager(), SELECT_DIALOG_TAG);
    }

    private void updateDetector() {
        if (activity != null && isShake(application) && delegate.isEnabled()) {
            detector.start((SensorManager) application.getSystemService(Context.SENSOR_SERVICE));
        } else {
            detector.stop();
        }
    }

    private void startFeedbackFlow(final int selectType) {
        final Activity current = activity;
        if (current == null) {
            return;
        }
        final Uri screenshot = takeScreenshot(current);
        final String path = current.getClass().getName();
        new AsyncTask<Void, Void, Result>() {
            @Override
            protected Result doInBackground(Void... params) {
                Result result = new Result(screenshot);
                delegate.collectData(current, result);
                return result;
            }

            @Override
            protected void onPostExecute(Result result) {
                Bundle data = result.getData();
                current.startActivity(FeedbackActivity.newIntent(current, screenshot, data, selectType, path));
            }
        }.execute();
    }

    private Uri takeScreenshot(Activity activity) {
        View root = activity.getWindow().getDecorView().getRootView();
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(application.getCacheDir(), "shaky_screenshot_" + System.currentTimeMillis() + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SelectFeedbackDialog.ACTION_START_FEEDBACK_FLOW.equals(intent.getAction())) {
                startFeedbackFlow(intent.getIntExtra("selectType", SelectFeedbackDialog.SELECT_TYPE_PROBLEM));
            } else if (SelectFeedbackDialog.ACTION_STOP_SHAKE.equals(intent.getAction())) {
                detector.stop();
            }
        }
    };

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity resumed) {
            activity = resumed;
            updateDetector();
        }

        @Override
        public void onActivityPaused(Activity paused) {
            if (activity == paused) {
                activity = null;
            }
            updateDetector();
        }

        @Override
        public void onActivityCreated(Activity a, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity a) {
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
        }
    };
}
