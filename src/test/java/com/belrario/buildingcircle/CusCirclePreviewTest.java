package com.belrario.buildingcircle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.belrario.cus.R;
import com.belrario.cus.activity.CusCirclePublishActivity;
import com.belrario.cus.bean.PublishCusDemandEntity;
import com.belrario.entity.LoginUserInfo;
import com.belrario.host.Host;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A customer put on the customer circle from its detail screen, published from the preview. */
@RunWith(RobolectricTestRunner.class)
public class CusCirclePreviewTest {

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
    public void postFromThePreviewCarriesEveryChosenContact() {
        // As the customer detail screen opens the publisher once the server allows the customer.
        Map<String, Object> customer = new HashMap<>();
        customer.put("cid", "C5");
        customer.put("userName", "张三");
        customer.put("showName", "张三");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CusCirclePublishActivity.class)
                .putExtra("cusEntity", JSON.toJSONString(customer));
        Activity publisher = Robolectric.buildActivity(CusCirclePublishActivity.class, open).setup().get();
        Host.settle();

        publisher.findViewById(R.id.cl_add_cus_demand).performClick();
        PublishCusDemandEntity demand = new PublishCusDemandEntity();
        demand.setId("D3");
        pickerAnswers(publisher, new Intent().putExtra("client", demand));
        publisher.findViewById(R.id.cl_add_contact).performClick();
        LoginUserInfo colleague = new LoginUserInfo();
        colleague.setWorkerId("4055");
        colleague.setName("Zhao Lei");
        pickerAnswers(publisher, new Intent().putExtra("data", JSON.toJSONString(colleague)));
        publisher.findViewById(R.id.tv_preview).performClick();
        Activity preview = Host.next();

        backEnd.putError("/kyapi/socialCircle/checkFirstSocialCircle", "1", "已发布过");
        preview.findViewById(R.id.tv_post).performClick();
        Host.settle();

        Map<String, String> sent = backEnd.requests("/kyapi/socialCircle/saveSocialCircle").get(0).fields();
        assertEquals("3021;4055", sent.get("contactWorkerId"));
        assertEquals("3021", sent.get("cwWorkerId"));
        assertEquals("D3", sent.get("rqId"));
    }

    /** The server has no tags yet: the tag area, tapped again, asks for them again. */
    @Test
    public void anEmptyTagListIsAskedForAgain() {
        Map<String, Object> customer = new HashMap<>();
        customer.put("cid", "C5");
        customer.put("showName", "张三");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CusCirclePublishActivity.class)
                .putExtra("cusEntity", JSON.toJSONString(customer));
        Activity publisher = Robolectric.buildActivity(CusCirclePublishActivity.class, open).setup().get();
        Host.settle();

        publisher.findViewById(R.id.cl_add_tag).performClick();
        Host.settle();
        publisher.findViewById(R.id.cl_add_tag).performClick();
        Host.settle();

        assertEquals(2, backEnd.requests("/kyapi/socialCircle/getTags").size());
    }

    private static void pickerAnswers(Activity publisher, Intent result) {
        Intent picker = shadowOf(publisher).getNextStartedActivityForResult().intent;
        SignedIn.started();
        shadowOf(publisher).receiveResult(picker, Activity.RESULT_OK, result);
        Host.settle();
    }
}
