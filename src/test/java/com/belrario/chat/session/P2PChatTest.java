package com.belrario.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.belrario.chat.DemoCache;
import com.belrario.chat.session.action.ShakeAction;
import com.belrario.config.HostManage;
import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.ralravik.share.model.ShareCustom;
import com.belrario.stub.server.BackEndStandIn;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.MyHoseData;
import com.netease.nim.uikit.session.activity.IMGEditActivity;
import com.netease.nim.uikit.session.activity.NewWatchMessagePictureActivity;
import com.netease.nim.uikit.session.extension.CustomAttachParser;
import com.netease.nim.uikit.session.extension.HouseAttachment;
import com.netease.nim.uikit.session.extension.ShakeAttachment;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** A one-to-one chat opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class P2PChatTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerNo("100200");
        NIMClient.getService(AuthService.class).login(new LoginInfo("100200", "token"));
        DemoCache.setAccount("100200");
    }

    @After
    public void stop() {
        NIMClient.getService(MsgService.class).deleteRecentContact2("100300", SessionTypeEnum.P2P);
        NIMClient.getService(MsgService.class).clearChattingHistory("100300", SessionTypeEnum.P2P);
        backEnd.stop();
    }

    private static void received(String from, String text) {
        IMMessage message = MessageBuilder.createTextMessage(from, SessionTypeEnum.P2P, text);
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
    }

    private static Activity chat() {
        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), "100300");
        return Host.next();
    }

    @Test
    public void chatShowsTheStoredHistory() {
        received("100300", "明天看房");
        String shown = Host.screen(chat());
        assertTrue(shown, shown.contains("明天看房"));
    }

    @Test
    public void chatShowsAHouseCardFromTheHistory() {
        MyHoseData house = new MyHoseData();
        house.setHouseId("88001");
        house.setHouseType("2");
        house.setTitle("阳光花园 南北通透");
        house.setPrice("320");
        String sent = new HouseAttachment(house).toJson(true);
        IMMessage card = MessageBuilder.createCustomMessage("100300", SessionTypeEnum.P2P, new CustomAttachParser().parse(sent));
        card.setFromAccount("100300");
        card.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(card, false);
        String shown = Host.screen(chat());
        assertTrue(shown, shown.contains("阳光花园 南北通透"));
        assertTrue(shown, shown.contains("320"));
    }

    @Test
    public void shakeIsSentOnceInTenSeconds() {
        Activity chat = chat();
        GridView actions = chat.findViewById(R.id.actionsLayout);
        for (int i = 0; i < 2; i++) {
            for (int p = 0; p < actions.getAdapter().getCount(); p++) {
                if (actions.getAdapter().getItem(p) instanceof ShakeAction) {
                    actions.performItemClick(null, p, p);
                }
            }
        }
        Host.settle();
        List<IMMessage> stored = history();
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getAttachment() instanceof ShakeAttachment);
        assertEquals("您发送窗口抖动过于频繁，请稍后再发", ShadowToast.getTextOfLatestToast());
        String shown = Host.screen(chat);
        assertTrue(shown, shown.contains("您发送了一个窗口抖动"));
    }

    @Test
    public void typedTextIsSentAndShown() {
        Activity chat = chat();
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("下午三点到");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        Host.settle();
        List<IMMessage> stored = history();
        assertEquals(1, stored.size());
        assertEquals("下午三点到", stored.get(0).getContent());
        assertEquals(MsgStatusEnum.success, stored.get(0).getStatus());
        String shown = Host.screen(chat);
        assertTrue(shown, shown.contains("下午三点到"));
        assertEquals("", ((EditText) chat.findViewById(R.id.editTextMessage)).getText().toString());
    }

    @Test
    public void messageSentOfflineShowsFailedAndIsResent() {
        Activity chat = chat();
        NIMClient.getService(AuthService.class).logout();
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("下午三点到");
        chat.findViewById(R.id.buttonSendMessage).performClick();
        Host.settle();
        assertEquals(MsgStatusEnum.fail, history().get(0).getStatus());
        View alert = chat.findViewById(R.id.message_item_alert);
        assertEquals(View.VISIBLE, alert.getVisibility());

        NIMClient.getService(AuthService.class).login(new LoginInfo("100200", "token"));
        alert.performClick();
        Host.settle();
        assertEquals(MsgStatusEnum.success, history().get(0).getStatus());
        assertEquals(View.GONE, chat.findViewById(R.id.message_item_alert).getVisibility());
    }

    @Test
    public void aReceivedPictureEditedInTheImageEditorIsSavedToThePhone() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        backEnd.putBytes("/nos/room.png", "image/png", png.toByteArray());
        File sent = File.createTempFile("room", ".png");
        try (FileOutputStream out = new FileOutputStream(sent)) {
            out.write(png.toByteArray());
        }
        IMMessage picture = MessageBuilder.createImageMessage("100300", SessionTypeEnum.P2P, sent, "room.png");
        picture.setAttachment(new ImageAttachment("{\"url\":\"" + backEnd.url() + "/nos/room.png\",\"ext\":\"png\","
                + "\"name\":\"room.png\",\"size\":" + png.size() + ",\"w\":40,\"h\":30}"));
        picture.setFromAccount("100300");
        picture.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(picture, false);

        chat().findViewById(R.id.imageLayout).performClick();
        Activity viewer = Host.next();
        assertTrue(String.valueOf(viewer), viewer instanceof NewWatchMessagePictureActivity);
        viewer.findViewById(R.id.pic_edit).performClick();
        Host.settle();
        Activity editor = Host.next();

        assertTrue(String.valueOf(editor), editor instanceof IMGEditActivity);
        assertTrue(Host.screen(editor).contains("完成"));
        editor.findViewById(R.id.rb_doodle).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layout_colors).getVisibility());

        editor.findViewById(R.id.tv_done).performClick();
        Button save = ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel);
        assertEquals("保存到手机", save.getText().toString());
        save.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void sharedPageCardOpensThePageInTheApp() {
        ShareCustom share = new ShareCustom();
        share.setTitle("预约看房");
        share.setUrl(HostManage.getBaseUrl(RuntimeEnvironment.getApplication()) + "/page");
        share.setSourceType("minApp-ycya");
        IMMessage card = MessageBuilder.createCustomMessage("100300", SessionTypeEnum.P2P, new ShareAttachment(share));
        card.setFromAccount("100300");
        card.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(card, false);
        Activity chat = chat();
        Host.screen(chat);

        chat.findViewById(R.id.layout_sharehouse).performClick();
        Activity page = Host.next();

        assertEquals("预约看房", ((android.widget.TextView) page.findViewById(R.id.tv_title)).getText().toString());
    }

    private static List<IMMessage> history() {
        final List<IMMessage> found = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(
                MessageBuilder.createEmptyMessage("100300", SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        found.addAll(result);
                    }
                });
        return found;
    }
}
