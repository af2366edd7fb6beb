/*
 * Shows a two-title tab strip over a single X5 WebView instead of a pager: each tab reloads the
 * WebView with one of two URLs built from Constant.getRovaApiUrl plus a suffix, and records the
 * choice in mType (1 or 2). A MyApplyWebEvent posted on the default EventBus switches tabs the
 * same way. The fragment is exposed to page script as "injs", whose annotated methods open detail,
 * edit and chat screens, start downloads, or launch an activity by class name. Results from those
 * launches come back through onActivityResult and are passed to a named JavaScript callback by
 * loading a javascript: URL. mPageUrl, updated as each page starts, lets navigation and
 * toAppactivity tell own pages from others.
 */
package com.belrario.oa.refactoring.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.util.DimensionUtil;
import com.belrario.approval.activity.ExpandReportActivity;
import com.belrario.approval.activity.MyApplyDetailWebActivity;
import com.belrario.approval.activity.MyApplyWebActivity;
import com.belrario.approval.config.ApprovalNetConfig;
import com.belrario.approval.config.Constant;
import com.belrario.approval.config.UrlSuffixConstant;
import com.belrario.approval.event.MyApplyWebEvent;
import com.belrario.approval.widget.TypeFragment;
import com.belrario.base.activity.BaseFragment;
import com.belrario.basicui.widget.magicindicator.CommonNavigator;
import com.belrario.basicui.widget.magicindicator.CommonNavigatorAdapter;
import com.belrario.basicui.widget.magicindicator.FragmentContainerHelper;
import com.belrario.basicui.widget.magicindicator.IPagerIndicator;
import com.belrario.basicui.widget.magicindicator.IPagerTitleView;
import com.belrario.basicui.widget.magicindicator.LinePagerIndicator;
import com.belrario.basicui.widget.magicindicator.MagicIndicator;
import com.belrario.basicui.widget.magicindicator.RedTipSimplePagerTitleView;
import com.belrario.chat.session.SessionHelper;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.oa.R;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.WebViewUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class IndexDaiBanFragment extends BaseFragment {
    private CommonNavigator commonNavigator;
    private FragmentContainerHelper fragmentContainerHelper;
    private MagicIndicator magicIndicator;
    private View fragmentView;
    private WebView mWebView;
    private TextView txt_apply;
    /**
     * This is written in onPageStarted and read by toAppactivity, which page script calls, and
     * volatile makes the latest write visible across threads.
     */
    private volatile String mPageUrl;

    /**
     * The instance is created with no arguments, so all state is set up in onCreateView.
     */
    public static IndexDaiBanFragment getInstance() {
        return new IndexDaiBanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_index_daiban, null);
        // This registration pairs with the unregister in onDestroy, and onEvent receives
        // MyApplyWebEvent only while registered.
        EventBus.getDefault().register(this);
        initView(fragmentView);
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            // The "injs" bridge is removed before destroy so that page script can no longer reach
            // this fragment.
            mWebView.removeJavascriptInterface("injs");
            mWebView.destroy();
        }
    }

    private void initView(View view) {
        magicIndicator = view.findViewById(R.id.magic_indicator);
        final List<String> title = new ArrayList<>();
        title.add("我的审批");
        title.add("我的申请");
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return title.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                RedTipSimplePagerTitleView titleView = new RedTipSimplePagerTitleView(context);
                titleView.setType(1);
                titleView.setRedSpotRadius(DimensionUtil.dpToPx(3));
                titleView.setNormalColor(getResources().getColor(R.color.base_tab_no_select_text));
                titleView.setSelectedColor(getResources().getColor(R.color.base_tab_select_text));
                titleView.setSelectedBold(true);
                titleView.setText(title.get(index));
                titleView.setNormalSize(15);
                titleView.setSelectedSize(20);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);
                        // With no pager, the click moves the indicator directly, and mType is set
                        // before the load because jsDetail later forwards it.
                        fragmentContainerHelper.handlePageSelected(index);
                        if (index == 0) {
                            mType = 1;
                            mWebView.loadUrl(Constant.getRovaApiUrl(getActivity()) + UrlSuffixConstant.MY_TODO_WEB, RequestHeaderUtils.getRequestHeaders());
                        } else {
                            mType = 2;
                            mWebView.loadUrl(Constant.getRovaApiUrl(getActivity()) + UrlSuffixConstant.MY_APPLY_WEB, RequestHeaderUtils.getRequestHeaders());
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(DensityUtil.dip2px(context, 20));
                indicator.setRoundRadius(DensityUtil.dip2px(context, 3));
                if (title.size() > 1) {
                    indicator.setColors(getResources().getColor(R.color.color_E03236));
                } else {
                    indicator.setColors(getResources().getColor(R.color.trans));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The helper must wrap the indicator after setNavigator. Click handlers read this field at
        // click time, so it only has to be set before the first click.
        fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(0f));
        fragmentContainerHelper.setDuration(300);

        txt_apply = view.findViewById(R.id.os_myapply_title_txt_apply);
        // INVISIBLE hides the apply button but keeps its layout space.
        txt_apply.setVisibility(View.INVISIBLE);
        mWebView = view.findViewById(R.id.content_webview);

        View statusBarView = view.findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        // This runs before the first layout pass, so changing the params object in place takes
        // effect without calling setLayoutParams.
        params.height = DensityUtil.getStatusBarHeight(getActivity());

        widgetListener();
        initWebView();
    }

    protected void widgetListener() {
        txt_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                List<String> list = new ArrayList<>();
                list.add("拓展报告");
                TypeFragment typeFragment = TypeFragment.getInstance();
                typeFragment.setList(list);
                typeFragment.setListance(new MyonExpandListaner());
                typeFragment.show(IndexDaiBanFragment.this.getChildFragmentManager(), MyApplyWebActivity.class.getName());
            }
        });
    }

    private void initWebView() {
        // The dialog is closed in onPageFinished.
        showLoadDialog(mWebView.getContext(), "页面加载中...");

        // The first URL is the tab 0 page, which matches mType's initial value of 1.
        mWebView.loadUrl(Constant.getRovaApiUrl(getActivity()) + UrlSuffixConstant.MY_TODO_WEB, RequestHeaderUtils.getRequestHeaders());

        // Passing true also removes cached files on disk, not only memory.
        mWebView.clearCache(true);
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        //设置控制台调试
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging is turned on only when the app is built with FLAG_DEBUGGABLE set.
            WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        //内部h5交互
        mWebView.addJavascriptInterface(this, "injs");

        mWebView.setDownloadListener(new MyWebViewDownLoadListener());

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  //设置 缓存模式
        //不使用本地浏览器打开网页
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Own pages are loaded here again so the request headers are attached. Other URLs
                // go to an external ACTION_VIEW, and a failure such as no handler is printed and
                // ignored. Both branches return true because the load has already been handled.
                if (isOwnPage(url)) {
                    view.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error replaces the content with the bundled 404.html asset.
                mWebView.loadUrl("file:///android_asset/404.html");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeLoadDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The URL is recorded before super so that toAppactivity checks the page now
                // loading.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    /**
     * Each download the page triggers is handed to WebViewUtil's dialog, with the URL only.
     */
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            //在DownLoadDialog中进行下载
            WebViewUtil.showDownloadDialog(getActivity(), url, null);
        }
    }

    @JavascriptInterface
    public String jsWorkerId() {
        return ApprovalNetConfig.getInspectWorkId(mContext);
    }

    /**
     * This is 1 for the first tab and 2 for the second. It is set by tab clicks and by onEvent,
     * and sent as the "type" extra from jsDetail.
     */
    private int mType = 1;

    //跳转查看详情
    @JavascriptInterface
    public void jsDetail(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("type", mType);
        IntentUtil.gotoActivity(getActivity(), MyApplyDetailWebActivity.class, bundle);
    }

    //跳转编辑
    @JavascriptInterface
    public void runEditApprove(String id, String typeName) {
        Intent intent = new Intent(getActivity(), ExpandReportActivity.class);
        intent.putExtra("type", 1);
        // Concatenating with "" turns id into a String extra.
        intent.putExtra("businessId", "" + id);
        startActivity(intent);
    }

    //跳转聊天
    @JavascriptInterface
    public void webtoChat(String account) {
        SessionHelper.startMyP2P(getActivity(), account, 2);
    }

    public class MyonExpandListaner implements TypeFragment.onExpandListaner {
        @Override
        public void onOk(final int position) {
            // The list shown by widgetListener has one entry, so position 0 is the only choice,
            // and it opens ExpandReportActivity with no extras.
            if (position == 0) {
                IntentUtil.gotoActivity(mContext, ExpandReportActivity.class);
            }
        }

        @Override
        public void onCancel() {

        }
    }

    //接受event事件
    public void onEvent(final MyApplyWebEvent event) {
        //tab的变化
        if (event.type == 1) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    fragmentContainerHelper.handlePageSelected(0);
                    mType = 1;
                    mWebView.loadUrl(Constant.getRovaApiUrl(getActivity()) + UrlSuffixConstant.MY_TODO_WEB, RequestHeaderUtils.getRequestHeaders());
                }
            });
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    fragmentContainerHelper.handlePageSelected(1);
                    mType = 2;
                    mWebView.loadUrl(Constant.getRovaApiUrl(getActivity()) + UrlSuffixConstant.MY_APPLY_WEB, RequestHeaderUtils.getRequestHeaders());
                }
            });
        }
    }

    @JavascriptInterface
    public void toAppactivity(String className, String jsonParams, String callbackName) {
        // Launches are refused unless the current page passes isOwnPage.
        if (!isOwnPage(mPageUrl)) {
            return;
        }
        try {
            // The class comes from the name the script passes, and any failure such as
            // ClassNotFoundException or bad JSON is printed and dropped.
            Class classz = Class.forName(className);
            Intent intent = new Intent(getActivity(), classz);
            intent.putExtra("callback", callbackName);

            if (!TextUtils.isEmpty(jsonParams)) {
                JSONObject paramJSON = JSON.parseObject(jsonParams);
                Set<String> strs = paramJSON.keySet();
                // Each JSON key becomes a String extra, so {"id":5} gives the extra "id" with the
                // value "5".
                for (String str : strs) {
                    intent.putExtra(str, paramJSON.getString(str));
                }
            }

            // Request code 10001 is the only code onActivityResult acts on.
            startActivityForResult(intent, 10001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isOwnPage(String pageUrl) {
        Activity activity = getActivity();
        // A detached fragment (null activity) never counts as an own page, and otherwise
        // Constant.isRovaPage decides.
        return activity != null && Constant.isRovaPage(activity, pageUrl);
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for 10001 are handled. The callback name is read from the result Intent,
        // so the launched activity must send it back with any "data".
        if (resultCode == Activity.RESULT_OK && requestCode == 10001) {
            final String callback = data.getStringExtra("callback");
            final String callbackData = data.getStringExtra("data");

            if ("goEmpSelectPageCallback".equals(callback)) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(callback)) {
                            // This callback name targets the function inside the apply_iframe
                            // frame rather than the top page, with callbackData placed in the call
                            // as is.
                            mWebView.loadUrl("javascript:document.getElementById(\"apply_iframe\").contentWindow." + "goEmpSelectPageCallback" + "(" + callbackData + ")");
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(callbackData)) {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(callback)) {
                            // The data is placed in the call unquoted, so callback "f" with data
                            // {"a":1} becomes javascript:f({"a":1}).
                            mWebView.loadUrl("javascript:" + callback + "(" + callbackData + ")");
                        }
                    }
                });

            } else {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        //调H5方法
                        if (!TextUtils.isEmpty(callback)) {
                            // With no data the callback is called with no arguments.
                            mWebView.loadUrl("javascript:" + callback + "()");
                        }
                    }
                });
            }
        }
    }

    //文件下载
    @JavascriptInterface
    public void runOnNativeDownloadFile(String filePath) {
        // Script-requested downloads use the same dialog as the WebView's download listener.
        WebViewUtil.showDownloadDialog(getActivity(), filePath, null);
    }
}
