package com.belrario.oa.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.ranking.activity.RankingActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The ranking board of the workbench: the worker's own board and month, and its rows. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    private static final String MENU = "/jjrplus/ranking/myPower";
    private static final String LIST = "/jjrplus/ranking/ranking-list";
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

    private static Map<String, Object> option(String name, String value) {
        Map<String, Object> option = map("name", name, "value", value);
        return option;
    }

    private Activity open(String role, List<?> rows) {
        Map<String, Object> menu = map("currRole", option(role, "2"),
                "roleMenus", Arrays.asList(option("经纪人", "1"), option(role, "2")),
                "monthMenus", Collections.singletonList(option("12月", "2026-12")),
                "typeMenus", Collections.singletonList(option("业绩", "yj")));
        backEnd.put(MENU, menu);
        backEnd.put(LIST, rows);
        Activity board = Robolectric.buildActivity(RankingActivity.class).setup().get();
        Host.settle();
        return board;
    }

    @Test
    public void theWorkersBoardListsItsRanking() {
        Map<String, Object> row = map("workerName", "李明", "storeName", "南山店", "nowYj", "12.5万", "ratio", "25%");
        Activity board = open("店长", Collections.singletonList(row));
        String screen = Host.screen(board);
        assertTrue(screen, screen.contains("店长业绩营收100强战榜"));
        assertTrue(screen, screen.contains("南山店") && screen.contains("12.5万"));
        BackEndStandIn.Recorded sent = backEnd.requests(LIST).get(0);
        assertEquals("2", sent.field("gradeType"));
        assertEquals("2026-12", sent.field("countMonth"));
        assertEquals("yj", sent.field("rankingType"));
    }

    @Test
    public void deputyBoardIsTopFiftyAndAnEmptyBoardShowsNoData() {
        Activity board = open("副总", Collections.emptyList());
        assertTrue(Host.screen(board).contains("副总业绩营收50强战榜"));
        assertEquals(View.VISIBLE, board.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, board.findViewById(R.id.swipe_target).getVisibility());
    }

    @Test
    public void anAreaPickedInTheFourthMenuNarrowsTheBoard() {
        Map<String, Object> role = option("店长", "2");
        role.put("childRanking", Arrays.asList(option("全国", "1"), option("区域", "2")));
        backEnd.put(MENU, map("currRole", option("店长", "2"), "roleMenus", Collections.singletonList(role),
                "monthMenus", Collections.singletonList(option("12月", "2026-12")),
                "typeMenus", Collections.singletonList(option("业绩", "yj")),
                "kvpList", Collections.singletonList(map("key", "南山区", "value", "ns"))));
        Activity board = Robolectric.buildActivity(RankingActivity.class).setup().get();
        Host.settle();
        tapText(board, "全国");
        tapText(board, "区域");
        tapText(board, "南山区");
        List<BackEndStandIn.Recorded> sent = backEnd.requests(LIST);
        assertEquals("2", sent.get(sent.size() - 1).field("areaType"));
        assertEquals("ns", sent.get(sent.size() - 1).field("areaValue"));
    }

    @Test
    public void aMenuClosedByAPickIsGoneWhenTheNextMenuOpens() {
        Activity board = open("店长", Collections.emptyList());
        tapText(board, "店长");
        tapText(board, "经纪人");
        tapText(board, "12月");
        assertNull(Host.screen(board), Host.shownWithText(board.getWindow().getDecorView(), "店长"));
    }

    @Test
    public void aRolePickKeepsTheRevenueBoardTitle() {
        Activity board = open("店长", Collections.emptyList());
        tapText(board, "店长");
        tapText(board, "经纪人");
        String screen = Host.screen(board);
        assertTrue(screen, screen.contains("经纪人业绩营收100强战榜"));
    }

    @Test
    public void aRoleCanBePickedWhenTheMenuHasNoTypes() {
        backEnd.put(MENU, map("currRole", option("店长", "2"),
                "roleMenus", Arrays.asList(option("经纪人", "1"), option("店长", "2")),
                "monthMenus", Collections.singletonList(option("12月", "2026-12"))));
        backEnd.put(LIST, Collections.emptyList());
        Activity board = Robolectric.buildActivity(RankingActivity.class).setup().get();
        Host.settle();
        tapText(board, "店长");
        tapText(board, "经纪人");
        assertTrue(Host.screen(board), Host.screen(board).contains("经纪人"));
    }

    /** A finger on the shown text, as a user picks a tab or a row. */
    private static void tapText(Activity screen, String text) {
        View view = Host.shownWithText(screen.getWindow().getDecorView(), text);
        assertTrue(Host.screen(screen), view != null);
        Host.tap(screen, view);
        Host.settle();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
