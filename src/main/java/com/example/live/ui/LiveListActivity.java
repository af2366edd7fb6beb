/*
 * Hosts the live list web page inside BasicWebActivity and exposes methods that the page's
 * JavaScript calls to create, watch, replay or start a live, to share it, and to reveal a
 * take-down button. showEditButton stores the chosen live number in liveId on the WebView's thread
 * and shows the right-hand title text. Tapping that text opens a confirm dialog whose button 1
 * calls delLivePost, which posts liveId to the cancel endpoint and reloads the page. shareLive
 * first fetches the live room and then shows a share sheet with WeChat, forward and poster
 * choices. shareWixinMin instead shares directly with a ShareInfo built by getShareInfo.
 */
package com.example.live.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.example.live.R;
import com.example.live.bean.LiveRoomInfo;
import com.example.live.fragment.LiveShareFragment;
import com.belrario.basicui.activity.BasicWebActivity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.util.JJSUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/live/LiveListActivity")
public class LiveListActivity extends BasicWebActivity {

    /**
     * Written only by showEditButton and read by delLivePost; it stays null until the page calls
     * showEditButton.
     */
    private String liveId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLive = true;
        init();
    }

    private void init() {
        mRightTextView.setTextColor(Color.parseColor("#000000"));
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        topTitle.setText("视频带看");
        // The list page is the API host plus /fang-api/live/list. It is loaded before the
        // take-down listener is attached.
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/list";

        loadUrl(url);

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DSAgent.onClickView(view);
                BasicMyDialog dialog = new BasicMyDialog(LiveListActivity.this);
                dialog.setCancelable(false);
                dialog.setEanbleBackKey(false);
                dialog.setMytitle("提示");
                dialog.setMsg("确认下架该直播内容？ 下架后示例房产网将不会展示 仅在示例助手-直播带看展示");
                dialog.setCancelText("取消");
                dialog.setOkText("确定");
                dialog.setOkTextColor(Color.parseColor("#E03236"));
                dialog.setCancelTextColor(Color.parseColor("#333333"));
                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                    @Override
                    public void onClick(int pos, BasicMyDialog mDialog) {
                        // Only pos 1 calls delLivePost; pos 0 and any other value do nothing here.
                        switch (pos) {
                            case 0:

                                break;
                            case 1:
                                delLivePost();
                                break;

                        }
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Methods marked JavascriptInterface are called from the WebView's JavaScript on a background
     * thread, not the main thread. The data argument is not used for navigation.
     */
    @JavascriptInterface
    public void gotoCreateLive(String data) {
        ARouter.getInstance().build("/live/CreateLiveInfoActivity").navigation();
    }

    @JavascriptInterface
    public void showEditButton(String liveNum, String liveState) {
        // Because bridge calls arrive off the main thread, the liveId write and the view changes
        // are posted to the WebView's thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                liveId = liveNum;
                mRightTextView.setText("下架");
                mRightTextView.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * The isLive extra picks replay (false) here, while gotoLive opens the same
     * TextureVideoActivity with true.
     */
    @JavascriptInterface
    public void gotoReplay(String liveId) {
        Intent intent = new Intent(this, TextureVideoActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("isLive", false);
        startActivity(intent);
    }

    @JavascriptInterface
    public void gotoStartLive(String liveId) {
        Intent intent = new Intent(this, LiveStreamerActivity.class);
        intent.putExtra("liveId", liveId);
        startActivity(intent);
    }

    @JavascriptInterface
    public void gotoLive(String liveId) {
        Intent intent = new Intent(this, TextureVideoActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("isLive", true);
        startActivity(intent);
    }

    /**
     * Only liveNum is used to fetch the room; the other arguments are handed on to showShare.
     */
    @JavascriptInterface
    public void shareLive(final String liveNum, final String url, final String sharetitle,
                          final String shareRemark, final int shareType, final String miniPath, final String imageUrl) {
        getLiveInfo(liveNum, url, sharetitle, shareRemark, shareType, miniPath, imageUrl);
    }

    /**
     * JS调用的小程序分享
     *
     * @param url        分享链接
     * @param shareTitle 分享title
     * @param summary    备注
     * @param shareType  分享渠道
     * @param miniPath   微信小程序路径
     * @param imageUrl   分享缩略图
     */
    @JavascriptInterface
    public void shareWixinMin(final String url, final String shareTitle,
                              final String summary, final int shareType, final String miniPath, final String imageUrl) {
        toShare(url, shareTitle, summary, shareType, miniPath, imageUrl);
    }

    /**
     * Shares on the channel the page passes in. The cancel, complete and error callbacks do
     * nothing, so the outcome is not reported back to the page.
     */
    private void toShare(String url, String shareTitle, String summary, int shareType, String miniPath, String imageUrl) {
        ShareInfo shareInfo = getShareInfo(url, shareTitle, summary, miniPath, imageUrl);
        Share.getInstance().share(LiveListActivity.this, shareType, shareInfo, new OnShareListener() {
            @Override
            public void onCancel(int i, @Nullable String s) {

            }

            @Override
            public void onComplete(int i, @Nullable String s) {

            }

            @Override
            public void onError(int i, @Nullable String s) {

            }
        });
    }

    private ShareInfo getShareInfo(String url, String title, String content, String miniPath, String imageUrl) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setAppName("示例房产");
        shareInfo.setSite("https://www.home.example/");
        shareInfo.setTargetUrl(url);
        shareInfo.setTitle(title);
        shareInfo.setSummary(content);
        shareInfo.setMiniPath(miniPath);

        String flavor = AppUrlPrefs.get(LiveListActivity.this).getString("flavor", "");
        // MiniType is 0 when the stored flavor is non-empty and not "sharetest" (case ignored),
        // and 2 otherwise, so a missing flavor gives 2.
        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
            shareInfo.setMiniType(0);
        } else {
            shareInfo.setMiniType(2);
        }
        shareInfo.setContentType(5);
        // When no image URL is given, the bundled icon resource is used as the thumbnail.
        if (!TextUtils.isEmpty(imageUrl)) {
            shareInfo.setImageUrl(imageUrl);
        } else {
            shareInfo.setResource(R.mipmap.ralravik_icon);
        }
        return shareInfo;
    }

    /**
     * Shows LiveShareFragment, and the type the user picks chooses one of three routes for the
     * fetched room.
     */
    private void showShare(final LiveRoomInfo mLiveRoomInfo, final String url, final String sharetitle, final String shareRemark,
                           final int shareType, final String miniPath, final String imageUrl) {

        LiveShareFragment liveShareFragment = LiveShareFragment.getInstance();
        liveShareFragment.setOnLiveShareListener(new LiveShareFragment.OnLiveShareListener() {
            @Override
            public void onLiveShare(int type) {

                // If the room parse gave null, no share action runs for any choice.
                if (mLiveRoomInfo == null) {
                    return;
                }

                final ShareCustom shareCustom = new ShareCustom();
                shareCustom.setTitle(mLiveRoomInfo.getRoomName());
                shareCustom.setContent(shareRemark);
                shareCustom.setImage(JJSUtils.imageUrl(mLiveRoomInfo.getHeadPic()));
                shareCustom.setSource("app-jjrj");

                switch (type) {
                    // The WeChat route builds its own ShareInfo with fixed site and target URL
                    // values. It passes channel 1 to Share rather than the shareType argument, and
                    // applies the same flavor rule as getShareInfo.
                    case 0://微信
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setTitle(sharetitle);
                        if (!TextUtils.isEmpty(shareRemark)) {
                            shareInfo.setSummary(shareRemark);
                        }
                        shareInfo.setSite("www.home.example");
                        shareInfo.setAppName(getResources().getString(com.belrario.esf.R.string.app_name));
                        shareInfo.setMiniPath(miniPath);
                        shareInfo.setTargetUrl("www.home.example");
                        shareInfo.setImageUrl(imageUrl);

                        String flavor = AppUrlPrefs.get(LiveListActivity.this).getString("flavor", "");
                        if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
                            shareInfo.setMiniType(0);
                        } else {
                            shareInfo.setMiniType(2);
                        }
                        shareInfo.setContentType(5);
                        Share.getInstance().share(LiveListActivity.this, 1, shareInfo, new OnShareListener() {
                            @Override
                            public void onCancel(int i, @Nullable String s) {

                            }

                            @Override
                            public void onComplete(int i, @Nullable String s) {

                            }

                            @Override
                            public void onError(int i, @Nullable String s) {

                            }
                        });
                        break;
                    case 1://转发
                        // Looks up the forward screen by class name at runtime. If that class is
                        // not present, the ClassNotFoundException is printed and nothing opens.
                        Class<?> chatForwardActivity = null;
                        try {
                            chatForwardActivity = Class.forName("com.belrario.chat.forward.ChatForwardActivity");

                            Intent intent = new Intent(LiveListActivity.this, chatForwardActivity);
                            intent.putExtra("msgContent", "分享");
                            intent.putExtra("mShareCustom", shareCustom);
                            intent.putExtra("messageComeFrom", 7);
                            intent.putExtra("fcwType", 1);
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }

                        break;
                    case 2://海报
                        // The poster screen gets the room's liveId, while the WeChat route uses
                        // the page's miniPath and imageUrl.
                        Intent intent = new Intent(LiveListActivity.this, LiveSharePostersActivity.class);
                        intent.putExtra("liveId", mLiveRoomInfo.getLiveId());
                        startActivity(intent);
                        break;
                }
            }
        });
        // Uses the LiveStreamerActivity class name as the fragment tag.
        liveShareFragment.show(getSupportFragmentManager(), LiveStreamerActivity.class.getName());

    }

    /**
     * Sends a GET to /fang-api/live/{liveNum}; for example, liveNum "123" gives the host plus
     * /fang-api/live/123. The empty map is passed only to the callback.
     */
    private void getLiveInfo(final String liveNum, final String url, final String sharetitle, final String shareRemark, final int shareType, final String miniPath, final String imageUrl) {

        Map map = new HashMap<>();
        String url2 = String.format("%s/fang-api/live/%s", HostManage.getRalravikApi(this), liveNum);
        NetworkTask.getInstance().getApi(LiveListActivity.this, url2, new FastJsonCallback(this, url2, map) {
            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast("获取直播信息失败");
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // fastjson parses the response data into the room. showShare runs even if the
                    // result is null, and the listener then ignores every choice.
                    LiveRoomInfo mLiveRoomInfo = JSON.parseObject(httpRes.getData(), LiveRoomInfo.class);
                    showShare(mLiveRoomInfo, url, sharetitle, shareRemark, shareType, miniPath, imageUrl);
                } else {
                    ToastUtil.showSingletonToast("获取直播信息失败");
                }
            }
        });
    }

    /**
     * Opens with showLoadingDialog and closes with closeLoadDialog in both callbacks. It posts the
     * liveId stored by showEditButton.
     */
    private void delLivePost() {

        showLoadingDialog();
        Map map = new HashMap<String, Object>();
        map.put("liveId", liveId);
        String url = HostManage.getRalravikApi(this) + "/fang-api/live/cancel";
        NetworkTask.getInstance().OkHttpNoteApi(url, map, new FastJsonCallback(this, url, map) {
            @Override
            public void _onError(String errMsg) {
                closeLoadDialog();
                ToastUtil.showSingletonToast(errMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                closeLoadDialog();
                // After any server response the button hides only on success, and the page always
                // reloads so the list shows the server state. A network error only toasts and does
                // not reload.
                if (httpRes.isSuccess()) {
                    mRightTextView.setVisibility(View.GONE);
                } else {
                    ToastUtil.showSingletonToast("下架失败：" + httpRes.getErrorMsg());
                }

                webView.reload();
            }
        });
    }
}
