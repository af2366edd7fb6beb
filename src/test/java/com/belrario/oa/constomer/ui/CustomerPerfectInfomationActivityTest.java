package com.belrario.oa.constomer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 完善客户信息, as 客户详情's menu opens it for a customer that a 客源 row's task leads to. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPerfectInfomationActivityTest {

    private static final String SAVE = "/jjrplus/csremote/updateCustomerInfo";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /**
     * 客源 tab → a customer's 查看任务 → 去完成 (the task names 客户详情 with the customer's id; its 匹配房源 show side by
     * side) → menu → 完善资料 → 保存 with the name the customer has: the stand-in's plain success shows 完善客户信息保存成功
     * and closes the form.
     */
    @Test
    public void savedInformationSaysSoAndClosesTheForm() {
        Map<String, Object> houses = new HashMap<>();
        houses.put("showModel", true);
        houses.put("houseList", Arrays.asList(house("星河丹堤", 350.0), house("海岸城", 420.0)));
        backEnd.put("/jjrplus/csremote/queryHouses", houses);

        Activity details = openCustomerDetails(customer());
        ViewGroup matched = details.findViewById(R.id.pfy_recyclerView);
        assertTrue("two matched houses in view", matched.getChildCount() >= 2);
        Rect first = Host.place(matched.getChildAt(0));
        Rect picture = Host.place(matched.getChildAt(1).findViewById(R.id.houseImage));
        assertTrue("the second house's picture " + picture + " beside the first house " + first + " on the screen", first.right <= picture.left
                && picture.top < first.bottom && picture.right <= details.getWindow().getDecorView().getWidth());
        Activity form = saveFromTheMenu(details);

        assertEquals("88", backEnd.requests(SAVE).get(0).field("cid"));
        assertEquals("完善客户信息保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the form closes", form.isFinishing());
    }

    /**
     * The same way in for a customer whose 证件类型 is stored (身份证, code 1) while the ID-type dictionary has not been
     * loaded: 保存 sends the stored code back.
     */
    @Test
    public void storedCertificateTypeIsSentBackWithoutTheTypeDictionary() {
        Map<String, Object> customer = customer();
        customer.put("cardType", 1);
        customer.put("cardNumber", "440301199001011234");

        saveFromTheMenu(openCustomerDetails(customer));

        BackEndStandIn.Recorded sent = backEnd.requests(SAVE).get(0);
        assertEquals("1", sent.field("cardType"));
        assertEquals("440301199001011234", sent.field("cardNumber"));
    }

    /** Customer 88, 赵敏, as the customer info query answers it. */
    private static Map<String, Object> customer() {
        Map<String, Object> customer = new HashMap<>();
        customer.put("customerId", "88");
        customer.put("userName", "赵敏");
        return customer;
    }

    /**
     * Puts a 客源 row (赵女士) whose task 完善客户资料 names 客户详情 for customer 88, zero crowd counts and this customer's
     * info, logs in, and opens 客户详情 through the 客源 tab, 查看任务(1) and 去完成.
     */
    private Activity openCustomerDetails(Map<String, Object> customer) {
        Map<String, Object> task = new HashMap<>();
        task.put("taskTitle", "完善客户资料");
        task.put("androidTaskUrl", CustomerDetailsActivity.class.getName());
        task.put("androidTaskParams", "{\"customerId\":\"88\"}");
        Map<String, Object> row = new HashMap<>();
        row.put("remarkName", "赵女士");
        row.put("tasks", Collections.singletonList(task));
        backEnd.put("/kyapi/customerWorker/getList", Collections.singletonList(row));
        Map<String, Object> counts = new HashMap<>();
        for (String count : new String[]{"sum", "saleNum", "rentNum", "notNum"}) {
            counts.put(count, 0);
        }
        backEnd.put("/kyapi/clientCrowd/getClientCrowdCount", counts);
        backEnd.put("/jjrplus/csremote/queryCustomerInfoByWorkerIdAndCid", customer);

        SignedIn.logIn(backEnd, new HashMap<String, Object>());
        Activity main = Host.next();
        Host.tap(main, Host.shownWithText(main.getWindow().getDecorView(), "客源"));
        Host.settle();
        Host.scrollToAndTap(main, Host.shownWithText(main.getWindow().getDecorView(), "查看任务(1)"));
        Host.scrollToAndTap(main, Host.shownWithText(main.getWindow().getDecorView(), "去完成"));
        return Host.next();
    }

    /** 客户详情's menu → 完善资料, then 保存 on the form as it opens; returns the form. */
    private static Activity saveFromTheMenu(Activity details) {
        Host.tap(details, details.findViewById(R.id.rightBtn));
        Host.settle();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((View) Host.shownWithText(menu, "完善资料").getParent()).performClick();
        Activity form = Host.next();
        Host.tap(form, form.findViewById(R.id.right_text));
        Host.settle();
        return form;
    }

    private static Map<String, Object> house(String comName, double price) {
        Map<String, Object> house = new HashMap<>();
        house.put("comName", comName);
        house.put("price", price);
        return house;
    }
}
