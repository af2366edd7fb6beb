package com.belrario.oa.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 我的 → 设置 → 考勤: the picture slots. */
@RunWith(RobolectricTestRunner.class)
public class KaoQinManageActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aFingerOnTheAddSlotShowsASecondSlot() {
        IndexActivity main = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Host.settle();
        ((LinearLayout) main.findViewById(R.id.ll_index_tab)).getChildAt(4).performClick();
        Host.settle();
        while (SignedIn.started() != null) {
            continue;
        }
        main.getCurrentFragment().getView().findViewById(R.id.iv_to_setting).performClick();
        Activity settings = Host.next();
        Host.scrollToAndTap(settings, settings.findViewById(R.id.new_setting_tv_kaoqing));
        Activity kaoqin = Host.next();
        assertTrue(String.valueOf(kaoqin), kaoqin instanceof KaoQinManageActivity);

        GridView slots = kaoqin.findViewById(R.id.image_gridView);
        Host.tap(kaoqin, slots.getChildAt(0));
        Host.settle();
        assertEquals(2, slots.getChildCount());
        assertTrue(slots.getChildAt(1).getHeight() > 0);
    }
}
