/*
 * Shows a contract's status badge and web preview for the host ContractInfoActivity, and offers
 * actions that depend on that status. initView reads the host's mContractListEntity to pick the
 * badge text and colours, hide bottom actions, and load the contract page into a WebView. The page
 * can call back through the "injs" bridge to make the host reload contract info. The contact-owner
 * button runs two chained requests: a permission check, then the owner list shown in a bottom
 * dialog. The edit button either reactivates a voided contract or opens the entrust editor, and
 * every path casts the host activity to ContractInfoActivity.
 */
package com.belrario.oa.contract.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseFragment;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.activity.ElectronicEntrustActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.oa.contract.activity.ContractInfoActivity;
import com.belrario.oa.contract.entity.FhInfo;
import com.belrario.oa.esf.entity.OwnerItem;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractInfoNotSignFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvStatus;
    private LinearLayout mBottomLayout;
    private TextView mTvEidt;
    private TextView mTvContactOwner;
    private TextView mTvTitps;
    private WebView mWebView;
    /**
     * Page address from the entity's getAppUrl; it stays null when the host has no entity, and
     * initWebView then loads nothing.
     */
    private String url;
    /**
     * Status code as a string, normally "1" to "5", or null when the entity or its status is null;
     * onClick reads it to choose between reactivating and editing.
     */
    String status;
    /**
     * Set from the permission response in selectRsTypeByFhId; only a true value lets the owner
     * list be requested.
     */
    private boolean checkOwner = false;


    public static ContractInfoNotSignFragment newInstance() {
        return new ContractInfoNotSignFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_contract_info_not_sign, container,false);
        // initView must run after inflation because every lookup goes through rootView.
        initView();
        return rootView;
    }

    private void initView(){
        mTvStatus = (TextView) rootView.findViewById(R.id.tv_status);
        mBottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_layout);
        mTvEidt = (TextView) rootView.findViewById(R.id.tv_eidt);
        mTvContactOwner = (TextView) rootView.findViewById(R.id.tv_contact_owner);
        mTvTitps = (TextView) rootView.findViewById(R.id.tv_titps);
        mWebView = (WebView) rootView.findViewById(R.id.webView);
        // Without an entity the badge keeps its layout defaults, url stays null and status stays
        // null, so the edit button opens the editor.
        if(((ContractInfoActivity)getActivity()).mContractListEntity!=null){
            url = ((ContractInfoActivity)getActivity()).mContractListEntity.getAppUrl();
            // String.valueOf turns a numeric status such as 4 into "4" so it matches the case
            // labels; null is kept as null because a switch on a null String throws
            // NullPointerException.
            status = ((ContractInfoActivity)getActivity()).mContractListEntity.getStatus()==null?null:String.valueOf(((ContractInfoActivity)getActivity()).mContractListEntity.getStatus());
            if(status!=null){
                switch (status) {
                    case "1":
                        //未签署
                        mTvStatus.setText("未签署");
                        mTvStatus.setTextColor(getResources().getColor(R.color.color_FF8000));
                        mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg1);
                       break;
                    case "2":
                        //签署中
                        mTvStatus.setText("签署中");
                        mTvStatus.setTextColor(getResources().getColor(R.color.color_FF8000));
                        mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg1);
                        break;
                    case "3":
                        //已签署
                        mTvStatus.setText("已签署");
                        mTvStatus.setTextColor(getResources().getColor(R.color.color_FF8000));
                        mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg1);
                        // A signed contract hides both the action bar and the tip, so no edit or
                        // contact action is offered.
                        mBottomLayout.setVisibility(View.GONE);
                        mTvTitps.setVisibility(View.GONE);
                        break;
                    case "4":
                        //已作废
                        mTvStatus.setText("已作废");
                        mTvStatus.setTextColor(getResources().getColor(R.color.C5_9B9B9B));
                        mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg2);
                        // A voided contract keeps the bottom bar but relabels the edit button;
                        // onClick then calls activateHt instead of opening the editor.
                        mTvEidt.setText("重新发起");
                        mTvTitps.setVisibility(View.GONE);
                        break;
                    case "5":
                        //已过期
                        mTvStatus.setText("已过期");
                        mTvStatus.setTextColor(getResources().getColor(R.color.C5_9B9B9B));
                        mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg2);
                        mTvTitps.setVisibility(View.GONE);
                        // An expired contract hides all actions, like a signed one, but uses the
                        // grey badge.
                        mBottomLayout.setVisibility(View.GONE);
                        break;

                    // Any unknown code is shown as not signed, with actions left visible.
                    default:
                        //未签署
                        mTvStatus.setText("未签署");
                        mTvStatus.setTextColor(getResources().getColor(R.color.color_FF8000));
                        mTvStatus.setBackgroundResource(R.drawable.contract_status_textview_bg1);
                        break;
                }
            }
        }
        // Called even when no entity exists; initWebView returns at once for a null or empty url.
        initWebView(url);
        mTvEidt.setOnClickListener(this);
        mTvContactOwner.setOnClickListener(this);
    }

    private void initWebView(String url) {
        // Returning here skips the settings, the JS bridge and both clients, so no loading dialog
        // ever appears.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        mWebView.loadUrl(url);
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setAppCacheEnabled(false);//不开启缓存
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        //不使用缓存
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page script reaches the annotated runOnAndroidReLoad as injs.runOnAndroidReLoad().
        mWebView.addJavascriptInterface(this, "injs");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded inside this same WebView; returning true stops the system
                // from handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog opens on every page start and onPageFinished closes it, so
                // redirects reopen it each time.
                showLoadDialog(getActivity(),"");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadDialog();
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient());
    }

    /**
     * Invoked from page script; WebView runs such bridge methods on its own background thread, not
     * the main thread, before the host reloads contract info.
     */
    @JavascriptInterface
    public void runOnAndroidReLoad() {
        //刷新合同信息
        ((ContractInfoActivity)getActivity()).getHtInfo();
    }
    /**
     * Only forwards progress changes to the default implementation.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * 业主信息
     * /jjrplus/entrustHt/selectRsTypeByFhId
     */
    private void selectRsTypeByFhId(){
        // This dialog stays open when the permission check passes and is closed by getOwner; every
        // other branch closes it here.
        showLoadDialog(getActivity(),"获取业主信息");
        Map<String,String> map = new HashMap<>();
        // The house id is read from the host on each call.
        map.put("fhId", ((ContractInfoActivity)getActivity()).fhId);
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url  = HostManage.getBaseUrl(getActivity()) + "/jjrplus/entrustHt/selectRsTypeByFhId";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String goodsInfo) {
                ToastUtil.showSingletonToast(goodsInfo);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    FhInfo fhInfo = JSON.parseObject(response.getData(), FhInfo.class);
                    // Only a true checkOwner leads on to the owner-list request; false shows a
                    // no-permission toast.
                    checkOwner = fhInfo.isCheckOwner();
                    if(checkOwner){
                        getOwner();
                    }else{
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("您无权限查看业主");
                    }
                } else {
                    closeLoadDialog();
                    // Failures with an empty error message close the dialog silently.
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 联系业主
     */
    private void getOwner(){
        Map<String,String> params = new HashMap<>();
        params.put("fhId", ((ContractInfoActivity)getActivity()).fhId);

        String url  = HostManage.getBaseUrl(getActivity()) + "/jjrplus/owner/queryOwnerList";

        // The request body is built by JJSAesUtils.getMap from the params and a key string, while
        // the callback is handed the plain params map.
        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "AES_KEY_PLACEHOLDER"), new FastJsonCallback(getActivity(), url, params) {
            @Override
            public void _onError(String goodsInfo) {
                ToastUtil.showSingletonToast(goodsInfo);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                // Closes the dialog opened in selectRsTypeByFhId, on success and on failure alike.
                closeLoadDialog();
                if (response.isSuccess()) {
                    List<OwnerItem> ownerItemList = JSON.parseArray(response.getData(),OwnerItem.class);
                    // A null or empty list gives a toast instead of an empty dialog.
                    if(ownerItemList!=null && ownerItemList.size()>0){
                        showContractDialog(ownerItemList);
                    }else{
                        ToastUtil.showSingletonToast("暂无业主信息");
                    }
               } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 激活合同
     * /jjrplus/entrustHt/activateHt
     */
    private void activateHt(){
        showLoadDialog(getActivity(),"");
        Map<String,String> map = new HashMap<>();
        // The contract id comes from the host's htId; workerId identifies the logged-in user.
        map.put("id", ((ContractInfoActivity)getActivity()).htId);
        map.put("workerId", UserPreferenceUtils.getInstance(getActivity()).getWorkerId());
        String url  = HostManage.getBaseUrl(getActivity()) + "/jjrplus/entrustHt/activateHt";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(getActivity(), url, map) {
            @Override
            public void _onError(String goodsInfo) {
                ToastUtil.showSingletonToast(goodsInfo);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes response) {
                closeLoadDialog();
                if (response.isSuccess()) {
                    ToastUtil.showSingletonToast("操作成功");
                    // The response can arrive after the fragment is detached, when getActivity
                    // returns null, so the refresh is skipped then.
                    if (getActivity() != null) {
                        ((ContractInfoActivity)getActivity()).getHtInfo();
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getErrorMsg())) {
                        ToastUtil.showSingletonToast(response.getErrorMsg());
                    }
                }
            }
        });
    }
    /**
     * 显示联系业主弹窗
     */
    private void showContractDialog(List<OwnerItem> list) {
        ContactOwnerFragment dialogFragment = new ContactOwnerFragment();
        dialogFragment.setList(list);
        // Shown through this fragment's manager under a fixed tag.
        dialogFragment.show(getFragmentManager(), "bottomDialogFragment");
    }

    @Override
    public void onClick(View v) {
        // The click is recorded by DSAgent before dispatch.
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.tv_contact_owner:
                selectRsTypeByFhId();//查看业主信息
                break;
            case R.id.tv_eidt:
                // "4" is the voided code; for digits equalsIgnoreCase behaves like equals.
                if(status!=null&&"4".equalsIgnoreCase(status)){
                    //激活
                    activateHt();
                }else{
                    Intent intent = new Intent(getActivity(), ElectronicEntrustActivity.class);
                    // The editor receives the host's contract id under the "htId" extra.
                    intent.putExtra("htId",((ContractInfoActivity)getActivity()).htId);//合同ID
                    startActivity(intent);
                }
                break;
        }
    }

}
