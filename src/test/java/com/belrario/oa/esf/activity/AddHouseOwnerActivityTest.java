package com.belrario.oa.esf.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.DictItems;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.oautils.NewDictItemsUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** 新增业主 (a house's operations menu): the contact row starts at +86, the owner type comes from its row's picker, and
 * both are saved with the owner. */
@RunWith(RobolectricTestRunner.class)
public class AddHouseOwnerActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void logIn() throws Exception {
        backEnd = SignedIn.start();
        backEnd.setAesKey("YOUR_AES_KEY");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> item(String name, long value) {
        Map<String, Object> item = new HashMap<>();
        item.put("code", "LINK_MAN_TYPE");
        item.put("name", name);
        item.put("value", value);
        return item;
    }

    @Test
    public void anOwnerIsSavedWithThePickedTypeAndAMobileNumber() {
        backEnd.put("/jjrplus/dict/queryDictItems", Arrays.asList(item("业主", 101), item("代理人", 102)));
        // the contact ways of the dictionary the app keeps after login
        NewDictItemsUtils.getInstance().saveDictItems(RuntimeEnvironment.getApplication(), Arrays.asList(
                new DictItems(9001L, "CONTACT_WAY", "手机", 0L, 162L), new DictItems(9002L, "CONTACT_WAY", "固话", 0L, 163L)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddHouseOwnerActivity.class);
        intent.putExtra("fhId", "F9");
        intent.putExtra("operate_owner_type", 0);
        AddHouseOwnerActivity screen = Robolectric.buildActivity(AddHouseOwnerActivity.class, intent).setup().get();
        Host.settle();

        View contact = screen.findViewById(R.id.layoutContact);
        assertEquals("+86", ((TextView) contact.findViewById(R.id.tvContactType)).getText().toString());
        ((EditText) contact.findViewById(R.id.phoneNum)).setText("13800138000");
        ((EditText) screen.findViewById(R.id.etSurname)).setText("王");
        screen.findViewById(R.id.ownerTypeLayout).performClick();
        Host.settle();
        pick(screen, R.id.list, 1);
        assertEquals("代理人", ((TextView) screen.findViewById(R.id.ownerTextType)).getText().toString());
        screen.findViewById(R.id.titleRight).performClick();
        Host.settle();

        BackEndStandIn.Recorded sent = backEnd.requests("/jjrplus/owner/saveOwner").get(0);
        assertEquals("F9", sent.field("fhId"));
        JSONObject owner = JSON.parseArray(sent.field("ownerListJson")).getJSONObject(0);
        assertEquals("102", owner.getJSONObject("linkManType").getString("value"));
        JSONObject mobile = owner.getJSONArray("ownerContact").getJSONObject(0);
        assertEquals("13800138000", mobile.getString("contact"));
        assertEquals("+86", mobile.getString("intlPhoneCode"));
    }

    /** Taps a row of the picker that the screen shows over its content. */
    private static void pick(FragmentActivity screen, int list, int position) {
        ListView rows = screen.findViewById(list);
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        Host.settle();
    }
}
