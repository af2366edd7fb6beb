package com.belrario.esf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import com.belrario.esf.R;
import com.belrario.oa.esf.activity.NewBargainingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A house's detail page, opened as the house list opens it ("/esf/detail" with fhId and houseType). */
@RunWith(RobolectricTestRunner.class)
public class EsfDetailsActivityTest {

    private static final String DETAIL = "/jjrplus/detail/queryHouseDetailV1";
    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
        backEnd.setAesKey("AES_KEY_PLACEHOLDER");
        UserPreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).setWorkerId("3021");
        backEnd.put("/jjrplus/album/queryHslAlbum", Collections.emptyList());
        backEnd.put("/jjrplus/detail/selectZhidaojiaAndCjJia", new HashMap<>());
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EsfDetailsActivity.class)
                .putExtra("fhId", "F88").putExtra("houseType", "1");
        Activity activity = Robolectric.buildActivity(EsfDetailsActivity.class, intent).setup().get();
        Host.settle();
        return activity;
    }

    private static Map<String, Object> house() {
        Map<String, Object> house = new HashMap<>();
        house.put("fhId", "F88");
        house.put("lpName", "Sea View Garden");
        house.put("room", 3);
        house.put("hall", 2);
        house.put("dgInfo", new HashMap<>());
        house.put("lpInfo", Collections.singletonMap("addr", "1 Harbour Road"));
        house.put("houseLibraryInfo", Collections.singletonMap("houseNumber", "1201"));
        return house;
    }

    @Test
    public void detailShowsTheHouseTheServerSent() {
        backEnd.put(DETAIL, house());

        String screen = Host.screen(open());

        assertEquals("F88", backEnd.requests(DETAIL).get(0).field("fhId"));
        assertTrue(screen, screen.contains("Sea View Garden"));
        assertTrue(screen.contains("1 Harbour Road"));
        assertTrue(screen.contains("1201"));
    }

    @Test
    public void saleUnitPriceIsTheAveragePriceRounded() {
        Map<String, Object> house = house();
        house.put("rsType", 2);
        house.put("cityCode", "000001");
        house.put("avgSalePrice", 32000.2);
        backEnd.put(DETAIL, house);

        Activity detail = open();

        assertEquals("售单价 32000元/㎡", ((TextView) detail.findViewById(R.id.sdanjia)).getText().toString());
    }

    /** 纸质速销: a decimal point typed first in the sale price is not yet a price. */
    @Test
    public void aLoneDecimalPointInThePaperQuickSalePriceLeavesThePaymentEmpty() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddNewFastSalesActivity.class).putExtra("fhId", "F88");
        Activity form = Robolectric.buildActivity(AddNewFastSalesActivity.class, open).setup().get();
        Host.settle();
        ((EditText) form.findViewById(R.id.et_commission_content)).setText("3");

        ((EditText) form.findViewById(R.id.tv_sale_price_content)).setText(".");

        assertEquals("", ((EditText) form.findViewById(R.id.et_real_house_payment)).getText().toString());
    }

    @Test
    public void followUpListShowsTheHousesRecords() {
        backEnd.put(DETAIL, house());
        Map<String, Object> record = new HashMap<>();
        record.put("content", "Owner agreed to show on Sunday");
        record.put("createName", "Li Ming");
        record.put("createDeptName", "Futian 3");
        record.put("type", 1);
        backEnd.putFields("/jjrplus/followLog/queryHslFollowLog", Collections.singletonMap("datas", Collections.singletonList(record)));

        open().findViewById(R.id.genjin).performClick();
        Activity list = Host.next();

        assertTrue(list instanceof GenJinListActivity);
        String screen = Host.screen(list);
        assertTrue(screen, screen.contains("Owner agreed to show on Sunday") && screen.contains("Futian 3-Li Ming"));
        assertEquals("F88", backEnd.requests("/jjrplus/followLog/queryHslFollowLog").get(0).field("fhId"));
    }

    @Test
    public void newBargainFromTheOperationsSheetOpensTheSaleBargain() {
        Map<String, Object> house = house();
        house.put("rsType", 2);
        house.put("cityCode", "000001");
        house.put("salePrice", 320);
        house.put("operate", new HashMap<>());
        backEnd.put(DETAIL, house);
        backEnd.put("/jjrplus/detail/checkAddReceipt", Collections.singletonMap("flag", false));
        backEnd.put("/jjrplus/owner/check-owner", Collections.singletonMap("addSaleBargain", true));
        FragmentActivity detail = (FragmentActivity) open();

        detail.findViewById(R.id.caozuo).performClick();
        Host.settle();
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("EsfDetailsActivity");
        GridView grid = sheet.getView().findViewById(R.id.gridView);
        View entry = grid.getAdapter().getView(0, null, grid);
        assertEquals("新增议价", ((TextView) entry.findViewById(R.id.title)).getText().toString());
        grid.performItemClick(entry, 0, 0);
        Host.settle();
        assertEquals("F88", backEnd.requests("/jjrplus/owner/check-owner").get(0).field("fhId"));
        Dialog sides = ShadowDialog.getLatestDialog();
        ListView items = sides.findViewById(R.id.listView);
        View first = items.getAdapter().getView(0, null, items);
        assertEquals("售议价", ((TextView) first.findViewById(R.id.btnSelect)).getText().toString());
        items.performItemClick(first, 0, 0);
        Activity bargain = Host.next();

        assertTrue(bargain instanceof NewBargainingActivity);
        String screen = Host.screen(bargain);
        assertTrue(screen, screen.contains("新增售议价") && screen.contains("当前售价320.0万"));
    }

    @Test
    public void topFollowUpOfAResponsibleSideIsSavedWithTheDegreeNotLocked() {
        backEnd.put(DETAIL, house());
        backEnd.putFields("/jjrplus/followLog/queryHslFollowLog", Collections.singletonMap("datas", Collections.emptyList()));
        Map<String, Object> rights = new HashMap<>();
        rights.put("hasPurview", 1);
        rights.put("type", Collections.singletonList(3));
        backEnd.put("/jjrplus/followLog/checkTopFollow", rights);
        open().findViewById(R.id.genjin).performClick();
        FragmentActivity list = (FragmentActivity) Host.next();
        list.findViewById(R.id.tv_right).performClick();
        Host.settle();
        DialogFragment choices = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("GenJinListActivity");
        ((android.view.ViewGroup) choices.getView()).getChildAt(0).performClick();
        Host.settle();
        Activity topUp = Host.next();

        ((android.widget.CheckBox) topUp.findViewById(R.id.cb_yes_szrf)).setChecked(true);
        ((android.widget.RadioButton) topUp.findViewById(R.id.rb_szrf_bsd)).setChecked(true);
        ((android.widget.RadioButton) topUp.findViewById(R.id.rb_szrf_bgycq)).setChecked(true);
        topUp.findViewById(R.id.titleRight).performClick();
        Host.settle();

        String sent = backEnd.requests("/jjrplus/followLog/saveTopFollow").get(0).field("followData");
        assertTrue(sent, sent.contains("\"xwsd\":\"0\""));
    }

    @Test
    public void paperQuickSaleOfOneOwnerGetsPastTheOwnerCheck() {
        Map<String, Object> house = house();
        house.put("rsType", 2);
        house.put("cityCode", "000001");
        house.put("operate", Collections.singletonMap("addFastSales", true));
        backEnd.put("/jjrplus/detail/checkAddReceipt", Collections.singletonMap("flag", false));
        backEnd.put(DETAIL, house);
        FragmentActivity detail = (FragmentActivity) open();
        detail.findViewById(R.id.caozuo).performClick();
        Host.settle();
        DialogFragment sheet = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("EsfDetailsActivity");
        GridView grid = sheet.getView().findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Host.settle();
        DialogFragment ways = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CusBottomSheetFragment");
        ListView items = ways.getView().findViewById(R.id.listview);
        items.getAdapter().getView(1, null, items).findViewById(R.id.tv_name).performClick();
        Host.settle();
        AddNewFastSalesActivity form = (AddNewFastSalesActivity) Host.next();

        ((android.widget.RadioButton) form.findViewById(R.id.djdl_no_rb)).setChecked(true);
        form.selectBtn.setSelectedIndex(1);
        ((android.widget.EditText) form.findViewById(R.id.et_owner_name1)).setText("Wang Fang");
        form.findViewById(R.id.tv_save).performClick();

        assertEquals("3", backEnd.requests("/jjrplus/quicklyHt/addOrResetCheck").get(0).field("type"));
        assertEquals("请选择产证状况", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void businessAttributesEditedFromTheInfoPageAreSaved() {
        backEnd.put(DETAIL, house());
        backEnd.put("/jjrplus/houseLibrary/updateHouse", new HashMap<>());
        open().findViewById(R.id.maohouseInfo).performClick();
        Activity info = Host.next();
        info.findViewById(R.id.tv_edit_business_attribute).performClick();
        Activity edit = Host.next();

        ((android.widget.EditText) edit.findViewById(R.id.et_certificate_no)).setText("2019-0042");
        edit.findViewById(R.id.rightTextView).performClick();
        Host.settle();

        assertEquals("2019-0042", backEnd.requests("/jjrplus/houseLibrary/updateHouse").get(0).field("certificateNo"));
        assertEquals("F88", backEnd.requests("/jjrplus/houseLibrary/updateHouse").get(0).field("fhId"));
    }

    @Test
    public void aHouseWithAVideoShowsTheVideoLogoAndNoOther() {
        backEnd.put(DETAIL, house());
        houseClip();

        Activity detail = open();

        ImageView videoLogo = detail.findViewById(R.id.iv_video_logo);
        assertTrue("the video logo shows", videoLogo.isShown());
        assertNotNull("the video logo has a picture", videoLogo.getDrawable());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_vr_logo).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_xnzx_logo).getVisibility());
    }

    @Test
    public void aRelatedVideoReadsAsItsCoverThenTitleOverAuthorOverDate() {
        backEnd.put(DETAIL, house());
        Map<String, Object> video = new HashMap<>();
        video.put("title", "Tour of the flat");
        video.put("createName", "Li Ming");
        video.put("createDeptName", "Futian 3");
        video.put("createDate", String.valueOf(System.currentTimeMillis()));
        Map<String, Object> another = new HashMap<>(video);
        another.put("title", "Balcony at dusk");
        backEnd.putFields("/jjrplus/videoDocument/getVideoDocument", Collections.singletonMap("datas", Arrays.asList(video, another)));

        Activity detail = open();

        View strip = detail.findViewById(R.id.recyclerViewVideo);
        View title = Host.shownWithText(strip, "Tour of the flat");
        assertNotNull("the video's title shows in 相关视频", title);
        View row = ((android.view.ViewGroup) strip).getChildAt(0);
        View cover = row.findViewById(R.id.iv_bg);
        View author = row.findViewById(R.id.tv_name_score);
        View date = row.findViewById(R.id.tv_time);
        assertEquals("Li Ming-Futian 3", ((TextView) author).getText().toString());
        assertTrue("the cover is left of the title", Host.place(cover).right <= Host.place(title).left);
        assertTrue("the title is above the author", Host.place(title).bottom <= Host.place(author).top);
        assertTrue("the author is above the date", Host.place(author).bottom <= Host.place(date).top);
        assertTrue("the cover sits beside the texts", Host.place(cover).top < Host.place(author).bottom);
        assertTrue("two videos in view", ((android.view.ViewGroup) strip).getChildCount() >= 2);
        Rect next = Host.place(((android.view.ViewGroup) strip).getChildAt(1).findViewById(R.id.iv_bg));
        assertTrue("the next cover " + next + " beside the first video " + Host.place(row) + " on the screen", next.left >= Host.place(row).right
                && next.top == Host.place(cover).top && next.right <= detail.getWindow().getDecorView().getWidth());
    }

    /** 专属分享 → 选择图片: the group's pictures stand three a row under its name; an unpicked picture carries its circle
     * in its top right corner; a picked one is covered by the overlay. */
    @Test
    public void shareImagePickerMarksThePickedPictureOverIt() {
        saleHouseWithAlbum(5);
        Activity picker = sharePicker();
        assertThreeARowUnderTheName(picker, ((ListView) picker.findViewById(R.id.listview_image_choice)).getChildAt(0));

        GridView grid = ((ListView) picker.findViewById(R.id.listview_image_choice)).getChildAt(0).findViewById(R.id.gd_image_choice);
        View cell = grid.getChildAt(0);
        Rect picture = Host.place(cell.findViewById(R.id.iv_image_choice));
        View circle = cell.findViewById(R.id.cb_choice);
        assertTrue("the circle shows", circle.isShown());
        Rect mark = Host.place(circle);
        assertTrue("circle " + mark + " in the top right corner of the picture " + picture,
                picture.contains(mark) && mark.top == picture.top && mark.right == picture.right);
        assertFalse("no overlay on an unpicked picture", cell.findViewById(R.id.view_transparent).isShown());

        Host.tap(picker, cell);
        Host.settle();
        grid = ((ListView) picker.findViewById(R.id.listview_image_choice)).getChildAt(0).findViewById(R.id.gd_image_choice);
        cell = grid.getChildAt(0);
        View overlay = cell.findViewById(R.id.view_transparent);
        assertTrue("the overlay shows on the picked picture", overlay.isShown());
        assertEquals("the overlay lies on the picture", Host.place(cell.findViewById(R.id.iv_image_choice)), Host.place(overlay));
        assertFalse("the circle gives way to the overlay", cell.findViewById(R.id.cb_choice).isShown());

        Host.tap(picker, grid.getChildAt(1));
        Host.settle();
        android.view.ViewGroup picked = picker.findViewById(R.id.recycleview_horizontal);
        Host.assertFirstTwoSideBySide(picked);
    }

    /** 圈 → 发布售房 → the post's add cell → 从房源相册选择: the group's pictures stand three a row under its name; an
     * unpicked picture carries its circle in its top right corner
     * over the overlay, a clip its play mark over it; a picked picture shows its number in that corner. */
    @Test
    public void circleImagePickerNumbersThePickedPictureInItsCorner() {
        saleHouseWithAlbum(3);
        houseClip();
        Activity picker = houseAlbumPicker(circleSalePost());

        ListView groups = picker.findViewById(R.id.listview_image_choice);
        assertThreeARowUnderTheName(picker, groups.getChildAt(1));
        View clip = ((GridView) groups.getChildAt(0).findViewById(R.id.gd_image_choice)).getChildAt(0);
        Rect clipPicture = Host.place(clip.findViewById(R.id.iv_image_choice));
        View play = clip.findViewById(R.id.iv_image_video);
        assertTrue("the clip shows its play mark", play.isShown());
        assertTrue("play mark " + Host.place(play) + " in the middle of the clip's picture " + clipPicture,
                clipPicture.contains(Host.place(play)) && Math.abs(Host.place(play).centerX() - clipPicture.centerX()) <= 1
                        && Math.abs(Host.place(play).centerY() - clipPicture.centerY()) <= 1);

        View cell = ((GridView) groups.getChildAt(1).findViewById(R.id.gd_image_choice)).getChildAt(0);
        Rect picture = Host.place(cell.findViewById(R.id.iv_image_choice));
        assertTrue("the picture has a size", picture.width() > 0 && picture.height() > 0);
        assertEquals("the overlay lies on the picture", picture, Host.place(cell.findViewById(R.id.view_transparent)));
        View circle = cell.findViewById(R.id.cb_choice);
        assertTrue("the circle shows", circle.isShown());
        assertNotNull("the circle is drawn", ((ImageView) circle).getDrawable());
        Rect mark = Host.place(circle);
        assertTrue("circle " + mark + " in the top right corner of the picture " + picture,
                picture.contains(mark) && mark.top == picture.top && mark.right == picture.right);

        Host.tap(picker, cell);
        Host.settle();
        cell = ((GridView) groups.getChildAt(1).findViewById(R.id.gd_image_choice)).getChildAt(0);
        picture = Host.place(cell.findViewById(R.id.iv_image_choice));
        TextView number = cell.findViewById(R.id.tv_choice);
        assertTrue("the pick's number shows", number.isShown());
        assertEquals("1", number.getText().toString());
        Rect numberAt = Host.place(number);
        assertTrue("number " + numberAt + " in the picture's top right corner " + picture,
                picture.contains(numberAt) && numberAt.top - picture.top == picture.right - numberAt.right && numberAt.top - picture.top <= 8);
        assertFalse("the circle gives way to the number", cell.findViewById(R.id.cb_choice).isShown());
    }

    /** The picker's group 户型图 in this row: its name shown above its grid, its first three pictures whole, side by side
     * in one row on the screen, apart from each other. */
    private static void assertThreeARowUnderTheName(Activity picker, View row) {
        View title = Host.shownWithText(row, "户型图");
        assertNotNull("the group's name shows", title);
        GridView grid = row.findViewById(R.id.gd_image_choice);
        assertTrue("the name " + Host.place(title) + " is above its grid " + Host.place(grid), Host.place(title).bottom <= Host.place(grid).top);
        int screen = picker.getWindow().getDecorView().getWidth();
        Rect before = null;
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            Rect picture = Host.place(cell.findViewById(R.id.iv_image_choice));
            assertTrue("picture " + i + " " + picture + " whole in its cell " + Host.place(cell), Host.place(cell).contains(picture));
            assertTrue("picture " + i + " " + picture + " on the screen", picture.left >= 0 && picture.right <= screen);
            if (before != null) {
                assertEquals("picture " + i + " in the first row", before.top, picture.top);
                assertTrue("picture " + i + " " + picture + " right of and apart from " + before, before.right < picture.left);
            }
            before = picture;
        }
    }

    /** 圈 → 发布售房 → the post's add cell → 从房源相册选择 → a clip of the album → 完成 → 发布: the clip, already on the
     * server, is posted once. */
    @Test
    public void aClipFromTheHouseAlbumIsPostedOnce() {
        saleHouseWithAlbum(0);
        houseClip();
        backEnd.put("/jjrplus/share/saveShare", new HashMap<>());
        FragmentActivity post = circleSalePost();
        Activity picker = houseAlbumPicker(post);
        ListView groups = picker.findViewById(R.id.listview_image_choice);
        Host.tap(picker, ((GridView) groups.getChildAt(0).findViewById(R.id.gd_image_choice)).getChildAt(0));
        Host.settle();
        Host.tap(picker, picker.findViewById(R.id.titleRight));
        Host.settle();
        shadowOf(post).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.settle();

        ((EditText) post.findViewById(R.id.edit)).setText("海景三房，南北通透，拎包入住");
        Host.tap(post, post.findViewById(R.id.tv_post));
        Host.settle();

        List<BackEndStandIn.Recorded> sent = backEnd.requests("/jjrplus/share/saveShare");
        assertEquals(1, sent.size());
        assertEquals("tour.mp4", sent.get(0).field("videoPath"));
    }

    /** 专属分享 → 选择图片 on the detail page: the share's picture picker. */
    private Activity sharePicker() {
        Activity detail = open();
        Host.scrollToAndTap(detail, detail.findViewById(R.id.share_image_scroll));
        return Host.next();
    }

    /** 圈 → 发布售房 on the detail page of a house for sale: the post screen. */
    private FragmentActivity circleSalePost() {
        backEnd.put("/jjrplus/detail/currentEntrustType", "2");
        Activity detail = open();
        Host.scrollToAndTap(detail, detail.findViewById(R.id.quan_layout));
        Host.tap(ShadowDialog.getLatestDialog().getWindow(), ShadowDialog.getLatestDialog().findViewById(R.id.tv_sale));
        Host.settle();
        return (FragmentActivity) Host.next();
    }

    /** The post's add cell → 从房源相册选择: the house album's picker. */
    private static Activity houseAlbumPicker(FragmentActivity post) {
        GridView media = post.findViewById(R.id.my_menu_gridView);
        Host.tap(post, media.getChildAt(0));
        Host.settle();
        DialogFragment sheet = (DialogFragment) post.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment");
        Host.tap(sheet.getDialog().getWindow(), sheet.getView().findViewById(R.id.item_house));
        Host.settle();
        return Host.next();
    }

    /** The house's clip, tour.mp4 with its cover. */
    private void houseClip() {
        Map<String, Object> video = new HashMap<>();
        video.put("id", 5);
        video.put("syPhFull", "video-cover.jpg");
        video.put("videoPath", "tour.mp4");
        backEnd.put("/jjrplus/video/queryVideo", video);
    }

    /** A house for sale whose album holds this many pictures. */
    private void saleHouseWithAlbum(int pictures) {
        Map<String, Object> house = house();
        house.put("rsType", 2);
        house.put("cityCode", "000001");
        backEnd.put(DETAIL, house);
        List<Map<String, Object>> album = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            Map<String, Object> pic = new HashMap<>();
            pic.put("type", 1);
            pic.put("syPhFull", "room" + i + ".jpg");
            album.add(pic);
        }
        backEnd.put("/jjrplus/album/queryHslAlbum", album);
    }
}
