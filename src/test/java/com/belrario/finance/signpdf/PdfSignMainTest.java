package com.belrario.finance.signpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.entity.ImportHtSingerEntity;
import com.belrario.finance.e_contract.ui.activity.ImportHtMainActivity;
import com.belrario.host.Host;
import com.belrario.stub.server.BackEndStandIn;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** 设置签名位置 for a paper contract imported from its schedule: the archived contract's pages, the signers side by side in
 * the bar under them, and each signer, picked there, placed on a page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BlankPdfRenderer.class, BlankPdfRenderer.BlankPage.class})
public class PdfSignMainTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = Host.startBackEnd();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    @Test
    public void aTapOnAPagePlacesTheSignerThere() throws Exception {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document lease = new Document(PageSize.A4);
        PdfWriter.getInstance(lease, pdf);
        lease.open();
        lease.add(new Paragraph("Lease, page 1"));
        lease.newPage();
        lease.add(new Paragraph("Lease, page 2"));
        lease.close();
        backEnd.putBytes("/files/lease.pdf", "application/pdf", pdf.toByteArray());
        Map<String, Object> archived = new HashMap<>();
        archived.put("id", "F5");
        archived.put("fileName", "房屋租赁合同");
        archived.put("fileStatus", 1);
        archived.put("fileUrl", backEnd.url() + "/files/lease.pdf");
        backEnd.put("/jjsht/app/queryImHtConfig", Collections.singletonList(archived));
        ImportHtSingerEntity signer = new ImportHtSingerEntity();
        signer.setName("张三");
        signer.setTel("13800138000");
        signer.setSfType("1");
        ImportHtSingerEntity second = new ImportHtSingerEntity();
        second.setName("李四");
        second.setTel("13900139000");
        second.setSfType("1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImportHtMainActivity.class)
                .putExtra("htId", "H7").putExtra("ywlx", "1").putExtra("singer", new ArrayList<>(Arrays.asList(signer, second)));
        FragmentActivity form = Robolectric.buildActivity(ImportHtMainActivity.class, intent).setup().windowFocusChanged(true).get();
        Host.settle();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("BottomSheetFragment")).getDialog().findViewById(R.id.btn_time).performClick();
        Host.settle();
        Host.tap(form, form.findViewById(R.id.ht_name));
        Host.settle();
        Activity names = Host.next();
        Host.tap(names, ((RecyclerView) names.findViewById(R.id.result)).getChildAt(0));
        Host.settle();
        shadowOf(form).receiveResult(names.getIntent(), shadowOf(names).getResultCode(), shadowOf(names).getResultIntent());
        Host.settle();
        Host.scrollToAndTap(form, form.findViewById(R.id.chebox_no));
        ((EditText) form.findViewById(R.id.edit_note)).setText("纸质合同已签");
        Host.scrollToAndTap(form, form.findViewById(R.id.tv_set_sign));
        Activity sign = Host.next();

        assertTrue(String.valueOf(sign), sign instanceof PdfSignMainActivity);
        RecyclerView pages = sign.findViewById(R.id.recyclerView);
        assertEquals(2, pages.getAdapter().getItemCount());
        View page = pages.getChildAt(0);
        Rect shown = Host.place(page);
        assertTrue(shown.toShortString(), shown.width() == 320 && shown.height() >= 400);
        RecyclerView bar = sign.findViewById(R.id.signerView);
        Host.assertFirstTwoSideBySide(bar);
        Host.tap(sign, page);
        Host.settle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(Host.shownWithText(popup, "签名位置"));
        popup.performClick();
        Host.settle();

        ViewGroup signers = pages.getChildAt(0).findViewById(R.id.main_item);
        assertEquals(1, signers.getChildCount());
        assertTrue(signers.getChildAt(0) instanceof HtSingerPersonalView);
        assertNotNull(Host.shownWithText(signers, "张三"));
        Host.tap(sign, bar.getChildAt(1).findViewById(R.id.tv_name));
        pages.scrollToPosition(1);
        Host.settle();
        Host.tap(sign, pages.getLayoutManager().findViewByPosition(1));
        Host.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        Host.settle();
        Host.tap(sign, sign.findViewById(R.id.tv_save));
        Host.settle();
        JSONObject sent = JSON.parseObject(backEnd.requests("/jjsht/app/createImHtV2").get(0).field("json"));
        assertEquals(1, sent.getJSONArray("signerList").getJSONObject(0).getJSONArray("signPosList").getJSONObject(0).getIntValue("posPage"));
        assertEquals(2, sent.getJSONArray("signerList").getJSONObject(1).getJSONArray("signPosList").getJSONObject(0).getIntValue("posPage"));
    }

    @Test
    public void aSaveAfterAnUploadThatReturnedNoFileUploadsAgain() throws Exception {
        // The PDF that ImportHtMainActivity hands over for a file chosen on the phone (fileType 2).
        java.io.File local = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "lease.pdf");
        Document lease = new Document(PageSize.A4);
        PdfWriter.getInstance(lease, new java.io.FileOutputStream(local));
        lease.open();
        lease.add(new Paragraph("Lease, page 1"));
        lease.close();
        Map<String, Object> stored = new HashMap<>();
        stored.put("fileName", "lease.pdf");
        stored.put("filePath", "/ht/2024/lease.pdf");
        backEnd.put("/jjscjUpload/uploadOrDown/upload", Collections.emptyList());
        ImportHtSingerEntity signer = new ImportHtSingerEntity();
        signer.setName("张三");
        signer.setTel("13800138000");
        signer.setSfType("1");
        com.belrario.finance.e_contract.entity.ImportHtPostEntity postBean = new com.belrario.finance.e_contract.entity.ImportHtPostEntity();
        postBean.setSignerList(new ArrayList<>(Collections.singletonList(signer)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfSignMainActivity.class)
                .putExtra("pdfPath", local.getPath()).putExtra("postBean", postBean).putExtra("htId", "H7");
        Activity sign = Robolectric.buildActivity(PdfSignMainActivity.class, intent).setup().windowFocusChanged(true).get();
        Host.settle();

        RecyclerView pages = sign.findViewById(R.id.recyclerView);
        Host.place(pages.getChildAt(0));
        Host.tap(sign, pages.getChildAt(0));
        Host.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        Host.settle();
        Host.tap(sign, sign.findViewById(R.id.tv_save));
        Host.settle();
        assertEquals(1, backEnd.requests("/jjscjUpload/uploadOrDown/upload").size());
        assertTrue(backEnd.requests("/jjsht/app/createImHtV2").isEmpty());

        backEnd.put("/jjscjUpload/uploadOrDown/upload", Collections.singletonList(stored));
        Host.tap(sign, sign.findViewById(R.id.tv_save));
        for (int i = 0; i < 5 && backEnd.requests("/jjsht/app/createImHtV2").isEmpty(); i++) {
            Host.settle();
        }

        BackEndStandIn.Recorded sent = backEnd.requests("/jjsht/app/createImHtV2").get(0);
        assertEquals("H7", sent.field("mainHtId"));
        assertEquals("/ht/2024/lease.pdf", JSON.parseObject(sent.field("json")).getString("fileUrl"));
    }
}
