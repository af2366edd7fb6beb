package com.belrario.oa.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.activity.StartActivity;
import com.belrario.stub.server.BackEndStandIn;
import com.ralravik.basicentity.BankOA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The part-time sign-up of the login screen (兼职注册): its next button, and its three steps sent with the ID type chosen. */
@RunWith(RobolectricTestRunner.class)
public class PartTimeSignUpTest {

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
    public void theFirstStepShowsItsNextButton() {
        backEnd.putOa("coa_zhaopin", "60002", Collections.singletonMap("option", "[]"));
        Activity signUp = openSignUp();

        String shown = Host.screen(signUp);
        assertTrue(shown, shown.contains("下一步") && shown.contains("籍贯") && shown.contains("[请输入您的姓名]"));
        // A finger's target: at least 48dp high, under the rows that scroll.
        View next = signUp.findViewById(R.id.btn_partTime_next);
        assertTrue(next.getHeight() >= 48 * signUp.getResources().getDisplayMetrics().density);
        Host.scrollToAndTap(signUp, next);
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFirstStepStaysUsableWhenTheCityListFails() {
        backEnd.putOaError("coa_zhaopin", "60002", "500", "服务繁忙");
        Activity signUp = openSignUp();

        Host.scrollToAndTap(signUp, signUp.findViewById(R.id.btn_partTime_next));
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignUpWithAMainlandIdSendsIdType1() throws Exception {
        Map<String, Object> district = Collections.singletonMap("value", "罗湖区");
        Map<String, Object> city = map("value", "深圳市", "option", Collections.singletonList(district));
        Map<String, Object> province = map("value", "广东省", "code", "44", "option", Collections.singletonList(city));
        backEnd.putOa("coa_zhaopin", "60002", Collections.singletonMap("option", JSON.toJSONString(Collections.singletonList(province))));
        backEnd.put("/jjscjUpload/uploadOrDown/upload", Collections.singletonList(Collections.singletonMap("filePath", "/zp/photo.jpg")));
        FragmentActivity signUp = openSignUp();

        // 1/3: name, phone, native province, home address, referrer, work region
        type(signUp, R.id.edt_partTime_name, "王小明");
        type(signUp, R.id.et_partTime_phone, "13800138000");
        type(signUp, R.id.edt_partTime_permanentAddress, "深圳市罗湖区东门路1号");
        type(signUp, R.id.edt_partTime_recommendWorkerNo, "100300");
        signUp.findViewById(R.id.rl_partTime_censusRegister).performClick();
        Host.settle();
        DialogFragment provinces = (DialogFragment) signUp.getSupportFragmentManager().findFragmentByTag("provinceSelectDialog");
        ListView provinceList = provinces.getView().findViewById(R.id.list);
        provinceList.performItemClick(provinceList.getAdapter().getView(0, null, provinceList), 0, 0);
        signUp.findViewById(R.id.rl_partTime_workAddress).performClick();
        confirmRegion();
        next(signUp);

        // 2/3: housing, transport, emergency contact
        pick(signUp, R.id.rl_partTime_houseType, "租房");
        pick(signUp, R.id.rl_partTime_vehicles, "公共交通");
        pick(signUp, R.id.rl_partTime_contactRelation, "父母");
        type(signUp, R.id.edt_partTime_currentAddress, "深圳市罗湖区东门路1号");
        type(signUp, R.id.edt_partTime_contactName, "王大明");
        type(signUp, R.id.edt_partTime_contactPhone, "13900139000");
        next(signUp);

        // 3/3: ID type and number, photos, bank account, agreement
        pick(signUp, R.id.rl_partTime_houseType, "大陆身份证");
        type(signUp, R.id.edt_partTime_id, "A123456789");
        photo(signUp, R.id.rl_partTime_uploadHead);
        photo(signUp, signUp.getResources().getInteger(R.integer.leftImgId));
        photo(signUp, signUp.getResources().getInteger(R.integer.rightImgId));
        signUp.findViewById(R.id.tvBankPlace).performClick();
        confirmRegion();
        signUp.findViewById(R.id.tvBank).performClick();
        BankOA bank = new BankOA();
        bank.setText("招商银行");
        bank.setValue("CMB");
        Intent search = shadowOf(signUp).getNextStartedActivityForResult().intent;
        shadowOf(signUp).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("bank", bank));
        type(signUp, R.id.cardNo, "6225880212345678");
        type(signUp, R.id.cardName, "王小明");
        signUp.findViewById(R.id.cb_partTime_contract).performClick();
        next(signUp);

        Map<String, Object> sent = backEnd.oaRequests("60003").get(0).msgBody();
        assertEquals("1", sent.get("idCardType"));
        assertEquals("父母", sent.get("ffGxType"));
        assertEquals("1", sent.get("userHousingType"));
        assertEquals("100300", sent.get("userTjrNo"));
    }

    /** Opens the sign-up from the login screen's 兼职注册. */
    private static FragmentActivity openSignUp() {
        Robolectric.buildActivity(StartActivity.class).setup();
        Host.settle();
        Host.next().findViewById(R.id.tv_login_part_time).performClick();
        return (FragmentActivity) Host.next();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static void next(Activity screen) {
        screen.findViewById(R.id.btn_partTime_next).performClick();
        Host.settle();
    }

    /** Opens the row's list and taps the item with this text. */
    private static void pick(Activity screen, int row, String item) {
        screen.findViewById(row).performClick();
        Host.settle();
        ListView items = screen.findViewById(R.id.list);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(items.getAdapter().getItem(i))) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                Host.settle();
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** Taps 完成 on the region wheels, which open on 广东省 深圳市 罗湖区. */
    private static void confirmRegion() {
        Host.settle();
        PopupWindow wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) ((ViewGroup) wheels.getContentView()).getChildAt(0)).getChildAt(2).performClick();
        Host.settle();
    }

    /** Picks a photo from the gallery for this slot and waits for its upload. */
    private static void photo(FragmentActivity screen, int slot) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + slot + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.findViewById(slot).performClick();
        Host.settle();
        screen.findViewById(R.id.select_from_phone).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.settle();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
