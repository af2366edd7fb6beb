package com.belrario.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.belrario.host.Host;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.demo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Video meeting (视频商谈), opened from the workbench. */
@RunWith(RobolectricTestRunner.class)
public class TeamAVChatActivityTest {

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
    public void videoMeetingTileOpensTheMeetingWithItsMembersAndTimer() {
        IndexGZTFragmentTest.openTile("视频商谈");
        Activity screen = Host.next();

        assertEquals(TeamAVChatActivity.class, screen.getClass());
        View panel = screen.findViewById(R.id.team_avchat_surface_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(panel.findViewById(R.id.recycler_view) != null && panel.findViewById(R.id.timer_text) != null);
        String shown = Host.screen(screen);
        for (String control : new String[]{"麦克风", "摄像头", "切换", "免提", "邀请"}) {
            assertTrue(shown, shown.contains(control));
        }
    }
}
