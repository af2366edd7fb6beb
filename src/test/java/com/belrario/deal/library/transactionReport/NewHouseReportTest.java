package com.belrario.deal.library.transactionReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belrario.deal.library.R;
import com.belrario.deal.library.base.api.DealUrl;
import com.belrario.deal.library.mydeal.activity.MyDealActivity;
import com.belrario.host.Host;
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

/** A new-home deal report (一手房售): a new customer added with the default dialling code, then the project search lists its matches. */
@RunWith(RobolectricTestRunner.class)
public class NewHouseReportTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void theProjectSearchListsTheMatches() {
        Map<String, Object> project = new HashMap<>();
        project.put("projectId", "P1");
        project.put("fhName", "星河丹堤");
        project.put("cityName", "深圳");
        backEnd.put("/jjscj/newHouse/queryYslLpInfo/", Collections.singletonList(project));
        backEnd.put(DealUrl.DEALLIST, Collections.singletonMap("list", Collections.emptyList()));
        Activity deals = Robolectric.buildActivity(MyDealActivity.class).setup().get();
        Host.settle();
        deals.findViewById(R.id.rightBtn).performClick();
        ListView shortcuts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        for (int i = 0; i < shortcuts.getAdapter().getCount(); i++) {
            View entry = shortcuts.getAdapter().getView(i, null, shortcuts);
            if ("一手房售".equals(((TextView) entry.findViewById(R.id.title)).getText().toString())) {
                entry.performClick();
            }
        }
        FragmentActivity report = (FragmentActivity) Host.next();

        report.findViewById(R.id.btn_layout_add_new).performClick();
        FragmentActivity customer = (FragmentActivity) Host.next();
        pick(customer, R.id.tv_shenfen, 0);
        ((EditText) customer.findViewById(R.id.tv_name)).setText("王芳");
        ((EditText) customer.findViewById(R.id.tv_tel_no)).setText("13911112222");
        pick(customer, R.id.tv_zjlx, 1);
        ((EditText) customer.findViewById(R.id.tv_card_id)).setText("E12345678");
        customer.findViewById(R.id.btn_layout_add).performClick();
        Host.settle();
        String shown = Host.screen(report);
        assertTrue(shown, shown.contains("+86-13911112222"));
        report.findViewById(R.id.titleRight).performClick();
        Host.settle();

        report.findViewById(R.id.tv_lp_name).performClick();
        PopupWindow search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) search.getContentView().findViewById(R.id.edt_searchinfo_lp)).setText("星河");
        Host.settle();
        RecyclerView found = search.getContentView().findViewById(R.id.listview_search_lp);
        assertEquals(2, found.getChildCount());
        assertEquals("星河丹堤", ((TextView) found.getChildAt(0).findViewById(R.id.tv_lp_name)).getText().toString());
        assertEquals("没有更多数据了！", ((TextView) found.getChildAt(1).findViewById(R.id.tv_load_more)).getText().toString());
        assertTrue(backEnd.requests("/jjscj/newHouse/queryYslLpInfo/").size() > 0);
    }

    /** Opens the field's list and taps its item at this position. */
    private static void pick(FragmentActivity screen, int field, int position) {
        screen.findViewById(field).performClick();
        Host.settle();
        ListView items = screen.findViewById(R.id.list);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        Host.settle();
    }
}
