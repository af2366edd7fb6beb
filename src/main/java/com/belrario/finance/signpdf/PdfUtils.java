/*
 * Writes a list of images into a PDF with one A4 page per image, and renders PDF pages into
 * bitmaps as wide as the screen for display. Pages can be rendered two ways: with Android's
 * PdfRenderer or with Pdfium. Each way has a shared handle on the singleton that is opened lazily
 * and must be released afterwards: getPdfRenderer/closePdfRenderer, or getPdfiumCore and
 * getPdfDocument with close. A page load first checks the shared ImageCache by a string key and
 * renders only on a miss. It then caches the bitmap and posts it to the main thread, where it is
 * shown only if the ImageView's tag still equals that key. Pdfium renders run on a thread pool,
 * and their futures are kept in tasks so cancelLoadBitmapFromPdf can stop them.
 */
package com.belrario.finance.signpdf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.WindowManager;
import android.widget.ImageView;

import com.common.ui.library.widget.toolsfinal.utils.DeviceUtils;
import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.belrario.utils.BitmapUtils;
import com.belrario.utils.ToastUtil;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PdfUtils {

    /**
     * Created lazily by getInstance, so the renderer, the Pdfium document, the cache and the task
     * map below are shared by every caller of the instance methods.
     */
    private static PdfUtils instance;

    private ImageCache imageCache = new ImageCache();
    /**
     * Runs the Pdfium page renders submitted by loadBitmapFromPdf, at most 20 at the same time.
     */
    ExecutorService executorService = Executors.newFixedThreadPool(20);
    /**
     * Maps an ImageView tag key (keyPrefix plus page number) to its pending render so
     * cancelLoadBitmapFromPdf can stop it; a later load for the same key replaces the entry.
     */
    HashMap<String, FuturePage> tasks = new HashMap<>();
    /**
     * Opened lazily by getPdfiumCore and getPdfDocument and released together by close().
     */
    PdfiumCore pdfiumCore;
    PdfDocument pdfDocument;
    /**
     * Opened lazily by getPdfRenderer; once set, later calls return it whatever path they pass,
     * until closePdfRenderer clears it.
     */
    PdfRenderer renderer;

    /**
     * Pairs a render future with the page it holds open, so a cancel can interrupt the work and
     * close the page; the Pdfium path stores a null page.
     */
    public class FuturePage implements Serializable {
            public Future future;
            public PdfRenderer.Page mCurrentPage;

            public FuturePage(Future future, PdfRenderer.Page mCurrentPage){
                this.future = future;
                this.mCurrentPage = mCurrentPage;
            }
        }

    /**
     * Creates the singleton on the first call, without locking, and returns the same object
     * afterwards.
     */
    public static PdfUtils getInstance() {
        if (instance == null)
            instance = new PdfUtils();
        return instance;
    }

    private PdfUtils() {
    }

    public static void imgTransformPdf(final List<String> imgPaths, final String pdf_save_address, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                float px = 0;
                float py = 0;
                float qx = 0;
                float qy = 0;
                // A4 pages with all four margins set to zero, so each scaled image can use the
                // whole page.
                Document document = new Document(PageSize.A4, px, py, qx, qy);
                try {
                    // The writer has to be attached before document.open(); FileOutputStream
                    // overwrites any existing file at the save path.
                    PdfWriter.getInstance(document, new FileOutputStream(pdf_save_address));
                    document.open();
                    for (int i = 0; i < imgPaths.size(); i++) {
                        int rotate = BitmapUtils.getPicRotate(imgPaths.get(i));
                        Image image = Image.getInstance(imgPaths.get(i));
                        // Counter-rotates by the angle reported by BitmapUtils.getPicRotate, e.g.
                        // a reported 90 becomes 270, so the image is placed upright.
                        if (rotate != 0) {
                            image.setRotationDegrees(360 - rotate);
                        }
                        image.setAlignment(Image.MIDDLE);
                        // Scales the image up or down, keeping its aspect ratio, until it fits
                        // inside one A4 page.
                        image.scaleToFit(new Rectangle(PageSize.A4));
                        document.add(image);
                        document.newPage();
                    }
                    // Message 101 is sent only after every image was added; any failure prints the
                    // stack trace and sends nothing, while finally still closes the document.
                    handler.sendEmptyMessage(101);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    document.close();
                }
            }
        }).start();
    }

    /**
     * Divides 297 by the width when the width is larger, else 210 by the height, and returns that
     * ratio as a rounded percentage: w=594, h=420 gives 297/594 = 0.5, so 50; w=420, h=840 gives
     * 210/840 = 0.25, so 25.
     */
    public static int getPercent(float w, float h) {
        int p = 0;
        float p2 = 0.0f;
        if (w > h) {
            p2 = 297 / w;
        } else {
            p2 = 210 / h;
        }
        p = Math.round(p2 * 100);
        return p;
    }

    /**
     * Ignores w and scales by height alone: h=1060 gives 530/1060 = 0.5, returned as 50.
     */
    public static int getPercent2(float w, float h) {
        int p = 0;
        float p2 = 0.0f;
        p2 = 530 / h;
        p = Math.round(p2 * 100);
        return p;
    }

    /**
     * Renders every page of the file into a bitmap as wide as the screen, in page order. If the
     * file cannot be opened as a PDF, it shows a toast and returns an empty list.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static List<PdfImgEntity> getPdfImg(Activity activity, String path) {
        List<PdfImgEntity> result = new ArrayList<>();
        ParcelFileDescriptor fileDescriptor = null;
        PdfRenderer renderer = null;
        PdfRenderer.Page page = null;
        try {

            fileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);

            renderer = new PdfRenderer(fileDescriptor);
            final int pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                page = renderer.openPage(i);

                WindowManager wm = activity.getWindowManager();
                float screenwidth = wm.getDefaultDisplay().getWidth();
                float screenHeight = wm.getDefaultDisplay().getHeight();

                Log.e("zgl", "Width--->" + page.getWidth() + "----Height--->" + page.getHeight());
                // Height keeps the page ratio in float math and is then truncated: a 595x842 page
                // on a 1080-wide screen gives 1080*842/595 = 1528.3, so a 1080x1528 bitmap.
                Bitmap bitmap = Bitmap.createBitmap((int) screenwidth,
                        (int) (screenwidth * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Fills the bitmap with white first so areas the page does not paint show white
                // instead of transparent.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);

                page.render(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                result.add(new PdfImgEntity(bitmap, page.getWidth(), page.getHeight()));
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next is opened; nulling it keeps finally from closing it twice.
                page.close();
                page = null;
            }
        } catch (IOException e) {
            ToastUtil.showSingletonToasts("PDF 转图片失败，请重试");
            e.printStackTrace();
        } finally {
            // Release resources.
            if (page != null) {
                page.close();
            }
            // The renderer owns the descriptor it was built from and closes it too, so the
            // descriptor is closed directly only when no renderer was created.
            if (renderer != null) {
                renderer.close();
            } else if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Renders only page pos, sized as in getPdfImg. It returns null when pos is past the last page
     * or the file cannot be opened, and closes the renderer in both the normal and the IOException
     * path.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static PdfImgEntity getPdfBitmap(Activity activity, String path, int pos) {
        PdfImgEntity result = null;
        PdfRenderer renderer=null;
        try {

            ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);

            renderer = new PdfRenderer(fileDescriptor);
            if(pos<renderer.getPageCount()) {
                PdfRenderer.Page page = renderer.openPage(pos);

                WindowManager wm = activity.getWindowManager();
                float screenwidth = wm.getDefaultDisplay().getWidth();
                float screenHeight = wm.getDefaultDisplay().getHeight();

                Bitmap bitmap = Bitmap.createBitmap((int) screenwidth,
                        (int) (screenwidth * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                page.render(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                result = new PdfImgEntity(bitmap, page.getWidth(), page.getHeight());
                page.close();
            }
           // 释放资源
            renderer.close();
        } catch (IOException e) {
            ToastUtil.showSingletonToasts("PDF 转图片失败，请重试");
            e.printStackTrace();
            if(renderer!=null){
                renderer.close();
            }
        }
        return result;



    }



    public static Drawable bitmapToDrawable(Resources res, Bitmap bm) {
        return new BitmapDrawable(res, bm);
    }

    /**
     * Builds a Uri for a local file. On API 24 and above it is a FileProvider content Uri whose
     * authority is the process name plus ".fileprovider", and it is null if that lookup throws.
     * Below 24 it is a plain file Uri.
     */
    public static Uri getUri(Context context, String pathStr) {
        File file = new File(pathStr);
        Uri uri = null;
        // 判断当前手机的版本是不是Android7.0(note:版本数字 24)的版本
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            // 需要注意的是, 第二个参数要跟清单文件中声明的 authorities属性值相同
            try {

                uri = FileProvider.getUriForFile(context, DeviceUtils.getAppProcessName(context) + ".fileprovider", file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Returns 0 instead of throwing if the renderer cannot report its page count.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public int getPdfPageCount(PdfRenderer renderer) {
        int pageCount = 0;
        try {
            pageCount = renderer.getPageCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageCount;
    }

    /**
     * Renders synchronously on the calling thread. It returns without doing anything on a null
     * view, an empty path, a negative page or a null renderer; the path is checked but never read.
     * The cache key is only the page number, so a cached bitmap for that number is reused
     * whichever renderer is passed.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void loadBitmapFromPdf(Activity context, final ImageView imageView, final String path, final int pageNum, final PdfRenderer renderer) {
        if (imageView == null || TextUtils.isEmpty(path) || pageNum < 0 || null == renderer)
            return;
        try {
            final String keyPage = "" + pageNum;
            // The tag is set before any work so the posted callback can tell whether the view has
            // since been bound to another page, as recycled list rows are.
            imageView.setTag(keyPage);
            Log.i("PreViewUtils", "加载pdf缩略图：" + keyPage);
            final Bitmap bm = PdfUtils.getInstance().getImageCache().getBitmapFromLruCache(keyPage);
            if (bm != null) {
                Log.i("PreViewUtils", "加载imageCache缩略图：" + keyPage + "......已设置！！");
                imageView.setImageBitmap(bm);
            } else {
                PdfRenderer.Page page = renderer.openPage(pageNum);

                try {
                    if(pageNum<renderer.getPageCount()){
                        WindowManager wm = context.getWindowManager();
                        float screenwidth = wm.getDefaultDisplay().getWidth();
                        float screenHeight = wm.getDefaultDisplay().getHeight();

                        Bitmap bitmap = Bitmap.createBitmap((int) screenwidth, (int) (screenwidth * page.getHeight() / page.getWidth()), Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(bitmap);
                        canvas.drawColor(Color.WHITE);
                        canvas.drawBitmap(bitmap, 0, 0, null);

                        page.render(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                        // The page is closed right after rendering, before the main-thread post,
                        // and nulled so finally does not close it again.
                        if (page != null) {
                            page.close();
                            page = null;
                        }
                        if (bitmap != null) {

                             // addBitmapToLruCache keeps any bitmap already stored under this key,
                             // so a second render of the same page does not replace the first.
                             PdfUtils.getInstance().getImageCache().addBitmapToLruCache(keyPage, bitmap);

                            final Bitmap finalBitmap = bitmap;
                            // Posting to the main looper lets the view update happen on the UI
                            // thread whatever thread this runs on; the bitmap is applied only if
                            // the view's tag still equals keyPage.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if(imageView.getTag()!=null&&imageView.getTag().toString().equals(keyPage)){
                                        imageView.setImageBitmap(finalBitmap);
                                        Log.i("PreViewUtils", "加载pdf缩略图：" + keyPage + "......已设置！！");
                                    }
                                }
                            });
                        }
                    }

                } catch (Exception e) {
                    ToastUtil.showSingletonToasts("PDF 转图片失败，请重试");
                    e.printStackTrace();
                } finally {
                    if (page != null) {
                        page.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the pending render by the same key used as the ImageView tag. It interrupts the
     * future if there is one and closes the recorded page if one was stored. Null or unknown keys
     * are ignored, and the entry stays in tasks.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void cancelLoadBitmapFromPdf(final String pageNum){
        if(null == pageNum || !tasks.containsKey(pageNum))
            return;
        try {
            Log.i("PreViewUtils", "取消加载pdf缩略图：" + pageNum);
            Future futureTask = tasks.get(pageNum).future;
            if(futureTask!= null) {
                futureTask.cancel(true);
                Log.i("PreViewUtils", "取消加载pdf缩略图：" + pageNum + "......已取消！！");
            }
            PdfRenderer.Page mCurrentPage = tasks.get(pageNum).mCurrentPage;
            if(null != mCurrentPage) {
                mCurrentPage.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public class ImageCache {

        /**
         * Capacity is 200*1024*1024 in the units sizeOf returns, which are bytes. A 1080x1528
         * ARGB_8888 bitmap counts 4320*1528 = 6,600,960 bytes, so about 31 such pages fit before
         * the least recently used one is evicted.
         */
        private LruCache<String, Bitmap> lruCache=
                        new LruCache<String, Bitmap>(200 * 1024 * 1024) {
                            @Override
                            protected int sizeOf(String key, Bitmap value) {
                                return value.getRowBytes() * value.getHeight();
                            }
                        };

        public synchronized Bitmap getBitmapFromLruCache(String key){
            if(lruCache!=null){
                return lruCache.get(key);
            }
            return null;
        }

        public synchronized void addBitmapToLruCache(String key, Bitmap bitmap){
            // The first write wins, so a key already present keeps its bitmap; the nested get
            // re-enters the same lock this method already holds.
            if (getBitmapFromLruCache(key)==null){
                if(lruCache!=null && bitmap!=null) {
                    lruCache.put(key, bitmap);
                }
            }
        }

        public void clearCache(){
            if(lruCache!=null){
                lruCache.evictAll();
            }
        }
    }

    /**
     * Returns null if the file cannot be opened: a toast is shown and nothing is cached, so the
     * next call tries again.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PdfRenderer getPdfRenderer(String path) {
        if (renderer == null)
            try {
                ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(fileDescriptor);
            } catch (IOException e) {
                ToastUtil.showSingletonToasts("PDF 转图片失败，请重试");
                e.printStackTrace();
                if (renderer != null) {
                    renderer.close();
                }
            }
        return renderer;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void closePdfRenderer() {
        // Clearing the field lets the next getPdfRenderer open a file again, possibly a different
        // one.
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
    }

    /**
     * Renders with Pdfium. The key is keyPrefix plus the page number, so "a" and 3 give "a3" and a
     * null prefix gives "null3"; this lets pages of different documents stay apart in the shared
     * cache. On a cache hit the view is set at once on the calling thread. Otherwise the render is
     * submitted to the pool and its future is recorded so it can be cancelled.
     */
    public void loadBitmapFromPdf(final Activity context, final ImageView imageView, final PdfiumCore pdfiumCore, final PdfDocument document, final String keyPrefix, final int pageNum) {
        if (imageView == null || pdfiumCore == null || document == null || pageNum < 0)
            return;
        try {
            final String keyPage = keyPrefix + pageNum;
            imageView.setTag(keyPage);
            Log.i("PreViewUtils", "加载pdf缩略图：" + keyPage);
            final Bitmap bm = PdfUtils.getInstance().getImageCache().getBitmapFromLruCache(keyPage);
            if (bm != null) {
                imageView.setImageBitmap(bm);
            } else {
                Future future = executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // Pdfium needs the page opened before its size can be read or it can be
                        // rendered.
                        pdfiumCore.openPage(document, pageNum);
                        WindowManager wm = context.getWindowManager();
                        float w = wm.getDefaultDisplay().getWidth();
                        float h = wm.getDefaultDisplay().getHeight();

                        int pageWidth = pdfiumCore.getPageWidth(document, pageNum);
                        int pageHeight = pdfiumCore.getPageHeight(document, pageNum);
                        int bmWidth = (int) w;
                        // Scales to the screen width while keeping the page ratio: a 612x792 page
                        // on a 1080-wide screen gives 792*1080/612 = 1397.6, so a 1080x1397
                        // bitmap.
                        int bmHeight = (int) (pageHeight * w / pageWidth);

                        // RGB_565 uses 2 bytes per pixel, half of the ARGB_8888 used on the
                        // PdfRenderer path, so about twice as many of these pages fit in the
                        // cache.
                        final Bitmap bm = Bitmap.createBitmap(bmWidth, bmHeight, Bitmap.Config.RGB_565);
                        pdfiumCore.renderPageBitmap(document, bm, pageNum, 0, 0,
                                bmWidth, bmHeight);

                        if (bm != null) {
                            PdfUtils.getInstance().getImageCache().addBitmapToLruCache(keyPage, bm);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if(imageView.getTag().toString().equals(keyPage)){
                                        imageView.setImageBitmap(bm);
                                        Log.i("PreViewUtils", "加载pdf缩略图：" + keyPage + "......已设置！！");
                                    }
                                }
                            });
                        }
                    }
                });
                // Recorded after submit, with no page because Pdfium pages are not tracked here; a
                // repeated load for the same key overwrites the earlier future.
                tasks.put(keyPage, new FuturePage(future, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the first call and shared until close() clears it.
     */
    public PdfiumCore getPdfiumCore(Context context) {
        if (pdfiumCore == null)
            pdfiumCore = new PdfiumCore(context);
        return pdfiumCore;
    }

    /**
     * Opens the file only when no document is cached; after that it returns the cached document
     * whatever path or core is passed. It returns null if opening failed, and the next call tries
     * again.
     */
    public PdfDocument getPdfDocument(Context context, PdfiumCore pdfiumCore, String path) {
        if (pdfDocument == null) {
            try {
                pdfDocument = pdfiumCore.newDocument(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pdfDocument;
    }

    public int getPdfPageCount(PdfiumCore pdfiumCore, PdfDocument pdfDocument) {
        return pdfiumCore.getPageCount(pdfDocument);
    }

    /**
     * Closes the document through the core that opened it and drops both, so the next
     * getPdfiumCore and getPdfDocument calls start fresh; it does nothing unless both are set.
     */
    public void close() {
        if (pdfiumCore != null && pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
            pdfiumCore = null;
            pdfDocument = null;
        }
    }

    /**
     * Reads only the page's width and height, without rendering; the renderer must have no other
     * page open, because PdfRenderer allows only one open page at a time.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PdfImgEntity getPdfImgByPage(PdfRenderer renderer, int pos){
        PdfImgEntity entity = new PdfImgEntity();
        PdfRenderer.Page page = renderer.openPage(pos);
        entity.width = page.getWidth();
        entity.height = page.getHeight();
        page.close();
        return entity;
    }

}
