/*
 * Shows the detail page of one collected item and lets the user forward it. loadView reads a
 * CollectEntity from the launching intent or from WeakDataHolder, fills the header views and loads
 * the item's server detail page into the WebView, which setWebInfo has already set up. After each
 * page finishes loading, injected script sends image taps back through the "injs" JavaScript
 * bridge to openImage, which opens ImagePageActivity. The top-right menu rebuilds an IMMessage for
 * the item and hands it to ChatForwardActivity, which is loaded by class name. That message is a
 * text message, the cached or reloaded original message, or a custom collect-card message.
 * collectEntity is set in loadView and read later by the menu callbacks.
 */
package com.belrario.chat.collect;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BasicActivity;
import com.belrario.base.activity.ImagePageActivity;
import com.belrario.chat.bean.CollectEntity;
import com.belrario.chat.collect.utils.CollectMsgUtil;
import com.belrario.chat.collect.utils.HtmlGetImage;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ImageOptions;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.utils.WeakDataHolder;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.extension.CollectAttachment;
import com.netease.nim.uikit.session.extensiondao.CollectData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectElseDetailActivity extends BasicActivity {

    private WebView webView;
    private TextView topTitle;
    private ImageView leftBtn;
    private ImageView rightBtn;

    private HeadImageView userImage;
    private TextView name;
    private TextView time;
    private TextView collectTitle;
    private TextView collectTime;
    /**
     * Assigned once in loadView during onCreate; the forward callbacks dereference it without a
     * null check, so it must be non-null before the menu is used.
     */
    private CollectEntity collectEntity;


    /**
     * One dialog instance is reused for the whole activity; its items are rebuilt each time it is
     * opened.
     */
    private CustomAlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_else_del);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        webView = (WebView) findViewById(R.id.webView);
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("详情");
        leftBtn = (ImageView) findViewById(R.id.leftBtn);
        rightBtn = (ImageView) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setImageResource(R.drawable.more_icon);
        userImage = (HeadImageView) findViewById(R.id.userImage);
        name = (TextView) findViewById(R.id.name);
        time = (TextView) findViewById(R.id.time);
        collectTitle = (TextView) findViewById(R.id.collectTitle);
        collectTime = (TextView) findViewById(R.id.collectTime);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });


        // setWebInfo must run before loadView so the settings, client and injs bridge are in place
        // before loadView issues the first loadUrl.
        setWebInfo();
        loadView();


        alertDialog = new CustomAlertDialog(this);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                // A second tap on the menu button closes the open dialog instead of showing it
                // again.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                } else {
                    // Items are cleared before being re-added; without this each opening would
                    // append another forward and cancel pair.
                    alertDialog.clearData();
                    alertDialog.addItem("转发", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            // Text collections are rebuilt locally from the stored plain text as a
                            // P2P message addressed to the current user's worker number, with no
                            // lookup of the original message.
                            if ("text".equals(collectEntity.getType())) {
                                IMMessage textMessage = MessageBuilder.createTextMessage(UserPreferenceUtils.getInstance(CollectElseDetailActivity.this).getWorkerNo(), SessionTypeEnum.P2P, collectEntity.getoText());

                                List<IMMessage> messageList = new ArrayList<IMMessage>();
                                messageList.add(textMessage);
                                sendMsg(messageList);
                            } else {
                                // Other types first try the locally available original message by
                                // its server id; a null result means it has to be fetched
                                // remotely.
                                IMMessage message = CollectMsgUtil.getMessgae(collectEntity.getMsgIdServer());


                                if (message != null) {
                                    List<IMMessage> messageList = new ArrayList<IMMessage>();
                                    messageList.add(message);
                                    sendMsg(messageList);
                                } else {
                                    // The asynchronous fetch needs the source id, scene, time and
                                    // server id of the original message; the result arrives in one
                                    // of the two callbacks below.
                                    CollectMsgUtil.loadMessage(collectEntity.getSourceId(), collectEntity.getMsgScene(), collectEntity.getMsgTime(), collectEntity.getMsgIdServer(), new CollectMsgUtil.IMMessageCallback<IMMessage>() {
                                        @Override
                                        public void onSuccess(IMMessage param) {
                                            if (param != null) {
                                                List<IMMessage> messageList = new ArrayList<IMMessage>();
                                                messageList.add(param);
                                                sendMsg(messageList);
                                            } else {
                                                // Images have no fallback; when the original message
                                                // cannot be obtained, only a toast is shown.
                                                if (collectEntity.getType().equals("image")) {
                                                    ToastUtil.showSingletonToast("消息不存在");
                                                } else {
                                                    // For non-image types a custom collect card is built
                                                    // instead of the missing original. Integer.valueOf
                                                    // requires the collected id to be a decimal string,
                                                    // otherwise it throws NumberFormatException here.
                                                    CollectData collectData = new CollectData();

                                                    collectData.setId(Integer.valueOf(collectEntity.getId()));
                                                    collectData.setPushContent(collectEntity.getoText());
                                                    collectData.setTitle(collectEntity.getTitle());
                                                    // The card's image URL is extracted from the stored
                                                    // HTML body by HtmlGetImage.
                                                    collectData.setImgUrl(HtmlGetImage.getImgStr(collectEntity.getoHtml()));

                                                    IMMessage collectMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(CollectElseDetailActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new CollectAttachment(collectData));
                                                    try {
                                                        // The forward screen is resolved by name at run
                                                        // time; if the class cannot be found, the exception
                                                        // is only printed and nothing is forwarded.
                                                        Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                                        List<IMMessage> messageList = new ArrayList<IMMessage>();
                                                        messageList.add(collectMessage);
                                                        Intent intent = new Intent(CollectElseDetailActivity.this, clazz);
                                                        // Unlike sendMsg, the preview text here is fixed to
                                                        // the collect label rather than derived from the
                                                        // message list.
                                                        intent.putExtra("msgContent", "收藏");
                                                        intent.putExtra("messageList", (Serializable) messageList);
                                                        intent.putExtra("fcwType",ForwardMessageUtils.isPingFcw(messageList));
                                                        startActivity(intent);
                                                    } catch (ClassNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailed() {
                                            // A failed fetch is handled exactly like a fetch that
                                            // returned null: a toast for images and a collect card
                                            // for everything else.
                                            if (collectEntity.getType().equals("image")) {
                                                ToastUtil.showSingletonToast("消息不存在");
                                            } else {
                                                CollectData collectData = new CollectData();

                                                collectData.setId(Integer.valueOf(collectEntity.getId()));
                                                collectData.setPushContent(collectEntity.getoText());
                                                collectData.setTitle(collectEntity.getTitle());
                                                collectData.setImgUrl(HtmlGetImage.getImgStr(collectEntity.getoHtml()));

                                                IMMessage collectMessage = MessageBuilder.createCustomMessage(UserPreferenceUtils.getInstance(CollectElseDetailActivity.this).getWorkerNo(), SessionTypeEnum.P2P, new CollectAttachment(collectData));
                                                try {
                                                    Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
                                                    List<IMMessage> messageList = new ArrayList<IMMessage>();
                                                    messageList.add(collectMessage);
                                                    Intent intent = new Intent(CollectElseDetailActivity.this, clazz);
                                                    intent.putExtra("msgContent", "收藏");
                                                    intent.putExtra("messageList", (Serializable) messageList);
                                                    intent.putExtra("fcwType",ForwardMessageUtils.isPingFcw(messageList));
                                                    startActivity(intent);
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });

                                }
                            }
                        }
                    });
                    alertDialog.addItem("取消", new CustomAlertDialog.onSeparateItemClickListener() {
                        @Override
                        public void onClick() {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * Common exit for forwarding. The preview text and the fcwType flag both come from
     * ForwardMessageUtils for the given list. The list travels as a Serializable extra, which
     * works because ArrayList implements Serializable.
     */
    private void sendMsg(List<IMMessage> messageList) {
        try {
            Class clazz = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent intent = new Intent(CollectElseDetailActivity.this, clazz);
            intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
            intent.putExtra("messageList", (Serializable) messageList);
            intent.putExtra("fcwType",ForwardMessageUtils.isPingFcw(messageList));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setWebInfo() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is required both for the injected image-click script and for page calls into
        // the injs bridge.
        webSettings.setJavaScriptEnabled(true); //是否启用 JS 。 WebSettings.setJavaScriptEnabled(boolean)
        webSettings.setUseWideViewPort(true);//调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

//是否支持缩放及缩放按钮
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // Every load goes to the network, so reopening an item always shows the server's current
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不适用缓存，只从网络获取数据
        webView.requestFocus();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        //添加javascript接口
        webView.addJavascriptInterface(this, "injs");
        // Both branches return true, so the WebView never follows a link on its own. Same-host
        // links are loaded in place, and any other link is handed to the system through
        // ACTION_VIEW.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //本站href跳转在webview上加载，其他链接交给系统打开
                if (isOaUrl(url)) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // If no installed app can handle the link, the tap is silently ignored.
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The loading dialog is closed only when a page finishes, including the local 404
                // page loaded after an error.
                closeLoadDialog();

                // The click handlers are reinjected after every finished page, because each
                // navigation replaces the DOM that held the previous handlers.
                addImageClickListener(view);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //加载失败后，返回404页面
                webView.loadUrl("file:///android_asset/404.html", RequestHeaderUtils.getRequestHeaders());
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    /**
     * Compares only hosts, ignoring case. For example, a link host of A.B matches an OA base host
     * of a.b, so that link stays in the WebView. An empty URL, an OA base URL with no host, or a
     * link with no host all give false.
     */
    private boolean isOaUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String baseHost = Uri.parse(HostManage.getOABaseUrl(this)).getHost();
        String host = Uri.parse(url).getHost();
        return !TextUtils.isEmpty(baseHost) && baseHost.equalsIgnoreCase(host);
    }

    /**
     * The script attaches onclick only to the img elements that exist when it runs. Each handler
     * passes this.src, which is the resolved absolute image URL, to the injs bridge.
     */
    private void addImageClickListener(WebView view) {
        //这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
        view.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                "objs[i].onclick=function()      " +
                "{          " +
                "window.injs.openImage(this.src);      " +
                "}  " +
                "}" +
                "})()");
    }


    /**
     * Called from page script with the tapped image URL. It builds a one-element PhotoInfo list in
     * which both the host URL and the photo path are that URL, and passes the list to
     * ImagePageActivity as "photo_list".
     */
    @JavascriptInterface
    public void openImage(String img) {
        Log.d("===", img);
        List<PhotoInfo> mPhotoList = new ArrayList<PhotoInfo>();
        PhotoInfo photo = new PhotoInfo();
        photo.setHostUrl(img);
        photo.setPhotoPath(img);
        mPhotoList.add(photo);
        Intent intent = new Intent(this, ImagePageActivity.class);
        intent.putExtra("photo_list", (Serializable) mPhotoList);
        startActivity(intent);
    }

    private void loadView() {
        // The intent extra takes priority; WeakDataHolder is the fallback when the entity was not
        // put into the intent. One of the two must provide it, because the lines below dereference
        // it.
        if (getIntent().getSerializableExtra("collectEntity") != null) {
            collectEntity = (CollectEntity) getIntent().getSerializableExtra("collectEntity");
        } else {
            collectEntity = (CollectEntity) WeakDataHolder.getInstance().getData("collectEntity");
        }
        // The holder is cleared in both cases, so the entity is read from it only once.
        WeakDataHolder.getInstance().clearData();
        name.setText(collectEntity.getSourceName());
        // While the source avatar loads, or if loading fails, the default collect head image is
        // shown.
        ImageLoader.getInstance().displayImage(collectEntity.getSourceIcon(), userImage, ImageOptions.getInstance().options(R.mipmap.collect_default_head, 0));
        // Short display form of the creation time, used for the "collected at" label; the time
        // view instead shows the full yyyy-MM-dd HH:mm:ss form.
        String createTimeTitle = TimeUtil.getTimeShowString(collectEntity.getCreateTime(), true);
        time.setText(TimeUtil.getDateTimeString(collectEntity.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));

        if (!TextUtils.isEmpty(collectEntity.getTitle())) {
            collectTitle.setVisibility(View.GONE);
            collectTitle.setText(collectEntity.getTitle());
        } else {
            collectTitle.setVisibility(View.GONE);
        }
        collectTime.setText("收藏于" + createTimeTitle);
        collectTime.setVisibility(View.GONE);
        // The collected id is appended as-is without encoding; for example, id 42 gives the OA
        // base URL followed by /im/collec/detail?id=42.
        String url = HostManage.getOABaseUrl(this) + "/im/collec/detail?id=" + collectEntity.getId();
        webView.loadUrl(url);
    }

    /**
     * Wraps an HTML body fragment in a full document. The viewport is locked to device width with
     * user scaling disabled, text is 16px black, and images are capped at 100% width. For example,
     * "<p>hi</p>" becomes the head string, then "<p>hi</p>", then "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>html{padding:0px;} body{word-wrap:break-word;font-size:16px;padding:0px;margin:0px} p{padding:0px;margin:0px;font-size:16px;color:#000000;line-height:1.3;} img{padding:0px,margin:0px;max-width:100%; width:auto; height:auto;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

}
