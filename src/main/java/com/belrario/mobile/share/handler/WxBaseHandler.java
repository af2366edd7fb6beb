/*
 * Shares a ShareInfo to WeChat through the open SDK as a web page, mini-program, text or image
 * message, chosen by content type. init must run before share, because share uses the IWXAPI that
 * init creates without checking it for null. Each share method builds its request on a new
 * background thread, where bitmaps are decoded, scaled and compressed to fit size limits, and then
 * posts sendReq to the main looper. A failed send, or a failed image thumbnail, is reported to
 * both the global share listener and this handler's result listener, but only while the result
 * listener is set. Subclasses supply the scene and a type code.
 */
package com.belrario.mobile.share.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobile.share.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class WxBaseHandler extends BaseHandler {

    private static final int THUMB_RESOLUTION_SIZE = 150;//缩略图分辨率大小
    /**
     * The decode edge in pixels for mini-program covers. The two byte limits below also serve as
     * type tags for getBitmap and getThumbImage, where only THUMB_MINI_MAX_SIZE selects the
     * mini-program path.
     */
    private static final int THUMB_MINI_SIZE = 350;
    private static final int THUMB_MAX_SIZE = 32768;//wx限制分享的缩略图大小为 32k
    private static final int THUMB_MINI_MAX_SIZE = 131072;//wx限制分享的小程序为 128k

    /**
     * Created in init and detached in release; every send goes through it.
     */
    private IWXAPI mWxApi;

    public WxBaseHandler(Context context, ShareInfo shareInfo) {
        super(context, shareInfo);
    }

    @Override
    public void init() {
        mWxApi = WXAPIFactory.createWXAPI(mContext, Share.getConfiguration().getWeixinAppId(), true);
        // Registration happens only when WeChat is installed; share checks again and stops with a
        // toast and an error otherwise.
        if (mWxApi.isWXAppInstalled()) {
            mWxApi.registerApp(Share.getConfiguration().getWeixinAppId());
        }
    }

    @Override
    public void release() {
        // Once the listener is cleared, callbacks still queued on the main thread skip their error
        // reports.
        mActivity = null;
        mOnResultListener = null;
        if (mWxApi != null) {
            mWxApi.detach();
        }
    }

    @Override
    public void share() {
        if (!mWxApi.isWXAppInstalled()) {
            Toast.makeText(mContext, "尚未安装微信或当前微信版本不支持分享", Toast.LENGTH_SHORT).show();
            if (mOnResultListener != null) mOnResultListener.onError("尚未安装微信或当前微信版本不支持分享");
            return;
        }
        // 内容类型：0 网页，1 图片，2 文字，5 小程序
        switch (mShareInfo.getContentType()) {
            case 1:
                shareImage();
                break;
            case 2:
                shareText();
                break;
            case 0:
                shareWeb();
                break;
            // Content type 5 becomes a mini-program only when the subclass type code is 1; any
            // other code falls back to a web page share.
            case 5:
                if (setType() == 1) {
                    shareWXMini();
                } else {
                    shareWeb();
                }
                break;
            // Unknown content types return without sending or calling any listener.
            default:

                break;
        }
    }

    /**
     * 分享web
     */
    private void shareWeb() {
        // This runs off the main thread because the thumbnail may be decoded from a URL and
        // compressed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = mShareInfo.getTargetUrl();
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = mShareInfo.getTitle();
                msg.description = getSummaryInfo();
                // getBitmap picks the thumbnail source, which is then scaled to about 150 px and
                // encoded with the THUMB_MAX_SIZE tag; a missing image yields an empty array
                // rather than null.
                msg.thumbData = getThumbImage(getBitmap(THUMB_MAX_SIZE),THUMB_MAX_SIZE);
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = setSceneType();
                // sendReq and the listener calls are posted to the main looper, so they run on the
                // main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mWxApi.sendReq(req) && mOnResultListener != null) {
                            // The global listener is told only when a result listener is also set,
                            // because both calls sit behind the same check.
                            Share.getInstance().getOnShareListener().onError(setType(), "");
                            mOnResultListener.onError("发送失败");
                        }
                    }
                });
            }
        }).start();

    }


    /**
     * 分享小程序
     */
    private void shareWXMini() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = mShareInfo.getTargetUrl();
                // Mini type 1 means test and 2 means preview; any other value, including 0,
                // targets the release build.
                switch (mShareInfo.getMiniType()) {
                    case 1:
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
                        break;
                    case 2:
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
                        break;
                    default:
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                }
                if (!TextUtils.isEmpty(mShareInfo.getWxMiniId())) {
                    miniProgramObj.userName = mShareInfo.getWxMiniId();     // 小程序原始id
                } else {
                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                }
                miniProgramObj.path = mShareInfo.getMiniPath();            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = mShareInfo.getTitle();
                msg.description = getSummaryInfo();
                // Mini-program covers use a 350 px decode and JPEG quality stepping toward 128 KB,
                // instead of the 150 px scaling.
                msg.thumbData = getThumbImage(getBitmap(THUMB_MINI_MAX_SIZE),
                        THUMB_MINI_MAX_SIZE);                   // 小程序消息封面图片，小于128k

                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // The scene is fixed to a chat session here, and setSceneType is not consulted.
                req.scene = SendMessageToWX.Req.WXSceneSession;  //目前支持会话
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mWxApi.sendReq(req) && mOnResultListener != null) {
                            Share.getInstance().getOnShareListener().onError(setType(), "");
                            mOnResultListener.onError("发送失败");
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * 分享文字信息
     */
    private void shareText() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXTextObject textObj = new WXTextObject();
                // Text shares carry the summary both as the text body and as the description, with
                // no title or thumbnail.
                textObj.text = mShareInfo.getSummary();
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = mShareInfo.getSummary();
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("text");
                req.message = msg;
                req.scene = setSceneType();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mWxApi.sendReq(req) && mOnResultListener != null) {
                            Share.getInstance().getOnShareListener().onError(setType(), "");
                            mOnResultListener.onError("发送失败");
                        }
                    }
                });

            }
        }).start();
    }

    //分享图片不采用缩略图的形式进行分享
    private void shareImage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without a local image path the thread ends without sending or calling any
                // listener; remote URLs and resources are not used for image shares.
                if (!TextUtils.isEmpty(mShareInfo.getLocalImageUrl())) {
                    // BitmapFactory returns null for a path it cannot decode, which makes the
                    // thumbnail helper throw and so leads to the error path below.
                    Bitmap setUrl = BitmapFactory.decodeFile(mShareInfo.getLocalImageUrl());

                    WXImageObject imageObject = new WXImageObject(setUrl);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imageObject;

                    Bitmap thumbBmp = null;
                    try {
                        // If this helper throws, the error listeners are called and the share
                        // stops here. The full-size bitmap stays in the WXImageObject.
                        thumbBmp = WeChatBitmapToByteArray(setUrl, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (thumbBmp == null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mOnResultListener != null) {
                                    Share.getInstance().getOnShareListener().onError(setType(), "");
                                    mOnResultListener.onError("发送失败");
                                }
                            }
                        });
                        return;
                    }
                    // The decoded source is recycled only after the thumbnail step succeeds, and
                    // before the request is sent.
                    setUrl.recycle();
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    req.scene = setSceneType();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mWxApi.sendReq(req) && mOnResultListener != null) {
                                Share.getInstance().getOnShareListener().onError(setType(), "");
                                mOnResultListener.onError("发送失败");
                            }
                        }
                    });

                }
            }
        }).start();
    }


    /**
     * A source-retention marker for the size constants passed as type; it carries no value list,
     * so it documents the argument rather than checking it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThumbSizeType {
    }

    /**
     * @param type 缩略图的类型
     * @return 获取需要的缩略图 Bitmap
     */
    private Bitmap getBitmap(@ThumbSizeType int type) {
        Bitmap bitmap;
        // Sources are tried in this order: local file, then remote URL, then resource id. The
        // result is null if none is set. A local file is decoded at about 350x350 for
        // mini-programs and at about 150x150 otherwise.
        if (TextUtils.isEmpty(mShareInfo.getLocalImageUrl())) {
            if (!TextUtils.isEmpty(mShareInfo.getImageUrl())) {
                bitmap = BitmapUtil.decodeUrl(mShareInfo.getImageUrl());
            } else if (mShareInfo.getResource() != 0) {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), mShareInfo.getResource());
            } else {
                bitmap = null;
            }
        } else {
            // The type argument matters only for local files: THUMB_MINI_MAX_SIZE selects the 350
            // px decode, and any other value selects the 150 px one.
            if (type == THUMB_MINI_MAX_SIZE) {
                bitmap = BitmapUtil.decodeFile(mShareInfo.getLocalImageUrl(), THUMB_MINI_SIZE,
                        THUMB_MINI_SIZE);
            } else {
                bitmap = BitmapUtil.decodeFile(mShareInfo.getLocalImageUrl(), THUMB_RESOLUTION_SIZE,
                        THUMB_RESOLUTION_SIZE);
            }
        }
        return bitmap;
    }

    /**
     * @return 微信需要的缩略图数据
     */
    private byte[] getThumbImage(Bitmap bitmap, @ThumbSizeType int type) {
        byte[] bmpArray;
        // A null or recycled bitmap gives an empty array, so callers never put null into
        // thumbData.
        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (type == THUMB_MINI_MAX_SIZE) {
            // Here 128 is in kilobytes, matching THUMB_MINI_MAX_SIZE of 131072 bytes.
            bmpArray = compressBitmap(bitmap, 128);
            return bmpArray;

        } else {
            // Both dimensions are divided by the scale from getScale; for example, a scale of 4
            // turns a 600x400 bitmap into 150x100.
            double v = BitmapUtil.getScale(THUMB_RESOLUTION_SIZE, THUMB_RESOLUTION_SIZE,
                    width, height);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (width / v), (int) (height / v), true);
            // createScaledBitmap can return the same instance when no resize is needed, so the
            // source is recycled only when a new bitmap was made.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bmpArray = BitmapUtil.bmpToByteArray(scaled, type, true);
            return bmpArray != null ? bmpArray : new byte[0];

        }


    }


    /**
     * Returns the bitmap's in-memory byte size, not its encoded size, using the best call for the
     * running SDK level: the allocation size from 19, the byte count from 12, and otherwise row
     * bytes times height.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        // API 19
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            return bitmap.getByteCount();
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * kb is a limit in kilobytes checked with integer division, so up to 1023 bytes over it still
     * passes; with 128 it allows up to 132095 bytes.
     */
    public static byte[] compressBitmap(Bitmap image, float kb) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        int options = 100;
        // If the raw pixel size already fits, the quality-100 JPEG is returned without checking
        // its own length.
        if (getBitmapSize(image) / 1024 <= kb) {
            return baos.toByteArray();
        }
        // Quality drops by 4 on each pass: 96, 92 and so on down to 4. If quality 4 is still too
        // big, the stream is reset and the loop breaks at 0, so the result is an empty array.
        while (baos.toByteArray().length / 1024 > kb) {
            options -= 4;

            baos.reset();

            if (options <= 0) {
                break;
            }
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);

        }
        return baos.toByteArray();
    }


    /**
     * Tags the request with the type followed by the current time in milliseconds, for example
     * "img" and then the millisecond count; a null type gives only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type +
                System.currentTimeMillis();
    }


    /**
     * Subclasses return the WeChat scene value that goes into req.scene for web, text and image
     * shares.
     */
    abstract int setSceneType();

    /**
     * A subclass type code: 1 turns content type 5 into a mini-program share, and the value is
     * passed to the global listener on errors.
     */
    abstract int setType();

    /**
     * Despite its name it returns a Bitmap, shrunk until its quality-100 JPEG is at most
     * THUMB_MAX_SIZE bytes.
     */
    public Bitmap WeChatBitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Pixel count scales roughly with JPEG size, so each side is scaled by the square root of
        // the ratio. A 131072-byte JPEG gives sqrt(0.25) = 0.5, which halves both sides. A JPEG
        // under 32768 bytes gives a factor above 1 and enlarges the image.
        float widthSize = (float) Math.sqrt((THUMB_MAX_SIZE) / (float) output.toByteArray().length);
        Matrix matrix = new Matrix();
        matrix.setScale(widthSize, widthSize);
        Bitmap bRet = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        output.reset();
        bRet.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // If the first guess is still too large, each pass shrinks both sides by another 10% and
        // re-encodes until the JPEG fits.
        while (output.toByteArray().length > THUMB_MAX_SIZE) {
            matrix.setScale(0.9f, 0.9f);
            bRet = Bitmap.createBitmap(bRet, 0, 0, bRet.getWidth(), bRet.getHeight(), matrix, true);
            output.reset();
            bRet.compress(Bitmap.CompressFormat.JPEG, 100, output);
        }
        return bRet;
    }
}
