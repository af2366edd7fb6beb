/*
 * Compresses an image file, fetches an upload token from the app's server, and uploads the
 * compressed file to cloud storage under the caller's key. Each public method starts compression.
 * When compression succeeds, it posts a token request carrying the inspector's work number to the
 * mainremote endpoint, and a non-empty token then drives UploadManager.put. Results reach the
 * caller only through UploadListener, from the compression, network and upload callbacks. The two
 * entry points differ only in how the token is requested.
 */
package com.belrario.inspection.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belrario.base.activity.BaseApplication;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.inspection.entity.QiNiuTokenBean;
import com.belrario.luban.Luban;
import com.belrario.luban.OnCompressListener;
import com.belrario.mobileoa.api.JJSMobileOAApi;
import com.belrario.okhttp.callback.JJSOAFastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.onlineseatselection.http.NetworkTaskMap;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class UploadUtils {
    /**
     * Fetches the token with request code 50023, ServiceCode.XD, version "2" and
     * JJSOAFastJsonCallback. Both isSync branches build the same request and handle the response
     * the same way, so any change must be made in both.
     */
    public static void getUploadUrl(final Context context, boolean isSync, final File file, final String key, final UploadListener listener) {
        // Compression runs first, with gear 3. The compressed output, not the file passed in, is
        // what gets uploaded and later handed to complete.
        Luban.get(context).load(file).putGear(3).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final File file) {
                if (isSync) {
                    HashMap<String, Object> params = new HashMap<>();
                    // The work number is read through the application-wide context rather than the
                    // context passed in.
                    params.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(BaseApplication.applicationContext));
                    String cityStr = HostManage.getOABaseUrl(context) + "/aicp/mainremote";
                    // The request body is built from the request code and the params map. The same
                    // map is also given to the callback.
                    Map mapCity = NetworkTaskMap.getMap("50023", params);
                    NetworkTask.getInstance().OkHttpJJSOAApi(cityStr, ServiceCode.XD.getValue(), "50023", "2", mapCity, new JJSOAFastJsonCallback(context, cityStr, mapCity) {
                        @Override
                        public void _onError(Throwable error) {
                            // A token request that ends in _onError is reported as serverError. A
                            // server that answers without success is reported as noToken instead.
                            listener.serverError();
                        }

                        @Override
                        public void onResponse(HttpRes httpRes) {
                            if (httpRes.isSuccess()) {
                                String jsonObject = httpRes.getData();
                                // fastjson maps the data string onto Token. A null result, or a
                                // Token whose token field is null or empty, ends as noToken; for
                                // example, data "{}" yields a Token with no token value.
                                QiNiuTokenBean.Token token = JSONObject.parseObject(jsonObject, QiNiuTokenBean.Token.class);
                                String mtoken = token == null ? null : token.token;
                                if (TextUtils.isEmpty(mtoken)) {
                                    listener.noToken();
                                    return;
                                }
                                // A new UploadManager is made for each upload. The trailing null
                                // passed to put means no extra upload options.
                                UploadManager uploadManager = new UploadManager();
                                uploadManager.put(file, key, mtoken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                                        // The key given to the listener comes from the upload
                                        // response body, not from the key argument. If the
                                        // response is null or getString throws because "key" is
                                        // absent, key1 stays null.
                                        String key1 = null;
                                        if (response != null) {
                                            try {
                                                key1 = response.getString("key");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // ResponseInfo is never checked: success is judged only by
                                        // a non-empty "key" in the response.
                                        if (TextUtils.isEmpty(key1)) {
                                            listener.error();
                                        } else {
                                            listener.complete(file, key1);
                                        }

                                    }
                                }, null);
                            } else {
                                // A non-success HttpRes is reported the same way as an empty
                                // token.
                                listener.noToken();
                            }
                        }
                    });
                } else {
                    // Same request and response handling as the isSync branch above.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(BaseApplication.applicationContext));
                    String cityStr = HostManage.getOABaseUrl(context) + "/aicp/mainremote";
                    Map mapCity = NetworkTaskMap.getMap("50023", params);
                    NetworkTask.getInstance().OkHttpJJSOAApi(cityStr, ServiceCode.XD.getValue(), "50023", "2", mapCity, new JJSOAFastJsonCallback(context, cityStr, mapCity) {
                        @Override
                        public void _onError(Throwable error) {
                            listener.serverError();
                        }

                        @Override
                        public void onResponse(HttpRes httpRes) {
                            // As above, a success result still needs a non-empty token before any
                            // upload is attempted.
                            if (httpRes.isSuccess()) {
                                String jsonObject = httpRes.getData();
                                QiNiuTokenBean.Token token = JSONObject.parseObject(jsonObject, QiNiuTokenBean.Token.class);
                                String mtoken = token == null ? null : token.token;
                                if (TextUtils.isEmpty(mtoken)) {
                                    listener.noToken();
                                    return;
                                }
                                UploadManager uploadManager = new UploadManager();
                                // The caller's key names the stored object, and complete later
                                // receives the key echoed back in the response.
                                uploadManager.put(file, key, mtoken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                                        String key1 = null;
                                        if (response != null) {
                                            try {
                                                key1 = response.getString("key");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // An empty or missing key is reported as error, the same
                                        // outcome as a compression failure.
                                        if (TextUtils.isEmpty(key1)) {
                                            listener.error();
                                        } else {
                                            listener.complete(file, key1);
                                        }

                                    }
                                }, null);
                            } else {
                                listener.noToken();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // Compression failure skips both the token request and the upload.
                listener.error();
            }
        }).launch();
    }
    /**
     * Same compress, token, upload and report chain as getUploadUrl. The token request differs: it
     * uses code 50006, ServiceCode.GROUP, ASEComm.ASE_V as the version, and OAAseFastJsonCallback
     * to read the response. Here too, isSync chooses between two identical branches.
     */
    public static void getUploadUrls(final Context context, boolean isSync, final File file, final String key, final UploadListener listener) {
        Luban.get(context).load(file).putGear(3).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(final File file) {
                if (isSync) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(BaseApplication.applicationContext));
                    String cityStr = HostManage.getOABaseUrl(context) + "/aicp/mainremote";
                    Map mapCity = NetworkTaskMap.getMap("50006", params);
                    // Only the service code, request code, version and callback class differ from
                    // getUploadUrl's request. The response is still read as a Token taken from
                    // getData.
                    NetworkTask.getInstance().OkHttpJJSOAApi(cityStr, ServiceCode.GROUP.getValue(), "50006", ASEComm.ASE_V, mapCity, new OAAseFastJsonCallback(context, cityStr, mapCity) {
                        @Override
                        public void _onError(Throwable error) {
                            listener.serverError();
                        }

                        @Override
                        public void onResponse(HttpRes httpRes) {
                            if (httpRes.isSuccess()) {
                                String jsonObject = httpRes.getData();
                                QiNiuTokenBean.Token token = JSONObject.parseObject(jsonObject, QiNiuTokenBean.Token.class);
                                String mtoken = token == null ? null : token.token;
                                // Same token rule: a null Token or an empty token value stops the
                                // chain at noToken before any upload.
                                if (TextUtils.isEmpty(mtoken)) {
                                    listener.noToken();
                                    return;
                                }
                                UploadManager uploadManager = new UploadManager();
                                uploadManager.put(file, key, mtoken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                                        String key1 = null;
                                        if (response != null) {
                                            try {
                                                key1 = response.getString("key");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Completion is judged only by the echoed key, so the
                                        // listener gets error whenever the response lacks one.
                                        if (TextUtils.isEmpty(key1)) {
                                            listener.error();
                                        } else {
                                            listener.complete(file, key1);
                                        }

                                    }
                                }, null);
                            } else {
                                listener.noToken();
                            }
                        }
                    });
                } else {
                    // Mirrors the isSync branch above; keep the two in step.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("checkEmpNumber", JJSMobileOAApi.getInspectWorkId(BaseApplication.applicationContext));
                    String cityStr = HostManage.getOABaseUrl(context) + "/aicp/mainremote";
                    Map mapCity = NetworkTaskMap.getMap("50006", params);
                    NetworkTask.getInstance().OkHttpJJSOAApi(cityStr, ServiceCode.GROUP.getValue(), "50006", ASEComm.ASE_V, mapCity, new OAAseFastJsonCallback(context, cityStr, mapCity) {
                        @Override
                        public void _onError(Throwable error) {
                            listener.serverError();
                        }

                        @Override
                        public void onResponse(HttpRes httpRes) {
                            if (httpRes.isSuccess()) {
                                String jsonObject = httpRes.getData();
                                // The data string is parsed into the same Token type used by the
                                // 50023 flow.
                                QiNiuTokenBean.Token token = JSONObject.parseObject(jsonObject, QiNiuTokenBean.Token.class);
                                String mtoken = token == null ? null : token.token;
                                if (TextUtils.isEmpty(mtoken)) {
                                    listener.noToken();
                                    return;
                                }
                                UploadManager uploadManager = new UploadManager();
                                uploadManager.put(file, key, mtoken, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
                                        String key1 = null;
                                        if (response != null) {
                                            try {
                                                key1 = response.getString("key");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (TextUtils.isEmpty(key1)) {
                                            listener.error();
                                        } else {
                                            listener.complete(file, key1);
                                        }

                                    }
                                }, null);
                            } else {
                                listener.noToken();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached before any network call, so no token has been requested at this point.
                listener.error();
            }
        }).launch();
    }

    /**
     * Shorthand that always takes the isSync=false branch of the 50023 token flow.
     */
    public static void getUploadUrl(Context context, final File file, final String key, final UploadListener listener) {

        getUploadUrl(context, false, file, key, listener);
    }

    public interface UploadListener {
        /**
         * file is the compressed output, and url receives the key string read from the upload
         * response.
         */
        void complete(File file, String url);

        /**
         * Fired when compression fails or when the upload response carries no usable key.
         */
        void error();

        /**
         * Fired when the token request returns non-success or a null or empty token.
         */
        void noToken();

        /**
         * Fired only from the token request's _onError callback.
         */
        void serverError();
    }
}
