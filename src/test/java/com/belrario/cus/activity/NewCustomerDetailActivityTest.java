package com.belrario.cus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.user.SignedIn;
import com.belrario.cus.R;
import com.belrario.host.Host;
import com.belrario.cus.utils.CusTWUploadIntentService;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A customer's detail screen as the customer list opens it (extra "cid"), and its phone and photo follow-ups. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerDetailActivityTest {

    private static final String FOLLOW = "/kyapi/followRecord/saveFollowRecord";
    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
        Map<String, Object> worker = new HashMap<>();
        worker.put("remarkName", "赵女士");
        worker.put("userName", "赵敏");
        Map<String, Object> detail = new HashMap<>();
        detail.put("customerWorker", worker);
        backEnd.put("/kyapi/customerWorker/getDetailWx", detail);
        Map<String, Object> customer = new HashMap<>();
        customer.put("cid", "501");
        customer.put("remarkName", "赵女士");
        Map<String, Object> more = new HashMap<>();
        more.put("customer", customer);
        backEnd.put("/kyapi/customerWorker/getMoreByCidV2/501", more);
        backEnd.put("/jjrplus/csremote/selectCjOrFp", new HashMap<String, Object>());
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private FragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCustomerDetailActivity.class);
        intent.putExtra("cid", "501");
        intent.putExtra("position", 0);
        FragmentActivity screen = Robolectric.buildActivity(NewCustomerDetailActivity.class, intent).setup().get();
        Host.settle();
        return screen;
    }

    @Test
    public void detailShowsTheCustomerTheServerSent() {
        FragmentActivity screen = open();
        assertEquals("501", backEnd.requests("/kyapi/customerWorker/getDetailWx").get(0).field("cid"));
        assertTrue(Host.screen(screen).contains("赵女士"));
    }

    @Test
    public void phoneFollowUpNeedsContentAndSendsTheRecord() {
        FragmentActivity screen = open();
        screen.findViewById(R.id.telbtn).performClick();
        Host.settle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("NewCustomerDetailActivity")).getView();
        dialog.findViewById(R.id.submint).performClick();
        Host.settle();
        assertTrue(backEnd.requests(FOLLOW).isEmpty());

        ((EditText) dialog.findViewById(R.id.edit_input)).setText("客户下周再看房");
        dialog.findViewById(R.id.submint).performClick();
        Host.settle();
        Map<String, String> sent = backEnd.requests(FOLLOW).get(0).fields();
        assertEquals("501", sent.get("customerId"));
        assertEquals("客户下周再看房", sent.get("fwContent"));
    }

    @Test
    public void photoFollowUpUploadsBothPhotosAndSendsBothKeys() throws Exception {
        backEnd.put("/kyapi/qinniu/getToken", Collections.singletonMap("token", "T3"));
        FragmentActivity screen = open();
        screen.findViewById(R.id.tw_genjin).performClick();
        Intent follow = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity tw = Robolectric.buildActivity(TWActivity.class, follow).setup().get();
        GridView grid = tw.findViewById(R.id.pic_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Host.pickTwoPhotos();
        ((EditText) tw.findViewById(R.id.edit)).setText("两张现场照片");
        tw.findViewById(R.id.rightTextView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tw).getResultCode());

        shadowOf(screen).receiveResult(follow, Activity.RESULT_OK, null);
        Host.startedService(CusTWUploadIntentService.class);
        for (int i = 0; i < 10 && backEnd.requests(FOLLOW).isEmpty(); i++) {
            Host.settle();
        }
        assertEquals(2, backEnd.requests("/").size());
        Map<String, String> sent = backEnd.requests(FOLLOW).get(0).fields();
        assertEquals("两张现场照片", sent.get("fwContent"));
        String[] keys = sent.get("fwFileUrl").split(";");
        assertEquals(2, keys.length);
        assertTrue(!keys[0].isEmpty() && !keys[0].equals(keys[1]));
    }

    /** 更多 > 添加需求 opens the requirement form; 买二手 > 意向小区: the results list and the 附近楼盘 caption start gone, and a word that finds nothing says so. */
    @Test
    public void intentionCommunitySearchThatFindsNothingSaysSo() {
        FragmentActivity screen = open();
        Host.tap(screen, screen.findViewById(R.id.morebtn));
        Host.settle();
        Host.tap(screen, screen.findViewById(R.id.addXuqiu));
        Host.settle();
        Activity form = Host.next();
        Host.tap(form, Host.shownWithText(form.findViewById(R.id.add_demand_type), "买二手"));
        Host.settle();
        Host.scrollToAndTap(form, form.findViewById(R.id.tv_select_intention_community));
        Activity search = Host.next();
        assertEquals(View.GONE, search.findViewById(R.id.customListView).getVisibility());
        assertNull("附近楼盘 with no nearby rows", Host.shownWithText(search.getWindow().getDecorView(), "附近楼盘"));
        ((TextView) search.findViewById(R.id.edt_home_search)).setText("Nowhere");
        Host.settle();
        assertNotNull(Host.screen(search), Host.shownWithText(search.getWindow().getDecorView(), "没有搜索到相关房源"));
        assertNull("the start page's 请输入关键字搜索 stays under it", Host.shownWithText(search.getWindow().getDecorView(), "请输入关键字搜索"));
    }

    /** 更多 > 需求列表 → a requirement's 需求分析报告 → 选择推荐房源: a starred house carries its star mark, drawn. */
    @Test
    public void recommendHousesShowTheStarOfAStarredHouse() {
        Map<String, Object> require = new HashMap<>();
        require.put("id", "R7");
        require.put("cid", "501");
        require.put("requireType", 2);
        require.put("objectiveStr", "自住");
        Map<String, Object> pageInfo = new HashMap<>();
        pageInfo.put("data", Collections.singletonList(require));
        backEnd.put("/kyapi/clientRequire/getCustomerRequirePageInfo", Collections.singletonMap("requirePageInfo", pageInfo));
        Map<String, Object> house = new HashMap<>();
        house.put("houseId", "H1");
        house.put("comName", "星河丹堤");
        house.put("starHouse", true);
        Map<String, Object> report = new HashMap<>();
        report.put("require", require);
        report.put("houses", Collections.singletonList(house));
        backEnd.put("/kyapi/customer/queryCustomerRequire", report);
        FragmentActivity screen = open();
        Host.tap(screen, screen.findViewById(R.id.morebtn));
        Host.settle();
        Host.scrollToAndTap(screen, screen.findViewById(R.id.xuqiuList));
        Activity demands = Host.next();
        Host.tap(demands, demands.findViewById(R.id.tv_send));
        Host.settle();
        Activity recommend = Host.next();

        String shown = Host.screen(recommend);
        assertTrue(shown, shown.contains("选择推荐房源"));
        View row = Host.shownWithText(recommend.getWindow().getDecorView(), "星河丹堤");
        assertNotNull(shown, row);
        while (row.findViewById(R.id.bimaiImage) == null) {
            row = (View) row.getParent();
        }
        ImageView star = row.findViewById(R.id.bimaiImage);
        assertTrue("the star shows", star.isShown());
        assertNotNull("the star is drawn", star.getDrawable());
    }
}
