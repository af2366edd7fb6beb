package com.belrario.finance.ereceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrario.finance.R;
import com.belrario.finance.ereceipt.ui.einvoice.EInvoiceDetailActivity;
import com.belrario.finance.ereceipt.ui.einvoice.EInvoiceHistoryActivity;
import com.belrario.finance.ereceipt.ui.einvoice.FragmentActivity;
import com.belrario.host.Host;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobile.share.ui.WxAssistActivity;
import com.belrario.oa.refactoring.fragment.IndexGZTFragmentTest;
import com.belrario.oa.user.SignedIn;
import com.belrario.stub.server.BackEndStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** 工作台 → 开票历史 → an issued e-invoice → 插入卡包 → 发票二维码: 微信 shares a saved picture of the code, 短信 opens the composer. */
@RunWith(RobolectricTestRunner.class)
public class EInvoiceQrShareTest {

    private BackEndStandIn backEnd;

    @Before
    public void start() throws Exception {
        backEnd = SignedIn.start();
    }

    @After
    public void stop() {
        backEnd.stop();
    }

    /** 工作台 → 开票历史 → the issued e-invoice → 插入卡包: the 发票二维码 page. */
    private Activity openQrPage() {
        Map<String, Object> invoice = new HashMap<>();
        invoice.put("id", "FP501");
        invoice.put("xmmc", "Sunny Garden");
        invoice.put("fptt", "Zhao Lei");
        invoice.put("spzt", "3");
        invoice.put("fplx", "3");
        invoice.put("kpje", "100.00");
        backEnd.put("/jjscj/cjFp/getSqfpListsApp", Collections.singletonList(invoice));
        backEnd.put("/jjscj/cjFp/getSqfpDetailApp", invoice);
        Map<String, Object> pdf = new HashMap<>();
        pdf.put("ptFpzt", 1);
        pdf.put("pdfUrl", "/fp/FP501.pdf");
        backEnd.put("/jjscj/cjFp/getDzfpPdfsBySQID", Collections.singletonList(pdf));
        IndexGZTFragmentTest.openTile("开票历史");
        Activity history = Host.next();
        assertEquals(EInvoiceHistoryActivity.class, history.getClass());
        Host.scrollToAndTap(history, ((RecyclerView) history.findViewById(R.id.rc_einvoice_history)).getChildAt(0));
        Activity detail = Host.next();
        assertEquals(EInvoiceDetailActivity.class, detail.getClass());
        Host.scrollToAndTap(detail, detail.findViewById(R.id.rl_weixin_pack));
        Activity qr = Host.next();
        assertEquals(FragmentActivity.class, qr.getClass());
        String shown = Host.screen(qr);
        assertTrue(shown, shown.contains("发票二维码") && shown.contains("微信"));
        return qr;
    }

    @Test
    public void weixinOnTheQrPageSharesASavedPictureOfTheCode() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);
        Activity qr = openQrPage();

        Host.scrollToAndTap(qr, qr.findViewById(R.id.ll_share_weixin));
        Intent share = SignedIn.started();
        assertNotNull("微信 started no share", share);
        assertEquals(WxAssistActivity.class.getName(), share.getComponent().getClassName());
        String path = ((ShareInfo) share.getSerializableExtra("shareInfo")).getLocalImageUrl();
        assertTrue(path, new File(path).isFile());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(path, saved);
        View code = qr.findViewById(R.id.iv_code_two);
        assertEquals(code.getWidth(), saved.getWidth());
        assertEquals(code.getHeight(), saved.getHeight());
    }

    @Test
    public void smsOnTheQrPageStartsTheComposerWithTheInvoice() {
        Activity qr = openQrPage();

        Host.scrollToAndTap(qr, qr.findViewById(R.id.ll_share_msg));
        Intent sms = SignedIn.started();
        assertNotNull("短信 started no composer", sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        String body = sms.getStringExtra("sms_body");
        assertTrue(body, body.contains("电子发票"));
    }
}
