package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.refactoring.activity.IndexActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.oa.user.activity.DevicesManageActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 我的 → 设置 → 设备管理: the authorized devices, or 暂无数据 when there are none. */
@RunWith(RobolectricTestRunner.class)
public class DevicesManageActivityTest {

    private static final String DEVICES = "/device/mobile/api/getPhoneDeviceByWorkerId";

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> device(int id, String brand, String model, String number) {
        Map<String, Object> device = new HashMap<>();
        device.put("id", id);
        device.put("phoneBrand", brand);
        device.put("phoneModel", model);
        device.put("phoneNumber", number);
        return device;
    }

    /** The screen of this class that the app asked for, started as Host.next() does; the main screen's permission request may come between. */
    private static <T extends Activity> T opened(Class<T> cls) {
        for (Intent intent = SignedIn.started(); intent != null; intent = SignedIn.started()) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                T screen = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true).get();
                Host.settle();
                return screen;
            }
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    /** From the main screen's 我的 tab through 设置 to 设备管理, as a user goes. */
    private static Activity openDevices() {
        IndexActivity main = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Host.settle();
        ((LinearLayout) main.findViewById(R.id.ll_index_tab)).getChildAt(4).performClick();
        Host.settle();
        main.getCurrentFragment().getView().findViewById(R.id.iv_to_setting).performClick();
        opened(NewSettingActivity.class).findViewById(R.id.le_chat_setting_tv_devices_manage).performClick();
        return opened(DevicesManageActivity.class);
    }

    @Test
    public void twoDevicesAreListedWithoutTheNoDataWord() {
        backEnd.put(DEVICES, Arrays.asList(device(1, "Huawei", "P30", "13812345678"),
                device(2, "Xiaomi", "Mi 9", "13987654321")));
        Activity devices = openDevices();
        String screen = Host.screen(devices);

        assertTrue(screen, screen.contains("Huawei") && screen.contains("Xiaomi"));
        assertTrue(screen, screen.contains("138****5678") && screen.contains("139****4321"));
        assertEquals(2, ((ListView) devices.findViewById(R.id.listview)).getAdapter().getCount());
        assertFalse(screen, screen.contains("暂无数据"));
    }

    @Test
    public void noDevicesShowOnlyTheNoDataWord() {
        List<Object> none = new ArrayList<>();
        backEnd.put(DEVICES, none);
        Activity devices = openDevices();
        String screen = Host.screen(devices);

        assertTrue(screen, screen.contains("暂无数据"));
        assertFalse(devices.findViewById(R.id.listview).isShown());
        assertEquals(View.GONE, devices.findViewById(R.id.ll_devices_data).getVisibility());
    }
}
