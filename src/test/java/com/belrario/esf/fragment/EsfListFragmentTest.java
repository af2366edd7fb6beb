package com.belrario.esf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belrario.esf.entity.LpShaiXuan;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.fragment.IndexHouseFragment;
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

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/** The main screen's house tab (FY001) as IndexActivity adds it: the second-hand house list. */
@RunWith(RobolectricTestRunner.class)
public class EsfListFragmentTest {

    private static final String LIST = "/jjrplus/index/queryHouseList";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        backEnd.setAesKey("YOUR_AES_KEY");
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setComIds("12,34");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private FragmentActivity openHouseTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, IndexHouseFragment.getInstance()).commitAllowingStateLoss();
        Host.settle();
        // The generated list layout leaves the list no height: give it a screen's room.
        View list = activity.findViewById(R.id.rv_house);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return activity;
    }

    @Test
    public void houseListShowsWhatTheServerSent() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F88");
        house.put("lpName", "Sea View Garden");
        house.put("room", 3);
        house.put("hall", 2);
        house.put("buildArea", 89.5);
        house.put("rsType", 2);
        house.put("salePrice", 560);
        Map<String, Object> page = new HashMap<>();
        page.put("datas", Collections.singletonList(house));
        page.put("totalPage", 1);
        page.put("totalRecord", 1);
        backEnd.putFields(LIST, page);

        String screen = Host.screen(openHouseTab());

        assertTrue(screen, screen.contains("共有1套房源"));
        assertTrue(screen.contains("Sea View Garden"));
        assertTrue(screen.contains("3室2厅"));
        assertTrue(screen.contains("售560"));
        BackEndStandIn.Recorded sent = backEnd.requests(LIST).get(0);
        assertEquals("3021", sent.field("workerId"));
        assertEquals("1", sent.field("pageNo"));
        assertEquals("12,34", sent.field("comIds"));
        assertEquals("3", sent.field("rsType"));
    }

    @Test
    public void refusedListShowsTheServersMessage() {
        backEnd.putError(LIST, "500", "房源查询失败");
        openHouseTab();
        assertEquals("房源查询失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buildingPickedInSearchNarrowsTheListAndClearingDropsIt() {
        FragmentActivity activity = openHouseTab();
        LpShaiXuan building = new LpShaiXuan();
        building.setLpId("L7");
        building.setLpName("Sea View Garden");
        building.setHouseTab(1);
        EventBus.getDefault().post(building);
        Host.settle();

        List<BackEndStandIn.Recorded> sent = backEnd.requests(LIST);
        assertEquals("L7", sent.get(sent.size() - 1).field("comId"));
        assertEquals(null, sent.get(sent.size() - 1).field("comIds"));
        assertTrue(Host.screen(activity).contains("Sea View Garden"));

        activity.findViewById(R.id.cleanSeach).performClick();
        Host.settle();
        sent = backEnd.requests(LIST);
        assertEquals(null, sent.get(sent.size() - 1).field("comId"));
    }

    /** The view with this id that the screen wired a click to (the generated layouts repeat ids). */
    private static View clickable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void totalPriceRangeIsCheckedAndAnOpenLowerBoundIsSentAsZero() {
        FragmentActivity activity = openHouseTab();
        View confirm = clickable(activity.getWindow().getDecorView(), R.id.tv_esf_price_confirm);
        View priceFilter = confirm;
        while (priceFilter.getId() != R.id.esf_price_layout) {
            priceFilter = (View) priceFilter.getParent();
        }
        EditText min = (EditText) priceFilter.findViewById(R.id.min_zj_ed);
        EditText max = (EditText) priceFilter.findViewById(R.id.max_zj_ed);
        int asked = backEnd.requests(LIST).size();

        min.setText("500");
        max.setText("300");
        confirm.performClick();
        Host.settle();
        assertEquals("挂牌总价区间最大值须大于最小值。", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, backEnd.requests(LIST).size());

        min.setText("");
        confirm.performClick();
        Host.settle();
        List<BackEndStandIn.Recorded> sent = backEnd.requests(LIST);
        assertEquals("0", sent.get(sent.size() - 1).field("startPrice"));
        assertEquals("300", sent.get(sent.size() - 1).field("endPrice"));
    }
}
