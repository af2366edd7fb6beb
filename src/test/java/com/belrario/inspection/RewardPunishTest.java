package com.belrario.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.db.tools.InspDBUtils;
import com.belrario.host.Host;
import com.belrario.inspection.activity.SelectUserActivity;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.Sent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 奖惩 from the inspection form: an employee of the shop and a role the server gives are chosen, and a re-exam is sent; 我的问题 takes any 处罚方式. */
@RunWith(RobolectricTestRunner.class)
public class RewardPunishTest {

    private BackEndStandIn backEnd;
    private Context context;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        context = RuntimeEnvironment.getApplication();
        InspDBUtils.clearData(context);
        UserPreferenceUtils.getInstance(context).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** Opens 奖惩 from the inspection form with the shop's one employee (E77) and the server's one role (R9) chosen. */
    private Activity rewardWithEmployeeAndRole() {
        Map<String, Object> emp = new HashMap<>();
        emp.put("empNo", "E77");
        emp.put("empNumber", "100377");
        emp.put("empName", "Wang Fang");
        emp.put("firstWord", "W");
        backEnd.putOa("40004", "50015", Collections.singletonMap("data", Collections.singletonList(emp)));
        Map<String, Object> role = new HashMap<>();
        role.put("id", "R9");
        role.put("name", "店长");
        backEnd.putOa("40001", "50041", Collections.singletonMap("data", Collections.singletonList(role)));
        InputInspectAcitityTest.open(context).findViewById(R.id.title_txt_right_content).performClick();
        Activity reward = Host.next();
        reward.findViewById(R.id.bt_add_agent).performClick();
        Intent pick = shadowOf(reward).getNextStartedActivityForResult().intent;
        Activity select = Robolectric.buildActivity(SelectUserActivity.class, pick).setup().get();
        Host.settle();
        ListView employees = select.findViewById(R.id.listView);
        employees.getAdapter().getView(0, null, employees).findViewById(R.id.content).performClick();
        select.findViewById(R.id.titleRight).performClick();
        shadowOf(reward).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        reward.findViewById(R.id.role_layout).performClick();
        Host.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.role_btnOk).performClick();
        return reward;
    }

    @Test
    public void reExamGoesOutWithTheChosenEmployeeAndRole() {
        Activity reward = rewardWithEmployeeAndRole();
        ((EditText) reward.findViewById(R.id.et_des)).setText("未按规范接待");
        reward.findViewById(R.id.bt_ReExam).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Host.settle();

        assertEquals("{\"empNo\":\"'E77'\",\"empNumber\":\"3021\"}",
                backEnd.requests("/ssk/ssk/mainremote").get(0).field("msgBody"));
        Map<String, Object> sent = Sent.oa(backEnd, "50032").get(0);
        assertEquals("R9", sent.get("roleId"));
        assertEquals("E77", sent.get("empNo"));
        assertEquals(1, sent.get("checkType"));
    }

    @Test
    public void deductionWithoutARangeIsNotSent() {
        Activity reward = rewardWithEmployeeAndRole();
        ((EditText) reward.findViewById(R.id.et_score)).setText("5");
        ((EditText) reward.findViewById(R.id.et_des)).setText("未按规范接待");
        reward.findViewById(R.id.bt_deduct_sorce).performClick();
        // A user asked to confirm would confirm.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos);
        if (confirm != null) {
            confirm.performClick();
        }
        Host.settle();

        assertEquals("请选择扣分范围!", ShadowToast.getTextOfLatestToast());
        assertTrue(Sent.oa(backEnd, "50032").isEmpty());
    }

    @Test
    public void notPublishingCanBeChosenAsThePunishment() {
        Activity inspect = InputInspectAcitityTest.open(context);
        Host.scrollToAndTap(inspect, inspect.findViewById(R.id.title_txt_right_content));
        Activity reward = Host.next();
        Host.scrollToAndTap(reward, reward.findViewById(R.id.tv_guid3));
        Host.frames(reward);
        Host.scrollToAndTap(reward, reward.findViewById(R.id.publishMethodlayout));
        Host.scrollToAndTap(reward, Host.shownWithText(reward.getWindow().getDecorView(), "不公开发布"));
        Host.scrollToAndTap(reward, reward.findViewById(R.id.btnOk));

        assertEquals("不公开发布", ((TextView) reward.findViewById(R.id.tv_publishMethod)).getText().toString());
    }
}
