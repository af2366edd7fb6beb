// Stand-in for the Baidu OCR SDK (com.baidu.ocr, not served on Maven Central), whose cloud can't be reached here:
// authorisation succeeds with a token made here. A recognition posts the picture (multipart "image", with the ID
// card's "id_card_side") to the app's image host (HostManage.getImagePath, which a test environment saves as
// "imageurl": the back-end stand-in), at the service's path for that kind (/rest/2.0/ocr/v1/idcard, bankcard,
// business_license), on a worker thread. The answer a run put there (the envelope's data: the service's own JSON,
// "words_result" or "result") is parsed into the SDK's result; with no answer put, or an "error_code" in it, the
// recognition ends in onError. Listeners are called on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.belrario.config.HostManage;

import org.json.JSONObject;

import java.io.File;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OCR {
    private static OCR instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (ak == null || sk == null) {
            fail(listener, "ak and sk are required");
            return;
        }
        final AccessToken token = new AccessToken(UUID.randomUUID().toString());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(token);
            }
        });
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        recognize("idcard", params.getImageFile(), params.getIdCardSide(), listener, new Parser<IDCardResult>() {
            @Override
            public IDCardResult parse(JSONObject answer) {
                JSONObject words = answer.optJSONObject("words_result");
                if (words == null) {
                    return null;
                }
                IDCardResult result = new IDCardResult();
                result.setName(word(words, "姓名"));
                result.setIdNumber(word(words, "公民身份号码"));
                result.setSignDate(word(words, "签发日期"));
                result.setExpiryDate(word(words, "失效日期"));
                return result;
            }
        });
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        recognize("bankcard", params.getImageFile(), null, listener, new Parser<BankCardResult>() {
            @Override
            public BankCardResult parse(JSONObject answer) {
                JSONObject card = answer.optJSONObject("result");
                if (card == null) {
                    return null;
                }
                BankCardResult result = new BankCardResult();
                result.setBankCardNumber(card.optString("bank_card_number", null));
                result.setBankName(card.optString("bank_name", null));
                return result;
            }
        });
    }

    public void recognizeBusinessLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize("business_license", params.getImageFile(), null, listener, new Parser<OcrResponseResult>() {
            @Override
            public OcrResponseResult parse(JSONObject answer) {
                OcrResponseResult result = new OcrResponseResult();
                result.setJsonRes(answer.toString());
                return result;
            }
        });
    }

    private interface Parser<T> {
        T parse(JSONObject answer) throws Exception;
    }

    private static Word word(JSONObject words, String key) {
        JSONObject field = words.optJSONObject(key);
        return field == null ? null : new Word(field.optString("words"));
    }

    private <T> void recognize(final String kind, final File image, final String side, final OnResultListener<T> listener,
                               final Parser<T> parser) {
        final Context app = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = post(HostManage.getImagePath(app) + "/rest/2.0/ocr/v1/" + kind, image, side);
                    final T result = answer == null || answer.has("error_code") ? null : parser.parse(answer);
                    if (result == null) {
                        fail(listener, answer == null ? "nothing recognised" : answer.optString("error_msg", "nothing recognised"));
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                } catch (Exception e) {
                    fail(listener, e.toString());
                }
            }
        }, "ocr-recognize").start();
    }

    /** Posts the picture; the data of the answer's envelope as a JSON object, or null when the answer carries none. */
    private static JSONObject post(String url, File image, String side) throws Exception {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (side != null) {
            form.addFormDataPart("id_card_side", side);
        }
        form.addFormDataPart("image", image.getName(), RequestBody.create(MediaType.parse("image/jpeg"), image));
        Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
        Object data = new JSONObject(response.body().string()).opt("data");
        return data instanceof String ? new JSONObject((String) data) : data instanceof JSONObject ? (JSONObject) data : null;
    }

    private void fail(final OnResultListener<?> listener, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(message));
            }
        });
    }
}
