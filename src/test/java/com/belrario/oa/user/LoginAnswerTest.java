package com.belrario.oa.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.contentProvider.UserContentProvider;
import com.belrario.oa.user.activity.ModifyBankActivity;
import com.belrario.oa.user.activity.UserMessageActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** What the login answer of a part-time worker leaves for other apps and for My account. */
@RunWith(RobolectricTestRunner.class)
public class LoginAnswerTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start(Collections.<String, Object>singletonMap("partTime", true));
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void theUserProviderServesTheLoginAnswer() {
        Cursor row = RuntimeEnvironment.getApplication().getContentResolver()
                .query(UserContentProvider.USER_CONTENT_URI, null, null, null, null);
        row.moveToFirst();
        assertEquals("3021", JSON.parseObject(row.getString(row.getColumnIndex("value"))).getString("workerId"));
    }

    @Test
    public void myAccountOpensThePartTimersBankCard() {
        Map<String, Object> info = new HashMap<>();
        info.put("bankName", "招商银行");
        info.put("bankNumber", "6225880011112222");
        backEnd.putOa("coa_zhaopin", "60005", Collections.singletonMap("data", info));
        UserMessageActivity account = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        Host.settle();
        assertEquals(View.VISIBLE, account.findViewById(R.id.layoutBank).getVisibility());

        account.findViewById(R.id.layoutBank).performClick();
        Intent opened = SignedIn.started();
        assertEquals(ModifyBankActivity.class.getName(), opened.getComponent().getClassName());
        ModifyBankActivity bank = Robolectric.buildActivity(ModifyBankActivity.class, opened).setup().get();
        assertEquals("招商银行", ((TextView) bank.findViewById(R.id.tvBank)).getText().toString());
        assertEquals("6225880011112222", ((TextView) bank.findViewById(R.id.tvBankNo)).getText().toString());
    }
}
