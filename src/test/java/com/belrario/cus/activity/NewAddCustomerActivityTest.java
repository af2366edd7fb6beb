package com.belrario.cus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrario.oa.activity.HomeSearchActivity;
import com.belrario.oa.user.SignedIn;
import com.belrario.cus.R;
import com.belrario.cus.bean.LinkedHashMapSerializable;
import com.belrario.cus.bean.SelectCityEntity;
import com.belrario.host.Host;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewAddCustomerActivityTest {

    private static final String SAVE = "/kyapi/customer/saveCustomer";
    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void requiredFieldsAreRefusedInTurnWithoutARequest() {
        FragmentActivity screen = Robolectric.buildActivity(NewAddCustomerActivity.class).setup().get();
        Host.settle();
        View save = screen.findViewById(R.id.tv_right);
        save.performClick();
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_name)).setText("张三");
        save.performClick();
        assertEquals("请填写备注名！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.remarkName)).setText("猪头");
        save.performClick();
        assertEquals("备注名不能含有：猪，请修改", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.remarkName)).setText("张先生");
        save.performClick();
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        tapSecondSex(screen);
        save.performClick();
        assertEquals("请选择客户来源", ShadowToast.getTextOfLatestToast());
        assertTrue(backEnd.requests(SAVE).isEmpty());
    }

    /** The values go out encrypted with the key the screen names; the stand-in reads them back with it. */
    @Test
    public void filledFormSendsTheNewCustomer() {
        backEnd.setAesKey("kyapi_2020051620");
        FragmentActivity screen = Robolectric.buildActivity(NewAddCustomerActivity.class).setup().get();
        Host.settle();
        ((EditText) screen.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.remarkName)).setText("张先生");
        tapSecondSex(screen);
        screen.findViewById(R.id.tv_select_source).performClick();
        Host.settle();
        View sheet = ((DialogFragment) screen.getSupportFragmentManager().getFragments().get(0)).getView();
        click(sheet, "网络客");
        sheet.findViewById(R.id.dialog_submit).performClick();
        screen.findViewById(R.id.addTelLayout).performClick();
        ViewGroup phones = screen.findViewById(R.id.cuslayout);
        ((EditText) phones.getChildAt(0).findViewById(R.id.edit_phone)).setText("13800138000");
        screen.findViewById(R.id.tv_right).performClick();
        Host.settle();

        BackEndStandIn.Recorded saved = backEnd.requests(SAVE).get(0);
        assertFalse(saved.body().contains("13800138000"));
        Map<String, String> sent = saved.fields();
        assertEquals("张三", sent.get("name"));
        assertEquals("张先生", sent.get("remarkName"));
        assertEquals("2", sent.get("sex"));
        assertEquals("2", sent.get("from"));
        assertEquals("+86-13800138000", sent.get("phoneNumber"));
        assertEquals("3021", sent.get("workerId"));
    }

    /** Symbols pasted after the remark name are taken out again and the name stays as it was. */
    @Test
    public void symbolsPastedIntoTheRemarkNameLeaveTheName() {
        FragmentActivity screen = Robolectric.buildActivity(NewAddCustomerActivity.class).setup().get();
        Host.settle();
        EditText remark = screen.findViewById(R.id.remarkName);
        remark.setText("张先生");
        remark.getText().append("#!");
        assertEquals("张先生", remark.getText().toString());
    }

    /** 添加电话 tapped until it hides: five numbers at most. */
    @Test
    public void addingPhonesStopsAtFive() {
        FragmentActivity screen = Robolectric.buildActivity(NewAddCustomerActivity.class).setup().get();
        Host.settle();
        View add = screen.findViewById(R.id.addTelLayout);
        for (int i = 0; i < 7 && add.getVisibility() == View.VISIBLE; i++) {
            add.performClick();
        }
        assertEquals(5, ((ViewGroup) screen.findViewById(R.id.cuslayout)).getChildCount());
    }

    /** 意向小区 opens the search screen with these extras; a typed keyword is searched at once. */
    @Test
    public void intentionCommunitySearchSendsTheTypedKeyword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class)
                .putExtra("requireType", 1).putExtra("cityCode", "000002").putExtra("houseTab", 7);
        Activity search = Robolectric.buildActivity(HomeSearchActivity.class, intent).setup().get();
        Host.settle();
        ((TextView) search.findViewById(R.id.edt_home_search)).setText("Sea View");
        Host.settle();
        assertEquals("Sea View", backEnd.requests("/jjrplus/community/queryDicInfoByContext").stream()
                .filter(r -> r.field("context") != null).findFirst().get().field("context"));
    }

    /** 意向地段 with a city kept from an earlier pick and no area codes left: the area screen opens. */
    @Test
    public void intentionAreaOpensWithACityAndNoAreaCodes() {
        SelectCityEntity city = new SelectCityEntity();
        city.setCode("000002");
        city.setName("深圳");
        LinkedHashMapSerializable codes = new LinkedHashMapSerializable();
        codes.setMap(new LinkedHashMap<String, ArrayList<String>>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddIntentionAreaActivity.class)
                .putExtra("selectCity", city).putExtra("selectCode", codes);
        Activity areas = Robolectric.buildActivity(NewAddIntentionAreaActivity.class, intent).setup().get();
        Host.settle();
        assertTrue(Host.screen(areas), Host.screen(areas).contains("选择意向区域"));
    }

    /** A city the search hands back that the area screen's list lacks leaves the screen open. */
    @Test
    public void aSearchedCityMissingFromTheListKeepsTheAreaScreenOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddIntentionAreaActivity.class);
        Activity areas = Robolectric.buildActivity(NewAddIntentionAreaActivity.class, intent).setup().get();
        Host.settle();
        areas.findViewById(R.id.seachView).performClick();
        ShadowActivity.IntentForResult search = shadowOf(areas).getNextStartedActivityForResult();
        shadowOf(areas).receiveResult(search.intent, Activity.RESULT_OK, new Intent()
                .putExtra("cityCode", "990001").putExtra("cityName", "香港").putExtra("keyWord", "香港"));
        Host.settle();
        assertFalse(areas.isFinishing());
        assertTrue(Host.screen(areas), Host.screen(areas).contains("选择意向区域"));
    }

    /** Taps 女士, the right half of the sex switch. */
    private static void tapSecondSex(Activity screen) {
        View sex = screen.findViewById(R.id.segment_sex);
        long now = SystemClock.uptimeMillis();
        float right = sex.getWidth() - 1;
        sex.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, 1, 0));
        sex.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, right, 1, 0));
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
