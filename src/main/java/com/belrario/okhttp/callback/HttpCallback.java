/*
 * Turns a response into a Request and broadcasts it on EventBus, tagged so subscribers can tell
 * which call it answers. A body that is not JSON is treated as encrypted and is AES-decrypted
 * before parsing. Failures post a fixed unsuccessful Request with code "500" instead.
 */
package com.belrario.okhttp.callback;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.belrario.entity.Request;
import com.belrario.okhttp.utils.ResponseUtil;
import com.belrario.utils.NewAES4JSUtils;

import de.greenrobot.event.EventBus;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * desc: 自定义Response的回调
 */

public class HttpCallback extends Callback {
    private Map<String,String> params;
    private Class<?> clz;
    private String tag;

    /**
     * This constructor leaves tag null, so the Requests it posts carry a null tag.
     */
    public HttpCallback(Map<String,String> params,Class<?> clz){
        this.params=params;
        this.clz=clz;
    }

    public HttpCallback(String tag) {
        this.tag=tag;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        String res = response.body().string();
        // Double quotes are removed before decryption, so ciphertext sent as a quoted string is
        // decrypted without them.
        return  ResponseUtil.getRequest(isJson(res)?res:NewAES4JSUtils.kyAesDecrypt(res.replace("\"",""),"AES_KEY_PLACEHOLDER"));
    }

    private boolean isJson(String json) {
        // A null or empty body counts as not JSON and takes the decryption path.
        if(TextUtils.isEmpty(json)) {
            return false;
        }
        boolean isJsonObject = true;
        boolean isJsonArray = true;
        try{
            JSONObject.parseObject(json);
        } catch (Exception e) {
            isJsonObject = false;
        }
        try{
            JSONObject.parseArray(json);
        } catch (Exception e) {
            isJsonArray = false;
        }
        //有一个符合都为true
        if(isJsonObject||isJsonArray) {
            return true;
        }
        return false;
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        Request request=new Request(false, "500", "服务器异常~~", "");
        request.setTag(tag);
        // Subscribers receive the same Request type for failures as for successes and must check
        // its success flag.
        EventBus.getDefault().post(request);
    }

    @Override
    public void onResponse(Object response) {
        Request request = (Request) response;
        // The tag is set on delivery, not during parsing, and the error path uses the same tag.
        request.setTag(tag);
        EventBus.getDefault().post(request);
    }

}
