package com.belrario.chat.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrario.basicui.activity.WebViewActivity;
import com.belrario.chat.DemoCache;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.chat.forward.SendMsgServer;
import com.belrario.chat.forward.model.ForwarUserBen;
import com.belrario.chat.main.activity.EditPicInfoActivity;
import com.belrario.chat.main.activity.EditPicInfoActivitys;
import com.belrario.chat.session.action.ShakeAction;
import com.belrario.config.HostManage;
import com.belrario.host.Host;
import com.belrario.mobileoa.Rows;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.belrario.oa.imhouse.HalfZfkHouseActivity;
import com.belrario.oa.imhouse.IMEsfListFragment;
import com.belrario.oa.imhouse.IMMyhouseListFragment;
import com.belrario.oa.user.SignedIn;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.belrario.utils.DensityUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.model.MyHoseData;
import com.netease.nim.uikit.session.activity.CopyWordsAcivity;
import com.netease.nim.uikit.session.activity.IMGEditActivity;
import com.netease.nim.uikit.session.activity.NewWatchMessagePictureActivity;
import com.netease.nim.uikit.session.extension.CustomAttachParser;
import com.netease.nim.uikit.session.extension.FastGuestAttachment;
import com.netease.nim.uikit.session.extension.HouseAttachment;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nim.uikit.session.extension.ImjzsellAttachment;
import com.netease.nim.uikit.session.extension.ShareAttachment;
import com.netease.nim.uikit.session.extension.ShakeAttachment;
import com.netease.nim.uikit.session.extensiondao.FastGuestData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStore;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.model.ShareOtherBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A one-to-one chat opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class P2PChatTest {

    /** A customer's IM account (房产网 users' accounts start with fcwhx). */
    private static final String CUSTOMER = "fcwhx100900";

    /** The subscription account (订阅号) of the production flavour, which the app's message receiver singles out. */
    private static final String SUBSCRIPTION = "servenumber000039";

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
        for (String account : new String[]{"100300", "100400", "100500", CUSTOMER, SUBSCRIPTION}) {
            NIMClient.getService(MsgService.class).deleteRecentContact2(account, SessionTypeEnum.P2P);
            NIMClient.getService(MsgService.class).clearChattingHistory(account, SessionTypeEnum.P2P);
        }
        NimStore.removeTeam("t902");
        NIMClient.getService(MsgService.class).deleteRecentContact2("t902", SessionTypeEnum.Team);
        NIMClient.getService(MsgService.class).clearChattingHistory("t902", SessionTypeEnum.Team);
        backEnd.stop();
    }

    /** From the launcher through the login screen, as a user comes to the chat (in place of the stand-in above). */
    private void signIn() throws Exception {
        backEnd.stop();
        backEnd = SignedIn.start();
    }

    private static void received(String from, String text) {
        IMMessage message = MessageBuilder.createTextMessage(from, SessionTypeEnum.P2P, text);
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
    }

    private static Activity chat() {
        return chat("100300");
    }

    private static Activity chat(String account) {
        SessionHelper.startP2PSession(RuntimeEnvironment.getApplication(), account);
        return Host.next();
    }

    /** Long-presses the message and taps the entry of this name in the menu that shows. */
    private static void longPressMenu(Activity chat, String entry) {
        assertTrue(chat.findViewById(R.id.message_item_content).performLongClick());
        ViewGroup menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            Rows.texts(menu.getChildAt(i), text);
            if (text.toString().startsWith(entry + " | ")) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(entry + " not in the menu");
    }

    @Test
    public void chatShowsTheStoredHistory() {
        received("100300", "明天看房");
        String shown = Host.screen(chat());
        assertTrue(shown, shown.contains("明天看房"));
    }

    /** A plain text from the subscription account reaches the app's message receiver and is kept like any other. */
    @Test
    public void aTextFromTheSubscriptionAccountIsReceived() {
        IMMessage text = MessageBuilder.createTextMessage(SUBSCRIPTION, SessionTypeEnum.P2P, "本周新上房源");
        text.setFromAccount(SUBSCRIPTION);
        text.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(text, true);
        Host.settle();

        assertEquals("本周新上房源", NIMClient.getService(MsgService.class).queryRecentContact(SUBSCRIPTION, SessionTypeEnum.P2P).getContent());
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

    /** 图文, opened with what the chat's panel gives it, for a colleague with no chat open (a chat in the back would draw
     * the sent 图文 from its unparsed pieces): a text with commas in it goes out as one piece, commas and all. */
    @Test
    public void aPictureTextWithCommasIsSentAsOnePiece() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditPicInfoActivity.class);
        open.putExtra("comeFrom", "P2PMessageActivity");
        open.putExtra("account", "100500");
        open.putExtra("type", SessionTypeEnum.P2P + "");
        Activity editor = Robolectric.buildActivity(EditPicInfoActivity.class, open).setup().get();
        ViewGroup blocks = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.et_new_content)).getChildAt(0);
        ((EditText) blocks.getChildAt(0)).setText("明天看房,带好钥匙,十点到");
        editor.findViewById(R.id.title_send).performClick();
        Host.settle();

        List<IMMessage> stored = history("100500");
        JSONArray pieces = JSON.parseObject(JSON.toJSONString(
                ((ImageTextAttachment) stored.get(stored.size() - 1).getAttachment()).getData())).getJSONArray("msgs");
        assertEquals(1, pieces.size());
        assertEquals("明天看房,带好钥匙,十点到", pieces.getJSONObject(0).getString("text"));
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
        receivedPicture();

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

    /** A chat that also holds a received file with no extension (README): tapping a picture opens the viewer. */
    @Test
    public void aPictureOpensInTheViewerBesideAFileWithNoExtension() throws Exception {
        File sent = receivedPicture();
        IMMessage readme = MessageBuilder.createFileMessage("100300", SessionTypeEnum.P2P, sent, "README");
        readme.setAttachment(new FileAttachment("{\"url\":\"" + backEnd.url() + "/nos/README\",\"name\":\"README\",\"size\":12}"));
        readme.setFromAccount("100300");
        readme.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(readme, false);

        chat().findViewById(R.id.imageLayout).performClick();
        Activity viewer = Host.next();

        assertTrue(String.valueOf(viewer), viewer instanceof NewWatchMessagePictureActivity);
        assertFalse(viewer.isFinishing());
    }

    /** Puts a picture from 100300 in the chat, its file on the back end; returns the local file it was made from. */
    private File receivedPicture() throws Exception {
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
        return sent;
    }

    /** 图文 edited from a forwarded one: a phone photo put in and taken out again stays on the phone. */
    @Test
    public void aPhotoTakenOutOfTheEditedPictureTextStaysOnThePhone() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditPicInfoActivitys.class);
        open.putExtra("account", "100500");
        open.putExtra("type", SessionTypeEnum.P2P + "");
        open.putExtra("forwardMessage", MessageBuilder.createCustomMessage("100300", SessionTypeEnum.P2P,
                new ImageTextAttachment(JSON.parseObject("{\"msgs\":[{\"type\":\"text\",\"text\":\"看房\"}]}"))));
        Activity editor = Robolectric.buildActivity(EditPicInfoActivitys.class, open).setup().get();
        Host.settle();
        editor.findViewById(R.id.img_pic).performClick();
        Host.pickTwoPhotos();
        Host.settle();

        ViewGroup blocks = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.et_new_content)).getChildAt(0);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            if (blocks.getChildAt(i).getTag() instanceof String) {
                File photo = new File((String) blocks.getChildAt(i).getTag());
                ((ViewGroup) blocks.getChildAt(i)).getChildAt(1).performClick();
                assertTrue(photo.getPath(), photo.exists());
                return;
            }
        }
        throw new AssertionError("no photo in the editor");
    }

    /** Two 小乐 auto replies: the row the list hands from the first to the second shows the second's questions. */
    @Test
    public void anAutoReplyRowReusedForTheNextReplyShowsItsQuestions() {
        for (String[] reply : new String[][]{{"买房问题", "首付多少"}, {"租房问题", "押几付几"}}) {
            IMMessage auto = MessageBuilder.createCustomMessage("100300", SessionTypeEnum.P2P, new CustomAttachParser().parse(
                    "{\"type\":\"problemList\",\"data\":{\"text\":\"" + reply[0] + "\",\"problemList\":[\"" + reply[1] + "\"]}}"));
            auto.setFromAccount("100300");
            auto.setDirect(MsgDirectionEnum.In);
            NIMClient.getService(MsgService.class).saveMessageToLocal(auto, false);
        }
        ListView list = chat().findViewById(R.id.messageListView);
        View reused = list.getAdapter().getView(list.getPositionForView(row(list, "租房问题")), row(list, "买房问题"), list);

        assertEquals("押几付几 | \n", Rows.of((ListView) reused.findViewById(R.id.lv_problem)));
    }

    /** The list's row that shows this text. */
    private static View row(ListView list, String text) {
        View row = Host.shownWithText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** A finger's tap where the text view's layout draws these words, given to the screen's window as a device does. */
    private static void tapWords(Activity screen, TextView text, String words) {
        Layout layout = text.getLayout();
        int offset = text.getText().toString().indexOf(words) + words.length() / 2;
        int line = layout.getLineForOffset(offset);
        int[] at = new int[2];
        text.getLocationInWindow(at);
        float x = at[0] + text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = at[1] + text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
    }

    /** A colleague's text with an evaluation link among other words: tapping the link opens that link's page (text laid out as a device does). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theEvaluationLinkInATextOpensThatLink() {
        String link = HostManage.getBaseUrl(RuntimeEnvironment.getApplication()) + "/ai_train_api/evalSheet?id=7";
        received("100300", "请完成本周评估 " + link + " 谢谢");
        Activity chat = chat();
        TextView body = chat.findViewById(R.id.nim_message_item_text_body);

        tapWords(chat, body, "evalSheet");
        Host.settle();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link + "&loginEmpNumber=" + UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).getWorkerId(),
                page.getStringExtra("url"));
    }

    /** An evaluation link on another site opens as any other link does, in the browser, without the worker id. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEvaluationLinkOnAnotherSiteOpensInTheBrowser() {
        String link = "https://oa.example.com/ai_train_api/evalSheet?id=7";
        received("100300", "请完成本周评估 " + link + " 谢谢");
        Activity chat = chat();

        tapWords(chat, chat.findViewById(R.id.nim_message_item_text_body), "evalSheet");
        Host.settle();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(link, page.getDataString());
    }

    /** A picture whose QR code is an evaluation link on another site: recognising it opens no evaluation page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPicturesEvaluationCodeOnAnotherSiteOpensNoEvaluationPage() throws Exception {
        File code = File.createTempFile("code", ".png");
        try (FileOutputStream out = new FileOutputStream(code)) {
            QRCodeUtils.createCode("https://oa.example.com/ai_train_api/evalSheet?id=7", 300, 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        IMMessage picture = MessageBuilder.createImageMessage("100300", SessionTypeEnum.P2P, code, "code.png");
        picture.setAttachment(new ImageAttachment("{\"path\":\"" + code.getPath() + "\",\"ext\":\"png\",\"name\":\"code.png\",\"size\":" + code.length() + "}"));
        picture.setFromAccount("100300");
        picture.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(picture, false);
        chat().findViewById(R.id.imageLayout).performClick();
        NewWatchMessagePictureActivity viewer = (NewWatchMessagePictureActivity) Host.next();

        viewer.identificatPicture();
        Host.settle();

        assertEquals("请使用公司加群二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A text that mentions a document and also holds a document link: tapping the mention opens the document. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDocumentMentionBesideADocumentLinkOpensTheDocument() {
        String base = HostManage.getBaseUrl(RuntimeEnvironment.getApplication());
        IMMessage text = MessageBuilder.createTextMessage("100300", SessionTypeEnum.P2P, "@周报 也可打开 " + base + "/lyjEtherpad/p/d2");
        Map<String, Object> extension = new HashMap<>();
        extension.put("docId", new ArrayList<>(Collections.singletonList("d1")));
        extension.put("docName", new ArrayList<>(Collections.singletonList("周报")));
        text.setRemoteExtension(extension);
        text.setFromAccount("100300");
        text.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(text, false);
        Activity chat = chat();

        tapWords(chat, (TextView) chat.findViewById(R.id.nim_message_item_text_body), "@周报");
        Host.settle();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(base + "/lyjEtherpad/p/d1", page.getStringExtra("url"));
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

    /** A received notice with no text whose extension carries no "content": the chat shows the stock notice. */
    @Test
    public void aNoticeWithNoTextShowsTheStockNotice() {
        IMMessage notice = MessageBuilder.createTipMessage("100300", SessionTypeEnum.P2P);
        notice.setRemoteExtension(new HashMap<String, Object>(Collections.singletonMap("type", "notice")));
        notice.setFromAccount("100300");
        notice.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(notice, false);

        String shown = Host.screen(chat());
        assertTrue(shown, shown.contains("未知通知提醒"));
    }

    /** A mini-app share card (no link, no rsType): tapping it opens that mini app. */
    @Test
    public void aMiniAppShareCardOpensTheMiniApp() {
        ShareCustom share = new ShareCustom();
        share.setTitle("集中销售");
        ShareOtherBean other = new ShareOtherBean();
        other.setHouseType("4");
        share.setOther(other);
        share.setExpandContent("{\"minAppId\":\"jzxs01\",\"minAppName\":\"集中销售\"}");
        IMMessage card = MessageBuilder.createCustomMessage("100300", SessionTypeEnum.P2P, new ShareAttachment(share));
        card.setFromAccount("100300");
        card.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(card, false);
        Activity chat = chat();

        chat.findViewById(R.id.layout_sharehouse).performClick();

        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belrario.oa.minapp.activity.MinAppMainActivity", page.getComponent().getClassName());
        assertEquals("jzxs01", page.getStringExtra("minAppKey"));
    }

    /** A schedule reminder that came without its details: 更多 opens nothing, and the chat stays. */
    @Test
    public void moreOnAReminderWithoutDetailsOpensNothing() {
        IMMessage reminder = MessageBuilder.createCustomMessage("100300", SessionTypeEnum.P2P,
                new CustomAttachParser().parse("{\"type\":\"schedule_remind\"}"));
        reminder.setFromAccount("100300");
        reminder.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(reminder, false);
        Activity chat = chat();

        chat.findViewById(R.id.tv_more).performClick();

        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(chat.isFinishing());
    }

    /** A coupon request that came without its details: tapping the card opens nothing, and the chat stays. */
    @Test
    public void aCouponRequestWithoutDetailsOpensNothing() {
        IMMessage request = MessageBuilder.createCustomMessage("100300", SessionTypeEnum.P2P,
                new CustomAttachParser().parse("{\"type\":\"minApp-shareCouponApply\"}"));
        request.setFromAccount("100300");
        request.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(request, false);
        Activity chat = chat();

        chat.findViewById(R.id.layout_main).performClick();

        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(chat.isFinishing());
    }

    /** A phone-number invite the customer declined: the card says so, not that an invite went out. */
    @Test
    public void aDeclinedPhoneInviteSaysTheCustomerDeclined() {
        FastGuestData declined = new FastGuestData();
        declined.setTitle("经纪人专享服务邀请");
        declined.setStatus("2");
        IMMessage invite = MessageBuilder.createCustomMessage(CUSTOMER, SessionTypeEnum.P2P, new FastGuestAttachment(declined));
        invite.setFromAccount(CUSTOMER);
        invite.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(invite, false);
        backEnd.put("/jjrplus/remote/hasChated", "true");
        backEnd.put("/fang-api/agent-shortNum/queryBindShortNumQualifications", "false");

        String shown = Host.screen(chat(CUSTOMER));
        assertTrue(shown, shown.contains("用户暂时不方便提供号码"));
        assertFalse(shown, shown.contains("帮客户找房"));
    }

    /** A message of two text parts, double-tapped: the copy screen gets both parts, kept apart. */
    @Test
    public void doubleTapOnATwoPartMessageCopiesThePartsApart() {
        JSONObject content = JSON.parseObject("{\"type\":\"multi\",\"msgs\":[{\"type\":\"text\",\"text\":\"阳光花园\"},"
                + "{\"type\":\"text\",\"text\":\"三房两厅\"}]}");
        IMMessage multi = MessageBuilder.createCustomMessage("100300", SessionTypeEnum.P2P, new ImageTextAttachment(content));
        multi.setFromAccount("100300");
        multi.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(multi, false);
        Activity chat = chat();
        ViewGroup parts = chat.findViewById(R.id.msg_layout);

        parts.getChildAt(0).performClick();
        parts.getChildAt(0).performClick();

        Intent copy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CopyWordsAcivity.class.getName(), copy.getComponent().getClassName());
        assertEquals("阳光花园-三房两厅", copy.getStringExtra("text"));
    }

    /** 乐聊 → a colleague's chat → long-press a message → 多选: the bar takes the input's place; 转发 sends it on. */
    @Test
    public void multiSelectShowsTheBarAndForwardSendsTheMessage() throws Exception {
        Activity chat = multiSelectChat();

        assertEquals(View.VISIBLE, chat.findViewById(R.id.bottom_btn_layout).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.messageActivityBottomLayout).getVisibility());
        String shown = Host.screen(chat);
        assertTrue(shown, shown.contains("转发") && shown.contains("收藏") && shown.contains("删除") && shown.contains("取消"));

        Activity forward = forward(chat);
        View colleague = recentRow(forward.findViewById(R.id.recyclerView), "100400");
        assertTrue(Host.screen(forward), colleague != null);
        colleague.performClick();
        assertSentOnTo100400();
    }

    /** The same 转发, switched to 多选: two colleagues ticked stand side by side in the picked bar, and 完成 sends it on. */
    @Test
    public void forwardToTwoTickedColleaguesShowsThemSideBySide() throws Exception {
        Activity chat = multiSelectChat();

        Activity forward = multiForward(chat);
        RecyclerView recents = forward.findViewById(R.id.recyclerView);
        for (String account : new String[]{"100400", "100300"}) {
            View colleague = recentRow(recents, account);
            assertTrue(Host.screen(forward), colleague != null);
            colleague.performClick();
            Host.settle();
        }
        assertTwoPickedSideBySide(forward);
        Host.tap(forward, forward.findViewById(R.id.titleRight));
        Host.settle();
        assertSentOnTo100400();
    }

    /** 乐聊 → a colleague's chat → long-press a message → 多选 → 转发 → 多选 → a team's arrow (选择人员): two members ticked
     * stand side by side in the picked bar. */
    @Test
    public void twoTeamMembersTickedStandSideBySide() throws Exception {
        signIn();
        NimStore.putTeam("t902", "华南区经理群", "100300", "100200", "100300", "100400");
        IMMessage note = MessageBuilder.createTextMessage("t902", SessionTypeEnum.Team, "周会改到四点");
        note.setFromAccount("100300");
        NIMClient.getService(MsgService.class).saveMessageToLocal(note, false);
        received("100300", "明天看房");
        Map<String, Object> wang = new HashMap<>();
        wang.put("workerNo", "100300");
        wang.put("workerName", "王五");
        Map<String, Object> li = new HashMap<>();
        li.put("workerNo", "100400");
        li.put("workerName", "李四");
        backEnd.putOa("40002", "50011", Collections.singletonMap("data", Arrays.asList(wang, li)));
        Activity chat = chat();
        longPressMenu(chat, "多选");
        Host.settle();
        Activity forward = multiForward(chat);
        View team = recentRow((RecyclerView) forward.findViewById(R.id.recyclerView), "华南区经理群");
        assertTrue(Host.screen(forward), team != null);
        Host.tap(forward, team.findViewById(R.id.imgEnter));
        Host.settle();
        Activity members = Host.next();

        ListView list = members.findViewById(R.id.list_members);
        for (int i = 0; i < 2; i++) {
            Host.tap(members, list.getChildAt(i).findViewById(R.id.content));
            Host.settle();
        }
        assertTwoPickedSideBySide(members);
    }

    /** A resale card (集中销售分享) from 100300 for this listing. */
    private static void receivedResaleCard(String sellId, String name) {
        String listing = "{\"sellId\":\"" + sellId + "\",\"fhId\":\"F" + sellId + "\",\"lpName\":\"" + name
                + "\",\"room\":\"3\",\"hall\":\"2\",\"buildArea\":\"89\",\"salePrice\":\"320\"}";
        IMMessage card = MessageBuilder.createCustomMessage("100300", SessionTypeEnum.P2P, new CustomAttachParser().parse(
                "{\"type\":\"imJZSell\",\"data\":{\"content\":\"集中销售分享\",\"jsonData\":" + JSON.toJSONString(listing) + "}}"));
        card.setFromAccount("100300");
        card.setDirect(MsgDirectionEnum.In);
        NIMClient.getService(MsgService.class).saveMessageToLocal(card, false);
    }

    /** 乐聊 → a colleague's chat holding two resale cards → 多选 both → 转发 to 100400: they go out once, each card followed
     * by its house card. */
    @Test
    public void twoResaleCardsForwardedAreSentOnceEachWithItsHouseCard() throws Exception {
        signIn();
        receivedResaleCard("S1", "阳光花园");
        receivedResaleCard("S2", "星河丹堤");
        received("100400", "合同已签");
        backEnd.put("/ylyk-api/conSale/getPushForwarders", Collections.emptyList());
        Activity chat = chat();
        longPressMenu(chat, "多选");
        Host.settle();
        ViewGroup list = chat.findViewById(R.id.messageListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = list.getChildAt(i).findViewById(R.id.message_item_checkbox);
            if (!box.isChecked()) {
                box.performClick();
            }
        }
        Activity forward = forward(chat);
        recentRow(forward.findViewById(R.id.recyclerView), "100400").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submint).performClick();
        Host.settle();

        List<Intent> sends = new ArrayList<>();
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (SendMsgServer.class.getName().equals(started.getComponent().getClassName())) {
                sends.add(started);
            }
        }
        assertEquals(1, sends.size());
        List<?> sent = (List<?>) sends.get(0).getSerializableExtra("messageList");
        assertEquals(4, sent.size());
        for (int i = 0; i < 4; i++) {
            Object attachment = ((IMMessage) sent.get(i)).getAttachment();
            assertTrue(i + ": " + attachment, i % 2 == 0 ? attachment instanceof ImjzsellAttachment : attachment instanceof ShareAttachment);
        }
    }

    /** The same team's arrow with 100400 already picked: member 1004, whose number is part of 100400's, once ticked is
     * in the selection 下一步 hands back. */
    @Test
    public void aTickedTeamMemberWhoseNumberIsPartOfAPickIsHandedBack() throws Exception {
        Activity members = teamMembersWith100400Picked(new String[] {"100200", "100300", "1004"},
                "100300", "王五", "1004", "李四");

        ListView list = members.findViewById(R.id.list_members);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            Rows.texts(list.getChildAt(i), row);
            if (row.toString().contains("李四")) {
                Host.tap(members, list.getChildAt(i).findViewById(R.id.content));
                Host.settle();
            }
        }

        List<String> picked = handedBack(members);
        assertTrue(picked.toString(), picked.contains("100400") && picked.contains("1004"));
    }

    /** The same team, 100400 a member too and already picked, → its arrow → search 李四: member 1004, whose number is part
     * of 100400's, once ticked in the results is in the selection 下一步 hands back (SeachTeamUserAdapter.java). */
    @Test
    public void aTeamMemberTickedInTheSearchWhoseNumberIsPartOfAPickIsHandedBack() throws Exception {
        Activity members = teamMembersWith100400Picked(new String[] {"100200", "100300", "100400", "1004"},
                "100300", "王五", "100400", "赵六", "1004", "李四");

        ((EditText) members.findViewById(R.id.seach_text)).setText("李四");
        Host.settle();
        ListView list = members.findViewById(R.id.list_members);
        assertEquals(1, list.getChildCount());
        Host.tap(members, list.getChildAt(0).findViewById(R.id.content));
        Host.settle();

        List<String> picked = handedBack(members);
        assertTrue(picked.toString(), picked.contains("100400") && picked.contains("1004"));
    }

    /** 华南区经理群 of 100300 with the members given, reached from a chat's 多选 → forward with 100400 picked → the team's
     * arrow; the server names the colleagues given, each a worker number then a name. */
    private Activity teamMembersWith100400Picked(String[] teamMembers, String... colleagues) throws Exception {
        signIn();
        NimStore.putTeam("t902", "华南区经理群", "100300", teamMembers);
        IMMessage note = MessageBuilder.createTextMessage("t902", SessionTypeEnum.Team, "周会改到四点");
        note.setFromAccount("100300");
        NIMClient.getService(MsgService.class).saveMessageToLocal(note, false);
        received("100400", "合同已签");
        received("100300", "明天看房");
        List<Map<String, Object>> named = new ArrayList<>();
        for (int i = 0; i < colleagues.length; i += 2) {
            Map<String, Object> colleague = new HashMap<>();
            colleague.put("workerNo", colleagues[i]);
            colleague.put("workerName", colleagues[i + 1]);
            named.add(colleague);
        }
        backEnd.putOa("40002", "50011", Collections.singletonMap("data", named));
        Activity chat = chat();
        longPressMenu(chat, "多选");
        Host.settle();
        Activity forward = multiForward(chat);
        RecyclerView recents = forward.findViewById(R.id.recyclerView);
        recentRow(recents, "100400").performClick();
        Host.settle();
        Host.tap(forward, recentRow(recents, "华南区经理群").findViewById(R.id.imgEnter));
        Host.settle();
        return Host.next();
    }

    /** Taps 下一步 on the team's member screen: the worker numbers of the selection it hands back. */
    private static List<String> handedBack(Activity members) {
        members.findViewById(R.id.relative_next).performClick();
        List<String> picked = new ArrayList<>();
        for (Object pick : (List<?>) shadowOf(members).getResultIntent().getSerializableExtra("data")) {
            picked.add(((ForwarUserBen) pick).getWorkerNo());
        }
        return picked;
    }

    /** 乐聊 → a colleague's chat → long-press a message → 多选, tick another → 删除: the chat opened again shows neither. */
    @Test
    public void multiSelectDeleteRemovesTheTickedMessagesForGood() throws Exception {
        signIn();
        received("100300", "明天看房");
        received("100300", "合同已签");
        received("100300", "钥匙在门店");
        Activity chat = chat();
        longPressMenu(chat, "多选");
        Host.settle();
        ViewGroup list = chat.findViewById(R.id.messageListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            Rows.texts(list.getChildAt(i), row);
            if (row.toString().contains("合同已签")) {
                list.getChildAt(i).findViewById(R.id.message_item_checkbox).performClick();
            }
        }
        chat.findViewById(R.id.msgShanchu).performClick();
        Host.settle();

        String shown = Host.screen(chat());
        assertTrue(shown, shown.contains("钥匙在门店") && !shown.contains("明天看房") && !shown.contains("合同已签"));
    }

    /** 乐聊 → a colleague's chat → long-press the message at the top of the list: the menu (with its arrow) lies wholly below the status bar. */
    @Test
    public void longPressMenuOnTheTopMessageStaysBelowTheStatusBar() throws Exception {
        signIn();
        received("100300", "明天看房");
        Activity chat = chat();
        View message = chat.findViewById(R.id.message_item_content);
        assertTrue(message.performLongClick());
        Host.settle();

        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Rect at = Host.place(menu);
        int statusBar = DensityUtil.getStatusBarHeight(chat);
        assertTrue("menu top " + at.top + " under the status bar (" + statusBar + ")", at.top >= statusBar);
        Rect screen = new Rect();
        chat.getWindow().getDecorView().getGlobalVisibleRect(screen);
        assertTrue("menu " + at + " on the screen", menu.getHeight() > 0 && at.bottom <= screen.bottom);
    }

    private static Map<String, Object> house(String fhId, String name, double price) {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", fhId);
        house.put("lpName", name);
        house.put("room", 3);
        house.put("hall", 2);
        house.put("buildArea", 89.5);
        house.put("salePrice", price);
        return house;
    }

    /** 乐聊 → a customer's chat → 发房源: the picker slides in with the houses; the one ticked goes out as a card. */
    @Test
    public void houseCardPickerShowsTheHousesAndSendsTheTickedOne() throws Exception {
        signIn();
        Map<String, Object> page = new HashMap<>();
        page.put("datas", Arrays.asList(house("F1", "阳光花园", 320), house("F2", "星河丹堤", 560)));
        page.put("totalPage", 1);
        page.put("totalRecord", 2);
        backEnd.putFields("/jjrplus/index/queryHouseList", page);
        backEnd.put("/jjrplus/remote/hasChated", "true");
        backEnd.put("/fang-api/agent-shortNum/queryBindShortNumQualifications", "false");
        chat(CUSTOMER).findViewById(R.id.sendHouseBtn).performClick();
        FragmentActivity picker = (FragmentActivity) Host.next();
        assertTrue(String.valueOf(picker), picker instanceof HalfZfkHouseActivity);

        View list = null;
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IMEsfListFragment) {
                list = fragment.getView();
            }
        }
        RecyclerView houses = list.findViewById(R.id.rv_house);
        String shown = Host.screen(picker);
        assertTrue(shown, shown.contains("阳光花园"));
        houses.scrollToPosition(1);
        Host.settle();
        View second = houses.getLayoutManager().findViewByPosition(1);
        StringBuilder row = new StringBuilder();
        Rows.texts(second, row);
        assertTrue(row.toString(), row.toString().contains("星河丹堤"));
        ((CheckBox) second.findViewById(R.id.cb_house)).setChecked(true);
        list.findViewById(R.id.tv_ok).performClick();
        Host.settle();
        DialogFragment confirm = (DialogFragment) picker.getSupportFragmentManager().findFragmentByTag("SendHouseFragment");
        confirm.getDialog().findViewById(R.id.submint).performClick();
        Host.settle();

        List<IMMessage> sent = history(CUSTOMER);
        assertEquals(1, sent.size());
        assertEquals("星河丹堤", ((ShareAttachment) sent.get(0).getAttachment()).getHoseData().getTitle());
    }

    /** 乐聊 → a customer's chat → 发房源: the house picker. */
    private FragmentActivity housePicker() {
        backEnd.put("/jjrplus/remote/hasChated", "true");
        backEnd.put("/fang-api/agent-shortNum/queryBindShortNumQualifications", "false");
        chat(CUSTOMER).findViewById(R.id.sendHouseBtn).performClick();
        return (FragmentActivity) Host.next();
    }

    /** Taps the picker's tab of this title (which loads its list again): the view of that tab's list. */
    private static View pickerTab(FragmentActivity picker, Class<? extends Fragment> tab, String title) {
        Host.shownWithText(picker.getWindow().getDecorView(), title).performClick();
        Host.settle();
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(title + " not in the picker");
    }

    /** Taps the tab of this text on the list's filter bar (the tab is the text's parent), opening its menu. */
    private static void menuTab(View list, String text) {
        ((View) Host.shownWithText(list, text).getParent()).performClick();
        Host.settle();
    }

    /** The first view under root with this id that is shown. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = shown(((ViewGroup) root).getChildAt(i), id);
                if (hit != null) {
                    return (T) hit;
                }
            }
        }
        return null;
    }

    /** 发房源 → 我的房源: a house ticked, the tab tapped again (the list loads anew, the house still ticked) and the house unticked: 确定 sends nothing. */
    @Test
    public void myHouseUntickedAfterTheListLoadsAgainIsNotSent() throws Exception {
        signIn();
        Map<String, Object> page = new HashMap<>();
        page.put("datas", Arrays.asList(house("F1", "阳光花园", 320), house("F2", "星河丹堤", 560)));
        page.put("totalPage", 1);
        page.put("totalRecord", 2);
        backEnd.putFields("/jjrplus/myhouse/v2/queryMyHouseList", page);
        FragmentActivity picker = housePicker();
        View list = pickerTab(picker, IMMyhouseListFragment.class, "我的房源");
        RecyclerView houses = list.findViewById(R.id.rv_house);
        ((CheckBox) houses.getLayoutManager().findViewByPosition(0).findViewById(R.id.cb_house)).setChecked(true);
        pickerTab(picker, IMMyhouseListFragment.class, "我的房源");
        CheckBox ticked = houses.getLayoutManager().findViewByPosition(0).findViewById(R.id.cb_house);
        assertTrue(ticked.isChecked());
        ticked.setChecked(false);
        list.findViewById(R.id.tv_ok).performClick();
        Host.settle();

        assertEquals(null, picker.getSupportFragmentManager().findFragmentByTag("SendHouseFragment"));
    }

    /** 发房源 → 我的房源 → 价格: a digit typed over the whole of a full 总价 field is kept. */
    @Test
    public void myHouseTotalPriceTakesADigitTypedOverItsText() throws Exception {
        signIn();
        View list = pickerTab(housePicker(), IMMyhouseListFragment.class, "我的房源");
        menuTab(list, "价格");
        EditText total = shown(list, R.id.min_zj_ed);
        total.setText("100000");
        total.getText().replace(0, 6, "5");

        assertEquals("5", total.getText().toString());
    }

    /** 发房源 → 二手房 → 搜索: a community's 栋阁号 opened, then a building keyword that finds none: no building of the earlier answer stays listed. */
    @Test
    public void buildingSearchFindingNoneLeavesNoEarlierBuildingListed() throws Exception {
        signIn();
        Map<String, Object> community = new HashMap<>();
        community.put("id", "C1");
        community.put("name", "阳光花园");
        backEnd.put("/jjrplus/community/queryDicInfoByContext", Collections.singletonList(community));
        Map<String, Object> building = new HashMap<>();
        building.put("dgId", "D1");
        building.put("dgName", "一栋");
        backEnd.put("/jjrplus/community/queryDgInfoByContext", Collections.singletonList(building));
        FragmentActivity picker = housePicker();
        pickerTab(picker, IMEsfListFragment.class, "二手房").findViewById(R.id.seachLayout).performClick();
        Host.settle();
        View search = picker.getSupportFragmentManager().findFragmentByTag("MessageHouseFragment").getView();
        EditText keyword = search.findViewById(R.id.keywordView);
        keyword.setText("阳光");
        Host.settle();
        Host.shownWithText(search, "栋阁号").performClick();
        Host.settle();
        ListView results = search.findViewById(R.id.customListView);
        assertTrue(Rows.of(results), Rows.of(results).contains("一栋"));
        backEnd.put("/jjrplus/community/queryDgInfoByContext", Collections.emptyList());
        keyword.setText("九");
        Host.settle();

        assertFalse(Rows.of(results), Rows.of(results).contains("一栋"));
    }

    /** Signed in, 100300's chat (a message from 100400 waiting too) with 多选 chosen on its message. */
    private Activity multiSelectChat() throws Exception {
        signIn();
        received("100400", "合同已签");
        received("100300", "明天看房");
        Activity chat = chat();
        longPressMenu(chat, "多选");
        Host.settle();
        return chat;
    }

    /** The forward dialog confirmed: 100400's chat ends with the forwarded 明天看房. */
    private static void assertSentOnTo100400() {
        ShadowDialog.getLatestDialog().findViewById(R.id.submint).performClick();
        Host.startedService(SendMsgServer.class);
        Host.settle();
        List<IMMessage> sent = history("100400");
        assertEquals("明天看房", sent.get(sent.size() - 1).getContent());
    }

    /** 转发 on the chat's multi-select bar → 逐条转发: the forward screen. */
    private static Activity forward(Activity chat) {
        chat.findViewById(R.id.zhuanfa).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDetail).performClick();
        Activity forward = Host.next();
        assertTrue(String.valueOf(forward), forward instanceof ChatForwardActivity);
        return forward;
    }

    /** The forward screen, switched to 多选. */
    private static Activity multiForward(Activity chat) {
        Activity forward = forward(chat);
        Host.tap(forward, forward.findViewById(R.id.titleRight));
        Host.settle();
        return forward;
    }

    /** The first two picks of the screen's picked bar stand side by side on the screen. */
    private static void assertTwoPickedSideBySide(Activity screen) {
        ViewGroup picked = screen.findViewById(R.id.mRecyclerView);
        Host.assertFirstTwoSideBySide(picked);
    }

    /** The row of the recent chat with this account, scrolled onto the screen, or null. */
    private static View recentRow(RecyclerView recents, String account) {
        for (int i = 0; i < recents.getAdapter().getItemCount(); i++) {
            recents.scrollToPosition(i);
            Host.settle();
            View rowView = recents.getLayoutManager().findViewByPosition(i);
            StringBuilder row = new StringBuilder();
            if (rowView != null) {
                Rows.texts(rowView, row);
            }
            if (row.toString().contains(account)) {
                return rowView;
            }
        }
        return null;
    }

    private static List<IMMessage> history() {
        return history("100300");
    }

    private static List<IMMessage> history(String account) {
        final List<IMMessage> found = new ArrayList<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(
                MessageBuilder.createEmptyMessage(account, SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 100, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        found.addAll(result);
                    }
                });
        return found;
    }
}
