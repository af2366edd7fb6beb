package com.belrario.oa.xf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.xf.activity.XfSearchActivity;
import com.belrario.oa.xf.activity.YsfMainActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The new-home list (新房), opened from the workbench. */
@RunWith(RobolectricTestRunner.class)
public class YsfMainActivityTest {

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
    public void aFingerOnTheSearchBoxOpensTheSearch() {
        IndexGZTFragmentTest.openTile("新房");
        Activity list = Host.next();
        assertEquals(YsfMainActivity.class, list.getClass());

        Host.tap(list, list.findViewById(R.id.keywordView));
        Host.settle();
        assertEquals(XfSearchActivity.class, Host.next().getClass());
    }

    /** A house of the list → 新房详情's 相关视频: the second video's cover stands beside the first video, on the screen. */
    @Test
    public void aHousesRelatedVideosStandSideBySide() {
        backEnd.putFields("/jjrplus/xfremote/selectProjectShowsByModel", map("totalRecord", 1,
                "datas", Collections.singletonList(map("projectInfo", map("id", 66, "name", "Sea View Garden", "comName", "Sea View Garden")))));
        backEnd.putFields("/jjrplus/videoDocument/getVideoDocument", map("datas", Arrays.asList(
                map("title", "Tour of the flat", "createName", "Li Ming"), map("title", "Balcony at dusk", "createName", "Li Ming"))));
        IndexGZTFragmentTest.openTile("新房");
        Activity list = Host.next();
        Host.tap(list, ((ViewGroup) list.findViewById(R.id.recyclerView)).getChildAt(0));
        Host.settle();
        Activity detail = Host.next();

        ViewGroup videos = detail.findViewById(R.id.recyclerViewVideo);
        assertTrue("two videos in view", videos.getChildCount() >= 2);
        Rect first = Host.place(videos.getChildAt(0));
        Rect cover = Host.place(videos.getChildAt(1).findViewById(R.id.iv_bg));
        assertTrue("the second cover " + cover + " beside the first video " + first + " on the screen", first.right <= cover.left
                && cover.top < first.bottom && cover.right <= detail.getWindow().getDecorView().getWidth());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
