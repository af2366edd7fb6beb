/*
 * Shows a contract-signing link or a QR code built from a URL passed in the launching Intent, then
 * lets the user share it, copy it, save the QR image or look up the property's owners. onCreate
 * subscribes to the event bus, binds the views, then reads the extras, and the "type" extra picks
 * the QR or link layout. Share buttons go through onClick, which throttles them and hands off to
 * runShare. Contacting owners chains two requests: a permission check, then the owner list. The
 * bus subscription is keyed on this activity and released in onDestroy.
 */
package com.belrario.oa.contract.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.base.activity.BaseActivity;
import com.belrario.config.HostManage;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.oa.R;
import com.belrario.oa.contract.entity.ContractPersonInfo;
import com.belrario.oa.contract.entity.FhInfo;
import com.belrario.oa.contract.fragment.ContactOwnerFragment;
import com.belrario.oa.esf.entity.OwnerItem;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.qRCode.QRCodeEvent;
import com.belrario.mobileoa.util.QRCodeUtils;
import com.belrario.rx.RxBus;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.ScreenShot;
import com.belrario.utils.StringUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.SelectBottomFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ShareContractActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mTitleLayout;
    private ImageView mTitleBack;
    private TextView mTitle;
    private ImageView mTitleMore;
    private ImageView mTitleSearch;
    private TextView mTitleRight;
    private View mLine;
    private LinearLayout mBottomLayout;
    private TextView mTvLook;
    private TextView mTvContactOwner;
    private TextView mTvTitps;
    private LinearLayout mShareLink;
    private TextView mTvLink;
    private LinearLayout mShareQr;
    private ImageView mImgQr;
    private TextView mTvQrTips;
    private LinearLayout mShareSelectLayout;
    private LinearLayout mShareToWx;
    private LinearLayout mShareToQq;
    private LinearLayout mShareToMsg;
    private TextView mTvCopy;
    private TextView mTvLinkTips;
    /**
     * Link or QR payload from the Intent; it is also the target URL for every share.
     */
    private String url;
    /**
     * "QR" or "LINK", compared case-insensitively; any other value leaves both layouts untouched
     * and writes no log.
     */
    private String type;
    private String id;
    /**
     * Local file of the saved QR image, filled on the first QR share and reused by later ones so
     * the image is written only once.
     */
    private String path;
    private String htbh;
    /**
     * Time of the last accepted share tap, shared by all three share buttons; 0 means no tap yet.
     */
    private long startTime;
    private List<ContractPersonInfo> contractPersonInfos;
    private String fhId;
    /**
     * Kept so the save-event handler can dismiss the sheet it opened.
     */
    SelectBottomFragment selectBottomFragment;

    /**
     * Set from the permission reply in selectRsTypeByFhId; only a true value leads on to the
     * owner-list request.
     */
    private boolean checkOwner = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_contract);
        // The subscription only reads fields when an event arrives, so it can be set up before the
        // views are bound.
        doSubscribe();
        initView();
        // Must follow initView, because it writes into the views bound there.
        initData();
    }

    private void initView() {
        mTitleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTitleBack = (ImageView) findViewById(R.id.title_back);
        mTitle = (TextView) findViewById(R.id.title);
        mTitleMore = (ImageView) findViewById(R.id.title_more);
        mTitleSearch = (ImageView) findViewById(R.id.title_search);
        mTitleRight = (TextView) findViewById(R.id.titleRight);
        mLine = findViewById(R.id.line);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mTvLook = (TextView) findViewById(R.id.tv_look);
        mTvContactOwner = (TextView) findViewById(R.id.tv_contact_owner);
        mTvTitps = (TextView) findViewById(R.id.tv_titps);
        mShareLink = (LinearLayout) findViewById(R.id.share_link);
        mTvLink = (TextView) findViewById(R.id.tv_link);
        mShareQr = (LinearLayout) findViewById(R.id.share_qr);
        mImgQr = (ImageView) findViewById(R.id.img_qr);
        mShareSelectLayout = (LinearLayout) findViewById(R.id.share_select_layout);
        mShareToWx = (LinearLayout) findViewById(R.id.share_to_wx);
        mShareToQq = (LinearLayout) findViewById(R.id.share_to_qq);
        mShareToMsg = (LinearLayout) findViewById(R.id.share_to_msg);
        mTvCopy = (TextView) findViewById(R.id.tv_copy);
        mTvLinkTips = (TextView) findViewById(R.id.tv_link_tips);
        mTvQrTips = (TextView) findViewById(R.id.tv_qr_tips);

        mTitleBack.setVisibility(View.VISIBLE);
        mTitleBack.setOnClickListener(this);
        mShareToWx.setOnClickListener(this);
        mShareToQq.setOnClickListener(this);
        mShareToMsg.setOnClickListener(this);
        mTvContactOwner.setOnClickListener(this);
        mTvLook.setOnClickListener(this);
        mTvCopy.setOnClickListener(this);
        // A long press on the QR image is the only way to open the save sheet; returning true
        // consumes the press so no normal click follows.
        mImgQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSelectView();
                return true;
            }
        });

    }

    private void initData() {
        fhId = getIntent().getStringExtra("fhId");
        id = getIntent().getStringExtra("id");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        htbh = getIntent().getStringExtra("htbh");
        // May be null when the extra is absent; both branches check for null and empty before
        // building the tip text.
        contractPersonInfos = (ArrayList) getIntent().getSerializableExtra("contractPersonInfos");
        if ("QR".equalsIgnoreCase(type)) {
            mShareLink.setVisibility(View.GONE);
            mShareQr.setVisibility(View.VISIBLE);
            // With no URL the image stays empty but the QR layout, title and log still go ahead.
            if (!TextUtils.isEmpty(url)) {
                mImgQr.setImageBitmap(QRCodeUtils.createCode(url, 400, 400));
            }
            mTitle.setText("分享二维码");
            // Logs 1 for a QR view and 2 for a link view, so the server can tell them apart.
            writeLog(1);

            if (contractPersonInfos != null && contractPersonInfos.size() > 0) {
                // The names and phones are gathered in the same order, so the nth name and the nth
                // phone in the tip belong to the same person, joined by "、".
                List<String> xms = new ArrayList<>();
                List<String> phones = new ArrayList<>();
                for (ContractPersonInfo contractPersonInfo : contractPersonInfos) {
                    xms.add(contractPersonInfo.xm);
                    phones.add(contractPersonInfo.dh);
                }
                mTvQrTips.setText("把二维码分享给业主" + StringUtils.onListToString(xms, "、") + "进行签署；且需要是" + StringUtils.onListToString(phones, "、") + "登录进行合同签署。");
            }
        } else if ("LINK".equalsIgnoreCase(type)) {
            mTvLink.setText(url);
            mShareLink.setVisibility(View.VISIBLE);
            mShareQr.setVisibility(View.GONE);
            mTitle.setText("分享链接");
            writeLog(2);
            if (contractPersonInfos != null && contractPersonInfos.size() > 0) {
                List<String> xms = new ArrayList<>();
                List<String> phones = new ArrayList<>();
                for (ContractPersonInfo contractPersonInfo : contractPersonInfos) {
                    xms.add(contractPersonInfo.xm);
                    phones.add(contractPersonInfo.dh);
                }
                mTvLinkTips.setText("把链接分享给业主" + StringUtils.onListToString(xms, "、") + "进行签署；且需要是" + StringUtils.onListToString(phones, "、") + "登录进行合同签署。");
            }
        }
    }

    private void showSelectView() {
        selectBottomFragment = new SelectBottomFragment();
        Bundle bundle = new Bundle();
        // Passes 101 as the sheet's "type" argument; the sheet's own code decides what it means.
        bundle.putInt("type", 101);
        selectBottomFragment.setArguments(bundle);
        selectBottomFragment.setView2(null, null);
        selectBottomFragment.show(getSupportFragmentManager(), "fragment");
    }

    /**
     * Fire-and-forget report keyed by htbh; the screen does not wait for it, and a failure only
     * shows a toast.
     */
    private void writeLog(int lx) {
        Map<String, String> params = new HashMap<>();
        params.put("htbh", htbh);
        params.put("lx", lx + "");
        String api = HostManage.getBaseUrl(this) + "/jjrplus/entrustHt/writeLog";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(this, api, params) {
            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(errMsg);
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (!httpRes.isSuccess()) {
                    // A failed reply with no message is ignored without a toast.
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    private void doSubscribe() {
        RxBus.getDefault().addSubscription(this, RxBus.getDefault()
                .doSubscribe(QRCodeEvent.class, new Action1<QRCodeEvent>() {
                    @Override
                    public void call(QRCodeEvent qrCodeEvent) {
                        // The match uses contains, not equals, so any TAG with this text inside it
                        // triggers a save.
                        if (qrCodeEvent.TAG.contains("SELECT_SAVE_QRCODE")) {
                            if (selectBottomFragment != null && selectBottomFragment.isVisible()) {
                                selectBottomFragment.dismiss();
                            }
                            // The back button is hidden while the QR view is captured and shown
                            // again afterwards, whether or not the save failed.
                            mTitleBack.setVisibility(View.GONE);
                            try {
                                // Any exception from the capture or the gallery write is caught,
                                // so a failed save only shows a failure toast.
                                Bitmap bitmap = ScreenShot.getViewBitmap(mImgQr);
                                ScreenShot.saveImageToGallery(ShareContractActivity.this, bitmap);
                                ToastUtil.showToast(ShareContractActivity.this, "保存成功");
                            } catch (Exception e) {
                                ToastUtil.showToast(ShareContractActivity.this, "保存失败");
                            }
                            mTitleBack.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * Builds one ShareInfo and routes it by platform key; an unknown key builds the info and then
     * does nothing.
     */
    private void runShare(String title, String targetUrl, String platform) {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle("电子委托合同");
        if (!TextUtils.isEmpty(title)) {
            // Long titles are cut to 39 characters plus "...": a 50-character title becomes a
            // 42-character summary. The 9-character title passed from onClick is kept whole.
            if (title.length() > 40) {
                shareInfo.setSummary(title.substring(0, 39) + "...");
            } else {
                shareInfo.setSummary(title);
            }
        }
        shareInfo.setTargetUrl(targetUrl);
        shareInfo.setSite("www.site.example");
        shareInfo.setAppName(getResources().getString(R.string.app_name));
        shareInfo.setResource(R.mipmap.ic_launcher);
        // Only QR mode attaches an image; link mode shares the title, summary and URL alone.
        if ("QR".equalsIgnoreCase(type)) {
            if (TextUtils.isEmpty(path)) {
                path = ScreenShot.saveImage(this, ScreenShot.getViewBitmap(mImgQr));
            }
            shareInfo.setLocalImageUrl(path);
            shareInfo.setContentType(1);
        }
        switch (platform) {
            case "msg"://短信
                sendSMS(shareInfo);
                break;
            case "qq"://qq
                // The numeric codes passed here and for wx select the target inside the Share
                // library.
                Share.getInstance().share(this, 3, shareInfo, new ShareListener());
                break;
            case "wx"://微信
                Share.getInstance().share(this, 1, shareInfo, new ShareListener());
                break;
        }
    }

    private void sendSMS(ShareInfo shareInfo) {
        // If the summary already holds both the title and the URL, it is sent alone. With the text
        // passed from onClick it holds neither, so the message becomes title, summary and URL
        // joined by spaces.
        if (shareInfo.getSummary().contains(shareInfo.getTitle()) && shareInfo.getSummary().contains(shareInfo.getTargetUrl())) {
            //内容已包含标题和链接
            IntentUtil.gotoSendMsmActivity(ShareContractActivity.this, "", shareInfo.getSummary());
        } else {
            IntentUtil.gotoSendMsmActivity(ShareContractActivity.this, "", shareInfo.getTitle() + " " + shareInfo.getSummary() + " " + shareInfo.getTargetUrl());
        }
    }

    /**
     * All callbacks are empty, so the share's success, error or cancel result is never acted on.
     */
    class ShareListener implements OnShareListener {
        public ShareListener() {
        }

        @Override
        public void onComplete(int shareContent, @Nullable String thirdInfo) {
        }

        @Override
        public void onError(int shareContent, @Nullable String errorMsg) {
        }

        @Override
        public void onCancel(int shareContent, @Nullable String thirdInfo) {
        }
    }

    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.share_to_wx:
                // All three share buttons share startTime as one 2000 ms window. Tapping wx at t
                // and then qq at t+1500 shows the toast and is dropped without moving startTime,
                // while a tap at t+2100 is accepted.
                if (startTime != 0 && System.currentTimeMillis() - startTime < 2000) {
                    ToastUtil.showToast(this, "请勿频繁操作~~");
                    return;
                }
                startTime = System.currentTimeMillis();
                runShare("请签署您的委托合同", url, "wx");
                break;
            case R.id.share_to_qq:
                if (startTime != 0 && System.currentTimeMillis() - startTime < 2000) {
                    ToastUtil.showToast(this, "请勿频繁操作~~");
                    return;
                }
                startTime = System.currentTimeMillis();
                runShare("请签署您的委托合同", url, "qq");
                break;
            case R.id.share_to_msg:
                if (startTime != 0 && System.currentTimeMillis() - startTime < 2000) {
                    ToastUtil.showToast(this, "请勿频繁操作~~");
                    return;
                }
                startTime = System.currentTimeMillis();
                runShare("请签署您的委托合同", url, "msg");
                break;
            case R.id.tv_contact_owner:
                // Starts the two-request chain that ends in the owner dialog.
                selectRsTypeByFhId();
                break;
            case R.id.tv_look:
                startActivity(new Intent(this, ContractScheduleActivity.class));
                break;
            case R.id.tv_copy:
                // Copies whatever the link view shows, which in QR mode was never set by initData.
                copy(mTvLink.getText().toString(), this);
                break;
        }
    }

    //判断是否有权限查看业主
    private void selectRsTypeByFhId() {
        // The loading dialog opened here must be closed on every path; when access is granted,
        // getOwner takes over closing it.
        showLoadDialog(this, "获取业主信息");
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        // Access is checked per worker as well as per fhId.
        params.put("workerId", UserPreferenceUtils.getInstance(this).getWorkerId());
        String api = HostManage.getBaseUrl(this) + "/jjrplus/entrustHt/selectRsTypeByFhId";
        NetworkTask.getInstance().OkHttpNoteApi(api, params, new FastJsonCallback(this, api, params) {
            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(errMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                if (httpRes.isSuccess()) {
                    // Parses the data into FhInfo; only the isCheckOwner flag is read from it.
                    FhInfo fhInfo = com.alibaba.fastjson.JSON.parseObject(httpRes.getData(), FhInfo.class);
                    checkOwner = fhInfo.isCheckOwner();
                    if (checkOwner) {
                        getOwner();
                    } else {
                        closeLoadDialog();
                        ToastUtil.showSingletonToast("您无权限查看业主");
                    }
                } else {
                    closeLoadDialog();
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    private void getOwner() {
        Map<String, String> params = new HashMap<>();
        params.put("fhId", fhId);
        String api = HostManage.getBaseUrl(this) + "/jjrplus/owner/queryOwnerList";
        // The sent parameters pass through JJSAesUtils.getMap, while the callback is given the
        // plain map.
        NetworkTask.getInstance().OkHttpNoteApi(api, JJSAesUtils.getMap(params, "YOUR_AES_KEY"), new FastJsonCallback(this, api, params) {
            @Override
            public void _onError(String errMsg) {
                ToastUtil.showSingletonToast(errMsg);
                closeLoadDialog();
            }

            @Override
            public void onResponse(HttpRes httpRes) {
                // Closed first, so the dialog is gone whatever the reply holds.
                closeLoadDialog();
                if (httpRes.isSuccess()) {
                    List<OwnerItem> list = JSON.parseArray(httpRes.getData(), OwnerItem.class);
                    // An empty or null list gets a toast instead of an empty dialog.
                    if (list != null && list.size() > 0) {
                        showContractDialog(list);
                    } else {
                        ToastUtil.showSingletonToast("暂无业主信息");
                    }
                } else {
                    if (!TextUtils.isEmpty(httpRes.getErrorMsg())) {
                        ToastUtil.showSingletonToast(httpRes.getErrorMsg());
                    }
                }
            }
        });
    }

    private void showContractDialog(List<OwnerItem> list) {
        // A new dialog fragment is built on each call and given the parsed owners.
        ContactOwnerFragment contactOwnerFragment = new ContactOwnerFragment();
        contactOwnerFragment.setList(list);
        contactOwnerFragment.show(getSupportFragmentManager(), "bottomDialogFragment");
    }

    /**
     * Static, so it works with any Context; the text is trimmed before it goes to the clipboard.
     */
    public static void copy(String content, Context context) {
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content.trim());
            ToastUtil.showToast(context, "复制成功");
        } catch (Exception e) {
            ToastUtil.showToast(context, "复制失败");
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing with the same key used in doSubscribe releases the QR-save handler, so it
        // can no longer touch this activity's views.
        super.onDestroy();
        //取消RxBus订阅
        RxBus.getDefault().unSubscribe(this);
    }
}
