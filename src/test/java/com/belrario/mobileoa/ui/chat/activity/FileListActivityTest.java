package com.belrario.mobileoa.ui.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belrario.host.Host;
import com.belrario.mobileoa.R;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NimStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The files of a one-to-one chat (聊天文件), opened from its settings, and the search over them. */
@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerNo("100200");
        backEnd.putOa("im_message", "50001", Collections.singletonMap("data",
                Arrays.asList(file("m1", "报价单.pdf"), file("m2", "合同.docx"))));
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
    public void chatFilesAreTheOnesTheServerSent() {
        String shown = Host.screen(files());
        assertTrue(shown, shown.contains("报价单.pdf") && shown.contains("合同.docx"));
        List<BackEndStandIn.Recorded> calls = backEnd.oaRequests("50001");
        Map<String, Object> sent = calls.get(calls.size() - 1).msgBody();
        assertEquals("100300", sent.get("toTarget"));
        assertEquals("FILE,DOCUMENT", sent.get("msgType"));
    }

    @Test
    public void aFileWithoutAttachmentLeavesTheOtherFilesShown() {
        backEnd.putOa("im_message", "50001", Collections.singletonMap("data",
                Arrays.asList(file("m1", null), file("m2", "合同.docx"))));
        String shown = Host.screen(files());
        assertTrue(shown, shown.contains("合同.docx"));
    }

    @Test
    public void searchKeepsOnlyTheFilesWhoseNameHasTheText() {
        files().findViewById(R.id.seach_relative_layout).performClick();
        Activity search = Host.next();
        EditText box = search.findViewById(R.id.edt_contact_search);
        box.setText("报价");
        Host.settle();
        String shown = Host.screen(search);
        assertTrue(shown, shown.contains("报价单.pdf"));
        assertFalse(shown, shown.contains("合同.docx"));

        box.setText("发票");
        Host.settle();
        assertTrue(Host.screen(search).contains("没有搜索到结果"));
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

    /** A plain member of a team whose membership is not cached yet, as the deal screen's 群文件 opens it: another's file is not deleted. */
    @Test
    public void plainMemberCannotDeleteAnotherSendersTeamFile() {
        NimStore.putTeam("t94", "交易群", "100900", "100900", "100200", "100300");
        NimUIKit.setAccount("100200");
        backEnd.putOa("40002", "getResourceGroupData", Collections.singletonMap("data", Collections.emptyList()));
        backEnd.putOa("40002", "50022", Collections.singletonMap("amount", "1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListActivity.class);
        intent.putExtra("toTarget", "t94");
        intent.putExtra("fromAccount", "");
        intent.putExtra("types", "0");
        Activity files = Robolectric.buildActivity(FileListActivity.class, intent).setup().get();
        Host.settle();
        files.findViewById(R.id.titleRight).performClick();
        ((ListView) files.findViewById(R.id.list_file)).getChildAt(0).findViewById(R.id.file_linear_layout).performClick();
        files.findViewById(R.id.button_delete).performClick();
        Host.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.dialog_tv_ok) != null) {
            confirm.findViewById(R.id.dialog_tv_ok).performClick();
            Host.settle();
        }
        assertTrue(backEnd.oaRequests("50022").isEmpty());
    }

    /** A search the server fails does not leave the files of the earlier text on screen. */
    @Test
    public void failedSearchDoesNotKeepTheEarlierResults() {
        files().findViewById(R.id.seach_relative_layout).performClick();
        Activity search = Host.next();
        EditText box = search.findViewById(R.id.edt_contact_search);
        box.setText("报价");
        Host.settle();
        assertTrue(Host.screen(search).contains("报价单.pdf"));

        backEnd.putOaError("im_message", "50001", "500", "busy");
        box.setText("合同");
        Host.settle();
        assertFalse(Host.screen(search).contains("报价单.pdf"));
    }
}
