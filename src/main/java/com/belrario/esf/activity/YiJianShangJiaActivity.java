/*
 * Hosts a house-listing web page and acts as its native bridge. The page calls the
 * JavascriptInterface methods to share content, save images, open native house pickers and fetch a
 * house description. onCreate reads title, url, lpTitle, fhId and rsType from the intent before
 * initData loads the page. Results go back to the page through JavaScript posted onto the WebView.
 * Picker results arrive in onActivityResult and reach getHouseList, and the description request
 * ends in setTitleAndContent. lpTitle and des are shared state: the description response updates
 * them, and they are read when title and content are pushed to the page.
 */
package com.belrario.esf.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.HouseShareEntity;
import com.belrario.esf.entity.MiaoShuBean;
import com.belrario.esf.entity.YiJianShangJiaHouse;
import com.belrario.esf.utils.JSONUtils;
import com.belrario.jjsenum.HouseSelectType;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 一键上架
 */
@Route(path = "/esf/web/YiJianShangJiaActivity")
public class YiJianShangJiaActivity extends BasicWebActivity{
    /**
     * Shown in the header bar until the page reports its own title through onReceivedTitle.
     */
    private String title;
    /**
     * Page to load, and the default share target in getShareInfo.
     */
    private String url;
    private String fhId;
    private int rsType;
    /**
     * Title sent to the page with the description. A non-empty comment title from the description
     * response overwrites it.
     */
    private String lpTitle;
    Handler handler=new Handler();
    /**
     * Description text built by getHouseDes and read later inside a posted runnable. It is cleared
     * only when a comment arrives, so a failed request resends whatever it already held.
     */
    StringBuffer des = new StringBuffer();
    private ImageView rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title=getIntent().getStringExtra("title");
        url=getIntent().getStringExtra("url");
        lpTitle =getIntent().getStringExtra("lpTitle");
        fhId = getIntent().getStringExtra("fhId");
        // Defaults to 0 when the extra is absent, and is sent to the description request as the
        // string "0".
        rsType = getIntent().getIntExtra("rsType",0);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.mipmap.common_close_normal);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                finish();
            }
        });
        // The bar is set not to fit system windows, so the next lines push topView down by the
        // status bar height to keep it out from under the bar.
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(false).statusBarColor(android.R.color.white).init();
        LinearLayout.LayoutParams lineP= (LinearLayout.LayoutParams) topView.getLayoutParams();
        lineP.topMargin= DensityUtil.getStatusBarHeight(this);
        topView.setLayoutParams(lineP);
        initData();
    }

    private void initData(){
        topTitle.setText(title);
        loadUrl(url);
        // Replaces the header title with the page's own title once the page reports it.
        WebChromeClient edrwebchromeclient = new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                String title = s;
                // Titles longer than seven characters are cut, e.g. "ABCDEFGHIJ" becomes
                // "ABCDEFG...". Shorter or empty titles pass through unchanged.
                if (!TextUtils.isEmpty(title) && title.length() > 7) {
                    title = title.substring(0, 7) + "...";
                }
                topTitle.setText(title);
            }
        };
        webView.setWebChromeClient(edrwebchromeclient);
    }

    /**
     * Builds share data from the page's JSON (title, describe, imageUrl, miniPage, url). A
     * non-empty miniPage makes a mini-program share with the activity's url as target. Otherwise
     * the JSON's url replaces that target.
     */
    private ShareInfo getShareInfo(String args){
        JSONObject jsonObject=JSON.parseObject(args);

        ShareInfo shareInfo=new ShareInfo();
        shareInfo.setAppName("示例应用");
        shareInfo.setSite("https://www.home.example/");
        shareInfo.setTargetUrl(url);
        shareInfo.setTitle(jsonObject.getString("title"));
        shareInfo.setSummary(jsonObject.getString("describe"));
        shareInfo.setImageUrl(jsonObject.getString("imageUrl"));
        String miniprogram = jsonObject.getString("miniPage");
        if (!TextUtils.isEmpty(miniprogram)) {
            shareInfo.setMiniPath(miniprogram);
            AppUrlPrefs appUrlPrefs =  AppUrlPrefs.get(this);
            String flavor = appUrlPrefs.getString("flavor","");
            // An empty flavor, or one equal to "sharetest" in any case, selects mini type 2. Any
            // other flavor selects 0.
            if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")){
                shareInfo.setMiniType(0);
            }else {
                shareInfo.setMiniType(2);
            }
            shareInfo.setContentType(5);
        }else {
            shareInfo.setContentType(0);
            shareInfo.setTargetUrl(jsonObject.getString("url"));
        }
        shareInfo.setResource(R.mipmap.ralravik_icon_big);
        return shareInfo;
    }

    /**
     * Called by the page. The listener callbacks are empty, so the outcome is not reported back.
     */
    @JavascriptInterface
    public void toWeiXinFriend(String args) {
        ShareInfo shareInfo=getShareInfo(args);
        Share.getInstance().share(this, 2, shareInfo, new OnShareListener() {
            @Override
            public void onComplete(int shareType, @Nullable String title) {
                //分享成功回调
            }

            @Override
            public void onError(int shareType, @Nullable String errorMessage) {
                //分享失败回调
            }

            @Override
            public void onCancel(int shareType, @Nullable String cancelMessage) {
                //分享取消
            }
        });
    }

    @JavascriptInterface
    public void runOnAndroidShare(String args) {
        ShareInfo shareInfo=getShareInfo(args);
        Share.getInstance().share(this, 1, shareInfo, new OnShareListener() {
            @Override
            public void onComplete(int shareType, @Nullable String title) {
                //分享成功回调
            }

            @Override
            public void onError(int shareType, @Nullable String errorMessage) {
                //分享失败回调
            }

            @Override
            public void onCancel(int shareType, @Nullable String cancelMessage) {
                //分享取消
            }
        });
    }


    /**
     * Expects JSON whose url field holds an encoded image string, which saveImage(String) turns
     * into a bitmap.
     */
    @JavascriptInterface
    public void runOnAndroidCapture(String args) {
        JSONObject jsonObject=JSON.parseObject(args);
        final String imageUrl=jsonObject.getString("url");
        // Bridge calls do not arrive on the UI thread, so the work is posted to the WebView to run
        // there.
        webView.post(new Runnable() {
            @Override
            public void run() {
                saveImage(imageUrl);
            }
        });
    }


    /**
     * Both overloads capture the visible WebView. The title argument is not used.
     */
    @JavascriptInterface
    public void runAndroidCapture(String title){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    saveImage();
                }
            });
    }

    @JavascriptInterface
    public void runAndroidCapture(){
        webView.post(new Runnable() {
            @Override
            public void run() {
                saveImage();
            }
        });
    }

    /**
     * Opens the main screen through ARouter without waiting for a result. The args are ignored.
     */
    @JavascriptInterface
    public void runOnAndroidToListVC(String args){
        ARouter.getInstance().build("/esf/main").navigation();
    }

    /**
     * Type "1" and "2" open the main screen in rental or second-hand selection mode, and "3" opens
     * the new-house screen. Each uses its own request code 2001–2003, which onActivityResult maps
     * back. Other types do nothing, and a non-numeric maxCount throws NumberFormatException.
     */
    @JavascriptInterface
    public void runOnNavtiveSelectHouse(String type,String maxCount){
       if("1".equals(type)){
           ARouter.getInstance().build("/esf/main")
                   .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ZF)
                   .withInt("maxCount",Integer.valueOf(maxCount))
                   .navigation(this,2001);
        }else if("2".equals(type)){
            ARouter.getInstance().build("/esf/main")
                    .withSerializable("houseSelectType", HouseSelectType.HOUSE_SELECT_ESF)
                    .withInt("maxCount",Integer.valueOf(maxCount))
                    .navigation(this,2002);
        }else if("3".equals(type)){
            ARouter.getInstance().build("/main/app/xf/main")
                    .withInt("maxCount",Integer.valueOf(maxCount))
                    .withBoolean("isYiJianShangJia",true)
                    .navigation(this,2003);
        }
    }

    /**
     * Saves the base64 image from the JSON url field to a local file and shares that file. Nothing
     * happens if saving yields no path.
     */
    @JavascriptInterface
    public void runOnNavtiveShare(String args){
        final JSONObject jsonObject= JSONObject.parseObject(args);
        String type = jsonObject.getString("type");
        String imageUrl = jsonObject.getString("url");
        if (!TextUtils.isEmpty(imageUrl)){
            String localUrl = ImageUtil.base64Save(this, imageUrl);
            if (TextUtils.isEmpty(localUrl)){
                return;
            }
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setLocalImageUrl(localUrl);
            shareInfo.setTitle("test");
            shareInfo.setSummary("test");
            shareInfo.setTargetUrl("www.home.example");
            shareInfo.setSite("www.home.example");
            shareInfo.setAppName(getResources().getString(R.string.app_name));
            shareInfo.setResource(R.mipmap.ralravik_icon_big);
            shareInfo.setContentType(1);
            // Only type "2" triggers a share. Other types save the image and stop.
            if ("2".equals(type)){
                Share.getInstance().share(this, 2, shareInfo, new OnShareListener() {
                    @Override
                    public void onComplete(int shareType, @Nullable String title) {
                        // 分享成功回调
                    }
                    @Override
                    public void onError(int shareType, @Nullable String errorMessage) {
                        // 分享失败回调
                    }
                    @Override
                    public void onCancel(int shareType, @Nullable String cancelMessage) {
                        // 分享取消
                    }
                });
            }
        }else {
            ToastUtil.showSingletonToast("图片为null");
        }
    }
    @JavascriptInterface
    public void runOnNativeGetTitleAndContent(){
        loadDataForHouseMiaoShu();
    }

    /**
     * Answers the page's version check by calling its isSuportWapShare with '1'.
     */
    @JavascriptInterface
    public void isNewVer(){
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:isSuportWapShare('1')");
            }
        });
    }

    /**
     * Screenshots the WebView, saves it, and shows a toast for success or failure.
     */
    private void saveImage(){
        Bitmap bitmap = ScreenShot.captureWebView(webView);
        String path = ScreenShot.savePic(bitmap,this);
        if (!TextUtils.isEmpty(path)) {
            ToastUtil.showSingletonToast(this,"保存成功");
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(new File(path));
            // Asks the media scanner to index the new file so it shows up in the gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        }else {
            ToastUtil.showSingletonToast(this,"保存失败");
        }
    }

    /**
     * Decodes the string into a bitmap and saves it. A null bitmap fails early with the same toast
     * as a failed save.
     */
    private void saveImage(String url){
        Bitmap bitmap = ScreenShot.stringtoBitmap(url);
        if (bitmap == null){
            ToastUtil.showSingletonToast(this,"保存失败");
            return;
        }
        String path = ScreenShot.savePic(bitmap,this);
        if (!TextUtils.isEmpty(path)) {
            ToastUtil.showSingletonToast(this,"保存成功");
        }else {
            ToastUtil.showSingletonToast(this,"保存失败");
        }
    }
    /**
     * Requests the promotional description for fhId and rsType. Every response path calls
     * getHouseDes, with null when there is no usable comment, so the page always receives a title
     * and content, and the dialog is closed afterwards.
     */
    private  void loadDataForHouseMiaoShu(){
        showLoadDialog(this,"获取房源描述...");
        String url= EsfURL.getHost(this)+"/jjrplus/common/queryPromote";
        Map<String,String> params = new HashMap<>();
        params.put("fhId",fhId);
        params.put("rsType",rsType+"");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this,url, params) {

            @Override
            public void onResponse(HttpRes httpRes) {
                if(httpRes.isSuccess()){
                    MiaoShuBean data = (MiaoShuBean) JSONUtils.dataJson(httpRes.getData(),MiaoShuBean.class);
                    if(data!=null){
                        if(data.getHslComments()!=null&&data.getHslComments().size()>0){
                            getHouseDes(data);
                        }else{
                            getHouseDes(null);
                        }
                    }else{
                        getHouseDes(null);
                    }
                }else{
                    getHouseDes(null);
                }
                closeLoadDialog();
            }

            @Override
            public void _onError(String errMsg) {
                getHouseDes(null);
                closeLoadDialog();
            }
        });
    }

    /**
     * Takes the first comment's content and title when any exist, then pushes lpTitle and des to
     * the page. With null it resends the current values.
     */
    private void getHouseDes(final MiaoShuBean data){
        if(data!=null){
            if(data.getHslComments()!=null&&data.getHslComments().size()>0){
                String strContent = data.getHslComments().get(0).getContent();
                des.setLength(0);
                // Content is stored followed by a newline, e.g. "Sunny flat" is sent as "Sunny
                // flat\n".
                des.append(strContent).append("\n");
                if(!TextUtils.isEmpty(data.getHslComments().get(0).getTitle())){
                    lpTitle = data.getHslComments().get(0).getTitle();
                }
            }
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                org.json.JSONObject args =new org.json.JSONObject();
                try {
                    args.put("title",""+lpTitle);
                    args.put("content",""+des.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String parma =args.toString();
                // quote turns the JSON into a JavaScript string literal, e.g. {"title":"A"}
                // becomes "{\"title\":\"A\"}", so the page receives one string it must parse.
                webView.evaluateJavascript("setTitleAndContent("+org.json.JSONObject.quote(parma)+")", null);
            }
        });
    }
    //type 1 zf 2 esf 3 xf
    private void setSelectHouseId(int type , List<HouseShareEntity> list){
        // Type is 1, 2 or 3, matching the picker that produced the list. An empty or null list
        // sends nothing to the page.
        if(list==null||list.size()==0){
            return;
        }
        List<YiJianShangJiaHouse> houseList = new ArrayList<>();

        for(HouseShareEntity entity:list){
            houseList.add(new YiJianShangJiaHouse(entity.fhId,entity.lpName,type));
        }
        // Serialized on the calling thread, so the runnable only reads a ready string.
        final String data = JSON.toJSONString(houseList);
        webView.post(new Runnable() {
            @Override
            public void run() {
                org.json.JSONObject args =new org.json.JSONObject();
                try {
                    args.put("data",""+data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String parma =args.toString();
                // Passes the quoted JSON array of houses (fhId, lpName, type) to the page's
                // getHouseList.
                webView.evaluateJavascript("getHouseList("+org.json.JSONObject.quote(data)+")", null);
            }
        });
    }

    /**
     * Receives the picker selections started by runOnNavtiveSelectHouse. Request codes 2001, 2002
     * and 2003 map to types 1, 2 and 3.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers, and results without data, leave the page untouched.
        if(resultCode==RESULT_OK){
            if(requestCode==2001){
                if(data!=null){
                    ArrayList<HouseShareEntity> list
                            = (ArrayList<HouseShareEntity>) data.getSerializableExtra("list");
                    setSelectHouseId(1,list);
                }
            }else if(requestCode ==2002){
                if(data!=null){
                    ArrayList<HouseShareEntity> list
                            = (ArrayList<HouseShareEntity>) data.getSerializableExtra("list");
                    setSelectHouseId(2,list);
                }
            }else if(requestCode ==2003){
                if(data!=null){
                    ArrayList<HouseShareEntity> list
                            = (ArrayList<HouseShareEntity>) data.getSerializableExtra("list");
                    setSelectHouseId(3,list);
                }
            }
        }

    }
}
