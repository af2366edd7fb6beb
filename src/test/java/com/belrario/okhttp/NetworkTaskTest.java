package com.belrario.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class NetworkTaskTest {

    private BackEndStandIn backEnd;
    private Context context;

    @Before
    public void pointTheAppAtTheStandIn() throws Exception {
        backEnd = new BackEndStandIn().start();
        context = RuntimeEnvironment.getApplication();
        AppUrlPrefs.get(context).putString(AppUrlPrefs.FLAVOR, "offlinetest");
        // HostManage caches the flavor it read from the prefs
        HostManage.flavor = "";
        HostManage.saveUrl(context, backEnd.url(), backEnd.url(), backEnd.url(), backEnd.url());
    }

    @After
    public void stop() {
        backEnd.stop();
        HostManage.saveUrl(context, "", "", "", "");
        HostManage.flavor = "";
    }

    @Test
    public void formPostCarriesFieldsAndHeadersAndGetsTheDataPut() {
        backEnd.put("/kyapi/house/detail", Collections.singletonMap("houseId", "H1"));
        Map<String, String> params = new HashMap<>();
        params.put("houseId", "H1");
        params.put("page", "2");
        String url = HostManage.getBaseUrl(context) + "/kyapi/house/detail";
        final AtomicReference<HttpRes> result = new AtomicReference<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                result.set(response);
            }

            @Override
            public void _onError(String error) {
                fail(error);
            }
        });
        await(result);

        assertTrue(result.get().isSuccess());
        assertEquals("H1", JSON.parseObject(result.get().getData()).getString("houseId"));
        BackEndStandIn.Recorded request = backEnd.requests("/kyapi/house/detail").get(0);
        assertEquals("POST", request.method());
        assertEquals("H1", request.field("houseId"));
        assertEquals("2", request.field("page"));
        assertEquals("Android", request.header("clientId"));
        assertEquals("android-jjr", request.header("appName"));
        assertEquals("XMLHttpRequest", request.header("X-Requested-With"));
    }

    @Test
    public void errorEnvelopeComesBackAsAFailureWithItsMessage() {
        backEnd.putError("/kyapi/house/detail", "E100", "房源不存在");
        String url = HostManage.getBaseUrl(context) + "/kyapi/house/detail";
        final AtomicReference<HttpRes> result = new AtomicReference<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, new HashMap<String, String>(), new FastJsonCallback(context, url, null) {
            @Override
            public void onResponse(HttpRes response) {
                result.set(response);
            }

            @Override
            public void _onError(String error) {
                fail(error);
            }
        });
        await(result);

        assertFalse(result.get().isSuccess());
        assertEquals("E100", result.get().getErrorCode());
        assertEquals("房源不存在", result.get().getErrorMsg());
    }

    @Test
    public void httpErrorReachesOnErrorWithTheServerMessage() {
        backEnd.putRaw("/kyapi/house/detail", 500, "busy");
        String url = HostManage.getBaseUrl(context) + "/kyapi/house/detail";
        final AtomicReference<String> error = new AtomicReference<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, new HashMap<String, String>(), new FastJsonCallback(context, url, null) {
            @Override
            public void onResponse(HttpRes response) {
                fail("onResponse for an HTTP 500");
            }

            @Override
            public void _onError(String message) {
                error.set(message);
            }
        });
        await(error);

        assertEquals("服务器异常(500)，请稍后重试", error.get());
    }

    @Test
    public void badBodyReachesOnErrorAsAParseError() {
        backEnd.putRaw("/kyapi/house/detail", 200, "<html>gateway</html>");
        String url = HostManage.getBaseUrl(context) + "/kyapi/house/detail";
        final AtomicReference<String> error = new AtomicReference<>();
        NetworkTask.getInstance().OkHttpNoteApi(url, new HashMap<String, String>(), new FastJsonCallback(context, url, null) {
            @Override
            public void onResponse(HttpRes response) {
                fail("onResponse for a body that is no envelope");
            }

            @Override
            public void _onError(String message) {
                error.set(message);
            }
        });
        await(error);

        assertEquals("数据解析错误", error.get());
    }

    @Test
    public void oaCallsAreAnsweredByServiceCodeAndMethodCode() {
        backEnd.putOa("40012", "70096", Collections.singletonMap("maxAmount", "1000"));
        backEnd.putOa("40012", "70050", Collections.singletonMap("maxAmount", "2000"));
        String url = HostManage.getBaseUrl(context) + "/aicp/mainremote";
        Map<String, String> params = new HashMap<>();
        params.put("msgBody", "{\"empNo\":\"E9\"}");
        final AtomicReference<HttpRes> first = new AtomicReference<>();
        final AtomicReference<HttpRes> second = new AtomicReference<>();
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70096", "3", params,
                new JJSOAFastJsonCallback(context, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        first.set(response);
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        fail(throwable.getMessage());
                    }
                });
        NetworkTask.getInstance().OkHttpJJSOAApi(url, "40012", "70050", "3", params,
                new OAAseFastJsonCallback(context, url, params) {
                    @Override
                    public void onResponse(HttpRes response) {
                        second.set(response);
                    }

                    @Override
                    public void _onError(Throwable throwable) {
                        fail(throwable.getMessage());
                    }
                });
        await(first);
        await(second);

        assertEquals("1000", JSON.parseObject(first.get().getData()).getString("maxAmount"));
        assertEquals("2000", JSON.parseObject(second.get().getData()).getString("maxAmount"));
        Set<String> methodCodes = new HashSet<>();
        for (BackEndStandIn.Recorded request : backEnd.requests("/aicp/mainremote")) {
            assertEquals("40012", request.header("serviceCode"));
            assertEquals("3", request.header("v"));
            assertEquals("E9", request.msgBody().get("empNo"));
            methodCodes.add(request.header("methodCode"));
        }
        assertEquals(new HashSet<>(Arrays.asList("70096", "70050")), methodCodes);
    }

    /**
     * Runs the main-thread work the callbacks post until the value is set (the request itself
     * runs on okhttp's thread).
     */
    private static void await(AtomicReference<?> value) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (value.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no callback within 10 s", value.get() != null);
    }
}
