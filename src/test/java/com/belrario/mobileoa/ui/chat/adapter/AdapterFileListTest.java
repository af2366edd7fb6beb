package com.belrario.mobileoa.ui.chat.adapter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.ui.chat.activity.P2PChatSettingMainActivity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The rows of a one-to-one chat's files (聊天文件), opened from its settings. */
@RunWith(RobolectricTestRunner.class)
public class AdapterFileListTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerNo("100200");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> file(String id, String name) {
        Map<String, Object> msg = new HashMap<>();
        msg.put("msgidClient", id);
        msg.put("msgType", "FILE");
        msg.put("fromAccount", "100300");
        if (name != null) {
            msg.put("attach", Collections.singletonMap("name", name));
        }
        Map<String, Object> file = new HashMap<>();
        file.put("msgidClient", id);
        file.put("msgType", "FILE");
        file.put("msgJson", msg);
        return file;
    }

    private Activity files() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PChatSettingMainActivity.class);
        intent.putExtra("users", new String[]{"100300"});
        Robolectric.buildActivity(P2PChatSettingMainActivity.class, intent).setup().get()
                .findViewById(R.id.tv_chat_file).performClick();
        return Host.next();
    }

    @Test
    public void aFileWithoutAttachmentLeavesTheOtherFilesShown() {
        backEnd.putOa("im_message", "50001", Collections.singletonMap("data",
                Arrays.asList(file("m1", null), file("m2", "合同.docx"))));
        String shown = Host.screen(files());
        assertTrue(shown, shown.contains("合同.docx"));
    }

    @Test
    public void aSearchedNameIsShownAsItWasSent() {
        backEnd.putOa("im_message", "50001", Collections.singletonMap("data",
                Arrays.asList(file("m1", "报价单<v2>.pdf"), file("m2", "合同.docx"))));
        files().findViewById(R.id.seach_relative_layout).performClick();
        Activity search = Host.next();
        ((EditText) search.findViewById(R.id.edt_contact_search)).setText("报价");
        Host.settle();
        String shown = Host.screen(search);
        assertTrue(shown, shown.contains("报价单<v2>.pdf"));
    }
}
