package com.belrario.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.belrario.approval.activity.EditAddressActivity;
import com.belrario.approval.activity.ExpandReportActivity;
import com.belrario.basicui.view.CommonInputLabelView;
import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Starting an expand-report approval from a recommended shop, and the rules of its first step. */
@RunWith(RobolectricTestRunner.class)
public class ExpandReportFormTest {

    private BackEndStandIn backEnd;
    private ActivityController<ExpandReportActivity> controller;
    private ExpandReportActivity form;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        Context app = RuntimeEnvironment.getApplication();
        UserPreferenceUtils.getInstance(app).setWorkerId("3021");
        Map<String, Object> company = map("cmShortName", "南山分公司", "oldCompanyId", "12");
        backEnd.putOa("40005", "50014", Collections.singletonMap("data", company));
        // the extras RecommendShopDetailsActivity passes
        Intent intent = new Intent(app, ExpandReportActivity.class)
                .putExtra(app.getString(R.string.key_location_province), "广东省")
                .putExtra(app.getString(R.string.key_location_city), "深圳市")
                .putExtra(app.getString(R.string.key_location_area), "南山区")
                .putExtra(app.getString(R.string.key_location_address), "科技园路1号")
                .putExtra(app.getString(R.string.key_location_latitude), 22.54)
                .putExtra(app.getString(R.string.key_location_longitude), 113.95)
                .putExtra(app.getString(R.string.key_describe), "短描述")
                .putExtra(app.getString(R.string.key_img_url), "far.jpg,near.jpg,walk.mp4");
        controller = Robolectric.buildActivity(ExpandReportActivity.class, intent).setup();
        form = controller.get();
        Host.settle();
    }

    @After
    public void stop() {
        controller.destroy();
        backEnd.stop();
    }

    private void next() {
        form.findViewById(R.id.expand_base_info_txt_submit_next).performClick();
    }

    private void input(int id, String text) {
        ((CommonInputLabelView) form.findViewById(id)).initContent(text);
    }

    @Test
    public void formOpensFilledFromTheShopAndTheWorkersCompany() {
        String screen = Host.screen(form);
        assertTrue(screen, screen.contains("南山分公司"));
        assertTrue(screen, screen.contains("广东省深圳市南山区科技园路1号"));
        assertEquals("3021", backEnd.requests("/aicp/mainremote").get(0).msgBody().get("empNumber"));
    }

    @Test
    public void firstStepRefusesMissingOrShortFields() {
        next();
        assertEquals("请输入暂定名称", ShadowToast.getTextOfLatestToast());
        input(R.id.expand_base_info_edit_emp_name, "南山旗舰店");
        next();
        assertEquals("门牌号不能为空!", ShadowToast.getTextOfLatestToast());
        input(R.id.expand_base_info_txt_house_number, "101");
        next();
        assertEquals("描述不能为空且在20~200字之间!", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.expand_base_info_edit_describe))
                .setText("临街旺铺，周边小区密集，人流量大，适合开设门店。");
        next();
        assertEquals("建筑面积不能为空,请输入", ShadowToast.getTextOfLatestToast());
        assertEquals("南山旗舰店", form.getReportEntity().getName());
    }

    @Test
    public void cancellingTheMapKeepsTheAddressTheFormHad() {
        form.findViewById(R.id.expand_base_info_txt_address).performClick();
        ShadowActivity.IntentForResult open = shadowOf(form).getNextStartedActivityForResult();
        EditAddressActivity map = Robolectric.buildActivity(EditAddressActivity.class, open.intent).setup().get();
        ((EditText) map.findViewById(R.id.approval_edit_details_address)).setText("科技园路99号");
        map.findViewById(R.id.approval_edit_address_txt_cancel).performClick();
        shadowOf(form).receiveResult(open.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        String screen = Host.screen(form);
        assertTrue(screen, screen.contains("广东省深圳市南山区科技园路1号"));
    }

    @Test
    public void theRentRowAddedWithTheLeaseDatesCarriesTheRent() {
        form.switchView(2);
        Host.settle();
        input(R.id.rental_edit_deposit, "20000");
        input(R.id.rental_edit_rent, "8000");
        form.findViewById(R.id.rental_txt_start_time).performClick();
        form.getWindow().getDecorView().findViewWithTag("submit").performClick();
        form.findViewById(R.id.rental_txt_end_time).performClick();
        form.getWindow().getDecorView().findViewWithTag("submit").performClick();
        form.findViewById(R.id.rental_txt_save_draft).performClick();
        assertEquals("8000", form.getReportEntity().getRentList().get(0).getRent());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
