/*
 * Shows a quick-sale agreement preview in a WebView and lets the user create, update, edit or void
 * it. onCreate reads the intent extras (draft bean, contract number htbh, isEdit flag and any
 * loaded contract details) and sets which bottom and top-right controls show. initWebView either
 * posts the draft as JSON for a live preview or loads a finished contract by number. The bottom
 * button calls save to create or update, or getHtInfo to reload the contract before opening the
 * edit screen; the top-right button confirms and calls cancelQuicklyHt, and all three share htbh
 * and the loading dialog.
 */
package com.belrario.esf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.esf.config.EsfURL;
import com.belrario.esf.entity.EsfESXEntity;
import com.belrario.esf.entity.EsfSXPersonInfo;
import com.belrario.esf.entity.QuicklyHtDetailEntity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class EFastSalesPriviewActivity extends BaseActivity {


    /**
     * Bottom bar holding mTvNext; hidden for loaded contracts whose status isn't 1 and after a
     * successful void.
     */
    private ConstraintLayout mLayoutBottom;
    private TextView mTvNext;

    private WebView mWebView;
    private ImageView mLeftBtn;
    private TextView mTopTitle;


    /**
     * Top-right void action; shown only in edit mode when the loaded contract has status 1.
     */
    private TextView mRightTextView;
    /**
     * Contract number from the intent; empty means a new agreement, otherwise it is sent to the
     * cancel and query calls and copied into the bean on update.
     */
    private String htbh;
    private String url;
    /**
     * Draft agreement from the "bean" extra; when present it drives the POST preview and is the
     * payload that save submits.
     */
    private EsfESXEntity mEContractBean;
    /**
     * Contract details passed in or refreshed by getHtInfo; its status decides which controls are
     * visible.
     */
    private QuicklyHtDetailEntity mContractInfo;
    /**
     * Only together with a non-empty htbh does this flag select the edit and update paths.
     */
    private boolean isEdit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esf_activity_efast_sales_priview);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();
        // The extras must be read before initWebView, which uses mEContractBean and htbh to pick
        // the page to load.
        mEContractBean = (EsfESXEntity) getIntent().getSerializableExtra("bean");
        htbh = getIntent().getStringExtra("htbh");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        mContractInfo = (QuicklyHtDetailEntity) getIntent().getSerializableExtra("mContractInfo");
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mLayoutBottom = (ConstraintLayout) findViewById(R.id.layout_bottom);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mWebView = (WebView) findViewById(R.id.webView);
        // Runs after the views are bound so mWebView exists; it also starts the first load.
        initWebView();
        mTopTitle.setText("电子速销预览");
        TextViewUtils.setBoldText(mTopTitle);
        mRightTextView.setText("作废");
        // Hidden by default; only the status-1 edit branch below shows it.
        mRightTextView.setVisibility(View.GONE);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                finish();
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an existing contract and its details, fresh details are fetched first so a
                // contract being signed is refused before the edit screen opens; otherwise the
                // draft is submitted.
                DSAgent.onClickView(v);
                //isEdit true 编辑，false，新增
                if(isEdit && !TextUtils.isEmpty(htbh) && mContractInfo != null ){
                    getHtInfo(1);

                }else{
                    DSAgent.onEvent("A82440192","");
                    // In this branch isEdit with a non-empty htbh means mContractInfo was null, so
                    // the existing number is updated (type 2); every other case creates (type 1).
                    // E.g. isEdit false with htbh "X" gives save(1).
                    if(!(isEdit && !TextUtils.isEmpty(htbh))){
                        save(1);
                    }else{
                        save(2);
                    }
                }
            }
        });
        // Create mode keeps the defaults set above.
        if(!isEdit || TextUtils.isEmpty(htbh)){

        }else{
            if(mContractInfo != null){
                // Status 1 is the only state offering modify and void; any other status hides
                // both, leaving a read-only preview.
                if(mContractInfo.getQuicklyHt().status == 1){
                    mRightTextView.setVisibility(View.VISIBLE);
                    mLayoutBottom.setVisibility(View.VISIBLE);
                    mTvNext.setText("修改");
                    mTopTitle.setText("电子速销协议");
                }else{
                    mRightTextView.setVisibility(View.GONE);
                    mLayoutBottom.setVisibility(View.GONE);
                }
            }else{
                // Edit mode without details offers generating the agreement instead of modifying
                // it.
                mRightTextView.setVisibility(View.GONE);
                mLayoutBottom.setVisibility(View.VISIBLE);
                mTvNext.setText("生成电子速销协议");
            }
        }

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                BasicMyDialog dialog = new BasicMyDialog(mContext);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(true);
                dialog.setMsg("作废后合同将会失效，不能进行签署，是否确认作废?");
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int type, BasicMyDialog dialog) {
                        // Only type 1 runs the void; other button types just close the dialog.
                        if (type == 1) {
                            cancelQuicklyHt();
                        }
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * With a draft bean it POSTs the bean as the form field json=...; otherwise, with htbh, it
     * GETs the finished preview by contract number with the request headers; with neither, nothing
     * loads but the settings below still apply.
     */
    private void initWebView() {
        if(mEContractBean != null){
            StringBuilder stringBuilder = new  StringBuilder();
            try {
                // The list fields are serialized into their string counterparts, which are what
                // the JSON carries; null or empty lists leave any existing strings unchanged.
                if(mEContractBean.cqrInfosList != null && mEContractBean.cqrInfosList.size()>0){
                    mEContractBean.cqrInfos = JSON.toJSONString(mEContractBean.cqrInfosList);
                }
                if(mEContractBean.dlrInfosList != null && mEContractBean.dlrInfosList.size()>0){
                    mEContractBean.dlrInfos = JSON.toJSONString(mEContractBean.dlrInfosList);
                }
                // An isCqr of "0" with no dlr entries becomes "1"; save applies the same rule so
                // the preview and the submitted data agree.
                if("0".equals(mEContractBean.isCqr) && (mEContractBean.dlrInfosList == null || mEContractBean.dlrInfosList.size() == 0)){
                    mEContractBean.isCqr = "1";

                }
                mEContractBean.workerId = UserPreferenceUtils.getInstance(this).getWorkerId();
                // The JSON is URL-encoded so it fits a form body; if encoding fails the builder
                // stays empty and an empty body is posted.
                stringBuilder.append("json=" + URLEncoder.encode(JSON.toJSONString(mEContractBean), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            this.url = HostManage.getRalravikApi(this)+"/fang-api/agent-ht/preview";
            // WebView.postUrl expects form-encoded data, sent here as UTF-8 bytes.
            mWebView.postUrl(url, EncodingUtils.getBytes(stringBuilder.toString(), "UTF-8"));
        }else if(!TextUtils.isEmpty(htbh)){
            this.url = HostManage.getRalravikApi(this)+"/fang-api/agent-ht/preview-finished?contractNo="+htbh;
            mWebView.loadUrl(this.url , RequestHeaderUtils.getRequestHeaders());
        }

        // LOAD_NO_CACHE with the app cache off makes each load fetch from the network; JavaScript
        // is enabled for the preview page.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // Every page start shows the loading dialog and every finish closes it, so redirects and
        // in-page navigation also show it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view , String url, Bitmap favicon) {
                super.onPageStarted(view , url , favicon);
                showLoadDialog(EFastSalesPriviewActivity.this, "");
            }

            @Override
            public void onPageFinished(WebView view  , String url) {
                super.onPageFinished(view , url);
                closeLoadDialog();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only with no history left does the default
        // handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Type 1 creates and type 2 updates the contract named by htbh; any other type leaves url
     * empty. The bean's lists are re-serialized, isCqr normalized and workerId stamped, then the
     * whole bean is sent as JSON under the key quicklyHt through the encrypted parameter map.
     */
    private void save(int type) {
        showLoadDialog(EFastSalesPriviewActivity.this, "提交数据");
        Map<String, Object> params = new HashMap<>();
        String url = "";
        if ( type == 1) {

            url = EsfURL.getHost(EFastSalesPriviewActivity.this) + "/jjrplus/quicklyHt/saveQuicklyHtV2";
        } else {
            if (type == 2){
                // The update endpoint identifies the contract by the htbh carried inside the
                // payload.
                mEContractBean.htbh = htbh;
                url = EsfURL.getHost(EFastSalesPriviewActivity.this) + "/jjrplus/quicklyHt/updateQuicklyHtV2";
            }
        }
        if("0".equals(mEContractBean.isCqr) && (mEContractBean.dlrInfosList == null || mEContractBean.dlrInfosList.size() == 0)){
            mEContractBean.isCqr = "1";
        }
        if(mEContractBean != null && mEContractBean.dlrInfosList != null && mEContractBean.dlrInfosList.size()>0){
            mEContractBean.dlrInfos = JSON.toJSONString(mEContractBean.dlrInfosList);
        }
        if(mEContractBean != null && mEContractBean.cqrInfosList != null && mEContractBean.cqrInfosList.size()>0){
            mEContractBean.cqrInfos = JSON.toJSONString(mEContractBean.cqrInfosList);
        }
        // Unlike the top-level lists, agentMain's list is serialized even when empty.
        if(mEContractBean != null && mEContractBean.agentMain != null && mEContractBean.agentMain.cqrInfosList != null){
            mEContractBean.agentMain.cqrInfos = JSON.toJSONString(mEContractBean.agentMain.cqrInfosList);
        }
        mEContractBean.workerId = UserPreferenceUtils.getInstance(EFastSalesPriviewActivity.this).getWorkerId();
        params.put("quicklyHt",JSON.toJSONString(mEContractBean));
        String finalUrl2 = url;
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(EFastSalesPriviewActivity.this, finalUrl2,params){

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if(res.isSuccess()){
                    // An update keeps the existing number; a create takes the new contract number
                    // from the response data.
                    String htbh = EFastSalesPriviewActivity.this.htbh;
                    if(type == 1){
                        htbh = res.getData();
                    }
                    Intent intent = new Intent(EFastSalesPriviewActivity.this,QuicklyHtProgressActivity.class);
                    intent.putExtra("htbh",htbh);
                    startActivity(intent);
                    // Posts "closeAddQuicklyHt" on the event bus for any subscribers, then
                    // finishes, leaving the progress screen on top.
                    EventBus.getDefault().post("closeAddQuicklyHt");
                    finish();
                }else if("hsl.reSet.regPrice.error".equals(res.getErrorCode())){
                    BasicMyDialog dialog = new BasicMyDialog(EFastSalesPriviewActivity.this);
                    dialog.setCancelable(false);
                    dialog.setEanbleBackKey(true);
                    dialog.setMsg(TextUtils.isEmpty(res.getErrorMsg())?"【（原速销价-佣金）-（重签速销价-佣金）】/（原速销价-佣金）≥1% 可发起重签":res.getErrorMsg());
                    dialog.setMytitle("重签电子速销");
                    dialog.setMsgGravity(3);
                    dialog.setSingleBtn(true);
                    dialog.setOkText("我知道了");
                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                        @Override
                        public void onClick(int type, BasicMyDialog dialog) {
                        }
                    });
                    dialog.show();
                }else{
                    ToastUtil.showSingletonToast(res.getErrorMsg());


                }
            }
        });
    }



    /**
     * Voids the contract by htbh with type "1" and force "true"; on success the bottom bar and
     * void action are hidden so this screen offers no further edit or void.
     */
    private void cancelQuicklyHt() {
        showLoadDialog(EFastSalesPriviewActivity.this, "提交数据");
        String url = EsfURL.getHost(EFastSalesPriviewActivity.this) + "/jjrplus/quicklyHt/cancelQuicklyHt";
        Map<String, Object> params = new HashMap<>();
        params.put("htbh", htbh);
        params.put("type", "1");
        params.put("force","true");
        String finalUrl1 = url;
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(EFastSalesPriviewActivity.this, finalUrl1,params){

            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if(res.isSuccess()){
                    ToastUtil.showSingletonToasts("作废成功");
                    mLayoutBottom.setVisibility(View.GONE);
                    mRightTextView.setVisibility(View.GONE);
                }else{
                    ToastUtil.showSingletonToast(res.getErrorMsg());


                }
            }
        });
    }

    /**
     * Reloads the contract by htbh, parses the cqrInfos and dlrInfos strings (and agentMain's)
     * back into list fields for the edit screen, and copies comName from the outer entity into the
     * inner contract. A contract in signing is refused with a toast; otherwise type 1 opens the
     * edit screen with the contract, isEdit true and htbh, then closes this one.
     */
    private void getHtInfo(int type) {
        showLoadDialog(EFastSalesPriviewActivity.this, "查询合同信息");
        Map<String, Object> params = new HashMap<>();
        params.put("htbh", htbh);
        String url = EsfURL.getHost(EFastSalesPriviewActivity.this) + "/jjrplus/quicklyHt/showQuicklyHt";
        String finalUrl1 = url;
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(EFastSalesPriviewActivity.this, finalUrl1,params){
            @Override
            public void _onError(String msg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(msg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if(res.isSuccess()){

                    mContractInfo = JSON.parseObject(res.getData(), QuicklyHtDetailEntity.class);
                    mContractInfo.getQuicklyHt().comName = mContractInfo.getComName();
                    mContractInfo.getQuicklyHt().cqrInfosList = JSON.parseArray(mContractInfo.getQuicklyHt().cqrInfos,EsfSXPersonInfo.class);
                    mContractInfo.getQuicklyHt().dlrInfosList = JSON.parseArray(mContractInfo.getQuicklyHt().dlrInfos,EsfSXPersonInfo.class);
                    if(mContractInfo.getQuicklyHt().agentMain != null){
                        mContractInfo.getQuicklyHt().agentMain.cqrInfosList = JSON.parseArray(mContractInfo.getQuicklyHt().agentMain.cqrInfos,EsfSXPersonInfo.class);
                    }
                    if(mContractInfo.isSign()){
                        ToastUtil.showSingletonToasts("电子速销签署中，不允许修改");
                    }else{
                        if (type == 1){
                            Intent intent = new Intent(EFastSalesPriviewActivity.this, AddEfastSalesActivity.class);
                            intent.putExtra("mEContractBean",mContractInfo.getQuicklyHt());
                            intent.putExtra("isEdit",true);
                            intent.putExtra("htbh",htbh);
                            startActivity(intent);
                            finish();
                        }
                    }
                }else{
                    // Falls back to a generic retry message when the server gives no error text.
                    if(!TextUtils.isEmpty(res.getErrorMsg())){
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                    }else{
                        ToastUtil.showSingletonToasts("合同信息获取失败，请刷新后重试");
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is detached from its parent before destroy, after stopping the load,
        // disabling JavaScript and clearing history and children; any exception in this teardown
        // is swallowed so onDestroy completes.
        if(mWebView != null){

            try {


                ViewParent parent = mWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(mWebView);
                }
                mWebView.stopLoading();
                mWebView.getSettings().setJavaScriptEnabled(false);
                mWebView.clearHistory();
                mWebView.clearView();
                mWebView.removeAllViews();
                mWebView.destroy();
            }catch (Exception e){

            }

        }
    }
}
