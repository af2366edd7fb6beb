/*
 * Bridges page script in a WebView to native handling: each @JavascriptInterface method receives
 * strings or numbers from JavaScript and hands them to the one OnInJavaScriptListener held in
 * mOnInJavaScriptListener. A single shared instance comes from getInstance, and the listener has
 * to be set through setOnItemClickListener before page calls arrive; while it is null, every
 * forwarding method returns without effect. Most methods pass their arguments through unchanged or
 * turn "1" flags into booleans. The request methods first parse JSON strings with fastjson into
 * header and body maps, and the minAppShare overloads build a ShareInfo. loadDeviceInfo is the
 * only method that returns a value to the page, and it does not use the listener.
 */
package com.belrario.oa.minapp.utils;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.belrario.base.activity.BaseApplication;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.utils.DeviceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinAppInJavaScript {
    /**
     * Created on first use by getInstance and then shared. Because the listener lives on this one
     * object, a listener set by one caller is the one every other caller's bridge calls reach.
     */
    private static MinAppInJavaScript minAppInJavaScript;

    /**
     * Creates the instance only while the static field is still null, so all later calls return
     * that same object.
     */
    public static MinAppInJavaScript getInstance() {
        if (minAppInJavaScript == null) {
            minAppInJavaScript = new MinAppInJavaScript();
        }
        return minAppInJavaScript;
    }

    /**
     * Read again on every bridge call rather than captured, so swapping the listener takes effect
     * for the next call from the page. It is public, so it can also be assigned directly without
     * going through the setter.
     */
    public OnInJavaScriptListener mOnInJavaScriptListener;

    /**
     * Replaces any earlier listener; only one is held at a time. Passing null turns every
     * forwarding method into a no-op, but loadDeviceInfo still answers because it never reads this
     * field.
     */
    public void setOnItemClickListener(OnInJavaScriptListener l) {
        this.mOnInJavaScriptListener = l;
    }

    /**
     * Native side of the bridge. Its method names often differ from the bridge names (loadBarTitle
     * calls getTitle, loadUserInfo calls setUserInfo). The overloads of onShare, setbarColor and
     * showTimeSelector are told apart only by their parameter lists. Parameters named callback
     * generally receive the JavaScript function name that the page passed in.
     */
    public interface OnInJavaScriptListener {
        void onBack(String name);

        void onShare(String title, String content, String localUrl, String imageUrl);

        void onShare(int tag);

        void onShare(String title, String content, String localUrl, String imageUrl, String wxMiniId, String miniUrl);

        void onShareCommunity(String shareTitle, String shareContent, String shareImagUrl, String shareTargetUrl, String jsUrl);

        void getTitle(String title);

        void getTitleColor(String titleColor);

        void setbarColor(String color);

        void setbarColor(String color, boolean isDark);

        void setBackIcon(boolean isWhiteBack);

        void setDarkStyle(boolean isDarkStyle);

        void webGoBack();

        void setUserInfo();

        void setLocation();

        void startRecord(String callback);

        void endRecord(String callback);

        void cancelRecord();

        void setSubCitiesByCode(String code, String callback);

        void setLocalCity(String callback);

        void setDictItemsByCode(String code, String callback);

        void setLocalMetroListByCityCode(String code, String callback);

        void setStationListByRailId(String geoId, String callback);

        void setFile(int type);

        void setPhoto();

        void setDate();

        void setAddress();

        void takePicture(String callback, String type);

        void showTelNo(String telNo);

        void showSmg(String userId, String content);

        void showIM(String information);

        void openApp(String packageName, String path);

        void webReload(int action);

        void minAppReload();

        void recordVideo(String callback, String formData, String type);

        void screenshot();

        /**
         * Receives the maps built by request. The body is either the parsed fields of the body
         * JSON or a single "key" entry holding the raw string when the header map has encrypt set
         * to "true".
         */
        void post(String url, Map<String, String> bodyParams, Map<String, String> headerParams, String tag);

        void kyPost(String url, Map<String, String> bodyParams, Map<String, String> headerParams, String tag);

        /**
         * Gets the same header and body maps as post, plus the last three strings from the bridge
         * call, passed through unchanged.
         */
        void minAppaicpPost(String url, Map<String, String> bodyParams, Map<String, String> headerParams, String tag,String fileName, String from, String to);

        void toAppactivity(String packageName, String className, String path);

        void minAppToast(String massage);

        /**
         * The ShareInfo arrives already filled in by one of the two minAppShare bridge overloads,
         * including the fallback icon resource when no image URL was given.
         */
        void minAppShare(int tag, ShareInfo mShareInfo);

        /**
         * Reached only through the bridge's minAppUpLoadFile, which calls it just when both
         * strings are non-empty. The bridge's submitUrl argument lands in this formData position.
         */
        void minAppUpLoadFile(String callback, String formData, int w, int h,String tag);

        void minAppPicLongOnClick(String url, int tag);

        void minAppShareImage(String path ,int shareType);

        void minAppHome();

        void minAppHomeReload();

        void loadRequestParams(String params);

        void saveBase64Img(String base64);

        void minAppShareImg(String path,int shareType);

        void minAppShareWXImg(String path);

        void minAppShareWXImgText(String string);

        void showTimeSelector(String title,String endTimeKey,String startTimeKey,String type,String minTime,String maxTime);

        void dSAgentOnEvent(String activityTag,String pointTag);

        void webShareLive(String string);

        void loadWebDisCache(String infoID,String Type);
        //发送自定义消息
        void toImSendMsg(String infoID, String infoJson);

        void onShareJZSell(String message);

        void showTimeSelector(String message);

        void minAppSaveImg(String path);

        /**
         * The bridge's uploadAttachments fills this positionally: its methodsName arrives as
         * callback, its callback as imgSet, and resUrl and shortUrl keep their names.
         */
        void uploadAttachmentNew(String submitUrl, String formData, String callback, String imgSet, String resUrl, String shortUrl);

        void initWebCaches(String webCache,String webJson);

        void initWebDisCaches(String webCache,String webJson);

        void loadWebCaches(String webCache,String webJson);

        void minAppSelectHouse(String isCallback,String callback,String malphase);

        void toOtherMiniApp(String  tag,String path);

        void taskToCheat(String jsonObject);

        void miniAppOCR(String type,String callback);

        void saveDataToDevice(String imageUrl,String shortUrl,String intro);

        //视频
        void toLXTShortVideo(String uid,String miniId,String miniToken);

        //文件上传
        void uploadAttachment(String submitUrl, String formData, String sourceKey, String callback);

        void loadWebCache();

        void initWebCache(String webShareStr);
    }

    /**
     * @param shareTitle
     * @param shareContent
     * @param shareImagUrl
     * @param shareTargetUrl
     */
    @JavascriptInterface
    public void webAppShare(String shareTitle, String shareContent, String shareImagUrl, String shareTargetUrl) {
        // Same guard as every forwarding method below: with no listener set, the call from the
        // page is ignored and nothing is reported back to it.
        if (mOnInJavaScriptListener != null) {
            // Arguments are forwarded by position, so shareImagUrl lands in the listener's third
            // parameter (localUrl) and shareTargetUrl in its fourth (imageUrl).
            mOnInJavaScriptListener.onShare(shareTitle, shareContent, shareImagUrl, shareTargetUrl);
        }
    }
    /**
     * The page passes a JavaScript number, which the WebView bridge converts to this int
     * parameter.
     */
    @JavascriptInterface
    public void webAppShareylykDetails(int tag) {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.onShare(tag);
        }
    }

    /**
     * Six-argument form of webAppShare; the bridge chooses between the two overloads by how many
     * arguments the script passes. As in the four-argument form, the image URL goes into the
     * listener's third slot and the target URL into its fourth.
     */
    @JavascriptInterface
    public void webAppShare(String shareTitle, String shareContent, String shareImagUrl, String shareTargetUrl, String wxMiniId, String  miniUrl) {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.onShare(shareTitle, shareContent, shareImagUrl, shareTargetUrl, wxMiniId, miniUrl);
        }
    }

    /**
     * @param shareTitle     分享的标题
     * @param shareContent   分享的内容
     * @param shareImagUrl   分享的图片url
     * @param shareTargetUrl 分享的h5地址url
     * @param jsUrl          回调js
     */
    @JavascriptInterface
    public void webAppShareCommunity(String shareTitle, String shareContent, String shareImagUrl, String shareTargetUrl, String jsUrl) {
        // All five values, including the jsUrl callback, go to onShareCommunity unchanged.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.onShareCommunity(shareTitle, shareContent, shareImagUrl, shareTargetUrl, jsUrl);
        }
    }


    /**
     * @param methodsName 调用js 方法名
     */
    @JavascriptInterface
    public void webAppBack(String methodsName) {
        // The function name from the page is handed on so the listener can decide what to call on
        // the way back.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.onBack(methodsName);
        }
    }

    //设置标题栏---标题
    @JavascriptInterface
    public void loadBarTitle(String methodsName) {
        // The string from the page is used as the title text, even though the parameter is named
        // methodsName.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.getTitle(methodsName);
        }
    }

    //设置标题栏---字体颜色
    @JavascriptInterface
    public void loadBarTitleColor(String color) {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.getTitleColor(color);
        }
    }

    //设置标题栏颜色
    @JavascriptInterface
    public void loadbarColor(String color) {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.setbarColor(color);
        }
    }

    //设置标题栏颜色, tag 为 "1" 时为深色
    @JavascriptInterface
    public void loadbarColor(String color, String  tag) {
        if (mOnInJavaScriptListener != null) {
            // "1".equals(tag) is null-safe: "1" gives true (dark), while null, "0", "true" or any
            // other string gives false.
            mOnInJavaScriptListener.setbarColor(color,"1".equals(tag));
        }
    }
    //设置标题栏icon颜色
    @JavascriptInterface
    public void setBackIcon(String isWhiteBack) {
        if (mOnInJavaScriptListener != null) {
            // Same "1" test as above: only the exact string "1" selects the white back icon;
            // anything else, including null, selects false.
            mOnInJavaScriptListener.setBackIcon("1".equals(isWhiteBack));
        }
    }
    //设置标题栏状态栏 ICON 颜色
    @JavascriptInterface
    public void setDarkStyle(String isDarkStyle) {
        if (mOnInJavaScriptListener != null) {
            // Only "1" turns the dark style on; every other value, null included, passes false.
            mOnInJavaScriptListener.setDarkStyle("1".equals(isDarkStyle));
        }
    }

    /**
     * 返回webView上一层
     *
     * @param methodsName
     */
    @JavascriptInterface
    public void webGoBack(String methodsName) {
        // The methodsName argument is accepted so the page's call signature matches, but it is not
        // used; the listener's webGoBack takes no arguments.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.webGoBack();
        }
    }

    /**
     * 获取员工信息。
     */
    @JavascriptInterface
    public void loadUserInfo() {
        // The page gets no return value here; any user data has to come back through the listener.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.setUserInfo();
        }
    }

    /**
     * 获取地址信息。
     */
    @JavascriptInterface
    public void loadLocation() {
        // Like loadUserInfo, this only signals the listener, and any result reaches the page later
        // from native code.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.setLocation();
        }
    }

    /**
     * 获取手机信息。
     */
    @JavascriptInterface
    public String loadDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("imei", DeviceUtil.getImeiCode(BaseApplication.applicationContext));
        // The version is a fixed literal in this method, so it changes only when this line is
        // edited.
        jsonObject.put("appVersion", "5.4.6.0");
        return JSON.toJSONString(jsonObject);
    }


    //开始录音
    @JavascriptInterface
    public void startRecord(String methodsName) {
        // The page's callback name goes with the start request; endRecord below takes its own
        // callback name, and cancelRecord takes none.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.startRecord(methodsName);
        }
    }

    //结束录音
    @JavascriptInterface
    public void endRecord(String methodsName) {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.endRecord(methodsName);
        }
    }

    //取消录音
    @JavascriptInterface
    public void cancelRecord() {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.cancelRecord();
        }
    }

    //获取本地城市
    @JavascriptInterface
    public void loadLocalCity(String methodsName) {
        // Passes only the callback name; the city data itself has to come back through the
        // listener.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.setLocalCity(methodsName);
        }
    }

    //获取城市列表
    @JavascriptInterface
    public void loadSubCitiesByCode(String code, String methodsName) {
        // The region code and the callback name are forwarded in that order.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.setSubCitiesByCode(code, methodsName);
        }
    }

    //获取字典列表
    @JavascriptInterface
    public void loadDictItemsByCode(String code, String methodsName) {
        // The code chooses which dictionary the listener loads, and methodsName is the function
        // the result goes back to.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.setDictItemsByCode(code, methodsName);
        }
    }

    //获取地铁列表
    @JavascriptInterface
    public void loadLocalMetroListByCityCode(String code, String methodsName) {
        // The city code and the callback name are forwarded in the same order as for
        // loadSubCitiesByCode.
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.setLocalMetroListByCityCode(code, methodsName);
        }
    }

    //根据ID 获取地铁站
    @JavascriptInterface
    public void loadStationListByRailId(String geoId, String methodsName) {
        if (mOnInJavaScriptListener != null) {
            // The rail line id from the page becomes geoId in the listener.
            mOnInJavaScriptListener.setStationListByRailId(geoId, methodsName);
        }
    }


    /**
     * 调用手机拨号。
     *
     * @param telNo
     */
    @JavascriptInterface
    public void webAppTel(String telNo) {
        if (mOnInJavaScriptListener != null) {
            // The number is passed on as given, with no check or formatting here.
            mOnInJavaScriptListener.showTelNo(telNo);
        }
    }

    /**
     * 请求后台接口。
     *
     * @param paramsJson
     * @param callBackMethod
     */
    @JavascriptInterface
    public void request(String url, String paramsJson, String paramsHearJson, String callBackMethod) {
        // The header JSON is parsed first because its encrypt entry decides how the body is read.
        // Malformed JSON in either string makes fastjson throw JSONException, which leaves this
        // method before post is called.
        if (mOnInJavaScriptListener != null) {
            Map<String, String> mapParams = new HashMap<>();
            Map<String, String> mapParamsHead = new HashMap<>();
            // An empty or null header string leaves the header map empty, so the body is then
            // always parsed as JSON.
            if (!TextUtils.isEmpty(paramsHearJson)) {
                JSONObject jsonObject = JSON.parseObject(paramsHearJson);
                // The chain of parse, serialize and parse again keeps the same keys; the final
                // parse with the TypeReference is the step that types the values as Map<String,
                // String>.
                JSONObject jsonPut = JSON.parseObject(jsonObject.toJSONString());
                Map<String, String> Map_object = JSONObject.parseObject(jsonPut.toJSONString(),
                        new TypeReference<Map<String, String>>() {
                        });
                // Copied into the HashMap created above, so the header map passed to post is the
                // local HashMap, holding every header entry including encrypt.
                mapParamsHead.putAll(Map_object);
            }
            // Only the exact, case-sensitive value "true" selects raw mode. With header
            // {"encrypt":"true"} and body text abc, the body map becomes {key=abc}. A value of
            // "TRUE", or no encrypt key, sends the body through JSON parsing instead.
            if (mapParamsHead.get("encrypt") != null && "true".equals(mapParamsHead.get("encrypt"))) {
                mapParams.put("key", paramsJson);
            } else {
                // An empty body string leaves the body as the empty HashMap, so post still runs
                // with no body fields.
                if (!TextUtils.isEmpty(paramsJson)) {
                    JSONObject jsonObject = JSON.parseObject(paramsJson);
                    JSONObject jsonPut = JSON.parseObject(jsonObject.toJSONString());
                    Map<String, String> Map_object = JSONObject.parseObject(jsonPut.toJSONString(),
                            new TypeReference<Map<String, String>>() {
                            });
                    // Replaces the HashMap with the parsed map. For body {"a":"1","b":"2"}, post
                    // receives {a=1, b=2}.
                    mapParams = Map_object;
                }
            }
            mOnInJavaScriptListener.post(url, mapParams, mapParamsHead, callBackMethod);
        }
    }

    /**
     * 请求后台接口。
     *
     * @param paramsJson
     * @param callBackMethod
     */
    @JavascriptInterface
    public void kyRequest(String url, String paramsJson, String paramsHearJson, String callBackMethod) {
        // Builds the header and body maps exactly as request does, including the encrypt "true"
        // rule and the empty-string cases. It differs only in handing the result to kyPost.
        if (mOnInJavaScriptListener != null) {
            Map<String, String> mapParams = new HashMap<>();
            Map<String, String> mapParamsHead = new HashMap<>();
            if (!TextUtils.isEmpty(paramsHearJson)) {
                JSONObject jsonObject = JSON.parseObject(paramsHearJson);
                JSONObject jsonPut = JSON.parseObject(jsonObject.toJSONString());
                Map<String, String> Map_object = JSONObject.parseObject(jsonPut.toJSONString(),
                        new TypeReference<Map<String, String>>() {
                        });
                mapParamsHead.putAll(Map_object);
            }
            if (mapParamsHead.get("encrypt") != null && "true".equals(mapParamsHead.get("encrypt"))) {
                mapParams.put("key", paramsJson);
            } else {
                if (!TextUtils.isEmpty(paramsJson)) {
                    JSONObject jsonObject = JSON.parseObject(paramsJson);
                    JSONObject jsonPut = JSON.parseObject(jsonObject.toJSONString());
                    Map<String, String> Map_object = JSONObject.parseObject(jsonPut.toJSONString(),
                            new TypeReference<Map<String, String>>() {
                            });
                    mapParams = Map_object;
                }
            }
            mOnInJavaScriptListener.kyPost(url, mapParams, mapParamsHead, callBackMethod);
        }
    }


    /**
     * 请求后台接口。
     *
     * @param paramsJson
     * @param callBackMethod
     */
    @JavascriptInterface
    public void minAppaicpPost(String url, String paramsJson, String paramsHearJson, String callBackMethod, String fileName, String from, String to) {
        // Same header and body handling as request. fileName, from and to are not parsed; they
        // reach the listener unchanged.
        if (mOnInJavaScriptListener != null) {
            Map<String, String> mapParams = new HashMap<>();
            Map<String, String> mapParamsHead = new HashMap<>();
            if (!TextUtils.isEmpty(paramsHearJson)) {
                JSONObject jsonObject = JSON.parseObject(paramsHearJson);
                JSONObject jsonPut = JSON.parseObject(jsonObject.toJSONString());
                Map<String, String> Map_object = JSONObject.parseObject(jsonPut.toJSONString(),
                        new TypeReference<Map<String, String>>() {
                        });
                mapParamsHead.putAll(Map_object);
            }
            if (mapParamsHead.get("encrypt") != null && "true".equals(mapParamsHead.get("encrypt"))) {
                mapParams.put("key", paramsJson);
            } else {
                if (!TextUtils.isEmpty(paramsJson)) {
                    JSONObject jsonObject = JSON.parseObject(paramsJson);
                    JSONObject jsonPut = JSON.parseObject(jsonObject.toJSONString());
                    Map<String, String> Map_object = JSONObject.parseObject(jsonPut.toJSONString(),
                            new TypeReference<Map<String, String>>() {
                            });
                    mapParams = Map_object;
                }
            }
            mOnInJavaScriptListener.minAppaicpPost(url, mapParams, mapParamsHead, callBackMethod, fileName, from, to);
        }
    }

    /**
     * 发送短信
     *
     * @param userId
     * @param content 内容
     */
    @JavascriptInterface
    public void webAppSMG(String userId, String content) {
        if (mOnInJavaScriptListener != null) {
            // The user id and the message text are forwarded as given.
            mOnInJavaScriptListener.showSmg(userId, content);
        }
    }

    @JavascriptInterface
    public void loadDate() {
        if (mOnInJavaScriptListener != null) {
            // No arguments cross the bridge, so any chosen date has to be sent to the page by
            // native code.
            mOnInJavaScriptListener.setDate();
        }
    }

    @JavascriptInterface
    public void loadAddress() {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.setAddress();
        }
    }

    @JavascriptInterface
    public void webtoChat(String information) {
        if (mOnInJavaScriptListener != null) {
            // The single information string is forwarded unparsed.
            mOnInJavaScriptListener.showIM(information);
        }
    }

    @JavascriptInterface
    public void loadPhoto() {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.setPhoto();
        }
    }

    @JavascriptInterface
    public void takePicture(String methodsName, String id) {
        if (mOnInJavaScriptListener != null) {
            // The id argument reaches the listener as its type parameter.
            mOnInJavaScriptListener.takePicture(methodsName, id);
        }
    }

    @JavascriptInterface
    public void recordVideo(String methodsName, String id,String videoId) {
        if (mOnInJavaScriptListener != null) {
            // The id reaches the listener as formData and videoId as type.
            mOnInJavaScriptListener.recordVideo(methodsName, id,videoId);
        }
    }

    @JavascriptInterface
    public void loadFile(int s) {
        if (mOnInJavaScriptListener != null) {
            // The number from the page becomes the listener's file type argument.
            mOnInJavaScriptListener.setFile(s);
        }
    }

    @JavascriptInterface
    public void showAlbum(List<String> albumList, int position) {
        if (mOnInJavaScriptListener != null) {
        }
    }

    @JavascriptInterface
    public void webReload(int methodsName) {
        if (mOnInJavaScriptListener != null) {
            // Despite its name, the int is an action code passed straight to webReload.
            mOnInJavaScriptListener.webReload(methodsName);
        }
    }

    @JavascriptInterface
    public void minAppReload() {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.minAppReload();
        }
    }

    @JavascriptInterface
    public void openApp(String packageName, String path) {
        if (mOnInJavaScriptListener != null) {
            // The package name and path go to openApp unchanged.
            mOnInJavaScriptListener.openApp(packageName, path);
        }
    }

    @JavascriptInterface
    public void screenshot() {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.screenshot();
        }
    }

    @JavascriptInterface
    public void toAppactivity(String packageName, String className, String path) {
        if (mOnInJavaScriptListener != null) {
            // The three strings are passed straight through for the listener to resolve into a
            // target screen.
            mOnInJavaScriptListener.toAppactivity(packageName, className, path);
        }
    }

    /**
     * 土司
     */
    @JavascriptInterface
    public void minAppToast(String contents) {
        if (mOnInJavaScriptListener != null) {
            // The text is shown as the toast content by the listener.
            mOnInJavaScriptListener.minAppToast(contents);
        }
    }

    /**
     * @param tag      分享类型
     * @param title    标题
     * @param summary  分享简要
     * @param targetUrl    url
     * @param imageUrl 图片
     */
    @JavascriptInterface
    public void minAppShare(int tag, String title, String summary, String targetUrl, String imageUrl,String miniPath) {
        // Six-argument form: a ShareInfo is filled from the separate arguments, and the site is
        // always set to the fixed string on the site line.
        if (mOnInJavaScriptListener != null) {
            ShareInfo mShareInfo = new ShareInfo();
            mShareInfo.setTitle(title);
            mShareInfo.setSummary(summary);
            mShareInfo.setTargetUrl(targetUrl);
            mShareInfo.setSite("www.homeshare.example");
            // An empty or null imageUrl falls back to the bundled icon resource, so the share
            // never goes out without an image.
            if(TextUtils.isEmpty(imageUrl)){
                mShareInfo.setResource(R.mipmap.ralravik_icon_big);
            }else{
                // A fixed query suffix is appended without checking the URL, so a.jpg becomes
                // a.jpg?imageView2/2/w/400/h/300.
                mShareInfo.setImageUrl(imageUrl + "?imageView2/2/w/400/h/300");
            }
            mShareInfo.setMiniPath(miniPath);
            mOnInJavaScriptListener.minAppShare(tag, mShareInfo);
        }
    }

    @JavascriptInterface
    public void minAppShare(String json) {
        if (mOnInJavaScriptListener != null) {

            JSONObject jsonObject = JSON.parseObject(json);
            ShareInfo mShareInfo = new ShareInfo();
            // Keys missing from the JSON give null from getString, and that null is stored in the
            // ShareInfo as is.
            mShareInfo.setTitle(jsonObject.getString("title"));
            mShareInfo.setSummary(jsonObject.getString("summary"));
            mShareInfo.setTargetUrl(jsonObject.getString("targetUrl"));
            mShareInfo.setSite("www.homeshare.example");
            mShareInfo.setWxMiniId(jsonObject.getString("wxMiniId"));
            String imageUrl = jsonObject.getString("imageUrl");
            if(TextUtils.isEmpty(imageUrl)){
                mShareInfo.setResource(R.mipmap.ralravik_icon_big);
            }else{
                // Unlike the six-argument form, a supplied imageUrl is used as is, with no query
                // suffix appended.
                mShareInfo.setImageUrl(imageUrl);
            }
            mShareInfo.setMiniPath(jsonObject.getString("miniPath"));
            // shareType has to be present: getInteger returns null for a missing key, and unboxing
            // that to int throws NullPointerException before the listener is called.
            int tag = jsonObject.getInteger("shareType");
            mShareInfo.setExtraContent(jsonObject.getString("extraContent"));
            mOnInJavaScriptListener.minAppShare(tag, mShareInfo);
        }
    }

    /**
     * 上传文件
     *
     * @param methodsName 回调函数
     * @param submitUrl   url
     */
    @JavascriptInterface
    public void minAppUpLoadFile(String methodsName, String submitUrl, int width, int height,String tag) {
        if (mOnInJavaScriptListener != null) {
            // If either the callback name or the second argument is empty or null, the call is
            // skipped and the page gets no callback at all.
            if (!TextUtils.isEmpty(submitUrl) && !TextUtils.isEmpty(methodsName)) {
                mOnInJavaScriptListener.minAppUpLoadFile(methodsName, submitUrl, width, height,tag);
            }
        }
    }

    /**
     * 图片长按
     */
    @JavascriptInterface
    public void minAppPicLongOnClick(String url, int type) {
        if (mOnInJavaScriptListener != null) {
            // The url and the type code of the long-pressed image go to the listener unchanged.
            mOnInJavaScriptListener.minAppPicLongOnClick(url, type);
        }
    }

    /**
     * 分享图片
     */
    @JavascriptInterface
    public void minAppShareImage(String path ,int shareType) {
        if (mOnInJavaScriptListener != null) {
            // The path and share type go to the listener as given.
            mOnInJavaScriptListener.minAppShareImage(path ,shareType);
        }
    }

    /**
     * 跳转首页
     */
    @JavascriptInterface
    public void minAppHome() {
        if (mOnInJavaScriptListener != null) {
            // Takes no arguments; the listener decides which home screen to open.
            mOnInJavaScriptListener.minAppHome();
        }
    }

    /**
     * 刷新首页
     */
    @JavascriptInterface
    public void minAppHomeReload() {
        if (mOnInJavaScriptListener != null) {
            // Has no arguments, like minAppHome, but calls the listener's reload instead of its
            // navigation.
            mOnInJavaScriptListener.minAppHomeReload();
        }
    }


    @JavascriptInterface
    public void loadWebCache() {
        if (mOnInJavaScriptListener != null) {
            // Has no arguments; whatever is loaded is up to the listener.
            mOnInJavaScriptListener.loadWebCache();
        }
    }

    @JavascriptInterface
    public void initWebCache(String shareStr) {
        if (mOnInJavaScriptListener != null) {
            // The single string from the page goes to the listener's initWebCache as its
            // webShareStr.
            mOnInJavaScriptListener.initWebCache(shareStr);
        }
    }


    /**
     * 发送自定义消息
     * @param OtherId
     */
    @JavascriptInterface
    public void toImSendMsg(String OtherId, String ModelJsonStr) {
        if (mOnInJavaScriptListener != null) {
            // The other party's id and the message JSON string are forwarded without parsing.
            mOnInJavaScriptListener.toImSendMsg(OtherId, ModelJsonStr);
        }
    }


    @JavascriptInterface
    public void loadWebDisCache(String infoID, String infoJSONString) {
        if (mOnInJavaScriptListener != null) {
            // The second argument reaches the listener as its Type parameter.
            mOnInJavaScriptListener.loadWebDisCache(infoID, infoJSONString);
        }
    }



    @JavascriptInterface
    public void initWebCaches(String sharePath,String jsonObject) {
        if (mOnInJavaScriptListener != null) {
            // The two strings fill the listener's webCache and webJson parameters in order.
            mOnInJavaScriptListener.initWebCaches(sharePath, jsonObject);
        }
    }

    @JavascriptInterface
    public void initWebDisCaches(String sharePath,String jsonObject) {
        if (mOnInJavaScriptListener != null) {
            // The same positional pass-through as initWebCaches, but to the listener's
            // initWebDisCaches.
            mOnInJavaScriptListener.initWebDisCaches(sharePath, jsonObject);
        }
    }

    @JavascriptInterface
    public void loadWebCaches(String sharePath,String jsonObject) {
        if (mOnInJavaScriptListener != null) {
            // The same two-string pass-through, this time to the listener's loadWebCaches.
            mOnInJavaScriptListener.loadWebCaches(sharePath, jsonObject);
        }
    }

    /**
     * 选择房源
     */
    @JavascriptInterface
    public void minAppSelectHouse(String sharePath,String jsonObject,String object) {
        if (mOnInJavaScriptListener != null) {
            // Positional forwarding: sharePath becomes isCallback, jsonObject becomes callback,
            // and object becomes malphase in the listener.
            mOnInJavaScriptListener.minAppSelectHouse(sharePath, jsonObject, object);
        }
    }
    /**
     * 分享图片
     */
    @JavascriptInterface
    public void minAppShareImg(String shareImage,int shareType) {
        if (mOnInJavaScriptListener != null) {
            // The shareImage string becomes the listener's path argument.
            mOnInJavaScriptListener.minAppShareImg(shareImage,shareType);
        }
    }
    /**
     * 跳转其他小程序
     * @param tag
     * @param path
     */
    @JavascriptInterface
    public void toOtherMiniApp(String tag,String path) {
        if (mOnInJavaScriptListener != null) {
            // The tag and path go to the listener in the same order.
            mOnInJavaScriptListener.toOtherMiniApp(tag, path);
        }
    }

    @JavascriptInterface
    public void taskToCheat(String jsonObject) {
        if (mOnInJavaScriptListener != null) {
            // The single JSON string is forwarded unparsed.
            mOnInJavaScriptListener.taskToCheat(jsonObject);
        }
    }

    @JavascriptInterface
    public void miniAppOCR(String canvas, String object) {
        if (mOnInJavaScriptListener != null) {
            // canvas reaches the listener as type and object as callback.
            mOnInJavaScriptListener.miniAppOCR(canvas, object);
        }
    }

    @JavascriptInterface
    public void saveDataToDevice(String canvas, String shortUrl,String intro) {
        if (mOnInJavaScriptListener != null) {
            // canvas reaches the listener as imageUrl; shortUrl and intro keep their places.
            mOnInJavaScriptListener.saveDataToDevice(canvas, shortUrl,intro);
        }
    }

    @JavascriptInterface
    public void minAppShareJZSell(String message) {
        if (mOnInJavaScriptListener != null) {
            // The message is forwarded to onShareJZSell, whose name differs from this bridge
            // method's name.
            mOnInJavaScriptListener.onShareJZSell(message);
        }
    }

    /**
     * 显示时间选择器
     * @param message
     */
    @JavascriptInterface
    public void showTimeSelector(String message) {
        if (mOnInJavaScriptListener != null) {
            // One-argument form; the six-argument overload below is chosen when the page passes
            // six values.
            mOnInJavaScriptListener.showTimeSelector(message);
        }
    }

    @JavascriptInterface
    public void showTimeSelector(String title,String endTimeKey,String startTimeKey,String type,String minTime,String maxTime) {
        if (mOnInJavaScriptListener != null) {
            // The six strings are forwarded in the same order, so the page's argument order must
            // match the listener's parameters.
            mOnInJavaScriptListener.showTimeSelector(title, endTimeKey, startTimeKey, type, minTime, maxTime);
        }
    }


    /**
     * 照片保存到本地
     * @param path
     */
    @JavascriptInterface
    public void minAppSaveImg(String path) {
        if (mOnInJavaScriptListener != null) {
            // The path from the page is forwarded unchanged.
            mOnInJavaScriptListener.minAppSaveImg(path);
        }
    }

    /**
     * 保存 base64
     * @param base64
     */
    @JavascriptInterface
    public void saveBase64Img(String base64) {
        if (mOnInJavaScriptListener != null) {
            // The base64 string is passed whole, with no decoding here.
            mOnInJavaScriptListener.saveBase64Img(base64);
        }
    }

    /**
     * 轻视频
     */
    @JavascriptInterface
    public void toLXTShortVideo(String uid,String miniId,String miniToken) {
        if (mOnInJavaScriptListener != null) {
            // The three strings go to toLXTShortVideo in the same order.
            mOnInJavaScriptListener.toLXTShortVideo(uid, miniId, miniToken);
        }
    }


    /**
     * 分享到微信
     * @param base64
     */
    @JavascriptInterface
    public void minAppShareWXImg(String base64) {
        if (mOnInJavaScriptListener != null) {
            // The string is forwarded as the listener's path argument, even though the parameter
            // here is named base64.
            mOnInJavaScriptListener.minAppShareWXImg(base64);
        }
    }

    /**
     * 分享到微信图文
     * @param json
     */
    @JavascriptInterface
    public void minAppShareWXImgText(String json) {
        if (mOnInJavaScriptListener != null) {
            // The JSON text is not parsed here; the listener receives the raw string.
            mOnInJavaScriptListener.minAppShareWXImgText(json);
        }
    }

    /**
     * 接收埋点
     * @param json
     */
    @JavascriptInterface
    public void dSAgentOnEvent(String callback,String json) {
        if (mOnInJavaScriptListener != null) {
            // callback reaches the listener as activityTag and json as pointTag.
            mOnInJavaScriptListener.dSAgentOnEvent(callback,json);
        }
    }

    /**
     *  分享直播
     * @param json
     */
    @JavascriptInterface
    public void webShareLive(String json) {
        if (mOnInJavaScriptListener != null) {
            mOnInJavaScriptListener.webShareLive(json);
        }
    }

    @JavascriptInterface
    public void loadRequestParams(String json) {
        if (mOnInJavaScriptListener != null) {
            // The JSON string is forwarded unparsed.
            mOnInJavaScriptListener.loadRequestParams(json);
        }
    }

    /**
     * 上传附件
     * @param submitUrl
     * @param formData
     * @param methodsName
     * @param Type
     */
    @JavascriptInterface
    public void uploadAttachment(String submitUrl,String formData,String methodsName,String Type) {
        if (mOnInJavaScriptListener != null) {
             // Positional forwarding: methodsName lands in the listener's sourceKey slot and Type
             // in its callback slot.
             mOnInJavaScriptListener.uploadAttachment(submitUrl,formData,methodsName,Type);
        }
    }

    //上传附件
    @JavascriptInterface
    public void uploadAttachments(String submitUrl, String formData, String methodsName, String callback, String resUrl, String shortUrl) {
        if (mOnInJavaScriptListener != null) {
            // Six strings go to uploadAttachmentNew in order, so this method's callback argument
            // becomes the listener's imgSet.
            mOnInJavaScriptListener.uploadAttachmentNew(submitUrl,formData,methodsName,callback,resUrl,shortUrl);
        }
    }

}
