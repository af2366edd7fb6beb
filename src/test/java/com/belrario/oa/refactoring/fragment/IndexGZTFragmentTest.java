package com.belrario.oa.refactoring.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.YunBanGongWebActivity;
import com.belrario.oa.esf.activity.LookHouseListActivity;
import com.belrario.oa.refactoring.bean.GztAappInfo;
import com.belrario.oa.refactoring.bean.TabBeanChild;
import com.belrario.oa.refactoring.view.GZTLauncherView;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The main screen's workbench tab: its top tabs, banner, app grid by category and pending count; opening an app. */
@RunWith(RobolectricTestRunner.class)
public class IndexGZTFragmentTest {

    private static final String APPROVAL_COUNT = "/workflowplatform/mobileIndex/approvalCount";

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** The tab as the main screen makes it: the navigation's top tabs handed in, then shown. */
    private static IndexGZTFragment openTab(List<TabBeanChild> topTabs) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IndexGZTFragment tab = IndexGZTFragment.getInstance();
        tab.addFragment(topTabs);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Host.settle();
        return tab;
    }

    public static GZTFragment openWorkbench() {
        return openTab(null).getGztFragment();
    }

    public static List<String> apps(GZTLauncherView section) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = section.gridView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((GztAappInfo) adapter.getItem(i)).getAppName());
        }
        return names;
    }

    public static View tile(GZTLauncherView section, String name) {
        GridView grid = section.gridView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (name.equals(((TextView) child.findViewById(R.id.tvText)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError(name + " not shown");
    }

    /** Taps the workbench app of that name, in whichever category shows it. */
    public static void openTile(String name) {
        for (GZTLauncherView section : openWorkbench().anchorList) {
            int position = apps(section).indexOf(name);
            if (position >= 0) {
                section.gridView.performItemClick(tile(section, name), position, position);
                Host.settle();
                return;
            }
        }
        throw new AssertionError(name + " not on the workbench");
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static String badge(GZTLauncherView section, String name) {
        TextView spot = tile(section, name).findViewById(R.id.tv_red_spot);
        return spot.getVisibility() == View.VISIBLE ? spot.getText().toString() : "";
    }

    @Test
    public void workbenchShowsTheCategoriesAndThePendingCountTheServerSends() {
        backEnd.put(APPROVAL_COUNT, "7");
        GZTFragment workbench = openWorkbench();

        List<String> titles = new ArrayList<>();
        for (GZTLauncherView section : workbench.anchorList) {
            titles.add(section.title.getText().toString());
        }
        assertEquals(Arrays.asList("我常用的", "业务工具", "行动管理", "财务工具", "人事资产", "其他"), titles);
        assertTrue(apps(workbench.anchorList.get(0)).isEmpty());
        assertEquals(Arrays.asList("二手房", "新房", "智能客源"), apps(workbench.anchorList.get(1)).subList(0, 3));
        assertEquals("7", badge(workbench.anchorList.get(2), "待办"));
        assertEquals(1, backEnd.requests(APPROVAL_COUNT).size());
    }

    @Test
    public void pendingCountAboveNinetyNineIsCappedAndZeroShowsNoBadge() {
        backEnd.put(APPROVAL_COUNT, "150");
        assertEquals("99+", badge(openWorkbench().anchorList.get(2), "待办"));
        backEnd.put(APPROVAL_COUNT, "0");
        assertEquals("", badge(openWorkbench().anchorList.get(2), "待办"));
    }

    @Test
    public void tappingTheServersBannerOpensItsLink() {
        Map<String, Object> banner = Collections.<String, Object>singletonMap("fUrl", "http://example.com/spring");
        backEnd.putOa("40002", "getBanner", Collections.singletonMap("bannerVos", Collections.singletonList(banner)));
        GZTFragment workbench = openWorkbench();

        ViewGroup pages = (ViewGroup) ((ViewGroup) workbench.getView().findViewById(R.id.imagePageView)).getChildAt(0);
        pages.getChildAt(0).performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YunBanGongWebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://example.com/spring", started.getStringExtra("url"));
    }

    @Test
    public void onlyTheRankingEntryOfTheNavigationAddsATopTab() {
        List<TabBeanChild> topTabs = new ArrayList<>();
        for (String code : new String[]{"XX001", "PHB001"}) {
            TabBeanChild child = new TabBeanChild();
            child.setCode(code);
            child.setText(code.equals("PHB001") ? "排行榜" : "其他页");
            topTabs.add(child);
        }
        IndexGZTFragment tab = openTab(topTabs);
        assertEquals(Arrays.asList("工作台", "排行榜"), texts(tab.magicIndicator, new ArrayList<String>()));
    }

    @Test
    public void tappingAnAppOpensItsScreen() {
        GZTLauncherView tools = openWorkbench().anchorList.get(1);
        int position = apps(tools).indexOf("看房");
        tools.gridView.performItemClick(tile(tools, "看房"), position, position);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LookHouseListActivity.class.getName(), started.getComponent().getClassName());
    }
}
