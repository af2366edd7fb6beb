package com.belrario.approval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.approval.activity.ApproveSuccessActivity;
import com.belrario.approval.activity.ApproveSuggestionActivity;
import com.belrario.approval.activity.ExpandApproveReportActivity;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.fragment.ApproveRecordFragment;
import com.belrario.approval.widget.BottomSelectFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** An approval as a to-do item opens it: its detail, then agree / refuse and the request each sends. */
@RunWith(RobolectricTestRunner.class)
public class ApproveFlowTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        Map<String, Object> detail = map("applyId", 77, "title", "拓展报告-南山店", "statusDesc", "审批中",
                "workerName", "王芳", "flowName", "拓展审批", "businessId", "B-9");
        backEnd.put(UrlSuffixConstant.APPROVE_DETAIL, detail);
        backEnd.put(UrlSuffixConstant.CHECK_IF_APPROVED, "true");
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** As the to-do list opens it: applyId and type 0 (still to approve). */
    private Activity openToDo() {
        Activity detail = Robolectric.buildActivity(ExpandApproveReportActivity.class,
                new Intent().putExtra("applyId", 77).putExtra("type", 0)).setup().get();
        Host.settle();
        return detail;
    }

    private Activity choose(Activity detail, String comment, int... items) {
        detail.findViewById(R.id.btn_approve).performClick();
        Host.settle();
        BottomSelectFragment sheet = (BottomSelectFragment) ((FragmentActivity) detail)
                .getSupportFragmentManager().findFragmentByTag("BottomSelectFragment");
        ListView list = sheet.mView.findViewById(R.id.lv_listview);
        for (int item : items) {
            list.performItemClick(null, item, item);
        }
        Activity suggestion = Host.next();
        ((EditText) suggestion.findViewById(R.id.ed_content)).setText(comment);
        suggestion.findViewById(R.id.btn_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Host.settle();
        return suggestion;
    }

    @Test
    public void detailShowsTheApplicationAndItsReport() {
        Map<String, Object> report = map("name", "南山旗舰店", "rentmoney", "18000");
        backEnd.putOa("40005", UrlSuffixConstant.CODE_APPLY_DETAIL, Collections.singletonMap("data", report));
        Activity detail = openToDo();
        String screen = Host.screen(detail);
        assertTrue(screen, screen.contains("拓展报告-南山店"));
        assertTrue(screen, screen.contains("王芳"));
        assertTrue(screen, screen.contains("南山旗舰店") && screen.contains("18000元"));
        assertEquals("B-9", backEnd.requests("/aicp/mainremote").get(0).msgBody().get("expandId"));
        assertEquals("77", backEnd.requests(UrlSuffixConstant.APPROVE_DETAIL).get(0).field("applyId"));
        assertEquals("3021", backEnd.requests(UrlSuffixConstant.CHECK_IF_APPROVED).get(0).field("workerId"));
    }

    @Test
    public void agreeSendsResultOneAndShowsSuccess() {
        Activity suggestion = choose(openToDo(), "同意开店", 0);
        assertTrue(suggestion instanceof ApproveSuggestionActivity);
        BackEndStandIn.Recorded sent = backEnd.requests(UrlSuffixConstant.TODO_COMPLETE).get(0);
        assertEquals("77", sent.field("applyId"));
        assertEquals("1", sent.field("approvalResult"));
        assertEquals("同意开店", sent.field("approvalContent"));
        assertEquals("3021", sent.field("workerId"));
        Activity success = Host.next();
        assertTrue(success instanceof ApproveSuccessActivity);
        assertEquals("已同意", ((TextView) success.findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void refuseSendsResultTwoAndAServerRefusalStaysOnTheForm() {
        backEnd.putError(UrlSuffixConstant.TODO_COMPLETE, "500", "审批已撤回");
        Activity suggestion = choose(openToDo(), "资料不全", 1);
        assertEquals("2", backEnd.requests(UrlSuffixConstant.TODO_COMPLETE).get(0).field("approvalResult"));
        assertEquals("审批已撤回", ShadowToast.getTextOfLatestToast());
        assertTrue(!suggestion.isFinishing());
    }

    @Test
    public void returnGoesBackToTheNodeTheServerOffered() {
        Map<String, Object> node = map("nodeKey", "shop_manager", "nodeName", "店长审批");
        backEnd.put(UrlSuffixConstant.BACK_DOT_LIST, Collections.singletonList(node));
        choose(openToDo(), "请补充租金凭证", 2, 0);
        BackEndStandIn.Recorded sent = backEnd.requests(UrlSuffixConstant.FLOW_RETURN).get(0);
        assertEquals("shop_manager", sent.field("nodeKey"));
        assertEquals("请补充租金凭证", sent.field("context"));
        assertEquals("77", backEnd.requests(UrlSuffixConstant.BACK_DOT_LIST).get(0).field("applyId"));
        assertEquals("已退回店长审批", ((TextView) Host.next().findViewById(R.id.tv_result)).getText().toString());
    }

    @Test
    public void aDetailAnswerWithoutDataLeavesTheScreenOpen() {
        backEnd.putRaw(UrlSuffixConstant.APPROVE_DETAIL, 200, "{\"success\":true}");
        Activity detail = openToDo();
        assertTrue(!detail.isFinishing());
        String screen = Host.screen(detail);
        assertTrue(screen, !screen.contains("拓展报告-南山店"));
    }

    @Test
    public void aRecordRefreshFailingAfterTheScreenClosedIsDroppedQuietly() {
        ActivityController<ExpandApproveReportActivity> detail = Robolectric.buildActivity(
                ExpandApproveReportActivity.class, new Intent().putExtra("applyId", 77).putExtra("type", 0)).setup();
        Host.settle();
        backEnd.putRaw(UrlSuffixConstant.OPERRATION, 500, "");
        for (Fragment tab : detail.get().getSupportFragmentManager().getFragments()) {
            if (tab instanceof ApproveRecordFragment) {
                ((ApproveRecordFragment) tab).onRefresh();
            }
        }
        detail.pause().stop().destroy();
        Host.settle();
        assertEquals(2, backEnd.requests(UrlSuffixConstant.OPERRATION).size());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
