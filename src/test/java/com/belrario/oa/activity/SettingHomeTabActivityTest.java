package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.entity.SettingHomeTabEntity;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Settings: choosing the main screen's bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class SettingHomeTabActivityTest {

    private static final String INFO = "/lbgBackstage_api/navigate/emp/info";
    private static final String SAVE = "/lbgBackstage_api/navigate/emp/save";

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> tab(String name, boolean allowMove) {
        Map<String, Object> tab = new HashMap<>();
        tab.put("appName", name);
        tab.put("allowMove", allowMove);
        return tab;
    }

    private SettingHomeTabActivity open(int limit) {
        Map<String, Object> tabs = new HashMap<>();
        tabs.put("addEdList", Arrays.asList(tab("房源", false), tab("工作台", true)));
        tabs.put("noAddEdList", Arrays.asList(tab("客源", true)));
        tabs.put("limitAddNum", limit);
        backEnd.put(INFO, tabs);
        SettingHomeTabActivity screen = Robolectric.buildActivity(SettingHomeTabActivity.class).setup().get();
        Host.settle();
        return screen;
    }

    private static void tap(SettingHomeTabActivity screen, int list, int position) {
        ListView view = screen.findViewById(list);
        view.getAdapter().getView(position, null, view).findViewById(R.id.rl_option).performClick();
    }

    private static List<String> names(SettingHomeTabActivity screen, int list) {
        ListAdapter adapter = ((ListView) screen.findViewById(list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((SettingHomeTabEntity) adapter.getItem(i)).getAppName());
        }
        return names;
    }

    @Test
    public void addedTabIsSavedAndTheMainScreenReopens() {
        SettingHomeTabActivity screen = open(3);
        tap(screen, R.id.not_add_list, 0);
        assertEquals(Arrays.asList("客源", "房源", "工作台"), names(screen, R.id.add_list));
        screen.findViewById(R.id.rightTextView).performClick();
        Host.settle();

        List<SettingHomeTabEntity> sent = JSON.parseArray(backEnd.requests(SAVE).get(0).field("formList"), SettingHomeTabEntity.class);
        assertEquals("客源", sent.get(0).getAppName());
        assertEquals(3, sent.size());
        Intent main = SignedIn.started();
        assertEquals(IndexActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("curIndex", 0));
    }

    @Test
    public void tabsBeyondTheLimitAndServerConfiguredTabsCannotBeChanged() {
        SettingHomeTabActivity screen = open(2);
        tap(screen, R.id.not_add_list, 0);
        assertEquals("导航最多添加2个", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.add_list, 0);
        assertEquals("该导航为后台配置，不支持删除", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("房源", "工作台"), names(screen, R.id.add_list));
    }

    @Test
    public void confirmAfterAFailedLoadSendsNothing() {
        backEnd.putError(INFO, "500", "系统繁忙");
        SettingHomeTabActivity screen = Robolectric.buildActivity(SettingHomeTabActivity.class).setup().get();
        Host.settle();
        screen.findViewById(R.id.rightTextView).performClick();
        Host.settle();
        assertEquals(0, backEnd.requests(SAVE).size());
    }
}
