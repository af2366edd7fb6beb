package com.belrario.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.belrario.assistant.entity.ai.AiHeadEntity;
import com.belrario.assistant.ui.activity.AssistantMainActivity;
import com.belrario.assistant.ui.activity.ai.LeMainActivity;
import com.belrario.assistant.ui.adapter.ai.AiLeAdapter;
import com.belrario.host.Host;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.refactoring.view.GZTLauncherView;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 小乐, the AI assistant of the workbench's 日程提醒: a typed question is sent and the reply drawn. */
@RunWith(RobolectricTestRunner.class)
public class AiLeDialogueTest {

    private static final String DIALOGUE = "/jjsznzl/api/ai/dialogue";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aTypedQuestionIsAnsweredInTheDialogue() {
        Map<String, Object> reply = new HashMap<>();
        reply.put("businessCode", "20000");
        reply.put("resultStr", "明天上午没有日程");
        backEnd.put(DIALOGUE, reply);
        for (GZTLauncherView section : IndexGZTFragmentTest.openWorkbench().anchorList) {
            int at = IndexGZTFragmentTest.apps(section).indexOf("日程提醒");
            if (at >= 0) {
                section.gridView.performItemClick(IndexGZTFragmentTest.tile(section, "日程提醒"), at, at);
                break;
            }
        }
        Activity main = Host.next();
        main.findViewById(R.id.img_keyboard).performClick();
        Activity le = Host.next();
        assertTrue(String.valueOf(le), le instanceof LeMainActivity);

        ((EditText) le.findViewById(R.id.edit_input)).setText("明天上午有什么安排");
        le.findViewById(R.id.tv_send).performClick();
        Host.settle();

        assertEquals("明天上午有什么安排", backEnd.requests(DIALOGUE).get(0).field("content"));
        String screen = Host.screen(le);
        assertTrue(screen, screen.contains("明天上午没有日程"));
    }

    @Test
    public void aChangedScheduleWithoutALocalCopyIsAnswered() {
        Map<String, Object> schedule = new HashMap<>();
        schedule.put("id", "5501");
        schedule.put("title", "带客户看南山店");
        schedule.put("beginTime", "2026-12-21 10:00:00");
        schedule.put("endTime", "2026-12-21 11:00:00");
        Map<String, Object> reply = new HashMap<>();
        reply.put("businessCode", "10006");
        reply.put("resultStr", "已改到明天上午十点");
        reply.put("scheduleInfo", schedule);
        backEnd.put(DIALOGUE, reply);
        Activity main = Robolectric.buildActivity(AssistantMainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.img_keyboard).performClick();
        Activity le = Host.next();

        ((EditText) le.findViewById(R.id.edit_input)).setText("把看房改到明天上午十点");
        le.findViewById(R.id.tv_send).performClick();
        Host.settle();

        String screen = Host.screen(le);
        assertTrue(screen, screen.contains("已改到明天上午十点"));
    }

    /** A welcome head set while the dialogue is shown: each row keeps its own text. */
    @Test
    public void aHeadSetWhileTheDialogueIsShownKeepsTheRows() {
        Map<String, Object> reply = new HashMap<>();
        reply.put("businessCode", "20000");
        reply.put("resultStr", "明天上午没有日程");
        backEnd.put(DIALOGUE, reply);
        Activity main = Robolectric.buildActivity(AssistantMainActivity.class).setup().get();
        Host.settle();
        main.findViewById(R.id.img_keyboard).performClick();
        Activity le = Host.next();
        ((EditText) le.findViewById(R.id.edit_input)).setText("明天上午有什么安排");
        le.findViewById(R.id.tv_send).performClick();
        Host.settle();

        RecyclerView list = le.findViewById(R.id.recyclerView);
        AiHeadEntity head = new AiHeadEntity();
        head.setTitle("有什么可以帮您");
        head.setHelpTitle("试试这样说");
        head.setTime(System.currentTimeMillis());
        head.setDetail(new ArrayList<AiHeadEntity.DetailBean>());
        ((AiLeAdapter) list.getAdapter()).addHead(head);
        Host.settle();
        Host.frames(le);

        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        String screen = Host.screen(le);
        assertTrue(screen, screen.contains("有什么可以帮您") && screen.contains("明天上午有什么安排") && screen.contains("明天上午没有日程"));
    }
}
