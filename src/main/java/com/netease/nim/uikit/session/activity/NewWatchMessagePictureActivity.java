/*
 * Shows a session's pictures full screen in a pager and offers saving, editing, forwarding,
 * collecting and QR-code actions on the current picture. Entries come from a message list handed
 * over through ImWeakDataHolder, or from three chained SDK history queries (image, custom, then
 * file messages). They are sorted by time and opened at the page matching the tapped message. When
 * a page settles, onViewPagerSelected binds the shared `image` view, loads the best local or
 * remote source with Glide, and may decode a QR code into `result`. That field decides whether the
 * menus offer QR recognition, and identificatPicture hands its text to mHandler, which routes on
 * the text's prefix.
 */
package com.netease.nim.uikit.session.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belrario.basicui.activity.WebViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.ui.library.widget.galleryfinal.widget.zoonview.PhotoViewAttacher;
import com.belrario.base.activity.BaseActivity;
import com.belrario.oa.entity.NearByDeptEntity;
import com.belrario.basicui.entity.YjEntity;
import com.belrario.basicui.widget.BasicMyDialog;
import com.belrario.basicui.widget.bottomSheet.BottomSheetFragment;
import com.belrario.basicui.widget.bottomSheet.model.ComBottomSheetData;
import com.belrario.approval.config.Constant;
import com.belrario.config.HostManage;
import com.belrario.config.MinAppConfig;
import com.belrario.entity.HttpRes;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.okhttp.OkHttpUtils;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.FileCallBack;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.qRCode.QRCodeUtils;
import com.belrario.utils.ToastUtil;
import com.netease.nim.uikit.ChatPhotoView;
import com.netease.nim.uikit.CreateImageMsgUtil;
import com.netease.nim.uikit.FileDownloadUtil;
import com.netease.nim.uikit.ForwardMessageUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.ViewPagerFixed;
import com.netease.nim.uikit.common.Common;
import com.netease.nim.uikit.common.util.WatchMessagePicUtil;
import com.belrario.utils.FileUtil;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nim.uikit.model.WatchMessage;
import com.netease.nim.uikit.session.ImWeakDataHolder;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.Call;
import okhttp3.Response;

public class NewWatchMessagePictureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the tapped IMMessage; onCreate reads it only when pageType is not 1.
     */
    private static final String INTENT_EXTRA_IMAGE = "INTENT_EXTRA_IMAGE";
    /**
     * Intent extra key for the optional Bundle passed by every start overload and read in
     * extractViewInfoFromBundle.
     */
    private static final String IMAGE_SIZE_EXTRA = "IMAGE_SIZE_EXTRA";

    /**
     * Message the viewer was opened for. setDisplayIndex matches its UUID to pick the first page,
     * loadData uses its session to query history, and doForwardMessage falls back to it when an
     * entry carries no IMMessage.
     */
    private IMMessage message;

    private ViewPagerFixed viewPager;
    /**
     * Photo view of the most recently selected page. updateCurrentImageView reassigns it on every
     * selection, so Glide loads and download callbacks always draw into whichever page was
     * selected last.
     */
    private ChatPhotoView image;
    /**
     * Label over the bottom area that shows a view-original prompt with the file size, an
     * already-original note, download percentages or a completion note. onClick reads its text to
     * decide whether a tap starts a download.
     */
    private TextView yuantuView;
    private ImageView moreBtn;
    private ImageView picEdit;
    private ImageView picDown;
    /**
     * Hidden while the user drags the pager and shown again for any other scroll state.
     */
    private RelativeLayout bottomLayout;

    // 获取整个消息体数据
    private List<IMMessage> msgList;

    /**
     * Page to open first. setDisplayIndex sets it; when no entry matches it stays 0.
     */
    private int firstDisplayImageIndex;

    /**
     * Pages in ascending time order. Entries with an empty URL carry an IMMessage with a
     * FileAttachment (image or image-like file). Entries with a URL come from custom messages and
     * carry their own extension. Every action indexes this list with selectPostion.
     */
    private List<WatchMessage> watchMessages;

    private PagerAdapter adapter;

    private TextView mTvCancel;

    /**
     * Picture URL passed by the opener. When several entries share one message UUID,
     * setDisplayIndex uses it to choose among them; when it is empty, the first UUID match wins.
     */
    private String url;

    /**
     * Set by onPageSelected and cleared once the scroll comes to rest, so the selection work in
     * onPageScrolled runs once per settled page change.
     */
    private boolean newPageSelected = false;

    /**
     * QR decode result for the current page, or null. onViewPagerSelected clears it and the image
     * loaders fill it in. Both menus add the recognition entry only while it is non-null.
     */
    com.google.zxing.Result result;

    /**
     * Created in identificatPicture before any parse message is sent, so the handler can dismiss
     * it.
     */
    private ProgressDialog mProgress;

    /**
     * Message code used between identificatPicture's worker thread and mHandler.
     */
    private static final int PARSE_BARCODE_SUC = 300;

    /**
     * Index of the page the user has settled on. Starts at firstDisplayImageIndex and is updated
     * only when a scroll settles. Save, edit, collect, forward and download all read this index.
     */
    private int selectPostion = 0;//当前选中的位置

    /**
     * 1 when opened through the pageType overload. The message then comes from ImWeakDataHolder,
     * the more button is hidden, the long-press menu drops forward and collect, and a full-path
     * picture is labelled as already original.
     */
    private int pageType = 0;

    /**
     * Created without an explicit looper, so it runs on the thread that built the activity.
     * Posting to it from identificatPicture's worker thread moves dialog dismissal and navigation
     * onto the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before any branch so the progress dialog closes even when the text is
            // empty or unrecognised.
            mProgress.dismiss();
            if (msg.what == PARSE_BARCODE_SUC) {
                //二维码解析成功之后的操作
                String barcode = (String) msg.obj;
                if (TextUtils.isEmpty(barcode)) {
                    return;
                }
                // Group-join code. The group id is the text between the first and second colon,
                // e.g. "jjsoa:123" yields "123". "jjsoaSuper:" never reaches this branch because
                // its sixth character is not a colon.
                if (barcode.startsWith("jjsoa:")) {
                    try {
                        // The target activity is resolved by name at runtime. When the class is
                        // absent, the exception is only printed and nothing opens.
                        Class<?> aClass = Class.forName("com.belrario.mobileoa.ui.chat.activity.AddGroupByQRCodeActivity");
                        Intent webcast = new Intent(NewWatchMessagePictureActivity.this, aClass);
                        webcast.putExtra("imGroupId", barcode.split(":")[1]);
                        NewWatchMessagePictureActivity.this.startActivity(webcast);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (barcode.contains("ai_train_api/evalSheet") && Constant.isRovaPage(NewWatchMessagePictureActivity.this, barcode)) {
                    Intent webcast = new Intent(NewWatchMessagePictureActivity.this, WebViewActivity.class);
                    webcast.putExtra("title", "评估");
                    webcast.putExtra("url", barcode + "&loginEmpNumber=" + UserPreferenceUtils.getInstance(NewWatchMessagePictureActivity.this).getWorkerId());
                    NewWatchMessagePictureActivity.this.startActivity(webcast);
                } else if (barcode.startsWith("jjsoaSuper:")) {
                    try {
                        Class<?> aClass = Class.forName("com.belrario.mobileoa.ui.chat.activity.AddGroupByQRCodeActivity");
                        Intent webcast = new Intent(NewWatchMessagePictureActivity.this, aClass);
                        webcast.putExtra("imGroupId", barcode.split(":")[1]);
                        webcast.putExtra("groupType", 2);
                        NewWatchMessagePictureActivity.this.startActivity(webcast);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (barcode.startsWith("yj:")) {
                    try {
                        YjEntity mYjEntity = JSON.parseObject(barcode.substring(3), YjEntity.class);
                        if (mYjEntity != null) {
                            try {
                                // mTime is treated as an expiry timestamp in milliseconds. With l1
                                // = now - mTime, the request goes out only while l1 is negative.
                                // For example, mTime = now + 60000 gives l1 = -60000 and proceeds,
                                // while mTime = now - 1 gives 1 and shows the expired toast. A
                                // non-numeric mTime throws NumberFormatException, which the inner
                                // catch only prints.
                                if(!TextUtils.isEmpty(mYjEntity.getmTime())){
                                    long mytime = Long.parseLong(mYjEntity.getmTime());
                                    Long l1=System.currentTimeMillis()-mytime;
                                    Long l2=l1/(1000*60);
                                    if (l1 >= 0) {
                                        ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "二维码已过期");
                                    } else {
                                        // branchNumber is sent only for yjType "2". Appending ""
                                        // to yjType turns a null value into the text "null".
                                        Map<String, String> params = new HashMap<>();
                                        params.put("fhId", mYjEntity.getFhId());
                                        params.put("workerId", UserPreferenceUtils.getInstance(NewWatchMessagePictureActivity.this).getWorkerId());
                                        if(!TextUtils.isEmpty(mYjEntity.getYjType())){
                                            if("2".equals(mYjEntity.getYjType())){
                                                params.put("branchNumber",mYjEntity.getKeyDepartmentId());
                                            }
                                        }
                                        params.put("yjType", mYjEntity.getYjType() + "");
                                        params.put("force", "true");
                                        final String urls = HostManage.getBaseUrl(NewWatchMessagePictureActivity.this) + "/jjrplus/key/selectDutyHouseAndNearByDept";
                                        // Server check of the user's duty house and nearby branch.
                                        // The result decides between opening the key details page
                                        // and a refusal dialog.
                                        NetworkTask.getInstance().OkHttpNoteApi(urls, params,
                                                new FastJsonCallback(NewWatchMessagePictureActivity.this,urls,params) {

                                                    @Override
                                                    public void onResponse(HttpRes response) {
                                                        if(response.isSuccess()){
                                                            NearByDeptEntity nearByDeptEntity = JSON.parseObject(response.getData(), NearByDeptEntity.class);
                                                            if (nearByDeptEntity != null) {
                                                                // Only a user from the entity's own branch gets the
                                                                // details page. It receives the payload fields plus
                                                                // the nearby branch name and id from the response,
                                                                // each appended with "" so nulls become "null".
                                                                if (nearByDeptEntity.isSelfDept()) {
                                                                    //自己分行的
                                                                    try {
                                                                        Class<?> aClass = Class.forName("com.belrario.esf.activity.EsfDetailsActivity");
                                                                        Intent mIntent = new Intent(NewWatchMessagePictureActivity.this, aClass);
                                                                        mIntent.putExtra("fhId", mYjEntity.getFhId() + "");
                                                                        mIntent.putExtra("keyName", mYjEntity.getKeyName() + "");
                                                                        mIntent.putExtra("keyDepartment", mYjEntity.getKeyDepartment() + "");
                                                                        mIntent.putExtra("keyType", mYjEntity.getKeyType() + "");
                                                                        mIntent.putExtra("sourceType", "yj");
                                                                        mIntent.putExtra("yjType", mYjEntity.getYjType() + "");
                                                                        mIntent.putExtra("keyDepartmentId", mYjEntity.getKeyDepartmentId() + "");
                                                                        mIntent.putExtra("nearByDeptName", nearByDeptEntity.getNearByDeptName() + "");
                                                                        mIntent.putExtra("nearByDeptId", nearByDeptEntity.getNearByDeptId() + "");
                                                                        startActivity(mIntent);
                                                                    } catch (ClassNotFoundException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {
                                                                    // Refusal dialog. When the response has a nearby
                                                                    // branch name, the message names it; otherwise a
                                                                    // generic wording is used. The button listener adds
                                                                    // nothing beyond closing.
                                                                    BasicMyDialog dialog = new BasicMyDialog(NewWatchMessagePictureActivity.this);
                                                                    dialog.setCancelable(false);
                                                                    dialog.setEanbleBackKey(true);
                                                                    if(!TextUtils.isEmpty(nearByDeptEntity.getNearByDeptName())){
                                                                        dialog.setMsg("只有" + nearByDeptEntity.getNearByDeptName() + "人员才能扫码移交钥匙！");
                                                                    }else{
                                                                        dialog.setMsg("只有就近分行的人员才能扫码移交钥匙！");
                                                                    }
                                                                    dialog.setSingleBtn(true);
                                                                    dialog.setOkText("我知道了");
                                                                    dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                                        @Override
                                                                        public void onClick(int which, BasicMyDialog dialog) {
                                                                        }
                                                                    });
                                                                    dialog.show();
                                                                }
                                                            } else {
                                                                // A response body that parses to null gets the same
                                                                // generic refusal as an unnamed branch.
                                                                BasicMyDialog dialog = new BasicMyDialog(NewWatchMessagePictureActivity.this);
                                                                dialog.setCancelable(false);
                                                                dialog.setEanbleBackKey(true);
                                                                dialog.setMsg("只有就近分行的人员才能扫码移交钥匙！");
                                                                dialog.setSingleBtn(true);
                                                                dialog.setOkText("我知道了");
                                                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                                    @Override
                                                                    public void onClick(int which, BasicMyDialog dialog) {
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }

                                                        }else{
                                                            // A failed HttpRes shows the server's error message;
                                                            // transport errors arrive in _onError instead.
                                                            ToastUtil.showSingletonToasts(response.getErrorMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void _onError(String errorMsg) {
                                                        ToastUtil.showSingletonToast(errorMsg);
                                                    }
                                                });
                                    }
                                }else{
                                    ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "二维码参数异常");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "二维码参数异常");
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "无法识别的二维码，请重新尝试");
                    }
                } else if (barcode.startsWith("jys:")) {
                    try {
                        YjEntity mYjEntity = JSON.parseObject(barcode.substring(4), YjEntity.class);
                        if (mYjEntity != null) {
                            try {
                                if(!TextUtils.isEmpty(mYjEntity.getmTime())){
                                    long mytime = Long.parseLong(mYjEntity.getmTime());
                                    Long l1=System.currentTimeMillis()-mytime;
                                    Long l2=l1/(1000*60);
                                    if (l1 >= 0) {
                                        ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "二维码已过期");
                                    } else {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("fhId", mYjEntity.getFhId());
                                        params.put("force", "true");
                                        final String urls = HostManage.getBaseUrl(NewWatchMessagePictureActivity.this) + "/jjrplus/key/checkIsCustodial";
                                        NetworkTask.getInstance().OkHttpNoteApi(urls, params,
                                                new FastJsonCallback(NewWatchMessagePictureActivity.this,urls,params) {

                                                    @Override
                                                    public void onResponse(HttpRes response) {
                                                        if(response.isSuccess()){
                                                            String checkIsCustodial = response.getData();
                                                            // Only the exact string "true" in the response data
                                                            // counts as permission; anything else, including
                                                            // null, shows the no-permission dialog.
                                                            if ("true".equals(checkIsCustodial)) {//有钥匙保管权限
                                                                try {
                                                                    Class<?> aClass = Class.forName("com.belrario.esf.activity.EsfDetailsActivity");
                                                                    Intent mIntent = new Intent(NewWatchMessagePictureActivity.this, aClass);
                                                                    mIntent.putExtra("fhId", mYjEntity.getFhId() + "");
                                                                    mIntent.putExtra("keyName", mYjEntity.getKeyName() + "");
                                                                    mIntent.putExtra("keyDepartment", mYjEntity.getKeyDepartment() + "");
                                                                    mIntent.putExtra("cffh", mYjEntity.getCffh() + "");
                                                                    mIntent.putExtra("workerName", mYjEntity.getWorkerName() + "");
                                                                    mIntent.putExtra("deptName", mYjEntity.getDeptName() + "");
                                                                    mIntent.putExtra("workerId", mYjEntity.getWorkerId() + "");
                                                                    mIntent.putExtra("keyType", mYjEntity.getKeyType() + "");
                                                                    // sourceType tells the details page which flow
                                                                    // started it: "yj", "jys" or "hys".
                                                                    mIntent.putExtra("sourceType", "jys");
                                                                    startActivity(mIntent);
                                                                } catch (ClassNotFoundException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                BasicMyDialog dialog = new BasicMyDialog(NewWatchMessagePictureActivity.this);
                                                                dialog.setCancelable(false);
                                                                dialog.setEanbleBackKey(true);
                                                                dialog.setMsg("暂无权限借钥匙！");
                                                                dialog.setSingleBtn(true);
                                                                dialog.setOkText("我知道了");
                                                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                                    @Override
                                                                    public void onClick(int which, BasicMyDialog dialog) {
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }
                                                        }else{
                                                            ToastUtil.showSingletonToasts(response.getErrorMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void _onError(String errorMsg) {
                                                        ToastUtil.showSingletonToasts(errorMsg);
                                                    }
                                                });

                                    }
                                }else{
                                    ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "二维码参数异常");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "二维码参数异常");
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "无法识别的二维码，请重新尝试");
                    }
                } else if (barcode.startsWith("hys:")) {
                    try {
                        YjEntity mYjEntity = JSON.parseObject(barcode.substring(4), YjEntity.class);
                        if (mYjEntity != null) {
                            try {
                                if(!TextUtils.isEmpty(mYjEntity.getmTime())){
                                    long mytime = Long.parseLong(mYjEntity.getmTime());
                                    Long l1=System.currentTimeMillis()-mytime;
                                    Long l2=l1/(1000*60);
                                    if (l1 >= 0) {
                                        ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "二维码已过期");
                                    } else {
                                        Map<String, String> params = new HashMap<>();
                                        params.put("fhId", mYjEntity.getFhId());
                                        params.put("force", "true");
                                        final String urls = HostManage.getBaseUrl(NewWatchMessagePictureActivity.this) + "/jjrplus/key/checkIsCustodial";
                                        NetworkTask.getInstance().OkHttpNoteApi(urls, params,
                                                new FastJsonCallback(NewWatchMessagePictureActivity.this,urls,params) {

                                                    @Override
                                                    public void onResponse(HttpRes response) {
                                                        if(response.isSuccess()){
                                                            String checkIsCustodial = response.getData();
                                                            if ("true".equals(checkIsCustodial)) {//有钥匙保管权限
                                                                try {
                                                                    Class<?> aClass = Class.forName("com.belrario.esf.activity.EsfDetailsActivity");
                                                                    Intent mIntent = new Intent(NewWatchMessagePictureActivity.this, aClass);
                                                                    mIntent.putExtra("fhId", mYjEntity.getFhId() + "");
                                                                    mIntent.putExtra("borrowerName", mYjEntity.getBorrowerName() + "");
                                                                    mIntent.putExtra("borrowerDeptName", mYjEntity.getBorrowerDeptName() + "");
                                                                    mIntent.putExtra("keyType", mYjEntity.getKeyType() + "");
                                                                    mIntent.putExtra("sourceType", "hys");
                                                                    startActivity(mIntent);
                                                                } catch (ClassNotFoundException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                BasicMyDialog dialog = new BasicMyDialog(NewWatchMessagePictureActivity.this);
                                                                dialog.setCancelable(false);
                                                                dialog.setEanbleBackKey(true);
                                                                dialog.setMsg("暂无权限归还钥匙！");
                                                                dialog.setSingleBtn(true);
                                                                dialog.setOkText("我知道了");
                                                                dialog.setOnDialogBtnListener(new BasicMyDialog.OnDialogBtnListener() {
                                                                    @Override
                                                                    public void onClick(int which, BasicMyDialog dialog) {
                                                                    }
                                                                });
                                                                dialog.show();
                                                            }
                                                        }else{
                                                            ToastUtil.showSingletonToasts(response.getErrorMsg());
                                                        }
                                                    }

                                                    @Override
                                                    public void _onError(String errorMsg) {
                                                        ToastUtil.showSingletonToasts(errorMsg);
                                                    }
                                                });

                                    }
                                }else{
                                    ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "二维码参数异常");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "二维码参数异常");
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "无法识别的二维码，请重新尝试");
                    }

                } else if (barcode.startsWith("jjsHouse")) {
                    try {
                        Class<?> aClass;
                        try {
                            aClass = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                            Intent intent = new Intent(NewWatchMessagePictureActivity.this, aClass);
                            // FLAG_ACTIVITY_MULTIPLE_TASK, combined with whatever task flags the
                            // target declares, lets the mini-app open as its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            intent.putExtra("minAppKey", MinAppConfig.getMinAppIdJZXS(NewWatchMessagePictureActivity.this));
                            intent.putExtra("minAppIcon", "");
                            intent.putExtra("minAppPage", "/plateShow.html?jsonData=" + barcode.split(":")[1] + "&isSubpan=true");
                            intent.putExtra("minAppName", "集中销售");
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "无法识别的二维码，请重新尝试");
                    }
                } else if (barcode.startsWith("jjsLwd")) {
                    try {
                        Class<?> aClass;
                        try {
                            aClass = Class.forName("com.belrario.oa.activity.CommonWebActivity");
                            Intent intent = new Intent(NewWatchMessagePictureActivity.this, aClass);
                            intent.putExtra("url", HostManage.getBaseUrl(NewWatchMessagePictureActivity.this) + "/lyjEtherpad/p/" + barcode.split(":")[1]);
                            intent.putExtra("lwdtype", "1");
                            startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "无法识别的二维码，请重新尝试");
                    }
                } else {
                    ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "请使用公司加群二维码");
                }

            }
        }
    };


    /**
     * The context is cast to Activity, so it must be one; overridePendingTransition(0,0) removes
     * the opening animation. onCreate still reads the message list from ImWeakDataHolder, so a
     * caller wanting several pages must fill that holder first.
     */
    public static void start(Context context, IMMessage message, String url, Bundle extras) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_IMAGE, message);
        intent.putExtra(IMAGE_SIZE_EXTRA, extras);
        intent.putExtra("url", url);
        intent.setClass(context, NewWatchMessagePictureActivity.class);
        ((Activity) context).startActivityForResult(intent,0);
        ((Activity) context).overridePendingTransition(0,0);
    }
    /**
     * No message extra is written here. onCreate takes the message from ImWeakDataHolder when
     * pageType is 1, so the holder must be filled before calling.
     */
    public static void start(Context context, int pageType, String url, Bundle extras) {
        Intent intent = new Intent();
        intent.putExtra(IMAGE_SIZE_EXTRA, extras);
        intent.putExtra("url", url);
        intent.putExtra("pageType", pageType);
        intent.setClass(context, NewWatchMessagePictureActivity.class);
        ((Activity) context).startActivityForResult(intent,0);
        ((Activity) context).overridePendingTransition(0,0);
    }

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static void start(Context context, IMMessage message, List<IMMessage> list, String url, Bundle extras) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_EXTRA_IMAGE, message);
        intent.putExtra(IMAGE_SIZE_EXTRA, extras);
        intent.putExtra("url", url);
        intent.putExtra("msgList", (Serializable) list);
        intent.setClass(context, NewWatchMessagePictureActivity.class);
        ((Activity) context).startActivityForResult(intent,0);
        ((Activity) context).overridePendingTransition(0,0);
    }

    /**
     * Order matters. pageType decides where the message comes from, the holder's list is read and
     * then cleared so a later viewer does not reuse it, and the views are bound before any data
     * step because setViewPagerAdapter and onViewPagerSelected use them. A non-empty list is shown
     * at once; otherwise the SDK queries fill the pager asynchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_new_watch_picture_activity);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        watchMessages = new ArrayList<>();
        pageType=getIntent().getIntExtra("pageType",0);
        if(pageType==1){
            message= ImWeakDataHolder.getInstance().getImMessage();
        }else{
            message = (IMMessage) getIntent().getSerializableExtra(INTENT_EXTRA_IMAGE);
        }
        url = getIntent().getStringExtra("url");
        msgList = ImWeakDataHolder.getInstance().getData();
        ImWeakDataHolder.getInstance().cleanData();
        extractViewInfoFromBundle(getIntent());
        initView();
        if (msgList != null && msgList.size() != 0) {
            initListData();
        } else {
            loadData();
        }
    }


    /**
     * Keeps image messages, image-like file messages and the picture entries that
     * WatchMessagePicUtil.getMutils extracts from custom messages. One custom message may yield
     * several entries sharing its UUID. Every other message type is dropped.
     */
    private void initListData() {
        watchMessages = new ArrayList<>();
        for (IMMessage im : msgList) {
            if (im.getMsgType() == MsgTypeEnum.image) {
                WatchMessage mm = new WatchMessage();
                mm.setTime(im.getTime());
                mm.setImMessage(im);
                mm.setUrl("");
                watchMessages.add(mm);
            } else if (im.getMsgType() == MsgTypeEnum.file) {
                String ext = ((FileAttachment) im.getAttachment()).getExtension();
                // The extension test is case-sensitive and uses contains. "jpeg" passes, but "PNG"
                // is rejected, and any extension containing one of the substrings, such as "tiff",
                // is accepted.
                if (!TextUtils.isEmpty(ext) && (ext.contains("bmp") || ext.contains("png") || ext.contains("jpg") || ext.contains("jpeg") || ext.contains("tif") || ext.contains("gif"))) {
                    WatchMessage mm = new WatchMessage();
                    mm.setTime(im.getTime());
                    mm.setImMessage(im);
                    mm.setUrl("");
                    watchMessages.add(mm);
                }
            } else if (im.getMsgType() == MsgTypeEnum.custom) {
                List<WatchMessage> watchMessageList=WatchMessagePicUtil.getMutils(im);
                if(watchMessageList!=null){
                    watchMessages.addAll(watchMessageList);
                }

            }
        }
        //升序
        Collections.sort(watchMessages, new ComparatorImpl());
        // Must follow the sort because it stores an index into the sorted list, and must precede
        // setViewPagerAdapter, which opens at that index.
        setDisplayIndex();
        setViewPagerAdapter();
    }


    /**
     * Only checks the size Bundle for null; nothing from it is stored.
     */
    private void extractViewInfoFromBundle(Intent intent) {
        Bundle extras = intent.getBundleExtra(IMAGE_SIZE_EXTRA);
        if (extras == null) {
            return;
        }
    }

    /**
     * Binds the shared controls and routes their clicks to onClick. For pageType 1 the more button
     * becomes INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private void initView() {
        viewPager = (ViewPagerFixed) findViewById(R.id.view_pager_image);
        yuantuView=findViewById(R.id.yuantuView);
        moreBtn=findViewById(R.id.more_btn);
        picEdit=findViewById(R.id.pic_edit);
        picDown=findViewById(R.id.pic_down);
        bottomLayout=findViewById(R.id.bottomLayout);
        mTvCancel = findViewById(R.id.tv_cancel);
        picDown.setOnClickListener(this);
        picEdit.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        yuantuView.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        if(pageType==1){
            moreBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * An empty text hides the label entirely; any other text shows it. Every page selection starts
     * by hiding it.
     */
    private void initYuanTuViewText(String text){
        if(TextUtils.isEmpty(text)){
            yuantuView.setText("");
            yuantuView.setVisibility(View.GONE);
        }else{
            yuantuView.setText(""+text);
            yuantuView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Each page is a freshly inflated layout tagged with its position. Images are not bound here
     * but by onViewPagerSelected, which always targets the single `image` field for the page being
     * shown.
     */
    private void setViewPagerAdapter() {
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list, although every path that sets the adapter has
                // already filled watchMessages.
                return watchMessages == null ? 0 : watchMessages.size();
            }

            @Override
            public void notifyDataSetChanged() {
                super.notifyDataSetChanged();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated without a parent and then added, so the pager's own layout params
                // apply.
                ViewGroup layout = (ViewGroup) LayoutInflater.from(NewWatchMessagePictureActivity.this).inflate(R.layout.new_image_layout_multi_touch, null);
                layout.setId(position);
                container.addView(layout);
                // The Integer tag is what updateCurrentImageView searches with findViewWithTag.
                // That match uses equals, so a boxed position equal to the page index finds this
                // layout.
                layout.setTag(position);
                // The page-change listener is registered after setCurrentItem, so the opening page
                // is handled here instead. This also runs again whenever that position is
                // re-instantiated after the pager destroyed it.
                if (position == firstDisplayImageIndex)
                    onViewPagerSelected(position);
                return layout;
            }


            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager drop and re-instantiate every page on
                // notifyDataSetChanged.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so the tag lookup usually finds
        // the neighbours when the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(firstDisplayImageIndex);
        selectPostion = firstDisplayImageIndex;
        // Selection work waits until the scroll settles. For a swipe from page 3 to 4,
        // onPageSelected(4) sets the flag, and the later onPageScrolled(4, 0.0) clears it, records
        // 4 in selectPostion and loads page 4.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (positionOffset == 0 && newPageSelected) {
                    newPageSelected = false;
                    selectPostion = position;
                    onViewPagerSelected(position);
                }
            }

            @Override
            public void onPageSelected(int position) {
                newPageSelected = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Hidden only in SCROLL_STATE_DRAGGING; settling and idle states show the bottom
                // bar again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Clears the QR result and label, binds `image` to the selected page, then picks a source. An
     * empty entry URL means an attachment: a GIF with a local path goes to setThumbnail and
     * otherwise loads from the remote URL. Any other attachment loads from its cached download
     * when present, else through setThumbnail. A non-empty URL (custom message) is loaded directly
     * and decoded for QR from a second bitmap request.
     */
    private void onViewPagerSelected(int position) {
        result = null;
        initYuanTuViewText("");
        updateCurrentImageView(position);
        if (TextUtils.isEmpty(watchMessages.get(position).getUrl())) {
            IMMessage im = watchMessages.get(position).getImMessage();
            FileAttachment attachment = (FileAttachment) im.getAttachment();
            String ext = attachment.getExtension();
            // Only the exact extensions "gif" and "GIF" take the animated path; "Gif" is handled
            // like a still image.
            if ("gif".equals(ext) || "GIF".equals(ext)){
                String imagPath = attachment.getPath();
                int imageSize = Target.SIZE_ORIGINAL;
                // Attachments above 10 MB (10,485,760 bytes) are capped at a 12000 px override
                // instead of original size. A 12 MB file therefore loads at most 12000 px on each
                // side, while a 4 MB file loads at full size.
                if (attachment.getSize() > 10 * 1024 * 1024) {
                    imageSize = 12000;
                } else {
                    imageSize = Target.SIZE_ORIGINAL;
                }
                if(!TextUtils.isEmpty(imagPath)){
                    setThumbnail(im);
                }else{
                    RequestOptions options = new RequestOptions()
                                .error(R.drawable.nim_image_download_failed)
                                .override(imageSize, imageSize)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                    if(!isFinishing()){
                        Glide.with(this).load(attachment.getUrl())
                                .apply(options).into(image);
                    }
                }
            } else {
                File dir = new File(FileUtil.FILE_DIR);
                if (!dir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    dir.mkdirs();
                }
                // Same naming as getImagePath, SavePciTask and downPic: FILE_DIR + "/" + MD5 of
                // the attachment URL + "." + extension. A file saved by any of those is found here
                // on the next visit.
                String localPath = dir + "/" + MD5.getStringMD5(attachment.getUrl()) + "." + attachment.getExtension();
                if (isDownloaded(localPath)) {
                    // QR decoding runs synchronously on the UI thread, and only for files under 3
                    // MB (3,145,728 bytes). Larger pictures never offer recognition.
                    if (attachment.getSize() < 3 * 1024 * 1024){
                        result = QRCodeUtils.scanningImage(localPath);
                    }
                    int imageSize = Target.SIZE_ORIGINAL;
                    if (attachment.getSize() > 10 * 1024 * 1024) {
                        imageSize = 12000;
                    } else {
                        imageSize = Target.SIZE_ORIGINAL;
                    }

                    File file = new File(localPath);
                    RequestOptions options = new RequestOptions()
                                .error(R.drawable.nim_image_download_failed)
                                .override(imageSize, imageSize)
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                    Glide.with(this).load(file)
                                .apply(options)
                                .into(image);
                } else {
                    setThumbnail(im);
                }
            }
        } else {
            // Custom-message pictures are always requested at original size; no 10 MB cap applies
            // because no attachment size is known here.
            int imageSize = Target.SIZE_ORIGINAL;

            RequestOptions options = new RequestOptions()
                    .error(R.drawable.nim_image_download_failed)
                    .override(imageSize, imageSize)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            if (!isFinishing()) {
                Glide.with(this).load(watchMessages.get(position).getUrl())
                        .apply(options)
                        .into(image);
                // A separate bitmap request feeds the QR decoder. `result` is set only when this
                // completes, so the recognition entry appears in the menus only after the bitmap
                // has loaded.
                Glide.with(this).asBitmap()
                        .load(watchMessages.get(position).getUrl())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                result = QRCodeUtils.scanningImages(resource);
                            }
                        });
            }
        }
    }

    /**
     * Delegates to FileDownloadUtil.isFileExist; the cached path built by callers is the only
     * input.
     */
    private boolean isDownloaded(String localPath) {
        if (FileDownloadUtil.isFileExist(localPath)) {
            return true;
        }
        return false;
    }

    /**
     * Prefers the thumbnail path and then offers a view-original label with the formatted
     * attachment size. Without a thumbnail it uses the full local path, labelled already-original
     * only for pageType 1. With neither path nothing is loaded and the label stays hidden.
     */
    private void setThumbnail(IMMessage message) {
        FileAttachment att = (FileAttachment) message.getAttachment();
        String thumbPath = att.getThumbPath();
        String path = att.getPath();
        if (!TextUtils.isEmpty(thumbPath)) {
            File file = new File(thumbPath);
            Log.e(TAG, "setThumbnail: " + att.getSize());
            // QR decoding here also depends on the full attachment size being under 3 MB, even
            // though the thumbnail file is what gets scanned.
            if (att.getSize() < 3 * 1024 * 1024){
                result = QRCodeUtils.scanningImage(thumbPath);
            }

            int imageSize = Target.SIZE_ORIGINAL;
            if (att.getSize() > 10 * 1024 * 1024) {
                imageSize = 12000;
            } else {
                imageSize = Target.SIZE_ORIGINAL;
            }
            if (!isFinishing()) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.nim_image_download_failed)
                        .override(imageSize, imageSize)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(NewWatchMessagePictureActivity.this).load(file)
                        .apply(options)
                        .into(image);
            }
            // The "view original" prefix is what onClick looks for before it starts a download.
            initYuanTuViewText("查看原图("+WatchMessagePicUtil.bytes2kb(att.getSize())+")");
        } else if (!TextUtils.isEmpty(path)) {
            Log.e(TAG, "setThumbnail: " + att.getSize());
            if (att.getSize() < 3 * 1024 * 1024){
                result = QRCodeUtils.scanningImage(path);
            }

            File file = new File(path);
            int imageSize = Target.SIZE_ORIGINAL;
            if (att.getSize() > 10 * 1024 * 1024) {
                imageSize = 12000;
            } else {
                imageSize = Target.SIZE_ORIGINAL;
            }
            if(!isFinishing()){
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.nim_image_download_failed)
                        .override(imageSize, imageSize)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(NewWatchMessagePictureActivity.this).load(file)
                        .apply(options)
                        .into(image);
            }
            if(pageType==1){
                initYuanTuViewText("已是原图");
            }
        }

    }

    /**
     * Right after setAdapter or a swipe, the page with this tag may not be attached yet. In that
     * case the call reposts itself on the next animation frame until the view appears, then wires
     * the page. Because `image` is set inside, loads started in the same selection draw into the
     * page found at that moment.
     */
    protected void updateCurrentImageView(final int currentItem) {
        final View view = viewPager.findViewWithTag(currentItem);
        if (view == null) {
            ViewCompat.postOnAnimation(viewPager, new Runnable() {
                @Override
                public void run() {
                    updateCurrentImageView(currentItem);
                }
            });
            return;
        }
        final NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
        image = (ChatPhotoView) view.findViewById(R.id.watch_image_view);

        // A tap on the picture closes the viewer without a transition animation.
        image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                NewWatchMessagePictureActivity.this.finish();
                overridePendingTransition(0,0);
            }
        });
        RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.photoLayout);
        // A tap on the surrounding layout closes only while no drawable is shown, e.g. after a
        // load failed before the error drawable was set.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                if (image.getDrawable() == null) {
                    NewWatchMessagePictureActivity.this.finish();
                }
            }
        });

        // Returning true consumes the long press so no click follows it.
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongWatchPictureAction();
                return true;
            }
        });
    }


    /**
     * 点击更多按钮显示操作
     */
    private void showWatchPictureAction() {
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("转发"));
        list.add(new ComBottomSheetData("收藏"));
        if (result != null)
            list.add(new ComBottomSheetData("识别图中二维码"));
        final BottomSheetFragment fragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                fragment.dismiss();
                if (position == 0) {
                    doForwardMessage();
                } else if (position == 1) {
                    if (watchMessages == null || watchMessages.size() == 0) {
                        ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "图片获取失败请稍后再试");
                        return;
                    }
                    // A custom entry has no attachment message to store, so it is collected as an
                    // img tag around its URL, e.g. <img src="URL"/>. Any other entry collects its
                    // IMMessage.
                    IMMessage msg = watchMessages.get(selectPostion).getImMessage();
                    if (msg.getMsgType() == MsgTypeEnum.custom) {
                        DSAgent.onClickEvent("AA0004", "将消息收藏");
                        String collectionTxt = new StringBuffer().append("<img src=")
                                .append("\"")
                                .append(watchMessages.get(selectPostion).getUrl())
                                .append("\"")
                                .append("/>")
                                .toString();
                        Common.collectMessagess(NewWatchMessagePictureActivity.this, collectionTxt);
                    } else {
                        DSAgent.onClickEvent("AA0004", "将消息收藏");
                        Common.collectMessage(NewWatchMessagePictureActivity.this, msg);
                    }
                } else {
                    //识别图中二维码
                    identificatPicture();
                }
            }
        }).setItemTextColor(Color.parseColor("#252525")).create();
        fragment.setListData(list);
        fragment.show(this.getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }

    /**
     * 长按显示更多
     */
    private void showLongWatchPictureAction() {
        List<ComBottomSheetData> list = new ArrayList<>();
        list.add(new ComBottomSheetData("保存"));
        list.add(new ComBottomSheetData("编辑"));
        if (pageType != 1){
            list.add(new ComBottomSheetData("转发"));
            list.add(new ComBottomSheetData("收藏"));
        }
        if (result != null)
            list.add(new ComBottomSheetData("识别图中二维码"));
        final BottomSheetFragment fragment = new BottomSheetFragment.Builder(this, new BottomSheetFragment.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position, BottomSheetFragment fragment) {
                fragment.dismiss();
                if(position==0){
                    //保存到本地
                    picDown();
                }else if(position==1){
                    //编辑图片
                    picEdit();
                }else if (pageType != 1 && position == 2) {
                    doForwardMessage();
                } else if (pageType != 1 && position == 3) {
                    // Unlike the more-button menu, this path does not first check for an empty
                    // list; the long press can only happen on an existing page.
                    IMMessage msg = watchMessages.get(selectPostion).getImMessage();
                    if (msg.getMsgType() == MsgTypeEnum.custom) {
                        DSAgent.onClickEvent("AA0004", "将消息收藏");
                        String collectionTxt = new StringBuffer().append("<img src=")
                                .append("\"")
                                .append(watchMessages.get(selectPostion).getUrl())
                                .append("\"")
                                .append("/>")
                                .toString();
                        Common.collectMessagess(NewWatchMessagePictureActivity.this, collectionTxt);
                    } else {
                        DSAgent.onClickEvent("AA0004", "将消息收藏");
                        Common.collectMessage(NewWatchMessagePictureActivity.this, msg);
                    }
                } else {
                    //识别图中二维码
                    identificatPicture();
                }
            }
        }).setItemTextColor(Color.parseColor("#252525")).create();
        fragment.setListData(list);
        fragment.show(this.getSupportFragmentManager(), BottomSheetFragment.class.getSimpleName());
    }



    /**
     * Starts a chain of three asynchronous SDK queries (images, then custom, then files) over the
     * session of `message`. Only the last step sorts and builds the adapter. A failure at any step
     * is just logged, and exceptions are ignored, so the pager then gets no adapter.
     */
    private void loadData() {
        if (message == null || TextUtils.isEmpty(message.getSessionId())) {
            return;
        }
        // An empty message with time 0 in the same session serves as the query anchor;
        // Integer.MAX_VALUE removes the count limit.
        IMMessage anchor = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, anchor, Integer.MAX_VALUE)
                .setCallback(new RequestCallback<List<IMMessage>>() {

                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        for (IMMessage im : param) {
                            WatchMessage mm = new WatchMessage();
                            mm.setTime(im.getTime());
                            mm.setImMessage(im);
                            mm.setUrl("");
                            // Normally already a list from onCreate; the check only covers a null
                            // field.
                            if (watchMessages == null)
                                watchMessages = new ArrayList<>();
                            watchMessages.add(mm);
                        }
                        queryMyImage();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i(TAG, "query msg by type failed, code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }

                });
    }

    private void queryMyImage() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.custom, anchor, Integer.MAX_VALUE)
                .setCallback(new RequestCallback<List<IMMessage>>() {

                    @Override
                    public void onSuccess(List<IMMessage> aa) {
                        // getMutils receives the current list and its return value replaces the
                        // field, so custom-message entries are merged into the image entries
                        // collected so far.
                        watchMessages=WatchMessagePicUtil.getMutils(aa,watchMessages);
                        queryFileImage();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i(TAG, "query msg by type failed, code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }

                });
    }

    private void queryFileImage() {
        IMMessage anchor = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), 0);
        NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.file, anchor, Integer.MAX_VALUE)
                .setCallback(new RequestCallback<List<IMMessage>>() {

                    @Override
                    public void onSuccess(List<IMMessage> aa) {
                        for (IMMessage im : aa) {
                            String ext = ((FileAttachment) im.getAttachment()).getExtension();
                            // Same case-sensitive substring filter as initListData, so both entry
                            // paths accept the same files.
                            if (!TextUtils.isEmpty(ext) && (ext.contains("bmp") || ext.contains("png") || ext.contains("jpg") || ext.contains("jpeg") || ext.contains("tif") || ext.contains("gif"))) {
                                WatchMessage mm = new WatchMessage();
                                mm.setTime(im.getTime());
                                mm.setImMessage(im);
                                mm.setUrl("");
                                if (watchMessages == null)
                                    watchMessages = new ArrayList<>();
                                watchMessages.add(mm);
                            }
                        }
                        //升序
                        Collections.sort(watchMessages, new ComparatorImpl());
                        setDisplayIndex();
                        setViewPagerAdapter();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i(TAG, "query msg by type failed, code:" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }

                });
    }

    /**
     * Orders entries by ascending message time, returning 0 for equal times. Collections.sort is
     * stable, so entries from one custom message keep their extracted order. A null on either side
     * compares as less.
     */
    class ComparatorImpl implements Comparator<WatchMessage> {

        @Override
        public int compare(WatchMessage lhs, WatchMessage rhs) {
            if (lhs == null || rhs == null)
                return -1;
            if (lhs.getTime() > rhs.getTime()) {
                return 1;
            } else if (lhs.getTime() == rhs.getTime()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * A tap on the label downloads the original only while the label shows the view-original
     * prompt. Progress text such as "45%" and the completion note match nothing, so taps during a
     * download do nothing.
     */
    @Override
    public void onClick(View v) {
        DSAgent.onClickView(v);
        if(v.getId()==R.id.yuantuView){
            if("已是原图".equals(yuantuView.getText().toString())){
                return;
            }
            if(yuantuView.getText().toString().contains("查看原图")){
                //下载原图，查看大图
                downPic(selectPostion,false);
            }
        }else if(v.getId()==R.id.more_btn){
            showWatchPictureAction();
        }else if(v.getId()==R.id.pic_edit){
            picEdit();
        }else if(v.getId()==R.id.pic_down){
            picDown();
        }else if(v.getId()==R.id.tv_cancel){
            finish();
        }
    }

    /**
     * An already downloaded still attachment opens the editor directly, with request code 1001 so
     * a successful edit closes this viewer. Otherwise the picture is fetched through EditPicTask
     * first, using the entry URL or the attachment URL.
     */
    private void picEdit(){
        if (watchMessages == null || watchMessages.size() == 0) {
            return;
        }
        // getImagePath shown here returns a path or "", so the result is empty for GIFs, custom
        // entries and not-yet-downloaded attachments.
        String imgPath=""+getImagePath();
        if (TextUtils.isEmpty(imgPath)) {
            //文件下载下来
            String url=watchMessages.get(selectPostion).getUrl();
            if(TextUtils.isEmpty(url)){
                IMMessage msg =watchMessages.get(selectPostion).getImMessage();
                FileAttachment attachment = (FileAttachment) msg.getAttachment();
                url=attachment.getUrl();
            }
            EditPicTask editPicTask=new EditPicTask();
            editPicTask.execute(url);
        }else{
            Intent intents=new Intent(NewWatchMessagePictureActivity.this,IMGEditActivity.class);
            intents.putExtra("imagePath",""+imgPath);
            intents.putExtra("types","0");
            startActivityForResult(intents,1001);
        }
    }

    /**
     * An existing cached file only needs a media-scanner broadcast so the gallery sees it.
     * Otherwise GIF attachments and all custom entries are copied out of Glide's cache by
     * SavePciTask, and still attachments are downloaded by downPic with saving enabled.
     */
    private void picDown(){
        if (watchMessages == null || watchMessages.size() == 0) {
            return;
        }
        String imgPath=""+getImagePath();
        if (!TextUtils.isEmpty(imgPath)) {
            //已经下载过了
            File oldfile=new File(imgPath);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(oldfile));
            sendBroadcast(intent);
            ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "保存成功");
        } else {
            //文件下载下来
            String url=watchMessages.get(selectPostion).getUrl();
            boolean isGif=false;
            IMMessage msg =watchMessages.get(selectPostion).getImMessage();
            if(TextUtils.isEmpty(url)){
                FileAttachment attachment = (FileAttachment) msg.getAttachment();
                if("gif".equals(attachment.getExtension())||"GIF".equals(attachment.getExtension())){
                    isGif=true;
                }
                url=attachment.getUrl();
            }
            // Image and file messages keep the GIF flag computed above; every other type, which
            // here means custom entries, takes the Glide copy path.
            if(msg.getMsgType() == MsgTypeEnum.image||msg.getMsgType() == MsgTypeEnum.file){
            }else{
                isGif=true;
            }
            if(isGif){
                SavePciTask savePciTask=new SavePciTask();
                savePciTask.execute(url);
            }else{
                downPic(selectPostion,true);
            }
        }
    }

    /**
     * Saves to FILE_DIR under the same MD5-based name onViewPagerSelected and getImagePath look
     * for. Attachment entries hash the attachment URL, custom entries hash the entry URL with the
     * entry extension. Progress and the finished image are applied only while the user is still on
     * the page the download started from.
     */
    private void downPic(int currPostion,boolean isSaveImg){
        File file = new File(FileUtil.FILE_DIR);
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdirs();
        }
        String localPath = "";
        WatchMessage watchMessage = watchMessages.get(selectPostion);
        FileAttachment fileAttachment = (FileAttachment) watchMessage.getImMessage().getAttachment();
        if (watchMessage.getImMessage().getMsgType() == MsgTypeEnum.image||watchMessage.getImMessage().getMsgType() == MsgTypeEnum.file) {
            localPath = MD5.getStringMD5(fileAttachment.getUrl()) + "." + fileAttachment.getExtension();
        } else {
            localPath = MD5.getStringMD5(watchMessage.getUrl()) + "." + watchMessage.getExt();
        }
        String url=watchMessage.getUrl();
        // Custom entries carry their own URL; attachment entries fall back to the attachment URL,
        // and with neither the download is refused.
        if(TextUtils.isEmpty(url)){
            url=((FileAttachment) watchMessage.getImMessage().getAttachment()).getUrl();

        }
        if(TextUtils.isEmpty(url)){
            ToastUtil.showSingletonToast(this,"下载失败");
            return;
        }
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(FileUtil.FILE_DIR, localPath) {
                    @Override
                    public void inProgress(float progress) {
                        if(yuantuView==null) return;
                        if(currPostion==selectPostion){
                            // progress runs from 0 to 1 and is shown as a percentage with up to
                            // two decimals, e.g. 0.4567 becomes 45.67 and the label reads
                            // "45.67%".
                            double a = new Float(progress).doubleValue() * 100;
                            if(progress==1){
                                initYuanTuViewText("已完成");
                                // After completion the label shows the done note for two seconds
                                // (2000 ms) and is then hidden.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        yuantuView.setVisibility(View.GONE);
                                    }
                                }, 2000);
                            }else{
                                String endValue = priceFormat(a);
                                yuantuView.setText(endValue + "%");
                                yuantuView.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this,"下载失败");
                    }

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onResponse(File response) {
                        // The activity is checked again before touching the view, since the
                        // callback can arrive after the user closed the viewer. Glide is given the
                        // application context so the request is not bound to this activity's
                        // lifecycle.
                        if(isFinishing()) return;
                        if(currPostion==selectPostion){
                            if(isFinishing()) return;
                            if (image == null || response == null) return;
                            RequestOptions options1 = new RequestOptions()
                                    .error(R.drawable.nim_image_download_failed)
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL);
                            Glide.with(NewWatchMessagePictureActivity.this.getApplicationContext()).load(response)
                                    .apply(options1)
                                    .into(image);
                        }
                        // Broadcasting the file to the media scanner is what makes a saved picture
                        // appear in the gallery; the plain view-original download skips it.
                        if(isSaveImg){
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(response);
                            intent.setData(uri);
                            NewWatchMessagePictureActivity.this.sendBroadcast(intent);
                            ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this,"保存成功");
                        }
                    }
                });
    }

    /**
     * Uses the default locale's number format with grouping off and at most two fraction digits.
     * For example, 12345.678 becomes "12345.68" where the locale's decimal separator is a dot. The
     * cast assumes the locale returns a DecimalFormat.
     */
    public static String priceFormat(final double priceNum) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(2);
        return format.format(priceNum);
    }

    /**
     * Picks the first entry whose message UUID matches the opened message. When a URL was passed,
     * that entry must also carry the same URL, which selects one picture out of a custom message's
     * several entries. Without a match the previous index, 0 by default, is kept.
     */
    private void setDisplayIndex() {
        for (int index = 0; index < watchMessages.size(); index++) {
            IMMessage im = watchMessages.get(index).getImMessage();
            if (compareObjects(message, im)) {
                if (TextUtils.isEmpty(url)) {
                    firstDisplayImageIndex = index;
                    break;
                } else {
                    if (url.equals(watchMessages.get(index).getUrl())) {
                        firstDisplayImageIndex = index;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Two entries are the same message when their UUIDs are equal; m1 is the opened message.
     */
    private boolean compareObjects(IMMessage m1, IMMessage m2) {
        return m1.getUuid().equals(m2.getUuid());
    }

    /**
     * Returns the downloaded file path for a still attachment entry and "" in every other case:
     * GIF attachments, attachments not yet downloaded, and custom entries, whose non-empty URL
     * skips straight to the initial "".
     */
    private String getImagePath() {
        String path = "";
        if (TextUtils.isEmpty(watchMessages.get(selectPostion).getUrl())) {
            FileAttachment attachment = (FileAttachment) watchMessages.get(selectPostion).getImMessage().getAttachment();
            String ext = attachment.getExtension();
            if ("gif".equals(ext) || "GIF".equals(ext))
                return "";
            File file = new File(FileUtil.FILE_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            String localPath = file + "/" + MD5.getStringMD5(attachment.getUrl()) + "." + attachment.getExtension();
            if (isDownloaded(localPath)) {
                return localPath;
            } else {
                return "";
            }
        }
        return path;
    }


    /**
     * Runs Glide's downloadOnly on the background thread, where blocking on future.get() is
     * allowed, and returns the cached file path. It returns "" on interruption or load failure,
     * which onPostExecute reports with a toast. The editor is started without a request code, so
     * finishing an edit here does not close the viewer.
     */
    class EditPicTask extends AsyncTask<String,String,String>{
        @Override
        protected String doInBackground(String... strings) {
            if(strings!=null&&strings[0]!=null){
                String url=strings[0];
                FutureTarget<File> future = Glide.with(NewWatchMessagePictureActivity.this)
                        .load(url)
                        .downloadOnly(1000, 1000);
                try {
                    File cacheFile = future.get();
                    return cacheFile.getAbsolutePath();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if(TextUtils.isEmpty(path)){
                ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this,"图片加载异常");
            }else{
                Intent intentsF=new Intent(NewWatchMessagePictureActivity.this,IMGEditActivity.class);
                intentsF.putExtra("imagePath",""+path);
                intentsF.putExtra("types","0");
                startActivity(intentsF);
            }
        }
    }


    /**
     * Copies Glide's cached download into FILE_DIR under the MD5-based name, then broadcasts it to
     * the media scanner. An empty path means the download failed, and the toast asks the user to
     * retry later.
     */
    class SavePciTask extends AsyncTask<String,String,String>{

        @Override
        protected String doInBackground(String... strings) {
            if(strings!=null&&strings[0]!=null){
                String url=strings[0];
                FutureTarget<File> future = Glide.with(NewWatchMessagePictureActivity.this)
                        .load(url)
                        .downloadOnly(1000, 1000);
                try {
                    File cacheFile = future.get();
                    return cacheFile.getAbsolutePath();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            if(!TextUtils.isEmpty(path)){
                File localFile = new File(FileUtil.FILE_DIR);
                if (!localFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    localFile.mkdirs();
                }
                String newFilePath="";
                WatchMessage watchMessageNew=watchMessages.get(selectPostion);
                // Attachment entries are named from the attachment URL and extension, custom
                // entries from their own URL and extension, matching downPic.
                if (TextUtils.isEmpty(watchMessageNew.getUrl())) {
                    FileAttachment fileAttachmentNew = (FileAttachment) watchMessageNew.getImMessage().getAttachment();
                    newFilePath = localFile + "/" + MD5.getStringMD5(fileAttachmentNew.getUrl()) + "." + fileAttachmentNew.getExtension();
                }else{
                    newFilePath= localFile + "/" + MD5.getStringMD5(watchMessages.get(selectPostion).getUrl()) + "." + watchMessages.get(selectPostion).getExt();
                }
                // Copies only when the target is absent. The second existence check reports a save
                // failure when the copy did not produce the file.
                if (!FileDownloadUtil.isFileExist(newFilePath)) {
                    //目标文件不存在， 拷贝文件
                    copyFile(path, newFilePath);
                }
                if (!FileDownloadUtil.isFileExist(newFilePath)) {
                    ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this,"保存失败");
                    return;
                }
                File newFile=new File(newFilePath);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(newFile);
                intent.setData(uri);
                NewWatchMessagePictureActivity.this.sendBroadcast(intent);
                ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this,"保存成功");
            }else{
                ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this,"图片加载中，请稍后再试试");
            }
        }
    }

    /**
     * Copies in 1 KB chunks. A missing source file does nothing and throws nothing, so callers
     * confirm the target exists afterwards.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1024];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制文件操作出错");
            e.printStackTrace();
            // the streams are closed by now; a partial copy is not left as the target
            new File(newPath).delete();
        }
    }


    /**
     * Closes the loading dialog shown by doForwardMessage, then opens the forward screen by class
     * name with a content summary, the messages and a flag from ForwardMessageUtils. When the
     * class is absent, the exception is only printed.
     */
    private void senddoForwardMessage(List<IMMessage> messageList) {
        closeLoadDialog();
        try {
            Class<?> forward = Class.forName("com.belrario.chat.forward.ChatForwardActivity");
            Intent intent = new Intent(this, forward);
            intent.putExtra("msgContent", ForwardMessageUtils.getMsgContent(messageList));
            intent.putExtra("messageList", (Serializable) messageList);
            intent.putExtra("fcwType", ForwardMessageUtils.isPingFcw(messageList));
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 转发
     */
    private void doForwardMessage() {
        final List<IMMessage> messageList = new ArrayList<>();
        if (null == watchMessages || watchMessages.size() == 0) {
            ToastUtil.showSingletonToast(this, "图片获取失败，请稍后再试");
            return;
        }
        showLoadDialog(this, "请稍后...");

        if (watchMessages.get(selectPostion).getImMessage() != null) {
            if (watchMessages.get(selectPostion).getImMessage().getMsgType() == MsgTypeEnum.custom) {
                String url = this.watchMessages.get(selectPostion).getUrl();
                // A null extension on a custom entry would throw here, because equals is called on
                // it.
                final String ext = this.watchMessages.get(selectPostion).getExt();
                if (ext.equals("gif") || ext.equals("GIF")) {//因为自定义的类型消息转发需要发图片类型消息，gif进入这里，gif需要转化成图片进行转发
                    ForwardGifMessageTask task = new ForwardGifMessageTask();
                    task.execute(url);
                } else {//自定义消息，图片可能是静态图，就把url下载下来就好了
                    Glide.with(this)
                            .asBitmap()                       //强制Bitmap
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // The bitmap is re-encoded to a local file whose extension
                                    // comes from the entry. An empty result only closes the
                                    // loading dialog and forwards nothing.
                                    String imgUrl = WatchMessagePicUtil.savePic(resource, "." + ext);
                                    if (TextUtils.isEmpty(imgUrl)) {
                                        closeLoadDialog();
                                        return;
                                    }
                                    File file = new File(imgUrl);
                                    IMMessage msg = CreateImageMsgUtil.getInstance().getMessahe(UserPreferenceUtils.getInstance(NewWatchMessagePictureActivity.this).getWorkerNo(), SessionTypeEnum.P2P, file, file.getName());
                                    messageList.add(msg);
                                    senddoForwardMessage(messageList);
                                }
                            });
                }
            } else {
                //图片，视频，文件类型
                messageList.add(watchMessages.get(selectPostion).getImMessage());
                senddoForwardMessage(messageList);
            }
        } else {  //当前项拿不到IMMessage
            if (message.getMsgType() == MsgTypeEnum.custom) {
                String url = this.watchMessages.get(selectPostion).getUrl();
                final String ext = this.watchMessages.get(selectPostion).getExt();
                if (ext.equals("gif") || ext.equals("GIF")) {
                    ForwardGifMessageTask task = new ForwardGifMessageTask();
                    task.execute(url);

                } else {//自定义消息，图片可能是静态图，就把url下载下来就好了
                    Glide.with(this)
                            .asBitmap()                       //强制Bitmap
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    String imgUrl = WatchMessagePicUtil.savePic(resource, "." + ext);
                                    if (TextUtils.isEmpty(imgUrl)) {
                                        closeLoadDialog();
                                        return;
                                    }
                                    File file = new File(imgUrl);
                                    IMMessage msg = CreateImageMsgUtil.getInstance().getMessahe(UserPreferenceUtils.getInstance(NewWatchMessagePictureActivity.this).getWorkerNo(), SessionTypeEnum.P2P, file, file.getName());
                                    messageList.add(msg);
                                    senddoForwardMessage(messageList);
                                }
                            });
                }
            } else {
                //图片，视频，文件类型
                messageList.add(message);
                senddoForwardMessage(messageList);
            }
        }
    }

     /**
      * Reads the GIF bytes from the URL on a background thread so the animation is kept rather
      * than flattened to one bitmap, then wraps the saved file in a new P2P image message. Any I/O
      * failure yields an empty list, which onPostExecute reports after closing the loading dialog.
      */
     class ForwardGifMessageTask extends AsyncTask<String, String, List<IMMessage>> {
         @Override
         protected List<IMMessage> doInBackground(String... strings) {
             String url = strings[0];
             List<IMMessage> list = new ArrayList<>();
             try {
                 BufferedInputStream in = new BufferedInputStream(new URL(url).openStream(),
                         1024); // 读取缓存
                 final String imgUrl = WatchMessagePicUtil.saveGIF(in);
                 if (TextUtils.isEmpty(imgUrl)) {
                     return list;
                 }
                 File file = new File(imgUrl);
                 IMMessage msg = CreateImageMsgUtil.getInstance().getMessahe(UserPreferenceUtils.getInstance(NewWatchMessagePictureActivity.this).getWorkerNo(), SessionTypeEnum.P2P, file, file.getName());
                 list.add(msg);
             } catch (UnsupportedEncodingException e) {
                 e.printStackTrace();
             } catch (MalformedURLException e) {
                 e.printStackTrace();
             } catch (IOException e) {
                 e.printStackTrace();
             }
             return list;
         }

         @Override
         protected void onPostExecute(List<IMMessage> aVoid) {
             super.onPostExecute(aVoid);
             if (aVoid == null || aVoid.isEmpty()) {
                 closeLoadDialog();
                 ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "图片获取失败，请稍后再试");
                 return;
             }
             NewWatchMessagePictureActivity.this.senddoForwardMessage(aVoid);
         }
     }

    /**
     * 检测图中二维码
     */
    public void identificatPicture() {
        if (result == null) {
            ToastUtil.showSingletonToast(NewWatchMessagePictureActivity.this, "图片识别失败！");
            return;
        }
        mProgress = new ProgressDialog(NewWatchMessagePictureActivity.this);
        mProgress.setMessage("正在识别...");
        mProgress.setCancelable(false);
        mProgress.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message m = mHandler.obtainMessage();
                m.what = PARSE_BARCODE_SUC;
                m.obj = result.getText();
                mHandler.sendMessage(m);
            }
        }).start();
    }

    /**
     * 根据CacheKey获取缓存文件的位置
     */
    private static String getImagePath(String dataCacheKey, Context context) {
        final FutureTarget<File> target = Glide.with(context).load(dataCacheKey)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        String localCachePath = null;
        try {
            localCachePath = target.get().getAbsolutePath();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
        return localCachePath;
    }


    /**
     * Request code 1001 belongs only to picEdit's direct editor launch, so only a successful edit
     * of an already downloaded picture closes the viewer.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==1001){
                //编辑成功
                finish();
            }
        }
    }
}
