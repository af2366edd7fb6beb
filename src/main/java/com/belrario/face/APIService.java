package com.belrario.face;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrario.face.exception.FaceException;
import com.belrario.face.model.AccessToken;
import com.belrario.face.model.LivenessVsIdcardResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the online face service: gets an access token from the API key pair and checks a
 * face photo against the ID card of a person (name and ID number). Results come back on the
 * main thread.
 */
public class APIService {
    private static final String TOKEN_URL = "https://aip.baidubce.com/oauth/2.0/token";
    private static final String PERSON_VERIFY_URL = "https://aip.baidubce.com/rest/2.0/face/v3/person/verify";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static APIService instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient client;
    private AccessToken accessToken;

    private APIService() {
    }

    public static synchronized APIService getInstance() {
        if (instance == null) {
            instance = new APIService();
        }
        return instance;
    }

    public void init(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    private OkHttpClient client() {
        if (client == null) {
            init(null);
        }
        return client;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, String ak, String sk) {
        if (accessToken != null && accessToken.isValid()) {
            deliver(listener, accessToken);
            return;
        }
        String url = TOKEN_URL + "?grant_type=client_credentials&client_id=" + ak + "&client_secret=" + sk;
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, "")).build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, new FaceException(-1, "网络请求失败", e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json = parse(response);
                if (json == null) {
                    fail(listener, new FaceException(-1, "token返回数据解析失败"));
                    return;
                }
                String token = json.getString("access_token");
                if (token == null) {
                    fail(listener, new FaceException(-1, json.getString("error_description")));
                    return;
                }
                long expiresIn = json.getLongValue("expires_in");
                accessToken = new AccessToken(token, System.currentTimeMillis() + expiresIn * 1000L);
                deliver(listener, accessToken);
            }
        });
    }

    /**
     * Compares the face in the image file with the ID card photo of the named person.
     */
    public void policeVerify(String name, String idNumber, String filePath, final OnResultListener<LivenessVsIdcardResult> listener) {
        if (accessToken == null) {
            fail(listener, new FaceException(-1, "token未获取"));
            return;
        }
        String image;
        try {
            image = Base64.encodeToString(readFile(new File(filePath)), Base64.NO_WRAP);
        } catch (IOException e) {
            fail(listener, new FaceException(-1, "图片读取失败", e));
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("image", image);
        body.put("image_type", "BASE64");
        body.put("id_card_number", idNumber);
        body.put("name", name);
        body.put("quality_control", "NORMAL");
        body.put("liveness_control", "NONE");
        Request request = new Request.Builder()
                .url(PERSON_VERIFY_URL + "?access_token=" + accessToken.getAccessToken())
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(body)))
                .build();
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, new FaceException(-1, "网络请求失败", e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json = parse(response);
                if (json == null) {
                    fail(listener, new FaceException(-1, "核身返回数据解析失败"));
                    return;
                }
                int errorCode = json.getIntValue("error_code");
                if (errorCode != 0) {
                    fail(listener, new FaceException(errorCode, json.getString("error_msg")));
                    return;
                }
                JSONObject result = json.getJSONObject("result");
                deliver(listener, new LivenessVsIdcardResult(result == null ? 0 : result.getDoubleValue("score")));
            }
        });
    }

    private static JSONObject parse(Response response) throws IOException {
        try {
            String text = response.body() == null ? null : response.body().string();
            return text == null ? null : JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        } finally {
            response.close();
        }
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return data;
        } finally {
            in.close();
        }
    }

    private <T> void deliver(final OnResultListener<T> listener, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private <T> void fail(final OnResultListener<T> listener, final FaceException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
