package com.belrario.oa.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.assignment.LookHouseDetailNewActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The system message list and a message's page. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgListTest {

    private static final String LIST = "/msgapi/api/getReceiveList";

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> message(int type, String title, String content, String url) {
        Map<String, Object> msg = new HashMap<>();
        msg.put("messageType", type);
        msg.put("isHtml", url == null ? 0 : 1);
        msg.put("messageTitle", title);
        msg.put("messageContent", content);
        msg.put("summaryContent", content);
        msg.put("messageContentUrl", url);
        msg.put("longInsertTime", 1700000000000L);
        return msg;
    }

    private SystemMsgListActivity openList() {
        SystemMsgListActivity list = Robolectric.buildActivity(SystemMsgListActivity.class).setup().get();
        Host.settle();
        return list;
    }

    private static View row(SystemMsgListActivity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_list);
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void listShowsTheWorkersMessagesAndALinkOpensItsPage() {
        backEnd.put(LIST, Arrays.asList(message(1, null, "本月考勤已生成", null),
                message(2, "新版制度发布", "请查阅", "http://example.com/notice")));
        SystemMsgListActivity list = openList();

        assertEquals("100200", backEnd.requests(LIST).get(0).field("receiverId"));
        assertEquals("JJSAPP001", backEnd.requests(LIST).get(0).field("businessCode"));
        assertEquals("本月考勤已生成", ((TextView) row(list, 0).findViewById(R.id.tv_system_content)).getText().toString());
        assertEquals("新版制度发布", ((TextView) row(list, 1).findViewById(R.id.tv_system_title)).getText().toString());

        row(list, 1).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(SystemMsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        SystemMsgDetailActivity page = Robolectric.buildActivity(SystemMsgDetailActivity.class, detail).setup().get();
        assertEquals("http://example.com/notice", ((WebView) page.findViewById(R.id.news_container)).getUrl());
    }

    @Test
    public void aTaskMessageOpensTheOrderItNames() {
        Map<String, Object> order = message(1, null, "您有新的带看单", null);
        Map<String, Object> extras = new HashMap<>();
        extras.put("type", "19");
        extras.put("id", "O42");
        order.put("messageExtras", extras);
        backEnd.put(LIST, Collections.singletonList(order));
        SystemMsgListActivity list = openList();
        assertEquals("您有新的带看单 点此立即处理>>", ((TextView) row(list, 0).findViewById(R.id.tv_system_content)).getText().toString());

        row(list, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LookHouseDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O42", detail.getStringExtra("orderId"));
    }

    @Test
    public void noMessagesShowsTheEmptyViewAndAnErrorShowsTheServersMessage() {
        backEnd.put(LIST, Collections.emptyList());
        assertEquals(View.VISIBLE, openList().findViewById(R.id.no_data_parent).getVisibility());
        backEnd.putError(LIST, "500", "消息服务繁忙");
        openList();
        assertEquals("消息服务繁忙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMessageOpenedFromAPushShowsItsPageAndCanBeShared() {
        Intent push = new Intent().putExtra("url", "http://example.com/notice").putExtra("msgId", "M1");
        SystemMsgDetailActivity page = Robolectric.buildActivity(SystemMsgDetailActivity.class, push).setup().get();
        assertEquals("http://example.com/notice", ((WebView) page.findViewById(R.id.news_container)).getUrl());
        page.findViewById(R.id.title_right).performClick();
        Host.settle();
        assertEquals(1, page.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aMessageOfAnotherTypeShowsItsTextAndItsPage() {
        backEnd.put(LIST, Collections.singletonList(message(4, null, "门店例会改到周五", null)));
        SystemMsgListActivity list = openList();
        assertEquals("门店例会改到周五", ((TextView) row(list, 0).findViewById(R.id.tv_system_content)).getText().toString());

        row(list, 0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        SystemMsgDetailActivity page = Robolectric.buildActivity(SystemMsgDetailActivity.class, detail).setup().get();
        android.webkit.WebView shown = (android.webkit.WebView) ((WebView) page.findViewById(R.id.news_container)).getView();
        assertEquals("门店例会改到周五", shadowOf(shown).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aRefreshToNoMessagesEmptiesTheList() {
        backEnd.put(LIST, Collections.singletonList(message(1, null, "本月考勤已生成", null)));
        SystemMsgListActivity list = openList();
        backEnd.put(LIST, Collections.emptyList());
        list.onRefresh();
        Host.settle();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_parent).getVisibility());
    }

    @Test
    public void aFailedDraftLookupShowsTheServersMessage() {
        Map<String, Object> draft = message(1, null, "租赁合同待补录", null);
        Map<String, Object> extras = new HashMap<>();
        extras.put("type", "21");
        extras.put("id", "D7");
        draft.put("messageExtras", extras);
        backEnd.put(LIST, Collections.singletonList(draft));
        backEnd.putError("/jjscj/app/getDraftById", "500", "草稿查询失败");
        SystemMsgListActivity list = openList();

        row(list, 0).performClick();
        Host.settle();
        assertEquals("D7", backEnd.requests("/jjscj/app/getDraftById").get(0).field("id"));
        assertEquals("草稿查询失败", ShadowToast.getTextOfLatestToast());
    }
}
