package com.belrario.jjsshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.jjsshop.R;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
import com.common.ui.library.widget.TitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 推荐开店 → 推荐开店 form → 搜索地址: the typed word is searched as a place, and 取消 closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class OsSearchActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aTypedWordIsSearchedAndCancelClosesTheScreen() {
        Map<String, Object> counts = new HashMap<>();
        counts.put("recommendCT", 0);
        counts.put("reminderCT", 0);
        backEnd.putOa("40005", "50008", Collections.singletonMap("data", counts));
        backEnd.putOa("40005", "50003", Collections.singletonMap("data", Collections.emptyList()));
        IndexGZTFragmentTest.openTile("推荐开店");
        Activity shops = Host.next();
        Host.scrollToAndTap(shops, shops.findViewById(R.id.os_recommend_txt_shop));
        Activity form = Host.next();
        Host.scrollToAndTap(form, form.findViewById(R.id.recommend_edit_llayout_search_address));
        Activity search = Host.next();
        assertTrue(String.valueOf(search), search instanceof OsSearchActivity);

        EditText field = ((TitleView) search.findViewById(R.id.os_search_titleview)).llayout_edt_search;
        assertTrue(Host.screen(search), field.isShown() && field.getWidth() > 0);
        Host.tap(search, field);
        assertTrue(field.hasFocus());
        field.setText("科技园");
        Host.settle();
        assertEquals("未找到结果", ShadowToast.getTextOfLatestToast());

        View cancel = Host.shownWithText(search.getWindow().getDecorView(), "取消");
        assertNotNull(Host.screen(search), cancel);
        Host.tap(search, cancel);
        Host.settle();
        assertTrue(search.isFinishing());
    }
}
