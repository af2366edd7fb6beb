package com.belrario.oa.liaoke.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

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

/** 我的撩客 (the me tab's entry, and 查看客户 after a shake for leads): a lead's portrait opens from its row. */
@RunWith(RobolectricTestRunner.class)
public class MyCurtainsActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aLeadsPortraitShowsTheLeadAndTheirPreferences() {
        Map<String, Object> city = new HashMap<>();
        city.put("cityCode", "000002");
        city.put("type", 2);
        Map<String, Object> lead = new HashMap<>();
        lead.put("userId", "U55");
        lead.put("mobile", "13800138000");
        lead.put("userProbCities", Collections.singletonList(city));
        backEnd.put("/fang-api/tease-customer/get-tease-customer-list", Collections.singletonMap("data", Collections.singletonList(lead)));
        Map<String, Object> user = new HashMap<>();
        user.put("name", "王先生");
        user.put("esfPreferenceValue", 72);
        Map<String, Object> portrait = new HashMap<>();
        portrait.put("userInfo", user);
        portrait.put("userPopupFactorLabel", Arrays.asList("近地铁", "学区"));
        Map<String, Object> viewed = new HashMap<>();
        viewed.put("comName", "海景花园");
        viewed.put("room", 3);
        viewed.put("parlor", 2);
        viewed.put("areaName", "福田");
        viewed.put("price", 350);
        viewed.put("viewCount", 4);
        viewed.put("collect", true);
        Map<String, Object> other = new HashMap<>(viewed);
        other.put("comName", "碧海湾");
        portrait.put("houseViewRecordList", Arrays.asList(viewed, other));
        backEnd.put("/fang-api/tease-customer/user-portrait", portrait);
        Activity leads = Robolectric.buildActivity(MyCurtainsActivity.class).setup().get();
        Host.settle();

        leads.findViewById(R.id.tv_look_user_info).performClick();
        Activity screen = Host.next();

        assertTrue(String.valueOf(screen), screen instanceof ShakeUserInfoActivity);
        assertEquals("U55", backEnd.requests("/fang-api/tease-customer/user-portrait").get(0).field("userId"));
        assertEquals("王先生", ((TextView) screen.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("72", ((TextView) screen.findViewById(R.id.tv_left_count)).getText().toString());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.pianhao).getVisibility());

        // The house they viewed reads as one row: its picture, then 售 and the name over the rooms and price.
        android.view.ViewGroup houses = screen.findViewById(R.id.recyclerView_house);
        View name = Host.shownWithText(houses, "海景花园");
        View row = houses.getChildAt(0);
        View picture = row.findViewById(R.id.img_house);
        View sale = row.findViewById(R.id.tv_house_type);
        View info = row.findViewById(R.id.tv_house_info);
        View views = row.findViewById(R.id.tv_see_count);
        assertTrue("the picture is left of the name", Host.place(picture).right <= Host.place(name).left);
        assertTrue("售 is left of the name, on its line", Host.place(sale).right <= Host.place(name).left && Host.place(sale).top < Host.place(name).bottom);
        assertTrue("the name is above the rooms and price", Host.place(name).bottom <= Host.place(info).top);
        assertTrue("the rooms and price are above the view count", Host.place(info).bottom <= Host.place(views).top);
        assertTrue("the picture sits beside the texts", Host.place(picture).top < Host.place(info).bottom);
        // The next house's card stands beside it, its picture in view.
        View next = houses.getChildAt(1);
        assertTrue("碧海湾's card beside 海景花园's", next != null && Host.shownWithText(next, "碧海湾") != null
                && Host.place(next).left >= Host.place(row).right && Host.place(next).top == Host.place(row).top
                && Host.place(next.findViewById(R.id.img_house)).left < screen.getWindow().getDecorView().getWidth());
    }

    @Test
    public void theFirstMessageOffersTheLeadsHousesSideBySide() {
        Map<String, Object> lead = new HashMap<>();
        lead.put("id", "T9");
        lead.put("userId", "U55");
        lead.put("mobile", "13800138000");
        backEnd.put("/fang-api/tease-customer/get-tease-customer-list", Collections.singletonMap("data", Collections.singletonList(lead)));
        Map<String, Object> house = new HashMap<>();
        house.put("title", "海景花园 南北通透三房");
        house.put("comName", "海景花园");
        house.put("areaName", "福田");
        house.put("room", 3);
        house.put("parlor", 2);
        house.put("price", 350);
        house.put("unitPrice", 52000);
        Map<String, Object> other = new HashMap<>(house);
        other.put("title", "碧海湾 精装两房");
        backEnd.put("/fang-api/tease-customer/user-preference-house", Collections.singletonMap("houseInfos", Arrays.asList(house, other)));
        FragmentActivity leads = Robolectric.buildActivity(MyCurtainsActivity.class).setup().get();
        Host.settle();

        Host.tap(leads, Host.shownWithText(leads.getWindow().getDecorView(), "在线聊天"));
        Host.settle();

        View dialog = ((DialogFragment) leads.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).getDialog().getWindow().getDecorView();
        View first = Host.shownWithText(dialog, "海景花园 南北通透三房");
        View second = Host.shownWithText(dialog, "碧海湾 精装两房");
        Host.assertBeside(first, second, dialog);
    }

    @Test
    public void aSmartRecommendationForALeadWithNoIntendedCitySaysSo() {
        Map<String, Object> lead = new HashMap<>();
        lead.put("userId", "U56");
        lead.put("mobile", "13800138001");
        backEnd.put("/fang-api/tease-customer/get-tease-customer-list", Collections.singletonMap("data", Collections.singletonList(lead)));
        Activity leads = Robolectric.buildActivity(MyCurtainsActivity.class).setup().get();
        Host.settle();

        leads.findViewById(R.id.tv_look_ai).performClick();

        assertEquals("该客户无意向区域，无法使用智能推荐", ShadowToast.getTextOfLatestToast());
        assertNull(Host.next());
    }

    @Test
    public void aFirstMessageToALeadWithNoChatAccountSendsNothing() {
        Map<String, Object> lead = new HashMap<>();
        lead.put("id", "T10");
        lead.put("userId", "U57");
        lead.put("mobile", "13800138002");
        backEnd.put("/fang-api/tease-customer/get-tease-customer-list", Collections.singletonMap("data", Collections.singletonList(lead)));
        Map<String, Object> house = new HashMap<>();
        house.put("title", "海景花园 南北通透三房");
        backEnd.put("/fang-api/tease-customer/user-preference-house", Collections.singletonMap("houseInfos", Collections.singletonList(house)));
        FragmentActivity leads = Robolectric.buildActivity(MyCurtainsActivity.class).setup().get();
        Host.settle();
        Host.tap(leads, Host.shownWithText(leads.getWindow().getDecorView(), "在线聊天"));
        Host.settle();

        View dialog = ((DialogFragment) leads.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).getDialog().getWindow().getDecorView();
        ((RecyclerView) dialog.findViewById(R.id.recyclerView_house)).getChildAt(0).findViewById(R.id.layout_main).performClick();
        ((EditText) dialog.findViewById(R.id.edit_im)).setText("您好");
        dialog.findViewById(R.id.btn_post).performClick();
        Host.settle();

        assertEquals("没有客户信息", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests("/fang-api/tease-customer/updateStatusByGtz").isEmpty());
    }
}
