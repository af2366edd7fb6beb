/*
 * Shows a viewing confirmation page in the inherited web view, loaded from the "url" intent extra,
 * and adds a "转发" button. That button opens a share sheet with two entries shown. Entry 6 logs a
 * statistics event and asks the server to send an SMS for the reservation detail id. Entry 1 logs
 * an event and shares wxUrl as a mini-program card. Its mini type depends on the stored "flavor"
 * preference. The activity is reached through the router path on the class.
 */
package com.belrario.cus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.esf.R;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.ui.ShareViewFragment;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/JJSCustomer/KanLouShuActivity")
public class KanLouShuActivity extends BasicWebActivity {

    /**
     * orderId, reserveDetailId and wxUrl are read from the intent in initView and used only when a
     * share entry is tapped.
     */
    private String orderId;
    private String reserveDetailId;
    private ShareViewFragment shareViewFragment;
    private String wxUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the inherited views topTitle and mRightTextView are used
        // only after the base class's onCreate has run.
        initView();
    }

    private void initView() {
        topTitle.setText("看楼确认书");
        showRightTextView("转发");
        Intent intent = getIntent();
        String findUrl = intent.getStringExtra("url");
        reserveDetailId = intent.getStringExtra("mReserveDetailId");
        wxUrl = intent.getStringExtra("wxUrl");
        orderId = intent.getStringExtra("orderId");
        // With an empty url nothing is loaded and the page stays blank.
        if (!TextUtil.isEmptyContent(findUrl)) {
            loadUrl(findUrl);
        }
    }

    private void showRightTextView(String rightViewText) {
        // Empty text clears the label and attaches no click listener, so no share sheet can open.
        if (TextUtil.isEmptyContent(rightViewText)) {
            mRightTextView.setText("");
        } else {
            mRightTextView.setText(rightViewText);
            mRightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    // A new sheet is built on every tap with a blank ShareInfo; the real share
                    // data is built per entry below, and the flag array shows only entries 1 and
                    // 6, the two handled here.
                    shareViewFragment = new ShareViewFragment.Builder(KanLouShuActivity.this)
                            .setmAttachActivity(KanLouShuActivity.this)
                            .setmShareInfo(new ShareInfo())
                            .setmOnItemShareClickListener(new ShareViewFragment.OnItemShareClickListener() {
                                @Override
                                public void onItemClick(int type) {
                                    // SMS path: logs the tap with worker and order ids, then
                                    // requests the server SMS.
                                    if (type == 6) {
                                        HashMap<String, String> forcenter6 = new HashMap<>();
                                        forcenter6.put("workerId", UserPreferenceUtils.getInstance(KanLouShuActivity.this).getWorkerId());
                                        forcenter6.put("orderId", orderId);
                                        DSAgent.onEvent("A85412864", forcenter6);
                                        sendSMS(KanLouShuActivity.this, reserveDetailId);
                                    } else if (type == 1) {
                                        HashMap<String, String> forcenter6 = new HashMap<>();
                                        forcenter6.put("workerId", UserPreferenceUtils.getInstance(KanLouShuActivity.this).getWorkerId());
                                        forcenter6.put("orderId", orderId);
                                        DSAgent.onEvent("A58920448", forcenter6);

                                        // The card points at wxUrl, used both as the target URL
                                        // and as the mini-program path.
                                        ShareInfo shareInfo = new ShareInfo();
                                        shareInfo.setTitle("看楼确认书");
                                        shareInfo.setSummary("示例房产重视客户的点滴需求，专注为每一位客户提供最优质的服务体验和最专业的置业建议");
                                        shareInfo.setTargetUrl(wxUrl);
                                        shareInfo.setSite("www.share-site.example");
                                        shareInfo.setAppName(getResources().getString(R.string.app_name));
                                        shareInfo.setResource(R.mipmap.ralravik_icon);
                                        shareInfo.setMiniPath(wxUrl);

                                        String flavor = AppUrlPrefs.get(KanLouShuActivity.this).getString("flavor", "");
                                        // An empty flavor or "sharetest", in any letter case,
                                        // selects mini type 2; any other flavor selects 0.
                                        if (TextUtils.isEmpty(flavor) || flavor.equalsIgnoreCase("sharetest")) {
                                            shareInfo.setMiniType(2);//测试版本
                                        } else {
                                            shareInfo.setMiniType(0);//正式版本
                                        }
                                        shareInfo.setContentType(0);
                                        // The callbacks are empty, so the outcome of the share is
                                        // not reported to the user.
                                        Share.getInstance().share(KanLouShuActivity.this, 1, shareInfo, new OnShareListener() {
                                            @Override
                                            public void onCancel(int type, @Nullable String invalidAid) {
                                            }

                                            @Override
                                            public void onComplete(int type, @Nullable String invalidAid) {
                                            }

                                            @Override
                                            public void onError(int type, @Nullable String invalidAid) {
                                            }
                                        });
                                    }

                                    // The sheet closes after any entry, handled or not.
                                    shareViewFragment.dismiss();
                                }
                            })
                            .setIsOnItemShareClickListener(false)
                            .setIsShow(new boolean[]{false, true, false, false, false, false, true, false, false})
                            .build();
                    shareViewFragment.show(getSupportFragmentManager());
                }
            });
        }
    }

    /**
     * Static, so it uses only the context passed in; it posts the id to the base URL from
     * HostManage plus a fixed path.
     */
    private static void sendSMS(final Context context, String reserveDetailId) {
        // Returns silently with no request or toast when the id is empty.
        if (TextUtil.isEmptyContent(reserveDetailId)) return;
        Map params = new HashMap<>();
        params.put("id", reserveDetailId);
        String url = HostManage.getBaseUrl(context) + "/jjrplus/remote/sendInspectionMsg";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(context, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                try {
                    // On a failure response the server's own error message is shown; an exception
                    // while reading the response falls back to a retry message.
                    if (response.isSuccess()) {
                        ToastUtil.showSingletonToast(context, "短信已发送");
                    } else {
                        ToastUtil.showSingletonToast(context, response.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showSingletonToast(context, "短信发送失败，请重试...");
                }
            }

            @Override
            public void _onError(String errorMsg) {
                // Network errors show the same retry message as a failed response read.
                ToastUtil.showSingletonToast(context, "短信发送失败，请重试...");
            }
        });
    }


}
