package com.belrario.cus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.oa.user.SignedIn;
import com.belrario.cus.R;
import com.belrario.host.Host;
import com.belrario.cus.fragment.NewCusDetailCJFragment;
import com.belrario.cus.fragment.NewCusDetailFPFragment;
import com.belrario.cus.fragment.NewCusDetailGenJinFragment;
import com.belrario.cus.fragment.NewCusDetailHuaXiangFragment;
import com.belrario.cus.fragment.NewCusDetailLiuLanFragment;
import com.belrario.cus.utils.CusTWUploadIntentService;
import com.belrario.stub.server.BackEndStandIn;
import com.belrario.widget.commonUpload.UploadCommonIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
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

    /** 电话 follow-up with two photos: refused by the server, then sent again, it carries the two photos' keys once. */
    @Test
    public void aFollowUpSentAgainAfterARefusalCarriesItsPhotosOnce() throws Exception {
        backEnd.put("/kyapi/qinniu/getToken", Collections.singletonMap("token", "T3"));
        backEnd.putError(FOLLOW, "1", "保存失败");
        FragmentActivity screen = open();
        screen.findViewById(R.id.telbtn).performClick();
        Host.settle();
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("NewCustomerDetailActivity")).getView();
        dialog.findViewById(R.id.addImage).performClick();
        Host.settle();
        screen.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment").getView().findViewById(R.id.item_phone).performClick();
        Host.pickTwoPhotos();
        Host.settle();
        for (int sent = 1; sent <= 2; sent++) {
            dialog.findViewById(R.id.submint).performClick();
            Host.startedService(UploadCommonIntentService.class);
            for (int i = 0; i < 10 && backEnd.requests(FOLLOW).size() < sent; i++) {
                Host.settle();
            }
        }
        assertEquals(2, backEnd.requests(FOLLOW).get(1).field("imgUrl").split(";").length);
    }

    /** 画像: a fractional preference score shows rounded half up. */
    @Test
    public void aFractionalPreferenceScoreShowsRoundedHalfUp() {
        backEnd.put("/kyapi/customerWorker/getDetailWx", map("customerWorker",
                map("remarkName", "赵女士", "userName", "赵敏", "phoneNumbers", Collections.singletonList("13800138000"))));
        backEnd.put("/fang-api/tease-customer/get-user-info-phone", map("userId", "U1", "cityCode", "4403", "type", 2));
        backEnd.put("/fang-api/tease-customer/user-preference", map("esfPreferenceValue", 2.6, "zfPreferenceValue", 0.4));
        FragmentActivity screen = open();
        ((AppBarLayout) screen.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        Host.settle();
        Host.frames(screen);
        Host.tap(screen, (View) Host.shownWithText(screen.findViewById(R.id.magic_indicator), "画像").getParent());
        Host.settle();
        View page = fragment(screen, NewCusDetailHuaXiangFragment.class).getView();
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_esf_yxph_num)).getText().toString());
    }

    /** 图文跟进 that the server refuses: the record is kept for a later try, not uploaded and sent again and again. */
    @Test
    public void refusedPhotoFollowUpIsSentOnce() throws Exception {
        backEnd.put("/kyapi/qinniu/getToken", Collections.singletonMap("token", "T3"));
        backEnd.putError(FOLLOW, "500", "跟进保存失败");
        FragmentActivity screen = open();
        screen.findViewById(R.id.tw_genjin).performClick();
        Intent follow = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity tw = Robolectric.buildActivity(TWActivity.class, follow).setup().get();
        GridView grid = tw.findViewById(R.id.pic_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Host.pickTwoPhotos();
        ((EditText) tw.findViewById(R.id.edit)).setText("两张现场照片");
        tw.findViewById(R.id.rightTextView).performClick();

        shadowOf(screen).receiveResult(follow, Activity.RESULT_OK, null);
        Host.startedService(CusTWUploadIntentService.class);
        for (int i = 0; i < 10 && backEnd.requests(FOLLOW).isEmpty(); i++) {
            Host.settle();
        }
        Host.settle();
        Host.settle();
        assertEquals(1, backEnd.requests(FOLLOW).size());
        assertEquals(2, backEnd.requests("/").size());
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

    /** 更多 > 需求列表: a requirement's 匹配房源 stand side by side; its 需求分析报告 → 选择推荐房源: a starred house carries its star mark, drawn. */
    @Test
    public void recommendHousesShowTheStarOfAStarredHouse() {
        Map<String, Object> require = new HashMap<>();
        require.put("id", "R7");
        require.put("cid", "501");
        require.put("requireType", 2);
        require.put("objectiveStr", "自住");
        require.put("houseInfoList", Arrays.asList(map("houseId", "H1", "houseType", 2, "houseInfo", map("comName", "星河丹堤", "salePrice", 350.0)),
                map("houseId", "H2", "houseType", 2, "houseInfo", map("comName", "海岸城", "salePrice", 420.0))));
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
        View matched = demands.findViewById(R.id.recyclerview_house);
        View first = Host.shownWithText(matched, "星河丹堤");
        View second = Host.shownWithText(matched, "海岸城");
        Host.assertBeside(first, second, demands.getWindow().getDecorView());
        Host.scrollToAndTap(demands, demands.findViewById(R.id.tv_send));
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

    /** 浏览 > 浏览房源: a row reads its time and visits, then the estate with its 出售 and 收藏 marks and its price on one line, then rooms and place, and ends there. */
    @Test
    public void aBrowsedHouseReadsItsEstateMarksAndPriceOnOneLine() {
        Map<String, Object> house = map("viewTimeStr", "01-15 10:30", "countPv", 2, "lpName", "海岸城", "price", "350万",
                "rentSellType", "出售", "actionType", 2, "rooms", "3室2厅", "houseArea", "89㎡", "cityName", "深圳", "areaName", "南山");
        backEnd.put("/kyapi/clientDynamic/selectClientDynamicModelList",
                Collections.singletonList(map("jsonData", Collections.singletonList(house))));
        FragmentActivity screen = open();
        View row = fragment(screen, NewCusDetailLiuLanFragment.class).getView().findViewById(R.id.root);
        assertEquals(Host.screen(screen), "海岸城", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertAbove(row.findViewById(R.id.tv_number), row.findViewById(R.id.tv_name));
        assertLeftOnOneLine(screen, row.findViewById(R.id.tv_name), row.findViewById(R.id.tag_es), row.findViewById(R.id.tag_sc), row.findViewById(R.id.tv_price));
        assertAbove(row.findViewById(R.id.tv_name), row.findViewById(R.id.tv_content));
        assertEquals("no empty block under the row", Host.place(row).bottom, Host.place((View) row.getParent()).bottom);
    }

    /** 成交 and 放盘: a record hangs on its time line, its time over the estate with the price after it, then rooms and place. */
    @Test
    public void dealAndListingRecordsReadTimeThenEstateAndPriceThenDetails() {
        Map<String, Object> record = map("lpmc", "海岸城", "comName", "海岸城", "rsType", 2, "userType", 2, "saleType", 2,
                "housePrice", 3500000.0, "salePrice", 350.0, "showTime", 1765700000000L, "saleCreateDate", 1765700000000L,
                "room", 3, "hall", 2, "buildArea", 89.0, "cityName", "深圳", "areaName", "南山", "placeName", "科技园");
        backEnd.put("/jjrplus/csremote/selectCjOrFp", map("data", Collections.singletonList(record)));
        FragmentActivity screen = open();
        // swiped up as a user does: the customer's header scrolls away and the tabs stay on top
        ((AppBarLayout) screen.findViewById(R.id.appBarLayout)).setExpanded(false, false);
        Host.settle();
        for (String tab : new String[]{"成交", "放盘"}) {
            Host.frames(screen); // the tab strip's slide to the picked tab ends, as the screen draws
            Host.tap(screen, (View) Host.shownWithText(screen.findViewById(R.id.magic_indicator), tab).getParent());
            Host.settle();
            Fragment page = fragment(screen, tab.equals("成交") ? NewCusDetailCJFragment.class : NewCusDetailFPFragment.class);
            View row = page.getView().findViewById(R.id.layout_brose_list);
            assertEquals(tab, "海岸城", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertTrue(tab + ": the time line left of the texts", Host.place(row.findViewById(R.id.view_index_03)).right <= Host.place(row.findViewById(R.id.tv_looktime)).left);
            assertAbove(row.findViewById(R.id.tv_looktime), row.findViewById(R.id.tv_name));
            assertLeftOnOneLine(screen, row.findViewById(R.id.tv_name), row.findViewById(R.id.tv_price));
            assertAbove(row.findViewById(R.id.tv_name), row.findViewById(R.id.tv_describe));
        }
    }

    /** 浏览 > 浏览轨迹 > 浏览轨迹 (every visit) and a house's 浏览次数 (its visits): each visit reads time, estate and price, then its marks. */
    @Test
    public void browseTrailVisitsReadTimeThenEstateAndPriceThenMarks() {
        backEnd.put("/jjrplus/csremote/selectBrowseSum", map("latelyDate", "2025-12-14", "data",
                Collections.singletonList(map("lpmc", "海岸城", "lpid", "88", "tagEsf", 1, "browseSum", 3, "cityName", "深圳"))));
        backEnd.put("/jjrplus/csremote/selectBrowse", map("data", Collections.singletonList(map("lpmc", "海岸城", "houseType", 2,
                "housePrice", 350.0, "room", 3, "hall", 2, "houseArea", 89.0, "browseDate", 1765700000000L, "tagCollect", 1, "tagShare", 1,
                "cityName", "深圳", "areaName", "南山"))));
        FragmentActivity screen = open();
        Host.scrollToAndTap(screen, fragment(screen, NewCusDetailLiuLanFragment.class).getView().findViewById(R.id.tag2));
        Activity trail = Host.next();
        Host.tap(trail, trail.findViewById(R.id.rightTextView));
        Host.settle();
        Activity visits = Host.next();
        View row = visits.findViewById(R.id.layout_brose_list);
        assertEquals("海岸城", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertAbove(row.findViewById(R.id.tv_looktime), row.findViewById(R.id.tv_name));
        assertLeftOnOneLine(visits, row.findViewById(R.id.tv_name), row.findViewById(R.id.tv_price));
        assertAbove(row.findViewById(R.id.tv_name), row.findViewById(R.id.tv_describe));
        assertAbove(row.findViewById(R.id.tv_describe), row.findViewById(R.id.tv_lp_tag_esf_lljl));
        assertLeftOnOneLine(visits, row.findViewById(R.id.tv_lp_tag_esf_lljl), row.findViewById(R.id.tv_lp_tag_sc_lljl), row.findViewById(R.id.tv_lp_tag_fx_lljl));

        Host.scrollToAndTap(trail, trail.findViewById(R.id.tv_count_ll));
        Activity houseVisits = Host.next();
        row = houseVisits.findViewById(R.id.layout_brose_detail_list);
        assertAbove(row.findViewById(R.id.tv_looktime), row.findViewById(R.id.tv_name));
        assertLeftOnOneLine(houseVisits, row.findViewById(R.id.tv_name), row.findViewById(R.id.tv_price));
        assertAbove(row.findViewById(R.id.tv_name), row.findViewById(R.id.tv_lp_tag_esf_lljl));
        assertLeftOnOneLine(houseVisits, row.findViewById(R.id.tv_lp_tag_esf_lljl), row.findViewById(R.id.tv_lp_tag_sc_lljl), row.findViewById(R.id.tv_lp_tag_fx_lljl));
    }

    /** 更多 > 需求列表 while the customer's detail could not be loaded: the screen stays, says so and opens no list. */
    @Test
    public void requirementListBeforeTheDetailLoadedSaysSo() {
        backEnd.putError("/kyapi/customerWorker/getDetailWx", "500", "客户服务维护中");
        FragmentActivity screen = open();
        Host.tap(screen, screen.findViewById(R.id.morebtn));
        Host.settle();
        Host.scrollToAndTap(screen, screen.findViewById(R.id.xuqiuList));
        assertEquals("客户信息获取失败", ShadowToast.getTextOfLatestToast());
        assertNull(Host.next());
    }

    /** 更多 > 需求列表 > a 买新房 requirement's 需求分析报告: a report without its requirement part still greets the customer. */
    @Test
    public void analysisReportWithoutItsRequirementStillGreetsTheCustomer() {
        Map<String, Object> require = map("id", "R9", "cid", "501", "requireType", 3, "objectiveStr", "自住");
        backEnd.put("/kyapi/clientRequire/getCustomerRequirePageInfo",
                Collections.singletonMap("requirePageInfo", map("data", Collections.singletonList(require))));
        backEnd.put("/kyapi/customer/queryCustomerRequire", map("houses", Collections.emptyList()));
        backEnd.put("/kyapi/customerWorker/getMoreByCidV2/501", map("customer", map("cid", "501", "userName", "赵敏", "userSex", 2)));
        FragmentActivity screen = open();
        Host.tap(screen, screen.findViewById(R.id.morebtn));
        Host.settle();
        Host.scrollToAndTap(screen, screen.findViewById(R.id.xuqiuList));
        Activity demands = Host.next();
        Host.scrollToAndTap(demands, demands.findViewById(R.id.tv_send));
        Activity report = Host.next();
        assertEquals("R9", backEnd.requests("/kyapi/customer/queryCustomerRequire").get(0).field("id"));
        assertTrue(Host.screen(report), Host.screen(report).contains("赵敏女士,您的置业方案如下"));
    }

    /** 跟进: a phone follow-up row's play tapped, then a tag picked: the row that comes in its place reads its own content. */
    @Test
    public void aPhoneFollowUpAfterAnotherWasPlayedReadsItsOwnContent() {
        backEnd.put("/kyapi/customer/selectTitleRanks", Collections.singletonList(map("title", "跟进", "titleNumber", "follow")));
        String rows = "/kyapi/clientDynamic/selectClientDynamicModelList";
        backEnd.put(rows, Collections.singletonList(map("dynamicId", "D1", "dynamicType", "108", "dynamicTimeStr", "01-15 10:30",
                "jsonData", map("showContent", "客户说下周看房", "soundRecordStatus", 1, "soundRecordId", "S1"))));
        FragmentActivity screen = open();
        View page = fragment(screen, NewCusDetailGenJinFragment.class).getView();
        page.findViewById(R.id.playLayout).performClick();
        Host.settle();
        backEnd.put(rows, Collections.singletonList(map("dynamicId", "D2", "dynamicType", "108", "dynamicTimeStr", "01-16 09:00",
                "jsonData", map("showContent", "客户想换三房", "soundRecordStatus", 1, "soundRecordId", "S2"))));
        Host.shownWithText(page.findViewById(R.id.fl_tag), "普通").performClick();
        Host.settle();
        assertEquals("跟进内容：客户想换三房", ((TextView) page.findViewById(R.id.rv).findViewById(R.id.genjinCotent)).getText().toString());
    }

    /** 跟进: a viewing row's pictures opened, then a tag picked: the viewing row without pictures that comes in its place shows none. */
    @Test
    public void aViewingRowWithoutPicturesAfterOneWithPicturesShowsNone() {
        backEnd.put("/kyapi/customer/selectTitleRanks", Collections.singletonList(map("title", "跟进", "titleNumber", "follow")));
        String rows = "/kyapi/clientDynamic/selectClientDynamicModelList";
        backEnd.put(rows, Collections.singletonList(map("dynamicId", "D1", "dynamicType", "106", "dynamicTimeStr", "01-15 10:30",
                "jsonData", map("showContent", "看了两套", "imgPath", "a.jpg,b.jpg"))));
        FragmentActivity screen = open();
        View page = fragment(screen, NewCusDetailGenJinFragment.class).getView();
        page.findViewById(R.id.tv_spread).performClick();
        assertTrue(page.findViewById(R.id.pic_grid).isShown());
        backEnd.put(rows, Collections.singletonList(map("dynamicId", "D2", "dynamicType", "106", "dynamicTimeStr", "01-16 09:00",
                "jsonData", map("showContent", "看了一套"))));
        Host.shownWithText(page.findViewById(R.id.fl_tag), "普通").performClick();
        Host.settle();
        assertEquals(View.GONE, page.findViewById(R.id.rv).findViewById(R.id.pic_grid).getVisibility());
    }

    private static Fragment fragment(FragmentActivity screen, Class<? extends Fragment> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    /** upper is shown, with its bottom at or above lower's top. */
    private static void assertAbove(View upper, View lower) {
        assertTrue(upper.isShown() && lower.isShown());
        assertTrue(res(upper) + " above " + res(lower), Host.place(upper).bottom <= Host.place(lower).top);
    }

    /** The views are shown left to right on one line, the last one ending inside the screen's width. */
    private static void assertLeftOnOneLine(Activity screen, View... views) {
        for (int i = 1; i < views.length; i++) {
            View a = views[i - 1];
            View b = views[i];
            assertTrue(a.isShown() && b.isShown());
            assertTrue(res(a) + " left of " + res(b), Host.place(a).right <= Host.place(b).left);
            assertTrue(res(a) + " on the line of " + res(b), Host.place(a).top < Host.place(b).bottom && Host.place(b).top < Host.place(a).bottom);
        }
        View last = views[views.length - 1];
        assertTrue(res(last) + " inside the screen", Host.place(last).right <= screen.getWindow().getDecorView().getWidth() && last.getWidth() > 0);
    }

    private static String res(View view) {
        return view.getResources().getResourceEntryName(view.getId());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
