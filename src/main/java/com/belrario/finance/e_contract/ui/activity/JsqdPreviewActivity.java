/*
 * Shows a server-rendered preview of a household appliance and furniture list in a Tencent X5
 * WebView, and lets the user generate, edit or void that list. onCreate reads the intent extras,
 * initView picks which buttons are shown from type, and initWebView either POSTs unsaved json or
 * loads the stored list by htId. Button clicks go through onNoDoubleClick: commit calls
 * getStatusByHtId, which either offers createJsqdHt or, when a list already exists, checks signing
 * state through editOrZuofei. The right button voids the list. mHtSignList caches the
 * signing-state response so later clicks reuse it instead of requesting it again.
 */
package com.belrario.finance.e_contract.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.constant.Config;
import com.belrario.entity.HttpRes;
import com.belrario.finance.R;
import com.belrario.finance.e_contract.EContractApi;
import com.belrario.finance.e_contract.entity.HtInfo;
import com.belrario.finance.e_contract.entity.HtSignList;
import com.belrario.finance.e_contract.entity.SignListEntity;
import com.belrario.interfaces.NoDoubleClickListener;
import com.belrario.interfaces.OnNoDoubleClick;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ToastUtil;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * 家电家私清单预览
 */

public class JsqdPreviewActivity extends BaseActivity implements OnNoDoubleClick {

    private ImageView mLeftBtn;
    private TextView mTopTitle;
    private TextView mRightTextView;
    private LinearLayout mBottomLayout;
    private TextView mTvCommit;
    private WebView mWebView;
    private String url;
    private String json;
    private String wymc;
    private TextView mBtnShare;
    private String htId;
    private int type;
    /**
     * Cached signing-state response. It stays null until gethtSignList succeeds, so a failed fetch
     * is simply retried on the next click.
     */
    private HtSignList mHtSignList;
    /**
     * Set only for type 10001. It sends the commit button down the edit path instead of the create
     * path in getStatusByHtId.
     */
    private boolean hasHtExist = false;
    private NoDoubleClickListener mNoDoubleClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_jsqd_preview);
        json = getIntent().getStringExtra("json");
        wymc = getIntent().getStringExtra("wymc");
        htId = getIntent().getStringExtra("htId");
        // A missing extra yields -10000, which matches none of the branches in initView, so the
        // layout keeps its default buttons.
        type = getIntent().getIntExtra("type", -10000);
        initView();
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.finance_white).init();
    }

    private void initView() {
        // One debouncing listener is shared by all three buttons, so each click ends up in
        // onNoDoubleClick.
        mNoDoubleClickListener = new NoDoubleClickListener(this);
        mLeftBtn = (ImageView) findViewById(R.id.leftBtn);
        mTopTitle = (TextView) findViewById(R.id.topTitle);
        mRightTextView = (TextView) findViewById(R.id.rightTextView);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mTvCommit = (TextView) findViewById(R.id.tv_commit);
        mWebView = (WebView) findViewById(R.id.webView);
        mBtnShare = (TextView) findViewById(R.id.btn_share);
        mLeftBtn.setOnClickListener(mNoDoubleClickListener);
        mTopTitle.setText("新增家私家电清单");
        mTvCommit.setOnClickListener(mNoDoubleClickListener);
        mBtnShare.setOnClickListener(mNoDoubleClickListener);
        // Applies only when htId is present. 10001 relabels the buttons for edit and void and
        // enables the right button. 10002 relabels commit as regenerate. 10005 hides the bottom
        // bar and the right text, leaving a view-only page.
        if (!TextUtils.isEmpty(htId)) {
            if (type == 10001) {
                mTvCommit.setText("修改");
                mRightTextView.setText("作废");
                mRightTextView.setVisibility(View.VISIBLE);
                hasHtExist = true;
                mRightTextView.setOnClickListener(mNoDoubleClickListener);
            } else if (type == 10002) {
                mTvCommit.setText("重新生成");
                mRightTextView.setVisibility(View.GONE);
            } else if (type == 10005) {
                mBottomLayout.setVisibility(View.GONE);
                mRightTextView.setVisibility(View.GONE);
            }
        }

        initWebView();
    }


    private void initWebView() {
        // With both json and htId empty, nothing is loaded, but the settings and clients below are
        // still installed.
        if (TextUtils.isEmpty(json)) {
            if (!TextUtils.isEmpty(htId)) {
                // Stored-list mode loads by GET, with htId and xylx=12 in the query and request
                // headers from RequestHeaderUtils.
                url = EContractApi.getfinanceHost(this) + "/jjsht/app/detailViewByHtId?" + "htId=" + htId + "&xylx=12";
                //设置请求头
                Map<String, String> headers = RequestHeaderUtils.getRequestHeaders();
                mWebView.loadUrl(url, headers);
            }
        } else {
            // The copies keep the raw values if encoding throws. UTF-8 is a charset every Java
            // runtime must support, so the encoded values are used in practice.
            String json1 = json;
            String wymc1 = wymc;
            try {
                json1 = URLEncoder.encode(json, "UTF-8");
                // String.valueOf turns a null wymc into the text "null" before encoding, so encode
                // never receives null.
                wymc1 = URLEncoder.encode(String.valueOf(wymc), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Values are form-encoded and joined into a form body, then sent as UTF-8 bytes.
            String postData = "json=" + json1 + "&xylx=" + 12 + "&wymc=" + wymc1;
            url = EContractApi.getfinanceHost(this) + "/jjsht/app/detailView";
            // For example, json {"a":1} becomes json=%7B%22a%22%3A1%7D&xylx=12&wymc=..., and that
            // body is posted to detailView.
            mWebView.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
        }


        // No-cache mode, with app cache disabled, means each visit fetches the preview from the
        // server rather than showing a stored copy.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCachePath(this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Each page start opens the loading dialog, and onPageFinished closes it, so the
                // two calls stay paired per load.
                showLoadDialog(JsqdPreviewActivity.this, "");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returning true consumes every navigation the page attempts, so links inside the
                // preview do not open anything in this WebView.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                closeLoadDialog();
            }
        });
        mWebView.setWebChromeClient(new MyWebChromeClient());

    }

    /**
     * Only forwards progress to the superclass and adds no behaviour of its own.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through WebView history. Only when there is none does it
        // fall through to the activity's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // Commit always checks status with isHt set to true. The right button is wired only in
        // type 10001, where it starts the void flow.
        int id = v.getId();
        if (id == R.id.leftBtn) {
            finish();
        } else if (id == R.id.tv_commit) {
            getStatusByHtId(true);
        } else if (id == R.id.rightTextView) {
            // Reuses the cached signing state when present. Otherwise it fetches the state first
            // and then continues with the same type 2.
            if (mHtSignList != null) {
                editOrZuofei(2);
            } else {
                gethtSignList(2);
            }
        }
    }

    /**
     * Only which == 1 acts. dialogType 1 finishes the screen and dialogType 2 voids the list; any
     * other value does nothing here.
     */
    private void showDialog(String msg, final int dialogType) {
        BasicMyDialog dialog = new BasicMyDialog(this);
        dialog.setCancelable(false);
        dialog.setEanbleBackKey(true);
        dialog.setMsg(msg);
        dialog.setCancelText("取消");
        dialog.setCancelTextColor(Color.parseColor("#000000"));
        dialog.setOkText("确定");
        dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                if (which == 1) {
                    if (dialogType == 1) {
                        finish();
                    } else if (dialogType == 2) {
                        zuifeiHt();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Sends the worker id from preferences as djrid, plus htId and json when json is non-empty. On
     * success it opens the schedule screen with fromType 10006 and closes this one.
     */
    private void createJsqdHt() {
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToast("合同ID 为空");
            return;
        }
        showLoadDialog(this, "提交数据");
        final String url = EContractApi.getfinanceHost(this) + "/jjsht/app/createJsqdHt";
        Map<String, String> params = new HashMap<>();
        params.put("djrid", UserPreferenceUtils.getInstance(this).getWorkerId());
        if (!TextUtils.isEmpty(json)) {
            params.put("json", json);
        }
        params.put("htId", htId);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {

            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    Intent intent = new Intent(JsqdPreviewActivity.this, EContractScheduleActivity.class);
                    intent.putExtra("htId", htId);
                    intent.putExtra("fromType", 10006);
                    startActivity(intent);
                    // RESULT_OK is set before finish so the caller receives it.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Server failures are shown with a fixed prefix followed by the server's error
                    // text.
                    ToastUtil.showSingletonToast("添加失败：" + res.getErrorMsg());
                }
            }
        });

    }

    /**
     * Voids the list by the jsqdId from the cached signing state rather than htId, with
     * force=true. This method is reached only from the confirmation dialog that editOrZuofei
     * shows.
     */
    private void zuifeiHt() {
        if (mHtSignList == null) {
            ToastUtil.showSingletonToast("合同ID为空");
            return;
        }
        showLoadDialog(this, "提交数据");
        String url = EContractApi.getfinanceHost(this) + "/jjsht/app/zuofeiHt";
        Map<String, String> params = new HashMap<>();
        params.put("htId", mHtSignList.getJsqdId());
        params.put("force", "true");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String errorMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errorMsg);
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    ToastUtil.showSingletonToast("作废成功");
                    // After a successful void the screen just finishes, without setting a result.
                    finish();
                } else {
                    ToastUtil.showSingletonToast("作废失败：" + res.getErrorMsg());
                }
            }
        });
    }

    /**
     * The type parameter shadows the field. It carries 1 (edit) or 2 (void) through to
     * editOrZuofei once the response arrives, and v=2 is sent to the server with htId.
     */
    private void gethtSignList(final int type) {
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToast("合同ID为空");
            return;
        }
        showLoadDialog(this, "检查合同状态");
        String url = EContractApi.getfinanceHost(JsqdPreviewActivity.this) + "/jjsht/app/htSignList";
        Map<String, String> params = new HashMap<>();
        params.put("htId", htId);
        params.put("v", "2");
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    // Caches the parsed response before continuing. If parsing yields null,
                    // editOrZuofei reports the failure.
                    mHtSignList = JSON.parseObject(res.getData(), HtSignList.class);
                    editOrZuofei(type);
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg()))
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });

    }

    /**
     * Derives two flags from jsqdQsjd: an entry of type 4 with a nonzero completed value sets
     * customerSigned, and an entry of type 6 with a nonzero completed value sets ownerSigned. For
     * example, [{type 4, completed 0}, {type 6, completed 1}] gives ownerSigned only, so voiding
     * shows the owner message and editing is refused.
     */
    private void editOrZuofei(int type) {
        if (mHtSignList == null) {
            ToastUtil.showSingletonToast("获取合同状态失败");
            return;
        }
        boolean customerSigned = false;
        boolean ownerSigned = false;
        List<SignListEntity> jsqdQsjd = mHtSignList.getJsqdQsjd();
        if (jsqdQsjd != null) {
            for (SignListEntity signListEntity : mHtSignList.getJsqdQsjd()) {
                if (signListEntity.getType() == 4) {
                    if (signListEntity.getCompleted() != 0)
                        customerSigned = true;
                }
                if (signListEntity.getType() == 6) {
                    if (signListEntity.getCompleted() != 0)
                        ownerSigned = true;
                }
            }
        }

        // For voiding, every case ends in a confirmation dialog; only the message differs. When
        // both parties have signed, the customer message wins because it is checked first.
        if (type == 2) {
            if (!customerSigned && !ownerSigned) {
                showDialog("作废后家电清单将失效，请确定是否作废?", 2);
            } else if (customerSigned) {
                showDialog("已经邀请客户签署，作废后家电清单将失效，请确定是否作废?", 2);
            } else if (ownerSigned) {
                showDialog("已经邀请业主签署，作废后家电清单将失效，请确定是否作废?", 2);
            }
        } else if (type == 1) {
            // Editing is allowed only when nobody has signed. It reopens AddFurnitureActivity in
            // mode 10001 for the same htId and finishes this screen.
            if (!customerSigned && !ownerSigned) {
                Intent intent = new Intent(this, AddFurnitureActivity.class);
                intent.putExtra("htId", htId);
                intent.putExtra("type", 10001);
                startActivity(intent);
                finish();
            } else if (customerSigned || ownerSigned) {
                // Any signature blocks editing. The user is told to void the list and regenerate
                // it instead.
                showToastDialog("已经邀请用户签署，不能再更改，可和用户协调后，作废家电家私清单后再重新生成。");
            }
        }


    }


    /**
     * isHt false would add xylx=12 to the request, but the only call here passes true.
     */
    private void getStatusByHtId(final boolean isHt) {
        if (TextUtils.isEmpty(htId)) {
            ToastUtil.showSingletonToast("合同ID为空");
            return;
        }
        showLoadDialog(this, "");
        final String url = EContractApi.getfinanceHost(JsqdPreviewActivity.this) + "/jjsht/app/getStatusByHtId";
        Map<String, String> params = new HashMap<>();
        params.put("htId", htId);
        if (!isHt) {
            params.put("xylx", "12");
        }
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(this, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(errorMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes res) {
                closeLoadDialog();
                if (res.isSuccess()) {
                    if (isHt) {
                        HtInfo htInfo = JSON.parseObject(res.getData(), HtInfo.class);
                        // For an existing list, a successful status response only gates the flow;
                        // whether editing is allowed then depends on the signing state, not on
                        // htInfo.
                        if (hasHtExist) {
                            if (mHtSignList != null) {
                                editOrZuofei(1);
                            } else {
                                gethtSignList(1);
                            }
                        } else {
                            if ("8".equalsIgnoreCase(htInfo.getStatus())) { // 只有签订才能生成
                                // A second confirmation comes before creation. Only which == 1
                                // goes on to createJsqdHt.
                                BasicMyDialog dialog = new BasicMyDialog(JsqdPreviewActivity.this);
                                dialog.setCancelable(false);
                                dialog.setEanbleBackKey(true);
                                dialog.setOkText("生成");
                                dialog.setCancelText("取消");
                                dialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
                                dialog.setCancelTextColor(getResources().getColor(R.color.finance_black));
                                dialog.setMsg("是否生成家电清单?");
                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                    @Override
                                    public void onClick(int which, BasicMyDialog dialog) {
                                        if (which == 1) {
                                            createJsqdHt();
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                ToastUtil.showSingletonToast("必须已签署状态的合同才可以生成清单");
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(res.getErrorMsg()))
                        ToastUtil.showSingletonToast(res.getErrorMsg());
                }
            }
        });
    }

    /**
     * A single-button notice that dismisses itself when tapped and leaves the screen as it is.
     */
    private void showToastDialog(String msg) {
        final BasicMyDialog myDialog = new BasicMyDialog(this);
        myDialog.setCancelable(false);
        myDialog.setEanbleBackKey(true);
        myDialog.setSingleBtn(true);
        myDialog.setOkText("我知道了");
        myDialog.setOkTextColor(getResources().getColor(R.color.finance_FFE03236));
        myDialog.setMsg(msg);
        myDialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
            @Override
            public void onClick(int which, BasicMyDialog dialog) {
                myDialog.dismiss();
            }
        });

        myDialog.show();
    }
}
