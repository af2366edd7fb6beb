package com.belrario.host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.config.HostManage;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.stub.server.BackEndStandIn;
import com.common.ui.library.widget.galleryfinal.PhotoSelectActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * What the Android host does for the app under Robolectric: points it at the back-end stand-in
 * through its own test-host settings, grants the permissions a user would allow, starts the
 * activities the app asks for with window focus, waits for its requests, and reads what a screen shows.
 */
public final class Host {

    private static BackEndStandIn backEnd;

    private Host() {
    }

    public static BackEndStandIn startBackEnd() throws Exception {
        backEnd = new BackEndStandIn().start();
        Application app = RuntimeEnvironment.getApplication();
        AppUrlPrefs.get(app).putString("imageurl", backEnd.url());
        AppUrlPrefs.get(app).putString("cdnurl", backEnd.url());
        HostManage.flavor = "offlinetest";
        HostManage.saveUrl(app, backEnd.url(), backEnd.url(), backEnd.url(), backEnd.url());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // ARouter initialises once a JVM and keeps that Application; each test's app takes its place.
        for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field context = Class.forName(holder).getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        }
        // Singletons that outlive a test: the configuration prefs keep the first app's file, and the two 推荐开店 pages
        // are one instance each until their screen is destroyed, as is 拓展报告's first step; each test's app starts with new ones,
        // as on a fresh install.
        for (String[] single : new String[][]{{"com.belrario.prefs.PreferenceUtils", "mPreferenceUtils"},
                {"com.belrario.jjsshop.fragment.MyRecommendFragment", "mMyRecommendFragment"},
                {"com.belrario.jjsshop.fragment.MyRemindFragment", "myRemindFragment"},
                {"com.belrario.approval.fragment.BaseInfoFragment", "mBaseInfoFragment"}}) {
            Field instance = Class.forName(single[0]).getDeclaredField(single[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The file provider fixes its roots once a JVM; each test's folders differ.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return backEnd;
    }

    /**
     * Runs the main looper until the app's requests have come back and their callbacks ran: two seconds at least,
     * then until the back-end stand-in has answered every request it took and the main looper is idle, thirty
     * seconds at most.
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        for (int i = 0; i < 600 && (i < 20 || quiet < 3); i++) {
            main.idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            quiet = (backEnd == null || backEnd.answeredAll()) && main.isIdle() ? quiet + 1 : 0;
        }
        main.idle();
    }

    /** Runs the service of this class that the app started, as Android would: created, then handed its intent. */
    public static <T extends Service> T startedService(Class<T> cls) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (cls.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /**
     * Starts the first screen of this app that it asked for since the last call (getNextStartedActivity gives the most recent
     * first, so the loop ends on the earliest; later ones are dropped), with window focus as a device gives it, or returns null
     * when it asked for none. Requests that name no screen of the app (a permission request the main screen makes after it) are passed over.
     */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent last = null;
        while (intent != null) {
            if (intent.getComponent() != null) {
                last = intent;
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (last == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(last.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, last).setup().windowFocusChanged(true);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A finger's tap (down, then up) on the middle of the view, given to its window as a device does. */
    public static void tap(Activity activity, View view) {
        tap(activity.getWindow(), view);
    }

    /** The same tap on a view of another window, such as a dialog's. */
    public static void tap(Window window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2, 0);
            window.getDecorView().dispatchTouchEvent(touch);
        }
    }

    /** Where the view stands on the screen: its left, top, right and bottom edges, to tell what a user reads beside, above or over what. */
    public static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The second view is shown beside the first, on the same line, and ends within the given view. */
    public static void assertBeside(View first, View second, View within) {
        assertTrue("the second view is shown", second != null);
        Rect one = place(first);
        Rect two = place(second);
        assertTrue(two + " beside " + one + " within " + place(within), one.top == two.top && one.right <= two.left
                && two.right <= place(within).right);
    }

    /** The list's first two items stand side by side on one line, the second whole on the screen. */
    public static void assertFirstTwoSideBySide(ViewGroup list) {
        assertBeside(list.getChildAt(0), list.getChildAt(1), list.getRootView());
    }

    /** Scrolls the view's scroller until the view is on the screen, then puts a finger on it and lets the app answer. */
    public static void scrollToAndTap(Activity screen, View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        tap(screen, view);
        settle();
    }

    /** Draws ten frames 50 ms apart, so that animations that move only as the screen draws (pager slides, drawers) run. */
    public static void frames(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The first shown TextView under view whose text is exactly text, or null. */
    public static View shownWithText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = shownWithText(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The texts and hints a user sees on the screen, one a line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append("  ").append(text.getText()).append('\n');
            } else if (view instanceof EditText && text.getHint() != null) {
                out.append("  [").append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Answers the system picker the app just opened (its photo chooser) with two small photos. */
    public static void pickTwoPhotos() throws Exception {
        Activity gallery = Robolectric.buildActivity(PhotoSelectActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ClipData photos = ClipData.newRawUri("photos", Uri.fromFile(photo("a.png", 16)));
        photos.addItem(new ClipData.Item(Uri.fromFile(photo("b.png", 24))));
        Intent picked = new Intent();
        picked.setClipData(photos);
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    }

    /**
     * Puts these files in the phone's media store, newest first, as the album lists them: each name ending in .mp4 a
     * 30-second clip under the videos, each other name a small photo under the images. Returns the files.
     */
    public static List<File> album(String... names) throws Exception {
        final List<File> files = new ArrayList<>();
        for (String name : names) {
            if (name.endsWith(".mp4")) {
                File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
                Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
                files.add(clip);
            } else {
                files.add(photo(name, 16));
            }
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor album = new MatrixCursor(projection);
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    boolean clip = file.getName().endsWith(".mp4");
                    if (uri.equals(clip ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                        album.newRow().add(MediaStore.MediaColumns.DATA, file.getPath()).add(MediaStore.MediaColumns.SIZE, file.length())
                                .add(MediaStore.MediaColumns.DATE_ADDED, 1700000000L - i).add(MediaStore.Video.VideoColumns.DURATION, 30000L);
                    }
                }
                return album;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        return files;
    }

    private static File photo(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
