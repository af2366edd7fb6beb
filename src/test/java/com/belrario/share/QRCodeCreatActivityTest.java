package com.belrario.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.common.R;
import com.belrario.okhttp.NetTestApplication;
import com.belrario.qRCode.QRCodeEvent;
import com.belrario.rx.RxBus;
import com.belrario.share.ui.QRCodeCreatActivity;
import com.belrario.utils.FileUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Hashtable;

/**
 * Share by QR code: the screen shows a QR code of the link, and choosing "save" keeps a picture
 * of it in the app's image folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NetTestApplication.class)
public class QRCodeCreatActivityTest {

    @Test
    public void qrCodeOfTheLinkIsShownAndSaved() {
        Context context = RuntimeEnvironment.getApplication();
        String link = "https://m.example/house/H1001";
        Intent intent = new Intent(context, QRCodeCreatActivity.class)
                .putExtra("url", link)
                .putExtra("title", "房源二维码");
        QRCodeCreatActivity activity = Robolectric.buildActivity(QRCodeCreatActivity.class, intent).setup().get();

        assertEquals("房源二维码", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        Result decoded = shownCode(activity);
        assertNotNull(decoded);
        assertTrue(decoded.getText().startsWith(link + "?timestamp="));

        int before = imageCount();
        QRCodeEvent event = new QRCodeEvent();
        event.TAG = "SELECT_SAVE_QRCODE";
        RxBus.getDefault().post(event);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, imageCount());
    }

    @Test
    public void linkWithAQueryGetsTheTimestampAsAnotherParameter() {
        Context context = RuntimeEnvironment.getApplication();
        String link = "https://m.example/house?id=H1001";
        Intent intent = new Intent(context, QRCodeCreatActivity.class).putExtra("url", link);
        QRCodeCreatActivity activity = Robolectric.buildActivity(QRCodeCreatActivity.class, intent).setup().get();

        Result decoded = shownCode(activity);
        assertNotNull(decoded);
        assertTrue(decoded.getText().startsWith(link + "&timestamp="));
    }

    /**
     * The shown code, read as the pure generated code that it is: without that hint the reader
     * misses a few percent of generated codes, so a test on the clock's timestamp would fail at
     * random.
     */
    private static Result shownCode(QRCodeCreatActivity activity) {
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_qr)).getDrawable()).getBitmap();
        int width = qr.getWidth();
        int height = qr.getHeight();
        int[] pixels = new int[width * height];
        qr.getPixels(pixels, 0, width, 0, 0, width, height);
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>();
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
    }

    private static int imageCount() {
        File[] files = new File(FileUtil.IMG_DIR).listFiles();
        return files == null ? 0 : files.length;
    }
}
