package com.belrario.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;

import com.belrario.feedback.AppFeedBackActivity;
import com.belrario.host.Host;
import com.belrario.oa.R;
import com.belrario.oa.user.SignedIn;
import com.belrario.oa.user.activity.AboutUsActivity;
import com.belrario.oa.user.activity.DevicesManageActivity;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The settings screen's entries. */
@RunWith(RobolectricTestRunner.class)
public class NewSettingActivityTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void entriesOpenTheirScreensAndTheLockSwitchAsksForAPattern() {
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        Host.settle();
        SignedIn.started();
        int[] entries = {R.id.new_setting_tv_feedback, R.id.new_setting_tv_about,
                R.id.le_chat_setting_tv_devices_manage, R.id.le_chat_setting_tv_set_bottom_tab};
        Class<?>[] screens = {AppFeedBackActivity.class, AboutUsActivity.class, DevicesManageActivity.class,
                SettingHomeTabActivity.class};
        for (int i = 0; i < entries.length; i++) {
            settings.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), SignedIn.startedClass());
        }
        ((SwitchCompat) settings.findViewById(R.id.le_chat_setting_choice_pw)).setChecked(true);
        assertEquals(SetPasswordActivity.class.getName(), SignedIn.startedClass());
    }

    /** 设置 → 乐聊设置 → 自动回复 编辑 → 小乐建议回复 → an answer's edit mark: the answer's tags stand side by side under it. */
    @Test
    public void anAnswersTagsStandSideBySide() {
        backEnd.put("/jjsznzl/api/custom-reply/selectOneLevelType", Collections.singletonList(map("id", 1, "typeName", "房源")));
        backEnd.put("/jjsznzl/api/custom-reply/list_v2", Collections.singletonList(map("id", 11, "intentName", "问价格",
                "answerVoList", Collections.singletonList(map("id", 21, "title", "报价")))));
        backEnd.put("/jjsznzl/api/custom-reply/getAnswerInfo", map("intentName", "问价格", "answerVo", map("oriAnswerMsg", "您好"),
                "defaultParameVos", Arrays.asList(map("name", "小区", "attr", "1"), map("name", "价格", "attr", "2"))));
        Activity chatSettings = chatSettings();
        Host.scrollToAndTap(chatSettings, chatSettings.findViewById(R.id.le_chat_setting_auto_edit));
        Activity answers = Host.next();
        Host.tap(answers, answers.findViewById(R.id.edit_img));
        Host.settle();
        Activity edit = Host.next();

        ViewGroup tags = edit.findViewById(R.id.tags);
        Host.assertFirstTwoSideBySide(tags);
    }

    /** The auto-reply state can't be fetched: the loading dialog goes, so the page can be used. */
    @Test
    public void aFailedAutoReplyRequestClosesTheLoadingDialog() {
        backEnd.putRaw("/train-plat-api/autoReply/getAuoReplyInfo", 500, "");
        chatSettings();

        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse("the loading dialog is still shown", loading != null && loading.isShowing());
    }

    /** 设置 → 乐聊设置. */
    private static Activity chatSettings() {
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        Host.settle();
        SignedIn.started();
        Host.scrollToAndTap(settings, settings.findViewById(R.id.new_setting_tv_le_chat_setting));
        return Host.next();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
