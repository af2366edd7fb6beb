package com.belrario.oa.dial_400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.common.JJSUrl;
import com.belrario.oa.dial_400.activity.DialDetailActivity;
import com.belrario.oa.dial_400.activity.OrderListActivity;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 400 calls of the workbench: the worker's incoming calls, a handled call's detail, and a caller's viewing intention. */
@RunWith(RobolectricTestRunner.class)
public class Dial400Test {

    private static final String DETAIL = "/jjrplus/phone/queryPhoneRecord400ById";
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

    private static Map<String, Object> call(String id, int status, int intent) {
        Map<String, Object> call = map("id", id, "userTel", "13800138000", "createTime", 1765700000000L,
                "callStatus", 4, "status", status, "intent", intent);
        return call;
    }

    @Test
    public void callsAreListedAndAHandledOneOpensItsDetail() {
        Map<String, Object> page = map("datas", Arrays.asList(call("P-1", 1, 0), call("P-2", 3, 1)), "totalPage", 1);
        backEnd.putFields(JJSUrl.QUERYRPHONEINFOLIST, page);
        Map<String, Object> detail = map("userName", "陈先生", "userTel", "13800138000", "intent", 1, "status", 3);
        Map<String, Object> viewing = map("type", 1, "lpName", "海岸城", "pkWorkerName", "王芳",
                "lookStartTime", 1765780000000L);
        detail.put("businessInfo", Collections.singletonList(viewing));
        backEnd.put(DETAIL, detail);

        Activity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Host.settle();
        String screen = Host.screen(list);
        assertTrue(screen, screen.contains("待处理") && screen.contains("已完成"));
        assertEquals("3021", backEnd.requests(JJSUrl.QUERYRPHONEINFOLIST).get(0).field("workerId"));

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(1).findViewById(R.id.layout_main).performClick();
        Activity opened = Host.next();
        assertTrue(opened instanceof DialDetailActivity);
        assertEquals("P-2", backEnd.requests(DETAIL).get(0).field("id"));
        String detailScreen = Host.screen(opened);
        assertTrue(detailScreen, detailScreen.contains("陈先生") && detailScreen.contains("客户预约看房"));
        assertTrue(detailScreen, detailScreen.contains("王芳") && detailScreen.contains("求购") && detailScreen.contains("海岸城"));
    }

    @Test
    public void theLastPageEndsRightAfterItsLastRow() {
        backEnd.putFields(JJSUrl.QUERYRPHONEINFOLIST,
                map("datas", Arrays.asList(call("P-1", 1, 0), call("P-2", 3, 1)), "totalPage", 1));
        IndexGZTFragmentTest.openTile("400进线");
        Activity list = Host.next();
        assertTrue(String.valueOf(list), list instanceof OrderListActivity);

        // two rows and the load-more footer, which has nothing more to load on the only page
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getChildCount());
        View lastRow = rows.getChildAt(1);
        View footer = rows.getChildAt(2);
        assertEquals(View.GONE, footer.findViewById(R.id.rl_load_more).getVisibility());
        // below the last row there is only the footer's line, no blank block as tall as the list
        float dp = list.getResources().getDisplayMetrics().density;
        assertEquals(lastRow.getBottom(), footer.getTop());
        assertTrue(footer.getHeight() + " px of " + rows.getHeight(), footer.getHeight() <= 2 * dp);
    }

    @Test
    public void aFailedListShowsTheServersMessageAndTheEmptyView() {
        backEnd.putError(JJSUrl.QUERYRPHONEINFOLIST, "500", "查询失败");
        Activity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Host.settle();
        assertEquals("查询失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_no_data).getVisibility());
    }

    @Test
    public void aBuyingCallersBudgetIsPickedFromTheSalePrices() {
        backEnd.putFields(JJSUrl.QUERYRPHONEINFOLIST, map("datas", Collections.singletonList(call("P-1", 1, 0)), "totalPage", 1));
        FragmentActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Host.settle();
        Activity order = bookAViewing(list);

        // 意向需求 opens its rows in the order the code picks them: 需求类型 first, as 意向价格 asks for it ("请先选择需求类型！")
        Host.tap(order, order.findViewById(R.id.layoutIntentionDemand));
        Host.settle();
        assertTrue("意向需求 opened", order.findViewById(R.id.layoutBaseMsg).getHeight() > 0);
        int[] rows = {R.id.layoutDemandType, R.id.layoutHouseType, R.id.layoutRentalPurposes, R.id.layoutPropertyType,
                R.id.layoutIntendedLocation, R.id.layoutDemandAppartment, R.id.layoutDemandPrice, R.id.layoutDemandArea};
        for (int i = 1; i < rows.length; i++) {
            assertTrue(i + ": each row under the one before", Host.place(order.findViewById(rows[i - 1])).top < Host.place(order.findViewById(rows[i])).top);
        }

        pick(order, R.id.layoutHouseType, "二手房");
        pick(order, R.id.layoutDemandType, "求购");
        pick(order, R.id.layoutDemandPrice, "100-150万");

        // the values the customer list's filters use: house type 2 is 二手房, demand type 2 is a sale (售价)
        assertEquals("2", ((Bundle) order.findViewById(R.id.tvHouseType).getTag()).getString("value"));
        assertEquals("2", ((Bundle) order.findViewById(R.id.tvDemandType).getTag()).getString("value"));
        Bundle price = (Bundle) order.findViewById(R.id.tveDemandPrice).getTag();
        assertEquals("100", price.getString("rqPriceStart"));
        assertEquals("150", price.getString("rqPriceEnd"));
    }

    @Test
    public void theCallersPickedDemandIsSavedWithTheCustomer() {
        backEnd.putFields(JJSUrl.QUERYRPHONEINFOLIST, map("datas", Collections.singletonList(call("P-1", 1, 0)), "totalPage", 1));
        FragmentActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        Host.settle();
        Activity order = bookAViewing(list);
        Host.tap(order, order.findViewById(R.id.layoutIntentionDemand));
        Host.settle();
        pick(order, R.id.layoutDemandType, "求购");
        pick(order, R.id.layoutDemandPrice, "100-150万");
        ((TextView) order.findViewById(R.id.edit_username)).setText("陈先生");
        order.findViewById(R.id.btn_submit).performClick();
        Host.settle();

        String requires = backEnd.requests("/kyapi/customer/saveSimpleCustomer").get(0).field("requires");
        assertTrue(requires, requires != null && requires.contains("\"rqType\":\"2\"") && requires.contains("\"rqPriceStart\":\"100\""));
    }

    @Test
    public void anIntendedAreaIsPickedFromTheCitysDistrictsAndTheirPlates() {
        backEnd.putFields(JJSUrl.QUERYRPHONEINFOLIST, map("datas", Collections.singletonList(call("P-1", 1, 0)), "totalPage", 1));
        IndexGZTFragmentTest.openTile("400进线");
        Activity order = bookAViewing((FragmentActivity) Host.next());
        Host.tap(order, order.findViewById(R.id.layoutIntentionDemand));
        Host.settle();
        Host.scrollToAndTap(order, order.findViewById(R.id.layoutIntendedLocation));

        // the picker slides up over the screen: the cities, then the chosen city's districts, then the district's 片区
        View shown = order.getWindow().getDecorView();
        View shenzhen = Host.shownWithText(shown, "深圳市");
        ListView picker = (ListView) shenzhen.getParent();
        Host.tap(order, shenzhen);
        Host.settle();
        assertEquals(Arrays.asList("不限", "福田区", "罗湖区", "南山区", "盐田区", "宝安区", "龙岗区", "龙华区", "坪山区", "光明区", "大鹏新区"),
                rows(picker));
        // a district row is one line: the name from the row's left across it, the arrow level with it at the right end
        View nanshan = Host.shownWithText(picker, "南山区");
        Rect row = Host.place((View) nanshan.getParent()), name = Host.place(nanshan);
        Rect arrow = Host.place(((View) nanshan.getParent()).findViewById(R.id.more_right));
        assertEquals(row.left, name.left);
        assertTrue("arrow after the name, at the row's end", name.right <= arrow.left && row.right - arrow.right < arrow.width());
        assertTrue("arrow on the name's line", name.top <= arrow.top && arrow.bottom <= name.bottom);
        Host.tap(order, nanshan);
        Host.settle();
        assertEquals(Arrays.asList("不限", "南山中心", "后海", "蛇口"), rows(picker).subList(0, 4));
        Host.tap(order, Host.shownWithText(picker, "蛇口"));
        Host.settle();

        assertEquals("深圳市 南山区 蛇口", ((TextView) order.findViewById(R.id.tveIntendedLocation)).getText().toString());
        Bundle area = (Bundle) order.findViewById(R.id.tveIntendedLocation).getTag();
        assertEquals("000002", area.getString("cityCode"));
        assertEquals("00000203", area.getString("countyCode"));
        assertEquals("0000020303", area.getString("townCode"));
    }

    /** 处理 on the list's first call, then 预约看房 in the chooser: the caller's intention screen. */
    private static Activity bookAViewing(FragmentActivity list) {
        ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_operation).performClick();
        Host.settle();
        DialogFragment chooser = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
        ListView intents = (ListView) ((ViewGroup) chooser.getView()).getChildAt(1);
        intents.getAdapter().getView(0, null, intents).performClick(); // 预约看房
        return Host.next();
    }

    /** The texts of a picker's rows, in order. */
    private static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString());
        }
        return texts;
    }

    /** Opens the row's picker and taps the item with this text. */
    private static void pick(Activity screen, int row, String item) {
        screen.findViewById(row).performClick();
        Host.settle();
        ListView items = screen.findViewById(R.id.list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                Host.settle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
