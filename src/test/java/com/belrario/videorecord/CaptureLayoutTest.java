package com.belrario.videorecord;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrario.videorecord.listener.CaptureListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The capture button: a tap takes a photo, a hold records a video. */
@RunWith(RobolectricTestRunner.class)
public class CaptureLayoutTest {

    @Test
    public void liftingAfterTheLongestVideoTakesNoPhoto() {
        CaptureLayout layout = new CaptureLayout(RuntimeEnvironment.getApplication());
        layout.setDuration(2000);
        final List<String> events = new ArrayList<>();
        layout.setCaptureLisenter(new CaptureListener() {
            @Override
            public void takePictures() {
                events.add("photo");
            }

            @Override
            public void recordShort(long time, long shortTime) {
                events.add("short");
            }

            @Override
            public void recordStart() {
                events.add("start");
            }

            @Override
            public void recordEnd(long time) {
                events.add("end");
            }

            @Override
            public void recordZoom(float zoom) {
            }

            @Override
            public void recordError() {
            }
        });
        View button = layout.getChildAt(1);

        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        long up = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("start", "end"), events);
    }
}
