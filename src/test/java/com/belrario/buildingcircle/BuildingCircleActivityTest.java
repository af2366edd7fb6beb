package com.belrario.buildingcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.belrario.buildingcircle.ui.BuildingCircleActivity;
import com.belrario.buildingcircle.ui.BuildingCircleDetailsActivity;
import com.belrario.oa.xf.activity.XfHouseDetailsActivity;
import com.belrario.host.Host;
import com.belrario.mobileoa.Rows;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 项目互动圈 (workbench xmhdq001): the feed shows the posts the server sent; a post is liked. */
@RunWith(RobolectricTestRunner.class)
public class BuildingCircleActivityTest {

    private static final String LIST = "/jjrplus/xfremote/getLqList";
    private static final String LIKE = "/jjrplus/xfremote/thumbUp";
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

    private static Map<String, Object> post(int id, String name, String project, String content) {
        Map<String, Object> p = new HashMap<>();
        p.put("id", id);
        p.put("publisherName", name);
        p.put("publisherAreaName", "南山区");
        p.put("publisherDeptName", "南山一店");
        p.put("projectName", project);
        p.put("content", content);
        p.put("timeStr", "5分钟前");
        p.put("thumbUpCount", 3);
        p.put("commentCount", 0);
        p.put("publisherWorkerId", "40" + id);
        p.put("thumbUpList", Collections.emptyList());
        p.put("commentList", Collections.emptyList());
        return p;
    }

    private RecyclerView feed() {
        Map<String, Object> page = new HashMap<>();
        page.put("datas", Arrays.asList(post(1, "张三", "海景花园", "今天开盘，欢迎带客"), post(2, "李四", "山水苑", "周末有看房团")));
        page.put("totalPage", 1);
        backEnd.putFields(LIST, page);
        Activity screen = Robolectric.buildActivity(BuildingCircleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BuildingCircleActivity.class)).setup().get();
        Host.settle();
        return (RecyclerView) screen.findViewById(R.id.swipe_target);
    }

    @Test
    public void feedShowsThePostsOfTheServer() {
        String rows = Rows.of(feed());
        assertTrue(rows, rows.contains("张三") && rows.contains("海景花园") && rows.contains("今天开盘，欢迎带客"));
        assertTrue(rows, rows.contains("李四") && rows.contains("周末有看房团"));
        assertEquals("1", backEnd.requests(LIST).get(0).field("pageNo"));
    }

    @Test
    public void likingAPostSendsItAndCountsTheLike() {
        backEnd.put(LIKE, "true");
        RecyclerView feed = feed();
        RecyclerView.ViewHolder first = feed.getAdapter().createViewHolder(feed, feed.getAdapter().getItemViewType(0));
        feed.getAdapter().bindViewHolder(first, 0);
        first.itemView.findViewById(R.id.cb_like).performClick();
        Host.settle();
        assertEquals("1", backEnd.requests(LIKE).get(0).field("lqInfoId"));
        assertTrue(Rows.of(feed).split("\n")[0].contains("4 | "));
    }

    @Test
    public void aLikeTheServerRefusesLeavesThePostUnliked() {
        backEnd.putError(LIKE, "1", "点赞失败");
        RecyclerView feed = feed();
        feed.getChildAt(0).findViewById(R.id.cb_like).performClick();
        Host.settle();
        assertEquals("1", backEnd.requests(LIKE).get(0).field("lqInfoId"));
        assertFalse(((CheckBox) feed.getChildAt(0).findViewById(R.id.cb_like)).isChecked());
    }

    @Test
    public void aPostsProjectOpensTheProjectDetailsFromThePostDetails() {
        RecyclerView feed = feed();
        Map<String, Object> detail = post(1, "张三", "海景花园", "今天开盘，欢迎带客");
        Map<String, Object> state = new HashMap<>();
        state.put("value", 20);
        state.put("name", "代理中");
        detail.put("proxyState", state);
        detail.put("projectId", 7788);
        backEnd.put("/jjrplus/xfremote/getLqDetail", detail);
        feed.getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuildingCircleDetailsActivity.class.getName(), open.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(BuildingCircleDetailsActivity.class, open).setup().get();
        Host.settle();
        details.findViewById(R.id.tv_project_name).performClick();
        Intent project = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(XfHouseDetailsActivity.class.getName(), project.getComponent().getClassName());
        assertEquals(7788, project.getIntExtra("projectId", 0));
    }
}
