package com.belrario.oa.refactoring.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.BrokerLabelActivity;
import com.belrario.oa.activity.NewSettingActivity;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.oa.user.activity.MyFavListActivity;
import com.belrario.oa.user.activity.UserMessageActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The main screen's "me" tab: the logged-in user and the entries it opens. */
@RunWith(RobolectricTestRunner.class)
public class IndexUserFragmentTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static String opened(View tab, int id) {
        tab.findViewById(id).performClick();
        return SignedIn.startedClass();
    }

    @Test
    public void meTabShowsTheLoggedInUserAndOpensItsEntries() {
        IndexActivity main = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Host.settle();
        ((LinearLayout) main.findViewById(R.id.ll_index_tab)).getChildAt(4).performClick();
        Host.settle();
        View tab = main.getCurrentFragment().getView();

        assertEquals("Li Ming", ((TextView) tab.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("置业顾问", ((TextView) tab.findViewById(R.id.duty)).getText().toString());
        assertEquals(NewSettingActivity.class.getName(), opened(tab, R.id.iv_to_setting));
        assertEquals(UserMessageActivity.class.getName(), opened(tab, R.id.iv_userHead));
        assertEquals(MyFavListActivity.class.getName(), opened(tab, R.id.tv_property_collection));
    }

    @Test
    public void labelsShowEachBadgeOverItsName() {
        Map<String, Object> index = new HashMap<>();
        index.put("showTag", true);
        index.put("tags", "高效率");
        backEnd.put("/ylyk-api/tag/index", index);
        List<Map<String, Object>> categories = new ArrayList<>();
        for (String category : new String[]{"学习能力", "成交能力", "综合素质", "服务能力"}) {
            Map<String, Object> label = new HashMap<>();
            label.put("tagCode", 1);
            label.put("tagName", "高效率");
            label.put("acquired", 0);
            Map<String, Object> cate = new HashMap<>();
            cate.put("tagCategory", category);
            cate.put("list", Collections.singletonList(label));
            categories.add(cate);
        }
        backEnd.put("/ylyk-api/tag/list", Collections.singletonMap("cateList", categories));

        IndexActivity main = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Host.settle();
        ((LinearLayout) main.findViewById(R.id.ll_index_tab)).getChildAt(4).performClick();
        Host.settle();
        View tab = main.getCurrentFragment().getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.linear_label).getVisibility());
        Host.scrollToAndTap(main, tab.findViewById(R.id.linear_label));
        Activity labels = Host.next();
        assertTrue(String.valueOf(labels), labels instanceof BrokerLabelActivity);

        View cell = ((GridView) labels.findViewById(R.id.grid_view_1)).getChildAt(0);
        View badge = cell.findViewById(R.id.img_label);
        View lock = cell.findViewById(R.id.img_label_lock);
        View name = cell.findViewById(R.id.tv_content);
        assertEquals("高效率", ((TextView) name).getText().toString());
        assertTrue("the name under its badge", Host.place(name).top >= Host.place(badge).bottom);
        assertTrue("the name centred under its badge", Host.place(name).left < Host.place(badge).right
                && Host.place(name).right > Host.place(badge).left);
        assertTrue("the lock on the badge", Host.place(lock).left >= Host.place(badge).left && Host.place(lock).top >= Host.place(badge).top
                && Host.place(lock).right <= Host.place(badge).right
                && Host.place(lock).bottom <= Host.place(badge).bottom);
    }
}
