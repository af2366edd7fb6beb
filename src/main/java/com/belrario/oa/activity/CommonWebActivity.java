/*
 * Hosts a web page in an embedded browser view and gives that page a JavaScript bridge named
 * "injs", whose annotated methods handle sharing, file upload, navigation, chat messages and
 * user-info hand-off. The URL, title, chat session id and document mode come from the launching
 * intent in onCreate, and setWebInfo configures the view and loads the page. Bridge calls arrive
 * off the UI thread, so methods that touch views post their work to the main thread. Several
 * pieces of state are shared between methods. The document fields filled by getDocumentInfo are
 * read by the forward button and by the one-time automatic share panel. The two upload callbacks
 * are stored by the chrome client and settled in onActivityResult. mPageUrl is set in
 * onPageStarted, and isOwnPage checks it before the more sensitive bridge calls act. Back
 * navigation first asks the page's saveModal function whether it wants to handle the back press
 * itself.
 */
package com.belrario.oa.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.barlibrary.ImmersionBar;
import com.belrario.approval.event.MyApplyWebEvent;
import com.belrario.base.activity.BaseActivity;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.chat.forward.ChatForwardActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.Config;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.entity.CommonWebEntity;
import com.belrario.oa.utils.CommonUtil;
import com.belrario.oa.utils.CommonWebUtils;
import com.belrario.prefs.AppPrefs;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.AppInfo;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.FileUtil;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.RequestHeaderUtils;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.ralravik.share.model.ShareCustom;
import com.ralravik.share.ui.LWDNewShareViewFragment;
import com.ralravik.share.util.ShareUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.model.IMMessageEvent;
import com.netease.nim.uikit.model.MultiBean;
import com.netease.nim.uikit.model.MultiFileBean;
import com.netease.nim.uikit.model.NewBwzfEntity;
import com.netease.nim.uikit.session.extension.ConfirmBwzfAttachment;
import com.netease.nim.uikit.session.extension.ImageTextAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 公共的web控件
 * H5通用页面
 */
@Route(path = "/app/CommonWebActivity")
public class CommonWebActivity extends BaseActivity {
    ImageView imgBack;
    TextView imgForward;
    TextView tvTitle;
    WebView webView;
    LinearLayout linearLayout;  //添加图标容器布局
    RelativeLayout rlTopLayout; //顶部标题栏布局
    /**
     * Menu entries parsed from the page's latest rightMenu call; rebuilt from scratch on each
     * call.
     */
    List<CommonWebEntity> commonWebEntityList = null;   //右侧字段参数
    private String titleStr;
    private String urlStr;
    /**
     * Chat session the house-selection result is sent to; runNativeFindHouseSubmit does nothing
     * while this is empty.
     */
    private String sessionId;//网易云信回话id
    private boolean showTitle = true;
    /**
     * Document mode from the intent: any non-empty value shows the forward button, and "2" also
     * opens the share panel automatically after the first full load.
     */
    private String lwdtype;
    /**
     * Ensures the automatic share panel is scheduled once; it is cleared only on the path where
     * lwdtype is "2".
     */
    private boolean isFirstLoad = true;
    /**
     * Document fields copied from the page's getDocumentInfo JSON. showShare reads them;
     * externalShare equal to "1" selects the wider panel.
     */
    String externalShare;
    /**
     * Starts as an empty string, so showShare takes the screenshot branch until the page supplies
     * an "imgPath" value.
     */
    String imgPath = "";
    /**
     * Raw JSON from getDocumentInfo; its emptiness is the only "document data ready" check used
     * before sharing.
     */
    String documentInfoData;
    String title;
    String id;
    String padId;
    String workerId;
    /**
     * Time of the last logged statistics event for the first share entry; it starts at 0, so the
     * first tap is always logged.
     */
    long clickTimer = 0;
    /**
     * Written in onPageStarted on the UI thread and read by bridge methods on another thread, so
     * it is volatile to keep the latest URL visible across threads.
     */
    private volatile String mPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before initView and setWebInfo because both use them: the
        // title flags, lwdtype and the URL to load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        ImmersionBar.with(this).statusBarDarkFont(true, Config.IMMERSIONBAR).fitsSystemWindows(true).statusBarColor(R.color.white).init();

        sessionId = getIntent().getStringExtra("sessionId");
        urlStr = getIntent().getStringExtra("url");
        showTitle = getIntent().getBooleanExtra("showTitle", true);
        titleStr = getIntent().getStringExtra("title");
        lwdtype = getIntent().getStringExtra("lwdtype");

        // initView must run first because setWebInfo uses the webView and tvTitle it looks up. The
        // loading dialog shown next is closed in onPageFinished.
        initView();
        setWebInfo();
        showLoadDialog(this, getResources().getString(R.string.on_loading));

    }


    private void initView() {
        rlTopLayout = findViewById(R.id.rl_top_layout);
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        linearLayout = findViewById(R.id.linear_layout);
        imgForward = findViewById(R.id.img_forward);
        webView = findViewById(R.id.web_view);

        // With showTitle false the whole bar is hidden. Otherwise the intent title is shown, and
        // onReceivedTitle or loadBarTitle may replace it later.
        if(!showTitle){
            rlTopLayout.setVisibility(View.GONE);
        }else {
            if(!TextUtils.isEmpty(titleStr))tvTitle.setText(titleStr);
        }

        // The forward button only makes sense for document pages, which are marked by a non-empty
        // lwdtype.
        if (!TextUtils.isEmpty(lwdtype)) {
            imgForward.setVisibility(View.VISIBLE);
        } else {
            imgForward.setVisibility(View.GONE);
        }

        // The on-screen back arrow goes through the same webBack path as the hardware back key, so
        // the page's saveModal gets a chance to intercept it.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                webBack();
            }
        });
        imgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);

                try {
                    // Until the page has called getDocumentInfo there is nothing to share, so the
                    // user only gets a "data loading, please wait" toast.
                    if (!TextUtils.isEmpty(documentInfoData)) {
                        showShare(externalShare, title, id, padId, workerId, imgPath);
                    } else {
                        ToastUtil.showSingletonToast(CommonWebActivity.this, "数据获取中，请稍后");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 乐文档分享
     */
    @JavascriptInterface
    public void getDocumentInfo(String documentInfo) {
        // The raw string is stored before parsing. If parsing throws, documentInfoData is still
        // non-empty and the earlier field values stay in place. Missing keys set the field to
        // null, except imgPath, which keeps its previous value because it is copied only when the
        // key is present.
        try {
            documentInfoData = documentInfo;
            JSONObject documentJson = JSON.parseObject(documentInfo);
            externalShare = documentJson.getString("externalShare");
            title = documentJson.getString("title");
            id = documentJson.getString("id");
            padId = documentJson.getString("padId");
            workerId = documentJson.getString("workerId");
            if (documentJson != null) {
                if (documentJson.get("imgPath") != null) {
                    imgPath = documentJson.getString("imgPath");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap captureWebViewVisibleSize(WebView webView) {
        // Returns whatever the view's drawing cache holds; this method does not build or enable a
        // cache itself.
        return webView.getDrawingCache();
    }

    /**
     * 调取分享弹窗
     */
    private void showShare(final String externalShare, final String title, final String id, final String padId, final String workerId, String imgPath) {
        // Four variants, chosen by whether imgPath is non-empty and whether externalShare is "1".
        // With an image, Glide downloads it first and the panel opens only when the bitmap is
        // ready, so that bitmap becomes the thumbnail. Without one, the web view is captured at
        // the moment an entry is tapped. The "1" variants show three panel entries and handle
        // positions 1, 2 and 8; the others show two entries and handle only position 8.
        try {
            if (!TextUtils.isEmpty(imgPath)) {
                Glide.with(this).asBitmap().load(imgPath).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The bitmap passed in here is captured by the item listener below and
                        // compressed only when an entry is tapped.
                        if ("1".equals(externalShare)) {
                            String wChatId = UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId();
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.setTitle(title);
                            shareInfo.setSummary("乐文档详情");
                            // The mini-program path embeds the document id and the current user's
                            // worker id, e.g. id "42" and worker "W1" give
                            // "subPages/shareDocs/index?docId=42&workId=W1&source=lwd".
                            shareInfo.setMiniPath("subPages/shareDocs/index?docId=" + id + "&workId=" + wChatId + "&source=lwd");
                            shareInfo.setTargetUrl("www.ralravik.com");
                            shareInfo.setSite("www.ralravik.com");
                            shareInfo.setAppName(getResources().getString(R.string.app_name));
                            shareInfo.setResource(R.mipmap.ralravik_icon_big);
                            shareInfo.setContentType(5);
                            String strBaseUrl = AppUrlPrefs.get(CommonWebActivity.this).getString("flavor", "");
                            // The stored "flavor" value picks the mini type: any non-empty value
                            // other than "sharetest" (compared ignoring case) gives 0, while an
                            // empty value or "sharetest" gives 2.
                            if (!TextUtils.isEmpty(strBaseUrl) && !strBaseUrl.equalsIgnoreCase("sharetest")) {
                                shareInfo.setMiniType(0);
                            } else {
                                shareInfo.setMiniType(2);
                            }
                            new LWDNewShareViewFragment.Builder(CommonWebActivity.this)
                                    .setmAttachActivity(CommonWebActivity.this)
                                    .setmShareInfo(shareInfo)
                                    .setmShareCustom(new ShareCustom())
                                    .setTitleStr("分享到")
                                    .setIsWeixinUncheck(false)
                                    .setIsOnItemShareClickListener(false)
                                    .setIsShow(new boolean[]{true, true, true, false, false, false, false, false, false})
                                    .setmOnItemShareClickListener(new LWDNewShareViewFragment.OnItemShareClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (position == 1) {
                                                // Logs the statistics event at most once per 10 000
                                                // ms. With taps at 0 s, 4 s and 12 s, the first and
                                                // third are logged. The share itself still runs on
                                                // every tap.
                                                if (System.currentTimeMillis() - clickTimer > 10 * 1000) {
                                                    clickTimer = System.currentTimeMillis();
                                                    // Minute precision only, so the event time carries
                                                    // no seconds.
                                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                                    Map<String, String> map = new HashMap<>();
                                                    map.put("workerId", UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId());
                                                    map.put("et", dateFormat.format(new Date(System.currentTimeMillis())));
                                                    map.put("docId", id + "");
                                                    map.put("channel", "APP");
                                                    DSAgent.onEvent("A18604032", map);
                                                }

                                                // The downloaded image is scaled with 88 and saved
                                                // as a JPEG. If the save yields no path, the bundled
                                                // icon resource is used as the thumbnail instead.
                                                String compressImagepath = ScreenShot.savePicJPJ(ScreenShot.compressScale(bitmap, 88), CommonWebActivity.this);
                                                if (TextUtils.isEmpty(compressImagepath)) {
                                                    shareInfo.setResource(R.mipmap.ralravik_icon_big);
                                                } else {
                                                    shareInfo.setLocalImageUrl(compressImagepath);
                                                }
                                                // Shares on channel 1 with the mini-program data set
                                                // above. All three listener callbacks are empty, so
                                                // the outcome is not reported back to the page.
                                                Share.getInstance().share(CommonWebActivity.this, 1, shareInfo, new OnShareListener() {
                                                    @Override
                                                    public void onComplete(int share_media, @Nullable String message) {

                                                    }

                                                    @Override
                                                    public void onError(int share_media, @Nullable String message) {

                                                    }

                                                    @Override
                                                    public void onCancel(int share_media, @Nullable String message) {

                                                    }
                                                });

                                            } else if (position == 8) {
                                                // Builds one "document" card wrapped in a "multi"
                                                // JSON payload and hands the resulting message to
                                                // the chat forward screen, which receives it as
                                                // extras.
                                                List<IMMessage> messageList = new ArrayList<>();
                                                List<MultiBean> multiBeanList = new ArrayList<>();
                                                MultiBean bean = new MultiBean();
                                                MultiFileBean file = new MultiFileBean();
                                                bean.setType("document");
                                                file.setDocPadId(padId);
                                                file.setDocId(String.valueOf(id));
                                                file.setDocImg("" + imgPath);
                                                String docName = title;
                                                // Titles longer than 20 characters are cut to their
                                                // first 20 plus "...", so a 25-character title
                                                // becomes 23 characters.
                                                if (docName.length() > 20) {
                                                    docName = docName.substring(0, 20) + "...";
                                                } else {
                                                    docName = title;
                                                }
                                                file.setDocName(docName);
                                                file.setEmpNumber(workerId);
                                                bean.setFile(file);
                                                multiBeanList.add(bean);
                                                JSONObject json = new JSONObject();
                                                json.put("type", "multi");
                                                json.put("msgs", multiBeanList);
                                                ImageTextAttachment attachment = new ImageTextAttachment(json);
                                                // The custom message is addressed P2P to the current
                                                // user's worker number. It is not sent here; it only
                                                // travels inside the forward intent.
                                                IMMessage message = MessageBuilder.createCustomMessage(
                                                        UserPreferenceUtils.getInstance(mContext).getWorkerNo(),
                                                        SessionTypeEnum.P2P,
                                                        attachment);
                                                messageList.add(message);
                                                Intent forwardIntent = new Intent(CommonWebActivity.this, ChatForwardActivity.class);
                                                // The forward screen gets the preview text, the
                                                // serialized message list and the flag computed by
                                                // ForwardMessageUtils for the same list.
                                                forwardIntent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                                                forwardIntent.putExtra("messageList", (Serializable) messageList);
                                                forwardIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                                                startActivity(forwardIntent);
                                            } else if (position == 2) {
                                                // This entry shares a link rather than a mini
                                                // program. The image is scaled with 24, and the
                                                // result is used as the thumbnail only when saving
                                                // produced a path.
                                                String compressImagepath = ScreenShot.savePicJPJ(ScreenShot.compressScale(bitmap, 24), CommonWebActivity.this);

                                                ShareInfo shareInfoUrl = new ShareInfo();
                                                shareInfoUrl.setTitle(title);
                                                shareInfoUrl.setSummary("乐文档详情");
                                                // The link is the configured base URL plus the
                                                // external-sharing path, e.g. docId 42 and worker W1
                                                // give
                                                // "<base>/lyjEtherpad/externalSharing/link?docId=42&workId=W1".
                                                String url = HostManage.getBaseUrl(CommonWebActivity.this) + "/lyjEtherpad/externalSharing/link?docId=" + id + "&workId=" + UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId();
                                                shareInfoUrl.setTargetUrl(url);
                                                shareInfoUrl.setSite("www.ralravik.com");
                                                shareInfoUrl.setAppName(getResources().getString(R.string.app_name));
                                                if (TextUtils.isEmpty(compressImagepath)) {
                                                    shareInfoUrl.setResource(R.mipmap.ralravik_icon_big);
                                                } else {
                                                    shareInfoUrl.setLocalImageUrl(compressImagepath);
                                                }
                                                // Content type 0 here, unlike the 5 set on the
                                                // mini-program ShareInfo above.
                                                shareInfoUrl.setContentType(0);
                                                Share.getInstance().share(CommonWebActivity.this, 2, shareInfoUrl, new OnShareListener() {
                                                    @Override
                                                    public void onComplete(int share_media, @Nullable String message) {

                                                    }

                                                    @Override
                                                    public void onError(int share_media, @Nullable String message) {

                                                    }

                                                    @Override
                                                    public void onCancel(int share_media, @Nullable String message) {

                                                    }
                                                });

                                            }
                                        }
                                    }).build().show(getSupportFragmentManager());
                        } else {
                            // Same ShareInfo as the external case, but the panel below shows only
                            // two entries and reacts only to position 8, the chat forward.
                            String wChatId = UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId();
                            ShareInfo shareInfo = new ShareInfo();
                            shareInfo.setTitle(title);
                            shareInfo.setSummary("乐文档详情");
                            shareInfo.setMiniPath("subPages/shareDocs/index?docId=" + id + "&workId=" + wChatId + "&source=lwd");
                            shareInfo.setTargetUrl("www.ralravik.com");
                            shareInfo.setSite("www.ralravik.com");
                            shareInfo.setAppName(getResources().getString(R.string.app_name));
                            shareInfo.setResource(R.mipmap.ralravik_icon_big);
                            String strBaseUrl = AppUrlPrefs.get(CommonWebActivity.this).getString("flavor", "");
                            if (!TextUtils.isEmpty(strBaseUrl) && !strBaseUrl.equalsIgnoreCase("sharetest")) {
                                shareInfo.setMiniType(0);
                            } else {
                                shareInfo.setMiniType(2);
                            }
                            shareInfo.setContentType(5);
                            new LWDNewShareViewFragment.Builder(CommonWebActivity.this)
                                    .setmAttachActivity(CommonWebActivity.this)
                                    .setmShareInfo(shareInfo)
                                    .setmShareCustom(new ShareCustom())
                                    .setTitleStr("分享到")
                                    .setIsWeixinUncheck(true)
                                    .setIsOnItemShareClickListener(false)
                                    .setIsShow(new boolean[]{true, true, false, false, false, false, false, false, false})
                                    .setmOnItemShareClickListener(new LWDNewShareViewFragment.OnItemShareClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (position == 8) {
                                                List<IMMessage> messageList = new ArrayList<>();
                                                List<MultiBean> multiBeanList = new ArrayList<>();
                                                MultiBean bean = new MultiBean();
                                                MultiFileBean file = new MultiFileBean();
                                                bean.setType("document");
                                                file.setDocPadId(padId);
                                                file.setDocId(String.valueOf(id));
                                                file.setDocImg("" + imgPath);
                                                String docName = title;
                                                if (docName.length() > 20) {
                                                    docName = docName.substring(0, 20) + "...";
                                                } else {
                                                    docName = title;
                                                }
                                                file.setDocName(docName);
                                                file.setEmpNumber(workerId);
                                                bean.setFile(file);
                                                multiBeanList.add(bean);
                                                JSONObject json = new JSONObject();
                                                json.put("type", "multi");
                                                json.put("msgs", multiBeanList);
                                                ImageTextAttachment attachment = new ImageTextAttachment(json);
                                                IMMessage message = MessageBuilder.createCustomMessage(
                                                        UserPreferenceUtils.getInstance(mContext).getWorkerNo(),
                                                        SessionTypeEnum.P2P,
                                                        attachment);
                                                messageList.add(message);
                                                Intent forwardIntent = new Intent(CommonWebActivity.this, ChatForwardActivity.class);
                                                forwardIntent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                                                forwardIntent.putExtra("messageList", (Serializable) messageList);
                                                forwardIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                                                startActivity(forwardIntent);
                                            }
                                        }
                                    }).build().show(getSupportFragmentManager());
                        }
                    }
                });
            } else {

                // No image URL is known, so the panel opens at once. Positions 1 and 2 capture the
                // current web view when tapped and run it through getShareBitmap rather than
                // compressScale.
                if ("1".equals(externalShare)) {
                    String wChatId = UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId();
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(title);
                    shareInfo.setSummary("乐文档详情");
                    shareInfo.setMiniPath("subPages/shareDocs/index?docId=" + id + "&workId=" + wChatId + "&source=lwd");
                    shareInfo.setTargetUrl("www.ralravik.com");
                    shareInfo.setSite("www.ralravik.com");
                    shareInfo.setAppName(getResources().getString(R.string.app_name));
                    shareInfo.setResource(R.mipmap.ralravik_icon_big);
                    String strBaseUrl = AppUrlPrefs.get(CommonWebActivity.this).getString("flavor", "");
                    if (!TextUtils.isEmpty(strBaseUrl) && !strBaseUrl.equalsIgnoreCase("sharetest")) {
                        shareInfo.setMiniType(0);
                    } else {
                        shareInfo.setMiniType(2);
                    }
                    shareInfo.setContentType(5);
                    new LWDNewShareViewFragment.Builder(this)
                            .setmAttachActivity(this)
                            .setmShareInfo(shareInfo)
                            .setmShareCustom(new ShareCustom())
                            .setTitleStr("分享到")
                            .setIsWeixinUncheck(false)
                            .setIsOnItemShareClickListener(false)
                            .setIsShow(new boolean[]{true, true, true, false, false, false, false, false, false})
                            .setmOnItemShareClickListener(new LWDNewShareViewFragment.OnItemShareClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position == 1) {
                                        if (System.currentTimeMillis() - clickTimer > 10 * 1000) {
                                            clickTimer = System.currentTimeMillis();
                                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                            Map<String, String> map = new HashMap<>();
                                            map.put("workerId", UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId());
                                            map.put("et", dateFormat.format(new Date(System.currentTimeMillis())));
                                            map.put("docId", id + "");
                                            map.put("channel", "APP");
                                            DSAgent.onEvent("A18604032", map);
                                        }

                                        // Captured at tap time, so the thumbnail shows whatever
                                        // the page displays once the panel is dismissed.
                                        Bitmap bitmap = ScreenShot.captureWebView(webView);
                                        String compressionImagepath = ScreenShot.savePicJPJ(ScreenShot.getShareBitmap(bitmap, 88), CommonWebActivity.this);
                                        if (TextUtils.isEmpty(compressionImagepath)) {
                                            shareInfo.setResource(R.mipmap.ralravik_icon_big);
                                        } else {
                                            shareInfo.setLocalImageUrl(compressionImagepath);
                                        }
                                        Share.getInstance().share(CommonWebActivity.this, 1, shareInfo, new OnShareListener() {
                                            @Override
                                            public void onComplete(int share_media, @Nullable String message) {

                                            }

                                            @Override
                                            public void onError(int share_media, @Nullable String message) {

                                            }

                                            @Override
                                            public void onCancel(int share_media, @Nullable String message) {

                                            }
                                        });

                                    } else if (position == 8) {
                                        List<IMMessage> messageList = new ArrayList<>();
                                        List<MultiBean> multiBeanList = new ArrayList<>();
                                        MultiBean bean = new MultiBean();
                                        MultiFileBean file = new MultiFileBean();
                                        bean.setType("document");
                                        file.setDocPadId(padId);
                                        file.setDocId(String.valueOf(id));
                                        file.setDocImg("" + imgPath);
                                        String docName = title;
                                        if (docName.length() > 20) {
                                            docName = docName.substring(0, 20) + "...";
                                        } else {
                                            docName = title;
                                        }
                                        file.setDocName(docName);
                                        file.setEmpNumber(workerId);
                                        bean.setFile(file);
                                        multiBeanList.add(bean);
                                        JSONObject json = new JSONObject();
                                        json.put("type", "multi");
                                        json.put("msgs", multiBeanList);
                                        ImageTextAttachment attachment = new ImageTextAttachment(json);
                                        IMMessage message = MessageBuilder.createCustomMessage(
                                                UserPreferenceUtils.getInstance(mContext).getWorkerNo(),
                                                SessionTypeEnum.P2P,
                                                attachment);
                                        messageList.add(message);
                                        Intent forwardIntent = new Intent(CommonWebActivity.this, ChatForwardActivity.class);
                                        forwardIntent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                                        forwardIntent.putExtra("messageList", (Serializable) messageList);
                                        forwardIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                                        startActivity(forwardIntent);
                                    } else if (position == 2) {
                                        Bitmap bitmap = ScreenShot.captureWebView(webView);
                                        // Same link-share flow as the image branch, using a fresh
                                        // capture of the web view with size argument 24.
                                        String compressionImagepath = ScreenShot.savePicJPJ(ScreenShot.getShareBitmap(bitmap, 24), CommonWebActivity.this);

                                        ShareInfo shareInfoUrl = new ShareInfo();
                                        shareInfoUrl.setTitle(title);
                                        shareInfoUrl.setSummary("乐文档详情");
                                        String url = HostManage.getBaseUrl(CommonWebActivity.this) + "/lyjEtherpad/externalSharing/link?docId=" + id + "&workId=" + UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId();
                                        shareInfoUrl.setTargetUrl(url);
                                        shareInfoUrl.setSite("www.ralravik.com");
                                        shareInfoUrl.setAppName(getResources().getString(R.string.app_name));
                                        if (TextUtils.isEmpty(compressionImagepath)) {
                                            shareInfoUrl.setResource(R.mipmap.ralravik_icon_big);
                                        } else {
                                            shareInfoUrl.setLocalImageUrl(compressionImagepath);
                                        }
                                        shareInfoUrl.setContentType(0);
                                        Share.getInstance().share(CommonWebActivity.this, 2, shareInfoUrl, new OnShareListener() {
                                            @Override
                                            public void onComplete(int share_media, @Nullable String message) {

                                            }

                                            @Override
                                            public void onError(int share_media, @Nullable String message) {

                                            }

                                            @Override
                                            public void onCancel(int share_media, @Nullable String message) {

                                            }
                                        });
                                    }
                                }
                            }).build().show(getSupportFragmentManager());
                } else {
                    // Internal-only document without an image: two panel entries, and only the
                    // chat forward is handled.
                    String wChatId = UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId();
                    ShareInfo shareInfo = new ShareInfo();
                    shareInfo.setTitle(title);
                    shareInfo.setSummary("乐文档详情");
                    shareInfo.setMiniPath("subPages/shareDocs/index?docId=" + id + "&workId=" + wChatId + "&source=lwd");
                    shareInfo.setTargetUrl("www.ralravik.com");
                    shareInfo.setSite("www.ralravik.com");
                    shareInfo.setAppName(getResources().getString(R.string.app_name));
                    shareInfo.setResource(R.mipmap.ralravik_icon_big);
                    String strBaseUrl = AppUrlPrefs.get(CommonWebActivity.this).getString("flavor", "");
                    if (!TextUtils.isEmpty(strBaseUrl) && !strBaseUrl.equalsIgnoreCase("sharetest")) {
                        shareInfo.setMiniType(0);
                    } else {
                        shareInfo.setMiniType(2);
                    }
                    shareInfo.setContentType(5);
                    new LWDNewShareViewFragment.Builder(this)
                            .setmAttachActivity(this)
                            .setmShareInfo(shareInfo)
                            .setmShareCustom(new ShareCustom())
                            .setTitleStr("分享到")
                            .setIsWeixinUncheck(true)
                            .setIsOnItemShareClickListener(false)
                            .setIsShow(new boolean[]{true, true, false, false, false, false, false, false, false})
                            .setmOnItemShareClickListener(new LWDNewShareViewFragment.OnItemShareClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position == 8) {
                                        List<IMMessage> messageList = new ArrayList<>();
                                        List<MultiBean> multiBeanList = new ArrayList<>();
                                        MultiBean bean = new MultiBean();
                                        MultiFileBean file = new MultiFileBean();
                                        bean.setType("document");
                                        file.setDocPadId(padId);
                                        file.setDocId(String.valueOf(id));
                                        file.setDocImg("" + imgPath);
                                        String docName = title;
                                        if (docName.length() > 20) {
                                            docName = docName.substring(0, 20) + "...";
                                        } else {
                                            docName = title;
                                        }
                                        file.setDocName(docName);
                                        file.setEmpNumber(workerId);
                                        bean.setFile(file);
                                        multiBeanList.add(bean);
                                        JSONObject json = new JSONObject();
                                        json.put("type", "multi");
                                        json.put("msgs", multiBeanList);
                                        ImageTextAttachment attachment = new ImageTextAttachment(json);
                                        IMMessage message = MessageBuilder.createCustomMessage(
                                                UserPreferenceUtils.getInstance(mContext).getWorkerNo(),
                                                SessionTypeEnum.P2P,
                                                attachment);
                                        messageList.add(message);
                                        Intent forwardIntent = new Intent(CommonWebActivity.this, ChatForwardActivity.class);
                                        forwardIntent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
                                        forwardIntent.putExtra("messageList", (Serializable) messageList);
                                        forwardIntent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
                                        startActivity(forwardIntent);
                                    }
                                }
                            }).build().show(getSupportFragmentManager());
                }
            }
        } catch (Exception e) {
            // Only exceptions thrown while building and showing the panel land here. Code inside
            // the Glide and item callbacks runs later, outside this try.
            e.printStackTrace();
        }

    }

    /**
     * 返回监听
     */
    private void webBack() {
        // Runs the page's saveModal() and waits for its result. Only an empty result or the
        // literal "null" lets native navigation happen (history back, else finish). Any other
        // value, e.g. "true", means the page has taken over the back press and nothing native
        // happens.
        webView.evaluateJavascript("javascript:saveModal()", new com.tencent.smtt.sdk.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (TextUtils.isEmpty(value) || value.equals("null")) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    /**
     * web 的配置信息
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebInfo() {
        WebSettings wSet = webView.getSettings();
        // JavaScript must be on for the "injs" bridge and for the evaluateJavascript calls used
        // elsewhere.
        wSet.setJavaScriptEnabled(true);  //支持js
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setBuiltInZoomControls(true);
        wSet.setSupportZoom(true);// 设置可以支持缩放
        wSet.setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8 388 608 bytes of app cache. Loads still bypass the HTTP cache
        // because of LOAD_NO_CACHE on the next line.
        wSet.setAppCacheMaxSize(1024 * 1024 * 8);
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String userAgent = wSet.getUserAgentString();
        // Appends an app tag and the version name to the default user agent so pages can tell they
        // are inside this app.
        wSet.setUserAgent(userAgent + " lebangongAndroidApp/" + AppInfo.getInstance(this).getVersionName());
        // Exposes this activity under "injs"; every @JavascriptInterface method in this class
        // becomes callable from page script.
        webView.addJavascriptInterface(this, "injs");

        webView.requestFocus();//获取焦点
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // Login headers are attached only when the starting URL is on one of the app's own hosts;
        // other sites get an empty header map.
        webView.loadUrl(urlStr, isOwnPage(urlStr) ? RequestHeaderUtils.getRequestHeaders() : new HashMap<String, String>());//导入网页资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is enabled only when the installed build carries
            // the debuggable flag.
            webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        webView.setWebChromeClient(new com.tencent.smtt.sdk.WebChromeClient() {
            //For Android  >= 4.1
            public void openFileChooser(ValueCallback<Uri> valueCallback, String AcceptType, String capture) {
                // Older-style chooser hook: the single-Uri callback is kept until onActivityResult
                // or a cancel path answers it.
                mUploadCallbackBelow = valueCallback;
                takePhoto();
            }

            //For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                             com.tencent.smtt.sdk.WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true takes ownership of the callback, so every path out of takePhoto
                // must eventually call onReceiveValue, with null on cancel.
                mUploadCallbackAboveL = filePathCallback;

                takePhoto();

                return true;
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Page titles longer than 7 characters are shortened to 7 plus "...", e.g.
                // "Monthly Report" becomes "Monthly...". This local shadows the document title
                // field only inside this method.
                String title = s;
                if (!TextUtils.isEmpty(title) && title.length() > 7) {
                    title = title.substring(0, 7) + "...";
                }
                tvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // Progress can reach 100 more than once. isFirstLoad limits the automatic share to
                // the first time, and it is used only for lwdtype "2".
                if (i == 100) {

                    try {
                        if (isFirstLoad) {
                            if (!TextUtils.isEmpty(lwdtype) && "2".equals(lwdtype)) {
                                // The 1000 ms delay gives the page time to call getDocumentInfo.
                                // If the data still has not arrived, no panel is shown and this is
                                // not retried. The title used here is the document field, not the
                                // page title.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!TextUtils.isEmpty(documentInfoData)) {
                                            showShare(externalShare, title, id, padId, workerId, imgPath);
                                        }

                                    }
                                }, 1000);
                                isFirstLoad = false;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (TextUtils.isEmpty(url) || (url.contains("jsbridge://") == false)) {
                    if (isOwnPage(url)) {
                        webView.loadUrl(url, RequestHeaderUtils.getRequestHeaders());
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Recorded before super so bridge calls made early by the new page are checked
                // against its URL rather than the previous one.
                mPageUrl = url;
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Closes the dialog opened in onCreate. It also runs after later page loads, when
                // no dialog is showing.
                closeLoadDialog();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

        });
    }

    //选择图片
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    //相机
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * At most one of the two upload callbacks above is set for a given chooser request, depending
     * on which chrome-client hook fired.
     */
    BottomSheetFragment bottomSheetFragment;

    private void takePhoto() {
        // Offers camera or gallery. Every way out of the sheet either starts an activity for
        // request code 100 or answers the pending callback with null, so the page's file input is
        // not left waiting.
        List<ComBottomSheetData> options1Items = new ArrayList<>();
        options1Items.add(new ComBottomSheetData("拍照"));
        options1Items.add(new ComBottomSheetData("从手机相册选取"));
        //拍照选择器
        bottomSheetFragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment bottomSheetFragment) {
                if (position == 0) {
                    // Without camera permission the request is started, and the pending upload is
                    // cancelled with null right away. The user has to tap the file input again
                    // after granting permission.
                    if (!EasyPermissions.hasPermissions(CommonWebActivity.this, Manifest.permission.CAMERA)) {
                        EasyPermissions.requestPermissions(CommonWebActivity.this, "需开启访问相机权限，方可使用拍照功能", 100, Manifest.permission.CAMERA);
                        if (mUploadCallbackBelow != null) {
                            mUploadCallbackBelow.onReceiveValue(null);
                            mUploadCallbackBelow = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    } else {
                        goCamera();
                    }
                } else if (position == 1) {
                    // Gallery pick shares request code 100 with the camera; onActivityResult tells
                    // them apart only by whether a data Intent comes back.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, 100);
                }
                // Uses the listener's own parameter, which shadows the field of the same name.
                bottomSheetFragment.dismiss();
            }
        }).setItemTextColor(Color.parseColor("#252525"))
                .setCanceledOnTouchOutsideListener(new BottomSheetFragment.CanceledOnTouchOutsideListener() {
                    @Override
                    public void canceledOnTouchOutside() {
                        // Tapping outside the sheet counts as cancelling the upload.
                        if (mUploadCallbackBelow != null) {
                            mUploadCallbackBelow.onReceiveValue(null);
                            mUploadCallbackBelow = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                    }
                })
                .setBottomClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DSAgent.onClickView(v);

                        // The sheet's bottom button also cancels the upload before dismissing.
                        if (mUploadCallbackBelow != null) {
                            mUploadCallbackBelow.onReceiveValue(null);
                            mUploadCallbackBelow = null;
                        }
                        if (mUploadCallbackAboveL != null) {
                            mUploadCallbackAboveL.onReceiveValue(null);
                            mUploadCallbackAboveL = null;
                        }
                        bottomSheetFragment.dismiss();

                    }
                })
                .create();
        bottomSheetFragment.setListData(options1Items);
        bottomSheetFragment.show(getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());

    }

    private Uri imageUri = null;

    /**
     * 前往照相机
     */
    private void goCamera() {
        // The file is named by the current time in milliseconds, e.g.
        // "<IMG_DIR>/1700000000000.jpg".
        File file = new File(FileUtil.IMG_DIR + "/" + System.currentTimeMillis() + ".jpg");
        // Kept in a field because the camera writes to EXTRA_OUTPUT. When no data Intent comes
        // back, chooseBelow or chooseAbove fall back to this Uri.
        imageUri = Uri.fromFile(file);
        // 照相
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, 100);
    }

    /**
     * 接收数据处理
     */
    @JavascriptInterface
    public void rightMenu(final String content) {

        // Moved to the UI thread because it removes and adds views. The list and the container are
        // reset first, so an empty content string clears the menu.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //初始化集合参数实体
                commonWebEntityList = new ArrayList<>();
                //清空所有的子View
                linearLayout.removeAllViews();
                if (!StringUtils.isEmpty(content)) {
                    // Expects a JSON array of objects with optional type, url, callback, name,
                    // font and color keys.
                    JSONArray jsonArray = JSON.parseArray(content);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject menuJson = (JSONObject) jsonArray.get(i);
                        CommonWebEntity entity = new CommonWebEntity();
                        try {
                            // Each key is read in its own try, so one bad field is logged and
                            // skipped without losing the rest of the entry.
                            if (!StringUtils.isEmpty(menuJson.getString("type"))) {
                                entity.setType(menuJson.getString("type"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (!StringUtils.isEmpty(menuJson.getString("url"))) {
                                entity.setUrl(menuJson.getString("url"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (!StringUtils.isEmpty(menuJson.getString("callback"))) {
                                entity.setCallback(menuJson.getString("callback"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!StringUtils.isEmpty(menuJson.getString("name"))) {
                                entity.setName(menuJson.getString("name"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!StringUtils.isEmpty(menuJson.getString("font"))) {
                                // The key is checked as a string, then read as an integer. A value
                                // that cannot be read as an integer is skipped, leaving the
                                // entity's own default.
                                entity.setFont(menuJson.getInteger("font"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (!StringUtils.isEmpty(menuJson.getString("color"))) {
                                entity.setColor(menuJson.getString("color"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        commonWebEntityList.add(entity);
                    }
                }

                //前端传过来的参数
                if (commonWebEntityList != null && commonWebEntityList.size() > 0) {
                    //反转集合元素排序
                    Collections.reverse(commonWebEntityList);
                    // After reversing, entries are added in the opposite order to the array, so
                    // [A, B] adds B first and then A.
                    for (int i = 0; i < commonWebEntityList.size(); i++) {
                        final CommonWebEntity detaEntity = commonWebEntityList.get(i);
                        // Only "text" and "img" entries produce a view; any other type is parsed
                        // but never shown.
                        if (detaEntity.getType().equals("text")) {
                            //类型为字体
                            TextView textView = new TextView(CommonWebActivity.this);
                            if (!TextUtils.isEmpty(detaEntity.getName())) {
                                textView.setText(detaEntity.getName());
                            }
                            // A font of 0 (including one never set) means the 14 sp default; other
                            // values are used as the size directly.
                            if (detaEntity.getFont() == 0) {
                                textView.setTextSize(14);
                            } else {
                                textView.setTextSize(detaEntity.getFont());
                            }
                            if (!TextUtils.isEmpty(detaEntity.getColor())) {
                                // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB";
                                // with no color given the default "#252525" is used.
                                textView.setTextColor(Color.parseColor(detaEntity.getColor()));
                            } else {
                                textView.setTextColor(Color.parseColor("#252525"));
                            }
                            // 设置控件间的间隔
                            textView.setPadding(DensityUtil.dip2px(CommonWebActivity.this,
                                    0), 0, DensityUtil.dip2px(CommonWebActivity.this, 8), 0);
                            // Text items get 8 dp of right padding and no left padding, to space
                            // them apart.
                            linearLayout.addView(textView);
                            // 为此控件添加事件
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);

                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Calls the page's function by name with no arguments,
                                            // e.g. callback "onSave" runs "javascript:onSave()".
                                            webView.loadUrl("javascript:" + detaEntity.getCallback() + "()", RequestHeaderUtils.getRequestHeaders());
                                        }
                                    });
                                }
                            });
                        } else if (detaEntity.getType().equals("img")) {
                            //类型为图片
                            ImageView imageView = new ImageView(CommonWebActivity.this);
                            //创建布局参数
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(CommonWebActivity.this, 42),
                                    DensityUtil.dip2px(CommonWebActivity.this, 42));
                            // Image items are 42 x 42 dp, with the same 8 dp right spacing as the
                            // text items.
                            params.setMargins(0, 0, DensityUtil.dip2px(CommonWebActivity.this, 8), 0);
                            imageView.setLayoutParams(params);
                            //为控件设置背景图片
                            ImageLoader.getInstance().displayImage(detaEntity.getUrl(), imageView);
                            linearLayout.addView(imageView);
                            // 为此控件添加事件
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    webView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Same callback mechanism as the text items: the named
                                            // page function is run with no arguments.
                                            webView.loadUrl("javascript:" + detaEntity.getCallback() + "()", RequestHeaderUtils.getRequestHeaders());
                                        }
                                    });
                                }
                            });
                        }
                    }
                }


            }
        });


    }

    /**
     * base64 图片保存
     */
    @JavascriptInterface
    public void saveImage(String url) {
        // Decodes the page's base64 string; a null bitmap means decoding failed and nothing is
        // written.
        Bitmap bitmap = ScreenShot.base64ToBitmap(url);
        if (bitmap == null) {
            ToastUtil.showSingletonToast(this, "保存失败");
        } else {
            String tempUrl = ScreenShot.savePic(bitmap, this);
            if (!TextUtils.isEmpty(tempUrl)) {
                // The media-scan broadcast lets gallery apps see the new file; the toast then
                // shows the saved path.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(tempUrl)))); //扫描相片
                ToastUtil.showSingletonToast(this, "图片已保存至" + tempUrl);
            } else {
                ToastUtil.showSingletonToast(this, "图片已保存失败了，请稍后再试!");
            }
        }
    }

    /**
     * h5点击返回的关闭事件
     */
    @JavascriptInterface
    public void onClose() {
        // Goes back one history entry if possible, else closes the screen. Unlike webBack, it does
        // not consult the page's saveModal.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * h5点击返回的关闭事件--页面返回上一页
     */
    @JavascriptInterface
    public void runOnAndroidBack() {

        // Same logic as onClose, but dispatched through runOnUiThread rather than the web view's
        // queue.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /***
     * 点击手机返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and routed through webBack; other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /***
     * 通用h5跳转安卓原生activity
     * @param linkPath  地址
     * @param param  参数对象
     * @param type  预留
     */
    @JavascriptInterface
    public void toAppactivity(String linkPath, String param, String type) {
        // Only pages on the app's own hosts may launch activities this way. linkPath must be a
        // fully qualified class name.
        if (!isOwnPage(mPageUrl)) {
            return;
        }
        try {
            Class<?> cls = Class.forName(linkPath);
            Intent intent = new Intent(this, cls);
            if (!TextUtils.isEmpty(param)) {
                JSONObject jsonp = JSON.parseObject(param);
                // Each key of the param object becomes a string extra, e.g. {"id":5} gives extra
                // "id" with value "5". Any failure, such as an unknown class or invalid JSON, is
                // only logged.
                Set<String> keys = jsonp.keySet();
                for (String key : keys) {
                    intent.putExtra(key, jsonp.getString(key));
                }
            }
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Whether the page is on one of the app's own hosts, those the callers open this screen with
     * (HostManage's base, OA, wap and api hosts). Only these pages get the login headers and the
     * bridge calls that hand out the user's data or act for the user; other sites' pages still show.
     */
    private boolean isOwnPage(String pageUrl) {
        // A null URL, or one without a host such as "about:blank", never counts as own.
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        if (host == null) {
            return false;
        }
        for (String own : new String[]{HostManage.getBaseUrl(this), HostManage.getOABaseUrl(this),
                HostManage.getRalravikWap(this), HostManage.getRalravikApi(this)}) {
            // Only the hosts are compared, ignoring case. Scheme, port and path do not matter, and
            // a subdomain of an own host does not match.
            if (host.equalsIgnoreCase(Uri.parse(own).getHost())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 is handled, shared by the camera and gallery. When both callbacks
        // are set, the older single-Uri callback takes priority.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                if (null != mUploadCallbackBelow) {
                    chooseBelow(resultCode, data);
                } else if (null != mUploadCallbackAboveL) {
                    chooseAbove(resultCode, data);
                } else {
                    // Reached when a result arrives with no upload pending, e.g. after a cancel
                    // path already answered with null.
                    ToastUtil.showSingletonToast("发生错误");
                }
            }
        } else {

            // Any non-OK result, such as the user backing out of the camera, answers whichever
            // upload is pending with null.
            if (mUploadCallbackBelow != null) {
                mUploadCallbackBelow.onReceiveValue(null);
            }


            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    private void chooseBelow(int resultCode, Intent data) {

        if (Activity.RESULT_OK == resultCode) {
            // A gallery pick returns a data Intent with the chosen Uri. A camera shot with
            // EXTRA_OUTPUT comes back with no data, so the file Uri from goCamera is used.
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {

                    mUploadCallbackBelow.onReceiveValue(result);

                } else {

                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {

                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {

            mUploadCallbackBelow.onReceiveValue(null);
        }

        // Cleared so a later result cannot be delivered to a callback that has already been
        // answered.
        mUploadCallbackBelow = null;

    }

    private void chooseAbove(int resultCode, Intent data) {

        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                // geturi turns a file-scheme image Uri into a MediaStore content Uri when it can;
                // otherwise the original Uri is passed on.
                Uri results = geturi(CommonWebActivity.this, data);
                if (results != null) {
                    Uri[] result = new Uri[]{results};
                    mUploadCallbackAboveL.onReceiveValue(result);

                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);

                }
            } else {
                // No data Intent means the camera path, so the page receives the file Uri prepared
                // in goCamera.
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {

            mUploadCallbackAboveL.onReceiveValue(null);

        }
        mUploadCallbackAboveL = null;
    }


    /**
     * Converts only "file" Uris whose Intent type contains "image/"; every other Uri is returned
     * unchanged.
     */
    public static Uri geturi(Context context, Intent intent) {
        Uri uri = intent.getData();
        String type = intent.getType();
        if (uri != null && "file".equals(uri.getScheme()) && (type != null && type.contains("image/"))) {
            String path = uri.getEncodedPath();
            if (path != null) {
                // The encoded path is decoded first because MediaStore stores plain paths, e.g.
                // "a%20b.jpg" is looked up as "a b.jpg".
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int image_id = 0;
                // If several rows match, the last row's _ID wins. An id of 0 is treated as "not
                // found" and leaves the original Uri.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    image_id = cur.getInt(index);
                }
                cur.close();
                if (image_id != 0) {
                    uri = Uri.parse("content://media/external/images/media/" + image_id);
                }
            }
        }
        return uri;
    }

    /**
     * web分享
     */
    @JavascriptInterface
    public void webAppShare(String type, String title, String content, String url, String miniPath, String image) {
        //目标内容
        ShareInfo shareInfo = new ShareInfo();
        // Positional variant of the page share call. Type selects the channel through
        // CommonWebUtils and must be a decimal string.
        shareInfo.setTitle(title);
        shareInfo.setSummary(content);
        shareInfo.setTargetUrl(url);
        shareInfo.setSite("www.ralravik.com");
        //图片处理
        if (TextUtils.isEmpty(image)) {
            shareInfo.setResource(R.mipmap.ralravik_icon_big);
        } else if (image.startsWith("http") || image.startsWith("https")) {
            image = image + "?imageView2/2/w/400/h/300";
            shareInfo.setImageUrl(image);
        } else {
            String imageUrl = ImageUtil.base64Save(CommonWebActivity.this, image);
            // Any other non-empty image is treated as base64 and saved locally. If saving fails,
            // the whole share is abandoned without a message.
            if (TextUtils.isEmpty(imageUrl)) return;
            shareInfo.setLocalImageUrl(imageUrl);
        }
        // With no link but an image, content type 1 is set so the image itself is shared.
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(image)) {
            shareInfo.setContentType(1);
        }
        shareInfo.setMiniPath(miniPath);
        CommonWebUtils.webAppShare2(CommonWebActivity.this, Integer.valueOf(type), shareInfo, getSupportFragmentManager());
    }


    /**
     * web分享
     */
    @JavascriptInterface
    public void webAppShare(String options) {
        // JSON variant of the same share flow. Keys: title, content, url, wxMiniId, image, path,
        // type and extraContent.
        JSONObject jsonObject = JSON.parseObject(options);
        //目标内容
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(jsonObject.getString("title"));//标题
        shareInfo.setSummary(jsonObject.getString("content"));//内容
        shareInfo.setTargetUrl(jsonObject.getString("url"));//链接地址
        shareInfo.setWxMiniId(jsonObject.getString("wxMiniId"));//微信小程序id
        shareInfo.setSite("www.ralravik.com");
        //图片处理
        String image = jsonObject.getString("image");//图片
        if (TextUtils.isEmpty(image)) {
            shareInfo.setResource(R.mipmap.ralravik_icon_big);
        } else if (image.startsWith("http") || image.startsWith("https")) {
            image = image + "?imageView2/2/w/400/h/300";
            shareInfo.setImageUrl(image);
        } else {
            String imageUrl = ImageUtil.base64Save(CommonWebActivity.this, image);
            if (TextUtils.isEmpty(imageUrl)) return;
            shareInfo.setLocalImageUrl(imageUrl);
        }
        // Same rule as the positional variant: no target URL plus an image gives an image-only
        // share.
        if (TextUtils.isEmpty(shareInfo.getTargetUrl()) && !TextUtils.isEmpty(image)) {
            shareInfo.setContentType(1);
        }
        shareInfo.setMiniPath(jsonObject.getString("path"));
        String type = jsonObject.getString("type");
        shareInfo.setExtraContent(jsonObject.getString("extraContent"));
        // Integer.valueOf needs "type" to be a decimal string; a missing key passes null and the
        // call throws.
        CommonWebUtils.webAppShare2(CommonWebActivity.this, Integer.valueOf(type), shareInfo, getSupportFragmentManager());
    }

    /**
     * web方式拨打电话
     */
    @JavascriptInterface
    public void webAppTel(String phoneNum) {
        // The number is passed as given to CommonUtil.call.
        CommonUtil.call(this, phoneNum);
    }

    /**
     * web方式发短信
     */
    @JavascriptInterface
    public void webAppSMG(String phoneStr, String content) {
        // Recipients and body go straight to the messaging screen helper.
        ShareUtil.gotoSendMsmActivity(this, phoneStr, content);
    }

    /**
     * web方式打开某个应用
     */
    @JavascriptInterface
    public void webOpenApp(String data, String packageData) {
        try {
            // getLaunchIntentForPackage returns null when the package has no launchable activity.
            // startActivity then throws, and the catch opens packageData as a URI instead, such as
            // a download page.
            Intent intent = getApplicationContext().getPackageManager()
                    .getLaunchIntentForPackage(data);
            startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse(packageData);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }

    }

    /**
     * web截图
     */
    @JavascriptInterface
    public void webAppCapture(String url) {
        // Empty input saves a capture of the current web view. An http(s) URL is downloaded with
        // Glide and then saved. Anything else is decoded as base64 straight to a file.
        if (TextUtils.isEmpty(url)) {
            Bitmap bitmap = ScreenShot.captureWebView(webView);
            ScreenShot.saveImageToGallery(this, bitmap);
        } else if (url.startsWith("http") || url.startsWith("https")) {
            Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    ScreenShot.saveImageToGallery(CommonWebActivity.this, bitmap);
                }
            });
        } else {
            ImageUtil.base64ToFile(this, url);
        }
    }

    /**
     * webApp预览图片
     *
     * @param imagePaths 图片列表
     * @param index      预览图片位置
     */
    @JavascriptInterface
    public void webPreviewAlbum(String imagePaths, String index) {
        // imagePaths is split on commas and index selects the start position, e.g. "a.jpg,b.jpg"
        // with "1" opens on b.jpg.
        ARouter.getInstance().build("/basic/pic/viewpage")
                .withStringArrayList("picList", StringUtils.onStringToList(imagePaths, ","))
                .withInt("position", Integer.valueOf(index)).navigation();
    }

    /***
     * 打开新的H5页面
     */
    @JavascriptInterface
    public void webAppToNewWeb(String url) {
        // Only pages on own hosts may open a new web screen; the URL is passed to
        // MemberWebViewActivity with false.
        if (!isOwnPage(mPageUrl)) {
            return;
        }
        MemberWebViewActivity.startActivity(this, url, false);

    }

    /**
     * webApp返回
     *
     * @param backType 返回类型（0:上一页  1：关闭）
     */
    @JavascriptInterface
    public void webAppBack(String backType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "0" or an empty value goes back in history, else closes; "1" always closes;
                // other numbers do nothing.
                if (!TextUtils.isEmpty(backType)) {

                    if (Integer.valueOf(backType) == 0) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    } else if (Integer.valueOf(backType) == 1) {
                        finish();
                    }
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }

            }
        });

    }

    /**
     * web跳转乐信聊天，当前不做处理
     */
    @JavascriptInterface
    public void webAppLeChat(String type, String id, String name, String source) {
    }

    @Override
    protected void onDestroy() {
        //关闭当前webView
        if (webView != null) {
            // The view is detached from its parent before teardown, and JavaScript is disabled so
            // bridge calls stop. Errors during cleanup are ignored so that super.onDestroy still
            // runs.
            try {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
            }
        }
        // Releases the status-bar setup made in onCreate before the base class finishes
        // destruction.
        ImmersionBar.with(this).destroy();
        super.onDestroy();
    }

    /**
     * 传递给h5的用户信息
     */
    @JavascriptInterface
    public void loadUserInfo() {
        // Posted to the web view because getUrl is read on the UI thread. The check uses the URL
        // shown now rather than mPageUrl.
        if (webView == null) return;
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (!isOwnPage(webView.getUrl())) {
                    return;
                }
                if (TextUtils.isEmpty(UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId())) {
                    // A missing login only shows a toast; the object is still built and sent.
                    ToastUtil.showSingletonToast("乐办公未登录，请先登录乐办公");
                }
                org.json.JSONObject jsonObject = new org.json.JSONObject();
                try {
                    // The "" + prefix turns null preferences into the text "null". The city code
                    // falls back to "000002" when no value is stored.
                    jsonObject.put("workerId", "" + UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId());
                    jsonObject.put("workerName", "" + UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerName());
                    jsonObject.put("cityCode", AppPrefs.get(CommonWebActivity.this).getString("citys_code", "000002"));
                    jsonObject.put("headPic", "" + UserPreferenceUtils.getInstance(CommonWebActivity.this).getHeadPic());
                    jsonObject.put("deptNumber", "" + UserPreferenceUtils.getInstance(CommonWebActivity.this).getDeptNumber());
                    jsonObject.put("deptName", "" + UserPreferenceUtils.getInstance(CommonWebActivity.this).getDeptName());
                    jsonObject.put("ppname", "android-jjr");
                    jsonObject.put("appName", "android-jjr");
                    jsonObject.put("token", "" + UserPreferenceUtils.getInstance(CommonWebActivity.this).getToken());
                    jsonObject.put("empNumber", "" + UserPreferenceUtils.getInstance(CommonWebActivity.this).getWorkerId());
                    jsonObject.put("appVersion", "" + AppInfo.getInstance(CommonWebActivity.this).getVersionName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The page must define a global setUserInfo that accepts this JSON as one
                // single-quoted string argument.
                webView.loadUrl("javascript:setUserInfo('" + jsonObject.toString() + "')");

            }
        });

    }

    /**
     * h5页面标题动态设置
     */
    @JavascriptInterface
    public void loadBarTitle(final String title) {
        // Unlike onReceivedTitle, the title set here is shown in full without truncation.
        if (tvTitle == null) return;

        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                tvTitle.setText(title);

            }
        });

    }


    /**
     * 小程序动态打开小程序
     */
    @JavascriptInterface
    public void toOtherMiniApp(String minAppKey, String minAppPage) {
        try {
            if (!TextUtils.isEmpty(minAppKey)) {
                // The target class is loaded by its fixed name through reflection. An empty
                // minAppKey does nothing.
                Class<?> cls = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");// 固定MinAppMainActivity路径
                Intent intent = new Intent(mContext, cls);
                // NEW_DOCUMENT with MULTIPLE_TASK starts a separate task on each call. The key is
                // used as both action and category, so intents for different keys are not equal.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                intent.setAction(minAppKey);
                intent.addCategory(minAppKey);
                intent.putExtra("minAppKey", minAppKey);
                if (!TextUtils.isEmpty(minAppPage)) {
                    intent.putExtra("minAppPage", minAppPage);
                }
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void jsBack() {
        // Posts a type-1 MyApplyWebEvent to EventBus subscribers before closing.
        MyApplyWebEvent event = new MyApplyWebEvent();
        event.type = 1;
        EventBus.getDefault().post(event);
        finish();
    }


    @JavascriptInterface
    public void jsBack(String params) {
        // Same as the no-argument form; params is not read.
        MyApplyWebEvent event = new MyApplyWebEvent();
        event.type = 1;
        EventBus.getDefault().post(event);
        finish();
    }


    //客户带看页面选择房源
    @JavascriptInterface
    public void runNativeFindHouseSubmit(final String params) {

        // Acts only with a non-empty payload, a chat session from the intent, and a page on an own
        // host.
        if (StringUtils.isEmpty(params) ||
                StringUtils.isEmpty(sessionId) || !isOwnPage(mPageUrl)) {
            return;
        }

        //设置选中的houseInfo
        NewBwzfEntity houseIdEntity = JSON.parseObject(params, NewBwzfEntity.class);
        if (houseIdEntity == null) {
            return;
        }

        // Optional invite text is sent first, so it comes before the house card in the chat.
        if (!StringUtils.isEmpty(houseIdEntity.getInviteWords())) {

            IMMessage textMsg = MessageBuilder.createTextMessage(sessionId, SessionTypeEnum.P2P, houseIdEntity.getInviteWords());
            NIMClient.getService(MsgService.class).sendMessage(textMsg, false);
            //添加到本地消息
            IMMessageEvent imEvent = new IMMessageEvent(textMsg, 1);
            // Each sent message is also posted as an IMMessageEvent so the open chat screen can
            // add it locally.
            EventBus.getDefault().post(imEvent);


        }


        //发送房源消息到对方
        IMMessage message = MessageBuilder.createCustomMessage(sessionId,
                SessionTypeEnum.P2P,
                new ConfirmBwzfAttachment(houseIdEntity));

        // The house card is built from the parsed entity and sent to the same P2P session.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        //添加到本地消息
        IMMessageEvent imEvent = new IMMessageEvent(message, 1);
        EventBus.getDefault().post(imEvent);


        // The screen closes right after sending; the send results are not awaited.
        finish();
    }
}
