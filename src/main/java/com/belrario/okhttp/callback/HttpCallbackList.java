/*
 * Follows the same EventBus pattern as HttpCallback but posts RequestList objects and has no
 * decryption step: the body goes to ResponseUtil.getRequest as read. Every posted result, success
 * or failure, is also logged with its tag.
 */
package com.belrario.okhttp.callback;

import android.util.Log;

import com.belrario.entity.RequestList;
import com.belrario.okhttp.utils.ResponseUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/* 自定义请求后的解析
*/
public class HttpCallbackList extends Callback{

    private Map<String,String> params;
    private Class<?> clz;
    private String tag;

    /**
     * This constructor leaves tag null, so posted results carry a null tag.
     */
    public HttpCallbackList(Map<String,String> params,Class<?> clz){
        this.params=params;
        this.clz=clz;
    }

    public HttpCallbackList(String tag) {
        this.tag=tag;
    }

    @Override
    public Object parseNetworkResponse(Response response) throws Exception {
        String res = response.body().string();
        return ResponseUtil.getRequest(res);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // A fixed failed result with code "500" replaces any detail from the exception.
        RequestList request=new RequestList(false, "500", "服务器异常~~", "");
        request.setTag(tag);
        Log.i("TAG","tag="+tag+"; "+request.toString());
        EventBus.getDefault().post(request);
    }

    @Override
    public void onResponse(Object response) {
        // The tag is attached just before posting, so subscribers can filter by call.
        RequestList request = (RequestList) response;
        request.setTag(tag);
        Log.i("TAG","tag="+tag+"; "+request.toString());
        EventBus.getDefault().post(request);
    }

}
