package com.belrario.esf.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrario.esf.R;
import com.belrario.esf.entity.EsfESXEntity;
import com.belrario.esf.entity.EsfSXPersonInfo;
import com.belrario.esf.service.FastSalesUploadService;
import com.belrario.host.Host;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.stub.server.BackEndStandIn;
import com.ralravik.basicentity.esfEntity.HouseDetailEntity;
import com.ralravik.basicentity.esfEntity.ValueType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The e-quick-sale's owner ID: photographed from the sale form, recognised by the OCR service (its answer put on the
 * stand-in), confirmed on the ID card screen and handed back to the form, which goes on to its second page; that page
 * uploads the ID's front and back as two pictures before the preview. */
@RunWith(RobolectricTestRunner.class)
public class EFastSaleIdCardTest {

    private static final String IDCARD = "/rest/2.0/ocr/v1/idcard";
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

    @Test
    public void anOwnersRecognisedIdGoesUpAsItsFrontAndBackPictures() throws Exception {
        FragmentActivity sale = openPersonalSale();

        // the owner's front side: the camera's picture is recognised as the confirm screen opens
        ViewGroup owner = sale.findViewById(R.id.layout_owner_info_p);
        owner.getChildAt(0).findViewById(R.id.img_id_card_front).performClick();
        backEnd.put(IDCARD, Collections.singletonMap("words_result", map("姓名", "陈大文", "公民身份号码", "44030519900101123X")));
        byte[] front = {(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9};
        photograph(sale, front);
        ShadowActivity.IntentForResult confirmIntent = shadowOf(sale).getNextStartedActivityForResult();
        Activity confirm = Robolectric.buildActivity(EsfConfirmIdCardInfoActivity.class, confirmIntent.intent).setup().get();
        Host.settle();

        // the back side, photographed on the confirm screen
        backEnd.put(IDCARD, Collections.singletonMap("words_result", map("签发日期", "20160101", "失效日期", "20360101")));
        confirm.findViewById(R.id.img_id_card_back).performClick();
        byte[] back = {(byte) 0xFF, (byte) 0xD8, 2, (byte) 0xFF, (byte) 0xD9};
        photograph(confirm, back);
        Host.settle();
        confirm.findViewById(R.id.tv_next).performClick();

        assertEquals("front", backEnd.requests(IDCARD).get(0).field("id_card_side"));
        assertEquals("back", backEnd.requests(IDCARD).get(1).field("id_card_side"));
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        shadowOf(sale).receiveResult(confirmIntent.intent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());

        // the rest of the first page, then 下一步
        ((TextView) owner.getChildAt(0).findViewById(R.id.edit_phone)).setText("13800138000");
        sale.findViewById(R.id.djdl_yes_rb).performClick();
        sale.findViewById(R.id.sign_type_yes_rb).performClick();
        sale.findViewById(R.id.dyht_rb).performClick();
        sale.findViewById(R.id.tv_property_status).performClick();
        pick(sale, 0); // 无
        GridView pictures = sale.findViewById(R.id.pic_property_gridView);
        pictures.performItemClick(pictures.getAdapter().getView(0, null, pictures), 0, 0);
        Host.settle();
        ((DialogFragment) sale.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).getView()
                .findViewById(R.id.item_phone).performClick();
        Intent gallery = shadowOf(sale).getNextStartedActivityForResult().intent;
        File deed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "deed.jpg");
        Files.write(deed.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 3, (byte) 0xFF, (byte) 0xD9});
        shadowOf(sale).receiveResult(gallery, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems",
                new ArrayList<>(Collections.singletonList(deed.getPath()))));
        ((TextView) sale.findViewById(R.id.edit_area)).setText("89");
        sale.findViewById(R.id.tv_next).performClick();
        Host.settle();

        Intent page2 = shadowOf(sale).getNextStartedActivity();
        assertEquals(AddEFastSales2Activity.class.getName(), page2.getComponent().getClassName());
        FragmentActivity second = Robolectric.buildActivity(AddEFastSales2Activity.class, page2).setup().get();
        Host.settle();
        EsfSXPersonInfo person = ((EsfESXEntity) second.getIntent().getSerializableExtra("mEsfESXEntity")).cqrInfosList.get(0);
        assertEquals("陈大文", person.getXm());
        assertEquals("44030519900101123X", person.getCardId());
        assertEquals("2036.01.01", person.getJzsj());

        // the second page, then 下一步: the pictures go up before the preview
        backEnd.put("/jjrplus/dict/getNewUpTokenStrategy", Collections.singletonMap("token", "T1"));
        second.findViewById(R.id.zlqk_no_rb).performClick();
        second.findViewById(R.id.sfm5_yes_rb).performClick();
        second.findViewById(R.id.sfjtwy_yes_rb).performClick();
        second.findViewById(R.id.tv_jzrq).performClick();
        Host.settle();
        second.getWindow().getDecorView().findViewWithTag("submit").performClick();
        ((TextView) second.findViewById(R.id.edit_sxj)).setText("300");
        ((TextView) second.findViewById(R.id.edit_yzzfyj)).setText("3");
        second.findViewById(R.id.tv_next).performClick();
        Host.settle();
        Host.startedService(FastSalesUploadService.class);
        Intent preview = null;
        for (int i = 0; i < 10 && preview == null; i++) {
            Host.settle();
            preview = shadowOf(second).getNextStartedActivity();
        }

        assertEquals(EFastSalesPriviewActivity.class.getName(), preview.getComponent().getClassName());
        List<BackEndStandIn.Recorded> uploads = backEnd.requests("/");
        assertEquals(3, uploads.size());
        assertArrayEquals(front, uploads.get(0).files().get("file"));
        assertArrayEquals(back, uploads.get(1).files().get("file"));
        EsfSXPersonInfo sent = ((EsfESXEntity) preview.getSerializableExtra("bean")).cqrInfosList.get(0);
        assertNotEquals(sent.getZmz(), sent.getBmz());
    }

    @Test
    public void aFrontReadWithoutItsNumberShowsTheNameToConfirm() throws Exception {
        FragmentActivity sale = openPersonalSale();
        ((ViewGroup) sale.findViewById(R.id.layout_owner_info_p)).getChildAt(0).findViewById(R.id.img_id_card_front).performClick();
        backEnd.put(IDCARD, Collections.singletonMap("words_result", map("姓名", "陈大文")));
        photograph(sale, new byte[]{(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});

        Activity confirm = Robolectric.buildActivity(EsfConfirmIdCardInfoActivity.class,
                shadowOf(sale).getNextStartedActivityForResult().intent).setup().get();
        Host.settle();

        assertEquals("陈大文", ((TextView) confirm.findViewById(R.id.tv_id_card_name)).getText().toString());
        assertEquals("", ((TextView) confirm.findViewById(R.id.tv_id_card_no)).getText().toString());
    }

    /** Opens the electronic quick sale of a commodity house, its owner type set to personal. */
    private FragmentActivity openPersonalSale() {
        HouseDetailEntity house = new HouseDetailEntity();
        house.setFhId("F88");
        house.setRightType(new ValueType(40L, "商品房"));
        backEnd.put("/jjrplus/quicklyHt/initData", Collections.singletonMap("fczMaxNumber", 5));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddEfastSalesActivity.class)
                .putExtra("type", 1).putExtra("houseDetailEntity", house);
        FragmentActivity sale = Robolectric.buildActivity(AddEfastSalesActivity.class, open).setup().get();
        Host.settle();
        sale.findViewById(R.id.owner_type).performClick();
        pick(sale, 0); // 个人产权
        return sale;
    }

    /** Picks the option at this place in the bottom sheet the screen shows. */
    private static void pick(FragmentActivity screen, int place) {
        Host.settle();
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CusBottomSheetFragment");
        ListView options = sheet.getView().findViewById(R.id.listview);
        options.getAdapter().getView(place, null, options).findViewById(R.id.tv_name).performClick();
        Host.settle();
    }

    /** The OCR capture screen the app asked for takes a picture and returns it with its content type. */
    private static void photograph(Activity screen, byte[] picture) throws Exception {
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        String path = camera.getStringExtra("outputFilePath");
        Files.write(new File(path).toPath(), picture);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("contentType", camera.getStringExtra("contentType")).putExtra("outputFilePath", path));
        Host.settle();
    }

    private static Map<String, Object> map(String... keysAndWords) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndWords.length; i += 2) {
            map.put(keysAndWords[i], Collections.singletonMap("words", keysAndWords[i + 1]));
        }
        return map;
    }
}
