package com.belrario.mobileoa.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.host.Host;
import com.belrario.mobileoa.ui.contacts.activity.ContactsInfoActivity;
import com.belrario.oa.hzdk.activity.NewCooperationPeopleDetailActivity;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.Rows;
import com.belrario.mobileoa.Sent;
import com.belrario.entity.ContactsInfoEntity;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Address book (通讯录 of the chat home): the colleagues the server sent, sorted by their letter, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private static Map<String, Object> friend(String id, String name, String spell, String dept) {
        Map<String, Object> f = new HashMap<>();
        f.put("workerId", id);
        f.put("workerNo", "N" + id);
        f.put("workerName", name);
        f.put("workerSpell", spell);
        f.put("deptName", dept);
        return f;
    }

    private ListView book() {
        backEnd.putOa("40001", "50025", Collections.singletonMap("data",
                Arrays.asList(friend("2", "王五", "wangwu", "福田二店"), friend("1", "李四", "lisi", "南山一店"))));
        Activity screen = Robolectric.buildActivity(ContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactsActivity.class)).setup().get();
        Host.settle();
        return (ListView) screen.findViewById(R.id.pinnedSectionListView1);
    }

    /** Taps the row (after the header) and returns the screen the app asked for. */
    private Intent tap(ListView book, int row, Map<String, Object> lookedUp) {
        backEnd.putOa("40002", "50011", Collections.singletonMap("data", Collections.singletonList(lookedUp)));
        book.getAdapter().getView(row + 1, null, book).findViewById(R.id.content).performClick();
        Host.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * 标签 at the head of the address book → 新建 → this entry of the sheet → 添加成员: the picker of the new label's members.
     * A colleague label asks 50011 for its members; it answers success with no data.
     */
    private Activity labelMemberPicker(int entry) {
        backEnd.putOa("40002", "50046", Collections.singletonMap("data", "true"));
        backEnd.putOaFields("40002", "50011", Collections.<String, Object>emptyMap());
        ListView book = book();
        Activity screen = (Activity) book.getContext();
        Host.scrollToAndTap(screen, screen.findViewById(R.id.layout_bq));
        FragmentActivity labels = (FragmentActivity) Host.next();
        Host.tap(labels, labels.findViewById(R.id.titleRight));
        Host.settle();
        DialogFragment sheet = (DialogFragment) labels.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
        Host.tap(sheet.getDialog().getWindow(), sheet.getView().findViewById(entry));
        Host.settle();
        Activity label = Host.next();
        Host.tap(label, label.findViewById(R.id.tv_addmember));
        Host.settle();
        return Host.next();
    }

    /** Ticks the picker's first two rows: the two picked heads stand side by side in the bar above the list. */
    private static void assertTwoTickedStandSideBySide(Activity picker) {
        ListView list = picker.findViewById(R.id.list_members);
        for (int i = 0; i < 2; i++) {
            Host.tap(picker, list.getChildAt(i).findViewById(R.id.content));
            Host.settle();
        }
        ViewGroup picked = picker.findViewById(R.id.mRecyclerView);
        Host.assertFirstTwoSideBySide(picked);
    }

    /** Before any tick, a colleague found by the search box and picked from its result stands in the picked bar. */
    @Test
    public void aSearchedAndTwoTickedColleaguesArePickedForANewLabelTheServerListsNoMembersOf() {
        Activity picker = labelMemberPicker(R.id.tv_addNb);
        backEnd.putOa("40002", "50014", Collections.singletonMap("empList",
                Collections.singletonList(friend("3", "赵六", "zhaoliu", "罗湖三店"))));
        ((EditText) picker.findViewById(R.id.seach_text)).setText("赵六");
        Host.settle();
        ListView found = picker.findViewById(R.id.list_members);
        Host.tap(picker, found.getChildAt(0).findViewById(R.id.content));
        Host.settle();
        assertEquals(1, ((ViewGroup) picker.findViewById(R.id.mRecyclerView)).getChildCount());
        assertEquals("完成(1)", ((TextView) picker.findViewById(R.id.rightTextView)).getText().toString());
        assertTwoTickedStandSideBySide(picker);
    }

    /** 标签 → a customer label of the server → 添加成员, whose picker comes back with none ticked → 完成: the label is saved with no members. */
    @Test
    public void aCustomerLabelLeftWithNoPickedMembersIsSavedEmpty() {
        Map<String, Object> label = new HashMap<>();
        label.put("name", "看房客");
        label.put("value", "fcwhx100901,fcwhx100902");
        label.put("uuid", "L1");
        backEnd.putOa("40002", "50018", Collections.singletonMap("data", Collections.singletonList(label)));
        backEnd.putOa("40002", "50046", Collections.singletonMap("data", "true"));
        ListView book = book();
        Activity screen = (Activity) book.getContext();
        Host.scrollToAndTap(screen, screen.findViewById(R.id.layout_bq));
        FragmentActivity labels = (FragmentActivity) Host.next();
        ListView customers = labels.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lvSearchMores);
        Host.tap(labels, customers.getChildAt(0));
        Host.settle();
        Activity edit = Host.next();
        Host.tap(edit, edit.findViewById(R.id.tv_addmember));
        Host.settle();
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", new ArrayList<ContactsInfoEntity>()));
        Host.tap(edit, edit.findViewById(R.id.rightTextView));
        Host.settle();
        String saved = String.valueOf(Sent.oa(backEnd, "modifyGroupSettinList").get(0).get("listJsons"));
        assertTrue(saved, saved.contains("\"uuid\":\"L1\"") && saved.contains("\"value\":\"\""));
    }

    @Test
    public void twoCustomersPickedForANewLabelStandSideBySide() {
        String[] customers = {"fcwhx100901", "fcwhx100902"};
        for (String customer : customers) {
            IMMessage message = MessageBuilder.createTextMessage(customer, SessionTypeEnum.P2P, "想看房");
            message.setFromAccount(customer);
            message.setDirect(MsgDirectionEnum.In);
            NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        }
        try {
            assertTwoTickedStandSideBySide(labelMemberPicker(R.id.tv_addCustomer));
        } finally {
            for (String customer : customers) {
                NIMClient.getService(MsgService.class).deleteRecentContact2(customer, SessionTypeEnum.P2P);
                NIMClient.getService(MsgService.class).clearChattingHistory(customer, SessionTypeEnum.P2P);
            }
        }
    }

    @Test
    public void colleaguesOfTheServerAreListedByLetter() {
        String rows = Rows.of(book());
        assertTrue(rows, rows.indexOf("李四") > 0 && rows.indexOf("王五") > rows.indexOf("李四"));
        assertTrue(rows, rows.contains("南山一店"));
    }

    @Test
    public void colleagueOpensTheDetailAndPartnerTheCooperationPage() {
        ListView book = book();
        Intent detail = tap(book, 0, friend("1", "李四", "lisi", "南山一店"));
        assertEquals(ContactsInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N1", detail.getStringExtra("workerNo"));
        Map<String, Object> partner = friend("2", "王五", "wangwu", "合作方");
        partner.put("dutyTypeGroup", 2);
        Intent page = tap(book, 1, partner);
        assertEquals(NewCooperationPeopleDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("2", page.getStringExtra("workerId"));
    }
}
