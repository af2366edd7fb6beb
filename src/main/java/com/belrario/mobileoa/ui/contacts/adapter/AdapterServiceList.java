/*
 * Binds a RecyclerView list of IM messages sent by service accounts and turns taps on them into
 * navigation, chats, shares or server calls. getItemViewType sends messages with a
 * MsgCenterAttachment to the rich MsgHolder row, whose body is built from text, image and button
 * parts. Every other message goes to the HouseViewHolder card, read from a SskShareAttachment. The
 * card's click listener dispatches on the payload's source, sourceType and the JSON in its other
 * field, handing typed jjsmsg messages to onClickListener; several branches call a server endpoint
 * first and navigate from the callback. State shared across calls is small: map keeps each bound
 * position's buttons for their listeners, telNo carries the phone number from loadQiandDan to
 * qiangDanSusse, and basicDialog holds the open error dialog.
 */
package com.belrario.mobileoa.ui.contacts.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.common.ui.library.widget.galleryfinal.model.PhotoInfo;
import com.belrario.approval.activity.MyApplyDetailWebActivity;
import com.belrario.base.activity.ImagePageActivity;
import com.belrario.basicui.activity.CommWebViewActivity;
import com.belrario.basicui.adapter.BaseRecycleViewAdapter;
import com.belrario.basicui.widget.BasicDialog;
import com.belrario.chat.ChatUtils;
import com.belrario.chat.KehuzixunActivity;
import com.belrario.chat.common.util.sys.InstallUtil;
import com.belrario.chat.session.SessionHelper;
import com.belrario.chat.session.activity.SskWebViewActivity;
import com.belrario.config.HostManage;
import com.belrario.constant.ASEComm;
import com.belrario.constant.ServiceCode;
import com.belrario.entity.HttpRes;
import com.belrario.entity.PushQiangDan;
import com.belrario.jjsshop.activity.RecommendShopDetailsActivity;
import com.belrario.mobile.datastatistics.DSAgent;
import com.belrario.mobile.share.OnShareListener;
import com.belrario.mobile.share.Share;
import com.belrario.mobile.share.model.ShareInfo;
import com.belrario.mobileoa.R;
import com.belrario.mobileoa.activity.SystemMessageDetailsActivity;
import com.belrario.mobileoa.entity.MsgBen;
import com.belrario.mobileoa.ui.contacts.activity.SysTemMsgWebViewActivity;
import com.belrario.mobileoa.util.TextUtil;
import com.belrario.okhttp.callback.FastJsonCallback;
import com.belrario.okhttp.callback.OAAseFastJsonCallback;
import com.belrario.okhttp.utils.JJSAesUtils;
import com.belrario.okhttp.utils.NetworkTask;
import com.belrario.prefs.AppUrlPrefs;
import com.belrario.prefs.UserPreferenceUtils;
import com.belrario.utils.CommonUtils;
import com.belrario.utils.DensityUtil;
import com.belrario.utils.ImageUtil;
import com.belrario.utils.IntentUtil;
import com.belrario.utils.SPUtils;
import com.belrario.utils.StringUtils;
import com.belrario.utils.TextViewUtils;
import com.belrario.utils.ToastUtil;
import com.belrario.widget.BaseDialog;
import com.ralravik.share.model.ShareCustoms;
import com.ralravik.share.util.ShareUtil;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.config.IMApi;
import com.netease.nim.uikit.session.extension.MsgCenterAttachment;
import com.netease.nim.uikit.session.extension.SskShareAttachment;
import com.netease.nim.uikit.session.extension.ZiXunAttachment;
import com.netease.nim.uikit.session.extensiondao.ContentBean;
import com.netease.nim.uikit.session.extensiondao.MsgCenterData;
import com.netease.nim.uikit.session.extensiondao.ZixunQiangDan;
import com.netease.nim.uikit.session.viewholder.LinkMovementClickMethod;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Rows come from mList of BaseRecycleViewAdapter. mContext serves both as a plain Context and, for
 * sharing and permission requests, is cast to Activity, so those paths need the adapter to be
 * built with an Activity context.
 */
public class AdapterServiceList
        extends BaseRecycleViewAdapter<IMMessage> {
    /**
     * Holds the error dialog shown by loadXikeInfo so that the dialog's own button listener can
     * reach and dismiss it; each failed lookup replaces it with a new dialog.
     */
    BasicDialog basicDialog;

    public AdapterServiceList(Context mcontext, List<IMMessage> mList) {
        super(mcontext, mList);
    }

    /**
     * Inflates message_type_item for VIEW_MSG and item_service for every other view type, matching
     * the two holder classes that onBindViewHolder tells apart with instanceof.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_MSG) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.message_type_item, parent, false);
            return new MsgHolder(v);
        } else {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_service, parent, false);
            return new HouseViewHolder(v);
        }
    }

    /**
     * Fills a row from the message at position. The whole bind sits in a try/catch, so any
     * exception is logged and the recycled holder keeps whatever it showed before. Click listeners
     * capture the bind-time position and message; the MsgHolder buttons read their URLs from map
     * at click time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // A null message leaves the row untouched, for both holder kinds.
            final IMMessage im = mList.get(position);
            if (im != null) {
                if (holder instanceof HouseViewHolder) {
                    // tvTime gets the short display form of the timestamp; tvDept further down
                    // gets the getFavoriteCollectTime form of the same timestamp.
                    String date = TimeUtil.getTimeShowString(im.getTime(), false);
                    ((HouseViewHolder) holder).tvTime.setText(date);
                    // The card payload is JSON inside the SskShareAttachment, parsed into
                    // ShareCustoms. A null parse result skips the card body and the listener,
                    // leaving the views as the recycled holder had them.
                    SskShareAttachment sskShareAttachment = (SskShareAttachment) im.getAttachment();
                    ShareCustoms music = JSON.parseObject(sskShareAttachment.getData(), ShareCustoms.class);
                    if (music != null) {
                        // An empty title falls back to a fixed system-message label, the same
                        // label used below as the tvDept prefix when no source name is given.
                        if (!TextUtils.isEmpty(music.getTitle())) {
                            ((HouseViewHolder) holder).tvTitle.setText(music.getTitle());
                        } else {
                            ((HouseViewHolder) holder).tvTitle.setText("系统消息");
                        }

                        // Without content the text view is hidden. With content, a card without a
                        // URL shows every line, and a linked card is clipped to three lines with
                        // an end ellipsis unless it is an fcw message of type 2 or an
                        // ai-train-sheet message. Branches further down can lift the clip again.
                        if (!TextUtils.isEmpty(music.getContent())) {
                            ((HouseViewHolder) holder).tvContent.setVisibility(View.VISIBLE);
                            ((HouseViewHolder) holder).tvContent.setText(music.getContent());
                            //有链接时 类型为2的广告消息和智能考核消息显示全部文本 其余最多显示三行
                            if (TextUtils.isEmpty(music.getUrl())) {
                                //无链接  全部文本 设置最大高度 防止文本较短时 扩大高度
                                ((HouseViewHolder) holder).tvContent.setMaxLines(Integer.MAX_VALUE);
                                ((HouseViewHolder) holder).tvContent.setEllipsize(null);
                            } else {
                                // getMsgType reads type from other, or from a nested ext object;
                                // for example other {"type":2} with source fcw keeps the full
                                // text.
                                if (isFCWMsg(music.getSource()) && getMsgType(music.getOther()) == 2) {
                                    ((HouseViewHolder) holder).tvContent.setMaxLines(Integer.MAX_VALUE);
                                    ((HouseViewHolder) holder).tvContent.setEllipsize(null);
                                } else if (isAiMsg(music.getSource())){
                                    ((HouseViewHolder) holder).tvContent.setMaxLines(Integer.MAX_VALUE);
                                    ((HouseViewHolder) holder).tvContent.setEllipsize(null);
                                }else{
                                    ((HouseViewHolder) holder).tvContent.setMaxLines(3);
                                    ((HouseViewHolder) holder).tvContent.setEllipsize(TextUtils.TruncateAt.END);
                                }
                            }
                        } else {
                            ((HouseViewHolder) holder).tvContent.setVisibility(View.GONE);
                        }
                        // Both branches keep tvDept visible; only the prefix in front of the two
                        // spaces and the time changes between sourceName and the fallback label.
                        String favoriteTime = TimeUtil.getFavoriteCollectTime(im.getTime());
                        if (!TextUtils.isEmpty(music.getSourceName())) {
                            ((HouseViewHolder) holder).tvDept.setVisibility(View.VISIBLE);
                            ((HouseViewHolder) holder).tvDept.setText(music.getSourceName() + "  " + favoriteTime);
                        } else {
                            ((HouseViewHolder) holder).tvDept.setVisibility(View.VISIBLE);
                            ((HouseViewHolder) holder).tvDept.setText("系统消息" + "  " + favoriteTime);
                        }
                        // For jjsmsg cards the detail row is hidden only when isShowDetail rejects
                        // the type and openType lacks "android" in any letter case. Example: type
                        // 6 with openType "Android" stays visible, while type 6 with no openType
                        // is hidden.
                        if (isJJSMsg(music.getSource())) {
                            int type = getMsgType(music.getOther());
                            String openType = music.getOpenType();//android 指的是只能在安卓上跳转 、web浏览器上拉起app功能使用
                            if (!isShowDetail(type, music.getOther()) && (TextUtils.isEmpty(openType) || !openType.toLowerCase().contains("android")))
                                ((HouseViewHolder) holder).linearDetail.setVisibility(View.GONE);
                            else ((HouseViewHolder) holder).linearDetail.setVisibility(View.VISIBLE);
                        } else {
                            //消息中心
                            boolean isHttpsType = false;
                            // forbid in other suppresses the detail row for cards that have a URL.
                            // If other is not JSON, or forbid is missing so the null Boolean
                            // cannot unbox, the exception is swallowed and isHttpsType stays
                            // false.
                            if (!TextUtils.isEmpty(music.getOther())) {
                                try {
                                    com.alibaba.fastjson.JSONObject otherJsonObject = JSON.parseObject(music.getOther());
                                    isHttpsType = otherJsonObject.getBoolean("forbid");
                                } catch (Exception e) {
                                }
                            }
                            // Order matters here. addCj always hides the row and shows the full
                            // text; next, a URL without forbid shows the row; next, a fixed list
                            // of sources and sourceTypes shows it even without a URL; everything
                            // else hides it and drops the line clip.
                            if ("addCj".equals(music.getSourceType())) {
                                ((HouseViewHolder) holder).linearDetail.setVisibility(View.GONE);
                                ((HouseViewHolder) holder).tvContent.setMaxLines(Integer.MAX_VALUE);
                                ((HouseViewHolder) holder).tvContent.setEllipsize(null);
                            } else if (!TextUtils.isEmpty(music.getUrl()) && !isHttpsType)
                                //是否连接类型
                                ((HouseViewHolder) holder).linearDetail.setVisibility(View.VISIBLE);
                            else if ("staff-task".equals(music.getSource()) || "ai-ky-wash".equals(music.getSource())
                                    || "im-serve-attm-memo".equals(music.getSourceType())
                                    || "ai-ky-wxfy".equals(music.getSource())
                                    || "ai-ky-fwfy".equals(music.getSource())
                                    || "ai-ky-havePhone".equals(music.getSource())
                                    || "ai-ky-assign-success-target".equals(music.getSource())
                                    || "talent-pool-invite".equals(music.getSource())
                                    || "latent-customer-detail".equals(music.getSource())
                            ) {
                                ((HouseViewHolder) holder).linearDetail.setVisibility(View.VISIBLE);
                            }else {
                                ((HouseViewHolder) holder).linearDetail.setVisibility(View.GONE);
                                ((HouseViewHolder) holder).tvContent.setMaxLines(Integer.MAX_VALUE);
                                ((HouseViewHolder) holder).tvContent.setEllipsize(null);
                            }
                        }
                        ((HouseViewHolder) holder).reDetail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every click listener in this adapter records the tap with
                                // DSAgent.onClickView before doing anything else.
                                DSAgent.onClickView(v);
                                String accont = im.getFromAccount();
                                // Grab-order payloads with source kfang-qd from the four listed
                                // sender accounts go to loadQiandDan. The first matching source in
                                // this chain wins, and the jjsmsg, fcw, ai and message-center
                                // handling at the end runs only when no specific source matched.
                                if ((accont.equals("servenumber000039") || accont.equals("subscribe000028")
                                        || accont.equals("servenumber000054")
                                        || accont.equals("servenumber000052")) && "kfang-qd".equals(music.getSource())) {
                                    //线索抢单
                                    String other = music.getOther();
                                    try {
                                        // other must parse into PushQiangDan; a null result ends
                                        // the tap, and a parse exception is only logged.
                                        PushQiangDan dan = JSON.parseObject(other, PushQiangDan.class);
                                        if (dan == null)
                                            return;

                                        loadQiandDan(dan);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("kfang-qd-wdl".equals(music.getSource())) {
                                    String other = music.getOther();
                                    try {
                                        PushQiangDan dan = JSON.parseObject(other, PushQiangDan.class);
                                        if (dan == null)
                                            return;

                                        // kfang-qd-wdl opens a clue chat straight away with the
                                        // payload's userYxId, without the number lookup that the
                                        // kfang-qd path does.
                                        SessionHelper.startCluesP2PSessions(mContext, dan.getUserYxId(), "", null, 1, 0, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if ("latent-customer-detail".equals(music.getSource())) {
                                    /**
                                     * 线索详情
                                     */
                                } else if ("talent-pool-invite".equals(music.getSource())) {
                                    //邀请加入人才库  进行分享业务
                                    String other = music.getOther();
                                    // Builds a ShareInfo from the card's title, content and image
                                    // and hands it to webAppShare2 with share type 1. other must
                                    // hold JSON; miniPath and wxMiniId are read only when miniPath
                                    // is present.
                                    if (!TextUtils.isEmpty(other)) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(other);
                                            String title = music.getTitle();
                                            String content = music.getContent();
                                            String url = music.getUrl();
                                            String image = music.getImage();
                                            String miniPath = "";
                                            String wxminiid = "";
                                            // org.json getString throws when a key is missing, so
                                            // a payload with miniPath but no wxMiniId ends in the
                                            // catch below and nothing is shared.
                                            if (jsonObject.has("miniPath")) {
                                                //小程序主入口
                                                miniPath = jsonObject.getString("miniPath");
                                                //小程序id
                                                wxminiid = jsonObject.getString("wxMiniId");
                                            }

                                            // Target URL and site are fixed values rather than the
                                            // card URL; the card URL only takes part in choosing
                                            // the content type below.
                                            ShareInfo shareInfo = new ShareInfo();
                                            shareInfo.setTitle(title);
                                            shareInfo.setSummary(content);
                                            shareInfo.setTargetUrl("www.homeagency.example");
                                            shareInfo.setSite("www.homeagency.example");
                                            // No image uses the bundled large icon resource. An
                                            // address starting with http gets a fixed resize query
                                            // appended and is shared as a remote image. Anything
                                            // else is treated as base64 data, which
                                            // ImageUtil.base64Save writes to a local file; if that
                                            // yields no path the share is abandoned.
                                            if (TextUtils.isEmpty(image)) {
                                                shareInfo.setResource(com.belrario.basicui.R.mipmap.ralravik_icon_big);
                                            } else {
                                                //如果解析地址以http 开头
                                                if (image.startsWith("http") || image.startsWith("https")) {
                                                    image += "?imageView2/2/w/400/h/300";
                                                    shareInfo.setImageUrl(image);
                                                } else {
                                                    String path = ImageUtil.base64Save(mContext, image);
                                                    if (TextUtils.isEmpty(path)) {
                                                        return;
                                                    }
                                                    shareInfo.setLocalImageUrl(path);
                                                }
                                            }
                                            // Content type 1 is set only for an image with no
                                            // link; webAppShare2 later overwrites the content type
                                            // with 5 whenever a mini-program path is present.
                                            if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(image)) {
                                                shareInfo.setContentType(1);
                                            }
                                            shareInfo.setMiniPath(miniPath);
                                            if (!StringUtils.isEmpty(wxminiid)) shareInfo.setWxMiniId(wxminiid);
                                            // The cast needs mContext to be an Activity; a
                                            // ClassCastException here is caught by the surrounding
                                            // catch and only logged.
                                            webAppShare2(((Activity) mContext), 1, shareInfo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if ("article_ylyk".equals(music.getSource())) {
                                    // Opens the broker label screen only when other parses and
                                    // carries a non-empty sys_code; the sys_code value itself is
                                    // not passed on.
                                    String other = music.getOther();
                                    if (TextUtil.isEmptyContent(other)) {
                                        return;
                                    }
                                    com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(other);
                                    if (otherJo == null) return;
                                    if (!TextUtil.isEmptyContent(otherJo.getString("sys_code"))) {
                                        ARouter.getInstance().build("/app/BrokerLabelActivity").navigation(mContext);
                                    }

                                } else if ("ai-ky-fwfy".equals(music.getSource())) {
                                    // Routes to /newcus/NewCusDongTaiActivity with cid from other;
                                    // empty other, a null parse or an empty cid does nothing.
                                    String other = music.getOther();
                                    if (TextUtil.isEmptyContent(other)) {
                                        return;
                                    }
                                    com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(other);
                                    if (otherJo == null) return;
                                    String cid = otherJo.getString("cid");
                                    if (!TextUtil.isEmptyContent(cid)) {
                                        ARouter.getInstance().build("/newcus/NewCusDongTaiActivity").withString("cid", cid).navigation(mContext);
                                    }
                                } else if ("ai-ky-wash".equals(music.getSource())) {
                                    // Only an id present in other triggers loadXikeInfo, which
                                    // asks the server before anything opens.
                                    String other = music.getOther();
                                    if (!TextUtils.isEmpty(other)) {
                                        com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(other);
                                        if (otherJo.get("id") != null) {
                                            String id = otherJo.getString("id");
                                            loadXikeInfo(id);
                                        }
                                    }
                                } else if ("ai-ky-wxfy".equals(music.getSource())) {
                                    // A missing or empty openId shows a toast; otherwise
                                    // WxCusDetailActivity opens with the openId and type 2.
                                    String other = music.getOther();
                                    if (!TextUtils.isEmpty(other)) {
                                        com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(other);
                                        if (otherJo.get("openId") != null) {
                                            String openId = otherJo.getString("openId");
                                            if (TextUtils.isEmpty(openId)) {
                                                ToastUtil.showSingletonToast(mContext, "缺少openId");
                                                return;
                                            }
                                            //存在openId  跳转详情
                                            try {
                                                // The activity class is resolved by name at runtime;
                                                // if it is absent, the ClassNotFoundException is
                                                // only logged and nothing opens. The same holds for
                                                // every Class.forName lookup in this adapter.
                                                Class cls = Class.forName("com.belrario.cus.activity.WxCusDetailActivity");
                                                Intent intent = new Intent(mContext, cls);
                                                intent.putExtra("openId", openId);
                                                intent.putExtra("type", 2);
                                                mContext.startActivity(intent);
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            ToastUtil.showSingletonToast(mContext, "缺少openId");
                                        }
                                    }
                                } else if ("ai-ky-havePhone".equals(music.getSource())) {
                                    // ai-ky-havePhone opens LijiLukeAvtivity with no extras and no
                                    // use of the payload.
                                    try {
                                        Class cls = Class.forName("com.belrario.cus.activity.LijiLukeAvtivity");
                                        Intent intent = new Intent(mContext, cls);
                                        mContext.startActivity(intent);
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                } else if ("kfang-detail".equals(music.getSource())) {
                                    //看房单详情
                                    toKanFangDetail(music.getOther());
                                } else if ("kfang-worker-comment".equals(music.getSource())) {
                                    //经纪人评论 跳转经纪人webView
                                    toWorkerComment(music.getOther());
                                } else if ("kfang-worker-detail".equals(music.getSource())) {
                                    //经纪人详情 跳转经纪人详情
                                    toWorkerDetail(music.getOther());
                                } else if ("ai-ky-assign-success-target".equals(music.getSource())) {
                                    // ai-ky-assign-success-target opens KehuzixunActivity
                                    // directly, ignoring other.
                                    mContext.startActivity(new Intent(mContext, KehuzixunActivity.class));
                                } else if (!TextUtils.isEmpty(music.getSourceType()) && music.getSourceType().equals("fangyuan")) {
                                    //房源系列
                                    String other = music.getOther();
                                    // fhId is required. With it, houseType 1 opens the second-hand
                                    // house detail route with fhId, and any other value opens the
                                    // project route with fhId parsed as an int. Example:
                                    // {"fhId":"88","houseType":2} opens projectId 88.
                                    if (TextUtil.isEmptyContent(other)) {
                                        return;
                                    }
                                    com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(other);
                                    String fhId = otherJo.getString("fhId");
                                    // A missing houseType reads as 0.
                                    int houseType = otherJo.getIntValue("houseType");
                                    if (TextUtils.isEmpty(fhId)) {
                                        return;
                                    }
                                    if (houseType == 1) {
                                        //二手房 跳转二手房详情
                                        ARouter.getInstance().build("/esf/detail").withString("fhId", fhId + "").navigation();
                                    } else {
                                        ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.valueOf(fhId)).navigation();
                                    }
                                } else {
                                    // Fallback when no specific source matched. jjsmsg messages go
                                    // through isShowDetail and onClickListener, fcw messages
                                    // dispatch on the type in other, ai-train-sheet messages
                                    // launch the assessment app, and anything else is treated as a
                                    // message-center link.
                                    if (isJJSMsg(music.getSource())) {
                                        int type = getMsgType(music.getOther());
                                        // The same isShowDetail check that helped set the detail
                                        // row's visibility gates the tap, so a jjsmsg card whose
                                        // row shows only because openType contains android does
                                        // nothing here unless its type also passes.
                                        if (isShowDetail(type, music.getOther())) {
                                            try {
                                                onClickListener(type, music.getOther());
                                            } catch (ClassNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else if (isFCWMsg(music.getSource())) {
                                        // fcw types: 1 opens the one-click listing web page, 2
                                        // opens the member web view with showTitle false, 3 opens
                                        // a house or project detail like the fangyuan branch, and
                                        // any other type looks for nativeType in other before
                                        // falling back to the generic web view. Types 1 and 2 need
                                        // a URL and an openType that is empty or contains android.
                                        int type = getMsgType(music.getOther());
                                        if (type == 1) {
                                            //一键上架 打开网页
                                            if (!TextUtils.isEmpty(music.getUrl())) {
                                                String openType = music.getOpenType();//android 指的是只能在安卓上跳转 、web浏览器上拉起app功能使用
                                                if (TextUtil.isEmptyContent(openType) || openType.toLowerCase().contains("android")) {
                                                    ARouter.getInstance().build("/esf/web/YiJianShangJiaActivity").withString("url", music.getUrl()).withString("title", music.getTitle()).navigation();
                                                }
                                            }
                                        } else if (type == 2) {
                                            if (!TextUtils.isEmpty(music.getUrl())) {
                                                String openType = music.getOpenType();//android 指的是只能在安卓上跳转 、web浏览器上拉起app功能使用
                                                if (TextUtil.isEmptyContent(openType) || openType.toLowerCase().contains("android")) {
                                                    //新的webview显示广告
                                                    try {
                                                        Class cls = Class.forName("com.belrario.oa.activity.MemberWebViewActivity");
                                                        Intent intent = new Intent(mContext, cls);
                                                        intent.putExtra("advers", music.getUrl());
                                                        intent.putExtra("showTitle", false);
                                                        mContext.startActivity(intent);
                                                    } catch (ClassNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        } else if (type == 3) {
                                            com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(music.getOther());
                                            String fhId = otherJo.getString("fhId");
                                            int houseType = otherJo.getIntValue("houseType");
                                            if (TextUtils.isEmpty(fhId)) {
                                                return;
                                            }
                                            if (houseType == 1) {
                                                //二手房 跳转二手房详情
                                                ARouter.getInstance().build("/esf/detail").withString("fhId", fhId + "").navigation();
                                            } else {
                                                ARouter.getInstance().build("/xfremote/selectProjectById").withInt("projectId", Integer.valueOf(fhId)).navigation();
                                            }
                                        } else if (music.getOther() != null && music.getOther().contains("nativeType")) {
                                            com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(music.getOther());

                                            // fastjson getInteger returns null for an absent key,
                                            // and unboxing that throws; the empty catch then
                                            // leaves nativeType at 0, which matches no branch.
                                            int nativeType = 0;
                                            try {
                                                nativeType = otherJo.getInteger("nativeType");
                                            } catch (Exception e) {
                                            }
                                            if (nativeType == 1) {
                                                Intent intent = new Intent(mContext, KehuzixunActivity.class);
                                                mContext.startActivity(intent);
                                            } else if (nativeType == 2) {
                                                //系统设置
                                                try {
                                                    Class SelectActivity = Class.forName("com.belrario.oa.activity.NewSettingActivity");
                                                    Intent intent = new Intent(mContext, SelectActivity);
                                                    mContext.startActivity(intent);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (nativeType == 3) {
                                                //经纪人聊天
                                                try {
                                                    // Chat with an agent: a one-time greeting goes out
                                                    // per payload timestamp before the P2P session
                                                    // opens. SPUtils stores, under FCW_KHZX_TIMESTAMP_
                                                    // plus hxId, a comma-joined list of timestamps
                                                    // already greeted.
                                                    String hxId = otherJo.getString("hxId");
                                                    String workerId = otherJo.getString("userId");
                                                    String timestamps = otherJo.getString("timestamp");

                                                    String times = (String) SPUtils.get(mContext, "FCW_KHZX_TIMESTAMP_" + hxId, "");

                                                    //该时间戳的消息未处理过时 先记录时间戳并发送问候消息
                                                    if (TextUtils.isEmpty(times) || (timestamps != null && !times.contains(timestamps))) {

                                                        // Appends to the stored list. Example: stored "1001"
                                                        // and incoming "1002" become "1001,1002". With
                                                        // nothing stored and no timestamp in the payload,
                                                        // the current time in milliseconds is stored
                                                        // instead. When something is stored but the payload
                                                        // has no timestamp, no greeting is sent.
                                                        StringBuffer dataBuffer = new StringBuffer();
                                                        if (!TextUtils.isEmpty(times)) {
                                                            dataBuffer = dataBuffer.append(times);
                                                            dataBuffer = dataBuffer.append(",");
                                                        }
                                                        dataBuffer = dataBuffer.append(TextUtils.isEmpty(timestamps) ? System.currentTimeMillis() + "" : timestamps);

                                                        SPUtils.put(mContext, "FCW_KHZX_TIMESTAMP_" + hxId, dataBuffer.toString());

                                                        // 创建一个文本消息
                                                        IMMessage message = MessageBuilder.createTextMessage(
                                                                hxId, // 聊天对象的 ID，如果是单聊，为用户账号，如果是群聊，为群组 ID
                                                                SessionTypeEnum.P2P, // 聊天类型，单聊或群组
                                                                "您好" // 文本内容
                                                        );

                                                        // 发送给对方
                                                        NIMClient.getService(MsgService.class).sendMessage(message, false);
                                                    }
                                                    // The session opens whether or not a greeting went
                                                    // out; any exception in this branch is swallowed
                                                    // without a log.
                                                    SessionHelper.startP2PSessions(mContext, hxId,
                                                            null);
                                                } catch (Exception e) {
                                                }
                                            } else if (nativeType == 4) {
                                                //详情
                                                try {
                                                    // FcwInfoActivity receives only hxId from the
                                                    // payload.
                                                    String hxId = otherJo.getString("hxId");

                                                    Class FcwInfoActivity = Class.forName("com.belrario.esf.activity.FcwInfoActivity");
                                                    Intent fcwInfoActivity = new Intent(mContext, FcwInfoActivity);
                                                    fcwInfoActivity.putExtra("hxId", hxId);
                                                    mContext.startActivity(fcwInfoActivity);
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (nativeType == 5) {
                                                try {
                                                    //客户直接聊天
                                                    String hxId = otherJo.getString("hxId");
                                                    // Only hxId is used; the clue P2P session opens with
                                                    // the mode argument 1 and no greeting or timestamp
                                                    // bookkeeping.
                                                    String workerId = otherJo.getString("userId");
                                                    String timestamps = otherJo.getString("timestamp");

                                                    String times = (String) SPUtils.get(mContext, "FCW_KHZX_TIMESTAMP_" + workerId, "");

                                                    SessionHelper.startCluesP2PSessions(mContext, hxId,
                                                            "", null, 1);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else if (nativeType == 6) {
                                                //社区专家
                                                try {
                                                    // nativeType 6 opens CommunityExpertActivity through
                                                    // IntentUtil.gotoActivity with no extras.
                                                    Class cls = Class.forName("com.belrario.oa.activity.CommunityExpertActivity");
                                                    IntentUtil.gotoActivity(mContext, cls);
                                                } catch (ClassNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } else {
                                            //H5页面
                                            if (!TextUtils.isEmpty(music.getUrl())) {
                                                // The generic web view receives url, title, type 2,
                                                // content and the message itself as forwardMessage.
                                                // The same extras are built in three more places
                                                // below, so a change to what that screen expects has
                                                // to be made in all four.
                                                String openType = music.getOpenType();//android 指的是只能在安卓上跳转 、web浏览器上拉起app功能使用
                                                if (TextUtil.isEmptyContent(openType) || openType.toLowerCase().contains("android")) {
                                                    Intent intent = new Intent(mContext, SskWebViewActivity.class);
                                                    intent.putExtra("url", music.getUrl());
                                                    intent.putExtra("title", music.getTitle());
                                                    intent.putExtra("type", 2);
                                                    intent.putExtra("content", music.getContent());
                                                    intent.putExtra("forwardMessage", im);
                                                    mContext.startActivity(intent);
                                                }
                                            }
                                        }
                                    } else if (isAiMsg(music.getSource())) {//教学系统 的跳转
                                        // goToAi receives the card URL and the fixed type
                                        // aiAssess, under the same openType rule as the fcw
                                        // branches.
                                        String openType = music.getOpenType();//android 指的是只能在安卓上跳转 、web浏览器上拉起app功能使用
                                        if (TextUtil.isEmptyContent(openType) || openType.toLowerCase().contains("android")) {
                                            goToAi(music.getUrl(), "aiAssess");
                                        }
                                    } else {
                                        //消息中心
                                        if (!TextUtils.isEmpty(music.getOther())) {
                                            try {
                                                // Message-center payloads: a non-empty minAppId
                                                // opens the mini-app host; otherwise forbid false
                                                // opens the card URL in the generic web view.
                                                com.alibaba.fastjson.JSONObject otherJson = JSON.parseObject(music.getOther());
                                                String minAppId = otherJson.getString("minAppId");
                                                String minAppPage = null;
                                                String sysCode = null;
                                                String task_id = null;
                                                if (otherJson.containsKey("minAppPage")) {
                                                    minAppPage = otherJson.getString("minAppPage");
                                                }
                                                if (otherJson.containsKey("sys_code")) {
                                                    sysCode = otherJson.getString("sys_code");
                                                }
                                                if (otherJson.containsKey("task_id")) {
                                                    task_id = otherJson.getString("task_id");
                                                }
                                                // staff-task taps also report a statistics event
                                                // carrying the worker id, the tap time as yyyy-MM-dd
                                                // HH:mm:ss, sys_code and task_id, each of the last
                                                // two being null when absent from other.
                                                if ("staff-task".equals(music.getSource())) {
                                                    //首页配置消息跳转 进行统计
                                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                    String times = sdf.format(System.currentTimeMillis());

                                                    HashMap<String, String> dsm = new HashMap();
                                                    dsm.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
                                                    dsm.put("time", times);
                                                    dsm.put("sys_code", sysCode);
                                                    dsm.put("task_id", task_id);
                                                    DSAgent.onEvent("A81767424", dsm);
                                                }
                                                // Action and category both carry the mini-app id, so
                                                // intents for different mini-apps do not compare
                                                // equal under Intent.filterEquals;
                                                // FLAG_ACTIVITY_MULTIPLE_TASK is added, and
                                                // minAppPage, when given, names a page inside the
                                                // mini-app.
                                                if (!TextUtils.isEmpty(minAppId)) {
                                                    Class cls = Class.forName("com.belrario.oa.minapp.activity.MinAppMainActivity");
                                                    Intent intent = new Intent(mContext, cls);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                                                    intent.setAction(minAppId);
                                                    intent.addCategory(minAppId);
                                                    intent.putExtra("minAppKey", minAppId);
                                                    if (!TextUtils.isEmpty(minAppPage))
                                                        //指向小程序的某一页
                                                        intent.putExtra("minAppPage", minAppPage);
                                                    mContext.startActivity(intent);
                                                } else if (!otherJson.getBoolean("forbid")) {
                                                    //普通连接 h5跳转
                                                    Intent intent = new Intent(mContext, SskWebViewActivity.class);
                                                    intent.putExtra("url", music.getUrl());
                                                    intent.putExtra("title", music.getTitle());
                                                    intent.putExtra("type", 2);
                                                    intent.putExtra("content", music.getContent());
                                                    intent.putExtra("forwardMessage", im);
                                                    mContext.startActivity(intent);
                                                }

                                            } catch (Exception e) {
                                                // Reached when other is not JSON, when minAppId is
                                                // empty and forbid is missing so its null cannot
                                                // unbox, or when the mini-app class is not found;
                                                // the card URL then opens in the generic web view
                                                // under the usual openType rule.
                                                if (!TextUtils.isEmpty(music.getUrl())) {
                                                    String openType = music.getOpenType();//android 指的是只能在安卓上跳转 、web浏览器上拉起app功能使用
                                                    if (TextUtil.isEmptyContent(openType) || openType.toLowerCase().contains("android")) {
                                                        Intent intent = new Intent(mContext, SskWebViewActivity.class);
                                                        intent.putExtra("url", music.getUrl());
                                                        intent.putExtra("title", music.getTitle());
                                                        intent.putExtra("type", 2);
                                                        intent.putExtra("content", music.getContent());
                                                        intent.putExtra("forwardMessage", im);
                                                        mContext.startActivity(intent);
                                                    }
                                                }
                                            }
                                        } else if (!TextUtils.isEmpty(music.getUrl())) {
                                            String openType = music.getOpenType();//android 指的是只能在安卓上跳转 、web浏览器上拉起app功能使用
                                            if (TextUtil.isEmptyContent(openType) || openType.toLowerCase().contains("android")) {
                                                Intent intent = new Intent(mContext, SskWebViewActivity.class);
                                                intent.putExtra("url", music.getUrl());
                                                intent.putExtra("title", music.getTitle());
                                                intent.putExtra("type", 2);
                                                intent.putExtra("content", music.getContent());
                                                intent.putExtra("forwardMessage", im);
                                                mContext.startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            }
                        });

                    }
                } else if (holder instanceof MsgHolder) {
                    // Message-center rows parse MsgCenterData from the attachment's data string.
                    // This inner try logs a bad payload and skips the rest of the bind, so the
                    // outer catch is not reached for parse errors.
                    MsgCenterAttachment msgCenterAttachment = (MsgCenterAttachment) im.getAttachment();
                    try {
                        MsgCenterData music = JSON.parseObject(msgCenterAttachment.getDataStr(), MsgCenterData.class);
                        if (music != null) {
                            //进行头像的设置
                            ImageLoader.getInstance().displayImage("https://front.homeagency.example/images/bm/" + music.getHeadPic(),
                                    ((MsgHolder) holder).image_head);
                            // tv_time shows the department name, two spaces and the short display
                            // time.
                            String date = TimeUtil.getTimeShowString(im.getTime(), false);

                            ((MsgHolder) holder).tv_time.setText(music.getBelongDeptName() + "  " + date);

                            // Ranks 2 and 3 show a tag with its own text and background, and
                            // indent the title with eight leading spaces. Any other rank hides the
                            // tag and shows the bare title. An empty title falls back to the
                            // system-message label without the indent.
                            if (music.getRank() == 2) {
                                //重要
                                ((MsgHolder) holder).tv_rank.setVisibility(View.VISIBLE);
                                ((MsgHolder) holder).tv_rank.setText("重要");
                                ((MsgHolder) holder).tv_rank.setBackgroundResource(R.drawable.zhongyao_bg);
                                if (!TextUtils.isEmpty(music.getTitle())) {
                                    ((MsgHolder) holder).tvTitle.setText("        " + music.getTitle());
                                } else {
                                    ((MsgHolder) holder).tvTitle.setText("系统消息");
                                }
                            } else if (music.getRank() == 3) {
                                //紧急
                                ((MsgHolder) holder).tv_rank.setVisibility(View.VISIBLE);
                                ((MsgHolder) holder).tv_rank.setText("紧急");
                                ((MsgHolder) holder).tv_rank.setBackgroundResource(R.drawable.jinji_bg);
                                if (!TextUtils.isEmpty(music.getTitle())) {
                                    ((MsgHolder) holder).tvTitle.setText("        " + music.getTitle());
                                } else {
                                    ((MsgHolder) holder).tvTitle.setText("系统消息");
                                }
                            } else {
                                //普通
                                ((MsgHolder) holder).tv_rank.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(music.getTitle())) {
                                    ((MsgHolder) holder).tvTitle.setText(music.getTitle());
                                } else {
                                    ((MsgHolder) holder).tvTitle.setText("系统消息");
                                }
                            }
                            ((MsgHolder) holder).linear_content.removeAllViews();
                            // Parts are added in payload order after the clear above, which
                            // removes the views a recycled holder added for its earlier message.
                            // Text and image parts become views at once, while buttons are only
                            // collected as ContentBean url and value pairs for the fixed button
                            // slots.
                            List<ContentBean> contentBeans = new ArrayList<>();
                            for (int i = 0; i < music.getContent().size(); i++) {
                                // Parts with an empty value are skipped. A link_button keeps its
                                // own url; a custom_button is kept only when its android section
                                // exists with type 1, and then uses the android url. Example:
                                // text, link_button, and custom_button with android type 2 give
                                // one text view and one button.
                                if ("text".equals(music.getContent().get(i).getType())) {
                                    if (!TextUtils.isEmpty(music.getContent().get(i).getValue()))
                                        addTextView(music.getContent().get(i).getValue(), ((MsgHolder) holder).linear_content);
                                } else if ("img".equals(music.getContent().get(i).getType())) {
                                    if (!TextUtils.isEmpty(music.getContent().get(i).getValue()))
                                        addImageView(music.getContent().get(i).getValue(), music.getContent().get(i).getW(), music.getContent().get(i).getH(), ((MsgHolder) holder).linear_content);
                                } else if ("link_button".equals(music.getContent().get(i).getType()) || "custom_button".equals(music.getContent().get(i).getType())) {
                                    if (!TextUtils.isEmpty(music.getContent().get(i).getValue())) {
                                        if ("link_button".equals(music.getContent().get(i).getType())) {
                                            ContentBean contentBean = new ContentBean();
                                            contentBean.setUrl(music.getContent().get(i).getUrl());
                                            contentBean.setValue(music.getContent().get(i).getValue());
                                            contentBeans.add(contentBean);
                                        } else if ("custom_button".equals(music.getContent().get(i).getType())) {
                                            if (music.getContent().get(i).getAndroid() != null && music.getContent().get(i).getAndroid().getType() == 1) {
                                                ContentBean contentBean = new ContentBean();
                                                contentBean.setUrl(music.getContent().get(i).getAndroid().getUrl());
                                                contentBean.setValue(music.getContent().get(i).getValue());
                                                contentBeans.add(contentBean);
                                            }
                                        }
                                    }
                                }
                            }
                            // map is keyed by adapter position and overwritten on each bind; the
                            // button listeners below look up the list for their captured position
                            // when tapped instead of holding the list themselves.
                            map.put(position, contentBeans);
                            // Only one or two buttons have layout slots: one uses linear_one and
                            // btn_1, two use linear_two with btn_2 and btn_3, and three or more,
                            // like none, hide both rows.
                            if (contentBeans.size() > 0) {
                                if (contentBeans.size() == 1) {
                                    ((MsgHolder) holder).linear_one.setVisibility(View.VISIBLE);
                                    ((MsgHolder) holder).linear_two.setVisibility(View.GONE);
                                    ((MsgHolder) holder).btn_1.setText("" + contentBeans.get(0).getValue());
                                    ((MsgHolder) holder).btn_1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            // An empty URL shows a toast; otherwise
                                            // /app/CommonWebActivity opens with it. btn_2 and
                                            // btn_3 below follow the same rule with indexes 0 and
                                            // 1.
                                            if (!TextUtils.isEmpty(map.get(position).get(0).getUrl())) {
                                                ARouter.getInstance().build("/app/CommonWebActivity").withString("url", map.get(position).get(0).getUrl()).navigation();
                                            } else {
                                                ToastUtil.showSingletonToasts("该按钮未配置跳转地址");
                                            }
                                        }
                                    });
                                } else if (contentBeans.size() == 2) {
                                    ((MsgHolder) holder).linear_one.setVisibility(View.GONE);
                                    ((MsgHolder) holder).linear_two.setVisibility(View.VISIBLE);
                                    ((MsgHolder) holder).btn_2.setText("" + contentBeans.get(0).getValue());
                                    ((MsgHolder) holder).btn_2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            if (!TextUtils.isEmpty(map.get(position).get(0).getUrl())) {
                                                ARouter.getInstance().build("/app/CommonWebActivity").withString("url", map.get(position).get(0).getUrl()).navigation();
                                            } else {
                                                ToastUtil.showSingletonToasts("该按钮未配置跳转地址");
                                            }
                                        }
                                    });
                                    ((MsgHolder) holder).btn_3.setText("" + contentBeans.get(1).getValue());
                                    ((MsgHolder) holder).btn_3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            DSAgent.onClickView(v);
                                            if (!TextUtils.isEmpty(map.get(position).get(1).getUrl())) {
                                                ARouter.getInstance().build("/app/CommonWebActivity").withString("url", map.get(position).get(1).getUrl()).navigation();
                                            } else {
                                                ToastUtil.showSingletonToasts("该按钮未配置跳转地址");
                                            }
                                        }
                                    });
                                } else {
                                    ((MsgHolder) holder).linear_one.setVisibility(View.GONE);
                                    ((MsgHolder) holder).linear_two.setVisibility(View.GONE);
                                }
                            } else {
                                ((MsgHolder) holder).linear_one.setVisibility(View.GONE);
                                ((MsgHolder) holder).linear_two.setVisibility(View.GONE);
                            }

                            // laterRemind 2 shows the reminder row with the 10, 30 and 60 minute
                            // choices; any other value hides it.
                            if (music.getLaterRemind() == 2) {
                                //有提醒
                                ((MsgHolder) holder).linear_hint.setVisibility(View.VISIBLE);
                            } else {
                                //无提醒
                                ((MsgHolder) holder).linear_hint.setVisibility(View.GONE);
                            }
                            // These divider checks read the visibilities set just above, so they
                            // must stay after the button and reminder logic. view1 shows only when
                            // no button row is visible and the reminder row is; the views check
                            // below reduces to the same condition, so both dividers show together
                            // or not at all.
                            if (((MsgHolder) holder).linear_one.getVisibility() == View.GONE && ((MsgHolder) holder).linear_two.getVisibility() == View.GONE && ((MsgHolder) holder).linear_hint.getVisibility() == View.VISIBLE) {
                                ((MsgHolder) holder).view1.setVisibility(View.VISIBLE);
                            } else {
                                ((MsgHolder) holder).view1.setVisibility(View.GONE);
                            }

                            if (((MsgHolder) holder).linear_one.getVisibility() == View.VISIBLE || ((MsgHolder) holder).linear_two.getVisibility() == View.VISIBLE) {
                                ((MsgHolder) holder).views.setVisibility(View.GONE);
                            } else if (((MsgHolder) holder).linear_hint.getVisibility() == View.VISIBLE) {
                                ((MsgHolder) holder).views.setVisibility(View.VISIBLE);
                            } else {
                                ((MsgHolder) holder).views.setVisibility(View.GONE);
                            }
                            //10-30-60
                            ((MsgHolder) holder).tv_10.setOnClickListener(new View.OnClickListener() {
                                // Each reminder choice passes its minutes as a string to loadData
                                // for this row's message; the 30 and 60 listeners below follow the
                                // same pattern.
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    //设置 10分钟提醒
                                    loadData(im, "10");
                                }
                            });
                            ((MsgHolder) holder).tv_30.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    //设置 30分钟提醒
                                    loadData(im, "30");
                                }
                            });
                            ((MsgHolder) holder).tv_60.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    DSAgent.onClickView(v);
                                    //设置 60分钟提醒
                                    loadData(im, "60");
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Button lists per bound position, written in onBindViewHolder and read by the btn_1, btn_2
     * and btn_3 listeners; entries are replaced on rebind and are not removed anywhere in this
     * adapter.
     */
    Map<Integer, List<ContentBean>> map = new HashMap<>();

    //设置提醒
    private void loadData(IMMessage im, String tile) {
        // Asks the server to remind about a message later. The only parameter, msgBody, holds JSON
        // with the message's server id, the worker id as empNumber and the minutes. The call goes
        // to /aicp/mainremote on the IM host with the GROUP service code and the msgTip method;
        // the outcome is only shown as a toast.
        Map<String, String> params = new HashMap<>();
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("msgIdServer", im.getServerId());
        json.put("empNumber", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        json.put("minute", tile);
        params.put("msgBody", JSON.toJSONString(json));
        String url = IMApi.getHost(mContext) + "/aicp/mainremote";
        NetworkTask.getInstance().OkHttpJJSOAApi(url, ServiceCode.GROUP.getValue(),
                "msgTip", ASEComm.ASE_V, params, new OAAseFastJsonCallback(mContext, url, params) {
                    @Override
                    public void _onError(Throwable errorMsg) {
                        ToastUtil.showSingletonToasts(mContext.getString(R.string.server_error));
                    }

                    @Override
                    public void onResponse(HttpRes response) {
                        // A failure shows the server's error message when there is one and a
                        // generic failure text otherwise; a transport error shows the server_error
                        // string.
                        if (response.isSuccess()) {
                            ToastUtil.showSingletonToasts("设置成功");
                        } else {
                            if (!TextUtils.isEmpty(response.getErrorMsg())) {
                                ToastUtil.showSingletonToasts(response.getErrorMsg());
                            } else {
                                ToastUtil.showSingletonToasts("设置失败");
                            }
                        }
                    }
                });
    }

    boolean havaButton = true;//是否有按钮 true 有按钮 false 没有按钮

    private List<String> buttonList = new ArrayList<>();
    private List<String> buttonUrlList = new ArrayList<>();

    /**
     * Views of a message-center row, looked up once when the holder is created; the title is made
     * bold here. linear_content starts empty and is refilled on every bind.
     */
    class MsgHolder extends RecyclerView.ViewHolder {
        private HeadImageView image_head;//头像
        private TextView tv_time;//时间
        private TextView tv_rank;//重要/紧急  标签
        private TextView tvTitle;
        private LinearLayout linear_content;//填充布局
        private LinearLayout linear_hint;//是否有提醒
        private TextView tv_10;
        private TextView tv_30;
        private TextView tv_60;
        private View view1;
        private View views;
        //需要判断布局的显示隐藏 一个按钮显示一个 两个按钮显示两个
        private LinearLayout linear_one;//标识1一个按钮
        private Button btn_1;
        private LinearLayout linear_two;//标识两个按钮
        private Button btn_2;
        private Button btn_3;

        public MsgHolder(View itemView) {
            super(itemView);
            image_head = (HeadImageView) itemView.findViewById(R.id.message_item_portrait_left);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tvTitle = itemView.findViewById(R.id.tv_title);
            linear_content = itemView.findViewById(R.id.linear_content);
            linear_hint = itemView.findViewById(R.id.linear_hint);
            tv_10 = itemView.findViewById(R.id.tv_10);
            tv_30 = itemView.findViewById(R.id.tv_30);
            tv_60 = itemView.findViewById(R.id.tv_60);
            view1 = itemView.findViewById(R.id.view1);
            views = itemView.findViewById(R.id.views);
            linear_one = itemView.findViewById(R.id.linear_one);
            btn_1 = itemView.findViewById(R.id.btn_1);
            linear_two = itemView.findViewById(R.id.linear_two);
            btn_2 = itemView.findViewById(R.id.btn_2);
            btn_3 = itemView.findViewById(R.id.btn_3);
            TextViewUtils.setBoldText(tvTitle);
        }
    }

    /**
     * View type codes returned by getItemViewType; VIEW_MSG_OLD also covers messages without an
     * attachment.
     */
    private static int VIEW_MSG = 1;
    private static int VIEW_MSG_OLD = 2;

    @Override
    public int getItemViewType(int position) {
        // Only a MsgCenterAttachment selects the rich row; any other attachment, or none, selects
        // the card row, which onBindViewHolder then reads as an SskShareAttachment.
        IMMessage imMessage = mList.get(position);
        if (imMessage.getAttachment() != null) {
            if (imMessage.getAttachment() instanceof MsgCenterAttachment) {
                return VIEW_MSG;
            } else {
                return VIEW_MSG_OLD;
            }
        }
        return VIEW_MSG_OLD;
    }

    /**
     * Views of a card row. reDetail receives the click listener carrying the whole routing logic,
     * and linearDetail is the detail row whose visibility the bind decides.
     */
    class HouseViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvTitle;
        TextView tvDept;
        TextView tvContent;
        RelativeLayout reDetail;
        LinearLayout linearDetail;

        public HouseViewHolder(View view) {
            super(view);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDept = (TextView) view.findViewById(R.id.tv_dept);
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            reDetail = (RelativeLayout) view.findViewById(R.id.relative_detail);
            linearDetail = (LinearLayout) view.findViewById(R.id.linear_detail);
        }
    }

    /**
     * 新增 文本信息
     *
     * @param text
     * @param linearContent
     */
    private void addTextView(String text, LinearLayout linearContent) {
        // Wraps a text part in a vertical LinearLayout with 4dp top and bottom padding and appends
        // it to linearContent. Links of every Linkify kind are detected and made tappable through
        // LinkMovementClickMethod.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setPadding(0, DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4));
        TextView textView = new TextView(mContext);
        // setLineSpacing adds 1 pixel and multiplies the line height by 1.2.
        textView.setLineSpacing(1f, 1.2f);
        textView.setTextColor(Color.parseColor("#333333"));
        //设置点击链接后的颜色，可设置透明色消除点击后背景
        textView.setLinkTextColor(Color.parseColor("#7CE7FF"));
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setMovementMethod(new LinkMovementClickMethod());
        textView.setText(text);
        linearLayout.addView(textView);
        linearContent.addView(linearLayout);
        // setTextSize with a bare float uses scaled pixels, so body text is 15sp.
        textView.setTextSize(15);
    }

    /**
     * 新增 UI
     * 新增 图片信息
     *
     * @param imgUrl
     * @param linearContent
     */

    private void addImageView(String imgUrl, int wi, int he, LinearLayout linearContent) {
        //image
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        // Each image part gets its own RelativeLayout with 4dp top and bottom padding; the image
        // inside is 250dp wide with a height scaled from the part's size.
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        relativeLayout.setPadding(0, DensityUtil.dip2px(mContext, 4), 0, DensityUtil.dip2px(mContext, 4));
        ImageView imageView = new ImageView(mContext);
        // A zero width or height from the payload becomes 230dp or 200dp in pixels. Non-zero
        // payload values are used as they are, since only their ratio enters the height below.
        int wp = 0;
        if (wi == 0) {
            wp = DensityUtil.dip2px(mContext, 230);
        } else {
            wp = wi;
        }
        int hp = 0;
        if (he == 0) {
            hp = DensityUtil.dip2px(mContext, 200);
        } else {
            hp = he;
        }
        //按固定宽度等比缩放高度
        int defaultWidth = DensityUtil.dip2px(mContext, 250);
        // Multiplying before dividing keeps precision in int arithmetic. Example, if dip2px maps
        // 250dp to 500px: w 800 and h 600 give 600 * 500 / 800 = 375px; with both zero at the same
        // density, 400 * 500 / 460 = 434px after truncation.
        int defaultHeight = hp * defaultWidth / wp;

        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(defaultWidth, defaultHeight);
        imageView.setLayoutParams(param);
        // FIT_XY stretches the image to fill the computed box exactly.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The placeholder and the error image are the same default drawable, and
        // DiskCacheStrategy.ALL caches both the source and the transformed result.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_house_img)
                .error(R.drawable.default_house_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(mContext).load(imgUrl).apply(options).into(imageView);
        // A tap opens ImagePageActivity with a one-item PhotoInfo list whose host URL and photo
        // path are both the image address; the ArrayList is passed as a Serializable extra.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                List<PhotoInfo> photoInfos = new ArrayList<>();
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setHostUrl(imgUrl);
                photoInfo.setPhotoPath(imgUrl);
                photoInfos.add(photoInfo);
                Intent intent = new Intent(mContext, ImagePageActivity.class);
                intent.putExtra("photo_list", (Serializable) photoInfos);
                mContext.startActivity(intent);
            }
        });

        relativeLayout.addView(imageView);
        linearContent.addView(relativeLayout);
    }

    /**
     * 新增 UI
     * 新增 button信息
     *
     * @param text
     * @param url
     * @param linearContent
     */
    private void addButton(String text, String url, LinearLayout linearContent) {
        //button
        TextView textViewBottom = new TextView(mContext);
        // Builds a tappable red text line that opens its URL in /app/CommonWebActivity and appends
        // it to linearContent; the text size is 13sp.
        textViewBottom.setPadding(0, 0, 0, 5);
        textViewBottom.setTextColor(Color.parseColor("#E03236"));
        textViewBottom.setText(text);
        textViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DSAgent.onClickView(v);
                ARouter.getInstance().build("/app/CommonWebActivity").withString("url", url).navigation();
            }
        });
        linearContent.addView(textViewBottom);
        textViewBottom.setTextSize(13);
    }

    /**
     * 添加button
     *
     * @param size
     * @param buttonList
     */
    private void initBottomView(int size, List<String> buttonList, List<String> buttonUrlList, LinearLayout mllButtons) {
        // Lays out the labels of buttonList in one horizontal row appended to mllButtons. Each
        // label opens the URL at the same index in buttonUrlList, so the two lists must line up
        // and buttonUrlList must be at least as long.
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ll.setPadding(DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 2), DensityUtil.dip2px(mContext, 5), DensityUtil.dip2px(mContext, 2));
        //计算宽度
        int width = DensityUtil.dip2px(mContext, 230) / size;
        for (int i = 0; i < buttonList.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_button, null);
            if (size > 4) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtil.dip2px(mContext, 5);
                params.rightMargin = DensityUtil.dip2px(mContext, 5);
                textView.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtil.dip2px(mContext, 5);
                params.rightMargin = DensityUtil.dip2px(mContext, 5);
                textView.setLayoutParams(params);
            }
            textView.setText(buttonList.get(i));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10));
            ll.addView(textView);
            // finalI freezes the loop index so each listener opens the URL at its own position.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DSAgent.onClickView(v);
                    ARouter.getInstance().build("/app/CommonWebActivity").withString("url", buttonUrlList.get(finalI)).navigation();
                }
            });
        }
        mllButtons.addView(ll);
    }

    /*-----------------------------------系统消息处理----------------------------------*/
    private static final String AITRAIN = "ai-train-sheet";//智能考核
    /**
     * Source values that isJJSMsg, isFCWMsg and isAiMsg compare with exact, case-sensitive
     * equality.
     */
    private static final String JJSMSG = "jjsmsg";//系统消息
    private static final String FCWMSG = "fcw";//房产秘书消息

    /**
     * 是否为系统消息 true 是 false 不是 用另外的界面展示
     *
     * @param souce
     * @return
     */
    private boolean isJJSMsg(String souce) {
        // A null or empty source is never a match; the other two predicates below behave the same
        // way for their constants.
        if (TextUtils.isEmpty(souce))
            return false;
        return souce.equals(JJSMSG);
    }

    /**
     * the FCW message?
     */
    private boolean isFCWMsg(String souce) {
        if (TextUtils.isEmpty(souce))
            return false;
        return souce.equals(FCWMSG);
    }

    /**
     * //ai跳转
     *
     * @param souce
     * @return
     */
    private boolean isAiMsg(String souce) {
        if (TextUtils.isEmpty(souce))
            return false;
        return souce.equals(AITRAIN);
    }


    /***
     * 消息类型
     *
     * @param other
     * @return
     */
    private int getMsgType(String other) {
        // Reads the type from other, first at top level, otherwise inside an ext value that is
        // itself a JSON string. Example: ext holding the text {"type":5} returns 5. Empty input,
        // no type in either place, or a value getInteger cannot convert all give 0; text that is
        // not JSON is not caught here and reaches the caller.
        if (TextUtils.isEmpty(other))
            return 0;

        com.alibaba.fastjson.JSONObject json = JSON.parseObject(other);

        if (json.get("type") == null) {
            if (json.get("ext") == null)
                return 0;
            //原来的格式是 多包了一层 ext 进行兼容 解析ext
            com.alibaba.fastjson.JSONObject jsonext = JSON.parseObject(json.getString("ext"));
            if (jsonext == null || jsonext.get("type") == null)
                return 0;
            try {
                return jsonext.getInteger("type");
            } catch (Exception e) {
            }
        } else {
            try {
                return json.getInteger("type");
            } catch (Exception e) {
            }
        }
        return 0;
    }


    /**
     * 单独写 消息处理点击事件 跳转问题 和 详情是否展示的问题
     *
     * @param type
     * @return
     */
    private boolean isShowDetail(int type, String other) {
        // Decides whether a jjsmsg card has a destination. type 0 counts only with an isHtml key,
        // type 1 is rejected when sendType is 1, and the listed types pass; every other type, and
        // a payload that fails to parse or parses to null, gives false. Example: type 1 with
        // sendType 2 returns true, type 2 returns false.
        try {
            com.alibaba.fastjson.JSONObject json = JSON.parseObject(other);
            if (type == 0 && json.get("isHtml") != null)
                /**
                 * 解析link 地址
                 */
                return true;

            if (type == 1) {
                /**
                 * 审批进行过滤
                 */
                if (json.get("sendType") != null && json.getInteger("sendType") == 1)
                    return false;
            }

            if ((type == 1 || type == 3 || type == 4 || type == 5
                    || type == 7 || type == 8 || type == 10 || type == 12
                    || type == 13 || type == 14 || type == 15 || type == 16 || type == 18 || type == 19
                    || type == 20 || type == 21 | type == 23)) {//存在该条件 进行消息跳转
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 分享结果回调
     */
    static class MyOnShareListener implements OnShareListener {

        /**
         * Each outcome of a share started by webAppShare2 is only written to the debug log; the
         * channel is not used.
         */
        @Override
        public void onComplete(int channel, @Nullable String data) {
            Log.d("fffffff", data);
        }

        @Override
        public void onError(int channel, @Nullable String data) {
            Log.d("fffffff", data);
        }

        @Override
        public void onCancel(int channel, @Nullable String data) {
            Log.d("fffffff", data);
        }
    }

    //各种消息点击
    private void onClickListener(int type, String other) throws ClassNotFoundException {
        // Opens the destination for a jjsmsg type. It is called only after isShowDetail returned
        // true, so other has parsed to a JSON object here. Types 2, 6, 9, 11 and 17 do nothing,
        // and for types 7, 8, 10, 13, 18, 19 and 20 a missing key is passed on as an empty string
        // instead of stopping navigation.
        com.alibaba.fastjson.JSONObject json = JSON.parseObject(other);
        if (type == 0 && json.get("isHtml") != null) {
            String url = json.getString("isHtml");
            // The isHtml value is itself the page URL; the title is a fixed message-center label.
            mContext.startActivity(new Intent(mContext, SysTemMsgWebViewActivity.class).putExtra("url", url)
                    .putExtra("title", "消息中心"));
        } else if (type == 1) {
            try {
                // The whole payload is parsed again as MsgBen and passed as an extra; a parse
                // failure is logged and nothing opens.
                mContext.startActivity(new Intent(mContext, SystemMessageDetailsActivity.class).putExtra("msgBen", JSON.parseObject(other, MsgBen.class)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
        } else if (type == 3) {
            // Type 3 opens OrderListActivity with no extras.
            Class cls = Class.forName("com.belrario.oa.dial_400.activity.OrderListActivity");
            Intent intent = new Intent(mContext, cls);
            mContext.startActivity(intent);
        } else if (type == 4) {
            Class cls = Class.forName("com.belrario.oa.hzdk.activity.CooperationWithPeopleActivity");
            Intent intent = new Intent(mContext, cls);
            // Type 4 opens CooperationWithPeopleActivity with type 2 and whichFrom "1".
            intent.putExtra("type", 2);
            intent.putExtra("whichFrom", "1");
            mContext.startActivity(intent);
        } else if (type == 5) {
            //跳转到报备详情界面存reportId
            String reportId = "";
            // With a reportId the destination is chosen later by queryKfStatus from the server's
            // status; without one, GenDanListActivity opens.
            if (json != null && json.get("reportId") != null) {
                reportId = json.getString("reportId");
            }
            if (!TextUtils.isEmpty(reportId)) {
                //进行请求列表 不进行跳转
                queryKfStatus(reportId);
            } else {
                Class cls = Class.forName("com.belrario.oa.deal.deal.activity.GenDanListActivity");
                Intent intent = new Intent(mContext, cls);
                mContext.startActivity(intent);
            }
        } else if (type == 6) {
            //6：跟办列表 不处理
        } else if (type == 7) {
            //7:商品首页
            String details = "";
            if (json != null && json.get("details") != null) {
                details = json.getString("details");
            }
            // The details value goes in as the recommendation id under a key read from string
            // resources, together with a fragment class name under a second resource key.
            Intent intent = new Intent(mContext, RecommendShopDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(mContext.getString(R.string.key_recommend_details_recommendId), details);
            bundle.putString(mContext.getString(R.string.key_recommend_details_fragmentType), "com.belrario.jjsshop.fragment.MyRemindFragment");
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (type == 8) {
            //8:请假待办（跳转到审批详情）
            String applyId = "";
            if (json != null && json.get("applyId") != null) {
                applyId = json.getString("applyId");
            }

            // Types 8 and 10 build the same approval-detail URL on the base host. Example: applyId
            // 42 gives the base URL plus
            // /workflowplatform/mobileIndex/applyDetail?type=1&applyId=42.
            String webUrl = HostManage.getBaseUrl(mContext) + "/workflowplatform/mobileIndex/applyDetail?type=1&applyId=" + applyId;
            Bundle bundle = new Bundle();
            bundle.putString("url", webUrl);
            Intent intent = new Intent(mContext, MyApplyDetailWebActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);

        } else if (type == 9) {
        } else if (type == 10) {
            //10:出差待办（跳转到审批详情）
            String applyId = "";
            if (json != null && json.get("applyId") != null) {
                applyId = json.getString("applyId");
            }

            String webUrl = HostManage.getBaseUrl(mContext) + "/workflowplatform/mobileIndex/applyDetail?type=1&applyId=" + applyId;
            Bundle bundle = new Bundle();
            bundle.putString("url", webUrl);
            Intent intent = new Intent(mContext, MyApplyDetailWebActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (type == 11) {
        } else if (type == 12) {
            // Type 12 opens the /constomer/KfpActivity route with no parameters.
            ARouter.getInstance().build("/constomer/KfpActivity").navigation();
        } else if (type == 13) {
            String id = "";
            if (json != null && json.get("id") != null) {
                id = json.getString("id");
            }
            // The query carries require.id and the current worker id as require.insertWorkerId.
            // Example: id 7 and worker w1 append ?require.id=7&require.insertWorkerId=w1 to the
            // toHousList path.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append("?require.id=" + id);
            ssb.append("&require.insertWorkerId=" + UserPreferenceUtils.getInstance(mContext).getWorkerId());
            String url = HostManage.getBaseUrl(mContext) + "/cs/wapRequire/toHousList" + ssb.toString();
            Class cls = Class.forName("com.belrario.oa.constomer.ui.FkpWebViewActivity");
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        } else if (type == 14) {
            //14:BI界面
            Class cls = Class.forName("com.belrario.oa.activity.BIWebViewActivity");
            Intent intent = new Intent(mContext, cls);
            // Types 14 and 15 open the same BI screen with a relative path rather than a full URL.
            intent.putExtra("url", "/mobilebi/main/index/");
            mContext.startActivity(intent);
        } else if (type == 15) {
            //15:BI界面
            Class cls = Class.forName("com.belrario.oa.activity.BIWebViewActivity");
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("url", "/mobilebi/main/index/");
            mContext.startActivity(intent);
        } else if (type == 16) {
            //16:我的积分界面
            Class cls = Class.forName("com.belrario.oa.user.activity.CreditScoreActivity");
            Intent intent = new Intent(mContext, cls);
            mContext.startActivity(intent);
        } else if (type == 17) {
        } else if (type == 18) {
            //18:审批详情界面
            String id = "";
            if (json != null && json.get("id") != null) {
                id = json.getString("id");
            }
            // Unlike types 8 and 10, this URL is relative to no host here and the bundle also
            // carries type 1.
            String url = "/kfang/order/spDetail?id=" + id + "&workerId=" + UserPreferenceUtils.getInstance(mContext).getWorkerId();
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putInt("type", 1);
            Intent intent = new Intent(mContext, MyApplyDetailWebActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (type == 19) {
            //19:看房单详情
            String id = "";
            if (json != null && json.get("id") != null) {
                id = json.getString("id");
            }
            // Types 19 and 20 pass the id as orderId to the look-house detail and the sell-house
            // detail screens.
            Class cls = Class.forName("com.belrario.oa.assignment.LookHouseDetailNewActivity");
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("orderId", id);
            mContext.startActivity(intent);
        } else if (type == 20) {
            //20:出售，成交报告界面（跳转到带参数（id）的出售成交报告详情界面（存id））
            String id = "";
            if (json != null && json.get("id") != null) {
                id = json.getString("id");
            }

            //出售 成交报告详情
            Class cls = Class.forName("com.belrario.oa.assignment.SellHouseDetailActivity");
            Intent intent = new Intent(mContext, cls);
            intent.putExtra("orderId", id);
            mContext.startActivity(intent);
        } else if (type == 21) {
            //21:租赁，成交报告界面（跳转到带参数（id）的租赁成交报告详情界面（存id））
            if (json != null && json.get("id") != null) {
                // Type 21 needs an id; zulht then asks the server before anything opens.
                String detailId = json.getString("id");
                zulht(detailId);
            }
        } else if (type == 23) {
            // Type 23 builds the deal redirect URL from the id and the worker id and opens it
            // through the /deal/WebViewActivity route; without an id nothing happens.
            if (json != null && json.get("id") != null) {
                String id = json.getString("id");
                String url = HostManage.getBaseUrl(mContext) + "/jjscj/redirect/info?cjId=" + id + "&workerId=" + UserPreferenceUtils
                        .getInstance(mContext).getWorkerId();
                ARouter.getInstance().build("/deal/WebViewActivity").withString("url", url).navigation();
            }
        }
    }

    //租赁合同跳转
    private void zulht(final String detailId) {
        // Sends the same value as id and cjId to getDraftById; a transport error shows a retry
        // toast.
        Map<String, String> params = new HashMap<>();
        params.put("id", detailId);
        params.put("cjId", detailId);
        String url = HostManage.getBaseUrl(mContext) + "/jjscj/app/getDraftById";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                // A failed lookup shows the server's message. Non-empty data means a draft
                // exists, and the report opens for it. Empty data shows a toast saying the report
                // was already added.
                if (!response.isSuccess()) {
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                } else if (!TextUtils.isEmpty(response.getData())) {
                    //存在草稿 直接进详情
                    try {
                        Class cls = Class.forName("com.belrario.deal.library.mydeal.activity.RentTransactionReportActivity");
                        Intent intent = new Intent(mContext, cls);
                        intent.putExtra("detailId", detailId);
                        intent.putExtra("type", "2");
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, "已成功新增成交报告，可在成交列表查看，不需要再重复新增");
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(mContext, "状态获取失败请重试");
            }
        });
    }

    /**
     * 查看是否关闭了看房单
     *
     * @param reportId
     */
    private void queryKfStatus(String reportId) {
        // Looks up a report's customer info with force=true and routes by fullStatus.value: 1 to 9
        // opens the older look-house view with customerId, 10 and above opens the newer view with
        // seeRecordId as yslKfId, and 0, negative or missing status opens nothing. Example: value
        // 12 with seeRecordId s1 opens XfLookHouseViewActivity with type 2 and yslKfId s1.
        Map<String, String> params = new HashMap<>();
        params.put("var1", reportId);
        params.put("force", "true");
        String url = HostManage.getBaseUrl(mContext) + "/jjrplus/xfremote/fxCustomerServiceSelectCustomerInfo";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {

            @Override
            public void onResponse(HttpRes response) {
                try {
                    if (response.isSuccess()) {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.getData());
                        if (jsonObject != null) {
                            com.alibaba.fastjson.JSONObject fullStatus = JSON.parseObject(jsonObject.getString("fullStatus"));

                            //seeRecordId 不为空 进看房跟进
                            String seeRecordId = jsonObject.getString("seeRecordId");
                            String customerId = jsonObject.getString("customerId");
                            if (fullStatus != null) {
                                int status = fullStatus.getIntValue("value");
                                Log.e("queryKfStatus", "value=" + status);
                                Log.e("queryKfStatus", "android.text.TextUtils.isEmpty(orderId)=" + (TextUtils.isEmpty(seeRecordId)));
                                // Each screen opens only when its id is non-empty; otherwise the
                                // tap ends silently after the log lines.
                                if (status > 0) {
                                    if (status < 10) {
                                        //看房单没有开启 立即查看
                                        Class cls = Class.forName("com.belrario.oa.xf.activity.XfLookHouseOldViewActivity");
                                        Intent intent = new Intent(mContext, cls);
                                        intent.putExtra("type", 1);
                                        if (!TextUtils.isEmpty(customerId)) {
                                            intent.putExtra("customerId", customerId);
                                            mContext.startActivity(intent);
                                        }
                                    } else {
                                        //看房单已经开启 看房跟进
                                        Class cls = Class.forName("com.belrario.oa.xf.activity.XfLookHouseViewActivity");
                                        Intent intent = new Intent(mContext, cls);
                                        intent.putExtra("type", 2);
                                        if (!TextUtils.isEmpty(seeRecordId)) {
                                            intent.putExtra("yslKfId", seeRecordId);
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Transport errors are ignored here, with no toast.
            @Override
            public void _onError(String errorMsg) {
            }
        });
    }

    /*-----------------------------------抢单----------------------------------*/

    /**
     * 获取抢单电话
     */
    private String telNo;

    /**
     * Grabs an order: asks the server for the client extension number using the worker id, order
     * id and order type, keeps the result in telNo and a team id, then hands both to
     * qiangDanSusse. A non-empty errorCode counts as a failure even when the response reports
     * success.
     */
    private void loadQiandDan(final PushQiangDan dan) {

        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        params.put("orderId", "" + dan.getId());
        params.put("type", "" + dan.getOrderType());
        String url = HostManage.getBaseUrl(mContext) + "/jjrplus/remote/queryClientExtNumber";
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(mContext, errorMsg);
            }

            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    if (TextUtils.isEmpty(response.getErrorCode())) {
                        //获取唯一标识 和 电话号码
                        String teamId = "";//唯一标识id
                        String data = response.getData();
                        // telNo first takes the raw data string and is replaced only when data
                        // parses to an object with a tel field; teamId stays empty unless a teamId
                        // field exists. Example: {"teamId":"t1","tel":"123"} gives teamId t1 and
                        // telNo 123.
                        telNo = response.getData();
                        if (!TextUtils.isEmpty(data)) {
                            com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(data);
                            if (otherJo != null) {
                                if (otherJo.get("teamId") != null) {
                                    teamId = otherJo.getString("teamId");
                                }
                                if (otherJo.get("tel") != null) {
                                    telNo = otherJo.getString("tel");
                                }
                            }
                        }

                        qiangDanSusse(dan, teamId);
                    } else {
                        ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                }
            }
        });
    }

    /**
     * 抢单
     */
    private void qiangDanSusse(PushQiangDan dan, String teamId) {
        // Acts on a grabbed order by orderType: 1 opens the look-house detail, 3 and 4 open a clue
        // chat, 5 goes to the VR permission check, 6 opens a chat or a customer lookup, and any
        // other value opens the sell-house detail. Type 1 and the fallback pass telNo, so this
        // must run after loadQiandDan has set it.
        IMMessage message;
        // For type 3 a ZiXun card with the current worker's id, number, name and portrait plus the
        // order's lpId, fhId and team id is sent first, to the team when teamId is known and
        // otherwise P2P to the user, before the chat below opens.
        if (dan.getOrderType() == 3) {
            //抢单 跳转详情  咨询客源
            ZixunQiangDan danData = new ZixunQiangDan();
            UserPreferenceUtils userPreferenceUtils = UserPreferenceUtils.getInstance(mContext);
            danData.setWorkId(userPreferenceUtils.getWorkerId());
            danData.setWorkNo(userPreferenceUtils.getWorkerNo());
            danData.setBrokerName(userPreferenceUtils.getWorkerName());
            danData.setBrokerPortrait(userPreferenceUtils.getHeadPic());
            danData.setLpId(dan.getLpId());
            danData.setFhId(dan.getFhId());
            danData.setTeamId(teamId);

            if (!TextUtils.isEmpty(teamId)) {
                message = MessageBuilder.createCustomMessage(
                        teamId,
                        SessionTypeEnum.Team,
                        new ZiXunAttachment(danData));
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            } else {
                message = MessageBuilder.createCustomMessage(
                        dan.getUserYxId(),
                        SessionTypeEnum.P2P,
                        new ZiXunAttachment(danData));
                NIMClient.getService(MsgService.class).sendMessage(message, false);
            }
        }


        if (dan.getOrderType() == 1) {
            try {
                //看房单详情
                Class cls = Class.forName("com.belrario.oa.assignment.LookHouseDetailNewActivity");
                Intent intent = new Intent(mContext, cls);
                intent.putExtra("orderId", dan.getId());
                intent.putExtra("telNo", telNo);
                mContext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (dan.getOrderType() == 3 || dan.getOrderType() == 4) {
            //客源
            if (!TextUtils.isEmpty(teamId)) {
                // referType 6 sets the last session flag in both the team and the P2P variant; any
                // other referType clears it.
                SessionHelper.startCluesTeamSessions(mContext, teamId, null, null, dan.getReferType() == 6 ? true : false);
            } else {
                SessionHelper.startCluesP2PSessions(mContext, dan.getUserYxId(), "", null, 1, 0, dan.getReferType() == 6 ? true : false);
            }
        } else if (dan.getOrderType() == 5) {
            //vr
            getPermissions(dan);
        } else if (dan.getOrderType() == 6) {
            //跳转到im聊天
            if (dan.getType() == 2) {
                // Sub-type 2 opens a team clue chat when teamId is known, otherwise a P2P clue
                // chat with arguments 1 and 2; any other sub-type looks the customer up by phone
                // through loadCusInfo instead.
                if (!TextUtils.isEmpty(teamId)) {
                    //线索聊天
                    SessionHelper.startCluesTeamSessions(mContext, teamId, null, null);
                } else {
                    //直接聊天
                    SessionHelper.startCluesP2PSessions(mContext, dan.getUserYxId(), "", null, 1, 2);
                }
            } else {
                loadCusInfo(dan.getPhone(), dan.getPhoneCode());
            }

        } else {
            try {
                //新房 出售 成交报告详情
                Class cls = Class.forName("com.belrario.oa.assignment.SellHouseDetailActivity");
                Intent intent = new Intent(mContext, cls);
                intent.putExtra("orderId", dan.getId());
                intent.putExtra("telNo", telNo);
                mContext.startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * 跳转AI评估应用 未安装时打开下载页
     */
    private void goToAi(String url, String type) {
        // Launches the assessment app with url and urlType extras. The package gets the .test
        // suffix when flavor is set to anything other than online; an empty flavor uses the base
        // name. If installed, its background processes are killed first and the launch intent gets
        // CLEAR_TOP; if not, the download page opens.
        String flavor = AppUrlPrefs.get(mContext).getString("flavor", "");
        String packageName = "com.belrario.optionalexam";
        if (!TextUtils.isEmpty(flavor) && !flavor.equals("online")) {
            //测试和预生产环境下
            packageName = "com.belrario.optionalexam.test";
        }
        if (InstallUtil.isAppInstalleds(mContext, packageName)) {
            //关闭应用
            try {
                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    am.killBackgroundProcesses(packageName);
                }
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    intent.putExtra("url", url);
                    intent.putExtra("urlType", type);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showSingletonToast(mContext, "跳转乐学堂评估表失败");
                }
            } catch (Exception e) {
                ToastUtil.showSingletonToast(mContext, "跳转乐学堂评估表失败");
                e.printStackTrace();
            }
        } else {
            // A device with nothing to handle the VIEW intent raises ActivityNotFoundException,
            // which becomes a toast.
            Uri uri = Uri.parse("http://i.homeagency.example/app/download.html");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtil.showSingletonToast(mContext, "无法打开此链接");
            }
        }
    }

    //访问服务器 检验来客
    private void loadXikeInfo(String id) {
        // Checks a customer-wash record for this worker. Success opens XiKeApplyActivity with the
        // id and the raw response data, a failure shows the server message in a one-button dialog
        // kept in basicDialog, and a transport error shows a toast.
        String url = HostManage.getBaseUrl(mContext) + "/kyapi/customerWash/selectProjectShowsByModel";
        Map<String, String> params = new HashMap<>();
        params.put("workerId", UserPreferenceUtils.getInstance(mContext).getWorkerId());
        params.put("id", id);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        Class cls = Class.forName("com.belrario.cus.activity.XiKeApplyActivity");
                        Intent intent = new Intent(mContext, cls);
                        intent.putExtra("id", id);
                        intent.putExtra("data", response.getData());
                        mContext.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    //弹窗提示
                    basicDialog = new BasicDialog(mContext, 1, 0, "", response.getErrorMsg(),
                            "", "我知道了", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DSAgent.onClickView(view);
                            basicDialog.dismiss();
                        }
                    });
                    basicDialog.show();
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }

    /**
     * 查询内容
     */
    private void queryOrderWorkerComment(String id) {
        // The response data itself is the page address: a successful, non-empty answer opens
        // CommWebViewActivity with it and a visible title; otherwise the server error, or a
        // no-data text when there is none, is toasted.
        String url = HostManage.getBaseUrl(mContext) + "/kyapi/reserveOrder/queryOrderWorkerComment";
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        NetworkTask.getInstance().OkHttpNoteApi(url, params, new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess() && !TextUtils.isEmpty(response.getData())) {

                    //跳转com.belrario.basicui.activity.CommWebViewActivity
                    Intent intent = new Intent(mContext, CommWebViewActivity.class);
                    //参数传递url
                    intent.putExtra("isShowTitle", true);
                    intent.putExtra("url", response.getData());
                    mContext.startActivity(intent);
                } else {
                    ToastUtil.showToast(mContext, TextUtils.isEmpty(response.getErrorMsg()) ? "data暂无数据" : response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showToast(mContext, errorMsg);
            }
        });
    }


    //跳转看房单详情 不能破坏详情解析 在此解析
    private void toKanFangDetail(String other) {
        // Opens the look-house detail route with the id from other as orderId; empty other, a null
        // parse or an empty id does nothing.
        if (TextUtil.isEmptyContent(other)) {
            return;
        }
        com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(other);
        if (otherJo == null) return;
        String id = otherJo.getString("id");
        if (!TextUtil.isEmptyContent(id)) {
            ARouter.getInstance().build("/app/LookHouseDetailNewActivity").withString("orderId", String.valueOf(id)).navigation(mContext);
        }
    }

    //跳转经纪人评论系列
    private void toWorkerComment(String other) {
        // Same guards as toKanFangDetail, but the id goes to queryOrderWorkerComment, which
        // fetches the page address before opening anything.
        if (TextUtil.isEmptyContent(other)) {
            return;
        }
        com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(other);
        if (otherJo == null) return;
        String id = otherJo.getString("id");
        if (!TextUtil.isEmptyContent(id)) {
            queryOrderWorkerComment(id);
        }
    }

    //跳转经纪人详情
    private void toWorkerDetail(String other) {
        // Reads workerId rather than id from other and opens the cooperation-people detail route
        // with it.
        if (TextUtil.isEmptyContent(other)) {
            return;
        }
        com.alibaba.fastjson.JSONObject otherJo = JSON.parseObject(other);
        if (otherJo == null) return;
        String workerId = otherJo.getString("workerId");
        if (!TextUtil.isEmptyContent(workerId)) {
            ARouter.getInstance().build("/hzdk/NewCooperationPeopleDetailActivity").withString("workerId", String.valueOf(workerId)).navigation(mContext);
        }
    }


    /**
     * 分享调用 统一界面处理
     *
     * @param context
     * @param shareType
     * @param shareInfo
     */
    public static void webAppShare2(final Activity context, int shareType, ShareInfo shareInfo) {
        // Common share entry. It stamps the app name, switches to mini-program content when
        // miniPath is set, then picks a channel by shareType: 1, 2 and 3 go to Share with the same
        // number, 7 goes to Share channel 5, 4 shares as an IM message, 5 opens the message
        // composer, and 6 or any other value does nothing. A null shareInfo returns at once.
        if (shareInfo == null) {
            return;
        }
        shareInfo.setAppName(context.getResources().getString(com.belrario.basicui.R.string.app_name));

        if (!TextUtils.isEmpty(shareInfo.getMiniPath())) {//微信小程序分享处理
            String flavor = AppUrlPrefs.get(context).getString("flavor", "");
            // Mini-program type 0 is used when flavor is set and is not sharetest in any letter
            // case; an empty flavor or sharetest gives type 2. Content type 5 then replaces any
            // earlier content type, such as the 1 set for image-only shares.
            if (!TextUtils.isEmpty(flavor) && !flavor.equalsIgnoreCase("sharetest")) {
                shareInfo.setMiniType(0);
            } else {
                shareInfo.setMiniType(2);
            }
            shareInfo.setContentType(5);
        }

        if (shareType == 1) {
            Share.getInstance().share(context, 1, shareInfo, new MyOnShareListener());
        } else if (shareType == 2) {
            Share.getInstance().share(context, 2, shareInfo, new MyOnShareListener());
        } else if (shareType == 3) {
            Share.getInstance().share(context, 3, shareInfo, new MyOnShareListener());
        } else if (shareType == 4) {
            ChatUtils.shareIMMessage(context, shareInfo);
        } else if (shareType == 5) {
            // The summary is sent alone when it already contains both the title and the target
            // URL; otherwise title, summary and target URL are joined with single spaces. Example:
            // title T, summary S, URL U give "T S U".
            if (shareInfo.getSummary().contains(shareInfo.getTitle()) && shareInfo.getSummary().contains(shareInfo.getTargetUrl())) {
                ShareUtil.gotoSendMsmActivity(context, "", shareInfo.getSummary());
            } else {
                ShareUtil.gotoSendMsmActivity(context, "", shareInfo.getTitle() + " " + shareInfo.getSummary() + " " + shareInfo.getTargetUrl());
            }
        } else if (shareType == 7) {
            Share.getInstance().share(context, 5, shareInfo, new MyOnShareListener());
        }
    }

    /**
     * Looks up a customer by phone and phone code; concatenating with an empty string turns a null
     * value into the text null. The request map comes from JJSAesUtils.getMap over the params and
     * a key, while the callback is given the plain params. A latentId opens the clue detail,
     * otherwise a cid opens the new-customer detail, and with neither a dialog tells the user the
     * customer was grabbed.
     */
    private void loadCusInfo(String phoneNumber, String phoneCode) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", "" + phoneNumber);
        params.put("phoneCode", "" + phoneCode);
        String url = HostManage.getBaseUrl(mContext) + "/kyapi/latent/checkCustomerByPhone";

        NetworkTask.getInstance().OkHttpNoteApi(url, JJSAesUtils.getMap(params, "YOUR_KYAPI_AES_KEY"), new FastJsonCallback(mContext, url, params) {
            @Override
            public void onResponse(HttpRes response) {
                if (response.isSuccess()) {
                    try {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.getData());
                        if (jsonObject.getString("latentId") != null && !TextUtils.isEmpty(jsonObject.getString("latentId"))) {
                            //跳转线索详情
                            String cluesId = jsonObject.getString("latentId");
                            Class cls = Class.forName("com.belrario.cus.activity.CluesDetailActivity");
                            Intent intent = new Intent(mContext, cls);
                            intent.putExtra("sessionId", "");
                            intent.putExtra("cluesId", cluesId);
                            mContext.startActivity(intent);
                        } else if (jsonObject.getString("cid") != null && !TextUtils.isEmpty(jsonObject.getString("cid"))) {
                            //跳转新客户详情
                            String cid = jsonObject.getString("cid");
                            Class cls = Class.forName("com.belrario.cus.activity.NewCustomerDetailActivity");
                            Intent intent = new Intent(mContext, cls);
                            intent.putExtra("cid", "" + cid);
                            mContext.startActivity(intent);
                        } else {

                            new BaseDialog(mContext, "您已抢到该客户\n请稍后至客源的获客列表查看", 609).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showSingletonToast(mContext, response.getErrorMsg());
                }
            }

            @Override
            public void _onError(String errorMsg) {
                ToastUtil.showSingletonToast(mContext, errorMsg);
            }
        });
    }

    private static final int BASIC_PERMISSION_REQUEST_CODE = 8888; // 设置权限

    @AfterPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void getPermissions(PushQiangDan dan) {
        // Needs both MODIFY_AUDIO_SETTINGS and RECORD_AUDIO before starting the VR session;
        // without them it requests both on mContext cast to Activity and returns.
        boolean hasPermission = EasyPermissions.hasPermissions(mContext, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO);
        if (hasPermission) {
            //已经打开权限
            String vrInfo = dan.getVrJson();
            // vrJson must be comma-separated with at least three fields, read as room id, chat id
            // and url in that order. Example: r1,c1,u1 gives roomId r1, chatId c1 and url u1; a
            // value with only two fields shows the error toast, and fields after the third are
            // ignored.
            if (TextUtils.isEmpty(vrInfo) || !vrInfo.contains(",")) {
                ToastUtil.showSingletonToast(mContext, "Vr带看信息异常");
                return;
            }
            String[] vrInfoDatas = vrInfo.split(",");
            if (vrInfoDatas.length < 3) {
                ToastUtil.showSingletonToast(mContext, "Vr带看信息异常");
                return;
            }
            // While FloatVideoWindowService is running, only a busy toast is shown and the room
            // screen does not open.
            if (CommonUtils.isServiceWork(mContext, "com.belrario.chat.service.FloatVideoWindowService")) {
                ToastUtil.showSingletonToasts("正在VR带看/视频商谈，请稍后再试");
            } else {
                try {
                    Class chatcls = Class.forName("com.belrario.oa.assignment.VrQiangDanChatRoomActivity");
                    Intent chat = new Intent();
                    // NEW_TASK lets the room screen start from any Context, and SINGLE_TOP reuses
                    // it when it is already at the top of its task.
                    chat.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    chat.setClass(mContext, chatcls);
                    chat.putExtra("roomId", vrInfoDatas[0]);
                    chat.putExtra("chatId", vrInfoDatas[1]);
                    chat.putExtra("url", vrInfoDatas[2]);
                    chat.putExtra("userAccount", dan.getUserYxId());
                    chat.putExtra("avChatType", 2);
                    chat.putExtra("orderId", dan.getId());
                    mContext.startActivity(chat);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

        } else {
            EasyPermissions.requestPermissions((Activity) mContext, "授权后才能为用户进行VR带看，也能用音视频发起在线摆台会议", BASIC_PERMISSION_REQUEST_CODE, Manifest.permission.MODIFY_AUDIO_SETTINGS
                    , Manifest.permission.RECORD_AUDIO);
        }

    }
}
