package com.belrario.oa.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.activity.CreditScoreActivity;
import com.belrario.oa.user.activity.CreditScoreListActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The credit score push (type 16) → 信用分 → 查看纪录: the score records, each its reason over its time. */
@RunWith(RobolectricTestRunner.class)
public class CreditScoreListTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> record(String describes, long updateTime) {
        Map<String, Object> record = new HashMap<>();
        record.put("describes", describes);
        record.put("updateTime", updateTime);
        return record;
    }

    @Test
    public void eachRecordReadsItsReasonOverItsTime() {
        Map<String, Object> score = new HashMap<>();
        score.put("score", 96.5);
        score.put("ranking", 3);
        backEnd.put("/jjrplus/xfremote/selectScoreMainByWorkerId", score);
        backEnd.put("/jjrplus/xfremote/selectScoreMonthCountList", Arrays.asList(
                record("带看反馈及时 +1", 1766188800000L), record("房源跟进超时 -2", 1766102400000L)));
        Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("showDialog", true).putExtra("type", 16)
                .putExtra("msg", "{}")).setup();
        Host.settle();
        Activity credit = Host.next();
        assertTrue(String.valueOf(credit), credit instanceof CreditScoreActivity);
        Host.scrollToAndTap(credit, credit.findViewById(R.id.tv_check_record));
        Activity records = Host.next();
        assertTrue(String.valueOf(records), records instanceof CreditScoreListActivity);

        View row = ((RecyclerView) records.findViewById(R.id.recyclerView)).getChildAt(0);
        View reason = row.findViewById(R.id.tv_title);
        View time = row.findViewById(R.id.tv_time);
        assertTrue(Host.screen(records), Host.screen(records).contains("带看反馈及时 +1"));
        assertTrue("the reason over its time", Host.place(reason).bottom <= Host.place(time).top);
        assertTrue("the line under the row", Host.place(row.findViewById(R.id.line)).top >= Host.place(time).bottom);
    }

    @Test
    public void theRecordsOpenWhenTheScoreDidNotLoad() {
        backEnd.putError("/jjrplus/xfremote/selectScoreMainByWorkerId", "500", "服务繁忙");
        backEnd.put("/jjrplus/xfremote/selectScoreMonthCountList",
                Arrays.asList(record("带看反馈及时 +1", 1766188800000L)));
        Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("showDialog", true).putExtra("type", 16)
                .putExtra("msg", "{}")).setup();
        Host.settle();
        Activity credit = Host.next();
        Host.scrollToAndTap(credit, credit.findViewById(R.id.tv_check_record));
        Activity records = Host.next();

        assertTrue(String.valueOf(records), records instanceof CreditScoreListActivity);
        assertTrue(Host.screen(records), Host.screen(records).contains("带看反馈及时 +1"));
    }
}
