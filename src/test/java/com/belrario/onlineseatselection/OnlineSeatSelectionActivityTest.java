package com.belrario.onlineseatselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.onlineseatselection.ui.OnlineSeatSelectionActivity;
import com.belrario.onlineseatselection.widget.SelectSeatView;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 选座报名 (from a training's detail when it has seats): a free seat is chosen and the sign-up sends it.
 * Run at a phone's density (xxhdpi), where the seat map's first offset (60 px) is one seat (20dp) wide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class OnlineSeatSelectionActivityTest {

    private static final String SIGN_UP = "/college_api/train/signUp";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        Map<String, Object> hall = new HashMap<>();
        hall.put("rowNumbers", 1);
        hall.put("stssList", Arrays.asList(seat(11, "1", "0"), seat(12, "2", "2")));
        backEnd.put("/college_api/train/trainSeat", hall);
        backEnd.put(SIGN_UP, Collections.singletonMap("infoNo", 1));
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> seat(int id, String number, String status) {
        Map<String, Object> s = new HashMap<>();
        s.put("id", id);
        s.put("rowNumber", 1);
        s.put("seatNumber", number);
        s.put("status", status);
        return s;
    }

    /** A free seat that the server sends without an id. */
    private static Map<String, Object> freeSeat(int row, String number) {
        Map<String, Object> s = new HashMap<>();
        s.put("rowNumber", row);
        s.put("seatNumber", number);
        s.put("status", "0");
        return s;
    }

    /** The extras CultivateDetailsActivity passes. */
    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineSeatSelectionActivity.class)
                .putExtra("pxName", "新人入职培训").putExtra("trainId", "77").putExtra("siteId", "5");
        Activity screen = Robolectric.buildActivity(OnlineSeatSelectionActivity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    /** A tap on the drawn seat map (the width of a seat is known once it has been drawn). */
    private static void tap(SelectSeatView seats, int column) {
        tap(seats, 0, column);
    }

    private static void tap(SelectSeatView seats, int row, int column) {
        seats.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        float at = seats.mPosX + seats.getSeatWidth() * (column + 0.5f);
        float y = seats.mPosY + seats.getSeatWidth() * (row + 0.5f);
        long now = SystemClock.uptimeMillis();
        seats.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at, y, 0));
        seats.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at, y, 0));
    }

    @Test
    public void chosenFreeSeatIsSentWithTheSignUp() {
        Activity screen = open();
        tap((SelectSeatView) screen.findViewById(R.id.seatView), 0);
        assertEquals("1排1座", ((TextView) screen.findViewById(R.id.tv_seat_number)).getText().toString());
        screen.findViewById(R.id.btn_date_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Host.settle();
        BackEndStandIn.Recorded sent = backEnd.requests(SIGN_UP).get(0);
        assertEquals("77", sent.field("trainId"));
        assertEquals("1", sent.field("rowNo"));
        assertEquals("1", sent.field("seatNumber"));
        assertEquals("3021", sent.field("empNumber"));
    }

    @Test
    public void takenSeatCannotBeChosenAndNothingIsSent() {
        Activity screen = open();
        tap((SelectSeatView) screen.findViewById(R.id.seatView), 1);
        assertEquals("该座位已被选", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.btn_date_confirm).performClick();
        assertEquals("请选择座位", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests(SIGN_UP).isEmpty());
    }

    @Test
    public void seatsWithoutServerIdsAreChosenEachOnItsOwn() {
        Map<String, Object> hall = new HashMap<>();
        hall.put("rowNumbers", 2);
        hall.put("stssList", Arrays.asList(freeSeat(1, "1"), freeSeat(1, "2"), freeSeat(2, "1"), freeSeat(2, "2")));
        backEnd.put("/college_api/train/trainSeat", hall);
        Activity screen = open();
        SelectSeatView seats = (SelectSeatView) screen.findViewById(R.id.seatView);
        tap(seats, 0, 1);
        assertEquals("1排2座", ((TextView) screen.findViewById(R.id.tv_seat_number)).getText().toString());
        tap(seats, 1, 0);
        assertEquals("2排1座", ((TextView) screen.findViewById(R.id.tv_seat_number)).getText().toString());
    }

    @Test
    public void draggingTheSeatMapLeftChoosesNoSeat() {
        Activity screen = open();
        SelectSeatView seats = (SelectSeatView) screen.findViewById(R.id.seatView);
        TextView chosen = (TextView) screen.findViewById(R.id.tv_seat_number);
        String before = chosen.getText().toString();
        seats.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        float x = seats.mPosX + seats.getSeatWidth() * 0.5f;
        float y = seats.getSeatWidth() * 0.5f;
        long now = SystemClock.uptimeMillis();
        seats.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        seats.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - 30, y, 0));
        seats.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x - 30, y, 0));
        assertEquals(before, chosen.getText().toString());
    }
}
