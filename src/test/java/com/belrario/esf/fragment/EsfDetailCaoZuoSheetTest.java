package com.belrario.esf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.esf.activity.AssociateFamilyActivity;
import com.belrario.esf.activity.EsfDetailsActivity;
import com.belrario.esf.activity.LookHuoseFanKuiActivity;
import com.belrario.esf.entity.Operations;
import com.belrario.host.Host;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The house detail's 操作 sheet: its last entries are on screen and open their screens. */
@RunWith(RobolectricTestRunner.class)
public class EsfDetailCaoZuoSheetTest {

    private static final String DETAIL = "/jjrplus/detail/queryHouseDetailV1";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        backEnd.setAesKey("AES_KEY_PLACEHOLDER");
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        backEnd.put("/jjrplus/album/queryHslAlbum", Collections.emptyList());
        backEnd.put("/jjrplus/detail/selectZhidaojiaAndCjJia", new HashMap<>());
        backEnd.put("/jjrplus/detail/checkAddReceipt", Collections.singletonMap("flag", false));
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void lookHouseFeedbackAtTheSheetsEndOpensTheFeedbackForm() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F88");
        house.put("lpName", "Sea View Garden");
        house.put("room", 3);
        house.put("hall", 2);
        house.put("rsType", 2);
        house.put("salePrice", 320);
        house.put("cityCode", "000002");
        house.put("canAddWmHt", true);
        house.put("orientation", Collections.singletonMap("name", "南"));
        house.put("dgInfo", new HashMap<>());
        house.put("lpInfo", Collections.singletonMap("addr", "1 Harbour Road"));
        house.put("houseLibraryInfo", Collections.singletonMap("houseNumber", "1201"));
        Map<String, Object> operate = new HashMap<>();
        operate.put("addKey", true);
        operate.put("addSk", true);
        operate.put("addOwner", true);
        operate.put("addSaleComment", true);
        operate.put("seeKeySlip", true);
        operate.put("seeSlip", true);
        house.put("operate", operate);
        backEnd.put(DETAIL, house);
        backEnd.put("/jjrplus/followLog/queryFeedBackTip", "请在带看后24小时内反馈");
        GridView grid = openOperations();
        int last = grid.getAdapter().getCount() - 1;
        assertTrue("entries: " + grid.getAdapter().getCount(), last >= 16);
        View entry = grid.getChildAt(last - grid.getFirstVisiblePosition());
        assertEquals("看房反馈", ((TextView) entry.findViewById(R.id.title)).getText().toString());
        assertTrue("看房反馈 is " + entry.getWidth() + "x" + entry.getHeight(), entry.getWidth() > 0 && entry.getHeight() > 0);
        assertTrue("看房反馈 is not on the screen", entry.getGlobalVisibleRect(new Rect()));
        grid.performItemClick(entry, last, last);
        Activity feedback = Host.next();

        assertTrue(String.valueOf(feedback), feedback instanceof LookHuoseFanKuiActivity);
        assertEquals("F88", feedback.getIntent().getStringExtra("fhId"));
        assertEquals("3室2厅 南", feedback.getIntent().getStringExtra("houseContent"));
        String screen = Host.screen(feedback);
        assertTrue(screen, screen.contains("新增看房反馈") && screen.contains("请在带看后24小时内反馈") && screen.contains("客户类型") && screen.contains("买卖"));
        assertEquals("F88", backEnd.requests("/jjrplus/followLog/queryFeedBackTip").get(0).field("fhId"));
    }

    @Test
    public void rentSuspendOfASaleAndRentHouseOpensTheRentSuspendForm() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F88");
        house.put("rsType", 3);
        house.put("salePrice", 320);
        house.put("rentPrice", 6500);
        house.put("cityCode", "000002");
        house.put("dgInfo", new HashMap<>());
        house.put("lpInfo", new HashMap<>());
        house.put("houseLibraryInfo", new HashMap<>());
        house.put("operate", Collections.singletonMap("addRentSuspend", true));
        backEnd.put(DETAIL, house);
        GridView grid = openOperations();
        tap(grid, "转暂缓");
        ListView sides = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        View rent = sides.getAdapter().getView(0, null, sides);
        assertEquals("租暂缓", ((TextView) rent.findViewById(R.id.btnSelect)).getText().toString());
        sides.performItemClick(rent, 0, 0);
        Activity form = Host.next();

        assertEquals(1, form.getIntent().getIntExtra("rsType", -1));
        String screen = Host.screen(form);
        assertTrue(screen, screen.contains("租转暂缓"));
    }

    @Test
    public void relatedLayoutsListShowsALayoutWithoutPhotos() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F88");
        house.put("rsType", 2);
        house.put("salePrice", 320);
        house.put("cityCode", "000002");
        house.put("dgInfo", new HashMap<>());
        house.put("lpInfo", new HashMap<>());
        house.put("houseLibraryInfo", new HashMap<>());
        house.put("operate", new HashMap<>());
        backEnd.put(DETAIL, house);
        backEnd.put("/jjrplus/detail/checkRelateFh", "1");
        Map<String, Object> layout = new HashMap<>();
        layout.put("id", 7);
        layout.put("name", "三房两厅A户型");
        layout.put("buildArea", "89");
        layout.put("indoorArea", "72");
        layout.put("albumList", Collections.emptyList());
        Map<String, Object> page = new HashMap<>();
        page.put("datas", Collections.singletonList(layout));
        page.put("totalPage", 1);
        page.put("totalRecord", 1);
        backEnd.putFields("/jjrplus/detail/queryLayoutListByfhId", page);
        GridView grid = openOperations();
        tap(grid, "关联户型");
        Host.settle();
        Activity list = Host.next();

        assertTrue(String.valueOf(list), list instanceof AssociateFamilyActivity);
        String screen = Host.screen(list);
        assertTrue(screen, screen.contains("三房两厅A户型") && screen.contains("建筑89m²") && screen.contains("套内72m²"));
    }

    /** Opens the house detail that the back end gives for F88, then its operations sheet. */
    private static GridView openOperations() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EsfDetailsActivity.class)
                .putExtra("fhId", "F88").putExtra("houseType", "1");
        FragmentActivity detail = Robolectric.buildActivity(EsfDetailsActivity.class, open).setup().get();
        Host.settle();
        detail.findViewById(R.id.caozuo).performClick();
        Host.settle();
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("EsfDetailsActivity");
        return sheet.getView().findViewById(R.id.gridView);
    }

    private static void tap(GridView grid, String title) {
        int entry = 0;
        while (!title.equals(((Operations) grid.getAdapter().getItem(entry)).getTitle())) {
            entry++;
        }
        grid.performItemClick(grid.getAdapter().getView(entry, null, grid), entry, entry);
    }
}
