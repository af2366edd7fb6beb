package com.belrario.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPreferenceUtilsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    private void logIn(UserPreferenceUtils user) {
        user.setWorkerId("10086");
        user.setWorkerNo("A0001");
        user.setWorkerName("张三");
        user.setDeptName("一分行");
        user.setDeptNumber("D01");
        user.setToken("tk-1");
        user.setPartTime(true);
        user.setString(user.phone, "13800000000");
        user.setString("userJson", "{\"workerId\":\"10086\"}");
        user.setDeptManagerId("M9");
    }

    @Test
    public void whatALoginSavesIsReadBackFromTheStore() {
        logIn(UserPreferenceUtils.getInstance(context));

        UserPreferenceUtils user = UserPreferenceUtils.getInstance(context);
        assertEquals("10086", user.getWorkerId());
        assertEquals("A0001", user.getWorkerNo());
        assertEquals("张三", user.getWorkerName());
        assertEquals("一分行", user.getDeptName());
        assertEquals("D01", user.getDeptNumber());
        assertEquals("tk-1", user.getToken());
        assertTrue(user.getPartTime());
        assertEquals("13800000000", user.getStringValue(user.phone));
        assertEquals("M9", user.getStringValue("deptManagerId"));

        SharedPreferences file = context.getSharedPreferences(UserPreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE);
        assertEquals("10086", file.getString("workerId", null));
        assertEquals("A0001", file.getString("workerNo", null));
    }

    @Test
    public void logoutEmptiesTheIdsTheWayLoginOutWritesThem() {
        UserPreferenceUtils user = UserPreferenceUtils.getInstance(context);
        logIn(user);

        user.setWorkerId("");
        user.setWorkerNo("");
        user.setDeptManagerId("");
        user.setDeptManagerName("");
        user.setString("userJson", "");

        UserPreferenceUtils after = UserPreferenceUtils.getInstance(context);
        assertEquals("", after.getWorkerId());
        assertEquals("", after.getWorkerNo());
        assertEquals("", after.getStringValue("deptManagerId"));
        assertEquals("", after.getStringValue("userJson"));
    }

    @Test
    public void beforeAnyLoginTheStoreIsEmpty() {
        UserPreferenceUtils user = UserPreferenceUtils.getInstance(context);
        assertEquals("", user.getWorkerId());
        assertNull(user.getStringValue(user.phone));
        assertFalse(user.getPartTime());
    }
}
