package com.belrario.oa.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.activity.ModifyPasswordActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Changing the password from "my info". */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

    private BackEndStandIn backEnd;
    private ModifyPasswordActivity screen;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
        screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private void submit(String old, String pw, String again) {
        ((EditText) screen.findViewById(R.id.etInputOldPw)).setText(old);
        ((EditText) screen.findViewById(R.id.etInputNewPw)).setText(pw);
        ((EditText) screen.findViewById(R.id.etInputNewPw2)).setText(again);
        screen.findViewById(R.id.btnCommit).performClick();
        Host.settle();
    }

    @Test
    public void newPasswordIsSentWithTheWorkerAndTheScreenCloses() {
        submit("old1", " abc123 ", "abc123");
        Map<String, Object> body = backEnd.oaRequests("50014").get(0).msgBody();
        assertEquals("3021", body.get("workerId"));
        assertEquals("old1", body.get("passWord"));
        assertEquals("abc123", body.get("newPassWord"));
        assertEquals("您的密码已经成功修改，一天后生效", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyMismatchedOrBadLengthPasswordsAreRefusedWithoutARequest() {
        submit("", "abcd", "abcd");
        assertEquals(screen.getString(R.string.inputOldPw), ShadowToast.getTextOfLatestToast());
        submit("old1", "", "");
        assertEquals(screen.getString(R.string.inputNewPw), ShadowToast.getTextOfLatestToast());
        submit("old1", "abcd", "abce");
        assertEquals(screen.getString(R.string.password_diffrent), ShadowToast.getTextOfLatestToast());
        submit("old1", "abc", "abc");
        assertEquals("请输入4-8位数字或英文字符", ShadowToast.getTextOfLatestToast());
        submit("old1", "abcdefghi", "abcdefghi");
        assertEquals("请输入4-8位数字或英文字符", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.oaRequests("50014").isEmpty());
    }

    @Test
    public void refusedChangeShowsTheServersMessageAndStays() {
        backEnd.putOaError("40002", "50014", "1001", "原密码错误");
        submit("bad", "abcd", "abcd");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
