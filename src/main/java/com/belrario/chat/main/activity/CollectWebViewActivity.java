/*
 * Shows the detail page of one collected item in a WebView and lets the user forward the matching
 * chat message. The item id and the message both come from the launching intent. The page URL is
 * the OA base URL plus the item id. The title-bar menu builds a one-message list and starts the
 * forward screen with it.
 */
package com.belrario.chat.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.mobile.datastatistics.DSAgent;
import com.netease.nim.demo.R;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectWebViewActivity extends BaseActivity {

    private WebView newsContainer;
    private ImageView right_btn;
    /**
     * Id of the collected item; it is 0 when the intent carries no "id" extra.
     */
    private int collectId;
    private ImageView title_img_back;
    private TextView title_txt_content;
    private CustomAlertDialog alertDialog;//显示转发 或取消
    /**
     * Message handed to the forward screen; it is assigned only when the intent has a
     * "forwardMessage" extra.
     */
    IMMessage forwardMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_webview);
        collectId=getIntent().getIntExtra("id",0);
        if(getIntent().getSerializableExtra("forwardMessage")!=null){
            forwardMessage=(IMMessage)getIntent().getSerializableExtra("forwardMessage");
        }
        initView();
    }
    private void initView() {
        newsContainer = (WebView) findViewById(R.id.new_container);
        right_btn = (ImageView) findViewById(R.id.right_btn);
        title_img_back = (ImageView) findViewById(R.id.title_img_back);
        title_txt_content = (TextView) findViewById(R.id.title_txt_content);
        title_img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                onBackPressed();
            }
        });
        title_txt_content.setText("详情");
        // One dialog instance is reused for every tap on the menu button.
        alertDialog = new CustomAlertDialog(CollectWebViewActivity.this);
        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                // A second tap while the dialog is open only closes it.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    return;
                }
                // Old items are cleared first, so repeated opens do not stack duplicate "转发"/"取消"
                // entries.
                alertDialog.clearData();
                alertDialog.addItem("转发", new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        try {
                            @SuppressWarnings("rawtypes")
                            Class chatForward = null;
                            // The forward screen is looked up by class name at run time; if it is
                            // not found, the exception is only printed and nothing starts.
                            chatForward = Class.forName("com.belrario.chat.forward.ChatForwardActivity");

                            List<IMMessage> messageList=new ArrayList<>();
                            messageList.add(forwardMessage);
                            Intent intent = new Intent(CollectWebViewActivity.this, chatForward);
                            intent.putExtra("msgContent", "收藏");
                            intent.putExtra("messageList",(Serializable) messageList);
                            // The forward screen also receives a flag computed from the same
                            // one-message list by ForwardMessageUtils.isPingFcw.
                            intent.putExtra("fcwType",ForwardMessageUtils.isPingFcw(messageList));
                            startActivity(intent);

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();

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
        });
        WebSettings settings = newsContainer.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //加载从网络从获取资源
        newsContainer.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        newsContainer.getSettings().setAllowFileAccess(true);
        newsContainer.getSettings().setAppCacheEnabled(true);
        newsContainer.getSettings().setSaveFormData(false);
        newsContainer.getSettings().setLoadsImagesAutomatically(true);
        newsContainer.getSettings().setSupportZoom(false); //不支持缩放
        // For example, collectId 42 gives base + "/im/collec/detail?id=42"; the default 0 gives
        // "...?id=0".
        String url=HostManage.getOABaseUrl(CollectWebViewActivity.this)+"/im/collec/detail?id="+collectId;
        newsContainer.loadUrl(url);
        newsContainer.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 // Every link is loaded inside this same WebView, and returning true stops the
                 // system from handing it to an outside browser.
                 view.loadUrl(url);
                 return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                // Any load error replaces the page with the bundled asset 404.html.
                newsContainer.loadUrl("file:///android_asset/404.html");
                super.onReceivedError(webView, i, s, s1);
            }
        });
    }
}
